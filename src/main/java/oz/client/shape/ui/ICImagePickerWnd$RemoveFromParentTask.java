/*
 * Tears the picker down. It dismisses the popup, releases the camera, and removes the preview and
 * other objects. It then schedules removal from the parent 200 ms later and recycles both bitmaps.
 */
package oz.client.shape.ui;

import android.util.Log;

class ICImagePickerWnd$RemoveFromParentTask implements Runnable {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$RemoveFromParentTask(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void run() {
        if (this.picker.pw != null && this.picker.pw.isShowing()) {
            // Errors from dismiss are ignored, and pw is nulled either way.
            try {
                this.picker.pw.dismiss();
            } catch (Exception e) {
            }
        }
        this.picker.pw = null;
        if (this.picker.mCamera != null) {
            // The preview drops its camera reference before the camera is released.
            this.picker.mPreview.setCamera(null);
            this.picker.releaseCamera();
        }
        // The preview and objects are removed only when the preview exists and the picker still
        // has children.
        if (this.picker.mPreview != null && this.picker.getChildCount() > 0) {
            this.picker.callPostPageViewRequestFocus();
            this.picker.removeView(this.picker.mPreview);
            this.picker.removeAllObject();
        }
        // The detach is posted instead of done at once, so it runs 200 ms after this task.
        this.picker.postDelayed(new ICImagePickerWnd$RemoveFromParentTask$DetachFromParentRunnable(this), 200);
        // Each bitmap is recycled and then nulled; the null checks skip a bitmap that was already
        // released.
        if (this.picker.bitmap != null) {
            this.picker.bitmap.recycle();
            this.picker.bitmap = null;
            Log.d("OZViewer", "bitmap is null init...");
        }
        if (this.picker.preview_bitmap != null) {
            this.picker.preview_bitmap.recycle();
            this.picker.preview_bitmap = null;
        }
    }
}
