package com.ti2.zzaltok.ui.chatting;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapter;
import com.ti2.zzaltok.ui.location.NearByPickerActivity;
import com.ti2.zzaltok.ui.main.ReportReceptionActivity;
import com.ti2.zzaltok.ui.media.CameraActivity;
import com.ti2.zzaltok.ui.media.ImagePickerActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.ti2.zzaltok.ui.popup.TimeSelectPopup;

/**
 * Chat room screen. Handles the bottom share menu, the unknown-sender bar, in-room search, message
 * deletion and the video zzal controls through one click handler.
 */
public class ChattingActivity extends BaseAppCompatActivity implements
        View.OnClickListener,
        ChattingUnreadDialog.Listener
{
    public static final String TAG = ChattingActivity.class.getSimpleName();

    private CRoomHelper mHelper = null;
    private PermissionHandler mCameraPermission;
    private PermissionHandler mLocationPermission;

    private boolean resourceRelease = false;
    /**
     * Set while an add-friend request for the unknown sender is pending, so repeated taps send
     * only one request.
     */
    private boolean mUnknownAddInProgress = false;

    private View ll_block_unknown,ll_report_unknown,ll_add_unknown,ll_unknown_area;
    private View ll_return_to_reply_area,iv_last_return_arrow;
    private View rl_new_msg_area;
    private TextView bt_item_delete_count;
    private RecyclerView rv_list;

    private Activity mActivity;
    private ChattingAdapter mAdapter;
    private ChattingInputView mInputView;
    private ChattingKeyboardView mKeyboardView;
    private ChattingSearchView mSearchView;
    private ChattingVideoZZalView mVideoZZalView;
    private ContactObject mUnknownFriend;
    private String originalMessageId;

    /**
     * Time of the last accepted camera switch. Starting at 0 means the first tap always passes the
     * 1000 ms check.
     */
    private long mLastCameraFacingChangeTime = 0;

    private ImageView iv_emoticon_play_view,iv_emoticon_target_view;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged - config : "+ newConfig);

        // Detaching and reattaching the same adapter makes the list rebuild its item views under
        // the new configuration.
        rv_list.setAdapter(null);
        rv_list.setAdapter(mAdapter);

        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_list.getLayoutManager();
        if ( layoutManager != null ) {
            // With an empty adapter this is -1.
            int position = mAdapter.getItemCount()-1;
            Log.d(TAG, "onConfigurationChanged - lastPosition: "+ position);
            layoutManager.scrollToPosition(position);
        }

        int orientation = newConfig.orientation;

        // The keyboard panel is closed before the icon packages are rebuilt for the new
        // configuration.
        if (mKeyboardView.isVisible("onConfigurationChanged")) {
            mKeyboardView.hide(true, "onConfigurationChanged");
        }
        
        /** 아이콘들 갱신 */
        mKeyboardView.updatePackageAdapter();

        // Posted so the refresh runs after the views have been laid out again in the new
        // configuration.
        iv_emoticon_target_view.post(() -> refreshAfterConfigChange());
    }

    @Override
    public void onClick(View v){
        Log.d(TAG, "onClick() - v: "+ v);
        // Read once per click; the camera-facing switch compares it with the last accepted switch.
        long click_start = System.currentTimeMillis();
        switch(v.getId()) {
            case R.id.ll_share_tracking: {
                // Every share action is refused while a zzal is granted or taken. Emoticons check
                // only isGranted, so they stay usable while a zzal is taken.
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
            } break;
            case R.id.ll_share_location: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // The location picker is opened only when Google Play services report SUCCESS; any
                // other result shows a dialog instead.
                int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
        		if ( result == ConnectionResult.SUCCESS ) {
                    if (mLocationPermission.checkPermissions(true, "ll_share_location")) {
                        // The picker's result comes back to this activity with request code 10032.
                        // Each launcher below uses its own code.
                        NearByPickerActivity.startNearByPicker(mActivity, 10032,
                        		mHelper.getSid(), mHelper.isShareMode(),
                                "ll_share_location");
                    }
        		} else {
        			PopupManager popupManager = PopupManager.getInstance(mActivity);
        			popupManager.showDialog(mActivity,R.string.chatting_message_room_not_maps);
        		}
                //위치 공유 선택 발생
            } break;
            case R.id.ll_share_photo: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // 사진 공유 클릭 발생
                ImagePickerActivity.startImagePicker(mActivity, 10031,
                        5, 0,
                        mHelper.isShareMode(),
                        "ll_share_photo");
            } break;
            case R.id.ll_share_video: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                //비디오 공유 선택 발생
                ImagePickerActivity.startImagePicker(mActivity, 10035,
                        2, 0, false, "ll_share_video");
            } break;
            case R.id.ll_share_file: {
                PTTSettings.getInstance(mActivity).setNotChangeHeight(true);
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                //파일 공유 선택 발생
                Utils.loadActionOpenDocument(mActivity, 10036 ,"ll_share_file");
                // The picker is already launched when this toast shows. A positive expire value
                // means the room has a message timer set.
                long timeExpire = mHelper.getRoom().getTimeExpireValue();
                if ( timeExpire > 0 ) {
                    PopupManager
                            .getInstance(mActivity)
                            .showToast(mActivity.getString(R.string.chatting_bottom_menu_time_message_set));
                }
            } break;
            case R.id.ll_share_contact: {
                PTTSettings.getInstance(mActivity).setNotChangeHeight(true);
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // 연락처
                showContactSelectPopup();
            } break;
            case R.id.ll_share_sketch: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // Sketch and web sharing need a 1:1 room. Group rooms, the self room and
                // service-notice rooms are refused.
                if (mHelper.is1ToN() || mHelper.isMySelf() || mHelper.isServiceNotice()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_bottom_menu_1to1);
                    return ;
                }
                mHelper.handleMssRequest(mActivity, "sketch", null, 0. , 0.,0);
                long timeExpire = mHelper.getRoom().getTimeExpireValue();
                if ( timeExpire > 0 ) {
                    PopupManager
                            .getInstance(mActivity)
                            .showToast(mActivity.getString(R.string.chatting_bottom_menu_time_message_set));
                }
            } break;
            case R.id.ll_emoticons: {
                if (mHelper.isGranted()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                // Flips the emoticon panel against the soft keyboard. In both branches the button
                // is left unclickable, and nothing in this method turns it back on.
                if (findViewById(R.id.ll_emoticons).isSelected()) {
                    findViewById(R.id.ll_emoticons).setSelected(false);
                    findViewById(R.id.ll_emoticons).setClickable(false);
                    mKeyboardView.showSoftInput("iv_emoticons");
                } else {
                    findViewById(R.id.ll_emoticons).setSelected(true);
                    findViewById(R.id.ll_emoticons).setClickable(false);
                    mKeyboardView.showEmoticons("iv_emoticons");
                }
            } break;
            case R.id.ll_share: {
                    if (mHelper.isGranted() || mHelper.isTaken()) {
                        PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                        return ;
                    }
                    // The share panel and the timer stay closed while the unknown-sender bar is
                    // showing.
                    if (ll_unknown_area.getVisibility() == View.VISIBLE) {
                    	return;
                    }
                    if (findViewById(R.id.ll_share).isSelected()) {
                        findViewById(R.id.ll_share).setSelected(false);
                        findViewById(R.id.ll_share).setClickable(false);
                        mKeyboardView.showSoftInput("ll_share");
                    } else {
                        findViewById(R.id.ll_share).setSelected(true);
                        findViewById(R.id.ll_share).setClickable(false);
                        mKeyboardView.showShare("ll_share");
                    }
            } break;
            case R.id.ll_timer: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                if ( ll_unknown_area.getVisibility() == View.VISIBLE )
                	return ;
                // The timer can be set only in a 1:1 room.
                if ( ! mHelper.is1To1()) // 1:1 대화가 아니면 available false
                	return;
                Intent intent = new Intent(mActivity, TimeSelectPopup.class);
                // The popup receives the current expire value so it can start from the existing
                // setting.
                intent.putExtra("value", mHelper.getRoom().getTimeExpireValue());
                mActivity.startActivityForResult(intent, 10038);
            } break;
            case R.id.ll_chat_more_arrow: {
                mInputView.hideMoreArrow("iv_chat_more_arrow");
            } break;
            // add / block unknown buttons
            case R.id.ll_report_unknown: {
                JSUser member = mHelper.getAnotherMember();
                // Reporting needs the other member's id. Without one the tap is only logged.
                if ( member == null ) {
                    Log.e(TAG, "ll_report_unknown - unknwon member is missing!!");
                    return;
                }
                Intent intent = new Intent(mActivity, ReportReceptionActivity.class);
                intent.putExtra("target", member.getIuid());
                startActivity(intent);
            } break;

            case R.id.ll_block_unknown: {
                toggleUnknownFriend();
            } break;
            case R.id.ll_add_unknown: {
                // No unknown sender is loaded, so only a toast is shown.
                if ( mUnknownFriend == null ) {
                    PopupManager.getInstance(mActivity).showToast("인성 문제 있어");
                    return ;
                }
                if ( mUnknownAddInProgress ) {
                    Log.d(TAG, "onClick(ll_add_unknown) - already processing");
                    return ;
                }
                // Raised before the request goes out and cleared first thing in the callback. Any
                // response, including a failure, lets the user retry.
                mUnknownAddInProgress = true;
                ContactsManager.getInstance(mActivity).addFriend(mActivity, Long.valueOf(mUnknownFriend.getIuid()), null,
                        new ProvisionManager.Listener() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                setUnknownAddInProgress(ChattingActivity.this, false);
                                // A transport-level failure shows its reason. After that, any HTTP
                                // code other than 200 shows a generic server failure.
                                if ( ! response.isEOK()) {
                                    PopupManager.getInstance(ChattingActivity.getActivity2(ChattingActivity.this)).showToast(
                                            PTTUtil.reason2String(response.getHttpReason()));
                                    return ;
                                }
                                if (response.getCode() != 200) {
                                    PopupManager.getInstance(ChattingActivity.getActivity2(ChattingActivity.this)).showToast(
                                            R.string.loading_text_server_failed);
                                    return ;
                                }
                                PopupManager.getInstance(ChattingActivity.getActivity2(ChattingActivity.this)).showToast(
                                        ChattingActivity.getUnknownFriend(ChattingActivity.this).getUserName() +" "+
                                                ChattingActivity.getActivity2(ChattingActivity.this).
                                                getResources().getString(R.string.main_tab_recommend_friend_add));
                                // On success the member list is renewed and the unknown-sender
                                // state is checked again, so the bar can reflect the new friend.
                                ChattingActivity.getHelper2(ChattingActivity.this).renewMemberList();
                                callCheckAndHandleUnknownFor(ChattingActivity.this,
                                        "addFriend.onResponse");
                            }
                        });
            } break;
            case R.id.iv_emoticon_play_view: {
                stopEmoticon();
            } break;
            case R.id.bt_item_delete_count: {
                // Title and description depend on whether received or sent items are being
                // deleted.
                String title = mHelper.isDeleteReceiveItem() ? getResources().getString(R.string.chatting_room_delete_receive_item_title):
                        getResources().getString(R.string.chatting_room_delete_send_item_title);
                String description = mHelper.isDeleteReceiveItem() ? getResources().getString(R.string.chatting_room_delete_receive_item_description):
                        getResources().getString(R.string.chatting_room_delete_send_item_description);
                String btTitle0 = getResources().getString(R.string.common_button_cancel);
                String btTitle1 = getResources().getString(R.string.common_button_confirm);
                PopupManager.getInstance(mActivity).showDialog(mActivity,
                        title,
                        description,
                        btTitle0, btTitle1,
                        new CommonPopup.IPopupMsgListener(){
                            @Override
                            public void onPositiveClick() {
                                // Deletion needs SCFManager to be active. Otherwise a toast is
                                // shown, nothing is deleted, and the delete box stays open.
                                if (!SCFManager.getInstance(getActivity2(ChattingActivity.this)).isActive()) {
                                    PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(R.string.chatting_toast_delete_failed);
                                    return ;
                                }
                                getHelper2(ChattingActivity.this).deleteSelectedItem("bt_item_delete_count");
                                hideDeleteItemBox();
                            }
                            @Override
                            public void onNagativeClick() {
                                // cancel 버튼을 누를 경우에 처리할 이벤트
                            }
                        });
            } break;
            case R.id.ll_share_www: {
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                if (mHelper.is1ToN() || mHelper.isMySelf() || mHelper.isServiceNotice()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_bottom_menu_1to1);
                    return ;
                }
                // www공유
                mHelper.handleWebShare(mActivity, "ll_share_www");
                long timeExpire = mHelper.getRoom().getTimeExpireValue();
                if ( timeExpire > 0 ) {
                    PopupManager
                            .getInstance(mActivity)
                            .showToast(mActivity.getString(R.string.chatting_bottom_menu_time_message_set));
                }
            } break;
            case R.id.iv_search_top: {
                // Moving through results is allowed only after a search has completed. A null rank
                // means there is no result in that direction.
                if ( ! mSearchView.isSearched() ) {
                    Log.e(TAG, "iv_search_top - searching is not compelted!");
                    return;
                }
                String rank = mSearchView.toTopResult();
                if ( rank == null ) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_error_no_search_result);
                    return;
                }
                procSearchResult(3, rank, "iv_search_top");
            } break;
            case R.id.iv_search_bottom: {
                if ( ! mSearchView.isSearched() ) {
                    Log.e(TAG, "iv_search_bottom - searching is not compelted!");
                    return;
                }
                String rank = mSearchView.toBottomResult();
                if ( rank == null ) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_error_no_search_result);
                    return;
                }
                procSearchResult(3, rank, "iv_search_bottom");
            } break;
            case R.id.rl_new_msg_area: {
                // The new-message banner is hidden before the list jumps to the last message.
                Utils.setVisibility(rl_new_msg_area, View.GONE);
                scrollToLastPosition(true, "rl_new_msg_area");
            } break;
            case R.id.iv_last_return_arrow: {
            	scrollToLastPosition(true, "iv_last_return_arrow");
            } break;
            case R.id.iv_video_zzal_mute: {
                // Without a call for this room's sid, the tap does nothing.
                Call call = CallManager.getInstance(mActivity).getCallBySid(mHelper.getSid(),"iv_video_zzal_mute");
                if ( call != null ) {
                    // The current receive-mute state is flipped, and the icon is given the same
                    // new value.
                    boolean isMute = call.getVoipWrapper().isRxMuted();
                    // mute toggle 동작 수행하고 아이콘 교체
                    call.getVoipWrapper().setRxMute(!isMute,"iv_video_zzal_mute");
                    mVideoZZalView.updateMuteResource(!isMute,"iv_video_zzal_mute");
                }
            } break;
            case R.id.iv_video_zzal_facing: {
                // Taps less than 1000 ms after the last accepted switch are dropped. A dropped tap
                // does not move the timestamp, so the window counts from the last accepted switch.
                // For taps at 0, 600 and 1200 ms, the one at 600 is dropped and the one at 1200
                // passes, since 1200 - 0 >= 1000.
                if ( click_start - mLastCameraFacingChangeTime < 1000) {
                    Log.e(TAG, "onclick(iv_video_zzal_facing) - too fast!");
                    break;
                }
                boolean isFront = CallManager.getInstance(mActivity).isFrontCamera(
                        "iv_video_zzal_facing");
                // front/rear camera 동작 전환하고 아이콘 교체
                CallManager.getInstance(mActivity).setFrontCamera(!isFront,
                        new CallManager.CameraChangedListener() {
                            @Override
                            public void onChanged(boolean front) {
                                getVideoZZalView(ChattingActivity.this).updateFrontCameraView(front,
                                        "iv_video_zzal_facing");
                            }
                        },
                        "iv_video_zzal_facing");
                // Recorded when the switch is requested, before the callback reports the change.
                mLastCameraFacingChangeTime = click_start;
            } break;
            case R.id.iv_video_zzal_lock: {
                /**
                 * 화상 내용에 대한 복사 기능(toggle)
                 */
                mVideoZZalView.toggleCopyLock("onClick - iv_video_zzal_lock");
                // The lock icon is redrawn after the toggle so it shows the new state.
                mVideoZZalView.updateCopyLockResource("onClick - iv_video_zzal_lock");
            } break;
            case R.id.iv_video_zzal_close: {
                mVideoZZalView.showNothing(null, "iv_video_zzal_close");
            } break;
            case R.id.ll_take_video: {
            	/**
            	 * 카메라 화면을 띄우기위한 루틴
            	 */
                if (mHelper.isGranted() || mHelper.isTaken()) {
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_restrict_in_zzal_progress);
                    return ;
                }
                if (mCameraPermission.checkPermissions(true, "ll_take_video")) {
                    // The flag is raised only when the camera permission check passes and the
                    // camera is actually launched.
                    resourceRelease = true;
                    CameraActivity.startCamera(this, 7,
                    		mHelper.getSid(), 10040);
                }
            } break;
            case R.id.ll_return_to_reply_area: {
                // The return button is hidden on every tap. The jump happens only when an original
                // message id is stored.
                Utils.setVisibility(ll_return_to_reply_area, View.GONE);
                if (!TextUtils.isEmpty(originalMessageId)) {
                    moveToReply(originalMessageId, "ll_return_to_reply_area");
                }
            } break;
            case R.id.et_input: {
                mInputView.showMoreArrow("et_input");
            } break;
            case R.id.ll_lock: {
                // Flips the stored plain-text copy-lock setting, then redraws the lock icon to
                // match.
                if (PTTSettings.getInstance(mActivity).getCopyLockPlainText()) {
                    PTTSettings.getInstance(mActivity).setCopyLockPlainText(false);
                } else {
                    PTTSettings.getInstance(mActivity).setCopyLockPlainText(true);
                }
                updateLockIcon("onClick/iv_lock");
            } break;
        }

    }


}
