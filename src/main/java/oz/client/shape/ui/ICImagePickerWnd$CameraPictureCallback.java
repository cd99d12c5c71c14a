/*
 * Receives the JPEG bytes the camera returns, stops the preview, and passes them to
 * nativeCameraPicture with the picker's computed offsets and sizes. Camera type 0 mirrors
 * front-camera shots, sends the bytes once, then posts a runnable that resets the shutter. Types
 * 99, 4 and 7 size the area from the component, square for type 4, and then either restart the
 * preview after a first automatic shot, or beep and ask for the next picture through
 * postCameraPicture. A null mPreview drops the bytes, because its rotation is passed to the native
 * call.
 */
package oz.client.shape.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;

import java.io.ByteArrayOutputStream;

class ICImagePickerWnd$CameraPictureCallback implements Camera.PictureCallback{final ICImagePickerWnd picker;

	ICImagePickerWnd$CameraPictureCallback(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public void onPictureTaken(byte[] array,final Camera camera) {
		this.picker.stopPreview();
		if (this.picker.getCameraType() == 0) {
			if (array != null) {
				if (this.picker.mPreview == null) {
					Log.d("OZViewer", "camera main thread is busy.");
					return;
				}
				// The component's width and height are read before computeAllSize runs, and the
				// native call receives them as the component size.
				final float n = this.picker.m_right - this.picker.m_left;
				final float n2 = this.picker.m_bottom - this.picker.m_top;
				this.picker.computeAllSize();
				if (this.picker.m_facingMode == 1) {
					// front camera: mirror the picture horizontally
					final Matrix matrix = new Matrix();
					final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(array, 0, array.length);
					final int width = decodeByteArray.getWidth();
					final int height = decodeByteArray.getHeight();
					final Matrix matrix2 = new Matrix();
					// The matrix has -1 for the x scale and 1 for the y scale, so each point (x,
					// y) maps to (-x, y); createBitmap applies it with filtering, and the mirrored
					// image is re-encoded as JPEG at quality 100.
					final float[] values = new float[9];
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
					array = byteArrayOutputStream.toByteArray();
				}
				Log.d("OZViewer", String.format(
						"img width, height(%d, %d), comp width, height(%d, %d), rotation, x, y, finalWidth, finalHeight (%d, %d, %d, %d, %d)",
						(int)this.picker.bmpWidth, (int)this.picker.bmpHeight, (int) (this.picker.m_right - this.picker.m_left),
						(int) (this.picker.m_bottom - this.picker.m_top), this.picker.mPreview.rotationResult,
						this.picker.__x, this.picker.__y, this.picker.__finalWidth, this.picker.__finalHeight));
				// The once-focused flag is read and then cleared, so one autofocus counts for one
				// picture only.
				final int m_isOnceFocused = this.picker.m_isOnceFocused;
				if (m_isOnceFocused == 1) {
					this.picker.m_isOnceFocused = 0;
				}
				// A zero final size skips the native call, but the picker still repaints and
				// resets the shutter.
				if (this.picker.__finalWidth == 0 || this.picker.__finalHeight == 0) {
					Log.e("OZViewer", "component size is zero");
				} else {
					this.picker.nativeCameraPicture(array,(int)this.picker.bmpWidth,(int)this.picker.bmpHeight, this.picker.__x, this.picker.__y,
							this.picker.__finalWidth, this.picker.__finalHeight, (int) n, (int) n2,
							this.picker.mPreview.rotationResult, this.picker.getCameraType(),
							this.picker.m_isFocused, m_isOnceFocused, true);
				}
				this.picker.repaint();
				// the shot is done: the window shows it, and the shutter becomes the reshoot button
				this.picker.post(new ICImagePickerWnd$ResetShutterRunnable(this.picker));
			}
		} else if ((this.picker.getCameraType() == 99
				|| this.picker.getCameraType() == 4
				|| this.picker.getCameraType() == 7) && array != null) {
			if (this.picker.mPreview == null) {
				Log.d("OZViewer", "camera main thread is busy.");
				return;
			}
			if (this.picker.bitmap != null) {
				this.picker.bitmap.recycle();
			}
			this.picker.bitmap = null;
			float n3 = this.picker.m_right - this.picker.m_left;
			float n4 = this.picker.m_bottom - this.picker.m_top;
			// For type 4 the smaller side is used for both dimensions, so a 300 by 200 component
			// is passed as 200 by 200.
			if (this.picker.getCameraType() == 4) {
				if (n3 > n4) {
					n3 = n4;
				} else if (n3 < n4) {
					n4 = n3;
				}
			}
			this.picker.computeCenterSize();
			Log.d("OZViewer", String.format(
					"img width, height(%d, %d), comp width, height(%d, %d), rotation, x, y, finalWidth, finalHeight (%d, %d, %d, %d, %d)",
					(int)this.picker.bmpWidth, (int)this.picker.bmpHeight, (int) (this.picker.m_right - this.picker.m_left),
					(int) (this.picker.m_bottom - this.picker.m_top), this.picker.mPreview.rotationResult,
					this.picker.__x, this.picker.__y, this.picker.__finalWidth, this.picker.__finalHeight));
			final int m_isOnceFocused2 = this.picker.m_isOnceFocused;
			if (m_isOnceFocused2 == 1) {
				this.picker.m_isOnceFocused = 0;
			}
			// The user-shutter flag is read and then cleared, so the next automatic shot is not
			// treated as a user shot.
			final boolean isUserShutterClicking = this.picker.isUserShutterClicking;
			if (isUserShutterClicking) {
				this.picker.isUserShutterClicking = false;
			}
			if (this.picker.__finalWidth == 0 || this.picker.__finalHeight == 0) {
				Log.e("OZViewer", "component size is zero");
			} else {
				this.picker.nativeCameraPicture(array,(int)this.picker.bmpWidth,(int)this.picker.bmpHeight, this.picker.__x, this.picker.__y,
						this.picker.__finalWidth, this.picker.__finalHeight, (int) n3, (int) n4,
						this.picker.mPreview.rotationResult, this.picker.getCameraType(),
						this.picker.m_isFocused, m_isOnceFocused2, isUserShutterClicking);
			}
			if (this.picker.preview_bitmap != null) {
				this.picker.preview_bitmap.recycle();
			}
			this.picker.preview_bitmap = null;
			// The first automatic picture taken without a user press restarts the preview, sets
			// m_pictureSuccess and returns; later ones beep when a beepManager exists, and then
			// carry on.
			if (!isUserShutterClicking && !this.picker.m_pictureSuccess) {
				this.picker.startCameraPreview(false);
				this.picker.m_pictureSuccess = true;
				this.picker.isClickFlag = true;
				this.picker.onShutter = false;
				return;
			}
			if (!isUserShutterClicking && this.picker.m_pictureSuccess && this.picker.beepManager != null) {
				this.picker.beepManager.playBeepSoundAndVibrate();
			}
			this.picker.m_isFound = false;
			this.picker.repaint();
			// The automatic cameras take the next picture; the plain camera keeps the one taken.
			this.picker.postCameraPicture();
		}
	}
}
