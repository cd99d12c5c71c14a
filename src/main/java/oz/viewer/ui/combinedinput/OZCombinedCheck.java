/*
 * Builds one consent row with a single agree check box on top of OZCombinedComp, and reads or sets
 * that box. makeCheckComp must run before any getter or setter, because it sets mRoot and
 * AGREE_ID.
 */
package oz.viewer.ui.combinedinput;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import oz.viewer.ui.dlg.CIObjectInfo;

public class OZCombinedCheck extends OZCombinedComp {
	
	public OZCombinedCheck(Context context, OZCombinedInputDialog parent) {
		super(context, parent);
	}

	public boolean isChecked() {
		CheckBox agreed = mRoot.findViewById(AGREE_ID);

		return agreed.isChecked();
	}
	
	public void setAgree(boolean status) {
		CheckBox agreed = mRoot.findViewById(AGREE_ID);

		agreed.setChecked(status);
	}

	/**
	 * status is ignored: the box is always unchecked.
	 */
	public void setDisagree(boolean status) {
		CheckBox agreed = mRoot.findViewById(AGREE_ID);

		agreed.setChecked(false);
	}
	
	
	public LinearLayout makeCheckComp(LinearLayout layout, CIObjectInfo ci) {
		LinearLayout root = makeComp(layout, ci.getDFIndex(), ci.getDescriptionText());

		LinearLayout inner = new LinearLayout(getContext());
		// Spacer as wide as the column a radio row gives its disagree box with margin, 200 + 30 =
		// 230 with the defaults.
		LinearLayout.LayoutParams untilParam = new LinearLayout.LayoutParams(BOX_WIDTH + SIGN_FRAME_MARGIN, LinearLayout.LayoutParams.MATCH_PARENT, 0);

		root.addView(inner, untilParam);

		return root;
	}
}
