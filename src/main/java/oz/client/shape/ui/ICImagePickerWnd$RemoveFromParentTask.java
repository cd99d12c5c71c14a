package oz.client.shape.ui;

import android.util.Log;

class ICImagePickerWnd$RemoveFromParentTask implements Runnable {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$RemoveFromParentTask(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void run() {
        // A dismiss that fails is ignored so that the cleanup still runs.
        if (this.this$0.pw != null && this.this$0.pw.isShowing()) {
            try {
                this.this$0.pw.dismiss();
            } catch (Exception e) {
            }
        }
        this.this$0.pw = null;
        // The preview's camera is detached before release, so it no longer points at a released
        // camera.
        if (this.this$0.mCamera != null) {
            this.this$0.mPreview.setCamera(null);
            this.this$0.releaseCamera();
        }
        if (this.this$0.mPreview != null && this.this$0.getChildCount() > 0) {
            this.this$0.callPostPageViewRequestFocus();
            this.this$0.removeView(this.this$0.mPreview);
            this.this$0.removeAllObject();
        }
        // The window is removed 200 ms later, after the view cleanup above.
        this.this$0.postDelayed(new ICImagePickerWnd$RemoveFromParentTask$DetachFromParentRunnable(this), 200);
        if (this.this$0.bitmap != null) {
            // Bitmaps are recycled and then set to null so they cannot be used after being freed.
            this.this$0.bitmap.recycle();
            this.this$0.bitmap = null;
            Log.d("OZViewer", "bitmap is null init...");
        }
        if (this.this$0.preview_bitmap != null) {
            this.this$0.preview_bitmap.recycle();
            this.this$0.preview_bitmap = null;
        }
    }
}
