/*
 * Drives the bill keypad through a real external-keyboard round trip: a text box placed on the
 * started viewer's page is switched to the external edit type and tapped, the command the viewer
 * hands the host is captured, and a keyboard adapter built on that command shows the keypad. Key
 * clicks go through the keypad's listener, which writes the real amount to the text box through
 * the command and returns the text the keypad displays. The listener must be set before the tap,
 * and the tap must come before the adapter is built, or there is no command to write to.
 */
package oz.client.shape.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.api.OZRTextBoxCmd;
import oz.api.OZReportCommandListener;
import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.OnPage;
import oz.client.shape.ui.external.OZExternalKeyboardBaseAdapter;
import oz.viewer.android.app.StartedViewer;

/** The bill keypad, nothing in the program creates it; a host shows it as its text box keypad. */
@RunWith(RobolectricTestRunner.class)
public class OZBillKeyboardViewTest {
	private OZBillKeyboardView pad;

	/**
	 * Depth-first search of the view tree for the first Button whose text equals the given text;
	 * it returns null when none matches, so a missing key fails the test with a
	 * NullPointerException at the click.
	 */
	private static Button key(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text))
			return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = key(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The host's keypad: each change goes to the text box through its command; it shows the amount in won. */
	private ICEditWnd keypadShown(StartedViewer started) {
		// A one-element array lets the anonymous listener hand the command out of its callback; it
		// stays null unless the tap below reaches OZTextBoxCommand.
		final OZRTextBoxCmd[] handed = new OZRTextBoxCmd[1];
		started.viewer().setListener(new OZReportCommandListener() {
			@Override
			public void OZTextBoxCommand(OZRTextBoxCmd cmd, int docIndex) {
				handed[0] = cmd;
			}
		});
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));
		box.setEditType(ICEditWnd.EDIT_TYPE_EXTERNAL);
		OnPage.tap(box);
		new OZExternalKeyboardBaseAdapter(handed[0]) {
			@Override
			public View getContentView(Context context, String tooltip, boolean prevNext, boolean prev, boolean next) {
				pad = new OZBillKeyboardView(context);
				pad.setBillKeyListener(new OZBillKeyboardView.OnBillKeyListener() {
					public void OnOK(OZBillKeyboardView base) {
					}

					public void OnCancel(OZBillKeyboardView base) {
					}

					public void OnWon(OZBillKeyboardView base) {
					}

					public String OnReset(OZBillKeyboardView base) {
						return "";
					}

					// The real text, the digits only, goes to the text box; the returned string is
					// what the keypad shows. For example, after 1 and 2 and then backspace, the
					// real text is "1" and the display reads "1 won".
					public String OnValueChanged(OZBillKeyboardView base, String displayText, String realText) {
						handed[0].setText(base.getRealText());
						return displayText + " won";
					}

					public String OnValueUpdate(OZBillKeyboardView base, String realText) {
						return realText;
					}
				});
				pad.updateKeyboard();
				return pad;
			}
		}.show(started.activity);
		return box;
	}

	@Test
	public void keysTypeTheAmountIntoTheTextBox() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = keypadShown(started);

		// Three clicks give the real text "120", which the test expects both in the box's own text
		// and in the viewer's edit:value.
		key(pad, "1").performClick();
		key(pad, "2").performClick();
		key(pad, "0").performClick();

		assertEquals("120", box.m_text);
		assertEquals("120", started.viewer().GetInformation("edit:value"));
	}

	@Test
	public void backspaceShowsTheAmountTheHostWrites() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = keypadShown(started);

		key(pad, "1").performClick();
		key(pad, "2").performClick();
		// backspace: the key with an icon and no text
		key(pad, "").performClick();
		// Lets whatever the backspace posted run before the display text is read.
		StartedViewer.idle();

		assertEquals("1", box.m_text);
		assertEquals("1 won", pad.getDisplayTextView().getText().toString());
	}
}
