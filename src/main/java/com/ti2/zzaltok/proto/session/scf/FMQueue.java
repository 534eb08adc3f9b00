/*
 * Schedules outgoing FlowedMessages: new messages wait in one of five pending queues indexed by
 * priority, and checkPending moves them one at a time into a sending queue capped at WINDOW_SIZE.
 * getSending removes an in-flight message by payload id, and getExpired pulls timed-out messages
 * out of either stage. The mPendingQ array object is both the lock for all queues and the monitor
 * that waitWakeup sleeps on and wakeup notifies, so a sending thread can sleep until putPending or
 * wakeup signals new work. The ping fields are plain values kept for the caller.
 */
package com.ti2.zzaltok.proto.session.scf;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.session.FlowedMessage;

import java.util.Vector;

public class FMQueue {

	public static final String TAG = "SCF.FMQueue";
    /**
     * With the value 1, at most one message is in flight; checkPending promotes nothing while the
     * sending queue holds one.
     */
    public static final int WINDOW_SIZE   = 1;
    public static final int MAX_PRIO_NUM  = 5;
    /**
     * Lower number means higher priority; each value indexes mPendingQ.
     */
    public static final int PRIO_EMERGENCY= 0;
    public static final int PRIO_KEY      = 1;
    public static final int PRIO_SIGNAL   = 2;
    public static final int PRIO_CHAT     = 3;
    public static final int PRIO_IMDN 	  = 4; 	

	private Vector<FlowedMessage> mSendingQ; //sending queue
	private Vector<FlowedMessage> mPendingQ[]; //MAX_PRIO_NUM: pending queue
	private int mExpireTimeo;
	private long mPingReqTime;
	private long mLastPingReqTime;
	private boolean mPingReqFlag;
	/**
	 * When set, the next waitWakeup call clears it and returns at once, so a keep-going request
	 * made while no thread is waiting is not lost.
	 */
	private boolean mKeepGoing;

	@SuppressWarnings("unchecked")
	public FMQueue(int expireTimeo) {

		mKeepGoing = false;
		mExpireTimeo = expireTimeo;
		mPingReqFlag = false;
		mPingReqTime = 0;
		mSendingQ = new Vector<FlowedMessage>();
		mPendingQ = new Vector[MAX_PRIO_NUM];
		for (int i = 0; i < MAX_PRIO_NUM; i++) {
			mPendingQ[i] = new Vector<FlowedMessage>();
		}
	}

    private int numberOfPendings() {

        int size = 0;
        for (int i = 0; i < MAX_PRIO_NUM; i++) {
        	size += mPendingQ[i].size();
        }
        return size;
    }

	/**
	 * Scans priorities from 0 upward and promotes the head of the first non-empty queue, so within
	 * one priority messages leave in arrival order; returns null if the window is full or nothing
	 * is pending.
	 */
	public FlowedMessage checkPending(long currentTime) {

	    Log.d(TAG, "checkPending() - current: " + currentTime +
                ", sending: " + mSendingQ.size() + ", pending: " + numberOfPendings());

        synchronized(mPendingQ) {

            for (int i = 0; i < MAX_PRIO_NUM && mSendingQ.size() < WINDOW_SIZE; i++) {
                if (mPendingQ[i].size() > 0) {

                	FlowedMessage message = mPendingQ[i].remove(0);
                    message.updateSending(currentTime);
		            mSendingQ.add(message);
		            Log.w(TAG, "checkPending() - sending message: " + message.getMessageId());
		            return message;
                }
            }
            return null;
        }
	}

	// clear msg waiting queues
	public void clear() {

		synchronized(mPendingQ) {

			mSendingQ.clear();
			for (int i = 0; i < MAX_PRIO_NUM; i++) {
				mPendingQ[i].clear();
			}
			mPingReqTime = 0;
		}
	}

	/**
	 * Returns at most one expired message per call, removed from its queue, checking the sending
	 * queue before the pending ones; call repeatedly until null to drain every expired message.
	 */
	public FlowedMessage getExpired(long currentTime) {

	    Log.d(TAG, "getExpired() - current: " + currentTime +
                ", sending: " + mSendingQ.size() + ", pending: " + numberOfPendings());

        synchronized(mPendingQ) {

            for (int i = 0; i < mSendingQ.size(); i++) {
            	FlowedMessage message = mSendingQ.get(i);
                if (message.isResultExpired(currentTime)) {
                	Log.w(TAG, "getExpired() - sending message: " + message.getMessageId());
                	return mSendingQ.remove(i);
                }
            }

            for (int i = 0; i < MAX_PRIO_NUM; i++) {
                for (int j = 0; j < mPendingQ[i].size(); j++) {
                	FlowedMessage message = mPendingQ[i].get(j);
                    if (message.isResultExpired(currentTime)) {
                    	Log.w(TAG, "getExpired() - pending message: " + message.getMessageId());
                        return mPendingQ[i].remove(j);
                    }
                }
            }
            return null;
        }
	}

	public long getPingReqTime() {
		return mPingReqTime;
	}

	public long getLastPingReqTime() {
		return mLastPingReqTime;
	}

	/**
	 * Matches by payload id and removes the message, freeing the window slot so checkPending can
	 * send the next one; null if no in-flight message matches.
	 */
	public FlowedMessage getSending(int payloadId) {

        synchronized(mPendingQ) {

        	for (int j = 0; j < mSendingQ.size(); j++) {
        		if (mSendingQ.get(j).getPayloadId() == payloadId) {
        			return mSendingQ.remove(j);
        		}
        	}
        	return null;
        }
	}

	public boolean isKeepGoing() {
		return mKeepGoing;
	}

	public boolean isPingReq() {
		return mPingReqFlag;
	}

	public boolean putPending(FlowedMessage message) {

        int priority = message.getPriority();
        // Out-of-range priorities are queued as chat, e.g. priority 7 or -1 goes to mPendingQ[3];
        // the message's own priority value is left unchanged.
        if (priority < 0 || priority >= MAX_PRIO_NUM) {
            priority = PRIO_CHAT; // default
        }

    	Log.d(TAG, "putPending() - messageId: " + message.getMessageId() +
    			", priority: " + message.getPriority() +
                ", sending: " + mSendingQ.size() + ", pending: " + numberOfPendings());

        synchronized(mPendingQ) {

        	mPendingQ[priority].add(message);
        }

        wakeup("FMQueue/putPending");
    	return true;
	}

	public void setKeepGoing(boolean keepGoing, String from) {

	    Log.d(TAG, "setKeepGoing() - f: " + from + ", keepGoing: " + mKeepGoing + " -> " + keepGoing);

		synchronized(mPendingQ) {
			mKeepGoing = keepGoing;
		}
	}

	public void setLastPingReqTime(long pingReqTime) {
		mLastPingReqTime = pingReqTime;
	}

	public void setPingReqFlag(boolean pingReqFlag) {
		mPingReqFlag = pingReqFlag;
	}

	public void setPingReqTime(long pingReqTime) {
		mPingReqTime = pingReqTime;
	}

	public int size() {

		synchronized(mPendingQ) {

			return mSendingQ.size() + numberOfPendings();
		}
	}

    public int sizeOfPQC() {

		synchronized(mPendingQ) {

			return mPendingQ[PRIO_CHAT].size();
		}
	}

    public int sizeOfPQE() {

		synchronized(mPendingQ) {

			return mPendingQ[PRIO_EMERGENCY].size();
		}
	}

    public int sizeOfPQI() {

		synchronized(mPendingQ) {

			return mPendingQ[PRIO_IMDN].size();
		}
	}

    public int sizeOfPQK() {

		synchronized(mPendingQ) {

			return mPendingQ[PRIO_KEY].size();
		}
	}

    public int sizeOfPQS() {

		synchronized(mPendingQ) {

			return mPendingQ[PRIO_SIGNAL].size();
		}
	}

	public int sizeOfSQ() {

		synchronized(mPendingQ) {

			return mSendingQ.size();
		}
	}

	/**
	 * Copies under the lock, so the returned array is a snapshot in priority order, highest first.
	 */
	public FlowedMessage[] toPendingArray() {

	    Vector<FlowedMessage> outgoingPendings = new Vector<FlowedMessage>();

		synchronized(mPendingQ) {

            for (int i = 0; i < MAX_PRIO_NUM; i++) {
                outgoingPendings.addAll(mPendingQ[i]);
            }
		}

        FlowedMessage message[] = outgoingPendings.toArray(new FlowedMessage[0]);
        outgoingPendings.clear();

		return message;
	}

	public FlowedMessage[] toSendingArray() {

		synchronized(mPendingQ) {

			FlowedMessage message[] = mSendingQ.toArray(new FlowedMessage[0]);
			return message;
		}
	}

	public void waitWakeup(long waitTimeout, String from) {

        Log.d(TAG, "[" + from + "] waitWakeup() - period: " + waitTimeout);

        try {

            synchronized(mPendingQ) {

	            if (mKeepGoing) {
	            	setKeepGoing(false, "waitWakeup");
	            	return;
	            }

                long pqSize = mSendingQ.size() + numberOfPendings();
                // Polls every second while anything is queued or a ping request time is set,
                // otherwise sleeps up to waitTimeout; e.g. empty queues and no ping wait the full
                // timeout.
                long period = (pqSize > 0) ? 1000 : waitTimeout;

            	period = (mPingReqTime > 0) ? 1000 : period;
            	// Object.wait releases the lock while sleeping, so putPending and wakeup can enter
            	// and notify; an interruption ends the wait silently through the empty catch.
            	mPendingQ.wait(period);
            }
        } catch(Exception e) {
        }
	}

	public void wakeup(String from) {
		
        Log.d(TAG, "[" + from + "] wakeup()");

        synchronized(mPendingQ) {
        	mPendingQ.notifyAll();
        }
	}
}
