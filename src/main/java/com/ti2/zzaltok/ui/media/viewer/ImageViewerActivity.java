/*
 * Shows the media messages of one chat room in a horizontal pager, where the user can page through
 * photos and videos, play videos, and save, share, forward or delete the current item. The room's
 * media list is read from the database on an IO thread. The result arrives on the main thread,
 * where it builds the pager and adapter and selects the starting page. Page selection drives
 * delayed runnables on one main-thread handler: photos can auto-advance, and videos start after a
 * short wait. Download and copy progress reach the on-screen holders by message id through a
 * shared holder map, and a user drag cancels every pending runnable.
 */
package com.ti2.zzaltok.ui.media.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomHelper;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.DatabaseManager;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.DownloadManager;
import com.ti2.zzaltok.common.ExoPlayerManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.SCFManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.ui.base.BaseActivity;
import com.ti2.zzaltok.ui.contact.DeliveryPickerActivity;
import com.ti2.zzaltok.ui.media.viewer.adapter.ItemAdapter;
import com.ti2.zzaltok.ui.media.viewer.adapter.holder.ItemViewHolder;
import com.ti2.zzaltok.ui.media.viewer.adapter.holder.VideoViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ImageViewerProxy and hands itself to the ItemAdapter, so the adapter and its holders
 * can reach the item list, the top container, the holder map, the copy state and player control
 * through this activity.
 */
public class ImageViewerActivity extends BaseActivity implements View.OnClickListener, ImageViewerProxy {
    public static final String TAG = ImageViewerActivity.class.getSimpleName();

    private Context mContext;
    private Activity mActivity;

    /**
     * The message travels as a JSON string extra. onCreate parses it back and uses only its sid,
     * to load the room's media list, and its message id, to pick the starting page.
     */
    public static void startImageViewer(Context c, ChatDataObject r) {
        Intent i = new Intent(c, ImageViewerActivity.class);
        i.putExtra("com.ti2.zzaltok.extra.CHAT_DATA", JSUtil.json2String(r));
        c.startActivity(i);
    }

    private long mCurrentSid = 0;
    /**
     * Page index restored from saved state. It stays -1 when there is nothing to restore, and then
     * initPosition falls back to the page of the launching message.
     */
    private int mCurrentItem = -1;
    private ViewPager2 ll_pager;

    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_date;
    private ImageView iv_down;
    private ImageView iv_share;
    private ImageView iv_deliv;
    private ImageView iv_del;
    private ImageView iv_copylock;

    /**
     * Page selected last, or -1 before any selection. Comparing it with a newly selected page
     * tells a real page change, which stops the player, from a reselection of the same page, which
     * resumes the video. It is restored from the bundle, so after recreation the first selection
     * counts as a reselection.
     */
    private int mLastPosition = -1;

    private Animation anim_fadeout;
    private Animation anim_fadein;
    private RelativeLayout ll_container;

    /**
     * Filled only when the background load finishes, so it is null until then. Pager, click and
     * runnable code that reads it assumes the load has completed.
     */
    private List<ChatDataObject> mItems;

    private ItemAdapter mAdapter;

    /**
     * View holders keyed by message id. This file only reads the map, through findViewHolder; it
     * is exposed to the adapter through getViewHolderMap.
     */
    private HashMap<String, ItemViewHolder> mViewHolderMap;
    /**
     * Created in onCreate on the main thread, so every runnable posted here runs on the main
     * thread. It is also used as the lock object around the post and remove pairs.
     */
    private Handler mHandler;

    /**
     * Video playback position in milliseconds as reported by the player. It is captured in onPause
     * and saved across recreation. startPlayer seeks to it once when it is non-zero and then
     * clears it, and selecting a different page also clears it so the new video starts from the
     * beginning.
     */
    private long contentPosition = 0;

    private ExoPlayerManager mPlayerManager = null;

    private Disposable mLoadDisposable;
    /**
     * Holds the latest delayed start created by mWaitAndPlayRunner, so a drag or onDestroy can
     * cancel it. Each run of that runnable replaces it.
     */
    private Runnable mDelayedPlayRunner;

    /**
     * Registered with the shared DownloadManager in onCreate and removed in onDestroy. Events are
     * matched to items and holders by message id, so events for messages that are not in this room
     * find nothing and are ignored.
     */
    private DownloadManager.OnProgressListener mProgressListener = new DownloadManager.OnProgressListener() {
        @Override
        public void onComplete(int type, String messageId, String filePath, int facility) {
            Log.d(TAG, "onComplete() - messageId: " + messageId + ", result: " + facility + ", path: " + filePath);

            // A result of 0 is treated as success. Only then are both paths pointed at the
            // downloaded file, so later existence checks on this item find it. The holder is told
            // the result either way, so it can update its UI on failure too.
            if (facility == 0) {
                ChatDataObject f = findItem(messageId);
                if (f != null) {
                    f.setLocalPath(filePath);
                    f.setContentPath(filePath);
                }
            }

            ItemViewHolder v = findViewHolder(messageId);
            if (v != null) {
                v.onComplete(messageId, facility);
            }
        }

        @Override
        public void onProgress(int type, String messageId, int volume, int total) {
            Log.d(TAG, "onProgress() - messageId: " + messageId + ", current: " + volume + ", max: " + total);

            ItemViewHolder v = findViewHolder(messageId);
            if (v != null) {
                v.onProgress(messageId, volume, total);
            }
        }
    };

    /**
     * Set while the user is dragging. onPageSelected reads it to skip auto-advance and auto-play
     * for pages the user is moving through by hand.
     */
    public boolean mUserDragging = false;
    public ChatDataObject mSelectedItem = null;
    /**
     * Called by the pager after registration, and directly by initPosition for the first page. It
     * keeps mSelectedItem, mLastPosition and contentPosition in step with the visible page.
     */
    public ViewPager2.OnPageChangeCallback mPageChange = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            Log.d(TAG, "onPageScrollStateChanged() - state: " + state);
            switch (state) {
                case ViewPager2.SCROLL_STATE_IDLE:
                    mUserDragging = false;
                    break;
                case ViewPager2.SCROLL_STATE_DRAGGING:
                    // A drag cancels the pending auto-advance, the pending wait-and-play and the
                    // delayed start, so a page the user leaves does not start playing or jump
                    // ahead afterwards.
                    synchronized (mHandler) {
                        mUserDragging = true;
                        mHandler.removeCallbacks(mMoveToNextRunner);
                        mHandler.removeCallbacks(mWaitAndPlayRunner);
                        mHandler.removeCallbacks(mDelayedPlayRunner);
                    }
                    break;
                case ViewPager2.SCROLL_STATE_SETTLING:
                    mUserDragging = false;
                    break;
            }
        }

        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected() - position: " + position + ", lastPosition : " + mLastPosition + ", userDragging: " + mUserDragging);

            // An empty list means there is nothing left to show, for example after the last item
            // was deleted, so the viewer closes.
            if (mItems.size() == 0) {
                finish();
                return;
            }

            // Stops playback only when leaving a page that was already selected. The very first
            // selection (-1) and a reselection of the same page leave the player alone.
            if (mLastPosition != position && mLastPosition != -1) {
                stopPlayer(false, "onPageSelected");
            }

            mSelectedItem = mItems.get(position);
            // The holder may be null if the page has not been bound yet. Every use of v below is
            // guarded for that.
            ItemViewHolder v = findViewHolder(mSelectedItem.getMessageId());
            updateView(mSelectedItem, "onPageSelected");

            // Non-video items that are not on disk at their recorded size are queued for download.
            // Videos are not queued here; their download is left to the holder.
            if (!FileUtil.isExistFile(mSelectedItem.getLocalPath(), mSelectedItem.getContentSize()) && !mSelectedItem.isVideo()) {
                DownloadManager.getInstance(mContext).putDownloadPending(mSelectedItem, TAG);
            }

            // Reselecting the same video page, for example after recreation, resumes playback, and
            // startPlayer applies the saved contentPosition. If the holder is not a video holder,
            // only its buttons are reset.
            if (mLastPosition == position && mSelectedItem.isVideo()) {
                if (v instanceof VideoViewHolder) {
                    VideoViewHolder p = (VideoViewHolder) v;
                    startPlayer(p, "onPageSelected");
                } else {
                    if (v != null) {
                        v.updateButton(false, "onPageSelected");
                    }
                }
            } else {
                // A real page change discards the saved playback position.
                contentPosition = 0;

                if (v != null) {
                    v.updateButton(false, "onPageSelected");
                }
            }

            mLastPosition = position;

            Log.d(TAG, "mUserDragging: " + mUserDragging);
            // Auto actions are skipped while dragging. Mime type 3 schedules moveToNext after 3000
            // ms, which postMoveToNextRunner only does when the auto-play setting is on. Types 4
            // and 10 schedule a wait-and-play after 200 ms, and that one does not check the
            // setting.
            if (!mUserDragging) {
                switch (mSelectedItem.getMimeType()) {
                    case 3:
                        postMoveToNextRunner(3000, "I_PHOTO");
                        break;

                    case 4:
                    case 10:
                        postWaitAndPlayRunner(200, "I_VIDEO");
                        break;
                }
            }

            super.onPageSelected(position);
        }
    };

    /**
     * Prefix for copied file names: year through second as 14 digits, so a source ending in
     * clip.mp4 is saved as those 14 digits followed by clip.mp4.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    // 복사 중인 데이터
    public ChatDataObject mCopyProgressItem = null;
    // 복사 마지막 완료 시간
    public long mCopyCompletedTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        mActivity = this;
        mContext = this;
        // The handler, holder map and player manager are created before the load starts, because
        // the page callback, the adapter and the runnables all use them.
        mHandler = new Handler();
        mViewHolderMap = new HashMap<>();
        mPlayerManager = new ExoPlayerManager();

        Intent i = getIntent();
        if (i == null) {
            Log.e(TAG, "onCreate(): intent is NULL!!!");
            finish();

            return;
        }

        // Only the sid and message id of the parsed object are used afterwards.
        ChatDataObject object = JSUtil.json2Object(i.getStringExtra("com.ti2.zzaltok.extra.CHAT_DATA"), ChatDataObject.class);

        // Views must be bound before loadItems, because its result handler builds the pager on
        // ll_pager.
        initLayout();

        // The load result is delivered through the main looper, so it arrives after onCreate
        // returns. The animations and restored fields set below are therefore ready when initPager
        // runs.
        loadItems(object);

        anim_fadeout = new AlphaAnimation(1, 0);
        anim_fadeout.setDuration(200);

        anim_fadein = new AlphaAnimation(0, 1);
        anim_fadein.setDuration(200);

        DisplayUtil.setStatusBarWithTransparent(this, 0);

        // Must follow creation of anim_fadein, which showView starts on the container.
        showView("onCreate()");

        if (savedInstanceState != null) {
            contentPosition = savedInstanceState.getLong("content_position");
            mLastPosition = savedInstanceState.getInt("last_position");
        }

        DownloadManager.getInstance(mContext).addListener(mProgressListener, TAG);

        // mCurrentItem is read before the load result arrives, so initPosition sees the restored
        // page. The key is removed once it has been read.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("position")) {
                mCurrentItem = savedInstanceState.getInt("position");
                savedInstanceState.remove("position");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DownloadManager.getInstance(mContext).removeListener(mProgressListener, TAG);
        // Disposing stops a load that is still running from calling initPager on a destroyed
        // activity.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        mHandler.removeCallbacks(mMoveToNextRunner);
        mHandler.removeCallbacks(mWaitAndPlayRunner);
        mHandler.removeCallbacks(mDelayedPlayRunner);

        // Releases the screen lock that startPlayer may have acquired, in case playback never
        // reached onComplete.
        CurrentManager.getInstance(mContext).releaseScreenLock(this, "onDestroy");
        stopPlayer(false, "onDestroy");

        if (ll_pager != null) {
            // The callback is registered through a handler post, so the pager may still exist
            // without it. Unregistering is skipped only when there is no pager.
            ll_pager.unregisterOnPageChangeCallback(mPageChange);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mPlayerManager != null) {
            // The position is captured before stopping, because stopPlayer ends playback. The next
            // start on the same page seeks back to it.
            contentPosition = mPlayerManager.getContentPosition("onPause");
        }

        stopPlayer(false, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(TAG, "onSaveInstanceState - " + ll_pager.getCurrentItem());
        // Restored in onCreate into mCurrentItem, together with contentPosition and mLastPosition.
        // Together these make the first selection after recreation reopen the same page and resume
        // the video.
        outState.putInt("position", ll_pager.getCurrentItem());
        outState.putLong("content_position", contentPosition);
        outState.putInt("last_position", mLastPosition);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged() newConfig.orientation: " + newConfig.orientation);
    }

    /**
     * Builds the adapter with stable ids over mItems, then selects the starting page.
     */
    private void initPager(ChatDataObject object) {
        mAdapter = new ItemAdapter(this, mPlayerManager);
        mAdapter.setHasStableIds(true);

        ll_pager.setAdapter(mAdapter);
        // Registration is posted, so it runs after this main-thread pass. initPosition therefore
        // calls onPageSelected itself, and the setCurrentItem below does not trigger the callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ll_pager.registerOnPageChangeCallback(mPageChange);
            }
        });

        initPosition(object);
    }

    /**
     * Finds the launching message by a linear search over the list and selects its page. If it is
     * missing, page 0 is used.
     */
    private void initPosition(ChatDataObject object) {
        Log.d(TAG, "initPosition()");
        int position = 0;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getMessageId().equals(object.getMessageId())) {
                position = i;
                break;
            }
        }

        // A single-item list goes through onPageSelectedInit instead of the pager callback path.
        if (mItems != null && mItems.size() == 1) {
            onPageSelectedInit(position);
        } else {
            Log.d(TAG, "initPosition() mCurrentItem: " + mCurrentItem +  ", position: " + position);
            // A page restored from saved state overrides the launching message's page.
            if (mCurrentItem >= 0) {
                position = mCurrentItem;
            }
            // Jumps without smooth scrolling. The explicit onPageSelected call performs the
            // selection work, because the callback is not registered yet.
            ll_pager.setCurrentItem(position, false);
            mPageChange.onPageSelected(position);
        }
    }

    /**
     * Reads the room's media list on an IO thread and handles the result on the main thread. The
     * disposable is kept so onDestroy can cancel the load. No error consumer is passed to
     * subscribe.
     */
    private void loadItems(ChatDataObject object) {
        mCurrentSid = object.getSid();

        mLoadDisposable = Single.fromCallable(() -> {
            return DatabaseManager.getInstance(mContext).getTblChatData().getMediaList(object.getSid());
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(e -> {
            mItems = e;
            initPager(object);
            // mSelectedItem has just been set by the page selection in initPager, so the header
            // shows the starting item.
            updateView(mSelectedItem, "onCreate - loadItems");
        });
    }

    /**
     * Same selection work as onPageSelected, for a list with exactly one item. It uses index 0
     * whatever the position, does not stop the player, and resets the holder's buttons before
     * updating the header.
     */
    private void onPageSelectedInit(int position) {
        Log.d(TAG, "onPageSelectedInit - " + position);
        mSelectedItem = mItems.get(0);
        ItemViewHolder v = findViewHolder(mSelectedItem.getMessageId());
        if (v != null) {
            v.updateButton(false, "onPageSelectedInit");
        }
        updateView(mSelectedItem, "onPageSelectedInit");

        if (!FileUtil.isExistFile(mSelectedItem.getLocalPath(), mSelectedItem.getContentSize()) && !mSelectedItem.isVideo()) {
            DownloadManager.getInstance(mContext).putDownloadPending(mSelectedItem, TAG);
        }

        // Reselecting the same video, for example after recreation, resumes it. Otherwise the
        // saved position is cleared.
        if (mLastPosition == position && mSelectedItem.isVideo()) {
            if (v instanceof VideoViewHolder) {
                startPlayer((VideoViewHolder) v, "onPageSelectedInit");
            }
        } else {
            contentPosition = 0;
        }

        mLastPosition = position;
        Log.d(TAG, "onPageSelectedInit/mUserDragging: " + mUserDragging);
        if (!mUserDragging) {
            switch (mSelectedItem.getMimeType()) {
                case 3:
                    postMoveToNextRunner(3000, "onPageSelectedInit/I_PHOTO");
                    break;

                case 4:
                case 10:
                    postWaitAndPlayRunner(200, "onPageSelectedInit/I_VIDEO");
                    break;
            }
        }
    }

    /**
     * Binds the header and action views. iv_copylock gets no click listener; updateView only
     * changes its image.
     */
    private void initLayout() {
        ll_pager = findViewById(R.id.ll_pager);
        ll_pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        iv_back = findViewById(R.id.iv_back);
        iv_copylock = findViewById(R.id.iv_copylock);
        tv_name = findViewById(R.id.tv_name);
        tv_date = findViewById(R.id.tv_date);
        iv_down = findViewById(R.id.iv_down);
        iv_share = findViewById(R.id.iv_share);
        iv_deliv = findViewById(R.id.iv_deliv);
        iv_del = findViewById(R.id.iv_del);

        iv_back.setOnClickListener(this);
        iv_down.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_deliv.setOnClickListener(this);
        iv_del.setOnClickListener(this);

        ll_container = findViewById(R.id.ll_container);
    }

    /**
     * If a player already exists, it is resumed or paused according to bPlay. Otherwise, and only
     * when bPlay is true, playback starts fresh on the selected item's video holder. A holder that
     * is not a video holder is ignored.
     */
    @Override
    public void resumePlayer(boolean bPlay) {
        Log.d(TAG, "resumePlayer() bPlay: " + bPlay);
        if (mPlayerManager != null) {
            if (mPlayerManager.getPlayer() != null) {
                mPlayerManager.resumePlayer(bPlay);
            } else {
                if (bPlay) {
                    ItemViewHolder v = findViewHolder(mSelectedItem.getMessageId());
                    if (v instanceof VideoViewHolder) {
                        startPlayer((VideoViewHolder) v, "resumePlayer");
                    }
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick() - view: " + view);
        // The current item is read once and shared by every button. It is null when the pager
        // index is past the end of the list.
        final ChatDataObject item = getCurrentItem();

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_down: {
                if (item == null) {
                    Log.e(TAG, "onClick(iv_down) - the current is null!");
                    return;
                }

                if (mPlayerManager == null) {
                    Log.e(TAG, "onClick(iv_down - mPlayerManager is null, so return");
                    return;
                }

                // Save, share, forward and delete all refuse to act while a video is playing.
                if (mPlayerManager.isExoPlayPlaying()) {
                    Log.e(TAG, "onClick(iv_down) - cannot save while playing..");
                    return;
                }

                // A missing file is queued for download and the tap ends there, so the user has to
                // tap again once the download has finished.
                if (!FileUtil.isExistFile(item.getLocalPath(), item.getContentSize())) {
                    DownloadManager.getInstance(mContext).putDownloadPending(item, TAG);
                    return;
                }

                copyFile(item);
                break;
            }

            case R.id.iv_share: {
                if (item == null) {
                    Log.e(TAG, "onClick(iv_share) - the current is null!");
                    return;
                }

                if (mPlayerManager == null) {
                    Log.e(TAG, "onClick(iv_share) - mPlayerManager is null, so return");
                    return;
                }

                if (mPlayerManager.isExoPlayPlaying()) {
                    Log.e(TAG, "onClick(iv_share) - cannot share while playing..");
                    return;
                }

                if (!FileUtil.isExistFile(item.getLocalPath(), item.getContentSize())) {
                    DownloadManager.getInstance(mContext).putDownloadPending(item, TAG);
                    return;
                }

                // The content MIME type from the message extra, if present. It may stay null, in
                // which case the share helper receives null.
                String mimeType = null;
                if (item.getExtra() != null && item.getExtra().getContentMimeType() != null) {
                    mimeType = item.getExtra().getContentMimeType();
                }

                // Only mime codes 3, 4, 5, 9 and 10 are shared; other types do nothing.
                switch (item.getMimeType()) {
                    case 3:
                    case 4:
                    case 5:
                    case 9:
                    case 10: {
                        if (item.isFileNotFound()) {
                            PopupManager.getInstance(mActivity).showFileNotFoundPopup(mActivity);
                            return;
                        }
                        Utils.loadActionSendStream(mActivity, item.getLocalPath(), mimeType);
                        break;
                    }
                }

                break;
            }

            case R.id.iv_deliv: {
                if (item == null) {
                    Log.e(TAG, "onClick(iv_deliv) - the current is null!");
                    return;
                }

                if (mPlayerManager == null) {
                    Log.e(TAG, "onClick(iv_deliv) - mPlayerManager is null, so return");
                    return;
                }

                if (mPlayerManager.isExoPlayPlaying()) {
                    Log.e(TAG, "onClick(iv_deliv) - cannot share while playing..");
                    return;
                }

                if (!FileUtil.isExistFile(item.getLocalPath(), item.getContentSize())) {
                    DownloadManager.getInstance(mContext).putDownloadPending(item, TAG);
                } else {
                    // Opens the forwarding picker with request code 10042. No result handler for
                    // it appears here.
                    DeliveryPickerActivity.startDeliveryPicker(this, item, 10042);
                }
                break;
            }

            case R.id.iv_del: {
                if (item == null) {
                    Log.e(TAG, "onClick(iv_del) - the current is null!");
                    return;
                }

                if (mPlayerManager == null) {
                    Log.e(TAG, "onClick(iv_del) - mPlayerManager is null, so return");
                    return;
                }

                if (mPlayerManager.isExoPlayPlaying()) {
                    Log.e(TAG, "onClick(iv_del) - cannot delete while playing..");
                    return;
                }

                deleteItem();
                break;
            }
        }
    }


    /**
     * Returns the item with the given message id, or null when the list has not loaded or has no
     * match. It iterates over an array copy of the list. messageId is the receiver of equals, so
     * it must not be null.
     */
    private ChatDataObject findItem(String messageId) {
        if (mItems == null) {
            return null;
        }
        for (ChatDataObject i : mItems.toArray(new ChatDataObject[0])) {
            if (messageId.equals(i.getMessageId())) {
                return i;
            }
        }

        return null;
    }

    @Override
    public void showView(String f) {
        Log.d(TAG, "showView() - f: " + f);
        // Makes the container visible and then fades it in over 200 ms.
        Utils.setVisibility(ll_container, View.VISIBLE);
        ll_container.startAnimation(anim_fadein);
    }

    @Override
    public void hideView(String f) {
        Log.d(TAG, "hideView() - f: " + f);
        // Starts the 200 ms fade-out and hides the container in the same step.
        ll_container.startAnimation(anim_fadeout);
        Utils.setVisibility(ll_container, View.GONE);
    }

    /**
     * Refreshes the sender name, the date and the action buttons for an item, and does nothing for
     * null. Copy-locked items disable save, share and forward. Delete is re-enabled in every case,
     * which undoes the disabling done by startPlayer and the wait-and-play runnable.
     */
    public void updateView(ChatDataObject item, String f) {
        if (item != null) {
            Log.d(TAG, "updateView() - sender: " + item.getFrom());

            // The contact lookup result is dereferenced directly, so the contacts manager must
            // return an object for every sender.
            ContactObject uc = ContactsManager.getInstance(mContext).getUCUser(item.getFrom());
            Utils.setText(tv_name, uc.getUserName());
            Utils.setText(tv_date, DateUtil.timestampToString(item.getIncomingTime()));

            if (item.isCopyLock()) {
                Utils.setImageResource(iv_copylock, R.drawable.action_btn_camera_lock);
                Utils.setEnabled(iv_down, false);
                Utils.setEnabled(iv_share, false);
                Utils.setEnabled(iv_deliv, false);
            } else {
                Utils.setImageResource(iv_copylock, R.drawable.action_btn_camera_unlock);
                Utils.setEnabled(iv_down, true);
                Utils.setEnabled(iv_share, true);
                Utils.setEnabled(iv_deliv, true);
            }

            Utils.setEnabled(iv_del, true);
        }
    }

    /***
     * @fn getBytes
     * @brief stream을 byte[]로 변환한다.
     * @param inputStream
     * @return byte[]
     * @throws IOException
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        // Reads in 1024-byte chunks until read returns -1. For example, a 2500-byte stream takes
        // reads of 1024, 1024 and 452 bytes. The caller keeps the stream, which is not closed
        // here.
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }


    /***
     * @fn getCurrentItem
     * @brief 현재 ViewPager2에서 보여지는 item을 구한다.
     * @return
     */
    private ChatDataObject getCurrentItem() {
        // Returns null when the pager index is past the end of the list, which can happen right
        // after a deletion shrinks it.
        int current = ll_pager.getCurrentItem();
        if (current >= mItems.size()) {
            return null;
        }

        ChatDataObject item = mItems.get(current);

        return item;
    }

    /**
     * @fn moveToNext
     * @brief 다음 페이지로
     * */
    private void moveToNext() {

        // Stops at the last page. With 5 items on page 4, the next index is 5, which is not below
        // 5, so nothing happens.
        int cnt = ll_pager.getCurrentItem() + 1;
        if (cnt >= mItems.size()) {
            return;
        }

        ll_pager.setCurrentItem(cnt, true);
    }

    /**
     * Does nothing unless the auto-play setting is on. Otherwise it replaces any pending advance
     * with one after the given delay, and it also clears the drag flag.
     */
    private void postMoveToNextRunner(long delay, String f) {
        Log.d(TAG, "postMoveToNextRunner() - f: " + f + ", delay: " + delay + ", videoAutoPlay: " + PTTSettings.getInstance(mContext).getVideoAutoPlay());

        if (!PTTSettings.getInstance(mContext).getVideoAutoPlay()) {
            return;
        }

        synchronized (mHandler) {
            mUserDragging = false;
            mHandler.removeCallbacks(mMoveToNextRunner);
            mHandler.postDelayed(mMoveToNextRunner, delay);
        }
    }

    /**
     * Replaces any pending wait-and-play. Unlike the advance, this is not gated by the auto-play
     * setting.
     */
    private void postWaitAndPlayRunner(long delay, String f) {
        Log.d(TAG, "postWaitAndPlayRunner() - f: " + f + ", delay: " + delay + ", videoAutoPlay: " + PTTSettings.getInstance(mContext).getVideoAutoPlay());

        synchronized (mHandler) {
            mHandler.removeCallbacks(mWaitAndPlayRunner);
            mHandler.postDelayed(mWaitAndPlayRunner, delay);
        }
    }

    private Runnable mMoveToNextRunner = new Runnable() {
        @Override
        public void run() {
            moveToNext();
        }
    };

    /**
     * Starts the selected video after onPageSelected's short wait, unless it is already playing or
     * its holder is not bound. It disables the action buttons and, only if the file is on disk,
     * schedules the actual start 500 ms later.
     */
    private Runnable mWaitAndPlayRunner = new Runnable() {
        @Override
        public void run() {
            if (mSelectedItem == null) {
                Log.e(TAG, "mWaitAndPlayRunner() - mSelectedItem is null..");
                return;
            }

            if (mPlayerManager == null) {
                Log.e(TAG, "mWaitAndPlayRunner() playerManager is null, so return!");
                return;
            }

            if (mPlayerManager.isPlaying(mSelectedItem)) {
                Log.e(TAG, "mWaitAndPlayRunner() - Already playing..");
                return;
            }

            ItemViewHolder v = findViewHolder(mSelectedItem.getMessageId());
            if (v == null || v.getItem("mWaitAndPlayRunner") == null) {
                return;
            }

            // The handler runs on the main thread, so this executes immediately. The buttons are
            // disabled even when the file turns out to be missing below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.setEnabled(iv_down, false);
                    Utils.setEnabled(iv_share, false);
                    Utils.setEnabled(iv_deliv, false);
                    Utils.setEnabled(iv_del, false);
                }
            });

            if (FileUtil.isExistFile(v.getItem("mWaitAndPlayRunner").getLocalPath(), v.getItem("mWaitAndPlayRunner").getContentSize())) {
                mDelayedPlayRunner = new Runnable() {
                    @Override
                    public void run() {
                        // Checks again just before starting, because playback may have begun
                        // during the 500 ms delay.
                        if (!mPlayerManager.isPlaying(v.getItem("mWaitAndPlayRunner"))) {
                            if (v instanceof VideoViewHolder) {
                                startPlayer((VideoViewHolder) v, "mWaitAndPlayRunner");
                            }
                        }
                    }
                };
                mHandler.postDelayed(mDelayedPlayRunner, 500);
            }
        }
    };

    /**
     * Starts playback of a holder's video. It needs a holder, an item and the file on disk at its
     * recorded size. It disables the thumbnail and every action button, keeps the screen on and
     * shows the player container before handing it to the player manager.
     */
    @Override
    public void startPlayer(VideoViewHolder vh, String f) {
        Log.d(TAG, "startPlayer() - f: " + f + ", contentPosition : " + contentPosition);

        if (vh == null) {
            Log.e(TAG, "startPlayer() - holder is null!");
            return;
        }

        ChatDataObject item = vh.getItem("startPlayer");
        if (item == null) {
            Log.e(TAG, "startPlayer() - item is null!");
            return;
        }

        if (!FileUtil.isExistFile(item.getLocalPath(), item.getContentSize())) {
            Log.e(TAG, "startPlayer() - file does not exist!");
            return;
        }

        // These stay disabled until onComplete or the visibility callback calls updateView or
        // updateButton again.
        Utils.setEnabled(vh.iv_image, false);
        Utils.setEnabled(iv_down, false);
        Utils.setEnabled(iv_share, false);
        Utils.setEnabled(iv_deliv, false);
        Utils.setEnabled(iv_del, false);

        CurrentManager.getInstance(mContext).acquireScreenLock(this, 0, "startPlayer");
        Utils.setVisibility(vh.ll_player_container, View.VISIBLE);

        if (mPlayerManager == null) {
            Log.e(TAG, "startPlayer() playerManager is null, so return!");
            return;
        }

        // The listener callbacks swap the thumbnail and the player surface, and restore the
        // buttons when playback ends.
        mPlayerManager.startPlayer(mContext, item, vh.ll_player_container, true, new ExoPlayerManager.Listener() {
            @Override
            public void onPrepare(boolean result) {
                Log.d(TAG, "onPrepare/result - " + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the thumbnail 100 ms after preparation, so the first video frame
                        // can replace it.
                        vh.iv_image.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                vh.iv_image.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                });
            }

            @Override
            public void onComplete(boolean result) {
                Log.d(TAG, "onComplete/result - " + result);
                // Releases the screen lock acquired above and shows the thumbnail and header
                // again. The player container is hidden, and the auto-advance is posted, only when
                // result is true.
                CurrentManager.getInstance(mContext).releaseScreenLock(ImageViewerActivity.this, "startPlayer.onComplete");

                Utils.setVisibility(vh.iv_image, View.VISIBLE);
                Utils.setVisibility(ll_container, View.VISIBLE);
                if (result) {
                    Utils.setVisibility(vh.ll_player_container, View.GONE);
                }

                vh.updateButton(false, "onComplete");

                updateView(item, "onComplete");

                if (result) {
                    postMoveToNextRunner(100, "startPlayer.onComplete() - result: " + result);
                }
            }

            @Override
            public void onVisibleChanged(int visibility) {
                Log.d(TAG, "onVisibleChanged - " + visibility);

                // Follows the player's visibility: the holder's button area and the top container
                // are shown or hidden together with it.
                if (visibility == View.VISIBLE) {
                    vh.updateButton(false, "onVisibleChanged");
                    Utils.setVisibility(vh.ll_button_area, View.VISIBLE);
                    Utils.setVisibility(ll_container, View.VISIBLE);
                } else {
                    Utils.setVisibility(vh.ll_button_area, View.GONE);
                    Utils.setVisibility(ll_container, View.GONE);
                }
            }
        });

        // Seeks to the saved position once and then clears it, so later starts begin from the
        // beginning.
        if (contentPosition != 0) {
            if (mPlayerManager != null) {
                mPlayerManager.setContentPosition(contentPosition, "startPlayer");
            }

            contentPosition = 0;
        }

        vh.updateButton(true, "onClick(iv_viewer_play)");
    }

    @Override
    public void stopPlayer(boolean playCompleted, String f) {
        Log.d(TAG, "stopPlayer() - f: " + f +  ", result: " + playCompleted);

        if (mPlayerManager != null) {
            // Forwards playCompleted. The second argument is fixed at false for every caller in
            // this file.
            mPlayerManager.stopPlayer(playCompleted, false);
        }
    }

    /**
     * Copies the item's file into a PICTURES folder for mime 3, or a MOVIE folder for 4 and 10,
     * under an app-specific root. Other types copy nothing. Copy-locked items only show a toast.
     */
    private void copyFile(ChatDataObject item) {
        Log.d(TAG, "copyFile current : " + item);

        if (item.isCopyLock()) {
            PopupManager.getInstance(mContext).showToast(R.string.chatting_error_cannot_distribute);
            return;
        }
        Utils.setEnabled(iv_down, false);

        // The destination name is the timestamp prefix followed by the last path segment. For
        // example, a file at a/b/photo.jpg is saved as the 14-digit time plus photo.jpg.
        String[] path = item.getLocalPath().split("/");
        Log.d(TAG, "copyFile() - item.localPathSplit : " + path[path.length -1]);
        String date = mDateFormat.format(Calendar.getInstance().getTime());

        try {
            switch (item.getMimeType()) {
                case 3: {
                    File destPhoto;
                    // On API 30 and above, the root comes from PTTUtil.getFilePath. Below that, it
                    // is PTTConfig.DIR_EXTERNAL.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        destPhoto = new File(PTTUtil.getFilePath(mContext, "copyFile/I_PHOTO") + "ZZALTOK/PICTURES/" + date + path[path.length-1]);
                        Log.d(TAG, "copyFile() - destPhoto: " + destPhoto);

                        FileUtil.mkdirs(PTTUtil.getFilePath(mContext, "copyFile/I_PHOTO") + "ZZALTOK/PICTURES/", "copyFile");
                    } else {
                        FileUtil.mkdirs(PTTConfig.DIR_EXTERNAL + "ZZALTOK/PICTURES/", "copyFile");
                        destPhoto = new File(PTTConfig.DIR_EXTERNAL + "ZZALTOK/PICTURES/" + date + path[path.length-1]);
                        Log.d(TAG, "copyFile() - destVideo: " + destPhoto);
                    }
                    copyFileEach(mContext, item, new File(item.getLocalPath()), destPhoto);
                    break;
                }

                case 4:
                case 10: {
                    File destVideo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        destVideo = new File(PTTUtil.getFilePath(mContext, "copyFile/I_PTT_VIDEO_RECORD") + "ZZALTOK/MOVIE/" + date + path[path.length - 1]);
                        Log.d(TAG, "copyFile() - destVideo: " + destVideo);
                        FileUtil.mkdirs(PTTUtil.getFilePath(mContext, "copyFile/I_PTT_VIDEO_RECORD")+ "ZZALTOK/MOVIE/", "copyFile");
                    } else {
                        FileUtil.mkdirs(PTTConfig.DIR_EXTERNAL + "ZZALTOK/MOVIE/", "copyFile");
                        destVideo = new File(PTTConfig.DIR_EXTERNAL + "ZZALTOK/MOVIE/" + date + path[path.length - 1]);
                        Log.d(TAG, "copyFile() - destVideo: " + destVideo);
                    }
                    copyFileEach(mContext, item, new File(item.getLocalPath()), destVideo);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Re-enabled as soon as copyFileEach returns. Repeated taps are then limited by the
        // in-progress and cooldown checks in copyFileEach.
        Utils.setEnabled(iv_down, true);
    }

    /**
     * Copies src to dst while reporting progress to the item's holder, and needs that holder to be
     * bound. Only one copy may run at a time, and the copy listener clears the in-progress state
     * when it finishes.
     */
    private void copyFileEach(Context c, ChatDataObject item, File src, File dst) {
        Log.d(TAG, "copyFileEach() - src: " + src.getAbsolutePath() + ", dst: " + dst.getAbsolutePath());

        if (item == null) {
            Log.e(TAG, "copyFileEach() - item is NULL!");
            return;
        }

        ItemViewHolder holder = findViewHolder(item.getMessageId());
        if (holder == null) {
            Log.e(TAG, "copyFileEach() - holder is not found!");
            return;
        }

        long diff = System.currentTimeMillis() - mCopyCompletedTime;
        // Rejects a copy while another is running, or within 2000 ms of the last completion. For
        // example, a tap 1500 ms after completion gives a diff of 1500, which is not above 2000,
        // so it is refused.
        if (mCopyProgressItem != null || diff <= 2000) {
            Log.e(TAG, "copyFileEach() - already progress!");
            return;
        }

        mCopyProgressItem = item;
        // Shows 0 progress before the copy reports any. The size is cast to int, so it wraps for
        // files of 2 GiB or more.
        holder.onProgress(item.getMessageId(), 0, (int)src.length());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Copies on API 30 and above through FileUtil's over-Q task, which also receives the
            // mime code and the local path.
            FileUtil.startCopyTaskOverQ(c, item.getMimeType(), item.getLocalPath(), src, dst, new FileUtil.CopyListener() {
                @Override
                public void onProgress(int currentSize, int totalSize) {
                    Log.d(TAG, "onProgress() - current: " + currentSize + ", total: " + totalSize);
                    holder.onProgress(item.getMessageId(), currentSize, totalSize);
                }

                @Override
                public void onComplete(int result) {
                    // Clears the in-progress state and starts the 2000 ms cooldown before
                    // reporting the result.
                    mCopyProgressItem = null;
                    mCopyCompletedTime = System.currentTimeMillis();

                    holder.onComplete(item.getMessageId(), result);

                    // A result of 0 is success: the holder's completion indicator runs for 1500 ms
                    // and a toast is shown. Any other result deletes a partial destination file.
                    if (result == 0) {
                        holder.startCopyComplete();
                        synchronized (mHandler) {
                            mHandler.postDelayed(mCopyCompleteRunner, 1500);
                        }

                        PopupManager.getInstance(mContext).showToast(R.string.chatting_contents_saved);
                    } else {
                        if (dst.exists()) {
                            dst.delete();
                        }
                    }
                }
            });
        } else {
            FileUtil.startCopyTask(src, dst, new FileUtil.CopyListener() {
                @Override
                public void onProgress(int currentSize, int totalSize) {
                    Log.d(TAG, "onProgress() - current: " + currentSize + ", total: " + totalSize);
                    holder.onProgress(item.getMessageId(), currentSize, totalSize);
                }

                @Override
                public void onComplete(int result) {
                    Log.d(TAG, "onProgress() - result: " + result);
                    mCopyProgressItem = null;
                    mCopyCompletedTime = System.currentTimeMillis();

                    holder.onComplete(item.getMessageId(), result);

                    if (result == 0) {
                        holder.startCopyComplete();
                        synchronized (mHandler) {
                            mHandler.postDelayed(mCopyCompleteRunner, 1500);
                        }

                        // On older versions, the copied file is passed to the media scanner so
                        // that other apps can list it.
                        MediaScannerConnection.scanFile(mContext,
                                new String[] {dst.toString()},
                                null,
                                null);

                        PopupManager.getInstance(mContext).showToast(R.string.chatting_contents_saved);
                    } else {
                        if (dst.exists())
                            dst.delete();
                    }
                }
            });
        }
    }

    /**
     * Stops the completion indicator on the holder of the item selected now. If the user has paged
     * away since the copy, that may be a different holder.
     */
    private Runnable mCopyCompleteRunner = new Runnable() {
        @Override
        public void run() {
            if (mSelectedItem != null && mViewHolderMap != null) {
                ItemViewHolder vh = findViewHolder(mSelectedItem.getMessageId());
                if (vh != null) {
                    vh.stopCopyComplete();
                }
            }
        }
    };

    /**
     * Deletes the current item from storage and from the room helper, tells peers when the local
     * user sent it, and then removes it from the list and the adapter. The viewer closes when
     * nothing is left.
     */
    private void deleteItem() {
        ChatDataObject item = getCurrentItem();
        if (item == null) {
            Log.e(TAG, "deleteItem() - the targetItem is null!");
            return;
        }

        CRoomManager.getInstance(mContext).deleteChatData(item);

        CRoomHelper h = CRoomManager.getInstance().getHelper(item.getSid(), "deleteItem");
        if (h != null) {
            h.procRemove(item.getMessageId(), "deleteItem");
        }

        // For the local user's own messages, a status message with code 930 is sent for this sid
        // and message id. Other messages are deleted only locally, with a different toast.
        if (item.getSender() == PTTSettings.getInstance(mContext).getLocalId()) {
            SCFManager.getInstance(mContext).sendStatusMessage(true, 930, item.getSid(), item.getMessageId(), null, null);

            PopupManager.getInstance(mContext).showToast(R.string.chatting_contents_removed);
        } else {
            PopupManager.getInstance(mContext).showToast(R.string.chatting_message_deleted);
        }

        // Finds the item's index by message id, removes it and notifies the adapter at the same
        // index, so the pager moves to a neighbouring page.
        for (int i = 0; i < mItems.toArray(new ChatDataObject[0]).length; i++) {
            ChatDataObject r = mItems.toArray(new ChatDataObject[0])[i];
            if (r.getMessageId().equals(item.getMessageId())) {
                mItems.remove(i);
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }

        if (mItems.size() == 0) {
            finish();
        }
    }


    /**
     * Returns the holder bound for this message id, or null while its page is not bound.
     */
    private ItemViewHolder findViewHolder(String messageId) {
        ItemViewHolder vh = mViewHolderMap.get(messageId);

        return vh;
    }

    /**
     * Returns the live list, so changes made by the adapter or by this activity are seen by both.
     */
    @Override
    public List<ChatDataObject> getItems() {
        return mItems;
    }

    @Override
    public RelativeLayout getContainer() {
        return ll_container;
    }

    @Override
    public HashMap<String, ItemViewHolder> getViewHolderMap() {
        return mViewHolderMap;
    }

    @Override
    public ItemAdapter getItemAdapter() {
        return mAdapter;
    }

    @Override
    public ChatDataObject getCopyProgressItem() {
        return mCopyProgressItem;
    }
}
