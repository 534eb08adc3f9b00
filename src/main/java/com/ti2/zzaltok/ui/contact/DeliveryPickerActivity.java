/*
 * Lets the user pick up to ten friends or chat rooms and forwards to them either an existing chat
 * message or content shared in from another app. onCreate first turns the launching intent into
 * shared state (mimeType, plainText, contentPaths or chatData) through prepareIntent, then builds
 * a two-page tab view whose pages list friends and rooms through TargetAdapter. loadList and
 * updateView fill mFriendList and mRoomList, doing room work inside Utils.runNew and posting
 * adapter updates back with runOnUiThread. Tapping a row toggles it in mSelectedList, and the
 * title-bar forward option hands that list to CRoomManager, whose completion listener returns the
 * result and closes the screen.
 */
package com.ti2.zzaltok.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.SoftKeyboard;
import com.ti2.zzaltok.common.StringMatchUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ChatRoomWrapper;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.PickedTargetWrapper;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.main.chat.DialogHelper;
import com.ti2.zzaltok.ui.widget.ChattingProfileHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DeliveryPickerActivity extends BaseActivity
        implements View.OnClickListener {
    public static final String TAG = DeliveryPickerActivity.class.getSimpleName();

    public static final String EXTRA_TITLE = "title";

    /**
     * Page positions used by TabPagerAdapter and updateView; they must match the order in which
     * initView adds the friend tab and then the chatting tab.
     */
    public static final int TAB_FRIEND_IDX = 0;
    public static final int TAB_ROOM_IDX = 1;
    public static final int MAX_TAB_COUNT = 2;



    /**
     * Lists backing the room and friend pages; loadList appends into these same objects, while
     * updateView replaces them with new lists and passes those to the adapters through setData.
     */
    public List<PickedTargetWrapper> mRoomList = new ArrayList<>();
    public List<PickedTargetWrapper> mFriendList = new ArrayList<>();
    /**
     * Rooms of types 7 and 44, loaded by loadList and used by putSelected to link a picked friend
     * to a room; it stays null until loadList's work has run.
     */
    public List<ChatRoomObject> m1To1RoomList;
    private String plainText;
    /**
     * Local file paths to deliver; created in onCreate before prepareIntent because the copy and
     * chat-data branches append to it, and sendSelected iterates it.
     */
    private List<String> contentPaths;
    /**
     * Stays 0 until prepareIntent sets it from the intent or the chat data; sendSelected switches
     * on it to pick the delivery call, and may change it from 1 to 5.
     */
    private int mimeType = 0;
    /**
     * Last text typed in either page's search box; null until the first edit, and read by
     * updateSearchResult to decide what to highlight.
     */
    private String mSearchKey = null;

    private Context mContext;
    private Activity mActivity;
    private BaseTitleBar mTitleBar;
    private SoftKeyboard mSoftKeyboard = null;
    private DialogHelper mHelper;
    private TabLayout ll_tab;
    private ViewPager ll_pager;
    private TabPagerAdapter mPagerAdapter;
    private RelativeLayout ll_selected_area;
    private RecyclerView rv_selected;
    private SelectedAdapter mSelectedAdapter;
    private TargetAdapter mRoomAdapter;
    private TargetAdapter mFriendAdapter;
    /**
     * Current picks, newest first because putSelected inserts at index 0; capped at ten, and read
     * directly by SelectedAdapter and by every deliver call.
     */
    private List<PickedTargetWrapper> mSelectedList = new ArrayList<>();
    private long sid;
    /**
     * Non-null only when launched with the CHAT_DATA extra, as startDeliveryPicker does;
     * sendSelected then forwards the original message instead of shared content.
     */
    private ChatDataObject chatData;

    // Returns the delivered room id to the caller and closes the picker.
    public CRoomManager.OnCompleteListener mDeliverListener = new CRoomManager.OnCompleteListener() {
        // Each deliver call made in sendSelected receives this listener, and it hides the loading
        // popup shown there. When room is null the result is still RESULT_OK but carries no
        // ROOM_ID extra.
        @Override
        public void onComplete(ChatRoomObject room) {
            PopupManager.getInstance(mContext).hideLoading("mDeliverListener.onComplete");
            Log.d(TAG, "mDeliverListener.onComplete() - room: " + room);
            Intent intent = new Intent();
            if (room != null) {
                intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", room.getSid());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Wraps ID_ROOT in a SoftKeyboard so initEditText can register each page's search box; both
     * callbacks are empty. Without the root view mSoftKeyboard stays null and the search boxes are
     * simply not registered.
     */
    private void installSoftKeyboardListener() {
        ViewGroup root = findViewById(R.id.ID_ROOT);
        if (root == null) {
            Log.e(TAG, "installSoftKeyboardListener() - root is null!");
            return;
        }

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

    /**
     * Called from onDestroy; does nothing when installSoftKeyboardListener returned early.
     */
    private void uninstallSoftKeyboardListener() {
        if (mSoftKeyboard != null) {
            mSoftKeyboard.unRegisterSoftKeyboardCallback();
        }
    }

    /**
     * Reads the launching intent into mimeType, plainText, contentPaths or chatData, returning
     * false when it cannot be used so onCreate finishes the activity. ACTION_SEND_MULTIPLE copies
     * every stream; ACTION_SEND checks the stream size and then picks mimeType from the intent
     * type; any other action is treated as an internal forward whose message arrives as JSON in
     * the CHAT_DATA extra.
     */
    private boolean prepareIntent(Intent intent) {
        IntentUtil.show(TAG, "prepareIntent()", intent);
        if (intent == null) {
            Log.d(TAG, "prepareIntent() - invalid intent (null)");
            return false;
        }

        String action = intent.getAction();
        String type = intent.getType(); //이것으로 mimeType을 유추하여야 할시 여기서 판단할것.
        if (Intent.ACTION_SEND_MULTIPLE.equals(action))
        {
            //noinspection ConstantConditions
            mimeType = 3;
            // Every shared URI is copied regardless of its individual type, and mimeType is fixed
            // at 3 for the whole batch.
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            copyUriTo(uris, type);
            //MULTIPLE 인경우 복사를 하여야함.

        }
        else if (Intent.ACTION_SEND.equals(action))
        {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null)
            {
                // The size check can only reject; a failed query or a missing SIZE column skips
                // it, since a null cursor makes moveToFirst throw into the catch below and the
                // method carries on.
                Cursor c = getContentResolver()
                        .query(uri, null, null, null, null);
                try
                {
                    //noinspection ConstantConditions
                    c.moveToFirst();
                    final int sizeIndex = c.getColumnIndex(OpenableColumns.SIZE);
                    if (sizeIndex != -1)
                    {
                        long size = c.getLong(sizeIndex);
                        // OpenableColumns.SIZE is in bytes; for example a stream reporting
                        // 800000000 exceeds 734003200, so a toast shows the limit in readable form
                        // and onCreate finishes.
                        if (size > 734003200L)
                        {
                            PopupManager.getInstance(mActivity).showToast(
                                    getString(
                                            R.string.chatting_room_file_select_guide,
                                            Utils.byte2Readable(734003200)));
                            return false;
                        }
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                finally
                {
                    if (c != null) {
                        c.close();
                    }
                }
            }

            // The MIME type decides the kind: text/plain gives 1 with EXTRA_TEXT, image types give
            // 3 and are copied, video gives 4 and is copied unless its metadata mentions audio,
            // and anything else gives 5 with no copy here.
            if (type != null)
            {
                if ("text/plain".equals(type))
                {

                    mimeType = 1;
                    plainText = intent.getStringExtra(Intent.EXTRA_TEXT);
                }
                else if (type.startsWith("image/"))
                {
                    mimeType = 3;
                    ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(uri));
                    copyUriTo(uris, type);
                }
                else if (type.startsWith("video/")) {
                    String data = MediaUtil.readMetaData(new File(FileUtil.getPathFromUri(mActivity, uri, "prepareIntent()")));

                    // A video whose metadata string contains "audio" becomes kind 5 and returns at
                    // once, skipping the copy and the log below; sendSelected's case 5 then places
                    // the stream in the download directory itself.
                    if (!TextUtils.isEmpty(data) && data.contains("audio")) {
                        mimeType = 5;
                        return true;
                    } else {
                        mimeType = 4;
                        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(uri));
                        copyUriTo(uris, type);
                    }
                } else {
                    // Any other type is also sent as a file; nothing is copied here, so
                    // contentPaths stays empty until sendSelected adds the stream's path.
                    mimeType = 5;
                }
                Log.d(TAG,
                      "prepareIntent() - type: " + type + ", uri: " + uri +
                              ", contentPath: " + contentPaths);
            } else {
                // Reached when ACTION_SEND carries no MIME type; onCreate finishes after the
                // toast.
                PopupManager.getInstance(mContext).showToast(
                        "invalid!! type(ACTION_SEND, " + type + ")");
                return false;
            }
        } else {
            // Parses the message serialized by startDeliveryPicker; sid and mimeType come from it.
            String data = intent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA");
            chatData = JSUtil.json2Object(data, ChatDataObject.class);
            if (chatData == null) {
                Log.d(TAG, "prepareIntent() - invalid chat (null)");
                return false;
            }

            sid = chatData.getSid();
            mimeType = chatData.getMimeType();
            // When chatData is set, sendSelected forwards it whole through deliverOriginTo and
            // never reads plainText or contentPaths, so on the send path this switch's effect is
            // to reject kinds other than 1, 3, 4, 5, 9, 10 and 14.
            switch (mimeType) {
                case 1:
                case 14:
                    plainText = chatData.getPlainText();
                    break;
                case 3:
                case 4:
                case 5:
                    contentPaths.add(chatData.getLocalPath());
                    break;
                case 9:
                case 10:
                    break;
                default:
                    PopupManager.getInstance(mContext).showToast(
                            "invalid!! mimeType(" + PTTDefine.MIME_TYPE.valueOf(mimeType) + ")");
                    return false;
            }
        }

        return true;
    }

    /**
     * Copies each URI into a local file through FileUtil.copyUriTo inside the Runnable passed to
     * Utils.runNew, appending each returned path to contentPaths in URI order. prepareIntent
     * returns without waiting, so contentPaths keeps filling after onCreate continues. The loading
     * popup shown first is hidden after the last copy, and the second loop only logs the collected
     * paths.
     */
    private void copyUriTo(final List uris, final String type) {
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                showLoading(false, "copyUriTo");
                Iterator<Uri> iter = uris.iterator();
                while (iter.hasNext()) {
                    Uri uri = iter.next();
                    contentPaths.add(FileUtil.copyUriTo(mContext, uri, type));
                    ALog.debug(this, "copyUriTo() type=[%s] uri=[%s]", type, uri.toString());
                }

                Iterator<String> pathIter = contentPaths.iterator();
                while (pathIter.hasNext()) {
                    String path = pathIter.next();
                    ALog.debug(this, "copyUriTo() 2 path=[%s]", path);
                }
                hideLoading("copyUriTo");
            }
        });
    }
    /**
     * Order matters: mContext and contentPaths must exist before prepareIntent, which uses both,
     * and mHelper before loadList. When prepareIntent rejects the intent the activity finishes
     * before any view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_picker);

        mContext = this;
        mActivity = this;
        contentPaths = new ArrayList<String>();
        // Supplies searchRoom, which both loadList and updateView use to read rooms.
        mHelper = new DialogHelper(this, 0, false);
        if( prepareIntent(getIntent()) == false ) {
            finish();
            return;
        }

        installSoftKeyboardListener();
        initTitleBar();



        initView();

        loadList();
    }



    /**
     * Releases the keyboard callback registered in installSoftKeyboardListener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uninstallSoftKeyboardListener();
    }


    /**
     * The forward option starts disabled; putSelected enables it and removeSelected disables it
     * again once nothing is picked. Back finishes without setResult, so the caller receives
     * RESULT_CANCELED.
     */
    private void initTitleBar() {
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setTitle(getString(R.string.delivery_picker_title));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setVisibility(R.id.tv_right_option_2, View.VISIBLE);
        mTitleBar.setEnabled(R.id.tv_right_option_2, false);
        mTitleBar.setOption2Text(getString(R.string.chatting_room_popup_menu_forward));
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int viewId) {
                Log.d(TAG, "onActionBarClick() - id: " + viewId);
                if (viewId == R.id.iv_left_back) {
                    finish();
                } else if (viewId == R.id.tv_right_option_2) {
                    sendSelected("TV_RIGHT_OPT_2");
                }
            }
        });
    }

    /**
     * Choosing a tab moves the pager and saves the position in PTTSettings, while
     * TabLayoutOnPageChangeListener moves the tab when the user swipes; the pager then opens on
     * the saved position.
     */
    private void initView() {
        ll_tab = findViewById(R.id.ll_tab);
        ll_tab.addTab(ll_tab.newTab().setText(R.string.delivery_picker_label_friend));
        ll_tab.addTab(ll_tab.newTab().setText(R.string.delivery_picker_label_chatting));

        ll_tab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                Log.d(TAG, "onTabSelected - " + tab.getPosition());
                ll_pager.setCurrentItem(tab.getPosition());
                PTTSettings.getInstance(mContext).setDeliveryPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mPagerAdapter = new TabPagerAdapter();

        ll_pager = findViewById(R.id.ll_pager);
        ll_pager.setAdapter(mPagerAdapter);
        ll_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(ll_tab));
        ll_pager.setCurrentItem(PTTSettings.getInstance(mContext).getDeliveryPosition());

        // The selected strip stays hidden until putSelected adds the first pick.
        ll_selected_area = findViewById(R.id.ll_selected_area);
        Utils.setVisibility(ll_selected_area, View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_selected = findViewById(R.id.rv_selected);
        rv_selected.setHasFixedSize(true);
        rv_selected.setLayoutManager(linearLayoutManager);
        mSelectedAdapter = new SelectedAdapter();
        rv_selected.setAdapter(mSelectedAdapter);
        // The adapters hold the very list objects that loadList later appends to, so its
        // notifyDataSetChanged calls show the new rows.
        mRoomAdapter = new TargetAdapter(mRoomList);
        mFriendAdapter = new TargetAdapter(mFriendList);
    }

    /**
     * Provides the two pages; each inflates the same layout with its own search box and list,
     * bound to mFriendAdapter or mRoomAdapter by position. instantiateItem returns the page view
     * itself, so isViewFromObject compares by identity.
     */
    public class TabPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d(TAG, "destroyItem() - position: " + position);
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d(TAG, "instantiateItem() - position: "+position);
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_delivery_picker_tab_item, null);

            initEditText(view);

            RecyclerView rv_target_list = view.findViewById(R.id.rv_target_list);
            rv_target_list.setLayoutManager(new LinearLayoutManager(mContext));


            // Positions other than the two tab indices would get a list with no adapter; getCount
            // keeps the pager to two pages.
            switch (position) {
                case TAB_FRIEND_IDX:
                    rv_target_list.setAdapter(mFriendAdapter);
                    break;
                case TAB_ROOM_IDX:
                    rv_target_list.setAdapter(mRoomAdapter);
                    break;
                default:
                    break;
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return MAX_TAB_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Wires one page's search box: every change stores the text in mSearchKey and refilters
     * through updateView, and the cancel icon is visible only while the text is non-empty.
     * updateView filters the tab currently selected in ll_tab, not necessarily the page that owns
     * this box.
     */
    private void initEditText(View root) {
        final EditText mEditText = root.findViewById(R.id.edtCode);
        final ImageView iv_cancel = root.findViewById(R.id.iv_cancel);

        mEditText.setHint(R.string.friend_picker_label_search_by_name);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                mSearchKey = s.toString();
                updateView(mSearchKey, "onTextChanged");
                if (mSearchKey.length() > 0) {
                    Utils.setVisibility(iv_cancel, View.VISIBLE);
                } else {

                    Utils.setVisibility(iv_cancel, View.GONE);
                }
            }

        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with an empty key, which refilters (for the
                // friend page, listing everyone) and hides the icon.
                mEditText.setText("");
            }
        });

        Utils.setVisibility(iv_cancel, View.GONE);

        if (mSoftKeyboard != null) {
            mSoftKeyboard.addEditText(mEditText, TAG);
        }

    }

    /**
     * Refilters only the tab selected in ll_tab, chosen by tab index; f only labels the caller in
     * the log.
     */
    public void updateView(final String pSearchData, String f) {
        Log.d(TAG, "updateView() - f: " + f);
        int index = ll_tab.getSelectedTabPosition();
        switch (index) {

            case TAB_ROOM_IDX:
                // Rooms are searched with the key inside Utils.runNew and filtered as in loadList;
                // the new list replaces mRoomList and is handed to mRoomAdapter on the UI thread.
                Utils.runNew(new Runnable() {
                    @Override
                    public void run() {
                        List<PickedTargetWrapper> rooms = new ArrayList<>();
                        List<ChatRoomWrapper> roomWrappers
                                = mHelper.searchRoom(pSearchData, 0);
                        for (ChatRoomWrapper roomWrapper: roomWrappers) {
                            // Rooms whose sid is Long.MAX_VALUE are skipped, as are rooms flagged
                            // is1To1 that have exactly one member and are not flagged isMySelf.
                            if (roomWrapper.room.getSid() == Long.MAX_VALUE) {
                                Log.e(TAG, "loadList() - TeamZzal No Need!!");
                                continue;
                            }

                            if (roomWrapper.room.getMemberCount() == 1 && !roomWrapper.room.isMySelf()
                                    && roomWrapper.room.is1To1() ) {
                                continue;
                            }

                            rooms.add(new PickedTargetWrapper(roomWrapper));
                        }
                        mRoomList = rooms;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mRoomAdapter.setData(mRoomList);
                                mRoomAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });

                break;
            case TAB_FRIEND_IDX:
                // Friends are filtered synchronously on the calling thread; a null result becomes
                // an empty list so the adapter never receives null.
                mFriendList = getFriends(pSearchData);
                if (mFriendList == null) {
                    mFriendList = new ArrayList<>();
                }

                mFriendAdapter.setData(mFriendList);
                mFriendAdapter.notifyDataSetChanged();
                break;
        }

    }
    /**
     * Builds the friend page: the user's own contact first, then each friend returned by
     * getFriendListCheckStatus with TYPE_ADD. An empty or null query keeps all of them; otherwise
     * an entry stays only when compare matches its name or E164 number, so a query of "010" keeps
     * the contacts whose number matches it.
     */
    private List<PickedTargetWrapper> getFriends(String pSearchQuery) {
        Log.d(TAG, "getFriends() - searchKey: "+pSearchQuery);
        List<ContactObject> contacts
                = ContactsManager.getInstance(mContext).getFriendListCheckStatus("getFriends", ProvisionManager.TYPE_ADD);

        List<PickedTargetWrapper> returnContacts = new ArrayList<PickedTargetWrapper>();
        ContactObject myContact = ContactsManager.getInstance(mContext).getMyObject();
        if (!TextUtils.isEmpty(pSearchQuery)) {
            if (compare(myContact, pSearchQuery)) {
                returnContacts.add(new PickedTargetWrapper(myContact));
            }
        } else {
            returnContacts.add(new PickedTargetWrapper(myContact));
        }

        for (ContactObject contact : contacts) {

            if (!TextUtils.isEmpty(pSearchQuery)) {
                if (compare(contact, pSearchQuery))
                    returnContacts.add(new PickedTargetWrapper(contact));
            } else {
                returnContacts.add(new PickedTargetWrapper(contact));
            }
        }

        return returnContacts;
    }

    /**
     * Tries the user name first, then the E164 number, both through
     * StringMatchUtil.findHangulMatchedString; true when either matches.
     */
    private boolean compare(ContactObject pContact, String pSearchQuery) {
        if (StringMatchUtil.findHangulMatchedString(pContact.getUserName(), pSearchQuery)) {
            return true;
        }
        if (StringMatchUtil.findHangulMatchedString(pContact.getE164(), pSearchQuery)) {
            return true;
        }
        return false;
    }

    /**
     * Loads both pages unfiltered inside Utils.runNew: rooms from searchRoom(null, 0) with the
     * same skips as updateView, the user's own contact followed by the friend list, and
     * m1To1RoomList for linking in putSelected. The results are appended to the existing mRoomList
     * and mFriendList on the UI thread, then both adapters are notified.
     */
    private void loadList() {
        Utils.runNew(new Runnable() {
            @Override
            public void run() {

                List<ChatRoomWrapper> rooms = mHelper.searchRoom(null, 0);
                final List<PickedTargetWrapper> roomTargets = new ArrayList<>();
                final List<PickedTargetWrapper> friendTargets = new ArrayList<>();

                if(rooms != null) {
                    for (ChatRoomWrapper roomWrapper : rooms) {
                        if (roomWrapper.room.getSid() == Long.MAX_VALUE) {
                            Log.e(TAG, "loadList() - TeamZzal No Need!!");
                            continue;
                        }

                        if (roomWrapper.room.getMemberCount() == 1 && !roomWrapper.room.isMySelf()
                              && roomWrapper.room.is1To1() ) {
                            continue;
                        }

                        roomTargets.add(new PickedTargetWrapper(roomWrapper));
                    }
                }


                List<ContactObject> friends = ContactsManager.getInstance(mContext)
                      .getFriendListCheckStatus("loadList", ProvisionManager.TYPE_ADD);

                ContactObject friendObject = ContactsManager.getInstance(mContext)
                      .getMyObject();

                // The user's own contact is added unconditionally, so it heads the friend page
                // even when the friend list is null.
                friendTargets.add(new PickedTargetWrapper(friendObject));
                if (friends != null) {
                    for (ContactObject contact : friends) {
                        friendTargets.add(new PickedTargetWrapper(contact));
                    }
                }

                m1To1RoomList = CRoomManager.getInstance().getByRoomType(new int[]{7, 44});

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRoomList.addAll(roomTargets);
                        mFriendList.addAll(friendTargets);
                        mRoomAdapter.notifyDataSetChanged();
                        mFriendAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick() - view: " + view);
        view.getId();
    }

    /**
     * Entry point for forwarding a chat message: it travels as JSON in the CHAT_DATA extra that
     * prepareIntent parses, and the delivered room id comes back to the caller's onActivityResult
     * under ROOM_ID with pRequestCode.
     */
    public static void startDeliveryPicker(Activity pActivity, ChatDataObject pChat, int pRequestCode) {
        Intent intent = new Intent(pActivity, DeliveryPickerActivity.class);
        intent.putExtra("com.ti2.zzaltok.extra.CHAT_DATA", JSUtil.json2String(pChat));
        pActivity.startActivityForResult(intent, pRequestCode);
    }

    /**
     * Returns the first pick whose key or companionKey equals pKey, so a friend and its linked
     * room resolve to the same entry; it scans an array copy of mSelectedList. A null key yields
     * null.
     */
    private PickedTargetWrapper findSelected(String pKey) {
        if (pKey == null) {
            return null;
        }

        for (PickedTargetWrapper item : mSelectedList.toArray(new PickedTargetWrapper[]{})) {

            if (pKey.equals(item.key) || pKey.equals(item.companionKey)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Checks both the item's own key and its companion key, so a row shows as checked when its
     * linked counterpart is the one picked.
     */
    private boolean isSelected(PickedTargetWrapper pItem) {
        return findSelected(pItem.key) != null || findSelected(pItem.companionKey) != null;
    }

    /**
     * Adds a pick unless ten are already chosen, in which case an eleventh tap only shows a toast.
     * Duplicates are not checked here, so callers test isSelected first. Room and friend picks are
     * then linked to their counterpart through setCompanionKey, and the other page is refreshed so
     * that counterpart shows checked.
     */
    private void putSelected(PickedTargetWrapper pItem, String f) {
        Log.d(TAG, "putSelected() - f: " + f + ", item: " + pItem.toString());

        if (mSelectedList.size() >= 10) {
            PopupManager.getInstance(mContext).showToast(R.string.delivery_picker_warn_over_limited);
            return;
        }

        mSelectedList.add(0, pItem);

        switch (pItem.type) {
            case 1://room
                Log.d(TAG, "putSelected(room) - f: " + f + ", room: " + pItem.roomWrapper.room.toDebug());
                // For a room flagged is1To1, each friend whose iuid equals the room's opponent is
                // linked as a type 0 companion; the loop does not stop at the first match.
                if (pItem.roomWrapper.room.is1To1()) {
                    for (ContactObject companion
                          : ContactsManager.getInstance(mContext).getFriendList("putSelected")) {
                        Log.d(TAG, "putSelected(room) - f: " + f + ", opponent: " + pItem.roomWrapper.room.getOpponent() + ", iuid: " + companion.getIuid());
                        if (pItem.roomWrapper.room.getOpponent() == companion.getIuid()) {
                            pItem.setCompanionKey(0, companion.getIuid());
                        }
                    }
                }
                mFriendAdapter.notifyDataSetChanged();
                break;
            case 0://friend
                Log.d(TAG, "putSelected(friend) - f: " + f + ", friend: " + pItem.contact.toDebug());
                // For a friend, the first room in m1To1RoomList whose opponent is this contact is
                // linked through its sid as a type 1 companion; nothing is linked while that list
                // is still null.
                if (m1To1RoomList != null) {
                    for (ChatRoomObject room : m1To1RoomList) {
                        Log.d(TAG, "putSelected(friend) - f: " + f + ", opponent: " + room.getOpponent() + ", iuid: " + pItem.contact.getIuid());
                        if (room.getOpponent() == pItem.contact.getIuid()) {
                            pItem.setCompanionKey(1, room.getSid());
                            Log.d(TAG, "putSelected(friend) - key: " + pItem.key + ", companionKey: " + pItem.companionKey);
                            break;
                        }
                    }
                }
                mRoomAdapter.notifyDataSetChanged();
                break;
            case 2://contact
                mRoomAdapter.notifyDataSetChanged();
                mFriendAdapter.notifyDataSetChanged();
                break;
        }

        // Any accepted pick shows the strip and enables forwarding.
        Utils.setVisibility(ll_selected_area, View.VISIBLE);
        mTitleBar.setEnabled(R.id.tv_right_option_2, true);
        mSelectedAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the pick found by the item's key; because findSelected also matches companion keys,
     * tapping a friend whose linked room was picked removes that room entry. When the list empties
     * the strip hides and forwarding is disabled, and all three adapters are refreshed.
     */
    private void removeSelected(PickedTargetWrapper pItem, String pF) {
        Log.d(TAG, "removeSelected() - f: " + pF + ", item: " + pItem.toString());

        PickedTargetWrapper selected = findSelected(pItem.key);
        if (selected != null) {
            mSelectedList.remove(selected);
        }
        if (mSelectedList.size() == 0) {
            Utils.setVisibility(ll_selected_area, View.GONE);
            mTitleBar.setEnabled(R.id.tv_right_option_2, false);
        }

        mSelectedAdapter.notifyDataSetChanged();
        mFriendAdapter.notifyDataSetChanged();
        mRoomAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a loading popup that mDeliverListener hides, then delivers to mSelectedList: chatData
     * forwards the original message; otherwise mimeType 1 sends plainText, 5 sends the shared
     * stream as a file, and the remaining values send each entry of contentPaths.
     */
    private void sendSelected(String f) {
        Log.d(TAG, "sendSelected() - f: " + f);
        PopupManager.getInstance(mContext).showLoading(this, false, "sendSelected");
        if (chatData != null) {
            CRoomManager.getInstance().deliverOriginTo(chatData, mSelectedList, mDeliverListener);
            return;
        }

        // A shared stream without text is delivered as a file.
        if (plainText == null && getIntent().getParcelableExtra(Intent.EXTRA_STREAM) != null
                && mimeType == 1) {
            Log.d(TAG, "sendSelected() getIntent -> "
                    + String.valueOf(getIntent().getParcelableExtra(Intent.EXTRA_STREAM)));
            mimeType = 5;
        }
        Log.d(TAG, "sendSelected() mimeType: " + mimeType);

        switch (mimeType) {
            case 1:
                CRoomManager.getInstance().deliverPlainTextTo(mimeType, plainText, mSelectedList, mDeliverListener);
                break;
            case 5: {
                // The stream's display name, reduced to its last path segment, becomes the file
                // name inside the download directory; if that file already exists it is not copied
                // again and the stream's own resolved path is delivered instead.
                final Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                String fileName = FileUtil.uriToFileName(this, uri);
                if (fileName != null) {
                    fileName = new File(fileName).getName();
                }
                final String destPath = FileUtil.getDownloadDir(this, 0L, true) + fileName;
                Log.d(TAG, "sendSelected() destPath " + destPath);
                if (!FileUtil.isExistFile(destPath)) {
                    // Copy the shared file into the download directory before delivering it.
                    Utils.runNew(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FileUtil.copyFile(mActivity, uri, new File(destPath));
                            } catch (Exception e) {
                                Log.e(TAG, "sendSelected() copyFile error -> " + e.getLocalizedMessage());
                            }
                            // The destination path is appended even when copyFile throws, then
                            // every collected path is delivered with the intent's MIME type, each
                            // call reporting to mDeliverListener.
                            contentPaths.add(destPath);
                            for (String path : contentPaths) {
                                Log.d(TAG, "path - " + path);
                                File file = new File(path);
                                CRoomManager.getInstance().deliverFileTo(getIntent().getType(), path, file,
                                        mSelectedList, mDeliverListener);
                            }
                        }
                    });
                } else {
                    contentPaths.add(FileUtil.getPathFromUri(mActivity, uri, "PTTDefine.MIME_TYPE.I_FILE"));
                    Utils.runNew(new Runnable() {
                        @Override
                        public void run() {
                            for (String path : contentPaths) {
                                Log.d(TAG, "path - " + path);
                                File file = new File(path);
                                CRoomManager.getInstance().deliverFileTo(getIntent().getType(), path, file,
                                        mSelectedList, mDeliverListener);
                            }
                        }
                    });
                }
                break;
            }
            default:
                // With chatData null, prepareIntent only sets 1, 3, 4 or 5, so this branch handles
                // 3 and 4; each path in contentPaths is delivered as a separate call with the same
                // mimeType and listener.
                Utils.runNew(new Runnable() {
                    @Override
                    public void run() {
                        for (String path : contentPaths) {
                            ALog.debug(this, "sendSelected() path=[%s]", path);
                            CRoomManager.getInstance().deliverContentTo(mimeType, path, mSelectedList,
                                    mDeliverListener);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Backs the strip of picks directly from mSelectedList; a tap on an entry removes it, and
     * getItemId derives from the hash of the item's key.
     */
    public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedHolder> {

        @Override
        public long getItemId(int position) {
            PickedTargetWrapper item = mSelectedList.get(position);
            return item.key.hashCode();
        }

        @Override
        public int getItemCount() {
            return mSelectedList.size();
        }

        public PickedTargetWrapper getItem(int pIdx) {
            return mSelectedList.get(pIdx);
        }

        @NonNull
        @Override
        public SelectedHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            return new SelectedHolder(inflater.inflate(R.layout.list_item_picked_friend, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DeliveryPickerActivity.SelectedAdapter.SelectedHolder selectedHolder, int position) {
            selectedHolder.onBind(getItem(position));
        }

        public class SelectedHolder extends RecyclerView.ViewHolder {
            public View root;
            public ImageView iv_profile;
            public TextView tv_name;
            public ChattingProfileHolder profile;


            public SelectedHolder(@NonNull View itemView) {
                super(itemView);

                root = itemView;
                iv_profile = itemView.findViewById(R.id.iv_profile);
                tv_name = itemView.findViewById(R.id.tv_name);
                profile = new ChattingProfileHolder(mContext);
                profile.init(itemView.findViewById(R.id.ll_profile_holder), TAG);
            }

            public PickedTargetWrapper getHolderItem(String pF) {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    Log.e(TAG, "onClick() - f: " + pF + ", no position");
                    return null;
                }

                return getItem(pos);
            }

            public void onBind(PickedTargetWrapper pItem) {
                Utils.setOnClickListener(root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickedTargetWrapper picked = getHolderItem("onClick(root)");
                        if (picked != null) {
                            removeSelected(picked, "onClick(root)");
                            mRoomAdapter.notifyDataSetChanged();
                            mFriendAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Type 0 picks show the contact photo and user name; type 1 picks show the room
                // profile and room title.
                switch (pItem.type) {
                    case 0:
                        Utils.setVisibility(iv_profile, View.VISIBLE);
                        Utils.setVisibility(profile.layout, View.GONE);

                        Utils.setText(tv_name, pItem.contact.getUserName());
                        GlideUtil.loadProfileCircle(mContext, iv_profile, pItem.contact, TAG);
                        break;
                    case 1:
                        Utils.setVisibility(iv_profile, View.GONE);
                        Utils.setVisibility(profile.layout, View.VISIBLE);

                        Utils.setText(tv_name, pItem.roomWrapper.room.getTitle());
                        profile.load(pItem.roomWrapper.room, TAG);
                        break;
                }
            }
        }
    }

    /**
     * Lists one page's targets; the view type is the item's type, with 0 inflating the friend row
     * layout and any other value the room row layout.
     */
    public class TargetAdapter extends RecyclerView.Adapter<TargetAdapter.TargetHolder> {

        private List<PickedTargetWrapper> data;

        public TargetAdapter(List<PickedTargetWrapper> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return data.get(position).type;
        }

        @NonNull
        @Override
        public TargetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View holder = inflater.inflate(R.layout.activity_delivery_picker_each_item, parent, false);
                return new TargetHolder(holder);
            } else {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View holder = inflater.inflate(R.layout.activity_delivery_picker_each_item_room, parent, false);
                return new TargetHolder(holder);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull DeliveryPickerActivity.TargetAdapter.TargetHolder targetHolder, int position) {
            targetHolder.onBind(data.get(position));
        }



        public class TargetHolder extends RecyclerView.ViewHolder {

            public ImageView iv_profile ;
            public TextView tv_title;
            public TextView tv_content;
            public TextView tv_member_count;
            public TextView tv_last_time;
            public Button cb_checked_delivery_item;
            public ChattingProfileHolder profile;

            public TargetHolder(@NonNull View itemView) {
                super(itemView);

                iv_profile = itemView.findViewById(R.id.iv_profile);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_member_count = itemView.findViewById(R.id.tv_member_count);
                tv_last_time = itemView.findViewById(R.id.tv_last_time);
                cb_checked_delivery_item = itemView.findViewById(R.id.cb_checked_delivery_item);
                cb_checked_delivery_item.setClickable(false);  // 자식에게 이벤트 안받게 방어.
                profile = new ChattingProfileHolder(mContext);
                profile.init(itemView.findViewById(R.id.ll_profile_holder), TAG);
                // Tapping toggles the pick, then sets the check state at once from isSelected,
                // which also reflects a linked counterpart.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickedTargetWrapper picked = getHolderItem("onclick(itemView)");
                        if (picked != null) {
                            if (isSelected(picked) == false) {
                                putSelected(picked, "onclick(itemView)");
                            } else {
                                removeSelected(picked, "onclick(itemView)");
                            }

                            Utils.setSelected(cb_checked_delivery_item, isSelected(picked));
                        }
                    }
                });
            }

            /**
             * Returns null while the holder has no adapter position, so a click arriving during a
             * pending list change is ignored.
             */
            public PickedTargetWrapper getHolderItem(String pF) {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    Log.e(TAG, "onClick() - f: " + pF + ", no position");
                    return null;
                }

                return data.get(pos);
            }

            /**
             * Rewrites tv_title with the same text onBind builds (own contact marked with the
             * my-profile label, room name), colouring the first occurrence of mSearchKey. The
             * highlight uses plain case-sensitive contains, so a row kept by compare through its
             * number may show no colour; for the title "Team Alpha" and key "Alpha" the span
             * covers characters 5 to 10.
             */
            private void updateSearchResult(PickedTargetWrapper target, int type) {
                String compareStr;
                switch (type) {
                    case 0:
                        if (target.contact.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {

                            compareStr = target.contact.getUserName() + " (" + mContext.getResources().getString(R.string.my_profile_name)  + ")";
                        }
                        else
                            compareStr = target.contact.getUserName();
                        break;
                    case 1:
                        compareStr = target.roomWrapper.room.getName();
                        break;
                    default :
                        compareStr = "";
                }

                if (mSearchKey != null ) {
                    if (!TextUtils.isEmpty(mSearchKey) && compareStr.contains(mSearchKey)) {

                        Spannable searchTextToSpannable = new SpannableStringBuilder(compareStr);
                        searchTextToSpannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_4a8eff)), compareStr.indexOf(mSearchKey), compareStr.indexOf(mSearchKey)+mSearchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_title.setText(searchTextToSpannable);
                    } else {
                        if (compareStr == null) {
                            tv_title.setText("");
                        } else {

                            tv_title.setText(compareStr);
                        }
                    }
                } else {
                    if (compareStr == null) {
                        tv_title.setText("");
                    } else {
                        tv_title.setText(compareStr);
                    }
                }

            }

            /**
             * Fills a row for a friend (type 0) or a room (type 1), then sets the check state from
             * isSelected so linked counterparts appear checked too; updateSearchResult runs last
             * in each case and overwrites the title set here.
             */
            public void onBind(PickedTargetWrapper pItem) {
                Log.d(TAG, "onBind() - item: " + pItem.toString() + ", isSelected: " + isSelected(pItem));

                switch (pItem.type) {
                    case 0:
                        Utils.setVisibility(iv_profile, View.VISIBLE);
                        Utils.setVisibility(profile.layout, View.GONE);

                        if (pItem.contact.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
                            Utils.setText(tv_title, pItem.contact.getUserName() + " ("+mContext.getResources().getString(R.string.my_profile_name) +")");
                        } else {
                            Utils.setText(tv_title, pItem.contact.getUserName());
                        }
                        tv_title.requestLayout();

                        // The status line is shown only when the contact has a non-empty status
                        // message.
                        if (pItem.contact.getStatusMessage() != null && pItem.contact.getStatusMessage().isEmpty() == false) {
                            Utils.setVisibility(tv_content, View.VISIBLE);
                            Utils.setText(tv_content, pItem.contact.getStatusMessage());
                        } else {
                            Utils.setVisibility(tv_content, View.GONE);
                        }

                        GlideUtil.loadProfileCircle(mContext, iv_profile, pItem.contact, TAG);
                        updateSearchResult(pItem, 0);
                        break;
                    case 1:
                        Utils.setVisibility(iv_profile, View.GONE);
                        Utils.setVisibility(profile.layout, View.VISIBLE);

                        Utils.setText(tv_title, pItem.roomWrapper.room.getName());
                        tv_title.requestLayout();
                        final boolean is1To1 = pItem.roomWrapper.room.is1To1();
                        // Rooms flagged is1To1 hide the member count; others show getMemberCount.
                        if (is1To1) {
                            Utils.setVisibility(tv_member_count, View.GONE);
                        } else {
                            Utils.setVisibility(tv_member_count, View.VISIBLE);
                            Utils.setText(tv_member_count, String.valueOf(pItem.roomWrapper.room.getMemberCount()));
                        }

                        profile.load(pItem.roomWrapper.room, TAG);

                        // Rooms without a last message get an empty content line, so recycled rows
                        // do not keep old text.
                        if (pItem.roomWrapper.lastMessage != null) {
                            Utils.setText(tv_content,  pItem.roomWrapper.lastMessage.toDescription(mContext));
                        } else {
                            Utils.setText(tv_content, "");
                        }

                        Utils.setText(tv_last_time, Utils.callTime2FormatShort(
                                mContext,
                                pItem.roomWrapper.room.getLastTime()));
                        updateSearchResult(pItem, 1);
                        break;
                }
                Utils.setSelected(cb_checked_delivery_item, isSelected(pItem));
            }

        }

        /**
         * Only swaps the list reference; callers must call notifyDataSetChanged afterwards, as
         * updateView does.
         */
        public void setData(List<PickedTargetWrapper> data) {
            this.data = data;
            Log.d(TAG, "data.size() -- " + this.data.size());
        }

        /**
         * Same null-safe count as getItemCount.
         */
        public int getCount() {
            return data != null ? data.size() : 0;
        }
    }

}
