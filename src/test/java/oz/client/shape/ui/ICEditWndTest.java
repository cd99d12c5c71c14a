/*
 * Taps a placed ICEditWnd to show its text field, types into editText and checks what the engine
 * keeps as "edit:value". A key-up of Enter must then hide the field, keep the text in m_text and
 * report "false" for "input:focus".
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/** The text box the engine puts on a page, typed in with the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class ICEditWndTest {

	@Test
	public void typedTextReachesTheEngineAndEnterEndsTheEditing() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));

		OnPage.tap(box);
		box.editText.setText("hello");
		// The engine must hold the text as soon as it is set, before editing ends.
		assertEquals("hello", started.viewer().GetInformation("edit:value"));
		box.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		StartedViewer.idle();

		assertFalse(box.isShow);
		assertEquals("hello", box.m_text);
		assertEquals("false", started.viewer().GetInformation("input:focus"));
	}

	@Test
	public void textLongerThanTheMaximumIsCut() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));
		// With a maximum of 3, typing "hello" leaves only its first three characters, "hel", in
		// the engine.
		box.setMaxLength(3);

		OnPage.tap(box);
		assertTrue(box.isShow);
		box.editText.setText("hello");

		assertEquals("hel", started.viewer().GetInformation("edit:value"));
	}
}
