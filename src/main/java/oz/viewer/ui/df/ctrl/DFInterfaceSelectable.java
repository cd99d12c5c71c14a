/*
 * Builds item lists for selectable input components and converts between items and their selected
 * strings. The type code given at construction (81, 55 or 87) decides which info layout is parsed,
 * which key holds the multiselect flag and whether a placeholder is returned.
 */
package oz.viewer.ui.df.ctrl;

import java.util.ArrayList;

import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.view.DFInputCompSelectable.DFSelectableInterface;
import oz.viewer.ui.df.view.DFInputCompSelectable.ItemInfo;

/**
 * 선택형 입력 컴포넌트의 View 에서 Controller 에 전달하는 Interface.
 */

public class DFInterfaceSelectable extends DFInterfaceBaseIC implements DFSelectableInterface {
	
	/**
	 * Set once in the constructor. An unrecognised code gives an empty item list, a false
	 * multiselect flag and a null placeholder.
	 */
	private int mType;
	
	public DFInterfaceSelectable(DFManager manager, int type) {
		super(manager);
		mType = type;
	}
	
	
	public int getItemWidth() {
		int width = getManager().getDialogWidth();
		// Uses integer division, so a dialog width of 803 gives an item width of 200.
		return (width / 4);
	}
	
	public ArrayList getItems() {
		ArrayList items = new ArrayList();
		switch(mType) {
		case 81:
			getItems_Radio(items);
			break;
		case 55:
			getItems_Combo(items);
			break;
		case 87:
			getItems_Toggle(items);
			break;
		}
		return items;
	}
	
	private void getItems_Combo(ArrayList items) {
		// MEMO BGN: 'Item1','Return1','Item2','Return2', 순서의 Array String 으로 이루어진다.
		Object[] values = getInfoArray(4);
		// Entries are read in pairs, and index + 1 is read on every step, so the array is expected
		// to have even length. An empty return string leaves checkedValue unset, so
		// getSelectedItemString falls back to the item text.
		for (int index = 0; index < values.length; index+=2) {
			ItemInfo item = new ItemInfo();
			item.item = values[index].toString();
			if (values[index + 1].toString().isEmpty() == false) {
				item.checkedValue = values[index + 1].toString(); 
			}
			items.add(item);
		}
	}
	
	/**
	 * 항목, 리턴 값, visible, enable, selected 배열로 항목을 구성한다.
	 */
	private void getItems_Radio(ArrayList items) {
		Object[] values = getInfoArray(8);
		Object[] returns = getInfoArray(9);
		Object[] visibles = getInfoArray(11);
		Object[] enables = getInfoArray(10);
		Object[] selecteds = getInfoArray(12);
		
		// The five arrays are parallel and indexed by position in values, so each must be at least
		// as long as values. The flag entries are cast to boolean, so they must hold Boolean
		// objects.
		for (int index = 0; index < values.length; index++) {
			ItemInfo item = new ItemInfo();
			item.item = values[index].toString();
			item.checkedValue = returns[index].toString();
			item.visible = (boolean) visibles[index];
			item.enable = (boolean) enables[index];
			item.selected = (boolean) selecteds[index];
			items.add(item);
		}
		
	}
	
	private void getItems_Toggle(ArrayList items) {
		Object[] values = getInfoArray(14);
		// MEMO BGN: 'Item1','Return1','Item2','Return2', 순서의 Array String 으로 이루어진다.
		for (int index = 0; index < values.length; index+=2) {
			ItemInfo item = new ItemInfo();
			item.item = values[index].toString();
			if (values[index + 1].toString().isEmpty() == false) {
				item.checkedValue = values[index + 1].toString(); 
			}
			items.add(item);
		}
	}
	
	private void getItems_ComboLike(ArrayList items, String arg) {
		// MEMO BGN: 줄 단위로 나누고, 각 줄은 ',' 로 나누어 item, checkedValue 를 얻는다.
		String[] selections = arg.split("\n");
		
		for (String selection : selections) {
			// The limit of 3 keeps any further commas inside a third part, which is ignored. For
			// example, "Apple,A,x,y" gives item "Apple" and checkedValue "A". A line with no comma
			// leaves checkedValue unset.
			String[] values = selection.split(",", 3);
			ItemInfo item = new ItemInfo();
			item.item = values[0];
			if (values.length > 1) {
				item.checkedValue = values[1];
			}
			items.add(item);
		}
	}
	
	public String getSelectedItemString(ItemInfo item) {
		String str = null;
		if (item != null) {
			// For example, item "Yes" with checkedValue "1" returns "1", while item "Yes" with an
			// empty checkedValue returns "Yes". A null item returns null.
			if (item.checkedValue == null || item.checkedValue.isEmpty() == true) {
				str = item.item;
			} else {
				str = item.checkedValue;
			}
		}
		return str;
	}
	
	
	public void setSelectItemFromString(ItemInfo item, String target) {
		if (item == null || target == null) {
			return;
		}
		
		String comAttVal = getSelectedItemString(item);
		// A match only sets selected to true and never clears it, so an item that was already
		// selected stays selected when the strings differ.
		if (target.equals(comAttVal) == true) {
			item.selected = true;
		}
	}
		
	public String getParamValue(String name) {
		return getManager().getConnector().getParamValue(name);
	}

	public boolean isMultiselectable() {
		boolean result = false;
		// Radio (81) reads key 13 and combo (55) reads key 7. Toggle (87) and any other code
		// return false.
		if (mType == 81) {
			result = getInfoB(13);
		} else if (mType == 55) {
			result = getInfoB(7);
		}
		return result;
	}
	
	public String getSelectionList() {
		return getInfoS(5);
	}
	
	public String getPlaceholder() {
		// Only toggle (87) and combo (55) use the base placeholder lookup, so radio (81) always
		// returns null.
		switch(mType) {
		case 87:
		case 55:
			return super.getPlaceholder();
		}
		return null;
	}
	
	public boolean isAllowEmpty() {
		return super.isAllowEmpty();
	}

}
