package com.ti2.zzaltok.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager of the emoticon packages. Its swiping is turned off while a held finger shoots an
 * emoticon, as SwipeViewPager allows.
 */
public class EmoticonViewPager extends SwipeViewPager {

    public EmoticonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
