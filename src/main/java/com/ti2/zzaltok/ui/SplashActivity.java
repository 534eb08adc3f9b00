/*
 * Runs the launch screen that decides where a start of the app leads: the main screen,
 * phone-number authentication, a profile or birth entry screen, an update or notice popup, or an
 * error popup. onCreate checks the launch intent and schedules initStart 300 ms later. initStart
 * registers the view-model observers, then either sends a returning user into goToMainActivity or
 * leaves a first-time user waiting for the next-step tap. That tap walks through runtime
 * permissions, then the battery-optimization exemption, and only then asks the view model to start
 * the intro requests, whose responses reach the observers. Navigation runnables and popups are
 * posted to one shared main-thread Handler, so onDestroy, the back key and the engineer tap can
 * cancel whatever is still pending.
 */
package com.ti2.zzaltok.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ALog;
import com.ti2.zzaltok.common.AppUtils;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.common.MyProfileManager;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PermissionManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.VersionCheckUtil;
import com.ti2.zzaltok.proto.JSAppUpdate;
import com.ti2.zzaltok.proto.JSAuthInfoRes;
import com.ti2.zzaltok.proto.JSEventPopup;
import com.ti2.zzaltok.proto.JSProfileValue;
import com.ti2.zzaltok.proto.http.mcs.json.JSMcsInfoRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.engineer.EngineerActivity;
import com.ti2.zzaltok.ui.login.PhoneNumberAuthActivity;
import com.ti2.zzaltok.ui.login.ProfileBirthActivity;
import com.ti2.zzaltok.ui.login.ProfileZzaltokActivity;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.ti2.zzaltok.ui.popup.DialogFullscreenFragment;
import com.ti2.zzaltok.ui.setting.SettingWebViewActivity;

import java.util.List;

public class SplashActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private static final String TAG = SplashActivity.class.getSimpleName();

    private Context mContext;
    private SplashActivityViewModel mViewModel;
    private ConstraintLayout cl_parent_view;
    private TextView tvNextStep, tvAgreeInfo;
    private PTTSettings mSettings;
    /**
     * Created in onCreate without a Looper argument, so it is bound to the main thread. Delayed
     * navigation and popups are queued here, which is what lets a single
     * removeCallbacksAndMessages(null) cancel all of them at once.
     */
    private Handler mHandler;

    private ImageView iv_main, iv_zzaltok;
    private AnimationDrawable intro_animation;

    private LinearLayout llEngineer;
    /**
     * Elapsed-realtime stamp of the last accepted next-step tap, read by onClick to drop taps that
     * come within 1500 ms of it. The starting 0 lets the first tap through, because elapsed time
     * since boot is already past 1500 ms.
     */
    private long mLastClickTime = 0;

    /**
     * Posted by goToMainActivity once permissions, the battery exemption and a completed join are
     * confirmed. It forwards this activity's launch intent to the main screen, closes the splash
     * and plays only a fade-out exit. The isDESTROYED guard stops a post that lands after teardown
     * from starting anything.
     */
    private Runnable mGotoMain = new Runnable() {
        @Override
        public void run() {
            if (isDESTROYED()) {
                return;
            }

            PTTIntent.startMainActivity(mContext, getIntent(), null, false, "goToMainActivity");
            finish();
            overridePendingTransition(0, R.anim.fade_out);
        }
    };

    private Runnable mGotoLogin = new Runnable() {
        @Override
        public void run() {

            if (isDESTROYED()) {
                return;
            }

            mContext.startActivity(new Intent(mContext, ProfileZzaltokActivity.class));
            SplashActivity.this.finish();
        }
    };

    /**
     * Queued through post by goToPhoneNumAuthActivity, which is the first-time path after the
     * server check passes. It starts phone-number authentication and closes the splash, unless the
     * activity is already destroyed.
     */
    private Runnable mGotoPhoneAuth = new Runnable() {
        @Override
        public void run() {
            if (isDESTROYED()) {
                return;
            }

            mContext.startActivity(new Intent(mContext, PhoneNumberAuthActivity.class));
            SplashActivity.this.finish();
        }
    };

    /**
     * Queued by goToBirthActivity when the auth response carries code 204. It opens birth entry
     * and closes the splash under the same destroyed-check as the other navigation runnables.
     */
    private Runnable mGotoBirth = new Runnable() {
        @Override
        public void run() {
            if (isDESTROYED()) {
                return;
            }
            mContext.startActivity(new Intent(mContext, ProfileBirthActivity.class));
            SplashActivity.this.finish();
        }
    };

    /**
     * Earliest wall-clock time, in ms, at which post may run a runnable. Nothing in this class
     * assigns it after its initial 0, so post runs every runnable on the next loop pass.
     */
    private long mNextTime = 0;

    private BroadcastReceiver mControlRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    /**
     * Sets up the shared state before anything else can run. mContext, mHandler, mSettings and the
     * view model must exist before the 300 ms initStart post or any observer fires.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Debug logging for the shared Log helper follows the engineer debug-mode setting from the
        // very start.
        Log.debug(PTTEngineer.getInstance(this).getDebugMode());
        setContentView(R.layout.animated_splash);
        mContext = this;
        mHandler = new Handler();
        mSettings = PTTSettings.getInstance(mContext);
        // The view model comes from ViewModelProvider, so it survives configuration changes;
        // initObserve subscribes to its LiveData later.
        mViewModel = new ViewModelProvider(SplashActivity.this).get(SplashActivityViewModel.class);
        Utils.checkDownloadMarket(mContext);


        Log.d(TAG, "onCreate/checkMarketNumber - " + PTTSettings.getInstance(mContext).getAppMarketNumber());

        // Glide expects clearMemory on the main thread and clearDiskCache off it. The memory cache
        // is therefore cleared here, and the disk cache on a separate thread that is started and
        // never joined.
        Glide.get(mContext).clearMemory();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "onCreate - clearCache!!");
                Glide.get(mContext).clearDiskCache();
            }
        }).start();

        // When prepareIntent rejects the launch, the activity closes before any view lookup or
        // scheduling happens, so none of the later fields are set or used.
        if (prepareIntent(getIntent()) == false) {
            finish();
            return;
        }

        iv_main = findViewById(R.id.iv_main);
        iv_zzaltok = findViewById(R.id.iv_zzaltok);
        tvNextStep = findViewById(R.id.tv_next_step);
        llEngineer = findViewById(R.id.ll_engineer);
        tvAgreeInfo = findViewById(R.id.tv_agree_info);
        // initStart runs 300 ms later on mHandler. If the activity is destroyed first, onDestroy's
        // removeCallbacksAndMessages drops the post, so neither the observers nor any navigation
        // start.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initStart();
            }
        }, 300);


        // Only first-time users see the next-step button and the terms text. LinkMovementMethod is
        // what makes the ClickableSpans that makeSpan sets later respond to taps. Returning users
        // get neither, because initStart sends them to goToMainActivity without waiting for a tap.
        if (mSettings.getFirstTime() == true) {
            tvNextStep.setVisibility(View.VISIBLE);
            tvAgreeInfo.setClickable(true);
            tvAgreeInfo.setMovementMethod(LinkMovementMethod.getInstance());
            tvAgreeInfo.setVisibility(View.VISIBLE);
            tvNextStep.setOnClickListener(this);
        } else {
            tvNextStep.setVisibility(View.GONE);
            tvAgreeInfo.setVisibility(View.GONE);
        }

        llEngineer.setOnTouchListener(onTouchListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // Drops every pending runnable and message on mHandler, including delayed navigation and
        // popup posts, so none of them reach a finished activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each touch event on the engineer area is passed to CurrentManager.tap with 7 and this class
     * tag. When that returns true, all pending navigation is cancelled and EngineerActivity
     * replaces the splash. Returning false leaves the event unconsumed either way.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (CurrentManager.getInstance(SplashActivity.this).tap(7, TAG)) {
                mHandler.removeCallbacks(mGotoMain);
                mHandler.removeCallbacks(mGotoLogin);
                mHandler.removeCallbacks(mGotoPhoneAuth);
                mHandler.removeCallbacks(mGotoBirth);
                mHandler.removeCallbacksAndMessages(null);

                PopupManager.getInstance(mContext).showToast("엔지니어 모드로 진입" + "!!!");
                Intent i = new Intent(mContext, EngineerActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an EngineerActivity already in the
                // target task, clearing anything above it, instead of stacking a second instance;
                // NEW_TASK allows the start to join or create its task.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
            }
            return false;
        }
    };

    /**
     * Returns false for a launcher MAIN intent that arrives while this activity is not the task
     * root, such as when the launcher icon is tapped for an app whose task already holds other
     * activities. onCreate then finishes at once, and the existing task shows instead of a second
     * splash flow. Any other intent returns true, including one with a null action.
     */
    private boolean prepareIntent(Intent i) {
        String action = i.getAction();

        Log.d(TAG, "onCreate() - category_launcher: " + i.hasCategory("android.intent.category.LAUNCHER") +
                ", action: " + action +
                ", taskRoot: " + isTaskRoot());

        if (isTaskRoot() == false &&
                i.hasCategory("android.intent.category.LAUNCHER") &&
                i.getAction() != null &&
                i.getAction().equals(Intent.ACTION_MAIN)) {
            return false;
        }

        return true;
    }

    /**
     * Runs on the first-time next-step tap and applies the gates in a fixed order: missing runtime
     * permissions first, then the battery-optimization exemption, then the intro requests in
     * checkAndInitZzaltok. A failing gate hands off to a screen whose result re-enters the chain,
     * through onRequestPermissionsResult or through request 1003 in onActivityResult.
     */
    private void startZzaltok() {
        Log.d(TAG, "startZzaltok");
        if (PermissionManager.getInstance(mContext).checkAllPermissionsGranted("onCreate") == false) {
            initPermission();
        } else {
            if (PermissionManager.getInstance(mContext).isIgnoringBatteryOptimizations() == false) {
                goToBatteryOptimizations();
            } else {
                checkAndInitZzaltok();
            }
        }
    }

    /**
     * Registers observers tied to this activity's lifecycle, so they receive values only while it
     * is started and are removed on destroy. initStart calls it once, before any request can be
     * made from this class, and LiveData also hands its latest value to a newly registered
     * observer.
     */
    private void initObserve() {
        // Any change of the updating flag, whatever its value, shows the permission popup using
        // the view model's current rationaleFlag, which is unboxed into the boolean parameter.
        mViewModel.getIsUpdateing().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.d(TAG, "mIsUpdateing - rationaleFlag :  " + mViewModel.rationaleFlag.getValue());
                showPermissionPopup(mViewModel.rationaleFlag.getValue());
            }
        });
        // Auth response handling. A transport failure (not isEOK) ends in an error popup; the
        // airplane-mode text appears only when the reason is 100007 and the device is offline.
        // Otherwise the code chooses between saving the profile and continuing, opening the birth
        // screen, or showing an error popup.
        mViewModel.responseAuthLiveData.observe(this, new Observer<HttpResponse>() {
            @Override
            public void onChanged(HttpResponse response) {
                Log.d(TAG, "onChanged : " + response.toDisplay());
                if (isDESTROYED() == true)
                    return;
                if (!response.isEOK()) {
                    if (response.getHttpReason() == 100007 && !NetworkUtil.isOnline(mContext)) {
                        Log.e(TAG, "responseMvpLiveData/EReason.I_AIRPLANE_MODE");
                        showCommonErrorPopup(mContext.getResources().getString(R.string.airplane_mode), 1000L);
                    } else {
                        showCommonErrorPopup(mContext.getString(R.string.toast_network_unstable), 1000L);
                    }
                    return;
                }

                // Cast before the switch, but only the 200 branch reads it.
                JSAuthInfoRes authInfoRes = (JSAuthInfoRes) response.getObject();

                int code = response.getCode();
                switch (code) {
                    case 200: {
                        // Success path. The member flag and the profile fields from the response
                        // are written to settings before goToMainActivity, so the screens that
                        // follow read the fresh values. The profile list is stored only when the
                        // response carries one.
                        PTTSettings.getInstance(mContext).setCheckMember(true);

                        JSProfileValue auth = authInfoRes.getProfile();

                        mSettings.setPicType(auth.getPicType());
                        mSettings.setDefaultImageNum(auth.getDefaultImg());
                        mSettings.setLocalName(auth.getNickName());
                        mSettings.setStatusMessage(auth.getStatusMessage());
                        mSettings.setProfilePhoto(auth.getImageUrl());
                        mSettings.setProfilePhotoThum(auth.getThumbUrl());
                        mSettings.setAuthKey(auth.getAuthKey());

                        List<JSScsProfileAllList> jsScsProfileAllList = authInfoRes.getProfileList();
                        if (jsScsProfileAllList != null)
                            MyProfileManager.getInstance(mContext).insertProfile(jsScsProfileAllList);

                        // WelcomeCompleted is set right after welcomeReq is issued rather than
                        // after it succeeds, so later launches skip the welcome request whatever
                        // its outcome.
                        if (PTTSettings.getInstance(mContext).getWelcomeCompleted() == false) {
                            ProvisionManager.getInstance(mContext).welcomeReq(null);

                            PTTSettings.getInstance(mContext).setWelcomeCompleted(true);
                        }

                        goToMainActivity("responseAuthLiveData");
                    }
                    break;
                    case 503: {
                        showCommonErrorPopup(mContext.getString(R.string.toast_authinfo_503), 1000L);
                    }
                    break;
                    // Code 204 marks the device as not a member and sends it to birth entry
                    // through post.
                    case 204: {
                        PTTSettings.getInstance(mContext).setCheckMember(false);
                        goToBirthActivity();
                    }
                    break;
                    case 400: {
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        showCommonErrorPopup(mContext.getString(R.string.error_unknown), 1000L);
                    }
                    break;
                    case 401: {
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        showCommonErrorPopup(mContext.getString(R.string.error_unknown), 1000L);
                    }
                    break;
                    case 403: {
                        showCommonErrorPopup(mContext.getString(R.string.toast_authinfo_404), 1000L);
                    }
                    break;
                    case 404: {
                        showCommonErrorPopup(mContext.getString(R.string.toast_network_unstable), 1000L);
                    }
                    break;
                    case 405: {
                        showCommonErrorPopup(mContext.getString(R.string.toast_authinfo_405), 1000L);
                    }
                    break;
                    // For codes not listed above, code 0 shows the unstable-network text and any
                    // other code shows the generic error; for example, 500 gives error_unknown.
                    default: {
                        Log.e(TAG, "error Unknown - " + response.getCode());

                        if (response.getCode() == 0) {
                            showCommonErrorPopup(mContext.getString(R.string.toast_network_unstable), 1000L);
                        } else
                            showCommonErrorPopup(mContext.getString(R.string.error_unknown), 1000L);
                    }
                    break;
                }
            }
        });
        // Handles the server-info response on the path where success leads straight to
        // goToMainActivity, so the popups here get mainFlag true. Transport failures are routed
        // only by getCode in this observer; for example, code 0 falls to the default branch.
        mViewModel.responseMvpLiveDataOldMember.observe(this, new Observer<HttpResponse>() {
            @Override
            public void onChanged(HttpResponse response) {
                Log.d(TAG, "onChanged/response - " + response.toDisplay());

                JSMcsInfoRes mcsInfo = (JSMcsInfoRes) response.getObject();

                int code = response.getCode();
                switch (code) {
                    case 200: {
                        tvNextStep.setVisibility(View.GONE);
                        tvAgreeInfo.setVisibility(View.GONE);

                        // The update check runs first; VersionCheckUtil.compareTo below 0 means
                        // the installed version is older. forceUpdate 0 shows the optional update
                        // popup and 1 the forced one, and each ends this handler. Value 2 or any
                        // other value, an equal or newer version, or an exception such as a null
                        // appUpdate all fall through to the event-popup check.
                        try {
                            String currentAppVersion = mSettings.getAppVersion();

                            JSAppUpdate appUpdate = mcsInfo.getAppUpdate();
                            Log.d(TAG, "appUpdate - " + appUpdate.toString());

                            if (VersionCheckUtil.compareTo(currentAppVersion, appUpdate.getAppVersion()) < 0) {//현재 버전이 낮으면.

                                int forceUpdate = appUpdate.getForceUpdate();

                                switch (forceUpdate) {
                                    case 0: {
                                        showUpdatePopup(true, 1000L);
                                        return;
                                    }
                                    case 1: {
                                        showForceUpdatePopup(1000L);

                                        return;
                                    }
                                    // Value 2 only logs; execution continues past the switch to
                                    // the event-popup check below.
                                    case 2: {
                                        Log.e(TAG, "error!");
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A non-null event popup takes precedence over navigation, and its buttons
                        // decide whether to finish or to continue.
                        try {
                            JSEventPopup jsEventPopup = mcsInfo.getEventPopup();
                            if (jsEventPopup != null) {
                                Log.d(TAG, "jsEventPopup - " + jsEventPopup.toString());
                                int force = jsEventPopup.getForceStop();
                                String title = jsEventPopup.getTitle();
                                String text = jsEventPopup.getText();

                                shopEventPopup(true, force, title, text, 1000L);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With no update or notice to show, navigation runs 10 ms later: phone
                        // authentication for a first-time user, otherwise goToMainActivity with
                        // its permission and battery gates.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSettings.getFirstTime() == true) {
                                    goToPhoneNumAuthActivity();
                                } else {
                                    goToMainActivity("responseMvpLiveDataOldMember - 200");
                                }
                            }
                        }, 10);
                    }
                    break;
                    // Code 503 shows the server's event popup when one is attached, and otherwise
                    // the 503 error text.
                    case 503: {
                        try {
                            JSEventPopup jsEventPopup = mcsInfo.getEventPopup();
                            if (jsEventPopup != null) {
                                Log.d(TAG, "jsEventPopup - " + jsEventPopup.toString());
                                int force = jsEventPopup.getForceStop();
                                String title = jsEventPopup.getTitle();
                                String text = jsEventPopup.getText();

                                shopEventPopup(true, force, title, text, 1000L);

                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        showCommonErrorPopup(mContext.getString(R.string.toast_authinfo_503), 1000L);
                    }
                    break;
                    case 400: {
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        showCommonErrorPopup(mContext.getString(R.string.error_unknown), 1000L);
                    }
                    break;
                    case 401: {
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        showCommonErrorPopup(mContext.getString(R.string.error_unknown), 1000L);
                    }
                    break;
                    case 403: {
                        showCommonErrorPopup(mContext.getString(R.string.toast_authinfo_404), 1000L);
                    }
                    break;
                    case 404: {
                        showCommonErrorPopup(mContext.getString(R.string.auth_sms_server_connection_error), 1000L);
                    }
                    break;
                    case 405: {
                        showCommonErrorPopup(mContext.getString(R.string.toast_authinfo_405), 1000L);
                    }
                    break;
                    // Code 406 only re-runs the version check. An older version with forceUpdate 0
                    // shows the optional popup and stops, leaving navigation to its buttons; 1
                    // shows the forced popup; 2 or other values navigate directly. A version that
                    // is not older navigates on the next loop pass. An exception here, such as a
                    // null mcsInfo, ends the handler with neither navigation nor a popup.
                    case 406: {
                        try {
                            String currentAppVersion = mSettings.getAppVersion();

                            JSAppUpdate appUpdate = mcsInfo.getAppUpdate();
                            Log.d(TAG, "appUpdate - " + appUpdate.toString());

                            if (VersionCheckUtil.compareTo(currentAppVersion, appUpdate.getAppVersion()) < 0) {//현재 버전이 낮으면.

                                int forceUpdate = appUpdate.getForceUpdate();

                                switch (forceUpdate) {
                                    case 0: {
                                        showUpdatePopup(true, 1000L);
                                    }
                                    break;
                                    case 1: {
                                        showForceUpdatePopup(1000L);

                                        return;
                                    }
                                    case 2:
                                    default: {
                                        Log.e(TAG, "error!");
                                        if (mSettings.getFirstTime() == true) {
                                            goToPhoneNumAuthActivity();
                                        } else {
                                            goToMainActivity("responseMvpLiveDataOldMember - 406");
                                        }
                                    }
                                    break;
                                }
                            } else {
                                // Posted rather than run inline, so the navigation happens after
                                // this observer has returned.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (mSettings.getFirstTime() == true) {
                                            goToPhoneNumAuthActivity();
                                        } else {
                                            goToMainActivity("responseMvpLiveDataOldMember - 406");
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    // Codes not listed above block a first-time user with an error popup, where
                    // code 0 gives the network text. A returning user still proceeds to
                    // goToMainActivity after 10 ms.
                    default: {
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        if (mSettings.getFirstTime() == true) {
                            if (response.getCode() == 0) {
                                showCommonErrorPopup(mContext.getString(R.string.toast_network_unstable), 1000L);
                            } else
                                showCommonErrorPopup(mContext.getString(R.string.error_unknown), 1000L);
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity("responseMvpLiveDataOldMember - 406");
                                }
                            }, 10);
                        }
                    }
                    break;
                }
            }
        });
        // Follows the same routing as the old-member observer, with three differences. Transport
        // failures get their own screens here, popups get mainFlag false, and on success a
        // returning user's flow asks the view model for auth info instead of calling
        // goToMainActivity.
        mViewModel.responseMvpLiveDataNewMember.observe(this, new Observer<HttpResponse>() {
            @Override
            public void onChanged(HttpResponse response) {
                Log.d(TAG, "onChanged/response - " + response.toDisplay());

                // Transport failures with any other reason are not stopped here and continue into
                // the code switch below.
                if (!response.isEOK()) {
                    if (response.getHttpReason() == 100007 && !NetworkUtil.isOnline(mContext)) {
                        Log.e(TAG, "responseMvpLiveData/EReason.I_AIRPLANE_MODE");
                        showCommonErrorPopup(mContext.getResources().getString(R.string.airplane_mode), 1000L);
                        return;
                    } else if (response.getHttpReason() == 100001) {
                        Log.e(TAG, "responseMvpLiveData/EReason.I_NO_NETWORK");
                        PopupManager.startNetworkErrorPopupActivity(SplashActivity.this, true);
                        return;
                    }
                }

                JSMcsInfoRes mcsInfo = (JSMcsInfoRes) response.getObject();

                int code = response.getCode();
                switch (code) {
                    case 200: {
                        tvNextStep.setVisibility(View.GONE);
                        tvAgreeInfo.setVisibility(View.GONE);

                        try {
                            String currentAppVersion = mSettings.getAppVersion();

                            JSAppUpdate appUpdate = mcsInfo.getAppUpdate();
                            Log.d(TAG, "appUpdate - " + appUpdate.toString());

                            // Same update decision as the old-member path, but with mainFlag
                            // false, so declining the optional update leads to doAuthInfo for a
                            // returning user.
                            if (VersionCheckUtil.compareTo(currentAppVersion, appUpdate.getAppVersion()) < 0) {//현재 버전이 낮으면.
                                int forceUpdate = appUpdate.getForceUpdate();

                                switch (forceUpdate) {
                                    case 0: {
                                        showUpdatePopup(false, 1000L);
                                        return;
                                    }
                                    case 1: {
                                        showForceUpdatePopup(1000L);
                                        return;
                                    }
                                    case 2: {
                                        Log.e(TAG, "error!");
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSEventPopup jsEventPopup = mcsInfo.getEventPopup();
                            if (jsEventPopup != null) {
                                Log.d(TAG, "jsEventPopup - " + jsEventPopup.toString());
                                int force = jsEventPopup.getForceStop();
                                String title = jsEventPopup.getTitle();
                                String text = jsEventPopup.getText();

                                // mainFlag false here, so dismissing the notice leads to
                                // doAuthInfo for a returning user rather than to goToMainActivity.
                                shopEventPopup(false, force, title, text, 1000L);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Waits 1000 ms, not the 10 ms used by the old-member path, before phone
                        // authentication or the doAuthInfo request.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSettings.getFirstTime() == true) {
                                    goToPhoneNumAuthActivity();
                                } else {
                                    mViewModel.doAuthInfo("normal");
                                }
                            }
                        }, 1000);
                    }
                    break;
                    case 503: {
                        try {
                            JSEventPopup jsEventPopup = mcsInfo.getEventPopup();
                            if (jsEventPopup != null) {
                                Log.d(TAG, "jsEventPopup - " + jsEventPopup.toString());

                                int force = jsEventPopup.getForceStop();
                                String title = jsEventPopup.getTitle();
                                String text = jsEventPopup.getText();

                                shopEventPopup(false, force, title, text, 1000L);

                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        showCommonErrorPopup(mContext.getString(R.string.toast_authinfo_503), 1000L);
                    }
                    break;
                    case 400: {
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        showCommonErrorPopup(mContext.getString(R.string.error_unknown), 1000L);
                    }
                    break;
                    case 401: {
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        showCommonErrorPopup(mContext.getString(R.string.error_unknown), 1000L);
                    }
                    break;
                    case 403: {
                        showCommonErrorPopup(mContext.getString(R.string.toast_authinfo_404), 1000L);
                    }
                    break;
                    case 404: {
                        showCommonErrorPopup(mContext.getString(R.string.auth_sms_server_connection_error), 1000L);
                    }
                    break;
                    case 405: {
                        showCommonErrorPopup(mContext.getString(R.string.toast_authinfo_405), 1000L);
                    }
                    break;
                    // Mirrors the old-member 406 handling, with doAuthInfo in place of
                    // goToMainActivity for returning users and a 1000 ms delay when no update is
                    // needed.
                    case 406: {
                        try {
                            String currentAppVersion = mSettings.getAppVersion();

                            JSAppUpdate appUpdate = mcsInfo.getAppUpdate();
                            Log.d(TAG, "appUpdate - " + appUpdate.toString());

                            if (VersionCheckUtil.compareTo(currentAppVersion, appUpdate.getAppVersion()) < 0) {//현재 버전이 낮으면.
                                int forceUpdate = appUpdate.getForceUpdate();

                                switch (forceUpdate) {
                                    case 0: {
                                        showUpdatePopup(false, 1000L);
                                    }
                                    break;
                                    case 1: {
                                        showForceUpdatePopup(1000L);
                                        return;
                                    }
                                    case 2:
                                    default: {
                                        Log.e(TAG, "error!");
                                        if (mSettings.getFirstTime() == true) {
                                            goToPhoneNumAuthActivity();
                                        } else {
                                            mViewModel.doAuthInfo("appUpdate - no Update2");
                                        }
                                    }
                                    break;
                                }
                            } else {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mSettings.getFirstTime() == true) {
                                            goToPhoneNumAuthActivity();
                                        } else {
                                            mViewModel.doAuthInfo("appUpdate - no Update2");
                                        }
                                    }
                                }, 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    // As in the auth observer, code 0 shows the network text and any other code
                    // shows the generic error; no code here proceeds without a popup.
                    default: {
                        Log.e(TAG, "error Unknown - " + response.getCode());
                        if (response.getCode() == 0) {
                            showCommonErrorPopup(mContext.getString(R.string.toast_network_unstable), 1000L);
                        } else
                            showCommonErrorPopup(mContext.getString(R.string.error_unknown), 1000L);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Queues r on mHandler no earlier than mNextTime. With mNextTime at 0, term is minus the
     * current time, so r is posted for the next loop pass. With mNextTime set 500 ms ahead of now,
     * term is 500 and r waits 500 ms.
     */
    private void post(Runnable r, String from) {

        long term = mNextTime - System.currentTimeMillis();
        Log.d(TAG, "[" + from + "] post() - delayed: " + term);
        if (term > 0)
            mHandler.postDelayed(r, term);
        else
            mHandler.post(r);
    }

    private void goToProfileActivity() {
        Log.d(TAG, "goToLoginActivity()");
        post(mGotoLogin, "goToLoginActivity()");
    }

    private void goToBirthActivity() {
        Log.d(TAG, "goToBirthActivity");
        post(mGotoBirth, "goToBirthActivity");
    }

    private void goToPhoneNumAuthActivity() {
        Log.d(TAG, "goToPhoneNumAuthActivity");
        post(mGotoPhoneAuth, "goToPhoneNumAuthActivity");
    }

    /**
     * Final gate before leaving the splash. It re-checks permissions and the battery exemption, so
     * callers reached from popups or responses cannot skip them, and a failed check restarts that
     * step instead of navigating. Only a completed join leads to the main screen; otherwise the
     * member flags pick the profile or birth screen.
     */
    private void goToMainActivity(String from) {

        Log.d(TAG, "goToMainActivity() - f : " + from);

        if (PermissionManager.getInstance(mContext).checkAllPermissionsGranted("goToMainActivity") == false) {
            initPermission();
        } else {
            if (PermissionManager.getInstance(mContext).isIgnoringBatteryOptimizations() == false) {
                goToBatteryOptimizations();
            } else {
                /* 이미 가입이 되었으면.*/
                if (PTTSettings.getInstance(mContext).getJoinCompleted()) {

                    // The service is notified through PTTIntent before mGotoMain is queued, so
                    // that call comes first in the sequence.
                    PTTIntent.sendTouchToService(mContext, 9000, "goToMainActivity");
                    post(mGotoMain, "goToLoginActivity()");

                    /* 이전에 가입한 기록이 없다면.*/
                } else {
                    // No join yet. A known member who still needs a new profile goes to birth
                    // entry, and so does any non-member. A known member without that need goes to
                    // the profile screen in mode 1002. NEW_TASK with CLEAR_TASK makes the new
                    // screen the root of a fresh task, which removes this splash as well, so no
                    // finish call follows.
                    Intent intent = new Intent();

                    if (PTTSettings.getInstance(mContext).getCheckMember()) {
                        if (PTTSettings.getInstance(mContext).getSetNewProfile()) {//닉넴설정 필요한경우
                            intent.setClass(mContext, ProfileBirthActivity.class);
                        } else {
                            intent.setClass(mContext, ProfileZzaltokActivity.class);
                            intent.putExtra("key_profile_mode", 1002);
                        }
                    } else {
                        intent.setClass(mContext, ProfileBirthActivity.class);
                    }

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Runs 300 ms after onCreate. It resets the referral flags and hands the data and thumbnail
     * directory creation to Utils.runNew before registering the observers. Outside debug mode, a
     * failed USIM check opens the mobile error screen and returns, so neither navigation nor the
     * terms text is set up.
     */
    private void initStart() {
        Log.d(TAG, "initStart");
        mSettings.setAllowReferral(false);
        mSettings.setShowReferral(false);

        PTTEngineer.getInstance(mContext).setRCUI(true);

        Utils.runNew(new Runnable() {
            @Override
            public void run() {
                FileUtil.mkdirs(FileUtil.getThumbnailDir(mContext), TAG);
                FileUtil.mkdirs(FileUtil.getDataDir(mContext), TAG);
            }
        });

        initObserve();

        if (PTTEngineer.getInstance(mContext).getDebugMode() == false) {
            if (PhoneUtil.checkUsim(mContext) == false) {
                PopupManager.startMobileErrorPopupActivity(this, true);
                return;
            }
        }

        // Returning users skip both the tap and the server-info request and enter goToMainActivity
        // directly; first-time users wait for the next-step tap.
        if (mSettings.getFirstTime() == false) {
            goToMainActivity("start");
        }

        // makeSpan is posted rather than called, so it runs on a later pass of the main loop,
        // after any work queued just before it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                makeSpan();
            }
        });
    }

    /**
     * Builds the terms text with two underlined, colored, tappable ranges: one for the terms of
     * use and one for the privacy policy. Each range opens SettingWebViewActivity with the address
     * kept in settings. Each range is found with indexOf inside terms_agree, so both strings must
     * occur in it; a missing one gives -1 and setSpan then throws. Only the first occurrence is
     * linked. For example, text starting with 'Agree to ' followed by a 12-character link gives
     * the range 9 to 21.
     */
    private void makeSpan() {
        Log.d(TAG, "makeSpan");
        SpannableStringBuilder totalTxt = new SpannableStringBuilder(mContext.getResources().getString(R.string.terms_agree));

        String bm_txt = mContext.getResources().getString(R.string.terms_agree);
        String btn_1 = mContext.getResources().getString(R.string.terms_of_use);
        String btn_2 = mContext.getResources().getString(R.string.privacy_policy);

        // The underline is added as its own span because the ClickableSpan below overrides
        // updateDrawState without calling super. That drops the default link underline and leaves
        // only the blue color.
        totalTxt.setSpan(new UnderlineSpan(),
                bm_txt.indexOf(btn_1), bm_txt.indexOf(btn_1) + btn_1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        totalTxt.setSpan(new ClickableSpan() {
                             @Override
                             public void onClick(@NonNull View view) {
                                 SettingWebViewActivity.start(SplashActivity.this,
                                         getString(R.string.settings_menu_terms_of_service),
                                         PTTSettings.getInstance(mContext).getServiceInfo(), "onClick");
                             }

                             @Override
                             public void updateDrawState(@NonNull TextPaint ds) {
                                 ds.setColor(mContext.getResources().getColor(R.color.color_4a8eff));
                             }
                         },
                bm_txt.indexOf(btn_1), bm_txt.indexOf(btn_1) + btn_1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        totalTxt.setSpan(new UnderlineSpan(),
                bm_txt.indexOf(btn_2), bm_txt.indexOf(btn_2) + btn_2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        totalTxt.setSpan(new ClickableSpan() {
                             @Override
                             public void onClick(@NonNull View view) {
                                 SettingWebViewActivity.start(SplashActivity.this,
                                         getString(R.string.settings_menu_privacy_policy),
                                         PTTSettings.getInstance(mContext).getPrivacyMdInfo(), "onClick");
                             }

                             @Override
                             public void updateDrawState(@NonNull TextPaint ds) {
                                 ds.setColor(mContext.getResources().getColor(R.color.color_4a8eff));
                             }
                         },
                bm_txt.indexOf(btn_2), bm_txt.indexOf(btn_2) + btn_2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tvAgreeInfo.setText(totalTxt);
    }

    /**
     * Opens the system request to exempt this package from battery optimization, but only when an
     * activity resolves for the intent; the answer comes back as request 1003 in onActivityResult.
     * If nothing resolves, or building the intent throws, this call only logs and starts nothing.
     */
    private void goToBatteryOptimizations() {
        Log.d(TAG, "goToBatteryOptimizations(ENTER)");
        boolean hasActivity = false;
        try {
            String packageName = getPackageName();
            // The package: URI names this app, so the system prompt targets it.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            hasActivity = AppUtils.hasActivity(mContext, intent);

            Log.d(TAG, "goToBatteryOptimizations() - hasActivity: " + hasActivity);

            if (hasActivity)
                startActivityForResult(intent, 1003);
        } catch (Exception e) {
            e.printStackTrace();

        }

        Log.d(TAG, "goToBatteryOptimizations(LEAVE) - hasActivity: " + hasActivity);

    }

    /**
     * Chooses between asking for permissions again and sending the user to app settings.
     * rationaleFlag turns true only once AlreadyStarted has been set by onRequestPermissionsResult
     * and some permission in the list for this SDK level (13+, 11+, or older) reports no
     * rationale. For example, with AlreadyStarted true on Android 14 and the first listed
     * permission showing no rationale, the flag is true and the popup's next step opens app
     * details.
     */
    private void initPermission() {
        Log.d(TAG, "initPermission()");
        boolean rationaleFlag = false;
        if (mSettings.getAlreadyStarted()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                for (String permission : PermissionManager.DANGEROUS_PERMISSIONS_OVER_T) {
                    if (shouldShowRequestPermissionRationale(permission) == false) {
                        rationaleFlag = true;
                        break;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                for (String permission : PermissionManager.DANGEROUS_PERMISSIONS_OVER_R) {
                    if (shouldShowRequestPermissionRationale(permission) == false) {
                        rationaleFlag = true;
                        break;
                    }
                }
            } else {
                for (String permission : PermissionManager.DANGEROUS_PERMISSIONS) {
                    if (shouldShowRequestPermissionRationale(permission) == false) {
                        rationaleFlag = true;
                        break;
                    }
                }
            }
        }
        showPermissionPopup(rationaleFlag);

    }

    private void startAnimation() {

        final AnimationSet bmin1 = new AnimationSet(true);
        final AlphaAnimation bmin2 = new AlphaAnimation(0, 1);
        bmin2.setStartOffset(0);
        bmin2.setDuration(300);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                12.0f, 1.0f, 12.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(0);
        scaleAnimation.setDuration(300);

        bmin1.addAnimation(bmin2);
        bmin1.addAnimation(scaleAnimation);

        final AnimationSet bmin2_2 = new AnimationSet(true);

        bmin1.setInterpolator(new AccelerateInterpolator());
        bmin2_2.setInterpolator(new AccelerateInterpolator());

        bmin1.setFillAfter(true);
        bmin2_2.setFillAfter(true);

        bmin2_2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                ALog.debug(this, "onAnimationEnd()");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                ALog.debug(this, "onAnimationRepeat()");
            }

            @Override
            public void onAnimationStart(Animation animation) {
                ALog.debug(this, "onAnimationStart()");
            }

        });
        iv_main.startAnimation(bmin2_2);
        iv_zzaltok.startAnimation(bmin1);
    }


    private boolean hasPhoneNo() {
        return PTTUtil.hasPhoneNo(mContext);
    }

    /**
     * Last step of the start chain, reached once permissions and the battery exemption are in
     * place. It asks the view model to start the intro requests and returns true unconditionally;
     * no caller here reads the result.
     */
    private boolean checkAndInitZzaltok() {
        Log.d(TAG, "checkAndInitZzaltok()");

        mViewModel.initZzaltokIntro();

        return true;
    }

    /**
     * Adds a full-screen explanation fragment over the content view, with a back-stack entry. The
     * callback can be attached after commit because commit only schedules the transaction, so no
     * click can arrive before it is set.
     */
    private void showPermissionPopup(boolean rationaleFlag) {
        Log.d(TAG, "showPermissionPopup()");
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogFullscreenFragment newFragment = new DialogFullscreenFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction
                .add(android.R.id.content, newFragment)
                .addToBackStack(null).commit();
        newFragment.setOnCallbackResult(new DialogFullscreenFragment.CallbackResult() {
            @Override
            public void onClickNextStep() {
                newFragment.dismiss();
                // rationaleFlag is captured when the popup is created. A false value requests the
                // permissions with request code 1001, and a true value opens the app details
                // settings.
                if (rationaleFlag == false) {
                    PermissionManager.getInstance(mContext).requestPermissions(SplashActivity.this, 1001);
                } else {
                    PermissionManager.goToAppDetailsSettings(SplashActivity.this);
                }
            }
        });
    }

    /**
     * Empty arrays, which a cancelled request can deliver, change nothing, and requestCode is not
     * checked. When any permission is still missing, the popup is shown again through
     * initPermission. When all are granted, PTTIntent is told, and the flow continues to the
     * battery check and then checkAndInitZzaltok.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        Log.d(TAG, "onRequestPermissionsResult()");
        if (permissions.length > 0 && grantResults.length > 0) {

            if (PermissionManager.getInstance(mContext).checkAllPermissionsGranted(permissions, "onRequestPermissionsResult") == false) {

                for (int resultIndex = 0; resultIndex < permissions.length; resultIndex++) {
                    // The first denied permission without a rationale sets AlreadyStarted, and
                    // only while it is still false. For example, permissions [A, B] with results
                    // [granted, denied], where B shows no rationale, set the flag and stop the
                    // loop, so the next initPermission can switch to the settings route.
                    if (grantResults[resultIndex] != PackageManager.PERMISSION_GRANTED &&
                            shouldShowRequestPermissionRationale(permissions[resultIndex]) == false &&
                            mSettings.getAlreadyStarted() == false) {
                        mSettings.setAlreadyStarted(true);
                        break;
                    }
                }

                initPermission();
            } else {

                PTTIntent.sendAllPermissionGranted(mContext, "onRequestPermissionsResult");

                if (PermissionManager.getInstance(mContext).isIgnoringBatteryOptimizations() == false) {
                    goToBatteryOptimizations();
                    return;
                }

                checkAndInitZzaltok();
            }
        }

    }

    /**
     * Re-enters the start chain after screens opened for a result. Request 1000 re-checks
     * permissions and, if they are all granted, the battery exemption, before checkAndInitZzaltok;
     * otherwise it shows the permission popup again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode + ", " + data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (PermissionManager.getInstance(mContext).checkAllPermissionsGranted("onActivityResult")) {
                if (PermissionManager.getInstance(mContext).isIgnoringBatteryOptimizations() == false) {
                    goToBatteryOptimizations();
                    return;
                }

                checkAndInitZzaltok();
            } else {
                initPermission();
            }
        } else if (requestCode == 1002) {
            // A cancelled result for 1002 closes the splash; any other result for that code does
            // nothing.
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == 10001) {
            // Settings.System.canWrite reports whether the app holds the system write-settings
            // permission. Without it, in LTE priority mode, the splash closes instead of
            // continuing; with the mode off, the check is skipped.
            if (PTTSettings.getInstance(mContext).getLtePriorityMode()) {
                if (Settings.System.canWrite(mContext)) {
                    checkAndInitZzaltok();
                } else {
                    finish();
                }
            } else {
                checkAndInitZzaltok();
            }
        } else if (requestCode == 1003) {
            // Request 1003 is the battery prompt from goToBatteryOptimizations. If the exemption
            // is now held, the intro starts; otherwise a popup explains the requirement.
            if (PermissionManager.getInstance(SplashActivity.this).isIgnoringBatteryOptimizations()) {
                checkAndInitZzaltok();
            } else {
                shopBatteryErrorPopup();
            }
        } else if (requestCode == 10002) {
            // Request 10002 continues only when PTTUtil finds a phone number; 11001 always closes
            // the splash, and 4101 closes it only on RESULT_OK.
            if (hasPhoneNo()) {
                checkAndInitZzaltok();
            } else {
                finish();
            }
        } else if (requestCode == 11001) {
            finish();
        } else if (requestCode == 4101) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * After the delay, shows the update dialog in forced mode. Declining closes the splash, and
     * both other handlers open the store page and close it.
     */
    private void showForceUpdatePopup(long delay) {
        Log.d(TAG, "showForceUpdatePopup");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(SplashActivity.this.mContext).showUpdateDialog(SplashActivity.this, true,
                        new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onNagativeClick() {
                                finish();
                            }

                            @Override
                            public void onPositiveClick() {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // The store address comes from Utils.getUrlInfo, keyed by the
                                    // market number in settings. If parsing or startActivity
                                    // throws, for example when no app handles the view intent, the
                                    // exception is logged and the splash is not finished.
                                    intent.setData(Uri.parse(Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber())));
                                    startActivity(intent);

                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber())));
                                    startActivity(intent);

                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }, delay);
    }

    /**
     * Optional update, shown after the delay. Declining continues the start flow as if no update
     * were due: phone authentication for a first-time user, otherwise goToMainActivity when
     * mainFlag is true or doAuthInfo when it is false. Accepting opens the store page and closes
     * the splash.
     */
    private void showUpdatePopup(boolean mainFlag, long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showUpdateDialog(SplashActivity.this, false,
                        new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onNagativeClick() {
                                Log.d(TAG, "showUpdatePopup/onNagativeClick");
                                if (mSettings.getFirstTime() == true) {
                                    goToPhoneNumAuthActivity();
                                } else {
                                    // goToMainActivity is also chosen when mViewModel is null, so
                                    // declining never depends on the view model.
                                    if (mainFlag || mViewModel == null) {
                                        goToMainActivity("showUpdatePopup - onNagativeClick");
                                    } else {
                                        mViewModel.doAuthInfo("showUpdatePopup/onNagativeClick");
                                    }
                                }
                            }

                            @Override
                            public void onPositiveClick() {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber())));
                                    startActivity(intent);

                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mSettings.getFirstTime() == true) {
                                    goToPhoneNumAuthActivity();
                                } else {
                                    if (mainFlag || mViewModel == null) {
                                        goToMainActivity("showUpdatePopup - onClick");
                                    } else {
                                        mViewModel.doAuthInfo("showUpdatePopup/onNagativeClick");
                                    }
                                }
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(Utils.getUrlInfo(mContext, PTTSettings.getInstance(mContext).getAppMarketNumber())));
                                    startActivity(intent);

                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }, delay);
    }

    /**
     * Server notice, shown after the delay, with the title and text from the response. Confirm
     * with force 1 closes the splash; any other force value continues the flow in the same way as
     * declining an optional update. The negative handler closes the splash.
     */
    private void shopEventPopup(boolean mainFlag, int force, String title, String text, long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showDialog(SplashActivity.this, title, text, getString(R.string.common_button_confirm),
                        new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onNagativeClick() {
                                finish();
                            }

                            @Override
                            public void onPositiveClick() {
                                // A force value of 1 overrides every other branch, including the
                                // first-time route.
                                if (force == 1) {
                                    finish();
                                } else if (mSettings.getFirstTime() == true) {
                                    goToPhoneNumAuthActivity();
                                } else {
                                    if (mainFlag || mViewModel == null) {
                                        goToMainActivity("shopEventPopup");
                                    } else {
                                        mViewModel.doAuthInfo("shopEventPopup");
                                    }
                                }
                            }
                        });
            }
        }, delay);
    }

    /**
     * Shown when the battery request returns without the exemption. Confirm ends the splash, and
     * the negative handler does nothing, so no further step of the start chain runs from here.
     */
    private void shopBatteryErrorPopup() {
        Log.d(TAG, "shopBatteryErrorPopup");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showDialog(SplashActivity.this, null, mContext.getResources().getString(R.string.battery_optimize_request),
                        getString(R.string.common_button_confirm),
                        new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onNagativeClick() {
                            }

                            @Override
                            public void onPositiveClick() {
                                finish();
                            }
                        }
                );
            }
        });
    }

    private void showResetAndStopPopup(boolean resetFlag, String contents, long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance(mContext).showDialog(SplashActivity.this, null, contents, getString(R.string.common_button_confirm),
                        null, new CommonPopup.IPopupMsgListener() {
                            @Override
                            public void onNagativeClick() {
                                finish();
                            }

                            @Override
                            public void onPositiveClick() {
                                if (resetFlag) PTTUtil.resetApp(SplashActivity.this, false);

                                PTTUtil.stopApp(SplashActivity.this, false);

                                finish();
                            }
                        });
            }
        }, delay);
    }

    /**
     * Opens the common error screen with contents after the delay; every caller in this class
     * passes 1000 ms, and a pending post is dropped if the activity is destroyed or back is
     * pressed first.
     */
    private void showCommonErrorPopup(String contents, long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupManager.startCommonErrorPopupActivity(SplashActivity.this, contents, true);
            }
        }, delay);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next_step) {
            // Taps within 1500 ms of the last accepted tap are ignored. For example, after a tap
            // accepted at 10,000 ms, a tap at 11,000 is dropped and one at 11,600 is accepted and
            // restarts startZzaltok. Rejected taps do not move the stamp.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1500L) {
                Log.e(TAG, "tv_next_step/too fast!!");
                return;
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
            }
            startZzaltok();
        }
    }

    /**
     * Cancels every queued navigation and popup before closing, so pressing back during the 300 ms
     * start delay or a 1000 ms popup delay leaves nothing to fire later. super is not called;
     * finish does the closing.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }
}
