/*
 * Runs the app's main screen, which holds four tab pages (person, dialog, recent call and
 * settings) in a pager that cannot be swiped, with a TabLayout bar and a shared title bar.
 * onCreate first parses the launch intent to pick the starting tab, or to forward into a share
 * picker or chat room. It then builds the four BaseTabFragment page objects, wires the title bar,
 * FAB and pager, starts background loading, and fires server requests whose LiveData results drive
 * update popups, event popups and profile saving. Local broadcasts reach onProcess, which switches
 * tabs, finishes, rebuilds the pager or sends reason codes through updateView to the tab badges,
 * title resources and pages. mCurrentTab, mAutoSelected and mIntentRedirected carry state between
 * intent parsing, page selection and onResume.
 */
package com.ti2.zzaltok.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DatabaseManager;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.NotiManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PermissionManager;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.TIFlowControler;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.VersionCheckUtil;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.EventPopupObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.proto.JSAppUpdate;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.JSEventPopup;
import com.ti2.zzaltok.proto.JSProfileValue;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsInfoRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsFindFriendRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.proto.opengraph.JSOGResponse;
import com.ti2.zzaltok.proto.opengraph.OGParser;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.common.TimeUtil;
import com.ti2.zzaltok.ui.contact.DeliveryPickerActivity;
import com.ti2.zzaltok.ui.main.chat.DialogFragment;
import com.ti2.zzaltok.ui.main.friend.PersonFragmentPagerSecond;
import com.ti2.zzaltok.ui.main.friend.activity.SettingFriendActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.ti2.zzaltok.ui.popup.TutorialPopup;
import com.ti2.zzaltok.ui.setting.AppLockActivity;
import com.ti2.zzaltok.ui.widget.SwipeViewPager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MainTabActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private static final String TAG = MainTabActivity.class.getSimpleName();

    private View mRootView;
    private FloatingActionButton mFAB;
    /**
     * Both mActivity and mContext are set to this activity in onCreate, so either can be used
     * where an Activity or a Context is needed.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread;
     * startChatWithNumber uses it to show a toast and start the SMS invite from a network
     * callback.
     */
    private Handler mHandler;
    /**
     * Stays null unless showTutorial found the tutorial setting on, which is why cancelTutorial
     * checks for null first.
     */
    private TutorialPopup mTutorialPopup;

    /**
     * A new adapter is built on every initTabnViewPager call, including the rebuild that onProcess
     * triggers for action 123.
     */
    private MainTabViewPagerAdapter mViewPagerAdater;
    /**
     * Built in onCreate before any badge update can run. When updateToolBarBadgeCount is called
     * with its flag set and this controller reports control, the immediate recount is skipped, and
     * the controller's delayed job later runs an unthrottled recount on the UI thread.
     */
    private TIFlowControler mBadgeControl;

    /**
     * The tab constants double as pager positions and as indexes into mTabFragments, so the four
     * values must stay 0 to 3 and in step with getIcon and updateCommonResource.
     */
    public static final int MAIN_TAB_PERSON = 0;
    public static final int MAIN_TAB_DIALOG = 1;
    public static final int MAIN_TAB_RECENT_CALL = 2;
    public static final int MAIN_TAB_SETTINGS = 3;
    /**
     * Sizes mTabFragments, sets the adapter count and bounds every per-tab loop.
     */
    public static final int TOTAL_TAB_CNT = 4;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQCD_SELECT_DELIVERY_TARGET = 10042;
    private static final int REQCD_APP_LOCK_PROC_CHAT = 10044;

    /**
     * Index of the shown tab. parseIntent sets it before the pager exists, and onPageSelected
     * keeps it in sync afterwards. It is used directly as an array index, so it must stay within 0
     * to TOTAL_TAB_CNT - 1.
     */
    private int mCurrentTab;

    private PTTSettings mSettings;

    private TextView mTitleView;
    private ImageView iv_right_menu_1, iv_right_menu_2, iv_right_menu_3, iv_right_menu_4;
    private TextView mTitleLeftBtn, mTitleRightBtn;
    /**
     * Slots stay null until onCreate fills them after parseIntent, so nothing may call
     * getCurrentFragment before that point.
     */
    private BaseTabFragment[] mTabFragments = new BaseTabFragment[TOTAL_TAB_CNT];
    private TabLayout mTab;
    /**
     * Kept in a field so that a repeat call of initTabnViewPager can remove the previous listener
     * before adding a new one.
     */
    private TabLayout.OnTabSelectedListener mTabReselectListener;
    private SwipeViewPager mViewPager;
    private MainTabActivityViewModel mViewModel;

    final private long FINISH_INTERVAL_TIME = 2000;
    private long backPressedTime = 0;
    private boolean mAutoSelected = false;
    private boolean mFragmentInitiated = false;
    /**
     * Set by parseIntent when the intent sends the user on to a share picker or chat room.
     * onResume then skips its auth refresh for that one resume and clears the flag.
     */
    private boolean mIntentRedirected = false;
    /**
     * Notice badge in the title bar; updateNoticeBadgeCount returns early while it is null.
     */
    private TextView mNoticeCnt;

    /**
     * Called from onDestroy so that an open tutorial popup does not outlive the activity.
     */
    private void cancelTutorial() {
        if (mTutorialPopup != null && mTutorialPopup.isShowing()) {
            mTutorialPopup.cancel();
        }
    }

    /**
     * Returns the stored "don't show again" event popups that have not yet expired, keyed by popup
     * title. A missing or empty stored JSON gives an empty map. JSUtil parses map values as
     * generic objects, so each value is turned back into a JSON string and parsed again as
     * EventPopupObject.
     */
    private HashMap<String, EventPopupObject> checkEventPopup() {
        HashMap<String, EventPopupObject> finalMap = new HashMap<String, EventPopupObject>();
        String json = PTTSettings.getInstance(mContext).getEventPopupMap();
        if (!TextUtils.isEmpty(json)) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> map = JSUtil.json2Object(json, HashMap.class);
            String key = null;
            try {
                for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext(); ) {
                    key = iter.next();
                    String value = JSUtil.json2String(map.get(key));
                    EventPopupObject eventPopup = JSUtil.json2Object(value, EventPopupObject.class);
                    // An entry is kept only while the current event time is strictly below its end
                    // time. If the current value were 100, an end time of 101 is kept and an end
                    // time of 100 is dropped.
                    long time = Long.parseLong(eventPopup.getEvent().getEventEtime());
                    if (TimeUtil.currentTimestampToEventTime() < time) {
                        finalMap.put(key, eventPopup);
                    }
                }
            } catch (Exception e) {
                Log.v(TAG, "####" + e);
            }
        }
        return finalMap;
    }

    /**
     * Registers or unregisters one receiver for eight in-app actions through
     * LocalBroadcastManager, so only broadcasts sent inside this process arrive. onCreate
     * registers it with true and onDestroy unregisters it with false. Every action goes through
     * onProcess.
     */
    private void controlBroadcastReceiver(boolean add) {
        if (add) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ti2.zzaltok.action.LOGOUT");
            filter.addAction("com.ti2.zzaltok.action.TOUCH_EVENT");
            filter.addAction("com.ti2.zzaltok.action.UC_MAIN_TAB_CHANGED");
            filter.addAction("com.ti2.zzaltok.action.CHANNEL_EVENT");
            filter.addAction("com.ti2.zzaltok.action.CALL_EVENT");
            filter.addAction("com.ti2.zzaltok.action.MBCP_EVENT");

            filter.addAction("com.ti2.zzaltok.action.GO_TO_SETTING_FRAGMENT");
            filter.addAction("com.ti2.zzaltok.action.CHANGE_TAB");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mControlRecevier, filter);
        } else {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mControlRecevier);
        }
    }

    /**
     * Relies on mCurrentTab being within range and on onCreate having filled the array.
     */
    private BaseTabFragment getCurrentFragment() {
        return mTabFragments[mCurrentTab];
    }

    /**
     * Finds the floating button and forwards its clicks to the current page, but only on the
     * dialog and recent call tabs; clicks on any other tab are ignored.
     */
    private void initFab() {
        Log.d(TAG, "initFab()");
        mFAB = findViewById(R.id.dialog_floating);
        mFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrentTab == MAIN_TAB_DIALOG || mCurrentTab == MAIN_TAB_RECENT_CALL){
                    getCurrentFragment().processClickEvent(v);
                }
            }
        });
    }

    /**
     * Builds the tab pages and bar and selects mCurrentTab. The pager itself and its page-change
     * listener are set up only on the first call, because of the null check. The adapter, tab
     * icons and reselect listener are rebuilt on every call.
     */
    private void initTabnViewPager() {
        Log.d(TAG, "initTabnViewPager()");
        if (mViewPager == null) {
            mViewPager = ((SwipeViewPager) findViewById(R.id.tab_view_pager));
            // Swiping is turned off, so pages change only through tab taps and setCurrentItem
            // calls.
            mViewPager.setPagingEnabled(false);
            // An offscreen limit of TOTAL_TAB_CNT - 1, which is 3, keeps all four page views
            // attached, so a page's view and state survive switching between tabs.
            mViewPager.setOffscreenPageLimit(TOTAL_TAB_CNT - 1);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(final int position) {
                    Log.d(TAG, "onPageSelected() - selected position : " + position);
                    // Saving the position lets parseIntent's default branch reopen the last used
                    // tab on the next launch.
                    PTTSettings.getInstance(mContext).setMainPosition(position);
                    mCurrentTab = position;
                    // mAutoSelected tells a selection made by code (update 8002) from one made by
                    // the user (update 8003). It is set just before setCurrentItem and cleared
                    // here after one use. ViewPager calls onPageSelected only when the position
                    // actually changes, so the flag is set only when the position differs.
                    if (mAutoSelected) {
                        getCurrentFragment().update(8002);
                    } else {
                        getCurrentFragment().update(8003);
                    }

                    // updateView excludes 8002 from its loop over all pages, so only the page
                    // updated just above gets a page update; this call refreshes badges, title,
                    // menu icons and the friend badge for the new tab.
                    updateView(8002, "onPageSelected");
                    mAutoSelected = false;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    Log.d(TAG, "onPageScrollStateChanged() - state : " + state);
                }
            });
        }

        mViewPagerAdater = new MainTabViewPagerAdapter();
        mViewPagerAdater.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                Log.d(TAG, "DataSetObserver. onChanged");
                mViewPagerAdater.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();

                Log.d(TAG, "DataSetObserver. onInvalidated");
            }
        });
        mViewPager.setAdapter(mViewPagerAdater);

        mTab = findViewById(R.id.tabs_layout);
        // setupWithViewPager creates one tab for each adapter page, so getTabAt returns a tab for
        // every index from 0 to 3 from here on. The badge methods depend on this.
        mTab.setupWithViewPager(mViewPager);

        for (int i = 0; i < TOTAL_TAB_CNT; i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            // The custom layout must contain the tab_icon and tab_text views; the badge methods
            // write counts into tab_text.
            tab.setCustomView(R.layout.tab_item_layout);
            ImageView iconView = (ImageView) tab.getCustomView().findViewById(R.id.tab_icon);
            iconView.setImageResource(getIcon(i));
            Log.d(TAG, "[0] tab: " + tab.hashCode() + ", view: " + tab.getCustomView());
        }

        // Removing the listener from the previous call keeps reselect callbacks from being
        // delivered more than once after a rebuild.
        mTab.removeOnTabSelectedListener(mTabReselectListener);
        mTabReselectListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the already selected person tab calls the person page's clickEvent. A
            // reselect on the dialog tab is only logged, and other tabs do nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case MAIN_TAB_PERSON:
                        Log.d(TAG, "onTabReselected - MAIN_TAB_PERSON ");
                        if (mCurrentTab == MAIN_TAB_PERSON) {
                            getCurrentFragment().clickEvent();
                        }
                        break;
                    case MAIN_TAB_DIALOG:
                        Log.d(TAG, "onTabReselected - MAIN_TAB_DIALOG");
                        break;

                }
            }
        };
        mTab.addOnTabSelectedListener(mTabReselectListener);

        // Example: on the first call the pager sits at 0. If parseIntent chose tab 1, the flag
        // becomes true and onPageSelected delivers 8002. If mCurrentTab is 0, no page change
        // happens and no onPageSelected call follows.
        mAutoSelected = mViewPager.getCurrentItem() != mCurrentTab;
        mViewPager.setCurrentItem(mCurrentTab);
    }

    /**
     * Every title-bar button, including the four right menu icons, sends its clicks to this
     * activity's onClick, which passes them to the current page. Each page therefore reads the
     * same button ids in its own way, matching the icons that updateCommonResource sets for that
     * tab.
     */
    private void initTitleView() {
        Log.d(TAG, "initTitleView()");
        mTitleView = findViewById(R.id.action_bar_title);
        mTitleLeftBtn = findViewById(R.id.title_actionbar_left_btn);
        mTitleLeftBtn.setOnClickListener(this);
        mTitleRightBtn = findViewById(R.id.common_action_bar_right_tv);
        mTitleRightBtn.setOnClickListener(this);

        iv_right_menu_1 = (ImageView) findViewById(R.id.iv_right_menu_1);
        iv_right_menu_2 = (ImageView) findViewById(R.id.iv_right_menu_2);
        iv_right_menu_3 = (ImageView) findViewById(R.id.iv_right_menu_3);
        iv_right_menu_4 = (ImageView) findViewById(R.id.iv_right_menu_4);

        iv_right_menu_1.setOnClickListener(this);
        iv_right_menu_2.setOnClickListener(this);
        iv_right_menu_3.setOnClickListener(this);
        iv_right_menu_4.setOnClickListener(this);

        mNoticeCnt = findViewById(R.id.action_bar_noti_cnt);
    }

    /**
     * Handles the local broadcasts registered in controlBroadcastReceiver. The action string is
     * mapped to an int by PTTIntent.Action.valueOf, and the cases compare against those raw
     * numbers.
     */
    private void onProcess(Intent intent, String f) {

        IntentUtil.show(TAG, "[" + f + "] onProcess()", intent);

        if (intent == null) {
            Log.e(TAG, "onProcess(). Intent is null!!");
            return;
        }
        int action = PTTIntent.Action.valueOf(intent.getAction());
        switch (action) {
            case 128: // change tab
                int tabNum = intent.getIntExtra("com.ti2.zzaltok.extra.TAB_NUMBER", MAIN_TAB_PERSON);
                if (mViewPager != null) {
                    Log.d(TAG, "PTTIntent.Action.I_CHANGE_TAB" + tabNum);
                    // mAutoSelected is not set here, so when the page changes the new page
                    // receives 8003, the same as a user selection.
                    mViewPager.setCurrentItem(tabNum);
                }
                break;
            case 111:
                finish();
                break;
            case 123:
                // Rebuilds the adapter, tab views and reselect listener while keeping the existing
                // pager and its page listener.
                initTabnViewPager();
                break;
            case 126: // go to setting fragment
                SettingFriendActivity.start(this, "I_GO_TO_SETTING_FRAGMENT");
                break;
            case 127:
                Log.d(TAG, "I_NETWORK_DISCONNECT");
                break;
            case 14: // touch event
                // The reason code defaults to 0 when the extra is missing.
                int reson = intent.getIntExtra("com.ti2.zzaltok.extra.REASON", 0);
                // While resumed, every reason is passed on. While paused, only the listed reasons
                // are; the rest are dropped here, and onResume later refreshes through
                // updateView(8001).
                if (isRESUMED() || reson == 8013 || reson == 8011 || reson == 8052 || reson == 8015 || reson == 8055 || reson == 8057) {
                    updateView(reson, "TOUCH_EVENT");

                }

                // While resumed, reason 8053 has also gone through updateView above, which updates
                // the person page and then sends 8053 to every page.
                if (reson == 8053) {
                    updateFriendBadge(intent, f + "reason == PTTDefine.TOUCH_REASON.I_UI_NEW_FRIEND_REFRESHED");
                    mTabFragments[MAIN_TAB_PERSON].updateView(intent);
                }

                // Reason 8056 passes the whole intent to the person and settings pages only.
                if (reson == 8056) {
                    mTabFragments[MAIN_TAB_PERSON].updateView(intent);
                    mTabFragments[MAIN_TAB_SETTINGS].updateView(intent);
                }

                break;
        }
    }

    /**
     * Chooses mCurrentTab from an intent and may redirect into the share picker or a chat room.
     * onCreate calls it with isCreate true before the pages exist, and onNewIntent calls it with
     * false. An intent with no action returns early and leaves mCurrentTab as it was, which is 0
     * on a first create.
     */
    private void parseIntent(Intent intent, boolean isCreate, String f) {
        IntentUtil.show(TAG, "parseIntent()", intent);
        Log.d(TAG, "parseIntent/flag - " + isCreate + ", f - " + f);
        if (intent == null || intent.getAction() == null) {
            Log.e(TAG, "parseIntent. intent is null");
            return;
        }

        String action = intent.getAction();
        String type = intent.getType();
        // A single share with a MIME type goes to DeliveryPickerActivity for a result;
        // onActivityResult then opens the room that was picked.
        if (type != null && Intent.ACTION_SEND.equals(action)) {
            mCurrentTab = MAIN_TAB_DIALOG;
            mIntentRedirected = true;
            Intent forwardIntent = startShareActivity(intent, type);
            IntentUtil.show(TAG, "forwardIntent", forwardIntent);

        } else if (type != null && Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // A multiple share with the generic type is refused: a toast is shown and the task is
            // finished and removed. Other multiple-share types are forwarded, but unlike a single
            // share they leave the tab and the redirect flag unchanged.
            if (type.equals("*/*")) {
                PopupManager.getInstance(mContext).showToast(getResources().getString(R.string.toast_multi_send_fail));
                finishAndRemoveTask();
                return;
            }
            startShareActivity(intent, type);

        } else if (action.equals("com.ti2.zzaltok.action.CHATING_NEW_MESSAGE")) {
            mCurrentTab = MAIN_TAB_DIALOG;
        } else if (action.equals("com.ti2.zzaltok.action.MISSED_CALL")) {
            mCurrentTab = MAIN_TAB_RECENT_CALL;
        } else if (action.equals("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI00") || action.equals("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI01") || action.equals("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI02")) {
            mCurrentTab = MAIN_TAB_DIALOG;
            mIntentRedirected = true;
            procNewChat(intent, isCreate, "parseIntent");
        } else if (action.equals("com.ti2.zzaltok.action.ACTION_OTHER_APP")) {
            Log.d(TAG, "parseIntent/ACTION_OTHER_APP");
            mCurrentTab = MAIN_TAB_DIALOG;
            mIntentRedirected = true;
            procNewChat(intent, isCreate, "parseIntent/ACTION_OTHER_APP");
        } else {
            Log.d(TAG, "parseIntent/Nothing!!");
            // With no recognised action, the tab last saved by onPageSelected is restored.
            mCurrentTab = PTTSettings.getInstance(mContext).getMainPosition();
        }

        Log.d(TAG, "parseIntent. action : " + action + ", mCurrentTab : " + mCurrentTab);
    }

    /**
     * Runs the chat command carried by a notification or by another app. The command string extra
     * is mapped by PTTIntent.Command.valueOf, and flag is parseIntent's isCreate value, which only
     * matters for the app-lock check.
     */
    private void procNewChat(Intent intent, boolean flag, String f) {
        Log.d(TAG, "procNewChat() - flag: " + flag + ", f - " + f);
        int command = PTTIntent.Command.valueOf(intent.getStringExtra("com.ti2.zzaltok.extra.COMMAND"));
        switch (command) {
            case 109: // start chat with a phone number
                Log.d(TAG, "I_CHAT_START_NUMBER");
                // getIntent() is the intent most recently delivered, because onNewIntent calls
                // setIntent. Its launched-from-history flag decides whether the command is
                // skipped.
                if (wasLaunchedFromRecents()) {
                    return;
                }
                startChatWithNumber(intent.getStringExtra("com.ti2.zzaltok.extra.MEMBER_PHONE"));
                break;
            case 102: // open an existing chat room
                if (wasLaunchedFromRecents()) {
                    return;
                }

                // A room id of 0 means the extra is missing, and the command then does nothing.
                long roomId = intent.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0);
                boolean isMss = intent.getBooleanExtra("com.ti2.zzaltok.extra.MSS_CLICK", false);
                if (roomId != 0) {
                    // The new-message and answer-reminder notifications for the room are cleared
                    // before the room is opened.
                    NotiManager.getInstance(mActivity).cancelNewChat(roomId, "procNewChat");
                    NotiManager.getInstance(mActivity).cancelUrgeToAnswer(roomId);

                    if (isMss) {
                        // For an MSS click, the room is opened by the sid found in the chat data
                        // JSON carried by the intent, not by roomId.
                        ChatDataObject chatData = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA"), ChatDataObject.class);
                        PTTIntent.startRoomActivity(mContext, chatData.getSid(), "mss.pending", chatData, true, "procNewChat");
                    } else {
                        // The lock screen is shown when app lock is on and either end-lock is off
                        // or this is the first create. Example: lock on and end-lock on, from
                        // onNewIntent (flag false): the room opens directly. The same intent
                        // during onCreate (flag true) goes to the lock screen first.
                        if ((PTTSettings.getInstance(mContext).isAppLock() && !PTTSettings.getInstance(mContext).getEndLock())
                                || (PTTSettings.getInstance(mContext).isAppLock() && flag)) {
                            Intent i = new Intent(this, AppLockActivity.class);
                            i.putExtra(AppLockActivity.EXTRA_TYPE, 0);
                            i.putExtra("com.ti2.zzaltok.extra.ROOM_ID", roomId);
                            // onActivityResult opens the room only if the lock screen returns
                            // RESULT_OK with a non-zero ROOM_ID in its result data.
                            startActivityForResult(i, REQCD_APP_LOCK_PROC_CHAT);
                        } else {
                            PTTIntent.startRoomActivity(mContext, roomId, true, "procNewChat");
                        }
                    }
                }
                break;

            case 205: // MSS accept
                // Accepting an MSS parses the chat data JSON; if parsing gives null, the command
                // is dropped.
                ChatDataObject item = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA"), ChatDataObject.class);

                if (item == null) {
                    Log.d(TAG, "procMssReject() - item is null.");
                    return;
                }

                // The MSS notification for this sid is cancelled before the room is opened with
                // the "mss.accept" mode.
                NotiManager.getInstance(mActivity).cancelMss(item.getSid(), "procNewChat/PTTIntent.Command.I_MSS_ACCEPT");

                PTTIntent.startRoomActivity(mContext, item.getSid(), "mss.accept", item, true, "procNewChat");

                break;
        }
    }

    /**
     * Posting to the root view queues the dialog on the UI thread after the current work finishes,
     * so observers and other callers can call this from any point.
     */
    private void showCommonErrorPopup(final String contents, long delay) {
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showDialog(mActivity, null, contents, getString(R.string.common_button_confirm), null);
            }
        });
    }

    /**
     * Queued on the root view in the same way as showCommonErrorPopup.
     */
    private void showCommonErrorToast(final String contents) {
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showToast(contents);
            }
        });
    }


    /**
     * Shows a server event popup. A forceStop of 0 gives a dismissable popup with a "don't show
     * again" check. A value of 1 gives a popup whose two buttons both finish the activity. Any
     * other value shows nothing.
     */
    private void showEventPopup(final JSEventPopup jsEventPopup) {
        int forceStop = jsEventPopup.getForceStop();
        final String title = jsEventPopup.getTitle();
        final String text = jsEventPopup.getText();
        if (forceStop == 0) {
            final HashMap<String, EventPopupObject> finalMap = checkEventPopup();
            if (finalMap.size() > 0) {
                try {
                    for (Iterator<String> iter = finalMap.keySet().iterator(); iter.hasNext(); ) {
                        // Suppression is looked up by the popup title, which is also the key under
                        // which the check is stored.
                        if (finalMap.containsKey(title)) {

                            EventPopupObject eventPopup = finalMap.get(title);
                            // A checked entry that has not yet expired suppresses the popup
                            // completely, so the method returns before anything is posted.
                            if (eventPopup != null && eventPopup.checked) {
                                long time = Long.parseLong(eventPopup.getEvent().getEventEtime());
                                long curr = TimeUtil.currentTimestampToEventTime();
                                Log.v(TAG, "### check event : " + title);
                                Log.v(TAG, "### check event : " + time + "," + curr);
                                if (curr < time) {
                                    Log.v(TAG, "### 다시보지 않기 활성화");
                                    return;
                                } else {
                                    // An expired checked entry is removed from the local map, so
                                    // the popup shows and a new check can be stored under the same
                                    // title.
                                    finalMap.remove(title);
                                }
                            }
                        }
                        break;
                    }
                } catch (Exception e) {
                    PTTSettings.getInstance(mContext).setEventPopupMap("");
                    finalMap.clear();
                }
            }
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    PopupManager.getInstance(mContext).showDialog(mActivity, title, text, getString(R.string.common_button_confirm), new CommonPopup.IPopupCheckListener() {
                        @Override
                        public void onPositiveClick(boolean check) {
                            Log.v(TAG, "check onPositiveClick[" + check + "]");
                            // The check is stored only when the box is ticked and the title is not
                            // already present. The whole map is then rewritten as JSON, so the
                            // unexpired entries of other popups are kept and expired ones, already
                            // filtered out by checkEventPopup, are dropped.
                            if (check && !finalMap.containsKey(jsEventPopup.getTitle())) {
                                EventPopupObject eventPopup = new EventPopupObject(jsEventPopup, check);
                                finalMap.put(jsEventPopup.getTitle(), eventPopup);
                                String json = JSUtil.json2String(finalMap);
                                PTTSettings.getInstance(mContext).setEventPopupMap(json);
                            }
                        }

                        @Override
                        public void onNagativeClick(boolean check) {
                            Log.v(TAG, "check onNagativeClick[" + check + "]");
                        }
                    }, "");
                }
            });
        } else if (forceStop == 1) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    PopupManager.getInstance(mContext).showDialog(mActivity, title, text, getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
                        @Override
                        public void onPositiveClick() {
                            finish();
                        }

                        @Override
                        public void onNagativeClick() {
                            finish();
                        }
                    });
                }
            });
        }

    }

    /**
     * Shows the forced update dialog. The positive button and the extra click listener both open
     * the market URL and finish the activity, and the negative button just finishes it, so the
     * user cannot stay on this screen. If no app can open the URL, startActivity throws, the
     * exception is caught and finish is skipped, so the activity stays.
     */
    private void showForceUpdatePopup(long delay) {
        Log.d(TAG, "showForceUpdatePopup");
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showUpdateDialog(MainTabActivity.this, true, new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        try {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber())));
                            startActivity(intent);

                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNagativeClick() {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber())));
                            startActivity(intent);

                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * The tutorial is shown only when the settings flag asks for it; the popup is kept so that
     * cancelTutorial can close it.
     */
    private void showTutorial() {
        if (PTTSettings.getInstance(mContext).getShowTutorial()) {
            mTutorialPopup = new TutorialPopup(mContext);
            mTutorialPopup.show();
        }
    }

    /**
     * Shows the optional update dialog. It differs from showForceUpdatePopup only in the forced
     * flag passed as false and in the negative button, which only logs, so the user can carry on.
     */
    private void showUpdatePopup(long delay) {
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showUpdateDialog(MainTabActivity.this, false, new CommonPopup.IPopupMsgListener() {

                    @Override
                    public void onPositiveClick() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber())));
                            startActivity(intent);
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNagativeClick() {
                        Log.d(TAG, "showUpdatePopup/onNagativeClick");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber())));
                            startActivity(intent);
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Starts DeliveryPickerActivity with the share's action, type and extras for
     * REQCD_SELECT_DELIVERY_TARGET, and returns the intent it built. parseIntent uses that intent
     * only for logging.
     */
    private Intent startShareActivity(Intent intent, String type) {
        Intent newIntent = new Intent(MainTabActivity.this, DeliveryPickerActivity.class);
        newIntent.setAction(intent.getAction());
        newIntent.setType(type);
        newIntent.putExtras(intent);

        startActivityForResult(newIntent, REQCD_SELECT_DELIVERY_TARGET);
        return newIntent;
    }

    private void test() {
        String url = Utils.string2url("안녕하세요. 여기는 네이버 naver.com 입니다.");
        OGParser parser = new OGParser(mContext);
        parser.loadAndParse(url, new OGParser.Listener() {
            @Override
            public void onResponse(JSOGResponse response) {
                Log.d(TAG, "onResposne() - response: " + (response != null ? response.toString() : "null"));
            }
        }, TAG);
    }

    /**
     * Writes device memory figures and Glide cache sizes to the debug log.
     */
    private void logMemoryDetail() {
        String display =
                "[MEMORY DETAIL]"
                        + "\nAvailableMemory: " + Utils.getAvailableMemory()
                        + "\nTotalMemory: " + Utils.getTotalMemory()
                        + "\nTotalExternalMemory: " + Utils.getTotalExternalMemorySize()
                        + "\nTotalInternalMemory: " + Utils.getTotalInternalMemorySize()
                        + "\nMemoryCache: " + GlideUtil.getMemoryCacheSize(mContext)
                        + "\nBitmapPool: " + GlideUtil.getBitmapPoolSize(mContext);

        Log.d(TAG, display);

    }

    @SuppressLint("RestrictedApi")
    private void updateCommonResource() {
        switch (mCurrentTab) {
            case MAIN_TAB_PERSON:
                Utils.setVisibility(iv_right_menu_1, View.GONE);
                Utils.setImageResource(iv_right_menu_2, R.drawable.action_btn_search_friend, 0);
                Utils.setImageResource(iv_right_menu_3, R.drawable.action_btn_add_friend, 0);
                Utils.setImageResource(iv_right_menu_4, R.drawable.action_btn_setting_main_tab, 0);

                Utils.setText(mTitleView, R.string.tab_title_contacts);
                Utils.setVisibility(mFAB, View.GONE);
                break;

            case MAIN_TAB_DIALOG:

                Utils.setImageResource(iv_right_menu_1, R.drawable.action_btn_search_friend, 0);
                Utils.setImageResource(iv_right_menu_2, R.drawable.action_btn_title_add_chat, 0);
                Utils.setImageResource(iv_right_menu_3, R.drawable.action_btn_edit_main_tab, 0);
                Utils.setImageResource(iv_right_menu_4, R.drawable.action_btn_setting_main_tab, 0);

                Utils.setText(mTitleView, R.string.tab_title_dialog);
                Utils.setVisibility(mFAB, View.GONE);
                break;

            case MAIN_TAB_RECENT_CALL:
                Utils.setVisibility(iv_right_menu_1, View.GONE);
                Utils.setImageResource(iv_right_menu_2, R.drawable.action_btn_main_title_call_contact_selector, 0);
                Utils.setImageResource(iv_right_menu_3, R.drawable.action_btn_edit_main_tab, 0);
                Utils.setImageResource(iv_right_menu_4, R.drawable.action_btn_setting_main_tab, 0);

                Utils.setText(mTitleView, R.string.tab_title_call);
                Utils.setVisibility(mFAB, View.GONE);
                break;

            case MAIN_TAB_SETTINGS:
                Utils.setVisibility(iv_right_menu_1, View.GONE);
                Utils.setVisibility(iv_right_menu_2, View.GONE);
                Utils.setVisibility(iv_right_menu_3, View.GONE);
                Utils.setVisibility(iv_right_menu_4, View.GONE);

                Utils.setText(mTitleView, R.string.tab_title_more);
                Utils.setVisibility(mFAB, View.GONE);
                break;
        }
    }

    /**
     * Shows the new-friend count on the person tab, or clears it when the count is zero or less.
     * The intent index is only logged. Example: 7 shows "7" and 150 shows "99+".
     */
    private void updateFriendBadge(Intent intent, String f) {
        Log.d(TAG, "updateFriendBadge - " + f);
        int index = intent != null ? intent.getIntExtra("com.ti2.zzaltok.extra.CURRENT_INDEX", 0) : 0;
        Log.d(TAG, "updateFriendBadge/index - " + index);
            int newFriendCount = PTTSettings.getInstance(mContext).getNewFriendCount();
        Log.d(TAG, "updateFriendBadge/newFriendCount - " + newFriendCount);
            if (newFriendCount > 0) {
                String cntStr = "" + newFriendCount;
                if (newFriendCount > 99) {
                    cntStr = "99+";
                }

                // Depends on initTabnViewPager having given the person tab its custom view with a
                // tab_text child.
                TextView tabTv = (TextView) mTab.getTabAt(MAIN_TAB_PERSON).getCustomView().findViewById(R.id.tab_text);
                tabTv.setBackground(getResources().getDrawable(R.drawable.item_count));
                tabTv.setText(cntStr);
            } else {
                TextView tabTv = (TextView) mTab.getTabAt(MAIN_TAB_PERSON).getCustomView().findViewById(R.id.tab_text);
                tabTv.setBackground(null);
                tabTv.setText("");
            }
    }

    /**
     * Shows the unread notice count in the title bar only while the dialog tab is current, capped
     * at "99+", and hides it on any other tab or when the count is zero.
     */
    private void updateNoticeBadgeCount(final int noticeCount) {
        if (mNoticeCnt == null)
            return;
        if (mCurrentTab == MAIN_TAB_DIALOG) {
            Log.d(TAG, "updateNoticeBadgeCount. unreadNotice : " + noticeCount);
            if (noticeCount > 0) {
                String cntStr = "" + noticeCount;
                if (noticeCount > 99) {
                    cntStr = "99+";
                }
                mNoticeCnt.setVisibility(View.VISIBLE);
                findViewById(R.id.noti_cnt_plus).setVisibility(View.VISIBLE);
                mNoticeCnt.setText(cntStr);
            } else {
                mNoticeCnt.setVisibility(View.GONE);
                findViewById(R.id.noti_cnt_plus).setVisibility(View.GONE);
            }
        } else {
            mNoticeCnt.setVisibility(View.GONE);
            findViewById(R.id.noti_cnt_plus).setVisibility(View.GONE);
        }
    }

    /**
     * Clears the badge text on all four tabs right away, then recounts on a worker thread through
     * the overload without arguments. When flag is true, the mBadgeControl throttle may skip the
     * whole call; its delayed job makes up for that with an unthrottled call. Calls with flag
     * false always run.
     */
    private void updateToolBarBadgeCount(boolean flag, final String f) {
        if (flag && mBadgeControl.checkIfControl("updateToolBarBadgeCount")) {
            Log.d(TAG, "updateToolBarBadgeCount() - f: " + f + ", skip!!");
            return;
        }
        Log.d(TAG, "updateToolBarBadgeCount() - f: " + f + ", controlFlag: " + flag);
        for (int i = 0; i < TOTAL_TAB_CNT; i++) {
            TextView tabTv = (TextView) mTab.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            // The clear comes first because the recount writes the dialog and recent call badges
            // only when their counts are non-zero, so a zero count must already be blank.
            tabTv.setBackground(null);
            tabTv.setText("");
        }
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                updateToolBarBadgeCount();
            }
        });
    }

    /**
     * Sends a reason code to the title bar, the badges and the pages. After the switch, 8001
     * updates only the current page, 8002 and 8003 update no page here because onPageSelected
     * already did, and every other code, including ones the switch does not handle, goes to all
     * four pages.
     */
    private void updateView(int reason, String f) {
        // TOUCH_REASON.valueOf turns the code into a name used in the log and as the tag passed to
        // the badge update.
        Log.d(TAG, "updateView() - f: " + f + ", reason: " + PTTDefine.TOUCH_REASON.valueOf(reason));
        switch (reason) {
            case 9016:
            case 8013:
                updateToolBarBadgeCount(true, PTTDefine.TOUCH_REASON.valueOf(reason));
                break;
            case 8041:
                updateToolBarBadgeCount(false, PTTDefine.TOUCH_REASON.valueOf(reason));
                break;
            case 8001:
                updateToolBarBadgeCount(true, PTTDefine.TOUCH_REASON.valueOf(reason));
                updateCommonResource();
                updateFriendBadge(null, f);
                break;
            case 8002:
                updateToolBarBadgeCount(true, PTTDefine.TOUCH_REASON.valueOf(reason));
                updateCommonResource();
                updateFriendBadge(null, f);
                break;
            case 8003:
                updateToolBarBadgeCount(true, PTTDefine.TOUCH_REASON.valueOf(reason));
                updateCommonResource();
                updateFriendBadge(null, f);
                break;
            case 8022:
            case 8023:
            case 8024:
                updateToolBarBadgeCount(true, PTTDefine.TOUCH_REASON.valueOf(reason));
                break;
            case 8052:
                updateToolBarBadgeCount(true, PTTDefine.TOUCH_REASON.valueOf(reason));
                break;
            case 8053:
                // The person page gets 8053 here and again from the loop over all pages below, so
                // it is updated twice.
                mTabFragments[MAIN_TAB_PERSON].update(reason);
                break;
        }

        if (reason == 8001) {
            getCurrentFragment().update(reason);
        } else if (reason != 8002 && reason != 8003) {
            Log.d(TAG, "reason != PTTDefine.TOUCH_REASON.I_UI_SELECTED");
            for (int i = 0; i < TOTAL_TAB_CNT; i++) {
                mTabFragments[i].update(reason);
            }
        }
    }

    /**
     * Returns the tab bar icon for a tab; the default branch covers the settings tab and any other
     * index.
     */
    private int getIcon(int index) {
        switch (index) {
            case MAIN_TAB_PERSON:
                return R.drawable.tabbar_ic_list_selector;

            case MAIN_TAB_RECENT_CALL:
                return R.drawable.tabbar_ic_call_selector;

            case MAIN_TAB_DIALOG:
                return R.drawable.tabbar_ic_talk_selector;
            default:
                return R.drawable.tabbar_ic_setting_selector;
        }
    }

    /**
     * Gives pages the third right menu icon as the view to anchor their popups to.
     */
    public View getPopupAnchor() {
        return iv_right_menu_3;
    }

    /**
     * FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set by the system when a task is reopened from the
     * recents list, so a chat command kept in an old notification intent is not run a second time.
     */
    private boolean wasLaunchedFromRecents() {
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
    }

    /**
     * Subscribes to the view model's two response streams and must run after mViewModel is
     * assigned. With the activity as lifecycle owner, LiveData delivers results only while the
     * activity is at least started and removes the observers on destroy.
     */
    public void initObserve() {
        mViewModel.responseMvpLiveData.observe(this, new Observer<HttpResponse>() {
            @Override
            public void onChanged(HttpResponse response) {
                if (isDESTROYED()) {
                    return;
                }
                String contents = null;
                // A failed request with reason 100007 while the device is offline shows the
                // airplane-mode popup; any other failure shows the unstable-network toast, and the
                // response is not processed further.
                if (!response.isEOK()) {
                    if (response.getHttpReason() == 100007 && !NetworkUtil.isOnline(mContext)) {
                        Log.e(TAG, "responseMvpLiveData/EReason.I_AIRPLANE_MODE");
                        showCommonErrorPopup(mContext.getResources().getString(R.string.airplane_mode), 1000);
                    } else {
                        contents = getString(R.string.toast_network_unstable);
                        showCommonErrorToast(contents);
                    }
                    return;
                }
                JSMcsInfoRes jsonRes = (JSMcsInfoRes) response.getObject();
                switch (response.getCode()) {
                    case 200:
                        try {
                            String cVersion = mSettings.getAppVersion();
                            JSAppUpdate appUpdate = jsonRes.getAppUpdate();
                            Log.d(TAG, "appUpdate - " + appUpdate.toString());
                            // A negative result means the installed version is older than the
                            // server's. Force type 0 or 1 shows its update popup and returns,
                            // skipping the event popup. Type 2 or any other value falls through to
                            // the event popup.
                            if (VersionCheckUtil.compareTo(cVersion, appUpdate.getAppVersion()) < 0) {
                                int forceType = appUpdate.getForceUpdate();
                                if (forceType == 0) {
                                    showUpdatePopup(1 * 1000);
                                    return;
                                } else if (forceType == 1) {
                                    showForceUpdatePopup(1 * 1000);
                                    return;
                                } else if (forceType == 2) {
                                    Log.e(TAG, "error!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSEventPopup jsEventPopup = jsonRes.getEventPopup();
                            if (jsEventPopup != null) {
                                Log.d(TAG, "jsEventPopup - " + jsEventPopup.toString());
                                showEventPopup(jsEventPopup);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    // With code 503 the server's event popup is shown if there is one; otherwise,
                    // or if reading it fails, the generic 503 popup is shown.
                    case 503:
                        try {
                            JSEventPopup jsEventPopup = jsonRes.getEventPopup();
                            if (jsEventPopup != null) {
                                Log.d(TAG, "jsEventPopup - " + jsEventPopup.toString());
                                showEventPopup(jsEventPopup);
                            } else {
                                showCommonErrorPopup(getString(R.string.toast_authinfo_503), 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCommonErrorPopup(getString(R.string.toast_authinfo_503), 1000);
                        }
                        break;

                    // Code 406 only runs the version check; no event popup is read in this case.
                    case 406:

                        try {

                            String cVersion = mSettings.getAppVersion();
                            JSAppUpdate appUpdate = jsonRes.getAppUpdate();
                            Log.d(TAG, "appUpdate - " + appUpdate.toString());
                            if (VersionCheckUtil.compareTo(cVersion, appUpdate.getAppVersion()) < 0) {
                                int forceType = appUpdate.getForceUpdate();
                                if (forceType == 0) {
                                    showUpdatePopup(1 * 1000);
                                } else if (forceType == 1) {
                                    showForceUpdatePopup(1 * 1000);
                                } else if (forceType == 2) {
                                    Log.e(TAG, "error!");
                                }
                            } else {
                                Log.d(TAG, "responseMvpLiveData - do nothing..");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;

                    default:
                        break;
                }
            }
        });

        // Handles the auth info response that onResume requests. A 200 response saves the profile,
        // and most other codes show an error popup.
        mViewModel.responseAuthLiveData.observe(this, new Observer<HttpResponse>() {
            @Override
            public void onChanged(HttpResponse response) {
                Log.d(TAG, "doAuthInfo() : " + response.toDisplay());
                if (isDESTROYED()) {
                    return;
                }
                String contents = null;
                if (!response.isEOK()) {
                    if (response.getHttpReason() == 100007 && !NetworkUtil.isOnline(mContext)) {
                        Log.e(TAG, "responseMvpLiveData/EReason.I_AIRPLANE_MODE");
                        showCommonErrorPopup(mContext.getResources().getString(R.string.airplane_mode), 1000);
                    } else {
                        contents = getString(R.string.toast_network_unstable);
                        showCommonErrorToast(contents);
                    }
                    return;
                }
                final JSAuthInfoRes jsonRes = (JSAuthInfoRes) response.getObject();
                switch (response.getCode()) {
                    case 200:
                        if (jsonRes == null) {
                            Log.e(TAG, "onchanged() - jsonRes is null!");
                            return;
                        }

                        // The profile values are saved on a worker thread through Utils.runNew,
                        // away from the UI thread.
                        Utils.runNew(new Runnable() {
                            @Override
                            public void run() {
                                PTTSettings.getInstance(mContext).setCheckMember(true);
                                JSProfileValue jp = jsonRes.getProfile();
                                mSettings.setPicType(jp.getPicType());
                                mSettings.setDefaultImageNum(jp.getDefaultImg());
                                mSettings.setLocalName(jp.getNickName());
                                mSettings.setStatusMessage(jp.getStatusMessage());
                                mSettings.setProfilePhoto(jp.getImageUrl());
                                mSettings.setProfilePhotoThum(jp.getThumbUrl());
                                // The login time saved here is the base for onResume's 120-minute
                                // check, so a successful auth starts that window again.
                                mSettings.setLoginTime(System.currentTimeMillis());
                                mSettings.setAuthKey(jp.getAuthKey());

                                List<JSScsProfileAllList> jsList = jsonRes.getProfileList();

                                if (jsList != null) {
                                    MyProfileManager.getInstance(mContext).insertProfile(jsList);
                                }

                                // The welcome request is sent only once per install; the settings
                                // flag is set right after the request call.
                                if (!PTTSettings.getInstance(mContext).getWelcomeCompleted()) {
                                    ProvisionManager.getInstance(mContext).welcomeReq(null);
                                    PTTSettings.getInstance(mContext).setWelcomeCompleted(true);
                                }
                            }
                        });

                        break;

                    case 503:
                        break;

                    case 406:
                        break;

                    case 400:
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        contents = getString(R.string.error_unknown);
                        showCommonErrorPopup(contents, 1000);
                        break;

                    case 401:
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        contents = getString(R.string.error_unknown);
                        showCommonErrorPopup(contents, 1000);
                        break;

                    case 403:
                        contents = getString(R.string.toast_authinfo_404);
                        showCommonErrorPopup(contents, 1000);
                        break;

                    case 405:
                        contents = getString(R.string.toast_authinfo_405);
                        showCommonErrorPopup(contents, 1000);
                        break;
                    case 204: // account withdrawn
                        // Non-cancelable dialog for a withdrawn account. Its positive button
                        // resets and stops the app and then closes every activity in the task.
                        PopupManager.getInstance(mContext).showDialog(mActivity, null, mContext.getResources().getString(R.string.user_withdraw_by_account), getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onPositiveClick() {
                                PTTUtil.resetApp(mContext, true);
                                PTTUtil.stopApp(MainTabActivity.this, true);
                                finishAffinity();
                            }

                            @Override
                            public void onNagativeClick() {
                            }
                        }).setCancelable(false);
                        break;

                    case 404:
                        contents = getString(R.string.toast_network_unstable);
                        showCommonErrorPopup(contents, 1000);
                        break;

                    // Code 0 is treated as a network problem; any other code that has no case of
                    // its own shows the unknown-error popup.
                    default:
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        if (response.getCode() == 0) {
                            contents = getString(R.string.toast_network_unstable);
                            showCommonErrorPopup(contents, 1000);
                        } else {
                            contents = getString(R.string.error_unknown);
                            showCommonErrorPopup(contents, 1000);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentUtil.show(TAG, "onActivityResult", data);

        if (data == null) {
            Log.e(TAG, "onActivityResult() - data is null!");
            return;
        }

        if (requestCode == REQCD_SELECT_DELIVERY_TARGET) {
            long roomId = data.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0);
            if (roomId != 0) {
                PTTIntent.startRoomActivity(mContext, roomId, true, "REQCD_SELECT_DELIVERY_TARGET");
            }
            return;
        }

        if (requestCode == REQCD_APP_LOCK_PROC_CHAT) {
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "onActivityResult/REQCD_APP_LOCK_PROC_CHAT");
                long roomId = data.getLongExtra("com.ti2.zzaltok.extra.ROOM_ID", 0);
                if (roomId != 0) {
                    PTTIntent.startRoomActivity(mContext, roomId, true, "APP_LOCK_START_CHAT");
                }
            }
        }
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick E");
        v.getId();

        getCurrentFragment().processClickEvent(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab2);

        mActivity = this;
        mContext = this;
        mHandler = new Handler();
        mSettings = PTTSettings.getInstance(mContext);
        mRootView = findViewById(R.id.ID_ROOT);

        // --------------------------------------------------------------
        // 0. first, check if installed.
        // --------------------------------------------------------------
        if (!PTTSettings.getInstance(mContext).isInstalled()) {
            Log.e(TAG, "onCreate() - not installed! goto spalash?");

            finish();
            return;
        }

        // --------------------------------------------------------------
        // 1. second, badge control, intent and tab fragments.
        // --------------------------------------------------------------
        mBadgeControl = new TIFlowControler("Badge", 10, 3, 1500, new TIFlowControler.JobAfterDelay() {
            @Override
            public void doJob() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateToolBarBadgeCount(false, "doJob");
                    }
                });
            }
        });

        parseIntent(getIntent(), true, "onCreate");

        // Each page gets its own index as a constructor argument, matching its slot and its pager
        // position.
        mTabFragments[0] = new PersonFragmentPagerSecond(this, getLayoutInflater(), 0);
        mTabFragments[1] = new DialogFragment(this, getLayoutInflater(), 1);
        mTabFragments[2] = new RecentCallFragment(this, getLayoutInflater(), 2);
        mTabFragments[3] = new SettingsFragment(this, getLayoutInflater(), 3);

        DateUtil.d(TAG, "onCreate() ...... 3");

        // --------------------------------------------------------------
        // 2. third, Initialization
        // --------------------------------------------------------------
        initTitleView();
        initFab();
        initTabnViewPager();

        // The first badge counts bypass the throttle so the tab bar is filled in right away.
        updateToolBarBadgeCount(false, "onCreate");
        updateFriendBadge(null, "onCreate");

        // --------------------------------------------------------------
        // 3. fourth, loading proc ( background loading )
        // --------------------------------------------------------------

        if (PermissionManager.getInstance(this).checkAllPermissionsGranted("onCreate")) {
            ContactsManager.getInstance(getApplicationContext()).registerContentObserver();
            ContactsManager.getInstance(getApplicationContext()).checkAndLoad(TAG, null);
        }
        PTTIntent.sendTouchToService(mContext, 9000, "onCreate");
        controlBroadcastReceiver(true);

        // Package loading and removal of the oldest room run on a worker thread so that onCreate
        // does not wait for disk work.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                if (!MusicalManager.getInstance(mContext).isInitialized()) {
                    MusicalManager.getInstance(mContext).loadPackages(null);
                } else {
                    MusicalManager.getInstance(mContext).loadHashMap(false, "MainTabActivity/onCreate");
                    MusicalManager.getInstance(mContext).loadPackages(null);
                }

                // Db maintenance
                CRoomManager.getInstance(mContext).deleteOldestRoom(TAG);
            }
        });

        // --------------------------------------------------------------
        // 4. Onboarding
        // --------------------------------------------------------------

        mViewModel = new ViewModelProvider(this).get(MainTabActivityViewModel.class);

        // Observers are attached before doMvpInfo is called so its response is handled.
        initObserve();

        showTutorial();

        mViewModel.doMvpInfo();
        long limit = 60 * 1000;
        // If more than 60 seconds have passed since the saved login time, it is reset to 0.
        // onResume then computes an elapsed time of now − 0, far above its 7,200,000 ms limit, and
        // requests auth info. Within 60 seconds the sync and push request runs instead.
        if (System.currentTimeMillis() - PTTSettings.getInstance(mContext).getLoginTime() >= limit) {
            PTTSettings.getInstance(mContext).setLoginTime(0);

        } else {
            mViewModel.doSyncAndPutPush("onCreate");
        }

        DateUtil.d(TAG, "onCreate() ...... 4");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        for (int i = 0; i < mTabFragments.length; i++) {
            if (mTabFragments[i] != null) {
                mTabFragments[i].onDestroy();
            }
        }

        controlBroadcastReceiver(false);

        cancelTutorial();

        NotiManager.getInstance(mContext).cancel(600000);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        setIntent(intent);
        if (mViewPager == null || mViewPagerAdater == null) {
            return;
        }
        parseIntent(intent, false, "onResume");
        Log.d(TAG, "onNewIntent. mCurrentTab : " + mCurrentTab);
        // The same rule as in initTabnViewPager: the flag is set only when the page will actually
        // change, so onPageSelected can tell this selection apart from a user tap.
        mAutoSelected = mViewPager.getCurrentItem() != mCurrentTab;
        mViewPager.setCurrentItem(mCurrentTab);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        updateView(8001, "onResume");
        CallManager.getInstance(mContext).checkTelAndStart(TAG);

        if (!mIntentRedirected) {
            long now = System.currentTimeMillis();
            long expired = now - PTTSettings.getInstance(mContext).getLoginTime();
            Log.d(TAG, "duration: " + DateUtil.getElapsedTimeToString(expired, true));

            long limit = 120 * 60 * 1000;
            if (expired >= limit) {
                mViewModel.doAuthInfo("onResume");
            }
        }

        // Cleared after one use so that later resumes check the login time again.
        mIntentRedirected = false;

        // The page chosen here comes from the pager's current item, not from mCurrentTab; the
        // pager is non-null because onResume runs only after a complete onCreate.
        mTabFragments[mViewPager.getCurrentItem()].onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        PTTIntent.sendTouchToService(mContext, 9000, TAG);

    }

    /**
     * Opens a 1:1 chat with the user registered under a phone number, or offers an SMS invite when
     * the server does not find one. An empty number shows a toast and stops. A number beginning
     * with "+" is used as is, and any other number is first converted to E.164 form by
     * PhoneNumberManager.
     */
    public void startChatWithNumber(String number) {
        Log.d(TAG, "startChatWithNumber/number - " + number);
        if (TextUtils.isEmpty(number)) {
            Log.e(TAG, "startChatWithNumber - no Number!!");
            Toast.makeText(mContext, "핸드폰 번호 전달 오류입니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        String resultNumber = number;
        if (!number.startsWith("+")) {
            resultNumber = PhoneNumberManager.getInstance(mContext).getE164Number(number, null);
        }
        Log.d(TAG, "startChatWithNumber/resultNumber - " + resultNumber);
        final String finalNumber = resultNumber;
        ProvisionManager.getInstance(mContext).searchFriend(resultNumber, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                Log.d(TAG, "onResponse/result - " + response.getCode());
                if (isDESTROYED()) {
                    return;
                }
                // A failed request is only logged, with no message to the user.
                if (!response.isEOK()) {
                    Log.e(TAG, "searchFriend/onResponse - error!");
                } else {
                    switch (response.getCode()) {
                        case 200:
                        case 202: {
                            JSScsFindFriendRes jsonRes = (JSScsFindFriendRes) response.getObject();
                            if (jsonRes == null || jsonRes.getSyncObject() == null) {
                                Log.e(TAG, "ERROR!! No Object!!");
                                return;
                            }
                            Log.d(TAG, "startChatWithNumber/jsonRes - " + jsonRes.toString());

                            CRoomManager.OnCompleteListener listener = new CRoomManager.OnCompleteListener() {
                                @Override
                                public void onComplete(ChatRoomObject roomObject) {
                                    Log.d(TAG, "startChatWithNumber/onComplete");
                                    if (roomObject != null) {
                                        PTTIntent.startRoomActivity(mContext, roomObject.getSid(), "ll_profile_write");
                                    }
                                }
                            };

                            ContactObject contactObject = new ContactObject(jsonRes.getSyncObject());
                            // If the number belongs to the local user, a room with oneself is
                            // created instead of a 1:1 room; either way the room opens when
                            // CRoomManager reports completion.
                            if (contactObject.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
                                CRoomManager.getInstance().makeMySelfRoom(listener, TAG + "/" + "ll_profile_write");
                            } else {
                                CRoomManager.getInstance().make1To1Room(contactObject, listener, TAG + "/" + "ll_profile_write");
                            }

                            break;
                        }


                        default:
                            // Any success code other than 200 or 202 counts as "not a member". The
                            // toast and invite are posted to mHandler so they run on the UI
                            // thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "존재하지 않는 회원입니다.", Toast.LENGTH_SHORT).show();

                                    String number = finalNumber;

                                    Log.d(TAG, "bt_invite_friend/sendNumber - " + number);
                                    Uri smsTo = Uri.parse("smsto:" + number);
                                    PhoneNumberManager.CountryType countryType = PhoneNumberManager.getInstance(mContext).guessCountryType(finalNumber);
                                    Log.d(TAG, "CountryType/getLocaleInfo - " + countryType.getLocaleInfo());
                                    // The locale info must be in the form language-country, since
                                    // both parts are read after splitting on "-"; a value without
                                    // the hyphen throws here.
                                    Locale locale = new Locale(countryType.getLocaleInfo().split("-")[0], countryType.getLocaleInfo().split("-")[1]);

                                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsTo);
                                    sendIntent.putExtra("sms_body",
                                            Utils.getLocaleStringResource(locale, R.string.friend_invite_send_text, mContext) + "\n"
                                                    + "https://play.google.com/store/apps/details?id=com.ti2.zzaltok");
                                    // Without an SMS app the invite is skipped and only logged.
                                    try {
                                        startActivity(sendIntent);
                                    } catch (ActivityNotFoundException e) {
                                        Log.e(TAG, "bt_invite_friend - no SMS app : " + e.getMessage());
                                    }
                                }
                            });

                            break;
                    }
                }
            }
        });
    }

    /**
     * Runs on a worker thread, started by the overload with arguments. It reads the unread
     * message, missed call and new friend counts away from the UI thread and then posts the badge
     * writes to it. Example: 0 unread messages and 120 missed calls leave the dialog badge as
     * cleared before and show "99+" on the recent call tab.
     */
    private void updateToolBarBadgeCount() {
        final int unreadMsg = CRoomManager.getInstance().getNewMsgCountAll();
        final int missedCall = DatabaseManager.getInstance(mContext).getMissedCallCount();
        final int newFriendCnt = PTTSettings.getInstance(mContext).getNewFriendCount();
        Log.d(TAG, "updateToolBarBadgeCount() - unreadMsg: " + unreadMsg + ", missedCall: " + missedCall);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (unreadMsg != 0) {
                    String cntStr = "" + unreadMsg;
                    if (unreadMsg > 99) {
                        cntStr = "99+";
                    }
                    TextView tabTv = (TextView) mTab.getTabAt(MAIN_TAB_DIALOG).getCustomView().findViewById(R.id.tab_text);
                    tabTv.setBackground(getResources().getDrawable(R.drawable.item_count));
                    tabTv.setText(cntStr);
                }

                if (missedCall != 0) {
                    String cntStr = "" + missedCall;
                    if (missedCall > 99) {
                        cntStr = "99+";
                    }
                    TextView tabTv = (TextView) mTab.getTabAt(MAIN_TAB_RECENT_CALL).getCustomView().findViewById(R.id.tab_text);
                    tabTv.setBackground(getResources().getDrawable(R.drawable.item_count));
                    tabTv.setText(cntStr);
                }

                // Unlike the other two badges, the person badge is also cleared here when its
                // count is zero, so this overload handles that tab on its own.
                if (newFriendCnt != 0) {
                    String cntStr = "" + newFriendCnt;
                    if (newFriendCnt > 99) {
                        cntStr = "99+";
                    }
                    TextView tabTv = (TextView) mTab.getTabAt(MAIN_TAB_PERSON).getCustomView().findViewById(R.id.tab_text);
                    tabTv.setBackground(getResources().getDrawable(R.drawable.item_count));
                    tabTv.setText(cntStr);
                } else {
                    TextView tabTv = (TextView) mTab.getTabAt(MAIN_TAB_PERSON).getCustomView().findViewById(R.id.tab_text);
                    tabTv.setBackground(null);
                    tabTv.setText("");
                }
            }
        });
    }

    /**
     * Pager adapter whose pages are the views of the four BaseTabFragment objects. instantiateItem
     * adds a page's view to the container and returns that same view as the page key, so
     * isViewFromObject can compare by identity.
     */
    public class MainTabViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return TOTAL_TAB_CNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d(TAG, "instantiateItem() - position: " + position);
            // The view comes from a page object created in onCreate, so the array must be filled
            // before the adapter is set.
            View v = mTabFragments[position].getView();
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d(TAG, "destroyItem() - position: " + position);
            container.removeView((View) object);
        }
    }

    /**
     * Created as a field initializer so it exists before onCreate registers it.
     * LocalBroadcastManager delivers on the main thread, so onProcess may touch views directly.
     */
    private BroadcastReceiver mControlRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onProcess(intent, "onReceive");
        }

    };
}
