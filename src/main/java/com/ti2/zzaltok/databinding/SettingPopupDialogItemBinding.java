/*
 * Holds typed references to the two children of the setting_popup_dialog_item layout, a text label
 * and an image inside a LinearLayout root. The inflate overloads build the layout and delegate to
 * bind, which finds both children by id and either returns a holder or throws naming the first one
 * missing.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class SettingPopupDialogItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView dialogItemTv;
    @NonNull
    public final ImageView ivSelect;

    private SettingPopupDialogItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogItemTv, @NonNull ImageView ivSelect) {
        this.rootView = rootView;
        this.dialogItemTv = dialogItemTv;
        this.ivSelect = ivSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingPopupDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingPopupDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; the row is attached by addView below when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.setting_popup_dialog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingPopupDialogItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // dialog_item_tv is checked before iv_select, so a layout lacking both reports
        // dialog_item_tv.
        missingId: {
            id = R.id.dialog_item_tv;
            TextView dialogItemTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogItemTv == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout throws
            // ClassCastException here even after both children were found.
            return new SettingPopupDialogItemBinding((LinearLayout) rootView, dialogItemTv,
                    ivSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
