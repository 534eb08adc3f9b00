/*
 * Supplies the rows of a call member list. Each row shows a profile image, a name, an owner badge
 * and a loading animation chosen from the member's status. getView reuses rows through a
 * ViewHolder kept in each view's tag. It then gives the local user, status 1 and status 9 fixed
 * looks, and dims any other status. setMemberList replaces the whole backing list and tells the
 * list to redraw.
 */
package com.ti2.zzaltok.ui.tel.include.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ti2.zzaltok.PTTSettings
import com.ti2.zzaltok.R
import com.ti2.zzaltok.common.data.MemberObject
import com.ti2.zzaltok.common.glide.GlideUtil
import java.util.ArrayList

class CallMemberListAdapter : BaseAdapter {
    /**
     * Starts empty, so with the two-argument constructor the count stays zero until setMemberList
     * is called.
     */
    private var mMemberList: MutableList<MemberObject> = ArrayList()
    private var mContext: Context
    private var mInflater: LayoutInflater

    inner class ViewHolder {
        lateinit var warpper: FrameLayout
        lateinit var ivImage: ImageView
        lateinit var ivOwner: ImageView
        lateinit var tvInitial: TextView
        lateinit var tvName: TextView
        lateinit var tvstate: TextView
        lateinit var cdProfile: LinearLayout

        lateinit var iv_member_loading: ImageView
        lateinit var animationDrawable: AnimationDrawable
    }

    constructor(context: Context, layoutInflater: LayoutInflater) {
        mContext = context
        mInflater = layoutInflater
    }

    constructor(context: Context, layoutInflater: LayoutInflater, memberList: MutableList<MemberObject>) {
        mContext = context
        mInflater = layoutInflater
        mMemberList = memberList
    }

    override fun getCount(): Int {
        return mMemberList.size
    }

    override fun getItem(i: Int): Any? {
        // Returns null for an index at or past the end instead of throwing.
        return if (mMemberList.size > i) mMemberList[i] else null
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(i: Int, view: View?, viewgroup: ViewGroup): View {
        var view = view
        val holder: ViewHolder
        // A null view means no row to recycle. The layout is inflated and its children are looked
        // up once, then stored in a holder on the tag, which later recycled rows read back.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_audio_ringing_member2, viewgroup, false)
            holder = ViewHolder()
            holder.warpper = view.findViewById(R.id.ID_MEMBER_WRAPPER)
            holder.ivImage = view.findViewById(R.id.ID_MEMBER_IMAGE)
            holder.ivOwner = view.findViewById(R.id.ID_MEMBER_OWNER)
            holder.tvInitial = view.findViewById(R.id.ID_MEMBER_INITIAL)
            holder.tvName = view.findViewById(R.id.ID_MEMBER_NAME)
            holder.tvstate = view.findViewById(R.id.ID_MEMBER_STATE)
            holder.cdProfile = view.findViewById(R.id.ID_MEMBER_PROFILE)
            holder.iv_member_loading = view.findViewById<View>(R.id.iv_member_loading) as ImageView
            // The loading image's background has to be an AnimationDrawable, or this cast throws.
            holder.animationDrawable = holder.iv_member_loading.background as AnimationDrawable

            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        val info = mMemberList[i]
        val isMine = info.iuid == PTTSettings.getInstance(mContext).localId
        // Starts true, and each branch that shows a settled row clears it. Only a non-owner who is
        // not the local user and whose status is neither 1 nor 9 keeps it.
        var isLoading = true
        if (info.iuid != PTTSettings.getInstance(mContext).localId) {
            holder.tvName.text = info.nickName
        } else {
            holder.tvName.text = mContext.getString(R.string.my_profile_name)
        }
        GlideUtil.loadProfileCircle(mContext, holder.ivImage, info, "CallMemberListAdapter")

        // Example: the local user with status 0 shows at full opacity with no loader. Another
        // non-owner with status 0 is dimmed to 0.3 and the animation runs.
        if(isMine || info.status == 1) {
            holder.tvstate.visibility = View.GONE
            holder.ivImage.alpha = 1f
            holder.tvName.alpha = 1f
            isLoading=false
        } else if(info.status == 9) {
            holder.tvstate.visibility = View.GONE
            holder.ivImage.alpha = 0.3f
            holder.tvName.alpha = 0.3f
            isLoading=false
        } else {
            if(info.isOwner){
                holder.tvstate.visibility = View.GONE
                isLoading=false
            }else{
                holder.tvstate.visibility = View.GONE
                holder.tvstate.text = mContext.getString(R.string.call_start)
            }
            holder.ivImage.alpha = 0.3f
            holder.tvName.alpha = 0.3f
        }

        // Both branches set the animation and visibility because recycled rows would otherwise
        // keep the previous member's loader.
        if (isLoading) {
            holder.animationDrawable.start()
            holder.iv_member_loading.visibility = View.VISIBLE
        } else {
            holder.animationDrawable.stop()
            holder.iv_member_loading.visibility = View.GONE
        }

        // Set either way so a recycled row never shows a stale owner badge.
        if (info.isOwner) {
            holder.ivOwner.visibility = View.VISIBLE
        } else {
            holder.ivOwner.visibility = View.GONE
        }
        return view!!
    }

    fun setMemberList(memberList: MutableList<MemberObject>) {
        // The passed list itself is kept, so later changes made through it appear on the next
        // redraw.
        mMemberList = memberList
        notifyDataSetChanged()
    }
}
