package oz.viewer.ui.df;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import oz.viewer.android.app.StartedViewer;
import oz.viewer.ui.df.view.DFInflaterView;
import oz.viewer.ui.df.view.DFInflaterViewMaker;
import oz.viewer.ui.df.view.DFLayoutView;
import oz.viewer.ui.main.overlay.ADFController;

/**
 * Test helper that plays the engine's part of a guided form: it hands the engine's form
 * (DFInfoConnectorImpl) to the overlay's DF controller and opens it, and it builds the current
 * item's views from the item's attributes, as the engine does from the document.
 */
final class DFForm {
	final StartedViewer started;
	final ADFController controller;
	private DFLayoutView root;

	private DFForm(StartedViewer started) {
		this.started = started;
		this.controller = started.frame().getOverlayLayout().getDFController();
	}

	/**
	 * Opens a viewer and, over it, a guided form of count items at the first, with what else the
	 * document tells (key, value, ...).
	 */
	static DFForm open(int count, String... told) throws Exception {
		DFForm form = new DFForm(StartedViewer.open());
		String[] fresh = {"df:count", String.valueOf(count), "df:index", "0", "df:move", null, "df:dismiss", null, "df:speaker", "2", "df:microphone", "2"};
		for (String[] keys : new String[][] {fresh, told})
			for (int i = 0; i < keys.length; i += 2)
				DFDocument.tell(keys[i], keys[i + 1]);
		form.controller.setDFManagerInfoConnector(new DFInfoConnectorImpl());
		form.controller.createDFManager(false);
		StartedViewer.idle();
		return form;
	}

	Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	DFInflaterView inflater() {
		return find(dialog().getWindow().getDecorView(), DFInflaterView.class);
	}

	/** The engine builds the item: its root, and the input view of object h with these attributes. */
	<T extends DFLayoutView> T item(Class<T> type, long h, String attributes) throws Exception {
		DFInflaterView inflater = inflater();
		if (root == null || root.getParent() != inflater)
			root = inflater.createView(DFInflaterViewMaker.TYPE_ROOT, "{}", 0);
		JSONObject json = new JSONObject(attributes);
		json.put("visible", true).put("enable", true).put("formid", "item" + h);
		DFLayoutView view = inflater.createView(DFInflaterViewMaker.TYPE_CONTENT_VIEW, json.toString(), h);
		root.layout_addChild(root, view);
		StartedViewer.idle();
		return type.cast(view);
	}

	String info(String key) {
		return started.viewer().GetInformation(key);
	}

	/** Taps what shows this text, as a user does: the nearest view with a click listener. */
	static void tap(View root, String text) {
		View view = findText(root, text);
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
		StartedViewer.idle();
	}

	static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
