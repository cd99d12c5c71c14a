/*
 * Plain holder of a confirm button's text, size type, colors, text size and corner radius.
 */
package oz.viewer.ui.df.mvvm.model.confirmbutton;

/**
 * DFConfirmButton componenet 의 Model class
 */
public class DFConfirmButtonModel {
    public float radius;
    public int textSize;
    public int sizeType;
    public int backgroundColor;
    public int textColor;
    public String text;
}
