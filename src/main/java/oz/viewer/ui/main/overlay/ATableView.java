/*
 * Slide-out side panel: a horizontal layout holding the table list and a toggle button, placed in
 * this frame with a negative left margin that hides all but the button when closed. The width is
 * kept between a minimum and the parent width minus the button. Opening and closing run a
 * translate animation that calls toggleTable when it ends. The class owns the handler, the
 * thumbnail task manager and the list, which the nested types reach through it.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.main.OZStorage;

public class ATableView extends FrameLayout
{
	private static final int MINIMUM_WIDTH = 100;

	/**
	 * Set by setManager; row binding, tasks, taps and touches call through it, so it needs to be
	 * set before the table is used.
	 */
	ATableManager mManager;
	ATableView$TableHandler mHandler = new ATableView$TableHandler(this);
	ATableView$TableListView mTableListView;
	LinearLayout mListLayout;
	/**
	 * True while the slide animation runs; meanwhile rows keep their width and the toggle refuses
	 * touches.
	 */
	boolean mIsSlide;
	private float DEFAULT_FONT_SIZE = 16;
	/**
	 * 100dp in pixels, the lower bound for the table width.
	 */
	private int mMinSize = AOverlayUtil.DpToPx(MINIMUM_WIDTH);
	/**
	 * Table list width in pixels, not counting the toggle button.
	 */
	private int mRealWidth;
	private boolean mIsShowTable;
	private ATableView$ThumbnailTaskManager mThumbnailTaskManager = new ATableView$ThumbnailTaskManager(this);
	private ATableView$ToggleButton mToggleBtnView;
	private LinearLayout mTableListWrapper;
	
	public ATableView(Context context)
	{
		super(context);
		
		mTableListView = new ATableView$TableListView(this, getContext());
		
		mTableListView.setBackgroundColor(Color.WHITE);
		mTableListView.setPadding(0, AOverlayUtil.DpToPx(1), AOverlayUtil.DpToPx(1), AOverlayUtil.DpToPx(1));
		
		mListLayout = new LinearLayout(getContext());
		mListLayout.setOrientation(LinearLayout.HORIZONTAL);
		mListLayout.setGravity(Gravity.CENTER);

		mTableListWrapper = new LinearLayout(getContext());
		mTableListWrapper.setBackgroundColor(Color.WHITE);
		mTableListWrapper.addView(mTableListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Width 1 with weight 1 lets the list take the space the toggle frame leaves.
		mListLayout.addView(mTableListWrapper, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		mToggleBtnView = new ATableView$ToggleButton(this, getContext());
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(mToggleBtnView, new FrameLayout.LayoutParams(mToggleBtnView.getButtonWidth(), mToggleBtnView.getButtonHeight(), Gravity.CENTER));
		frame.addView(new View(getContext()), new FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM));
		mListLayout.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

		mIsShowTable = false;
		// Starts closed; updateViewWidth below sets the real width and the negative margin.
		mListLayout.setLayoutParams(new FrameLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.TOP|Gravity.LEFT));
		
		// With no parent yet, the maximum is also twice the minimum, so this sets exactly 2 ×
		// 100dp.
		setRealWidth(getMinimumRealWidth()*2);
		updateViewWidth();
		
		addView(mListLayout);		
	}
		
	/**
	 * When open, this slides the panel left by the table width; when closed, it slides right by
	 * the same amount. The layout margin changes only when the animation ends, through
	 * toggleTable, so the panel stays where the animation left it.
	 */
	final Animation getToggleTableAnimation(boolean isShowTable) 
	{
		TranslateAnimation anim = null;
		
	    if (isShowTable) 
	    	anim = new TranslateAnimation(0f, -getRealWidth(false), 0f, 0f);
	    else 
			anim = new TranslateAnimation(0f, getRealWidth(false), 0f, 0f);			

		anim.setStartOffset(30);	
	    anim.setDuration(200);
	    anim.setFillBefore(false);
	    anim.setFillEnabled(true);
	     
	    anim.setAnimationListener(new Animation.AnimationListener() 
	    {
	    	@Override
	    	public void onAnimationStart(Animation animation) 
	    	{
	    		mIsSlide = true;

	    		// With nothing selected, the list is reset to its first row after the header.
	    		if (mTableListView.mSelection<0)
	    			scrollToSelectedItem();
	    	}
	    	
	    	@Override
	    	public void onAnimationRepeat(Animation animation) 
	    	{
	    	}
	    	
	    	@Override
	    	public void onAnimationEnd(Animation animation) 
	    	{
	    		mIsSlide = false;
	    		
	    		toggleTable();
	    	}
	    });
	    return anim;
	}
	
	public void clearToggleTouch() 
	{
		mToggleBtnView.mResizeMode = false;
		mToggleBtnView.mTouchDown = false;
		updateToggleButton();
	}
	
	public void closeTable() 
	{
		if (isShowTable()) 
		{
			setTableViewVisible(false);
			// The flag has to change before sizeChanged, which on the UI thread runs
			// updateViewWidth at once and reads isShowTable.
			mIsShowTable = false;
			mHandler.sizeChanged();
			clearToggleTouch();
		}
	}
	
	public ATableManager getManager() 
	{
		return mManager;
	}
	
	/**
	 * Parent width minus the toggle, falling back to the screen width before the parent is
	 * measured, and never below twice the minimum. Example: a parent of 1080 and a 75-pixel toggle
	 * give 1005.
	 */
	public int getMaximumRealWidth()
	{
	    if (getParent() != null) {                
	        int parentWidth = 0;    
	        parentWidth = ((View)getParent()).getWidth();
            if (parentWidth==0) {
                parentWidth = OZStorage.getScreenSize(getContext()).x;
            }
	        return Math.max(parentWidth - mToggleBtnView.getButtonWidth(), getMinimumRealWidth()*2);
	    }
	    return getMinimumRealWidth()*2;        
	}
	
	public int getMinimumRealWidth()
	{
		return mMinSize;
	}
	
	public int getRealWidth(boolean includeButton) 
	{
		if (includeButton)
			return mRealWidth + mToggleBtnView.getButtonWidth();
		else
			return mRealWidth;
	}

	public boolean getTableViewVisble()
	{
		return mTableListView.getVisibility()==View.VISIBLE;
	}
	
	public ATableView$ThumbnailTaskManager getThumbnailTaskManager()
	{
		return mThumbnailTaskManager;
	}
	
	/**
	 * 토글 버튼 
	 * @return View
	 */
	public View getToggleBtn() 
	{
		return mToggleBtnView;
	}

	public boolean getTouchVisible()
	{
		return getVisibleWidth() > 0;
	}

	public float getTreeTextSize()
	{
		return DEFAULT_FONT_SIZE;
	}

	/**
	 * Thumbnail sizing uses this, so a closed table counts as width 0.
	 */
	public int getVisibleWidth()
	{
		return isShowTable() ? mRealWidth : 0;
	}
	
	// View widget 초기화
	public void initThumbnail() 
	{
		mTableListView.initThumbnail();
	}
	
	public boolean isShowTable() 
	{
		return mIsShowTable;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Re-clamps the stored width against the new size and applies the layout again.
		setRealWidth(getRealWidth(false));
		updateViewWidth();
	}

	public void openTable() 
	{
		if (!isShowTable()) 
		{
			setTableViewVisible(true);
			
			mIsShowTable = true;
			mHandler.sizeChanged();
			clearToggleTouch();
			// Opening drops all cached bitmaps and tasks, so thumbnails are redrawn for the
			// current width.
			updateThumbnail();
		}
	}
	
	public void scrollToSelectedItem() 
	{
		int scrollTo = mTableListView.getSelection();
		// -1 scrolls to the first row after the header instead of selecting a row.
		if (scrollTo<0)
			mTableListView.setSelectionAfterHeaderView();
		else
			mTableListView.setSelection(scrollTo);
	}

	public void setEmptyMode() 
	{
		mTableListView.setEmptyData();
	}

	public void setHeaderTitle(String sTitle) 
	{
		mTableListView.setHeaderTitleText(sTitle);
	}
	
	public void setItemSelect(int position) 
	{
		mTableListView.setSelection(position);
	}

	public void setManager(ATableManager manager) 
	{
		mManager = manager;
	}
	
	public void setRealWidth(int width) 
	{
		// Example with minimum 300 and maximum 1005: 2000 becomes 1005 and 100 becomes 300;
		// sizeChanged fires only when the clamped value differs from the stored one.
		width = Math.max(Math.min(getMaximumRealWidth(), width), getMinimumRealWidth());	
		
		if (width != mRealWidth) 
		{
			mRealWidth = width;
			mHandler.sizeChanged();
		}
	}
	
	public void setTableViewVisible(boolean visible)
	{
		// INVISIBLE keeps the list in layout, so widths stay the same while it is hidden.
		if (getTableViewVisble() != visible)
			mTableListView.setVisibility(visible ? VISIBLE : INVISIBLE);
	}
	
	public void setThumbnailInfo(ATableView$AThumbnailInfo item) 
	{
		mTableListView.setThumbnailInfo(item);
	}
	
	public void setThumbnailMode(boolean changeSize) 
	{
		mTableListView.setThumbnailData(changeSize);
	}

	public void setTreeMode(String[] asTitle) 
	{
		mTableListView.setTreeData(asTitle);
	}

	// 리스트뷰 show/hide 
	public void toggleTable() 
	{
		if (isShowTable())
			closeTable();
		else
			openTable();
	}
	
	public void toggleTableAnimation() 
	{
		// The list is made visible first so it can be seen sliding in; closeTable hides it again
		// at the end.
		setTableViewVisible(true);
		mHandler.requestToggleAnimation();
	}

	// Thumbnail 갱신 
	public void updateThumbnail() 
	{
		// The refresh is posted with a 0 delay, so repeated calls in one pass collapse into a
		// single refresh.
		getThumbnailTaskManager().clearBitmap();
		getThumbnailTaskManager().clearTask();
		mHandler.changedListDelay(0);
	}
	
	public void updateThumbnail(int position) 
	{
		// removeBitmap also cancels the page's task when its view is known, or drops every task
		// and bitmap when it is not.
		getThumbnailTaskManager().removeBitmap(position);
		getThumbnailTaskManager().removeTask(position);
		mHandler.changedListDelay(0);
	}

	// 토글 버튼 invaildate
	public void updateToggleButton() 
	{
		mToggleBtnView.invalidate();
	}

	// View width 갱신
	public void updateViewWidth() 
	{
		updateViewWidth(isShowTable());		
	}

	public void updateViewWidth(boolean showTable)
	{
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mListLayout.getLayoutParams();
		// Example: a width of 600 with a 75-pixel toggle gives a 675 layout; when closed, the -600
		// margin leaves only the toggle on screen.
		params.width = getRealWidth(true);
		params.leftMargin = showTable ? 0 : -getRealWidth(false); // hide인 상태는 toggle button만 보이게되는 위치를 잡아줘야 함
		mListLayout.requestLayout();
		mListLayout.invalidate();
	}
}
