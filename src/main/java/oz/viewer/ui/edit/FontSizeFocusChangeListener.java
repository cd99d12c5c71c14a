/*
 * When the font size field loses focus, its text is parsed into m_fontSize. Gaining focus changes
 * nothing, and non-numeric text makes parseInt throw.
 */
package oz.viewer.ui.edit;

import android.view.View;
import android.widget.EditText;

class FontSizeFocusChangeListener implements View.OnFocusChangeListener {
final AEditableMemoView memoView;

	FontSizeFocusChangeListener(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if( !hasFocus )//lost focus
			this.memoView.m_fontSize = Integer.parseInt(((EditText)v).getText().toString());
	}
}
