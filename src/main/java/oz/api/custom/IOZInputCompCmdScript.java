package oz.api.custom;

public interface IOZInputCompCmdScript {

	/**
	 * The codes fall into ranges: below 1000 are commands, 1000 onward are utilities, 10000 onward
	 * are textbox operations. Add new codes inside the right range.
	 */
	int S_CLOSE = 0;
	int S_UPDATE_PROPERTY = 1;
	int S_SET_VALUE = 2;
	int S_GET_VALUE = 3;
			
	int S_CAN_GO_PREV = 4;
	int S_GO_PREV = 5;
	int S_CAN_GO_NEXT = 6;
	int S_GO_NEXT = 7;

	/** 유틸리티 라인 시작 */
	int S_UTIL = 1000;
	/** csv 데이터 첫 줄 읽기 */
	int S_UTIL_CSV_READ_FIRST_ROW = 1001;
	/** 유틸리티 라인 끝 */

	/** 텍스트박스 라인 시작 */
	int S_TEXTBOX = 10000;
	/** 텍스트박스 필터 속성 업데이트 */
	int S_TEXTBOX_FILTER = 10001;
	/** 텍스트박스 라인 끝 */

	Object script(int scriptCode, String _formid, int _docindex);

}
