package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import oz.viewer.android.app.StartedViewer;

/** Test helper: finds the views of a dialog the engine opened, in the order they are laid out. */
final class Views {
	private Views() {
	}

	static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view))
			found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), type, found);
	}

	static <T extends View> T get(View root, Class<T> type, int index) {
		return all(root, type).get(index);
	}

	/** Clicks as a user taps, and lets the main looper run what the tap posted. */
	static void click(View view) {
		view.performClick();
		StartedViewer.idle();
	}

	static void type(EditText field, String text) {
		field.setText(text);
		StartedViewer.idle();
	}

	/** Shows a view in a dialog of its own, as the engine shows its dialogs. */
	static Dialog show(Dialog dialog, View content) {
		dialog.setContentView(content);
		dialog.show();
		StartedViewer.idle();
		return dialog;
	}
}
