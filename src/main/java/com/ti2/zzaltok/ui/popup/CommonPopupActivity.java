/*
 * Empty subclass of BaseActivity that adds no behaviour of its own.
 */
package com.ti2.zzaltok.ui.popup;

import com.ti2.zzaltok.ui.base.BaseActivity;

public class CommonPopupActivity extends BaseActivity {
}
