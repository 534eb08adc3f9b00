/*
 * Turns proximity-sensor readings into near/far callbacks for a single Listener. registerProximity
 * stores the listener and attaches the shared SensorEventListener to the default proximity sensor.
 * unregisterProximity detaches it.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ti2.mvp.proto.common.Log;

public class ProximityManager {

    public final static String LOG_TAG = "ProximityManager";

    private Context mContext = null;
    private SensorManager mSensorManager = null;

    private Listener mListener = null;

    public interface Listener {
        void onChanged(boolean isNear);
    }


    public ProximityManager(Context context) {
        this.mContext = context;
        mSensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
    }


    /**
     * Any distance above 0 reports far, and exactly 0 reports near. For example, 5.0 gives
     * onChanged(false) and 0.0 gives onChanged(true).
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float distance = event.values[0];

            // Readings that arrive before a listener is set are dropped.
            if ( mListener == null ) return;

            try {
                Log.v(LOG_TAG, "onSensorChanged() - distance: " + distance);
                if (distance > 0.0) {
                    mListener.onChanged(false);
                } else {
                    mListener.onChanged(true);
                }
            } catch (Exception e) {
                // Exceptions thrown by the listener are printed here and do not propagate into the
                // sensor callback.
                e.printStackTrace();
            }
        }

        @Override
        public void onAccuracyChanged (Sensor sensor, int accuracy) {

        }
    };



    /**
     * Replaces any earlier listener. unregisterProximity does not clear mListener, so it is kept
     * until the next registration.
     */
    public void registerProximity(Listener listener, String f) {
        Log.d(LOG_TAG, "registerProximity() - f: " + f);
        this.mListener = listener;
        if ( mSensorManager != null ) {
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    public void unregisterProximity(String f) {
        Log.d(LOG_TAG, "unregisterProximity() - f: " + f);
        if ( mSensorManager != null ) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

}
