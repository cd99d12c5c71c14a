/*
 * Forwards a horizontal picker item click to the memo view, adding one to the zero-based index, so
 * item 0 selects 1.
 */
package oz.viewer.ui.edit;

import oz.viewer.ui.main.HorizontalPicker$OnItemClicked;

class AEditableMemoView$FontSizeClickedListener implements HorizontalPicker$OnItemClicked {
    final AEditableMemoView memoView;

    AEditableMemoView$FontSizeClickedListener(AEditableMemoView v) {
        super();
        this.memoView = v;
    }

    public void onItemClicked(int index) {
        this.memoView.selectFontSizeButton(index + 1);
    }
}
