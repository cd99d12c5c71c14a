package oz.client.shape.ui.videoaudit;

/**
 * Told by OZVideoAuditWnd how the video audit dialog ends: closed, closed to move to the previous
 * or next component, or applied after the video and sign were saved.
 */
public interface OZVideoAuditWndInterface {
    public void onClose();
    public void onClosePrevNext(boolean isPrev);
    /**
     * The pads' values are saved before this call, so a listener that does nothing more just
     * closes.
     */
    public default void onApply() {
        onClose();
    }
}
