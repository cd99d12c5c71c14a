package oz.api.custom;

/**
 * Indexes passed to isItemVisible and isItemEnabled run from 0 to getItemCount() - 1; selected
 * indexes count only visible items.
 */
public interface IOZListItemInfo extends IOZInputCompInfo {

	/**
	 * 리스트 아이템 갯수
	 * @return 리스트 아이템 갯수
	 */
	int getItemCount();

	/**
	 * 리스트 아이템들
	 * @return 리스트 아이템들 (String 형태가 아닐 경우 toString() 을 이용해 텍스트 만든 경우 있음)
	 */
	String[] getItems();

	/**
	 * 선택된 항목 인덱스
	 * 전체가 visible 인 경우와 다른 결과임에 유의 (숨김 처리된 항목이 있을 경우 선택된 항목 직전의 visible 아이템까지의 count)
	 * @return 선택된 항목 인덱스들
	 * @see #isItemVisible(int)
	 * @see #isItemEnabled(int)
	 */
	int[] getSelectedIndexes();

	/**
	 * 다중선택 가능여부
	 * @return 다중 선택 가능여부
	 */
	boolean isMultiSelectable();

	/**
	 * 해당 인덱스 항목의 보여줌 여부
	 * @param idx 리스트 아이템 인덱스
	 * @return 해당 인덱스 항목의 보여줌 여부
	 * @see #getItemCount()
	 */
	boolean isItemVisible(int idx);

	/**
	 * 해당 인덱스 항목의 입력 가능 여부
	 * @param idx 리스트 아이템 인덱스
	 * @return 해당 인덱스 항목의 입력 가능 여부
	 * @see #getItemCount()
	 */
	boolean isItemEnabled(int idx);

	/**
	 * 선택된 항목 인덱스 설정
	 * @param selected 선택할 아이템 인덱스 리스트
	 * @see #setValue(String)
	 */
	void setSelectedIndexes(int[] selected);

}
