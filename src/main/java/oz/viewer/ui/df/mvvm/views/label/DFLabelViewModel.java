/*
 * Pairs a label model with its form id: setAttribute takes formid from the JSON, empty when
 * absent, and passes the same JSON to the label model to parse.
 */
package oz.viewer.ui.df.mvvm.views.label;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.mvvm.model.label.DFLabelModel;

public class DFLabelViewModel {
    public String formid;
    public DFLabelModel labelModel;

    public DFLabelViewModel(DFLabelModel labelModel) {
        this.labelModel = labelModel;
    }

    public void setAttribute(JSONObject json) {
        DFStyleManager.getInstance();
        this.formid = json.optString("formid");
        labelModel.setAttribute(json);

    }
}
