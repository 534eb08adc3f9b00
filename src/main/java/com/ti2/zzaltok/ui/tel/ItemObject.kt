/*
 * ItemObject wraps one tile of the call grid: a MotionLayout that hosts a CallScreenMemberView,
 * plus an optional label. It moves the tile by rewriting its GridLayout row and column specs. In
 * portrait a tile can be default, widened, or moved to the other row and widened; in landscape
 * every tile goes into a single row. A set overload must run first, because the views are
 * lateinit. Items made by the two-argument set are floating, and they skip every layout and member
 * change.
 */
package com.ti2.zzaltok.ui.tel

import android.view.View
import android.widget.GridLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout

import com.ti2.zzaltok.common.ALog

class ItemObject {
    private val TAG = this.javaClass.simpleName

    var viewId = 0

    var row = -1
    var col = -1

    var isPortrait = true

    // 1: default, 2: widen, 3: move row and widen
    private var portraitType = -1

    var isExpanded = true

    lateinit var memberView: CallScreenMemberView private set
    lateinit var motionView: MotionLayout
    private var isFloatingItem = false

    private var textView: TextView? = null
    private var param: GridLayout.LayoutParams? = null

    val isVisible: Boolean get() = visibility() == View.VISIBLE

    /**
     * The row always spans 1 with weight 1, and only the column span varies. Reassigning
     * layoutParams makes GridLayout lay the tile out again.
     */
    private fun setParams(r: Int, c: Int, s: Int) {

        if (isFloatingItem) return

        param!!.columnSpec = GridLayout.spec(c, s, 1f)
        param!!.rowSpec = GridLayout.spec(r, 1, 1f)
        motionView.layoutParams = param
    }

    fun set(motionView: MotionLayout, memberView: CallScreenMemberView, textView: TextView, row: Int, col: Int) {
        this.row = row
        this.col = col
        this.motionView = motionView
        this.textView = textView
        this.memberView = memberView
        // The cast assumes the motion view's parent is a GridLayout. Any other parent makes it
        // throw.
        param = motionView.layoutParams as GridLayout.LayoutParams
        viewId = memberView.id
        // Storing this item in the view's tag lets code that holds only the view find its item
        // again.
        memberView.tag = this
    }

    fun set(motionView: MotionLayout, memberView: CallScreenMemberView){
        this.motionView = motionView
        this.memberView = memberView
        // A floating item has no label and no grid params, so it starts collapsed and is flagged
        // for the early returns.
        isExpanded = false
        viewId = memberView.id
        isFloatingItem = true
        memberView.tag = this
    }

    fun setMember(m: CallScreenMemberData?) {

        if (isFloatingItem) return

        memberView.member = m
        if (m == null) textView!!.text = "..."
        else textView!!.text = "USER ${m.user.iuid}"

        // The label text is updated but always left hidden.
        textView!!.visibility = View.GONE
    }

    val member: CallScreenMemberData? get() = memberView.member

    fun edgeVisible(visible: Boolean) {
        memberView.videoEdge.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun getVisibility(): Int = motionView.visibility

    fun visibility(): Int {
        return motionView.visibility
    }

    fun visibility(visibility: Int) {
        motionView.visibility = visibility
    }

    fun viewX(): Float = memberView.x

    fun viewX(value: Float) {
        memberView.x = value
    }

    fun viewY(): Float = memberView.y

    fun viewY(value: Float) {
        memberView.y = value
    }

    fun progress(): Float = motionView.progress

    fun progress(value: Float) {
        motionView.progress = value
    }

    fun translationZ(): Float = memberView.translationZ

    fun translationZ(value: Float) {
        memberView.translationZ = value
    }

    fun setDefault() {

        if (isFloatingItem) return

        ALog.d(TAG, "setDefault: row $row , col $col")
        portraitType = 1
        if (isPortrait) {
            setParams(row, col, 1)
        } else {
            setLandscape()
        }
    }

    fun setMoveRowAndWiden() {
        ALog.d(TAG, "setMoveRowAndWiden: row $row , col $col")

        if (isFloatingItem) return

        portraitType = 3
        if (isPortrait) {
            // Row 0 moves to row 1 and row 1 moves to row 0, keeping the column and spanning 2
            // columns.
            setParams(if (row == 0) 1 else 0, col, 2)
        } else {
            setLandscape()
        }
    }

    fun setWiden() {
        ALog.d(TAG, "setWiden: row $row , col $col")

        if (isFloatingItem) return

        portraitType = 2
        if (isPortrait) {
            // Widening always starts at column 0, so the tile fills both columns of its row.
            setParams(row, 0, 2)
        } else {
            setLandscape()
        }
    }

    fun setLandscape() {
        ALog.d(TAG, "setLandscape: row $row , col $col")

        if (isFloatingItem) return

        // Cell (row 1, col 1) maps to column 3 of row 0, so a two-column grid becomes one row.
        val c = 2 * row + col
        val r = 0
        setParams(r, c, 1)
    }

    fun setPortrait() {
        ALog.d(TAG, "setLandscape: iuid ${memberView.member?.user?.iuid} , portraitType $portraitType")
        if (isFloatingItem) return

        // Because portraitType remembers the last portrait layout, returning from landscape
        // reapplies it.
        when (portraitType) {
            1 -> setDefault()
            2 -> setWiden()
            3 -> setMoveRowAndWiden()
        }
    }
}
