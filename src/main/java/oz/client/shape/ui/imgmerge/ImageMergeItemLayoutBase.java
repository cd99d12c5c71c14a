/*
 * Abstract base for an image-merge layout that builds its views inside an ImageMergeFrameLayout.
 * The root FrameLayout holds a hidden paper view, a black-stroked paper border and a full-size
 * selection overlay. addItemLayout records a logical target width and height and installs the
 * tree. When the root later gets a nonzero size, it posts updateSize, which insets the area by
 * margins, fits a rectangle of the target aspect ratio centered in it, and sizes and reveals the
 * paper and border. getItemImageViews builds mMaxSize slot views wired to an ImageMergeManager.
 * select draws a highlight in root coordinates, but only when supportSelect returns true.
 */
package oz.client.shape.ui.imgmerge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import oz.viewer.ui.df.DFUtils;

public abstract class ImageMergeItemLayoutBase
{
    /**
     * Root container that reports each nonzero size change to its owning layout.
     */
    public static class ImageMergeRootArea extends FrameLayout
    {
        final ImageMergeItemLayoutBase base;
        ImageMergeItemLayoutBase parent;

        public ImageMergeRootArea(ImageMergeItemLayoutBase parent, Context context, final ImageMergeItemLayoutBase parentOwner)
        {
            super(context);
            this.base = parent;
            this.parent = parentOwner;
        }

        @Override
        protected void onSizeChanged(int w, int h, int old1, int old2)
        {
            super.onSizeChanged(w, h, old1, old2);

            if (w != 0 && h != 0)
            {
                // Deferring the call keeps updateSize's layout-param changes out of the size pass
                // currently running.
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        parent.updateSize(w, h);
                    }
                });
            }
        }
    }

    // DP
    public static final int DP_GUIDE_DASH_GAP = // Dash interval
            2;
    public static final int DP_GUIDE_DASH_LINE_WIDTH =  // Guide Width
            2;
    public static final int DP_GUIDE_DASH_WIDTH =       // Dash width
            4;
    public static final int DP_GUIDE_LINE_WIDTH =
            2;


    // TYPE
    public static final int DIVISION_1 = 0;
    public static final int DIVISION_2V = 1;
    public static final int DIVISION_2H = 2;
    public static final int DIVISION_4 = 3;

    private ViewGroup mPaperView;
    private View mPaperBorder;
    private ImageMergeFrameLayout mSelectedBorder;
    private ImageMergeRootArea mRoot;
    /**
     * Reused by every updateSize: it holds the fitted rectangle, or is empty when targets or size
     * are zero.
     */
    private Rect mValidRect;

    private int mDivision;
    protected ImageMergeFrameLayout mParent;

    /**
     * Logical size whose aspect ratio the paper keeps. Both are zero until addItemLayout, and
     * updateSize only clears mValidRect while either is zero.
     */
    private float mTargetHeight;
    private float mTargetWidth;
    private int mPaperColor;

    protected boolean mIsVertical;
    protected int mMaxSize;

    public ImageMergeItemLayoutBase(ImageMergeFrameLayout parent, boolean bVertical)
    {
        this.mParent = parent;

        this.mRoot = new ImageMergeRootArea(this, getContext(), this);
        this.mPaperView = new FrameLayout(getContext());
        this.mPaperBorder = new View(getContext());
        this.mSelectedBorder = new ImageMergeFrameLayout(getContext());
        this.mValidRect = new Rect();

        this.mIsVertical = bVertical;
        // Number of slot views getItemImageViews creates.
        this.mMaxSize = 2;
        this.mPaperColor = Color.TRANSPARENT;
    }

    public void addItemLayout(final ImageMergeManager manager, float width, float height)
    {
        this.mTargetWidth = width;
        this.mTargetHeight = height;
    
        // Drops any previously installed tree without requesting a layout pass.
        mParent.removeAllViewsInLayout();
    
        ViewGroup rootView = getMyRootView();
        mParent.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    
        ViewGroup paperView = getMyPaperView();
        paperView.setBackgroundColor(this.getPaperColor());
        // Paper and border stay GONE until updateMyLayout first sizes them. The selection overlay
        // is added last, so it draws above both.
        paperView.setVisibility(View.GONE);
        rootView.addView(paperView);
    
        updateBorderView(mPaperBorder);
        mPaperBorder.setVisibility(View.GONE);
        rootView.addView(mPaperBorder);
    
    
        mSelectedBorder.drawSelectedRect(null);
        mSelectedBorder.setWillNotDraw(false);
        rootView.addView(mSelectedBorder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces containerRect with the largest rectangle of the logical aspect ratio, centered in a
     * box of the container's size. Offsets are from 0,0, not from the container's left and top;
     * callers use only width and height. A zero logical size is treated as 1 to avoid dividing by
     * zero. Example: container 200x100 with logic 4x3 gives scales 50 and 33.33, so the minimum of
     * 33.33 yields 133.33x100, offset by 33.33,0, which rounds to (33,0,167,100).
     */
    public void calcValidRect(Rect containerRect, float logicWidth, float logicHeight)
    {
        int halfWidth = containerRect.width();
        int halfHeight = containerRect.height();
    
        if(logicWidth == 0) logicWidth = 1;
        if(logicHeight == 0) logicHeight = 1;
    
        float scaleX = halfWidth / logicWidth;
        float scaleY = halfHeight / logicHeight;
        float minScale = Math.min(scaleX, scaleY);
    
        float existWidth = halfWidth;
        float existHeight = halfHeight;
    
        RectF rectF = new RectF(0, 0, logicWidth, logicHeight);
        rectF.right = rectF.width() * minScale;
        rectF.bottom = rectF.height() * minScale;
    
        float remainX = (existWidth - rectF.width()) / 2f;
        float remainY = (existHeight - rectF.height()) / 2f;
    
        rectF.offset(remainX, remainY);
        rectF.round(containerRect);
    }

    public Context getContext()
    {
        return mParent.getContext();
    }

    public int getDivision()
    {
        return this.mDivision;
    }

    /**
     * Slot i shows items[i] when the manager has one. Otherwise it shows an attachment icon
     * through setBitmap, which displays it directly because the new view holds no item. Such a
     * placeholder slot has a null tag.
     */
    protected ImageMergeItemImageView[] getItemImageViews(final ImageMergeManager manager)
    {
        ImageMergeItemImageView[] ret = new ImageMergeItemImageView[this.mMaxSize];

        List<ImageMergeItemBitmap> items = manager.getItems();
        for(int i = 0; i < this.mMaxSize; i++)
        {
            ImageMergeItemBitmap value = null;
            if(items.size() > i)
            {
                value = items.get(i);
            }
    
            ret[i] = new ImageMergeItemImageView(getContext());
            ret[i].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ImageMergeItemImageView imageView = (ImageMergeItemImageView) v;
                    // An empty or invalid slot starts the add flow with its tag as the target. A
                    // filled slot becomes the selected item and gets the highlight.
                    if (imageView.getTag() == null || ((ImageMergeItemBitmap) imageView.getTag()).isValid() == false)
                    {
                        manager.setAddTargetIndex(imageView.getTag());
                        imageView.showSelectDialog();
                    }
                    else
                    {
                        manager.setSelected(imageView.getTag());
                        manager.drawSelectedRect(imageView);
                    }
                }
            });

            if (value != null)
            {
                ret[i].updateWithItem(value);
            }
            else
            {
                Drawable d = ImageMergeView.getImageDrawable(getContext(), "btn_history_attachment.png");
                Bitmap val = ((BitmapDrawable) d).getBitmap();
                ret[i].setBitmap(val);
            }
        }

        return ret;
    }

    public int getLineWidth()
    {
        return DFUtils.toDP(getContext(), DP_GUIDE_LINE_WIDTH);
    }

    public ViewGroup getMyPaperView()
    {
        return mPaperView;
    }

    public ViewGroup getMyRootView()
    {
        return this.mRoot;
    }

    public ImageMergeFrameLayout getMySelectedBorder()
    {
        return this.mSelectedBorder;
    }

    public int getPaperColor()
    {
        return this.mPaperColor;
    }

    /**
     * Margins are 20 dp on each side and are removed from the root size before fitting.
     */
    public int getRootLeftRightMargin()
    {
        return DFUtils.toDP(getContext(), 20);
    }

    public int getRootTopBottomMargin()
    {
        return DFUtils.toDP(getContext(), 20);
    }

    public void removeItemLayout(ImageMergeManager manager)
    {
    
    }

    /**
     * Builds the target's bounds in root coordinates by summing getX/getY, which include
     * translation, up the parent chain. For example, a slot at 10,5 inside a paper at 40,20 gives
     * an offset of 50,25. If the root is never reached, or selection is unsupported, a null rect
     * clears the highlight.
     */
    public void select(View target)
    {
        Rect rect = null;
    
        if(supportSelect() && target != null)
        {
            float x = target.getX();
            float y = target.getY();
    
            rect = new Rect(0, 0, target.getWidth(), target.getHeight());
    
            ViewGroup root = getMyRootView();
            
            boolean callNext = false;
    
            // Accumulate offsets up to the root view
            while((target = (View)target.getParent()) != null)
            {
                // The root's own position is not added, since the highlight is drawn inside the
                // root.
                callNext = target == root ? true : false;
    
                if (callNext == false)
                {
                    x += target.getX();
                    y += target.getY();
                }
                else
                {
                    break;
                }
            }
    
            if (callNext)
            {
                rect.offset(Math.round(x), Math.round(y));
            }
            else
            {
                rect = null;
            }
        }

        getMySelectedBorder().drawSelectedRect(rect);
    }

    protected void setDivision(int val)
    {
        this.mDivision = val;
    }

    public void setPaperColor(int val)
    {
        this.mPaperColor = val;
    }

    /**
     * Base layouts do not select, so select always clears the highlight unless this is overridden.
     */
    public boolean supportSelect()
    {
        return false;
    }

    public void updateBorderView(View border)
    {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.TRANSPARENT);
        gd.setStroke(this.getLineWidth(), Color.BLACK);
        border.setBackground(gd);
    }

    /**
     * Acts only while the root is attached. The border is grown by the line width on every side
     * and centered like the paper. For example, with a 134x100 paper and a 4 px line, the border
     * is 142x108, so its stroke sits just outside the paper.
     */
    public void updateMyLayout(Rect fitRect)
    {
        if(getMyRootView().getParent() != null)
        {
            ViewGroup paper = getMyPaperView();

            paper.setLayoutParams(new FrameLayout.LayoutParams(fitRect.width(), fitRect.height(), Gravity.CENTER));
            if(paper.isShown() == false)
            {
                paper.setVisibility(View.VISIBLE);
                mPaperBorder.setVisibility(View.VISIBLE);
            }

            Rect borderRect = new Rect(fitRect);
            int lineW = -getLineWidth();
            borderRect.inset(lineW, lineW);
            mPaperBorder.setLayoutParams(new FrameLayout.LayoutParams(borderRect.width(), borderRect.height(), Gravity.CENTER));
        }
    }

    /**
     * Example: a 400x300 px root with 40 px margins leaves a 320x220 area, which calcValidRect
     * then fits to the target ratio. An empty area after inset or after fitting leaves the paper
     * untouched.
     */
    public void updateSize(int w, int h)
    {
        if (this.mTargetWidth > 0 && this.mTargetHeight > 0 && w > 0 && h > 0)
        {
            int topBottomMargin = getRootTopBottomMargin();
            int leftRightMargin = getRootLeftRightMargin();

            mValidRect.set(0, 0, w, h);
            mValidRect.inset(leftRightMargin, topBottomMargin);

            if (mValidRect.isEmpty() == false)
            {
                calcValidRect(mValidRect, this.mTargetWidth, this.mTargetHeight);

                if (mValidRect.isEmpty() == false)
                {
                    updateMyLayout(mValidRect);
                }
            }
        }
        else
        {
            mValidRect.setEmpty();
        }
    }
}
