package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$ParagraphDismissListener implements DialogInterface.OnDismissListener {
    final AMemoController this$0;

    AMemoController$ParagraphDismissListener(AMemoController aMemoController) {
        this.this$0 = aMemoController;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        // Skips applying the paragraph alignment and recreating the label when the dialog was
        // dismissed by a forced close.
        if (!this.this$0.checkForceClose()) {
            this.this$0.getNativeController().memoOnOkParagraph(this.this$0.m_hAlign, this.this$0.m_vAlign);
            this.this$0.dialogLabelCreate();
        }
    }
}
