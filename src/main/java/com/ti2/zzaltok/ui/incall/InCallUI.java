/*
 * Base class for the in-call screens. It holds the parent activity, the call id and the Call
 * looked up from CallManager in the constructor, and it turns a call's room type and telephony
 * state into display strings. The lifecycle hooks only log. Telephony state changes are forwarded
 * to onUpdate with a null intent, and setCall replaces the call and its id together.
 */
package com.ti2.zzaltok.ui.incall;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.ui.base.BaseUI;

public abstract class InCallUI extends BaseUI {

    public InCallActivity parentActivity;
    public Call call;
    public int callId;

    public InCallUI(InCallActivity activity, int callId, int classType, int UIType) {
        super(activity, classType, UIType);
        parentActivity = activity;
        this.callId = callId;
        // The call is resolved once here from callId; setCall may replace it later.
        call = CallManager.getInstance(mContext).getCall(callId, "InCallUI");
    }

    @Override
    public void onResume() {
        Log.v(getClass().getSimpleName(), "onResume()");
    }

    @Override
    public void onPause() {
        Log.v(getClass().getSimpleName(), "onPause()");
    }

    @Override
    public void onDestroy() {
        Log.v(getClass().getSimpleName(), "onDestroy()");
    }

    @Override
    public void onBackPressed() {
        Log.v(getClass().getSimpleName(), "onBackPressed()");
    }

    public void procTelStateChanged(int state) {
        // The state argument is not passed on and the intent is null, so onUpdate overrides must
        // read the new state from call.
        onUpdate(null);
    }

    @Override
    public void setCall(Call call, String f) {
        Log.d(getClass().getSimpleName(), "setCall() - f: " + f);
        this.call = call;
        // The id is taken from the new call so that callId and call always describe the same call.
        callId = call.getCallId();
    }

    // Room types: 11/12 audio 1:1/group, 21/22 video 1:1/group
    public String getCallKind(int roomType) {
        switch (roomType) {
            case 11:
                return mContext.getString(R.string.incall_label_1to1_audio_call);

            case 12:
                return mContext.getString(R.string.incall_label_group_audio_call);

            case 21:
                return mContext.getString(R.string.incall_label_1to1_video_call);

            case 22:
                return mContext.getString(R.string.incall_label_group_video_call);

            // Any room type other than the four listed, for example 13, falls back to the unknown
            // title.
            default:
                return mContext.getString(R.string.common_unknown_title);
        }
    }

    public String getCallState(String f) {
        Log.d(getClass().getSimpleName(), "getCallState() - f: " + f + ", call: " +  call);

        // The checks run in order, so a call that reports several states shows the first match.
        // Ringing, waiting for confirmation and accepting all display as ringing, and any state
        // not listed displays as closed.
        if (call == null) {
            return mContext.getString(R.string.common_unknown_title);
        } else if (call.isTelRequesting()) {
            return mContext.getString(R.string.call_state_requesting);
        } else if (call.isTelCalling()) {
            return mContext.getString(R.string.call_state_connecting);
        } else if (call.isTelRinging() || call.isTelWaitConfirm() || call.isTelAcceting()) {
            return mContext.getString(R.string.call_state_ringing);
        } else if (call.isTelConnected()) {
            return mContext.getString(R.string.call_state_connected);
        } else {
            return mContext.getString(R.string.call_state_closed);
        }
    }

}
