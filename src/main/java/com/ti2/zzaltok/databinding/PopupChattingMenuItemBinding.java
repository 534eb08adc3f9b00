/*
 * Binds one chatting menu row layout, a LinearLayout root with a text view and a lock icon, to
 * typed fields. Both inflate overloads end in bind, which needs both children present before it
 * calls the private constructor.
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

public final class PopupChattingMenuItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogItemTv;

    @NonNull
    public final ImageView ivLock;

    /**
     * Reached only from bind, after both children have been found.
     */
    private PopupChattingMenuItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogItemTv, @NonNull ImageView ivLock) {
        this.rootView = rootView;
        this.dialogItemTv = dialogItemTv;
        this.ivLock = ivLock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupChattingMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupChattingMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null because the root is added to it
        // directly.
        View root = inflater.inflate(R.layout.popup_chatting_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupChattingMenuItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // dialog_item_tv is checked before iv_lock, so if neither exists the error names
            // dialog_item_tv.
            id = R.id.dialog_item_tv;
            TextView dialogItemTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogItemTv == null) {
                break missingId;
            }

            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            // The root cast happens last, so a non-LinearLayout root gives a ClassCastException
            // only after both lookups succeed.
            return new PopupChattingMenuItemBinding((LinearLayout) rootView, dialogItemTv, ivLock);
        }
        // A missing iv_lock produces "Missing required view with ID: com.ti2.zzaltok:id/iv_lock".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
