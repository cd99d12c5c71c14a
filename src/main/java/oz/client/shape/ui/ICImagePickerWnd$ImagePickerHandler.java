package oz.client.shape.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UI-thread side of the seal and ID camera: the preview thread reports what the engine found in a
 * frame, and this handler focuses, shoots, and updates the seal guide on the main thread.
 * Message codes are ICImagePickerWnd's HANDLER_MSG_* values.
 */
class ICImagePickerWnd$ImagePickerHandler extends Handler {
    private static final int MSG_AUTOFOCUS = 1;
    private static final int MSG_AUTOFOCUS_IGNORE = 2;
    private static final int MSG_PREVIEW_FOUND = 3;
    private static final int MSG_PREVIEW_SEAL_UPDATE = 4;
    private static final int MSG_PREVIEW_SEAL_UPDATE_IGNORE = 5;
    private static final int MSG_PREVIEW_SEAL_GUIDE_SHOW = 6;
    private static final int MSG_PREVIEW_SEAL_GUIDE_HIDE = 7;

    /** Focus requests within this time of the last focus are dropped. */
    private static final long AUTOFOCUS_INTERVAL_MS = 1000;

    final ICImagePickerWnd this$0;
    private boolean mIgnoreAutoFocus = false;
    private boolean mIgnoreSealUpdate = false;

    private final Runnable mClearSealImage = new Runnable() {
        public void run() {
            if (this$0.m_sign_dialog != null)
                this$0.m_sign_dialog.sealGuideImage(null);
        }
    };

    ICImagePickerWnd$ImagePickerHandler(ICImagePickerWnd wnd) {
        super(Looper.getMainLooper());
        this.this$0 = wnd;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_AUTOFOCUS:
            // Focus again while the engine asks for it, at most once a second.
            if (!mIgnoreAutoFocus && this$0.isShow && !this$0.isAutoFocusCallBackFlag()) {
                mIgnoreAutoFocus = true;
                this$0.autoFocus();
                sendEmptyMessageDelayed(MSG_AUTOFOCUS_IGNORE, AUTOFOCUS_INTERVAL_MS);
            }
            break;
        case MSG_AUTOFOCUS_IGNORE:
            mIgnoreAutoFocus = false;
            break;
        case MSG_PREVIEW_FOUND:
            // The engine accepted a frame: shoot once, as the shutter button would.
            if (this$0.isShow && !this$0.m_isFound) {
                this$0.m_isFound = true;
                this$0.action();
            }
            break;
        case MSG_PREVIEW_SEAL_UPDATE:
            // arg1: how long the seal image stays (-1 keeps it); arg2: no further update before.
            if (mIgnoreSealUpdate || this$0.m_sign_dialog == null)
                break;
            Bitmap frame = (Bitmap) msg.obj;
            this$0.m_sign_dialog.sealGuideImage(frame != null && !frame.isRecycled()
                    ? frame.copy(Bitmap.Config.ARGB_8888, false) : null);
            removeCallbacks(mClearSealImage);
            if (msg.arg1 >= 0)
                postDelayed(mClearSealImage, msg.arg1);
            mIgnoreSealUpdate = true;
            sendEmptyMessageDelayed(MSG_PREVIEW_SEAL_UPDATE_IGNORE, Math.max(0, msg.arg2));
            break;
        case MSG_PREVIEW_SEAL_UPDATE_IGNORE:
            mIgnoreSealUpdate = false;
            break;
        case MSG_PREVIEW_SEAL_GUIDE_SHOW:
            this$0.showSealGuide();
            break;
        case MSG_PREVIEW_SEAL_GUIDE_HIDE:
            removeCallbacks(mClearSealImage);
            this$0.hideSealGuide();
            break;
        }
    }
}
