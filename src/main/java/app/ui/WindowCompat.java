/*
 * Static helpers that pass calls through to platform APIs for windows, accessibility, attribution
 * contexts, the photo picker, surfaces, displays and camera zoom metadata. The status bar coloring
 * path starts at applyWindowColor. On API 30 and above it installs a WindowInsetsListener whose
 * callback calls applyInsetsPadding, which posts a DispatchRunnable that reaches
 * setLightStatusBars. Below API 30 it registers a WindowInsetsHandler through ViewInsetsSupport.
 * getZoomRatioRange sanitizes camera zoom metadata, replacing missing or non-positive bounds with
 * 1.0.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.util.Log;
import android.util.Range;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.camera.camera2.compat.quirk.ControlZoomRatioRangeAssertionErrorQuirk;

import app.camera.CameraIds;
import app.camera.CameraMetadataSource;
import app.camera2.CameraMetadataImpl;
import app.common.Logger;
import app.errors.Unreachable;
import app.picker.ImageAndVideo;
import app.picker.ImageOnly;
import app.picker.VideoOnly;
import app.picker.VisualMediaType;
import app.quirks.QuirkRegistry;
import app.support.Guard;
import app.view.ViewInsetsSupport;
import app.window.WindowSupport;

import java.util.Objects;

public abstract class WindowCompat {
    public static Icon createAdaptiveIconFromUri(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    /**
     * Looks up the activity handling the photo picker action, limited to system activities that
     * match the default category. resolveActivity returns null when none matches.
     */
    public static ResolveInfo resolvePickImagesActivity(Context context) {
        Objects.requireNonNull(context);
        return context.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), PackageManager.MATCH_DEFAULT_ONLY | PackageManager.MATCH_SYSTEM_ONLY);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getStateDescription();
    }

    public static Context createAttributionContext(Context context, String str) {
        return context.createAttributionContext(str);
    }

    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    public static String getAttributionTagCompat(Context context) {
        return context.getAttributionTag();
    }

    /**
     * Returns the camera's zoom ratio range with each bound checked on its own. A missing key
     * gives [1.0, 1.0]. A reported [0.0, 8.0] becomes [1.0, 8.0]. An AssertionError from the
     * metadata read gives null, so callers must handle null as well as a range.
     */
    public static final Range getZoomRatioRange(CameraMetadataSource metadata) {
        Float valueOf = Float.valueOf(1.0f);
        Objects.requireNonNull(metadata);
        try {
            CameraCharacteristics.Key<Range<Float>> key = CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE;
            Object value = ((CameraMetadataImpl) metadata).get(key);
            Range range = (Range) value;
            if (range == null) {
                if (Guard.isLoggable(Log.WARN, "CXCP")) {
                    Log.w("CXCP", "Failed to read CONTROL_ZOOM_RATIO_RANGE for " + CameraIds.describe(((CameraMetadataImpl) metadata).cameraId) + "!");
                }
                return new Range(valueOf, valueOf);
            }
            Number number = (Number) range.getLower();
            Objects.requireNonNull(number);
            float floatValue = number.floatValue();
            Float lowerValue;
            // a bound that is effectively zero or negative falls back to 1.0
            if (Math.abs(floatValue) < Math.ulp(Math.abs(floatValue)) * 2.0d || ((Number) range.getLower()).floatValue() < 0.0f) {
                if (Guard.isLoggable(Log.WARN, "CXCP")) {
                    Log.w("CXCP", "Invalid lower zoom range detected: " + range.getLower());
                }
                lowerValue = valueOf;
            } else {
                lowerValue = (Float) range.getLower();
            }
            Number number2 = (Number) range.getUpper();
            Objects.requireNonNull(number2);
            float floatValue2 = number2.floatValue();
            // upperValue starts at the fallback, so the invalid branch needs no assignment; for
            // example [0.5, -2.0] yields [0.5, 1.0].
            Float upperValue = valueOf;
            if (Math.abs(floatValue2) < Math.ulp(Math.abs(floatValue2)) * 2.0d || ((Number) range.getUpper()).floatValue() < 0.0f) {
                if (Guard.isLoggable(Log.WARN, "CXCP")) {
                    Log.w("CXCP", "Invalid upper zoom range detected: " + range.getUpper());
                }
            } else {
                upperValue = (Float) range.getUpper();
            }
            return new Range(lowerValue, upperValue);
        } catch (AssertionError e) {
            // A registered ControlZoomRatioRangeAssertionErrorQuirk lowers the log to debug.
            // Otherwise the error is logged, and in both cases it is also logged at warn before
            // null is returned.
            if (QuirkRegistry.instance().get(ControlZoomRatioRangeAssertionErrorQuirk.class) != null) {
                if (Guard.isLoggable(Log.DEBUG, "CXCP")) {
                    Log.d("CXCP", "Device is known to throw an exception while retrieving the value for CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE. CONTROL_ZOOM_RATIO_RANGE is not supported. [Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", API Level: " + Build.VERSION.SDK_INT + "].");
                }
            } else if (Guard.isLoggable(Log.ERROR, "CXCP")) {
                Log.e("CXCP", "Exception thrown while retrieving the value for CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE on devices not known to throw exceptions during this operation. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", API Level: " + Build.VERSION.SDK_INT + "]. CONTROL_ZOOM_RATIO_RANGE is not available.", e);
            }
            if (Guard.isLoggable(Log.WARN, "CXCP")) {
                Log.w("CXCP", "AssertionError: failed to get CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE", e);
            }
            return null;
        }
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFits) {
        window.setDecorFitsSystemWindows(decorFits);
    }

    public static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence) {
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }

    public static void setStateDescription(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence charSequence) {
        accessibilityNodeInfo.setStateDescription(charSequence);
    }

    /**
     * Maps a picker media type to a MIME filter. ImageAndVideo yields null because no single
     * wildcard covers both. Any other subtype goes to Unreachable.fail, and null is returned if
     * that call returns.
     */
    public static String getPickVisualMediaType(VisualMediaType mediaType) {
        Objects.requireNonNull(mediaType);
        if (mediaType instanceof ImageOnly) {
            return "image/*";
        }
        if (mediaType instanceof VideoOnly) {
            return "video/*";
        }
        if (mediaType instanceof ImageAndVideo) {
            return null;
        }
        Unreachable.fail();
        return null;
    }

    public static void setFrameRateCompat(Surface surface, float frameRate) {
        // A rate of 0 uses the default compatibility, any other rate a fixed source.
        int compatibility = frameRate == 0.0f ? Surface.FRAME_RATE_COMPATIBILITY_DEFAULT : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE;
        try {
            // setFrameRate can throw IllegalStateException; it is logged and not rethrown, so a
            // failed call leaves the surface's rate unchanged and the caller continues.
            surface.setFrameRate(frameRate, compatibility);
        } catch (IllegalStateException e) {
            Logger.warn("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }

    /**
     * Clears the view's padding, so no status bar offset is applied on this path, and paints the
     * view with the color. The icon update is posted as a kind 0 DispatchRunnable, so it runs on a
     * later turn of the view's message queue and not inside the insets dispatch.
     */
    public static final void applyInsetsPadding(int color, Window window, View view, WindowInsets windowInsets) {
        Objects.requireNonNull(view);
        Objects.requireNonNull(windowInsets);
        windowInsets.getInsets(WindowInsets.Type.statusBars());
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundColor(color);
        view.post(new DispatchRunnable(color, window, 0));
    }

    /**
     * The decor view is painted with the color on both paths. On API 30 and above, each insets
     * dispatch reapplies the color and icon appearance. Older releases stop fitting system windows
     * and register WindowInsetsHandler, which pads the view by the status bar height.
     */
    public static void applyWindowColor(int color, Window window) {
        View decorView = window.getDecorView();
        Objects.requireNonNull(decorView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decorView.setOnApplyWindowInsetsListener(new WindowInsetsListener(color, window));
        } else {
            WindowSupport.setFitsSystemWindows(window, false);
            View decorView2 = window.getDecorView();
            Objects.requireNonNull(decorView2);
            WindowInsetsHandler handler = new WindowInsetsHandler(color, window);
            ViewInsetsSupport.setInsetsListener(decorView2, handler);
            decorView2.setBackgroundColor(color);
        }
        decorView.setBackgroundColor(color);
    }

    public static boolean isPhotoPickerAvailable() {
        int sdk = Build.VERSION.SDK_INT;
        // Available on API 33 and above, or on API 30 to 32 when the R extension version is at
        // least 2; for example API 31 with extension 1 returns false.
        if (sdk >= Build.VERSION_CODES.TIRAMISU || (sdk >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2)) {
            return true;
        }
        return false;
    }

    public static Context createAttributionContextFor(Context context, String str) {
        return context.createAttributionContext(str);
    }

    public static Display getDisplayCompat(Context context) {
        try {
            return context.getDisplay();
        } catch (UnsupportedOperationException e) {
            // Contexts without a display, such as the application context, throw here; the code
            // logs a warning and then falls through to the fallback.
            Log.w("ContextCompat", "The context:" + context + " is not associated with any display. Return a fallback display instead.");
        }
        // Falls back to the default display when the context has no display.
        return context.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);
    }

    public static void getExtensionVersion(int extension) {
        SdkExtensions.getExtensionVersion(extension);
    }

    /**
     * Computes luma as 0.299R + 0.587G + 0.114B, scaled to 0..1. White gives 1.0, which sets
     * APPEARANCE_LIGHT_STATUS_BARS. Pure blue gives about 0.114, which clears it.
     */
    public static final void setLightStatusBars(int color, Window window) {
        WindowInsetsController insetsController;
        boolean darkColor = true;
        if ((Color.blue(color) * 0.114d + (Color.green(color) * 0.587d + Color.red(color) * 0.299d)) / 255 > 0.5d) {
            darkColor = false;
        }
        insetsController = window.getInsetsController();
        // A window with no insets controller is left unchanged.
        if (insetsController == null) {
            return;
        }
        // The light status bar appearance: dark icons on a bright bar
        insetsController.setSystemBarsAppearance(darkColor ? 0 : WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLayoutStable(Window window, boolean decorFits) {
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        if (decorFits) {
            // Only the layout-stable flag is cleared when the decor fits; otherwise it is set.
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
        // The visibility flags are written first and then the decor-fits setting is passed to the
        // window.
        setDecorFitsSystemWindows(window, decorFits);
    }
}
