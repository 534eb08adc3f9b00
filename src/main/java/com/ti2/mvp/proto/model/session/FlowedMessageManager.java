/*
 * Queues messages that await an acknowledgement and lets only getFlowSize of them, currently one,
 * be in flight at a time. putPending appends to the pending queue and wakes the poller, and
 * checkPending moves the oldest pending message to the sending queue. When a response arrives,
 * getSending takes the message back out by payload id, and getExpired removes messages past their
 * deadline from either queue. The queues are shared state, guarded by this object's monitor in
 * those methods.
 */
package com.ti2.mvp.proto.model.session;

import com.ti2.mvp.proto.common.Log;

import java.util.Vector;

public class FlowedMessageManager {
    private Vector<FlowedMessage> sendingQ= null;
    private Vector<FlowedMessage> pendingQ= null;
    private Vector<FlowedMessage> tempQ= null;
    public static final String LOG_TAG= "FlowedMessageManager";
    private long expireDeltaTimeo= 0;
    private SessionPoller poller= null;

    public FlowedMessageManager(SessionPoller poller, long defaultExpireTodeltaTimeo) {
        this.poller= poller;
        this.expireDeltaTimeo= defaultExpireTodeltaTimeo;
        // Deltas below 5000 ms are raised to that value, so 2000 becomes 5000.
        if (defaultExpireTodeltaTimeo < 5000) {
            this.expireDeltaTimeo= 5000;
        }

        sendingQ= new Vector<FlowedMessage>();
        pendingQ= new Vector<FlowedMessage>();
        tempQ= new Vector<FlowedMessage>();
    }

    public synchronized FlowedMessage checkPending(long ts) {
        if (pendingQ.size() == 0) {
            return null;
        }

        // With a flow size of 1, a second message stays pending until the first leaves the sending
        // queue.
        if (sendingQ.size() >= getFlowSize()) {
            return null;
        }

        FlowedMessage first= pendingQ.remove(0);
        first.updateSending(ts);
        sendingQ.add(first);
        return first;
    }

    public void clear() {
        sendingQ.clear();
        pendingQ.clear();
        tempQ.clear();
    }

    /**
     * Removes and returns at most one message per call, scanning the sending queue before the
     * pending queue, so draining all expired messages takes repeated calls until null comes back.
     */
    public synchronized FlowedMessage getExpired(long ts) {
        int i;
        for (i= 0; i < sendingQ.size(); ++i) {
            FlowedMessage message = sendingQ.get(i);
            if (message.isResultExpired(ts)) {
                sendingQ.remove(i);
                return message;
            }
        }

        for (i= 0; i < pendingQ.size(); ++i) {
            FlowedMessage message = pendingQ.get(i);
            if (message.isResultExpired(ts)) {
                pendingQ.remove(i);
                return message;
            }
        }

        return null;
    }

    public int getFlowSize() {
        return 1;
    }

    public synchronized FlowedMessage getSending(int payloadId) {
        for (int i= 0; i< sendingQ.size(); ++i) {
            FlowedMessage message= sendingQ.get(i);
            if (message.getPayloadId() == payloadId) {
                sendingQ.remove(i);
                return message;
            }
        }
        return null;
    }

    public synchronized boolean putPending(int payloadId, String ackedPayload, MESSAGE message, MESSAGE.Listener listener) {
        long pendingTs= System.currentTimeMillis();
        // The ack id becomes the message id, and the deadline is the creation time plus the delta,
        // e.g. 1000 + 5000 = 6000.
        FlowedMessage flowedMessage= new FlowedMessage(payloadId, ackedPayload, message, listener, pendingTs + expireDeltaTimeo);
        flowedMessage.setPendingTime(pendingTs);
        pendingQ.add(flowedMessage);
        wakeup();
        return true;
    }

    public synchronized int size() {
        return sendingQ.size() + pendingQ.size();
    }

    public synchronized FlowedMessage[] toSendingArray() {
        return sendingQ.toArray(new FlowedMessage[0]);
    }

    public void wakeup() {
        // The poller is woken on a new thread, so its wakeup runs outside the lock that putPending
        // holds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (poller != null) {
                    Log.d(LOG_TAG, "putPending() - wakeup the Poller!");
                    poller.wakeup();
                }
            }
        }).start();
    }
}
