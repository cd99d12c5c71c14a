package oz.client.shape.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;

import java.io.ByteArrayOutputStream;

class ICImagePickerWnd$CameraPictureCallback implements Camera.PictureCallback{final ICImagePickerWnd this$0;

	ICImagePickerWnd$CameraPictureCallback(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void onPictureTaken(byte[] array,final Camera camera) {
		// Preview stops first so frames do not arrive while the picture is processed.
		this.this$0.stopPreview();
		if (this.this$0.getCameraType() == 0) {
			if (array != null) {
				// A null mPreview drops the picture; rotationResult below needs it.
				if (this.this$0.mPreview == null) {
					Log.d("OZViewer", "camera main thread is busy.");
					return;
				}
				// Component size is taken before computeAllSize updates the crop values.
				final float n = this.this$0.m_right - this.this$0.m_left;
				final float n2 = this.this$0.m_bottom - this.this$0.m_top;
				this.this$0.computeAllSize();
				if (this.this$0.m_facingMode == 1) {
					// front camera: mirror the picture horizontally
					final Matrix matrix = new Matrix();
					final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(array, 0, array.length);
					final int width = decodeByteArray.getWidth();
					final int height = decodeByteArray.getHeight();
					final Matrix matrix2 = new Matrix();
					final float[] values = new float[9];
					// Matrix with -1 on the x scale mirrors horizontally; e.g. x=10 in a 100 wide
					// image maps to 90 after createBitmap translates.
					values[0] = -1.0f;
					values[1] = 0.0f;
					values[2] = 0.0f;
					values[3] = 0.0f;
					values[4] = 1.0f;
					values[5] = 0.0f;
					values[6] = 0.0f;
					values[7] = 0.0f;
					values[8] = 1.0f;
					matrix2.setValues(values);
					matrix.postConcat(matrix2);
					final Bitmap bitmap = Bitmap.createBitmap(decodeByteArray, 0, 0, width, height, matrix, true);
					decodeByteArray.recycle();
					final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
					// The re-encoded JPEG replaces the raw bytes so the native side sees the
					// mirrored image.
					array = byteArrayOutputStream.toByteArray();
				}
				Log.d("OZViewer", String.format(
						"img width, height(%d, %d), comp width, height(%d, %d), rotation, x, y, finalWidth, finalHeight (%d, %d, %d, %d, %d)",
						(int)this.this$0.bmpWidth, (int)this.this$0.bmpHeight, (int) (this.this$0.m_right - this.this$0.m_left),
						(int) (this.this$0.m_bottom - this.this$0.m_top), this.this$0.mPreview.rotationResult,
						this.this$0.__x, this.this$0.__y, this.this$0.__finalWidth, this.this$0.__finalHeight));
				// Sent once: the value is captured, then reset so the next capture reports not
				// focused.
				final int m_isOnceFocused = this.this$0.m_isOnceFocused;
				if (m_isOnceFocused == 1) {
					this.this$0.m_isOnceFocused = 0;
				}
				// A zero crop size skips the native call but still repaints.
				if (this.this$0.__finalWidth == 0 || this.this$0.__finalHeight == 0) {
					Log.e("OZViewer", "component size is zero");
				} else {
					this.this$0.nativeCameraPicture(array,(int)this.this$0.bmpWidth,(int)this.this$0.bmpHeight, this.this$0.__x, this.this$0.__y,
							this.this$0.__finalWidth, this.this$0.__finalHeight, (int) n, (int) n2,
							this.this$0.mPreview.rotationResult, this.this$0.getCameraType(),
							this.this$0.m_isFocused, m_isOnceFocused, true);
				}
				this.this$0.repaint();
				// the shot is done: the window shows it, and the shutter becomes the reshoot button
				this.this$0.post(new ICImagePickerWnd$ResetShutterRunnable(this.this$0));
			}
		} else if ((this.this$0.getCameraType() == 99
				|| this.this$0.getCameraType() == 4
				|| this.this$0.getCameraType() == 7) && array != null) {
			if (this.this$0.mPreview == null) {
				Log.d("OZViewer", "camera main thread is busy.");
				return;
			}
			if (this.this$0.bitmap != null) {
				this.this$0.bitmap.recycle();
			}
			this.this$0.bitmap = null;
			float n3 = this.this$0.m_right - this.this$0.m_left;
			float n4 = this.this$0.m_bottom - this.this$0.m_top;
			if (this.this$0.getCameraType() == 4) {
				// Type 4 forces a square, e.g. 300x200 becomes 200x200.
				if (n3 > n4) {
					n3 = n4;
				} else if (n3 < n4) {
					n4 = n3;
				}
			}
			this.this$0.computeCenterSize();
			Log.d("OZViewer", String.format(
					"img width, height(%d, %d), comp width, height(%d, %d), rotation, x, y, finalWidth, finalHeight (%d, %d, %d, %d, %d)",
					(int)this.this$0.bmpWidth, (int)this.this$0.bmpHeight, (int) (this.this$0.m_right - this.this$0.m_left),
					(int) (this.this$0.m_bottom - this.this$0.m_top), this.this$0.mPreview.rotationResult,
					this.this$0.__x, this.this$0.__y, this.this$0.__finalWidth, this.this$0.__finalHeight));
			final int m_isOnceFocused2 = this.this$0.m_isOnceFocused;
			if (m_isOnceFocused2 == 1) {
				this.this$0.m_isOnceFocused = 0;
			}
			// The user-click flag is read and cleared so each capture is reported once.
			final boolean isUserShutterClicking = this.this$0.isUserShutterClicking;
			if (isUserShutterClicking) {
				this.this$0.isUserShutterClicking = false;
			}
			if (this.this$0.__finalWidth == 0 || this.this$0.__finalHeight == 0) {
				Log.e("OZViewer", "component size is zero");
			} else {
				this.this$0.nativeCameraPicture(array,(int)this.this$0.bmpWidth,(int)this.this$0.bmpHeight, this.this$0.__x, this.this$0.__y,
						this.this$0.__finalWidth, this.this$0.__finalHeight, (int) n3, (int) n4,
						this.this$0.mPreview.rotationResult, this.this$0.getCameraType(),
						this.this$0.m_isFocused, m_isOnceFocused2, isUserShutterClicking);
			}
			if (this.this$0.preview_bitmap != null) {
				this.this$0.preview_bitmap.recycle();
			}
			this.this$0.preview_bitmap = null;
			// First automatic capture only restarts preview and marks success, skipping the beep
			// and postCameraPicture.
			if (!isUserShutterClicking && !this.this$0.m_pictureSuccess) {
				this.this$0.startCameraPreview(false);
				this.this$0.m_pictureSuccess = true;
				this.this$0.isClickFlag = true;
				this.this$0.onShutter = false;
				return;
			}
			// Later automatic captures beep; user-triggered ones stay silent.
			if (!isUserShutterClicking && this.this$0.m_pictureSuccess && this.this$0.beepManager != null) {
				this.this$0.beepManager.playBeepSoundAndVibrate();
			}
			this.this$0.m_isFound = false;
			this.this$0.repaint();
			// The automatic cameras take the next picture; the plain camera keeps the one taken.
			this.this$0.postCameraPicture();
		}
	}
}
