/*
 * Wraps the room_list_view_item layout, a LinearLayout row holding a button, icons, text fields
 * and a nested room profile, in a typed holder so callers read views through final fields instead
 * of repeated id lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up every required child by id, wraps the profile holder in its own
 * CommonRoomProfile55dpBinding, and passes all results to the private constructor. Once built,
 * every field is fixed and points into the same tree that getRoot returns, so a holder belongs to
 * exactly one inflated row.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class RoomListViewItemBinding implements ViewBinding {
    /**
     * The inflated row itself; the same object is also exposed as llItemRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btItemSelect;
    @NonNull
    public final ImageView ivAlarmOn;
    @NonNull
    public final ImageView ivDot;
    @NonNull
    public final ImageView ivLastEmoticon;
    @NonNull
    public final ImageView ivMsgSendFail;
    @NonNull
    public final LinearLayout llCateArea;
    @NonNull
    public final RelativeLayout llItemArea;
    /**
     * Not looked up by id: bind casts the root view to LinearLayout and stores it here, so this
     * field and getRoot return the same object.
     */
    @NonNull
    public final LinearLayout llItemRoot;
    @NonNull
    public final RelativeLayout llProfile;
    /**
     * A nested binding rather than a view; its own fields reach the views inside the
     * ll_profile_holder subtree.
     */
    @NonNull
    public final CommonRoomProfile55dpBinding llProfileHolder;
    @NonNull
    public final LinearLayout llRoomBottomArea;
    @NonNull
    public final RelativeLayout llRoomDetailArea;
    @NonNull
    public final RelativeLayout llRoomName;
    @NonNull
    public final LinearLayout llRoomTopArea;
    @NonNull
    public final TextView tvCateName;
    @NonNull
    public final TextView tvDeleteLastTime;
    @NonNull
    public final TextView tvLastMessage;
    @NonNull
    public final TextView tvLastTime;
    @NonNull
    public final TextView tvMemberCount;
    @NonNull
    public final TextView tvNewBadge;
    @NonNull
    public final TextView tvRoomName;
    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View vwLine;
    @NonNull
    public final ImageView vwPin;

    /**
     * Private so instances come only from bind, which has already checked that no argument is
     * null; the constructor only stores the references.
     */
    private RoomListViewItemBinding(@NonNull LinearLayout rootView, @NonNull Button btItemSelect,
            @NonNull ImageView ivAlarmOn, @NonNull ImageView ivDot,
            @NonNull ImageView ivLastEmoticon, @NonNull ImageView ivMsgSendFail,
            @NonNull LinearLayout llCateArea, @NonNull RelativeLayout llItemArea,
            @NonNull LinearLayout llItemRoot, @NonNull RelativeLayout llProfile,
            @NonNull CommonRoomProfile55dpBinding llProfileHolder,
            @NonNull LinearLayout llRoomBottomArea, @NonNull RelativeLayout llRoomDetailArea,
            @NonNull RelativeLayout llRoomName, @NonNull LinearLayout llRoomTopArea,
            @NonNull TextView tvCateName, @NonNull TextView tvDeleteLastTime,
            @NonNull TextView tvLastMessage, @NonNull TextView tvLastTime,
            @NonNull TextView tvMemberCount, @NonNull TextView tvNewBadge,
            @NonNull TextView tvRoomName, @NonNull View vwLine, @NonNull ImageView vwPin) {
        this.rootView = rootView;
        this.btItemSelect = btItemSelect;
        this.ivAlarmOn = ivAlarmOn;
        this.ivDot = ivDot;
        this.ivLastEmoticon = ivLastEmoticon;
        this.ivMsgSendFail = ivMsgSendFail;
        this.llCateArea = llCateArea;
        this.llItemArea = llItemArea;
        this.llItemRoot = llItemRoot;
        this.llProfile = llProfile;
        this.llProfileHolder = llProfileHolder;
        this.llRoomBottomArea = llRoomBottomArea;
        this.llRoomDetailArea = llRoomDetailArea;
        this.llRoomName = llRoomName;
        this.llRoomTopArea = llRoomTopArea;
        this.tvCateName = tvCateName;
        this.tvDeleteLastTime = tvDeleteLastTime;
        this.tvLastMessage = tvLastMessage;
        this.tvLastTime = tvLastTime;
        this.tvMemberCount = tvMemberCount;
        this.tvNewBadge = tvNewBadge;
        this.tvRoomName = tvRoomName;
        this.vwLine = vwLine;
        this.vwPin = vwPin;
    }

    /**
     * Satisfies the ViewBinding contract by returning the same LinearLayout that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached; the caller must add it somewhere before it is shown.
     */
    @NonNull
    public static RoomListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomListViewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that fit that container, while
        // false defers attaching to the explicit addView below; when attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.room_list_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomListViewItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Views are checked in the order written, so only the first absent one is reported; for
        // example, if iv_alarm_on and tv_last_time are both missing, the checks stop at
        // iv_alarm_on and id still holds R.id.iv_alarm_on when control leaves the block.
        missingId: {
            id = R.id.bt_item_select;
            Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
            if (btItemSelect == null) {
                break missingId;
            }

            id = R.id.iv_alarm_on;
            ImageView ivAlarmOn = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmOn == null) {
                break missingId;
            }

            id = R.id.iv_dot;
            ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
            if (ivDot == null) {
                break missingId;
            }

            id = R.id.iv_last_emoticon;
            ImageView ivLastEmoticon = ViewBindings.findChildViewById(rootView, id);
            if (ivLastEmoticon == null) {
                break missingId;
            }

            id = R.id.iv_msg_send_fail;
            ImageView ivMsgSendFail = ViewBindings.findChildViewById(rootView, id);
            if (ivMsgSendFail == null) {
                break missingId;
            }

            id = R.id.ll_cate_area;
            LinearLayout llCateArea = ViewBindings.findChildViewById(rootView, id);
            if (llCateArea == null) {
                break missingId;
            }

            id = R.id.ll_item_area;
            RelativeLayout llItemArea = ViewBindings.findChildViewById(rootView, id);
            if (llItemArea == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a layout whose root is not a LinearLayout fails
            // here with ClassCastException instead of the missing-view exception.
            LinearLayout llItemRoot = (LinearLayout) rootView;

            id = R.id.ll_profile;
            RelativeLayout llProfile = ViewBindings.findChildViewById(rootView, id);
            if (llProfile == null) {
                break missingId;
            }

            id = R.id.ll_profile_holder;
            // Found as a plain View because the nested binding's bind decides which type and
            // children it needs from this subtree.
            View llProfileHolder = ViewBindings.findChildViewById(rootView, id);
            if (llProfileHolder == null) {
                break missingId;
            }
            // This runs before the remaining lookups and outside this method's missing-view check,
            // so any exception thrown by the nested bind escapes from here unchanged and the later
            // views are never looked up.
            CommonRoomProfile55dpBinding binding_llProfileHolder = CommonRoomProfile55dpBinding.bind(llProfileHolder);

            id = R.id.ll_room_bottom_area;
            LinearLayout llRoomBottomArea = ViewBindings.findChildViewById(rootView, id);
            if (llRoomBottomArea == null) {
                break missingId;
            }

            id = R.id.ll_room_detail_area;
            RelativeLayout llRoomDetailArea = ViewBindings.findChildViewById(rootView, id);
            if (llRoomDetailArea == null) {
                break missingId;
            }

            id = R.id.ll_room_name;
            RelativeLayout llRoomName = ViewBindings.findChildViewById(rootView, id);
            if (llRoomName == null) {
                break missingId;
            }

            id = R.id.ll_room_top_area;
            LinearLayout llRoomTopArea = ViewBindings.findChildViewById(rootView, id);
            if (llRoomTopArea == null) {
                break missingId;
            }

            id = R.id.tv_cate_name;
            TextView tvCateName = ViewBindings.findChildViewById(rootView, id);
            if (tvCateName == null) {
                break missingId;
            }

            id = R.id.tv_delete_last_time;
            TextView tvDeleteLastTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteLastTime == null) {
                break missingId;
            }

            id = R.id.tv_last_message;
            TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvLastMessage == null) {
                break missingId;
            }

            id = R.id.tv_last_time;
            TextView tvLastTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLastTime == null) {
                break missingId;
            }

            id = R.id.tv_member_count;
            TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberCount == null) {
                break missingId;
            }

            id = R.id.tv_new_badge;
            TextView tvNewBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvNewBadge == null) {
                break missingId;
            }

            id = R.id.tv_room_name;
            TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            id = R.id.vw_line;
            // Assigned to a View variable with no narrower type, so any view class declared at
            // vw_line satisfies this lookup.
            View vwLine = ViewBindings.findChildViewById(rootView, id);
            if (vwLine == null) {
                break missingId;
            }

            id = R.id.vw_pin;
            ImageView vwPin = ViewBindings.findChildViewById(rootView, id);
            if (vwPin == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null, so all constructor arguments meet
            // their @NonNull contracts.
            return new RoomListViewItemBinding((LinearLayout) rootView, btItemSelect, ivAlarmOn,
                    ivDot, ivLastEmoticon, ivMsgSendFail, llCateArea, llItemArea, llItemRoot,
                    llProfile, binding_llProfileHolder, llRoomBottomArea, llRoomDetailArea,
                    llRoomName, llRoomTopArea, tvCateName, tvDeleteLastTime, tvLastMessage,
                    tvLastTime, tvMemberCount, tvNewBadge, tvRoomName, vwLine, vwPin);
        }
        // getResourceName turns the numeric id into its package:type/name form so the exception
        // text names the view, e.g. one ending in id/iv_dot when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
