/*
 * Holds the friend-search state for the activity as LiveData: the sorted friend list, the built
 * rows, the filtered rows and the current search word. The constructor loads friends from
 * ContactsManager, sorts them by name and posts them. The activity's observer then calls
 * makeAllItem, which turns them into a header row plus one row per friend. searchFriends filters
 * mItemList by name or phone number and publishes the result to mItemShowView. Before makeAllItem
 * has run, searchFriends publishes an empty list.
 */
package com.ti2.zzaltok.ui.main.friend.activity.search;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.StringMatchUtil;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FriendSearchViewModel extends AndroidViewModel {
    public static final String TAG = "FriendSearchViewModel";

    public PhoneNumberManager pm;
    public MutableLiveData<Boolean> mSearchMode = new MutableLiveData<>();

    /**
     * The constructor and reflashFriendList refill this instance, and sortContactList sorts it in
     * place and returns it. mFriendListAll therefore holds this same list object.
     */
    public List<ContactObject> sortFriendList = new ArrayList<>();

    public MutableLiveData<List<ContactObject>> mFriendListAll = new MutableLiveData<>();

    public MutableLiveData<List<FriendListAdapter.Item>> mItemList = new MutableLiveData<>();
    public MutableLiveData<List<FriendListAdapter.Item>> mItemShowView = new MutableLiveData<>();
    public MutableLiveData<List<FriendListAdapter.Item>> mItemListTemp = new MutableLiveData<>();

    public MutableLiveData<String> mSearchWord = new MutableLiveData<>();

    public MutableLiveData<List<ContactObject>> mBirthdayFriends = new MutableLiveData<>();

    public FriendSearchViewModel(@NonNull Application application) {
        super(application);
        pm = PhoneNumberManager.getInstance(application.getApplicationContext());

        sortFriendList = new ArrayList<>();

        mSearchMode.setValue(false);
        mSearchWord.setValue(null);

        sortFriendList.addAll(ContactsManager.getInstance(application.getApplicationContext()).getFriendListCheckStatus("FriendSearchViewModel", 1));

        // postValue delivers on the main thread later, so the activity's observers, registered
        // after construction, still receive it. With no friends nothing is posted and
        // mFriendListAll stays null until reflashFriendList runs.
        if (sortFriendList != null && sortFriendList.size() != 0) {
            mFriendListAll.postValue(sortContactList(sortFriendList));
        }
    }

    /**
     * A row matches when its friend's name passes the Hangul matcher or, failing that, its phone
     * number passes the number matcher. Rows whose getMyFriend() is null never match.
     */
    private boolean compareTemp(FriendListAdapter.Item item, String words) {
        if (item.getMyFriend() == null) {
            Log.d(TAG, "compareTemp - NULL");
            return false;
        } else if (item.getMyFriend().getUserName() != null && StringMatchUtil.findHangulMatchedString(item.getMyFriend().getUserName(), words)) {
            return true;
        } else if (item.getMyFriend().getPhoneNumber() != null && StringMatchUtil.findNumberMatchedString(item.getMyFriend().getPhoneNumber(), words)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null or empty key returns the input list itself rather than a copy. Otherwise a new list
     * keeps the matching rows in their original order.
     */
    private List<FriendListAdapter.Item> getSearchObjectTemp(List<FriendListAdapter.Item> listItem, String searchKey) {
        Log.d(TAG, "getSearchObjectTemp() - searchKey: " + searchKey);
        List<FriendListAdapter.Item> resultItem = new ArrayList<>();
        if (TextUtils.isEmpty(searchKey)) {
            Log.d(TAG, "getSearchObjectTemp() - no search!");
            return listItem;
        }

        for (FriendListAdapter.Item item : listItem) {
            if (compareTemp(item, searchKey)) {
                resultItem.add(item);
            }
        }

        Log.d(TAG, "getSearchObjectTemp() - after search!");
        return resultItem;
    }

    /**
     * Only called when mFriendListAll holds a non-empty list. With 3 friends the result is a
     * type-9 header reading the invite string plus " 3", followed by 3 type-14 rows: 4 items. Each
     * contact's phone number is first rewritten from its E.164 value to the national form without
     * hyphens, which is the form the number search then matches.
     */
    public void makeAllItem() {
        Log.d(TAG, "makeAllItem");
        List<FriendListAdapter.Item> items = new ArrayList<>();
        if (mFriendListAll.getValue().size() != 0) {
            String inviteString = getApplication().getApplicationContext().getResources().getString(R.string.main_tab_invite_friend);
            items.add(new FriendListAdapter.Item(9, inviteString + " " + mFriendListAll.getValue().size()));
            for (int i = 0; i < mFriendListAll.getValue().size(); i++) {
                mFriendListAll.getValue().get(i).setPhoneNumber(pm.getNationalNumberRemoveHyphen(mFriendListAll.getValue().get(i).getE164()));
                items.add(new FriendListAdapter.Item(14, mFriendListAll.getValue().get(i)));
            }
            mItemList.setValue(items);
            mItemShowView.setValue(items);
        } else {
            Log.e(TAG, "nothing!!");
        }
    }

    /**
     * Builds type-12 rows into mItemList only; mItemShowView is left unchanged. The method reads
     * mBirthdayFriends, which is never set in this class.
     */
    public void makeBirthdayItem() {
        Log.d(TAG, "makeBirthdayItem");
        List<FriendListAdapter.Item> items = new ArrayList<>();
        if (mBirthdayFriends.getValue().size() != 0) {
            for (int i = 0; i < mBirthdayFriends.getValue().size(); i++) {
                items.add(new FriendListAdapter.Item(12, mBirthdayFriends.getValue().get(i)));
            }
            mItemList.setValue(items);
        } else {
            Log.e(TAG, "nothing!!");
        }
    }

    public void reflashFriendList(Context context) {
        Log.v(TAG, "### reflashFriendList");
        // Clearing and refilling keeps the same list instance, which is also the value
        // mFriendListAll already holds.
        sortFriendList.clear();
        sortFriendList.addAll(ContactsManager.getInstance(context.getApplicationContext()).getFriendListCheckStatus("FriendSearchViewModel", 1));
        // Posted even when the reload is empty, so observers still refresh.
        mFriendListAll.postValue(sortContactList(sortFriendList));
    }

    /**
     * Example: mItemList holds a header and 3 friends (4 items). An empty key returns mItemList
     * itself, so the sizes are equal and the original list is shown. A key matching 2 friends
     * gives 2 ≠ 4, so the view shows a type-10 header reading the invite string plus " 2",
     * followed by those 2 rows.
     */
    public void searchFriends(String searchKey) {
        Log.d(TAG, "searchFriends - " + searchKey);
        mSearchWord.setValue(searchKey);
        if (mItemList.getValue() != null) mItemListTemp.setValue(getSearchObjectTemp(mItemList.getValue(), searchKey));
        List<FriendListAdapter.Item> items = new ArrayList<>();
        if (mItemListTemp.getValue() != null) {
            if (mItemListTemp.getValue().size() != 0) {
                if (mItemListTemp.getValue().size() == mItemList.getValue().size()) {
                    items.addAll(mItemList.getValue());
                } else {
                    String inviteString = getApplication().getApplicationContext().getResources().getString(R.string.main_tab_invite_friend);
                    items.add(new FriendListAdapter.Item(10, inviteString + " " + mItemListTemp.getValue().size()));
                    items.addAll(mItemListTemp.getValue());
                }
            } else {
                Log.e(TAG, "nothing!!");
                // With no matches, an empty key falls back to the full list; any other key
                // publishes an empty list, which the activity shows as the no-result text.
                if (searchKey.isEmpty() || searchKey.equals("")) {
                    items.addAll(mItemList.getValue());
                } else {
                    items.clear();
                }
            }
        }
        mItemShowView.setValue(items);
    }

    /**
     * Sorts the given list in place by user name with a Collator for a Locale built from the
     * country code alone (empty language) and returns the same list.
     */
    public List<ContactObject> sortContactList(List<ContactObject> items) {
        Log.d(TAG, "sortContactList - " + items.toString());
        final String name = PTTUtil.getCountryIso(getApplication().getApplicationContext());
        Log.d(TAG, "sortContactList/locale - " + new Locale("", name));
        Locale locale = new Locale("", name);
        Collator collator = Collator.getInstance(locale);
        Collections.sort(items, new Comparator<ContactObject>() {
            @Override
            public int compare(ContactObject object1, ContactObject object2) {
                return collator.compare(object1.getUserName(), object2.getUserName());
            }
        });
        return items;
    }

}
