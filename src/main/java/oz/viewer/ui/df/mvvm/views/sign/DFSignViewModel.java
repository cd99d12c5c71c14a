package oz.viewer.ui.df.mvvm.views.sign;

import org.json.JSONArray;
import org.json.JSONObject;

import oz.viewer.ui.df.mvvm.model.sign.DFSignModel;

/**
 * State of a sign item: one model per pad (the attributes' "sign_group" array, or the attributes
 * themselves for a single pad), the width the form gives it and whether input has ended.
 */
public class DFSignViewModel {
    public String formid;
    public DFSignModel[] signModel = new DFSignModel[0];
    public boolean isEndInput;
    public int contentWidth;
    public int contentHeight;

    /**
     * Malformed JSON is ignored and leaves every field as it was.
     */
    public void setAttribute(String json) {
        try {
            setAttribute(new JSONObject(json));
        } catch (Exception e) {
        }
    }

    public void setAttribute(JSONObject json) {
        this.formid = json.optString("formid");
        this.isEndInput = json.optBoolean("sign_endinput");
        this.contentWidth = json.optInt("contentWidth");
        this.contentHeight = json.optInt("contentHeight");
        JSONArray group = json.optJSONArray("sign_group");
        int count = group != null ? group.length() : 1;
        DFSignModel[] models = new DFSignModel[count];
        for (int i = 0; i < count; i++) {
            models[i] = new DFSignModel();
            models[i].setAttribute(group != null ? group.optJSONObject(i) : json);
        }
        this.signModel = models;
    }
}
