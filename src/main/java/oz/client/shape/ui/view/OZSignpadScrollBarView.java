/*
 * Draws a scroll bar for an OZSignpadScrollView and lets the user drag it to scroll that view.
 * When mNeedUpdate is set, onDraw asks the target's vertical or horizontal ScrollCommand for the
 * current scroll, visible size and content size, and updateScrollBarRect turns these into track,
 * thumb and touch rectangles. onTouchEvent starts a drag only inside the touch rectangle, maps the
 * finger position to a scroll offset, calls scrollTo and flags a recompute. Call setTargetView and
 * setVertical before the view draws; with no target it draws nothing and ignores touches.
 */
package oz.client.shape.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import oz.main.OZStorage;

public class OZSignpadScrollBarView extends View {
    /**
     * Fraction of the track length not covered by the drawable thumb; set only when a bar drawable
     * exists, and ACTION_MOVE divides by it to map thumb position back to scroll.
     */
    private float mDrawable_Bar_Ratio;
    /**
     * Thumb in view coordinates; when empty, nothing is drawn and touches are refused.
     */
    private Rect mScrollBarRect = new Rect();
    private Rect mScrollAreaRect = new Rect();
    private Rect mScrollAreaAbleRect = new Rect();

    // if use bar image.
    private Drawable mBarDrawable;
    /**
     * Drawable thumb as computed from the scroll position; the Real rect below is that rect pinned
     * inside the track when it overflows.
     */
    private Rect mDrawableDrawRect = new Rect();
    private Rect mDrawableRealDrawRect = new Rect();

    private RectF mDrawRectArea = new RectF();
    private RectF mDrawRectBar = new RectF();
    /**
     * Hit area for starting a drag: the thumb grown outward by the bar margin.
     */
    private RectF mTouchRectBar = new RectF();

    private boolean mIsMove;
    private int mStartX;
    private int mStartY;
    /**
     * Thumb start and finger start as track fractions at touch down; their difference keeps the
     * grab offset constant while dragging.
     */
    private float mStartLocation;
    private float mStartRealLocation;
    private float mNowLocation;
    private OZSignpadScrollView mTargetView;
    private Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mAreaPaint;
    private boolean mNeedUpdate;
    private int mBarMargin;
    private boolean mIsVertical;

    public OZSignpadScrollBarView(Context context) {
        super(context);

        mBarPaint.setStyle(Paint.Style.FILL);
        mBarPaint.setColor(Color.argb(220, 100, 100, 100));

        mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAreaPaint.setStyle(Paint.Style.FILL);
        mAreaPaint.setColor(Color.argb(20, 100, 100, 100));
    }

    /**
     * Leaves mScrollBarRect unchanged (onDraw empties it first) when a size is not positive or the
     * content fits, so no bar shows.
     */
    private void updateScrollBarRect(int currentScroll, float scrollSize, float contentSize) {

        if (scrollSize <= 0 || contentSize <= 0) {
            return;
        }

        float ratio = scrollSize / contentSize;
        if (ratio <= 0 || ratio >= 1) {
            return;
        }

        // Example: scrollSize 200, contentSize 1000, currentScroll 400 give ratio 0.2, startPer
        // 0.4, endPer 0.6; on a 500-pixel track the thumb spans about pixels 200 to 300. Capping
        // at 1 - ratio keeps an overshooting scroll inside the track.
        float startPer = Math.min(1 - ratio, currentScroll / contentSize);
        float endPer = Math.min(1, startPer + ratio);

        int width = mScrollAreaRect.width();
        int height = mScrollAreaRect.height();

        mScrollBarRect.set(mScrollAreaRect);
        if (isVertical()) {
            mScrollBarRect.top = mScrollBarRect.top + (int) (startPer * height);
            mScrollBarRect.bottom = mScrollBarRect.bottom - (int) ((1 - endPer) * height);
        } else {
            mScrollBarRect.left = mScrollBarRect.left + (int) (startPer * width);
            mScrollBarRect.right = mScrollBarRect.right - (int) ((1 - endPer) * width);
        }

        mDrawRectArea.set(mScrollAreaAbleRect);
        mDrawRectBar.set(mScrollBarRect);

        if (isVertical()) {

            // A vertical track wider than tall is cut to a square of side equal to its width,
            // ending at the inset bottom; the horizontal branch does the same with axes swapped.
            if (mDrawRectArea.width() > mDrawRectArea.height()) {
                mDrawRectArea.bottom = Math.min(mScrollAreaRect.bottom, mDrawRectArea.top + mDrawRectArea.width());
                if (mDrawRectArea.width() > mDrawRectArea.height())
                    mDrawRectArea.top = mDrawRectArea.bottom - mDrawRectArea.width();
            }
        } else {
            if (mDrawRectArea.width() < mDrawRectArea.height()) {
                mDrawRectArea.right = Math.min(mScrollAreaRect.right, mDrawRectArea.left + mDrawRectArea.height());
                if (mDrawRectArea.width() < mDrawRectArea.height())
                    mDrawRectArea.left = mDrawRectArea.right - mDrawRectArea.height();
            }
        }
        // The drawable is scaled to the track thickness keeping its aspect ratio; drawSize is its
        // length along the axis, at least 1. Example: 20x400 track, 10x30 drawable give scale 2,
        // drawSize 60, ratio (400 - 60) / 400 = 0.85.
        if (mBarDrawable != null) {
            mDrawableDrawRect.set(mScrollAreaRect);
            float drawSize = 0;
            if (isVertical()) {
                drawSize = mScrollAreaRect.width()
                        / Math.max(mBarDrawable.getIntrinsicWidth(), 1f);
                drawSize = Math.max(mBarDrawable.getIntrinsicHeight() * drawSize, 1f);
                mDrawable_Bar_Ratio = (mScrollAreaRect.height() - drawSize) / mScrollAreaRect.height();
                // Vertical position is spread over the full track height, so near the end it can
                // overflow; the clamp below handles that.
                float drawPosition = (mScrollAreaRect.height())
                        * (currentScroll / (contentSize - scrollSize));
                mDrawableDrawRect.top += drawPosition;
                mDrawableDrawRect.bottom = (int) (mDrawableDrawRect.top + drawSize);
            } else {
                drawSize = mScrollAreaRect.height()
                        / Math.max(mBarDrawable.getIntrinsicHeight(), 1f);
                drawSize = Math.max(mBarDrawable.getIntrinsicWidth() * drawSize, 1f);
                mDrawable_Bar_Ratio = (mScrollAreaRect.width() - drawSize) / mScrollAreaRect.width();
                // Interpolates so startPer 0 puts the thumb at the start and startPer 1 - ratio
                // puts its right edge exactly at the track end (width - drawSize).
                float perChage = startPer / (1 - ratio);
                float drawPosition = (mScrollAreaRect.width() * startPer) + perChage * (mScrollAreaRect.width() * (ratio - (1 - mDrawable_Bar_Ratio)));
                mDrawableDrawRect.left += drawPosition;
                mDrawableDrawRect.right = (int) (mDrawableDrawRect.left + drawSize);
            }

            mDrawableRealDrawRect.set(mDrawableDrawRect);
            // A drawable shorter than the track that falls outside it is moved flush with the
            // track's bottom or right end.
            if (drawSize < (isVertical() ? mScrollAreaRect.height() : mScrollAreaRect.width()) &&
                    !mScrollAreaRect.contains(mDrawableRealDrawRect)) {
                mDrawableRealDrawRect.set(mScrollAreaRect);
                if (isVertical()) {
                    mDrawableRealDrawRect.top = (int) (mDrawableRealDrawRect.bottom - drawSize);
                } else {
                    mDrawableRealDrawRect.left = (int) (mDrawableRealDrawRect.right - drawSize);
                }
            }

            mTouchRectBar.set(mDrawableRealDrawRect);
        } else {
            mTouchRectBar.set(mDrawRectBar);
        }

        mNowLocation = startPer;
        // Grows the touch area by padding_1 times the margin on each side.
        mTouchRectBar.inset(-(int) OZStorage.padding_1 * mBarMargin, -(int) OZStorage.padding_1 * mBarMargin);
    }

    /**
     * Returns null when no target is set, which makes onDraw skip and a touch down return false.
     */
    OZSignpadScrollView.ScrollCommand getCommand() {
        if (getScrollView() != null) {
            return isVertical() ? getScrollView().getVerticalCommand() : getScrollView().getHorizontalCommand();
        } else {
            return null;
        }
    }

    OZSignpadScrollView getScrollView() {
        return mTargetView;
    }

    public View getTargetView() {
        return mTargetView;
    }

    public boolean isVertical() {
        return mIsVertical;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        OZSignpadScrollView.ScrollCommand command = getCommand();
        if (command == null) {
            return;
        }

        // Geometry is recomputed only when flagged, so resizing, dragging and drawable changes
        // call requestUpdateScroll.
        if (mNeedUpdate) {

            mScrollAreaAbleRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
            mScrollAreaRect.set(mScrollAreaAbleRect);
            // Inset is padding_1 times the margin on every side.
            mScrollAreaRect.inset((int) OZStorage.padding_1 * mBarMargin, (int) (OZStorage.padding_1 * mBarMargin));
            mScrollBarRect.setEmpty();

            mDrawableDrawRect.setEmpty();
            mDrawableRealDrawRect.setEmpty();

            updateScrollBarRect(command.getCurrentScroll(), command.getScrollSize(), command.getContentSize());
            mNeedUpdate = false;
        }

        if (mScrollBarRect.isEmpty()) {
            return;
        }

        if (mBarDrawable == null) {
            // Half the thickness as radius gives rounded pill ends.
            float radius = (isVertical() ? mDrawRectArea.width() : mDrawRectArea.height()) / 2f;
            canvas.drawRoundRect(mDrawRectArea, radius, radius, mAreaPaint);
            radius = (isVertical() ? mDrawRectBar.width() : mDrawRectBar.height()) / 2f;
            canvas.drawRoundRect(mDrawRectBar, radius, radius, mBarPaint);
        } else {
            mBarDrawable.setBounds(mDrawableRealDrawRect);
            mBarDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        requestUpdateScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mScrollBarRect.isEmpty()) {
            return false;
        }

        boolean result = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches outside the hit area return false so the event goes elsewhere.
                if (mTouchRectBar.contains(event.getX(), event.getY())) {

                    OZSignpadScrollView.ScrollCommand command = getCommand();
                    if (command == null) {
                        return false;
                    }

                    mStartX = (int) event.getX();
                    mStartY = (int) event.getY();

                    // With a drawable, the thumb start is taken from its drawn rect, because that
                    // rect does not sit at startPer.
                    mStartLocation = mBarDrawable == null ? mNowLocation : (float) ((isVertical() ? (mDrawableRealDrawRect.top) - mScrollAreaRect.top :
                            (mDrawableRealDrawRect.left) - mScrollAreaRect.left))
                            / (isVertical() ? mScrollAreaRect.height() : mScrollAreaRect.width());

                    mStartRealLocation = (float) ((isVertical() ? mStartY - mScrollAreaRect.top : mStartX - mScrollAreaRect.left))
                            / (isVertical() ? mScrollAreaRect.height() : mScrollAreaRect.width());

                    mIsMove = true;
                } else {
                    result = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!mIsMove) return false;

                OZSignpadScrollView.ScrollCommand sCommand = getCommand();
                if (sCommand == null) {
                    return true;
                }

                // Finger fraction minus the grab offset, clamped to 0..1. Example: grabbed at 0.5
                // with the thumb at 0.4, moving to 0.7 gives 0.6, so endPos is 600 for content
                // 1000 without a drawable.
                float ePer = Math.min(1, Math.max(0, ((isVertical() ? event.getY() - mScrollAreaRect.top :
                        event.getX() - mScrollAreaRect.left) / (isVertical() ? mScrollAreaRect.height() : mScrollAreaRect.width())) - (mStartRealLocation - mStartLocation)));
                int endPos;
                if (mBarDrawable == null) {
                    endPos = (int) (ePer * sCommand.getContentSize());
                } else {
                    float scrollSizePer = (float) sCommand.getScrollSize() / sCommand.getContentSize();
                    // Undoes the drawable's shortened travel: ePer 0.425, ratio 0.85, scroll
                    // fraction 0.2, content 1000 give 0.5 * 0.8 * 1000 = 400.
                    endPos = (int) ((ePer / mDrawable_Bar_Ratio) * (1 - scrollSizePer) * sCommand.getContentSize());
                }

                sCommand.scrollTo(endPos);
                // Flag plus invalidate make the next onDraw move the thumb to the new scroll.
                requestUpdateScroll();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            // Any pointer leaving, or a cancel, ends the drag.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up with no drag in progress is not consumed.
                if (!mIsMove) {
                    return false;
                }
                mIsMove = false;
                break;

            default:
                return false;
        }
        return result;
    }

    public void requestUpdateScroll() {
        mNeedUpdate = true;
    }

    public void setBarDrawable(Drawable dr) {
        mBarDrawable = dr;
        requestUpdateScroll();
    }

    /**
     * Margin counts in padding_1 units for both the track inset and the touch outset; it requests
     * no recompute itself.
     */
    public void setBarMargin(int bottomMargin) {
        mBarMargin = bottomMargin;
    }

    /**
     * Does not request a recompute; the next size change or requestUpdateScroll picks up the new
     * target.
     */
    public void setTargetView(OZSignpadScrollView targetView) {
        mTargetView = targetView;
    }

    public void setVertical(boolean vertical) {
        mIsVertical = vertical;
    }
}
