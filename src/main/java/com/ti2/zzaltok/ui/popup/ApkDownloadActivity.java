/*
 * Downloads an APK over HTTP into the app's ZZALTOK/DOWNLOAD folder, showing progress in a dimmed,
 * non-dismissable popup, then hands the finished file to the system package installer. onCreate
 * builds the window and the cancel button and then calls startApkDownload, whose CSManager
 * listener drives the rest: onProgress feeds updatePCT, and onResponse either shows an error toast
 * or launches the installer. In every outcome the popup then closes. The shared flag
 * isDownloadFinish tells onDestroy whether to cancel the transfer and delete the partial file.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CSManager;
import com.ti2.zzaltok.common.FocusUtil;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.proto.http.cs.CsDownload;
import com.ti2.zzaltok.ui.base.BaseActivity;

import java.io.File;
import java.util.Locale;

public class ApkDownloadActivity extends BaseActivity {
    public static final String TAG = ApkDownloadActivity.class.getSimpleName();

    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_desc_per;
    private TextView bt_btn;

    private String fileName;

    private Context mContext;
    private Handler mHandler = null;

    /**
     * Set true only on a successful response; while false, onDestroy treats the download as
     * unfinished and removes its file.
     */
    private boolean isDownloadFinish = false;
    private File file;

    /**
     * Time of the last progress redraw, used to throttle onProgress; starting at 0 lets the first
     * callback through.
     */
    private long lastPercentTime = 0;
    /**
     * Last contentLength seen by a progress update that passed the throttle, reused to show a full
     * bar on success; stays 0 if no update got through.
     */
    private int totalSize = 0;

    private CsDownload mCsDownload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Dims everything behind the popup to 80%.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().addFlags(lp.flags);
        getWindow().setDimAmount(lp.dimAmount);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.popup_apkdownload);
        // Touches outside the popup do not close it; only the cancel button or back does.
        setFinishOnTouchOutside(false);

        mContext = this;
        mHandler = new Handler(Looper.getMainLooper());

        // Check intent
        if (getIntent() == null) {
            finish();
            return;
        }

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc_per = (TextView) findViewById(R.id.tv_desc_per);
        bt_btn = (TextView) findViewById(R.id.tv_btn);

        // button
        bt_btn.setVisibility(View.VISIBLE);
        bt_btn.setText(getString(R.string.common_button_cancel));
        bt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here also reaches onDestroy, which cancels the running download and
                // deletes the partial file.
                setResult(Activity.RESULT_CANCELED);

                if (!isFinishing()) {
                    finish();
                }
            }
        });

        initFocusNavigation();

        startApkDownload();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Only an unfinished download is cancelled and its file deleted; after success the APK is
        // kept for the installer.
        if (!isDownloadFinish && mCsDownload != null) {
            mCsDownload.cancel();

            if (file != null && file.exists()) {
                file.delete();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // android.os.Build.VERSION_CODES.O
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /* FocusNavigation 초기화 */
    private void initFocusNavigation() {
        Log.d(TAG, "initFocusNavigation() ");

        FocusUtil.initFocusable(bt_btn, mFocusChanged);

        bt_btn.requestFocus();
    }

    private void startApkDownload() {

        // The download URL is looked up from the stored app market number.
        String aURI = Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber());

        String path = PTTUtil.getFilePath(mContext, "startApkDownload") + "ZZALTOK/DOWNLOAD/";
        File path_check = new File(path);

        if (!path_check.exists()) {
            // mkdir creates only the last directory, so the base path returned by getFilePath must
            // already exist.
            path_check.mkdir();
        }

        // The file name is the URL's last path segment, e.g. ".../app/zz.apk" gives "zz.apk"; a
        // URL without "/" gives the whole string.
        fileName = aURI.substring(aURI.lastIndexOf("/") + 1, aURI.length());
        file = new File(path + "/" + fileName);

        if (file.exists()) {
            // Any earlier copy is removed so the download writes a fresh file.
            file.delete();
        }

        mCsDownload = CSManager.getInstance(mContext).download(0, aURI, file, new CSManager.Listener() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                try  {
                    int resultCode = httpResponse.getCode();

                    // A response that is EOK but not SUCC counts as a failed download; the toast
                    // shows the result code.
                    if (httpResponse.isEOK() && !httpResponse.isSUCC()) {
                        String msg = String.format(getString(R.string.chatting_download_fail), Integer.toString(resultCode));
                        PopupManager.getInstance(mContext).showToast(msg);
                        finish();
                    }
                    else if (httpResponse.isSUCC()) {
                        // Marked finished first so onDestroy, reached via the finally block, keeps
                        // the file.
                        isDownloadFinish = true;
                        updatePCT(totalSize, totalSize);
                        try {
                            // Blocks the calling thread for 500 ms before the installer is
                            // started.
                            Thread.sleep(500);
                        } catch (Exception e) {

                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            installApk(file);
                        } else {

                            Uri uri = Uri.fromFile(file);
                            try {
                                Intent installApk = new Intent(android.content.Intent.ACTION_VIEW);
                                installApk.setDataAndType(uri, "application/vnd.android.package-archive");
                                installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(installApk);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }finally {
                    // Closes the popup after every outcome, including exceptions; the isFinishing
                    // check skips a second finish when the failure branch already called it.
                    if (!isFinishing()) {
                        finish();
                    }
                }

            }

            @Override
            public void onProgress(final int current, final int contentLength) {
                long currentTime = System.currentTimeMillis();

                // Redraws at most once per second; skipped callbacks leave lastPercentTime and
                // totalSize unchanged.
                if ((currentTime - lastPercentTime) < 1000)
                    return;

                lastPercentTime = currentTime;

                updatePCT(current, contentLength);

                totalSize = contentLength;
            }
        });
    }

    private void updatePCT(final int current, final int contentLength) {

        final StringBuilder sb = new StringBuilder();
        // Sizes are in decimal megabytes: 1,500,000 bytes of 12,340,000 gives "1.50Mb / 12.34Mb".
        sb.append(String.format(Locale.KOREA, "%.2f", (current / 1000f / 1000f)));
        sb.append("Mb");
        sb.append(" / ");
        sb.append(String.format(Locale.KOREA, "%.2f", (contentLength / 1000f / 1000f)));
        sb.append("Mb");

        // Posting to the main looper lets this be called from any thread while the TextView is
        // updated on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                tv_desc_per.setText(sb.toString());
            }
        });

    }

    public void installApk(File apkfile) {
        // The authority must match a FileProvider declared for the app; otherwise getUriForFile
        // throws IllegalArgumentException.
        Uri apkURI = FileProvider.getUriForFile(mContext, "com.ti2.whowho.zzaltok.fileprovider", apkfile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
        // Lets the installer read the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    /**
     * Only logs focus changes of the cancel button.
     */
    private View.OnFocusChangeListener mFocusChanged = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            Log.d(TAG, "onFocusChange() - view: " + view + ", b: " + hasFocus);
        }
    };

}
