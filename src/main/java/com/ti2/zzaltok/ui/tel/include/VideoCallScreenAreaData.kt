/*
 * Holds, in one mutable record, the state that a video call screen area works with. This covers
 * view and widget references, a local Surface, layout guidelines, two Timer objects with
 * start-time and duration values, the active call, and the member list with its adapter and layout
 * manager. It has no behavior of its own, so other code fills in and reads these properties. Only
 * the Context must be passed at construction. Every other property starts as null, 0L or false, so
 * readers must handle the unset case.
 */
package com.ti2.zzaltok.ui.tel.include

import android.content.Context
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ti2.zzaltok.call.Call
import com.ti2.zzaltok.common.data.MemberObject
import com.ti2.zzaltok.ui.tel.CallScreenMainView
import com.ti2.zzaltok.ui.tel.include.adapter.ScreenAreaAdapter

import java.util.Timer

/**
 * As a data class, its equals, hashCode, toString and copy cover all constructor properties. Each
 * property is a var, so equality and hash change whenever a field is reassigned. Also, copy reuses
 * the same view, timer and call references instead of creating new ones.
 */
data class VideoCallScreenAreaData(
    var context: Context,
    var view: ViewGroup? = null,
    var tv_comment: TextView? = null,
    var mySurface: Surface? = null,
    var surfaceMyFullScreen: FrameLayout? = null,
    var myFullScreenWrapper: ConstraintLayout? = null,
    var oldMember: CallScreenSelectedMemberData? = null,
    var newMember: CallScreenSelectedMemberData? = null,
    var iv_member_type: ImageView? = null,
    var mElapsedTimer: Timer? = null,
    var mStartTime: Long = 0L,
    var mCall: Call? = null,
    var mainView: CallScreenMainView? = null,    // 메인뷰
    var videoViewBottom: LinearLayout? = null,
    var recyclerView: RecyclerView? = null,
    var adapter: ScreenAreaAdapter? = null,
    var memberList: List<MemberObject>? = null,
    var isOwner: Boolean = false,
    var layoutManager: LinearLayoutManager? = null,
    var ID_MEMBER_NAME_FOR_ONE: TextView? = null,
    var ID_MEMBER_COUNT: TextView? = null,
    var ID_MEMBER_STATE_FOR_ONE: TextView? = null,
    var ID_MEMBER_IMAGE_FOR_ONE: ImageView? = null,
    var ID_MEMBER_OWNER_FOR_ONE: ImageView? = null,
    var ID_MEMBER_ADD: ImageView? = null,
    var ID_VIDEO_HD: ImageView? = null,
    var ID_CALL_IDLE: ConstraintLayout? = null,
    var ID_CALL_IDLE_TITLE: TextView? = null,
    var ID_CALL_IDLE_COUNT: TextView? = null,
    var ID_CALL_IDLE_TIME: TextView? = null,
    var ll_call_top_area: RelativeLayout? = null,
    var leftLine: Guideline? = null,
    var rightLine: Guideline? = null,
    var topLine: Guideline? = null,
    var bottomLine: Guideline? = null,
    var gridTopLine: Guideline? = null,
    var touchArea: View? = null,
    var waitWrapper: LinearLayout? = null,
    var waitLoading: ImageView? = null,
    var floatBottomLine: Guideline? = null,
    var localId: Long = 0L,
    var runImageThumb: Timer? = null,
    var mDurationTime : Long = 0L
)
