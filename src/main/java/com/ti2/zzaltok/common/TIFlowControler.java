/*
 * Throttles a repeated event. checkIfControl counts calls in a ring buffer of mBufferLen slots,
 * one per 100 ms tick from getCurrentCountTime, and reports true once the calls within the last
 * mBufferLen ticks reach mThreshold. While throttled, it arms a one-shot Timer that runs the job
 * after mDelay milliseconds, and a later call under the threshold cancels it. Buffer and timer
 * state are guarded by the instance lock, but the job runs on the Timer's thread outside that
 * lock.
 */
package com.ti2.zzaltok.common;

import com.ti2.mvp.proto.common.Log;

import java.util.Timer;
import java.util.TimerTask;

public class TIFlowControler {
    public static final String TAG = "TIFlowControler";

    public interface JobAfterDelay {
        void doJob();
    }

    private static final int MIN_BUFFER_LEN = 10; // 1 sec
    private static final int MAX_BUFFER_LEN = 100; // 10 sec

    private int mBufferLen;
    private int[] mCountBuffer = null;

    private long mLastCountTime = 0;
    private int mThreshold;
    private long mDelay;

    private Timer mDelayedTimer;
    private String mJobName;
    private JobAfterDelay mJob;

    /**
     * bufferLen is clamped to 10 to 100 slots, a window of 1 to 10 seconds; threshold and delay
     * are stored unchecked. A negative delay makes Timer.schedule throw once throttling starts.
     */
    public TIFlowControler(String jobName, int bufferLen, int threshold, long delay, JobAfterDelay job) {
        // Note: MIN_BUFFER_LEN <= bufferLen <= MAX_BUFFER_LEN
        if(bufferLen < MIN_BUFFER_LEN) {
            bufferLen = MIN_BUFFER_LEN;
        } else if(bufferLen > MAX_BUFFER_LEN) {
            bufferLen = MAX_BUFFER_LEN;
        }
        mBufferLen = bufferLen;

        mCountBuffer = new int[mBufferLen];

        mThreshold = threshold;
        mDelay = delay;

        mJobName = jobName;
        mJob = job;
    }

    private synchronized void startDelayedTimer(final String f) {
        Log.d(TAG + "." + mJobName, "startDelayedTimer() - f: " + f + ", mDelayedTimer: " + mDelayedTimer
                + ", mDelay: " + mDelay);

        // Only one timer is armed at a time, so repeated throttled calls do not push the job back;
        // it runs mDelay after the first of them.
        if(mDelayedTimer != null) {
            Log.d(TAG + "." + mJobName, "startDelayedTimer() - f: " + f + ", Already started!");
            return;
        }

        final Timer timer = new Timer();
        mDelayedTimer = timer;
        mDelayedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(mJob != null) {
                    mJob.doJob();
                }

                // If this timer is still current, it clears mDelayedTimer. Otherwise a newer timer
                // has replaced it, and this one cancels only itself.
                synchronized (TIFlowControler.this) {
                    if(mDelayedTimer == timer) {
                        stopDelayedTimer("mDelayedTimer.schedule");
                    } else {
                        timer.cancel();
                    }
                }
            }
        }, mDelay);
    }

    private synchronized void stopDelayedTimer(String f) {
        if(mDelayedTimer != null) {
            Log.d(TAG + "." + mJobName, "[" + f + "] stopDelayedTimer() - mDelayedTimer: " + mDelayedTimer);

            mDelayedTimer.cancel();
            mDelayedTimer.purge();
            mDelayedTimer = null;
        }
    }

    public synchronized boolean checkIfControl(String f) {
        long countTime = getCurrentCountTime();
        long deltaCountTime = countTime - mLastCountTime;
        long tmpTime;

        int slot = (int)(countTime % mBufferLen);

        {
            // Zeroes the slots of the ticks after mLastCountTime up to now, at most mBufferLen of
            // them. For example, with 10 slots, a last tick of 1000 and a current tick of 1003,
            // slots 1, 2 and 3 are cleared before slot 3 is incremented; a zero or negative delta
            // clears nothing.
            for(int i=0; i < mBufferLen; i++) {
                if(i >= deltaCountTime) {
                    break;
                }
                tmpTime = mLastCountTime + i + 1;
                mCountBuffer[(int)(tmpTime % mBufferLen)] = 0;
            }
        }

        mCountBuffer[slot]++;

        int totalCount = 0;
        for(int i=0; i < mBufferLen; i++) {
            totalCount += mCountBuffer[i];
        }

        Log.d(TAG + "." + mJobName, "checkIfControl() - f: " + f + ", countTime: " + countTime
                + ", deltaCountTime: " + deltaCountTime
                + ", slot: " + slot + ", totalCount: " + totalCount + ", mThreshold: " + mThreshold);

        mLastCountTime = countTime;

        // Example: with 10 slots and a threshold of 5, the fifth call within one second returns
        // true and arms the timer.
        if(totalCount >= mThreshold) {
            Log.d(TAG + "." + mJobName, "checkIfControl() - skip!");

            startDelayedTimer("checkIfControl");
            return true;
        } else {
            Log.d(TAG + "." + mJobName, "checkIfControl() - go!");

            stopDelayedTimer("checkIfControl");
            return false;
        }
    }

    public synchronized int getCount() {
        // Changes no state. Slots that checkIfControl has not cleared yet are left out by counting
        // back from mLastCountTime only as far as the window still reaches; with 10 slots and 3
        // ticks since the last check, 7 slots are summed.
        long deltaCountTime = getCurrentCountTime() - mLastCountTime;
        int totalCount = 0;
        for(int i=0; i < mBufferLen; i++) {
            // Slots of ticks that have left the window are not counted.
            if(i + deltaCountTime >= mBufferLen || mLastCountTime - i < 0) {
                break;
            }
            totalCount += mCountBuffer[(int)((mLastCountTime - i) % mBufferLen)];
        }

        return totalCount;
    }

    public long getCurrentCountTime() {
        // Wall-clock based, so a change of the system clock shifts the window.
        return System.currentTimeMillis() / 100;
    }
}
