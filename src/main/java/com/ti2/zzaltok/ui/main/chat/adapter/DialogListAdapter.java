/*
 * Backs the room list in two modes, chosen by mProxy.getMode(). In mode 1 (delete mode)
 * getItemCount adds one slot after the rooms, getItemViewType maps that slot to TYPE_FOOTER, and
 * all other rows become DialogDeleteHolder. In any other mode every row is a DialogViewHolder.
 * onCreateViewHolder picks the holder class from the view type, and onBindViewHolder picks the
 * branch by the holder's class, passing the room at that position to the room holders.
 * getRealItemCount returns the room count without the footer.
 */
package com.ti2.zzaltok.ui.main.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomWrapper;
import com.ti2.zzaltok.ui.main.chat.DialogListProxy;
import com.ti2.zzaltok.ui.main.chat.adapter.holder.DialogDeleteHolder;
import com.ti2.zzaltok.ui.main.chat.adapter.holder.DialogViewHolder;
import com.ti2.zzaltok.ui.main.chat.adapter.holder.FooterViewHolder;

import java.util.List;

public class DialogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_FOOTER = 100;
    public final String TAG = getClass().getSimpleName();
    private final int TYPE_ITEM = 1;
    private final int TYPE_DELTE_ITEM = 2;

    private List<ChatRoomWrapper> data;
    private DialogListProxy mProxy;

    public DialogListAdapter(DialogListProxy proxy) {
        mProxy = proxy;
    }

    public ChatRoomWrapper getItem(int position) {
        if (data == null || position >= data.size()) {
            Log.e(TAG, "getItem() - Invalid position[" + position + "]");
            return null;
        }

        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // 삭제 모드(1)에서는 footer 한 칸을 추가
        return data != null ? mProxy.getMode() == 1 ? data.size()+1 : data.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The row id is whatever ChatRoomWrapper.hashCode returns for the room at this position.
        return data.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to data.size() only exists when the extra mode-1 slot is counted. It is
        // checked first so the footer never reads from data.
        if (position == data.size()){
            return TYPE_FOOTER;
        }else{
            if(mProxy.getMode() == 1){
                return TYPE_DELTE_ITEM;
            }else{
                return TYPE_ITEM;
            }
        }
    }

    public List<ChatRoomWrapper> getItems() {
        return this.data;
    }

    public int getRealItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         if (holder instanceof FooterViewHolder) {
            // The footer is bound to no room. Its position equals data.size() and would be out of
            // range for data.get.
            return;
        }else if(holder instanceof DialogViewHolder){
            ((DialogViewHolder) holder).onBind(data.get(position), position);
        }else if(holder instanceof DialogDeleteHolder){
             ((DialogDeleteHolder) holder).onBind(data.get(position), position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            // The footer uses its own empty_footer layout.
            return new FooterViewHolder(mInflater.inflate(R.layout.empty_footer, parent, false));
        }else if (viewType == TYPE_DELTE_ITEM){
            // Both room holder types inflate the same room_list_view_item layout.
            // DialogDeleteHolder reconfigures it for selection in its constructor.
            return new DialogDeleteHolder(mInflater.inflate(R.layout.room_list_view_item, parent, false), mProxy);
        }
        else {
            return new DialogViewHolder(mInflater.inflate(R.layout.room_list_view_item, parent, false), mProxy);
        }

    }

    public void setData(List<ChatRoomWrapper> data) {
        // Only the reference is stored. Replacing the list, or changing the proxy's mode (which
        // changes the count and the view types), needs a notify call from the caller before the
        // rows update.
        this.data = data;
    }
}
