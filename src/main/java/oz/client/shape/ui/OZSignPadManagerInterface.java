/*
 * Declares two no-argument callbacks for implementers: OnCancelDialog and OnComplate.
 */
package oz.client.shape.ui;

public interface OZSignPadManagerInterface {
    void OnCancelDialog();

    void OnComplate();
}
