/*
 * Shows a chat-room list in which the user picks rooms and deletes them. A DialogHelper builds the
 * list inside ll_dialog_list_area and reports each change of selection through its Listener.
 * onSelected then keeps the title bar's select-all label, the mSelectedAll flag, the count button
 * and the delete bar in step. Tapping the count button opens a confirmation popup, and each of its
 * two action buttons calls deleteDialog with a different flag. When the helper reports the
 * deletion through onDeleted, the screen closes. The static accessors let the anonymous listeners
 * reach the private fields through an explicit host.
 */
package com.ti2.zzaltok.ui.main.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.main.chat.DialogHelper;
import com.ti2.zzaltok.ui.popup.CommonPopup;

public class DialogDeleteActivity extends BaseAppCompatActivity implements View.OnClickListener {

	public static final String TAG = DialogDeleteActivity.class.getSimpleName();
	
	private Context mContext;
	private Activity mActivity;
	private Handler mHandler;

	private BaseTitleBar mTitleBar;

	private LayoutInflater mInflater;

	private DialogHelper mHelper;

	private RecyclerView rv_list;

	private Button bt_count;
	private View ll_delete;

	private boolean mSelectedAll = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_delete_dialog);
		
		mContext = this;
		mActivity = this;
		mHandler = new Handler();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		///////////////////////////////////////////////////////////////////////
		
		mHelper = new DialogHelper(mActivity, 1, false);
		// The listener is set before mHelper.initView and updateView, so the first refresh can
		// already report through it.
		mHelper.setSelectListener(new DialogHelper.Listener() {
			
			@Override
			public void onSelected(boolean selectAll, int all, int selected) {
				Log.d(TAG, "onSelected() - selected: " + selectAll + ", totalCount: " + all + ", selectedCount: " + selected);
				// The all!=0 guard stops an empty list (0 of 0 selected) from counting as fully
				// selected. With all=5 and selected=5 the flag turns on and the option reads
				// "deselect all"; with all=5 and selected=3 it turns off and reads "select all".
				if(all!=0 && all==selected){
					setSelectedAll(DialogDeleteActivity.this, true);
					getTitleBar(DialogDeleteActivity.this).setOption2Text(getString(R.string.common_deselect_all));
				} else {
					setSelectedAll(DialogDeleteActivity.this, false);
					getTitleBar(DialogDeleteActivity.this).setOption2Text(getString(R.string.common_select_all));
				}
				// With a selection the button shows the count, e.g. the chat_exit text followed by
				// " (3)" for three rooms, and the delete bar appears. With zero the button is
				// disabled, shows the bare text, and the bar is hidden.
				if(selected > 0){
					Utils.setEnabled(getCountButton(DialogDeleteActivity.this), true);
					String title = getHostContext(DialogDeleteActivity.this).getResources().getString(R.string.chat_exit);
					Utils.setText(getCountButton(DialogDeleteActivity.this), title + " (" + selected + ")");
					Utils.setVisibility(getDeleteLayout(DialogDeleteActivity.this), View.VISIBLE);
				} else {
					Utils.setEnabled(getCountButton(DialogDeleteActivity.this), false);
					String title = getHostContext(DialogDeleteActivity.this).getResources().getString(R.string.chat_exit);
					Utils.setText(getCountButton(DialogDeleteActivity.this), title);
					Utils.setVisibility(getDeleteLayout(DialogDeleteActivity.this), View.GONE);
				}
			}
			
			@Override
			public void onReflashUI() {
			}
			
			@Override
			public void onDeleted(boolean room, int all, int deleted) {
				Log.d(TAG, "onDeleted() - result: " + room + ", totalCount: " + all + ", deletedCount: " + deleted);
				getHandler(DialogDeleteActivity.this).postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finish();
					}
				}, 700);
			}
		});

		///////////////////////////////////////////////////////////////////////

		prepareIntent(getIntent());
		
		initTitleBar(); // title bar
		initView();
		mHelper.initView(findViewById(R.id.ll_dialog_list_area));
		updateView(null, "onCreate"); // 새로 고침 
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initTitleBar(){
		mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
		mTitleBar.setTitle(getString(R.string.chatting_title_delete_dialog));
		mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
		mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);		

		mTitleBar.setOption2Text(getString(R.string.common_select_all));

		mTitleBar.setListener( new BaseTitleBar.Listener() {
			@Override
			public void onActionBarClick(int resId) {
				Log.d(TAG, "onActionBarClick() - id: " + resId);

				if(resId == R.id.iv_left_back ) {
					finish();
				} else if(resId == R.id.tv_right_option_2 ) {
					// The toggle reads mSelectedAll, which only onSelected changes. A click
					// therefore acts on the state the helper last reported, not on the label
					// alone.
					if(isSelectedAll(DialogDeleteActivity.this)){
						getHelper(DialogDeleteActivity.this).selectAll(false);
					} else {
						getHelper(DialogDeleteActivity.this).selectAll(true);
					}
				}
			}
		});
	}

	private void initView(){
		ll_delete = findViewById(R.id.ll_delete);
		bt_count = findViewById(R.id.bt_count);
		// The button starts disabled and the bar hidden until onSelected reports at least one
		// selected room.
		Utils.setEnabled(getCountButton(this), false);
		Utils.setOnClickListener(bt_count, this);
		Utils.setVisibility(ll_delete, View.GONE);

		rv_list = findViewById(R.id.rv_list);
	}


	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick() - v: " + v);

		// Only the count button is routed here; any other view id falls through without action.
		switch(v.getId()){

			case R.id.bt_count:
				showDeletePopup();
				break;

		}

	}
	
	/**
	 * The filter is passed straight to the helper; onCreate passes null. After 100 ms the room
	 * adapter's count is checked. If it is zero, the select-all option is disabled, and this file
	 * never enables it again.
	 */
	public void updateView(String filter, String f) {
		Log.d(TAG, "updateView() - f: " + f);
		
		mHelper.updateView(filter, f);

		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(getHelper(DialogDeleteActivity.this).getRoomAdapter().getItemCount()==0){
					// 방 목록이 없는 경우
					Utils.setEnabled(getTitleBar(DialogDeleteActivity.this).tv_right_option_2, false);
				}
			}
		}, 100);
	}

	private void prepareIntent(Intent intent){
		IntentUtil.show(TAG, "prepareIntent()", intent);
	}
	
	private void showDeletePopup(){
		// The popup gets a title, a message, a cancel label and two action labels. The positive
		// listener deletes with false and the natural listener deletes with true. Each path
		// dismisses the popup before asking the helper to delete.
		final CommonPopup deletePopup = new CommonPopup(mContext,
				mActivity.getString(R.string.chat_exit),
				mActivity.getString(R.string.chat_exit_confirm),
				null,
				3,
				null,
				mActivity.getString(R.string.common_button_cancel),
				mActivity.getString(R.string.chatting_remove_room_to_me),
				mActivity.getString(R.string.chatting_remove_room_to_all));

		deletePopup.setCancelable(false);

		deletePopup.setListener(new CommonPopup.IPopupMsgListener() {
			@Override
			public void onPositiveClick() {
				deletePopup.dismiss();
				getHelper(DialogDeleteActivity.this).deleteDialog(false, "showDeletePopup");
			}

			@Override
			public void onNagativeClick() {
				deletePopup.dismiss();
			}

		});

		deletePopup.setNaturalListener(new CommonPopup.IPopupNaturalListener() {
			@Override
			public void onNaturalClick() {
				deletePopup.dismiss();
				getHelper(DialogDeleteActivity.this).deleteDialog(true, "showDeletePopup");
			}
		});

		deletePopup.show();
	}
	
	/**
	 * The f argument is only logged. The intent carries no extras, and requestCode goes straight
	 * to startActivityForResult.
	 */
	public static final void startDialogDelete(Activity activity, int requestCode, String f) {
		Log.d(TAG, "startDialogDelete() - f: " + f );
		final Intent i = new Intent(activity, DialogDeleteActivity.class);
		activity.startActivityForResult(i, requestCode);
	}

	public static Context getHostContext(DialogDeleteActivity host) {
		return host.mContext;
	}

	public static Button getCountButton(DialogDeleteActivity host) {
		return host.bt_count;
	}

	public static View getDeleteLayout(DialogDeleteActivity host) {
		return host.ll_delete;
	}
	
	public static Handler getHandler(DialogDeleteActivity host) {
		return host.mHandler;
	}

	public static DialogHelper getHelper(DialogDeleteActivity host){ return host.mHelper; }

	public static boolean isSelectedAll(DialogDeleteActivity host){ return host.mSelectedAll; }

	public static BaseTitleBar getTitleBar(DialogDeleteActivity host){ return host.mTitleBar; }

	public static void setSelectedAll(DialogDeleteActivity host, boolean all){ host.mSelectedAll = all; }
}
