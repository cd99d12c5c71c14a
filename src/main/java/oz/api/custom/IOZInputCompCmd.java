package oz.api.custom;

/**
 * 입력 필드의 서버 값 동기화 및 커맨드 전송 인터페이스
 */
public interface IOZInputCompCmd {

	/**
	 * go previous 버튼 활성화 여부
	 * @return true 면 버튼들 활성화
	 */
	boolean canGoPrev();

	/**
	 * go next 버튼 활성화 여부
	 * @return true 면 버튼들 활성화
	 */
	boolean canGoNext();

	/**
	 * go previous 액션 요청
	 */
	void goPrev();

	/**
	 * go next 액션 요청
	 */
	void goNext();

	/**
	 * 팝업 또는 다이얼로그에 의해 보여진 UI 를 닫기 요청
	 */
	void close();

	/**
	 * 커스텀 스크립트
	 * @param param script parameter
	 * @return response script
	 */
	String script(String param);

	/**
	 * 입력 컴포넌트 정보 리스트
	 * @return 입력 컴포넌트 정보 리스트
	 */
	IOZInputCompInfo[] getCompInfo();

}
