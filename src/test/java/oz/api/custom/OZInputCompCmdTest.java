package oz.api.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.api.OZReportCommandListener;
import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.OnPage;
import oz.viewer.android.app.StartedViewer;

/** The engine offers the host its own input UI for a component that takes the focus. */
@RunWith(RobolectricTestRunner.class)
public class OZInputCompCmdTest {
	private final IOZInputCompCmd[] handed = new IOZInputCompCmd[1];

	private ICEditWnd focusedBox(StartedViewer started) {
		started.viewer().setListener(new OZReportCommandListener() {
			@Override
			public boolean OZCustomInputCompCommand(IOZInputCompCmd cmd, String data) {
				handed[0] = cmd;
				return true;
			}
		});
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));
		// the engine's properties of a phone number box
		box.setComponentBounds(20, 20, 260, 60, 1);
		box.setTooltip("Phone number");
		box.setComponentText("010", "010");
		OnPage.tap(box);
		return box;
	}

	/** The host handles the input: the info is the box's, and the box opens no editor of its own. */
	@Test
	public void theInfoIsTheBoxsAndTheBoxOpensNoEditorForTheHost() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = focusedBox(started);

		OZTextBoxInfo info = (OZTextBoxInfo) handed[0].getCompInfo()[0];
		assertEquals("010", info.getValue());
		assertEquals("Phone number", info.getTooltipText());
		assertEquals(240, info.getCompWidth(), 0);
		assertNull(box.editText);
		assertTrue(box.isShow);
	}

	@Test
	public void hostSetsTheValueThroughTheComponentsInfoAndCloses() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = focusedBox(started);

		IOZInputCompInfo[] infos = handed[0].getCompInfo();
		assertTrue(infos[0] instanceof OZTextBoxInfo);
		infos[0].setValue("from host");
		assertEquals("from host", box.m_text);
		assertEquals("from host", infos[0].getValue());
		handed[0].close();
		StartedViewer.idle();

		assertFalse(box.isShow);
		assertEquals("true", started.viewer().GetInformation("custom:handled"));
	}

	/** With no filter in the document, the engine gives no answer and the text stays as typed. */
	@Test
	public void textFilterWithoutAnswerKeepsTheText() throws Exception {
		StartedViewer started = StartedViewer.open();
		focusedBox(started);

		OZTextBoxInfo info = (OZTextBoxInfo) handed[0].getCompInfo()[0];

		assertArrayEquals(new Object[] { "abc", 3 }, info.applyTextFilter("abc", 3, true));
	}
}
