/*
 * Holds one check field's state: its form id, the current yes/no value, and the check and button
 * models. The state can be filled from a JSON attribute object.
 */
package oz.viewer.ui.df.mvvm.views.check;

import android.content.Context;

import org.json.JSONObject;

import oz.viewer.ui.df.mvvm.model.check.DFCheckModel;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;

public class DFCheckViewModel {
    Context content;
    public DFCheckModel checkModel;
    public DFButtonModel buttonModel;
    public String formid;
    public boolean isYes;

    public DFCheckViewModel(Context context) {
        this.content = context;
        this.checkModel = new DFCheckModel();
        this.buttonModel = new DFButtonModel();
    }
    public DFCheckViewModel(DFCheckModel checkModel, DFButtonModel buttonModel) {
        this.checkModel = checkModel;
        this.buttonModel = buttonModel;
    }
    public void setAttribute(String attribute) {
        try {
            // Text that fails to parse is ignored, leaving every field unchanged.
            setAttribute(new JSONObject(attribute));
        } catch (Exception e) {
        }
    }
    public void setAttribute(JSONObject attribute) {
        // Missing keys give an empty formid and false for isYes.
        formid = attribute.optString("formid");
        isYes = attribute.optBoolean("check_checked");
        checkModel.setAttribute(attribute);
    }
}
