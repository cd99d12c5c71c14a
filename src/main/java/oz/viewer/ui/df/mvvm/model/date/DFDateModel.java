/*
 * Holds a date component's picker settings, filled from JSON by setAttribute. The color, size,
 * drawable and enable/visible fields are not assigned here and keep whatever callers set. The
 * string overload parses the JSON and passes it to the JSONObject overload, swallowing any parse
 * error.
 */
package oz.viewer.ui.df.mvvm.model.date;

import android.graphics.drawable.Drawable;

import java.util.Locale;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;

/**
 * DFDate componenet 의 Model class
 */
public class DFDateModel {
    /*For Date MVVM*/
    public int todayColor;
    public int selectBackgroundColor;
    public int selectBorderColor;
    public int selectFontColor;
    public int fontColor; // 기타 숫자 색
    public int sundayColor;
    public int saturdayColor;
    public int disableDayColor;
    public int itemHeight;
    public int itemWidth;
    public boolean isDate;
    public boolean isTimePicker;
    public boolean isAllowEmpty;
    public boolean isEndInput;
    public boolean isCaptionEmpty;
    public boolean isEnable;
    public boolean isVisible;
    /**
     * Boxed, but setAttribute assigns it from optBoolean, so after that call it is never null.
     */
    public Boolean iscurrentdateempty;
    public String minDate;
    public String maxDate;
    public Locale locale;
    public int timePickerPadding;
    public String emptyString;
    public String placeHolder;

    public Drawable leftDR;
    public Drawable rightDR;

    /**
     * default 생성자
     */
    public DFDateModel() {
    }

    /**
     * DynamicForm에서 래핑해서 들어온 jsonString을 파싱해서 Model에 적용
     *
     * @param valueJSONObj JSON Object String
     */
    public void setAttribute(String valueJSONObj) {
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
        DFStyleManager DSM = DFStyleManager.getInstance();
        // Missing boolean keys read as false through optBoolean.
        this.isAllowEmpty = json.optBoolean("date_emptyallowed");
        this.isEndInput = json.optBoolean("date_endinput");
        // optString returns an empty string when date_mindate or date_maxdate is absent, so
        // callers see an empty bound rather than null.
        this.minDate = json.optString("date_mindate");
        this.maxDate = json.optString("date_maxdate");
        this.isDate = json.optBoolean("date_enabledate");
        this.isTimePicker = json.optBoolean("date_enabletime");
        this.emptyString = json.optString("date_emptystring");
        this.iscurrentdateempty = json.optBoolean("date_iscurrentdateempty");
        this.placeHolder = json.optString("date_placeholder");
        // The locale is fixed to Korea whatever the JSON holds.
        this.locale = Locale.KOREA;
    }
}
