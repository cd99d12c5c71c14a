package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Attachment list whose rows can be dragged to another place by their grabber (the row view with
 * id OZAttachmentListAdapter.ATTACHMENT_ITEM_VIEW_GRAP). While a row is dragged, a picture of it
 * follows the finger and the filler above or below the row at the drop place opens; on release
 * the drop listener gets the old and the new position.
 */
public class OZFileListView extends ListView {

    /**
     * Told when a dragged row is released at another position.
     */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Share of the height at the top and bottom where a drag scrolls the list. */
    private static final float SCROLL_ZONE = 0.2f;

    private DropListener mDropListener;
    private Bitmap mDragBitmap;
    private final Paint mDragPaint = new Paint();
    private int mDragFrom = INVALID_POSITION;
    private int mDragTo = INVALID_POSITION;
    private int mDragY;
    private int mDragOffsetY;
    private int mItemHeight;

    public OZFileListView(Context context) {
        super(context);
        mDragPaint.setAlpha(180);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mDropListener != null && startDrag((int) ev.getX(), (int) ev.getY()))
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragFrom == INVALID_POSITION)
            return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo((int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                dragTo((int) ev.getY());
                int from = mDragFrom;
                int to = mDragTo;
                stopDrag();
                if (to != INVALID_POSITION && to != from)
                    mDropListener.drop(from, to);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        return true;
    }

    /**
     * Starts a drag when (x, y) lies on the visible grabber of a row.
     */
    private boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION)
            return false;
        View row = getChildAt(position - getFirstVisiblePosition());
        View grabber = row != null ? row.findViewById(OZAttachmentListAdapter.ATTACHMENT_ITEM_VIEW_GRAP) : null;
        if (grabber == null || !isShown(grabber, row))
            return false;
        int grabberRight = grabber.getRight();
        for (View v = (View) grabber.getParent(); v != null && v != row; v = (View) v.getParent())
            grabberRight += v.getLeft();
        if (x > row.getLeft() + grabberRight)
            return false;

        mDragBitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(mDragBitmap));
        mItemHeight = row.getHeight();
        mDragOffsetY = y - row.getTop();
        mDragY = y;
        mDragFrom = position;
        mDragTo = position;
        row.setVisibility(INVISIBLE);
        invalidate();
        return true;
    }

    /** The grabber counts only while its image shows (read-only rows hide it). */
    private static boolean isShown(View grabber, View row) {
        if (grabber.getVisibility() != VISIBLE)
            return false;
        if (grabber instanceof android.view.ViewGroup && ((android.view.ViewGroup) grabber).getChildCount() > 0)
            return ((android.view.ViewGroup) grabber).getChildAt(0).getVisibility() == VISIBLE;
        return true;
    }

    private void dragTo(int y) {
        mDragY = y;
        int position = pointToPosition(getWidth() / 2, Math.max(0, Math.min(getHeight() - 1, y)));
        if (position == INVALID_POSITION)
            position = y < 0 ? getFirstVisiblePosition() : (y >= getHeight() ? getLastVisiblePosition() : mDragTo);
        if (position != INVALID_POSITION && getAdapter() != null)
            mDragTo = Math.max(0, Math.min(getAdapter().getCount() - 1, position));
        showGap();

        if (y < getHeight() * SCROLL_ZONE)
            smoothScrollBy(-Math.max(1, mItemHeight / 4), 50);
        else if (y > getHeight() * (1.0f - SCROLL_ZONE))
            smoothScrollBy(Math.max(1, mItemHeight / 4), 50);
        invalidate();
    }

    /**
     * Opens the filler on the side of the drop row the dragged row would land, closes the others.
     */
    private void showGap() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            int position = first + i;
            View upper = row.findViewById(OZAttachmentListAdapter.ATTACHMENT_ITEM_UPPER_VIEW);
            View lower = row.findViewById(OZAttachmentListAdapter.ATTACHMENT_ITEM_LOWER_VIEW);
            boolean target = mDragFrom != INVALID_POSITION && position == mDragTo && mDragTo != mDragFrom;
            if (upper != null)
                upper.setVisibility(target && mDragTo < mDragFrom ? VISIBLE : GONE);
            if (lower != null)
                lower.setVisibility(target && mDragTo > mDragFrom ? VISIBLE : GONE);
            row.setVisibility(position == mDragFrom ? INVISIBLE : VISIBLE);
        }
    }

    private void stopDrag() {
        mDragFrom = INVALID_POSITION;
        mDragTo = INVALID_POSITION;
        showGap();
        if (mDragBitmap != null) {
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null)
            canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffsetY, mDragPaint);
    }
}
