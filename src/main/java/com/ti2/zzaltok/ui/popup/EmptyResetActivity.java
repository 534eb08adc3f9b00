/*
 * Shows a transparent, title-less screen, then one second later calls PTTUtil.resetApp and
 * PTTUtil.stopApp and finishes itself. startEmptyReset launches it from any Context. NEW_TASK
 * allows the start from outside an activity. CLEAR_TOP with SINGLE_TOP removes activities above an
 * existing instance and reuses that instance.
 */
package com.ti2.zzaltok.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.ui.base.BaseActivity;

public class EmptyResetActivity extends BaseActivity {
    public static final String TAG = "EmptyResetActivity";

    private Context mContext;
    private Handler mHandler;

    public static void startEmptyReset(Context context) {
        Log.d(TAG, "startEmptyReset()");
        Intent intent = new Intent(context, EmptyResetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                |Intent.FLAG_ACTIVITY_NEW_TASK
                |Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.activity_empty_reset);

        // Kept so the static getActivityContext can hand this activity to the delayed task.
        mContext = this;

        // Reset and stop the app one second after this screen appears
        mHandler = new Handler();
        // The Handler is created on the thread running onCreate, so the task runs on that same
        // thread after 1000 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "postDelayed() - stopApp()");
                // The reset runs before the stop, and finish comes last.
                PTTUtil.resetApp(getActivityContext(EmptyResetActivity.this), true);
                PTTUtil.stopApp(getActivity(), false);
                finish();
            }
        }, 1000);
    }

    /**
     * Returns the context stored in onCreate; before onCreate it is null.
     */
    public static Context getActivityContext(EmptyResetActivity activity) {
        return activity.mContext;
    }
    
    // Orientation requests are ignored on API 26
    @Override
	public void setRequestedOrientation(int requestedOrientation) {
		
		if( Build.VERSION.SDK_INT != Build.VERSION_CODES.O  ) {
			super.setRequestedOrientation(requestedOrientation);
		}
	}
}
