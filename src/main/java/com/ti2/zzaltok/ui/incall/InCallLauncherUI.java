/*
 * In-call screen for a call that shows either a one-to-one layout (the other member's profile
 * picture, name and time) or a group layout (title, joined count, absent-member indicators and a
 * member grid). initView looks the views up once. setCall picks the layout and fills the grid, and
 * updateView redraws the audio buttons, the title, the matching area and the call state. A
 * java.util.Timer ticks once a second and turns the call's connected time into a clock string for
 * the screen. onReplace(true) and onUpdate start it; onReplace(false), onDestroy and stopCall stop
 * it. After stopCall, mCallStopped keeps it from starting again.
 */
package com.ti2.zzaltok.ui.incall;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.call.VoipSession;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.HeadsetManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.glide.GlideUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class InCallLauncherUI extends InCallUI implements View.OnClickListener {

    public static final String TAG = InCallLauncherUI.class.getSimpleName();

    /**
     * Non-null while a per-second tick is scheduled. Read and written only inside the synchronized
     * start, stop and isRunning methods.
     */
    private Timer mElapsedTimer;

    private GridView gv_group_member;

    private ImageView iv_btn_call_mute;
    private ImageView iv_btn_call_speaker;
    private ImageView iv_call_end;

    private ImageView iv_right_option;
    private ImageView iv_btn_call_bluetooth;
    private ImageView iv_profile_image;
    private ImageView iv_call_absent_one;
    private ImageView iv_call_absent_two;
    private ImageView iv_call_absent_three;
    private ImageView iv_audio_video_toggle;
    private ImageView iv_call_absent_more;

    private TextView tv_call_duration;
    private TextView tv_profile_name;
    private TextView tv_audio_selected;
    private TextView tv_video_selected;
    private TextView tv_call_time_status_1to1;
    private TextView tv_call_state;
    private TextView tv_call_title;
    private TextView tv_call_joined_count;
    private TextView tv_call_member_absent_count;

    private View ll_call_top_area;
    private View ll_1to1_call_area;
    private View ll_audio_video_toggle;

    private View ll_group_call_area;
    private View ll_call_absent;
    private View ll_call_menu_area;

    private InCallGroupMemberAdapter mMemberAdapter;

    /**
     * Set only by stopCall and never cleared in this class, so onReplace and onUpdate cannot
     * restart the timer after the call is closed.
     */
    private boolean mCallStopped = false;
    /**
     * Time of the last accepted click, shared by every button for the 500 ms debounce in onClick.
     */
    private long mCommonButtonTime = 0;

    public InCallLauncherUI(InCallActivity parent, int seq, int type, int mode) {
        super(parent, seq, type, mode);

        initView();
    }

    private void initView() {
        Log.d(TAG, "initView()");

        tv_call_state = (TextView) findViewById(R.id.tv_call_state);
        tv_call_duration = (TextView) findViewById(R.id.tv_call_duration);
        iv_right_option = (ImageView) findViewById(R.id.iv_right_option);

        tv_call_title = (TextView) findViewById(R.id.tv_call_title);
        tv_call_joined_count = (TextView) findViewById(R.id.tv_call_joined_count);
        ll_call_absent = findViewById(R.id.ll_call_absent);
        iv_call_absent_three = (ImageView) findViewById(R.id.iv_call_absent_three);
        iv_call_absent_two = (ImageView) findViewById(R.id.iv_call_absent_two);
        iv_call_absent_one = (ImageView) findViewById(R.id.iv_call_absent_one);
        tv_call_member_absent_count = (TextView) findViewById(R.id.tv_call_member_absent_count);
        iv_call_absent_more = (ImageView) findViewById(R.id.iv_call_absent_more);

        ll_call_top_area = findViewById(R.id.ll_call_top_area);
        ll_1to1_call_area = findViewById(R.id.ll_1to1_call_area);
        iv_profile_image = (ImageView) findViewById(R.id.iv_profile_image);
        tv_profile_name = (TextView) findViewById(R.id.tv_profile_name);
        tv_call_time_status_1to1 = (TextView) findViewById(R.id.tv_call_time_status_1to1);

        ll_group_call_area = findViewById(R.id.ll_group_call_area);
        gv_group_member = (GridView) findViewById(R.id.gv_group_member);

        ll_call_menu_area = findViewById(R.id.ll_call_menu_area);
        iv_btn_call_mute = (ImageView) findViewById(R.id.iv_btn_call_mute);
        iv_btn_call_speaker = (ImageView) findViewById(R.id.iv_btn_call_speaker);
        ll_audio_video_toggle = findViewById(R.id.ll_audio_video_toggle);
        iv_audio_video_toggle = (ImageView) findViewById(R.id.iv_audio_video_toggle);
        tv_audio_selected = (TextView) findViewById(R.id.tv_audio_selected);
        tv_video_selected = (TextView) findViewById(R.id.tv_video_selected);
        iv_btn_call_bluetooth = (ImageView) findViewById(R.id.iv_btn_call_bluetooth);
        iv_call_end = (ImageView) findViewById(R.id.iv_call_end);

        // The adapter exists only when the layout has the grid and starts with no data. setCall
        // and update1ToNArea check it for null.
        if(gv_group_member != null) {
            mMemberAdapter = new InCallGroupMemberAdapter(mContext, null, getUIType());
            gv_group_member.setAdapter(mMemberAdapter);
        }

        // Only these five views get this listener, and onClick handles exactly these ids.
        Utils.setOnClickListener(iv_right_option, this);
        Utils.setOnClickListener(iv_btn_call_bluetooth, this);
        Utils.setOnClickListener(iv_btn_call_speaker, this);
        Utils.setOnClickListener(iv_btn_call_mute, this);
        Utils.setOnClickListener(iv_call_end, this);

        // The duration view shows the connecting text until the timer's first tick replaces it.
        final String status = getResources().getString(R.string.incall_state_call_connecting);
        Utils.setText(tv_call_duration, status);
    }

    /**
     * Splits milliseconds into clock fields. For example, 3,725,000 ms gives toHours 1, toMinutes
     * 62 % 60 = 2 and toSeconds 3725 % 60 = 5, which shows "01:02:05". Hours wrap at 24, so 25
     * hours shows 01:00:00.
     */
    private void updateElapsedTime(final long elapsed) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        final long h = timeUnit.toHours(elapsed) % 24;
        final long m = timeUnit.toMinutes(elapsed) % 60;
        final long s = timeUnit.toSeconds(elapsed) % 60;

        Log.d(TAG, "updateElapsedTime() - h: " + h + ", m: " + m + ", s: " + s);

        // This runs on the timer's own thread, so the view changes are handed to mParent.post
        // instead of being made here.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                if(Utils.getVisibility(tv_call_duration) != View.VISIBLE) {
                    Utils.setVisibility(tv_call_duration, View.VISIBLE);
                }

                String s_time = "";

                // The hour field appears only from one hour on. 125,000 ms gives h 0, m 2, s 5 and
                // shows "02:05".
                if(h > 0) {
                    s_time = String.format("%02d:%02d:%02d", h, m, s);
                } else {
                    s_time = String.format("%02d:%02d", m, s);
                }

                // A one-to-one call writes the time into its own status text, and a group call
                // writes it into the top duration view.
                if(call.getChannelWrapper().is1To1()) {
                    Utils.setText(tv_call_time_status_1to1, s_time);
                } else {
                    Utils.setText(tv_call_duration, s_time);
                }
            }
        });
    }

    /**
     * Accepting a call only redraws the whole view. f is just logged.
     */
    public void acceptCall(final String f) {
        Log.d(TAG, "acceptCall() - f: " + f);

        updateView("acceptCall");
    }

    /**
     * True as soon as a Timer is held, even before its first tick has run.
     */
    public synchronized boolean isElapsedTimerRunning() {
        if (mElapsedTimer != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode);

        IntentUtil.show(TAG, "onActivityResult", data);
    }

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        Log.d(TAG, "onClick() ll_btn_end");
        // Any click within 500 ms of the last accepted one is dropped, whichever button it is on.
        // With mute at 1000 ms, a speaker tap at 1300 is ignored, and one at 1500 is taken because
        // 1500 - 1000 is not below 500.
        if(curTime - mCommonButtonTime < 500) {
            Log.d(TAG, "Too fast!! - ll_btn_end");
            return;
        }
        mCommonButtonTime = curTime;

        int id = v.getId();

        if (id == R.id.iv_right_option) {
            call.getChannelWrapper().refresh(true, "iv_right_option", null);
        } else if (id == R.id.iv_btn_call_bluetooth) {
            // With no Bluetooth device connected, the tap only shows a toast and the request flag
            // stays as it was.
            if (!HeadsetManager.getInstance().isBluetoothConnected()) {
                PopupManager.getInstance(mContext).showToast(R.string.audio_bluetooth_not_connected);
                return;
            }

            // Flips the Bluetooth request. updateAudioState then sets the button from the actual
            // Bluetooth and speaker state.
            HeadsetManager.getInstance().setBluetoothRequested(!HeadsetManager.getInstance().isBluetoothRequested());

            updateAudioState("iv_btn_call_bluetooth");
        } else if (id == R.id.iv_btn_call_speaker) {
            // The request takes no argument. The button reflects whatever isSpeakerphoneOn reports
            // afterwards.
            HeadsetManager.getInstance().setSpeakerphoneRequested();

            updateAudioState("iv_btn_call_speaker");
        } else if (id == R.id.iv_btn_call_mute) {
            VoipSession mine = call.getVoipWrapper().getLocalVoipSession();
            if (mine == null) {
                Log.e(TAG, "onClick(iv_btn_call_mute) - local voipSession is null!");
                return;
            }

            // Toggles transmit mute on the local session's audio. Without an audio object the tap
            // only refreshes the buttons.
            if (mine.getAudio() != null) {
                mine.getAudio().setTxMute(!mine.getAudio().isTxMuted());
            }

            updateAudioState("iv_btn_call_mute");
        } else if (id == R.id.iv_call_end) {
            // Disabled before the listener is told, so a second tap cannot ask to end the call
            // again. Nothing in this class enables it again.
            iv_call_end.setEnabled(false);

            if(mActionListener != null) {
                mActionListener.onCallEnd(getUIType(), CallDefine.BYE_TYPE.I_NONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");

        // Cancels the timer so it stops posting updates after the screen is gone.
        stopElapsedTimer("onDestroy()");
    }

    @Override
    public void onProcess(Intent intent) {
        Log.d(TAG, "onProcess");
    }

    @Override
    public void onReplace(boolean visible) {
        super.onReplace(visible);

        Log.v(TAG, "onReplace() - ENTER - visible: " + visible);

        if (visible) {
            DisplayUtil.setStatusBarWithColor(mBase.getActivity(), getResources().getColor(R.color.primaryColor));

            // The lock is acquired on every visible replace as well as in onStart.
            parentActivity.acquireProxiLock(TAG + "/onReplace(visible)");

            // A connected time of zero means the call is not yet connected, so no clock starts.
            // startElapsedTimer replaces any timer already running.
            if(!mCallStopped && call != null && call.getTelConnectedTime() != 0) {
                startElapsedTimer("onReplace(true)");
            }
        } else {
            // Hiding stops the clock, and the next onReplace(true) starts it again from the stored
            // connected time.
            stopElapsedTimer("onReplace(false)");
        }

        Log.v(TAG, "onReplace() - LEAVE - visible: " + visible);
    }

    @Override
    public void onStart() {
        super.onStart();

        parentActivity.acquireProxiLock(TAG + "/onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUpdate(Intent intent) {
        updateView("onUpdate");

        // Unlike onReplace, this starts the timer only when none is running, so repeated updates
        // do not reset the tick schedule.
        if(!mCallStopped && call != null && call.getTelConnectedTime() != 0 && !isElapsedTimerRunning()) {
            startElapsedTimer("onUpdate()");
        }
    }

    @Override
    public void setCall(Call c, String f) {
        super.setCall(c, f);

        // The layout here depends on getChannel().is1ToN(), while updateView uses
        // getChannelWrapper().is1To1(). Each of them shows one area and hides the other two.
        if(call.getChannel().is1ToN()) {
            Utils.setVisibility(ll_1to1_call_area, View.GONE);
            Utils.setVisibility(ll_call_top_area, View.VISIBLE);
            Utils.setVisibility(ll_group_call_area, View.VISIBLE);
        } else {
            Utils.setVisibility(ll_1to1_call_area, View.VISIBLE);
            Utils.setVisibility(ll_call_top_area, View.GONE);
            Utils.setVisibility(ll_group_call_area, View.GONE);
        }

        // The list from getMemberList(false) goes through sortMembersInCall before it is copied
        // into the adapter, so the grid takes it in whatever order that call leaves it.
        List members = call.getChannelWrapper().getMemberList(false);
        call.getChannelWrapper().sortMembersInCall(members);

        if(mMemberAdapter != null && members != null) {
            mMemberAdapter.setData((MemberObject[]) members.toArray(new MemberObject[0]));
            mMemberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancels and drops any previous Timer first, so only one clock ticks at a time. With delay 0
     * and period 1000, the first tick runs at once.
     */
    public synchronized void startElapsedTimer(String f) {
        Log.d(TAG, "[" + f + "] startElapsedTimer()");

        if (mElapsedTimer != null) {
            mElapsedTimer.cancel();
            mElapsedTimer.purge();
            mElapsedTimer = null;
        }

        mElapsedTimer = new Timer();
        mElapsedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The connected time is read on every tick. Connected at 1,000,000 ms with current
                // time 1,065,000 gives elapsed 65,000, shown as "01:05". A zero connected time
                // gives elapsed 0, shown as "00:00".
                long inCallTime = call != null ? call.getTelConnectedTime() : 0;
                long current = System.currentTimeMillis();

                long elapsed = 0;
                if (inCallTime != 0) {
                    elapsed = current - inCallTime;
                }

                Log.d(TAG, "startElapsedTimer() - current: " + current + ", inCallTime: " + inCallTime + ", elapsed: " + elapsed);

                updateElapsedTime(elapsed);
            }
        }, 0, 1000);
    }

    public void stopCall() {
        Log.d(TAG, "stopCall()");

        // The flag is set before the timer stops, so a later onUpdate or onReplace sees it and
        // does not restart the clock.
        mCallStopped = true;

        stopElapsedTimer("stopCall");
        updateCallState(mContext.getString(R.string.call_state_closed), "stopCall");

        // The audio buttons are disabled here, but the end button is not.
        iv_btn_call_bluetooth.setEnabled(false);
        iv_btn_call_speaker.setEnabled(false);
        iv_btn_call_mute.setEnabled(false);

        // Looked up each time instead of being kept in a field.
        View tv_call_status_1to1 = findViewById(R.id.tv_call_status_1to1);
        Utils.setVisibility(tv_call_status_1to1, View.VISIBLE);
    }

    public synchronized void stopElapsedTimer(String f) {
        Log.d(TAG, "[" + f + "] stopElapsedTimer()");

        if (mElapsedTimer != null) {
            mElapsedTimer.cancel();
            mElapsedTimer.purge();
            mElapsedTimer = null;
        }
    }

    /**
     * Finds the other member, resolves it to a contact through ContactsManager, and shows that
     * contact's circular profile image and user name.
     */
    public void update1To1Area(Call call, String f) {
        Log.d(TAG, "update1To1Area() - f: " + f);

        MemberObject anotherMember = call.getChannelWrapper().getAnotherMember();
        ContactObject ob = ContactsManager.getInstance(mContext).getUCUser(anotherMember);

        Log.d(TAG, "update1To1Area() - anotherMember: " + anotherMember.toDebug());
        Log.d(TAG, "update1To1Area() - anotherMember: " + ob.toDebug());

        GlideUtil.loadProfileCircle(mContext, iv_profile_image, ob, "update1To1Area");
        Utils.setText(tv_profile_name, ob.getUserName());
    }

    public void update1ToNArea(Call call, String f) {
        Log.d(TAG, "update1ToNArea() - f: " + f);

        // Same member refresh as in setCall, run on every updateView for a group call.
        List members = call.getChannelWrapper().getMemberList(false);
        call.getChannelWrapper().sortMembersInCall(members);

        if(mMemberAdapter != null && members != null) {
            mMemberAdapter.setData((MemberObject[]) members.toArray(new MemberObject[0]));
            mMemberAdapter.notifyDataSetChanged();
        }
    }

    public void updateAudioState(String f) {
        Log.d(TAG, "[" + f + "] updateAudioState() - bluetoothOn: " + HeadsetManager.getInstance().isBluetoothOn() + ", speakerphoneOn: " + HeadsetManager.getInstance().isSpeakerphoneOn());

        // The if/else chain below sets the Bluetooth button in every case, so its final state
        // follows isBluetoothOn.
        if (HeadsetManager.getInstance().isBluetoothRequested()) {
            Utils.setSelected(iv_btn_call_bluetooth, true);
        }

        // Bluetooth being on takes priority over the speakerphone. When neither is on, both
        // buttons are unselected.
        if (HeadsetManager.getInstance().isBluetoothOn()) {
            Utils.setSelected(iv_btn_call_bluetooth, true);
            Utils.setSelected(iv_btn_call_speaker, false);
        } else if (HeadsetManager.getInstance().isSpeakerphoneOn()) {
            Utils.setSelected(iv_btn_call_bluetooth, false);
            Utils.setSelected(iv_btn_call_speaker, true);
        } else {
            Utils.setSelected(iv_btn_call_bluetooth, false);
            Utils.setSelected(iv_btn_call_speaker, false);
        }

        VoipSession mine = call.getVoipWrapper().getLocalVoipSession();
        // Without a local session, the method returns here and leaves the mute icon as it was.
        if (mine == null) {
            Log.e(TAG, "updateAudioState() - local voipSession is null!");
            return;
        }

        if (mine.getAudio() != null) {
            if (!mine.getAudio().isTxMuted()) {
                // set the microphone icon as enabled
                iv_btn_call_mute.setSelected(false);
            } else {
                // set the microphone icon as disabled
                iv_btn_call_mute.setSelected(true);
            }
        }
    }

    /**
     * Only sets the state text. f is unused.
     */
    public void updateCallState(String state, String f) {
        Utils.setText(tv_call_state, state);
    }

    public void updateTitleArea(final String f) {
        Log.d(TAG, "updateTitleArea() - f: " + f);

        Utils.setText(tv_call_title, call.getChannelWrapper().getTelTitle());

        // Shows online over total members. With 3 of 5 online, the count reads "3/5" and 2 are
        // offline.
        List allMembers = call.getChannelWrapper().getMemberList(true);
        int onlineMemberCount = call.getChannelWrapper().getOnlineMemberCount();

        Utils.setText(tv_call_joined_count, onlineMemberCount + "/" + allMembers.size());

        int offlineCount = allMembers.size() - onlineMemberCount;
        // With 2 offline, the absent row is shown with the count "2", the second icon is visible
        // and the third is hidden. With zero offline, the whole row is hidden. The first icon and
        // the "more" icon are not changed here.
        if(offlineCount == 0) {
            Utils.setVisibility(ll_call_absent, View.GONE);
        } else {
            Utils.setVisibility(ll_call_absent, View.VISIBLE);
            Utils.setText(tv_call_member_absent_count, offlineCount + "");
            Utils.setVisibility(iv_call_absent_two, (offlineCount > 1) ? View.VISIBLE : View.GONE);
            Utils.setVisibility(iv_call_absent_three, (offlineCount > 2) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only logs. The audio/video toggle views are not updated.
     */
    public void updateVideoState(final String f) {
        Log.d(TAG, "updateVideoState() - f: " + f);
    }

    /**
     * Redraws in a fixed order: audio buttons, title, then the one-to-one or group area, then the
     * state text from getCallState, then video.
     */
    public void updateView(String f) {
        Log.d(TAG, "updateView() - mCall: " + call.toDisplay() + ", online: "  + call.getChannelWrapper().getOnlineMemberCount() + ", stopped: " + mCallStopped);

        updateAudioState("updateView");
        updateTitleArea("updateView");

        if (call.getChannelWrapper().is1To1()) {
            Utils.setVisibility(ll_1to1_call_area, View.VISIBLE);
            Utils.setVisibility(ll_call_top_area, View.GONE);
            Utils.setVisibility(ll_group_call_area, View.GONE);
            update1To1Area(call, "updateView");
        } else {
            Utils.setVisibility(ll_1to1_call_area, View.GONE);
            Utils.setVisibility(ll_call_top_area, View.VISIBLE);
            Utils.setVisibility(ll_group_call_area, View.VISIBLE);
            update1ToNArea(call, "updateView");
        }

        String state = getCallState("updateView");
        updateCallState(state, "updateView");

        updateVideoState("updateView");
    }
}
