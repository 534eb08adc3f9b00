/*
 * Runs the chat screen's end-side drawer. It finds the drawer's controls, lists the room's members
 * and turns taps into either direct room changes or calls to a registered listener. The
 * constructor keeps the drawer locked closed and unlocks it only while it is open, so it can be
 * opened only through openDrawer or toggleDrawer. updateView reads the room and member list from
 * the activity's helper, sorts the members and hands them to MemberAdapter, whose rows report
 * profile taps and can send add-friend requests. Alarm and pin taps write through CRoomManager and
 * then ask the helper to renew the room; the other taps go to the listener with a CHAT_* code.
 */
package com.ti2.zzaltok.ui.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.SortUtil;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ChattingNavigationView implements View.OnClickListener
{
    //==============================================================================================
    // Constants
    private final String TAG                        = ChattingNavigationView.class.getSimpleName();

    // Related Navigation Actions
    public static final int CHAT_NAVI_INVITE        = 0;
    /**
     * These codes, together with CHAT_NAVI_INVITE, are passed as the type argument of
     * OnNaviBtnClickListener.onClick; each drawer control sends one code with a null profile,
     * while CHAT_SHOW_PROFILE comes with the tapped member.
     */
    public static final int CHAT_NAVI_EXIT          = 1;
    public static final int CHAT_NAVI_SETTING       = 2;
    public static final int CHAT_SHOW_PROFILE       = 3;
    public static final int CHAT_NAVI_TIME_MESSAGE  = 4;
    public static final int CHAT_NAVI_MODIFY_NAME   = 5;

    //==============================================================================================
    // Variables
    private View ll_navi_view;
    private View ll_invite_member;
    private TextView tv_member_count;
    private TextView tv_title;
    private RecyclerView rv_list;
    private ImageView iv_alarm;
    private ImageView iv_pin;
    private ImageView iv_setting;
    private ImageView iv_leave;

    //==============================================================================================
    // Objects
    private ChattingActivity mActivity;
    /**
     * Holds the same activity object as mActivity, kept as a plain Context for inflating, string
     * lookups and image loading.
     */
    private Context mContext;
    private DrawerLayout ll_drawer_layout;
    /**
     * Created once in initView and reused; updateView swaps in a new list and notifies it rather
     * than building a new adapter.
     */
    private MemberAdapter adapter;
    private OnNaviBtnClickListener mListener;

    //==============================================================================================
    // Listener
    public interface OnNaviBtnClickListener
    {
        /**
         * profile is the tapped member for CHAT_SHOW_PROFILE and null for every other code sent
         * from this class.
         */
        void onClick(int type, ContactObject profile);
    }

    //==============================================================================================
    // Constructors
    public ChattingNavigationView(ChattingActivity activity, DrawerLayout drawerLayout, View view, int roomType)
    {
        this.mActivity = activity;
        this.mContext = activity;
        this.ll_drawer_layout = drawerLayout;

        // While the lock mode is LOCKED_CLOSED an edge swipe cannot open the drawer, but
        // DrawerLayout's programmatic open still works.
        ll_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ll_drawer_layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener()
        {
            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);

                Log.d(TAG, "onDrawerClosed");
                // Locks again on close so the next swipe cannot reopen the drawer.
                ll_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);

                Log.d(TAG, "onDrawerOpened");
                // Unlocking while the drawer is open lets the user swipe or tap outside to close
                // it.
                ll_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        });

        this.ll_navi_view = view;
        // A clickable root takes touches on the panel's empty areas, so they do not fall through
        // to the chat content behind the drawer.
        ll_navi_view.setClickable(true);

        // Must run after ll_navi_view is set, because initView finds every child view through it.
        initView(roomType);
    }

    //==============================================================================================
    // Collections
    public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberHolder>
    {
        /**
         * Rows read this list by adapter position; setData replaces the reference and does not
         * copy the list.
         */
        private List<ContactObject> data;

        public class MemberHolder extends RecyclerView.ViewHolder
        {
            public ImageView iv_profile;
            public TextView tv_name;
            public ImageView iv_navi_add;
            public ImageView iv_navi_block;

            public MemberHolder(View itemView)
            {
                super(itemView);

                iv_profile = (ImageView) itemView.findViewById(R.id.iv_profile);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);

                iv_navi_add = itemView.findViewById(R.id.iv_navi_add);
                iv_navi_add.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // a layout is pending, so the tap is dropped instead of reading data at
                        // -1.
                        int position = getAdapterPosition();
                        if( position == RecyclerView.NO_POSITION )
                        {
                            Log.e(TAG, "onClick() - no position");
                            return;
                        }

                        ContactObject selectedUser = data.get(position);

                        // Sends a friend request for the row's iuid. The callback shows the reason
                        // text if isEOK fails, then a generic server-failure toast for any code
                        // other than 200. Only when both checks pass does it toast the name and
                        // ask the helper to renew the member list.
                        ContactsManager.getInstance(mActivity).addFriend(mActivity, selectedUser.getIuid(), null, new ProvisionManager.Listener()
                        {
                            @Override
                            public void onResponse(HttpResponse response)
                            {
                                if( response.isEOK() == false )
                                {
                                    PopupManager.getInstance(mActivity).showToast(PTTUtil.reason2String(response.getHttpReason()));
                                    return;
                                }

                                if( response.getCode() != 200 )
                                {
                                    PopupManager.getInstance(mActivity).showToast(R.string.loading_text_server_failed);
                                    return;
                                }

                                // The toast is the user name, a space, then the localized
                                // main_tab_recommend_friend_add string.
                                PopupManager.getInstance(mActivity).showToast(selectedUser.getUserName() + " " + mActivity.getResources().getString(R.string.main_tab_recommend_friend_add));
                                mActivity.getHelper().renewMemberList();
                            }
                        });
                    }
                });

                // The block icon has no click handler; onBindViewHolder only changes its
                // visibility.
                iv_navi_block = itemView.findViewById(R.id.iv_navi_block);

                // click
                Utils.setOnClickListener(itemView, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        int position = getAdapterPosition();
                        if( position == RecyclerView.NO_POSITION )
                        {
                            Log.e(TAG, "onClick() - no position");
                            return;
                        }

                        // A tap anywhere on the row except the add icon, which has its own
                        // listener, reports CHAT_SHOW_PROFILE with this member. The tap is ignored
                        // when no listener is set.
                        ContactObject profile = data.get(position);
                        if( mListener != null )
                        {
                            mListener.onClick(CHAT_SHOW_PROFILE, profile);
                        }
                    }
                });
            }
        }


        //==========================================================================================
        // Constructor
        public MemberAdapter(List<ContactObject> data)
        {
            this.data = data;
        }


        //==========================================================================================
        // Abstracts
        @Override
        public int getItemCount()
        {
            return data.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MemberHolder holder, int position)
        {
            ContactObject user = data.get(position);
            GlideUtil.loadProfileCircle(mContext, holder.iv_profile, user, TAG);

            String name = user.getUserName();
            // The local user's row is found by matching iuid against PTTSettings' local id, and
            // the member_list_me string is appended to that name.
            if( PTTSettings.getInstance(mContext).getLocalId() == user.getIuid() )
            {
                name += mContext.getString(R.string.member_list_me);
            }

            Utils.setText(holder.tv_name, name);

            // The checks run in order. A blocked member shows only the block icon, even if
            // unknown. An unknown member shows the add icon unless the room sid equals
            // Long.MAX_VALUE. Every other row hides both icons. Each branch sets both icons, so
            // recycled rows never keep icons from a previous member.
            if( user.isBlocked() == true )
            {
                Utils.setVisibility(holder.iv_navi_block, View.VISIBLE);
                Utils.setVisibility(holder.iv_navi_add, View.GONE);
            }
            else if( user.isUnknown() == true && mActivity.getHelper().getRoom().getSid() != Long.MAX_VALUE )
            {
                Utils.setVisibility(holder.iv_navi_block, View.GONE);
                Utils.setVisibility(holder.iv_navi_add, View.VISIBLE);
            }
            else
            {
                Utils.setVisibility(holder.iv_navi_block, View.GONE);
                Utils.setVisibility(holder.iv_navi_add, View.GONE);
            }
        }

        @Override
        public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so the row's layout params are built for the list.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_navi_member, parent, false);
            MemberHolder rcv = new MemberHolder(itemLayoutView);
            return rcv;
        }


        //==========================================================================================
        // Setters & Getters
        public void setData(List<ContactObject> data)
        {
            // Does not notify the adapter; the caller must call notifyDataSetChanged, as
            // updateView does.
            this.data = data;
        }
    }


    //==============================================================================================
    // Private Methods: User Interface
    private void initView(int roomType)
    {
        ll_invite_member = ll_navi_view.findViewById(R.id.ll_invite_member);
        tv_member_count = ll_navi_view.findViewById(R.id.tv_member_count);
        tv_title = ll_navi_view.findViewById(R.id.tv_title);
        rv_list = ll_navi_view.findViewById(R.id.rv_list);

        iv_alarm = ll_navi_view.findViewById(R.id.iv_alarm);
        iv_pin = ll_navi_view.findViewById(R.id.iv_pin);
        iv_setting = ll_navi_view.findViewById(R.id.iv_setting);
        iv_leave = ll_navi_view.findViewById(R.id.iv_leave);

        // roomType is read only here, at construction. A value of 44 hides the leave icon for the
        // drawer's whole lifetime, and updateView never shows it again.
        if( roomType == 44 )
        {
            Utils.setVisibility(iv_leave, View.GONE);
        }

        // All six controls share this object's onClick, which dispatches on the view id.
        Utils.setOnClickListener(ll_invite_member, this);
        Utils.setOnClickListener(iv_alarm, this);
        Utils.setOnClickListener(iv_pin, this);
        Utils.setOnClickListener(iv_setting, this);
        Utils.setOnClickListener(iv_leave, this);
        Utils.setOnClickListener(tv_title, this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);

        // Starts with an empty list, so the list can lay out and getItemCount works before the
        // first updateView.
        adapter = new MemberAdapter(new ArrayList<>());
        rv_list.setAdapter(adapter);
        rv_list.setNestedScrollingEnabled(false);
    }


    //==============================================================================================
    // Public Methods: Drawer
    public void openDrawer(String from)
    {
        Log.d(TAG, "openDrawer() - f: " + from);
        // END is the right side in left-to-right layouts and the left side in right-to-left ones;
        // the same gravity is used in every drawer call here.
        ll_drawer_layout.openDrawer(GravityCompat.END);
    }

    public void closeDrawer(String from)
    {
        Log.d(TAG, "closeDrawer() - f: " + from);
        ll_drawer_layout.closeDrawer(GravityCompat.END);
    }

    public void toggleDrawer(String from)
    {
        Log.d(TAG, "toggleDrawer() - f: " + from);
        // Example: if the drawer is closed, isDrawerOpen is false, so the drawer is opened and the
        // onDrawerOpened callback then unlocks it.
        if( isDrawerOpen() == false )
        {
            openDrawer("toggleDrawer");
        }
        else
        {
            closeDrawer("toggleDrawer");
        }
    }

    public boolean isDrawerOpen()
    {
        return ll_drawer_layout.isDrawerOpen(GravityCompat.END);
    }


    //==============================================================================================
    // Public Methods: On Click Event Listener
    @Override
    public void onClick(View v)
    {
        Log.d(TAG, "onClick() - v: " + v);

        // The room is fetched before the switch, but only the alarm and pin cases use it.
        ChatRoomObject room = mActivity.getHelper().getRoom();

        switch( v.getId() )
        {
            case R.id.ll_invite_member:     // 사용자 초대
            {
                if( mListener != null )
                {
                    mListener.onClick(CHAT_NAVI_INVITE, null);
                }

                break;
            }

            case R.id.iv_alarm:             // 알림 설정
            {
                // An alarm value of 0 is written as 1, and any non-zero value is written as 0.
                // updateView shows the icon as selected when the value is non-zero.
                if( room.getAlarmValue() == 0 )
                {
                    CRoomManager.getInstance().updateNewMsgAlarmValue(room.getSid(), 1, "iv_alarm");
                }
                else
                {
                    CRoomManager.getInstance().updateNewMsgAlarmValue(room.getSid(), 0, "iv_alarm");
                }

                // The value is written through CRoomManager, so the helper's room object is
                // renewed afterwards to pick up the new value.
                mActivity.getHelper().renewRoom("onClick/iv_alarm", false);

                break;
            }

            case R.id.iv_pin:               // 상단 고정
            {
                // Pinning stores the current time in milliseconds, and unpinning stores 0. Any
                // non-zero value counts as pinned, both here and in updateView.
                if( room.getPin() == 0L )
                {
                    CRoomManager.getInstance().updatePinValue(room.getSid(), System.currentTimeMillis(), "iv_pin");
                }
                else
                {
                    CRoomManager.getInstance().updatePinValue(room.getSid(), 0L, "iv_pin");
                }

                mActivity.getHelper().renewRoom("onClick/iv_pin", false);

                break;
            }

            case R.id.iv_setting:           // 채팅방 설정
            {
                if( mListener != null )
                {
                    mListener.onClick(CHAT_NAVI_SETTING, null);
                }

                break;
            }

            case R.id.iv_leave:             // 채팅방 나가기
            {
                if( mListener != null )
                {
                    mListener.onClick(CHAT_NAVI_EXIT, null);
                }

                break;
            }

            case R.id.tv_title:             // 채팅방 이름 설정
            {
                if( mListener != null )
                {
                    mListener.onClick(CHAT_NAVI_MODIFY_NAME, null);
                }

                break;
            }
        }
    }


    //==============================================================================================
    // Public  Methods: User Interface
    public void updateView(String from)
    {
        Log.d(TAG, "updateView() - f: " + from);

        // Room and members are read again from the helper on each call. The sort result is not
        // assigned, so the member list object itself is reordered. That same list is then given to
        // the adapter by reference, and its size is the member count shown.
        ChatRoomObject room = mActivity.getHelper().getRoom();

        // 멤버 리스트
        List<ContactObject> members = mActivity.getHelper().getMemberList();

        // 사용자 이름 순서로 재정렬
        SortUtil.sortChatMemberByName(mContext, members);

        // 제목
        Utils.setText(tv_title, room.getTitle());

        // 멤버 개수
        Utils.setText(tv_member_count, "" + members.size());

        // 멤버 리스트
        adapter.setData(members);
        // Needed because setData does not notify; without it the rows would keep drawing the
        // previous list.
        adapter.notifyDataSetChanged();

        // 알림 설정 유무
        Utils.setSelected(iv_alarm, room.getAlarmValue() != 0);

        // 상단 고정 유무
        Utils.setSelected(iv_pin, room.getPin() != 0L);

        // 사용자 초대 표시 유무
        if( room.isTypeServiceNotice() || room.isMySelf() == true )
        {
            // The invite row is hidden when the room is a service-notice room or when isMySelf is
            // true, and shown for every other room.
            Utils.setVisibility(ll_invite_member, View.GONE);
        }
        else
        {
            Utils.setVisibility(ll_invite_member, View.VISIBLE);
        }
    }


    //==============================================================================================
    // Setters & Getters
    public void setListener(OnNaviBtnClickListener mListener)
    {
        // Until a listener is set, every tap that forwards a CHAT_* code is dropped, because each
        // call site checks mListener for null.
        this.mListener = mListener;
    }
}
