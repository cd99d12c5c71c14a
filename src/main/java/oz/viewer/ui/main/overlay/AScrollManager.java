/*
 * Manages scroll bars drawn over an OZPageView. It owns a ScrollBarDrawingView, which draws the
 * bars and handles dragging, and a main-looper handler that batches redraw requests. The drawing
 * view reads position and size through the package-private accessors, which forward to the page
 * view, and writes dragged positions back through setCurrentX/Y, onScroll and onEndScroll.
 * setPageView must come before any of these; only onDraw and onTouch check for a null page view.
 * Auto-hide is enabled, with 1000 as the hide start offset and 2000 as the duration.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import oz.main.OZPageView;

public class AScrollManager extends AutoHideAbleOZOverlayView {

	/**
	 * Thickness in pixels of the thin bar, drawn in 0x88000000, a half-transparent black in ARGB.
	 */
	static final int SMALL_SCROLLBAR_SIZE = 9;
	static final int SMALL_SCROLLBAR_COLOR = 0x88000000;
	/**
	 * Index 0 is the horizontal thumb image and index 1 is the vertical one, matching how
	 * ScrollBarDrawingView loads them.
	 */
	final static String[] BIG_SCROLLBAR_PATH = { "resource/btn_view_scroll_h@2x.png",
		"resource/btn_view_scroll_v@2x.png"
	};
	private ScrollBarDrawingViewHandler mHandler;
	private OZPageView mPageView;
	private boolean mIsBigScrollBarMode;
	/**
	 * This field is package-visible so that ScrollBarDrawingViewHandler can check isShown before
	 * redrawing.
	 */
	ScrollBarDrawingView mView;

	public AScrollManager(OverlayLayout aParentLayout) {
		super(aParentLayout, 8);
		mHandler = new ScrollBarDrawingViewHandler(this);
		mView = new ScrollBarDrawingView(this, getContext());
		mView.setVisibility(View.INVISIBLE);
		setAutoHideEnable(true);
	}
	
	final void TargetViewInvalidate(){
		getPageView().invalidate();
	}
	
	final void beginDragging(){
		mPageView.onBeginDragging(false);
	}
	
	final float getCurrentX(){
		return getPageView().getScrollPositionX();
	}
	
	final float getCurrentY(){
		return getPageView().getScrollPositionY();
	}
	
	final float getMaxX(){
		return getPageView().getScrollSizeX();
	}
	
	final float getMaxY(){
		return getPageView().getScrollSizeY();
	}
	
	final int getScreenHeight(){
		return getPageView().getScreenHeightSize();
	}
	
	final int getScreenWidth(){
		return getPageView().getScreenWidthSize();
	}
	
	final void onEndScroll(){
		mPageView.onEndScroll();
	}
	
	final void onScroll(){
		mPageView.onScroll();
	}
	
	final void setCurrentX(float aCur){
		getPageView().setScrollPositionX(aCur);
	}
	
	final void setCurrentY(float aCur){
		getPageView().setScrollPositionY(aCur);
	}
	
	protected void addToOverlayView(OverlayLayout aOverlayLayout, View aView) {
		ViewGroup lLayout = (ViewGroup) aOverlayLayout.findLayout(10000);
        lLayout.addView(aView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
	}

	long getHideDuration(){
		return 2000;
	}
	
	long getHideStartOffset(){
		return 1000;
	}
	
	public OZPageView getPageView() {
		return mPageView;
	}

	protected View getView() {
		return mView;
	}

	public boolean isBigScrollBarMode() {
		return mIsBigScrollBarMode;
	}

	/**
	 * Queues a delayed update instead of redrawing at once. Several calls in a row can queue
	 * several messages, but the first updateView removes the rest.
	 */
	public void requestUpdateView() {
		mHandler.requestUpdate();
	}

	/**
	 * postInvalidate can be called from any thread. It runs only on a real mode change, because
	 * onDraw chooses between the image and thin bars from this flag.
	 */
	public void setBigScrollBarMode(boolean aIsBigScrollBarMode) {
		if (mIsBigScrollBarMode != aIsBigScrollBarMode) {
			mIsBigScrollBarMode = aIsBigScrollBarMode;
			getView().postInvalidate();
		}
	}

	public void setPageView(OZPageView aPageView) {
		mPageView = aPageView;
		requestNeedUpdateView();
	}

	/**
	 * Removes pending MSG_UPDATE messages after scheduling the redraw, so a burst of
	 * requestUpdateView calls leads to a single redraw.
	 */
	protected void updateView() {
		mView.postInvalidate();
		mHandler.removeMessages(ScrollBarDrawingViewHandler.MSG_UPDATE);
	}
}
