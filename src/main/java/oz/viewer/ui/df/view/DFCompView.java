package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

/**
 * Base for component views: subclasses build their content in create, which runs once, on the
 * first update.
 */
public abstract class DFCompView extends FrameLayout {
	private Point mViewSize;
	private DFCompView$DFCompInterface mInterface;

	public DFCompView(Context context, DFCompView$DFCompInterface iface) {
		super(context);
		this.mInterface = iface;
	}

	protected abstract void create(int width, int height);

	/**
	 * The reuse flag is passed through unchanged to the subclass.
	 */
	public void dispose(boolean reuse) {
		disposeInternal(reuse);
	}

	protected abstract void disposeInternal(boolean reuse);

	public DFCompView$DFCompInterface getDFInterface() {
		return this.mInterface;
	}

	public abstract Object getValue();

	public abstract void setValue(Object value);

	// The view is created on the first call; later calls only report a size change when the size differs
	public void update(int width, int height) {
		int sizechange = 0;
		if(this.mViewSize == null) {
			this.mViewSize = new Point(width, height);
			this.create(width, height);
			sizechange = 1;
		}
		else if(!this.mViewSize.equals(width,height)) {
			this.mViewSize.set(width, height);
			sizechange = 1;
		}

		if(sizechange == 1) {
			this.updateSizeChanged(width, height);
		}

		// Runs on every update, whether or not the size changed.
		this.updateInternal();
	}

	protected abstract void updateInternal();

	protected abstract void updateSizeChanged(int width, int height);
}
