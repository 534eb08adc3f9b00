/*
 * Hosts a texture-backed video view inside an aspect-ratio frame and reshapes that frame to fit
 * the video. Each constructor inflates the same layout and adds a new MySurfaceView into the
 * AspectRatioFrameLayout with id id_surface_view. initData then hands the session data to that
 * view and, for camera views, applies a ratio from the caller. videoDecoderListener applies a
 * ratio taken from the decoded width over height. Both ratio changes are posted to the view's
 * queue, so they run on the UI thread.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ti2.mvp.proto.common.Log
import com.ti2.zzaltok.R
import com.ti2.zzaltok.common.ALog
import com.talrivia.ptt.PTTSession
import com.talrivia.ti2me.core.VideoDecoder1

class MySurfaceLayout : FrameLayout {
    /**
     * Every constructor assigns this, so it is non-null once construction finishes, and initData
     * relies on that.
     */
    var mySurfaceView : MySurfaceView? = null
    constructor(context: Context) : super(context) {
        LayoutInflater.from(this.context).inflate(R.layout.inc_surface_view, this, true)
        mySurfaceView = MySurfaceView(this.context)
        this.findViewById<AspectRatioFrameLayout>(R.id.id_surface_view).addView(mySurfaceView)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(this.context).inflate(R.layout.inc_surface_view, this, true)
        mySurfaceView = MySurfaceView(this.context)
        this.findViewById<AspectRatioFrameLayout>(R.id.id_surface_view).addView(mySurfaceView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(this.context).inflate(R.layout.inc_surface_view, this, true)
        mySurfaceView = MySurfaceView(this.context)
        this.findViewById<AspectRatioFrameLayout>(R.id.id_surface_view).addView(mySurfaceView)
    }

    /**
     * The inner view stores these values and uses them only when its texture becomes available.
     * For a camera view, a ratio of 16/9 in zoom mode fills the frame and crops whatever
     * overflows.
     */
    fun initData(_sessionManager: VoipSessionManager , iuid:Long, session: PTTSession?, isCamera: Boolean, aspectRatio: Float) {
        Log.d("MySurfaceLayout", "initData")
        mySurfaceView!!.setSurfaceView(_sessionManager, iuid, session, isCamera)
        if (isCamera) {
            post {
                this.findViewById<AspectRatioFrameLayout>(R.id.id_surface_view).setAspectRatio(aspectRatio)
                this.findViewById<AspectRatioFrameLayout>(R.id.id_surface_view).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                ALog.debug(this,"My ratio=[$aspectRatio]")
            }
        }
    }
    /**
     * If the decoder reports 1280 by 720, the ratio is 1280/720 ≈ 1.78. The view and parent sizes
     * read here feed only the log line, and the cast expects the layout to sit inside a ViewGroup.
     */
    val videoDecoderListener: VideoDecoder1.IVideoDecoder = VideoDecoder1.IVideoDecoder { width, hight ->
        val viewWidth = this.findViewById<AspectRatioFrameLayout>(R.id.id_surface_view).width
        val parentWidth = (this.parent as ViewGroup).width
        val viewHeight = this.findViewById<AspectRatioFrameLayout>(R.id.id_surface_view).height
        val parentHeight = (this.parent as ViewGroup).height
        ALog.debug(this, "onVideoSizeChanged() width=[$viewWidth]][$parentWidth][$width], height=[$viewHeight][$parentHeight][$hight] ratio=[${width.toFloat()/hight}]")

        // Posting moves the frame change onto the UI thread, whichever thread delivers the size
        // callback.
        post {
            this.findViewById<AspectRatioFrameLayout>(R.id.id_surface_view).setAspectRatio(width.toFloat()/hight)
            this.findViewById<AspectRatioFrameLayout>(R.id.id_surface_view).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        }
    }
}
