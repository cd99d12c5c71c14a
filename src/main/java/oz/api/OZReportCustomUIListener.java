package oz.api;

/**
 * 사용자 정의 UI 리스너
 *
 */
public interface OZReportCustomUIListener {

	/**
	 * 사용자 Custom UI 초기화 (1)
	 * @param config
	 */
	void OnInit(OZReportCustomUIConfig config);

	/**
	 * 사용자 Custom UI 생성 (2)
	 * @param cmd
	 */
	void OnCreate(OZReportCustomUICommand cmd);

	/**
	 * 사용자 Custom UI 보여주기 (3)
	 * - 폼필드 진입마다 반복
	 * @param cmd
	 */
	void OnShow(OZReportCustomUICommand cmd);

	/**
	 * 사용자 Custom UI 저장 및 닫기
	 * @param cmd
	 */
	void OnClose(OZReportCustomUICommand cmd);

}
