/*
 * Displays a profile in one of five modes taken from the launching intent and carries out the
 * profile and friend actions offered there. onCreate reads the extras, looks up the views,
 * registers the LiveData observers and a local broadcast receiver, posts the first data, then
 * calls showProfile. showProfile writes server replies to PTTSettings, MyProfileManager,
 * ContactsManager and the view model, and the observers redraw from there. Taps in onClick and
 * server callbacks mostly change view model values or shared settings such as the current profile
 * index, the main profile index and the profile count. Picked images go from the picker or camera
 * through cropping to setPathToFile, and editProfile and editBackgroundImage upload them.
 */
package com.ti2.zzaltok.ui.main.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.main.SubProfileBottomDialog;
import com.ti2.zzaltok.ui.media.ProfileImageViewerActivity;
import com.ti2.zzaltok.ui.media.WallPaperViewerActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.io.File;
import java.util.List;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import com.ti2.mvp.proto.common.ImageUtil;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.proto.http.scs.json.JSScsErrorRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileEditRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileRes;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.media.CameraActivity;
import com.ti2.zzaltok.ui.media.ImagePickerActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import java.util.ArrayList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import androidx.lifecycle.Observer;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.zzaltok.common.FavoritesManager;
import androidx.annotation.Nullable;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowProfileListRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsWallPaper;
import android.os.SystemClock;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileChangeRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowWallPaperListRes;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.ui.media.ImageCropActivity;
import java.io.FileOutputStream;
import java.io.IOException;

/*
    제목 : 친구 프로퍼티 정보(자기, 친구들 프로필)
*/
/**
 * Profile screen for the user's own profile and for friends. setViewType chooses the visible
 * controls and constraints from profileType.
 * <p>
 * Shows either the user's own profile or another contact's profile, depending on the number passed
 * to showProfile, and handles unblocking the shown contact.
 * <p>
 * Profile screen for the user's own profiles (type 10001) and for a friend (type 10002). The edit
 * dialog writes names and status messages back through the view model.
 * <p>
 * Profile screen whose behaviour depends on profileType: own profile (10001), friend, or types
 * 10003 to 10005. Taps on all of its views go through the single onClick below.
 */
public class FriendProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Log tag. It is also added to the source strings passed to CallManager and CRoomManager, and
     * it is the fragment tag for the sub-profile bottom sheet.
     */
    public static final String TAG = FriendProfileActivity.class.getSimpleName();
    /**
     * Screen modes. onCreate reads them from the key_of_profile extra, and a missing extra means
     * MY_PROFILE. setViewType switches on them, and the profile image and wallpaper taps refuse
     * SOMEONE_ELSE, BLOCK and ADMIN. Blocking restarts the screen as BLOCK; unblocking, restoring
     * and adding restart it as MY_FRIEND.
     */
    public static final int MY_PROFILE = 10001;
    public static final int MY_FRIEND = 10002;
    public static final int SOMEONE_ELSE = 10003;
    public static final int BLOCK = 10004;
    public static final int ADMIN = 10005;
    /**
     * Extra key names. onCreate and the add-friend restart read these keys as string literals, so
     * changing a value here alone does not change which extras are read.
     */
    public static final String MAIN_TO_PROFILE = "main_to_profile";
    public static final String MAIN_SUB = "main_sub";
    public static final String CHECK_INDEX = "check_index";
    public static final String KEY_OF_PROFILE = "key_of_profile";
    public static final String KEY_OF_POSITION = "key_of_position";
    /**
     * Value of the main_to_profile extra. When it is present, onBackPressed returns the contact,
     * list position and favorite flag with RESULT_OK and skips the normal back handling.
     */
    public static final int MAIN_TO_CLICK = 20001;
    // Profile changes arrive as TOUCH_EVENT broadcasts (reason 8056), the only action registered.
    private static final int I_UI_MY_PROFILE_MODIFIED = PTTIntent.Action.I_TOUCH_EVENT;

    //UI
    private ImageView iv_profile_background;
    /**
     * Thumbnails of my two non-current profiles in the strip under my own profile. The
     * myProfileData observer fills the left one from the first non-current entry and the right one
     * from the second. A tap switches to that profile, or opens profile creation when there is no
     * profile for that slot.
     */
    private ImageView iv_my_multi_profile_left;
    private ImageView iv_my_multi_profile_right;
    private ImageView iv_other_multi_profile;
    private ImageView civ_profile_image_other;
    private ImageView civ_profile_image;
    private ImageView civ_multi_profile_mine;
    private ImageView iv_multi_profile_question;
    private ImageView iv_profile_add;
    private ImageView iv_add_profile_image;
    private ImageView iv_add_profile_image_question;
    private ImageView iv_my_multi_right_main;
    private ImageView iv_my_multi_left_main;
    private ImageView iv_icon_name_edit;
    private ImageView iv_icon_one_line_edit;
    private ImageView iv_bg_thumb;
    private ImageView iv_too_long_one_line;
    /**
     * iv_my_multi_profile_other shows which of my profiles the shown friend sees. Tapping it, or
     * civ_multi_profile_mine, opens the bottom sheet for choosing that profile.
     */
    private ImageView iv_friend_name_edit, iv_my_multi_profile_other, iv_my_multi_profile;
    private ImageView iv_profile_edit;
    private ImageView iv_profile_unblock;
    private ImageView iv_edit_profile_image;
    private ImageView iv_profile_fav;
    private ImageView iv_my_fav;
    private ImageView iv_edit_close;
    private ImageView iv_profile_block;
    private ImageView iv_profile_delete;
    private ImageView iv_profile_call;
    private ImageView iv_profile_video;
    private ImageView iv_profile_write;

    private ConstraintLayout cl_my_multi_profile_left;
    private ConstraintLayout cl_multi_profile_area;
    private ConstraintLayout cl_my_multi_profile_right;
    private ConstraintLayout cl_multi_profile_area_other;
    private ConstraintLayout cl_tool_bar_container;
    private ConstraintLayout cl_other_profile_container;
    private RelativeLayout rl_multi_container_other;
    private RelativeLayout rl_edit_close;
    private RelativeLayout rl_profile_edit;
    private RelativeLayout rl_profile_unblock;
    private RelativeLayout rl_multi_container;
    private RelativeLayout rl_add_profile_image;
    private RelativeLayout rl_profile_add;
    private RelativeLayout rl_profile_fav;
    private RelativeLayout rl_my_fav;
    private RelativeLayout rl_profile_block;
    private RelativeLayout rl_profile_delete;
    private RelativeLayout rl_profile_call;
    private RelativeLayout rl_profile_video;
    private RelativeLayout rl_profile_write;

    private View v_wallpaper_bg; /* container에 대한 background 변경 */
    private View v_underline;
    private View v_underline_second;
    private View v_empty_space_for_toolbar;
    private View v_empty_close;
    private View v_empty_fav;

    private LinearLayout ll_profile_edit;
    private LinearLayout ll_profile_unblock;
    private LinearLayout ll_profile_fav;
    private LinearLayout ll_profile_block;
    private LinearLayout ll_profile_delete;
    private LinearLayout ll_profile_call;
    private LinearLayout ll_profile_video;
    private LinearLayout ll_profile_write;
    private LinearLayout ll_profile_add;
    private LinearLayout ll_bottom_container;
    private LinearLayout ll_bottom_edit_container;
    private LinearLayout rl_profile_name_edit_container;
    private LinearLayout rl_profile_one_line_edit_container;

    private TextView tv_profile_write;
    private TextView tv_profile_name_edit;
    private TextView tv_profile_edit_title;
    private TextView tv_profile_edit_save;
    private TextView tv_profile_edit_cancel;
    private TextView tv_profile_one_line_edit;
    private TextView tv_title_main_profile;
    private TextView tv_my_multi_profile_name_other;
    private TextView tv_my_multi_profile_detail_other;
    private TextView tv_my_multi_profile_left_name;
    private TextView tv_my_multi_profile_left_detail;
    private TextView tv_my_multi_profile_right_name;
    private TextView tv_my_multi_profile_right_detail;
    private TextView tv_set_main_profile;
    private TextView tv_profile_real_name;
    private TextView tv_profile_real_explain;

    /**
     * Holds the screen state as LiveData. The observers registered in initObserve redraw views
     * when values change, so much of the code updates the view model rather than the views.
     */
    private FriendProfileViewModel mViewModel;
    /**
     * Local store of my own profiles. Server replies are inserted into it, and the observers read
     * them back with getMyProfileAll.
     */
    private MyProfileManager mProfileManager;
    /**
     * Snapshot of my profiles, taken once in onCreate and not reloaded elsewhere in this class.
     * The profileData observer uses it to find the profile a friend sees, and uses element 0 as
     * the fallback.
     */
    private List<ProfileObject> mMyProfileList;

    /**
     * Items of the sub-profile bottom sheet. showOtherProfile replaces the list with a fresh copy
     * of my profiles and marks the one this friend sees with setCheckItem. A successful
     * profileChange marks it again from the saved target index.
     */
    private List<ProfileObject> mDialogList;

    /**
     * 컨텍스트
     */
    private  Context mContext;
    /**
     * Both mActivity and mContext point to this activity once onCreate has run. The anonymous
     * callbacks reach them through the static accessors at the end of the class.
     */
    private Activity mActivity;
    /**
     * Created in onCreate on the main thread, so posted runnables run on the main thread. Network
     * callbacks use it for view work, for LiveData.setValue and for the error dialogs delayed by
     * 100 ms.
     */
    private Handler mHandler;

    /**
     * Local copies of the view model's picked image files, taken at save time: orgOutFile and
     * thumOutFile in editProfile, backOutFile in editBackgroundImage.
     */
    private File orgOutFile;
    private File thumOutFile;
    private File backOutFile;
    /**
     * Value of the main_to_profile extra, 0 when it is absent. Only MAIN_TO_CLICK changes
     * behaviour, in onBackPressed. onActivityResult has a parameter of the same name that hides
     * this field inside that method.
     */
    private int requestCode;
    /* popup window layout setting */
    private Dialog pwindo;

    /**
     * Created again on each tap of the multi-profile icon. The static accessor lets the callbacks
     * close it and refresh its adapter after a profile change.
     */
    private SubProfileBottomDialog mProfileListDialog;

    /**
     * Contact whose profile is shown, parsed from the CONTACT_DATA extra in onCreate. Its iuid is
     * sent with the image list, wallpaper list and profile change requests, and with calls and
     * chat rooms.
     */
    private ContactObject myContact;


    /**
     * Set when the favorite button is tapped and reset in onCreate. onBackPressed returns it as
     * checkIsFav, which tells the caller that the favorite state may have changed.
     */
    private boolean checkIsFav = false;


    /**
     * Profile index from the check_index extra, 0 when it is absent. onCreate writes it as the
     * current profile index before the views are built.
     */
    private int profileIndex;
    private boolean mainSub;
    /**
     * Friend management dialog built by friendManagePopup. Each option dismisses it before sending
     * its request.
     */
    private Dialog profileDialog;
    /**
     * Name or one-line edit dialog. The openDialogStats observer builds a new one each time the
     * value is true and dismisses the open one when it is false.
     */
    private Dialog popupDialog;


    /**
     * One of the five modes above. It is 0 until onCreate reads the extra, and setViewType changes
     * nothing for values outside the five.
     */
    private int profileType = 0;

    /**
     * Nickname captured in editProfile. The response callback reads it through accessTempNickName
     * and saves it as the local name on success.
     */
    private String tempNickName;
    /**
     * Dialog kinds that the openDialogStats observer and the confirm button compare with the view
     * model's sortOfDialog. 2001 edits the name with a 20-character limit, and 2002 edits the
     * one-line message with a 50-character limit.
     */
    private int TYPE_PROFILE_NAME_EDIT = 2001;
    private int TYPE_PROFILE_ONE_LINE_EDIT = 2002;

    /**
     * Camera permission helper with request code 1103. onRequestPermissionsResult checks it again
     * for that code and starts the camera once permission is granted.
     */
    private PermissionHandler mCameraPermission;

    /**
     * List position from the key_of_position extra. It is returned unchanged as positionResult
     * when the screen was opened with MAIN_TO_CLICK.
     */
    private int myPosition;

    /**
     * Uptime of the last profile image or wallpaper tap. Both taps share this field, so the second
     * of any two such taps within 1000 ms is dropped.
     */
    private long mLastClickTime = 0L;

    /**
     * Receives the local TOUCH_EVENT broadcasts registered in controlBroadcastReceiver. For reason
     * 8056 it reloads my profiles into myProfileData so that the own-profile views redraw.
     */
    private BroadcastReceiver mControlRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.e(TAG, "onReceive(). Intent is null!!");
                return;
            }

            // Converts the action string to the integer that the switch compares with
            // I_UI_MY_PROFILE_MODIFIED.
            int action = PTTIntent.Action.valueOf(intent.getAction());
            switch (action) {

                case I_UI_MY_PROFILE_MODIFIED:
                    // A missing reason extra reads as 0 and is ignored, and other reasons on the
                    // same action are ignored as well.
                    int reason = intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);
                    if (reason == 8056) {
                        Log.d(TAG, "I_UI_MY_PROFILE_MODIFIED/index - " +
                                PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getCurrentProfileIndex());

                        // Reads every stored profile from MyProfileManager and posts the list. The
                        // myProfileData observer then redraws the current profile, the main badge
                        // and the left and right thumbnails.
                        List<ProfileObject> dataLoad = FriendProfileActivity.getMyProfileManager(FriendProfileActivity.this).getMyProfileAll("I_UI_MY_PROFILE_MODIFIED");
                        MutableLiveData<List<ProfileObject>> loadDataAll = FriendProfileActivity.getViewModel(FriendProfileActivity.this).myProfileData;
                        loadDataAll.postValue(dataLoad);

                    }
                    break;
            }

        }
    };

    /**
     * Used in both edit dialogs ahead of the length filter. When InputFilter.filter returns null
     * the typed text is kept unchanged, so this filter lets every character through and only the
     * LengthFilter limits input.
     */
    public InputFilter specialCharacterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return null;
        }
    };

    /**
     * Registers the receiver with LocalBroadcastManager in onCreate and unregisters it in
     * onDestroy. The two calls must stay paired so the same receiver object is registered only
     * once per screen.
     */
    private void controlBroadcastReceiver(boolean register) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ti2.zzaltok.action.TOUCH_EVENT");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mControlRecevier, intentFilter);
        } else {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mControlRecevier);
        }
    }

    /**
     * Uploads the background chosen in the edit flow. backImgType is 1 when a picked file exists
     * and has content, and 2 when the background state is set without a usable file, in which case
     * the default number is used. It is null when no background change is pending. On code 200 the
     * pending state and the file are reset. The int result is 0 on every path.
     */
    private int editBackgroundImage() {
        Log.d(TAG, "editBackgroundImage");
        backOutFile = mViewModel.mBackImage.getValue();
        File fBackImg = null;
        Integer customBackNum = null;
        Integer backImgType = null;

        // A file is sent only when the state flag is set and the file exists and is not empty, so
        // a zero-length file left by a failed write counts as no file.
        if (mViewModel.mBackImageState.getValue()
                && backOutFile != null
                && backOutFile.exists()
                && backOutFile.length() > 0) {


            fBackImg = backOutFile;


        }
        // Example: state true with a 0-byte file gives fBackImg null and type 2, so the server
        // gets the default number instead of a file.
        if (mViewModel.mBackImageState.getValue()) {
            if (fBackImg != null) {
                backImgType = 1;
            } else {
                backImgType = 2;
            }

        }
        // The default number is sent on every path. For a type 1 upload it carries whatever number
        // the view model last held, or null.
        customBackNum = mViewModel.mBackDefaultImgNum.getValue();

        showLoading(true, "ProfileZzaltokActivity/editBackgroundImage()");

        // The arguments are the current profile index from PTTSettings, the wallpaper type, a
        // fixed 0, the default number and the file. The upload therefore goes to the profile being
        // viewed.
        ProvisionManager.getInstance(mContext).addWallPaper(
                PTTSettings.getInstance(mContext).getCurrentProfileIndex(),
                backImgType,
                0,
                customBackNum,
                fBackImg,

                new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        hideLoading("ProfileZzaltokActivity/editBackgroundImage()");
                        Log.d(TAG, "onResponse - " + response.getCode());
                        if (response.getCode() != 200) {
                            Log.e(TAG, "addWallPaper/error! - " + response.getCode());
                        } else {
                            // The state and file are reset only on code 200. On failure they stay
                            // set, so a later save sends the same background again. Posting runs
                            // the setValue calls on the main thread, where LiveData.setValue must
                            // be called.
                            FriendProfileActivity.getHandler(FriendProfileActivity.this).post(new Runnable() {
                                @Override
                                public void run() {

                                    // 수정이 끝나면 이미지 관련 상태를 기본값으로 변경
                                    FriendProfileActivity.getViewModel(FriendProfileActivity.this).mBackImageState.setValue(false);
                                    FriendProfileActivity.getViewModel(FriendProfileActivity.this).mBackImage.setValue(null);
                                }
                            });
                        }
                    }
                });
        return 0;
    }

    /**
     * Asks for confirmation, then sends a TYPE_BLOCK request for the shown contact. On 200 it
     * marks the contact blocked locally, reopens this screen in BLOCK mode with the returned
     * contact and closes this instance. On 204 it shows a server failure toast; other codes show
     * an error dialog that closes the screen when confirmed.
     */
    private void blockFriend() {
        Log.d(TAG, "blockFriend()");
        if (mViewModel.profileData.getValue() == null) {
            return;
        }
        // The question puts the user name in front of each of its two string resources.
        PopupManager.getInstance(mActivity).showDialog(
                mActivity,
                null,
                mViewModel.profileData.getValue().getUserName() + mActivity.getResources().getString(R.string.long_tab_block_friend_ask)
                        + " " + mViewModel.profileData.getValue().getUserName() + mActivity.getResources().getString(R.string.long_tab_block_friend_ask_detail),
                mActivity.getResources().getString(R.string.cancel),
                mActivity.getResources().getString(R.string.activity_profile_long_click_target_block),
                false,
                new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        // profileData is read again when the user confirms. The earlier null check
                        // only covered the moment the dialog opened.
                        ProvisionManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).modifyFriend(
                                ProvisionManager.TYPE_BLOCK,
                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue().getIuid(),
                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue().getName(),
                                new ProvisionManager.Listener() {
                                    @Override
                                    public void onResponse(HttpResponse response) {
                                        Log.d(TAG, "modifyFriend/response - " + response.getCode());
                                        // A response that is not EOK only shows a short toast and
                                        // leaves the screen open. The code switch is reached only
                                        // for EOK responses.
                                        if (response.isEOK()) {
                                            JSScsContactValue contactValue = (JSScsContactValue) response.getObject();
                                            switch (response.getCode()) {
                                                case 200:
                                                    Log.d(TAG, "response : " + contactValue.toString());
                                                    // The new ContactObject built from the reply goes to
                                                    // the restarted screen. The status change is written
                                                    // to the existing profileData object and passed to
                                                    // ContactsManager.
                                                    ContactObject contactObject = new ContactObject();
                                                    contactObject.setContactZzaltok(contactValue);
                                                    FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue().setStatus(ProvisionManager.TYPE_BLOCK);
                                                    ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).updateFriendStatus(
                                                            FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue(), ProvisionManager.TYPE_BLOCK, "ll_profile_block/onClick");
                                                    // Starting the BLOCK screen before finish keeps a
                                                    // profile on screen. The new instance shows the
                                                    // unblock button instead of the add and block
                                                    // buttons.
                                                    PTTIntent.
                                                            startProfileActivity(FriendProfileActivity.getContext(FriendProfileActivity.this), contactObject, BLOCK);

                                                    finish();

                                                    break;
                                                case 204:
                                                    PopupManager.getInstance(FriendProfileActivity.getActivity(FriendProfileActivity.this)).showToast(R.string.loading_text_server_failed);
                                                    break;
                                                default:
                                                    // The dialog is posted 100 ms later through
                                                    // mHandler, which also places it on the main thread.
                                                    // Confirming it closes the screen.
                                                    FriendProfileActivity.getHandler(FriendProfileActivity.this).postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).showDialog(FriendProfileActivity.this,
                                                                    null,
                                                                    FriendProfileActivity.getContext(FriendProfileActivity.this).getResources().getString(R.string.error_unknown) + " - " + response.getCode(),
                                                                    FriendProfileActivity.this.getString(R.string.common_button_confirm),
                                                                    null,
                                                                    new CommonPopup.IPopupMsgListener() {
                                                                        @Override
                                                                        public void onPositiveClick() {
                                                                            FriendProfileActivity.this.finish();
                                                                        }

                                                                        @Override
                                                                        public void onNagativeClick() {

                                                                        }
                                                                    });

                                                        }
                                                    }, 100);
                                                    break;
                                            }
                                        } else {
                                            Toast.makeText(FriendProfileActivity.getContext(FriendProfileActivity.this), "error!", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                    }

                    @Override
                    public void onNagativeClick() {

                    }
                });

    }

    /**
     * Sends the edited nickname, status message and optional profile picture for the current
     * profile. picType is null when the picture did not change. On code 200 it saves the name, the
     * message and the picture data to PTTSettings, reopens my profile and closes this screen. The
     * int result is 0 on every path.
     */
    private int editProfile() {
        Log.d(TAG, "editProfile");
        // The name comes from tv_profile_name_edit, the hidden copy that the profileName observer
        // keeps equal to the shown name.
        String nickname = tv_profile_name_edit.getText().toString();
        if (nickname == null) {
            Log.e(TAG, "error!");
            return 0;
        }
        if (nickname.indexOf("'") > -1)
            nickname.replace("'", "''");
        tempNickName = nickname;

        String stateSend;
        // The message comes from tv_profile_one_line_edit, the hidden copy kept by the
        // profileOneLine observer. An empty view sends an empty string.
        if (tv_profile_one_line_edit.length() == 0) {
            stateSend = "";
        } else {
            stateSend = tv_profile_one_line_edit.getText().toString();
        }

        // The files are read from the view model at save time. setPathToFile writes them, and the
        // mDefaultImgNum observer clears them when a default image is chosen.
        this.orgOutFile = this.mViewModel.orgOutFile.getValue();
        this.thumOutFile = this.mViewModel.thumOutFile.getValue();

        boolean isImageState = this.mViewModel.mImageState.getValue();
        File picNameOrg = null;
        File picNameThum = null;

        // Each file counts only when it exists and is not empty, so a partly written file is
        // treated as missing.
        if (isImageState) {
            if (this.orgOutFile != null &&
                    this.orgOutFile.exists() && this.orgOutFile.length() > 0) {
                picNameOrg = this.orgOutFile;
            }
            if (this.thumOutFile != null &&
                    this.thumOutFile.exists() && this.thumOutFile.length() > 0) {
                picNameThum = this.thumOutFile;
            }
        }

        // Type 1 only when both the original and the thumbnail are present
        final Integer picType;
        // Example: image state true, an original of 120 KB and a thumbnail of 0 bytes leave
        // picNameThum null and give picType 2. Image state false gives null, whatever files exist.
        if (isImageState) {
            if (picNameOrg == null || picNameThum == null)
                picType = 2;
            else
                picType = 1;
        } else {
            picType = null;
        }

        // The default image number is sent on every path, but it is saved locally only when the
        // image state is set.
        Integer imgNo = this.mViewModel.mDefaultImgNum.getValue();
        showLoading(true, "ProfileZzaltokActivity/editProfile()");

        Log.d(TAG, "editProfile - " + picType + ", - " + tempNickName + ", - "
                + stateSend + ", - " + imgNo + ", - " + picNameThum + ", - " + picNameOrg);

        // Birthday and email are sent unchanged from PTTSettings. The two zeros are fixed
        // arguments, and the profile index is the current one.
        ProvisionManager.getInstance(mContext).editProfile(
                picType,
                tempNickName,
                stateSend,
                imgNo,
                picNameThum,
                picNameOrg,
                PTTSettings.getInstance(mContext).getBirthday(),
                PTTSettings.getInstance(mContext).getEmail(),
                0,
                PTTSettings.getInstance(mContext).getCurrentProfileIndex(),
                0,
                new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        // The loading indicator is hidden before the destroyed check, so it is
                        // cleared even when the screen has already gone.
                        hideLoading("ProfileZzaltokActivity/editProfile()");

                        int response_code = response.getCode();
                        Log.d(TAG, "smsCodeReq(), httpSequence: " + response);

                        // This call comes before the destroyed and result checks, so it runs for
                        // every response.
                        ImageUtil.deleteTemporaryImageFile(getContext(FriendProfileActivity.this));

                        // If the activity was destroyed meanwhile, the callback touches nothing
                        // else.
                        if (isDESTROYED()) {
                            return;
                        }

                        // A response that is not EOK shows a dialog with the text that
                        // PTTUtil.reason2String gives for the HTTP reason, then returns.
                        if (!response.isEOK()) {
                            PopupManager.getInstance(getActivity(FriendProfileActivity.this));
                            PopupManager.showDialog(getActivity(FriendProfileActivity.this),
                                    PTTUtil.reason2String(response.getHttpReason()));
                            return;
                        }

                        switch (response_code) {
                            case 200:
                                Log.d(TAG, "editProfile/onResponse - 200");

                                // An empty nickname leaves the saved local name as it was. The
                                // status message is saved even when it is empty.
                                if (!TextUtils.isEmpty(accessTempNickName(FriendProfileActivity.this))) {
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setLocalName(accessTempNickName(FriendProfileActivity.this));
                                }
                                PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setStatusMessage(stateSend);

                                // The picture fields are updated only when a picture change was
                                // part of this save.
                                if (FriendProfileActivity.getViewModel(FriendProfileActivity.this).mImageState.getValue()) {
                                    Log.d(TAG, "picType : " + String.valueOf(picType));
                                    // 성공.
                                    if (picType != null) {
                                        PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setPicType(picType);
                                    }
                                    if (imgNo != null) {
                                        PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setDefaultImageNum(imgNo);
                                    }
                                    // Both photo URLs are cleared first. A reply without a URL
                                    // therefore leaves them null instead of keeping the old
                                    // picture's URL.
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfilePhoto(null);
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfilePhotoThum(null);
                                    // The reply is cast to JSScsProfileEditRes and read through
                                    // the JSScsProfileRes type for its image and thumbnail URLs.
                                    JSScsProfileRes profileRes = (JSScsProfileEditRes) response.getObject();
                                    if (profileRes != null) {
                                        String profilePhoto = profileRes.getImageUrl();
                                        String profilePhotoThum = profileRes.getThumbUrl();
                                        if (!TextUtils.isEmpty(profilePhoto)) {
                                            PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfilePhoto(profilePhoto);
                                        }
                                        if (!TextUtils.isEmpty(profilePhotoThum)) {
                                            PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfilePhotoThum(profilePhotoThum);
                                        }
                                    }
                                }
                                // Reopens my own profile with my contact from ContactsManager and
                                // closes this screen, so the new screen loads the saved data.
                                PTTIntent.startProfileActivity(getContext(FriendProfileActivity.this), ContactsManager.getInstance(getContext(FriendProfileActivity.this)).getMyObject(), MY_PROFILE);
                                finish();
                                break;

                            // Error code 1003 and error codes 1001 and 1002 each get a dialog. A
                            // 400 reply with any other error code shows nothing.
                            case 400: {
                                JSScsErrorRes res = (JSScsErrorRes)response.getObject();
                                if (res.getErrCode() == 1003) {
                                    Log.e(TAG, "ERR_NICKNAME_OVERLAP");
                                    FriendProfileActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(getActivity(FriendProfileActivity.this));
                                            PopupManager.showDialog(getActivity(FriendProfileActivity.this), R.string.profile_nickname_overlap);
                                        }
                                    });
                                } else if (res.getErrCode() == 1001 || res.getErrCode() == 1002) {
                                    Log.e(TAG, "ERR_NICKNAME_FORBIDDEN");
                                    FriendProfileActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(getActivity(FriendProfileActivity.this));
                                            PopupManager.showDialog(getActivity(FriendProfileActivity.this), R.string.profile_forbidden_word);
                                        }
                                    });

                                }
                                break;
                            }

                            // Other codes go through showErrorResult to sendResult, which toasts
                            // the code with a label or shows a dialog for 500.
                            default:
                                Log.e(TAG, "실패");
                                FriendProfileActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showErrorResult(FriendProfileActivity.this, response_code, null);
                                    }
                                });
                                break;
                        }
                    }
                });
        return 0;
    }

    /**
     * Dialog for a hidden or blocked contact with two actions: restore, sent as TYPE_ADD, and
     * delete, sent as TYPE_DELETE. The restore label depends on the contact's status. For any
     * other status it keeps the layout's text and only logs.
     */
    private void friendManagePopup(ContactObject contactObject) {
        Log.d(TAG, "friendManagePopup/contact - " + contactObject.toString());

        profileDialog = new Dialog(mContext);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.long_click_popup_window_layout);
        profileDialog.setCanceledOnTouchOutside(true);
        profileDialog.setCancelable(true);
        // The params copy the window's current attributes and widen the dialog to full width. They
        // are applied after show, at the end of the method.
        final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(profileDialog.getWindow().getAttributes());
        wmlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wmlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        profileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The shared long-click layout also holds talk, call, video and block items, which are
        // hidden here. This dialog uses only the name, restore and delete items.
        profileDialog.findViewById(R.id.tv_long_click_target_talk).setVisibility(View.GONE);
        profileDialog.findViewById(R.id.tv_long_click_target_voice_call).setVisibility(View.GONE);
        profileDialog.findViewById(R.id.tv_long_click_target_video_call).setVisibility(View.GONE);
        profileDialog.findViewById(R.id.tv_long_click_target_block).setVisibility(View.GONE);

        ((TextView)profileDialog.findViewById(R.id.tv_long_click_target_name)).setText(contactObject.getUserName());

        TextView tv_long_click_target_hide = profileDialog.findViewById(R.id.tv_long_click_target_hide);
        if (contactObject.getStatus() == ProvisionManager.TYPE_HIDE) {
            tv_long_click_target_hide.setText(mContext.getResources().getString(R.string.friend_manage_hide_back_friend));
        } else if (contactObject.getStatus() == ProvisionManager.TYPE_BLOCK) {
            tv_long_click_target_hide.setText(mContext.getResources().getString(R.string.friend_manage_block_back_friend));
        } else {
            Log.e(TAG, "contactObject.getStatus() -> " + contactObject.getStatus());
        }
        tv_long_click_target_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "tv_long_click_target_hide - onClick");
                profileDialog.dismiss();

                // On 200 the shown contact gets status TYPE_ADD, is marked as not unknown and is
                // saved. The screen then reopens as MY_FRIEND with the contact returned by the
                // server.
                ProvisionManager.getInstance(getContext(FriendProfileActivity.this)).modifyFriend(ProvisionManager.TYPE_ADD, contactObject.getIuid(), contactObject.getName(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "modifyFriend/response - " + response.getCode());
                        if (!response.isEOK()) {
                            Toast.makeText(getContext(FriendProfileActivity.this), "error!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        JSScsContactValue res = (JSScsContactValue)response.getObject();
                        switch (response.getCode()) {
                            case 200: {
                                ContactObject restoredContact = new ContactObject();
                                restoredContact.setContactZzaltok(res);
                                // The status change is written to the object held in profileData
                                // and then passed to ContactsManager.updateFriendStatus.
                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue().setStatus(ProvisionManager.TYPE_ADD);
                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue().updateUnknown(false, "tv_long_click_target_hide/modifyFriend");

                                ContactsManager.getInstance(getContext(FriendProfileActivity.this)).updateFriendStatus(FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue(), ProvisionManager.TYPE_ADD, "ll_profile_block/onClick");
                                PTTIntent.startProfileActivity(getContext(FriendProfileActivity.this), restoredContact, MY_FRIEND);
                                finish();
                                break;
                            }

                            case 204: {
                                PopupManager.getInstance(FriendProfileActivity.this.getActivity(FriendProfileActivity.this)).showToast(R.string.loading_text_server_failed);
                                break;
                            }

                            default:
                                PopupManager.getInstance(getContext(FriendProfileActivity.this)).showToast("error!!");
                                Log.e(TAG, "Error! - " + response.getCode());
                                break;
                        }
                    }
                });
            }
        });

        profileDialog.findViewById(R.id.tv_long_click_target_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "tv_long_click_target_delete - onClick");
                profileDialog.dismiss();

                // On 200 the friend is removed from ContactsManager, a success toast is shown and
                // the screen closes.
                ProvisionManager.getInstance(getContext(FriendProfileActivity.this)).modifyFriend(ProvisionManager.TYPE_DELETE, contactObject.getIuid(), contactObject.getName(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "modifyFriend/response - " + response.getCode());
                        if (!response.isEOK()) {
                            Toast.makeText(getContext(FriendProfileActivity.this), "error!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        switch (response.getCode()) {
                            case 200:
                                PopupManager.getInstance(getContext(FriendProfileActivity.this)).showToast(getContext(FriendProfileActivity.this).getResources().getString(R.string.activity_profile_long_click_target_delete_success));
                                contactObject.setStatus(ProvisionManager.TYPE_DELETE);

                                ContactsManager.getInstance(getContext(FriendProfileActivity.this)).removeFriend(contactObject.getIuid(), "tv_long_click_target_delete/onClick");

                                // When getJoinDate() is 1, the new-friend counter drops by one, or
                                // is kept at 0 if it is already 0, and a UI refresh with reason
                                // 8053 is sent. Example: 3 becomes 2, and 0 stays 0.
                                if (contactObject.getJoinDate() == 1) {
                                    if (PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getNewFriendCount() > 0) {
                                        PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setNewFriendCount(PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getNewFriendCount() - 1);
                                    } else {
                                        PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setNewFriendCount(0);
                                    }

                                    PTTIntent.sendUIRefresh(getContext(FriendProfileActivity.this), 8053, 0, "tv_long_click_target_delete/onClick");
                                }

                                finish();
                                break;

                            case 204: {
                                PopupManager.getInstance(FriendProfileActivity.this.getActivity(FriendProfileActivity.this)).showToast(R.string.loading_text_server_failed);
                                break;
                            }

                            default:
                                PopupManager.getInstance(getContext(FriendProfileActivity.this)).showToast("error!!");
                                Log.e(TAG, "Error! - " + response.getCode());
                                break;
                        }
                    }
                });
            }
        });

        // The layout params are applied after show, to the window that is now on screen.
        profileDialog.show();
        profileDialog.getWindow().setAttributes(wmlp);
    }

    //common
    private void initComponent() {
        // Looks up every view, makes this activity the click listener and sets the starting
        // visibility. setViewType at the end then overrides visibility for the current
        // profileType. This must run before initObserve, because the observers write to these
        // fields.
        Log.d(TAG, "initComponent");

        iv_profile_background = findViewById(R.id.iv_profile_background);
        iv_profile_background.setOnClickListener(this);

        //tool bar
        cl_tool_bar_container = findViewById(R.id.cl_tool_bar_container);
        cl_tool_bar_container.setOnClickListener(this);

        rl_edit_close = findViewById(R.id.rl_edit_close);
        iv_edit_close = findViewById(R.id.iv_edit_close);

        rl_edit_close.setOnClickListener(this);
        iv_edit_close.setOnClickListener(this);

        v_empty_space_for_toolbar = findViewById(R.id.v_empty_space_for_toolbar);
        v_empty_space_for_toolbar.setOnClickListener(this);

        v_empty_fav = findViewById(R.id.v_empty_fav);
        v_empty_fav.setOnClickListener(this);

        v_empty_close = findViewById(R.id.v_empty_close);
        v_empty_close.setOnClickListener(this);

        /** mine */
        civ_profile_image = findViewById(R.id.civ_profile_image);
        civ_profile_image.setOnClickListener(this);

        iv_edit_profile_image = findViewById(R.id.iv_edit_profile_image);
        iv_edit_profile_image.setOnClickListener(this);

        rl_multi_container = findViewById(R.id.rl_multi_container);
        iv_my_multi_profile = findViewById(R.id.iv_my_multi_profile);

        cl_multi_profile_area = findViewById(R.id.cl_multi_profile_area);
        cl_my_multi_profile_left = findViewById(R.id.cl_my_multi_profile_left);
        iv_my_multi_profile_left = findViewById(R.id.iv_my_multi_profile_left);
        iv_my_multi_left_main = findViewById(R.id.iv_my_multi_left_main);
        // The main-profile markers start hidden. The myProfileData observer shows the one on
        // whichever side holds the main profile.
        iv_my_multi_left_main.setVisibility(View.GONE);
        tv_my_multi_profile_left_name = findViewById(R.id.tv_my_multi_profile_left_name);
        tv_my_multi_profile_left_detail = findViewById(R.id.tv_my_multi_profile_left_detail);

        cl_my_multi_profile_right = findViewById(R.id.cl_my_multi_profile_right);
        iv_my_multi_profile_right = findViewById(R.id.iv_my_multi_profile_right);
        iv_my_multi_right_main = findViewById(R.id.iv_my_multi_right_main);
        iv_my_multi_right_main.setVisibility(View.GONE);
        tv_my_multi_profile_right_name = findViewById(R.id.tv_my_multi_profile_right_name);
        tv_my_multi_profile_right_detail = findViewById(R.id.tv_my_multi_profile_right_detail);

        iv_my_multi_profile_left.setOnClickListener(this);
        iv_my_multi_profile_right.setOnClickListener(this);

        /** other */
        civ_profile_image_other = findViewById(R.id.civ_profile_image_other);
        civ_profile_image_other.setOnClickListener(this);

        iv_bg_thumb = findViewById(R.id.iv_bg_thumb);
        // INVISIBLE rather than GONE keeps the space of this view in the layout.
        iv_bg_thumb.setVisibility(View.INVISIBLE);

        rl_my_fav = findViewById(R.id.rl_my_fav);
        iv_my_fav = findViewById(R.id.iv_my_fav);
        rl_my_fav.setOnClickListener(this);
        iv_my_fav.setOnClickListener(this);

        /** multi profile - other */
        civ_multi_profile_mine = findViewById(R.id.civ_multi_profile_mine);
        civ_multi_profile_mine.setOnClickListener(this);

        rl_multi_container_other = findViewById(R.id.rl_multi_container_other);

        iv_other_multi_profile = findViewById(R.id.iv_other_multi_profile);
        iv_multi_profile_question = findViewById(R.id.iv_multi_profile_question);
        iv_multi_profile_question.setOnClickListener(this);

        cl_multi_profile_area_other = findViewById(R.id.cl_multi_profile_area_other);
        // Hidden here. setViewType shows it only for MY_FRIEND.
        cl_multi_profile_area_other.setVisibility(View.GONE);

        iv_my_multi_profile_other = findViewById(R.id.iv_my_multi_profile_other);
        iv_my_multi_profile_other.setOnClickListener(this);

        tv_my_multi_profile_name_other = findViewById(R.id.tv_my_multi_profile_name_other);
        tv_my_multi_profile_detail_other = findViewById(R.id.tv_my_multi_profile_detail_other);

        /** mine edit */
        tv_title_main_profile = findViewById(R.id.tv_title_main_profile);
        // Both start hidden. setMultiProfileText shows one of them when exactly two profiles
        // exist.
        tv_title_main_profile.setVisibility(View.GONE);

        tv_set_main_profile = findViewById(R.id.tv_set_main_profile);
        tv_set_main_profile.setVisibility(View.GONE);
        tv_set_main_profile.setOnClickListener(this);

        tv_profile_real_name = findViewById(R.id.tv_profile_real_name);
        tv_profile_real_name.setOnClickListener(this);

        tv_profile_real_explain = findViewById(R.id.tv_profile_real_explain);
        tv_profile_real_explain.setOnClickListener(this);
        // All three callbacks are empty, so this watcher does not change the text.
        tv_profile_real_explain.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        iv_too_long_one_line = findViewById(R.id.iv_too_long_one_line);
        iv_too_long_one_line.setOnClickListener(this);

        ll_bottom_edit_container = findViewById(R.id.ll_bottom_edit_container);
        ll_bottom_edit_container.setOnClickListener(this);

        ll_bottom_container = findViewById(R.id.ll_bottom_container);
        ll_bottom_container.setOnClickListener(this);

        rl_profile_fav = findViewById(R.id.rl_profile_fav);
        ll_profile_fav = findViewById(R.id.ll_profile_fav);
        iv_profile_fav = findViewById(R.id.iv_profile_fav);

        rl_add_profile_image = findViewById(R.id.rl_add_profile_image);
        iv_add_profile_image_question = findViewById(R.id.iv_add_profile_image_question);
        // Both start visible. setViewType hides iv_add_profile_image outside MY_PROFILE and hides
        // the add area when there are three or more profiles.
        iv_add_profile_image_question.setVisibility(View.VISIBLE);
        iv_add_profile_image_question.setOnClickListener(this);

        iv_add_profile_image = findViewById(R.id.iv_add_profile_image);
        iv_add_profile_image.setVisibility(View.VISIBLE);
        iv_add_profile_image.setOnClickListener(this);

        rl_profile_write = findViewById(R.id.rl_profile_write);
        ll_profile_write = findViewById(R.id.ll_profile_write);
        iv_profile_write = findViewById(R.id.iv_profile_write);
        tv_profile_write = findViewById(R.id.tv_profile_write);
        ll_profile_write.setOnClickListener(this);

        rl_profile_edit = findViewById(R.id.rl_profile_edit);
        ll_profile_edit = findViewById(R.id.ll_profile_edit);
        iv_profile_edit = findViewById(R.id.iv_profile_edit);
        rl_profile_edit.setOnClickListener(this);

        rl_profile_delete = findViewById(R.id.rl_profile_delete);
        ll_profile_delete = findViewById(R.id.ll_profile_delete);
        iv_profile_delete = findViewById(R.id.iv_profile_delete);
        rl_profile_delete.setOnClickListener(this);

        rl_profile_call = findViewById(R.id.rl_profile_call);
        ll_profile_call = findViewById(R.id.ll_profile_call);
        ll_profile_call.setOnClickListener(this);
        iv_profile_call = findViewById(R.id.iv_profile_call);

        rl_profile_video = findViewById(R.id.rl_profile_video);
        ll_profile_video = findViewById(R.id.ll_profile_video);
        ll_profile_video.setOnClickListener(this);
        iv_profile_video = findViewById(R.id.iv_profile_video);

        rl_profile_add = findViewById(R.id.rl_profile_add);
        ll_profile_add = findViewById(R.id.ll_profile_add);
        iv_profile_add = findViewById(R.id.iv_profile_add);
        ll_profile_add.setOnClickListener(this);
        iv_profile_add.setOnClickListener(this);

        rl_profile_block = findViewById(R.id.rl_profile_block);
        ll_profile_block = findViewById(R.id.ll_profile_block);
        iv_profile_block = findViewById(R.id.iv_profile_block);
        ll_profile_block.setOnClickListener(this);
        iv_profile_block.setOnClickListener(this);

        rl_profile_unblock = findViewById(R.id.rl_profile_unblock);
        ll_profile_unblock = findViewById(R.id.ll_profile_unblock);
        iv_profile_unblock = findViewById(R.id.iv_profile_unblock);
        ll_profile_unblock.setOnClickListener(this);
        iv_profile_unblock.setOnClickListener(this);

        tv_profile_edit_cancel = findViewById(R.id.tv_profile_edit_cancel);
        tv_profile_edit_save = findViewById(R.id.tv_profile_edit_save);
        tv_profile_edit_title = findViewById(R.id.tv_profile_edit_title);
        tv_profile_edit_cancel.setOnClickListener(this);
        tv_profile_edit_save.setOnClickListener(this);

        rl_profile_name_edit_container = findViewById(R.id.rl_profile_name_edit_container);
        tv_profile_name_edit = findViewById(R.id.tv_profile_name_edit);
        iv_icon_name_edit = findViewById(R.id.iv_icon_name_edit);
        v_underline = findViewById(R.id.v_underline);
        tv_profile_name_edit.setOnClickListener(this);
        iv_icon_name_edit.setOnClickListener(this);

        rl_profile_one_line_edit_container = findViewById(R.id.rl_profile_one_line_edit_container);
        tv_profile_one_line_edit = findViewById(R.id.tv_profile_one_line_edit);
        iv_icon_one_line_edit = findViewById(R.id.iv_icon_one_line_edit);
        v_underline_second = findViewById(R.id.v_underline_second);
        tv_profile_one_line_edit.setOnClickListener(this);
        iv_icon_one_line_edit.setOnClickListener(this);

        iv_friend_name_edit = findViewById(R.id.iv_friend_name_edit);
        iv_friend_name_edit.setOnClickListener(this);

        v_wallpaper_bg = findViewById(R.id.v_wallpaper_bg);
        // Starts hidden. makeBackgroundImage shows it for a URL wallpaper, and the
        // mBackImageResult observer shows it for a picked image.
        v_wallpaper_bg.setVisibility(View.GONE);

        // Called last because it changes the visibility and constraints of the views found above.
        setViewType("initComponent");

    }

    /**
     * The status bar is made transparent, so the wrapper gets a top margin equal to the status bar
     * height to keep its content below the bar. The new params fill the parent and carry only this
     * margin.
     */
    private void initView() {
        DisplayUtil.setStatusBarWithTransparent(mActivity, Color.TRANSPARENT);

        ConstraintLayout cl_profile_wrapper = findViewById(R.id.cl_profile_wrapper);

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);

        lp.topMargin = DisplayUtil.getStatusBarHeight(mContext);

        cl_profile_wrapper.setLayoutParams(lp);
    }
    //function
    private void makeBackgroundImage(int img_type, int defaultImgNum, String url, String f) {
        // Type 1 loads the wallpaper URL with GlideUtil and shows the overlay view. Type 2 and any
        // other value hide the overlay and store the default number, which the mBackDefaultImgNum
        // observer turns into the built-in background. Example: type 3 with number 5 is drawn like
        // type 2 and also logs an error.
        Log.d(TAG, "makeBackgroundImage - type" + img_type + ", url : " + url + ", f - " + f);

        if (img_type == 1) { // url image
            v_wallpaper_bg.setVisibility(View.VISIBLE);
            GlideUtil.setBackgroundImage(this.mContext, iv_profile_background, url, "makeBackgroundImage");
        } else if (img_type == 2) {
            v_wallpaper_bg.setVisibility(View.GONE);
            // Setting the number triggers the observer, which also clears any picked background
            // file.
            mViewModel.mBackDefaultImgNum.setValue(defaultImgNum);
        } else { // invalid data and type
            Log.e(TAG, "makeBackgroundImage/no background data!!");
            v_wallpaper_bg.setVisibility(View.GONE);
            mViewModel.mBackDefaultImgNum.setValue(defaultImgNum);
        }
    }

    /**
     * Opens the picture-source dialog for the profile image (type 0) or the background (type 1).
     * The type is stored first in modifyImageType, because setPathToFile and the default option
     * read it after this dialog has closed.
     */
    private void modifyImage(int type) { // 0 : profile, 1 : background
        Log.d(TAG, "modifyImage - " + type);

        mViewModel.modifyImageType.setValue(type);
        pwindo = new Dialog(mContext);
        pwindo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pwindo.setContentView(R.layout.profile_popup_window_layout);
        pwindo.setCanceledOnTouchOutside(true);
        pwindo.setCancelable(true);
        // Full-width params copied from the window. They are applied after show, at the end of the
        // method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(pwindo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pwindo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView chooseImgTitle = pwindo.findViewById(R.id.tv_profile_set_pic_title);

        if (type == 1) { // background
            chooseImgTitle.setText(mContext.getResources().getString(R.string.activity_wallpaper_setting_title_popup));
        } else {
            chooseImgTitle.setText(mContext.getResources().getString(R.string.activity_profile_setting_title_popup));
        }

        TextView takePicture = pwindo.findViewById(R.id.tv_profile_take_pic);
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "tv_profile_take_pic/onClick");
                // The camera starts only when permission is already granted. Otherwise
                // onRequestPermissionsResult starts it after request 1103 succeeds. Request code
                // 10040 comes back in onActivityResult, which sends the photo on to cropping.
                if(getPermissionHandler(FriendProfileActivity.this).checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic")) {
                    CameraActivity.startCamera(FriendProfileActivity.this, 9, 0L, 10040);
                }

                // The dialog is closed through getImagePopup, not through pwindo. The null check
                // keeps a click from failing when no dialog is returned.
                if(getImagePopup(FriendProfileActivity.this) != null) {
                    getImagePopup(FriendProfileActivity.this).dismiss();
                }
            }
        });

        TextView choosePicture = pwindo.findViewById(R.id.tv_profile_choose_pic);
        choosePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "tv_profile_choose_pic/onClick");

                // Request 10031 comes back in onActivityResult, which crops the first picked
                // image.
                ImagePickerActivity.startImagePicker(FriendProfileActivity.this, 10031,
                        1, 1, false, "ll_share_photo");

                if (getImagePopup(FriendProfileActivity.this) != null) {
                    getImagePopup(FriendProfileActivity.this).dismiss();
                }
            }
        });

        TextView chooseDefault = pwindo.findViewById(R.id.tv_profile_choose_pic_default);
        // The default option picks a random built-in number and marks the image or background as
        // changed, with no file.
        chooseDefault.setVisibility(View.VISIBLE);
        chooseDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With modifyImageType null the tap does nothing and the dialog stays open.
                if (getViewModel(FriendProfileActivity.this).modifyImageType.getValue() != null) { // default image update
                    if (getViewModel(FriendProfileActivity.this).modifyImageType.getValue() == 0) {
                        getViewModel(FriendProfileActivity.this).mImageState.setValue(true);
                        // The number's observer clears the picked profile files and shows the
                        // default thumbnail, so editProfile later sends picType 2.
                        getViewModel(FriendProfileActivity.this).mDefaultImgNum.setValue(Utils.randomNumber());
                        if (getImagePopup(FriendProfileActivity.this) != null) {
                            getImagePopup(FriendProfileActivity.this).dismiss();
                        }
                    } else {
                        getViewModel(FriendProfileActivity.this).mBackImageState.setValue(true);
                        // For the background, the number's observer resets the background view,
                        // and the state flag makes the save button call editBackgroundImage.
                        getViewModel(FriendProfileActivity.this).mBackDefaultImgNum.setValue(Utils.randomNumber());

                        if (getImagePopup(FriendProfileActivity.this) != null) {
                            getImagePopup(FriendProfileActivity.this).dismiss();
                        }
                    }
                }
            }
        });

        pwindo.show();
        pwindo.getWindow().setAttributes(lp);
    }

    /**
     * 에러정보
     * @param err
     */
    private void sendResult(int err, JSScsErrorRes res) {
        // Maps a result code to a short label for updateErrInfo, which logs it and, for codes
        // other than 200, toasts the code followed by the label. Code 500 shows a dialog instead.
        // Example: 404 toasts "404404_1". The res argument is not read.
        switch (err) {
            case -4:
                updateErrInfo(err, "STATE_NO_SERVER_INFO");
                break;
            case -3:
                updateErrInfo(err, "STATE_UNKNOWN_SUBSCRIBER");
                break;
            case -2:
                updateErrInfo(err, "network error");
                break;
            case 200:
                updateErrInfo(err, "성공 [ " + err + " ]");
                break;
            case 204:
                updateErrInfo(err, "204");
                break;
            case 400:
                updateErrInfo(err, "400");
                break;
            case 500:
                PopupManager.getInstance(mContext).showDialog(mActivity, null,
                        mContext.getResources().getString(R.string.toast_err_500),
                        getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onPositiveClick() {

                            }

                            @Override
                            public void onNagativeClick() {

                            }
                        });
                break;
            case 403:
                updateErrInfo(err, "403");
                break;
            case 404:
                updateErrInfo(err, "404_1");
                break;
            case 409:                    // 409 Conflict
                updateErrInfo(err, "409_1");
                break;
            default:
                updateErrInfo(err, "알수없음");
                break;
        }
    }


    /**
     * 이미지 뷰에 이미지를 작업처리함
     * @param view
     * @param profImgFnm
     */
    private void setImageAtView(ImageView view, String profImgFnm, int defaultRes, String f) {
        // Passes the URL and defaultRes on to GlideUtil.loadProfileCircle. The callers pass a
        // profile's default image number as defaultRes. f only tags the log.
        Log.d(TAG, "setImageAtView/url - " + profImgFnm + ", default - " + defaultRes + ", f - " + f);
        GlideUtil.loadProfileCircle(mContext, view, defaultRes, profImgFnm, "setImageAtView/" + f);
    }


    /**
     * 프로필 타입에 따라 화면 구성을 변경함
     * @param f
     */
    private void setViewType(String f) {
        // Each case sets the visibility of the action buttons for one mode. The three other-user
        // modes also chain the image, name and message to the bottom of cl_profile_container. The
        // own-profile case also picks the layout by profile count. This runs from initComponent,
        // and through refreshProfileState from the profileData and myProfileData observers and
        // from stepEditMyProfile step 0.
        Log.d(TAG, "setViewType/f - " + f + ", profileType - " + this.profileType);
        // 공통 뷰
        ConstraintLayout cl_profile_container = findViewById(R.id.cl_profile_container);
        ConstraintLayout cl_parent_view = findViewById(R.id.cl_parent_view);

        // 프로필 모드별 작업처리
        switch (this.profileType) {
            // 내 프로파일
            case MY_PROFILE:
                // Two sets are needed. parentSet edits children of cl_parent_view, and
                // containerSet edits children of cl_profile_container. clone copies the current
                // constraints, so only the edges connected below change. With one profile, the
                // block's bottom meets the bottom bar; with more, it meets the multi-profile strip
                // instead.
                ConstraintSet parentSet = new ConstraintSet();
                parentSet.clone(cl_parent_view);

                ConstraintSet containerSet = new ConstraintSet();
                containerSet.clone(cl_profile_container);
                // The count is read from PTTSettings, which showProfile, showOtherProfile and
                // profile deletion write, so it can differ between calls.
                if (PTTSettings.getInstance(mContext).getProfileSize() == 1) {
                    //프로필 1장만 있을 때
                    // 기본 유저 프로파일의 경우
                    parentSet.connect(R.id.cl_profile_container, ConstraintSet.BOTTOM, R.id.ll_bottom_container, ConstraintSet.TOP, 0);
                    // In every count case the name text sits 22 dp below the profile image.
                    containerSet.connect(R.id.tv_profile_real_name, ConstraintSet.TOP, R.id.civ_profile_image, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 22));

                    cl_multi_profile_area.setVisibility(View.GONE);
                    cl_my_multi_profile_left.setVisibility(View.GONE);
                    cl_my_multi_profile_right.setVisibility(View.GONE);
                    rl_add_profile_image.setVisibility(View.VISIBLE);

                    parentSet.applyTo(cl_parent_view);
                    containerSet.applyTo(cl_profile_container);
                } else if (PTTSettings.getInstance(mContext).getProfileSize() == 2) {
                    //프로필 2장만 있을 때
                    // 기본 유저 프로파일의 경우
                    parentSet.connect(R.id.cl_profile_container, ConstraintSet.BOTTOM, R.id.cl_multi_profile_area, ConstraintSet.TOP, 0);
                    // With two profiles only the left slot shows, and the add button stays visible
                    // for a third profile.
                    containerSet.connect(R.id.tv_profile_real_name, ConstraintSet.TOP, R.id.civ_profile_image, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 22));

                    parentSet.applyTo(cl_parent_view);
                    containerSet.applyTo(cl_profile_container);

                    cl_multi_profile_area.setVisibility(View.VISIBLE);
                    cl_my_multi_profile_left.setVisibility(View.VISIBLE);
                    cl_my_multi_profile_right.setVisibility(View.GONE);
                    rl_add_profile_image.setVisibility(View.VISIBLE);
                } else {
                    //그 외 (프로필 3장 이상 등)

                    // 기본 유저 프로파일의 경우
                    parentSet.connect(R.id.cl_profile_container, ConstraintSet.BOTTOM, R.id.cl_multi_profile_area, ConstraintSet.TOP, 0);
                    // With three or more profiles both slots show and the add area is hidden.
                    containerSet.connect(R.id.tv_profile_real_name, ConstraintSet.TOP, R.id.civ_profile_image, ConstraintSet.BOTTOM, DisplayUtil.convertDipToPixel(mContext, 22));

                    parentSet.applyTo(cl_parent_view);
                    containerSet.applyTo(cl_profile_container);

                    cl_multi_profile_area.setVisibility(View.VISIBLE);
                    cl_my_multi_profile_left.setVisibility(View.VISIBLE);
                    cl_my_multi_profile_right.setVisibility(View.VISIBLE);
                    // Hiding the add area here means a fourth profile cannot be started from this
                    // screen.
                    rl_add_profile_image.setVisibility(View.GONE);
                }

                // close 뷰
                rl_edit_close.setVisibility(View.VISIBLE);
                v_empty_close.setVisibility(View.VISIBLE);

                // 즐겨찾기 뷰
                rl_profile_fav.setVisibility(View.GONE);

                // 완료/취소 뷰
                tv_profile_edit_cancel.setVisibility(View.GONE);
                tv_profile_edit_save.setVisibility(View.GONE);
                tv_profile_edit_title.setVisibility(View.GONE);


                // 한줄소개 뷰
                rl_profile_write.setVisibility(View.VISIBLE);
                // The label reads as the one-line text here and as chatting for a friend. In both
                // modes a tap on ll_profile_write goes to the same chat-room code in onClick.
                tv_profile_write.setText(getResources().getString(R.string.activity_friend_profile_one_line));

                tv_profile_real_name.setVisibility(View.VISIBLE);
                tv_profile_real_explain.setVisibility(View.VISIBLE);

                // 수정 뷰
                rl_profile_edit.setVisibility(View.VISIBLE);

                // 즐겨찾기 버튼
                v_empty_fav.setVisibility(View.GONE);
                rl_my_fav.setVisibility(View.GONE);

                // 프로필 이미지 수정
                iv_edit_profile_image.setVisibility(View.GONE);

                // 전화뷰
                rl_profile_call.setVisibility(View.GONE);

                // 화상뷰
                rl_profile_video.setVisibility(View.GONE);

                // 친구추가
                rl_profile_add.setVisibility(View.GONE);

                // 차단
                rl_profile_block.setVisibility(View.GONE);

                // 차단해제
                rl_profile_unblock.setVisibility(View.GONE);

                // 이름 수정
                rl_profile_name_edit_container.setVisibility(View.GONE);
                tv_profile_name_edit.setVisibility(View.GONE);
                iv_icon_name_edit.setVisibility(View.GONE);

                v_underline.setVisibility(View.GONE);

                // 한줄소개 수정
                rl_profile_one_line_edit_container.setVisibility(View.GONE);
                tv_profile_one_line_edit.setVisibility(View.GONE);
                iv_icon_one_line_edit.setVisibility(View.GONE);
                v_underline_second.setVisibility(View.GONE);

                // 수정 하단바
                ll_bottom_edit_container.setVisibility(View.GONE);

                // 프로파일 하단바
                ll_bottom_container.setVisibility(View.VISIBLE);

                // 프로파일 추가
                iv_add_profile_image.setVisibility(View.VISIBLE);

                // 친구 수정
                iv_friend_name_edit.setVisibility(View.GONE);

                // 프로파일 이미지
                civ_profile_image.setEnabled(true);
                // Both images stay enabled in every mode. The click handler is where the
                // other-user modes are rejected.
                civ_profile_image_other.setEnabled(true);

                iv_profile_background.setEnabled(true);

                civ_profile_image.setVisibility(View.VISIBLE);
                // Only my own image is shown here; the friend image is GONE.
                civ_profile_image_other.setVisibility(View.GONE);

                iv_bg_thumb.setVisibility(View.INVISIBLE);
                civ_multi_profile_mine.setVisibility(View.GONE);
                rl_multi_container_other.setVisibility(View.GONE);

                iv_my_multi_profile_left.setVisibility(View.VISIBLE);
                iv_my_multi_profile_right.setVisibility(View.VISIBLE);
                cl_multi_profile_area_other.setVisibility(View.GONE);

                // The delete button, main badge and set-main button depend on the current and main
                // indexes in PTTSettings, so they are refreshed here together with the layout.
                switchUpdateUI("setViewType");
                setMultiProfileText();
                break;
            // 친구프로파일
            case MY_FRIEND:
                // close 뷰
                rl_edit_close.setVisibility(View.VISIBLE);
                v_empty_close.setVisibility(View.VISIBLE);

                // 즐겨찾기 뷰
                rl_profile_fav.setVisibility(View.GONE);

                // 완료/취소 뷰
                tv_profile_edit_cancel.setVisibility(View.GONE);
                tv_profile_edit_save.setVisibility(View.GONE);
                tv_profile_edit_title.setVisibility(View.GONE);

                // 채팅 뷰
                rl_profile_write.setVisibility(View.VISIBLE);
                // For a friend, the same button is labelled as chatting.
                tv_profile_write.setText(getResources().getString(R.string.activity_profile_chatting));

                tv_profile_real_name.setVisibility(View.VISIBLE);
                tv_profile_real_explain.setVisibility(View.VISIBLE);

                // 수정 뷰
                rl_profile_edit.setVisibility(View.GONE);

                // 즐겨찾기 버튼
                v_empty_fav.setVisibility(View.VISIBLE);
                // The favorite star and its touch area are shown only in this mode.
                rl_my_fav.setVisibility(View.VISIBLE);

                // 프로필 이미지 수정
                iv_edit_profile_image.setVisibility(View.GONE);

                // 전화뷰
                rl_profile_call.setVisibility(View.VISIBLE);

                // 화상뷰
                rl_profile_video.setVisibility(View.VISIBLE);

                // 친구추가
                rl_profile_add.setVisibility(View.GONE);

                // 차단
                rl_profile_block.setVisibility(View.GONE);

                // 차단해제
                rl_profile_unblock.setVisibility(View.GONE);

                // 이름 수정
                rl_profile_name_edit_container.setVisibility(View.GONE);
                tv_profile_name_edit.setVisibility(View.GONE);
                iv_icon_name_edit.setVisibility(View.GONE);
                v_underline.setVisibility(View.GONE);

                // 한줄소개 수정
                rl_profile_one_line_edit_container.setVisibility(View.GONE);
                tv_profile_one_line_edit.setVisibility(View.GONE);
                iv_icon_one_line_edit.setVisibility(View.GONE);
                v_underline_second.setVisibility(View.GONE);

                // 수정 하단바
                ll_bottom_edit_container.setVisibility(View.GONE);

                // 프로파일 하단바
                ll_bottom_container.setVisibility(View.VISIBLE);

                // 프로파일 추가
                iv_add_profile_image.setVisibility(View.GONE);

                // 친구 수정
                iv_friend_name_edit.setVisibility(View.VISIBLE);

                // 프로파일 이미지
                civ_profile_image.setEnabled(true);
                civ_profile_image_other.setEnabled(true);

                iv_profile_background.setEnabled(true);

                civ_multi_profile_mine.setVisibility(View.GONE);

                rl_multi_container_other.setVisibility(View.GONE);
                rl_multi_container.setVisibility(View.GONE);

                civ_profile_image_other.setVisibility(View.VISIBLE);
                iv_bg_thumb.setVisibility(View.INVISIBLE);
                // My own image is INVISIBLE rather than GONE, so it keeps its space in the layout.
                civ_profile_image.setVisibility(View.INVISIBLE);

                rl_profile_delete.setVisibility(View.GONE);
                rl_add_profile_image.setVisibility(View.GONE);
                cl_multi_profile_area.setVisibility(View.GONE);
                // Only in this mode is the strip shown that tells which of my profiles this friend
                // sees.
                cl_multi_profile_area_other.setVisibility(View.VISIBLE);
                break;
            // 친구추가/차단 버튼 표시
            case SOMEONE_ELSE:
                // Chains the views upward from the container bottom: the message to the parent
                // bottom, the name above the message and the image above the name. BLOCK and ADMIN
                // apply the same three connections.
                ConstraintSet someoneElseSet = new ConstraintSet();
                someoneElseSet.clone(cl_profile_container);
                someoneElseSet.connect(R.id.tv_profile_real_explain, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                someoneElseSet.connect(R.id.tv_profile_real_name, ConstraintSet.BOTTOM, R.id.tv_profile_real_explain, ConstraintSet.TOP, 0);
                someoneElseSet.connect(R.id.civ_profile_image_other, ConstraintSet.BOTTOM, R.id.tv_profile_real_name, ConstraintSet.TOP, 0);
                someoneElseSet.applyTo(cl_profile_container);


                // close 뷰
                rl_edit_close.setVisibility(View.VISIBLE);
                v_empty_close.setVisibility(View.VISIBLE);

                // 즐겨찾기 뷰
                rl_profile_fav.setVisibility(View.GONE);

                // 완료/취소 뷰
                tv_profile_edit_cancel.setVisibility(View.GONE);
                tv_profile_edit_save.setVisibility(View.GONE);
                tv_profile_edit_title.setVisibility(View.GONE);

                // 한줄소개 뷰
                rl_profile_write.setVisibility(View.GONE);
                rl_profile_edit.setVisibility(View.GONE);

                tv_profile_real_name.setVisibility(View.VISIBLE);
                tv_profile_real_explain.setVisibility(View.VISIBLE);

                // 즐겨찾기 버튼
                v_empty_fav.setVisibility(View.GONE);
                rl_my_fav.setVisibility(View.GONE);

                // 프로필 이미지 수정
                iv_edit_profile_image.setVisibility(View.GONE);

                // 전화뷰
                rl_profile_call.setVisibility(View.GONE);

                // 화상뷰
                rl_profile_video.setVisibility(View.GONE);

                // 친구추가
                rl_profile_add.setVisibility(View.VISIBLE);

                // 차단
                rl_profile_block.setVisibility(View.VISIBLE);

                // 차단해제
                rl_profile_unblock.setVisibility(View.GONE);

                // 이름 수정
                rl_profile_name_edit_container.setVisibility(View.GONE);
                tv_profile_name_edit.setVisibility(View.GONE);
                iv_icon_name_edit.setVisibility(View.GONE);
                v_underline.setVisibility(View.GONE);

                // 한줄소개 수정
                rl_profile_one_line_edit_container.setVisibility(View.GONE);
                tv_profile_one_line_edit.setVisibility(View.GONE);
                iv_icon_one_line_edit.setVisibility(View.GONE);
                v_underline_second.setVisibility(View.GONE);

                // 수정 하단바
                ll_bottom_edit_container.setVisibility(View.GONE);

                // 프로파일 하단바
                ll_bottom_container.setVisibility(View.VISIBLE);

                // 프로파일 추가
                iv_add_profile_image.setVisibility(View.GONE);

                // Among the buttons set in this case, add friend and block are the ones left
                // visible besides close.
                civ_multi_profile_mine.setVisibility(View.GONE);

                rl_multi_container_other.setVisibility(View.GONE);
                rl_multi_container.setVisibility(View.GONE);

                // 친구 수정
                iv_friend_name_edit.setVisibility(View.GONE);

                // 프로파일 이미지
                civ_profile_image.setEnabled(true);
                civ_profile_image_other.setEnabled(true);

                iv_profile_background.setEnabled(true);

                civ_profile_image.setVisibility(View.INVISIBLE);
                civ_profile_image_other.setVisibility(View.VISIBLE);

                iv_bg_thumb.setVisibility(View.INVISIBLE);

                rl_profile_delete.setVisibility(View.GONE);
                rl_add_profile_image.setVisibility(View.GONE);
                cl_multi_profile_area.setVisibility(View.GONE);
                cl_multi_profile_area_other.setVisibility(View.GONE);
                break;
            // 차단해제 버튼 표시
            case BLOCK:
                // Same bottom-up chain as SOMEONE_ELSE. Among the actions only unblock is shown in
                // this mode.
                ConstraintSet blockSet = new ConstraintSet();
                blockSet.clone(cl_profile_container);
                blockSet.connect(R.id.tv_profile_real_explain, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                blockSet.connect(R.id.tv_profile_real_name, ConstraintSet.BOTTOM, R.id.tv_profile_real_explain, ConstraintSet.TOP, 0);
                blockSet.connect(R.id.civ_profile_image_other, ConstraintSet.BOTTOM, R.id.tv_profile_real_name, ConstraintSet.TOP, 0);
                blockSet.applyTo(cl_profile_container);

                // close 뷰
                rl_edit_close.setVisibility(View.VISIBLE);
                v_empty_close.setVisibility(View.VISIBLE);

                // 즐겨찾기 뷰
                rl_profile_fav.setVisibility(View.GONE);

                // 완료/취소 뷰
                tv_profile_edit_cancel.setVisibility(View.GONE);
                tv_profile_edit_save.setVisibility(View.GONE);
                tv_profile_edit_title.setVisibility(View.GONE);

                // 한줄소개 뷰
                rl_profile_write.setVisibility(View.GONE);
                rl_profile_edit.setVisibility(View.GONE);

                tv_profile_real_name.setVisibility(View.VISIBLE);
                tv_profile_real_explain.setVisibility(View.VISIBLE);

                // 즐겨찾기 버튼
                v_empty_fav.setVisibility(View.GONE);
                rl_my_fav.setVisibility(View.GONE);

                // 프로필 이미지 수정
                iv_edit_profile_image.setVisibility(View.GONE);

                // 전화뷰
                rl_profile_call.setVisibility(View.GONE);

                // 화상뷰
                rl_profile_video.setVisibility(View.GONE);

                // 친구추가
                rl_profile_add.setVisibility(View.GONE);

                // 차단
                rl_profile_block.setVisibility(View.GONE);

                // 차단해제
                rl_profile_unblock.setVisibility(View.VISIBLE);

                // 이름 수정
                rl_profile_name_edit_container.setVisibility(View.GONE);
                tv_profile_name_edit.setVisibility(View.GONE);
                iv_icon_name_edit.setVisibility(View.GONE);
                v_underline.setVisibility(View.GONE);

                // 한줄소개 수정
                rl_profile_one_line_edit_container.setVisibility(View.GONE);
                tv_profile_one_line_edit.setVisibility(View.GONE);
                iv_icon_one_line_edit.setVisibility(View.GONE);
                v_underline_second.setVisibility(View.GONE);

                // 수정 하단바
                ll_bottom_edit_container.setVisibility(View.GONE);

                // 프로파일 하단바
                ll_bottom_container.setVisibility(View.VISIBLE);

                // 프로파일 추가
                iv_add_profile_image.setVisibility(View.GONE);

                civ_multi_profile_mine.setVisibility(View.GONE);

                rl_multi_container_other.setVisibility(View.GONE);
                rl_multi_container.setVisibility(View.GONE);

                // 친구 수정
                iv_friend_name_edit.setVisibility(View.GONE);

                // 프로파일 이미지
                civ_profile_image.setEnabled(true);
                civ_profile_image_other.setEnabled(true);

                iv_profile_background.setEnabled(true);

                civ_profile_image.setVisibility(View.INVISIBLE);
                civ_profile_image_other.setVisibility(View.VISIBLE);
                iv_bg_thumb.setVisibility(View.INVISIBLE);

                rl_profile_delete.setVisibility(View.GONE);
                rl_add_profile_image.setVisibility(View.GONE);
                cl_multi_profile_area.setVisibility(View.GONE);
                cl_multi_profile_area_other.setVisibility(View.GONE);
                break;
            // 차단 버튼만 표시, 하단바 숨김
            case ADMIN:
                // Same chain again. rl_profile_block is made visible, but ll_bottom_container is
                // hidden further down in this case.
                ConstraintSet adminSet = new ConstraintSet();
                adminSet.clone(cl_profile_container);
                adminSet.connect(R.id.tv_profile_real_explain, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                adminSet.connect(R.id.tv_profile_real_name, ConstraintSet.BOTTOM, R.id.tv_profile_real_explain, ConstraintSet.TOP, 0);
                adminSet.connect(R.id.civ_profile_image_other, ConstraintSet.BOTTOM, R.id.tv_profile_real_name, ConstraintSet.TOP, 0);
                adminSet.applyTo(cl_profile_container);

                // close 뷰
                rl_edit_close.setVisibility(View.VISIBLE);
                v_empty_close.setVisibility(View.VISIBLE);

                // 즐겨찾기 뷰
                rl_profile_fav.setVisibility(View.GONE);

                // 완료/취소 뷰
                tv_profile_edit_cancel.setVisibility(View.GONE);
                tv_profile_edit_save.setVisibility(View.GONE);
                tv_profile_edit_title.setVisibility(View.GONE);

                // 한줄소개 뷰
                rl_profile_write.setVisibility(View.GONE);
                rl_profile_edit.setVisibility(View.GONE);

                tv_profile_real_name.setVisibility(View.VISIBLE);
                tv_profile_real_explain.setVisibility(View.VISIBLE);

                // 즐겨찾기 버튼
                v_empty_fav.setVisibility(View.GONE);
                rl_my_fav.setVisibility(View.GONE);

                // 프로필 이미지 수정
                iv_edit_profile_image.setVisibility(View.GONE);

                // 전화뷰
                rl_profile_call.setVisibility(View.GONE);

                // 화상뷰
                rl_profile_video.setVisibility(View.GONE);

                // 친구추가
                rl_profile_add.setVisibility(View.GONE);

                // 차단
                rl_profile_block.setVisibility(View.VISIBLE);

                // 차단해제
                rl_profile_unblock.setVisibility(View.GONE);

                // 이름 수정
                rl_profile_name_edit_container.setVisibility(View.GONE);
                tv_profile_name_edit.setVisibility(View.GONE);
                iv_icon_name_edit.setVisibility(View.GONE);
                v_underline.setVisibility(View.GONE);

                // 한줄소개 수정
                rl_profile_one_line_edit_container.setVisibility(View.GONE);
                tv_profile_one_line_edit.setVisibility(View.GONE);
                iv_icon_one_line_edit.setVisibility(View.GONE);
                v_underline_second.setVisibility(View.GONE);

                // 수정 하단바
                ll_bottom_edit_container.setVisibility(View.GONE);

                // 프로파일 하단바
                ll_bottom_container.setVisibility(View.GONE);

                // 프로파일 추가
                iv_add_profile_image.setVisibility(View.GONE);

                civ_multi_profile_mine.setVisibility(View.GONE);

                rl_multi_container_other.setVisibility(View.GONE);
                rl_multi_container.setVisibility(View.GONE);

                // 친구 수정
                iv_friend_name_edit.setVisibility(View.GONE);

                // 프로파일 이미지
                civ_profile_image.setEnabled(true);
                civ_profile_image_other.setEnabled(true);

                iv_profile_background.setEnabled(true);

                civ_profile_image.setVisibility(View.INVISIBLE);
                civ_profile_image_other.setVisibility(View.VISIBLE);
                iv_bg_thumb.setVisibility(View.INVISIBLE);

                rl_profile_delete.setVisibility(View.GONE);
                rl_add_profile_image.setVisibility(View.GONE);
                cl_multi_profile_area.setVisibility(View.GONE);
                cl_multi_profile_area_other.setVisibility(View.GONE);
                break;
            // Any other value leaves the views as initComponent set them.
            default:
                break;
        }
    }


    /**
     * MY_PROFILE fetches all my profiles, saves the list, main index, count and main wallpaper to
     * PTTSettings, stores them in MyProfileManager and posts them to myProfileData. Any other
     * value fetches the contact in myContact and refreshes ContactsManager, the bottom-sheet list
     * and the friend's wallpaper. Called from onCreate and after a sub-profile has been added.
     */
    private void showProfile(int myProfileNumber) {
        Log.d(TAG, "showProfile - " + myProfileNumber);
        if (myProfileNumber == MY_PROFILE) {
            ProvisionManager.getInstance(mContext).showMyProfile(new ProvisionManager.Listener() {

                @Override
                public void onResponse(final HttpResponse response) {
                    Log.d(TAG, "showProfile/onResponse - " + response.getCode());
                    // A response that arrives after destroy only calls finish.
                    if (isDESTROYED()) {
                        finish();
                    } else {

                        if (!response.isEOK()) {
                            Log.e(TAG, "showProfile - error!");
                            finish();
                        } else {

                            JSScsProfileRes profileRes = (JSScsProfileRes) response.getObject();
                            switch (response.getCode()) {
                                case 200:
                                    Log.d(TAG, "response/imageList : " + profileRes.getProfileList());
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfileArray(JSUtil.json2String(profileRes.getProfileList()));
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setMainProfileIndex(profileRes.getMainProfile());
                                    Log.d(TAG, "getMainProfileIndex - " + PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex());
                                    Log.d(TAG, "getCurrentProfileIndex - " + PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getCurrentProfileIndex());

                                    // Starts from an empty item. The loop keeps the last entry
                                    // whose index equals the main index, so with no match the main
                                    // wallpaper fields come from the empty item.
                                    JSScsProfileAllList mainProfile = new JSScsProfileAllList();
                                    for (JSScsProfileAllList item : profileRes.getProfileList()) {
                                        if (item.getProfileIndex().equals(PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex())) {
                                            mainProfile = item;
                                        }
                                    }

                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfileSize(profileRes.getProfileList().size());
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setMainWallpaper(mainProfile.getWallpaper());
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setWallType(mainProfile.getWallType());
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setDefaultWallNum(mainProfile.getDefaultWallNum());

                                    // The list is parsed back from the string just stored, not
                                    // taken from the response object.
                                    List<JSScsProfileAllList> myProfileListAll = JSUtil.jsonList2Object(PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getProfileArray(), JSScsProfileAllList[].class);

                                    if (myProfileListAll != null) {
                                        getMyProfileManager(FriendProfileActivity.this).insertProfile(myProfileListAll);
                                    }

                                    Log.v(TAG, "myProfileListAll : " + myProfileListAll.toString());

                                    // postValue delivers later on the main thread. The wallpaper
                                    // below is also set on the main thread, through the handler.
                                    getViewModel(FriendProfileActivity.this).myProfileData.postValue(getMyProfileManager(FriendProfileActivity.this).getMyProfileAll("showProfile"));

                                    getHandler(FriendProfileActivity.this).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (JSScsProfileAllList item : myProfileListAll) {

                                                // Only the profile whose index equals the current
                                                // index sets the wallpaper, and the loop stops at
                                                // the first match.
                                                if (item.getProfileIndex().intValue() == PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getCurrentProfileIndex()) {
                                                    setWallpaper(FriendProfileActivity.this, item.getWallType(), item.getDefaultWallNum(), item.getWallpaper(), "showProfile");
                                                    break;
                                                }
                                            }
                                        }
                                    });

                                    break;

                                // Other EOK codes show an error dialog 100 ms later, and
                                // confirming it closes the screen.
                                default:
                                    getHandler(FriendProfileActivity.this).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(getContext(FriendProfileActivity.this)).showDialog(FriendProfileActivity.this, null, getContext(FriendProfileActivity.this).getResources().getString(R.string.error_500_show_profile) + " -" + response.getCode(),
                                                    getContext(FriendProfileActivity.this).getResources().getString(R.string.common_button_confirm),
                                                    null, new CommonPopup.IPopupMsgListener() {
                                                        @Override
                                                        public void onPositiveClick() {
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onNagativeClick() {

                                                        }
                                                    });
                                        }
                                    }, 100);

                                    break;
                            }
                        }
                    }
                }
            });

        } else {
            // With no contact parsed from the intent, no request is sent and the screen keeps its
            // first state.
            if (myContact != null) {
                ProvisionManager.getInstance(mContext).showOtherProfile(myContact.getIuid(), myContact.getE164(), new ProvisionManager.Listener() {

                    @Override
                    public void onResponse(final HttpResponse response) {

                        Log.d(TAG, "showOtherProfile/onResponse - " + response.getCode());
                        if (isDESTROYED()) {
                            finish();
                        } else {

                            if (!response.isEOK()) {
                                Log.e(TAG, "showOtherProfile - error!");
                                finish();
                            } else {

                                final JSScsProfileRes jsonResponse = (JSScsProfileRes) response.getObject();

                                int code = response.getCode();
                                switch (code) {
                                    case 200:
                                        // Which of my profiles this contact sees is saved first.
                                        ContactsManager.getInstance(getContext(FriendProfileActivity.this)).targetProfileUpdate(jsonResponse.getTargetProfile(), jsonResponse.getIuid(), "showOtherProfile/onResponse");
                                        ContactObject newContact = new ContactObject();
                                        // When myContact exists, it is updated in place from the
                                        // reply and pushed to profileData, targetIndex and
                                        // changeCount, and newContact gets the same data. Without
                                        // myContact, newContact stays empty and is still passed to
                                        // updateFriend.
                                        if (getMyContact(FriendProfileActivity.this) != null) {
                                            getMyContact(FriendProfileActivity.this).set(jsonResponse);

                                            getViewModel(FriendProfileActivity.this).targetIndex.postValue(jsonResponse.getTargetProfile());
                                            getViewModel(FriendProfileActivity.this).profileData.postValue(getMyContact(FriendProfileActivity.this));
                                            getViewModel(FriendProfileActivity.this).changeCount.postValue(jsonResponse.getChangeCount());

                                            newContact.set(jsonResponse);
                                        }
                                        ContactsManager.getInstance(getContext(FriendProfileActivity.this)).updateFriend(newContact, "showOtherProfile/onResponse");
                                        PTTIntent.sendUITouchEvent(getContext(FriendProfileActivity.this), 8011, "showOtherProfile/onResponse");

                                        // Only a SOMEONE_ELSE view records the contact as unknown.
                                        if (myProfileNumber == SOMEONE_ELSE) {
                                            ContactsManager.getInstance(getContext(FriendProfileActivity.this)).putUnknown(newContact, "showOtherProfile/onResponse", true);
                                        }
                                        // The reply's profile list and its size go into the same
                                        // PTTSettings keys that the own-profile path writes. The
                                        // list is inserted into MyProfileManager below.
                                        PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setTargetIndex(jsonResponse.getTargetProfile());
                                        PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfileArray(JSUtil.json2String(jsonResponse.getProfileList()));
                                        PTTSettings.getInstance(getContext(FriendProfileActivity.this)).setProfileSize(jsonResponse.getProfileList().size());
                                        Log.d(TAG, "getProfileArray : " + PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getProfileArray());
                                        List<JSScsProfileAllList> profileAllList = JSUtil.jsonList2Object(PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getProfileArray(), JSScsProfileAllList[].class);

                                        List<ProfileObject> myProfileAll = getMyProfileManager(FriendProfileActivity.this).getMyProfileAll("showOtherProfile/onResponse");

                                        // A new list replaces the old one, so the check marks for
                                        // the bottom sheet are rebuilt from scratch.
                                        setDialogList(FriendProfileActivity.this, new ArrayList<ProfileObject>());

                                        getDialogList(FriendProfileActivity.this).addAll(myProfileAll);

                                        // One item is marked. With a change count of 0 it is the
                                        // item at my main index. With any other count, or a null
                                        // count, it is the item at the reply's target profile.
                                        // Example: count 0 and main index 1 mark profile 1; count
                                        // 2 and target 0 mark profile 0.
                                        for (ProfileObject item : getDialogList(FriendProfileActivity.this)) {
                                            if (jsonResponse.getChangeCount() != null) {
                                                if (jsonResponse.getChangeCount().intValue() == 0) {
                                                    Log.d(TAG, "not changed yet");
                                                    if (item.getProfileIndex() == PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex()) {
                                                        item.setCheckItem(true);
                                                    } else {
                                                        item.setCheckItem(false);
                                                    }

                                                } else {
                                                    Log.d(TAG, "already changed");
                                                    if (item.getProfileIndex() == jsonResponse.getTargetProfile().intValue()) {
                                                        item.setCheckItem(true);
                                                    } else {
                                                        item.setCheckItem(false);
                                                    }
                                                }
                                            } else {
                                                Log.e(TAG, "change count NULL!!");
                                                if (item.getProfileIndex() == jsonResponse.getTargetProfile().intValue()) {
                                                    item.setCheckItem(true);
                                                } else {
                                                    item.setCheckItem(false);
                                                }
                                            }
                                        }

                                        if (profileAllList != null) {
                                            getMyProfileManager(FriendProfileActivity.this).insertProfile(profileAllList);
                                        }

                                        // background change!
                                        getHandler(FriendProfileActivity.this).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                setWallpaper(FriendProfileActivity.this,
                                                        jsonResponse.getWallType(), jsonResponse.getDefaultWallNum(), jsonResponse.getWallpaper(), "showOtherProfile/onResponse");
                                            }
                                        });

                                        // Posting this list triggers the myImageData observer,
                                        // which puts the thumbnail and nickname of the profile
                                        // this friend sees into the strip.
                                        getViewModel(FriendProfileActivity.this).myImageData.postValue(profileAllList);


                                        break;

                                    // 204 and 400 are handled as a missing member: a toast,
                                    // notFoundUser in ContactsManager, and the screen closes.
                                    case 204:
                                    case 400:
                                        PopupManager.getInstance(getContext(FriendProfileActivity.this)).showToast(R.string.popup_no_member);
                                        ContactsManager.getInstance(getContext(FriendProfileActivity.this)).notFoundUser(getMyContact(FriendProfileActivity.this).getIuid(), "showOtherProfile - 204/400");
                                        finish();
                                        break;

                                    // 500 falls through to 403 and 404 and shows a delayed error
                                    // dialog that closes the screen. Other codes do nothing.
                                    case 500:

                                    case 403:
                                    case 404:
                                        getHandler(FriendProfileActivity.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                PopupManager.getInstance(getContext(FriendProfileActivity.this)).showDialog(FriendProfileActivity.this, null, getContext(FriendProfileActivity.this).getResources().getString(R.string.error_500_show_profile) + " -" + response.getCode(),
                                                        getContext(FriendProfileActivity.this).getResources().getString(R.string.common_button_confirm),
                                                        null, new CommonPopup.IPopupMsgListener() {
                                                            @Override
                                                            public void onPositiveClick() {
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onNagativeClick() {

                                                            }
                                                        });
                                            }
                                        }, 100);

                                        break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks for confirmation, then sends TYPE_ADD for the blocked contact. On 200 it marks the
     * contact added and not unknown, saves it and reopens the screen as MY_FRIEND with the
     * returned contact.
     */
    private void unBlockFriend() {

        Log.d(TAG, "blockFriend()");
        if (mViewModel.profileData.getValue() != null) {
            PopupManager.getInstance(mActivity).showDialog(mActivity, null,
                    mContext.getResources().getString(R.string.long_unblock_friend),
                    mActivity.getResources().getString(R.string.cancel),
                    mActivity.getResources().getString(R.string.unknown_friend_unblock), false,
                    new CommonPopup.IPopupMsgListener() {
                        @Override
                        public void onPositiveClick() {

                            // profileData is checked again, since it can change while the dialog
                            // is open.
                            if (getViewModel(FriendProfileActivity.this).profileData.getValue() != null) {
                                ProvisionManager.getInstance(getContext(FriendProfileActivity.this)).modifyFriend(ProvisionManager.TYPE_ADD,
                                        getViewModel(FriendProfileActivity.this).profileData.getValue().getIuid(),
                                        getViewModel(FriendProfileActivity.this).profileData.getValue().getName(),
                                        new ProvisionManager.Listener() {
                                            @Override
                                            public void onResponse(final HttpResponse response) {
                                                Log.d(TAG, "modifyFriend/response - " + response.getCode());

                                                if (!response.isEOK()) {
                                                    Toast.makeText(getContext(FriendProfileActivity.this), "error!", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    final JSScsContactValue result = (JSScsContactValue) response.getObject();
                                                    switch (response.getCode()) {
                                                        case 200:

                                                            final ContactObject contact = new ContactObject();

                                                            contact.setContactZzaltok(result);

                                                            getViewModel(FriendProfileActivity.this).profileData.getValue().setStatus(ProvisionManager.TYPE_ADD);
                                                            getViewModel(FriendProfileActivity.this).profileData.getValue().updateUnknown(false, "unBlockFriend/modifyFriend");

                                                            ContactsManager.getInstance(getContext(FriendProfileActivity.this)).updateFriendStatus(getViewModel(FriendProfileActivity.this).profileData.getValue(), ProvisionManager.TYPE_ADD, "ll_profile_block/onClick");
                                                            PTTIntent.startProfileActivity(getContext(FriendProfileActivity.this), contact, MY_FRIEND);
                                                            finish();
                                                            break;

                                                        case 204:
                                                            PopupManager.getInstance(getActivity(FriendProfileActivity.this)).showToast(R.string.loading_text_server_failed);
                                                            break;

                                                        default:
                                                            PopupManager.getInstance(getContext(FriendProfileActivity.this)).showToast("error!!");
                                                            Log.e(TAG, "Error! - " + response.getCode());
                                                            break;
                                                    }
                                                }
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onNagativeClick() {
                        }
                    });
        }
    }

    /**
     * Logs every code. Codes other than 200 are also toasted as the code followed by the label.
     */
    private void updateErrInfo(int code, String info) {
        Log.d(TAG, "|Http Response| " + code + " | " + info);

        if (code != 200) {
            Toast.makeText(mContext, code + info, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Registers every observer with this activity as the lifecycle owner. It must run after
     * initComponent, because the observers write to the view fields, and onCreate posts the first
     * values right after it.
     */
    public void initObserve() {
        // On a new contact it refreshes the layout and loads the big image for the mode. For
        // MY_FRIEND it also sets the favorite state and wallpaper and shows which of my profiles
        // the friend sees. Finally it pushes the name and message, which their own observers draw.
        mViewModel.profileData.observe(this, new Observer<ContactObject>() {
            @Override
            public void onChanged(ContactObject contactObject) {
                Log.d(TAG, "profileData/onChanged - " + contactObject.toString());
                refreshProfileState(FriendProfileActivity.this, "profileData/onChanged");

                if (getProfileType(FriendProfileActivity.this) == MY_PROFILE) {
                    Log.d(TAG, "profileData/onChanged - MY_PROFILE");
                    // My profile at the current index, read from MyProfileManager, supplies the
                    // thumbnail URL and default image.
                    ProfileObject myProfile = getMyProfileManager(FriendProfileActivity.this).getMyProfileForIndex(PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getCurrentProfileIndex(), "profileData/onChanged");
                    setProfileImage(FriendProfileActivity.this, getMyImage(FriendProfileActivity.this),
                            myProfile.getThumbUrl(),
                            myProfile.getDefaultImg(),
                            "profileData/MY_PROFILE");
                } else if (getProfileType(FriendProfileActivity.this) == MY_FRIEND) {
                    Log.d(TAG, "profileData/onChanged - MY_FRIEND");
                    // The favorite state is read with the same first argument, 1, that the star
                    // tap passes to FavoritesManager.update.
                    if(FavoritesManager.getInstance(getContext(FriendProfileActivity.this)).isFav(1, contactObject.getIuid())){
                        getViewModel(FriendProfileActivity.this).mFavorite.setValue(true);
                    }else{
                        getViewModel(FriendProfileActivity.this).mFavorite.setValue(false);
                    }
                    setProfileImage(FriendProfileActivity.this, getFriendMainImage(FriendProfileActivity.this),
                            contactObject.getThumbUrl(),
                            contactObject.getDefaultImageNum(),
                            "profileData/MY_FRIEND");

                        setWallpaper(FriendProfileActivity.this, contactObject.getWallType(), contactObject.getDefaultWallNum(), contactObject.getWallpaperUrl(), "profileData/MY_FRIEND");

                    Log.d(TAG, "checkChangeCount - " + contactObject.getChangeCount());
                    // With change count 1, the strip shows my profile whose index matches the
                    // friend's target. The loop writes the first profile for each non-matching
                    // item and stops at the match. Example: target 1 over profiles [0, 1] writes
                    // profile 0, then profile 1. With no match, the first profile stays.
                    if (contactObject.getChangeCount() == 1) {
                        if(getMyProfileList(FriendProfileActivity.this) != null) {
                            for (ProfileObject profileObject : getMyProfileList(FriendProfileActivity.this)) {
                                if (profileObject.getProfileIndex() == contactObject.getTargetProfile()) {
                                    setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                            profileObject.getThumbUrl(),
                                            profileObject.getDefaultImg(),
                                            "profileData/onChanged - getChangeCount == 1/MATCHED");

                                    getNickNameView(FriendProfileActivity.this).setText(profileObject.getNickName());
                                    break;
                                } else {
                                    setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                            getMyProfileList(FriendProfileActivity.this).get(0).getThumbUrl(),
                                            getMyProfileList(FriendProfileActivity.this).get(0).getDefaultImg(),
                                            "profileData/onChanged - getChangeCount == 1/NOT MATCHED");

                                    getNickNameView(FriendProfileActivity.this).setText(getMyProfileList(FriendProfileActivity.this).get(0).getNickName());
                                }
                            }
                        }else{
                            // Without the snapshot list, the first stored profile is used if one
                            // exists.
                            List<ProfileObject> fallbackList = getMyProfileManager(FriendProfileActivity.this).getMyProfileAll("profileData/onChanged");
                            if (fallbackList != null && !fallbackList.isEmpty()) {
                                setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                        fallbackList.get(0).getThumbUrl(),
                                        fallbackList.get(0).getDefaultImg(),
                                        "profileData/onChanged - mMyProfileList == 0");

                                getNickNameView(FriendProfileActivity.this).setText(fallbackList.get(0).getNickName());
                            }
                        }
                    } else {
                        // Any other change count shows the first profile of the snapshot.
                        setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                getMyProfileList(FriendProfileActivity.this).get(0).getThumbUrl(),
                                getMyProfileList(FriendProfileActivity.this).get(0).getDefaultImg(),
                                "profileData/onChanged - getChangeCount == 0");

                        getNickNameView(FriendProfileActivity.this).setText(getMyProfileList(FriendProfileActivity.this).get(0).getNickName());
                    }

                } else {
                    setProfileImage(FriendProfileActivity.this, getFriendMainImage(FriendProfileActivity.this),
                            contactObject.getThumbUrl(),
                            contactObject.getDefaultImageNum(),
                            "profileData/ELSE");
                }
                // Pushing the name and message triggers their observers, which write both the
                // shown views and the hidden edit copies.
                getViewModel(FriendProfileActivity.this).profileName.setValue(contactObject.getUserName());
                getViewModel(FriendProfileActivity.this).profileOneLine.setValue(contactObject.getStatusMessage());
            }
        });

        // Writes the name to the shown view and to the hidden edit copy. When checkModifyNickname
        // is true, it also saves the name to ContactsManager as the modified name.
        mViewModel.profileName.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String name) {
                Log.d(TAG, "profileName/onChanged - " + name);
                getNameView(FriendProfileActivity.this).setText(name);
                if(getViewModel(FriendProfileActivity.this).checkModifyNickname.getValue()!=null && getViewModel(FriendProfileActivity.this).checkModifyNickname.getValue()) {
                    ContactsManager.getInstance(getContext(FriendProfileActivity.this)).updateModifiedName(getViewModel(FriendProfileActivity.this).profileData.getValue().getIuid(), name,
                            "mViewModel.profileName.observe");
                }
                getNameBackupView(FriendProfileActivity.this).setText(name);
            }
        });
        mViewModel.profileOneLine.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String oneLine) {
                Log.d(TAG, "profileOneLine/onChange - " + oneLine);
                getOneLineView(FriendProfileActivity.this).setText(oneLine);
                getOneLineBackupView(FriendProfileActivity.this).setText(oneLine);

                // The line count is only known after layout, so the check is posted. If there is
                // more than one line, the text is cut to one line with an ellipsis and the expand
                // arrow is shown.
                getHandler(FriendProfileActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "checkLineCount : " + getOneLineView(FriendProfileActivity.this).getLineCount());
                        if (getOneLineView(FriendProfileActivity.this).getLineCount() > 1) {
                            getExpandView(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                            getOneLineView(FriendProfileActivity.this).setMaxLines(1);
                            getOneLineView(FriendProfileActivity.this).setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            getExpandView(FriendProfileActivity.this).setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        // Step 0 only refreshes the layout. Any other step opens the edit screen when
        // myProfileData has a value.
        mViewModel.stepEditMyProfile.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer step) {
                Log.d(TAG, "stepEditMyProfile/onChanged - " + step);
                if (step == 0) {
                    refreshProfileState(FriendProfileActivity.this, "stepEditMyProfile/onChanged");
                    return;
                }

                if (getViewModel(FriendProfileActivity.this).myProfileData.getValue() != null) {
                    PTTIntent.startProfileEditActivity(getActivity(FriendProfileActivity.this));
                } else {
                    Log.e(TAG, "stepEditMyProfile/onClick - error!!");
                }
            }
        });
        // True builds a new full-screen edit dialog for the kind in sortOfDialog, and false
        // dismisses the open one. A sortOfDialog of 0 builds nothing.
        mViewModel.openDialogStats.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean follow) {
                Log.d(TAG, "openDialogStats/onChanged - " + follow);
                if (follow) {
                    // sortOfDialog is unboxed here, so it must hold a value whenever the flag
                    // turns true.
                    if (getViewModel(FriendProfileActivity.this).sortOfDialog.getValue() == 0) {
                        return;
                    }
                    setEditDialog(FriendProfileActivity.this, new Dialog(getContext(FriendProfileActivity.this)));
                    getEditDialog(FriendProfileActivity.this).requestWindowFeature(Window.FEATURE_NO_TITLE);
                    getEditDialog(FriendProfileActivity.this).setContentView(R.layout.dialog_profile_edit);
                    getEditDialog(FriendProfileActivity.this).setCancelable(true);
                    WindowManager.LayoutParams lpEditDialog = new WindowManager.LayoutParams();
                    lpEditDialog.copyFrom(getEditDialog(FriendProfileActivity.this).getWindow().getAttributes());
                    lpEditDialog.width = (ViewGroup.LayoutParams.MATCH_PARENT);
                    lpEditDialog.height = (ViewGroup.LayoutParams.MATCH_PARENT);
                    // The window fills the screen and uses a dark see-through background color
                    // resource.
                    getEditDialog(FriendProfileActivity.this).getWindow().setBackgroundDrawableResource(R.color.color_cc000000);

                    final EditText etEditInput = getEditDialog(FriendProfileActivity.this).findViewById(R.id.et_edit_input);
                    // Enter is consumed, so the input gets no line breaks.
                    etEditInput.setOnKeyListener(new View.OnKeyListener() {
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_ENTER: {
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                    // The row with the friend's original name shows for the name dialog and is
                    // hidden for the one-line dialog below.
                    TextView titleFriendLastName = getEditDialog(FriendProfileActivity.this).findViewById(R.id.tv_title_friend_last_name);
                    titleFriendLastName.setVisibility(View.VISIBLE);
                    final TextView tvFriendLastName = getEditDialog(FriendProfileActivity.this).findViewById(R.id.tv_friend_last_name);
                    tvFriendLastName.setVisibility(View.VISIBLE);

                    if (getMyContact(FriendProfileActivity.this) != null) {
                        Log.e(TAG, "myContact - " + getMyContact(FriendProfileActivity.this).getName());
                        tvFriendLastName.setText(getMyContact(FriendProfileActivity.this).getName());
                    }
                    final TextView tvCheckTextCount = getEditDialog(FriendProfileActivity.this).findViewById(R.id.tv_check_text_count);

                    // Name mode: the field is filled from the hidden copy with the cursor at the
                    // end, and the counter reads like "7/20". The hint is the contact's unchanged
                    // user name, which confirm uses when the field is left empty.
                    if (getViewModel(FriendProfileActivity.this).sortOfDialog.getValue() == getNicknameDialogType(FriendProfileActivity.this)) {
                        if (getNameBackupView(FriendProfileActivity.this) != null) {
                            etEditInput.setText(getNameBackupView(FriendProfileActivity.this).getText());
                            etEditInput.setSelection(getNameBackupView(FriendProfileActivity.this).getText().length());
                            tvCheckTextCount.setText(getNameBackupView(FriendProfileActivity.this).getText().length() + "/20");
                        } else {
                            tvCheckTextCount.setText("0/20");
                        }
                        Utils.setHint(etEditInput, getMyContact(FriendProfileActivity.this).getUserNameNoChange());
                        // setFilters replaces any earlier filters, and the length filter caps
                        // input at 20 characters.
                        etEditInput.setFilters(new InputFilter[]{specialCharacterFilter, new InputFilter.LengthFilter(20)});
                        etEditInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.d(TAG, "s - " + s.toString());
                                tvCheckTextCount.setText(s.toString().length() + "/20");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                Log.d(TAG, "afterTextChanged");
                                // Whitespace-only text is cleared, so a name cannot be just
                                // spaces. setText runs this watcher again with empty text, and
                                // that second pass stops at the length check.
                                if (editable.toString().trim().isEmpty() && etEditInput.getText().length() != 0) {
                                    Log.e(TAG, "afterTextChanged - no Text!");
                                    etEditInput.setText("");
                                }
                            }
                        });
                    } else if (getViewModel(FriendProfileActivity.this).sortOfDialog.getValue() == getOneLineDialogType(FriendProfileActivity.this)) {
                        // One-line mode follows the same pattern with a 50-character limit and no
                        // name row.
                        titleFriendLastName.setVisibility(View.GONE);
                        tvFriendLastName.setVisibility(View.GONE);
                        if (getOneLineBackupView(FriendProfileActivity.this) != null) {
                            etEditInput.setText(getOneLineBackupView(FriendProfileActivity.this).getText());
                            etEditInput.setSelection(getOneLineBackupView(FriendProfileActivity.this).getText().length());
                            tvCheckTextCount.setText(getOneLineBackupView(FriendProfileActivity.this).getText().length() + "/50");
                        } else {
                            tvCheckTextCount.setText("0/50");
                        }
                        etEditInput.setFilters(new InputFilter[]{specialCharacterFilter, new InputFilter.LengthFilter(50)});
                        etEditInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.d(TAG, "s - " + s.toString());
                                tvCheckTextCount.setText(s.toString().length() + "/50");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (editable.toString().trim().isEmpty() && etEditInput.getText().length() != 0) {
                                    Log.e(TAG, "afterTextChanged - no Text!");
                                    etEditInput.setText("");
                                }
                            }
                        });
                    }

                    final ImageView ivEditClose = getEditDialog(FriendProfileActivity.this).findViewById(R.id.iv_edit_close);
                    ivEditClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getEditDialog(FriendProfileActivity.this).dismiss();
                        }
                    });


                    // Clears the field without closing the dialog.
                    final ImageView iv_edit_cancel = getEditDialog(FriendProfileActivity.this).findViewById(R.id.iv_edit_cancel);
                    iv_edit_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            etEditInput.setText("");
                        }
                    });

                    final Button btEditOk = getEditDialog(FriendProfileActivity.this).findViewById(R.id.bt_edit_confirm);
                    btEditOk.setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.activity_group_title_edit_save));
                    btEditOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Confirm writes the value back through the view model, and the
                            // observers update the screen.
                            if (getViewModel(FriendProfileActivity.this).sortOfDialog.getValue() == getNicknameDialogType(FriendProfileActivity.this)) {
                                // An empty name removes the modified name from ContactsManager and
                                // profileData, shows the hint text (the unchanged name) and closes
                                // the dialog.
                                if (etEditInput.getText().toString().length() == 0) {
                                    Log.d(TAG, "modifyname - Delete!!");
                                    ContactsManager.getInstance(getContext(FriendProfileActivity.this)).updateModifiedName(getViewModel(FriendProfileActivity.this).profileData.getValue().getIuid()
                                            , null, "mViewModel.profileName.observe");
                                    getViewModel(FriendProfileActivity.this).profileName.setValue(etEditInput.getHint().toString().trim());
                                    if (getViewModel(FriendProfileActivity.this).profileData.getValue() != null) {
                                        getViewModel(FriendProfileActivity.this).profileData.getValue().setModifiedName(null);
                                    }
                                    if (getEditDialog(FriendProfileActivity.this) != null) {
                                        getEditDialog(FriendProfileActivity.this).dismiss();
                                    }
                                    return;
                                }
                                // A nickname change is flagged only when the trimmed text differs
                                // from the contact's user name. The profileName observer and
                                // onBackPressed then save it.
                                if (!etEditInput.getText().toString().trim().equals(getViewModel(FriendProfileActivity.this).profileData.getValue().getUserName())) {
                                    getViewModel(FriendProfileActivity.this).checkModifyNickname.setValue(true);
                                }
                                getViewModel(FriendProfileActivity.this).profileName.setValue(etEditInput.getText().toString().trim());
                            } else if (getViewModel(FriendProfileActivity.this).sortOfDialog.getValue() == getOneLineDialogType(FriendProfileActivity.this)) {
                                getViewModel(FriendProfileActivity.this).profileOneLine.setValue(etEditInput.getText().toString().trim());
                            }
                            getEditDialog(FriendProfileActivity.this).dismiss();
                        }
                    });

                    // Focus and the soft keyboard are requested 100 ms later, once the dialog is
                    // showing.
                    getHandler(FriendProfileActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etEditInput.clearFocus();
                            etEditInput.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(etEditInput, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 100);
                    // The layout params are applied to the window after show.
                    getEditDialog(FriendProfileActivity.this).show();
                    getEditDialog(FriendProfileActivity.this).getWindow().setAttributes(lpEditDialog);

                } else {
                    if (getEditDialog(FriendProfileActivity.this) != null && getEditDialog(FriendProfileActivity.this).isShowing()) {
                        getEditDialog(FriendProfileActivity.this).dismiss();
                    }
                }
            }
        });
        // A cropped thumbnail is shown directly. Null falls back to the saved thumbnail URL with
        // the contact's default number.
        mViewModel.thumResultImage.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmapThumbImage) {
                Log.d(TAG, "thumResultImage/onChanged - " + bitmapThumbImage);
                if (bitmapThumbImage != null) {
                        getMyImage(FriendProfileActivity.this).setImageBitmap(getViewModel(FriendProfileActivity.this).thumResultImage.getValue());
                } else {
                            setProfileImage(FriendProfileActivity.this, getMyImage(FriendProfileActivity.this),
                                    PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getProfilePhotoThum(),
                                    getViewModel(FriendProfileActivity.this).profileData.getValue().getDefaultImageNum(),
                                    "thumResultImage/onChanged");
                }
            }
        });

        // A picked background bitmap is shown as the background drawable, with its overlay
        // visible. Null does nothing.
        mViewModel.mBackImageResult.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bgBitmap) {
                Log.d(TAG, "mBackImageResult/onChanged - " + bgBitmap);
                if (bgBitmap != null) {
                    BitmapDrawable background = new BitmapDrawable(getResources(), bgBitmap);
                    getBackImageLayout(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                    getBackImageView(FriendProfileActivity.this).setImageDrawable(background);
                }
            }
        });
        // A new default background number drops any picked background file, hides the overlay and
        // shows the built-in pf_bg drawable.
        mViewModel.mBackDefaultImgNum.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer defaultImgNum) {
                Log.d(TAG, "mBackDefaultImgNum/onChanged - " + defaultImgNum);
                getViewModel(FriendProfileActivity.this).mBackImage.setValue(null);
                getBackImageLayout(FriendProfileActivity.this).setVisibility(View.GONE);
                getBackImageView(FriendProfileActivity.this).setImageDrawable(getContext(FriendProfileActivity.this).getResources().getDrawable(R.drawable.pf_bg));
            }
        });
        // Choosing a default profile number drops both picked files and shows that default
        // thumbnail, so editProfile sends picType 2.
        mViewModel.mDefaultImgNum.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer defaultImgNum) {
                getViewModel(FriendProfileActivity.this).thumOutFile.setValue(null);
                getViewModel(FriendProfileActivity.this).orgOutFile.setValue(null);
                BitmapDrawable drawable = Utils.getDrawableThumb(getContext(FriendProfileActivity.this), defaultImgNum);
                getMyImage(FriendProfileActivity.this).setImageBitmap(drawable.getBitmap());
            }
        });
        // The star's activated state follows the favorite flag.
        mViewModel.mFavorite.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFav) {
                getFavoriteView(FriendProfileActivity.this).setActivated(isFav);
            }
        });
        // For MY_FRIEND it shows in the strip the profile of mine that this friend sees, chosen by
        // change count, and then updates the strip icon. For my own profile it refreshes the main
        // badge and the set-main button.
        mViewModel.myImageData.observe(this, new Observer<List<JSScsProfileAllList>>() {
            @Override
            public void onChanged(List<JSScsProfileAllList> jsScsProfileAllLists) {
                List<ProfileObject> myProfileListAll = getMyProfileManager(FriendProfileActivity.this).getMyProfileAll("myImageData/onChanged");
                if (getProfileType(FriendProfileActivity.this) == MY_FRIEND) {
                    if (myProfileListAll != null) {
                        for (ProfileObject profileObject : myProfileListAll) {
                            // A missing target index finishes the screen, and continue skips the
                            // rest of the loop body for this item.
                            if (getViewModel(FriendProfileActivity.this).targetIndex.getValue() == null) {
                                Log.e(TAG, "targetIndex - error!!");
                                finish();
                                continue;
                            }
                            if (getViewModel(FriendProfileActivity.this).changeCount.getValue() != null) {
                                // With count 0 the friend sees my main profile; otherwise the
                                // target index decides. Example: count 0 with main 0 picks profile
                                // 0; count 1 with target 1 picks profile 1.
                                if (getViewModel(FriendProfileActivity.this).changeCount.getValue() == 0) {
                                    if (profileObject.getProfileIndex() == PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex()) {
                                        setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                                profileObject.getThumbUrl(),
                                                profileObject.getDefaultImg(),
                                                "myImageData/onChanged - MY_FRIEND/1");
                                        getNickNameView(FriendProfileActivity.this).setText(profileObject.getNickName());
                                    }
                                } else {
                                    if (profileObject.getProfileIndex() == getViewModel(FriendProfileActivity.this).targetIndex.getValue()) {
                                        setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                                profileObject.getThumbUrl(),
                                                profileObject.getDefaultImg(),
                                                "myImageData/onChanged - MY_FRIEND/2");
                                        getNickNameView(FriendProfileActivity.this).setText(profileObject.getNickName());
                                    }
                                }
                            } else {
                                if (profileObject.getProfileIndex() == getViewModel(FriendProfileActivity.this).targetIndex.getValue()) {
                                    setProfileImage(FriendProfileActivity.this, getFriendSubImage(FriendProfileActivity.this),
                                            profileObject.getThumbUrl(),
                                            profileObject.getDefaultImg(),
                                            "myImageData/onChanged - MY_FRIEND/2");
                                    getNickNameView(FriendProfileActivity.this).setText(profileObject.getNickName());
                                }
                            }
                        }
                    } else {
                        Log.e(TAG, "error - myProfileListAll NULL!!!");
                        finish();
                    }

                    setMultiProfileTextOther();
                } else {
                    // On my own profile this comes from set as main; the title and the set button
                    // follow the new main index.
                    setMultiProfileText();
                }
            }
        });
        // Only logs here. onBackPressed reads the value to decide whether to broadcast.
        mViewModel.checkChangeProfile.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean change) {
                Log.d(TAG, "checkChangeProfile - " + change);
            }
        });
        // Splits my profiles into the current one and the rest. The current one sets the big
        // image, name, message, wallpaper, main badge and mainProfile. The rest fill the left and
        // right slots in list order.
        mViewModel.myProfileData.observe(this, new Observer<List<ProfileObject>>() {
            @Override
            public void onChanged(List<ProfileObject> profileObjects) {
                List<ProfileObject> notCurrentList = new ArrayList<>();
                if (getProfileType(FriendProfileActivity.this) == MY_PROFILE) {
                    Log.d(TAG, "myProfileData/onChanged/profileObjects.size() - " + profileObjects.size());
                    refreshProfileState(FriendProfileActivity.this, "myProfileData/onChanged");
                    for (ProfileObject profileObject : profileObjects) {
                        Log.v(TAG, "myProfileData/getProfileIndex - " + profileObject.getProfileIndex());
                        if (profileObject.getProfileIndex() == PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getCurrentProfileIndex()) {
                            setProfileImage(FriendProfileActivity.this, getMyImage(FriendProfileActivity.this),
                                    profileObject.getThumbUrl(),
                                    profileObject.getDefaultImg(),
                                    "myProfileData/onChanged - " + profileObject.getProfileIndex());
                            getViewModel(FriendProfileActivity.this).profileName.setValue(profileObject.getNickName());
                            getViewModel(FriendProfileActivity.this).profileOneLine.setValue(profileObject.getStatusMessage());
                            setWallpaper(FriendProfileActivity.this, profileObject.getWallType(), profileObject.getDefaultWallNum(), profileObject.getWallpaper(), "myProfileData/onChanged");

                            if (PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex() == profileObject.getProfileIndex()) {
                                getMainProfileBadge(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                            } else {
                                getMainProfileBadge(FriendProfileActivity.this).setVisibility(View.GONE);
                            }
                            if (getViewModel(FriendProfileActivity.this).mainProfile != null) {
                                getViewModel(FriendProfileActivity.this).mainProfile.setValue(profileObject);
                            }
                        } else {
                            notCurrentList.add(profileObject);
                        }
                    }
                    DateUtil.d(TAG, "observe");
                    // No other profiles leaves the slots untouched. One fills the left slot, two
                    // fill both, and three or more only log.
                    int notCurrentSize = notCurrentList.size();
                    switch (notCurrentSize) {
                        case 0:
                            break;
                        case 1:
                            setProfileImage(FriendProfileActivity.this, getLeftSubImage(FriendProfileActivity.this),
                                    notCurrentList.get(0).getThumbUrl(),
                                    notCurrentList.get(0).getDefaultImg(),
                                    "left_sub_image");
                            getLeftNameView(FriendProfileActivity.this).setText(notCurrentList.get(0).getNickName());
                            getViewModel(FriendProfileActivity.this).leftProfile.setValue(notCurrentList.get(0));

                            // The slot holding my main profile gets the main mark and the normal
                            // profile title; any other slot gets the multi-profile title.
                            if (PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex() == notCurrentList.get(0).getProfileIndex()) {
                                getLeftMainMark(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                                getLeftTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.normal_profile_title));
                            } else {
                                getLeftMainMark(FriendProfileActivity.this).setVisibility(View.GONE);
                                getLeftTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.multi_profile_title));
                            }
                            break;
                        case 2:
                            setProfileImage(FriendProfileActivity.this, getLeftSubImage(FriendProfileActivity.this),
                                    notCurrentList.get(0).getThumbUrl(),
                                    notCurrentList.get(0).getDefaultImg(),
                                    "left_sub_image");
                            getLeftNameView(FriendProfileActivity.this).setText(notCurrentList.get(0).getNickName());
                            getViewModel(FriendProfileActivity.this).leftProfile.setValue(notCurrentList.get(0));
                            Log.d(TAG, "check1 : " + PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex());
                            Log.d(TAG, "check2 : " + notCurrentList.get(0).getProfileIndex());
                            Log.d(TAG, "check3 : " + notCurrentList.get(1).getProfileIndex());
                            if (PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex() == notCurrentList.get(0).getProfileIndex()) {
                                getLeftMainMark(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                                getLeftTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.normal_profile_title));
                            } else {
                                getLeftMainMark(FriendProfileActivity.this).setVisibility(View.GONE);
                                getLeftTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.multi_profile_title));
                            }
                            setProfileImage(FriendProfileActivity.this, getRightSubImage(FriendProfileActivity.this),
                                    notCurrentList.get(1).getThumbUrl(),
                                    notCurrentList.get(1).getDefaultImg(),
                                    "right_sub_image");
                            getRightNameView(FriendProfileActivity.this).setText(notCurrentList.get(1).getNickName());
                            getViewModel(FriendProfileActivity.this).rightProfile.setValue(notCurrentList.get(1));

                            if (PTTSettings.getInstance(getContext(FriendProfileActivity.this)).getMainProfileIndex() == notCurrentList.get(1).getProfileIndex()) {
                                getRightMainMark(FriendProfileActivity.this).setVisibility(View.VISIBLE);
                                getRightTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.normal_profile_title));
                            } else {
                                getRightMainMark(FriendProfileActivity.this).setVisibility(View.GONE);
                                getRightTitleView(FriendProfileActivity.this).setText(getContext(FriendProfileActivity.this).getResources().getString(R.string.multi_profile_title));
                            }
                            break;
                        default:
                            Log.e(TAG, "notCurrentList Not Exist!");
                            break;
                    }
                }
            }
        });
    }

    /**
     * From the main list, it returns the contact as JSON, with target index, change count and any
     * modified name, plus the position and favorite flag, then finishes without calling super.
     * Otherwise, my own profile broadcasts 8015 when the main profile changed, a friend's profile
     * sets RESULT_CANCELED, and super handles back.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // 20001: opened from the main list (MAIN_TO_CLICK)
        if (requestCode == MAIN_TO_CLICK) {
            Log.d(TAG, "onBackPressed : requestCode == MAIN_TO_CLICK");
            Log.d(TAG, "onBackPressed/checkIsFav - " + checkIsFav);
            Intent back = new Intent();
            ContactObject contactObject = new ContactObject();
            // The new object is replaced at once by profileData's value, so the setters below
            // change that shared object.
            contactObject = mViewModel.profileData.getValue();
            if (mViewModel.targetIndex.getValue() != null && mViewModel.changeCount.getValue() != null) {
                Log.d(TAG, "onBackPressed/targetIndex - " + mViewModel.targetIndex.getValue());
                Log.d(TAG, "onBackPressed/changeCount - " + mViewModel.changeCount.getValue());
                contactObject.setTargetProfile(mViewModel.targetIndex.getValue());
                contactObject.setChangeCount(mViewModel.changeCount.getValue());
            }
            // A changed nickname is saved to ContactsManager and put into the returned contact.
            if(mViewModel.checkModifyNickname.getValue() != null && mViewModel.checkModifyNickname.getValue() == true) {
                /* modified nickname */
                if(mViewModel.profileName.getValue() != null) {
                    Log.d(TAG, "modifiedname exist!");
                    ContactsManager.getInstance(mContext).updateModifiedName(mViewModel.profileData.getValue().getIuid(), mViewModel.profileName.getValue(), "onBackPressed");
                    contactObject.setModifiedName(mViewModel.profileName.getValue());
                } else {
                    Log.e(TAG, "onBackPressed - error");
                }
            }
            // These extra names must match what the screen that used MAIN_TO_CLICK reads.
            back.putExtra("com.ti2.zzaltok.extra.CONTACT_DATA", JSUtil.json2String(contactObject));
            back.putExtra("positionResult", myPosition);
            back.putExtra("checkIsFav", checkIsFav);
            setResult(RESULT_OK, back);
            finish();
            return;
        }
        if (profileType == MY_PROFILE) {
            // stepEditMyProfile is unboxed here, so it needs a value. The broadcast goes out when
            // the edit step is not 1 and checkChangeProfile is true, which tv_set_main_profile
            // sets.
            if(mViewModel.stepEditMyProfile.getValue() != 1 && mViewModel.checkChangeProfile.getValue() != null && mViewModel.checkChangeProfile.getValue()) {
                /* own profile was changed */
                PTTIntent.sendUITouchEvent(mContext, 8015, "onBackPressed/checkChangeProfile");
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    /**
     * Routes the results of the picker, camera and crop flow, the profile edit screen, the
     * wallpaper and image viewers, and sub-profile creation. Picker and camera results go to
     * procImageCrop, and the crop result goes to setPathToFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult/requestCode : " + requestCode + ", resultCode : " + resultCode + ", data : " + data);
        switch (requestCode) {
            case 10031: {
                Log.d(TAG, "onActivityResult - REQCD_SELECT_PHOTO");
                if (resultCode != RESULT_OK) {
                    Log.e(TAG, "procREQCD_SELECT_MEDIA() - resultCode != RESULT_OK");
                    return;
                }

                // The picker returns a JSON array in the PHOTO extra, and only the first image is
                // cropped.
                List<MediaUtil.MyImage> imageList = JSUtil.jsonList2Object(data.getStringExtra("com.ti2.zzaltok.extra.PHOTO"), MediaUtil.MyImage[].class);
                if (imageList == null) {
                    Log.e(TAG,"procREQCD_SELECT_MEDIA() - imageList is NULL!");
                    return;
                }

                procImageCrop(imageList.get(0).path, "onActivityResult/PTTDefine.REQCD_SELECT_PHOTO");
                break;
            }
            case 10040: {
                Log.d(TAG, "onActivityResult - REQCD_START_CAMERA");
                if (resultCode != RESULT_OK) {
                    Log.e(TAG,"resultCode != RESULT_OK");
                    return;
                }

                // The camera returns one image in EXTRA_MY_IMAGE. It is wrapped in a list to
                // follow the picker's path.
                MediaUtil.MyImage image = JSUtil.json2Object(data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE), MediaUtil.MyImage.class);
                if (image == null) {
                    Log.e(TAG,"image is NULL!");
                    return;
                }

                List<MediaUtil.MyImage> imageList = new ArrayList<>();
                imageList.add(image);
                Log.d(TAG, "REQCD_START_CAMERA/imageList - " + imageList.toString());
                procImageCrop(imageList.get(0).path, "onActivityResult/PTTDefine.REQCD_START_CAMERA");
                break;
            }
            case FriendProfileEditActivity.EDIT_PROFILE: {
                Log.d(TAG, "onActivityResult - EDIT_PROFILE");
                // Back from the edit screen, the arrow is reset to point down and shown only when
                // the message takes more than one line.
                iv_too_long_one_line.setImageDrawable(getResources().getDrawable(R.drawable.profile_arrow_down));

                if(tv_profile_real_explain.getLineCount() > 1) {
                    iv_too_long_one_line.setVisibility(View.VISIBLE);
                } else {
                    iv_too_long_one_line.setVisibility(View.GONE);
                }
                break;
            }
            // A changed wallpaper comes back as JSON in background_change and is redrawn through
            // makeBackgroundImage.
            case WallPaperViewerActivity.SHOW_WALLPAPER_ALL: {
                Log.d(TAG, "onActivityResult - SHOW_WALLPAPER_ALL");
                if (resultCode == RESULT_OK) {
                   if(data.getStringExtra("background_change") != null) {
                        JSScsWallPaper wallpaper = JSUtil.json2Object(data.getStringExtra("background_change"), JSScsWallPaper.class);
                        makeBackgroundImage(wallpaper.getWallType(), wallpaper.getDefaultWallNum(), wallpaper.getWallPaper(), "onActivityResult - ProfileViewerActivity.SHOW_WALLPAPER_ALL");
                    } else {
                       Log.e(TAG, "onActivityResult - NOT background_change!!");
                   }
                }
                break;
            }
            case ProfileImageViewerActivity.SHOW_PROFILE_IMAGE_ALL: {
                Log.d(TAG, "onActivityResult - SHOW_PROFILE_IMAGE_ALL");
                if (resultCode == RESULT_OK) {
                    if(data.getStringExtra("image_change") != null) {
                        // A changed picture comes back as JSON in image_change and is drawn on my
                        // own image view.
                        JSScsShowProfileListRes thumbnail = JSUtil.json2Object(data.getStringExtra("image_change"), JSScsShowProfileListRes.class);
                        // picture type 1: image from a URL, otherwise a built-in default image
                        if (thumbnail.getPicType() == 1) {
                            setImageAtView(civ_profile_image, thumbnail.getThumbUrl(), thumbnail.getDefaultImg(), "onActivityResult - SHOW_PROFILE_IMAGE_ALL");
                        } else {
                            BitmapDrawable drawable = Utils.getDrawableThumb(mContext, thumbnail.getDefaultImg());

                            civ_profile_image.setImageBitmap(drawable.getBitmap());
                        }
                    } else {
                        Log.e(TAG, "onActivityResult - NOT background_change!!");
                    }
                }
                break;
            }
            // After a sub-profile is created, showProfile reloads the data for the current mode.
            case FriendSubProfileActivity.ADD_SUB_PROFILE: {
                Log.d(TAG, "onActivityResult - ADD_SUB_PROFILE");
                showProfile(profileType);
                break;
            }
            case 10081: {
                Log.d(TAG, "onActivityResult - REQCD_CROP_PHOTO");
                if (resultCode != RESULT_OK) {
                    Log.e(TAG, "REQCD_CROP_PHOTO() - resultCode != RESULT_OK");
                    return;
                }

                MediaUtil.MyImage image = JSUtil.json2Object(data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE), MediaUtil.MyImage.class);
                if (image == null) {
                    Log.e(TAG, "REQCD_CROP_PHOTO() - imageList is NULL!");
                    return;
                }

                // setPathToFile turns the cropped path into upload files, using the
                // modifyImageType stored when the source dialog opened.
                setPathToFile(image.path);
                break;
            }
        }
    }

    /**
     * Each case maps one or more view ids to an action. Ids not listed fall to default and do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_profile_image_other:
            case R.id.civ_profile_image:
                Log.d(TAG, "onClick/civ_profile_image");
                // Debounce. The time is stored before the check, so rapid taps keep pushing the
                // window forward. Example: taps at 0, 600 and 1700 ms drop the 600 tap, and the
                // 1700 tap goes through because it comes 1100 ms after the 600 tap.
                long newTime = SystemClock.uptimeMillis();
                long interval = newTime - mLastClickTime;
                //중복 클릭 금지
                mLastClickTime = newTime;
                if (interval < 1 * 1000) {
                    Log.e(TAG, "onClick - civ_profile_image_other / TOO FAST!!");
                    return;
                }

                // 10003, 10004, 10005: neither my own profile nor a friend's
                if (profileType != SOMEONE_ELSE && profileType != BLOCK && profileType != ADMIN) {

                    // My own profile sends the current index and a friend sends null. On 200 the
                    // image viewer opens.
                    Integer targetIndex = null;
                    // 10001: my own profile
                    if (profileType == MY_PROFILE) {
                        targetIndex = PTTSettings.getInstance(mContext).getCurrentProfileIndex();
                    }
                    ProvisionManager.getInstance(mContext).showProfileImageList(myContact.getIuid(), targetIndex, new ProvisionManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            Log.d(TAG, "showProfileImageList/onResponse : " + response.getCode());
                            // A response that isFAIL reports is dropped after a log line.
                            if (response.isFAIL()) {
                                Log.e(TAG, "error!");
                                return;
                            }

                            JSScsShowProfileListRes jsRes = (JSScsShowProfileListRes) response.getObject();
                            switch (response.getCode()) {
                                case 200:
                                    Log.d(TAG, "JSScsShowProfileListRes : " + jsRes.toString());
                                    PTTIntent.startProfileImageViewerActivity(FriendProfileActivity.getActivity(FriendProfileActivity.this),
                                            FriendProfileActivity.getMyContact(FriendProfileActivity.this), jsRes);
                                    break;
                                case 204:
                                case 400:
                                    PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                            showToast(FriendProfileActivity.getContext(FriendProfileActivity.this).getResources().getString(R.string.error_500_show_profile));
                                    break;
                                default:
                                    PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                            showToast("error!!");
                                    break;
                            }
                        }
                    });
                } else {
                    Log.e(TAG, "onClick - civ_profile_image - not me or friend");
                }
                break;
            case R.id.civ_multi_profile_mine:
            case R.id.iv_my_multi_profile_other:
                Log.d(TAG, "onClick - iv_my_multi_profile_other");
                if (mDialogList != null) {
                    Log.d(TAG, "civ_multi_profile_mine/check - " + mDialogList.toString());
                    if (mDialogList.size() == 0) {
                        Log.e(TAG, "mDialogList.size() == 0");
                        mDialogList.addAll(mProfileManager.getMyProfileList("onClick - iv_my_multi_profile_other"));
                    }
                    mProfileListDialog = new SubProfileBottomDialog(mContext, mDialogList);
                    mProfileListDialog.show(getSupportFragmentManager(), TAG);
                    mProfileListDialog.setListenerClose(new SubProfileBottomDialog.OnCloseModal() {
                        @Override
                        public void onCloseModal() {
                            FriendProfileActivity.getProfileListDialog(FriendProfileActivity.this).dismiss();
                        }
                    });
                    mProfileListDialog.setListener(new SubProfileBottomDialog.OnClickListener() {
                        @Override
                        public void onChangeProfile(ProfileObject changeProfile) {
                            Log.d(TAG, "onChangeProfile : " + changeProfile.getNickName());

                            if (FriendProfileActivity.getProfileType(FriendProfileActivity.this) != MY_PROFILE) {
                                if(FriendProfileActivity.getViewModel(FriendProfileActivity.this) != null) {
                                    if(FriendProfileActivity.getViewModel(FriendProfileActivity.this).targetIndex != null){
                                        if(changeProfile.getProfileIndex() == FriendProfileActivity.getViewModel(FriendProfileActivity.this).targetIndex.getValue()) {
                                            Log.e(TAG, "onChangeProfile - Already Same Profile!!");
                                            return;
                                        }
                                    }
                                }
                            }

                            // On 200 the new choice is saved to PTTSettings, ContactsManager and
                            // the view model with change count 1, and the sheet and the strip are
                            // redrawn on the main thread.
                            ProvisionManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).profileChange(FriendProfileActivity.getMyContact(FriendProfileActivity.this).getIuid(), changeProfile.getProfileIndex(), new ProvisionManager.Listener() {
                                @Override
                                public void onResponse(HttpResponse response) {
                                    Log.d(TAG, "profileChange/onResponse - " + response.getCode());

                                    if (isDESTROYED()) {
                                        finish();
                                        return;
                                    }

                                    if (response.isEOK()) {
                                        switch (response.getCode()) {
                                            case 200:
                                                PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                                        showToast(FriendProfileActivity.getContext(FriendProfileActivity.this).getString(R.string.select_multi_profile));
                                                PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setChangeProfile(1);
                                                JSScsProfileChangeRes jsRes = (JSScsProfileChangeRes) response.getObject();

                                                ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).targetProfileUpdate(jsRes.getProfileIndex(), jsRes.getContactIuid(), "profileChange/onResponse");
                                                PTTIntent.sendUITouchEvent(FriendProfileActivity.getContext(FriendProfileActivity.this), 8015, "onChangeProfile");

                                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).targetIndex.postValue(jsRes.getProfileIndex());
                                                ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).updateChangeCount(jsRes.getContactIuid(), 1, "profileChange/onResponse");

                                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).changeCount.postValue(1);

                                                PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setTargetIndex(jsRes.getProfileIndex());

                                                // On the main thread it marks the sheet items again
                                                // against the saved target index, refreshes the
                                                // adapter if there is one, and updates the strip
                                                // image and nickname.
                                                FriendProfileActivity.getHandler(FriendProfileActivity.this).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if(FriendProfileActivity.getDialogList(FriendProfileActivity.this) != null) {
                                                            for(ProfileObject item : FriendProfileActivity.getDialogList(FriendProfileActivity.this)) {
                                                                if(item.getProfileIndex() == PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getTargetIndex()) {
                                                                    item.setCheckItem(true);
                                                                } else {
                                                                    item.setCheckItem(false);
                                                                }
                                                            }
                                                            if(FriendProfileActivity.getProfileListDialog(FriendProfileActivity.this).adapter != null) {
                                                                FriendProfileActivity.getProfileListDialog(FriendProfileActivity.this).adapter.setData(FriendProfileActivity.getDialogList(FriendProfileActivity.this));
                                                                FriendProfileActivity.getProfileListDialog(FriendProfileActivity.this).adapter.notifyDataSetChanged();
                                                            }
                                                        }

                                                        FriendProfileActivity.setProfileImage(FriendProfileActivity.this, FriendProfileActivity.getFriendSubImage(FriendProfileActivity.this), changeProfile.getThumbUrl(), changeProfile.getDefaultImg(), "profileChange - 200");
                                                        FriendProfileActivity.getNickNameView(FriendProfileActivity.this).setText(changeProfile.getNickName());
                                                    }
                                                });
                                                break;
                                            default:
                                                PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                                        showToast("error! - " + response.getCode());
                                                break;

                                        }

                                    } else {
                                        Log.e(TAG, "profileChange - error!");
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    Log.e(TAG, "error! - myImageData/getValue NULL!!");
                    PopupManager.getInstance(mContext).
                            showToast(mContext.getResources().getString(R.string.error_unknown));
                }
                break;
            case R.id.ll_bottom_container:
                Log.d(TAG, "onClick - ll_bottom_container");
                break;
            case R.id.iv_profile_background:
                Log.d(TAG, "onClick - iv_profile_background");

                // Shares mLastClickTime with the profile image tap.
                long backgroundTapTime = SystemClock.uptimeMillis();
                long backgroundInterval = backgroundTapTime - mLastClickTime;
                //중복 클릭 금지
                mLastClickTime = backgroundTapTime;
                if (backgroundInterval < 1 * 1000) {
                    Log.e(TAG, "onClick - iv_profile_background / TOO FAST!!");
                    return;
                }

                // 10003, 10004, 10005: neither my own profile nor a friend's
                if (profileType != SOMEONE_ELSE && profileType != BLOCK && profileType != ADMIN) {
                    Integer targetIndex = null;
                    // 10001: my own profile
                    if (profileType == MY_PROFILE) {
                        targetIndex = PTTSettings.getInstance(mContext).getCurrentProfileIndex();
                    }
                    // My own profile sends the current index and a friend sends null. On 200 the
                    // wallpaper viewer opens.
                    ProvisionManager.getInstance(mContext).showWallPaperList(myContact.getIuid(), targetIndex, new ProvisionManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            Log.d(TAG, "showWallPaperList/onResponse : " + response.getCode());
                            if (response.isFAIL()) {
                                Log.e(TAG, "error!");
                                return;
                            }

                            JSScsShowWallPaperListRes jsRes = (JSScsShowWallPaperListRes) response.getObject();
                            switch (response.getCode()) {
                                case 200:
                                    Log.d(TAG, "JSScsShowWallPaperListRes : " + jsRes.toString());
                                    PTTIntent.startWallPaperViewerActivity(FriendProfileActivity.getActivity(FriendProfileActivity.this),
                                            FriendProfileActivity.getMyContact(FriendProfileActivity.this), jsRes);
                                    break;
                                case 400:
                                    PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                            showToast(FriendProfileActivity.getContext(FriendProfileActivity.this).getResources().getString(R.string.error_500_show_profile));
                                    break;
                                default:
                                    PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                            showToast(FriendProfileActivity.getContext(FriendProfileActivity.this).getResources().getString(R.string.error_unknown) + " - "+ response.getCode());
                                    break;
                            }
                        }
                    });
                } else {
                    Log.e(TAG, "onClick - cl_parent_background - not me or friend");
                }
                break;
            case R.id.iv_multi_profile_question:
                Log.d(TAG, "onClick - iv_multi_profile_question");
                PopupManager.getInstance(mContext).
                        showToast(mContext.getResources().getString(R.string.multi_this_is_my_profile));
                break;
            case R.id.iv_add_profile_image_question:
                Log.d(TAG, "onClick - iv_add_profile_image_question");
                PopupManager.getInstance(mContext).
                        showToast(mContext.getResources().getString(R.string.my_multi_profile_toast));
                break;
            // Confirming opens sub-profile creation with my contact from ContactsManager.
            case R.id.iv_add_profile_image:
                Log.d(TAG, "onClick - iv_add_profile_image");

                PopupManager.getInstance(mContext).showDialog(mActivity,
                        mContext.getResources().getString(R.string.multi_profile_add_title),
                        mContext.getResources().getString(R.string.multi_profile_add_detail),
                        mContext.getResources().getString(R.string.add_profile_cancel),
                        mContext.getResources().getString(R.string.activity_group_setting_make_group),
                        new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onPositiveClick() {
                                Log.d(TAG, "iv_add_profile_image/onPositiveClick");

                                ContactObject myObject = ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getMyObject();
                                PTTIntent.makeSubProfileActivity(FriendProfileActivity.getActivity(FriendProfileActivity.this), myObject);
                            }

                            @Override
                            public void onNagativeClick() {
                                Log.d(TAG, "iv_add_profile_image/onNagativeClick");
                            }
                        });
                break;
            case R.id.iv_my_fav:
            case R.id.rl_my_fav:
            case R.id.v_empty_fav:
                Log.d(TAG, "onClick - iv_my_fav");
                // Records that the favorites changed, for onBackPressed.
                checkIsFav = true;

                // Toggles the favorite. Removing sends 0 and adding sends 1 to FavoritesManager,
                // then the flag is updated and 8015 is broadcast. mFavorite is unboxed, and the
                // profileData observer sets it in MY_FRIEND mode.
                if (mViewModel.mFavorite.getValue()) {
                    Log.d(TAG, "rl_my_fav - remove");
                    FavoritesManager.getInstance(mContext).
                            update(1, mViewModel.profileData.getValue().getIuid(),
                                    0, mViewModel.profileData.getValue(), "procOrganization");
                    mViewModel.mFavorite.setValue(false);
                    PTTIntent.sendUITouchEvent(mContext, 8015, "onBackPressed/checkChangeProfile");

                } else {
                    Log.d(TAG, "rl_my_fav - add");
                    FavoritesManager.getInstance(mContext).
                            update(1, mViewModel.profileData.getValue().getIuid(),
                                    1, mViewModel.profileData.getValue(), "procOrganization");
                    mViewModel.mFavorite.setValue(true);
                    PTTIntent.sendUITouchEvent(mContext, 8015, "onBackPressed/checkChangeProfile");
                }
                break;
            case R.id.iv_my_multi_profile_left:
                Log.d(TAG, "onClick - iv_my_multi_profile_left");
                if (mViewModel.myProfileData.getValue() != null) {
                    // The left slot switches to slot 0 when there are at least two profiles and
                    // otherwise opens profile creation. The right slot needs three. switchUpdateUI
                    // follows so that the delete button and the strip match the new index.
                    if (mViewModel.myProfileData.getValue().size() >= 2) {
                        mViewModel.switchProfile(0, "onClick - iv_my_multi_profile_left");
                        switchUpdateUI("onClick - iv_my_multi_profile_left");
                    } else {
                        PTTIntent.makeSubProfileActivity(mActivity, myContact);
                    }
                } else {
                    Log.e(TAG, "myProfileIndexList - NULL!!");
                }
                break;
            case R.id.iv_my_multi_profile_right:
                Log.d(TAG, "onClick - iv_my_multi_profile_right");
                if (mViewModel.myProfileData.getValue() != null) {
                    if (mViewModel.myProfileData.getValue().size() >= 3) {
                        mViewModel.switchProfile(1, "onClick - iv_my_multi_profile_right");
                        switchUpdateUI("onClick - iv_my_multi_profile_right");
                    } else {
                        PTTIntent.makeSubProfileActivity(mActivity, myContact);
                    }
                } else {
                    Log.e(TAG, "myProfileIndexList - NULL!!");
                }
                break;
            case R.id.iv_friend_name_edit:
                Log.d(TAG, "onClick - iv_friend_name_edit");
                // Opens the edit dialog in name mode. The name field and its icon use the same
                // kind below.
                mViewModel.openDialog(TYPE_PROFILE_NAME_EDIT);
                break;
            case R.id.iv_icon_name_edit:
            case R.id.tv_profile_name_edit:
                Log.d(TAG, "onClick - iv_icon_name_edit");
                mViewModel.openDialog(TYPE_PROFILE_NAME_EDIT);
                break;
            case R.id.iv_icon_one_line_edit:
            case R.id.tv_profile_one_line_edit:
                Log.d(TAG, "onClick - iv_icon_one_line_edit");
                mViewModel.openDialog(TYPE_PROFILE_ONE_LINE_EDIT);
                break;
            // 0 selects the profile image and 1 the background in modifyImage.
            case R.id.iv_edit_profile_image:
                Log.d(TAG, "onClick - iv_edit_profile_image");
                modifyImage(0);
                break;
            case R.id.ll_bottom_edit_container:
                Log.d(TAG, "onClick - ll_bottom_edit_container");
                modifyImage(1);
                break;
            // Closing goes through onBackPressed, so the MAIN_TO_CLICK result is set before the
            // screen finishes.
            case R.id.rl_edit_close:
            case R.id.iv_edit_close:
            case R.id.v_empty_close:
                Log.d(TAG, "onClick - rl_edit_close");
                onBackPressed();
                finish();
                break;
            // Saves the profile and, when a background change is pending, uploads it as well. The
            // two requests run independently.
            case R.id.tv_profile_edit_save:
                Log.d(TAG, "onClick - tv_profile_edit_save");
                editProfile();
                if (mViewModel.mBackImageState.getValue() != null && mViewModel.mBackImageState.getValue()) {
                    editBackgroundImage();
                }
                break;
            case R.id.tv_profile_edit_cancel:
                Log.d(TAG, "onClick - tv_profile_edit_cancel");
                onBackPressed();
                break;
            case R.id.tv_profile_real_name:
                Log.d(TAG, "onClick - tv_profile_real_name");
                break;
            // When the message has more than one line, a tap toggles it between one line with an
            // ellipsis and up to three lines. Each change is posted to run after the current
            // event.
            case R.id.tv_profile_real_explain:
            case R.id.iv_too_long_one_line:
                Log.d(TAG, "onClick - iv_too_long_one_line - lineCount : " + tv_profile_real_explain.getLineCount() + ", MaxLines : " + tv_profile_real_explain.getMaxLines());
                if (tv_profile_real_explain.getLineCount() != 1) {
                    iv_too_long_one_line.setVisibility(View.VISIBLE);

                    if (tv_profile_real_explain.getMaxLines() != 1) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                FriendProfileActivity.getOneLineView(FriendProfileActivity.this).setMaxLines(1);
                                FriendProfileActivity.getOneLineView(FriendProfileActivity.this).setEllipsize(TextUtils.TruncateAt.END);
                                FriendProfileActivity.getExpandView(FriendProfileActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.profile_arrow_down));
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Beyond three lines, the text is cut 3 characters before the end
                                // of the third line and "..." is added. Example: a third line
                                // ending at 96 keeps characters 0 to 92 plus "...". The shown text
                                // is replaced, so collapsing keeps the cut text.
                                FriendProfileActivity.getOneLineView(FriendProfileActivity.this).setMaxLines(3);
                                if (FriendProfileActivity.getOneLineView(FriendProfileActivity.this).getLineCount() > 3) {
                                    int lineEndIndex = FriendProfileActivity.getOneLineView(FriendProfileActivity.this).getLayout().getLineEnd(2);
                                    String text = FriendProfileActivity.getOneLineView(FriendProfileActivity.this).getText().subSequence(0, (lineEndIndex - 3)) + "...";
                                    FriendProfileActivity.getOneLineView(FriendProfileActivity.this).setText(text);
                                }
                                FriendProfileActivity.getExpandView(FriendProfileActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.profile_arrow_up));
                            }
                        });
                    }
                }
                break;
            case R.id.v_empty_space_for_toolbar:
                Log.d(TAG, "onClick - v_empty_space_for_toolbar");
                break;
            case R.id.cl_tool_bar_container:
                Log.d(TAG, "onClick - cl_tool_bar_container");
                break;
            case R.id.iv_profile_unblock:
            case R.id.ll_profile_unblock:
                Log.d(TAG, "onClick - iv_profile_unblock");
                // Runs only with profile data. unBlockFriend asks for confirmation first.
                if (mViewModel.profileData.getValue() != null) {
                    unBlockFriend();
                } else {
                    Log.e(TAG, "ll_profile_unblock - no Data!!");
                }
                break;
            case R.id.iv_profile_add:
            case R.id.ll_profile_add:
                Log.d(TAG, "onClick - iv_profile_add");

                // Sends the contact's iuid and the value of getE164.
                final String searchId = mViewModel.profileData.getValue().getE164();
                ProvisionManager.getInstance(mContext).addFriend(mViewModel.profileData.getValue().getIuid(), searchId, new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "result - " + response.getCode());
                        if (isDESTROYED()) {
                            return;
                        }

                        if (response.isEOK() == false) {
                            Log.e(TAG, "searchFriend/onResponse - error!");
                            return;
                        }

                        final int resultCode = response.getCode();

                        switch (resultCode) {
                            case 200:
                                JSScsContactValue profileObj = (JSScsContactValue) response.getObject();
                                Log.d(TAG, "jsonRes - " + profileObj);

                                ContactObject newFriend = new ContactObject();
                                newFriend.setContactZzaltok(profileObj);

                                //친구 추가 성공 팝업
                                PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                        showToast(newFriend.getUserName() + " " + FriendProfileActivity.getContext(FriendProfileActivity.this).getResources().getString(R.string.main_tab_recommend_friend_add));

                                // The friend is added locally, then the same intent is reused with
                                // key_of_profile set to MY_FRIEND to restart this screen as a
                                // friend's profile.
                                ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).addFriend(newFriend, "iv_profile_add/addFriend");
                                // 10002: reopen this screen as a friend's profile
                                Intent intent = getIntent();
                                intent.putExtra("key_of_profile", MY_FRIEND);
                                finish();
                                startActivity(intent);


                                break;
                            // 204 and any other code show a delayed dialog that closes the screen
                            // when confirmed.
                            case 204:
                                FriendProfileActivity.getHandler(FriendProfileActivity.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).showDialog(FriendProfileActivity.this, null,
                                                FriendProfileActivity.getContext(FriendProfileActivity.this).getResources().getString(R.string.add_friend_204),
                                                getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
                                                    @Override
                                                    public void onPositiveClick() {
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onNagativeClick() { }
                                                });
                                    }
                                }, 100);
                                break;
                            default:
                                FriendProfileActivity.getHandler(FriendProfileActivity.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).showDialog(FriendProfileActivity.this, null,
                                                FriendProfileActivity.getContext(FriendProfileActivity.this).getResources().getString(R.string.error_unknown) + " - " + response.getCode(),
                                                getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
                                                    @Override
                                                    public void onPositiveClick() {
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onNagativeClick() { }
                                                });
                                    }
                                }, 100);
                                break;
                        }
                    }
                });
                break;

            case R.id.ll_profile_call:
                Log.d(TAG, "onClick - ll_profile_call");
                // makeCall gets 11 here and 21 for the video button, with the same contact.
                CallManager.getInstance(mContext).
                        makeCall(this, 11, myContact, TAG + "/ll_profile_call");
                break;
            case R.id.ll_profile_video:
                Log.d(TAG, "onClick - ll_profile_video");
                CallManager.getInstance(mContext).
                        makeCall(this, 21, myContact, TAG + "/ll_profile_call");
                break;
            case R.id.ll_profile_write:
                Log.d(TAG, "onClick - ll_profile_write");

                // The listener hides the loading indicator, opens the room if one was made,
                // switches the main tab, and finishes this screen whether or not a room came back.
                PopupManager.getInstance(mContext).showLoading(FriendProfileActivity.this, false, "ll_profile_write");
                CRoomManager.OnCompleteListener listener = new CRoomManager.OnCompleteListener() {
                    @Override
                    public void onComplete(ChatRoomObject room) {
                        PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).hideLoading("ll_profile_write");
                        if (room != null) {
                            PTTIntent.startRoomActivity(FriendProfileActivity.getContext(FriendProfileActivity.this), room.getSid(), true, "ll_profile_write");
                            PTTIntent.changeTabIntent(FriendProfileActivity.getContext(FriendProfileActivity.this), 1, "ll_profile_write");
                        }
                        finish();
                    }
                };

                // When the contact's iuid equals my local id, a room with myself is opened;
                // otherwise a one-to-one room.
                if(myContact.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
                    CRoomManager.getInstance().makeMySelfRoom(listener, TAG + "/ll_profile_write");
                } else {
                    CRoomManager.getInstance().make1To1Room(myContact, listener, TAG + "/ll_profile_write");
                }
                break;
            case R.id.iv_profile_block:
            case R.id.ll_profile_block:
                Log.d(TAG, "onClick - iv_profile_block");
                blockFriend();
                break;
            case R.id.rl_profile_edit:
                Log.d(TAG, "onClick - rl_profile_edit");
                // Step 1 makes the stepEditMyProfile observer open the edit screen.
                mViewModel.stepEditMyProfile.setValue(1);
                break;
            case R.id.rl_profile_delete:
                Log.d(TAG, "onClick - rl_profile_delete");
                PopupManager.getInstance(mContext).showDialog(mActivity,
                        mContext.getResources().getString(R.string.multi_profile_delete_title),
                        mContext.getResources().getString(R.string.multi_profile_delete_detail),
                        mContext.getResources().getString(R.string.chatting_urge_message_popup_bt_left),
                        mContext.getResources().getString(R.string.multi_profile_delete_confirm),
                        new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onPositiveClick() {
                                Log.d(TAG, "/rl_profile_delete/onPositiveClick");

                                // Only a current profile that is not the main one is deleted.
                                // Confirming on the main profile does nothing.
                                if (PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getCurrentProfileIndex() != PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getMainProfileIndex()) {
                                    ProvisionManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).deleteSubProfile(PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getCurrentProfileIndex(), new ProvisionManager.Listener() {
                                        @Override
                                        public void onResponse(HttpResponse response) {
                                            Log.d(TAG, "result - " + response.getCode());
                                            if (isDESTROYED()) {
                                                return;
                                            }

                                            if (response.isEOK() == false) {
                                                Log.e(TAG, "searchFriend/onResponse - error!");
                                                return;
                                            }

                                            if(response.getCode() == 200) {
                                                // On 200 the count drops by one, the profile is
                                                // removed from MyProfileManager and the change flag
                                                // is set. The last remaining profile, or 0, becomes
                                                // current, the list is posted to redraw, and 8057 is
                                                // broadcast.
                                                Log.d(TAG, "deleteSubProfile/200_OK");

                                                //프로필 갯수 업데이트
                                                PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setProfileSize(PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getProfileSize() -1);

                                                //각 프로필 정보 업데이트
                                                FriendProfileActivity.getMyProfileManager(FriendProfileActivity.this).deleteProfile(PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getCurrentProfileIndex(), "deleteSubProfile/200_OK");

                                                //target info 업데이트
                                                PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setChangeProfile(1);
                                                // targetProfileUpdateAll gets the deleted index,
                                                // because the current index has not been changed yet
                                                // at this point.
                                                ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).targetProfileUpdateAll(PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getCurrentProfileIndex(), "deleteSubProfile/200_OK");

                                                //삭제 후 마지막 프로필로 변경
                                                ProfileObject lastObj = FriendProfileActivity.getMyProfileManager(FriendProfileActivity.this).getLastProfile("deleteSubProfile/200_OK");

                                                if(lastObj != null) {
                                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setCurrentProfileIndex(lastObj.getProfileIndex());
                                                } else {
                                                    // With no profile left, the current index falls back
                                                    // to 0.
                                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setCurrentProfileIndex(0);
                                                }

                                                //UI 업데이트
                                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).myProfileData.postValue(FriendProfileActivity.getMyProfileManager(FriendProfileActivity.this).getMyProfileAll("deleteSubProfile/200_OK"));

                                                // Tells other screens, through this broadcast, that
                                                // my profile list changed.
                                                PTTIntent.sendUITouchEvent(FriendProfileActivity.getContext(FriendProfileActivity.this), 8057, "deleteSubProfile/onResponse");

                                            } else {
                                                Log.e(TAG, "error! FAIL!!");
                                                FriendProfileActivity.getHandler(FriendProfileActivity.this).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).showDialog(FriendProfileActivity.this, null,
                                                                FriendProfileActivity.getContext(FriendProfileActivity.this).getResources().getString(R.string.error_unknown) + " - " + response.getCode(),
                                                                getString(R.string.common_button_confirm), null, new CommonPopup.IPopupMsgListener() {
                                                                    @Override
                                                                    public void onPositiveClick() {
                                                                        finish();
                                                                    }

                                                                    @Override
                                                                    public void onNagativeClick() { }
                                                                });
                                                    }
                                                }, 100);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNagativeClick() {
                                Log.d(TAG, "/rl_profile_delete/onNagativeClick");
                            }
                        });
                break;
            case R.id.tv_set_main_profile:
                Log.d(TAG, "onClick - tv_set_main_profile");

                // Makes the current profile the main one. On 200 the reply's list and main index,
                // and the main profile's wallpaper, picture, name and message, are saved to
                // PTTSettings. myImageData is then posted, and the wallpaper and
                // checkChangeProfile are set on the main thread.
                ProvisionManager.getInstance(mContext).changeMainProfile(PTTSettings.getInstance(mContext).getCurrentProfileIndex(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "tv_set_main_profile/changeMainProfile/onResponse - " + response.getCode());
                        if (isDESTROYED()) {
                            finish();
                            return;
                        }

                        if (response.isEOK()) {
                            JSScsProfileRes jsRes = (JSScsProfileRes) response.getObject();
                            switch (response.getCode()) {
                                case 200:
                                    Log.d(TAG, "response/profileList : " + jsRes.getProfileList());
                                    PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                            showToast(FriendProfileActivity.getContext(FriendProfileActivity.this).getResources().getString(R.string.toast_set_main_profile));
                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setProfileArray(JSUtil.json2String(jsRes.getProfileList()));
                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setMainProfileIndex(jsRes.getMainProfile());

                                    //set_main_profile wallpaper 정보 변경.
                                    JSScsProfileAllList listItem = new JSScsProfileAllList();

                                    // Keeps the last item whose index equals the new main index.
                                    // With no match, the wallpaper fields come from an empty item.
                                    for (JSScsProfileAllList item : jsRes.getProfileList()) {
                                        if (item.getProfileIndex().equals(PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getMainProfileIndex())) {
                                            listItem = item;
                                        }
                                    }
                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setMainWallpaper(listItem.getWallpaper());
                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setWallType(listItem.getWallType());
                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setDefaultWallNum(listItem.getDefaultWallNum());

                                    List<JSScsProfileAllList> myImageData = JSUtil.
                                            jsonList2Object(PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getProfileArray(),
                                                    JSScsProfileAllList[].class);

                                    for (JSScsProfileAllList item : myImageData) {
                                        if (item.getProfileIndex() == jsRes.getMainProfile()) {
                                            PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setPicType(item.getPicType());
                                            PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setDefaultImageNum(item.getDefaultImg());
                                            PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setLocalName(item.getNickName());
                                            PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setStatusMessage(item.getStatusMessage());
                                            PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setProfilePhoto(item.getImageUrl());
                                            PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setProfilePhotoThum(item.getThumbUrl());
                                        }
                                    }
                                    FriendProfileActivity.getViewModel(FriendProfileActivity.this).myImageData.postValue(myImageData);

                                    FriendProfileActivity.getHandler(FriendProfileActivity.this).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            FriendProfileActivity.setWallpaper(FriendProfileActivity.this,
                                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getWallType(),
                                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getDefaultWallNum(),
                                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getMainWallpaper(), "onClick - tv_set_main_profile");
                                            // Setting true makes onBackPressed broadcast 8015.
                                            FriendProfileActivity.getViewModel(FriendProfileActivity.this).checkChangeProfile.setValue(true);
                                        }
                                    });
                                    break;
                                default:
                                    PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                            showToast("changeMainProfile/error - " + response.getCode());
                                    break;
                            }
                        } else {
                            Log.e(TAG, "tv_set_main_profile/changeMainProfile - error!");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

	/**
	 * The view model and receiver come first, then the intent extras and the current index, then
	 * views, observers and insets. The first data is posted once the observers exist, and
	 * showProfile fetches fresh data last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_profile_zzaltok);

		mActivity = this;
		mContext = this;
		mHandler = new Handler();
		// Scoped to this activity, so the state survives configuration changes but not finishing.
		mViewModel = new ViewModelProvider(this).get(FriendProfileViewModel.class);
		controlBroadcastReceiver(true);

		mProfileListDialog = null;
		mDialogList = new ArrayList<ProfileObject>();
		mMyProfileList = new ArrayList<ProfileObject>();
		myContact = new ContactObject();
		// 내 프로필  전부 긁어오기
		mProfileManager = MyProfileManager.getInstance(mContext);
		// Snapshot of my profiles that the friend observer uses.
		mMyProfileList = mProfileManager.getMyProfileAll("onCreate");

		Intent intent = getIntent();
		if(intent != null) {
			myContact = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CONTACT_DATA"), ContactObject.class);
			// A missing key_of_profile means my own profile.
			profileType = intent.getIntExtra("key_of_profile", MY_PROFILE);
			requestCode = intent.getIntExtra("main_to_profile", 0);
			myPosition = intent.getIntExtra("key_of_position", 0);
			mainSub = intent.getBooleanExtra("main_sub", false);
			profileIndex = intent.getIntExtra("check_index",0);
		}
		// Every open overwrites the current profile index, with 0 when check_index is absent.
		PTTSettings.getInstance(mContext).setCurrentProfileIndex(profileIndex);
		checkIsFav = false;
		Log.d(TAG, "onCreate/Contact : "+myContact);
		Log.d(TAG, "onCreate/Type : "+profileType);

		mCameraPermission = new PermissionHandler(this, 1103, false);
		initComponent();
		initObserve();
		initView();

		DateUtil.d(TAG,"onCreate");

		// 기존 프로필 포맷 형태로 변경.
		if (myContact != null) {
			// My own profile posts the stored list to myProfileData, and other modes post the
			// contact to profileData. Both use postValue, so the observers receive the value later
			// on the main thread.
			if(profileType == MY_PROFILE) {
				mViewModel.myProfileData.postValue(mMyProfileList);
			}else{
				mViewModel.profileData.postValue(myContact);
			}
		}

		showProfile(profileType);
	}

	/**
	 * Unregisters the receiver that onCreate registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		controlBroadcastReceiver(false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		Log.d(TAG, "onRequestPermissionsResult() - permissions: " + permissions + ", grantResults: " + grantResults);
		if (requestCode == 1103) {
			// For request 1103 the permission is checked again, and when it is granted the camera
			// starts with request 10040.
			if (mCameraPermission.checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic")) {
				CameraActivity.startCamera(this, 9, 0L, 10040);
			} else {
				Log.e(TAG, "onRequestPermissionsResult - check again!!");
			}
		}
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
	}

	/**
	 * Turns a cropped image path into upload files. Type 0 writes the full image and a
	 * screen-sized thumbnail as JPEG at quality 80, shows a cropped preview and sets mImageState.
	 * The background type writes one JPEG, shows it and sets mBackImageState. A null type only
	 * logs.
	 */
	public void setPathToFile(String path) {
		Log.d(TAG, "setPathToFile - " + path);

		if (mViewModel.modifyImageType.getValue() != null) {
			Log.d(TAG, "setPathToFile/modifyImageType - " + mViewModel.modifyImageType.getValue());
			if (mViewModel.modifyImageType.getValue() == 0) {
				FileOutputStream fos = null;
				// The earlier files are kept so that an IOException can restore them. Other
				// exceptions leave the new names in place.
				final File prevOrgOutFile = mViewModel.orgOutFile.getValue();
				final File prevThumOutFile = mViewModel.thumOutFile.getValue();
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(path);

					String myNickDirSend = FileUtil.getImageDir(mContext, true);
					// File names use the timestamp from DateUtil.toFormatString, and the thumbnail
					// name adds _thum.
					mViewModel.orgOutFile.setValue(new File(myNickDirSend + "ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg"));
					Log.d(TAG, "# orgOutFile.getAbsolutePath() : " + mViewModel.orgOutFile.getValue().getAbsolutePath());
					fos = new FileOutputStream(mViewModel.orgOutFile.getValue().getAbsoluteFile());
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					Log.d(TAG, "# orgOutFile.length()2 : " + mViewModel.orgOutFile.getValue().length());

					fos.close();

					// The thumbnail is decoded with the screen width and height as its target
					// size.
					Bitmap thunbnail = MediaUtil.decodeSampledBitmapFromFile(mContext, path, DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext));

					mViewModel.thumOutFile.setValue(new File(myNickDirSend + "ZZALPHOTO_" + DateUtil.toFormatString() + "_thum" + ".jpg"));
					Log.d(TAG, "# thumOutFile.getAbsolutePath() : " + mViewModel.thumOutFile.getValue().getAbsolutePath());
					fos = new FileOutputStream(mViewModel.thumOutFile.getValue().getAbsoluteFile());
					thunbnail.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					Log.d(TAG, "# thumOutFile.length()2 : " + mViewModel.thumOutFile.getValue().length());
					// The preview uses the view model's cropped version of the thumbnail. The
					// thumbnail file written above is not cropped.
					Bitmap finalBm = mViewModel.getCroppedBitmap(thunbnail);
					mViewModel.thumResultImage.setValue(finalBm);
					mViewModel.mImageState.setValue(true);

					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					mViewModel.orgOutFile.setValue(prevOrgOutFile);
					mViewModel.thumOutFile.setValue(prevThumOutFile);
					PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.ereason_to_string_unknown));
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "e - " + e.toString());
					PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.ereason_to_string_unknown));
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				FileOutputStream fos = null;
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(path);

					String myNickDirSend = FileUtil.getImageDir(mContext, true);
					mViewModel.mBackImage.setValue(new File(myNickDirSend + "ZZALPHOTO_" + DateUtil.toFormatString() + ".jpg"));
					Log.d(TAG, "# mBackImage.getAbsolutePath() : " + mViewModel.mBackImage.getValue().getAbsolutePath());
					fos = new FileOutputStream(mViewModel.mBackImage.getValue().getAbsoluteFile());
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					Log.d(TAG, "# mBackImage.length()2 : " + mViewModel.mBackImage.getValue().length());

					// The full decoded bitmap is shown as the background preview.
					mViewModel.mBackImageResult.setValue(bitmap);
					mViewModel.mBackImageState.setValue(true);

					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.ereason_to_string_unknown));
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "e - " + e.toString());
					PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.ereason_to_string_unknown));
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			Log.e(TAG, "error! - modifyImageType NULL!");
		}
	}

	/**
	 * Opens the crop screen, whose result comes back as 10081. f is only logged.
	 */
	public void procImageCrop(String localPath, String f) {
		Log.d(TAG, "procImageCrop/f - " + f);
		ImageCropActivity.startCrop(FriendProfileActivity.this, localPath, 10081);
	}

	/**
	 * With exactly two profiles, the main title shows on the main profile and the set-main button
	 * on the other. Any other count hides both.
	 */
	public void setMultiProfileText() {
		Log.d(TAG, "setMultiProfileText");
		if (PTTSettings.getInstance(mContext).getProfileSize() == 2) {
			if (PTTSettings.getInstance(mContext).getCurrentProfileIndex() == PTTSettings.getInstance(mContext).getMainProfileIndex()) {
				tv_title_main_profile.setVisibility(View.VISIBLE);
				tv_set_main_profile.setVisibility(View.GONE);
			} else {
				tv_title_main_profile.setVisibility(View.GONE);
				tv_set_main_profile.setVisibility(View.VISIBLE);
			}
		} else {
			tv_title_main_profile.setVisibility(View.GONE);
			tv_set_main_profile.setVisibility(View.GONE);
		}
	}

	/**
	 * With two or more profiles and a target index, it picks icon 01 or 02 for the profile the
	 * friend sees: the main index when the change count is 0, otherwise the target. Indexes other
	 * than 0 and 1 keep the previous icon. With fewer than two profiles only the question icon
	 * shows.
	 */
	public void setMultiProfileTextOther() {
		Log.d(TAG, "setMultiProfileTextOther");
		if (PTTSettings.getInstance(mContext).getProfileSize() >= 2) {
			if(mViewModel.targetIndex.getValue() != null){
				if(mViewModel.changeCount.getValue() != null) {
					if(mViewModel.changeCount.getValue() == 0){
						switch (PTTSettings.getInstance(mContext).getMainProfileIndex()) {
							case 0:
								iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_01));
								break;
							case 1:
								iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_02));
								break;
						}
					}else {
						switch (mViewModel.targetIndex.getValue()) {
							case 0:
								iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_01));
								break;
							case 1:
								iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_02));
								break;
						}
					}
				}else{
					switch (mViewModel.targetIndex.getValue()) {
						case 0:
							iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_01));
							break;
						case 1:
							iv_other_multi_profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_p_02));
							break;
					}
				}
				iv_other_multi_profile.setVisibility(View.VISIBLE);
				iv_multi_profile_question.setVisibility(View.GONE);
			}
		} else {
			iv_other_multi_profile.setVisibility(View.GONE);
			iv_multi_profile_question.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The main profile shows the multi-profile container and hides delete. Any other current
	 * profile shows delete instead, matching the check in the delete confirmation.
	 */
	public void switchUpdateUI(String f) {
		Log.d(TAG, "switchUpdateUI - f : " + f);
		if (PTTSettings.getInstance(mContext).getCurrentProfileIndex() == PTTSettings.getInstance(mContext).getMainProfileIndex()) {
			rl_profile_delete.setVisibility(View.GONE);
			rl_multi_container.setVisibility(View.VISIBLE);
		} else {
			rl_multi_container.setVisibility(View.GONE);
			rl_profile_delete.setVisibility(View.VISIBLE);
		}
	}

    // Accessors that the inner classes call with FriendProfileActivity.this.
    private static Context getContext(FriendProfileActivity a) { return a.getContext(); }
    private static Activity getActivity(FriendProfileActivity a) { return a.getActivity(); }
    private static FriendProfileViewModel getViewModel(FriendProfileActivity a) { return a.mViewModel; }
    private static String accessTempNickName(FriendProfileActivity a) { return a.tempNickName; }
    private static Handler getHandler(FriendProfileActivity a) { return a.mHandler; }
    private static int getProfileType(FriendProfileActivity a) { return a.profileType; }
    private static ContactObject getMyContact(FriendProfileActivity a) { return a.myContact; }
    private static MyProfileManager getMyProfileManager(FriendProfileActivity a) { return a.mProfileManager; }
    private static List<ProfileObject> getMyProfileList(FriendProfileActivity a) { return a.mMyProfileList; }
    private static List<ProfileObject> getDialogList(FriendProfileActivity a) { return a.mDialogList; }
    private static void setDialogList(FriendProfileActivity a, List<ProfileObject> list) { a.mDialogList = list; }
    private static SubProfileBottomDialog getProfileListDialog(FriendProfileActivity a) { return a.mProfileListDialog; }
    private static Dialog getImagePopup(FriendProfileActivity a) { return a.pwindo; }
    /**
     * popupDialog is the name and message edit dialog. pwindo, returned by getImagePopup, is the
     * picture-source dialog.
     */
    private static Dialog getEditDialog(FriendProfileActivity a) { return a.popupDialog; }
    private static void setEditDialog(FriendProfileActivity a, Dialog dialog) { a.popupDialog = dialog; }
    private static PermissionHandler getPermissionHandler(FriendProfileActivity a) { return a.mCameraPermission; }
    private static int getNicknameDialogType(FriendProfileActivity a) { return a.TYPE_PROFILE_NAME_EDIT; }
    private static int getOneLineDialogType(FriendProfileActivity a) { return a.TYPE_PROFILE_ONE_LINE_EDIT; }
    private static ImageView getMyImage(FriendProfileActivity a) { return a.civ_profile_image; }
    private static ImageView getFriendMainImage(FriendProfileActivity a) { return a.civ_profile_image_other; }
    /**
     * The strip image and nickname of the profile a friend sees. getNameBackupView and
     * getOneLineBackupView return the hidden copies that editProfile and the edit dialog read.
     */
    private static ImageView getFriendSubImage(FriendProfileActivity a) { return a.iv_my_multi_profile_other; }
    private static TextView getNickNameView(FriendProfileActivity a) { return a.tv_my_multi_profile_name_other; }
    private static TextView getNameView(FriendProfileActivity a) { return a.tv_profile_real_name; }
    private static TextView getNameBackupView(FriendProfileActivity a) { return a.tv_profile_name_edit; }
    private static TextView getOneLineView(FriendProfileActivity a) { return a.tv_profile_real_explain; }
    private static TextView getOneLineBackupView(FriendProfileActivity a) { return a.tv_profile_one_line_edit; }
    private static ImageView getExpandView(FriendProfileActivity a) { return a.iv_too_long_one_line; }
    private static View getBackImageLayout(FriendProfileActivity a) { return a.v_wallpaper_bg; }
    private static ImageView getBackImageView(FriendProfileActivity a) { return a.iv_profile_background; }
    private static ImageView getFavoriteView(FriendProfileActivity a) { return a.iv_my_fav; }
    private static TextView getMainProfileBadge(FriendProfileActivity a) { return a.tv_title_main_profile; }
    private static ImageView getLeftSubImage(FriendProfileActivity a) { return a.iv_my_multi_profile_left; }
    private static TextView getLeftNameView(FriendProfileActivity a) { return a.tv_my_multi_profile_left_name; }
    private static TextView getLeftTitleView(FriendProfileActivity a) { return a.tv_my_multi_profile_left_detail; }
    private static ImageView getLeftMainMark(FriendProfileActivity a) { return a.iv_my_multi_left_main; }
    private static ImageView getRightSubImage(FriendProfileActivity a) { return a.iv_my_multi_profile_right; }
    private static TextView getRightNameView(FriendProfileActivity a) { return a.tv_my_multi_profile_right_name; }
    private static TextView getRightTitleView(FriendProfileActivity a) { return a.tv_my_multi_profile_right_detail; }
    private static ImageView getRightMainMark(FriendProfileActivity a) { return a.iv_my_multi_right_main; }

    // Bridges to the private methods, called from the inner classes.
    private static void setProfileImage(FriendProfileActivity a, ImageView view, String url, int defaultImg, String f) { a.setImageAtView(view, url, defaultImg, f); }
    private static void setWallpaper(FriendProfileActivity a, int type, int defaultNum, String url, String f) { a.makeBackgroundImage(type, defaultNum, url, f); }
    /**
     * refreshProfileState runs setViewType, and showErrorResult runs sendResult.
     */
    private static void refreshProfileState(FriendProfileActivity a, String f) { a.setViewType(f); }
    private static void showErrorResult(FriendProfileActivity a, int err, JSScsErrorRes res) { a.sendResult(err, res); }
}
