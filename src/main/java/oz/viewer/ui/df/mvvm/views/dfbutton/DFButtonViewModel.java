/*
 * Wraps a DFButtonModel for the button views. The constructor reads the checkbox mark images, mark
 * colors and default texts from DFStyleManager once, and works out once whether the model has an
 * image. getFilteredDrawable tints the model's own drawable with its unselected border color.
 */
package oz.viewer.ui.df.mvvm.views.dfbutton;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;

public class DFButtonViewModel {
    public boolean showCheckMark;
    public DFButtonModel model;

    public boolean mHasImage;

    public String checkedMarkImagePath;
    public boolean isUseCheckMarkColor;
    public int checkMarkColor;
    public String uncheckedMarkImage;
    public boolean isUseUncheckMarkColor;
    public int uncheckMarkColor;
    public String checkDefText;
    public String uncheckDefText;

    public DFButtonViewModel(DFButtonModel model) {
        this.model = model;
        // Computed only here, so later changes to resID or resDrawable do not update it.
        mHasImage = model.resID > 0 || model.resDrawable != null;

        DFStyleManager manager = DFStyleManager.getInstance();
        this.checkedMarkImagePath = (String) manager.getStyle(DFStyleManager.IC_CHECKBOX_CHECKED_MARK_IMAGE);
        // The Boolean casts unbox. A missing style entry (null) throws NullPointerException.
        this.isUseCheckMarkColor = (Boolean) manager.getStyle(DFStyleManager.IC_CHECKBOX_IS_USE_CHECK_MARK_COLOR);
        this.checkMarkColor = DFUtils.getRGB((Integer) manager.getStyle(DFStyleManager.IC_CHECKBOX_CHECK_MARK_COLOR));
        this.uncheckedMarkImage = (String) manager.getStyle(DFStyleManager.IC_CHECKBOX_UNCHECKED_MARK_IMAGE);
        this.isUseUncheckMarkColor = (Boolean) manager.getStyle(DFStyleManager.IC_CHECKBOX_IS_USE_UNCHECK_MARK_COLOR);
        this.uncheckMarkColor = DFUtils.getRGB((Integer) manager.getStyle(DFStyleManager.IC_CHECKBOX_UNCHECK_MARK_COLOR));
        this.checkDefText = (String) manager.getStyle(DFStyleManager.IC_CHECKBOX_CHECK_DEF_TEXT);
        this.uncheckDefText = (String) manager.getStyle(DFStyleManager.IC_CHECKBOX_UNCHECK_DEF_TEXT);
    }

    /**
     * Applies a SRC_ATOP tint directly to model.resDrawable, so every user of that drawable
     * instance sees the tint. Returns null when the model has no drawable.
     */
    public Drawable getFilteredDrawable() {
        Drawable filterDrawable = null;
        DFButtonModel model = this.model;
        if (model.resDrawable != null) {
            model.resDrawable.setColorFilter(new PorterDuffColorFilter(model.unselectBorderColor, PorterDuff.Mode.SRC_ATOP));
            filterDrawable = model.resDrawable;
        }
        return filterDrawable;
    }
}
