/*
 * Drives printing end to end under Robolectric. Each test opens a viewer through StartedViewer and
 * has the page view's CreatePrint raise the options dialog. It then works the dialog's spinner,
 * radio buttons and buttons, and reads back what the engine recorded through GetInformation keys
 * such as print:pagesInOne and print:cancel. The dialog's controls are found by type and position
 * in its view tree, so the tests depend on the dialog's layout order. StartedViewer.idle() runs
 * after each UI action, because the dialog and the engine react through posted work. The last test
 * calls OZPrintDocumentAdapter directly, as a print service would.
 */
package oz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import oz.api.OZReportViewer;
import oz.viewer.android.app.StartedViewer;

/** Printing, from the engine's CreatePrint through the options dialog to the print manager. */
@RunWith(RobolectricTestRunner.class)
public class OZPrintHelperTest {

	/**
	 * Walks the tree depth-first and pre-order, adding a view before its children, so the index
	 * that get takes counts matching views in layout order, parent first.
	 */
	private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view))
			found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}

	/**
	 * Searching from the window's decor view covers every control of the dialog; an index past the
	 * number found throws IndexOutOfBoundsException from the list.
	 */
	private static <T extends View> T get(Dialog dialog, Class<T> type, int index) {
		return all(dialog.getWindow().getDecorView(), type, new ArrayList<T>()).get(index);
	}

	/**
	 * The "0" prefix turns an empty answer into 0 and leaves a number's value unchanged: "" gives
	 * "0", which is 0, and "3" gives "03", which is 3. A null or non-numeric answer makes parseInt
	 * throw.
	 */
	private static int count(OZReportViewer viewer, String key) {
		return Integer.parseInt("0" + viewer.GetInformation(key));
	}

	/** The engine asks the page view to print, with the print options of the document. */
	private static Dialog createPrint(StartedViewer started) {
		started.page().CreatePrint(true, 2, 0, 1, false, false, false);
		// Idling lets the dialog that CreatePrint posts appear before it is fetched as the latest
		// dialog.
		StartedViewer.idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theOptionsChosenReachTheEngineAndThePrintManagerIsAsked() throws Exception {
		StartedViewer started = StartedViewer.open();
		Dialog dialog = createPrint(started);

		get(dialog, Spinner.class, 0).setSelection(2);
		// The spinner's selection callback is posted, so idling here lets it run before the radio
		// buttons are clicked.
		StartedViewer.idle();
		get(dialog, RadioButton.class, 1).performClick();
		get(dialog, RadioButton.class, 3).performClick();
		get(dialog, Button.class, 1).performClick();
		// Button 1 confirms and button 0 cancels, as the other tests show; idling lets the chosen
		// options reach the engine and the print job start.
		StartedViewer.idle();

		OZReportViewer viewer = started.viewer();
		assertFalse(dialog.isShowing());
		// Spinner item 2 shows up in the engine as 4 pages in one.
		assertEquals("4", viewer.GetInformation("print:pagesInOne"));
		assertEquals("1", viewer.GetInformation("print:pageOrder"));
		assertEquals("2", viewer.GetInformation("print:pageOrient"));
		assertEquals("1", viewer.GetInformation("print:handout"));
		// Robolectric's print manager has no print service: it says so and prints nothing
		boolean asked = false;
		// One matching line is enough, because the flag is or-ed over every log item for the
		// PrintManager tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrintManager"))
			asked |= item.msg.contains("print not available");
		assertTrue(asked);
	}

	@Test
	public void cancellingTheOptionsTellsTheEngineAndPrintsNothing() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		// The count is taken before the dialog opens, so the test checks for an increase of
		// exactly one rather than an absolute value.
		int cancels = count(viewer, "print:cancel");
		// The spinner is changed before the cancel, and pagesInOne must still equal this earlier
		// value: options chosen in a cancelled dialog are not applied.
		String kept = viewer.GetInformation("print:pagesInOne");
		Dialog dialog = createPrint(started);

		get(dialog, Spinner.class, 0).setSelection(1);
		StartedViewer.idle();
		get(dialog, Button.class, 0).performClick();
		StartedViewer.idle();

		assertFalse(dialog.isShowing());
		assertEquals(cancels + 1, count(viewer, "print:cancel"));
		assertEquals(kept, viewer.GetInformation("print:pagesInOne"));
	}

	/** The engine opened the print from its ETC menu: a cancel also tells the menu (event 50). */
	@Test
	public void cancellingAPrintFromTheEtcMenuTellsTheMenu() throws Exception {
		StartedViewer started = StartedViewer.open();
		// These frame fields are set before CreatePrint, as if the engine had opened the print
		// from the ETC menu with item 3 selected.
		started.frame().m_isFromETCMenu = true;
		started.frame().m_selectedMenuIndex = 3;
		Dialog dialog = createPrint(started);

		get(dialog, Button.class, 0).performClick();
		StartedViewer.idle();

		// A cancel from the ETC menu reports event 50 and resets the menu state: the selected
		// index goes back to 0 and the flag is cleared.
		assertEquals("50", started.viewer().GetInformation("etc:event"));
		assertEquals(0, started.frame().m_selectedMenuIndex);
		assertFalse(started.frame().m_isFromETCMenu);
	}

	/** What the print service does with the document: lays it out, then finishes the job. */
	@Test
	public void theDocumentLaysOutSheetsOfHandoutPagesAndFinishingWithoutPrintingCancels() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		// A4 at 300 dpi with no margins gives the adapter fixed attributes to lay out against; the
		// resolution's id and label are arbitrary.
		PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
				.setResolution(new PrintAttributes.Resolution("r", "r", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
		final List<Object> layouts = new ArrayList<Object>();
		// Each layout outcome is recorded in order, a page count on success and the error text on
		// failure, so one list holds the results of both adapters.
		PrintDocumentAdapter.LayoutResultCallback callback = new PrintDocumentAdapter.LayoutResultCallback() {
			public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
				layouts.add(info.getPageCount());
			}

			public void onLayoutFailed(CharSequence error) {
				layouts.add(error.toString());
			}
		};
		int cancels = count(viewer, "print:cancel");
		int finished = count(viewer, "print:finished");

		// With 5 and 4 and handout on, the layout reports 2 pages, which fits 5 pages placed 4 to
		// a sheet: ceil(5/4) = 2.
		OZPrintDocumentAdapter handout = new OZPrintDocumentAdapter(started.activity, started.page(), "report", 5, 4, true);
		handout.onStart();
		handout.onLayout(null, a4, new CancellationSignal(), callback, null);
		// A document with zero pages fails layout with the message "Page count is zero.".
		OZPrintDocumentAdapter empty = new OZPrintDocumentAdapter(started.activity, started.page(), "report", 0, 0, false);
		empty.onLayout(null, a4, new CancellationSignal(), callback, null);
		// Finishing with no onWrite call raises print:finished and print:cancel by one each and
		// leaves print:pages at "all".
		handout.onFinish();

		assertEquals("[2, Page count is zero.]", layouts.toString());
		assertEquals("all", viewer.GetInformation("print:pages"));
		assertEquals(cancels + 1, count(viewer, "print:cancel"));
		assertEquals(finished + 1, count(viewer, "print:finished"));
	}
}
