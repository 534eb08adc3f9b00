/*
 * Holds the friend list state for ManageFriendDetailActivity: makeView loads contacts of one
 * status from ContactsManager into mAllList, makeAllItem turns them into adapter items, and
 * searchFriends filters the same contacts by name and republishes them behind a count header. Both
 * paths write mAllItemList, which the activity observes, so whichever call ran last decides what
 * the list shows. The activity reads and writes these LiveData fields directly.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.StringMatchUtil;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;

import java.util.ArrayList;
import java.util.List;

/////////////////////////////////////////////////////////////////
// ManageFriendDetailViewModel
public class ManageFriendDetailViewModel extends AndroidViewModel {

    public static final String TAG = ManageFriendDetailViewModel.class.getSimpleName();

    /**
     * Public so the activity can observe and set them; mAllListTemp keeps the last search result.
     */
    public MutableLiveData<Boolean> mSearchMode;
    public MutableLiveData<String> mSearchWord;
    public MutableLiveData<List<ContactObject>> mAllList;
    public MutableLiveData<List<FriendListAdapter.Item>> mAllItemList;
    public MutableLiveData<List<ContactObject>> mAllListTemp;

    public ManageFriendDetailViewModel(@NonNull Application application) {
        super(application);

        mSearchMode = new MutableLiveData<>();
        mSearchWord = new MutableLiveData<String>();
        // The search word starts null, so the adapter receives null until the first keystroke.
        mSearchMode.setValue(false);
        mSearchWord.setValue(null);
        mAllList = new MutableLiveData<>();
        mAllItemList = new MutableLiveData<>();
        mAllListTemp = new MutableLiveData<>();
    }

    //////////////////////////////////////////////////
    // function

    public void makeView(final int typeOfView) {
        Log.d(TAG, "makeView/typeOfView - " + typeOfView);
        // Each activity type maps to one status code for ContactsManager; any other type posts
        // nothing and mAllList keeps its old value.
        switch (typeOfView) {
            case ManageFriendDetailActivity.HIDE:  //숨김목록친구 리스트
                // postValue delivers later on the main thread, so getValue does not return the new
                // list right after this call.
                mAllList.postValue(ContactsManager.getInstance(getApplication().getApplicationContext()).getFriendListCheckStatus("ManageFriendDetailViewModel/makeView", 2));
                break;

            case ManageFriendDetailActivity.BLOCK:  //차단목록친구 리스트
                mAllList.postValue(ContactsManager.getInstance(getApplication().getApplicationContext()).getFriendListCheckStatus("ManageFriendDetailViewModel/makeView", 3));
                break;

            case ManageFriendDetailActivity.DELETE:
                mAllList.postValue(ContactsManager.getInstance(getApplication().getApplicationContext()).getFriendListCheckStatus("ManageFriendDetailViewModel/makeView", 4));
                break;

        }
    }

    public void makeAllItem() {
        Log.d(TAG, "makeAllItem");
        List<FriendListAdapter.Item> mItems = new ArrayList<>();

        // Assumes mAllList already holds a value; the activity calls this only from the mAllList
        // observer after checking the list is non-empty.
        if (mAllList.getValue().size() != 0) {
            for (int i = 0; i < mAllList.getValue().size(); i++) {
                // Each contact becomes an item of view type 11 in list order; nothing is published
                // for an empty list.
                mItems.add(new FriendListAdapter.Item(11, mAllList.getValue().get(i)));
                Log.d(TAG, "makeAllItem/ManageFriendDetailViewModel : " + mAllList.getValue().get(i).isGroupCheckedMember());
            }

            mAllItemList.setValue(mItems);
        }
        else{
            Log.e(TAG, "nothing!!");
        }
    }

    public void searchFriends(String searchKey) {
        Log.d(TAG, "searchFriends - " + searchKey);
        // Stored first so the activity can pass the word to setDataForSearch when mAllItemList
        // changes.
        mSearchWord.setValue(searchKey);

        // Before any contacts are loaded mAllListTemp is left alone, so an earlier result or null
        // remains.
        if (mAllList.getValue() != null) {
            mAllListTemp.setValue(getSearchObject(mAllList.getValue(), searchKey));
        }

        List<FriendListAdapter.Item> mItems = new ArrayList<>();

        if (mAllListTemp.getValue() != null && mAllListTemp.getValue().size() != 0) {
            // A header item of type 2 leads the list, e.g. three matches give the label string
            // followed by " 3", then one type 1 item per matching contact.
            mItems.add(new FriendListAdapter.Item(2,
                    getApplication().getApplicationContext().getResources().getString(R.string.main_tab_invite_friend)+
                            " "+
                            mAllListTemp.getValue().size()
                    ));

            for (int i = 0; i < mAllListTemp.getValue().size(); i++) {
                mItems.add(new FriendListAdapter.Item(1, mAllListTemp.getValue().get(i)));
            }

            mAllItemList.setValue(mItems);
        }
        else{
            Log.e(TAG, "nothing!!");
        }
        // Publishes again; when nothing matched this is an empty list, which makes the activity
        // show its no-result text.
        mAllItemList.setValue(mItems);
    }
    //////////////////////////////////////////////////
    // 검색 함수들

    private boolean compare(final ContactObject contactObject, final String searchKey) {
        // Null entries never match; the user name is tried first, then the contact name, each with
        // StringMatchUtil.findHangulMatchedString.
        if (contactObject == null) {
            return false;
        }

        if (StringMatchUtil.findHangulMatchedString(contactObject.getUserName(), searchKey)) {
            return true;
        } else if (StringMatchUtil.findHangulMatchedString(contactObject.getContactName(), searchKey)) {
            return true;
        } else {
            return false;
        }
    }

    private List<ContactObject> getSearchObject(List<ContactObject> filteredList, String searchKey) {
        Log.d(TAG, "getSearchObject() - searchKey: " + searchKey);

        // A null or empty key returns the given list itself, not a copy, so an empty search shows
        // every contact.
        if (TextUtils.isEmpty(searchKey)) {
            Log.d(TAG, "getSearchObject() - no search!");
            return filteredList;
        }

        // Matches are collected into a new list in input order.
        List<ContactObject> result = new ArrayList<>();
        for (ContactObject contactObject : filteredList) {
            if (compare(contactObject, searchKey)) {
                result.add(contactObject);
            }
        }
        Log.d(TAG, "getSearchObject/result : " + result.toString());
        Log.d(TAG, "getSearchObject() - after search!");

        return result;
    }


}
