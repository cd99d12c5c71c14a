/*
 * Draws a highlight over a guide rectangle given in this view's pixels through setHighlight. The
 * highlight is either a filled background or a stroked border, depending on the highlight type
 * read from DFStyleManager when the view is built. Because onDraw runs before children are
 * dispatched, the highlight is painted beneath child views. removeHighlight hides the highlight
 * without clearing the stored coordinates.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.views.label.DFContentLabelView;

public class DFContentLayout extends LinearLayout {

	public int _guideBackgroundColor;
	public int _guideBorderColor;
	public int _guideBorderThick;
	/**
	 * Compared with DFContentLabelView's highlight constants; any other value draws nothing.
	 */
	public int _guideType;
	public int _guideX;
	public int _guideX2;
	public int _guideY;
	public int _guideY2;
	/**
	 * Set to false by removeHighlight and back to true by setHighlight.
	 */
	boolean isDraw = true;
	
	public DFContentLayout(Context context) {
		super(context);
		// Without this flag a ViewGroup skips onDraw and no highlight appears.
		setWillNotDraw(false);
		this._guideType = ((Integer)DFStyleManager.getInstance().getStyle(DFStyleManager.GUIDE_HIGHLIGHT_TYPE)).intValue();
		this._guideBorderThick = ((Integer)DFStyleManager.getInstance().getStyle(DFStyleManager.GUIDE_HIGHLIGHT_BORDER_THICK)).intValue();
		this._guideBorderColor = DFUtils.getRGB(((Integer)DFStyleManager.getInstance().getStyle(DFStyleManager.GUIDE_HIGHLIGHT_BORDER_COLOR)).intValue());
		this._guideBackgroundColor = DFUtils.getARGB(((Integer)DFStyleManager.getInstance().getStyle(DFStyleManager.GUIDE_HIGHLIGHT_BACKGROUND_COLOR)).intValue());
	}

	private void drawGuideBackGround(Canvas canvas) {
		if(this._guideType != DFContentLabelView.HIGHLIGHT_TYPE_BACKGROUNDCOLOR)
			return;
		// The left edge starts one pixel left of _guideX; the other three edges match the guide
		// exactly.
		Rect rect = new Rect(this._guideX - 1, this._guideY, this._guideX2, this._guideY2);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this._guideBackgroundColor);
		canvas.drawRect(rect, paint);
	}

	private void drawGuideBorder(Canvas canvas) {
		if(this._guideType != DFContentLabelView.HIGHLIGHT_TYPE_BORDER){
			return;
		}
		int borderWidth = DFUtils.toDP(getContext(), this._guideBorderThick);
		int sideMargin = DFUtils.toDP(getContext(), 10.0F);
		// The rectangle is inset by half the stroke so the border stays inside the guide area
		Rect rect = new Rect(sideMargin + borderWidth / 2 + this._guideX, borderWidth / 2 + this._guideY, canvas.getWidth() - (sideMargin + borderWidth / 2), this._guideY2 - borderWidth / 2);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(this._guideBorderColor);
		paint.setStrokeWidth(borderWidth);
		canvas.drawRect(rect, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(!isDraw) {
			return;
		}
		
		// Both fields start at 0, so nothing is drawn until setHighlight gives a positive right
		// and bottom edge.
		if ((this._guideX2 <= 0) || (this._guideY2 <= 0)) { 
			return;
		}
		
		drawGuideBackGround(canvas);
		drawGuideBorder(canvas);
	}

	public void removeHighlight() {
		// Hides the highlight and requests a redraw so it disappears.
		this.isDraw = false;
		postInvalidate();
	}

	public void setHighlight(int x, int y, int x2, int y2) {
		this._guideX = x;
		this._guideY = y;
		this._guideX2 = x2;
		this._guideY2 = y2;
		
		this.isDraw = true;
		
		// postInvalidate queues the redraw, so this can also be called off the UI thread.
		postInvalidate();
	}
}
