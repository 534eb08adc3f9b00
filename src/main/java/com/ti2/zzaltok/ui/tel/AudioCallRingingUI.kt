/*
 * Incoming-call screen for view type 0. init builds the action bar and bottom area from layout
 * views and sets this class as their click listener. Accept reports 0 to mActionListener and then
 * switches the base to UI 1, and refuse reports 0 only. Both taps share a one-second throttle.
 * setCall should run before the screen is shown, because onReplace and onUpdate pass mCall on.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.ti2.mvp.proto.common.Log
import com.ti2.zzaltok.R
import com.ti2.zzaltok.call.Call
import com.ti2.zzaltok.common.DisplayUtil
import com.ti2.zzaltok.common.data.MemberObject
import com.ti2.zzaltok.ui.base.Base2Activity
import com.ti2.zzaltok.ui.base.BaseUI
import com.ti2.zzaltok.ui.tel.include.AudioCallActionBarArea
import com.ti2.zzaltok.ui.tel.include.AudioCallBottomArea

class AudioCallRingingUI(activity: Base2Activity?, viewType: Int, tmpRing: Boolean) :
    BaseUI(activity, viewType), View.OnClickListener {
    var ll_full_bg: View
    var mActionBarArea: AudioCallActionBarArea

    var mBottomArea: AudioCallBottomArea
    var memberList: List<MemberObject>? = null
    private var mCall: Call? = null
    /**
     * This is the time of the last handled accept or refuse tap. For example, accepting at t=5000
     * ms blocks a refuse tap at 5800, but one at 6000 is handled.
     */
    private var mCommonButtonTime: Long = 0
    override fun onBackPressed() {
        Log.v(TAG, "onBackPressed()")
    }

    override fun onReplace(visible: Boolean) {
        super.onReplace(visible)
        Log.v(TAG, "onReplace() - ENTER - visible: $visible")
        if (visible) {
            DisplayUtil.showStatusBar(mBase.activity)

            // The 1-to-1 update runs before onUpdate, so both areas refresh after it.
            mBottomArea.update1To1(mCall)
            onUpdate(null)
        }
        Log.v(TAG, "onReplace() - LEAVE - visible: $visible")
    }

    override fun onDestroy() {
        Log.v(TAG, "onDestroy()")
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
            R.id.ll_call_accept -> if (currentTime - mCommonButtonTime >= 1000) { // ignore taps within one second of the last handled one
                mActionListener?.onCallAccept(0)

                // The listener hears about the accept before the screen switches to UI 1.
                mBase.replaceUI(mBase.getBaseUI(1))
                mCommonButtonTime = currentTime
            }

            R.id.ll_call_refuse -> if (currentTime - mCommonButtonTime >= 1000) { // ignore taps within one second of the last handled one
                mActionListener?.onCallDeny(0)
                mCommonButtonTime = currentTime
            }

            else -> {}
        }
    }

    override fun onProcess(intent: Intent) {
        Log.d(TAG, "onProcess")
    }

    /**
     * An exception from the bottom area is printed and swallowed, and the action bar update after
     * it is then skipped.
     */
    override fun onUpdate(intent: Intent?) {
        Log.v(TAG, "onUpdate() - ENTER")
        try {
            mBottomArea.updateView(mCall)
            mActionBarArea.updateView(mCall)
        } catch (ne: Exception) {
            ne.printStackTrace()
        }
        Log.v(TAG, "onUpdate() - LEAVE")
    }

    fun setCall(mCall: Call?) {
        this.mCall = mCall
    }

    companion object {
        val TAG = AudioCallRingingUI::class.java.getSimpleName()
        const val VIEW_TYPE: Int = 0
    }

    /**
     * The layout must contain these ids, because each cast to ViewGroup throws on a missing or
     * wrong view.
     */
    init {
        mActionBarArea = AudioCallActionBarArea(
            mContext,
            findViewById(R.id.ll_action_bar_area) as ViewGroup
        )
        mBottomArea = AudioCallBottomArea(
            mContext,
            findViewById(R.id.ll_call_bottom_area) as ViewGroup,
            0
        )
        ll_full_bg = findViewById(R.id.ll_full_bg)
        mActionBarArea.setOnClickListener(this)
        mBottomArea.setOnClickListener(this)
    }
}
