/*
 * Drives the bottom control bar of a call screen, holding its views and refreshing them from the
 * current call. The constructor looks up each view with findViewById, attaches a
 * CallMemberListAdapter to the member grid and sets the starting visibility. After that the
 * hosting screen calls the update methods as the call changes. updateView is the main refresh: it
 * reloads the member list from the call's channel wrapper, fills the one-to-one name, count,
 * picture and state, and then calls updateGroup and updateAudioState. The member list is stored in
 * a field that updateGroup reads back for its title. Taps are not handled here; setOnClickListener
 * hands one listener to every control.
 */
package com.ti2.zzaltok.ui.tel.include;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.HeadsetManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.ui.base.BaseArea;
import com.ti2.zzaltok.ui.common.GlideManager;
import com.ti2.zzaltok.ui.tel.include.adapter.CallMemberListAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoCallBottomArea extends BaseArea {

	public static final String TAG = "VideoCallBottomArea";

	public View ll_call_refuse;
	public View ll_call_accept;
	public View ll_call_end;

	public View ll_1to1_call_area;
	public ImageView iv_profile_image;
	public ImageView iv_profile_image2;
	public TextView tv_profile_name;
	public ImageView iv_profile_divider;
	public TextView tv_member;

	private FrameLayout warpperForOne;
	private ImageView ivImageForOne; //프로필
	private ImageView ivOwnerForOne; //담당자 붙어 있는 경우
	private TextView tvNameForOne; //1:1통화 이름
	private TextView tvCount; //n인통화 앞에 숫자
	private TextView tvstateForOne; //"전화걸기"
	private TextView tvstateForOneSchedule; //"00:00 진료 예약"
	private CardView cdProfileForOne;

	public View ll_group_call_area;
	public TextView tv_member_count;
	public View v_gap;
	public GridView lv_group_member;
	public ImageView iv_message2;

	public ImageView ivBtnCallBluetooth;
	public ImageView ivBtnCallSpeaker;
	public ImageView ivBtnCallMute;
	public ImageView iv_message;
	public ImageView iv_audio_video_toggle;
	public ImageView iv_invite;
	public ImageView iv_video_myscreen;
	public ImageView iv_video_screen;
	public ImageView iv_video_convert_front;
	public ImageView iv_video_convert_rear;

	public View ll_audio_video_toggle;
	public View ll_call_menu_bluetooth;
	public View ll_call_menu_mute;

	public ImageView ivBtnCamOff;
	public ImageView ivBtnCamOn;
	public ImageView ivBtnCamRotate;

	private LinearLayout ll_call_bottom_area; //전체
	private Guideline leftLine;
	private Guideline rightLine;

	private LayoutInflater mInflater = null;

	private AppCompatActivity mainActivity;

	private CallMemberListAdapter mListAdapter = null;
	private List<MemberObject> mMemberList = null;
	private LongSparseArray<MemberObject> joinedMemberList = new LongSparseArray<MemberObject>();
	/**
	 * View type given by the caller; it is only logged through PTTDefine.TEL_VIEW_TYPE and
	 * compared with 3 when the camera buttons are switched.
	 */
	private int mViewType;
	public boolean isInit = true;

	/**
	 * Set by updateView from whether the local user owns the channel, and decides whether the
	 * audio/video toggle is shown as selected.
	 */
	private boolean mOwnerFlag;

	public VideoCallBottomArea(Activity context, ViewGroup parent, int viewType, boolean isInit) {
		super(context, parent);

		this.mContext = context;
		this.mViewType = viewType;

		mInflater = LayoutInflater.from(context);

		ll_call_refuse = findViewById(R.id.ll_call_refuse);
		ll_call_accept = findViewById(R.id.ll_call_accept);
		ll_call_end = findViewById(R.id.ll_call_end);

		iv_profile_image = (ImageView) findViewById(R.id.iv_profile_image);
		tv_profile_name = (TextView) findViewById(R.id.tv_profile_name);
		iv_profile_divider = (ImageView) findViewById(R.id.iv_profile_divider);

		warpperForOne = (FrameLayout) findViewById(R.id.ID_MEMBER_WRAPPER_FOR_ONE);
		ivImageForOne = (ImageView) findViewById(R.id.ID_MEMBER_IMAGE_FOR_ONE);
		ivOwnerForOne = (ImageView) findViewById(R.id.ID_MEMBER_OWNER_FOR_ONE);
		tvNameForOne = (TextView) findViewById(R.id.ID_MEMBER_NAME_FOR_ONE);
		tvCount = (TextView) findViewById(R.id.ID_MEMBER_COUNT);
		tvstateForOne = (TextView) findViewById(R.id.ID_MEMBER_STATE_FOR_ONE);
		tvstateForOneSchedule = (TextView) findViewById(R.id.ID_MEMBER_STATE_FOR_ONE_SCHEDULE);
		cdProfileForOne = (CardView) findViewById(R.id.ID_MEMBER_PROFILE_FOR_ONE);



		ll_group_call_area = findViewById(R.id.ll_group_call_area);
		tv_member_count = (TextView) findViewById(R.id.tv_member_count);
		v_gap = findViewById(R.id.v_gap);
		lv_group_member = (GridView) findViewById(R.id.lv_group_member);
		iv_message2 = (ImageView) findViewById(R.id.iv_message2);

		ivBtnCallBluetooth = (ImageView) findViewById(R.id.iv_btn_call_bluetooth);
		ivBtnCallSpeaker = (ImageView) findViewById(R.id.iv_btn_call_speaker);
		ivBtnCamRotate = (ImageView) findViewById(R.id.iv_btn_cam_rotate);
		ivBtnCallMute = (ImageView) findViewById(R.id.iv_btn_call_mute);

		ll_call_bottom_area  = (LinearLayout) findViewById(R.id.ll_call_bottom_area);
		leftLine = (Guideline) findViewById(R.id.leftLine);
		rightLine = (Guideline) findViewById(R.id.rightLine);

		// The adapter is created even when the layout has no member grid, because updateGroup
		// calls notifyDataSetChanged on it whatever the layout.
		mListAdapter = new CallMemberListAdapter(mContext, mInflater);
		if( lv_group_member != null ) {
			lv_group_member.setAdapter(mListAdapter);
		}

		setVisibility(iv_video_myscreen, View.VISIBLE);
		setVisibility(iv_video_screen, View.GONE);
		setVisibility(iv_message, View.GONE);

		// INVISIBLE rather than GONE keeps the toggle's space in the layout while it stays hidden;
		// it also starts out selected.
		setVisibility(ll_audio_video_toggle, View.INVISIBLE);

		setSelected(ll_audio_video_toggle, true);
	}

	/**
	 * 통화 종료 시 처리
	 */
	public void exitView() {
		ALog.debug(this, "exitView()");
		setEnabled(ll_call_end, false);

		setVisibility(ivBtnCallBluetooth, View.GONE);
		setVisibility(ivBtnCallSpeaker, View.GONE);
		setVisibility(ivBtnCamRotate, View.GONE);
		setVisibility(ivBtnCallMute, View.GONE);
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public int getViewType() {
		return mViewType;
	}

	@Override
	public boolean isVisible() {
		// Reports the visibility of the parent container, not of ll_call_bottom_area, so hiding
		// the bar through setOverlayView does not change this result.
		return mParent.getVisibility() == View.VISIBLE ? true : false;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// One listener serves every control, so it must tell them apart by view id.
		setOnClickListener(ll_call_refuse, listener);
		setOnClickListener(ll_call_accept, listener);
		setOnClickListener(ll_call_end, listener);

		setOnClickListener(iv_message, listener);
		setOnClickListener(iv_invite, listener);
		setOnClickListener(iv_audio_video_toggle, listener);
		setOnClickListener(iv_video_myscreen, listener);
		setOnClickListener(iv_video_screen, listener);
		setOnClickListener(iv_video_convert_front, listener);
		setOnClickListener(iv_video_convert_rear, listener);

		setOnClickListener(ll_call_menu_bluetooth, listener);
		setOnClickListener(ll_call_menu_mute, listener);
		setOnClickListener(ivBtnCallBluetooth, listener);
		setOnClickListener(ivBtnCallSpeaker, listener);
		setOnClickListener(ivBtnCamOff, listener);
		setOnClickListener(ivBtnCamOn, listener);
		setOnClickListener(ivBtnCamRotate, listener);
		setOnClickListener(ivBtnCallMute, listener);
	}

	public void setOverlayView(boolean hidden, boolean isLandScape){

		ALog.debug(this, "setOverlayView() ");

		// Hides the bar only when all three hold: landscape, bar currently visible, and hidden
		// requested. Any other mix shows it, including portrait with hidden true. Two landscape
		// calls with hidden true therefore hide the bar and then show it again.
		if(isLandScape && ll_call_bottom_area.getVisibility() == View.VISIBLE && hidden){
			ll_call_bottom_area.setVisibility(View.GONE);
		} else {
			ll_call_bottom_area.setVisibility(View.VISIBLE);
		}
	}

	public void setViewByOrientation(Boolean isWaiting, Boolean isLandScape){
		ALog.debug(this, "setViewByOrientation() isWaiting" + isWaiting + " isLandscape " + isLandScape);

		Drawable backGround = null;
		// Outside landscape, or while waiting, the background stays null, which clears any
		// background set by an earlier landscape call.
		if(isLandScape && !isWaiting) { //가로, 대기모드가 아닐때
			backGround = mContext.getDrawable(R.drawable.call_bottom_background);
		}
		ll_call_bottom_area.setBackground(backGround);

		// One pixel inset serves both guidelines: it becomes the begin offset of the left line and
		// the end offset of the right line, using the wide value in landscape.
		int lineWitdh = isLandScape ? mContext.getResources().getDimensionPixelSize(R.dimen.video_call_gap_wide) :
				mContext.getResources().getDimensionPixelSize(R.dimen.video_call_gap_default);

		// The guidelines are checked for null because a layout may lack them, in which case the
		// inset is skipped.
		if(leftLine != null) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) leftLine.getLayoutParams();
			layoutParams.guideBegin = lineWitdh;
			leftLine.setLayoutParams(layoutParams);
		}

		if(rightLine != null) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightLine.getLayoutParams();
			layoutParams.guideEnd = lineWitdh;
			rightLine.setLayoutParams(layoutParams);
		}
	}

	public void update1To1(Call call, MemberObject member) {

		// A null member or an iuid of 0 skips the profile text and divider, but the one-to-one
		// panel is still shown below.
		if(member != null && member.getIuid() != 0) {
			if (iv_profile_image2 != null){
				iv_profile_image2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group_call_profile_thumb));
			}

			setText(tv_profile_name, member.getNickName());

			// The divider is shown only for a non-empty status message; a null or empty message
			// hides it.
			if (member.getStatusMessage() != null && member.getStatusMessage().length() > 0) {
				setVisibility(iv_profile_divider, View.VISIBLE);
			} else {
				setVisibility(iv_profile_divider, View.GONE);
			}
		}

		setVisibility(ll_1to1_call_area, View.VISIBLE);
		setVisibility(ll_group_call_area, View.GONE);
	}

	/**
	 * Re-enables the same three controls that updateCallingView disables.
	 */
	public void updateAcceptedView() {
	    setEnabled(iv_audio_video_toggle, true);
	    setEnabled(iv_message, true);
	    setEnabled(iv_invite, true);
    }

	public void updateAudioState(String where) {
		Log.d(TAG, "["+where+"] updateAudioState()");

		isSelected(ivBtnCallBluetooth);
		isSelected(ivBtnCallSpeaker);

		// Bluetooth takes priority over the speakerphone, so at most one of the two buttons is
		// ever selected. If neither route is on, both are cleared.
		if (HeadsetManager.getInstance().isBluetoothOn()) {
			setSelected(ivBtnCallBluetooth, true);
			setSelected(ivBtnCallSpeaker, false);

		} else if (HeadsetManager.getInstance().isSpeakerphoneOn()) {
			setSelected(ivBtnCallBluetooth, false);
			setSelected(ivBtnCallSpeaker, true);

		} else {
			setSelected(ivBtnCallBluetooth, false);
			setSelected(ivBtnCallSpeaker, false);
		}
	}

	public void updateCallingView() {
	    setEnabled(iv_audio_video_toggle, false); //음성비디오전환
        setEnabled(iv_message, false); //톡
        setEnabled(iv_invite, false); //초대
    }

	public void updateFrontCameraView(String where) {
		Log.d(TAG, "["+where+"] updateFrontCameraView() - mViewType: "+mViewType);

		// Posted to the parent view's queue so that the visibility changes run later on the UI
		// thread.
		mParent.post(() -> updateFrontCameraView());
	}

	public void updateGroup(Call call, MemberObject member) {
		setVisibility(iv_profile_divider, View.GONE);
		setVisibility(iv_audio_video_toggle, View.VISIBLE);

		if (member != null) {
			// Reads the list stored by updateView and leaves one member out of the count. For
			// example, a list of 4 passes 3 to memberCount2CallTitle together with the given
			// member's nickname.
			int memberCount = mMemberList.size() - 1;
			String title = PTTUtil.memberCount2CallTitle(mContext, member.getNickName(), memberCount);
			setText(tv_profile_name, title);
		}

		setVisibility(ll_1to1_call_area, View.GONE);
		setVisibility(ll_group_call_area, View.VISIBLE);

		// Refreshes the member grid from its adapter after the group panel is shown.
		mListAdapter.notifyDataSetChanged();
	}

	public void updateMuteState(Call call, String where) {
		Log.d(TAG, "["+where+"] updateMuteState()");

		// Flips the button's own selected state instead of reading the audio state, so each call
		// must match exactly one real mute change to stay in step.
		setSelected(ivBtnCallMute, !ivBtnCallMute.isSelected());
	}

	public void updateMyScreenView(Call call, boolean isDisplay, String where) {
		Log.d(TAG, "["+where+"] updateMyScreenView() - mViewType: "+mViewType + ", call: "+call);
	}

	public void updateRecordState(Call call, String where) {
		Log.d(TAG, "["+where+"] updateRecordState()");
	}

	public void updateView(Call call, boolean CalleeFlag) {

		Log.d(TAG, "updateView() - viewType: "+ PTTDefine.TEL_VIEW_TYPE.valueOf(mViewType));

		try {
			if (mMemberList != null) {
				mMemberList.size();
			}

			// Ownership is read before the member list; it is used later to select the audio/video
			// toggle.
			mOwnerFlag = call.getChannel().isOwner(mContext);

			mMemberList = call.getChannelWrapper().getMemberList(true);
			Log.d(TAG, "mMemberList - size : " + mMemberList.size());

			List<MemberObject> mMemberListWithOutMe = new ArrayList<>();

			for (int i = 0; i < mMemberList.size(); i++) {
				MemberObject mem = mMemberList.get(i);

				// A member is left out when either its iuid equals the local id or its E164 equals
				// the local E164. For example, a member with the local E164 but a different iuid
				// is still left out.
				if (PTTSettings.getInstance(mContext).getLocalId() != mem.getIuid() &&
						!PTTSettings.getInstance(mContext).getLocalE164().equals(mem.getE164())) {
					mMemberListWithOutMe.add(mem);
				}
			}

			if(tvNameForOne != null) {
				// With no other member the name is left as it was.
				if (!mMemberListWithOutMe.isEmpty()) {
					tvNameForOne.setText(mMemberListWithOutMe.get(0).getNickName());
				}

				// The count is written only for three or more members and is cleared for a
				// smaller call. For example, 4 members show a count of 3,
				// since the local user is not counted.
				if(mMemberList.size() > 2) { //그룹멤버가 3명이상일때만
					tvCount.setText(mContext.getString(R.string.call_title_count, (mMemberList.size()-1)));
				} else {
					tvCount.setText("");
				}
			}

			if (tvstateForOne != null && !mMemberListWithOutMe.isEmpty()) {
				// Without a thumbnail URL the default picture is used and the state text is
				// hidden; the owner marker and the picture's opacity are left as they were.
				if(mMemberListWithOutMe.get(0).getThumbUrl() == null) {
					tvstateForOne.setVisibility(View.GONE);
					ivImageForOne.setImageDrawable(mContext.getDrawable(R.drawable.fp_d));
				} else{
					// The picture is loaded through GlideManager from the thumbnail URL after
					// PTTUtil.getUrlPrefix has processed it.
					GlideManager.loadImg(PTTUtil.getUrlPrefix(mMemberListWithOutMe.get(0).getThumbUrl()), ivImageForOne);

					// On the calling side, the dialing text and the owner marker are always shown
					// once a thumbnail exists, whatever the member's status.
					if(!CalleeFlag){ //발신자일때

						tvstateForOne.setText(mContext.getString(R.string.main_call_member_count_1d));
						tvstateForOne.setVisibility(View.VISIBLE);
						ivOwnerForOne.setVisibility(View.VISIBLE);
					} else { //수신일때

						// Status 9 hides the state text and dims the picture to 20% opacity; any
						// other status restores full opacity.
						if(mMemberListWithOutMe.get(0).getStatus() == 9){
							tvstateForOne.setVisibility(View.GONE);
							ivImageForOne.setAlpha(0.2f);
						} else{
							ivImageForOne.setAlpha(1f);
							tvstateForOne.setText(mContext.getString(R.string.namdong_call_connecting));
							tvstateForOne.setVisibility(View.VISIBLE);
							ivOwnerForOne.setVisibility(View.GONE);
						}

					}
				}
			}

			// Passes the channel owner, so the group title is built from the owner's nickname and
			// not from the first other member.
			updateGroup(call, call.getChannelWrapper().getOwner());

			// The invite button is hidden, yet its enabled state is still set below, so it is
			// correct if another caller shows it again.
			setVisibility(iv_invite, View.GONE);

			if(!mOwnerFlag) {
				setSelected(iv_audio_video_toggle, false);
			} else {
				setSelected(iv_audio_video_toggle, true);
			}

			// Invite is enabled only while the call is connected and the channel has fewer than
			// five members. For example, 4 members enable it and 5 disable it. A call that is not
			// connected disables both invite and the toggle.
			if (call.isTelConnected()) {
				if (call.getChannelWrapper().getMemberCount() >= 5) {
					setEnabled(iv_invite, false);
				} else {
					setEnabled(iv_invite, true);
				}

				setEnabled(iv_audio_video_toggle, true);
			} else {
				setEnabled(iv_invite, false);
				setEnabled(iv_audio_video_toggle, false);
			}

			// Audio buttons are refreshed last, after the member and button states.
			updateAudioState("updateView");
		} catch ( Exception e ) {
			e.printStackTrace();
		}

	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * [private 영역] UI 관련 처리 (UI Thread)
	 */

	private void updateFrontCameraView() {
		// With the front camera active, the front-conversion button is shown and the rear one
		// hidden; otherwise it is the other way round. Both view-type branches set the same
		// states.
		if (CallManager.getInstance(mContext).isFrontCamera("updateFrontCameraView")) {
			// 전면 -> 후면 전환 버튼 활성화
			if(mViewType == 3) {
				setVisibility(iv_video_convert_front, View.VISIBLE);
				setVisibility(iv_video_convert_rear, View.GONE);
			} else {
				setVisibility(iv_video_convert_front, View.VISIBLE);
				setVisibility(iv_video_convert_rear, View.GONE);
			}

		} else {
			// 후면 -> 전면 전환 버튼 활성화
			if(mViewType == 3) {
				setVisibility(iv_video_convert_front, View.GONE);
				setVisibility(iv_video_convert_rear, View.VISIBLE);
			} else {
				setVisibility(iv_video_convert_front, View.GONE);
				setVisibility(iv_video_convert_rear, View.VISIBLE);
			}
		}
	}
}
