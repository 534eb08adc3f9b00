/*
 * Keeps the app's contact state in one place. Friends and unknown users are held by an
 * OEMContactSync instance and mirrored into the contact and unknown database tables. A department
 * directory is built in memory from a gzip-compressed organization JSON response. Lookups such as
 * getUCUser try friends first, then unknowns, and can then create an unknown placeholder. Local
 * changes (add, block, unblock, remove, status, name and profile updates) write the table first,
 * then patch the cached object through mSync, adjust favorites and broadcast UI events through
 * PTTIntent. The server-backed overloads call ProvisionManager and run the matching local change
 * only inside the response callback, once the request has succeeded.
 */
package com.ti2.zzaltok.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.LongSparseArray;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ContactWrapper;
import com.ti2.zzaltok.common.data.DepartAndMemberTreeNode;
import com.ti2.zzaltok.common.data.DepartmentObject;
import com.ti2.zzaltok.common.data.GroupMemberObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.database.TBL_CONTACT;
import com.ti2.zzaltok.database.TBL_UNKNOWN;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsOrganizationRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsUCUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One instance per process, created lazily by getInstance; the department state is guarded by this
 * instance's monitor.
 */
public class ContactsManager {
	private static final String TAG = "ContactsManager";

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile ContactsManager sInstance = null;

	/**
	 * Context passed to the first getInstance call; contexts passed to later calls are ignored.
	 */
	private Context mContext;
	private OEMContactSync mSync;
	/**
	 * Keyed by iuid and filled only with organization entries whose iuid is non-zero;
	 * procOrganization clears and refills it.
	 */
	private LongSparseArray<ContactObject> mDepartmentMemberCache; //for department member cache
	/**
	 * Filled with the organization entries whose iuid is zero; rebuilt together with the member
	 * cache.
	 */
	private List<DepartmentObject> mDepartmentList; //for department list

	private TBL_CONTACT mTblContact;
	private TBL_UNKNOWN mTblUnknown;

	private int action;

	/**
	 * Set true by procOrganization and only read in the checkAndLoad log line.
	 */
	private boolean mLoaded = false;

	/**
	 * Used both as the GZIPInputStream internal buffer size and as the chunk size for each read in
	 * decompress.
	 */
	private static final int BUFFER_SIZE = 1024;

	public static final String NAME_ORGANIZ = "organization.json";

    public static final boolean mIsSavedInSD = true;

    /**
     * Reset to false by syncCompleted after the listener has run.
     */
    public boolean mIsSyncing = false;

    /**
     * When true, checkAndLoad reports completion at once and skips loading.
     */
    public boolean isCheckAndLoaded = false;

	/**
	 * The unsynchronized null check keeps later calls lock-free. The second check inside the class
	 * lock ensures that only one thread constructs the instance when two threads race on the first
	 * call.
	 */
	public static ContactsManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (ContactsManager.class) {
				if(sInstance == null) {
					sInstance = new ContactsManager(context);
				}
			}
		}

		return sInstance;

	}

	/**
	 * Table handles are fetched once here; mTblContact comes from the same getTblNContact getter
	 * that other methods call on DatabaseManager each time.
	 */
	private ContactsManager(Context context) {
		mContext = context;

		mSync = new OEMContactSync(context);

		mDepartmentMemberCache = new LongSparseArray<ContactObject>();
		mDepartmentList = new ArrayList<DepartmentObject>();

		mTblContact = DatabaseManager.getInstance(mContext).getTblNContact();
		mTblUnknown = DatabaseManager.getInstance(mContext).getTblUnknown();
	}

	/**
	 * Exact string match against the local E164 number. Any exception while reading settings,
	 * including a null local number making equals throw, is logged and answered as false.
	 */
	public boolean isMyMDN(String number) {
		try {
			if (PTTSettings.getInstance(mContext).getLocalE164().equals(number)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A null or empty number returns false. A number of four characters or fewer returns true, so
	 * "1234" passes whatever the prefix is. No configured prefix also returns true. Otherwise
	 * startsWith decides: with prefix "070", "07012345678" is true and "01012345678" is false.
	 */
	public boolean isMyPrefix(String number) {
		if(number == null || number.length() == 0) {
			return false;
		}

		if(number.length() <= 4) {
			return true;
		}

		String myPrefixNum = PTTSettings.getInstance(mContext).getPrefixNumber();
		if(myPrefixNum == null) {
			return true;
		}
		if(number.startsWith(myPrefixNum)) {
			return true;
		}

		return false;
	}

    /**
     * Completion callback for checkAndLoad. It runs on the caller's thread in the early-return
     * case and on the worker thread otherwise.
     */
    public interface onCompleteListener {
        public void onComplete();
    }

	/**
	 * If isCheckAndLoaded is already set, the listener fires synchronously and nothing is loaded.
	 * Otherwise a new thread from Utils.runNew loads friends, then unknowns, broadcasts a UI event
	 * and finally calls the listener. The argument f is only logged.
	 */
	public void checkAndLoad(final String f, final onCompleteListener listener) {
		Log.d(TAG, "checkAndLoad() - f: " + f + ", mLoaded: " + mLoaded);
		if(isCheckAndLoaded) {
		    isCheckAndLoaded = true;
            if(listener != null) {
                listener.onComplete();
            }
		    Log.e(TAG, "checkAndLoad() - already check and loaded!");
			return;
		}

		Utils.runNew(new Runnable() {
            @Override
            public void run() {
                // Both loads finish before the event is sent, so a UI refresh triggered by it sees
                // friends and unknowns together.
                mSync.loadFriends();
                mSync.loadUnknowns();


                PTTIntent.sendUITouchEvent(mContext, 8011, "loadOrganization");


                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
	}

    /**
     * Same behaviour as sync; both names route to OEMContactSync.sync.
     */
    public void syncDepartAndMember(final boolean fromApp, final OEMContactSync.Listener listener) {
        sync(fromApp, listener);
    }

    public void sync(final boolean fromApp, final OEMContactSync.Listener listener) {
        mSync.sync(fromApp, listener);
    }

    /**
     * The listener receives the department tag that was stored before the sync. mIsSyncing is
     * cleared only after the callback returns, so the listener still observes it as true.
     */
    public void syncCompleted(OEMContactSync.Listener listener, int oldDpTag) {
	    if(listener != null) {
            listener.onComplete(oldDpTag);
        }
        mIsSyncing = false;
    }

	/**
	 * Reads the cached organization file, inflates it and parses it. The department state is
	 * rebuilt only when the parsed dp list is non-empty. Any failure (a missing or empty file,
	 * unparsable JSON) is logged and leaves the current cache untouched. Because decompress
	 * returns the raw bytes as text when they are not gzip, a plain JSON file also parses here.
	 */
	private void loadOrganization(final String f) {
		Log.d(TAG, "loadOrganization() - f: " + f + ", PATH_ORGANIZ: " + getPathOrganiz());
		try {
			byte[] bytes = FileUtil.readBytesFromFile(getPathOrganiz());
			if(bytes == null || bytes.length == 0) {
				// Throwing routes an empty or absent file into the catch, so no rebuild happens.
				throw new Exception("invalid origaniz bytes!");
			}

			String jsResGzip = decompress(bytes);

			JSScsOrganizationRes res = JSUtil.json2Object(jsResGzip,
					JSScsOrganizationRes.class);
			if(res.getDpList() != null && res.getDpList().size() > 0) {
				procOrganization(res, false, "loadOrganization");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized on the instance, so the synchronized department getters never see a
	 * half-cleared cache. The order is: mark loaded, clear both collections, store the response's
	 * department tag, then split the dp list. A non-zero iuid goes to the member cache, where a
	 * repeated iuid replaces the earlier entry; a zero iuid goes to the department list. res and
	 * its basic info must be non-null. A null dp list returns after the clear, leaving both
	 * collections empty while the tag is still updated.
	 */
	private synchronized void procOrganization(JSScsOrganizationRes res, boolean fromServer, String caller) {
		Log.d(TAG, "procOrganization() - f: " + caller + ", fromServer: " + fromServer);
		String myCpCode = PTTSettings.getInstance(mContext).getCpCode();
		PTTSettings.getInstance(mContext).getPrefixNumber();

		mLoaded = true;

		mDepartmentMemberCache.clear();
		mDepartmentList.clear();

		PTTSettings.getInstance(mContext).setDpTag(res.getBasicInfo().getDpTag());

        if(res.getDpList() == null) {
            Log.e(TAG, "procOrganization() - f: " + caller + ", dpList is NULL!");
            return ;
        }
		for(JSScsUCUser ja : res.getDpList()) {
			if(ja.getIuid() != 0) {
                ContactObject friend = new ContactObject(true, ja, myCpCode);
                mDepartmentMemberCache.put(ja.getIuid(), friend);
			} else {
				DepartmentObject departObj = new DepartmentObject(ja);

				mDepartmentList.add(departObj);
			}
		}

		// On first login, members of the same department are added to favorites
		ContactObject myContact = getMyObject();

		Log.d(TAG, "procOrganization() - fromServer: " + fromServer + ", myDpCode: " + myContact.getDpCode()
				+ ", Flag: " + PTTSettings.getInstance(mContext).getFavoritesFirstLoginFlag());
		// Seeding only runs for server data while the first-login flag is set. Each cached member
		// that shares my dpCode, except myself, is added through FavoritesManager.update; a dpCode
		// of -1 skips the loop. For example, with my dpCode 12 and members 5 and 7 in department
		// 12, where 7 is me, only 5 is added.
		if (fromServer) {
			if (PTTSettings.getInstance(mContext).getFavoritesFirstLoginFlag()) {
				if(myContact.getDpCode() != -1) {
                    for(int i = 0; i < mDepartmentMemberCache.size(); i++) {
                        ContactObject participants = mDepartmentMemberCache.valueAt(i);
                        if (participants.getDpCode() == myContact.getDpCode()) {
                            if(participants.getIuid() != myContact.getIuid()) {
                                FavoritesManager.getInstance(mContext).update(0, participants.getIuid(),
                                        1,
                                        participants, "procOrganization");
                            }
                        }
                    }
                }

				// The flag is cleared even when seeding was skipped for dpCode -1, so seeding is
				// attempted at most once per flag set.
				PTTSettings.getInstance(mContext).setFavoritesFirstLoginFlag(false);
			}
		}

		// Favorites are reloaded after every rebuild that reaches the loop, whether or not seeding
		// happened.
		FavoritesManager.getInstance(mContext).load(0, "procOrganization");
	}

	/**
	 * Stores the response JSON gzip-compressed at getPathOrganiz, the same path loadOrganization
	 * reads. Write failures are only logged.
	 */
	private void saveOrganization(String jsResJson, String f) {
		Log.d(TAG, "saveOrganization() - f: " + f + ", PATH_ORGANIZ: " + getPathOrganiz());
        try {
            byte[] bytes = compress(jsResJson);
            FileUtil.writeBytesToFile(getPathOrganiz(), bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * The database row is written before the sync cache is updated. The profile-changed setting is
	 * then set to 1 and a UI event is broadcast.
	 */
	public void addFriend(ContactObject contact, String f) {
		Log.d(TAG, "addFriend - f: " + f + ", user: " + contact.toDebug());
        DatabaseManager.getInstance(mContext).getTblNContact().updateForSync(contact);

		mSync.addFriend(contact, f);
		PTTSettings.getInstance(mContext).setChangeProfile(1);

		PTTIntent.sendUITouchEvent(mContext, 8015, "addFriend");
	}

	/**
	 * Clones keep the caller's object unchanged. If the user is not a friend yet, a known, blocked
	 * copy is added as a friend. If the user is also among unknowns, a blocked unknown copy
	 * replaces that entry. updateFriendStatus then writes the block status to both tables and to
	 * the cached friend, which exists at that point because of the first step.
	 */
	public void blockFriend(ContactObject contact, String f) {
        Log.d(TAG, "blockFriend/f - " + f + ", contact - " + contact.toDebug());

        if((getFriend(contact.getIuid(), "blockFriend")) == null) {
            try {
                ContactObject friend = contact.clone();
                friend.updateUnknown(false, "blockFriend");
                friend.setStatus(ProvisionManager.TYPE_BLOCK);
                addFriend(friend, "blockFriend");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(getUnknown(contact.getIuid(), "blockFriend") != null) {
            try {
                ContactObject unknown = contact.clone();
                unknown.updateUnknown(true, "blockFriend");
                unknown.setStatus(ProvisionManager.TYPE_BLOCK);
                updateUnknown(unknown, "blockFriend()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        updateFriendStatus(contact.getIuid(), ProvisionManager.TYPE_BLOCK, "blockFriend");

		PTTIntent.sendUITouchEvent(mContext, 8011, "blockFriend");
	}

	/**
	 * A matching unknown is reset to unknown status and stored again. Then the friend row is
	 * deleted, the friend is dropped from the sync cache and, when isFav(1, iuid) reports it, from
	 * favorites. Two UI events follow.
	 */
	public void unblockFriend(ContactObject contact, String f) {
        Log.d(TAG, "unblockFriend/f - " + f + ", contact - " + contact.toDebug());

        if(getUnknown(contact.getIuid(), "unblockFriend") != null) {
            try {
                ContactObject unknown = contact.clone();
                unknown.updateUnknown(true, "blockFriend");
                unknown.setStatus(ProvisionManager.TYPE_UNKNOWN);
                updateUnknown(unknown, "unblockFriend()");
            } catch (Exception e) {
                e.printStackTrace();
            }
            PTTIntent.sendUITouchEvent(mContext, 8011, "blockFriend");
        }

        // iuid is a long, so the concatenated clause always holds a plain numeric literal.
        String whereClause = "iuid=" + contact.getIuid();
        DatabaseManager.getInstance(mContext).getTblNContact().delete(whereClause, null);

        mSync.removeFriend(contact.getIuid(), f);
        if(FavoritesManager.getInstance(mContext).isFav(1, contact.getIuid())) {
            FavoritesManager.getInstance(mContext).update(1, contact.getIuid(),
                    0,
                    0L, null, "removeFriend");
        }
        PTTIntent.sendUITouchEvent(mContext, 8011, "unblockFriend");
        PTTIntent.sendUITouchEvent(mContext, 8015, "unblockFriend");
	}

	/**
	 * The local user's own id returns a fresh object built from settings, so changes made to it
	 * are not kept anywhere. Every other id is read from the sync cache and may be null.
	 */
	public ContactObject getFriend(long iuId, String f) {
		if(iuId == PTTSettings.getInstance(mContext).getLocalId()) {
			return getMyObject();
		}

		return mSync.getFriend(iuId, f);
	}

	public List<ContactObject> getFriendList(String caller) {
		return mSync.getFriendList(caller);
	}

	public List<ContactObject> getFriendListCheckIndex(String caller, int index) {
		return mSync.getFriendListCheckIndex(caller, index);
	}

	public List<ContactObject> getFriendListCheckStatus(String caller, int status) {
		return mSync.getFriendListCheckStatus(caller, status);
	}

	public List<ContactObject> getFriendListCheckJoinDate(String caller, int joinDate) {
		return mSync.getFriendListCheckJoinDate(caller, joinDate);
	}

	public List<ContactObject> getFriendListNotAll(String f, List<Long> iuIds) {
		return mSync.getFriendNotAll(f, iuIds);
	}

	/**
	 * Wraps each friend in a ContactWrapper, keeping the order of the friend list.
	 */
	public List<ContactWrapper> getFriendWrapper(String caller) {
		List<ContactWrapper> list = new ArrayList<ContactWrapper>();
		List<ContactObject> friendList = getFriendList(caller);
		for(ContactObject friend : friendList) {
			ContactWrapper wrapper = new ContactWrapper(friend);
			list.add(wrapper);
		}
		return list;
	}

	/**
	 * Empties the member cache and the sync's data; mDepartmentList is not cleared here.
	 */
	public void clear() {
		if(mDepartmentMemberCache != null) {
			mDepartmentMemberCache.clear();
		}
		mSync.clear();
	}

	/**
	 * Inflates gzip bytes into a UTF-8 string, reading 1024-byte chunks until read returns -1. If
	 * the bytes are not valid gzip, the exception is logged and the finally block closes the
	 * streams. The method then falls through to build a string from the raw bytes with the
	 * platform default charset, so uncompressed input comes back unchanged.
	 */
	public String decompress(byte[] bytes) {
		Log.d(TAG, "decompress() - compressed.length: " + (bytes != null ? bytes.length : -1));
		ByteArrayInputStream in = null;
		GZIPInputStream gis = null;
		ByteArrayOutputStream bi = null;

		try {
			in = new ByteArrayInputStream(bytes);
			gis = new GZIPInputStream(in, BUFFER_SIZE);
			bi = new ByteArrayOutputStream();

			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while((len = gis.read(buffer)) != -1){
				if (len > 0) {
					bi.write(buffer, 0, len);
				}
				buffer = new byte[BUFFER_SIZE];
			}

			// Decoded as UTF-8 to match the encoding compress applies before deflating.
			return new String(bi.toByteArray(), "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing one does not skip the
			// others.
			if(in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(gis != null) {
				try {
					gis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(bi != null) {
				try {
					bi.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return new String(bytes);
	}

	// Falls back to the uncompressed UTF-8 bytes if compression fails
	public byte[] compress(String jsResJson) {
		// The output buffer's initial capacity is the string's character count; it grows as
		// needed.
		byte[] compressed = null;
        ByteArrayOutputStream out = null;

        try {
            compressed = jsResJson.getBytes("UTF-8");
            out = new ByteArrayOutputStream(jsResJson.length());

            GZIPOutputStream gos = null;

            try {
                gos = new GZIPOutputStream(out);
                gos.write(jsResJson.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the gzip stream flushes the remaining deflate data and writes the gzip
                // trailer. toByteArray must come after this, or the result would be a truncated
                // archive that decompress cannot read.
                gos.close();
            }

            compressed = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return compressed;
    }

	/**
	 * Address-book name for the number, or defaultName when the lookup yields null.
	 */
	public String getContactName(String phoneNumber, String defaultName) {
		String name = getContactName(phoneNumber);

		if (name != null) {
			return name;
		}

		return defaultName;
	}

	/**
	 * The local user's own number returns the configured local name without a query. Other numbers
	 * go through the PhoneLookup filter URI with the number URI-encoded, and the display name of
	 * the first row is returned. The result is null when nothing matches or the query throws, for
	 * example a SecurityException when contacts permission is missing.
	 */
	public String getContactName(String phoneNumber) {

		if (isMyMDN(phoneNumber)) {
			return PTTSettings.getInstance(mContext).getLocalName();
		}
		String name = null;
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
			if ((cursor != null) && (cursor.moveToFirst())){
				name = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}

		return name;
	}

	/**
	 * Checks the department member cache, then friends, which include the local user's own id.
	 * Unknown users do not count.
	 */
	public boolean isUCUser(long iuId) {
        if(getDepartmentMember(iuId) != null) {
            return true;
        }
        if(getFriend(iuId, "isUCUser") != null) {
            return true;
        }

        return false;
	}

    /**
     * getUCUser is called with createIfMissing true, so friend is never null here.
     */
    public ContactObject getUCUser(MemberObject member)
    {
        ContactObject friend = getUCUser(member.getIuid(), false, true, member.getName(), member.getE164());
        Log.d(TAG, "getUCUser/isUnknown - " + friend.isUnknown());
        return friend;
    }

    public ContactObject getUCUser(JSUser user)
    {
        return getUCUser(user.getIuid(), false, true, user.getName(), user.getE164());
    }

    /**
     * When the user is an existing friend or unknown, the image fields are written onto that
     * cached object itself, not onto a copy.
     */
    public ContactObject getGroupMemberToContact(GroupMemberObject member) {
        ContactObject contact = getUCUser(member.getIuid(), false, true, member.getName(), member.getE164());
        contact.setThumbUrl(member.getThumbUrl());
        contact.setImageUrl(member.getImageUrl());
        contact.setDefaultImageNum(member.getThumbImageNum());
        return contact;
    }

	public ContactObject getUCUser(long iuId) {
        return getUCUser(iuId, false, true);
    }

	public ContactObject getUCUser(long iuId, boolean showPopup, boolean createIfMissing) {
        return getUCUser(iuId, showPopup, createIfMissing, null, null);
    }

	/**
	 * Resolution order: friend (own id included), then unknown, then, only if createIfMissing is
	 * set, a new ContactObject. The new object takes the given name, or the localized
	 * unknown-friend string when name is null, and is marked unknown. The placeholder is not
	 * stored in any cache or table, so each call builds a new one. With createIfMissing false and
	 * no match, the result is null. The department member cache is not consulted.
	 */
	public ContactObject getUCUser(long iuId, boolean showPopup, boolean createIfMissing, String name, String phoneNumber) {
		ContactObject contact = getFriend(iuId, "getUCUser");
		if(contact != null) {
			Log.d(TAG, "getUCUser() - getFriend() found! - contact: " + contact.toDebug());
			return contact;
		}

		contact = getUnknown(iuId, "getUCUser");
		if(contact != null) {
			Log.d(TAG, "getUCUser() - getUnknown() found! - contact: " + contact.toDebug());
			return contact;
		}

		if(createIfMissing) {
			if(name != null) {
				contact = new ContactObject(iuId, name, phoneNumber);
			} else {
				contact = new ContactObject(iuId, mContext.getString(R.string.chatting_unknown_friend), phoneNumber);

			}
			contact.updateUnknown(true, "getUCUser/NOT_FOUND");
			Log.d(TAG, "getUCUser() - not found! - contact: " + contact.toDebug());
		}

		return contact;
	}

	/**
	 * Never null, because the JSUser overload creates a placeholder when the user is not found.
	 */
	public String getUCUserName(JSUser user) {
		return getUCUser(user).getUserName();
	}

	public String getFullNumber(ContactObject ucUser) {
		return ucUser.getE164();
	}

	/**
	 * Built fresh on each call from PTTSettings. The multi-profile list comes from
	 * getMyProfileList, falling back to getMyProfileAll when that returns null.
	 */
	public ContactObject getMyObject() {
		ContactObject myObject = new ContactObject();

		myObject.setIuid(PTTSettings.getInstance(mContext).getLocalId());
		myObject.setName(PTTSettings.getInstance(mContext).getLocalName());
		myObject.setStatusMessage(PTTSettings.getInstance(mContext).getStatusMessage());
		myObject.setE164(PTTSettings.getInstance(mContext).getLocalE164());
		myObject.setPicType(PTTSettings.getInstance(mContext).getPicType());
		myObject.setImageUrl(PTTSettings.getInstance(mContext).getProfilePhoto());
		myObject.setThumbUrl(PTTSettings.getInstance(mContext).getProfilePhotoThum());
		myObject.setDefaultImageNum(PTTSettings.getInstance(mContext).getDefaultImageNum());

		List<ProfileObject> profileList = MyProfileManager.getInstance(mContext).getMyProfileList("getMyObject");
		if(profileList != null) {
			myObject.setMyMultiProfile(profileList);
		} else {
			Log.e(TAG, "profileList NULL!");
			profileList = MyProfileManager.getInstance(mContext).getMyProfileAll("getMyObject");
			myObject.setMyMultiProfile(profileList);
		}

		return myObject;
	}

	public String getPathOrganiz() {
		// The file name literal matches NAME_ORGANIZ; the directory comes from
		// FileUtil.getDataDir.
		return FileUtil.getDataDir(mContext) + "organization.json";
	}

	/////////// Department And Memeber
	public synchronized List<DepartmentObject> getDepartmentList() {
		// Returns the live list instance, not a copy; procOrganization later clears and refills
		// this same instance.
		return mDepartmentList;
	}

	public synchronized ContactObject getDepartmentMember(long iuid) {
		// Null when the iuid is not in the organization data loaded last.
		return mDepartmentMemberCache.get(iuid);
	}

    /**
     * With includeMe and the local user's own id, the localized my-profile label is returned.
     * Otherwise the name comes from getUCUser, with the given name used only when a placeholder
     * has to be created.
     */
    public String getDepartmentMemberName(long iuid, String name, boolean includeMe) {
        if(includeMe && iuid == PTTSettings.getInstance(mContext).getLocalId()) {
            return mContext.getString(R.string.my_profile_name);
        } else {
            ContactObject user = getUCUser(iuid, false, true, name, null);
	        return user.getUserName();
        }
    }

	/**
	 * A snapshot copy, in ascending iuid order because LongSparseArray keeps its keys sorted.
	 */
	public synchronized List<ContactObject> getDepartmentMemberList() {
		List<ContactObject> memberList = new ArrayList<ContactObject>();

		for(int i = 0 ; i < mDepartmentMemberCache.size() ; i++) {
			ContactObject memberObj = mDepartmentMemberCache.valueAt(i);
			memberList.add(memberObj);
		}

		return memberList;
	}

	/**
	 * A name found in the device address book for the E164 number wins over the name carried by
	 * the server user.
	 */
	public String getContactName(JSUser contact) {
		if(contact.getE164() != null) {
			String e164Name = getContactName(contact.getE164());
			if(e164Name != null){
				return e164Name;
			}
		}
		return contact.getName();
	}

	/**
	 * Substring match on the E164 number only, not on the name: keyword "5678" matches
	 * "01012345678". Department members other than the local user are scanned first, then friends.
	 * A user in both sources is added twice. The combined list is sorted by name.
	 */
	public List<ContactObject> searchUCUserList(String keyword) {

		List<ContactObject> searchList = new ArrayList<ContactObject>();
		long iuId = PTTSettings.getInstance(mContext).getLocalId();
		for(ContactObject fSearched : getDepartmentMemberList()) {
			if(fSearched.getIuid() == iuId) {
				continue;
			}

			if(fSearched.getE164().indexOf(keyword) != -1) {
				searchList.add(fSearched);
			}
		}

		for(ContactObject fSearched : getFriendList("searchUCUserList")) {
			if(fSearched.getE164().indexOf(keyword) != -1) {
				searchList.add(fSearched);
			}
		}

		SortUtil.sortContactByName(searchList, "searchUCUserList");
		return searchList;
	}

	/**
	 * The status is written to both the contact and unknown tables. Then the cached friend is
	 * patched and marked known. For any status other than 1, the user is also removed from
	 * favorites when isFav(1, iuId) reports it. The UI event is sent in every case.
	 */
	public void updateFriendStatus(long iuId, int updateStatus, String f) {
		Log.d(TAG, "updateFriendStatus/f - " + f + ", iuid - " + iuId + ", updateStatus - " + updateStatus);
		DatabaseManager.getInstance(mContext).getTblNContact().updateStatus(iuId, updateStatus, "updateFriendStatus");
		DatabaseManager.getInstance(mContext).getTblUnknown().updateStatus(iuId, updateStatus, "updateFriendStatus");

		ContactObject contact = mSync.getFriend(iuId, "updateFriendStatus");
		if(contact != null) {
			contact.setStatus(updateStatus);
			contact.updateUnknown(false, "updateFriendStatus(1)");
		} else {
			Log.e(TAG, "updateFriendStatus() - iuid: " + iuId + ", cannot be NULL!");
		}
        if(updateStatus != 1) {
            if(FavoritesManager.getInstance(mContext).isFav(1, iuId)) {
                FavoritesManager.getInstance(mContext).update(1, iuId,
                        0,
                        0L, null, "removeFriend");
            }
        }
		PTTIntent.sendUITouchEvent(mContext, 8015, "removeFriend");
	}

	/**
	 * The whole contact row is written via updateForSync. A cached friend gets updateStatus and is
	 * marked known. When no friend is cached, the passed contact is added as it is, with its own
	 * status field left unchanged by this method. Favorites handling matches the id-based
	 * overload.
	 */
	public void updateFriendStatus(ContactObject contact, int updateStatus, String f) {
		Log.d(TAG, "updateFriendStatus/f - " + f + ", contact - " + contact.toString());
		Log.d(TAG, "updateStatus - " + updateStatus);

		DatabaseManager.getInstance(mContext).getTblNContact().updateForSync(contact);

		ContactObject existContact = mSync.getFriend(contact.getIuid(), "updateFriendStatus");
		if(existContact != null) {
			existContact.setStatus(updateStatus);
			existContact.updateUnknown(false, "updateFriendStatus(2)");
		} else {
			Log.e(TAG, "mSync NULL!");
			mSync.addFriend(contact, "updateFriendStatus");
		}

		if(updateStatus != 1) {
			if(FavoritesManager.getInstance(mContext).isFav(1, contact.getIuid())) {
				FavoritesManager.getInstance(mContext).update(1, contact.getIuid(),
						0,
						0L, null, "removeFriend");
			}
		}

		PTTIntent.sendUITouchEvent(mContext, 8015, "removeFriend");
	}

	public void updateFriendName(long iuid, String changeName, String f) {
		Log.d(TAG, "updateFriendName - name: " + changeName);

		// A null name becomes the empty string, so the indexOf below cannot throw.
		if(changeName == null) {
			changeName = "";
		}
		// displayName keeps the text as entered, and that text is what the cached friend receives.
		String displayName = changeName;
		if(changeName.indexOf("'") > -1) {
			changeName = changeName.replace("'", "''");
		}

		// Only the in-memory friend object is renamed; no table is written here.
		ContactObject contactObj = getFriend(iuid, "showRenamePopup");
		if(contactObj != null) {
			contactObj.setName(displayName);
        }

        PTTIntent.sendUITouchEvent(mContext, 8011, "showRenamePopup");
	}

    /**
     * Profile fields are written to the table first. Then the listed display fields are copied
     * onto the cached friend. If the user is not a friend, only the table write takes effect. For
     * the local user's own id, the copies land on a temporary object from getMyObject and are
     * discarded.
     */
    public void updateFriend(ContactObject contact, String f) {
        Log.d(TAG, "updateFriend - f: " + f + "contactObject - " + contact.toString());

        DatabaseManager.getInstance(mContext).getTblNContact().updateFriendShowProfile(contact);

        ContactObject existContact = getFriend(contact.getIuid(), "updateFriend");
        if(existContact != null) {
            existContact.setName(contact.getName());
            existContact.setStatusMessage(contact.getStatusMessage());
            existContact.setDefaultImageNum(contact.getDefaultImageNum());
            existContact.setImageUrl(contact.getImageUrl());
            existContact.setThumbUrl(contact.getThumbUrl());
            existContact.setPicType(contact.getPicType());
            existContact.setWallType(contact.getWallType());
            existContact.setWallpaperUrl(contact.getWallpaperUrl());
            existContact.setDefaultWallNum(contact.getDefaultWallNum());
        }
    }

    /**
     * The table is written first, then the cached friend. A missing cached friend is only logged;
     * the UI event is still sent.
     */
    public void updateModifiedName(long iuid, String changeName, String f) {
        Log.d(TAG, "updateModifiedName - f: " + f + ", modifiedName: " + changeName + ", iuid: " + iuid);
        DatabaseManager.getInstance(mContext).getTblNContact().updateModifiedName(iuid, changeName, "updateModifiedName");

        ContactObject contact = mSync.getFriend(iuid, "updateFriendStatus");
        if(contact != null) {
            contact.setModifiedName(changeName);
        } else {
            Log.e(TAG, "updateFriendStatus() - iuid: " + iuid + ", cannot be NULL!");
        }
        PTTIntent.sendUITouchEvent(mContext, 8011, "updateModifiedName");
    }

	public void targetProfileUpdate(int targetProfileUse, long iuid, String f) {
		Log.d(TAG, "targetProfileUpdate - f: " + f + ", targetProfile: " + targetProfileUse + ", iuid: " + iuid);
		// The table is written first; the cached friend is patched only if it exists in the sync
		// cache.
		DatabaseManager.getInstance(mContext).getTblNContact().updateTargetProfile(iuid, targetProfileUse, "targetProfileUpdate");

		ContactObject existContact = mSync.getFriend(iuid, "targetProfileUpdate");
		if(existContact != null) {
			existContact.setTargetProfile(targetProfileUse);
		} else {
			Log.e(TAG, "targetProfileUpdate() - iuid: " + iuid + ", cannot be NULL!");
		}

        PTTIntent.sendUITouchEvent(mContext, 8011, "targetProfileUpdate");
	}

	/**
	 * After the table update, every cached friend whose target profile equals the value is reset
	 * to 0. With value 2, friends holding 2 drop to 0 and the others keep theirs. No UI event is
	 * sent.
	 */
	public void targetProfileUpdateAll(int targetProfileUse, String f) {
		Log.d(TAG, "targetProfileUpdateAll - f: " + f + ", targetProfile: " + targetProfileUse);
		DatabaseManager.getInstance(mContext).getTblNContact().updateTargetProfileAll(targetProfileUse, "updateTargetProfileAll");

		List<ContactObject> contactList = mSync.getFriendList("targetProfileUpdateAll");
		for(ContactObject friend : contactList) {
			if(friend.getTargetProfile() == targetProfileUse) {
				friend.setTargetProfile(0);
			}
		}
	}

	public void updateChangeCount(long iuid, int cnt, String f) {
		Log.d(TAG, "updateChangeCount - f: " + f + ", changeCount: " + cnt + ", iuid: " + iuid);
		// The table is written first, then the cached friend's count; a missing friend is only
		// logged.
		DatabaseManager.getInstance(mContext).getTblNContact().updateChangeCount(iuid, cnt, "updateChangeCount");

		ContactObject existContact = mSync.getFriend(iuid, "updateFriendStatus");
		if(existContact != null) {
			existContact.setChangeCount(cnt);
		} else {
			Log.e(TAG, "updateFriendStatus() - iuid: " + iuid + ", cannot be NULL!");
		}
		PTTIntent.sendUITouchEvent(mContext, 8011, "updateModifiedName");
	}

	/**
	 * Writes the table only; the cached friend object is not touched.
	 */
	public void updateProfile(ContactObject userObject, String f) {
		mTblContact.updateProfile(userObject);
	}

	/**
	 * An existing unknown that carries the withdraw flag is left untouched. Otherwise the passed
	 * object itself is marked unknown. Only when isUpdate is set is it stored in the sync cache
	 * and upserted into the unknown table.
	 */
	public boolean putUnknown(ContactObject contact, String f, boolean isUpdate) {
		Log.d(TAG, "putUnknown - " + f);

		ContactObject friend = mSync.getUnknown(contact.getIuid(), "putUnknown");
		if(friend != null && friend.isWithdrawFlag()) {
			Log.e(TAG, "putUnknwon() - withdraw user!");
			return false;
		}

		contact.setUnknown(true);

		if(isUpdate) {
			mSync.putUnknown(contact, f);
			mTblUnknown.insertOrUpdate(contact);
		}

		return false;
	}

	/**
	 * A row in the contact table takes precedence and goes through updateFriend. Otherwise a
	 * cached unknown is updated and persisted. A user found in neither place is ignored.
	 */
	public void updateRoomMemberInfo(MemberObject member) {
		ContactObject contact = mTblContact.getContact(member.getIuid());
		if(contact != null) {
			contact.setThumbUrl(member.getThumbUrl());
			contact.setImageUrl(member.getImageUrl());
			contact.setName(member.getName());
			updateFriend(contact, "updateRoomMember()");
		} else {
			contact = getUnknown(member.getIuid(), "updateRoomMember()");
			if(contact != null) {
				contact.setThumbUrl(member.getThumbUrl());
				contact.setImageUrl(member.getImageUrl());
				contact.setName(member.getName());
				updateUnknown(contact, "updateRoomMember()");
			}
		}
	}

	/**
	 * Returns a flat list, with all departments first and then all members, each wrapped as a
	 * node. Both sources come from the synchronized getters: the member list is a snapshot and the
	 * department list is the live instance.
	 */
	public List<DepartAndMemberTreeNode> getDepartAndMemberTreeNode() {
		Log.d(TAG, "getDepartAndMemberTreeNode()");

		List<ContactObject> departmentMemberList = getDepartmentMemberList();
		List<DepartmentObject> departmentList = getDepartmentList();
		List<DepartAndMemberTreeNode> list = new ArrayList<DepartAndMemberTreeNode>();

		if(departmentList != null) {
			for (DepartmentObject departmentObject : departmentList) {
				list.add(new DepartAndMemberTreeNode(departmentObject));
			}
		}

		if(departmentMemberList != null) {
			for (ContactObject member : departmentMemberList) {
				list.add(new DepartAndMemberTreeNode(member));
			}
		}

		for(DepartAndMemberTreeNode node : list) {
			Log.d(TAG, "getDepartAndMemberTreeNode() - node: " + node.toString());
		}

		return list;
	}

	public List<ContactObject> getNotMember() {
		Log.d(TAG, "getNotMember()");

		List<ContactObject> userObjectList = mTblContact.getNotMember();

		return userObjectList;
	}

	public void registerContentObserver() {
		mSync.registerContentObserver();
	}

	/**
	 * An existing friend is moved into unknowns before deletion, so later getUCUser calls still
	 * resolve the user. Then the row is deleted, the cache entry is removed, favorites are cleaned
	 * and two UI events are sent.
	 */
	public void removeFriend(long iuId, String f) {
		Log.d(TAG, "removeFriend - f: " + f + ", iuid: " + iuId);

		ContactObject contact = getFriend(iuId, "removeFriend");
		if(contact != null) {
			putUnknown(contact, "removeFriend", true);
		}

        String whereClause = "iuid=" + iuId;
		DatabaseManager.getInstance(mContext).getTblNContact().delete(whereClause, null);

        mSync.removeFriend(iuId, f);
		if(FavoritesManager.getInstance(mContext).isFav(1, iuId)) {
			FavoritesManager.getInstance(mContext).update(1, iuId,
					0,
					0L, null, "removeFriend");
		}
        PTTIntent.sendUITouchEvent(mContext, 8011, "removeFriend");
        PTTIntent.sendUITouchEvent(mContext, 8015, "removeFriend");
    }

	/**
	 * Sends the block request to the server. On failure only the listener is told. On success the
	 * local blockFriend runs first, then the listener, so the listener sees the updated state.
	 */
	public void blockFriend(Activity activity, final ContactObject friend, final ProvisionManager.Listener listener) {
	    Log.d(TAG, "blockFriend() - friend: " + friend.toDebug());

        ProvisionManager.getInstance(mContext).modifyFriend(
				ProvisionManager.TYPE_BLOCK, friend.getIuid(), friend.getName(),
				new ProvisionManager.Listener() {
					@Override
					public void onResponse(HttpResponse httpRes) {
						Log.d(TAG, "response - " + httpRes.toDisplay());

						if (httpRes.isFAIL()) {
							Log.d(TAG, "blockFriend() - listener - 1");
							if (listener != null) {
								listener.onResponse(httpRes);
							}

							return;
						}

                        blockFriend(friend, "blockFriend");

						if (listener != null) {
							Log.d(TAG, "blockFriend() - listener - 2");
							listener.onResponse(httpRes);
						}
					}
				});
	}

	/**
	 * Sends a TYPE_DELETE request. If the response is not EOK, only the listener is told. If it is
	 * EOK with a code other than 200, a failure toast is shown when showPopup is set, then the
	 * listener runs. On 200 the local unblock runs before the listener. The listener is called
	 * exactly once on each path.
	 */
	public void unblockFriend(final Activity activity, final ContactObject myFriend, final boolean showPopup, final ProvisionManager.Listener listener) {
		Log.d(TAG, "unblockFriend() - iuid: " + myFriend.getIuid() + ", contactName: " + myFriend.getContactName() +
				", popupFlag: " + showPopup);

		ProvisionManager.getInstance(mContext).modifyFriend(
				ProvisionManager.TYPE_DELETE, myFriend.getIuid(), myFriend.getContactName(),
				new ProvisionManager.Listener() {
					@Override
					public void onResponse(HttpResponse httpRes) {
						Log.d(TAG, "response - " + httpRes.toDisplay());

						if (!httpRes.isEOK()) {
							if (listener != null) {
								listener.onResponse(httpRes);
							}

							return;
						}

						if (httpRes.getCode() != 200) {
							if (showPopup) {
								PopupManager.getInstance(mContext).showToast("실패!");
							}
						} else {
							unblockFriend(myFriend, "unblockFriend");


							if (listener != null) {
								Log.d(TAG, "unblockFriend() - listener - 2");
								listener.onResponse(httpRes);
							}
							return;
						}

						if (listener != null) {
							listener.onResponse(httpRes);
						}
					}
				});
	}

	/**
	 * A friend is first demoted through removeFriend, which puts the user among unknowns. The
	 * unknown entry is then flagged withdrawn and persisted, so a former friend ends up as a
	 * withdrawn unknown. After that, putUnknown leaves the entry alone.
	 */
	public void notFoundUser(long iuId, String f) {
		Log.d(TAG, "notFoundUser/iuid - " + iuId + ", f - " + f);

		if(getFriend(iuId, "notFoundUser") != null) {
			removeFriend(iuId, "notFoundUser");
			PTTIntent.sendUITouchEvent(mContext, 8011, "updateModifiedName");
		}

		if(getUnknown(iuId, "notFoundUser") != null) {
			ContactObject unknownContact = getUnknown(iuId, "notFoundUser");
			unknownContact.setWithdrawFlag(true);
			mTblUnknown.insertOrUpdate(unknownContact);
			PTTIntent.sendUITouchEvent(mContext, 8011, "updateModifiedName");
		} else {
			Log.e(TAG, "notFoundUser - NO Contact Data!!");
		}
    }

	public ContactObject getUnknown(long iuid, String f) {
		return mSync.getUnknown(iuid, f);
	}

	/**
	 * The sync cache is updated before the unknown table.
	 */
	public void updateUnknown(ContactObject contact, String f) {
		Log.d(TAG, "updateUnknown - " + f);
		mSync.putUnknown(contact, "updateRoomMember()");
		mTblUnknown.insertOrUpdate(contact);
	}

	/**
	 * On success the response object is cast to JSScsContactValue and converted into a new
	 * ContactObject. The local addFriend then persists and caches it before the listener is told.
	 */
	public void addFriend(final Activity activity, Long iuid, String phoneNumber, final ProvisionManager.Listener listener) {
		Log.d(TAG, "addFriend() - iuid: " + iuid + ", phoneNumber: " + phoneNumber);
		ProvisionManager.getInstance(mContext).addFriend(iuid, phoneNumber, new ProvisionManager.Listener() {
			@Override
			public void onResponse(HttpResponse httpRes) {
				Log.d(TAG, "result - " + httpRes.getCode());
				if (httpRes.isFAIL()) {
					if (listener != null) {
						listener.onResponse(httpRes);
					}

					return ;
				}

				JSScsContactValue jsonRes = (JSScsContactValue) httpRes.getObject();
				Log.d(TAG, "jsonRes - " + jsonRes);

				ContactObject addFriend = new ContactObject();
				addFriend.setContactZzaltok(jsonRes);
				addFriend(addFriend, "addFriend");

				if (listener != null) {
					listener.onResponse(httpRes);
				}
			}
		});
	}

    /**
     * Inner, non-static class, so creating an instance requires an enclosing ContactsManager.
     */
    public class DialedObject {
        public String number;
        public ContactObject contact;

        @Override
        public String toString() {
            return "DialedObject{" +
                    "number='" + number + '\'' +
                    ", contact=" + contact +
                    '}';
        }
    }

}
