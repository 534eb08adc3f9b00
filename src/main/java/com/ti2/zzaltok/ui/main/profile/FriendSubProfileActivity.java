/*
 * Creates an extra profile for the local user, starting from contact data passed in the launching
 * intent. The name and one-line status are edited in a full-screen dialog. The picture is either a
 * random built-in default image or a photo taken or picked, cropped, and written to two JPEG
 * files. FriendProfileViewModel holds all shared state as LiveData, and the observers registered
 * in initObserve redraw the screen and open or close the edit dialog whenever that state changes.
 * On save, ProvisionManager.addSubProfile sends the profile, and on HTTP 200 the new entry is
 * appended to the profile list kept in PTTSettings and MyProfileManager before the screen closes.
 */
package com.ti2.zzaltok.ui.main.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ti2.mvp.proto.common.DateUtil;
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
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.proto.http.scs.json.JSScsErrorRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.media.CameraActivity;
import com.ti2.zzaltok.ui.media.ImageCropActivity;
import com.ti2.zzaltok.ui.media.ImagePickerActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener: initComponent registers this for the header buttons, the picture
 * icon and both edit fields, and onClick dispatches on the view id.
 */
public class FriendSubProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = FriendSubProfileActivity.class.getSimpleName();
    /**
     * mActivity and mContext both hold this activity, set in onCreate; anonymous callbacks use
     * them for popups, toasts and settings access.
     */
    private Activity mActivity;

    public static final String KEY_OF_PROFILE = "key_of_profile";
    public static final int ADD_SUB_PROFILE = 40001;
    private ImageView civ_profile_image;

    private TextView tv_profile_edit_cancel;
    private TextView tv_profile_edit_save;

    private LinearLayout rl_profile_name_edit_container;
    private TextView tv_profile_name_edit;
    private ImageView iv_icon_name_edit;
    private View v_underline;
    private LinearLayout rl_profile_one_line_edit_container;
    private TextView tv_profile_one_line_edit;
    private ImageView iv_icon_one_line_edit;
    private View v_underline_second;


    private FriendProfileViewModel mViewModel;

    /**
     * Photo-source popup, rebuilt on every call to initiatePopupWindow; each of its three handlers
     * dismisses it after acting.
     */
    private Dialog pwindo;

    private Context mContext;
    /**
     * Created in onCreate on the main thread, so posted work runs there: the server error handling
     * and the delayed keyboard request in the edit dialog.
     */
    private Handler mHandler;

    /**
     * Passed to mViewModel.openDialog and compared against sortOfDialog, so the single edit dialog
     * knows whether it edits the name (20 chars) or the status line (50 chars); a sortOfDialog of
     * 0 means no dialog.
     */
    private int TYPE_PROFILE_NAME_EDIT = 2001;
    private int TYPE_PROFILE_ONE_LINE_EDIT = 2002;

    /**
     * Parsed from the CONTACT_DATA extra; onCreate treats the parsed value as possibly null and
     * only posts it to the view model when it is present.
     */
    private ContactObject myContact;

    /**
     * Request code 1103 here must match the one checked in onRequestPermissionsResult, which
     * resumes the camera launch after the user answers.
     */
    private PermissionHandler mCameraPermission;

    private ImageView iv_edit_profile_image;


    /**
     * Name/status edit dialog created by the openDialogStats observer; it is dismissed by its
     * close icon, its confirm button, or openDialogStats turning false.
     */
    private Dialog popupDialog;

    /**
     * Holds the nickname read at save time so the success callback stores exactly the name that
     * was sent to the server.
     */
    private String tempNickName;

    private File mImageCaptureFile;
    /**
     * Snapshots of the view model's file values, taken in editAndFinish just before the request is
     * built.
     */
    private File orgOutFile;
    private File thumOutFile;

    /**
     * Returning null from InputFilter.filter keeps the typed text unchanged, so this filter
     * accepts every input; the LengthFilter placed after it in the same array is what limits the
     * length.
     */
    public InputFilter specialCharacterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return null;
        }
    };

    /**
     * Chains three results: the camera (10040) and the picker (10031) both hand a path to the crop
     * screen, and the crop result (10081) is turned into profile files by setPathToFile. A result
     * other than RESULT_OK returns early, keeping the current picture and files.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult : requestCode - " + requestCode + ", resultCode - " + resultCode + ", data - " + data);

        switch (requestCode) {
            case 10040:
                Log.d(TAG, "onActivityResult - REQCD_START_CAMERA");
                if (resultCode != Activity.RESULT_OK) {
                    Log.e(TAG, "resultCode != RESULT_OK");
                    return;
                }
                // The camera returns one image as JSON under EXTRA_MY_IMAGE; it is wrapped in a
                // one-element list and its path goes to the crop screen.
                final MediaUtil.MyImage resultImage = JSUtil.json2Object(data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE), MediaUtil.MyImage.class);
                if (resultImage == null) {
                    Log.e(TAG, "image is NULL!");
                    return;
                }

                List<MediaUtil.MyImage> imageList = new ArrayList<>();
                imageList.add(resultImage);
                Log.d(TAG, "REQCD_START_CAMERA/imageList - " + imageList.toString());
                procImageCrop(imageList.get(0).path, "onActivityResult/PTTDefine.REQCD_START_CAMERA");
                break;
            case 10031:
                Log.d(TAG, "onActivityResult - REQCD_SELECT_PHOTO");
                if (resultCode != Activity.RESULT_OK) {
                    Log.e(TAG, "procREQCD_SELECT_MEDIA() - resultCode != RESULT_OK");
                    return;
                }
                String imageListJson = data.getStringExtra("com.ti2.zzaltok.extra.PHOTO");
                // The picker returns a JSON array under the PHOTO extra; only the first entry's
                // path is cropped.
                List<MediaUtil.MyImage> pickedImageList = JSUtil.jsonList2Object(imageListJson, MediaUtil.MyImage[].class);
                if (pickedImageList == null) {
                    Log.e(TAG, "procREQCD_SELECT_MEDIA() - imageList is NULL!");
                    return;
                }
                procImageCrop(pickedImageList.get(0).path, "onActivityResult/PTTDefine.REQCD_SELECT_PHOTO");
                break;
            case 10081:
                /* 사진을 안찍고 선택하고 취소를 눌렀을 때는 기존 프로필을 유지한다. */
                Log.d(TAG, "onActivityResult - REQCD_CROP_PHOTO");
                if (resultCode != Activity.RESULT_OK) {
                    Log.e(TAG, "REQCD_CROP_PHOTO() - resultCode != RESULT_OK");
                    return;
                }
                // The crop screen returns one image as JSON under EXTRA_MY_IMAGE; its path is
                // decoded and rewritten as the original and thumbnail upload files.
                String cropList = data.getStringExtra(MediaUtil.EXTRA_MY_IMAGE);
                final MediaUtil.MyImage resultCrop = JSUtil.json2Object(cropList, MediaUtil.MyImage.class);
                if (resultCrop == null) {
                    Log.e(TAG, "REQCD_CROP_PHOTO() - imageList is NULL!");
                    return;
                }
                setPathToFile(resultCrop.path);

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_profile_edit: /* Button 처리 활성화. */
                mViewModel.stepEditMyProfile.setValue(1);
                break;
            case R.id.tv_profile_edit_cancel:
                onBackPressed();
                break;
            case R.id.tv_profile_edit_save:
                editAndFinish();
                break;
            case R.id.iv_edit_profile_image:
                initiatePopupWindow();
                break;
            case R.id.tv_profile_name_edit:
            case R.id.iv_icon_name_edit:
                // Name text and name icon open the same dialog; the openDialogStats observer then
                // reads sortOfDialog to pick the prefill, limit and confirm behaviour.
                mViewModel.openDialog(TYPE_PROFILE_NAME_EDIT);
                break;
            case R.id.tv_profile_one_line_edit:
            case R.id.iv_icon_one_line_edit:
                // Status text and its icon open the dialog in one-line mode, which has a
                // 50-character limit and lets an empty value be confirmed.
                mViewModel.openDialog(TYPE_PROFILE_ONE_LINE_EDIT);
                break;

            case R.id.iv_edit_close:
            case R.id.rl_edit_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the view model and contact come first, initComponent binds views before
     * initObserve registers observers that write to them, and initView runs last so its
     * mDefaultImgNum change reaches a registered observer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_profile_zzaltok);

        mActivity = this;
        mContext = this;
        mHandler = new Handler();

        // Scoped to this activity, so the observers below and the edit dialog share one state
        // instance that survives configuration changes.
        mViewModel = new ViewModelProvider(this).get(FriendProfileViewModel.class);
        myContact = new ContactObject();
        Intent intent = getIntent();
        if (intent != null) {
            // postValue defers delivery, so the profileData observer applies the contact after
            // onCreate returns, once the observers exist.
            myContact = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CONTACT_DATA"), ContactObject.class);
        }
        if (myContact != null) {
            mViewModel.profileData.postValue(myContact);
        }

        mCameraPermission = new PermissionHandler(this, 1103, false);

        initComponent();
        initObserve();

        // Sets mDefaultImgNum with setValue; the observer registered just before runs at once,
        // clearing any photo files and drawing the default thumbnail.
        initView();

        DisplayUtil.setStatusBarWithTransparent(mActivity, 0);


    }

    /**
     * Binds views and registers this activity as their click listener; must run before
     * initObserve, whose observers write into these fields.
     */
    private void initComponent() {
        Log.d(TAG, "initComponent");

        tv_profile_edit_cancel = findViewById(R.id.tv_profile_edit_cancel);
        tv_profile_edit_cancel.setOnClickListener(this);
        tv_profile_edit_save = findViewById(R.id.tv_profile_edit_save);
        tv_profile_edit_save.setOnClickListener(this);
        civ_profile_image = findViewById(R.id.civ_profile_image);
        iv_edit_profile_image = findViewById(R.id.iv_edit_profile_image);
        iv_edit_profile_image.setOnClickListener(this);


        rl_profile_name_edit_container = findViewById(R.id.rl_profile_name_edit_container);
        tv_profile_name_edit = findViewById(R.id.tv_profile_name_edit);
        tv_profile_name_edit.setOnClickListener(this);
        iv_icon_name_edit = findViewById(R.id.iv_icon_name_edit);
        iv_icon_name_edit.setOnClickListener(this);
        v_underline = findViewById(R.id.v_underline);

        rl_profile_one_line_edit_container = findViewById(R.id.rl_profile_one_line_edit_container);
        tv_profile_one_line_edit = findViewById(R.id.tv_profile_one_line_edit);
        tv_profile_one_line_edit.setOnClickListener(this);
        iv_icon_one_line_edit = findViewById(R.id.iv_icon_one_line_edit);
        iv_icon_one_line_edit.setOnClickListener(this);
        v_underline_second = findViewById(R.id.v_underline_second);
    }

    /**
     * Draws a random default image number and shows its thumbnail through both mDefaultImgNum and
     * thumResultImage.
     */
    private void initView() {
        Log.d(TAG, "initView");

        int num = Utils.randomNumber();
        mViewModel.mDefaultImgNum.setValue(num);
        BitmapDrawable drawableThumb = Utils.getDrawableThumb(mContext, num);
        // When a contact was posted in onCreate, its profileData observer later draws another
        // random number and replaces this one, so the default finally shown comes from that second
        // draw.
        mViewModel.thumResultImage.postValue(drawableThumb.getBitmap());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only request 1103 is handled: the permission is checked again and, if it is granted now, the
     * camera starts with request code 10040 exactly as the popup button does; otherwise the click
     * is dropped and only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult() - permissions: " + permissions + ", grantResults: " + grantResults);
        if (requestCode == 1103) {
            Log.d(TAG, "???");
            if (mCameraPermission.checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic")) {
                CameraActivity.startCamera(this, 9, 0L, 10040);
            } else {
                Log.e(TAG, "onRequestPermissionsResult - check again!!");
            }
        }
    }

    /**
     * Builds a new photo-source dialog on each call; the width and height parameters are copied
     * from the window before show() and applied after it.
     */
    private void initiatePopupWindow() {
        Log.d(TAG, "initiatePopupWindow");

        pwindo = new Dialog(mContext);
        pwindo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pwindo.setContentView(R.layout.profile_popup_window_layout);
        pwindo.setCanceledOnTouchOutside(true);
        pwindo.setCancelable(true);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(pwindo.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Transparent window background so only the popup layout's own background is visible
        // around its rows.
        pwindo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv_take_picture = pwindo.findViewById(R.id.tv_profile_take_pic);
        tv_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { /* 사진 찍기 */
                Log.d(TAG, "tv_profile_take_pic/onClick");

                // When the check fails, the camera launch is left to onRequestPermissionsResult;
                // the popup is dismissed in both cases.
                if (mCameraPermission.checkPermissions(true, "initiatePopupWindow/tv_profile_take_pic")) {
                    CameraActivity.startCamera(FriendSubProfileActivity.this, 9, 0L, 10040);
                }
                if (pwindo != null) {
                    pwindo.dismiss();
                }
            }
        });

        TextView tv_choose_picture = pwindo.findViewById(R.id.tv_profile_choose_pic);
        tv_choose_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { /* 사진 선택하기 */
                Log.d(TAG, "tv_profile_choose_pic/onClick");

                // The picker's answer comes back to onActivityResult under request code 10031.
                ImagePickerActivity.startImagePicker(FriendSubProfileActivity.this, 10031,
                        1, 1, false, "ll_share_photo");
                if (pwindo != null) {
                    pwindo.dismiss();
                }
            }
        });

        TextView tv_select_default_picture = pwindo.findViewById(R.id.tv_profile_choose_pic_default);
        tv_select_default_picture.setVisibility(View.VISIBLE);
        tv_select_default_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { /* 기본 이미지 선택하기 */
                // mImageState becomes true, but the new default number's observer then nulls both
                // photo files, so editAndFinish finds no usable files and sends picType 2 with the
                // new default number.
                mViewModel.mImageState.setValue(true);
                mViewModel.mDefaultImgNum.setValue(Utils.randomNumber());
                if (pwindo != null) {
                    pwindo.dismiss();
                }
            }
        });

        // The edit parameters are applied after show(), with the width matching the parent and the
        // height wrapping the content.
        pwindo.show();
        pwindo.getWindow().setAttributes(params);
    }

    /**
     * Gathers name, status and picture choice, shows a loading indicator and sends addSubProfile;
     * it returns 0 in every path, and the outcome is handled only in the listener, which closes
     * the screen on success.
     */
    private int editAndFinish() {
        Log.d(TAG, "editGoMain");

        String nickName = tv_profile_name_edit.getText().toString();
        if (nickName == null) {
            Log.e(TAG, "error!");
            return 0;
        }
        if (nickName.indexOf("'") > -1) {
            nickName.replace("'", "''");
        }
        // Kept in a field because the listener below runs after this method returns and writes
        // this name into the stored profile.
        tempNickName = nickName;

        // An empty status line is sent as an empty string.
        final String message = tv_profile_one_line_edit.length() != 0
                ? tv_profile_one_line_edit.getText().toString() : "";

        orgOutFile = mViewModel.orgOutFile.getValue();
        thumOutFile = mViewModel.thumOutFile.getValue();

        File safeThumOutFile = null;
        File safeOrgOutFile = null;
        boolean mImgState = mViewModel.mImageState.getValue();
        Integer picType;
        // A photo file counts only if it exists and has content, so a file whose write failed or
        // that is empty is not uploaded.
        if (mImgState) {
            /* Case A. 사진 불러오기 */
            if (orgOutFile != null && orgOutFile.exists() && orgOutFile.length() > 0) {
                safeOrgOutFile = orgOutFile;
            }
            if (thumOutFile != null && thumOutFile.exists() && thumOutFile.length() > 0) {
                safeThumOutFile = thumOutFile;
            }
        }

        // picType 1 means photo upload and needs both files; anything else is 2. Example: crop
        // done, both files written, state true, so 1; default picked, files nulled, so 2.
        if (mImgState && safeOrgOutFile != null && safeThumOutFile != null) {
            picType = 1;
        } else {
            picType = 2;
        }

        // The default image number is sent with both picture types and is stored locally when it
        // is non-null.
        Integer defaultNum = mViewModel.mDefaultImgNum.getValue();

        // Paired with the hideLoading at the start of onResponse, so every response clears the
        // indicator.
        showLoading(true, "FriendSubProfileActivity/editGoMain()");

        Log.d(TAG, "editAndFinish - " + picType + ", - " + tempNickName + ", - " + message + ", - " + defaultNum + ", - " +
                safeThumOutFile + ", - " + safeOrgOutFile);

        // The picture files may be null for picType 2; the callback receives the HTTP response,
        // whose object type depends on the code.
        ProvisionManager.getInstance(mContext).addSubProfile(picType, tempNickName, message, defaultNum,
                safeThumOutFile, safeOrgOutFile, null, new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(final HttpResponse response) {
                        Log.d(TAG, "addSubProfile/onResponse - " + response.getCode());
                        hideLoading("FriendSubProfileActivity/addSubProfile()");

                        // When isDESTROYED reports true, the activity finishes without saving
                        // anything locally, whatever the server answered.
                        if (isDESTROYED()) {
                            finish();
                            return;
                        }

                        switch (response.getCode()) {
                            case HttpURLConnection.HTTP_OK:
                                JSScsProfileRes contactJSON = (JSScsProfileRes) response.getObject();
                                // Increments the stored profile count on the success path only.
                                PTTSettings.getInstance(mContext).setProfileSize(PTTSettings.getInstance(mContext).getProfileSize() + 1);
                                // Builds the local copy of the new profile from the values sent
                                // and the image and thumbnail URLs the server returned, when
                                // present.
                                JSScsProfileAllList temp = new JSScsProfileAllList();
                                temp.setIuid(PTTSettings.getInstance(mContext).getLocalId());
                                temp.setNickName(tempNickName);
                                temp.setStatusMessage(message);
                                temp.setPicType(picType);
                                if (contactJSON != null && contactJSON.getImageUrl() != null)
                                    temp.setImageUrl(contactJSON.getImageUrl());
                                if (contactJSON != null && contactJSON.getThumbUrl() != null)
                                    temp.setThumbUrl(contactJSON.getThumbUrl());
                                if (defaultNum != null) {
                                    temp.setDefaultImg(defaultNum);
                                }
                                // The last stored profile supplies a fallback index when the
                                // server gives none.
                                ProfileObject lastProfile = MyProfileManager.getInstance(mContext).getLastProfile("addSubProfile/onResult");
                                Log.d(TAG, "temp : " + lastProfile.toString());
                                // A server index is used when it is non-null and non-zero;
                                // otherwise the last local index plus one, e.g. last index 3 gives
                                // 4.
                                if (contactJSON != null && contactJSON.getProfileIndex() != null && contactJSON.getProfileIndex() != 0) {
                                    temp.setProfileIndex(contactJSON.getProfileIndex());
                                } else {
                                    Log.e(TAG, "NULL PROFILE INDEX!! - " + lastProfile.getProfileIndex());
                                    temp.setProfileIndex(lastProfile.getProfileIndex() + 1);
                                }
                                // Wallpaper and nick-count fields start at fixed values for a new
                                // profile.
                                temp.setDefaultWallNum(0);
                                temp.setWallType(2);
                                temp.setLastWallpaper(0);
                                temp.setNickCount(0);
                                List<JSScsProfileAllList> allProfiles = new ArrayList<>();
                                // allProfiles is the whole stored profile list plus the new entry, and
                                // it is written back as JSON. newProfiles holds only the new entry for
                                // MyProfileManager. With 2 stored entries, 3 are saved and 1 is
                                // inserted.
                                allProfiles.addAll(JSUtil.jsonList2Object(PTTSettings.getInstance(mContext).getProfileArray(), JSScsProfileAllList[].class));

                                allProfiles.add(temp);
                                List<JSScsProfileAllList> newProfiles = new ArrayList<>();
                                newProfiles.add(temp);
                                MyProfileManager.getInstance(mContext).insertProfile(newProfiles);
                                Log.d(TAG, "HTTP_OK/AllList " + allProfiles.size());
                                // Writes the extended list back, sets the change-profile flag to
                                // 1, and sends UI touch event 8057 before the screen closes.
                                PTTSettings.getInstance(mContext).setProfileArray(JSUtil.json2String(allProfiles));
                                PTTSettings.getInstance(mContext).setChangeProfile(1);
                                PTTIntent.sendUITouchEvent(mContext, 8057, "addSubProfile/onResponse");
                                finish();
                                break;
                            case HttpURLConnection.HTTP_BAD_REQUEST:
                                // For HTTP 400 the body is an error object: 1003 shows the
                                // nickname-overlap message, 1001 or 1002 the forbidden-word
                                // message, and other codes show nothing. The screen stays open so
                                // the user can edit and save again.
                                JSScsErrorRes objectS = (JSScsErrorRes) response.getObject();
                                if (objectS.getErrCode() == 1003) {
                                    // The dialog is shown through runOnUiThread because Android
                                    // view work must run on the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(mActivity);
                                            PopupManager.showDialog(mActivity, R.string.profile_nickname_overlap); /* 프로필 닉네임 중복 에러 */

                                        }
                                    });
                                } else if (objectS.getErrCode() == 1001 || objectS.getErrCode() == 1002) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(mActivity);
                                            PopupManager.showDialog(mActivity, R.string.profile_forbidden_word); /* 프로필 금지어 에러 */
                                        }
                                    });
                                }
                                break;
                            default:
                                // Other codes are handled on the main thread through mHandler:
                                // code 0 opens the unstable-network popup, and every other code
                                // goes to sendResult for a toast or dialog.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading("addSubProfile/requestJoin() - " + response.getCode());
                                        if (response.getCode() == 0) {
                                            PopupManager.startCommonErrorPopupActivity(mActivity, mContext.getString(R.string.toast_network_unstable), false);
                                        } else {
                                            sendResult(response.getCode(), null);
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
     * Maps a response code to a short message for updateErrInfo; 500 opens a confirm dialog
     * instead, and unlisted codes use the none_title string. Example: 403 shows a toast reading
     * "403403".
     */
    private void sendResult(int code, JSScsErrorRes res) {
        switch (code) {
            case -4:
                updateErrInfo(code, "STATE_NO_SERVER_INFO");
                break;
            case -3:
                updateErrInfo(code, "STATE_UNKNOWN_SUBSCRIBER");
                break;
            case -2:
                updateErrInfo(code, "network error");
                break;
            case 200:
                // For 200 the message is only logged, because updateErrInfo skips the toast for
                // that code.
                updateErrInfo(code, "\uc131\uacf5 [ " + code + " ]");
                break;
            case 204:
                updateErrInfo(code, "204");
                break;
            case 400:
                updateErrInfo(code, "400");
                break;
            case 403:
                updateErrInfo(code, "403");
                break;
            case 404:
                updateErrInfo(code, "404_1");
                break;
            case 409:
                updateErrInfo(code, "409_1");
                break;
            case 500:
                // Both dialog handlers are empty, so the confirm button takes no further action
                // here.
                PopupManager.getInstance(mContext).showDialog(mActivity, null,
                        mContext.getResources().getString(R.string.toast_err_500),
                        getString(R.string.common_button_confirm),
                        new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onNagativeClick() {
                            }

                            @Override
                            public void onPositiveClick() {
                            }
                        });
                break;
            default:
                updateErrInfo(code, mContext.getResources().getString(R.string.none_title));
                break;
        }
    }

    /**
     * Logs every code; for codes other than 200 it shows a short toast of the code followed
     * directly by the message, e.g. 404 gives "404404_1".
     */
    private void updateErrInfo(int code, String msg) {
        Log.d(TAG, "|Http Response| " + code + " | " + msg);
        if (code != 200) {
            Toast.makeText(mContext, code + msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 일단 만들기 창으로 들어오면 기존 친구 프로필 데이터를 받아서 화면에 보여준다.
     */
    public void initObserve() {
        // Each contact delivered picks a fresh random default image and fills the name and status
        // fields only when the contact has them, leaving existing text otherwise.
        mViewModel.profileData.observe(this, new Observer<ContactObject>() {
            @Override
            public void onChanged(ContactObject contactObjectList) {

                int num = Utils.randomNumber();

                // setValue runs the mDefaultImgNum observer at once, which clears any chosen photo
                // files and draws this default's thumbnail.
                mViewModel.mDefaultImgNum.setValue(num);

                BitmapDrawable drawableThumb = Utils.getDrawableThumb(mContext, num);

                mViewModel.thumResultImage.postValue(drawableThumb.getBitmap());

                if (!TextUtils.isEmpty(contactObjectList.getUserName())) {
                    tv_profile_name_edit.setText(contactObjectList.getUserName());
                }
                if (!TextUtils.isEmpty(contactObjectList.getStatusMessage())) {
                    tv_profile_one_line_edit.setText(contactObjectList.getStatusMessage());
                }
            }
        });

        // Enables save only for a non-empty name; the confirm button trims input, so confirming "
        // " stores "" and disables save.
        mViewModel.profileName.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    tv_profile_edit_save.setEnabled(false);
                } else {
                    tv_profile_edit_save.setEnabled(true);
                }
                tv_profile_name_edit.setText(s);
            }
        });

        mViewModel.profileOneLine.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.d(TAG, "profileOneLine/onChange - " + s);
                tv_profile_one_line_edit.setText(s);
            }
        });

        // True builds and shows the edit dialog for the type in sortOfDialog; false dismisses it
        // if it is showing.
        mViewModel.openDialogStats.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOpen) {
                Log.d(TAG, "openDialogStats/onChanged - " + isOpen);
                if (isOpen) {

                    /** 다이얼로그가 오픈되어야 하면 해당 */
                    if (mViewModel.sortOfDialog.getValue() == 0) {
                        return;
                    }


                    popupDialog = new Dialog(mContext);
                    popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    popupDialog.setContentView(R.layout.dialog_profile_edit);
                    popupDialog.setCancelable(true);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(popupDialog.getWindow().getAttributes());
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;

                    // The shared edit layout has last-name title and field; they are hidden
                    // because this screen edits only one text at a time.
                    TextView tv_edit_title = popupDialog.findViewById(R.id.tv_title_friend_last_name);
                    tv_edit_title.setVisibility(View.GONE);
                    TextView tv_last_name = popupDialog.findViewById(R.id.tv_friend_last_name);
                    tv_last_name.setVisibility(View.GONE);

                    popupDialog.getWindow().setBackgroundDrawableResource(R.color.color_cc000000);

                    /** 다이얼로그 내 포커스가 있는 부분 **/
                    EditText et_edit_input = popupDialog.findViewById(R.id.et_edit_input);
                    /** 엔터로 메시지 입력 처리 막기 **/
                    et_edit_input.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_ENTER) /* 엔터면 */ return true;
                            return false;
                        }
                    });

                    ImageView iv_edit_close = popupDialog.findViewById(R.id.iv_edit_close);
                    iv_edit_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDialog.dismiss();
                        }
                    });

                    // Clearing the text also runs afterTextChanged, which hides this icon again
                    // for empty input.
                    ImageView iv_edit_cancel = popupDialog.findViewById(R.id.iv_edit_cancel);
                    iv_edit_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            et_edit_input.setText("");
                        }
                    });

                    Button bt_edit_confirm = popupDialog.findViewById(R.id.bt_edit_confirm);
                    bt_edit_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Writes the trimmed text to the view model field matching the dialog
                            // type; that field's observer copies it to the screen.
                            if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_NAME_EDIT) {
                                mViewModel.profileName.setValue(et_edit_input.getText().toString().trim());
                            } else if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_ONE_LINE_EDIT) {
                                mViewModel.profileOneLine.setValue(et_edit_input.getText().toString().trim());
                            }
                            popupDialog.dismiss();
                        }
                    });
                    TextView tv_check_text_count = popupDialog.findViewById(R.id.tv_check_text_count);


                    if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_NAME_EDIT) {
                        if (tv_profile_name_edit != null) {
                            // Prefills the current name, puts the cursor at its end and shows the
                            // count, e.g. "abc" shows "3/20".
                            et_edit_input.setText(tv_profile_name_edit.getText());
                            et_edit_input.setSelection(tv_profile_name_edit.getText().length());
                            tv_check_text_count.setText(tv_profile_name_edit.getText().length() + "/" + 20);
                        } else {
                            tv_check_text_count.setText("0/20");
                        }

                        // Caps name input at 20 characters, matching the counter's denominator.
                        et_edit_input.setFilters(new InputFilter[]{specialCharacterFilter, new InputFilter.LengthFilter(20)});
                        et_edit_input.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.d(TAG, "s - " + s.toString());

                                tv_check_text_count.setText(s.toString().length() + "/" + 20);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                Log.d(TAG, "afterTextChanged");
                                // Whitespace-only input is cleared; setText("") runs this method
                                // again with empty text, and that second pass disables confirm and
                                // hides the clear icon.
                                if (s.toString().trim().isEmpty() && et_edit_input.getText().length() != 0) {
                                    Log.e(TAG, "afterTextChanged - no Text!");
                                    et_edit_input.setText("");
                                }


                                // In name mode, confirm is enabled only for non-empty text, so an
                                // empty name cannot be confirmed from this dialog.
                                if (s.toString().length() > 0) {
                                    if (popupDialog != null) {
                                        popupDialog.findViewById(R.id.bt_edit_confirm).setEnabled(true);
                                        popupDialog.findViewById(R.id.iv_edit_cancel).setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    if (popupDialog != null) {
                                        popupDialog.findViewById(R.id.bt_edit_confirm).setEnabled(false);
                                        popupDialog.findViewById(R.id.iv_edit_cancel).setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    } else if (mViewModel.sortOfDialog.getValue() == TYPE_PROFILE_ONE_LINE_EDIT) {
                        // Prefills the current status line and counts against 50, e.g. "hello"
                        // shows "5/50".
                        if (tv_profile_one_line_edit != null) {
                            et_edit_input.setText(tv_profile_one_line_edit.getText());
                            et_edit_input.setSelection(tv_profile_one_line_edit.getText().length());
                            tv_check_text_count.setText(tv_profile_one_line_edit.getText().length() + "/" + 50);
                        } else {
                            tv_check_text_count.setText("0/50");
                        }

                        // Caps status input at 50 characters, matching the counter.
                        et_edit_input.setFilters(new InputFilter[]{specialCharacterFilter, new InputFilter.LengthFilter(50)});
                        et_edit_input.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.d(TAG, "s - " + s.toString());

                                tv_check_text_count.setText(s.toString().length() + "/" + 50);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                Log.d(TAG, "afterTextChanged");
                                if (s.toString().trim().isEmpty() && et_edit_input.getText().length() != 0) {
                                    Log.e(TAG, "afterTextChanged - no Text!");
                                    et_edit_input.setText("");
                                }
                                // Unlike name mode, confirm is left enabled here, so the status
                                // line can be confirmed empty.
                                if (s.toString().length() > 0) {
                                    if (popupDialog != null) {
                                        popupDialog.findViewById(R.id.iv_edit_cancel).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (popupDialog != null) {
                                        popupDialog.findViewById(R.id.iv_edit_cancel).setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }

                    // Queued before show() runs, so after 100 ms the dialog is on screen; focus is
                    // reset and the soft keyboard requested for the input.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_edit_input.clearFocus();
                            et_edit_input.requestFocus();
                            /** edit text 창을 강제로 띄워줌 **/
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(et_edit_input, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 100);


                    popupDialog.show();
                    // The full-screen size is applied to the window after show().
                    popupDialog.getWindow().setAttributes(params);
                } else {
                    if (popupDialog != null && popupDialog.isShowing()) {
                        popupDialog.dismiss();
                    }
                }
            }
        });

        /** 이미지 선택 후 완료 만 눌렀을 때 가 아닌 이상 Glide 로 처리하는 경우 처리 **/
        mViewModel.thumResultImage.observe(this, new Observer<Bitmap>() {
            // A non-null bitmap is shown directly; null falls back to the stored photo thumbnail
            // loaded through Glide, using the contact's default image number.
            @Override
            public void onChanged(Bitmap bitmap) {
                Log.d(TAG, "thumResultImage/onChanged - " + bitmap);
                if (bitmap != null) {
                    civ_profile_image.setImageBitmap(bitmap);

                } else {
                    makeSubProfileImage(PTTSettings.getInstance(mContext).getProfilePhotoThum(), mViewModel.profileData.getValue().getDefaultImageNum());
                }
            }
        });

        // A new default number clears both photo files, so a default chosen later wins over an
        // earlier photo at save time; setPathToFile does not change this number, so its files
        // survive.
        mViewModel.mDefaultImgNum.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer defaultNum) {
                /** 디폴트 프로필 넘버가 새로 지정되면 선택된 사진 파일 초기화 **/
                mViewModel.thumOutFile.setValue(null);
                mViewModel.orgOutFile.setValue(null);
                BitmapDrawable drawableThumb = Utils.getDrawableThumb(mContext, defaultNum);
                // Shows the default thumbnail straight away, replacing any cropped photo on
                // screen.
                civ_profile_image.setImageBitmap(drawableThumb.getBitmap());
            }
        });
    }

    /**
     * @brief start the crop screen for the selected photo
     */
    public void procImageCrop(String photoFilePath, String fname) {
        Log.d(TAG, "procImageCrop/f - " + fname);
        ImageCropActivity.startCrop(this, photoFilePath, 10081);
    }

    /**
     * Loads the circular profile picture through Glide into the main image view, with defaultNum
     * passed alongside the photo path.
     */
    private void makeSubProfileImage(String profileImg, int defaultNum) {
        Log.d(TAG, "makeSubProfileImage - " + profileImg + "defaultNum - " + defaultNum);
        GlideUtil.loadProfileCircle(mContext, civ_profile_image,
                defaultNum, profileImg, "makeSubProfileImage");
    }

    /**
     * Turns the cropped image at path into two upload files: a full-size JPEG at quality 80 and a
     * screen-size sampled "_thum" JPEG. It shows a cropped bitmap of the thumbnail and marks the
     * photo state true. Previous file values are kept so an IOException can restore them.
     */
    public void setPathToFile(String path) {
        Log.d(TAG, "setPathToFile - " + path);
        FileOutputStream fos = null;

        final String orgPhoto = "ZZALPHOTO_";
        final File prevOrgOutFile = mViewModel.orgOutFile.getValue();
        final File prevThumOutFile = mViewModel.thumOutFile.getValue();

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);

            String imageDir;
            imageDir = FileUtil.getImageDir(mContext, true);
            // Both file names use the image dir, the same prefix and a time string; the thumbnail
            // adds "_thum" before ".jpg".
            String fileName = imageDir + orgPhoto + DateUtil.toFormatString() + ".jpg";
            /* Photo 파일 만들고 */
            mViewModel.orgOutFile.setValue(new File(fileName));

            Log.d(TAG, "# orgOutFile.getAbsolutePath() : " + mViewModel.orgOutFile.getValue().getAbsolutePath());
            fos = new FileOutputStream(mViewModel.orgOutFile.getValue().getAbsoluteFile());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            Log.d(TAG, "# orgOutFile.length()2 : " + mViewModel.orgOutFile.getValue().length());
            // The first stream is closed before the variable is reused for the thumbnail file.
            fos.close();

            // Sampled from the cropped file to about screen size, rather than reusing the
            // full-size bitmap.
            Bitmap thumbResized = MediaUtil.decodeSampledBitmapFromFile(mContext, path, DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext));
            String thumPath = imageDir + orgPhoto + DateUtil.toFormatString() + "_thum.jpg";
            mViewModel.thumOutFile.setValue(new File(thumPath));

            Log.d(TAG, "# thumOutFile.getAbsolutePath() : " + mViewModel.thumOutFile.getValue().getAbsolutePath());
            fos = new FileOutputStream(mViewModel.thumOutFile.getValue().getAbsoluteFile());
            thumbResized.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            Log.d(TAG, "# thumOutFile.length()2 : " + mViewModel.thumOutFile.getValue().length());

            // The cropped bitmap goes through thumResultImage with setValue, so its observer shows
            // it immediately through the non-null branch.
            Bitmap tempSize = mViewModel.getCroppedBitmap(thumbResized);

            mViewModel.thumResultImage.setValue(tempSize);


            // Setting the state true here makes editAndFinish check the two files and send picType
            // 1 when both are non-empty.
            mViewModel.mImageState.setValue(true);

            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            // On a write error, the file values from before this call are put back and an
            // unknown-error toast is shown; mImageState is changed only in the success path.
            mViewModel.orgOutFile.setValue(prevOrgOutFile);
            mViewModel.thumOutFile.setValue(prevThumOutFile);
            Toast.makeText(mContext, R.string.ereason_to_string_unknown, Toast.LENGTH_SHORT).show();
        }
    }


}
