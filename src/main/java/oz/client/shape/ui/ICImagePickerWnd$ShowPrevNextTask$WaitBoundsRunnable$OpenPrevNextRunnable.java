/*
 * Last UI-thread step after the bounds wait. It dismisses the Loading dialog shown by
 * ShowPrevNextTask, then calls OpenPrevNext on the picker.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable$OpenPrevNextRunnable implements Runnable {
    final ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable waitRunnable;

    ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable$OpenPrevNextRunnable(ICImagePickerWnd$ShowPrevNextTask$WaitBoundsRunnable loader) {
        this.waitRunnable = loader;
    }

    @Override
    public void run() {
        // Dismissal comes first and happens whether or not the bounds were found.
        this.waitRunnable.val$progressDialog.dismiss();
        this.waitRunnable.outer.picker.OpenPrevNext();
    }
}
