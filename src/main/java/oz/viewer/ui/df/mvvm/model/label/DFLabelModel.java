/*
 * Holds a label's text, number, colors and flags for one of three roles set by setType: plain
 * label, question or description. The constructor presets visible and enabled to true and loads
 * the required and optional marker text and colors from the shared style manager. setType must run
 * before setAttribute, because setAttribute picks the role's font color, typeface, alignment and
 * text key from the current type. Keys that are missing or JSON null leave the existing field
 * values untouched.
 */
package oz.viewer.ui.df.mvvm.model.label;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

/**
 * DFLabel componenet 의 Model class
 */
public class DFLabelModel {
    /*for Label*/
    public boolean isRequired;
    public boolean isGroup;
    public int dftype;
    public String text;
    public String requiredText;
    public String optionalText;
    public int requiredTextColor;
    public int optionalTextColor;

    /**
     * Stays -1 until a question number is read from JSON.
     */
    public int number;
    public boolean isNotDFList;
    public boolean useHighlightTextColor;
    public int textColor;
    public int textSize;
    public boolean isEnable;
    public boolean isVisible;
    public int gravity;
    public int style;
    public int type; // 0: label 1: question 2: description

    public DFLabelModel() {
        number = -1;
        isVisible = true;
        isEnable = true;
        isRequired = false;
        isGroup = false;
        useHighlightTextColor = false;
        isNotDFList = false;
        type = 0;

        /*init required and optional text*/
        DFStyleManager dsm = DFStyleManager.getInstance();
        this.requiredText = (String) DFStyleManager.getInstance().getStyle(DFStyleManager.COMMON_REQUIRED_TEXT);
        this.optionalText = (String) DFStyleManager.getInstance().getStyle(DFStyleManager.COMMON_OPTIONAL_TEXT);
        this.requiredTextColor = DFUtils.getRGB((int) dsm.getStyle(DFStyleManager.COMMON_REQUIRED_TEXT_COLOR));
        this.optionalTextColor = DFUtils.getRGB((int) dsm.getStyle(DFStyleManager.COMMON_OPTIONAL_TEXT_COLOR));
    }

    public int getType() {
        return this.type;
    }

    public void setAttribute(String valueJSONObj) {
        try {
            JSONObject json = new JSONObject(valueJSONObj);
            setAttribute(json);
        } catch (Exception e) {
            //do nothing
        }
    }

    public void setAttribute(JSONObject json) {
        DFStyleManager DSM = DFStyleManager.getInstance();

        // Type 0, the default, matches no case, so a plain label takes no style or text from JSON
        // here. Example: with type 1 and {"questionnumber":3,"question":"Q"}, number becomes 3 and
        // text becomes Q; with type 2 only description is read.
        switch (type) {
            case 1:
                textColor = DFUtils.getRGB((int) DSM.getStyle(DFStyleManager.CONTENTS_QUESTION_FONT_COLOR));
                style = DFUtils.getTextTypeFace((int) DSM.getStyle(DFStyleManager.CONTENTS_QUESTION_FONT_STYLE));
                gravity = DFUtils.getTextGravity((int) DSM.getStyle(DFStyleManager.CONTENTS_QUESTION_TEXT_ALIGNMENT));
                if (!json.isNull("questionnumber")) {
                    number = json.optInt("questionnumber");
                }
                if (!json.isNull("question")) {
                    text = json.optString("question");
                }

                break;
            case 2:
                textColor = DFUtils.getRGB((int) DSM.getStyle(DFStyleManager.CONTENTS_DESCRIPTION_FONT_COLOR));
                style = DFUtils.getTextTypeFace((int) DSM.getStyle(DFStyleManager.CONTENTS_DESCRIPTION_FONT_STYLE));
                gravity = DFUtils.getTextGravity((int) DSM.getStyle(DFStyleManager.CONTENTS_DESCRIPTION_TEXT_ALIGNMENT));
                if (!json.isNull("description")) {
                    text = json.optString("description");
                }

                break;
        }

        // isNull is true for absent keys as well as explicit nulls, so each flag keeps its
        // constructor default unless the JSON supplies it.
        if (!json.isNull("visible")) {
            isVisible = json.optBoolean("visible");
        }
        if (!json.isNull("enable")) {
            isEnable = json.optBoolean("enable");
        }
        if (!json.isNull("isrequired")) {
            isRequired = json.optBoolean("isrequired");
        }
        if (!json.isNull("dftype")) {
            // A present but non-numeric dftype falls back to -1.
            dftype = json.optInt("dftype", -1);
        }
        if (!json.isNull("isgroup")) {
            isGroup = json.optBoolean("isgroup");
        }
    }

    /**
     * Only stores the role and flags; call setAttribute afterwards for the role's styling to
     * apply.
     */
    public void setType(int type, boolean useHighlightTextColor, boolean isNotDFList) {
        this.type = type;
        this.useHighlightTextColor = useHighlightTextColor;
        this.isNotDFList = isNotDFList;
    }
}
