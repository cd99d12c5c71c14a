/*
 * Signature consent row with a single agree box. It also carries a default flag, given at
 * construction and reported by isDefaultSign. makeSignComp must run before the box is read or set.
 */
package oz.viewer.ui.combinedinput;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class OZCombinedSign extends OZCombinedComp {
	private boolean mIsDefault = false;

	public OZCombinedSign(Context context, OZCombinedInputDialog parent, boolean isDefault) {
		super(context, parent);
		mIsDefault = isDefault;
	}

	public boolean isChecked() {
		CheckBox agreed = mRoot.findViewById(AGREE_ID);

		return agreed.isChecked();
	}
	
	public boolean isDefaultSign()
	{
		return mIsDefault;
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
	
	public LinearLayout makeSignComp(LinearLayout layout, int nDFIndex, String name) {
		LinearLayout root = makeComp(layout, nDFIndex, name);

		LinearLayout inner = new LinearLayout(getContext());
		// Spacer of BOX_WIDTH + SIGN_FRAME_MARGIN, 230 with the defaults, filling the column that
		// a radio row uses for its disagree box.
		LinearLayout.LayoutParams untilParam = new LinearLayout.LayoutParams(BOX_WIDTH + SIGN_FRAME_MARGIN, LinearLayout.LayoutParams.MATCH_PARENT, 0);

		root.addView(inner, untilParam);

		return root;
	}
}
