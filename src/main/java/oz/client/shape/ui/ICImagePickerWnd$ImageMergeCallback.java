/*
 * Passes ImageMergeManager results to the picker's native side. Merged bytes and their int
 * argument go out as an update, and a cancel sends a null update flagged true.
 */
package oz.client.shape.ui;

import android.util.Size;

import oz.client.shape.ui.imgmerge.ImageMergeManager;

class ICImagePickerWnd$ImageMergeCallback implements ImageMergeManager.ImageMergeIneterface {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$ImageMergeCallback(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void setValue(byte[] bytes, int i) {
        this.picker.nativeUpdateImagePickerBitmap(bytes, i, "", false);
    }

    @Override
    public Size getMergeImageMaxSize(int i, int i2) {
        // No maximum size is supplied from this side; the result is always null.
        return null;
    }

    @Override
    public void cancel() {
        this.picker.nativeUpdateImagePickerBitmap(null, 0, "", true);
    }
}
