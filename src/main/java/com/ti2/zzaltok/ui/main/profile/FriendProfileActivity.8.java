package com.ti2.zzaltok.ui.main.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.FavoritesManager;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileChangeRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowProfileListRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowWallPaperListRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.main.SubProfileBottomDialog;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import java.util.List;

/**
 * Profile screen whose behaviour depends on profileType: own profile (10001), friend, or types
 * 10003 to 10005. Taps on all of its views go through the single onClick below.
 */
public class FriendProfileActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = FriendProfileActivity.class.getSimpleName();
    private Context mContext;
    private Activity mActivity;
    private FriendProfileViewModel mViewModel;
    private ContactObject myContact;
    private List<ProfileObject> mDialogList;
    private SubProfileBottomDialog mProfileListDialog;
    private boolean checkIsFav;
    private ImageView civ_multi_profile_mine;
    private ImageView civ_profile_image;
    private ImageView civ_profile_image_other;
    private ConstraintLayout cl_tool_bar_container;
    private ImageView iv_add_profile_image;
    private ImageView iv_add_profile_image_question;
    private ImageView iv_edit_close;
    private ImageView iv_edit_profile_image;
    private ImageView iv_friend_name_edit;
    private ImageView iv_icon_name_edit;
    private ImageView iv_icon_one_line_edit;
    private ImageView iv_multi_profile_question;
    private ImageView iv_my_fav;
    private ImageView iv_my_multi_profile_left;
    private ImageView iv_my_multi_profile_other;
    private ImageView iv_my_multi_profile_right;
    private ImageView iv_profile_add;
    private ImageView iv_profile_background;
    private ImageView iv_profile_block;
    private ImageView iv_profile_unblock;
    private ImageView iv_too_long_one_line;
    private LinearLayout ll_bottom_container;
    private LinearLayout ll_bottom_edit_container;
    private LinearLayout ll_profile_add;
    private LinearLayout ll_profile_block;
    private LinearLayout ll_profile_call;
    private LinearLayout ll_profile_unblock;
    private LinearLayout ll_profile_video;
    private LinearLayout ll_profile_write;
    private Handler mHandler;
    private MyProfileManager mProfileManager;
    private RelativeLayout rl_edit_close;
    private RelativeLayout rl_my_fav;
    private RelativeLayout rl_profile_delete;
    private RelativeLayout rl_profile_edit;
    private TextView tv_profile_edit_cancel;
    private TextView tv_profile_edit_save;
    private TextView tv_profile_name_edit;
    private TextView tv_profile_one_line_edit;
    private TextView tv_profile_real_explain;
    private TextView tv_profile_real_name;
    private TextView tv_set_main_profile;
    private View v_empty_close;
    private View v_empty_fav;
    private View v_empty_space_for_toolbar;
    /**
     * Set to one of the profile type codes tested in onClick. It starts as 0, which matches none
     * of them.
     */
    private int profileType = 0;
    private int TYPE_PROFILE_NAME_EDIT = 2001;
    private int TYPE_PROFILE_ONE_LINE_EDIT = 2002;
    /**
     * Uptime in milliseconds of the last profile image or background tap. It is used to drop taps
     * that come less than one second apart.
     */
    private long mLastClickTime = 0L;

    @Override
    public void onClick(View view) {
        // Several view ids share a case, so icon, text and container taps for the same action
        // behave the same.
        switch (view.getId()) {
            case R.id.civ_profile_image_other:
            case R.id.civ_profile_image:
                Log.d(TAG, "onClick/civ_profile_image");
                // mLastClickTime is shared with the background tap handler, so a tap on the
                // background within one second of a tap on the profile image is also dropped.
                long newTime = SystemClock.uptimeMillis();
                long interval = newTime - mLastClickTime;
                //중복 클릭 금지
                mLastClickTime = newTime;
                // Example: taps at uptime 5000 ms and 5600 ms give an interval of 600, so the
                // second tap returns here. A tap at 6700 ms (interval 1100) goes through.
                if (interval < 1 * 1000) {
                    Log.e(TAG, "onClick - civ_profile_image_other / TOO FAST!!");
                    return;
                }

                // 10003, 10004, 10005: neither my own profile nor a friend's
                if (profileType != 10003 && profileType != 10004 && profileType != 10005) {

                    Integer targetIndex = null;
                    // 10001: my own profile
                    if (profileType == 10001) {
                        targetIndex = PTTSettings.getInstance(mContext).getCurrentProfileIndex();
                    }
                    // targetIndex is passed as null for every profile type except 10001.
                    ProvisionManager.getInstance(mContext).showProfileImageList(myContact.getIuid(), targetIndex, new ProvisionManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            Log.d(TAG, "showProfileImageList/onResponse : " + response.getCode());
                            // isFAIL is checked before the cast below, so getObject is read only
                            // for responses that are not FAIL.
                            if (response.isFAIL()) {
                                Log.e(TAG, "error!");
                                return;
                            }

                            JSScsShowProfileListRes jsRes = (JSScsShowProfileListRes) response.getObject();
                            switch (response.getCode()) {
                                case 200:
                                    Log.d(TAG, "JSScsShowProfileListRes : " + jsRes.toString());
                                    PTTIntent.startProfileImageViewerActivity(FriendProfileActivity.getActivity(FriendProfileActivity.this),
                                            FriendProfileActivity.getContactObject(FriendProfileActivity.this), jsRes);
                                    break;
                                case 204:
                                case 400:
                                    // 204 and 400 both show the same error string. Any other
                                    // non-200 code shows a generic toast.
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
                // With no list at all, no dialog opens and only an error toast is shown.
                if (mDialogList != null) {
                    Log.d(TAG, "civ_multi_profile_mine/check - " + mDialogList.toString());
                    // An empty list is refilled from MyProfileManager in place, so the same list
                    // object is handed to the dialog and read later on a successful change.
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

                            // The same-profile shortcut applies only when profileType is not
                            // 10001. For the own profile a change request is always sent.
                            // Otherwise the request is skipped when the chosen index already
                            // equals the view model's target index.
                            if (FriendProfileActivity.getProfileType(FriendProfileActivity.this) != 10001) {
                                if(FriendProfileActivity.getViewModel(FriendProfileActivity.this) != null) {
                                    if(FriendProfileActivity.getViewModel(FriendProfileActivity.this).targetIndex != null){
                                        if(changeProfile.getProfileIndex() == FriendProfileActivity.getViewModel(FriendProfileActivity.this).targetIndex.getValue()) {
                                            Log.e(TAG, "onChangeProfile - Already Same Profile!!");
                                            return;
                                        }
                                    }
                                }
                            }

                            ProvisionManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).profileChange(FriendProfileActivity.getContactObject(FriendProfileActivity.this).getIuid(), changeProfile.getProfileIndex(), new ProvisionManager.Listener() {
                                @Override
                                public void onResponse(HttpResponse response) {
                                    Log.d(TAG, "profileChange/onResponse - " + response.getCode());

                                    // If the screen is already destroyed, the response is dropped
                                    // and none of the settings or contacts updates below are
                                    // applied.
                                    if (isDESTROYED()) {
                                        finish();
                                        return;
                                    }

                                    // A response that is not EOK closes the screen. A non-200 code
                                    // inside an EOK response only shows a toast.
                                    if (response.isEOK()) {
                                        switch (response.getCode()) {
                                            case 200:
                                                PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                                        showToast(FriendProfileActivity.getContext(FriendProfileActivity.this).getString(R.string.select_multi_profile));
                                                // The settings flag, contact target, change count
                                                // and view model values are all updated before the
                                                // UI Runnable is posted. The Runnable relies on them
                                                // being set.
                                                PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setChangeProfile(1);
                                                JSScsProfileChangeRes jsRes = (JSScsProfileChangeRes) response.getObject();

                                                ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).targetProfileUpdate(jsRes.getProfileIndex(), jsRes.getContactIuid(), "profileChange/onResponse");
                                                PTTIntent.sendUITouchEvent(FriendProfileActivity.getContext(FriendProfileActivity.this), 8015, "onChangeProfile");

                                                // postValue delivers to observers later, on the main
                                                // thread. The view model's target index is therefore
                                                // not yet updated when this line returns.
                                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).targetIndex.postValue(jsRes.getProfileIndex());
                                                ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).updateChangeCount(jsRes.getContactIuid(), 1, "profileChange/onResponse");

                                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).changeCount.postValue(1);

                                                // The Runnable posted below reads the target index
                                                // back from PTTSettings to decide which list item is
                                                // checked, so this write has to come before the
                                                // post.
                                                PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setTargetIndex(jsRes.getProfileIndex());

                                                FriendProfileActivity.getHandler(FriendProfileActivity.this).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if(FriendProfileActivity.getProfileList(FriendProfileActivity.this) != null) {
                                                            // Exactly one item ends up checked: the one whose
                                                            // index equals the target index just saved. Every
                                                            // other item is cleared, and any earlier check mark
                                                            // is dropped.
                                                            for(ProfileObject item : (List<ProfileObject>) FriendProfileActivity.getProfileList(FriendProfileActivity.this)) {
                                                                if(item.getProfileIndex() == PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getTargetIndex()) {
                                                                    item.setCheckItem(true);
                                                                } else {
                                                                    item.setCheckItem(false);
                                                                }
                                                            }
                                                            // The dialog's adapter may not exist yet. Then only
                                                            // the list items are updated, and the adapter is not
                                                            // refreshed.
                                                            if(FriendProfileActivity.getProfileListDialog(FriendProfileActivity.this).adapter != null) {
                                                                FriendProfileActivity.getProfileListDialog(FriendProfileActivity.this).adapter.setData(FriendProfileActivity.getProfileList(FriendProfileActivity.this));
                                                                FriendProfileActivity.getProfileListDialog(FriendProfileActivity.this).adapter.notifyDataSetChanged();
                                                            }
                                                        }

                                                        // The image and name come from the profile chosen in
                                                        // the dialog, not from the server response.
                                                        FriendProfileActivity.setProfileImage(FriendProfileActivity.this, FriendProfileActivity.getProfileImageView(FriendProfileActivity.this), changeProfile.getThumbUrl(), changeProfile.getDefaultImg(), "profileChange - 200");
                                                        FriendProfileActivity.getNameView(FriendProfileActivity.this).setText(changeProfile.getNickName());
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

                // This uses the same mLastClickTime as the profile image taps, so the two handlers
                // throttle each other. A background tap right after an image tap is ignored.
                long newTime1 = SystemClock.uptimeMillis();
                long interval1 = newTime1 - mLastClickTime;
                //중복 클릭 금지
                mLastClickTime = newTime1;
                if (interval1 < 1 * 1000) {
                    Log.e(TAG, "onClick - iv_profile_background / TOO FAST!!");
                    return;
                }

                // 10003, 10004, 10005: neither my own profile nor a friend's
                if (profileType != 10003 && profileType != 10004 && profileType != 10005) {
                    Integer targetIndex = null;
                    // 10001: my own profile
                    if (profileType == 10001) {
                        targetIndex = PTTSettings.getInstance(mContext).getCurrentProfileIndex();
                    }
                    ProvisionManager.getInstance(mContext).showWallPaperList(myContact.getIuid(), targetIndex, new ProvisionManager.Listener() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            Log.d(TAG, "showWallPaperList/onResponse : " + response.getCode());
                            if (response.isFAIL()) {
                                Log.e(TAG, "error!");
                                return;
                            }

                            JSScsShowWallPaperListRes jsRes = (JSScsShowWallPaperListRes) response.getObject();
                            // Unlike the profile image list, 204 has no case of its own here and
                            // falls through to the generic error toast with the code.
                            switch (response.getCode()) {
                                case 200:
                                    Log.d(TAG, "JSScsShowWallPaperListRes : " + jsRes.toString());
                                    PTTIntent.startWallPaperViewerActivity(FriendProfileActivity.getActivity(FriendProfileActivity.this),
                                            FriendProfileActivity.getContactObject(FriendProfileActivity.this), jsRes);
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

                                // The new sub-profile is made for the signed-in user's own contact
                                // from ContactsManager, not for myContact.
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
                // checkIsFav is set on every favourite tap, whether the tap adds or removes.
                checkIsFav = true;

                // This toggles the favourite: 0 is passed to remove it and 1 to add it. The local
                // flag is flipped right away, without waiting on FavoritesManager.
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
                    // The left slot needs at least two profiles and the right slot at least three.
                    // With exactly two, left switches profile and right opens the sub-profile
                    // creation screen.
                    if (mViewModel.myProfileData.getValue().size() >= 2) {
                        mViewModel.switchProfile(0, "onClick - iv_my_multi_profile_left");
                        switchUpdateUI("onClick - iv_my_multi_profile_left");
                    } else {
                        // With too few profiles, this opens sub-profile creation for the shown
                        // contact instead of switching.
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
            case R.id.iv_edit_profile_image:
                Log.d(TAG, "onClick - iv_edit_profile_image");
                // 0 is passed for the profile image and 1 for the bottom edit container.
                modifyImage(0);
                break;
            case R.id.ll_bottom_edit_container:
                Log.d(TAG, "onClick - ll_bottom_edit_container");
                modifyImage(1);
                break;
            case R.id.rl_edit_close:
            case R.id.iv_edit_close:
            case R.id.v_empty_close:
                Log.d(TAG, "onClick - rl_edit_close");
                // finish() follows onBackPressed so this button always closes the screen. The
                // cancel button below calls only onBackPressed.
                onBackPressed();
                finish();
                break;
            case R.id.tv_profile_edit_save:
                Log.d(TAG, "onClick - tv_profile_edit_save");
                editProfile();
                // The profile fields are always saved. The background image is saved only when
                // mBackImageState is true, and a null state counts as false.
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
            case R.id.tv_profile_real_explain:
            case R.id.iv_too_long_one_line:
                Log.d(TAG, "onClick - iv_too_long_one_line - lineCount : " + tv_profile_real_explain.getLineCount() + ", MaxLines : " + tv_profile_real_explain.getMaxLines());
                // Single-line text is left as it is. Otherwise the arrow is shown and the text
                // toggles between one ellipsized line and up to three lines.
                if (tv_profile_real_explain.getLineCount() != 1) {
                    iv_too_long_one_line.setVisibility(View.VISIBLE);

                    if (tv_profile_real_explain.getMaxLines() != 1) {
                        // The size change is posted to mHandler, so it is applied after this click
                        // returns.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                FriendProfileActivity.getExplainView(FriendProfileActivity.this).setMaxLines(1);
                                FriendProfileActivity.getExplainView(FriendProfileActivity.this).setEllipsize(TextUtils.TruncateAt.END);
                                FriendProfileActivity.getArrowImage(FriendProfileActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.profile_arrow_down));
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                FriendProfileActivity.getExplainView(FriendProfileActivity.this).setMaxLines(3);
                                if (FriendProfileActivity.getExplainView(FriendProfileActivity.this).getLineCount() > 3) {
                                    // getLineEnd(2) is the character offset where the third line
                                    // ends. Three characters are cut before it and replaced by
                                    // "...". Example: if the third line ends at offset 120,
                                    // characters 0 to 116 are kept plus "...", for 120 characters
                                    // in all.
                                    int lineEndIndex = FriendProfileActivity.getExplainView(FriendProfileActivity.this).getLayout().getLineEnd(2);
                                    // This replaces the view's text, so later toggles work on the
                                    // shortened string rather than the full one.
                                    String text = FriendProfileActivity.getExplainView(FriendProfileActivity.this).getText().subSequence(0, (lineEndIndex - 3)) + "...";
                                    FriendProfileActivity.getExplainView(FriendProfileActivity.this).setText(text);
                                }
                                FriendProfileActivity.getArrowImage(FriendProfileActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.profile_arrow_up));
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
                if (mViewModel.profileData.getValue() != null) {
                    unBlockFriend();
                } else {
                    Log.e(TAG, "ll_profile_unblock - no Data!!");
                }
                break;
            case R.id.iv_profile_add:
            case R.id.ll_profile_add:
                Log.d(TAG, "onClick - iv_profile_add");

                // The add request sends both the iuid and the E164 value of the shown profile.
                // profileData must be set before this tap.
                final String searchId = mViewModel.profileData.getValue().getE164();
                ProvisionManager.getInstance(mContext).addFriend(mViewModel.profileData.getValue().getIuid(), searchId, new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "result - " + response.getCode());
                        // If the screen is destroyed, the response is dropped silently, with no
                        // toast and no contact update.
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

                                ContactObject obj = new ContactObject();
                                obj.setContactZzaltok(profileObj);

                                //친구 추가 성공 팝업
                                PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).
                                        showToast(obj.getUserName() + " " + FriendProfileActivity.getContext(FriendProfileActivity.this).getResources().getString(R.string.main_tab_recommend_friend_add));

                                // The new contact is stored before the screen is reopened. The
                                // reopened screen reuses this screen's own intent, so its other
                                // extras carry over.
                                ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).addFriend(obj, "iv_profile_add/addFriend");
                                // 10002: reopen this screen as a friend's profile
                                Intent intent = getIntent();
                                intent.putExtra("key_of_profile", 10002);
                                // finish() and startActivity() both take effect, so this instance
                                // closes and a new one starts in its place.
                                finish();
                                startActivity(intent);


                                break;
                            case 204:
                                // The dialog appears after a 100 ms delay. Confirming it closes
                                // the screen.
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
                // 11 is passed for the call button and 21 for the video button. Everything else in
                // the two calls is the same.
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

                // The loading view is shown before the room request, and the listener always hides
                // it. The screen also closes even when room is null; in that case no room is
                // opened.
                PopupManager.getInstance(mContext).showLoading(FriendProfileActivity.this, false, "ll_profile_write");
                CRoomManager.OnCompleteListener listener = new CRoomManager.OnCompleteListener() {
                    @Override
                    public void onComplete(ChatRoomObject room) {
                        PopupManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).hideLoading("ll_profile_write");
                        if (room != null) {
                            // The room is opened first, then the tab change is sent, using tab
                            // index 1.
                            PTTIntent.startRoomActivity(FriendProfileActivity.getContext(FriendProfileActivity.this), room.getSid(), true, "ll_profile_write");
                            PTTIntent.changeTabIntent(FriendProfileActivity.getContext(FriendProfileActivity.this), 1, "ll_profile_write");
                        }
                        finish();
                    }
                };

                // When the shown contact is the signed-in user, a self room is made instead of a
                // one-to-one room.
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
                // Setting the step to 1 starts editing of the own profile. Observers of
                // stepEditMyProfile react to it.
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

                                // Only a non-main profile can be deleted. When the current profile
                                // is the main one, confirming the dialog sends no request and
                                // shows nothing.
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
                                                Log.d(TAG, "deleteSubProfile/200_OK");

                                                //프로필 갯수 업데이트
                                                PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setProfileSize(PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getProfileSize() -1);

                                                //각 프로필 정보 업데이트
                                                FriendProfileActivity.getMyProfileManager(FriendProfileActivity.this).deleteProfile(PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getCurrentProfileIndex(), "deleteSubProfile/200_OK");

                                                //target info 업데이트
                                                PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setChangeProfile(1);
                                                ContactsManager.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).targetProfileUpdateAll(PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getCurrentProfileIndex(), "deleteSubProfile/200_OK");

                                                //삭제 후 마지막 프로필로 변경
                                                ProfileObject lastObj = FriendProfileActivity.getMyProfileManager(FriendProfileActivity.this).getLastProfile("deleteSubProfile/200_OK");

                                                if(lastObj != null) {
                                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setCurrentProfileIndex(lastObj.getProfileIndex());
                                                } else {
                                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setCurrentProfileIndex(0);
                                                }

                                                //UI 업데이트
                                                FriendProfileActivity.getViewModel(FriendProfileActivity.this).myProfileData.postValue(FriendProfileActivity.getMyProfileManager(FriendProfileActivity.this).getMyProfileAll("deleteSubProfile/200_OK"));

                                                PTTIntent.sendUITouchEvent(FriendProfileActivity.getContext(FriendProfileActivity.this), 8057, "deleteSubProfile/onResponse");

                                            } else {
                                                Log.e(TAG, "error! FAIL!!");
                                                // Failure codes show a dialog after 100 ms.
                                                // Confirming it closes the screen.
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

                // The current profile is the one made main.
                ProvisionManager.getInstance(mContext).changeMainProfile(PTTSettings.getInstance(mContext).getCurrentProfileIndex(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "tv_set_main_profile/changeMainProfile/onResponse - " + response.getCode());
                        // A destroyed screen finishes without applying any of the main-profile
                        // settings.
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
                                    // The profile list is stored as JSON and read back below, so
                                    // myImageData is parsed from the stored string rather than
                                    // being the response list itself.
                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setProfileArray(JSUtil.json2String(jsRes.getProfileList()));
                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).setMainProfileIndex(jsRes.getMainProfile());

                                    //set_main_profile wallpaper 정보 변경.
                                    JSScsProfileAllList listItem = new JSScsProfileAllList();

                                    // If no entry matches the main index, listItem stays a newly
                                    // built object, and its default values are written to the
                                    // wallpaper settings.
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

                                    // The local name, status message, picture type and photo URLs
                                    // are taken from the entry that matches the main profile
                                    // index. Entries that don't match change nothing.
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

                                    // The wallpaper is drawn from the values just written to
                                    // PTTSettings, so it must run after the setters above.
                                    FriendProfileActivity.getHandler(FriendProfileActivity.this).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            FriendProfileActivity.setWallpaper(FriendProfileActivity.this,
                                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getWallType(),
                                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getDefaultWallNum(),
                                                    PTTSettings.getInstance(FriendProfileActivity.getContext(FriendProfileActivity.this)).getMainWallpaper(), "onClick - tv_set_main_profile");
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

}
