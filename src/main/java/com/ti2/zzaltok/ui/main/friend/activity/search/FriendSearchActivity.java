/*
 * Filters the user's friend list as text is typed into the search box, showing the matches in a
 * RecyclerView or a no-result text. Each edit sets the view model's search mode and calls
 * searchFriends. The view model's LiveData then drives the observers set up in InitObserve, which
 * feed one FriendListAdapter. A local broadcast receiver is registered in onCreate and
 * unregistered in onDestroy; on one action it reloads the friends and clears the box. onCreate
 * creates the view model and finds the views before InitObserve, because the observers use both.
 */
package com.ti2.zzaltok.ui.main.friend.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;

import java.util.List;

public class FriendSearchActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = FriendSearchActivity.class.getSimpleName();

    private Context mContext;
    private FriendSearchViewModel mViewModel;
    private Handler mHandler;

    private View tabMainTitlely;
    private ImageView ivBackToHome, ivSearchIcon, ivSearchNameDelete;
    private TextView actionBarTitle, tvNoSearchResult;
    private LinearLayout llActionBarRightMenu, llContainer;
    private EditText etSearchText;
    private RecyclerView rvMyFriendList;
    private FriendListAdapter mAdapter;
    private List<FriendListAdapter.Item> recyclerViewItem;
    private ContactsManager mContactManager;

    /**
     * Every broadcast goes to onProcess tagged "onReceive", so the log shows where the intent came
     * from.
     */
    private BroadcastReceiver mControlRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onProcess(intent, "onReceive");
        }
    };

    /**
     * The observers chain: a new mFriendListAll value calls makeAllItem, which sets mItemShowView,
     * whose observer updates the adapter. Passing this as the owner ties each observer to the
     * activity's lifecycle.
     */
    private void InitObserve() {
        Log.d(TAG, "InitObserve");
        mViewModel.mSearchMode.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean onOff) {
                Log.d(TAG, "mSearchMode/onChanged - " + onOff);
                // The delete icon is visible only while search mode is true, which the text
                // watcher sets whenever the box holds at least one character.
                if(onOff) ivSearchNameDelete.setVisibility(View.VISIBLE);
                else ivSearchNameDelete.setVisibility(View.GONE);
            }
        });

        mViewModel.mFriendListAll.observe(this, new Observer<List<ContactObject>>() {
            @Override
            public void onChanged(List<ContactObject> objects) {
                Log.d(TAG, "mFriendListAll/onChanged - " + objects.toString());
                // An empty list shows the no-result text and hides the list. The items are not
                // rebuilt, so mItemShowView keeps its previous value.
                if(objects.size() == 0) {
                    tvNoSearchResult.setVisibility(View.VISIBLE);
                    rvMyFriendList.setVisibility(View.GONE);
                }
                else {
                    tvNoSearchResult.setVisibility(View.GONE);
                    // makeAllItem rebuilds mItemList and mItemShowView, so the list's visibility
                    // is then set by the mItemShowView observer below.
                    mViewModel.makeAllItem();
                }
            }
        });

        mViewModel.mItemShowView.observe(this, new Observer<List<FriendListAdapter.Item>>() {
            @Override
            public void onChanged(List<FriendListAdapter.Item> objects) {
                Log.d(TAG, "mItemList/onChanged - " + objects.toString());
                if(objects.size() == 0) {
                    tvNoSearchResult.setVisibility(View.VISIBLE);
                    rvMyFriendList.setVisibility(View.GONE);
                }
                else {
                    tvNoSearchResult.setVisibility(View.GONE);
                    rvMyFriendList.setVisibility(View.VISIBLE);
                }
                // The adapter is created on the first emission with the current search word, which
                // may still be null if nothing has been typed. Later emissions reuse it, replace
                // its data and redraw every row.
                if(mAdapter == null) {
                    mAdapter = new FriendListAdapter(getActivity(), objects, mViewModel.mSearchWord.getValue());
                    rvMyFriendList.setAdapter(mAdapter);
                }
                else {
                    mAdapter.setDataForSearch(objects, mViewModel.mSearchWord.getValue());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // Event 입력받는 곳
    private void controlBroadcastReceiver(boolean ctrl) {
        // True registers for the touch action on the app-local broadcast manager, and false
        // unregisters the same receiver instance.
        if(ctrl) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ti2.zzaltok.action.TOUCH_EVENT");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mControlRecevier, filter);
        } else {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mControlRecevier);
        }
    }


    private void initComponent() {
        Log.d(TAG, "initComponent");
        tabMainTitlely = findViewById(R.id.tab_main_title_ly);
        ivBackToHome = tabMainTitlely.findViewById(R.id.iv_back_to_home);
        ivBackToHome.setVisibility(View.VISIBLE);
        ivBackToHome.setOnClickListener(this);
        actionBarTitle = tabMainTitlely.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getResources().getString(R.string.activity_friend_search_title));
        llActionBarRightMenu = tabMainTitlely.findViewById(R.id.ll_action_bar_right_menu);
        llActionBarRightMenu.setVisibility(View.GONE);

        llContainer = findViewById(R.id.ll_search_container);
        ivSearchIcon = findViewById(R.id.iv_search_icon);
        etSearchText = findViewById(R.id.et_search_text);
        ivSearchNameDelete = findViewById(R.id.iv_search_name_delete);
        ivSearchNameDelete.setOnClickListener(this);
        etSearchText.setSingleLine(true);
        // Single-line input with IME_ACTION_SEARCH gives the keyboard a search action, and
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard out of full-screen extract mode.
        etSearchText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                if(text.length() > 0) mViewModel.mSearchMode.setValue(true);
                else mViewModel.mSearchMode.setValue(false);
                mViewModel.searchFriends(text.toString());
                }
            @Override
            public void afterTextChanged(Editable s) { }
        });
        etSearchText.requestFocus();

        tvNoSearchResult = findViewById(R.id.tv_no_search_result);
        tvNoSearchResult.setVisibility(View.GONE);

        rvMyFriendList = findViewById(R.id.rv_my_friend_list);
        rvMyFriendList.setLayoutManager(new LinearLayoutManager(mContext));
        // Fixed size tells the RecyclerView that changes to its items do not change its own size,
        // so it can skip relayout.
        rvMyFriendList.setHasFixedSize(true);
    }

    /**
     * Returns early on a null intent. Otherwise it maps the action string to a number through
     * PTTIntent.Action.valueOf and acts only when that number is 14.
     */
    private void onProcess(Intent intent, String from) {
        IntentUtil.show(TAG, "[" + from + "] onProcess()" , intent);

        if (intent == null) {
            Log.e(TAG, "onProcess(). Intent is null!!");
            return;
        }

        int action = PTTIntent.Action.valueOf(intent.getAction());
        switch (action) {
            case 14: {
                int command = intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);
                // The reload runs when isRESUMED() is true or the reason extra equals 8015; a
                // missing extra reads as 0. The list is then reloaded asynchronously, and clearing
                // the box resets the search.
                if (isRESUMED() || command == 8015) {
                    mViewModel.reflashFriendList(this);
                    etSearchText.setText("");
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On return from the profile screen with this request code, every row is redrawn from
            // the adapter's current data without reloading the friends.
            case FriendProfileActivity.MAIN_TO_CLICK:
                if(mAdapter != null) mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. The delete icon only clears the text; the text watcher then does
        // the rest.
        switch(v.getId()) {
            case R.id.iv_back_to_home:
                finish();
                break;
            case R.id.iv_search_name_delete:
                etSearchText.setText("");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_friends);
        mContext = this;
        mHandler = new Handler();
        mContactManager = ContactsManager.getInstance(mContext);
        mViewModel = new ViewModelProvider(this).get(FriendSearchViewModel.class);
        initComponent();
        InitObserve();
        controlBroadcastReceiver(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered here, pairing with the registration in onCreate.
        controlBroadcastReceiver(false);
    }
}
