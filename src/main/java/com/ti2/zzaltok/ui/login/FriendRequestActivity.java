/*
 * Shows a confirm screen whose button opens a full-screen progress dialog and asks ContactsManager
 * to sync departments and members. The sync listener hides any fake progress popup, fills the
 * progress bar on success, and shows a toast for an already-running sync or a network failure.
 * Every result then schedules the main activity one second later and finishes this one, and
 * onDestroy dismisses the dialog. initComponent builds the dialog and its progress bar, so it must
 * run before any click.
 */
package com.ti2.zzaltok.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.OEMContactSync;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.popup.FakeProgressPopup;

public class FriendRequestActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public final static String TAG = FriendRequestActivity.class.getSimpleName();

    /**
     * Guards fakeProgress, so stopping the old popup and clearing the field happen as one step.
     */
    public String __FAKE_PROGRESS_LOCK__ = "L";
    public FakeProgressPopup fakeProgress;

    private Context mContext;
    private Handler mHandler;
    private TextView tvFriendRequestTitle, tvFriendRequestExplain;
    private Button tvFriendRequestConfirm;

    private Dialog mDialog;
    private WindowManager.LayoutParams lp;
    private ImageView iv_sync;
    private ProgressBar mProgressBar;
    private CountDownTimer mCountDownTimer;
    /**
     * Stays 0 until runProgressDeterminate sets it; the success branch of the sync callback reads
     * it to decide whether a timer needs stopping.
     */
    private int mCountDown;

    private void hideSyncProgress() {
        Log.d(TAG, "hideSyncProgress()");

        // Stopping and clearing under the lock means a second caller sees null and does not stop
        // the same popup twice.
        synchronized (__FAKE_PROGRESS_LOCK__) {

            if (fakeProgress != null) {

                fakeProgress.stopFakeProgress("hideSyncProgress");
                fakeProgress = null;

            }

        }

    }

    /**
     * Any running timer is cancelled first, then the bar restarts at 0 and a new timer ticks every
     * gap ms.
     */
    private void runProgressDeterminate(int time, int gap, String caller) {

        if (mCountDownTimer != null) {
            stopCountDownTimer("startCountDownTimer");
        }

        // For example, time 5000 and gap 1000 give 5 ticks, while the timer runs 6000 ms, so
        // onFinish comes about a second after the last tick.
        int total = time / gap;
        mCountDown = total;
        mProgressBar.setProgress(0);

        mCountDownTimer = new CountDownTimer(time + 1000, gap) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Each tick adds 20 and is capped at 80, so the bar reaches 80 after four ticks
                // and only the sync success branch sets it to 100.
                int progress = mProgressBar.getProgress() + 20;
                mProgressBar.setProgress(progress);

                if (progress > 80) {
                    mProgressBar.setProgress(80);
                }

                mCountDown--;
                Log.d(TAG, "mCountDown - " + mCountDown);

            }

            @Override
            public void onFinish() {

                PopupManager.getInstance(mContext).showToast("5초 초과..");

            }

        };

        mCountDownTimer.start();
    }

    private void showSyncProgress() {

        Log.d(TAG, "showSyncProgress()");

        // Any popup still running is stopped before the field is replaced, so the field refers to
        // at most one popup.
        synchronized (__FAKE_PROGRESS_LOCK__) {

            if (fakeProgress != null) {
                fakeProgress.stopFakeProgress("showSyncProgress");
                fakeProgress = null;
            }

        }

        boolean showBackground = false;
        long play_msec = 10000;

        fakeProgress = new FakeProgressPopup(mContext);
        fakeProgress.startFakeProgress(showBackground, play_msec, TAG);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friend_request);
        mContext = this;
        mHandler = new Handler();

        initComponent();
    }

    @Override
    public void onDestroy() {
        // Nothing else closes the dialog, so it is dismissed here to keep it from outliving the
        // activity's window.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();

    }

    public void initComponent() {
        Log.d(TAG, "initComponent");

        tvFriendRequestTitle = findViewById(R.id.tv_friend_request_title);
        tvFriendRequestExplain = findViewById(R.id.tv_friend_request_explain);
        tvFriendRequestConfirm = findViewById(R.id.bt_start_zzaltok);
        tvFriendRequestConfirm.setOnClickListener(this);

        makeDialogForProgress();
    }

    public void makeDialogForProgress() {
        Log.d(TAG, "makeDialogForProgress");

        mDialog = new Dialog(mContext);
        lp = new WindowManager.LayoutParams();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(R.layout.dialog_friend_request);
        // Neither back nor an outside tap can close the dialog, so it stays up until the activity
        // is destroyed.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        iv_sync = mDialog.findViewById(R.id.iv_sync);
        mProgressBar = mDialog.findViewById(R.id.progress_determinate);

        // The current attributes are copied first, so only width and height change and the dialog
        // fills the screen.
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Started on show and stopped in the dismiss listener with the same resource id,
                // so each show is paired with a stop.
                GlideUtil.startPlayAPNG(mContext, iv_sync, R.raw.ani_sync, null, "makeDialogForProgress");
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GlideUtil.stopPlayAPNG(R.raw.ani_sync, "makeDialogForProgress");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start_zzaltok:
                mDialog.show();

                ContactsManager.getInstance(getApplicationContext()).syncDepartAndMember(true, new OEMContactSync.Listener() {
                    @Override
                    public void onComplete(int resultCode) {
                        Log.d(TAG, "onComplete - result : " + resultCode);

                        // Only hiding the popup is posted to the UI thread; the result switch
                        // below runs directly in the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideSyncProgress();
                            }
                        });

                        // Every branch ends in goToMainActivity, so any code, including unknown
                        // ones, leaves this screen; only codes 2 and 3 tell the user why.
                        switch (resultCode) {
                            // I_SUCC
                            case 0:

                                // mCountDown is non-zero only while a determinate timer still has
                                // ticks left; otherwise the stop call is skipped.
                                if (mCountDown != 0) {
                                    stopCountDownTimer("PTTDefine.OEM_SYNC_RESULT.I_SUCC");
                                }

                                mProgressBar.setProgress(100);

                                // 작업 완료
                                goToMainActivity();

                                break;

                            // I_ALREADY_RUNNING
                            case 2:

                                PopupManager.getInstance(mContext).showToast("동기화가 진행중 입니다.");

                                // 작업 중단.
                                stopCountDownTimer("PTTDefine.OEM_SYNC_RESULT.I_ALREADY_RUNNING");
                                goToMainActivity();

                                break;

                            // I_ONLINE_FAIL
                            case 3:

                                PopupManager.getInstance(mContext).showToast("네트워크를 확인해주세요");

                                // 작업 중단.
                                stopCountDownTimer("PTTDefine.OEM_SYNC_RESULT.I_ONLINE_FAIL");
                                goToMainActivity();

                                break;

                            default:
                                // 작업 중단.
                                stopCountDownTimer("default");
                                goToMainActivity();
                                break;
                        }
                    }
                });

                break;
        }

    }

    public void goToMainActivity() {
        Log.d(TAG, "goToMainActivity");

        // mHandler was created on the main thread in onCreate, so this runs there after one
        // second. finish then drops this screen from the back stack.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                PTTIntent.startMainActivity(mContext, getIntent(), null, true, "goToMainActivity");
                finish();

            }
        }, 1000);
    }

    /**
     * Synchronized on the activity so two callers cannot interleave cancel and clear; a null timer
     * does nothing, so any branch may call it.
     */
    public synchronized void stopCountDownTimer(String caller) {
        Log.d(TAG, "[" + caller + "] stopCountDownTimer() - mCountDownTimer: " + mCountDownTimer);

        try {
            if (mCountDownTimer != null) {

                mCountDownTimer.cancel();
                mCountDownTimer = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
