package com.ti2.zzaltok;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.common.HookManager;
import com.ti2.zzaltok.common.PeripheralManager;
import com.ti2.zzaltok.device.JSPeripheralDevice;
import com.ti2.zzaltok.device.PTTPeripheral;
import com.ti2.zzaltok.ui.popup.CrashReportDialogActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The application. Keeps the application context for the managers that have no context of their
 * own, hands the settings to the protocol library, routes Bluetooth PTT button presses to the hook,
 * and turns an uncaught exception into the crash report popup.
 */
public class PTTApp extends Application {
	private static final String TAG = "PTTApp";

	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();

		PTTSettings settings = PTTSettings.getInstance(sContext);
		ApiGlobals.initialize(sContext, settings, settings.getAppMarketNumber());

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				Log.e(TAG, "uncaughtException() - thread: " + thread.getName(), e);
				StringWriter trace = new StringWriter();
				e.printStackTrace(new PrintWriter(trace));

				Intent intent = new Intent(sContext, CrashReportDialogActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("crash.class", e.getClass().getName());
				intent.putExtra("crash.trace", trace.toString());
				sContext.startActivity(intent);

				// The crashed process ends here; the popup runs in a new one.
				Process.killProcess(Process.myPid());
			}
		});

		startPeripheral();
	}

	/**
	 * A press of a connected Bluetooth PTT button talks like the hook button, a release stops.
	 * The saved button is connected again at start.
	 */
	private void startPeripheral() {
		PeripheralManager manager = PeripheralManager.getInstance(sContext);
		manager.addListener(new PTTPeripheral.Listener() {
			@Override
			public void onPress(JSPeripheralDevice device) {
				HookManager.getInstance(sContext).onHookAndTalk(true, -1, CallDefine.TALK_FROM.I_PERIPHERAL, "onPress");
			}

			@Override
			public void onRelease(JSPeripheralDevice device) {
				HookManager.getInstance(sContext).onHookAndTalk(false, -1, CallDefine.TALK_FROM.I_PERIPHERAL, "onRelease");
			}

			@Override
			public void onStateChanged(JSPeripheralDevice device, int state) {
			}
		}, TAG);
		manager.start(TAG);
		manager.connect(0, TAG);
	}

	public static void displayConfig(Configuration config, String tag) {
		Log.d(tag, "displayConfig() - orientation: " + config.orientation
				+ ", screen(dp): " + config.screenWidthDp + "x" + config.screenHeightDp
				+ ", densityDpi: " + config.densityDpi
				+ ", fontScale: " + config.fontScale
				+ ", locale: " + config.getLocales());
	}
}
