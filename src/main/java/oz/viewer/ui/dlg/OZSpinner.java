/*
 * A Spinner that owns a separate title TextView, sized 12 when OZStorage.m_scaledDensity exceeds
 * 1.0 and 16 otherwise. The title is never added to a layout here, so callers place it through
 * getTextView.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.Spinner;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZSpinner extends Spinner {
    TextView tv;

    public OZSpinner(Context context) {
        super(context);
        tv = new TextView(context);

        if( OZStorage.m_scaledDensity > 1.0 ) {
            tv.setTextSize(12);
        } else {
            tv.setTextSize(16);
        }
        tv.setEnabled(true);
        tv.setTextColor(Color.BLACK);
    }

    public void setTitleText(String title){
        tv.setText(title);
    }

    public TextView getTextView(){

        return tv;
    }

    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);

        if (enabled) {
            tv.setTextColor(Color.BLACK);
        } else {
            tv.setTextColor(Color.LTGRAY);
        }
    }
}
