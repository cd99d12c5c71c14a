/*
 * An icon button for one comment mode in the popup, or a placeholder that only reserves width.
 * Working buttons get a fixed id per mode and send their clicks to the base view. setImageDrawable
 * picks the selected or the normal icon depending on whether the base view's current mode matches
 * this button's mode.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class APopupImageButton extends AEditableImageButton {
    /**
     * Width of the normal mode-0 icon, cached after the first successful load and shared by every
     * placeholder; it stays 0 while that icon fails to load.
     */
    private static int DUMMY_SIZE;
    private int mCommentMode;

    static {
        APopupImageButton.DUMMY_SIZE = 0;
    }

    public APopupImageButton(Context context) {
        super(context, null);
        this.init(null, -2);
        if(APopupImageButton.DUMMY_SIZE == 0) {
            Drawable bd = AEditableUtil.getOZDrawableFromAssetPath(context, APopupImageButton.getCommentButtonImagePath(0, -1));
            if(bd != null) {
                APopupImageButton.DUMMY_SIZE = bd.getIntrinsicWidth();
            }
        }

        // The placeholder is as wide as the icon width scaled by EDITABLE_GAP_1, and 1 px tall.
        this.setLayoutParams(new ViewGroup.LayoutParams((int)(APopupImageButton.DUMMY_SIZE * AEditableConst$Size.EDITABLE_GAP_1), 1));
    }

    public APopupImageButton(Context context, int commentMode, int size, AEditableBaseView baseView) {
        super(context, baseView);
        this.mCommentMode = commentMode;
        this.init(null, size);
        this.setId(APopupImageButton.getIdFromMode(commentMode));
        this.setOnClickListener(this.getBaseView());
    }

    private static String getCommentButtonImagePath(int commentMode, int selectedMode) {
        // The mode is clamped into the icon table; column 1 holds the selected icon and column 0
        // the normal one.
        String[] array = AEditableConst$Image.POPUP_ICON_PATHS[AEditableUtil.checkArrayIndex(commentMode, ((Object[])AEditableConst$Image.POPUP_ICON_PATHS))];
        if(commentMode == selectedMode) {
            return array[1];
        }

        return array[0];
    }

    private int getCommentMode() {
        return this.mCommentMode;
    }

    private static int getIdFromMode(int commentMode) {
        int v0;
        // Modes 3 and 4 map to 11108 and 11107 respectively, and any other mode gives 0.
        switch(commentMode) {
            case 0: {
                v0 = 11103;
                break;
            }
            case 1: {
                v0 = 11104;
                break;
            }
            case 2: {
                v0 = 11105;
                break;
            }
            case 3: {
                v0 = 11108;
                break;
            }
            case 4: {
                v0 = 11107;
                break;
            }
            default: {
                v0 = 0;
                break;
            }
        }

        return v0;
    }

    protected void init_Padding() {
        AEditableUtil.setViewPadding(this, AEditableConst$Size.EDITABLE_GAP_25, 0);
    }

    public void setImageDrawable() {
        if(this.getBaseView() != null) {
            String path = APopupImageButton.getCommentButtonImagePath(this.getCommentMode(), this.getBaseView().getCommentMode());
            // Reloads only when the path has changed, so repeated refreshes do not decode the same
            // icon again.
            if(this.getRealImageURL() == null || !this.getRealImageURL().equals(path)) {
                this.setImageURL(path);
                super.setImageDrawable();
            }
        }
    }
}
