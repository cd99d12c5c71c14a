/*
 * Ordered list of RadioData items together with the unselect, multi-select and show-enabled-only
 * options. ICRadioWnd keeps the full list, while RadioItemAdapter builds a second group of just
 * the visible items that shares the same objects.
 */
package oz.client.shape.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class RadioGroup {
	private List mDatas;
	private boolean mCanUnSelect;
	private boolean mCanMultiSelect;
	boolean mIsRadioButtonShowEnableOnly;
	final ICRadioWnd owner;

	public RadioGroup(ICRadioWnd owner) {
		this.owner = owner;
		mDatas = new ArrayList();
	}

	public void add(RadioData data) {
		mDatas.add(data);
	}

	public boolean canMultiSelect() {
		return mCanMultiSelect;
	}

	public boolean canUnSelect() {
		return mCanUnSelect;
	}

	/**
	 * Also resets every option to false, so setRadioGroupTextData sets the options again right
	 * after clearing.
	 */
	public void clear() {
		mDatas.clear();
		mCanUnSelect = false;
		mCanMultiSelect = false;
		mIsRadioButtonShowEnableOnly = false;
	}

	public RadioData get(int index) {
		return (RadioData) mDatas.get(index);
	}

	// 첫 번째 선택 항목의 인덱스 (istrue가 true이면 보이는 항목만 대상)
	public int getFirstSelectedIndex(boolean istrue) {
		for (int i = 0; i < size(); i++) {
			if ( get(i).isSelected()) {
				if (get(i).isVisible()  || istrue == false){
						return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Collects the real indices, not the list positions, of selected items in list order; selected
	 * items with indices 2 and 5 give [2, 5].
	 */
	public int[] getSelectedRealIndex() {
		Vector selectedIndex = new Vector();
		for (int i = 0; i < size(); i++)
			if (get(i).isSelected())
				selectedIndex.add(new Integer(get(i).getIndex()));

		int[] arr = new int[selectedIndex.size()];
		for (int i = 0; i < selectedIndex.size(); i++)
			arr[i] = ((Integer) selectedIndex.get(i)).intValue();

		return arr;
	}

	/**
	 * True only when the given item is selected and no other item is; any other selected item,
	 * before or after it, makes the result false.
	 */
	public boolean isLastSelected(RadioData radioData) {
		if ((radioData == null) || (!radioData.isSelected()) || (size() <= 0))
			return false;

		boolean found = false;
		for (int i = 0; i < size(); i++) {
			if ((get(i) == radioData) && (get(i).isSelected())) {
				found = true;
			} else if (get(i).isSelected()) {
				found = false;
				break;
			}
		}

		return found;
	}

	public boolean isRadioButtonShowEnableOnly() {
		return mIsRadioButtonShowEnableOnly;
	}
	
	public void setCanMultiSelect(boolean enabled) {
		mCanMultiSelect = enabled;
	}

	public void setCanUnSelect(boolean enabled) {
		mCanUnSelect = enabled;
	}

	public void setIsRadioButtonShowEnableOnly(boolean enabled) {
		mIsRadioButtonShowEnableOnly = enabled;
	}

	public int size() {
		return mDatas.size();
	}

	public void unSelectAll() {
		for (int i = 0; i < size(); i++)
			get(i).setSelected(false);
	}
}
