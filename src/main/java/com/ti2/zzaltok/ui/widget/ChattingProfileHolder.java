/*
 * Builds and shows a chat room's avatar collage of one to four circular profile images. merge
 * turns a member list into a comma-joined string of thumbnail URLs or default image numbers,
 * leaving out the local user, and split parses such a string back into Holder entries. Tokens that
 * contain "/" become image paths and the others become numbers. init must run first to look up the
 * ten ImageViews in the given layout. load(room, f) then splits the room's stored string, shows
 * only the group of views that matches the entry count, and passes each entry to GlideUtil.
 */
package com.ti2.zzaltok.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.glide.GlideUtil;

import java.util.List;

public class ChattingProfileHolder {
	public static final String TAG = ChattingProfileHolder.class.getSimpleName();


	/**
	 * One avatar source: either thumbPath is set from a path token, or uid holds the number parsed
	 * from a token without "/", which merge writes from a default image number.
	 */
	public static class Holder {
		public long uid;
		public String thumbPath;

		public Holder(long uid, String abPath) {
			this.uid = uid;
			this.thumbPath = abPath;
		}
	}

	/**
	 * load uses this when split returns null or an empty array.
	 */
	public static Holder DEFAULT_HOLDER = new Holder(0, null);	// chat room object 에 profile holder value 가 없다면 그냥 기본 이미지로 set 시켜줌.

	public View layout;
	public ImageView iv_profile_1_1;
	public ImageView iv_profile_2_1;
	public ImageView iv_profile_2_2;
	public ImageView iv_profile_3_1;
	public ImageView iv_profile_3_2;
	public ImageView iv_profile_3_3;
	public ImageView iv_profile_4_1;
	public ImageView iv_profile_4_2;
	public ImageView iv_profile_4_3;
	public ImageView iv_profile_4_4;


	private Context mContext;

	public ChattingProfileHolder(Context c) {
		mContext = c;
	}

	/**
	 * Must run before load, because load only touches these fields. f is only logged. An id
	 * missing from v leaves its field null.
	 */
	public void init(View v, String f) {
		Log.d(TAG, "init() - f: " + f + ", layout: " + v);
		layout = v;
		iv_profile_1_1 = (ImageView)v.findViewById(R.id.iv_profile_1_1);
		iv_profile_2_1 = (ImageView)v.findViewById(R.id.iv_profile_2_1);
		iv_profile_2_2 = (ImageView)v.findViewById(R.id.iv_profile_2_2);
		iv_profile_3_1 = (ImageView)v.findViewById(R.id.iv_profile_3_1);
		iv_profile_3_2 = (ImageView)v.findViewById(R.id.iv_profile_3_2);
		iv_profile_3_3 = (ImageView)v.findViewById(R.id.iv_profile_3_3);
		iv_profile_4_1 = (ImageView)v.findViewById(R.id.iv_profile_4_1);
		iv_profile_4_2 = (ImageView)v.findViewById(R.id.iv_profile_4_2);
		iv_profile_4_3 = (ImageView)v.findViewById(R.id.iv_profile_4_3);
		iv_profile_4_4 = (ImageView)v.findViewById(R.id.iv_profile_4_4);
	}

	/**
	 * room must be non-null, because toDebug is called for the log line before anything else.
	 */
	public void load(ChatRoomObject room, String f) {
		Log.d(TAG, "load() - f: " + f + ", room: " + room.toDebug());
		Holder[] profileHolder = split(room);
		load(profileHolder);
	}

	/**
	 * Members whose getIuid equals the local id are skipped, and a delimiter goes only before the
	 * second and later entries. Example: local id 7 and members A (iuid 7), B (thumb "/img/b.jpg")
	 * and C (no thumb, default 3) give "/img/b.jpg,3". A member that is neither a ContactObject
	 * nor a MemberObject adds "0".
	 */
	public static <T extends JSUser> String merge(Context c, List<T> chatMembers) {
		StringBuilder sb = new StringBuilder();
		long userId = PTTSettings.getInstance(c).getLocalId();
		for (T jsUser : chatMembers) {
			int defaultImageNum = 0;
			String thumbUrl = null;
			if (jsUser instanceof ContactObject) {
				defaultImageNum = ((ContactObject)jsUser).getDefaultImageNum();
				thumbUrl = ((ContactObject)jsUser).getThumbUrl();
			} else if (jsUser instanceof MemberObject) {
				defaultImageNum = ((MemberObject)jsUser).getDefaultImageNum();
				thumbUrl = ((MemberObject)jsUser).getThumbUrl();
			}
			if (jsUser.getIuid() != userId) {
				if (sb.length() != 0) {
					sb.append(DELIM);
				}
				if (!TextUtils.isEmpty(thumbUrl)) {
					sb.append(thumbUrl);
				} else {
					sb.append("" + defaultImageNum);
				}
			}
		}
		return sb.toString();
	}

	public static Holder[] split(ChatRoomObject room) {
		return split(room.getProfileHolder());
	}

	/**
	 * Example: "/img/b.jpg,5" gives [Holder(0, "/img/b.jpg"), Holder(5, null)]. A null string
	 * returns null. String.split drops trailing empty tokens, and an empty string yields one empty
	 * token, which becomes a single Holder(0, null).
	 */
	public static Holder[] split(String profileHolder) {
		String f = "split()";
		Log.d(TAG, f + " - s: " + profileHolder);
		if (profileHolder != null) {
			try {
				String[] tokens = profileHolder.split(DELIM);
				Holder[] holder = new Holder[tokens.length];
				for (int i = 0; i < tokens.length; i++) {
					Log.d(TAG, f + " - " + "parts[" + i + "] " + tokens[i]);
					try {
						// The holder is created before parsing, so a token without "/" that is not
						// a number still leaves a Holder(0, null) once the inner catch swallows
						// the NumberFormatException.
						holder[i] = new Holder(0, null);
						if (tokens[i].toLowerCase().indexOf("/") != -1) {
							holder[i].thumbPath = tokens[i];
						} else {
							if(!TextUtils.isEmpty(tokens[i]))
								holder[i].uid = Long.parseLong(tokens[i]);
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				return holder;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Every branch sets all ten visibilities, so a layout reused from another room keeps no stale
	 * group visible. Null, empty or one entry shows the single view. Two and three show their own
	 * groups, and four or more show the four-view group with only the first four entries, so any
	 * extra entries are ignored.
	 */
	private void load(Holder[] holder) {
		if (holder == null || holder.length == 0 || holder.length == 1) {
			Utils.setVisibility(iv_profile_1_1, View.VISIBLE);
			Utils.setVisibility(iv_profile_2_1, View.GONE);
			Utils.setVisibility(iv_profile_2_2, View.GONE);
			Utils.setVisibility(iv_profile_3_1, View.GONE);
			Utils.setVisibility(iv_profile_3_2, View.GONE);
			Utils.setVisibility(iv_profile_3_3, View.GONE);
			Utils.setVisibility(iv_profile_4_1, View.GONE);
			Utils.setVisibility(iv_profile_4_2, View.GONE);
			Utils.setVisibility(iv_profile_4_3, View.GONE);
			Utils.setVisibility(iv_profile_4_4, View.GONE);
			if (holder == null || holder.length == 0) {
				GlideUtil.loadProfileCircle(mContext, iv_profile_1_1, DEFAULT_HOLDER, TAG);
			} else {
				GlideUtil.loadProfileCircle(mContext, iv_profile_1_1, holder[0], TAG);
			}
		} else if (holder.length == 2) {
			Utils.setVisibility(iv_profile_1_1, View.GONE);
			Utils.setVisibility(iv_profile_2_1, View.VISIBLE);
			Utils.setVisibility(iv_profile_2_2, View.VISIBLE);
			Utils.setVisibility(iv_profile_3_1, View.GONE);
			Utils.setVisibility(iv_profile_3_2, View.GONE);
			Utils.setVisibility(iv_profile_3_3, View.GONE);
			Utils.setVisibility(iv_profile_4_1, View.GONE);
			Utils.setVisibility(iv_profile_4_2, View.GONE);
			Utils.setVisibility(iv_profile_4_3, View.GONE);
			Utils.setVisibility(iv_profile_4_4, View.GONE);
			GlideUtil.loadProfileCircle(mContext, iv_profile_2_1, holder[0], TAG);
			GlideUtil.loadProfileCircle(mContext, iv_profile_2_2, holder[1], TAG);
		} else if (holder.length == 3) {
			Utils.setVisibility(iv_profile_1_1, View.GONE);
			Utils.setVisibility(iv_profile_2_1, View.GONE);
			Utils.setVisibility(iv_profile_2_2, View.GONE);
			Utils.setVisibility(iv_profile_3_1, View.VISIBLE);
			Utils.setVisibility(iv_profile_3_2, View.VISIBLE);
			Utils.setVisibility(iv_profile_3_3, View.VISIBLE);
			Utils.setVisibility(iv_profile_4_1, View.GONE);
			Utils.setVisibility(iv_profile_4_2, View.GONE);
			Utils.setVisibility(iv_profile_4_3, View.GONE);
			Utils.setVisibility(iv_profile_4_4, View.GONE);
			GlideUtil.loadProfileCircle(mContext, iv_profile_3_1, holder[0], TAG);
			GlideUtil.loadProfileCircle(mContext, iv_profile_3_2, holder[1], TAG);
			GlideUtil.loadProfileCircle(mContext, iv_profile_3_3, holder[2], TAG);
		} else {
			Utils.setVisibility(iv_profile_1_1, View.GONE);
			Utils.setVisibility(iv_profile_2_1, View.GONE);
			Utils.setVisibility(iv_profile_2_2, View.GONE);
			Utils.setVisibility(iv_profile_3_1, View.GONE);
			Utils.setVisibility(iv_profile_3_2, View.GONE);
			Utils.setVisibility(iv_profile_3_3, View.GONE);
			Utils.setVisibility(iv_profile_4_1, View.VISIBLE);
			Utils.setVisibility(iv_profile_4_2, View.VISIBLE);
			Utils.setVisibility(iv_profile_4_3, View.VISIBLE);
			Utils.setVisibility(iv_profile_4_4, View.VISIBLE);
			GlideUtil.loadProfileCircle(mContext, iv_profile_4_1, holder[0], TAG);
			GlideUtil.loadProfileCircle(mContext, iv_profile_4_2, holder[1], TAG);
			GlideUtil.loadProfileCircle(mContext, iv_profile_4_3, holder[2], TAG);
			GlideUtil.loadProfileCircle(mContext, iv_profile_4_4, holder[3], TAG);
		}
	}

	/**
	 * split passes DELIM to String.split as a regular expression, so a value with regex
	 * metacharacters would split differently from how merge joins.
	 */
	public static String DELIM = ",";
}
