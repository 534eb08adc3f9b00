/*
 * Lets the user pick contacts from a chat room's member list and hands the chosen ids back to the
 * calling activity. A caller starts it through startMemberPickerActivity with a room sid and room
 * type, and the intent sets a selection cap. A background thread then loads the room members minus
 * the local user and posts them through a LiveData that is observed on the main thread. updateView
 * filters that list by the search text into MemberAdapter. Taps toggle contacts in a shared hash
 * and ordered list, which also drive the horizontal SelectedAdapter strip and the invite button,
 * and the invite button writes the selected ids and room type as the result before finishing.
 */
package com.ti2.zzaltok.ui.chatting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.OEMContactSync;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.SoftKeyboard;
import com.ti2.zzaltok.common.StringMatchUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChattingMemberPickerActivity extends BaseAppCompatActivity implements View.OnClickListener {
  public static final String TAG = ChattingMemberPickerActivity.class.getSimpleName();

  public static final String EXTRA_SID = "sid";
  public static final String EXTRA_ROOMTYPE = "room_type";
  public static final String EXTRA_SELECTED_LIST = "selected_list";

  private Context mContext;
  private Activity mActivity;

  private BaseTitleBar mTitleBar;

  private EditText mEditText;

  private SwipeRefreshLayout ll_refresh;
  private ListView lv_contact;
  private View ll_empty;

  private LayoutInflater mInflater;
  private MemberAdapter mMemberAdapter;
  private SelectedAdapter mSelectedAdapter;

  private long mSid;
  private int mRoomType;

  private List<ContactObject> mMemberList;

  /**
   * Carries the member list from the worker thread in loadMemberList to the main thread. postValue
   * is used because the list is produced off the UI thread.
   */
  private MutableLiveData<List<ContactObject>> mMemberListReady = new MutableLiveData<>();

  /**
   * Holds the last text typed into the search box, so a contact refresh broadcast can re-apply the
   * same filter. It is null until the first edit.
   */
  private String mSearchKey = null;

  /**
   * Every keystroke re-filters the whole member list synchronously on the UI thread. An empty
   * string shows all members again.
   */
  private TextWatcher mSearchTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      mSearchKey = s.toString();
      String searchKey = mSearchKey;
      updateView(searchKey, "onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  /**
   * Toggles one contact's selection. putSelected can refuse an add with a toast when the cap is
   * reached, so the refresh below runs either way and redraws the box in its real state.
   */
  public class CheckListener implements View.OnClickListener {
    private ContactObject contact;

    public CheckListener(ContactObject contact) {
      this.contact = contact;
    }

    @Override
    public void onClick(View v) {
      if (!isSelected(contact)) {
        putSelected(contact, "CheckListener.onClick()");
      } else {
        removeSelected(contact.getIuid(), "CheckListener.onClick()");
      }

      updateCheckChanged();
      mMemberAdapter.notifyDataSetChanged();
      // The strip gets a fresh array copy of mSelectedList, so the newest picks appear first
      // because putSelected inserts at index 0.
      mSelectedAdapter.setData(mSelectedList.toArray(new ContactObject[0]));
      mSelectedAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The same selector drawable is used in both branches; only the selected flag changes, so the
   * drawable's state decides the checked look. A new listener is attached on each bind because
   * list rows are recycled for other contacts.
   */
  private void checkItem(Button bt_check, ContactObject contact) {
    if (bt_check != null) {
      bt_check.setVisibility(View.VISIBLE);
      bt_check.setOnClickListener(new CheckListener(contact));
      if (isSelected(contact)) {
        bt_check.setBackgroundResource(R.drawable.common_btn_selectbox_selector);
        bt_check.setSelected(true);
      } else {
        bt_check.setBackgroundResource(R.drawable.common_btn_selectbox_selector);
        bt_check.setSelected(false);
      }
    }
  }

  /**
   * The hash, keyed by iuid, decides membership and the count. The list keeps the same contacts in
   * pick order, newest first, for the strip. putSelected and removeSelected change both together,
   * and every caller then refreshes both adapters and calls updateCheckChanged so the boxes, strip
   * and invite button stay in step.
   */
  private HashMap<Long, ContactObject> mSelectedHash;
  private List<ContactObject> mSelectedList;

  /**
   * Membership is by iuid, so two ContactObject instances for the same user count as one. A null
   * contact is never selected.
   */
  private boolean isSelected(ContactObject contact) {
    if (contact != null) {
      return mSelectedHash.containsKey(contact.getIuid());
    }

    return false;
  }

  /**
   * A contact matches when the Hangul-aware matcher finds the key in either the user name or the
   * E.164 number. The name is tried first.
   */
  private boolean compare(ContactObject o, String searchKey) {
    if (StringMatchUtil.findHangulMatchedString(o.getUserName(), searchKey)) {
      return true;
    } else if (StringMatchUtil.findHangulMatchedString(o.getE164(), searchKey)) {
      return true;
    }
    return false;
  }

  /**
   * Filters the contacts manager's friend list rather than the room members. It uses the same key
   * rule as updateView: an empty or null key keeps every entry.
   */
  private List<ContactObject> getFriends(String searchKey) {
    Log.d(TAG, "getFriends() - searchKey: " + searchKey);

    List<ContactObject> list = new ArrayList<>();
    List<ContactObject> friends = ContactsManager.getInstance(mContext).getFriendListCheckStatus("getFriends", ProvisionManager.TYPE_ADD);
    for (ContactObject o : friends) {
      if (!TextUtils.isEmpty(searchKey)) {
        if (compare(o, searchKey)) {
          list.add(o);
        }
      } else {
        list.add(o);
      }
    }

    return list;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode);

    // Only request code 10022 is handled. A result other than RESULT_OK or a missing intent is
    // dropped. Otherwise the returned member iuid is looked up, with -777 as the fallback when the
    // extra is absent, and a one-to-one room is made for that user.
    if (requestCode == 10022) {
      if (resultCode != RESULT_OK) {
        return;
      }
      if (data == null) {
        Log.e(TAG, "onActivityResult DIALOG_SELECT_RESULT. intent is null");
        return;
      }

      long iuid = data.getLongExtra("member_iuid", -777L);
      ContactObject user = ContactsManager.getInstance(mContext).getUCUser(iuid, false, true);
      PopupManager.getInstance(mActivity).showLoading(mActivity, false, "REQCD_PERSON_SELECT_RESULT");
      // The loading popup is shown and hidden under the same tag, so the two calls must stay
      // paired. The room screen opens only if a room comes back.
      CRoomManager.getInstance(mContext).make1To1Room(user, new CRoomManager.OnCompleteListener() {
        @Override
        public void onComplete(ChatRoomObject room) {
          PopupManager.getInstance(mActivity).hideLoading("REQCD_PERSON_SELECT_RESULT");
          if (room != null) {
            PTTIntent.startRoomActivity(mContext, room.getSid(), true, "REQCD_PERSON_SELECT_RESULT");
          }
        }
      }, TAG);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onClick(View view) {
    Log.d(TAG, "onClick()");

    int id = view.getId();
    // Only the left action-bar layout closes the screen here; the title bar's own listener handles
    // its buttons separately.
    if (id == R.id.action_bar_left_btn_layout) {
      finish();
    }
  }

  private SoftKeyboard mSoftKeyboard = null;

  /**
   * Builds a SoftKeyboard helper on the root layout, and its show and hide callbacks do nothing.
   * This must run before initEditText, which registers the search box with the helper only when
   * the helper exists. If the root is missing, the helper stays null and the search box is not
   * registered.
   */
  private void installSoftKeyboardListener() {
    ViewGroup root = findViewById(R.id.ID_ROOT);
    if (root == null) {
      Log.e(TAG, "installSoftKeyboardListener() - root is null!");
    } else {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      mSoftKeyboard = new SoftKeyboard(root, imm);
      mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
        @Override
        public void onSoftKeyboardHide() {
        }

        @Override
        public void onSoftKeyboardShow() {

        }
      });
    }
  }

  /**
   * Does nothing when the helper was never created.
   */
  private void uninstallSoftKeyboardListener() {
    if (mSoftKeyboard != null) {
      mSoftKeyboard.unRegisterSoftKeyboardCallback();
    }
  }

  /**
   * The invite button starts visible but disabled, and updateCheckChanged enables it once at least
   * one contact is picked. Pressing it stores the result with returnResult before finishing, while
   * the back icon finishes without setting a result.
   */
  private void initTitleBar() {
    Log.d(TAG, "initTitleBar()");

    View view = findViewById(R.id.ll_titlebar_area);
    mTitleBar = new BaseTitleBar(view);

    mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
    mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);
    mTitleBar.setEnabled(R.id.tv_right_option_2, false);

    mTitleBar.setOption2Text(getString(R.string.title_bar_right_option_2_chatting_invite));
    mTitleBar.setTitle(getString(R.string.friend_picker_title_friend_choice));
    mTitleBar.setListener(new BaseTitleBar.Listener() {
          @Override
          public void onActionBarClick(int id) {
            Log.d(TAG, "onActionBarClick() - id: " + id);
            if (id == R.id.iv_left_back) {
              finish();
            } else if (id == R.id.tv_right_option_2) {
              returnResult();
              finish();
            }
          }
        }

    );
  }

  private void initEditText() {
    mEditText = (EditText) findViewById(R.id.edtCode);
    mEditText.setHint(R.string.friend_picker_label_search_by_name);
    mEditText.addTextChangedListener(mSearchTextWatcher);
    if(mSoftKeyboard != null){
      mSoftKeyboard.addEditText(mEditText, TAG);
    }
  }

  private RelativeLayout ll_selected_member_area;
  private RecyclerView rv_selected_member;

  /**
   * Needs mInflater set first, because the footer is inflated with it. The selected strip starts
   * hidden, is shown by updateCheckChanged, and scrolls horizontally.
   */
  private void initView() {
    this.ll_refresh = (SwipeRefreshLayout) this.findViewById(R.id.ll_refresh);
    this.ll_refresh.setOnRefreshListener(this.mRefreshListener);

    this.lv_contact = (ListView) findViewById(R.id.lv_contact);
    ll_empty = findViewById(R.id.ll_empty);

    // footer
    View footer = mInflater.inflate(R.layout.list_footer, null);
    this.lv_contact.addFooterView(footer);

    // adapter
    mMemberAdapter = new MemberAdapter();
    this.lv_contact.setAdapter(mMemberAdapter);

    ll_selected_member_area = this.findViewById(R.id.ll_selected_member_area);
    Utils.setVisibility(ll_selected_member_area, View.GONE);

    LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    rv_selected_member = this.findViewById(R.id.rv_selected_member);
    rv_selected_member.setHasFixedSize(true);
    rv_selected_member.setLayoutManager(manager);
    mSelectedAdapter = new SelectedAdapter();
    rv_selected_member.setAdapter(mSelectedAdapter);
  }

  /**
   * A pull refresh syncs departments and members through the contacts manager. Then, on the UI
   * thread, it redraws from the current mMemberList with no search filter and stops the spinner.
   * The room member list itself is not reloaded here.
   */
  private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {
      ContactsManager.getInstance(mContext).syncDepartAndMember(false, new OEMContactSync.Listener() {
        @Override
        public void onComplete(int result) {
          mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              updateView(null, "onRefresh()");
              ll_refresh.setRefreshing(false);
            }
          });
        }
      });
    }
  };

  /**
   * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
   */
  public static class ViewHolder {
    public Button bt_check;
    public View ll_cate_area;
    public View ll_data_area;
    public TextView tv_cate_name;
    public TextView tv_member_extra;
    public ImageView iv_profile_image;
    public TextView tv_profile_text;
    public TextView tv_name;
  }

  /**
   * Backs the main ListView with the filtered member list built by updateView. The footer added in
   * initView is not counted in getCount.
   */
  public class MemberAdapter extends BaseAdapter {
    private List<ContactObject> data = null;

    private String searchKey;

    MemberAdapter() {
    }


    @Override
    public int getCount() {
      if (data != null) {
        return data.size();
      } else {
        return 0;
      }
    }

    /**
     * Replaces the list reference without notifying; updateView decides whether to call
     * notifyDataSetChanged. It expects a non-null list, since the list's size is logged at once.
     */
    public void setData(List<ContactObject> data) {
      this.data = data;
      Log.d(TAG, "data.size() -- " + this.data.size());
    }

    @Override
    public Object getItem(int position) {
      return data.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Every row reports id 0.
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      try {
        ViewHolder viewHolder;
        if (convertView == null) {
          convertView = mInflater.inflate(R.layout.list_item_friend, parent, false);

          viewHolder = new ViewHolder();

          viewHolder.ll_cate_area = convertView.findViewById(R.id.ll_cate_area);
          viewHolder.tv_cate_name = convertView.findViewById(R.id.tv_cate_name);
          viewHolder.ll_data_area = convertView.findViewById(R.id.ll_data_area);
          viewHolder.bt_check = convertView.findViewById(R.id.bt_check);
          viewHolder.iv_profile_image = convertView.findViewById(R.id.iv_profile_image);
          viewHolder.tv_profile_text = convertView.findViewById(R.id.tv_profile_text);
          viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
          viewHolder.tv_member_extra = convertView.findViewById(R.id.tv_member_extra);
          convertView.setTag(viewHolder);
        } else {
          viewHolder = (ViewHolder) convertView.getTag();
        }

        ContactObject data = this.data.get(position);
        // Only the first row shows the category header, followed by the count of the filtered
        // list. For example, 7 matching members gives the label followed by " 7".
        if (position == 0) {
          Utils.setVisibility(viewHolder.ll_cate_area, View.VISIBLE);
          Utils.setText(viewHolder.tv_cate_name, ChattingMemberPickerActivity.this.getString(R.string.category_index_friend) + " " + getCount());
        } else {
          Utils.setVisibility(viewHolder.ll_cate_area, View.GONE);
        }

        Utils.setVisibility(viewHolder.tv_profile_text, View.GONE);

        GlideUtil.loadProfileCircle(mContext, viewHolder.iv_profile_image, data, TAG);
        Utils.setText(viewHolder.tv_name, data.getUserName());
        if (TextUtils.isEmpty(data.getStatusMessage())) {
          Utils.setVisibility(viewHolder.tv_member_extra, View.GONE);
        } else {
          Utils.setVisibility(viewHolder.tv_member_extra, View.VISIBLE);
          Utils.setText(viewHolder.tv_member_extra,data.getStatusMessage());
        }

        // Tapping anywhere in the data area toggles the contact the same way as the check button.
        Utils.setOnClickListener(viewHolder.ll_data_area, new CheckListener(data));

        checkItem(viewHolder.bt_check, data);
      } catch (Exception e) {
        e.printStackTrace();
      }

      return convertView;
    }

    public void setSearchKey(String key) {
      this.searchKey = key;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Both the invite button and the selected-member strip follow the hash size. Any count above
   * zero enables and shows them; zero disables and hides them.
   */
  public void updateCheckChanged() {
    int count = mSelectedHash.size();
    if (count > 0) {
      mTitleBar.setEnabled(R.id.tv_right_option_2, true);
    } else {
      mTitleBar.setEnabled(R.id.tv_right_option_2, false);
    }

    if (count > 0) {
      Utils.setVisibility(ll_selected_member_area, View.VISIBLE);
    } else {
      Utils.setVisibility(ll_selected_member_area, View.GONE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mControlRecevier);
    uninstallSoftKeyboardListener();
  }

  /**
   * Listens on the local broadcast manager for the touch-event action registered in onCreate. Only
   * the case 14 action is handled, and it passes its REASON extra, 0 when absent, on to
   * procTouchEvent.
   */
  private BroadcastReceiver mControlRecevier = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      IntentUtil.show(TAG, "[f] onProcess()", intent);
      if (intent == null) {
        Log.e(TAG, "onProcess(). Intent is null!!");
        return;
      }

      String action = intent.getAction();
      switch (PTTIntent.Action.valueOf(action)) {
        case 14: {
          int reason = intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);
          procTouchEvent(reason);
        }
        break;
        default:
          break;
      }
    }
  };

  /**
   * Only reason 8011 causes a redraw. The list is rebuilt with the saved search key, so a contact
   * refresh keeps the user's current filter. Other reasons are only logged.
   */
  private void procTouchEvent(int reason) {
    Log.d(TAG, "procTouchEvent() - reason: " + PTTDefine.TOUCH_REASON.valueOf(reason));

    switch (reason) {
      case 8011: // I_UI_CONTACT_REFRESHED
        updateView(mSearchKey, "procTouchEvent/I_UI_CONTACT_REFRESHED");
        break;
    }
  }

  /**
   * mLimit caps the selection at mLimit - 1 contacts (see putSelected). mLimitToastId is the
   * message shown when a pick is refused.
   */
  private int mLimit;
  private int mLimitToastId;

  /**
   * Reads sid and room type from the intent and picks the cap. Room type 12, which is also the
   * default when the extra is missing, uses 120 or 10 with the audio-call message. Every other
   * type uses 32 or 5 with the video-call message. The larger value applies when PTTEngineer
   * reports isRCUI. The method returns false when mSid is 0, which also happens for a null intent
   * because the field then keeps its default.
   */
  private boolean prepareIntent(Intent intent) {
    IntentUtil.show(TAG, "prepareIntent()", intent);

    if (intent != null) {
      mSid = intent.getLongExtra(EXTRA_SID, -1);
      mRoomType = intent.getIntExtra(EXTRA_ROOMTYPE, 12);
      switch (mRoomType) {
        case 12: {
          if (PTTEngineer.getInstance(ChattingMemberPickerActivity.this).isRCUI()) {
            mLimit = 120;
          } else {
            mLimit = 10;
          }
          mLimitToastId = R.string.incall_audio_call_limited_member;
        }
        break;
        default: {
          if (PTTEngineer.getInstance(ChattingMemberPickerActivity.this).isRCUI()) {
            mLimit = 32;
          } else {
            mLimit = 5;
          }
          mLimitToastId = R.string.incall_video_call_limited_member;
        }
        break;
      }
    }

    if (mSid == 0) {
      Log.e(TAG, "prepareIntent() - mSid is " + mSid);
      return false;
    } else {
      Log.d(TAG, "prepareIntent() - sid: " + mSid + ", roomType: " + mRoomType + ", limit: " + mLimit);

      return true;
    }
  }

  /**
   * Runs on a new thread via Utils.runNew and drops the entry whose iuid equals the local id, so
   * the picker offers only other room members.
   */
  private void loadMemberList() {
    Log.d(TAG, "loadMemberList() - sid: " + mSid);

    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        // A new list is filled here and then posted. The observer stores it as mMemberList on the
        // main thread, so updateView never sees a list being filled.
        List<ContactObject> list = new ArrayList<>();

        long myId = PTTSettings.getInstance(mContext).getLocalId();
        List<ContactObject> members = CRoomManager.getInstance().getMemberList(mSid);
        for (ContactObject o : members) {
          if (o.getIuid() != myId) {
            list.add(o);
          }
        }

        mMemberListReady.postValue(list);
      }
    };

    Utils.runNew(runnable);
  }

  /**
   * Order matters here. The collections are created before anything reads them, and prepareIntent
   * may end the screen before any view is set up. The keyboard helper must precede initEditText.
   * initView must run before the observer or a text change can call updateView, which uses the
   * adapter and the list views.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chatting_member_picker);

    mContext = this;
    mActivity = this;

    mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mMemberList = new ArrayList<>();
    mSelectedHash = new HashMap<>();
    mSelectedList = new ArrayList<>();

    if (!prepareIntent(getIntent())) {
      finish();
      return;
    }

    installSoftKeyboardListener();
    initTitleBar();
    initEditText();
    initView();

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.ti2.zzaltok.action.TOUCH_EVENT");
    LocalBroadcastManager.getInstance(mContext).registerReceiver(mControlRecevier, filter);

    // The emitted list becomes mMemberList. updateView reads mMemberList directly, and it is called
    // with no search key, so the whole member list is shown.
    mMemberListReady.observe(this, new Observer<List<ContactObject>>() {
      @Override
      public void onChanged(List<ContactObject> list) {
        mMemberList = list;
        updateView(null, "mMemberListReady");
      }
    });

    loadMemberList();
  }

  /**
   * The hash keys become a long array under EXTRA_SELECTED_LIST, together with EXTRA_ROOMTYPE. The
   * array order follows HashMap iteration, not pick order. It is called only from the invite
   * button, just before finish.
   */
  private void returnResult() {
    Log.d(TAG, "resultResult()");

    List<Long> list = new ArrayList<>(mSelectedHash.keySet());
    long[] selectedArray = new long[list.size()];
    for (int i = 0; i < list.size(); i++) {
      selectedArray[i] = list.get(i);
    }

    Intent intent = new Intent();
    intent.putExtra(EXTRA_SELECTED_LIST, selectedArray);
    intent.putExtra(EXTRA_ROOMTYPE, mRoomType);
    IntentUtil.show(TAG, "returnResult", intent);

    setResult(RESULT_OK, intent);
  }

  /**
   * Builds a new list on each call, so the adapter never holds mMemberList itself. An empty or
   * null key keeps every member; otherwise compare filters them. The f argument is only for
   * logging.
   */
  public void updateView(String searchKey, String f) {
    Log.d(TAG, "updateView() - f: " + f);

    List<ContactObject> friends = new ArrayList<>();

    if (mMemberList != null) {
      for (ContactObject o : mMemberList) {
        if (!TextUtils.isEmpty(searchKey)) {
          if (compare(o, searchKey)) {
            friends.add(o);
          }
        } else {
          friends.add(o);
        }
      }
    }

    mMemberAdapter.setData(friends);

    // notifyDataSetChanged is called only when rows exist. When the filtered list is empty, the
    // list view is hidden and the empty view shown instead.
    if (mMemberAdapter.getCount() != 0) {
      mMemberAdapter.notifyDataSetChanged();
      lv_contact.setVisibility(View.VISIBLE);
      ll_empty.setVisibility(View.GONE);
    } else {
      lv_contact.setVisibility(View.GONE);
      ll_empty.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Refuses once the hash already holds mLimit - 1 contacts. For example, with mLimit 10, the
   * ninth pick succeeds (8 is below 9) and the tenth only shows the toast (9 is not below 9). A
   * contact already present is not added twice, and new picks go to the front of mSelectedList.
   */
  private void putSelected(ContactObject o, String f) {
    Log.d(TAG, "putSelected() - f: " + f + ", contact: " + o.toDebug());

    if (mSelectedHash.size() >= (mLimit - 1)) {
      PopupManager.getInstance(mContext).showToast(mLimitToastId);
    } else {
      if (!mSelectedHash.containsKey(o.getIuid())) {
        mSelectedHash.put(o.getIuid(), o);
        mSelectedList.add(0, o);
      }
    }
  }

  /**
   * Removing an iuid that is not in the hash changes nothing. Otherwise, the same instance that
   * putSelected stored is removed from the list.
   */
  private void removeSelected(long iuid, String f) {
    Log.d(TAG, "removeSelected() - f: " + f + ", iuid: " + iuid);

    ContactObject o = mSelectedHash.remove(iuid);
    if (o != null) {
      mSelectedList.remove(o);
    }
  }

  /**
   * Passes only sid and room type. The picked ids come back in the caller's onActivityResult under
   * the given requestCode, keyed by EXTRA_SELECTED_LIST.
   */
  public static void startMemberPickerActivity(Activity activity, long sid, int roomType, int requestCode, String f) {
    Log.d(TAG, "startMemberPickerActivity() - f: " + f + ", sid: " + sid + ", roomType: " + roomType + ", requestCode: " + requestCode);

    Intent intent = new Intent(activity, ChattingMemberPickerActivity.class);
    intent.putExtra(EXTRA_SID, sid);
    intent.putExtra(EXTRA_ROOMTYPE, roomType);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Shows the picked contacts as a horizontal strip from the array copy passed to setData. Tapping
   * an entry unselects it and refreshes everything the same way CheckListener does.
   */
  public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedHolder> {
    private ContactObject[] data;

    public class SelectedHolder extends RecyclerView.ViewHolder {
      public View root;
      public ImageView iv_profile;
      public TextView tv_name;
      public View ll_profile_holder;

      public SelectedHolder(@NonNull View itemView) {
        super(itemView);

        root = itemView;
        iv_profile = root.findViewById(R.id.iv_profile);
        tv_name = root.findViewById(R.id.tv_name);
        ll_profile_holder = root.findViewById(R.id.ll_profile_holder);

        // The profile holder view is hidden in every picked item.
        Utils.setVisibility(ll_profile_holder, View.GONE);
      }

      /**
       * Reads the adapter position at click time rather than bind time, so a holder still maps to
       * the right contact after removals shift the strip. NO_POSITION returns null, and the click
       * is then ignored.
       */
      public ContactObject getHolderItem(String f) {
        int position = getAdapterPosition();

        ContactObject data = null;
        if (position != RecyclerView.NO_POSITION) {
          data = SelectedAdapter.this.data[position];
        } else {
          Log.e(TAG, "onClick() - f: " + f + ", no position");
        }

        return data;
      }

      public void onBind(ContactObject o) {
        Log.d(TAG, "onBind() - o: " + o.toDebug());

        Utils.setOnClickListener(root, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ContactObject user = getHolderItem("onClick(root)");
            if (user != null) {
              removeSelected(user.getIuid(), "onClick(root)");
              updateCheckChanged();
              mMemberAdapter.notifyDataSetChanged();
              mSelectedAdapter.setData(mSelectedList.toArray(new ContactObject[0]));
              mSelectedAdapter.notifyDataSetChanged();
            }
          }
        });

        GlideUtil.loadProfileCircle(mContext, iv_profile, o, TAG);
        Utils.setText(tv_name, o.getUserName());
      }
    }

    public SelectedAdapter() {

    }

    /**
     * Logs and returns null when data is unset or the position is past the end of the array.
     */
    public ContactObject getItem(int position) {
      if (data != null && position < data.length) {
        return data[position];
      } else {
        Log.e(TAG, "getItem() - Invalid position[" + position + "]");
        return null;
      }
    }

    @Override
    public int getItemCount() {
      return data != null ? data.length : 0;
    }

    @Override
    public long getItemId(int position) {
      return data[position].getIuid();
    }

    public void setData(ContactObject[] data) {
      this.data = data;
    }

    @Override
    public void onBindViewHolder(@NonNull ChattingMemberPickerActivity.SelectedAdapter.SelectedHolder holder, int position) {
      holder.onBind(this.data[position]);
    }

    @NonNull
    @Override
    public ChattingMemberPickerActivity.SelectedAdapter.SelectedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_picked_friend, parent, false);
      return new SelectedHolder(v);
    }
  }
}
