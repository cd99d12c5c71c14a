/*
 * Converts a 10 by 2 picture into a 1-bit BMP and checks its size, header start and pixel rows;
 * null input gives null.
 */
package oz.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 1-bit BMP that the engine makes of a picture. */
@RunWith(RobolectricTestRunner.class)
public class OZMonoBitmapConvertorTest {

	@Test
	public void aPictureBecomesAOneBitBmpBottomRowFirst() {
		Bitmap picture = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.WHITE);
		picture.setPixel(0, 0, Color.RED);
		picture.setPixel(9, 0, Color.GRAY);

		byte[] bmp = OZMonoBitmapConvertor.monoBitmapConvertorToByteArray(picture, 10, 2);

		// 62 header bytes plus two rows, each of 10 bits padded to 4 bytes: 62 + 2 × 4 = 70.
		assertEquals(70, bmp.length);
		assertArrayEquals(new byte[] { 'B', 'M', 70, 0, 0, 0 }, Arrays.copyOfRange(bmp, 0, 6));
		// The bottom row comes first, all white; the top row's first byte 0x7F has only pixel 0,
		// the red one, cleared, while gray pixel 9 stays set.
		assertArrayEquals(new byte[] { -1, -1, -1, -1, 0x7F, -1, -1, -1 }, Arrays.copyOfRange(bmp, 62, 70));
		assertNull(OZMonoBitmapConvertor.monoBitmapConvertorToByteArray(null, 10, 2));
	}
}
