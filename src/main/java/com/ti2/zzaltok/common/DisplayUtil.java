/*
 * Static Android display helpers: dp/pixel conversions, screen and system-bar measurements,
 * window-flag toggles, and builders that size video views to a camera resolution's shape. Video
 * sizing goes through the private size method, which grows the given bounds (or the screen, when
 * -1 is passed) to a 9:16 portrait shape, or 3:4 for "VGA". The Tel and PTT builders then centre
 * that size or shrink it into a top-left inset. The class keeps no state; each
 * setSystemUiVisibility call here replaces the whole flag set, so whichever show, hide or
 * status-bar method runs last decides the visible bars.
 */
package com.ti2.zzaltok.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;

public class DisplayUtil {
    public static final String TAG = "DisplayUtil";

    /**
     * Truncates rather than rounds. For example, 3dp at density 2.625 gives 7.875, which becomes
     * 7.
     */
    public static int DpToPixel(Context context, float dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Only logs the metrics and returns nothing. The width and height come from resource metrics,
     * while realHeight also counts system decorations, so comparing them in the log shows how much
     * the bars take.
     */
    public static void checkDisplay(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        int realHeight = getScreenRealHeight(context);
        int dpi = getDensityDpi(context);
        Log.d(TAG, "density: " + density + ", width: " + width + ", height: " + height + ", realHeight: " + realHeight + ", dpi: " + dpi);
    }

    public static int convertDimensToPixel(Context context, int dimRes) {
        return context.getResources().getDimensionPixelSize(dimRes);
    }

    /**
     * The int overload truncates, but the float overload below rounds. At density 2.625, 3dp gives
     * 7 here and 8 there, so the overload picked by the argument type changes the result.
     */
    public static int convertDipToPixel(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public static int convertDipToPixel(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Truncates toward zero. For example, 100px at density 2.625 is 38.09, which returns 38.
     */
    public static int convertPixelToDip(Context context, float pixel) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pixel / density);
    }

    public static float dipToPixels(Context context, Float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Unlike the other converters this uses scaledDensity, so the result also follows the user's
     * font-size setting. setMargins relies on this method.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return Math.round((float) dp * density);
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Looks up the framework's own dimension by name. getIdentifier returns 0 when the device has
     * no such resource, so the method then reports a height of 0.
     */
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * The bounds are grown to the camera resolution's shape and centred, so the view can overflow
     * its parent on one axis and is cropped rather than letterboxed.
     */
    public static FrameLayout.LayoutParams getPTTLayoutParam(Context context, int maxWidth, int maxHeight) {
        Size size = size(context, PTTSettings.getInstance(context).getCameraResolution(true, true), maxWidth, maxHeight, "getPTTLayoutParam");
        int width = size.getWidth();
        int height = size.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return params;
    }

    /**
     * Returns a width/height ratio for the resolution name. Local and portrait remote views get
     * the tall ratios (0.8, 9/16, 0.75), and landscape remote views get their inverses (1.25,
     * 16/9, 4/3). A null resolution falls back to the camera resolution stored in settings.
     */
    public static float getRatio(Context context, String resolution, Boolean isLocal) {
        ALog.debug(TAG, "getRatio: resolution=[%s], isLocal=[%b]", new Object[]{resolution, isLocal});
        float resultRatio = (float) 16/9;
        if (resolution == null) {
            if (PTTSettings.getInstance(context).getCameraResolution(false, false) == "SXGA") {
                resultRatio = (float) 0.8;
            } else if (PTTSettings.getInstance(context).getCameraResolution(false, false) == "HD720" || PTTSettings.getInstance(context).getCameraResolution(false, false) == "HD1080") {
                resultRatio = (float) 9/16;
            } else {
                resultRatio = (float) 0.75;
            }
        } else {
            // isLocal is unboxed here, so a null Boolean with a non-null resolution throws
            // NullPointerException.
            if (isLocal) {
                if (resolution.equals("SXGA")) {
                    resultRatio = (float) 0.8;
                } else if (resolution.equals("VHD720") || resolution.equals("VHD1080")) {
                    resultRatio = (float) 9/16;
                } else {
                    resultRatio = (float) 0.75;
                }
            } else {
                Configuration config = context.getResources().getConfiguration();
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (resolution.equals("SXGA")) {
                        resultRatio = (float) 1.25;
                    } else if (resolution.equals("VHD720") || resolution.equals("VHD1080")) {
                        resultRatio = (float) 16/9;
                    } else {
                        resultRatio = (float) 4/3;
                    }
                } else {
                    if (resolution.equals("SXGA")) {
                        resultRatio = (float) 0.8;
                    } else if (resolution.equals("VHD720") || resolution.equals("VHD1080")) {
                        resultRatio = (float) 9/16;
                    } else {
                        resultRatio = (float) 0.75;
                    }
                }
            }
        }
        return resultRatio;
    }

    /**
     * Picks the "_1024" variant of a layout name when the screen is 1024px tall or exactly 3:4.
     * For example, 768x1024 gives ratio 0.75 and "main" becomes "main_1024". Returns 0 if no
     * layout with the resulting name exists.
     */
    public static int getResourceByRatio(Context context, String resourceName) {
        String packageName = context.getPackageName();
        int width = DisplayUtil.getScreenWidth(context);
        int height = DisplayUtil.getScreenHeight(context);
        float ratio = (float)width / (float)height;

        // The ratio test uses exact float equality, so only widths and heights that divide to
        // exactly 0.75 match.
        if (height == 1024 || ratio == (float) 0.75) {
            resourceName = resourceName + "_1024";
        }

        return context.getResources().getIdentifier(resourceName, "layout", packageName);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * getRealMetrics includes system decorations such as the navigation bar. Before API 17 the
     * plain metrics are used, so the result can equal getScreenHeight there.
     */
    @SuppressLint("NewApi")
    public static int getScreenRealHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(dm);
        } else {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }

        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Uses the camera resolution from settings, chosen by preview, and shrinks the covering size
     * by 3.5. For example, 1080x1920 becomes (int)308.57 x (int)548.57 = 308x548, placed with
     * equal top and left margins from R.dimen.dp_11.
     */
    public static RelativeLayout.LayoutParams getTelAlterLayoutParam(Context context, boolean preview, int maxWidth, int maxHeight) {
        Size size = size(context, PTTSettings.getInstance(context).getCameraResolution(false, preview), maxWidth, maxHeight, "getTelAlterLayoutParam");
        int width = size.getWidth();
        double denominator = 3.5;
        int height = size.getHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width / denominator), (int) (height / denominator));
        params.setMargins(convertDimensToPixel(context, R.dimen.dp_11), convertDimensToPixel(context, R.dimen.dp_11), 0, 0);
        return params;
    }

    /**
     * Same 1/3.5 inset as getTelAlterLayoutParam, but for a FrameLayout parent with top-left
     * gravity and a caller-supplied resolution.
     */
    public static FrameLayout.LayoutParams getTelLocalLayoutParam(Context context, String resolution, int maxWidth, int maxHeight) {
        Size size = size(context, resolution, maxWidth, maxHeight, "getTelLocalLayoutParam");
        int width = size.getWidth();
        double denominator = 3.5;
        int height = size.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width / denominator), (int) (height / denominator), Gravity.TOP | Gravity.LEFT);
        params.setMargins(convertDimensToPixel(context, R.dimen.dp_11), convertDimensToPixel(context, R.dimen.dp_11), 0, 0);
        return params;
    }

    /**
     * Full covering size, centred on both axes, so the remote video fills the bounds and any
     * excess on one axis is cropped equally on both sides.
     */
    public static FrameLayout.LayoutParams getTelRemoteLayoutParam(Context context, String resolution, int maxWidth, int maxHeight) {
        Size size = size(context, resolution, maxWidth, maxHeight, "getTelRemoteLayoutParam");
        int width = size.getWidth();
        int height = size.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return params;
    }

    /**
     * Returns the flags read back from the decor view, so callers can see what the system actually
     * applied.
     */
    public static int hideNavigation(Activity activity) {
        Log.d(TAG, "hideNavigation()");
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // With immersive-sticky the bars come back only temporarily after a swipe, instead
                // of the hide flag being cleared by the first touch.
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            decorView.setSystemUiVisibility(8);
        }
        return decorView.getSystemUiVisibility();
    }

    public static void hideStatusBar(Activity activity) {
        Log.d(TAG, "hideStatusBar()");
        final Window win = activity.getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Densities that are not listed fall into the default branch and count as high. A value of 150
     * is grouped with medium.
     */
    public static boolean isHighDpi(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        String dpiStr = "?";
        boolean isHigh = false;
        switch (dpi) {
            case DisplayMetrics.DENSITY_LOW:
                dpiStr = "_LOW";
                isHigh = false;
                break;
            case 150:
            case DisplayMetrics.DENSITY_MEDIUM:
                dpiStr = "_MEDIUM";
                isHigh = false;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                dpiStr = "_HIGH";
                isHigh = true;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                dpiStr = "_XHIGH";
                isHigh = true;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                dpiStr = "_XXHIGH";
                isHigh = true;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                dpiStr = "_XXXHIGH";
                isHigh = true;
                break;
            default:
                dpiStr = "_????";
                isHigh = true;
                break;
        }
        Log.d(TAG, "isHighDpi() - DENSITY" + dpiStr + "(" + dpi + ") : " + isHigh);
        return isHigh;
    }

    public static boolean isOptimusVu(Context context) {
        int width = DisplayUtil.getScreenWidth(context);
        int height = DisplayUtil.getScreenHeight(context);
        float ratio = (float)width / (float)height;

        // Same screen test as getResourceByRatio: exactly 1024px tall, or exactly 3:4 by float
        // equality.
        return height == 1024 || ratio == (float) 0.75;
    }

    /**
     * isAcceptingText reports whether a view holds an active text-input connection, which is not
     * the same as measuring whether the keyboard is drawn on screen.
     */
    public static boolean isShowKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isAcceptingText();
    }

    /**
     * True when the real display height differs from the height available to the app, meaning
     * system decorations take part of the display.
     */
    public static boolean isSoftMenuEnabled(Context context) {
        return getScreenRealHeight(context) != getScreenHeight(context);
    }

    public static boolean isSupportAlpha() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Passing 0 as forceOrientation means the portrait ratios are always used.
     */
    public static View resizeSurface(Context context, String resolution, View parentView, View surface, String f) {
        return resizeSurface(context, resolution, parentView, surface, 0, f);
    }

    /**
     * Resizes surface so that it covers the parent at the resolution's ratio and is centred. It
     * does nothing when the parent has not been laid out yet (width or height 1 or less), so
     * calling it before layout leaves the surface unchanged.
     */
    public static View resizeSurface(Context context, String resolution, View parentView, View surface, int forceOrientation, String f) {
        float viewW = parentView.getWidth();
        float viewH = parentView.getHeight();
        if (viewW > 1 && viewH > 1) {
            float viewRatio = 16.0f / 9;
            // Only an explicit landscape orientation uses the landscape ratios
            boolean isLandscape = (forceOrientation == Configuration.ORIENTATION_LANDSCAPE);
            if (isLandscape) {
                if (resolution.equals("SXGA")) {
                    viewRatio = 5.0f / 4;
                } else if (resolution.equals("VHD720") || resolution.equals("VHD1080")) {
                    viewRatio = 16.0f / 9;
                } else {
                    viewRatio = 4.0f / 3;
                }
            } else {
                if (resolution.equals("SXGA")) {
                    viewRatio = 4.0f / 5;
                } else if (resolution.equals("VHD720") || resolution.equals("VHD1080")) {
                    viewRatio = 9.0f / 16;
                } else {
                    viewRatio = 3.0f / 4;
                }
            }
            // The axis that is too short is grown. For example, a 1080x2000 parent with VHD720 in
            // portrait has 0.54 < 0.5625, so the width becomes round(2000*0.5625) = 1125. A
            // 1080x1920 parent keeps its width and gets a height of round(1080/0.5625) = 1920.
            if ((viewW / viewH) < viewRatio) {
                viewW = Math.round(viewH * viewRatio);
            } else {
                viewH = Math.round(viewW / viewRatio);
            }
            surface.setLayoutParams(new FrameLayout.LayoutParams((int) viewW, (int) viewH, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
        }
        return surface;
    }

    /**
     * left, top, right and bottom are in dp and go through dpToPx, so they scale with the font
     * setting too. Nothing happens if the view's params do not support margins.
     */
    public static void setMargins(Context context, View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(dpToPx(context, left), dpToPx(context, top), dpToPx(context, right), dpToPx(context, bottom));
            // Needed because changing the params object in place does not trigger a new layout
            // pass by itself.
            view.requestLayout();
        }
    }

    /**
     * Replaces all system UI visibility flags with the light-status-bar flag, which clears any
     * navigation-hiding or layout flags set earlier.
     */
    public static void setStatusBarWithColor(Activity activity, int colorWithRGB) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorWithRGB);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * On KitKat only the translucent flag can tint the bar, so the colour argument is not applied
     * there. From Lollipop on, the translucent flag is cleared first because setStatusBarColor has
     * no effect while it is set.
     */
    public static void setStatusBarWithTransparent(Activity activity, int colorWithARGB) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These layout flags let the content draw behind the status bar. Like the other
            // methods, they replace the existing visibility flags.
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            activity.getWindow().setStatusBarColor(colorWithARGB);
        }
    }

    /**
     * Does a read-modify-write on the window attributes. The edited copy only takes effect once it
     * is passed back through setAttributes.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Resets visibility to 0, which also drops the layout flags set by
     * setStatusBarWithTransparent, not just the navigation-hiding ones.
     */
    public static int showNavigation(Activity activity) {
        Log.d(TAG, "showNavigation()");
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        return decorView.getSystemUiVisibility();
    }

    /**
     * Undoes hideStatusBar by clearing the same fullscreen window flag. Neither method touches
     * system UI visibility.
     */
    public static void showStatusBar(Activity activity) {
        Log.d(TAG, "showStatusBar()");
        final Window win = activity.getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // Grows the bounds to the aspect ratio of the resolution so that they are fully covered
    private static Size size(Context context, String resolution, int maxWidth, int maxHeight, String f) {
        Log.d(TAG, "getPTTLayoutParam() - f: " + f + ", resolution: " + resolution + ", maxWidth: " + maxWidth + ", maxHeight: " + maxHeight);
        // -1 means "use the screen size" for that axis, so callers can bound only one dimension.
        if (maxWidth == -1) {
            maxWidth = getScreenWidth(context);
        }
        if (maxHeight == -1) {
            maxHeight = getScreenHeight(context);
        }
        int width = maxWidth;
        int height = maxHeight;
        Log.d(TAG, "size start w - " + width + ", h - " + height);
        if ("VGA".equals(resolution)) {
            // Makes the height 4/3 of the width, then keeps whichever axis already covers the
            // bounds. For example, 720x1280 gives 960, which is less than 1280, so the width
            // becomes 1280*0.75 = 960.
            int scaledHeight = (int) (width * 4.0f / 3.0f);
            if (scaledHeight >= height) {
                height = scaledHeight;
            } else {
                width = (int) (height * 3.0f / 4.0f);
            }
        } else {
            // For example, 1080x1920 gives 1080*16/9 = 1920, which is at least 1920, so the height
            // stays 1920. With 1080x2400 it gives 1920 < 2400, so the width grows to 2400*9/16 =
            // 1350. Every resolution other than "VGA", including null, takes this branch.
            int scaledHeight = (int) (width * 16.0f / 9.0f);
            if (scaledHeight >= height) {
                height = scaledHeight;
            } else {
                width = (int) (height * 9.0f / 16.0f);
            }
        }
        Log.d(TAG, "size end w - " + width + ", h - " + height);
        return new Size(width, height);
    }
}
