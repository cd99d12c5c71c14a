/*
 * Connects the picker window to the bottom bar's comment and memo settings. Pen thickness, color
 * and selected-pen calls go straight to the native controller, reached through the picker's main
 * frame view. The memo getters instead read a property array that is cached when the object is
 * built. That array is fetched again only when updateMemoSetting runs, so the getters return the
 * last fetched values until then.
 */
package oz.client.shape.ui;

import oz.viewer.ui.edit.AEditableBottomBar$BaseCommentAble;

public class ICImagePickerWnd$ImagePickerConnector extends AEditableBottomBar$BaseCommentAble {
    /**
     * Memo style values read by position, each in-range slot cast to Integer.
     */
    private Object[] mMemoProp;
    final ICImagePickerWnd picker;

    public ICImagePickerWnd$ImagePickerConnector(ICImagePickerWnd wnd) {
        this.picker = wnd;
        // Fills the cache so the memo getters have data right after construction.
        updateMemoSetting();
    }

    /**
     * Out-of-range or null input yields 0; with an array of length 6, index 7 returns 0 rather
     * than throwing.
     */
    private int getMemoProp(int i) {
        Object[] memoProp = this.mMemoProp;
        if (memoProp != null && memoProp.length > i && i >= 0) {
            return ((Integer) memoProp[i]).intValue();
        }
        return 0;
    }

    private void initMemoProp() {
        this.mMemoProp = this.picker.getMainFrameView().getNativeController().getMemoProperty();
    }

    @Override
    public int getThickValue(int i) {
        return this.picker.getMainFrameView().getNativeController().commentGetThickValue(i);
    }

    @Override
    public int getColorValue(int i) {
        return this.picker.getMainFrameView().getNativeController().commentGetColorValue(i);
    }

    @Override
    public int getSelectedPen() {
        return this.picker.getMainFrameView().getNativeController().commentGetSelectedPen();
    }

    @Override
    public void setThickValue(int index, int value) {
        this.picker.getMainFrameView().getNativeController().commentSetThickValue(index, value);
    }

    @Override
    public void setColorValue(int index, int value) {
        this.picker.getMainFrameView().getNativeController().commentSetColorValue(index, value);
    }

    @Override
    public void setSelectedPen(int i) {
        this.picker.getMainFrameView().getNativeController().commentSetSelectedPen(i);
    }

    @Override
    public boolean IsVisibleMemo() {
        return this.picker.nativeIsMemo();
    }

    @Override
    public void updateMemoSetting() {
        // Replaces the whole cached array with a fresh fetch from the native controller.
        initMemoProp();
    }

    /**
     * Slot order used by these getters: horizontal align 0, vertical align 1, font color 2, font
     * size 3, font style 4, fill color 5, background alpha 6, transparency 7.
     */
    @Override
    public int getMemoFillColor() {
        return getMemoProp(5);
    }

    @Override
    public int getMemoBackGroundAlpha() {
        return getMemoProp(6);
    }

    @Override
    public int getMemoFontColor() {
        return getMemoProp(2);
    }

    @Override
    public int getMemoFontSize() {
        return getMemoProp(3);
    }

    @Override
    public int getMemoFontStyle() {
        return getMemoProp(4);
    }

    @Override
    public int getMemoHalign() {
        return getMemoProp(0);
    }

    @Override
    public int getMemoTransParent() {
        return getMemoProp(7);
    }

    @Override
    public int getMemoValign() {
        return getMemoProp(1);
    }
}
