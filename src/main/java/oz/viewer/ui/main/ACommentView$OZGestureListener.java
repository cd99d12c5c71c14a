/*
 * Routes gestures from the comment view's GestureDetector to its page view. Double taps go to the
 * page only where the page reports a user action. Single taps choose between two page handlers by
 * stylus use. A two-pointer scroll moves the page, hides the overlay and sets isTwoHandScroll, so
 * the view's up handler can end the scroll.
 */
package oz.viewer.ui.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

class OZGestureListener extends GestureDetector.SimpleOnGestureListener  {

    final ACommentView commentView;

    OZGestureListener(ACommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public boolean onDoubleTap (MotionEvent ev) {
        if (commentView.pageView.nativeIsSendUserActionDoubleTap(ev.getX(), ev.getY())) {
            commentView.pageView.showDoubleTapEffect(ev.getX(), ev.getY());
            return true;
        } else {
            return super.onDoubleTap(ev);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean _isOnlyPen = commentView.pageView.getMainFrameView().getNativeController().isOnlyDrawWithStylusPen();
        boolean _isPen = false;

        if (e.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            _isPen = true;
        }
        // onSingleTap2 is used only when drawing is limited to the stylus and the first pointer is
        // a stylus; every other case uses onSingleTap.
        if (_isOnlyPen && _isPen) {
            commentView.pageView.onSingleTap2(e.getX(), e.getY());
        } else {
            commentView.pageView.onSingleTap(e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if ( e2.getPointerCount() == 2 ) {
            // A pending delayed redraw runs at once. The fade is then cancelled with a buffer
            // erase and the view hidden, so old strokes do not show while the page moves.
            commentView.postSetNeedsDisplayNow ();
            commentView.cancelFadeOutAnimation(true);
            commentView.setViewAlpha(0.0f);
            // The detector gives distance as previous minus current position. A finger moving left
            // by 10 px gives distanceX 10, so the scroll offset grows by 10.
            commentView.pageView.setScrollPositionX (commentView.pageView.getScrollPositionX() + distanceX);
            commentView.pageView.setScrollPositionY (commentView.pageView.getScrollPositionY() + distanceY);
            commentView.pageView.onScroll();
            commentView.pageView.repaint();
            commentView.isTwoHandScroll = true;
        } else {
            boolean _isPen = e1.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;

            // Non-pen input scrolls the page when only the pen may draw
            if (!_isPen && commentView.pageView.getMainFrameView().getNativeController().isOnlyDrawWithStylusPen()) {
                commentView.pageView.onTouchEvent(e1);
                // Returning false reports this scroll as unconsumed after the page has handled the
                // first event.
                return false;
            }
        }

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
