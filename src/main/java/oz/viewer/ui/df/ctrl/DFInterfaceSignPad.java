package oz.viewer.ui.df.ctrl;

import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.view.DFInputCompSignPad.DFSignPadInterface;

/**
 * 서명패드 컴포넌트의 View 에서 Controller 에 전달하는 Interface.
 */

public class DFInterfaceSignPad extends DFInterfaceBaseIC implements DFSignPadInterface {
	
	public DFInterfaceSignPad(DFManager manager) {
		super(manager);
	}
	
	/**
	 * 서명패드 배경 컬러를 유지하게 하기 위한 flag
	 */
	public boolean isKeepBackgroundColor() {
		return getInfoB(1002);
	}
	
	/** @return 색상 값 */
	public int getPenColor() {
		return getInfoI(3);
	}
	
	/**
	 * @return 펜 굵기 값 <I>(px 변환 값)</I>
	 */
	public float getPenThick() {
		return getInfoF(2);
	}
	
	/** @return 펜 굵기 단위 */
	public int getPenThickType() {
		return getInfoI(51);
	}
	
	/**
	 * @return 서명패드 창 배경색 값.
	 */
	public int getBackgroundColor() {
		return getInfoI(1005);
	}
	
	/**
	 * @return 서명패드 창 배경 불투명도
	 */
	public int getBackgroundAlpha() {
		return getInfoI(1006);
	}
	
	/**
	 * @return 서명패드 가이드라인 모양 타입
	 */
	public int getGuideLineShapeType() {
		return getInfoI(1004);
	}
	
	/**
	 * @return 서명패드 외곽선 추적 여부
	 */
	public boolean isTracingOutline() {
		return getInfoB(1003);
	}
	
	/**
	 * @return 서명패드에 표시할 텍스트
	 */
	public String getSignPadText() {
		return getInfoS(1);
	}
	
	/**
	 * @return 서명패드 텍스트 색상 값
	 */
	public int getSignPadTextColor() {
		return getInfoI(1014);
	}
	
	/**
	 * 서명 UI 를 사용자 정의 형태로 그릴 때 필요한 JSON 값을 반환한다.
	 * @return 서명패드 Custom UI JSON String
	 */
	public String getCustomUIJSON() {
		return getInfoS(1009);
	}
	
	/**
	 * @return 서명패드 width
	 */
	public float getCompWidth() {
		return getInfoF(49);
	}
	
	/**
	 * @return 서명패드 height
	 */
	public float getCompHeight() {
		return getInfoF(50);
	}

}
