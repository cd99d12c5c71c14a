package oz.client.shape.ui;

class ICImagePickerWnd$OpenRetryTask implements Runnable {
    final ICImagePickerWnd this$0;
    final int val$trycount;

    ICImagePickerWnd$OpenRetryTask(ICImagePickerWnd wnd, int trycount) {
        this.this$0 = wnd;
        this.val$trycount = trycount;
    }

    @Override
    public void run() {
        // wait for the keyboard to close, up to 20 retries
        if (this.this$0.isOpenKeyboard()) {
            int i = this.val$trycount;
            if (i < 20) {
                this.this$0.OpenReTry(i + 1);
                return;
            }
        }
        // The 200 ms delay lets the keyboard finish closing before the click is handled.
        this.this$0.postDelayed(new ICImagePickerWnd$OpenRetryTask$ReplayClickRunnable(this), 200L);
    }
}
