/*
 * Shows a plain single-line tree entry in the table. getView inflates the platform's simple list
 * item and fixes its look, and updateView only rebinds the text, so a reused view keeps the size
 * and colour set here.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class ATableView$ATreeData extends ATableView$ATableData 
{	
    final ATableView tableView;
	public ATableView$ATreeData(ATableView view, String tree) 
	{
		super(view, MODE_TREE);
		
		tableView = view;
		contents = tree;
	}
	
	@Override
	public View getView()
	{	
		LayoutInflater li = (LayoutInflater)tableView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(android.R.layout.simple_list_item_1, null);
		
		final TextView textView = view.findViewById(android.R.id.text1);
		{
			textView.setSingleLine();
			textView.setTextColor(Color.DKGRAY);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tableView.getTreeTextSize());
			textView.setMinHeight(AOverlayUtil.DpToPx(45));
			// Height is fixed at 45 dp, matching the minimum height above, with the text
			// left-aligned and vertically centred.
			textView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AOverlayUtil.DpToPx(45), Gravity.LEFT|Gravity.CENTER_VERTICAL));
		}
		
		return view;
	}

	@Override
	public void updateView(View view) 
	{
		final TextView textView = view.findViewById(android.R.id.text1);
		if (textView!=null)
			textView.setText((String)contents);
	}
	
}
