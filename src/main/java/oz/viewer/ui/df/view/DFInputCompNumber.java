/*
 * A numeric up/down input: an EditText sits between minus and plus buttons, with a reset button
 * beside them and a confirm button below. create first calls setProperty to read the text,
 * increment, bounds and allow-empty flag from the DFNumberInterface, and only then builds the
 * views, because setEditText and setNumberFormat read those fields. Typed or stepped text goes
 * through adjustText, which clamps it, normalises it and stores it with setValue; plus/minus and
 * focus loss then reformat it with the DecimalFormat built by setNumberFormat. After each layout
 * pass a timer checks the keyboard size and posts a focus request or a focus clear to the handler;
 * disposeInternal cancels the timer, drops pending messages and removes that listener.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import oz.main.OZStorage;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.dlg.OZUtilView;

public class DFInputCompNumber extends DFInputCompView {



    double mMinValue;
    /**
     * Text form of mMinValue with no trailing ".0" for whole numbers, so 5.0 becomes "5" and 2.5
     * stays "2.5"; it is the fallback text for values below the minimum and for malformed stored
     * text.
     */
    private String mMinValueString;
    private DFCheckView checkView;
    DFSelectItemView minusButton;
    DFSelectItemView plusButton;
    double mMaxValue;
    EditText editText;
    Button resetButton;
    /**
     * Amount added or subtracted by the plus and minus buttons; its fraction digits also count
     * towards the digits the number format shows.
     */
    private double mUpDownValue;
    boolean mIsAllowEmpty;
    /**
     * Last validated text, shared by plusMinusAction, the focus-loss handler and setNumberFormat,
     * which counts its fraction digits.
     */
    String mText;
    DecimalFormat _numberFormat;
    /**
     * Recreated on every layout pass, so only the most recently scheduled keyboard check runs.
     */
    Timer timer;
    TimerTask task;
    private static final int MSG_REQUEST_FOCUS = 0;
    private static final int MSG_CLEAR_FOCUS = 1;

    /**
     * The timer task runs on the Timer's own thread, so it posts here and the focus change runs on
     * the thread that created this view.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_FOCUS:
                    editText.requestFocus();
                    break;
                case MSG_CLEAR_FOCUS:
                    editText.clearFocus();
                    break;
            }
        }
    };


    /**
     * One listener serves all three buttons and picks the action by comparing the clicked view.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == minusButton) {
                plusMinusAction(false);
            } else if (v == plusButton) {
                plusMinusAction(true);
            } else if (v == resetButton) {
                resetBtnClicked(v);
            }
        }
    };
    private static final int DP_SPACE_16 = 16;
    private static final int DP_TEXTBOX_MARGIN = 10;
    private static final int DP_TEXTVIEW_SIZE = 220;
    private static final int DP_BTN_SIZE = 50;
    private static final int DP_IMAGE_SIZE = 18;

    /**
     * Normalises the field text and stores it with setValue. Example with bounds -1..1: "-00.50"
     * parses to -0.5, loses its sign to give "00.50", loses the leading zeros to give ".50", gets
     * "0" prepended to give "0.50", gets the sign back as "-0.50", and has its trailing zero
     * trimmed to "-0.5".
     */
    final void adjustText() {
        String text = editText.getText().toString();


        // A lone ".", "-" or "-." cannot be parsed as a double, so it falls back to the stored value,
        // just like empty text when empty is not allowed.
        if (((!mIsAllowEmpty) && (text.isEmpty())) || text.equals(".") || text.equals("-") || text.equals("-.")) {
            if (getValue() != null)
                text = getValue().toString();
            else
                text = "";
        }
        // Reached only when empty text is allowed or no stored value exists; the empty value is
        // stored as it is.
        if (text.isEmpty()) {
            setValue(text);
        } else {
            double numText = Double.parseDouble(text);
            if ((numText > mMaxValue)) {
                String value;
                // The maximum is written without ".0" when it is whole, so 10.0 gives "10" and 9.5
                // gives "9.5".
                if(mMaxValue % 1 != 0){
                    value = Double.toString(mMaxValue);
                } else {
                    value = Integer.toString((int) mMaxValue);
                }
                setValue(value);
            } else if ((Double.parseDouble(text) < mMinValue)) {
                setValue(mMinValueString);
            } else {
                double intValue = Double.parseDouble(text);

                // Only fractional values take the string clean-up path; a whole value such as
                // "007" parses to 7.0 and is stored as "7" through the int cast.
                if (intValue % 1 != 0) {
                    String changeText = text.replaceAll("-", "");

                    changeText = changeText.replaceAll("^0{2,}", "");

                    if (changeText.startsWith(".")) {
                        changeText = "0" + changeText;
                    }
                    if (text.startsWith("-")) {
                        changeText = "-" + changeText;
                    }

                    // The value is fractional here, so a non-zero digit follows the point and
                    // trimming stops before reaching it, e.g. "1.2500" becomes "1.25".
                    while (changeText.endsWith("0")) {
                        changeText = changeText.substring(0, changeText.length() - 1);
                    }

                    setValue(changeText);
                } else {
                    setValue(Integer.toString((int) intValue));
                }
            }
        }
    }

    /**
     * Clamps dValue into the bounds and sets the buttons to match. With bounds 0..10 and step 1,
     * pressing plus at 9 gives 10, which disables plus and enables minus.
     */
    private double checkMaxMinValue(double dValue) {
        if (mMaxValue <= dValue) {
            if (plusButton != null)
                plusButton.setEnabled(false);
            dValue = mMaxValue;
        } else {
            if (plusButton != null)
                plusButton.setEnabled(true);
        }

        if (mMinValue >= dValue) {
            if (minusButton != null)
                minusButton.setEnabled(false);
            dValue = mMinValue;
        } else {
            if (minusButton != null)
                minusButton.setEnabled(true);
        }
        return dValue;
    }

    final DFInputCompNumber.DFNumberInterface getInterface() {
        return (DFInputCompNumber.DFNumberInterface) getDFInterface();
    }

    /**
     * Returns the stored value's text, replacing any non-empty text that is not an optional minus
     * followed by digits and dots with the minimum's text, e.g. "abc" becomes mMinValueString.
     * Calls toString on getValue() directly, so callers rely on a stored value being present.
     */
    final String getValidValue() {
        String value = getValue().toString();
        if ((!value.equals("")) && (!value.matches("^[-]?[0-9.]+$"))) {
            value = mMinValueString;
        }
        return value;
    }

    /**
     * Runs adjustText first so that the stored value is normalised before it is read back. An
     * allowed empty field counts as 0, so pressing plus with step 1 and bounds 0..10 gives "1".
     */
    final void plusMinusAction(boolean isPlus) {
        adjustText();
        mText = getValidValue();
        if (mIsAllowEmpty && mText.equals("")) {
            mText = "0";
        }

        if (mText.isEmpty() && getValue() != null) {
            mText = getValidValue();
        }
        double dValue = Double.parseDouble(mText);
        // The format is sized from the text before stepping, so a result can show at most the
        // fraction digits of that text, the step or the bounds.
        setNumberFormat();
        if (mMaxValue < dValue) {
            dValue = mMaxValue;
        } else if (mMinValue > dValue) {
            dValue = mMinValue;
        }
        // The step is applied after the first clamp, and checkMaxMinValue clamps the result again
        // and sets the enabled state of both buttons.
        dValue = checkMaxMinValue(isPlus ? dValue + mUpDownValue : dValue
                - mUpDownValue);

        mText = _numberFormat.format(dValue);
        editText.setText(mText);
        // Moves the cursor to the end of the new text.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Clearing the text empties the field, which is neither bound, so both buttons are re-enabled.
     * The reset button stays unclickable until the TextWatcher sees new input.
     */
    final void resetBtnClicked(View view) {
        editText.setText("");
        minusButton.setEnabled(true);
        plusButton.setEnabled(true);
        view.setClickable(false);
    }

    private void setEditText() {
        String text = "";
        this.editText = new EditText(getContext());
        if (!mIsAllowEmpty) {
            // When empty is not allowed, an empty value is shown as "0".
            text = "".equals(mText) ? "0" : mText;
        } else {
            text = mText;
        }
        int text_color = (Integer) DFStyleManager.getInstance().getStyle(
                DFStyleManager.IC_NUMERICUPDOWN_FONT_COLOR);
        text_color = DFUtils.getRGB(text_color);
        this.editText.setText(text);
        this.editText.setTextSize((Integer) DFStyleManager.getInstance()
                .getStyle(
                        DFUtils.getFontSizeKey(getContext(),
                                DFStyleManager.IC_NUMERICUPDOWN_FONT_SIZE_NORMAL,
                                DFStyleManager.IC_NUMERICUPDOWN_FONT_SIZE_SMALL)));
        this.editText.setGravity(Gravity.CENTER);
        this.editText.setFocusableInTouchMode(true);
        // setFocusable(false) also turns off focus in touch mode, so the field takes no focus
        // until it is touched; the touch listener below turns focus back on.
        this.editText.setFocusable(false);
        this.editText.setTextColor(text_color);
        // Allows digits, a decimal point and a minus sign, which matches the characters adjustText
        // and getValidValue expect.
        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);

        int border_color = Integer
                .valueOf(DFUtils
                        .getRGB((Integer) DFStyleManager.getInstance().getStyle(
                                DFStyleManager.IC_NUMERICUPDOWN_BUTTON_COLOR)));
        this.editText
                .setBackground(new DFInputCompTextBox.DFSingleLineDrawable(
                        Color.TRANSPARENT, border_color, false));
        this.editText.setHint(getInterface().getPlaceholder());
        this.editText.setHintTextColor(DFUtils.getPlaceHolderColor(text_color));

        TextWatcher textWatcher = new TextWatcher() {

            public void afterTextChanged(Editable arg0) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Only when empty is allowed: deleting the whole text (from 0, covering the full
                // length, inserting nothing) makes reset unclickable, and any other edit makes it
                // clickable again.
                if (mIsAllowEmpty) {
                    if (start == 0 && count == s.length() && after == 0) {
                        resetButton.setClickable(false);
                    } else {
                        if (resetButton.isClickable()) {
                            return;
                        }
                        resetButton.setClickable(true);
                    }
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        };
        editText.addTextChangedListener(textWatcher);

        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                // Returning false lets the EditText still handle the touch, for example to place
                // the cursor.
                return false;
            }
        });

        this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the soft keyboard, but every editor action calls callOnConfirm, and
                // returning false keeps the default IME handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                callOnConfirm();

                return false;
            }
        });

        this.editText.getViewTreeObserver().addOnGlobalLayoutListener(gListener);

        this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the text gets the same normalising and clamping as plusMinusAction
                // but no step; an allowed empty value is left empty.
                if (!hasFocus) {
                    adjustText();
                    mText = getValidValue();
                    if (mIsAllowEmpty && mText.equals("")) {
                        editText.setText(mText);
                        return;
                    }

                    if (mText.isEmpty() && getValue() != null) {
                        mText = getValidValue();
                    }
                    double dValue = Double.parseDouble(mText);
                    setNumberFormat();
                    if (mMaxValue < dValue) {
                        dValue = mMaxValue;
                    } else if (mMinValue > dValue) {
                        dValue = mMinValue;
                    }
                    mText = _numberFormat.format(dValue);
                    editText.setText(mText);
                } else {
                    // Gaining focus calls setStopNextSpeech(true) on the interface.
                    getInterface().setStopNextSpeech(true);
                }
            }
        });
    }

    // After each layout pass, checks the keyboard state shortly afterwards to request or clear focus
    private ViewTreeObserver.OnGlobalLayoutListener gListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        public void onGlobalLayout() {

            // Cancelling the previous task and timer means that several layout passes within 200
            // ms lead to a single keyboard check.
            if(task!=null){
                task.cancel();
                task = null;
            }

            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = handler.obtainMessage();
                    // A keyboard size above zero asks for focus on the field; otherwise focus is
                    // cleared.
                    message.what = (OZStorage.getKeyBoardSize(getContext())>0)?MSG_REQUEST_FOCUS:MSG_CLEAR_FOCUS;
                    handler.sendMessage(message);
                }
            };
            if(timer!=null){
                timer.cancel();
                timer = null;
            }
            // A daemon timer, whose thread does not keep the process alive; the check runs 200 ms
            // after the layout pass.
            timer = new Timer(true);
            timer.schedule(task, 200);
        }
    };
    /**
     * Builds a "0." pattern with one '#' for each fraction digit in the largest count found in
     * mText, the step, the maximum and the minimum. With mText "1.25", step 0.5 and bounds
     * 0.0..10.0 the counts are 2, 1, 1, 1, giving "0.##", so 1.75 prints as "1.75" and 2.0 as "2".
     */
    private void setNumberFormat() {
        int fractionDigit = 0;
        String[] pointText = OZUtilView.split(mText, ".");
        if (pointText.length > 1) {
            fractionDigit = pointText[1].length();
        }
        String[] upDownText = OZUtilView.split(Double.toString(mUpDownValue), ".");
        int fractionDigitByUpDown = 0;
        if (upDownText.length > 1) {
            fractionDigitByUpDown = upDownText[1].length();
        }
        pointText = OZUtilView.split(Double.toString(mMaxValue), ".");
        int fractionDigitByMax = 0;
        if (upDownText.length > 1) {
            fractionDigitByMax = pointText[1].length();
        }
        pointText = OZUtilView.split(Double.toString(mMinValue), ".");
        int fractionDigitByMin = 0;
        if (upDownText.length > 1) {
            fractionDigitByMin = pointText[1].length();
        }

        int fractionDigits[] = {fractionDigit, fractionDigitByUpDown,
                fractionDigitByMax, fractionDigitByMin};
        // Sorting puts the largest count at index 3.
        Arrays.sort(fractionDigits);
        StringBuffer formatStringBuffer = new StringBuffer();
        formatStringBuffer.append("0.");
        for (int i = 0; i < fractionDigits[3]; i++) {
            formatStringBuffer.append("#");
        }

        // US symbols keep '.' as the separator in every locale, matching what Double.parseDouble
        // reads back.
        _numberFormat = new DecimalFormat(formatStringBuffer.toString(),
                DecimalFormatSymbols.getInstance(Locale.US));
    }

    private void setProperty() {
        // mText is read from the stored value before the bounds are loaded, and the minimum's text
        // is rebuilt once the real minimum is known.
        mText = getValidValue();
        mUpDownValue = getInterface().getIncrement();
        mMinValue = getInterface().getMinValue();
        updateMinValueString();
        mMaxValue = getInterface().getMaxValue();
        mIsAllowEmpty = getInterface().isAllowEmpty();
    }

    private void setResetButton(ViewGroup parentLayout) {
        DFClearButton.Builder builder = new DFClearButton.Builder(parentLayout);

        resetButton = builder.setOnClickListener(onClickListener)
                .setSizeDP(22).setLayoutMarginLeftDP(DP_SPACE_16).create();

        // INVISIBLE keeps the reset button's space in the row, so the layout is the same whether
        // or not empty is allowed.
        resetButton.setVisibility(mIsAllowEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateMinValueString() {
        mMinValueString = mMinValue % 1 != 0 ? Double
                .toString(mMinValue) : Integer.toString((int) mMinValue);
    }

    public DFInputCompNumber(Context context,
                             DFInputCompNumber.DFNumberInterface dfInterface) {
        super(context, dfInterface);
        // mMinValue is still 0.0 here, so mMinValueString starts as "0" and is not null before
        // create runs.
        updateMinValueString();
    }

    /**
     * Normalises the field text before notifying, but only after create has built the field.
     */
    public void callOnValueChanged() {
        if (editText != null) {
            adjustText();

        }
        super.callOnValueChanged();
    }

    /**
     * Builds a row of check view, minus, text field, plus and reset, with the confirm button
     * beneath it; setEditText must come before setResetButton because the TextWatcher refers to
     * resetButton.
     */
    protected void create(int width, int height) {
        setProperty();

        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout subLayout = new LinearLayout(getContext());
        subLayout.setOrientation(LinearLayout.HORIZONTAL);
        subLayout.setGravity(Gravity.CENTER_VERTICAL);

        int imageSize = DFUtils.toDP(getContext(), DP_IMAGE_SIZE);

        Drawable minusImage = DFUtils.getImageDrawable(getContext(), 21);
        minusButton = new DFSelectItemView(getContext(), minusImage,
                6.0F, DFStyleManager.IC_NUMERICUPDOWN_BUTTON_BACKGROUND_COLOR,
                DFStyleManager.IC_NUMERICUPDOWN_BUTTON_COLOR);
        minusButton.setImageViewSize(imageSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        minusButton.setInnerLayoutGravity(Gravity.CENTER);
        minusButton.setOnClickListener(onClickListener);
        minusButton.setOnTouchListener(DFOnTouchListener);
        minusButton.setOnlyUseImageButton(false);

        Drawable plusImage = DFUtils.getImageDrawable(getContext(), 22);
        plusButton = new DFSelectItemView(getContext(), plusImage,
                6.0F, DFStyleManager.IC_NUMERICUPDOWN_BUTTON_BACKGROUND_COLOR,
                DFStyleManager.IC_NUMERICUPDOWN_BUTTON_COLOR);
        plusButton.setImageViewSize(imageSize);

        plusButton.setInnerLayoutGravity(Gravity.CENTER);
        plusButton.setOnClickListener(onClickListener);
        plusButton.setOnTouchListener(DFOnTouchListener);
        plusButton.setOnlyUseImageButton(false);

        setEditText();
        setResetButton(subLayout);
        setNumberFormat();


        int btn_size = DFUtils.toDP(getContext(), DP_BTN_SIZE);
        int margin_size = DFUtils.toDP(getContext(), DP_TEXTBOX_MARGIN);

        LinearLayout.LayoutParams EditTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        EditTextParams.setMargins(margin_size, 0, margin_size, 0);

        // checkView is kept so that updateInternal can call requestPlay on it.
        subLayout.addView(checkView = new DFCheckView(getContext()));
        subLayout.addView(minusButton, new LinearLayout.LayoutParams(btn_size, btn_size));
        subLayout.addView(editText, EditTextParams);
        subLayout.addView(plusButton, new LinearLayout.LayoutParams(btn_size, btn_size));

        subLayout.addView(resetButton);

        mainLayout.addView(subLayout);
        mainLayout.addView(createConfirmBtn(mainLayout));
        addView(mainLayout);
    }

    protected void disposeInternal(boolean reuse) {
        super.disposeInternal(reuse);
        DFUtils.tryCloseEditTextKeyboard(this.editText);
        // The timer is stopped and queued focus messages are removed so that no focus change
        // reaches a disposed field.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);

        // The listener-removal method was renamed in API 16, so older devices use the old name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.editText.getViewTreeObserver().removeOnGlobalLayoutListener(gListener);
        } else
            this.editText.getViewTreeObserver().removeGlobalOnLayoutListener(gListener);
    }

    /**
     * When a value is stored, the field shows its validated text, and a change also calls
     * requestPlay on the check view.
     */
    protected void updateInternal(boolean changed) {
        if (getValue() != null) {
            if (changed)
                checkView.requestPlay();
            this.editText.setText(getValidValue());
        }
    }

    /**
     * Sizes the text field from the dialog width: it subtracts twice the converted value of 20 and
     * the measured widths of the three buttons. For example, a dialog of 1000 px, a converted size
     * of 40 and buttons of 100, 100 and 60 leave 1000 - 80 - 260 = 660.
     */
    protected void updateSizeChanged(int width, int height) {
        int btn_size = DFUtils.toDP(getContext(), 20);

        // measure(0, 0) passes an UNSPECIFIED spec, so each view reports its natural size.
        editText.measure(0, 0);
        minusButton.measure(0, 0);
        plusButton.measure(0, 0);
        resetButton.measure(0, 0);
        int s1 = minusButton.getMeasuredWidth();
        int s2 = plusButton.getMeasuredWidth();
        int s3 = resetButton.getMeasuredWidth();
        // Without a manager there is no dialog width, so the field keeps its current layout.
        if (getInterface().getManager() == null) {
            return;
        }

        int dialogWidth = getInterface().getManager().getDialogWidth();
        int dialogTextWidth = dialogWidth - (btn_size * 2) - (s1 + s2 + s3);

        DFUtils.pxToDp(getContext(), dialogTextWidth);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();

                int pxToDpTextBoxSize = DFUtils.pxToDp(getContext(),dialogTextWidth);

                // The converted width is capped at 300 and is then converted back to pixels for the
                // layout width.
                if(pxToDpTextBoxSize>300){
                    pxToDpTextBoxSize = 300;
                }

                layoutParams.width = DFUtils.toDP(getContext(), pxToDpTextBoxSize);
                editText.setLayoutParams(layoutParams);


    }

    /**
     * Settings that setProperty reads once when create runs; the placeholder is read in
     * setEditText.
     */
    public static abstract interface DFNumberInterface extends DFInputInterface {
        public abstract boolean isAllowEmpty();

        public abstract double getIncrement();

        public abstract double getMaxValue();

        public abstract double getMinValue();

        public abstract String getPlaceholder();

    }

}
