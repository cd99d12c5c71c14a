/*
 * Consent row with both an agree box and a disagree box, kept mutually exclusive: clicking either
 * box unchecks the other, and each setter unchecks the opposite box. makeRadioComp must run first,
 * because it calls makeComp and sets DISAGREE_ID.
 */
package oz.viewer.ui.combinedinput;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import oz.viewer.ui.dlg.CIObjectInfo;

public class OZCombinedRadio extends OZCombinedComp {

	public OZCombinedRadio(Context context, OZCombinedInputDialog parent) {
		super(context, parent);
	}

	public boolean isCheckedAgree() {
		CheckBox agreed = mRoot.findViewById(AGREE_ID);

		return agreed.isChecked();
	}
	
	public boolean isCheckedDisagree() {
		CheckBox disagreed = mRoot.findViewById(DISAGREE_ID);

		return disagreed.isChecked();
	}
	
	/**
	 * setAgree(false) leaves both boxes unchecked; setDisagree mirrors this for the other box.
	 */
	public void setAgree(boolean status) {

		CheckBox agreed = mRoot.findViewById(AGREE_ID);
		CheckBox disagreed = mRoot.findViewById(DISAGREE_ID);
		
		agreed.setChecked(status);
		if(disagreed != null){
			disagreed.setChecked(false);
		}	
	}

	public void setDisagree(boolean status) {
		CheckBox agreed = mRoot.findViewById(AGREE_ID);
		CheckBox disagreed = mRoot.findViewById(DISAGREE_ID);

		if(agreed != null){
			agreed.setChecked(false);
		}	

		disagreed.setChecked(status);
	}	
	
	public LinearLayout makeRadioComp(LinearLayout layout, CIObjectInfo ci) {
		// Uses the same light theme as the agree box in makeComp so both boxes look alike.
		ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), android.R.style.Theme_Light);
		LinearLayout root = makeComp(layout, ci.getDFIndex(), ci.getDescriptionText());

		LinearLayout layout3 = new LinearLayout(getContext());
		layout3.setGravity(Gravity.CENTER_HORIZONTAL);
		layout3.setBackgroundColor(Color.TRANSPARENT);

		CheckBox disagree = new CheckBox(ctw);
		disagree.setBackgroundColor(Color.TRANSPARENT);
		disagree.setPadding(0, 0, 0, 0);
		disagree.setHeight(80);

		layout3.addView(disagree, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The disagree column is 200 wide with a 30 left margin, so the row reads label, agree
		// box, disagree box.
		LinearLayout.LayoutParams middleParam = new LinearLayout.LayoutParams(BOX_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		middleParam.setMargins(SIGN_FRAME_MARGIN, 0, 0, 0);

		root.addView(layout3, middleParam);

		// The ID is generated after the agree box's, so the two IDs differ within mRoot.
		DISAGREE_ID = mRoot.generateViewId();
		disagree.setId(DISAGREE_ID);
		disagree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v instanceof CheckBox) {
					// Agreed Tag에 해당되는 컴포넌트
					CheckBox agreeCheckBox = mRoot.findViewById(AGREE_ID);
					if(agreeCheckBox != null) {
						agreeCheckBox.setChecked(false);
					}
					
					// The dialog is told only after the agree box has been cleared, so it sees the
					// final pair of states.
					mParent.updateCombinedCheckBox();
				}
			}
		});
		return root;
	}
}
