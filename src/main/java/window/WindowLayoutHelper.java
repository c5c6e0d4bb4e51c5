/*
 * Sets how a window lays out around a display cutout, writing the given mode straight into the
 * layout params.
 */
package window;

import android.view.WindowManager;

public final class WindowLayoutHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
