/*
 * Binds the tab_recent_call_layout layout: a LinearLayout root holding a ListView, another
 * LinearLayout, two text labels and a plain view. Both inflate overloads end in bind, which
 * resolves the five children by id and stops at the first one missing. Otherwise it builds a
 * holder whose fields all point into the tree that getRoot returns.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class TabRecentCallLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llEmpty;
    /**
     * Exposed as ListView, so callers can attach an adapter directly; the binding itself sets no
     * adapter or content.
     */
    @NonNull
    public final ListView lvRecentCall;
    @NonNull
    public final TextView tvEmptyDescription01;
    @NonNull
    public final TextView tvEmptyDescription02;
    /**
     * Declared as plain View, so the lookup accepts any view class at vw_empty_image.
     */
    @NonNull
    public final View vwEmptyImage;

    private TabRecentCallLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llEmpty, @NonNull ListView lvRecentCall,
            @NonNull TextView tvEmptyDescription01, @NonNull TextView tvEmptyDescription02,
            @NonNull View vwEmptyImage) {
        this.rootView = rootView;
        this.llEmpty = llEmpty;
        this.lvRecentCall = lvRecentCall;
        this.tvEmptyDescription01 = tvEmptyDescription01;
        this.tvEmptyDescription02 = tvEmptyDescription02;
        this.vwEmptyImage = vwEmptyImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabRecentCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent: no container layout params are applied and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabRecentCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here keeps the inflater from attaching; attaching happens only through addView
        // below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.tab_recent_call_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabRecentCallLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // With ll_empty present but lv_recent_call absent, the second check breaks out, so id
        // holds R.id.lv_recent_call and the remaining three lookups are skipped.
        missingId: {
            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.lv_recent_call;
            ListView lvRecentCall = ViewBindings.findChildViewById(rootView, id);
            if (lvRecentCall == null) {
                break missingId;
            }

            id = R.id.tv_empty_description_01;
            TextView tvEmptyDescription01 = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDescription01 == null) {
                break missingId;
            }

            id = R.id.tv_empty_description_02;
            TextView tvEmptyDescription02 = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDescription02 == null) {
                break missingId;
            }

            id = R.id.vw_empty_image;
            View vwEmptyImage = ViewBindings.findChildViewById(rootView, id);
            if (vwEmptyImage == null) {
                break missingId;
            }

            return new TabRecentCallLayoutBinding((LinearLayout) rootView, llEmpty, lvRecentCall,
                    tvEmptyDescription01, tvEmptyDescription02, vwEmptyImage);
        }
        // Turns the failing numeric id into its resource name so the NullPointerException text
        // identifies the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
