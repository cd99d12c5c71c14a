package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import oz.viewer.ui.df.DFManager;

/**
 * Base for component views: subclasses build their content in create, which runs once, on the
 * first update.
 */
public abstract class DFCompView extends FrameLayout {
	private Point mViewSize;
	private DFCompInterface mInterface;
	private Object mValue;

	/**
	 * Given to the component's controls: touching one stops the speech that would follow.
	 */
	protected final View.OnTouchListener DFOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && getDFInterface() != null)
				getDFInterface().setStopNextSpeech(true);
			return false;
		}
	};

	public DFCompView(Context context, DFCompInterface iface) {
		super(context);
		this.mInterface = iface != null ? iface : createDefaultCompInterface();
	}

	/**
	 * The interface used when the component is made without one; none by default.
	 */
	protected DFCompInterface createDefaultCompInterface() {
		return null;
	}

	protected abstract void create(int width, int height);

	/**
	 * The reuse flag is passed through unchanged to the subclass.
	 */
	public void dispose(boolean reuse) {
		disposeInternal(reuse);
	}

	protected abstract void disposeInternal(boolean reuse);

	public DFCompInterface getDFInterface() {
		return this.mInterface;
	}

	public Object getValue() {
		return this.mValue;
	}

	public void setValue(Object value) {
		this.mValue = value;
	}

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

		// Runs on every update, whether or not the size changed; true when the view was created
		// or resized.
		this.updateInternal(sizechange == 1);
	}

	/**
	 * Shows the component's state again without a size change.
	 */
	public void update(boolean changed) {
		this.updateInternal(changed);
	}

	protected abstract void updateInternal(boolean changed);

	protected abstract void updateSizeChanged(int width, int height);

	/**
	 * Callbacks from a component view back to its host.
	 */
	public abstract interface DFCompInterface {
		public abstract void OnConfirm();
	
		public abstract DFManager getManager();

		public abstract void setStopNextSpeech(boolean stop);

		public abstract boolean isNotDFList();

		public abstract String getLocale();

		public abstract void removeManager();
	}
}
