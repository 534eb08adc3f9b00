/*
 * Runs the profile step of sign-up, where the user sets a nickname, a one-line status and a
 * profile picture and then confirms. The intent picks the mode: TYPE_PROFILE_CHANGE shows editable
 * fields, and TYPE_PROFILE_REMAIN with a stored member shows the saved profile read-only with an
 * option to start over. Taps on the name or status field ask the ViewModel to open an edit dialog;
 * its confirm button writes the trimmed text into ViewModel LiveData, whose observers copy it back
 * into the fields. A picture goes from the camera or picker through ImageCropActivity into
 * setPathToFile, which writes full and thumbnail JPEGs and records them in the ViewModel. On
 * confirm, goToNextStep sends a join or edit request through ProvisionManager, saves the returned
 * profile to PTTSettings and MyProfileManager, and moves on to FriendRequestActivity.
 */
package com.ti2.zzaltok.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.ImageUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PermissionManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.JSProfileValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsErrorRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileEditRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.media.CameraActivity;
import com.ti2.zzaltok.ui.media.ImageCropActivity;
import com.ti2.zzaltok.ui.media.ImagePickerActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener so that one onClick switch handles taps on the image-edit icon,
 * the two profile fields, the confirm button and the start-over text.
 */
public class ProfileZzaltokActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = ProfileZzaltokActivity.class.getSimpleName();
    /**
     * Mode used when the intent has no KEY_PROFILE_MODE extra. It shows editable fields, and
     * confirm leads to joinGoMain or editGoMain.
     */
    public static final int TYPE_PROFILE_CHANGE = 1001;
    /**
     * When the user is already a member, this mode hides the editors and shows the stored name and
     * status read-only. Confirm then skips any server request and goes straight to
     * goToFriendRequestActivity.
     */
    public static final int TYPE_PROFILE_REMAIN = 1002;

    /**
     * Intent extra keys read in onCreate. The mode is an int; birth and email are strings that are
     * passed unchanged into the join or edit request and, on success, into PTTSettings.
     */
    public static final String KEY_PROFILE_MODE = "key_profile_mode";
    public static final String KEY_BIRTH_DATA = "key_birth_data";
    public static final String KEY_EMAIL_DATA = "key_email_data";

    /**
     * Holds the LiveData shared between this activity's observers, its click handlers and the
     * request builders: chosen default image number, cropped output files, image-changed flag, and
     * dialog state.
     */
    private ProfileZzaltokViewModel mViewModel;
    private Context mContext;
    private Activity mActivity;
    private Dialog pwindo;
    private Dialog popupDialog;
    private int mPickType = 2; //기본이미지 : 2 / 업로드 이미지 : 1
    private Handler mHandler;
    private PermissionHandler mCameraPermission;
    private PermissionHandler mStoragePermission;
    private File mImageCaptureFile;
    private String oriUrl = "";
    private String thumUrl = "";
    /**
     * Snapshot of the ViewModel's full-size cropped file, taken in editGoMain and joinGoMain just
     * before the request is built. thumOutFile below is the matching thumbnail snapshot.
     */
    private File orgOutFile;
    private File thumOutFile;
    private PTTSettings mProperty;
    /**
     * Dialog kinds passed to mViewModel.openDialog and compared with sortOfDialog in the
     * openDialogStats observer and in the dialog's confirm handler. A sortOfDialog value of 0
     * makes the observer skip building the dialog.
     */
    private int TYPE_PROFILE_NAME_EDIT = 2001;
    private int TYPE_PROFILE_ONE_LINE_EDIT = 2002;

    /**
     * Stays -1 only when getIntent() returned null. In that case initComponent takes its
     * non-CHANGE branches, and goToNextStep matches neither case, so confirm does nothing.
     */
    private int PROFILE_TYPE = -1; //1001 : 기존신규 유저, 1002 : 기존 셋팅 유저
    /**
     * Set by editGoMain and joinGoMain to the typed name, or to null when it equals the stored
     * local name, so an unchanged name is sent as null. The success handler saves it only when it
     * is non-empty.
     */
    private String tempNickName;
    /**
     * These start as "", but getStringExtra returns null for a missing extra, so both can be null
     * once onCreate has run with an intent.
     */
    private String birthData = "";
    private String emailData = "";

    private TextView tv_profile_return_title;
    private TextView tv_profile_return_comment;
    private TextView tvProfileTitle;
    private ImageView civProfileImage;
    private ImageView ivEditProfileImage;
    private TextView tvProfileNameTitle;
    private TextView tvProfileOneLineTitle;
    private TextView tvProfileFriendIdTitle;
    private EditText etProfileName;
    private EditText etOneLine;
    private EditText etFriendId;
    private TextView tvHotMemberTitle;
    private TextView tvAllowOrNot;
    private ImageView ivHotMemberExplain;
    private TextView tvProfileRealName;
    private TextView tvProfileRealExplain;
    private TextView tvSetNewProfile;
    private View v_bottom;
    private View v_underline;
    private View v_underline_second;
    private Button btLoginConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initComponent, because every findViewById call there
        // depends on it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_zzaltok);

        mActivity = this;
        mContext = this;
        // Created on the main thread with no looper argument, so it posts to the main looper. The
        // delayed keyboard request, error toasts and the final navigation rely on that.
        mHandler = new Handler();

        // ViewModelProvider returns the same ViewModel instance across configuration changes, so
        // the chosen image files and flags outlive a recreated activity.
        mViewModel = new ViewModelProvider(this).get(ProfileZzaltokViewModel.class);

        mProperty = PTTSettings.getInstance(mContext);

        Intent intent = getIntent();

        if (intent != null) {
            // A missing mode extra falls back to TYPE_PROFILE_CHANGE, so a plain launch shows the
            // editable form.
            PROFILE_TYPE = intent.getIntExtra(ProfileZzaltokActivity.KEY_PROFILE_MODE,
                    ProfileZzaltokActivity.TYPE_PROFILE_CHANGE);
            birthData = intent.getStringExtra(ProfileZzaltokActivity.KEY_BIRTH_DATA);
            emailData = intent.getStringExtra(ProfileZzaltokActivity.KEY_EMAIL_DATA);
        } else {
            // Used only when no intent exists. It falls back to the birthday and email already
            // saved in PTTSettings.
            birthData = mProperty.getBirthday();
            emailData = mProperty.getEmail();
        }

        // Request code 1103 is the one onRequestPermissionsResult reacts to by opening the camera.
        // The storage handler below uses 1107.
        mCameraPermission = new PermissionHandler(this,
                1103, false);

        mStoragePermission = new PermissionHandler(this,
                1107, false);

        Log.d(TAG, "onCreate : " + PROFILE_TYPE
                +", " + birthData +", " + emailData);
        // initComponent must run before initObserve, because the observers write into views it
        // binds. LiveData delivers values set inside initComponent, such as myNickname, once the
        // activity reaches the started state, after both calls.
        initComponent();
        initObserve();
    }

    /**
     * Binds the views and sets the mode-specific titles and button text. It loads the current
     * picture and shows either the editors or the read-only summary. Everything is filled from
     * PTTSettings, and the default image number is seeded into the ViewModel.
     */
    public void initComponent() {
        Log.d(TAG, "initComponent - " + mProperty.getLocalName()
                + ", and  : " + mProperty.getStatusMessage());

        tvProfileTitle = findViewById(R.id.tv_profile_title);
        tv_profile_return_title = findViewById(R.id.tv_profile_return_title);
        tv_profile_return_comment = findViewById(R.id.tv_profile_return_comment);

        // In CHANGE mode only the plain title shows. Any other mode hides it (INVISIBLE keeps its
        // space) and shows a greeting built from the local name and a suffix string.
        if (PROFILE_TYPE == ProfileZzaltokActivity.TYPE_PROFILE_CHANGE) {
            tvProfileTitle.setVisibility(View.VISIBLE);
            tv_profile_return_title.setVisibility(View.GONE);
            tv_profile_return_comment.setVisibility(View.GONE);
        } else {
            tvProfileTitle.setVisibility(View.INVISIBLE);

            // The text is the stored local name followed by the activity_profile_name_sir string.
            // That same concatenation is measured again for the span end below.
            SpannableStringBuilder sb = new SpannableStringBuilder(
                    PTTSettings.getInstance(mContext).getLocalName()
                            + mContext.getResources().getString(R.string.activity_profile_name_sir));

            // The span runs from 0 to the name length plus the suffix length, which is the whole
            // text. For example, a 3-character name with a 2-character suffix gives a span over
            // 0..5. EXCLUSIVE_EXCLUSIVE keeps it from growing if text is inserted at either edge.
            sb.setSpan(new ColoredUnderlineSpan(mContext.getResources().
                            getColor(R.color.color_8dc3ff)),
                    0, PTTSettings.getInstance(mContext).getLocalName().length()
                            + mContext.getResources().getString(R.string.activity_profile_name_sir).length(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_profile_return_title.setText(sb);

            tv_profile_return_title.setVisibility(View.VISIBLE);
            tv_profile_return_comment.setVisibility(View.VISIBLE);
        }

        civProfileImage = findViewById(R.id.civ_profile_image);
        ivEditProfileImage = findViewById(R.id.iv_edit_profile_image);
        ivEditProfileImage.setOnClickListener(this);
        tvProfileNameTitle = findViewById(R.id.tv_profile_name_title);
        etProfileName = findViewById(R.id.et_profile_name);
        etProfileName.setOnClickListener(this);
        // The cursor is hidden because tapping this field opens the edit dialog through onClick
        // rather than editing in place. etOneLine below works the same way.
        etProfileName.setCursorVisible(false);
        // The hint is a gray label plus a space, followed by a red required marker. aLength ends
        // the first part and bLength ends the whole string. For example, a 10-character hint gives
        // gray over 0..11 and, for a 1-character marker, red over 11..12.
        String a = mContext.getString(R.string.activity_profile_name_hint) + " ";
        String b = mContext.getResources().getString(R.string.profile_hint_required);
        int aLength = a.length();
        int bLength = a.length() + b.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(a + b);
        sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_797979)), 0, aLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff4431)), aLength, bLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etProfileName.setHint(sb);
        tvProfileOneLineTitle = findViewById(R.id.tv_one_line_title);
        etOneLine = findViewById(R.id.et_one_line);
        etOneLine.setOnClickListener(this);
        etOneLine.setCursorVisible(false);
        etOneLine.setHint(mContext.getString(R.string.activity_profile_one_line_hint));
        etOneLine.setHintTextColor(getResources().getColor(R.color.color_797979));
        tvProfileFriendIdTitle = findViewById(R.id.tv_friend_id_title);
        etFriendId = findViewById(R.id.et_friend_id);
        // Filters run in array order. englishNumberFilter rejects any insertion that is not all
        // ASCII letters and digits, then LengthFilter caps the field at 20 characters.
        etFriendId.setFilters(new InputFilter[]{englishNumberFilter, new InputFilter.LengthFilter(20)});
        v_bottom = findViewById(R.id.v_bottom);
        v_bottom.setVisibility(View.GONE);
        v_underline = findViewById(R.id.v_underline);
        v_underline_second = findViewById(R.id.v_underline_second);
        btLoginConfirm = findViewById(R.id.bt_login_confirm);
        btLoginConfirm.setOnClickListener(this);
        // Starts disabled. The myNickname observer turns it on whenever the nickname is non-empty
        // and off when it is empty.
        btLoginConfirm.setEnabled(false);

        // The button label reflects the mode, while goToNextStep decides what the tap actually
        // does.
        if (PROFILE_TYPE == ProfileZzaltokActivity.TYPE_PROFILE_CHANGE) {
            btLoginConfirm.setText(getResources().getString(R.string.activity_profile_complete));
        } else {
            btLoginConfirm.setText(getResources().getString(R.string.activity_profile_remain_complete));
        }

        tvHotMemberTitle = findViewById(R.id.tv_hot_member_title);
        ivHotMemberExplain = findViewById(R.id.iv_hot_member_explain);

        tvAllowOrNot = findViewById(R.id.tv_allow_or_not);
        tvProfileRealName = findViewById(R.id.tv_profile_real_name);
        tvProfileRealExplain = findViewById(R.id.tv_profile_real_explain);
        tvSetNewProfile = findViewById(R.id.tv_set_new_profile);
        tvSetNewProfile.setOnClickListener(this);

        // For a stored member, the saved picture type picks how the picture loads. Type 1 loads
        // the uploaded photo URL, and type 2 uses the saved default number. Any other value, like
        // a non-member, gets a random default image from Utils.randomNumber.
        if (mProperty.getCheckMember()) {
            int picType = mProperty.getPicType();
            int defaultImgNum = mProperty.getDefaultImageNum();
            String profilePhoto = mProperty.getProfilePhoto();

            Log.d(TAG, "picType - " + picType  + ", defaultImgNum - " + defaultImgNum
                    + ", profilePhoto - " + profilePhoto
                    + ", - profilePhotoThum" + mProperty.getProfilePhotoThum());

            // Seeds the nickname LiveData so its observer fills etProfileName and enables confirm
            // once the activity starts.
            mViewModel.myNickname.setValue(mProperty.getLocalName());

            if (picType == 1) {
                Log.d(TAG, "SCS.PROFILE_PICTYPE_UPLOAD");

                // An uploaded picture does not set mDefaultImageNumber here. Its observer
                // therefore does not replace the Glide-loaded photo or clear the output files
                // unless the ViewModel already held a number.
                mPickType = 1;

                GlideUtil.loadProfileCircle(mContext, civProfileImage,
                        defaultImgNum, profilePhoto, "SCS.PROFILE_PICTYPE_UPLOAD");
            } else if (picType == 2) {
                Log.d(TAG, "SCS.PROFILE_PICTYPE_DEFAULT");

                mPickType = 2;

                // Setting the number also triggers the mDefaultImageNumber observer after start.
                // It draws the matching local thumbnail over the Glide result and clears both
                // cropped output files.
                mViewModel.mDefaultImageNumber.setValue(defaultImgNum);

                GlideUtil.loadProfileCircle(mContext, civProfileImage,
                        defaultImgNum, profilePhoto, "SCS.PROFILE_PICTYPE_DEFAULT");
            } else {
                mPickType = 2;

                // With no usable stored type, a random default image is chosen and published, so
                // joinGoMain and editGoMain always have a default number to send.
                int imgNumber = Utils.randomNumber();
                mViewModel.mDefaultImageNumber.setValue(imgNumber);

                GlideUtil.loadProfileCircle(mContext, civProfileImage,
                        imgNumber, profilePhoto, "SCS.PROFILE_PICTYPE_DEFAULT.NO_RESULT");
            }
        } else {
            mPickType = 2;

            int imgNumber = Utils.randomNumber();
            mViewModel.mDefaultImageNumber.setValue(imgNumber);

            GlideUtil.loadProfileCircle(mContext, civProfileImage, imgNumber, null, "SCS.PROFILE_PICTYPE_DEFAULT.NO_RESULT");
        }

        // The read-only summary appears only when both conditions hold, a stored member and REMAIN
        // mode. Every other combination shows the editable name and status fields, the image-edit
        // icon and the underline views. The friend-ID field and hot-member views stay hidden in
        // both branches.
        if ((mProperty.getCheckMember()) &&
                PROFILE_TYPE == ProfileZzaltokActivity.TYPE_PROFILE_REMAIN) {
            ivEditProfileImage.setVisibility(View.GONE);
            tvProfileNameTitle.setVisibility(View.GONE);
            etProfileName.setVisibility(View.GONE);
            tvProfileOneLineTitle.setVisibility(View.GONE);
            etOneLine.setVisibility(View.GONE);
            tvProfileFriendIdTitle.setVisibility(View.GONE);
            etFriendId.setVisibility(View.GONE);
            tvHotMemberTitle.setVisibility(View.GONE);
            ivHotMemberExplain.setVisibility(View.GONE);
            tvAllowOrNot.setVisibility(View.GONE);

            tvProfileRealName.setVisibility(View.VISIBLE);
            tvProfileRealExplain.setVisibility(View.VISIBLE);
            tvSetNewProfile.setVisibility(View.VISIBLE);

            v_bottom.setVisibility(View.GONE);
            v_underline.setVisibility(View.GONE);
            v_underline_second.setVisibility(View.GONE);
        } else {
            ivEditProfileImage.setVisibility(View.VISIBLE);
            tvProfileNameTitle.setVisibility(View.GONE);
            etProfileName.setVisibility(View.VISIBLE);
            tvProfileOneLineTitle.setVisibility(View.GONE);
            etOneLine.setVisibility(View.VISIBLE);
            tvProfileFriendIdTitle.setVisibility(View.GONE);
            etFriendId.setVisibility(View.GONE);
            tvHotMemberTitle.setVisibility(View.GONE);
            ivHotMemberExplain.setVisibility(View.GONE);
            tvAllowOrNot.setVisibility(View.GONE);

            tvProfileRealName.setVisibility(View.INVISIBLE);
            tvProfileRealExplain.setVisibility(View.GONE);
            tvSetNewProfile.setVisibility(View.GONE);

            v_bottom.setVisibility(View.VISIBLE);
            v_underline.setVisibility(View.VISIBLE);
            v_underline_second.setVisibility(View.VISIBLE);
        }

        // Both the editable field and the read-only label receive the stored values. Whichever
        // layout is visible then shows the same text.
        etProfileName.setText(mProperty.getLocalName());
        tvProfileRealName.setText(mProperty.getLocalName());

        etOneLine.setText(mProperty.getStatusMessage());
        tvProfileRealExplain.setText(mProperty.getStatusMessage());
    }

    /**
     * Returning null from an InputFilter accepts the inserted text unchanged. The dialog input is
     * therefore limited only by the LengthFilter that follows this filter in its array.
     */
    public InputFilter specialCharacterFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return null;
        }
    };

    /**
     * Accepts an insertion only if the whole inserted text matches one or more ASCII letters or
     * digits. Otherwise it returns "", which drops the entire chunk rather than just the bad
     * characters.
     */
    public InputFilter englishNumberFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The regex is recompiled on every keystroke. Pasting "ab1" passes, while "ab-1" is
            // rejected as a whole.
            String regex = "^[a-zA-Z0-9]+$";

            Pattern ps = Pattern.compile(regex);
            Matcher ms = ps.matcher(source);

            boolean result = ms.matches();

            // For a deletion the source is empty and fails the "+" pattern. Returning "" then
            // replaces the deleted range with nothing, which is the same result as the deletion,
            // so deleting still works.
            if (result == false) {
                return "";
            }

            return null;
        }
    };

    /**
     * Registers lifecycle-bound observers that turn ViewModel state into UI: picture previews, the
     * permission prompt, the loading indicator, field text, the confirm button state and the edit
     * dialog.
     */
    public void initObserve() {
        mViewModel.getCaptureFile().observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                Log.d(TAG, "nothing to do...");
            }
        });

        // Receives the circular-cropped bitmap that setPathToFile publishes. A null value is
        // ignored, so clearing the LiveData leaves the current picture on screen.
        mViewModel.thumResultImage.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                if (bitmap != null) {
                    Log.d(TAG, "thumResultImage/onChanged");
                    civProfileImage.setImageBitmap(bitmap);
                }
            }
        });

        // When the ViewModel flags a camera-permission situation, the prompt is shown.
        // rationaleFlag decides whether the positive button asks for the permission again or opens
        // app settings.
        mViewModel.getIsUpdateing().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flags) {
                Log.d(TAG, "getIsUpdateing/onChanged - " + String.valueOf(mViewModel.rationaleFlag.getValue()));
                if (flags) {
                    showPermissionPopup(mViewModel.rationaleFlag.getValue());
                }
            }
        });

        mViewModel.showLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flags) {
                Log.d(TAG, "showLoading/onChanged - "+flags);
                showLoading(flags, "observce - showLoading");
            }
        });

        mViewModel.editProfileResponse.observe(this, new Observer<HttpResponse>() {
            @Override
            public void onChanged(HttpResponse response) {
            }
        });

        // Every nickname change, whether seeded in initComponent or confirmed in the dialog,
        // rewrites the field and updates the confirm button. For example, a dialog result of ""
        // disables confirm.
        mViewModel.myNickname.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String nickname) {
                Log.d(TAG, "myNickname/onChanged - "+nickname);
                etProfileName.setText(nickname);

                if (nickname.length() > 0) {
                    btLoginConfirm.setEnabled(true);
                } else {
                    btLoginConfirm.setEnabled(false);
                }
            }
        });

        mViewModel.myOneLine.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String oneLine) {
                Log.d(TAG, "myOneLine/onChanged - "+oneLine);
                etOneLine.setText(oneLine);
            }
        });

        // A true value builds a new dialog each time from dialog_profile_edit, set up for
        // whichever field sortOfDialog names. A false value dismisses the current dialog if it is
        // showing.
        mViewModel.openDialogStats.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean check) {
                Log.d(TAG, "openDialogStats/onChanged - "+check);
                if (check) {
                    // A sortOfDialog of 0 means no field was chosen, so nothing is built.
                    if (mViewModel.sortOfDialog.getValue() == 0) return;


                    popupDialog = new Dialog(mContext);
                    popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    popupDialog.setContentView(R.layout.dialog_profile_edit);
                    popupDialog.setCancelable(true);
                    // The params are copied from the dialog window and widened to MATCH_PARENT in
                    // both directions. They are applied only after show() at the end of this
                    // block.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(popupDialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    popupDialog.getWindow().setBackgroundDrawableResource(R.color.color_cc000000);

                    EditText etEditInput = popupDialog.findViewById(R.id.et_edit_input);
                    // Consumes every Enter key event on both key-down and key-up, so the
                    // single-line value never receives a newline.
                    etEditInput.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                return true;
                            }
                            return false;
                        }
                    });

                    TextView tvCheckTextCount = popupDialog.findViewById(R.id.tv_check_text_count);
                    TextView tvProfileNameComment = popupDialog.findViewById(R.id.tv_title_friend_last_name);
                    tvProfileNameComment.setVisibility(View.GONE);
                    TextView tvTitle = popupDialog.findViewById(R.id.tv_friend_last_name);
                    tvTitle.setVisibility(View.GONE);

                    ImageView btn_edit_close = popupDialog.findViewById(R.id.iv_edit_close);
                    btn_edit_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDialog.dismiss();
                        }
                    });
                    ImageView btn_edit_cancel = popupDialog.findViewById(R.id.iv_edit_cancel);
                    btn_edit_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          // Clearing the text fires the watcher added below, which hides this
                          // cancel icon again because the text is empty.
                          etEditInput.setText("");
                        }
                    });

                    // Pre-fills the dialog with the current field text and places the cursor at
                    // its end. This happens before the TextWatcher is attached, so the initial
                    // text does not change the cancel icon's visibility set in the layout.
                    if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_NAME_EDIT) {
                        if (etProfileName != null) {
                            etEditInput.setText(etProfileName.getText());
                            etEditInput.setSelection(etProfileName.getText().length());
                            tvCheckTextCount.setText(etProfileName.getText().length() + "/20");
                        } else {
                            tvCheckTextCount.setText("0/20");
                        }


                        // The counter below shows "length/20", and the LengthFilter keeps input at
                        // 20 characters, so the counter never goes past 20/20.
                        etEditInput.setFilters(new InputFilter[]{specialCharacterFilter, new InputFilter.LengthFilter(20)});

                        etEditInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.d(TAG,"s - " + s.toString());
                                tvCheckTextCount.setText(s.toString().length() + "/20");
                            }

                            public void afterTextChanged(Editable s) {
                                Log.d(TAG, "afterTextChanged");
                                // keyboard 입력 공백 체크
                                String temp;
                                // Input made only of whitespace, such as "   ", is wiped.
                                // setText("") re-enters this watcher once with empty text and
                                // takes the hide branch, so the loop stops after one nested pass.
                                temp = s.toString().trim();
                                if((temp.isEmpty()) && (etEditInput.getText().length() != 0)) {
                                    Log.e(TAG, "afterTextChanged - no Text!");
                                    etEditInput.setText("");
                                }

                                // The cancel icon is shown only while the dialog holds text.
                                if (s.toString().length() > 0) {
                                    if (popupDialog != null) {
                                        ImageView btn_edit_cancel = popupDialog.findViewById(R.id.iv_edit_cancel);
                                        btn_edit_cancel.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (popupDialog != null) {
                                        ImageView btn_edit_cancel = popupDialog.findViewById(R.id.iv_edit_cancel);
                                        btn_edit_cancel.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    } else if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_ONE_LINE_EDIT) {
                        if (etOneLine != null) {
                            etEditInput.setText(etOneLine.getText());
                            etEditInput.setSelection(etOneLine.getText().length());
                            tvCheckTextCount.setText(etOneLine.getText().length() + "/50");
                        } else {
                            tvCheckTextCount.setText("0/50");
                        }
                        // Same setup as the nickname branch, but with a 50-character limit and a
                        // matching "/50" counter.
                        etEditInput.setFilters(new InputFilter[]{specialCharacterFilter, new InputFilter.LengthFilter(50)});

                        etEditInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                          int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.d(TAG,"s - " + s.toString());
                                tvCheckTextCount.setText(s.toString().length() + "/50");
                            }

                            // Uses the same whitespace-only wipe and cancel-icon toggle as the
                            // nickname watcher.
                            public void afterTextChanged(Editable s) {
                                // keyboard 입력 공백 체크
                                String temp;
                                temp = s.toString().trim();
                                if((temp.isEmpty()) && (etEditInput.getText().length() != 0)) {
                                    Log.e(TAG, "afterTextChanged - no Text!");
                                    etEditInput.setText("");
                                }

                                if (s.toString().length() > 0) {
                                    if (popupDialog != null) {
                                        ImageView btn_edit_cancel = popupDialog.findViewById(R.id.iv_edit_cancel);
                                        btn_edit_cancel.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                        if (popupDialog != null) {
                                        ImageView btn_edit_cancel = popupDialog.findViewById(R.id.iv_edit_cancel);
                                        btn_edit_cancel.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }

                    Button btn_confirm = popupDialog.findViewById(R.id.bt_edit_confirm);
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Trims before saving, so " Bob " becomes "Bob". The LiveData
                            // observers then copy the value into the main field, and for the
                            // nickname also toggle the confirm button.
                            if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_NAME_EDIT) {
                                mViewModel.myNickname.setValue(etEditInput.getText().toString().trim());
                            } else if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_ONE_LINE_EDIT) {
                                mViewModel.myOneLine.setValue(etEditInput.getText().toString().trim());
                            }
                            popupDialog.dismiss();
                        }
                    });

                    // The keyboard request is delayed 200 ms so it runs after popupDialog.show()
                    // below, once the input is attached to a visible window and can take focus.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etEditInput.clearFocus();
                            etEditInput.requestFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(etEditInput, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 200);

                    // The layout params must be applied after show(). Before show() the params are
                    // filled but not yet applied to the dialog window.
                    popupDialog.show();
                    popupDialog.getWindow().setAttributes(lp);
                } else {
                    if (popupDialog != null && popupDialog.isShowing()) {
                        popupDialog.dismiss();
                    }
                }
            }
        });

        // Choosing a default image discards any cropped upload. Both output files are nulled, so
        // editGoMain and joinGoMain find no files and send picType 2 with this number.
        mViewModel.mDefaultImageNumber.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d(TAG, "mDefaultImageNumber/onChanged - "+integer);
                mViewModel.thumOutFile.setValue(null);
                mViewModel.orgOutFile.setValue(null);

                // The local thumbnail for the chosen number replaces whatever picture was shown,
                // including a Glide-loaded photo.
                BitmapDrawable drawable = Utils.getDrawableThumb(
                        mContext, integer);

                civProfileImage.setImageBitmap(drawable.getBitmap());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult() - permissions: " + permissions + ", grantResults: " + grantResults);

        if (requestCode == 1103) {
            if (mCameraPermission.checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic")) {
                CameraActivity.startCamera((Activity)this, 9,
                        0, 10040);
            } else {
                Log.e(TAG, "onRequestPermissionsResult - check again!!");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult : requestCode - " + requestCode +
                ", resultCode - " + resultCode + ", data - " + data);

        switch (requestCode) {
            case 10031:
                Log.d(TAG, "onActivityResult - REQCD_SELECT_PHOTO");

                // A cancelled pick leaves the previous picture and output files untouched.
                if (resultCode != RESULT_OK) {
                    Log.e(TAG, "procREQCD_SELECT_MEDIA() - resultCode != RESULT_OK");
                    return;
                }

                String photo = data.getStringExtra("com.ti2.zzaltok.extra.PHOTO");
                // The picker returns a JSON array of images. Only the first entry is cropped, even
                // when several are returned.
                List<MediaUtil.MyImage> imageList = JSUtil.jsonList2Object(photo, MediaUtil.MyImage[].class);

                if (imageList == null) {
                    Log.e(TAG, "procREQCD_SELECT_MEDIA() - imageList is NULL!");
                    return;
                }

                procImageCrop(imageList.get(0).path, "onActivityResult/PTTDefine.REQCD_SELECT_PHOTO");

                break;

            case 10040:
                Log.d(TAG, "onActivityResult - REQCD_START_CAMERA");

                if (resultCode != RESULT_OK) {
                    Log.e(TAG, "resultCode != RESULT_OK");
                    return;
                }

                // The camera returns one image as JSON. It is wrapped in a one-item list so the
                // same first-entry call as the picker path can be used.
                String path = data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE);
                MediaUtil.MyImage myImage = JSUtil.json2Object(path, MediaUtil.MyImage.class);

                if (myImage == null) {
                    Log.e(TAG, "image is NULL!");
                    return;
                }

                List<MediaUtil.MyImage> cameraImage = new ArrayList<>();

                cameraImage.add(myImage);

                Log.d(TAG, "REQCD_START_CAMERA/imageList - " + cameraImage.toString());

                procImageCrop(cameraImage.get(0).path, "onActivityResult/PTTDefine.REQCD_START_CAMERA");

                break;

            case 10081:
                Log.d(TAG, "onActivityResult - REQCD_CROP_PHOTO");

                if (resultCode != RESULT_OK) {
                    Log.e(TAG, "REQCD_CROP_PHOTO() - resultCode != RESULT_OK");
                    return;
                }

                // The crop result's path points to the cropped image. setPathToFile turns it into
                // the upload files and the preview.
                String myImg = data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE);
                MediaUtil.MyImage mMyimage = JSUtil.json2Object(myImg, MediaUtil.MyImage.class);

                if (mMyimage == null) {
                    Log.e(TAG, "REQCD_CROP_PHOTO() - imageList is NULL!");
                    return;
                }

                setPathToFile(mMyimage.path);

                break;
        }
    }

    /**
     * Character style that draws an underline in a chosen color. initComponent uses it for the
     * greeting title. UpdateAppearance marks it as affecting only drawing, not layout.
     */
    public final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {
        private final int mColor;

        public ColoredUnderlineSpan(int color) { mColor = color; }

        @Override
        public void updateDrawState(TextPaint ds) {
            try {
                // Calls TextPaint's setUnderlineText(int, float) through reflection with the
                // stored color and a 15f thickness. Any failure, such as the method being absent,
                // lands in the catch block.
                TextPaint.class
                        .getMethod("setUnderlineText", int.class, float.class)
                        .invoke(ds, mColor, 15f);
            } catch (Exception e) {
                // The fallback is the ordinary underline, drawn in the text color instead of
                // mColor.
                ds.setUnderlineText(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_profile_image:    //프로필 사진 변경 popwindow 표시
                initiatePopupWindow();
                break;
            case R.id.bt_login_confirm:
                Log.d(TAG, "bt_login_confirm - onClick");
                goToNextStep();
                break;
            case R.id.tv_set_new_profile:
                Log.d(TAG, "tv_set_new_profile - onClick");
                // Blanks the saved name, status, birthday, photos and profile array in
                // PTTSettings, then deletes every stored profile that MyProfileManager returns.
                PTTSettings.getInstance(mContext).setLocalName("");
                PTTSettings.getInstance(mContext).setStatusMessage("");
                PTTSettings.getInstance(mContext).setBirthday("");
                PTTSettings.getInstance(mContext).setProfilePhoto("");
                PTTSettings.getInstance(mContext).setProfilePhotoThum("");
                PTTSettings.getInstance(mContext).setProfileArray("");

                MyProfileManager.getInstance(mContext).deleteProfileAll(
                        MyProfileManager.getInstance(mContext).getMyProfileAll("onClick - tv_set_new_profile")
                );

                // This flag makes goToNextStep choose editGoMain over joinGoMain on the next pass
                // through this screen, even for a non-member.
                PTTSettings.getInstance(mContext).setSetNewProfile(true);

                Intent intent = new Intent();
                // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the
                // current task, so the user restarts at ProfileBirthActivity with no back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(mContext, ProfileBirthActivity.class);
                startActivity(intent);
                break;
            case R.id.et_profile_name:
                // Opening the dialog goes through the ViewModel. Its openDialogStats and
                // sortOfDialog then drive the observer that builds the dialog.
                mViewModel.openDialog(TYPE_PROFILE_NAME_EDIT);
                break;
            case R.id.et_one_line:
                mViewModel.openDialog(TYPE_PROFILE_ONE_LINE_EDIT);
                break;
            case R.id.iv_edit_cancel:
                mViewModel.hideDialog();
                break;
        }
    }

    /**
     * In CHANGE mode, a member or a user who chose start-over gets an edit request and anyone else
     * gets a join request. REMAIN mode just moves on. PROFILE_TYPE -1 matches neither case and
     * does nothing.
     */
    private void goToNextStep() {

        Log.d(TAG, "goToNextStep/PROFILE_TYPE - " + PROFILE_TYPE);

        switch (PROFILE_TYPE) {
            case TYPE_PROFILE_CHANGE:
                if (mProperty.getCheckMember() || mProperty.getSetNewProfile()) {
                    editGoMain();
                } else {
                    joinGoMain();
                }

                break;
            case TYPE_PROFILE_REMAIN:
                goToFriendRequestActivity();
                break;
        }

    }

    /**
     * The rationale flag sets both the positive label and its action. When false, the app asks for
     * the camera permission with code 1103, handled in onRequestPermissionsResult. When true, it
     * opens the app's system settings page.
     */
    private void showPermissionPopup(boolean rationale) {
        Log.d(TAG, "showPermissionPopup()");

        String positive;

        if (rationale) {
            positive = this.getString(R.string.popup_permission_agreement_btn_2);
        } else {
            positive = this.getString(R.string.popup_permission_agreement_btn_1);
        }

        PopupManager.getInstance(mContext).showDialog(this,
                this.getString(R.string.common_title_00),
                this.getString(R.string.popup_permission_agreement_text),
                this.getString(R.string.common_button_cancel), positive,
                new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onNagativeClick() {
                        // Both buttons also dismiss pwindo, the picture-source dialog, if one was
                        // created.
                        if (pwindo != null)
                            pwindo.dismiss();
                    }

                    @Override
                    public void onPositiveClick() {
                        if (pwindo != null)
                            pwindo.dismiss();
                        if (!rationale) {
                            PermissionManager.getInstance(mContext)
                                    .requestPermissionsCamera(ProfileZzaltokActivity.this, 1103);
                        } else {
                            goToAppDetailsSettings();
                        }
                    }
                });
    }

    /**
     * Opens the system details page for this package so the user can grant permissions there.
     * Result code 1000 matches no case in onActivityResult and is ignored.
     */
    private void goToAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 1000);
    }

    /**
     * Builds a new bottom choice dialog on each call and stores it in pwindo. The three options
     * are camera, gallery, or a random default image, and each option closes the dialog.
     */
    private void initiatePopupWindow() {
        Log.d(TAG, "initiatePopupWindow");
        pwindo = new Dialog(mContext);
        pwindo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pwindo.setContentView(R.layout.profile_popup_window_layout);
        pwindo.setCanceledOnTouchOutside(true);
        pwindo.setCancelable(true);
        // The width is set to MATCH_PARENT and the height to WRAP_CONTENT, over a transparent
        // window background. Like the edit dialog, the params are applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(pwindo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pwindo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv_profile_take_pic = pwindo.findViewById(R.id.tv_profile_take_pic);
        tv_profile_take_pic.setText(mContext.getResources().getString(R.string.chatting_bottom_menu_camera));
        tv_profile_take_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only if the permission check passes. Otherwise the handler is
                // left to ask, and any grant arrives in onRequestPermissionsResult. The dialog
                // closes either way.
                Log.d(TAG, "tv_profile_take_pic/onClick");

                //여기서 권한을 검색함 - 권한이 왔다면 모든것을 말함
                if (mCameraPermission.checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic")) {
                    CameraActivity.startCamera((Activity)ProfileZzaltokActivity.this, 9,
                            0, 10040);
                }

                if (pwindo != null) {
                    pwindo.dismiss();
                }
            }
        });

        TextView tv_profile_choose_pic = pwindo.findViewById(R.id.tv_profile_choose_pic);
        tv_profile_choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery uses the storage permission handler. When it passes, the picker is
                // started with request code 10031, which onActivityResult expects.
                Log.d(TAG, "tv_profile_choose_pic/onClick");

                //여기서 권한을 검색함 - 권한이 왔다면 모든것을 말함
                if (mStoragePermission.checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic")) {
                    ImagePickerActivity.startImagePicker((Activity)ProfileZzaltokActivity.this,
                            10031, 1,
                            1,
                            false, "ll_share_photo");
                }

                if (pwindo != null) {
                    pwindo.dismiss();
                }
            }
        });

        TextView tv_profile_choose_pic_default = pwindo.findViewById(R.id.tv_profile_choose_pic_default);
        tv_profile_choose_pic_default.setVisibility(View.VISIBLE);
        tv_profile_choose_pic_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Marks the picture as changed so editGoMain includes picture fields in the
                    // request.
                    mViewModel.mImageState.setValue(true);

                // Publishing a new number triggers the mDefaultImageNumber observer. It redraws
                // the preview and nulls both cropped files.
                int imgNumber = Utils.randomNumber();
                mViewModel.mDefaultImageNumber.setValue(imgNumber);

                if (pwindo != null) {
                    pwindo.dismiss();
                }
            }
        });

        pwindo.show();
        pwindo.getWindow().setAttributes(lp);
    }

    /**
     * Turns a cropped image into the two files the requests upload and into the preview. The
     * full-size JPEG is decoded and saved, then a screen-bounded copy is decoded, saved with a
     * "_thum" suffix and circle-cropped for display. On IOException the previous output files are
     * restored and a toast is shown.
     */
    public void setPathToFile(String path) {
        Log.d(TAG, "setPathToFile - " + path);
        // The previous file values are saved so that a failed write leaves the ViewModel pointing
        // at the last good pair instead of a half-written one.
        final File prevOrgOutFile = mViewModel.orgOutFile.getValue();
        final File prevThumOutFile = mViewModel.thumOutFile.getValue();

        try {
            Bitmap orgCropMbitmap = BitmapFactory.decodeFile(path);


            // Both files go into the image directory from FileUtil and are named "ZZALPHOTO_" plus
            // a DateUtil timestamp string. The thumbnail adds "_thum".
            String destPath = FileUtil.getImageDir(mContext, true);

            mViewModel.orgOutFile.setValue(
                    new File(destPath + "ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg"));

            Log.d(TAG, "# orgOutFile.getAbsolutePath() : " + mViewModel.orgOutFile.getValue().getAbsolutePath());
            FileOutputStream orgOut = new FileOutputStream(mViewModel.orgOutFile.getValue().getAbsoluteFile());
            // Both copies are written as JPEG at quality 80.
            orgCropMbitmap.compress(Bitmap.CompressFormat.JPEG, 80, orgOut);

            Log.d(TAG, "# orgOutFile.length()2 : " + mViewModel.orgOutFile.getValue().length());
            orgOut.close();

            // The thumbnail is decoded from the same source, with the screen width and height as
            // target bounds. That same bitmap is both saved and cropped for the preview.
            Bitmap thumCropMbitmap = MediaUtil.decodeSampledBitmapFromFile(
                    mContext, path, DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext));


            mViewModel.thumOutFile.setValue(
                    new File(destPath + "ZZALPHOTO_" + DateUtil.toFormatString() + "_thum" + ".jpg"));

            Log.d(TAG, "# thumOutFile.getAbsolutePath() : " + mViewModel.thumOutFile.getValue().getAbsolutePath());
            FileOutputStream thumOut = new FileOutputStream(mViewModel.thumOutFile.getValue().getAbsoluteFile());

            thumCropMbitmap.compress(Bitmap.CompressFormat.JPEG, 80, thumOut);

            Log.d(TAG, "# thumOutFile.length()2 : " + mViewModel.thumOutFile.getValue().length());

            // The ViewModel crops the bitmap, and the thumResultImage observer puts the result
            // into civProfileImage.
            Bitmap cropResult = mViewModel.getCroppedBitmap(thumCropMbitmap);
            mViewModel.thumResultImage.setValue(cropResult);

            // Only set after both files are written. editGoMain reads this flag to decide whether
            // to send the picture at all.
            mViewModel.mImageState.setValue(true);
            thumOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            mViewModel.orgOutFile.setValue(prevOrgOutFile);
            mViewModel.thumOutFile.setValue(prevThumOutFile);
            Toast.makeText(mContext, R.string.ereason_to_string_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts ImageCropActivity with request code 10081, which onActivityResult hands to
     * setPathToFile. The f argument only labels the log line.
     */
    public void procImageCrop(String path, String f) {
        // Start cropping activity for pre-acquired image saved on the device
        Log.d(TAG, "procImageCrop/f - " + f);
        ImageCropActivity.startCrop(this, path, 10081);
    }

    /**
     * Collects the edited name, status and picture and sends them through
     * ProvisionManager.editProfile. On 200 it saves them to PTTSettings and a one-entry profile
     * list, then continues to FriendRequestActivity. Error codes map to popups or toasts. The
     * return value is always 0.
     */
    private int editGoMain() {

        Log.d(TAG, "editGoMain");

        String localName = etProfileName.getText().toString();

        if (localName == null) {
            Log.e(TAG, "error!");
            return 0;
        }

        String query = null;

        if (localName.indexOf("'") > -1) {
            query = localName.replace("'", "''");
        }

        // An unchanged name is sent as null, and the success path then skips saving it.
        if (localName.equals(mProperty.getLocalName())) {
            tempNickName = null;
        } else {
            tempNickName = localName;
        }

        String statusMessage;

        // An empty status field is sent as "".
        if (etOneLine.length() != 0) {
            statusMessage = etOneLine.getText().toString();
        } else {
            statusMessage = "";
        }

        orgOutFile = mViewModel.orgOutFile.getValue();
        thumOutFile = mViewModel.thumOutFile.getValue();

        File orgFileUri = null;
        File thumFileUri = null;

        // Picture fields are sent only when mImageState is true. In that case, cropped files count
        // only if they exist and are non-empty.
        Boolean changeImage = mViewModel.mImageState.getValue();

        if (changeImage) {
            if (orgOutFile != null && orgOutFile.exists() && orgOutFile.length() > 0) {
                orgFileUri = orgOutFile;
            }

            if (thumOutFile != null && thumOutFile.exists() && thumOutFile.length() > 0) {
                thumFileUri = thumOutFile;
            }
        }

        Integer picType;

        // When the picture changed, both files present gives picType 1 (upload) and anything else
        // gives 2 (default). For example, after choosing a default image the observer nulls the
        // files, so picType is 2. When the picture did not change, picType and defaultImgNum stay
        // null.
        if (changeImage) {
            if (orgFileUri != null && thumFileUri != null) {
                picType = 1;
            } else {
                picType = 2;
            }
        } else {
            picType = null;
        }

        Integer defaultImgNum;

        if (changeImage) {
            defaultImgNum = mViewModel.mDefaultImageNumber.getValue();
        } else {
            defaultImgNum = null;
        }

        showLoading(true, "ProfileZzaltokActivity/editGoMain()");

        Log.d(TAG, "editGoMain - " + picType + ", - " + tempNickName + ", - " + statusMessage +
                ", - " + defaultImgNum + ", - " + thumFileUri + ", - " + orgFileUri);

        // Fixed values are passed for age, home zone and marriage. This screen collects none of
        // them.
        Integer age = 0;
        Integer homeZone = 0;

        Integer marriage = 1;

        ProvisionManager.getInstance(mContext).editProfile(
                picType, tempNickName, statusMessage, defaultImgNum, thumFileUri, orgFileUri,
                birthData, emailData, marriage, age, homeZone, new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(final HttpResponse httpSequence) {
                        hideLoading("ProfileZzaltokActivity/editGoMain()");

                        Log.d(TAG, "editProfile(), httpSequence: " + httpSequence);

                        // Temporary image cleanup runs before the destroyed check and the result
                        // switch, so it happens for every response code.
                        ImageUtil.deleteTemporaryImageFile(mContext);

                        // A response for a destroyed activity is dropped after cleanup.
                        if (isDESTROYED()) return;

                        final int resultCode = httpSequence.getCode();

                        switch (resultCode) {
                            case 200: {
                                hideLoading("editGoMain/requestJoin()");

                                JSScsProfileAllList jsProfileAllList = new JSScsProfileAllList();

                                // Only a changed, non-empty name and a non-empty status are saved.
                                // Clearing the status therefore leaves the previously stored
                                // message in PTTSettings.
                                if (TextUtils.isEmpty(tempNickName) == false) {
                                        mProperty.setLocalName(tempNickName);

                                        jsProfileAllList.setNickName(tempNickName);
                                    }

                                if (TextUtils.isEmpty(statusMessage) == false) {
                                    mProperty.setStatusMessage(statusMessage);

                                    jsProfileAllList.setStatusMessage(statusMessage);
                                }

                                // Stored photo URLs are cleared first, then set from the
                                // response's image and thumbnail URLs when present. A switch to a
                                // default image, whose response may carry no URLs, therefore
                                // leaves none saved.
                                if (mViewModel.mImageState.getValue()) {
                                    Log.d(TAG, "picType : " + String.valueOf(picType));

                                    if (picType != null) {
                                        mProperty.setPicType(picType);
                                        jsProfileAllList.setPicType(picType);
                                    }

                                    if (defaultImgNum != null) {
                                        mProperty.setDefaultImageNum(defaultImgNum);
                                        jsProfileAllList.setDefaultImg(defaultImgNum);
                                    }

                                    mProperty.setProfilePhoto(null);
                                    mProperty.setProfilePhotoThum(null);

                                    final JSScsProfileEditRes resProfile = (JSScsProfileEditRes)httpSequence.getObject();

                                    if (resProfile != null) {
                                        String imageUrl = resProfile.getImageUrl();
                                        String thumbUrl = resProfile.getThumbUrl();

                                        if (!TextUtils.isEmpty(imageUrl)) {
                                            mProperty.setProfilePhoto(imageUrl);
                                            jsProfileAllList.setImageUrl(imageUrl);
                                        }
                                        if (!TextUtils.isEmpty(thumbUrl)) {
                                            mProperty.setProfilePhotoThum(thumbUrl);
                                            jsProfileAllList.setThumbUrl(thumbUrl);
                                        }
                                    }
                                }

                                // Saves the birthday passed to this screen and a profile count of
                                // 1, matching the single-entry list built below.
                                mProperty.setBirthday(birthData);
                                PTTSettings.getInstance(mContext).setProfileSize(1);

                                // The entry is always profile index 0, with fixed wallpaper and
                                // nick-count values. Fields not changed in this edit are left at
                                // their defaults in the object.
                                jsProfileAllList.setIuid(PTTSettings.getInstance(mContext).getLocalId());
                                jsProfileAllList.setProfileIndex(0);
                                jsProfileAllList.setDefaultWallNum(0);
                                jsProfileAllList.setWallType(2);
                                jsProfileAllList.setLastWallpaper(0);
                                jsProfileAllList.setNickCount(0);

                                List<JSScsProfileAllList> myProfileListAll = new ArrayList<JSScsProfileAllList>();
                                myProfileListAll.add(jsProfileAllList);

                                Log.d(TAG, "myProfileListAll/check - "+myProfileListAll.toString());

                                // The list is stored twice, as JSON in PTTSettings and as rows
                                // through MyProfileManager.insertProfile.
                                PTTSettings.getInstance(mContext).setProfileArray(JSUtil.json2String(myProfileListAll));
                                /** 2. 프로파일 정보를 DB에 저장  */
                                MyProfileManager.getInstance(mContext).insertProfile(myProfileListAll);

                                // Navigation happens only on 200. Errors keep the user on this
                                // screen to fix the name or retry.
                                goToFriendRequestActivity();

                                break;
                            }
                            case 400: //scs 내 오류 전송 - 금지단어가 입력되었습니다, 닉네임 중복 에러 동시에 사용
                                hideLoading("editGoMain/requestJoin()");

                                // The response object is cast to JSScsErrorRes. Codes 1003,
                                // 1001/1002 and 1051 pick the nickname-taken, forbidden-word and
                                // already-member popups. Other codes show nothing beyond hiding
                                // the loading.
                                final JSScsErrorRes errorRes = (JSScsErrorRes)httpSequence.getObject();

                                // runOnUiThread keeps the popup on the main thread, whichever
                                // thread delivered the response.
                                if (errorRes.getErrCode() == 1003) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(mActivity);
                                            PopupManager.showDialog(mActivity, R.string.profile_nickname_overlap);
                                        }
                                    });
                                } else if ((errorRes.getErrCode() == 1001) ||
                                    (errorRes.getErrCode() == 1002)) {   //금지단어 입력 에러
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(mActivity);
                                            PopupManager.showDialog(mActivity, R.string.profile_forbidden_word);
                                        }
                                    });
                                } else if (errorRes.getErrCode() == 1051) {   //이미 가입된 전화번호입니다 에러
                                    hideLoading("editGoMain/requestJoin() - ERR_MEMBER_ALREADY_EXIST");

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(mActivity);
                                            PopupManager.showDialog(mActivity, R.string.profile_forbidden_already_member);
                                        }
                                    });
                                }

                                break;
                            default:
                                // Posted to the main handler. A code of 0 shows the
                                // network-unstable popup, and any other code goes through
                                // sendResult as a toast or a dialog.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading("editGoMain/requestJoin() - " + httpSequence.getCode());

                                        if (httpSequence.getCode() == 0) {
                                            PopupManager.startCommonErrorPopupActivity(mActivity,
                                                    mContext.getString(R.string.toast_network_unstable), false);
                                        } else {
                                            sendResult(httpSequence.getCode(), null);
                                        }
                                    }
                                });

                                break;
                        }
                    }
                });

        return 0;
    }

    /**
     * Registration request for a new user. It gathers name, status and picture like editGoMain,
     * but always sends a concrete picType and default image number. On 200 it marks the user as a
     * member and stores the server's profile, auth key and login time before continuing.
     */
    private int joinGoMain() {

        Log.d(TAG, "joinGoMain");

        String localName = etProfileName.getText().toString();

        if (localName == null) {
            Log.e(TAG, "error!");
            return 0;
        }

        String query = null;

        if (localName.indexOf("'") > -1) {
            query = localName.replace("'", "''");
        }

        if (localName.equals(mProperty.getLocalName())) {
            tempNickName = null;
        } else {
            tempNickName = localName;
        }

        String statusMessage = "";

        if (etOneLine.length() != 0) {
            statusMessage = etOneLine.getText().toString();
        } else {
            statusMessage = "";
        }

        orgOutFile = mViewModel.orgOutFile.getValue();
        thumOutFile = mViewModel.thumOutFile.getValue();

        File orgFileUri = null;
        File thumFileUri = null;

        // Unlike editGoMain, mImageState is not consulted here. Any existing non-empty cropped
        // files are sent.
        if (orgOutFile != null && orgOutFile.exists() && orgOutFile.length() > 0) {
            orgFileUri = orgOutFile;
        }

        if (thumOutFile != null && thumOutFile.exists() && thumOutFile.length() > 0) {
            thumFileUri = thumOutFile;
        }

        int picType = 0;

        // Both files present gives 1, and otherwise 2. For example, a user who never touched the
        // picture has null files and gets 2 with the number seeded in initComponent.
        if (orgFileUri != null && thumFileUri != null) {
            picType = 1;
        } else {
            picType = 2;
        }

        int defaultImgNum = 1;

        // The value is unboxed from the LiveData. initComponent seeds it for non-members, so a
        // join normally has a number to send.
        defaultImgNum = mViewModel.mDefaultImageNumber.getValue();

        showLoading(true, "ProfileZzaltokActivity/editGoMain()");

        Log.d(TAG, "joinZzaltok - " + picType + ", - " + tempNickName + ", - " + statusMessage +
                ", - " + defaultImgNum + ", - " + thumFileUri + ", - " + orgFileUri);

        ProvisionManager.getInstance(mContext).joinZzaltok(
                picType, tempNickName, statusMessage, defaultImgNum, thumFileUri, orgFileUri,
                birthData, emailData, new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(final HttpResponse httpSequence) {
                        final int resultCode = httpSequence.getCode();

                        Log.d(TAG, "smsCodeReq(), httpSequence: " + httpSequence);

                        // Unlike editGoMain, the destroyed check comes first and also hides the
                        // loading indicator. No temporary-file cleanup happens on this path.
                        if (isDESTROYED()) {
                            hideLoading("joinGoMain/requestJoin()");
                            return;
                        }

                        // The response object is cast to JSAuthInfoRes before the switch for every
                        // code. Only the 200 branch reads it.
                        JSAuthInfoRes res = (JSAuthInfoRes)httpSequence.getObject();

                        switch (resultCode) {
                            case 200: {
                                JSScsProfileAllList jsProfileAllList = new JSScsProfileAllList();

                                // From here the app treats the user as registered. A later visit
                                // to this screen therefore takes the member branches in
                                // initComponent and the edit path in goToNextStep.
                                PTTSettings.getInstance(mContext).setCheckMember(true);

                                JSProfileValue jsProfileValue = res.getProfile();

                                // Each server profile value is written both to PTTSettings and to
                                // the list entry, so the settings and the stored profile list
                                // agree.
                                mProperty.setPicType(jsProfileValue.getPicType());
                                jsProfileAllList.setPicType(jsProfileValue.getPicType());

                                mProperty.setDefaultImageNum(jsProfileValue.getDefaultImg());
                                jsProfileAllList.setDefaultImg(jsProfileValue.getDefaultImg());

                                mProperty.setLocalName(jsProfileValue.getNickName());
                                jsProfileAllList.setNickName(jsProfileValue.getNickName());

                                mProperty.setStatusMessage(jsProfileValue.getStatusMessage());
                                jsProfileAllList.setStatusMessage(jsProfileValue.getStatusMessage());

                                mProperty.setProfilePhoto(jsProfileValue.getImageUrl());
                                jsProfileAllList.setImageUrl(jsProfileValue.getImageUrl());
                                mProperty.setProfilePhotoThum(jsProfileValue.getThumbUrl());
                                jsProfileAllList.setThumbUrl(jsProfileValue.getThumbUrl());

                                jsProfileAllList.setProfileIndex(0);
                                jsProfileAllList.setDefaultWallNum(0);
                                jsProfileAllList.setWallType(2);
                                jsProfileAllList.setLastWallpaper(0);
                                jsProfileAllList.setNickCount(0);

                                jsProfileAllList.setIuid(jsProfileValue.getIuid());

                                // Birthday and email come from this screen's inputs, not from the
                                // response. The login time is the current
                                // System.currentTimeMillis.
                                mProperty.setBirthday(birthData);
                                mProperty.setEmail(emailData);
                                mProperty.setProfileSize(1);

                                // get the system time measured in milliseconds
                                long now = System.currentTimeMillis();
                                mProperty.setLoginTime(now);
                                mProperty.setAuthKey(jsProfileValue.getAuthKey());

                                List<JSScsProfileAllList> profileAllListArray = new ArrayList<JSScsProfileAllList>();
                                profileAllListArray.add(jsProfileAllList);

                                Log.d(TAG, "myProfileListAll/check - "+profileAllListArray.toString());

                                // Stored as JSON in PTTSettings and as rows through
                                // MyProfileManager, the same as in editGoMain.
                                PTTSettings.getInstance(mContext).setProfileArray(JSUtil.json2String(profileAllListArray));
                                /** 2. 프로파일 정보를 DB에 저장  */
                                MyProfileManager.getInstance(mContext).insertProfile(profileAllListArray);

                                hideLoading("joinGoMain/requestJoin()");

                                goToFriendRequestActivity();

                                break;
                            }
                            case 400: //scs 내 오류 전송 - 금지단어가 입력되었습니다, 닉네임 중복 에러 동시에 사용
                                hideLoading("joinGoMain/requestJoin()");

                                // Here the error body is parsed with JSUtil.json2Object from the
                                // response, while editGoMain casts getObject(). Unlisted error
                                // codes go on to sendResult with the parsed error.
                                final JSScsErrorRes errorRes = JSUtil.json2Object(httpSequence, JSScsErrorRes.class);

                                if (errorRes.getErrCode() == 1003) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(mActivity);
                                            PopupManager.showDialog(mActivity, R.string.profile_nickname_overlap);
                                        }
                                    });
                                } else if ((errorRes.getErrCode() == 1001) ||
                                        (errorRes.getErrCode() == 1002)) {   //금지단어 입력 에러
                                    hideLoading("joinGoMain/requestJoin()");

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(mActivity);
                                            PopupManager.showDialog(mActivity, R.string.profile_forbidden_word);
                                        }
                                    });
                                } else if (errorRes.getErrCode() == 1051) {   //이미 가입된 전화번호입니다 에러
                                    hideLoading("joinGoMain/requestJoin() - ERR_MEMBER_ALREADY_EXIST");

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(mActivity);
                                            PopupManager.showDialog(mActivity, R.string.profile_forbidden_already_member);
                                        }
                                    });
                                } else {
                                    hideLoading("joinGoMain/requestJoin()");
                                    sendResult(httpSequence.getCode(), errorRes);
                                }

                                break;
                            default:
                                hideLoading("joinGoMain/requestJoin()");

                                // Loading is hidden before posting. The posted block shows the
                                // network popup for code 0, and otherwise calls sendResult with
                                // the captured code.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (httpSequence.getCode() == 0) {
                                            PopupManager.startCommonErrorPopupActivity(mActivity,
                                                    mContext.getString(R.string.toast_network_unstable), false);
                                        } else {
                                            sendResult(resultCode, null);
                                        }
                                    }
                                });

                                break;
                        }
                    }
                });

        return 0;
    }

    /**
     * Maps an HTTP or internal code to a short label and shows it through updateErrInfo. For
     * example, 404 toasts "404 404_1". Code 500 instead opens a one-button dialog whose listener
     * does nothing.
     */
    private void sendResult(int code, JSScsErrorRes errorRes) {
        Log.d(TAG, "sendResult - " + code);

        switch (code) {
            case -3:
                updateErrInfo(code, "STATE_UNKNOWN_SUBSCRIBER");
                break;

            case 200:  //성공
                updateErrInfo(code, "성공 [ " + code + " ]");
                break;

            case 400:
                updateErrInfo(code, "400");
                break;

            case 403:   //server가 요청을 거부하는 경우 (서버 내 리소스에 접근을 하지못할 경우)
                updateErrInfo(code, "403");
                break;

            case 404:
                updateErrInfo(code, "404_1");
                break;

            case 409: //서버 내 등록할 리소스가 이미 존재하는 경우
                updateErrInfo(code, "409_1");
                break;

            case 500:   //서버내 핸들러를 찾지 못하거나 내부 에러가 발생한 경우
                // The 500 dialog has only a confirm button, and both callbacks are empty, so
                // dismissing it changes no state.
                PopupManager.getInstance(mContext).
                        showDialog(mActivity, null, mContext.getResources().getString(R.string.toast_err_500),
                                getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onNagativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {

                    }
                });

                break;

            case -2:   //서버와의 통신이 불안정할 경우
                updateErrInfo(code, "network error");
                break;

            case -4:
                updateErrInfo(code, "STATE_NO_SERVER_INFO");
                break;

            case 204:
                updateErrInfo(code, "204");
                break;

            default:
                updateErrInfo(code, "알수없음");
                break;
        }
    }

    /**
     * Always logs the code and label. The toast "code message" appears only for non-200 codes and
     * is posted to the main handler, so callers on any thread can use it.
     */
    private void updateErrInfo(final int code, final String message) {
        Log.d(TAG, "|Http Response| " + code + " | " + message);

        if (code != 200) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, code + " " + message,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The welcome request and the join notice are each guarded by a PTTSettings flag that is set
     * at once, so they run only until those flags are reset. The method then opens
     * FriendRequestActivity as a fresh task after a 1-second delay and finishes this activity.
     */
    public void goToFriendRequestActivity() {
        Log.d(TAG, "goToFriendRequestActivity");

        if (PTTSettings.getInstance(mContext).getWelcomeCompleted() == false) {
            // The request is sent with a null listener, and the completed flag is set immediately
            // without waiting for a response.
            ProvisionManager.getInstance(mContext).welcomeReq(null);
            PTTSettings.getInstance(mContext).setWelcomeCompleted(true);
        }
        if (PTTSettings.getInstance(mContext).getJoinCompleted() == false) {
            PTTSettings.getInstance(mContext).setJoinCompleted(true);
            // Sends code 9000 to the service once, when joining is first marked complete.
            PTTIntent.sendTouchToService(mContext,
                    9000, "goToFriendRequestActivity");
        }

        Intent intent = new Intent();
        // NEW_TASK with CLEAR_TASK leaves FriendRequestActivity as the only activity in the task,
        // so Back cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(mContext, FriendRequestActivity.class);

        // The start and finish() run 1000 ms later on the main handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    /**
     * Scales dp by the display density and adds 0.5 so the int cast rounds to the nearest pixel.
     * For example, density 1.5 and 15 dp give 22.5 + 0.5 = 23.0, which is 23 px.
     */
    private int dpToPx(long dp) {
        return (int) (mContext.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

}
