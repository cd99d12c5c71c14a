/*
 * Overlay view holding one replaceable close-button listener. performOnCloseButtonClick passes
 * this view to that listener and does nothing when no listener is set.
 */
package oz.viewer.ui.main.overlay;

public class UserCloseAbleOZOverlayView extends OZOverlayView {
    private OnCloseButtonClickListener mOnCloseButtonClickListener;

    UserCloseAbleOZOverlayView(OverlayLayout overlayLayout, int id) {
        super(overlayLayout, id);
    }

    public UserCloseAbleOZOverlayView.OnCloseButtonClickListener getOnCloseButtonClickListener() {
        return this.mOnCloseButtonClickListener;
    }

    public void performOnCloseButtonClick() {
        if (this.mOnCloseButtonClickListener != null) {
            this.mOnCloseButtonClickListener.onCloseButtonClick(this);
        }
    }

    /**
     * A new listener replaces the old one, and null removes it.
     */
    public void setOnCloseButtonClickListener(UserCloseAbleOZOverlayView.OnCloseButtonClickListener listener) {
        this.mOnCloseButtonClickListener = listener;
    }

    public interface OnCloseButtonClickListener {
        void onCloseButtonClick(OverlayView view);
    }
}
