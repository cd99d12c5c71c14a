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

    final ICImagePickerWnd picker;
    private boolean mIgnoreAutoFocus = false;
    private boolean mIgnoreSealUpdate = false;

    private final Runnable mClearSealImage = new Runnable() {
        public void run() {
            if (picker.m_sign_dialog != null)
                picker.m_sign_dialog.sealGuideImage(null);
        }
    };

    ICImagePickerWnd$ImagePickerHandler(ICImagePickerWnd wnd) {
        super(Looper.getMainLooper());
        this.picker = wnd;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_AUTOFOCUS:
            // Focus again while the engine asks for it, at most once a second.
            if (!mIgnoreAutoFocus && picker.isShow && !picker.isAutoFocusCallBackFlag()) {
                mIgnoreAutoFocus = true;
                picker.autoFocus();
                sendEmptyMessageDelayed(MSG_AUTOFOCUS_IGNORE, AUTOFOCUS_INTERVAL_MS);
            }
            break;
        case MSG_AUTOFOCUS_IGNORE:
            mIgnoreAutoFocus = false;
            break;
        case MSG_PREVIEW_FOUND:
            // The engine accepted a frame: shoot once, as the shutter button would.
            if (picker.isShow && !picker.m_isFound) {
                picker.m_isFound = true;
                picker.action();
            }
            break;
        case MSG_PREVIEW_SEAL_UPDATE:
            // arg1: how long the seal image stays (-1 keeps it); arg2: no further update before.
            if (mIgnoreSealUpdate || picker.m_sign_dialog == null)
                break;
            Bitmap frame = (Bitmap) msg.obj;
            picker.m_sign_dialog.sealGuideImage(frame != null && !frame.isRecycled()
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
            picker.showSealGuide();
            break;
        case MSG_PREVIEW_SEAL_GUIDE_HIDE:
            removeCallbacks(mClearSealImage);
            picker.hideSealGuide();
            break;
        }
    }
}
