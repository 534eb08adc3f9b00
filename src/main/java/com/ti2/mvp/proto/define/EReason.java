package com.ti2.mvp.proto.define;

/**
 * Result codes of requests. 0 is success. Codes 1..255 are results sent by the server in an SCF
 * header; codes from 3000 up are raised on this side.
 */
public class EReason {

    public static final int EOK = 0;

    /** SCF header results (server side) */
    public static final int PATH_ERROR = 15;
    public static final int BAD_COMM = 16;
    public static final int DUPLICATED = 36;

    /** transport: no answer could be sent or read */
    public static final int EIO = 3001;
    public static final int ECANCELED = 3002;
    /** the answer arrived but could not be used */
    public static final int ERESPONSE = 3003;
    public static final int ECONNTIMEO = 3005;
    public static final int EEXECTIMEO = 3006;
    /** the request could not be built */
    public static final int EREQUEST = 3007;
    /** a session message got no answer before its deadline */
    public static final int EEXPIRED = 5002;

    public static final int I_NO_NETWORK = 100001;
    public static final int I_NOT_RUNNING = 100004;
    public static final int I_NOT_INVOKED = 100005;
    public static final int I_AIRPLANE_MODE = 100007;

    /**
     * Results given by the server are final; local failures (timeouts, expiry, no network) may
     * succeed on a retry.
     */
    public static boolean isEPermanent(int reason) {
        return reason > 0 && reason < EIO;
    }

    public static String valueOf(int reason) {
        switch (reason) {
        case EOK: return "EOK";
        case PATH_ERROR: return "PATH_ERROR";
        case BAD_COMM: return "BAD_COMM";
        case DUPLICATED: return "DUPLICATED";
        case EIO: return "EIO";
        case ECANCELED: return "ECANCELED";
        case ERESPONSE: return "ERESPONSE";
        case ECONNTIMEO: return "ECONNTIMEO";
        case EEXECTIMEO: return "EEXECTIMEO";
        case EREQUEST: return "EREQUEST";
        case EEXPIRED: return "EEXPIRED";
        case I_NO_NETWORK: return "I_NO_NETWORK";
        case I_NOT_RUNNING: return "I_NOT_RUNNING";
        case I_NOT_INVOKED: return "I_NOT_INVOKED";
        case I_AIRPLANE_MODE: return "I_AIRPLANE_MODE";
        default: return "UNKNOWN(" + reason + ")";
        }
    }
}
