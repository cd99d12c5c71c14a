/*
 * Picker selection listener that maps the zero-based picked index to the one-based font size
 * button, so index 0 selects button 1.
 */
package oz.viewer.ui.edit;

import oz.viewer.ui.main.HorizontalPicker$OnItemSelected;

class AEditableMemoView$8 implements HorizontalPicker$OnItemSelected {
    final AEditableMemoView memoView;

    AEditableMemoView$8(AEditableMemoView v) {
        super();
        this.memoView = v;
    }

    public void onItemSelected(int index) {
        this.memoView.selectFontSizeButton(index + 1);
    }
}
