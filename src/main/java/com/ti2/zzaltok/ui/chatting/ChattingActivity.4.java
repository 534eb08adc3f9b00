package com.ti2.zzaltok.ui.chatting;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.HookManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.BallInfo;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.musical.EmoticonShooter;
import com.ti2.zzaltok.common.musical.ReceiveEmoticonShooter;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.chatting.adapter.holder.ChatItemHolder;
import com.talrivia.ptt.PTTManager;

public class ChattingActivity extends BaseAppCompatActivity implements View.OnClickListener, ChattingUnreadDialog.Listener {

	public static final String TAG = ChattingActivity.class.getSimpleName();

	private Activity mActivity;

	private View ll_root;  // root view

	// VIEW - Main list
	private RecyclerView rv_list; // chatting message list
	private Handler mHandler;
	private TextView tv_floating_date;
	/**
	 * initTitleBar reads this without a null check, so the helper must be set before the title bar
	 * is built.
	 */
	private CRoomHelper mHelper = null;
	private ViewGroup ll_emoticon_play_area; // 감정표현 놀이마당 영역
	private ImageView iv_emoticon_play_view;  // 감정표현 플레이 뷰
	private ImageView iv_emoticon_target_view; // 감정표현 감정아이콘 위치 뷰
	private ViewGroup ll_emoticon_unread_area; // 안읽은 감정표현 놀이마당 영역
	private ViewGroup ll_receive_emoticon_play_container; // 수신된 감정표현 놀이마당 영역
	private ViewGroup ll_emoticon_play_container; // 전송된 감정표현 놀이마당 영역
	private EmoticonShooter mEmoticonShooter; // 전송한 감정표현 컨트롤러
	private ReceiveEmoticonShooter mReceiveEmoticonShooter;

	private BaseTitleBar mTitleBar;

	private CameraSelectPopup mCameraSelectPopup;

	private View iv_last_return_arrow; // 마지막 위치로 돌아가는 화살표
	private View ll_return_to_reply_area;

	// 새로운 메시지
	private View rl_new_msg_area;
	private ImageView iv_new_msg_sender_profile;
	private TextView tv_new_msg_sender_name;
	private TextView tv_new_msg_contents;

	// 낯선이 대화방
	private View ll_unknown_area;
	private View ll_add_unknown;    // 친구추가 버튼
	private View ll_block_unknown;  // 대화상대차단 버튼
	private View ll_report_unknown; // 대화상대신고 버튼
	private TextView tv_block_unknown; // 차단/대화상대 차단

	private PTTManager pttManager = PTTManager.getInst();

	// 대화 삭제 모드
	private View ll_item_delete;
	private TextView bt_item_delete_count;

	private ChattingKeyboardView mKeyboardView;
	private ChattingHookView mHookView;
	private ChattingVideoZZalView mVideoZZalView;

	/**
	 * Starts at 2, so isScrollModeAlways is true until something changes it.
	 */
	private int mScrollMode = 2;

	/* UI:S */
	private void initTitleBar() {

		mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
		mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
		mTitleBar.setVisibility(R.id.iv_profile, View.GONE);
		mTitleBar.setVisibility(R.id.iv_right_option_1, View.VISIBLE);
		mTitleBar.setVisibility(R.id.iv_right_option_2, View.VISIBLE);
		mTitleBar.setVisibility(R.id.iv_right_option_3, View.VISIBLE);

		if (mHelper.is1ToN()) mTitleBar.setVisibility(R.id.tv_title_extra, View.VISIBLE);

		mTitleBar.setImageResource(R.id.iv_right_option_1, R.drawable.action_btn_search_friend);

		// 통화버튼 selector: 그룹챗이면 그룹콜, 1:1이면 통화
		if (mHelper.is1To1()) {
			mTitleBar.setImageResource(R.id.iv_right_option_2, R.drawable.action_btn_chatting_title_call_selector);
		} else {
			mTitleBar.setImageResource(R.id.iv_right_option_2, R.drawable.action_btn_chatting_title_groupcall_selector);
		}

		// 나와의 채팅, 서비스 공지는 통화가 없으므로 금지
		if (!(mHelper.isMySelf() || mHelper.isServiceNotice())) {
			mTitleBar.setVisibility(R.id.iv_right_option_2, View.VISIBLE);
		} else {
			mTitleBar.setVisibility(R.id.iv_right_option_2, View.GONE);
		}
		mTitleBar.setImageResource(R.id.iv_right_option_3, R.drawable.action_btn_chatting_title_more_selector);

		mTitleBar.setListener(new BaseTitleBar.Listener() {
			@Override
			public void onActionBarClick(int id) {
				Log.d(TAG, "onActionBarClick() - id: " + id);
				switch (id) {
					case R.id.iv_left_back:
						// Back closes the search view first, then delete mode, and only then
						// finishes the activity.
						if (getSearchView(ChattingActivity.this).isVisible("IV_LEFT_BACK")) {
							getSearchView(ChattingActivity.this).hide("IV_LEFT_BACK");
							getInputView(ChattingActivity.this).show("IV_LEFT_BACK");
							getHookView(ChattingActivity.this).show("IV_LEFT_BACK");
							getAdapter2(ChattingActivity.this).notifyDataSetChanged("IV_LEFT_BACK");

						} else if (isDeleteItemBoxVisible()) {
							// 대화 지우기 모드인 경우, 취소 버튼처럼 동작
							hideDeleteItemBox();

						} else {
							// 이전 버튼 처리
							Log.d(TAG, "onActionBarClick() - IV_LEFT_BACK finish before!");
							finish();
						}
						break;

					// 검색창 열기
					case R.id.iv_right_option_1:
						getSearchView(ChattingActivity.this).show("IV_RIGHT_OPT_1");
						getInputView(ChattingActivity.this).hide("IV_RIGHT_OPT_1");
						getHookView(ChattingActivity.this).hide("IV_RIGHT_OPT_1");
						break;

					// 전화걸기 (1:1 또는 그룹콜)
					case R.id.iv_right_option_2: {
						// The permission check comes first. On failure it returns from
						// onActionBarClick with nothing else done.
						if (!getVoipCallPermission(ChattingActivity.this).checkPermissions(true, "IV_RIGHT_OPT_2"))
							return;

						if (getHelper2(ChattingActivity.this).is1To1()) {
							Log.d(TAG, "onActionBarClick() - IV_RIGHT_OPT_2 - 1:1 room");
							// A 1:1 room with one member or fewer, other than chatting with
							// yourself, means the partner has left, so no call is placed.
							if (!getHelper2(ChattingActivity.this).isMySelf() && getHelper2(ChattingActivity.this).getMemberCount() <= 1) {
								// 탈퇴된 유저일 경우, 전화걸지 못하도록 함
								Log.d(TAG, "onActionBarClick() - IV_RIGHT_OPT_2 - withDraw");
								return;
							}
						}

						invokeShowCallCreateMenuPopup(ChattingActivity.this, getTitleBar(ChattingActivity.this).iv_right_option_2, "IV_RIGHT_OPT_2");

						break;
					}

					case R.id.iv_right_option_3:
						// The soft keyboard is hidden before the drawer toggles.
						getKeyboardView(ChattingActivity.this).hideSoftInput("IV_RIGHT_OPT_3");
						getNavigationView(ChattingActivity.this).toggleDrawer("IV_RIGHT_OPT_3");
						break;

					case R.id.tv_right_option_2:
						// Clears every selected item in delete mode and refreshes the count box
						// and list.
						getHelper2(ChattingActivity.this).clearDeleteItem("TV_RIGHT_OPT_2");
						updateDeleteItemBox("TV_RIGHT_OPT_2");
						getAdapter2(ChattingActivity.this).notifyDataSetChanged("TV_RIGHT_OPT_2");
						break;

				}
			}
		});

		mTitleBar.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.d(TAG, "onTextChanged() - s: " + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mTitleBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Log.d(TAG, "onEditorAction() - actionId: " + actionId);
				// Both search and done trigger a search. False is returned in every case, so the
				// editor's default action still runs.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE)) {  // 3 search, 6 done
					// An empty keyword shows a toast and clears old results instead of searching.
					if (TextUtils.isEmpty(getTitleBar(ChattingActivity.this).getSearchText())) {
						PopupManager.getInstance(getActivity2(ChattingActivity.this)).showToast(R.string.chatting_error_missing_keyword);
						getSearchView(ChattingActivity.this).clearSearchResult();
						getAdapter2(ChattingActivity.this).notifyDataSetChanged("onEditorAction(" + actionId + ")");
					} else {
						getHelper2(ChattingActivity.this).loadSearch(getTitleBar(ChattingActivity.this).getSearchText(), "onEditorAction(" + actionId + ")");
						getTitleBar(ChattingActivity.this).hideSoftInput(getActivity2(ChattingActivity.this), "onEditorAction(" + actionId + ")");
					}
					return false;
				}
				return false;
			}
		});


	}

	private void initVideoZZalView() {
		Log.d(TAG, "initVZZalView()");
		mVideoZZalView = new ChattingVideoZZalView(
			 this
			, findViewById(R.id.ll_video_control_area)
			, (FrameLayout) findViewById(R.id.ll_video_local_container)
			, (FrameLayout) findViewById(R.id.ll_video_remote_h265_container)
			, (FrameLayout) findViewById(R.id.ll_video_remote_h264_container)
			, findViewById(R.id.ll_audio_zzal_area)
			, this
			, mVideoZzalListener
		);
		// The video view may grow up to the full screen height.
		mVideoZZalView.setMaxHeight(DisplayUtil.getScreenHeight(mActivity), "initVideoZZalView");
	}

	private void initView() {

		DateUtil.d(TAG, "initView() ........ 1");

		// Layout 참조
		this.ll_root = findViewById(R.id.ll_root);
		this.tv_floating_date = (TextView) findViewById(R.id.tv_floating_date);
		Utils.setVisibility(tv_floating_date, View.GONE);
		this.ll_emoticon_play_area = (ViewGroup) findViewById(R.id.ll_emoticon_play_area);
		this.iv_emoticon_play_view = (ImageView) findViewById(R.id.iv_emoticon_play_view);
		this.iv_emoticon_target_view = (ImageView) findViewById(R.id.iv_emoticon_target_view);
		this.ll_emoticon_unread_area = (ViewGroup) findViewById(R.id.ll_unread_receive_emoticon_play_container);
		this.ll_emoticon_play_container = (ViewGroup) findViewById(R.id.ll_emoticon_play_container);
		Utils.setOnClickListener(iv_emoticon_play_view, this);

		this.ll_receive_emoticon_play_container = (ViewGroup) findViewById(R.id.ll_receive_emoticon_play_container);

		this.iv_last_return_arrow = findViewById(R.id.iv_last_return_arrow); // 맨하단 화살표
		Utils.setOnClickListener(iv_last_return_arrow, this); // 맨하단 화살표
		Utils.setVisibility(iv_last_return_arrow, View.GONE);

		this.ll_return_to_reply_area = findViewById(R.id.ll_return_to_reply_area); // 답글 위치로 돌아갈 영역 (click area)
		Utils.setOnClickListener(ll_return_to_reply_area, this);
		Utils.setVisibility(ll_return_to_reply_area, View.GONE);

		// 새로운 메시지
		this.rl_new_msg_area = findViewById(R.id.rl_new_msg_area);
		Utils.setOnClickListener(rl_new_msg_area, this);

		this.iv_new_msg_sender_profile = findViewById(R.id.iv_new_msg_sender_profile);
		this.tv_new_msg_sender_name = findViewById(R.id.tv_new_msg_sender_name);
		this.tv_new_msg_contents = findViewById(R.id.tv_new_msg_contents);

		// UNKNOWN_AREA
		this.ll_unknown_area = findViewById(R.id.ll_unknown_area);
		Utils.setVisibility(ll_unknown_area, View.GONE);

		this.ll_add_unknown = findViewById(R.id.ll_add_unknown);
		Utils.setOnClickListener(ll_add_unknown, this);
		this.ll_block_unknown = findViewById(R.id.ll_block_unknown);
		Utils.setOnClickListener(ll_block_unknown, this);
		this.ll_report_unknown = findViewById(R.id.ll_report_unknown);
		Utils.setOnClickListener(ll_report_unknown, this);
		this.tv_block_unknown = findViewById(R.id.tv_block_unknown);

		// ITEM DELETE MODE
		this.ll_item_delete = findViewById(R.id.ll_item_delete);
		this.bt_item_delete_count = findViewById(R.id.bt_item_delete_count);
		Utils.setVisibility(ll_item_delete, View.GONE);
		Utils.setOnClickListener(bt_item_delete_count, this);

		updateTitle();
		initInputView();
		initSearchView();
		initListView();
		initDrawerView();
		initHookView();
		initKeyboardView();
		initVideoZZalView();

		setHookMode(1, "onCreate()");

		updateFontSize();

		DateUtil.d(TAG, "initView() ........ 11");

		// The timer follows the auto call setting each time the view is built, so it is stopped
		// when the setting is off.
		if (PTTEngineer.getInstance(mActivity).getZZalAutoCall()) {
			startTimer();
		} else {
			stopTimer();
		}
	}

	private boolean isLastItemVisible() {
		LinearLayoutManager manager = (LinearLayoutManager) rv_list.getLayoutManager();
		if (manager == null) {
			Log.d(TAG, "isLastItemVisible() - manager is null");
			return false;
		}
		// On an empty list this compares -1 with RecyclerView.NO_POSITION (-1), so an empty list
		// counts as showing its last item.
		return ((manager.getItemCount() - 1) == manager.findLastVisibleItemPosition());
	}

	private boolean isScrollModeAlways() {
		return mScrollMode == 2;
	}

	private boolean isShowingCameraSelectPopup() {
		if (mCameraSelectPopup != null && mCameraSelectPopup.isShowing()) {
			Log.d(TAG, "isShowingCameraSelectPopup() = true");
			return true;
		}
		return false;
	}

	/**
	 * Both shooters are optional and are aimed at the same target view.
	 */
	private void updateShooterPositions() {
		if (mEmoticonShooter != null) {
			mEmoticonShooter.updatePosition(iv_emoticon_target_view);
		}
		if (mReceiveEmoticonShooter != null) {
			mReceiveEmoticonShooter.updatePosition(iv_emoticon_target_view);
		}
	}

	private void startKeyboard() {
		mKeyboardView.onStart();
	}

	private void moveToReply(String targetMsgId, String moveMsg) {
		// -1 means the message is not in the loaded list, and nothing scrolls.
		final int position = mHelper.getPosition(targetMsgId);
		if (position == -1) {
			Log.e(TAG, "moveToReply() - position is -1");
			return;
		}
		scrollToCenterPosition(true, position, moveMsg);
		// The 500 ms delay lets the centring scroll lay the row out. The holder can still be null
		// if the row is off screen, and then nothing shakes.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RecyclerView.ViewHolder holder = getRvList(ChattingActivity.this).findViewHolderForAdapterPosition(position);
				if (holder == null) {
					Log.e(TAG, "moveToReply() - holder is null!");
					return;
				}
				if (holder instanceof ChatItemHolder) {
					((ChatItemHolder) holder).shake();
				}
			}
		}, 500);
	}

	/**
	 * @return true if consume event
	 */
	private boolean onHookAndTalk(boolean isDown, boolean keyUse) {
		Log.d(TAG, "onHookAndTalk() - isDown: " + isDown + ", keyUse: " + keyUse);
		Call call = CallManager.getInstance(mActivity).getCallBySid(mHelper.getSid(), "onHookAndTalk");
		if (call == null) {
			Log.e(TAG, "onHookAndTalk() - call is null!!");
			return true;
		}
		if (call.isCallPaused()) {
			Log.e(TAG, "onHookAndTalk() - call is paused!!");
			return true;
		}

		// 1: talk requested, 2: talk released, -1: failed
		int res;
		if (isDown) {
			res = HookManager.getInstance(mActivity).onHookDown(call, -1, keyUse, "onHookAndTalk");
		} else {
			res = HookManager.getInstance(mActivity).onHookUp(call, keyUse, "onHookAndTalk");
		}

		switch (res) {
			case 2:
				// The release status code differs for video rooms. It is sent before talkRel, and
				// the video idle view is shown only once Mbcp has already gone idle.
				int cancelStatus = (mHelper.isVideoZZal()) ? 925 : 923;
				SCFManager.getInstance(mActivity).sendStatusMessage(true, cancelStatus, call.getSid(), null, null, null);
				HookManager.getInstance(mActivity).talkRel(call, "I_HOOK_TALKREL");
				// The hook view is released only after talkRel has been sent.
				mHookView.onReleased("I_HOOK_TALKREL");
				if (mHelper.isVideoZZal()) {
					if (call.isMbcpIdle()) {
						// Mbcp 상태가 Idle이 된 상태라면 idle 표시를 하도록 한다.
						mVideoZZalView.onIdleVideo(call, true, "I_HOOK_TALKREL");
					}
				}
				break;

			case 1:
				// If someone else already holds the floor, no talk request or status message is
				// sent and the key is still consumed.
				if (call.isMbcpTaken()) {
					// 다른 사람이 이미 누르고 있는 상태이므로 talk req 을 보내지 않는다.
					PopupManager.getInstance(mActivity).showToast(R.string.mbcp_talkreq_while_taken);
					return true;
				}

				// Unless landscape is enabled, a video request is refused at any rotation other
				// than 0 degrees.
				if (!PTTEngineer.getInstance(mActivity).getZZalLandscape()) {
					if (mHelper.isVideoZZal() && mHelper.getCurrentDegree() != 0) {
						Log.e(TAG, "onHookAndTalk() - currentDegree is not valid. degree: " + mHelper.getCurrentDegree());
						PopupManager.getInstance(mActivity).showToast(R.string.chatting_toast_landscape_not_support);
						return true;
					}
				}
				// The status message goes out before the talk request, with a separate code for
				// video rooms, mirroring the release branch above.
				int talkReq = (mHelper.isVideoZZal()) ? 924 : 922;
				SCFManager.getInstance(mActivity).sendStatusMessage(true, talkReq, call.getSid(), null, null, null);
				HookManager.getInstance(mActivity).talkReq(call, -1, 0, "I_HOOK_TALKREQ");
				if (mHelper.isCallActive()) {
					if (mHelper.isVideoZZal()) {

						mVideoZZalView.onPressed(call, true, "I_HOOK_TALKREQ");

						if(pttManager!=null) {
							Log.d(TAG, "onHookAndTalk - autoFocus()");
							PTTManager.getVideoDevice().autoFocus();

						}
					}
				}
				break;

			default:
				break;
		}

		// The result counts as consumed unless HookManager reports -1; the early returns above
		// also report consumed when there is no call or it is paused, so the key is swallowed then
		// too.
		return res != -1;
	}

	private void onProgress(Intent event, final String where) {
		IntentUtil.show(TAG, where + ".onProgress()", event);
		final String action = event.getAction();
		// An intent with an empty action is dropped before the action lookup.
		if (TextUtils.isEmpty(action)) {
			Log.e(TAG, "onReceive() - Intent is null!!");
			return;
		}

		// Action indexes not listed below are ignored.
		int actionIndex = PTTIntent.Action.valueOf(action);
		switch (actionIndex) {
			case 3:
				procCallEvent(event);
				break;

			case 2:
				procMbcpEvent(event);
				break;

			case 9:
				procMssEvent(event);
				break;

			case 8:
				procEmoticonEvent(event);
				break;

			case 14:
				procTouchEvent(event);
				break;

			case 17:
				procChatCallEvent(event);
				break;

			default:
				break;
		}
	}

	private void procBallControl(boolean isShow) {
		// Ball control is sent only while a CAST call exists. Hiding the ball also moves the video
		// view back into place.
		Call cast = CallManager.getInstance(mActivity).getCASTCall("procBallControl(" + isShow + ")");
		if (cast == null)
			return;
		BallInfo info = new BallInfo(isShow, 0);
		PTTIntent.sendBallControl(mActivity, info, "procBallControl(" + isShow + ")");
		if (!isShow) {
			mVideoZZalView.locateVideoView(cast, "procBallControl");
		}
	}

	private boolean procCallCreateMenuClicked(final int id) {
		// Real rooms are handled at once. A virtual room is first created, and the click is
		// replayed only if creation returns a room object. True is returned before that finishes,
		// and a failed creation drops the click silently.
		if (!mHelper.isVirtual()) {
			return _procCallCreateMenuClicked(id);
		}

		mHelper.updateAndStartRoom(this, new CRoomManager.OnCompleteListener() {
			@Override
			public void onComplete(ChatRoomObject object) {
				if (object != null) {
					callInternalProcCallCreateMenuClicked(ChattingActivity.this, id);
				}
			}
		}, "procCallCreateMenuClicked");

		return true;
	}

	private void procCallEvent(Intent event) {
		Log.d(TAG, "procCallEvent()");
		// Any exception while handling the event is printed and swallowed, so one bad intent does
		// not break the receiver.
		try {
			Call call = CallManager.getInstance(mActivity).getCall(event, "procCallEvent");
			// A null call is not skipped here. Only a known non-PTT call is ignored, so a start
			// failure is still reported when the call lookup fails.
			if (call != null && (!call.isPTTCall())) {
				Log.d(TAG, "procCallEvent() - nonPTT Call, skip!!");
				return;
			}
			// A missing CALL_EVENT extra defaults to 4, which this method ignores. Only 1 (start
			// failed) is handled.
			int callEvent = event.getIntExtra("com.ti2.zzaltok.extra.CALL_EVENT", 4);
			int reason = event.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);

			// 1: 통화 시작 실패
			if (callEvent == 1) {
				// While the video view is visible, the toast always says no network whatever the
				// reason code. Otherwise the reason is mapped to a join error text.
				if (mVideoZZalView != null && mVideoZZalView.isVisible()) {
					PopupManager.getInstance(mActivity).showToast(mActivity.getResources().getString(R.string.popup_ptt_error_no_network));
					mVideoZZalView.onIdleVideo(call, true, "I_START_FAILED");
				} else {
					PopupManager.getInstance(mActivity).showToast(getString(CallDefine.joinResCode2Error(reason)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/* UI:E*/
}
