/*
 * Read access to the memo's text and fill appearance, all as ints, plus updateMemoSetting to apply
 * them; BaseCommentAble supplies zero defaults.
 */
package oz.viewer.ui.edit;

public interface AEditableBottomBar$CommentMemoSetting {

    public int getMemoFontColor();

    public int getMemoFontSize();

    public int getMemoFontStyle();

    public int getMemoFillColor();

    public int getMemoBackGroundAlpha();

    public int getMemoValign();

    public int getMemoHalign();

    public int getMemoTransParent();

    public void updateMemoSetting();
}
