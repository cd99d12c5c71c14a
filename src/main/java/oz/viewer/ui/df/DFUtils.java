package oz.viewer.ui.df;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import oz.main.OZStorage;
import oz.viewer.android.app.R;

/**
 * Helpers shared by the guided-form (DF) views and the input components: dp/sp conversion, the
 * engine's style colours (stored as BGR ints, see OZStorage.bgr2rgb), the built-in images by
 * number, and a few dialog and file helpers.
 */
public class DFUtils {

    private static final String TAG = "OZViewer";

    /** Built-in DF images by number: {number, drawable}. */
    private static final int[][] IMAGES = {
            {9, R.drawable.df_image_close}, {12, R.drawable.df_image_record}, {13, R.drawable.df_image_stop},
            {14, R.drawable.df_image_play}, {15, R.drawable.df_image_pause}, {17, R.drawable.df_image_voice_clear},
            {18, R.drawable.df_image_document}, {19, R.drawable.df_image_attach_camera}, {20, R.drawable.df_image_gallery},
            {21, R.drawable.df_image_minus}, {22, R.drawable.df_image_plus}, {23, R.drawable.df_image_clear},
            {24, R.drawable.df_image_arrow_left}, {25, R.drawable.df_image_arrow_right}, {26, R.drawable.df_image_signpad},
            {27, R.drawable.df_image_camera}, {28, R.drawable.df_image_shutter}, {29, R.drawable.df_image_shutter_pressed},
            {30, R.drawable.df_image_flash_auto}, {31, R.drawable.df_image_flash_auto_disabled},
            {32, R.drawable.df_image_flash_off}, {33, R.drawable.df_image_flash_off_disabled},
            {34, R.drawable.df_image_flash_on}, {35, R.drawable.df_image_flash_on_disabled},
            {36, R.drawable.df_image_facing}, {38, R.drawable.df_image_seal}, {39, R.drawable.df_image_id},
            {40, R.drawable.df_image_popup}, {42, R.drawable.df_image_merge}, {43, R.drawable.df_image_grabber}};

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    //region size
    public static int toDP(Context context, float dp) {
        return (int) toDP_F(context, dp);
    }

    public static float toDP_F(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int toPx(Context context, int dp) {
        return toDP(context, dp);
    }

    public static int toSP(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    /** A phone: the smallest screen side is under 600dp. */
    public static boolean isMobile(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static Point getScreenSize(Activity act) {
        Point size = new Point();
        act.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /** The small font-size style key on a phone, the normal one otherwise. */
    public static int getFontSizeKey(Context context, int normalKey, int smallKey) {
        return isMobile(context) ? smallKey : normalKey;
    }

    /**
     * Width in pixels of the guided form's content: the screen width, or contentSize dp (at most
     * the screen width) when the display area is a fixed one (displayArea != 0) and a size is
     * given (displayAreaType >= 0).
     */
    public static int calcContentSize(Context context, int displayArea, int displayAreaType, int contentSize) {
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        if (displayArea == 0 || displayAreaType < 0 || contentSize <= 0)
            return screen;
        return Math.min(screen, toDP(context, contentSize));
    }
    //endregion

    //region colour and text
    /** An engine colour (BGR) as an opaque Android colour. */
    public static int getRGB(int bgr) {
        return OZStorage.bgr2rgb(bgr);
    }

    /** An engine colour with alpha (ABGR) as an Android ARGB colour. */
    public static int getARGB(int abgr) {
        return Color.argb(Color.alpha(abgr), Color.blue(abgr), Color.green(abgr), Color.red(abgr));
    }

    /** The faded colour of a placeholder text. */
    public static int getPlaceHolderColor(int color) {
        return Color.argb(0x66, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getTextGravity(int alignment) {
        switch (alignment) {
            case DFStyleManager.TEXT_ALIGNMENT_CENTER:
                return Gravity.CENTER;
            case DFStyleManager.TEXT_ALIGNMENT_RIGHT:
                return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
    }

    public static int getTextTypeFace(int style) {
        switch (style) {
            case DFStyleManager.FONT_STYLE_BOLD:
                return Typeface.BOLD;
            case DFStyleManager.FONT_STYLE_ITALIC:
                return Typeface.ITALIC;
            default:
                return Typeface.NORMAL;
        }
    }

    public static boolean isDarkThemeActive(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
    //endregion

    //region images
    public static Drawable getImageDrawable(Context context, int number) {
        for (int[] image : IMAGES) {
            if (image[0] == number)
                return context.getResources().getDrawable(image[1]).mutate();
        }
        return null;
    }

    /**
     * An image named by a style value: "res://path" in the assets, an http(s) URL, or null for
     * anything else.
     */
    public static Drawable getDrawableFromURL(Context context, String url) {
        if (url == null || url.isEmpty())
            return null;
        HttpURLConnection conn = null;
        try {
            InputStream in;
            String lower = url.toLowerCase(Locale.ENGLISH);
            if (lower.startsWith("res://")) {
                in = context.getAssets().open(url.substring(6));
            } else if (lower.startsWith("http://") || lower.startsWith("https://")) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoInput(true);
                conn.connect();
                in = conn.getInputStream();
            } else {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            Log.w(TAG, "DF image not loaded: " + url);
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * The style's own image (imageKey) when it has one, else the given drawable; tinted with the
     * style colour (colorKey) when isUseColorKey is set.
     */
    public static Drawable getMakeDrawable(Context context, Drawable drawable, int isUseColorKey, int colorKey, int imageKey) {
        DFStyleManager sm = DFStyleManager.getInstance();
        Drawable custom = getDrawableFromURL(context, (String) sm.getStyle(imageKey));
        Drawable ret = custom != null ? custom : drawable;
        if (ret != null && (Boolean) sm.getStyle(isUseColorKey)) {
            ret.setColorFilter(new PorterDuffColorFilter(getRGB((Integer) sm.getStyle(colorKey)), PorterDuff.Mode.SRC_IN));
        }
        return ret;
    }

    /**
     * Built-in image number imageNumber made as getMakeDrawable does, scaled to ratio of its own
     * size and centred, so it fits inside a round button.
     */
    public static Drawable getMakeFitBitmalDrawable(Context context, int imageNumber, int isUseColorKey, int colorKey, int imageKey, float ratio) {
        Drawable d = getMakeDrawable(context, getImageDrawable(context, imageNumber), isUseColorKey, colorKey, imageKey);
        if (d == null)
            return null;
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : toDP(context, 48);
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : toDP(context, 48);
        int insetX = (int) (w * (1 - ratio) / 2);
        int insetY = (int) (h * (1 - ratio) / 2);
        LayerDrawable layer = new LayerDrawable(new Drawable[]{d});
        layer.setLayerInset(0, insetX, insetY, insetX, insetY);
        return layer;
    }

    /** A round button face: white circle with a border of borderColor, the icon on top. */
    public static Drawable createVoiceButtonDrawable(Context context, Drawable icon, int borderColor) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke(toDP(context, 1), borderColor);
        if (icon == null)
            return circle;
        return new LayerDrawable(new Drawable[]{circle, icon});
    }
    //endregion

    //region dialog and keyboard
    /** A dialog without title or frame that shows view over the whole screen. */
    public static Dialog makeFullScreenDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /** An alert the user must close with its button; onClose runs when it is closed. */
    public static void showBlockableAlert(Context context, String title, String message, final Runnable onClose) {
        if (context == null)
            return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onClose != null)
                            onClose.run();
                    }
                })
                .show();
    }

    public static void tryCloseEditTextKeyboard(EditText editText) {
        if (editText == null)
            return;
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    //endregion

    //region files
    /** A byte count as text, e.g. 1536 -> "1.5KB". */
    public static String calcFileSize(long size) {
        if (size < 1024)
            return size + "B";
        if (size < 1024 * 1024)
            return String.format(Locale.ENGLISH, "%.1fKB", size / 1024.0);
        return String.format(Locale.ENGLISH, "%.1fMB", size / (1024.0 * 1024.0));
    }

    /**
     * The kind of file the bytes hold: -1 none, 0 JPEG, 1 PNG, 2 GIF or BMP (the images that can be
     * merged), 3 anything else.
     */
    public static int getFormat(byte[] data) {
        if (data == null || data.length == 0)
            return -1;
        if (data.length > 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8 && (data[2] & 0xff) == 0xFF)
            return 0;
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G')
            return 1;
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8')
            return 2;
        if (data.length > 1 && data[0] == 'B' && data[1] == 'M')
            return 2;
        return 3;
    }
    //endregion
}
