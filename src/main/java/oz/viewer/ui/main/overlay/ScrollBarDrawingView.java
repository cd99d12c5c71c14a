/*
 * Draws horizontal and vertical scroll bars over the page view and, in big-bar mode, lets the user
 * drag them. onDraw maps the page's scroll position and content size to bar positions, drawing
 * either thin rounded rectangles or image thumbs. For the image thumbs it stores the bounds in
 * mHorizontalRect and mVerticalRect. onTouch hit-tests those rects on down and turns finger
 * movement back into a scroll position on move. It also tells the manager when dragging begins, on
 * each scroll step and when scrolling ends. The rects change only when a big thumb is drawn, so
 * touch handling uses the bounds from the last drawn frame.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import oz.main.OZPageView;

class ScrollBarDrawingView extends View implements View.OnTouchListener {
	private boolean mVerticalMove;
	private boolean mHorizontalMove;
	private float mFirstTouchPoint;
	private float mLastTouchPoint;
	private Paint mPaint;
	private RectF mTempRect;
	private Rect mHorizontalRect;
	private Drawable mHorizontalDrawable;
	private Rect mVerticalRect;
	private Drawable mVerticalDrawable;
	private static final int BIGSCROLLBAR_GAP = 5;
	final AScrollManager manager;
	private boolean mIsDragging;

	public ScrollBarDrawingView(AScrollManager aScrollBarManager,
			Context aContext) {
		super(aContext);
		this.manager = aScrollBarManager;
		this.setOnTouchListener(this);
		this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.mPaint.setColor(AScrollManager.SMALL_SCROLLBAR_COLOR);
		this.mTempRect = new RectF();

		mHorizontalRect = new Rect();
		mHorizontalDrawable = AOverlayUtil.getAssetIcon(this.getContext(),
				AScrollManager.BIG_SCROLLBAR_PATH[0]);
		mVerticalRect = new Rect();
		mVerticalDrawable = AOverlayUtil.getAssetIcon(this.getContext(),
				AScrollManager.BIG_SCROLLBAR_PATH[1]);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no page view set, there is nothing to measure, and the manager's accessors would
		// fail.
		if (manager.getPageView() == null)
			return;

		int width = manager.getScreenWidth();
		int height = manager.getScreenHeight();
		float currentX = manager.getCurrentX();
		float currentY = manager.getCurrentY();
		float contentMaxX = manager.getMaxX();
		float contentMaxY = manager.getMaxY();

		int contentWidth = (int) contentMaxX;
		int contentHeight = (int) contentMaxY;
		// A bar appears only when the content is larger than the screen, for example content 2500
		// against a width of 1000.
		boolean needHorizontalScrollbar = ((contentMaxX > 0) && (contentWidth > width)) ? true
				: false;
		boolean needVerticalScrollbar = ((contentMaxY > 0) && (contentHeight > height)) ? true
				: false;

		if (needHorizontalScrollbar) {
			// Example: width 1000, content 2500, currentX 750. startX = 750*1000/2500 = 300, and
			// the thumb length endX = 1000*1000/2500 = 400.
			float startX = currentX * width / contentMaxX;
			float endX = width * width / contentMaxX;

			if (manager.isBigScrollBarMode() && mHorizontalDrawable != null) {
				// This shifts the image thumb so it stays on screen. With thumb width w, currentX
				// 0 gives startX 0. At the far end (currentX 1500) startX = 600 + (400 - w) = 1000
				// - w, so the image's right edge lands on the screen edge.
				startX += (endX - mHorizontalDrawable.getIntrinsicWidth())
						* (currentX / (contentMaxX - width));

				mHorizontalRect.set((int) startX,
						height - mHorizontalDrawable.getIntrinsicHeight()
								- BIGSCROLLBAR_GAP, (int) startX
								+ mHorizontalDrawable.getIntrinsicWidth(),
						height - BIGSCROLLBAR_GAP);
				mHorizontalDrawable.setBounds(mHorizontalRect);
				mHorizontalDrawable.draw(canvas);
			} else {
				// The thin bar is at least 10 px long; otherwise endX becomes the end point, 300 +
				// 400 = 700 in the example above.
				if (endX < 10) {
					endX = startX + 10;
				} else {
					endX = startX + endX;
				}

				mTempRect.set(startX, height
						- AScrollManager.SMALL_SCROLLBAR_SIZE, endX, height - 2);
				canvas.drawRoundRect(mTempRect, 2, 2, mPaint);
			}
		}

		if (needVerticalScrollbar) {
			float startY = currentY * height / contentMaxY;
			float endY = height * height / contentMaxY;

			if (manager.isBigScrollBarMode() && mVerticalDrawable != null) {
				// The gap is subtracted here as well, so at the last position the thumb's bottom
				// sits BIGSCROLLBAR_GAP above the bottom edge: startY + height of image = height -
				// 5.
				startY += (endY - mVerticalDrawable.getIntrinsicHeight() - BIGSCROLLBAR_GAP)
						* (currentY / (contentMaxY - height));

				mVerticalRect
						.set(width - mVerticalDrawable.getIntrinsicWidth()
								- BIGSCROLLBAR_GAP, (int) startY, width
								- BIGSCROLLBAR_GAP, (int) startY
								+ mVerticalDrawable.getIntrinsicHeight());
				mVerticalDrawable.setBounds(mVerticalRect);
				mVerticalDrawable.draw(canvas);
			} else {
				if (endY < 10) {
					endY = startY + 10;
				} else {
					endY = startY + endY;
				}
				mTempRect.set(width - AScrollManager.SMALL_SCROLLBAR_SIZE, startY, width - 2,
						endY);
				canvas.drawRoundRect(mTempRect, 2, 2, mPaint);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		OZPageView pageView = manager.getPageView();
		
		// Returning false leaves the touch unconsumed, so in thin-bar mode, or without a page
		// view, touches are not taken by the bars.
		if(pageView == null || !manager.isBigScrollBarMode()){
			return false;
		}
		
		float x = e.getX();
		float y = e.getY();
		switch (MotionEvent.ACTION_MASK & e.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// mFirstTouchPoint holds the thumb's starting edge and mLastTouchPoint the finger's
			// starting point; on move, the new thumb edge is first + (touch - last).
			if (mHorizontalRect.contains((int) x, (int) y)) {
				mHorizontalMove = true;
				mFirstTouchPoint = mHorizontalRect.left;
				mLastTouchPoint = x;
			} else if (mVerticalRect.contains((int) x, (int) y)) {
				mVerticalMove = true;
				mFirstTouchPoint = mVerticalRect.top;
				mLastTouchPoint = y;
			} else {
				return false;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (!mHorizontalMove && !mVerticalMove) {
				return false;
			}
			float touchPoint = 0;
			if (mHorizontalMove) {
				touchPoint = x;
			} else if (mVerticalMove) {
				touchPoint = y;
			}
			
			// Movement must exceed DpToPx(2) before it counts. beginDragging is called once per
			// gesture, guarded by mIsDragging.
			if (Math.abs(mLastTouchPoint - touchPoint) > AOverlayUtil.DpToPx(2)) {
				if(!mIsDragging){
					manager.beginDragging();
					mIsDragging = true;
				}
				
				float curPos = 0;
				boolean isProcessed = false;
				if (mHorizontalMove) {
					// This reverses the big-thumb mapping in onDraw. For width 1000, thumb width
					// 100, content 2500 and a thumb edge at 450: 450/(1000-100)*(2500-1000) = 750.
					// onDraw with currentX 750 puts the thumb back at 300 + (400-100)*0.5 = 450.
					curPos = (mFirstTouchPoint + touchPoint - mLastTouchPoint)
							/ (manager.getScreenWidth() - mHorizontalRect
									.width())
							* (manager.getMaxX() - manager
									.getScreenWidth());
					if (curPos >= 0 && curPos <= manager.getMaxX()){
						isProcessed = true;
						}
				} else if (mVerticalMove) {
					curPos = (mFirstTouchPoint + touchPoint - mLastTouchPoint)
							/ (manager.getScreenHeight() - mVerticalRect
									.height())
							* (manager.getMaxY() - manager
									.getScreenHeight());
					if (curPos >= 0 && curPos <= manager.getMaxY())
						isProcessed = true;
				}
				// Positions below 0 or above the content size are not applied, but onScroll and
				// the redraws below still run.
				if (isProcessed) {
					if (mHorizontalMove) {
						manager.setCurrentX(curPos);
					} else if (mVerticalMove) {
						manager.setCurrentY(curPos);
					}
				} 
				manager.onScroll();
				manager.TargetViewInvalidate();

				invalidate();
			}
			invalidate();
			break;
		}
		// Up or cancel ends the scroll and clears the flags only if a thumb was grabbed on down;
		// otherwise the event is left unconsumed.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (mHorizontalMove || mVerticalMove) {
				manager.onEndScroll();
				mHorizontalMove = false;
				mVerticalMove = false;
				mIsDragging = false;
			} else {
				return false;
			}
			invalidate();
			break;
		}
		// Other actions, such as a second pointer going down, are left unconsumed.
		default: {
			return false;
		}
		}

		return true;
	}

}
