/*
 * Last step of the open retry. When isStatus(1) is true it ends ignored scrolling first, then it
 * replays the picker's onClick.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$OpenRetryTask$ReplayClickRunnable implements Runnable {
    final ICImagePickerWnd$OpenRetryTask outer;

    ICImagePickerWnd$OpenRetryTask$ReplayClickRunnable(ICImagePickerWnd$OpenRetryTask retryTask) {
        this.outer = retryTask;
    }

    @Override
    public void run() {
        if (this.outer.picker.isStatus(1)) {
            this.outer.picker.endIgnoreScrollEvent();
        }
        this.outer.picker.onClick();
    }
}
