/*
 * A full-screen gallery picker that shows local photos or videos in a three-column grid and lets
 * the user build an ordered selection, which it returns to the caller as an activity result.
 * onCreate reads the launch extras and saved settings, builds the title bar and views, then asks
 * MediaUtil to load media in the background. The loaded list fills ContentAdapter, and the folder
 * list feeds ImageFolderAdapter in a drop-down popup. Taps on grid cells add to or remove from the
 * shared mOrdered list, and updateView refreshes the bottom bar from that list. Send or share
 * serialises mOrdered with the copy-lock flag and quality into the result intent and closes the
 * activity.
 */
package com.ti2.zzaltok.ui.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MediaUtil;
import com.ti2.zzaltok.common.MediaUtil.MyFolder;
import com.ti2.zzaltok.common.MediaUtil.MyImage;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseGridItemDecoration;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = ImagePickerActivity.class.getSimpleName();

    /**
     * Starts the picker for a result. Any viewMode other than CHATTING_MODE is passed on as
     * PROFILE_MODE, so the activity only ever sees these two values. The caller receives the
     * selection in onActivityResult under the same requestCode.
     */
    public static void startImagePicker(Activity a, int requestCode, int pickerMode, int viewMode, boolean shareMode,
                                        String f) {
        Log.d(TAG, "startImagePicker() - f: " + f);
        Intent intent = new Intent(a, ImagePickerActivity.class);
        intent.putExtra("com.ti2.zzaltok.extra.PICKER_MODE", pickerMode);
        intent.putExtra("com.ti2.zzaltok.extra.SHARE_MODE", shareMode);
        if (viewMode == CHATTING_MODE)
            intent.putExtra("viewMode", CHATTING_MODE);
        else
            intent.putExtra("viewMode", PROFILE_MODE);
        a.startActivityForResult(intent, requestCode);
    }

    /**
     * Column count for the grid layout manager, and also for the item decoration so that spacing
     * matches the columns.
     */
    private static final int CONTENT_SPAN_COUNT = 3;
    public static final int CHATTING_MODE = 0;
    public static final int PROFILE_MODE = 1;

    private ViewGroup root;
    private View ll_bottom_menu;
    private View ll_copylock;
    private ImageView iv_copylock;
    private View ll_share;
    private View ll_send;
    private TextView tv_send_count;

    private RecyclerView rv_list;
    private TextView tv_empty;

    private View ll_popup_menu_area;
    private RecyclerView rv_popup_menu;
    private ImageFolderAdapter mFolderAdapter;

    private BaseTitleBar mTitleBar;

    private int pickerMode;
    /**
     * Whether the returned media should be copy-locked. It starts from the saved video or photo
     * preference and is flipped by the lock button.
     */
    private boolean copyLock;
    private boolean shareMode;
    /**
     * Quality code returned with the selection. It starts from the saved video or photo quality
     * and is replaced when the resolution dialog closes.
     */
    private int currentQuality;
    private int viewMode;

    private Activity mActivity;
    private Context mContext;
    private LayoutInflater mInflater;

    private ContentAdapter mContentAdapter;
    /**
     * The user's selection in tap order. A file's 1-based index here is the number drawn on its
     * grid cell. Access goes through synchronized blocks on this list.
     */
    private List<MyImage> mOrdered;
    /**
     * Folders delivered by the media loader. The value stays null until loading finishes, and the
     * folder adapter reports zero rows until then.
     */
    private List<MyFolder> mFolders;

    private ResolutionBottomDialog mResolutionBottomDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        mContext = this;
        mActivity = this;
        mInflater = LayoutInflater.from(mContext);
        // Created before any early return, because updateView and the adapters read its size.
        mOrdered = new ArrayList<MyImage>();

        Intent intent = getIntent();
        if (intent == null) {
            Log.e(TAG, "onCreate(): intent is NULL!!!");
            finish();
            return;
        }

        viewMode = intent.getIntExtra("viewMode", CHATTING_MODE);
        // A missing extra falls back to picker mode 7. The mode picks both the loader (video or
        // image) and which copy-lock and quality settings are read.
        pickerMode = intent.getIntExtra("com.ti2.zzaltok.extra.PICKER_MODE", 7);
        copyLock = MediaUtil.isVideo(pickerMode) ? PTTSettings.getInstance(mContext).getCopyLockVideo()
                : PTTSettings.getInstance(mContext).getCopyLockPhoto();
        shareMode = intent.getBooleanExtra("com.ti2.zzaltok.extra.SHARE_MODE", false);
        currentQuality = MediaUtil.isVideo(pickerMode) ? PTTSettings.getInstance(getContext()).getVideoQuality() : PTTSettings.getInstance(getContext()).getPhotoQuality();
        Log.d(TAG, "onCreate() - viewMode: " + viewMode + ", pickerMode: " + pickerMode + ", copyLock: " + copyLock
                + ", shareMode: " + shareMode + ", currentQuality: " + PTTDefine.QOC.valueOf(mContext, currentQuality));

        // The title bar has to exist before initLayout and updateView run, since updateView
        // enables its quality button.
        initTitleBar();
        initLayout();

        // Posting to the root view defers the loading indicator and the media query until the view
        // hierarchy is attached. The loader's choice between videos and images follows
        // MediaUtil.isVideo(pickerMode).
        root.post(() -> {
            showLoading(false, "ImagePickerActivity/onCreate");

            if (MediaUtil.isVideo(pickerMode)) {
                MediaUtil.loadLocalVideos(mContext, pickerMode, new MediaUtil.LoaderListener() {
                    @Override
                    public void onLoaded(boolean success, List<MyImage> images, List<MyFolder> folders) {
                        // When images is null nothing changes, and that includes leaving the
                        // loading indicator shown. Otherwise the adapter data and folders are
                        // replaced, and the hide and redraw are sent to the UI thread with
                        // runOnUiThread, whichever thread delivers the callback.
                        if (images != null) {
                            mContentAdapter.setData(images);
                            mFolders = folders;
                            runOnUiThread(() -> {
                                hideLoading("ImagePickerActivity/onLoaded");
                                mContentAdapter.notifyDataSetChanged();
                            });
                        }
                    }
                });
            } else {
                MediaUtil.loadLocalImages(mContext, pickerMode, new MediaUtil.LoaderListener() {
                    @Override
                    public void onLoaded(boolean success, List<MyImage> images, List<MyFolder> folders) {
                        if (images != null) {
                            mContentAdapter.setData(images);
                            mFolders = folders;
                            runOnUiThread(() -> {
                                hideLoading("ImagePickerActivity/onLoaded");
                                mContentAdapter.notifyDataSetChanged();
                            });
                        }
                    }
                });
            }
        });

        // Runs at once with an empty selection, so send, share and the quality button begin
        // disabled until something is picked.
        updateView("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder popup and only leaves the screen when no popup is
        // showing.
        if (ll_popup_menu_area.getVisibility() == View.VISIBLE) {
            hideFolderPopup();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick() - view: " + v);
        switch (v.getId()) {
            case R.id.ll_copylock: {
                copyLock = !copyLock;
                updateView("ll_copylock");
            }
            break;

            // Share and send both write the same result and differ only in the share flag stored
            // in the intent.
            case R.id.ll_share: {
                returnResult(true);
                finish();
            }
            break;

            case R.id.ll_send: {
                returnResult(false);
                finish();
            }
            break;

            // A tap on the dimmed area around the folder list closes the popup.
            case R.id.ll_popup_menu_area: {
                hideFolderPopup();
            }
            break;
        }
    }

    private void initTitleBar() {
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));

        // Picker modes 5 and 1 show the photo title, mode 2 shows the video title, and every other
        // mode shows the generic title.
        if (pickerMode == 5 || pickerMode == 1) {
            mTitleBar.setTitle(getResources().getString(R.string.chatting_channel_photo_all));
        } else if (pickerMode == 2) {
            mTitleBar.setTitle(getResources().getString(R.string.chatting_channel_video_all));
        } else {
            mTitleBar.setTitle(getResources().getString(R.string.chatting_channel_all));
        }

        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setVisibility(R.id.iv_dorpdown_menu, View.VISIBLE);

        // Only chat mode shows the quality button. Profile mode hides all three right-hand
        // options.
        if (viewMode == CHATTING_MODE) {
            mTitleBar.setVisibility(R.id.iv_right_option_3, View.VISIBLE);
            mTitleBar.setImageResource(R.id.iv_right_option_3, R.drawable.action_btn_chatting_image_quality_selector);
        } else if (viewMode == PROFILE_MODE) {
            mTitleBar.setVisibility(R.id.iv_right_option_1, View.GONE);
            mTitleBar.setVisibility(R.id.iv_right_option_2, View.GONE);
            mTitleBar.setVisibility(R.id.iv_right_option_3, View.GONE);
        }

        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                switch (id) {
                    case R.id.iv_left_back: {
                        finish();
                    }
                    break;

                    case R.id.ll_title_area: {
                        toggleFolderPopup();
                    }
                    break;
                    // A new dialog is built on every tap, seeded with the current quality. Its
                    // close callback stores the chosen value, and returnResult sends that value
                    // back.
                    case R.id.iv_right_option_3: {
                        mResolutionBottomDialog = new ResolutionBottomDialog(pickerMode, currentQuality);
                        mResolutionBottomDialog.show(getSupportFragmentManager(), TAG);

                        mResolutionBottomDialog.setListenerClose(quality -> {
                            currentQuality = quality;
                        });
                    }
                    break;
                }
            }
        });
    }

    private void initLayout() {
        root = findViewById(R.id.ID_ROOT);

        ll_bottom_menu = findViewById(R.id.ll_bottom_menu);

        ll_copylock = findViewById(R.id.ll_copylock);
        iv_copylock = findViewById(R.id.iv_copylock);
        Utils.setOnClickListener(ll_copylock, this);

        ll_share = findViewById(R.id.ll_share);
        ll_send = findViewById(R.id.ll_send);
        tv_send_count = findViewById(R.id.tv_send_count);
        Utils.setOnClickListener(ll_share, this);
        Utils.setOnClickListener(ll_send, this);

        rv_list = findViewById(R.id.rv_list);
        tv_empty = findViewById(R.id.tv_empty);
        // The adapter begins with an empty list so the grid can be attached before loading ends.
        // setData later swaps in the loaded list or a folder's list.
        mContentAdapter = new ContentAdapter(new ArrayList<MyImage>());
        rv_list.setLayoutManager(new GridLayoutManager(mContext, CONTENT_SPAN_COUNT));
        rv_list.setAdapter(mContentAdapter);
        tv_empty.setVisibility(View.GONE);
        rv_list.addItemDecoration(new BaseGridItemDecoration(CONTENT_SPAN_COUNT,
                DisplayUtil.convertDipToPixel(mContext, 1.5f), false));

        ll_popup_menu_area = findViewById(R.id.ll_popup_menu_area);
        Utils.setVisibility(ll_popup_menu_area, View.GONE);
        Utils.setOnClickListener(ll_popup_menu_area, this);

        LinearLayoutManager mViewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_popup_menu = findViewById(R.id.rv_popup_menu);
        rv_popup_menu.setLayoutManager(mViewLayoutManager);
        mFolderAdapter = new ImageFolderAdapter();
        rv_popup_menu.setAdapter(mFolderAdapter);

        // Profile mode hides the bottom bar, because a single tap in that mode returns at once
        // (see clickToSelect).
        if (viewMode == PROFILE_MODE)
            Utils.setVisibility(ll_bottom_menu, View.GONE);
         else {
            Utils.setVisibility(ll_bottom_menu, View.VISIBLE);
        }
        Utils.setVisibility(tv_send_count, View.GONE);
    }

    private boolean isSelected(MyImage item) {
        // Membership is decided by path, so two MyImage objects with the same path count as the
        // same selection.
        return findSelected(item.path) != null ? true : false;
    }

    /**
     * Linear search by path. Entries with an empty path never match, and neither does an empty
     * query, so an empty path always returns null.
     */
    private MyImage findSelected(String path) {
        Log.d(TAG, "findSelected() - path: " + path);
        MyImage found = null;
        synchronized (mOrdered) {
            for (MyImage o : mOrdered) {
                if (!TextUtils.isEmpty(o.path) && !TextUtils.isEmpty(path) && o.path.equals(path)) {
                    found = o;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Adds the item once only. The limit check runs first while the list lock is held, so the
     * count and total size it checks are the ones the add is based on.
     */
    private void putSelected(MyImage item) {
        Log.d(TAG, "putSelected() - item: " + item);
        synchronized (mOrdered) {
            if (checkSelectedSize(item)) {
                if (findSelected(item.path) == null) {
                    mOrdered.add(item);
                }
            }
        }
    }

    /**
     * Returns the 1-based position of path in the selection, or -1 when it is absent. For example,
     * with [a, b, c] selected, b gives 2. Unlike findSelected, this compares with path.equals
     * directly.
     */
    private int getSelectedNumber(String path) {
        int count = -1;
        synchronized (mOrdered) {
            for (int i = 0; i < mOrdered.size(); i++) {
                MyImage o = mOrdered.get(i);
                if (o.path.equals(path)) {
                    count = i + 1;
                    break;
                }
            }
        }
        return count;
    }

    // At most 30 items and 700 MB (734003200 bytes) in total
    private boolean checkSelectedSize(MyImage item) {
        // The count limit is checked before adding. With 30 already selected the 31st is refused,
        // and a toast appears whose text depends on whether the picker is in video mode.
        if (mOrdered.size() >= 30) {
            if (MediaUtil.isVideo(pickerMode)) {
                PopupManager.getInstance(mContext).showToast(getString(R.string.chatting_room_video_select_guide
                        , Utils.byte2Readable(734003200) + ""));
            } else {
                PopupManager.getInstance(mContext).showToast(getString(R.string.chatting_room_photo_select_number_limit));
            }
            return false;
        }

        // Totals the file sizes on disk for the current selection plus the candidate. Sizes of
        // zero or less are skipped, so unreadable files add nothing. For example, 600 MB already
        // selected plus a 150 MB candidate gives 750 MB, which is over the cap and is refused.
        long totalSize = 0;
        for (MyImage o : mOrdered) {
            long size = FileUtil.sizeOf(o.path);
            if (size > 0L) {
                totalSize += size;
            }
        }
        if (item != null) {
            long size = FileUtil.sizeOf(item.path);
            if (size > 0L) {
                totalSize += size;
            }
        }

        if (totalSize > 734003200L) {
            PopupManager.getInstance(mContext).showToast(
                    getString(R.string.chatting_room_file_select_guide, "700"));
            return false;
        }

        return true;
    }

    /**
     * Looks the item up by path and removes that entry. The items after it move up by one, which
     * renumbers them on screen.
     */
    private void removeSelected(String path) {
        Log.d(TAG, "removeSelected() - path: " + path);
        synchronized (mOrdered) {
            MyImage item = findSelected(path);
            if (item != null) {
                mOrdered.remove(item);
            }
        }
    }

    private void updateView(String f) {
        Log.d(TAG, "updateView() - f: " + f);

        // The quality button is enabled only while at least one item is selected.
        if(mOrdered.size() > 0 ) mTitleBar.setEnabled(R.id.iv_right_option_3, true);
        else mTitleBar.setEnabled(R.id.iv_right_option_3, false);

        if (copyLock) {
            Utils.setImageResource(iv_copylock, R.drawable.bt_gallery_lock);
        } else {
            Utils.setImageResource(iv_copylock, R.drawable.bt_gallery_unlock);
        }

        // Share is enabled only when the picker was started in share mode and something is
        // selected. Send needs only a selection.
        if (shareMode) {
            if (mOrdered.size() > 0) {
                Utils.setEnabled(ll_share, true);
            } else {
                Utils.setEnabled(ll_share, false);
            }
        } else {
            Utils.setEnabled(ll_share, false);
        }

        if (mOrdered.size() > 0) {
            Utils.setEnabled(ll_send, true);
            Utils.setVisibility(tv_send_count, View.VISIBLE);
        } else {
            Utils.setEnabled(ll_send, false);
            Utils.setVisibility(tv_send_count, View.GONE);
        }

        // The counter text is the selection size followed by a localised suffix. It is set even
        // while hidden, so it is already current when it becomes visible.
        Utils.setText(tv_send_count, mOrdered.size() + mContext.getResources().getString(R.string.image_picker_select));
    }

    /**
     * Builds the result intent. The selection goes as a JSON string in tap order, alongside the
     * copy-lock flag, the share flag and the chosen quality. The caller finishes the activity
     * afterwards.
     */
    private void returnResult(boolean share) {
        Intent i = new Intent();
        i.putExtra("com.ti2.zzaltok.extra.PHOTO", JSUtil.json2String(mOrdered));
        i.putExtra("com.ti2.zzaltok.extra.COPY_LOCK", copyLock);
        i.putExtra("com.ti2.zzaltok.extra.SHARE_MODE", share);
        i.putExtra("com.ti2.zzaltok.extra.QUALITY", currentQuality);
        setResult(RESULT_OK, i);
    }

    /**
     * The drop-down arrow turns to 180 degrees while the folder list is open and returns to 360
     * when it closes. The show and hide helpers below apply the same angles one way only.
     */
    private void toggleFolderPopup() {
        if (ll_popup_menu_area.getVisibility() != View.VISIBLE) {
            Utils.setVisibility(ll_popup_menu_area, View.VISIBLE);
            mTitleBar.rotateDropbox(180);
        } else {
            Utils.setVisibility(ll_popup_menu_area, View.GONE);
            mTitleBar.rotateDropbox(360);
        }
    }

    private void showFolderPopup() {
        if (ll_popup_menu_area.getVisibility() != View.VISIBLE) {
            Utils.setVisibility(ll_popup_menu_area, View.VISIBLE);
            mTitleBar.rotateDropbox(180);
        }
    }

    private void hideFolderPopup() {
        if (ll_popup_menu_area.getVisibility() != View.GONE) {
            Utils.setVisibility(ll_popup_menu_area, View.GONE);
            mTitleBar.rotateDropbox(360);
        }
    }

    /**
     * Grid adapter over the current folder's media. It reads selection state from the activity's
     * mOrdered through the static helpers, and it does not keep its own selection.
     */
    public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        private List<MyImage> data;
        private Context context;

        public ContentAdapter(List<MyImage> data) {
            this.data = data;
        }

        @Override
        public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d(TAG, "onCreateViewHolder");

            // The parent's context is kept for the duration lookup in onBindViewHolder, while
            // inflation uses the activity context.
            context = parent.getContext();
            Context ctx = mContext;
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View v = inflater.inflate(R.layout.activity_image_picker_item, parent, false);
            return new ContentViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ContentViewHolder holder, int position) {
            Log.d(TAG, "onBindViewHolder()");

            final MyImage item = data.get(position);

            Uri uri = null;
            uri = Uri.fromFile(new File(item.path));

            if (uri != null) {
                // The placeholder and error drawables follow the item's format, so videos and
                // photos get different fallbacks while Glide loads the thumbnail.
                int mPlacholderResId = MediaUtil.isVideoFormat(item) ? R.drawable.shape_normal_placeholder_video : R.drawable.shape_normal_placeholder_photo;
                int mErrorResId = MediaUtil.isVideoFormat(item) ? R.drawable.shape_normal_errorholder_video : R.drawable.shape_normal_errorholder_photo;

                GlideUtil.loadThumbnail(mContext, holder.iv_thumbnail, uri, mPlacholderResId, mErrorResId, -1, "onBindViewHolder");
            }

            // A selected cell shows its 1-based selection number and a dark tint. An unselected
            // cell clears both, which matters because holders are recycled from other positions.
            if (isSelected(item)) {
                Utils.setText(holder.tv_check, selectedNumberOf(ImagePickerActivity.this, item.path) + "");
                Utils.setVisibility(holder.tv_check, View.VISIBLE);
                holder.iv_thumbnail.setColorFilter(getResources().getColor(R.color.color_80000000));

            } else {

                Utils.setVisibility(holder.tv_check, View.GONE);
                holder.iv_thumbnail.setColorFilter(null);
            }

            if (MediaUtil.isVideoFormat(item)) {
                Utils.setVisibility(holder.tv_file_type, View.VISIBLE);

                // A negative duration means it has not been read yet. The lookup is posted to the
                // main looper, so the label set below still uses the old value; the fetched
                // duration shows only when the cell is bound again.
                if (item.duration < 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            item.duration = MediaUtil.getDuration(context, Uri.parse(item.path));

                            Log.d(TAG, "ContentAdapter VideoFormat fileDuration: " + item.duration);
                        }
                    });
                }

                Utils.setText(holder.tv_file_type, DateUtil.getElapsedTimeToString(item.duration, false));
            } else {
                Utils.setVisibility(holder.tv_file_type, View.GONE);
            }
        }

        /**
         * Replaces the list reference without notifying. Callers must call notifyDataSetChanged
         * afterwards, as onLoaded and the folder click do.
         */
        public void setData(List<MyImage> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        public class ContentViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_thumbnail;
            public TextView tv_file_type;
            public ImageView iv_check;
            public TextView tv_check;
            public ImageView iv_zoom;

            public ContentViewHolder(View v) {
                super(v);

                iv_thumbnail = v.findViewById(R.id.iv_thumbnail);
                tv_file_type = v.findViewById(R.id.tv_file_type);
                iv_check = v.findViewById(R.id.iv_check);
                tv_check = v.findViewById(R.id.tv_check);
                iv_zoom = v.findViewById(R.id.iv_zoom);

                // Profile mode hides the check mark, since one tap there selects and returns.
                if(viewMode == PROFILE_MODE)
                    iv_check.setVisibility(View.GONE);

                Utils.setOnClickListener(iv_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickToSelect(v);
                    }
                });
                // The whole cell and the check mark share the same toggle, so a tap anywhere on
                // the thumbnail selects it, except on the zoom button.
                Utils.setOnClickListener(v, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickToSelect(v);
                    }
                });
                Utils.setOnClickListener(iv_zoom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPreview();
                    }
                });
            }

            private void clickToSelect(View v) {
                Log.d(TAG, "clickToSelect() - v: " + v);
                // Handles taps that arrive while the holder has no adapter position, such as
                // during a layout change, by ignoring them.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;

                MyImage item = data.get(pos);
                // Profile mode is single-choice. The tapped item is added, the result is written
                // without the share flag, and the activity closes. If the size check refuses the
                // item, the result carries an empty selection.
                if(viewMode == PROFILE_MODE) {
                    addSelected(ImagePickerActivity.this, item);
                    sendResult(ImagePickerActivity.this, false);
                    finish();
                    return;
                }

                boolean removed = false;
                if (!isImageSelected(ImagePickerActivity.this, item)) {
                    addSelected(ImagePickerActivity.this, item);

                } else {
                    dropSelected(ImagePickerActivity.this, item.path);
                    removed = true;
                }
                // Runs before the grid refresh so the bottom bar and counter match the new
                // selection size.
                refreshView(ImagePickerActivity.this, "clickToSelect");
                // Removing an item renumbers every item selected after it, so the whole grid is
                // redrawn. For example, removing a from [a, b, c] turns b into 1 and c into 2.
                // Adding only appends a new last number, so redrawing the tapped cell is enough.
                if (removed) {
                    notifyDataSetChanged();

                } else {
                    notifyItemChanged(pos);
                }
            }

            /**
             * Opens a full preview of the tapped file by path. Selection state does not change.
             */
            private void startPreview() {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;

                MyImage item = data.get(pos);

                CameraPreviewActivity.startCameraPreview(ImagePickerActivity.this, 16, item.path, 10041);
            }
        }
    }

    /**
     * Adapter for the folder drop-down. It reads the activity's mFolders directly, so it shows
     * nothing until loading sets that field and the adapter is refreshed.
     */
    public class ImageFolderAdapter extends RecyclerView.Adapter<ImageFolderAdapter.ImageFolderHolder> {
        @Override
        public long getItemId(int position) {
            // Uses the folder's hashCode as the item id, or -1 before folders exist.
            return mFolders != null ? mFolders.get(position).hashCode() : -1;
        }

        @Override
        public int getItemCount() {
            return mFolders != null ? mFolders.size() : 0;
        }

        public MyFolder getItem(int position) {
            return mFolders != null ? mFolders.get(position) : null;
        }

        @Override
        @NonNull
        public ImageFolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_item_image_folder, parent, false);
            ImageFolderHolder holder = new ImageFolderHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ImageFolderHolder holder, int position) {
            MyFolder item = mFolders.get(position);
            holder.onBind(item);
        }

        public class ImageFolderHolder extends RecyclerView.ViewHolder {
            public View root;

            public ImageView iv_image;
            public TextView tv_name;
            public TextView tv_count;

            public ImageFolderHolder(@NonNull View v) {
                super(v);
                root = v;
                iv_image = v.findViewById(R.id.iv_image);
                tv_name = v.findViewById(R.id.tv_name);
                tv_count = v.findViewById(R.id.tv_count);
            }

            /**
             * Resolves the folder from the holder's current adapter position at click time, so a
             * recycled holder acts on the row it now shows. It returns null while the position is
             * unknown.
             */
            public MyFolder getHolderItem(String f) {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    Log.e(TAG, "onClick() - f: " + f + ", no position");
                    return null;
                }
                return getItem(pos);
            }

            public void onBind(MyFolder item) {
                Log.d(TAG, "onBind() - o: " + item.folderName);
                // The listener is attached again on each bind but looks up its folder when tapped,
                // not from the bound item. A folder tap closes the popup, retitles the screen and
                // swaps the grid to that folder's images, while mOrdered stays unchanged so picks
                // carry over across folders.
                Utils.setOnClickListener(root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyFolder item = getHolderItem("onClick(root)");
                        if (item != null) {
                            closeFolderPopup(ImagePickerActivity.this);
                            mTitleBar.setTitle(item.folderName);
                            mContentAdapter.setData(item.images);
                            mContentAdapter.notifyDataSetChanged();
                        }
                    }
                });

                MyImage mImage = null;
                // The folder cover is its first image. An empty folder or a null path leaves the
                // image view as it is.
                if (item.images.size() > 0) {
                    mImage = item.images.get(0);
                }
                if (mImage != null && mImage.path != null) {
                    Uri uri = Uri.fromFile(new File(mImage.path));

                    if (uri != null) {
                        int mPlacholderResId = MediaUtil.isVideoFormat(mImage) ? R.drawable.shape_normal_placeholder_video : R.drawable.shape_normal_placeholder_photo;
                        int mErrorResId = MediaUtil.isVideoFormat(mImage) ? R.drawable.shape_normal_errorholder_video : R.drawable.shape_normal_errorholder_photo;

                        GlideUtil.loadThumbnail(mContext, iv_image, uri, mPlacholderResId, mErrorResId, -1, "onBindViewHolder");
                    }
                }

                Utils.setText(tv_name, item.folderName);
                // The count shown is the number of entries in the folder's image list.
                Utils.setText(tv_count, item.images.size() + "");
            }
        }
    }

    /**
     * Static pass-through accessors expose the activity's private fields and helpers to code that
     * holds an ImagePickerActivity reference. The inner adapters use several of them, such as
     * addSelected, dropSelected and refreshView.
     */
    public static int getCurrentQuality(ImagePickerActivity activity){
        return activity.currentQuality;
    }

    public static ContentAdapter getContentAdapter(ImagePickerActivity activity){
        return activity.mContentAdapter;
    }

    public static Context getContext(ImagePickerActivity activity){
        return activity.mContext;
    }

    public static List getFolders(ImagePickerActivity activity){
        return activity.mFolders;
    }

    public static ResolutionBottomDialog getResolutionBottomDialog(ImagePickerActivity activity){
        return activity.mResolutionBottomDialog;
    }

    public static BaseTitleBar getTitleBar(ImagePickerActivity activity){
        return activity.mTitleBar;
    }

    public static int getPickerMode(ImagePickerActivity activity){
        return activity.pickerMode;
    }

    public static int getViewMode(ImagePickerActivity activity){
        return activity.viewMode;
    }

    public static void setCurrentQuality(ImagePickerActivity activity, int quality){
        activity.currentQuality = quality;
    }

    public static void setFolders(ImagePickerActivity activity, List folders){
        activity.mFolders = folders;
    }

    public static void setResolutionBottomDialog(ImagePickerActivity activity, ResolutionBottomDialog dialog){
        activity.mResolutionBottomDialog = dialog;
    }

    /**
     * Returns the 1-based selection number, or -1, as getSelectedNumber defines it.
     */
    public static int selectedNumberOf(ImagePickerActivity activity, String path){
        return activity.getSelectedNumber(path);
    }

    public static void closeFolderPopup(ImagePickerActivity activity){
        activity.hideFolderPopup();
    }

    public static boolean isImageSelected(ImagePickerActivity activity, MyImage item){
        return activity.isSelected(item);
    }

    /**
     * Adds the item subject to the 30-item and total-size limits. When a limit is hit it shows a
     * toast and leaves the selection unchanged.
     */
    public static void addSelected(ImagePickerActivity activity, MyImage item){
        activity.putSelected(item);
    }

    public static void dropSelected(ImagePickerActivity activity, String path){
        activity.removeSelected(path);
    }

    /**
     * Fills in the result intent only. The caller still has to call finish for the result to reach
     * the launching activity.
     */
    public static void sendResult(ImagePickerActivity activity, boolean share) {
        activity.returnResult(share);
    }

    public static void toggleFolderMenu(ImagePickerActivity activity){
        activity.toggleFolderPopup();
    }

    /**
     * Refreshes the bottom bar, counter, lock icon and quality button from the current selection.
     * The grid cells are left alone.
     */
    public static void refreshView(ImagePickerActivity activity, String f){
        activity.updateView(f);
    }
}
