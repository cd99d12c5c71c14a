/*
 * Turns JSON settings for an image component into camera options, size values and exactly one pick
 * mode: seal, ID card or plain camera. setAttribute first resets the mode flags and ID data, then
 * sets the one mode the JSON selects, so calling it again never leaves an earlier mode on. In ID
 * mode it also builds idPaperInfo from image_idinfo.
 */
package oz.viewer.ui.df.mvvm.model.image;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DFImage Component 관련 Model 클래스
 */
public class DFImageModel {
    public int jpgQuality;
    public boolean isCameraShowToolbar;
    public boolean isCameraToolbarFacing;
    public boolean isCameraToolbarFlash;
    public int facingMode;
    public int flashMode;
    public boolean isShowChooseButton;
    public boolean isEndInput;
    public boolean isEnable;
    public boolean isVisible;
    public float compWidth;
    public float compHeight;
    public float compRatio;
    public String errorMessage;
    public boolean isPickModeCamera;
    public boolean isPickModeSeal;
    public boolean isPickModeID;
    public boolean isForceShoot;
    public boolean showMaskArea;
    public String initIDScanFilter;
    public Object[] idPaperInfo;

    public DFImageModel() {
    }

    public void setAttribute(String valueJSONObj) {
        try {
            JSONObject json = new JSONObject(valueJSONObj);
            setAttribute(json);
        } catch (Exception e) {
        }
    }

    public void setAttribute(JSONObject json) {
        compWidth = (float) json.optDouble("image_width");
        compHeight = (float) json.optDouble("image_height");
        jpgQuality = json.optInt("image_resizequality");
        isCameraShowToolbar = json.optBoolean("image_showtoolbar");
        isCameraToolbarFlash = json.optBoolean("image_showcameraflash");
        isCameraToolbarFacing = json.optBoolean("image_showcamerachange");

        flashMode = json.optBoolean("image_isfrontcamera") ? 1 : 0;
        if (json.optBoolean("image_isflashon")) {
            facingMode = 1;
        } else if (json.optBoolean("image_isflashauto")) {
            facingMode = 2;
        } else {
            facingMode = 0;
        }

        isShowChooseButton = json.optBoolean("image_showgallerybutton");
        isEndInput = json.optBoolean("image_endinput");
        errorMessage = json.optString("image_errormessage");
        // Example: width 300 and height 200 give a ratio of 1.5; a height of exactly zero keeps
        // the default ratio of 1.
        compRatio = 1;
        if (compHeight != 0) {
            compRatio = compWidth / compHeight;
        }

        isPickModeCamera = false;
        isPickModeSeal = false;
        isPickModeID = false;
        initIDScanFilter = "";
        idPaperInfo = null;
        isForceShoot = true;
        showMaskArea = true;

        // Seal wins over ID when both flags are true; with neither, camera mode is chosen.
        if (json.optBoolean("image_isseal", false)) {
            isPickModeSeal = true;
        } else if (json.optBoolean("image_isid", false)) {
            isPickModeID = true;
            JSONObject idInfoJson = json.optJSONObject("image_idinfo");
            if (idInfoJson != null) {
                Object[] componentTitleArray = null;
                JSONArray keys = idInfoJson.optJSONArray("items");
                if (keys != null) {
                    int count = keys.length();
                    // Each entry becomes a two-element array {id, name}, so idPaperInfo ends up as
                    // {title, entries}; entries stays null when items is absent.
                    componentTitleArray = new Object[count];
                    for (int i = 0; i < count; i++) {
                        JSONObject obj = keys.optJSONObject(i);
                        componentTitleArray[i] = new Object[]{obj.optInt("id"), obj.optString("name")};
                    }
                }

                initIDScanFilter = "";
                // Without image_idinfo isForceShoot stays true; with it, a true shoot_is_focus
                // turns it off.
                isForceShoot = !idInfoJson.optBoolean("shoot_is_focus");
                idPaperInfo = new Object[]{idInfoJson.optString("title"), componentTitleArray};
            }

            // The mask area is read from JSON only in ID mode; seal and camera modes keep the
            // reset value true.
            showMaskArea = json.optBoolean("image_showmaskarea");
        } else {
            isPickModeCamera = true;
        }
    }
}
