/*
 * Draws a rounded panel: a black rounded rect over the whole layout, then a light gray rounded
 * rect inset by half EDITABLE_GAP_1, leaving a thin black rim. The first onDraw with a non-zero
 * size notifies the listener once.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;

import oz.main.OZStorage;

public class AEditableBorderLinearLayout extends LinearLayout {
	/**
	 * Notified once, on the first draw with non-zero width and height; may be null.
	 */
	private AEditableBorderLinearLayout$OnFirstDrawListener mListener;
	private boolean mIsFirst;
	private Paint mPaint;
	private float mBorderR;
	private float mInnerR;
	private RectF mBorderRect;

	public AEditableBorderLinearLayout(Context context,
									   AEditableBorderLinearLayout$OnFirstDrawListener listener) {
		super(context);

		/*
		 * 처음 Draw 이벤트를 처리할 수신자 등록
		 */
		mListener = listener;

		/*
		 * 이 Layout View의 처음 Draw이벤트가 발생할 때, true
		 */
		mIsFirst = true;

		/*
		 * 도형을 그리기 위한 Object / Border를 그려야 하기 때문에,
		 */
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(AEditableConst$Size.EDITABLE_GAP_1);

		mBorderRect = new RectF();
		mBorderR = OZStorage.padding_20;
		// The inner radius is 19.5 dp, converted to pixels by OZStorage.DpToPx.
		mInnerR = OZStorage.DpToPx(getContext(), 19.5f, true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		// A draw at zero size does not use up the first-draw notification; the flag clears only
		// after a draw with a real size.
		if (mIsFirst && width != 0 && height != 0) {
			if (mListener != null) {
				mListener.onFirstDraw();
			}
			mIsFirst = false;
		}

		mBorderRect.set(0, 0, width, height);

		mPaint.setColor(Color.BLACK);
		canvas.drawRoundRect(mBorderRect, mBorderR, mBorderR, mPaint);

		// Shrinking by half the gap on each side leaves that much of the black shape showing as
		// the border.
		mBorderRect.inset(AEditableConst$Size.EDITABLE_GAP_1 / 2.0f, AEditableConst$Size.EDITABLE_GAP_1 / 2.0f);

		mPaint.setColor(0xfff2f2f2);
		canvas.drawRoundRect(mBorderRect, mInnerR, mInnerR, mPaint);
	}

}
