/*
 * Binds the country list popup layout, a ConstraintLayout root with a single list, to typed
 * fields. The inflate overloads inflate the layout and call bind, which casts the root and looks
 * up the list. bind throws a NullPointerException if the list is missing.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupCountryListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, exposed under its own field name, not a separate child.
     */
    @NonNull
    public final ConstraintLayout IDROOT;

    @NonNull
    public final RecyclerView rvList;

    private PopupCountryListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout IDROOT, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.IDROOT = IDROOT;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCountryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCountryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since the root is added to it
        // directly after inflation.
        View root = inflater.inflate(R.layout.popup_country_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCountryListBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with a
            // ClassCastException while id is still unassigned. Java allows this because id is not
            // read on that path.
            ConstraintLayout IDROOT = (ConstraintLayout) rootView;

            // rv_list is the only lookup, so whenever the throw below is reached, id holds this
            // value.
            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            return new PopupCountryListBinding((ConstraintLayout) rootView, IDROOT, rvList);
        }
        // The only message this method can produce is "Missing required view with ID:
        // com.ti2.zzaltok:id/rv_list".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
