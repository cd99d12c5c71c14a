package oz.client.shape.ui.videoaudit;

/**
 * Told by OZVideoRecordView when the camera preview runs and when a recording's file is closed.
 */
public interface OZVideoRecordWndInterface {
    public void onPrepared();
    /**
     * oSkipNotify true: go straight to playing the video; false: check and save it first.
     */
    public void onClosed(boolean oSkipNotify);
}
