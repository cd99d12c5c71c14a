/*
 * Controls a sign pad view: it provides the view for a context, toggles draw and erase modes,
 * clears it, holds its string value and takes a listener.
 */
package oz.api.custom;

import android.content.Context;
import android.view.View;

public interface IOZSignPadViewCtrl {

	View getView(Context ctx);

	void clear();

	boolean isDrawMode();
	void setDrawMode();

	boolean isEraseMode();
	void setEraseMode();

	String getValue();
	void setValue(String value);

	void setTextSize(float size);
	float measureTextSizeAsTracingOutline(int textLength, int fitWidth);
	void setSignPadViewListener(IOZSignPadViewListener listener);

}
