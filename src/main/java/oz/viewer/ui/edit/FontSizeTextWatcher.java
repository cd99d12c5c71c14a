/*
 * Clamps the font size field as the user types and highlights the size button that matches the
 * result. Each edit rewrites the field with setText, which fires this watcher again, so m_count
 * marks that echo and the next call only resets it and returns. Empty text becomes "1". Otherwise
 * the value is capped at 120, or at m_fontSize when that is already 120 or more. Each size button
 * is then drawn as selected if its id minus 2000 equals the field value, and plain otherwise.
 */
package oz.viewer.ui.edit;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;

import oz.util.OZButton;

class FontSizeTextWatcher implements TextWatcher {
final AEditableMemoView memoView;

	FontSizeTextWatcher(AEditableMemoView memoView){
		this.memoView = memoView;
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (this.memoView.m_count != 0){
			this.memoView.m_count = 0;
			return;
		}

		// For example, with m_fontSize 40, typing 150 sets "120" and typing 30 keeps "30"; with
		// m_fontSize 130, typing 150 gives "130".
		if (120 <= this.memoView.m_fontSize) {
			this.memoView.m_count++;

			if (s.toString().equals("")) {
				this.memoView.m_et.setText("1");
			} else if (Integer.parseInt(s.toString()) < this.memoView.m_fontSize) {
				this.memoView.m_et.setText(s.toString());
			} else {
				this.memoView.m_et.setText(Integer.toString(this.memoView.m_fontSize));
			}
		} else {
			this.memoView.m_count++;
			if (s.toString().equals("")) {
				this.memoView.m_et.setText("1");
			} else if (120 >= Integer.parseInt(s.toString())) {
				this.memoView.m_et.setText(s.toString());
			} else {
				this.memoView.m_et.setText("120");
			}
		}

		Drawable[] array = new Drawable[3];
		array[0] = new ColorDrawable(Color.GRAY);
		for (int i = 0; i < this.memoView._btnSizeArray.size(); i++) {
			OZButton s1 = (OZButton) this.memoView._btnSizeArray.get(i);
			// The setText echo has already returned by this point, so this parses the value just
			// written.
			int  fontSize = Integer.parseInt(this.memoView.m_et.getText().toString());
			// size button ids are the font size offset by 2000
			if ((s1.getId() - 2000) == fontSize) {
				s1.setTextColor(Color.WHITE);
				Drawable selectedColor = new ColorDrawable((0xff0562ED));
				array[0] =new ColorDrawable(Color.GRAY);
				selectedColor.setColorFilter(new PorterDuffColorFilter(0xffffffff,PorterDuff.Mode.SRC_ATOP));
				array[1] = new InsetDrawable(new ColorDrawable((0xff0562ED)), 1);
				array[2] = new InsetDrawable(selectedColor,1);
				s1.setBackgroundDrawable(new LayerDrawable(array), true);
				s1.setAction(0);
			} else {
				array[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
				array[2] = new InsetDrawable(new ColorDrawable(Color.WHITE),1);
				s1.setBackgroundDrawable(new LayerDrawable(array));
				s1.setAction(-1);
				s1.setTextColor(Color.BLACK);
			}

		}
	}
}
