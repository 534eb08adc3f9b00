/*
 * Binds the general popup layout, a LinearLayout root with a title, a content text, two buttons
 * and their enclosing containers, to typed fields. The inflate overloads inflate the layout and
 * pass it to bind. bind walks the six child ids in a fixed order and creates the instance only
 * when all are present. It throws a NullPointerException naming the first one missing.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupCommonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The public fields are views found by id under rootView. They are non-null for any
     * constructed instance, because bind returns only after all six lookups succeed.
     */
    @NonNull
    public final Button btPopupLeft;

    @NonNull
    public final Button btPopupRight;

    @NonNull
    public final LinearLayout llPopupButton;

    @NonNull
    public final LinearLayout llPopupContent;

    @NonNull
    public final TextView tvPopupContent1;

    @NonNull
    public final TextView tvPopupTitle;

    private PopupCommonBinding(@NonNull LinearLayout rootView, @NonNull Button btPopupLeft,
            @NonNull Button btPopupRight, @NonNull LinearLayout llPopupButton,
            @NonNull LinearLayout llPopupContent, @NonNull TextView tvPopupContent1,
            @NonNull TextView tvPopupTitle) {
        this.rootView = rootView;
        this.btPopupLeft = btPopupLeft;
        this.btPopupRight = btPopupRight;
        this.llPopupButton = llPopupButton;
        this.llPopupContent = llPopupContent;
        this.tvPopupContent1 = tvPopupContent1;
        this.tvPopupTitle = tvPopupTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for LayoutParams, and attaching happens below. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCommonBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // The buttons are checked before their containers. If bt_popup_right and
            // ll_popup_content are both missing, only bt_popup_right is reported.
            id = R.id.bt_popup_left;
            Button btPopupLeft = ViewBindings.findChildViewById(rootView, id);
            if (btPopupLeft == null) {
                break missingId;
            }

            id = R.id.bt_popup_right;
            Button btPopupRight = ViewBindings.findChildViewById(rootView, id);
            if (btPopupRight == null) {
                break missingId;
            }

            id = R.id.ll_popup_button;
            LinearLayout llPopupButton = ViewBindings.findChildViewById(rootView, id);
            if (llPopupButton == null) {
                break missingId;
            }

            id = R.id.ll_popup_content;
            LinearLayout llPopupContent = ViewBindings.findChildViewById(rootView, id);
            if (llPopupContent == null) {
                break missingId;
            }

            // The resource id tv_popup_content_1 fills the field tvPopupContent1. A missing view
            // here is reported under the id name, not the field name.
            id = R.id.tv_popup_content_1;
            TextView tvPopupContent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPopupContent1 == null) {
                break missingId;
            }

            id = R.id.tv_popup_title;
            TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPopupTitle == null) {
                break missingId;
            }

            // The root cast is the last step, so a root that is not a LinearLayout gives a
            // ClassCastException only after every child is found.
            return new PopupCommonBinding((LinearLayout) rootView, btPopupLeft, btPopupRight,
                    llPopupButton, llPopupContent, tvPopupContent1, tvPopupTitle);
        }
        // A missing tv_popup_title yields "Missing required view with ID:
        // com.ti2.zzaltok:id/tv_popup_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
