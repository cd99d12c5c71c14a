/*
 * A radio button with black text, sized 12 when OZStorage.m_scaledDensity exceeds 1.0 and 16
 * otherwise, carrying a caller-set string id separate from the view's integer id.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.RadioButton;

import oz.main.OZStorage;

public class OZRadioButton extends RadioButton {
    String m_id;

    public OZRadioButton(Context context){
        super(context);
        setTextColor(Color.BLACK);

        if( OZStorage.m_scaledDensity > 1.0 ) {
            setTextSize(12);
        } else {
            setTextSize(16);
        }
    }

    public String getUserId() {
        return m_id;
    }

    public void setUserId(String id) {
        m_id = id;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Disabling greys the text and sets a dark-grey highlight; enabling restores black text
        // but leaves the highlight colour as it was.
        if(enabled)	{
            setTextColor(Color.BLACK);
        } else {
            setTextColor(Color.LTGRAY);
            setHighlightColor(Color.DKGRAY);
        }
    }
}
