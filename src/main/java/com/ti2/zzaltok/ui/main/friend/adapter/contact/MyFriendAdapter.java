/*
 * Drives a pager of friend-list pages, one per profile, and gives each page's RecyclerView its own
 * inner FriendListAdapter. items maps a profile index to that profile's friend items, and page p
 * reads the entry keyed by getMyProfileListReal().get(p).getProfileIndex(). onCreateViewHolder
 * builds the inner adapters for pages 0 to 2 and keeps them in three fields. New data then reaches
 * them three ways: setData refreshes one page, setDataNotifyAll refreshes all of them, and
 * updateList applies a DiffUtil diff to one profile's list on the main looper.
 */
package com.ti2.zzaltok.ui.main.friend.adapter.contact;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DiffUtilCallBack;
import com.ti2.zzaltok.common.data.ProfileObject;
import com.ti2.zzaltok.ui.main.friend.FriendListProxy;
import com.ti2.zzaltok.ui.main.friend.adapter.friend.FriendListAdapter;

import java.util.HashMap;
import java.util.List;

public class MyFriendAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final String TAG = this.getClass().getSimpleName();

    private FriendListProxy mProxy;

    /**
     * Replaced whole by setData and setDataNotifyAll, while updateList changes its lists in place;
     * onCreateViewHolder and onBindViewHolder read whichever map is current.
     */
    private HashMap<Integer, List<FriendListAdapter.Item>> items;

    /**
     * Each stays null until onCreateViewHolder runs for its page, and is replaced if a new holder
     * is created for that page.
     */
    private FriendListAdapter mMainAdapter;
    private FriendListAdapter mSecondAdapter;
    private FriendListAdapter mThirdAdapter;

    public MyFriendAdapter(HashMap<Integer, List<FriendListAdapter.Item>> i, FriendListProxy  proxy) {
        mProxy = proxy;
        items = i;
    }

    @Override
    public int getItemCount() {
        // The page count comes from PTTSettings, but binding reads getMyProfileListReal(), so this
        // count must not exceed that list's size or onBindViewHolder's get throws.
        return PTTSettings.getInstance(mProxy.getContext()).getProfileSize();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * pos is a page position, not a profile index. The map is swapped even when the page's inner
     * adapter does not exist yet, so a page created later reads the new map; a missing entry is
     * only logged.
     */
    public void setData(HashMap<Integer, List<FriendListAdapter.Item>> i, int pos, String description) {
        Log.d(TAG, "setData - " + description);
        Log.d(TAG, "setData/position - " + pos);

        items = i;
        switch (pos) {
            case 0:
                if (mMainAdapter != null) {
                    if (i.get(mProxy.getMyProfileListReal().get(0).getProfileIndex())!=null){
                        Log.d(TAG, "setData/0 - " +i.get(mProxy.getMyProfileListReal().get(0).getProfileIndex()).size());
                        mMainAdapter.setData(i.get(mProxy.getMyProfileListReal().get(0).getProfileIndex()));
                        // The item count may differ from the old list, so every size forces a
                        // full rebind.
                        mMainAdapter.notifyDataSetChanged();
                    }else {
                        Log.e(TAG,"items.get(myProfileListReal.get(0).getProfileIndex()) - NULL!!");
                    }
                }
                break;
            case 1:
                // Returning here has the same effect as the break: with fewer than two profiles
                // there is no second page to refresh.
                if (mProxy.getMyProfileListReal().size() < 2) return;
                if (mSecondAdapter != null) {
                    if (i.get(mProxy.getMyProfileListReal().get(1).getProfileIndex())!=null){
                        Log.d(TAG, "setData/1 - " +i.get(mProxy.getMyProfileListReal().get(1).getProfileIndex()).size());
                        mSecondAdapter.setData(i.get(mProxy.getMyProfileListReal().get(1).getProfileIndex()));
                        mSecondAdapter.notifyDataSetChanged();
                    }else {
                        Log.e(TAG,"items.get(myProfileListReal.get(1).getProfileIndex()) - NULL!!");
                    }
                }
                break;
            case 2:
                if (mProxy.getMyProfileListReal().size() < 3) return;
                if (mThirdAdapter != null) {
                    if (i.get(mProxy.getMyProfileListReal().get(2).getProfileIndex())!=null){
                        Log.d(TAG, "setData/2 - " +i.get(mProxy.getMyProfileListReal().get(2).getProfileIndex()).size());
                        mThirdAdapter.setData(i.get(mProxy.getMyProfileListReal().get(2).getProfileIndex()));
                        mThirdAdapter.notifyDataSetChanged();
                    }else {
                        Log.e(TAG,"items.get(myProfileListReal.get(2).getProfileIndex()) - NULL!!");
                    }
                }
                break;
        }
    }

    /**
     * Unlike setData, this checks no entry for null: each created page's profile needs an entry in
     * i, because the size log dereferences it. Pages are refreshed in order, and the method stops
     * at the first page that has no profile.
     */
    public void setDataNotifyAll(HashMap<Integer, List<FriendListAdapter.Item>> i) {
        Log.d(TAG, "setDataNotifyAll");
        items = i;
        if (mMainAdapter != null) {
            Log.d(TAG, "setDataNotifyAll/0 - " +i.get(mProxy.getMyProfileListReal().get(0).getProfileIndex()).size());
            mMainAdapter.setData(i.get(mProxy.getMyProfileListReal().get(0).getProfileIndex()));
            mMainAdapter.notifyDataSetChanged();
        }

        if (mProxy.getMyProfileListReal().size() < 2) return;
        if (mSecondAdapter != null) {
            Log.d(TAG, "setDataNotifyAll/1 - " +i.get(mProxy.getMyProfileListReal().get(1).getProfileIndex()).size());
            Log.d(TAG, "suc - " + i.get(mProxy.getMyProfileListReal().get(1).getProfileIndex()));
            mSecondAdapter.setData(i.get(mProxy.getMyProfileListReal().get(1).getProfileIndex()));
            mSecondAdapter.notifyDataSetChanged();
        }

        if (mProxy.getMyProfileListReal().size() < 3) return;
        if (mThirdAdapter != null) {
            Log.d(TAG, "setDataNotifyAll/2 - " +i.get(mProxy.getMyProfileListReal().get(2).getProfileIndex()).size());
            mThirdAdapter.setData(i.get(mProxy.getMyProfileListReal().get(2).getProfileIndex()));
            mThirdAdapter.notifyDataSetChanged();
        }
    }

    public void updateList(List<FriendListAdapter.Item> mItems, int position) {
        Log.d(TAG, "updateList - " + position);
        // The diff must be computed before the in-place clear and addAll, because the callback
        // reads the same list object that is then overwritten. position is used here as a key into
        // items, and that entry must already exist.
        // The diff, the list change and the dispatch all run together on the main looper.
        // The result goes to the adapter of the page whose profile has this index.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
              @Override
              public void run() {
                    // mItems is read only when this runnable runs, so the caller must leave it
                    // unchanged until then.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilCallBack(items.get(position), mItems));
                    items.get(position).clear();
                    items.get(position).addAll(mItems);
                    // When no adapter matches, the stored list still changes but no update is
                    // dispatched.
                    FriendListAdapter target = adapterForProfileIndex(position);
                    if (target != null) {
                        diffResult.dispatchUpdatesTo(target);
                    }
              }
        });
    }

    /**
     * Finds a profile index's page by a linear search of getMyProfileListReal(). If the profiles
     * have indices [5, 9], index 9 is found at p = 1 and returns mSecondAdapter; an index that is
     * absent, or found beyond p = 2, returns null.
     */
    private FriendListAdapter adapterForProfileIndex(int profileIndex) {
        for (int p = 0; p < mProxy.getMyProfileListReal().size(); p++) {
            if (mProxy.getMyProfileListReal().get(p).getProfileIndex() == profileIndex) {
                return p == 0 ? mMainAdapter : p == 1 ? mSecondAdapter : p == 2 ? mThirdAdapter : null;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder");
        // position serves as the index into getMyProfileListReal() and also chooses the page rules
        // in setBindData.
        holder.setBindData(mProxy.getMyProfileListReal().get(position), position, items);
    }


    @Override
    public int getItemViewType(int position) {
        // Each page gets its own view type, so a holder built with page 0's inner adapter is never
        // rebound at page 1; onCreateViewHolder relies on viewType being the page position.
        return position;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder() - viewType: " + viewType);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_fragment_viewpager, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v, mProxy);

        holder.rv_list_all.setLayoutManager(new WrapContentLinearLayoutManager(mProxy.getContext()));
        holder.rv_list_all.setHasFixedSize(true);
        holder.rv_list_all.getRecycledViewPool().setMaxRecycledViews(viewType, 1);
        holder.rv_list_all.getRecycledViewPool().setMaxRecycledViews(viewType, 1);
        holder.rv_list_all.getRecycledViewPool().setMaxRecycledViews(viewType, 1);
        Log.d(TAG, "onCreateViewHolder() - viewType: " + viewType + ", myProfileListReal.size : " + mProxy.getMyProfileListReal().size());

        switch (viewType) {
            case 0:
                // The inner adapter receives the profile's list from items and its profile index;
                // if items has no entry for that index, HashMap.get passes null as the list.
                mMainAdapter = new FriendListAdapter(mProxy.getActivity(), items.get(mProxy.getMyProfileListReal().get(viewType).getProfileIndex()), mProxy.getMyProfileListReal().get(viewType).getProfileIndex());
                holder.rv_list_all.setAdapter(mMainAdapter);
                break;
            case 1:
                // With too few profiles the holder is returned without an inner adapter, so its
                // RecyclerView has no items.
                if (mProxy.getMyProfileListReal().size() < 2) return holder;
                mSecondAdapter = new FriendListAdapter(mProxy.getActivity(), items.get(mProxy.getMyProfileListReal().get(viewType).getProfileIndex()), mProxy.getMyProfileListReal().get(viewType).getProfileIndex());
                holder.rv_list_all.setAdapter(mSecondAdapter);
                break;
            case 2:
                if (mProxy.getMyProfileListReal().size() < 3) return holder;
                mThirdAdapter = new FriendListAdapter(mProxy.getActivity(), items.get(mProxy.getMyProfileListReal().get(viewType).getProfileIndex()), mProxy.getMyProfileListReal().get(viewType).getProfileIndex());
                holder.rv_list_all.setAdapter(mThirdAdapter);
                break;
            // Pages after the third get no inner adapter.
            default:
                break;
        }
        return holder;
    }
}
