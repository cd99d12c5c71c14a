package oz.util.camera;

import android.hardware.Camera;

/**
 * Camera choice of API 9 and later: looks the cameras up by facing and keeps the info of the one
 * it opened.
 */
public class GingerbreadOZCamera implements OZCamera {

	private Camera.CameraInfo mCameraInfo;

	@Override
	public Camera open(boolean isBack) {
		mCameraInfo = null;
		int facing = isBack ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		int count = Camera.getNumberOfCameras();
		for (int id = 0; id < count; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				Camera camera = Camera.open(id);
				mCameraInfo = info;
				return camera;
			}
		}
		return null;
	}

	@Override
	public Camera.CameraInfo getCameraInfo() {
		return mCameraInfo;
	}
}
