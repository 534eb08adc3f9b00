/*
 * Shows, as a bottom sheet, the members of a chat room who have not read one message, and lets the
 * user open a member's profile from that list. The message comes in through the two-argument
 * constructor. onCreateDialog builds the sheet and its RecyclerView, then updateUnreadMember
 * fetches the members on a new thread, and notifyDataSetChanged sorts them and posts the adapter
 * swap and count label to the UI thread. The fetch runs once when the dialog is built and again on
 * each onStart. Row taps go through the inner MemberAdapter and its holders, which read the
 * dialog's mActivity and mListener, while the close icon calls the listener given to
 * setListenerClose.
 */
package com.ti2.zzaltok.ui.chatting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.SortUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ContactWrapper;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class ChattingUnreadDialog extends BottomSheetDialogFragment
{
    public static final String TAG = ChattingUnreadDialog.class.getSimpleName();

    /**
     * Inflated sheet content; after setContentView its parent is the bottom-sheet container that
     * the behavior is taken from.
     */
    private View view;
    /**
     * Activity that profile screens are launched from; only the two-argument constructor sets it,
     * so an instance made with the empty constructor leaves it null.
     */
    private Activity mActivity;
    /**
     * Receives unread-button taps. It is set from the host context in onAttach when the host
     * implements Listener, can be replaced by setListener, and is cleared in onDestroy.
     */
    private Listener mListener;
    private OnCloseModal mCloseListener;

    private TextView tv_title;
    private TextView tv_unread_count;

    private RecyclerView rv_list;
    private MemberAdapter adapter;
    private ImageView iv_close;

    /**
     * The message whose unread members are listed; it is the room-manager query's argument and is
     * handed back with each Listener callback.
     */
    private ChatDataObject unreadMessage;

    private BottomSheetBehavior behavior;
    /**
     * Display size in pixels, used only to work out the sheet's height.
     */
    private Point point;

    private void notifyDataSetChanged(final List<ContactWrapper> list)
    {
        // Sorting runs on the calling worker thread, before the list is posted to the adapter.
        SortUtil.sortUnreadMember(getContext(), list);
        // Each member is logged only when the adapter exists and the list is non-empty; the
        // logging does not change what is shown.
        if(adapter != null)
        {
            if (list != null && list.size() != 0)
            {
                for (ContactWrapper contactWrapper : list)
                {
                    Log.e(TAG, "myList - " + contactWrapper.toString());
                }
            }
        }
        // The adapter's data swap, its refresh and the count label are posted to the list's UI
        // thread because this method is reached from the worker thread in updateUnreadMember.
        rv_list.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null)
                {
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
                Utils.setVisibility(tv_unread_count, View.VISIBLE);
                // The label shows how many members have not read the message: a list of 3 sets
                // "3", and an empty list sets "0".
                Utils.setText(tv_unread_count, list.size() + "");
            }
        });
    }

    /**
     * Tells a caller whether this dialog lists the message with id s; a null id, or a dialog
     * holding no message, gives false.
     */
    public boolean checkUnreadMessage(String s)
    {
        if(s != null && unreadMessage != null)
        {
            return s.equals(unreadMessage.getMessageId());
        }
        else
        {
            return false;
        }
    }

    /**
     * No-argument constructor for recreation by the framework; it leaves the message and the
     * activity unset.
     */
    public ChattingUnreadDialog()
    {
    }

    /**
     * Builds the dialog for one message; activity is kept for starting profile screens from row
     * taps.
     */
    public ChattingUnreadDialog(ChatDataObject chatData, Activity activity)
    {
        mActivity = activity;
        unreadMessage = chatData;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        Log.d(TAG, "onAttach()");
        // If the host does not implement Listener, the cast throws, the exception is printed, and
        // mListener keeps its earlier value, so a listener given through setListener stays in
        // place.
        try
        {
            mListener = (Listener) context;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has no message to list the members of, so it closes.
        if (unreadMessage == null) dismiss();
        // The style has to be set here, before the framework calls onCreateDialog, for the sheet
        // to use that theme.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateDialog()");
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Inflated with no parent; the sheet container becomes its parent only through the
        // setContentView call below.
        view = View.inflate(getContext(), R.layout.popup_chatting_unread, null);
        tv_title = view.findViewById(R.id.tv_title);
        tv_unread_count = view.findViewById(R.id.tv_unread_count);

        Utils.setText(tv_title, getString(R.string.chatting_popup_unread_title));

        dialog.setContentView(view);

        // The behavior belongs to the container that wraps the content, which is why this has to
        // follow setContentView.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);

        point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Makes the sheet almost full height: display height less 24 dp. For example, on a 1920 px
        // tall display where 24 dp is 72 px, the sheet is 1848 px high.
        params.height = point.y - DisplayUtil.convertDipToPixel(getContext(), 24);
        view.setLayoutParams(params);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                // Only hiding has an effect: a swipe that hides the sheet dismisses the fragment,
                // so it is not left attached with an invisible sheet, while the other states are
                // only logged.
                switch (newState)
                {
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        Log.d(TAG, "onStateChanged() - STATE_HIDDEN");
                        dismiss();
                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        Log.d(TAG, "onStateChanged() - STATE_EXPANDED");
                        break;
                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        Log.d(TAG, "onStateChanged() - STATE_COLLAPSED");
                        break;
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        rv_list = view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);

        // The adapter starts empty; the rows arrive later from the background query.
        adapter = new MemberAdapter(new ArrayList<ContactWrapper>());
        adapter.setHasStableIds(true);
        rv_list.setAdapter(adapter);

        // First fetch. onStart repeats it, so opening the dialog queries the room manager twice.
        updateUnreadMember();

        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is left to the listener from setListenerClose; the dialog does not
                // dismiss itself here.
                mCloseListener.onCloseModal();
            }
        });

        return dialog;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        mListener = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.d(TAG, "onStart()");
        // Refreshes the list each time the dialog becomes visible again.
        updateUnreadMember();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    public void setListener(Listener listener)
    {
        mListener = listener;
    }

    public void setListenerClose(OnCloseModal listenerClose)
    {
        mCloseListener = listenerClose;
    }

    /**
     * Callback for a row's unread button, giving the tapped member and this dialog's message.
     */
    public interface Listener
    {
        void onUnreadSelected(ContactObject contact, ChatDataObject unreadMessage);
    }

    public interface OnCloseModal
    {
        void onCloseModal();
    }

    // 안 읽은 멤버를 새 스레드에서 조회한 뒤 목록에 반영한다
    public void updateUnreadMember()
    {
        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                // The first argument is passed as true; a null result leaves the current list as
                // it is.
                List<ContactWrapper> contactList = CRoomManager.getInstance().getUnreadMember(true, unreadMessage, TAG);
                if (contactList != null)
                {
                    notifyDataSetChanged(contactList);
                }
            }
        });
    }

    public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberHolder>
    {
        /**
         * Replaced whole by setData from the runnable posted to the UI thread; the positions from
         * getAdapterPosition index straight into it.
         */
        private List<ContactWrapper> data;

        public MemberAdapter(List<ContactWrapper> contacts)
        {
            this.data = contacts;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type gives each row its own type, so RecyclerView
            // reuses a holder only for the same position.
            return position;
        }

        public void setData(List<ContactWrapper> data)
        {
            this.data = data;
        }

        @Override
        public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_unread_member, parent, false);
            return new MemberHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
            ContactWrapper contactWrapper = data.get(position);

            // The text avatar is hidden and the image cleared before the load, so a reused holder
            // does not show the previous member's picture while Glide loads.
            Utils.setVisibility(holder.tv_profile, View.GONE);
            holder.iv_profile.setImageDrawable(null);
            GlideUtil.loadProfileCircle(getContext(), holder.iv_profile, contactWrapper.contact, "onBindViewHolder");

            String name = contactWrapper.contact.getUserName();

            // 나인 경우 (Me)
            if(PTTSettings.getInstance(getContext()).getLocalId() == contactWrapper.contact.getIuid())
            {
                // The local user's own row gets the localized "me" marker after a space.
                name += " " + getContext().getString(R.string.member_list_me);
            }

            Utils.setText(holder.tv_name, name);
            // The unread button is hidden on every row at bind time.
            Utils.setVisibility(holder.bt_unread, View.GONE);
        }

        public class MemberHolder extends RecyclerView.ViewHolder
        {
            public RelativeLayout rl_parent;
            public ImageView iv_profile;
            public TextView tv_profile;
            public TextView tv_name;
            public Button bt_unread;

            public MemberHolder(@NonNull View itemView)
            {
                super(itemView);

                rl_parent = itemView.findViewById(R.id.rl_parent);

                iv_profile = itemView.findViewById(R.id.iv_profile);
                tv_profile = itemView.findViewById(R.id.tv_profile);
                tv_name = itemView.findViewById(R.id.tv_name);
                bt_unread = itemView.findViewById(R.id.bt_unread);

                bt_unread.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // NO_POSITION occurs when the holder has no current adapter position, as
                        // during a data change; the tap is then ignored.
                        final int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                        {
                            Log.e(TAG, "onClick() - no position");
                            return;
                        }
                        final ContactWrapper user = MemberAdapter.this.data.get(position);

                        if (mListener != null)
                        {
                            mListener.onUnreadSelected(user.contact, unreadMessage);
                        }
                    }
                });

                rl_parent.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        final int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                        {
                            Log.e(TAG, "onClick() - no position");
                            return;
                        }
                        final ContactWrapper item = MemberAdapter.this.data.get(position);
                        if (item != null && item.contact != null)
                        {
                            // Opens the profile in a mode chosen by the contact: the local user
                            // gets MY_PROFILE without a result, a blocked contact BLOCK, an
                            // unknown one SOMEONE_ELSE, and any other MY_FRIEND, the last three
                            // started for a result.
                            if (item.contact.getIuid() == PTTSettings.getInstance(mActivity).getLocalId())
                            {
                                PTTIntent.startProfileActivity(mActivity, item.contact, FriendProfileActivity.MY_PROFILE);
                            }
                            else
                            {
                                if (item.contact.isBlocked())
                                {
                                    PTTIntent.startProfileActivityForResult(mActivity, item.contact, FriendProfileActivity.BLOCK);
                                }
                                else if (item.contact.isUnknown())
                                {
                                    PTTIntent.startProfileActivityForResult(mActivity, item.contact, FriendProfileActivity.SOMEONE_ELSE);
                                }
                                else
                                {
                                    PTTIntent.startProfileActivityForResult(mActivity, item.contact, FriendProfileActivity.MY_FRIEND);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
