/*
 * ListView that shows the side table either as a document outline with a header, or as page
 * thumbnails grouped under document headings. Callers fill thumbnails in two steps:
 * setThumbnailInfo queues one description per document, then setThumbnailData compares the queue
 * with the last committed set and rebuilds the adapter rows only when something changed. Selection
 * is stored as a page position and translated to a list row when scrolling. Data changes refresh
 * through the table handler.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ATableView$TableListView extends ListView implements AdapterView.OnItemClickListener
{
	final ATableView tableView;
	/**
	 * Wrapper holding the header text; this wrapper is what gets added and removed as the list
	 * header.
	 */
	LinearLayout mHeaderFrame;
	/**
	 * Committed per-document descriptions that the current thumbnail rows were built from.
	 */
	private ArrayList<ATableView$AThumbnailInfo> mThumbnailInfos; 
	/**
	 * Descriptions queued by setThumbnailInfo since the last setThumbnailData; null when nothing
	 * is queued.
	 */
	private ArrayList<ATableView$AThumbnailInfo> mThumbnailTempInfos;
	ATableView$ATableDataAdapter mAdapter;
	
	private TextView mHeaderView;
	private Paint mPaint;
	private boolean mShowHeaderTitle;
	/**
	 * Selected page position, or -1 for none; thumbnail rows compare their page against it to draw
	 * the selection.
	 */
	int mSelection = -1;
	
	public ATableView$TableListView(ATableView view, Context context)
	{
		super(context);

		tableView = view;
		initHeaderView();			
		setShowHeaderTitle(false);

		mAdapter = new ATableView$ATableDataAdapter(view);
		// The list has no rows until tree or thumbnail data is supplied.
		mAdapter.setEmptyMode();
		setAdapter(mAdapter);
		this.setOnItemClickListener(this);			
		this.setDivider(new ColorDrawable(Color.GRAY));
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);		
	}
	
	// list 헤더로 사용하기 위한 textview
	private void initHeaderView() 
	{
		mHeaderView = new TextView(getContext());
		{
			mHeaderView.setPadding(AOverlayUtil.getDP5(), AOverlayUtil.getDP10(), AOverlayUtil.getDP5(), AOverlayUtil.getDP10());
			mHeaderView.setBackgroundColor(0xFFF5F6F9);
			
			mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tableView.getTreeTextSize());
			mHeaderView.setTextColor(Color.DKGRAY);
			mHeaderView.setSingleLine();
		}
		mHeaderFrame = new LinearLayout(getContext());
		mHeaderFrame.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public TextView getHeaderView() 
	{
		return mHeaderView;
	}
	
	public int getMode() 
	{
		return mAdapter.getMode();
	}
	
	public Paint getPaint()
	{
		return mPaint;
	}
	
	public int getSelection()
	{
		return mSelection;
	}

	public void initThumbnail() 
	{
		// Resets thumbnail mode to nothing: rows, selection, running tasks, cached bitmaps and the
		// manager's view map are all cleared.
		mAdapter.clearThumbnailData();
		tableView.mHandler.changedListNoDelay();
		mAdapter.notifyDataSetInvalidated();
		setSelection(-1);
		tableView.getThumbnailTaskManager().clear();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawLine(getLeft(), getTop()+1, getRight(), getTop()+1, mPaint);	// top border
		canvas.drawLine(getLeft(), getBottom()-1, getRight(), getBottom()-1, mPaint); // bottom border
		canvas.drawLine(getRight()-1, getTop()-1, getRight()-1, getBottom()-1, mPaint); // right border
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		// Any tap counts as activity and restarts the auto-hide timer.
		tableView.getManager().requestAutoHideTimeReset();
		
		int mode = getMode();
		
		if (mode == ATableView$ATableData.MODE_TREE) // tree의 항목을 눌렀으면... 해당 항목의 페이지로 이동 (Tree의 첫번째 항목은 문서 이름)
		{
			if (position > 0)
				tableView.getManager().getNativeController().onTreeItemSelected(position);
		}
		else if (mode == ATableView$ATableData.MODE_THUMBNAIL) // thumbnail항목을 눌렀으면 해당 항목의 페이지로 이동
		{
			ATableView$ATableData item = (ATableView$ATableData) parent.getItemAtPosition(position);
			// Subject rows are ignored; a page row passes its stored page position rather than the
			// list row, so headings do not shift page numbers.
			if ((item.getMode() == ATableView$ATableData.MODE_THUMBNAIL) && position >= 0) 
			{
				int thumbnailPosition = item.getMode() == ATableView$ATableData.MODE_THUMBNAIL ? (Integer) item.contents : position;
				tableView.getManager().getNativeController().onThumbnailItemSelected(thumbnailPosition);
			}					
		}			
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		// Touches only reset the auto-hide timer while the table is open.
		if (tableView.getVisibleWidth()>0)
			tableView.getManager().requestAutoHideTimeReset();
		
		return super.onTouchEvent(ev);
	}
	
	public void setEmptyData()
	{
		mAdapter.setEmptyMode();
		tableView.mHandler.changedListNoDelay();
	}
	
	public void setHeaderTitleText(String text)
	{
		mHeaderView.setText(text);
	}
	
    /**
     * In thumbnail mode the page position is converted to a list row by walking the rows. If a
     * subject row sits just before the page, the target becomes that subject row and increase
     * grows to 2. Example: rows [S, P0, P1, S, P2] and position 2 give listPosition 3 and increase
     * 2.
     */
    public void setSelection(int position)
    {
    	// Negative positions skip the search, leaving listPosition equal to the position.
    	boolean isThumbnail = mAdapter.isThumbnailMode() && position>=0;
    	
    	int listPosition = -1;
    	int increase = 1; // scroll offset
    	
    	// title 때문에 실제 보여지는 리스트상의 포지션을 계산
    	if (isThumbnail)
    	{
    		boolean skipItem = false;
    		for (int i=0;i<mAdapter.getCount();i++)
    		{
    			ATableView$ATableData item = (ATableView$ATableData) mAdapter.getItem(i);
    			
    			switch (item.getMode())
    			{
					case ATableView$ATableData.MODE_THUMBNAIL:
						{
							int thmbPosition = (Integer)item.contents;
							if (thmbPosition==position)
							{
								if (skipItem)
								{
									increase++;
									listPosition = i-1;
								}
								else
									listPosition = i;
							}
							
							skipItem = false;
						}
						break;
					case ATableView$ATableData.MODE_THUMBNAIL_SUBJECT:
						skipItem = true;
						break;
				}
    				    			
    			if (listPosition!=-1)
    				break;
    		}
    		
    	}
    	else
    		listPosition = position;
    	
		mSelection = position;
		
		// Refreshes the rows so they redraw with the new selection before scrolling.
		tableView.mHandler.changedListNoDelay();

		// When the table is open and the target is below the first visible row with rows still
		// after it, the list scrolls only if the target is at or past the last visible row. It
		// then puts row listPosition+increase at the bottom edge, so the target ends just above
		// it; otherwise the list stays put.
		if (tableView.isShowTable() && listPosition > getFirstVisiblePosition() && (listPosition+increase) < mAdapter.getCount())
		{
			// 항목이 맨 밑에 있을 경우 하단 스크롤을 통해 보여주는 처리
			if ((listPosition+increase-1)>=getLastVisiblePosition())
				super.setSelectionFromTop(listPosition+increase, getHeight());
			
			return;
		}
		
		// Other cases, such as a closed table or a target at or above the first visible row, jump
		// straight to the target row.
		super.setSelection(listPosition);
    }
    
    public void setShowHeaderTitle(boolean isShow)
    {
    	// Acts only on a change, so the header frame is never added twice.
    	if (mShowHeaderTitle!=isShow)
    	{
    		mShowHeaderTitle = isShow;
    		if (isShow)
    			addHeaderView(mHeaderFrame, null, false);
    		else
    			removeHeaderView(mHeaderFrame);
    	}
    }

    /* thumbnail Count 지정 */
	public void setThumbnailCount(boolean reset)
	{
		// Without a reset, the existing rows are kept as built.
		if (!reset)
			return;
		
		mAdapter.clearThumbnailData();
		
		if  (mThumbnailInfos!=null)
		{
			// position counts page rows only; the adapter inserts each subject row at position
			// plus the subjects so far, ahead of its pages.
			int position = 0;
			for (int i=0;i<mThumbnailInfos.size();i++)
			{
				ATableView$AThumbnailInfo info = mThumbnailInfos.get(i);

				// style이 존재 하지 않을 경우 새로 불러옴
				if (!tableView.getManager().getStyleManager().hasStyle(info.docIndex))
					tableView.mManager.getNativeController().updateSidebarStyle(info.docIndex);
				
				// table name add
				if (info.isShowDisplayName)
					mAdapter.addThumbnailDataSubject(position, info.displayName, info.docIndex, info.hasCloseBtn);
				
				// page add
				for (int j=0;j<info.pageCount;j++)
				{
					mAdapter.addThumbnailData(position);
					position++;
				}
			}				
		}				
	}

	/* thumbnail open */
	public void setThumbnailData(boolean changeSize)
	{
		boolean isTableModeChanged = false; // 창 사이즈를 변경할 필요가 있는 모드로 변경되었는가? 
		// With nothing committed yet, the first call always rebuilds.
		boolean reset = mThumbnailInfos==null; // 기존 정보가 없으면 reset

		// thumbnail 모드로 변경이 되었는지 체크
		if (changeSize)
		{
			// Switching into thumbnail mode hides the header and dividers and makes the press
			// highlight transparent.
			isTableModeChanged = !mAdapter.isThumbnailMode();
			if (isTableModeChanged)
			{
				mAdapter.setThumbnailMode();
				setShowHeaderTitle(false);
				setDividerHeight(0);
				setSelector(new ColorDrawable(Color.TRANSPARENT));
			}
		}
		
		// If nothing was queued, reset stays as set above, so existing rows are kept.
		if (mThumbnailInfos!=null && mThumbnailTempInfos!=null)
		{
			reset = mThumbnailInfos.size() != mThumbnailTempInfos.size(); // 갯수가 틀린 경우

			if (!reset)
			{
				for (int i=0;i<mThumbnailInfos.size();i++)
				{
					if (!mThumbnailInfos.get(i).equals(mThumbnailTempInfos.get(i)))
					{
						reset = true;
						break;
					}
					
				}
				
				// Identical descriptions still rebuild if the adapter has no rows, for example
				// after initThumbnail.
				if (!reset)
					reset = getAdapter().isEmpty(); // 빈 상태면 reset설정
			}
		}

		if (reset)
		{
			if (mThumbnailInfos!=null)
				mThumbnailInfos.clear();
			// The queued list becomes the committed one; the unchanged branch below discards the
			// queue instead.
			mThumbnailInfos = mThumbnailTempInfos;
		}
		else
		{
			if (mThumbnailTempInfos!=null)
				mThumbnailTempInfos.clear();								
		}
		
		// The next setThumbnailInfo starts a new queue.
		mThumbnailTempInfos= null;
		
		setThumbnailCount(reset);
		  
		if (isTableModeChanged || reset)
			tableView.mHandler.changedListNoDelay();
	}
	
	public void setThumbnailInfo(ATableView$AThumbnailInfo item)
	{
		if (mThumbnailTempInfos==null)
			mThumbnailTempInfos = new ArrayList<ATableView$AThumbnailInfo>();
		
		mThumbnailTempInfos.add(item);
	}
	
	/* tree open */
	public void setTreeData(String[] tree)
	{
		// A null array keeps the current tree rows and only switches mode and refreshes.
		if (tree!=null)
		{
			mAdapter.clearTreeData();
			for (int i=0;i<tree.length;i++)
				mAdapter.addTreeData(tree[i]);
		}			
		
		// Entering tree mode shows the header and restores the platform selector and a 1-pixel
		// divider.
		if (!mAdapter.isTreeMode())
		{
			mAdapter.setTreeMode();
			setShowHeaderTitle(true);
			setSelector(android.R.drawable.list_selector_background);					
			setDividerHeight(1);
		}
		
		tableView.mHandler.changedListNoDelay();
	}		
}
