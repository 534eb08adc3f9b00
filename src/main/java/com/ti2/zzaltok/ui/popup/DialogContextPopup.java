/*
 * Shows a list popup of actions for one chat room and returns the choice to the caller. getInfo
 * copies the room id, room name and state flags from the launch intent into fields. initListView
 * uses those flags to pick the alarm and pin entries, adds an exit entry, and gives the list to
 * ContextMenuAdapter. onItemClick maps the tapped position back through the same mMenuItems list,
 * returns RESULT_OK with the room id, room name and the item's id constant, and finishes.
 */
package com.ti2.zzaltok.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

import java.util.ArrayList;
import java.util.List;

public class DialogContextPopup extends CommonListPopoupActicity implements AdapterView.OnItemClickListener {
	private final String TAG = DialogContextPopup.class.getSimpleName();

	/**
	 * These keys are read from the launch intent, and the room id, room name and selected-item
	 * keys are also written into the result intent.
	 */
	public static final String DIALOG_ROOM_SID = "room_sid";
	public static final String DIALOG_CONTEXT_SELECTED_MENU_ITEM = "selected_position";
	public static final String DIALOG_ROOM_NAME = "room_name";
	public static final String DIALOG_FAVORITE_PROPERTY = "favorite_property";
	public static final String DIALOG_ALARM_PROPERTY = "alarm_property";
	public static final String DIALOG_PIN_PROPERTY = "pin_property";

	/**
	 * Item ids are returned under DIALOG_CONTEXT_SELECTED_MENU_ITEM rather than list positions;
	 * more ids are declared at the end of the class, and ids 101 to 108 are all distinct.
	 */
	public static final int DIALOG_CONTEXT_MENU_ITEM_RENAME = 101;
	public static final int DIALOG_CONTEXT_MENU_ITEM_FAVORITE_REMOVE = 105;
	public static final int DIALOG_CONTEXT_MENU_ITEM_ALARM_OFF = 106;

	private ArrayList<ContextMenuItem> mMenuItems;
	/**
	 * These fields are filled by getInfo and read by initListView and onItemClick.
	 */
	private long mIsFavorite = 0;
	private int mIsAlarm = 0;
	private long mIsPin = 0;
	private long mRoom_rid = Long.valueOf(0);
	private String mRoomName;
	
	// Orientation requests are ignored on API 26
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		
		if( Build.VERSION.SDK_INT != Build.VERSION_CODES.O  ) {
			super.setRequestedOrientation(requestedOrientation);
		}
	}

	/**
	 * Pairs the id constant returned to the caller with the label shown in the row.
	 */
	public class ContextMenuItem {
		private int mItemId;
		private String mItemStr;

		public ContextMenuItem(int itemId, String itemStr) {
			mItemId = itemId;
			mItemStr = itemStr;
		}

		public int getItemId() {
			return mItemId;
		}

		public String getItemName() {
			return mItemStr;
		}
	}
	
	private void getInfo(Intent intent) {
		IntentUtil.show(TAG, "getInfo()", intent);
	
		// Missing extras default to 0, so an intent with only a room name yields the alarm-on and
		// pin-add entries and a room id of 0.
		mIsFavorite = intent.getLongExtra(DIALOG_FAVORITE_PROPERTY, 0);
		mIsAlarm = intent.getIntExtra(DIALOG_ALARM_PROPERTY, 0);
		mIsPin = intent.getLongExtra(DIALOG_PIN_PROPERTY, 0);

		mRoom_rid = intent.getLongExtra(DIALOG_ROOM_SID, 0);
		mRoomName = intent.getStringExtra(DIALOG_ROOM_NAME);

		Log.d(TAG, "getInfo. mIsFavorite : "+mIsFavorite+", mIsAlarm : "+mIsAlarm+", mIsPin : "+mIsPin+", mRoomName : "+mRoomName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Finishes before any view is touched, so a null intent never reaches getInfo.
		if (intent == null) {
			Log.e(TAG, "onCreate. intent is null");
			finish();
			return;
		}

		getInfo(intent);

		mTitleView.setText(mRoomName);
		setCancelBtnVisibility(false);
		
		initListView();
	}

	private void initListView() {

		mMenuItems = new ArrayList<ContextMenuItem>();
		
		// Only the exact value 1 counts as alarm on; 0, 2 or any other value shows the alarm-on
		// entry with id 103.
		if (mIsAlarm == 1) {
			mMenuItems.add(new ContextMenuItem(DIALOG_CONTEXT_MENU_ITEM_ALARM_OFF, 
					getResources().getString(R.string.chat_alarm_off)));
		} else {
			mMenuItems.add(new ContextMenuItem(DIALOG_CONTEXT_MENU_ITEM_ALARM_ON, 
					getResources().getString(R.string.chat_alarm_on)));
		}

		// Unlike the alarm check, any non-zero pin value counts as pinned and shows the remove
		// entry with id 108.
		if(mIsPin != 0)
			mMenuItems.add(new ContextMenuItem(DIALOG_CONTEXT_MENU_ITEM_PIN_REMOVE, getResources().getString(R.string.chat_pin_remove)));
		else
			mMenuItems.add(new ContextMenuItem(DIALOG_CONTEXT_MENU_ITEM_PIN_ADD, getResources().getString(R.string.chat_pin_add)));
		
		// Exit is always added last, so the list always has three rows at positions 0 to 2.
		mMenuItems.add(new ContextMenuItem(DIALOG_CONTEXT_MENU_ITEM_EXIT, 
				getResources().getString(R.string.chat_exit)));
		
		// The adapter keeps the same list instance, so its rows and onItemClick's position lookup
		// agree.
		ContextMenuAdapter adapter = new ContextMenuAdapter(mContext, mMenuItems);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Log.d(TAG, "onItemClick. position : "+position+", id : "+id);

		Intent result = new Intent();
		result.putExtra(DIALOG_ROOM_SID, mRoom_rid);
		// For example, with mIsAlarm set to 1 and mIsPin set to 5, position 0 returns 106,
		// position 1 returns 108 and position 2 returns 104.
		result.putExtra(DIALOG_CONTEXT_SELECTED_MENU_ITEM, mMenuItems.get(position).getItemId());
		result.putExtra(DIALOG_ROOM_NAME, mRoomName);
		
		setResult(RESULT_OK, result);

		finish();
	}

	/**
	 * ArrayAdapter's own storage stays empty because the super constructor gets no list. Rows come
	 * only from menuItems, through the overridden getCount and getView.
	 */
	public class ContextMenuAdapter extends ArrayAdapter<ContextMenuItem> {
		private List<ContextMenuItem> menuItems;

		public ContextMenuAdapter(Context context, List<ContextMenuItem> menuItems) {
			super(context, R.layout.common_list_dialog_item);
			this.menuItems = menuItems;
		}

		@Override
		public int getCount() {
			return menuItems.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Reuses a recycled row when one is given, and only inflates a new row otherwise.
			// Passing false leaves attaching the row to the list.
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.common_list_dialog_item, parent, false);
			}

			String item_name = menuItems.get(position).getItemName();

			TextView tvItem = (TextView)view.findViewById(R.id.dialog_item_tv);
			tvItem.setText(item_name);

			return view;
		}
	}
	
	public static final int DIALOG_CONTEXT_MENU_ITEM_FAVORITE_ADD = 102;
	public static final int DIALOG_CONTEXT_MENU_ITEM_ALARM_ON = 103;
	public static final int DIALOG_CONTEXT_MENU_ITEM_EXIT = 104;
	public static final int DIALOG_CONTEXT_MENU_ITEM_PIN_ADD = 107;
	public static final int DIALOG_CONTEXT_MENU_ITEM_PIN_REMOVE = 108;
}
