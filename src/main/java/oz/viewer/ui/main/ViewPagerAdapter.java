/*
 * Pager adapter that wraps natively supplied page frames in preview views. addCount records a
 * ReportInfo for each page index and grows the count. instantiateItem asks native code for a page
 * frame and wraps its OZPageView in an OZPreviewView. Single-mode pages get a separate
 * OZPreviewFrameLayout holder, and any comment view is moved into the comments map by report
 * index. When the pager flags a change, finishUpdate refills the single-mode holders so only the
 * selected position gets the native frame, comment view and a native size call. The previews,
 * comments and reportInfo maps are shared by these calls and emptied by dispose.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import oz.main.OZPageView;
import oz.main.OZPreviewView;
import oz.util.android.PagerAdapterSupport;
import oz.util.android.ViewPagerSupport;

@SuppressWarnings("unchecked")
public class ViewPagerAdapter extends PagerAdapterSupport {
	/**
	 * Page count returned by getCount. initCount and removeCount change only this value and leave
	 * reportInfo entries in place, so later addCount calls overwrite them by index.
	 */
	int NUM_VIEWS = 0;
	SparseArray reportInfo = new SparseArray();
	SparseArray previews = new SparseArray();
	/**
	 * Keyed by reportIdx, not by position, so pages with the same reportIdx share one entry.
	 */
	SparseArray comments = new SparseArray();
	Context m_context;

	public ViewPagerAdapter(Context context) {
		this.m_context = context;
	}
	
	public void addCount(boolean isConcat, boolean isSingle, int reportIdx) {
		// The key is the current count, so positions follow call order; for example, the third
		// call stores at 2 and then sets the count to 3.
		reportInfo.put(NUM_VIEWS, new ReportInfo(NUM_VIEWS, isConcat, isSingle, reportIdx));
		++NUM_VIEWS;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(View viewpager, int position, Object object) {
		// Positions without a ReportInfo are skipped.
		if(reportInfo.get(position) == null) return;
		boolean isSingle = ((ReportInfo)reportInfo.get(position)).isSingle;
		OZPreviewView preview = (OZPreviewView)previews.get(position);
		preview.removePreview();
		// A single-mode holder is dropped whole; otherwise the native frame keeps its children and
		// loses only the preview.
		if(isSingle) {
			((FrameLayout)object).removeAllViews();	
		} else {
			((FrameLayout)object).removeView(preview);	
		}
		previews.remove(position);
		
		if (viewpager instanceof ViewPagerSupport) {
	        ((ViewPagerSupport) viewpager).removeView(((FrameLayout)object));
	    }
	}
	
	public void dispose() {
		int cnt = previews.size();
		for(int i=0;i<cnt;i++) {
			((OZPreviewView)previews.valueAt(i)).removePreview();
		}
		previews.clear();
		comments.clear();
		reportInfo.clear();
		NUM_VIEWS = 0;
	}
	
	@Override
	public void finishUpdate(View arg0) {

		// Casts the container to AViewPager, which supplies isChange and selectedPos.
		AViewPager tool = (AViewPager) arg0;
		int count = tool.getChildCount();
		if (tool.isChange && count > 0) {
			if (((ReportInfo) reportInfo.get(tool.selectedPos)).isSingle) {
				// The first pass empties every holder so the second pass can re-parent the native
				// frame and comment view freely.
				for (int i = 0; i < count; i++) {
					View child = tool.getChildAt(i);
					if (child instanceof OZPreviewFrameLayout) {
						((OZPreviewFrameLayout)child).removeAllViews();
					}
				}
				for(int i=0; i<count; i++) {
					View child = tool.getChildAt(i);
					if (child instanceof OZPreviewFrameLayout) {
						OZPreviewFrameLayout layout = (OZPreviewFrameLayout)child;
						OZPreviewView view = (OZPreviewView)previews.get(layout.getPosition());
						if(tool.selectedPos == layout.getPosition()) {
							// Add order sets stacking: the native frame first, then the preview
							// over it, then the comment view on top.
							layout.addView(nativeGetView(tool.selectedPos));
							// isChange is cleared only when a holder for the selected position is
							// found.
							tool.isChange = false;
							view.setPreviewMode(false);
							view.getPageView().setPreviewPosition(view.getPosition(), view.getRealPosition());
							layout.addView(view);
							
							ACommentView commentView = (ACommentView)comments.get(((ReportInfo)reportInfo.get(tool.selectedPos)).reportIdx);
							if(commentView != null) {
								// A view can have only one parent, so the comment view is detached
								// before it is added here.
								ViewParent parent = commentView.getParent();
								if(parent != null) {
									ViewGroup vp = (ViewGroup)parent;
									vp.removeView(commentView);
								}
								layout.addView(commentView);
							}
							
							nativeOnSize(-1, tool.selectedPos);
						} else {
							// Every other holder shows only its preview.
							view.setPreviewMode(true);
							if (view.getParent() != null) {
								ViewGroup parent = (ViewGroup)view.getParent();
								parent.removeView(view);
							}
							layout.addView(view);
						}
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return NUM_VIEWS;
	}

	public void initCount() {
		NUM_VIEWS = 0;
		notifyDataSetChanged();
	}
	
	@Override
	public Object instantiateItem(View viewpager, int position) {
		AViewPager tool = (AViewPager)viewpager;
		// A ReportInfo must already exist for this position, so addCount must run before the pager
		// instantiates it.
		boolean isSingle = ((ReportInfo)reportInfo.get(position)).isSingle;
		FrameLayout layout = nativeGetView(position);
		
		int realPosition = nativeGetPosition(position, false);
		int realPage = nativeGetPosition(position, true);
		
		int count = layout.getChildCount();
		if(isSingle) {
			OZPageView pageView = null;
			ACommentView commentView = null;
			for(int i=0;i<count;i++) {
				View child = layout.getChildAt(i);
				if(child instanceof OZPageView) {
					pageView = (OZPageView)child;
				} else if(child instanceof ACommentView) {
					commentView = (ACommentView)child;
				}
			}
			// Fallback: the first child of the third child is taken as the comment view. A failed
			// cast is caught and printed.
			if(commentView == null && count > 2) {
				try {
					ViewGroup group = (ViewGroup)layout.getChildAt(2);
					if(group!=null && group.getChildCount()>0)
						commentView = (ACommentView)group.getChildAt(0);
				} catch(Exception exception) {
					exception.printStackTrace();
				}
			}
			// In single mode the native frame is not added to the pager here; finishUpdate moves
			// it into this holder when its position is selected.
			OZPreviewFrameLayout tempLayout = new OZPreviewFrameLayout(m_context);
			tempLayout.setPosition(position);
			OZPreviewView preview = new OZPreviewView(layout.getContext(), pageView, position, realPosition, realPage, isSingle);
			tempLayout.addView(preview);
			tool.addView(tempLayout);
			previews.put(position, preview);
			if(commentView != null) {
				comments.put(((ReportInfo)reportInfo.get(position)).reportIdx, commentView);
				// The comment view is taken out of the native frame so finishUpdate can add it to
				// a holder.
				layout.removeView(commentView);
			}
			return tempLayout;
		}
		
		OZPageView pageView = null;
		for (int i = 0; i < count; i++) {
			View child = layout.getChildAt(i);
			if (child instanceof OZPageView) {
				pageView = (OZPageView) child;
				break;
			}
		}
		// In non-single mode the preview goes straight into the native frame, which becomes the
		// pager item.
		OZPreviewView preview = new OZPreviewView(layout.getContext(), pageView, position, realPosition, realPage, isSingle);
		layout.addView(preview);
		previews.put(position, preview);
		
		// The frame is detached from any earlier parent before it is added to the pager.
		if(layout.getParent() != null) {
			ViewGroup parent = (ViewGroup)layout.getParent();
			parent.removeView(layout);
		}
		tool.addView(layout);
		
		return layout;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The item object is the very view that was added to the pager.
		return arg0 == arg1;
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores its input.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	public void removeCount() {
		// Nothing stops this from going below zero.
		NUM_VIEWS--;
		notifyDataSetChanged();
	}

	public void setView(int position, ViewGroup pager, View view) {

	}
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
	
	public native FrameLayout nativeGetView(int index);
	public native int nativeGetPosition(int index, boolean isPortrait);
	public native boolean nativeChange(int index, int position);
	public native boolean nativeGetSingleMode(int index);
	public native void nativeStatusBar(int index);
	public native void nativeOnSize(int width, int height);

	class OZPreviewFrameLayout extends FrameLayout {
		/**
		 * Lets finishUpdate find this holder's preview and compare it against selectedPos.
		 */
		private int m_position;

		public OZPreviewFrameLayout(Context context) {
			super(context);
		}

		public int getPosition() {
			return m_position;
		}

		public void setPosition(int position) {
			m_position = position;
		}
	}

	/**
	 * Per-page record created by addCount; this class reads only isSingle and reportIdx.
	 */
	class ReportInfo {
		public int reportIdx;
		public int position;
		public boolean isConcat;
		public boolean isSingle;

		public ReportInfo(int position, boolean isConcat, boolean isSingle,
				int reportIdx) {
			this.reportIdx = reportIdx;
			this.position = position;
			this.isConcat = isConcat;
			this.isSingle = isSingle;
		}
	}
}
