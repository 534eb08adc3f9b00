/*
 * A TextureView that listens to its own surface-texture lifecycle and binds the resulting Surface
 * to either the local camera or a session's video decoder. setSurfaceView records the target.
 * onSurfaceTextureAvailable sets the buffer size from a resolution setting chosen by member count,
 * wraps the texture in a Surface and starts the camera or decoder. onSurfaceTextureDestroyed stops
 * that same target and releases the Surface. savedSurfaceTexture and surface carry state between
 * these two callbacks.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

import com.ti2.zzaltok.PTTSettings
import com.ti2.zzaltok.common.ALog
import com.talrivia.ptt.PTTManager
import com.talrivia.ptt.PTTSession

class MySurfaceView : TextureView, TextureView.SurfaceTextureListener {
    constructor(context: Context) : super(context) {
        surfaceTextureListener = this
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        surfaceTextureListener = this
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr) {
        surfaceTextureListener = this
    }

    var iuid: Long? = null
    var session: PTTSession? = null
    var surface: Surface? = null
    var isCamera = false
    /**
     * Non-null from the first available callback until destroy. While it is set, a repeated
     * available callback reuses the existing Surface instead of creating another.
     */
    var savedSurfaceTexture: SurfaceTexture? = null
    var voipSessionManager: VoipSessionManager? = null
    override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
        ALog.info(this, "onSurfaceTextureAvailable()")

        val count = SFUManager.getInstance(context)?.memberCount

        // Three or more members select the setting with the second flag true. One or two members
        // select it with the flag false.
        val quality = if (count!! > 2) {
            PTTSettings.getInstance(context).getCameraResolution(false, true)
        } else {
            PTTSettings.getInstance(context).getCameraResolution(false, false)
        }

        if (savedSurfaceTexture == null) {
            // Only the exact string "HD720" gets a 1280x720 buffer; any other quality value gets
            // 640x480.
            if (quality.equals("HD720")){
                st.setDefaultBufferSize(1280, 720)
            } else {
                st.setDefaultBufferSize(640, 480)
            }
            ALog.debug(this, "count=[$count], quality=[$quality]")

            savedSurfaceTexture = st
            surface = Surface(savedSurfaceTexture)
        }
        if (surface == null) return
        // isCamera, as stored by setSurfaceView, decides whether the Surface feeds the camera
        // preview or the remote session's decoder.
        if (isCamera) {
            PTTManager.getVideoDevice().startCamera(surface)
        } else {
            // Output is switched on before the decoder starts, and destroy reverses these two
            // steps in the opposite order.
            session?.video?.setOutputActive(true)
            session?.video?.startDecoder(surface)
        }
        ALog.info(this, "onSurfaceTextureAvailable iuid=[%d], isCamera=[%b], SurfaceTexture=[%s], surface=[%s]", iuid, isCamera, st, surface)
    }

    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        if (isCamera) {
            PTTManager.getVideoDevice().stopCamera()
        } else {
            session?.video?.setOutputActive(false)
            session?.video?.stopDecoder()
        }
        // Clearing these fields makes the next available callback resize the buffer and build a
        // new Surface.
        savedSurfaceTexture = null
        surface?.release()
        surface = null
        ALog.info(this, "onSurfaceTextureDestroyed iuid=[%d], isCamera=[%b] SurfaceTexture=[%s]", iuid, isCamera, st)

        // Returning true lets TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
    }

    /**
     * This only stores fields, so it must run before the texture becomes available for that start
     * to use these values.
     */
    fun setSurfaceView(_sessionManager: VoipSessionManager?, iuid: Long, session: PTTSession?, isCamera: Boolean) {
        this.iuid = iuid
        this.session = session
        this.isCamera = isCamera
        this.voipSessionManager = _sessionManager

    }

    companion object {
        val TAG: String = MySurfaceView::class.java.simpleName
    }
}
