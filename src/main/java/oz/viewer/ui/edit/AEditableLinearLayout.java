/*
 * A LinearLayout that keeps the AEditableBaseView it was built with and returns it from
 * getBaseView for editor children such as the bottom bar.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.widget.LinearLayout;

public class AEditableLinearLayout extends LinearLayout implements AEditableChildView {
	private AEditableBaseView mBaseView;
	
	public AEditableLinearLayout(Context context, AEditableBaseView baseView) {
		super(context);
		
		mBaseView = baseView;
	}
	
	public AEditableBaseView getBaseView() {
		return mBaseView;
	}
}
