/*
 * Coordinates the chat input footer between three states: the system soft keyboard, an emoticon
 * panel and a share panel. A footer container is sized to the last measured keyboard height so
 * that either panel takes the keyboard's place. KeyboardHeightProvider reports heights to
 * onKeyboardHeightChanged, which stores them in PTTSettings and either switches to SOFT_INPUT or
 * closes the footer. Both panels are inflated into the footer the first time they are needed. In
 * the emoticon panel a TabLayout and a ViewPager of PackageAdapter pages each show a
 * ContentAdapter grid. A quick tap shoots once and sends. A press held 500 ms starts a timer that
 * shoots every 80 ms until release, and shoots, sends and mode changes all reach Listener.
 */
package com.ti2.zzaltok.ui.chatting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.DisplayUtil;
import com.ti2.zzaltok.common.KeyboardHeightProvider;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.common.musical.JSMusicalContent;
import com.ti2.zzaltok.common.musical.JSMusicalPackage;
import com.ti2.zzaltok.common.musical.MusicalManager;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;
import com.ti2.zzaltok.ui.widget.EmoticonViewPager;
import com.ti2.zzaltok.ui.zzalconshop.ZzalconShopActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 채팅방의 메시지 전송 Keyboard와 관련된 Event 처리를 담당하는 Class
 * - 기본 Soft                               Keyboard
 * - 이모티콘 Bottom                         Keyboard
 * - Share(파일 전송, 사진 전송 등) Bottom   Keyboard
 */
public class ChattingKeyboardView implements KeyboardHeightProvider.KeyboardHeightObserver {
    private static final String TAG = "ChattingKeyboardView";

    /**
     * Values stored in mKeyboardMode. INIT means the footer is closed. SHARE and EMOTICONS mean a
     * panel fills the footer, and in those modes onKeyboardHeightChanged does not close the footer
     * when the soft keyboard goes down.
     */
    public final static class KEYBOARD_MODE {
        public static final int INIT         = 0x00;
        public static final int SOFT_INPUT   = 0x01;
        public static final int SHARE        = 0x02;
        public static final int EMOTICONS    = 0x03;
    }

    private Context mContext;
    /**
     * Written by setKeyboard and, without notifying the listener, by showSoftInput. Read by
     * isVisible(int, String) and by the close branch of onKeyboardHeightChanged.
     */
    private int mKeyboardMode = KEYBOARD_MODE.INIT;

    private ChattingActivity mActivity;
    private KeyboardHeightProvider mKeyboardHeightProvider;
    private Handler mHandler;
    private Listener mListener;

    private EditText et_input;
    private View iv_emoticons;
    private View iv_share;

    private ViewGroup ll_footer_area;

    private View ll_child_emoticons;
    private View ll_child_share;

    private EmoticonViewPager ll_emoticon_pager;
    private TabLayout ll_emoticon_tab;

    private PackageAdapter mPackageAdapter;
    private List<JSMusicalPackage> mPackageList;

    private View.OnClickListener mClickListener;

    private View vw_divider_shop;
    private ImageView iv_emoticon_shop;

    /**
     * Copy of the ACTION_DOWN event for the current press. Every shoot during that press reports
     * this event's raw coordinates, so later finger movement does not move the shot.
     */
    private MotionEvent touch;
    /**
     * Grid item under the most recent ACTION_DOWN. Both shoot and send report it.
     */
    private JSMusicalContent selectedItem;
    /**
     * Built in the constructor. It is started by mEmoticonRunner and cancelled by stopShooter.
     */
    private CountDownTimer mEmoticonShooter;

    private boolean isViewPagerDragging = false;


    /**
     * Number of timer ticks since startShooter. When ACTION_UP sees zero, the press was a tap and
     * not a hold. It is reset at start and after every release.
     */
    private int shootCount = 0;
    private boolean isShooterStarted = false;
    /**
     * Read by each grid's GridLayoutManager.canScrollVertically. It is false while the shooter
     * runs, so a held finger cannot scroll the grid.
     */
    private boolean isScrollEnabled = true;
    /**
     * True while the pager or any grid is being dragged. shoot and send return early in that
     * state, so a swipe that began on an item does not fire it.
     */
    private boolean isScrolling = false;

    /**
     * Maps a page position to its holder. Entries are added in instantiateItem, removed in
     * destroyItem and cleared when the panel is rebuilt. Lookups for positions that are not
     * instantiated return null, and callers skip them.
     */
    public HashMap<Integer, ContentViewHolder> mContentViewHolderMap = new HashMap<>();

    /**
     * 이모티콘 연속 Shoot 시작 Runner
     */
    private Runnable mEmoticonRunner = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "mEmoticonRunner.run() - isViewPagerDragging: " + isViewPagerDragging);
            // The runner is posted 500 ms after ACTION_DOWN. It disables pager paging before the
            // shooter starts, so sideways finger motion during a hold does not flip pages.
            if (!isViewPagerDragging) {
                ll_emoticon_pager.setPagingEnabled(false);
                startShooter("mEmoticonRunner.run");
            }
        }
    };

    /**
     * Minimum gap, in milliseconds, between two releases that send. For example, releases at 1000
     * and 1150 give a diff of 150, which is not above 200, so the second release is ignored.
     */
    private final long EMOTICON_INTERVAL_TIME = 200L;
    /**
     * Time of the last release that passed the interval check.
     */
    private long emoticonClickTime = 0;

    /**
     * 선택된 이모티콘 전송
     */
    private void send(int count, String f) {
        Log.d(TAG, "send() - f: " + f + ", count: " + count + ", isScrolling: " + isScrolling + ", position: " + ll_emoticon_tab.getSelectedTabPosition());
        // A drag is under way, so this release belongs to a scroll gesture and must not send.
        if (isScrolling) {
            Log.e(TAG, "shoot() - isScrolling is true. skip shooting..");
            return;
        }

        // The listener is told only when a listener, an item and a recorded touch all exist.
        if (mListener != null && selectedItem != null && touch != null) {
            mListener.onEmoticonSend(selectedItem, count);
        }
        // Recents are updated on every call that the scrolling check lets through.
        MusicalManager.getInstance(mContext).updateRecents(selectedItem);
    }

    /**
     * 이모티콘 Shoot (터치 위치 전달)
     */
    private void shoot(boolean sendFlag, int count, String f) {
        Log.d(TAG, "shoot() - f: " + f + ", sendFlag: " + sendFlag + ", count: " + count + ", isScrolling: " + isScrolling + ", position: " + ll_emoticon_tab.getSelectedTabPosition());
        // The same scroll guard as send. It also stops timer ticks from shooting if a drag starts
        // during a hold.
        if (isScrolling) {
            Log.e(TAG, "shoot() - isScrolling is true. skip shooting..");
            return;
        }

        if (mListener != null && selectedItem != null && touch != null) {
            // Raw screen coordinates come from the press's ACTION_DOWN copy and not from the
            // current finger position.
            mListener.onEmoticonShoot(selectedItem, (int) touch.getRawX(), (int) touch.getRawY());
        }
        MusicalManager.getInstance(mContext).updateRecents(selectedItem);
    }

    /**
     * Emoticon ViewPage Scrolling Event
     */
    private void setScrolling(boolean e, String f) {
        Log.d(TAG, "setScrolling() - f: " + f + ", isScrolling: " + isScrolling + " --> " + e);
        isScrolling = e;
    }

    /**
     * Emoticon ViewPage Scroll Enable
     */
    private void setScrollEnabled(boolean enabled, String f) {
        Log.d(TAG, "setScrollEnabled() - f: " + f + ", scrollEnabled: " + isScrollEnabled + " --> " + enabled);
        // The flag is stored before the null check, so grid scrolling follows it even before the
        // pager exists.
        isScrollEnabled = enabled;
        // The pager exists only after the emoticon panel is built. stopShooter can run from
        // onDestroy before that happens.
        if (ll_emoticon_pager != null) {
            ll_emoticon_pager.setPagingEnabled(enabled);
        }
    }

    /**
     * OS Keyboard외 Keyboard Height 조정
     */
    private void show(String f) {
        // Either the saved portrait height or the 250dp fallback, as chosen by getKeyboardHeight.
        int keyboardHeight = getKeyboardHeight();

        Log.d(TAG, "show() - f: " + f + ", height: " + ll_footer_area.getHeight() + " --> " + keyboardHeight);
        // Skips a layout request when the footer already has the target height. getHeight reflects
        // the last layout pass.
        if (ll_footer_area.getHeight() == keyboardHeight) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = ll_footer_area.getLayoutParams();
        // For example, a saved height of 800 makes the footer 800 pixels tall, so the panel covers
        // the same area the soft keyboard used.
        layoutParams.height = keyboardHeight;
        ll_footer_area.setLayoutParams(layoutParams);
    }

    /**
     * Emoticon Keyboard, Share Keyboard Close (OS Keyboard는 선택적으로 Close)
     * @param hideKeyboard    true: OS Keyboard close, false: OS Keyboard close 하지 않음
     * @param f               호출 함수 정보 (DEBUG Info)
     */
    public void hide(boolean hideKeyboard, String f) {
        // A footer with height 0 is already closed. Returning here skips the panel, mode and
        // listener updates.
        if (ll_footer_area.getHeight() == 0) {
            return;
        }

        Log.d(TAG, "hide() - f: " + f + ", hideSoftInput: " + hideKeyboard + ", height: " + ll_footer_area.getHeight() + " --> 0");
        ViewGroup.LayoutParams layoutParams = ll_footer_area.getLayoutParams();
        layoutParams.height = 0;
        ll_footer_area.setLayoutParams(layoutParams);

        // getChildShareView builds the share panel if it does not exist yet, so hide can inflate
        // panels that were never shown.
        getChildShareView().setVisibility(View.GONE);
        iv_share.setSelected(false);

        // This call must come before ll_emoticon_tab is used, because the tab field is assigned
        // only inside initChildEmoticonsView.
        getChildEmoticonsView().setVisibility(View.GONE);
        ll_emoticon_tab.setVisibility(View.GONE);
        iv_emoticons.setSelected(false);

        if (hideKeyboard) {
            hideSoftInput("hide");
        }

        // Notifies the listener of INIT even when the mode already was INIT.
        setKeyboard(KEYBOARD_MODE.INIT, "hide");

        mActivity.updateReceiveEmoticonView();
    }

    /**
     * OS Keyboard Close 강제 처리
     * @param f  호출 함수 정보 (DEBUG Info)
     */
    public void hideSoftInput(String f) {
        Log.d(TAG, "hideSoftInput() - f: " + f);
        if (et_input != null) {
            // The field's window token identifies the window whose input method is closed.
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
        }
    }

    /**
     * 이모티콘 Keyboard Enable 여부 (Mode: KEYBOARD_MODE.EMOTICONS)
     * @param f   호출 함수 정보 (DEBUG Info)
     * @return    true: enable, false disable
     */
    public boolean isEmoticonsVisible(String f) {
        return isVisible(KEYBOARD_MODE.EMOTICONS, f);
    }

    /**
     * Share Keyboard Enable 여부 (Mode: KEYBOARD_MODE.SHARE)
     * @param f   호출 함수 정보 (DEBUG Info)
     * @return    true: enable, false disable
     */
    public boolean isShareVisible(String f) {
        return isVisible(KEYBOARD_MODE.SHARE, f);
    }

    /**
     * 하단 Keyboard 영역 표시 여부 (footer 높이 > 0)
     * @param f   호출 함수 정보 (DEBUG Info)
     * @return    true: visible, false: invisible
     */
    public boolean isVisible(String f) {
        // Unlike the mode overload, this checks only the footer's laid-out height. A panel mode
        // with a still-closed footer therefore reads as not visible.
        boolean visible = false;
        if (ll_footer_area.getHeight() > 0)
            visible = true;
        Log.d(TAG, "isVisible() - f: " + f + ", mode: " + mKeyboardMode + ", visible: " + visible);
        return visible;
    }

    /**
     * init
     * @param footerLayout        EmoticonView, ShareView가 붙어질 부모 View
     * @param vKeyword            TextContainer - Input Text Field
     * @param vBtnKeywordShare    Share Keyboard Open 버튼
     * @param vBtnKeywordEmoticon Emoticon Keyboard Open 버튼
     * @param listener            Share 메뉴 Click Listener
     */
    public ChattingKeyboardView(ChattingActivity context, ViewGroup footerLayout,
                                EditText vKeyword,
                                View vBtnKeywordShare,
                                View vBtnKeywordEmoticon,
                                View.OnClickListener listener) {
        this.mContext = context;
        this.mActivity = context;
        // A Handler made with no arguments is bound to the Looper of the constructing thread. The
        // runner, the delayed re-attaches and the page refreshes all run there.
        this.mHandler = new Handler();
        this.mKeyboardHeightProvider = new KeyboardHeightProvider(mActivity);
        // A snapshot of the package list. It is replaced only by updateEmoticonsView, and the
        // tabs, pager pages and holder map all index it by position.
        this.mPackageList = MusicalManager.getInstance(mContext).toPackageList();

        mClickListener = listener;
        ll_footer_area = footerLayout;
        et_input = vKeyword;
        et_input.requestFocus();

        // Emoticon 키보드 open UI (emoticon tab와 emoticons ViewPager 포함)
        iv_emoticons = vBtnKeywordEmoticon;
        // Share 키보드 open UI (share menu button 표시)
        iv_share = vBtnKeywordShare;

        // A total of Integer.MAX_VALUE ms with 80 ms ticks keeps the timer running until cancel.
        // Each tick increments shootCount and then shoots, so a one-second hold after the 500 ms
        // delay gives about twelve shoots.
        mEmoticonShooter = new CountDownTimer(Integer.MAX_VALUE, 80) {
            @Override
            public void onTick(long millisUntilFinished) {
                shootCount = shootCount + 1;
                shoot(false, shootCount, "onTick");
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Must be called before height changes can arrive. The provider is started from a post on the
     * footer so that it starts after that view has been queued on the UI thread.
     */
    public void onCreate() {
        Log.d(TAG, "onCreate()");
        ll_footer_area.post(new Runnable() {
            @Override
            public void run() {
                mKeyboardHeightProvider.start();
                mKeyboardHeightProvider.setKeyboardHeightObserver(ChattingKeyboardView.this);
            }
        });
    }

    public void onStart() {
        // Re-attaches the observer that onStop removes, so heights are handled only between
        // onStart and onStop.
        mKeyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    public void onStop() {
        mKeyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        if (mKeyboardHeightProvider != null) {
            mKeyboardHeightProvider.close();
        }
        if (ll_emoticon_tab != null) {
            // The selected tab is saved so that initChildEmoticonsView can reselect it the next
            // time the panel is built.
            PTTSettings.getInstance(mContext).setLastEmoticonTabPosition(ll_emoticon_tab.getSelectedTabPosition());
        }
        stopShooter("onDestroy()");
    }

    /**
     * 이모티콘 연속 Shoot 시작
     */
    private void startShooter(String f) {
        Log.d(TAG, "startShooter() - f: " + f + ", isShooterStarted: " + isShooterStarted);
        // start() delivers its first tick through a message, so zeroing shootCount on the next
        // line still happens before the first tick and counting begins at 1.
        mEmoticonShooter.start();
        isShooterStarted = true;
        shootCount = 0;
        // Disables both pager paging and grid vertical scrolling while shooting.
        setScrollEnabled(false, "startShooter");
    }

    /**
     * 이모티콘 연속 Shoot 중지
     */
    private void stopShooter(String f) {
        Log.d(TAG, "stopShooter() - f: " + f + ", isShooterStarted: " + isShooterStarted);
        // Removing the pending runner means a release before 500 ms never starts the timer.
        mHandler.removeCallbacks(mEmoticonRunner);
        mEmoticonShooter.cancel();
        isShooterStarted = false;
        setScrollEnabled(true, "stopShooter");
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * 키보드 높이 값 get
     * @return    keyboard height
     */
    public int getKeyboardHeight() {
        // Portrait height is used for the footer in every orientation. A stored 0 means nothing
        // has been measured yet, so the footer falls back to 250dp.
        int height = PTTSettings.getInstance(mContext).getKeyboardHeightPortrait();
        if (height == 0) {
            height = (int) mContext.getResources().getDimension(R.dimen.dp_250);
        }
        return height;
    }

    /**
     * Keyboard Height 변경 처리
     */
    @Override
    public synchronized void onKeyboardHeightChanged(int height, int orientation) {
        Log.d(TAG, "onKeyboardHeightChanged() - height: " + height + ", orientation: " + orientation);
        // Heights above 200 are treated as an open soft keyboard, and anything at or below 200 as
        // closed.
        if (height > 200) {
            mActivity.updateReceiveEmoticonView();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // A new height is stored only when it differs from the saved one and the
                // not-change flag is clear. The flag is cleared by the next open report in either
                // orientation, so it suppresses exactly one save.
                if (!PTTSettings.getInstance(mContext).isNotChangeHeight() && height != PTTSettings.getInstance(mContext).getKeyboardHeightPortrait()) {
                    PTTSettings.getInstance(mContext).setKeyboardHeightPortrait(height);
                }
                if (PTTSettings.getInstance(mContext).isNotChangeHeight()) {
                    PTTSettings.getInstance(mContext).setNotChangeHeight(false);
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!PTTSettings.getInstance(mContext).isNotChangeHeight() && height != PTTSettings.getInstance(mContext).getKeyboardHeightLandScape()) {
                    PTTSettings.getInstance(mContext).setNotChangeHeight(false);
                    PTTSettings.getInstance(mContext).setKeyboardHeightLandScape(height);
                }
                if (PTTSettings.getInstance(mContext).isNotChangeHeight()) {
                    PTTSettings.getInstance(mContext).setNotChangeHeight(false);
                }
            }

            // SOFT_INPUT mode hides both panels first. show then resizes the footer to the stored
            // portrait height.
            setKeyboard(KEYBOARD_MODE.SOFT_INPUT, "onKeyboardHeightChanged(show)");
            show("onKeyboardHeightChanged(show)");
        } else {
            // While a panel is open, the keyboard drop caused by hideSoftInput in showShare or
            // showEmoticons must not close the footer.
            if (mKeyboardMode != KEYBOARD_MODE.SHARE && mKeyboardMode != KEYBOARD_MODE.EMOTICONS) {
                hide(false, "onKeyboardHeightChanged(hide)");
                mActivity.updateReceiveEmoticonView();
            }
        }
    }

    /**
     * OS Keyboard Visible 설정
     */
    public void showSoftInput(String f) {
        Log.d(TAG, "showSoftInput() - f: " + f);
        // requestFocus returns false when the field cannot take focus. In that case neither the
        // mode nor the keyboard changes.
        if (et_input != null && et_input.requestFocus()) {
            // Assigned directly, so the listener is not notified and the panels stay as they are
            // until onKeyboardHeightChanged calls setKeyboard.
            mKeyboardMode = KEYBOARD_MODE.SOFT_INPUT;
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);

            // Both footer buttons are made clickable again 200 ms after the keyboard request.
            et_input.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_emoticons.setClickable(true);
                    iv_share.setClickable(true);
                }
            }, 200);
        }
    }

    /**
     * Share 화면 Open
     */
    public void showShare(String f) {
        Log.d(TAG, "showShare() - f: " + f);
        // Detaching the observer keeps the height drop from hideSoftInput below from reaching
        // onKeyboardHeightChanged. The SHARE mode check there is a second guard.
        mKeyboardHeightProvider.setKeyboardHeightObserver(null);
        // The mode is set before show, so the listener sees SHARE before the footer grows.
        setKeyboard(KEYBOARD_MODE.SHARE, "showShare");
        show("showShare");
        getChildShareView().setVisibility(View.VISIBLE);
        iv_share.setSelected(true);

        getChildEmoticonsView().setVisibility(View.GONE);
        ll_emoticon_tab.setVisibility(View.GONE);
        iv_emoticons.setSelected(false);

        hideSoftInput("showShare");
        // After 200 ms the observer is re-attached and the share button is made clickable again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mKeyboardHeightProvider.setKeyboardHeightObserver(ChattingKeyboardView.this);
                iv_share.setClickable(true);
            }
        }, 200);
    }


    /**
     * Emoticon 화면 Open
     */
    public void showEmoticons(String f) {
        Log.d(TAG, "showEmoticons() - f: " + f);
        // The same observer detach as showShare, for the same reason.
        mKeyboardHeightProvider.setKeyboardHeightObserver(null);
        setKeyboard(KEYBOARD_MODE.EMOTICONS, "showEmoticons");
        show("showEmoticons");
        mActivity.updateReceiveEmoticonView();

        // Building the panel inside getChildEmoticonsView assigns ll_emoticon_tab, which the next
        // line uses.
        getChildEmoticonsView().setVisibility(View.VISIBLE);
        ll_emoticon_tab.setVisibility(View.VISIBLE);
        iv_emoticons.setSelected(true);

        getChildShareView().setVisibility(View.GONE);
        iv_share.setSelected(false);

        hideSoftInput("showEmoticons");
        // After 200 ms the observer is re-attached and the emoticon button is made clickable
        // again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mKeyboardHeightProvider.setKeyboardHeightObserver(ChattingKeyboardView.this);
                iv_emoticons.setClickable(true);
            }
        }, 200);
    }

    public void setKeyboard(int mode, String f) {
        Log.d(TAG, "setKeyboard() - f: " + f + ", mode: " + mKeyboardMode + " --> " + mode);
        // The listener is notified on every call, including when the mode does not change.
        mKeyboardMode = mode;
        if (mListener != null) {
            mListener.onModeChanged(mode);
        }

        // Only SOFT_INPUT hides the panels here. Other modes leave panel visibility to the caller.
        if (mKeyboardMode == KEYBOARD_MODE.SOFT_INPUT) {
            getChildShareView().setVisibility(View.GONE);
            iv_share.setSelected(false);

            getChildEmoticonsView().setVisibility(View.GONE);
            ll_emoticon_tab.setVisibility(View.GONE);
            iv_emoticons.setSelected(false);
        }
    }

    /**
     * updatePackageAdapter
     * Adapter자체를 refresh
     */
    public void updatePackageAdapter() {
        Log.d(TAG, "updatePackageAdapter");
        // notifyDataSetChanged runs on the handler's thread. Because getItemPosition returns
        // POSITION_NONE, every page is destroyed and recreated.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPackageAdapter != null) {
                    Log.d(TAG, "updatePackageAdapter - mPackageAdapter.notifyDataSetChanged()");
                    mPackageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * update EmoticonsView
     */
    public void updateEmoticonsView(String f) {
        Log.d(TAG, "updateEmoticonsView - f: "+f);
        // The list is reloaded before the tab count is compared with it.
        mPackageList = MusicalManager.getInstance(mContext).toPackageList();
        // A list that gained or lost packages (a purchase, the first load) rebuilds a built panel, so its tabs and pager follow it.
        if (ll_child_emoticons != null && ll_emoticon_tab.getTabCount() != mPackageList.size()) {
            boolean selected = iv_emoticons.isSelected();
            ll_footer_area.removeView(ll_child_emoticons);
            ll_child_emoticons = null;
            mContentViewHolderMap.clear();
            getChildEmoticonsView();
            iv_emoticons.setSelected(selected);
        }
        // Only instantiated pages are refreshed. A page that does not exist yet reads current data
        // in instantiateItem.
        for (int i = 0; i < mPackageList.size(); i++) {
            ContentViewHolder holder = mContentViewHolderMap.get(i);
            if (holder == null) {
                continue;
            }
            updateEmoticonsView(false, holder, mPackageList.get(i), f);
        }
    }

    private boolean isVisible(int mode, String f) {
        boolean visible = false;
        if (mKeyboardMode == mode) {
            visible = true;
        }
        Log.d(TAG, "isVisible(" + mode+ ") - f: " + f + ", mode: " + mKeyboardMode + ", visible: " + visible);
        return visible;
    }

    /**
     * Emoticon 패키지 목록 및 카테고리화면 생성
     */
    private void initChildEmoticonsView() {
        Log.d(TAG, "initChildEmoticonsView()");
        // Inflated with no parent and added to the footer further down.
        ll_child_emoticons = LayoutInflater.from(mContext).inflate(R.layout.activity_room_bottom_emoticons_popup, null);
        ll_emoticon_tab = ll_child_emoticons.findViewById(R.id.ll_emoticon_tab);
        // One tab per package, in list order. This keeps tab position, page position and list
        // index the same.
        for (JSMusicalPackage mp : mPackageList) {
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.emoticon_custom_tab_item, null);
            ImageView iv_tab = tabView.findViewById(R.id.iv_tab);
            TabLayout.Tab tab = ll_emoticon_tab.newTab();
            tab.setCustomView(tabView);
            ll_emoticon_tab.addTab(tab);
            // The recents package uses a fixed icon. Other packages start with the dimmed
            // thumbnail that marks an unselected tab.
            if (mp.isRecents()) {
                iv_tab.setImageResource(R.drawable.ic_emo_recent_s);
            } else {
                GlideUtil.loadEmotionImages(mContext, iv_tab, mp, THUMBNAIL_TYPE.THUMBNAIL_DIM_URI, 0, 0, TAG);
            }
        }

        ll_emoticon_tab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected() - tab: " + tab);

                // Tab selection moves the pager. The TabLayoutOnPageChangeListener below moves the
                // tab when the pager is swiped.
                ll_emoticon_pager.setCurrentItem(tab.getPosition());

                ImageView iv_tab = tab.getCustomView().findViewById(R.id.iv_tab);
                JSMusicalPackage mp = mPackageList.get(tab.getPosition());
                Log.d(TAG, "onTabSelected() - pkg: " + mp);
                if (mp.isRecents()) {
                    iv_tab.setImageResource(R.drawable.ic_emo_recent_s);
                } else {
                    // A selected tab shows the full thumbnail, and onTabUnselected switches it
                    // back to the dimmed one.
                    GlideUtil.loadEmotionImages(mContext, iv_tab, mp, THUMBNAIL_TYPE.THUMBNAIL_URI, 0, 0, TAG);
                }
                // Page 0 is reloaded from the recents list on every selection, so items sent since
                // it was built appear.
                if (tab.getPosition() == 0) {
                    ContentViewHolder holder = mContentViewHolderMap.get(0);
                    if (holder != null) {
                        holder.mContentAdapter.setData(MusicalManager.getInstance(mContext).toRecentList());
                        holder.mContentAdapter.notifyDataSetChanged();

                        updatePagerView(holder, mp);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ImageView iv_tab = tab.getCustomView().findViewById(R.id.iv_tab);
                JSMusicalPackage mp = mPackageList.get(tab.getPosition());
                Log.d(TAG, "onTabUnselected() - pkg: " + mp);
                if (mp.isRecents()) {
                    iv_tab.setImageResource(R.drawable.ic_emo_recent_n);
                } else {
                    GlideUtil.loadEmotionImages(mContext, iv_tab, mp, THUMBNAIL_TYPE.THUMBNAIL_DIM_URI, 0, 0, TAG);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 이모티콘 샵 표시/숨김처리
        vw_divider_shop = ll_child_emoticons.findViewById(R.id.vw_divider_shop);
        iv_emoticon_shop = ll_child_emoticons.findViewById(R.id.iv_emoticon_shop);
        // The shop entry and its divider are shown only when PTTEngineer's shop flag is set.
        if (PTTEngineer.getInstance(mActivity).getZZalShop()) {
            vw_divider_shop.setVisibility(View.VISIBLE);
            iv_emoticon_shop.setVisibility(View.VISIBLE);
        } else {
            vw_divider_shop.setVisibility(View.GONE);
            iv_emoticon_shop.setVisibility(View.GONE);
        }
        iv_emoticon_shop.setOnClickListener((v) -> {
            Log.d(TAG, "Emoticon Shop Clicked!");
            Intent intent = new Intent(mContext, ZzalconShopActivity.class);
            // The shop opens for a result. It comes back to the activity with request code 101.
            mActivity.startActivityForResult(intent, 101);
        });

        mPackageAdapter = new PackageAdapter();

        ll_emoticon_pager = ll_child_emoticons.findViewById(R.id.ll_emoticon_pager);
        ll_emoticon_pager.setAdapter(mPackageAdapter);
        // The limit is the tab count minus one, which keeps every page alive once it has been
        // created, so the holder map normally covers all packages. ViewPager raises limits below
        // 1, for example with one or zero tabs, to 1.
        ll_emoticon_pager.setOffscreenPageLimit(ll_emoticon_tab.getTabCount() - 1);
        ll_emoticon_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(ll_emoticon_tab));
        ll_emoticon_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected(ll_emoticon_pager) - position: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged(ll_emoticon_pager) - state: " + state);
                // Only DRAGGING and IDLE change isScrolling. SETTLING leaves it as it is until the
                // pager comes to rest.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    setScrolling(true, "onPageScrollStateChanged(SCROLL_STATE_DRAGGING)");
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    setScrolling(false, "onPageScrollStateChanged(SCROLL_STATE_IDLE)");
                }
            }
        });

        ll_footer_area.addView(ll_child_emoticons);
        // Visibility follows the mode at build time. For example, a panel first built from hide()
        // in INIT mode starts hidden.
        if (isEmoticonsVisible("iv_emoticons")) {
            ll_emoticon_tab.setVisibility(View.VISIBLE);
            ll_child_emoticons.setVisibility(View.VISIBLE);
        } else {
            ll_emoticon_tab.setVisibility(View.GONE);
            ll_child_emoticons.setVisibility(View.GONE);
        }
        // The saved tab is restored only when there are at least two tabs. getTabAt returns null
        // for a saved position past the end, for example 5 with three packages, and then nothing
        // is reselected.
        if (ll_emoticon_tab != null && ll_emoticon_tab.getTabCount() >= 2) {
            TabLayout.Tab lastTab = ll_emoticon_tab.getTabAt(PTTSettings.getInstance(mContext).getLastEmoticonTabPosition());
            if (lastTab != null) {
                lastTab.select();
            }
        }
        // Callers set the button's selected state afterwards. updateEmoticonsView saves and
        // restores it around a rebuild.
        iv_emoticons.setSelected(false);
    }

    /**
     * 패키지 종류(최근/빈 패키지/일반)에 따라 Page 구성 View 표시 전환
     */
    private void updatePagerView(ContentViewHolder holder, JSMusicalPackage mp) {
        // Recents always shows the grid. It shows the header when the grid has items and the
        // description text when it is empty.
        if (mp.isRecents()) {
            Utils.setVisibility(holder.rl_empty, View.GONE);
            Utils.setVisibility(holder.rv_grid_emoticon_content, View.VISIBLE);
            if (holder.mContentAdapter.getItemCount() > 0) {
                Utils.setVisibility(holder.tv_recent, View.VISIBLE);
                Utils.setVisibility(holder.tv_recent_description, View.GONE);
            } else {
                Utils.setVisibility(holder.tv_recent, View.GONE);
                Utils.setVisibility(holder.tv_recent_description, View.VISIBLE);
            }
        } else if(mp.isEmpty()){
            Log.d(TAG, "updatePagerView - isEmpty");
            Utils.setVisibility(holder.tv_recent, View.GONE);
            Utils.setVisibility(holder.rl_empty, View.VISIBLE);
            Utils.setVisibility(holder.rv_grid_emoticon_content, View.GONE);
        } else {
            Log.d(TAG, "updatePagerView - not Empty!");
            Utils.setVisibility(holder.tv_recent, View.GONE);
            Utils.setVisibility(holder.rl_empty, View.GONE);
            Utils.setVisibility(holder.rv_grid_emoticon_content, View.VISIBLE);
        }
    }

    /**
     * 이모티콘 패키지 다운로드 중시 취소 진행
     */
    private void cancelDownloadPackage(int position, JSMusicalPackage mp) {
        Log.d(TAG, "cancelDownloadPackage() - position: " + position + ", package: " + mp);
        // Without a live holder there are no controls to reset, but the return also skips the
        // manager cancel below.
        ContentViewHolder holder = mContentViewHolderMap.get(position);
        if (holder == null) {
            Log.e(TAG, "cancelDownloadPackage() - holder is not found! - position: " + position);
            return;
        }

        // Restores the download button and hides the progress ring and cancel button.
        Utils.setVisibility(holder.pb_download, View.INVISIBLE);
        Utils.setVisibility(holder.iv_download_cancel, View.INVISIBLE);
        Utils.setVisibility(holder.tv_download, View.VISIBLE);

        MusicalManager.getInstance(mContext).cancelDownloadPackage(mp.getPid(), "cancelDownloadPackage");
    }

    /**
     * 이모티콘 패키지 다운로드 진행
     */
    private void downloadPackage(int position, JSMusicalPackage mp) {
        Log.d(TAG, "downloadPackage() - position: " + position + ", package: " + mp);
        // A missing holder means the page is not instantiated, so no download starts.
        ContentViewHolder holder = mContentViewHolderMap.get(position);
        if (holder == null) {
            Log.e(TAG, "downloadPackage() - holder is not found! - position: " + position);
            return;
        }

        Utils.setVisibility(holder.pb_download, View.VISIBLE);
        Utils.setVisibility(holder.iv_download_cancel, View.VISIBLE);
        Utils.setVisibility(holder.tv_download, View.INVISIBLE);
        // Progress is tracked on a 0 to 1000 scale to keep finer steps than percent.
        holder.pb_download.setMax(1000);
        holder.pb_download.setProgress(0);
        MusicalManager.getInstance(mContext).downloadPackage(mp.getPid(), new MusicalManager.Listener() {
            @Override
            public void onComplete(boolean result) {
                Log.d(TAG, "downloadPackage() - onComplete() - result: " + result);
                if (result) {
                    // On success the page is refreshed from the package as re-read from
                    // MusicalManager, and the package list is reloaded too.
                    updateEmoticonsView(true, holder, MusicalManager.getInstance(mContext).getPackage(mp.getPid()), "downloadPackage.onComplete");
                    PopupManager.getInstance(mActivity).showToast(R.string.chatting_emoticon_complete);
                } else {
                    // Failure handling is posted to mHandler, so the UI reset runs on the
                    // handler's thread.
                    mHandler.post(() -> cancelDownloadPackage(position, mp));
                }
            }

            @Override
            public void onProgress(int current, int total) {
                Log.d(TAG, "downloadPackage() - onProgress() - current : " + current + ", total : " + total);
                // For example, current 3 of total 8 gives 375 out of 1000. A total of 0 gives 0,
                // which avoids dividing by zero.
                int progress = total > 0 ? (int)(((float)current / (float)total) * 1000) : 0;
                holder.pb_download.setProgress(progress);
                // Once every part has arrived, cancel is disabled so the finished download cannot
                // be cancelled.
                if (current == total) {
                    Utils.setClickable(holder.iv_download_cancel, false);
                }
            }
        });
    }

    /**
     * update EmoticonsView
     */
    private void updateEmoticonsView(boolean refreshPackages, ContentViewHolder holder, JSMusicalPackage mp, String f) {
        Log.d(TAG, "updateEmoticonsView() - f: " + f + ", holder: " + holder + ", package: " + mp);
        if (refreshPackages) {
            // Only the download-complete path passes true here, so the list picks up the package's
            // new state.
            mPackageList = MusicalManager.getInstance(mContext).toPackageList();
        }
        // Adapter and visibility changes are posted to mHandler, so callers on other threads do
        // not touch the views directly.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                holder.mContentAdapter.setData(toContentList(mp));
                holder.mContentAdapter.notifyDataSetChanged();

                if (mp != null) {
                    updatePagerView(holder, mp);
                }
            }
        });
    }

    /**
     * 이모티콘 패키지 Item의 통해 content 목록을 가져옴.
     * 최근 사용한 이모티콘 Item은 별도 처리
     */
    private List<JSMusicalContent> toContentList(JSMusicalPackage mp) {
        List<JSMusicalContent> contentList;
        // The recents package reads the recent-use list, and every other package reads its content
        // by pid.
        if (mp.isRecents()) {
            contentList = MusicalManager.getInstance(mContext).toRecentList();
        } else {
            contentList = MusicalManager.getInstance(mContext).toContentList(mp.getPid());
        }
        // Never returns null. A missing list becomes an empty one, so the adapter count is 0.
        return contentList == null ? new ArrayList<>() : contentList;
    }

    /**
     * Share 기능 (파일 전송, 사진 및 동영상 전송등) 화면 생성/호출
     */
    private void initChildShareView() {
        Log.d(TAG, "initChildShareView()");
        // Inflated with no parent, then added hidden to the footer at the end.
        ll_child_share = LayoutInflater.from(mContext).inflate(R.layout.activity_room_bottom_share_popup, null);
        View ll_take_video = ll_child_share.findViewById(R.id.ll_take_video);
        View ll_share_photo = ll_child_share.findViewById(R.id.ll_share_photo);
        View ll_share_video = ll_child_share.findViewById(R.id.ll_share_video);
        View ll_share_location = ll_child_share.findViewById(R.id.ll_share_location);
        View ll_share_www = ll_child_share.findViewById(R.id.ll_share_www);
        View ll_share_contact = ll_child_share.findViewById(R.id.ll_share_contact);
        View ll_share_tracking = ll_child_share.findViewById(R.id.ll_share_tracking);
        View ll_share_live = ll_child_share.findViewById(R.id.ll_share_live);
        View ll_share_sketch = ll_child_share.findViewById(R.id.ll_share_sketch);
        View ll_share_file = ll_child_share.findViewById(R.id.ll_share_file);

        ImageView iv_share_sketch = ll_child_share.findViewById(R.id.iv_share_sketch);
        ImageView iv_share_www = ll_child_share.findViewById(R.id.iv_share_www);

        TextView tv_share_sketch = ll_child_share.findViewById(R.id.tv_share_sketch);
        TextView tv_share_www = ll_child_share.findViewById(R.id.tv_share_www);

        // The live and tracking entries are always hidden.
        Utils.setVisibility(ll_share_live, View.GONE);
        Utils.setVisibility(ll_share_tracking, View.GONE);

        // Every visible share entry goes to the single click listener passed to the constructor.
        ll_take_video.setOnClickListener(mClickListener);
        ll_share_photo.setOnClickListener(mClickListener);
        ll_share_video.setOnClickListener(mClickListener);
        ll_share_location.setOnClickListener(mClickListener);
        ll_share_sketch.setOnClickListener(mClickListener);
        ll_share_contact.setOnClickListener(mClickListener);
        ll_share_file.setOnClickListener(mClickListener);
        ll_share_www.setOnClickListener(mClickListener);

        // 동영상 촬영, 사진, 동영상, 내 위치, 연락처, 파일 전송: 항상 활성화
        Utils.setEnabled(ll_take_video, true);
        Utils.setEnabled(ll_share_photo, true);
        Utils.setEnabled(ll_share_video, true);
        Utils.setEnabled(ll_share_location, true);
        Utils.setEnabled(ll_share_contact, true);
        Utils.setEnabled(ll_share_file, true);

        // 나와의 채팅, 서비스 공지방이 아닌 경우
        if (!mActivity.getHelper().isMySelf() && !mActivity.getHelper().isServiceNotice()) {
            if (mActivity.getHelper().is1To1()) {
                // 1:1 인 경우, 스케치 및 WWW 활성화
                Utils.setEnabled(iv_share_sketch, true);
                Utils.setEnabled(iv_share_www, true);
                // Enabled icons use the normal label color. The disabled branches below use the
                // dimmed color.
                tv_share_sketch.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_share_www.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            } else {
                // 1:N 인 경우, 스케치 및 WWW 비활성화
                Utils.setEnabled(iv_share_sketch, false);
                Utils.setEnabled(iv_share_www, false);
                tv_share_sketch.setTextColor(mContext.getResources().getColor(R.color.color_4d333333));
                tv_share_www.setTextColor(mContext.getResources().getColor(R.color.color_4d333333));
            }
        } else {
            // 나와의 채팅 또는 서비스 공지방은 스케치 및 WWW 비활성화
            Utils.setEnabled(iv_share_sketch, false);
            Utils.setEnabled(iv_share_www, false);
            tv_share_sketch.setTextColor(mContext.getResources().getColor(R.color.color_4d333333));
            tv_share_www.setTextColor(mContext.getResources().getColor(R.color.color_4d333333));
        }

        ll_footer_area.addView(ll_child_share);
        // Added hidden. showShare makes it visible.
        ll_child_share.setVisibility(View.GONE);
        iv_share.setSelected(false);
    }

    private static final int CONTENT_SPAN_COUNT = 4;

    /**
     * 이모티콘 패키지의 이모티콘 Grid화면 생성.
     */
    public class PackageAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d(TAG, "destroyItem() - position: " + position);
            container.removeView((View) object);
            // Dropping the holder makes downloads, cancels and refreshes for this position skip it
            // until it is instantiated again.
            mContentViewHolderMap.remove(position);

        }

        @Override
        public int getCount() {
            // The count comes from the current mPackageList, so a reloaded list changes the page
            // count at the next notify.
            return mPackageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d(TAG, "instantiateItem() - position: " + position);

            // Init Emoticon Content Layout
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_room_bottom_emoticons_package_item, null);
            // The package is read by position. Tabs use the same order, so this page matches the
            // tab at the same index.
            JSMusicalPackage mp = mPackageList.get(position);

            ContentViewHolder holder = new ContentViewHolder();
            // Records the page position the holder was created for.
            holder.position = position;
            holder.rv_grid_emoticon_content = view.findViewById(R.id.rv_grid_emoticon_content);
            holder.rl_empty = view.findViewById(R.id.rl_empty);
            holder.iv_emoticon_thumbnail = view.findViewById(R.id.iv_emoticon_thumbnail);
            holder.tv_emoticon_title = view.findViewById(R.id.tv_emoticon_title);
            holder.pb_download = view.findViewById(R.id.pb_download);
            holder.tv_recent = view.findViewById(R.id.tv_recent);

            // 최근 이모티콘 텍스트 생성
            holder.tv_recent_description = view.findViewById(R.id.tv_recent_description);
            String text = mContext.getResources().getString(R.string.chatting_emoticon_recent_description);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan clickableSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_4a8eff));
            // Colors the characters at indices 3 to 9 of the resource string. The string must be
            // at least 10 characters long, or setSpan throws IndexOutOfBoundsException.
            spannableStringBuilder.setSpan(clickableSpan, 3, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_recent_description.setText(spannableStringBuilder);

            holder.tv_download = view.findViewById(R.id.tv_download);
            holder.tv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and mp are captured when the page is created. After a list reload
                    // the page is recreated, because getItemPosition returns POSITION_NONE.
                    downloadPackage(position, mp);
                }
            });

            holder.iv_download_cancel = view.findViewById(R.id.iv_download_cancel);
            holder.iv_download_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDownloadPackage(position, mp);
                }
            });

            GlideUtil.loadEmotionImages(mContext, holder.iv_emoticon_thumbnail, mp, THUMBNAIL_TYPE.TITLE_URI, 0, 0, "instantiateItem");
            Utils.setText(holder.tv_emoticon_title, mp.getTitle());

            holder.mContentAdapter = new ContentAdapter();
            // Initial grid data. Later changes go through updateEmoticonsView and the tab-0
            // refresh.
            holder.mContentAdapter.setData(toContentList(mp));

            // noOfColumns is calculated once in the beginning and the grid is defined to have these many columns. 90.5 is the approx width in dp of each item in grid

            int noOfColumns = (int)((DisplayUtil.getDisplayMetrics(mContext).widthPixels / DisplayUtil.getDisplayMetrics(mContext).density ) / 90.5);
            Log.d(TAG, "instantiateItem() - noOfColumns : " +noOfColumns);
            // Example: a 1080-pixel-wide screen at density 3 is 360 dp wide, and 360 / 90.5 =
            // 3.97, which becomes 3 columns. Vertical scrolling follows isScrollEnabled.
            holder.rv_grid_emoticon_content.setLayoutManager(new GridLayoutManager(mContext, noOfColumns) {
                @Override
                public boolean canScrollVertically() {
                    Log.d(TAG, "canScrollVertically() - isScrollEnabled: " + isScrollEnabled);
                    return isScrollEnabled;
                }
            });

            holder.rv_grid_emoticon_content.setAdapter(holder.mContentAdapter);
            holder.rv_grid_emoticon_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    Log.d(TAG, "onScrollStateChanged(rv_grid_emoticon_content) - newState: " + newState);
                    // Dragging a grid blocks shoot and send in the same way that dragging the
                    // pager does.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        setScrolling(true, "onScrollStateChanged(SCROLL_STATE_DRAGGING)");
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setScrolling(false, "onScrollStateChanged(SCROLL_STATE_IDLE)");
                    }
                }
            });

            // Picks the recents, empty or grid layout for this package.
            updatePagerView(holder, mp);

            // Registered under the page position so that downloads and refreshes can find this
            // page's views.
            mContentViewHolderMap.put(position, holder);

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull @NotNull Object object) {
            // Returning POSITION_NONE for every page makes each notifyDataSetChanged rebuild all
            // pages and their holders.
            return POSITION_NONE;
        }

    }

    /**
     * 이모티콘 Grid Adapter
     */
    public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        private List<JSMusicalContent> data;

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return data != null ? data.size() : 0;
        }

        /**
         * Only replaces the list. The caller must notify the adapter.
         */
        public void setData(List<JSMusicalContent> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Log.d(TAG, "onCreateViewHolder");
            // The parent is passed with attach set to false, so the item's layout params come from
            // the grid without adding it twice.
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_room_bottom_emoticons_content_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ContentAdapter.ContentViewHolder holder, int position) {
            Log.d(TAG, "onBindViewHolder()");
            JSMusicalContent mc = data.get(position);
            // Only the thumbnail is bound. The item the touch handler uses comes from data at
            // touch time.
            GlideUtil.loadEmoticonContentImages(mContext, holder.iv_content, mc.getThumbnailPath(), true, 0, 0, "onBindViewHolder");
        }

        /**
         * 이모티콘 Grid Holder
         */
        public class ContentViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_content;

            public ContentViewHolder(@NonNull View itemView) {
                super(itemView);

                iv_content = itemView.findViewById(R.id.iv_content);

                // add OnTouchListener
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // 터치 시작: 선택 이모티콘 저장 후 연속 Shoot 대기

                            // Event Getter
                            touch = MotionEvent.obtain(event);
                            int pos = getAdapterPosition();
                            // NO_POSITION means the item is not bound to data, for example during
                            // a data change. Returning false leaves the press unhandled.
                            if (pos == RecyclerView.NO_POSITION) {
                                return false;
                            }
                            selectedItem = data.get(pos);

                            // 일정 시간 누르고 있으면 연속 Shoot 시작
                            mHandler.removeCallbacks(mEmoticonRunner);
                            mHandler.postDelayed(mEmoticonRunner, 500);
                            // Returning true claims the gesture, so the matching UP or CANCEL
                            // reaches this listener.
                            return true;
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            // 터치 종료: 연속 Shoot 중지 및 이모티콘 전송

                            stopShooter("ACTION_UP");
                            {
                                long curr = System.currentTimeMillis();
                                long diff = (curr - emoticonClickTime);
                                // A negative diff, from the clock moving backwards, also passes,
                                // so sending cannot get stuck.
                                if (0 > diff || EMOTICON_INTERVAL_TIME < diff) {
                                    emoticonClickTime = curr;
                                    // A tap (no ticks) shoots once here. A hold has already shot
                                    // once per tick.
                                    if (shootCount == 0) {
                                        shoot(true, shootCount > 0 ? shootCount : 1, "ACTION_UP");
                                    }
                                    // Sends with the tick count. For example, a hold with 7 ticks
                                    // gives send(7).
                                    send(shootCount, "ACTION_UP");
                                }
                            }
                            // Reset even when the interval check skipped sending, so the next
                            // press starts from zero.
                            shootCount = 0;
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 이모티콘 패키지 Page Holder State 객체
     */
    public class ContentViewHolder {
        /**
         * Page position given at creation in instantiateItem.
         */
        public int position;

        public RecyclerView rv_grid_emoticon_content;
        public ContentAdapter mContentAdapter;
        public View rl_empty;
        public ImageView iv_emoticon_thumbnail;
        public TextView tv_emoticon_title;
        public TextView tv_recent;
        public TextView tv_recent_description;
        public TextView tv_download;
        public ImageView iv_download_cancel;
        public CircleProgressBar pb_download;
    }

    /**
     * TAB Icon Type
     */
    public enum THUMBNAIL_TYPE {
        /**
         * Dimmed thumbnail, used for unselected tabs.
         */
        THUMBNAIL_DIM_URI,
        /**
         * Full thumbnail, used for the selected tab.
         */
        THUMBNAIL_URI,
        /**
         * Title image shown at the top of each package page.
         */
        TITLE_URI;
    }

    /**
     * 채팅방의 이모티콘 및 공유 Keyboard Event Listener
     */
    public interface Listener {
        /**
         * 이모티콘 Shoot 진행
         * @param content          이모티콘 Content
         * @param x                터치 위치 (Raw X)
         * @param y                터치 위치 (Raw Y)
         */
        void onEmoticonShoot(JSMusicalContent content, final int x, final int y);

        /**
         * 이모티콘 메시지 전달
         * @param content          이모티콘
         * @param count            Shoot 발생 횟수
         */
        void onEmoticonSend(JSMusicalContent content, final int count);

        /**
         * 추가 Keyboard Event 전달
         * @param mode    Keyboard Mode : EMOTICONS, SHARE ...등
         */
        void onModeChanged(int mode);
    }

    /**
     * 공유하기 (촬영, 파일등) 화면 반환 (최초 호출시 생성)
     */
    private View getChildShareView() {
        // The share panel is built on first use. Every caller gets a non-null view that is already
        // in the footer.
        if (ll_child_share == null) {
            initChildShareView();
        }

        return ll_child_share;
    }

    /**
     * 이모티콘 화면 반환 (최초 호출시 생성)
     */
    private View getChildEmoticonsView() {
        // The emoticon panel is built on first use. Building it also assigns ll_emoticon_tab and
        // ll_emoticon_pager, which callers use next.
        if (ll_child_emoticons == null) {
            initChildEmoticonsView();
        }
        return ll_child_emoticons;
    }
}
