package oz.viewer.ui.df.mvvm.model.check;

import org.json.JSONObject;

/**
 * DFCheck componenet 의 Model class
 */
public class DFCheckModel {
    /*For Check MVVM*/
    public boolean isRightYes;
    public boolean isEndInput;
    public boolean isEnable;
    public boolean isVisible;
    public boolean isToggle;
    public boolean useCheckMark;
    public String yesText;
    public String noText;

    /**
     * default 생성자
     */
    public DFCheckModel() {
    }

    /**
     * DynamicForm에서 래핑해서 들어온 jsonString을 파싱해서 Model에 적용
     *
     * @param valueJSONObj JSON Object String
     */
    public void setAttribute(String valueJSONObj) {
        // A parse failure is ignored and leaves the model unchanged, including its defaults from
        // construction.
        try {
            JSONObject json = new JSONObject(valueJSONObj);
            setAttribute(json);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * DynamicForm에서 래핑해서 들어온 jsonString을 파싱해서 Model에 적용
     *
     * @param json JSON Object
     */
    public void setAttribute(JSONObject json) {
        // Missing keys become "" for the texts and false for the flags, so visible and enable
        // default to false when absent, unlike DFLabelModel, which keeps prior values.
        this.yesText = json.optString("check_yes");
        this.noText = json.optString("check_no");
        this.isRightYes = json.optBoolean("check_rightyesbutton");
        this.isEndInput = json.optBoolean("check_endinput");
        this.isVisible = json.optBoolean("visible");
        this.isEnable = json.optBoolean("enable");
        this.isToggle = json.optBoolean("check_togglestyle");
        this.useCheckMark = json.optBoolean("check_usecheckmark");
    }
}
