package oz.viewer.ui.df.ctrl;

import oz.client.shape.ui.ICSignPadWndCustomAdapter;
import oz.client.shape.ui.ICSignPadWndCustomInterface;
import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.view.DFInputCompSignPadGroup.DFSignPadGroupInterface;

/** 
 * 그룹 서명패드 컴포넌트의 View 에서 Controller 에 전달하는 Interface.
 */

public class DFInterfaceSignPadGroup extends DFInterfaceBaseIC implements DFSignPadGroupInterface {
	
	public DFInterfaceSignPadGroup(DFManager manager) {
		super(manager);
	}
	
	/** @return 입력된 값. */
	public String getValue(int index) {
		return getGroupInfoS(index, 1017);
	}
	
	/**
	 * @return 서명패드 배경 컬러 유지 여부
	 */
	public boolean isKeepBackgroundColor(int index) {
		return getGroupInfoB(index, 1002);
	}
	
	/** @return 펜 색상 값 */
	public int getPenColor(int index) {
		return getGroupInfoI(index, 3);
	}
	
	/**
	 * @return 펜 굵기 값 <I>(px 변환 값)</I>
	 */
	public float getPenThick(int index) {
		return getGroupInfoF(index, 2);
	}
	
	/** @return 펜 굵기 단위 */
	public int getPenThickType(int index) {
		return getGroupInfoI(index, 51);
	}
	
	/**
	 * @return 서명패드 외곽선 추적 여부
	 */
	public boolean isTracingOutline(int index) {
		return getGroupInfoB(index, 1003);
	}
	
	/**
	 * @return 서명패드 창 배경색 값
	 */
	public int getBackgroundColor(int index) {
		return getGroupInfoI(index, 1005);
	}
	
	/**
	 * @return 서명패드 창 배경 불투명도
	 */
	public int getBackgroundAlpha(int index) {
		
		return getGroupInfoI(index, 1006);
	}
	
	/**
	 * @return 서명패드 가이드라인 모양 타입
	 */
	public int getGuideLineShapeType(int index) {
		return getGroupInfoI(index, 1004);
	}
	
	/**
	 * @return 서명패드 텍스트 문자열
	 */
	public String getSignPadText(int index) {
		return getGroupInfoS(index, 1);
	}
	
	/**
	 * @return 서명패드 텍스트 색상 값
	 */
	public int getSignPadTextColor(int index) {
		return getGroupInfoI(index, 1014);
	}
	
	/**
	 * @return 서명패드 columns width
	 */
	public float getCompWidth(int index) {
		return getGroupInfoF(index, 49);
	}
	
	/**
	 * @return 서명패드 columns height
	 */
	public float getCompHeight(int index) {
		return getGroupInfoF(index, 50);
	}

	/**
	 * 서명 UI 를 사용자 정의 형태로 그릴 때 필요한 JSON 값을 반환한다.
	 * @return 서명패드 Custom UI JSON String
	 */
	public String getCustomUIJSON(int index) {
		return getGroupInfoS(index, 1009);
	}
	
	/**
	 * 서명패드를 사용자 정의 형태로 그릴 것인지 확인한다.
	 * @return true = 사용자가 정의한 UI, false = 기본 UI
	 */
	public boolean isCustomUI() {
		return getManager().getConnector().isCustomUI();
	}
	
	/**
	 * @return 그룹 개수
	 */
	public int getGroupSize() {
		return getInfoI(1016);
	}
	
	/** @return 글자 크기 */
	public int getFontSize(int index) {
		return getGroupInfoI(index, 1020);
	}
	
	/** @return 재사용 서명 데이터 */
	public String getReusableSignData(int index) {
		return getGroupInfoS(index, 1019);
	}
	
	/**
	 * 재사용 서명 규칙
	 */
	public int getSignPadReusableSignRule() {
		return getInfoI(1021);
	}
	
	/**
	 * 서명패드 Group 의 fit to frame 적용 시 세로 정렬 여부
	 */
	public boolean isFittoframeVerticalalign() {
		return getInfoB(1018);
	}
	
	/**
	 * 사용자 정의 서명 UI 를 연다.
	 */
	public void callCustomUI(ICSignPadWndCustomInterface intf, ICSignPadWndCustomAdapter window) {
		getManager().getConnector().openCustomUI(intf, window);
	}
	
}
