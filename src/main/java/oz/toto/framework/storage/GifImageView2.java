package oz.toto.framework.storage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * The loading indicator's image: plays an animated GIF given as bytes (loadBytes), looping and
 * stretched to the view's size; any drawable set on it replaces the animation.
 */
public class GifImageView2 extends ImageView {
	private Movie movie = null;
	private long movieStart = 0;

	public GifImageView2(Context context) {
		super(context);
		// Movie draws only on a software canvas.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/** Starts the animation from the GIF's first frame; bytes that are no GIF leave the view empty. */
	public void loadBytes(byte[] gif) {
		super.setImageDrawable(null);
		movie = Movie.decodeByteArray(gif, 0, gif.length);
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	/** Stops the animation and shows nothing. */
	public void reset() {
		movie = null;
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		movie = null;
		super.setImageDrawable(drawable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0)
			movieStart = now;
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		canvas.save();
		canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0)
			postInvalidateOnAnimation();
	}
}
