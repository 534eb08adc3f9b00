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
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.io.File;
import java.util.List;

public class FriendProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = FriendProfileActivity.class.getSimpleName();
    /**
     * These profile view types are passed to PTTIntent.startProfileActivity as the third argument.
     * BLOCK is used that way after a successful block.
     */
    public static final int MY_PROFILE = 10001;
    public static final int MY_FRIEND = 10002;
    public static final int SOMEONE_ELSE = 10003;
    public static final int BLOCK = 10004;
    public static final int ADMIN = 10005;
    public static final String MAIN_TO_PROFILE = "main_to_profile";
    public static final String MAIN_SUB = "main_sub";
    public static final String CHECK_INDEX = "check_index";
    public static final String KEY_OF_PROFILE = "key_of_profile";
    public static final String KEY_OF_POSITION = "key_of_position";
    public static final int MAIN_TO_CLICK = 20001;

    //UI
    private ImageView iv_profile_background;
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

    private View v_wallpaper_bg;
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

    //VIEW MODEL
    private FriendProfileViewModel mViewModel;
    private MyProfileManager mProfileManager;
    private List<ProfileObject> mMyProfileList;

    private List<ProfileObject> mDialogList;

    private Context mContext;
    private Activity mActivity;
    private Handler mHandler;

    private File orgOutFile;
    private File thumOutFile;
    private File backOutFile;
    private int requestCode;
    private Dialog pwindo;

    private SubProfileBottomDialog mProfileListDialog;

    private ContactObject myContact;


    private boolean checkIsFav;


    private int profileIndex;
    private boolean mainSub;
    private Dialog profileDialog;
    private Dialog popupDialog;


    private int profileType = 0;

    private String tempNickName;
    /**
     * These edit-mode identifiers are kept distinct from the profile view types (10001 to 10005)
     * and from MAIN_TO_CLICK (20001).
     */
    private int TYPE_PROFILE_NAME_EDIT = 2001;
    private int TYPE_PROFILE_ONE_LINE_EDIT = 2002;

    private PermissionHandler mCameraPermission;

    private int myPosition;

    private long mLastClickTime = 0;

    private BroadcastReceiver mControlRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.e(TAG, "onReceive(). Intent is null!!");
                return;
            }

            // The action string must exactly match the name of a PTTIntent.Action constant. Enum
            // valueOf throws for any other name and for a null action.
            PTTIntent.Action action = PTTIntent.Action.valueOf(intent.getAction());
            switch (action) {

                case I_UI_MY_PROFILE_MODIFIED:
                    int reason = intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);
                    // Only reason 8056 triggers a reload of the profile list. Any other reason, or
                    // a missing extra (which defaults to 0), is ignored.
                    if (reason == 8056) {
                        Log.d(TAG, "I_UI_MY_PROFILE_MODIFIED/index - " +
                                PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getCurrentProfileIndex());

                        List<ProfileObject> dataLoad = FriendProfileActivity.getMyProfileManager(FriendProfileActivity.this).getMyProfileAll("I_UI_MY_PROFILE_MODIFIED");
                        MutableLiveData<List<ProfileObject>> loadDataAll = FriendProfileActivity.getViewModel(FriendProfileActivity.this).myProfileData;
                        // postValue delivers the list to observers asynchronously on the main
                        // thread, so the LiveData does not hold the new value immediately after
                        // this call.
                        loadDataAll.postValue(dataLoad);

                    }
                    break;
            }

        }
    };

    public InputFilter specialCharacterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return null;
        }
    };

    /**
     * Every register must be matched by an unregister with the same receiver instance. mContext
     * must already be set, because both branches use it to get the LocalBroadcastManager.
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

    private int editBackgroundImage() {
        Log.d(TAG, "editBackgroundImage");
        backOutFile = mViewModel.mBackImage.getValue();
        File fBackImg = null;
        Integer customBackNum = null;
        Integer backImgType = null;

        // mBackImageState holds a Boolean that is unboxed here and again below, so it must never
        // be null when this runs or the unboxing throws. A file counts as usable only if it exists
        // and is non-empty; a zero-length file is treated the same as no file.
        if (mViewModel.mBackImageState.getValue()
                && backOutFile != null
                && backOutFile.exists()
                && backOutFile.length() > 0) {


            fBackImg = backOutFile;


        }
        // The type sent to the server depends on the state flag and the file. With the flag on and
        // a usable file the type is 1 (upload). With the flag on but no usable file it is 2. With
        // the flag off, backImgType stays null and no file is sent.
        if (mViewModel.mBackImageState.getValue()) {
            if (fBackImg != null) {
                backImgType = 1;
            } else {
                backImgType = 2;
            }

        }
        customBackNum = mViewModel.mBackDefaultImgNum.getValue();

        // The tag passed here must match the one given to hideLoading in the response. The loader
        // is hidden for every response code, including errors.
        showLoading(true, "ProfileZzaltokActivity/editBackgroundImage()");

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
                            // LiveData.setValue must run on the main thread, so the reset is
                            // posted through the handler rather than done inside the response
                            // callback. The reset happens only on a 200 response, so a failed
                            // upload keeps the pending image and state.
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
        // The request is asynchronous and the result arrives only through the listener, so this
        // return value is always 0 and says nothing about success.
        return 0;
    }

    private void blockFriend() {
        Log.d(TAG, "blockFriend()");
        // With no profile loaded there is no name for the prompt and no iuid for the request, so
        // nothing is shown.
        if (mViewModel.profileData.getValue() == null) {
            return;
        }
        // The question shows the user name twice: once before the ask string and once before the
        // detail string.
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
                        ProvisionManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).modifyFriend(
                                ProvisionManager.TYPE_BLOCK,
                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue().getIuid(),
                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue().getName(),
                                new ProvisionManager.Listener() {
                                    @Override
                                    public void onResponse(HttpResponse response) {
                                        Log.d(TAG, "modifyFriend/response - " + response.getCode());
                                        if (response.isEOK()) {
                                            // The response object is cast before the status code
                                            // is checked, so any EOK response is expected to carry
                                            // a JSScsContactValue, whatever its code.
                                            JSScsContactValue contactValue = (JSScsContactValue) response.getObject();
                                            switch (response.getCode()) {
                                                case 200:
                                                    Log.d(TAG, "response : " + contactValue.toString());
                                                    ContactObject contactObject = new ContactObject();
                                                    contactObject.setContactZzaltok(contactValue);
                                                    // The local status is set to TYPE_BLOCK before
                                                    // updateFriendStatus is called, so the object passed
                                                    // to ContactsManager already carries the blocked
                                                    // status.
                                                    FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue().setStatus(ProvisionManager.TYPE_BLOCK);
                                                    ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).updateFriendStatus(
                                                            FriendProfileActivity.getViewModel(FriendProfileActivity.this).profileData.getValue(), ProvisionManager.TYPE_BLOCK, "ll_profile_block/onClick");
                                                    // The profile is reopened in the BLOCK view with a
                                                    // contact built from the server reply, and this
                                                    // screen is closed. The block view is shown as a new
                                                    // activity instead of updating this screen in place.
                                                    PTTIntent.
                                                            startProfileActivity(FriendProfileActivity.getContext(FriendProfileActivity.this), contactObject, BLOCK);

                                                    finish();

                                                    break;
                                                // A 204 response only shows a toast and leaves this
                                                // screen open with the friend's status unchanged.
                                                case 204:
                                                    PopupManager.getInstance(FriendProfileActivity.getActivity(FriendProfileActivity.this)).showToast(R.string.loading_text_server_failed);
                                                    break;
                                                default:
                                                    // The error dialog is shown after a 100 ms delay.
                                                    // Confirming it closes this activity, and the
                                                    // negative button does nothing.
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
                                            // A response that is not EOK shows only a generic
                                            // toast. No status is changed and the screen stays
                                            // open.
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

}
