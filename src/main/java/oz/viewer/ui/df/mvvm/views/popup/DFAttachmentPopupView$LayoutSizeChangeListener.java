/*
 * Watches global layout passes on the attachment layout and asks the adapter to refresh its UI
 * only when the layout's width or height differs from the last size it saw.
 */
package oz.viewer.ui.df.mvvm.views.popup;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class DFAttachmentPopupView$LayoutSizeChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final DFAttachmentPopupView popup;
	final RelativeLayout root;
	private int lastWidth;
	private int lastHeight;

	DFAttachmentPopupView$LayoutSizeChangeListener(DFAttachmentPopupView attachmentPopupView, RelativeLayout relativelayout) {
		super();
		this.popup = attachmentPopupView;
		this.root = relativelayout;
		// The starting size is read when the listener is built, before the new layout has been
		// laid out, so the first pass that gives it a real size triggers a refresh.
		lastWidth = root.getWidth();
		lastHeight = root.getHeight();
	}

	@Override
	public void onGlobalLayout() {
		int currentWidth = root.getWidth();
		int currentHeight = root.getHeight();

		// Check whether the layout's size has actually changed
		if (currentWidth != this.lastWidth || currentHeight != this.lastHeight) {
			this.lastWidth = currentWidth;
			this.lastHeight = currentHeight;

			// The listener is registered before makePopupLayout assigns the adapter, so a pass may
			// find it null.
			if (popup.adapter != null) {
				popup.adapter.updateUI();
			}
		}
	}

}
