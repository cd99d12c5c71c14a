/*
 * Runs the radio group the engine puts on a page, edited in the list dialog a tap opens. Each test
 * builds the same three-item group, taps it, clicks one list row, confirms, and reads the engine's
 * "radio:value". findList locates the dialog's ListView by walking its view tree.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/** The radio group the engine puts on a page, edited in its list dialog. */
@RunWith(RobolectricTestRunner.class)
public class ICRadioWndTest {

	/**
	 * Three items with four per-item flag arrays. Against this setup the tests expect picking row
	 * 1 to give "1", and picking row 2 to leave the value at "0".
	 */
	private static ICRadioWnd group(StartedViewer started) {
		ICRadioWnd radio = OnPage.place(started, new ICRadioWnd(started.activity));
		radio.setIsEform(true);
		radio.setRadioButtonType(1);
		radio.setRadioGroupTextData(new String[] { "red", "green", "blue" }, new boolean[] { true, true, false },
				new boolean[] { true, true, true }, new boolean[] { true, false, false }, false, false, false);
		return radio;
	}

	/**
	 * The item index serves as the row's position and as its id. getChildAt(item) assumes that row
	 * is laid out as the list's child at that same index.
	 */
	private static void pick(int item) {
		ListView list = findList(OnPage.dialog().getWindow().getDecorView());
		list.performItemClick(list.getChildAt(item), item, item);
		StartedViewer.idle();
	}

	/**
	 * Depth-first search in child order: it returns the first ListView reached, or null when the
	 * tree holds none.
	 */
	private static ListView findList(android.view.View view) {
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void pickedItemReachesTheEngineOnConfirm() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICRadioWnd radio = group(started);

		OnPage.tap(radio);
		pick(1);
		OnPage.confirm();

		// The engine reports the picked row's index, not its text.
		assertEquals("1", started.viewer().GetInformation("radio:value"));
	}

	@Test
	public void disabledItemCannotBePicked() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICRadioWnd radio = group(started);

		OnPage.tap(radio);
		pick(2);
		OnPage.confirm();

		// A pick on row 2 has no effect, so the value stays at 0.
		assertEquals("0", started.viewer().GetInformation("radio:value"));
	}
}
