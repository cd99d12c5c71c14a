/*
 * Gives a concrete comment toolbar that meets both the memo-setting and pen-setting contracts with
 * neutral defaults: every getter returns 0 or false and every setter or update does nothing, so a
 * subclass overrides only what it needs.
 */
package oz.viewer.ui.edit;

public class AEditableBottomBar$BaseCommentAble extends AEditableBottomBar$CommentAble implements AEditableBottomBar$CommentMemoSetting, AEditableBottomBar$CommentPenSetting {
    public int getMemoFontColor() {
        return 0;
    }

    public int getMemoFontSize() {
        return 0;
    }

    public int getMemoFontStyle() {
        return 0;
    }

    public int getMemoFillColor() {
        return 0;
    }

    public int getMemoBackGroundAlpha() {
        return 0;
    }

    public int getMemoValign() {
        return 0;
    }

    public int getMemoHalign() {
        return 0;
    }

    public int getMemoTransParent() {
        return 0;
    }

    public void updateMemoSetting() {
    }

    public int getSelectedPen() {
        return 0;
    }

    public void setSelectedPen(int selectedPen) {
    }

    public int getColorValue(int index) {
        return 0;
    }

    public int getThickValue(int index) {
        return 0;
    }

    public void setColorValue(int index, int value) {
    }

    public void setThickValue(int index, int value) {
    }

    /**
     * Returning false means finger drawing is allowed, so AEditableBottomBar's first sized draw
     * keeps toolbar button 0 visible and isHandMode follows the screen tool controller's memo
     * mode.
     */
    public boolean isOnlyDrawWithStylusPen() {
        return false;
    }
}
