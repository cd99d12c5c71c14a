/*
 * Shows an attachment list inside the base popup. The constructor copies the question data from
 * the parent attach view's view model. makePopupLayout then builds the adapter, its header, the
 * file list view and three listeners: menu actions go to the parent view's script calls, drag
 * drops go to the adapter, and layout size changes refresh the adapter. The adapter stays null
 * until makePopupLayout runs, so removeAllFiles and updateFileList depend on that call.
 */
package oz.viewer.ui.df.mvvm.views.popup;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import oz.client.shape.ui.OZAttachmentListAdapter;
import oz.client.shape.ui.OZFileListView;
import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.mvvm.views.attach.DFAttachView;
import oz.viewer.ui.df.mvvm.views.attach.DFAttachViewModel;

public class DFAttachmentPopupView extends DFBasePopupView {
	DFAttachmentPopupView self;
	DFAttachViewModel viewModel;
	OZAttachmentListAdapter adapter;
	OZFileListView m_filelistview;

	public DFAttachmentPopupView(Context context, DFAttachView parentView, DFManager manager) {
		super(context);

		this.parentView = parentView;
		viewModel = parentView.getViewModel();

		this.manager = manager;

		questionnumber = viewModel.questionnumber;
		question = viewModel.question;
		description = viewModel.description;

		self = this;
		// The adapter is created only in makePopupLayout.
		adapter = null;
	}

	public OZAttachmentListAdapter getAdapter() {
		return adapter;
	}

	public OZFileListView getListView() {
		return m_filelistview;
	}

	public DFAttachView getParentView() {
		return (DFAttachView) parentView;
	}

	@Override
	public void makePopupLayout() {
		super.makePopupLayout();

		final RelativeLayout layout = new RelativeLayout(getContext());

		// Refresh the attachment list whenever the layout's size changes
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new DFAttachmentPopupView$LayoutSizeChangeListener(this, layout));

		final String value = viewModel.value;
		// The adapter starts from the view model's current value and the attach model's maxSize
		// and isShowPageAfterAttach, with this popup passed for two of its parameters.
		adapter = new OZAttachmentListAdapter(getContext(), this, this, value, viewModel.attachModel.maxSize, viewModel.attachModel.isShowPageAfterAttach, true, false,
				manager.getLocale());
		adapter.setOZAttachmentMenuListener(new DFAttachmentPopupView$AttachmentMenuScriptListener(this));
		adapter.makeAttachmentHeader(getContext(), layout);

		m_filelistview = new OZFileListView(getContext());
		m_filelistview.setId(generateViewId());

		adapter.makeAttachmentContent(getContext(), layout, m_filelistview);

		m_filelistview.setDropListener(new DFAttachmentPopupView$FileListDropListener(this));

		mContents.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// resizePopupLayout may leave mRoot wrapping its content, so the height is then forced to
		// MATCH_PARENT and this popup fills the height whatever the vertical align.
		resizePopupLayout();
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
		param.height = LayoutParams.MATCH_PARENT;
		mRoot.setLayoutParams(param);
	}

	public void removeAllFiles() {
		adapter.getFileManager().removeAllFile();
	}

	public void updateFileList(String infoValue, int gallery) {

		// Old files are cleared before infoValue changes, then updatePopupUI rebuilds the list
		// with the gallery argument.
		removeAllFiles();
		viewModel.infoValue = infoValue;
		adapter.updatePopupUI(gallery);
		/*
		 * 팝업 안의 리스트를 지우고 업데이트
		 */
	}
}
