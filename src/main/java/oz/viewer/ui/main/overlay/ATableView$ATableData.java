/*
 * Base row model for the side table's list. Each row carries a mode constant, which the adapter
 * reports as its view type, and a contents payload. getView returns null here, and the list-aware
 * updateView forwards to the single-view form that subclasses override.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

import java.util.ArrayList;

class ATableView$ATableData 
{	
    final ATableView tableView;
	protected static final int MODE_EMPTY = 0;
	protected static final int MODE_TREE = 1;
	protected static final int MODE_THUMBNAIL = 2;
	protected static final int MODE_THUMBNAIL_SUBJECT = 3;
	
	public Object contents;
	int mMode;
	
	public ATableView$ATableData(ATableView view, int mode) 
	{
	    this.tableView = view;
		mMode = mode;
	}
	
	public int getMode() 
	{
		return mMode;
	}
	
	public View getView()
	{
		return null;
	}

	public void updateView(View view) {}
	public void updateView(View convertView, int position,
			ArrayList<ATableView$ATableData> data) 
	{	
		updateView(convertView);
	}		
}
