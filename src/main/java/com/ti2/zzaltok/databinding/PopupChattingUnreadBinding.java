/*
 * Binds the unread-messages popup layout, a CoordinatorLayout root holding a close icon, a
 * container, a list and two text views, to typed fields. The inflate overloads build the tree and
 * pass it to bind. bind looks up the five children in a fixed order and returns an instance only
 * if all are found. Otherwise it throws a NullPointerException naming the first id it failed to
 * find.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupChattingUnreadBinding implements ViewBinding {
    /**
     * The layout root. Its type is fixed only by the cast at the end of bind, so a root of any
     * other type fails there.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUnreadCount;

    private PopupChattingUnreadBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView ivClose, @NonNull LinearLayout llContainer,
            @NonNull RecyclerView rvList, @NonNull TextView tvTitle,
            @NonNull TextView tvUnreadCount) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llContainer = llContainer;
        this.rvList = rvList;
        this.tvTitle = tvTitle;
        this.tvUnreadCount = tvUnreadCount;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupChattingUnreadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupChattingUnreadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so LayoutParams match the parent type. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.popup_chatting_unread, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupChattingUnreadBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // The order is iv_close, ll_container, rv_list, tv_title, tv_unread_count. If
            // ll_container and tv_unread_count are both missing, only ll_container is reported,
            // and the lookups after it never run.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_unread_count;
            TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
            if (tvUnreadCount == null) {
                break missingId;
            }

            // The root cast runs only after all five lookups succeed, so a wrong root type raises
            // a ClassCastException rather than the missing-view error.
            return new PopupChattingUnreadBinding((CoordinatorLayout) rootView, ivClose, llContainer,
                    rvList, tvTitle, tvUnreadCount);
        }
        // If tv_unread_count is missing, id still holds its value here, giving "Missing required
        // view with ID: com.ti2.zzaltok:id/tv_unread_count".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
