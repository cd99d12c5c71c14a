package oz.client.shape.ui.external;

/**
 * Told when a host keypad (OZExternalKeyboardAdapter) asks for its dialog to be closed.
 */
public interface OnDismissRequestListener {

    /**
     * @param isForceDismiss true when the prev/next buttons ask, so the close can't be refused
     */
    void onDismissRequest(boolean isForceDismiss);
}
