/*
 * Lets the user pick friends from the contact list, either to return a selection to the caller or
 * to start a call. onCreate reads the intent extras into a FriendPickerHelper, which holds the
 * mode, room type, sid and the selected, fixed and picked member sets that the click handlers and
 * adapters read. updateView rebuilds the friend list from ContactsManager, filters it by the
 * search text, sorts it by name and hands it to FriendAdapter. CheckListener changes the helper's
 * sets, after which updateCheckChanged, the list and the horizontal SelectedAdapter strip are
 * refreshed. The title-bar option and action-bar buttons put the room type and selected list into
 * the result and finish, while swipe refresh and a local touch-event broadcast reload the list.
 */
package com.ti2.zzaltok.ui.contact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.OEMContactSync;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.SoftKeyboard;
import com.ti2.zzaltok.common.SortUtil;
import com.ti2.zzaltok.common.StringMatchUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.RenamePopup;

import java.util.ArrayList;
import java.util.List;

public class FriendPickerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and also passed as the caller tag to the managers and to GlideUtil.
     */
    public static final String TAG = FriendPickerActivity.class.getSimpleName();

    /**
     * Keys for the extras read in prepareIntent (title, room type, sid, mode, checked list) and
     * for the extras written into the result (room type, selected list).
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ROOM_TYPE = "room_type";
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_GROUP_NAME = "group_name";
    public static final String EXTRA_CHECKED_LIST = "checked_list";
    public static final String EXTRA_SELECTED_LIST = "selected_list";

    private BaseTitleBar mTitleBar;
    /**
     * Title actually shown; every branch of initTitleBar copies it from mOrgTitle.
     */
    private String mTitle;
    /**
     * Title from EXTRA_TITLE, or the default picker title when that extra is missing or empty.
     */
    private String mOrgTitle;
    private Context mContext;
    private Activity mActivity;
    /**
     * Holds the mode, room type, sid and the selected, fixed and picked sets; every click and
     * render path reads it.
     */
    private FriendPickerHelper mHelper;
    private LayoutInflater mInflater;
    private FriendAdapter mFriendAdapter;
    /**
     * Feeds the chip strip; after each change it gets a fresh array from mHelper.getPickedArray.
     */
    private SelectedAdapter mSelectedAdapter;

    private SwipeRefreshLayout ll_refresh;
    private ListView lv_contact;
    private View ll_empty;
    /**
     * Current filtered, name-sorted list that updateView hands to FriendAdapter.
     */
    private List<ContactObject> mFriends;
    /**
     * Strip of picked members, shown only in check mode while at least one member is selected.
     */
    private RelativeLayout ll_selected_member_area;
    private RecyclerView rv_selected_member;

    private EditText mEditText;
    private ImageView iv_cancel;
    /**
     * Current search text; null until the field is first edited, and reused when a contact-refresh
     * broadcast reloads the list.
     */
    private String mSearchKey = null;
    /**
     * Refilters on every text change, so the list follows each keystroke.
     */
    private TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The new text becomes the filter at once; the cancel icon shows only while the text
            // is non-empty.
            mSearchKey = charSequence.toString();
            updateView(mSearchKey, "onTextChanged");
            if (mSearchKey.length() > 0) {
                Utils.setVisibility(iv_cancel, View.VISIBLE);
            } else {
                Utils.setVisibility(iv_cancel, View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Created by installSoftKeyboardListener before initEditText runs, and initEditText registers
     * the search field with it only when it is not null.
     */
    private SoftKeyboard mSoftKeyboard = null;
    /**
     * Receives the local TOUCH_EVENT broadcasts; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mControlRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IntentUtil.show(TAG, "[f] onProcess()", intent);
            if (intent == null) {
                Log.e(TAG, "onProcess(). Intent is null!!");
                return;
            }
            // 14: touch event action
            if (PTTIntent.Action.valueOf(intent.getAction()) == 14) {
                // Only action 14 is handled. A missing reason extra defaults to 0, which
                // procTouchEvent only logs.
                procTouchEvent(intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 0));
            }
        }
    };

    /**
     * Pull-to-refresh asks ContactsManager to resync departments and members, then rebuilds the
     * list when the sync reports completion.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ContactsManager.getInstance(mContext).syncDepartAndMember(false, new OEMContactSync.Listener() {
                @Override
                public void onComplete(int result) {
                    // View changes must run on the main thread, and ContactsManager decides which
                    // thread calls onComplete, so the work is posted with runOnUiThread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passing null reloads every friend, whatever text mSearchKey holds.
                            // After that the helper resyncs its selection and the spinner is
                            // stopped.
                            updateView(null, "onRefresh()");

                            mHelper.syncSelected("onRefresh()");
                            ll_refresh.setRefreshing(false);
                        }
                    });
                }
            });
        }
    };

    /**
     * The call order matters. The helper must exist before prepareIntent fills it, and
     * prepareIntent must run before initTitleBar reads the mode and mOrgTitle.
     * installSoftKeyboardListener must come before initEditText so the field gets registered, and
     * initView must create the adapter and layouts before updateView uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DateUtil.d(TAG, "onCreate ...... 1");
        setContentView(R.layout.activity_friend_picker);
        DateUtil.d(TAG, "onCreate ...... 2");
        mContext = this;
        mActivity = this;
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mHelper = new FriendPickerHelper(this);
        prepareIntent(getIntent());
        installSoftKeyboardListener();
        initTitleBar();
        initEditText();
        initView();

        IntentFilter ui_intentFilter = new IntentFilter();
        ui_intentFilter.addAction("com.ti2.zzaltok.action.TOUCH_EVENT");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mControlRecevier, ui_intentFilter);
        // Starts a sync with no listener and shows the current data at once; later rebuilds come
        // from swipe refresh or the reason 8011 broadcast.
        ContactsManager.getInstance(mContext).syncDepartAndMember(false, null);
        updateView(null, "onCreate");
        DateUtil.d(TAG, "onCreate ...... 3");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Undoes the receiver registration and the keyboard callback set up in onCreate.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mControlRecevier);
        uninstallSoftKeyboardListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles only request 10022. When the result is OK and carries data, it looks up the user by
     * member_iuid, asks CRoomManager for a 1:1 room while a loading popup shows, and starts the
     * room screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode);
        // 10022: person select result
        if (requestCode == 10022) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data == null) {
                Log.e(TAG, "onActivityResult DIALOG_SELECT_RESULT. intent is null");
                return;
            }
            // A missing extra yields -777L, which is still passed to getUCUser.
            long iuid = data.getLongExtra("member_iuid", -777L);
            ContactObject user = ContactsManager.getInstance(mContext).getUCUser(iuid, false, true);
            // The same tag string is used to show and hide the loading popup, so the two calls
            // pair up.
            PopupManager.getInstance(mActivity).showLoading(mActivity, false, "REQCD_PERSON_SELECT_RESULT");
            CRoomManager.getInstance(mContext).make1To1Room(user, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject room) {
                    PopupManager.getInstance(mActivity).hideLoading("REQCD_PERSON_SELECT_RESULT");
                    // When the room comes back null, no room screen starts; the loading popup is
                    // hidden either way.
                    if (room != null) {
                        PTTIntent.startRoomActivity(mContext, room.getSid(), true, "REQCD_PERSON_SELECT_RESULT");
                    }
                }
            }, TAG);
        }
    }

    /**
     * Every mode shows the back arrow. All modes but 10015 also show the right option, disabled
     * until updateCheckChanged sees a selection; its label is send for 10014, create for 10012 and
     * 10011, and invite otherwise.
     */
    private void initTitleBar() {
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));

        switch (mHelper.getMode()) {
            case 10014:
                Log.d(TAG, "initTitleBar() - REQCD_PICKER_MODE_PICKONE");
                mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
                mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);
                mTitleBar.setEnabled(R.id.tv_right_option_2, false);
                mTitleBar.setOption2Text(getString(R.string.title_bar_right_option_2_chatting_send));
                mTitle = mOrgTitle;
                break;
            case 10012:
                Log.d(TAG, "initTitleBar() - REQCD_PICKER_MODE_CHECKED");
                mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
                mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);
                mTitleBar.setEnabled(R.id.tv_right_option_2, false);
                mTitleBar.setOption2Text(getString(R.string.title_bar_right_option_2_chatting_create));
                mTitle = mOrgTitle;
                break;
            case 10011:
                Log.d(TAG, "initTitleBar() - REQUEST_CODE_PICKER_MODE_NORMAL");
                mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
                mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);
                mTitleBar.setEnabled(R.id.tv_right_option_2, false);
                mTitleBar.setOption2Text(getString(R.string.title_bar_right_option_2_chatting_create));
                mTitle = mOrgTitle;
                break;
            case 10015:
                // make-call mode
                Log.d(TAG, "initTitleBar() - default : " + mHelper.getMode());
                // In mode 10015 the rows carry audio and video call buttons (see getView), and no
                // right option is shown.
                mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
                mTitle = mOrgTitle;
                break;
            default:
                Log.d(TAG, "initTitleBar() - default : " + mHelper.getMode());
                mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
                mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);
                mTitleBar.setEnabled(R.id.tv_right_option_2, false);
                mTitleBar.setOption2Text(getString(R.string.title_bar_right_option_2_chatting_invite));
                mTitle = mOrgTitle;
                break;
        }
        mTitleBar.setTitle(mTitle);
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                if (id == R.id.iv_left_back) {
                    Log.d(TAG, "onActionBarClick() - IV_LEFT_BACK finish before!");
                    finish();
                } else if (id == R.id.tv_right_option_2) {
                    // Only check and pick-one modes set a result. Other modes just close without
                    // calling setResult, so the caller gets RESULT_CANCELED.
                    if (mHelper.isCheckMode() || mHelper.isPickOneMode()) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_ROOM_TYPE, mHelper.getRoomType());
                        intent.putExtra(EXTRA_SELECTED_LIST, mHelper.getSelectedList());
                        IntentUtil.show(TAG, "onClick", intent);
                        setResult(RESULT_OK, intent);
                    }
                    Log.d(TAG, "onActionBarClick() - IV_RIGHT_OPT_2 finish before!");
                    finish();
                }
            }
        });
    }

    private void initEditText() {
        mEditText = (EditText) findViewById(R.id.edtCode);
        mEditText.setHint(R.string.friend_picker_label_search_by_name);
        mEditText.addTextChangedListener(mSearchTextWatcher);

        // The cancel icon is routed to this activity's onClick, which clears the search field.
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        Utils.setOnClickListener(iv_cancel, this);

        if (mSoftKeyboard != null) {
            mSoftKeyboard.addEditText(mEditText, TAG);
        }
        // Hidden at start because the field starts empty; the watcher shows it once text is typed.
        Utils.setVisibility(iv_cancel, View.GONE);
    }

    private void initView() {
        ll_refresh = (SwipeRefreshLayout) findViewById(R.id.ll_refresh);
        ll_refresh.setOnRefreshListener(mRefreshListener);
        lv_contact = (ListView) findViewById(R.id.lv_contact);
        ll_empty = findViewById(R.id.ll_empty);

        // The footer is inflated with no parent and added before setAdapter, the order older
        // ListView versions require.
        View footer_view = mInflater.inflate(R.layout.list_footer, null);
        lv_contact.addFooterView(footer_view);
        mFriendAdapter = new FriendAdapter();
        lv_contact.setAdapter(mFriendAdapter);

        ll_selected_member_area = (RelativeLayout) findViewById(R.id.ll_selected_member_area);
        // Hidden until updateCheckChanged sees a selection in check mode.
        Utils.setVisibility(ll_selected_member_area, View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_selected_member = (RecyclerView) findViewById(R.id.rv_selected_member);
        // Declares that adapter changes never change the RecyclerView's own size, so it need not
        // re-measure itself on each update.
        rv_selected_member.setHasFixedSize(true);
        rv_selected_member.setLayoutManager(layoutManager);

        mSelectedAdapter = new SelectedAdapter();
        rv_selected_member.setAdapter(mSelectedAdapter);
    }

    /**
     * Does nothing when the intent is null, leaving mOrgTitle null and the helper unset.
     */
    private void prepareIntent(Intent intent) {
        IntentUtil.show(TAG, "prepareIntent()", intent);
        if (intent != null) {
            String title = intent.getStringExtra(EXTRA_TITLE);
            mOrgTitle = title;
            if (mOrgTitle == null || mOrgTitle.length() == 0) {
                mOrgTitle = getString(R.string.friend_picker_title_friend_choice);
            }
            // Defaults when the extras are absent: room type -1, sid -1 and mode 10011.
            int roomtype = intent.getIntExtra(EXTRA_ROOM_TYPE, -1);
            long sid = intent.getLongExtra(EXTRA_SID, -1L);
            int mode = intent.getIntExtra(EXTRA_MODE, 10011);
            // Each id in the checked list is marked both selected and fixed. For example, ids {7,
            // 9} start selected, and in mode 10013 isFixed greys their rows and makes taps on them
            // do nothing.
            long[] checked_list = intent.getLongArrayExtra(EXTRA_CHECKED_LIST);
            if (checked_list != null) {
                for (long loop : checked_list) {
                    mHelper.putSelected(loop, "prepareIntent");
                    mHelper.putFixed(loop, "prepareIntent");
                }
            }
            mHelper.setMode(mode);
            mHelper.setRoomType(roomtype);
            mHelper.setSid(sid);
        }
    }

    /**
     * Attaches a SoftKeyboard watcher to the ID_ROOT view. If that view is missing, mSoftKeyboard
     * stays null and initEditText skips registration. Both callbacks are empty.
     */
    private void installSoftKeyboardListener() {
        ViewGroup root = (ViewGroup) findViewById(R.id.ID_ROOT);
        if (root == null) {
            Log.e(TAG, "installSoftKeyboardListener() - root is null!");
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSoftKeyboard = new SoftKeyboard(root, imm);
        mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                // Code here will be triggered once the keyboard is closed
            }

            @Override
            public void onSoftKeyboardShow() {
                // Code here will be triggered once the keyboard is opened
            }
        });
    }

    /**
     * Releases the callback only when installSoftKeyboardListener created the watcher.
     */
    private void uninstallSoftKeyboardListener() {
        if (mSoftKeyboard != null) {
            mSoftKeyboard.unRegisterSoftKeyboardCallback();
        }
    }

    /**
     * Handles the search cancel icon and two action-bar buttons. The right button returns a result
     * only in modes 10013 and 10012, a different rule from the title-bar option, which checks
     * check and pick-one mode.
     */
    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick()");
        switch (view.getId()) {
            case R.id.iv_cancel:
                // Clearing the text fires the watcher, which reloads the full list and hides this
                // icon.
                mEditText.setText("");
                break;
            case R.id.action_bar_left_btn_layout:
                Log.d(TAG, "onClick() - action_bar_left_btn_layout finish before!");
                finish();
                break;
            case R.id.action_bar_right_btn_layout:
                if (mHelper.getMode() == 10013 || mHelper.getMode() == 10012) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_ROOM_TYPE, mHelper.getRoomType());
                    intent.putExtra(EXTRA_SELECTED_LIST, mHelper.getSelectedList());
                    IntentUtil.show(TAG, "onClick", intent);
                    setResult(RESULT_OK, intent);
                }
                Log.d(TAG, "onClick() - action_bar_right_btn_layout finish before!");
                finish();
                break;

            default:
                break;

        }
    }

    private void procTouchEvent(int reason) {
        Log.d(TAG, "procTouchEvent() - reason: " + PTTDefine.TOUCH_REASON.valueOf(reason));
        // 8011: contact list refreshed
        if (reason == 8011) {
            // Reason 8011 rebuilds the list with the current search key, so the filter survives
            // the refresh; other reasons are only logged.
            updateView(mSearchKey, "procTouchEvent/I_UI_CONTACT_REFRESHED");
        }
    }

    /**
     * Refetches the list, sorts it by name and hands it to the adapter, then shows either the list
     * or the empty view. For example, a key with no matches gives a count of 0, which hides
     * ll_refresh and shows ll_empty. The f argument only labels the caller in the log.
     */
    public void updateView(String searchKey, String f) {
        Log.d(TAG, "updateView() - f: " + f);
        mFriends = getFriends(searchKey);
        if (mFriends == null) {
            mFriends = new ArrayList<ContactObject>();
        }
        SortUtil.sortContactByName(mFriends, TAG + "/updateView");
        mFriendAdapter.setData(mFriends);

        if (mFriendAdapter.getCount() != 0) {
            mFriendAdapter.notifyDataSetChanged();
            ll_refresh.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            ll_refresh.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the friend list from ContactsManager. It keeps every entry when searchKey is null or
     * empty, and otherwise only the entries compare accepts; the result is always a new list.
     */
    private List<ContactObject> getFriends(String searchKey) {
        Log.d(TAG, "getFriends() - searchKey: " + searchKey);
        List<ContactObject> friends = ContactsManager.getInstance(mContext).getFriendListCheckStatus("getFriends", ProvisionManager.TYPE_ADD);
        List<ContactObject> result = new ArrayList<ContactObject>();

        for (ContactObject loop : friends) {
            if (!TextUtils.isEmpty(searchKey)) {
                if (compare(loop, searchKey)) {
                    result.add(loop);
                }
            } else {
                result.add(loop);
            }
        }
        return result;
    }

    /**
     * Tries the search key against the user name first and then the E164 number, both through
     * StringMatchUtil.findHangulMatchedString.
     */
    private boolean compare(ContactObject o, String searchKey) {
        if (StringMatchUtil.findHangulMatchedString(o.getUserName(), searchKey)) {
            return true;
        }

        if (StringMatchUtil.findHangulMatchedString(o.getE164(), searchKey)) {
            return true;
        }

        return false;
    }

    /**
     * Fixed status counts only in mode 10013. In any other mode, or for a null contact, this
     * returns false even when the helper holds the id as fixed.
     */
    private boolean isFixed(ContactObject o) {
        if (mHelper.getMode() == 10013) {
            if (o != null) {
                return mHelper.isFixed(o.getIuid());
            }
        }

        return false;
    }

    /**
     * A null contact counts as not selected.
     */
    private boolean isSelected(ContactObject o) {
        if (o != null) {
            return mHelper.isSelected(o.getIuid());
        }

        return false;
    }

    /**
     * Mode 10015 turns the rows into audio and video call launchers.
     */
    private boolean isMakeCall() {
        return mHelper.getMode() == 10015;

    }

    /**
     * Wraps the one contact in a list for CallManager, passing this activity, the room type (11 or
     * 21 from the row buttons) and 0.
     */
    private void makeCall(final int roomType, ContactObject collegue) {
        Log.d(TAG, "makeCall() - roomType: " + roomType + ", contact: " + collegue.toDebug());
        List<ContactObject> contacts = new ArrayList<ContactObject>();
        contacts.add(collegue);
        CallManager.getInstance(mContext).makeCall(this, roomType, contacts, 0, TAG);
    }

    /**
     * Opens a rename dialog filled with the contact's name. The back key does not cancel it, but a
     * touch outside does, and the keyboard is requested visible. Confirming stores the new name
     * through ContactsManager under the outer contact's iuid and dismisses the dialog; the
     * negative button only dismisses.
     */
    private void showRenamePopup(ContactObject contact) {
        final RenamePopup popup = new RenamePopup(mContext, mContext.getString(R.string.user_rename), contact.getName(), contact.getIuid(), contact.getBssId());
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(true);
        popup.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        popup.setListener(new RenamePopup.IPopupListener() {
            @Override
            public void onPositiveClick(String newName, long iuid) {
                Log.d(TAG, "showRenamePopup - newName: " + newName);
                ContactsManager.getInstance(mContext).updateFriendName(contact.getIuid(), newName, "showRenamePopup");
                popup.dismiss();
            }


            @Override
            public void onNegativeClick() {
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * Caches one friend row's child views so a recycled row skips findViewById; it is stored as
     * the row's tag.
     */
    public static class ViewHolder {
        public View ll_cate_area;
        public TextView tv_cate_name;
        public View ll_data_area;
        public ImageView iv_profile_image;
        public TextView tv_profile_text;
        public TextView tv_name;
        public TextView tv_member_extra;
        public Button bt_check;
        public TextView tv_participating;
        public View ll_makecall_area;
        public ImageView iv_makecall_audio;
        public ImageView iv_makecall_video;
    }

    /**
     * Draws the rows of mFriends: a header with the total count on the first row, then avatar,
     * name with search highlight, status message, and either a check button or call buttons
     * depending on the mode.
     */
    public class FriendAdapter extends BaseAdapter {
        private List<ContactObject> data = null;
        private String searchKey;

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Replaces the backing list without copying it, and callers notify the adapter themselves.
         * The log line reads o.size(), so o must not be null.
         */
        public void setData(List<ContactObject> o) {
            data = o;
            Log.d(TAG, "data.size() -- " + data.size());
        }

        /**
         * A list that has not been set yet counts as empty.
         */
        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DateUtil.d(TAG, "getView() ......... 1");
            try {
                ViewHolder o = null;
                // A fresh row is inflated and its holder cached in the tag; a recycled row reuses
                // the stored holder.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_item_friend, parent, false);
                    o = new ViewHolder();
                    o.ll_cate_area = convertView.findViewById(R.id.ll_cate_area);
                    o.tv_cate_name = (TextView) convertView.findViewById(R.id.tv_cate_name);
                    o.ll_data_area = convertView.findViewById(R.id.ll_data_area);
                    o.iv_profile_image = (ImageView) convertView.findViewById(R.id.iv_profile_image);
                    o.tv_profile_text = (TextView) convertView.findViewById(R.id.tv_profile_text);
                    o.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    o.tv_member_extra = (TextView) convertView.findViewById(R.id.tv_member_extra);
                    o.bt_check = (Button) convertView.findViewById(R.id.bt_check);
                    o.tv_participating = (TextView) convertView.findViewById(R.id.tv_participating);
                    o.ll_makecall_area = convertView.findViewById(R.id.ll_makecall_area);
                    o.iv_makecall_audio = (ImageView) convertView.findViewById(R.id.iv_makecall_audio);
                    o.iv_makecall_video = (ImageView) convertView.findViewById(R.id.iv_makecall_video);
                    convertView.setTag(o);
                } else {
                    o = (ViewHolder) convertView.getTag();
                }

                final ContactObject contact = data.get(position);
                // Only the first row shows the category header, labelled with the total count, for
                // example "<label> 12" for 12 friends.
                if (position == 0) {
                    Utils.setVisibility(o.ll_cate_area, View.VISIBLE);
                    Utils.setText(o.tv_cate_name,
                            getString(R.string.category_index_friend) + " " + getCount());
                } else {
                    Utils.setVisibility(o.ll_cate_area, View.GONE);
                }

                Utils.setVisibility(o.tv_profile_text, View.GONE);
                GlideUtil.loadProfileCircle(mContext, o.iv_profile_image, contact, TAG);
                // Highlighting needs the search text to appear literally in the name. A row
                // matched by number, or by compare in some other way, keeps a plain name. For the
                // name "Anna Park" and the key "Park", indexOf gives 5, so characters 5 up to 9
                // (exclusive) are coloured and bolded.
                if (!TextUtils.isEmpty(mSearchKey) && contact.getUserName() != null
                        && contact.getUserName().contains(mSearchKey)) {
                    String userName = contact.getUserName();
                    if (userName == null) {
                        userName = "";
                    }

                    SpannableStringBuilder sp = new SpannableStringBuilder(userName);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4a8eff)),
                            userName.indexOf(mSearchKey),
                            userName.indexOf(mSearchKey) + mSearchKey.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            userName.indexOf(mSearchKey),
                            userName.indexOf(mSearchKey) + mSearchKey.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    o.tv_name.setText(sp);
                } else {
                    Utils.setText(o.tv_name, contact.getUserName());
                }
                if (TextUtils.isEmpty(contact.getStatusMessage())) {
                    Utils.setVisibility(o.tv_member_extra, View.GONE);
                } else {
                    Utils.setVisibility(o.tv_member_extra, View.VISIBLE);
                    Utils.setText(o.tv_member_extra, contact.getStatusMessage());
                }

                // A tap anywhere on the data area toggles the contact just like the check button.
                Utils.setOnClickListener(o.ll_data_area, new CheckListener(contact));
                checkItem(o.bt_check, contact);
                // Every property set in one branch is reset in the other because rows are
                // recycled. Without the 1.0 alpha reset, a greyed fixed row would stay grey when
                // reused for a normal contact.
                if (isFixed(contact)) {
                    Utils.setVisibility(o.bt_check, View.GONE);
                    Utils.setVisibility(o.tv_participating, View.VISIBLE);
                    Utils.setEnabled(o.ll_data_area, false);
                    o.iv_profile_image.setAlpha(0.3f);
                    o.tv_name.setAlpha(0.3f);
                    o.tv_member_extra.setAlpha(0.3f);
                } else {
                    Utils.setVisibility(o.bt_check, View.VISIBLE);
                    Utils.setVisibility(o.tv_participating, View.GONE);
                    Utils.setEnabled(o.ll_data_area, true);
                    o.iv_profile_image.setAlpha(1.0f);
                    o.tv_name.setAlpha(1.0f);
                    o.tv_member_extra.setAlpha(1.0f);
                }

                // Runs after checkItem and the fixed block, so in mode 10015 it hides the check
                // button and the participating label they may have shown.
                if (isMakeCall()) {
                    Utils.setVisibility(o.bt_check, View.GONE);
                    Utils.setVisibility(o.tv_participating, View.GONE);
                    Utils.setVisibility(o.ll_makecall_area, View.VISIBLE);
                    Utils.setOnClickListener(o.iv_makecall_audio, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 11: audio call room type
                            makeCall(11, contact);
                            // The picker closes right after handing the call to CallManager; the
                            // video button below does the same with room type 21.
                            Log.d(TAG, "getView() - iv_makecall_audio finish before!");
                            finish();
                        }
                    });

                    Utils.setOnClickListener(o.iv_makecall_video, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 21: video call room type
                            makeCall(21, contact);
                            Log.d(TAG, "getView() - iv_makecall_video finish before!");
                            finish();
                        }
                    });
                } else {
                    Utils.setVisibility(o.ll_makecall_area, View.GONE);
                }
            } catch (Exception e) {
                // Any exception while binding is printed, and the row view is returned as it
                // stands, possibly only partly bound.
                e.printStackTrace();
            }

            DateUtil.d(TAG, "getView() ......... 2");
            return convertView;
        }
    }

    /**
     * In check or pick-one mode, shows the button and wires it to CheckListener. Fixed contacts
     * get the pressed-checkbox drawable, and others get the selector drawable with the selected
     * state taken from the helper. In other modes the button is hidden.
     */
    private void checkItem(Button bt_check, ContactObject contact) {
        if (bt_check != null) {
            if (mHelper.isCheckMode() | mHelper.isPickOneMode()) {
                bt_check.setVisibility(View.VISIBLE);
                bt_check.setOnClickListener(new FriendPickerActivity.CheckListener(contact));
                if (isFixed(contact)) {
                    bt_check.setBackgroundResource(R.drawable.btn_checkbox_pressed);
                    bt_check.setSelected(true);
                } else {
                    if (isSelected(contact)) {
                        bt_check.setBackgroundResource(R.drawable.common_btn_selectbox_selector);
                        bt_check.setSelected(true);
                    } else {
                        bt_check.setBackgroundResource(R.drawable.common_btn_selectbox_selector);
                        bt_check.setSelected(false);
                    }
                }
            } else {
                bt_check.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles one contact's selection; taps on fixed contacts are ignored.
     */
    public class CheckListener implements View.OnClickListener {
        private ContactObject contact;

        public CheckListener(ContactObject contact) {
            this.contact = contact;
        }

        @Override
        public void onClick(View view) {
            if (isFixed(contact)) return;
            // In check mode the id goes into the selected set and the contact into the picked set
            // together, or leaves both, so the check marks and the chip strip stay in step.
            if (mHelper.isCheckMode()) {
                if (!isSelected(contact)) {
                    mHelper.putSelected(contact.getIuid(), "CheckListener.onClick()");
                    mHelper.putPicked(contact, "CheckListener.onClick()");
                } else {
                    mHelper.removeSelected(contact.getIuid(), "CheckListener.onClick()");
                    mHelper.removePicked(contact.getIuid(), "CheckListener.onClick()");
                }
                // Refreshes in this order: title bar and strip visibility first, then the list's
                // check marks, then the chip strip from a fresh picked array.
                updateCheckChanged();
                mFriendAdapter.notifyDataSetChanged();

                mSelectedAdapter.setData(mHelper.getPickedArray());
                mSelectedAdapter.notifyDataSetChanged();
            } else if (mHelper.isPickOneMode()) {
                if (!isSelected(contact)) {
                    mHelper.clearSelected("CheckListener.onClick()");
                    mHelper.putSelected(contact.getIuid(), "CheckListener.onClick()");
                } else {
                    mHelper.clearSelected("CheckListener.onClick()");
                }
                updateCheckChanged();
                mFriendAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Enables the right title option and shows the count while at least one member is selected;
     * for example, 3 selected sets the extra text to "3". At zero the option is disabled and the
     * text is set to "0". In check mode the selected strip follows the same rule.
     */
    public void updateCheckChanged() {
        int size = mHelper.getSelectedCount();
        if (size > 0) {
            mTitleBar.setEnabled(R.id.tv_right_option_2, true);
            mTitleBar.setVisibility(R.id.tv_title_extra, View.VISIBLE);
            mTitleBar.setTitleExtra(size + "");
        } else {
            mTitleBar.setEnabled(R.id.tv_right_option_2, false);
            mTitleBar.setTitleExtra(size + "");
        }

        if (mHelper.isCheckMode()) {
            if (size > 0) {
                Utils.setVisibility(ll_selected_member_area, View.VISIBLE);
            } else {
                Utils.setVisibility(ll_selected_member_area, View.GONE);
            }
        }
    }


    /**
     * Feeds the horizontal strip from the array returned by mHelper.getPickedArray; tapping a chip
     * deselects that member.
     */
    public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedHolder> {
        private ContactObject[] data;

        /**
         * Takes the array as it is; callers call notifyDataSetChanged afterwards.
         */
        public void setData(ContactObject[] data) {
            this.data = data;
        }

        /**
         * A position at or past the end, or unset data, gives null and an error log instead of an
         * exception.
         */
        public ContactObject getItem(int position) {
            if (data != null && position < data.length) {
                return data[position];
            } else {
                Log.e(TAG, "getItem() - Invalid position[" + position + "]");
                return null;
            }
        }

        /**
         * Uses the contact's iuid as the item id.
         */
        @Override
        public long getItemId(int position) {
            return data[position].getIuid();
        }

        @Override
        public int getItemCount() {
            return data != null ? data.length : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedHolder holder, int position) {
            holder.onBind(data[position]);
        }

        @NonNull
        @Override
        public SelectedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new SelectedHolder(inflater.inflate(R.layout.list_item_picked_friend, parent, false));
        }

        public class SelectedHolder extends RecyclerView.ViewHolder {
            public View root;
            public ImageView iv_profile;
            public View ll_profile_holder;
            public TextView tv_name;

            public SelectedHolder(@NonNull View itemView) {
                super(itemView);
                root = itemView;
                iv_profile = (ImageView) itemView.findViewById(R.id.iv_profile);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                ll_profile_holder = itemView.findViewById(R.id.ll_profile_holder);
                // The profile placeholder starts hidden; only the image and the name are shown.
                Utils.setVisibility(ll_profile_holder, View.GONE);
            }

            /**
             * Reads the adapter position at click time rather than bind time, because removals
             * shift positions. NO_POSITION, for example while a removal is still pending in
             * layout, gives null.
             */
            public ContactObject getHolderItem(String f) {
                int position = this.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    Log.e(TAG, "onClick() - f: " + f + ", no position");
                    return null;
                }
                return data[position];
            }

            public void onBind(ContactObject o) {
                Log.d(TAG, "onBind() - o: " + o.toDebug());
                // The listener is set again on each bind and looks up its item when clicked, so it
                // acts on the chip's current position.
                Utils.setOnClickListener(root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContactObject o = getHolderItem("onClick(root)");
                        if (o != null) {
                            // Removing the member from both sets mirrors the check-mode toggle in
                            // CheckListener, and the same three refreshes follow.
                            mHelper.removeSelected(o.getIuid(), "onClick(root)");
                            mHelper.removePicked(o.getIuid(), "onClick(root)");

                            updateCheckChanged();
                            mFriendAdapter.notifyDataSetChanged();

                            mSelectedAdapter.setData(mHelper.getPickedArray());
                            mSelectedAdapter.notifyDataSetChanged();
                        }
                    }
                });

                GlideUtil.loadProfileCircle(mContext, iv_profile, o, TAG);
                Utils.setText(tv_name, o.getUserName());
            }
        }
    }
}
