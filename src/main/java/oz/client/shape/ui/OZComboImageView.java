/*
 * View with a 50 dp minimum height that delegates its drawing to drawComboImage, passing its
 * current size and item text; setItemText stores the text and requests a redraw.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import oz.viewer.ui.main.overlay.AOverlayUtil;

public class OZComboImageView extends View {
	public static int MIN_HEIGHT = 50; // DP 
	private String itemText;

	public OZComboImageView(Context context) {
		super(context);
		setMinimumHeight(AOverlayUtil.DpToPx(MIN_HEIGHT));
	}
	
	/**
	 * Empty here, so this class draws nothing itself; onDraw saves and restores the canvas state
	 * around the call.
	 */
	public void drawComboImage(Canvas canvas, int width, int height, String itemText) {
		
	}
	
    public String getItemText() {
        return itemText;
    }
 
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        
        canvas.save();
        drawComboImage(canvas, width, height, getItemText());
        canvas.restore();
    }
 
    public void setItemText(String itemText) {
        this.itemText = itemText;
        invalidate();
    }
}
