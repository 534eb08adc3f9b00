/*
 * Keeps favorite contacts and rooms in an in-memory map keyed by type and id, and mirrors every
 * change to the favorites database table. load() reads the table, resolves each row to a live
 * contact or room through ContactsManager or CRoomManager, puts resolved rows in the map and
 * deletes rows that no longer resolve. update() and toogle() handle user changes: they show a
 * toast, go through the private add() or del(), which write both the map and the table, then send
 * a UI event so the favorites tab refreshes. Every map access locks on the map itself, while
 * database writes run outside that lock.
 */
package com.ti2.zzaltok.common;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.FavoritesObject;
import com.ti2.zzaltok.database.TBL_FAVORITES;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Supports local favorites (contact & room & channel)
 */
public class FavoritesManager {

    public static final String TAG = FavoritesManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FavoritesManager sInstance = null;

    private Context mContext = null;

    /**
     * Maps toKey strings such as "2.15" to entries, shared across threads; all reads and writes
     * synchronize on this map.
     */
    private HashMap<String, FavoritesObject> mMap;

    /**
     * Table handle from DatabaseManager; add() and del() write through it after updating the map.
     */
    private TBL_FAVORITES mTblFavorites;

    private FavoritesManager(Context context) {
        mContext = context;

        mTblFavorites = DatabaseManager.getInstance(context).getTblFavorites();
        mMap = new HashMap<String, FavoritesObject>();
    }

    /**
     * Only the context of the very first call is kept, stored as given; contexts passed later are
     * ignored.
     */
    public static FavoritesManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FavoritesManager.class) {
                if (sInstance == null)
                    sInstance = new FavoritesManager(context);
            }
        }
        return sInstance;
    }

    /**
     * Empties only the map and leaves table rows in place, so a later load() can rebuild it.
     */
    public void clear() {
        synchronized(mMap) {
            mMap.clear();
        }
    }

    /**
     * Reuses the entry already stored under the key, so a contact or room attached earlier stays
     * attached. The table write happens after the lock is released and receives createTime
     * unchanged, even when it is 0.
     */
    private FavoritesObject add(int type, long favId, long createTime, Object object, String from) {

        Log.d(TAG, "add() - f: " + from
                + ", type: " + PTTDefine.FAV_TYPE.valueOf(type)
                + ", favId: " + favId
                + ", createTime: " + createTime
        );

        FavoritesObject fav = null;
        String key = toKey(type, favId);

        synchronized (mMap) {
            fav = mMap.get(key);

            if(fav == null) {
                fav = new FavoritesObject(type, favId);
            }

            // Only ContactObject and ChatRoomObject are attached; a null or any other object
            // leaves the entry's attachments as they were.
            if (object instanceof ContactObject) {
                fav.setMember((ContactObject)object);
            }
            else if (object instanceof ChatRoomObject) {
                fav.setRoom((ChatRoomObject)object);
            }
            else if (object instanceof ChatRoomObject) {
                fav.setChannel((ChatRoomObject)object);
            }

            // Zero means no time was supplied, as with the shorter update() overload, so an
            // existing entry keeps its earlier create time.
            if (createTime != 0) {
               fav.setCreateTime(createTime);
            }

            mMap.put(key, fav);
        }

        // save to database
        mTblFavorites.addFav(type, favId, createTime, "add()");
        return fav;
    }

    /**
     * The table row is deleted even when the map holds no entry, so rows that load() cannot
     * resolve, which are never put in the map, still get purged. Returns the removed entry or
     * null.
     */
    private FavoritesObject del(int type, long favId, String from) {

        Log.d(TAG, "del() - f: " + from
                + ", type: " + PTTDefine.FAV_TYPE.valueOf(type)
                + ", favId: " + favId
        );

        String key = toKey(type, favId);
        FavoritesObject fav = null;

        synchronized (mMap) {
            fav = mMap.remove(key);
            if(fav == null) {
                Log.e(TAG, "del() - type: " + PTTDefine.FAV_TYPE.valueOf(type)
                        + ", favId: " + favId + " - not exists!");
            }
        }

        // remove from database
        mTblFavorites.delFav(type, favId, "del()");
        return fav;
    }

    /**
     * Returns the shared map entry itself, not a copy; null when the key is absent.
     */
    public FavoritesObject get(int type, long favId) {

        synchronized (mMap) {
            String key = toKey(type, favId);
            return mMap.get(key);
        }
    }

    /**
     * Derives the type from the object: department members check type 0, known non-department
     * contacts type 1, rooms type 2 by sid. Unknown contacts and any other object return false
     * without a lookup.
     */
    public boolean isFav(Object object) {
        if (object instanceof ContactObject) {

            ContactObject contact = (ContactObject)object;

            if (contact.isMyDepart() == true) {
                // check department member
                return isFav(0, contact.getIuid());
            }
            else if (contact.isUnknown() == false) {
                // check normal member
                return isFav(1, contact.getIuid());
            }
        }
        else if (object instanceof ChatRoomObject) {
            ChatRoomObject room = (ChatRoomObject)object;
            return isFav(2, room.getSid());
        }

        return false;
    }

    public boolean isFav(int type, long favId) {
        FavoritesObject fav = get(type, favId);
        boolean result = (fav != null) ? true : false;
        Log.d(TAG, "isFav() - type: " + PTTDefine.FAV_TYPE.valueOf(type)
                + ", favId: " + favId
                + ", result: " + result);
        return result;
    }

    // load favorites from local db into the map (-1: all types)
    public void load(int favType, String from) {

        Log.d(TAG, "load() - f: " + from
                + ", type: " + PTTDefine.FAV_TYPE.valueOf(favType)
        );

        try {

            // Each row object read from the table becomes the map value itself once its contact or
            // room is attached. favType -1 accepts all rows; e.g. load(2, ...) skips rows of type
            // 0 and 1 before any lookup. Rows of types other than 0, 1 and 2 match no case and are
            // ignored.
            List<FavoritesObject> list = mTblFavorites.getList();
            for (FavoritesObject tbl : list) {

                switch (tbl.getFavType()) {

                    case 0:
                        // check type
                        if (favType != -1 && favType != tbl.getFavType()) {
                            // Inside a switch, continue moves the for loop on to the next row,
                            // skipping this one entirely.
                            continue;
                        }

                        ContactObject member = ContactsManager.getInstance(mContext)
                                .getDepartmentMember(tbl.getFavId());
                        // A member that can't be found is removed through del(), which deletes the
                        // table row and logs "not exists" because the map never held it.
                        if (member != null) {
                            Log.d(TAG, "load/depart - type: " + PTTDefine.FAV_TYPE.valueOf(tbl.getFavType())
                                    + ", " + member.getUserName());
                            tbl.setMember(member);

                            synchronized (mMap) {
                                String key = toKey(tbl);
                                mMap.put(key, tbl);
                            }
                        }
                        else {
                            // delete local account & update db
                            del(tbl.getFavType(), tbl.getFavId(), "load/depart");
                        }
                        break;

                    case 1: {
                        // check type
                        if (favType != -1 && favType != tbl.getFavType()) {
                            continue;
                        }

                        ContactObject contact = ContactsManager.getInstance(mContext)
                                .getFriend(tbl.getFavId(), "load/contact");
                        if (contact != null) {
                            Log.d(TAG, "load() - type: " + PTTDefine.FAV_TYPE.valueOf(tbl.getFavType())
                                    + ", " + contact.getUserName());
                            tbl.setMember(contact);

                            synchronized (mMap) {
                                String key = toKey(tbl);
                                mMap.put(key, tbl);
                            }
                        }
                        else {
                            // delete local account & update db
                            del(tbl.getFavType(), tbl.getFavId(), "load/contact");
                        }
                    } break;

                    case 2: {
                        // check type
                        if (favType != -1 && favType != tbl.getFavType()) {
                            continue;
                        }

                        ChatRoomObject room = CRoomManager.getInstance(mContext)
                                .getRoom(tbl.getFavId());
                        if (room != null) {
                            Log.d(TAG, "load() - type: " + PTTDefine.FAV_TYPE.valueOf(tbl.getFavType())
                                    + ", " + room.getTitle());
                            tbl.setRoom(room);

                            synchronized (mMap) {
                                String key = toKey(tbl);
                                mMap.put(key, tbl);
                            }
                        }
                        else {
                            // delete local room & update db
                            del(tbl.getFavType(), tbl.getFavId(), "load/room");
                        }
                    } break;
                }
            }
        }
        catch (Exception e) {
            // An exception stops the loop at the failing row; entries already put stay in the map.
            e.printStackTrace();
        }

        // show current favorites list
        int count = 1;
        // Logs the whole map sorted by name, covering every type regardless of favType.
        List<FavoritesObject> items = toList();
        for (FavoritesObject obj : items) {
            Log.d(TAG, "load() - fav[" + count + "] " + obj.toString());
            count++;
        }
    }

    /**
     * The dot keeps keys distinct, e.g. (1, 23) gives "1.23" and (12, 3) gives "12.3".
     */
    public static String toKey(int type, long favId) {
        return type + "." + favId;
    }

    public static String toKey(FavoritesObject obj) {
        return toKey(obj.getFavType(), obj.getFavId());
    }

    public List<FavoritesObject> toList() {
        return toList(-1);
    }

    /**
     * Builds a new list under the lock so callers can iterate it without locking; the entries
     * inside are still the shared map objects.
     */
    public List<FavoritesObject> toList(int type) {
        synchronized (mMap) {
            List<FavoritesObject> list = new ArrayList<FavoritesObject>();
            for(FavoritesObject obj : mMap.values()) {
                if (type != -1 && type != obj.getFavType()) {
                    continue;
                }
                list.add(obj);
            }

            // sorting
            SortUtil.sortFavoritesByName(list);
            return list;
        }
    }

    /**
     * Keeps entries whose type equals an element of types, e.g. {0, 1} returns department and
     * normal members but no rooms; an empty array gives an empty list.
     */
    public List<FavoritesObject> toList(int types[]) {
        synchronized (mMap) {
            List<FavoritesObject> list = new ArrayList<FavoritesObject>();
            for(FavoritesObject obj : mMap.values()) {
                for (int i = 0; i < types.length; i++) {
                    if (types[i] != obj.getFavType()) {
                        continue;
                    }
                    list.add(obj);
                }
            }

            // sorting
            SortUtil.sortFavoritesByName(list);
            return list;
        }
    }

    /**
     * Passes createTime 0, so add() keeps any create time already stored for the entry.
     */
    public void update(int type, long favId, int favorites, Object object, String from) {
        update(type, favId, favorites, 0L, object, from);
    }

    /**
     * update "mMap" & "tbl_favorites"
     */
    public void update(int type, long favId, int favorites, long create, Object object, String from) {
        // favorites 1 adds; every other value, including 0, deletes. A toast is shown before the
        // change, and the refresh event is sent in both cases.
        Log.d(TAG, "update() - f: " + from
                        + ", type: " + PTTDefine.FAV_TYPE.valueOf(type)
                        + ", favId: " + favId
                        + ", favorites: " + favorites
                        + ", createTime: " + create
        );

        // update favorites
        if(favorites == 1) {
            PopupManager.getInstance(mContext).showToast(R.string.item_add_favorites);

            // add object & create time
            add(type, favId, create, object, from);
        }
        else {
            PopupManager.getInstance(mContext).showToast(R.string.item_remove_favorites);

            // delete object
            del(type, favId, from);
        }

        // request update Favorites TAB
        PTTIntent.sendUITouchEvent(mContext, 8014, TAG + "/update");
    }

    /**
     * Flips the state by checking the map: absent leads to add, present to delete. Contacts are
     * keyed by getIuid with no create time; rooms are keyed by getSid and stamped with the current
     * time. The type comes from the caller rather than being derived as in isFav(Object), and
     * other objects do nothing.
     */
    public void toogle(int type, Object object, String from) {

        Log.d(TAG, "toogle() - f: " + from
                        + ", type: " + PTTDefine.FAV_TYPE.valueOf(type)
        );

        if (object instanceof ContactObject) {
            ContactObject contact = (ContactObject)object;
            FavoritesObject fav = get(type, contact.getIuid());
            update(type, contact.getIuid(), (fav == null) ? 1 : 0, contact, from);
        }
        else if (object instanceof ChatRoomObject) {
            ChatRoomObject room = (ChatRoomObject)object;
            FavoritesObject fav = get(type, room.getSid());
            update(type, room.getSid(), (fav == null) ? 1 : 0, System.currentTimeMillis(), room, from);
        }
    }
}
