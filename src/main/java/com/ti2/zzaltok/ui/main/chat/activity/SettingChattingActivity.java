/*
 * Shows and edits the chat settings screen. onCreate inflates the layout, builds the title bar and
 * binds the rows and toggle buttons. onResume and onActivityResult then fill the description texts
 * through updateView, which reads each value fresh from PTTSettings. A row click goes through
 * onClick to a popup method, which builds a menu, preselects the stored value through the shared
 * selectedMenuId field, and on a choice writes PTTSettings and calls updateView again. The toggle
 * buttons change only through the shared touch listener, which saves the new state at once. The
 * urge-message row opens a separate activity and refreshes when it returns.
 */
package com.ti2.zzaltok.ui.main.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.UrgeMessagePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the popup rows can register the activity itself as their
 * listener; the toggle buttons use mTouchListener instead.
 */
public class SettingChattingActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Used as the log tag by every Log.d call here, including the static start method.
     */
    public static final String TAG = SettingChattingActivity.class.getSimpleName();

    /**
     * Set to this in onCreate before initView runs, and passed to every PTTSettings.getInstance
     * call; it is null until then.
     */
    private Context mContext = null;
    private BaseTitleBar mTitleBar = null;
    private View ll_font_size = null;
    private View ll_urge_message = null;
    private View ll_auto_play = null;
    private View ll_photo_quality = null;
    private View ll_video_quality = null;
    private View ll_videozzal_quality = null;
    private View ll_hook_mode = null;
    private View ll_transform_video = null;

    private View ll_delete_oldest = null;
    private View ll_emoticon_history = null;
    private View ll_emoticon_sound = null;
    private View ll_enter_to_send = null;

    /**
     * Description texts that updateView rewrites from the stored settings each time it runs.
     */
    private TextView tv_font_size_desc = null;
    private TextView tv_urge_message_desc = null;
    /**
     * Toggle buttons whose checked state mirrors a boolean in PTTSettings; mTouchListener flips
     * them and saves the new state.
     */
    private ToggleButton bt_auto_play = null;
    private TextView tv_photo_quality_desc = null;
    private TextView tv_video_quality_desc = null;
    private TextView tv_videozzal_quality_desc = null;
    private TextView tv_hook_mode_desc = null;

    private TextView tv_delete_oldest_desc = null;
    private ToggleButton bt_emoticon_history;
    private ToggleButton bt_emoticon_sound;
    private ToggleButton bt_transform_video;
    private ToggleButton bt_enter_to_send;

    // Menu id preselected in the last settings popup; kept when the stored value matches no menu item
    private int selectedMenuId = 0;

    /**
     * Shows only the back icon and sets the screen title; tapping the back icon finishes the
     * activity.
     */
    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.settings_menu_chatting_setup));
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                // Any other title bar id is only logged and ignored.
                if (id == R.id.iv_left_back) {
                    finish();
                }
            }
        });
    }

    /**
     * Relies on setContentView having run, because every view is looked up by id in the inflated
     * layout; onCreate keeps that order.
     */
    private void initView() {
        ll_font_size = findViewById(R.id.ll_font_size);
        tv_font_size_desc = (TextView) findViewById(R.id.tv_font_size_desc);

        ll_enter_to_send = findViewById(R.id.ll_enter_to_send);
        bt_enter_to_send = (ToggleButton) findViewById(R.id.bt_enter_to_send);

        ll_auto_play = findViewById(R.id.ll_auto_play);
        bt_auto_play = (ToggleButton) findViewById(R.id.bt_auto_play);
        ll_urge_message = findViewById(R.id.ll_urge_message);
        tv_urge_message_desc = findViewById(R.id.tv_urge_message_desc);

        ll_photo_quality = findViewById(R.id.ll_photo_quality);
        tv_photo_quality_desc = findViewById(R.id.tv_photo_quality_desc);
        ll_video_quality = findViewById(R.id.ll_video_quality);
        tv_video_quality_desc = findViewById(R.id.tv_video_quality_desc);
        ll_videozzal_quality = findViewById(R.id.ll_videozzal_quality);
        tv_videozzal_quality_desc = findViewById(R.id.tv_videozzal_quality_desc);

        ll_hook_mode = findViewById(R.id.ll_hook_mode);
        tv_hook_mode_desc = findViewById(R.id.tv_hook_mode_desc);
        ll_transform_video = findViewById(R.id.ll_transform_video);
        bt_transform_video = (ToggleButton) findViewById(R.id.bt_transform_video);

        ll_delete_oldest = findViewById(R.id.ll_delete_oldest);
        tv_delete_oldest_desc = findViewById(R.id.tv_delete_oldest_desc);
        ll_emoticon_history = findViewById(R.id.ll_emoticon_history);
        bt_emoticon_history = (ToggleButton) findViewById(R.id.bt_emoticon_history);
        ll_emoticon_sound = findViewById(R.id.ll_emoticon_sound);
        bt_emoticon_sound = (ToggleButton) findViewById(R.id.bt_emoticon_sound);

        // Only rows that open a popup or the urge-message activity get a click listener; the
        // toggle rows are handled through their buttons below.
        Utils.setOnClickListener(ll_font_size, this);
        Utils.setOnClickListener(ll_urge_message, this);
        Utils.setOnClickListener(ll_photo_quality, this);
        Utils.setOnClickListener(ll_video_quality, this);
        Utils.setOnClickListener(ll_videozzal_quality, this);
        Utils.setOnClickListener(ll_hook_mode, this);
        Utils.setOnClickListener(ll_delete_oldest, this);

        // Each toggle is made non-clickable and gets mTouchListener, which consumes every touch
        // event, so its state changes only in that listener. The initial checked state comes from
        // PTTSettings.
        bt_enter_to_send.setClickable(false);
        bt_enter_to_send.setChecked(PTTSettings.getInstance(mContext).getEnterToSend());
        Utils.setOnTouochListener(bt_enter_to_send, mTouchListener );

        bt_auto_play.setClickable(false);
        bt_auto_play.setChecked(PTTSettings.getInstance(mContext).getVideoAutoPlay());
        Utils.setOnTouochListener(bt_auto_play, mTouchListener );

        bt_transform_video.setClickable(false);
        bt_transform_video.setChecked(PTTSettings.getInstance(mContext).getTransformVideo());
        Utils.setOnTouochListener(bt_transform_video, mTouchListener );

        bt_emoticon_history.setClickable(false);
        bt_emoticon_history.setChecked(PTTSettings.getInstance(mContext).getEmoticonHistory());
        Utils.setOnTouochListener(bt_emoticon_history, mTouchListener );

        bt_emoticon_sound.setClickable(false);
        bt_emoticon_sound.setChecked(PTTSettings.getInstance(mContext).getEmoticonSound());
        Utils.setOnTouochListener(bt_emoticon_sound, mTouchListener );
    }

    /**
     * Converts milliseconds to whole hours by integer division by 3,600,000, truncating toward
     * zero: 7,200,000 gives 2 and 5,400,000 gives 1.
     */
    private int millis2Hour(int millis) {
        return (millis / (60 * 1000 * 60));
    }

    /**
     * The menu ids are the day counts themselves (0 means none), so the stored day value can be
     * used directly as the preselected id and as the value to save. The argument f is only logged.
     */
    private void showDeleteOldestPopup(final String f) {
        Log.d(TAG, "showDeleteOldestPopup() - f: " + f);

        List<PopupManager.MenuItem> list = new ArrayList<>();
        list.add(new PopupManager.MenuItem(0, getString(R.string.settings_chatting_delete_oldest_use_none), false));
        list.add(new PopupManager.MenuItem(30, "30" + getString(R.string.time_message_unit_day), false));
        list.add(new PopupManager.MenuItem(60, "60" + getString(R.string.time_message_unit_day), false));
        list.add(new PopupManager.MenuItem(90, "90" + getString(R.string.time_message_unit_day), false));

        int curDeleteOldest = PTTSettings.getInstance(mContext).getDeleteOldestDay();
        switch(curDeleteOldest) {
            case 0:  selectedMenuId = 0;  break;
            case 30: selectedMenuId = 30; break;
            case 60: selectedMenuId = 60; break;
            case 90: selectedMenuId = 90; break;
        }

        PopupManager popupManager = PopupManager.getInstance(this);
        popupManager.showSettingMenuPopup(
                this,
                getResources().getString(R.string.settings_chatting_delete_oldest),
                list,
                selectedMenuId,
                id -> {
                    // An id outside the four cases saves nothing, but the view is still refreshed.
                    switch (id) {
                        case 0:  PTTSettings.getInstance(mContext).setDeleteOldestDay(0); break;
                        case 30: PTTSettings.getInstance(mContext).setDeleteOldestDay(30); break;
                        case 60: PTTSettings.getInstance(mContext).setDeleteOldestDay(60); break;
                        case 90: PTTSettings.getInstance(mContext).setDeleteOldestDay(90); break;
                    }

                    updateView("showDeleteOldestPopup");

                }
        );

    }

    /**
     * Font size is stored as an index from 0 (small) to 3 (very large), matching the menu ids. The
     * stored index is passed straight through as the preselected id.
     */
    private void showFontSizePopup(final String f) {
        Log.d(TAG, "showFontSizePopup() - f: " + f);

        List<PopupManager.MenuItem> list = new ArrayList<>();
        list.add(new PopupManager.MenuItem(0, getString(R.string.settings_chatting_font_size_small), false));
        list.add(new PopupManager.MenuItem(1, getString(R.string.settings_chatting_font_size_medium), false));
        list.add(new PopupManager.MenuItem(2, getString(R.string.settings_chatting_font_size_large), false));
        list.add(new PopupManager.MenuItem(3, getString(R.string.settings_chatting_font_size_verylarge), false));

        selectedMenuId = PTTSettings.getInstance(mContext).getFontSizeIndex();

        PopupManager popupManager = PopupManager.getInstance(this);
        popupManager.showSettingMenuPopup(
                this,
                getResources().getString(R.string.settings_chatting_font_size),
                list,
                selectedMenuId,
                id -> {
                    // Each menu id is saved as the same index. Any other id saves nothing before
                    // the refresh.
                    switch (id) {
                        case 0: PTTSettings.getInstance(mContext).setFontSizeIndex(0); break;
                        case 1: PTTSettings.getInstance(mContext).setFontSizeIndex(1); break;
                        case 2: PTTSettings.getInstance(mContext).setFontSizeIndex(2); break;
                        case 3: PTTSettings.getInstance(mContext).setFontSizeIndex(3); break;
                    }

                    updateView("showFontSizePopup");

                }
        );

    }

    /**
     * Offers two hook modes with ids 0 (press) and 1 (toggle), which are stored as the same
     * integers.
     */
    private void showHookModePopup(final String f) {
        Log.d(TAG, "showHookModePopup() - f: " + f);

        List<PopupManager.MenuItem> list = new ArrayList<>();
        list.add(new PopupManager.MenuItem(0, getString(R.string.settings_chatting_hook_mode_press), false));
        list.add(new PopupManager.MenuItem(1, getString(R.string.settings_chatting_hook_mode_toggle), false));

        selectedMenuId = PTTSettings.getInstance(mContext).getHookMode();

        PopupManager popupManager = PopupManager.getInstance(this);
        popupManager.showSettingMenuPopup(
                this,
                getResources().getString(R.string.settings_chatting_hook_mode),
                list,
                selectedMenuId,
                id -> {
                    switch (id) {
                        case 0: PTTSettings.getInstance(mContext).setHookMode(0); break;
                        case 1: PTTSettings.getInstance(mContext).setHookMode(1); break;
                    }

                    updateView("showHookModePopup");

                }
        );

    }

    /**
     * The list order (normal, high, original) is the display order. The ids run the other way,
     * with 2 for normal, 1 for high and 0 for original, and the stored quality uses those ids.
     */
    private void showPhotoQualityPopup(final String f) {
        Log.d(TAG, "showPhotoQualityPopup() - f: " + f);

        List<PopupManager.MenuItem> list = new ArrayList<>();
        list.add(new PopupManager.MenuItem(2, getString(R.string.settings_chatting_quality_normal), false));
        list.add(new PopupManager.MenuItem(1, getString(R.string.settings_chatting_quality_high), false));
        list.add(new PopupManager.MenuItem(0, getString(R.string.settings_chatting_quality_origin), false));

        selectedMenuId = PTTSettings.getInstance(mContext).getPhotoQuality();

        PopupManager popupManager = PopupManager.getInstance(this);
        popupManager.showSettingMenuPopup(
                this,
                getResources().getString(R.string.settings_chatting_photo_quality),
                list,
                selectedMenuId,
                id -> {
                    // Saves the chosen quality id unchanged; updateView then shows its label
                    // through PTTDefine.QOC.
                    switch (id) {
                        case 0: PTTSettings.getInstance(mContext).setPhotoQuality(0); break;
                        case 1: PTTSettings.getInstance(mContext).setPhotoQuality(1); break;
                        case 2: PTTSettings.getInstance(mContext).setPhotoQuality(2); break;
                    }

                    updateView("showPhotoQualityPopup");

                }
        );
    }

    /**
     * Opens UrgeMessagePopup as a separate activity instead of a menu popup. Its result comes back
     * through onActivityResult, which refreshes the view on RESULT_OK.
     */
    private void showUrgeMessagePopup(final String f) {
        Log.d(TAG, "showUrgeMessagePopup() - f: " + f);
        startActivityForResult(new Intent(this, UrgeMessagePopup.class), 10038);
    }

    /**
     * Video quality offers only normal (2) and high (1), with no original option. A stored value
     * of 0 is still passed as the preselected id even though no item carries it.
     */
    private void showVideoQualityPopup(final String f) {
        Log.d(TAG, "showVideoQualityPopup() - f: " + f);

        List<PopupManager.MenuItem> list = new ArrayList<>();
        list.add(new PopupManager.MenuItem(2, getString(R.string.settings_chatting_quality_normal), false));
        list.add(new PopupManager.MenuItem(1, getString(R.string.settings_chatting_quality_high), false));

        selectedMenuId = PTTSettings.getInstance(mContext).getVideoQuality();

        PopupManager popupManager = PopupManager.getInstance(this);
        popupManager.showSettingMenuPopup(
                this,
                getResources().getString(R.string.settings_chatting_video_quality),
                list,
                selectedMenuId,
                id -> {
                    // Only ids 1 and 2 are saved.
                    switch (id) {
                        case 1: PTTSettings.getInstance(mContext).setVideoQuality(1); break;
                        case 2: PTTSettings.getInstance(mContext).setVideoQuality(2); break;
                    }

                    updateView("showVideoQualityPopup");

                }
        );

    }

    /**
     * Uses the same two quality ids as video quality, but reads and writes the separate VideoZzal
     * quality setting.
     */
    private void showVideoZzalQualityPopup(final String f) {
        Log.d(TAG, "showVideoZzalQualityPopup() - f: " + f);

        List<PopupManager.MenuItem> list = new ArrayList<>();
        list.add(new PopupManager.MenuItem(2, getString(R.string.settings_chatting_quality_normal), false));
        list.add(new PopupManager.MenuItem(1, getString(R.string.settings_chatting_quality_high), false));

        selectedMenuId = PTTSettings.getInstance(mContext).getVideoZzalQuality();

        PopupManager popupManager = PopupManager.getInstance(this);
        popupManager.showSettingMenuPopup(
                this,
                getResources().getString(R.string.settings_chatting_videozzal_quality),
                list,
                selectedMenuId,
                id -> {
                    switch (id) {
                        case 1: PTTSettings.getInstance(mContext).setVideoZzalQuality(1); break;
                        case 2: PTTSettings.getInstance(mContext).setVideoZzalQuality(2); break;
                    }

                    updateView("showVideoQualityPopup");

                }
        );

    }

    /**
     * Static entry point that starts this screen from another activity. No extras are added, and f
     * is only logged.
     */
    public static void start(Activity activity, final String f) {
        Log.d(TAG, "SettingChattingActivity() - f: " + f);

        Intent activityIntent = new Intent(activity, SettingChattingActivity.class);
        activity.startActivity(activityIntent);
    }

    /**
     * Rereads every displayed setting from PTTSettings rather than caching it, so it reflects
     * changes made here or in the urge-message activity.
     */
    private void updateView(final String f) {
        Log.d(TAG, "updateView() - f: " + f);

        Utils.setText(tv_font_size_desc, PTTDefine.FONT_SIZE.valueOf(mContext, PTTSettings.getInstance(mContext).getFontSizeIndex()));

        // An urge-message value of 0 shows the unused text. Otherwise the stored milliseconds are
        // shown as whole hours followed by a space and the hour unit: 10,800,000 gives 3 and then
        // the unit.
        String time = PTTSettings.getInstance(mContext).getUrgeMessage() == 0 ?
                mContext.getResources().getString(R.string.settings_chatting_urge_message_time_unuse) :
                millis2Hour(PTTSettings.getInstance(mContext).getUrgeMessage()) + " " + getString(R.string.time_message_unit_hour);
        Utils.setText(tv_urge_message_desc, time);

        // Photo, video and VideoZzal quality share the PTTDefine.QOC lookup, so the same id shows
        // the same label in all three rows.
        Utils.setText(tv_photo_quality_desc, PTTDefine.QOC.valueOf(mContext, PTTSettings.getInstance(mContext).getPhotoQuality()));
        Utils.setText(tv_video_quality_desc, PTTDefine.QOC.valueOf(mContext, PTTSettings.getInstance(mContext).getVideoQuality()));

        Utils.setText(tv_videozzal_quality_desc, PTTDefine.QOC.valueOf(mContext, PTTSettings.getInstance(mContext).getVideoZzalQuality()));

        Utils.setText(tv_hook_mode_desc, PTTDefine.HOOK_MODE.valueOf(mContext, PTTSettings.getInstance(mContext).getHookMode()));

        // A value of 0 days shows the none text. Otherwise the day count is joined to the day unit
        // with no space, for example 30 followed by the unit.
        Utils.setText(tv_delete_oldest_desc, PTTSettings.getInstance(mContext).getDeleteOldestDay() == 0 ?
                getString(R.string.settings_chatting_delete_oldest_use_none) :
                PTTSettings.getInstance(mContext).getDeleteOldestDay() + getString(R.string.time_message_unit_day));

    }

    /**
     * The request code is not checked, so any child activity that returns RESULT_OK triggers a
     * refresh. Other result codes leave the texts as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            updateView("onActivityResult");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row id. Each branch passes the row name as f, which the popup
        // methods only log.
        switch (v.getId()) {
            case R.id.ll_font_size: {
                showFontSizePopup("ll_font_size");
                break;
            }
            case R.id.ll_urge_message: {
                showUrgeMessagePopup("ll_urge_message");
                break;
            }
            case R.id.ll_photo_quality: {
                showPhotoQualityPopup("ll_photo_quality");
                break;
            }
            case R.id.ll_video_quality: {
                showVideoQualityPopup("ll_video_quality");
                break;
            }
            case R.id.ll_videozzal_quality: {
                showVideoZzalQualityPopup("ll_videozzal_quality");
                break;
            }
            case R.id.ll_hook_mode: {
                showHookModePopup("ll_hook_mode");
                break;
            }
            case R.id.ll_delete_oldest: {
                showDeleteOldestPopup("ll_delete_oldest");
                break;
            }
        }
    }

    /**
     * setContentView must come before initView, whose findViewById calls need the inflated layout.
     * mContext must be set first as well, because initView reads PTTSettings with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_chatting);
        mContext = this;
        initTitleBar();
        initView();
    }

    /**
     * Runs after onCreate and on every return to this screen, so it fills the description texts
     * the first time and also refreshes them later.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateView("onResume");
    }

    /**
     * Shared by all toggle buttons. It acts only on ACTION_UP and returns true for every event, so
     * down and move events are consumed without effect and one tap flips the button exactly once.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The branches on the view id set the opposite checked state and then save the state
            // read back from the button, so the stored value and the button agree after each tap.
            if(event.getAction() == MotionEvent.ACTION_UP){
                switch(v.getId()) {
                    case R.id.bt_enter_to_send: {
                        if (bt_enter_to_send.isChecked()) {
                            bt_enter_to_send.setChecked(false);
                        } else {
                            bt_enter_to_send.setChecked(true);
                        }
                        // Saves the state just set; a tap on a checked button stores false.
                        PTTSettings.getInstance(mContext).setEnterToSend(bt_enter_to_send.isChecked());
                        break;
                    }
                    case R.id.bt_auto_play: {
                        if (bt_auto_play.isChecked()) {
                            bt_auto_play.setChecked(false);
                        } else {
                            bt_auto_play.setChecked(true);
                        }
                        // Saves the auto-play state read back from the button after the flip.
                        PTTSettings.getInstance(mContext).setVideoAutoPlay(bt_auto_play.isChecked());
                        break;
                    }
                    case R.id.bt_transform_video: {
                        // Same flip-and-save sequence as the two cases above, written as a
                        // negation in a single call.
                        bt_transform_video.setChecked(!bt_transform_video.isChecked());
                        PTTSettings.getInstance(mContext).setTransformVideo(bt_transform_video.isChecked());
                        break;
                    }
// 이모티콘 사용 기록 설정
                    case R.id.bt_emoticon_history: {
                        // Flips the button and stores the result right away; nothing else on this
                        // screen reads it.
                        bt_emoticon_history.setChecked(!bt_emoticon_history.isChecked());
                        PTTSettings.getInstance(mContext).setEmoticonHistory(bt_emoticon_history.isChecked());
                        break;
                    }
// 이모티콘 사용시 소리 재생 설정
                    case R.id.bt_emoticon_sound: {
                        // Same flip-and-save sequence as the other toggles, for the emoticon sound
                        // flag.
                        bt_emoticon_sound.setChecked(!bt_emoticon_sound.isChecked());
                        PTTSettings.getInstance(mContext).setEmoticonSound(bt_emoticon_sound.isChecked());
                        break;
                    }
                }
            }
            // Returning true for every action, not just ACTION_UP, keeps the button's own touch
            // handling from running.
            return true;
        }
    };
}
