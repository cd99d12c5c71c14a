/*
 * View that shades the rectangle set through setRect with translucent black on each onDraw,
 * clipping to that same rectangle.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.io.IOException;

public class OZButtonView extends View {

	public float m_left = 0;
	public float m_top = 0;
	public float m_right = 0;
	public float m_bottom = 0;

	public OZButtonView(Context context) throws IOException {
		super(context);
	}
	
	@Override
    public void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
		// Alpha 50 out of 255 makes the black fill about 20% opaque; anti-aliasing is off so the
		// edges stay on pixel boundaries.
		Paint paint = new Paint();
		
		canvas.save();
		
		paint.reset();
		paint.setAntiAlias(false);
		paint.setColor(Color.BLACK);
		paint.setAlpha(50);
		
		canvas.clipRect(new RectF(m_left, m_top, m_right, m_bottom));
		
		canvas.drawRect(new RectF(m_left, m_top, m_right, m_bottom), paint);
		
		canvas.restore();
    }
	
	/**
	 * Stores the bounds only and requests no invalidate, so callers must redraw for the change to
	 * show.
	 */
	public void setRect(float left, float top, float right, float bottom) {
	    m_left = left;
	    m_right = right;
	    m_top = top;
	    m_bottom = bottom;
	}
}
