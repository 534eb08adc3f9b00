/*
 * Manages the grid of member tiles on a video call screen. It keeps a map from member iuid to
 * CallScreenMemberView, while an ItemController owns the layout slots. initMainView must run
 * first, because it inflates the holder layout and creates the lateinit itemController.
 * addSurfaceView registers remote members and attaches their SFU surfaces, and addMySurfaceView
 * puts the local surface into the float item. onAudioLevel highlights the current speaker by
 * moving each tile's parent MotionLayout, using runningAnimationIuid as a busy flag that the
 * removal and configuration paths reset.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout

import com.ti2.zzaltok.PTTSettings
import com.ti2.zzaltok.R
import com.ti2.zzaltok.call.Call
import com.ti2.zzaltok.common.ALog
import com.ti2.zzaltok.common.StringUtil
import com.ti2.zzaltok.common.data.MemberObject

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallScreenMainView : RelativeLayout{
    /**
     * Filled only by addSurfaceView and emptied by removeMemberView or releaseMainView.
     * memberCount, getOldMemberView, onAudioLevel and updateMember all work from this map rather
     * than from itemController.
     */
    private val surfaceMemberViewMap = mutableMapOf<Long, CallScreenMemberView>()
    lateinit var itemController: ItemController
    var mainView: View? = null
        private set
    /**
     * -1 means no speaker animation is recorded. Any other value makes onAudioLevel return early
     * until the flag is set back to -1.
     */
    private var runningAnimationIuid: Long = -1
    private var resolution = "VVGA"

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private fun printMember() {
        ALog.warning(this, "************************************************")
        for ((_, value) in surfaceMemberViewMap) {
            ALog.warning(this, "printMember() name=[%s], iuid=[%d], isSelected=[%s] status=[%d]",
                value.member?.user?.name,
                value.member?.user?.iuid,
                value.member?.isSelected,
                value.member?.user?.status)
        }
        ALog.warning(this, "************************************************")
    }

    private fun setNickNameVisible(visible: Int) {
        for (item in itemController.getVisibleItem()) {
            ALog.debug(this, "setNickNameVisible() " +
                    "strokename[${item.memberView?.findViewById<TextView>(R.id.id_video_stroke_name)?.text}], " +
                    "visible[$visible]")
            // The !! throws if a visible item has no member view.
            item.memberView!!.findViewById<TextView>(R.id.id_video_stroke_name)?.visibility = visible
        }
    }

    fun addMySurfaceView(view: View) {
        // A view can have only one parent, so it is detached first; otherwise addView would throw
        // IllegalStateException.
        if(view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        // The !! throws if floatItem exists but has no memberView; if floatItem itself is null,
        // the view is silently not added.
        itemController.floatItem?.memberView!!.findViewById<CardView>(R.id.id_surface_item)?.addView(view)
    }

    fun addSurfaceView(member: MemberObject) {
        val sfuManager = SFUManager.getInstance(context)
        val name = member.name.uppercase(Locale.getDefault())
        val memberData = CallScreenMemberData(
            member, StringUtil.getFirstCharacter(name),
            resolution = sfuManager?.resolution
        )
        // If the controller rejects the member, nothing is initialised or stored in the map.
        if (!itemController.addMember(memberData)) {
            return
        }
        val item = itemController.getItem(memberData) ?: return
        val memberView = item.memberView ?: return
        memberView.initUser(memberData, _isOwnerCall = false,
            isGroupmode = SFUManager.getInstance(context)?.isGroup ?: false
        )
        surfaceMemberViewMap[member.iuid] = memberView
        ALog.debug(
            this,
            "addSurfaceView() iuid=[%d] member=[%s] memberView=[%s]",
            member.iuid, member.name, memberView
        )
        val surfaceView = sfuManager?.getSurfaceView(member.iuid)
        if (surfaceView == null) {
            return
        }
        // The surface is attached after the view's queued layout work. The item is looked up again
        // by iuid, so a member removed in the meantime is skipped by the null-safe chain.
        memberView.post {
            itemController.getItem(member.iuid)?.memberView?.addSurfaceView(surfaceView)
        }
    }

    val memberCount: Int get() {
        return surfaceMemberViewMap.size
    }

    fun getMemberView(iuid: Long): CallScreenMemberView? {
        return surfaceMemberViewMap[iuid]
    }

    val memberViews: Map<Long, CallScreenMemberView> get() {
        return surfaceMemberViewMap
    }

    val myView: CallScreenMemberView get() {
        return itemController.floatItem?.memberView!!
    }

    /**
     * Prefers a tile whose member has no surface; if several match, the last in map order wins.
     * Otherwise it returns the tile with the smallest speakTime, e.g. speakTimes 100 and 250 give
     * the 100 tile. It returns null when the map is empty.
     */
    fun getOldMemberView(): CallScreenMemberView? {
        var findMemberView: CallScreenMemberView? = null
        for ((_, memberData) in surfaceMemberViewMap) {
            if (memberData.member?.surface == null)
                findMemberView = memberData
        }
        if (findMemberView == null) {
            surfaceMemberViewMap.entries.minByOrNull { it.value.speakTime }?.let {
                findMemberView = it.value
            }
        }
        return findMemberView
    }

    fun initMainView() {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null root, so the layout has no params until addView gives it default
        // ones. That is why width and height are set only after addView.
        mainView = inflater.inflate(R.layout.inc_video_call_screen_holder_grid, null)
        itemController = ItemController(this)
        itemController.setOrientation(resources.configuration.orientation)
        addView(mainView)
        mainView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        mainView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun isMainView(iuid: Long): Boolean {
        return surfaceMemberViewMap[iuid] != null
    }

    fun onAudioLevel(iuid: Long) {
        // The local user's own audio never triggers a highlight.
        if (PTTSettings.getInstance(context).localId == iuid)
            return
        if (runningAnimationIuid != -1L)
            return
        val memberView = surfaceMemberViewMap[iuid]
        if (memberView == null) {
            ALog.debug(this,
                "onAudioLevel() memberView is null." +
                        " iuid=[%d]", iuid)
            setRunningAnimationIuid(-1, "memberView == null")
            return
        }
        if (memberView.member == null) {
            ALog.debug(this,
                "onAudioLevel() member is null." +
                        " iuid=[%d]", iuid)
            setRunningAnimationIuid(-1, "memberView.member == null")
            return
        }
        ALog.debug(this, "onAudioLevel() member=[%s]", memberView.member?.user?.name)
        // Assumes every member view sits directly in a MotionLayout; any other parent causes a
        // ClassCastException.
        val motion = memberView.parent as MotionLayout
        // Progress above zero means this tile is already moving toward or at its end state, so the
        // same speaker is not animated again.
        if (motion.progress > 0.0F) {
            ALog.debug(this, "onAudioLevel() 화자가 이전 화자와 동일인물 [%s]", memberView.member?.user?.name)
            setRunningAnimationIuid(-1, "motion.progress > 0.0f")
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // With one tracked member, there is no other tile to contrast against, so no animation
            // runs.
            if (memberCount == 1) {
                ALog.debug(
                    this,
                    "onAudioLevel() 1:1일때는 애니메이션 X"
                )
                setRunningAnimationIuid(-1, "1:1")
                return@launch
            }
            for ((key, value) in surfaceMemberViewMap) {
                if (key != iuid) {
                    (value.parent as MotionLayout).transitionToStart()
                    value.findViewById<RelativeLayout>(R.id.ll_video_stroke).visibility =
                        View.GONE
                }
            }
            setRunningAnimationIuid(iuid, "onAudioLevel()")
            motion.transitionToEnd()
            // The timestamp feeds getOldMemberView, where the longest-silent tile is chosen.
            memberView.speakTime = System.currentTimeMillis()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ALog.debug(this, "onConfigurationChanged: ${newConfig.orientation}")
        CoroutineScope(Dispatchers.Main).launch {
            // Clears the busy flag together with the orientation change, so a fresh speaker
            // highlight can start once the layout is rebuilt.
            runningAnimationIuid = -1
            itemController.setOrientation(newConfig.orientation)
        }
    }

    fun releaseMainView() {
        // Only the map is cleared; items held by itemController are left as they are.
        surfaceMemberViewMap.clear()
    }

    fun removeMemberView(iuid: Long) {
        surfaceMemberViewMap.remove(iuid)
    }

    fun removeSurfaceView(iuid: Long) {
        itemController.removeMember(iuid)
        removeMemberView(iuid)
        // Clears the busy flag, so the next audio level event can animate even if the removed
        // member was the active speaker.
        setRunningAnimationIuid(-1, "removeSurfaceView")
    }

    fun setNickName() {
        ALog.debug(this, "setNickName() getVisibleItemSize()=[${itemController.getVisibleItemSize()}]")
        // A single visible tile hides the stroke nickname, and two or more show it.
        if (itemController.getVisibleItemSize() == 1) {
            setNickNameVisible(View.GONE)
        } else {
            setNickNameVisible(View.VISIBLE)
        }
    }

    fun setRelease(iuid: Long) {
        // 9: released member status
        surfaceMemberViewMap[iuid]?.member?.user?.status = 9
        // Dumps every tracked member to the log, so the changed status shows up next to the
        // others.
        printMember()
    }

    fun setResolution(resolution: String) {
        this.resolution = resolution
    }

    fun setRunningAnimationIuid(runningAnimationIuid: Long, f: String) {
        ALog.d(this, "setRunningAnimationIuid() f - $f runningIuid $runningAnimationIuid")
        this.runningAnimationIuid = runningAnimationIuid
    }

    fun updateMember(call: Call) {
        for ((k, _) in surfaceMemberViewMap) {
            // Each tracked iuid is refreshed with the member the call's channel currently holds
            // for it.
            surfaceMemberViewMap[k]?.updateMember(call.channelWrapper.getMember(k))
        }
    }

    companion object {
        const val MAX_MAIN_MEMBER = 4
    }
}
