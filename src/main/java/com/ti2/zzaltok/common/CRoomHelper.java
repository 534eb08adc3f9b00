/*
 * Keeps the in-memory message list of one chat room and turns database loads, incoming protocol
 * events and user actions into change notifications for a Listener. Each message lives twice, in
 * dataList for display order and in dataHash by message id. Those two, plus statusHash, limit and
 * moreFlag, are changed under the __DATA_LOCK__ monitor, while members, sharing services and the
 * delete selection have their own monitors. Loads reach process() either through TblLoader
 * callbacks or through loadAll, and process() rebuilds the list; the proc* methods edit it in
 * place and then call onDataSetChanged, which hands the listener an array snapshot. Call and
 * channel control goes through CallManager using the callId stored by joinChannel, and the
 * expected order is constructor, start(), loadInit(), onStart()/onStop() while visible, then
 * stop().
 */
package com.ti2.zzaltok.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.CMD_BYE_REQ;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.call.VoipSession;
import com.ti2.zzaltok.call.VoipWrapper;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ContactWrapper;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.database.TBL_CHAT_DATA;
import com.ti2.zzaltok.database.TblLoader;
import com.ti2.zzaltok.proto.http.cs.CsUpload;
import com.ti2.zzaltok.proto.http.mss.json.JSMssOpenRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMember;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomOpenRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;
import com.ti2.zzaltok.ui.media.CameraActivity;
import com.ti2.zzaltok.ui.popup.CommonProgressPopup;
import com.talrivia.ptt.PTTVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Methods here are reached from the caller's thread, from java.util.Timer threads (the helper and
 * call-active timers) and from Runnables handed to Utils.runNew, which is why the shared
 * collections are read and written under monitors.
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class CRoomHelper
{
    // Used as the log tag, as the TblLoader name and as the caller label in several CallManager
    // lookups.
    public static final String TAG = CRoomHelper.class.getSimpleName();

    /** Data Object Comparator */
    public static final Comparator<ChatDataObject> mIncomingTimeComparator = new Comparator<ChatDataObject>() {
        // Orders the display list. Items of mime type 920 sink below items of other types. Pairs
        // with a notice message go purely by incoming time. Otherwise, when send statuses differ,
        // an outgoing item with status 2 rises above another outgoing one, and an outgoing item
        // with status 3 falls below an incoming one. Everything else goes by incoming time.
        // Example: outgoing A (time 200, status 2) and outgoing B (time 100, status 3) put A first
        // despite its later time.
        @Override
        public int compare(ChatDataObject o1, ChatDataObject o2) {
            try
            {
                // Two items of the same type, and pairs where neither is 920, fall through to the
                // later rules.
                if ((o1.getMimeType() != o2.getMimeType())) {
                    if (o1.getMimeType() == 920) {
                        return 1;
                    }
                    if (o2.getMimeType() == 920) {
                        return -1;
                    }
                }

                // One notice message in the pair is enough to skip the send-status rules below.
                if (o1.isNoticeMessage() || o2.isNoticeMessage()) {
                    return Long.compare(o1.getIncomingTime(), o2.getIncomingTime());
                }

                if (o1.getSendStatus() != o2.getSendStatus()) {
                    // Both outgoing: the one with send status 2 sorts first whatever its time; if
                    // neither has status 2, the time comparison at the end decides.
                    if ((o1.getOutgoing() != 0) && (o2.getOutgoing() != 0)) {
                        if (o1.getSendStatus() == 2) {
                            return -1;
                        }
                        if (o2.getSendStatus() == 2) {
                            return 1;
                        }
                    }
                    else if ((o1.getOutgoing() != 0) && (o2.getOutgoing() == 0)) {
                        // Outgoing o1 with status 3 sorts after incoming o2 regardless of times;
                        // other statuses of o1 fall through to the time comparison.
                        if (o1.getSendStatus() == 3) {
                            return 1;
                        }
                    }
                    else if ((o1.getOutgoing() == 0) && (o2.getOutgoing() != 0)) {
                        // Mirror of the case above: outgoing o2 with status 3 sorts after incoming
                        // o1.
                        if (o2.getSendStatus() == 3) {
                            return -1;
                        }
                    }
                }

                return Long.compare(o1.getIncomingTime(), o2.getIncomingTime());
            }
            catch (Exception e)
            {
                // A failure here, such as a null item, makes the pair compare as equal (0) instead
                // of aborting Collections.sort.
                e.printStackTrace();
            }
            return 0;
        }
    };

    /** INTERVAL */
    public static final long TIME_PERIOD_SHORT = 1000;
    public static final long TIME_PERIOD_LONG = 1000 * 60;
    // 120,000 ms; the starting value of minimumTimeLeft.
    public static final long TIME_PERIOD_BASIS_VALUE = 1000 * 60 * 2;
    // A 920 status item stays 5,000 ms past its wrapper's status time before
    // procTimerStatusMessage removes it.
    private static final long TIMEO_STATUS_MESSAGE = 1000 * 5;

    /** DATA LOAD */
    public static final int LOAD_INIT_SIZE = 40;
    // 80 rows. This is the step by which loadMore grows limit, and also how far back from the last
    // message updateReadPosition picks its load position.
    public static final int LOAD_MORE_SIZE = LOAD_INIT_SIZE * 2;

    // Load modes are passed to the loader and echoed to Listener.onLoaded; mLoadListener treats
    // MODE_INIT and MODE_MORE specially, and the rest only pass through.
    public static final int MODE_INIT = 0;
    public static final int MODE_MORE = 1;
    public static final int MODE_NORMAL = 2;
    public static final int MODE_SEARCH = 3;
    public static final int MODE_REPLIED = 4;

    // Receives list and state changes on whatever thread triggered them: onTimeLeft, for example,
    // comes from the helper Timer thread, and onDataSetChanged and onRemove from delChatData may
    // arrive while __DATA_LOCK__ is held.
    public static interface Listener {
        void onLoaded(int mode, List<String> searchIds, ChatDataObject[] items);
        void onNotFoundRoom();
        void onRemove(ChatDataObject item);
        void onDataSetChanged(ChatDataObject[] items, int inserted, int changed, int removed);
        void onTimeLeft(int position, long timeLeft);
        void onProgress(int mode, int position, int current, int total);
        void onProgressComplete(int mode, int position, int resId);
        void onMemberChanged(List<ContactObject> contacts);
        void onReadConfirm(String messageId, int position);
        void onFinishActivity();

        void onMssStarted(ChatDataObject item);
        void onMssStopped(ChatDataObject item);
        void onCastJoined(Call call);
    }

    // sendPhoto treats a null MediaFiles argument as a failed conversion and sends nothing.
    public interface MediaFileListener {
        void onComplete(MediaUtil.MediaFiles mediaFiles);
    }

    private Context mContext;
    private TBL_CHAT_DATA mTblCData;
    private CRoomManager manager;
    private ChatRoomObject room;

    private boolean moreFlag = false;
    // Monitor object for dataList, dataHash, statusHash, limit, moreFlag and running; the methods
    // that change these after construction take it first or are called with it held.
    private String __DATA_LOCK__ = "L";
    // Display order of loaded messages. dataHash maps each message id to the same object, and
    // addChatData/delChatData keep both in step.
    private List<ChatDataObject> dataList;
    private HashMap<String, ChatDataObject> dataHash;
    // Row count for MODE_MORE loads, which request limit + 1 rows. start() sets it to
    // LOAD_INIT_SIZE, a finished MODE_INIT load resets it to the list size, and loadMore raises it
    // in steps of LOAD_MORE_SIZE.
    private int limit = 0;
    private Timer helperTimer;
    // These two fields are read and written only by calcMinimumTimeLeft.
    private long oldTimePeriod = TIME_PERIOD_SHORT;
    private long minimumTimeLeft = TIME_PERIOD_BASIS_VALUE;
    private Listener listener;
    // Cached room members by iuid; the renew methods rebuild it under its own monitor.
    private HashMap<Long, ContactObject> memberHash;
    // Per sender, a wrapper naming that sender's current 920 status item. start(), stop() and
    // process() clear it together with the list.
    private HashMap<Long, ContactWrapper> statusHash;
    // Running sharing services by share type; putSharingService keeps at most one item per type.
    private HashMap<String, ChatDataObject> sharingServiceHash;
    // Maps a sender iuid to the time a 924 message was seen; a 922 message removes the entry.
    // isVideoZZal(sender) reads it.
    private HashMap<Long, Long> memberVideoZZalHash;
    // Messages selected for deletion, keyed by message id.
    private HashMap<String, ChatDataObject> deleteItemHash;
    private long localId;
    private TblLoader loader;
    // Local setting that joinChannel and toggleVideoZZal push into the call.
    private boolean myVideoZZal = true;
    private Timer callActiveTimer;
    // Set by joinChannel; every call query passes it to CallManager.getCall, so until a join it
    // holds CallDefine.INVALID_CALL_ID.
    private int callId = CallDefine.INVALID_CALL_ID;
    // True between start() and stop(); the call-active timer skips activation while it is false.
    private boolean running = false;
    // Set once the remote room delete succeeds; from then on leaveChannel sends a release-type bye
    // for 1:N rooms.
    private boolean roomDeleted = false;
    private int currentMode = MODE_INIT;
    // Set by onStop and cleared by onStart; startHelperTimer does nothing while it is true.
    public boolean paused = false;

    /** collects the message ids of the search result, then loads all data */
    public TblLoader.Listener mSearchListener = new TblLoader.Listener() {
        // Walks the search cursor from its last row to its first, collecting message ids. It then
        // rebuilds the whole list with loadAll on this callback's thread and passes the ids to
        // Listener.onLoaded. An empty result shows a toast but still loads the full list, with an
        // empty id list.
        @Override
        public void onCompleted(int mode, Cursor cursor) {
            DateUtil.d(TAG, "mSearchListener(enter)");
            List<String> searchResult = new ArrayList<>();
            if (cursor != null)
            {
                TBL_CHAT_DATA tblChatData = DatabaseManager.getInstance(mContext).getTblChatData();
                try
                {
                    // moveToLast returns false for an empty cursor, which leaves searchResult
                    // empty.
                    if (cursor.moveToLast())
                    {
                        TBL_CHAT_DATA.INDEX index = TBL_CHAT_DATA.cursorToIndex(cursor);
                        do {
                            searchResult.add(tblChatData.fetchCursor2Object(index, cursor).getMessageId());
                        } while (cursor.moveToPrevious());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally {
                    try {
                        cursor.close();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (searchResult.size() == 0) {
                PopupManager.getInstance(mContext).showToast(R.string.chatting_error_no_search_result);
                loadAll(mode, searchResult, "mSearchListener(with result)");
                DateUtil.d(TAG, "mSearchListener(no result)");
                return;
            }
            loadAll(mode, searchResult, "mSearchListener(with result)");
            DateUtil.d(TAG, "mSearchListener(leave)");
        }
    };

    // Receives the results of load(). A null cursor reports onLoaded with null ids and items and
    // leaves the list as it is; otherwise process() replaces the list. Afterwards MODE_INIT sets
    // limit to the number of loaded rows, and MODE_MORE clears moreFlag so the next loadMore can
    // run. Example: an initial load of 37 rows sets limit to 37, and a following loadMore raises
    // it to 117.
    public TblLoader.Listener mLoadListener = new TblLoader.Listener() {
        @Override
        public void onCompleted(int mode, Cursor cursor) {
            if (cursor == null)
            {
                if (listener != null) {
                    listener.onLoaded(mode, null, null);
                }
                if (room != null) {
                    Log.d(TAG, "load_3_1 - sid: " + room.getSid() + ", limit: " + limit + ", mode: " + mode);
                }
            }
            else
            {
                if (room != null) {
                    Log.d(TAG, "load_3_2 - sid: " + room.getSid() + ", limit: " + limit + ", mode: " + mode);
                }
                process(mode, null, cursor);
                try {
                    cursor.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            synchronized (__DATA_LOCK__)
            {
                if (mode == MODE_INIT) {
                    limit = dataList.size();
                }
                else if (mode == MODE_MORE) {
                    moreFlag = false;
                }
            }
            DateUtil.d(TAG, "load_4");
        }
    };

    // Only binds the room and allocates empty collections; nothing is loaded until start() and
    // loadInit() run. The local user id is read once here for isVideoZZal.
    public CRoomHelper(Context context, ChatRoomObject room, Listener listener)
    {
        this.mContext = context;
        mTblCData = DatabaseManager.getInstance(context).getTblChatData();
        this.room = room;
        this.manager = CRoomManager.getInstance();
        limit = 0;
        dataList = new ArrayList<>();
        dataHash = new HashMap<>();
        loader = new TblLoader(TAG);
        this.listener = listener;
        memberHash = new HashMap<>();
        statusHash = new HashMap<>();
        sharingServiceHash = new HashMap<>();
        memberVideoZZalHash = new HashMap<>();
        deleteItemHash = new HashMap<>();
        localId = PTTSettings.getInstance(mContext).getLocalId();
    }

    /** member function start */
    public ChatRoomObject getRoom()
    {
        if (room == null) {
            return null;
        }
        return room;
    }

    // Returns -1 when there is no room; many manager calls below receive this value as the sid.
    public long getSid()
    {
        if (room == null) {
            return -1L;
        }
        return room.getSid();
    }

    public boolean is1To1()
    {
        if (room != null) {
            return room.is1To1();
        }
        return false;
    }

    // True for a 1:1 room that is neither the self room nor a service notice room;
    // checkBlockedChannel acts only on these.
    public boolean is1To1Normal()
    {
        if (room == null) {
            return false;
        }
        return room.is1To1() && !room.isMySelf() && !room.isTypeServiceNotice();
    }

    public boolean is1ToN()
    {
        if (room == null) {
            return false;
        }
        return room.is1ToN();
    }

    public boolean isMySelf()
    {
        if (room != null) {
            return room.isMySelf();
        }
        return false;
    }

    public boolean isServiceNotice()
    {
        if (room != null) {
            return room.isTypeServiceNotice();
        }
        return false;
    }

    public boolean isVirtual()
    {
        if (room == null) {
            return false;
        }
        return room.isVirtual();
    }

    // Rebuilds the member cache from CRoomManager under the memberHash monitor and asks the
    // read-confirm receiver to refresh this room. It then reports a copy of the members to the
    // listener outside the monitor.
    public void renewMemberList()
    {
        if (room == null) {
            Log.e(TAG, "renewMemberList - No Room!!");
            return;
        }
        synchronized (memberHash)
        {
            memberHash.clear();
            List<ContactObject> members = manager.getMemberList(room.getSid());
            for (ContactObject member : members) {
                memberHash.put(member.getIuid(), member);
            }
        }
        manager.getReadConfirmReceiver().getReadConfirmRoom(room.getSid());
        if (listener != null) {
            listener.onMemberChanged(getMemberList());
        }
    }

    // Same rebuild, but it overwrites the status of every listed member. Blocked wins over
    // unknown, and when both flags are false the status becomes TYPE_ADD.
    public void renewMemberListForBlock(boolean isBlocked, boolean isUnknown)
    {
        if (room == null) {
            Log.e(TAG, "renewMemberList - No Room!!");
            return;
        }
        synchronized (memberHash)
        {
            memberHash.clear();
            List<ContactObject> members = manager.getMemberList(room.getSid());
            for (ContactObject member : members) {
                if (isBlocked) {
                    member.setStatus(ProvisionManager.TYPE_BLOCK);
                }
                else if (isUnknown) {
                    member.setStatus(ProvisionManager.TYPE_UNKNOWN);
                }
                else {
                    member.setStatus(ProvisionManager.TYPE_ADD);
                }
                memberHash.put(member.getIuid(), member);
            }
        }
        manager.getReadConfirmReceiver().getReadConfirmRoom(room.getSid());
        if (listener != null) {
            listener.onMemberChanged(getMemberList());
        }
    }

    // Re-reads the room from CRoomManager and rebuilds the members. If the room is gone, the field
    // becomes null, the listener gets onNotFoundRoom, and later calls take their null-room
    // branches. Virtual rooms stop before the server step; with isServerOp the server is asked for
    // fresh data, and the reply re-reads the room and members again.
    public void renewRoom(String f, boolean isServerOp)
    {
        Log.d(TAG, "renewRoom - f "+f + ", server - "+isServerOp);
        if (room == null) {
            Log.e(TAG, "renewRoom / No Room !!");
            return;
        }

        // The lookup result is assigned directly, so a missing room leaves the field null from
        // here on.
        room = manager.getRoom(room.getSid());
        if (room == null) {
            Log.d(TAG, "renewRoom - room is NULL, so return");
            if (listener != null) {
                listener.onNotFoundRoom();
            }
            return;
        }
        synchronized (memberHash)
        {
            memberHash.clear();
            if (room == null) {
                Log.e(TAG, "renewRoom() - room already closed!");
                return;
            }
            List<ContactObject> members = manager.getMemberList(room.getSid());
            for (ContactObject member : members) {
                memberHash.put(member.getIuid(), member);
            }
        }
        manager.getReadConfirmReceiver().getReadConfirmRoom(room.getSid());
        if (listener != null) {
            listener.onMemberChanged(getMemberList());
        }

        if (isVirtual())
        {
            Log.d(TAG, "renewRoom() - this is virtual room: "+room.getSid());
            return;
        }

        // 최신 정보를 server 에게 다시 물어본다.
        if (isServerOp)
        {
            // The callback runs after the server reply and repeats the local reload, so the
            // listener sees the refreshed members.
            manager.renewRoom(getSid(), new ChannelManager.Listener() {
                @Override
                public void onResponse(HttpResponse response) {
                    room = manager.getRoom(room.getSid());
                    renewMemberList();
                }
            }, "renewRoom");
        }
    }

    // Returns a copy so callers can iterate without holding the monitor.
    public List<ContactObject> getMemberList() {
        synchronized (memberHash) {
            return new ArrayList<>(memberHash.values());
        }
    }

    // Looks in the member cache first and falls back to ContactsManager for users not cached for
    // this room.
    public ContactObject getMember(JSUser object)
    {
        ContactObject entity;
        synchronized (memberHash) {
            entity = memberHash.get(object.getIuid());
        }
        if (entity != null) {
            return entity;
        }
        return ContactsManager.getInstance(mContext).getUCUser(object);
    }

    public ContactObject getMember(long iuid, boolean isLoadContacts)
    {
        ContactObject entity;
        synchronized (memberHash) {
            entity = memberHash.get(iuid);
        }
        if (entity != null) {
            return entity;
        }
        return ContactsManager.getInstance(mContext).getUCUser(iuid, false, isLoadContacts);
    }

    public int getMemberCount()
    {
        synchronized (memberHash) {
            return memberHash.size();
        }
    }

    // Resets the data collections, sets limit to LOAD_INIT_SIZE and starts the loader; messages
    // themselves are loaded later by loadInit. The room refresh, including the server query, runs
    // through Utils.runNew.
    public void start()
    {
        if (room != null) {
            Log.d(TAG, "start() - room: "+room.getSid());
        }
        else {
            Log.d(TAG, "start() - room is NULL");
        }
        synchronized (__DATA_LOCK__)
        {
            running = true;
            limit = LOAD_INIT_SIZE;
            dataList.clear();
            dataHash.clear();
            statusHash.clear();
        }
        loader.startLoader();
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                // DB 에서 최신의 data 를 다시 읽어옴.
                renewRoom(TAG + "/start", true);
            }
        });
    }

    // Returns false and does nothing else when already stopped. Otherwise it clears the data under
    // the lock, leaves the call, ends camera casts, and stops the loader and both timers. Last, it
    // nulls the listener, so callbacks that arrive later notify nobody.
    public boolean stop()
    {
        if (room != null) {
            Log.d(TAG, "stop() - room: "+room.getSid());
        }
        else {
            Log.d(TAG, "stop() - room is NULL");
        }
        synchronized (__DATA_LOCK__)
        {
            if (running == false) {
                if (room != null) {
                    Log.e(TAG, "stop() - sid: " + room.getSid() + " is already stopped!");
                }
                else {
                    Log.d(TAG, "stop() - sid: room is NULL");
                }
                return false;
            }
            running = false;
            dataList.clear();
            dataHash.clear();
            statusHash.clear();
        }
        leaveChannel("stop()");
        clearMss("stop()");
        loader.stopLoader();
        stopHelperTimer("stop()");
        stopCallActiveTimer("stop()");
        listener = null;
        return true;
    }

    // Applies to normal 1:1 rooms with a joined call. When the other member is blocked, the
    // channel is marked blocked and an active call is deactivated; otherwise the mark is cleared.
    public void checkBlockedChannel()
    {
        Log.d(TAG, "checkBlockedChannel()");
        if (!is1To1Normal()) {
            return;
        }
        Call call = CallManager.getInstance(mContext).getCall(callId, TAG);
        if (call == null) {
            return;
        }
        ContactObject member = getAnotherMember();
        if (member != null && member.isBlocked())
        {
            call.setBlockedChannel(true);
            if (call.isCallActive()) {
                inactiveChannel("checkBlockedChannel");
            }
        }
        else {
            call.setBlockedChannel(false);
        }
    }

    // Clears paused first so that startHelperTimer is allowed, then works through Utils.runNew. It
    // starts the helper timer and activates the channel; while CameraActivity is running,
    // activation is handed to the call-active timer, which polls until that activity is gone. It
    // then updates new and failed message counts, sends bulk read confirms and pushes a full list
    // snapshot.
    public void onStart()
    {
        Log.d(TAG, "onStart()");
        paused = false;
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                startHelperTimer("onStart");
                if (CurrentManager.getInstance(mContext).isRunning(CameraActivity.class)) {
                    startCallActiveTimer("onStart");
                }
                else {
                    activeChannel("onStart");
                }

                // 새로 들어온 메시지 정리
                manager.updateNewAndFailedMsgCount(getSid(), TAG+"/onStart");

                manager.sendBulkReadConfirm(getSid(), TAG+"/onStart");

                onDataSetChanged(true, -1, -1, -1, "onStart()");

            }
        });
    }

    // Sets paused before stopping the timer, so a late startHelperTimer call does nothing. The
    // channel is deactivated asynchronously and read confirms are flushed.
    public void onStop()
    {
        Log.d(TAG, "onStop()");
        paused = true;
        inactiveChannel("onStop");
        stopHelperTimer("onStop()");

        manager.sendBulkReadConfirm(getSid(), TAG+"/onStop");
    }
    /** member function end */

    /** data function start */
    public void procTimerTimeMessage(String f)
    {
        // Expires timed messages. The list is copied under the lock so that listener calls and
        // deletions run without holding it; the positions given to onTimeLeft are indices in that
        // copy.
        ChatDataObject[] items;
        synchronized (__DATA_LOCK__)
        {
            items = new ChatDataObject[dataList.size()];
            items = dataList.toArray(items);
        }

        long timeNow = System.currentTimeMillis();
        if (items != null)
        {
            long timeLeft;
            int total = 0;
            for (int i = 0; i < items.length; i++)
            {
                ChatDataObject item = items[i];
                if (item.isTimeMessage())
                {
                    timeLeft = item.getTimeLeft(timeNow);

                    // update timer text.
                    if (listener != null) {
                        listener.onTimeLeft(i, timeLeft);
                    }

                    // delete message if timeLeft is less than 1 second
                    if ((timeLeft / 1000) <= 0)
                    {
                        // The condition above uses integer division, so anything under 1000 ms
                        // counts as expired: 999 ms gives 0 and is deleted, 1000 ms gives 1 and
                        // stays, and negative values are deleted too.
                        synchronized (__DATA_LOCK__)
                        {
                            // updateUI false defers the redraw; one full onDataSetChanged follows
                            // the loop if anything was deleted.
                            delChatData(item.getMessageId(), false, "procTimerTimeMessage");
                        }
                        // The message is also deleted through CRoomManager.deleteChatData, outside
                        // the list lock.
                        manager.deleteChatData(item);
                        ++total;
                    }
                    Log.d(TAG, "procTimerTimeMessage() - messageId: " + item.getMessageId()
                            + ", position: " + i
                            + ", timeLeft: " + timeLeft
                            + ", item: " + item.toString());
                }
            }
            if (total > 0) {
                onDataSetChanged(true, -1, -1, -1, "procTimerTimeMessage");
            }
        }
    }

    // Removes 920 status items whose status time plus TIMEO_STATUS_MESSAGE has passed, and forgets
    // their senders. Example: with status time 10,000, the item stays at now 14,999 and is removed
    // at 15,000. The whole pass runs under the list lock, so the redraw that delChatData triggers
    // happens while the lock is held.
    public void procTimerStatusMessage(String f)
    {
        synchronized (__DATA_LOCK__)
        {
            if (statusHash.size() == 0) {
                return;
            }

            List<ContactWrapper> contactList;
            long timeNow = System.currentTimeMillis();
            // Iterates a copy of the values because statusHash entries are removed inside the
            // loop.
            contactList = new ArrayList<>(statusHash.values());

            for (ContactWrapper wrapper : contactList)
            {
                if (wrapper.getMimeType() == 920)
                {
                    if (timeNow < (wrapper.getStatusTime() + TIMEO_STATUS_MESSAGE)) {
                        continue;
                    }
                    delChatData(wrapper.getStatusId(), true, "procTimerStatusMessage");
                    statusHash.remove(wrapper.contact.getIuid());
                }
            }
            contactList.clear();
        }
    }

    // Handles status-begin messages. For every mime type, 924 marks the sender in
    // memberVideoZZalHash and 922 clears the mark. Only type 920 goes further: if the sender
    // already has a status item in the list, that item is updated in place; otherwise the message
    // is inserted as a new status item through procChatAdded.
    public void procStatusBeginMessage(ChatDataObject item)
    {
        Log.d(TAG, "procStatusBeginMessage() - mimeType: "+ PTTDefine.MIME_TYPE.valueOf(item.getMimeType()));
        synchronized (memberVideoZZalHash)
        {
            switch (item.getMimeType())
            {
                case 924:
                    memberVideoZZalHash.put(item.getSender(), System.currentTimeMillis());
                    break;

                case 922:
                    memberVideoZZalHash.remove(item.getSender());
                    break;
            }
        }

        if (item.getMimeType() != 920) {
            Log.d(TAG, "procStatusBeginMessage() - only for text input begin!!");
            return;
        }

        // Resolved before taking the list lock; it is used only when a new wrapper is created.
        ContactObject member = getMember(item.getFrom());

        ContactWrapper wrapper;
        ChatDataObject oldItem = null;
        synchronized (__DATA_LOCK__)
        {
            wrapper = statusHash.get(item.getSender());
            if (wrapper != null)
            {
                Log.d(TAG, "procStatusBeginMessage() ... wrapper: "+wrapper);
                String statusId = wrapper.getStatusId();
                Log.d(TAG, "procStatusBeginMessage() ... statusId: "+statusId);
                // A wrapper whose status id is null leaves oldItem null, so the message is still
                // added below while the wrapper stays unchanged.
                if (statusId != null)
                {
                    oldItem = dataHash.get(statusId);
                    if (oldItem != null)
                    {
                        // Reusing the existing row keeps one status item per sender instead of
                        // stacking new ones.
                        oldItem.setMimeType(item.getMimeType());
                        oldItem.setIncomingTime(item.getIncomingTime());
                        Log.d(TAG, "procStatusBeginMessage() ... old: "+oldItem);
                        wrapper.putStatus(item.getMimeType());
                    }
                    else
                    {
                        // The wrapper exists but its item is no longer in the list, so the wrapper
                        // is repointed to the new message id, which procChatAdded then inserts.
                        Log.e(TAG, "procStatusBeginMessage() ... statusId is null. not gonna happen!!");
                        wrapper.putStatus(item.getMimeType(), item.getMessageId());
                    }
                }
            }
            else
            {
                wrapper = new ContactWrapper(member);
                wrapper.putStatus(item.getMimeType(), item.getMessageId());
                statusHash.put(item.getSender(), wrapper);
            }
        }

        // procChatAdded runs after the lock is released; as a status message, the item is appended
        // at the end of the list.
        if (oldItem == null)
        {
            procChatAdded(item, "procStatusBeginMessage(old == null)");
        }
    }

    // Removes the sender's current status item with an immediate redraw and drops the wrapper;
    // without a wrapper there is nothing to do.
    public void procStatusEndMessage(ChatDataObject item)
    {
        Log.d(TAG, "procStatusEndMessage() - mimeType: "+ PTTDefine.MIME_TYPE.valueOf(item.getMimeType()));
        synchronized (__DATA_LOCK__)
        {
            // if there is no status message in hashmap. this is meaningless
            ContactWrapper wrapper = statusHash.get(item.getSender());
            if (wrapper == null) {
                return;
            }

            // else, delete item!!
            delChatData(wrapper.getStatusId(), true, "procStatusEndMessage");
            statusHash.remove(wrapper.contact.getIuid());
        }
    }

    // Applies a read count to a loaded message. When the count reaches zero on a timed message
    // that has no read time yet, its countdown starts 500 ms from now, and a message with send
    // status 3 is changed to status 2. The listener is notified even when the id is not loaded,
    // with position -1.
    public void procReadConfirm(String messageId, int unreadNumber, String f)
    {
        Log.d(TAG, "procReadConfirm() - f: "+f+", id: "+messageId+", unread: "+unreadNumber);
        synchronized (__DATA_LOCK__)
        {
            // set unread flag
            ChatDataObject target = dataHash.get(messageId);
            if (target != null) {
                target.setUnread(unreadNumber);

                // 상대방이 읽어서 시간제 메시지 설정
                if (target.isTimeMessage() && target.getTimeRead() == 0 && unreadNumber <= 0) {
                    long timeReadOffset = System.currentTimeMillis() + 500;
                    target.setTimeRead(timeReadOffset);
                }

                // 실패한 메시지가 읽음 처리되는 경우가 발생하는 것으로 강제 성공으로
                if (target.getSendStatus() == 3) {
                    Log.d(TAG, "procReadConfirm() - the failed message gets ReadConfirm! - target: "+target);
                    target.setSendStatus(2);
                }
            }
        }

        // update ui.
        if (listener != null) {
            listener.onReadConfirm(messageId, getPosition(messageId));
        }
    }

    // Copies send status, upload status and incoming time from the update onto the loaded message
    // and re-sorts, because the comparator depends on both status and time. The changed position
    // is taken after sorting and is -1 when the message is not loaded.
    public void procSendStatus(ChatDataObject object, String f)
    {
        Log.d(TAG, "procSendStatus() - f: "+f+", id: "+object.getMessageId()+", outgoing: "+object.getOutgoing()+", time: "+object.getIncomingTime());
        ChatDataObject old;
        int pos = -1;
        boolean dataSetChanged = false;
        synchronized (__DATA_LOCK__)
        {
            // find old item.
            old = dataHash.get(object.getMessageId());
            if (old != null)
            {
                old.setSendStatus(object.getSendStatus());
                old.setUploadStatus(object.getUploadStatus());
                old.setIncomingTime(object.getIncomingTime());
                if (dataList.size() > 0)
                {
                    Log.d(TAG, "procSendStatus() - sort_1");
                    Collections.sort(dataList, mIncomingTimeComparator);

                    dataSetChanged = true;
                }

                pos = dataList.indexOf(old);
            }
        }

        // 전송 성공하면 시간제 메시지 user interaction 시 초 카운터 된다.
        if (old != null && old.getSendStatus() == 2
                && old.isTimeMessage() && old.getTimeRead() == 0 && old.getUnread() <= 0)
        {
            // A successful timed message already read by everyone starts its countdown 500 ms from
            // now, and the read time is also stored through the manager.
            long timeReadOffset = System.currentTimeMillis() + 500;
            old.setTimeRead(timeReadOffset);
            manager.updateTimeRead(old.getMessageId(), timeReadOffset);
        }

        synchronized (__DATA_LOCK__)
        {
            // Lists of one to three items are sorted again even when the message was not found,
            // and the redraw then carries a full snapshot.
            if (dataList.size() > 0 && dataList.size() <= 3)
            {
                Log.d(TAG, "procSendStatus() - sort_2");
                Collections.sort(dataList, mIncomingTimeComparator);

                dataSetChanged = true;
            }
        }

        onDataSetChanged(dataSetChanged, -1, pos, -1, "procSendStatus");
    }

    // Replaces a loaded message with the retried object: the old one is removed, the new one
    // appended, and sorting moves it into place. Nothing is added when the id was not loaded, but
    // a full redraw is sent either way.
    public void procRetry(ChatDataObject item, String f)
    {
        Log.d(TAG, "procRetry() - f: "+f+", id: "+item.getMessageId());
        synchronized (__DATA_LOCK__)
        {
            ChatDataObject delItem = delChatData(item.getMessageId(), false, "procRetry");
            if (delItem != null)
            {
                addChatData(-1, item, "procRetry");
                // 전송과정에서 데이터 조작시에 성공과 실패시 소팅 기준을 바꾼다.
                Collections.sort(dataList, mIncomingTimeComparator);
            }
        }
        onDataSetChanged(true, -1, -1, -1, "procRetry");
    }

    // Removes without an intermediate redraw, then sends one full snapshot; an unknown id still
    // produces that redraw.
    public void procRemove(String messageId, String f)
    {
        Log.d(TAG, "procRemove() - f: "+f+", id: "+messageId);
        // Pending transfer work for the id is cancelled before the row leaves the list.
        cancel(messageId, f);
        synchronized (__DATA_LOCK__)
        {
            delChatData(messageId, false, "procRemove");
        }
        onDataSetChanged(true, -1, -1, -1, "procRemove(1)");
    }

    // Drops the sender's messages whose mime type passes isCatetoryMessage, then redraws; this
    // removal does not call Listener.onRemove.
    public void procRemove(long uid, String f)
    {
        Log.d(TAG, "procRemove() - f: "+f+", sender: "+uid);
        delChatDataBySender(uid, "procRemove");
        onDataSetChanged(true, -1, -1, -1, "procRemove(2)");
    }

    // Inserts a new message. A regular message first clears its sender's status item, a duplicate
    // id is ignored after that, and status messages go to the end.
    public void procChatAdded(ChatDataObject item, String f)
    {
        Log.d(TAG, "procChatAdded() - f: "+f+", mimeType: "+ PTTDefine.MIME_TYPE.valueOf(item.getMimeType()) + ", id: " + item.getMessageId() + ", time: " + item.getIncomingTime() + ", outgoing: " + item.isOutgoing());
        int index = 0;
        synchronized (__DATA_LOCK__)
        {
            if (!item.isStatusMessage())
            {
                // 1. 이전 진행 중인 status message 가 있으면 삭제한다.
                ContactWrapper wrapper = statusHash.get(item.getSender());
                if (wrapper != null && wrapper.getStatusId() != null)
                {
                    delChatData(wrapper.getStatusId(), false, "procChatAdded/statusId");
                    statusHash.remove(item.getSender());
                }
            }

            // 2. 이미 있는 데이터이면 무시!!!!
            if (dataHash.get(item.getMessageId()) != null)
            {
                Log.d(TAG, "procChatAdded() - Already contained! - message: " + item.getMessageId());
                return;
            }

            if (!item.isStatusMessage())
            {
                // 3. 올바른 index 얻기
                for (int i = (dataList.size() - 1); i >= 0; i--)
                {
                    ChatDataObject old = dataList.get(i);

                    // 제일 하단 부에 찾는다... 왜? 실제 들어오는 데이터는 최신의 데이터 이므로, 아래에서 검색하면 아주 빠르게 찾을 수 있다!!!!
                    if (old.isStatusMessage()) {
                        continue;
                    }

                    // The item goes after the nearest earlier-or-equal regular row that fits one
                    // of three cases: the new item is outgoing, both are incoming, or the new item
                    // is incoming and the row has send status 2. With no match, index stays 0 and
                    // the item goes to the top. Example: rows [incoming@100, outgoing@200 status
                    // 3] and a new incoming@300. The outgoing row fails, the incoming row matches,
                    // index becomes 1, and the new item lands above the status-3 row.
                    if (item.getIncomingTime() >= old.getIncomingTime() && ((item.getOutgoing() == 1)
                        || (item.getOutgoing() == 0 && old.getOutgoing() == 0)
                        || ((item.getOutgoing() == 0 && old.getSendStatus() == 2))))
                    {
                        index = i + 1;
                        break;
                    }
                }
            }
            else
            {
                // Status messages skip the search and are appended after all rows.
                index = dataList.size();
            }

            // 4. 실제 삽입
            addChatData(index, item, "procChatAdded");
        }
        // Both the insert index and a full snapshot go to the listener.
        onDataSetChanged(true, index, -1, -1, "procChatAdded");
    }

    public void cancel(String messageId, String f)
    {
        CDataManager.getInstance(mContext).cancel(messageId, f);
    }

    // Sends the room's timed-message setting as an extra of type 13, without copy lock and with
    // zero expiry.
    public void sendTimeMessageSet(long delayMs)
    {
        Log.d(TAG, "sendTimeMessageSet() - timeMessageSetting: "+ delayMs);
        if (room == null) {
            Log.d(TAG, "sendTimeMessageSet() room is NULL");
            return;
        }

        JSScfExtra info = new JSScfExtra();
        info.setTimeMessageSetting(delayMs);
        manager.sendExtra(13, room, false, 0, null, info, null);
    }

    // Empty or null text sends nothing. A reply target switches the type from 1 to 14 and copies
    // the target's id, sender, type, reply text, mention and thumbnail into the extra. A selected
    // contact becomes the mention, and copy lock comes from the global plain-text setting.
    public void sendPlainText(long timeExpire, String msg, ChatDataObject replyTarget, ContactObject selected, String f)
    {
        Log.d(TAG, "sendPlainText() - f: "+f);

        if (room == null) {
            Log.d(TAG, "sendPlainText() room is NULL");
            return;
        }

        // send right now.
        if (!TextUtils.isEmpty(msg))
        {
            boolean copyLock = PTTSettings.getInstance(mContext).getCopyLockPlainText();
            JSScfExtra extra = new JSScfExtra();
            if (selected != null) {
                extra.setMentionTarget(new JSUser(selected.getIuid(), selected.getName(), null));
            }
            if (replyTarget != null)
            {
                extra.setReplyId(replyTarget.getMessageId());
                extra.setReplySender(replyTarget.getSender());
                extra.setReplyMimeType(replyTarget.getMimeType());
                extra.setReplyOriginPlainText(replyTarget.toReplyText(mContext));
                extra.setReplyMentionTarget(replyTarget.getMentionTarget());
                extra.setReplyOriginThumbnail(replyTarget.getThumbUrl());
                manager.sendPlainTextOnAsync(14, room, copyLock, timeExpire, msg, extra, null);
            }
            else {
                manager.sendPlainTextOnAsync(1, room, copyLock, timeExpire, msg, extra, null);
            }
        }
    }

    // Type 8 extra built from the emoticon content; copy lock is off and the expiry comes from the
    // room.
    public void sendEmoticon(JSMusicalContent musicalContent, int emoCount)
    {
        Log.d(TAG, "sendEmoticon() - emoticon: "+musicalContent+", count: "+emoCount);

        if (room == null) {
            Log.d(TAG, "sendEmoticon() room is NULL");
            return;
        }

        // emoticon 은 copyLock 을 사용하지 않는다.
        JSScfExtra info = new JSScfExtra();
        info.setEmoticonPid(musicalContent.getPid());
        info.setEmoticonCid(musicalContent.getCid());
        info.setEmoticonCount(emoCount);
        info.setEmoticonThumbnailUri(musicalContent.getThumbnailUri());
        info.setEmoticonImageUri(musicalContent.getImageUri());
        info.setEmoticonAudioUri(musicalContent.getAudioUri());
        info.setEmoticonAnimated(musicalContent.isAnimated());
        manager.sendExtra(8, room, false, room.getTimeExpireValue(), null, info, null);
    }

    // Type 6 extra with coordinates, address and name; filePath is sent as the attached file and
    // the expiry comes from the room.
    public void sendLocation(double latitude, double longitude, String filePath, String address, String name)
    {
        Log.d(TAG, "sendLocation() - latitude: "+latitude+", longitude: "+longitude+", imagePath: "+filePath+", address: "+address+", name: "+name);
        if (room == null) {
            Log.d(TAG, "sendLocation() room is NULL");
            return;
        }

        JSScfExtra info = new JSScfExtra();
        info.setLocationLatitude(latitude);
        info.setLocationLongitude(longitude);
        info.setLocationAddress(address);
        info.setLocationName(name);
        manager.sendExtra(6, room, false, room.getTimeExpireValue(), filePath, info, null);
    }

    // Sends the caller's contact extra unchanged as type 7, with the room's expiry.
    public void sendContact(JSScfExtra contactData)
    {
        Log.d(TAG, "sendContact() - extra: "+ JSUtil.json2String(contactData));
        if (room == null) {
            Log.d(TAG, "sendContact() room is NULL");
            return;
        }

        manager.sendExtra(7, room, false, room.getTimeExpireValue(), null, contactData, null);
    }

    // Converts each image asynchronously through MediaUtil and sends it as media once converted; a
    // null list does nothing. The room is checked again inside the callback because it may have
    // become null during conversion.
    public void sendPhoto(Activity activity, List<MediaUtil.MyImage> imageList, boolean copyLock, int take, long timeExpire)
    {
        Log.d(TAG, "sendPhoto() - imageList: "+imageList);

        if (imageList == null) {
            return;
        }
        for (MediaUtil.MyImage image : imageList)
        {
            Log.d(TAG, "contentUrl : " + image.path);
            // Video formats use mime type 4 and everything else 3; the same value picks the
            // thumbnail bound for both dimensions.
            int itemMimeType = MediaUtil.isVideoFormat(image)? 4: 3;
            new MediaUtil().path2MediaFiles(activity, getSid(),
                    image.path, copyLock, take,
                    PTTDefine.getThumbMaxSize(copyLock, itemMimeType),
                    PTTDefine.getThumbMaxSize(copyLock, itemMimeType),
                    new MediaFileListener() {
                        @Override
                        public void onComplete(MediaUtil.MediaFiles mediaFiles)
                        {
                            if (mediaFiles == null) {
                                Log.e(TAG, "doSendPhoto() - file is null! - contentUrl: " + image.path);
                                return;
                            }
                            else {
                                JSScfExtra json = new JSScfExtra();
                                // File lengths are narrowed to int for the extra, and a duration
                                // is added only for video results.
                                json.setContentSize((int) FileUtil.getFileLength(mediaFiles.contentPath));
                                json.setThumbnailSize((int) FileUtil.getFileLength(mediaFiles.thumbPath));
                                if (mediaFiles.mimeType == 4)
                                {
                                    json.setContentDuration(mediaFiles.duration);
                                }
                                if (room != null) {
                                    manager.sendMedia(room, copyLock, take, timeExpire, mediaFiles, json, null);
                                }
                                else {
                                    Log.d(TAG, "sendPhoto():onComplete() room is NULL");
                                }
                            }
                        }
                    });
            }
    }

    // Sends one type-5 message per file, with size, name and MIME type in the extra and zero
    // expiry.
    public void sendFile(List<FileUtil.MyFile> fileList, boolean copyLock)
    {
        Log.d(TAG, "doSendFile() - fileList: "+fileList+", copyLock: "+copyLock);
        if (fileList == null) {
            return;
        }

        if (room == null) {
            Log.d(TAG, "sendFile() room is NULL");
            return;
        }
        for (FileUtil.MyFile file : fileList) {

            Log.d(TAG, "contentUrl : " + file.toString());
            JSScfExtra info = new JSScfExtra();
            info.setContentSize((int) FileUtil.getFileLength(file.getPath()));
            info.setContentName(file.getName());
            info.setContentMimeType(file.getMimeType());
            manager.sendExtra(5, room, copyLock, 0, file.getPath(), info, null);
        }
    }

    // Sends a type-21 sharing message carrying the web-share URL, then starts and registers the
    // session when the manager returns an item. Returns that item, or null when there is no room
    // or sending produced nothing.
    public ChatDataObject initAndStartMss(String cameraShareType, String cameraShareKey, String webshareUrl, double lat, double lng, float zoom, String tag)
    {
        if (room == null) {
            Log.d(TAG, "initAndStartMss() room is NULL");
            return null;
        }

        JSScfExtra info = new JSScfExtra();
        info.setWebShareUrl(webshareUrl);
        ChatDataObject item = manager.sendMss(21, room, cameraShareType, cameraShareKey, info, null);
        if (item != null)
        {
            startMss(item, lat, lng, zoom, tag);
        }
        return item;
    }

    // Starts the session through the manager before registering it; the result of
    // putSharingService is not checked.
    public void startMss(ChatDataObject item, double lat, double lng, float zoom, String tag)
    {
        manager.startMss(item, lat, lng, zoom, tag);
        putSharingService(item);
    }

    public void stopMss(String shareType, String f)
    {
        Log.d(TAG, "stopMss() - f: "+f+", shareType: "+shareType);
        ChatDataObject item = delSharingService(shareType);
        if (item != null) {
            manager.stopMss(item, f);
        }
    }

    // Removes the service for the share type and reports onMssStopped even when none was
    // registered, in which case item is null.
    public ChatDataObject delSharingService(String shareType)
    {
        Log.d(TAG, "delSharingService() - shareType: "+shareType);
        ChatDataObject item;
        synchronized (sharingServiceHash) {
            item = sharingServiceHash.remove(shareType);
        }
        if (listener != null) {
            listener.onMssStopped(item);
        }
        return item;
    }

    // Refuses, returning false, a second service of a share type already present; on success the
    // listener hears onMssStarted.
    public boolean putSharingService(ChatDataObject item)
    {
        Log.d(TAG, "putSharingService() - shareType: "+item.getShareType());
        synchronized (sharingServiceHash)
        {
            if (sharingServiceHash.containsKey(item.getShareType()))
            {
                Log.e(TAG, "putSharingService() - Already a sharing service is running! "+item.getShareType());
                return false;
            }
            sharingServiceHash.put(item.getShareType(), item);
        }
        if (listener != null) {
            listener.onMssStarted(item);
        }
        return true;
    }

    // Starts a camera share, refused with a toast while a cast call exists. Otherwise a type-9
    // room is opened on the server with the current members. Its sid is turned into a cast key
    // through Utils.makeCastId, and the share starts with no web URL and a zero map position.
    public void handleCameraShare(Activity activity, String cameraShareType)
    {
        Call castCall = CallManager.getInstance(activity).getCASTCall("handleCameraShare");
        if (castCall != null && castCall.isCASTCall()) {
            PopupManager.getInstance(activity).showToast("카메라 공유가 이미 진행중에 있습니다.");
            return;
        }

        List<JSRmsMember> memberList = PTTUtil.contact2RmsMemberList(activity, getMemberList(), true);

        ChannelManager.getInstance(activity).chatOpen(9, getSid(), memberList, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isFAIL())
                {
                    PopupManager.getInstance(activity).showToast(R.string.room_create_failed);
                    Log.e(TAG, "handleCameraShare() - failed to....");
                }
                else
                {
                    JSRmsRoomOpenRes payload = (JSRmsRoomOpenRes) response.getObject();
                    // The cast key comes from the newly opened room's sid, not from this room's
                    // sid.
                    String cam_sid = Utils.makeCastId(payload.getSid());
                    initAndStartMss(cameraShareType, cam_sid, null, 0, 0, 0, "handleCameraShare");
                }
            }
        });
    }

    // Opens the web-share view for this room; no sharing message is sent here.
    public void handleWebShare(Activity activity, String tag)
    {
        Log.d(TAG, "handleWebShare() - f: "+tag);
        PTTIntent.startWSViewActivity(activity, getSid(), "www", null, null,
                true, true, "handleWebShare");
    }

    // Invites users on the server. A failure shows a toast, with distinct text for code 407. On
    // success, each invitee is stored as a member marked invited with accept step 0 and the server
    // response time, and then the member cache is rebuilt.
    public void inviteChannel(long[] iuids)
    {
        if (room == null) {
            Log.d(TAG, "inviteChannel() room is NULL");
            return;
        }
        manager.inviteMember(room.getSid(), iuids, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isFAIL())
                {
                    Log.e(TAG,"channelInvite() - failed to invite!");
                    if(response.getCode() == 407) {
                        PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.invite_member_fail_in_server_busy));
                    }
                    else {
                        PopupManager.getInstance(mContext).showToast(mContext.getString(R.string.invite_member_fail));
                    }
                }
                else
                {
                    if (room != null) {
                        for (long iuid : iuids) {
                            ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(iuid);
                            Log.d(TAG, "inviteChannel() - sid: " + room.getSid() + ", contact: " + contact.getName());
                            MemberObject dest = new MemberObject(room.getSid(), contact);
                            dest.setInvited(true);
                            dest.setAcceptStep(0);
                            manager.addMember(dest, response.getResponseTime(), false, "inviteChannel");
                        }
                    }
                    else {
                        Log.d(TAG, "inviteChannel():onResponse() room is NULL");
                    }
                    renewMemberList();
                }
            }
        });
    }

    // Waits for a PTT call on this room and remembers its id for later lookups, then applies the
    // current video setting and starts its surface views. Returns null, leaving callId unchanged,
    // when there is no room or waitPTT fails.
    public Call joinChannel()
    {
        Log.d(TAG, "joinChannel()");
        if (room == null) {
            Log.d(TAG, "joinChannel() room is NULL");
            return null;
        }

        Call call = CallManager.getInstance(mContext).waitPTT(room, "joinChannel");
        if (call == null) {
            Log.e(TAG, "joinChannel() - waitPTT failed!!");
            return null;
        }
        callId = call.getCallId();
        call.getVoipWrapper().setVideoZZal(myVideoZZal, "joinChannel");
        call.getVoipWrapper().getVideoView().startSurfaceViews(call.getVoipWrapper().getmVideoCallPTTListener(), "joinChannel");
        return call;
    }

    // Marks the call cancelled before releasing it. The bye type is release only for a 1:N room
    // whose server delete already succeeded, and leave otherwise; nothing happens when no call
    // matches callId.
    public void leaveChannel(String f)
    {
        Log.d(TAG, "leaveChannel() - f: "+f);
        Call call = CallManager.getInstance(mContext).getCall(callId, "leaveChannel");
        if (call != null)
        {
            call.setCanceled(true, TAG+"/leaveChannel");
            CMD_BYE_REQ req = new CMD_BYE_REQ();
            if ((is1ToN() && roomDeleted)) {
                req.setType(CallDefine.BYE_TYPE.I_PTT_RELEASE);
            }
            else {
                req.setType(CallDefine.BYE_TYPE.I_PTT_LEAVE);
            }
            CallManager.getInstance(mContext).releaseCall(call, req, TAG+"/leaveChannel");
        }
    }

    // Returns null without acting for service notice rooms, a missing room or virtual rooms;
    // otherwise it activates the joined call, if there is one, and returns it.
    public Call activeChannel(String f)
    {
        Log.d(TAG, "activeChannel() - f: "+f+", ServiceNotice: "+isServiceNotice());
        if (isServiceNotice()) {
            return null;
        }

        if (room == null) {
            Log.d(TAG, "activeChannel() room is NULL");
            return null;
        }
        if (room.isVirtual()) {
            return null;
        }
        Call call = CallManager.getInstance(mContext).getCall(callId, TAG);
        if (call != null)
        {
            CallManager.getInstance(mContext).active(call, true, null, "activeChannel");
        }
        return call;
    }

    // Deactivation runs through Utils.runNew, so the call is returned before inactive() has
    // finished.
    public Call inactiveChannel(String f)
    {
        Log.d(TAG, "inactiveChannel() - f: "+f+", ServiceNotice: "+isServiceNotice());
        if (isServiceNotice()) {
            return null;
        }

        Call call = CallManager.getInstance(mContext).getCall(callId, TAG);
        if (call != null)
        {
            Utils.runNew(new Runnable() {
                @Override
                public void run() {
                    CallManager.getInstance(mContext).inactive(call, true, "inactiveChannel");
                }
            });
        }
        return call;
    }

    // Restarts video only when the call is active and isMbcpIdle reports true; the call, if found,
    // is returned either way.
    public Call restartVideo(VoipWrapper.VoipVideoStartedListener listener, String f)
    {
        if (room == null) {
            Log.d(TAG, "restartVideo() room is NULL");
            return null;
        }

        Log.d(TAG, "restartVideo() - f: "+f+", ServiceNotice: "+isServiceNotice()+", isVirtual: "+room.isVirtual());
        if (isServiceNotice()) {
            return null;
        }
        if (room.isVirtual()) {
            return null;
        }

        Call call = CallManager.getInstance(mContext).getCall(callId, TAG);
        if (call != null)
        {
            if (call.isCallActive() && call.isMbcpIdle())
            {
                call.getVoipWrapper().restartVideo(listener);
            }
        }
        return call;
    }

    // Adds members to the virtual room locally, updates the group with value 5 and adopts the
    // re-read room, keeping the old one if the read fails.
    public void addVirtualRoomMember(long[] iuids)
    {
        manager.addVirtualRoomMember(getSid(), iuids, TAG);
        manager.updateGroup(getSid(), 5);
        ChatRoomObject _room = manager.getRoom(getSid());
        if (_room == null) {
            Log.e(TAG, "addVirtualRoomMember() - _room is null!");
            return;
        }
        room = _room;
        renewMemberList();
    }

    // Turns the room into a started one through CRoomManager with its current members, showing a
    // loading popup until the reply. On success the sid may change, so the call's channel is
    // updated, the helper is re-registered under the old sid, the current room id is replaced and
    // data is reloaded. The caller's listener then runs 500 ms later on the main looper; on
    // failure it is not called at all.
    public void updateAndStartRoom(Activity activity, final CRoomManager.OnCompleteListener listener, String f)
    {
        Log.d(TAG, "updateAndStartRoom() - f: "+f);
        if (room == null) {
            Log.d(TAG, "updateAndStartRoom() room is NULL");
            return;
        }

        List<ContactObject> members = manager.getMemberList(room.getSid());

        PopupManager.getInstance(activity).showLoading(activity, false, "updateAndStartRoom");
        CRoomManager.getInstance().updateAndStartRoom(room, members, new CRoomManager.OnCompleteListener() {
            @Override
            public void onComplete(ChatRoomObject _room) {

                PopupManager.getInstance(activity).hideLoading("updateAndStartRoom");

                if (_room == null)
                {
                    Log.e(TAG, "updateAndStartRoom() - makeRoom failed!");
                }
                else
                {
                    // The old sid is read before room is replaced because replaceHelper needs it.
                    long oldSid = room.getSid();
                    room = _room;

                    Call call = CallManager.getInstance(mContext).getCall(callId, TAG);
                    if (call != null) {
                        call.updateChannel(room, "updateAndStartRoom");
                    }

                    // current manager 의 current room id 값을 바꾼다.
                    manager.replaceHelper(oldSid, CRoomHelper.this);
                    CurrentManager.getInstance(mContext).setRoomId(room.getSid(), "updateAndStartRoom");

                    // data load
                    loadInit("updateAndStartRoom");

                    // 약간의 시간차이를 두기로 함.
                    if (listener != null) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete(room);
                            }
                        }, 500);
                    }
                }
            }
        }, "updateAndStartRoom");
    }

    // With modified true, the listener gets a snapshot array of the list; with false it gets null
    // and only the index hints.
    public void onDataSetChanged(boolean modified, int inserted, int changed, int removed, String from)
    {
        Log.d(TAG, "onDataSetChanged() - f: "+from+", modified: "+modified+", inserted: "+inserted+", changed: "+changed+", removed: "+removed);
        if (listener != null)
        {
            ChatDataObject[] items = null;
            synchronized (__DATA_LOCK__)
            {
                if (modified)
                {
                    items = new ChatDataObject[dataList.size()];
                    items = dataList.toArray(items);
                }
            }
            // Called after this method's own lock is released, but callers such as delChatData may
            // still hold __DATA_LOCK__.
            listener.onDataSetChanged(items, inserted, changed, removed);
        }
    }

    public ChatDataObject getItem(String messageId)
    {
        ChatDataObject item;
        synchronized (__DATA_LOCK__) {
            item = dataHash.get(messageId);
        }
        return item;
    }

    // Returns -1 for an empty or null id, or for an id that is not loaded.
    public int getPosition(String messageId)
    {
        Log.d(TAG, "getPosition() - messageId: "+messageId);
        if (!TextUtils.isEmpty(messageId)) {
            synchronized (__DATA_LOCK__)
            {
                ChatDataObject item = dataHash.get(messageId);
                if (item != null) {
                    return dataList.indexOf(item);
                }
            }
        }
        return -1;
    }

    // Ends the cast for a registered share type named camera; other types keep running, and the
    // entries stay in sharingServiceHash.
    public void clearMss(String f)
    {
        Log.d(TAG, "clearMss() - f: "+f);

        List<String> shareTypes = new ArrayList<>(sharingServiceHash.keySet());
        for (String shareType : shareTypes)
        {
            switch (shareType)
            {
                case "camera":
                    leaveCast("clearMss");
                    break;
            }
        }
    }

    // Releases the cast call only when its channel's parent sid equals this room's sid, marking it
    // cancelled first and passing no bye request object.
    public void leaveCast(String tag)
    {
        Log.d(TAG, "leaveCast() - f: "+tag);
        if (room == null) {
            Log.d(TAG, "leaveCast() room is NULL");
            return;
        }

        Call castCall = CallManager.getInstance(mContext).getCASTCall("leaveCast");
        if (castCall != null && castCall.getChannel().getPSid() == room.getSid())
        {
            castCall.setCanceled(true, TAG+"/leaveCast");
            CallManager.getInstance(mContext).releaseCall(castCall, null, TAG+"/leaveCast");
        }
    }

    // True as soon as one member of the room disallows capture; false when there is no room or no
    // member list.
    public boolean isCaptureDisallowed()
    {
        if (room == null) {
            Log.d(TAG, "isCaptureDisallowed() room is NULL");
            return false;
        }
        List<MemberObject> members = manager.getMemberListBySid(room.getSid());
        if (members != null)
        {
            for (MemberObject member : members) {
                if (member.isDisallowCapture()) {
                    Log.d(TAG, "isCaptureDisallowed() - diallowed member: "+member.toDebug());
                    return true;
                }
            }
        }
        return false;
    }

    // Deletes the room on the server, treating a failure with code 412 like success. The local
    // room and its data are then deleted, a refresh is announced and roomDeleted is set. When
    // wholeDelete is true, a type-932 status message is sent, and last the listener is asked to
    // finish the activity. Other failures only show a toast, with distinct text for 407.
    public void releaseChannel(boolean wholeDelete, String f)
    {
        Log.d(TAG, "releaseChannel() - f: "+f+", deleteAll: "+wholeDelete);
        manager.deleteRemoteRoom(getSid(), new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isFAIL() && response.getCode() != 412) {
                    Log.e(TAG, "releaseChannel. delete room fail. " + response.getHttpReason());
                    if(response.getCode() == 407) {
                        PopupManager.getInstance(mContext).showToast(R.string.room_delete_failed_in_server_busy);
                    }
                    else {
                        PopupManager.getInstance(mContext).showToast(R.string.room_delete_failed);
                    }
                    return;
                }

                // 로컬 DB 삭제
                manager.deleteRoomAndAll(getSid(), response.getResponseTime(), false, "releaseChannel");

                // notify refresh
                manager.notifyRefreshed(getSid(), true, "releaseChannel");

                // flag 켜줌.
                roomDeleted = true;

                if (wholeDelete)
                {
                    SCFManager.getInstance(mContext).sendStatusMessage(true, 932, getSid(), null, null, null);
                }

                if (listener != null) {
                    listener.onFinishActivity();
                }
            }
        });
    }

    // This and the two following call-state queries return false when no call matches callId.
    public boolean isGranted()
    {
        Call call = CallManager.getInstance(mContext).getCall(callId, TAG);
        if (call != null) {
            return call.isMbcpGranted();
        }
        return false;
    }

    public boolean isTaken()
    {
        Call call = CallManager.getInstance(mContext).getCall(callId, TAG);
        if (call != null) {
            return call.isMbcpTaken();
        }
        return false;
    }

    public boolean isCallActive()
    {
        Call call = CallManager.getInstance(mContext).getCall(callId, TAG);
        if (call != null) {
            return call.isCallActive();
        }
        return false;
    }

    // Looks up the local voip session of the joined call and lets the wrapper resize for the given
    // degree; a missing call or session is only logged.
    public void resizeRemoteSurface(int currentDegree, String f)
    {
        Log.d(TAG, "resizeRemoteSurface() - f: , degree: "+currentDegree);

        Call call = CallManager.getInstance(mContext).getCall(callId, "resizeRemoteSurface");
        if(call == null) {
            Log.e(TAG, "resizeRemoteSurface() - call is not found!");
        }
        else
        {
            VoipSession voipSession = call.getVoipWrapper().getLocalVoipSession();
            if(voipSession == null) {
                Log.e(TAG, "resizeRemoteSurface() - local voipSession is not found!");
            }
            else
            {
                call.getVoipWrapper().resizeRemoteSurface(voipSession, currentDegree, f);
            }
        }
    }

    // Maps 90, 180 and 270 to rotation values; any other degree, including 360 or negative values,
    // means no rotation. The TX resolution is set from the source resolution for that degree
    // before the rotation is applied.
    public void setTxRotation(int degree)
    {
        Log.d(TAG, "setTxRotation() degree: "+degree);

        Call call = CallManager.getInstance(mContext).getCall(callId, "resizeRemoteSurface");
        if(call == null) {
            Log.e(TAG, "setTxRotation() - call is not found!");
        }
        else
        {
            VoipSession voipSession = call.getVoipWrapper().getLocalVoipSession();
            if(voipSession == null) {
                Log.e(TAG, "setTxRotation() - local voipSession is not found!");
            }
            else
            {
                PTTVideo.VideoOrient value;
                switch (degree) {
                    case 90:
                        value = PTTVideo.VideoOrient.ROTATION_90;
                        break;
                    case 180:
                        value = PTTVideo.VideoOrient.ROTATION_180;
                        break;
                    case 270:
                        value = PTTVideo.VideoOrient.ROTATION_270;
                        break;
                    default:
                        value = PTTVideo.VideoOrient.ROTATION_0;
                        break;
                }
                String resolutionInfo = call.getVoipWrapper().getSourceResolution(degree);
                voipSession.getVideo().setResolution(PTTVideo.Trans.TX, CallDefine.VIDEO_RESOLUTION.valueOfResolution(resolutionInfo));
                voipSession.getVideo().setTxRotation(value);
            }
        }
    }

    // Polls every 100 ms, starting at once, and cancels any existing timer before making a new
    // one. Ticks return early while CameraActivity is running. The first tick after that activates
    // the channel if the helper is still running, then cancels the timer.
    private void startCallActiveTimer(String tag)
    {
        Log.d(TAG, "["+tag+"] startCallActiveTimer() - callActiveTimer: "+callActiveTimer);
        if (callActiveTimer != null) {
            stopCallActiveTimer("startToggleTimer");
        }
        callActiveTimer = new Timer();
        callActiveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (CurrentManager.getInstance(mContext).isRunning(CameraActivity.class)) {
                    Log.e(TAG, "callActiveTimer.schedule() - CameraActivity is running!!");
                    return;
                }
                if (running) {
                    activeChannel("callActiveTimer.schedule()");
                }
                stopCallActiveTimer("callActiveTimer.schedule()");
            }
        }, 0, 100);
    }

    // Also called from inside the timer's own task, which Timer.cancel allows.
    private void stopCallActiveTimer(String tag)
    {
        if (callActiveTimer != null) {
            Log.d(TAG, "["+tag+"] stopCallActiveTimer() - callActiveTimer: "+callActiveTimer);
            callActiveTimer.cancel();
            callActiveTimer = null;
        }
    }

    public void setCurrentDegree(int currentOrientation)
    {
        Log.d(TAG, "setCurrentDegree() - degree: "+currentOrientation);
        Call call = CallManager.getInstance(mContext).getCall(callId, "setCurrentDegree");
        if(call != null) {
            call.updateCurrentDegree(currentOrientation, TAG);
        }
    }

    // 0 when no call is joined.
    public int getCurrentDegree()
    {
        Call call = CallManager.getInstance(mContext).getCall(callId, "getCurrentDegree");
        if(call != null) {
            return call.getCurrentDegree();
        }
        return 0;
    }

    // Reverse of setTxRotation; it returns 0 both for no rotation and when there is no call or
    // local session.
    public int getTxRotation()
    {
        Call call = CallManager.getInstance(mContext).getCall(callId, "resizeRemoteSurface");
        if(call == null) {
            Log.e(TAG, "getTxRotation() - call is not found!");
            return 0;
        }
        VoipSession voipSession = call.getVoipWrapper().getLocalVoipSession();
        if(voipSession == null) {
            Log.e(TAG, "getTxRotation() - local voipSession is not found!");
            return 0;
        }
        PTTVideo.VideoOrient value = voipSession.getVideo().getTxRotation();
        int degree = 0;
        if(value == PTTVideo.VideoOrient.ROTATION_90) {
            degree = 90;
        }
        else if(value == PTTVideo.VideoOrient.ROTATION_180) {
            degree = 180;
        }
        else if(value == PTTVideo.VideoOrient.ROTATION_270) {
            degree = 270;
        }
        Log.e(TAG, "getTxRotation() degree: "+degree);
        return degree;
    }

    /** clock update timer */
    public void startHelperTimer(String f)
    {
        // Does nothing while paused. Otherwise it runs one timed-message pass on the caller's
        // thread, then replaces any existing timer with one that runs timed and status passes
        // every getTimePeriod() ms after a 1000 ms delay. Start and stop share the
        // synchronized(this) monitor, so their updates of helperTimer do not interleave.
        Log.d(TAG, "startHelperTimer() - f: "+f+", timeMessageTimer: "+helperTimer);
        if (paused) {
            Log.e(TAG, "startHelperTimer() - skip! paused!");
            return;
        }
        procTimerTimeMessage("startHelperTimer");

        // schedule it
        synchronized (this)
        {
            if (helperTimer != null) {
                stopHelperTimer("startHelperTimer");
            }
            helperTimer = new Timer();
            helperTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    procTimerTimeMessage("helperTimer.schedule()");
                    procTimerStatusMessage("helperTimer.schedule()");
                }
            }, TIME_PERIOD_SHORT, getTimePeriod());
        }
    }

    // Cancels and purges the timer under the same monitor; with no timer it does nothing.
    public void stopHelperTimer(String f)
    {
        synchronized (this)
        {
            if (helperTimer != null) {
                Log.d(TAG, "["+f+"] stopHelperTimer() - timeMessageTimer: "+helperTimer);
                helperTimer.cancel();
                helperTimer.purge();
                helperTimer = null;
            }
        }
    }

    /** for update time period */
    private long getTimePeriod()
    {
        // Returns TIME_PERIOD_SHORT in every case, so the helper timer runs once per second.
        long newTimePeriod = TIME_PERIOD_SHORT;
        return newTimePeriod;
    }

    /** for update time period */
    private boolean calcMinimumTimeLeft(long timeLeft)
    {
        // Keeps the smallest timeLeft seen and reports whether getTimePeriod() differs from the
        // last recorded period, recording the new one. With the fixed period of 1000 and
        // oldTimePeriod starting at 1000, the result is false.
        minimumTimeLeft = ((minimumTimeLeft > timeLeft) ? timeLeft : minimumTimeLeft);
        boolean periodChanged = false;
        long timePeriod = getTimePeriod();
        if (timePeriod != oldTimePeriod)
        {
            periodChanged = true;
            oldTimePeriod = timePeriod;
        }

        Log.d(TAG, "calcMinimumTimeLeft() - minimumTimeLeft: "+ minimumTimeLeft
                + ", timeLeft: "+timeLeft
                + ", period: "+timePeriod
                + ", oldTimePeriod: "+oldTimePeriod
                + ", periodChanged: "+periodChanged);
        return periodChanged;
    }

    // Saves the read position: the last regular message's id and time, plus, as the load time, the
    // time of the row LOAD_MORE_SIZE places before it, clamped at row 0. Example: in a 100-row
    // list, a last regular row at 99 gives load position 19, and one at 50 gives 0. An empty list,
    // or one with only status rows, saves a null id and zero times.
    public void updateReadPosition()
    {
        long positionTime = 0;
        long positionLoadTime = 0;
        String positionId = null;
        int position = 0;
        synchronized (__DATA_LOCK__)
        {
            // update read position
            int size = dataList.size();
            if (size != 0)
            {
                for (int i = (dataList.size() - 1); i >= 0; i--)
                {
                    ChatDataObject old = dataList.get(i);

                    // 제일 하단 부에 찾는다... 왜? 실제 들어오는 데이터는 최신의 데이터 이므로, 아래에서 검색하면 아주 빠르게 찾을 수 있다!!!!
                    if (!old.isStatusMessage())
                    {
                        String lastMessageId = old.getMessageId();
                        long lastMessageTime = old.getIncomingTime();

                        // positionTime 값 설정.
                        positionId = lastMessageId;
                        positionTime = lastMessageTime;
                        position = ((i - LOAD_MORE_SIZE) >= 0) ? (i - LOAD_MORE_SIZE) : 0;

                        Log.d(TAG, "updateReadPosition() - size: " + size + ", i: " + i + ", MORE_SIZE: " + LOAD_MORE_SIZE + "position: " + position);
                        positionLoadTime = dataList.get(position).getIncomingTime();
                        break;
                    }
                }
            }
        }
        Log.d(TAG, "updateReadPosition() - position: "+position+ ", positionId: "+positionId+", positionTime: "+positionTime+", positionLoadTime: "+positionLoadTime);
        final String finalPositionId = positionId;
        final long finalPositionTime = positionTime;
        final long finalPositionLoadTime = positionLoadTime;

        // The store write runs through Utils.runNew with the values captured under the lock, and
        // the room is checked again there.
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                if (room == null) {
                    Log.d(TAG, "updateReadPosition():run() room is NULL");
                    return;
                }
                manager.updateReadPosition(room.getSid(), finalPositionId, finalPositionTime, finalPositionLoadTime);
            }
        });
    }
    /** data function end */

    private int addChatData(int index, ChatDataObject item, String f)
    {
        // The caller must hold __DATA_LOCK__. Reply messages (type 14) are linked to their target,
        // fetched from the store by original message id. Index -1 appends, and the return value is
        // the resulting position. Duplicate ids are not checked here; procChatAdded checks before
        // calling.
        if (item.getMimeType() == 14)
        {
            ChatDataObject replyTarget = manager.getChatData(item.getOrgMessageId());
            if (replyTarget != null) {
                item.setReplyTarget(replyTarget);
            }
        }
        if (index != -1) {
            dataList.add(index, item);
        }
        else {
            dataList.add(item);
        }
        dataHash.put(item.getMessageId(), item);
        return (index == -1) ? dataList.size() - 1 : index;
    }

    private ChatDataObject delChatData(String messageId, boolean updateUI, String f)
    {
        // The caller must hold __DATA_LOCK__. An unknown id returns null with no callbacks;
        // otherwise the listener gets onRemove and, with updateUI, a full redraw that names the
        // removed position.
        final ChatDataObject item = dataHash.remove(messageId);
        int position = -1;
        if (item != null)
        {
            position = dataList.indexOf(item);
            dataList.remove(item);
        }
        Log.d(TAG, "delChatData() - f: "+f+", messageId: "+messageId+", removed: "+((item != null) ? item.toDebug(mContext) : "null"));
        if (item != null && listener != null) {
            listener.onRemove(item);
        }
        if (updateUI && item != null) {
            onDataSetChanged(true, -1, -1, position, "delChatData");
        }
        return item;
    }

    private void delChatDataBySender(long uid, String f)
    {
        synchronized (__DATA_LOCK__)
        {
            // Iterates a copy so rows can be removed inside the loop; the sender's statusHash
            // entry is left as it is.
            List<ChatDataObject> items = new ArrayList<>(dataList);
            for (ChatDataObject old : items)
            {
                if (old.getSender() != uid) {
                    continue;
                }

                if (PTTDefine.MIME_TYPE.isCatetoryMessage(old.getMimeType()))
                {
                    ChatDataObject del = dataHash.remove(old.getMessageId());
                    if (del != null) {
                        dataList.remove(del);
                    }
                }
            }
        }
    }

    // MODE_INIT loads from the room's saved read position; other modes ask for limit + 1 rows of
    // the room. The results arrive in mLoadListener.
    private void load(int mode, String f)
    {
        if (room == null) {
            Log.d(TAG, "load() room is NULL");
            return;
        }
        Log.d(TAG, "load(enter) - f: "+f+", sid: "+room.getSid()+", limit: "+limit+", mode: "+mode);
        currentMode = mode;
        if (mode == MODE_INIT) {
            manager.loadChatDataByReadPosition(mode, room, loader, mLoadListener);
        }
        else {
            manager.loadChatDataBySid(mode, room, limit + 1, loader, mLoadListener);
        }
        Log.d(TAG, "load(leave)");
    }

    // Loads every row of the room synchronously on the caller's thread and rebuilds the list
    // through process(); exceptions are printed, and the cursor is closed in any case.
    private void loadAll(int mode, List<String> searchIds, String f)
    {
        Log.d(TAG, "loadAll() - f: "+f+", mode: "+mode+", searchResult.size: "+searchIds.size());
        if (room == null) {
            Log.d(TAG, "loadAll() room is NULL");
            return;
        }

        Cursor cursor = manager.loadAllToCursor(room.getSid(), "loadAll()");
        try
        {
            process(mode, searchIds, cursor);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                try {
                    cursor.close();
                }
                catch (Exception e){}
            }
        }
    }

    // Rebuilds the list from scratch under the lock: the list, the id map and the status map are
    // cleared, then cursor rows are appended from last to first. The list order is therefore the
    // reverse of the cursor order and is not re-sorted with the comparator. The listener receives
    // an array copy while the lock is still held.
    private void process(int mode, List<String> searchIds, Cursor cursor)
    {
        if (room == null) {
            Log.d(TAG, "process() room is NULL");
            return;
        }
        DateUtil.d(TAG, "process_1-1");
        manager.getFirstChatDataBySid(room);
        DateUtil.d(TAG, "process_1-2");

        try
        {
            synchronized (__DATA_LOCK__)
            {
                dataList.clear();
                dataHash.clear();
                statusHash.clear();

                TBL_CHAT_DATA tblChatData = DatabaseManager.getInstance(mContext).getTblChatData();
                DateUtil.d(TAG, "process_2-1");

                if (cursor.moveToLast())
                {
                    TBL_CHAT_DATA.INDEX index = TBL_CHAT_DATA.cursorToIndex(cursor);
                    do {
                        ChatDataObject item = tblChatData.fetchCursor2Object(index, cursor);
                        addChatData(-1, item, "process()");
                    } while (cursor.moveToPrevious());
                }
                DateUtil.d(TAG, "process_2-2");

                if (listener != null) {
                    listener.onLoaded(mode, searchIds, dataList.toArray(new ChatDataObject[dataList.size()]));
                }
            }

            // 기록으로만 남김.
            Log.d(TAG, "process() - limit: "+limit+", list.size: "+dataList.size()+", hash.size: "+dataHash.size()+", searchResult.size: "+((searchIds != null) ? searchIds.size() : 0));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /** data load function end */

    public void loadMore(String f)
    {
        // Lets one load-more run at a time: moreFlag stays set until mLoadListener sees the
        // MODE_MORE result. limit grows by LOAD_MORE_SIZE until it exceeds the list size; for 37
        // rows and limit 37 it becomes 117, and 118 rows are requested.
        Log.d(TAG, "loadMore(enter) - f: "+f+", limit: "+limit+", size: "+dataList.size());
        synchronized (__DATA_LOCK__)
        {
            if (moreFlag) {
                Log.d(TAG, "more() - f: "+f+", Already LoadMore!");
                return;
            }
            moreFlag = true;

            while (dataList.size() >= limit) {
                limit += LOAD_MORE_SIZE;
            }
        }

        load(MODE_MORE, f);
        Log.d(TAG, "loadMore(leave) - f: "+f+", limit: "+limit);
    }

    // Runs through Utils.runNew, and a missing room reports onNotFoundRoom. Expired timed messages
    // are deleted one by one through the manager and then in bulk from the table before the
    // initial load, so they do not reach the list.
    public void loadInit(String f)
    {
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                // 방어 코드
                if (room == null) {
                    Log.d(TAG, "loadInit - room is NULL, so return");
                    if (listener != null) {
                        listener.onNotFoundRoom();
                    }
                    return;
                }

                DateUtil.d(TAG, "loadInit_1");
                long timeNow = System.currentTimeMillis();
                List<ChatDataObject> items = mTblCData.getTimeLeft(room.getSid(), timeNow);
                if (items != null) {
                    for (ChatDataObject item : items)
                    {
                        long timeLeft = item.getTimeLeft(timeNow);

                        manager.deleteChatData(item);

                        Log.d(TAG, "loadInit() - messageId: " + item.getMessageId()
                                + ", timeLeft: " + timeLeft);
                    }
                    mTblCData.deleteTimeLeft(room.getSid(), timeNow);
                }
                DateUtil.d(TAG, "loadInit_2");
                load(MODE_INIT, f);
            }
        });
    }

    // Keyword search through the loader; mSearchListener then reloads the whole room.
    public void loadSearch(String searchText, String f)
    {
        Log.d(TAG, "loadSearch(enter) - f: "+f+", keyword: "+searchText);
        if (room == null) {
            Log.d(TAG, "loadSearch() room is NULL");
            return;
        }

        manager.loadChatDataByKeyword(MODE_SEARCH, room, searchText, loader, mSearchListener);
        Log.d(TAG, "loadSearch(leave) - f: "+f+", keyword: "+searchText);
    }

    // If the replied message is already loaded and a listener exists, the current list is reported
    // at once with the id as the search result. Otherwise the whole room is loaded off the
    // caller's thread so the message can be found.
    public void loadReplied(String messageId, String f)
    {
        Log.d(TAG, "loadReplied(enter) - f: "+f+", messageId: "+messageId);

        final List<String> searchResult = new ArrayList<>();
        searchResult.add(messageId);

        synchronized (__DATA_LOCK__)
        {
            ChatDataObject replyMessage = dataHash.get(messageId);
            if (replyMessage != null) {
                if (listener != null) {
                    listener.onLoaded(MODE_REPLIED, searchResult, dataList.toArray(new ChatDataObject[dataList.size()]));
                    return;
                }
            }
        }

        // 전체 데이터를 읽어 들여야 하는 상황
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                loadAll(MODE_REPLIED, searchResult, "loadReplied");
            }
        });

        Log.d(TAG, "loadReplied(leave) - f: "+f+", messageId: "+messageId);
    }

    // A virtual room is first turned into a started one; the request then runs in that completion
    // callback, which arrives 500 ms after the room is ready.
    public void handleMssRequest(Activity activity, final String mssType, final List<String> pictureList, double latitude, double longitude, final float lowerZoom)
    {
        if (!isVirtual())
        {
            _handleMssRequest(activity, mssType, pictureList, latitude, longitude, lowerZoom);
        }
        else
        {
            updateAndStartRoom(activity, new CRoomManager.OnCompleteListener() {
                @Override
                public void onComplete(ChatRoomObject room) {
                    if (room == null) {
                        return;
                    }
                    _handleMssRequest(activity, mssType, pictureList, latitude, longitude, lowerZoom);
                }
            }, "handleMssRequest");
        }
    }

    // Opens a sharing session on the server for the current members and pictures, hiding the
    // loading popup on reply. Success starts the share with the returned mss number as its key;
    // failure is only logged.
    private void _handleMssRequest(final Activity activity, final String mssType, final List<String> pictureList,
                                   final double latitude, final double longitude, final float lowerZoom)
    {
        List<Long> iuids = new ArrayList<>();
        for (ContactObject contact : getMemberList()) {
            iuids.add(contact.getIuid());
        }

        PopupManager.getInstance(activity).showLoading(activity, false, TAG);
        ChannelManager.getInstance(activity).mssOpen(getSid(), mssType, iuids, pictureList,
                new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                PopupManager.getInstance(activity).hideLoading(TAG);
                if (response.isFAIL()) {
                    Log.e(TAG, "handleMssRequest() - ");
                } else {
                    JSMssOpenRes mssOpenRes = (JSMssOpenRes) response.getObject();
                    initAndStartMss(mssType, mssOpenRes.getRoom().getMssNo(), null, latitude, longitude, lowerZoom, "handleMssRequest");
                }
            }
        });
    }

    // Flips the local setting and applies it to the joined call; joinChannel applies it to calls
    // joined later.
    public void toggleVideoZZal()
    {
        myVideoZZal = !myVideoZZal;
        Call call = CallManager.getInstance(mContext).getCall(callId, TAG);
        if (call != null) {
            call.getVoipWrapper().setVideoZZal(myVideoZZal, "toggleVideoZZal");
        }
    }

    public boolean isVideoZZal()
    {
        return myVideoZZal;
    }

    // The local user's answer comes from the local toggle. Other senders count while a 924 has
    // been seen without a later 922.
    public boolean isVideoZZal(long sender)
    {
        if (sender == localId) {
            return myVideoZZal;
        }

        synchronized (memberVideoZZalHash) {
            return memberVideoZZalHash.containsKey(sender);
        }
    }

    public boolean checkUnknown()
    {
        return is1To1() && !isServiceNotice();
    }

    public boolean isShareMode()
    {
        return is1To1() && !isMySelf() && !isServiceNotice();
    }

    // Uploads the images, mirroring progress to the popup, then starts a picture share with the
    // returned URLs. The popup is completed in every outcome: a null list completes it at once,
    // and an empty URL list shows a toast.
    public void doSharePhoto(Activity activity, List<MediaUtil.MyImage> imageList, boolean copyLock, CommonProgressPopup popup)
    {
        Log.d(TAG, "doSharePhoto() - imageList: "+imageList+", copyLock: "+copyLock);
        if (imageList == null) {
            popup.complete();
            return;
        }

        List<File> pathList = new ArrayList<>();
        for (MediaUtil.MyImage image : imageList)
        {
            pathList.add(new File(image.path));
        }

        CsUpload upload = new CsUpload(activity);
        upload.uploadMulti(pathList, new CsUpload.Listener() {
            @Override
            public void onProgress(int count, int current, int total)
            {
                Log.d(TAG, "onProgress() - index: "+count+", current: "+current+", total: "+total);
                popup.progress(current, total);
            }

            @Override
            public void onResponse(List<String> urlList)
            {
                popup.complete();
                if (urlList == null || urlList.size() == 0)
                {
                    PopupManager.getInstance(activity).showToast("사진 공유중 오류가 발생하였습니다.");
                    return;
                }

                for (String url : urlList) {
                    Log.d(TAG, "doSharePhoto() - url: "+url);
                }

                handleMssRequest(activity, "picture", urlList, 0, 0, 0);
            }
        });

    }

    // Falls back to fixed types when room is null. Since is1To1() is false without a room, that
    // fallback returns 5.
    public int getRoomType()
    {
        if (room != null) {
            return room.getRoomType();
        }
        else
        {
            boolean is1to1 = is1To1();
            if (is1to1) {
                return isMySelf()? 44: 7;
            }
            else {
                return 5;
            }
        }
    }

    public void putDeleteItem(ChatDataObject item, String f)
    {
        Log.d(TAG, "putDeleteItem() - f: "+f+", o: "+item.toDebug(mContext));
        synchronized (deleteItemHash) {
            deleteItemHash.put(item.getMessageId(), item);
        }
    }

    public void removeDeleteItem(ChatDataObject item, String f)
    {
        Log.d(TAG, "removeDeleteItem() - f: "+f+", o: "+item.toDebug(mContext));
        synchronized (deleteItemHash) {
            deleteItemHash.remove(item.getMessageId());
        }
    }

    public void clearDeleteItem(String f)
    {
        Log.d(TAG, "clearDeleteItem() - f: "+f);
        synchronized (deleteItemHash) {
            deleteItemHash.clear();
        }
    }

    public boolean isDeleteItem(ChatDataObject item)
    {
        synchronized (deleteItemHash) {
            return deleteItemHash.containsKey(item.getMessageId());
        }
    }

    public int getDeleteItemCount()
    {
        synchronized (deleteItemHash) {
            return deleteItemHash.size();
        }
    }

    // Deletes the selected messages from a snapshot of the selection, then shows one toast and
    // clears the selection.
    public void deleteSelectedItem(String f)
    {
        Log.d(TAG, "deleteSelectedItem() - f: "+f);
        ChatDataObject[] items;
        synchronized (deleteItemHash) {
             items = new ChatDataObject[deleteItemHash.size()];
             items = deleteItemHash.values().toArray(items);
        }
        for (ChatDataObject item : items)
        {
            deleteSelectedEachItem(item);
        }
        PopupManager.getInstance(mContext).showToast(R.string.chatting_message_deleted);
        clearDeleteItem("deleteSelectedItem");
    }

    // Deletes from the store, then cancels and removes the message from the list with a redraw.
    // For messages sent by the local user, a type-930 status message with the message id is also
    // sent.
    public void deleteSelectedEachItem(ChatDataObject item)
    {
        manager.deleteChatData(item);
        procRemove(item.getMessageId(), "deleteSelectedEachItem");
        if (item.getSender() == PTTSettings.getInstance(mContext).getLocalId())
        {
            SCFManager.getInstance(mContext).sendStatusMessage(
                    true, 930, getSid(), item.getMessageId(), null, null);
        }
    }

    // True when at least one selected message was sent by someone other than the local user.
    public boolean isDeleteReceiveItem()
    {
        ChatDataObject[] items;
        synchronized (deleteItemHash) {
            items = new ChatDataObject[deleteItemHash.size()];
            items = deleteItemHash.values().toArray(items);
        }
        for (ChatDataObject item : items)
        {
            if (item.getSender() != PTTSettings.getInstance(mContext).getLocalId()) {
                return true;
            }
        }
        return false;
    }

    // Returns the first cached member whose iuid is not the local one. HashMap order is
    // unspecified, so in rooms with several other members the choice is not fixed.
    public ContactObject getAnotherMember()
    {
        long localId = PTTSettings.getInstance(mContext).getLocalId();
        for (ContactObject item : getMemberList())
        {
            if (item.getIuid() != localId) {
                return item;
            }
        }
        return null;
    }

    public String getDescription()
    {
        if (room == null) {
            return null;
        }
        return room.getDescription();
    }

    public int getAlarmValue()
    {
        if (room == null) {
            return 0;
        }
        return room.getAlarmValue();
    }

    public int getLimit()
    {
        return limit;
    }

    // Finds the first loaded message whose share id equals protocolId, adds chat flag 1 and
    // redraws with its position. A null id or no match still sends a redraw, with modified false
    // and position -1.
    public void procOperationStopped(String protocolId, String f)
    {
        Log.d(TAG, "procOperationStopped() - f: "+f+", shareId: "+protocolId);

        ChatDataObject item = null;
        int position = -1;
        synchronized (__DATA_LOCK__)
        {
            for (ChatDataObject old : dataList)
            {
                if (protocolId != null && protocolId.equals(old.getShareId()))
                {
                    item = old;
                    break;
                }
            }
            if (item != null) {
                item.addChatFlag(1);
                position = dataList.indexOf(item);
            }
        }

        onDataSetChanged((item != null), -1, position, -1, "procOperationStopped");
    }

    // Stores the extra both as an object and as a JSON string, then redraws only that position,
    // without a snapshot.
    public void procOpenGraph(String messageId, JSScfExtra extra, String f)
    {
        Log.d(TAG, "procOpenGraph() - f: "+f+", messageId: "+messageId+", extra: "+extra);
        synchronized (__DATA_LOCK__)
        {
            ChatDataObject item = dataHash.get(messageId);
            if (item != null) {
                item.setExtra(extra);
                item.setExtraData(JSUtil.json2String(extra));
            }
        }
        onDataSetChanged(false, -1, getPosition(messageId), -1, "procOpenGraph");
    }

    // Same update as procOpenGraph, but the redraw names no position.
    public void procExtra(String messageId, JSScfExtra extra, String f)
    {
        Log.d(TAG, "procExtra() - f: "+f+", messageId: "+messageId+", extra: "+extra);
        synchronized (__DATA_LOCK__)
        {
            ChatDataObject item = dataHash.get(messageId);
            if (item != null) {
                item.setExtra(extra);
                item.setExtraData(JSUtil.json2String(extra));
            }
        }
        onDataSetChanged(false, -1, -1, -1, "procExtra");
    }

    // Sets the local and content paths to the same value; the redraw has no snapshot or position.
    public void procLocalPath(String messageId, String localPath, String f)
    {
        Log.d(TAG, "procLocalPath() - f: "+f+", messageId: "+messageId+", localPath: "+localPath);
        synchronized (__DATA_LOCK__)
        {
            ChatDataObject item = dataHash.get(messageId);
            if (item != null) {
                item.setLocalPath(localPath);
                item.setContentPath(localPath);
            }
        }
        onDataSetChanged(false, -1, -1, -1, "procLocalPath");
    }

    // Stores progress on the message and reports it by list position; unknown ids are ignored. The
    // listener runs while the lock is held.
    public void procProgress(int mode, String messageId, int progressCurrent, int progressMax, String f)
    {
        Log.d(TAG, "procProgress() - f: "+f+", messageId: "+messageId+", current: "+progressCurrent+", max: "+progressMax);
        synchronized (__DATA_LOCK__)
        {
            ChatDataObject item = dataHash.get(messageId);
            if (item != null) {
                item.progressCurrent = progressCurrent;
                item.progressMax = progressMax;
                if (listener != null) {
                    listener.onProgress(mode, dataList.indexOf(item), progressCurrent, progressMax);
                }
            }
        }
    }

    // Mode 2 with result 3 adds chat flag 4 and stores it. Progress is set to its maximum, and
    // result 0 sends a final onProgress before onProgressComplete.
    public void procProgressComplete(int mode, String messageId, int result, String f)
    {
        Log.d(TAG, "procProgressComplete() - f: "+f+", messageId: "+messageId+", result: "+result);
        synchronized (__DATA_LOCK__)
        {
            ChatDataObject item = dataHash.get(messageId);
            if (item != null) {
                if (mode == 2 && result == 3) {
                    item.addChatFlag(4);
                    manager.updateChatFlag(item, "procProgressComplete");
                }
                item.progressCurrent = item.progressMax;
                if (listener != null) {
                    if (result == 0) {
                        listener.onProgress(mode, dataList.indexOf(item), item.progressCurrent, item.progressMax);
                    }
                    listener.onProgressComplete(mode, dataList.indexOf(item), result);
                }
            }
        }
    }

    // Fetches channel details for pSid, builds a room that points back to this room as its parent,
    // joins its cast and reports the call. A failure shows a toast and joins nothing.
    private void showAndJoinCast(long pSid, String shareType)
    {
        Log.d(TAG, "showAndJoinCast() - sid: "+pSid+", mssType: "+shareType);
        ChannelManager.getInstance(mContext).channelShow(pSid, null, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {

                if (response.isFAIL()) {
                    PopupManager.getInstance(mContext).showToast(R.string.room_create_failed);
                    Log.e(TAG, "handleCameraShare() - failed to....");
                    return;
                }

                JSRmsRoomShowRes showRes = (JSRmsRoomShowRes) response.getObject();

                ChatRoomObject room = new ChatRoomObject();
                room.setChannelDetailValue(showRes);
                // The local variable room shadows the field, so the field is reached through
                // CRoomHelper.this.
                if (CRoomHelper.this.room != null) {
                    room.setPSid(CRoomHelper.this.room.getSid());
                }
                else {
                    Log.d(TAG, "showAndJoinCast():onResponse room is NULL");
                }
                Call call = CallManager.getInstance(mContext).joinCast(room, null, "showAndJoinCast");
                if (listener != null) {
                    listener.onCastJoined(call);
                }
            }
        });
    }
}
