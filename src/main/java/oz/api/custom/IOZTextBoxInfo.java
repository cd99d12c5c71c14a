package oz.api.custom;

/**
 * getMaxLength returns 0 for a multiline box, so treat 0 as no limit instead of an empty field.
 */
public interface IOZTextBoxInfo extends IOZInputCompInfo {

	/**
	 * 키패드 타입
	 * @return 키패드 타입
	 */
	String getKeyboardType();

	/**
	 * 최대 길이 (멀티라인 실선박스일 경우 0)
	 * @return 최대 길이
	 */
	int getMaxLength();

	/**
	 * 멀티라인 여부
	 * @return 멀티라인 여부
	 */
	boolean isMultiLine();

	/**
	 * 비밀번호 모드일 경우 대표문자로 마스킹
	 * @return 비밀번호 모드일 경우 대표문자로 마스킹 (안드로이드는 현재 기본 마스킹문자 * 가 아닌 다른 문자는 지원하지 않는다)
	 */
	boolean isShowPasswordChar();

}
