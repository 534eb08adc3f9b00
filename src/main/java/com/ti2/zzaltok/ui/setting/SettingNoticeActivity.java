/*
 * Shows notices as a paged vertical list whose rows expand in place to show each notice's HTML
 * content. onCreate builds the list and calls moreList, which asks ProvisionManager for 20
 * notices; the reply is sorted by sid descending, appended to mList on the UI thread, and
 * updateView refreshes the adapter and toggles the empty text. Stopping at the bottom requests the
 * next page, keyed one below the smallest sid shown, until the server reports isEnd. The flags
 * isRequesting and isFinished are shared by the paging code, the scroll listener and the adapter,
 * which adds a loading footer while more pages may exist.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.glide.GlideImageGetter;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsNoticeAllListRes;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsNoticeInfoRes;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsNoticeItems;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/*
 * App Setting - Notice
 */
public class SettingNoticeActivity extends BaseAppCompatActivity
        implements View.OnClickListener {

    public static final String TAG = SettingNoticeActivity.class.getSimpleName();

    private Context mContext;
    private BaseTitleBar mTitleBar;

    private RecyclerView rv_list;
    private TextView tv_empty;
    private ItemAdapter adapter;
    /**
     * Pages accumulate here in arrival order; the adapter reads this list directly, and it is only
     * appended to inside makeListView on the UI thread.
     */
    private List<JSMcsNoticeItems> mList;

    private int nextIndex = 0;
    /**
     * Set once the server returns isEnd == 1; from then on, scrolling to the bottom requests
     * nothing and the adapter drops its loading footer row.
     */
    private boolean isFinished = false;
    /**
     * True while a page request is in flight; it blocks overlapping moreList calls and decides
     * whether the footer row shows its spinner.
     */
    private boolean isRequesting = false;

    /**
     * Lock object for the paging flags; moreList's check-and-set and the isFinished update both
     * synchronize on it.
     */
    private final static String __MORE_LIST__ = "L";

    /**
     * Returns the cursor for the next page: 0 when nothing is loaded, otherwise one below the sid
     * of the last row. Each page is sorted by sid descending before it is appended, so the last
     * row holds the smallest sid; if it is 41, the next request starts at 40.
     */
    private int getLastIndex() {
        int retIndex = 0;
        if (mList.size() != 0) {
            JSMcsNoticeItems lastItem = mList.get(mList.size() - 1);
            retIndex = lastItem.getSid() - 1;
        }
        return retIndex;
    }

    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.settings_menu_notice));
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int viewId) {
                Log.d(TAG, "onActionBarClick() - id: " + viewId);
                if (viewId == R.id.iv_left_back) {
                    finish();
                }
            }
        });
    }

    private void initView() {

        tv_empty = findViewById(R.id.tv_empty);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false);

        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        adapter = new ItemAdapter();
        rv_list.setAdapter(adapter);

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only isBottom affects paging; isTop is just logged.
                boolean isTop = !recyclerView.canScrollVertically(-1);
                boolean isBottom = !recyclerView.canScrollVertically(1);

                Log.d(TAG,"onScrollStateChanged() - "
                + "newState: " + newState+ ", isTop: " + isTop + ", isBottom: " + isBottom
                + ", "
                + "isRequesting: " + isRequesting+ ", isFinished: " + isFinished);

                // Paging fires only when a scroll settles at the very bottom, not on every scroll
                // frame; moreList itself drops the call if a request is already running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isBottom && !isFinished) {
                        moreList();
                    }
                }
            }
        });

    }

    /**
     * Orders notices by sid, largest first; equal sids, or objects that are not JSMcsNoticeItems,
     * compare as 0 and keep their relative order under the stable Collections.sort.
     */
    private final Comparator noticeComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            int retValue = 0;
            if (o1 instanceof JSMcsNoticeItems && o2 instanceof JSMcsNoticeItems) {
                JSMcsNoticeItems _o1 = (JSMcsNoticeItems)o1;
                JSMcsNoticeItems _o2 = (JSMcsNoticeItems)o2;

                int sid_1 = _o1.getSid();
                int sid_2 = _o2.getSid();
                if (sid_1 > sid_2) {
                    retValue = -1;
                } else if (sid_2 > sid_1) {
                    retValue = 1;
                }
            }
            return retValue;
        }
    };

    /**
     * A null or empty page adds nothing but still refreshes the view, so the empty text can
     * appear. The page is added and the view refreshed on the UI thread, where the adapter reads the list.
     */
    private void makeListView(List<JSMcsNoticeItems> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0) {
                    Log.i(TAG, "list!=null && list.size() > 0");
                    mList.addAll(list);
                }
                updateView("makeListView()");
            }
        });
    }

    /**
     * Requests 20 notices starting from getLastIndex(). On success the page is sorted, isFinished
     * is updated and makeListView appends it; on a transport failure or a non-200 status only a
     * toast is shown and the list is left as it was.
     */
    private void moreList() {

        // Check and set happen under one lock, so the first load from onCreate and a scroll
        // trigger cannot both send a request.
        synchronized (__MORE_LIST__) {
            if (isRequesting) {
                Log.d(TAG, "moreList() - already requesting....");
                return;
            }
            isRequesting = true;
        }

        // The last read notice id from PTTSettings is sent along with the cursor on each page
        // request.
        int mStartSid = PTTSettings.getInstance(mContext).getLastBssReadNoticeId();
        ProvisionManager.getInstance(mContext).getNoticeList(getLastIndex(), mStartSid, 20, new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {

                Log.d(TAG, "moreList() - response: " + response.toDisplay());

                // Cleared before every early return below, so a failed or discarded reply still
                // lets the next bottom scroll retry.
                synchronized (__MORE_LIST__) {
                    isRequesting = false;
                }

                if (isDESTROYED()) {
                    return;
                }

                // isEOK false means the request itself failed and its reason is shown; otherwise
                // any status other than 200 gets a generic server-failure toast.
                if (!response.isEOK()) {
                    PopupManager.getInstance(mContext).showToast(PTTUtil.reason2String(response.getHttpReason()));

                    return;
                } else if (response.getCode() != 200) {
                    PopupManager.getInstance(mContext).showToast(R.string.loading_text_server_failed);

                    return;
                }

                final JSMcsNoticeAllListRes resItems = (JSMcsNoticeAllListRes)response.getObject();
                final List<JSMcsNoticeItems> notiList = resItems.getItems();
                if (notiList != null) {
                    // Sorting here keeps each page descending, which getLastIndex relies on to
                    // compute the next cursor.
                    Collections.sort(notiList, noticeComparator);
                }
                final int isEnd = resItems.getIsEnd();
                // isFinished changes on the UI thread just before the rows are appended, so
                // getItemCount drops the footer in the same refresh.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (__MORE_LIST__) {
                            if (isEnd == 1) {
                                isFinished = true;
                            }
                        }
                        makeListView(notiList);
                    }
                });

            }
        });
    }

    private void showCommonPopup(String strTitle) {

        PopupManager.getInstance(mContext).showDialog(
                SettingNoticeActivity.this,
                getString(R.string.common_title_00),
                strTitle,
                null,
                getString(R.string.common_button_confirm),
                new CommonPopup.IPopupMsgListener() {

                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNagativeClick() {

                    }
                });

    }

    /**
     * Fetches one notice's content and opens SettingNoticeDetailActivity with its title and
     * content. A loading indicator covers the request and is hidden before any other check,
     * including when the activity is gone.
     */
    private void showDetail(final JSMcsNoticeItems item) {

        showLoading(true,"showDetail");

        ProvisionManager.getInstance(mContext).getNoticeDetail(item.getSid(), new ProvisionManager.Listener() {
            @Override
            public void onResponse(HttpResponse response) {

                hideLoading("showDetail");
                if (isDESTROYED()) {
                    return;
                }

                if (!response.isEOK()) {
                    PopupManager.getInstance(mContext).showToast(PTTUtil.reason2String(response.getHttpReason()));
                    return;
                } else if (response.getCode() != 200) {
                    PopupManager.getInstance(mContext).showToast(R.string.loading_text_server_failed);
                    return;
                }

                final JSMcsNoticeInfoRes resItem = (JSMcsNoticeInfoRes)response.getObject();

                SettingNoticeDetailActivity.start(SettingNoticeActivity.this,
                        resItem.getTitle(),resItem.getContent(),
                        TAG);
            }
        });

    }
    public static void start(Activity activity, String from) {

        Log.d(TAG, "SettingNoticeActivity() - f: " + from);

        Intent intent = new Intent(activity, SettingNoticeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Refreshes all rows, then shows either the list or the empty text; getItemCount is 0 only
     * when mList is empty, so any loaded notice makes the list visible.
     */
    private void updateView(String from) {
        Log.d(TAG, "updateView() - f: " + from);

        adapter.notifyDataSetChanged();

        if (adapter.getItemCount() > 0) {
            Utils.setVisibility(rv_list, View.VISIBLE);
            Utils.setVisibility(tv_empty, View.GONE);
        } else {
            Utils.setVisibility(rv_list, View.GONE);
            Utils.setVisibility(tv_empty, View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notice);
        mContext = this;

        // Must exist before initView and moreList, because getItemCount and getLastIndex read it
        // without a null check.
        mList = new ArrayList<>();

        initTitleBar();
        initView();
        moreList();

    }

    ////////////////////////////////////////////////////////////////////
    // class ItemAdapter
    // =========================================================================================
    // = RecyclerView.Adapter<> class ItemAdapter
    // =========================================================================================
    public HashMap<String, String> mDetailHash = new HashMap<>();
    /**
     * Receives a notice's content from doDetail. A cached value arrives at once on the caller's
     * thread, and a fetched one arrives from the ProvisionManager callback, so receivers switch to
     * the UI thread themselves.
     */
    public interface OnDetailListener {
        public void onDetail(String _str);
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_ITEM = 0;
        private static final int VIEW_TYPE_LOAD = 1;
        private SparseBooleanArray selectedItem = new SparseBooleanArray();
        /**
         * Adapter position of the most recently clicked row, or -1 before any click; used to
         * collapse the previously opened row.
         */
        private int prePosition = -1;

        /**
         * Adds one footer row after the notices while more pages may exist: 20 notices not yet
         * finished give 21 rows, the last being the loading footer. With no notices the count is
         * 0, so no footer shows and updateView reveals the empty text.
         */
        @Override
        public int getItemCount() {
            if (mList.size() == 0) {
                return 0;
            }
            return isFinished ? mList.size() : mList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is the row just past the last notice, and only when getItemCount reserved
            // one; position 0 is never a footer.
            if (getItemCount() > mList.size() && position != 0 && position == mList.size()) {
                return VIEW_TYPE_LOAD;
            }
            return VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int position) {

            if (holder instanceof LoadingHolder) {
                LoadingHolder cellholder = ((LoadingHolder) holder);
                // The spinner reflects isRequesting at bind time only; it changes when the row is
                // rebound.
                if (isRequesting) {
                    cellholder.showLoading();
                } else {
                    cellholder.hideLoading();
                }
            } else {
                ItemHolder itemholder = ((ItemHolder) holder);
                itemholder.onBind(position);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            if (viewType == VIEW_TYPE_LOAD) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer_loading, parent, false);
                return new LoadingHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notice_item, parent, false);
                return new ItemHolder(view);
            }
        }

        // =========================================================================================
        // class LoadingHolder
        // =========================================================================================
        public class LoadingHolder extends RecyclerView.ViewHolder {
            public View rowView;
            public ProgressBar pb_loading;

            public LoadingHolder(View rowView) {
                super(rowView);
                this.rowView = rowView;
                this.pb_loading = this.rowView.findViewById(R.id.pb_loading);
                this.pb_loading.setVisibility(View.GONE);
            }

            public void hideLoading() {
                this.pb_loading.setVisibility(View.GONE);
            }

            public void showLoading() {
                this.pb_loading.setVisibility(View.VISIBLE);
            }
        }

        // =========================================================================================
        // class ItemHolder
        // =========================================================================================
        public class ItemHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_date;
            public TextView tv_detail;
            public ImageView iv_notice_dropdown;

            public ItemHolder(View v) {
                super(v);
                this.tv_name = v.findViewById(R.id.tv_name);
                this.tv_date = v.findViewById(R.id.tv_date);
                this.tv_detail = v.findViewById(R.id.tv_detail);
                this.tv_detail.setMovementMethod(LinkMovementMethod.getInstance());
                this.iv_notice_dropdown = v.findViewById(R.id.iv_notice_dropdown);

                // Keeps at most one row expanded. Clicking an open row closes it; clicking another
                // row closes the previous one and opens this one. Both rows are then rebound, so
                // onBind redraws their dropdown state.
                Utils.setOnClickListener(v, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final int currentPosition = getAdapterPosition();
                        final boolean isChecked = selectedItem.get(currentPosition);

                        // For example, with row 2 open, clicking row 5 deletes key 2, puts 5,
                        // rebinds rows 2 and 5 and stores 5 as prePosition; clicking row 5 again
                        // deletes 5 and rebinds it.
                        if (isChecked) {
                            // 현재 열려 있는 것을 닫기 위해서
                            selectedItem.delete(currentPosition);
                        } else {
                            // 이전에 열려있던게 있다면, 이전 것도 열지 않도록 설정.
                            selectedItem.delete(prePosition);

                            // 현재 클릭한 것을 열도록 설정.
                            selectedItem.put(currentPosition, true);
                        }

                        if (prePosition != -1) {
                            // 이전에 열려있던게 있다면, 이전 것을 변경.
                            notifyItemChanged(prePosition);
                        }

                        // 현재 변경한 걸 변하게 바로 보이도록.
                        notifyItemChanged(currentPosition);

                        prePosition = currentPosition;
                    }
                });
            }

            private void showDropDown(boolean isExpanded) {
                if (isExpanded) {
                    tv_detail.setVisibility(View.VISIBLE);
                    iv_notice_dropdown.setImageResource(R.drawable.arrow_index_close);
                } else {
                    tv_detail.setVisibility(View.GONE);
                    iv_notice_dropdown.setImageResource(R.drawable.arrow_index_open);
                }
            }

            /**
             * Maps the holder's current adapter position to its notice, or returns null when the
             * row is no longer bound to a position.
             */
            public JSMcsNoticeItems getHolderItem(String from) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    Log.e(TAG, "onClick() - f: " + from + ", no position");
                    return null;
                }

                JSMcsNoticeItems item = mList.get(position);
                return item;
            }

            /**
             * Delivers a notice's content. It serves the content from mDetailHash, keyed by the
             * sid as a string, when present; otherwise it fetches the content and caches it before
             * calling back. The lock covers only the map, so two rows that miss at once may both
             * fetch the same notice.
             */
            public void doDetail(JSMcsNoticeItems item, int pos, final OnDetailListener _method) {
                synchronized (mDetailHash) {
                    String ret = mDetailHash.get("" + item.getSid());
                    if (ret != null) {
                        if (_method != null) {
                            _method.onDetail(ret);
                        }
                        return;
                    }
                }

                // call api
                ProvisionManager.getInstance(mContext).getNoticeDetail(item.getSid(), new ProvisionManager.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {

                        if (isDESTROYED()) {
                            return;
                        }

                        // On failure only a log is written; the listener is not called and nothing
                        // is cached, so the next bind of that row fetches again.
                        if (response.isFAIL() == true) {
                            Log.e(TAG, "getNoticeDetail().onResponse() - " + response.toDisplay());
                        } else {
                            JSMcsNoticeInfoRes resItem = (JSMcsNoticeInfoRes)response.getObject();
                            synchronized (mDetailHash) {
                                mDetailHash.put("" + item.getSid(), resItem.getContent());
                            }
                            if (_method != null) {
                                _method.onDetail(resItem.getContent());
                            }
                        }


                    }
                });

            }

            /**
             * Fills the row's title and date, starts loading its content through doDetail, and
             * sets its expanded state from selectedItem. The content arrives asynchronously unless
             * cached, so the detail text is cleared first to avoid showing a recycled row's old
             * notice.
             */
            public void onBind(final int position) {
                JSMcsNoticeItems item = mList.get(position);

                Utils.setText(tv_name, item.getTitle());
                Utils.setText(tv_date, item.getDate());
                tv_detail.setText("");
                // The tag records which notice this holder now shows; a late content callback
                // compares against it before writing.
                tv_detail.setTag(item);

                doDetail(item, position, new OnDetailListener() {
                    @Override
                    public void onDetail(final String _str) {
                        if (_str == null) {
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops the result if the holder was rebound to another notice
                                // while the content was loading.
                                if (ItemHolder.this.tv_detail.getTag() != item) {
                                    return;
                                }
                                GlideImageGetter glideImageGetter = new GlideImageGetter(mContext, ItemHolder.this.tv_detail);
                                // Literal backslash-r-backslash-n text sequences in the content
                                // become HTML line breaks before parsing. Images in the HTML are
                                // loaded into the view through GlideImageGetter.
                                Spanned htmlString = Html.fromHtml(_str.replace("\\r\\n","<br>"), glideImageGetter, null);
                                ItemHolder.this.tv_detail.setText(htmlString);
                            }
                        });

                    }
                });

                // Rows whose position is not in selectedItem read as false and stay collapsed.
                final boolean isChecked = selectedItem.get(position);
                showDropDown(isChecked);
            }

        }
    }
}
