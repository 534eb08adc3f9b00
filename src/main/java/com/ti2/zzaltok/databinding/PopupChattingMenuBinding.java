/*
 * Binds the chatting menu popup layout, whose ConstraintLayout root holds a container, a list and
 * a title, to typed fields. The inflate overloads create the view tree and pass it to bind. bind
 * either returns a fully populated instance or throws a NullPointerException naming the first
 * missing child id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupChattingMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llContainer;

    /**
     * Refers to the root itself, the same object as rootView, rather than to a child found by id.
     */
    @NonNull
    public final ConstraintLayout popupElement;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvTitle;

    private PopupChattingMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llContainer, @NonNull ConstraintLayout popupElement,
            @NonNull RecyclerView rvList, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llContainer = llContainer;
        this.popupElement = popupElement;
        this.rvList = rvList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupChattingMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupChattingMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive LayoutParams without attaching. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.popup_chatting_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupChattingMenuBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.ll_container;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            // This cast sits between lookups: if ll_container is missing, the NullPointerException
            // comes first, but if ll_container is present and the root is not a ConstraintLayout,
            // a ClassCastException is raised before rv_list is checked.
            ConstraintLayout popupElement = (ConstraintLayout) rootView;

            // Checks rv_list before tv_title, so if both are absent only rv_list is named in the
            // error.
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

            return new PopupChattingMenuBinding((ConstraintLayout) rootView, llContainer,
                    popupElement, rvList, tvTitle);
        }
        // For a missing rv_list, the message reads "Missing required view with ID:
        // com.ti2.zzaltok:id/rv_list".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
