/*
 * Shows content-security switches: six copy-lock options and a screen-capture ban. initView loads
 * each saved value from PTTSettings into a ToggleButton and attaches one shared touch listener to
 * all seven. A copy-lock toggle flips and is saved locally as soon as the finger lifts. The
 * capture toggle first sends the requested value through ProvisionManager and only updates the
 * toggle and PTTSettings after a response that is not a failure. mContext must be set in onCreate
 * before initView, because every read of a saved value goes through it.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

public class SettingContentSecurityActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = SettingContentSecurityActivity.class.getSimpleName();

    /**
     * Set to the activity itself in onCreate. Every PTTSettings and ProvisionManager call in this
     * class uses it, including those in the touch listener and the server callback.
     */
    private Context mContext;

    private BaseTitleBar mTitleBar;

    /**
     * Row containers looked up in initView; the touch listener is attached to the toggles, not to
     * these rows.
     */
    private View ll_copy_lock_photo;
    private View ll_copy_lock_video;
    private View ll_copy_lock_file;
    private View ll_copy_lock_audiozzal;
    private View ll_copy_lock_videozzal;
    private View ll_copy_lock_plaintext;
    private View ll_prohibit_capture;

    /**
     * One toggle per stored setting. Each starts from its saved value and is changed only by
     * mCopyLockTouchListener.
     */
    private ToggleButton bt_copy_lock_photo;
    private ToggleButton bt_copy_lock_video;
    private ToggleButton bt_copy_lock_file;
    private ToggleButton bt_copy_lock_audiozzal;
    private ToggleButton bt_copy_lock_videozzal;
    private ToggleButton bt_copy_lock_plaintext;
    private ToggleButton bt_prohibit_capture;


    /**
     * Only the back icon acts, and it closes the screen; other title bar ids are logged and
     * ignored.
     */
    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");
        View titlebar_area = findViewById(R.id.ll_titlebar_area);
        mTitleBar = new BaseTitleBar(titlebar_area);
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.settings_menu_content_security));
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

        ll_copy_lock_photo = findViewById(R.id.ll_copy_lock_photo);
        ll_copy_lock_video = findViewById(R.id.ll_copy_lock_video);
        ll_copy_lock_file = findViewById(R.id.ll_copy_lock_file);
        ll_copy_lock_audiozzal = findViewById(R.id.ll_copy_lock_audiozzal);
        ll_copy_lock_videozzal = findViewById(R.id.ll_copy_lock_videozzal);
        ll_copy_lock_plaintext = findViewById(R.id.ll_copy_lock_plaintext);
        ll_prohibit_capture = findViewById(R.id.ll_prohibit_capture);

        bt_copy_lock_photo = findViewById(R.id.bt_copy_lock_photo);
        bt_copy_lock_video = findViewById(R.id.bt_copy_lock_video);
        bt_copy_lock_file = findViewById(R.id.bt_copy_lock_file);
        bt_copy_lock_audiozzal = findViewById(R.id.bt_copy_lock_audiozzal);
        bt_copy_lock_videozzal = findViewById(R.id.bt_copy_lock_videozzal);
        bt_copy_lock_plaintext = findViewById(R.id.bt_copy_lock_plaintext);
        bt_prohibit_capture = findViewById(R.id.bt_prohibit_capture);

        // All seven toggles are set to GONE here, before their state and listener are set up
        // below.
        bt_copy_lock_photo.setVisibility(View.GONE);
        bt_copy_lock_video.setVisibility(View.GONE);
        bt_copy_lock_file.setVisibility(View.GONE);
        bt_copy_lock_audiozzal.setVisibility(View.GONE);
        bt_copy_lock_videozzal.setVisibility(View.GONE);
        bt_copy_lock_plaintext.setVisibility(View.GONE);
        bt_prohibit_capture.setVisibility(View.GONE);

        // Turning off clickability stops the ToggleButton from flipping itself on click. The
        // manual flip in the touch listener is then the only change, so a tap is not applied
        // twice.
        bt_copy_lock_photo.setClickable(false);
        // Shows the stored value without writing it back; only the touch listener saves.
        bt_copy_lock_photo.setChecked(PTTSettings.getInstance(mContext).getCopyLockPhoto());
        bt_copy_lock_photo.setOnTouchListener(mCopyLockTouchListener);

        bt_copy_lock_video.setClickable(false);
        bt_copy_lock_video.setChecked(PTTSettings.getInstance(mContext).getCopyLockVideo());
        bt_copy_lock_video.setOnTouchListener(mCopyLockTouchListener);

        bt_copy_lock_file.setClickable(false);
        bt_copy_lock_file.setChecked(PTTSettings.getInstance(mContext).getCopyLockFile());
        bt_copy_lock_file.setOnTouchListener(mCopyLockTouchListener);

        bt_copy_lock_audiozzal.setClickable(false);
        bt_copy_lock_audiozzal.setChecked(PTTSettings.getInstance(mContext).getCopyLockAudioZZal());
        bt_copy_lock_audiozzal.setOnTouchListener(mCopyLockTouchListener);

        bt_copy_lock_videozzal.setClickable(false);
        bt_copy_lock_videozzal.setChecked(PTTSettings.getInstance(mContext).getCopyLockVideoZZal());
        bt_copy_lock_videozzal.setOnTouchListener(mCopyLockTouchListener);

        bt_copy_lock_plaintext.setClickable(false);
        bt_copy_lock_plaintext.setChecked(PTTSettings.getInstance(mContext).getCopyLockPlainText());
        bt_copy_lock_plaintext.setOnTouchListener(mCopyLockTouchListener);

        bt_prohibit_capture.setClickable(false);
        bt_prohibit_capture.setChecked(PTTSettings.getInstance(mContext).getDisallowCapture());
        // The capture toggle shares the listener but has its own case there, which waits for the
        // server before changing anything.
        bt_prohibit_capture.setOnTouchListener(mCopyLockTouchListener);
    }

    // Toggles flip on touch-up; the capture toggle only flips once the server accepts the change
    private View.OnTouchListener mCopyLockTouchListener = new View.OnTouchListener() {
        // The listener is a field initializer, so it already exists when onCreate calls initView
        // and attaches it to each toggle.
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only ACTION_UP changes anything. DOWN and MOVE are consumed with no effect, so a
            // press counts once, when the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int v_id = v.getId();

                switch (v_id) {
                    case R.id.bt_copy_lock_photo:
                        // Each copy-lock case inverts the checked state and then saves the new
                        // state, so the stored value follows the toggle. For example, a checked
                        // photo toggle becomes unchecked and setCopyLockPhoto(false) is written.
                        if (bt_copy_lock_photo.isChecked() == true) {
                            bt_copy_lock_photo.setChecked(false);
                        } else {
                            bt_copy_lock_photo.setChecked(true);
                        }
                        PTTSettings.getInstance(mContext).setCopyLockPhoto(bt_copy_lock_photo.isChecked());
                        break;

                    case R.id.bt_copy_lock_video:
                        if (bt_copy_lock_video.isChecked() == true) {
                            bt_copy_lock_video.setChecked(false);
                        } else {
                            bt_copy_lock_video.setChecked(true);
                        }
                        PTTSettings.getInstance(mContext).setCopyLockVideo(bt_copy_lock_video.isChecked());
                        break;

                    case R.id.bt_copy_lock_file:
                        if (bt_copy_lock_file.isChecked() == true) {
                            bt_copy_lock_file.setChecked(false);
                        } else {
                            bt_copy_lock_file.setChecked(true);
                        }
                        PTTSettings.getInstance(mContext).setCopyLockFile(bt_copy_lock_file.isChecked());
                        break;

                    case R.id.bt_copy_lock_audiozzal:
                        if (bt_copy_lock_audiozzal.isChecked() == true) {
                            bt_copy_lock_audiozzal.setChecked(false);
                        } else {
                            bt_copy_lock_audiozzal.setChecked(true);
                        }
                        PTTSettings.getInstance(mContext).setCopyLockAudioZZal(bt_copy_lock_audiozzal.isChecked());
                        break;

                    case R.id.bt_copy_lock_videozzal:
                        if (bt_copy_lock_videozzal.isChecked() == true) {
                            bt_copy_lock_videozzal.setChecked(false);
                        } else {
                            bt_copy_lock_videozzal.setChecked(true);
                        }
                        PTTSettings.getInstance(mContext).setCopyLockVideoZZal(bt_copy_lock_videozzal.isChecked());
                        break;

                    case R.id.bt_copy_lock_plaintext:
                        if (bt_copy_lock_plaintext.isChecked() == true) {
                            bt_copy_lock_plaintext.setChecked(false);
                        } else {
                            bt_copy_lock_plaintext.setChecked(true);
                        }
                        PTTSettings.getInstance(mContext).setCopyLockPlainText(bt_copy_lock_plaintext.isChecked());
                        break;

                    case R.id.bt_prohibit_capture:
                        // disable is the requested state, the opposite of the current one. An
                        // unchecked toggle gives disable = true and sends 1; a checked one gives
                        // false and sends 0. The toggle itself is not changed yet.
                        final boolean disable = !bt_prohibit_capture.isChecked();
                        // The loading indicator covers the round trip and is hidden in the
                        // callback on both success and failure.
                        showLoading(false, "bt_prohibit_capture");
                        ProvisionManager.getInstance(mContext).disallowScreenCapture(disable ? 1 : 0, new ProvisionManager.Listener() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                hideLoading("bt_prohibit_capture");
                                // On failure only a log line is written, and the toggle and the
                                // saved value keep their old state.
                                if(response.isFAIL()) {
                                    Log.e(TAG, "disallowScreenCapture() - failed! " + response.toDisplay());
                                } else {
                                    // The update is posted with runOnUiThread, so the toggle
                                    // changes on the main thread whichever thread delivers the
                                    // response.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Sets the toggle to the requested state, disable,
                                            // and then saves that state.
                                            bt_prohibit_capture.setChecked(disable);
                                            PTTSettings.getInstance(mContext).setDisallowCapture(bt_prohibit_capture.isChecked());
                                        }
                                    });
                                }
                            }
                        });
                        break;

                    default:
                        break;
                }
            }

            // Returning true for every event, including ACTION_DOWN, consumes the gesture. That is
            // what lets the later ACTION_UP reach this listener on a toggle that is not clickable,
            // and it also keeps the toggle's own touch handling from running.
            return true;
        }
    };


    /**
     * Opens this screen from another activity; f is used only in the log line.
     */
    public static void start(Activity from, String f) {
        Log.d(TAG, "SettingContentSecurityActivity() - f: " + f);
        Intent i = new Intent(from, SettingContentSecurityActivity.class);
        from.startActivity(i);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_content_security);

        // Set before initView, which reads the saved values through mContext.
        mContext = this;

        initTitleBar();

        initView();

    }

    /**
     * These static accessors expose each toggle and return null until initView has run.
     */
    public static ToggleButton getCopyLockAudioZZalToggle(SettingContentSecurityActivity activity) {
        return activity.bt_copy_lock_audiozzal;
    }

    public static ToggleButton getCopyLockFileToggle(SettingContentSecurityActivity activity) {
        return activity.bt_copy_lock_file;
    }

    public static ToggleButton getCopyLockPhotoToggle(SettingContentSecurityActivity activity) {
        return activity.bt_copy_lock_photo;
    }

    public static ToggleButton getCopyLockPlainTextToggle(SettingContentSecurityActivity activity) {
        return activity.bt_copy_lock_plaintext;
    }

    public static ToggleButton getCopyLockVideoToggle(SettingContentSecurityActivity activity) {
        return activity.bt_copy_lock_video;
    }

    public static ToggleButton getCopyLockVideoZZalToggle(SettingContentSecurityActivity activity) {
        return activity.bt_copy_lock_videozzal;
    }

    public static ToggleButton getProhibitCaptureToggle(SettingContentSecurityActivity activity) {
        return activity.bt_prohibit_capture;
    }

    /**
     * Returns null until onCreate has set mContext.
     */
    public static Context getActivityContext(SettingContentSecurityActivity activity) {
        return activity.mContext;
    }
}
