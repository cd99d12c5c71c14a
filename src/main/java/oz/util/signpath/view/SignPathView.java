package oz.util.signpath.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import oz.api.custom.IOZSignPadViewListener;
import oz.util.signpath.view.model.ISignPathSetting;
import oz.util.signpath.view.model.ISignPathValue;
import oz.util.signpath.view.model.ISignPathViewProvider;
import oz.util.signpath.view.render.RenderData;
import oz.util.signpath.view.render.RenderItem;
import oz.util.signpath.view.touch.ISignTouchProcess;
import oz.util.signpath.view.touch.ISignTouchViewProvider;

/**
 * A view that takes sign strokes by touch and draws the sign value. Its render items, setting,
 * first value and touch process come from an {@link ISignPathViewProvider}. Strokes are drawn
 * inside the setting's sign area, or the whole view when the setting gives none. A listener is
 * told of touches and value changes.
 */
public class SignPathView extends View {
	private final ISignPathSetting mSetting;
	private final RenderItem mRenderItem;
	private final ISignTouchProcess mTouchProcess;
	private final RenderData mRenderData = new RenderData();
	private ISignPathValue mSignValue;
	private boolean mEraseMode;
	private boolean mNeedFullInvalidate = true;
	private IOZSignPadViewListener mListener;

	private final ISignTouchViewProvider mTouchViewProvider = new ISignTouchViewProvider() {
		@Override
		public Rect getSignArea() {
			Rect area = mSetting.getSignArea(getWidth(), getHeight());
			return area != null ? area : new Rect(0, 0, getWidth(), getHeight());
		}

		@Override
		public SignPathView getView() {
			return SignPathView.this;
		}

		@Override
		public void callTouchDown(float x, float y) {
			if (mListener != null)
				mListener.onTouchDown(x, y);
		}

		@Override
		public void callTouchUp(float x, float y) {
			if (mListener != null)
				mListener.onTouchUp(x, y);
		}

		@Override
		public void callValueAppend() {
			if (mListener != null)
				mListener.onValueChanged();
		}

		@Override
		public void callValueDeleted() {
			if (mListener != null)
				mListener.onValueChanged();
		}

		@Override
		public void setChanged() {
			postInvalidate();
		}

		@Override
		public void setSignValue(ISignPathValue signValue) {
			SignPathView.this.setSignValue(signValue);
		}

		@Override
		public void drawNewLine(ISignPathValue lineValue) {
			updateRenderData();
			mRenderItem.drawNewLine(mRenderData, lineValue);
			postInvalidate();
		}
	};

	public SignPathView(Context context, ISignPathViewProvider provider) {
		super(context);
		mSetting = provider.provideSetting();
		mRenderItem = provider.provideRenderItem();
		mTouchProcess = provider.provideTouchProcess();
		mSignValue = provider.provideSignValue();
	}

	public void setListener(IOZSignPadViewListener listener) {
		mListener = listener;
	}

	public ISignPathSetting getSetting() {
		return mSetting;
	}

	public ISignPathValue getSignValue() {
		return mSignValue;
	}

	/** Replaces the value; the old one is recycled unless it is the same object. */
	public void setSignValue(ISignPathValue signValue) {
		if (mSignValue != null && mSignValue != signValue)
			mSignValue.recycle();
		mSignValue = signValue;
		needFullInvalidate();
	}

	public boolean isEraseMode() {
		return mEraseMode;
	}

	public void setEraseMode(boolean eraseMode) {
		mEraseMode = eraseMode;
	}

	/** The next draw rebuilds every render item (after an erase or a new value). */
	public void needFullInvalidate() {
		mNeedFullInvalidate = true;
		postInvalidate();
	}

	private void updateRenderData() {
		mRenderData.view = this;
		mRenderData.setting = mSetting;
		mRenderData.rect = mTouchViewProvider.getSignArea();
		mRenderData.value = mSignValue;
		mRenderData.currentLineValue = mTouchProcess.createCurrentLineValuesArray();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mNeedFullInvalidate = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		updateRenderData();
		if (mNeedFullInvalidate) {
			mNeedFullInvalidate = false;
			mRenderItem.invalidate(mRenderData);
		}
		mRenderItem.draw(mRenderData, canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchProcess.handleTouchEvent(mTouchViewProvider, event))
			return false;
		mTouchProcess.processTouchEvent(mTouchViewProvider, event);
		return true;
	}
}
