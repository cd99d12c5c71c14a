package oz.toto.framework.js;

import oz.toto.framework.OZTotoObject;

/**
 * The page object of a PDF viewer shown in an OZTotoWebView.PdfDialog; the dialog keeps it with
 * the dialog's PdfView.
 */
public class OZPDFViewer extends OZTotoObject {
}
