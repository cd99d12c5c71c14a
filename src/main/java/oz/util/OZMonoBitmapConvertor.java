package oz.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Writes a 1-bit BMP made of a 14-byte file header, a 40-byte info header and an 8-byte palette,
 * so pixel data starts at offset 62.
 */
public class OZMonoBitmapConvertor {
	private static final int BITMAPFILEHEADER_SIZE = 14; // 비트맵 파일 헤더 구조체의 기본
															// 크기
	private static final int BITMAPINFOHEADER_SIZE = 40; // 비트맵 정보를 담고 있는 구조체의
															// 크기. 일단 가장 기본적인
															// 방식
	private static int bfOffBits = BITMAPFILEHEADER_SIZE + BITMAPINFOHEADER_SIZE + 8; // 8은
																						// 팔레트
																						// 크기
	private static int bfReserved1 = 0;
	private static int bfReserved2 = 0;
	private static int biSize = BITMAPINFOHEADER_SIZE;
	private static int biPlanes = 1;
	private static int biBitCount = 1; // monochrome
	private static int biCompression = 0; // BI_RGB
	private static int biSizeImage = 0; // 0 - default
	private static int biXPelsPerMeter = 0;
	private static int biYPelsPerMeter = 0;
	private static int biClrUsed = 2; // 한 픽셀당 1bit의 경우 2인 것 같음
	private static int biClrImportant = 2;
	/**
	 * Entries are stored blue, green, red, reserved. Index 0 is black and index 1 is white, which
	 * is what a pixel bit of 0 or 1 selects.
	 */
	private static byte[] colorPalette = { 0, 0, 0, (byte) 255, // 0xFF000000(ARGB) -
																// Black
			(byte) 255, (byte) 255, (byte) 255, (byte) 255, // 0xFFFFFFFF -
															// White
	};

	/**
	 * BMP fields are little-endian, so 74 becomes the bytes 4A 00 00 00.
	 */
	private static byte[] intToDWord(int parValue) {
		return new byte[] { (byte) (parValue & 0x00FF),
				(byte) ((parValue >> 8) & 0x000000FF),
				(byte) ((parValue >> 16) & 0x000000FF),
				(byte) ((parValue >> 24) & 0x000000FF) };
	}

	private static byte[] intToWord(int parValue) {
		return new byte[] { (byte) (parValue & 0x00FF),
				(byte) ((parValue >> 8) & 0x000000FF) };
	}

	/**
	 * Bitmap을 Mono Bitmap(1bit)의 BMP byte array로 변환한다.
	 * 
	 * @param parBitmapRoundRect 변환할 Bitmap
	 * @param parWidth 결과 이미지의 너비
	 * @param parHeight 결과 이미지의 높이
	 * @return BMP 파일 내용, 실패 시 null
	 */
	public static byte[] monoBitmapConvertorToByteArray(Bitmap parBitmapRoundRect,
			int parWidth, int parHeight) {
		boolean needScaleBitmap = false;
		Bitmap scaledBitmap = null;

		// A null bitmap or a negative size returns null without touching the bitmap.
		if (parBitmapRoundRect != null && parWidth >= 0 && parHeight >= 0) {
			if (parWidth != parBitmapRoundRect.getWidth()
					|| parHeight != parBitmapRoundRect.getHeight()) {
				scaledBitmap = Bitmap.createScaledBitmap(parBitmapRoundRect,
						parWidth, parHeight, true);
				needScaleBitmap = true;
			} else {
				scaledBitmap = parBitmapRoundRect;
			}

			int biWidth = scaledBitmap.getWidth();
			int biHeight = scaledBitmap.getHeight();

			int bitLen = biWidth;
			int bitCount = 1;

			try {
				// Each row is padded to a multiple of 32 bits, so a width of 10 gives 32 bits,
				// which is 4 bytes per row.
				int bitArrayLen = ((bitLen + 31) / 32 * 4 * 8 * bitCount); // 한
																			// 줄에서
																			// bit로
																			// 표시되는
																			// 부분의
																			// 크기
																			// 계산
				int bitArrayLenTotal = bitArrayLen * biHeight; // 전체 bit 수
				int bitArrayByteLenReal = bitArrayLenTotal / 8; // 실제 bit array의 byte
																// 단위의 크기 계산
				byte bitArray[] = new byte[bitArrayLenTotal];
				byte bitArrayByte[] = new byte[bitArrayByteLenReal];
				int bitArrayByteIdx = 0;

				for (int y = 0, idx = 0; y < biHeight; y++) {
					for (int x = 0; x < biWidth; x++, idx++) {
						int color = scaledBitmap.getPixel(x, y);
						int r = Color.red(color);
						int g = Color.green(color);
						int b = Color.blue(color);

						// NTSC 조도 Algorithm (TV 및 비디오)
						int level = (int) (0.299 * r + 0.587 * g + 0.114 * b);

						// Luma below 128 maps to black. Pure red gives 76 and turns black, while
						// mid grey (128,128,128) gives 128 and turns white.
						if (level < 128) {
							bitArray[idx] = 0;
						} else {
							bitArray[idx] = 1;
						}
					}
					// Padding bits are set to 1 so they use the palette's white entry.
					if (bitArrayLen > biWidth) {
						// 남은 bit는 1로 처리 (흰색)
						for (int x = biWidth; x < bitArrayLen; x++, idx++) {
							bitArray[idx] = 1;
						}
					}
				}

				for (int i = 0; i < bitArrayLenTotal; i += 8) {
					byte bits = bitArray[i];
					for (int k = 1; k < 8; k++) {
						// The first pixel of each group of eight lands in the most significant
						// bit, the bit order 1-bit BMP rows use.
						bits = (byte) (bits << 1 | bitArray[i + k]);
					}
					bitArrayByte[bitArrayByteIdx] = bits; // 8 bit 이 1 byte로 표현
					bitArrayByteIdx++;
				}

				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				// For 10×3 pixels this is 62 + 4 × 3 = 74 bytes.
				int bmpFileLen = bfOffBits + (bitLen + 31) / 32 * 4 * biHeight;

				// 비트맵 타입 BM
				bos.write(new byte[] { 0x42, 0x4D });
				bos.write(intToDWord(bmpFileLen));
				bos.write(intToWord(bfReserved1));
				bos.write(intToWord(bfReserved2));
				bos.write(intToDWord(bfOffBits));

				// 이하는 Bitmap Info Header
				int bitsOfScanLine = (biWidth * biBitCount + 31) / 32 * 4;
				bos.write(intToDWord(biSize));
				bos.write(intToDWord(biWidth));
				bos.write(intToDWord(biHeight));
				bos.write(intToWord(biPlanes));
				bos.write(intToWord(biBitCount));
				bos.write(intToDWord(biCompression));
				bos.write(intToDWord(biSizeImage));
				bos.write(intToDWord(biXPelsPerMeter));
				bos.write(intToDWord(biYPelsPerMeter));
				bos.write(intToDWord(biClrUsed));
				bos.write(intToDWord(biClrImportant));

				// 팔레트 넣기
				bos.write(colorPalette);

				// 비트맵 비트 넣기 (BMP는 아래 줄부터 저장)
				for (int j = biHeight - 1; j >= 0; j--) {
					for (int i = (j * bitsOfScanLine), i_ = i + bitsOfScanLine; i < i_; i++) {
						bos.write(bitArrayByte[i] & 0x000000FF);
					}
				}

				return bos.toByteArray();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Only the scaled copy made here is recycled; the caller's bitmap stays usable.
				if (scaledBitmap != null && needScaleBitmap == true) {
					scaledBitmap.recycle();
				}
			}
		}

		return null;
	}
}
