package oz.viewer.ui.df.mvvm;

import android.graphics.Bitmap;

/**
 * Camera 관련 preview data 처리를 위한 인터페이스
 */
public interface DFCameraPreviewListener {
    /**
     * Handles a camera preview frame.
     */
    public abstract Object[] onCameraPreview(Bitmap previewBitmap, byte[] originalBytes, int[] size);

    /**
     * Retrieve JSON which is the information to align with paper for an ID card.
     *
     * @return JSON which is the information to align with paper for an ID card.
     */
    public String idPaperGuideMosaicJSON();

    /**
     * Preview Apply Filter
     *
     * @param bytes PreviewBitmap to apply filter
     */
    public byte[] applyImageFilter(byte[] bytes);

    /**
     * Register Camera preview
     */
    public abstract void regCameraPreview();

    /**
     * Camera Remove Camera preview
     */
    public abstract void unregCameraPreview();

    /**
     * Clear results after taking pictures.
     */
    public void cameraResultClear();
}
