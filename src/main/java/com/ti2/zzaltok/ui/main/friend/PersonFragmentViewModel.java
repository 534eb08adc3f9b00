/*
 * Builds the friend-list rows shown for each of the user's profiles and publishes them through
 * LiveData. makeHashMap walks the profiles one at a time: holding __LOCK__, it calls
 * friendListIndex, which builds that profile's rows on a new thread, stores them in tempHash under
 * the profile index and calls notifyAll, while makeHashMap waits before moving on. Once tempHash
 * holds as many entries as PTTSettings.getProfileSize(), makeHashFinish posts it to
 * myProfileListHash. setRecyclerViewItem and setViewPagerItem later swap single rows of an already
 * published list by position, the latter through changeMyList. No list is built until mInitated
 * holds true.
 */
package com.ti2.zzaltok.ui.main.friend;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.FavoritesManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends AndroidViewModel so getApplication() supplies the context used for string resources,
 * PTTSettings, FavoritesManager and the country code that drives name sorting.
 */
public class PersonFragmentViewModel extends AndroidViewModel {

    public static final String TAG = "PersonFragmentViewModel";

    /**
     * Singleton source of contacts for both branches of friendListIndex: status-filtered for
     * profile 0, index-filtered for every other profile.
     */
    private ContactsManager mContactsManager;

    /**
     * Contacts of a non-zero profile, replaced with a new list on each build of that branch.
     */
    private List<ContactObject> mContactAll;
    /**
     * Contacts for profile 0, sorted ascending by name; every section of the profile-0 list is
     * picked from it.
     */
    private List<ContactObject> mMainContactAll;

    /**
     * Working row list shared by worker threads and the patch methods; each build or patch assigns
     * a new list, and that same object is then stored in tempHash or posted.
     */
    private List<FriendListAdapter.Item> recyclerViewItem;

    /**
     * List patched in place by setRecyclerViewItem; that method returns early until something has
     * given it a value.
     */
    public MutableLiveData<List<FriendListAdapter.Item>> showItemList;
    public MutableLiveData<List<FriendListAdapter.Item>> myItemList;
    /**
     * Set true before every full rebuild and false before every single-row patch.
     */
    public MutableLiveData<Boolean> updateAll;
    /**
     * Gate for building: workers in friendListIndex return without storing anything while it is
     * null or false.
     */
    public MutableLiveData<Boolean>mInitated;
    /**
     * Published map from profile index to that profile's rows; changeMyList and setViewPagerItem
     * require it to hold a value.
     */
    public MutableLiveData<HashMap<Integer, List<FriendListAdapter.Item>>> myProfileListHash;

    /**
     * Section lists for the profile-0 build; each is replaced with an empty list at the start of
     * that build.
     */
    private List<ContactObject> mFavoriteFriendList;
    private List<ContactObject> mBirthdayFriendList;
    private List<ContactObject> mTodayBirthdayFriendList; //Birthday Today
    private List<ContactObject> mNewFriendList;

    /**
     * Flags deciding whether the favorites, new-friend and birthday sections are inserted; reset
     * to false at the start of each profile-0 build.
     */
    private Boolean myFavorites;
    private Boolean myNewFriends;
    private Boolean myFriendBirthday;

    private Calendar todayCal;
    private Calendar birthDayCal;

    private long diffBirth = 0;
    /**
     * Accumulates per-profile row lists until its size reaches the profile count; changeMyList
     * replaces it with a copy of the published map.
     */
    public HashMap<Integer, List<FriendListAdapter.Item>> tempHash;

    public MutableLiveData<Integer> currentPosition;

    /**
     * Monitor shared by makeHashMap's wait() and the notifyAll() each worker thread issues on
     * every exit path.
     */
    private String __LOCK__ = "L";

    /**
     * Creates every LiveData and list up front so later code can read them without null checks;
     * mInitated starts false, updateAll true and currentPosition 0.
     */
    public PersonFragmentViewModel(@NonNull Application application) {
        super(application);

        Log.d(TAG, "PersonFragmentViewModel");

        showItemList = new MutableLiveData<>();
        myItemList = new MutableLiveData<>();

        updateAll = new MutableLiveData<>();
        mInitated = new MutableLiveData<>();
        myProfileListHash = new MutableLiveData<>();

        myFavorites = false;
        myNewFriends = false;
        myFriendBirthday = false;

        tempHash = new HashMap<>();
        currentPosition = new MutableLiveData<>();


        mContactsManager = ContactsManager.getInstance(application.getApplicationContext());
        mContactAll = new ArrayList<>();
        mMainContactAll = new ArrayList<>();
        recyclerViewItem = new ArrayList<>();
        mFavoriteFriendList = new ArrayList<>();
        mBirthdayFriendList = new ArrayList<>();
        mTodayBirthdayFriendList = new ArrayList<>();
        mNewFriendList = new ArrayList<>();
        // With false here, friendListIndex builds nothing until a caller sets mInitated to true.
        mInitated.setValue(false);
        updateAll.setValue(true);
        tempHash = new HashMap<>();
        currentPosition.setValue(0);
    }

    /**
     * Replaces the rows stored for position with the contents of getList and posts the map. putAll
     * copies only references, so tempHash holds the same list objects as the published map and
     * clear() then addAll() change that existing list in place. The published map must already
     * hold a value and an entry for position, and getList must not be that stored list itself,
     * since clear() would empty it before addAll copies from it.
     */
    public void changeMyList(int position, List<FriendListAdapter.Item> getList) {
        Log.d(TAG, "changeMyList/position - " + position);
        tempHash = new HashMap<>();
        tempHash.putAll(myProfileListHash.getValue());
        tempHash.get(position).clear();
        Log.d(TAG, "changeMyList/tempHash.get(position) - " + tempHash.get(position));
        tempHash.get(position).addAll(getList);

        // postValue lets this run from any thread; observers receive the new map object.
        myProfileListHash.postValue(tempHash);
    }

    /**
     * Either branch leaves tempHash as a new empty map. Calling this before makeHashMap matters
     * because entries left from an earlier pass still count toward the getProfileSize() comparison
     * in friendListIndex.
     */
    public void clearTempHash() {
        Log.d(TAG, "clearTempHash");

        if (tempHash == null || tempHash.size() == 0) {
            tempHash = new HashMap<>();
        } else {
            tempHash = new HashMap<>();
        }

    }

    /**
     * Builds one profile's rows on a new thread and returns at once. Profile 0 gets the sectioned
     * main list; any other index gets a header plus a flat sorted list. subIndex is the profile's
     * position as passed by makeHashMap: for profile 0 any value above 0 stops the build,
     * elsewhere 1 selects the Sub settings and other values the SubTwo ones. checkInit also writes
     * the matching "before" flags; f is only logged. Because of setValue below, the call must come
     * from the main thread.
     */
    public void friendListIndex(int profileIndex, boolean checkInit, int subIndex, String f) {
        Log.d(TAG, "friendListIndex - index : " + profileIndex + ", checkInit : " + checkInit + ", f : " + f);

        updateAll.setValue(true);

        if (profileIndex == 0) {
            Thread listThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // A null or false gate stores nothing, so this profile adds no entry to
                    // tempHash and makeHashFinish is not reached through it in this pass.
                    if (mInitated.getValue() == null) {
                        Log.e(TAG, "mInitated.getValue() NULL!");

                        // Notify even when returning early; otherwise makeHashMap's wait() for
                        // this profile would never return.
                        synchronized (__LOCK__) {
                            __LOCK__.notifyAll();
                        }

                        return;
                    } else {
                        if (mInitated.getValue() == false) {
                            Log.e(TAG, "makeAllList/mInitated - " + mInitated);


                            synchronized (__LOCK__) {
                                __LOCK__.notifyAll();
                            }

                            return;
                        } else {
                            // Profile 0 met at a list position above 0 is returned without
                            // building or storing rows.
                            if (subIndex > 0) {
                                Log.v(TAG, "### 가상 프로필이라 반환 [" + profileIndex + "][" + subIndex + "]");

                                synchronized (__LOCK__) {
                                    __LOCK__.notifyAll();
                                }

                                return;
                            }

                            // Fresh lists and cleared flags keep sections from a previous build
                            // from carrying over into this one.
                            todayCal = Calendar.getInstance();
                            birthDayCal = Calendar.getInstance();
                            mMainContactAll = new ArrayList<>();
                            mNewFriendList = new ArrayList<>();
                            mFavoriteFriendList = new ArrayList<>();
                            mBirthdayFriendList = new ArrayList<>();
                            mTodayBirthdayFriendList = new ArrayList<>();
                            myFavorites = false;
                            myNewFriends = false;
                            myFriendBirthday = false;

                            // Only contacts returned for status 1 feed the list; sortContactList
                            // orders them ascending in place.
                            mMainContactAll.addAll(mContactsManager.getFriendListCheckStatus("initView", 1));
                            Log.d(TAG, "index - " + profileIndex + " , listSize - " + mMainContactAll.size() + ", mainListsize - " + mMainContactAll.size());
                            sortContactList(mMainContactAll);
                            Log.d(TAG, "updateView/mMainContactAll - " + mMainContactAll.size());
                            recyclerViewItem = new ArrayList<>();

                            // Always true inside this branch, so these three fixed rows (types 2,
                            // 7 and 6) always lead the list before sections are inserted above
                            // them.
                            if (profileIndex == 0)  {
                                recyclerViewItem.add(new FriendListAdapter.Item(2,
                                        getApplication().getApplicationContext().getResources().getString(R.string.activity_group_member_invite)));
                                recyclerViewItem.add(new FriendListAdapter.Item(7,
                                        getApplication().getApplicationContext().getResources().getString(R.string.main_tab_recommend_friend_title)));
                                recyclerViewItem.add(new FriendListAdapter.Item(6,
                                        getApplication().getApplicationContext().getResources().getString(R.string.main_tab_recommend_friend_title)));
                            }

                            // Collects a type-1 row for each status-1 contact whose target profile
                            // is 0.
                            List<FriendListAdapter.Item> tempList = new ArrayList<>();

                            // The null-contact flag follows whether the main list is empty; the
                            // "before" flag is written only when checkInit is set.
                            if (mMainContactAll.size() != 0) {
                                PTTSettings.getInstance(getApplication().getApplicationContext()).setNullContact(false);
                                if (checkInit) {
                                    PTTSettings.getInstance(getApplication().getApplicationContext()).setBeforeContactStatus(false);
                                }
                            } else {
                                PTTSettings.getInstance(getApplication().getApplicationContext()).setNullContact(true);
                                if (checkInit) {
                                    PTTSettings.getInstance(getApplication().getApplicationContext()).setBeforeContactStatus(true);
                                }
                            }

                            // Only contacts with status 1 enter any section. Birthday friends
                            // count only when getShowBirthday() is on, with today's birthdays as a
                            // subset; getJoinDate() equal to 1 marks a new friend; favorites count
                            // only when getShowFavorites() is on and isFav(1, iuid) holds. One
                            // contact can land in several sections.
                            if (mMainContactAll.size() != 0) {
                                for (int i = 0; i < mMainContactAll.size(); i++) {
                                    if (mMainContactAll.get(i).getStatus() == 1) {

                                        if (PTTSettings.getInstance(getApplication().getApplicationContext()).getShowBirthday()) {
                                            if (mMainContactAll.get(i).isBirthDay()) {
                                                mBirthdayFriendList.add(mMainContactAll.get(i));

                                                if (mMainContactAll.get(i).isBirthDayToday()) {
                                                    mTodayBirthdayFriendList.add(mMainContactAll.get(i));
                                                }
                                            }
                                        }

                                        if (mMainContactAll.get(i).getJoinDate() == 1) {
                                            Log.d(TAG, "JoinDate== 1 : " + mMainContactAll.get(i));
                                            mNewFriendList.add(mMainContactAll.get(i));
                                            myNewFriends = true;
                                        }

                                        boolean isFavor = PTTSettings.getInstance(getApplication().getApplicationContext()).getShowFavorites();
                                        if (isFavor) {
                                            if (FavoritesManager.getInstance(getApplication().getApplicationContext()).isFav(1, mMainContactAll.get(i).getIuid())) {
                                                Log.d(TAG, "isFav : " + mMainContactAll.get(i));
                                                mFavoriteFriendList.add(mMainContactAll.get(i));
                                                myFavorites = true;
                                            }
                                        }

                                        /**
                                         * 상대방 미설정
                                         */
                                        if (mMainContactAll.get(i).getTargetProfile() == 0) {
                                            tempList.add(new FriendListAdapter.Item(1, mMainContactAll.get(i)));
                                        }
                                    }
                                }
                            } else {
                                Log.e(TAG, "mMainContactAll Size 0");
                            }

                            // Header carries the count of collected rows, e.g. five unset contacts
                            // give the invite text followed by " 5", then those five rows.
                            recyclerViewItem.add(new FriendListAdapter.Item(2,
                                    getApplication().getApplicationContext().getResources().getString(R.string.main_tab_invite_friend) + " " + tempList.size()));
                            recyclerViewItem.addAll(tempList);

                            // The birthday section appears only when at least one birthday friend
                            // was found.
                            myFriendBirthday = mBirthdayFriendList.size() > 0 ? true : false;

                            // Sorted in reverse because each today row is later inserted at index
                            // 1: reverse order C, B, A inserted one by one at 1 ends up as A, B, C
                            // on screen.
                            if (mBirthdayFriendList != null && mBirthdayFriendList.size() != 0) {
                                sortContactListReverse(mBirthdayFriendList);
                            }

                            if (mTodayBirthdayFriendList != null && mTodayBirthdayFriendList.size() != 0) {
                                sortContactListReverse(mTodayBirthdayFriendList);
                            }

                            // Stores the new-friend count in settings, writing 0 whenever none
                            // were found.
                            if (profileIndex == 0) {
                                if (myNewFriends) {
                                    if (myNewFriends != null) {
                                        Log.e(TAG, "myNewFriends/index - " + profileIndex + " mNewFriendList - " + mNewFriendList.size());
                                        PTTSettings.getInstance(getApplication().getApplicationContext()).setNewFriendCount(mNewFriendList.size());
                                    } else {
                                        Log.e(TAG, "myNewFriends - NULL!");
                                        PTTSettings.getInstance(getApplication().getApplicationContext()).setNewFriendCount(0);
                                    }
                                } else {
                                    Log.e(TAG, "myNewFriends - FALSE!");
                                    PTTSettings.getInstance(getApplication().getApplicationContext()).setNewFriendCount(0);
                                }
                            }

                            // Birthday block goes on top: a header counting all birthday friends
                            // at 0, each of today's birthday friends at 1, then a type-4 row right
                            // after them. With two today entries, rows 0 to 3 are header, two
                            // friends and the type-4 row.
                            if (myFriendBirthday) {
                                recyclerViewItem.add(0, new FriendListAdapter.Item(2,
                                        getApplication().getApplicationContext().getResources().getString(R.string.friend_birthday_recommend_title) + " " + mBirthdayFriendList.size()));

                                for (int i = 0; i < mTodayBirthdayFriendList.size(); i++) {
                                    recyclerViewItem.add(1, new FriendListAdapter.Item(3, mTodayBirthdayFriendList.get(i)));
                                }

                                recyclerViewItem.add(mTodayBirthdayFriendList.size() + 1, new FriendListAdapter.Item(4,
                                        getApplication().getApplicationContext().getResources().getString(R.string.main_tab_recommend_friend_title)));
                            }

                            // With birthdays, the header sits at today+2 and each friend is
                            // inserted at today+3, so later friends land above earlier ones, the
                            // reverse of the sorted order. Without birthdays the header goes to 0
                            // and rows at i+1 keep their order.
                            if (myNewFriends) {
                                if(myFriendBirthday) { //생일 true
                                    recyclerViewItem.add(mTodayBirthdayFriendList.size() + 2, new FriendListAdapter.Item(2,
                                            getApplication().getApplicationContext().getResources().getString(R.string.category_index_new_friend) + " " + mNewFriendList.size()));

                                    for (int i = 0; i < mNewFriendList.size(); i++) {
                                        recyclerViewItem.add(mTodayBirthdayFriendList.size() + 3, new FriendListAdapter.Item(5, mNewFriendList.get(i)));
                                    }

                                } else { //생일 false
                                    recyclerViewItem.add(0, new FriendListAdapter.Item(2,
                                            getApplication().getApplicationContext().getResources().getString(R.string.category_index_new_friend) + " " + mNewFriendList.size()));

                                    for (int i = 0; i < mNewFriendList.size(); i++) {
                                        recyclerViewItem.add(i + 1, new FriendListAdapter.Item(5, mNewFriendList.get(i)));
                                    }
                                }
                            }

                            // Favorites follow whichever sections come first. With two today
                            // entries and three new friends the header lands at 2+3+3=8 and each
                            // favorite is inserted at 9, reversing their order. Birthday alone:
                            // header at today+2, rows at today+i+3 in order. New friends alone:
                            // header at new+1, rows at new+2, reversed. Neither: header at 0, rows
                            // at i+1.
                            if (myFavorites) {
                                if(myFriendBirthday) { //생일 true
                                    if(myNewFriends) {//생일true, 신규true
                                        recyclerViewItem.add(mTodayBirthdayFriendList.size() + mNewFriendList.size() + 3, new FriendListAdapter.Item(2, getApplication().getApplicationContext().getResources().getString(R.string.category_index_favorites) + " " + mFavoriteFriendList.size()));

                                        for (int i = 0; i < mFavoriteFriendList.size(); i++) {
                                            recyclerViewItem.add(mTodayBirthdayFriendList.size() + mNewFriendList.size() + 4, new FriendListAdapter.Item(1, mFavoriteFriendList.get(i)));
                                        }
                                    } else { //생일true, 신규false
                                        recyclerViewItem.add(mTodayBirthdayFriendList.size() + 2, new FriendListAdapter.Item(2, getApplication().getApplicationContext().getResources().getString(R.string.category_index_favorites) + " " + mFavoriteFriendList.size()));

                                        for (int i = 0; i < mFavoriteFriendList.size(); i++) {
                                            recyclerViewItem.add(mTodayBirthdayFriendList.size() + i + 3, new FriendListAdapter.Item(1, mFavoriteFriendList.get(i)));
                                        }
                                    }

                                } else { //생일 false
                                    if (myNewFriends) { //생일false, 신규true
                                        recyclerViewItem.add(mNewFriendList.size() + 1, new FriendListAdapter.Item(2,
                                                getApplication().getApplicationContext().getResources().getString(R.string.category_index_favorites) + " " + mFavoriteFriendList.size()));

                                        for (int i = 0; i < mFavoriteFriendList.size(); i++) {
                                            recyclerViewItem.add(mNewFriendList.size() + 2, new FriendListAdapter.Item(1, mFavoriteFriendList.get(i)));
                                        }

                                    } else { //생일false, 신규false
                                        recyclerViewItem.add(0, new FriendListAdapter.Item(2,
                                                getApplication().getApplicationContext().getResources().getString(R.string.category_index_favorites) + " " + mFavoriteFriendList.size()));

                                        for (int i = 0; i < mFavoriteFriendList.size(); i++) {
                                            recyclerViewItem.add(i + 1, new FriendListAdapter.Item(1, mFavoriteFriendList.get(i)));
                                        }
                                    }
                                }
                            }

                            // Whatever row ends up first is retyped to 10; the fixed rows added
                            // earlier keep the list from being empty here.
                            recyclerViewItem.get(0).setType(10);

                            // A repeated profile index overwrites its entry, so tempHash's size
                            // does not grow.
                            tempHash.put(profileIndex, recyclerViewItem);

                            // Notifying only after the put means makeHashMap's next iteration
                            // starts once this entry exists.
                            synchronized (__LOCK__) {
                                __LOCK__.notifyAll();
                            }

                            // Posts only when the entry count equals the profile count, so a
                            // profile that returned early leaves the map short unless leftover
                            // entries make up the count.
                            if (tempHash.size() == PTTSettings.getInstance(getApplication().getApplicationContext()).getProfileSize()) {
                                makeHashFinish();
                            }
                        }
                    }
                }
            });
            listThread.start();
        } else {
            Thread listThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mInitated.getValue() == null) {
                        Log.e(TAG,"mInitated.getValue() NULL!");

                        synchronized (__LOCK__) {
                            __LOCK__.notifyAll();
                        }

                        return;
                    } else {
                        if (mInitated.getValue() == false) {
                            Log.e(TAG,"makeAllList/mInitated - " + mInitated);

                            synchronized (__LOCK__) {
                                __LOCK__.notifyAll();
                            }

                            return;
                        } else {

                            mContactAll = new ArrayList<>();

                            // Contacts for this profile index, reassigned from sortContactList,
                            // which sorts in place and returns the same list.
                            mContactAll.addAll(mContactsManager.getFriendListCheckIndex("initView", profileIndex));

                            Log.d(TAG,"index - " + profileIndex + " , listSize - " + mContactAll.size());
                            mContactAll = sortContactList(mContactAll);
                            Log.d(TAG,"updateView/mContactAll - " + mContactAll.size());
                            recyclerViewItem = new ArrayList<>();

                            // Header at row 0 counting all contacts, e.g. " 3" for three contacts.
                            recyclerViewItem.add(new FriendListAdapter.Item(2,
                                    getApplication().getApplicationContext().getResources().getString(R.string.main_tab_invite_friend) + " " + mContactAll.size()));

                            // Empty and non-empty results set the same pair of flags to opposite
                            // values; subIndex 1 uses the Sub setters and any other value the
                            // SubTwo setters.
                            if (mContactAll.size() == 0) {
                                if (subIndex == 1) {
                                    PTTSettings.getInstance(getApplication().getApplicationContext()).setNullContactSub(true);
                                    if (checkInit) {
                                        PTTSettings.getInstance(getApplication().getApplicationContext()).setBeforeNullContactSub(true);
                                    }
                                } else {
                                    PTTSettings.getInstance(getApplication().getApplicationContext()).setNullContactSubTwo(true);
                                    if (checkInit) {
                                        PTTSettings.getInstance(getApplication().getApplicationContext()).setBeforeNullContactSubTwo(true);
                                    }
                                }
                            } else {
                                if (subIndex == 1) {
                                    PTTSettings.getInstance(getApplication().getApplicationContext()).setNullContactSub(false);
                                    if (checkInit) {
                                        PTTSettings.getInstance(getApplication().getApplicationContext()).setBeforeNullContactSub(false);
                                    }
                                } else {
                                    PTTSettings.getInstance(getApplication().getApplicationContext()).setNullContactSubTwo(false);
                                    if (checkInit) {
                                        PTTSettings.getInstance(getApplication().getApplicationContext()).setBeforeNullContactSubTwo(false);
                                    }
                                }
                            }

                            Log.d(TAG,"result - " + recyclerViewItem.toString());

                            // One type-1 row per contact, in sorted order, with no sections.
                            for (int i = 0; i < mContactAll.size(); i++) {
                                recyclerViewItem.add(new FriendListAdapter.Item(1, mContactAll.get(i)));
                            }

                            // The header at row 0 is retyped to 10, as in the profile-0 branch.
                            recyclerViewItem.get(0).setType(10);

                            tempHash.put(profileIndex, recyclerViewItem);

                            synchronized (__LOCK__) {
                                __LOCK__.notifyAll();
                            }

                            Log.d(TAG, "first - " + tempHash.size());
                            Log.d(TAG, "second - " + PTTSettings.getInstance(getApplication().getApplicationContext()).getProfileSize());

                            // Same completion check as profile 0: only the profile whose entry
                            // brings the count to getProfileSize() triggers the post.
                            if (tempHash.size() == PTTSettings.getInstance(getApplication().getApplicationContext()).getProfileSize()) {
                                makeHashFinish();
                            }
                        }
                    }
                }
            });
            listThread.start();
        }
    }

    /**
     * Posts the tempHash object itself, so observers receive the same map instance this view model
     * keeps mutating.
     */
    public void makeHashFinish() {
        Log.d(TAG, "makeHashFinish");
        DateUtil.d(TAG, "makeHashMap/end");
        myProfileListHash.postValue(tempHash);
    }

    /**
     * Builds every profile in myListAll order, one at a time, blocking the caller until each
     * worker has notified. The loop index is passed as subIndex, so the first profile gets 0;
     * profile 0 at any later position builds nothing.
     */
    public void makeHashMap(List<ProfileObject> myListAll, boolean checkInit, String f) {
        Log.d(TAG, "makeHashMap : f - " + f + ", myListAll.size - " + myListAll.size());
        updateAll.setValue(true);
        DateUtil.d(TAG, "makeHashMap/start");
        for (int i = 0; i < myListAll.size(); i++) {

            // Holding the lock while starting the worker means a worker that finishes quickly
            // cannot notify before wait() begins, since it needs the same lock to notify.
            synchronized (__LOCK__) {
                friendListIndex(myListAll.get(i).getProfileIndex(), checkInit, i,"makeHash - " + i);
                try {
                    // wait() releases __LOCK__ so the worker can enter its synchronized block; an
                    // interruption is only printed and the loop moves to the next profile.
                    __LOCK__.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 일부 Item 변경 setRecyclerViewItem
     *
     * @param mTypePositionHash - key:position, value:type
     */
    public void setRecyclerViewItem(ContactObject contact, HashMap<Integer, Integer> mTypePositionHash, String f) {
        // Needs a published list and a map of changes; either one missing returns without posting.
        if (showItemList.getValue() == null) {
            Log.e(TAG,"setRecyclerViewItem/showItemList - NULL!");
            return;
        }

        if (mTypePositionHash == null) {
            Log.e(TAG,"setRecyclerViewItem/mTypePositionHash - NULL");
            return;
        }

        Log.d(TAG,"setRecyclerViewItem - contact : " + contact + "mTypePositionHash - " + mTypePositionHash.toString() + "f - " + f);
        updateAll.setValue(false);
        // Works on a copy of the current list so the posted value is a new list object.
        recyclerViewItem = new ArrayList<>();
        recyclerViewItem.addAll(showItemList.getValue());

        DateUtil.d(TAG, "setRecyclerViewItem - 1");
        // Each key is a row position and each value the row type for a new row around contact; a
        // position outside the list makes set throw. E.g. {4=1} replaces row 4 with a type-1 row
        // for contact.
        for (Map.Entry<Integer, Integer> entry : mTypePositionHash.entrySet())
        {
            FriendListAdapter.Item item = new FriendListAdapter.Item(entry.getValue(), contact);
            recyclerViewItem.set(entry.getKey(), item);
        }

        Log.d(TAG, "setRecyclerViewItem/recyclerViewItem : " + recyclerViewItem.toString());

        showItemList.postValue(recyclerViewItem);

        DateUtil.d(TAG, "setRecyclerViewItem - 2");
    }

    public void setViewPagerItem(ContactObject contact, HashMap<Integer, Integer> mTypePositionHash, int myCurrentPosition, String f) {
        // Reads the published map directly, so myProfileListHash must already hold a value; a
        // missing entry for the position returns early.
        if (myProfileListHash.getValue().get(myCurrentPosition) == null) {
            Log.e(TAG,"setViewPagerItem/myProfileListHash - NULL!");
            return;
        }

        if (mTypePositionHash == null) {
            Log.e(TAG,"setViewPagerItem/mTypePositionHash - NULL");
            return;
        }

        Log.d(TAG,"setViewPagerItem - contact : " + contact + "mTypePositionHash - " + mTypePositionHash.toString() + "f - " + f);
        updateAll.setValue(false);
        recyclerViewItem = new ArrayList<>();
        // Copying matters because changeMyList clears the stored list before adding; passing that
        // list itself would leave it empty.
        recyclerViewItem.addAll(myProfileListHash.getValue().get(myCurrentPosition));

        DateUtil.d(TAG, "setViewPagerItem - 1");
        for (Map.Entry<Integer, Integer> entry : mTypePositionHash.entrySet())
        {
            FriendListAdapter.Item item = new FriendListAdapter.Item(entry.getValue(), contact);
            recyclerViewItem.set(entry.getKey(), item);
        }

        Log.d(TAG, "setViewPagerItem/recyclerViewItem : " + recyclerViewItem.toString());

        // changeMyList swaps this list into the map for myCurrentPosition and posts it.
        changeMyList(myCurrentPosition, recyclerViewItem);
        Log.d(TAG, "setViewPagerItem/result - " + tempHash.toString());

        DateUtil.d(TAG, "setViewPagerItem - 2");
    }

    /**
     * Sorts in place by user name with a Collator for a locale built from the device country code
     * and an empty language, and returns the same list, which is why callers may ignore the
     * result.
     */
    public List<ContactObject> sortContactList(List<ContactObject> mAddList) {
        Log.d(TAG, "sortContactList - " + mAddList.toString());
        String isoCode = PTTUtil.getCountryIso(getApplication().getApplicationContext());
        Locale locale = new Locale("", isoCode);
        Log.d(TAG, "sortContactList/locale - " + locale);
        Collator collator = Collator.getInstance(locale);
        Collections.sort(mAddList, new Comparator<ContactObject>() {
            public int compare(ContactObject o1, ContactObject o2) {
                return collator.compare(o1.getUserName(), o2.getUserName());
            }
        });

        return mAddList;
    }

    /**
     * Same collator setup as sortContactList, but swapping the arguments to compare yields
     * descending name order.
     */
    public List<ContactObject> sortContactListReverse(List<ContactObject> mAddList) {
        String isoCode = PTTUtil.getCountryIso(getApplication().getApplicationContext());
        Locale locale = new Locale("", isoCode);
        Collator collator = Collator.getInstance(locale);
        Collections.sort(mAddList, new Comparator<ContactObject>() {
            public int compare(ContactObject o1, ContactObject o2) {
                return collator.compare(o2.getUserName(), o1.getUserName());
            }
        });

        return mAddList;
    }
}
