/*
 * A ViewPager whose finger paging can be switched off and whose page changes never animate. While
 * paging is disabled, both touch hooks return false, so swipes are neither intercepted nor
 * handled, but setCurrentItem still changes pages.
 */
package com.ti2.zzaltok.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeViewPager extends ViewPager {

    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private boolean enabled;

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (this.enabled) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException exception) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.enabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The caller's smoothScroll is ignored, and the page always jumps directly.
        super.setCurrentItem(item, false);
    }
}
