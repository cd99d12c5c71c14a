/*
 * Drives OZTotoUtil through the bridge. confirm and alert show native alert dialogs, and the
 * user's answer or cancel returns to the page as a __dispatchCallback__ with a result. callService
 * starts the dialer with a tel URI.
 */
package oz.toto.framework.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import oz.toto.framework.SiteServer;
import oz.toto.framework.TotoPage;

/** The page asks the user through native dialogs and starts the phone. */
@RunWith(RobolectricTestRunner.class)
public class OZTotoUtilTest {

	@Test
	public void theUsersAnswerToAConfirmReachesThePage() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");
			page.bind("OZTotoUtil", 4);
			page.call("OZTotoUtil", 4, "confirm", "Delete the notes?", "Notes", "Yes", "No");
			TotoPage.idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Delete the notes?", shadowOf(dialog).getMessage().toString());
			// the first answer's button is the negative one; its result is 0
			assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			// Clicking the negative button stands for the user choosing the first answer, Yes.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			TotoPage.idle();
			assertTrue(page.lastScript().contains("__dispatchCallback__(\"OZTotoUtil.confirm.event\", {result : 0}, 0)"));

			page.call("OZTotoUtil", 4, "callService", "010-1234-5678");
			// Robolectric only records the dial intent, so getNextStartedActivity returns it
			// without any activity starting.
			Intent dial = shadowOf(page.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:010-1234-5678", dial.getDataString());
		}
	}

	@Test
	public void anAlertWithoutItsTitleStillShowsAndItsCancelIsAnswered() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");
			page.bind("OZTotoUtil", 4);
			// Only the message is given, with no title or button labels.
			page.call("OZTotoUtil", 4, "alert", "Saved");
			TotoPage.idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Saved", shadowOf(dialog).getMessage().toString());
			// Cancelling the dialog instead of pressing a button is still reported to the page,
			// with result 0.
			dialog.cancel();
			TotoPage.idle();
			assertTrue(page.lastScript().contains("__dispatchCallback__(\"OZTotoUtil.alert.event\", {result : 0}, 4)"));
		}
	}
}
