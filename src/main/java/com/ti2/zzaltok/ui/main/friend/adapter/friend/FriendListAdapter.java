/*
 * A RecyclerView adapter for a friend list made of mixed rows, such as section headers, contacts,
 * birthday, recommendation, invite and search rows. Each Item carries an int type; getItemViewType
 * reports it, onCreateViewHolder turns it into a layout plus holder class, and onBindViewHolder
 * hands the Item to that holder. Holders get the adapter itself as a FriendListAdapterProxy, so
 * they can read the list, search text and context and open this class's popups. The two popup
 * methods build a dialog in the shared profileDialog field and send hide, block, delete or restore
 * requests through ProvisionManager, mirroring each success into ContactsManager.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.BirthdayContentsViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.BirthdayFriendsViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.InviteFriendsViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.ManageFriendsViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.NewFriendHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.NormalViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.RecommendContentsViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.RecommendFirendsViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.SearchViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.SectionNoArrowViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.SectionNoDividerViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.SectionViewHolder;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.holder.TodayBirthdayFriendsViewHolder;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FriendListAdapterProxy {
    /**
     * Log tag shared by every log call in this adapter, including those inside the popup click
     * handlers.
     */
    public final String TAG = FriendListAdapter.class.getSimpleName();
    /**
     * Row type codes stored in Item.type and read back by getItemViewType; onCreateViewHolder
     * matches them one by one, and any value not listed here is drawn as a normal friend row.
     */
    public static final int VIEW_NORMAL = 1;
    public static final int VIEW_SECTION = 2;
    public static final int VIEW_TODAY_BIRTHDAY_FRIEND = 3;
    public static final int VIEW_BIRTHDAY_CONTENTS = 4;
    public static final int VIEW_NEW_FRIEND = 5;
    public static final int VIEW_RECOMMEND_CONTENTS = 6;
    public static final int VIEW_INVITE_FRIEND = 7;
    public static final int VIEW_SECTION_NO_ARROW = 9;
    public static final int VIEW_SECTION_EMPTY_BAR = 10;
    public static final int VIEW_MANAGE_FRIEND = 11;
    public static final int VIEW_BIRTHDAY_FRIEND = 12;
    public static final int VIEW_RECOMMEND_FRIEND = 13;
    public static final int VIEW_SEARCH_FRIEND = 14;

    /**
     * Both fields point at the same Activity when one of the argument constructors is used;
     * mActivity is passed where an Activity is required (dialogs, calls, loading), mContext where
     * any Context will do.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Passed only to the UI refresh broadcast sent after deleting a friend whose join date is 1;
     * it stays 0 unless the three-argument constructor supplied it.
     */
    private int myCurrentIndex = 0;

    private List<Item> data;
    /**
     * Search text exposed to holders through getSearchData; null unless set by the search
     * constructor or setDataForSearch.
     */
    private String search;
    /**
     * Only stored here and returned by getOnRecommendFriend; the adapter never calls it itself, so
     * holders that fetch it decide when it fires.
     */
    private onRecommendFriend mOnRecommendFriendListener;
    /**
     * Holds the dialog most recently built by either popup method; each new popup replaces it, and
     * every button handler dismisses whatever dialog this field holds when clicked.
     */
    private Dialog profileDialog;

    @Override
    public FriendListAdapter getAdapter() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Leaves activity, context and data null; getItemCount then reports 0 until setData supplies a
     * list, and the popup methods need a context before they can be used.
     */
    public FriendListAdapter() {
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here once the
     * RecyclerView is notified.
     */
    public FriendListAdapter(Activity activity, List<Item> data, int myCurrentIndex) {
        mContext = mActivity = activity;
        this.data = data;
        this.myCurrentIndex = myCurrentIndex;
    }

    /**
     * Sets search to null explicitly, so getSearchData returns null for lists built this way.
     */
    public FriendListAdapter(Activity activity, List<Item> data) {
        mContext = mActivity = activity;
        this.data = data;
        search = null;
    }

    /**
     * Used for search results; holders can read the query back through getSearchData.
     */
    public FriendListAdapter(Activity activity, List<Item> data, String search) {
        mContext = mActivity = activity;
        this.data = data;
        this.search = search;
    }

    @Override
    public List<Item> getListData() {
        return data;
    }

    @Override
    public String getSearchData() {
        return search;
    }

    @Override
    public onRecommendFriend getOnRecommendFriend() {
        return mOnRecommendFriendListener;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Binding is chosen by the holder's runtime class, which onCreateViewHolder already picked
     * from the item's type; a holder matching none of the branches is left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // data must be non-null here; RecyclerView asks only for positions below getItemCount,
        // which is 0 when data is null.
        Item item = data.get(position);
        Log.d(TAG, "onBindViewHolder = " + data.get(position).toString());
        if (holder instanceof SectionViewHolder) {
            ((SectionViewHolder) holder).setBindData(item);
        } else if (holder instanceof SectionNoDividerViewHolder) {
            ((SectionNoDividerViewHolder) holder).setBindData(item);
        } else if (holder instanceof SectionNoArrowViewHolder) {
            ((SectionNoArrowViewHolder) holder).setBindData(item);
        } else if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).setBindData(item);
        } else if (holder instanceof SearchViewHolder) {
            ((SearchViewHolder) holder).setBindData(item);
        } else if (holder instanceof RecommendContentsViewHolder) {
            ((RecommendContentsViewHolder) holder).setBindData(item);
        } else if (holder instanceof TodayBirthdayFriendsViewHolder) {
            ((TodayBirthdayFriendsViewHolder) holder).setBindData(item);
        } else if (holder instanceof BirthdayContentsViewHolder) {
            ((BirthdayContentsViewHolder) holder).setBindData(item);
        } else if (holder instanceof InviteFriendsViewHolder) {
            ((InviteFriendsViewHolder) holder).setBindData(item);
        } else if (holder instanceof NewFriendHolder) {
            ((NewFriendHolder) holder).setBindData(item);
        } else if (holder instanceof ManageFriendsViewHolder) {
            ((ManageFriendsViewHolder) holder).setBindData(item);
        } else if (holder instanceof BirthdayFriendsViewHolder) {
            ((BirthdayFriendsViewHolder) holder).setBindData(item);
        } else if (holder instanceof RecommendFirendsViewHolder) {
            ((RecommendFirendsViewHolder) holder).setBindData(item);
        }
    }

    @Override
    public int getItemCount() {
        return (data != null) ? data.size() : 0;
    }

    /**
     * Inflates one layout per row type without attaching it to parent, so RecyclerView adds it
     * itself. Several types share list_item_my_friend_new and two share list_item_my_group; they
     * differ only in the holder class that binds them. Every holder receives this adapter as its
     * proxy.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder");
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_SECTION) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_person_list, parent, false);
            holder = new SectionViewHolder(itemView, this);
        } else if (viewType == VIEW_SECTION_EMPTY_BAR) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_person_list_no_divider, parent, false);
            holder = new SectionNoDividerViewHolder(itemView, this);
        } else if (viewType == VIEW_SECTION_NO_ARROW) {
            // The no-arrow section uses the same no-divider layout as VIEW_SECTION_EMPTY_BAR; only
            // its holder differs.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_person_list_no_divider, parent, false);
            holder = new SectionNoArrowViewHolder(itemView, this);
        } else if (viewType == VIEW_NORMAL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_friend_new, parent, false);
            holder = new NormalViewHolder(itemView, this);
        } else if (viewType == VIEW_RECOMMEND_CONTENTS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_group, parent, false);
            holder = new RecommendContentsViewHolder(itemView, this);
        } else if (viewType == VIEW_TODAY_BIRTHDAY_FRIEND) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_friend_new, parent, false);
            holder = new TodayBirthdayFriendsViewHolder(itemView, this);
        } else if (viewType == VIEW_BIRTHDAY_CONTENTS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_friend_new, parent, false);
            holder = new BirthdayContentsViewHolder(itemView, this);
        }  else if (viewType == VIEW_INVITE_FRIEND) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_group, parent, false);
            holder = new InviteFriendsViewHolder(itemView, this);
        } else if (viewType == VIEW_NEW_FRIEND) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_friend_new, parent, false);
            holder = new NewFriendHolder(itemView, this);
        } else if (viewType == VIEW_MANAGE_FRIEND) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_friend_new, parent, false);
            holder = new ManageFriendsViewHolder(itemView, this);

        } else if (viewType == VIEW_BIRTHDAY_FRIEND) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_friend_new, parent, false);
            holder = new BirthdayFriendsViewHolder(itemView, this);
        } else if (viewType == VIEW_RECOMMEND_FRIEND) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_friend_new, parent, false);
            holder = new RecommendFirendsViewHolder(itemView, this);
        } else if (viewType == VIEW_SEARCH_FRIEND) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_friend_new, parent, false);
            holder = new SearchViewHolder(itemView, this);
        } else {
            // Fallback for any unknown type code, for example 8, which none of the branches above
            // match: it is drawn as a normal friend row.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_friend_new, parent, false);
            holder = new NormalViewHolder(itemView, this);
        }
        return holder;
    }

    /**
     * Returns the Item's own type code unchanged, so a code that onCreateViewHolder does not match
     * lands in its fallback branch.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    /**
     * Replaces the list reference and logs each entry; it does not notify RecyclerView, so callers
     * must call a notify method afterwards for the change to show.
     */
    public void setData(List<Item> data) {
        this.data = data;
        if (data != null) {
            Log.d(TAG, "setData/size - " + data.size());

            for (Item one : data) {
                Log.d(TAG, "input - " + one.toString());
            }
        }
    }

    /**
     * Swaps list and query together so holders never see the new query with old rows; like
     * setData, it leaves notifying to the caller.
     */
    public void setDataForSearch(List<Item> data, String search) {
        this.data = data;
        this.search = search;
    }

    public void setOnRecommendFriendListener(onRecommendFriend listener) {
        mOnRecommendFriendListener = listener;
    }

    /**
     * One row of the list: type selects the holder, sectionDetail fills header rows and myFriend
     * fills contact rows; unused fields stay null.
     */
    public static class Item {
        public int type;
        public String sectionDetail;
        public ContactObject myFriend;
        /**
         * A nested list stored on the item; within this adapter it is read only by its getter and
         * by toString.
         */
        public List<Item> invisibleChildren;

        public Item() {
        }

        /**
         * Used for header-style rows whose content is just text.
         */
        public Item(int type, String sectionDetail) {
            this.type = type;
            this.sectionDetail = sectionDetail;
        }

        /**
         * Used for rows that show one contact; sectionDetail stays null.
         */
        public Item(int type, ContactObject myFriend) {
            this.type = type;
            this.myFriend = myFriend;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSectionDetail() {
            return sectionDetail;
        }

        public void setSectionDetail(String sectionDetail) {
            this.sectionDetail = sectionDetail;
        }

        public ContactObject getMyFriend() {
            return myFriend;
        }

        public void setMyFriend(ContactObject myFriend) {
            this.myFriend = myFriend;
        }

        public List<Item> getInvisibleChildren() {
            return invisibleChildren;
        }

        public void setInvisibleChildren(List<Item> invisibleChildren) {
            this.invisibleChildren = invisibleChildren;
        }

        /**
         * Prints every field, including the whole invisibleChildren list, so logging an item with
         * many children produces a long line.
         */
        @Override
        public String toString() {
            return "Item{" +
                    "type=" + type +
                    ", sectionDetail='" + sectionDetail + '\'' +
                    ", myFriend=" + myFriend +
                    ", invisibleChildren=" + invisibleChildren +
                    '}';
        }
    }

    //--------------------
    // Friends List - long click menu
    @Override
    public void longClickPopupWindow(final ContactObject contact) {
        // Builds a fresh full-width dialog from long_click_popup_window_layout with six entries:
        // hide, talk, voice call, video call, block and delete, each wired below. The contact
        // object captured here is the one every handler later changes through setStatus.
        Log.d(TAG, "longClickPopupWindow/contact - " + contact.toString());
        profileDialog = new Dialog(mContext);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.long_click_popup_window_layout);
        profileDialog.setCanceledOnTouchOutside(true);
        profileDialog.setCancelable(true);
        // Params are copied from the window's current attributes and applied only after show(),
        // giving a full-width, content-height dialog.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(profileDialog.getWindow().getAttributes());
        params.width =  WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Transparent window background, so only the inflated layout's own background is drawn.
        profileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView textMainMenu = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_name);
        textMainMenu.setText(contact.getUserName());

        TextView textHide = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_hide);

        // Hide runs at once with no confirmation: the dialog closes first, then the request is
        // sent and the result handled in the callback.
        textHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "tv_long_click_target_hide - onClick");
                profileDialog.dismiss();
                ProvisionManager.getInstance(mContext).modifyFriend(ProvisionManager.TYPE_HIDE, contact.getIuid(), contact.getName(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {

                        Log.d(TAG, "modifyFriend/response - " + response.getCode());

                        // A response that is not EOK stops here with a toast, before the status
                        // code is examined.
                        if (!response.isEOK()) {
                            Toast.makeText(mContext, "error!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // After an EOK response the code decides the outcome: 200 marks the
                        // contact hidden both on the object and in ContactsManager, 204 shows the
                        // server-failed toast, and any other code shows a generic error and is
                        // logged.
                        switch (response.getCode()) {

                            case 200:
                                contact.setStatus(ProvisionManager.TYPE_HIDE);
                                ContactsManager.getInstance(mContext).updateFriendStatus(contact.getIuid(), ProvisionManager.TYPE_HIDE, "tv_long_click_target_hide/onClick");
                                break;
                            case 204:
                                PopupManager.getInstance(mActivity).showToast(R.string.loading_text_server_failed);
                                break;
                            default:
                                PopupManager.getInstance(mContext).showToast("error!!");
                                Log.e(TAG, "Error! - " + response.getCode());
                                break;
                        }
                    }
                });
            }
        });

        TextView textTalk = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_talk);
        textTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading indicator is keyed by "ll_profile_write"; the completion listener
                // hides it with the same key.
                PopupManager.getInstance(mContext).showLoading(mActivity, false, "ll_profile_write");
                CRoomManager.OnCompleteListener listener = new CRoomManager.OnCompleteListener() {
                    @Override
                    public void onComplete(ChatRoomObject object) {
                        // Loading is hidden before the null check, so it closes even when no room
                        // comes back; a null room simply opens nothing.
                        PopupManager.getInstance(mContext).hideLoading("ll_profile_write");
                        if (object != null) {
                            PTTIntent.startRoomActivity(mContext, object.getSid(), true, "ll_profile_write");
                        }
                    }
                };
                // talking to oneself opens the personal room
                if (contact.getIuid() == PTTSettings.getInstance(mContext).getLocalId()) {
                    CRoomManager.getInstance().makeMySelfRoom(listener, TAG + "/ll_profile_write");
                } else {
                    CRoomManager.getInstance().make1To1Room(contact, listener, TAG + "/ll_profile_write");
                }
                profileDialog.dismiss();
            }
        });

        TextView textVoice = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_voice_call);
        textVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Voice call; the contact and the code 11 are handed to CallManager with the
                // activity it needs.
                CallManager.getInstance(mContext).makeCall(mActivity, 11, contact, TAG + "/tv_long_click_target_voice_call");
                profileDialog.dismiss();
            }
        });

        TextView textVideo = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_video_call);
        textVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Video call; identical to the voice entry apart from the code 21.
                CallManager.getInstance(mContext).makeCall(mActivity, 21, contact, TAG + "/tv_long_click_target_voice_call");
                profileDialog.dismiss();
            }
        });

        TextView textBlock = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_block);
        textBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "tv_long_click_target_block - onClick");
                profileDialog.dismiss();
                // Block asks first: the message joins the user name with two string resources, and
                // only the positive button sends the TYPE_BLOCK request.
                PopupManager.getInstance(mContext).showDialog(mActivity, null,
                        contact.getUserName() + mContext.getResources().getString(R.string.long_tab_block_friend_ask)
                                + " " + contact.getUserName() + mContext.getResources().getString(R.string.long_tab_block_friend_ask_detail),
                        mContext.getResources().getString(R.string.cancel),
                        mContext.getResources().getString(R.string.activity_profile_long_click_target_block), false,
                        new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        // Same response handling as hide, but a 200 marks the contact as blocked.
                        ProvisionManager.getInstance(mContext).modifyFriend(ProvisionManager.TYPE_BLOCK, contact.getIuid(), contact.getName(), new ProvisionManager.Listener() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                Log.d(TAG, "modifyFriend/response - " + response.getCode());

                                if (!response.isEOK()) {
                                    Toast.makeText(mContext, "error!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                switch (response.getCode()) {

                                    case 200:
                                        contact.setStatus(ProvisionManager.TYPE_BLOCK);
                                        ContactsManager.getInstance(mContext).updateFriendStatus(contact.getIuid(), ProvisionManager.TYPE_BLOCK, "tv_long_click_target_block/onClick");
                                        break;
                                    case 204:
                                        PopupManager.getInstance(mActivity).showToast(R.string.loading_text_server_failed);
                                        break;
                                    default:
                                        PopupManager.getInstance(mContext).showToast("error!!");
                                        Log.e(TAG, "Error! - " + response.getCode());
                                        break;
                                }
                            }
                        });
                    }

                    // Choosing cancel sends nothing and leaves the contact unchanged.
                    @Override
                    public void onNagativeClick() {
                    }
                });
            }
        });

        TextView textDelete = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_delete);
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "tv_long_click_target_delete - onClick");
                profileDialog.dismiss();
                // Delete also asks first; the prompt is the user name followed by the delete
                // question string.
                PopupManager.getInstance(mContext).showDialog(mActivity, null,
                        contact.getUserName() + mContext.getResources().getString(R.string.long_tab_delete_friend_ask),
                        mContext.getResources().getString(R.string.cancel),
                        mContext.getResources().getString(R.string.activity_profile_long_click_target_delete), false,
                        new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onPositiveClick() {
                        // Only the positive button sends the TYPE_DELETE request.
                        ProvisionManager.getInstance(mContext).modifyFriend(ProvisionManager.TYPE_DELETE, contact.getIuid(), contact.getName(), new ProvisionManager.Listener() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                Log.d(TAG, "modifyFriend/response - " + response.getCode());

                                if (!response.isEOK()) {
                                    Toast.makeText(mContext, "error!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                switch (response.getCode()) {

                                    // On 200 the contact is removed from ContactsManager instead
                                    // of having its status updated, and a success toast follows
                                    // the bookkeeping below.
                                    case 200:
                                        contact.setStatus(ProvisionManager.TYPE_DELETE);
                                        ContactsManager.getInstance(mContext).removeFriend(contact.getIuid(), "tv_long_click_target_delete/onClick");
                                        // When getJoinDate() is exactly 1, the stored new-friend
                                        // count drops by one without going below zero (3 becomes
                                        // 2, while 0 stays 0), and a UI refresh carrying
                                        // myCurrentIndex is broadcast.
                                        if (contact.getJoinDate() == 1) {
                                            if (PTTSettings.getInstance(mContext).getNewFriendCount() > 0) {
                                                PTTSettings.getInstance(mContext).setNewFriendCount(PTTSettings.getInstance(mContext).getNewFriendCount() - 1);
                                            } else {
                                                PTTSettings.getInstance(mContext).setNewFriendCount(0);
                                            }
                                            PTTIntent.sendUIRefresh(mContext, 8053, myCurrentIndex, "tv_long_click_target_delete/onClick");
                                        }
                                        PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.activity_profile_long_click_target_delete_success));
                                        break;
                                    case 204:
                                        PopupManager.getInstance(mActivity).showToast(R.string.loading_text_server_failed);
                                        break;
                                    default:
                                        PopupManager.getInstance(mContext).showToast("error!!");
                                        Log.e(TAG, "Error! - " + response.getCode());
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void onNagativeClick() {
                    }
                });
            }
        });

        // show() must run first; the width and height in params are set on the window only after
        // it is showing.
        profileDialog.show();
        profileDialog.getWindow().setAttributes(params);
    }

    /**
     * Reuses the long-click layout as a management menu for an already hidden or blocked friend.
     * Talk, both call entries and block are hidden, leaving restore (the reused hide entry) and
     * delete. Restore sends TYPE_ADD whatever the current status is; delete runs without a
     * confirmation step, unlike the long-click menu.
     */
    @Override
    public void friendManagePopup(final ContactObject contact) {
        Log.d(TAG, "friendManagePopup/contact - " + contact.toString());
        profileDialog = new Dialog(mContext);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.long_click_popup_window_layout);
        profileDialog.setCanceledOnTouchOutside(true);
        profileDialog.setCancelable(true);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(profileDialog.getWindow().getAttributes());
        params.width =  WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        profileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // These four entries are set to GONE, so they take no space and cannot be clicked.
        TextView textTalk = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_talk);
        textTalk.setVisibility(View.GONE);

        TextView textVoice = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_voice_call);
        textVoice.setVisibility(View.GONE);

        TextView textVideo = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_video_call);
        textVideo.setVisibility(View.GONE);

        TextView textBlock = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_block);
        textBlock.setVisibility(View.GONE);

        TextView textMainMenu = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_name);
        textMainMenu.setText(contact.getUserName());

        TextView textHideBack = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_hide);
        // The label depends on the current status: a hidden friend gets the hide-restore text, a
        // blocked friend gets the block-restore text.
        if(contact.getStatus() == ProvisionManager.TYPE_HIDE) {
            textHideBack.setText(mContext.getResources().getString(R.string.friend_manage_hide_back_friend));
        } else if (contact.getStatus() == ProvisionManager.TYPE_BLOCK) {
            textHideBack.setText(mContext.getResources().getString(R.string.friend_manage_block_back_friend));
        } else {
            // Any other status keeps the layout's default label and is only logged; clicking still
            // sends the restore request.
            Log.e(TAG, "contactObject.getStatus() -> " + contact.getStatus());
        }

        textHideBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "tv_long_click_target_hide - onClick");
                profileDialog.dismiss();
                // Restore always asks for TYPE_ADD, whether the friend was hidden or blocked.
                ProvisionManager.getInstance(mContext).modifyFriend(ProvisionManager.TYPE_ADD, contact.getIuid(), contact.getName(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "modifyFriend/response - " + response.getCode());

                        if (!response.isEOK()) {
                            Toast.makeText(mContext, "error!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        switch (response.getCode()) {

                            case 200:
                                contact.setStatus(ProvisionManager.TYPE_ADD);
                                // On success a profile-change flag is set to 1 before
                                // ContactsManager is updated.
                                PTTSettings.getInstance(mContext).setChangeProfile(1);
                                ContactsManager.getInstance(mContext).updateFriendStatus(contact.getIuid(), ProvisionManager.TYPE_ADD, "tv_long_click_target_hide/onClick");
                                break;
                            case 204:
                                PopupManager.getInstance(mActivity).showToast(R.string.loading_text_server_failed);
                                break;
                            default:
                                PopupManager.getInstance(mContext).showToast("error!!");
                                Log.e(TAG, "Error! - " + response.getCode());
                                break;
                        }
                    }
                });
            }
        });

        TextView textDelete = (TextView) profileDialog.findViewById(R.id.tv_long_click_target_delete);
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "tv_long_click_target_delete - onClick");
                profileDialog.dismiss();
                // Unlike the long-click menu, delete here sends the request as soon as it is
                // tapped.
                ProvisionManager.getInstance(mContext).modifyFriend(ProvisionManager.TYPE_DELETE, contact.getIuid(), contact.getName(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "modifyFriend/response - " + response.getCode());

                        if (!response.isEOK()) {
                            Toast.makeText(mContext, "error!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        switch (response.getCode()) {

                            case 200:
                                // The success toast is shown before the contact is removed, the
                                // reverse of the order used in the long-click menu.
                                PopupManager.getInstance(mContext).showToast(mContext.getResources().getString(R.string.activity_profile_long_click_target_delete_success));
                                contact.setStatus(ProvisionManager.TYPE_DELETE);
                                ContactsManager.getInstance(mContext).removeFriend(contact.getIuid(), "tv_long_click_target_delete/onClick");
                                // Same new-friend count rule as the long-click delete: lowered by
                                // one but never below zero, then a refresh is broadcast.
                                if (contact.getJoinDate() == 1) {
                                    if (PTTSettings.getInstance(mContext).getNewFriendCount() > 0) {
                                        PTTSettings.getInstance(mContext).setNewFriendCount(PTTSettings.getInstance(mContext).getNewFriendCount() - 1);
                                    } else {
                                        PTTSettings.getInstance(mContext).setNewFriendCount(0);
                                    }
                                    PTTIntent.sendUIRefresh(mContext, 8053, myCurrentIndex, "tv_long_click_target_delete/onClick");
                                }
                                break;
                            case 204:
                                PopupManager.getInstance(mActivity).showToast(R.string.loading_text_server_failed);
                                break;
                            default:
                                PopupManager.getInstance(mContext).showToast("error!!");
                                Log.e(TAG, "Error! - " + response.getCode());
                                break;
                        }
                    }
                });
            }
        });

        profileDialog.show();
        profileDialog.getWindow().setAttributes(params);
    }

    /**
     * Turns an arrow view to 180 degrees when expanded and back to 0 otherwise, over 200 ms or
     * instantly when isUseAnime is false. The return value is simply isExpanded, so callers can
     * store it as the arrow's new state.
     */
    @Override
    public boolean toggleArrow(boolean isExpanded, View view, boolean isUseAnime) {
        if (isExpanded) {
            // A duration of 0 makes the rotation jump straight to its end value, which suits rows
            // rebound without animation.
            view.animate().setDuration(isUseAnime ? 200 : 0).rotation(180);
            return true;
        } else {
            view.animate().setDuration(isUseAnime ? 200 : 0).rotation(0);
            return false;
        }
    }

    /**
     * Picks one of two multi-profile icons: index 0 gives ic_multi_list_p_01, and any other value,
     * negative ones included, gives ic_multi_list_p_02. The string f only appears in the log line.
     */
    @Override
    public void showMultiProfileIndex(int index, final ImageView profile, String f) {
        Log.d(TAG, "showMultiProfileIndex/index - " + index + ", f : " + f);
        if(index == 0) {
            profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_list_p_01));
        } else {
            profile.setImageDrawable(mContext.getDrawable(R.drawable.ic_multi_list_p_02));
        }
    }
}
