/*
 * Tests that an NFC text box reads a tag through OZNFCActivity. A box on the started viewer's page
 * is given the NFC edit type on a device whose NFC is present and switched on, and its tap is
 * expected to start the activity, which the test then builds from that intent. Tags are delivered
 * as new intents that carry a mock Tag and an NDEF message. What was read comes back as a JSON
 * string, both in the viewer's edit:value and as the box's text.
 */
package oz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.OnPage;
import oz.viewer.android.app.StartedViewer;

/** An NFC text box reads a tag in OZNFCActivity. */
@RunWith(RobolectricTestRunner.class)
public class OZNFCActivityTest {
	/**
	 * Technology ids handed to Tag.createMockTag; a tag built with NFC_A gets no NDEF extras.
	 */
	private static final int NFC_A = 1, NDEF = 6;

	/** A tag as the device hands it: its technologies and, for NDEF, the message on it. */
	private static Intent tagRead(int tech, String text) {
		return tagRead(tech, NdefRecord.createTextRecord("en", text));
	}

	/**
	 * The intent always carries the NDEF message array, but only an NDEF tag carries its message
	 * in the tag extras. The tag without NDEF test expects such a tag to be skipped, so reading
	 * follows the tag's technologies rather than the intent's array.
	 */
	private static Intent tagRead(int tech, NdefRecord record) {
		Bundle extras = new Bundle();
		NdefMessage message = new NdefMessage(record);
		if (tech == NDEF) {
			extras.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
			extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 137);
			extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
			extras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
		}
		// The tag id bytes {0x04, 0xA2} come back as the serial "04A2" in the read JSON.
		Tag tag = Tag.createMockTag(new byte[] { 0x04, (byte) 0xA2 }, new int[] { tech }, new Bundle[] { extras }, 0L);
		return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { message });
	}

	/** The text box of the started viewer starts the NFC activity, which begins to scan. */
	private static ActivityController<OZNFCActivity> scanning(StartedViewer started, ICEditWnd box) {
		// the device has NFC, switched on
		shadowOf(started.activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(started.activity)).setEnabled(true);
		box.setEditType(ICEditWnd.EDIT_TYPE_NFC);
		OnPage.tap(box);
		// The tap must have started the activity; otherwise this is null and building the activity
		// fails.
		Intent start = shadowOf(started.activity).getNextStartedActivity();
		// setup takes the activity through create, start and resume, and later then lets its
		// posted start-up work run for one second.
		ActivityController<OZNFCActivity> nfc = Robolectric.buildActivity(OZNFCActivity.class, start).setup();
		OnPage.later();
		return nfc;
	}

	@Test
	public void tagReadReachesTheTextBoxAndConfirmCloses() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));
		ActivityController<OZNFCActivity> nfc = scanning(started, box);

		nfc.newIntent(tagRead(NDEF, "hello nfc"));
		// The JSON holds an ndefmessage array, whose records carry a payload, and an info object.
		JSONObject read = new JSONObject(started.viewer().GetInformation("edit:value"));
		assertEquals("hello nfc", read.getJSONArray("ndefmessage").getJSONObject(0).getJSONObject("payload").getString("text"));
		assertEquals("04A2", read.getJSONObject("info").getString("serial"));
		assertEquals(read.toString(), box.m_text);
		// Confirm is the last button in the right toolbar of the dialog that is showing; clicking
		// it is expected to finish the activity and clear the input focus.
		OnPage.confirm();

		assertTrue(nfc.get().isFinishing());
		assertEquals("false", started.viewer().GetInformation("input:focus"));
	}

	@Test
	public void tagWithALinkReachesTheTextBoxAsTheWholeLink() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));
		ActivityController<OZNFCActivity> nfc = scanning(started, box);

		// A URI record's payload is expected as the whole link text.
		nfc.newIntent(tagRead(NDEF, NdefRecord.createUri("https://oz.example/a")));
		JSONObject read = new JSONObject(started.viewer().GetInformation("edit:value"));
		assertEquals("https://oz.example/a", read.getJSONArray("ndefmessage").getJSONObject(0).getJSONObject("payload").getString("text"));
	}

	@Test
	public void tagWithoutNdefIsPassedOver() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));
		ActivityController<OZNFCActivity> nfc = scanning(started, box);

		nfc.newIntent(tagRead(NFC_A, "not read"));
		// After the non-NDEF tag the box is still empty, and the activity keeps scanning, so the
		// next NDEF tag is still read.
		assertEquals("", box.m_text);
		nfc.newIntent(tagRead(NDEF, "read"));

		assertFalse(box.m_text.isEmpty());
		assertFalse(nfc.get().isFinishing());
	}
}
