package oz.util.camera;

import android.hardware.Camera;

/**
 * Opens the device camera for the picker, seal and memo camera windows and tells the facing and
 * mounting of the camera it opened.
 */
public interface OZCamera {
	/**
	 * Opens the back camera when isBack is true, otherwise the front one. Returns null when there
	 * is no such camera; a camera in use elsewhere throws, as Camera.open does.
	 */
	Camera open(boolean isBack);

	/**
	 * Facing and sensor orientation of the camera the last open returned, or null when it is not
	 * known; callers then assume a back camera mounted at 90 degrees.
	 */
	Camera.CameraInfo getCameraInfo();
}
