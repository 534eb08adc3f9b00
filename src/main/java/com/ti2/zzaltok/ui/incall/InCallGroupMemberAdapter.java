/*
 * Renders the members of an in-call group as rows of a list, one row per entry in a MemberObject
 * array. The constructor picks a single row layout from the view type. getView inflates or
 * recycles a row, caching its child views in a ViewHolder stored as the view tag. It then looks up
 * the member's contact and styles the row by two things: whether the member is the local user, and
 * the member's status. setData only swaps the array, so the caller has to ask the list to refresh.
 */
package com.ti2.zzaltok.ui.incall;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.glide.GlideUtil;

public class InCallGroupMemberAdapter extends BaseAdapter
{
	public static final String	TAG					= InCallGroupMemberAdapter.class.getSimpleName();

	private Context mContext;
	private LayoutInflater mInflater;
	private MemberObject[] mMemberList;
	private int mViewType;
	/**
	 * Overwritten with the parent's current height on every getView call.
	 */
	private int parentHeight = 0;

	private long mReinviteTime;

	/**
	 * Fixed once in the constructor, so every row uses the same layout for the adapter's whole
	 * life.
	 */
	private int mItemLayoutId;

	public InCallGroupMemberAdapter(Context context, MemberObject[] members, int viewType)
	{
		mContext = context;
		mMemberList = members;
		mInflater = LayoutInflater.from(mContext);
		mViewType = viewType;

		mItemLayoutId = getItemLayoutId(mViewType);
	}

	@Override
	public int getCount()
	{
		// A null array is treated as an empty list rather than an error.
		return mMemberList != null ? mMemberList.length : 0;
	}

	@Override
	public MemberObject getItem(int position) {
		// Returns null when the array is null or the position is at or past its end.
		if (mMemberList != null && mMemberList.length > position) {
			return mMemberList[position];
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.d(TAG, "getView() - position: " + position + ", members: " + ((mMemberList != null) ? mMemberList.length : -1));
		ViewHolder vh;
		// A new row is inflated and its views are looked up only once; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			Log.d(TAG, "check : "+mItemLayoutId);
			convertView = mInflater.inflate(mItemLayoutId, parent, false);

			vh = new ViewHolder();
			vh.ll_container = (ConstraintLayout) convertView.findViewById(R.id.ll_container);
			vh.iv_profile_image = (ImageView) convertView.findViewById(R.id.iv_profile_image);
			vh.iv_member_type = (ImageView) convertView.findViewById(com.ti2.whowho.zzaltok.R.id.iv_member_type);
			vh.tv_profile_name = (TextView) convertView.findViewById(R.id.tv_profile_name);
			vh.tv_profile_state = (TextView) convertView.findViewById(R.id.tv_profile_state);
			vh.iv_member_loading = (ImageView) convertView.findViewById(R.id.iv_member_loading);
			// The loading image's background is cast to AnimationDrawable, so the layout must give
			// that view an animation background.
			vh.animation = (AnimationDrawable) vh.iv_member_loading.getBackground();

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		parentHeight = parent.getHeight();
		Log.d(TAG, "getView() - parent.getHeight() : " + parent.getHeight());

		MemberObject member = getItem(position);
		ContactObject user = ContactsManager.getInstance(mContext).getUCUser(member);
		// The member is treated as the local user when its iuid equals the local id from settings.
		boolean isMe = member.getIuid() == PTTSettings.getInstance(mContext).getLocalId();
		Log.v(TAG, "getView() - member: " + member.toDebug());


		GlideUtil.loadProfileCircle(mContext, vh.iv_profile_image, user, TAG);
		Utils.setVisibility(vh.iv_profile_image, View.VISIBLE);

		// Rows are recycled, so each branch below explicitly resets the color filter, animation,
		// and visibility of the loading and state views a previous member may have left set.
		if(isMe){
			Utils.setText(vh.tv_profile_name, mContext.getString(R.string.my_profile_name));
			vh.iv_profile_image.setAlpha((float)1);
			vh.iv_profile_image.setColorFilter(null);
			vh.animation.stop();
			Utils.setVisibility(vh.iv_member_loading, View.GONE);
			Utils.setVisibility(vh.tv_profile_state, View.GONE);
		} else {
			Utils.setText(vh.tv_profile_name, user.getUserName());
			// Status 1 shows the member plainly, with no tint, indicator or state text.
			if(member.getStatus() == 1) {
				vh.animation.stop();
				vh.iv_profile_image.setColorFilter(null);
				Utils.setVisibility(vh.iv_member_loading, View.GONE);
				Utils.setVisibility(vh.tv_profile_state, View.GONE);
			} else if(member.getStatus() == 2) {
				vh.iv_profile_image.setColorFilter(mContext.getResources().getColor(R.color.color_ccf6f6f6));
				Utils.setVisibility(vh.iv_member_loading, View.VISIBLE);
				Utils.setVisibility(vh.tv_profile_state, View.VISIBLE);
				if(member.getAcceptStep() != 2) {
					vh.animation.start();
					vh.tv_profile_state.setText(Html.fromHtml(mContext.getString(R.string.incall_state_call_start)), TextView.BufferType.SPANNABLE);
				} else {
					vh.animation.stop();
					vh.tv_profile_state.setText(Html.fromHtml(mContext.getString(R.string.incall_state_call_end)), TextView.BufferType.SPANNABLE);
				}
			} else {
				// Any other status tints the image, shows the call-end text and hides the loading
				// view.
				vh.iv_profile_image.setColorFilter(mContext.getResources().getColor(R.color.color_ccf6f6f6));
				vh.animation.stop();
				vh.tv_profile_state.setText(Html.fromHtml(mContext.getString(R.string.incall_state_call_end)), TextView.BufferType.SPANNABLE);
				Utils.setVisibility(vh.tv_profile_state, View.VISIBLE);
				Utils.setVisibility(vh.iv_member_loading, View.GONE);
			}
		}
		// The member-type icon marks the group owner and is hidden for everyone else.
		if(member.isOwner()) {
			Utils.setVisibility(vh.iv_member_type, View.VISIBLE);
		} else {
			Utils.setVisibility(vh.iv_member_type, View.GONE);
		}

		return convertView;
	}

	public void setData(MemberObject[] members)
	{
		mMemberList = members;
	}

	// view types 0 to 2 use the ringing layout
	private int getItemLayoutId(int viewType)
	{
		// View types 0, 1 and 2 get the ringing layout; every other value, negatives included,
		// falls to the launcher layout.
		switch (viewType)
		{
			case 0:
			case 1:
			case 2:
				return R.layout.list_item_audio_ringing_member;
			default:
			{
				return R.layout.list_item_audio_launcher_member;
			}
		}
	}

	/**
	 * Holds the child views found once per inflated row; it is attached to the row with setTag and
	 * read back on reuse.
	 */
	public class ViewHolder
	{
		public ConstraintLayout ll_container;
		public ImageView iv_profile_image;
		public ImageView iv_member_type;
		public TextView tv_profile_name;
		public TextView tv_profile_state;
		public ImageView iv_member_loading;
		public AnimationDrawable animation;
	}
}
