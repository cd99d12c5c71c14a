/*
 * A ViewPager whose page-change listener asks the ViewPagerAdapter, through nativeChange, whether
 * a newly selected page may be entered. If the adapter refuses, the pager jumps back to the
 * previous selection; if it accepts, prevPos and selectedPos are updated, and once scrolling goes
 * idle both positions are reported through nativeOnSize. Touches go to the selected preview's page
 * view first, then to an interactive comment view for the selected report, and only then to normal
 * paging.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import oz.main.OZPageView;
import oz.main.OZPreviewView;
import oz.util.android.ViewPagerSupport;

public class AViewPager extends ViewPagerSupport {
	ViewPager.SimpleOnPageChangeListener listener;
	int prevPos = 0;
	int selectedPos = 0;
	/**
	 * Gates the nativeOnSize report when scrolling goes idle; it is set on every accepted or
	 * refused selection change and by dispose().
	 */
	public boolean isChange = true;

	public AViewPager(Context context) {
		super(context);

		listener = new ViewPager.SimpleOnPageChangeListener() {
										
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				if(selectedPos != position) {
					// A false result snaps back with setCurrentItem(selectedPos). That call fires
					// onPageSelected again with position equal to selectedPos, which this check
					// turns into a no-op.
					boolean isPrev = ((ViewPagerAdapter)getAdapter()).nativeChange(position, selectedPos);

					if(isPrev) {
						prevPos = selectedPos;
						selectedPos = position;
					}
					else {
						setCurrentItem(selectedPos);
					}

					isChange = true;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

				// Only the idle state reports, so drag and settle phases never call nativeOnSize.
				if(state == ViewPager.SCROLL_STATE_IDLE) {
					if(isChange) {
						((ViewPagerAdapter)getAdapter()).nativeOnSize(prevPos, selectedPos);
					}
				}

			}
		};
		
		setOnPageChangeListener(listener);
	}

	/**
	 * Converts a 1-based position to the pager's 0-based item, so pos 3 shows item 2.
	 */
	public void changePosition(int pos) {	
		setCurrentItem(pos - 1);
	}

	/**
	 * OZPreviewFrameLayout children are fully emptied. Other FrameLayouts lose only their
	 * last-added OZPreviewView, found by searching from the end, and keep their other children.
	 */
	public void dispose() {

		int count = getChildCount();
		for(int i = 0; i < count; i++) {
			View preview = getChildAt(i);

			if(preview instanceof ViewPagerAdapter.OZPreviewFrameLayout) {
				((ViewPagerAdapter.OZPreviewFrameLayout)preview).removeAllViews();
			}
			else if(preview instanceof FrameLayout) {
				FrameLayout frameLayout = ((FrameLayout)preview);
				OZPreviewView ozPreview = null;
				for (int j = frameLayout.getChildCount() - 1; j >= 0; j--) {
					View view = frameLayout.getChildAt(j);
					if (view instanceof OZPreviewView) {
						ozPreview = (OZPreviewView)view;
						break;
					}
				}

				if (ozPreview != null) {
					frameLayout.removeView(ozPreview);
				}
			}
		}

		removeAllViews();
		isChange = true;
	}


	/**
	 * Walks reportInfo keys 0 to size()-1 and returns the first key whose reportIdx matches, or 0
	 * when there is no adapter, no reportInfo or no match. For a single entry, a positive gab that
	 * stays in range and lands on the same report wins: with reportIdx [5,7,7,7], report_idx 7,
	 * gab 2 and key 1 single, the result is 3; with gab 5 it is 1.
	 */
	public int getIndex(int report_idx, int gab) {			
		
		int pos = 0;

		if (this.getAdapter() != null) {
			SparseArray<ViewPagerAdapter.ReportInfo> reportInfo =((ViewPagerAdapter)this.getAdapter()).reportInfo;    		
    					
    		if(reportInfo != null)
    		{
    			for(int i=0; i<reportInfo.size(); i++)
    			{
    				if(report_idx == reportInfo.get(i).reportIdx)
    				{
    					if(reportInfo.get(i).isSingle) {
    						//저장된 현재페이지 + gab 더한  페이지의 보고서정보 인덱스가 report_idx 와 같으면 pos 수행
    						int tmp_pos = i + gab;
    						if(tmp_pos > i && tmp_pos < reportInfo.size()) {								
    			        		if(report_idx == reportInfo.get(tmp_pos).reportIdx)
    			        		{    			        			
    			        			pos = tmp_pos;
    								return pos;
    			        		}
    						}
    					}
    					
						pos = i;
						return pos;
    				}
    			}
    		}	
		}
        
		return pos;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		try {
			// Multi-touch is handed to the selected preview's page view. Returning false otherwise
			// leaves the event to children instead of starting a page swipe.
			if (arg0.getPointerCount() >= 2) {
				ViewPagerAdapter adapter = (ViewPagerAdapter)getAdapter();
				OZPreviewView selPreview = (OZPreviewView)(adapter.previews.get(selectedPos));
				OZPageView pageView = null;

				if(selPreview != null) {
					pageView = selPreview.getPageView();
				}

				if(pageView != null) {
//					일반문서도 등록된 이벤트 있을수 있어서 처리
					if(pageView.isScroll() || arg0.getPointerCount() >= 2) {
						return pageView.onTouchEvent(arg0);
					}
				}

				return false;
			}

			// Single-pointer events use normal ViewPager interception, so swiping between pages
			// still works.
			return super.onInterceptTouchEvent(arg0);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		try{
			// Exceptions anywhere in this chain, such as a missing adapter or entry, end in false.
			ViewPagerAdapter adapter = (ViewPagerAdapter)getAdapter();
			OZPreviewView selPreview = (OZPreviewView)(adapter.previews.get(selectedPos));
			OZPageView pageView = null;

			if(selPreview != null) {
				pageView = selPreview.getPageView();
			}

			if(pageView != null) {
//				일반문서도 등록된 이벤트 있을수 있어서 처리
				if(pageView.isScroll() || arg0.getPointerCount() >= 2) {
					return pageView.onTouchEvent(arg0);
				}
			}

			ViewPagerAdapter m_adapter = (ViewPagerAdapter)getAdapter();
			// reportInfo is keyed by pager position, while comments is keyed by the report index
			// taken from that entry.
			ViewPagerAdapter.ReportInfo info = (ViewPagerAdapter.ReportInfo) m_adapter.reportInfo.get(selectedPos);
			ACommentView commentView = (ACommentView) m_adapter.comments.get(info.reportIdx);
			if(commentView != null && commentView._userInteractionEnabled) {
				return commentView.onTouchEvent(arg0);
			}

			return super.onTouchEvent(arg0);
		} catch (Exception e){
			return false;
		}
	}
}
