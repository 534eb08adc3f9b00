/*
 * Holds the state of a contact invite picker: all non-member contacts with valid mobile numbers,
 * the subset currently shown after a search, and the contacts the user has selected. startMakeView
 * loads and filters contacts on a worker thread and posts one list to both the full and the shown
 * holder; searchFriends then filters the full list by name or phone number into the shown list.
 * The selection lives in the plain tempCheckedList, which each change republishes through
 * mCheckedList, while each contact's own checked flag is kept in step. checkAllList selects or
 * clears all shown contacts with a cap of 20, and each single-contact change clears the check-all
 * flag.
 */
package com.ti2.zzaltok.ui.main.friend.activity.invite;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PhoneNumberManager;
import com.ti2.zzaltok.common.StringMatchUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;

import java.util.ArrayList;
import java.util.List;

public class FriendInvitePhoneViewModelNew extends AndroidViewModel {

    public static final String TAG = "FriendInvitePhoneViewModelNew";

    /**
     * Phone number helper used to validate mobile numbers and to reformat them without hyphens.
     */
    public PhoneNumberManager pm;

    public MutableLiveData<Boolean> mSearchMode = new MutableLiveData<>();

    /**
     * Every loaded contact that passed the phone number check; searches filter from this list.
     */
    public MutableLiveData<List<ContactObject>> mOemAll = new MutableLiveData<>();

    /**
     * The list the screen displays: the full list after loading or an empty search, otherwise the
     * search matches.
     */
    public MutableLiveData<List<ContactObject>> mOemShowView = new MutableLiveData<>();

    /**
     * Last search result; for an empty search word it is the full list itself, not a copy.
     */
    public MutableLiveData<List<ContactObject>> mOemListTemp = new MutableLiveData<>();

    /**
     * Row position of the last contact changed through modifyCheckedListBottomToTop; unset until
     * then.
     */
    public MutableLiveData<Integer> mPosition = new MutableLiveData<>();

    public MutableLiveData<List<ContactObject>> mCheckedList = new MutableLiveData<>();
    /**
     * Backing store for the selection; each publish sets mCheckedList to this same instance, so
     * observers receive one list that keeps changing.
     */
    public List<ContactObject> tempCheckedList = new ArrayList<>();

    /**
     * Receives the shown list from modifyCheckedListTopToBottom after a contact's flag has been
     * updated in it.
     */
    public MutableLiveData<List<ContactObject>> mOemCheckedChangedList = new MutableLiveData<>();

    public MutableLiveData<String> mSearchWord = new MutableLiveData<>();

    public MutableLiveData<Boolean> mCheckAll = new MutableLiveData<>();

    /**
     * Raw non-member list from the contacts manager, replaced on the worker thread at each
     * startMakeView call.
     */
    public List<ContactObject> oemList;

    /**
     * Set by checkAllList; true when the cap had already been reached as the last shown contact
     * was processed.
     */
    public MutableLiveData<Boolean> showToastOverMax = new MutableLiveData<>();

    /**
     * Sets the starting state: check-all and search mode off, no search word, toast flag false.
     * The list holders and mCheckedList are recreated here without values, so their getValue()
     * returns null until first published.
     */
    public FriendInvitePhoneViewModelNew(@NonNull Application application) {
        super(application);

        mOemAll = new MutableLiveData<>();
        mOemShowView = new MutableLiveData<>();
        mOemListTemp = new MutableLiveData<>();

        pm = PhoneNumberManager.getInstance(application.getApplicationContext());

        mCheckAll.setValue(false);

        mSearchMode.setValue(false);
        mSearchWord.setValue(null);

        oemList = new ArrayList<>();

        mCheckedList = new MutableLiveData<>();
        showToastOverMax.setValue(false);

    }

    /**
     * Matches the user name with the Hangul-aware matcher first, then the phone number with the
     * number matcher; a null contact, or one whose name and number are both null, never matches.
     */
    private boolean compare(ContactObject contact, String searchKey) {
        if(contact == null) return false;

        boolean ret = false;

        if(contact.getUserName() != null) {
            ret = StringMatchUtil.findHangulMatchedString(contact.getUserName(), searchKey);
            if(ret) return true;
        }
        if(contact.getPhoneNumber() != null) {
            ret = StringMatchUtil.findNumberMatchedString(contact.getPhoneNumber(), searchKey);
            if(ret) return true;
        }
        return false;
    }

    /**
     * An empty or null key returns the source list itself; otherwise a new list holds the matching
     * contacts in their original order.
     */
    private List<ContactObject> getSearchObject(List<ContactObject> sourceAllList, String searchKey) {
        Log.d(TAG, "getSearchObject() - searchKey: " + searchKey);
        if (TextUtils.isEmpty(searchKey)) {
            Log.d(TAG, "getSearchObject() - no search!");
            return sourceAllList;
        }

        List<ContactObject> result = new ArrayList<>();

        for (ContactObject contactObject : sourceAllList) {
            if (compare(contactObject, searchKey)) {
                result.add(contactObject);
            }
        }
        Log.d(TAG, "getSearchObject/result : " + result.toString());
        Log.d(TAG, "getSearchObject() - after search!");

        return result;
    }

    /**
     * Acts only on the shown list, so during a search the contacts outside the matches keep their
     * state. Selecting appends newly checked contacts to the end of the selection in display
     * order; clearing unchecks every shown contact and removes it from the selection. Example:
     * with 15 selected and 10 unselected contacts shown, the first five are checked to reach 20
     * and the other five stay unchecked. The shown list is republished as a new list of the same
     * contact objects.
     */
    public void checkAllList(boolean isAll) {
        Log.d(TAG, "checkAllList - " + isAll);

        if (mOemShowView.getValue() != null) {
            Log.d(TAG, "all : " + mOemShowView.getValue().toString());

            Log.d(TAG, "size : " + mOemShowView.getValue().size());

            List<ContactObject> myChangedList = new ArrayList<>();

            if (isAll) {
                for (ContactObject contactObject : mOemShowView.getValue()) {

                    // The selection is capped at 20. Once full, each remaining shown contact not
                    // already selected is left unchecked and the toast flag is set. The flag stays false if the cap is
                    // reached exactly on the last contact.
                    if (tempCheckedList.size() >= 20) {
                        Log.e(TAG, "already hundred!!");
                        contactObject.setGroupCheckedMember(tempCheckedList.contains(contactObject));
                        showToastOverMax.setValue(true);

                    } else {
                        contactObject.setGroupCheckedMember(isAll);
                        showToastOverMax.setValue(false);
                    }

                    myChangedList.add(contactObject);
                    if (!tempCheckedList.contains(contactObject) && contactObject.isGroupCheckedMember()) {
                        tempCheckedList.add(tempCheckedList.size(), contactObject);
                    }
                }

                mOemShowView.setValue(myChangedList);

                mCheckedList.setValue(tempCheckedList);

            } else {

                for (ContactObject contactObject : mOemShowView.getValue()) {
                    contactObject.setGroupCheckedMember(isAll);

                    myChangedList.add(contactObject);

                    if (tempCheckedList.contains(contactObject)) {
                        tempCheckedList.remove(contactObject);
                    }
                }

                mOemShowView.setValue(myChangedList);
                mCheckedList.setValue(tempCheckedList);

            }

        } else {
            Log.d(TAG, "error!");
        }
    }

    /**
     * Applies one row's checkbox change: check-all is cleared, the row position is recorded, and
     * the contact is appended to the selection unless already present, or removed when unchecked.
     * Removal goes by ContactObject equality, and removing a contact that is not selected changes
     * nothing.
     */
    public void modifyCheckedListBottomToTop(ContactObject contactObject, boolean isChecked, int position) {
        Log.d(TAG, "modifyGroupList/contact - " + contactObject.toString());
        Log.d(TAG, "modifyGroupList/checked - " + isChecked);
        Log.d(TAG, "modifyGroupList/position - " + position);

        if (mCheckAll.getValue() != null && mCheckAll.getValue()) {
            Log.d(TAG, "modifyCheckedListBottomToTop - false");
            mCheckAll.setValue(false);
        }

        mPosition.setValue(position);

        if (isChecked) {
            if (!tempCheckedList.contains(contactObject)) {
                tempCheckedList.add(tempCheckedList.size(), contactObject);
            }
        } else {
            tempCheckedList.remove(contactObject);
        }
        mCheckedList.setValue(tempCheckedList);

        Log.d(TAG, "modifyCheckedListBottomToTop : "+ mCheckedList.getValue().toString());


    }

    /**
     * Applies a change coming from the selection and mirrors it onto the lists: the first shown
     * contact and the first loaded contact with the same cid get the new checked flag. Expects
     * both the shown and the full list to hold values, since both are read without a null check.
     */
    public void modifyCheckedListTopToBottom(ContactObject contactObject, boolean isChecked) {
        Log.d(TAG, "modifyCheckedListTopToBottom/contact - " + contactObject.getUserName());
        Log.d(TAG, "modifyCheckedListTopToBottom/checked - " + isChecked);

        if (mCheckAll.getValue() != null && mCheckAll.getValue()) {
            Log.d(TAG, "modifyCheckedListTopToBottom - false");
            mCheckAll.setValue(false);
        }

        if (isChecked) {
            tempCheckedList.add(contactObject);
        } else {
            tempCheckedList.remove(contactObject);
        }
        mCheckedList.setValue(tempCheckedList);

        for(int i = 0; i < mOemShowView.getValue().size(); i++) {
            if(contactObject.getCid() == mOemShowView.getValue().get(i).getCid()) {
                Log.d(TAG, "mOemShowView : " + contactObject.getUserName());
                mOemShowView.getValue().get(i).setGroupCheckedMember(isChecked);
                break;
            }
        }

        for(int i = 0; i < mOemAll.getValue().size(); i++) {
            if(contactObject.getCid() == mOemAll.getValue().get(i).getCid()) {
                Log.d(TAG, "mOemAll : " + contactObject.getUserName());
                mOemAll.getValue().get(i).setGroupCheckedMember(isChecked);
                break;
            }
        }


        // Publishes the updated shown list through its own holder; mOemShowView itself is not set
        // again, so its observers are not notified.
        mOemCheckedChangedList.setValue(mOemShowView.getValue());
        Log.d(TAG, "modifyCheckedListTopToBottom/mCheckedList - " + mOemCheckedChangedList.getValue().toString());

    }

    /**
     * Filters the loaded contacts by searchKey and publishes the result as the shown list, using
     * setValue, so it must run on the main thread; the second argument is only logged. If the
     * full-list holder is missing, it is recreated and a reload is started instead of a search.
     */
    public void searchFriends(String searchKey, String f) {
        Log.d(TAG, "searchFriends - " + searchKey + ", f - " + f);

        if (mOemListTemp == null) {
            mOemListTemp = new MutableLiveData<>();
        }

        if (mOemAll == null) {
            mOemAll = new MutableLiveData<>();
            Log.e(TAG, "searchFriends - mOemAll NULL!!");

            startMakeView();

            return;
        }

        mSearchWord.setValue(searchKey);

        if(mOemAll.getValue() != null) {
            mOemListTemp.setValue(getSearchObject(mOemAll.getValue(), searchKey));
        }

        List<ContactObject> searchList = new ArrayList<>();

        // Copies the matches into a new list. With no matches, an empty key falls back to the full
        // list and a non-empty key gives an empty shown list; with an empty key and nothing loaded
        // yet, the method returns without touching the shown list.
        if (mOemListTemp.getValue() != null && mOemListTemp.getValue().size() != 0) {
            for (int i = 0; i < mOemListTemp.getValue().size(); i++) {
                searchList.add(mOemListTemp.getValue().get(i));
            }

        } else {
            Log.e(TAG, "searchFriends/Nothing!!");
            if (TextUtils.isEmpty(searchKey)) {
                if (mOemAll == null || mOemAll.getValue() == null) {
                    ALog.debug(TAG, "mOemAll=[%s] mOemAll.getValue() is null.", mOemAll);
                    return;
                }
                searchList.addAll(mOemAll.getValue());
            } else {
                searchList.clear();
            }

        }

        // Check-all is cleared when more contacts are shown than selected, for example 12 shown
        // with 5 selected; when the selection is at least as large, the flag is left as it is,
        // without checking which contacts the selection holds.
        if (mCheckedList.getValue() != null && searchList.size() > mCheckedList.getValue().size()) {
            mCheckAll.setValue(false);
        }

        mOemShowView.setValue(searchList);
    }

    /**
     * Loads on a new thread, so results are published with postValue. Every contact gets a random
     * default image number, but only those whose E.164 number is non-empty and passes the
     * mobile-number check are kept, with their phone number rewritten in national form without
     * hyphens. The same list instance is posted as both the full and the shown list, so both
     * holders share it until a search replaces the shown list.
     */
    public void startMakeView() {
        Log.d(TAG, "startMakeView");

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ContactObject> myList = new ArrayList<>();

                oemList = new ArrayList<>();

                // A null result from the contacts manager leaves the list empty, and empty lists
                // are then posted.
                if(ContactsManager.getInstance(getApplication().getApplicationContext()).getNotMember() != null) {
                    oemList.addAll(ContactsManager.getInstance(getApplication().getApplicationContext()).getNotMember());
                }

                //1차 분리 : 전화번호 파악
                for (ContactObject oemObject : oemList) {

                    oemObject.setDefaultImageNum(Utils.randomNumber());

                    Log.d(TAG, "startMakeView/E164 - " + oemObject.getE164());

                    if (!TextUtils.isEmpty(oemObject.getE164())) {  //전화번호 있는 애들만!
                        //전화번호 validation
                        boolean isValid = pm.checkValidMobileNumber(oemObject.getE164());

                        if (!isValid) {
                            Log.e(TAG, "No Valid Number! - " + oemObject.getE164());
                            continue;
                        } else {
                            //하이픈 없는 국내 번호 형식
                            oemObject.setPhoneNumber(pm.getNationalNumberRemoveHyphen(oemObject.getE164()));

                            myList.add(oemObject);
                            continue;
                        }
                    }
                }

                mOemAll.postValue(myList);
                mOemShowView.postValue(myList);

            }
        }).start();

    }


}
