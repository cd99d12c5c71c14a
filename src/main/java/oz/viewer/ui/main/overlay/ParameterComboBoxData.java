/*
 * Provides a combo-box parameter entry. It splits "$OZ$"-separated display labels and values into
 * two arrays, optionally placing an empty entry first, and finds the starting index by matching
 * the selection string against the values. The view is built lazily as a title followed by a
 * Spinner. The chosen value is read back by mapping the spinner position into the value array.
 */
package oz.viewer.ui.main.overlay;

import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import oz.viewer.ui.dlg.OZUtilView;

class ParameterComboBoxData extends ParameterData{
		public int BTN_ID_SPINNER = 10000;
		private String[] mItems;
		private LinearLayout mView;
		final AParameterManager mManager;
		private int mSelection;
		private String[] mValueItems;
		
		public ParameterComboBoxData(AParameterManager manager, String mTitle, String mKey, String items, String values, int mWidth, String selection) {
			super(manager.getContext(), ParameterData.TYPE_COMBOBOX, mTitle, mKey, values, mWidth);
			mManager = manager;
			// A non-null but empty selection adds a blank first choice: if splitting gives n
			// pieces, each array has n+1 slots with "" at index 0, and getSelection("") then
			// returns 0.
			boolean isAddEmptyValue = selection != null && selection.isEmpty();
			mItems = Split(items,"$OZ$", isAddEmptyValue);
			// The values string was passed to the superclass in the text slot; getText() supplies
			// it here.
			mValueItems = Split(getText(), "$OZ$", isAddEmptyValue);
			mSelection = getSelection(selection);
		}
		
		private String[] Split(String s, String regex, boolean isAddEmptyValue){
			String[] split = OZUtilView.split(s, regex);
			// One extra slot is reserved only when the blank entry is added.
			String[] result = new String[split.length + (isAddEmptyValue ? 1 : 0)];
			int iIndex = 0;
			if (isAddEmptyValue){
				result[0] = "";
				iIndex = 1;
			}
			System.arraycopy(split, 0, result, iIndex, split.length);
			return result;
		}
		
		private int getSelection(String selection){
			// Stays -1 when no value matches, including for a null selection, since equals(null)
			// is false.
			int result = -1;
			for (int i = 0; i < mValueItems.length; i++){
				if (mValueItems[i].equals(selection)){
					result = i;
					break;
				}
			}
			return result;
		}
		
		private Spinner getSpinner() {
			Spinner spinner = new Spinner(mManager.getContext());
			spinner.setId(BTN_ID_SPINNER);
			ArrayAdapter adapter = new ArrayAdapter(mManager.getContext(), android.R.layout.simple_spinner_item,mItems);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setPadding(AOverlayUtil.getDP10(), AOverlayUtil.getDP10(), AOverlayUtil.getDP10(), AOverlayUtil.getDP10());
			spinner.setSelection(mSelection);
			return spinner;
		}
		
		@Override
		public View getFocusView(){
			return getView().findViewById(BTN_ID_SPINNER);
		}
		
		public int getSelectedItemPosition() {
			Spinner spinner = getView().findViewById(BTN_ID_SPINNER);
			return spinner.getSelectedItemPosition();
		}
		
		public String getSelectedItemValue(){
			int pos = getSelectedItemPosition();
			// Positions outside the value array, such as a spinner reporting -1 or more labels
			// than values, give an empty string.
			return pos >= 0 && pos < mValueItems.length ? mValueItems[pos] : "";
		}
		
		@Override
		public String getTag() {
			return getKey();
		}
		
		@Override
		public String getValue() {		
			return getSelectedItemValue();
		}

		@Override
		public View getView() {
			// Built once and cached, so getFocusView and getSelectedItemPosition find this same
			// spinner by its id.
			if (mView == null) {
				mView = new LinearLayout(mManager.getContext());
				mView.setOrientation(LinearLayout.HORIZONTAL);
				mView.setGravity(Gravity.CENTER_VERTICAL);
				mView.setPadding(AOverlayUtil.getDP20(), 0, 0, 0);
				mView.addView(getTitleView(mManager.getContext()));
				// Spinner width is the base class's getMeasuredWidth() plus 20 dp.
				mView.addView(getSpinner(),new LinearLayout.LayoutParams(
									getMeasuredWidth() + AOverlayUtil.getDP20(), LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			return mView;
		}		
	}
