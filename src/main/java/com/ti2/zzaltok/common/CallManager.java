/*
 * Keeps the process-wide list of calls and coordinates how they are created, joined, started,
 * paused, resumed and released. Outgoing calls run through makeCall, channelOpen, a room refresh
 * and a join request sent to the service. Incoming rings run through ringing, which builds a
 * channel from the received data, refreshes it and moves the call to ringing. Joins go through
 * startCall, join (local address and random base port), doJoin and startVoip, and any failure goes
 * to failCall. mCallList is shared by these paths and guarded by its own lock, and mCurrCallId
 * marks the call treated as current. Platform phone calls and network loss pause, stop or
 * confirm-lost every tracked call.
 */
package com.ti2.zzaltok.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.CMD_BYE_REQ;
import com.ti2.zzaltok.call.CMD_JOIN_REQ;
import com.ti2.zzaltok.call.CMD_JOIN_RES;
import com.ti2.zzaltok.call.CMD_RES;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.call.VoipWrapper;
import com.ti2.zzaltok.call.mvp.MVPCall;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.data.MyHistoryObject;
import com.ti2.zzaltok.common.data.TalkInfo;
import com.ti2.zzaltok.proto.http.rms.RMS;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMember;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomOpenRes;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomShowRes;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;
import com.talrivia.ptt.PTTAudioDevice;
import com.talrivia.ptt.PTTManager;
import com.talrivia.ptt.PTTVideo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CallManager {
    public static final String TAG = "CallManager";
    
    /**
     * Written once under the class lock in getInstance; volatile so other threads see the fully
     * built manager.
     */
    private static volatile CallManager sInstance = null;
    
    private Context mContext = null; 
    /**
     * Bound to the main looper, so delayed TEL stops and the delayed PTT room refresh run on the
     * main thread.
     */
    private Handler mHandler = null;
    /**
     * Stays null on an emulator build, in which case startVoip returns false for every call.
     */
    private PTTManager mVoip;
    private List<Call> mCallList = null;
    /**
     * Sequence handed to each new call's initialize(); it starts at 1 and grows by one per created
     * call, and it is never reused.
     */
    private int mSequence;
    /**
     * Single pending network-loss check. startLostTimer replaces it and stopLostTimer cancels it
     * and sets it back to null.
     */
    private Timer mLostTimer;
    
    /**
     * Id of the call that getCall(String) returns. createCall and resume set it, and releasing
     * that call sets it to -1.
     */
    private int mCurrCallId;
    /**
     * Maps a session id to the time it was registered. A second put for the same sid only
     * overwrites the time.
     */
    private HashMap<Long, Long> mNoResponseMap = null;
    private Random mRandom;
    /**
     * Guard that lets one camera switch run at a time. The worker thread clears it, and
     * setCameraChanging can also clear it from outside.
     */
    private boolean mCameraChanging = false;
    /**
     * Filled once in the constructor and looked up by the key that MediaUtil builds from the
     * encoder flag and the codec name.
     */
    private HashMap<String,MediaUtil.SimpleVideoCodec> mSupportedVideoCodecMap;
    
    /**
     * Returns the short form of a 7-character extension that starts with the local prefix, and the
     * dash-formatted ext2Readable form in every other case, including when no prefix is set. For
     * example, with prefix "123", "1234567" becomes "4567", while "9994567" becomes "999-4567".
     */
    public static String convertTargetExtNumber(Context context, String oldText){
        Log.d(TAG,"convertTargetExtNumber() - oldText: "+oldText);
        String prefix = PTTSettings.getInstance(context).getPrefixNumber();
        
        if(TextUtils.isEmpty(prefix)){
            Log.i(TAG, "convertTargetExtNumber() - prefix is empty! prefix: "+prefix);
            return ext2Readable(oldText);
        }
        if(oldText.length()!=7){
            Log.i(TAG, "convertTargetExtNumber() - length is not proper! oldText: "+oldText+",  length: "+oldText.length());
            return ext2Readable(oldText);
        }
        // Once this check passes, the first three characters are cut off whatever the prefix
        // length is, so a 7-character number always leaves 4 characters.
        if(!oldText.startsWith(prefix)){
            Log.i(TAG, "convertTargetExtNumber() - not start with local prefix! oldText: "+oldText+", prefix: "+prefix);
            return ext2Readable(oldText);
        }
        // remove prefix
        return oldText.substring(3);
    }
    
    /**
     * Removes dashes and spaces, then adds one dash after the third character when the result is
     * longer than 4. For example, "12-34 567" becomes "1234567" and then "123-4567". A 4-character
     * value, a value of 3 or fewer characters, and the empty string come back without a dash. A
     * null input is returned as null.
     */
    public static String ext2Readable(String s){
        
        if(s == null) return s;
        
        StringBuffer sb = new StringBuffer();
        // Stripping comes first, so already-formatted input is not given a second dash and the
        // dash position is counted on the digits alone.
        String stripped = s.replace("-", "");
        stripped = stripped.replace(" ", "");
        for(int i = 0; i < stripped.length(); i++){
            char c = stripped.charAt(i);
            if(i == 0 || i == stripped.length()-1){
                sb.append(c);
            }else{
                // Four-character numbers are kept as they are, so a short extension like "4567"
                // never gets a dash.
                if(stripped.length() == 4){
                    sb.append(c);
                }else{
                    // The dash goes after index 2, and only when index 2 is not the last
                    // character. "123" stays "123", while "1234567" becomes "123-4567".
                    if(i == 2){
                        sb.append(c);
                        sb.append("-");
                    }else{
                        sb.append(c);
                    }
                }
            }
        }
        return sb. toString();
    }
    
    /**
     * Adds the local prefix back in front of a 4-character number, but only for a contact in the
     * user's own department. For example, with prefix "123", "4567" is dialed as "1234567". A
     * contact from another department, or a number of any other length, is returned as given.
     */
    public static String makeDialedNumber(Context context, String e164, ContactObject c){
        String localPrefix = null;
        if(c.isMyDepart()){
            localPrefix = PTTSettings.getInstance(context).getPrefixNumber();
        }
        
        if(localPrefix != null && e164.length()==4){
            e164 = localPrefix+e164;
        }
        
        return e164;
    }
    
    /**
     * Does the reverse of makeDialedNumber for display. A 7-character number that starts with the
     * local prefix loses that prefix, so "1234567" with prefix "123" shows as "4567". Any other
     * number is shown as stored.
     */
    public static String showDialedNumber(Context context, MemberObject member){
        String dialedNumber = member.getE164();
        String myPrefix = PTTSettings.getInstance(context).getPrefixNumber();
        Log.d(TAG,"showDialedNumber() - dialedNumber: "+dialedNumber+", myPrefix: "+myPrefix);
        
        if(dialedNumber.length() == 7
                && myPrefix != null && dialedNumber.startsWith(myPrefix)){
            dialedNumber = dialedNumber.substring(myPrefix.length());
        }
        
        return dialedNumber;
    }
    
    /**
     * Double-checked locking. The unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from both building one.
     */
    public static CallManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CallManager.class) {
                if (sInstance == null) {
                    // The application context is stored rather than the caller's context, so the
                    // singleton does not keep an Activity alive after it ends.
                    sInstance = new CallManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets up empty call bookkeeping and reads the device's video codec list once. The VoIP engine
     * is initialised here unless the engineer setting selects emulator mode.
     */
    private CallManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mCallList = new ArrayList<Call>();
        mSequence = 1;
        mCurrCallId = CallDefine.INVALID_CALL_ID;
        mNoResponseMap = new HashMap<Long, Long>();
        mRandom = new Random();
        mSupportedVideoCodecMap = MediaUtil.getSupportedVideoCodecs();
        
        // In emulator mode mVoip is left null. Calls can still be created and joined, but
        // startVoip fails for each of them.
        if(PTTEngineer.getInstance(mContext).getUseEmulator()){
            Log.e(TAG,"CallManager() - use emulator! skip creae mVoip!");
            
        }else{
            // Voice call engine create.
            this.mVoip = PTTManager.getInst();
            this.mVoip.setLogEnable(PTTEngineer.getInstance(context).getDebugMode());
            this.mVoip.initialize(context);
            PTTManager.getVideoDevice().setCameraAPI(2);
        }

    }
    
    /**
     * Builds ext ports spaced two apart from basePort. For example, basePort 40000 with ext 3
     * gives 40000, 40002 and 40004. An ext of zero or less gives an empty list.
     */
    private List<Integer> getExtraPorts(int basePort, int ext){
        List<Integer> portList = new ArrayList<Integer>();
        
        for(int i = 0; i < ext; i++){
            portList.add((i * 2) + basePort);
        }
        return portList;
    }

    public Context getContext() {
        return mContext;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public PTTManager getPTTManager() {
        return mVoip;
    }

    // Call control
    public Call createCall(int callKind, int mediaType, ChatRoomObject channel, String from) {
        // Builds the call, then, under the list lock, settles the calls already present according
        // to the new call's kind before adding it. The new call gets the next sequence id and
        // becomes current, and an I_CREATED event is sent. Any exception during this returns null,
        // and callers treat null as "could not create".
        Log.v(TAG, "createCall() - f: "+from+", callKind: "+callKind+", mediaType: "+mediaType);
        try {
            Call call = new MVPCall(this, callKind, mediaType, channel);
            // Add.
            synchronized (mCallList) {
                // Iterates over a copy because releaseCall removes entries from mCallList.
                // Removing while iterating the live list would throw
                // ConcurrentModificationException. The lock is reentrant, so releaseCall's own
                // synchronized block does not deadlock here.
                Call[] array = mCallList.toArray(new Call[mCallList.size()]);
                for (Call item : array) {
                    Log.d(TAG, "releaseCall() - oldCall: "+item.toDisplay());
                    switch (callKind) {
                        // A new PTT call releases every existing call that is active or inactive,
                        // whatever its kind.
                        case CallDefine.CALL_KIND.I_PTT:
                            if(item.isCallActive() || item.isCallInactive()){
                                releaseCall(item, null, "createCall");
                            }
                            break;

                        // A new TEL or CAST call puts PTT calls on hold with pause(), which lets
                        // resume() bring them back after release. Other active or inactive calls
                        // are released.
                        case CallDefine.CALL_KIND.I_TEL:
                        case CallDefine.CALL_KIND.I_CAST:
                            if(item.isPTTCall()){
                                pause(item, "releaseCall");
                            }else {
                                if(item.isCallActive() || item.isCallInactive()){
                                    releaseCall(item, null, "createCall");
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }

                // The id is assigned before the call is added and made current, so getCall(callId)
                // can find it as soon as createCall returns.
                call.initialize(mSequence++);
                mCallList.add(call);
                updateCurrCall(call.getCallId(), "createCall()");
            }

            // Sent outside the list lock, after the call is fully registered.
            PTTIntent.sendCallEvent(mContext, call.getCallId(), CallDefine.CALL_EVENT.I_CREATED, 0, "createCall");
            Log.e(TAG, "createCall() success! - f: "+from+", callId: "+call.getCallId()+", size: "+mCallList.size());
            return call;
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "createCall() failed! - f: "+from);
        }

        return null;
    }
    
    /**
     * Tears down one call. A TEL call has its telephony state closed and its call history stopped.
     * Every call is then removed from the list, marked released, announced with I_RELEASED and
     * released with the given bye request. A null call or any exception is only logged, which lets
     * releaseCall(int, ...) pass an id that is not found.
     */
    public void releaseCall(Call call, CMD_BYE_REQ request, String from) {
        Log.v(TAG, "releaseCall() - begin - f: "+from+", call: "+call.toDisplay());
        try {
            // PTT and CAST calls have no telephony state or history entry to close, so only the
            // generic teardown below applies to them.
            if(call.isPTTCall() || call.isCASTCall()){
                
            }else{
                if(!call.isTelClosed()){
                    call.updateTelState(CallDefine.TEL_STATE.I_CLOSED, "releaseCall");
                }
                DatabaseManager.getInstance(mContext).stopCallHistory(call.getChannel(),"releaseCall");
            }
            
            // Remove 
            synchronized (mCallList) {
                // setReleased(true) is set under the same lock as the removal, so other code never
                // sees a call that is in the list but marked released.
                mCallList.remove(call);
                call.setReleased(true);
                if(call.getCallId() == mCurrCallId){
                    // Clears the current id only when the released call was current. Releasing
                    // some other call leaves the current selection alone.
                    updateCurrCall(-1, "releaseCall()");
                }
            }
            
            // The headset is kept while any TEL call remains and is stopped once the last one
            // goes.
            if(!hasTELCall()){
                HeadsetManager.getInstance().stopHeadset("releaseCall");
            }
            
            PTTIntent.sendCallEvent(mContext, call.getCallId(), CallDefine.CALL_EVENT.I_RELEASED, 0, "releaseCall");
            call.release(request);
            
            // A paused call, such as a PTT call put on hold by createCall or by a platform phone
            // call, comes back as inactive once a TEL or CAST call ends.
            if(call.isTELCall() || call.isCASTCall() ){
                // If there is a call on hold, it functions as a call waiting.
                getInstance(mContext).resume("releaseCall");
            }

            Log.e(TAG, "releaseCall() success! - f: "+from+", callId: "+call.getCallId()+", size: "+mCallList.size());
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "releaseCall() failed! - f: "+from);
        }

    }

    /**
     * Releases every call whose id differs from exceptId. Passing an id that no call has releases
     * them all.
     */
    public void clearCalls(int exceptId, String from) {
        Log.v(TAG, "clearCalls() - f: "+from+", exceptId: "+exceptId);
        Call[] array = toArray();
        if(array != null && array.length != 0){
            for(Call call : array) {
                if(exceptId != call.getCallId()){
                    releaseCall(call, null, from+"/clearCall");
                }
            }
        }
    }

    // PTT
    public Call waitPTT(ChatRoomObject channel, String from) {
        // Prepares a PTT call that listens without sending. Any active or inactive call already
        // tied to the same room sid is released first, and the new call starts in the inactive
        // state. A null channel or a failed createCall returns null.
        if(channel == null){
            return null;
        }
        Log.d(TAG, "waitPTT() - f: "+from+", type: "+channel.getRoomType());
        
        Call item = getCallBySid(channel.getSid(), "waitPTT");
        // Only active or inactive calls for this sid are released. A call for this sid in any
        // other state stays in the list next to the new one.
        if(item != null && (item.isCallActive() || item.isCallInactive() )){
            // If already exist! release call.
            Log.d(TAG, "waitPTT() - release previous call!!");
            releaseCall(item, null, "waitPTT");
        }
        
        // Create instance.
        Call call = createCall(CallDefine.CALL_KIND.I_PTT, channel.isTypePTTVideo() ? CallDefine.MEDIA_TYPE.I_BOTH : CallDefine.MEDIA_TYPE.I_AUDIO, channel, "waitPTT");
        if (call == null) {
            return null;
        }
        // Leaves the call inactive rather than joining it; active() must be called later to join
        // and start media.
        call.updateCallState(false, CallDefine.CALL_STATE.I_INACTIVE, "preparePTT");
        return call;
    }
    
    /**
     * Single-contact form. It wraps the contact in a list and passes pSid 0, which means a new
     * room is opened instead of an existing one being reused.
     */
    public void makeCall(Activity activity, int roomType, ContactObject c, String from){
        List<ContactObject> contactList = new ArrayList<ContactObject>();
        contactList.add(c);
        makeCall(activity, roomType, contactList, 0, from);
    }

    // CAST
    public Call joinCast(final ChatRoomObject room, final ChannelManager.Listener listener, String from) {
        // Joins a broadcast room. When a call for the room's sid already exists, that call is
        // returned and the listener gets a 200 response at once, without a second join.
        Log.d(TAG, "joinPTT() - f: "+from+", channel: " +room.getNumber()+", type: "+room.getRoomType());
        Call call = null;
        Call item = getCallBySid(room.getSid(),"joinPTT");
        // Matching is by sid only, so a call of any kind or state for this room counts as already
        // joined.
        if(item != null){
            // If already exist! 
            Log.d(TAG, "joinPTT() - Already Joined!!");
            if(listener != null){
                HttpResponse response = new HttpResponse(0, 200, null);
                listener.onResponse(response);
            }
            call = item;
        }else{
            // Create instance.
            call = createCall(CallDefine.CALL_KIND.I_CAST, CallDefine.MEDIA_TYPE.I_BOTH, room, "joinCast");
            if (call != null) {
                // Request.
                CMD_JOIN_REQ request = new CMD_JOIN_REQ();
                request.setLoading(false);
                request.setSingleTop(false);
                request.setReleaseOnFailed(true);
                // The join is sent to the service asynchronously, and release-on-failure is set,
                // so a failed join removes the call instead of leaving it in the list.
                PTTIntent.sendCallStartToService(mContext, call.getCallId(), request, "joinCast");
                
                call.getChannelWrapper().refresh(true, "joinCast", null);
                
                // resultCode.
                int resultCode = 200;
                // Event.
                if (listener != null) {
                    // Response.
                    HttpResponse response = new HttpResponse(0, resultCode, null);
                    // The listener hears 200 as soon as the request is sent, not when the join
                    // finishes; join failures come through the service's call events instead.
                    listener.onResponse(response);
                }
            }else{
                // resultCode.
                int resultCode = 100013;
                // Event.
                if (listener != null) {
                    // Response.
                    HttpResponse response = new HttpResponse(resultCode);
                    // Reached when createCall returned null; the listener gets a failure response
                    // with this result code and the method returns null.
                    listener.onResponse(response);
                }
            }
        }
        return call;
    }
    
    /**
     * Places an outgoing TEL call. The steps are: check that no call is in progress, build a
     * channel from the contacts, create a TEL call, open the room on the server, refresh it,
     * record history and send the caller join. Every early exit hides the loading popup that is
     * shown first. A nonzero pSid reuses that room id instead of opening a new one.
     */
    public void makeCall(final Activity activity, int roomType, List<ContactObject> clist, final long pSid, String from){
        final int mediaType = RMS.ROOM_TYPE.isVideo(roomType)?CallDefine.MEDIA_TYPE.I_BOTH:CallDefine.MEDIA_TYPE.I_AUDIO;
        Log.d(TAG, "makeCall() - f: "+from+", roomType: " +roomType+", mediaType: "+mediaType);
        // The loading popup is hidden on each failure path below and, on success, in the room
        // refresh callback.
        PopupManager.getInstance(mContext).showLoading(activity, false,"makeCall");
        //check in call
        if(OEMCallManager.isInCall(mContext,true)){
            Log.d(TAG,"makeCall() - OEMCall is already progress!");
            PopupManager.getInstance(mContext).showToast(R.string.make_call_error_incall);
            PopupManager.getInstance(mContext).hideLoading("makeCall/isInCall");
            return;
        }
        // Refuses a second call only when the current call is an unreleased TEL call. A current
        // PTT or CAST call is handled later by createCall.
        Call currentCall = getCall("makeCall");
        if(currentCall != null && !currentCall.isReleased() && currentCall.isTELCall()){
            Log.d(TAG,"makeCall() - VoipCall is already progress!");
            PopupManager.getInstance(mContext).showToast(R.string.make_call_error_incall);
            PopupManager.getInstance(mContext).hideLoading("makeCall/isTELCall");
            return;
        }
        List<JSRmsMember> memberList = PTTUtil.contact2RmsMemberList(activity, clist, true);
        // Contacts that cannot be turned into room members, or an empty list, end the attempt with
        // an invalid-member popup.
        if(memberList == null || memberList.size() == 0){
            // Popup.
            PopupManager.getInstance(mContext);
            PopupManager.showErrorInvalidMember(activity);
            PopupManager.getInstance(mContext).hideLoading("makeCall/showErrorInvalidMember");
            return;
        }
        
        // Create channel.
        String title = Utils.list2ArrangedTitle(mContext, memberList); 
        // The channel has no sid yet; it gets one from the channelOpen response. It is local to
        // this attempt and captured by the callbacks below.
        final ChatRoomObject channel = new ChatRoomObject();
        channel.setRoomType(roomType);
        channel.setTitle(title);
        channel.setCallStartTime(System.currentTimeMillis());
        channel.setCallEndTime(0);
        if (memberList.size() > 0) {
            channel.setAnotherMember(new MemberObject(memberList.get(0).getIuid(),memberList.get(0).getName(),memberList.get(0).getE164()));
        }
        channel.setJSRmsMemberList(memberList);
        channel.setOwner(PTTSettings.getInstance(mContext).getLocalId());
        
        // A zero pSid leaves the parent sid unset. The same value becomes existRoomId below, so a
        // zero pSid also opens a fresh room.
        if(pSid!=0){
            channel.setPSid(pSid);
        }
        
        // Create and insert call.
        final Call call = createCall(CallDefine.CALL_KIND.I_TEL, mediaType, channel, "makeCall");
        // createCall has already released or paused the other calls before this point, so a null
        // here reports an error without restoring anything.
        if (call == null) {
            PopupManager.getInstance(mContext).showToast(R.string.common_error_incall);
            PopupManager.getInstance(mContext).hideLoading("call is null");
            return;
        }
        
        // The member list is put on the call before the server answers, so the call screen can
        // show members while the room opens.
        call.getChannelWrapper().setChannelMemberList(roomType, memberList, "makeCall");
        
        // Call channel.
        Long existRoomId = null;
        if(pSid!=0){
            existRoomId = pSid;
        }
        
        final String subject = title;
        ChannelManager.getInstance(mContext).channelOpen(roomType, existRoomId, subject, memberList, new ChannelManager.Listener() {

            @Override
            public void onResponse(HttpResponse response) {
                Log.d(TAG,"response.toString : "+response.toString());
                // Maps the failure to a call reason. A nonzero HTTP reason gives I_NO_NETWORK for
                // 100001 and I_SERVER_ERROR otherwise. Without a reason, code 503 gives I_BUSY and
                // every other code, 400 included, gives I_FAIL.
                if (response.isFAIL()) {
                    PopupManager.getInstance(mContext).hideLoading("channelOpen/fail");
                    if(response.getHttpReason() != 0){
                        if(response.getHttpReason() == 100001){
                            call.setReason(CallDefine.CMD_RES_CODE.I_NO_NETWORK);
                        }else{
                            call.setReason(CallDefine.CMD_RES_CODE.I_SERVER_ERROR);
                        }
                    }else {
                        if(response.getCode() == 400) {
                            call.setReason(CallDefine.CMD_RES_CODE.I_FAIL);
                        }else if(response.getCode() == 503) {
                            call.setReason(CallDefine.CMD_RES_CODE.I_BUSY);
                        }else {
                            call.setReason(CallDefine.CMD_RES_CODE.I_FAIL);
                        }
                    }
                    // Call is closed.
                    call.updateTelState(CallDefine.TEL_STATE.I_CLOSED,"makeCall");
                    // Marks the history with result 1, then stops the call 1.5 s later so the
                    // closed state can be seen first. Held calls are resumed straight away.
                    channel.updateCallHistoryResult(1,"makeCall");
                    
                    stopTelDelayed(call, 1500, "makeCall(2)");
                    CallManager.getInstance(mContext).resume("makeCall");
                    return;
                }
                // On success the room sid returned by the server becomes the channel's sid, which
                // getCallBySid and later requests use.
                JSRmsRoomOpenRes res = (JSRmsRoomOpenRes) response.getObject();
                channel.setSid(res.getSid());
                channel.updateCallHistoryResult(0,"makeCall");
                
                // The refresh result decides whether anyone can be called. A member list of
                // exactly one entry means the room holds only the local user.
                call.getChannelWrapper().refresh(true, "makeCall", new ChannelManager.Listener(){

                    @Override
                    public void onResponse(HttpResponse response) {
                        PopupManager.getInstance(mContext).hideLoading("refresh/onResponse");
                        JSRmsRoomShowRes res = (JSRmsRoomShowRes)response.getObject();
                        if(res!=null){
                            List<?> rmsMemberList = res.getMemberList();
                            // Closes the call with I_FAIL, history result 1 and a 200 ms delayed
                            // stop, the same teardown as an open failure with a shorter delay. A
                            // null response object skips this check and the call goes on.
                            if(rmsMemberList!=null && rmsMemberList.size() == 1){
                                Log.e(TAG,"member is only me!!");
                                PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.popup_no_member_call));
                                // Call is closed.
                                call.setReason(CallDefine.CMD_RES_CODE.I_FAIL);
                                call.updateTelState(CallDefine.TEL_STATE.I_CLOSED,"call.getChannelWrapper().refresh/onResponse");
                                channel.updateCallHistoryResult(1,"call.getChannelWrapper().refresh/onResponse");
                                
                                stopTelDelayed(call, 200, "call.getChannelWrapper().refresh/onResponse");
                                CallManager.getInstance(mContext).resume("call.getChannelWrapper().refresh/onResponse");
                                return;
                            }
                        }
                        // Only after the refresh does the call move to requesting and get a
                        // history row, whose id is stored on the channel for later result updates.
                        call.updateTelState(CallDefine.TEL_STATE.I_REQUESTIING, "makeCall");
                        // DB(Insert call history).
                        MyHistoryObject history = DatabaseManager.getInstance(mContext).startCallHistory(channel, true, "makeCall");
                        channel.setCallHistoryId(history.getHistoryId());
                        // Request.
                        CMD_JOIN_REQ request = new CMD_JOIN_REQ();
                        request.setType(CallDefine.JOIN_TYPE.I_TEL_CALLER_JOIN);
                        PTTIntent.sendCallStartToService(mContext, call.getCallId(), request, "channelOpen/Listener");
                    }

                });
                // For an existing room, a call-start notice is also sent through CRoomManager,
                // right after the refresh is requested and not after it finishes.
                if(pSid!=0){
                    CRoomManager.getInstance().sendCallStart(call,null);
                }
            }

        });
    }

    /**
     * Asks the service to switch video on or off for a live call. The join type depends on call
     * kind, PTT or not, and on direction: isRequest for the side starting the change, otherwise
     * the side answering it. Exceptions, including a null call, are only printed.
     */
    public void makeMediaChange(Call call, boolean isRequest, String from) {
        try {
            Log.d(TAG, "["+from+"] makeMediaChange() - call: "+call.toDisplay());
            CMD_JOIN_REQ request = new CMD_JOIN_REQ();
            if(call.isPTTCall()){
                if(isRequest){
                    request.setType(CallDefine.JOIN_TYPE.I_PTT_CALLER_METHOD_CHANGE);
                }else{
                    request.setType(CallDefine.JOIN_TYPE.I_PTT_CALLEE_METHOD_CHANGE);
                }
            }else{
                if(isRequest){
                    request.setType(CallDefine.JOIN_TYPE.I_TEL_CALLER_METHOD_CHANGE);
                }else{
                    request.setType(CallDefine.JOIN_TYPE.I_TEL_CALLEE_METHOD_CHANGE);
                }
            }
            // Toggle video.
            if(!call.isVideoEnabled()){
                // Toggles from the current state. An audio-only call asks for video on, and a call
                // with video asks for video off.
                request.setVideoEnabled(true);
            }else{
                request.setVideoEnabled(false);
            }
            request.setLoading(true);
            PTTIntent.sendMediaChangeToService(mContext, call.getCallId(), request, "makeMediaChange");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles an incoming TEL invitation. It is synchronized on the manager so that two
     * invitations arriving together cannot both pass the busy check below.
     */
    public void ringing(JSScfDataRcv dataRcv, String from) {
        Log.d(TAG, "ringing() - f: "+from+", dataRcv: "+dataRcv);
        synchronized (this) {
            Call call = getCall("ringing");
            if(call != null && call.isTELCall()){
                // When a TEL call is already current, an invitation for a different sid is
                // answered busy. A repeat for the same sid is ignored. Either way no new call is
                // made.
                if(call.getSid() != dataRcv.getSid().longValue()){
                    Log.d(TAG, "ringing() - Call["+call.toDisplay()+"] is already in progress!!");
                    SCFManager.getInstance(mContext).sendTelBusy(dataRcv.getSid(), null);
                }
                return;
            }
            
            // Create channel.
            MemberObject caller = new MemberObject(ContactsManager.getInstance(mContext).getUCUser(dataRcv.getFrom()));
            // The channel is built locally as a two-member room, caller then the local user, with
            // the caller as owner and title.
            MemberObject me = new MemberObject(PTTSettings.getInstance(mContext).getLocalId(),
                    PTTSettings.getInstance(mContext).getLocalName(), PTTSettings.getInstance(mContext).getLocalE164());
            ChatRoomObject channel = new ChatRoomObject();
            channel.setSid(dataRcv.getSid());
            channel.setOwner(caller.getIuid());
            channel.setAnotherMember(caller);
            channel.setTitle(caller.getName());
            channel.setTargetExtNumber(caller.getE164());
            if(dataRcv.getRoom() != null){
                channel.setRoomType(dataRcv.getRoom().getRoomType());
            }
            List<MemberObject> memberList = new ArrayList<MemberObject>();
            memberList.add(caller);
            memberList.add(me);
            channel.setMemberList(memberList);
            
            // Wakes the screen for 1000 ms so the ringing UI can appear.
            CurrentManager.getInstance(mContext).acquireScreenLock(null, 1000L, TAG);
            ringing(channel);
        }
    }

    /**
     * Creates the incoming TEL call and, once the room refresh returns, either drops it or moves
     * it to ringing.
     */
    public void ringing(final ChatRoomObject channel) {
        Log.d(TAG, "ringing E");
        int roomType = channel.getRoomType();
        // Room types 21 and 22 get audio plus video; every other type, including an unset one, is
        // audio only.
        final Call call = createCall(CallDefine.CALL_KIND.I_TEL, (roomType != 21 && roomType != 22) ? CallDefine.MEDIA_TYPE.I_AUDIO : CallDefine.MEDIA_TYPE.I_BOTH, channel, "ringing");
        if (call == null) {
            PopupManager.getInstance(mContext).showToast(R.string.common_error_incall);
            return;
        }
        call.getChannelWrapper().refresh(true, "ringing", new ChannelManager.Listener() {

            @Override
            public void onResponse(HttpResponse response) {
                // A failed refresh releases the call silently; no busy reply goes to the caller.
                if (response.isFAIL()) {
                    Log.d(TAG, "ringing() - fail to refresh - "+response.toDisplay());
                    releaseCall(call, null, "ringing/refresh/failed!");
                    return;
                }
                // DB(Insert call history).
                MyHistoryObject history = DatabaseManager.getInstance(mContext).startCallHistory(channel, false, "ringing");
                // The history row is created and given result 5 before the checks below, so a ring
                // dropped by those checks still leaves a history entry.
                channel.setCallHistoryId(history.getHistoryId());
                channel.updateCallHistoryResult(5, "ringing/isInCall");
                
                // A platform phone call in progress answers the caller busy and drops the ring.
                if(OEMCallManager.isInCall(mContext, true)){
                    Log.w(TAG, "ringing() - drop ringing!! - isInCall!");
                    SCFManager.getInstance(mContext).sendTelBusy(channel.getSid(), null);
                    releaseCall(call, null, "ringing/refresh/canceled!");
                    return;
                }
                // Status 3 and a canceled flag both mean the caller gave up during the refresh;
                // the call is released without a busy reply.
                if(call.getChannel().getStatus() == 3){
                    Log.d(TAG, "ringing() - Already Closed!!");
                    releaseCall(call, null, "ringing/refresh/closed!");
                    return;
                }
                if(call.isCanceled()){
                    Log.d(TAG, "ringing() - Already Canceled!!");
                    releaseCall(call, null, "ringing/refresh/canceled!");
                    return;
                }
                // The title is rebuilt from the refreshed member list before the call enters
                // ringing.
                call.getChannel().setTitle(Utils.list2ArrangedTitle(mContext, call.getChannel().getMemberList()));
                call.updateTelState(CallDefine.TEL_STATE.I_RINGING, "ringing/refresh");
            }
        });
    }

    /**
     * Reopens the in-call screen for an existing TEL call. This is skipped in RC UI mode.
     */
    public void checkTelAndStart(String from) {
        Log.d(TAG, "checkTelAndStart() - f: "+from);
        Call call = getInstance(mContext).getTELCall("checkTelAndStart");
        if(call != null && !PTTEngineer.getInstance(mContext).isRCUI()){
            PTTIntent.startInCallActivity(mContext, "tel.incall", call, false, "checkTelAndStart");
        }
    }

    /**
     * Prepares the local media addresses and hands the join to the call. It fails at once with a
     * code-3 result when a platform phone call is in progress, and it sets the call to joining
     * before any address lookup.
     */
    public void join(final Call call, final CMD_JOIN_REQ request, final Call.OnResultListener listener, String from) {
        Log.v(TAG, "join() - f: "+from+", callId: "+call.getCallId()+", request: "+request);
        
        if(OEMCallManager.isInCall(mContext,true)){
            Log.e(TAG, "join() failed! - callId: "+call.getCallId()+", InCall");
            if(listener!=null){
                CMD_JOIN_RES result = new CMD_JOIN_RES(3);
                listener.onResult(call, result);
            }
            return;
        }
        
        // Update state.
        call.updateCallState(false, CallDefine.CALL_STATE.I_JOINING, "join");
        
        call.getChannelWrapper().getMemberCount();
        // One random even base port per join. Audio, video and a third stream use base, base+2 and
        // base+4, all on the same local address.
        final int basePort = getVoipBasePort();
        String local  = getVoipLocalIP(true, true);
        // The first lookup reads only the saved address. When that yields nothing, a background
        // poll is started, and in that case doJoin runs on the polling thread, not the caller's.
        if(local != null){
            call.setLocalAddress(local, basePort,
                    local, basePort + 2,
                    local, basePort + 4);
            call.doJoin(request, listener);
        }else{
            // start thread!
            loopVoipLocalIP(new AddressListener(){

                @Override
                public void onAddress(String localAddress) {
                    // After the poll times out with null, a last lookup scans interfaces and skips
                    // the default-network check, so a join is still tried with whatever address is
                    // found, possibly null.
                    if(localAddress == null){
                        // force localAddress.
                        localAddress = getVoipLocalIP(false, false);
                    }
                    call.setLocalAddress(localAddress, basePort,
                            localAddress, basePort + 2,
                            localAddress, basePort + 4);
                    call.doJoin(request, listener);
                }
                
            });
        }
    }
    
    /**
     * Re-joins an existing call to apply a media change. A new random base port plus 2 and a
     * freshly scanned local address are set first. The media type is changed only after the join
     * succeeds.
     */
    public void changeCall(final Call call, final CMD_JOIN_REQ request, final Call.OnResultListener listener, String from) {
        Log.v(TAG, "changeCall() - f: "+from+", callId: "+call.getCallId()+", request: "+request);
        
        call.setLocalAddress(getVoipLocalIP(false, false), 
                getVoipBasePort() + 2);
        
        call.doJoin(request, new Call.OnResultListener(){

            public void onResult(Call call, CMD_RES result) {
                // A failed change leaves video and media type as they were and passes the result
                // on.
                if(!result.isOK()){
                    Log.w(TAG, call.toDisplay()+"changeCall() failed! result: "+result);

                    if(listener!=null){
                        listener.onResult(call, result);
                    }
                    return;
                }
                
                // Video is toggled in the engine and the media type is updated before the listener
                // runs, so the listener sees the new state. The room refresh comes after.
                call.getVoipWrapper().enableVideo(request.isVideoEnabled());
                if(request.isVideoEnabled()){
                    call.setMediaType(CallDefine.MEDIA_TYPE.I_BOTH);
                }else{
                    call.setMediaType(CallDefine.MEDIA_TYPE.I_AUDIO);
                }
                
                
                if(listener!=null){
                    listener.onResult(call, result);
                }
                
                call.getChannelWrapper().refresh(true, "changeCall", null);
            }
        });
    }
    
    /**
     * Looks the id up first. An unknown id passes null on, which releaseCall only logs.
     */
    public void releaseCall(int callId, CMD_BYE_REQ request, String from) {
        releaseCall(getCall(callId, from), request, from);
    }
    

    /**
     * Appends under the list lock; the size in the log is read outside it.
     */
    private void add(Call call) {
        synchronized (mCallList) {
            mCallList.add(call);
        }
        Log.d(TAG, call.toDisplay()+" add() - size: "+mCallList.size());
    }

    /**
     * Removes under the list lock. Unlike releaseCall, it does not mark the call released or send
     * events.
     */
    private void remove(Call call) {
        synchronized (mCallList) {
            mCallList.remove(call);
        }
    }
    
    /**
     * Returns a snapshot taken under the lock, so callers can loop over it while calls are added
     * or released.
     */
    public Call[] toArray() {
        synchronized (mCallList) {
            return mCallList.toArray(new Call[mCallList.size()]);
        }
    }
    
    public boolean hasCall() {
        synchronized (mCallList) {
            return mCallList.size() != 0;
        }
    }

    /**
     * This and the following has/get methods scan a snapshot in list order. The get forms return
     * the first match and null when there is none; their from argument is not used.
     */
    public boolean hasPTTCall() {
        for(Call item : toArray()) {
            if(item.isPTTCall()){
                return true;
            }
        }
        return false;
    }

    public boolean hasCASTCall() {
        for(Call item : toArray()) {
            if(item.isCASTCall()){
                return true;
            }
        }
        return false;
    }
    
    public boolean hasTELCall() {
        for(Call item : toArray()) {
            if(item.isTELCall()){
                return true;
            }
        }
        return false;
    }
    
    public boolean hasUrgentCall() {
        for(Call call : toArray()) {
            if(call.isUrgentCall()) return true;
        }
        return false;
    }

    public Call getPTTCall(String from) {
        for(Call item : toArray()) {
            if(item.isPTTCall()){
                return item;
            }
        }
        return null;
    }

    public Call getCASTCall(String from) {
        for(Call item : toArray()) {
            if(item.isCASTCall()){
                return item;
            }
        }
        return null;
    }
    
    public Call getTELCall(String from) {
        for(Call item : toArray()) {
            if(item.isTELCall()){
                return item;
            }
        }
        return null;
    }
    
    /**
     * Linear scan under the list lock; a miss is logged as an error and returns null.
     */
    public Call getCall(int callId, String from) {
        Call item = null;
        synchronized (mCallList) {
            for(Call call : mCallList) {
                if(callId == call.getCallId()){
                    item = call;
                    break;
                }
            }
        }
        if(item != null){
            Log.v(TAG, "getCall() found - callId: "+callId+", f: "+from);
        }else{
            Log.e(TAG, "getCall() NOT found - callId: "+callId+", f: "+from);
        }
        return item;
    }
    
    /**
     * Returns the call whose id is mCurrCallId, or null after the current call was released.
     */
    public Call getCall(String from) {
        return getCall(mCurrCallId,from);
    }

    public Call getCall(Intent intent, String from) {
        try {
            // A missing extra gives INVALID_CALL_ID, which normally finds nothing. A null intent
            // throws and also ends in null.
            int callId = intent.getIntExtra("com.ti2.zzaltok.extra.CALL_ID", CallDefine.INVALID_CALL_ID);
            return getCall(callId,from);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns the first call whose room sid matches. Calls without a sid yet, such as a makeCall
     * in progress, can match only if the sid they report equals the one asked for.
     */
    public Call getCallBySid(long sid,String from) {
        Call item = null;
        synchronized (mCallList) {
            for(Call call : mCallList) {
                if(sid == call.getSid()){
                    item = call;
                    break;
                }
            }
        }
        if(item != null){
            Log.v(TAG, "getCallBySid() found - sid: "+sid+", f: "+from);
        }else{
            Log.e(TAG, "getCallBySid() NOT found - sid: "+sid+", f: "+from);
        }
        return item;
    }

    public void procCallWaiting(int isWaiting,String from) {
        Log.d(TAG, "procCallWaiting() - f: "+from+", state: "+isWaiting);
    }
    
    public void sendCallWaiting(Call call, boolean solicit, MESSAGE.Listener listener, String from) {
        Log.d(TAG, "sendCallWaiting() - f: "+from+", onOff: "+solicit);
        
    }

    /**
     * Records when a sid was marked as not responding. Access to the map is guarded by the map
     * itself.
     */
    public void putNoResponseCall(long sid) {
        Log.d(TAG, "putNoResponseCall() - sid: "+sid);
        synchronized (mNoResponseMap) {
            mNoResponseMap.put(sid, System.currentTimeMillis());
        }
    }
    
    /**
     * Returns the sid when it had been registered, and -1 otherwise; the stored timestamp is
     * dropped either way.
     */
    public long removeNoResponseCall(long sid) {
        Log.d(TAG, "removeNoResponseCall() - sid: "+sid);
        Long value = null;
        synchronized (mNoResponseMap) {
            value = mNoResponseMap.remove(sid);
            if(value != null){ 
                return sid; 
            }
        }
        return -1;
    }
    
    /**
     * Switches the camera on a worker thread so the caller is not blocked. A second request while
     * one is running is ignored, and its listener is never called.
     */
    public synchronized void setFrontCamera(final boolean front,final CameraChangedListener listener, String from){
        Log.d(TAG,"setFrontCamera() - f: "+from+", frontCamera: "+front);
        if(mCameraChanging){
            Log.e(TAG,"setFrontCamera() - Already running!!");
            return;
        }
        mCameraChanging = true;
        // The listener runs on this worker thread, not the caller's. It gets the facing actually
        // read back, which may differ from the one asked for.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                setFrontCamera(front);
                // The flag is cleared before the listener runs, so the listener may start another
                // switch. A null listener or a listener exception is caught and printed.
                mCameraChanging = false;
                try {
                    listener.onChanged(isFrontCamera("setFrontCamera"));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    
    /**
     * Any exception from the camera layer is printed, and the facing stays unchanged.
     */
    private void setFrontCamera(boolean front) {
        try {
            if(front){
                // 전면 카메라.
                VoipWrapper.setCameraFaceing(PTTVideo.CameraType.FRONT_CAMERA,TAG);
            }
            else {
                // 후면 카메라.
                VoipWrapper.setCameraFaceing(PTTVideo.CameraType.REAR_CAMERA,TAG);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the facing from the video device. Any exception makes it report rear, returning false.
     */
    public boolean isFrontCamera(String from) {
        try {
            Log.d(TAG,"isFrontCamera() - f: "+from+", faceing: "+PTTManager.getVideoDevice().getCameraFaceing());
            if(PTTManager.getVideoDevice().getCameraFaceing() == PTTVideo.CameraType.FRONT_CAMERA){
                return true;
            }
            return false;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Sets the engine's four volume controls, 1, 2, 4 and 8, by call kind. PTT and CAST turn on
     * controls 1 and 4. TEL calls, one-to-one or group, turn on control 1 only. A null call turns
     * all four off. The two volume values are only logged.
     */
    public void setAudioBoost(Call call, int curPTTVolume,String from) {
        int maxOEMVolume = PTTUtil.getMAXVolume(mContext, 0);
        Log.d(TAG, "setAudioBoost() - f: "+from+", curPTTVolume: "+curPTTVolume+", maxOEMVolume: "+maxOEMVolume);
        try {
            PTTAudioDevice device = PTTManager.getAudioDevice();
            if(device == null){
                Log.e(TAG, "setAudioBoost() - device can't be null!!");
                return;
            }
            // A null call is the path for switching all controls off after media stops.
            if(call != null){
            	 Log.d(TAG, "call.getCallKind() - "+call.getCallKind());
                if(call.getCallKind() == CallDefine.CALL_KIND.I_PTT
                        || call.getCallKind() == CallDefine.CALL_KIND.I_CAST){
                    //boost
                    device.setVolumeControl(1, 1);
                    device.setVolumeControl(2, 0);
                    device.setVolumeControl(4, 1);
                    device.setVolumeControl(8, 0);
                }else{
                    // A TEL call without a channel wrapper is treated like a group call; both
                    // branches end up with the same settings.
                    if(call.getChannelWrapper()!=null && call.getChannelWrapper().is1To1()){
                        Log.e(TAG, "setAudioBoost/isTeL/1to1");
                        //boost
                        device.setVolumeControl(1, 1);
                        device.setVolumeControl(2, 0);
                        device.setVolumeControl(4, 0);
                        device.setVolumeControl(8, 0);
                    }else{
                        Log.e(TAG, "setAudioBoost/isTeL/1toN");
                        //boost
                        device.setVolumeControl(1, 1);
                        device.setVolumeControl(2, 0);
                        device.setVolumeControl(4, 0);
                        device.setVolumeControl(8, 0);
                     }
                }
            }else{
                // Off
                device.setVolumeControl(1, 0);
                device.setVolumeControl(2, 0);
                device.setVolumeControl(4, 0);
                device.setVolumeControl(8, 0);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Read without synchronization; the worker thread and setCameraChanging both write it.
     */
    public boolean isCameraChanging(){ 
        return mCameraChanging; 
    }

    public void setCameraChanging(boolean cameraChanging) {
        mCameraChanging = cameraChanging;
    }
    
    /**
     * Starts media for a PTT call. When resuming with valid VoIP arguments it restarts media on
     * the stored session without a new join. Otherwise it sends an activate join that keeps the
     * call even if it fails. A blocked channel returns at once and the listener is not called.
     */
    public void active(Call call, boolean resume, Call.OnResultListener listener, String from) {
        Log.d(TAG, "active() - f: "+from);
        if(call.isBlockedChannel()){
        	Log.e(TAG,"active() - call is blocked! skip activate!");
            return;
        }
        // Skipping the join avoids a server round trip when the previous session's arguments can
        // still be used.
        if(resume && call.isVoipArgsValid()){
            startVoip(call, "active(isVoipArgsValid)");
        }else{
            CMD_JOIN_REQ request = new CMD_JOIN_REQ();
            request.setType(CallDefine.JOIN_TYPE.I_PTT_ACTIVATE);
            // An activation that fails leaves the call in the list, in a failed state, so it can
            // be tried again later.
            request.setReleaseOnFailed(false);
            startCall(call, request, listener, "active");
        }
    }
    
    /**
     * Stops media and marks the call inactive. isUserRequest is passed to the state change so
     * user-made and system-made transitions can be told apart. A null or paused call is left as it
     * is.
     */
    public void inactive(Call call, boolean isUserRequest, String from) {
        String logTag = "inactive()";
        Log.d(TAG, logTag+" - f: "+from+", bySelf: "+isUserRequest);
        // check
        if(call == null){
            Log.e(TAG, logTag+" failed! - call is NULL!");
            return;
        }
        // A paused call keeps its paused state here; only resume() moves it back to inactive.
        if(call.isCallPaused()){
            Log.e(TAG, logTag+" failed! - call is paused!");
            return;
        }

        Log.v(TAG, call.toDisplay()+" inactive() - f: "+from);
        // Stop VoIP.
        call.getVoipWrapper().stopVoip("inactive");
        // Update state.
        call.updateCallState(isUserRequest, CallDefine.CALL_STATE.I_INACTIVE, "inactive("+isUserRequest+")");
    }
    
    /**
     * Moves every active PTT call to inactive as a system request; inactive and paused PTT calls
     * are not touched.
     */
    public void inactive(String from) {
        for(Call call : toArray()) {
            if(call.isPTTCall()){
                if(call.isCallActive()){
                    inactive(call, false, from);
                }
            }
        }
    }
    
    /**
     * Stops media if needed, then marks the call paused. Paused calls are the ones resume() later
     * restores.
     */
    public void pause(Call call, String from){
        if(call == null){
            Log.e(TAG, "pause() failed! - call is NULL!");
            return;
        }
        Log.v(TAG, call.toDisplay()+" pause() - f: "+from);
        
        // Calls already inactive have no media running, so only their state changes.
        if(!call.isCallInactive()){
            inactive(call, false, "pause");
        }
        
        // Update state.
        call.updateCallState(false, CallDefine.CALL_STATE.I_PAUSED, "pause");
    }

    /**
     * Turns every paused call back into an inactive one and makes it current. With several paused
     * calls, the last one in list order ends up current.
     */
    public void resume(String from) {
        Log.d(TAG, "resume() - f: "+from);
        for(Call call : toArray()) {
            if(call.isCallPaused()){
                call.updateCallState(false, CallDefine.CALL_STATE.I_INACTIVE, "resume()");
                updateCurrCall(call.getCallId(), "resume()");
            }
        }
    }


    /**
     * Runs a full join then media start, and reports one result to the listener. Join failure and
     * media failure both go through failCall, which releases the call when the request asks for
     * it.
     */
    public void startCall(final Call call, final CMD_JOIN_REQ request, final Call.OnResultListener listener, final String from) {
        Log.v(TAG, "startCall() - f: "+from+", callId: "+call.getCallId()+", request: "+request);
        
        // Counts this attempt on the request before joining.
        request.updateTries();
        join(call, request, new Call.OnResultListener() {
        	
            public void onResult(final Call call, CMD_RES result) {
            	
                // On failure the call is failed and released when requested before the listener
                // hears the result.
                if(!result.isOK()){
                    failCall(call, result, request.isReleaseOnFailed(), from+" -- join() failed!");
                    if(listener!=null){
                        listener.onResult(call, result);
                    }
                }else{
                    // A call canceled while the join was pending stops here, after a successful
                    // join, and the listener is not notified.
                    if(call.isCanceled()){
                        // Call was canceled. skip pocess!
                        return;
                    }
                    
                    // Update.
                    call.updateCallState(false, CallDefine.CALL_STATE.I_JOINED, "startCall");
                    // The call is marked joined and its room refreshed before media starts.
                    // adjustMediaType runs before startVoip so the engine starts with the adjusted
                    // media.
                    call.getChannelWrapper().refresh(true, "startCall", null);
                    call.adjustMediaType();
                    
                    // Media Service start.
                    if(startVoip(call, "startCall")){
                    	// Process.
                        if(call.isPTTCall()){    
                            // A second room refresh 5 s later, done only if the PTT call is still
                            // active at that point.
                            mHandler.postDelayed(new Runnable() { 
                                public void run() {
                                    if(call.isCallActive()){
                                        call.getChannelWrapper().refresh(true, "procCallStart", null);
                                    }
                                }
                            }, 5000);
                            
                            // Talk req
                            if(HookManager.getInstance(mContext).isRequesting()){
                                Log.d(TAG,"procCallStart(PTT) - isRequesting... talkReq!!");
                                // A talk request held from before the join is sent as soon as
                                // media is up; a CAST call does the same only for the room owner.
                                TalkInfo talkInfo = new TalkInfo(0,CallDefine.MBCP_PRIORITY.I_NORMAL,5,false);
                                call.getVoipWrapper().talkReq(talkInfo,"procCallStart(PTT)");
                            }
                        }else if(call.isCASTCall()){
                            if(call.getChannel().isOwner()){
                                TalkInfo talkInfo = new TalkInfo(0,CallDefine.MBCP_PRIORITY.I_NORMAL,5,false);
                                call.getVoipWrapper().talkReq(talkInfo,"procCallStart(CAST)");
                            }
                        }
                        
                        // Only the answering side of a TEL call becomes connected here, with
                        // history result 0; the caller side is moved to connected elsewhere.
                        if(request.getType() == CallDefine.JOIN_TYPE.I_TEL_CALLEE_JOIN){
                            // Set Tel Ringing.
                            call.updateTelState(CallDefine.TEL_STATE.I_CONNECTED, "procCallStart");
                            // DB Update.
                            call.getChannel().updateCallHistoryResult(0, "procCallStart");
                        }
                        // JoinTime
                        call.setRemoteJoinTime(result.getResultTime());
                        // Both join times are stored: the server time from the join result and the
                        // local clock right after media started.
                        call.setLocalJoinTime(System.currentTimeMillis());
                        // Notify.
                        PTTIntent.sendCallEvent(mContext, call.getCallId(), CallDefine.CALL_EVENT.I_STARTED, 0, "procCallStart");
                        
                        if(listener!=null){
                            listener.onResult(call, result);
                        }
                    }else{
                        // Result fail.
                        result = new CMD_JOIN_RES(4);
                        // A media start failure is reported as a code-4 join result, so listeners
                        // see one failure path for both cases.
                        failCall(call, result, request.isReleaseOnFailed(), from+" -- join() failed!");
                        
                        if(listener!=null){
                            listener.onResult(call, result);
                        }
                    }
                }
                
            }
        }, from);
    }

    /**
     * Marks the call failed, releases it when asked unless it is already released, then sends
     * I_START_FAILED with the result code. The event therefore follows the I_RELEASED event when
     * both happen. Exceptions are only printed.
     */
    public void failCall(Call call, CMD_RES result, boolean release, String from) {
        try {
            Log.e(TAG, "failCall() - f: "+from+", call: "+call.toDisplay()+", releaseFlag: "+release+", result: "+CallDefine.CMD_RES_CODE.valueOf(result.getResultCode()));
            // Update state.
            call.updateCallState(false, CallDefine.CALL_STATE.I_FAILED, "failCall");
            
            if(release && !call.isReleased()) {
                releaseCall(call, null, "failCall");
            }
            
            PTTIntent.sendCallEvent(mContext, call.getCallId(), CallDefine.CALL_EVENT.I_START_FAILED, result.getResultCode(), "failCall");
            
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only writer of mCurrCallId; it is called under the list lock from createCall and
     * releaseCall but without the lock from resume.
     */
    private void updateCurrCall(int callId,String from) {
        Log.d(TAG, "updateCurrCall() - f: "+from+", callId: "+mCurrCallId+" --> "+callId);
        // Update.
        mCurrCallId = callId;
    }

    public boolean startVoip(Call call, String from) {
        // Moves the call through activating to active. Activating is set before the engine check,
        // so on a false return the call stays activating until the caller, usually through
        // failCall, changes it.
        Log.d(TAG, "startVoip() - f: "+from+", call: "+call.toDisplay()+", mVoip: "+mVoip);
        // Update state
        call.updateCallState(false, CallDefine.CALL_STATE.I_ACTIVATING, "startVoip");
        //check mVoip
        if (mVoip == null) {
            // Without an engine, on an emulator build, every start fails here.
            Log.e(TAG, "startVoip() - f: "+from+", mVoip is null!! - callId: "+call.toDisplay());
            return false;
        }
        // In RC UI mode a TEL call starts the engine with the local user id; every other case uses
        // the standard start with no extra argument.
        if (call.isTELCall() && PTTEngineer.getInstance(mContext).isRCUI()) {
            if (!call.getVoipWrapper().startVoipRC(mVoip, PTTSettings.getInstance(mContext).getLocalId())) {
                Log.e(TAG, "startVoip() - f: "+from+", failed - callId: "+call.toDisplay());
                return false;
            }
        }else{
            if(!call.getVoipWrapper().startVoip(mVoip, null,from)){
                Log.e(TAG, "startVoip() - f: "+from+", failed - callId: "+call.toDisplay());
                return false;
            }
        }
        
        // Audio control.
        setAudioBoost(call, PTTUtil.getPTTVolume(mContext), "startAudio");
        
        // start headSet
        HeadsetManager.getInstance().startHeadset(call, "startVoip");
        
        // Update state
        call.updateCallState(false, CallDefine.CALL_STATE.I_ACTIVE, "startVoip");
        // CallReady
        call.setCallReady("startVoip");
        return true;
    }

    // Lost.
    public void stillAliveAll(String from) {
        // Pings the VoIP layer of every call in a snapshot.
        Call[] array = toArray();
        for(Call call : array) {
            call.getVoipWrapper().stillAlive(from);
        }
    }
    
    /**
     * Returns false, and pings nothing, when no call has the id.
     */
    public boolean stillAlive(int callId, String from) {
        Log.d(TAG, "stillAlive() - f: "+from+", callId: "+callId);
        // call.
        Call call = getCall(callId, from+"/stillAlive()");
        if(call == null){
            Log.d(TAG, "stillAlive() !EXIST Call - f: "+from+", callId: "+callId);
            return false;
        }
        // Still alive.
        call.getVoipWrapper().stillAlive(from);
        return true;
    }
    
    /**
     * Tells every call the link is lost, then starts the 10 s timer that decides whether the loss
     * is confirmed.
     */
    public void onLost(String from) {
        Call[] array = toArray();
        for(Call call : array) {
            call.onLost(from);
        }
        
        startLostTimer(from);
    }
    
    /**
     * Tells every call the link is back and cancels any pending loss confirmation.
     */
    public void onActive(String from) {
        Call[] array = toArray();
        for(Call call : array) {
            call.onActive(from);
        }
        stopLostTimer(from);
    }
    
    /**
     * Synchronized on the manager, the same lock as stopLostTimer and ringing(dataRcv). A new loss
     * replaces an earlier pending timer, so the 10 s count starts again.
     */
    public synchronized void startLostTimer(final String from) {
        Log.d(TAG, "["+from+"] startLostTimer() - mLostTimer: "+mLostTimer);
        if(mLostTimer != null){ stopLostTimer("startLostTimer"); }
        
        mLostTimer = new Timer();
        mLostTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // check network connect
                if(!NetworkUtil.isConnected(mContext)
                        || !SCFManager.getInstance(mContext).isActive()) {
                    // After 10 s the loss is confirmed on every call only when the network is
                    // still down or the session manager is not active. Otherwise the calls are
                    // left to recover.
                    Call copy[] = toArray();
                    for(Call call : copy) {
                        // Process.
                        call.onLostConfirmed(from);
                    }
                }
                // Cancels its own timer after the single run, which ends the timer thread and sets
                // mLostTimer back to null.
                stopLostTimer("mLostTimer.schedule");
            }
        }, 10*1000);
    }
    
    /**
     * Does nothing when no timer is pending, so it can be called again and again.
     */
    public synchronized void stopLostTimer(String from) {
        if(mLostTimer != null){ 
            Log.d(TAG, "["+from+"] stopLostTimer() - mLostTimer: "+mLostTimer);
            mLostTimer.cancel(); 
            mLostTimer.purge();
            mLostTimer = null;
        }
    }
    
    // OEMCall.
    public void onOEMCallStateChanged(boolean ongoing, int state) {
        // Reacts to platform phone call state. Off-hook stops TEL calls at once, without a toast,
        // and pauses PTT calls; CAST calls keep running. Idle resumes paused calls only if no
        // platform call remains. Ringing and any other state are ignored.
        Log.d(TAG, "onOEMCallStateChanged() - isRinging: "+ongoing+", state: "+state);
        switch(state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                for(Call call : toArray()) {
                    if(call.isTELCall()){
                        Log.d(TAG, "onOEMCallStateChanged() - call is TEL!");
                        stopTelImmediate(call, -1, "onOEMCallStateChanged");
                    }else if(call.isPTTCall()){
                        Log.d(TAG, "onOEMCallStateChanged() - call is PTT!");
                        pause(call, "onOEMCallStateChanged");
                    }else{
                        Log.d(TAG, "onOEMCallStateChanged() - call is CAST!");
                    }
                }
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                if(!OEMCallManager.isInCall(mContext)){
                    resume("onOEMCallStateChanged");
                }
                break;

        }
    }
    
    /**
     * Same handling as the off-hook case above, run when a platform call starts.
     */
    public void onOEMCallStart(boolean outCall) {
        Log.d(TAG, "onOEMCallStart() - isRinging: "+outCall);
        for(Call call : toArray()) {
            if(call.isTELCall()){
                Log.d(TAG, "onOEMCallStart() - call is TEL!");
                stopTelImmediate(call, -1, "onOEMCallStart");
            }else if(call.isPTTCall()){
                Log.d(TAG, "onOEMCallStart() - call is PTT!");
                pause(call, "onOEMCallStart");
            }else{
                Log.d(TAG, "onOEMCallStart() - call is CAST!");
            }
        }
    }
    
    /**
     * Resumes paused calls without checking for another platform call, unlike the idle case.
     */
    public void onOEMCallStop() {
        Log.d(TAG, "onOEMCallStop()");
        resume("onOEMCallStop");
    }
    
    /**
     * Stops a TEL call now with end state 8, showing the toast first unless resId is -1.
     */
    public void stopTelImmediate(Call call, int resId, String from) {
        if(resId != -1){
            PopupManager.getInstance(mContext).showToast(resId);
        }
        stopTel(call, 8, from);
    }
    
    /**
     * Stops the call after delay ms on the main thread with end state 0. If the call is released
     * in the meantime, stopTel does nothing.
     */
    public void stopTelDelayed(final Call call, long delay, final String from) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTel(call, 0, from);
            }
        }, delay);
    }
    
    /**
     * Common teardown for TEL stops. The call gets the given end state, TEL and CAST calls send
     * I_TEL_CLOSED, and the call is released with a TEL-release bye.
     */
    private void stopTel(Call call, int state, String from) {
        if(call == null){
            Log.e(TAG, "stopTel() failed! - call is NULL");
            return;
        }
        Log.v(TAG, call.toDisplay()+" stopTel() - f: "+from);
        // Returns early when the call is already released, so a delayed stop that races with
        // another release does not release it twice.
        if(call.isReleased()){ return; }
        
        // Update state.
        call.updateCallState(false, state, "stopTel");
        
        // Bye packet.
        CMD_BYE_REQ bye = new CMD_BYE_REQ();
        bye.setType(CallDefine.BYE_TYPE.I_TEL_RELEASE);
        
        if(call.isTELCall() || call.isCASTCall()){
            PTTIntent.sendCallEvent(mContext, call.getCallId(), CallDefine.CALL_EVENT.I_TEL_CLOSED, 0, "stopTel");
        }
        // Release call.
        releaseCall(call, bye, "stopTel");
    }
    
    /**
     * Called once with the address found, or with null when polling gives up.
     */
    public interface AddressListener{
        public void onAddress(String fetchIP);
    }

    /**
     * Called with the facing read back after a switch.
     */
    public interface CameraChangedListener{
        public void onChanged(boolean front);
    }
    
    /**
     * Polls every 500 ms, sleeping before each try, for at most 12 tries, which is about 6
     * seconds. The listener is called with the first non-null address, or with null if every try
     * fails, so the join waiting on it can still proceed.
     */
    public void loopVoipLocalIP(final AddressListener listener) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Log.d(TAG,"loopVoipLocalIP() - THREAD STARTED");
                boolean found = false;
                for (int i = 0; i < 12; i++) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                    // The default-network check is on, so while the default network is reported as
                    // changed the poll keeps waiting instead of taking a stale address.
                    String localIP = getVoipLocalIP(false, true);
                    if (localIP != null) {
                        Log.d(TAG, "getVoipLocalIP() - localIP: " + localIP);
                        listener.onAddress(localIP);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    listener.onAddress(null);
                }
                Log.d(TAG,"loopVoipLocalIP() - THREAD STOPPED");
            }
        });
        thread.start();
    }
    
    /**
     * Finds the local IPv4 address for media. The order is: return null if isForce and the default
     * network changed; return the saved last address if there is one; unless settingOnly, scan
     * interfaces. With settingOnly and no saved address the result is null. Exceptions, including
     * a null interface enumeration, give null.
     */
    public String getVoipLocalIP(boolean settingOnly, boolean isForce) {
        Log.d(TAG, "getVoipLocalIP() - settingOnly: "+settingOnly+", checkDefaultNetwork: "+isForce);
        try {
            /* if default nw is change, return null */
            if (isForce && DefaultNetworkManager.getInstance(mContext).isDefaultNetworkChanged()) {
                return null;
            }

            /* If LastLocalAddress is not null, return LastLocalAddres */
            String lastLocalAddr = PTTSettings.getInstance(mContext).getLastLocalAddress();
            // A saved address takes priority over anything the interface scan would find.
            if (lastLocalAddr != null) {
                Log.d(TAG, "getVoipLocalIP(1) - settingOnly: "+settingOnly+", localIP: " + lastLocalAddr);
                return lastLocalAddr;
            }

            if (!settingOnly) {
                Enumeration<NetworkInterface> intfs = NetworkInterface.getNetworkInterfaces();
                while (intfs.hasMoreElements()) {
                    NetworkInterface intf = intfs.nextElement();
                    if (intf != null && intf.getName() != null && intf.isUp()) {
                        Log.d(TAG, "intf name:" + intf.getName() + ", up:" + intf.isUp());
                        Enumeration<InetAddress> inetAddrs = intf.getInetAddresses();
                        while (inetAddrs.hasMoreElements()) {
                            InetAddress addr = inetAddrs.nextElement();
                            if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                                // The first up interface, in enumeration order, with a
                                // non-loopback IPv4 address wins if its name contains wlan0,
                                // contains clat4, or contains rmnet with no '0' anywhere in the
                                // name. For example, "rmnet_data1" is accepted, while "rmnet0" and
                                // "rmnet_data0" are skipped.
                                if (intf.getName().contains("wlan0")) {
                                    Log.d(TAG, "getVoipLocalIP(wlan0) - settingOnly: "+settingOnly+", localIP: " + addr.getHostAddress().toString());
                                    return addr.getHostAddress().toString();

                                } else if (intf.getName().contains("rmnet") && !intf.getName().contains("0")) {
                                    Log.d(TAG, "getVoipLocalIP(rmnet) - settingOnly: "+settingOnly+", localIP: " + addr.getHostAddress().toString());
                                    return addr.getHostAddress().toString();

                                } else if (intf.getName().contains("clat4")) {
                                    Log.d(TAG, "getVoipLocalIP(clat4) - settingOnly: "+settingOnly+", localIP: " + addr.getHostAddress().toString());
                                    return addr.getHostAddress().toString();
                                }
                            }
                        }
                    } else {
                        Log.d(TAG, "network interface is null. " + intf);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getVoipLocalIP(2) - settingOnly: "+settingOnly+", localIP: " + null);
        return null;
    }
        
    /**
     * Picks a random even port from 31820 to 60000. nextInt(28180) gives 0 to 28179, so the sum is
     * 31820 to 59999, and odd values go up by one. For example, r = 5 gives 31825, then 31826, and
     * r = 28179 gives 59999, then 60000.
     */
    public int getVoipBasePort() {
        int s = 31820;
        int r = mRandom.nextInt(28180);
        int s1 = s + r;
        // Keeping the base even keeps base+2 and base+4, used in join, even as well.
        s1 = s1 % 2 == 0 ? s1 : s1 + 1;
        return s1;
    }
    
    // cheak video codec.
    public boolean isVideoCodecSupported(boolean isEncoder,String codecName){
        // True only when the device reported that codec for the requested direction, encoder or
        // decoder.
        return mSupportedVideoCodecMap.containsKey(MediaUtil.getSimpleVideoCodecKey(isEncoder, codecName));
    }
    
    /**
     * An engineer setting of "N/A", in any letter case, means automatic: h265 when the device can
     * encode it, otherwise h264-bp30. Any other value, including null, is returned as is, since
     * "N/A".equalsIgnoreCase(null) is false.
     */
    public String getSupportedVideoCodec(String from){
        
        String fakeVideoCodec = PTTEngineer.getInstance(mContext).getVideoCodec();
        Log.d(TAG,"getSupportedVideoCodec() - f: "+from+", fakeVideoCodec: "+fakeVideoCodec);
        
        if("N/A".equalsIgnoreCase(fakeVideoCodec)){
            if(getInstance(mContext).isVideoCodecSupported(true, "h265")){
                return "h265";
            }else{
                return "h264-bp30";
            }
        }else{
            return fakeVideoCodec;
        }
    }
    
    /**
     * Checks whether a remote member can take a codec. An empty codec to check gives false. A
     * member listing no codec is assumed to support anything. Otherwise it is a case-insensitive
     * substring test.
     */
    public static boolean isVideoCodecSupported(MemberObject loaded,String needToCheck){
        
        String supportedVideoCodec = loaded.getSupportedVideoCodec();
        
        Log.d(TAG,"isVideoCodecSupported() - supportedVideoCodec: "+supportedVideoCodec+", targetCodec: "+needToCheck);
        
        if(TextUtils.isEmpty(needToCheck)){
            Log.e(TAG,"isVideoCodecSupported() - targetCodec is null! return false!");
            return false;
        }else{
            if(TextUtils.isEmpty(supportedVideoCodec)){
                Log.e(TAG,"isVideoCodecSupported() - supportedVideoCodec is null! return true!");
                return true;
            }else{
                //match two codec
                if(needToCheck.toLowerCase().indexOf(supportedVideoCodec.toLowerCase())!=-1){
                    // Matches when the checked name contains the member's codec, not the reverse.
                    // For example, member "h264" with target "H264-bp30" matches, while member
                    // "h265" with target "h264-bp30" does not.
                    Log.d(TAG,"isVideoCodecSupported() - supportedVideoCodec is matched!");
                    return true;
                }else{
                    Log.e(TAG,"isVideoCodecSupported() - supportedVideoCodec is not matched!");
                    return false;
                }
            }
        }
    }
}
