/*
 * Opens an ICDateTimePickerWnd limited to 2000-01-01 through 2030-12-31, taps it and confirms its
 * dialog. It then reads the date the engine keeps, as epoch milliseconds in text, from
 * "datetime:value". Expected values are built with the same local-time GregorianCalendar, so they
 * match the engine's value to the millisecond.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/** The date picker the engine puts on a page. */
@RunWith(RobolectricTestRunner.class)
public class ICDateTimePickerWndTest {

	/**
	 * The min, max and starting date must all be set before the tap, because the dialog opens from
	 * these values.
	 */
	private static ICDateTimePickerWnd picker(StartedViewer started, long value) {
		ICDateTimePickerWnd picker = OnPage.place(started, new ICDateTimePickerWnd(started.activity));
		picker.setIsEform(true);
		picker.setMinDate("2000-01-01");
		picker.setMaxDate("2030-12-31");
		picker.setComponentText("yyyy-MM-dd", value, false);
		return picker;
	}

	/**
	 * GregorianCalendar counts months from 0, so month - 1 lets callers write calendar months:
	 * day(2024, 3, 5) is 5 March 2024 at local midnight.
	 */
	private static long day(int year, int month, int day) {
		return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
	}

	private static void ok() {
		((AlertDialog) OnPage.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartedViewer.idle();
	}

	@Test
	public void pickedDateReachesTheEngine() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICDateTimePickerWnd picker = picker(started, day(2024, 3, 5));

		OnPage.tap(picker);
		// DatePicker months also start at 0, so 5 is June, which is why the expected value is
		// day(2024, 6, 20).
		picker.dp.updateDate(2024, 5, 20);
		ok();

		assertEquals(String.valueOf(day(2024, 6, 20)), started.viewer().GetInformation("datetime:value"));
	}

	@Test
	public void dateAfterTheMaximumOpensAtTheMaximum() throws Exception {
		StartedViewer started = StartedViewer.open();
		// 2040-01-01 lies past the 2030-12-31 maximum, so confirming without touching the dialog
		// must store the maximum instead.
		ICDateTimePickerWnd picker = picker(started, day(2040, 1, 1));

		OnPage.tap(picker);
		ok();

		assertEquals(String.valueOf(day(2030, 12, 31)), started.viewer().GetInformation("datetime:value"));
	}
}
