/*
 * Handles touches on the camera view. For type 0, when zoom is allowed and isNullBitmap(false)
 * holds, a two-finger gesture inside the component zooms the camera. Otherwise, lifting a finger
 * inside the focus area starts autofocus. Every path returns false, so the touch is never consumed
 * here.
 */
package oz.client.shape.ui;

import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ICImagePickerWnd$CameraTouchListener implements View.OnTouchListener { final ICImagePickerWnd picker;

	ICImagePickerWnd$CameraTouchListener(final ICImagePickerWnd picker) {
		this.picker = picker;
	}
	@Override
	public boolean onTouch(final View view, final MotionEvent motionEvent) {
		if (this.picker.mCamera == null) {
			return false;
		}
		final int action = motionEvent.getAction();
		Camera.Parameters parameters = null;
		try {
			parameters = this.picker.mCamera.getParameters();
		} catch (Exception ex) {
			Log.e("OZViewer", "Failed Camera.getParameters : " + ex.getMessage());
			// The count resets only when the incremented value reaches 3, so onShutter is
			// cleared after three failures and the counter starts again.
			if (++this.picker.mTouchErrorCount >= 3) {
				this.picker.mTouchErrorCount = 0;
				this.picker.onShutter = false;
			}
		}
		if (parameters == null) {
			return false;
		}
		if (motionEvent.getPointerCount() == 2 && this.picker.getCameraType() == 0 && this.picker.m_isCameraAllowZoom
				&& this.picker.isNullBitmap(false)) {
			// When the second finger goes down (0x5 after masking), zooming starts only if both
			// fingers are inside the component, and the spacing between them is stored in mDist.
			if ((action & 0xFF) == 0x5) {
				final float x = motionEvent.getX(0);
				final float y = motionEvent.getY(0);
				final float x2 = motionEvent.getX(1);
				final float y2 = motionEvent.getY(1);
				final float m_left = this.picker.m_left;
				final float m_top = this.picker.m_top;
				final float m_right = this.picker.m_right;
				final float m_bottom = this.picker.m_bottom;
				if (x > m_left && y > m_top && x < m_right && y < m_bottom) {
					if (x2 > m_left && y2 > m_top && x2 < m_right && y2 < m_bottom) {
						this.picker._isZooming = true;
					}
				}
				this.picker.mDist = (int) this.picker.getFingerSpacing(motionEvent);
			} else if (action == 0x2 && parameters.isZoomSupported()) {
				this.picker.mCamera.cancelAutoFocus();
				if (this.picker._isZooming) {
					this.picker.handleZoom(motionEvent, parameters);
					this.picker.m_flZoom.setVisibility(View.VISIBLE);
					this.picker.m_flZoom.bringToFront();
				}
			} else {
				this.picker.m_flZoom.setVisibility(View.GONE);
				this.picker._isZooming = false;
			}
		} else if ((action & 0xFF) == 0x1) {
			this.picker._isZooming = false;
			final float x3 = motionEvent.getX();
			final float y3 = motionEvent.getY();
			float m_left2 = 0.0f;
			float m_top2 = 0.0f;
			float m_right2 = 0.0f;
			float m_bottom2 = 0.0f;
			// Types 4 and 7 use the m_c area for a focus tap, and other types use the whole
			// component. Focus starts only when both buttons and the camera exist and the shutter
			// is not being clicked.
			if (this.picker.getCameraType() != 4 && this.picker.getCameraType() != 7) {
				m_left2 = this.picker.m_left;
				m_top2 = this.picker.m_top;
				m_right2 = this.picker.m_right;
				m_bottom2 = this.picker.m_bottom;
			} else {
				m_left2 = this.picker.m_cLeft;
				m_top2 = this.picker.m_cTop;
				m_right2 = this.picker.m_cRight;
				m_bottom2 = this.picker.m_cBottom;
			}
			if (x3 > m_left2 && y3 > m_top2 && x3 < m_right2 && y3 < m_bottom2 && this.picker.OZButton1 != null
					&& this.picker.OZButton2 != null && this.picker.mCamera != null && !this.picker.isShutterClicking) {
				this.picker.autoFocus();
			}
		}
		return false;
	}
}
