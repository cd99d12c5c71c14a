package oz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.OnPage;
import oz.client.shape.ui.external.OZExternalKeyboardBaseAdapter;
import oz.viewer.android.app.StartedViewer;

/**
 * A text box that a host keypad edits is handed to the viewer's
 * listener with its command; the host edits it directly or through a keypad adapter's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OZRTextBoxCmdImplTest {
	private final OZRTextBoxCmd[] handed = new OZRTextBoxCmd[1];

	private ICEditWnd hostEditedBox(StartedViewer started) {
		started.viewer().setListener(new OZReportCommandListener() {
			@Override
			public void OZTextBoxCommand(OZRTextBoxCmd cmd, int docIndex) {
				handed[0] = cmd;
			}
		});
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));
		box.setEditType(ICEditWnd.EDIT_TYPE_EXTERNAL);
		OnPage.tap(box);
		assertNotNull(handed[0]);
		return box;
	}

	@Test
	public void hostSetsTheTextAndEndsTheEditing() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = hostEditedBox(started);

		handed[0].setText("42");
		assertEquals("42", box.m_text);
		assertEquals("42", handed[0].getText());
		handed[0].endEdit();
		StartedViewer.idle();

		assertFalse(box.isShow);
		assertEquals("42", started.viewer().GetInformation("edit:value"));
	}

	/** Before the host sets any text, the command answers the handed box's own, not the last typed. */
	@Test
	public void theTextIsTheHandedBoxsOwn() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd other = OnPage.place(started, new ICEditWnd(started.activity));
		OnPage.tap(other);
		other.editText.setText("typed in another box");
		other.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		StartedViewer.idle();

		ICEditWnd box = hostEditedBox(started);
		box.setComponentText("010", "010");
		assertEquals("010", handed[0].getText());
	}

	/**
	 * The keypad adapter's dialog raises the focus events around it; a kill-focus that follows no
	 * focus is not sent.
	 */
	@Test
	public void keypadAdapterRaisesTheFocusEventsAroundItsDialog() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = hostEditedBox(started);
		OZExternalKeyboardBaseAdapter keypad = new OZExternalKeyboardBaseAdapter(handed[0]);

		keypad.show(started.activity);
		assertEquals("focus", started.viewer().GetInformation("edit:hostFocus"));
		assertEquals("false", started.viewer().GetInformation("edit:hostFocusIgnorable"));
		keypad.requestDismiss();
		StartedViewer.idle();
		assertFalse(box.isShow);
		assertEquals("killfocus", started.viewer().GetInformation("edit:hostFocus"));
		assertEquals("true", started.viewer().GetInformation("edit:hostFocusIgnorable"));

		((OZRTextBoxCmdImpl) handed[0]).script("killfocus", new Object[] { false });
		assertEquals("true", started.viewer().GetInformation("edit:hostFocusIgnorable"));
	}
}
