/*
 * Builds an android.media.Image of a set size and format whose three planes are each filled with
 * one byte value, so tests can feed the camera a frame without hardware. close only records that
 * it was called.
 */
package oz.util.view.camera;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/** Test helper: a camera2 frame of one colour (Y, U, V), in the format the camera's reader hands over. */
final class YuvFrame extends Image {
	private final int width, height, format;
	private final Plane[] planes;
	boolean closed;

	YuvFrame(int width, int height, int y, int u, int v) {
		this(width, height, ImageFormat.YUV_420_888, y, u, v);
	}

	YuvFrame(int width, int height, int format, int y, int u, int v) {
		this.width = width;
		this.height = height;
		this.format = format;
		// U and V planes are half size each way, as in a 4:2:0 layout, so 64 by 48 gives two 32 by
		// 24 planes. Every plane has pixel stride 1 and a row stride equal to its width.
		planes = new Plane[] { plane(width, height, y, 1), plane(width / 2, height / 2, u, 1), plane(width / 2, height / 2, v, 1) };
		mIsImageValid = true;
	}

	private static Plane plane(int w, int h, int value, int pixelStride) {
		ByteBuffer buffer = ByteBuffer.allocate(w * h);
		while (buffer.hasRemaining())
			buffer.put((byte) value);
		// rewind sets the position back to 0 after filling, so a reader of the buffer sees every
		// byte from the start.
		buffer.rewind();
		return new Plane() {
			@Override public int getRowStride() { return w; }
			@Override public int getPixelStride() { return pixelStride; }
			@Override public ByteBuffer getBuffer() { return buffer; }
		};
	}

	@Override public int getFormat() { return format; }
	@Override public int getWidth() { return width; }
	@Override public int getHeight() { return height; }
	@Override public long getTimestamp() { return 0; }
	@Override public int getTransform() { return 0; }
	@Override public int getScalingMode() { return 0; }
	@Override public Plane[] getPlanes() { return planes; }
	@Override public void close() { closed = true; }
}
