package com.ti2.zzaltok.ui.mss.web;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.WebAddressUtil;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.ui.base.IBase;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WSBookmarkArea {

    public static final String TAG = WSBookmarkArea.class.getSimpleName();
    /**
     * Fallback scheme for parseScheme, and the prefix that loadUrl and getUrlDomainName build onto
     * a URL.
     */
    public static final String DEFAULT_SCHEME = "http";
    public static final String SCHEME_DELIM = "://";
    /**
     * Schemes that isCustomScheme treats as standard; the match ignores case.
     */
    public static final String[] KNOWN_SCHEME = {"http", "https", "ftp", "ftps"};
    public static final int HISTORY_LOAD_LIMIT = 3;
    public static final int BOOKMARK_LOAD_LIMIT = 999;
    /**
     * Modes passed to setDisplayMode: edit when the title bar is touched, text after loadUrl.
     */
    public static final int MODE_TEXT = 0;
    public static final int MODE_EDIT = 1;
    public static final int I_HISTORY = 0;
    public static final int I_BOOKMARK = 1;
    /**
     * Row kinds stored in Page.type and ViewHolder.type; getView picks the data or section layout
     * from them.
     */
    private final int TYPE_ITEM_DATA = 0;
    private final int TYPE_ITEM_SECTION = 1;
    private IBase mBase = null;
    private View mRoot = null;
    /**
     * Rows shown by mAdapter; created once in the constructor and refilled in place by
     * QueryAsyncTask.onPostExecute, so the adapter keeps seeing the same list object.
     */
    private List<Page> mPageList = null;
    private BookmarkAdapter mAdapter = null;
    /**
     * May stay null; each caller checks it before use, so URLs are dropped until setListener is
     * called.
     */
    private Listener mListener = null;
    private ListView ll_web_bookmark_area = null;
    /**
     * Optional; every use checks it for null, so the area also works without a title bar.
     */
    private WSTitleBarArea mTitleBar = null;
    private Handler handler = null;
    /**
     * Default shortcuts that the constructor fills from string resources; initDefaultPage turns
     * each one into a data row.
     */
    private List<WebPage> webpages = null;
    /**
     * Keys that match the Gson names on the Page fields.
     */
    public static final String ID = "id";
    public static final String DATE = "date";
    public static final String BOOKMARK = "bookmark";
    public static final String VISITS = "visits";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String FAVICON ="favicon";

    /**
     * Immutable url and title pair for one default shortcut.
     */
    public class WebPage {

        private String url;
        private String title;

        public WebPage(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One list row, either a page entry or a section header, told apart by type; the Gson
     * annotations give the JSON keys. The no-argument constructor marks every field unset with -1,
     * empty strings or null, while the seven-argument one leaves type at Java's default 0, which
     * equals TYPE_ITEM_DATA.
     */
    public static class Page {
        @SerializedName("id")
        public long id;
        @SerializedName("url")
        public String url;
        @SerializedName("visits")
        public int visits;
        @SerializedName("date")
        public long date;
        @SerializedName("bookmark")
        public int bookmark;
        @SerializedName("title")
        public String title;
        @SerializedName("favicon")
        public byte[] favicon;
        public int type;

        public Page() {
            id = -1;
            url = "";
            visits = -1;
            date = -1;
            bookmark = -1;
            title = "";
            favicon = null;
            type = -1;
        }

        public Page(long id, String url, int visits, long date, int bookmark, String title, byte[] favicon) {
            this.id = id;
            this.url = url;
            this.visits = visits;
            this.date = date;
            this.bookmark = bookmark;
            this.title = title;
            this.favicon = favicon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getVisits() {
            return visits;
        }

        public void setVisits(int visits) {
            this.visits = visits;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public int getBookmark() {
            return bookmark;
        }

        public void setBookmark(int bookmark) {
            this.bookmark = bookmark;
        }

        public byte[] getFavicon() {
            return favicon;
        }

        public void setFavicon(byte[] favicon) {
            this.favicon = favicon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Prints every favicon byte through Arrays.toString; getView logs this for each row it
         * draws.
         */
        @Override
        public String toString() {
            return "Page{" +
                    "id=" + id +
                    ", url='" + url + '\'' +
                    ", visits=" + visits +
                    ", date=" + date +
                    ", bookmark=" + bookmark +
                    ", title='" + title + '\'' +
                    ", favicon=" + Arrays.toString(favicon) +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * Cached child views for a recycled row; type records which layout was inflated so getView can
     * discard a recycled view of the other kind. Section rows fill only tv_separator, data rows
     * only the other four views.
     */
    public static class ViewHolder {
        public ViewGroup l_bookmark_favicon;
        public ImageView iv_bookmark_favicon;
        public TextView tv_bookmark_url;
        public TextView tv_bookmark_title;
        public TextView tv_separator;
        public int type = -1;
    }


    /**
     * Cursor column positions, each starting at -1, which Cursor.getColumnIndex also returns for
     * an absent column.
     */
    public class ColumnIndex {
        public int id = -1;
        public int url = -1;
        public int visits = -1;
        public int date = -1;
        public int bookmark = -1;
        public int title = -1;
        public int favicon = -1;
        public int thumbnail = -1;
        public int touchIcon = -1;

        @Override
        public String toString() {
            return "ColumnIndex [id=" + id + ", url=" + url + ", visits="
                    + visits + ", date=" + date + ", bookmark=" + bookmark
                    + ", title=" + title + ", favicon=" + favicon
                    + ", thumbnail=" + thumbnail + ", touchIcon=" + touchIcon
                    + "]";
        }
    }

    /**
     * Adapter over mPageList that draws data rows with favicon, URL and title, and section rows
     * with a separator label. It reads the enclosing mBase when constructed, so mBase must be set
     * first.
     */
    public class BookmarkAdapter extends BaseAdapter implements View.OnClickListener {

        private LayoutInflater mInflater = null;

        public BookmarkAdapter() {
            mInflater = LayoutInflater.from(mBase.getContext());
        }

        @Override
        public int getCount() {
            return mPageList.size();
        }

        @Override
        public Page getItem(int position) {
            return mPageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position itself, not Page.id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                // get data
                Page item = getItem(position);
                if (item == null) {
                    return convertView;
                }
                // get View
                ViewHolder holder = null;
                int type = item.getType();

                // A recycled view is reused only if it was inflated for the same row type;
                // otherwise both are cleared so a fresh view of the right layout is inflated
                // below.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                    if (holder.type != type) {
                        holder = null;
                        convertView = null;
                    }
                }

                if (convertView == null) {
                    holder = new ViewHolder();

                    switch (type) {
                        case TYPE_ITEM_DATA:
                            convertView = mInflater.inflate(R.layout.webshare_bookmark_item_data, null);
                            holder.l_bookmark_favicon = (ViewGroup) convertView.findViewById(R.id.l_bookmark_favicon);
                            holder.iv_bookmark_favicon = (ImageView) convertView.findViewById(R.id.iv_bookmark_favicon);
                            holder.tv_bookmark_url = (TextView) convertView.findViewById(R.id.tv_bookmark_url);
                            holder.tv_bookmark_title = (TextView) convertView.findViewById(R.id.tv_bookmark_title);
                            break;
                        case TYPE_ITEM_SECTION:
                            convertView = mInflater.inflate(R.layout.webshare_bookmark_item_section, null);
                            holder.tv_separator = (TextView) convertView.findViewById(R.id.tv_separator);
                            break;
                    }

                    holder.type = type;
                    convertView.setTag(holder);
                }

                // set data
                switch (type) {
                    case TYPE_ITEM_DATA:
                        // The URL passes through WebAddressUtil.clip before display. A favicon
                        // that is missing or fails to decode falls back to the default site icon,
                        // which also replaces any bitmap left by a recycled row.
                        holder.tv_bookmark_url.setText(WebAddressUtil.clip(item.url));
                        holder.tv_bookmark_title.setText(item.title);

                        if (item.favicon != null) {
                            Bitmap bm = MediaUtil.byteArray2Bitmap(item.favicon);
                            if (bm != null) {
                                holder.iv_bookmark_favicon.setImageBitmap(bm);
                            } else {
                                holder.iv_bookmark_favicon.setImageResource(R.drawable.img_w_siteicon_default);
                            }
                        } else {
                            holder.iv_bookmark_favicon.setImageResource(R.drawable.img_w_siteicon_default);
                        }
                        // The row's Page is stored on the favicon container; the item click
                        // listener set in the constructor reads it back from there.
                        holder.l_bookmark_favicon.setTag(item);
                        break;

                    case TYPE_ITEM_SECTION:
                        holder.tv_separator.setText(item.title);
                        break;
                }

                Log.d(TAG, "[" + position + "] " + item.toString() + ", favicon: " + holder.iv_bookmark_favicon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Forwards the URL of the Page tagged on the clicked view to the listener; a view without
         * a Page tag is ignored.
         */
        @Override
        public void onClick(View v) {
            Page data = (Page)v.getTag();
            if (data != null) {
                if (mListener != null) {
                    mListener.onClick(data.url);
                }
            }
        }
    }

    /**
     * Touching the title bar requests edit mode; returning false lets the touch continue to the
     * view's own handling, so it can still take focus.
     */
    private View.OnTouchListener mEditTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setDisplayMode(MODE_EDIT, TAG + ".onTouch()");
                    return false;
            }
            return false;
        }
    };

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            Log.d(TAG, "onEditorAction");
            // Masking with IME_MASK_ACTION keeps only the action code, so flag bits do not hide
            // GO, SEARCH or DONE. Those three load the title bar's text; every action, matched or
            // not, returns true and counts as handled.
            switch (actionId & EditorInfo.IME_MASK_ACTION) {
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_SEARCH:
                case EditorInfo.IME_ACTION_DONE:
                    if (mTitleBar != null) {
                        String url = mTitleBar.getEditText();
                        if (url != null) {
                            loadUrl(url, TAG + ".onEditorAction");
                        }
                    }
                    return true;

            }
            return true;
        }
    };

    /**
     * Builds the rows off the UI thread and installs them on it. onPreExecute shows a loading
     * popup and hides the list, doInBackground fills the private pages list, and onPostExecute
     * hides the popup, shows the list and copies pages into mPageList. Each run needs a fresh
     * instance, since an AsyncTask executes only once.
     */
    public class QueryAsyncTask extends AsyncTask<String, Integer, Long> {

        private List<Page> pages = new ArrayList<>();

        private QueryAsyncTask() {
        }

        @Override
        public void onPreExecute() {
            PopupManager.getInstance(mBase.getActivity()).showLoading(mBase.getActivity(), false, TAG);
            // listview 감춤.
            ll_web_bookmark_area.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        public Long doInBackground(String... params) {
            try {
                // Resulting order: the header row titled from webshare_url_default, then the
                // default pages.
                Page category = new Page();
                category.type = TYPE_ITEM_SECTION;
                Page bookmarkCategory = new Page();
                bookmarkCategory.type = TYPE_ITEM_SECTION;
                category.title = mBase.getContext().getString(R.string.webshare_url_default);
                pages.add(category);

                initDefaultPage(pages);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Long result) {
            super.onPostExecute(result);
            try {
                PopupManager.getInstance(mBase.getActivity()).hideLoading(TAG);
                ll_web_bookmark_area.setVisibility(View.VISIBLE);
                // Clearing and refilling here rather than in doInBackground keeps every change to
                // mPageList on the UI thread, just before notifyDataSetChanged.
                mPageList.clear();
                mPageList.addAll(pages);
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs the URL and the favicon length, 0 when favicon is null; the page is not changed.
     */
    private void getPageThumbnail(Page page){
        try {
            Log.d(TAG, "kth page.url : " + page.url + " , favicon size : " + ((page.favicon != null) ? page.favicon.length : 0));
        }catch ( Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Appends one data row per webpages entry, in order, with ids counted from 10000, so the three
     * defaults get 10000, 10001 and 10002. Favicons stay null, so getView shows the default icon
     * for them. A failure on one entry is logged and skips only that entry.
     */
    private void initDefaultPage(List<Page> pages) {
        int count = webpages.size();
        for (int i = 0; i < count; i++) {
            try {
                WebPage webpage = webpages.get(i);
                Page page = new Page();
                page.id = i + 10000;
                page.url = webpage.getUrl();
                page.title = webpage.getTitle();
                page.type = 0;
                getPageThumbnail(page);
                pages.add(page);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the panel root and the list inside root, then wires the adapter and item clicks. mBase
     * is assigned before the adapter is built, and mPageList before setAdapter, because the
     * adapter reads both. No rows appear until fetchBookmark runs.
     */
    public WSBookmarkArea(IBase mBase, View root) {
        this.mBase = mBase;
        this.mRoot = root.findViewById(R.id.ll_web_bookmark_root);
        handler = new Handler();
        mPageList = new ArrayList<>();
        mAdapter = new BookmarkAdapter();
        ll_web_bookmark_area = (ListView) root.findViewById(R.id.ll_web_bookmark_area);
        ll_web_bookmark_area.setAdapter(mAdapter);
        ll_web_bookmark_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Header rows have no favicon container, so this lookup throws and is caught,
                    // and tapping a header does nothing.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    Page data = (Page) holder.l_bookmark_favicon.getTag();
                    if (data != null && mListener != null) {
                        mListener.onClick(data.url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The order of these adds sets the order of the default rows.
        webpages = new ArrayList<>();
        webpages.add(new WebPage(mBase.getContext().getString(R.string.webshare_default_naver_url), mBase.getContext().getString(R.string.webshare_default_naver_title)));
        webpages.add(new WebPage(mBase.getContext().getString(R.string.webshare_default_daum_url), mBase.getContext().getString(R.string.webshare_default_daum_title)));
        webpages.add(new WebPage(mBase.getContext().getString(R.string.webshare_default_google_url), mBase.getContext().getString(R.string.webshare_default_google_title)));
    }

    /**
     * set a title bar
     */
    public void setTitleBar(WSTitleBarArea view) {
        // Passing null only clears the reference; listeners already set on an earlier title bar
        // stay in place.
        mTitleBar = view;
        if (mTitleBar != null) {
            mTitleBar.setOnTouchListener(mEditTouchListener);
            mTitleBar.setOnEditorActionListener(mEditorActionListener);
        }
    }

    /**
     * destroy
     */
    public void destroy() {
        Log.d(TAG, "destroy()");
    }

    /**
     * hide
     *
     * @param f function who is called this
     */
    public void hide(String f) {
        Log.d(TAG, "hide() - f: " + f);
        // Hides the whole panel root, unlike QueryAsyncTask, which toggles only the inner list.
        mRoot.setVisibility(View.GONE);
    }

    /**
     * show
     *
     * @param f function who is called this
     */
    public void show(String f) {
        Log.d(TAG, "show() - f: " + f);
        mRoot.setVisibility(View.VISIBLE);
    }

    /**
     * whether is visible or not?
     */
    public boolean isVisible() {
        return (mRoot.getVisibility() == View.VISIBLE);
    }

    public void fetchBookmark() {
        // Each call starts a new task; overlapping calls each replace mPageList when they finish.
        new QueryAsyncTask().execute();
    }

    /**
     * set a display mode
     */
    public void setDisplayMode(int displayMode, String f) {
        // Only logs the requested mode; no view state changes here.
        Log.d(TAG, "setDisplayMode() - f: " + f + ", displayMode: " + displayMode);
    }

    /**
     * check CustomScheme
     */
    public boolean isCustomScheme(String scheme) {
        // Returns true for anything not in KNOWN_SCHEME, compared without case, so "HTTPS" counts
        // as known and "mailto" as custom; scheme must be non-null.
        Log.d(TAG, "checkScheme(" + scheme + ")");
        for (String known : KNOWN_SCHEME) {
            if (scheme.equalsIgnoreCase(known)) {
                return false;
            }
        }
        return true;
    }

    /**
     * parse scheme
     */
    public String parseScheme(String url) {
        Log.d(TAG, "parseScheme(" + url + ")");
        if (url == null || url.length() == 0) {
            return DEFAULT_SCHEME;
        } else {
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null || scheme.length() == 0) {
                return DEFAULT_SCHEME;
            } else {
                return scheme;
            }
        }
    }

    /**
     * load url
     *
     * @return final url
     */
    public synchronized String loadUrl(String url, String from) {
        Log.d(TAG, from + " -> loadUrl(" + url + ")");
        try {
            // Null or empty input throws inside the try; the exception is only logged, no listener
            // is called and the input comes back unchanged.
            if (url == null || url.length() == 0) {
                throw new Exception("Invalid URL - " + url);
            } else {
                String scheme = parseScheme(url);
                if (scheme == null || scheme.length() == 0) {
                    throw new Exception("Invalid Scheme - " + url);
                } else {
                    if (!url.startsWith(scheme + ":")) {
                        url = DEFAULT_SCHEME + SCHEME_DELIM + url;
                    }
                }
            }

            // Then switches back to text mode, gives the final URL to the title bar, closes the
            // keyboard and hands the URL to the listener.
            setDisplayMode(MODE_TEXT, TAG + ".loadUrl()");

            // update title bar
            if (mTitleBar != null) {
                mTitleBar.setCurrentPage(url, url, null);
                mTitleBar.hideSoftInput();
            }

            if (mListener != null) {
                mListener.onClick(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Receives the URL of a tapped row or a submitted address; only one listener is kept, replaced
     * through setListener.
     */
    public interface Listener {

        void onClick(String url);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public byte[] getBlob(Cursor cur, int index) {
        // Returns null when the cursor read throws, instead of passing the error on.
        byte[] bytes = null;
        try {
            bytes = cur.getBlob(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    // domain name only url.
    public String getDomainName(String url) {
        String domain = url;
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (host.startsWith("www.")) {
                domain = host.substring(4);
            } else {
                domain = host;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "http://" + domain;
    }

    public String getUrlDomainName(String url) {
        String domainName = new String(url);
        int index = domainName.indexOf(SCHEME_DELIM);

        if (index != -1) {
            domainName = domainName.substring(index + SCHEME_DELIM.length());
        }
        index = domainName.indexOf('/');
        if (index != -1) {
            domainName = domainName.substring(0, index);
        }
        // The regex removes "www" plus the shortest run of characters up to the first literal dot,
        // so "www2.example.com" also loses "www2.".
        domainName = domainName.replaceFirst("^www.*?\\.", ""); // remove prefix..
        domainName = DEFAULT_SCHEME + SCHEME_DELIM + domainName;
        return domainName;
    }


    /**
     * Formats in the default time zone with a 12-hour clock and the Korean AM/PM marker from the
     * aa field; each call builds a new formatter.
     */
    public String timestampToStringKor(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd aa hh:mm", Locale.KOREAN);

        return formatter.format(new Date(time));
    }
}
