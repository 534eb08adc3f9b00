/*
 * Shows one filtered friend list (hidden, blocked or another status chosen by the VIEW_TYPE extra)
 * with a search box above it. onCreate reads the type, asks ManageFriendDetailViewModel to load
 * the matching contacts, registers a local broadcast receiver, builds the views and then observes
 * the view model's LiveData. Loaded contacts travel mAllList → makeAllItem → mAllItemList →
 * FriendListAdapter, and typing in the search box goes through searchFriends into the same
 * mAllItemList. A local TOUCH_EVENT broadcast with the contact-status reason reloads the list, and
 * the receiver stays registered from onCreate to onDestroy.
 */
package com.ti2.zzaltok.ui.setting;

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

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseItemDecoration;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;

import java.util.List;

public class ManageFriendDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = ManageFriendDetailActivity.class.getSimpleName();

    // Constants
    public static final String VIEW_TYPE = "view_type";

    /**
     * Values of the VIEW_TYPE extra; the view model maps each one to a contact status query, and
     * HIDE is also the default when the extra is absent.
     */
    public static final int HIDE = 30001;
    public static final int BLOCK = 30002;
    public static final int DELETE = 30003;

    // ui - superclass
    private Context mContext;
    private Handler mHandler;
    /**
     * Obtained through ViewModelProvider, so the loaded list and search state outlive
     * configuration changes; every list update reaches the UI through its LiveData fields.
     */
    private ManageFriendDetailViewModel mViewModel;

    // ui - join
    private ImageView ivSearchNameDelete;

    private View tabMainTitlely;
    private ImageView ivBackToHome;
    private TextView actionBarTitle;
    private LinearLayout llActionBarRightMenu;

    private LinearLayout llContainer;

    private View v_underline;
    private ImageView ivSearchIcon;
    private EditText etSearchText;

    private TextView tv_no_result;
    private TextView tvNoSearchResult;

    private FriendListAdapter mAdapter;
    private RecyclerView rvMyFriendList;

    private List<FriendListAdapter.Item> recyclerViewItem;

    /////////////////////////////////////////////////
    // Member
    private int typeOfView;

    /////////////////////////////////////////////////
    // Broadcast

    private void controlBroadcastReceiver(boolean action) {
        // Called with true in onCreate and false in onDestroy, so each register is matched by one
        // unregister on the same receiver instance.
        if (action) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ti2.zzaltok.action.TOUCH_EVENT");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mControlRecevier, intentFilter);
        } else {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mControlRecevier);
        }
    }

    /**
     * f only names the caller for logging; the intent is logged before the null check.
     */
    private void onProcess(Intent intent, String f) {
        IntentUtil.show(TAG, "[" + f + "] onProcess()", intent);

        if (intent == null) {
            Log.e(TAG, "onProcess(). Intent is null!!");
            return;
        }

        // 14: touch event action
        if (PTTIntent.Action.valueOf(intent.getAction()) == 14) {
            // The action is mapped to a number and only 14 is handled; reason defaults to 0 when
            // the extra is missing, and updateView ignores 0.
            int reason = intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);

            // 8015: contact status changed
            if (isRESUMED() || reason == 8015) {
                // While resumed any reason is passed on, and in the background only 8015 is; since
                // updateView acts only on 8015, a status change refreshes the list whether or not
                // the screen is in front.
                updateView(reason, "TOUCH_EVENT");
            }
        }
    }

    private void updateView(int reason, String f) {
        Log.d(TAG, "updateView() - f: " + f + ", reason: " + PTTDefine.TOUCH_REASON.valueOf(reason));

        if (reason == 8015) {
            Log.d(TAG, "PTTDefine.TOUCH_REASON.I_UI_CONTACT_STATUS_CHANGED");
            // mAdapter exists only after mAllItemList has emitted once, so a broadcast that
            // arrives before the first list is built changes nothing.
            if (mAdapter != null) {
                Log.d(TAG, "refresh");
                // makeView hands the reloaded contacts to postValue, so the new rows reach the
                // adapter later through the mAllList and mAllItemList observers.
                mViewModel.makeView(typeOfView);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives only the action registered in controlBroadcastReceiver; LocalBroadcastManager
     * delivers it on the main thread, where onProcess can touch views.
     */
    private BroadcastReceiver mControlRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onProcess(intent, "onReceive");
        }
    };

    /////////////////////////////////////////////////
    // Join

    private void InitObserve() {
        // Must run after initComponent, because every observer touches views that initComponent
        // looks up; LiveData delivers the current value at once if the view model already holds
        // one.
        Log.d(TAG, "InitObserve");
        mViewModel.mSearchMode.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean searchMode) {
                Log.d(TAG, "mSearchMode/onChanged - " + searchMode);

                // searchMode only toggles the clear button; the text watcher keeps it true while
                // the search box has text.
                if (searchMode) {
                    ivSearchNameDelete.setVisibility(View.VISIBLE);
                } else {
                    ivSearchNameDelete.setVisibility(View.GONE);
                }
            }
        });
        mViewModel.mAllList.observe(this, new Observer<List<ContactObject>>() {
            @Override
            public void onChanged(List<ContactObject> allList) {
                Log.d(TAG, "mAllList/onChanged - " + allList.toString());
                // An empty list shows the status-specific no-result text; otherwise makeAllItem
                // wraps the contacts into adapter items and publishes them to mAllItemList, which
                // the next observer renders.
                if(allList.size()==0){
                    rvMyFriendList.setVisibility(View.GONE);
                    tvNoSearchResult.setVisibility(View.GONE);
                    tv_no_result.setVisibility(View.VISIBLE);
                }else{
                    rvMyFriendList.setVisibility(View.VISIBLE);
                    tvNoSearchResult.setVisibility(View.GONE);
                    tv_no_result.setVisibility(View.GONE);
                    mViewModel.makeAllItem();
                }


            }
        });

        mViewModel.mAllItemList.observe(this, new Observer<List<FriendListAdapter.Item>>() {
            @Override
            public void onChanged(List<FriendListAdapter.Item> itemList) {
                Log.d(TAG, "mItemList/onChanged - " + itemList.toString());
                // The same empty/non-empty rule is repeated here because search results reach the
                // list only through this LiveData, not through mAllList.
                if(itemList.size()==0){
                    tvNoSearchResult.setVisibility(View.GONE);
                    rvMyFriendList.setVisibility(View.GONE);
                    tv_no_result.setVisibility(View.VISIBLE);
                }else{
                    tvNoSearchResult.setVisibility(View.GONE);
                    rvMyFriendList.setVisibility(View.VISIBLE);
                    tv_no_result.setVisibility(View.GONE);
                }

                // The first emission creates the adapter with the list; later ones pass the list
                // and the current search word (null until the first keystroke) to setDataForSearch
                // and redraw.
                if (mAdapter == null) {
                    mAdapter = new FriendListAdapter(getActivity(), itemList);
                    rvMyFriendList.setAdapter(mAdapter);
                } else {
                    mAdapter.setDataForSearch(itemList, mViewModel.mSearchWord.getValue());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /////////////////////////////////////////////////
    // UI - join

    private void initComponent() {
        Log.d(TAG, "initComponent");

        ////////////////////////////////////////////
        // tab_main_title_ly
        // Action bar
        tabMainTitlely = findViewById(R.id.tab_main_title_ly);

        // The action bar views are looked up inside the included title layout, so their ids are
        // resolved relative to it.
        ivBackToHome = (ImageView) tabMainTitlely.findViewById(R.id.iv_back_to_home);
        ivBackToHome.setVisibility(View.VISIBLE);
        ivBackToHome.setOnClickListener(this);

        actionBarTitle = (TextView) tabMainTitlely.findViewById(R.id.action_bar_title);
        // HIDE and BLOCK get their own titles; any other type, DELETE included, falls back to the
        // search title. typeOfView must be set before this runs, which onCreate ensures.
        if(typeOfView == HIDE) {
            actionBarTitle.setText(mContext.getResources().getString(R.string.settings_friend_hidden));
        } else if(typeOfView == BLOCK) {
            actionBarTitle.setText(mContext.getResources().getString(R.string.settings_friend_blocked));
        } else {
            actionBarTitle.setText(getResources().getString(R.string.activity_friend_search_title));
        }

        llActionBarRightMenu = (LinearLayout) tabMainTitlely.findViewById(R.id.ll_action_bar_right_menu);
        llActionBarRightMenu.setVisibility(View.GONE);

        tv_no_result = (TextView) findViewById(R.id.tv_no_result);
        if(typeOfView == HIDE) {
            // The empty-state text joins the list name and the no-result string with one space,
            // e.g. the hidden title, " ", then the no-result text.
            tv_no_result.setText(mContext.getResources().getString(R.string.settings_friend_hidden) + " " + mContext.getResources().getString(R.string.activity_friend_no_result));
        } else if(typeOfView == BLOCK) {
            tv_no_result.setText(mContext.getResources().getString(R.string.settings_friend_blocked) + " " + mContext.getResources().getString(R.string.activity_friend_no_result));
        } else {
            tv_no_result.setText(getResources().getString(R.string.activity_friend_search_title));
        }

        ////////////////////////////////////////////
        // searching UI
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        llContainer.setVisibility(View.GONE);

        v_underline = findViewById(R.id.v_underline);
        v_underline.setVisibility(View.GONE);

        ivSearchIcon = (ImageView) findViewById(R.id.iv_search_icon);

        etSearchText = (EditText) findViewById(R.id.et_search_text);

        ivSearchNameDelete = (ImageView) findViewById(R.id.iv_search_name_delete);
        ivSearchNameDelete.setOnClickListener(this);

        // Single-line mode with the search IME action keeps Enter from adding new lines; filtering
        // still happens on every change, not on the action key.
        etSearchText.setSingleLine(true);
        etSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //검색
                if (charSequence.length() > 0) {
                    // Search mode is set before searching, so the clear button's state matches the
                    // text before the list updates.
                    mViewModel.mSearchMode.setValue(true);
                } else {
                    mViewModel.mSearchMode.setValue(false);
                }

                // Runs on every edit, including the empty text left by the clear button, which
                // gives back the whole list.
                mViewModel.searchFriends(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        tvNoSearchResult = (TextView) findViewById(R.id.tv_no_search_result);
        tvNoSearchResult.setVisibility(View.GONE);

        ////////////////////////////////////////////
        // list UI
        rvMyFriendList = (RecyclerView)findViewById(R.id.rv_my_friend_list);
        // Fixed size tells RecyclerView that item changes do not resize it; the decoration gets 14
        // dp converted to pixels by DisplayUtil.
        rvMyFriendList.setLayoutManager(new LinearLayoutManager(mContext));
        rvMyFriendList.setHasFixedSize(true);
        rvMyFriendList.addItemDecoration(new BaseItemDecoration(DisplayUtil.convertDipToPixel(mContext, 14)));
    }

    ////////////////////////////////////////////
    // OnClickListener
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_to_home:
                finish();
                break;

            case R.id.iv_search_name_delete:
                // Clearing the text triggers onTextChanged with an empty sequence, which turns
                // search mode off and restores the full list.
                etSearchText.setText("");
                break;
        }
    }

    /////////////////////////////////////////////////
    // AppCompatActivity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_friend_detail);

        // ui - superclass
        mContext = this;
        mHandler = new Handler();
        mViewModel = new ViewModelProvider(this).get(ManageFriendDetailViewModel.class);

        // intent
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra the screen shows hidden friends; if getIntent() returns null,
            // typeOfView stays 0, makeView is not called and the title falls back to the search
            // title.
            typeOfView = intent.getIntExtra(VIEW_TYPE, HIDE);
            mViewModel.makeView(typeOfView);
            Log.d(TAG, "typeOfView - " + typeOfView);
        }

        // broadcast
        controlBroadcastReceiver(true);

        // ui - join
        initComponent();
        InitObserve();
    }

    @Override
    public void onDestroy() {
        // Unregisters so the receiver does not outlive the activity and keep calling into its
        // destroyed views.
        super.onDestroy();

        // broadcast
        controlBroadcastReceiver(false);
    }
}
