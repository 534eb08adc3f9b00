/*
 * Shows one call participant as a card tile: either a live video surface placed inside the
 * id_surface_item card, or, when there is none, a thumbnail, profile initial, name and state
 * label. initUser and changeUser bind a CallScreenMemberData and reset its flags. addSurfaceView
 * moves a surface in and hides the placeholders, while the remove and detach methods take it out
 * and restore them. Visibility changes drive the media session: remote members get their decoder
 * paused or resumed, and the local user switches between camera preview and timed RTP pulses.
 * member.surface is the shared record that the attach, visibility and removal paths read and
 * rewrite.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ti2.zzaltok.PTTSettings
import com.ti2.zzaltok.R
import com.ti2.zzaltok.common.ALog
import com.ti2.zzaltok.common.DisplayUtil
import com.ti2.zzaltok.common.data.MemberObject
import com.talrivia.ptt.PTTManager
import com.talrivia.ptt.PTTSession
import com.talrivia.ptt.PTTVideoDevice
import java.util.Timer
import java.util.TimerTask

/**
 * The card's own background is set transparent, so only the inflated layout is seen.
 */
class CallScreenMemberView : CardView {
    /**
     * The bound participant; its surface field records which MySurfaceLayout this tile holds, and
     * most methods dereference it with !!, so it must be bound before they run.
     */
    var member: CallScreenMemberData? = null
    /**
     * Reset to 0 whenever removeMainSurfaceView clears the surface.
     */
    var speakTime: Long = 0

    /**
     * Set to -1 after a configuration change, and to the display rotation by the next size change
     * that happens while a surface is bound.
     */
    private var rotation = 0
    /**
     * Non-null while RTP pulsing runs; the posted off-switch also reads it, so it works as the
     * stop flag.
     */
    var alternativeVideoTimer: Timer? = null


    lateinit var videoEdge: View
    lateinit var manager: WindowManager

    /**
     * All three constructors do the same setup, inflating inc_video_call_item into this card so
     * the findViewById calls below resolve.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.inc_video_call_item, this, true)
        videoEdge = findViewById(R.id.iv_video_edge)
        setBackgroundResource(R.color.transparent)
        manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        LayoutInflater.from(getContext()).inflate(R.layout.inc_video_call_item, this, true)
        videoEdge = findViewById(R.id.iv_video_edge)
        setBackgroundResource(R.color.transparent)
        manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.inc_video_call_item, this, true)
        videoEdge = findViewById(R.id.iv_video_edge)
        setBackgroundResource(R.color.transparent)
        manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Reaches into the surface's own id_surface_card: elevation 0, transparent fill, and corners
     * rounded by radius dp converted to pixels.
     */
    private fun setRadius(surface: MySurfaceLayout, radius: Float) {
        surface.findViewById<CardView>(R.id.id_surface_card).cardElevation = 0f
        surface.findViewById<CardView>(R.id.id_surface_card).radius =
            DisplayUtil.dipToPixels(context, radius)
        surface.findViewById<CardView>(R.id.id_surface_card)
            .setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }


    /**
     * The thumbnail backdrop is always shown; only the state label depends on status.
     */
    private fun setReleaseState(_member: CallScreenMemberData) {
        ALog.debug(
            this,
            "setReleaseState() name=[%s], status=[%d]",
            _member.user.name,
            _member.user.status
        )
        findViewById<ImageView>(R.id.iv_video_thumb_back).visibility = VISIBLE
        // Status 9 hides the state label. Any other status sets the enabled call_start label, which
        // removeMainSurfaceView makes visible.
        if (_member.user.status == 9) {
            findViewById<TextView>(R.id.tv_video_call_item_state).visibility = GONE
        } else {
            findViewById<TextView>(R.id.tv_video_call_item_state).setText(R.string.call_start)
            findViewById<TextView>(R.id.tv_video_call_item_state).setEnabled(true)
        }
    }

    /**
     * Used for the local user when the tile is hidden: the camera preview stops and outgoing RTP
     * is pulsed instead.
     */
    private fun startAlternativeVideo(mySession: PTTSession?) {
        // A missing session or video counts as not started. Nothing happens unless video is
        // already started.
        val isVideoActive = mySession?.video?.isStarted == true
        if (!isVideoActive) {
            return
        }
        ALog.debug(this, "startAlternativeVideo() ", "")
        // Repeated hide events must not stack a second timer.
        if (alternativeVideoTimer != null) {
            return
        }
        alternativeVideoTimer = Timer()

        // stopAlternativeVideo restarts the camera on the tile's surface.
        PTTManager.getVideoDevice().stopCamera()
        // Periodically turns outgoing RTP on for 2 seconds out of every 3
        alternativeVideoTimer?.schedule(object : TimerTask() {
            override fun run() {
                ALog.debug(this, "startAlternativeVideo() setTxRtpActive()=[%b] surface=[%s]",true, member?.surface?.mySurfaceView?.surface)
                // This runs on the Timer's background thread; the matching off-switch is posted to
                // the main looper. Example: on at 0 ms, off at 2000, on at 3000, off at 5000.
                mySession?.video?.setTxRtpActive(true)
                Handler(Looper.getMainLooper()).postDelayed({
                    // If the timer was cancelled inside the 2 s window, the pending off-switch is
                    // skipped, leaving RTP as stopAlternativeVideo set it.
                    if (alternativeVideoTimer == null) return@postDelayed
                    ALog.debug(this, "startAlternativeVideo() setTxRtpActive()=[%b] surface=[%s]",false, member?.surface?.mySurfaceView?.surface)
                    mySession?.video?.setTxRtpActive(false)
                }, 2000)
            }
        }, 0, 3000)
    }

    /**
     * Nulling the field lets startAlternativeVideo create a new timer and tells pending
     * off-switches to stand down.
     */
    private fun stopAlternativeTimer() {
        ALog.debug(this, "stopAlternativeTimer()")
        if (alternativeVideoTimer != null) {
            alternativeVideoTimer?.cancel()
            alternativeVideoTimer = null
        }
    }

    /**
     * The timer is cancelled first, even when the session has no started video.
     */
    private fun stopAlternativeVideo(mySession: PTTSession?) {
        stopAlternativeTimer()
        val isVideoActive = mySession?.video?.isStarted == true
        if (!isVideoActive) {
            return
        }
        ALog.debug(this, "stopAlternativeVideo() ", "")
        // The camera restarts only when a real Surface exists. RTP is enabled on the session that
        // SFUManager returns for the member's iuid, not on the mySession argument.
        if (member?.surface?.mySurfaceView?.surface != null) {
            val session = context.let { SFUManager.getInstance(it)?.getSession(member!!.user.iuid) }
            if (session == null) return
            val vd: PTTVideoDevice = PTTManager.getVideoDevice()
            vd.startCamera(member?.surface?.mySurfaceView?.surface)
            session.video?.setTxRtpActive(true)
            ALog.debug(this, "stopAlternativeVideo() setTxRtpActive()=[%b]", true)
        }
    }

    /**
     * Moves a surface into this tile and records it in member.surface, so onAttachedToWindow can
     * re-add it later.
     */
    fun addSurfaceView(surface: MySurfaceLayout) {
        surface.mySurfaceView?.voipSessionManager?.getVoipArgs()
        ALog.debug(
            this,
            "addSurfaceView() !! name=[%s], width=[%d], height=[%d]",
            member?.user?.name,
            width,
            height
        )
        setRadius(surface, 10f)

        // A view can have only one parent; without this, addView throws IllegalStateException.
        if (surface.parent != null) {
            ALog.warning(this, "removeView() !! name=[%s]", member?.user?.name)
            (surface.parent as ViewGroup).removeView(surface)
        }
        findViewById<CardView>(R.id.id_surface_item)?.addView(surface)

        member?.surface = surface
        // The initial and thumbnail placeholders stay hidden until removeMainSurfaceView or
        // removeSurfaceView brings them back.
        findViewById<LinearLayout>(R.id.ll_profile_initial).visibility = GONE
        findViewById<CardView>(R.id.ll_video_thumb).visibility = GONE


    }

    /**
     * Rebinds the tile to another participant through initUser, then applies the label rules of
     * setReleaseState.
     */
    fun changeUser(
        _member: CallScreenMemberData,
        _isOwnerCall: Boolean,
        isGroupmode: Boolean,
    ) {
        ALog.debug(
            this,
            "changeUser() name=[%s], isReleased=[%b]",
            _member.user.name,
            _member.user.status
        )

        member = initUser(_member, _isOwnerCall, isGroupmode)
        member?.user?.status = _member.user.status
        setReleaseState(member!!)
    }



    /**
     * Returns false when the card holds no surface; otherwise it clears the tile with the state
     * label hidden.
     */
    fun detachSurfaceView(): Boolean {
        if(findViewById<CardView>(R.id.id_surface_item).childCount == 0) {
            return false
        }

        if (member != null) {
            member!!.surface = findViewById<CardView>(R.id.id_surface_item).getChildAt(0) as MySurfaceLayout
        }
        removeMainSurfaceView(true)
        return true
    }

    /**
     * Scales by the physical horizontal dpi, not the logical density. Example: xdpi 320 gives
     * 320/160 = 2, so 10 dp becomes 20 px.
     */
    fun dpToPx(dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }

    /**
     * Marks the data as the main view with position -1, unselected, and carrying the owner flag,
     * then binds it and fills the name and initial texts. Returns the same object it was given.
     */
    fun initUser(
        _member: CallScreenMemberData,
        _isOwnerCall: Boolean,
        isGroupmode: Boolean,
    ): CallScreenMemberData {


        ALog.debug(
            this,
            "initUser: name=[" + _member.user.name + "] view=[" + this + "] _isOwne[" + _isOwnerCall + "] _isGroup=[" + isGroupmode + "]"
        )
        _member.isMainView = true
        _member.position = -1
        _member.isSelected = false

        _member.isCallOwner = _isOwnerCall

        // The owner icon shows only for the owner in group mode.
        setOwnerIcon(_isOwnerCall && isGroupmode)

        member = _member
        findViewById<TextView>(R.id.id_video_call_item_nick).text = _member.user.getName()
        findViewById<TextView>(R.id.id_video_stroke_name).text = _member.user.getName()
        findViewById<TextView>(R.id.tv_profile_initial).text = _member.initial

        // The spinner appears only for other users; setLoading hides it again after 2 s in any
        // case.
        if (_member.user.iuid != PTTSettings.getInstance(context).localId) {
            setLoading(true, "setUser()")
        }
        return member!!
    }

    /**
     * onDetachedFromWindow empties the card but keeps member.surface, so reattaching restores the
     * same surface here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ALog.info(this, "onAttachedToWindow() member=[${member?.user?.name}]");
        if (member?.surface != null) {
            if (member?.surface?.parent != null) {
                (member?.surface?.parent as ViewGroup).removeView(member?.surface)
            }
            findViewById<CardView>(R.id.id_surface_item).addView(member?.surface!!)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The listener removes itself 50 ms after the first layout pass that follows the change.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                postDelayed({
                    member?.surface
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }, 50)
            }
        })
        // Marks the rotation as unknown until onSizeChanged records it again.
        rotation = -1
    }

    override fun onDetachedFromWindow() {
        findViewById<CardView>(R.id.id_surface_item).removeAllViews()
        findViewById<ProgressBar>(R.id.iv_video_loading).visibility = GONE

        // Only the local user's tile owns the pulsing timer, so only it stops the timer on detach.
        val isMyVideo = member?.user?.iuid == PTTSettings.getInstance(context).localId
        if (isMyVideo) {
            stopAlternativeTimer()
        }

        ALog.info(this, "onDetachedFromWindow() name=[%s] iuid=[%d]", member?.user?.name, member?.user?.iuid)

        super.onDetachedFromWindow()
    }

    /**
     * The rotation is recorded only while a surface is bound.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (member?.surface == null) {
            return
        }
        rotation = manager.defaultDisplay?.rotation!!
    }


    /**
     * Also fires when an ancestor's visibility changes. It acts only when the card holds a surface
     * and the tile is the main view.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        ALog.debug(
            this,
            "onVisibilityChanged() visibility=[%d] member=[%s] iuid=[%d] isMainView=[%b]",
            visibility, member?.user?.name, member?.user?.iuid, member?.isMainView
        )

        if (findViewById<CardView>(R.id.id_surface_item).childCount == 0) {
            return
        }

        if (member?.isMainView != true) {
            return
        }

        if (member != null) {
            // The card's child becomes member.surface again; the cast throws if that child is not
            // a MySurfaceLayout.
            member!!.surface = findViewById<CardView>(R.id.id_surface_item).getChildAt(0) as MySurfaceLayout
        }

        val mySession = member?.surface?.mySurfaceView?.session
        when (visibility) {
            GONE, INVISIBLE  -> {
                ALog.debug(
                    this, "onVisibilityChanged() stopDecoder session=[%d] member=[%s] surface=[%s]",
                    mySession?.id, member?.user?.name, member?.surface?.mySurfaceView?.surface
                )

                // Remote members stop output and decoding while hidden; the local user switches to
                // RTP pulsing.
                if (member!!.user.iuid != PTTSettings.getInstance(context).localId) {
                    mySession?.video?.setOutputActive(false)
                    mySession?.video?.stopDecoder()
                } else {
                    startAlternativeVideo(mySession)
                }
            }

            VISIBLE -> {
                ALog.debug(
                    this, "onVisibilityChanged() startDecoder session=[%d] member=[%s] surface=[%s]",
                    mySession?.id, member?.user?.name, member?.surface?.mySurfaceView?.surface
                )
                // Without a Surface, neither the decoder nor the camera can start, so nothing is
                // resumed.
                if (member?.surface?.mySurfaceView?.surface == null) {
                    return
                }
                if (member!!.user.iuid != PTTSettings.getInstance(context).localId) {
                    mySession?.video?.setOutputActive(true)
                    mySession?.video?.startDecoder(member?.surface?.mySurfaceView?.surface)
                } else {
                    stopAlternativeVideo(mySession)
                }
            }
        }
    }

    /**
     * Clears the surface and restores every placeholder. isReleased true hides the state label;
     * false shows it, filled by setReleaseState.
     */
    fun removeMainSurfaceView(isReleased: Boolean) {
        ALog.debug(
            this, "removeSurfaceView() name=[%s] surface=[%s]",
            member?.user?.name, member?.surface
        )


        findViewById<CardView>(R.id.id_surface_item)?.removeAllViews()
        member?.surface = null
        speakTime = 0

        findViewById<CardView>(R.id.ll_video_thumb).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.ll_profile_initial).visibility = VISIBLE
        findViewById<TextView>(R.id.id_video_stroke_name).visibility = VISIBLE
        findViewById<TextView>(R.id.id_video_call_item_nick).visibility = VISIBLE

        findViewById<TextView>(R.id.tv_video_call_item_state).visibility = if (isReleased) GONE else VISIBLE
        if (!isReleased) {
            setReleaseState(member!!)
        }
        // An expanded tile is collapsed by clicking its grow toggle; when not released, the tile's
        // own click handler also runs.
        if (member?.isExpanded!!) {
            findViewById<ToggleButton>(R.id.id_video_stroke_btn_grow).callOnClick()
            if (!isReleased) {
                callOnClick()
            }
        }

        setLoading(false, "removeSurfaceView()")
    }

    /**
     * A lighter clear than removeMainSurfaceView: the thumbnail, names, speakTime and expansion
     * are left untouched, and the state label is always hidden.
     */
    fun removeSurfaceView() {
        ALog.debug(this, "removeSurfaceView() name=[%s] surface=[%s]", member?.user?.name, member?.surface)
        val surfaceView = findViewById<CardView>(R.id.id_surface_item)
        surfaceView?.removeAllViews()

        member?.surface = null
        findViewById<LinearLayout>(R.id.ll_profile_initial).visibility = VISIBLE
        findViewById<TextView>(R.id.tv_video_call_item_state).visibility = GONE
        setLoading(false, "removeSurfaceView()")
    }

    /**
     * Both updates are posted to the view's queue. The second always hides the spinner 2000 ms
     * later, so setLoading(true) at t=0 shows it until about t=2000 even without a false call.
     */
    fun setLoading(isLoading: Boolean, where: String) {
        postDelayed({
            ALog.debug(this,"setLoading() isLoading=[%b] member=[%s] where=[%s]", isLoading, member?.user?.name, where)
            if (isLoading) {
                findViewById<ProgressBar>(R.id.iv_video_loading).visibility = VISIBLE
            } else {
                findViewById<ProgressBar>(R.id.iv_video_loading).visibility = GONE
            }
        }, 0)
        postDelayed( { findViewById<ProgressBar>(R.id.iv_video_loading).visibility = GONE }, 2000)
    }

    /**
     * Values are in dp; views without margin params are left unchanged.
     */
    fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(dpToPx(l), dpToPx(t), dpToPx(r), dpToPx(b))
            v.requestLayout()
        }
    }

    /**
     * Takes a raw View visibility constant; setOwnerIcon below takes a boolean instead.
     */
    fun setMemberType(visibility: Int) {
        ALog.debug(this, "setMemberType() : name=[${member?.user?.name}] isCallOwner=[${member?.isCallOwner}]")
        findViewById<ImageView>(R.id.iv_member_type).visibility = visibility
    }

    fun setOwnerIcon(visibility: Boolean) {
        findViewById<ImageView>(R.id.iv_member_type).visibility =
            if (visibility) VISIBLE else GONE
    }

    fun setRotation(rotation: Int) {
        this.rotation = rotation
        ALog.debug(this, "setRotation() member=[${member?.user?.iuid}] rotation=[$rotation]")
    }

    /**
     * Sets the View's selected state and member.isSelected together, then shows or hides the
     * stroke overlay.
     */
    fun setStrokeData(visibility: Boolean) {
        ALog.debug(this, "setStrokeData() name=[%s], isVisible=[%b]",member?.user?.name, visibility)
        isSelected = visibility
        val status: Int
        if (isSelected) {
            status = VISIBLE
            member?.isSelected = true
        } else {
            status = GONE
            member?.isSelected = false
        }

        val strokers: ToggleButton = findViewById<ToggleButton>(R.id.id_video_stroke_btn_grow)

        findViewById<RelativeLayout>(R.id.ll_video_stroke).visibility = status
        // On the main view, the grow toggle appears only with a surface. Without one, the stroke
        // name is hidden in both branches and never shown here.
        if (member?.isMainView!!) {
            if (member?.surface == null) {
                strokers.visibility = GONE
                findViewById<TextView>(R.id.id_video_stroke_name).visibility = GONE
            } else {
                strokers.visibility = VISIBLE
            }
        } else {
            if (member?.surface == null) {
                findViewById<TextView>(R.id.id_video_stroke_name).visibility = GONE
            }
        }
    }

    /**
     * Replaces the bound user. With a thumbnail URL, the state label shows only at status 0.
     * Without one, the backdrop and label are hidden and the fp_d drawable is loaded
     * center-cropped.
     */
    fun updateMember(user: MemberObject) {
        member?.user = user
        if (!TextUtils.isEmpty(user.thumbUrl)) {
            if (user.status == 0) {
                findViewById<TextView>(R.id.tv_video_call_item_state).visibility = VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_video_call_item_state).visibility = GONE
            }
        } else {
            findViewById<ImageView>(R.id.iv_video_thumb_back).visibility = GONE
            findViewById<TextView>(R.id.tv_video_call_item_state).visibility = GONE
            Glide.with(context).load(R.drawable.fp_d).centerCrop()
                .into(findViewById<ImageView>(R.id.iv_video_thumb))
        }

        ALog.debug(this,"updateMember() ${user.name} status=[${user.status}] thumb_nail=${(member?.user as MemberObject).thumbUrl}")
    }

}
