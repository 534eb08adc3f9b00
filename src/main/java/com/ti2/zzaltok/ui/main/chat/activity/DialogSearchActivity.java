/*
 * Searches the chat-room list by typed text. Every edit of the field stores the text in
 * mSearchKey, passes it to DialogHelper.updateView as the filter, and shows the clear icon only
 * while the text is non-empty. When the helper asks for a refresh through onReflashUI, the field
 * is emptied, or the list is reloaded directly if it is already empty, and then the keyboard is
 * hidden. A SoftKeyboard watcher on the root view is installed in onCreate before the EditText is
 * set up and removed in onDestroy.
 */
package com.ti2.zzaltok.ui.main.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.SoftKeyboard;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.main.chat.DialogHelper;

public class DialogSearchActivity extends BaseAppCompatActivity implements View.OnClickListener {


	public static final String TAG = DialogSearchActivity.class.getSimpleName();
	
	private Context mContext;
	private Activity mActivity;

	private BaseTitleBar mTitleBar;

	private LayoutInflater mInflater;

	private DialogHelper mHelper;

	private ImageView iv_cancel;

	private EditText mEditText;
	private String mSearchKey = null;
	/**
	 * Only onTextChanged acts. It runs on every change, including the programmatic setText("")
	 * calls, so clearing the field always refilters with an empty key.
	 */
	private TextWatcher mSearchTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			setSearchKey(DialogSearchActivity.this, s.toString());
			updateView(getSearchKey(DialogSearchActivity.this), "onTextChanged");
			// s.toString() cannot be null, so the length check is safe here. Typing "a" shows the
			// clear icon; deleting back to "" hides it.
			if(getSearchKey(DialogSearchActivity.this).length() > 0){
				Utils.setVisibility(getCancelIcon(DialogSearchActivity.this), View.VISIBLE);
			} else {
				Utils.setVisibility(getCancelIcon(DialogSearchActivity.this), View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private SoftKeyboard mSoftKeyboard = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_dialog);
		
		mContext = this;
		mActivity = this;
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		///////////////////////////////////////////////////////////////////////
		
		mHelper = new DialogHelper(mActivity, 0, true);
		mHelper.setSelectListener(new DialogHelper.Listener() {
			
			@Override
			public void onSelected(boolean selectAll, int all, int selected) {
			}
			
			@Override
			public void onReflashUI() {
				Log.v(TAG, "## onReflashUI");
				// setText("") on a non-empty field fires the watcher, which already calls
				// updateView with "". updateView is called directly only when the field is empty,
				// so the list refreshes once either way.
				if (!TextUtils.isEmpty(getEditText(DialogSearchActivity.this).getText())) {
					getEditText(DialogSearchActivity.this).setText("");
				} else {
					updateView("", "onReflashUI");
				}
				hideKeyboard();
			}

			@Override
			public void onDeleted(boolean room, int all, int deleted) {
			}
		});

		///////////////////////////////////////////////////////////////////////

		prepareIntent(getIntent());
		
		// This must run before initEditText, which registers the EditText only if mSoftKeyboard
		// already exists.
		installSoftKeyboardListener();
		
		initTitleBar(); // title bar
		initEditText();
		mHelper.initView(findViewById(R.id.ll_dialog_list_area));
		// The first load passes a null filter, while later edits pass the typed string, which is
		// "" once the field is cleared.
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
		uninstallSoftKeyboardListener();
	}

	private void initTitleBar(){
		mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
		mTitleBar.setTitle(getString(R.string.chatting_title_search_dialog));
		mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);

		mTitleBar.setListener( new BaseTitleBar.Listener() {
			@Override
			public void onActionBarClick(int resId) {
				Log.d(TAG, "onActionBarClick() - id: " + resId);

				if(resId == R.id.iv_left_back ) {
					finish();
				}
			}
		});
	}

	private void initEditText() {

		mEditText = (EditText) findViewById(R.id.edtCode);
		mEditText.setHint(R.string.chatting_search_dialog_hint);
		mEditText.addTextChangedListener(mSearchTextWatcher);
		mEditText.requestFocus();
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		Utils.setOnClickListener(iv_cancel, this);
		if(mSoftKeyboard != null) {
			mSoftKeyboard.addEditText(mEditText, TAG);
		}
		Utils.setVisibility(iv_cancel, View.GONE);
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick()");
		switch (v.getId()) {
			case R.id.action_bar_left_btn_layout:
				finish();
				break;
			// Emptying the field goes through the watcher, which refilters with "" and hides this
			// icon again.
			case R.id.iv_cancel:
				mEditText.setText("");
				break;
		}
	}
	
	public void updateView(String filter, String f) {
		Log.d(TAG, "updateView() - f: " + f);
		mHelper.updateView(filter, f);
	}

	private void prepareIntent(Intent intent){
		IntentUtil.show(TAG, "prepareIntent()", intent);
	}
	
	/**
	 * The f argument is only logged; the launched intent carries no extras.
	 */
	public static final void startDialogSearch(Activity parent, int requestCode, String f) {
		Log.d(TAG, "startDialogSearch() - f: " + f);
		final Intent i = new Intent(parent, DialogSearchActivity.class);
		parent.startActivityForResult(i, requestCode);
	}

	public static ImageView getCancelIcon(DialogSearchActivity host) {
		return host.iv_cancel;
	}

	public static EditText getEditText(DialogSearchActivity host){ return host.mEditText; }
	public static String getSearchKey(DialogSearchActivity host){ return host.mSearchKey; }
	public static void setSearchKey(DialogSearchActivity host, String key){ host.mSearchKey = key; }


	/**
	 * If ID_ROOT is missing, mSoftKeyboard stays null, so the EditText is never registered and the
	 * uninstall step does nothing. Both callbacks are currently empty.
	 */
	private void installSoftKeyboardListener() {

		ViewGroup root = findViewById(R.id.ID_ROOT);
		if(root == null) {
			Log.e(TAG, "installSoftKeyboardListener() - root is null!");
			return;
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		mSoftKeyboard = new SoftKeyboard(root, imm);

		mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
			@Override
			public void onSoftKeyboardShow() {
				// 키보드가 올라왔을 때
			}

			@Override
			public void onSoftKeyboardHide() {
				// 키보드가 내려갔을때.
			}
		});
	}

	private void uninstallSoftKeyboardListener() {

		if(mSoftKeyboard != null) {
			mSoftKeyboard.unRegisterSoftKeyboardCallback();
		}
	}

	/**
	 * This uses mEditText's window token, so it relies on initEditText having run. The field is
	 * set in onCreate before any refresh can arrive.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
}
