package oz.util.camera;

import android.hardware.Camera;

/**
 * The plain camera of the first API: Camera.open() gives the first back camera. There is no
 * camera choice on this path, so isBack is not looked at and no camera info is known.
 */
public class DefaultOZCamera implements OZCamera {

	@Override
	public Camera open(boolean isBack) {
		return Camera.open();
	}

	@Override
	public Camera.CameraInfo getCameraInfo() {
		return null;
	}
}
