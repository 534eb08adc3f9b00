/*
 * Runs the chat screen's input bar: the constructor binds the bar's views, sends their clicks to
 * the activity, applies the enter-to-send setting and attaches a text watcher to the edit field.
 * Each edit goes through the watcher, which caps the text at 3000 characters, swaps the share and
 * timer buttons for the more-arrow, and hands the text to procMention. procMention either shows a
 * filtered member list through MemberAdapter or checks an existing mention. Tapping a member calls
 * setMentionTarget, which writes a colored mention into the field, and getInputText later strips
 * that prefix before sending. The mention target is shared state, read and written under a lock on
 * et_input.
 */
package com.ti2.zzaltok.ui.chatting;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.StringMatchUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChattingInputView {
	public static final String TAG = "ChattingInputView";
	private ChattingActivity mActivity;
	private Context mContext;
	public ViewGroup ll_input_area;
	public ViewGroup ll_emoticons;
	public ImageView iv_emoticons;
	public ImageView iv_share;
	public ViewGroup ll_share;
	public ViewGroup ll_timer;
	public ImageView iv_timer;
	public ViewGroup ll_lock;
	public ImageView iv_lock;
	public ImageView iv_chat_more_arrow;
	public ViewGroup ll_chat_more_arrow;
	public EditText et_input;
	public RecyclerView rv_mention_profile;
	/**
	 * Start of the current 2-second typing window in epoch milliseconds; 0 means no window is
	 * open, so the next keystroke starts one.
	 */
	private long mCmdTextInputBeginTime = 0;

	private TextWatcher mInputTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.d(TAG, "onTextChanged. lineCount: " + et_input.getLineCount() + ", length: " + et_input.length());
			
			String inputText = et_input.getText().toString();
			// Empty text sends status code 921 for the session (skipped for virtual chats), sets
			// hook mode 1 and closes the mention list.
			if (inputText.length() == 0) {
				if (!mActivity.getHelper().isVirtual()) {
					SCFManager.getInstance(mContext).sendStatusMessage(true, 921, mActivity.getHelper().getSid(), null, null, null);
				}

				mActivity.setHookMode(1, "onTextChanged(0)");
				mCmdTextInputBeginTime = 0;
				hideMention("onTextChanged");
			}
			else {
				// Whitespace-only text skips this branch and leaves the hook mode as it was.
				if (!TextUtils.isEmpty(et_input.getText().toString().trim())) {
					mActivity.setHookMode(0, "onTextChanged(1)");
				}

				// The timestamp moves at most once per 2000 ms: with a stored 0, a keystroke at
				// t=5000 opens a window, a keystroke at t=6500 leaves it, and one at t=7000 opens
				// a new one.
				long curTime = System.currentTimeMillis();
				if (curTime - mCmdTextInputBeginTime >= 2000) {
					mActivity.getHelper().isVirtual();
					mCmdTextInputBeginTime = curTime;
				}

				procMention(inputText);

				showMoreArrow("onTextChanged(1)");
			}

			// The length filter lets through 3001 characters, so one extra character reaches this
			// branch, gets cut to 3000 and shows the toast. The watcher is detached so the setText
			// does not run this callback again, and the cursor is clamped because a cursor at 3001
			// would be past the new end.
			synchronized (et_input) {
				if (et_input.length() > 3000) {
					et_input.removeTextChangedListener(this);
					int currentPosition = et_input.getSelectionStart();
					String restrictedMessage = et_input.getText().toString();
					et_input.setText(restrictedMessage.substring(0, 3000));
					if (currentPosition >= et_input.length()) currentPosition = et_input.length();
					et_input.setSelection(currentPosition);
					et_input.addTextChangedListener(this);
					PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.inform_input_over_limit, 3000));
				}
			}
		}


		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Feeds the mention list; setData only swaps the list reference, so the caller must also call
	 * notifyDataSetChanged, as showMention does.
	 */
	public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberHolder> {
		private List<ContactObject> data;

		public MemberAdapter(List<ContactObject> data) {
			this.data = data;
		}


		@Override
		public int getItemCount() {
			return data.size();
		}


		public void setData(List<ContactObject> data) {
			this.data = data;
		}

		@NonNull
		@Override
		public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mention_profile, parent, false);
			return new MemberHolder(v);
		}

		@Override
		public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
			ContactObject member = data.get(position);
			GlideUtil.loadProfileCircle(mContext, holder.iv_profile, member, TAG);
			Utils.setVisibility(holder.iv_icon, View.GONE);

			String name;
			// The row for the local user gets the "me" label appended to the name.
			if (localId == member.getIuid()) {
				name = member.getUserName() + " " + mContext.getString(R.string.member_list_me);
			}
			else {
				name = member.getUserName();
			}
			Utils.setText(holder.tv_name, name);
		}


		public class MemberHolder extends RecyclerView.ViewHolder {

			public ImageView iv_profile;
			public ImageView iv_icon;
			public TextView tv_name;

			public MemberHolder(View itemView) {
				super(itemView);
				iv_profile = itemView.findViewById(R.id.iv_profile);
				iv_icon = itemView.findViewById(R.id.iv_icon);
				tv_name = itemView.findViewById(R.id.tv_name);

				Utils.setOnClickListener(itemView, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d(TAG, "onClick() - v: " + v);

						// A tap during a layout change or removal has no adapter position;
						// getHolderItem returns null and the tap is ignored.
						ContactObject profile = getHolderItem("onClick");
						if (profile == null) {
							return;
						}
						setMentionTarget(profile);
					}
				});
			}

			public ContactObject getHolderItem(String f) {
				int position = getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					Log.e(TAG, "onClick() - f: " + f + ", no position");
					return null;
				}
				return data.get(position);
			}
		}
	}

	/**
	 * Local user id, read once in the constructor and compared with each member's id when binding
	 * rows.
	 */
	private long localId;
	/**
	 * Written and read under the et_input lock; getInputText reads it without the lock.
	 */
	private ContactObject mentionTarget = null;
	private MemberAdapter memberAdapter;

	public ChattingInputView(ChattingActivity activity, ViewGroup ll_input_area, RecyclerView rv_mention_profile) {
		this.mActivity = activity;
		this.mContext = activity;
		this.ll_input_area = ll_input_area;
		this.rv_mention_profile = rv_mention_profile;
		// Starts with an empty list; showMention fills it once the user types "@".
		memberAdapter = new MemberAdapter(new ArrayList<>());
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
		this.rv_mention_profile.setLayoutManager(layoutManager);
		this.rv_mention_profile.setAdapter(memberAdapter);
		this.rv_mention_profile.addItemDecoration(new BaseItemDecoration(DisplayUtil.convertDipToPixel(mActivity, 8)));

		localId = PTTSettings.getInstance(mContext).getLocalId();

		iv_share = ll_input_area.findViewById(R.id.iv_share);
		ll_share = ll_input_area.findViewById(R.id.ll_share);
		Utils.setOnClickListener(ll_share, activity);

		ll_emoticons = ll_input_area.findViewById(R.id.ll_emoticons);
		iv_emoticons = ll_input_area.findViewById(R.id.iv_emoticons);
		Utils.setOnClickListener(ll_emoticons, activity);

		iv_timer = ll_input_area.findViewById(R.id.iv_timer);
		ll_timer = ll_input_area.findViewById(R.id.ll_timer);
		Utils.setOnClickListener(ll_timer, activity);

		iv_lock = ll_input_area.findViewById(R.id.iv_lock);
		ll_lock = ll_input_area.findViewById(R.id.ll_lock);
		Utils.setOnClickListener(ll_lock, activity);

		Utils.setOnClickListener(ll_lock, activity);
		// The lock button starts hidden, and both showMoreArrow and hideMoreArrow keep it hidden.
		Utils.setVisibility(ll_lock, View.GONE);

		iv_chat_more_arrow = ll_input_area.findViewById(R.id.iv_chat_more_arrow);
		ll_chat_more_arrow = ll_input_area.findViewById(R.id.ll_chat_more_arrow);
		Utils.setOnClickListener(ll_chat_more_arrow, activity);

		et_input = ll_input_area.findViewById(R.id.et_input);

		InputFilter[] FilterArray = new InputFilter[1];
		// The limit is set one above 3000 so that the watcher sees the overflow and can warn the
		// user instead of input being dropped silently.
		FilterArray[0] = new InputFilter.LengthFilter(3000 + 1);
		et_input.setFilters(FilterArray);

		et_input.setOnClickListener(activity);

		et_input.addTextChangedListener(mInputTextWatcher);

		// The send action triggers the activity's plain-text send; false is returned in all cases,
		// so the keyboard's default handling still runs.
		et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Log.d(TAG, "onEditorAction() - actionId: " + actionId + ", event: " + event);
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					mActivity.doSendPlainText("onEditorAction");
					return false;
				}
				return false;
			}
		});

		// With enter-to-send on, the field uses the plain text class without the multi-line flag
		// and the send IME action, so the keyboard shows a send key instead of a newline.
		if (PTTSettings.getInstance(mContext).getEnterToSend()) {
			et_input.setImeOptions(EditorInfo.IME_ACTION_SEND);
			et_input.setRawInputType(InputType.TYPE_CLASS_TEXT);
		}
	}


	/**
	 * The watcher is detached while clearing, so no status message, hook-mode change or mention
	 * hiding runs for the now-empty text.
	 */
	public void clearInput() {
		synchronized (et_input) {
			et_input.removeTextChangedListener(mInputTextWatcher);
			et_input.setText(null);
			et_input.addTextChangedListener(mInputTextWatcher);
		}

		mCmdTextInputBeginTime = 0;
	}


	public void clearMentionTarget() {
		synchronized (et_input) {
			mentionTarget = null;
		}
	}


	public String getInputText() {
		String text = et_input.getText().toString();
		if (mentionTarget == null) {
			return text;
		}

		// Builds the prefix from "@" plus the user name, while procMention and setMentionTarget
		// use getMentionString.
		String mentionTameString = "@" + mentionTarget.getUserName();
		if (text.startsWith(mentionTameString) == false) {
			return text;
		}

		String remainString = text.substring(mentionTameString.length());
		if (remainString.length() != 0 && remainString.charAt(0) == ' ') {
			return remainString.substring(1);
		}
		else {
			return remainString;
		}
	}


	public ContactObject getMentionTarget() {
		synchronized (et_input) {
			return mentionTarget;
		}
	}


	public void hide(String f) {
		Log.d(TAG, "hide() - f: " + f);
		Utils.setVisibility(ll_input_area, View.GONE);
	}


	public void hideMention(String f) {
		Log.d(TAG, "hideMention() - f: " + f);
		Utils.setVisibility(rv_mention_profile, View.GONE);
	}


	/**
	 * Restores the idle layout, in which share and timer are shown in place of the more-arrow; the
	 * lock stays hidden.
	 */
	public void hideMoreArrow(String f) {
		Log.d(TAG, "hideMoreArrow() - f: " + f);
		Utils.setVisibility(ll_chat_more_arrow, View.GONE);
		Utils.setVisibility(ll_share, View.VISIBLE);
		Utils.setVisibility(ll_timer, View.VISIBLE);
		Utils.setVisibility(ll_lock, View.GONE);
	}


	public boolean isMentionVisible() {
		return rv_mention_profile.getVisibility() == View.VISIBLE;
	}


	public void procMention(String s) {
		Log.d(TAG, "procMention() - " + s);
		// One-to-one chats have no mentions, so the list is never opened there.
		if (mActivity.getHelper().is1To1()) {
			return;
		}

		ContactObject target = this.getMentionTarget();
		// If a mention is set but the text no longer starts with it, the mention was edited away
		// and the whole field is cleared. For example, deleting the last letter of "@Kim hello"
		// clears everything, not only the mention. clearInput detaches the watcher, so this does
		// not recurse.
		if (target != null) {
			if (s.startsWith(target.getMentionString())) {
				hideMention("procMention");
			}
			else {
				clearMentionTarget();
				clearInput();
			}
		}
		else {
			// Without a target, any text starting with "@" is used as the search keyword, "@"
			// included.
			if (s.startsWith("@")) {
				showMention(s, "onTextChanged");
			}
			else {
				hideMention("onTextChanged");
			}
		}
	}


	/**
	 * Matching is delegated to the Hangul-aware matcher and runs against the member's mention
	 * string, not the plain user name.
	 */
	private boolean compare(ContactObject profile, String searchKeyword) {
		if (StringMatchUtil.findHangulMatchedString(profile.getMentionString(), searchKeyword)) {
			return true;
		}
		return false;
	}


	/**
	 * Toggles whether the containers take taps; setEnabledAll changes the icons' enabled state
	 * instead.
	 */
	public void setClickedAll(boolean enabled) {
		Log.d(TAG, "setClickedAll - enabled : " + enabled);

		Utils.setClickable(ll_share, enabled);
		Utils.setClickable(ll_chat_more_arrow, enabled);
		Utils.setClickable(ll_timer, enabled);
		Utils.setClickable(ll_lock, enabled);
		Utils.setClickable(ll_emoticons, enabled);
		Utils.setClickable(et_input, enabled);
	}


	public void setEnabledAll(boolean enabled, String hint) {
		Log.d(TAG, "setEnabledAll - enabled : " + enabled + ", hint : " + hint);

		// Both helpers run first. iv_share is then overwritten with the passed flag, while
		// iv_timer keeps the state computed by updateTimerEnabled.
		updateShareEnabled("setEnabled");
		updateTimerEnabled("setEnabled");

		Utils.setEnabled(iv_share, enabled);
		Utils.setEnabled(iv_chat_more_arrow, enabled);
		Utils.setEnabled(iv_lock, enabled);
		Utils.setEnabled(iv_emoticons, enabled);
		Utils.setEnabled(et_input, enabled);
		if (et_input != null) {
			et_input.setHint(hint);
		}
	}


	/**
	 * Blank input is ignored. Text is appended rather than replacing the field, and the watcher
	 * stays attached, so the length cap and mention checks run on the result.
	 */
	public void setInputText(String s) {
		Log.d(TAG, "setInputText() - s: " + s);
		if (s.trim().isEmpty()) {
			return;
		}

		et_input.append(s);
		et_input.setSelection(et_input.length());
	}


	public void setMentionTarget(ContactObject target) {
		Log.d(TAG, "setMentionTarget() - target: " + target.toDebug());

		synchronized (et_input) {
			this.mentionTarget = target;
			String mentionString = target.getMentionString();
			int cmdColorLength = target.getMentionString().length() + 0;

			// The span covers only the mention string. Because it is exclusive at both ends, the
			// space appended afterwards and any later typing stay uncolored.
			SpannableStringBuilder ssb = new SpannableStringBuilder(mentionString);
			ssb.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_218aff)),
					0,
					cmdColorLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The watcher is detached while the field is rewritten, so procMention does not reopen
			// the list for this programmatic text. It is re-attached before moving the cursor to
			// the end.
			et_input.removeTextChangedListener(mInputTextWatcher);
			et_input.setText(ssb);
			et_input.append(" ");
			et_input.addTextChangedListener(mInputTextWatcher);
			et_input.setSelection(et_input.length());
		}

		mCmdTextInputBeginTime = 0;

		hideMention("replaceWithMention");
	}

	public void setViewColor(boolean isVideoZzal, String f) {
		Log.d(TAG, "setViewColor - f : " + f + ", isVideoZzal : " + isVideoZzal);

		// Two palettes: the default one is white with dark text, and the video one uses a
		// translucent background, a transparent field and white text with matching icon selectors.
		if (!isVideoZzal) {
			ll_input_area.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
			et_input.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
			et_input.setTextColor(mContext.getResources().getColor(R.color.color_292929));
			et_input.setHintTextColor(mContext.getResources().getColor(R.color.color_c5c5c5));

			iv_emoticons.setImageDrawable(mContext.getDrawable(R.drawable.action_btn_chatting_input_emoticon_selector));
			iv_share.setImageDrawable(mContext.getDrawable(R.drawable.action_btn_chatting_input_more_selector));
			iv_timer.setImageDrawable(mContext.getDrawable(R.drawable.action_btn_chatting_input_timer_selector));
			iv_lock.setImageDrawable(mContext.getDrawable(R.drawable.action_btn_chatting_input_lock_selector));
		} else {
			ll_input_area.setBackgroundColor(mContext.getResources().getColor(R.color.color_1a000000));
			et_input.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			et_input.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
			et_input.setHintTextColor(mContext.getResources().getColor(R.color.color_c8c8c8));

			iv_emoticons.setImageDrawable(mContext.getDrawable(R.drawable.action_btn_chatting_input_emoticon_video_selector));
			iv_share.setImageDrawable(mContext.getDrawable(R.drawable.action_btn_chatting_input_more_video_selector));
			iv_timer.setImageDrawable(mContext.getDrawable(R.drawable.action_btn_chatting_input_timer_video_selector));
			iv_lock.setImageDrawable(mContext.getDrawable(R.drawable.action_btn_chatting_input_lock_video_selector));
		}

	}


	public void show(String f) {
		Log.d(TAG, "show() - f: " + f);
		Utils.setVisibility(ll_input_area, View.VISIBLE);
	}


	public void showMention(String searchKeyword, String f) {
		Log.d(TAG, "showMention() - f: " + f + ", searchKeyword: " + searchKeyword);

		List<ContactObject> foundMembers = new ArrayList<>();

		// An empty keyword matches every member; when called from procMention the keyword always
		// starts with "@", so filtering runs.
		for (ContactObject profile : mActivity.getHelper().getMemberList()) {
			if (TextUtils.isEmpty(searchKeyword)) {
				foundMembers.add(profile);
			}
			else {
				if (compare(profile, searchKeyword)) {
					foundMembers.add(profile);
				}
			}
		}

		// With no match the list is hidden instead of showing as an empty panel.
		if (foundMembers.size() > 0) {
			Utils.setVisibility(rv_mention_profile, View.VISIBLE);
			memberAdapter.setData(foundMembers);
			memberAdapter.notifyDataSetChanged();
		}
		else {
			hideMention("showMention");
		}
	}


	/**
	 * The layout while typing: only the more-arrow is shown, with share, timer and lock hidden.
	 * hideMoreArrow restores the idle layout.
	 */
	public void showMoreArrow(String f) {
		Log.d(TAG, "showMoreArrow() - f: " + f);
		Utils.setVisibility(ll_chat_more_arrow, View.VISIBLE);
		Utils.setVisibility(ll_share, View.GONE);
		Utils.setVisibility(ll_timer, View.GONE);
		Utils.setVisibility(ll_lock, View.GONE);
	}


	public void updateShareEnabled(String f) {
		Log.d(TAG, "updateShareEnabled - f : " + f);

		// In one-to-one chats sharing is off for service-notice rooms or when the other member is
		// blocked or unknown. A null other member counts as neither blocked nor unknown. Group
		// chats always allow sharing.
		if (mActivity.getHelper().is1To1()) {
			ContactObject anotherMember = mActivity.getHelper().getAnotherMember();
			boolean blocked = anotherMember != null && anotherMember.isBlocked();
			boolean serviceNotice = mActivity.getHelper().isServiceNotice();
			boolean seedMember = anotherMember != null && anotherMember.isUnknown();

			boolean shareEnable = !serviceNotice && !blocked && !seedMember;
			Utils.setEnabled(iv_share, shareEnable);
		}
		else {
			Utils.setEnabled(iv_share, true);
		}
	}


	public void updateTimerEnabled(String f) {
		// The timer needs a normal one-to-one chat with more than one member and an other member
		// who is neither blocked nor unknown. For example, a member count of 1 disables it even in
		// a normal chat. Group chats always disable the timer.
		if (mActivity.getHelper().is1To1()) {
			ContactObject anotherMember = mActivity.getHelper().getAnotherMember();
			boolean blocked = anotherMember != null && anotherMember.isBlocked();
			boolean isMember0 = mActivity.getHelper().getMemberCount() <= 1;
			boolean enable = mActivity.getHelper().is1To1Normal();
			boolean seedMember = anotherMember != null && anotherMember.isUnknown();

			Log.d(TAG, "updateTimerIcon - f : " + f + ", enable : " + (enable && !isMember0));
			Utils.setEnabled(iv_timer, enable && !isMember0 && !blocked && !seedMember);
		}
		else {
			Utils.setEnabled(iv_timer, false);
		}
	}
}
