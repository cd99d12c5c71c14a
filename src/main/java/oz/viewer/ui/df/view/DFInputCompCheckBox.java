/*
 * Yes/no input shown as two selectable buttons whose labels come from style texts and whose stored
 * value is the interface's check or uncheck string. initText picks the labels, create builds and
 * orders the buttons, and updateInternal parses the current value to select one. A click writes
 * the matching value, refreshes through update(false), then calls callOnConfirm. updateSizeChanged
 * gives both buttons the wider of their measured widths.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFInputCompCheckBox extends DFInputCompView implements View.OnClickListener {
    private DFSelectItemView mNoBtn;
    private DFSelectItemView mYesBtn;
    private String yesText, noText;

    public DFInputCompCheckBox(Context context, DFCheckBoxInterface DFInterface) {
        super(context, DFInterface);
    }

    private DFCheckBoxInterface getInterface() {
        return ((DFCheckBoxInterface) getDFInterface());
    }

    /**
     * yesText defaults to the first text; entries equal to checkText ignoring case become yesText,
     * and every other entry overwrites noText, so the last non-matching entry wins. E.g.
     * {"Yes","No"} with checkText "yes" gives "Yes" and "No".
     */
    private void initText() {
        Object[] texts = (Object[]) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_CHECKBOX_TEXTS);
        String checkText = (String) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_CHECKBOX_CHECK_TEXT);


        yesText = (String)texts[0];

        for(int i = 0; i < texts.length; i++) {
            String text = (String)texts[i];
            if(text.equalsIgnoreCase(checkText)) {
                yesText = text;
            }else {
                noText = text;
            }
        }
    }

    /**
     * Requires the value to be a String.
     */
    private boolean parseParamValue() {
        String checkValue = getInterface().getCheckValue();
        String unValue = getInterface().getUnCheckValue();



        String toc = getInterface().getTocString();
        String param = (String) getValue();

        // Exact matches with and without the toc prefix are tried before suffix matches, and the
        // check value is tested before the uncheck value at each level; a value matching neither
        // counts as unchecked.
        if(param.equalsIgnoreCase(toc + checkValue))
            return true;
        else if(param.equalsIgnoreCase(checkValue))
            return true;
        else if(param.equalsIgnoreCase(toc + unValue))
            return false;
        else if(param.equalsIgnoreCase(unValue))
            return false;
        else if(param.endsWith(checkValue))
            return true;
        else if(param.endsWith(unValue))
            return false;

        return false;
    }

    private String makeParamValue(boolean checked) {
        String checkValue = getInterface().getCheckValue();
        String unValue = getInterface().getUnCheckValue();
        String toc = getInterface().getTocString();

        if(checked) {
            // Only a literal "::true" or "::false" (ignoring case) gets the toc prefix; e.g. toc
            // "X" yields "X::true". Other values are stored as given.
            if(checkValue.equalsIgnoreCase("::true")){
                checkValue = toc + checkValue;
            }
            return checkValue;
        }else {
            if(unValue.equalsIgnoreCase("::false")){
                unValue = toc + unValue;
            }
            return unValue;
        }
    }

    @Override
    protected void create(int w, int h) {
        initText();

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);

        mNoBtn = new DFSelectItemView(getContext());
        mNoBtn.setText(noText);
        mNoBtn.setOnClickListener(this);
        mNoBtn.setInnerLayoutGravity(Gravity.CENTER);
        mNoBtn.setOnTouchListener(DFOnTouchListener);

        mYesBtn = new DFSelectItemView(getContext());
        mYesBtn.setText(yesText);
        mYesBtn.setOnClickListener(this);
        mYesBtn.setInnerLayoutGravity(Gravity.CENTER);
        mYesBtn.setOnTouchListener(DFOnTouchListener);

        int marginSize = DFUtils.toDP(getContext(), 20);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same params, with a 20 dp left margin, are used for both buttons.
        param.setMargins(marginSize, 0, 0, 0);

        Object[] texts = (Object[]) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_CHECKBOX_TEXTS);
        String checkText = (String) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_CHECKBOX_CHECK_TEXT);

        // Yes goes first when the first style text equals checkText exactly; this test is
        // case-sensitive, while initText's is not.
        if(((String)texts[0]).equals(checkText)) {
            box.addView(mYesBtn, param);
            box.addView(mNoBtn, param);
        }else {
            box.addView(mNoBtn, param);
            box.addView(mYesBtn, param);
        }

        addView(box);
    }

    @Override
    protected void updateInternal(boolean isCreate) {
        boolean isYes = parseParamValue();

        DFSelectItemView check = (isYes == true) ? mYesBtn : mNoBtn;
        DFSelectItemView unCheck = (isYes == true) ? mNoBtn : mYesBtn;


        check.setSelected(true, isCreate);
        unCheck.setSelected(false, isCreate);
    }

    @Override
    protected void updateSizeChanged(int w, int h) {
        mNoBtn.measure(0, 0);
        mYesBtn.measure(0, 0);

        int widthNo = mNoBtn.getMeasuredWidth();
        int widthYes = mYesBtn.getMeasuredWidth();

        int width = (widthNo > widthYes) ? widthNo : widthYes;

        // The cast holds because create added both buttons with LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNoBtn.getLayoutParams();

        layoutParams.width = width;

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mYesBtn.getLayoutParams();
        layoutParams2.width = width;

        mNoBtn.setLayoutParams(layoutParams);
        mYesBtn.setLayoutParams(layoutParams2);
    }

    @Override
    public void onClick(View view) {
        boolean isYes = view == mYesBtn;

        // The new value is stored before update, so updateInternal reparses it and moves the
        // selection to the clicked button.
        setValue(makeParamValue(isYes), true);
        update(false);

        callOnConfirm();
    }
}
