/*
 * Drives the horizontal strip of call participant tiles, keeping one CallScreenMemberData per
 * remote member in display order and binding each to a card-shaped CallScreenMemberView. setItems
 * must run before the first layout because it stores the Context that onCreateViewHolder
 * dereferences. A member's user.status picks the tile's look: 2 for members loaded by setItems, 1
 * once addSurfaceView moves them to the front, 9 after setRelease or removeSurfaceView. Members
 * are found by user.iuid through getItemPosition. Some mutators refresh the view themselves, while
 * setItems, addMember, setMember, gotoFirstPosition, gotoLastPosition, setItemVisible and
 * setRelease leave notifying to the caller.
 */
package com.ti2.zzaltok.ui.tel.include.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ti2.zzaltok.PTTSettings
import com.ti2.zzaltok.R
import com.ti2.zzaltok.common.ALog
import com.ti2.zzaltok.common.DisplayUtil
import com.ti2.zzaltok.common.PTTUtil
import com.ti2.zzaltok.common.StringUtil
import com.ti2.zzaltok.common.data.MemberObject
import com.ti2.zzaltok.common.glide.GlideUtil
import com.ti2.zzaltok.common.musical.EmoticonShooter
import com.ti2.zzaltok.ui.tel.CallScreenMemberData
import com.ti2.zzaltok.ui.tel.CallScreenMemberView
import java.util.Locale

class ScreenAreaAdapter: RecyclerView.Adapter<ScreenAreaAdapter.ScreenAreaAdapterHolder>() {
    /**
     * Caches every child view of one tile once, so binding never repeats the findViewById lookups.
     */
    class ScreenAreaAdapterHolder(view : View): RecyclerView.ViewHolder(view) {
        var cardOutSide         : FrameLayout  = view.findViewById(R.id.card_outside)
        var surfaceCardView     : FrameLayout  = view.findViewById(com.ti2.whowho.zzaltok.R.id.id_surface_item)
        var tvNickName          : TextView     = view.findViewById(com.ti2.whowho.zzaltok.R.id.id_video_call_item_nick)

        var initialLayout       : LinearLayout = view.findViewById(com.ti2.whowho.zzaltok.R.id.ll_profile_initial)
        var tvProfileText       : TextView     = view.findViewById(com.ti2.whowho.zzaltok.R.id.tv_profile_initial)
        var initialImgView      : FrameLayout  = view.findViewById(R.id.ll_profile_initial_img)
        var tvVideoCallItemState: TextView     = view.findViewById(com.ti2.whowho.zzaltok.R.id.tv_video_call_item_state)
        var ivMemberType        : ImageView    = view.findViewById(com.ti2.whowho.zzaltok.R.id.iv_member_type)
        var strokeLayout        : RelativeLayout = view.findViewById(com.ti2.whowho.zzaltok.R.id.ll_video_stroke)
        var tvSelectNickName    : TextView       = view.findViewById(com.ti2.whowho.zzaltok.R.id.id_video_stroke_name)

        var ivThumb             : ImageView = view.findViewById(com.ti2.whowho.zzaltok.R.id.iv_video_thumb)
        var ivThumbBack         : ImageView = view.findViewById(com.ti2.whowho.zzaltok.R.id.iv_video_thumb_back)
    }

    /**
     * Assigned only by setItems; onCreateViewHolder throws if it is still null.
     */
    private var context         : Context? = null
    /**
     * List order is display order; entries are matched by user.iuid, not by object identity.
     */
    private val items           : MutableList<CallScreenMemberData> = ArrayList()

    override fun getItemCount(): Int{
        return items.size
    }

    /**
     * Each tile is built in code rather than inflated: the outer frame and the surface frame both
     * get the square video_call_item_size, and the card gets 10dp rounded corners, no elevation
     * and a transparent background.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenAreaAdapterHolder {
        ALog.debug(this@ScreenAreaAdapter, "onCreateViewHolder() viewType=[%d]", viewType)
        val ctx = context!!

        val view  = CallScreenMemberView(ctx)
        val holder  = ScreenAreaAdapterHolder(view)

        val cardLp  = holder.cardOutSide.layoutParams
        val surLp   = holder.surfaceCardView.layoutParams

        cardLp.height = ctx.resources.getDimensionPixelSize(R.dimen.video_call_item_size)
        cardLp.width  = ctx.resources.getDimensionPixelSize(R.dimen.video_call_item_size)

        surLp.height = ctx.resources.getDimensionPixelSize(R.dimen.video_call_item_size)
        surLp.width  = ctx.resources.getDimensionPixelSize(R.dimen.video_call_item_size)

        // The outer frame's params, already sized above, become the card's own params, so the card
        // matches the frame.
        view.layoutParams = cardLp

        view.radius = DisplayUtil.dipToPixels(context, 10f)
        view.cardElevation = 0f
        view.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.transparent))

        holder.surfaceCardView.layoutParams = surLp

        view.radius = DisplayUtil.dipToPixels(context, 10f)
        DisplayUtil.setMargins(context , holder.ivMemberType, 4, 4, 0, 0)

        
        holder.tvNickName.textSize = 15f
        holder.tvVideoCallItemState.textSize = 11f
        holder.tvNickName.ellipsize = TextUtils.TruncateAt.END

        // The selected-name label gets a fixed 50dp width, so long names are cut to fit inside the
        // stroke overlay.
        val lp = holder.tvSelectNickName.layoutParams
        lp.width =  DisplayUtil.dpToPx(context, 50)
        holder.tvSelectNickName.layoutParams = lp

        holder.tvNickName.ellipsize = TextUtils.TruncateAt.END
        holder.tvSelectNickName.textSize = 12f
        holder.tvSelectNickName.setPadding(0,0,0,0)
        DisplayUtil.setMargins(context , holder.tvSelectNickName, 10, 0, 10, 10)
        holder.tvSelectNickName.gravity = Gravity.CENTER_HORIZONTAL


        return holder
    }

    /**
     * Fills a recycled tile from items[position] and links the data and the view to each other.
     */
    override fun onBindViewHolder(holder: ScreenAreaAdapterHolder, position: Int){
        val member = items[position]
        // Saving the bound index lets gotoFirstPosition and gotoLastPosition remove the entry
        // later without searching for it.
        member.position = position
        holder.tvNickName.text = member.user.name
        holder.tvSelectNickName.text = member.user.name
        holder.tvProfileText.text = member.initial
        holder.initialImgView.visibility = View.GONE

        // The surface frame sits two levels below the tile root, so its grandparent is the
        // CallScreenMemberView created in onCreateViewHolder.
        val memberView = holder.surfaceCardView.parent.parent as CallScreenMemberView

        member.view = memberView
        memberView.member = member

        holder.ivThumb.visibility = View.VISIBLE
        holder.tvNickName.visibility = View.VISIBLE

        val thumbUrl = PTTUtil.getUrlPrefix(member.user.thumbUrl)
        GlideUtil.loadThumbnail(context, holder.ivThumb, thumbUrl, R.drawable.no_profile_b, 0, -1f, EmoticonShooter.TAG)
        // With status 2 the back thumbnail and state label show; with 1 both hide; with 9 the back
        // thumbnail shows and the nickname is disabled. Any other value leaves these views as the
        // previous binding set them.
        when(member.user.status){
            2 ->  {
                holder.tvNickName.isEnabled = true
                holder.ivThumbBack.visibility = View.VISIBLE
                holder.tvVideoCallItemState.visibility = View.VISIBLE
            }
            1 ->  {
                holder.tvNickName.isEnabled = true
                holder.ivThumbBack.visibility = View.GONE
                holder.tvVideoCallItemState.visibility = View.GONE
            }
            9 ->  {
                holder.ivThumbBack.visibility = View.VISIBLE
                holder.tvVideoCallItemState.visibility = View.GONE
                holder.tvNickName.isEnabled = false
            }
        }

        ALog.debug(this@ScreenAreaAdapter
                , "onBindViewHolder() pos=[%d] name=[%s],"
                + " isEnter=[%b], status=[%d] isSelected=[%b][%b] thumb=["+ thumbUrl +"]"
                ,position, member.user.name, member.user.isEnter, member.user.status
                ,member.isSelected, memberView.member?.isSelected)

        // The stroke overlay marks the selected tile; a null isSelected throws here, as does a
        // null isCallOwner below.
        if(memberView.member?.isSelected!!){
            holder.strokeLayout.visibility = View.VISIBLE
        }else{
            holder.strokeLayout.visibility = View.GONE
        }
        if(member.isCallOwner!!){
            holder.ivMemberType.visibility = View.VISIBLE
        }else{
            holder.ivMemberType.visibility = View.GONE
        }
        // Keeps the bound member on the surface frame as its tag.
        holder.surfaceCardView.tag = member
    }

    /**
     * Dumps every entry with its index and selection state to the warning log, framed by separator
     * lines.
     */
    private fun printMember(selectPos: Int){
        ALog.warning(this@ScreenAreaAdapter, "************************************************")
        var pos = 0
        for(member in items){
            ALog.warning(this@ScreenAreaAdapter, "printMember() selectPos=[%d], pos=[%d] name=[%s], iuid=[%d], isSelected=[%s] status=[%d]"
                    ,selectPos, pos, member.user.name, member.user.iuid, member.isSelected, member.user.status)
            pos++
        }
        ALog.warning(this@ScreenAreaAdapter, "************************************************")
    }

    /**
     * Appends rather than replaces, so calling it twice without clearItems duplicates members. The
     * local user, identified by PTTSettings localId, is skipped, and every other member starts
     * with status 2.
     */
    fun setItems(context: Context, memberList: List<MemberObject>){
        this.context = context

        val filterList : MutableList<MemberObject> = ArrayList()
        for(member in memberList){
            if(member.iuid != PTTSettings.getInstance(context).localId) {
                filterList.add(member)
            }
        }

        for(member: MemberObject in filterList){
            // The tile's initial is the first character of the upper-cased name, using the default
            // locale.
            var firstChar = StringUtil.getFirstCharacter(member.name.uppercase(Locale.getDefault()))
            val item      =  CallScreenMemberData(member, firstChar)
            item.isCallOwner = member.isOwner
            item.user.thumbUrl = member.thumbUrl
            item.user.status = 2
            items.add(item)
            ALog.debug(this@ScreenAreaAdapter, "user=[%s]", item.user.name)
        }
    }

    /**
     * Puts mainMember in the slot held by the entry with adapterMember's iuid, clearing its
     * main-view, selection and surface state; returns null when no entry has that iuid.
     */
    fun setMember(mainMember: CallScreenMemberData, adapterMember: CallScreenMemberData): CallScreenMemberData? {
        val selected = getItemPosition(adapterMember.user.iuid)
        if(selected < 0){
            return null
        }
        mainMember.position = selected
        mainMember.isMainView = false
        mainMember.isSelected = false
        mainMember.surface = null
        mainMember.isCallOwner = mainMember.isCallOwner
        items[selected] = mainMember

        ALog.debug(this@ScreenAreaAdapter
            , "setMember() iuid=[%d], member=[%s]"
            , mainMember.user.iuid, mainMember.user.name)
        return items[selected]
    }

    /**
     * Appends at the end without notifying; the returned item is the same object that was added.
     */
    fun addMember(member: MemberObject): CallScreenMemberData {
        val item = createMember(member)
        items.add(items.size, item)
        return items[items.size - 1]
    }

    /**
     * Moves the member to the front, or creates it there if absent, with status 1 and no surface
     * or selection. For [A, B, C], calling it for C gives [C, A, B], then the whole list is
     * redrawn.
     */
    fun addSurfaceView(_member: MemberObject) {
        val selected: Int           = getItemPosition(_member.iuid)
        val item    : CallScreenMemberData    = if(selected < 0){
            createMember(_member)
        }else{
            val old = items[selected]
            items.removeAt(selected)
            old
        }
        item.surface = null
        item.isSelected = false
        item.user.status = 1
        items.add(0, item)
        notifyDataSetChanged()
        ALog.warning(this@ScreenAreaAdapter, "addSurfaceView() name=[%s], surface=[%s]"
            , item.user.name, item.surface)
    }

    /**
     * Expects member.position to be the entry's current index; the entry is moved to index 0 but
     * its position field is left as it was.
     */
    fun gotoFirstPosition(member: CallScreenMemberData){
        val selected: Int = member.position!!
        items.removeAt(selected)
        items.add(0, member)
        ALog.warning(this@ScreenAreaAdapter, "gotoFirstPosition() name=[%s]", member.user.name)
    }

    /**
     * The new position is set before removal, but because the list ends up the same size it still
     * matches: [A, B, C] with A at 0 becomes [B, C, A], and A's position becomes 2.
     */
    fun gotoLastPosition(member: CallScreenMemberData){
        val selected: Int = member.position!!
        member.position = items.size - 1
        items.removeAt(selected)
        items.add(member)
        ALog.warning(this@ScreenAreaAdapter, "gotoLastPosition() name=[%s]", member.user.name)
    }

    /**
     * Returns the first member with status 1 or 3 in display order, or null if none has either
     * status.
     */
    val onlineItem: CallScreenMemberData? get() {
        for(member in items){
            ALog.debug(this@ScreenAreaAdapter, "getOnlineItem() name=["+ member.user.name +"] isOnline=["+ member.user.status +"]")
            if(member.user.status == 1 || member.user.status == 3){
                return member
            }
        }
        return null
    }

    /**
     * Throws when no entry has the iuid; the found item is written into slot pos whatever that
     * slot held before.
     */
    fun setItemVisible(iuid: Long, pos: Int, isVisible: Boolean){
        val item = getItem(iuid)!!
        item.isSelected = isVisible
        items[pos] = item
        if(isVisible)
            printMember(pos)
    }

    /**
     * Marks the member released (status 9) in place, without moving it or redrawing.
     */
    fun setRelease(iuid: Long){
        val selected: Int = getItemPosition(iuid)
        if(selected < 0){
            return
        }
        val member = items[selected]
        member.user.status = 9
        items[selected] = member
        ALog.debug(this@ScreenAreaAdapter, "setRelease() iuid=[%d], member=[%s], status=[%d]"
                , member.user.iuid, member.user.name, member.user.status)
        printMember(selected)
    }

    /**
     * A member without a surface only gets its tile redrawn. Otherwise it is released, moved to
     * the end and the whole list is redrawn; for [A, B, C], removing A gives [B, C, A].
     */
    fun removeSurfaceView(iuid: Long){
        ALog.debug(this@ScreenAreaAdapter, "removeSurfaceView() iuid=[$iuid]")
        val selected: Int = getItemPosition(iuid)
        if(selected < 0){
            return
        }
        val member = items[selected]
        if(member.surface == null){
            notifyItemChanged(selected)
            return
        }
        member.surface = null
        member.isSelected = false
        member.position = items.size - 1
        member.user.status = 9

        items.removeAt(selected)
        items.add(member)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so callers see later changes.
     */
    fun getItems(): List<CallScreenMemberData>{
        return items
    }

    fun getItem(iuid: Long): CallScreenMemberData? {
        val position = getItemPosition(iuid)
        return if(position < 0){
            null
        }else{
            items[position]
        }
    }

    fun notifyItemChangedPos(pos: Int){
        notifyItemChanged(pos)
    }

    /**
     * Builds the data object with its initial but does not add it to the list.
     */
    fun createMember(member: MemberObject): CallScreenMemberData {
        val firstChar = StringUtil.getFirstCharacter(member.name?.uppercase(Locale.getDefault()))
        return CallScreenMemberData(member, firstChar)
    }

    fun clearItems(){
        items?.clear()
    }

    /**
     * Index of the first entry whose user.iuid matches, or -1 when none does.
     */
    fun getItemPosition(iuid: Long): Int {
        val member = items.filter { item -> item.user.iuid == iuid }.firstOrNull() ?: return -1
        return items.indexOf(member)
    }

    /**
     * Does nothing for an unknown iuid; otherwise it drops the entry and redraws every tile.
     */
    fun removeMember(iuid: Long){
        ALog.debug(this@ScreenAreaAdapter, "removeMember() iuid=[$iuid]")
        val index = getItemPosition(iuid)
        if(index < 0)
            return

        items.removeAt(index)
        notifyDataSetChanged()
    }
}
