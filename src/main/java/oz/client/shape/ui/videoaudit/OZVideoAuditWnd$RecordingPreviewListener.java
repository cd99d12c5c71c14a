/*
 * Preview callback that acts only while recording is enabled. It refreshes the clock text at most
 * once per second and recomputes the remaining-time countdown from m_timeLimit and
 * m_startRecordingTime, requesting a save once the countdown reaches zero. Close and save
 * callbacks are forwarded to the window.
 */
package oz.client.shape.ui.videoaudit;

import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Date;

class OZVideoAuditWnd$RecordingPreviewListener implements OZVideoAuditViewInterface {
    final OZVideoAuditWnd wnd;
    /**
     * Time of the last clock refresh. Starting at 0 makes the first recording frame refresh at
     * once.
     */
    long lastTextUpdateTime;

    OZVideoAuditWnd$RecordingPreviewListener(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
        this.lastTextUpdateTime = 0L;
    }

    public void onClose() {
        this.wnd.mListener.onClose();
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.wnd.mVideoPreview.mRecordingEnabled) {
            if (!(this.wnd.mCurrentTimeTextView == null || this.wnd.mCountView == null)) {
                if (System.currentTimeMillis() - this.lastTextUpdateTime > 1000) {
                    // Each refresh also sets the countdown view's top margin to the header height
                    // plus 60 pixels.
                    this.lastTextUpdateTime = System.currentTimeMillis();
                    ((FrameLayout.LayoutParams) this.wnd.mCountView.getLayoutParams()).topMargin = OZVideoAuditWnd.headerHeight + 60;
                    this.wnd.mCountView.setLayoutParams(this.wnd.mCountView.getLayoutParams());
                    Date currentDate = new Date();
                    this.wnd.mCurrentTimeTextView.setText(this.wnd.mDateformat.format(Long.valueOf(currentDate.getTime())));
                }
            }
            long retainedTime = this.wnd.m_timeLimit;
            if (this.wnd.m_startRecordingTime > 0) {
                // Elapsed whole seconds come from integer division. With a limit of 30 and 25400
                // ms elapsed, 25 is subtracted, leaving 5. A start time of 0 or less subtracts
                // nothing.
                retainedTime -= (System.currentTimeMillis() - this.wnd.m_startRecordingTime) / 1000;
            }
            if (retainedTime < 0) {
                retainedTime = 0;
            }
            // A radix of 0 is out of range, so Long.toString falls back to base 10.
            this.wnd.mCountTextView.setText(Long.toString(retainedTime, 0));
            // The countdown view is visible only in the last 10 seconds, otherwise gone.
            if (retainedTime <= 10) {
                this.wnd.mCountView.setVisibility(View.VISIBLE);
            } else {
                this.wnd.mCountView.setVisibility(View.GONE);
            }
            if (retainedTime <= 0) {
                this.wnd.requestVideoSave(true);
            }
        }
    }

    public void onVideoAuditSave() {
        this.wnd.performSaveVideoAudit();
    }
}
