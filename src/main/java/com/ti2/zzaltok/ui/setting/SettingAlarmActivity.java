/*
 * Shows notification settings as five toggles backed by PTTSettings (message alarm, sound,
 * vibration, mention and preview), plus a row that opens the sound picker. The toggles are made
 * non-clickable and driven by one shared touch listener. On ACTION_UP it flips the touched button,
 * writes the new value to PTTSettings, then calls updateView. updateView reads the stored
 * message-alarm flag, enables the other rows at full opacity when it is on or disables them at
 * half opacity when it is off, and shows the selected sound's name. Toggle states are read from
 * settings only once, in initView.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

/**
 * Setting Alarm 화면 관리 클래스.
 */
public class SettingAlarmActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public final static String TAG = SettingAlarmActivity.class.getSimpleName();

    private View ll_alarm_message;
    private ToggleButton bt_alarm_message;
    private View ll_alarm_sound;
    private ToggleButton bt_alarm_sound;
    private View ll_alarm_sound_effect;
    private TextView tv_alarm_sound_effect_desc;
    private View ll_alarm_vibration;
    private ToggleButton bt_alarm_vibration;
    private View ll_mention;
    private ToggleButton bt_mention;
    private View ll_preview;
    private ToggleButton bt_preview;

    private Context mContext;

    private BaseTitleBar mTitleBar;
    /**
     * Display names of notification sounds, indexed by the stored chatting sound id.
     */
    private String[] mSoundName;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_setting_alarm);

        mContext = this;

        // Loaded before initView, and so before the onResume call to updateView, because
        // getAlarmSoundName indexes into this array.
        mSoundName = getResources().getStringArray(R.array.noti_sound_name);

        initTitleBar();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the sound name and the enabled state each time the screen returns, for example
        // after the sound picker closes.
        updateView("onResume");
    }


    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.settings_menu_alarm_setup));
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                if (id == R.id.iv_left_back) {
                    finish();
                }
            }

        });
    }

    private void initView() {
        ll_alarm_message = findViewById(R.id.ll_alarm_message);
        bt_alarm_message = findViewById(R.id.bt_alarm_message);

        ll_alarm_sound = findViewById(R.id.ll_alarm_sound);
        bt_alarm_sound = findViewById(R.id.bt_alarm_sound);

        ll_alarm_sound_effect = findViewById(R.id.ll_alarm_sound_effect);
        tv_alarm_sound_effect_desc = (TextView) findViewById(R.id.tv_alarm_sound_effect_desc);

        ll_alarm_vibration = findViewById(R.id.ll_alarm_vibration);
        bt_alarm_vibration = findViewById(R.id.bt_alarm_vibration);

        ll_mention = findViewById(R.id.ll_mention);
        bt_mention = findViewById(R.id.bt_mention);

        ll_preview = findViewById(R.id.ll_preview);
        bt_preview = findViewById(R.id.bt_preview);


        // Only the sound-effect row uses onClick; the toggle buttons are handled by
        // mTouchListener.
        Utils.setOnClickListener(ll_alarm_sound_effect, this);

        // setClickable(false) together with a touch listener that consumes events keeps the
        // button's own click toggle from running. The listener alone flips the check state, once
        // per gesture that ends in ACTION_UP.
        bt_alarm_message.setClickable(false);
        // The initial state comes from settings. updateView does not re-read the toggles, so a
        // value changed elsewhere while this activity lives shows only after it is recreated.
        bt_alarm_message.setChecked(PTTSettings.getInstance(mContext).getMessageAlarmUse());
        Utils.setOnTouochListener(bt_alarm_message, mTouchListener);

        bt_alarm_sound.setClickable(false);
        bt_alarm_sound.setChecked(PTTSettings.getInstance(mContext).getAlarmSoundUse());
        Utils.setOnTouochListener(bt_alarm_sound, mTouchListener);

        bt_alarm_vibration.setClickable(false);
        bt_alarm_vibration.setChecked(PTTSettings.getInstance(mContext).getAlarmVibrationUse());
        Utils.setOnTouochListener(bt_alarm_vibration, mTouchListener);

        bt_mention.setClickable(false);
        bt_mention.setChecked(PTTSettings.getInstance(mContext).getChattingMentionUse());
        Utils.setOnTouochListener(bt_mention, mTouchListener);

        bt_preview.setClickable(false);
        bt_preview.setChecked(PTTSettings.getInstance(mContext).getChattingPreviewUse());
        Utils.setOnTouochListener(bt_preview, mTouchListener);
    }

    /**
     * f is only logged; the Intent carries no extras.
     */
    public static void start(Activity activity, String f) {
        Log.d(TAG, "SettingAlarmActivity() - f: " + f);
        Intent it = new Intent(activity, SettingAlarmActivity.class);
        activity.startActivity(it);
    }

    /**
     * 메시지 알람이 꺼져 있으면 모든 알람 관련 기능을 비활성화(disable) 한다.
     */
    private void updateView(String f) {
        Log.d(TAG, "updateView() - f: " + f);

        Utils.setText(tv_alarm_sound_effect_desc, getAlarmSoundName());

        // ll_alarm_message is in neither branch, so the master toggle stays usable while the
        // dependent rows change. Off disables them at alpha 0.5; on enables them and restores 1.0.
        if (PTTSettings.getInstance(mContext).getMessageAlarmUse()) {
            Utils.setEnabledAll(ll_alarm_sound, true);
            Utils.setEnabledAll(ll_alarm_sound_effect, true);
            Utils.setEnabledAll(ll_alarm_vibration, true);
            Utils.setEnabledAll(ll_mention, true);
            Utils.setEnabledAll(ll_preview, true);

            ll_alarm_sound.setAlpha(1.0f);
            ll_alarm_sound_effect.setAlpha(1.0f);
            ll_alarm_vibration.setAlpha(1.0f);
            ll_mention.setAlpha(1.0f);
            ll_preview.setAlpha(1.0f);
        } else {
            Utils.setEnabledAll(ll_alarm_sound, false);
            Utils.setEnabledAll(ll_alarm_sound_effect, false);
            Utils.setEnabledAll(ll_alarm_vibration, false);
            Utils.setEnabledAll(ll_mention, false);
            Utils.setEnabledAll(ll_preview, false);

            ll_alarm_sound.setAlpha(0.5f);
            ll_alarm_sound_effect.setAlpha(0.5f);
            ll_alarm_vibration.setAlpha(0.5f);
            ll_mention.setAlpha(0.5f);
            ll_preview.setAlpha(0.5f);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_alarm_sound_effect) {
            SettingAlarmSoundActivity.start(this, "ll_alarm_sound");
        }
    }


    /**
     * Out-of-range ids fall back to the "none" text. With a five-name array, ids 0 to 4 map to
     * names, while -1 or 5 show none.
     */
    private String getAlarmSoundName() {
        int index = PTTSettings.getInstance(mContext).getChattingAlarmSoundId();
        if (index < 0 || index >= mSoundName.length)
            return getString(R.string.settings_alarm_sound_none);
        return mSoundName[index];
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP changes state, so a press toggles nothing until the finger lifts.
            // DOWN and MOVE events skip the switch and go straight to the refresh below.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                switch (v.getId()) {
                    case R.id.bt_alarm_message: {
                        // Flips the button's own checked state, then stores the value after the
                        // flip. For example, checked true becomes false and
                        // setMessageAlarmUse(false) saves it. Every case below follows the same
                        // pattern.
                        if (bt_alarm_message.isChecked())
                            bt_alarm_message.setChecked(false);
                        else
                            bt_alarm_message.setChecked(true);

                        // This stored flag is what updateView reads to enable or grey out the
                        // other rows.
                        PTTSettings.getInstance(SettingAlarmActivity.this.mContext).setMessageAlarmUse(bt_alarm_message.isChecked());
                    }
                    break;


                    case R.id.bt_alarm_sound: {
                        if (bt_alarm_sound.isChecked())
                            bt_alarm_sound.setChecked(false);
                        else
                            bt_alarm_sound.setChecked(true);

                        PTTSettings.getInstance(SettingAlarmActivity.this.mContext).setAlarmSoundUse(bt_alarm_sound.isChecked());
                    }
                    break;


                    case R.id.bt_alarm_vibration: {
                        if (bt_alarm_vibration.isChecked())
                            bt_alarm_vibration.setChecked(false);
                        else
                            bt_alarm_vibration.setChecked(true);

                        PTTSettings.getInstance(SettingAlarmActivity.this.mContext).setAlarmVibrationUse(bt_alarm_vibration.isChecked());
                    }
                    break;


                    case R.id.bt_mention: {
                        if (bt_mention.isChecked())
                            bt_mention.setChecked(false);
                        else
                            bt_mention.setChecked(true);

                        PTTSettings.getInstance(SettingAlarmActivity.this.mContext).setChattingMentionUse(bt_mention.isChecked());
                    }
                    break;


                    case R.id.bt_preview: {
                        if (bt_preview.isChecked())
                            bt_preview.setChecked(false);
                        else
                            bt_preview.setChecked(true);

                        PTTSettings.getInstance(SettingAlarmActivity.this.mContext).setChattingPreviewUse(bt_preview.isChecked());
                    }
                    break;
                }
            }

            // Runs for every touch event, not only ACTION_UP, so the view is re-read from settings
            // on each event; on UP it shows the value just written.
            refreshView(SettingAlarmActivity.this, "onClick");

            // Returning true consumes the whole gesture, so later events of the same touch keep
            // reaching this listener and the button's default touch handling does not run.
            return true;
        }
    };

    /**
     * Static accessors hand private toggles, the refresh and the context to callers outside the
     * class. They read fields set in onCreate and initView, so they return null before those run.
     */
    public static ToggleButton getMessageAlarmButton(SettingAlarmActivity activity) {
        return activity.bt_alarm_message;
    }

    public static ToggleButton getAlarmSoundButton(SettingAlarmActivity activity) {
        return activity.bt_alarm_sound;
    }

    public static ToggleButton getAlarmVibrationButton(SettingAlarmActivity activity) {
        return activity.bt_alarm_vibration;
    }

    public static ToggleButton getMentionButton(SettingAlarmActivity activity) {
        return activity.bt_mention;
    }

    public static ToggleButton getPreviewButton(SettingAlarmActivity activity) {
        return activity.bt_preview;
    }

    /**
     * Only delegates to updateView, with form passed through as the log label.
     */
    public static void refreshView(SettingAlarmActivity activity, String form) {
        activity.updateView(form);
    }

    public static Context getAlarmContext(SettingAlarmActivity activity) {
        return activity.mContext;
    }
}
