/*
 * Feeds the side table's ListView from one of two row lists, chosen by the current mode: tree
 * rows, or thumbnail rows that mix page rows with document subject rows. Rows create and bind
 * their own views. Each row's mode doubles as its view type, so a recycled view only goes to a row
 * of the same kind.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

class ATableView$ATableDataAdapter extends BaseAdapter
{
	private static final int MODE_EMPTY = 0;
	private static final int MODE_TREE = 1;
	private static final int MODE_THUMBNAIL = 2;
    private static final int MODE_THUMBNAIL_SUBJECT = 3;

    final ATableView tableView;
	private ArrayList<ATableView$ATableData> mTreeDatas = new ArrayList<ATableView$ATableData>();
	private ArrayList<ATableView$ATableData> mThumbnailDatas = new ArrayList<ATableView$ATableData>();
	
	private int mMode;
	/**
	 * Number of subject rows inserted into mThumbnailDatas; it offsets insert positions and is
	 * subtracted in getThumbnailCount.
	 */
	private int mThumbnailDataSubjectCount;
	
	public ATableView$ATableDataAdapter(ATableView view)
	{
	    this.tableView = view;
	}

	private ArrayList<ATableView$ATableData> getData()
	{
		// Empty mode falls through to the tree list, but getCount returns 0 in that mode before
		// the list is used.
		if (isTreeMode())
			return mTreeDatas;
		else if (isThumbnailMode())
			return mThumbnailDatas;
		else
			return mTreeDatas;
	}
	
	public void addThumbnailData(int position) 
	{
		mThumbnailDatas.add(new ATableView$AThumbnailData(tableView, position));
	}
	
	public void addThumbnailDataSubject(int index, String title, int docIndex, boolean hasCloseBtnOverride) 
	{
		// index counts page rows only, so adding the subjects seen so far puts the subject just
		// before its pages. For example, after a three-page document with a subject, index 3
		// becomes 3+1=4, the end of the list.
		mThumbnailDatas.add(index+mThumbnailDataSubjectCount++, new ATableView$AThumbnailSubjectData(tableView, title, docIndex, hasCloseBtnOverride));
	}
	
	public void addTreeData(String data) 
	{
		mTreeDatas.add(new ATableView$ATreeData(tableView, data));
	}
	
	public void clearThumbnailData() 
	{
		mThumbnailDatas.clear();
		mThumbnailDataSubjectCount = 0;
	}

	public void clearTreeData() 
	{
		mTreeDatas.clear();
	}
	
	public int getCount() 
	{
		if (mMode==MODE_EMPTY)
			return 0;
		return getData().size();
	}

	public Object getItem(int position) 
	{
		return getData().get(position);
	}

	public long getItemId(int position) 
	{
		return position;
	}
	
	/**
	 * Item modes run from 0 to 3, which is why getViewTypeCount returns 4.
	 */
	public int getItemViewType(int position)
	{
		return ((ATableView$ATableData)getItem(position)).getMode();		
	}

	public int getMode() 
	{
		return mMode;
	}
	
	public int getThumbnailCount()
	{
		return mThumbnailDatas.size() - mThumbnailDataSubjectCount; // size에서 subject 갯수 빼줌
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ATableView$ATableData data = (ATableView$ATableData)getItem(position);
		
		// A null convertView means there is no recycled row of this type, so the row builds one; a
		// base row returns null and is then left unbound.
		if (convertView == null)
			convertView = data.getView();

		if (convertView != null)
			data.updateView(convertView, position, getData());

		return convertView;
	}

	public int getViewTypeCount()
	{
		return 4;
	}
	
	public boolean isThumbnailMode() 
	{
		return mMode == MODE_THUMBNAIL;
	}

	public boolean isTreeMode() 
	{
		return mMode == MODE_TREE;
	}

	public void setEmptyMode() 
	{
		mMode = MODE_EMPTY;
	}

	public void setThumbnailMode() 
	{
		mMode = MODE_THUMBNAIL;
	}

	public void setTreeMode() 
	{
		mMode = MODE_TREE;
	}
}
