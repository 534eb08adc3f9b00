/*
 * Lets the user pick an attachment action, take a picture or record a video, from an icon list
 * popup and returns the choice to the caller. onCreate sets the title, hides the cancel button and
 * builds the two-item menu, which AttachMenuAdapter renders as icon-and-text rows in the base
 * class's list view. A tap puts the tapped item's request code into the result extra "position"
 * with RESULT_OK and finishes the activity.
 */
package com.ti2.zzaltok.ui.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerDialog extends CommonListPopoupActicity implements OnItemClickListener 
{
	private final String TAG = ImagePickerDialog.class.getSimpleName();

	//RequsetCodes
	public static final int TAKE_PICTURE 	= 201;
	public static final int RECORD_VIDEO 	= 202;

	//Menu List
	private ArrayList<AttachMenuItem> mMenuItems;

	/**
	 * Immutable row model: a request code as id, a label and a drawable resource.
	 */
	public class AttachMenuItem
	{
		private String 	mItemStr ;
		private int 	mItemId ;
		private int 	mItemImg;

		public AttachMenuItem( int itemId, String itemStr, int itemImage)
		{
			mItemId 	= itemId;
			mItemStr  	= itemStr;
			mItemImg  	= itemImage;
		}
		public int getImageId() { return mItemImg; }
		public int getItemId()  { return mItemId; }
		public String getItemName() { return mItemStr; }
	}

	@SuppressLint("InflateParams")
	public class AttachMenuAdapter extends ArrayAdapter<AttachMenuItem> {

		private List<AttachMenuItem> menuItems;

		/**
		 * The ArrayAdapter is built without items; getCount and getView read menuItems directly,
		 * so the adapter's own item storage stays empty.
		 */
		public AttachMenuAdapter(Context context, List<AttachMenuItem> menuItems)
		{
			super(context, R.layout.common_list_dialog_icon_item );
			this.menuItems = menuItems;
		}

		public int getCount() {
			return menuItems.size();
		}

		public View getView(final int position, View view, ViewGroup parent) {

			View myView= view;

			// A recycled row view is reused; a new one is inflated only when none is passed in.
			if (myView== null) {
				myView= LayoutInflater.from( getContext() ).inflate(R.layout.common_list_dialog_icon_item , parent, false);
			}

			AttachMenuItem item = menuItems.get( position );

			final String name	= item.getItemName();
			final int imaged 	= item.getImageId();

			ImageView imageView	= (ImageView) myView.findViewById( R.id.dialog_item_iv );
			TextView textView	= (TextView) myView.findViewById( R.id.dialog_item_tv );

			textView.setText( name );
			imageView.setImageResource( imaged );

			return myView;
		}
	}

	private void initListView()
	{
		mMenuItems = new ArrayList<AttachMenuItem>();

		mMenuItems.add( new AttachMenuItem(TAKE_PICTURE,
				getResources().getString(R.string.chatting_contents_camera),
				R.drawable.ic_dialog_camera));

		mMenuItems.add( new AttachMenuItem(RECORD_VIDEO,
				getResources().getString(R.string.chatting_contents_record_video),
				R.drawable.ic_dialog_video));

		// Uses mContext, which onCreate assigns before calling this method; called earlier, the
		// adapter would get whatever mContext held before.
		final AttachMenuAdapter menuAdapter = new AttachMenuAdapter(mContext, mMenuItems);

		mListView.setAdapter(menuAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before initListView, which hands mContext to the adapter.
		mContext = this;

		mTitleView.setText(getResources().getString(R.string.attch_file_title));
		setCancelBtnVisibility(false);
		initListView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Log.d(TAG, "onItemClick. position : "+position+", id : "+id);

		final Intent intent = new Intent();
		// The extra named "position" carries the item's request code, not the row index, e.g.
		// tapping the second row returns 202.
		intent.putExtra("position", mMenuItems.get(position).getItemId());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}


	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Orientation requests are dropped only on Android 8.0 (API 26); every other version
		// passes them to the platform.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			super.setRequestedOrientation(requestedOrientation);
		}
	}
}
