/*
 * Click listener that closes the memo view's font dialog by dismissing its mDialogFont, holding no
 * state besides memoView.
 */
package oz.viewer.ui.edit;

import android.view.View;

class AEditableMemoView$FontCloseClickListener implements View.OnClickListener {
    final AEditableMemoView memoView;

    AEditableMemoView$FontCloseClickListener(AEditableMemoView v) {
        super();
        this.memoView = v;
    }

    public void onClick(View view) {
        this.memoView.mDialogFont.dismiss();
    }
}
