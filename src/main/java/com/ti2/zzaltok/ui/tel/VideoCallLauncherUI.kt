/*
 * Runs the screen of one video call. It builds a screen area and a bottom control area over two
 * layout containers and passes lifecycle, orientation, timer and comment calls on to them. It
 * handles the hang-up, mute, Bluetooth, speaker and camera buttons, all throttled by one shared
 * timestamp. Incoming SCF or FCM data intents are parsed into JSScfDataRcv and matched to a call
 * by id. Remote join and release events are then handed to VideoCallStateMachine. After
 * releaseCallLauncherUI nulls both areas, most forwarding methods return without doing anything.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.ti2.mvp.proto.common.IntentUtil
import com.ti2.mvp.proto.common.JSUtil
import com.ti2.mvp.proto.common.Log
import com.ti2.zzaltok.PTTSettings
import com.ti2.zzaltok.R
import com.ti2.zzaltok.call.Call
import com.ti2.zzaltok.call.CallDefine
import com.ti2.zzaltok.common.ALog
import com.ti2.zzaltok.common.CallManager
import com.ti2.zzaltok.common.DisplayUtil
import com.ti2.zzaltok.common.HeadsetManager
import com.ti2.zzaltok.proto.session.scf.SCF
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv
import com.ti2.zzaltok.ui.base.Base2Activity
import com.ti2.zzaltok.ui.base.BaseUI
import com.ti2.zzaltok.ui.tel.include.VideoCallBottomArea
import com.ti2.zzaltok.ui.tel.include.VideoCallScreenArea

/**
 * The constructor's call and isMute go only to initView during init, activity is kept for the
 * bottom area, and type goes to BaseUI.
 */
class VideoCallLauncherUI(activity: Base2Activity?, call: Call, type: Int, isMute: Boolean) : BaseUI(activity, type), View.OnClickListener {
    var videoCallScreenArea: VideoCallScreenArea? = null
    var bottomArea: VideoCallBottomArea? = null
    private var mCall: Call? = null
    /**
     * One timestamp is shared by the mute, Bluetooth, speaker and camera buttons. For example,
     * after a mute at t=1000 ms, a speaker press at t=1300 is ignored because 300 < 500, and a
     * camera press needs t >= 2000.
     */
    private var mCommonButtonTime: Long = 0
    /**
     * This is assigned in init only after initView returns, so nothing called from initView can
     * use it.
     */
    val stateMachine: VideoCallStateMachine
    private var activity: Base2Activity? = null
    /**
     * Returns false once the screen area is released or has no own full screen wrapper, and
     * otherwise returns the wrapper's visibility test.
     */
    private fun myFullScreenIsVisible(): Boolean {
        return videoCallScreenArea != null && videoCallScreenArea!!.myFullScreenWrapper != null
                && videoCallScreenArea!!.myFullScreenWrapper!!.visibility == View.VISIBLE
    }

    /**
     * Skipped while the wrapper isShown, which also requires every ancestor to be visible.
     * Otherwise the same finishCall and landscape flags go to both areas, the screen area first.
     */
    private fun setOverlayView(finishCall: Boolean, isOrientationLandscape: Boolean) {
        // Nothing to overlay while the own full screen view is shown
        if (videoCallScreenArea?.myFullScreenWrapper != null && videoCallScreenArea?.myFullScreenWrapper!!.isShown) {
            return
        }
        ALog.debug(this@VideoCallLauncherUI, "setOverlayView()")
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.setOverlayView(finishCall, isOrientationLandscape)
        }
        if (bottomArea != null) {
            bottomArea!!.setOverlayView(finishCall, isOrientationLandscape)
        }
    }

    fun exitView() {
        ALog.debug(this@VideoCallLauncherUI, "exitView()")
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.exitView()
        }
        if (bottomArea != null) {
            bottomArea!!.exitView()
        }
    }

    fun hideComment(tag: String?) {
        if (videoCallScreenArea == null) {
            return
        }
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.hideComment(tag)
        }
    }

    /**
     * The layout must already hold call_screen_area and ll_call_bottom_area, because both results
     * are cast to ViewGroup. The areas are built before setCall, which forwards the call only when
     * the screen area exists.
     */
    fun initView(call: Call, isRemoteMute: Boolean) {
        videoCallScreenArea = VideoCallScreenArea(mContext, call, findViewById<View>(R.id.call_screen_area) as ViewGroup)
        // Relies on init having set the activity field before calling this method.
        bottomArea = VideoCallBottomArea(activity, findViewById<View>(R.id.ll_call_bottom_area) as ViewGroup, VIEW_TYPE, isRemoteMute)
        videoCallScreenArea!!.setOnClickListener(this)
        bottomArea!!.setOnClickListener(this)
        bottomArea!!.updateFrontCameraView("VideoCallLauncherUI()")
        setCall(call)
        ALog.debug(this@VideoCallLauncherUI, "initView() call_id=[%d]", call.callId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult() - requestCode: $requestCode, resultCode: $resultCode")
        IntentUtil.show(TAG, "onActivityResult", data)
    }

    /**
     * Every button press reads the clock once. The throttled branches update mCommonButtonTime
     * only when their action actually runs.
     */
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        when (view.id) {
            R.id.ll_call_end -> {
                if (mActionListener != null) {
                    // The end-call view is tagged 3 and forwarded to the inherited onClick
                    // listener, but only while mActionListener is set.
                    view.setTag(3)
                    onClick?.onClick(view)
                }
            }

            // A tap on the touch area requests the finishing overlay for the current orientation.
            R.id.v_touch_area -> setOverlayView(true, context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

            R.id.iv_btn_call_mute -> {
                if (currentTime - mCommonButtonTime >= 500) {
                    // The new mute state is the inverse of the button's selection. An unselected
                    // button mutes, and mCall must be set here.
                    mCall!!.voipWrapper.setTxMute(!view.isSelected, "ll_call_menu_mute")
                    if (bottomArea != null) {
                        bottomArea!!.updateMuteState(mCall, "iv_btn_call_mute")
                    }
                    mCommonButtonTime = currentTime
                }
            }

            R.id.iv_btn_call_bluetooth -> {
                if (currentTime - mCommonButtonTime >= 500) {
                    // Turning Bluetooth on with no connected device only logs the toast text and
                    // leaves the timestamp untouched. Otherwise the requested flag is toggled.
                    if ((!bottomArea!!.isSelected(view) && !HeadsetManager.getInstance().isBluetoothConnected)) {
                        ALog.debug(mContext, mContext.getString(R.string.toast_bluetooth_off))
                        return
                    }
                    HeadsetManager.getInstance().setBluetoothRequested(!HeadsetManager.getInstance().isBluetoothRequested)
                    bottomArea!!.updateAudioState("ll_call_menu_bluetooth")
                    mCommonButtonTime = currentTime
                }
            }

            R.id.iv_btn_call_speaker -> {
                Log.d(TAG, "onClick E. ll_call_menu_speaker")
                if (currentTime - mCommonButtonTime >= 500) {
                    Log.d(TAG, "isSpeakerphoneRequested : " + HeadsetManager.getInstance().isSpeakerphoneRequested)
                    // When the speaker is off, the flag is set and the speaker is turned on. When
                    // it is on, the flag is cleared. A connected Bluetooth headset is then
                    // requested in place of the speaker, or else the speaker is turned off.
                    if (!HeadsetManager.getInstance().isSpeakerphoneRequested) {
                        HeadsetManager.getInstance().setTempBeforeSpeakerModeAudioPathFlag(true)
                        HeadsetManager.getInstance().setSpeakerphoneRequested(!HeadsetManager.getInstance().isSpeakerphoneRequested)
                    } else {
                        HeadsetManager.getInstance().setTempBeforeSpeakerModeAudioPathFlag(false)
                        if (HeadsetManager.getInstance().isBluetoothHeadsetConnected) {
                            HeadsetManager.getInstance().setBluetoothRequested(HeadsetManager.getInstance().isBluetoothHeadsetConnected)
                        } else {
                            HeadsetManager.getInstance().setSpeakerphoneRequested(!HeadsetManager.getInstance().isSpeakerphoneRequested)
                        }
                    }
                    if (bottomArea != null) {
                        bottomArea!!.updateAudioState("iv_btn_call_speaker")
                    }
                    mCommonButtonTime = currentTime
                }
            }

            R.id.iv_btn_cam_rotate -> {
                if (mCall == null) {
                    return
                }
                // Reads the current camera before the one-second check, then asks for the opposite
                // camera with an empty callback.
                val mIsFrontCamera = CallManager.getInstance(mContext).isFrontCamera("iv_btn_cam_rotate")
                if (currentTime - mCommonButtonTime >= 1 * 1000) {
                    CallManager.getInstance(mContext).setFrontCamera(!mIsFrontCamera, {}, "iv_video_convert_rear")
                    mCommonButtonTime = currentTime
                }
            }

            else -> {}
        }
    }

    /**
     * Empty, so a back press does nothing in this UI.
     */
    override fun onBackPressed() {

    }

    /**
     * Only stops the elapsed timer. The areas stay in place until releaseCallLauncherUI is called.
     */
    override fun onDestroy() {
        Log.v(TAG, "onDestroy()")
        stopElapsedTimer("onDestroy()")
    }

    override fun onPause() {
        ALog.debug(this@VideoCallLauncherUI, "onPause()")
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.onPause()
        }
    }

    /**
     * Only the SCF and FCM data actions map to an extra key, so other actions return after
     * logging. A parse failure, a missing extra or an unknown call id also ends the method
     * quietly.
     */
    override fun onProcess(intent: Intent) {
        IntentUtil.show(TAG, "onProcess()", intent)
        val action = intent.action
        var dataKey = ""
        if (action == "com.ti2.zzaltok.action.SCF_DATA_RCV") {
            dataKey = "com.ti2.zzaltok.extra.SCF_DATA_RCV"
        } else if (action == "com.ti2.zzaltok.action.FCM_DATA_RCV") {
            dataKey = "com.ti2.zzaltok.extra.FCM_DATA_RCV"
        }
        // Falls back to CallDefine.INVALID_CALL_ID when the intent has no id, and getCall is then
        // expected to find no call.
        val callId = intent.getIntExtra("com.ti2.zzaltok.extra.CALL_ID", CallDefine.INVALID_CALL_ID)
        if (TextUtils.isEmpty(dataKey)) {
            return
        }
        var `object`: JSScfDataRcv? = null
        try {
            `object` = JSUtil.json2Object(intent.getStringExtra(dataKey), JSScfDataRcv::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val call = CallManager.getInstance(context).getCall(callId, "procCallStart")
        if (call == null || `object` == null) {
            return
        }
        val remoteUid = `object`!!.from.iuid
        // The event counts as the local user's own when the sender's iuid equals the local id.
        // Such events never change the view.
        val isMine = (remoteUid == PTTSettings.getInstance(context).localId)
        val scfType = SCF.valueOfCType(`object`.contentType)
        // Release events are applied only when the event's call is the one this UI shows. Join
        // events skip that check.
        when (scfType) {
            20702, 20705 -> {
                // mCall must be set here, since it is dereferenced without a check.
                if (mCall!!.callId != call.callId) {
                    return
                }
                if (isMine) {
                    return
                }
                stateMachine.controlView(remoteUid, call.voipWrapper.sfuManager.resolution, TelState.TEL_RELEASE)
            }

            20701 -> {
                if (isMine) {
                    return
                }
                stateMachine.controlView(remoteUid, call.voipWrapper.sfuManager.resolution, TelState.TEL_JOIN)
            }

            else -> {}
        }
    }

    /**
     * When visible, the status bar is hidden, the timer restarts and onUpdate(null) refreshes
     * everything. When hidden, only the timer stops.
     */
    override fun onReplace(visibility: Boolean) {
        super.onReplace(visibility)
        Log.v(TAG, "onReplace() - ENTER - visible: $visibility")
        if (visibility) {
            DisplayUtil.hideStatusBar(mBase.activity)
            if (videoCallScreenArea != null) {
                videoCallScreenArea!!.startElapsedTimer("onReplace(true)")
            }
            onUpdate(null)
        } else {
            if (videoCallScreenArea != null) {
                videoCallScreenArea!!.stopElapsedTimer("onReplace(false)")
            }
        }
        Log.v(TAG, "onReplace() - LEAVE - visible: $visibility")
    }

    override fun onResume() {
        ALog.debug(this@VideoCallLauncherUI, "onResume()")
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.onResume()
        }
    }

    /**
     * The intent is ignored. Any exception is printed and swallowed, so a failed refresh leaves
     * the screen as it was without ending the UI. The bottom views and audio state update before
     * the orientation layout, which finishes with the overlay.
     */
    override fun onUpdate(intent: Intent?) {
        Log.v(TAG, "onUpdate() - ENTER")
        try {
            if (bottomArea != null) {
                bottomArea!!.updateView(mCall, true)
            }
            if (bottomArea != null) {
                bottomArea!!.updateAudioState("onUpdate()")
            }
            setViewByOrientation(resources.configuration.orientation)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.v(TAG, "onUpdate() - LEAVE")
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    /**
     * Stops the timer and releases the screen before dropping both areas. mCall and stateMachine
     * are kept.
     */
    fun releaseCallLauncherUI() {
        if (videoCallScreenArea != null) {
            if (videoCallScreenArea != null) {
                videoCallScreenArea!!.stopElapsedTimer("releaseCallLauncherUI")
            }
            if (videoCallScreenArea != null) {
                videoCallScreenArea!!.releaseCallScreen()
            }
            videoCallScreenArea = null
        }
        if (bottomArea != null) {
            bottomArea = null
        }
        ALog.debug(this@VideoCallLauncherUI, "releaseCallLauncherUI()")
    }

    /**
     * The call is stored even after release. The screen area, own view and camera button are
     * refreshed only while the areas exist.
     */
    fun setCall(call: Call?) {
        mCall = call
        if (videoCallScreenArea == null) {
            return
        }
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.setCall(call)
        }
        updateMyScreenView(mCall, true, "setCall()")
        updateFrontCameraView("setCall()")
    }

    /**
     * tag must be non-null whenever the screen area exists.
     */
    fun setStartTime(elapsedTime: Long, tag: String?) {
        if (videoCallScreenArea == null) {
            return
        }
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.setStartTime(elapsedTime, tag!!)
        }
    }

    /**
     * When the own full screen is visible but SFUManager has no surface view for the local id, the
     * method returns before any layout change.
     */
    fun setViewByOrientation(orientation: Int) {
        ALog.debug(this@VideoCallLauncherUI, "setViewByOrientation()")
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        if (myFullScreenIsVisible()) {
            if (SFUManager.Companion.getInstance(getContext())?.getSurfaceView(PTTSettings.getInstance(mContext).localId) == null) {
                return
            }
            SFUManager.Companion.getInstance(getContext())?.resolution
        }

        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.setViewByOrientation(isLandscape)
        }
        if (bottomArea != null) {
            // The bottom area is told whether the own full screen wrapper is visible, using the
            // same test as myFullScreenIsVisible.
            bottomArea!!.setViewByOrientation(videoCallScreenArea?.myFullScreenWrapper !=null && videoCallScreenArea?.myFullScreenWrapper!!.visibility == View.VISIBLE, isLandscape)
        }

        // The overlay ends the layout pass in non-finishing mode.
        setOverlayView(false, isLandscape)
    }

    fun showComment(comment: String?, tag: String?) {
        if (videoCallScreenArea == null) {
            return
        }
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.showComment(comment, tag)
        }
    }

    fun startElapsedTimer(tag: String?) {
        if (videoCallScreenArea == null) {
            return
        }
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.startElapsedTimer(tag!!)
        }
    }

    /**
     * Called from onDestroy with a literal tag, so the null check on tag never fails on that path.
     */
    fun stopElapsedTimer(tag: String?) {
        if (videoCallScreenArea == null) {
            return
        }
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.stopElapsedTimer(tag!!)
        }
    }

    fun updateAcceptedView() {
        if ((bottomArea == null)) {
            return
        }
        if (bottomArea != null) {
            bottomArea!!.updateAcceptedView()
        }
    }

    fun updateCallingView() {
        if ((bottomArea == null)) {
            return
        }
        if (bottomArea != null) {
            bottomArea!!.updateCallingView()
        }
    }

    /**
     * Requires both areas, although only the bottom area is updated.
     */
    fun updateFrontCameraView(tag: String?) {
        if (videoCallScreenArea == null || bottomArea == null) {
            return
        }
        bottomArea!!.updateFrontCameraView(tag)
    }

    /**
     * Only the call reaches the screen area, through launchingViewUpdate.
     */
    fun updateMyScreenView(call: Call?, visibility: Boolean, tag: String?) {
        if (videoCallScreenArea == null) {
            return
        }
        if (videoCallScreenArea != null) {
            videoCallScreenArea!!.launchingViewUpdate(call)
        }
    }

    /**
     * Needs both the bottom area and a current call, which is passed as mCall.
     */
    fun updateRecordState(tag: String?) {
        if ((bottomArea == null || mCall == null)) {
            return
        }
        if (bottomArea != null) {
            bottomArea!!.updateRecordState(mCall, tag)
        }
    }

    companion object {
        /**
         * Passed to VideoCallBottomArea as its view type.
         */
        const val VIEW_TYPE: Int = 3
        val TAG : String = VideoCallLauncherUI::class.java.simpleName
    }

    /**
     * The order matters. The activity is stored first so initView can hand it to the bottom area,
     * and the state machine is created last, once both areas exist.
     */
    init {
        this.activity = activity
        initView(call, isMute)
        stateMachine = VideoCallStateMachine(this)
    }
}
