/*
 * Abstract base for the comment toolbar's visibility and behaviour queries and commands; every
 * query returns false and every command does nothing until a subclass overrides it.
 */
package oz.viewer.ui.edit;

public abstract class AEditableBottomBar$CommentAble {
    /**
     * AEditableBottomBar.callAlertDlg passes this result straight into
     * CommentConfirmClearForScript when it is not in image-picker setup.
     */
    public boolean IsEraserConfirm() {
        return false;
    }

    /**
     * AEditableBottomBar.setVisibleBtn shows button 5 when this or IsVisibleImage returns true.
     */
    public boolean IsVisibleMemo() {
        return false;
    }

    public boolean IsVisibleImage() { return false; }

    public boolean IsVisibleEraserAll() {
        return false;
    }

    public boolean IsVisiblePen() {
        return false;
    }

    public boolean IsVisibleHPen() {
        return false;
    }

    public boolean IsVisibleEraser() {
        return false;
    }

    /**
     * When false, setVisibleBtn turns off the pen popup's button properties, but only if a popup
     * parent exists.
     */
    public boolean IsVisibleColor() {
        return false;
    }

    public boolean IsVisibleThick() {
        return false;
    }

    public boolean IsVisibleSelectCompFill() {
        return false;
    }

    public boolean IsVisibleSelectCompStroke() {
        return false;
    }

    public boolean IsOpenBtnAutoHide() {
        return false;
    }


    public void CommentConfirmClearForScript(boolean isClear) {
    }

    public void SetCommentShow(boolean show) {
    }

    public void SetIgnoreAutoHide(boolean ignore) {
    }

    public void SetUserInteractionEnabled(boolean enable) {
    }

    public void RemoveEditObj() {

    }


}
