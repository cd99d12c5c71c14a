/*
 * One step of a bounded wait for the keyboard. While the keyboard is open, it calls OpenReTry with
 * trycount plus one. After that, it posts the click replay with a 200 ms delay.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$OpenRetryTask implements Runnable {
    final ICImagePickerWnd picker;
    final int val$trycount;

    ICImagePickerWnd$OpenRetryTask(ICImagePickerWnd wnd, int trycount) {
        this.picker = wnd;
        this.val$trycount = trycount;
    }

    @Override
    public void run() {
        // wait for the keyboard to close, up to 20 retries
        if (this.picker.isOpenKeyboard()) {
            int i = this.val$trycount;
            // At trycount 20 the retries stop, and the click is replayed even if the keyboard is
            // still open.
            if (i < 20) {
                this.picker.OpenReTry(i + 1);
                return;
            }
        }
        this.picker.postDelayed(new ICImagePickerWnd$OpenRetryTask$ReplayClickRunnable(this), 200L);
    }
}
