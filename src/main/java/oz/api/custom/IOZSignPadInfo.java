package oz.api.custom;

public interface IOZSignPadInfo extends IOZInputCompInfo {

	/**
	 * The values for the sign pad type; they are compared as strings.
	 */
	String TYPE_DIALOG = "Dialog";
	String TYPE_EMBEDDED = "Embedded";
	String TYPE_KEYPAD = "Keypad";
	String TYPE_ZOOM = "Zoom";

	String VIEW_TYPE_KEEP_RATIO_AND_FIT_TO_FRAME = "KeepRatioAndFitToFrame"; // 가장 긴 면 기준으로 Frame에 맞춤. 화면 비율 유지. XY 같은 축소율
	String VIEW_TYPE_KEEP_RATIO = "KeepRatio";
	String VIEW_TYPE_FIT_TO_FRAME_AND_KEEP_RATIO = "FitToFrameAndKeepRatio"; // 은행 인증서가 사용함 이미지 깨짐 없이 적용하며 가능한 크기도 꽉 맞춤
	String VIEW_TYPE_FIT_TO_FRAME = "FitToFrame"; // 화면비율 무시. Width, Height 축소율 다를 수 있다. 개조식 양식이 사용함
	String VIEW_TYPE_FIT_TO_FRAME_VERTICAL_ALIGN = "FitToFrameVerticalAlign";
	String VIEW_TYPE_SCROLLABLE = "Scrollable"; // 좌우 방향 스크롤 가능해짐 (확대모드일 경우에 모드 버튼이 좌상단에 add)

	/**
	 * The guideline shape codes; 0 means no guideline.
	 */
	int GUIDELINE_SHAPE_NONE = 0; // 안내선 없음
	int GUIDELINE_SHAPE_DEFAULT = 1; // 네모 안에 두개의 점을 안내선으로 사용
	int GUIDELINE_SHAPE_UNDERLINE = 2; // 기존 밑줄 모양

	/**
	 * Returns one of the VIEW_TYPE_ constants.
	 */
	String getSignPadViewType();
	IOZSignPadViewCtrl getSignPadViewCtrl();

	/**
	 * 외부 모듈 웹 문자열
	 * @return
	 */
	String getExternalModule();

	/**
	 * 그룹명
	 * @return
	 */
	String getGroupName();

	/**
	 * 입력 모드
	 * @return
	 */
	String getAvailableSignInputMode();

}
