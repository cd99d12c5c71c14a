/*
 * TextView used only as a drawing surface: onDraw skips TextView's own drawing and lets the
 * assigned ThumbnailView paint the page thumbnail, and assigning one schedules a redraw from any
 * thread through postInvalidate.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

class ATableView$ThumbnailDrawView extends TextView
{
	private ATableView$ThumbnailView mThumbnail;

	public ATableView$ThumbnailDrawView(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (mThumbnail!=null)
			mThumbnail.draw(canvas);
	}
	
	public void setThumbnailView(ATableView$ThumbnailView thumbnail)
	{
		mThumbnail = thumbnail;
		postInvalidate();
	}
}
