package com.ti2.zzaltok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ti2.zzaltok.ui.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import stubserver.StubServer;

/**
 * The start: Robolectric stands in for the phone. Starts the stand-in servers on free local ports, points the
 * app at them through its engineer server setting, grants the runtime permissions as the user would, starts
 * SplashActivity through its launcher intent and follows the screens the app itself starts, printing each one's
 * class and texts (and a PNG under target/screenshots where native graphics run). Exit 0 when the app shows its
 * screens, 1 on a crash. Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        if (System.getProperty("robolectric.graphicsMode") == null) {
            System.setProperty("robolectric.graphicsMode", Screenshots.nativeGraphicsAvailable() ? "NATIVE" : "LEGACY");
        }
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.out.println(result.wasSuccessful() ? "LaunchApp: OK" : "LaunchApp: FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        StubServer server = AppHost.start();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, SplashActivity.class.getName());
            Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            List<String> seen = new ArrayList<>();
            for (int step = 0; step < 8 && activity != null; step++) {
                settle();
                show(activity, seen.size());
                seen.add(activity.getClass().getSimpleName());
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    // the first screen waits for the user's "next" tap
                    View tap = activity.findViewById(R.id.tv_next_step);
                    if (tap != null && tap.getVisibility() == View.VISIBLE && tap.performClick()) {
                        settle();
                        next = shadowOf(app).getNextStartedActivity();
                    }
                }
                activity = next == null ? null : start(next);
            }
            System.out.println("screens: " + seen);
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Lets the main looper and the app's own worker threads (server answers) run for a while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        texts(root);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            File png = Screenshots.save(root, new File("target/screenshots/" + n + "-" + activity.getClass().getSimpleName() + ".png"));
            System.out.println("   screenshot: " + png.getPath());
        }
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i));
        }
    }
}
