/*
 * Shows a bottom sheet listing the members of the call tied to one chat message. onCreateDialog
 * inflates the sheet, sizes it to the screen height, attaches an empty member list and calls
 * updateCallMember. That method, inside a Runnable given to Utils.runNew, turns the call members
 * for the message's extra sid into contacts through helper. notifyDataSetChanged then sorts them
 * and posts the swap onto the list's UI queue. helper and message are set only by the two-argument
 * constructor. Dragging the sheet to hidden dismisses the fragment, and the close icon defers to
 * the listener from setListenerClose.
 */
package com.ti2.zzaltok.ui.chatting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.SortUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataMemberObject;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactWrapper;
import com.ti2.zzaltok.common.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ChattingCallHistoryDialog extends BottomSheetDialogFragment {
    public static final String TAG = ChattingCallHistoryDialog.class.getSimpleName();

    private View view;
    private BottomSheetBehavior behavior;
    private Point point;

    private ImageView iv_close;
    private TextView tv_title;
    private TextView tv_unread_count;

    private RecyclerView rv_list;
    private MemberAdapter adapter;

    /**
     * Turns each call member's iuid into a contact, using getMember(iuid, true).
     */
    private CRoomHelper helper;

    /**
     * The call message: getExtraSid selects the call members to list, and getMessageId is what
     * checkCallMessage compares against.
     */
    private ChatDataObject message;

    private OnCloseModal mCloseListener;

    /**
     * The no-argument form is what the framework uses when it recreates the fragment, so helper
     * and message stay null and onCreate closes the sheet.
     */
    public ChattingCallHistoryDialog() {
    }

    public ChattingCallHistoryDialog(CRoomHelper helper, ChatDataObject message) {
        this.helper = helper;
        this.message = message;
    }

    /**
     * Sorts memberList in place and swaps it into the adapter. The swap and notify are posted to
     * rv_list so they run on the UI thread whichever thread called this.
     */
    private void notifyDataSetChanged(final List<ContactWrapper> memberList) {
        SortUtil.sortUnreadMember(getContext(), memberList);
        rv_list.post(new Runnable() {
            @Override
            public void run() {
                adapter.setData(memberList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns true only when both ids are present and equal, for example a null messageId gives
     * false. Callers can use this to tell whether this sheet already shows a given call message.
     */
    public boolean checkCallMessage(String messageId) {
        if (messageId != null && message != null) {
            return messageId.equals(message.getMessageId());
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the list has no call message to list the members of, so it closes.
        if (message == null) dismiss();
        // The style must be set before onCreateDialog runs so the dialog is built with this theme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog modal = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        view = View.inflate(getContext(), R.layout.popup_chatting_unread, null);
        modal.setContentView(view);

        // BottomSheetDialog wraps the content in its own container, and the behaviour belongs to
        // that parent, so the content view has to be set first.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);

        point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);

        // Make the sheet as tall as the screen
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // point.y is the display height in pixels, so on a 1920-pixel-tall screen the sheet is
        // 1920 pixels tall and can be dragged from its peek height up to full screen.
        layoutParams.height = point.y;

        view.setLayoutParams(layoutParams);

        // Only the hidden state acts, dismissing the fragment after the user drags the sheet away;
        // the other states are just logged.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override

            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.d(TAG, "onCreateDialog() - STATE_HIDDEN");
                        dismiss();
                        break;

                    case BottomSheetBehavior.STATE_EXPANDED:
                        Log.d(TAG, "onCreateDialog() - STATE_EXPANDED");
                        break;

                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.d(TAG, "onCreateDialog() - STATE_COLLAPSED");
                        break;
                }
            }

            @Override

            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_list = view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        // Starts with an empty list, so getItemCount is 0 until the member load finishes.
        adapter = new MemberAdapter(new ArrayList<>());
        rv_list.setAdapter(adapter);

        // Runs after the adapter and rv_list are assigned, because the posted update uses both.
        updateCallMember();

        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCloseListener.onCloseModal();
            }
        });

        tv_title = view.findViewById(R.id.tv_title);
        // The title is set from code, and the unread count view that this layout carries is hidden
        // because the sheet lists names only.
        Utils.setText(tv_title, "\ud1b5\ud654\uc774\ub825");

        tv_unread_count = view.findViewById(R.id.tv_unread_count);
        Utils.setVisibility(tv_unread_count, View.GONE);

        return modal;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Posting to the list's queue defers the collapse until the sheet's views are in place, so
        // the sheet opens at its peek height rather than fully expanded.
        rv_list.post(new Runnable() {
            @Override
            public void run() {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    /**
     * Shows one row per ContactWrapper. The list is replaced only through setData, followed by
     * notifyDataSetChanged on the UI thread.
     */
    public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberHolder> {

        private List<ContactWrapper> data;

        public MemberAdapter(List<ContactWrapper> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setData(List<ContactWrapper> data) {
            this.data = data;
        }

        @Override
        public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
            ContactWrapper item = data.get(position);

            // The text placeholder is hidden and the avatar is loaded into iv_profile from the
            // contact.
            Utils.setVisibility(holder.tv_profile, View.GONE);
            GlideUtil.loadProfileCircle(getContext(), holder.iv_profile, item.contact, "onBindViewHolder");

            String name = item.contact.getUserName(getContext());
            // Adds the localized "me" suffix to the row whose iuid equals the local id from
            // PTTSettings, so that row reads as the name followed by a space and the suffix.
            if (PTTSettings.getInstance(getContext()).getLocalId() == item.contact.getIuid()) {
                name += " " + getContext().getString(R.string.member_list_me);
            }
            Utils.setText(holder.tv_name, name);
        }

        @Override
        public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_unread_member, parent, false);
            return new MemberHolder(view);
        }

        public class MemberHolder extends RecyclerView.ViewHolder {
            public ImageView iv_profile;
            public TextView tv_profile;
            public TextView tv_name;
            public Button bt_unread;

            public MemberHolder(View view) {
                super(view);
                iv_profile = view.findViewById(R.id.iv_profile);
                tv_profile = view.findViewById(R.id.tv_profile);
                tv_name = view.findViewById(R.id.tv_name);
                bt_unread = view.findViewById(R.id.bt_unread);
                bt_unread.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // rebound.
                        final int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            Log.e(TAG, "onClick() - no position");
                        }
                    }
                });
            }
        }
    }

    /**
     * The close icon calls this listener without a null check, so it must be set before the sheet
     * is shown.
     */
    public void setListenerClose(OnCloseModal listener) {
        mCloseListener = listener;
    }

    public interface OnCloseModal {
        void onCloseModal();
    }

    /**
     * Builds a new list on each call, so calling it again refreshes the sheet, and an empty call
     * member list leaves the sheet empty.
     */
    public void updateCallMember() {
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                List<ChatDataMemberObject> callMembers = CRoomManager.getInstance().getCallMembers(message.getExtraSid());

                List<ContactWrapper> memberList = new ArrayList<>();
                for (ChatDataMemberObject c : callMembers) {
                    // Pairs each member's contact with that member's join time.
                    ContactWrapper member = new ContactWrapper(helper.getMember(c.getIuid(), true), c.getJoinTime());
                    memberList.add(member);
                }

                notifyDataSetChanged(memberList);
            }
        });
    }
}
