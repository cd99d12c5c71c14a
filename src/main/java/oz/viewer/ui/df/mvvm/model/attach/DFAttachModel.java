/*
 * Holds the settings of an attachment component: the three option labels come from the resource
 * table, while the text shown after input and the end-input flag come from JSON passed to
 * setAttribute. The size, font and drawable fields are not filled here.
 */
package oz.viewer.ui.df.mvvm.model.attach;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

import oz.resource.OZAndroidResource;

/**
 * DFAttach Componenet 관련 Model 클래스
 */
public class DFAttachModel {
    public String cameraResource;
    public String pdfResource;
    public String galleryResource;

    public String textAfterInput;
    public boolean isShowPageAfterAttach;
    public boolean isEndInput;

    public int maxSize;
    public int fontColor;
    public int fontSizeSmall;
    public int fontSizeNormal;

    public Drawable mergeDrawable;
    public Drawable galleryDrawable;
    public Drawable cameraDrawable;
    public Drawable documentDrawable;

    public DFAttachModel() {
    }

    /**
     * Parse failures are swallowed, so malformed JSON leaves every field unchanged.
     */
    public void setAttribute(String valueJSONObj) {
        try {
            JSONObject json = new JSONObject(valueJSONObj);
            setAttribute(json);
        } catch (Exception e) {
        }
    }

    public void setAttribute(JSONObject json) {
        this.cameraResource = OZAndroidResource.getResource("attachment.camera");
        this.pdfResource = OZAndroidResource.getResource("file.menu.label");
        this.galleryResource = OZAndroidResource.getResource("attachment.gallery");
        // optString yields an empty string for a missing key, so an absent or empty
        // attach_afterstring falls back to the resource text.
        this.textAfterInput = json.optString("attach_afterstring").isEmpty() ? OZAndroidResource.getResource("dialogflow.attachmentbutton.complete") : json.optString("attach_afterstring");
        this.isEndInput = json.optBoolean("attach_endinput");
    }
}
