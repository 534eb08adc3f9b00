package com.ti2.zzaltok.ui.chatting;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.PermissionHandler;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.TIRecordManager;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MbcpEvent;
import com.ti2.zzaltok.common.musical.EMOTICON;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.common.musical.ReceiveEmoticonShooter;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat room screen. It turns call, emoticon, history-load, MBCP floor and MSS share events into
 * updates of the message list and the hook, video, input and search views.
 */
public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener,
ChattingUnreadDialog.Listener {
	public static final String TAG = ChattingActivity.class.getSimpleName();

	private PermissionHandler mMssLocationPermission;

	private Activity mActivity = null;

	private CRoomHelper mHelper = null;
	private CRoomManager mManager = null;

	private RecyclerView rv_list;

	private ChattingHookView mHookView;
	private ChattingKeyboardView mKeyboardView;
	private ChattingVideoZZalView mVideoZZalView;
	private ChattingInputView mInputView;
	private ChattingSearchView mSearchView;

	private String tempMssCmdHolder;
	private ChatDataObject tempHoldData;

	private ReceiveEmoticonShooter mReceiveEmoticonShooter;
	private ImageView iv_emoticon_target_view;
	private JSMusicalContent ReceiveEmoticon;
	private JSMusicalContent lastPlayEmoticon = null;

	/**
	 * Stays -1 unless procLoadInit finds an unread message at a position above 0.
	 */
	private int mUnReadPosition = -1;

	private void procChatCallEvent(final Intent intent) {
		Log.d(TAG, "### procChatCallEvent()");
		// A virtual room is closed, so the room must be created before the call can be placed.
		if (mHelper.isVirtual()) {
			// 임시 아이디(virtual id) 로, closed 방이다. 방을 먼저 생성하고 콜을 건다.
			mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
				@Override
				public void onComplete(final ChatRoomObject room) {
					// If room creation returns null, no call is made.
					if (room != null) {
						// Falls back to call type 12 when the intent carries no call type.
						int callType = intent.getIntExtra("com.ti2.zzaltok.extra.ROOM_CALL_TYPE", 12);
						// 나의 정보는 뺀다.
						List<ContactObject> contacts = new ArrayList<ContactObject>();
						// Only the local user is left out of the call, matched by iuid against the
						// local id.
						for (final ContactObject cc : ChattingActivity.getHelper2(ChattingActivity.this).getMemberList()) {
							if (PTTSettings.getInstance(ChattingActivity.getActivity2(ChattingActivity.this)).getLocalId()
									!= cc.getIuid()) {
								contacts.add(cc);
							}
						}
						CallManager.getInstance(ChattingActivity.getActivity2(ChattingActivity.this)).makeCall(
								ChattingActivity.getActivity2(ChattingActivity.this), callType, contacts,
								ChattingActivity.getHelper2(ChattingActivity.this).getSid(),
								"procChatCallEvent");
					}
				}
			}, "procChatCallEvent");
		} else {
			Log.v(TAG, "### 이미 방이 생성이 되어 있음");
			final int callType = intent.getIntExtra("com.ti2.zzaltok.extra.ROOM_CALL_TYPE", 12);
			// 나의 정보는 뺀다.
			List<ContactObject> contacts = new ArrayList<ContactObject>();
			for (final ContactObject cc : mHelper.getMemberList()) {
				if (PTTSettings.getInstance(mActivity).getLocalId()
						!= cc.getIuid()) {
					contacts.add(cc);
				}
			}
			CallManager.getInstance(mActivity).makeCall(
					mActivity, callType, contacts, mHelper.getSid(),
					"procChatCallEvent");
		}
	}

	private void procEmoticonEvent(final Intent intent) {
		Log.d(TAG, "procEmoticonEvent()");

		try {
			final String chatData = intent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA");
			final ChatDataObject data = JSUtil.json2Object(chatData, ChatDataObject.class);
			// Events for another room are ignored.
			if (data.getSid() != mHelper.getSid()) {
				Log.i(TAG, "procEmoticonEvent() - sid is mismatched!");
				return;
			}

			// The listener is replaced before the early returns below, so it changes even when
			// nothing is shot. When a shoot completes, the last animated emoticon is started
			// again.
			mReceiveEmoticonShooter.setListener(new EMOTICON.OnCompleteListener() {
				@Override
				public void onComplete(boolean isSuccess) {
					if(getLastPlayEmoticon(ChattingActivity.this) != null) {
						startEmoticon(getLastPlayEmoticon(ChattingActivity.this), null);
					}
				}
			});

			JSScfExtra jsScfExtra = data.getExtra();
			if (jsScfExtra == null) return;
			ReceiveEmoticon = MusicalManager.getInstance(mActivity).getContent(data, "procEmoticonEvent");
			if (ReceiveEmoticon == null) return;

			Log.d(TAG , "procEmoticonEvent extra: "+jsScfExtra);
			int shuffleRepeatCount = 1;
			if(jsScfExtra.getEmoticonCount() != null && jsScfExtra.getEmoticonCount() > 0) {
				shuffleRepeatCount = data.getExtra().getEmoticonCount();
			}
			// A count of 1 or none shoots once. Larger counts are tripled and capped at 100, so 5
			// gives 15 and 40 gives 100.
			if(shuffleRepeatCount > 1) shuffleRepeatCount = Math.min(shuffleRepeatCount * 3, 100);

			if(ReceiveEmoticon.isAnimated()) {
				// Only animated emoticons are remembered for replay after a shoot.
				lastPlayEmoticon = ReceiveEmoticon;
			}
			mReceiveEmoticonShooter.startShoot(ReceiveEmoticon, shuffleRepeatCount);
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}

	private void procLoadInit(final ChatDataObject[] data, final long positionTime) {
		Log.d(TAG, "procLoadInit() - positionTime: " + positionTime
				+ ", data: " + data);

		if (rv_list == null) {
			Log.d(TAG, "procLoadInit() - Invalid ListView");
			return;
		}
		int unReadPosition = -1;
		// With empty data this is -1, the loop is skipped, and no message is marked unread.
		int latestPosition = data.length-1;
		List<ChatDataObject> emoticonDataList = new ArrayList<ChatDataObject>();
		// Walks from newest to oldest, so unReadPosition ends at the oldest unread message from
		// another sender.
		for (int i = latestPosition; i >= 0; --i) {
			// Failed messages are skipped unless they are notices, so they neither stop the scan
			// nor count as unread.
			if (data[i].isFailed() && !data[i].isNoticeMessage()) {
				continue;
			}
			// position 의 이전 값이거나 같은 값은 스크롤 큐에서 안 본 메시지 구분을 하지 않는다.
			if (data[i].getIncomingTime() <= positionTime) {
				Log.d(TAG, "procLoadInit() - incomingTime: " + data[i].getIncomingTime()
						+ ", positionTime: " + positionTime
						+ ", position: " + i);
				break;
			}
			// 자신이 보낸 메시지는 스크롤 큐에서 안 본 메시지 구분을 하지 않는다.
			if(data[i].getSender() != PTTSettings.getInstance(mActivity).getLocalId()) {
				if(data[i].getMimeType() == 8) {
					// Inserting at the front keeps the list oldest first, because the scan runs
					// newest first.
					emoticonDataList.add(0, data[i]);
				}
				unReadPosition = i;
			}
		}

		Log.d(TAG, "procLoadInit() - latest: " + latestPosition
				+ ", unReadPosition" + unReadPosition
				+ ", length: " + data.length);

		// close chat 메시지 내에 emoticon이 있는지 확인
		List<ChatDataObject> ce_list = mManager.finishEmoticonHistory(mHelper.getSid(), "procLoadInit");
		if(ce_list != null && ce_list.size() > 0) {
			emoticonDataList.addAll(ce_list);
		}
		// unread 이모티콘을 방 안에 들어 왔을때 재생하는 시간 필요
		if(emoticonDataList.size() > 0) {
			// Posting to the emoticon view delays playback until the room screen has had its turn
			// on the UI thread.
			iv_emoticon_target_view.post(new Runnable() {
				@Override
				public void run() {
					procUnreadEmoticon(emoticonDataList, "procLoadInit");
				}
			});
		}

		Log.d(TAG, "procLoadInit() - unReadPosition: " + unReadPosition);
		// Only positions above 0 are marked. An unread message at index 0 falls through to the
		// scroll-to-bottom branch.
		if (unReadPosition > 0) {
			mUnReadPosition = unReadPosition;
			data[unReadPosition].isNotReadPosition = true;
		}

		final int finalNotReadPositon = unReadPosition;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getAdapter2(ChattingActivity.this).setData(data, "procLoadInit");
				getAdapter2(ChattingActivity.this).notifyDataSetChanged("procLoadInit");

				Log.d(TAG, "procLoadInit() - finalNotReadPosition: "
						+ finalNotReadPositon
						+", isTop: " + getRvList(ChattingActivity.this).canScrollVertically(-1)
						+ ", isBottom: " + getRvList(ChattingActivity.this).canScrollVertically(1));

				if (finalNotReadPositon > 0) {
					invokeScrollToReadPosition(ChattingActivity.this, true, finalNotReadPositon, "procLoadInit");
					invokeScrollModeChange(ChattingActivity.this, 0, "procLoadInit");
				} else {
					// -1 when the adapter is empty, which means no scroll.
					int last = getAdapter2(ChattingActivity.this).getItemCount()-1;
					if (last >= 0) {
						LinearLayoutManager manager = (LinearLayoutManager)getRvList(ChattingActivity.this).getLayoutManager();
						if (manager == null) {
							Log.d(TAG, "procLoadInit() - manager is null");
							return;
						}
						manager.scrollToPosition(last);
					}
					invokeScrollModeChange(ChattingActivity.this, 2, "procLoadInit");
				}
			}
		});
	}

	private void procLoadMore(final ChatDataObject[] data, final int newPosition) {
		Log.d(TAG, "procLoadMore() - data: " + data + ", newPosition: " + newPosition);

		if (rv_list == null) {
			Log.d(TAG, "procLoadMore() - Invalid ListView");
			return;
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (data != null) {
					getAdapter2(ChattingActivity.this).setData(data, "procLoadMore");
					// A positive newPosition is the count of older items added at the top. It is
					// reported as an insert at 0; otherwise the whole list refreshes.
					if (newPosition > 0) {
						getAdapter2(ChattingActivity.this).notifyItemRangeInserted(0, newPosition, "procLoadMore");
					} else {
						getAdapter2(ChattingActivity.this).notifyDataSetChanged("procLoadMore");
					}
				}
			}
		});
	}

	private void procLoadNormal(final ChatDataObject[] data) {
		Log.d(TAG, "procLoadNormal() - data: " + data);

		if (rv_list == null) {
			Log.d(TAG, "procLoadNormal() - Invalid ListView");
			return;
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (data != null) {
					getAdapter2(ChattingActivity.this).setData(data, "procLoadNormal");
					getAdapter2(ChattingActivity.this).notifyDataSetChanged("procLoadNormal");
				}
			}
		});
	}

	private void procLoadReplied(final List<String> searchResult, final ChatDataObject[] data, final int newPosition) {
		Log.d(TAG, "procLoadRepled() - data: " + data);

		if (rv_list == null) {
			Log.d(TAG, "procLoadRepled() - Invalid ListView");
			return;
		}

		// At least one result is needed, and only the first one is used.
		if (searchResult == null || searchResult.size() <= 0) return;

		final String targetId = searchResult.get(0);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getAdapter2(ChattingActivity.this).setData(data, "procLoadRepled");
				getAdapter2(ChattingActivity.this).notifyItemRangeInserted(0, newPosition, "procLoadRepled");
				invokeProcSearchResult(ChattingActivity.this,
						4, targetId, "procLoadRepled");
			}
		});
	}

	private void procLoadSearch(final List<String> searchResult, final ChatDataObject[] data, final int newPosition) {
		Log.d(TAG, "procLoadSearch() - data: " + data);

		if (rv_list == null) {
			Log.d(TAG, "procLoadSearch() - Invalid ListView");
			return;
		}

		// Set before the UI runnable, which reads the current result back from the search view.
		mSearchView.setSearchResult(searchResult);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getAdapter2(ChattingActivity.this).setData(data, "procLoadSearch");
				getAdapter2(ChattingActivity.this).notifyItemRangeInserted(0, newPosition, "procLoadSearch");

				String firstResultId = getSearchView(ChattingActivity.this).getCurrentSearchResult();
				if (firstResultId == null) {
					PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(R.string.chatting_error_no_search_result);
					return;
				}

				invokeProcSearchResult(ChattingActivity.this,
						3, firstResultId, "procLoadSearch");
				getAdapter2(ChattingActivity.this).notifyDataSetChanged("procLoadSearch");
			}
		});
	}

	private void procMbcpEvent(final MbcpEvent mbcpEvent, final String f) {
		Log.d(TAG, "procMbcpEvent() - f: " + f + ", mbcpEvent: " + mbcpEvent);

		final Call mCall = CallManager.getInstance(mActivity).getCallBySid(mbcpEvent.getSid(), "procMbcpEvent");
		// With no call or a paused call, every view is reset to idle and the screen lock is
		// released without dispatching the event.
		if ((mCall == null || mCall.isCallPaused())) {
			if (mCall != null && mCall.isCASTCall()) {
				mHelper.stopMss("camera", "procMbcpEvent");
			}
			if (mVideoZZalView.isVisible()) {
				mVideoZZalView.onIdleVideo(mCall, true, "procMbcpEvent");
			}
			mHookView.onIdle("procMbcpEvent");
			mVideoZZalView.onIdleAudio(mCall, false, "procMbcpEvent");
			CurrentManager.getInstance(mActivity).releaseScreenLock(mActivity, "procMbcpEvent");
			Log.e(TAG, "procMbcpEvent() - call is null or paused!");
			return;
		}
		final ContactObject talker = mHelper.getMember(mbcpEvent.getTalker());
		Log.d(TAG, "procMbcpEvent - f: " + f + ", event: " + CallDefine.MBCP_EVENT.valueOf(mbcpEvent.getEvent()));

		// The logs tag the cases: 1 I_ON_GRANTED, 2 I_OFF_GRANTED, 3 I_ON_TAKEN, 4 I_OFF_TAKEN, 0
		// and 7 I_TALK_FAILED.
		switch (mbcpEvent.getEvent()) {
		case 1: {
			//녹음중이던 메시지가 있을 경우 중지
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			TIRecordManager.getInstance(mActivity).stopPlayer(false, "I_ON_GRANTED");
			if (mCall.isPTTCall()) {
				mHookView.onGranted(mHelper.isVideoZZal(), "I_ON_GRANTED");
				mVideoZZalView.onGrantedAudio(mCall, true, "I_ONT_GRANTED");
			}
			if (mCall.isCASTCall() || mHelper.isVideoZZal()) {
				mVideoZZalView.onGrantedVideo(mCall, true, "I_ON_GRANTED");
			}
			mKeyboardView.hide(true, "I_ON_GRANTED");
			// Text input stays disabled until case 2 turns it back on.
			mInputView.et_input.setEnabled(false);			
			CurrentManager.getInstance(mActivity).acquireScreenLock(mActivity, 0, "I_ON_GRANTED");
			break;
		}
		case 2: {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			if (mCall.isCASTCall()) {
				mHelper.stopMss("camera", "I_OFF_GRANTED");
			}
			if (mVideoZZalView.isVisible()) {
				mVideoZZalView.onIdleVideo(mCall, true, "I_OFF_GRANTED");
			}
			mHookView.onIdle("I_OFF_GRANTED");
			mVideoZZalView.onIdleAudio(mCall, true, "I_OFF_GRANTED");
			mInputView.et_input.setEnabled(true);
			CurrentManager.getInstance(mActivity).releaseScreenLock(mActivity, "I_OFF_GRANTED");
			break;
		}
		case 3: {
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			TIRecordManager.getInstance(mActivity).stopPlayer(false, "I_ON_TAKEN");
			if (!mHelper.isVideoZZal(talker.getIuid())
					&& mVideoZZalView.isVisible()) {
				mVideoZZalView.onIdleVideo(mCall, true, "I_ON_TAKEN");
			}

			if (mCall.isPTTCall()) {
				mHookView.onTaken(mHelper.isVideoZZal(talker.getIuid()), false, talker,
						"I_ON_TAKEN");
				mVideoZZalView.onTakenAudio(mCall, true, talker, "I_ON_TAKEN");
			}
			if (mCall.isCASTCall() || mHelper.isVideoZZal(talker.getIuid())) {
				mVideoZZalView.onTakenVideo(mCall, true, talker, "I_ON_TAKEN");
				// This preview check runs only when the floor is taken.
				mVideoZZalView.checkPreviewStatus(true, false);
			}
			CurrentManager.getInstance(mActivity).acquireScreenLock(mActivity, 0, "I_ON_TAKEN");
			break;
		}
		case 4: {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			if (mCall.isCASTCall()) {
				mHelper.stopMss("camera", "I_OFF_TAKEN");
			}
			if (mVideoZZalView.isVisible()) {
				mVideoZZalView.onIdleVideo(mCall, true, "I_OFF_TAKEN");
			}
			mHookView.onIdle("I_OFF_TAKEN");
			mVideoZZalView.onIdleAudio(mCall, true, "I_OFF_TAKEN");
			CurrentManager.getInstance(mActivity).releaseScreenLock(mActivity, "I_OFF_TAKEN");
			break;
		}
		case 0:
		case 7: {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// If nobody else holds the floor, the talk attempt failed. Otherwise the event is
			// handled like I_ON_TAKEN, with onTaken's second argument set to true.
			if (!mCall.isMbcpTaken()) {
				PopupManager.getInstance(mActivity).showToast(
						mActivity.getResources()
								.getString(R.string.chatting_send_fail));

				if (mCall.isCASTCall()) {
					mHelper.stopMss("camera", "I_TALK_FAILED");
				}
				if (mVideoZZalView.isVisible()) {
					mVideoZZalView.onIdleVideo(mCall, true, "I_TALK_FAILED");
				}
				mHookView.onIdle("I_TALK_FAILED");
				mVideoZZalView.onIdleAudio(mCall, true, "I_TALK_FAILED");
				CurrentManager.getInstance(mActivity).releaseScreenLock(mActivity, "I_TALK_FAILED");
			} else {
				Log.e(TAG, "I_TALK_FAILED/I_ON_TAKEN");
				TIRecordManager.getInstance(mActivity).stopPlayer(false, "I_TALK_FAILED/I_ON_TAKEN");
				if (!mHelper.isVideoZZal(talker.getIuid())
						&& mVideoZZalView.isVisible()) {
					mVideoZZalView.onIdleVideo(mCall, true, "I_TALK_FAILED/I_ON_TAKEN");
				}

				if (mCall.isPTTCall()) {
					mHookView.onTaken(mHelper.isVideoZZal(talker.getIuid()), true,
							talker, "I_TALK_FAILED/I_ON_TAKEN");
					mVideoZZalView.onTakenAudio(mCall, true, talker, "I_TALK_FAILED/I_ON_TAKEN");
				}
				if (mCall.isCASTCall() || mHelper.isVideoZZal(talker.getIuid())) {
					mVideoZZalView.onTakenVideo(mCall, true, talker, "I_TALK_FAILED/I_ON_TAKEN");
				}
				CurrentManager.getInstance(mActivity).acquireScreenLock(mActivity, 0, "I_TALK_FAILED/I_ON_TAKEN");
			}
			break;
		}
		default:
			break;
		}
	}

	private void procMssEvent(final Intent intent) {
		Log.d(TAG, "procMssEvent()");

		try {
			final String chatData = intent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA");
			final ChatDataObject data = JSUtil.json2Object(chatData, ChatDataObject.class);
			if (data.getSid() != mHelper.getSid()) {
				Log.w(TAG, "procMssEvent() .... invalid sid");
				return;
			}

			final String cmd = intent.getStringExtra("com.ti2.zzaltok.extra.COMMAND");

			// Data and command are stored before the permission check, so they remain available
			// after it returns early.
			tempHoldData = new ChatDataObject();
			tempHoldData = data;
			tempMssCmdHolder = cmd;
			if(!TextUtils.isEmpty(data.getShareType()) && data.getShareType().equals("poi")){
				// Accepting a "poi" share requires location permission. Without it, nothing is
				// sent.
				if (cmd != null && "mss.accept".equals(cmd) && !mMssLocationPermission.checkPermissions(true, "onActivityResult/REQ_APP_PERM_AGREE_LOCATION")) {
					Log.e(TAG, "procMssEvent/no Permission!!");
					return;
				}
			}
			if (cmd != null) {
				if (("mss.accept").equals(cmd)) {
					// The type 24 message is sent before the share starts locally.
					SCFManager.getInstance(mActivity).sendMssMessage(24, data, null);
					CRoomManager.getInstance().startMss(data, 0, 0, 0, "procMssEvent");
				} else if ("mss.pending".equals(cmd)) {
					// Any earlier start popup is cleared before this one is shown.
					clearMssStartPopup();
					showMssStartPopup(data);
				}
			} else {
				// With no command, the MIME type decides: 21 and 27 show the start popup, and 22
				// ends the share.
				switch (data.getMimeType()) {
					case 21:
					case 27:
						showMssStartPopup(data);
						break;
					case 22:
						// Ending a camera share also stops the camera MSS and returns the CAST
						// call's video to idle.
						if ("camera".equals(data.getShareType())) {
							mHelper.stopMss("camera", "procMssEvent");
							final Call call = CallManager.getInstance(mActivity).getCASTCall("procMssEvent");
							if (call != null) {
								mVideoZZalView.onIdleVideo(call, true, "procMssEvent");
							}
						}
						hideMssStartPopup(data);
						break;
					default:
						break;
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
