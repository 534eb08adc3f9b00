/*
 * Connects a native floor-control session to Java listeners. The constructor passes nativeSetup a
 * WeakReference to the new object. The static cb*, v2cb* and mc* methods, and onLinkAssurance,
 * expect that reference as their first argument, resolve it with get(), and forward the event to
 * one of three listener slots set through the overloaded setListener methods. Which slot is used
 * depends on the method family: cb* use MbcpListener, v2cb* use v2MbcpListener, and mc* use
 * PTTMcpt.McptListener together with a caller-supplied user object. The cb* methods return the
 * listener's result or Integer.MIN_VALUE, while the v2cb* and mc* methods return 0.
 */
package com.talrivia.ti2me.core;

import com.talrivia.ptt.PTTMbBase;
import com.talrivia.ptt.PTTMcpt;

import java.lang.ref.WeakReference;

public class Ti2MeMbcp {

    /**
     * Listener used by the cb* dispatchers, which return each method's int result to their caller
     * unchanged.
     */
    public interface MbcpListener {
        abstract int onResultAliveAck(int result);
        abstract int onResultTalkReq(int permission, int reason_code);
        abstract int onTaken(int port, String sdp, 
         String ip, String ipDomain, int ssrc, int priority);
        abstract int onGranted(int priority,
            int max, int seq, int syssrc);
        abstract int onImpGranted();
        abstract int onInQueuingMsg(int pri, int pos);
        abstract int onMovedOutQueuing(int reason);
        abstract int onRevoked(int reason , String usertype);
        abstract int onIdle();
        // Release Call
        abstract int onResultTalkReleased();
        /*
         *   VAL_INVALID_RELEASE_NO_PERMISSION           0x00
         *   VAL_INVALID_RELEASE_REQ_PENDING             0x01
         */
        abstract int onInvalidReleaseNoPermssion();
        abstract int onInvalidReleaseReqPending();
    } // interface MbcpListener

    // TI2
    public interface v2MbcpListener {
        /**
         * Listener used by the v2cb* dispatchers and as a fallback in cbImpGranted and
         * cbResultAliveAck. Its return values are ignored, because those dispatchers return 0 or,
         * in cbImpGranted, the listener's result.
         */
        abstract int onResultAliveAck(int result);
        abstract int cbResultFailTalkReq(int reason_code);
        /**
         * v2cbTaken fills this by position: port goes to port, domain to locator, locator to
         * srcAp, access_type to destAp, ssrc to ssrc and floor_ind to priority.
         */
        abstract int onTaken(int port, String locator,
         String srcAp, String destAp, int ssrc, int priority);
        /**
         * v2cbGranted passes maxTalkTime as max, its floor_ind argument as seq, and its seq
         * argument as syssrc.
         */
        abstract int onGranted(int priority,
            int max, int seq, int syssrc);
        abstract int onImpGranted();
        abstract int onInQueuingMsg(int pri, int pos);
        abstract int onMovedOutQueuing(int reason);
        /**
         * v2cbOffGranted passes its reason, code and seq arguments, in that order, as status,
         * grdSeq and usrSeq.
         */
        abstract int offGranted(int status, int grdSeq, int usrSeq);
        abstract int offTaken(int status);
        /**
         * v2cbNotiOnTrans passes notiId as source, source as lang, lang as source_id, and tts and
         * ttt as the two strings.
         */
        abstract int onNotiTranslation(int source, int lang, int source_id, String source_tts, String target_tts);

    } // interface v2MbcpListener

    // MCptt
    public void setListener(PTTMcpt.McptListener listener) {
            // This overload leaves mUserParam unchanged, so mc* callbacks keep passing whatever
            // user object was last stored, or null if none was.
            Ti2Log.i(TAG, "setMcptListener : " + listener);
            mcListener = listener;
    }

    /**
     * userParam is handed back as the first argument of every mcListener call, so the listener can
     * tell which session an event belongs to.
     */
    public void setListener(PTTMcpt.McptListener listener, Object userParam) {
        mUserParam = userParam;
        mcListener = listener;
        Ti2Log.i(TAG, getId() + "setListener this:"+ this + " listener:" + listener + " user: " + mUserParam);
    }
    // Call State 정보
    private int     mInNodes = 0;
    private int     mOutNodes = 0;
    private int     mState;
    private String  mName = "";

    /**
     * The three listener slots are independent. Setting one does not clear the others, and most
     * dispatchers read only their own slot.
     */
    private MbcpListener mListener = null;
    private v2MbcpListener v2mListener = null;
    private PTTMcpt.McptListener mcListener = null;
    /**
     * Opaque to this class: it is stored here and passed back to mcListener unchanged.
     */
    private Object mUserParam = null;
    /**
     * mcTaken and mcGranted call setInt on this one shared instance with the native floor_ind, and
     * hand the result to the listener.
     */
    private PTTMcpt.FLOOR_IND mFloorInd = PTTMcpt.FLOOR_IND.NORMAL_CALL;

    private static final String TAG = "JTi2MbCore";
    private long mNativeContext; // accessed by native methods
    /**
     * Used by getId for the session-id log prefix and by cbResultAliveAck to call setWakeupTime.
     */
    private PTTMbBase mParent;
    static {
        nativeInit();
    }
        
    /**
     * No listener is set yet at this point, so any callback that arrives before setListener takes
     * the null-listener branches and the event is not delivered.
     */
    public Ti2MeMbcp(final String name,
            final long sessionId, final PTTMbBase parent) {
        Ti2Log.i(TAG, "name=" + name);
        mParent = parent;
        // Passing a WeakReference keeps the native side's handle from holding this object
        // reachable. Once the object is collected, get() in the callbacks returns null and they
        // skip dispatch.
        nativeSetup(name, sessionId, new WeakReference(this));
    }

/* Native methods */
    private static final native void nativeInit();
    private final native void nativeSetup(final String name,
            final long sessionId, final Object obj);
    private final native void nativeFinalize();
    private final native void nativeRelease();

    /**
     * Native teardown on demand. It is separate from finalize, which calls nativeFinalize when the
     * garbage collector reclaims the object.
     */
    public void release() {
        nativeRelease();
    }
    /*
        MBCP Callback Method 
    */
    public static int cbTaken(Object avbCore_ref, String sdp,
         String ip, String ipDomain, int port, int ssrc, int priority) {
        
        // The cast assumes the first argument is the WeakReference created in the constructor; any
        // other object throws ClassCastException before the null check.
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        if (core != null && core.mListener != null) {
            Ti2Log.i(TAG, "cbTaken");
            return core.mListener.onTaken(port, sdp, ip, ipDomain, ssrc, priority);
        }
        // Sentinel returned when the object has been collected or mListener is unset. This method
        // never consults v2mListener or mcListener.
        return Integer.MIN_VALUE;
    }
    
    public static int cbGranted(Object avbCore_ref, int priority,
            int tine, int seq, int syssrc) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        if (core != null && core.mListener != null) {
                Ti2Log.i(TAG, "cbGranted");
                // The tine argument fills the max parameter of onGranted.
                return core.mListener.onGranted(priority, tine, seq, syssrc);
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Checks the three slots in a fixed order and only the first non-null one is called. For
     * example, with both mListener and mcListener set, only mListener receives the event.
     */
    public static int cbImpGranted(Object avbCore_ref) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        // MbCore에서 넘어 왔을때
        if (core != null && core.mListener != null) {
            Ti2Log.i(TAG, "cbImpGranted");
            return core.mListener.onImpGranted();
        }
        // Ti2에서 넘어 왔을때
        if (core != null && core.v2mListener != null) {
            Ti2Log.i(TAG, "v2cbImpGranted");
            return core.v2mListener.onImpGranted();
        }
        // Reached only when the first two slots are null. It is the only cb* path that also passes
        // mUserParam.
        if (core != null && core.mcListener != null) {
            Ti2Log.i(TAG, "mcbImpGranted");
            return core.mcListener.onImpGranted(core.mUserParam);
        }
        return Integer.MIN_VALUE;
    }

    public static int cbInQueuingMsg(Object avbCore_ref, int priority, int position) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        if (core != null && core.mListener != null) {
                // The log text for entering the queue reads "cbMovedToQueuing", which is the same
                // text the move-out handler logs.
                Ti2Log.i(TAG, "cbMovedToQueuing");
                return core.mListener.onInQueuingMsg(priority, position);
        }
        return Integer.MIN_VALUE;
    }

    public static int cbMovedOutQueuing(Object avbCore_ref, int reason) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        if (core != null && core.mListener != null) {
                Ti2Log.i(TAG, "cbMovedToQueuing");
                return core.mListener.onMovedOutQueuing(reason);
        }
        return Integer.MIN_VALUE;
    }

    public static int cbRevoked(Object avbCore_ref, int reason) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        if (core != null && core.mListener != null) {
                Ti2Log.i(TAG, "cbRevoked reason =" + reason);
                // The listener receives the native reason plus a fixed string literal as usertype.
                return core.mListener.onRevoked(reason,"test");
        }
        return Integer.MIN_VALUE;
    }

    public static int cbIdle(Object avbCore_ref) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        if (core != null && core.mListener != null) {
                Ti2Log.i(TAG, "cbIdle");
                return core.mListener.onIdle();
        }
        return Integer.MIN_VALUE;
    }
    /*
     *  1. TalkReleased
     */
    public static int cbonResultTalkReleased(Object mbcp_ref, int reason) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) mbcp_ref).get();
        if (core != null && core.mListener != null) {
                Ti2Log.i(TAG, "cbonResultTalkReleased");
                // The native reason argument is not forwarded, because onResultTalkReleased takes
                // no parameters.
                return core.mListener.onResultTalkReleased();
        }
        return Integer.MIN_VALUE;
    }
    
    /*
     * 1. InvalidRelease
     */
    public static int cbInvalidRelease(Object mbcp_ref, int reason) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) mbcp_ref).get();
        if (core != null && core.mListener != null) {
            Ti2Log.i(TAG, "cbInvalidRelease:" + reason);
            // Codes 0 and 1 match the values listed in the MbcpListener comment. Any other code
            // skips the listener and falls through to Integer.MIN_VALUE.
            if(reason == 0) {
                return core.mListener.onInvalidReleaseNoPermssion();
            } else  if(reason == 1) {
                return core.mListener.onInvalidReleaseReqPending();
            }
        }
        return Integer.MIN_VALUE;
    }

    /*
     * AliveAck
     */
    public static int cbResultAliveAck( Object avbCore_ref, int result)
    {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        // The parent's wakeup time is updated before any listener check, so it is refreshed even
        // when no listener is set.
        if ((core != null) && (core.mParent != null)) {
            core.mParent.setWakeupTime();
        }
        if (core != null && core.mListener != null) {
            Ti2Log.i(TAG, "cbResultAliveAck :" + result);
            // If mListener is set, its result is returned immediately and v2mListener is never
            // called.
            return core.mListener.onResultAliveAck(result);
        }
        // TI2 
        if (core != null && core.v2mListener != null) {
            Ti2Log.i(TAG, "v2cbResultAliveAck :" + result);
            // The v2 listener's result is discarded. The catch also absorbs a NullPointerException
            // thrown from inside the listener, which is only logged.
            try {
                core.v2mListener.onResultAliveAck(result);
            } catch (NullPointerException e) {
                Ti2Log.e(TAG, "v2cbResultAliveAck null exception: " + core.v2mListener);
            }
        }

        // Unlike the other cb* methods, this returns 0 even when the object has been collected or
        // no listener is set.
        return 0;
    }

    /*
     *  1. 정상 Talk 가능 
     *  2. 불가능
     */
    public static int cbResultTalkReq(Object avbCore_ref, int permission, int reason_code) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        if (core != null && core.mListener != null) {
            Ti2Log.i(TAG, "cbResultReqTalkReq permission=" + permission +
                        ",reason_code=" + reason_code);
            // The permission and reason_code values reach the listener exactly as native supplied
            // them.
            return core.mListener.onResultTalkReq(permission, reason_code);
        }
        
        return Integer.MIN_VALUE;
    }

    /*
     *  Return Data Method / on/off = TI2
     */
    /* On MBCP TAKEN */
    public static int v2cbTaken(Object avbCore_ref, String domain, String locator,
         String access_type, int port, int ssrc, int floor_ind) {
        
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        // Every v2cb* method follows this shape: resolve the reference, call v2mListener only if
        // it is set, catch and log a NullPointerException, and return 0 whatever happens.
        if (core != null && core.v2mListener != null) {
            Ti2Log.i(TAG, "v2cbTaken domain: " + domain +  ", seq : " + ssrc + ", pri :" + floor_ind);
            try {
                // Argument order differs from this method's own parameter list; see the mapping
                // noted on v2MbcpListener.onTaken.
                core.v2mListener.onTaken(port, domain, locator, access_type, ssrc, floor_ind);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "v2cbTaken null exception :" + core.v2mListener);
            }
        }
        return 0;
    }
    
    /* On GRANTED */
    public static int v2cbGranted(Object avbCore_ref, int priority,
            int maxTalkTime, int floor_ind, int seq) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        if (core != null && core.v2mListener != null) {
            Ti2Log.i(TAG, "v2cbGranted maxTalktime: " + maxTalkTime + ", seq: " + seq);
            try {
                // floor_ind and seq land in the listener's seq and syssrc parameters respectively.
                core.v2mListener.onGranted(priority, maxTalkTime, floor_ind,seq);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "v2cbGranted null exception :" + core.v2mListener);
            }
        }
        return 0;
    }

    /* On MESSAGE QUEUE IN */
    public static int v2cbInQueuingMsg(Object avbCore_ref, int priority, int position) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        if (core != null && core.v2mListener != null) {
                Ti2Log.i(TAG, "v2cbMovedToQueuing pri:" + priority + ", pos: " + position);
                try {
                    core.v2mListener.onInQueuingMsg(priority, position);
                }catch(NullPointerException e) {
                    Ti2Log.e(TAG, "v2cbMovedToQueuing null exception :" + core.v2mListener);
                }
        }
        return 0;
    }

    public static int v2cbMovedOutQueuing(Object avbCore_ref, int reason) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) avbCore_ref).get();
        if (core != null && core.v2mListener != null) {
                Ti2Log.i(TAG, "v2cbMovedOutQueuing reason: " + reason);
                try {
                   core.v2mListener.onMovedOutQueuing(reason);
                }catch(NullPointerException e) {
                    Ti2Log.e(TAG, "v2cbMovedOutQueuing null exception :" + core.v2mListener);
                }
        }
        return 0;
    }

    /* On MESSAGE FAIL TALK REQUEST  for Server */
    public static int v2cbResultFailTalkReq(Object mbcp_ref, int reason_code) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) mbcp_ref).get();
        if (core != null && core.v2mListener != null) {
            Ti2Log.i(TAG, "v2cbResultFailTalkReq : reason_code=" + reason_code);
            try {
                // Only the reason code is delivered; there is no permission value on this path.
                core.v2mListener.cbResultFailTalkReq(reason_code);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "v2cbResultFailTalkReq null exception :" + core.v2mListener);
            }
        }
        return 0;
    }
    
    /* On MESSAGE OFF TAKEN */
    public static int v2cbOffTaken(Object mbcp_ref, int reason) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) mbcp_ref).get();
        if (core != null && core.v2mListener != null) {
            Ti2Log.i(TAG, "v2cbOffTaken seq: " + reason);
            try {
                // The native reason value is delivered as offTaken's status.
                core.v2mListener.offTaken(reason);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "v2cboffTaken null exception :" + core.v2mListener);
            }
        }
        return 0;
    }
    
    /* On MESSAGE OFF GRANT */
    public static int v2cbOffGranted(Object mbcp_ref, int reason, int code, int seq) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) mbcp_ref).get();
        if (core != null && core.v2mListener != null) {
            Ti2Log.i(TAG, "v2cbOffGranted reason: " + reason +
             ", code:" + code + ", seq: " + seq);
            try {
                core.v2mListener.offGranted(reason,code, seq);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "v2cbOffGranted null exception :" + core.v2mListener);
            }
        }
        return 0;
    }

    /* On MESSAGE NOTITRANS */
    public static int v2cbNotiOnTrans(Object mbcp_ref,
     int notiId, int source, int lang, String tts, String ttt) {
        Ti2MeMbcp core = (Ti2MeMbcp) ((WeakReference) mbcp_ref).get();
        if (core != null && core.v2mListener != null) {
            Ti2Log.i(TAG, "v2cbNotiOnTrans result: " + notiId +
             ", iuid:" + source + ", seq:" + lang + ", x_res:" + tts +
              ", x_nict_res:" + ttt );
            try {
                // The strings tts and ttt become source_tts and target_tts.
                core.v2mListener.onNotiTranslation(notiId,source, lang, tts, ttt);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "v2cbNotiOnTrans null exception :" + core.v2mListener);
            }
        }
        return 0;
    }
    /*
     * Log prefix built from the parent session id.
     */
    public String getId() {
        // Formats the parent's session id in hex, for example 255 gives "[0xff] ". It needs
        // mParent to be non-null, and the mc* callbacks and the two-argument setListener both call
        // it.
        return String.format("[0x%x] ", mParent.getSessionId());
    }


    public int getState() {
        return mState;
    }

    public void setListener(MbcpListener listener) {
        Ti2Log.i(TAG, "setMbcpListener : " + listener);
        mListener = listener;
    }

    public void setListener(v2MbcpListener listener) {
            Ti2Log.i(TAG, "setv2MbcpListener : " + listener);
            v2mListener = listener;
    }


    /**
     * Overrides Object.finalize, so the garbage collector triggers nativeFinalize when it reclaims
     * this object.
     */
    public void finalize() {
        nativeFinalize();
    }

/* Callback Method for MCpt / Call by native Mccpt code*/
    public static int onLinkAssurance(Object mctp_ref, String userId) {
        WeakReference mctpRef = (WeakReference) mctp_ref;
        // Unlike the mc* methods, this logs before resolving the reference, so the line appears
        // even when the object has been collected.
        Ti2Log.i(TAG, "onLinkAssurance uid: " + userId);
        Ti2MeMbcp core = (Ti2MeMbcp) mctpRef.get();
        if (core != null && core.mcListener != null) {
            try {
                core.mcListener.onLinkAssurance(core.mUserParam, userId);
            } catch (NullPointerException e) {
                Ti2Log.e(TAG, "mcUnMapToBearer null exception ");
            }
        }
        return 0;
    }  

    public static int mcTaken(Object mctp_ref, String domain, int permission, 
        int priority, int seq, int floor_ind) {
        Ti2MeMbcp mc = (Ti2MeMbcp) ((WeakReference) mctp_ref).get();
        // An early return of 0 when the object is gone also keeps the getId call below from
        // dereferencing a null object.
        if (mc == null) return 0;
        Ti2Log.i(TAG, mc.getId() + "mcTaken domain: " + domain + 
            ", perm_req: " + permission + ", seq : " + seq + ", ssrc :" + priority);
        if (mc.mcListener != null) {
            try {
                Ti2Log.i(TAG, "mc.mcListener.onTaken : " + mc.mcListener 
                    + " userParam :" + mc.mUserParam);
                // The native int floor_ind is turned into the shared FLOOR_IND value before it
                // reaches the listener; mUserParam comes first as with every mcListener call.
                mc.mcListener.onTaken(mc.mUserParam, domain, permission, priority, seq, mc.mFloorInd.setInt(floor_ind));
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "onTaken null exception :" + e);
            }
        }
        return 0;
    }  

    public static int mcGranted(Object mctp_ref, int priority, int maxTalkTime,
         int floor_ind, int option_userId) {
        Ti2MeMbcp mc = (Ti2MeMbcp) ((WeakReference) mctp_ref).get();
        // The same early-return guard as mcTaken. Every mc* method returns 0 whether or not a
        // listener was called.
        if (mc == null) return 0;
        Ti2Log.i(TAG, mc.getId() + "mcGranted maxTalktime: " + maxTalkTime +
             ", pri: " + priority + ", floorInd:" + floor_ind + 
             "OptionUserId: " + option_userId);

        if (mc.mcListener != null) {
            try {
                // option_userId is passed through unchanged after the converted floor indicator.
                mc.mcListener.onGranted(mc.mUserParam, priority, maxTalkTime, 
                    mc.mFloorInd.setInt(floor_ind), option_userId );
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "mcGranted null exception :" + e);
            }
        }
        return 0;
    }  

    public static int mcInQueuingMsg(Object mctp_ref, int priority, int position) {
        Ti2MeMbcp mc = (Ti2MeMbcp) ((WeakReference) mctp_ref).get();
        if (mc == null) return 0;
        Ti2Log.i(TAG, mc.getId() + "mcMovedToQueuing pri:" + priority + ", pos: " + position);
        if (mc.mcListener != null) {
            try {
                // priority and position are forwarded unchanged, with mUserParam first.
                mc.mcListener.onInQueuingMsg(mc.mUserParam, priority, position);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "mcMovedToQueuing null exception ");
            }
        }
        return 0;
    }  

    public static int mcMovedOutQueuing(Object mctp_ref, int seq) {
        Ti2MeMbcp mc = (Ti2MeMbcp) ((WeakReference) mctp_ref).get();
        if (mc == null) return 0;
        Ti2Log.i(TAG, mc.getId() + "mcMovedOutQueuing reason: " + seq);
        if (mc.mcListener != null) {
            try {
                // The native value, named seq here and logged as a reason, is forwarded as the
                // move-out argument.
                mc.mcListener.onMovedOutQueuing(mc.mUserParam, seq);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "onMovedOutQueuing null exception ");
            }
        }
        return 0;
    }

    public static int mcOffTaken(Object mctp_ref, int seq) {
        Ti2MeMbcp mc = (Ti2MeMbcp) ((WeakReference) mctp_ref).get();
        if (mc == null) return 0;
        Ti2Log.i(TAG, mc.getId() + "mcOffTaken seq: " + seq);
        if (mc.mcListener != null) {
            try {
                // The same seq value that was logged is forwarded after the user object.
                mc.mcListener.offTaken(mc.mUserParam, seq);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "mcOffTaken null exception :" + e);
            }
        }
        return 0;
    }

    public static int mcOffGranted(Object mctp_ref, int seq, int code) {
        Ti2MeMbcp mc = (Ti2MeMbcp) ((WeakReference) mctp_ref).get();
        if (mc == null) return 0;
        Ti2Log.i(TAG, mc.getId() + "mcOffGranted reason: " + seq + ", code:" + code);
        if (mc.mcListener != null) {
            try {
                // seq and code keep their order in the call to offGranted.
                mc.mcListener.offGranted(mc.mUserParam, seq, code);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "mcOffGranted null exception :" + e);
            }
        }
        return 0;
    }

    public static int mcResultFailTalkReq(Object mctp_ref, int reason) {
        Ti2MeMbcp mc = (Ti2MeMbcp) ((WeakReference) mctp_ref).get();
        if (mc == null) return 0;
        Ti2Log.i(TAG, mc.getId() + "mcResultFailTalkReq : reason_code=" + reason);
        if (mc.mcListener != null) {
            try {
                // The listener method called is cbResultFailTalkReq, which takes the user object
                // and the reason.
                mc.mcListener.cbResultFailTalkReq(mc.mUserParam, reason);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "mcResultFailTalkReq null exception ");
            }
        }
        return 0;
    }

    public static int mcMapToBearer(Object mctp_ref, String gid, String ip, int a_port, int f_port, byte[] tmgi) {
        // Stays null unless the length check below passes, in which case the log line ends in
        // "null". A null tmgi array throws on the length check before the listener is reached.
        String tmgiString = null;
        Ti2MeMbcp mc = (Ti2MeMbcp) ((WeakReference) mctp_ref).get();
        if (mc == null) return 0;
        // only a 6-byte TMGI is formatted for the log
        if(tmgi.length == 6)
        tmgiString = String.format("tmgi(%d) : %02x%02x%02x%02x%02x%02x",tmgi.length,tmgi[0],tmgi[1],tmgi[2],
                                                                          tmgi[3],tmgi[4],tmgi[5] );
        Ti2Log.i(TAG, mc.getId() + " mcMapToBearer gid: " + gid+ ", ip= " + ip + ", a_port : " + a_port
                                                                + ", f_port :" + f_port + " " + tmgiString);
        if (mc.mcListener != null) {
            try {
                // The tmgi array is passed on as the same array, whatever its length, even when it
                // was not formatted for the log.
                mc.mcListener.onMaptoBearer(mc.mUserParam, gid, ip, a_port, f_port, tmgi);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "mcMapToBearer null exception ");
            }
        }
        return 0;
    }

    public static int mcUnMapToBearer(Object mctp_ref, String gid) {
        Ti2MeMbcp mc = (Ti2MeMbcp) ((WeakReference) mctp_ref).get();
        if (mc == null) return 0;
        Ti2Log.i(TAG, mc.getId() + "mcUnMapToBearer gid: " + gid);
        if (mc.mcListener != null) {
            try {
                // Only the group id is forwarded, together with mUserParam.
                mc.mcListener.onUnMaptoBearer(mc.mUserParam, gid);
            }catch(NullPointerException e) {
                Ti2Log.e(TAG, "mcUnMapToBearer null exception ");
            }
        }
        return 0;
    }
} // class Ti2MeMbcp
