/*
 * Keeps a color editor in step with its seek bars. colorType 0, 1 or 2 writes the red, green or
 * blue progress into its text field, and each of these recomputes the preview color from all three
 * fields. colorType 3 drives transparency instead.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.widget.SeekBar;

class AMemoController$ColorSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
  final int colorType;
  
  final boolean isFontMenu;
  
  final AMemoController controller;
  
  AMemoController$ColorSeekBarChangeListener(AMemoController controller, int colorType, boolean isFontMenu) {
    this.controller = controller;
    this.colorType = colorType;
    this.isFontMenu = isFontMenu;
  }
  
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (this.colorType == 0) {
      this.controller.m_editRed.setText(Integer.toString(progress));
    } else if (this.colorType == 1) {
      this.controller.m_editGreen.setText(Integer.toString(progress));
    } else if (this.colorType == 2) {
      this.controller.m_editBlue.setText(Integer.toString(progress));
    } 
    if (this.colorType != 3) {
      // All three fields are parsed on every change, so each must hold an integer text, or
      // parseInt throws NumberFormatException.
      int red = Integer.parseInt(this.controller.m_editRed.getText().toString());
      int green = Integer.parseInt(this.controller.m_editGreen.getText().toString());
      int blue = Integer.parseInt(this.controller.m_editBlue.getText().toString());
      if (this.isFontMenu) {
        // Font mode tints the preview text and fill mode its background, both fully opaque; the
        // stored string comes from getConvert10to16.
        this.controller.tv_Color.setTextColor(Color.argb(255, red, green, blue));
        this.controller.m_fontColorStringValue = this.controller.getConvert10to16(red, green, blue);
      } else {
        this.controller.tv_Color.setBackgroundColor(Color.argb(255, red, green, blue));
        this.controller.m_fillColorStringValue = this.controller.getConvert10to16(red, green, blue);
      } 
    } else {
      // Example: progress 255 shows 100% and sets m_alpha to 0; progress 51 shows 20% and sets
      // m_alpha to 204.
      this.controller.tv_transparent.setText((int)(progress * 100.0F / 255.0F) + "%");
      this.controller.m_alpha = 255 - progress;
    } 
  }
  
  public void onStartTrackingTouch(SeekBar seekBar) {}
  
  public void onStopTrackingTouch(SeekBar seekBar) {}
}
