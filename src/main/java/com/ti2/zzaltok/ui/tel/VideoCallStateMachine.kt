/*
 * Updates the video call screen as members join and leave. controlView queues each TelState change
 * on the main looper, then adds or removes that member's surface in the main grid or in the
 * overflow adapter, and refreshes nicknames, member count and the owner icon. Audio-level
 * callbacks from SFUManager start the speaker animation and, through procSpeakerDetect, swap a
 * speaking adapter member into the main view by making two selections. The pending selection lives
 * in screenArea as oldMember/newMember: the first selectMember stores and strokes a view, the
 * second swaps the two views and clears it. context, screenArea and sfuManager are set only by the
 * secondary constructor, so instances must be built through it.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.ti2.mvp.proto.model.json.JSUser
import com.ti2.zzaltok.PTTSettings
import com.ti2.zzaltok.R
import com.ti2.zzaltok.common.ALog
import com.ti2.zzaltok.common.StringUtil
import com.ti2.zzaltok.ui.tel.include.CallScreenSelectedMemberData
import com.ti2.zzaltok.ui.tel.include.VideoCallScreenArea
import com.talrivia.ptt.PTTSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Delegates CoroutineScope to a Dispatchers.Main scope, so the launch in startSpeakerAnimation
 * runs its body on the main thread.
 */
class VideoCallStateMachine() : CoroutineScope by CoroutineScope(Dispatchers.Main) {
    private var resolution= "VVGA"
    /**
     * lazy defers reading PTTSettings until first use, because context is assigned only in the
     * secondary constructor, after the initializers have run.
     */
    private val localId: Long by lazy { PTTSettings.getInstance(context).localId }

    private var sessionListener: PTTSession.SessionListener = object : PTTSession.SessionListener {
        override fun cbGetAudioLevel(session: Any?, level: Int) {
            val user = session as JSUser
            ALog.warning(this, "cbGetAudioLevel() user=[" + user.name + "][" + level + "]")
            if (screenArea.mainView == null) return
            if (!screenArea.mainView!!.isShown) return
            if (screenArea.mainView != null && screenArea.mainView!!.memberCount == 1) return
            startSpeakerAnimation(user.iuid)
        }

        override fun cbReceiveVideoRtp(session: Any?, value: Int) {
            ALog.warning(this, "cbReceiveVideoRtp() user=[" + (session as JSUser).name + "], status=[" + value + "]")
        }

        override fun onNetworkError(session: Any?) {
            ALog.error(this, "onNetworkError() user=[" + (session as JSUser).name + "]")
        }

        override fun onNoRtp(session: Any?, type: Int) {
            ALog.warning(this, "onNoRtp() user=[" + (session as JSUser).name + "], status=[" + type + "]")
        }
    }

    /**
     * Registered with sfuManager each time addSurfaceView reaches a remote member that still has a
     * session. Each callback casts session to JSUser, so any other type throws ClassCastException.
     */
    private var sessionCb: SFUManager.SessionCallback? = object : SFUManager.SessionCallback {
        override fun cbGetAudioLevel(session: Any?, level: Int) {
            val user = session as JSUser
            ALog.warning(this, "cbGetAudioLevel() user=[" + user.name + "][" + level + "]")
            // The checks return early when the main view is absent, not on screen, or holds a
            // single member, because a lone member has no one to swap with.
            if (screenArea.mainView == null) return
            if (!screenArea.mainView!!.isShown) return
            if (screenArea.mainView != null && screenArea.mainView!!.memberCount == 1) return
            startSpeakerAnimation(user.iuid)
        }

        override fun cbReceiveVideoRtp(session: Any?, value: Int) {
            ALog.warning(this, "cbReceiveVideoRtp() user=[" + (session as JSUser).name + "], status=[" + value + "]")
            // The main looper hides the member's loading spinner 1200 ms after video RTP arrives.
            // Only views found in the main view are changed; adapter items are left alone.
            Handler(Looper.getMainLooper()).postDelayed({
                val user = session as JSUser
                ALog.debug(this, "cbReceiveVideoRtp() user=[" + user.name + "] loading gone")
                screenArea.mainView?.getMemberView(user.iuid)?.findViewById<ProgressBar>(R.id.iv_video_loading)?.setVisibility(View.GONE)
            }, 1200)
        }

        override fun onNetworkError(session: Any?) {
            ALog.error(this, "onNetworkError() user=[" + (session as JSUser).name + "]")
        }

        override fun onNoRtp(session: Any?, type: Int) {
            ALog.warning(this, "onNoRtp() user=[" + (session as JSUser).name + "], status=[" + type + "]")
        }
    }

    private lateinit var context: Context
    private lateinit var screenArea: VideoCallScreenArea
    private lateinit var sfuManager: SFUManager

    /**
     * Both !! calls throw if the launcher has no videoCallScreenArea or SFUManager returns no
     * instance.
     */
    constructor(_launcherUI: VideoCallLauncherUI) : this() {
        context = _launcherUI.context
        screenArea = _launcherUI.videoCallScreenArea!!
        sfuManager = SFUManager.getInstance(context)!!

    } // constructor()

    private fun addSurfaceView(iuid: Long, resolution: String) {
        val sessions = sfuManager.sessions
        val connectedCnt = sessions!!.size
        ALog.debug( this,"addSurfaceView() iuid=[%d], resolution=[%s], connectedCnt=[%d]", iuid, resolution, connectedCnt)
        // The duplicate guard makes a repeated TEL_JOIN for a member already in the main view a
        // no-op.
        if (screenArea.mainView?.getMemberView(iuid) != null) {
            ALog.warning( this,"addSurfaceView() iuid=[%d] 이미 MainView에 추가되어 있음", iuid)
            return
        }
        // 2명 이상 연결되면 대기 화면을 끈다
        if (2 <= connectedCnt) {
            // The wait view is hidden only once sessions holds two or more entries, so a call with
            // one connection keeps the waiting screen and its thumbnail timer.
            screenArea.stopImageThumbTimer()
            screenArea.setWaitView(false)
        }
        // A true result ends the join here. That happens when the member is the local user, or
        // when the local surface does not exist yet, in which case the remote member is not added.
        val isControl = controlMySurfaceView(iuid, resolution)
        if (isControl) {
            return
        }
        val member = sfuManager.getMember(iuid)
        // A null member means the session ended between the queued join and now. Every remaining
        // member is logged for diagnosis.
        if (member == null) {
            ALog.debug( this,"참여자 iuid=[%d] 세션이 종료되었습니다.", iuid)
            for (j in sfuManager.memberList.indices) {
                ALog.warning( this,"참여자 name=[%s] iuid=[%d] 세션이 종료되었습니다.", sfuManager.memberList[j].name, iuid)
            }
            return
        }
        if (sessionCb != null) {
            sfuManager.setSessionCallback(sessionCb!!)
        }
        initRotation()
        // The main grid takes at most four members. With three there, the newcomer leaves the
        // adapter and goes into the main view. With four, it goes into the adapter and the list
        // scrolls to position 0 to show it.
        if ((screenArea.mainView?.memberCount ?: 0) < 4) {
            screenArea.adapter?.removeMember(iuid)
            screenArea.setRecyclerViewVisibility()
            screenArea.mainView?.addSurfaceView(member)
        } else {
            screenArea.adapter?.addSurfaceView(member)
            screenArea.recyclerView?.scrollToPosition(0)
        }
    } // addSurfaceView()

    private fun changeScreenViewMember(oldView: CallScreenSelectedMemberData?, newView: CallScreenSelectedMemberData?) {
        ALog.debug( this,"changeScreenViewMember()")
        // mainView 변경
        var mainView = oldView
        var listView = newView
        // Normalizes the pair so mainView is whichever selection sits in the main view, whatever
        // order the caller passed. oldView must be non-null or this throws.
        if (!mainView!!.isMainView()) {
            mainView = newView
            listView = oldView
        }

        val mainViewHub = mainView!!.selectedView
        val listViewHub = listView!!.selectedView

        val mainData = mainView.member
        val listData = listView.member

        // MainView의 SurfaceView를 제거
        val isChangeSurfaceView: Boolean = mainView.detachSurfaceView()
        changeView(mainViewHub, mainData, listData, listView.detachSurfaceView())
    } // changeScreenViewMember()

    /**
     * Removes the main member's surface from the main view. When the list member's surface was
     * detached, it rebinds the hub to that member and adds its surface. The adapter then swaps the
     * two members' data.
     */
    private fun changeView(mainViewHub: CallScreenMemberView, mainData: CallScreenMemberData?, listData: CallScreenMemberData?, isChangeSurfaceView: Boolean) {
        ALog.debug( this,"changeView() mainMember=[" + mainData?.user?.name + "] listMember[" + listData?.user?.name + "], pos[" + listData?.position + "]")
        // mainView에서 Member 변경
        if (screenArea.mainView != null) {
            screenArea.mainView?.removeSurfaceView(mainData!!.user.iuid) //old
            // Surface 교환시 새로 추가해 줌
            if (isChangeSurfaceView) {
                mainViewHub.changeUser(listData!!, listData.isCallOwner!!, sfuManager.isGroup)
                screenArea.mainView?.addSurfaceView(listData.user)
            }
        }
        val adapterMember = screenArea.adapter?.setMember(mainData!!, listData!!)
        if (adapterMember == null) {
            ALog.warning( this,"adapterMember is null")
            return
        }

        // The member leaving the main view goes to the end of the list if it has not entered
        // (isEnter false), otherwise to the front. A null adapter result returns before this step.
        val member = sfuManager.getMember(mainData?.user!!.iuid)
        if (!member!!.isEnter) {
            screenArea.adapter?.gotoLastPosition(adapterMember)
        } else {
            screenArea.adapter?.gotoFirstPosition(adapterMember)
        }
        screenArea.adapter?.notifyDataSetChanged()
    } // changeView()

    /**
     * The return value tells addSurfaceView whether to stop. A non-empty resolution updates the
     * resolution label before anything else.
     */
    private fun controlMySurfaceView(iuid: Long, resolution: String?): Boolean {
        ALog.debug( this,"controlMySurfaceView() iuid=[$iuid]")
        if (resolution != null && 0 < resolution.length) {
            screenArea.setResolutionView(resolution)
        }
        val layout = sfuManager.getSurfaceView(localId) ?: return true
        if (iuid == localId) {
            // An owner's own surface goes into the full-screen container. A non-owner's goes into
            // the main view's own slot, and its surface is handed to screenArea.
            if (screenArea.isOwner) {
                screenArea.surfaceMyFullScreen?.addView(layout)
                ALog.debug( this,"controlMySurfaceView() resolution=[" + resolution + "] surfaceMyFullScreen=[" + screenArea.surfaceMyFullScreen + "]")
            } else {
                screenArea.setMySurface(layout.mySurfaceView?.surface)
                initMyView(layout, resolution)
            }
            return true
        } else {
            // When the first remote member arrives and the main view's own slot is still empty,
            // the local surface moves out of full screen into the grid. The full-screen wrapper is
            // then hidden, and false lets the remote join continue.
            val mainMemberData = screenArea.mainView?.myView?.member
            if (mainMemberData == null) {
                screenArea.surfaceMyFullScreen?.removeView(layout)
                initMyView(layout, resolution)
                screenArea.myFullScreenWrapper?.visibility = View.GONE
            }
            return false
        }
    } // controlMySurfaceView()

    private fun initMyView(layout: MySurfaceLayout, resolution: String?) {

        ALog.debug( this,"initMyView()")
        val member = sfuManager.getMember(localId)
        val nickName = member!!.nickName
        // This local shadows the parameter, so the member data carries sfuManager.resolution. The
        // avatar label is the first character of the upper-cased nickname.
        val resolution = sfuManager.resolution
        val data = CallScreenMemberData(member, StringUtil.getFirstCharacter(nickName.uppercase(Locale.getDefault())), resolution = resolution)
        screenArea.mainView?.myView?.let { mainMember ->
            mainMember.initUser(data, member.isOwner, sfuManager.isGroup)
        }
        screenArea.mainView?.myView?.member?.surface = layout
        screenArea.mainView?.addMySurfaceView(layout)
    } // initMyView()

    /**
     * Sets every main-view hub's rotation to -1 before the grid changes membership.
     */
    private fun initRotation() {

        screenArea.mainView?.memberViews?.forEach { (iuid, hub) ->
            hub.setRotation(-1)
        }
    }

    private fun procSpeakerDetect(user: CallScreenMemberData) {
        // The !! requires an adapter. The early return limits this to members listed in the
        // adapter; a member already in the main view gives a negative position.
        val pos: Int = screenArea.adapter?.getItemPosition(user.user.iuid)!!
        ALog.debug( this,"procSpeakerDetect() pos[" + pos + "], name=[" + user.user.name + "]")
        if (pos < 0) return
        // A temporary view carries the speaker's data into selectMember. Selecting the main view's
        // previous member view next completes the pair, so selectMember swaps the speaker into the
        // main view.
        val hub = CallScreenMemberView(context)
        hub.member = user
        ALog.debug( this,"procSpeakerDetect() CallScreenMemberView[" + pos + "], name=[" + hub.member?.user?.name + "]")
        selectMember(hub)
        val oldView = screenArea.mainView?.getOldMemberView()
        if (oldView == null) {
            ALog.debug( this,"procSpeakerDetect() oldView is null")
            return
        }
        selectMember(oldView)
        screenArea.mainView?.setRunningAnimationIuid(-1, "procSpeakerDetect()")
    } // procSpeakerDetect()

    private fun removeSurfaceView(iuid: Long) {
        ALog.debug( this,"removeSurfaceView() iuid=[$iuid]")
        // The local user's surface is released and removed from its own slot, and the method
        // returns before any grid or adapter handling.
        if (iuid == localId) {
            val local = sfuManager.releaseVoip(iuid, false)
            screenArea.mainView?.myView?.removeView(local)
            return
        }
        // Clears a pending selection that points at the leaving member, so a later selectMember
        // cannot swap with a removed view.
        if (screenArea.oldMember != null) {
            if (screenArea.oldMember?.member!!.user.iuid == iuid) {
                screenArea.oldMember?.setStrokeMemberData(false, "멤버퇴장 시 remove하기 전에 stroke 해제")
                screenArea.setOldMember(null)
            }
        }
        // A member in the main view is first added back to the adapter and then removed from the
        // main view. With one member left the highlight stroke is hidden; with none the wait view
        // returns.
        if (screenArea.mainView != null && screenArea.mainView!!.isMainView(iuid)) {
            //어댑터에 추가하라
            val plist = listOf(iuid)
            screenArea.addAdapterMembers(plist)
            screenArea.mainView?.setRelease(iuid)
            screenArea.mainView?.removeSurfaceView(iuid)
            initRotation()
            if (screenArea.mainView != null && screenArea.mainView!!.memberCount == 1) {
                //멤버가 한 명이면 stroke를 꺼줌
                screenArea.mainView?.itemController?.firstItem?.memberView?.findViewById<RelativeLayout>(R.id.ll_video_stroke)?.setVisibility(View.GONE)
            } else if (screenArea.mainView!!.memberCount == 0) {
                screenArea.setWaitView(true)
            }
        } else {
            if (screenArea.adapter != null) {
                screenArea.adapter?.setRelease(iuid)
                screenArea.adapter?.removeSurfaceView(iuid)
            }
        }
        // localId returned earlier, so the second argument is false here.
        sfuManager.releaseVoip(iuid, iuid == localId)
    } // removeSurfaceView()

    private fun selectMember(view: View?) {
        ALog.debug( this,"onClickMember() view[" + view + "]")
        //첫번째 선택인경우
        if (screenArea.oldMember == null) {
            // On the first selection the view is only stored and stroked. The cast throws if the
            // view is not a CallScreenMemberView.
            screenArea.setOldMember(CallScreenSelectedMemberData(screenArea, view as CallScreenMemberView))
            screenArea.oldMember?.setStrokeMemberData(true, "첫번째 아이템 선택")
            return
        }
        // On the second selection both strokes are cleared, the two views are swapped, and the
        // pending selection is reset so the next call starts a new pair.
        screenArea.setNewMember(CallScreenSelectedMemberData(screenArea, view as CallScreenMemberView))
        screenArea.oldMember!!.setStrokeMemberData(false, "선택한 멤버 교체 후 해제 oldView")
        screenArea.newMember!!.setStrokeMemberData(false, "선택한 멤버 교체 후 해제 newView")
        changeScreenViewMember(screenArea.oldMember, screenArea.newMember)
        screenArea.setOldMember(null)
    } // selectMember()

    private fun setOwnerVisible(isVisible: Boolean) {
        // If the local user owns the call, the icon goes on its own view. Otherwise it goes on the
        // owner's main-view member view, and nothing changes when the owner is only in the
        // adapter.
        if (sfuManager.isOwner) {
            screenArea.mainView?.myView?.setOwnerIcon(isVisible)
        } else {
            screenArea.mainView?.getMemberView(sfuManager.ownerIuid)?.setOwnerIcon(isVisible)
        }
    }

    private fun startSpeakerAnimation(iuid: Long) {
        // The coroutine does the swap for adapter members, while the posted runnable starts the
        // level animation 150 ms later on the main view.
        launch {
            if (screenArea.mainView == null) return@launch

            if (screenArea.adapter != null) {
                val item: CallScreenMemberData? = screenArea.adapter?.getItem(iuid)
                if (item != null) {
                    procSpeakerDetect(item)
                }
            }
        }
        // 약간 딜레이를 준 후 애니메이션 시작한다
        screenArea.mainView?.postDelayed({
            screenArea.mainView?.onAudioLevel(iuid)
        }, 150)

    }

    fun controlView(_iuid: Long, _resolution: String, _state: TelState) {
        ALog.debug( this,"controlView() _iuid=[" + _iuid + "] _state=[" + _state + "]")

        // A zero delay still queues the work on the main looper, so it runs after the current
        // message, whichever thread called.
        Handler(Looper.getMainLooper()).postDelayed({

            when (_state) {
                TelState.TEL_JOIN -> addSurfaceView(_iuid, _resolution)
                // When a leaving member is in the main view and the adapter has an online item,
                // the two are swapped first, so the main view is refilled before removal. The
                // leaving member's status is set to 9 before the swap.
                TelState.TEL_RELEASE -> {
                    val hubLeader :CallScreenMemberView?= screenArea.mainView?.getMemberView(_iuid)
                    if(hubLeader != null){
                        val pair = screenArea.adapter?.onlineItem
                        if(pair != null){
                            //퇴장하는놈
                            val realLeader = CallScreenSelectedMemberData(screenArea,hubLeader)
                            val onlineView : CallScreenMemberView = pair.view!!
                            val online = CallScreenSelectedMemberData(screenArea,onlineView)
                            realLeader.member?.user?.status = 9
                            changeScreenViewMember(realLeader,online)
                        }
                    }
                    removeSurfaceView(_iuid)
                }
                else ->{}
            }
            // The nickname, member count and owner-icon refresh runs after every state, including
            // states with no branch of their own.
            screenArea.mainView?.setNickName()
            screenArea.showMemberCountView(sfuManager.joinCount)
            setOwnerVisible(sfuManager.isGroup)

        }, 0)
    } // controlView()

} // class VideoCallStateMachine
