/*
 * Keeps the member view selected in a video call screen area and its adapter position, where -1
 * means the main view. setData finds the position by the member's iuid and writes it back onto the
 * member. The other methods check that position to decide whether the adapter needs updating.
 */
package com.ti2.zzaltok.ui.tel.include

import com.ti2.zzaltok.common.ALog
import com.ti2.zzaltok.ui.tel.CallScreenMemberData
import com.ti2.zzaltok.ui.tel.CallScreenMemberView
import com.ti2.zzaltok.ui.tel.include.adapter.ScreenAreaAdapter

data class CallScreenSelectedMemberData(var screenArea: VideoCallScreenArea, var selectedView: CallScreenMemberView, var position: Int, var member: CallScreenMemberData? = selectedView.member) {

    fun detachSurfaceView(): Boolean {
        selectedView.detachSurfaceView()
        if(!isMainView()) { screenArea.adapter?.removeSurfaceView(member!!.user.iuid); }
        return true
    }

    fun isMainView():Boolean {
        return (position == -1)
    }

    fun setData(view: CallScreenMemberView) {
        selectedView = view
        member = view.member
        // A member flagged as main view gets -1, so isMainView() returns true. Any other member
        // takes its current adapter index, looked up by iuid.
        position = if(!member?.isMainView!!) { screenArea.adapter?.getItemPosition(member!!.user.iuid)!! } else { -1 }
        selectedView.member?.position = position

        ALog.debug(this, "setData() member=[%s], position=[%d]", member!!.user.name, position)
    }

    fun setStrokeMemberData(isVisible: Boolean, from: String) {
        ALog.debug(this, "setStrokeData() member=[%s], position=[%d], isVisible=[%b] from[%s]", member!!.user.name, position, isVisible, from)

        if(!isMainView()) {
            val itemPosition = screenArea.adapter?.getItemPosition(member!!.user.iuid)!!
            // A negative index from the adapter ends the call here, so neither position nor
            // visibility changes.
            if(itemPosition < 0) return
            position = itemPosition
            screenArea.adapter?.setItemVisible(member!!.user.iuid, position, isVisible)
        }
    }


    constructor(screenArea: VideoCallScreenArea, view: CallScreenMemberView) : this(screenArea, view, -1) {
        setData(view)
    }

}
