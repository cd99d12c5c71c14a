/*
 * Turns MotionEvents into sign strokes or erasures for one view, in two phases per event.
 * handleTouchEvent filters the action and takes a snapshot of the sign area, its ratio, pointer
 * indices, time, settings and the erase path. processTouchEvent, which relies on that snapshot,
 * then runs every pointer through processTouchEventPointer. That method normalizes coordinates to
 * the area and dispatches to per-pointer works held in mTouchWorks, keyed by pointer id. When a
 * gesture ends, a draw line is applied to the view's value and erasures are committed. Access to
 * mTouchWorks is synchronized on the array.
 */
package oz.util.signpath.view.touch;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;

import oz.util.signpath.OZSignPath;
import oz.util.signpath.OZSignPathMeta;
import oz.util.signpath.view.model.ISignPathEditableValue;
import oz.util.signpath.view.model.ISignPathSetting;
import oz.util.signpath.view.model.ISignPathValue;
import oz.util.signpath.view.model.SignPathValue;

public class SignTouchProcess implements ISignTouchProcess {
	private final Rect mSignArea;
	/**
	 * Width over height, so a 400x200 area gives 2.0. New metas and editable paths are built with
	 * this ratio.
	 */
	private float mSignAreaRatio;
	private boolean mCanHandInput;
	private boolean mCanStylusInput;
	private boolean mUsePressure;
	private boolean mEraseMode;
	private boolean mIgnoreTouch;
	private boolean mEmptyPathValue;
	/**
	 * The editable path for the current event only; completeTouchEvent clears it after each
	 * processTouchEvent.
	 */
	private OZSignPath mErasePath;
	private int mPointerCount;
	private int mActionIndex;
	/**
	 * Erase counts from all pointers of one event, reset in handleTouchEvent.
	 */
	private int mTotalEraseCount;
	private int mAction;
	private long mTime;
	private boolean mIsDown;
	private boolean mIsMove;
	private boolean mIsUp;
	private boolean mIsCancel;
	
	private SparseArray mTouchWorks;
	/**
	 * The first work started while the view had no path value; its render type decides pressure
	 * use for later strokes and for a newly created value.
	 */
	private ISignTouchWork mFirstTouchWork;
	private boolean mFirstTouchWorkUsePressure;
	
	public SignTouchProcess() {
		mSignArea = new Rect();
	}
	
	@Override
	public ISignPathValue[] createCurrentLineValuesArray() {
		ISignPathValue[] vals = null;
		
		if (mTouchWorks != null) {
			synchronized (mTouchWorks) {
				int count = mTouchWorks.size();
				// The array is one slot per work. A slot stays null for a null work or a work with
				// no value, and if no slot has a value the method returns null instead.
				vals = new ISignPathValue[count];
				boolean nvalid = false;
				for (int i = 0; i < count; i++) {
					ISignTouchWork work = (ISignTouchWork) mTouchWorks.valueAt(i);
					if (work == null)
						continue;
					
					vals[i] = work.getValue();
					if (vals[i] != null)
						nvalid = true;
				}
				if (!nvalid)
					vals = null;
			}
		}
		
		return vals;
	}
	
	protected int getMaximumTouchWorkCount() {
		// The default allows only one work at a time, so a second finger does not start another
		// stroke.
		return 1;
	}

	@Override
	public boolean handleTouchEvent(ISignTouchViewProvider provider,
			MotionEvent e) {
		int actionMasked = e.getActionMasked();
		mAction = actionMasked;
		mIsDown = actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_DOWN;
		mIsMove = actionMasked == MotionEvent.ACTION_MOVE;
		mIsUp = actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP;
		mIsCancel = actionMasked == MotionEvent.ACTION_CANCEL;
		
		// Any other action returns false before any field below is updated.
		if (!mIsDown && !mIsMove && !mIsUp && !mIsCancel) {
			return false;
		}
		
		// Get sign area
		final Rect signArea = provider.getSignArea();
		if (signArea != null) {
			mSignArea.set(signArea);
		} else {
			mSignArea.setEmpty();
		}
		// An empty area rejects the event; this also keeps the ratio and the coordinate
		// normalization from dividing by zero.
		if (mSignArea.width() <= 0 || mSignArea.height() <= 0) {
			return false;
		}
		
		// Get sign area ratio size
		mSignAreaRatio = ((float)mSignArea.width()) / mSignArea.height();
		
		// Get index values
		mActionIndex = e.getActionIndex();
		mPointerCount = e.getPointerCount();
		
		// Get time value.
		mTime = e.getEventTime();
		
		// Setup erase value
		mTotalEraseCount = 0;
		
		// Get view settings
		ISignPathSetting setting = provider.getView().getSetting();
		mCanHandInput = setting.allowHandInput();
		mCanStylusInput = setting.allowStylusInput();
		mUsePressure = setting.allowTouchPressure();
		mEraseMode = provider.getView().isEraseMode();
		
		mIgnoreTouch = false;
		mUsePressure = true;
		mEmptyPathValue = false;
		
		// Check current value
		ISignPathValue signValue = provider.getView().getSignValue();
		// For a usable path, pressure follows its render type, where 1 means pressure. Otherwise
		// the value counts as empty, and if it holds a bitmap, touches are ignored.
		if (signValue != null) {
			OZSignPath ozPath = signValue.getValueAsSignPath();
			if (mUsePressure && ozPath != null && !ozPath.isRecycled()) {
				mUsePressure = ozPath.getMeta().getRenderType() == 1;
			} else {
				mEmptyPathValue = true;
				mIgnoreTouch = signValue.getValueAsBitmap() != null;
			}
		} else {
			mEmptyPathValue = true;
		}
		
		// Check erase and create
		if (mEraseMode && !mEmptyPathValue && !mIgnoreTouch) {
			ISignPathEditableValue sev = signValue.toEditable();
			if (sev != null) {
				mErasePath = sev.createEditableSignPath(mSignAreaRatio);
			} else {
				mErasePath = null;
			}
		} else {
			mErasePath = null;
		}
		
		return true;
	}

	@Override
	public boolean processTouchEvent(ISignTouchViewProvider provider, MotionEvent e) {
		boolean modify = false;
		ISignTouchWork processed = null;
		
		// Every pointer is processed, not only the one at the action index, so all fingers with a
		// work get updates.
		for (int pointer = 0; pointer < mPointerCount; pointer++) {
			ISignTouchWork work = processTouchEventPointer(provider, e, pointer);
			
			if (work != null) {
				modify = true;
				
				if (pointer == mActionIndex) {
					if (this.mIsDown) {
						checkFirstPathWork(work);
					}
					
					processed = work;
				}
			}
		}
		
		// The gesture ends only when the pointer that went up or was cancelled had a work.
		final boolean end = (mIsUp || mIsCancel) && processed != null;
		
		// The erasures are committed once per event, after all pointers have been processed.
		if (mEraseMode && mTotalEraseCount > 0)
			onErase(provider);
		
		if (end) {
			// A cancel drops every work without applying anything; an up applies the draw line and
			// removes only that pointer's work.
			if (this.mIsCancel) {
				invalidateTouches();
			} else {
				if (!mEraseMode) {
					onAppendLine(provider, processed);
				}
				removeTouchWork(e.getPointerId(this.mActionIndex));
			}
		}
		
		// Erase mode does not post here; onErase and onEraseAll request a full invalidate instead.
		if (modify && !mEraseMode) {
			provider.getView().postInvalidate();
		}
		
		completeTouchEvent();
		
		return modify;
	}
	
	private void completeTouchEvent()
	{
		mErasePath = null;
	}
	
	public ISignTouchWork processTouchEventPointer(ISignTouchViewProvider provider, MotionEvent e, int pointer) {
		final int id = e.getPointerId(pointer);
		final int toolType = e.getToolType(pointer);
		
		// In erase mode with no path, no tool is usable, so only works that already exist are
		// looked up.
		final boolean noPathWork = mEraseMode && mErasePath == null;
		boolean used = isAllowTool(toolType) && !noPathWork;
		
		final float touchX = e.getX(pointer) + provider.getView().getScrollX();
		final float touchY = e.getY(pointer) + provider.getView().getScrollY();
		
		// The touch is normalized to the area: with left 100, width 200 and touchX 150, x is 0.25.
		final float x = (touchX - mSignArea.left) / mSignArea.width();
		final float y = (touchY - mSignArea.top) / mSignArea.height();
		
		// A point outside the area starts no work, but getTouchWork still returns an existing one,
		// so a stroke keeps getting events with out-of-range coordinates.
		if (used && (x < 0 || y < 0 || x > 1 || y > 1)) {
			used = false;
		}
		
		ISignTouchWork work = used ? tryGetTouchWork(pointer, id, mEraseMode) : getTouchWork(id);
		if (work == null) {
			return null;
		}
		
		// Pressure is used only for a stylus, only when the value allows it, and only when there
		// is no first work or the first work used pressure. Otherwise the pressure is a fixed 0.5
		// and the render type is 0.
		boolean usePressure = toolType == MotionEvent.TOOL_TYPE_STYLUS && mUsePressure
				&& (mFirstTouchWork == null || mFirstTouchWorkUsePressure);
		
		SignTouchData d = new SignTouchData();
		d.id = id;
		d.event = e;
		d.active = pointer == mActionIndex;
		d.action = mAction;
		d.x = x;
		d.y = y;
		d.p = usePressure ? e.getPressure(pointer) : 0.5f;
		d.t = mTime;
		d.renderType = usePressure ? 1 : 0;
		d.erase = provider.getView().isEraseMode();
		d.eraseCount = 0;
		d.erasePath = mErasePath;
		
		// send touch state
		if (d.active) {
			if (mIsDown) {
				// A down whose x or y is not above 0 removes the work instead of starting it.
				if (d.x > 0 && d.y > 0) {
					provider.callTouchDown(d.x, d.y);
					work.onDown(d);
				} else {
					removeTouchWork(id);
				}
			} else if (mIsMove) {
				work.onMove(d);
			} else if (mIsUp) {
				provider.callTouchUp(d.x, d.y);
				work.onUp(d);
			} else if (mIsCancel) {
				work.onCancel(d);
			}
		} else if (!mIsCancel)
			work.onMove(d);
		else
			work.onCancel(d);
		
		// update erase count
		if (d.eraseCount > 0) {
			mTotalEraseCount += d.eraseCount;
			// If the erase emptied the path, the whole value is cleared and mErasePath is dropped.
			if (d.erasePath != null && d.erasePath.isEmptyPath())
				onEraseAll(provider);
		}
		
		return work;
	}

	@Override
	public void invalidateTouches() {
		if (mTouchWorks != null) {
			synchronized (mTouchWorks) {
				int count = mTouchWorks.size();
				for (int i = 0; i < count; i++) {
					ISignTouchWork work = (ISignTouchWork) mTouchWorks.valueAt(i);
					if (work != null) {
						work.onRemoved();
					}
				}
				
				mFirstTouchWork = null;
				mErasePath = null;
				
				mTouchWorks.clear();
			}
		}
	}
	
	private boolean isAllowTool(int toolType) {
		boolean result;
		// The eraser tool type is never accepted; fingers and other tools follow the hand-input
		// setting.
		if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
			result = this.mCanStylusInput;
		} else if (toolType == MotionEvent.TOOL_TYPE_ERASER) {
			result = false;
		} else {
			result = this.mCanHandInput;
		}
		return result;
	}
	
	private void addTouchWork(int id, ISignTouchWork work) {
		if (mTouchWorks == null)
			mTouchWorks = new SparseArray();
		
		synchronized (mTouchWorks) {
			mTouchWorks.put(id, work);
		}
	}
	
	private void removeTouchWork(int id) {
		if (mTouchWorks == null)
			return;
		
		synchronized (mTouchWorks) {
			Object o = mTouchWorks.get(id);
			mTouchWorks.remove(id);
			if (o != null) {
				ISignTouchWork work = (ISignTouchWork) o;
				// Clearing the first work lets the next stroke on an empty value set the pressure
				// mode again.
				if (work == mFirstTouchWork)
					mFirstTouchWork = null;
				work.onRemoved();
			}
		}
	}
	
	private ISignTouchWork getTouchWork(int id) {
		return mTouchWorks != null ? (ISignTouchWork) mTouchWorks.get(id) : null;
	}
	
	private boolean canAddTouchWork() {
		int count = mTouchWorks != null ? mTouchWorks.size() : 0;
		return getMaximumTouchWorkCount() > count;
	}
	
	private ISignTouchWork tryGetTouchWork(int pointer, int id, boolean erase) {
		ISignTouchWork work = getTouchWork(id);
		
		// New work is only created on a down, and only for the pointer at the action index.
		if (work == null && mIsDown && mActionIndex == pointer && canAddTouchWork()
				&& !(mIgnoreTouch || (mEraseMode && mErasePath == null))) {
			work = erase ? new SignTouchEraseWork() : new SignTouchDrawWork();
			addTouchWork(id, work);
		}
		
		return work;
	}

	private void checkFirstPathWork(ISignTouchWork work) {
		// This runs only while the view had no path value. The first work whose value has a live
		// path fixes the pressure mode for the strokes that follow.
		if (mEmptyPathValue && mFirstTouchWork == null && work != null) {
			ISignPathValue v = work.getValue();
			if (v != null) {
				OZSignPath ozPath = v.getValueAsSignPath();
				if (ozPath == null || ozPath.isRecycled())
					return;
				
				mFirstTouchWork = work;
				mFirstTouchWorkUsePressure = ozPath.getMeta().getRenderType() == 1;
			}
		}
	}
	
	private void onErase(ISignTouchViewProvider provider) {
		ISignPathValue signValue = provider.getView().getSignValue();
		if (signValue != null) {
			ISignPathEditableValue ev = signValue.toEditable();
			// The commit happens only if the view's editable path is the one erased in this event;
			// otherwise nothing is committed or reported.
			if (ev == null || ev.getEditableSignPath() != mErasePath)
				return;
			
			ev.commit();
			provider.setChanged();
			provider.callValueDeleted();
			provider.getView().needFullInvalidate();
		}
	}
	
	private void onEraseAll(ISignTouchViewProvider provider) {
		// is empty path - so remove mErasePath reference.
		mErasePath = null;
		provider.setSignValue(null);
		provider.setChanged();
		provider.callValueDeleted();
		provider.getView().needFullInvalidate();
	}
	
	private void onAppendLine(ISignTouchViewProvider provider, ISignTouchWork work) {
		if (work.canApplyValue()) {
			ISignPathValue signValue = provider.getView().getSignValue();
			boolean newCreated = false;
			// With no value yet, an empty one is created and installed by setSignValue after the
			// line is applied; an existing value gets drawNewLine instead.
			if (signValue == null) {
				signValue = createEmptySign(provider);
				newCreated = true;
			}
			
			ISignPathEditableValue ev = signValue.toEditable();
			if (ev != null) {
				// ev gets an editable path at the current ratio before the work applies its line;
				// the returned path is not kept here.
				ev.createEditableSignPath(mSignAreaRatio);
				work.onApplyValue(ev);
				
				if (newCreated)
					provider.setSignValue(signValue);
				else
					provider.drawNewLine(work.getValue());
				
				provider.setChanged();
				provider.callValueAppend();
			}
		}
	}
	
	private ISignPathValue createEmptySign(ISignTouchViewProvider provider)
	{
		OZSignPathMeta meta = new OZSignPathMeta();
		meta.setRatio(mSignAreaRatio);
		// The render type comes from the first work's pressure flag, and the pen thickness is set
		// only when the setting is positive.
		meta.setRenderType(mFirstTouchWorkUsePressure ? 1 : 0);
		
		float penThick = provider.getView().getSetting().getMetaThickness();
		if (penThick > 0.0f)
			meta.setPenThick(penThick);
		
		return new SignPathValue(new OZSignPath(meta));
	}
}
