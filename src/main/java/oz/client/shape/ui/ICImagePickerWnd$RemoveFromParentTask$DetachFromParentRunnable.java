/*
 * Removes the picker view from its parent ViewGroup, if it still has one; RemoveFromParentTask
 * posts it as its last step.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

class ICImagePickerWnd$RemoveFromParentTask$DetachFromParentRunnable implements Runnable {
    final ICImagePickerWnd$RemoveFromParentTask outer;

    ICImagePickerWnd$RemoveFromParentTask$DetachFromParentRunnable(ICImagePickerWnd$RemoveFromParentTask closeTask) {
        this.outer = closeTask;
    }

    @Override
    public void run() {
        // Because of the parent check, a run after the picker has already been removed does
        // nothing.
        if (this.outer.picker.getParent() != null) {
            ((ViewGroup) this.outer.picker.getParent()).removeView(this.outer.picker);
        }
    }
}
