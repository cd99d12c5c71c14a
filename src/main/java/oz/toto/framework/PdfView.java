package oz.toto.framework;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The content view of OZTotoWebView.PdfDialog: the frame a PDF viewer draws its pages in.
 */
public class PdfView extends FrameLayout {
	public PdfView(Context context) {
		super(context);
	}
}
