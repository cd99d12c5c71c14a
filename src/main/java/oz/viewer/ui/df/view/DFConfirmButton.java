/*
 * Draws a confirm button as a horizontal LinearLayout holding one bold, single-line TextView, over
 * a rounded rectangle it paints itself in onDraw. Text colour, text size, corner radius and fill
 * colour come from DFStyleManager when the view is built. onSizeChanged creates the background
 * shape from the view's size. It rebuilds the shape only when the height changes, because the
 * radius can depend on the height.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFConfirmButton extends LinearLayout {
	/**
	 * Margin in dp kept on both the left and right of the text.
	 */
	private static final int DP_LR_MARGIN = 5;
	private static final String STRING_OK = "OK";
	private Drawable mBackground;
	private int mRadius;
	private TextView mTextView;
	private String mButtonText;

	public DFConfirmButton(Context context, String buttonText) {
		super(context);
		this.mButtonText = buttonText;
		this.init();
	}

	private Drawable createBackground(int width, int height) {
		// A negative radius means fully rounded ends (half the height)
		float radius = this.mRadius < 0 ? height / 2.0F : this.mRadius;
		// RoundRectShape takes x/y radius pairs for four corners, so all eight entries give every
		// corner the same radius. For example, mRadius -1 and height 40 give a radius of 20.
		RoundRectShape shape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
		ShapeDrawable shapedrawable = new ShapeDrawable(shape);
		shapedrawable.getPaint().setAntiAlias(true);
		// The fill colour is read from the style each time a background is created, not cached.
		shapedrawable.getPaint().setColor(DFUtils.getARGB(((int)((Integer)DFStyleManager.getInstance().getStyle(DFStyleManager.PROGRESSBUTTON_BACKGROUND_COLOR)).intValue())));
		shapedrawable.getPaint().setStyle(Paint.Style.FILL);
		shapedrawable.setBounds(0, 0, width, height);
		return shapedrawable;
	}

	public void init() {
		this.setOrientation(HORIZONTAL);
		// A ViewGroup skips onDraw by default; clearing that flag lets onDraw paint mBackground.
		this.setWillNotDraw(false);
		this.setGravity(Gravity.CENTER);
		// The standard background is removed so only the drawn shape shows.
		this.setBackground(null);
		DFStyleManager styleManager = DFStyleManager.getInstance();
		this.mTextView = new TextView(this.getContext());
		this.mTextView.setTextColor(DFUtils.getRGB(((int)((Integer)styleManager.getStyle(DFStyleManager.PROGRESSBUTTON_FONT_COLOR)).intValue())));
		// DFUtils.getFontSizeKey chooses between the normal and small size keys, and setTextSize
		// treats the value as sp.
		this.mTextView.setTextSize((float)(((Integer)styleManager.getStyle(DFUtils.getFontSizeKey(this.getContext(), DFStyleManager.PROGRESSBUTTON_FONT_SIZE_NORMAL, DFStyleManager.PROGRESSBUTTON_FONT_SIZE_SMALL))).intValue()));
		this.mTextView.setText((this.mButtonText.isEmpty() ? STRING_OK : this.mButtonText));
		this.mTextView.setTypeface(null, Typeface.BOLD);
		this.mTextView.setClickable(false);
		this.mTextView.setSingleLine();
		// The text view is not clickable and its listener returns false, so touches on the text
		// reach this layout.
		this.mTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			 public boolean onTouch(View view, MotionEvent motionevent) {
				 return false;
			 }
		});
		this.mRadius = ((int)((Integer)DFStyleManager.getInstance().getStyle(DFStyleManager.PROGRESSBUTTON_CORNER_RADIUS)).intValue());
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutparams.rightMargin = DFUtils.toDP(this.getContext(), DP_LR_MARGIN);
		layoutparams.leftMargin = DFUtils.toDP(this.getContext(), DP_LR_MARGIN);
		this.addView(this.mTextView, layoutparams);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(this.mBackground != null) {
			// The shape is drawn before super.onDraw, so it lies under everything else.
			this.mBackground.draw(canvas);
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// When width or height is 0, mBackground is set to null and nothing is drawn.
		Drawable background = null;
		if(width != 0 && height != 0) {
			// Only the height shapes the corners, so a width change with the same height only
			// resizes the existing bounds.
			if(this.mBackground == null || height != oldHeight) {
				background = this.createBackground(width, height);
			}
			else {
				// Same height: the existing background is kept and resized
				this.mBackground.setBounds(0, 0, width, height);
				return;
			}
		}

		this.mBackground = background;
	}

	/**
	 * Only used when createBackground next runs, on a later height change; the current shape keeps
	 * its corners.
	 */
	public void setRadius(int radius) {
		this.mRadius = radius;
	}

	/**
	 * Unlike init, this does not replace empty text with "OK".
	 */
	public void setText(String text) {
		this.mTextView.setText(text);
	}
}
