/*
 * Feeds a list of ProfileObject entries to a RecyclerView, inflating one
 * person_fragment_recyclerview row per entry and leaving binding and tap handling to
 * ImageViewHolder. The FriendListProxy given to either constructor is passed into every holder
 * created here, which uses it for its context and activity.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.ui.main.friend.FriendListProxy;

import java.util.List;

public class ImageChangeAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    public final String TAG = this.getClass().getSimpleName();

    /**
     * May be null; getItemCount then reports 0, so the list shows nothing and onBindViewHolder is
     * never asked for an item.
     */
    private List<ProfileObject> myProfileListAll;
    private int checkedPosition = 0;

    private Context mContext;


    public onChangePosition mOnChangePosition;

    public ImageChangeAdapter(List<ProfileObject> list, FriendListProxy proxy) {
        this.mProxy = proxy;
        this.myProfileListAll = list;

    }
    public ImageChangeAdapter(
            Context context,
            List<ProfileObject> list,
            onChangePosition listener,
            FriendListProxy proxy
    ) {
        this.mProxy = proxy;
        mContext = context;
        this.myProfileListAll = list;
        mOnChangePosition = listener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        LayoutInflater inflate = LayoutInflater.from(viewGroup.getContext());

        View view = inflate.inflate(R.layout.person_fragment_recyclerview, viewGroup, false);

        return new ImageViewHolder(view,mProxy);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // The position indexes the current list directly, so the list must not shrink without the
        // adapter being told.
        holder.setBindData(myProfileListAll.get(position));
    }

    @Override
    public int getItemCount() {
        return myProfileListAll != null ? myProfileListAll.size() : 0;
    }

    /**
     * Only the reference is swapped and no notify method is called here, so the caller must notify
     * the adapter for the new list to appear.
     */
    public void setData(List<ProfileObject> list) {
        this.myProfileListAll = list;
    }
    public void setPosition(int index) {
        this.checkedPosition = index;
    }
    //adapter proxy
    private FriendListProxy mProxy;
}
