/*
 * Drives the custom input UI path: a host object registered as the check listener receives OnInit,
 * OnCreate, OnShow and OnClose around a tapped text box. The host builds an EditText inside the
 * engine's content view and fills it from the command's value. It writes back with setValue and
 * then next, which commits the text to the box, closes the editor and records a forward move.
 */
package oz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SizeF;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.OnPage;
import oz.viewer.android.app.StartedViewer;

/** The host shows its own input view for the component that takes the focus. */
@RunWith(RobolectricTestRunner.class)
public class OZReportCustomUIListenerTest {

	/** The host's custom UI: a field of its own in the engine's content view. */
	static class Host implements OZReportCustomUICheckListener, OZReportCustomUIListener {
		/**
		 * Records each callback name in order, so the test can compare the exact sequence at the
		 * end.
		 */
		final List<String> calls = new ArrayList<String>();
		EditText field;
		OZReportCustomUICommand cmd;

		public void OnInit(OZReportCustomUIConfig config) {
			calls.add("init " + config.getCompTooltip());
			// Asks for a content view 120 high; the width passed is 0.
			config.setContentViewSize(new SizeF(0, 120));
		}

		public void OnCreate(OZReportCustomUICommand cmd) {
			calls.add("create");
			// The command is kept so the test can call setValue and next on it later.
			this.cmd = cmd;
			field = new EditText(cmd.getContentView().getContext());
			cmd.getContentView().addView(field);
		}

		public void OnShow(OZReportCustomUICommand cmd) {
			calls.add("show " + cmd.getCompTooltip());
			field.setText(cmd.getValue());
		}

		public void OnClose(OZReportCustomUICommand cmd) {
			calls.add("close");
		}
	}

	@Test
	public void theHostsViewSetsATextBoxsValueAndMovesOn() throws Exception {
		StartedViewer started = StartedViewer.open();
		Host host = new Host();
		((OZReportViewerImpl) started.viewer()).setCustomUICheckListener(host);
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));
		box.setTooltip("Phone number");
		box.setComponentText("010", "010");

		OnPage.tap(box);
		assertTrue(host.field.isShown());
		assertEquals("010", host.field.getText().toString());
		// While the host's custom UI is shown, the box creates no EditText of its own.
		assertNull(box.editText);

		host.field.setText("010-1234");
		// setValue alone only hands the value over; next is what commits it to the box and closes
		// the host's view.
		host.cmd.setValue(host.field.getText().toString());
		host.cmd.next();
		StartedViewer.idle();

		assertEquals("010-1234", box.m_text);
		assertFalse(box.isShow);
		assertFalse(host.field.isShown());
		assertEquals("next", started.viewer().GetInformation("input:prevnext"));
		// OnInit and OnShow both see the box's tooltip, and OnClose comes only after next.
		assertEquals(Arrays.asList("init Phone number", "create", "show Phone number", "close"), host.calls);
	}
}
