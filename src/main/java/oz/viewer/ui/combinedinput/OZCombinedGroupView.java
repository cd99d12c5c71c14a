/*
 * A LinearLayout that paints its own panel. onDraw fills the canvas with a light blue, strokes a
 * black border and then lets the superclass draw on top.
 */
package oz.viewer.ui.combinedinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

public class OZCombinedGroupView extends LinearLayout {
	private int borderColor;
	private int bgColor;

	public OZCombinedGroupView(Context context) {
		super(context);

		borderColor = Color.BLACK;
		bgColor = Color.rgb(238, 245, 252);
	}

	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();

		paint.setColor(bgColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(borderColor);
		// A 3 px stroke centred on a rect inset by 3 spans 1.5 to 4.5 px from each edge, so none
		// of the border is clipped.
		canvas.drawRect(3, 3, canvas.getWidth() - 3, canvas.getHeight() - 3, paint);

		super.onDraw(canvas);
	}

	public void setProperties(int borderColor, int bgColor) {
	}
}
