/*
 * Draws the tab-shaped handle on the table's edge and turns touches on it into table actions. A
 * tap toggles the table with its animation. A long press while the table is shown switches to
 * resize mode, where horizontal drags change the table's width. The GestureDetector recognises
 * taps and long presses, while onTouchEvent handles moves and release itself and keeps mTouchDown
 * and mResizeMode in step with the arrow drawRect shows. Touches are ignored while the table is
 * sliding.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 토글 버튼 
 */
class ATableView$ToggleButton extends View {
	private static final int TOGGLE_LEFTPAD_SIZE = 7; // dp		// toggle shape left padding
	private static final int TOGGLE_SHAPE_SIZE = 8; // dp			// toggle shape size
	private static final int TOGGLE_BUTTON_HEIGHT = 180; 	// dp	// toggle height
	private static final int TOGGLE_BUTTON_SIZE = 25; 		// dp	// toggle width
	
	private GestureDetector mGestureDetector;
	private Paint mBorderPaint, mFillPaint, mDrawPaint;
	private Path mPath, mResizePath, mTouchInvisiblePath, mTouchVisiblePath;
	private int mSize, mHeight;
	
	/**
	 * Shared by the gesture callbacks and onTouchEvent. Both flags are cleared on release, on
	 * cancel, or when a slide starts.
	 */
	boolean mResizeMode = false, mTouchDown = false;
	/**
	 * Table width plus touch x at the last applied resize step, or -1 until the first move after a
	 * press.
	 */
	float mStartX;
	final ATableView tableView;
	
	public ATableView$ToggleButton(ATableView view, Context context)
	{
		super(context);
		tableView = view;

		mSize = AOverlayUtil.DpToPx(TOGGLE_BUTTON_SIZE);
		mHeight = AOverlayUtil.DpToPx(TOGGLE_BUTTON_HEIGHT);

		mGestureDetector = new GestureDetector(getContext(),
				new GestureDetector.SimpleOnGestureListener()
				{
					@Override
					public boolean onDown(MotionEvent e)
					{
						mStartX = -1;
						mTouchDown = true;
						invalidate();
						return true;
					}

					@Override
					public void onLongPress(MotionEvent e)
					{
						if (tableView.isShowTable())
							mResizeMode = true;

						invalidate();
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e)
					{
						if (!mResizeMode)
						{
							tableView.toggleTableAnimation();
						}
						return true;
					}
				}
		);

		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(0xFF262640);

		mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		setGradient(mFillPaint);

		mDrawPaint = new Paint();

		mPath = makeBorderPath();

		// setShadowLayer on a path, used for the pressed arrow, is drawn only on a software layer
		// when the view is hardware accelerated, which is possible from API 11.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Picks one arrow by state: resize mode first, then shown or hidden table. Each path is built
	 * once and reused, since the sizes it depends on are fixed at construction.
	 */
	private void drawRect(Canvas canvas)
	{
		Path path = null;
		if (mResizeMode)
		{
			if (mResizePath == null)
				mResizePath = makeResizePath();

			path = mResizePath;
		}
		else if (tableView.isShowTable())
		{
			if (mTouchVisiblePath == null)
				mTouchVisiblePath = makeTouchVisiblePath();

			path = mTouchVisiblePath;
		}
		else
		{
			if (mTouchInvisiblePath == null)
				mTouchInvisiblePath = makeTouchInvisiblePath();

			path = mTouchInvisiblePath;
		}

		// Clipping to the outline keeps the gradient fill inside the curved tab. The border is
		// drawn after restore, so its stroke is not clipped.
		canvas.save();
		canvas.clipPath(mPath);
		canvas.drawPath(mPath, mFillPaint);
		canvas.restore();

		canvas.drawPath(mPath, mBorderPaint);

		if (path!=null)
		{
			mDrawPaint.reset();
			mDrawPaint.setAntiAlias(true);

			// A pressed handle shows a white arrow with a yellow glow.
			if (mTouchDown)
			{
				mDrawPaint.setColor(Color.WHITE);
				mDrawPaint.setShadowLayer(5, 0, 0, Color.YELLOW);
			}
			else
				mDrawPaint.setColor(0xFFE6E6FF);

			canvas.drawPath(path, mDrawPaint);
		}
	}

	/** 루페버튼 실제 border  */
	private Path makeBorderPath()
	{
		// Outline of the tab, R wide and mHeight tall. From the top-left corner a curve bends out
		// to the right edge at midHeight - R, a straight edge runs down to midHeight + R, and a
		// mirrored curve returns to the bottom-left corner. close then adds the straight left
		// edge. With R = 30 px, the top curve passes through (11.25, 20).
		final float mLeft = 0;
		final float mTop = 0;
		final float mRight = mSize;
		final float mBottom = mHeight;

		final float y1 = 2 * (mRight / 3);
		final float dy = (mRight / 3) / 3;
		final float y2 = y1 - dy;
		final float y3 = y1 + dy;

		final float x1 = 3 * (mRight / 4) / 2;
		final float dx = x1 / 2;
		final float x2 = x1 - dx;
		final float x3 = x1 + dx;

		final float midHeight = mBottom / 2;

		Path ret = new Path();
		{
			ret.reset();
			ret.moveTo(mLeft, mTop);

			// upper
			ret.quadTo(x2, y2, x1, y1);
			ret.cubicTo(x3, y3, mRight, mRight, mRight, midHeight-mRight);

			// right
			ret.lineTo(mRight,  midHeight + mRight);

			// bottom
			ret.cubicTo(mRight, mBottom-mRight, x3, mBottom-y3, x1, mBottom-y1);
			ret.quadTo(x2, mBottom-y2, mLeft, mBottom);

			// left
			ret.close();
		}

		return ret;
	}

	/** 펴지는 버튼 */
	private Path makeResizePath()
	{
		// Double arrow: a left-pointing triangle, then 2 px to its right a right-pointing one,
		// each half the shape size wide.
		Path ret = new Path();

		float mLeft = AOverlayUtil.DpToPxF(TOGGLE_LEFTPAD_SIZE); // pixel
		float mShapSize = AOverlayUtil.DpToPxF(TOGGLE_SHAPE_SIZE); // pixel

		float mMid = mHeight / 2f;
		float mRightButton = mLeft + (mShapSize + 1) / 2;
		ret.moveTo(mRightButton, mMid - mShapSize);
		ret.lineTo(mLeft, mMid);
		ret.lineTo(mRightButton, mMid + mShapSize);
		ret.lineTo(mRightButton, mMid - mShapSize);

		ret.moveTo(mRightButton + 2, mMid - mShapSize);
		ret.lineTo(mRightButton + 2 + (mShapSize + 1) / 2, mMid);
		ret.lineTo(mRightButton + 2, mMid + mShapSize);
		ret.lineTo(mRightButton + 2, mMid - mShapSize);
		ret.close();

		return ret;
	}

	/** 접혀져 있을 경우의 버튼 */
	private Path makeTouchInvisiblePath()
	{
		// A right-pointing triangle centred on the button's height, used while the table is
		// hidden.
		Path ret = new Path();

		float mLeft = AOverlayUtil.DpToPxF(TOGGLE_LEFTPAD_SIZE); // pixel
		float mShapSize = AOverlayUtil.DpToPxF(TOGGLE_SHAPE_SIZE); // pixel

		float mMid = mHeight / 2f;

		ret.moveTo(mLeft, mMid - mShapSize);
		ret.lineTo(mLeft + mShapSize, mMid);
		ret.lineTo(mLeft, mMid + mShapSize);
		ret.lineTo(mLeft, mMid - mShapSize);

		ret.close();

		return ret;
	}

	/** 펴져있을 경우의 버튼 */
	private Path makeTouchVisiblePath()
	{
		// The same triangle mirrored to point left, used while the table is shown.
		Path ret = new Path();

		float mLeft = AOverlayUtil.DpToPxF(TOGGLE_LEFTPAD_SIZE); // pixel
		float mShapSize = AOverlayUtil.DpToPxF(TOGGLE_SHAPE_SIZE); // pixel

		float mMid = mHeight / 2f;
		float mRightButton = mLeft + mShapSize;

		ret.moveTo(mRightButton, mMid - mShapSize);
		ret.lineTo(mLeft, mMid);
		ret.lineTo(mRightButton, mMid + mShapSize);
		ret.lineTo(mRightButton, mMid - mShapSize);

		ret.close();

		return ret;
	}

	private void setGradient(Paint paint)
	{
		// The gradient runs from the right edge to the left, so the colours listed first appear on
		// the right.
		paint.setShader(new LinearGradient(mSize, 0, 0, 0, new int[] {
				0xB3666673,
				0xCD5A5A66,
				0xE64D4D5A,
				0xE6333340
		}, new float[] {
				0,
				0.35f,
				0.45f,
				1.0f
		}, Shader.TileMode.CLAMP));
	}

	public int getButtonHeight()
	{
		return mHeight;
	}

	public int getButtonWidth()
	{
		return mSize;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (tableView.getVisibility() == VISIBLE)
			drawRect(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// While the table slides, events are refused, and any press or resize in progress is
		// cleared and redrawn.
		if (tableView.mIsSlide)
		{
			// sliding 중이면 터치되지 않도록
			if (mTouchDown)
			{
				mTouchDown = false;
				mResizeMode = false;
				invalidate();
			}
			return false;
		}

		// The detector always sees the event first, so taps and long presses are recognised before
		// the move and release handling below.
		boolean value = mGestureDetector.onTouchEvent(ev);

		if (mTouchDown)
		{
			// Any touch on a pressed handle postpones the table's automatic hiding.
			tableView.getManager().requestAutoHideTimeReset();

			switch (ev.getAction())
			{
				case MotionEvent.ACTION_MOVE:
					if (mResizeMode)
					{
						// Example at 10 px per 5 dp: with width 300, the first move at x = 2
						// anchors at 302. A later move at x = 14 gives 314, which is 12 px away,
						// so the width is set to 314 and the anchor moves there. Smaller moves are
						// ignored.
						if (mStartX == -1)
						{
							mStartX = tableView.getRealWidth(false) + ev.getX();
						}
						else if (Math.abs(tableView.getRealWidth(false) + ev.getX() - mStartX) > AOverlayUtil.getDP5())
						{
							mStartX = tableView.getRealWidth(false) + ev.getX();
							tableView.setRealWidth((int) mStartX);
							tableView.updateViewWidth();
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mTouchDown = false;
					mResizeMode = false;
					invalidate();
					// Leaving value false passes release and cancel on to the View's own handling.
					value = false;
					break;
				default:
					// Other actions, such as the down event, are consumed so that the following
					// moves keep arriving here.
					value = true;
					break;
			}
		}

		if (!value)
			value = super.onTouchEvent(ev);

		return value;
	}
}
