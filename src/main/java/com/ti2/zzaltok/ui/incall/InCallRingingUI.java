/*
 * Shows the incoming-call screen for one call and turns taps on the accept and refuse buttons into
 * callbacks on mActionListener. The constructor binds the views, attaches an empty member adapter
 * when the layout has a grid, and shows the ringing text. setCall then chooses the 1:1 or group
 * layout and loads the sorted member list. updateView runs when the screen becomes visible or an
 * update intent arrives: it refreshes the title strip, then shows either the other party's profile
 * or the member grid. stopCall marks the call stopped and shows the closed-state text.
 */
package com.ti2.zzaltok.ui.incall;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.glide.GlideUtil;

import java.util.List;

public class InCallRingingUI  extends InCallUI implements View.OnClickListener {

    public static final String TAG = InCallRingingUI.class.getSimpleName();

    private ImageView iv_profile_image;
    private TextView tv_profile_name;
    private View ll_1to1_call_area;

    private TextView tv_call_kind;
    private TextView tv_1to1_call_kind;
    private TextView tv_call_state;
    private TextView tv_member_count;
    private TextView tv_call_title;
    private View ll_call_top_area;

    private View ll_group_call_area;
    private GridView gv_group_member;
    /**
     * Stays null when the layout has no gv_group_member, so every member-list update checks it
     * before use.
     */
    private InCallGroupMemberAdapter mMemberAdapter;

    private View iv_call_accept;
    private View iv_call_refuse;
    /**
     * Set only by stopCall; in this class it is read just for the log line in updateView.
     */
    private boolean mCallStopped = false;

    public InCallRingingUI(InCallActivity parentActivity, int callId, int classType, int UIType) {
        super(parentActivity, callId, classType, UIType);
        initView();
    }

    private void initView() {
        Log.d(TAG, "initView()");

        tv_call_kind = findViewById(R.id.tv_call_kind);
        tv_call_state = findViewById(R.id.tv_call_state);
        tv_member_count = findViewById(R.id.tv_member_count);
        tv_call_title = findViewById(R.id.tv_call_title);
        ll_call_top_area = findViewById(R.id.ll_call_top_area);

        ll_1to1_call_area = findViewById(R.id.ll_1to1_call_area);
        tv_1to1_call_kind = findViewById(R.id.tv_1to1_call_kind);
        iv_profile_image = findViewById(R.id.iv_profile_image);
        tv_profile_name = findViewById(R.id.tv_profile_name);

        ll_group_call_area = findViewById(R.id.ll_group_call_area);
        gv_group_member = findViewById(R.id.gv_group_member);

        iv_call_refuse = findViewById(R.id.iv_call_refuse);
        iv_call_accept = findViewById(R.id.iv_call_accept);

        Utils.setOnClickListener(iv_call_refuse, this);
        Utils.setOnClickListener(iv_call_accept, this);

        // The grid is optional in the layout; the adapter starts with no data and is filled later
        // by setCall or update1ToNArea.
        if (gv_group_member != null) {
            InCallGroupMemberAdapter adapter = new InCallGroupMemberAdapter(mContext, null, getUIType());
            gv_group_member.setAdapter(adapter);
            mMemberAdapter = adapter;
        }
        // Placeholder text shown before any refresh; updateTitleArea later overwrites
        // tv_call_state with text derived from the call's telephony state.
        updateCallState(R.string.call_state_ringing, "initView");
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick() - view: " + view.getId());
        int id = view.getId();
        // With no listener set, the tap does nothing and both buttons stay enabled; otherwise both
        // buttons are disabled after either action, so a second tap cannot send another accept or
        // deny.
        if (id == R.id.iv_call_accept) {
            if (mActionListener != null) {
                mActionListener.onCallAccept(getUIType());
                iv_call_accept.setEnabled(false);
                iv_call_refuse.setEnabled(false);
            }
        } else if (id == R.id.iv_call_refuse) {
            if (mActionListener != null) {
                mActionListener.onCallDeny(getUIType());
                iv_call_accept.setEnabled(false);
                iv_call_refuse.setEnabled(false);
            }
        }
    }

    @Override
    public void onProcess(Intent intent) {
        Log.d(TAG, "onProcess");
    }

    @Override
    public void onReplace(boolean visible) {
        super.onReplace(visible);
        Log.v(TAG, "onReplace() - ENTER - visible: " + visible);
        if (visible) {
            // The status bar is recoloured each time this screen becomes visible, then the
            // contents are refreshed from the current call.
            DisplayUtil.setStatusBarWithColor(mBase.getActivity(), getResources().getColor(R.color.primaryColor));
            updateView("onReplace");
        }
        Log.v(TAG, "onReplace() - LEAVE - visible: " + visible);
    }

    @Override
    public void onUpdate(Intent intent) {
        updateView("onUpdate");
    }

    @Override
    public void setCall(Call call, String f) {
        super.setCall(call, f);
        // The call and its channel are dereferenced without a check, so call must be non-null with
        // a channel.
        Log.d(TAG, "setCall() - f: " + f + ", isGroup: " + call.getChannel().is1ToN());
        // Here the layout follows the channel's is1ToN flag, while updateView decides with the
        // channel wrapper's is1To1.
        if (call.getChannel().is1ToN()) {
            Utils.setVisibility(ll_1to1_call_area, View.GONE);
            Utils.setVisibility(ll_call_top_area, View.VISIBLE);
            Utils.setVisibility(ll_group_call_area, View.VISIBLE);
        } else {
            Utils.setVisibility(ll_1to1_call_area, View.VISIBLE);
            Utils.setVisibility(ll_call_top_area, View.GONE);
            Utils.setVisibility(ll_group_call_area, View.GONE);
        }

        // The list is sorted in place and then copied into an array, so the grid shows the in-call
        // order; a null list leaves the adapter's earlier data unchanged.
        List<MemberObject> cache = call.getChannelWrapper().getMemberList(false);
        call.getChannelWrapper().sortMembersInCall(cache);
        if (mMemberAdapter != null && cache != null) {
            mMemberAdapter.setData(cache.toArray(new MemberObject[0]));
            mMemberAdapter.notifyDataSetChanged();
        }
    }

    public void stopCall() {
        mCallStopped = true;
        updateCallState(R.string.call_state_closed, "stopCall");
    }

    /**
     * Writes the string for resId into the state label; f does not affect what is shown.
     */
    public void updateCallState(int resId, String f) {
        Utils.setText(tv_call_state, mContext.getString(resId));
    }

    public void update1To1Area(String f) {
        Log.d(TAG, "update1To1Area() - f: " + f);
        // Both the peer and its contact are dereferenced without null checks, so this needs a
        // resolved other member and a contact entry for it.
        MemberObject anotherMember = call.getChannelWrapper().getAnotherMember();
        ContactObject anotherContact = ContactsManager.getInstance(mContext).getUCUser(anotherMember);

        Log.d(TAG, "update1To1Area() - anotherMember: " + anotherMember.toDebug());
        Log.d(TAG, "update1To1Area() - anotherContact: " + anotherContact.toDebug());

        GlideUtil.loadProfileCircle(mContext, iv_profile_image, anotherContact, "update1To1Area");
        Utils.setText(tv_profile_name, anotherContact.getUserName());
    }

    public void update1ToNArea(String f) {
        Log.d(TAG, "update1ToNArea() - f: " + f);
        // Same refresh as in setCall; it runs on every updateView call for group calls, so the
        // grid tracks member changes.
        List<MemberObject> cache = call.getChannelWrapper().getMemberList(false);
        call.getChannelWrapper().sortMembersInCall(cache);
        if (mMemberAdapter != null && cache != null) {
            mMemberAdapter.setData(cache.toArray(new MemberObject[0]));
            mMemberAdapter.notifyDataSetChanged();
        }
    }
    public void updateTitleArea(String f) {
        Log.d(TAG, "updateTitleArea() - f: " + f);

        // The same label goes to both the group header and the 1:1 area, because only one of them
        // is visible at a time.
        Utils.setText(tv_call_kind, getCallKind(call.getRoomType()));
        Utils.setText(tv_1to1_call_kind, getCallKind(call.getRoomType()));

        // The state text is overwritten with a value derived from the call's telephony state,
        // replacing the ringing placeholder set in initView.
        Utils.setText(tv_call_state, getCallState("updateTitleArea"));

        List<MemberObject> cache = call.getChannelWrapper().getMemberList(true);
        int onlineCount = call.getChannelWrapper().getOnlineMemberCount();
        // Shows online count over list size; for example, 2 online members in a list of 5 gives
        // "2/5". The list comes from getMemberList(true), which is a different call from the
        // getMemberList(false) used for the grid.
        Utils.setText(tv_member_count, onlineCount + "/" + cache.size());

        MemberObject owner = call.getChannelWrapper().getOwner();
        ContactObject ownerContact = ContactsManager.getInstance(mContext).getUCUser(owner);

        Log.d(TAG, "updateTitleArea() - owner: " + owner.toDebug());
        Log.d(TAG, "updateTitleArea() - owner: " + ownerContact.toDebug());

        // The group title is the owner's contact name; owner and contact are dereferenced without
        // null checks.
        Utils.setText(tv_call_title, ownerContact.getUserName());
    }

    public void updateView(String f) {
        Log.d(TAG, "updateView() - mCall: " + call.toDisplay() +
                ", online: " + call.getChannelWrapper().getOnlineMemberCount() +
                ", stopped: " + mCallStopped);

        // The title strip is refreshed first for both layouts; the visibility toggles that follow
        // match those in setCall for each call type.
        updateTitleArea("updateView");
        if (call.getChannelWrapper().is1To1()) {
            Utils.setVisibility(ll_1to1_call_area, View.VISIBLE);
            Utils.setVisibility(ll_call_top_area, View.GONE);
            Utils.setVisibility(ll_group_call_area, View.GONE);
            update1To1Area("updateView");
        } else {
            Utils.setVisibility(ll_1to1_call_area, View.GONE);
            Utils.setVisibility(ll_call_top_area, View.VISIBLE);
            Utils.setVisibility(ll_group_call_area, View.VISIBLE);
            update1ToNArea("updateView");
        }
    }
}
