/*
 * Builds the state of a list-style input control from a JSON attribute object, which can be passed
 * directly or parsed from a string. setAttribute copies flags and options into public fields. It
 * then calls makeItems to unpack a flat array of item data into DFListView.ItemInfo entries with
 * display numbers. Finally it counts the usable items and hides and disables the whole control
 * when there are none. Absent keys fall back to the org.json opt defaults: false, 0 or an empty
 * string.
 */
package oz.viewer.ui.df.mvvm.model.list;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import oz.viewer.ui.df.mvvm.views.list.DFListView;
import oz.viewer.ui.df.mvvm.views.list.DFListView.ItemInfo;

public class DFListModel {
    public boolean isVisible;
    public boolean isEnable;
    /**
     * Read from the same enable key as isEnable, but unlike isEnable it is not cleared when no
     * item counts as usable.
     */
    public boolean mEnableFromMaxCount;
    public String emptyItem;
    public boolean isMultiselectable;
    public String placeHolder;
    public boolean isAllowEmpty;
    public boolean isShowEmptyButton;
    public boolean isEndInput;
    public int viewType;
    public int itemViewType;
    public int itemViewTextAlign;
    public int itemWidth;
    public boolean showItemTextNumber;
    public boolean isPopupMode;
    public boolean isRadioButtonShowEnableOnly;
    public boolean isAllowDuplicatedRadioItem;
    public int maxSelectableNumber;
    /**
     * Holds DFListView.ItemInfo objects built by makeItems; the raw type means each read needs a
     * cast, as setAttribute does.
     */
    public ArrayList items;

    public DFListModel() {

    }


    /**
     * Any exception, whether from parsing or from applying the object, is swallowed. Fields then
     * keep their previous values or, if the failure comes midway, a mix of old and new ones.
     */
    public void setAttribute(String attrJSon) {
        try {
            JSONObject json = new JSONObject(attrJSon);
            setAttribute(json);
        } catch (Exception e) {
            // Do nothing.
        }
    }

    public void setAttribute(JSONObject json) {
        isVisible = json.optBoolean(A_VISIBLE);
        isEnable = json.optBoolean(A_ENABLE);
        mEnableFromMaxCount = json.optBoolean(A_ENABLE);
        emptyItem = json.optString(A_LIST_EMPTYSTRING);
        isMultiselectable = json.optBoolean(A_LIST_MULTISELECTABLE);
        placeHolder = json.optString(A_LIST_PLACEHOLDER);
        isAllowEmpty = json.optBoolean(A_LIST_EMPTYALLOWED);
        isShowEmptyButton = json.optBoolean(A_LIST_SHOWEMPTYBUTTON);
        isEndInput = json.optBoolean(A_LIST_ENDINPUT);
        viewType = json.optInt(A_LIST_VIEWTYPE);
        itemViewType = json.optInt(A_LIST_ITEM_VIEW_TYPE);
        itemViewTextAlign = json.optInt(A_LIST_ITEM_VIEW_TEXT_ALIGN);
        showItemTextNumber = json.optBoolean(A_LIST_SHOW_ITEM_TEXT_NUMBER);
        isPopupMode = json.optBoolean(A_LIST_ISPOPUP);
        isRadioButtonShowEnableOnly = json.optBoolean(A_LIST_RADIOBUTTONSHOWENABLEONLY);
        isAllowDuplicatedRadioItem = json.optBoolean(A_LIST_ISALLOWDUPLICATEDRADIOITEM);
        maxSelectableNumber = json.optInt(A_LIST_MAXSELECTABLENUMBER);
        items = makeItems(json);
        // Counts items that are visible, enabled and not flagged duplicated. If none qualify, the
        // control is hidden and disabled whatever the visible and enable keys said. This includes
        // the case where list_listdatas is absent or has fewer than five entries.
        int visibleItemCount = 0;
        for (int ii = 0; ii < items.size(); ii++) {
            if (((DFListView.ItemInfo) items.get(ii)).visible
                    && ((DFListView.ItemInfo) items.get(ii)).enable
                    && !((DFListView.ItemInfo) items.get(ii)).duplicated) {
                visibleItemCount++;
            }
        }
        if (visibleItemCount <= 0) {
            isVisible = false;
            isEnable = false;
        }
    }


    /**
     * Unpacks list_listdatas, a flat array holding five values per item in the order text,
     * visible, enable, selected, duplicated. Integer division drops a trailing partial group, so
     * 12 entries give 2 items and the last 2 values are ignored. Returns an empty list when the
     * key is absent or not an array.
     */
    private static ArrayList makeItems(JSONObject json) {
        ArrayList items = new ArrayList();

        JSONArray listdatas = json.optJSONArray(A_LIST_LISTDATAS);
        boolean isRadioButtonShowEnableOnly = json.optBoolean(A_LIST_RADIOBUTTONSHOWENABLEONLY);

        if (listdatas != null) {
            int length = listdatas.length() / 5;
            ItemInfo itemInfo;
            for (int i = 0; i < length; i++) {
                int index = i * 5;
                itemInfo = new DFListView.ItemInfo();
                itemInfo.item = listdatas.optString(index);
                itemInfo.visible = listdatas.optBoolean(index + 1);
                itemInfo.enable = listdatas.optBoolean(index + 2);
                // The enable value at offset 2 seeds both enable and mEnableFromMaxCount.
                itemInfo.mEnableFromMaxCount = listdatas.optBoolean(index + 2);
                itemInfo.selected = listdatas.optBoolean(index + 3);
                itemInfo.duplicated = listdatas.optBoolean(index + 4);
                items.add(itemInfo);
            }

            // Numbers items from 1 in list order, counting only visible ones and, when
            // list_radiobuttonshowenableonly is true, only enabled ones. An item flagged
            // duplicated gets no number if an earlier item with equal text already got one.
            // Example: A, hidden B, duplicated A, C gives A=1 and C=2.
            int displayNumber = 0;
            for (int i = 0; i < items.size(); i++) {
                itemInfo = (ItemInfo) items.get(i);
                if (itemInfo.visible && (!isRadioButtonShowEnableOnly || itemInfo.enable)) {
                    if (itemInfo.duplicated) {
                        boolean bDuplicated = false;
                        for (int j = 0; j < i; j++) {
                            ItemInfo jInfo = (ItemInfo) items.get(j);
                            // Text is compared with equals, so it must match exactly. The
                            // displayNumber > 0 test means only an earlier item that was already
                            // numbered counts as the original.
                            if (itemInfo.item.equals(jInfo.item) && jInfo.displayNumber > 0) {
                                bDuplicated = true;
                            }
                        }
                        if (bDuplicated) {
                            continue;
                        }
                    }
                    itemInfo.displayNumber = ++displayNumber;
                }
            }
        }

        return items;
    }

    // //////////////////////////////////////////////////////////////////////////
    // ATTRIBUTE
    // //////////////////////////////////////////////////////////////////////////
    private static final String A_VISIBLE = "visible";
    private static final String A_ENABLE = "enable";
    private static final String A_LIST_EMPTYSTRING = "list_emptystring";
    private static final String A_LIST_MULTISELECTABLE = "list_multiselectable";
    private static final String A_LIST_PLACEHOLDER = "list_placeholder";
    private static final String A_LIST_EMPTYALLOWED = "list_emptyallowed";
    private static final String A_LIST_SHOWEMPTYBUTTON = "list_showemptybutton";
    private static final String A_LIST_ENDINPUT = "list_endinput";
    private static final String A_LIST_VIEWTYPE = "list_viewtype";
    private static final String A_LIST_ITEM_VIEW_TEXT_ALIGN = "list_item_view_text_align";
    private static final String A_LIST_ITEM_VIEW_TYPE = "list_item_view_type";
    private static final String A_LIST_SHOW_ITEM_TEXT_NUMBER = "list_show_item_text_number";
    private static final String A_LIST_ISPOPUP = "list_ispopup";
    private static final String A_LIST_RADIOBUTTONSHOWENABLEONLY = "list_radiobuttonshowenableonly";
    private static final String A_LIST_ISALLOWDUPLICATEDRADIOITEM = "list_isallowduplicatedradioitem";
    private static final String A_LIST_MAXSELECTABLENUMBER = "list_maxselectablenumber";
    private static final String A_LIST_LISTDATAS = "list_listdatas";
}
