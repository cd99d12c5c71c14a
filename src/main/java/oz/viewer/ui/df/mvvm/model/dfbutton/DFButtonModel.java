/*
 * Holds the corner radius, border and background colors, border thickness and font color of a list
 * item button, all read once from the shared style manager in the constructor. Resource id, text
 * size, alignment and drawable are left for callers to set.
 */
package oz.viewer.ui.df.mvvm.model.dfbutton;

import android.graphics.drawable.Drawable;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

/**
 * DFButton componenet 의 Model class
 */
public class DFButtonModel {
    /*For Dynamic form list item button MVVM*/
    public float radius;
    public int resID;
    public int textSize;
    public int textAlignment;
    public float selectBorderThick;
    public float unselectBorderThick;
    public int selectBorderColor;
    public int unselectBorderColor;
    public int selectBackgroundColor;
    public int unselectBackgroundColor;
    public int itembuttonFontColor;
    public Drawable resDrawable;

    /**
     * default 생성자
     */
    public DFButtonModel() {
        DFStyleManager dsm = DFStyleManager.getInstance();
        // The style value is cast to int before it is stored, so any fractional part is dropped.
        this.radius = (int) dsm.getStyle(DFStyleManager.IC_ITEMBUTTON_CORNER_RADIUS);
        // Border and font colors go through getRGB, while the two background colors go through
        // getARGB.
        this.selectBorderColor = DFUtils.getRGB((int) dsm.getStyle(DFStyleManager.IC_ITEMBUTTON_SELECT_BORDER_COLOR));
        this.unselectBorderColor = DFUtils.getRGB((int) dsm.getStyle(DFStyleManager.IC_ITEMBUTTON_UNSELECT_BORDER_COLOR));
        this.selectBackgroundColor = DFUtils.getARGB((int) dsm.getStyle(DFStyleManager.IC_ITEMBUTTON_SELECT_BACKGROUND_COLOR));
        this.unselectBackgroundColor = DFUtils.getARGB((int) dsm.getStyle(DFStyleManager.IC_ITEMBUTTON_UNSELECT_BACKGROUND_COLOR));
        this.itembuttonFontColor = DFUtils.getRGB((int) dsm.getStyle(DFStyleManager.IC_ITEMBUTTON_FONT_COLOR));
        this.selectBorderThick = (int) dsm.getStyle(DFStyleManager.IC_ITEMBUTTON_SELECT_BORDER_THICK);
        this.unselectBorderThick = (int) dsm.getStyle(DFStyleManager.IC_ITEMBUTTON_UNSELECT_BORDER_THICK);
    }
}
