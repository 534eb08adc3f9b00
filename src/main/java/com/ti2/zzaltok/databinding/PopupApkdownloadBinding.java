/*
 * Binds the APK download popup layout, a LinearLayout root holding four text views, to typed
 * fields. The inflate overloads create the view tree and pass it to bind. bind checks the four
 * children in order and builds the instance, or throws a NullPointerException naming the first
 * missing id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupApkdownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, cast to the same type, not a separate child view.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvDescPer;

    @NonNull
    public final TextView tvTitle;

    private PopupApkdownloadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
            @NonNull TextView tvBtn, @NonNull TextView tvDesc, @NonNull TextView tvDescPer,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.tvBtn = tvBtn;
        this.tvDesc = tvDesc;
        this.tvDescPer = tvDescPer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupApkdownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupApkdownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. When attachToParent is true, parent must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.popup_apkdownload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupApkdownloadBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a LinearLayout fails with a
            // ClassCastException before id is ever assigned or read.
            LinearLayout llRoot = (LinearLayout) rootView;

            // Lookups run in the order tv_btn, tv_desc, tv_desc_per, tv_title. If tv_desc and
            // tv_title are both absent, only tv_desc is reported.
            id = R.id.tv_btn;
            TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_desc_per;
            TextView tvDescPer = ViewBindings.findChildViewById(rootView, id);
            if (tvDescPer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PopupApkdownloadBinding((LinearLayout) rootView, llRoot, tvBtn, tvDesc,
                    tvDescPer, tvTitle);
        }
        // For a missing tv_desc_per, the message reads "Missing required view with ID:
        // com.ti2.zzaltok:id/tv_desc_per".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
