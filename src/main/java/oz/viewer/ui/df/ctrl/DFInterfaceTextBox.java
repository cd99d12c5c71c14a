package oz.viewer.ui.df.ctrl;

import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.view.DFInputCompTextBox.DFTextBoxInterface;

/** 
 * 텍스트 입력 <K>ICLS_TEXT_SINGLELINE</K>, <K>ICLS_TEXT_MULTILINE</K> 컴포넌트의 View 에서 Controller 에 전달하는 Interface.
 */

public class DFInterfaceTextBox extends DFInterfaceBaseIC implements DFTextBoxInterface {
	
	public DFInterfaceTextBox(DFManager manager) {
		super(manager);
	}
	
	/**
	 * Repeats the validity check before the base class runs the same check, so an invalid
	 * interface returns at once.
	 */
	public void OnValueChanged(Object obj) {
		if (isValidInterface() == false) return;
	
		super.OnValueChanged(obj);
	}
	
	/** 
	 * 필터링을 거친 문자열을 얻는다.
	 */
	public String getFilteringText(String str, int index) {
		return getManager().getConnector().getFilteringText(str, index);
	}
	
	/** 리턴 키 입력을 처리한다. */
	public boolean onKeyReturn() {
		return getManager().getConnector().onKeyReturn();
	}

	/**
	 * @return 텍스트 필터가 있으면 true
	 */
	public boolean hasTextFilter() {
		return  getManager().getConnector().hasTextFilter();
	}
	
	public int getReturnKeyType() {
		return getInfoI(42);
	}
	
	public int getTextInputMode() {
		return getInfoI(41);
	}
	
	public int getKeyBoardType() {
		return getInfoI(39);
	}
	
	public boolean getMultiLine() {
		return getInfoB(40);
	}
	
	/** 입력창에 입력하는 글자의 수를 제한하는 파라미터 */
	public int getMaxLength() {
		return getInfoI(43);
	}
	
	/** 
	 * 현재 에디트텍스트의 커서 위치를 전달해주는 파라미터
	 */
	public int getCaret() {
		return getManager().getConnector().getCaret();
	}
	
	/**
	 * 텍스트 입력 컴포넌트 비밀번호 보기 버튼 노출 여부
	 */
	public boolean isShowPassword() {
		return getInfoB(1001);
	}
	
	public boolean isNumberFilter() {
		return getInfoB(1023);
	}
	
	/**
	 * The minimum precision applies when isNumberFilter() is true.
	 */
	public int getNumberFilterMinPrecision() {
		return getInfoI(1022);
	}
	
}
