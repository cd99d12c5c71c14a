/*
 * Represents a text-box parameter. It lazily builds a row with a title and a borderless,
 * single-line, centered EditText prefilled with the initial text, and reports the field's current
 * text as its value under its key.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import oz.viewer.ui.dlg.OZLinearLayout;

class ParameterTextBoxData extends ParameterData{
		final AParameterManager mManager; 
		private LinearLayout mView;
		public int BTN_ID_EDITTEXT = 10000;

		public ParameterTextBoxData(AParameterManager mManager, String mTitle, String mKey, String mText, int mWidth) {
			super(mManager.getContext(), ParameterData.TYPE_TEXTBOX, mTitle, mKey, mText, mWidth);
			this.mManager = mManager;
		}
		
		private EditText getEditText() {
			EditText editText = new EditText(mManager.getContext());
			editText.setPadding(AOverlayUtil.getDP10(), 0, AOverlayUtil.getDP10(), 0);
			editText.setId(BTN_ID_EDITTEXT);
			editText.setPadding(0, 0, 0, 0);
			editText.setSingleLine(true);
			editText.setText(getText());
			editText.setGravity(Gravity.CENTER);
			editText.setTextColor(Color.BLACK);
			editText.setBackgroundDrawable(null);
			return editText;
		}
		
		@Override
		public View getFocusView(){
			// Searching only within this entry's own row keeps the 10000 id unambiguous, even
			// though the combo box uses the same id for its spinner.
			return getView().findViewById(BTN_ID_EDITTEXT);
		}
		
		@Override
		public String getTag() {
			return getKey();
		}
		
		@Override
		public String getValue() {
			// getFocusView builds the view on first use if needed, so the value is the initial
			// text until the user edits it.
			EditText editText = (EditText) getFocusView();
			return editText.getText().toString();
		}

		@Override
		public View getView() {
			if (mView == null) {
				mView = new LinearLayout(mManager.getContext());
				mView.setOrientation(LinearLayout.HORIZONTAL);
				mView.setGravity(Gravity.CENTER_VERTICAL);
				mView.setPadding(AOverlayUtil.getDP20(), AOverlayUtil.getDP10(), 0, AOverlayUtil.getDP10());
				OZLinearLayout editTextLayout = new OZLinearLayout(mManager.getContext());
				editTextLayout.setGravity(Gravity.CENTER_VERTICAL);
				
				// The field is 20 dp wider than the width computed in ParameterData and fills the
				// row height, and the wrapper sizes itself to it.
				editTextLayout.addView(getEditText(), new LinearLayout.LayoutParams(
						 getMeasuredWidth() + AOverlayUtil.getDP20(), LinearLayout.LayoutParams.MATCH_PARENT));
				mView.addView(getTitleView(mManager.getContext()));
				mView.addView(editTextLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			return mView;
		}
	}
