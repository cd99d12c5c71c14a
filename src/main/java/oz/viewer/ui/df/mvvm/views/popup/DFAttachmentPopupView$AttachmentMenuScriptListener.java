/*
 * Sends attachment menu actions from the list adapter to the popup's parent view as script calls,
 * each with its own numeric code and either the item position, a position pair or null. The
 * add-file, photo, gallery and merge actions first set the adapter's mode. The two value getters
 * read straight from the popup's view model.
 */
package oz.viewer.ui.df.mvvm.views.popup;

import android.graphics.Bitmap;

import oz.client.shape.ui.OZAttachmentListAdapter;
import oz.client.shape.ui.OZAttachmentMenuListener;

class DFAttachmentPopupView$AttachmentMenuScriptListener implements OZAttachmentMenuListener {
	final DFAttachmentPopupView popup;

	DFAttachmentPopupView$AttachmentMenuScriptListener(DFAttachmentPopupView attachmentPopupView) {
		super();
		this.popup = attachmentPopupView;
	}

	public void OnClose() {
	}

	/**
	 * Always returns false, whatever the script call does.
	 */
	public boolean deleteFile(int position) {
		this.popup.getParentView().script(39, position);

		return false;
	}

	public void downloadFile(int position) {
		this.popup.getParentView().script(43, position);

	}

	public void editFile(int position) {

		// Edit is scripted only when the list view has an adapter whose mIsShowPageAfterAttach
		// flag is set; otherwise nothing happens.
		if (this.popup.m_filelistview != null && this.popup.m_filelistview.getAdapter() != null) {
			if (((OZAttachmentListAdapter) this.popup.m_filelistview.getAdapter()).mIsShowPageAfterAttach) {
				this.popup.getParentView().script(41, position);

			}

		}
	}

	public String getFile(int position) {
		String smallImageFile = "";

		return smallImageFile;
	}

	public void moveFile(int oldPosition, int newPosition) {
		// Both positions go as one two-element int array, old position first.
		this.popup.getParentView().script(40, new int[] { oldPosition, newPosition });

	}

	public void onAddFile() {
		// The mode is set before the script call; the photo, gallery and merge actions use modes
		// 1, 2 and 3 in the same order.
		popup.adapter.setCurrentMode(0);

		this.popup.getParentView().script(34, null);

	}

	public void onTakePhoto() {
		popup.adapter.setCurrentMode(1);

		this.popup.getParentView().script(35, null);

	}

	public void onGetGallery() {
		popup.adapter.setCurrentMode(2);
		this.popup.getParentView().script(36, null);

	}

	public void onImageMerge() {

		popup.adapter.setCurrentMode(3);
		this.popup.getParentView().script(37, null);
	}

	public String getValue() {
		return popup.viewModel.value;
	}

	@Override
	public String getInfoValue() {
		return popup.viewModel.infoValue;
	}

	// 사용안함
	@Override
	public void setBitmapActivityResult(Bitmap bitmap, String origin, int position) {
	}

}
