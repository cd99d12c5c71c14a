/*
 * Static helpers for the edit popups: they fill the AEditableConst$Size gaps from screen density,
 * build color buttons wrapped in padded layouts, image buttons and spacer or divider views, load
 * bitmaps and drawables from assets, and convert colors. The builders read AEditableConst$Size
 * values that constInit sets, so it has to run before them. The asset loaders print and swallow
 * their exceptions and return null, except decodeAsset, which throws IOException.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import oz.main.OZStorage;

public class AEditableUtil {
    /**
     * Swaps the red and blue bytes and forces full alpha through Color.rgb; for example 0x123456
     * becomes rgb(0x56, 0x34, 0x12), that is 0xFF563412.
     */
    static int RGBToBGR(int colorRGB) {
        return Color.rgb(colorRGB & 255, (65280 & colorRGB) >> 8, (16711680 & colorRGB) >> 16);
    }

    /**
     * Clamps index into 0..length-1: with four elements, -3 gives 0 and 9 gives 3. An empty array
     * yields -1.
     */
    static int checkArrayIndex(int index, Object[] array) {
        return Math.min(array.length - 1, Math.max(0, index));
    }

    /**
     * Runs its body only while EDITABLE_GAP_1 is still 0, so once a nonzero value is stored later
     * calls do nothing. With getDensityDPI returning 2.0, GAP_2_5 becomes 5.0, GAP_15 30 and
     * GAP_100 200, while GAP_5, GAP_10 and GAP_20 copy OZStorage padding values.
     */
    static void constInit() {
        if (AEditableConst$Size.EDITABLE_GAP_1 == 0) {
            AEditableConst$Size.EDITABLE_GAP_1 = OZStorage.getDensityDPI();
            AEditableConst$Size.EDITABLE_GAP_5 = OZStorage.padding_5;
            AEditableConst$Size.EDITABLE_GAP_2_5 = OZStorage.getDensityDPI() * 2.5f;
            AEditableConst$Size.EDITABLE_GAP_6 = 6.0f * OZStorage.getDensityDPI();
            AEditableConst$Size.EDITABLE_GAP_10 = OZStorage.padding_10;
            AEditableConst$Size.EDITABLE_GAP_15 = (int)(OZStorage.getDensityDPI() * 15.0f);
            AEditableConst$Size.EDITABLE_GAP_20 = OZStorage.padding_20;
            AEditableConst$Size.EDITABLE_GAP_25 = (int)(OZStorage.getDensityDPI() * 25.0f);
            AEditableConst$Size.EDITABLE_GAP_30 = (int)(OZStorage.getDensityDPI() * 30.0f);
            AEditableConst$Size.EDITABLE_GAP_80 = (int)(OZStorage.getDensityDPI() * 80.0f);
            AEditableConst$Size.EDITABLE_GAP_100 = (int)(OZStorage.getDensityDPI() * 100.0f);
        }
    }

    static AEditableBorderLinearLayout createBorderLayout(Context context, AEditableBorderLinearLayout$OnFirstDrawListener l) {
        AEditableBorderLinearLayout layout = new AEditableBorderLinearLayout(context, l);
        // Zero is a fully transparent background color.
        layout.setBackgroundColor(0);
        return layout;
    }

    /**
     * Wraps a solid-color button of the given size and id in a LinearLayout padded by
     * EDITABLE_GAP_5 on every side.
     */
    static LinearLayout createColorLayout(Context context, AEditableBaseView baseView, int size, int color, int id) {
        return AEditableUtil.createColorLayout(new APopupColorButton(context, size, color, id, baseView));
    }

    private static LinearLayout createColorLayout(APopupColorButton colorbutton) {
        LinearLayout ll = new LinearLayout(colorbutton.getContext());
        AEditableUtil.setViewPadding(ll, AEditableConst$Size.EDITABLE_GAP_5);
        ll.addView(colorbutton);
        return ll;
    }

    // 100000 is the id of the custom color (color picker) button
    static LinearLayout createCustomColorLayout(Context context, AEditableBaseView baseView, int size) {
        // Uses the asset-image constructor, so this button draws the bitmap rather than a filled
        // circle.
        return AEditableUtil.createColorLayout(new APopupColorButton(context, "resource/popup_icon_color@2x.png", size, 100000, baseView));
    }

    static AEditableImageButton createImageButton(Context context, String url, int id, View.OnClickListener l) {
        AEditableImageButton imgbtn = new AEditableImageButton(context, url, -2);
        // The id is applied only when positive and the listener only when non-null, leaving the
        // view's defaults otherwise.
        if(id > 0) {
            imgbtn.setId(id);
        }

        if(l != null) {
            imgbtn.setOnClickListener(l);
        }

        return imgbtn;
    }

    /**
     * Spacer of width EDITABLE_GAP_10 for placing between color buttons.
     */
    static View createPopupColorDummy(Context context) {
        TextView tv = new TextView(context);
        tv.setWidth(AEditableConst$Size.EDITABLE_GAP_10);
        return tv;
    }

    static View createPopupImageButtonDummy(Context context) {
        return AEditableUtil.createPopupImageButtonDummy(context, Color.BLACK);
    }

    /**
     * Builds a vertical divider EDITABLE_GAP_1 pixels wide (truncated to int) that fills the
     * parent's height (-1 is MATCH_PARENT), painted in the given color; the one-argument form uses
     * black.
     */
    static View createPopupImageButtonDummy(Context context, int color) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new FrameLayout.LayoutParams(((int)AEditableConst$Size.EDITABLE_GAP_1), -1));
        tv.setBackgroundColor(color);
        return tv;
    }

    static APopupImageButton createPopupImagebutton(Context context, AEditableBaseView baseview, int commentMode) {
        // Mode 5 takes the context-only constructor; every other mode passes the mode and base
        // view on.
        return commentMode == 5 ? new APopupImageButton(context) : new APopupImageButton(context, commentMode, -2, baseview);
    }

    /**
     * Vertical spacer EDITABLE_GAP_20 tall; the half variant below uses EDITABLE_GAP_10.
     */
    static View createPopupVerticalDummy(Context context) {
        TextView tv = new TextView(context);
        tv.setHeight(AEditableConst$Size.EDITABLE_GAP_20);
        return tv;
    }

    static View createPopupVerticalHalfDummy(Context context) {
        TextView tv = new TextView(context);
        tv.setHeight(AEditableConst$Size.EDITABLE_GAP_10);
        return tv;
    }

    /**
     * Decodes the asset at path as it stands (no image path mapping) and closes its stream.
     */
    static Bitmap decodeAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Unlike decodeAsset, maps the path through OZStorage.getImagePath first; returns null if
     * opening or decoding fails, after printing the stack trace.
     */
    static Bitmap getBitmapFromAssetPath(Context context, String imagePath) {
        Bitmap bmp = null;
        try {
            InputStream ims = context.getAssets().open(OZStorage.getImagePath(imagePath));
            bmp = BitmapFactory.decodeStream(ims);
            ims.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }

    /**
     * Builds a six-digit lowercase hex string, padding each component to two digits: (255, 8, 0)
     * gives "ff0800". Only components in 0..255 fit the two-digit form.
     */
    static String getConvert10to16(int r, int g, int b) {
        String r16 = Integer.toString(r, 16).length() == 1 ? "0" + Integer.toString(r, 16) : Integer.toString(r, 16);
        String g16 = Integer.toString(g, 16).length() == 1 ? "0" + Integer.toString(g, 16) : Integer.toString(g, 16);
        String b16 = Integer.toString(b, 16).length() == 1 ? "0" + Integer.toString(b, 16) : Integer.toString(b, 16);
        return r16 + g16 + b16;
    }

    /**
     * Returns null on any failure.
     */
    static Drawable getDrawableFromAssetPath(Context context, String imagePath) {
        Drawable drawable = null;
        // try-with-resources closes the stream on success and on failure; the path is mapped as in
        // getBitmapFromAssetPath.
        try(InputStream ims = context.getAssets().open(OZStorage.getImagePath(imagePath))) {
            drawable = Drawable.createFromStream(ims, null);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

    static Drawable getOZDrawableFromAssetPath(Context context, String path) {
        Drawable bd = null;
        // A null path returns null without calling OZStorage; any exception from the lookup is
        // printed and also yields null.
        if(path != null) {
            try {
                bd = OZStorage.getDrawableFromAssetsPath(context, path);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        return bd;
    }

    /**
     * The float overload truncates toward zero, so 7.9 becomes 7 pixels.
     */
    static void setViewPadding(View view, float f) {
        AEditableUtil.setViewPadding(view, ((int)f));
    }

    static void setViewPadding(View view, int padding) {
        AEditableUtil.setViewPadding(view, padding, padding, padding, padding);
    }

    /**
     * The horizontal value goes to left and right, the vertical one to top and bottom.
     */
    static void setViewPadding(View view, int hPadding, int vPadding) {
        AEditableUtil.setViewPadding(view, hPadding, vPadding, hPadding, vPadding);
    }

    static void setViewPadding(View view, int left, int top, int right, int bottom) {
        // A null view is ignored silently, so callers need no check of their own.
        if(view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }
}
