/*
 * Holds the items and selection of a list-style input component, reading them lazily from the
 * component's JSON object and writing selections back into its value string. Items come from a
 * flat array of alternating name/value entries, cached on the first getItems call together with
 * optional per-item enabled and visible flags; the item accessors call it before reading the
 * arrays. The selection is kept as CSV text: getSelectedItemsIndex parses it into sorted, distinct
 * indexes, and makeValueString does the reverse, writing indexes or item values depending on
 * isIndexBaseValue. Subclasses change this behaviour through the protected support hooks.
 */
package oz.api.custom;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class OZListItemInfo extends OZInputCompInfo implements IOZListItemInfo{

	public final static String K_SA_MULTISEL = "sa_multisel";
	public final static String K_SA_ITEMS_NAME = "sa_items_name";
	public final static String K_SA_ITEMS_ENABLE = "sa_items_enable";
	public final static String K_SA_ITEMS_VISIBLE = "sa_items_visible";
	
	/**
	 * Names and values stay null until getItems runs, so a null value array means the items have
	 * not been loaded yet.
	 */
	private String[] mItemsName;
	/**
	 * Stays null unless supportEnabled returns true; a null array makes isItemEnabled report every
	 * index as enabled.
	 */
	private boolean[] mItemsEnabled;
	private String[] mItemsValue;
	private boolean[] mItemsVisible;

	/**
	 * Quotes a field that contains a comma, double quote or newline, doubling inner quotes and
	 * dropping carriage returns when a newline is present; a,"b" becomes "a,""b""". Null is
	 * returned unchanged.
	 */
	public static String wrapCSV(String s) {
		String e = s;
		boolean needQuote = false;
		if (e != null) {
			if (e.indexOf(',') != -1)
				needQuote = true;
			if (e.indexOf('"') != -1){
				needQuote = true;
				e = s.replaceAll("\"", "\"\"");
			}
			if (e.indexOf('\n') != -1){
				needQuote = true;
				e = e.replaceAll("\r", "");
			}
			if (needQuote)
				e = String.format("\"%s\"", e);
		}
		return e;
	}

	public OZListItemInfo(OZInputCompCmd cmd, int compIDToken, JSONObject attributes, JSONObject params) {
		super(cmd, compIDToken, attributes, params);
	}
	
	@Override
	public int getItemCount(){
		return getItems().length;
	}
	
	@Override
	public String[] getItems() {
		if (mItemsName == null){
			JSONObject itemInfo = getObject();
			JSONArray arr = itemInfo.optJSONArray(K_SA_ITEMS_NAME);
			// Example: ["Red","r","Blue","b"] gives names Red, Blue and values r, b. An empty or
			// odd-length array yields no items.
			int size = arr == null ? 0 : arr.length() / 2;
			if (arr == null || arr.length() == 0 || arr.length() % 2 == 1){
				mItemsName = new String[0];
				mItemsValue = new String[0];
			}else{
				mItemsName = new String[size];
				mItemsValue = new String[size];
				for (int i =0 ; i < size; i++){
					mItemsName[i] = arr.optString(i * 2);
					mItemsValue[i] = arr.optString(i * 2 + 1);
				}
			}
			
			// Flags default to false for items past the end of the flag array.
			if (this.supportEnabled()){
				mItemsEnabled = new boolean[size];
				JSONArray enables = itemInfo.optJSONArray(K_SA_ITEMS_ENABLE);
				if (enables != null){
					int length = enables.length();
					// Loops over the flag array's own length, stopping at the item count; extra
					// flags are ignored.
					for (int i = 0 ; i < length && i < size ;i++){
						mItemsEnabled[i] = enables.optBoolean(i);
					}
				}
			}
			
			if (this.supportVisible()){
				mItemsVisible = new boolean[size];
				JSONArray visible = itemInfo.optJSONArray(K_SA_ITEMS_VISIBLE);
				if (visible!= null){
					int length = visible.length();
					// Same length rule as the enabled flags: loop bound is the visible array's
					// length, capped at the item count.
					for (int i = 0 ; i < length && i < size ;i++){
						mItemsVisible[i] = visible.optBoolean(i);
					}
				}
			}
		}
		return mItemsName;
	}
	
	public String[] getItemsValue() {
		if (mItemsValue == null)
			getItems();
		return mItemsValue;
	}
	
	public int getSelectedIndex(){
		int[] values = getSelectedItemsIndex();
		if (values != null && values.length> 0)
			return values[0];
		return -1;
	}
	
	@Override
	public int[] getSelectedIndexes(){
		return getSelectedItemsIndex();
	}
	
	protected boolean supportMultiselectable(){
		return true;
	}
	
	protected boolean supportEnabled(){
		return false;
	}
	
	protected boolean supportVisible(){
		return false;
	}
	
	/**
	 * Reads only the first CSV row of the value. In index mode each entry must parse as an integer
	 * within the item range, and other entries are dropped. Otherwise an entry is matched against
	 * each item's value, or its name when the value is empty. With 3 items in index mode, "2,0,2"
	 * gives [0,2]. The result is never null.
	 */
	public int[] getSelectedItemsIndex(){
		String csvStr = this.getValue();
		String[] values = getCmd().parseCSVReadFirstRow(csvStr);
		HashSet<Integer> indexes = new HashSet<Integer>();
		int[] intIdx = null;
		if (values != null && values.length > 0){
			String scriptVal;
			int count = getItemCount();
			String[] names = getItems();
			String[] values2 = getItemsValue();
			boolean continueRead = this.supportMultiselectable();
			boolean indexBase = this.isIndexBaseValue();
			for (String val : values){
				if (indexBase){
					try {
						int idx = Integer.parseInt(val);
						if (idx >= 0 && idx < count)
							indexes.add(idx);
					} catch (NumberFormatException e) {
					}
					continue;
				}
				for (int i = 0 ; i < count ;i++){
					scriptVal = values2[i];
					if (scriptVal == null || scriptVal.isEmpty())
						scriptVal = names[i];
					if (scriptVal.equals(val)){
						indexes.add(i);
						// Without multiselect support, this stops at the first matching item for
						// the current entry, but later entries are still matched.
						if (!continueRead)
							break;
					}
				}
			}
			if (!indexes.isEmpty()){
				int size = indexes.size();
				Integer[] intIdx2 = indexes.toArray(new Integer[size]);
				intIdx = new int[size];
				for (int i = 0 ; i < size ;i++)
					intIdx[i] = intIdx2[i];
				Arrays.sort(intIdx);
			}
		}
		if (intIdx == null)
			intIdx = new int[0];
		
		return intIdx;
	}
	
	protected boolean isIndexBaseValue(){
		return true;
	}
	
	@Override
	public boolean isItemEnabled(int idx){
		// Tests the value array rather than the enabled array, because the enabled array can stay
		// null after loading.
		if (mItemsValue==null)
			getItems();
		if (mItemsEnabled != null){
			if (idx >=0 && idx < getItemCount())
				return mItemsEnabled[idx];
			else
				return false;
		}
		return true;
	}
	
	@Override
	public boolean isItemVisible(int idx){
		if (mItemsValue==null)
			getItems();
		if (mItemsVisible != null){
			if (idx >=0 && idx < getItemCount())
				return mItemsVisible[idx];
			else
				return false;
		}
		return true;
	}
	
	@Override
	public boolean isMultiSelectable(){
		// Read from the JSON attribute, independently of supportMultiselectable.
		return this.getObject().optBoolean(K_SA_MULTISEL, false);
	}

	/**
	 * Sorts a copy of the input and skips out-of-range and repeated indexes. With 4 items in index
	 * mode, [3,1,1] becomes "1,3". Without multiselect support, only the lowest valid index is
	 * written. Returns "" when no index is valid.
	 */
	public String makeValueString(int[] selectedIdx){
		if (selectedIdx != null && selectedIdx.length > 0){
			//sort array
			int[] indexes = Arrays.copyOf(selectedIdx, selectedIdx.length);
			Arrays.sort(indexes);
			
			StringBuilder sb = new StringBuilder();
			
			int count = this.getItemCount();
			String[] names = this.getItems();
			String[] values = this.getItemsValue();
			boolean first = true;
			boolean continueRead = this.supportMultiselectable();
			boolean indexBase = this.isIndexBaseValue();
			HashSet<Integer> selectedIdx2 = new HashSet<Integer>();
				
			for (int idx : indexes){
				if (idx < 0 || idx >= count || selectedIdx2.contains(idx))
					continue;
				selectedIdx2.add(idx);
				String v=  values[idx];
				if (v == null || v.isEmpty())
					v = names[idx];
				if (!first)
					sb.append(',');
				else
					first = false;
				if (indexBase)
					sb.append(idx);
				else
					sb.append(wrapCSV(v));
				if (!continueRead)
					break;
			}
			
			if (sb.length() > 0)
				return sb.toString();
		}
		return "";
	}
	
	public void setSelectedIndex(int idx){
		String v = "";
		// A negative index clears the selection by writing an empty value.
		if (idx > -1){
			int[] val = {idx};
			v = this.makeValueString(val);
		}
		this.setValue(v);
	}
	
	@Override
	public void setSelectedIndexes(int[] idxAry){
		String v = "";
		if (idxAry != null && idxAry.length > 0){
			v = this.makeValueString(idxAry);
		}
		this.setValue(v);
	}
}
