/*
 * Drives the incoming video call ringing screen, with the call details above the accept and refuse
 * controls and a live front-camera preview. The constructor builds a screen area and a bottom area
 * from two layout containers and registers itself as both areas' click listener. It also starts
 * fetching the CameraX provider. When onReplace shows the screen, it refreshes both areas and the
 * orientation layout, then binds one shared Preview use case to the activity lifecycle once the
 * provider future completes. Hiding the screen or pausing unbinds that same use case. The mVisible
 * flag lets onResume rebind only while the screen is shown.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.ti2.mvp.proto.common.Log
import com.ti2.zzaltok.R
import com.ti2.zzaltok.call.Call
import com.ti2.zzaltok.common.ALog
import com.ti2.zzaltok.common.DisplayUtil
import com.ti2.zzaltok.common.data.MemberObject
import com.ti2.zzaltok.ui.base.Base2Activity
import com.ti2.zzaltok.ui.base.BaseUI
import com.ti2.zzaltok.ui.tel.include.VideoCallBottomArea
import com.ti2.zzaltok.ui.tel.include.VideoCallScreenArea

class VideoCallRingingUI(
    mainActivity: Base2Activity?,
    call: Call?,
    viewType : Int,
    frontCameraOn: Boolean
    ) : BaseUI(mainActivity,viewType), View.OnClickListener {
    var mBottomArea : VideoCallBottomArea
    var mScreenArea : VideoCallScreenArea
    private var mainActivity: AppCompatActivity?
    private var previewView: PreviewView?
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * Written only by onReplace; onResume reads it so a hidden ringing screen does not rebind the
     * camera.
     */
    private var mVisible = false
    init {
        this.mainActivity = mainActivity
        // The !! makes construction throw when call is null.
        mScreenArea = VideoCallScreenArea(mContext,
            call!!,
            findViewById(R.id.ll_call_screan_area) as ViewGroup)
        mBottomArea = VideoCallBottomArea(
            mainActivity,
            findViewById(R.id.ll_call_bottom_area) as ViewGroup,
            2,
            frontCameraOn
        )
        // The preview surface lives inside the bottom area's layout, not the screen area's.
        previewView = mBottomArea.findViewById(R.id.previewView) as PreviewView
        mScreenArea.setOnClickListener(this)
        mBottomArea.setOnClickListener(this)

        mBottomArea.updateFrontCameraView("VideoCallRingingUI()");
        // Only a future is stored here; it is resolved later in setupCameraProvider's listener.
        cameraProviderFuture = ProcessCameraProvider.getInstance(mContext);
    }
    /**
     * A single Preview instance is used for every bind and unbind, so unbind(preview) releases
     * exactly what bindPreview attached.
     */
    private val preview = Preview.Builder().build()
    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        Log.d(VideoCallBottomArea.TAG,"bindPreview: ");
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()
        // Binding to the activity ties the camera to its lifecycle; the !! throws if no activity
        // was given.
        cameraProvider.bindToLifecycle(mainActivity!!,cameraSelector,preview);
        preview.setSurfaceProvider(previewView?.surfaceProvider)
    }

    private fun setupCameraProvider() {
        // The listener runs on the main executor after the future completes, so get() here returns
        // the finished provider.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            bindPreview(cameraProvider)

        }, ContextCompat.getMainExecutor(mContext));
    }
    fun setCall(call: Call?) {
        mCall = call
        mScreenArea.setCall(call)
        // setCall passes state true to the bottom area, while onUpdate calls updateView with
        // false.
        updateMyScreenView(mCall, true,"setCall()")
    }

    override fun onDestroy() {
        Log.v(TAG,"onDestroy()");
    }
    override fun onPause() {
        Log.v(TAG,"onPause()");
        cameraProviderFuture.get().unbind(preview)
    }
    override fun onResume() {
        Log.v(TAG,"onResume()");
        // Rebinds only if the last onReplace made the screen visible and the preview view was
        // found.
        if (mVisible && previewView != null) {
            setupCameraProvider()
        }
    }

    fun setViewByOrientation(orientation: Int) {
        ALog.debug(this, "setViewByOrientation()");
        // The bottom area always gets vertical=true; only small varies, e.g. landscape gives
        // (true, true) and portrait gives (true, false).
        val vertical = true
        val small = orientation == Configuration.ORIENTATION_LANDSCAPE
        mBottomArea.setViewByOrientation(vertical, small);
    }

    override fun onReplace(visible: Boolean) {
        super.onReplace(visible)
        mVisible = visible
        Log.v(TAG,"onReplace() - ENTER - visible: $visible");
        if(visible){
            DisplayUtil.hideStatusBar(mBase.activity);
            // Views are refreshed before the camera is bound, so the preview appears in an already
            // laid-out bottom area.
            onUpdate(null);
            if(previewView!= null){
                setupCameraProvider();
            }
        }else{
            cameraProviderFuture.get().unbind(preview);
        }
        Log.v(TAG,"onReplace() - LEAVE - visible: $visible");
    }
    override fun onProcess(intent: Intent) {
    }
    override fun onUpdate(intent: Intent?) {
        Log.v(TAG,"onUpdate() - ENTER");
        // An exception from either area's update skips the remaining steps and is only printed.
        try {
            mBottomArea.updateView(mCall,false);
            mScreenArea.updateView(mCall,false);
            setViewByOrientation(resources.configuration.orientation);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.v(TAG,"onUpdate() - LEAVE");
    }


    override fun onBackPressed() {
        Log.v(TAG, "onBackPressed()");
    }
    public override fun onClick(view: View) {
        val curtime = System.currentTimeMillis()
        when (view.id) {
            R.id.ll_call_accept -> {
                // Both accept and refuse pass 2, the same value as VIEW_TYPE.
                mActionListener?.onCallAccept(2);
            }
            R.id.ll_call_refuse ->{
                mActionListener?.onCallDeny(2);
            }

            // The power button only shows a toast.
            R.id.ll_action_btn_power_onoff -> {
                mPopup.showToast("ll_action_btn_power_onoff - 준비중입니다.");
            }
        }
    }

    fun updateFrontCameraView(tag: String?) {
        mBottomArea.updateFrontCameraView(tag);
    }
    fun updateMyScreenView(call: Call?, state: Boolean, tag: String?) {
        mBottomArea.updateMyScreenView(call, state, tag)

        // The bottom area gets the caller's state flag, but the screen area is always updated with
        // false.
        mScreenArea.updateView(call, false);
    }
    fun showComment(comment: String?, sub: String?) {
        mScreenArea.showComment(comment, sub)
    }
    fun hideComment(sub: String?) {
        mScreenArea.hideComment(sub)
    }



    companion object {
        val TAG = VideoCallRingingUI::class.java.simpleName
        const val VIEW_TYPE = 2
    }
    /**
     * Set only by setCall; the call passed to the constructor goes to the screen area alone, so
     * onUpdate sends null here until setCall runs.
     */
    private var mCall: Call? = null
    var memberList: List<MemberObject>? = null

}
