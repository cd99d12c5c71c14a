package oz.api.custom;

/**
 * 입력 필드 정보 (양식 작성 탭의 필드 속성값)
 */
public interface IOZInputCompInfo {

	/**
	 * XML 컴포넌트 유형
	 * @return 컴포넌트 유형
	 */
	String getCompType();

	/**
	 * 폼필드 ID
	 * @return id
	 */
	String getFormID();

	/**
	 * 페이지 인덱스
	 * @return 페이지 인덱스
	 */
	int getPageIndex();

	/**
	 * 문서 인덱스
	 * @return 문서 인덱스
	 */
	int getDocIndex();

	/**
	 * 필수항목여부
	 * @return 필수항목여부
	 */
	boolean isRequired();

	/**
	 * 빈문자열허용여부
	 * @return 빈문자열허용여부
	 */
	boolean isEmptyAllowed();

	/**
	 * 배경색상
	 * @return 배경색상
	 */
	int getBackgroundColor();

	/**
	 * 글씨색상
	 * @return 글씨색상
	 */
	int getTextColor();

	/**
	 * 글씨크기
	 * @return 글씨크기
	 */
	float getTextSize();

	/**
	 * 텍스트
	 * @return 텍스트
	 */
	String getText();

	/**
	 * 플레이스홀더
	 * @return 플레이스홀더
	 */
	String getPlaceholderText();

	/**
	 * 도움말
	 * @return 도움말
	 */
	String getTooltipText();

	/**
	 * 설명
	 * @return 설명
	 */
	String getDescription();

	/**
	 * 컴포넌트 넓이 (px)
	 * @return 컴포넌트 넓이
	 */
	float getCompWidth();

	/**
	 * 컴포넌트 높이 (px)
	 * @return 컴포넌트 높이
	 */
	float getCompHeight();

	/**
	 * 값에 따른 이미지 코드
	 * @return 값에 따른 이미지 코드
	 */
	int getValueMeaningCode();

	/**
	 * 값 조회
	 * @return 값
	 */
	String getValue();

	/**
	 * 값 변경
	 * @param value 값
	 */
	void setValue(String value);

}
