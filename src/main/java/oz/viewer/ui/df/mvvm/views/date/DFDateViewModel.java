/*
 * Holds one date field's settings read from JSON and fills a DFDateModel with them and with picker
 * colors. setAttribute reads the field's own values, loads two drawables into the model, lets the
 * model read the same JSON object, and then chooses a color set from DFStyleManager. The popup
 * color set is used when date_ispopup is true; otherwise the inline set is used. Only the Context
 * constructor stores a context. The model constructor leaves context null, which is then passed to
 * DFUtils.getImageDrawable.
 */
package oz.viewer.ui.df.mvvm.views.date;

import android.content.Context;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.date.DFDateModel;

public class DFDateViewModel {
    public Context context;
    public DFDateModel dateModel;
    public String description;
    public String formid;
    public boolean isPopupMode;
    public String pattern;
    public String question;
    public int questionnumber;
    public String value;

    public DFDateViewModel(DFDateModel dateModel) {
        this.dateModel = dateModel;
    }

    public DFDateViewModel(Context context) {
        this.dateModel = new DFDateModel();
        this.context = context;
    }

    /**
     * Parse errors, and any exception thrown by the JSONObject overload, are caught and ignored.
     * Invalid input therefore leaves the view model unchanged or only partly set.
     */
    public void setAttribute(String jsonStr) {
        try {
            setAttribute(new JSONObject(jsonStr));
        } catch (Exception e) {
        }
    }

    public void setAttribute(JSONObject jsonObject) {
        DFStyleManager styleManager = DFStyleManager.getInstance();
        // Missing keys give org.json defaults: "" for strings, 0 for questionnumber and false for
        // date_ispopup. A missing popup flag therefore selects the inline colors.
        this.formid = jsonObject.optString("formid");
        this.value = jsonObject.optString("date_date");
        this.pattern = jsonObject.optString("date_pattern");
        this.questionnumber = jsonObject.optInt("questionnumber");
        this.question = jsonObject.optString("question");
        this.description = jsonObject.optString("description");
        this.isPopupMode = jsonObject.optBoolean("date_ispopup");
        // Both drawables come from DFUtils using this.context. That context is null when the
        // DFDateModel constructor was used.
        this.dateModel.leftDR = DFUtils.getImageDrawable(this.context, 24);
        this.dateModel.rightDR = DFUtils.getImageDrawable(this.context, 25);

        // The model reads its own keys from the same object before the colors below are assigned.
        this.dateModel.setAttribute(jsonObject);

        // These colors are written after dateModel.setAttribute, so they are the final values for
        // these eight fields. Each style must be an Integer; anything else throws
        // ClassCastException, which only the String overload catches.
        if (this.isPopupMode) {
            this.dateModel.fontColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.POPUP_DATETIMEPICKER_FONT_COLOR));
            this.dateModel.selectBorderColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.POPUP_DATETIMEPICKER_SELECT_BORDER_COLOR));
            this.dateModel.selectBackgroundColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.POPUP_DATETIMEPICKER_SELECT_BACKGROUND_COLOR));
            this.dateModel.todayColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.POPUP_DATETIMEPICKER_TODAY_COLOR));
            this.dateModel.disableDayColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.POPUP_DATETIMEPICKER_DISABLE_DAY_COLOR));
            this.dateModel.sundayColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.POPUP_DATETIMEPICKER_SUNDAY_COLOR));
            this.dateModel.saturdayColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.POPUP_DATETIMEPICKER_SATURDAY_COLOR));
            this.dateModel.selectFontColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.POPUP_DATETIMEPICKER_SELECT_COLOR));
            // Returning here keeps the inline colors below from overwriting the popup set.
            return;
        }
        this.dateModel.fontColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_DATETIMEPICKER_FONT_COLOR));
        this.dateModel.selectBorderColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_DATETIMEPICKER_SELECT_BORDER_COLOR));
        this.dateModel.selectBackgroundColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_DATETIMEPICKER_SELECT_BACKGROUND_COLOR));
        this.dateModel.todayColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_DATETIMEPICKER_TODAY_COLOR));
        this.dateModel.disableDayColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_DATETIMEPICKER_DISABLE_DAY_COLOR));
        this.dateModel.sundayColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_DATETIMEPICKER_SUNDAY_COLOR));
        this.dateModel.saturdayColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_DATETIMEPICKER_SATURDAY_COLOR));
        this.dateModel.selectFontColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_DATETIMEPICKER_SELECT_COLOR));
    }
}
