/*
 * Callback contract for an attachment menu. It covers adding from a file picker, gallery or
 * camera; getting, deleting, editing, downloading and moving entries by index; delivering a picked
 * bitmap with its orientation; merging images; closing; and reading value strings.
 */
package oz.client.shape.ui;

import android.graphics.Bitmap;

public interface OZAttachmentMenuListener {
    public void onAddFile();
    public void onGetGallery();
    public void onTakePhoto();
    public String getFile(int position);
    public boolean deleteFile(int position);
    public void editFile(int position);
    public void downloadFile(int position);
    public void setBitmapActivityResult(Bitmap bitmap, String fileName, int orientation);
    public void moveFile(int oldPosition, int newPosition);
    public void onImageMerge();
    public void OnClose();
    public String getValue();
    public String getInfoValue();
}
