package oz.client.shape.ui.videoaudit;

import android.hardware.Camera;

/**
 * Callbacks of the recording screen: camera preview frames, a save request and close.
 */
public interface OZVideoAuditViewInterface {
    public void onClose();
    public void onPreviewFrame(byte[] data, Camera camera);
    public void onVideoAuditSave();
}
