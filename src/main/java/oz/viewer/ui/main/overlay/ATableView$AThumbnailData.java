/*
 * Thumbnail page row whose contents hold the page position. Binding looks up the native
 * controller's ThumbnailView for that position, sizes it to the visible table width and hands it
 * to a ThumbnailDrawView for painting. The page bitmap comes from the task manager's cache or, if
 * it is missing, from a background ThumbnailTask registered by position. The row also adds top or
 * bottom padding next to subject rows.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

class ATableView$AThumbnailData extends ATableView$ATableData 
{	
	/**
	 * Id used by updateView to find the draw view again inside the recycled frame.
	 */
	private static final int ID_DRAWVIEW = 0x2711;
	final ATableView tableView;
	
	public ATableView$AThumbnailData(ATableView view, int position)
	{
		super(view, MODE_THUMBNAIL);
		this.tableView = view;
		contents = position;
	}
	
	@Override
	public View getView()
	{
		LinearLayout frame = new LinearLayout(tableView.getContext());
		
		ATableView$ThumbnailDrawView tview = new ATableView$ThumbnailDrawView(tableView.getContext());
		tview.setId(ID_DRAWVIEW);
		
		frame.addView(tview);
		
		return frame;
	}

	@Override
	public void updateView(View view) 
	{
		int position = (Integer)contents;

		ATableView$ThumbnailDrawView drawView = (ATableView$ThumbnailDrawView)view.findViewById(ID_DRAWVIEW);
		ATableView$ThumbnailView tview = tableView.getManager().getNativeController().getThumbnailView(position);

		// Without either view nothing is bound.
		if (drawView == null || tview == null)
			return;

		ATableView$ViewHolder holder = new ATableView$ViewHolder(tableView);
		holder.view = tview;
		holder.drawView = drawView;
		holder.position = position;
		
		tview.setTableInitWidth(tableView.getRealWidth(false));
		tview.setPosition(position);
		
		// Width is left alone while the slide animation runs or while the visible width is below
		// the minimum, which includes a hidden table with visible width 0.
		boolean bChangedWidth = (!tableView.mIsSlide) && (tableView.getVisibleWidth() >= tableView.getMinimumRealWidth());
		// This first call sets the thumbnail size so that getHeightSize below reads the new
		// height; the second call then lays out the draw rectangle with the final item size.
		if (bChangedWidth)
			tview.setTableWidth(tableView.getVisibleWidth());

	    // Compares against the list's selected page position, not a list row.
	    boolean bSelectedItem = tableView.mTableListView.getSelection() == tview.getPosition();
		tview.setSelected(bSelectedItem);
	    tview.setShow(tableView.getTouchVisible());	
	    
		int nItemWidth = tableView.getVisibleWidth() - 2;
		int nItemHeight = tview.getHeightSize();

	    if (bChangedWidth)
	    	tview.setTableWidth(tableView.getVisibleWidth(), nItemWidth, nItemHeight);

		drawView.setLayoutParams(new LinearLayout.LayoutParams(nItemWidth, nItemHeight, Gravity.LEFT|Gravity.CENTER_VERTICAL));
		drawView.setThumbnailView(tview);

		String cachekey = tview.getCacheKey();
	    Bitmap bitmap = tableView.getThumbnailTaskManager().getBitmap(cachekey);
		if (bitmap != null)
			tview.setBitmap(bitmap);
		else if (tableView.getVisibleWidth() >= tableView.getMinimumRealWidth())
		{
			// Runs only when no bitmap is cached and the table is open at the minimum width or
			// wider; any exception while starting the task is swallowed.
			try 
			{
				boolean bCreateTask = true;
				
				// A task for another cache key at this position is cancelled and dropped before a
				// new one is started.
				if (tableView.getThumbnailTaskManager().getTask(position)!=null)
				{
					ATableView$ThumbnailTask task = tableView.getThumbnailTaskManager().getTask(position);
					if (cachekey.equals(task.mCachekey)) // 같은것에 대한 task가 등록되어 있다면, 중복 생성하지 않는다.
						bCreateTask = false;
					else
					{
						task.setCancel(true);
						tableView.getThumbnailTaskManager().removeTask(position);
					}
				}
				
				if (bCreateTask)
				{
					ATableView$ThumbnailTask task = new ATableView$ThumbnailTask(tableView, position, holder);
					
					// 썸네일뷰의 포지션로 task를 맵핑
					tableView.getThumbnailTaskManager().addTask(position, task);
					
					// 썸네일 task 시작
					task.execute("");
				}
            } 
            catch (Throwable e) 
            {
            }

		}
		drawView.invalidate();
	}
	
	@Override
	public void updateView(View convertView, int position, ArrayList<ATableView$ATableData> data) 
	{
		super.updateView(convertView, position, data);
		boolean bPaddingTop = false;
		boolean bPaddingBottom = false;
		ATableView$ATableData prevData = null;
		// Example: for rows [subject, page, page, subject, page], row 1 gets top padding, row 2
		// gets bottom padding and row 4 gets top padding.
		if ((position-1) >= 0) 
		{
			prevData = data.get(position-1);
			if (prevData!=null)
			{
				if (prevData.getMode() == MODE_THUMBNAIL_SUBJECT)
					bPaddingTop = true;
			}
		}
		
		ATableView$ATableData nextData = null;
		if (data.size() > (position+1)) 
		{
			nextData = data.get(position+1);
			if (nextData!=null)
			{
				if (nextData.getMode() == MODE_THUMBNAIL_SUBJECT)
					bPaddingBottom = true;
			}
		}

		convertView.setPadding(0, bPaddingTop ? AOverlayUtil.getDP20() : 0, 0, bPaddingBottom ? AOverlayUtil.getDP20() : 0);
	}
}
