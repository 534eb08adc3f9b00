/*
 * Drives the video-call screen area. On construction it binds views into a VideoCallScreenAreaData
 * holder and shuffles the channel's member list. Unless the area is attached to the screen-share
 * container, it then sets up the main view, a horizontal RecyclerView of the other members, and a
 * preview that only the owner sees. Outside callers update this state later: launchingViewUpdate
 * and updateView fill the launch header, addAdapterMembers and setRecyclerViewVisibility grow the
 * member strip, and setViewByOrientation moves the layout guidelines. Two java.util.Timer tasks
 * run off the main thread, one rotating member thumbnails every 2.5 s and one ticking the elapsed
 * time every second, and both post their view work back to the UI thread. releaseCallScreen stops
 * the thumbnail timer and drops the view and call references, so the getters can return null after
 * it.
 */
package com.ti2.zzaltok.ui.tel.include

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ti2.zzaltok.PTTSettings
import com.ti2.zzaltok.R
import com.ti2.zzaltok.call.Call
import com.ti2.zzaltok.common.ALog
import com.ti2.zzaltok.common.CallManager
import com.ti2.zzaltok.common.PTTUtil
import com.ti2.zzaltok.ui.base.BaseArea
import com.ti2.zzaltok.ui.common.GlideManager
import com.ti2.zzaltok.ui.tel.CallScreenMainView
import com.ti2.zzaltok.ui.tel.SFUManager
import com.ti2.zzaltok.ui.tel.include.adapter.ScreenAreaAdapter

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * 화상통화 화면 Area
 */
class VideoCallScreenArea(context: Context?, call: Call, parent: ViewGroup?) : BaseArea(context, parent) {
    /**
     * Every view reference and piece of call state lives in this holder. A null context throws
     * here because of context!!.
     */
    private var data = VideoCallScreenAreaData(context!!, parent)

    init {
        // These two views are bound before initView's early return, so they exist even on an area
        // attached to the screen-share container.
        data.tv_comment = findViewById(R.id.tv_comment) as TextView
        data.iv_member_type = findViewById(com.ti2.whowho.zzaltok.R.id.iv_member_type) as ImageView?

        val memberList = call.channelWrapper.getMemberList(true)
        // shuffled returns a new list in random order, and initView hands that order to the member
        // strip.
        data.memberList = memberList.shuffled()

        // Must run after memberList is assigned, because initView filters it for the adapter.
        initView(call)
    }

    /**
     * When the parent is ll_call_screan_area, every field bound below stays null. Methods that
     * dereference those fields with !! (setViewByOrientation, setRecyclerViewVisibility, exitView)
     * then throw, so they can only be used on an area built for another parent.
     */
    private fun initView(call: Call) {
        // 화면 공유 영역에 붙은 경우 초기화하지 않는다
        if (mParent.id == R.id.ll_call_screan_area) {
            return
        }

        ALog.debug(this, "initView()")

        // localId is the key that removes the local user from every member list in this class.
        data.localId = PTTSettings.getInstance(mContext).localId
        data.surfaceMyFullScreen = findViewById(R.id.surface_my_fullScreen) as FrameLayout
        data.myFullScreenWrapper = findViewById(R.id.my_fullScreen_wrapper) as ConstraintLayout
        data.mainView = findViewById(R.id.ll_video_call_screen_main) as CallScreenMainView

        data.ID_MEMBER_NAME_FOR_ONE = findViewById(R.id.ID_MEMBER_NAME_FOR_ONE) as TextView
        data.ID_MEMBER_COUNT = findViewById(R.id.ID_MEMBER_COUNT) as TextView
        data.ID_MEMBER_STATE_FOR_ONE = findViewById(R.id.ID_MEMBER_STATE_FOR_ONE) as TextView
        data.ID_MEMBER_IMAGE_FOR_ONE = findViewById(R.id.ID_MEMBER_IMAGE_FOR_ONE) as ImageView
        data.ID_MEMBER_OWNER_FOR_ONE = findViewById(R.id.ID_MEMBER_OWNER_FOR_ONE) as ImageView

        data.ID_VIDEO_HD = findViewById(R.id.ID_VIDEO_HD) as ImageView

        data.ID_CALL_IDLE = findViewById(R.id.ID_CALL_IDLE) as ConstraintLayout
        data.ID_CALL_IDLE_TITLE = findViewById(R.id.ID_CALL_IDLE_TITLE) as TextView
        data.ID_CALL_IDLE_COUNT = findViewById(R.id.ID_CALL_IDLE_COUNT) as TextView
        data.ID_CALL_IDLE_TIME = findViewById(R.id.ID_CALL_IDLE_TIME) as TextView

        data.ID_MEMBER_ADD = findViewById(R.id.iv_member_invite) as ImageView

        data.ll_call_top_area = findViewById(R.id.ll_call_top_area) as RelativeLayout

        data.leftLine = findViewById(R.id.leftLine) as Guideline
        data.rightLine = findViewById(R.id.rightLine) as Guideline
        data.topLine = findViewById(R.id.topLine) as Guideline
        data.bottomLine = findViewById(R.id.bottomLine) as Guideline
        data.gridTopLine = findViewById(R.id.gridTopLine) as Guideline

        data.touchArea = findViewById(R.id.v_touch_area) as View

        data.waitWrapper = findViewById(R.id.ll_wait) as LinearLayout
        data.waitLoading = findViewById(R.id.iv_wait_loading) as ImageView

        //owner 일경우 자신의 캡쳐 화면이 표시되어야 함
        data.isOwner = call.channel.owner == data.localId
        // The owner sees their own capture wrapper. Everyone else has it GONE, so it takes no
        // layout space.
        if (data.isOwner) {
            data.myFullScreenWrapper!!.visibility = View.VISIBLE
        } else {
            data.myFullScreenWrapper!!.visibility = View.GONE
        }

        /* mainView 초기화 */
        data.mainView!!.initMainView()
        // This guideline is looked up inside mainView rather than this area's root, and only after
        // initMainView. setRecyclerViewVisibility later moves it.
        data.floatBottomLine = data.mainView!!.findViewById<View>(R.id.floatBottomLine) as Guideline

        /* 참여 멤버 서브화면( RecyclerView ) 초기화 */
        data.recyclerView = findViewById(R.id.recycler_video) as RecyclerView?

        // 서브화면 어댑터 설정 (멤버 목록의 본인을 제외한 멤버 추가)
        data.adapter = ScreenAreaAdapter()
        // The adapter gets a copy holding only the non-self members, in shuffled order. For
        // example, members [A, me, B] may become [B, A].
        data.adapter!!.setItems(mContext, ArrayList(data.memberList!!.filter { it.iuid != data.localId }))

        data.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        data.recyclerView!!.adapter = data.adapter
        data.recyclerView!!.layoutManager = data.layoutManager

        val dividerItemDecoration =
            DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL)

        dividerItemDecoration.setDrawable(
            mContext.resources.getDrawable(R.drawable.recycler_view_divider)
        )

        data.recyclerView!!.addItemDecoration(dividerItemDecoration)
        // The strip starts hidden. setRecyclerViewVisibility shows it once the adapter holds at
        // least one item.
        data.recyclerView!!.visibility = View.GONE

        val quality = call.voipWrapper.getVideoQuality("initView()")
        // A quality of 1 selects "VHD720". Any other value, including 0, selects "VVGA".
        data.mainView!!.setResolution(
            if (quality == 1) "VHD720" else "VVGA"
        )
    }

    /**
     * Adds each iuid from the list that the adapter does not hold yet, looking the member up
     * through data.mCall. A null list does nothing. setCall must have supplied a call that knows
     * these members beforehand.
     */
    fun addAdapterMembers(missingParticipant: List<Long>?) {
        if (missingParticipant == null) {
            return
        }

        // member 목록을 갱신
        data.memberList = data.mCall?.channelWrapper?.getMemberList(false)

        for (memberIuid in missingParticipant) {
            if (data.adapter?.getItem(memberIuid) != null) {
                continue
            }

            // 유저 정보를 획득해 adapter 에 추가
            data.adapter!!.addMember(data.mCall?.channelWrapper?.getMember(memberIuid)!!)
            // recyclerView visibility 갱신
            setRecyclerViewVisibility()
            ALog.debug(this, "addAdapterMembers() iuid=[$memberIuid]")
        }

        // A single full refresh runs after the loop, even when every iuid was already present.
        data.adapter!!.notifyDataSetChanged()
    }

    /**
     * Switches the layout to the idle overlay. The title shows the first non-self nickname and the
     * count shows the other members. The time shows the last duration stored by the elapsed timer.
     * An empty name or a count of 0 leaves the earlier text in place.
     */
    fun exitView() {
        ALog.debug(this, "exitView()")

        var mShowName: CharSequence? = null

        val memberList = data.mCall?.channelWrapper?.getMemberList(true)
        if (memberList != null && memberList.size > 0) {
            var mShowCount = -1
            if (memberList.isNotEmpty()) {
                // member 목록의 자신을 지워서 name 조회
                mShowName = memberList.filter {
                    it.iuid != data.localId
                }.firstOrNull()?.nickName

                // For example, 4 members give a count of 3. With only the local user present the
                // count is 0, and the count text is not touched.
                mShowCount = memberList.size - 1 // -1 는 본인이 제외
            }

            if (!mShowName.isNullOrEmpty()) {
                data.ID_CALL_IDLE_TITLE!!.text = mShowName
            }

            if (mShowCount > 0) {
                val cntString = mContext.getString(R.string.call_title_count, mShowCount)
                data.ID_CALL_IDLE_COUNT!!.text = cntString
            }
        }

        // 레이아웃을 IDLE 상태로 만들기
        data.ID_CALL_IDLE!!.visibility = View.VISIBLE
        // mDurationTime is written only on ticks where mStartTime is positive, so this shows the
        // time at the last such tick, or 00:00:00 if none ran.
        data.ID_CALL_IDLE_TIME!!.text = getElapsedTimeText(data.mDurationTime)
    }

    val adapter: ScreenAreaAdapter? get() {
        return data.adapter
    }

    /**
     * Each unit is taken from the total and then wrapped. For example, 3 725 000 ms gives 1 h, 62
     * % 60 = 2 min and 3725 % 60 = 5 s, which prints "01:02:05". Hours wrap at 24, so 25 hours
     * prints "01:00:00".
     */
    fun getElapsedTimeText(elapsedTime: Long): String {

        val hours = TimeUnit.MILLISECONDS.toHours(elapsedTime) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedTime) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedTime) % 60

        var elapsedTimeText = String.format("%02d:%02d:%02d", hours, minutes, seconds)

        return elapsedTimeText
    }

    val mainView: CallScreenMainView? get() {
        return data.mainView
    }

    val myFullScreenWrapper: ConstraintLayout? get() {
        return data.myFullScreenWrapper
    }

    /**
     * Returns the surface last passed to setMySurface. This class stores it but never uses it
     * itself.
     */
    fun getMySurface(): Surface? {
        return data.mySurface
    }

    /**
     * newMember and oldMember are only stored here through the setters, for other screen code to
     * read.
     */
    val newMember: CallScreenSelectedMemberData? get() {
        return data.newMember
    }

    val oldMember: CallScreenSelectedMemberData? get() {
        return data.oldMember
    }

    val recyclerView: RecyclerView? get() {
        return data.recyclerView
    }

    val surfaceMyFullScreen: FrameLayout? get() {
        return data.surfaceMyFullScreen
    }

    fun hideComment(comment: String?) {
        // INVISIBLE hides the comment but keeps its space, so the layout does not shift.
        setVisibility(data.tv_comment, View.INVISIBLE)
    }

    val isOwner: Boolean get() {
        return data.isOwner
    }

    /**
     * Fills the launch header from the first non-self member and starts a thumbnail timer if none
     * is running. It returns early when the list is empty or holds only the local user. While the
     * timer runs, later calls refresh only the text.
     */
    fun launchingViewUpdate(call: Call?) {
        ALog.debug(TAG, "launchingViewUpdate()")

        // member 목록을 갱신
        data.memberList = call?.channelWrapper?.getMemberList(false)
        if (data.memberList?.isEmpty() == true) {
            return
        }

        // member 목록의 자신을 지워야한다
        var memberList = data.memberList?.filter {
            it.iuid != data.localId
        }
        // With no other member the launch views are left as they are.
        if (memberList.isNullOrEmpty()) {
            return
        }

        // The name comes from the first non-self member in the channel's list order, not the
        // shuffled order.
        data.ID_MEMBER_NAME_FOR_ONE!!.text = memberList?.get(0)?.nickName

        // Self is included in data.memberList, so the count appears only with three or more
        // members and is cleared otherwise. For example, 3 members shows a count of 2.
        if (data.memberList!!.size > 2) {
            val cntString = mContext.getString(R.string.call_title_count, data.memberList!!.size - 1)
            data.ID_MEMBER_COUNT!!.text = cntString
        } else {
            data.ID_MEMBER_COUNT!!.text = ""
        }

        // The first other member's owner flag chooses both the state string and whether the owner
        // badge shows.
        if (memberList?.get(0)?.isOwner!!) {
            data.ID_MEMBER_STATE_FOR_ONE!!.text = mContext.getString(R.string.main_call_member_count_1d)
            data.ID_MEMBER_OWNER_FOR_ONE!!.visibility = View.VISIBLE

        } else {
            data.ID_MEMBER_STATE_FOR_ONE!!.text = mContext.getString(R.string.namdong_call_connecting)
            data.ID_MEMBER_OWNER_FOR_ONE!!.visibility = View.GONE
        }

        // This guard keeps at most one thumbnail timer alive. stopImageThumbTimer clears the field
        // so a later call can start another.
        if (data.runImageThumb != null) return

        // The schedule runs the first tick at once and then every 2500 ms on the Timer's own
        // background thread. That is why the image load is posted to the main looper below.
        data.runImageThumb = Timer().also {
            it.schedule(object : TimerTask() {
                var pos: Int = 0

                override fun run() {
                    // Each tick fetches the call again by sid and stores it in data.mCall. Members
                    // who joined or left since launch are then picked up. A call that can no
                    // longer be found skips the tick.
                    val tmpCall = CallManager.getInstance(mContext)
                        ?.getCallBySid(call?.sid!!, "")
                        ?: return

                    data.mCall = tmpCall

                    // This reassigns the outer memberList captured from launchingViewUpdate, so
                    // the tick and the method share one variable.
                    memberList = data.mCall?.channelWrapper?.getMemberList(false)?.filter {
                        it.iuid != data.localId
                    }
                    val members = memberList ?: return
                    // The index resets when the list shrank since the last tick. For example, pos
                    // 2 with now only 2 members goes back to 0.
                    if (pos >= members.size) {
                        pos = 0
                    }
                    val member = members.getOrNull(pos) ?: return

                    // pos cycles through the members. With 3 members it goes 0, 1, 2, 0.
                    if (++pos == members.size) {
                        pos = 0
                    }

                    // 썸네일 주소가 없는 경우 return
                    if (TextUtils.isEmpty(member.thumbUrl)) {
                        return
                    }

                    // ImageView changes must run on the main thread, so the load is handed to a
                    // Handler on the main looper.
                    Handler(Looper.getMainLooper()).post {
                        if (members.size >= 2) {
                            GlideManager.loadImg(
                                PTTUtil.getUrlPrefix(member.thumbUrl),
                                data.ID_MEMBER_IMAGE_FOR_ONE,
                                mContext
                            )

                        } else {
                            GlideManager.loadImg(
                                PTTUtil.getUrlPrefix(members[0].thumbUrl),
                                data.ID_MEMBER_IMAGE_FOR_ONE,
                                mContext
                            )
                        }
                    }
                }
            }, 0L, 2500L)
        }
    }

    fun onPause() {
        ALog.debug(this, "onPause()")
    }

    fun onResume() {
        ALog.debug(this, "onResume()")
    }

    fun releaseCallScreen() {
        ALog.debug(this, "releaseCallScreen()")
        // Only the thumbnail timer is stopped here. The elapsed timer keeps running until
        // stopElapsedTimer is called.
        stopImageThumbTimer()

        if (data.mainView != null) {
            // mainView is released before its reference is dropped, so it can free what it holds.
            data.mainView?.releaseMainView()
            data.mainView = null
        }

        if (data.recyclerView != null) {
            data.adapter = null
            data.recyclerView = null
        }

        data.memberList = null
        // Once data.mCall is null, addAdapterMembers needs setCall again before it can look
        // members up.
        data.mCall = null
    }

    fun setCall(mCall: Call?) {
        data.mCall = mCall
    }

    fun setMySurface(surface: Surface?) {
        data.mySurface = surface
    }

    fun setNewMember(member: CallScreenSelectedMemberData?) {
        data.newMember = member
    }

    fun setOldMember(member: CallScreenSelectedMemberData?) {
        data.oldMember = member
    }

    override fun setOnClickListener(listener: View.OnClickListener) {
        // One listener serves both the invite icon and the touch area, so the listener tells them
        // apart by the view it receives.
        setOnClickListener(data.ID_MEMBER_ADD, listener)
        setOnClickListener(data.touchArea, listener)
    }

    fun setOverlayView(isTouch: Boolean, isMirrorOnly: Boolean) {
        ALog.debug(this, "setOverlayView()")

        // The top area is hidden only when isMirrorOnly, isTouch and its current visibility are
        // all true. Every other case shows it. In mirror-only mode, repeated touches therefore
        // toggle it: VISIBLE becomes GONE, and the next touch takes the else branch back to
        // VISIBLE.
        if (isMirrorOnly && data.ll_call_top_area != null && data.ll_call_top_area!!.visibility == View.VISIBLE && isTouch) {
            if (data.ll_call_top_area == null) {
                return
            }

            data.ll_call_top_area!!.visibility = View.GONE

        } else {
            data.ll_call_top_area?.visibility = View.VISIBLE
        }
    }

    /**
     * With no items, the strip is hidden and the float guideline sits at the bottom (guideEnd 0).
     * Otherwise the guideline is inset by video_call_float_bottom, and the float view's Y is
     * passed to mainView's item controller.
     */
    fun setRecyclerViewVisibility() {
        ALog.d(TAG, "setRecyclerViewVisible: " + (data.adapter?.itemCount ?: 0) + " ")

        val childCount = data.adapter?.itemCount ?: 0
        if (childCount < 1) {
            data.recyclerView?.visibility = View.GONE
            val params = (data.floatBottomLine!!.layoutParams as ConstraintLayout.LayoutParams).apply {
                guideEnd = 0
            }
            data.floatBottomLine?.layoutParams = params

        } else {
            data.recyclerView?.visibility = View.VISIBLE
            val params = (data.floatBottomLine!!.layoutParams as ConstraintLayout.LayoutParams).apply {
                guideEnd = mContext.resources.getDimensionPixelSize(R.dimen.video_call_float_bottom)
            }
            data.floatBottomLine?.layoutParams = params
            // y is the guideline's position from the most recent layout pass. For example, y 1500
            // with guideEnd 200 passes 1300.
            val floatBottom = data.floatBottomLine!!.y
            mainView?.itemController?.setFloatViewY(floatBottom - params.guideEnd)
        }
    }

    fun setResolutionView(resolution: String) {
        Log.d(TAG, "setResolutionInfo : resolution $resolution")
        // Only "VHD720" and "VHD1080" show the HD badge. Any other string, including "VVGA" from
        // initView, hides it.
        if (resolution == "VHD720" || resolution == "VHD1080") {
            data.ID_VIDEO_HD?.visibility = View.VISIBLE
        } else {
            data.ID_VIDEO_HD?.visibility = View.GONE
        }
    }

    fun setStartTime(startTime: Long, f: String) {
        ALog.debug(this, "setStartTime() - f: $f, startTime: $startTime")
        // The elapsed timer stays silent while mStartTime is 0 or negative, so a positive start
        // time must be set for ticks to update the text.
        data.mStartTime = startTime
    }

    /**
     * Each block edits the guideline's existing LayoutParams and assigns it back, which makes the
     * view lay out again. In landscape the left, right and top guidelines use the wide gaps. The
     * bottom and grid-top guidelines are the other way round: they use the default gap in
     * landscape and the wide variant in portrait.
     */
    fun setViewByOrientation(isLandscape: Boolean) {
        ALog.debug(this, "setViewByOrientation() $isLandscape")

        (data.leftLine!!.layoutParams as ConstraintLayout.LayoutParams).apply {
            guideBegin = if (isLandscape) {
                mContext.resources.getDimensionPixelSize(R.dimen.video_call_gap_wide)
            } else {
                mContext.resources.getDimensionPixelSize(R.dimen.video_call_gap_default)
            }
            data.leftLine?.layoutParams = this
        }

        (data.rightLine!!.layoutParams as ConstraintLayout.LayoutParams).apply {
            guideEnd = if (isLandscape) {
                mContext.resources.getDimensionPixelSize(R.dimen.video_call_gap_wide)
            } else {
                mContext.resources.getDimensionPixelSize(R.dimen.video_call_gap_default)
            }
            data.rightLine?.layoutParams = this
        }

        (data.topLine!!.layoutParams as ConstraintLayout.LayoutParams).apply {
            guideBegin = if (isLandscape) {
                mContext.resources.getDimensionPixelSize(R.dimen.video_call_top_gap_wide)
            } else {
                mContext.resources.getDimensionPixelSize(R.dimen.video_call_top_gap_default)
            }
            data.topLine?.layoutParams = this
        }

        (data.bottomLine!!.layoutParams as ConstraintLayout.LayoutParams).apply {
            guideEnd = if (isLandscape) {
                mContext.resources.getDimensionPixelSize(R.dimen.video_call_gap_default)
            } else {
                mContext.resources.getDimensionPixelSize(R.dimen.video_call_bottom_gap_wide)
            }
            data.bottomLine?.layoutParams = this
        }

        (data.gridTopLine!!.layoutParams as ConstraintLayout.LayoutParams).apply {
            guideBegin = if (isLandscape) {
                mContext.resources.getDimensionPixelSize(R.dimen.video_call_gap_default)
            } else {
                mContext.resources.getDimensionPixelSize(R.dimen.video_call_grid_gap_wide)
            }
            data.gridTopLine?.layoutParams = this
        }
    }

    fun setWaitView(isVisible: Boolean) {
        ALog.d(TAG, "setWaitView: isVisible $isVisible")

        // The loading view's background must be an AnimationDrawable, otherwise this cast throws.
        // The animation starts and stops together with the wrapper's visibility.
        val loadingAnimation = data.waitLoading!!.background as AnimationDrawable
        if (isVisible) {
            data.waitWrapper?.visibility = View.VISIBLE
            loadingAnimation.start()
        } else {
            data.waitWrapper?.visibility = View.GONE
            loadingAnimation.stop()
        }
    }

    fun showComment(headComment: String?, comment: String?) {
        // Only headComment is written into tv_comment.
        setVisibility(data.tv_comment, View.VISIBLE)
        setText(data.tv_comment, headComment)
    }

    fun showMemberCountView(individual: Int) {
        val memberCount = findViewById(R.id.tv_member) as TextView
        val sfuManager = SFUManager.getInstance(mContext)
        val members = sfuManager?.members
        // The string is formatted with the individual count and SFUManager's member count. The
        // count view is INVISIBLE exactly when there are 2 members and visible for any other size.
        memberCount.text = mContext.getString(R.string.call_profile_group_join, individual, members?.size)

        if (members != null && members.size == 2) {
            memberCount.visibility = View.INVISIBLE

        } else {
            memberCount.visibility = View.VISIBLE
        }

        ALog.debug(this, "showMemberCountView() [$individual]/[${members?.size}]")
    }

    /**
     * Any running timer is cancelled first, so only one elapsed timer ticks at a time. Ticks start
     * at once and repeat every 1000 ms on the Timer thread.
     */
    fun startElapsedTimer(f: String) {
        ALog.debug(this, "[$f] startElapsedTimer()")

        if (data.mElapsedTimer != null) {
            data.mElapsedTimer!!.cancel()
            data.mElapsedTimer!!.purge()
            data.mElapsedTimer = null
        }

        data.mElapsedTimer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    val current = System.currentTimeMillis()
                    // For example, a start of 1 000 000 and a current time of 1 065 000 give 65
                    // 000 ms, which shows "00:01:05".
                    val elapsedTime = current - data.mStartTime
                    ALog.debug(this, "startElapsedTimer() - current: $current, started: ${data.mStartTime}, elapsed: $elapsedTime")

                    if (data.mStartTime > 0) {
                        updateElapsedTime(elapsedTime)
                        // The value is stored for exitView, which shows the final time in the idle
                        // overlay.
                        data.mDurationTime = elapsedTime
                    }
                }
            }, 0, 1000)
        }
    }

    /**
     * The comment and member-state restyle runs only when a timer was actually running. A second
     * call does nothing.
     */
    fun stopElapsedTimer(f: String) {
        ALog.debug(this, "[$f] stopElapsedTimer() [%s]", data.tv_comment?.text)

        if (data.mElapsedTimer != null) {
            data.mElapsedTimer!!.cancel()
            data.mElapsedTimer!!.purge()
            data.mElapsedTimer = null

            // The view changes are posted through mParent because callers may be on any thread.
            mParent.post(Runnable {
                data.tv_comment?.text = data.tv_comment?.text.toString()
                data.tv_comment?.setTextColor(mContext.resources.getColor(R.color.color_ea670f))

                data.ID_MEMBER_STATE_FOR_ONE?.text = mContext.getString(R.string.main_call_end)
                data.ID_MEMBER_STATE_FOR_ONE?.setTextColor(mContext.resources.getColor(R.color.color_ea670f))
            })
        }
    }

    /**
     * Timer.cancel discards future ticks. A tick that is already running may still post one last
     * image load.
     */
    fun stopImageThumbTimer() {
        ALog.debug(this, "stopImageThumbTimer()")

        if (data.runImageThumb != null) {
            data.runImageThumb!!.cancel()
            data.runImageThumb = null
        }
    }

    fun updateElapsedTime(elapsedTime: Long) {
        // Posting through mParent lets the elapsed timer's background thread call this, while the
        // view changes run on the UI thread.
        mParent.post(Runnable {
            val text = getElapsedTimeText(elapsedTime)
            setVisibility(data.tv_comment, View.VISIBLE)
            data.tv_comment?.setText(text)

            ALog.debug(this, "updateElapsedTime() [$text]")
        })
    }

    /**
     * A null call is ignored. The SFUManager counts are read only for the log line. The launch
     * header is refreshed only when isLaunching is true and the local user owns the channel.
     * mainView is updated only while it has not been released.
     */
    fun updateView(call: Call?, isLaunching: Boolean) {
        ALog.debug(this, "updateView()")

        if (call == null) {
            return
        }

        val sfuManager = SFUManager.getInstance(mContext)
        val joinCount = sfuManager?.joinCount
        val memberList = sfuManager?.memberList
        val memberSize = memberList?.size

        ALog.debug(this, "updateView=[%d] memberSize=[%d]", joinCount, memberSize)

        if (isLaunching && data.isOwner) {
            launchingViewUpdate(call)
        }

        // 화상통화 메인화면 업데이트
        if (data.mainView != null) {
            data.mainView?.updateMember(call)
        }
    }
}
