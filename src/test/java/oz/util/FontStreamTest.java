/*
 * Reads a bundled asset through FontStream in chunks and checks the byte count against the asset's
 * own size, then checks that a missing asset is refused.
 */
package oz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.main.MainFrameView;
import oz.viewer.android.app.StartedViewer;

/** The engine reads a font shipped in the app's assets through a FontStream. */
@RunWith(RobolectricTestRunner.class)
public class FontStreamTest {

	@Test
	public void anAssetIsReadWholeAndAMissingOneIsReported() throws Exception {
		// Opened first so that MainFrameView.s_context holds a context whose assets can be opened.
		StartedViewer.open();
		int size = MainFrameView.s_context.getAssets().open("ozd/ozd.zip").available();
		FontStream font = new FontStream();
		assertTrue(font.getFontStream("ozd/ozd.zip"));
		assertEquals(size, font.available());
		byte[] buffer = new byte[4096];
		int read = 0, n;
		while ((n = font.readBytes(buffer)) > 0)
			read += n;
		font.close();
		assertEquals(size, read);

		FontStream missing = new FontStream();
		assertFalse(missing.getFontStream("fonts/none.ttf"));
		// A stream that never opened answers -999 instead of a count.
		assertEquals(-999, missing.readBytes(buffer));
	}
}
