/*
 * Dialog key listener that returns true for every key event, marking each one as handled so the
 * dialog's own key handling never runs.
 */
package oz.toto.framework;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyBlocker implements DialogInterface.OnKeyListener {
    final OZTotoWebView.PdfDialog dialog;

    DialogKeyBlocker(OZTotoWebView.PdfDialog pdfDialog){
        dialog = pdfDialog;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
