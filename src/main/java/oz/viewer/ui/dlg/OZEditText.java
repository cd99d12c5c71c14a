/*
 * An EditText paired with a separate title TextView; unless built with isInputType true it accepts
 * no keyboard input and can't take focus by touch, and its text color follows the title's enabled
 * color.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZEditText extends EditText{
	TextView tv;
	boolean m_isInputType = false;
	public OZEditText(Context context){
		this(context, false);
	}
	public OZEditText(Context context, boolean isInputType){
		super(context);

		m_isInputType = isInputType;
		if(!m_isInputType)
		{
	     	setInputType(InputType.TYPE_NULL);
	     	setFocusableInTouchMode(false);
		}
		setSingleLine(true);
		OZUtilView.setEditTextDefaultSetting(this);
		setPrivateImeOptions("defaultInputmode=english");
		
        tv = new TextView(context);
        // Density above 1.0 uses size 12 for both the field and the title, otherwise 16.
        if(OZStorage.m_scaledDensity <= 1.0){
        	tv.setTextSize(16);
        	setTextSize(16);
        }
        else{
        	tv.setTextSize(12);
        	setTextSize(12);
        }
        tv.setEnabled(true);
        tv.setTextColor(Color.BLACK);
	}
	public TextView getTextView() {
		return tv;
	}
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
        if(enabled){
        	// Enabling a non-input field restores touch focus but leaves the input type at
        	// TYPE_NULL from the constructor.
        	if(!m_isInputType)
        		setFocusableInTouchMode(true);
        	tv.setTextColor(Color.BLACK);
        }
        else{
        	if(!m_isInputType)
        	{
        		setInputType(InputType.TYPE_NULL);
        		setFocusableInTouchMode(false);
        	}
        	tv.setTextColor(Color.LTGRAY);
        }
        // The field's text color copies the title's, black or light gray.
        setTextColor(tv.getCurrentTextColor());
	}
	public void setTitleText(String title){
		tv.setText(title);
	}
}
