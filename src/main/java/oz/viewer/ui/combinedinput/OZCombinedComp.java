/*
 * Base row for the combined input dialog. makeComp builds a horizontal row with a bold description
 * label and an agree check box, and it remembers the parent container and data index. It wires the
 * box so a click unchecks any disagree box and then tells the dialog to update. Subclasses add
 * more columns to the returned row and look up boxes by ID through mRoot.
 */
package oz.viewer.ui.combinedinput;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OZCombinedComp extends LinearLayout {
	public final int groupTextSize = 18;
	public final int descriptionTextSize = 14;

	public int textColor = Color.rgb(92, 87, 80);

	/**
	 * Set by makeComp from generateViewId and zero until then; DISAGREE_ID is set only by
	 * subclasses that build a disagree box.
	 */
	public int AGREE_ID;
	public int DISAGREE_ID;

	public int SIGN_FRAME_MARGIN = 30;
	public int CONTENT_PADDING = 40;

	public int BOX_WIDTH = 200;

	public int mDFIndex;
	/**
	 * The container passed to makeComp, not the returned row. findViewById on it finds the boxes
	 * only after the caller has placed the returned row inside it.
	 */
	public LinearLayout mRoot;
	public OZCombinedInputDialog mParent;
	
	public int getDFIndex() {
		return mDFIndex;
	}

	public OZCombinedComp(Context context, OZCombinedInputDialog parent) {
		super(context);
		this.mParent = parent;
	}
	
	public LinearLayout makeComp(LinearLayout parent, int nDFIndex, String name) {
		// The check box is created with the light platform theme, whatever theme the host uses.
		ContextThemeWrapper ctw = new ContextThemeWrapper( getContext(), android.R.style.Theme_Light);
	    
		this.mRoot = parent;
		this.mDFIndex = nDFIndex;

		LinearLayout root = new LinearLayout(getContext());
		root.setGravity(Gravity.LEFT);
		root.setOrientation(LinearLayout.HORIZONTAL);

		TextView descriptionText = new TextView(getContext());
		descriptionText.setText(name);
		descriptionText.setTypeface(null, Typeface.BOLD);
		descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
		descriptionText.setGravity(Gravity.TOP | Gravity.LEFT);
		descriptionText.setTextColor(textColor);
		descriptionText.setPadding(CONTENT_PADDING, 0, 0, 0);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.TRANSPARENT);

		CheckBox agree = new CheckBox(ctw);
		agree.setBackgroundColor(Color.TRANSPARENT);
		agree.setPadding(0, 0, 0, 0);
		agree.setHeight(80);

		layout.addView(agree, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(BOX_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT, 0);

		// Weight 1 lets the label take the width left over after the fixed 200-pixel box column,
		// which has weight 0.
		root.addView(descriptionText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		root.addView(layout, rightParam);
		
		AGREE_ID = LinearLayout.generateViewId();
		agree.setId(AGREE_ID);
		agree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v instanceof CheckBox) {
					// The null check covers rows that have no disagree box.
					CheckBox disagreeCheckBox = mRoot.findViewById(DISAGREE_ID);
					if(disagreeCheckBox != null) {
						disagreeCheckBox.setChecked(false);
					}
					
					mParent.updateCombinedCheckBox();
				}
			}
		});
		return root;
	}
}
