/*
 * Static helpers for overlay views: dp-to-pixel sizes and fixed paddings read from OZStorage,
 * loading asset images as Drawables, building image buttons, rounded-rectangle and two-state
 * drawables, and a main-thread check. The asset loaders catch any Throwable, print it and return
 * null. Callers and helpers such as setDrawableAlpha therefore accept a null Drawable.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import oz.main.OZStorage;

public class AOverlayUtil {
    public static int DpToPx(int i) {
        return OZStorage.getPaddingInt(i);
    }

    public static float DpToPxF(int i) {
        return OZStorage.getPadding(i);
    }

    /**
     * An id of 0 leaves the view id unset. The background is removed so only the image is drawn.
     * An alpha of 255 skips setAlpha, and a failed image load leaves the button without a picture.
     */
    public static ImageButton createImageButton(Context context, int i, String imgPath, int alpha, View.OnClickListener onClickListener) {
        ImageButton imageButton = new ImageButton(context);
        if (i != 0) {
            imageButton.setId(i);
        }
        imageButton.setBackgroundDrawable(null);

        Drawable drawable = getAssetIcon(context, imgPath);
        if (alpha != 255) {
            setDrawableAlpha(drawable, alpha);
        }

        imageButton.setImageDrawable(drawable);
        imageButton.setPadding(0, 0, 0, 0);
        imageButton.setAdjustViewBounds(true);
        imageButton.setOnClickListener(onClickListener);
        return imageButton;
    }

    public static Drawable getAssetIcon(Context context, String str) {
        Drawable drawable = null;
        try {
            drawable = OZStorage.getDrawable(context.getResources().getAssets().open(OZStorage.getImagePath(str)));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return drawable;
    }

    /**
     * Rescales the icon by changing densities so that it draws at width f. Example: a 200px-wide
     * image with f=100 gives a ratio of 2, so the bitmap density becomes 200 and the target
     * density 100, which halves the drawn size. A 50px-wide image gives a ratio of 0.5, so the
     * densities become 100 and 200, which doubles the drawn size. A ratio of exactly 1, or f≤0,
     * leaves both densities unchanged.
     */
    public static Drawable getAssetIcon(Context context, String str, float f) {
        BitmapDrawable assetIcon = (BitmapDrawable) getAssetIcon(context, str);
        if (assetIcon != null) {
            int bitmapDensity = -1;
            int targetDensity = -1;
            if (f > 0.0f) {
                float intrinsicWidth = assetIcon.getIntrinsicWidth() / f;
                if (intrinsicWidth > 1.0f) {
                    bitmapDensity = (int) (intrinsicWidth * 100.0f);
                    targetDensity = 100;
                } else if (intrinsicWidth < 1.0f) {
                    bitmapDensity = 100;
                    targetDensity = (int) (100.0f / intrinsicWidth);
                }
            }
            if (bitmapDensity > -1) {
                assetIcon.getBitmap().setDensity(bitmapDensity);
            }
            if (targetDensity > -1) {
                assetIcon.setTargetDensity(targetDensity);
            }
        }
        return assetIcon;
    }

    public static Drawable getAssetIcon_Toolbar(Context context, String str) {
        Drawable drawable = null;
        try {
            drawable = OZStorage.getDrawable_Toolbar(context.getResources().getAssets().open(OZStorage.getImagePath(str)));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return drawable;
    }

    public static float getDP() {
        return OZStorage.padding_1;
    }

    public static int getDP10() {
        return OZStorage.padding_10;
    }

    public static int getDP20() {
        return OZStorage.padding_20;
    }

    public static int getDP5() {
        return OZStorage.padding_5;
    }

    public static StateListDrawable getListViewStateListDrawable(Drawable drawable, Drawable drawable2) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The first drawable is used when the state is present. The negated id selects the second
        // drawable when the state is absent.
        stateListDrawable.addState(new int[]{16842910}, drawable);
        stateListDrawable.addState(new int[]{-16842910}, drawable2);
        return stateListDrawable;
    }

    public static StateListDrawable getListViewStateListDrawableFromAsset(Context context, String str, String str2, int i) {
        // The int i is passed on as the target width f of the rescaling getAssetIcon.
        return getListViewStateListDrawable(getAssetIcon(context, str, i), getAssetIcon(context, str2, i));
    }

    public static ShapeDrawable getRoundRectDrawable(float f) {
        // The same radius is used for all eight values (x and y for each of the four corners). The
        // null inner arguments make the shape a solid fill.
        return new ShapeDrawable(new RoundRectShape(new float[]{f, f, f, f, f, f, f, f}, null, null));
    }

    public static boolean isUIThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static Drawable setDrawableAlpha(Drawable drawable, int i) {
        if (drawable != null) {
            drawable.setAlpha(i);
        }
        return drawable;
    }

    public static ImageButton setImageButtonSize(ImageButton imageButton, float f) {
        // The size is set only when both the drawable and the layout params exist; otherwise the
        // button is left unchanged. Example: a 40×20 image with f=1.5 becomes 60×30, with
        // fractions truncated.
        if (!(imageButton.getDrawable() == null || imageButton.getLayoutParams() == null)) {
            imageButton.getLayoutParams().width = (int) (((float) imageButton.getDrawable().getIntrinsicWidth()) * f);
            imageButton.getLayoutParams().height = (int) (((float) imageButton.getDrawable().getIntrinsicHeight()) * f);
        }
        return imageButton;
    }
}
