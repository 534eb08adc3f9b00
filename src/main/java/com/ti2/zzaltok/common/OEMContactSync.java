/*
 * Keeps the app's local contact table in step with the phone's contact rows by way of a server
 * round trip, and caches friends and unknowns in memory keyed by iuid. The public sync(boolean,
 * Listener) admits one run per 60-second window and then hands one of four strategies to
 * Utils.runNew, chosen by the auto-add setting and the init flag. Each strategy reads the phone
 * rows with loadOEM, diffs them against local rows by E.164 hash into upload records, and calls
 * deployToServer. On a good response, deployToLocalDB writes the result into TBL_CONTACT and
 * reloads mFriendList. onComplete then clears the run window and notifies the listener.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.LongSparseArray;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.database.TBL_CONTACT;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsOemListElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OEMContactSync {
    public static final String TAG = "ContactsManager";

    /**
     * Phone data URI used both for the loadOEM query and for the content observer, so any change
     * that reaches the observer is a change to the rows this class reads.
     */
    public static Uri DATA_KINDS_PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    public static final String COLULM_OEM_CONTACT_ID = ContactsContract.Data.CONTACT_ID;

    public static final String COLULM_OEM_DATA_ID = ContactsContract.Data._ID;
    public static final String COLULM_OEM_DISPLAY_NAME = ContactsContract.Data.DISPLAY_NAME;
    public static final String COLULM_OEM_PHONE_NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;
    public static final String COLULM_OEM_PHOTO_URI = ContactsContract.CommonDataKinds.Phone.PHOTO_URI;
    public static final String COLULM_OEM_PHOTO_THUMBNAIL_URI = ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI;
    /**
     * Raw column read into ContactObject.setVersion; the diff in sync and syncNotAuto treats any
     * mismatch with the stored version as a modified contact.
     */
    public static final String COLULM_OEM_VERSION = "version";

    private static volatile OEMContactSync sInstance = null;

    /**
     * Timestamp of the previous ___DEBUG_ELAPSED___ call; it starts at 0, so the first logged
     * delta is the full epoch time.
     */
    private long mPrevTime = 0;
    /**
     * Start time of the running sync, or 0 when none is running; read and written under this
     * object's lock by sync and onComplete.
     */
    private long mStartTime = 0;

    public interface Listener {
        public void onComplete(int result);
    }

    private Context mContext;

    /**
     * Friend cache keyed by iuid; every access except clear locks on the array object itself, not
     * on this instance.
     */
    private LongSparseArray<ContactObject> mFriendList;
    /**
     * Unknown-contact cache keyed by iuid, locked the same way on its own array.
     */
    private LongSparseArray<ContactObject> mUnknownList;

    public OEMContactSync(Context context) {
        mContext = context;
        mFriendList = new LongSparseArray<ContactObject>();
        mUnknownList = new LongSparseArray<ContactObject>();
    }

    /**
     * Logs milliseconds since the previous call and moves the mark, so begin/end pairs in the sync
     * paths time each stage.
     */
    public void ___DEBUG_ELAPSED___(String tag) {
        long currTime = System.currentTimeMillis();
        long elapsed = currTime - mPrevTime;
        mPrevTime = currTime;
        Log.d(TAG, "debugElapsed() - action: " + tag + ", elapsed: " + elapsed);
    }

    /**
     * put replaces any cached friend that has the same iuid, so adding twice keeps only the latest
     * object.
     */
    public void addFriend(ContactObject c, String f) {
        Log.d(TAG, "addFriend() - f: " + f + ", friend: " + c.toDebug());
        synchronized (mFriendList) {
            mFriendList.put(c.getIuid(), c);
        }
    }

    /**
     * Empties both in-memory caches without taking their locks; the database is not touched.
     */
    public void clear() {
        if (mFriendList != null) {
            mFriendList.clear();
        }
        if (mUnknownList != null) {
            mUnknownList.clear();
        }
    }

    /**
     * Logs each contact with a 1-based position after the f label; a null list logs a warning
     * only.
     */
    public void displayFriendList(String f, List<ContactObject> contacts) {
        if (contacts == null) {
            Log.w(TAG, "list is NULL!!!");
            return;
        }

        int i = 1;
        for (ContactObject c : contacts) {
            Log.d(TAG, "[" + f + "][" + i++ + "] " + c.toDebug());
        }
    }

    /**
     * Returns null when no friend with that iuid is cached.
     */
    public ContactObject getFriend(long iuid, String f) {
        Log.d(TAG, "getFriend() - f: " + f + ", iuid: " + iuid);
        synchronized (mFriendList) {
            return mFriendList.get(iuid);
        }
    }

    /**
     * Copies the cached values into a new list under the lock, so callers can iterate without
     * holding it; order follows LongSparseArray's ascending iuid keys.
     */
    public List<ContactObject> getFriendList(String f) {
        Log.d(TAG, "getFriendList() - f: " + f);
        List<ContactObject> list = new ArrayList<ContactObject>();
        synchronized (mFriendList) {
            for (int i = 0; i < mFriendList.size(); i++) {
                ContactObject c = mFriendList.valueAt(i);
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Keeps only friends whose status is 1 and whose target profile equals index.
     */
    public List<ContactObject> getFriendListCheckIndex(String f, int index) {
        Log.d(TAG, "getFriendListCheckIndex() - f: " + f + ", index - " + index);
        List<ContactObject> list = new ArrayList<ContactObject>();
        synchronized (mFriendList) {
            for (int i = 0; i < mFriendList.size(); i++) {
                ContactObject c = mFriendList.valueAt(i);
                if(c.getStatus() == 1 && c.getTargetProfile() == index){
                    list.add(c);
                }
            }
        }
        return list;
    }


    /**
     * Exact integer match on join date; no range comparison is made.
     */
    public List<ContactObject> getFriendListCheckJoinDate(String f, int joinDate) {
        Log.d(TAG, "getFriendListCheckStatus() - f: " + f + ", joinDate - " + joinDate);
        List<ContactObject> list = new ArrayList<ContactObject>();
        synchronized (mFriendList) {
            for (int i = 0; i < mFriendList.size(); i++) {
                ContactObject c = mFriendList.valueAt(i);
                if(c.getJoinDate() == joinDate){
                    list.add(c);
                }
            }
        }
        return list;
    }

    /**
     * Exact match on status; the other filters work the same way.
     */
    public List<ContactObject> getFriendListCheckStatus(String f, int status) {
        Log.d(TAG, "getFriendListCheckStatus() - f: " + f + ", status - " + status);
        List<ContactObject> list = new ArrayList<ContactObject>();
        synchronized (mFriendList) {
            for (int i = 0; i < mFriendList.size(); i++) {
                ContactObject c = mFriendList.valueAt(i);
                if(c.getStatus() == status){
                    list.add(c);
                }
            }
        }
        return list;
    }

    /**
     * Each friend is added and then removed again if its iuid is in the given list, so the result
     * is every cached friend not named there; iuid must not be null.
     */
    public List<ContactObject> getFriendNotAll(String f, List<Long> iuid) {
        Log.d(TAG, "getFriendNotAll() - f: " + f);
        List<ContactObject> list = new ArrayList<ContactObject>();
        synchronized (mFriendList) {
            for (int i = 0; i < mFriendList.size(); i++) {
                ContactObject c = mFriendList.valueAt(i);
                list.add(c);
                if(iuid.contains(c.getIuid()))
                {
                    list.remove(c);
                }
            }
        }
        return list;
    }

    /**
     * Returns null when no unknown with that iuid is cached.
     */
    public ContactObject getUnknown(long iuid, String f) {
        Log.d(TAG, "getUnknown() - f: " + f + ", iuid: " + iuid);
        synchronized (mUnknownList) {
            return mUnknownList.get(iuid);
        }
    }

    /**
     * Rebuilds the friend cache from the database; clearing first means rows deleted from the
     * table also leave the cache, and a null result leaves it empty. Favorites are reloaded
     * afterwards so they see the new cache.
     */
    public synchronized void loadFriends() {
        List<ContactObject> result = DatabaseManager.getInstance(mContext).getTblNContact().getFriendList(false, true);
        synchronized (mFriendList) {
            mFriendList.clear();
            if (result != null) {
                for (ContactObject contact : result) {
                    Log.d(TAG, "contact: " + contact.toDebug());
                    mFriendList.put(contact.getIuid(), contact);
                }
            }
        }
        displayFriendList("loadFriends", result);
        FavoritesManager.getInstance(mContext).load(1, "loadFriends");
    }

    /**
     * getColumnIndex gives -1 for a column the cursor lacks, which is why loadOEM checks each
     * index against -1 before reading.
     */
    private INDEX cursorToIndex(Cursor cursor) {
        INDEX index = new INDEX();

        index.CID = cursor.getColumnIndex(COLULM_OEM_CONTACT_ID);
        index.DID = cursor.getColumnIndex(COLULM_OEM_DATA_ID);
        index.DISPLAY_NAME = cursor.getColumnIndex(COLULM_OEM_DISPLAY_NAME);
        index.PHONE_NUMBER = cursor.getColumnIndex(COLULM_OEM_PHONE_NUMBER);
        index.PHOTO_URI = cursor.getColumnIndex(COLULM_OEM_PHOTO_URI);
        index.PHOTO_THUMBNAIL_URI = cursor.getColumnIndex(COLULM_OEM_PHOTO_THUMBNAIL_URI);
        index.VERSION = cursor.getColumnIndex(COLULM_OEM_VERSION);

        return index;
    }

    /**
     * Applies a sync to TBL_CONTACT after the server replied. res may be null, in which case
     * settings and the server sync list are skipped. With bInit the table is truncated and only
     * addList is inserted; otherwise rows are deleted, then updated, then inserted, in that order.
     */
    private void deployToLocalDB(boolean bInit, List<ContactObject> addList, List<ContactObject> modList, List<ContactObject> delList, JSScsOemListElement res) {
        displayFriendList("addList", addList);
        if (res != null) {
            Log.d(TAG, "deployToLocalDB/jsonRes/getRecomFriend - " + res.getRecomFriend() + ", mainProfile - " + res.getMainProfile());
            PTTSettings.getInstance(mContext).setRecommendFriend(res.getRecomFriend());
            PTTSettings.getInstance(mContext).setMainProfileIndex(res.getMainProfile());
        }

        // Lookup of display names by E.164 hash; modList entries are put after addList, so on a
        // shared hash the modified entry wins.
        HashMap<String, ContactObject> maps = new HashMap<String, ContactObject>();
        if (addList != null) {
            for (ContactObject cc : addList) {
                maps.put(cc.getE164Hash(), cc);
            }
        }

        if (modList != null) {
            for (ContactObject cc : modList) {
                maps.put(cc.getE164Hash(), cc);
            }
        }

        TBL_CONTACT dbContacts = DatabaseManager.getInstance(mContext).getTblNContact();

        // The init callers pass null for modList and delList, so skipping them after a truncate
        // drops nothing they supplied.
        if (bInit) {
            dbContacts.truncate();
        } else {
            if (delList != null && delList.size() != 0) {
                for (ContactObject c : delList) {
                    Log.d(TAG, "delList: " + c.toDebug());
                }
                dbContacts.deleteForSync(delList);
            }

            if (modList != null && modList.size() != 0) {
                for (ContactObject c : modList) {
                    Log.d(TAG, "modList: " + c.toDebug());
                }
                dbContacts.updateForSync(modList);
            }
        }

        if (addList != null && addList.size() != 0) {
            for (ContactObject c : addList) {
                Log.d(TAG, "addList: " + c.toDebug());
            }
            dbContacts.insertForSync(addList);
        }

        List<ContactObject> syncList = new ArrayList<ContactObject>();
        // The server's own list of contacts to update; each is rebuilt as a ContactObject and,
        // when its hash matches an add or mod entry, given that entry's device display name so the
        // server's value does not overwrite it.
        List<JSScsContactValue> resSyncList = (res != null) ? res.getSyncList() : null;
        if (resSyncList != null && resSyncList.size() != 0) {
            for (JSScsContactValue el : resSyncList) {
                ContactObject c = new ContactObject(el);
                // Example: the server returns hash H and addList holds H with the phone's display
                // name; the update at 266 writes that name rather than the one from the response.
                ContactObject old = maps.get(c.getE164Hash());
                if(old != null){
                    c.setContactName(old.getContactName());
                }
                syncList.add(c);
                Log.d(TAG, "syncList: " + c.toDebug());
            }
            dbContacts.updateForSync(syncList);
        }

        Log.d(TAG, "deployToLocalDB() - initFlag: " + bInit + ", addList: " + ((addList != null) ? addList.size() : null) + ", modList: " + ((modList != null) ? modList.size() : null) + ", delList: " + ((delList != null) ? delList.size() : null) + ", syncList: " + ((resSyncList != null) ? resSyncList.size() : null));

        // getFriendList still returns the cache from before the reload at 276, so names and target
        // indexes are restored for the friends known before this sync.
        for (ContactObject c : getFriendList("deployToLocalDB")) {
            dbContacts.restoreModifiedName(c, "deployToLocalDB");
            dbContacts.restoreTargetIndex(c, "deployToLocalDB");
        }

        // Reloading after every table write makes mFriendList and favorites reflect the new rows.
        loadFriends();

        PTTIntent.sendUITouchEvent(mContext, 8011, "deployToLocalDB");
    }

    /**
     * Sends the upload records to the server, with mode 1 when there is anything to send and mode
     * 2 when the list is empty; both callbacks behave the same. syncList must not be null. On
     * failure nothing is written locally and the result is 1.
     */
    private void deployToServer(final boolean initFlag, final List<ContactObject> addList, final List<ContactObject> modList, final List<ContactObject> delList, List<JSScsContactValue> syncList, final Listener listener) {
        if (syncList.size() != 0) {
            ProvisionManager.getInstance(mContext).oemListSync(1, syncList, new ProvisionManager.Listener() {
                @Override
                public void onResponse(HttpResponse response) {
                    ___DEBUG_ELAPSED___("deployToServer(0)/done");
                    if (response.isFAIL()) {
                        onComplete(1, "uploadToServer() failed!", listener);
                        return;
                    }

                    // getObject may yield null; deployToLocalDB then applies only the local lists.
                    deployToLocalDB(initFlag, addList, modList, delList, (JSScsOemListElement)response.getObject());
                    ___DEBUG_ELAPSED___("deployToLocalDB(1)/done");
                    // The changed flag set by the content observer is cleared only after the local
                    // table was written, so a failed upload leaves it set.
                    PTTSettings.getInstance(mContext).setOEMContactsChanged(false);
                    onComplete(0, "success!", listener);
                }
            });
        } else {
            ProvisionManager.getInstance(mContext).oemListSync(2, syncList, new ProvisionManager.Listener() {
                @Override
                public void onResponse(HttpResponse response) {
                    ___DEBUG_ELAPSED___("deployToServer(0)/done");
                    if (response.isFAIL()) {
                        onComplete(1, "uploadToServer() failed!", listener);
                        return;
                    }

                    deployToLocalDB(initFlag, addList, modList, delList, (JSScsOemListElement)response.getObject());
                    ___DEBUG_ELAPSED___("deployToLocalDB(1)/done");
                    PTTSettings.getInstance(mContext).setOEMContactsChanged(false);
                    onComplete(0, "success!", listener);
                }
            });
        }
    }

    /**
     * Reads every phone data row sorted by display name with localized collation and builds one
     * ContactObject per distinct E.164 number. Rows with no number, no E.164 conversion, or the
     * device's own number are dropped; for duplicates the first row in name order is kept. An
     * empty or null cursor gives an empty list; any exception gives null, which every caller
     * treats as failure.
     */
    public List<ContactObject> loadOEM() {
        Log.d(TAG, "loadOEM()");
        String[] projection = new String[] {
                COLULM_OEM_CONTACT_ID,
                COLULM_OEM_DATA_ID,
                COLULM_OEM_DISPLAY_NAME,
                COLULM_OEM_PHONE_NUMBER,
                COLULM_OEM_PHOTO_URI,
                COLULM_OEM_PHOTO_THUMBNAIL_URI,
                COLULM_OEM_VERSION
        };

        Cursor cursor = null;
        try {
            // Any exception here, including from resolving the device's own number, ends in the
            // catch and the null return.
            String myE164 = PTTUtil.getLocalPhoneNo(mContext).getE164Number();
            List<ContactObject> contacts = new ArrayList<ContactObject>();
            HashMap<String, ContactObject> maps = new HashMap<String, ContactObject>();

            cursor = mContext.getContentResolver().query(DATA_KINDS_PHONE, projection, null, null, OEMContactSync.COLULM_OEM_DISPLAY_NAME + " COLLATE LOCALIZED ASC");

            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    Log.d(TAG, "loadOEMContacts() - count is zero.");
                } else {
                    if (cursor.moveToFirst()) {
                        INDEX index = cursorToIndex(cursor);
                        do {
                            String e164;
                            // Name and contact name both start as the display name; the sync paths
                            // later compare and copy them separately.
                            ContactObject c = new ContactObject();

                            if (index.CID != -1) {
                                c.setCid(cursor.getInt(index.CID));
                            }

                            if (index.DISPLAY_NAME != -1) {
                                c.setName(cursor.getString(index.DISPLAY_NAME));
                                c.setContactName(cursor.getString(index.DISPLAY_NAME));
                            }

                            if (index.VERSION != -1) {
                                c.setVersion(cursor.getInt(index.VERSION));
                            }

                            e164 = null;
                            if (index.PHONE_NUMBER != -1) {
                                c.setPhoneNumber(cursor.getString(index.PHONE_NUMBER));
                            }
                            // The hash is taken of the E.164 form, so two spellings of one number
                            // yield the same key used by every diff.
                            if (c.getPhoneNumber() != null) {
                                PhoneNumberManager pm = PhoneNumberManager.getInstance(mContext);
                                String rawNumber = c.getPhoneNumber();
                                e164 = pm.getE164Number(rawNumber, null);
                                c.setE164(e164);
                                c.setE164Hash(PTTUtil.md5Hex(e164));
                            }

                            // If myE164 is null, equals is false for every number and no row is
                            // excluded as the device's own.
                            if (e164 != null && e164.equals(myE164) == false) {
                                // Dedupes on the E.164 string itself; example: rows named A and B
                                // share one number, A sorts first, so only A is returned.
                                if (maps.get(e164) == null) {
                                    maps.put(e164, c);
                                    contacts.add(c);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                    // The dedupe map only lives for this call.
                    maps.clear();
                }
                try {
                    cursor.close();
                } catch (Exception e) {
                }
                // Nulling after close keeps the finally block from closing the cursor again.
                cursor = null;
            }
            return contacts;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
                cursor = null;
            }
        }
        // Reached only after an exception.
        return null;
    }

    /**
     * Every row of the contact table, friend or not; the diff paths need all of them to find
     * deletions.
     */
    public List<ContactObject> loadLOCAL() {
        Log.d(TAG, "loadLOCAL()");
        return DatabaseManager.getInstance(mContext).getTblNContact().select(null, null, null, null, null);
    }

    public List<ContactObject> loadOnlyFriend() {
        Log.d(TAG, "loadOnlyFriend()");
        // Only rows whose friend_type is not -1; used by the non-auto init path.
        return DatabaseManager.getInstance(mContext).getTblNContact().select(null, "friend_type != -1 ", null, null, null);
    }

    /**
     * Same rebuild as loadFriends but for the unknown table, without a favorites reload.
     */
    public synchronized void loadUnknowns() {
        List<ContactObject> result = DatabaseManager.getInstance(mContext).getTblUnknown().getUnknowns();
        synchronized (mUnknownList) {
            mUnknownList.clear();
            if (result != null) {
                for (ContactObject contact : result) {
                    Log.d(TAG, "loadUnknowns: " + contact.toDebug());
                    mUnknownList.put(contact.getIuid(), contact);
                }
            }
        }
        displayFriendList("loadUnknowns", result);
    }

    /**
     * Result 0 is success, 1 failure and 2 a rejected duplicate call. Result 2 leaves mStartTime
     * alone so the running sync keeps its window; the others reset it to 0 so the next call runs
     * at once. Every result, including 2, stores the current time as the last sync time.
     */
    public void onComplete(int result, String msg, Listener listener) {
        long current = System.currentTimeMillis();
        long elapsed = current - mStartTime;
        if (result != 2) {
            synchronized (this) {
                mStartTime = 0;
            }
        }
        PTTSettings.getInstance(mContext).setLastSyncTime(current);
        Log.w(TAG, "onComplete() - result: " + result + ", why: " + msg + ", startTime: " + mStartTime + ", elapsed: " + elapsed);
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    public void putUnknown(ContactObject c, String f) {
        Log.d(TAG, "putUnknown() - f: " + f + ", contact: " + c.toDebug());
        synchronized (mUnknownList) {
            mUnknownList.put(c.getIuid(), c);
        }
    }

    /**
     * Set once the observer is registered, so repeated calls do not register a second observer.
     */
    public boolean mRegistered = false;
    public void registerContentObserver() {
        if (mRegistered) {
            Log.d(TAG, "registerContentObserver() - Already registered!");
            return;
        }

        // false for descendants means only notifications on this exact URI reach the observer.
        mContext.getContentResolver().registerContentObserver(
                                        DATA_KINDS_PHONE, false, new ContactsContentObserver());
        mRegistered = true;
    }

    public void removeFriend(long iuid, String f) {
        Log.d(TAG, "removeFriend() - f: " + f + ", iuid: " + iuid);
        synchronized (mFriendList) {
            mFriendList.remove(iuid);
        }
    }

    /**
     * The window check and mStartTime update happen under this instance's lock, so two callers
     * cannot both start. Example: a run starts at T; a call at T+30 s before completion is
     * rejected with 2, a call at T+61 s proceeds even if the first has not finished. The strategy
     * itself runs inside the Runnable given to Utils.runNew.
     */
    public synchronized void sync(boolean fromApp, final Listener listener) {

        Log.d(TAG, "sync() - initFlag: " + fromApp);

        long currentTime = System.currentTimeMillis();
        if ((currentTime - mStartTime) > 60*1000) {
            mStartTime = currentTime;
        } else {
            Log.d(TAG, "sync() - sync is running!!");
            onComplete(2, "Already Running!", listener);
            return;
        }

        final boolean initFlag = fromApp;
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                // Auto-add off with the init flag goes to syncNotAutoAfterInit, off without it to
                // syncNotAuto, on with it to syncAfterInit, and on without it to the full diff.
                if (!PTTSettings.getInstance(mContext).getFriendAddInAuto()) {
                    if(initFlag) {
                        syncNotAutoAfterInit(listener);
                    } else {
                        syncNotAuto(listener);
                    }
                } else if(initFlag) {
                    syncAfterInit(listener);
                } else {
                    sync(listener);
                }
            }
        });
    }

    /**
     * Full diff keyed by E.164 hash. Example: phone hashes {A,B}, local {B,C}, and B's version
     * changed: A goes to addList with code 1, B to modList with code 2, C to delList with code 3,
     * giving three upload records.
     */
    private void sync(Listener listener) {
        Log.d(TAG, "sync()");
        List<ContactObject> oemList, localList;
        List<ContactObject> addList, delList, modList;
        HashMap<String, ContactObject> oemMaps, localMaps;

        List<JSScsContactValue> uploadList;

        addList = new ArrayList();
        delList = new ArrayList();
        modList = new ArrayList();
        oemMaps = new HashMap();
        localMaps = new HashMap();
        uploadList = new ArrayList();

        ___DEBUG_ELAPSED___("sync/start");

        ___DEBUG_ELAPSED___("loadOEM/begin");
        if ((oemList = loadOEM()) == null) {
            onComplete(1, "loadOEM() failed!", listener);
            return;
        }

        for (ContactObject c: oemList) {
            oemMaps.put(c.getE164Hash(), c);
        }
        ___DEBUG_ELAPSED___("loadOEM/end");

        ___DEBUG_ELAPSED___("loadLOCAL/begin");
        if ((localList = loadLOCAL()) == null) {
            onComplete(1, "loadLOCAL() failed!", listener);
            return;
        }

        for (ContactObject c: localList) {
            localMaps.put(c.getE164Hash(), c);
        }
        ___DEBUG_ELAPSED___("loadLOCAL/end");

        ___DEBUG_ELAPSED___("addList/begin");
        for (ContactObject src: oemList) {
            // A hash missing from the local table means a new phone contact.
            ContactObject dst = localMaps.get(src.getE164Hash());
            if (dst == null) {
                addList.add(src);
                uploadList.add(new JSScsContactValue(src.getCid(), 1, src.getE164(), src.getName()));
            } else {
                // Equal versions mean nothing is sent for that contact; a different version copies
                // the phone values into the local object in place before it is queued.
                if (dst.getVersion() != src.getVersion()) {
                    dst.setName(src.getName());
                    dst.setContactName(src.getContactName());
                    dst.setPhoneNumber(src.getPhoneNumber());
                    dst.setE164(src.getE164());
                    dst.setE164Hash(src.getE164Hash());
                    dst.setVersion(src.getVersion());
                    modList.add(dst);
                    uploadList.add(new JSScsContactValue(src.getCid(), 2, src.getE164(), src.getContactName()));
                }
            }
        }
        ___DEBUG_ELAPSED___("addList/end");

        ___DEBUG_ELAPSED___("delList/begin");
        // A local hash missing from the phone list means the contact was removed from the phone.
        for (ContactObject src: localList) {
            ContactObject dst = oemMaps.get(src.getE164Hash());

            if (dst == null) {
                delList.add(src);
                uploadList.add(new JSScsContactValue(src.getCid(), 3, src.getE164(), src.getContactName()));
            }
        }
        ___DEBUG_ELAPSED___("delList/end");

        // The phone and local lists are discarded after this; only the three lists and the upload
        // records reach the server callback.
        deployToServer(false, addList, modList, delList, uploadList, listener);
        Log.d(TAG, "result --> oem: " + oemList.size() + ", local: " + localList.size() + ", addList: " + addList.size() + ", modList: " + modList.size() + ", delList: " + delList.size() + ", uploadList: " + uploadList.size());
        displayFriendList("sync", oemList);
    }

    /**
     * Triggers a sync whenever the phone data changes; built without a Handler.
     */
    public class ContactsContentObserver extends ContentObserver {

        public ContactsContentObserver() {
            super(null);
        }

        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            Log.d(TAG, "onChange() - selfChange: " + selfChange);

            // Marks phone contacts as changed; the flag is cleared only when a later sync writes
            // the local table.
            if(!PTTSettings.getInstance(mContext).getOEMContactsChanged()) {
                PTTSettings.getInstance(mContext).setOEMContactsChanged(true);
            }
            // Runs the init path with no listener; bursts of changes within 60 seconds of a
            // started sync are rejected by the window check.
            sync(true, null);
        }
    }

    /**
     * Column positions resolved once per cursor by cursorToIndex; -1 marks a column the cursor
     * lacks.
     */
    public class INDEX {
        public int CID;
        public int DID;
        public int DISPLAY_NAME;
        public int PHONE_NUMBER;
        public int PHOTO_URI;
        public int PHOTO_THUMBNAIL_URI;
        public int VERSION;
    }

    /**
     * Rebuilds the table from the phone list: every phone contact is uploaded with code 1 and then
     * inserted after the truncate in deployToLocalDB.
     */
    private void syncAfterInit(Listener listener) {
        Log.d(TAG, "syncAfterInit()");
        List<ContactObject> oemList;
        HashMap<String, ContactObject> localMaps;

        List<JSScsContactValue> uploadList;

        localMaps = new HashMap<String, ContactObject>();
        uploadList = new ArrayList<JSScsContactValue>();

        ___DEBUG_ELAPSED___("syncAfterInit/start");
        ___DEBUG_ELAPSED___("loadOEM/begin");
        if ((oemList = loadOEM()) == null) {
            onComplete(1, "loadOEM() failed!", listener);
            return;
        }
        ___DEBUG_ELAPSED___("loadOEM/end");

        // for check if recommend or not
        ___DEBUG_ELAPSED___("loadLOCAL/begin");
        List<ContactObject> localList;
        if ((localList = loadLOCAL()) == null) {
            onComplete(1, "loadLOCAL() failed!", listener);
            return;
        }

        // The local rows are read only to carry the recommend flag over, since the truncate at
        // deploy time would otherwise lose it.
        for (ContactObject c: localList) {
            localMaps.put(c.getE164Hash(), c);
        }

        for (ContactObject src: oemList) {
            ContactObject dst = localMaps.get(src.getE164Hash());
            if (dst != null) {
                src.setRecommend(dst.getRecommend());
            }
        }
        ___DEBUG_ELAPSED___("loadLOCAL/end");

        displayFriendList("oemList", oemList);

        for (ContactObject src: oemList) {
            // The contact id is sent as 0 on this path, where sync sends the phone's id.
            uploadList.add(new JSScsContactValue(0, 1, src.getE164(), src.getName()));
        }
        ___DEBUG_ELAPSED___("makeAddList/done");

        deployToServer(true, oemList, null, null, uploadList, listener);

        displayFriendList("syncAfterInit", oemList);
        Log.d(TAG, "result --> oem: " + oemList.size() + ", uploadList: " + uploadList.size());
    }

    /**
     * Same diff as sync without additions: numbers new on the phone are ignored, and only changed
     * or removed local rows are uploaded and applied.
     */
    private void syncNotAuto(Listener listener) {
        Log.d(TAG, "syncNotAuto()");
        List<ContactObject> oemList, localList;
        List<ContactObject> delList, modList;
        HashMap<String, ContactObject> oemMaps, localMaps;

        List<JSScsContactValue> uploadList;

        delList = new ArrayList();
        modList = new ArrayList();
        oemMaps = new HashMap();
        localMaps = new HashMap();
        uploadList = new ArrayList();

        ___DEBUG_ELAPSED___("sync/start");

        ___DEBUG_ELAPSED___("loadOEM/begin");
        if ((oemList = loadOEM()) == null) {
            onComplete(1, "loadOEM() failed!", listener);
            return;
        }

        for (ContactObject c: oemList) {
            oemMaps.put(c.getE164Hash(), c);
        }
        ___DEBUG_ELAPSED___("loadOEM/end");

        ___DEBUG_ELAPSED___("loadLOCAL/begin");
        if ((localList = loadLOCAL()) == null) {
            onComplete(1, "loadLOCAL() failed!", listener);
            return;
        }

        for (ContactObject c: localList) {
            localMaps.put(c.getE164Hash(), c);
        }
        ___DEBUG_ELAPSED___("loadLOCAL/end");

        ___DEBUG_ELAPSED___("addList/begin");
        for (ContactObject src: oemList) {
            ContactObject dst = localMaps.get(src.getE164Hash());
            if (dst != null) {
                if (dst.getVersion() != src.getVersion()) {
                    dst.setName(src.getName());
                    dst.setContactName(src.getContactName());
                    dst.setPhoneNumber(src.getPhoneNumber());
                    dst.setE164(src.getE164());
                    dst.setE164Hash(src.getE164Hash());
                    dst.setVersion(src.getVersion());
                    modList.add(dst);
                    uploadList.add(new JSScsContactValue(src.getCid(), 2, src.getE164(), src.getContactName()));
                }
            }
        }
        ___DEBUG_ELAPSED___("addList/end");

        ___DEBUG_ELAPSED___("delList/begin");
        for (ContactObject src: localList) {
            ContactObject dst = oemMaps.get(src.getE164Hash());

            if (dst == null) {
                delList.add(src);
                uploadList.add(new JSScsContactValue(src.getCid(), 3, src.getE164(), src.getContactName()));
            }
        }
        ___DEBUG_ELAPSED___("delList/end");

        // A null addList makes deployToLocalDB skip the insert step.
        deployToServer(false, null, modList, delList, uploadList, listener);
        Log.d(TAG, "result --> oem: " + oemList.size() + ", local: " + localList.size() + ", modList: " + modList.size() + ", delList: " + delList.size() + ", uploadList: " + uploadList.size());
        displayFriendList("sync", oemList);
    }

    /**
     * Rebuilds the table from local friend rows only: each takes the phone's display name when its
     * hash is on the phone, every one is uploaded with code 2, and after the truncate only these
     * rows are inserted, so non-friend rows leave the table.
     */
    private void syncNotAutoAfterInit(Listener listener) {
        Log.d(TAG, "syncNotAutoAfterInit()");
        List<ContactObject> oemList;
        HashMap<String, ContactObject> oemMaps;

        List<JSScsContactValue> uploadList;

        oemMaps = new HashMap<String, ContactObject>();
        uploadList = new ArrayList<JSScsContactValue>();

        ___DEBUG_ELAPSED___("syncNotAutoAfterInit/start");
        ___DEBUG_ELAPSED___("loadOEM/begin");
        if ((oemList = loadOEM()) == null) {
            onComplete(1, "loadOEM() failed!", listener);
            return;
        }

        // The phone list is used only as a name lookup by hash here.
        for (ContactObject c: oemList) {
            oemMaps.put(c.getE164Hash(), c);
        }
        ___DEBUG_ELAPSED___("loadOEM/end");

        ___DEBUG_ELAPSED___("loadOnlyFriend/begin");
        List<ContactObject> localList;
        if ((localList = loadOnlyFriend()) == null) {
            onComplete(1, "loadLOCAL() failed!", listener);
            return;
        }

        for (ContactObject src: localList) {
            ContactObject dst = oemMaps.get(src.getE164Hash());

            if (dst != null) {
                src.setContactName(dst.getContactName());
            }
            uploadList.add(new JSScsContactValue(src.getCid(), 2, src.getE164(), src.getContactName()));
        }
        ___DEBUG_ELAPSED___("loadOnlyFriend/end");

        deployToServer(true, localList, null, null, uploadList, listener);

        displayFriendList("syncNotAutoAfterInit", localList);
        Log.d(TAG, "result --> oem: " + oemList.size() + ", uploadList: " + uploadList.size());
    }
}
