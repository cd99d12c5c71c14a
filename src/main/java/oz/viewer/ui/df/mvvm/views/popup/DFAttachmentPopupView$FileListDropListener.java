/*
 * Forwards a drag-and-drop move in the file list view to the popup's adapter, passing the from and
 * to positions unchanged.
 */
package oz.viewer.ui.df.mvvm.views.popup;

import oz.client.shape.ui.OZFileListView;

class DFAttachmentPopupView$FileListDropListener implements OZFileListView.DropListener {
	final DFAttachmentPopupView popup;

	DFAttachmentPopupView$FileListDropListener(DFAttachmentPopupView attachmentPopupView) {
		super();
		this.popup = attachmentPopupView;
	}

	public void drop(int from, int to) {
		popup.adapter.dropItem(from, to);
	}

}
