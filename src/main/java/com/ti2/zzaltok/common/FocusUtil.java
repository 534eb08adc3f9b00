/*
 * Static helpers that move, grant and drop focus among Android views for key and D-pad navigation.
 * requestChildFocus and clearChildFocus act on the first visible view found among a list of ids,
 * initFocusable and releaseFocusable switch a view's focusability and focus listener on and off,
 * and setOnChildKeyListener makes a child hand focus back to its parent on certain arrow keys. The
 * only shared state is the logging focus listener.
 */
package com.ti2.zzaltok.common;

import android.view.KeyEvent;
import android.view.View;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

public class FocusUtil {

    public static final String TAG = FocusUtil.class.getSimpleName();

    /**
     * The ids array is searched in order and only the first existing, VISIBLE child is cleared;
     * e.g. with {a, b} where a is GONE, b is cleared. The child is also made non-focusable, so it
     * stays out of navigation until something sets it focusable again, as requestChildFocus does.
     */
    public static void clearChildFocus(View parent, int[] ids) {
        Log.d(TAG, "clearChildFocus() - parent: " + parent);

        if (parent == null || ids == null) {
            return;
        }

        View child = null;

        // looping
        for (int i = 0; i < ids.length; i++) {
            child = parent.findViewById(ids[i]);
            if (child == null || child.getVisibility() != View.VISIBLE) {
                continue;
            }

            // clear and return
            child.clearFocus();
            child.setFocusableInTouchMode(false);
            child.setFocusable(false);
            return;
        }
    }

    /**
     * Focusable for keys but not in touch mode, so a tap does not take focus; any existing focus
     * listener is replaced by the logging one.
     */
    public static void initFocusable(View view) {
        if (view == null) {
            return;
        }

        // initialize focus state & listener
        view.setFocusableInTouchMode(false);
        view.setFocusable(true);

        view.setOnFocusChangeListener(mDummyFocusChangeListener);
    }

    /**
     * A null listener leaves whatever listener the view already has, unlike the one-argument form,
     * which always installs the logging listener.
     */
    public static void initFocusable(View view, View.OnFocusChangeListener listener) {
        if (view == null) {
            return;
        }

        // initialize focus state & listener
        view.setFocusableInTouchMode(false);
        view.setFocusable(true);

        if(listener != null) {
            view.setOnFocusChangeListener(listener);
        }
    }

    /**
     * Reverses initFocusable, removing focusability and the focus listener.
     */
    public static void releaseFocusable(View view) {
        if (view == null) {
            return;
        }

        // release focus state & listener
        view.setFocusableInTouchMode(false);
        view.setFocusable(false);

        view.setOnFocusChangeListener(null);
    }

    /**
     * One shared instance, used by every view passed to the one-argument initFocusable.
     */
    public static final View.OnFocusChangeListener mDummyFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean b) {
            // only logs the focus change
            Log.d(TAG, "onFocusChange() - view: " + v + ", b: " + b);
        }
    };

    /**
     * Order in ids sets priority: only the first existing, VISIBLE child is focused.
     * setFocusable(true) comes first because requestFocus does nothing for a non-focusable view.
     */
    public static void requestChildFocus(View parent, int[] ids) {
        Log.d(TAG, "requestChildFocus() - parent: " + parent);

        if (parent == null || ids == null) {
            return;
        }

        View child = null;

        // looping
        for (int i = 0; i < ids.length; i++) {
            child = parent.findViewById(ids[i]);
            if (child == null || child.getVisibility() != View.VISIBLE) {
                continue;
            }

            // request and return
            child.setFocusable(true);
            child.requestFocus();
            return;
        }
    }

    /**
     * Replaces the view's background in both states, so any background set elsewhere is lost.
     */
    public static void setFocusedBackground(View view, boolean focused) {
        Log.d(TAG, "setFocusedBackground() - view: " + view + ", focused: " + focused);

        if (view == null) {
            return;
        }

        // set background by focused state
        if (focused == true) {
            view.setBackgroundResource(R.color.color_604f44);
        }
        else {
            view.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * The child starts non-focusable. Only ACTION_DOWN is handled, so key-up events pass through.
     * Left, down and up drop the child's focus and focusability and focus the parent, consuming
     * the key; right and every other key return false for default handling.
     */
    public static void setOnChildKeyListener(final View parent, View child) {
        Log.d(TAG, "setOnChildKeyListener() - parent: " + parent + ", child: " + child);

        if (child == null) {
            return;
        }

        final View finalParent = parent;

        child.setFocusable(false);
        child.setFocusableInTouchMode(false);
        child.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (v == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                switch(keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_UP:
                        Log.d(TAG, "setOnChildKeyListener/onKey() - view: " + v.hashCode()
                                + ", keyCode: " + keyCode
                                + ", keyEvent: " + event.toString());

                        // release focus & move focus to parent
                        v.clearFocus();
                        v.setFocusable(false);
                        v.setFocusableInTouchMode(false);
                        finalParent.requestFocus();
                        return true;
                }
                return false;
            }
        });
    }
}
