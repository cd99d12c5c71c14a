/*
 * Provides a numeric stepper input bound to a DFNumericViewModel, laid out as a row of minus
 * button, centered edit box, plus button and clear button. Typed text goes through adjustText into
 * viewModel.value, is clamped to the model's minimum and maximum, and is written back with a
 * DecimalFormat whose decimal places setNumberFormat derives. The step buttons take the same path
 * and also add or subtract the model's increment. mText is the shared working string that
 * setNumberFormat reads, so each caller assigns it first. updateView pushes the model into the
 * widget with isChangeAttribute set, which mutes the text-watcher callbacks during those writes.
 */
package oz.viewer.ui.df.mvvm.views.numeric;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.views.clearbutton.DFClearButton;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFButtonViewModel;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFUpDownButtonView;
import oz.viewer.ui.df.mvvm.views.text.DFSingleLineDrawable;
import oz.viewer.ui.df.view.DFLayoutView;

public class DFNumericView extends DFLayoutView implements
		android.text.TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
		TextView.OnEditorActionListener {

	public DFNumericViewModel viewModel;

	EditText mEditText;
	private TextView.OnEditorActionListener mOnEditorActionListener;
	private OnFocusChangeListener mOnFocusChangeListener;
	private OnClickListener mOnClickListener;

	private DFUpDownButtonView plusButton;
	private DFUpDownButtonView minusButton;
	private Button resetButton;

	/**
	 * True only while updateView runs; beforeTextChanged and onTextChanged return early then, so
	 * its programmatic setText neither toggles the clear button nor raises event 14.
	 */
	private boolean isChangeAttribute = false;

	/**
	 * Working copy of the text being formatted; setNumberFormat counts its decimal places, so it
	 * must be assigned before that call.
	 */
	private String mText;
	/**
	 * Rebuilt on every setNumberFormat call; US symbols keep the decimal separator a dot, matching
	 * what Double.parseDouble reads back.
	 */
	private DecimalFormat _numberFormat;

	/**
	 * Stores the listeners that the click, focus and editor callbacks forward to, then builds the
	 * widget tree, which needs viewModel already set.
	 */
	public DFNumericView(Context context, DFNumericViewModel numericViewModel,
			TextWatcher nTextWatcher, OnClickListener onClickListener,
			TextView.OnEditorActionListener onEditorActionListener,
			OnFocusChangeListener onFocusChangeListener) {

		super(context);
		this.viewModel = numericViewModel;
		this.mOnClickListener = onClickListener;
		this.mOnEditorActionListener = onEditorActionListener;
		this.mOnFocusChangeListener = onFocusChangeListener;
		initView();

	}

	private void initView() {
		LinearLayout rootLayout = new LinearLayout(getContext());
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout innerLayout = new LinearLayout(getContext());
		innerLayout.setOrientation(LinearLayout.HORIZONTAL);
		innerLayout.setGravity(Gravity.CENTER_VERTICAL);
		innerLayout.setPadding(DFUtils.toDP(getContext(), 20),
				DFUtils.toDP(getContext(), 10),
				DFUtils.toDP(getContext(), 10),
				DFUtils.toDP(getContext(), 10));

		// 마이너스/플러스 버튼은 같은 버튼 뷰모델을 쓰고 이미지만 바꿈
		DFButtonViewModel buttonViewModel = new DFButtonViewModel(
				viewModel.buttonModel);
		buttonViewModel.model.resDrawable = DFUtils.getImageDrawable(
				getContext(), 21);
		int imageSize = DFUtils.toDP(getContext(),
				DFNumericConstants.DP_IMAGE_SIZE);
		minusButton = new DFUpDownButtonView(getContext(), buttonViewModel);
		minusButton.setImageViewSize(imageSize,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		minusButton.setInnerLayoutGravity(Gravity.CENTER);
		minusButton.setOnClickListener(this);

		buttonViewModel.model.resDrawable = DFUtils.getImageDrawable(
				getContext(), 22);
		plusButton = new DFUpDownButtonView(getContext(), buttonViewModel);
		plusButton.setImageViewSize(imageSize);
		plusButton.setInnerLayoutGravity(Gravity.CENTER);
		plusButton.setOnClickListener(this);

		mEditText = new EditText(getContext());
		mEditText.addTextChangedListener(this);
		// Each touch makes the box focusable in touch mode again, since updateView's
		// setFocusable(false) clears that flag, then requests focus; returning false lets EditText
		// still handle the touch itself.
		mEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.setFocusableInTouchMode(true);
				v.requestFocus();
				return false;
			}
		});
		mEditText.setOnEditorActionListener(this);
		mEditText.getViewTreeObserver().addOnGlobalLayoutListener(gListener);
		mEditText.setOnFocusChangeListener(this);

		resetButton = new DFClearButton.Builder(innerLayout)
				.setOnClickListener(this).setSizeDP(22)
				.setLayoutMarginLeftDP(DFNumericConstants.DP_SPACE_16).create();

		int buttonSize = DFUtils.toDP(getContext(),
				DFNumericConstants.DP_BTN_SIZE);
		int textBoxMargin = DFUtils.toDP(getContext(),
				DFNumericConstants.DP_TEXTBOX_MARGIN);
		LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		editTextParams.setMargins(textBoxMargin, 0, textBoxMargin, 0);

		innerLayout.addView(minusButton, new LinearLayout.LayoutParams(
				buttonSize, buttonSize));
		innerLayout.addView(mEditText, editTextParams);
		innerLayout.addView(plusButton, new LinearLayout.LayoutParams(
				buttonSize, buttonSize));
		innerLayout.addView(resetButton);
		rootLayout.addView(innerLayout);
		addView(rootLayout);

		updateView();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Runs the same normalize-and-clamp path as a real focus change, so callers can commit the
	 * typed text without moving focus.
	 */
	public void performFocusChange(View v, boolean hasFocus) {
		this.onFocusChange(v, hasFocus);
	}

	/**
	 * Steps the value by one increment: normalizes the text, clamps the start value into range,
	 * adds or subtracts the increment, clamps again while toggling the buttons, then formats.
	 * Example with min 0, max 10, increment 0.5 and text 9.8: 9.8 + 0.5 = 10.3 becomes 10, plus is
	 * disabled, and the 0.# pattern writes 10. An allowed-empty field starts from 0.
	 */
	private void plusMinusAction(boolean isPlusAction) {
		adjustText();

		mText = viewModel.getValidValue();
		if (viewModel.numericModel.isAllowEmpty && "".equals(mText)) {
			mText = "0";
		}
		if (mText.isEmpty() && viewModel.value != null) {
			mText = viewModel.getValidValue();
		}
		double d = Double.parseDouble(mText);
		setNumberFormat();

		if (viewModel.numericModel.maxValue < d) {
			d = viewModel.numericModel.maxValue;
		} else if (viewModel.numericModel.minValue > d) {
			d = viewModel.numericModel.minValue;
		}

		d = checkMaxMinValue(d
				+ (isPlusAction ? viewModel.numericModel.increment
						: -viewModel.numericModel.increment));

		mText = _numberFormat.format(d);
		// This write is not guarded by isChangeAttribute, so onTextChanged sees it and raises
		// event 14 when the result differs from viewModel.value.
		this.setEditText(mText);

		// Replacing the text resets the caret, so it is moved back to the end.
		mEditText.setSelection(mEditText.getText().length());
	}

	/**
	 * Each handled click first raises event 12, then dispatches by the identity of the clicked
	 * view.
	 */
	@Override
	public void onClick(View v) {
		if (v == minusButton) {
			executeEvent(12,null);
			plusMinusAction(false);
		} else if (v == plusButton) {
			executeEvent(12,null);
			plusMinusAction(true);
		} else if (v == resetButton) {
			executeEvent(12,null);
			resetBtnClicked(v);
		}
	}

	/**
	 * Empties the box and re-enables both step buttons, since an empty value sits at neither
	 * bound; the clear button stays unclickable until beforeTextChanged sees an edit that does not
	 * clear everything.
	 */
	private void resetBtnClicked(View v) {
		setEditText("");
		minusButton.setEnabled(true);
		plusButton.setEnabled(true);
		v.setClickable(false);
	}

	/**
	 * On focus loss the text is normalized, clamped to the model's range and rewritten formatted;
	 * an allowed empty value is written back as empty and the listener is notified immediately.
	 * The external listener is notified in every case, and gaining focus also raises event 12.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			adjustText();

			mText = viewModel.getValidValue();
			if (viewModel.numericModel.isAllowEmpty && "".equals(mText)) {
				this.setEditText(mText);
				mOnFocusChangeListener.onFocusChange(v, hasFocus);
				return;
			}
			if (mText.isEmpty() && viewModel.value != null) {
				mText = viewModel.getValidValue();
			}

			double parseDouble = Double.parseDouble(mText);
			setNumberFormat();

			if (viewModel.numericModel.maxValue < parseDouble) {
				parseDouble = viewModel.numericModel.maxValue;
			} else if (viewModel.numericModel.minValue > parseDouble) {
				parseDouble = viewModel.numericModel.minValue;
			}
			mText = _numberFormat.format(parseDouble);
			this.setEditText(mText);

		}
		mOnFocusChangeListener.onFocusChange(v, hasFocus);
		if (hasFocus) {
			this.executeEvent(12, null);
		}

	}

	/**
	 * Clamps a stepped value and updates button state. The comparisons are inclusive, so landing
	 * exactly on a bound already disables that direction: with min 0 and max 10, a result of 0
	 * disables minus and enables plus.
	 */
	private double checkMaxMinValue(double value) {
		double toBeModify = value;
		if (viewModel.numericModel.maxValue <= toBeModify) { // 최대값 이상이면 최대값으로 고정
			if (plusButton != null) {
				plusButton.setEnabled(false);
			}
			toBeModify = viewModel.numericModel.maxValue;
		} else {
			if (plusButton != null) {
				plusButton.setEnabled(true);
			}
		}
		if (viewModel.numericModel.minValue >= toBeModify) { // 최소값 이하이면 최소값으로 고정
			if (minusButton != null) {
				minusButton.setEnabled(false);
			}
			toBeModify = viewModel.numericModel.minValue;
		} else {
			if (minusButton != null) {
				minusButton.setEnabled(true);
			}
		}
		return toBeModify;
	}

	/**
	 * Writes a canonical form of the edit text into viewModel.value: "", ".", "-", "-." or an empty text
	 * fall back to the previous value; out-of-range values become the bound; integers lose any
	 * decimal part; decimals lose trailing zeros, e.g. "-00.50" becomes "-0.5".
	 */
	private void adjustText() {
		String t1 = mEditText.getText().toString();
		// A lone sign or dot is an incomplete number that Double.parseDouble would reject, so it
		// falls back to the stored value.
		if (((!viewModel.numericModel.isAllowEmpty && t1.isEmpty()))
				|| t1.equals(".") || t1.equals("-") || t1.equals("-.")) {
			t1 = viewModel.value;
		}

		if (t1.isEmpty()) {
			viewModel.value = t1;
		} else if (Double.parseDouble(t1) > viewModel.numericModel.maxValue) {
			// A fractional maximum keeps its Double.toString form (10.5 stays 10.5); a whole one
			// is written without the .0 (10.0 becomes 10).
			if ((0 != viewModel.numericModel.maxValue % 1)) {
				viewModel.value = Double
						.toString(viewModel.numericModel.maxValue);
			} else {
				viewModel.value = Integer
						.toString((int) viewModel.numericModel.maxValue);
			}
		} else if (Double.parseDouble(t1) < viewModel.numericModel.minValue) {
			// The minimum is taken as the view model's preset string rather than converted here.
			viewModel.value = viewModel.minValueString;
		} else {
			double parseDouble = Double.parseDouble(t1);

			// Fractional values keep the typed digits. The leading-zero regex needs two or more
			// zeros, so a single 0 as in 0.5 is left untouched.
			if (0 != parseDouble % 1) {
				String t2 = t1.replaceAll("-", "");
				t2 = t2.replaceAll("^0{2,}", ""); // "0000", "000" 피함
				if (t2.startsWith(".")) {
					t2 = "0" + t2;
				}
				if (t1.startsWith("-"))
					t2 = "-" + t2;

				while (t2.endsWith("0")) { // 뒤에 0은 지움
					t2 = t2.substring(0, t2.length() - 1);
				}

				viewModel.value = t2;
			} else {
				// Whole values drop any fraction, e.g. 7.00 becomes 7.
				int i = (int) parseDouble;
				viewModel.value = Integer.toString(i);
			}
		}
	}

	/**
	 * Dispatches external requests by type code: clearing focus, normalizing and returning the
	 * value, replacing the value and refreshing, returning the form id, applying an attribute
	 * string, refreshing when the parameter is 1, and reporting isEndInput. Unmatched codes and
	 * the branches that break return null.
	 */
	@Override
	protected Object OnScript(int type, Object param) {

		switch (type) {
		case -16777212: {
			mEditText.clearFocus();
		}
			break;

		case -16777211:
			adjustText();
			// Returns the normalized value without rewriting the edit box.
			return viewModel.value;

		case -16777210:
			viewModel.value = (String) param;
			updateView();
			break;

		case -16777209: {
			return viewModel.formid;
		}

		case -16777208: {
			String text = (String) param;
			viewModel.numericModel.setAttribute(text);
			break;
		}

		case -16777207: {
			if (((Integer) param) == 1) {
				updateView();
			}
			break;
		}

		case -16777206: {
			return viewModel.numericModel.isEndInput;
		}
		}

		return null;
	}

	@Override
	public void updateView() {
		// The guard keeps nested calls from re-entering while the flag is set.
		if (isChangeAttribute == false) {
			isChangeAttribute = true;

			mText = viewModel.value;
			
			// When empty is not allowed, an empty model value is shown as 0, while viewModel.value
			// itself stays empty.
			if ((viewModel.numericModel.isAllowEmpty || !""
					.equals(mText))) {
				mEditText.setText(mText);
			}else{
				mEditText.setText("0");
			}

			int fontColor = viewModel.numericModel.fontColor;
			mEditText.setTextSize(viewModel.numericModel.fontSize);
			mEditText.setGravity(Gravity.CENTER);
			mEditText.setFocusableInTouchMode(true);
			mEditText.setTextColor(fontColor);
			// setFocusable(false) also clears focusable-in-touch-mode, so the box takes no focus
			// until the touch listener turns it back on.
			mEditText.setFocusable(false);
			int inputType = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED
					| InputType.TYPE_NUMBER_FLAG_DECIMAL;
			mEditText.setInputType(inputType);

			// The border reflects the inherited hasHighlight flag.
			changeBorderStyle(hasHighlight);

			mEditText.setHint(viewModel.numericModel.placeholder);
			mEditText.setHintTextColor(DFUtils.getPlaceHolderColor(fontColor));
			mEditText.setMinWidth(DFUtils.toDP(getContext(), 150));
			setNumberFormat();

			if (viewModel.numericModel.isAllowEmpty) {
				resetButton.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the clear button's space, so the row layout does not shift
				// between modes.
				resetButton.setVisibility(View.INVISIBLE);
			}
			isChangeAttribute = false;
		}
	}

	/**
	 * Builds a pattern with as many optional decimal places as the longest fractional part among
	 * the text, increment, maximum and minimum. For example, text 3.1 with increment 0.25 gives
	 * 0.##, so 3.35 prints as 3.35 and 3.0 as 3.
	 */
	private void setNumberFormat() {
		int[] dlen = new int[4];
		String[] number_array = DFNumericConstants.split(mText, ".");
		if (number_array.length > 1) {
			dlen[0] = number_array[1].length();
		}
		String[] increment_array = DFNumericConstants
				.split(Double.toString(viewModel.numericModel.increment), ".");
		if (increment_array.length > 1) {
			dlen[1] = increment_array[1].length();
		}

		String[] max_array = DFNumericConstants
				.split(Double.toString(viewModel.numericModel.maxValue), ".");
		if (increment_array.length > 1) {
			dlen[2] = max_array[1].length();
		}

		String[] min_array = DFNumericConstants
				.split(Double.toString(viewModel.numericModel.minValue), ".");
		if (increment_array.length > 1) {
			dlen[3] = min_array[1].length();
		}

		// Sorting puts the largest decimal count last, in dlen[3].
		Arrays.sort(dlen);
		int maxValue = dlen[3];
		StringBuffer decimal = new StringBuffer();
		decimal.append("0.");
		for (int i = 0; i < maxValue; i++) {
			decimal.append("#");
		}
		_numberFormat = new DecimalFormat(decimal.toString(),
				DecimalFormatSymbols.getInstance(Locale.US));
	}

	private void setEditText(String mText) {
		mEditText.setText(mText);
	}

	/**
	 * Hides the soft keyboard on Done, then forwards every action to the external listener;
	 * returning false leaves the action unconsumed, so TextView's own handling still runs.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Identifier of the action. This will be either the identifier you
		// supplied, or EditorInfo.IME_NULL if being called due to the enter key
		// being pressed.
		if (actionId == EditorInfo.IME_ACTION_DONE) {

			InputMethodManager inputManager = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

		this.mOnEditorActionListener
		.onEditorAction(v, actionId, event);
		// Return true if you have consumed the action, else false.
		return false;
	}

	/**
	 * Removes itself on the first layout pass, so it runs once and does nothing else.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener gListener =
	// `Layout Phase`
	new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			mEditText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	};

	/**
	 * The focused style uses the model's focus color and thickness, with a thickness of zero or
	 * less treated as 1 dp; otherwise the border is a 1 dp line in the button color.
	 */
	private void changeBorderStyle(boolean hasFocus) {

		int borderColor;
		int borderThickness;

		if (hasFocus) {
			borderColor = viewModel.numericModel.focusBorderColor;
			borderThickness = DFUtils.toDP(getContext(),
					(viewModel.numericModel.focusBorderThick <= 0 ? 1
							: viewModel.numericModel.focusBorderThick));
	
		} else {
			borderColor = viewModel.numericModel.buttonColor;
			borderThickness = DFUtils.toDP(getContext(), 1);
		
		}
		mEditText.setBackground(new DFSingleLineDrawable(Color.TRANSPARENT,
				borderColor, borderThickness, true));
	}

	/**
	 * When empty values are allowed, this tracks whether the clear button is clickable. An edit
	 * that replaces the whole text with nothing disables it, e.g. deleting all of 12 (index 0,
	 * count 2, after 0); any other edit re-enables it.
	 */
	@Override
	public void beforeTextChanged(CharSequence sequence, int index, int count,
			int after) {
		if (isChangeAttribute) {
			return;
		}

		if (viewModel.numericModel.isAllowEmpty) {
			if (index == 0 && count == sequence.length() && after == 0) {
				// 전체 지울 시에
				resetButton.setClickable(false);
			} else {
				if (resetButton.isClickable()) {
					return;
				}
				resetButton.setClickable(true); // 사용가능
			}
		}

	}

	/**
	 * Raises event 14 with the new text; it is skipped once input has ended or when the text
	 * already matches the stored value.
	 */
	@Override
	public void onTextChanged(CharSequence sequence, int index, int count,
			int before) {

		if (isChangeAttribute) {
			return;
		}

		String strValue = sequence.toString();

		if (!viewModel.numericModel.isEndInput
				&& !viewModel.value.equals(strValue)) {
			this.executeEvent(14, strValue);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
