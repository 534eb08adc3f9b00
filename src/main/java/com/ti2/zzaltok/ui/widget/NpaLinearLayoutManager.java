/*
 * LinearLayoutManager whose only change is to report that predictive item animations are
 * unsupported, so RecyclerView skips the pre-layout pass for item changes. The constructors pass
 * straight to the base class.
 */
package com.ti2.zzaltok.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ti2.mvp.proto.common.Log;

public class NpaLinearLayoutManager extends LinearLayoutManager {
	public static final String TAG = NpaLinearLayoutManager.class.getSimpleName();

    public NpaLinearLayoutManager(Context context) {
        super(context);
    }

    public NpaLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * RecyclerView uses this four-argument constructor when the manager is named in a layout's
     * layoutManager attribute.
     */
    public NpaLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

	/**
	 * Logs each time RecyclerView asks.
	 */
	@Override
	public boolean supportsPredictiveItemAnimations() {
		// Predictive item animations are always disabled.
		Log.d(TAG, "supportsPredictiveItemAnimations() ... oops!");
		return false;
	}
}
