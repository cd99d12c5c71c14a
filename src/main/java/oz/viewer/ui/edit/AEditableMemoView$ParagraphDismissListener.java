/*
 * Dismiss listener for the paragraph dialog: a set m_isForceCloseDialog flag is only cleared,
 * otherwise the stored m_hAlign/m_vAlign are applied and dialogLabelCreate runs.
 */
package oz.viewer.ui.edit;

import android.content.DialogInterface;

class AEditableMemoView$ParagraphDismissListener implements DialogInterface.OnDismissListener {
    final AEditableMemoView memoView;

    AEditableMemoView$ParagraphDismissListener(AEditableMemoView v) {
        super();
        this.memoView = v;
    }

    public void onDismiss(DialogInterface dialog) {
        // Clearing the flag here means it affects just one dismissal, so the next ordinary
        // dismissal applies alignment again.
        if (this.memoView.m_isForceCloseDialog) {
            this.memoView.m_isForceCloseDialog = false;
        }
        else {
            this.memoView.setParagraphAlign(this.memoView.m_hAlign, this.memoView.m_vAlign);
            this.memoView.dialogLabelCreate();
        }
    }
}
