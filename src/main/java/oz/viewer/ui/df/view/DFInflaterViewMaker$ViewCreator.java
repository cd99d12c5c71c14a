/*
 * Callbacks that DFInflaterViewMaker hands each form item to, so that an implementation picks the
 * concrete DFLayoutView for each kind of item. Every method receives the calling maker as parent,
 * which lets the created view read the maker's state.
 */
package oz.viewer.ui.df.view;

import android.content.Context;

import org.json.JSONObject;

public interface DFInflaterViewMaker$ViewCreator {
        /**
         * Unlike the other methods, this one gets the label text and font size already resolved
         * from DFStyleManager, not a JSON item.
         */
        DFLayoutView makeConfirmButton(Context context, DFInflaterViewMaker parent,
                                       String text, float textSize);
        /**
         * The JSON methods receive the item object as-is, except makeSign, whose object also
         * carries contentWidth and contentHeight added by the maker.
         */
        DFLayoutView makeCheck(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeText(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeRadioGroup(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeCombo(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeSign(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeVoice(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeDate(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeNumber(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeImage(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeToggle(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeAttachment(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeRootTitle(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeQuestion(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeDescription(Context context, DFInflaterViewMaker parent, JSONObject jobj);
        DFLayoutView makeDiver(Context context, DFInflaterViewMaker parent, JSONObject jobj);
    }
