/*
 * Holds the state of one list item and fills it in two steps. The constructor creates empty list
 * and button models and takes the popup button's corner, colours and border thicknesses from the
 * shared style manager. setAttribute then reads the form id, question number, question and
 * description from JSON, passes the same object to the list model, and copies the list's item text
 * alignment onto both button models.
 */
package oz.viewer.ui.df.mvvm.views.list;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;
import oz.viewer.ui.df.mvvm.model.list.DFListModel;

/**
 * State of a list item (single or multiple choice): the list's settings and items, the question
 * shown in its popup, and the button styles of the items (buttonModel inline, popupButtonModel in
 * the popup).
 */
public class DFListViewModel {
    public String formid;
    public int questionnumber;
    public String question;
    public String description;
    public DFListModel listModel;
    public DFButtonModel buttonModel;
    public DFButtonModel popupButtonModel;

    public DFListViewModel() {
        this.listModel = new DFListModel();
        this.buttonModel = new DFButtonModel();
        this.popupButtonModel = new DFButtonModel();
        DFStyleManager sm = DFStyleManager.getInstance();
        // Only popupButtonModel takes style values here; buttonModel keeps its own defaults and
        // later gets only its text alignment from setAttribute. Each cast needs the style manager
        // to return an Integer for that key, or it throws ClassCastException.
        popupButtonModel.radius = (Integer) sm.getStyle(DFStyleManager.POPUP_ITEMBUTTON_CORNER_RADIUS);
        popupButtonModel.itembuttonFontColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_ITEMBUTTON_FONT_COLOR));
        popupButtonModel.selectBackgroundColor = DFUtils.getARGB((Integer) sm.getStyle(DFStyleManager.POPUP_ITEMBUTTON_SELECT_BACKGROUND_COLOR));
        popupButtonModel.unselectBackgroundColor = DFUtils.getARGB((Integer) sm.getStyle(DFStyleManager.POPUP_ITEMBUTTON_UNSELECT_BACKGROUND_COLOR));
        popupButtonModel.selectBorderColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_ITEMBUTTON_SELECT_BORDER_COLOR));
        popupButtonModel.unselectBorderColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.POPUP_ITEMBUTTON_UNSELECT_BORDER_COLOR));
        popupButtonModel.selectBorderThick = (Integer) sm.getStyle(DFStyleManager.POPUP_ITEMBUTTON_SELECT_BORDER_THICK);
        popupButtonModel.unselectBorderThick = (Integer) sm.getStyle(DFStyleManager.POPUP_ITEMBUTTON_UNSELECT_BORDER_THICK);
    }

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
        // The opt getters give "" or 0 for a missing key, so a second call resets absent fields
        // instead of keeping their earlier values.
        this.formid = json.optString("formid");
        this.questionnumber = json.optInt("questionnumber");
        this.question = json.optString("question");
        this.description = json.optString("description");
        // The list model must read the JSON before the next two lines, because they copy
        // itemViewTextAlign, which that read sets.
        listModel.setAttribute(json);
        buttonModel.textAlignment = listModel.itemViewTextAlign;
        popupButtonModel.textAlignment = listModel.itemViewTextAlign;
    }
}
