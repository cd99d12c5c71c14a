/*
 * Callbacks for a multi-file choice: combine files, add each image separately, or close.
 */
package oz.client.shape.ui;

public interface OZAttachmentMultifileMenuListener {
    public void OnAddCombine();
    public void OnAddEachImage();
    public void OnClose();
}
