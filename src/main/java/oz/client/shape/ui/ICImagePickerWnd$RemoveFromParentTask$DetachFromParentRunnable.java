package oz.client.shape.ui;

import android.view.ViewGroup;

class ICImagePickerWnd$RemoveFromParentTask$DetachFromParentRunnable implements Runnable {
    final ICImagePickerWnd$RemoveFromParentTask this$1;

    ICImagePickerWnd$RemoveFromParentTask$DetachFromParentRunnable(ICImagePickerWnd$RemoveFromParentTask closeTask) {
        this.this$1 = closeTask;
    }

    @Override
    public void run() {
        // Detaches only if the window still has a parent, since it may already have been removed.
        if (this.this$1.this$0.getParent() != null) {
            ((ViewGroup) this.this$1.this$0.getParent()).removeView(this.this$1.this$0);
        }
    }
}
