/*
 * Active-call screen for view type 1. init finds the bottom and menu areas in the layout and
 * registers this class as their click listener. Accept and refuse go to mActionListener with
 * argument 1. Bluetooth and speaker taps change routing through HeadsetManager, mute taps go
 * through the call's VoIP wrapper, and each then refreshes the menu. The elapsed-call timer starts
 * when the screen is shown and stops when it is hidden or destroyed. setCall must run before a
 * mute tap, because that path dereferences mCall with !!.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.ti2.mvp.proto.common.Log
import com.ti2.zzaltok.R
import com.ti2.zzaltok.call.Call
import com.ti2.zzaltok.common.ALog
import com.ti2.zzaltok.common.DisplayUtil
import com.ti2.zzaltok.common.HeadsetManager
import com.ti2.zzaltok.ui.base.Base2Activity
import com.ti2.zzaltok.ui.base.BaseUI
import com.ti2.zzaltok.ui.tel.include.AudioCallBottomArea
import com.ti2.zzaltok.ui.tel.include.CallMenuArea

class AudioCallLauncherUI(activity: Base2Activity?, viewType: Int) : BaseUI(activity, viewType), View.OnClickListener {
    var ll_full_bg: View
    private var mCall: Call? = null
    /**
     * This is the time of the last handled audio button, shared by Bluetooth, speaker and mute.
     * For example, a mute tap at t=1000 ms blocks a speaker tap at 1300, but a tap at 1500 is
     * handled.
     */
    private var mCommonButtonTime: Long = 0

    var mBottomArea: AudioCallBottomArea? = null
    val callMenuArea: CallMenuArea
    private var activity = activity
    override fun onBackPressed() {
        Log.v(TAG, "onBackPressed()")
    }

    override fun onProximityChanged(onOff: Boolean) {
        Log.d(TAG, "onProximityChanged() - onOff: " + onOff)
        super.onProximityChanged(onOff)
    }

    override fun onReplace(visible: Boolean) {
        super.onReplace(visible)
        Log.v(TAG, "onReplace() - ENTER - visible: $visible")
        // Showing the screen starts the timer and refreshes both areas. Hiding it stops the timer.
        if (visible) {
            DisplayUtil.showStatusBar(mBase.activity)
            startElapsedTimer("onReplace(true)")
            onUpdate(null)
        } else {
            stopElapsedTimer("onReplace(false)")
        }
        Log.v(TAG, "onReplace() - LEAVE - visible: $visible")
    }

    override fun onDestroy() {
        Log.v(TAG, "onDestroy()")
        stopElapsedTimer("onDestroy()")
    }

    override fun onResume() {
        Log.v(TAG, "onResume()")
    }

    override fun onPause() {
        Log.v(TAG, "onPause()")
    }

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        when (view.id) {
            R.id.ll_call_accept -> {
                // This screen reports 1 here, while the ringing screen reports 0.
                mActionListener?.onCallAccept(1)
            }

            R.id.ll_call_refuse -> {
                mActionListener?.onCallDeny(1)
            }

            R.id.iv_btn_call_bluetooth -> if (currentTime - mCommonButtonTime >= 500) {
                // Turning Bluetooth on needs a connected device. Without one the tap is dropped
                // and mCommonButtonTime is not updated, so the next tap is not throttled. Turning
                // it off while the button is selected is always allowed.
                if (!mBottomArea!!.isSelected(view) && !HeadsetManager.getInstance().isBluetoothConnected()) {
                    return
                }
                HeadsetManager.getInstance().setBluetoothRequested(!HeadsetManager.getInstance().isBluetoothRequested())
                callMenuArea.updateAudioState("iv_btn_call_bluetooth")
                mCommonButtonTime = currentTime
            }

            R.id.iv_btn_call_speaker -> {
                Log.d(TAG, "onClick E. ll_call_menu_speaker")
                if (currentTime - mCommonButtonTime >= 500) {
                    Log.d(TAG, "isSpeakerphoneRequested : " + HeadsetManager.getInstance().isSpeakerphoneRequested())
                    // When speaker is off, the flag is set and the negated value turns the speaker
                    // request on.
                    if (!HeadsetManager.getInstance().isSpeakerphoneRequested()) {
                        HeadsetManager.getInstance().setTempBeforeSpeakerModeAudioPathFlag(true)
                        HeadsetManager.getInstance()
                            .setSpeakerphoneRequested(!HeadsetManager.getInstance().isSpeakerphoneRequested())
                    } else {
                        // When speaker is on and a Bluetooth headset is connected, Bluetooth is
                        // requested instead, because the connected check returns true. Without a
                        // headset, the speaker request is simply turned off.
                        HeadsetManager.getInstance().setTempBeforeSpeakerModeAudioPathFlag(false)
                        if (HeadsetManager.getInstance().isBluetoothHeadsetConnected()) {
                            HeadsetManager.getInstance().setBluetoothRequested(HeadsetManager.getInstance().isBluetoothHeadsetConnected())
                        } else {
                            HeadsetManager.getInstance().setSpeakerphoneRequested(!HeadsetManager.getInstance().isSpeakerphoneRequested())
                        }
                    }
                    callMenuArea.updateAudioState("iv_btn_call_speaker")
                    mCommonButtonTime = currentTime
                }
            }

            R.id.iv_btn_call_mute -> {
                Log.d(TAG, "onClick E. ll_call_menu_mute")
                if (currentTime - mCommonButtonTime >= 500) {
                    // The new mute state is the opposite of the button's selected state, so a
                    // selected button unmutes.
                    mCall!!.getVoipWrapper().setTxMute(!view.isSelected(), "ll_call_menu_mute")
                    callMenuArea.updateMuteState(mCall, "iv_btn_call_mute")
                    mCommonButtonTime = currentTime
                }
            }

            // This runs only when mActionListener is set. The view is tagged 1 and handed to the
            // base class's onClick listener, if there is one.
            R.id.iv_call_end -> if (mActionListener != null) {
                view.tag = 1
                val customListener: View.OnClickListener? = onClick
                customListener?.onClick(view)
            }

            else -> {}
        }
    }

    override fun onProcess(intent: Intent) {
        Log.d(TAG, "onProcess")
    }

    override fun onUpdate(intent: Intent?) {
        Log.v(TAG, "onUpdate() - ENTER")
        try {
            // An exception from the bottom area is printed and swallowed, and the menu refresh
            // after it is then skipped.
            mBottomArea!!.updateView(mCall)
            callMenuArea.updateAudioState("onUpdate()")
        } catch (ne: Exception) {
            ne.printStackTrace()
        }
        Log.v(TAG, "onUpdate() - LEAVE")
    }

    fun setCall(mCall: Call?) {
        this.mCall = mCall
    }

    fun exitView() {
        ALog.debug(this, "exitView()")
        mBottomArea!!.exitView()
    }

    fun updateAccessType(accessType: Int) {
    }

    fun updateRecordState(recordState: String?) {
    }

    fun updateRingingView() {
        mBottomArea!!.updateRingingView()
    }

    fun updateCallingView() {
        mBottomArea!!.updateCallingView()
    }

    fun updateAcceptedView() {
        mBottomArea!!.updateAcceptedView()
    }

    fun setStartTime(startTime: Long, strFrom: String?) {
        mBottomArea!!.setStartTime(startTime, strFrom)
    }

    /** for elapsed timer UI  */
    fun startElapsedTimer(strFrom: String?) {
        if (mBottomArea != null) {
            mBottomArea!!.startElapsedTimer(strFrom)
        }
    }

    fun stopElapsedTimer(strFrom: String?) {
        if (mBottomArea != null) {
            mBottomArea!!.stopElapsedTimer(strFrom)
        }
    }

    fun updateCallTimeMsgView(msg: String?) {
        mBottomArea!!.updateCallTimeMsgView(msg)
    }

    companion object {
        val TAG = AudioCallLauncherUI::class.java.getSimpleName()
        /**
         * The ringing screen asks for getBaseUI(1) after accepting a call.
         */
        const val VIEW_TYPE: Int = 1
    }

    /**
     * This runs after the property initializers. The layout must contain these ids, because each
     * cast to ViewGroup throws on a missing or wrong view. The bottom area is built with 1 here,
     * while the ringing screen uses 0.
     */
    init {
        mBottomArea = AudioCallBottomArea(
            mContext,
            findViewById(R.id.ll_call_bottom_area) as ViewGroup,
            1
        )

        callMenuArea = CallMenuArea(
            mContext,
            findViewById(R.id.ll_call_menu_area) as ViewGroup
        )
        // Both areas send clicks to onClick above, which sorts them by view id.
        callMenuArea.setOnClickListener(this)

        this.ll_full_bg = findViewById(R.id.ll_full_bg)

        mBottomArea!!.setOnClickListener(this)
    }
}
