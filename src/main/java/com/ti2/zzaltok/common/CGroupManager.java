/*
 * Keeps groups and their members in two local database tables and in an in-memory cache, and
 * drives the server calls that create and refresh groups. A single instance, built once on the
 * application context, owns the group and member tables and a per-gid cache of member lists.
 * makeGroup sends a new group to the provisioning service and, on success, writes the group row,
 * then each member row, then broadcasts one refresh. showGroup asks the server for a group's
 * details, with a per-gid throttle. The create and add methods look for an existing row first, so
 * repeated server data updates or skips a row instead of adding a second one.
 */
package com.ti2.zzaltok.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import androidx.core.app.NotificationCompat;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.GroupMemberObject;
import com.ti2.zzaltok.common.data.GroupObject;
import com.ti2.zzaltok.database.TBL_GROUP;
import com.ti2.zzaltok.database.TBL_GROUP_MEMBER;
import com.ti2.zzaltok.database.TblLoader;
import com.ti2.zzaltok.proto.http.scs.json.JSScsCreateGroupRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsGroupMemberValue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CGroupManager {
    public static final String TAG = "CGroupManager";

    public static final String KEY_OF_GROUP_CONTENT = "key_of_group_content";

    /**
     * Screen request codes; those not declared final are mutable static fields, so any code can
     * reassign them at runtime.
     */
    public static int MAKING_GROUP = 10001;
    public static final int UNNECESSARY_LIST = 10002;
    public static int GROUP_MEMBER_DETAIL = 10003;
    public static int GROUP_EDIT = 10003;
    public static int EDIT_MEMBER = 10006;
    public static int SHOW_MEMBER = 10005;


    /**
     * Declared volatile so the double-checked lock in getInstance never hands another thread a
     * reference to a partly built instance.
     */
    private static volatile CGroupManager sInstance;

    private Context mContext = null;
    private Handler mHandler = null;
    private TBL_GROUP mTblGroup;
    private TBL_GROUP_MEMBER mTblCGroupMember;

    /**
     * Member lists keyed by gid, filled only by makeGroupMember and read only by getGroupMember;
     * the database is not consulted here.
     */
    private LongSparseArray<List<GroupMemberObject>> mMyGroupMemberObject;
    /**
     * Start time in milliseconds of the showGroup request still pending for each gid, guarded by
     * synchronizing on the map itself because both showGroup and its server callback touch it.
     */
    private HashMap<Long, Long> mShowGroupMap;

    public interface Listener {
        void onCompleted(boolean succeeded);
    }

    static public interface OnCompleteListener {
        void onComplete(GroupObject group);
    }

    /**
     * The handler is bound to the main looper, and both tables are fetched once from
     * DatabaseManager and reused for every later query.
     */
    private CGroupManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mTblGroup = DatabaseManager.getInstance(mContext).getTblGroup();
        mTblCGroupMember = DatabaseManager.getInstance(mContext).getTblGroupMember();
        mMyGroupMemberObject = new LongSparseArray<>();
        mShowGroupMap = new HashMap<>();
    }

    public static CGroupManager getInstance() {
        return getInstance(PTTApp.getContext());
    }

    /**
     * The context passed on the first call is the one kept; later calls ignore their argument, and
     * the application context is stored rather than the caller's.
     */
    public static CGroupManager getInstance(Context context) {
        if(sInstance == null) {
            synchronized (CGroupManager.class) {
                if(sInstance == null) {
                    sInstance = new CGroupManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads every group row with no filter, newest first by create_date, and delivers the rows to
     * l under loadId.
     */
    public void loadGroup(int loadId, TblLoader tl, TblLoader.Listener l) {
        tl.load(loadId, mTblGroup, null,null, null, "create_date DESC", null, l);

    }

    /**
     * The stored member count is the size of the invite list, not the size of the member list the
     * server returns.
     */
    public void makeGroup(int picType, String groupName, String groupMessage, int defaultImgNumber, File img, File thumbImg, List<ContactObject> list, String f) {
        Log.d(TAG, "makeGroup - f : " + f);
        Log.d(TAG, "makeGroup - inviteMemberList : " + list.size());
        GroupObject mGroup = new GroupObject();
        mGroup.setPicType(picType);
        mGroup.setGroupName(groupName);
        mGroup.setGroupMessage(groupMessage);
        mGroup.setDefaultImgNum(defaultImgNumber);
        mGroup.setMemberCount(list.size());
        mGroup.setGroupMemberList(mGroup.changeTypeToGroup(PTTSettings.getInstance(mContext).getLocalId(),list, false));

        ProvisionManager.getInstance(mContext).createGroup(mGroup, img, thumbImg, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                Log.d(TAG, "createGroup/onResponse - " + response.getCode());
                // A failed response stops here with only a log entry: nothing is written and the
                // caller gets no callback.
                if(!response.isEOK()) {
                    Log.e(TAG, "createGroup/ERROR!!!");
                    return;
                }

                JSScsCreateGroupRes result = (JSScsCreateGroupRes) response.getObject();
                Log.d(TAG, "JSScsCreateGroupRes - " + result.toString());
                // The group row is written before its members, and the refresh is sent only after
                // every member is stored, so receivers see the whole group.
                if(response.getCode() == 200) {
                    long gid = result.getGid();
                    createGroup(result, mGroup.getMemberCount());
                    for (JSScsGroupMemberValue member : result.getMemberList()) {
                        Log.d(TAG, "member : " + member.toString());
                        GroupMemberObject groupMemberObject = new GroupMemberObject();
                        groupMemberObject.setGroupMember(member);
                        addGroupMember(gid, groupMemberObject);
                    }

                    notifyRefreshedAndInit(gid, "makeGroup");
                }
            }
        });
    }

    /**
     * Synchronized like getGroupMember, so a reader never sees the cache mid-update. Each member
     * is written to the table, and skipped if already present. The whole list then replaces any
     * list cached under gid, because LongSparseArray.append falls back to put for an existing key.
     */
    public synchronized void makeGroupMember(long gid, List<JSScsGroupMemberValue> list) {
        Log.d(TAG, "makeGroupMember - " + list.toString());
        List<GroupMemberObject> mGroupMemberList = new ArrayList<>();
        for(JSScsGroupMemberValue member : list) {
            GroupMemberObject groupMemberObject = new GroupMemberObject();
            groupMemberObject.setGroupMember(member);
            addGroupMember(groupMemberObject);
            mGroupMemberList.add(groupMemberObject);
        }
        mMyGroupMemberObject.append(gid, mGroupMemberList);
        Log.d(TAG, "test : " + mMyGroupMemberObject.toString());
    }

    public void procNotiNewGroup(ChatDataObject targetCH) {
        NotiManager.getInstance(mContext).putNewGroupInvite(true, "procNotiNewChat");
    }

    /**
     * Throttles per gid. Example: a request at 0 s is still pending when a second one comes at 10
     * s, so the second is answered at once with HttpResponse(12). Once the first response arrives
     * the entry is removed and the next call goes through. An entry older than 30 s is
     * overwritten, so a response that never comes blocks that gid for at most 30 s.
     */
    public void showGroup(final long gid, long sid, final ProvisionManager.Listener listener) {
        Log.d(TAG, "updateGroupAll() - gid: " + gid);
        synchronized (mShowGroupMap) {
            long curTime = System.currentTimeMillis();
            Long lastTime = mShowGroupMap.get(gid);
            if(lastTime != null && (curTime-lastTime) < 30*1000) {
                Log.e(TAG, "updateGroupAll() - Already running!!");
                if(listener != null) {
                    listener.onResponse(new HttpResponse(12));
                }
                return;
            }
            mShowGroupMap.put(gid, curTime);
        }

        ProvisionManager.getInstance(mContext).showGroup(0, gid, new ProvisionManager.Listener() {

            @Override
            public void onResponse(HttpResponse response) {
                // The entry is removed before the result is checked, so failure and success both
                // reopen the gid for new requests.
                synchronized (mShowGroupMap) {
                    mShowGroupMap.remove(gid);
                }

                if(!response.isSUCC()) {
                    Log.d(TAG, "updateGroupAll() - fail to showGroup - " + response.toDisplay());
                    if(listener != null) {
                        listener.onResponse(response);
                    }
                    return;
                }

                // On success the listener hears first, and then a UI touch event is sent for gid.
                if(listener != null) {
                    listener.onResponse(response);
                }
                PTTIntent.sendUITouchEvent(mContext, 9006, gid, "dsada");
            }
        });
    }

    public boolean checkIfExistGroup(long gid) {
        GroupObject ctxGroup = mTblGroup.getByGid(gid);
        return (ctxGroup != null) ? true : false;
    }

    /**
     * Returns 0 when the gid already exists, in which case the row is updated through
     * updateAfterVerify instead. Otherwise it returns whatever the table insert returns.
     */
    public long createGroup(JSScsCreateGroupRes result, int memberCount) {
        Log.d(TAG, "createGroup() - gid: " + result.getGid()
                + ", ownerIuid: " + result.getOwnerIuid()
                + ", title: " + result.getGroupName()
                + ", memberCount: " + memberCount);
        if (checkIfExistGroup(result.getGid())) {
            Log.d(TAG, "createGroup() - Already Exist! - gid: " + result.getGid());
            mTblGroup.updateAfterVerify(result, "createGroup");
            return 0;
        }

        GroupObject ctxGroup = new GroupObject();
        ctxGroup.setgId(result.getGid());
        ctxGroup.setOwnerIuid(result.getOwnerIuid());
        ctxGroup.setGroupName(result.getGroupName());
        ctxGroup.setMemberCount(memberCount);
        ctxGroup.setThumbnail(result.getThumbUrl());
        ctxGroup.setImage(result.getImageUrl());

        return mTblGroup.insert(ctxGroup);
    }

    /**
     * Inserts a bare row carrying only gid and sid, leaving the other fields to later updates. For
     * an existing row only the sid is changed, and 0 is returned.
     */
    public long createGroupScf(long gid, long sid, String f) {
        Log.d(TAG, "createGroupScf() - gid: " + gid
            + ", sid: " + sid
            + ", f: " + f
        );
        if (checkIfExistGroup(gid)) {
            Log.d(TAG, "createGroup() - Already Exist! - gid: " + gid);
            mTblGroup.updateSid(gid, sid);
            return 0;
        }

        GroupObject ctxGroup = new GroupObject();
        ctxGroup.setgId(gid);
        ctxGroup.setsId(sid);

        return mTblGroup.insert(ctxGroup);
    }

    /**
     * The member's gid is overwritten first, so the row is always stored under the gid given here.
     */
    public long addGroupMember(long gid, GroupMemberObject member) {
        member.setgId(gid);
        return addGroupMember(member);
    }



    /**
     * Rows are unique per (gid, iuid): a duplicate is skipped and 0 is returned instead of an
     * insert result.
     */
    private long addGroupMember(GroupMemberObject member) {
        Log.d(TAG, "addGroupMember() - member: " + member.toString());
        if (checkIfExistGroupMember(member.getgId(), member.getIuid()) == true) {
            Log.d(TAG, "addGroupMember() - Already Exist! - gid: " + member.getgId() + ", iuid: " + member.getIuid());
            return 0;
        }

        return mTblCGroupMember.insert(member);
    }

    public boolean checkIfExistGroupMember(long gid, long iuid) {
        GroupMemberObject member = mTblCGroupMember.getGroupMember(gid, iuid);
        return (member != null) ? true : false ;
    }


    /**
     * A defaultImageNum of zero or less leaves the member's thumbnail number untouched. The local
     * user's own row is marked with invite 1.
     */
    public long addGroupMember(long gid, long iuid, String name, String nameInGroup, int defaultImageNum, String picture) {
        Log.d(TAG, "addGroupMember - " + name);
        GroupMemberObject member = new GroupMemberObject(iuid, nameInGroup, name);
        Log.d(TAG, "member - " + member.toString());

        if(defaultImageNum > 0) {
            member.setThumbImageNum(defaultImageNum);
        }

        long localIUid = PTTSettings.getInstance(mContext).getLocalId();
        if(iuid == localIUid) {
            member.setInvite(1);
        }

        return addGroupMember(gid, member);
    }

    public List<GroupObject> getGroup() {
        return mTblGroup.get();
    }

    // 방 정보 member list 가져옴 synchronize 걸려있음
    public synchronized List<GroupMemberObject> getGroupMember(long gid) {
        // Returns only what makeGroupMember cached: null for a gid that was never cached or after
        // clear().
        return mMyGroupMemberObject.get(gid);
    }

    /**
     * Returns null when no group row exists; otherwise the member list is read from the member
     * table, not from the in-memory cache.
     */
    public GroupObject getGroupAndMember(long gid) {
        Log.d(TAG, "getGroupAndMember - " + gid);
        GroupObject result = mTblGroup.getByGid(gid);
        if(result != null) {
            result.setGroupMemberList(mTblCGroupMember.getGroupMemberListByGid(gid));
            Log.d(TAG, "getGroupAndMember : " + mTblCGroupMember.getGroupMemberListByGid(gid));
        }
        return result;
    }

    /**
     * A missing group returns 0, the same value as a stored sid of 0.
     */
    public long getGroupSid(long gid) {
        Log.d(TAG, "getGroupSid - " + gid);
        GroupObject result = mTblGroup.getByGid(gid);
        if(result != null) {
            return result.getsId();
        }
        return 0;
    }

    public boolean updateSid(long gid, long sid, String f) {
        Log.d(TAG, "updateSid - " + f + ", gid - " + gid + ", sid - " + sid);
        return mTblGroup.updateSid(gid, sid);
    }

    public boolean updateTitle(long gid, String inputTitle, String f) {
        Log.d(TAG, "updateTitle - " + f + ", gid - " + gid + ", inputTitle - " + inputTitle);
        return mTblGroup.updateGroupName(gid, inputTitle);
    }

    /**
     * Empties only the in-memory member cache; the group and member rows in the database stay.
     */
    public void clear() {
        if(mMyGroupMemberObject != null) {
            mMyGroupMemberObject.clear();
        }
    }

    /**
     * groupPanelOnly is only logged. Event 8012 is always sent for selectedGid, and event 8013 is
     * added when refreshAll is true.
     */
    private void notifyRefreshed(boolean groupPanelOnly, long selectedGid, boolean refreshAll, String caller) {
        Log.d(TAG, "notifyRefreshed() - f: " + caller
                + ", controlFlag: " + groupPanelOnly
                + ", gid: " + selectedGid
                + ", listFlag: " + refreshAll
        );
        PTTIntent.sendUITouchEvent(mContext, 8012, selectedGid, "notifyRefreshed");
        if(refreshAll) {
            PTTIntent.sendUITouchEvent(mContext, 8013, "notifyRefreshed");
        }
    }

    /**
     * Always passes true for groupPanelOnly, which only affects the log line.
     */
    public void notifyRefreshed(long gid, boolean bRefreshAll, String f) {
        notifyRefreshed(true, gid, bRefreshAll, f);
    }

    /**
     * Sends one group event 8052 for selectedGid; groupPanelOnly appears only in the log.
     */
    private void notifyRefreshedAndInit(boolean groupPanelOnly, long selectedGid, String caller) {
        Log.d(TAG, "notifyRefreshedAndInit() - f: " + caller
                + ", controlFlag: " + groupPanelOnly
                + ", gid: " + selectedGid
        );

        PTTIntent.sendUITouchEventForGroup(mContext, 8052, selectedGid, "notifyRefreshedAndInit");
    }

    public void notifyRefreshedAndInit(long selectedGid, String caller) {
        notifyRefreshedAndInit(true, selectedGid, caller);
    }

    public static final int GROUP_NEW = 20001;
    public static final int GROUP_MEMBER_ADD = 20002;
    public static final String MY_CHECKED_LIST = "my_checked_list";
    public static final String MY_CHECKED_LIST_CHANGED = "my_checked_list_changed";
    public static final String MY_GID = "my_gid";

    /**
     * Posts a high-priority notification with id 1, so each call replaces the previous one. On API
     * 26 and later a notification needs a channel, so the "default" channel is created first;
     * calling that again with the same id does not add a second channel. The VIEW action opens a
     * fixed web page, and DISMISS has no intent attached.
     */
    public void test() {
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("default", "Heads Up", importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "default")
                .setSmallIcon(R.drawable.chat_more_live_n)
                .setContentTitle("Heads Up Notification")
                .setContentText("View NAVER")
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.naver.com"));
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, actionIntent, 0);
        builder.addAction(android.R.drawable.ic_menu_view, "VIEW", pendingIntent);
        builder.addAction(android.R.drawable.ic_delete, "DISMISS", null);

        mNotificationManager.notify(1, builder.build());
    }
}
