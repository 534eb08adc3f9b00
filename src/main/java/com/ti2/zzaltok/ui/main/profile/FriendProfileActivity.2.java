package com.ti2.zzaltok.ui.main.profile;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ti2.mvp.proto.common.ImageUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsErrorRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileEditRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.io.File;

public class FriendProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = FriendProfileActivity.class.getSimpleName();
    private Context mContext;
    private FriendProfileViewModel mViewModel;
    private TextView tv_profile_name_edit;
    private TextView tv_profile_one_line_edit;

    private Dialog profileDialog;
    private File orgOutFile;
    private File thumOutFile;
    private String tempNickName;

    /**
     * Sends the edited nickname, one-line status and optional picture in one asynchronous request
     * and always returns 0. Settings are only written in the 200 branch of the response, so a
     * failed request leaves stored values untouched.
     */
    private int editProfile() {
        Log.d(TAG, "editProfile");
        String nickname = tv_profile_name_edit.getText().toString();
        if (nickname == null) {
            Log.e(TAG, "error!");
            return 0;
        }
        if (nickname.indexOf("'") > -1)
            nickname.replace("'", "''");
        tempNickName = nickname;

        String stateSend;
        if (tv_profile_one_line_edit.length() == 0) {
            stateSend = "";
        } else {
            stateSend = tv_profile_one_line_edit.getText().toString();
        }

        // The view model's files are copied into fields here, so later changes in the view model
        // do not affect this request.
        this.orgOutFile = this.mViewModel.orgOutFile.getValue();
        this.thumOutFile = this.mViewModel.thumOutFile.getValue();

        // mImageState must hold a value, because unboxing a null Boolean throws
        // NullPointerException.
        boolean isImageState = this.mViewModel.mImageState.getValue();
        File picNameOrg = null;
        File picNameThum = null;

        if (isImageState) {
            // A file is used only if it exists and is non-empty. A zero-length file counts as
            // absent, just like null.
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
        // picType stays null when the image state is off, so no picture type is sent. Otherwise a
        // missing original or thumbnail gives 2.
        if (isImageState) {
            if (picNameOrg == null || picNameThum == null)
                picType = 2;
            else
                picType = 1;
        } else {
            picType = null;
        }

        Integer imgNo = this.mViewModel.mDefaultImgNum.getValue();
        // The same label is passed to hideLoading when the response arrives.
        showLoading(true, "ProfileZzaltokActivity/editProfile()");

        Log.d(TAG, "editProfile - " + picType + ", - " + tempNickName + ", - "
                + stateSend + ", - " + imgNo + ", - " + picNameThum + ", - " + picNameOrg);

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
                        hideLoading("ProfileZzaltokActivity/editProfile()");

                        int response_code = response.getCode();
                        Log.d(TAG, "smsCodeReq(), httpSequence: " + response);

                        // Temporary image files are deleted before the destroyed check, so they
                        // are cleaned up even when the screen is already gone.
                        ImageUtil.deleteTemporaryImageFile(accessContext(FriendProfileActivity.this));

                        // Past this point the handler touches dialogs and starts an activity,
                        // which must not happen after destruction.
                        if (isDESTROYED()) {
                            return;
                        }

                        // A transport-level failure shows the HTTP reason and never reaches the
                        // status-code switch.
                        if (!response.isEOK()) {
                            PopupManager.getInstance(accessActivity(FriendProfileActivity.this));
                            PopupManager.showDialog(accessActivity(FriendProfileActivity.this),
                                    PTTUtil.reason2String(response.getHttpReason()));
                            return;
                        }

                        switch (response_code) {
                            case 200:
                                Log.d(TAG, "editProfile/onResponse - 200");

                                // An empty nickname keeps the stored local name, while the status
                                // message is always overwritten, even with "".
                                if (!TextUtils.isEmpty(accessTempNickName(FriendProfileActivity.this))) {
                                    PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).setLocalName(accessTempNickName(FriendProfileActivity.this));
                                }
                                PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).setStatusMessage(stateSend);

                                // Reads the live mImageState value at response time rather than
                                // the isImageState captured before the request.
                                if (FriendProfileActivity.accessViewModel(FriendProfileActivity.this).mImageState.getValue()) {
                                    Log.d(TAG, "picType : " + String.valueOf(picType));
                                    // 성공.
                                    if (picType != null) {
                                        PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).setPicType(picType);
                                    }
                                    if (imgNo != null) {
                                        PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).setDefaultImageNum(imgNo);
                                    }
                                    // Both photo URLs are cleared first, so a missing or empty URL
                                    // in the response leaves null stored instead of the previous
                                    // picture.
                                    PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).setProfilePhoto(null);
                                    PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).setProfilePhotoThum(null);
                                    // Assumes a 200 payload is a JSScsProfileEditRes; a non-null
                                    // object of another type throws ClassCastException.
                                    JSScsProfileRes res2 = (JSScsProfileEditRes) response.getObject();
                                    if (res2 != null) {
                                        String profilePhoto = res2.getImageUrl();
                                        String profilePhotoThum = res2.getThumbUrl();
                                        if (!TextUtils.isEmpty(profilePhoto)) {
                                            PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).setProfilePhoto(profilePhoto);
                                        }
                                        if (!TextUtils.isEmpty(profilePhotoThum)) {
                                            PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).setProfilePhotoThum(profilePhotoThum);
                                        }
                                    }
                                }
                                // The profile is reopened for the user's own contact object before
                                // this screen finishes.
                                PTTIntent.startProfileActivity(accessContext(FriendProfileActivity.this), ContactsManager.getInstance(accessContext(FriendProfileActivity.this)).getMyObject(), 10001);
                                finish();
                                break;

                            // Error code 1003 and codes 1001/1002 each get their own popup. Any
                            // other error code ends with no message to the user.
                            case 400: {
                                JSScsErrorRes res = (JSScsErrorRes)response.getObject();
                                if (res.getErrCode() == 1003) {
                                    Log.e(TAG, "ERR_NICKNAME_OVERLAP");
                                    FriendProfileActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(accessActivity(FriendProfileActivity.this));
                                            PopupManager.showDialog(accessActivity(FriendProfileActivity.this), R.string.profile_nickname_overlap);
                                        }
                                    });
                                } else if (res.getErrCode() == 1001 || res.getErrCode() == 1002) {
                                    Log.e(TAG, "ERR_NICKNAME_FORBIDDEN");
                                    FriendProfileActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PopupManager.getInstance(accessActivity(FriendProfileActivity.this));
                                            PopupManager.showDialog(accessActivity(FriendProfileActivity.this), R.string.profile_forbidden_word);
                                        }
                                    });

                                }
                                break;
                            }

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
     * Popup for managing a hidden or blocked friend. Talk, call and block entries are removed,
     * leaving the restore entry and delete.
     */
    private void friendManagePopup(ContactObject contactObject) {
        Log.d(TAG, "friendManagePopup/contact - " + contactObject.toString());

        profileDialog = new Dialog(mContext);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.long_click_popup_window_layout);
        profileDialog.setCanceledOnTouchOutside(true);
        profileDialog.setCancelable(true);
        final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(profileDialog.getWindow().getAttributes());
        wmlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wmlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The transparent background lets the popup layout's own background show without the
        // default dialog frame.
        profileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        profileDialog.findViewById(R.id.tv_long_click_target_talk).setVisibility(View.GONE);
        profileDialog.findViewById(R.id.tv_long_click_target_voice_call).setVisibility(View.GONE);
        profileDialog.findViewById(R.id.tv_long_click_target_video_call).setVisibility(View.GONE);
        profileDialog.findViewById(R.id.tv_long_click_target_block).setVisibility(View.GONE);

        ((TextView)profileDialog.findViewById(R.id.tv_long_click_target_name)).setText(contactObject.getUserName());

        TextView tv_long_click_target_hide = profileDialog.findViewById(R.id.tv_long_click_target_hide);
        // For any status other than hidden or blocked, the restore entry keeps the layout's
        // default text and only an error is logged.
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

                // Both hidden and blocked friends are restored with the same TYPE_ADD request.
                ProvisionManager.getInstance(accessContext(FriendProfileActivity.this)).modifyFriend(ProvisionManager.TYPE_ADD, contactObject.getIuid(), contactObject.getName(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "modifyFriend/response - " + response.getCode());
                        // Any non-OK response shows a generic toast and skips the status-code
                        // handling.
                        if (!response.isEOK()) {
                            Toast.makeText(accessContext(FriendProfileActivity.this), "error!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The cast runs before the switch, so it also applies to 204 and other
                        // codes whose branches never use res.
                        JSScsContactValue res = (JSScsContactValue)response.getObject();
                        switch (response.getCode()) {
                            case 200: {
                                ContactObject contactObject2 = new ContactObject();
                                contactObject2.setContactZzaltok(res);
                                // The shown profile and ContactsManager both get the TYPE_ADD
                                // status. The new screen is built from the server's contact value,
                                // not from the old object.
                                FriendProfileActivity.accessViewModel(FriendProfileActivity.this).profileData.getValue().setStatus(ProvisionManager.TYPE_ADD);
                                FriendProfileActivity.accessViewModel(FriendProfileActivity.this).profileData.getValue().updateUnknown(false, "tv_long_click_target_hide/modifyFriend");

                                ContactsManager.getInstance(accessContext(FriendProfileActivity.this)).updateFriendStatus(FriendProfileActivity.accessViewModel(FriendProfileActivity.this).profileData.getValue(), ProvisionManager.TYPE_ADD, "ll_profile_block/onClick");
                                PTTIntent.startProfileActivity(accessContext(FriendProfileActivity.this), contactObject2, 10002);
                                finish();
                                break;
                            }

                            case 204: {
                                PopupManager.getInstance(FriendProfileActivity.this.accessActivity(FriendProfileActivity.this)).showToast(R.string.loading_text_server_failed);
                                break;
                            }

                            default:
                                PopupManager.getInstance(accessContext(FriendProfileActivity.this)).showToast("error!!");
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

                ProvisionManager.getInstance(accessContext(FriendProfileActivity.this)).modifyFriend(ProvisionManager.TYPE_DELETE, contactObject.getIuid(), contactObject.getName(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "modifyFriend/response - " + response.getCode());
                        // Any non-OK response shows a generic toast and skips the status-code
                        // handling.
                        if (!response.isEOK()) {
                            Toast.makeText(accessContext(FriendProfileActivity.this), "error!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        switch (response.getCode()) {
                            case 200:
                                PopupManager.getInstance(accessContext(FriendProfileActivity.this)).showToast(accessContext(FriendProfileActivity.this).getResources().getString(R.string.activity_profile_long_click_target_delete_success));
                                // The status is set locally before the friend is removed from
                                // ContactsManager.
                                contactObject.setStatus(ProvisionManager.TYPE_DELETE);

                                ContactsManager.getInstance(accessContext(FriendProfileActivity.this)).removeFriend(contactObject.getIuid(), "tv_long_click_target_delete/onClick");

                                // Only when getJoinDate() returns 1 is the new-friend count
                                // lowered and the UI refresh sent.
                                if (contactObject.getJoinDate() == 1) {
                                    // The count never goes below zero. A stored 3 becomes 2, and a
                                    // stored 0 or negative value is written back as 0.
                                    if (PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).getNewFriendCount() > 0) {
                                        PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).setNewFriendCount(PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).getNewFriendCount() - 1);
                                    } else {
                                        PTTSettings.getInstance(accessContext(FriendProfileActivity.this)).setNewFriendCount(0);
                                    }

                                    PTTIntent.sendUIRefresh(accessContext(FriendProfileActivity.this), 8053, 0, "tv_long_click_target_delete/onClick");
                                }

                                finish();
                                break;

                            case 204: {
                                PopupManager.getInstance(FriendProfileActivity.this.accessActivity(FriendProfileActivity.this)).showToast(R.string.loading_text_server_failed);
                                break;
                            }

                            default:
                                PopupManager.getInstance(accessContext(FriendProfileActivity.this)).showToast("error!!");
                                Log.e(TAG, "Error! - " + response.getCode());
                                break;
                        }
                    }
                });
            }
        });

        // Width and height are applied after show(), so the full-width size is set on a window
        // that has already been laid out.
        profileDialog.show();
        profileDialog.getWindow().setAttributes(wmlp);
    }
}
