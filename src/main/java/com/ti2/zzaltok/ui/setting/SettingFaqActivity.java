/*
 * Shows a paged list of help entries fetched through ProvisionManager, and each row expands in
 * place to show its detail rendered as HTML. onCreate builds the title bar and the RecyclerView,
 * then calls moreList for the first page of 20 items. Later pages are requested whenever a scroll
 * comes to rest at the bottom, until a response reports isEnd == 1. Each page is sorted by hid,
 * highest first, then appended to mList on the UI thread, and updateView redraws the adapter and
 * switches between the list and the empty text. The isRequesting flag, guarded by the
 * __MORE_LIST__ lock, keeps page requests to one at a time and drives the footer spinner, while
 * row details are cached by hid in mDetailHash.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsHelpAllListRes;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsHelpInfoRes;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsHelpItems;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.CommonPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SettingFaqActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Used as the log tag and also passed as the caller label when SettingNoticeDetailActivity is
     * opened.
     */
    public static final String TAG = SettingFaqActivity.class.getSimpleName();

    private Context mContext;
    private BaseTitleBar mTitleBar;

    private TextView tv_empty;
    private RecyclerView rv_list;
    private ItemAdapter adapter;

    /**
     * Created in onCreate before any request is made, since the adapter and every response handler
     * read it. Items keep the order in which pages arrive, and each page is sorted by hid, highest
     * first.
     */
    private List<JSMcsHelpItems> mList;

    /**
     * Detail content cache keyed by hid as a string (hid 7 gives key "7"). doDetail reads and
     * writes it only while synchronized on the map itself.
     */
    public HashMap<String, String> mDetailHash = new HashMap<String, String>();

    private int nextIndex = 0;

    /**
     * Set once a page response reports isEnd == 1. From then on, scrolling requests no more pages
     * and the adapter drops its loading footer row.
     */
    private boolean isFinished = false;
    /**
     * True from the moment moreList starts a request until its response arrives, whatever the
     * outcome. onBindViewHolder reads it to show or hide the footer spinner.
     */
    private boolean isRequesting = false;

    private static final String __MORE_LIST__ = "L";

    /**
     * Start value for the next page request: the hid of the last appended item minus one, or 0
     * when nothing has loaded yet. Each page is sorted by hid, highest first, so the last item has
     * the smallest hid of the latest page. For example, a last hid of 41 gives 40.
     */
    private int getLastIndex() {
        if (mList.size() == 0)
            return 0;

        JSMcsHelpItems item = mList.get(mList.size() - 1);

        return item.getHid() - 1;
    }

    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");

        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.settings_menu_faq));

        // Only the back icon is handled, and it closes the activity. Other ids are logged and
        // ignored.
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);

                if (id == R.id.iv_left_back) {
                    finish();
                }
            }
        });
    }

    private void initView() {
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        adapter = new ItemAdapter();
        rv_list.setAdapter(adapter);

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // isTop is only logged and plays no part in paging.
                boolean isTop = !recyclerView.canScrollVertically(-1);
                boolean isBottom = !recyclerView.canScrollVertically(1);

                Log.d(TAG, "onScrollStateChanged() - newState: " + newState
                        + ", isTop: " + isTop
                        + ", isBottom: " + isBottom
                        + ", isRequesting: " + isRequesting
                        + ", isFinished: " + isFinished);

                // Runs only after scrolling settles (SCROLL_STATE_IDLE) with no room left to
                // scroll down. moreList drops a call while a request is in flight, so repeated
                // idle events at the bottom start a single request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isBottom) {
                    if (isFinished == false) {
                        moreList();
                    }
                }
            }
        });
    }

    /**
     * Sorts help items by hid, highest first, so hid 9 comes before hid 3. Equal hids compare as
     * 0, and so does any pair in which either object is not a JSMcsHelpItems.
     */
    private final Comparator helpComparator = new Comparator() {
        @Override
        public int compare(Object obj1, Object obj2) {
            if (obj1 instanceof JSMcsHelpItems && obj2 instanceof JSMcsHelpItems) {
                int hid1 = ((JSMcsHelpItems) obj1).getHid();
                int hid2 = ((JSMcsHelpItems) obj2).getHid();

                if (hid1 > hid2) {
                    return -1;
                } else if (hid2 > hid1) {
                    return 1;
                }
            }

            return 0;
        }
    };

    /**
     * Appends a page to mList; a null or empty page adds nothing. The page is added and the view
     * refreshed through runOnUiThread, where the adapter reads the list, so it doesn't matter which
     * thread the response callback runs on.
     */
    private void makeListView(List<JSMcsHelpItems> list) {
        runOnUiThread(new Runnable() {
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
     * Requests the next page of up to 20 help items starting from getLastIndex(), together with
     * the last-read help id from PTTSettings. The result is handed to makeListView on the UI
     * thread.
     */
    private void moreList() {
        // The check and the set happen under one lock, so the call from onCreate and a
        // scroll-triggered call cannot both start a request.
        synchronized (__MORE_LIST__) {
            if (isRequesting) {
                Log.d(TAG, "moreList() - already requesting....");
                return;
            }

            isRequesting = true;
        }

        PTTSettings settings = PTTSettings.getInstance(mContext);
        int lastReadHelpId = settings.getLastReadHelpId();

        ProvisionManager.getInstance(mContext).getHelpList(
                getLastIndex(),
                lastReadHelpId,
                20,
                new ProvisionManager.Listener() {
                    public void onResponse(HttpResponse response) {
                        Log.d(TAG, "moreList() - response: " + response.toDisplay());

                        // Cleared before any other check, so an error, a non-200 code or a
                        // destroyed activity still lets a later scroll to the bottom try again.
                        synchronized (__MORE_LIST__) {
                            isRequesting = false;
                        }

                        if (isDESTROYED()) {
                            return;
                        }

                        // A failed request toasts the reason, and a non-200 status toasts a
                        // generic server error. Neither case changes isFinished, so the next
                        // scroll to the bottom retries the same start index.
                        if (response.isEOK() == false) {
                            PopupManager.getInstance(mContext).showToast(PTTUtil.reason2String(response.getHttpReason()));
                            return;
                        }

                        if (response.getCode() != 200) {
                            PopupManager.getInstance(mContext).showToast(R.string.loading_text_server_failed);
                            return;
                        }

                        JSMcsHelpAllListRes res = (JSMcsHelpAllListRes) response.getObject();
                        List<JSMcsHelpItems> list = res.getItems();

                        // The page is sorted before it goes to the UI thread. A null item list
                        // skips the sort, and makeListView then adds nothing but still refreshes
                        // the view.
                        if (list != null) {
                            Collections.sort(list, helpComparator);
                        }
                        int isEnd = res.getIsEnd();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // isFinished is set on the UI thread before makeListView posts the
                                // append. The footer row is therefore gone by the time updateView
                                // notifies the adapter.
                                synchronized (__MORE_LIST__) {
                                    if (isEnd == 1) {
                                        isFinished = true;
                                    }
                                }
                                makeListView(list);
                            }
                        });
                    }
                }
        );

    }

    /**
     * Shows a dialog with a fixed title, the given message and a single confirm button. Both
     * button callbacks have empty bodies.
     */
    private void showCommonPopup(String message) {
        PopupManager.getInstance(mContext).showDialog(
                this,
                getString(R.string.common_title_00),
                message,
                null,
                getString(R.string.common_button_confirm),
                new CommonPopup.IPopupMsgListener() {
                    public void onNagativeClick() {
                    }

                    public void onPositiveClick() {
                    }
                }
        );
    }

    /**
     * Fetches one entry's detail behind a loading indicator, then opens
     * SettingNoticeDetailActivity with the returned title and content.
     */
    private void showDetail(JSMcsHelpItems item) {
        showLoading(true, "showDetail");

        ProvisionManager.getInstance(mContext).getHelpDetail(
                item.getHid(),
                new ProvisionManager.Listener() {
                    public void onResponse(HttpResponse response) {
                        // Called first, so the indicator is cleared on every response, including
                        // errors and a destroyed activity.
                        hideLoading("showDetail");

                        if (isDESTROYED()) {
                            return;
                        }

                        if (response.isEOK() == false) {
                            PopupManager.getInstance(mContext).showToast(PTTUtil.reason2String(response.getHttpReason()));
                            return;
                        }

                        if (response.getCode() != 200) {
                            PopupManager.getInstance(mContext).showToast(R.string.loading_text_server_failed);
                            return;
                        }

                        JSMcsHelpInfoRes res = (JSMcsHelpInfoRes) response.getObject();

                        SettingNoticeDetailActivity.start(SettingFaqActivity.this, res.getTitle(), res.getContent(), TAG);
                    }
                }
        );
    }

    /**
     * Adapter over mList that adds one loading footer row while more pages may still come.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_ITEM = 0;
        private static final int VIEW_TYPE_LOAD = 1;

        /**
         * Positions that are currently expanded. Because each tap removes the previously tapped
         * position before adding the new one, at most one entry is ever true.
         */
        private SparseBooleanArray selectedItem = new SparseBooleanArray();
        /**
         * Position of the last tapped row, or -1 before any tap. It is used to collapse and redraw
         * the previously opened row.
         */
        private int prePosition = -1;

        @Override
        public int getItemCount() {
            // An empty list produces no rows, not even the footer, so updateView shows the empty
            // text instead.
            if (mList.size() == 0) {
                return 0;
            }

            // With 20 items and more pages to come, this returns 21, and position 20 is the
            // loading footer.
            if (isFinished) {
                return mList.size();
            } else {
                return mList.size() + 1; // + loading item
            }
        }

        /**
         * A footer exists only when getItemCount exceeds mList.size(), and it then sits at
         * position mList.size(). Every other position is a help item.
         */
        @Override
        public int getItemViewType(int position) {
            //-- footer view를 위해서 분기
            if (getItemCount() > mList.size()) {
                if (position != 0) {
                    if (position == mList.size()) {
                        return VIEW_TYPE_LOAD;
                    }
                }
            }

            return VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof LoadingHolder) {
                LoadingHolder loadingHolder = (LoadingHolder) holder;

                // The spinner shows the value of isRequesting at the moment the footer is bound.
                if (isRequesting) {
                    loadingHolder.showLoading();
                } else {
                    loadingHolder.hideLoading();
                }
            } else {
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.onBind(position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;

            if (viewType == VIEW_TYPE_LOAD) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer_loading, parent, false);
                return new LoadingHolder(view);
            }

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notice_item, parent, false);
            return new ItemHolder(view);
        }

        /**
         * Holder for one help row: tapping it toggles expansion, and onBind fills in the title,
         * the date and the detail text, which loads as needed.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_date;
            public TextView tv_detail;
            public ImageView iv_notice_dropdown;

            public ItemHolder(View itemView) {
                super(itemView);

                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
                iv_notice_dropdown = (ImageView) itemView.findViewById(R.id.iv_notice_dropdown);

                // Toggles the clicked item open and closes the previously opened one
                Utils.setOnClickListener(itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();

                        // For example, with row 2 open, tapping row 5 removes row 2's flag and
                        // sets row 5. Both rows are redrawn and prePosition becomes 5. Tapping row
                        // 5 again removes its flag, so it collapses.
                        if (selectedItem.get(position)) {
                            selectedItem.delete(position);
                        } else {
                            selectedItem.delete(prePosition);
                            selectedItem.put(position, true);
                        }

                        if (prePosition != -1) {
                            notifyItemChanged(prePosition);
                        }

                        notifyItemChanged(position);
                        prePosition = position;
                    }
                });

            }

            /**
             * When expanded, the detail text is shown with the close arrow. When collapsed, the
             * detail uses GONE so it takes no space, and the open arrow is shown.
             */
            private void changeVisibility(final boolean isExpanded) {
                if (isExpanded) {
                    tv_detail.setVisibility(View.VISIBLE);
                    iv_notice_dropdown.setImageResource(R.drawable.arrow_index_close);
                } else {
                    tv_detail.setVisibility(View.GONE);
                    iv_notice_dropdown.setImageResource(R.drawable.arrow_index_open);
                }
            }

            /**
             * Delivers an item's detail content to the listener. A cached value is delivered at
             * once on the calling thread; otherwise getHelpDetail is requested and the content is
             * cached when it arrives. On a destroyed activity or a failed response the listener is
             * never called and nothing is cached, so the next bind tries again.
             */
            public void doDetail(final JSMcsHelpItems item, int position, final OnDetailListener listener) {
                // Only the cache lookup is done under the lock. The network request starts outside
                // it.
                synchronized (mDetailHash) {
                    String detail = mDetailHash.get("" + item.getHid());
                    if (detail != null) {
                        if (listener != null) {
                            listener.onDetail(detail);
                        }
                        return;
                    }
                }

                ProvisionManager.getInstance(mContext).getHelpDetail(
                        item.getHid(),
                        new ProvisionManager.Listener() {
                            public void onResponse(HttpResponse response) {
                                if (isDESTROYED()) {
                                    return;
                                }

                                if (response.isFAIL()) {
                                    Log.e(TAG, "getHelpDetail().onResponse() - " + response.toDisplay());
                                    return;
                                }

                                JSMcsHelpInfoRes res = (JSMcsHelpInfoRes) response.getObject();

                                // Only responses that pass the isFAIL check reach the cache.
                                synchronized (mDetailHash) {
                                    mDetailHash.put("" + item.getHid(), res.getContent());
                                }

                                if (listener != null) {
                                    listener.onDetail(res.getContent());
                                }
                            }
                        }
                );
            }

            /**
             * Returns the item at the holder's current position, or logs and returns null when
             * getAdapterPosition reports -1, meaning the holder has no position.
             */
            public JSMcsHelpItems getHolderItem(String f) {
                int position = getAdapterPosition();

                if (position == -1) {
                    Log.e(TAG, "onClick() - f: " + f + ", no position");
                    return null;
                }

                JSMcsHelpItems item = mList.get(position);

                return item;
            }

            public void onBind(int position) {
                JSMcsHelpItems item = mList.get(position);

                Utils.setText(tv_name, item.getTitle());
                Utils.setText(tv_date, item.getDate());

                // The tag records which item this recycled view shows right now. A detail that
                // arrives late for an earlier item is discarded by the tag check below.
                tv_detail.setTag(item);
                tv_detail.setText("");

                // A cached detail calls the listener synchronously, but setting the text is still
                // posted to the UI thread.
                doDetail(item, position, new OnDetailListener() {
                    public void onDetail(final String value) {
                        if (value == null) return;

                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Drops the result if this holder has since been rebound to a
                                // different item.
                                if (tv_detail.getTag() != item) return;

                                // Replaces the literal four-character text backslash r backslash n
                                // (not real line breaks) with <br> before parsing as HTML. For
                                // example, the typed text a\r\nb becomes a<br>b.
                                String replaceVal = value.replace("\\r\\n", "<br>");
                                Spanned result = Html.fromHtml(replaceVal);
                                tv_detail.setText(result);
                            }
                        });
                    }
                });

                // Expansion state is looked up by position, so a recycled holder takes on the
                // state of its new row.
                changeVisibility(selectedItem.get(position));
            }
        }

        public class LoadingHolder extends RecyclerView.ViewHolder {
            public View rowView;
            public ProgressBar pb_loading;

            public LoadingHolder(View itemView) {
                super(itemView);

                rowView = itemView;

                pb_loading = (ProgressBar) rowView.findViewById(R.id.pb_loading);
                // The spinner starts hidden and becomes visible only when the footer is bound
                // while a request is in flight.
                pb_loading.setVisibility(View.GONE);
            }

            public void hideLoading() {
                pb_loading.setVisibility(View.GONE);
            }

            public void showLoading() {
                pb_loading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Redraws every row and then chooses between the list and the empty text. f is only a caller
     * label for the log.
     */
    private void updateView(String f) {
        Log.d(TAG, "updateView() - f: " + f);

        adapter.notifyDataSetChanged();

        // Per getItemCount, the count is 0 only when mList is empty.
        if (adapter.getItemCount() > 0) {
            Utils.setVisibility(rv_list, View.VISIBLE);
            Utils.setVisibility(tv_empty, View.GONE);
        } else {
            Utils.setVisibility(rv_list, View.GONE);
            Utils.setVisibility(tv_empty, View.VISIBLE);
        }
    }

    /**
     * Reads the clicked view's id but takes no action on it.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
    }

    /**
     * Callback through which doDetail hands detail content to a row. onBind ignores a null value.
     */
    public interface OnDetailListener {
        void onDetail(String detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notice);

        mContext = this;
        // The list must exist before initView attaches the adapter and before the first page
        // request made below.
        mList = new ArrayList<JSMcsHelpItems>();

        initTitleBar();
        initView();

        moreList();
    }

    /**
     * f is only logged, and no extras are added to the intent.
     */
    public static void start(Activity activity, String f) {
        Log.d(TAG, "SettingFaqActivity() - f: " + f);

        Intent intent = new Intent(activity, SettingFaqActivity.class);
        activity.startActivity(intent);
    }
}
