/*
 * Shows a two-item list popup in which the user picks a normal or a security message type, each
 * with an icon, and returns the choice. onCreate sets a fixed title and calls initListView, which
 * builds the items and gives the same list to SelectDialogMenuAdapter. onItemClick returns
 * RESULT_OK with the chosen item's id and the member_iuid value copied from the launch intent,
 * then finishes.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectPopup extends CommonListPopoupActicity implements AdapterView.OnItemClickListener {
	private final String TAG = DialogSelectPopup.class.getSimpleName();
	
	/**
	 * These ids, not list positions, are returned under the "position" key.
	 */
	public static final int SELECT_NORMAL_DIALOG = 301;
	public static final int SELECT_SECURITY_DIALOG = 302;

	private ArrayList<DialogSelectMenuItem> mMenuItems;
	
	// Orientation requests are ignored on API 26
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		
		if( Build.VERSION.SDK_INT != Build.VERSION_CODES.O  ) {
			super.setRequestedOrientation(requestedOrientation);
		}
	}

	/**
	 * Holds the id returned to the caller, the label text and a drawable resource id for the row
	 * icon.
	 */
	public class DialogSelectMenuItem {
		private int mItemId;
		private int mIconId;
		private String mItemStr;

		public DialogSelectMenuItem(int itemId, String itemStr, int iconId) {
			mItemId = itemId;
			mItemStr = itemStr;
			mIconId = iconId;
		}

		public int getIconId() {
			return mIconId;
		}

		public int getItemId() {
			return mItemId;
		}

		public String getItemName() {
			return mItemStr;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Finishes before touching views, so initListView never runs without an intent.
		if (intent == null) {
			Log.e(TAG, "onCreate. intent is null");
			finish();
			return;
		}

		mTitleView.setText(getResources().getString(R.string.dialog_type_select_popup_title));
		setCancelBtnVisibility(false);
		
		initListView();
	}

	private void initListView() {
		Log.d(TAG, "initListView E");

		mMenuItems = new ArrayList<DialogSelectMenuItem>();
		
		// Insertion order fixes the rows: normal at position 0, security at position 1.
		mMenuItems.add(new DialogSelectMenuItem(SELECT_NORMAL_DIALOG, 
				getResources().getString(R.string.dialog_normal_type),R.drawable.ic_floating_general_msg));
		
		mMenuItems.add(new DialogSelectMenuItem(SELECT_SECURITY_DIALOG, 
				getResources().getString(R.string.dialog_security_type),R.drawable.ic_floating_hide_msg));
		
		SelectDialogMenuAdapter adapter = new SelectDialogMenuAdapter(mContext, mMenuItems);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


		Intent result = new Intent();
		// If the caller passed no member_iuid, the result carries -10000, so the key is always
		// present in the result.
		result.putExtra("member_iuid", Long.valueOf(getIntent().getLongExtra("member_iuid", -10000L)));
		// For example, tapping position 1 returns 302 (SELECT_SECURITY_DIALOG).
		result.putExtra("position", mMenuItems.get(position).getItemId());

		setResult(RESULT_OK, result);

		finish();

		// finish only schedules the close, so this log still runs after it.
		Log.d(TAG, "onItemClick. position : "+position+", id : "+id);
	}

	/**
	 * The super constructor gets no list, so rows come only from menuItems through the overridden
	 * getCount and getView.
	 */
	public class SelectDialogMenuAdapter extends ArrayAdapter<DialogSelectMenuItem> {
		private List<DialogSelectMenuItem> menuItems;

		public SelectDialogMenuAdapter(Context context, List<DialogSelectMenuItem> menuItems) {
			super(context, R.layout.common_list_dialog_icon_item);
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
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.common_list_dialog_icon_item, parent, false);
			}

			DialogSelectMenuItem menuItem = menuItems.get(position);
			
			String item_name = menuItem.getItemName();

			TextView tvItem = (TextView)view.findViewById(R.id.dialog_item_tv);
			tvItem.setText(item_name);
			
			ImageView ivItem = (ImageView)view.findViewById(R.id.dialog_item_iv);
			// Sets the row icon from the drawable id stored in the item.
			ivItem.setImageResource(menuItem.getIconId());

			return view;
		}
	}
}
