/*
 * Keeps the state of a contact picker: a set of selected IUID keys, a set of fixed keys, an
 * ordered list of picked contacts, and the mode, room type and sid values the picker runs with.
 * The two key sets are LongSparseArrays used only for membership, and in mode 10013 the selected
 * count and the exported key array leave out keys that are also fixed. syncSelected prunes keys
 * that ContactsManager no longer resolves, so it should run before counts or key arrays are read.
 */
package com.ti2.zzaltok.ui.contact;

import android.content.Context;
import android.util.LongSparseArray;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.data.ContactObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendPickerHelper {
	private final String TAG = FriendPickerHelper.class.getSimpleName();
	private Context mContext;
	
	private int mMode;
	private int mRoomType;
	private long mSid;

	/**
	 * Both arrays act as sets: put stores an empty string and every membership test only checks
	 * whether get returns non-null.
	 */
	private LongSparseArray<String> mSelectedList;
	private LongSparseArray<String> mFixedList;
	/**
	 * Newest pick first, because putPicked inserts at index 0.
	 */
	private List<ContactObject> mPickedList;
	
	public FriendPickerHelper(Context context) {
		mContext = context;
		mSelectedList = new LongSparseArray<>();
		mFixedList = new LongSparseArray<>();
		mPickedList = new ArrayList<>();
	}

	public int getMode() {
		return mMode;
	}

	public void putSelected(long key, String f) {
		Log.d(TAG, "putSelected() - f: "+f+", key:"+key);
		mSelectedList.put(key,"");
	}

	public boolean putPicked(ContactObject c, String f) {
		Log.d(TAG, "putSelected() - f: "+f+", key:"+c.getIuid());

		// Inserting at the head makes getPickedArray return the latest pick first; nothing stops
		// the same contact from being added twice.
		mPickedList.add(0, c);
		return true;
	}
	public void removeSelected(long key, String f) {
		Log.d(TAG, "removeSelected() - f: "+f+", key:"+key);
		mSelectedList.remove(key);
	}

	public void removePicked(long key, String f) {
		Log.d(TAG, "removePicked() - f: "+f+", key:"+key);

		ContactObject tmp = null;
		// Linear search for the first contact whose IUID equals key; tmp is reset after each miss,
		// so it is non-null after the loop only on a match.
		Iterator<ContactObject> iter = mPickedList.iterator();
		while(iter.hasNext()) {
			tmp = iter.next();
			if(tmp.getIuid() == key) break;
			tmp = null;
		}
		
		// Removing after the loop rather than inside it avoids changing the list while the
		// iterator walks it.
		if(tmp != null) mPickedList.remove(tmp);
	}
	public void clearSelected(String f) {
		Log.d(TAG, "clearSelected() - f: "+f);
		mSelectedList.clear();
	}
	
	public void setMode(int mode) {
		mMode = mode;
	}

	public int getRoomType() {
		return mRoomType;
	}

	public void setRoomType(int roomType) {
		mRoomType = roomType;
	}

	public long getSid() {
		return mSid;
	}

	public void setSid(long sid) {
		mSid = sid;
	}
	
	public boolean isSelected(long key) {
		return (mSelectedList.get(key)!=null);
	}

	// pick one mode impl start
	public boolean isPickOneMode() {
		return mMode == 10014;
	}
	public ContactObject[] getPickedArray() {
		return mPickedList.toArray(new ContactObject[0]);
	}
	// pick one mode impl end

	/**
	 * Drops selected and fixed entries whose IUID no longer resolves to a contact.
	 */
	public void syncSelected(String f) {
		Log.d(TAG, "syncSelected() - f: "+f);
		// Loops over a copy of every selected key, so removing entries inside the loop is fine.
		long[] array = new long[mSelectedList.size()];
		for(int i=0; i<array.length; i++) {
			array[i] = mSelectedList.keyAt(i);
		}
		for(Long key : array) {
			ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(key,false,false);
			Log.d(TAG, "syncSelected() - f: "+f+", selected: "+key + ", UCUser: "+contact);
			// A null lookup marks the key as stale, so it is dropped from both the selected and
			// the fixed sets.
			if(contact==null) {
				removeSelected(key, "syncSelected");
				removeFixed(key, "syncSelected");
			}
		}
	}
	
	public boolean isFixed(long key) {
		return (mFixedList.get(key)!=null);
		}
	
	public void putFixed(long key, String f) {
		Log.d(TAG, "putChecked() - f: "+f+", key:"+key);
		mFixedList.put(key,"");
	}
	
	public void removeFixed(long key, String f) {
		Log.d(TAG, "removeFixed() - f: "+f+", key:"+key);
		mFixedList.remove(key);
	}
	
	public boolean isCheckMode() {
		return (mMode == 10012) || (mMode == 10013);
	}
	
	public int getSelectedCount() {
		int count = 0;
		long select;
		for(int i=0; i<mSelectedList.size(); i++) {
			select = mSelectedList.keyAt(i);
			// In mode 10013 fixed keys do not count: with selected {1,2,3} and fixed {2} this
			// returns 2, and in any other mode 3.
			if(mMode == 10013) {
				if(mFixedList.get(select)==null) {
					count++;
				}
			} else {
				count++;
			}
		}
		Log.d(TAG, "getSelectedCount() - count: "+count);
		return count;
	}
	
	public long[] getSelectedList() {
    	// Applies the same filter as getSelectedCount, so the array length equals that count; keys
    	// come out in ascending order because LongSparseArray keeps its keys sorted.
    	List<Long> selectedList = new ArrayList<Long>();
    	
    	long select;
    	long[] out;
    	for(int i=0; i<mSelectedList.size(); i++) {
    		select = mSelectedList.keyAt(i);
    		if(mMode == 10013) {
    			if(mFixedList.get(select)==null) {
        			selectedList.add(select);
    			}
    		} else {
    			selectedList.add(select);
    		}
    	}

    	out = new long[selectedList.size()];
    	for(int i=0; i<selectedList.size(); i++) {
    		out[i] = selectedList.get(i);
    	}
    	
    	return out;
	}
}
