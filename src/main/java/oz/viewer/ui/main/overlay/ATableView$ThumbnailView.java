/*
 * Holds the layout state of one page thumbnail and paints it straight onto a canvas. It draws the
 * page label under the page, optional selection and marker rings, a thin black frame and the
 * bitmap scaled into that frame. The owner sets page size, position and labels, then calls
 * setTableWidth with the cell size, which derives the thumbnail size and runs calcDrawRect; draw
 * does nothing while that size is zero. getCacheKey turns the same size data into the key the
 * thumbnail task uses to find the bitmap.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import java.util.Locale;

import oz.main.OZStorage;

public class ATableView$ThumbnailView
{
	public static final int THUMBNAIL_PAGENUMBER_ALIGN_CENTER = 0;
	public static final int THUMBNAIL_PAGENUMBER_ALIGN_LEFT = 1;

	private Bitmap mBitmap;
	private PointF mSize, mPageSize, mScale, mTableSize, mTableInitSize;
	private Paint mPaint;
	private boolean mSelected, mIsLoading, mIsShow, mHasThumbnailMarker;
	private RectF mDstRect, mSelectedDstRect, mMarkerDstRect;
	private Rect mSrcRect;
	private int mPosition, mPageIndex, mPageNumberAlignment, mStyleID;
	private float mTextSize;
	private String mPageIndexString, mPageNumberFormat, mReportName;

	private int selectedStrokeWidth;
	private int selectedMargin;
	private int selectedColor;
	private int markerStrokeWidth;
	private int markerMargin;
	private int markerColor;
	final ATableView tableView;
	
	private PointF mDrawPoint;

	public ATableView$ThumbnailView(ATableView view, float textSize)
	{
		tableView = view;
		// Stroke widths and margins are kept in dp and converted to pixels where they are used.
		// Each margin is half its stroke after integer division, giving 4 and 2 dp.
		selectedStrokeWidth = 8;//in DPs
		selectedMargin = selectedStrokeWidth/2;
		selectedColor = Color.BLUE;

		markerStrokeWidth = 5;
		markerMargin = markerStrokeWidth/2;
		markerColor = 0xFFFF0099;


		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, view.getContext().getResources().getDisplayMetrics());

		mSize = new PointF();
		mPageSize = new PointF();
		mScale = new PointF();
		mTableSize = new PointF();
		mTableInitSize = new PointF();
		mIsShow = false;
		mHasThumbnailMarker = false;
		mSrcRect = new Rect();
		mDstRect = new RectF();
		mDrawPoint = new PointF();
	}

	
	/**
	 * Fits the page into a box 70% of the table width wide. With a 300 px table, a landscape 800 x
	 * 600 page gets scale 210/800 = 0.2625 and height 157, centred vertically in h. A portrait 600
	 * x 800 page keeps height 210 and gets width 157, with a fixed 20 dp top padding. Either way
	 * the box is centred horizontally in w.
	 */
	private void calcDrawRect(int w, int h)
	{
		mDrawPoint.x = (int)(0.7 * mTableSize.x);
		mDrawPoint.y = (int)mSize.y;
		int paddingTop = AOverlayUtil.getDP20();

		if (mPageSize.x > mPageSize.y)
		{
			float scale = mDrawPoint.x / mPageSize.x;
			mDrawPoint.y = (int)(scale * mPageSize.y);		

			paddingTop = (int)((h - mDrawPoint.y) / 2f);
		}
		else
		{
			mDrawPoint.x = (int)(0.7 * mTableSize.x);

			float scale = mDrawPoint.x / mPageSize.y;
			mDrawPoint.x = (int)(scale * mPageSize.x);
		}

		mDstRect.left = (int) ((w - mDrawPoint.x) / 2f);
		mDstRect.right = (int) (mDstRect.left + mDrawPoint.x);
		mDstRect.top = paddingTop;

		// Top is very important for vertical positioning of thumbnail 
		mDstRect.bottom = (int) (mDstRect.top + mDrawPoint.y);

		// Both rings follow mDstRect, so they are recalculated whenever it moves.
		calcSelectedRect();
		calcMarkerRect();
	}

	private void calcMarkerRect()
	{
		if (mMarkerDstRect != null)
		{
			mMarkerDstRect.set(mDstRect);
			int markerMarginPx = AOverlayUtil.DpToPx(markerMargin);
			mMarkerDstRect.inset(-markerMarginPx, -markerMarginPx);
		}
	}

	/**
	 * With a marker, the selection ring is pushed 4 dp out so it sits outside the 2 dp marker
	 * ring; without one it takes the marker ring's place.
	 */
	private void calcSelectedRect()
	{
		if (mSelectedDstRect != null)
		{
			mSelectedDstRect.set(mDstRect);
			if (mHasThumbnailMarker)
			{
				int selectedMarginPx = AOverlayUtil.DpToPx(selectedMargin);
				mSelectedDstRect.inset(-selectedMarginPx, -selectedMarginPx);
			}
			else
			{
				int markerMarginPx = AOverlayUtil.DpToPx(markerMargin);
				mSelectedDstRect.inset(-markerMarginPx, -markerMarginPx);
			}
		}
	}

	/**
	 * Builds the cache key from report name, position, truncated page width and a rounded ratio of
	 * thumbnail to page width. The ratio is floored at 0.2, rounded to one decimal, and an odd
	 * tenth is raised by 0.1. So 210/300 = 0.7 becomes 0.8, and a 300 px page at position 3 of
	 * report r gives r_3_300_0.8. A zero page width gives a ratio of 1.
	 */
	private String makeKey(String reportName, int position, float width, float pageWidth)
	{
		double scale = width/(pageWidth!=0 ? pageWidth : width);

		scale = Math.max(0.2,  scale);
		scale = Double.parseDouble(String.format(Locale.US, "%.1f", scale));

		if (((scale * 10)%2)!=0)
			scale += 0.1;

		String scaleString = String.format(Locale.ENGLISH,"%.1f", scale);
		if (reportName!=null && !reportName.isEmpty())
			return String.format("%s_%d_%d_%s", reportName, position, (int)pageWidth, scaleString);
		else
			return String.format("%d_%d_%s", position, (int)pageWidth, scaleString);
	}

	/**
	 * Vertical space reserved for the label line: the text size plus 20 px.
	 */
	public int _getTextSize()
	{
		return (int)(mTextSize + 20f);
	}

	protected void draw(Canvas canvas)
	{
		if ((mSize.x > 0) && (mSize.y > 0))
		{
			SidebarStyle style = tableView.getManager().getStyleManager().getDefaultStyle();

			mPaint.setTextSize(getTextSize());
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(style.getPageNumberColor());
			mPaint.setTypeface(style.getPageNumberFont());

			// The label is clipped to the canvas width minus this padding on both sides, so a long
			// name is cut short rather than drawn to the edges.
			final int paddingRect = OZStorage.padding_5 + OZStorage.padding_10;

			canvas.save();
			canvas.clipRect(new Rect(paddingRect, 0, canvas.getWidth() - paddingRect, canvas.getHeight()));

			// The baseline sits 1.8 text heights below the bottom of the thumbnail frame.
			if (mPageNumberAlignment==THUMBNAIL_PAGENUMBER_ALIGN_LEFT)
				canvas.drawText(mPageIndexString, paddingRect, mDstRect.top + mDrawPoint.y + (mPaint.getTextSize()*1.8f), mPaint);
			else// center align
				canvas.drawText(mPageIndexString, (canvas.getWidth()/2f) - (mPaint.measureText(mPageIndexString)/2f), mDstRect.top + mDrawPoint.y + (mPaint.getTextSize()*1.8f), mPaint);

			canvas.restore();

			// The ring rectangles are created here on first use, because calcDrawRect skips them
			// while they are null. When both flags are set, the wide 8 dp selection ring is drawn
			// first and the marker ring on top; with selection alone, the ring takes the marker's
			// width and position.
			if(mSelected || mHasThumbnailMarker)
			{
				mPaint.setStyle(Paint.Style.STROKE);
				float width;
				int corner;

				if (mSelected) {
					width = AOverlayUtil.DpToPxF(selectedStrokeWidth);
					corner = selectedStrokeWidth / 2;
					if (mSelectedDstRect == null) {
						mSelectedDstRect = new RectF();
						calcSelectedRect();
					}
					if (!mHasThumbnailMarker) {
						corner = markerStrokeWidth / 2;
						width = AOverlayUtil.DpToPxF(markerStrokeWidth);
					}
					mPaint.setColor(selectedColor);
					mPaint.setStrokeWidth(width);// border 그리기
					canvas.drawRoundRect(mSelectedDstRect, corner, corner, mPaint);
				}

				if (mHasThumbnailMarker)
				{
					mPaint.setColor(markerColor);
					mPaint.setStrokeWidth(AOverlayUtil.DpToPxF(markerStrokeWidth));// border 그리기
					if (mMarkerDstRect == null)
					{
						mMarkerDstRect = new RectF();
						calcMarkerRect();
					}
					canvas.drawRoundRect(mMarkerDstRect, markerStrokeWidth/2, markerStrokeWidth/2, mPaint);
				}

			}

			// The frame and bitmap are drawn last, so they cover the inner edge of any ring.
			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(AOverlayUtil.getDP());// border 그리기

			canvas.drawRect(mDstRect, mPaint);

			if (mBitmap!=null)
			{
				// The whole bitmap is scaled into mDstRect, so a cached bitmap of a slightly
				// different size still fills the frame.
				mSrcRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
				canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, null);
			}
		}
	}

	public String getCacheKey()
	{
		return makeKey(mReportName, mPosition, getSize().x, getPageSize().x);
	}

	public int getHeightSize()
	{
		// Before a real thumbnail size is known, the estimate from setTableInitWidth is used, so
		// the row still gets a height.
		int size = (int) mSize.y;
		if (size <= 0)
			size = (int) mTableInitSize.y;

		return getMargin() + size + _getTextSize() + getMargin();
	}

	public int getMargin()
	{
		return AOverlayUtil.getDP20();
	}

	public String getPageIndexString()
	{
		// A custom format replaces the number entirely; otherwise the 0-based index is shown
		// 1-based.
		if (!mPageNumberFormat.isEmpty())
			return mPageNumberFormat;
		else
			return String.format("%d", mPageIndex + 1);
	}

	public PointF getPageSize()
	{
		return mPageSize;
	}

	public int getPosition()
	{
		return mPosition;
	}

	public float getScale()
	{
		return (mScale.x / mPageSize.x);
	}

	public boolean getShow()
	{
		return mIsShow;
	}

	public PointF getSize()
	{
		return mSize;
	}

	public PointF getTableSize()
	{
		return mTableSize;
	}

	public float getTextSize()
	{
		return mTextSize;
	}

	public boolean isLoading()
	{
		return mIsLoading;
	}

	public void setBitmap(Bitmap bitmap)
	{
		mBitmap = bitmap;
	}

	public void setDisplayName(int pageIndex, String displayName)
	{
		mPageIndex = pageIndex;
		// Overrides any label set by setPageIndex. For example, index 2 and name Intro give "3.
		// Intro".
		mPageIndexString = String.format("%d. %s", mPageIndex + 1, displayName);
	}

	public void setHasThumbnailMarker(boolean hasThumbnailMarker, int markerColor)
	{
		mHasThumbnailMarker = hasThumbnailMarker;
		// Colours arrive in blue-green-red order and are converted, then forced fully opaque by
		// setting the top alpha byte.
		this.markerColor = OZStorage.bgr2rgb(markerColor) | (0xFF << 24);// bgr2rgb + alpha
	}

	public void setLoading(boolean value)
	{
		mIsLoading = value;
	}

	public void setPageIndex(int styleID, int index, String format, int alignment)
	{
		mStyleID = styleID;
		mPageIndex = index;
		mPageNumberFormat = format;
		mPageNumberAlignment = alignment;
		mPageIndexString = getPageIndexString();
	}

	public void setPageLayout(float width, float height)
	{
		mPageSize.x = width;
		mPageSize.y = height;
	}

	public void setPosition(int position)
	{
		mPosition = position;
	}

	public void setReportName(String reportName)
	{
		mReportName = reportName;
	}

	public void setScaleXY(float preX, float preY)
	{
		mScale.x = preX;
		mScale.y = preY;
	}

	public void setSelected(boolean value)
	{
		mSelected = value;
	}

	public void setSelectedPageBorderColor(int selectingPageBorderColor)
	{
		// Same conversion and forced alpha as the marker colour.
		this.selectedColor = OZStorage.bgr2rgb(selectingPageBorderColor) | (0xFF << 24);// bgr2rgb + alpha
	}

	public void setShow(boolean show)
	{
		mIsShow = show;
	}

	public void setTableInitWidth(int w)
	{
		mTableInitSize.x = w;
		// Used only as a fallback row height, at 70% of the initial width.
		mTableInitSize.y = (float)(w * 0.7);
	}

	public void setTableWidth(int w)
	{
		mTableSize.x = w;

		double tempWidth = 0.7 * w;

		// The thumbnail box is a square 70% of the table width; this overload does not position
		// it.
		mSize.x = (int)tempWidth;
		mSize.y = mSize.x;
	}

	public void setTableWidth(int tableWidth, int w, int h)
	{
		mTableSize.x = tableWidth;

		double tempWidth = 0.7 * tableWidth;

		mSize.x = (int)tempWidth;
		mSize.y = mSize.x;

		// calcDrawRect shrinks one side of the square to the page's aspect ratio and places it
		// inside the w by h cell.
		calcDrawRect(w, h);
	}
}
