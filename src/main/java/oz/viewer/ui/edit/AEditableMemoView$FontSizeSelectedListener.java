/*
 * Forwards a horizontal picker item selection to the memo view, adding one to the zero-based
 * index, so item 0 selects 1.
 */
package oz.viewer.ui.edit;

import oz.viewer.ui.main.HorizontalPicker$OnItemSelected;

class AEditableMemoView$FontSizeSelectedListener implements HorizontalPicker$OnItemSelected {
    final AEditableMemoView memoView;

    AEditableMemoView$FontSizeSelectedListener(AEditableMemoView v) {
        super();
        this.memoView = v;
    }

    public void onItemSelected(int index) {
        this.memoView.selectFontSizeButton(index + 1);
    }
}
