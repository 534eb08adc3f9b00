package com.ti2.zzaltok.ui.chatting;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PermissionManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.musical.EMOTICON;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.common.musical.ReceiveEmoticonShooter;
import com.ti2.zzaltok.proto.http.rms.RMS;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapter;
import com.ti2.zzaltok.ui.location.NearByPickerActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener, ChattingUnreadDialog.Listener {
    public static final String TAG = ChattingActivity.class.getSimpleName();

    private CRoomHelper mHelper = null;

    private CRoomManager mManager = null;

    private Activity mActivity;
    private Handler mHandler;

    private BaseTitleBar mTitleBar;
    private ChattingHookView mHookView;
    private ChattingInputView mInputView;
    private ChattingKeyboardView mKeyboardView;
    private ChattingAdapter mAdapter;
    private ChattingSearchView mSearchView;
    private ChattingNavigationView mNavigationView;
    private ChattingVideoZZalView mVideoZZalView;

    private View ll_item_delete;

    private PermissionHandler mLocationPermission;
    private PermissionHandler mMssLocationPermission;
    private HashMap<String, CommonPopup> mMssPopupMap;
    private ChatDataObject tempHoldData;
    private String tempMssCmdHolder;

    private ChatDataObject mCameraShareSaved = null;

    private JSMusicalContent lastPlayEmoticon = null;   //for receive.


    /**
     * 수신받은 이모티콘 아이템을 re-play 한다.
     */
    private void unread4(List<ChatDataObject> list) {
        Log.d(TAG, "unread4 - list.size() : " + list.size());

        // 한번에 출력되는 아이템이 10개 이내가 되도록 오래된 아이템은 지워버린다.
        while (list.size() > 10) {
            list.remove(0);
        }

        // 모든 아이템 재생이 끝나면 마지막 애니메이션 이모티콘을 다시 재생한다.
        mReceiveEmoticonShooter.setUnreadListener(new EMOTICON.OnCompleteListener() {
            @Override
            public void onComplete(boolean success) {
                Log.d(TAG, "mReceiveEmoticonShooter - onComplete list.size : " + list.size());

                // The last animated emoticon replays only once the list has been fully consumed,
                // so completions that fire mid-sequence do nothing.
                if(list.size() < 1 && getLastPlayEmoticon2(ChattingActivity.this) != null) {
                    startEmoticon(getLastPlayEmoticon2(ChattingActivity.this), null);
                }
            }
        });

        // list에서 ChatDataObject를 하나씩 추출한 후 재생한다.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (list.size() < 1) {
                    return;
                }
                ChatDataObject chatDataObject = list.get(0);

                // The last remaining item is passed with isEnd true. A result of 0 or 1
                // reschedules this runnable, and any other result ends the chain with the rest of
                // the list unplayed.
                int result = invokeUnreadShoot(ChattingActivity.this, chatDataObject, list.size() == 1);

                // Gaps grow with emoticon count: over 50 waits 3000 ms, over 30 waits 2000 ms,
                // otherwise 1000 ms. A result of 1 adds 500 ms to each, e.g. 40 emoticons wait
                // 2500 ms.
                if (result == 0) {
                    if (chatDataObject.getExtra().getEmoticonCount() > 50)
                        getHandler(ChattingActivity.this).postDelayed(this, 3000);
                    else if (chatDataObject.getExtra().getEmoticonCount() > 30)
                        getHandler(ChattingActivity.this).postDelayed(this, 2000);
                    else
                        getHandler(ChattingActivity.this).postDelayed(this, 1000);
                } else if (result == 1) {
                    if (chatDataObject.getExtra().getEmoticonCount() > 50)
                        getHandler(ChattingActivity.this).postDelayed(this, 3500);
                    else if (chatDataObject.getExtra().getEmoticonCount() > 30)
                        getHandler(ChattingActivity.this).postDelayed(this, 2500);
                    else
                        getHandler(ChattingActivity.this).postDelayed(this, 1500);
                }
                // The head is removed after rescheduling. This is still safe because the next run
                // comes on this handler later and reads index 0 only then.
                list.remove(0);
            }
        });
    }

    private int unreadShoot(ChatDataObject chatDataObject, boolean isEnd) {
        JSMusicalContent content = MusicalManager.getInstance(mActivity).getContent(chatDataObject, "unreadShoot");
        // Counts of zero or less are treated as 1. Above 1 the count is tripled and capped, so 2
        // gives 6, 33 gives 99, and 34 gives 100 instead of 102.
        int count = Math.max(1, chatDataObject.getExtra().getEmoticonCount());
        if (count > 1) { // 같은 이모티콘이 여러 개면, 날아가는 수를 3배로 늘리되 최대 100개로 제한한다.
            count = count * 3;
            if (count > 100) count = 100;
        }

        // Only animated content is remembered for the replay after unread playback. Static
        // emoticons leave the previous value in place.
        if (content.isAnimated()) {
            lastPlayEmoticon = content;
        }

        return mReceiveEmoticonShooter.unReadStartShoot(content, count, isEnd);
    }

    private ReceiveEmoticonShooter mReceiveEmoticonShooter;

    private void updateFontSize() {
        mAdapter.setFontSize();
    }

    /**
     * 채팅방 하단 입력창 상태를 업데이트 한다.
     * <BR>
     * 1:1 채팅방에서 상대가 없거나 차단된 상태에서는 입력창을 비활성화 한다.
     * <BR>
     * */
    private void updateInputArea(String f) {
        boolean isAlone = false;
        boolean isBlocked = false;

        // Input is only ever disabled in 1:1 rooms. The empty-room check is skipped for the self
        // room and takes priority over the blocked check.
        if (mHelper.is1To1()) {
            ContactObject member = mHelper.getAnotherMember();
            if (member != null) isBlocked = member.isBlocked();
            if (!mHelper.isMySelf() && mHelper.getMemberCount() <= 1) isAlone = true;
        }

        Log.d(TAG, "updateInputArea() - f: " + f + ", 1To1: " + mHelper.is1To1() + ", isAlone: " + isAlone + ", isBlocked: " + isBlocked);

        if (isAlone) {
            mInputView.setEnabledAll(false, getResources().getString(R.string.chatting_there_are_no_participants));
            mHookView.setEnabledHookButton(false);
            mInputView.hideMoreArrow("updateInputArea/isAlone");
            if (mKeyboardView.isEmoticonsVisible("updateInputArea/isAlone")) {
                mKeyboardView.hide(false, "updateInputArea/isAlone");
            }
        }
        else if (isBlocked){
            mInputView.setEnabledAll(false, getResources().getString(R.string.chatting_blocked_participant));
            mHookView.setEnabledHookButton(false);
            mInputView.hideMoreArrow("updateInputArea/isBlocked");
            if (mKeyboardView.isEmoticonsVisible("updateInputArea/isBlocked")) {
                mKeyboardView.hide(false, "updateInputArea/isBlocked");
            }
        } else {
            // The enabled branch does not restore the more arrow that the disabled branches hide.
            mInputView.setEnabledAll(true, getResources().getString(R.string.chatting_message_input_hint));
            mInputView.updateTimerEnabled("updateInputArea");
            mHookView.setEnabledHookButton(true);
        }
    }

    private void updateMemberList(List<ContactObject> memberList) {
        if (mNavigationView != null)  mNavigationView.updateView("updateMemberList");
    }


    /**
     * 삭제 설정 값이 변경됐다면 서버에 업데이트하고, 타이머 아이콘 갱신 및 히스토리 전송을 처리한다.
     */
    private void updateTimeExpireValue(long newValue, String f) {
        Log.d(TAG, "updateTimeExpireValue() - f: " + f + ", oldValue: " + mHelper.getRoom().getTimeExpireValue() + ", newValue: " + newValue);

        // The server is told only when the value actually changes. The icon refresh and the
        // history message below run on every call.
        if (mHelper.getRoom().getTimeExpireValue() != newValue) {
            // 서버에 정보 업데이트
            mManager.updateTimeExpireValue(mHelper.getSid(), newValue, "updateTimeExpireValue");
        }

        // The icon refresh is sent to the UI thread whichever thread calls this.
        // doSendTimeMessageSet runs on the caller's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateTimerIcon("updateTimeExpireValue");
            }
        });

        // 히스토리 전송
        doSendTimeMessageSet(newValue);
    }

    private void updateTitle() {
        if (mHelper.is1To1()) {  //1:1
            mTitleBar.setTitle(mHelper.getRoom().getTitle());
            ContactObject member = mHelper.getAnotherMember();
            if (member != null) {
                mTitleBar.setProfile(member);
            }
        }
        else {  // 그룹
            mTitleBar.setTitle(getResources().getString(R.string.chat_title_group_default_name));
            mTitleBar.setVisibility(R.id.tv_title_extra, View.VISIBLE);
            mTitleBar.setTitleExtra(mHelper.getMemberCount()+"");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode
                + ", data : " + data);

        switch (requestCode) {
            // 오버레이 권한 확인 후 카메라 공유를 시작한다.
            case 91:
                // Without the overlay permission, the camera share is simply not started.
                if (!PermissionManager.isIgnoringOverlayOptimizations(mActivity)) {
                    break;
                }

                mHelper.handleCameraShare(mActivity, "camera");

                break;

            // 오버레이 권한 확인 후 저장해 둔 공유를 시작한다.
            case 92:
                if (!PermissionManager.isIgnoringOverlayOptimizations(mActivity)) {
                    break;
                }

                if (mCameraShareSaved != null) {
                    mHelper.startMss(mCameraShareSaved, 0.0, 0.0, 0.0F, "REQ_APP_OVERLAY_OPTIMIZATIONS_RX");
                    // The saved share is cleared once started, so a later result with this code
                    // cannot start it twice.
                    mCameraShareSaved = null;
                }
                break;

            // 짤콘 구매 이후 패키지를 새로 불러온다.
            case 101:
                boolean purchaseResult = data.getBooleanExtra("purchase_result", false);
                Log.d(TAG, "onActivityResult/ZzalconShopActivity.REQ_APP_ZZALCON_PURCHASE - purchaseResult: "+purchaseResult);
                if(purchaseResult) {
                    MusicalManager.getInstance(mActivity).loadPackages(null);
                }
                break;

            // 위치 권한 체크 후 주변 장소 선택 화면을 연다.
            case 1101:
                if (!mLocationPermission.checkPermissions(true, "onActivityResult/REQ_APP_PERM_AGREE_LOCATION")) {
                    return;
                }

                NearByPickerActivity.startNearByPicker(mActivity, 10032, mHelper.getSid(), mHelper.isShareMode(), "onActivityResult/REQ_APP_PERM_AGREE_LOCATION");
                break;

            // 위치 공유 권한 체크 후 보류해 둔 공유를 시작한다.
            case 1108:
                if (!mMssLocationPermission.checkPermissions(true, "onActivityResult/REQ_APP_PERM_AGREE_MSS_LOCATION")) {
                    return;
                }

                // The held data is not cleared here. It is replayed with the command string saved
                // alongside it.
                if(tempHoldData != null) {
                    Log.d(TAG, "onActivityResult/REQ_APP_PERM_AGREE_MSS_LOCATION/MSS START!");
                    procMssEventTemp(tempHoldData, tempMssCmdHolder);
                }

                break;

            case 10040:
                procREQCD_START_CAMERA(requestCode, resultCode, data);
                break;

            case 10051:
                procREQCD_ATTACH_DIALOG_RESULT(resultCode, data);
                break;

            case 10031:
            case 10035:
            case 10061:
                procREQCD_SELECT_MEDIA(requestCode, resultCode, data);
                break;

            case 20101:
                Log.d(TAG, "onActivityResult - updateView");
                mHelper.onDataSetChanged(true, -1, -1, -1, "onActivityResult()");
                break;

            case 10042:
                procREQCD_SELECT_DELIVERY_TARGET(resultCode, data);
                break;

            case 10043:
                mHelper.renewRoom("onActivityResult/PTTDefine.REQCD_MODIFY_NAME", false);
                break;

            // 통화할 멤버 선택 결과를 처리한다.
            case 10071:
            case 10072: {
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }

                long[] selectedList = data.getLongArrayExtra("selected_list");
                if (selectedList == null || selectedList.length == 0) {
                    Log.e(TAG, "onActivityResult. procREQCD_SELECT_CALL_MEMBER. member list is 0");
                    break;
                }

                Log.v(TAG, "#### memberCnt[" + mHelper.getMemberCount() + "], select Cnt[" + selectedList.length + "]");

                // 나를 제외한 모든 멤버를 선택했으면 현재 방에서 처리한다.
                if (selectedList.length == mHelper.getMemberCount() - 1) {
                    final int requestCodeComp   = requestCode;
                    final int resultCodeComp    = resultCode;
                    final Intent dataComp       = data;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            procREQCD_SELECT_CALL_MEMBER(requestCodeComp, resultCodeComp, dataComp);
                        }
                    }, 300);
                    break;
                }

                // A missing room_type defaults to 12. With a single pick, 12 becomes 11 and 22
                // becomes 21. The virtual room type is 5 for several members and 7 for one.
                int roomType = data.getIntExtra("room_type", 12);
                Log.v(TAG, "### roomType : " + RMS.ROOM_TYPE.valueOf(roomType));

                List<ContactObject> memberList = new ArrayList<>();
                for (int i = 0; i < selectedList.length; i++) {
                    memberList.add(ContactsManager.getInstance(mActivity).getUCUser(selectedList[i], false, true));
                }

                // The virtual room type depends only on how many members were picked, not on the
                // requested room type.
                int virtualRoomType = memberList.size() > 1 ? 5 : 7;
                // 1명만 선택했으면 1:1 방 타입으로 바꾼다.
                if (memberList.size() == 1) {
                    if (roomType == 12) {
                        roomType = 11;
                    }
                    if (roomType == 22) {
                        roomType = 21;
                    }
                }

                final int finalRoomType = roomType;
                CRoomManager.getInstance(mActivity).makeVirtualRoom(virtualRoomType, memberList, new CRoomManager.OnCompleteListener() {
                    @Override
                    public void onComplete(ChatRoomObject object) {
                        PopupManager.getInstance(getActivity2(ChattingActivity.this)).hideLoading("REQCD_PICKER_MODE_CHECKED");
                        if (object != null) {
                            // When makeVirtualRoom reports a null room, the loading popup is still
                            // hidden but no room or call is started.
                            PTTIntent.startRoomAndCallActivity(getActivity2(ChattingActivity.this), object, finalRoomType, "REQCD_PICKER_MODE_CHECKED");
                        }
                    }
                }, TAG);
                break;
            }

            case 10012:
            case 10013:
                procREQCD_PICKER_MODE_CHECKED(resultCode, data);
                break;

            case 10014:
                procREQCD_PICKER_MODE_PICKONE(resultCode, data);
                break;

            case 10032:
                procREQCD_SELECT_LOCATION(resultCode, data);
                break;

            case 10033:
                procREQCD_TAKE_PHOTO(resultCode, data);
                break;

            case 10034:
                procREQCD_TAKE_VIDEO(resultCode, data);
                break;

            case 10036:
                procREQCD_SELECT_FILE(resultCode, data);
                // The orientation flag is set after the result is processed, whatever the result
                // code was.
                super.setOrientationFlag(true, "REQCD_SELECT_FILE");
                break;

            case 10037:
                procREQCD_SELECT_CONTACT(resultCode, data);
                super.setOrientationFlag(true, "REQCD_SELECT_CONTACT");
                break;

            case 10038:
                procREQCD_SELECT_TIME_MESSAGE(resultCode, data);
                break;
        }


    }


    @Override
    public void onBackPressed() {
        // Each back press closes one layer in a fixed order: drawer, search, delete box, emoticon
        // keyboard, then video or audio. Only when none is showing does the activity's own back
        // handling run.
        if(mNavigationView.isDrawerOpen()) { // 메뉴가 오픈되어 있으면 닫기.
            mNavigationView.closeDrawer("onBackPressed");
            return;
        }

        if(mSearchView.isVisible("onBackPressed")) { // 검색모드면 모드 빠져 나가기
            mSearchView.hide("onBackPressed");
            mInputView.show("onBackPressed");
            mHookView.show("onBackPressed");
            mAdapter.notifyDataSetChanged("onBackPressed");
            return;
        }

        if (isDeleteItemBoxVisible()) {// 삭제 모드 일때 deleteitem box 제거하기
            hideDeleteItemBox();
            return;
        }

        if(mKeyboardView.isVisible("onBackPressed")) { // 이모티콘 키보드 보이면 제거
            mKeyboardView.hide(true, "onBackPressed");

            return;
        }

        // 음성, 동영상 처리
        if(mVideoZZalView.isVisible() || mVideoZZalView.isAudioVisible()) {
            // Hook-and-talk is turned off only when the view reports it is granted, but both video
            // and audio always go idle.
            if(mVideoZZalView.isGranted()) {
                onHookAndTalk(false, false);
            }
            mVideoZZalView.onIdleVideo(null, false, "onBackPressed");
            mVideoZZalView.onIdleAudio(null, false, "onBackPressed");
            return;
        }

        super.onBackPressed();
    }


    public boolean isDeleteItemBoxVisible() {
        return ll_item_delete.getVisibility() == View.VISIBLE ? true : false;
    }

    public void hideDeleteItemBox() {
        Utils.setVisibility(ll_item_delete, View.GONE);
        mHelper.clearDeleteItem("hideDeleteItemBox");

        //타이틀 정보 변경
        updateTitle();
        mTitleBar.setVisibility(R.id.iv_right_option_1, View.VISIBLE);
        mTitleBar.setVisibility(R.id.iv_right_option_3, View.VISIBLE);
        mTitleBar.setVisibility(R.id.tv_right_option_2, View.GONE);
        // The option 2 icon stays hidden in the self room and in service notice rooms.
        if (!mHelper.isMySelf() && !mHelper.isServiceNotice()) {
            mTitleBar.setVisibility(R.id.iv_right_option_2, View.VISIBLE);
        }

        mInputView.show("hideDeleteItemBox");
        mHookView.show("hideDeleteItemBox");
        Utils.setVisibility(findViewById(R.id.vw_divider_1), View.VISIBLE);

        mAdapter.notifyDataSetChanged("hideDeleteItemBox");
    }

    public void clearMssStartPopup() {
        Log.d(TAG, "clearMssStartPopup()");
        // The loop runs over a copy of the values, so the map may change while popups are being
        // dismissed. It is emptied afterwards.
        Iterator<CommonPopup> iterator = new ArrayList<>(mMssPopupMap.values()).iterator();
        while (iterator.hasNext()) {
            iterator.next().dismiss();
        }
        mMssPopupMap.clear();
    }

    public void hideMssStartPopup(ChatDataObject object) {
        Log.d(TAG, "hideMssStartPopup() - item: " + object.getShareType() + "_" + object.getShareId());
        // The key is shareType_shareId and has to match the key used when the popup was stored. If
        // no popup is stored, nothing happens.
        Dialog popup = mMssPopupMap.remove(object.getShareType() + "_" + object.getShareId());
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * 가상 방이면 방을 먼저 만든 후 텍스트를 전송한다.
     */
    public void doSendPlainText(String text) {
        // A virtual room is created on the server before the text is sent. If creation returns
        // null, the text is dropped.
        if (!mHelper.isVirtual()) {
            _doSendPlainText(text);
            return;
        }

        mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
            @Override
            public void onComplete(ChatRoomObject object) {
                if (object != null) {
                    callDoSendPlainText(ChattingActivity.this, text);
                }
            }
        }, "doSendPlainText");
    }

    /**
     * Both lock fields hold the same string literal, and Java interns literals, so this and
     * __CALL_DIALOG_LOCK__ start out as one monitor. Holding either lock blocks the other.
     */
    public String __UNREAD_DIALOG_LOCK__ = "L";
    public void checkAndUpdateMessage(String message) {

        // The lock keeps mUnreadDialog from being dismissed and nulled between the null check and
        // its use.
        synchronized (__UNREAD_DIALOG_LOCK__) {
            if (mUnreadDialog != null) {
                if(mUnreadDialog.checkUnreadMessage(message)) {
                    mUnreadDialog.updateUnreadMember();
                }
            }
        }
    }


    public void hideUnreadDialog() {
        synchronized (__UNREAD_DIALOG_LOCK__) {
            if (mUnreadDialog != null) {
                mUnreadDialog.dismiss();
                mUnreadDialog = null;
            }
        }
    }


    public void hideCallHistoryDialog() {
        synchronized (__CALL_DIALOG_LOCK__) {
            if (mCallHistoryDialog != null) {
                mCallHistoryDialog.dismiss();
                mCallHistoryDialog = null;
            }
        }
    }

    public String getSearchText() {
        return mTitleBar.getSearchText();
    }

    public List<String> getSearchResult(String searchString) {
        return mSearchView.getSearchResult(searchString);
    }

    public ChattingAdapter getAdapter() {
        return mAdapter;
    }

    public ChattingUnreadDialog mUnreadDialog = null;
    public String __CALL_DIALOG_LOCK__ = "L";
    public ChattingCallHistoryDialog mCallHistoryDialog = null;

    public CRoomHelper getHelper() {
        return mHelper;
    }
}
