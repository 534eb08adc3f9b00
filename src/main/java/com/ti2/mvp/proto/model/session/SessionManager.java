package com.ti2.mvp.proto.model.session;

import com.ti2.mvp.proto.common.Log;

/**
 * Status and timers of one session. Status values: -1 NONE, 0 LOST, 1 CONNECTING, 2 CONNECTED,
 * 3 BINDING, 4 BOUND, 5 ACTIVE. From 2 on the connection is established and incoming frames are
 * read (the bind answer among them); pings start once bound.
 */
public class SessionManager {
    public static final String LOG_TAG = SessionManager.class.getSimpleName();

    public static final long CONNECT_TIMEO = 10 * 1000;
    public static final long BIND_TIMEO = 15 * 1000;
    public static final long PING_PERIOD = 30 * 1000;
    /**
     * Wait before reconnecting: doubles after each open that does not end in a bind, up to the
     * last value.
     */
    public static final long MIN_RECONNECT_PERIOD = 1000;
    public static final long MAX_RECONNECT_PERIOD = 60 * 1000;

    private SESSION session;
    private SESSION.Listener listener;
    private long sesTimeout;

    private long reconnectPeriod = 0;
    private long connectDeadline = 0;
    private long bindDeadline = 0;
    private long lostTime = 0;
    private long sendTime = 0;
    private long recvTime = 0;

    public SessionManager(SESSION session, SESSION.Listener listener, long sesTimeout) {
        this.session = session;
        this.listener = listener;
        this.sesTimeout = sesTimeout;
    }

    public static String valueOf(int status) {
        switch (status) {
            case -1: return "NONE";
            case 0: return "LOST";
            case 1: return "CONNECTING";
            case 2: return "CONNECTED";
            case 3: return "BINDING";
            case 4: return "BOUND";
            case 5: return "ACTIVE";
            default: return "UNKNOWN(" + status + ")";
        }
    }

    public String valueOf() {
        return valueOf(getStatus());
    }

    public int getStatus() {
        return session.getStatus();
    }

    /**
     * The listener hears only real changes. Losing the session starts the reconnect wait,
     * binding starts the bind deadline and an established session resets the reconnect wait.
     */
    public synchronized void update(int status, long now) {
        int old = session.getStatus();
        if (old == status) {
            return;
        }

        if (status <= 0) {
            lostTime = now;
        } else if (status == 3) {
            bindDeadline = now + BIND_TIMEO;
        } else if (status >= 4) {
            reconnectPeriod = 0;
        }

        Log.i(LOG_TAG, "update() - " + valueOf(old) + " --> " + valueOf(status));
        session.setStatus(status);
        if (listener != null) {
            listener.onStatusChanged(session);
        }
    }

    public boolean isLost() {
        return getStatus() <= 0;
    }

    public boolean isEstablished() {
        return getStatus() >= 2;
    }

    /**
     * Called when a connect starts: sets its deadline and lengthens the wait before the next one.
     */
    public synchronized void updatePeriod(long now) {
        connectDeadline = now + CONNECT_TIMEO;
        reconnectPeriod = reconnectPeriod == 0 ? MIN_RECONNECT_PERIOD
                : Math.min(reconnectPeriod * 2, MAX_RECONNECT_PERIOD);
    }

    /**
     * Lost: true once the reconnect wait has passed. Connecting: true once the connect deadline
     * has passed. Any other status: false.
     */
    public synchronized boolean isConnectTimeo(long now) {
        switch (getStatus()) {
            case -1:
            case 0:
                return now >= lostTime + reconnectPeriod;
            case 1:
                return now >= connectDeadline;
            default:
                return false;
        }
    }

    public synchronized boolean isBindTimeo(long now) {
        return getStatus() == 3 && now >= bindDeadline;
    }

    public synchronized void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public synchronized void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }

    /**
     * True when a bound session has sent nothing for a ping period.
     */
    public synchronized boolean checkPing(long now) {
        return getStatus() >= 4 && now - sendTime >= PING_PERIOD;
    }

    /**
     * True when nothing has been received for longer than the session timeout.
     */
    public synchronized boolean checkLost(long now) {
        return now - recvTime > sesTimeout;
    }

    public void onAddressChanged(String address) {
        if (listener != null) {
            listener.onAddressChanged(address);
        }
    }
}
