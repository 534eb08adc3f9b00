/*
 * Shows the in-call settings screen, with four rows for the ringing sound, the calling sound, and
 * one-to-one and group video call quality, each read from PTTSettings. onCreate loads the two
 * sound-name arrays and wires up the title bar and rows. onResume then fills in all four
 * descriptions through updateView, so changes made in the sound screens appear when the user comes
 * back. Tapping a sound row opens that sound's own settings activity. Tapping a quality row opens
 * a two-item popup; the choice is written to PTTSettings and the rows are redrawn at once.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTDefine;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SettingInCallActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = SettingInCallActivity.class.getSimpleName();

    /**
     * Request code that showRingtonePickerDialog passes to startActivityForResult; it comes back
     * in onActivityResult, which only logs it.
     */
    public static final int REQCD_SELECT_RINGTONE   = 100;

    private Context mContext;

    private BaseTitleBar mTitleBar;

    /**
     * Display names indexed by the sound ids stored in PTTSettings. They are filled in onCreate,
     * so the name getters must not run before that.
     */
    private String[] mCallingSoundName;
    private String[] mRingingSoundName;

    private View ll_ringing_sound;
    private TextView tv_ringing_sound_desc;

    private View ll_calling_sound;
    private TextView tv_calling_sound_desc;

    private View ll_1to1_videocall_quality;
    private TextView tv_1to1_videocall_quality_desc;

    private View ll_group_videocall_quality;
    private TextView tv_group_videocall_quality_desc;

    private View.OnTouchListener mTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                int viewId = v.getId();
                switch (viewId)
                {
                    case R.id.ll_group_videocall_quality: {
                    }

                }
            }
            return true;
        }
    };

    /**
     * Quality id read just before a popup opens and passed as the preselected entry; the menu
     * items use 1 and 2.
     */
    private int selectedMenuId = 0;

    private String getCallingSoundName()
    {
        int soundId = PTTSettings.getInstance(mContext).getCallingSoundId();

        // An id outside the array falls back to the first name. For example, a stored id of 5 with
        // three names, or an id of -1, both show name 0. This relies on the array having at least
        // one entry.
        if (soundId < 0 || soundId >= mCallingSoundName.length)
            return mCallingSoundName[0];

        return mCallingSoundName[soundId];
    }

    private String getRingingSoundName()
    {
        int soundId = PTTSettings.getInstance(mContext).getRingingSoundId();

        if (soundId < 0 || soundId >= mRingingSoundName.length)
            return mRingingSoundName[0];

        return mRingingSoundName[soundId];
    }

    private void initTitleBar()
    {
        Log.d(TAG, "initTitleBar()");

        // Wraps the included title bar layout; only the back icon is made visible here.
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);

        mTitleBar.setTitle(getString(R.string.settings_menu_incall_setup));

        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                if (id == R.id.iv_left_back) {
                    // Back closes the screen without setting a result; settings are already saved
                    // as each change is made.
                    finish();
                }
            }
        });
    }

    private void initView() {
        ll_ringing_sound = findViewById(R.id.ll_ringing_sound);
        tv_ringing_sound_desc = findViewById(R.id.tv_ringing_sound_desc);

        ll_calling_sound = findViewById(R.id.ll_calling_sound);
        tv_calling_sound_desc = findViewById(R.id.tv_calling_sound_desc);

        ll_1to1_videocall_quality = findViewById(R.id.ll_1to1_videocall_quality);
        tv_1to1_videocall_quality_desc = findViewById(R.id.tv_1to1_videocall_quality_desc);

        ll_group_videocall_quality = findViewById(R.id.ll_group_videocall_quality);
        tv_group_videocall_quality_desc = findViewById(R.id.tv_group_videocall_quality_desc);

        // All four rows send their clicks to this activity's onClick, which switches on the view
        // id.
        Utils.setOnClickListener(ll_ringing_sound, this);
        Utils.setOnClickListener(ll_calling_sound, this);
        Utils.setOnClickListener(ll_1to1_videocall_quality, this);
        Utils.setOnClickListener(ll_group_videocall_quality, this);
    }

    private void show1To1QualityPopup(String f) {
        Log.d(TAG, "showQualityPopup() - f: " + f);

        List<PopupManager.MenuItem> menuItems = new ArrayList<>();
        // Menu ids equal the stored quality values: 2 is normal and 1 is high. Normal is listed
        // first.
        menuItems.add(new PopupManager.MenuItem(2, getString(R.string.settings_chatting_quality_normal), false));
        menuItems.add(new PopupManager.MenuItem(1, getString(R.string.settings_chatting_quality_high), false));

        // The current stored value becomes the selected id, so the popup opens with the active
        // quality marked.
        selectedMenuId = PTTSettings.getInstance(mContext).get1to1VideoCallQuality();
        PopupManager.getInstance(this).showSettingMenuPopup(this, getResources().getString(R.string.settings_incall_1to1_videocall_quality), menuItems, selectedMenuId, new PopupManager.OnItemSelectedListener() {
            @Override
            public void onSelected(int id) {
                // Only ids 1 and 2 change the setting; any other id leaves it as it was, but the
                // view is still refreshed.
                switch (id) {
                    case 1:
                        PTTSettings.getInstance(mContext).set1to1VideoCallQuality(1);
                        break;

                    case 2:
                        PTTSettings.getInstance(mContext).set1to1VideoCallQuality(2);
                        break;
                }
                // Redraws the rows so the new quality label shows at once instead of waiting for
                // the next onResume.
                updateView("showQualityPopup");
            }
        });
    }

    /**
     * Works like show1To1QualityPopup but reads and writes the group video call quality and uses
     * the group title.
     */
    private void showGroupQualityPopup(String f) {
        Log.d(TAG, "showQualityPopup() - f: " + f);

        List<PopupManager.MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new PopupManager.MenuItem(2, getString(R.string.settings_chatting_quality_normal), false));
        menuItems.add(new PopupManager.MenuItem(1, getString(R.string.settings_chatting_quality_high), false));

        selectedMenuId = PTTSettings.getInstance(mContext).getGroupVideoCallQuality();
        PopupManager.getInstance(this).showSettingMenuPopup(this, getResources().getString(R.string.settings_incall_group_videocall_quality), menuItems, selectedMenuId, new PopupManager.OnItemSelectedListener() {
            @Override
            public void onSelected(int id) {
                switch (id) {
                    case 1:
                        PTTSettings.getInstance(mContext).setGroupVideoCallQuality(1);
                        break;

                    case 2:
                        PTTSettings.getInstance(mContext).setGroupVideoCallQuality(2);
                        break;
                }
                updateView("showQualityPopup");
            }
        });
    }

    private void showRingtonePickerDialog() {
        // Opens the system ringtone picker for ringtone-type sounds, with a default entry and no
        // silent entry; the choice comes back to onActivityResult under REQCD_SELECT_RINGTONE.
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select ringtone for notifications:");
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        startActivityForResult(intent, REQCD_SELECT_RINGTONE);
    }

    /**
     * f is only written to the log and is not passed to the started activity.
     */
    public static void start(Activity activity, String f) {
        Log.d(TAG, "SettingInCallActivity() - f: " + f);

        Intent intent = new Intent(activity, SettingInCallActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reads every value fresh from PTTSettings on each call, so it always shows what is currently
     * stored. The quality ids are turned into display text by PTTDefine.QOC.valueOf.
     */
    private void updateView(String f) {
        Log.d(TAG, "updateView() - f: " + f);

        Utils.setText(tv_ringing_sound_desc, getRingingSoundName());
        Utils.setText(tv_calling_sound_desc, getCallingSoundName());
        Utils.setText(tv_1to1_videocall_quality_desc, PTTDefine.QOC.valueOf(mContext, PTTSettings.getInstance(mContext).get1to1VideoCallQuality()));
        Utils.setText(tv_group_videocall_quality_desc, PTTDefine.QOC.valueOf(mContext, PTTSettings.getInstance(mContext).getGroupVideoCallQuality()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Logs the request code, result code and the returned intent's contents through
        // IntentUtil.show; no setting is changed here.
        IntentUtil.show(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // The two sound rows open separate screens; what the user picks there shows up when
            // this activity resumes.
            case R.id.ll_ringing_sound:
                SettingRingingSoundActivity.start(this, "ll_ringing_sound");
                break;

            case R.id.ll_calling_sound:
                SettingCallingSoundActivity.start(this, "ll_calling_sound");
                break;

            case R.id.ll_1to1_videocall_quality:
                show1To1QualityPopup("ll_1to1_videocall_quality");
                break;

            case R.id.ll_group_videocall_quality:
                showGroupQualityPopup("ll_group_videocall_quality");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_incall);

        // The activity itself serves as the context for the settings and popup calls.
        mContext = this;

        // Loaded before onResume runs updateView, which indexes these arrays.
        mCallingSoundName = getResources().getStringArray(R.array.calling_sound_name);
        mRingingSoundName = getResources().getStringArray(R.array.ringing_sound_name);

        initTitleBar();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including after the sound screens or a popup
        // close.
        updateView("onResume");
    }
}
