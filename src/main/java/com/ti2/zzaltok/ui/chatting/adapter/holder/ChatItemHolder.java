/*
 * Base RecyclerView holder for chat rows. It binds the shared date header, unread marker, footer
 * and bottom margin, and switches its listeners between normal mode and delete-selection mode.
 * setBindData() stores the item and lets the proxy adjust its flags. It then shows the date and
 * unread views from those flags, shows the footer only on the last position, calls finishHolder(),
 * and finally reports the item as read. The overridable clickedContentArea(), isDeletable() and
 * isTx() change click, selection and long-press behaviour. Selection state lives in the room
 * helper, and toggling an item redraws its row and updates the activity's delete box.
 */
package com.ti2.zzaltok.ui.chatting.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.ui.chatting.adapter.ChattingAdapterProxy;
import com.ti2.zzaltok.ui.popup.ChattingMenuPopup;

public class ChatItemHolder extends RecyclerView.ViewHolder {
    /**
     * Uses the runtime class name, so log lines name the concrete holder type.
     */
    public final String TAG = this.getClass().getSimpleName();

    public ChattingAdapterProxy mProxy;

    public View root;

    public TextView tv_common_date;         // 공용: 날짜표시
    public View ll_common_here_area;        // 공용: 여기까지 읽으셨습니다 영역.

    public ChatDataObject mChatDataObject;

    public View ll_item_select_area;
    public Button bt_item_select;

    public View ll_content_area;

    public View vw_bottom_margin;
    public View vw_footer;

    public ChatItemHolder(@NonNull View itemView, ChattingAdapterProxy proxy) {
        super(itemView);

        this.mProxy = proxy;

        root = itemView;

        // Each of these lookups is null when the row layout lacks that id; shake() guards
        // ll_content_area for that case.
        tv_common_date = itemView.findViewById(R.id.tv_common_date);
        ll_common_here_area = itemView.findViewById(R.id.ll_common_here_area);

        ll_item_select_area = itemView.findViewById(R.id.ll_item_select_area);
        bt_item_select = itemView.findViewById(R.id.bt_item_select);

        ll_content_area = itemView.findViewById(R.id.ll_content_area);
        vw_bottom_margin = itemView.findViewById(R.id.vw_bottom_margin);
        vw_footer  = itemView.findViewById(R.id.vw_footer);
    }

    /**
     * Called from the content-area click listener only for the mime types it lists; here it does
     * nothing.
     */
    public void clickedContentArea() {
        // default: nothing
    }

    /**
     * In delete mode the select button shows only for deletable rows, marked selected when the
     * room helper already holds the item, and the content area's listeners switch to selection.
     * Outside delete mode the button is hidden and the normal listeners are restored.
     */
    public void finishHolder(ChatDataObject item, int position, String tag) {
        Log.d(TAG, "finishHolder() - marginRequired: " + item.isMarginRequired() + ", item: " + item.toDebug(mProxy.getContext()));

        if (mProxy.getActivity().isDeleteItemBoxVisible()) {
            if (isDeletable()) {
                Utils.setVisibility(bt_item_select, View.VISIBLE);
                if (mProxy.getCRoomHelper().isDeleteItem(item)) {
                    Utils.setSelected(bt_item_select, true);
                } else {
                    Utils.setSelected(bt_item_select, false);
                }
            } else {
                Utils.setVisibility(bt_item_select, View.GONE);
            }
            unsetEventListener();
        } else {
            Utils.setVisibility(bt_item_select, View.GONE);
            setEventListener();
        }

        // The bottom margin follows the item's own flag, whatever the delete mode.
        if (item.isMarginRequired()) {
            Utils.setVisibility(vw_bottom_margin, View.VISIBLE);
        } else {
            Utils.setVisibility(vw_bottom_margin, View.GONE);
        }
    }

    /**
     * Defaults to true; returning false hides the select button and makes onItemSelected() refuse
     * the row.
     */
    public boolean isDeletable() {
        return true;
    }

    /**
     * Used by the long-press check: while this returns true, an unsent item opens no menu.
     */
    public boolean isTx() {
        return true;
    }

    /**
     * Returns an empty string when no item has been bound yet.
     */
    public String getMessageId() {
        if (mChatDataObject != null) {
            return mChatDataObject.getMessageId();
        }
        return "";
    }

    /**
     * Toggles the bound item in the room helper's delete set, redraws this row so finishHolder()
     * shows the new state, then updates the activity's delete box. It returns early when there is
     * no item, no adapter position (such as a row being removed) or the row is not deletable.
     */
    public void onItemSelected(View v, String tag) {
        Log.d(TAG, "onItemSelected() - f: " + tag + ", v: " + v);

        if (mChatDataObject == null) {
            Log.e(TAG, "onItemSelected() - item is null!");
            return;
        }

        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            Log.e(TAG, "onItemSelected() - position is invalid!");
            return;
        }

        if (!isDeletable()) {
            Log.e(TAG, "onItemSelected() - not deletable! - viewType: " + getItemViewType());
            return;
        }

        if (!mProxy.getCRoomHelper().isDeleteItem(mChatDataObject)) {
            mProxy.getCRoomHelper().putDeleteItem(mChatDataObject, "onItemSelected()");
        } else {
            mProxy.getCRoomHelper().removeDeleteItem(mChatDataObject, "onItemSelected()");
        }

        mProxy.getChattingAdapter().notifyItemChanged(position);

        mProxy.getActivity().updateDeleteItemBox("onItemSelected()");
    }

    /**
     * Set to true on each long press of the content area.
     */
    public boolean isLongClicked = false;
    public void setBindData(ChatDataObject chatData) {
        Log.d(TAG, "setBindData()");
        mChatDataObject = chatData;

        // Runs before the flag reads below, which see whatever it sets on chatData; its return
        // value is not used.
        mProxy.adjustFlags(chatData, getAdapterPosition());

        // Both shared views are reset first because a recycled holder keeps the visibility from
        // its previous item.
        Utils.setVisibility(tv_common_date, View.GONE);
        Utils.setVisibility(ll_common_here_area, View.GONE);

        String dateStr =
                DateUtil.timestameToChatDate(
                        chatData.getIncomingTime()
                );
        if (chatData.isDateNotice()) {
            Utils.setVisibility(tv_common_date, View.VISIBLE);
            Utils.setText(tv_common_date, dateStr);
        }

        if (chatData.isNotReadPosition) {
            Utils.setVisibility(ll_common_here_area, View.VISIBLE);
        } else {
            Utils.setVisibility(ll_common_here_area, View.GONE);
        }

        // The footer shows only on the last row; with 10 items that is position 9.
        if ((mProxy.getChattingAdapter().getItemCount() - 1) == getAdapterPosition()) {
            Utils.setVisibility(vw_footer, View.VISIBLE);
        } else {
            Utils.setVisibility(vw_footer, View.GONE);
        }

        // Listener mode and margin are settled after the shared views, and the read report comes
        // last.
        finishHolder(chatData, getAdapterPosition(), "");

        mProxy.doReadMessage(chatData, getAdapterPosition());
    }

    /**
     * A tap does something only for the mime types listed; with no bound item it is ignored.
     */
    public View.OnClickListener mllContentAreaClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick() - mllContentAreaClick: " + view);

            if (mChatDataObject == null) {
                // nothing todo
                return;
            }

            Log.e(TAG, "onClick(ll_content_area) - mimeType: " + PTTDefine.MIME_TYPE.valueOf(mChatDataObject.getMimeType()));

            // Only these mime types react to a click on the content area
            switch (mChatDataObject.getMimeType()) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 10:
                case 21:
                case 31:
                case 33:
                case 1001:
                case 1002:
                    clickedContentArea();
                    break;
                default:
                    break;
            }
        }
    };

    public View.OnClickListener mllItemSelectAreaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "mItemSelectAreaClick: " + v);
            onItemSelected(v, "mItemSelectAreaClick");
        }
    };

    /**
     * Always returns true, so a long press never also fires the click listener; isLongClicked is
     * set even when no menu opens.
     */
    public View.OnLongClickListener mllContentAreaLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Log.d(TAG, "onLongClick(ll_content_area): " + v);

            isLongClicked = true;

            if (mChatDataObject == null) {
                // nothing todo
                return true;
            }

            // Notice messages get no menu, and neither do unsent items in holders whose isTx() is
            // true.
            if (mChatDataObject.isNoticeMessage()) {
                return true;
            }

            if (isTx()
                    && !mChatDataObject.isSent()) {
                return true;
            }

            ChattingMenuPopup chattingMenuPopup = new ChattingMenuPopup(mProxy.getContext());

            chattingMenuPopup.enableDelete(true);
            // The user's own messages allow reply only once sent; messages from others always
            // allow it.
            if (mChatDataObject.getSender() == PTTSettings.getInstance(mProxy.getContext()).getLocalId()) {
                if (mChatDataObject.isSent()) {
                    chattingMenuPopup.enableReply(true);
                } else {
                    chattingMenuPopup.enableReply(false);
                }
            } else {
                chattingMenuPopup.enableReply(true);
            }
            // Copy lock turns off me, forward and share for every type, and the mime switch below
            // can narrow them further.
            chattingMenuPopup.enableMe(!mChatDataObject.isCopyLock());
            chattingMenuPopup.enableForward(!mChatDataObject.isCopyLock());
            chattingMenuPopup.enableShare(!mChatDataObject.isCopyLock());

            // Type 1 allows copy unless locked. Type 14 allows copy unless locked but turns off
            // me, forward and share. The other listed types only drop copy. Any remaining type
            // gets reply and delete, with copy, me, forward and share off, overriding the settings
            // above.
            switch (mChatDataObject.getMimeType()) {
                case 1:
                    chattingMenuPopup.enableCopy(!mChatDataObject.isCopyLock());
                    break;
                case 14:
                    chattingMenuPopup.enableCopy(!mChatDataObject.isCopyLock());
                    chattingMenuPopup.enableMe(false);
                    chattingMenuPopup.enableForward(false);
                    chattingMenuPopup.enableShare(false);
                    break;
                case 3:
                case 4:
                case 5:
                case 9:
                case 10:
                    chattingMenuPopup.enableCopy(false);
                    break;
                default:
                    chattingMenuPopup.enableCopy(false);
                    chattingMenuPopup.enableReply(true);
                    chattingMenuPopup.enableDelete(true);
                    chattingMenuPopup.enableMe(false);
                    chattingMenuPopup.enableForward(false);
                    chattingMenuPopup.enableShare(false);
                    break;
            }

            // The chosen menu id goes back to the activity together with this holder's current
            // item.
            chattingMenuPopup.setListener(new ChattingMenuPopup.Listener() {
                @Override
                public void onSelected(int id) {
                    mProxy.getActivity().procChattingMenuSelected(id, mChatDataObject);
                }
            });
            chattingMenuPopup.show();

            return true;
        }
    };

    /**
     * Normal mode: tapping the content runs the mime-type click, tapping the select area toggles
     * selection, and a long press opens the menu.
     */
    public void setEventListener() {
        Utils.setOnClickListener(ll_content_area, mllContentAreaClick);
        Utils.setOnClickListener(ll_item_select_area, mllItemSelectAreaClick);
        Utils.setOnLongClickListener(ll_content_area, mllContentAreaLongClick);
    }

    /**
     * ll_content_area can be null in a layout without it, and the animation is skipped then.
     */
    public void shake() {
        Log.d(TAG, "shake()");
        if (ll_content_area != null) {
            ll_content_area.startAnimation(mProxy.getShakeAnimation());
        }
    }

    /**
     * Delete mode: tapping the content area also toggles selection, and the long-press menu is
     * removed.
     */
    public void unsetEventListener() {
        Utils.setOnClickListener(ll_content_area, mllItemSelectAreaClick);
        Utils.setOnClickListener(ll_item_select_area, mllItemSelectAreaClick);
        Utils.setOnLongClickListener(ll_content_area, null);
    }
}
