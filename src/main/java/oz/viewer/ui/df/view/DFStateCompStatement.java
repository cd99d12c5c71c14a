/*
 * Builds the statement state: a vertical layout with the item's question text, styled by the
 * DFStyleManager question settings, above a confirm button. addStateLayout is static so the
 * welcome and thank-you components can build the same layout.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

/**
 * State component that shows a statement (the item's text) with a confirm button.
 */
public class DFStateCompStatement extends DFStateCompView {

    public interface DFStatementInterface extends DFStateCompInterface {
    }

    public DFStateCompStatement(Context context, DFStatementInterface iface) {
        super(context, iface);
    }

    @Override
    protected void create(int compWidth, int compHeight) {
        addStateLayout(this);
    }

    /**
     * The layout of the state components: the item's question text in the question style, then the
     * confirm button.
     */
    static void addStateLayout(DFStateCompView view) {
        Context context = view.getContext();
        DFStyleManager sm = DFStyleManager.getInstance();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        DFCompInterface iface = view.getDFInterface();
        // Without an interface or manager the text stays empty, but it is still styled and the
        // confirm button is still added.
        if (iface != null && iface.getManager() != null)
            text.setText(iface.getManager().getConnector().getQuestionText());
        // The style lookups are cast to Integer, so each of these style values must be stored as
        // an Integer.
        text.setTextColor(DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.CONTENTS_QUESTION_FONT_COLOR)));
        // DFUtils picks the normal or the small size key for this context.
        text.setTextSize((Integer) sm.getStyle(DFUtils.getFontSizeKey(context, DFStyleManager.CONTENTS_QUESTION_FONT_SIZE_NORMAL, DFStyleManager.CONTENTS_QUESTION_FONT_SIZE_SMALL)));
        text.setGravity(DFUtils.getTextGravity((Integer) sm.getStyle(DFStyleManager.CONTENTS_QUESTION_TEXT_ALIGNMENT)));
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the text, so the confirm button sits below it in the vertical layout.
        root.addView(view.createConfirmBtn(root));
        view.addView(root);
    }
}
