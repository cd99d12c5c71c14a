/*
 * Keeps the numeric input's state: form id, the value as text, the numeric model and the button
 * model. setAttribute fills these from JSON, taking font size and button colours from the style
 * manager, then refreshes minValueString. getValidValue replaces text that does not look numeric
 * with minValueString.
 */
package oz.viewer.ui.df.mvvm.views.numeric;

import android.content.Context;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;
import oz.viewer.ui.df.mvvm.model.numeric.DFNumericModel;

/**
 * 수치형 데이터의 상태를 관리하는 데이터 뷰모델
 * 
 */
public class DFNumericViewModel {

	public String formid;
	public Context context;

	public String value;
	public DFNumericModel numericModel;
	public DFButtonModel buttonModel;

	/**
	 * The minimum bound as text, in integer form when whole: 0.0 gives "0" and 1.5 gives "1.5".
	 */
	public String minValueString;

	/**
	 * 기본 모델로 뷰모델 생성
	 * <p>
	 * 
	 * @param context
	 *            컨텍스트
	 */
	public DFNumericViewModel(Context context) {
		super();
		this.context = context;
		numericModel = new DFNumericModel();
		buttonModel = new DFButtonModel();
	}

	/**
	 * 주어진 모델로 뷰모델 생성
	 * <p>
	 * 
	 * @param dfNumericModel
	 *            수치형데이터 커스텀모델
	 * @param dfButtonModel
	 *            버튼 커스텀모델
	 */
	public DFNumericViewModel(DFNumericModel dfNumericModel,
			DFButtonModel dfButtonModel) {
		super();
		this.numericModel = dfNumericModel;
		this.buttonModel = dfButtonModel;

		this.updateMinValueString();
	}

	/**
	 * 최소값 텍스트 업데이트
	 * <p>
	 */
	private void updateMinValueString() {
		minValueString = numericModel.minValue == (int) numericModel.minValue ? Integer
				.toString((int) numericModel.minValue) : Double
				.toString(numericModel.minValue);
	}

	/**
	 * 값이 숫자 형식이 아니면 최소값 텍스트로 바꾸어 리턴
	 * <p>
	 */
	public String getValidValue() {
		// Empty text is kept. Any other text must be an optional minus followed only by digits and
		// dots, so "12a" is replaced in place by minValueString, while "1.2.3" passes.
		if (!("".equals(value) || value.matches("^[-]?[0-9.]+$"))) {
			value = minValueString;
		}
		return value;
	}

	/**
	 * 셋 어트리뷰트
	 * <p>
	 * 
	 * @param jsonString
	 *            JSON 문자열
	 */
	public void setAttribute(String jsonString) {
		// A JSON parse failure is ignored and leaves every field unchanged.
		try {
			JSONObject json = new JSONObject(jsonString);
			setAttribute(json);
		} catch (Exception e) {
		}
	}

	/**
	 * 셋 어트리뷰트
	 * <p>
	 * 
	 * @param json
	 *            JSON 객체
	 */
	public void setAttribute(JSONObject json) {
		DFStyleManager styleM = DFStyleManager.getInstance();

		formid = json.optString("formid");
		// optString returns an empty string when the key is absent, so the value becomes "".
		value = json.optString("number_text");

		numericModel.setAttribute(json);

		// 자체 조정되는값
		numericModel.fontSize = (Integer) DFStyleManager.getInstance()
				.getStyle(
				DFUtils.getFontSizeKey(
						context,
						DFStyleManager.IC_NUMERICUPDOWN_FONT_SIZE_NORMAL,
						DFStyleManager.IC_NUMERICUPDOWN_FONT_SIZE_SMALL));

		// Selected and unselected states take the same style colours, so the border and background
		// do not change with selection.
		buttonModel.selectBorderColor = DFUtils
				.getRGB((Integer) styleM
						.getStyle(DFStyleManager.IC_NUMERICUPDOWN_BUTTON_COLOR));
		buttonModel.unselectBorderColor = DFUtils
				.getRGB((Integer) styleM
						.getStyle(DFStyleManager.IC_NUMERICUPDOWN_BUTTON_COLOR));

		buttonModel.radius = 6;
		buttonModel.selectBackgroundColor = DFUtils
				.getARGB((Integer) styleM
						.getStyle(DFStyleManager.IC_NUMERICUPDOWN_BUTTON_BACKGROUND_COLOR));
		buttonModel.unselectBackgroundColor = DFUtils
				.getARGB((Integer) styleM
						.getStyle(DFStyleManager.IC_NUMERICUPDOWN_BUTTON_BACKGROUND_COLOR));

		buttonModel.itembuttonFontColor = DFUtils.getRGB((Integer) styleM
				.getStyle(DFStyleManager.IC_NUMERICUPDOWN_FONT_COLOR));

		buttonModel.selectBorderThick = 2;
		buttonModel.unselectBorderThick = 1;

		// Recomputed because numericModel.setAttribute may have changed minValue.
		updateMinValueString();
	}
}
