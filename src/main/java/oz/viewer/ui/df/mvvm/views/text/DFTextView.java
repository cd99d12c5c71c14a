/*
 * Shows one text item as an EditText inside the layout view, configured from the text model by
 * updateView. The box's text becomes viewModel.value only through commit. commit runs when the box
 * loses focus, on an editor action, and on script codes -16777212 and -16777211. It sends event 14
 * only when the text differs and input has not ended. Gaining or losing focus also swaps the
 * border between its focused and normal styles.
 */
package oz.viewer.ui.df.mvvm.views.text;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.text.DFTextModel;
import oz.viewer.ui.df.view.DFLayoutView;

/**
 * Text item (single or multiple lines): an edit box whose text counts when the box loses the focus
 * or its return key is pressed (event 14, then 2 for the return key).
 */
public class DFTextView extends DFLayoutView implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private static final int DP_PADDING = 20;

    private final DFTextViewModel viewModel;
    private final EditText mEditText;

    public DFTextView(Context context, DFTextViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        // The listeners are set before updateView, so focus changes from the first setup already
        // reach this view.
        mEditText = new EditText(context);
        mEditText.setOnFocusChangeListener(this);
        mEditText.setOnEditorActionListener(this);
        int padding = DFUtils.toDP(context, DP_PADDING);
        setPadding(padding, 0, padding, 0);
        addView(mEditText, getContentLayoutParam());
        updateView();
    }

    private void setBorder(boolean focused) {
        DFTextModel model = viewModel.textModel;
        int color = focused ? model.focusBorderColor : model.borderColor;
        // Unfocused borders are always 1 dp in the normal colour. Focused borders use the focus
        // colour and focus thickness, or 1 dp when that thickness is 0 or less.
        int thick = DFUtils.toDP(getContext(), focused && model.focusBorderThick > 0 ? model.focusBorderThick : 1);
        mEditText.setBackground(model.isMultiLine ? new DFMultiLineDrawable(model.backgroundColor, color, thick)
                : new DFSingleLineDrawable(model.backgroundColor, color, thick, true));
    }

    private int getInputType() {
        DFTextModel model = viewModel.textModel;
        int type;
        switch (model.keyboardType) {
            case DFTextConstants.KEYBOARD_NUMERIC:
                // The number keyboard also allows a decimal point and a sign.
                type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
            case DFTextConstants.KEYBOARD_PHONE:
                type = InputType.TYPE_CLASS_PHONE;
                break;
            case DFTextConstants.KEYBOARD_EMAIL:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case DFTextConstants.KEYBOARD_URL:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
                break;
            default:
                type = InputType.TYPE_CLASS_TEXT;
                break;
        }
        // The multi-line flag is added only for the text class: a multi-line email box becomes
        // TEXT | EMAIL | MULTI_LINE, and phone and number boxes are left without it.
        if (model.isMultiLine && (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT)
            type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        // Numbers keep their class and become number passwords. Every other type, phone included,
        // is replaced by a text password, which drops any earlier variation and the multi-line
        // flag.
        if (model.isShowPassword)
            type = (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
                    ? type | InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        return type;
    }

    private int getImeAction() {
        switch (viewModel.textModel.returnKeyType) {
            case DFTextConstants.KEYBOARD_RETURNKEY_GO:
                return EditorInfo.IME_ACTION_GO;
            case DFTextConstants.KEYBOARD_RETURNKEY_NEXT:
                return EditorInfo.IME_ACTION_NEXT;
            case DFTextConstants.KEYBOARD_RETURNKEY_SEARCH:
                return EditorInfo.IME_ACTION_SEARCH;
            case DFTextConstants.KEYBOARD_RETURNKEY_SEND:
                return EditorInfo.IME_ACTION_SEND;
            default:
                return EditorInfo.IME_ACTION_DONE;
        }
    }

    @Override
    public void updateView() {
        DFTextModel model = viewModel.textModel;
        mEditText.setInputType(getInputType());
        mEditText.setImeOptions(getImeAction());
        mEditText.setGravity(model.isMultiLine ? Gravity.TOP | Gravity.LEFT : Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Multi-line boxes show at least 3 lines; other boxes are made single-line.
        if (model.isMultiLine)
            mEditText.setMinLines(3);
        else
            mEditText.setSingleLine();
        // A maxLength of 0 or less clears every filter, leaving the length unlimited.
        mEditText.setFilters(model.maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(model.maxLength)} : new InputFilter[0]);
        mEditText.setTextSize(DFUtils.getFontSizeKey(getContext(), model.fontSizeNormal, model.fontSizeSmall));
        mEditText.setTextColor(model.fontColor);
        mEditText.setHint(model.placeholder);
        mEditText.setHintTextColor(model.hintColor);
        mEditText.setEnabled(model.isEnable && !model.isEndInput);
        // A null value compares as "". The text is replaced only when it differs, so an unchanged
        // value leaves the box's text and cursor as they are.
        if (!mEditText.getText().toString().equals(viewModel.value == null ? "" : viewModel.value))
            mEditText.setText(viewModel.value);
        setBorder(mEditText.hasFocus());
    }

    /** The box's text becomes the value, which is reported when it changed. */
    private void commit() {
        String text = mEditText.getText().toString();
        // With a null value even an empty box differs, so the first commit stores "" and reports
        // it.
        if (text.equals(viewModel.value))
            return;
        viewModel.value = text;
        if (!viewModel.textModel.isEndInput)
            executeEvent(14, text);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setBorder(hasFocus);
        // Gaining focus sends event 12; losing it commits the text.
        if (hasFocus)
            executeEvent(12, null);
        else
            commit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // In a multi-line box, Enter arrives as IME_NULL and returns false, so the key adds a new
        // line. Any other action commits, closes the keyboard and sends event 2.
        if (viewModel.textModel.isMultiLine && actionId == EditorInfo.IME_NULL)
            return false;
        commit();
        DFUtils.tryCloseEditTextKeyboard(mEditText);
        executeEvent(2, null);
        return true;
    }

    @Override
    protected Object OnScript(int code, Object data) {
        switch (code) {
            case -16777212:
                mEditText.clearFocus();
                // If clearing the focus already committed through onFocusChange, this second
                // commit finds the value equal and returns without an event.
                commit();
                return null;
            case -16777211:
                // Committing first includes text still being typed in the value returned.
                commit();
                return viewModel.value;
            case -16777210:
                // The new value is shown but not reported, because updateView does not commit.
                viewModel.value = (String) data;
                updateView();
                return null;
            case -16777209:
                return viewModel.formid;
            case -16777208:
                viewModel.setAttribute((String) data);
                return null;
            case -16777207:
                // data must be a non-null Integer or unboxing throws; only 1 redraws the box.
                if ((Integer) data == 1)
                    updateView();
                return null;
            case -16777206:
                return viewModel.textModel.isEndInput;
        }
        return null;
    }
}
