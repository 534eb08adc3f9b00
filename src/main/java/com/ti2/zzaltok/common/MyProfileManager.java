/*
 * Keeps the user's own profiles in the profile table and in an in-memory list that mirrors it.
 * Server lists arrive through insertProfile, which replaces both the table rows and the cache. The
 * delete and update calls that take server objects change the table only. The ProfileObject
 * overloads, updateProfileNewCount and deleteProfile by id change the table first and then patch
 * matching cache entries in place, so the list handed out by getMyProfileList stays current. Reads
 * such as getMyProfileAll, getProfileNewCount, getMyProfileForIndex and getLastProfile go to the
 * table, not the cache.
 */
package com.ti2.zzaltok.common;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.database.TBL_PROFILE;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;

import java.util.ArrayList;
import java.util.List;

/**
 * 내 프로필정보관리 Helper
 */
public class MyProfileManager {

    private static final String TAG = "MyProfileManager";

    private static volatile MyProfileManager sInstance = null;
    private Context mContext = null;


    /**
     * Cache of own profiles. This same list object is cleared and refilled rather than replaced,
     * because getMyProfileList hands it out to callers.
     */
    private List<ProfileObject> myProfileListAll;

    private TBL_PROFILE mTblProfile = null;

    /**
     * PRIVATE CONSTRUCTOR FOR SINGLETON!!
     */
    private MyProfileManager(Context context) {
        do {
            // The first caller's context is kept as given for the singleton's lifetime, including
            // for the UI events sent from here.
            mContext = context;

            myProfileListAll = new ArrayList<>();

            // The table comes from DatabaseManager, so that manager must be usable before the
            // first getInstance call here.
            mTblProfile = DatabaseManager.getInstance(mContext).getTblProfile();
        } while (false);
    }

    /**
     * Get Singleton Instance
     */
    public static MyProfileManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MyProfileManager.class) {
                if (sInstance == null) {
                    sInstance = new MyProfileManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Writes the server list through updateForSync, then makes the cache hold exactly that list.
     * An empty list leaves the cache empty, and the next getMyProfileList then reloads it from the
     * table.
     */
    public void insertProfile(List<JSScsProfileAllList> oriList) {
        Log.d(TAG, "insertProfile - " + oriList.toString());

        if (myProfileListAll != null) {
            myProfileListAll.clear();
        }

        List<ProfileObject> data = new ArrayList<>();

        for(JSScsProfileAllList ii : oriList) {
            data.add(new ProfileObject(ii));
        }

        mTblProfile.updateForSync(data);

        myProfileListAll.addAll(data);

        // Tells the UI the profile list changed; it is sent only after both the table and the
        // cache are updated.
        PTTIntent.sendUITouchEvent(mContext, 8055, "addSubProfile/onResponse");
    }

    /**
     * Removes the listed profiles from the table only. The cache keeps them until the next
     * insertProfile, whereas deleteProfile by id updates both.
     */
    public void deleteProfile(List<JSScsProfileAllList> oriList) {
        Log.d(TAG, "deleteProfile - " + oriList.toString());

        List<ProfileObject> data = new ArrayList<>();

        for(JSScsProfileAllList ii : oriList) {
            data.add(new ProfileObject(ii));
        }

        mTblProfile.deleteForSync(data);
    }

    /**
     * Writes the server copy to the table only; unlike the ProfileObject overload, no cache update
     * or UI event follows.
     */
    public void updateProfile(JSScsProfileAllList oriData) {
        Log.d(TAG, "updateProfile - " + oriData.toString());

        ProfileObject newOne = new ProfileObject(oriData);
        mTblProfile.updateProfileFactor(newOne, "updateProfile");
    }

    public void updateProfileBackground(JSScsProfileAllList oriData) {
        Log.d(TAG, "updateProfileBackground - " + oriData.toString());

        ProfileObject newOne = new ProfileObject(oriData);
        mTblProfile.updateProfileBackgroundFactor(newOne, "updateProfileBackground");
    }

    /**
     * Writes the count to the table, then sets it on every cached entry with the same profile
     * index.
     */
    public void updateProfileNewCount(int profile_index, int new_count) {
        Log.d(TAG, "updateProfileNewCount/index - " + profile_index + ", count - " + new_count);

        mTblProfile.updateProfileNewCount(profile_index, new_count, "updateProfileBackground");

        if(myProfileListAll != null && myProfileListAll.size() > 0) {

            for (ProfileObject profile : myProfileListAll) {
                if (profile.getProfileIndex() == profile_index) {
                    profile.setNewFriendCount(new_count);
                }
            }
        }
    }

    /**
     * idx is a position, 0 to 2, in the table's profile order, not a profile index. Example: with
     * stored profiles whose indexes are 7 and 12, idx 1 gives real_index 12 and returns row 12's
     * new-friend count. A position of 3 or more, or one past the end of the list, yields 0.
     */
    public int getProfileNewCount(int idx) {
        Log.d(TAG, "getProfileNewCount/index - " + idx);
        // This local list shadows the cache field, so the position is resolved against the table's
        // current contents.
        List<ProfileObject> myProfileListAll = new ArrayList<>();
        myProfileListAll = getMyProfileAll("getProfileNewCount");

        int real_index = -1;

        if(myProfileListAll != null) {
            switch (idx) {
                case 0: {
                    Log.d(TAG, "getProfileNewCount/0");
                    if (myProfileListAll.size() > 0 && myProfileListAll.get(0) != null) {
                        real_index = myProfileListAll.get(0).getProfileIndex();
                        Log.d(TAG, "getProfileNewCount/0 - real_index : " + real_index);
                    }
                    break;
                }
                case 1: {
                    Log.d(TAG, "getProfileNewCount/1");
                    if (myProfileListAll.size() > 1) {
                        real_index = myProfileListAll.get(1).getProfileIndex();
                        Log.d(TAG, "getProfileNewCount/1 - real_index : " + real_index);
                    }
                    break;
                }
                case 2: {
                    Log.d(TAG, "getProfileNewCount/2");
                    if (myProfileListAll.size() > 2) {
                        real_index = myProfileListAll.get(2).getProfileIndex();
                        Log.d(TAG, "getProfileNewCount/2 - real_index : " + real_index);
                    }
                    break;
                }
                default: {
                    // do nothing! - 에러케이스
                    break;
                }
            }
        }

        ProfileObject test_profile = new ProfileObject();

        // real_index stays -1 when no profile sits at that position, and 0 is then returned
        // without reading the row.
        if(real_index != -1) {
            Log.d(TAG, "not real_index -1 !");
            test_profile = mTblProfile.getProfileForIndex(real_index);
            Log.d(TAG, "count_check : " + test_profile.getNewFriendCount());
        } else {
            return 0;
        }
        Log.d(TAG, "success");
        return test_profile.getNewFriendCount();
    }

    /**
     * Always reads the table. Here and in the other methods, f is only a caller tag for the log.
     */
    public List<ProfileObject> getMyProfileAll(String f) {
        Log.d(TAG, "getMyProfileAll -  " + f);

        List<ProfileObject> result = new ArrayList<>();
        result = mTblProfile.getMyProfileAll();
        Log.d(TAG, "getMyProfileAll/result - " + result.toString());
        return result;
    }

    public ProfileObject getMyProfileForIndex(int index, String f) {
        Log.d(TAG, "getMyProfileForIndex/index - " + index + ", f - " + f);

        ProfileObject result = new ProfileObject();
        result = mTblProfile.getProfileForIndex(index);
        Log.d(TAG, "getMyProfileForIndex/result - " + result.toString());
        return result;
    }

    /**
     * Writes the table first, then copies the six display fields onto each cached entry with the
     * same profile index. Wallpaper fields are left to updateProfileBackground.
     */
    public void updateProfile(ProfileObject newOne) {
        Log.d(TAG, "updateProfile - " + newOne.toString());
        mTblProfile.updateProfileFactor(newOne, "updateProfile");

        if(myProfileListAll != null && myProfileListAll.size() > 0) {

            for (ProfileObject oProfile : myProfileListAll) {
                if (oProfile.getProfileIndex() == newOne.getProfileIndex()) {
                    oProfile.setNickName(newOne.getNickName());
                    oProfile.setStatusMessage(newOne.getStatusMessage());
                    oProfile.setPicType(newOne.getPicType());
                    oProfile.setImageUrl(newOne.getImageUrl());
                    oProfile.setThumbUrl(newOne.getThumbUrl());
                    oProfile.setDefaultImg(newOne.getDefaultImg());
                }
            }
        }
        PTTIntent.sendUITouchEvent(mContext, 8056, "updateProfile");
    }

    /**
     * Same pattern for the three wallpaper fields. Both overloads send the same UI event once the
     * cache matches.
     */
    public void updateProfileBackground(ProfileObject newOne) {
        Log.d(TAG, "updateProfileBackground - " + newOne.toString());
        mTblProfile.updateProfileBackgroundFactor(newOne, "updateProfileBackground");

        if(myProfileListAll != null && myProfileListAll.size() > 0) {

            for (ProfileObject oProfile : myProfileListAll) {
                if (oProfile.getProfileIndex() == newOne.getProfileIndex()) {
                    oProfile.setWallpaper(newOne.getWallpaper());
                    oProfile.setWallType(newOne.getWallType());
                    oProfile.setDefaultWallNum(newOne.getDefaultWallNum());
                }
            }
        }
        PTTIntent.sendUITouchEvent(mContext, 8056, "updateProfileBackground");
    }

    /**
     * Reads the table's last profile; the table decides which row counts as last.
     */
    public ProfileObject getLastProfile(String f) {
        Log.d(TAG, "getLastProfile/f - " + f);

        ProfileObject result = new ProfileObject();
        result = mTblProfile.getLastProfile();
        Log.d(TAG, "getLastProfile/result - " + result.toString());
        return result;
    }

    /**
     * Returns the live cache, not a copy. The constructor makes it non-null and nothing here nulls
     * it, so an empty cache is filled in place from the table before it is returned.
     */
    public List<ProfileObject> getMyProfileList(String f) {
        Log.d(TAG, "getMyProfileList/f - " + f);

        if(myProfileListAll == null) {
            Log.e(TAG, "myProfileListAll - NULL!!");
            myProfileListAll = mTblProfile.getMyProfileAll();
        }
        else if (myProfileListAll.isEmpty()) {
            List<ProfileObject> stored = mTblProfile.getMyProfileAll();
            if (stored != null) {
                myProfileListAll.addAll(stored);
            }
        }
        else {
            Log.d(TAG, "getMyProfileList/NOT NULL!");
        }

        return myProfileListAll;
    }

    /**
     * The cache is filtered only when the table reports at least one removed row, so a delete that
     * removes nothing leaves it untouched. Example: cached indexes 3, 5, 3 with pofile_id 3 leave
     * just 5. Kept entries are copied to temp and put back into the same list object, so holders
     * of getMyProfileList see the change.
     */
    public boolean deleteProfile(int pofile_id, String f) {
        Log.d(TAG, "deleteProfile/index - " + pofile_id + ", f - " + f);

        int result = mTblProfile.deleteProfile(pofile_id);
        Log.d(TAG, "deleteProfile/before - " + myProfileListAll.toString());

        if(result > 0) {
            if (myProfileListAll != null) {
                List<ProfileObject> temp = new ArrayList<>();

                for (ProfileObject oProfile : myProfileListAll) {
                    if (oProfile.getProfileIndex() != pofile_id) {
                        temp.add(oProfile);
                    }
                }

                myProfileListAll.clear();

                for (ProfileObject tempProfile : temp) {
                    myProfileListAll.add(tempProfile);
                }
            } else {
                Log.e(TAG, "myProfileListAll - NULL!");
            }
        }

        Log.d(TAG, "deleteProfile/after - " + myProfileListAll.toString());

        return result > 0;
    }

    /**
     * Removes the given profiles from the table and from the cache, as deleteProfile does for one.
     */
    public void deleteProfileAll(List<ProfileObject> profiles) {
        Log.d(TAG, "deleteProfileAll - " + profiles.toString());
        // Each result is ignored, so ids with no row are skipped without notice.
        for (ProfileObject profile : profiles) {
            deleteProfile(profile.getProfileIndex(), "deleteProfileAll");
        }
    }

}
