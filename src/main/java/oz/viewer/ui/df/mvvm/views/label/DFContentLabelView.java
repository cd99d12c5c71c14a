/*
 * Renders a form label as one TextView built from the label model held by its view model. The
 * constructor creates the TextView and renders it at once. updateView rebuilds the text, question
 * number, colored prefix, visibility, size, color, typeface and gravity from the model on every
 * call. OnScript takes script messages that set model attributes from JSON, ask for a full or
 * number-only refresh, or return the form id.
 */
package oz.viewer.ui.df.mvvm.views.label;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.view.DFLayoutView;

public class DFContentLabelView extends DFLayoutView {
    /**
     * Compared with the style read from GUIDE_HIGHLIGHT_TYPE; this class only checks for NONE.
     */
    public static int HIGHLIGHT_TYPE_NONE = 0;
    public static int HIGHLIGHT_TYPE_BORDER = 1;
    public static int HIGHLIGHT_TYPE_QUESTIONTEXTCOLOR = 2;
    public static int HIGHLIGHT_TYPE_BACKGROUNDCOLOR = 3;

    public DFLabelViewModel labelViewModel;
    private TextView textView;

    public DFContentLabelView(Context context, DFLabelViewModel labelViewModel) {
        super(context);
        this.labelViewModel = labelViewModel;

        initView();
    }

    /**
     * The TextView must exist before updateView runs, so the constructor calls this only after
     * storing the view model.
     */
    private void initView() {
        textView = new TextView(getContext());
        addView(textView);
        updateView();
    }

    @Override
    protected Object OnScript(int type, Object obj) {
        // Unmatched message types fall through and return null.
        switch (type) {
            case -16777208:
                String json = (String)obj;
                // Changes only the model; the view keeps its old look until an update message with
                // value 1 arrives.
                labelViewModel.labelModel.setAttribute(json);
                break;
            case -16777207:
                // 1 rebuilds everything, 2 rewrites only the numbered text, and any other value
                // does nothing.
                int updateType = (Integer)obj;
                if (updateType == 1) {
                    updateView();
                } else if (updateType == 2) {
                    updateQuestionNumber();
                }
                break;
            case -16777209:
                return labelViewModel.formid;
        }
        return null;
    }

    @Override
    public void updateView() {

        // The prefix is chosen only when dftype is 0; otherwise it stays empty and its color stays
        // 0.
        String titlePrefix = "";
        int titlePrefixColor = 0;
        if (labelViewModel.labelModel.dftype == 0) {
            if (labelViewModel.labelModel.isRequired) {
                titlePrefix = labelViewModel.labelModel.requiredText;
                titlePrefixColor = labelViewModel.labelModel.requiredTextColor;
            } else {
                titlePrefix = labelViewModel.labelModel.optionalText;
                titlePrefixColor = labelViewModel.labelModel.optionalTextColor;
            }
        }

        String prefix = labelViewModel.labelModel.type==1?titlePrefix:"";
        String text = prefix + labelViewModel.labelModel.text;
        int questionTextStartIndex = 0;
        // The number is zero-based and is shown one-based. For example, number 2 with prefix "*"
        // and text "Title" gives "3. *Title" and a start index of 3.
        if (labelViewModel.labelModel.isNotDFList == false && labelViewModel.labelModel.number > -1) {
            String numberText = (labelViewModel.labelModel.number + 1) + ". " ;
            text = numberText + text;
            questionTextStartIndex = numberText.length();
        }

        // This is the same condition that put titlePrefix into the text, so the span stays in
        // range. In the example above it colors index 3 up to 4, which is the "*".
        if (labelViewModel.labelModel.dftype == 0 && labelViewModel.labelModel.type == 1) {
            Spannable spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(titlePrefixColor),
                    questionTextStartIndex,
                    questionTextStartIndex + titlePrefix.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        } else {
            textView.setText(text);
        }

        // Type 3 stays visible even when its text is empty.
        if (labelViewModel.labelModel.type == 3 || !text.isEmpty()) {
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }

        textView.setTextSize(labelViewModel.labelModel.textSize);

        //하이라이트 스타일이 사용될 때는 질문 텍스트 컬러를 별도로 적용한다.
        int highlightStyle = (int)DFStyleManager.getInstance().getStyle(DFStyleManager.GUIDE_HIGHLIGHT_TYPE);
        if (hasHighlight && labelViewModel.labelModel.type == 1
                && (highlightStyle!=HIGHLIGHT_TYPE_NONE)
                && labelViewModel.labelModel.useHighlightTextColor) {
            DFStyleManager dfStyleManager = DFStyleManager.getInstance();
            textView.setTextColor(DFUtils.getRGB((Integer)dfStyleManager.getStyle(DFStyleManager.GUIDE_HIGHLIGHT_QUESTION_TEXT_COLOR)));
        }

        else {
            textView.setTextColor(labelViewModel.labelModel.textColor);
        }
        // The model's style is passed both when deriving the typeface and as the requested style.
        textView.setTypeface(Typeface.create(textView.getTypeface(), labelViewModel.labelModel.style),
                labelViewModel.labelModel.style);
        textView.setGravity(labelViewModel.labelModel.gravity);
    }

    /**
     * Replaces the text with the number and the model text only, without the required or optional
     * prefix or its color span, and leaves every other property as it was.
     */
    private void updateQuestionNumber() {
        if (!labelViewModel.labelModel.isNotDFList && labelViewModel.labelModel.type == 1
                && labelViewModel.labelModel.number > -1) {
            String text = labelViewModel.labelModel.text;
            String nText = (labelViewModel.labelModel.number + 1) + ". " + text;
            textView.setText(nText);
        }
    }
}
