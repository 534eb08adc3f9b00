/*
 * Shows contacts whose birthday is flagged, ordered by birth month and day. In onCreate the list
 * comes as JSON in the launching intent and is parsed and sorted. After the profile screen
 * returns, it is rebuilt from the contacts manager by keeping contacts whose isBirthDay() is true.
 * Either way the sorted list goes into the view model's mBirthdayFriends, whose observer shows the
 * no-result text for an empty list or asks the view model for adapter items. The mItemList
 * observer then toggles visibility, creates the list adapter the first time, and afterwards
 * refreshes that adapter's data with the current search word.
 */
package com.ti2.zzaltok.ui.main.friend.activity.birth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.main.friend.activity.search.FriendSearchViewModel;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FriendBirthdayActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = FriendBirthdayActivity.class.getSimpleName();

    /**
     * Points at this activity itself; used as the context for the layout manager and the contacts
     * manager.
     */
    private Context mContext;

    private Handler mHandler;

    private FriendSearchViewModel mViewModel;

    private View tabMainTitlely;
    private ImageView ivBackToHome;
    private TextView actionBarTitle;
    private LinearLayout llActionBarRightMenu;

    private TextView tvNoSearchResult;
    private RecyclerView rvMyFriendList;

    /**
     * Stays null until the mItemList observer first fires; the observer creates it then and reuses
     * it afterwards.
     */
    private FriendListAdapter mAdapter;

    /**
     * Holds the contacts parsed from the launch intent; the parser's result may be null, which
     * onCreate checks before using it.
     */
    private List<ContactObject> myBirthdayList;

    /**
     * Registers both observers with this activity as lifecycle owner, so they receive values only
     * while it is started and are removed when it is destroyed. A value posted before this call is
     * still delivered, because LiveData hands its latest value to an observer when it becomes
     * active.
     */
    private void InitObserve() {
        Log.d(TAG, "InitObserve");

        // A non-empty list is turned into adapter items by the view model. An empty one shows
        // the no-result text and hides the list.
        mViewModel.mBirthdayFriends.observe(this, new Observer<List<ContactObject>>() {
            @Override
            public void onChanged(List<ContactObject> contactObjects) {
                Log.d(TAG, "mBirthdayFriends/onChanged - " + contactObjects.toString());

                // For the empty case the no-result text is shown and the list hidden; in the else
                // branch the list is not made visible here, which is left to the mItemList
                // observer.
                if (contactObjects.size() == 0) {
                    getNoSearchResult(FriendBirthdayActivity.this).setVisibility(View.VISIBLE);
                    getFriendListView(FriendBirthdayActivity.this).setVisibility(View.GONE);
                } else {
                    getNoSearchResult(FriendBirthdayActivity.this).setVisibility(View.GONE);

                    mViewModel.makeBirthdayItem();
                }
            }
        });


        mViewModel.mItemList.observe(this, new Observer<List<FriendListAdapter.Item>>() {
            @Override
            public void onChanged(List<FriendListAdapter.Item> itemList) {
                Log.d(TAG, "mItemList/onChanged - " + itemList.toString());

                if (itemList.size() == 0) {
                    getNoSearchResult(FriendBirthdayActivity.this).setVisibility(View.VISIBLE);
                    getFriendListView(FriendBirthdayActivity.this).setVisibility(View.GONE);
                } else {
                    getNoSearchResult(FriendBirthdayActivity.this).setVisibility(View.GONE);
                    getFriendListView(FriendBirthdayActivity.this).setVisibility(View.VISIBLE);
                }

                // The adapter is built on the first item list and bound to the RecyclerView; later
                // lists go into the same adapter together with the view model's current search
                // word, followed by a full refresh.
                if (getAdapter(FriendBirthdayActivity.this) == null) {
                    setAdapter(FriendBirthdayActivity.this, new FriendListAdapter(getActivity(), itemList));
                    getFriendListView(FriendBirthdayActivity.this).setAdapter(getAdapter(FriendBirthdayActivity.this));
                } else {
                    getAdapter(FriendBirthdayActivity.this).setDataForSearch(itemList,
                            getViewModel(FriendBirthdayActivity.this).mSearchWord.getValue());
                    getAdapter(FriendBirthdayActivity.this).notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Finds the title bar views inside tab_main_title_ly, shows the back icon with this activity
     * as its click listener, sets the birthday title and hides the right-hand menu. The no-result
     * text starts hidden, and the list gets a vertical LinearLayoutManager with fixed size set, so
     * adapter changes do not resize the RecyclerView itself.
     */
    private void initComponent() {
        Log.d(TAG, "initComponent");

        tabMainTitlely = findViewById(R.id.tab_main_title_ly);
        ivBackToHome = (ImageView) tabMainTitlely.findViewById(R.id.iv_back_to_home);
        ivBackToHome.setVisibility(View.VISIBLE);
        ivBackToHome.setOnClickListener(this);

        actionBarTitle = (TextView) tabMainTitlely.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getResources().getString(R.string.friend_birthday_recommend_title));

        llActionBarRightMenu = tabMainTitlely.findViewById(R.id.ll_action_bar_right_menu);
        llActionBarRightMenu.setVisibility(View.GONE);

        tvNoSearchResult = findViewById(R.id.tv_no_search_result);
        tvNoSearchResult.setVisibility(View.GONE);

        rvMyFriendList = findViewById(R.id.rv_my_friend_list);
        rvMyFriendList.setLayoutManager(new LinearLayoutManager(mContext));
        rvMyFriendList.setHasFixedSize(true);

    }

    /**
     * Rebuilds the birthday list from the contacts manager instead of the intent, so changes made
     * on another screen show up. Publishes with setValue, so it has to run on the main thread, as
     * it does from onActivityResult.
     */
    private void updateView() {
        List<ContactObject> myFriendList = ContactsManager.getInstance(mContext).getFriendListCheckStatus("initView", 1);

        // Null or empty input is published as an empty list, so the screen can switch to its no-result state.
        if (myFriendList == null || myFriendList.size() == 0) {
            Log.e(TAG, "updateView() - NULL FRIEND!!");
            if (mViewModel != null) {
                mViewModel.mBirthdayFriends.setValue(myFriendList == null ? new ArrayList<ContactObject>() : myFriendList);
            }

            return;
        }

        //생일 있는 멤버 파악
        Set<ContactObject> currentSet = new HashSet<>();
        for (int i = 0; i < myFriendList.size(); i++) {
            if (myFriendList.get(i) != null) {
                Log.d(TAG, "myFriendList/info : " + myFriendList.get(i).toString());
                if (myFriendList.get(i).isBirthDay()) {
                    currentSet.add((myFriendList.get(i)));
                    Log.d(TAG, "isBirthDay/userName : " + myFriendList.get(i).getUserName());
                }
            } else {
                Log.e(TAG, "error - NULL GET MY FRIEND!!");
            }
        }

        List<ContactObject> birthdayList = new ArrayList<>();
        birthdayList.addAll(currentSet);

        if (mViewModel != null) {
            mViewModel.mBirthdayFriends.setValue(sortContactList(birthdayList));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "requestCode - " + requestCode + ", resultCode - " + resultCode);
        // Only results from the profile screen trigger a reload, and the result code is not
        // checked, so any outcome from that screen refreshes the list.
        if (requestCode == FriendProfileActivity.MAIN_TO_CLICK) {
            updateView();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED to the caller before the default back handling finishes the
        // activity.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_to_home) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommend_friends);

        mContext = this;
        mHandler = new Handler();
        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes of this screen.
        mViewModel = new ViewModelProvider(this).get(FriendSearchViewModel.class);

        myBirthdayList = new ArrayList<>();

        Intent intent = getIntent();
        if (intent == null) {
            Log.e(TAG, "intent NULL!!");
            return;
        } else {
            //연락처 명단 받기
            myBirthdayList = new ArrayList<>();
            String contactDataJson = intent.getStringExtra("com.ti2.zzaltok.extra.CONTACT_DATA");
            // The extra is a JSON array of contacts. The parsed list is sorted in place and
            // copied, and it is published only when it has at least one entry, so an empty or
            // absent extra makes this code publish nothing.
            myBirthdayList = JSUtil.jsonList2Object(contactDataJson, ContactObject[].class);
            Log.d(TAG, "onCreate/myBirthdayList - " + myBirthdayList);

            List<ContactObject> birthdayList = new ArrayList<>();
            if (myBirthdayList != null) {
                birthdayList.addAll(sortContactList(myBirthdayList));
            }

            if (myBirthdayList != null && myBirthdayList.size() != 0) {

                // postValue queues the update for the main thread, so the observers do not need to
                // exist yet.
                mViewModel.mBirthdayFriends.postValue(birthdayList);
            }
        }

        initComponent();
        InitObserve();

    }

    /**
     * Works on the given list in place and returns that same list. First each contact gets a
     * display date and a four-character month-day key from its birth string; a contact without one
     * gets empty strings for both, and an empty key sorts before every non-empty key. Then it
     * sorts by user name and after that by key; Collections.sort is stable, so contacts sharing a
     * birthday keep their name order.
     */
    public List<ContactObject> sortContactList(List<ContactObject> list) {
        Log.d(TAG, "sortContactList - " + list.toString());

        for (ContactObject contactObject : list) {
            String temp = "";
            String tempForCompare = "";

            if (!TextUtils.isEmpty(contactObject.getContactBirth())) {

                // Dash form: "1990-3-7" splits into month "3" and day "7". These show as "3월 7일"
                // or "3/7" from the unpadded parts, while the key is padded to "0307" so plain
                // string comparison orders by month, then day.
                if (contactObject.getContactBirth().contains("-")) {    //연락처 생년월일 형식: ****-**-** or ********
                    String month = contactObject.getContactBirth().split("-")[1];
                    String day = contactObject.getContactBirth().split("-")[2];

                    // Both the bare Korean language locale and the Korea country locale select the
                    // Korean wording; any other default locale gets month/day.
                    if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
                        temp = month + "월 " + day + "일";
                    } else {
                        temp = month + "/" + day;
                    }

                    if (month.length() == 1) {
                        month = "0" + month;
                    }

                    if (day.length() == 1) {
                        day = "0" + day;
                    }

                    tempForCompare = month + day;

                } else {

                    // Compact form expects at least eight characters laid out as year, month, day:
                    // "19900307" gives month "03" and day "07", already two digits, so the key is
                    // "0307" without padding.
                    String month = contactObject.getContactBirth().substring(4, 6);
                    String day = contactObject.getContactBirth().substring(6, 8);

                    if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
                        temp = month + "월 " + day + "일";
                    } else {
                        temp = month + "/" + day;
                    }

                    tempForCompare = month + day;
                }

            }
            // Written for every contact, so values from an earlier call are replaced, with empty
            // strings when the birth string is empty.
            contactObject.setContactBirthMonthDay(temp); //text
            contactObject.setContactBirthCompare(tempForCompare);   //비교 대상

        }


        //1차 name
        Collections.sort(list, new Comparator<ContactObject>() {
            @Override
            public int compare(ContactObject o1, ContactObject o2) {
                Log.d(TAG, "o1 : " + o1.getUserName());
                Log.d(TAG, "o2 : " + o2.getUserName());
                return o1.getUserName().compareTo(o2.getUserName());
            }
        });

        //2차 생일 월일 오름차순
        Collections.sort(list, new Comparator<ContactObject>() {
            @Override
            public int compare(ContactObject o1, ContactObject o2) {
                Log.d(TAG, "o1 : " + o1.getContactBirthCompare());
                Log.d(TAG, "o2 : " + o2.getContactBirthCompare());
                if (o1.getContactBirthCompare().equals(o2.getContactBirthCompare())) {
                    return 0;
                }

                return o1.getContactBirthCompare().compareTo(o2.getContactBirthCompare());
            }
        });

        return list;
    }

    /**
     * Static accessors through which the anonymous observers reach this activity's adapter, view
     * model and views.
     */
    public static FriendListAdapter getAdapter(FriendBirthdayActivity activity) {
        return activity.mAdapter;
    }

    public static FriendSearchViewModel getViewModel(FriendBirthdayActivity activity) {
        return activity.mViewModel;
    }

    public static RecyclerView getFriendListView(FriendBirthdayActivity activity) {
        return activity.rvMyFriendList;
    }

    public static TextView getNoSearchResult(FriendBirthdayActivity activity) {
        return activity.tvNoSearchResult;
    }

    public static void setAdapter(FriendBirthdayActivity activity, FriendListAdapter adapter) {
        activity.mAdapter = adapter;
    }

}
