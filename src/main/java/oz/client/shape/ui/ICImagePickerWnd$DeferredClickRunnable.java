/*
 * Runnable that replays the picker's onClick, so a click can be scheduled on the view's message
 * queue.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$DeferredClickRunnable implements Runnable {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$DeferredClickRunnable(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void run() {
        this.picker.onClick();
    }
}
