/*
 * TextView for section titles, with 20 px left padding and dark gray text of 16 sp when
 * OZStorage.m_scaledDensity is at most 1, otherwise 12 sp.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZTextView extends TextView
{
	public OZTextView(Context c)
	{
		super(c);
		setPadding(20, 0, 0, 0);
		setTextColor(Color.rgb(49, 49, 49));
		setTextSize((OZStorage.m_scaledDensity <= 1) ? 16.0f : 12.0f);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Enabling switches the text to black, not the dark gray set by the constructor.
		setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
	}
}
