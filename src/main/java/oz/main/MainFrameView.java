package oz.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import oz.viewer.ui.dlg.OZAlertMsgUI;
import oz.viewer.ui.history.HistoryNavigationManager;
import oz.viewer.ui.main.overlay.ANativeController;
import oz.viewer.ui.main.overlay.OZOverlayLayout;

/**
 * The viewer's frame: the engine makes it in the viewer's parent view (OZReportViewerImpl's
 * getParentView()) during initInstance, adds the page view into it and builds the overlay layout
 * on it (OZOverlayLayout adds itself here). Activities find it by its id, 52520725. It keeps the
 * viewer's dialogs, the bottom layout of the input bars and the history manager, and carries the
 * engine's frame-level natives.
 */
public class MainFrameView extends FrameLayout {

	/** The context of the last viewer made; set by OZReportViewerImpl.internalInit. */
	public static Context s_context = null;

	/** True while the engine's progress indicator is up. */
	public static boolean isProgressShow = false;

	/** The dialogs the viewer opened on this frame; removeAllObject dismisses those still up. */
	public ArrayList<DialogWrapper> mDialogList = new ArrayList<DialogWrapper>();

	public boolean m_isPng = false;
	public boolean m_isFromETCMenu = false;
	public int m_selectedMenuIndex = 0;

	private OZOverlayLayout m_overlayLayout = null;
	private HistoryNavigationManager m_historyManager = null;
	private BottomLayoutManager m_bottomLayoutManager = null;

	/** One dialog the viewer opened, with what it shows. */
	public static class DialogWrapper {
		public final Dialog mDialog;
		public final int mDialogType;
		public final String mTitle;
		public final String mMsg;
		public final String mMultiScreenVisibleType;
		public final String mFunctionName;

		public DialogWrapper(Dialog dialog, int dialogType, String title, String msg, String multiScreenVisibleType, String functionName) {
			mDialog = dialog;
			mDialogType = dialogType;
			mTitle = title;
			mMsg = msg;
			mMultiScreenVisibleType = multiScreenVisibleType;
			mFunctionName = functionName;
		}
	}

	/** The layout at the frame's bottom that holds the input bars (the text boxes' prev/next bar, an embedded sign pad). */
	public class BottomLayoutManager {
		private final LinearLayout m_layout;

		BottomLayoutManager(LinearLayout layout) {
			m_layout = layout;
		}

		public void addView(View view) {
			m_layout.addView(view);
		}

		/** Lays the bottom layout out again and keeps it above the page. */
		public void update() {
			m_layout.bringToFront();
			m_layout.requestLayout();
		}

		/** Takes the bottom layout off the frame; the next addViewEditTextPrevNext makes a new one. */
		public void removeLayout() {
			removeView(m_layout);
			m_bottomLayoutManager = null;
		}
	}

	public MainFrameView(Context context) {
		super(context);
		setId(52520725);
	}

	public static void AlertDialog(String title, String msg) {
		AlertDialog(title, msg, null);
	}

	/** Shows a message with an OK button; listener (may be null) runs on OK. */
	public static void AlertDialog(String title, String msg, View.OnClickListener listener) {
		Dialog dialog = new Dialog(s_context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new OZAlertMsgUI(s_context, dialog, title, msg, listener));
		dialog.show();
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (child instanceof OZOverlayLayout)
			m_overlayLayout = (OZOverlayLayout) child;
	}

	public OZOverlayLayout getOverlayLayout() {
		return m_overlayLayout;
	}

	public ANativeController getNativeController() {
		return m_overlayLayout.getNativeController();
	}

	public HistoryNavigationManager getHistoryManager() {
		if (m_historyManager == null)
			m_historyManager = new HistoryNavigationManager(this);
		return m_historyManager;
	}

	/** Null until addViewEditTextPrevNext makes the bottom layout, and again after its removeLayout. */
	public BottomLayoutManager getBottomLayoutManager() {
		return m_bottomLayoutManager;
	}

	/** Makes the bottom layout that the edit-text prev/next bar and the embedded input bars go in. */
	public void addViewEditTextPrevNext() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		m_bottomLayoutManager = new BottomLayoutManager(layout);
	}

	/**
	 * Tears the frame down on dispose: dismisses its dialogs and lets go of its managers. The
	 * child views stay for OZReportViewerImpl.unbindReferences, which tears down the page view
	 * inside before it removes them.
	 */
	public void removeAllObject() {
		for (DialogWrapper wrapper : mDialogList) {
			if (wrapper.mDialog != null && wrapper.mDialog.isShowing())
				wrapper.mDialog.dismiss();
		}
		mDialogList.clear();
		m_overlayLayout = null;
		m_historyManager = null;
		m_bottomLayoutManager = null;
	}

	/** The answer to an engine alert (DFAlertDialogView): OK or cancel, or OK of a one-button alert. */
	public native void performOkCancel(boolean isOK, boolean isOKOnly, String title, String msg, int type, String multiScreenVisibleType, String functionName, boolean option);

	public native void nativeSetInputValue(int page, int zOrder, String value, String srcValue);

	public native void nativeOnSetIDPassword(boolean isCancel, String id, String password);

	public native boolean nativeOnPasswordConfirm(int mode, String password);

	public native void nativeOnPasswordOK(boolean isOK);

	public native void nativeOnEtcEvent(int event);

	public native void nativeAddOrigianlImage(byte[] data, boolean isPng);

	public native void nativeAddImage(Bitmap bitmap, boolean isPng);
}
