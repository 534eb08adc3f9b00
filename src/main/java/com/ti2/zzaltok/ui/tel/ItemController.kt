/*
 * Keeps a two-by-two grid of member tiles and one floating tile on a call screen, and drives their
 * MotionLayout transitions so that one tile fills the screen while another sits small on top. The
 * secondary constructor binds the five ItemObjects to their views and gives every member view one
 * shared touch listener. addMember, removeMember and addOrRemove are the entry points. Each either
 * re-lays out the grid at once (addMemberView or removeMemberView, then resetTransitions) or first
 * collapses the floating tile and finishes the work in a transition callback. The isExpanded flags
 * and the visibility of each tile are the shared state that picks every path. setOrientation must
 * run on each orientation change so that portrait or landscape constraint sets are used.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.GridLayout
import kotlin.math.abs

import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener

import com.ti2.zzaltok.R
import com.ti2.zzaltok.common.ALog

/**
 * Only the secondary constructor assigns the lateinit fields, so an instance built with the empty
 * primary constructor throws on its first access to any of them.
 */
class ItemController() {

    private val TAG = ItemController::class.java.simpleName

    private val MOVE_CHECK = 15
    /**
     * ZERO and ONE serve both as translationZ layer values and as zero progress or zero
     * translation; onTransitionCompleted compares the floating tile's translationZ to ONE exactly,
     * so it must be set to exactly ONE to count as the top layer.
     */
    private val ZERO= 0.0F
    private val ONE = 1.0F

    private lateinit var mainScreenView: CallScreenMainView
    private lateinit var mainView: View
    private lateinit var gridView: GridLayout

    /**
     * Display rotation in degrees, written only by setRotation; it stays 0 until setOrientation
     * has run once.
     */
    private var rotation = 0.0F

    /**
     * isPortrait reads this value; assigning it directly, without setOrientation, leaves tile
     * layouts and transitions in the old orientation.
     */
    var screenOrientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * The floating tile; it is readable from outside and assigned only in the secondary
     * constructor.
     */
    lateinit var floatItem: ItemObject
        private set
    /**
     * Indexed as [row][col] with two rows and two columns; a tile's visibility is what marks its
     * slot as taken.
     */
    private lateinit var itemList: Array<Array<ItemObject>>

    // touch listener
    private var dx = 0F
    /**
     * dx and dy hold the raw pointer position at ACTION_DOWN, and vx and vy the view's position
     * then; all five member views share these fields through the one touch listener.
     */
    private var dy = 0F
    private var vx = 0F
    private var vy = 0F
    /**
     * Set on every ACTION_MOVE, and read and cleared in onTouchUpView, so a drag never also counts
     * as a tap.
     */
    private var isMoved = false


    /**
     * Used by the two-argument expandCollapse only when at most one grid tile is visible. On
     * completion it shows the edge of whichever tile ended on top: the floating tile if its Z is
     * ONE, else firstItem. startTransitionZ hid both edges before the swap started.
     */
    private val listener = object : TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            ALog.debug(this, "onTransitionStarted()")
        }

        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            ALog.debug(this, "onTransitionCompleted()")
            if(floatItem.translationZ() == ONE) {
                floatItem.edgeVisible(true)
            } else {
                firstItem.edgeVisible(true)
            }
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            ALog.debug(this, "onTransitionTrigger()")
        }
    }

    /**
     * Set on the four grid MotionLayouts in the constructor; on completion it clears the running
     * animation id by passing -1. expandCollapse later replaces a layout's listener with null or
     * another one, so after a swap a grid tile may no longer report here.
     */
    private val motionListener = object : TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        }

        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            ALog.debug(this, "onTransitionCompleted()")
            mainScreenView.setRunningAnimationIuid(-1, "onTransitionCompleted()")
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        }
    }

    /**
     * The view must be a CardView whose tag is an ItemObject, or the casts throw. A null event is
     * consumed without action.
     */
    private val onTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if(event == null) return true

            val layout = v as CardView
            val item = layout.tag as ItemObject
            val member = item.member
            val tag = "[${member?.user?.name}]"
            ALog.debug(this, "onTouch() member=$tag translationZ=[${layout.translationZ}]")
            val isExpanded = item.isExpanded

            // Returning false passes the event on for an expanded tile at Z zero, which is the
            // full-size tile lying underneath, and whenever no grid tile is visible.
            if((isExpanded && layout.translationZ == ZERO) || getVisibleItemSize()==0) return false

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dx = event.rawX
                    dy = event.rawY
                    @Suppress("DEPRECATION")
                    vx = layout.x
                    @Suppress("DEPRECATION")
                    vy = layout.y
                }

                MotionEvent.ACTION_MOVE -> {
                    @Suppress("DEPRECATION")
                    if(!isExpanded && getVisibleItemSize() > 0) {

                        val newX = vx + (event.rawX - dx)
                        val newY = vy + (event.rawY - dy)

                        // The horizontal clamp uses the floating MotionLayout's width. For
                        // example, with a width of 1080, a tile 300 wide and newX 900, the tile is
                        // placed at 780.
                        if(newX < 0F ) {
                            @Suppress("DEPRECATION")
                            layout.x = 0F
                        } else  {
                            if(newX + layout.width > mainView.findViewById<MotionLayout>(R.id.motion_float).width) {
                                @Suppress("DEPRECATION")
                                layout.x = (mainView.findViewById<MotionLayout>(R.id.motion_float).width- layout.width).toFloat()
                            } else {
                                layout.x = newX
                            }
                        }

                        // The vertical clamp uses the grid's height rather than the floating
                        // layout's height.
                        if(newY < 0F ) {
                            layout.y = 0F
                        } else {
                            if(newY + layout.height> mainView.findViewById<GridLayout>(R.id.grid).height) {
                                layout.y = (mainView.findViewById<GridLayout>(R.id.grid).height- layout.height).toFloat()
                            } else {
                                layout.y = newY
                            }
                        }
                    }
                    // Treated as a drag when the summed absolute X and Y offset from ACTION_DOWN
                    // passes 15 px. For example, +10 x and +10 y gives 20 and counts as a drag.
                    // Opposite moves do not cancel out: +20 x and −20 y gives 40, so that also
                    // counts as a drag.
                    isMoved = (abs(event.rawX - dx) + abs(event.rawY - dy)) > MOVE_CHECK
                }
                MotionEvent.ACTION_UP -> {
                    // ACTION_CANCEL and other actions fall through here and are still consumed by
                    // the return below.
                    onTouchUpView(v)
                }
            }
            return true
        }
    }

    /**
     * Throws if mainScreenView.mainView is null. Each grid tile gets the row and col of its own
     * itemList slot, and addMemberView and removeMemberView use these to find neighbours in the
     * same row or column.
     */
    constructor(mainScreenView: CallScreenMainView) : this() {

        this.mainScreenView = mainScreenView
        this.mainView = mainScreenView.mainView!!
        this.gridView = mainView.findViewById(R.id.grid)

        this.floatItem = ItemObject()
        this.floatItem.set(
            mainView.findViewById(R.id.motion_float),
            mainView.findViewById(R.id.id_surface_float),
        )

        // Two rows of two tiles, bound to the views just below.
        itemList = Array(2) { Array(2) { ItemObject() }  }

        itemList[0][0].set(
            mainView.findViewById(R.id.motion1),
            mainView.findViewById(R.id.id_surface_1),
            mainView.findViewById(R.id.id_text_1),
            0,
            0
        )

        itemList[0][1].set(
            mainView.findViewById(R.id.motion2),
            mainView.findViewById(R.id.id_surface_2),
            mainView.findViewById(R.id.id_text_2),
            0,
            1
        )

        itemList[1][0].set(
            mainView.findViewById(R.id.motion3),
            mainView.findViewById(R.id.id_surface_3),
            mainView.findViewById(R.id.id_text_3),
            1,
            0
        )

        itemList[1][1].set(
            mainView.findViewById(R.id.motion4),
            mainView.findViewById(R.id.id_surface_4),
            mainView.findViewById(R.id.id_text_4),
            1,
            1
        )

        // The nullable lookups skip any MotionLayout that is missing.
        mainView.findViewById<MotionLayout?>(R.id.motion1)?.setTransitionListener(motionListener)
        mainView.findViewById<MotionLayout?>(R.id.motion2)?.setTransitionListener(motionListener)
        mainView.findViewById<MotionLayout?>(R.id.motion3)?.setTransitionListener(motionListener)
        mainView.findViewById<MotionLayout?>(R.id.motion4)?.setTransitionListener(motionListener)

        // All five member views share one listener, and with it the drag fields.
        mainView.findViewById<CallScreenMemberView>(R.id.id_surface_1).setOnTouchListener(onTouchListener)
        mainView.findViewById<CallScreenMemberView>(R.id.id_surface_2).setOnTouchListener(onTouchListener)
        mainView.findViewById<CallScreenMemberView>(R.id.id_surface_3).setOnTouchListener(onTouchListener)
        mainView.findViewById<CallScreenMemberView>(R.id.id_surface_4).setOnTouchListener(onTouchListener)
        mainView.findViewById<CallScreenMemberView>(R.id.id_surface_float).setOnTouchListener(onTouchListener)

        // The floating tile starts above the grid, with the portrait switch transition selected.
        floatItem.translationZ(ONE)
        floatItem.motionView.setTransition(R.id.switch_portrait)
    }

    /**
     * Reached from addMember when exactly one grid tile is visible and the floating tile is
     * expanded. The call leaves floatItem.isExpanded false and firstItem.isExpanded true. Once the
     * floating layout's transition completes, only addSurfaceView is called; no grid slot is
     * filled here.
     */
    private fun addMemberAfterTransition(member: CallScreenMemberData) {
        ALog.debug(TAG, "addMemberAfterTransition: member=[${member.user.name}]")
        val transitionListener = object : TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange( motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                mainScreenView.addSurfaceView(member.user)
            }

            override fun onTransitionTrigger( motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }
        }
        expandCollapse(floatItem, firstItem, transitionListener)
    }

    /**
     * Called before the new tile is made visible, so the count is the number of tiles already
     * shown. Because getEmptyItem fills [1][0] right after [0][0], the one-tile case usually
     * widens firstItem without moving its row.
     */
    private fun addMemberView(item: ItemObject) {
        when(getVisibleItemSize()) {
            1 -> {
                with(firstItem) {
                    if(this.row == item.row) {
                        setMoveRowAndWiden()
                    } else {
                        setWiden()
                    }
                }
                item.setWiden()
            }
            // Example: with [0][0] and [1][0] shown and [0][1] being added, the row partner [0][0]
            // is visible. The new tile and [0][0] go to default size, and [1][0] widens alone in
            // its row.
            2 -> {
                val anotherItem = itemList[item.row][if (item.col == 0) 1 else 0]
                if (anotherItem.isVisible) {
                    item.setDefault()
                    anotherItem.setDefault()
                    getVisibleItem().filter { it != anotherItem }.forEach {
                        it.setWiden()
                    }
                } else {
                    item.setWiden()
                    getVisibleItem().forEach {
                        it.setDefault()
                    }
                }
            }
            3 -> {
                itemList.flatten().forEach {
                    it.setDefault()
                }
            }
            // No grid tile exists yet, so only the floating tile's edge is restored, after a 500
            // ms delay on the main looper.
            0 -> {
                item.setDefault()
                Handler(Looper.getMainLooper()).postDelayed({
                    floatItem.edgeVisible(true)
                }, 500)
            }
        }
        item.visibility(View.VISIBLE)

        // With three or four tiles the grid keeps its group transitions and no reset is done.
        if(getVisibleItemSize() < 3) {
            resetTransitions(false)
        }
    }

    /**
     * startTransitionZ must run first so that the tile about to be on top already has the higher
     * Z; a completion listener is needed only when at most one grid tile is visible.
     */
    private fun expandCollapse(expandedItem: ItemObject, collapsedItem: ItemObject) {
        ALog.debug(TAG, "expandCollapse: ")
        startTransitionZ()
        expandCollapse(expandedItem, collapsedItem, if(getVisibleItemSize() > 1) null else listener)
    }

    /**
     * The edge is restored in a post to the main looper after completion rather than inside the
     * callback itself.
     */
    private fun expandCollapseFloat() {
        ALog.debug(TAG, "expandCollapseFloat: ")
        expandCollapseFloat(object : TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange( motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                ALog.debug(TAG, "expandCollapseFloat()")
                Handler(Looper.getMainLooper()).post {
                    floatItem.edgeVisible(true)
                }
            }

            override fun onTransitionTrigger( motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })
    }

    /**
     * Searches column by column: [0][0], [1][0], [0][1], [1][1]. Returns null when all four tiles
     * are visible.
     */
    private fun getEmptyItem(): ItemObject? {
        ALog.debug(TAG, "getEmptyItem()")
        for(col in 0..1) {
            for(row in 0..1) {
                if(!itemList[row][col].isVisible) {
                    ALog.debug(TAG, "getEmptyItem() $row $col")
                    return itemList[row][col]
                }
            }
        }
        return null
    }

    /**
     * Rotation values other than the four Surface constants, or a null display, leave the stored
     * degrees unchanged.
     */
    private fun setRotation() {
        val rotation = (mainScreenView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.rotation
        when(rotation) {
            Surface.ROTATION_0 -> {
                this.rotation = 0.0F
            }
            Surface.ROTATION_90 -> {
                this.rotation = 90.0F
            }
            Surface.ROTATION_180 -> {
                this.rotation = 180.0F
            }
            Surface.ROTATION_270 -> {
                this.rotation = 270.0F
            }
        }
        ALog.debug(this, "getRotation() [${this.rotation}]")
    }

    /**
     * Scans row by row, [0][0], [0][1], [1][0], [1][1], which differs from getEmptyItem's column
     * order. Falls back to [0][0] when no tile is visible.
     */
    val firstItem: ItemObject
        get() {
            val first = itemList.flatten().filter { it.isVisible }
            if(first.isEmpty())
                return itemList.first().first()
            else
                return first[0]
        }

    /**
     * Matches by iuid among the grid tiles only; the floating tile is never returned here.
     */
    fun getItem(member: CallScreenMemberData): ItemObject? {
        ALog.debug(TAG, "getItem() - id : ${member.user.iuid}/${member.user.name}")
        itemList.flatten().forEach {
            if(it.member?.user?.iuid == member.user.iuid) {
                return it
            }
        }
        return null
    }

    /**
     * Unlike the overload above, this one also checks the floating tile, but only after every grid
     * tile.
     */
    fun getItem(iuid: Long): ItemObject? {
        ALog.debug(TAG, "getItem() - id : $iuid")
        itemList.flatten().forEach {
            if(it.member?.user?.iuid == iuid) {
                return it
            }
        }

        if(floatItem.member?.user?.iuid == iuid) {
            return floatItem
        }

        return null
    }

    /**
     * Degrees last stored by setRotation.
     */
    fun getRotation(): Float {
        return rotation
    }

    /**
     * Builds a new row-major list on each call; the floating tile is never counted.
     */
    fun getVisibleItem() : List<ItemObject> {
        return itemList.flatten().filter { it.isVisible }
    }

    fun getVisibleItemSize(): Int {
        return getVisibleItem().size
    }

    private fun isPortrait() : Boolean {
        return (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * A tap on the floating tile with one grid tile swaps the two when the floating tile is small,
     * and with two or more grid tiles it toggles the floating tile's group transition. A tap on a
     * small grid tile while it is the only one visible swaps it with the floating tile, which is
     * read back from its view's tag. Any other tap does nothing.
     */
    private fun onTouchUpView(view: View) {
        ALog.debug(this, "onActionUpView() isMoved=[$isMoved]")
        if(isMoved) {
            isMoved = false
            return
        }

        val item = view.tag as ItemObject
        when {
            view.id == com.ti2.whowho.zzaltok.R.id.id_surface_float -> {
                when {
                    getVisibleItemSize() == 1 && !item.isExpanded -> {
                        expandCollapse(firstItem, item)
                    }
                    getVisibleItemSize() > 1 -> {
                        expandCollapseFloat()
                    }
                }
            }
            getVisibleItemSize() == 1 && !item.isExpanded -> {
                val floatView = mainView.findViewById<CallScreenMemberView>(R.id.id_surface_float)
                val floatItem = floatView.tag as ItemObject
                expandCollapse(floatItem, item)
            }
        }
    }

    /**
     * expandCollapseFloat flips floatItem.isExpanded to false at once, so when removeMember runs
     * again on completion it skips the deferral branch and removes the tile.
     */
    private fun removeMemberAfterTransition(iuid: Long) {
        ALog.debug(TAG, "removeMemberAfterTransition: ")
        expandCollapseFloat(object : TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange( motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                ALog.debug(TAG, "onTransitionChange()")
                removeMember(iuid)
                Handler(Looper.getMainLooper()).post {
                    floatItem.edgeVisible(true)
                }
            }

            override fun onTransitionTrigger( motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })
    }

    /**
     * Called while the tile is still visible, so the count includes it.
     */
    private fun removeMemberView(item: ItemObject) {

        when(getVisibleItemSize()) {
            2 -> {
                getVisibleItem().filter { it != item }.forEach {
                    it.setDefault()
                }
            }
            // Example: with [0][0], [0][1] and [1][0] shown, removing [1][0] finds [1][1] hidden.
            // [0][0] then widens and [0][1] moves row and widens.
            3 -> {
                val anotherColItem = itemList[item.row][if(item.col == 0) 1 else 0]
                if(anotherColItem.isVisible) {
                    anotherColItem.setWiden()

                    getVisibleItem().filter { it != item && it != anotherColItem }.forEach {
                        it.setWiden()
                    }
                } else {
                    val anotherRowItem1 = itemList[if(item.row == 0) 1 else 0][item.col]
                    val anotherRowItem2 = itemList[if(item.row == 0) 1 else 0][if(item.col == 0) 1 else 0]
                    anotherRowItem1.setWiden()
                    anotherRowItem2.setMoveRowAndWiden()
                }
            }
            // With all four shown, only the removed tile's row partner widens to fill the row.
            4 -> {
                itemList[item.row][if(item.col == 0) 1 else 0].setWiden()
            }
        }

        // The tile is hidden only after the layout choice, and resetTransitions(true) then sees
        // the new count.
        item.visibility(View.GONE)
        if(getVisibleItemSize() < 3) {
            resetTransitions(true)
        }
    }

    /**
     * Picks the floating layout's transition by the visible count and orientation, and zeroes the
     * floating tile's translation in the matching collapse set; rebuildScene at the end applies
     * these set changes. removed is true only when called from removeMemberView.
     */
    private fun resetTransitions(removed: Boolean) {
        ALog.debug(TAG, "resetTransitions() getVisibleItemSize ${getVisibleItemSize()}")
        val mainMotionLayout = floatItem.motionView
        val firstLayout = firstItem
        when (getVisibleItemSize()) {
            // With one grid tile, that tile's own layout also gets the switch transition and zero
            // translation, and after a removal its progress is reset to the start.
            1 -> {
                val secondLayout = firstLayout.motionView
                if(isPortrait()) {
                    /*
                     *  집합
                     */
                    mainMotionLayout.setTransition(R.id.switch_portrait)
                    val pSet = mainMotionLayout.getConstraintSet(R.id.portrait_collapse)
                    pSet.setTranslation(floatItem.viewId, ZERO, ZERO)

                    secondLayout.setTransition(R.id.switch_portrait)
                    val aSet = secondLayout.getConstraintSet(R.id.portrait_collapse)
                    aSet.setTranslation(firstLayout.viewId, ZERO, ZERO)

                } else {
                    /*
                     *  집합
                     */
                    mainMotionLayout.setTransition(R.id.switch_landscape)
                    val pSet = mainMotionLayout.getConstraintSet(R.id.landscape_collapse)
                    pSet.setTranslation(floatItem.viewId, ZERO, ZERO)

                    secondLayout.setTransition(R.id.switch_landscape)
                    val aSet = secondLayout.getConstraintSet(R.id.landscape_collapse)
                    aSet.setTranslation(firstLayout.viewId, ZERO, ZERO)
                }
                if(removed) {
                    firstLayout.progress(ZERO)
                }
            }
            // With no grid tile left after a removal, resetViewWaiting restores the floating
            // tile's layering and position.
            0 -> {
                if(isPortrait()) {
                    /*
                     *  집합
                     */
                    mainMotionLayout.setTransition(R.id.switch_portrait)
                    val pSet = mainMotionLayout.getConstraintSet(R.id.portrait_collapse)
                    pSet.setTranslation(floatItem.viewId, ZERO, ZERO)
                } else {
                    /*
                     *  집합
                     */
                    mainMotionLayout.setTransition(R.id.switch_landscape)
                    val pSet = mainMotionLayout.getConstraintSet(R.id.landscape_collapse)
                    pSet.setTranslation(floatItem.viewId, ZERO, ZERO)
                }
                if(removed) {
                    resetViewWaiting()
                }
            }
            else -> {
                if(isPortrait()) {
                    /*
                     *  집합
                     */
                    mainMotionLayout.setTransition(R.id.switch_portrait_group)
                    val pSet = mainMotionLayout.getConstraintSet(R.id.portrait_group_collapse)
                    pSet.setTranslation(floatItem.viewId, ZERO, ZERO)
                } else {
                    /*
                     *  집합
                     */
                    mainMotionLayout.setTransition(R.id.switch_landscape_group)
                    val pSet = mainMotionLayout.getConstraintSet(R.id.landscape_group_collapse)
                    pSet.setTranslation(floatItem.viewId, ZERO, ZERO)
                }

                itemList.flatten().forEach {
                    it.motionView.setTransition(R.id.transition)
                    it.edgeVisible(false)
                }
                gridView.post {
                    floatItem.translationZ(ONE)
                    floatItem.edgeVisible(true)
                    gridView.translationZ = ZERO
                }
            }
        }
        mainMotionLayout.rebuildScene()
    }

    /**
     * Moves the small floating tile and a small firstItem back to the origin before the
     * transitions are rebuilt for the new orientation.
     */
    private fun resetViewByOrientation() {

        ALog.d(TAG, "resetView: ")

        if (!floatItem.isExpanded) {
            floatItem.viewX(ZERO)
            floatItem.viewY(ZERO)
        }
        if (!(firstItem.isExpanded)) {
            firstItem.viewX(ZERO)
            firstItem.viewY(ZERO)
        }

        resetTransitions(false)
    }

    /**
     * The grid is put behind and the floating tile raised, both at the origin; if the floating
     * tile is still expanded it is toggled back.
     */
    private fun resetViewWaiting() {
        val firstItem = firstItem
        gridView.translationZ = ZERO
        firstItem.viewX(ZERO)
        firstItem.viewY(ZERO)
        firstItem.edgeVisible(false)

        floatItem.translationZ(ONE)
        floatItem.edgeVisible(true)
        floatItem.viewX(ZERO)
        floatItem.viewY(ZERO)

        if (floatItem.isExpanded) {
            expandCollapseFloat()
        }
    }

    /**
     * Hides both edges during a swap. If the floating tile is small, the grid is raised above it
     * (Z 1 against 0); otherwise the floating tile is raised.
     */
    private fun startTransitionZ() {
        ALog.debug(this, "startTransitionZ() isTouch=[]")

        floatItem.edgeVisible(false)
        firstItem.edgeVisible(false)

        if (!floatItem.isExpanded) {
            gridView.translationZ = ONE
            floatItem.translationZ(ZERO)
        }
        else if (floatItem.isExpanded) {
            gridView.translationZ = ZERO
            floatItem.translationZ(ONE)
        }
    }

    /**
     * Returns false only when the add is deferred, which happens when one grid tile is visible and
     * the floating tile is expanded. Returns true both when a tile is placed and when all four
     * slots are taken and nothing is added. The member is assigned after the layout is chosen and
     * progress is reset.
     */
    fun addMember(member: CallScreenMemberData): Boolean {
        ALog.debug(this.TAG, "addMember() iuid=[${member.user.iuid}][${member.user.name}], isExpanded=[${floatItem.isExpanded}]")
        val item = getEmptyItem()
        if(item != null) {
            val isAddView = when (getVisibleItemSize()) {
                1 -> {
                    if (floatItem.isExpanded)
                        false
                    else
                        true
                }
                else -> {
                    true
                }
            }
            if (isAddView) {
                addMemberView(item)
            } else {
                addMemberAfterTransition(member)
                return false
            }
            item.progress(ZERO)
            item.visibility(View.VISIBLE)
            item.setMember(member)
        }
        return true
    }

    /**
     * Presence is checked in the grid only, so a member held only by the floating tile goes to
     * addMember.
     */
    fun addOrRemove(member: CallScreenMemberData) {
        ALog.debug(TAG, "addOrRemove() - id : ${member.user.iuid}/${member.user.name}")
        if(this.getItem(member) != null) {
            removeMember(member.user.iuid)
        } else {
            addMember(member)
        }
    }

    /**
     * An unknown iuid is ignored. With two grid tiles and the floating tile expanded, removal
     * waits until the floating tile has collapsed; otherwise the surface is removed, the grid
     * re-laid out, progress reset and the member cleared, in that order.
     */
    fun removeMember(iuid: Long) {
        ALog.debug(TAG, "removeMember() -  iuid = $iuid")
        val item = getItem(iuid) ?: return
        ALog.debug(TAG, "removeMember() -  item = [$item], getVisibleItemSize()=[${getVisibleItemSize()}], isExpanded=[${floatItem.isExpanded}]")
        if(getVisibleItemSize() == 2 && floatItem.isExpanded) {
            removeMemberAfterTransition(iuid)
            return
        }
        item.memberView.removeMainSurfaceView(false)
        removeMemberView(item)
        item.progress(ZERO)
        item.setMember(null)
    }

    /**
     * Keeps the floating tile inside the parent's height. For example, with parentH 1000 and a
     * tile height of 300, dH is 700, so a viewY of 850 becomes 700. Nothing is done when the
     * parent is not taller than the tile.
     */
    fun setFloatViewY(parentH: Float) {
        val dH: Float = parentH.minus(floatItem.memberView.height)
        if(parentH > floatItem.memberView.height &&  floatItem.viewY() > dH) {
            floatItem.viewY(dH)
        }
    }

    /**
     * The order matters: the orientation is stored first because setRotation,
     * resetViewByOrientation and the per-tile calls below all depend on it.
     */
    fun setOrientation(orientation: Int) {
        ALog.debug(TAG, "setOrientation: $orientation ")
        screenOrientation = orientation

        setRotation()
        resetViewByOrientation()
        itemList.flatten().forEach {
            it.isPortrait = isPortrait()
            if(it.isVisible) {
                if (isPortrait()) {
                    it.setPortrait()
                } else {
                    it.setLandscape()
                }
            }
        }
    }

    //<editor-fold desc="animation">
    private fun expandCollapse(expandedItem: ItemObject, collapsedItem: ItemObject, listener: TransitionListener?) {
        // Both layouts' collapse sets get the collapsed tile's current position as translation, so
        // the two tiles animate to and from the same spot. rebuildScene applies these changes
        // before the transitions start. The flags are swapped right away, and afterwards only the
        // expanded tile's layout keeps a listener, which may be null.
        ALog.debug(TAG, "expandCollapse() expandedItem=[${expandedItem.member?.user?.name}] collapsedItem=[${collapsedItem.member?.user?.name}] ")
        val cMotion = collapsedItem.motionView
        val eMotion = expandedItem.motionView

        if(isPortrait()) {
            /*
             *  접기
             */
            val pSet = cMotion.getConstraintSet(R.id.portrait_collapse)
            pSet.setTranslation(collapsedItem.viewId, collapsedItem.viewX(), collapsedItem.viewY())

            val aSet = eMotion.getConstraintSet(R.id.portrait_collapse)
            aSet.setTranslation(expandedItem.viewId, collapsedItem.viewX(), collapsedItem.viewY())

        } else {
            /*
             *  접기
             */
            val pSet = cMotion.getConstraintSet(R.id.landscape_collapse)
            pSet.setTranslation(collapsedItem.viewId, collapsedItem.viewX(), collapsedItem.viewY())

            val aSet = eMotion.getConstraintSet(R.id.landscape_collapse)
            aSet.setTranslation(expandedItem.viewId, collapsedItem.viewX(), collapsedItem.viewY())
        }

        cMotion.rebuildScene()
        eMotion.rebuildScene()

        collapsedItem.isExpanded = true
        expandedItem.isExpanded = false

        // 커진 뷰가 플로팅 뷰일 때는 역순으로 변경. 아니면 정상적 순서로 변경.
        if(expandedItem.viewId == com.ti2.whowho.zzaltok.R.id.id_surface_float) {
            eMotion.transitionToStart()
            cMotion.transitionToStart()
        } else {
            eMotion.transitionToEnd()
            cMotion.transitionToEnd()
        }

        cMotion.setTransitionListener(null)
        eMotion.setTransitionListener(listener)
    }

    /**
     * Not expanded: the group collapse set takes the floating tile's current position, the scene
     * is rebuilt and the transition runs to its end. Expanded: it runs back to its start. The flag
     * is flipped at once, before the animation completes, and completion callbacks depend on this.
     */
    private fun expandCollapseFloat(listener: TransitionListener) {
        val isExpanded = floatItem.isExpanded
        ALog.debug(TAG, "expandCollapseFloat: isExpanded $isExpanded")
        val floatMotion = floatItem.motionView
        floatItem.edgeVisible(false)
        floatMotion.setTransitionListener(listener)

        if (!isExpanded) {
            if(isPortrait()) {
                /*
                 *  집합
                 */
                val pSet = floatMotion.getConstraintSet(R.id.portrait_group_collapse)
                pSet.setTranslation(floatItem.viewId, floatItem.viewX(), floatItem.viewY())
            } else {
                val pSet = floatMotion.getConstraintSet(R.id.landscape_group_collapse)
                pSet.setTranslation(floatItem.viewId, floatItem.viewX(), floatItem.viewY())
            }

            floatMotion.rebuildScene()
            floatMotion.transitionToEnd()
        } else {
            floatMotion.transitionToStart()
        }

        floatItem.isExpanded = !isExpanded
    }
    //</editor-fold>
}
