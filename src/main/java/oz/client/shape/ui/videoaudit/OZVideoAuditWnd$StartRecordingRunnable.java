/*
 * Starts recording only when it is not already enabled, clearing m_isTimeout and stamping
 * m_startRecordingTime, which RecordingPreviewListener uses for its countdown.
 */
package oz.client.shape.ui.videoaudit;

class OZVideoAuditWnd$StartRecordingRunnable implements Runnable {
    final OZVideoAuditWnd wnd;

    OZVideoAuditWnd$StartRecordingRunnable(OZVideoAuditWnd wnd) {
        this.wnd = wnd;
    }

    public void run() {
        if (!this.wnd.mVideoPreview.mRecordingEnabled) {
            this.wnd.m_isTimeout = false;
            this.wnd.mVideoPreview.clickToggleRecording();
            this.wnd.m_startRecordingTime = System.currentTimeMillis();
        }
    }
}
