/*
 * A check box paired with a separate TextView label that callers lay out themselves; both share
 * one text size and change color with the enabled state.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZCheckBox extends CheckBox{
	TextView tv;
	boolean  isLeftCheckLayout = false;
	
	public OZCheckBox(Context context){
		this(context, 16);
	}
	public OZCheckBox(Context context, int size){
		super(context);
        setTextColor(Color.rgb(49, 48, 49));
        
        tv = new TextView(context);
        if(OZStorage.m_scaledDensity <= 1.0)
        	tv.setTextSize(size);
        else{
        	// Above scaled density 1.0 the size drops by 4, e.g. the default 16 becomes 12.
        	size -= 4;
        	tv.setTextSize(size);
        }
        setTextSize(size);
        tv.setEnabled(true);
        tv.setTextColor(Color.BLACK);
	}
	public TextView getTextView() {
		return tv;
	}
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		int color = enabled ? Color.BLACK : Color.LTGRAY; 
        setTextColor(color);
        tv.setTextColor(color);
	}
	public void setLeftCheck(boolean isLeft){
		isLeftCheckLayout = isLeft;
	}
	/**
	 * Unless setLeftCheck(true) came first, the box shows only spaces and the text goes to the
	 * label from getTextView().
	 */
	public void setText(String text){
		if(isLeftCheckLayout)
			super.setText(text);
		else{
			super.setText("   ");
			tv.setText("   " + text);
		}
	}
}
