package oz.client.shape.ui;

import android.content.Context;
import android.view.View;

/**
 * The canvas area of the image editor (OZImageEditWnd).
 */
public class OZCanvasView extends View {

	public OZCanvasView(Context context) {
		super(context);
	}

	/**
	 * The view the editor places in its layout.
	 */
	public View getCanvasView() {
		return this;
	}
}
