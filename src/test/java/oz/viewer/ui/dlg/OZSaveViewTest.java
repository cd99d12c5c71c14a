/*
 * Robolectric tests of OZSaveView and its option panels, one panel per export format.
 * openSaveDialog() builds a save view from the panels it is given, sets the path text, and shows
 * the view in a new Dialog inside the page's own OZSaveViewFlipper. flipper() takes that flipper
 * by reflection and detaches it from any earlier dialog first. ok() presses the save view's OK
 * button, and each test reads the engine's reaction back through viewer().GetInformation keys. The
 * tests cover options reaching the engine, the overwrite question for an existing file,
 * cancelling, and the basic panel's one-file and page-range controls.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import oz.api.OZReportViewer;
import oz.viewer.android.app.StartedViewer;

/** The save dialog and its export option panels. */
@RunWith(RobolectricTestRunner.class)
public class OZSaveViewTest {

	/** The engine's save dialog: the save view with its panels, in the page view's flipper, in m_dialog. */
	static OZSaveView openSaveDialog(StartedViewer started, String path, View... panels) {
		// Panels are added in the order given and each becomes a tab, so tab child 1 is the second
		// panel.
		OZSaveView save = new OZSaveView(started.activity);
		for (View panel : panels) {
			// Only the basic panel is linked back to the save view; all other panels are added as
			// they are.
			if (panel instanceof OZBasicOptionView)
				((OZBasicOptionView) panel).setSaveView(save);
			save.addOptionView("", panel);
		}
		// The path text is set only after all panels are added.
		save.m_ctrlPath.setText(path);
		// The dialog is stored in m_dialog.
		save.m_dialog = new Dialog(started.activity);
		// Android accepts requestWindowFeature only before the content is set, so it comes before
		// Views.show.
		save.m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Views.show(save.m_dialog, flipper(started, save));
		return save;
	}

	/** The page view's flipper holding this save view only, out of the last save dialog. */
	private static OZSaveViewFlipper flipper(StartedViewer started, OZSaveView save) {
		// svf is a private field of the page view, read by reflection.
		OZSaveViewFlipper flipper = ReflectionHelpers.getField(started.page(), "svf");
		// A view can have only one parent, and adding it to a second one throws
		// IllegalStateException. So the flipper is taken out of the previous test's dialog first.
		if (flipper.getParent() != null)
			((ViewGroup) flipper.getParent()).removeView(flipper);
		// Clearing the flipper leaves this save view as its only child, so Views.get lookups
		// inside it cannot find an older save view.
		flipper.removeAllViews();
		flipper.addView(save);
		return flipper;
	}

	/** What the device's font folder lists; the machine running the tests has no /system/fonts. */
	private static List<String> fonts() {
		// Arrays.asList returns a list of fixed size; wrapping it in an ArrayList lets the list
		// grow or shrink.
		return new ArrayList<String>(Arrays.asList("", "Roboto-Regular"));
	}

	static OZBasicOptionView basic(StartedViewer started) {
		OZBasicOptionView basic = new OZBasicOptionView(started.activity);
		// Each panel in these tests gets init() and then showDialog(), always in that order.
		basic.init();
		basic.showDialog();
		return basic;
	}

	private static String path(StartedViewer started, String name) {
		return new File(started.activity.getFilesDir(), name).getPath();
	}

	private static void ok(OZSaveView save) {
		// Button 0 of the save view cancels and button 1 is OK; the cancel test relies on index 0.
		Views.click(Views.get(save, Button.class, 1));
	}

	@Test
	public void pdfOptionsChosenOnTheirTabReachTheEngineWithThePath() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZPDFOptionView pdf = new OZPDFOptionView(started.activity);
		pdf.init();
		pdf.showDialog();
		OZBasicOptionView basic = basic(started);
		String path = path(started, "report.pdf");
		OZSaveView save = openSaveDialog(started, path, basic, pdf);

		// Choosing the second tab shows the PDF panel and hides the basic panel, which is GONE,
		// not just invisible.
		Views.click(save.m_tabLayout.getChildAt(1));
		assertEquals(View.GONE, basic.getVisibility());
		Views.type(pdf.m_ctrlTitle, "Quarterly");
		// Clicking the contents-copy control once switches it on; the engine is expected to get
		// "true" for key 11 and "false" for key 10.
		Views.click(pdf.m_ctrlContentsCopy);
		ok(save);

		OZReportViewer viewer = started.viewer();
		assertEquals("Quarterly", viewer.GetInformation("export:pdf:1"));
		assertEquals("true", viewer.GetInformation("export:pdf:11"));
		assertEquals("false", viewer.GetInformation("export:pdf:10"));
		assertEquals("true", viewer.GetInformation("export:basic:7"));
		assertEquals(path, viewer.GetInformation("save:path"));
		// OK closes the dialog, so the panel is no longer shown.
		assertFalse(pdf.isShown());
	}

	@Test
	public void fontEmbedDisabledByTheEngineLeavesTheChangePermissionsOpen() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZPDFOptionView pdf = new OZPDFOptionView(started.activity);
		pdf.init();
		pdf.showDialog();
		openSaveDialog(started, path(started, "report.pdf"), basic(started), pdf);

		// the engine turns font embedding off (id 13)
		pdf.setComponentEnable(13, false);

		assertFalse(pdf.m_ctrlFontEmbed.isEnabled());
		assertTrue(pdf.m_ctrlChangeConfirmRadioBtn1.isEnabled());
		assertTrue(pdf.m_ctrlChangeConfirmRadioBtn4.isEnabled());
	}

	@Test
	public void everyFormatPanelHandsItsOptionsToTheEngine() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZSaveView save = new OZSaveView(started.activity);
		OZExcelOptionView excel = new OZExcelOptionView(started.activity);
		OZWordOptionView word = new OZWordOptionView(started.activity);
		OZDOCXOptionView docx = new OZDOCXOptionView(started.activity);
		OZHWPOptionView hwp = new OZHWPOptionView(started.activity);
		OZHMLOptionView hml = new OZHMLOptionView(started.activity);
		// Only the HDM panel takes the save view in its constructor.
		OZHDMOptionView hdm = new OZHDMOptionView(started.activity, save);
		OZMHTOptionView mht = new OZMHTOptionView(started.activity);
		OZPPTOptionView ppt = new OZPPTOptionView(started.activity);
		OZPNGOptionView png = new OZPNGOptionView(started.activity);
		OZJPGOptionView jpg = new OZJPGOptionView(started.activity);
		OZSVGOptionView svg = new OZSVGOptionView(started.activity);
		OZTIFFOptionView tiff = new OZTIFFOptionView(started.activity);
		OZTextCSVOptionView csv = new OZTextCSVOptionView(started.activity);
		// The Excel and MHT panels are given their font list before init(), which runs just below.
		excel.fontNames = fonts();
		mht.fontNames = fonts();
		excel.init(); excel.showDialog();
		word.init(); word.showDialog();
		docx.init(); docx.showDialog();
		hwp.init(); hwp.showDialog();
		hml.init(); hml.showDialog();
		hdm.init(); hdm.showDialog();
		mht.init(); mht.showDialog();
		ppt.init(); ppt.showDialog();
		png.init(); png.showDialog();
		jpg.init(); jpg.showDialog();
		svg.init(); svg.showDialog();
		tiff.init(); tiff.showDialog();
		csv.init(); csv.showDialog();
		View[] panels = { excel, word, docx, hwp, hml, hdm, mht, ppt, png, jpg, svg, tiff, csv };
		for (View panel : panels)
			save.addOptionView("", panel);
		// The path ends in .xls even though every panel is loaded; each assertion below is checked
		// per format key, not by the file type.
		save.m_ctrlPath.setText(path(started, "report.xls"));
		// Views.show returns the dialog it showed, so that dialog can be stored in m_dialog on the
		// same line.
		save.m_dialog = Views.show(new Dialog(started.activity), flipper(started, save));

		// Only the MHT password is typed by hand; all other keys are checked just for being
		// non-empty.
		Views.type(mht.m_ctrlPassword1, "secret");
		ok(save);

		OZReportViewer viewer = started.viewer();
		assertEquals("secret", viewer.GetInformation("export:mht:3"));
		for (String key : new String[] { "excel:1", "excel:32", "word:1", "docx:1", "hwp:5", "hml:1", "hdm:1", "hdm:3",
				"mht:3", "ppt:2", "png:1", "jpg:2", "svg:3", "tiff:1", "tiff:5", "csv:1", "csv:6" })
			assertNotEquals(key, "", viewer.GetInformation("export:" + key));
	}

	@Test
	public void aFileAlreadyThereIsSavedOnlyWhenTheUserSaysOverwrite() throws Exception {
		StartedViewer started = StartedViewer.open();
		String path = path(started, "there.pdf");
		new FileOutputStream(path).close();
		OZSaveView save = openSaveDialog(started, path, basic(started));
		// Prefixing "0" turns an empty answer into 0, and a count such as "3" becomes "03", which
		// is still 3. A null answer would become "0null" and fail to parse.
		int saves = Integer.parseInt("0" + started.viewer().GetInformation("save:count"));

		ok(save);
		// The neutral button of the overwrite question declines the overwrite.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		StartedViewer.idle();
		// The count is unchanged after declining, and the save view still closes.
		assertEquals(saves + "", "" + Integer.parseInt("0" + started.viewer().GetInformation("save:count")));
		assertFalse(save.isShown());

		save = openSaveDialog(started, path, basic(started));
		ok(save);
		// The positive button agrees to overwrite the existing file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartedViewer.idle();
		// This check compares the raw string without the "0" prefix, so the engine must now report
		// the count itself.
		assertEquals((saves + 1) + "", started.viewer().GetInformation("save:count"));
	}

	@Test
	public void cancelClosesWithoutSaving() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZSaveView save = openSaveDialog(started, path(started, "never.pdf"), basic(started));

		// Button 0 is Cancel; the path never reaches the engine.
		Views.click(Views.get(save, Button.class, 0));

		assertFalse(save.isShown());
		assertNotEquals(path(started, "never.pdf"), started.viewer().GetInformation("save:path"));
	}

	@Test
	public void oneFileLocksTheTabsAndThePageRangeTakesOnlyPageNumbersWhenChosen() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZBasicOptionView basic = basic(started);
		OZSaveView save = openSaveDialog(started, path(started, "range.pdf"), basic, new OZPPTOptionView(started.activity));

		// Saving to one file disables the second tab and sets key 15 of the basic panel to "true";
		// a second click enables the tab again.
		Views.click(basic.m_ctrlSaveOneFile);
		assertFalse(save.m_tabLayout.getChildAt(1).isEnabled());
		assertEquals("true", started.viewer().GetInformation("export:basic:15"));
		Views.click(basic.m_ctrlSaveOneFile);
		assertTrue(save.m_tabLayout.getChildAt(1).isEnabled());

		Views.click(basic.m_ctrlSaveAll);
		// With every page chosen, the range field is disabled; choosing a page range enables it.
		assertFalse(basic.m_editRange.isEnabled());
		Views.click(basic.m_ctrlPage);
		assertTrue(basic.m_editRange.isEnabled());
		Views.type(basic.m_editRange, "1, 3a-5");
		// "1, 3a-5" comes back as "1,3-5": the space and the letter are dropped, and the digits,
		// comma and dash are kept.
		assertEquals("1,3-5", basic.getComponentText(OZBasicOptionView.i_editRange));
	}
}
