/*
 * Builds a two-way scrolling area by nesting a vertical ScrollView inside a horizontal one around
 * a LinearLayout content holder, and lays a separate layer with two scroll bar views on top. The
 * scroll views ignore touch, so scrolling happens only in code, through ScrollCommand objects: the
 * built-in views, or custom commands a caller sets per axis. nextScroll queues a message, and the
 * handler later moves the chosen axis by a fraction of its visible size. Each position change in a
 * built-in view calls back into onScrollChanged, which has the matching bar view update and
 * redraw.
 */
package oz.client.shape.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.IOException;
import java.io.InputStream;

import oz.main.OZStorage;

public class OZSignpadScrollView extends FrameLayout
{

    public OZSignpadScrollView(Context context)
    {
        super(context);
        // Handler() with no Looper binds to the Looper of the constructing thread, so queued
        // scroll requests run on the thread that built this view.
        mScrollHandler = new ScrollHandler(this);
        mHorizontalScrollView = new CHorizontalScrollView(this, getContext());
        mVerticalScrollView = new CVerticalScrollView(this, getContext());

        // The vertical view sits inside the horizontal one, and the content wraps its children, so
        // content larger than the viewport can be moved on both axes.
        mHorizontalScrollView.addView(mVerticalScrollView, new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        mVerticalScrollView.addView(mContentView = new LinearLayout(getContext()),
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.WRAP_CONTENT ,Gravity.CENTER));

        addView(mHorizontalScrollView, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));

        mBarLayout = new FrameLayout(getContext());
        mVerticalBarView = new OZSignpadScrollBarView(getContext());
        mVerticalBarView.setTargetView(this);
        mVerticalBarView.setVertical(true);
        // The vertical bar starts hidden, while the horizontal bar keeps its default visibility.
        mVerticalBarView.setVisibility(View.GONE);

        mHorizontalBarView = new OZSignpadScrollBarView(getContext());
        mHorizontalBarView.setTargetView(this);
        
        // Both streams are declared outside the try so finally can close whichever ones opened; if
        // the first open throws, hIn stays null and closeQuietly skips it.
        InputStream vIn = null;
        InputStream hIn = null;
        try
        {
            vIn = getContext().getAssets().open("resource/btn_view_scroll_v@2x.png");
            mVerticalBarView.setBarDrawable(new BitmapDrawable(getContext().getResources(), vIn));
            hIn = getContext().getAssets().open("resource/btn_view_scroll_h@2x.png");
            mHorizontalBarView.setBarDrawable(new BitmapDrawable(getContext().getResources(), hIn));
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            closeQuietly(vIn);
            closeQuietly(hIn);
        }
        
        // Sizes scale with OZStorage.padding_1; for example, 1.5 gives a margin of 3 px and a bar
        // thickness of 45 px.
        final int padding = (int) (OZStorage.padding_1 * 2);
        final int barSize = (int) (OZStorage.padding_1*30);
        
        LayoutParams vLP = new LayoutParams(barSize, LayoutParams.FILL_PARENT);
        vLP.setMargins(padding, padding, 0, padding);
        mBarLayout.addView(mVerticalBarView, vLP);
        
        
        // Gravity.BOTTOM pins the horizontal bar to the lower edge, with margins on the left,
        // right and bottom.
        LayoutParams hLP = new LayoutParams(LayoutParams.FILL_PARENT, barSize, Gravity.BOTTOM);
        hLP.setMargins(padding, 0, padding, padding);
        mBarLayout.addView(mHorizontalBarView, hLP);

        // The bar layer is added after the scroll view, so it is drawn over it.
        addView(mBarLayout, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
    }

    public void addContent(View content)
    {
        mContentView.addView(content);
    }

    /**
     * Null input is allowed, and a failing close is only logged, so cleanup in finally cannot
     * throw.
     */
    private static void closeQuietly(InputStream in)
    {
        if (in == null)
        {
            return;
        }
        try
        {
            in.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only requests still waiting in the queue are dropped; offsets already applied stay as they
     * are.
     */
    public void cancelScroll()
    {
        if (mScrollHandler.hasMessages(ScrollHandler.MESSAGE_REQUEST_SCROLL))
        {
            mScrollHandler.removeMessages(ScrollHandler.MESSAGE_REQUEST_SCROLL);
        }
    }

    /**
     * A custom command set for the axis takes precedence over the built-in scroll view.
     */
    public ScrollCommand getHorizontalCommand()
    {
        if (mCustomScrollHorizontal == null)
        {
            return mHorizontalScrollView;
        }
        return mCustomScrollHorizontal;
    }

    public ScrollCommand getVerticalCommand()
    {
        if (mCustomScrollVertical == null)
        {
            return mVerticalScrollView;
        }
        return mCustomScrollVertical;
    }

    /**
     * arg1 encodes the axis (1 for vertical, 0 for horizontal), and percent is boxed into obj as a
     * Float. A negative delay queues the message for immediate handling, which is still
     * asynchronous.
     */
    public void nextScroll(float percent, int delay, boolean vertical)
    {
        Message msg = new Message();
        msg.arg1 = vertical ? 1 : 0;
        msg.what = ScrollHandler.MESSAGE_REQUEST_SCROLL;
        msg.obj = percent;

        if (delay < 0)
        {
            mScrollHandler.sendMessage(msg);
        } else
        {
            mScrollHandler.sendMessageDelayed(msg, delay);
        }

    }

    /**
     * Matching uses identity against the current commands, so once a custom command is set for an
     * axis, callbacks from that axis's built-in view match nothing and leave its bar alone.
     */
    public void onScrollChanged(ScrollCommand command)
    {
        if (command == getHorizontalCommand())
        {
            mHorizontalBarView.requestUpdateScroll();
            mHorizontalBarView.postInvalidate();
        } else if (command == getVerticalCommand())
        {
            mVerticalBarView.requestUpdateScroll();
            mVerticalBarView.postInvalidate();
        }
    }

    /**
     * Returning false means this container never consumes touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }

    public void resetScroll()
    {
        getVerticalCommand().scrollTo(0);
        getHorizontalCommand().scrollTo(0);
    }

    public void setCustomScrollCommandHorizontal(ScrollCommand command)
    {
        mCustomScrollHorizontal = command;
    }

    public void setCustomScrollCommandVertical(ScrollCommand command)
    {
        mCustomScrollVertical = command;
    }

    /**
     * The content size is the content's measured height and the scroll size is the viewport
     * height, both in pixels.
     */
    class CVerticalScrollView extends ScrollView implements ScrollCommand
    {
        final OZSignpadScrollView outer;

        public CVerticalScrollView(OZSignpadScrollView ozSignpadScrollView, Context context)
        {
            super(context);
            outer = ozSignpadScrollView;
            this.setVerticalScrollBarEnabled(false);
        }

        public int getContentSize()
        {
            return outer.mContentView.getMeasuredHeight();
        }

        public int getCurrentScroll()
        {
            return getScrollY();
        }

        public int getScrollSize()
        {
            return getHeight();
        }

        public void invalidateScroll()
        {
            invalidate();
        }

        /**
         * Rejecting both interception and touch stops drag scrolling; the position changes only
         * through scrollTo and scrollBy.
         */
        public boolean onInterceptTouchEvent(MotionEvent ev)
        {
            return false;
        }

        /**
         * This fires for any position change, including ones made in code, and reports this view
         * as the command that changed.
         */
        protected void onScrollChanged(int l, int t, int oldl, int oldt)
        {
            outer.onScrollChanged(this);
        }

        public boolean onTouchEvent(MotionEvent ev)
        {
            return false;
        }

        /**
         * This single-value form forwards to the two-argument View method, fixing the other axis
         * at 0.
         */
        public void scrollBy(int value)
        {
            scrollBy(0, value);
        }

        public void scrollTo(int value)
        {
            scrollTo(0, value);
        }

    }

    class CHorizontalScrollView extends HorizontalScrollView implements ScrollCommand
    {
        final OZSignpadScrollView outer;

        public CHorizontalScrollView(OZSignpadScrollView ozSignpadScrollView, Context context)
        {
            super(context);
            outer = ozSignpadScrollView;
            this.setHorizontalScrollBarEnabled(false);
            this.setEnabled(false);
        }

        public int getContentSize()
        {
            return outer.mContentView.getMeasuredWidth();
        }

        public int getCurrentScroll()
        {
            return getScrollX();
        }

        public int getScrollSize()
        {
            return getWidth();
        }

        public void invalidateScroll()
        {
            invalidate();
        }

        public boolean onInterceptTouchEvent(MotionEvent ev)
        {
            return false;
        }

        protected void onScrollChanged(int l, int t, int oldl, int oldt)
        {
            outer.onScrollChanged(this);
        }

        public boolean onTouchEvent(MotionEvent ev)
        {
            return false;
        }

        public void scrollBy(int value)
        {
            scrollBy(value, 0);
        }

        public void scrollTo(int value)
        {
            scrollTo(value, 0);
        }
    }

    /**
     * The command is looked up when the message is handled rather than when it is posted, so a
     * custom command set in between is the one that scrolls.
     */
    class ScrollHandler extends Handler
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case MESSAGE_REQUEST_SCROLL:
                ScrollCommand command;
                if (msg.arg1 != 0)
                {
                    command = getVerticalCommand();
                } else
                {
                    command = getHorizontalCommand();
                }
                // The cast relies on nextScroll having stored a Float in obj.
                float percent = (Float) msg.obj;

                // The step is a fraction of the visible size, truncated toward zero; for example,
                // 0.25 × 801 gives 200. A negative percent scrolls backward.
                int size = (int) (percent * command.getScrollSize());
                command.scrollBy(size);
                break;
            }
        }

        static final int MESSAGE_REQUEST_SCROLL = 1;
        final OZSignpadScrollView outer;

        ScrollHandler(OZSignpadScrollView ozSignpadScrollView)
        {
            super();
            outer = ozSignpadScrollView;
        }
    }

    private ScrollHandler mScrollHandler;
    private CHorizontalScrollView mHorizontalScrollView;
    private CVerticalScrollView mVerticalScrollView;
    /**
     * Null until a caller sets one; null means the built-in scroll view for that axis is used.
     */
    private ScrollCommand mCustomScrollVertical;
    private ScrollCommand mCustomScrollHorizontal;
    /**
     * Package-private so the inner scroll views can read its measured size.
     */
    LinearLayout mContentView;
    private OZSignpadScrollBarView mVerticalBarView;
    private OZSignpadScrollBarView mHorizontalBarView;
    private FrameLayout mBarLayout;

    /**
     * A single-axis scrolling contract: each value is a pixel offset or size along that one axis.
     */
    public interface ScrollCommand
    {
        public int getContentSize();

        public int getCurrentScroll();

        public int getScrollSize();

        public void invalidateScroll();

        public void scrollBy(int value);

        public void scrollTo(int value);
    }
}
