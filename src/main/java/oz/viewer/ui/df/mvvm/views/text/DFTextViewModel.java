package oz.viewer.ui.df.mvvm.views.text;

import org.json.JSONObject;

import oz.viewer.ui.df.mvvm.model.text.DFTextModel;

/**
 * State of a text item: its form id, its text and its settings.
 */
public class DFTextViewModel {
    public String formid;
    public String value;
    public DFTextModel textModel = new DFTextModel();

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
        this.value = json.optString("text_value");
        // through the text form, which drops the error of a missing number (max length, precision)
        textModel.setAttribute(json.toString());
    }
}
