/*
 * Holds integer codes for keyboard kinds, return-key kinds and input sources, plus helpers that
 * measure the display and estimate the soft keyboard's height. getKeyBoardSize builds on the
 * others: it takes the display height from getScreenSize, which reads getDisplayMetrics, and
 * subtracts the bottom edge of the window's visible frame from getWindowVisibleDisplayFrame. Every
 * helper returns null, or 0 for the size, when the context is null.
 */
package oz.viewer.ui.df.mvvm.views.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DFTextConstants {
    /**
     * The keyboard codes are not consecutive, so they cannot be used as array indexes.
     */
    public static final int KEYBOARD_DEFAULT = 0;
    public static final int KEYBOARD_ENGLISH = 1;
    public static final int KEYBOARD_NUMERIC = 2;
    public static final int KEYBOARD_URL = 6;
    public static final int KEYBOARD_EMAIL = 4;
    public static final int KEYBOARD_PHONE = 5;
    public static final int KEYBOARD_NATIVE = 10;
    public static final int KEYBOARD_ENGLISH_FULL = 11;
    public static final int KEYBOARD_KATAKANA = 12;
    public static final int KEYBOARD_KATAKANA_HALF = 13;

    public static final int KEYBOARD_RETURNKEY_DEFAULT = 0;
    public static final int KEYBOARD_RETURNKEY_DONE = 1;
    public static final int KEYBOARD_RETURNKEY_GO = 2;
    public static final int KEYBOARD_RETURNKEY_JOIN = 3;
    public static final int KEYBOARD_RETURNKEY_NEXT = 4;
    public static final int KEYBOARD_RETURNKEY_SEARCH = 5;
    public static final int KEYBOARD_RETURNKEY_SEND = 6;

    public static final int INPUT_TYPE_KEYBOARD = 1;
    public static final int INPUT_TYPE_BARCODE = 2;
    public static final int INPUT_TYPE_NFC = 3;

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the metrics of the default display through the window service.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static Point getScreenSize(Context context) {
        if (context == null) {
            return null;
        }

        DisplayMetrics metrics = getDisplayMetrics(context);
        if (metrics != null) {
            return new Point(metrics.widthPixels, metrics.heightPixels);
        }
        return null;
    }

    public static Rect getWindowVisibleDisplayFrame(Context context) {
        if (context == null) {
            return null;
        }

        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Rect frameRect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frameRect);
        return frameRect;
    }

    public static int getKeyBoardSize(Context context) {
        if (context == null) {
            return 0;
        }

        Rect rect = getWindowVisibleDisplayFrame(context);
        // Once the context is known to be non-null, getScreenSize does not return null here. For
        // example, a screen height of 1920 with a visible bottom of 1200 gives 720. A negative
        // result is clamped to 0.
        int keyboardSize = getScreenSize(context).y - rect.bottom;

        return keyboardSize >= 0 ? keyboardSize : 0;
    }

}
