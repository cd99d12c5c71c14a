package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$IdDialogCancelListener implements DialogInterface.OnCancelListener {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$IdDialogCancelListener(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling behaves like confirm action 0 and also releases focus and the clicked state.
        this.this$0.chooseConfirmAction(0);
        this.this$0.isClicked = false;
        this.this$0.m_isChoiced = false;
        this.this$0.nativeOnFocus(false);
        this.this$0.closeInputComponentDialog();
    }
}
