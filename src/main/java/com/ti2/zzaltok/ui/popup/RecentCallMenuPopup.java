/*
 * Shows a full-screen, lightly dimmed menu dialog with two entries and reports which one was
 * tapped. A tap on either entry passes that view's id to the Listener and then closes the dialog,
 * while a tap on the surrounding root area only closes it.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;

public class RecentCallMenuPopup extends Dialog implements View.OnClickListener {
    public static final String TAG = RecentCallMenuPopup.class.getSimpleName();

    public interface Listener {
        void onSelected(int selectedId);
    }

    private Listener listener;

    private View ll_root, ll_incall_menu_setup, ll_incall_menu_edit;

    public RecentCallMenuPopup(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.copyFrom(getWindow().getAttributes());
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning rather than OR-ing drops every flag copied from the theme, leaving only the
        // dim-behind flag.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.2f;
        getWindow().setAttributes(lpWindow);

        // Must run before setContentView, because the framework only accepts window features
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recent_call_menu);

        ll_root = findViewById(R.id.ll_root);
        ll_root.setOnClickListener(this);

        ll_incall_menu_setup = findViewById(R.id.ll_incall_menu_setup);
        ll_incall_menu_edit = findViewById(R.id.ll_incall_menu_edit);

        Utils.setOnClickListener(ll_incall_menu_setup, this);
        Utils.setOnClickListener(ll_incall_menu_edit, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The root view is the backdrop, so tapping outside the entries dismisses without
        // reporting a selection.
        if (id != R.id.ll_root) {
            // setListener must have been called before an entry can be tapped, since the listener
            // is called here without a null check.
            listener.onSelected(id);
        }

        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
