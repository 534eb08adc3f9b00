/*
 * Keeps the live state of one call's channel: the room record, a member table keyed by iuid, a
 * newest-first log of received events, and a split of the remote (non-local) members into at most
 * four "selected" entries plus an overflow "candidate" list. Members come in from server
 * channel-show responses (refresh, setChannelShowValue), from setChannelMemberList, and from
 * enter, leave and release events. Every path that changes the table ends in adjustRemotes, which
 * reconciles both remote lists with it. The member, enter, leave and release paths also broadcast
 * an I_REFRESHED call event. The monitor of mMemberHash guards the table and both remote lists,
 * while the event list uses the instance monitor. A Timer calls refresh periodically, and refresh
 * itself throttles how often the server is actually asked.
 */
package com.ti2.zzaltok.call;

import android.content.Context;
import android.util.LongSparseArray;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ChannelManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.proto.http.rms.RMS;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMember;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMemberDetail;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;
import com.ti2.zzaltok.ui.main.MainTabActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChannelWrapper {
    public static final String TAG = "ChannelWrapper";

    /**
     * Size limit of mRemoteSelectedList; once it is reached, adjustRemotes puts every further
     * remote into mRemoteCandidateList instead.
     */
    public static final int MAX_REMOTE_SELECTED_COUNT = 4;

    private Context mContext;
    private Call mCall;
    private ChatRoomObject mChannel;
    /**
     * Member table keyed by iuid; LongSparseArray keeps keys ascending, so every unsorted walk
     * over it runs in iuid order. Its monitor is also the lock for mRemoteSelectedList and
     * mRemoteCandidateList.
     */
    private LongSparseArray<MemberObject> mMemberHash;
    private long mLocalId;
    /**
     * Newest event first, because addEvent inserts at index 0.
     */
    private List<JSScfDataRcv> mEventList;
    private Timer mRefreshTimer;
    /**
     * Entries are matched to the table by iuid, not by identity; after setChannelShowValue
     * rebuilds the table they are separate objects kept current through copyMember.
     */
    private List<MemberObject> mRemoteSelectedList;
    private List<MemberObject> mRemoteCandidateList;
    /**
     * Milliseconds of the last refresh start or last applied show response; 0 means never, which
     * makes refresh run regardless of elapsed time.
     */
    private long mRefreshTime;
    /**
     * Set when a channelShow request goes out and cleared in its callback, so at most one request
     * from this wrapper is in flight.
     */
    private boolean mRefreshing;

    /**
     * Only stored and returned here; nothing in this class branches on it.
     */
    private boolean mUrgentCall;

    //-------------------------------------------------------------------------
    public ChannelWrapper(Call call, ChatRoomObject channel) {
        mCall = call;
        mContext = call.getContext();
        mChannel = channel;

        mMemberHash = new LongSparseArray<>();

        mEventList = new ArrayList<JSScfDataRcv>();

        mRefreshTime = 0;
        mRefreshing = false;

        mRemoteSelectedList = new ArrayList<MemberObject>();
        mRemoteCandidateList = new ArrayList<MemberObject>();

        PTTSettings settings = PTTSettings.getInstance(mContext);
        // Cached once; sortMembersInCall compares against this copy, while the other methods read
        // the local id from PTTSettings on each call.
        mLocalId = settings.getLocalId();
    }

    //-------------------------------------------------------------------------
    public synchronized void addEvent(JSScfDataRcv dataRcv) {
        String log = PTTUtil.dataRcv2Text(mContext, dataRcv);
        Log.v("wusi12", "sid[" + dataRcv.getSid() + "] " + log);

        // Inserting at the head keeps the list newest-first, which is the order toEventArray hands
        // out.
        mEventList.add(0, dataRcv);
    }

    //-------------------------------------------------------------------------
    public List<MemberObject> getAcceptedMemberList() {
        List<MemberObject> list = new ArrayList<MemberObject>();

        // Works on an unsorted snapshot, so the result is in iuid order; it applies the same
        // filter whose count getParticipantMemberCount returns.
        List<MemberObject> entireList = getMemberList(false);

        for(MemberObject member : entireList) {
            if(member.isWaitingToAccept()) {

            } else {
                list.add(member);
            }
        }
        return list;
    }

    //-------------------------------------------------------------------------
    public MemberObject getAnotherMember() {
        // Walks the table in ascending iuid order and returns the first member that is neither
        // iuid 0 nor the local user.
        List<MemberObject> list = getMemberList(false);
        for(MemberObject member : list) {
            if(member.getIuid() == 0) {

            } else if (member.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {

            } else {
                return member;
            }
        }
        // Falls back to a placeholder with iuid 0 and the unknown-friend label instead of
        // returning null.
        return new MemberObject(0, mContext.getString(R.string.chatting_unknown_friend), "");
    }

    //-------------------------------------------------------------------------
    public void adjustRemotes(String f) {
        synchronized (mMemberHash) {
            MemberObject currentMember;
            currentMember = null;
            // Iterates over an array copy so entries can be removed from the list itself without a
            // ConcurrentModificationException.
            MemberObject[] removeList = mRemoteSelectedList.toArray(new MemberObject[0]);
            // drop selected remotes that are no longer members
            for (MemberObject member : removeList) {
                currentMember = mMemberHash.get(member.getIuid());
                if (currentMember == null) {
                    mRemoteSelectedList.remove(member);
                }
            }
            // drop candidate remotes that are no longer members
            removeList = mRemoteCandidateList.toArray(new MemberObject[0]);
            for (MemberObject member : removeList) {
                if (mMemberHash.get(member.getIuid()) == null) {
                    mRemoteCandidateList.remove(member);
                }
            }
            // getRemotes is sorted owner first, then online members, then by name, so free
            // selected slots are filled in that order. Example: six remotes and both lists empty
            // gives four selected and two candidates.
            List<MemberObject> list = getRemotes();
            for (MemberObject member : list) {
                MemberObject selectedMember = getRemoteSelected(member.getIuid());
                // Members already selected are only refreshed in place and never demoted when the
                // sort order changes; a slot frees up only when its member leaves the table or is
                // swapped out.
                if (selectedMember == null) {
                    // full?
                    if (mRemoteSelectedList.size() >= MAX_REMOTE_SELECTED_COUNT) {
                        MemberObject candidateMember = getRemoteCandidate(member.getIuid());
                        if (candidateMember != null) {
                            // copy
                            Log.d(TAG, "adjustRemotes() - copy candidate... " + member.toDebug());
                            candidateMember.copyMember(member);
                        } else {
                            // add
                            Log.d(TAG, "adjustRemotes() - add candidate... " + member.toDebug());
                            mRemoteCandidateList.add(member);
                        }
                    } else {
                        // add
                        Log.d(TAG, "adjustRemotes() - add selected... " + member.toDebug());
                        // Promotion out of the candidate list; when the member was not a
                        // candidate, getRemoteCandidate returns null and ArrayList.remove(null)
                        // just returns false.
                        mRemoteCandidateList.remove(getRemoteCandidate(member.getIuid()));
                        mRemoteSelectedList.add(member);
                    }
                } else {
                    // copy
                    Log.d(TAG, "adjustRemotes() - copy selected... " + member.toDebug());
                    selectedMember.copyMember(member);
                }
            }
        }

        // Second locked block only logs the resulting lists.
        synchronized (mMemberHash) {
            Log.d(TAG, "adjustRemotes() - f: " + f + ", remote-selected-count: " + getRemoteSelectedCount());
            for (MemberObject member : mRemoteSelectedList) {
                Log.d(TAG, "adjustRemotes() - remote-selected: " + member.toDebug());
            }

            Log.d(TAG, "adjustRemotes() - f: " + f + ", remote-candidate-count: " + getRemoteCandidateCount());
            for (MemberObject member : mRemoteCandidateList) {
                Log.d(TAG, "adjustRemotes() - remote-candidate: " + member.toDebug());
            }
        }
    }

    //-------------------------------------------------------------------------
    public void clear(String f) {
        // Resets the channel, refresh state, table and remote lists, but leaves the event list and
        // the refresh timer as they are; stopRefreshTimer must be called on its own.
        mChannel = new ChatRoomObject();
        mRefreshTime = 0;
        mRefreshing = false;

        synchronized (mMemberHash) {
            mMemberHash.clear();
            mRemoteSelectedList.clear();
            mRemoteCandidateList.clear();
        }
    }

    //-------------------------------------------------------------------------
    public ChatRoomObject getChannel() {
        return mChannel;
    }

    //-------------------------------------------------------------------------
    public int getEnterMemberListSize() {
        int count = 0;

        List<MemberObject> entireList = getMemberList(false);

        for (MemberObject member : entireList) {
            // Counts members whose status value equals 1, the same value sortMembers moves ahead.
            if (member.getStatus() == 1) {
                ++count;
            }
        }
        return count;
    }

    //-------------------------------------------------------------------------
    public MemberObject getMember(long iuid) {
        synchronized (mMemberHash) {
            return mMemberHash.get(iuid);
        }
    }

    //-------------------------------------------------------------------------
    public int getMemberCount() {
        synchronized (mMemberHash) {
            return mMemberHash.size();
        }
    }

    //-------------------------------------------------------------------------
    public List<MemberObject> getMemberList(boolean isSorted) {
        synchronized (mMemberHash) {
            // A new list is built under the lock so callers can iterate it without holding the
            // lock, although the MemberObject entries are the live table objects.
            List<MemberObject> list = new ArrayList<MemberObject>();

            MemberObject memberObject;
            for (int i = 0; i < mMemberHash.size(); i++) {
                memberObject = mMemberHash.valueAt(i);
                list.add(memberObject);
            }

            // sort
            if (isSorted) {
                list = sortMembers(list);
            }

            return list;
        }
    }

    //-------------------------------------------------------------------------
    public int getOnlineMemberCount() {
        int count = 0;

        List<MemberObject> entireList = getMemberList(false);

        for (MemberObject member : entireList) {
            if (member.isOnline()) {
                ++count;
            }
        }

        // owner 단독으로 개설할 수 있어서 memberlist에 owner만 있을 수 있다.
        if (count == 0) {
            return 1;
        }
        return count;
    }

    //-------------------------------------------------------------------------
    public MemberObject getOwner() {
        // First owner in iuid order, or null when no member reports isOwner.
        MemberObject owner = null;

        List<MemberObject> list = getMemberList(false);

        for (MemberObject member : list) {
            if (member.isOwner()) {
                owner = member;
                break;
            }
        }
        return owner;
    }

    //-------------------------------------------------------------------------
    public int getParticipantMemberCount() {
        int count = 0;

        List<MemberObject> entireList = getMemberList(false);

        for (MemberObject member : entireList) {
            if (member.isWaitingToAccept()) {
                continue;
            }
            ++count;
        }
        return count;
    }

    //-------------------------------------------------------------------------
    private List<MemberObject> getRemotes() {
        // Reads mMemberHash without locking, so it relies on being called from adjustRemotes,
        // which holds that lock.
        long identity = PTTSettings.getInstance(mContext).getLocalId();
        List<MemberObject> list = new ArrayList<MemberObject>();
        MemberObject member;
        for (int i = 0; i < mMemberHash.size(); i++) {
            member = mMemberHash.valueAt(i);
            if (member.getIuid() == identity) {

            } else {
                list.add(member);
            }
        }
        list = sortMembersByOnline(list);
        return list;
    }

    //-------------------------------------------------------------------------
    public void memberEnter(MemberObject member) {
        Log.v(TAG, mCall.toDisplay() + " memberEnter() - member: " + member);
        // putMember inserts or merges and reconciles the remote lists before the refresh event is
        // sent.
        putMember(member);
        PTTIntent.sendCallEvent(mContext, mCall.getCallId(), CallDefine.CALL_EVENT.I_REFRESHED, 0, "memberEnter");
    }

    //-------------------------------------------------------------------------
    public void memberLeave(MemberObject member) {
        Log.v(TAG, mCall.toDisplay() + " memberLeave() - member: " + member);
        // A member not already in the table is ignored, but the refresh event is still broadcast.
        updateMember(member);
        PTTIntent.sendCallEvent(mContext, mCall.getCallId(), CallDefine.CALL_EVENT.I_REFRESHED, 0, "memberLeave");
    }

    //-------------------------------------------------------------------------
    public void memberRelease(long iuid) {
        Log.v(TAG, mCall.toDisplay() + " memberRelease() - iuid: " + iuid);
        synchronized (mMemberHash) {
            // Deleting an absent key does nothing; adjustRemotes then drops the member from
            // whichever remote list held it, freeing a selected slot for the next remote.
            mMemberHash.delete(iuid);
        }
        adjustRemotes("memberRelease");
        PTTIntent.sendCallEvent(mContext, mCall.getCallId(), CallDefine.CALL_EVENT.I_REFRESHED, 0, "memberRelease");
    }

    //-------------------------------------------------------------------------
    private void putMember(MemberObject member) {
        // The contact book's user name, when one exists, replaces the name carried by the incoming
        // member before it is stored or merged.
        ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(member.getIuid());
        if (contact != null) {
            member.setName(contact.getUserName());
        }
        Log.d(TAG, "putMember() - member: " + member.toDebug());
        synchronized (mMemberHash) {
            MemberObject memberObject = mMemberHash.get(member.getIuid());
            if (memberObject == null) {
                mMemberHash.put(member.getIuid(), member);
            } else {
                // merge
                memberObject.setE164(member.getE164());
                memberObject.setName(member.getName());
                memberObject.setStatus(member.getStatus());
                memberObject.setAcceptStep(member.getAcceptStep());
                // BeepId is merged here but not in updateMember.
                memberObject.setBeepId(member.getBeepId());

                // A null thumbnail URL does not erase one that is already known.
                if (member.getThumbUrl() != null) {
                    memberObject.setThumbUrl(member.getThumbUrl());
                }
            }
        }
        adjustRemotes("putMember");
    }

    //-------------------------------------------------------------------------
    private void updateMember(MemberObject member) {
        Log.d(TAG, "updateMember() - member: " + member.toDebug());
        synchronized (mMemberHash) {
            MemberObject memberObject = mMemberHash.get(member.getIuid());
            // Unlike putMember, an unknown iuid is not inserted.
            if (memberObject == null) {
                Log.w(TAG, "updateMember() - member(" + member + ") is not found!");
                return;
            }
            // merge
            memberObject.setE164(member.getE164());
            memberObject.setName(member.getName());
            memberObject.setStatus(member.getStatus());
            memberObject.setAcceptStep(member.getAcceptStep());

            if (member.getThumbUrl() != null) {
                memberObject.setThumbUrl(member.getThumbUrl());
            }
        }
        adjustRemotes("updateMember");
    }

    //-------------------------------------------------------------------------
    public void refresh(boolean first, String f, ChannelManager.Listener listener) {
        // Elapsed time is taken before the guards, so it is measured from the previous
        // mRefreshTime even when this call returns early.
        long deltaTime = System.currentTimeMillis() - mRefreshTime;
        boolean visible = CurrentManager.getInstance(mContext).isVisible(MainTabActivity.class);
        Log.v(TAG, mCall.toDisplay() + "[" + f + "] refresh() - immediate: " + first + ", delta: " + deltaTime
                + ", deltaLimit: 170000, refreshing: " + mRefreshing + ", visible: " + visible);

        if (mChannel.getSid() == 0L) {
            Log.e(TAG, "[" + f + "] refresh() - sid: 0");
            // With sid 0 no request is made; a listener is answered at once with a response built
            // from code 18.
            if (listener != null) {
                listener.onResponse(new HttpResponse(18));
            }
            return;
        }

        if (mRefreshing) {
            Log.v(TAG, mCall.toDisplay() + "[" + f + "] refresh() - Already run!!");
            return;
        }

        // run when forced, never refreshed yet, or stale while the main screen is visible
        if (first || (mRefreshTime == 0 || (deltaTime > 170000L && visible))) {
            Log.d(TAG, "refresh() runs!!");
        } else {
            return;
        }

        // Both are set before the request so any overlapping call sees mRefreshing and stops.
        mRefreshTime = System.currentTimeMillis();
        mRefreshing = true;

        ChannelManager channelManager = ChannelManager.getInstance(mContext);
        channelManager.channelShow(mChannel.getSid(), null, new ChannelManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                // Cleared before the response is examined, so a failed request does not block
                // later refreshes.
                mRefreshing = false;

                // On failure the table is left untouched and no event is sent, but the listener
                // still gets the response.
                if (response.isSUCC()) {
                    // update call data
                    JSRmsRoomShowRes resMessage = (JSRmsRoomShowRes) response.getObject();
                    setChannelShowValue(resMessage, "refresh");

                    PTTIntent.sendCallEvent(mContext, mCall.getCallId(), CallDefine.CALL_EVENT.I_REFRESHED, 0, "refresh");

                } else {
                    // ignore
                }

                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        });
    }

    //-------------------------------------------------------------------------
    public void setChannelMemberList(int roomType, List<JSRmsMember> members, String f) {
        Log.d(TAG, mCall.toDisplay() + "[" + f + "] setChannelMemberList()");

        // Room type is set first because is1To1 and is1ToN derive from it.
        mChannel.setRoomType(roomType);

        // me
        JSUser localUser = PTTSettings.getInstance(mContext).toLocalUser();
        MemberObject member = new MemberObject(localUser.getIuid(), localUser.getName(), localUser.getE164());
        ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(member);
        member.setContactName(contact.getContactName());
        member.setImageUrl(contact.getImageUrl());
        member.setThumbUrl(contact.getThumbUrl());

        putMember(member);

        // other
        for (JSRmsMember user : members) {
            member = new MemberObject(user.getIuid(), user.getName(), user.getE164());
            contact = ContactsManager.getInstance(mContext).getUCUser(member);
            member.setContactName(contact.getContactName());
            member.setImageUrl(contact.getImageUrl());
            member.setThumbUrl(contact.getThumbUrl());
            putMember(member);
        }
    }

    //-------------------------------------------------------------------------
    public void setChannelShowValue(JSRmsRoomShowRes jsChannelDetail, String f) {
        Log.d(TAG, mCall.toDisplay() + " setChannelShowValue() - f: " + f);

        // Replaces the channel details and then rebuilds the table from scratch, so members
        // missing from the response disappear and adjustRemotes prunes them from both remote
        // lists.
        mChannel.setChannelDetailValue(jsChannelDetail);
        List<JSRmsMemberDetail> memberList = jsChannelDetail.getMemberList();

        synchronized (mMemberHash) {
            mMemberHash.clear();
            MemberObject member;

            ContactObject contact;

            for (JSRmsMemberDetail jsMember : memberList) {
                // Each member is tagged with the channel's current sid.
                member = new MemberObject(getSid(), jsMember);
                contact = ContactsManager.getInstance(mContext).getUCUser(member.getIuid());
                if (contact != null) {
                    member.setName(contact.getUserName());
                }

                Log.d(TAG, "setChannelShowValue() - member: " + member.toDebug());
                mMemberHash.put(member.getIuid(), member);
                // Owner fields of the channel follow the member with owner flag 1; if several
                // carry it, the last one in the response wins.
                if (member.getOwnerFlag() == 1) {
                    mChannel.setOwner(member.getIuid());
                    mChannel.setOwnerMdn(member.getE164());
                    mChannel.setOwnerName(member.getNickName());
                }
            }
        }

        adjustRemotes("setChannelShowValue");
        // Restarts the throttle window of refresh from the moment this response was applied.
        mRefreshTime = System.currentTimeMillis();
    }

    //-------------------------------------------------------------------------
    public List<MemberObject> sortMembers(List<MemberObject> list) {
        // Sorts in place and returns the same list object; names are compared with the
        // Korean-locale Collator.
        final Collator collator = Collator.getInstance(java.util.Locale.KOREA);

        Collections.sort(list, new Comparator<MemberObject>() {
            public int compare(MemberObject o1, MemberObject o2) {

                // 방장 최상위로
                if (o1.isOwner()) {
                    return -1;
                }
                if (o2.isOwner()) {
                    return 1;
                }

                // 내가 최상위로
                if (o1.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
                    return -1;
                }
                if (o2.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
                    return 1;
                }

                String name1 = o1.getNickName();
                String name2 = o2.getNickName();

                int status1 = o1.getStatus();
                int status2 = o2.getStatus();

                // Status 1 goes ahead of anything else, and any status other than 9 goes ahead of
                // 9. Example: 1 vs 9 gives -1, 5 vs 9 gives -1, 9 vs 5 gives 1, and 5 vs 3 falls
                // through to the nickname comparison.
                if ((status1 == 1 && status2 != 1)
                        || (status1 != 9 && status2 == 9)) {
                    return -1;
                }

                if ((status1 != 1 && status2 == 1)
                        || (status1 == 9 && status2 != 9)) {
                    return 1;
                }

                return collator.compare(name1, name2);
            }
        });

        return list;
    }

    //-------------------------------------------------------------------------
    public List<MemberObject> sortMembersByOnline(List<MemberObject> list) {
        // Owner first, then online before offline, then user name by Korean collation; getRemotes
        // uses this order to decide which remotes are selected first.
        final Collator collator = Collator.getInstance(java.util.Locale.KOREA);

        Collections.sort(list, new Comparator<MemberObject>() {
            public int compare(MemberObject o1, MemberObject o2) {
                if (o1.isOwner()) {
                    return -1;
                }
                if (o2.isOwner()) {
                    return 1;
                }

                if (o1.isOnline() == true && o2.isOnline() == false) {
                    return -1;
                }
                if (o1.isOnline() == false && o2.isOnline() == true) {
                    return 1;
                }
                return collator.compare(o1.getUserName(), o2.getUserName());
            }
        });

        return list;
    }

    //-------------------------------------------------------------------------
    public List<MemberObject> sortMembersInCall(List<MemberObject> list) {
        // Owner first, then the cached local id, then getName by Korean collation; no status or
        // online ordering is applied.
        final Collator collator = Collator.getInstance(java.util.Locale.KOREA);

        Collections.sort(list, new Comparator<MemberObject>() {
            public int compare(MemberObject o1, MemberObject o2) {
                if (o1.isOwner()) {
                    return -1;
                }
                if (o2.isOwner()) {
                    return 1;
                }
                if (o1.getIuid() == mLocalId) {
                    return -1;
                }
                if (o2.getIuid() == mLocalId) {
                    return 1;
                }
                return collator.compare(o1.getName(), o2.getName());
            }
        });

        return list;
    }

    //-------------------------------------------------------------------------
    public long getSid() {
        return mChannel.getSid();
    }

    //-------------------------------------------------------------------------
    public void startRefreshTimer(String f) {
        Log.d(TAG, "[" + f + "] startRefreshTimer() - mRefreshTimer: " + mRefreshTimer);
        // Any running timer is cancelled first, so at most one timer drives refresh.
        if (mRefreshTimer != null) {
            stopRefreshTimer("startToggleTimer");
        }
        mRefreshTimer = new Timer();
        // First run after 5000 ms, then every 30000 ms on the Timer's own thread; refresh decides
        // each time whether a request is actually sent.
        mRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refresh(false, "Timer", null);
            }
        }, 5000L, 30000L);
    }

    //-------------------------------------------------------------------------
    public synchronized void stopRefreshTimer(String f) {
        if (mRefreshTimer != null) {
            Log.d(TAG, "[" + f + "] stopRefreshTimer() - mRefreshTimer: " + mRefreshTimer);
            // A cancelled java.util.Timer cannot schedule again, so the field is cleared and
            // startRefreshTimer creates a new one.
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
    }

    //-------------------------------------------------------------------------
    public void updateChannel(ChatRoomObject channel, String f) {
        Log.d(TAG, mCall.toDisplay() + " updateChannel() - f: " + f);
        // Only the sid is taken from the given channel; its other fields are ignored.
        mChannel.setSid(channel.getSid());

        List<MemberObject> memberList;

        memberList = mChannel.getMemberList();
        if (memberList != null) {
            for (MemberObject member : memberList) {
                member.setSid(channel.getSid());
            }
        }

        // getMemberList returns the live table objects, so setting the sid here updates the stored
        // members.
        memberList = getMemberList(false);
        if (memberList != null) {
            for (MemberObject member : memberList) {
                member.setSid(channel.getSid());
            }
        }
    }

    //-------------------------------------------------------------------------
    public MemberObject getRemoteCandidate(long iuid) {
        Log.d(TAG, "getRemoteCandidate() - iuid: " + iuid);

        // The lock is reentrant, so this can be called from inside adjustRemotes and
        // switchRemoteCandidateToSelected while they hold it.
        synchronized (mMemberHash) {
            for (MemberObject member : mRemoteCandidateList) {
                if (member.getIuid() == iuid) {
                    return member;
                }
            }

            return null;
        }
    }

    //-------------------------------------------------------------------------
    public int getRemoteCandidateCount() {
        synchronized (mMemberHash) {
            return mRemoteCandidateList.size();
        }
    }

    //-------------------------------------------------------------------------
    public MemberObject[] getRemoteCandidates() {
        Log.d(TAG, "getRemoteCandidates()");

        synchronized (mMemberHash) {
            // An array snapshot in list order, safe to iterate after the lock is released.
            MemberObject[] members = mRemoteCandidateList.toArray(new MemberObject[0]);
            return members;
        }
    }

    //-------------------------------------------------------------------------
    public MemberObject getRemoteSelected(long iuid) {
        Log.d(TAG, "getRemoteSelected() - iuid: " + iuid);

        synchronized (mMemberHash) {
            for (MemberObject member : mRemoteSelectedList) {
                if (member.getIuid() == iuid) {
                    return member;
                }
            }

            return null;
        }
    }

    //-------------------------------------------------------------------------
    public int getRemoteSelectedCount() {
        synchronized (mMemberHash) {
            return mRemoteSelectedList.size();
        }
    }

    //-------------------------------------------------------------------------
    public MemberObject[] getRemoteSelectedList() {
        Log.d(TAG, "getRemoteSelectedList()");

        synchronized (mMemberHash) {
            // Array order is slot order, which switchRemoteCandidateToSelected preserves.
            MemberObject[] members = mRemoteSelectedList.toArray(new MemberObject[0]);
            return members;
        }
    }

    //-------------------------------------------------------------------------
    public boolean switchRemoteCandidateToSelected(long candidateIuid, long selectedIuid, String f) {
        Log.d(TAG, "switchRemoteCandidateToSelected() - f: " + f + ", candidate: " + candidateIuid + ", selected: " + selectedIuid);

        // Swaps the two members at their own indices, so each takes the other's position. Example:
        // selected [A,B,C,D] and candidates [E,F]; switching F for B gives selected [A,F,C,D] and
        // candidates [E,B]. Returns false and changes nothing if either iuid is not found.
        synchronized (mMemberHash) {
            MemberObject selectedMember = getRemoteSelected(selectedIuid);
            if (selectedMember == null) {
                Log.e(TAG, "switchRemoteCandidateToSelected() - selectedMember is null, iuid: " + selectedIuid);
                return false;
            }

            MemberObject candidateMember = getRemoteCandidate(candidateIuid);
            if (candidateMember == null) {
                Log.e(TAG, "switchRemoteCandidateToSelected() - candidateMember is null, iuid: " + candidateIuid);
                return false;
            }

            int selectedIndex = mRemoteSelectedList.indexOf(selectedMember);
            if (selectedIndex == -1) {
                Log.e(TAG, "switchRemoteCandidateToSelected() - selectedIndex is -1, iuid: " + selectedIuid);
                return false;
            }

            int candidateIndex = mRemoteCandidateList.indexOf(candidateMember);
            if (candidateIndex == -1) {
                Log.e(TAG, "switchRemoteCandidateToSelected() - candidateIndex is -1, iuid: " + candidateIuid);
                return false;
            }

            mRemoteSelectedList.remove(selectedIndex);
            mRemoteCandidateList.remove(candidateIndex);

            mRemoteSelectedList.add(selectedIndex, candidateMember);
            mRemoteCandidateList.add(candidateIndex, selectedMember);

            return true;
        }
    }

    //-------------------------------------------------------------------------
    public String getTelTitle() {
        // In a one-to-one room the title is the other member's user name.
        if (is1To1()) {
            MemberObject member = getAnotherMember();
            if (member != null) {
                return member.getUserName();
            } else {
                PopupManager.getInstance(mContext).showToast("another member is missing!");
            }
        }

        List<MemberObject> memberList = getMemberList(true);
        long localId = PTTSettings.getInstance(mContext).getLocalId();
        int count = 0;
        StringBuffer sb = new StringBuffer();
        for (MemberObject member : memberList) {
            if (member.getIuid() == localId) {
                continue;
            }
            if (count != 0) {
                sb.append(",");
            }
            ContactObject contact = ContactsManager.getInstance(mContext).getUCUser(member);
            String userName = contact.getUserName();
            // Names longer than four characters are cut to four plus "...", e.g. "ABCDEFG" becomes
            // "ABCD...".
            if (contact.getUserName().length() > 4) {
                userName = contact.getUserName().substring(0, 4) + "...";
            }
            sb.append(userName);
            ++count;
            // With five or more members, including the local user, only the first two other names
            // are listed.
            if (memberList.size() >= 5 && count >= 2) {
                break;
            }
        }

        switch (memberList.size()) {
            case 0:
            case 1:
                return mContext.getString(R.string.none_title);
            case 2:
                return sb.toString();
            case 3:
                return sb.toString();
            case 4:
                return sb.toString();
            default:
                // Five or more members add a count label of size minus 2; with six members the two
                // names are followed by the label formatted with 4.
                return sb.toString() + mContext.getString(R.string.incall_label_title, memberList.size() - 2);
        }
    }

    //-------------------------------------------------------------------------
    public boolean is1To1() {
        // is1To1 and is1ToN are exact complements over RMS.ROOM_TYPE.isGroup.
        return !RMS.ROOM_TYPE.isGroup(mChannel.getRoomType());
    }

    //-------------------------------------------------------------------------
    public boolean is1ToN() {
        return RMS.ROOM_TYPE.isGroup(mChannel.getRoomType());
    }

    //-------------------------------------------------------------------------
    public boolean isUrgentCall() {
        return mUrgentCall;
    }

    //-------------------------------------------------------------------------
    public void setUrgentCall(boolean isUrgent) {
        mUrgentCall = isUrgent;
    }

    //-------------------------------------------------------------------------
    public synchronized JSScfDataRcv[] toEventArray() {
        // Snapshot in newest-first order, taken under the same monitor as addEvent.
        return mEventList.toArray(new JSScfDataRcv[0]);
    }

    //-------------------------------------------------------------------------
    public MemberObject getMember(String mdn) {
        List<MemberObject> list = getMemberList(false);

        for (MemberObject member : list) {
            // Members without an E164 are skipped; the match is an exact string equality, and the
            // first hit in iuid order is returned, or null if none matches.
            if (member.getE164() == null) {

            } else if (member.getE164().equals(mdn)) {
                return member;
            }
        }
        return null;
    }

}
