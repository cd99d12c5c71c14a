/*
 * Keeps the colour picker's text fields, preview and picked colour in step with its seek bars.
 * Types 0 to 2 write the progress into the red, green or blue field and then rebuild the whole
 * colour from all three fields. Type 3 is the transparency bar and only updates its percent label
 * and m_alpha. isFontMenu decides whether the preview shows the colour as its text colour or as
 * its background.
 */
package oz.viewer.ui.edit;

import android.graphics.Color;
import android.widget.SeekBar;

class ColorSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{
final AEditableMemoView memoView;
final int colorType;
final boolean isFontMenu;

	ColorSeekBarChangeListener(AEditableMemoView memoView, int colorType, boolean isFontMenu){
		this.memoView = memoView;
		this.colorType = colorType;
		this.isFontMenu = isFontMenu;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,	boolean fromUser) 
	{
		if (this.colorType == 0) {
			this.memoView.m_editRed.setText(Integer.toString(progress));
		} else if (this.colorType == 1) {
			this.memoView.m_editGreen.setText(Integer.toString(progress));
		} else if (this.colorType == 2) {
			this.memoView.m_editBlue.setText(Integer.toString(progress));
		}

		if (this.colorType == 3) {
			// Progress is shown as a share of 255 and the alpha is inverted, so progress 51 shows
			// "20%" and sets m_alpha to 204.
			this.memoView.tv_transparent.setText((int)(progress * 100.0f / 255.0f) + "%");
			this.memoView.m_alpha = 255 - progress;
		} else {
			// The fields are read back instead of using progress, so the other two channels come
			// from their current text; parseInt throws if a field is empty or not a number.
			int red = Integer.parseInt(this.memoView.m_editRed.getText().toString());
			int green = Integer.parseInt(this.memoView.m_editGreen.getText().toString());
			int blue = Integer.parseInt(this.memoView.m_editBlue.getText().toString());

			if (this.isFontMenu) {
				this.memoView.tv_Color.setTextColor(Color.argb(255,red,green,blue));
				this.memoView.setPickerColor(true, Color.parseColor("#"+this.memoView.getConvert10to16(blue, green, red)));
			} else {
				this.memoView.tv_Color.setBackgroundColor(Color.argb(255,red,green,blue));
				this.memoView.setPickerColor(false, Color.parseColor("#"+this.memoView.getConvert10to16(blue, green, red)));
			}
			this.memoView.setColor();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
