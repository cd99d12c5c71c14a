/*
 * Posted from the bounds-wait thread so that UpdateValue runs on the view's UI thread, not on the
 * waiting thread.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable$UpdateValueRunnable implements Runnable {
    final ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable waitRunnable;

    ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable$UpdateValueRunnable(ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable loader) {
        this.waitRunnable = loader;
    }

    @Override
    public void run() {
        this.waitRunnable.outer.picker.UpdateValue();
    }
}
