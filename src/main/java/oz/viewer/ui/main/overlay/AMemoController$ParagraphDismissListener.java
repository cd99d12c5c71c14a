/*
 * When a dialog is dismissed and checkForceClose() does not report a forced close, sends the
 * controller's m_hAlign and m_vAlign to the native side and then reopens the label dialog.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$ParagraphDismissListener implements DialogInterface.OnDismissListener {
    final AMemoController controller;

    AMemoController$ParagraphDismissListener(AMemoController aMemoController) {
        this.controller = aMemoController;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        if (!this.controller.checkForceClose()) {
            this.controller.getNativeController().memoOnOkParagraph(this.controller.m_hAlign, this.controller.m_vAlign);
            this.controller.dialogLabelCreate();
        }
    }
}
