/*
 * Lets the user choose an app lock kind and adjust its options. The stored kind is 0 for no lock,
 * 1 for a number and 2 for a pattern. Choosing number or pattern moves the row mark right away,
 * but the kind and secret are stored only when AppLockActivity returns RESULT_OK to
 * onActivityResult. updateView redraws the screen from PTTSettings after each change, on create
 * and on resume. The fingerprint and dispose-pattern toggles ignore plain clicks and are flipped
 * by a touch listener that stores the new value. start opens an AppLockActivity above this screen
 * whenever a lock is already set.
 */
package com.ti2.zzaltok.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.AppLockManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.CommonPopup;

public class SettingAppLockActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = SettingAppLockActivity.class.getSimpleName();

    private Context mContext;

    private BaseTitleBar mTitleBar;
    /**
     * These three rows act as a radio group. updateAppLockKind sets the selected state on exactly
     * one of them for kinds 0 to 2.
     */
    private View ll_app_lock_unuse, ll_app_lock_number, ll_app_lock_pattern;
    /**
     * Holds the fingerprint row and the change rows. updateView hides it for kind 0 and shows it
     * for kinds 1 and 2.
     */
    private View ll_app_lock_set_area;
    private View ll_fingerprint;
    private ToggleButton bt_fingerprint;
    private View ll_app_lock_change_number;
    private View ll_change_pattern_area;
    private View ll_change_pattern, ll_dispose_pattern;
    private ToggleButton bt_dispose_pattern;

    private void initTitleBar() {
        Log.d(TAG, "initTitleBar()");

        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.settings_menu_app_lock));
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
        ll_app_lock_unuse = findViewById(R.id.ll_app_lock_unuse);
        ll_app_lock_number = findViewById(R.id.ll_app_lock_number);
        ll_app_lock_pattern = findViewById(R.id.ll_app_lock_pattern);
        ll_app_lock_set_area = findViewById(R.id.ll_app_lock_set_area);
        ll_fingerprint = findViewById(R.id.ll_fingerprint);
        bt_fingerprint = findViewById(R.id.bt_fingerprint);
        ll_app_lock_change_number = findViewById(R.id.ll_app_lock_change_number);
        ll_change_pattern_area = findViewById(R.id.ll_change_pattern_area);
        ll_change_pattern = findViewById(R.id.ll_change_pattern);
        ll_dispose_pattern = findViewById(R.id.ll_dispose_pattern);
        bt_dispose_pattern = findViewById(R.id.bt_dispose_pattern);

        Utils.setOnClickListener(ll_app_lock_unuse, this);
        Utils.setOnClickListener(ll_app_lock_number, this);
        Utils.setOnClickListener(ll_app_lock_pattern, this);
        Utils.setOnClickListener(ll_app_lock_change_number, this);
        Utils.setOnClickListener(ll_change_pattern, this);

        // Both toggles are made non-clickable so a tap does not flip them by default. Their state
        // changes only in mTouchListener, which can refuse the change. The listener is a field
        // initializer, so it already exists when onCreate calls this method.
        bt_fingerprint.setClickable(false);
        bt_fingerprint.setOnTouchListener(mTouchListener);
        bt_dispose_pattern.setClickable(false);
        bt_dispose_pattern.setOnTouchListener(mTouchListener);
    }

    // 토글 버튼은 클릭 대신 터치 해제 시점에 직접 상태를 바꾸고 저장
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        // Always returns true, so every touch event is consumed and the toggle's own handling
        // never runs. The state changes once per gesture, on ACTION_UP.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int id = v.getId();
                switch (id) {
                    case R.id.bt_fingerprint:
                        // When the device cannot authenticate a fingerprint, only an information
                        // popup is shown and the toggle keeps its state. Both popup callbacks are
                        // empty, so confirming the popup just closes it.
                        if (AppLockManager.getInstance(getActivityContext(SettingAppLockActivity.this)).canAuthenticateFingerprint() == false) {
                            PopupManager.getInstance(getActivityContext(SettingAppLockActivity.this)).showDialog(getActivity(), null, getResources().getString(R.string.settings_app_lock_fingerprint_popup), getResources().getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
                                @Override
                                public void onPositiveClick() {
                                }

                                @Override
                                public void onNagativeClick() {
                                }
                            });
                        } else {
                            // The new checked state is stored first. refreshView then runs
                            // updateView, which reads it back and checks fingerprint support
                            // again.
                            if (bt_fingerprint.isChecked()) {
                                bt_fingerprint.setChecked(false);
                            } else {
                                bt_fingerprint.setChecked(true);
                            }
                            PTTSettings.getInstance(getActivityContext(SettingAppLockActivity.this)).setAppLockUseBiometric(bt_fingerprint.isChecked());
                            refreshView(SettingAppLockActivity.this, "bt_fingerprint");
                        }
                        break;
                    case R.id.bt_dispose_pattern:
                        // Flipping and storing work the same way as the fingerprint toggle, except
                        // that no device check is made.
                        if (bt_dispose_pattern.isChecked()) {
                            bt_dispose_pattern.setChecked(false);
                        } else {
                            bt_dispose_pattern.setChecked(true);
                        }
                        PTTSettings.getInstance(getActivityContext(SettingAppLockActivity.this)).setAppLockDisposePattern(bt_dispose_pattern.isChecked());

                        refreshView(SettingAppLockActivity.this, "bt_dispose_pattern");
                        break;
                }
            }
            return true;
        }
    };

    /**
     * Request codes passed to AppLockActivity.startForResult and matched in onActivityResult. Each
     * code leads to one proc method.
     */
    public static final int REQCD_NUMBER_LOCK_SET = 0;
    public static final int REQCD_PATTERN_LOCK_SET = 1;
    public static final int REQCD_NUMBER_LOCK_CHANGE = 2;
    public static final int REQCD_PATTERN_LOCK_CHANGE = 3;

    /**
     * Both activities are started in one call, and AppLockActivity is started second, so it is
     * placed above the settings screen whenever the stored kind is not 0.
     */
    public static void start(Activity activity, String from) {
        Log.d(TAG, "SettingAppLockActivity() - f: " + from);

        Intent intent = new Intent(activity, SettingAppLockActivity.class);
        activity.startActivity(intent);
        if (PTTSettings.getInstance(activity).getAppLockKind() != 0) {
            AppLockActivity.start(activity, 0, true, "SettingAppLockActivity start");
        }
    }

    /**
     * Results with request codes other than the four below are only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() requestCode : " + requestCode + ", resultCode : " + resultCode + ", data : " + data);

        switch (requestCode) {
            case REQCD_NUMBER_LOCK_SET:
                procREQCD_NUMBER_LOCK_SET(requestCode, resultCode, data);
                break;

            case REQCD_PATTERN_LOCK_SET:
                procREQCD_PATTERN_LOCK_SET(requestCode, resultCode, data);
                break;

            case REQCD_NUMBER_LOCK_CHANGE:
                procREQCD_NUMBER_LOCK_CHANGE(requestCode, resultCode, data);
                break;

            case REQCD_PATTERN_LOCK_CHANGE:
                procREQCD_PATTERN_LOCK_CHANGE(requestCode, resultCode, data);
                break;
        }
    }

    private void procREQCD_NUMBER_LOCK_SET(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed setup stores nothing; the view is redrawn from the kind that was
        // active before the row was tapped.
        if (resultCode != Activity.RESULT_OK) {
            Log.e(TAG, "procREQCD_NUMBER_LOCK_SET() - resultCode is NOT_OK");

            updateView("procREQCD_NUMBER_LOCK_SET");
        } else {
            // On success the kind becomes 1 before updateView runs, so the redraw shows the number
            // options. For example, going from no lock to number lock stores kind 1 and the
            // returned secret, then shows the change-number row and hides the pattern area.
            String pwd = data.getStringExtra("APP_LOCK_PASSWORD_SAVE");

            // 앱 락 종류 설정 -----------------
            PTTSettings.getInstance(mContext).setAppLockKind(1);
            // 앱 락 비번 설정-----------------
            PTTSettings.getInstance(mContext).setAppLockNumber(pwd);

            updateView("procREQCD_NUMBER_LOCK_SET");
            PopupManager.getInstance(mContext).showToast(R.string.app_lock_on);
        }
    }

    /**
     * This works like the number setup but stores kind 2 and the secret as a pattern. After a
     * cancel, updateView moves the row mark back to the stored kind.
     */
    private void procREQCD_PATTERN_LOCK_SET(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            Log.e(TAG, "procREQCD_PATTERN_LOCK_SET() - resultCode is NOT_OK");

            updateView("procREQCD_PATTERN_LOCK_SET");
        } else {
            String pwd = data.getStringExtra("APP_LOCK_PASSWORD_SAVE");

            // 앱 락 종류 설정 -----------------
            PTTSettings.getInstance(mContext).setAppLockKind(2);
            // 앱 락 비번 설정-----------------
            PTTSettings.getInstance(mContext).setAppLockPattern(pwd);

            updateView("procREQCD_PATTERN_LOCK_SET");
            PopupManager.getInstance(mContext).showToast(R.string.app_lock_on);

            // This runs after updateView, which loaded the old dispose-pattern value, so a newly
            // set pattern lock always ends with the toggle on and that value stored.
            bt_dispose_pattern.setChecked(true);
            PTTSettings.getInstance(mContext).setAppLockDisposePattern(bt_dispose_pattern.isChecked());
        }
    }

    private void procREQCD_NUMBER_LOCK_CHANGE(int requestCode, int resultCode, Intent data) {
        // Like the set flows, a cancelled change leaves the kind and the stored value as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            Log.e(TAG, "procREQCD_NUMBER_LOCK_CHANGE() - resultCode is NOT_OK");
        } else {
            // Only the number secret is replaced. The kind is not touched, because this row is
            // reached only from the number lock options.
            String pwd = data.getStringExtra("APP_LOCK_PASSWORD_SAVE");

            // 앱 락 비번 설정-----------------
            PTTSettings.getInstance(mContext).setAppLockNumber(pwd);

            updateView("procREQCD_NUMBER_LOCK_CHANGE");
            PopupManager.getInstance(mContext).showToast(R.string.app_lock_on);
        }
    }

    private void procREQCD_PATTERN_LOCK_CHANGE(int requestCode, int resultCode, Intent data) {
        // Unlike the set flows, a cancel here does not redraw. Opening a change screen never moved
        // a row mark, so there is nothing to restore.
        if (resultCode != Activity.RESULT_OK) {
            Log.e(TAG, "procREQCD_PATTERN_LOCK_CHANGE() - resultCode is NOT_OK");
        } else {
            String pwd = data.getStringExtra("APP_LOCK_PASSWORD_SAVE");

            // 앱 락 비번 설정-----------------
            PTTSettings.getInstance(mContext).setAppLockPattern(pwd);

            updateView("procREQCD_PATTERN_LOCK_CHANGE");
            PopupManager.getInstance(mContext).showToast(R.string.app_lock_on);
        }
    }

    /**
     * The stored kind is read once per tap. Tapping the row that is already active returns early,
     * so no popup, toast or setup screen is shown again.
     */
    public void onClick(View v) {
        Log.d(TAG, "onClick() - view: " + v);

        int selectedAppLockKind = PTTSettings.getInstance(mContext).getAppLockKind();

        switch (v.getId()) {
            case R.id.ll_app_lock_unuse:
                if (selectedAppLockKind == 0) {
                    return;
                }
                // 잠금미사용 -------------------------------------
                PopupManager.getInstance(mContext).showToast(R.string.app_lock_off);

                // update App Lock Kind 데이터 및 화면 설정 -----------

                // 앱 락 종류 설정 -----------------
                PTTSettings.getInstance(mContext).setAppLockKind(0);


                // 화면 업데이트
                updateView("ll_app_lock_unuse");
                break;

            case R.id.ll_app_lock_number:
                if (selectedAppLockKind == 1) {
                    return;
                }
                // 숫자잠금으로 변화 -------------------------------------


                // update App Lock Kind 데이터 및 화면 설정 -----------
                // 화면 업데이트
                updateAppLockKind(1);

                // 앱 락 설정 화면으로 ------------------------------------
                AppLockActivity.startForResult(getActivity(), 2
                        , REQCD_NUMBER_LOCK_SET, "ll_app_lock_number");
                break;

            case R.id.ll_app_lock_change_number:
                // 숫자잠금 변경 -------------------------------------
                // 앱 락 설정 화면으로 ------------------------------------
                AppLockActivity.startForResult(getActivity(), 4
                        , REQCD_NUMBER_LOCK_CHANGE, "ll_app_lock_change_number");
                break;

            case R.id.ll_app_lock_pattern:
                if (selectedAppLockKind == 2) {
                    return;
                }
                // 패턴잠금으로 변화 -------------------------------------

                // update App Lock Kind 데이터 및 화면 설정 -----------
                // 화면 업데이트
                updateAppLockKind(2);

                // 앱 락 설정 화면으로 ------------------------------------
                AppLockActivity.startForResult(getActivity(), 3
                        , REQCD_PATTERN_LOCK_SET, "ll_app_lock_pattern");
                break;

            case R.id.ll_change_pattern:
                // 패턴잠금 변경 -------------------------------------
                // 앱 락 설정 화면으로 ------------------------------------
                AppLockActivity.startForResult(getActivity(), 5
                        , REQCD_PATTERN_LOCK_CHANGE, "ll_change_pattern");
                break;
        }
    }

    /**
     * Only updates the row marks for kinds 0 to 2, and any other value changes nothing. Kind 0
     * also stores a setting, as shown below.
     */
    private void updateAppLockKind(int lockKind) {
        switch (lockKind) {
            case 0:
                // 체크 표시로 ----------------------------
                Utils.setSelected(ll_app_lock_unuse, true);
                Utils.setSelected(ll_app_lock_number, false);
                Utils.setSelected(ll_app_lock_pattern, false);

                // 지문사용은 off -------------------------------
                bt_fingerprint.setChecked(false);
                PTTSettings.getInstance(mContext).setAppLockUseBiometric(bt_fingerprint.isChecked());
                break;

            case 1:
                // 체크 표시로 ----------------------------
                Utils.setSelected(ll_app_lock_unuse, false);
                Utils.setSelected(ll_app_lock_number, true);
                Utils.setSelected(ll_app_lock_pattern, false);
                break;

            case 2:
                // 체크 표시로 ----------------------------
                Utils.setSelected(ll_app_lock_unuse, false);
                Utils.setSelected(ll_app_lock_number, false);
                Utils.setSelected(ll_app_lock_pattern, true);
                break;
        }
    }

    /**
     * Rebuilds the whole screen from PTTSettings in a fixed order: first the row marks and visible
     * areas for the stored kind, then the fingerprint toggle, then the dispose-pattern toggle. If
     * the stored kind is not 0, 1 or 2, step 2 changes nothing and steps 3 and 4 still run.
     */
    private void updateView(String f) {
        Log.d(TAG, "updateView() - f: " + f);

        // 1 현재 앱 락 종류 가져오기 --------------------
        int appLockKind = PTTSettings.getInstance(mContext).getAppLockKind();

        // 2 앱 락 크게 3개 보이기/안보이기 ------------------------------------------------------------
        switch (appLockKind) {
            case 0:
                // 체크 표시로 ----------------------------
                updateAppLockKind(appLockKind);

                Utils.setVisibility(ll_app_lock_set_area, View.GONE);

                break;
            case 1:

                // 체크 표시로 -----------------------------
                updateAppLockKind(appLockKind);

                // 표시 -------------------------------------
                Utils.setVisibility(ll_app_lock_set_area, View.VISIBLE);
                Utils.setVisibility(ll_fingerprint, View.VISIBLE);
                Utils.setVisibility(ll_app_lock_change_number, View.VISIBLE);
                Utils.setVisibility(ll_change_pattern_area, View.GONE);

                break;
            case 2:

                // 체크 표시로 -----------------------------
                updateAppLockKind(appLockKind);

                // 표시 -------------------------------------
                Utils.setVisibility(ll_app_lock_set_area, View.VISIBLE);
                Utils.setVisibility(ll_fingerprint, View.VISIBLE);
                Utils.setVisibility(ll_app_lock_change_number, View.GONE);
                Utils.setVisibility(ll_change_pattern_area, View.VISIBLE);
                break;
        }

        // 3 앱 락의 지문사용 ToggleButton 처리 (지문사용여부를 화면에 표시하고 세팅에서도 가져가서 변경) -----------------------
        if (AppLockManager.getInstance(mContext).canAuthenticateFingerprint()) {
            bt_fingerprint.setChecked(PTTSettings.getInstance(mContext).getAppLockUseBiometric());
        } else {
            PTTSettings.getInstance(mContext).setAppLockUseBiometric(false);
            bt_fingerprint.setChecked(false);
        }

        // 4 앱 락 패턴처리 ToggleButton 처리 -----------------------
        bt_dispose_pattern.setChecked(PTTSettings.getInstance(mContext).getAppLockDisposePattern());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_app_lock);

        mContext = this;

        initTitleBar();
        initView();

        // initView must run before updateView, because updateView sets the views it finds.
        updateView("onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        // This redraws whenever the screen comes back into view. After a setup screen closes it
        // runs after onActivityResult, so the screen matches the stored values even when they were
        // changed elsewhere.
        updateView("onResume");
    }

    /**
     * These static accessors return the activity's own fields and context, and the caller must
     * pass the instance that owns them.
     */
    public static ToggleButton getDisposePatternToggle(SettingAppLockActivity activity) {
        return activity.bt_dispose_pattern;
    }

    public static ToggleButton getFingerprintToggle(SettingAppLockActivity activity) {
        return activity.bt_fingerprint;
    }

    public static Context getActivityContext(SettingAppLockActivity activity) {
        return activity.mContext;
    }

    /**
     * Gives the anonymous touch listener a way to run the private updateView. The f argument only
     * labels the log line.
     */
    public static void refreshView(SettingAppLockActivity activity, String f) {
        activity.updateView(f);
    }
}
