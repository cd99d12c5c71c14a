/*
 * Renders a paged document on two SurfaceViews and turns touch input into scrolling, zooming and
 * taps, while native methods do the drawing itself. A background thread started in surfaceCreated
 * runs run(), which calls internalDraw again and again; internalDraw consumes the isEvent flag
 * that invalidate sets under _eventLock, and surfaceDestroyed stops the loop through isExit and
 * joins the thread. onTouchEvent holds the holder lock and then _eventLock while it feeds the
 * scale and gesture detectors, a velocity tracker and the drag logic that moves m_scrollX and
 * m_scrollY. Animation then clamps that position into the content size set by setScrollSize. draw
 * and drawHighlight translate and scale the canvas by scroll, offset and zoom, and cut the
 * rectangles registered through setCompClip out of the painted area.
 */
package oz.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.ICImagePickerWnd;
import oz.client.shape.ui.ICSignPadWnd;
import oz.client.shape.ui.ICVideoPlayerWnd;
import oz.client.shape.ui.OZInputComponent;
import oz.resource.OZAndroidResource;
import oz.util.OZPrintHelper;
import oz.viewer.ui.dlg.OZAlertMsgUI;
import oz.viewer.ui.dlg.OZSaveView;
import oz.viewer.ui.dlg.OZSaveViewFlipper;
import oz.viewer.ui.main.overlay.AOverlayUtil;
import oz.viewer.ui.main.overlay.OZOverlayLayout;

/**
 * Implements SurfaceHolder.Callback for the content surface's holder, and Runnable as the body of
 * the render thread that surfaceCreated starts.
 */
@SuppressWarnings({"serial", "deprecation"})
public class OZPageView extends FrameLayout implements
		SurfaceHolder.Callback, Runnable {

	// Values accepted by the native setGraphicType.
	public static final int OZGRAPHIC_TYPE_ANDROID = 0;
	public static final int OZGRAPHIC_TYPE_SKIA = 1;
	// Read only in the constructor to pick the content surface's pixel format, so it must be set
	// before a view is built for it to take effect.
	public static boolean USE_RGB565;
	// Refreshed from isHardwareAccelerated() on each surfaceChanged when the platform is newer
	// than API 10.
	public static boolean m_isHardwareAccelerated;
	private static final String LOG_TAG = "OZViewer";
	private static final int INVALID_POINTER_ID = -1;
	private OZInputComponent _openComponent = null;
	private OZInputComponent _videoPlayingComponent = null;
	private AtomicBoolean isforce = new AtomicBoolean(
			false);
	// Set only by removeAllObject; once true, Animation and onEndScroll return before touching
	// native code.
	private boolean flag_eventLock = false;
	// Created in surfaceCreated, or lazily on the first ACTION_DOWN when none exists yet.
	private OZPageView$TimerThread timer;
	private OZSaveViewFlipper svf = null;
	private OZPrintHelper helper;
	private ViewGroup mCompWnd;
	private MainFrameView mMainFrame;
	public ICEditWnd findShowEdit;
	private Thread thread;

	// Scroll position in view pixels, kept by Animation within 0 to (content size minus view size)
	// on each axis that has more content than view.
	float m_scrollX = 0;
	float m_scrollY = 0;
	// Scrollable content size set by setScrollSize; a position is only clamped against it when it
	// exceeds the view's width or height.
	private float m_maxScrollX = 0;
	private float m_maxScrollY = 0;
	float m_width;
	float m_height;
	// Added to the canvas translation in draw after the scroll is subtracted, so content starts 10
	// px in from the view's left and top edges by default.
	float m_offsetX = 10;
	float m_offsetY = 10;
	// Zoom bounds; when they are equal, onTouchEvent stops feeding the scale detector, so pinching
	// has no effect.
	float m_minScale = 0.2f;
	float m_maxScale = 10.0f;
	// Preview views keyed by position; while any is registered, draw returns at once in slide show
	// mode.
	SparseArray previews = new SparseArray(1);

	float mScaleFactor = 1.f;

	private float mLastTouchX;
	private float mLastTouchY;
	private float mDownTouchX;
	private float mDownTouchY;
	// Pointer whose coordinates drive dragging; it is reassigned when that finger lifts while
	// another stays down.
	private int mActivePointerId = INVALID_POINTER_ID;
	// Dirty flag: invalidate sets it, and internalDraw reads and clears it on the render thread,
	// both under _eventLock.
	boolean isEvent = true;
	// While true, internalDraw returns without consuming isEvent, so a request made in the
	// meantime survives until this is cleared.
	boolean isNotEvent = false;
	boolean isDragging = false;
	boolean isScrolling = false;
	// Loop condition of run(); init clears it before surfaceCreated starts a new render thread.
	boolean isExit = false;
	boolean isActive = true;
	private boolean isFirst = true;
	/**
	 * 더블클릭, 핀치줌으로 문서의 배율변경을 가할때 true
	 */
	boolean isZooming = false;
	/**
	 * 가로, 세로 전환로드 유무
	 */
	public boolean isDeviceRotation = false;
	float m_position_x;
	float m_position_y;
	private Paint mClipPaint;
	private Paint mHighlightClipPaint;
	// Coalesces setNeedsDisplay calls: it stays true from the first call until draw clears it, and
	// calls in between post nothing.
	boolean m_needsDisplay = false;
	// Nesting counter rather than a flag: each beginIgnoreScrollEvent raises it,
	// endIgnoreScrollEvent lowers it, and scrolling is ignored while it is above zero.
	public int _isIgnoreScrollEvent = 0;
	public boolean _isSignPadAnimation = false;
	// Holder objects pairing an input component with a bitmap kept for an animation; lookups
	// compare components by identity.
	private ArrayList animationHolder = new ArrayList();
	private boolean _nowAnimation = false;
	// Surface size from the previous surfaceChanged, used to rescale the scroll position; 0 means
	// no earlier size, and rescaling is skipped.
	float old_height = 0, old_width = 0;
	int __canDraw = 0;
	// Maps each input component to the rectangle cut out of the painted page; a component holds at
	// most one entry.
	private HashMap m_clipAreas = new HashMap();
	public boolean m_isInputMode = true;
	// -1 means no memo label drag; 0 and 1 send every touch to the native memo label drag code
	// instead of scrolling.
	public int m_nDragMode = -1;
	public boolean m_bEditMode = false;
	boolean isScrolled;
	boolean isLongPress;
	float button_x;
	float button_y;
	boolean isButtonDown;
	boolean isSignPadAndImagePicker;
	int m_previewPosition;
	int m_previewRealPosition;
	public int m_screenOldWidth;
	public int m_screenOldHeight;
	int m_userOffsetX;
	int m_userOffsetY;
	// m_height_diff takes the surface height in surfaceChanged, and onMeasure compares it with the
	// height it saw last time.
	private int m_old_height_diff;
	private int m_height_diff;
	boolean isFling = false;
	ImageView imageEffectView = null;

	OZPageView _this = this;
	// Background colour channels used by draw; they remain -1 until setColor is called.
	int m_color_red = -1;
	int m_color_green = -1;
	int m_color_blue = -1;
	protected VelocityDecelerator mVelocityDecelerator;
	protected VelocityTracker mVelocity;

	// Guards isEvent, isNotEvent, _isAnimation and mScaleFactor; it is assigned at the end of the
	// constructor, and invalidate and isNotInvalidate create it when it is null so that a call
	// arriving earlier does not fail.
	public Object _eventLock;
	boolean _isAnimation = false;
	// NaN on start, so the first clamp's distance checks compare NaN with 0.5, which is false, and
	// that first Animation never calls onScroll.
	float old_px = Float.NaN;
	float old_py = Float.NaN;
	// Set by forceRepaintWhenIgnoreScroll; while scrolling is ignored during a sign pad animation,
	// the render loop draws only when this is true.
	boolean isForceRepaintWhenIgnoreScroll = false;

	// Full-screen clip state set through setFullScreenComp; while m_isFullScreenClip is true,
	// setCanvasClip clips to the whole canvas and skips the component cut-outs.
	private Rect m_fullScreenClipRect;
	private OZInputComponent m_fullScreenComp;
	private boolean m_isFullScreenClip;
	public boolean m_isPrevNextBtnClicked;

	OZPageView$PageViewHandler mHandler = new OZPageView$PageViewHandler(this);

	private SurfaceView mViewerSurface;
	SurfaceView mHighlightSurface;
	SurfaceHolder m_holder;
	SurfaceHolder mHighlightHolder;
	// mHighlightSurfaceEmpty starts true and is set again by drawHighlight to whether the
	// highlight was skipped on its last pass.
	boolean mHighlightSurfaceReady;
	boolean mHighlightSurfaceEmpty;

	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	// Clamps the scroll position and calls onScroll when it moved by more than half a pixel.
	final void Animation() {
		Animation(false);
	}

	// Clamps m_scrollX and m_scrollY into the content. An axis whose content fits in the view is
	// pinned to 0; otherwise a position below 0 goes to 0 and one past the end goes to max minus
	// view size. For example, with width 1000, m_maxScrollX 1500 and m_scrollX 600, 600 + 1000 >
	// 1500 gives 500. _isAnimation turns away a nested call on the same thread, which the
	// reentrant lock alone would let through. invalidate true stores the position without calling
	// onScroll.
	private void Animation(boolean invalidate) {
		if (flag_eventLock)
			return;
		synchronized (_eventLock) {
			if (_isAnimation)
				return;
			_isAnimation = true;
			float new_posx;
			float new_posy;

			new_posx = m_scrollX;
			new_posy = m_scrollY;
			// Both axes scroll: each corner where both coordinates overflow is handled first, then
			// at most one overflowing axis is corrected.
			if (m_maxScrollX > this.getWidth() && m_maxScrollY > this.getHeight()) {
				if (m_scrollX < 0 && m_scrollY < 0) {
					new_posx = 0;
					new_posy = 0;
				} else if (m_scrollX + this.getWidth() > m_maxScrollX
						&& m_scrollY < 0) {
					new_posx = m_maxScrollX - this.getWidth();
					new_posy = 0;
				} else if (m_scrollX + this.getWidth() > m_maxScrollX
						&& m_scrollY + this.getHeight() > m_maxScrollY) {
					new_posx = m_maxScrollX - this.getWidth();
					new_posy = m_maxScrollY - this.getHeight();
				} else if (m_scrollX < 0 && m_scrollY + this.getHeight() > m_maxScrollY) {
					new_posx = 0;
					new_posy = m_maxScrollY - this.getHeight();
				} else {
					if (m_scrollX + this.getWidth() > m_maxScrollX) {
						new_posx = m_maxScrollX - this.getWidth();
					} else if (m_scrollY + this.getHeight() > m_maxScrollY) {
						new_posy = m_maxScrollY - this.getHeight();
					} else if (m_scrollX < 0) {
						new_posx = 0;
					} else if (m_scrollY < 0) {
						new_posy = 0;
					}
				}

			}
			else if (m_maxScrollX > this.getWidth()) {
				if (m_scrollX < 0) {
					new_posx = 0;
				} else if (m_scrollX + this.getWidth() > m_maxScrollX) {
					new_posx = m_maxScrollX - this.getWidth();
				}

				new_posy = 0;

			}
			else if (m_maxScrollY > this.getHeight()) {
				if (m_scrollY < 0) {
					new_posx = 0;
					new_posy = 0;
				} else if (m_scrollY + this.getHeight() > m_maxScrollY) {
					new_posy = m_maxScrollY - this.getHeight();
				}

				new_posx = 0;

			}
			else {
				new_posx = 0;
				new_posy = 0;

			}

			m_scrollX = new_posx;
			m_scrollY = new_posy;
			if (invalidate == false) {
				// onScroll runs only for a real move, compared against the position this method
				// stored last time, not against the value on entry.
				if (Math.abs(old_px - new_posx) > 0.5f || Math.abs(old_py - new_posy) > 0.5f) {
					onScroll();
				}
			}
			old_px = new_posx;
			old_py = new_posy;
			setNeedsDisplay();

			_isAnimation = false;
		}
	}

	/**
	 * Save the draw screen to jpg or png image
	 *
	 * @param imageBitmap
	 *            source bitmap
	 * @param quality
	 *            filesize specification
	 * @param path
	 *            image path
	 * @param fileType
	 *            1: JPEG, 2: PNG
	 * @return true if success
	 */
	public static boolean SaveImageJpgPng(Bitmap imageBitmap, int quality,
			String path, int fileType) {
		// Backslashes become forward slashes before the file is opened. JPEG uses the given
		// quality, while PNG always passes 100, which the lossless format ignores. The result is
		// true whenever no exception is raised, and any exception is swallowed and gives false.
		boolean result = false;

		path = path.replace("\\", "/");
		BufferedOutputStream outstream = null;
		try {
			outstream = new BufferedOutputStream(new FileOutputStream(path));
			if (fileType == 1) {
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality,
						outstream);
			} else if (fileType == 2) {
				imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, outstream);
			}

			result = true;
		} catch (Exception e) {
		} finally {
			try {
				if (outstream != null)
					outstream.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static int compareTo(Bitmap.Config c,
			Bitmap bitmap) {
		// Compares by enum declaration order: 0 when the bitmap already has config c, negative
		// when c comes earlier, positive when it comes later.
		return c.compareTo(bitmap.getConfig());
	}

	public OZPageView(Context context) {
		super(context);

		// Both surfaces fill the view. The highlight surface is added first, starts GONE and is
		// marked empty until drawHighlight runs.
		mViewerSurface = new SurfaceView(getContext());
		mViewerSurface.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mHighlightSurface = new SurfaceView(getContext());
		mHighlightSurface.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mHighlightSurface.setBackgroundColor(Color.TRANSPARENT);
		mHighlightSurface.setZOrderMediaOverlay(true);
		mHighlightSurface.setVisibility(View.GONE);
		mHighlightSurfaceEmpty = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mViewerSurface.setZOrderMediaOverlay(true);
		}

		addView(mHighlightSurface);
		addView(mViewerSurface);

		svf = new OZSaveViewFlipper(getContext());

		m_holder = mViewerSurface.getHolder();
		m_holder.addCallback(this);

		mHighlightHolder = mHighlightSurface.getHolder();
		mHighlightHolder
				.addCallback(new OZPageView$HighlightSurfaceCallback(this));

		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);

		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(true);

		mScaleDetector = new ScaleGestureDetector(getContext(),
				new OZPageView$OZScaleListener(
						this));
		// setQuickScaleEnabled exists from API 19, so it is looked up by reflection, and any
		// failure leaves the default; switching it off stops a double-tap-and-drag from being read
		// as a zoom.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Method method = ScaleGestureDetector.class.getMethod("setQuickScaleEnabled", Boolean.TYPE);
				if (method != null)
					method.invoke(mScaleDetector, false);
			} catch (NoSuchMethodException ignored) {
			} catch (IllegalAccessException ignored) {
			} catch (IllegalArgumentException ignored) {
			} catch (InvocationTargetException ignored) {
			}
		}

		mGestureDetector = new GestureDetector(getContext(),
				new OZPageView$OZGestureListener(
						this));

		_eventLock = new Object();

		// RGB_565 gives an opaque 16-bit content surface, and TRANSPARENT gives one with alpha;
		// the highlight surface always gets alpha so what lies beneath shows through its cleared
		// pixels.
		if (USE_RGB565) {
			m_holder.setFormat(PixelFormat.RGB_565);
		} else {
			m_holder.setFormat(PixelFormat.TRANSPARENT);
		}
		mHighlightHolder.setFormat(PixelFormat.TRANSPARENT);
	}

	// Applies only when full-screen clip, component clips or the open component (if
	// clipComponentWhenAnnotEdited is true) call for it. The whole canvas is first wiped with the
	// CLEAR paint while still unclipped, and then the clip is set, so later drawing stays out of
	// the cut-out areas and leaves them transparent.
	private void setCanvasClip(Canvas canvas, Paint clipPaint,
			boolean clipComponentWhenAnnotEdited) {
		boolean needComponentClip = clipComponentWhenAnnotEdited
				&& getOpenComponent() != null;
		if (m_isFullScreenClip || hasCompClip() || needComponentClip) {
			canvas.drawPaint(clipPaint);

			if (m_isFullScreenClip) {
				if (m_fullScreenClipRect == null) {
					m_fullScreenClipRect = new Rect();
				}
				m_fullScreenClipRect.set(0, 0, canvas.getWidth(),
						canvas.getHeight());
				canvas.clipRect(m_fullScreenClipRect);
			} else {
				// One Rect is reused for every cut-out; set copies the values, so the rectangles
				// stored in m_clipAreas are never changed.
				Rect clipRect = new Rect();
				OZInputComponent openComponent = getOpenComponent();
				if (needComponentClip && openComponent != null) {
					RectF compRect = openComponent.getCompRect();
					clipRect.set((int) compRect.left, (int) compRect.top,
							(int) compRect.right, (int) compRect.bottom);
					if (!clipRect.isEmpty()) {
						canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
					}
				}
				Iterator iterator = m_clipAreas.values().iterator();
				while (iterator.hasNext()) {
					clipRect.set((Rect) iterator.next());
					// Only the right and bottom edges are limited to the canvas; for example, a
					// rect reaching 1200 on a canvas 1080 wide is cut at 1080.
					if (clipRect.right > canvas.getWidth()) {
						clipRect.right = canvas.getWidth();
					}
					if (clipRect.bottom > canvas.getHeight()) {
						clipRect.bottom = canvas.getHeight();
					}
					if (!clipRect.isEmpty()) {
						canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
					}
				}
			}
		}
	}

	// Translation comes before scale, so a content point p lands at p * scale - scroll + offset;
	// with scale 2, scroll 100, offset 10 and p 60, that is 120 - 100 + 10 = 30.
	private void setCanvasTranslateAndScale(Canvas canvas, float scrollX,
			float scrollY, float offX, float offY, float scaleFactor) {
		canvas.translate(-scrollX + offX, -scrollY + offY);
		canvas.scale(scaleFactor, scaleFactor);
	}

	public static AssetManager getAssetManager() {
		if (MainFrameView.s_context != null) {
			return MainFrameView.s_context.getAssets();
		}
		return null;
	}

	// fontType 1 loads from the app's assets, and any other type treats fontName as a file path.
	// After a failed asset load, a name starting with "res/" is retried without that prefix and
	// the retry's result is returned directly, while any other name returns null rather than the
	// default. Other failures are logged and Typeface.DEFAULT is returned.
	public static Typeface getTypeface(String fontName, int fontType) {
		Typeface tf = Typeface.DEFAULT;

		Throwable t = null;
		if (fontType == 1) {
			try {
				tf = Typeface.createFromAsset(MainFrameView.s_context
						.getResources().getAssets(), fontName);
			} catch (Throwable e) {
				t = e;

				try {
					if (fontName.startsWith("res/")) {
						return Typeface.createFromAsset(
								MainFrameView.s_context.getResources()
										.getAssets(), fontName.substring(4));
					} else {
						return null;
					}
				} catch (Throwable e2) {
					t = e2;
				}
			}
		} else {
			try {
				tf = Typeface.createFromFile(fontName);
			} catch (Throwable e) {
				t = e;
			}
		}

		if (t != null)
			Log.d(LOG_TAG, "Font not found Error :" + fontName, t);
		return tf;
	}

	// Resets interaction flags for a new or resized surface; isEvent is set under the lock so the
	// render thread draws at once.
	private void init() {
		synchronized (_eventLock) {
			this.isEvent = true;
		}
		this.isDragging = false;
		this.isScrolling = false;
		this.isExit = false;
		this.isActive = true;
		this.isZooming = false;
	}

	private boolean isMovedBeyondDP(float startX, float startY, float currX,
			float currY, float xDP, float yDP) {
		// True when the move exceeds the converted threshold on either axis alone.
		return Math.abs(startX - currX) > OZStorage.DpToPx(getContext(), xDP,
				true)
				|| Math.abs(startY - currY) > OZStorage.DpToPx(getContext(),
						yDP, false);
	}

	private native void nativeSetIsZooming(boolean value);

	public static native boolean isGraphicVector();

	/**
	 * Selects the global graphic type.
	 *
	 * @param graphicType
	 *            OZPageView.OZGRAPHIC_TYPE_ANDROID,
	 *            OZPageView.OZGRAPHIC_TYPE_SKIA
	 */
	public static native void setGraphicType(int graphicType);

	/**
	 * Global switch for vector graphics rendering.
	 *
	 * @param vector
	 *            vector graphics flag
	 */
	public static native void setGraphicVector(boolean vector);

	public static native int getGraphicType();

	private native void nativeDeselectMemoLabel();

	final native boolean nativeHasHighlight();

	final native int nativeGetHighlightDuration();

	private native void nativeSetVisibleCustomHighlight(boolean visible);

	private native void nativeUpdateCustomHighlight();

	public boolean isComponentZoom() {

		// Reports the same flag as isNowAnimation.
		return isNowAnimation();
	}

	public boolean isIgnoreScrollEvent() {
		return _isIgnoreScrollEvent > 0;
	}

	protected OZSaveView getSaveView() {
		return svf.getSaveView();
	}

	/**
	 * Start Printing
	 */
	@SuppressWarnings("unused")
	public void CreatePrint(boolean isPortrait, int fitPolicy,
			int numUpCoefficient, int numUpOrientValue, boolean isNumUp,
			boolean isVertical, boolean use_reverse_pages) {
		// The print framework this relies on exists from API 19, so older systems get an alert and
		// nothing more.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			MainFrameView.AlertDialog("ERROR:",
					OZAndroidResource.getResource("not.supported.os.msg"));
			return;
		}
		if (this.helper != null)
			this.helper = null;
		try {
			// When the helper cannot be built, the native side reports the error and helper stays
			// null, so no print job is started.
			this.helper = new OZPrintHelper(getContext());
		} catch (Throwable t) {
			this.nativeRunErrorMessage();
		}
		if (this.helper != null) {
			try {
				// Page count and job name come from native code; the layout arguments are passed
				// on unchanged.
				int totalPages = this.nativeGetPrintTotalPages();
				String docName = nativeGetPrintJobName();

				this.helper.printDocument(this, docName, totalPages, isPortrait,
						fitPolicy, numUpCoefficient, numUpOrientValue, isNumUp,
						isVertical, use_reverse_pages);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public void beginIgnoreScrollEvent() {
		this._isIgnoreScrollEvent++;
	}

	// Never goes below zero, so an extra end call cannot leave the counter negative and block a
	// later begin; each call also clears the sign pad animation flag.
	public void endIgnoreScrollEvent() {
		this._isIgnoreScrollEvent--;
		if (this._isIgnoreScrollEvent < 0)
			this._isIgnoreScrollEvent = 0;
		this.setSignPadAnimation(false);
	}

	public void setEditMode(boolean isStart) {
		m_bEditMode = isStart;
	}

	public void setInputMode(boolean isInputMode) {
		m_isInputMode = isInputMode;
	}

	public void setMemoDragMode(int nDragMode) {
		m_nDragMode = nDragMode;
	}

	/**
	 * Set Values of component clip area
	 *
	 * @param comp
	 *            input component
	 * @param r
	 *            rect area
	 */
	public void setCompClip(OZInputComponent comp, Rect r) {
		// Passing null removes the component's entry; passing a rect replaces any earlier one for
		// the same component.
		if (r != null)
			this.m_clipAreas.put(comp, r);
		else
			this.m_clipAreas.remove(comp);
	}

	/**
	 * Get Value of component clip area
	 *
	 * @param comp
	 *            input component
	 * @return clip rect
	 */
	public Rect getCompClip(OZInputComponent comp) {
		return (Rect) this.m_clipAreas.get(comp);
	}

	/**
	 * If exist usage of clip area
	 *
	 * @param comp
	 *            input component
	 * @return exist if true
	 */
	public boolean hasCompClip(OZInputComponent comp) {
		return this.m_clipAreas.containsKey(comp);
	}

	public boolean hasCompClip() {
		return !this.m_clipAreas.isEmpty();
	}

	public List getCompClip() {
		// Returns a new list each time but holds the same Rect objects that are stored in the map.
		List clips = new ArrayList();
		if (hasCompClip()) {
			Iterator iterator = m_clipAreas.values().iterator();
			while (iterator.hasNext()) {
				Rect rect = (Rect) iterator.next();
				if (rect != null)
					clips.add(rect);
			}
		}
		return clips;
	}

	public Rect getCompClipFirst() {
		List clips = getCompClip();
		for (int i = 0; i < clips.size(); i++) {
			if (clips.get(i) != null)
				return (Rect) clips.get(i);
		}
		return null;
	}

	public OZInputComponent getFullScreenComp() {
		return this.m_fullScreenComp;
	}

	public void setFullScreenComp(OZInputComponent fullScreenComp, boolean acquire) {
		// The full-screen clip follows acquire, whichever component is passed.
		this.m_isFullScreenClip = acquire;

		if (acquire) {
			if (m_fullScreenComp != null
					&& m_fullScreenComp != fullScreenComp) {
				// When a different component takes full screen and the new one has type 88, the
				// previous holder is treated as a video player and taken out of full screen if it
				// is in it.
				if (fullScreenComp.getComponentType() == 88) {
					if (((ICVideoPlayerWnd) m_fullScreenComp).isFullScreen()) {
						((ICVideoPlayerWnd) m_fullScreenComp)
								.toggleFullScreen();
					}
				}
			}
			m_fullScreenComp = fullScreenComp;
		} else {
			m_fullScreenComp = null;
		}
	}

	public OZInputComponent getOpenComponent() {
		return _openComponent;
	}

	public void setOpenComponent(OZInputComponent component) {
		_openComponent = component;
	}

	public OZInputComponent getVideoPlayingComponent() {
		return _videoPlayingComponent;
	}

	public void setVideoPlayingComponent(OZInputComponent component) {
		_videoPlayingComponent = component;
	}

	public void closeVideoPlayingComponent() {
		// The component is closed before the field is cleared; nothing happens when no video is
		// playing.
		OZInputComponent component = _videoPlayingComponent;
		if (component != null) {
			component.closeComponent();
			_videoPlayingComponent = null;
		}
	}

	public OZPageView$PageViewHandler getPageViewHandler() {
		return mHandler;
	}

	private boolean findCompInternal(ViewGroup compWnd, View comp,
			OZPageView$OnFindCompWndListener listener) {
		// Only findable input components reach the listener, and its true result ends the search.
		if (comp != null && comp instanceof OZInputComponent) {
			OZInputComponent iComp = (OZInputComponent) comp;
			if (iComp.isFindable()) {
				if (listener.OnFind(compWnd, iComp))
					return true;
			}
		}
		return false;
	}

	public boolean canFindComp() {
		return getCompWndParent() != null;
	}

	public void findComp(OZPageView$OnFindCompWndListener listener,
			boolean reverse_order) {
		// OnFindStart and OnFindEnd are always called as a pair, even when no component window
		// exists, in which case both receive null.
		if (listener != null && canFindComp()) {
			ViewGroup compWnd = getCompWndParent();
			listener.OnFindStart(compWnd);
			int childCnt = compWnd.getChildCount();
			View compView;
			if (reverse_order) {
				// Reverse order visits the last child first, which the default ViewGroup drawing
				// order paints on top, so hit tests find the topmost component.
				for (int i = childCnt - 1; i >= 0; i--) {
					compView = compWnd.getChildAt(i);
					if (findCompInternal(compWnd, compView, listener)) {
						break;
					}
				}
			} else {
				for (int i = 0; i < childCnt; i++) {
					compView = compWnd.getChildAt(i);
					if (findCompInternal(compWnd, compView, listener)) {
						break;
					}
				}
			}
			listener.OnFindEnd(compWnd);
		} else {
			if (listener != null) {
				listener.OnFindStart(getCompWndParent());
				listener.OnFindEnd(getCompWndParent());
			}
		}

	}

	private void unbindImagePickerAndSignPadReferences() {
		if (canFindComp()) {
			findComp(new OZPageView$PickerSignPadUnbinder(
					this), false);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Losing focus clears the ignore-scroll counter, so begin and end pairs cut short by the
		// focus change cannot leave scrolling blocked; references are kept while the alert,
		// gallery or seal dialog flags are set.
		if (!hasWindowFocus) {
			if (!OZAlertMsgUI.alertMsgOpen
					&& !ICImagePickerWnd.isStartGallay
					&& !ICSignPadWnd.isStartSealDialog) {
				unbindImagePickerAndSignPadReferences();
			}
			this._isIgnoreScrollEvent = 0;
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Whether to unbind here depends only on the gallery flags, not on the alert or seal
		// dialog.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			if (ICImagePickerWnd.isStartGallay
					|| !ICImagePickerWnd.isStartGallayForNotClosePopup) {
				unbindImagePickerAndSignPadReferences();
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.INVISIBLE || visibility == View.GONE) {
			unbindImagePickerAndSignPadReferences();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		unbindImagePickerAndSignPadReferences();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shown edit window is moved only when the surface height recorded by surfaceChanged
		// differs from the one seen on the previous measure, and not while dragging.
		if (findShowEdit != null && findShowEdit.isShow && !isDragging
				&& m_height_diff != m_old_height_diff) {
			findShowEdit.MoveComponent();
		}
		m_old_height_diff = m_height_diff;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private OZPageView$OZInputComponentBitmapHolder getNowAnimationBitmapHolder(
			OZInputComponent comp) {
		// Linear search by component identity; a null component returns null.
		if (comp != null) {
			for (int i = 0; i < animationHolder.size(); i++) {
				if (((OZPageView$OZInputComponentBitmapHolder) animationHolder
						.get(i)).comp == comp)
					return ((OZPageView$OZInputComponentBitmapHolder) animationHolder
							.get(i));
			}
		}

		return null;
	}

	public Bitmap getNowAnimationHoldBitmap(OZInputComponent comp) {
		OZPageView$OZInputComponentBitmapHolder holder = getNowAnimationBitmapHolder(comp);
		if (holder == null)
			return null;
		return holder.bitmap;
	}

	private ViewGroup getCompWndParent() {
		// The result is cached after the first success. With fewer than three children the parent
		// itself is used, and when index 3 does not exist, getChildAt returns null, so nothing is
		// cached and the lookup runs again next time.
		if (mCompWnd == null) {
			ViewParent parent = getParent();
			if (parent == null) {
				return null;
			} else {
				ViewGroup vg = (ViewGroup) parent;
				// the component window is the child at index 3 of the parent
				if (vg.getChildCount() >= 3) {
					try {
						vg = (ViewGroup) vg.getChildAt(3);
					} catch (Exception e) {
						e.printStackTrace();
						vg = null;
					}
				}
				if (vg != null) {
					mCompWnd = vg;
				}
			}
		}
		return mCompWnd;
	}

	public void internalDraw() {
		boolean doDraw;
		// The flag is read and cleared in one locked step, so an invalidate made during the
		// drawing work sets it again and is picked up on the next pass rather than lost.
		synchronized (_eventLock) {
			if (isNotEvent)
				return;
			doDraw = isEvent;
			isEvent = false;
		}
		// doWork is told whether a redraw was requested since the last pass.
		new OZPageView$PageViewDrawingWork(
				this).doWork(doDraw);
	}

	public boolean isScroll() {
		// True while zooming, or while the horizontal position lies strictly inside the scrollable
		// range; with width 1000 and m_maxScrollX 1500, a position of 200 gives true, and 0 or 500
		// gives false.
		if (isZooming)
			return true;
		return !(m_scrollX <= 0 || m_scrollX + getWidth() >= m_maxScrollX);
	}

	public void checkInputControl(final float width, final float height,
								  View createView) {
		// The new surface size goes to a resizer applied to each component; createView is not
		// used.
		if (canFindComp()) {
			findComp(new OZPageView$ImagePickerResizer(
					this, width, height), false);
		}
	}

	public void repaint() {
		// Marks the view dirty and draws right away on the calling thread instead of waiting for
		// the render loop.
		invalidate();
		internalDraw();
	}

	public void forceRepaintWhenIgnoreScroll() {
		invalidate();
		isForceRepaintWhenIgnoreScroll = true;
	}

	@Override
	public void invalidate() {
		if (_eventLock == null) {
			_eventLock = new Object();
		}
		synchronized (_eventLock) {
			isEvent = true;
		}
	}

	/**
	 * 잠시 타임을 가져야 할 때 Event를 받지 않는다. 이후 Event를 받으려면 다시 isNotInvalidate(false)를 해주어야
	 * 합니다.
	 *
	 * @param notInvalidate
	 */
	public void isNotInvalidate(boolean notInvalidate) {
		if (_eventLock == null) {
			_eventLock = new Object();
		}
		synchronized (_eventLock) {
			this.isNotEvent = notInvalidate;
		}
	}

	public boolean isNotInvalidate() {
		return this.isNotEvent;
	}

	/**
	 * 애니메이션 중인지 값을 가져온다.
	 */
	public boolean isNowAnimation() {
		return this._nowAnimation;
	}

	public void setNowAnimationHoldBitmap(OZInputComponent comp,
			Bitmap bitmap) {
		// Null arguments are ignored; an existing holder has its old bitmap recycled before the
		// new one takes its place.
		if (comp == null || bitmap == null)
			return;
		OZPageView$OZInputComponentBitmapHolder holder = getNowAnimationBitmapHolder(comp);
		if (holder == null) {
			holder = new OZPageView$OZInputComponentBitmapHolder(
					this);
			holder.comp = comp;
			holder.bitmap = bitmap;
			animationHolder.add(holder);
		} else {
			if (holder.bitmap != null && !holder.bitmap.isRecycled())
				holder.bitmap.recycle();

			holder.bitmap = bitmap;
		}
	}

	/**
	 * 애니메이션 상태를 설정하는 함수
	 *
	 * @param nowAnimation
	 */
	public void setNowAnimation(boolean nowAnimation) {
		this._nowAnimation = nowAnimation;

		// The holders leave the list at once, so getNowAnimationHoldBitmap returns null from now
		// on, but the bitmaps are recycled only by a task posted 100 ms later, so a draw that
		// already fetched one can still finish with it.
		if (!nowAnimation) {
			ArrayList colls = new ArrayList(animationHolder);
			animationHolder.clear();

			postDelayed(new OZPageView$BitmapRecycleTask(
					this, colls), 100);
		}
	}

	/**
	 * Ends a zoom at once, as a sign pad's zoom animation does when it is over: the page is no
	 * longer zooming and its scroll position is clamped back inside the content.
	 */
	public void forceZoomReset(boolean invalidate) {
		isZooming = false;
		// true clamps the scroll without calling onScroll, and false lets Animation notify native
		// code of the move.
		Animation(invalidate);
	}

	/**
	 * Drops the component bitmaps held for an animation at once, recycling them when asked.
	 */
	public void clearComponentBitmapCash(boolean recycle) {
		for (int i = 0; i < animationHolder.size(); i++) {
			Bitmap bitmap = ((OZPageView$OZInputComponentBitmapHolder) animationHolder.get(i)).bitmap;
			if (recycle && bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
		// With recycle false the bitmaps are only dropped from the list and left to whoever else
		// holds them.
		animationHolder.clear();
	}

	@Override
	public void setAnimation(Animation animation) {
		// A null animation also ends the animation state and schedules the held bitmaps for
		// recycling.
		if (animation == null)
			setNowAnimation(false);
		super.setAnimation(animation);
	}

	/**
	 * 유저가 설정한 영역을 나타낸다.
	 *
	 * @param x
	 *            x좌표
	 * @param y
	 *            y좌표
	 */
	public void setUserOffSetXY(int x, int y) {
		m_userOffsetX = x;
		m_userOffsetY = y;
	}

	/**
	 * 유저가 설정한 영역값을 받아온다.
	 *
	 * @return the user OffSet x
	 */
	public int getUserOffSetX() {
		return m_userOffsetX;
	}

	/**
	 * 유저가 설정한 영역값을 받아온다.
	 *
	 * @return the user OffSet y
	 */
	public int getUserOffSetY() {
		return m_userOffsetY;
	}

	public void setOffSet(float offX, float offY) {
		m_offsetX = offX;
		m_offsetY = offY;
		// The offsets move the page inside the view, so the scroll position is clamped again; true
		// skips the onScroll call.
		invalidate();

		Animation(true);
	}

	public float getOffSet(boolean isX) {
		if (isX)
			return m_offsetX;
		else
			return m_offsetY;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setZooming(boolean isZooming) {
		this.isZooming = isZooming;
	}

	public boolean isZooming() {
		return this.isZooming;
	}

	public void setIsZooming(boolean isZooming) {
		nativeSetIsZooming(isZooming);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pen-only drawing mode and whether this event comes from a stylus are read once, for the
		// comment-mode checks below.
		boolean isOnlyPen = getMainFrameView().getOverlayLayout()
				.getNativeController().isOnlyDrawWithStylusPen();
		boolean isPen = OZStorage.checkUsingStylusPen(event);

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_UP) {
			// The touch point is recorded for every down, move and up outside memo drag mode; the
			// single tap at ACTION_UP uses it.
			if (m_nDragMode != 0
					&& m_nDragMode != 1) {
				m_position_x = event.getX();
				m_position_y = event.getY();
			}
		}
		// Touch handling holds the holder lock, then _eventLock, for the whole event; onScroll
		// takes the same holder lock, so native scroll calls made elsewhere wait until this event
		// is done.
		synchronized (m_holder) {
			synchronized (_eventLock) {
				// check zoom, scroll event
				if (!this.isActive) {
					return true;
				}

				if (isIgnoreScrollEvent())
					return true;

				// Called for each event that reaches this point, before memo drag or gesture
				// handling.
				nativeReadyHandWrite();

				// memo label drag modes
				if (m_nDragMode == 0
						|| m_nDragMode == 1) {
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						nativeOnDragMemoLabel(m_nDragMode, event.getX(),
								event.getY());
					} else if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL) {
						setInputMode(true);
						nativeOnUpdateMemoLabel(m_nDragMode);
						getMainFrameView().getOverlayLayout()
								.getCommentManager().getBaseView()
								.getBottomBar().setModeBackground();
						m_nDragMode = -1;

					}
					return true;
				}

				if (getMainFrameView() != null) {
					if (getMainFrameView()
							.getOverlayLayout()
							.getScreenToolController().isCommentNormalMode()) {
						// 커멘트 모드 일때
						if (event.getPointerCount() != 2
								&& event.getAction() == MotionEvent.ACTION_MOVE
								&& !isOnlyPen) {
							return true;
						}
					}
				}

				int actionCode = event.getActionMasked();
				boolean isGestureEvent = false;
				// Down and move reach the detectors only when no mouse or stylus button is
				// pressed; up, cancel and outside always do, and other action codes never do.
				switch (actionCode) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					if (event.getButtonState() == 0) {
						isGestureEvent = true;
					} else {
						isGestureEvent = false;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					isGestureEvent = true;
					break;
				}

				if (isGestureEvent) {
					if (this.m_minScale != this.m_maxScale) {
						this.mScaleDetector.onTouchEvent(event);
					}
					this.mGestureDetector.onTouchEvent(event);
				}
				/**
				 * POINT 1개 인식(이동) 및 빠른이동에 따른 Time Event Processing
				 */
				if (!isZooming() && event.getPointerCount() == 1) {
					if (mVelocity == null) {
						// Retrieve a new VelocityTracker object to watch the
						// velocity of a motion.
						mVelocity = VelocityTracker.obtain();
					}

					// Add a user's movement to the tracker.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (mVelocityDecelerator != null)
							mVelocityDecelerator.stop();
						mVelocity.addMovement(event);
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						// In pen-only comment mode, pen moves are consumed before they are tracked
						// or can scroll the page.
						if (isOnlyPen && isPen
								&& getMainFrameView().getOverlayLayout()
										.getScreenToolController().isCommentNormalMode()) {
							return true;
						}
						if (mVelocity != null) {
							mVelocity.addMovement(event);
						}
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (mVelocity != null) {
							mVelocity.addMovement(event);
							// Units of 1 give velocity in pixels per millisecond, which is what
							// the decelerator receives.
							mVelocity.computeCurrentVelocity(1);
							if (mVelocityDecelerator == null) {
								mVelocityDecelerator = new VelocityDecelerator(
										mVelocity.getXVelocity(),
										mVelocity.getYVelocity());
							} else {
								mVelocityDecelerator.start(
										mVelocity.getXVelocity(),
										mVelocity.getYVelocity());
							}
							// Return a VelocityTracker object back to be
							// re-used by others.
							mVelocity.recycle();
							mVelocity = null;
						}
					}
				}

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					if (timer == null) {
						timer = new OZPageView$TimerThread(this, 15);
						timer.start();
					}
					// beginBreak here and endBreak at ACTION_UP bracket each touch on the timer
					// thread.
					timer.beginBreak();
					mLastTouchX = event.getX();
					mLastTouchY = event.getY();
					mDownTouchX = event.getX();
					mDownTouchY = event.getY();
					// save the ID of this pointer
					mActivePointerId = event.getPointerId(0);

					// A draw requested before the finger came down is discarded.
					synchronized (_eventLock) {
						this.isEvent = false;
					}
					break;
				}
				/**
				 * POINT 1개 인식(이동) Event Processing
				 */
				case MotionEvent.ACTION_MOVE: {
					float mX;
					float mY;
					try {
						// Find the index of the active pointer and fetch its
						// position
						final int pointerIndex = event
								.findPointerIndex(mActivePointerId);
						mX = event.getX(pointerIndex);
						mY = event.getY(pointerIndex);
					} catch (Exception e) {
						mX = event.getX();
						mY = event.getY();
					}

					// A touch becomes a scroll only once it moves more than 5 dp from where it
					// came down on either axis, so small jitter still counts as a tap.
					if (!isScrolled && !isIgnoreScrollEvent()) {
						if (isMovedBeyondDP(mDownTouchX, mDownTouchY, mX, mY,
								5, 5)) {
							isScrolled = true;
						}
					}
					if (isScrolled) {
						// The first move that changes position calls onBeginDragging before any
						// scrolling, and later moves only drag.
						if (!isDragging) {
							if (mLastTouchX != mX || mLastTouchY != mY) {
								onBeginDragging(false);
								isDragging = true;
								isScrolling = true;
								dragging(mX, mY);
							}
						} else {
							dragging(mX, mY);
						}

						// A pending button press is released at its original down point, with
						// checkUp and scroll flags set, once the touch turns into a scroll.
						if (isButtonDown) {
							event.setLocation(button_x, button_y);
							isButtonDown = false;
							onTouchUpInside(event, false, true, isScrolled);
						}
					}
					break;
				}
				case MotionEvent.ACTION_UP: {
					int compType = -1;
					// The component type is looked up from the component window only when native
					// input rendering is off; otherwise it stays -1.
					if (!nativeIsInputRender())
						compType = getCompType(event);
					mActivePointerId = INVALID_POINTER_ID;
					timer.endBreak();

					if (isScrolling) {
						// When a fling was reported, the scroll is not ended here.
						if (!isFling) {
							onEndScroll();
						}
					} else {
						// A tap is handled when double-tap zoom is off, or when it is on but the
						// long press lands on component type 51. It must not have scrolled, must
						// not be a long press unless on type 51, and must not be during a zoom; a
						// component hit wins, and otherwise a single tap at the recorded point
						// follows.
						if (!nativeIsZoomByDoubleTap()
								|| (nativeIsZoomByDoubleTap()
										&& this.isLongPress && compType == 51)) {
							if (!isScrolled
									&& (!isLongPress || compType == 51)
									&& !isZooming()) {
								if (!isIgnoreScrollEvent()) {
									boolean on_comp = false;
									on_comp = onTouchUpInside(event, false,
											false, false);
									if (!on_comp) {
										onSingleTap(m_position_x, m_position_y);
									}
								}
							}
						}
					}
					isScrolled = false;
					isLongPress = false;
					break;
				}
				case MotionEvent.ACTION_POINTER_UP: {
					// Extract the index of the pointer that left the touch
					// sensor
					final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					final int pointerId = event.getPointerId(pointerIndex);
					if (pointerId == mActivePointerId) {
						// This was our active pointer going up. Choose a
						// new
						// active pointer and adjust accordingly.
						final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
						mLastTouchX = event.getX(newPointerIndex);
						mLastTouchY = event.getY(newPointerIndex);
						mActivePointerId = event.getPointerId(newPointerIndex);
						if (this.isScrolling) {
							this.onEndScroll();
						}
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					// Only the pointer id is cleared; isScrolled and isLongPress keep their values
					// until the next ACTION_UP.
					mActivePointerId = INVALID_POINTER_ID;
				}
				}// end of ACTION switch

				// Every event that reaches this point is reported as consumed.
				return true;
			}// synchronized S
		}// synchronized M
	}// onTouchEvent()

	public float getZoomScale() {
		return this.mScaleFactor;
	}

	public void setZoomScale(float scaleFactor) {
		synchronized (_eventLock) {
			this.mScaleFactor = scaleFactor;
		}
	}

	public void setMinMaxZoomScale(float min, float max) {
		this.m_minScale = min;
		this.m_maxScale = max;
	}

	public float getMinZoomSacle() {
		return m_minScale;
	}

	public float getMaxZoomScale() {
		return m_maxScale;
	}

	/**
	 * zoom할때 offset으로 위치지정
	 *
	 * @param x
	 * @param y
	 */
	public void onZoom(float x, float y) {
		try {
			// Throwables, native linkage errors included, are logged and not passed to the caller;
			// the other zoom wrappers do the same.
			this.nativeOnZoom(x, y);
		} catch (Throwable t) {
			Log.e(LOG_TAG, "onZoom error=" + t.getLocalizedMessage(), t);
		}
	}

	public void onBeginZoom() {
		try {
			this.nativeOnBeginZoom(this.isIgnoreScrollEvent());
		} catch (Throwable t) {
			Log.e(LOG_TAG, "onZoom error=" + t.getLocalizedMessage(), t);
		}
	}

	public void onEndZoom() {
		try {
			// The ignore-scroll state goes to native code as its animation argument, and the
			// scroll is clamped afterwards.
			this.nativeOnEndZoom(this.isIgnoreScrollEvent());
			this.Animation();
		} catch (Throwable t) {
			Log.e(LOG_TAG, "onZoom error=" + t.getLocalizedMessage(), t);
		}
	}

	public void onEndZoom(boolean isAnimation) {
		// true passes true to native code directly, and false falls back to the ignore-scroll
		// state.
		if (isAnimation) {
			try {
				this.nativeOnEndZoom(isAnimation);
				this.Animation();
			} catch (Throwable t) {
				Log.e(LOG_TAG, "onZoom error=" + t.getLocalizedMessage(), t);
			}
		} else {
			onEndZoom();
		}
	}

	public void onFling(float velocityX, float velocityY) {
		// A decelerator that already exists restarts with the fling velocity; isFling keeps
		// ACTION_UP and onEndScroll from ending the scroll or reshowing the edit window.
		if (mVelocityDecelerator != null) {
			mVelocityDecelerator.start(velocityX, velocityY);
		}
		isFling = true;
		timer.setF(velocityX, velocityY);
	}

	public int getScreenWidthSize() {
		return (int) this.m_width;
	}

	public int getScreenHeightSize() {
		return (int) this.m_height;
	}

	public float getScrollSizeX() {
		return this.m_maxScrollX;
	}

	public float getScrollSizeY() {
		return this.m_maxScrollY;
	}

	public float getScrollPositionX() {
		return this.m_scrollX;
	}

	public float getScrollPositionY() {
		return this.m_scrollY;
	}

	public void setScrollPositionX(float p_x) {
		// Deceleration is stopped first so it cannot overwrite the new position on its next step.
		scrollingStop();
		this.m_scrollX = p_x;
		setNeedsDisplay();
	}

	public void setScrollPositionY(float p_y) {
		scrollingStop();
		this.m_scrollY = p_y;
		setNeedsDisplay();
	}

	public void scrollingStop() {
		if (mVelocityDecelerator != null) {
			if (mVelocityDecelerator.isMoving()) {
				mVelocityDecelerator.stop();
			}
		}
	}

	public void updatePosition() {
		if (mVelocityDecelerator != null && mVelocityDecelerator.isMoving()) {
			mVelocityDecelerator.calculateFreezeFrameData();
			// Rounded step times direction is subtracted, just as dragging subtracts finger
			// movement; a step of 3.6 with direction 1 lowers m_scrollX by 4.
			m_scrollX -= (Math.round(mVelocityDecelerator.getDeltaDistanceX())
					* mVelocityDecelerator.getDirectionX());
			m_scrollY -= (Math.round(mVelocityDecelerator.getDeltaDistanceY())
					* mVelocityDecelerator.getDirectionY());
		}
	}

	public native void nativeOnScreenChange();

	public void setSignPadAnimation(boolean isSignPadAni) {
		this._isSignPadAnimation = isSignPadAni;
	}

	public void setScrollSize(boolean isZoom, float x, float y) {
		// A zero or negative size on either axis leaves everything unchanged.
		if (x <= 0 || y <= 0)
			return;
		if (isZoom) {
			if (m_maxScrollY > m_height) {
				if (y <= m_height) {
					m_scrollY = 0;
				} else {
					// On zoom the position keeps its share of the scrollable range: height 1000,
					// old size 3000, position 1000 and new size 5000 give 1000 * 4000 / 2000 =
					// 2000. A new size that fits in the view sets the position to 0.
					m_scrollY = ((y - m_height) / (m_maxScrollY - m_height))
							* m_scrollY;
				}
			}
			if (m_maxScrollX > m_width) {
				if (x <= m_width) {
					m_scrollX = 0;
				} else {
					m_scrollX = ((x - m_width) / (m_maxScrollX - m_width))
							* m_scrollX;
				}
			}
		}
		this.m_maxScrollX = x;
		this.m_maxScrollY = y;
		// Only a position beyond the new size itself is pulled back here; Animation does the full
		// clamp to size minus view.
		if (m_maxScrollX < this.getScrollPositionX()) {
			this.setScrollPositionX(m_maxScrollX);
		}
		if (m_maxScrollY < this.getScrollPositionY()) {

			this.setScrollPositionY(m_maxScrollY);
		}
		this.invalidate();
	}

	public void setScrollSize(float x, float y) {
		setScrollSize(false, x, y);
	}

	public void setNeedsDisplay() {
		if (!this.m_needsDisplay) {
			// postInvalidate can be called from any thread, and the overlay's scroll manager is
			// asked to update its view alongside.
			postInvalidate();
			MainFrameView view = getMainFrameView();
			if (view != null) {
				OZOverlayLayout overlay = view.getOverlayLayout();
				if (overlay != null) {
					overlay.getScrollManager().requestUpdateView();
				}
			}

			this.m_needsDisplay = true;
		}
	}

	public MainFrameView getMainFrameView() {
		// Walks up the ancestors and caches the first MainFrameView found; while detached, it
		// returns null and tries again on the next call.
		if (mMainFrame == null) {
			ViewParent parent = getParent();
			while (parent != null) {
				if (parent instanceof MainFrameView) {
					mMainFrame = (MainFrameView) parent;
					break;
				}
				parent = parent.getParent();
			}
		}
		return mMainFrame;
	}

	/**
	 * @param canvas
	 * @param translateOffX
	 * @param translateOffY
	 * @param translateX
	 * @param translateY
	 * @param scaleFactor
	 * @param slideShowMode
	 */
	public void draw(Canvas canvas, float translateOffX, float translateOffY,
			float translateX, float translateY, float scaleFactor,
			boolean slideShowMode) {

		// With previews registered, slide show mode draws nothing on this canvas.
		if (previews.size() > 0 && slideShowMode) {
			return;
		}

		canvas.save();

		if (this.mClipPaint == null) {
			this.mClipPaint = new Paint();
			this.mClipPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.CLEAR));
		}

		// Component cut-outs are applied without the open component, and the background fill is
		// limited to the remaining area, so the cut-outs stay cleared.
		setCanvasClip(canvas, this.mClipPaint, false);
		canvas.drawARGB(255, m_color_red, m_color_green, m_color_blue);

		canvas.save();
		setCanvasTranslateAndScale(canvas, translateX, translateY,
				translateOffX, translateOffY, scaleFactor);
		// The page argument is m_previewRealPosition plus one, and the canvas is already
		// translated and scaled.
		this.nativeOnDraw(canvas, m_previewRealPosition + 1, scaleFactor,
				translateX, translateY, translateOffX, translateOffY);
		// Clearing the flag here lets the next setNeedsDisplay post a redraw again.
		m_needsDisplay = false;
		canvas.restore();

	}

	final void drawHighlight(Canvas canvas, float scrollX,
			float scrollY, float offX, float offY,
			float scaleFactor, boolean ignoreHighlight) {
		// The highlight surface is wiped to transparent on every pass, so a skipped highlight
		// leaves it empty.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		mHighlightSurfaceEmpty = ignoreHighlight;
		if (!ignoreHighlight) {
			canvas.save();

			if (this.mHighlightClipPaint == null) {
				this.mHighlightClipPaint = new Paint();
				this.mHighlightClipPaint.setAntiAlias(true);
				this.mHighlightClipPaint.setXfermode(new PorterDuffXfermode(
						PorterDuff.Mode.CLEAR));
			}

			// Unlike draw, the open component's rectangle is cut out as well.
			setCanvasClip(canvas, this.mHighlightClipPaint, true);

			// The handler's alpha fraction is scaled to 0 to 255 and truncated: 0.5 gives 127.5
			// and is passed as 127.
			float alpha = (mHandler.getHighlightAlpha() * 255);
			nativeOnDrawHighlightLayer(canvas, -1, m_previewRealPosition + 1,
					scaleFactor, scrollX, scrollY, offX,
					offY, (int) alpha);

			canvas.restore();
		}
	}

	protected native void nativeOnDrawCommentLayer(Canvas canvas,
			boolean onlyDrawAppending, int page, float scaleFactor,
			float scrollX, float scrollY, float offX, float offY);

	protected native void nativeOnDrawHighlightLayer(Canvas canvas,
			int labelIdx, int page, float scaleFactor, float scrollX,
			float scrollY, float offX, float offY, int alpha);

	protected native void nativeOnDraw(Canvas canvas, int page, float zoom,
			float scrollX, float scrollY, float offX, float offY);

	protected native void nativeOnDrawSkia(Surface surface, int page,
			float zoom, float scrollX, float scrollY, float offX, float offY,
			int dst_width, int dst_height, int nSlideRotateAngle,
			Region dirtyRegion);

	protected native void nativeOnDrawInputComponentSinglePage(Canvas canvas,
			int page, float zoom, float scrollX, float scrollY, float offX,
			float offY);

	protected native boolean nativeOnDrawPage(Canvas canvas, int page);

	protected native void nativeOnEndScroll();

	protected native void nativeOnBeginDragging(boolean isAnimation);

	protected native void nativeOnScroll();

	protected native void nativeOnBeginZoom(boolean isAnimation);

	protected native void nativeOnEndZoom(boolean isAnimation);

	protected native void nativeOnLinkHide();

	protected native void nativeOnLinkShow(float x, float y);

	protected native void nativeOnZoom(float centerX, float centerY);

	protected native void nativeOnDoubleTap(float centerX, float centerY);

	protected native void nativeOnSingleTap(float centerX, float centerY);

	protected native void nativeOnSingleTap2(float centerX, float centerY);

	public native void nativeOnScrollChanged();

	protected native void nativeOnRelease();

	public native void nativeOnCancel();

	public native boolean nativeHasInvalidImgOrScript();

	public native int nativeGetCurrentPage(float x, float y);

	protected native void nativeOnPreviewDrawSkia(Bitmap bitmap, int previewpage,
			float scale, float translateX, float translateY, float offX,
			float offY, int div, int pageIndex, int memo_width, Region region);

	protected native void nativeOnPreviewMoveDrawSkia(Bitmap bitmap, int previewpage,
			float scale, float translateX, float translateY, float offX,
			float offY, int div, int pageIndex, int memo_width);

	public native void nativeSetPrintPage(String temp, String docInfoName,
			boolean use_reverse);

	public native String nativeGetPrintJobName();

	public native int nativeGetPrintTotalPages();

	public native void nativeSetPrintParam(int fit_policy,
			int numUp_coefficient, int numUp_orientValue, boolean isNumUp);

	public native void nativeOnPrintPage(Canvas canvas, int page, int baseWidth,
			int baseHeight);

	public native void nativeOnPrintFinish();

	public native void nativeRunErrorMessage();

	public native void nativeOnDragMemoLabel(int mode, float x, float y);

	public native void nativeOnUpdateMemoLabel(int mode);

	public native int nativeIsExistEnableInputComp(float x, float y);

	public native boolean nativeIsInputRender();

	public native void nativeReadyHandWrite();

	public native boolean nativeIsZoomByDoubleTap();

	public void removeAllObject() {
		// Stops Animation and onEndScroll through flag_eventLock and drops references to the
		// holder, threads, detectors and helpers.
		flag_eventLock = true;
		m_holder = null;
		thread = null;
		timer = null;
		svf = null;
		helper = null;

		mScaleDetector = null;
		mGestureDetector = null;
		findShowEdit = null;
	}

	protected void setPostVisibility(int visibility) {
		// Outside progress display, visibility is set directly on the UI thread and posted from
		// other threads or while there is no handler; during progress display a separate task is
		// always posted.
		if (!MainFrameView.isProgressShow) {
			if (this.getHandler() != null) {
				if (Thread.currentThread() == this.getHandler().getLooper()
						.getThread()) {
					setVisibility(visibility);
				} else {
					post(new OZPageView$SetVisibilityTask(
							this, visibility));
				}
			} else {
				post(new OZPageView$SetVisibilityTask(
						this, visibility));
			}
		} else {
			post(new OZPageView$ProgressVisibilityTask(
					this, visibility));
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// The content surface follows the view's visibility; the highlight surface keeps its own.
		this.mViewerSurface.setVisibility(visibility);

	}

	public void setVisibleCustomHighlight(boolean visible) {
		nativeSetVisibleCustomHighlight(visible);
	}

	public void updateCustomHighlight() {
		nativeUpdateCustomHighlight();
	}

	public void deselectMemoLabel() {
		nativeDeselectMemoLabel();
	}

	public void setShowEdit(ICEditWnd showEdit) {
		this.findShowEdit = showEdit;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Each size change resets the interaction flags first.
		init();

		// A size equal to the one stored in OZStorage only updates this view's size; anything else
		// updates the shared sizes and screen metrics too.
		if (height == OZStorage.m_height && width == OZStorage.m_width) {
			m_width = width;
			m_height = height;
		} else {
			OZStorage.m_height = height;
			OZStorage.m_width = width;

			DisplayMetrics metrics = OZStorage
					.getDisplayMetrics(getContext());
			OZStorage.m_screenWidth = metrics.widthPixels;
			OZStorage.m_screenHeight = metrics.heightPixels;

			// A rotation is assumed only when both screen width and height differ from the last
			// seen values; isDeviceRotation stays true only while the save view, print helper and
			// component resizing run, and is reset right after.
			if (OZStorage.m_screenWidth != m_screenOldWidth
					&& OZStorage.m_screenHeight != m_screenOldHeight) {
				isDeviceRotation = true;
				if (this.svf != null && this.svf.getSaveView() != null) {
					this.svf.getSaveView().onConfigurationChanged();
				}
				if (this.svf != null && this.helper != null) {
					this.helper.onConfigurationChanged();
				}
			}
			checkInputControl(width, height, this);
			m_width = width;
			m_height = height;
			// onMeasure compares this with the height it saw before, to decide whether to move a
			// shown edit window.
			m_height_diff = height;
			isDeviceRotation = false;

			m_screenOldWidth = OZStorage.m_screenWidth;
			m_screenOldHeight = OZStorage.m_screenHeight;

			// Keeps the scroll position's share of the scrollable range across the size change:
			// maxScrollY 3000, old height 1000, new height 1500 and scrollY 1000 give 1000 * 1500
			// / 2000 = 750. It is skipped on the first change, when old_height is 0.
			if (this.old_height > 0) {
				if (this.m_maxScrollY > old_height) {
					if (m_maxScrollY <= m_height) {
						this.m_scrollY = 0;
					} else {
						this.m_scrollY = ((this.m_maxScrollY - this.m_height) / (this.m_maxScrollY - this.old_height))
								* this.m_scrollY;
					}
				}
				if (this.m_maxScrollX > this.old_width) {
					if (this.m_maxScrollX <= this.m_width) {
						this.m_scrollX = 0;
					} else {
						this.m_scrollX = ((this.m_maxScrollX - this.m_width) / (this.m_maxScrollX - this.old_width))
								* this.m_scrollX;
					}
				}
			}
			nativeOnScreenChange();

			old_height = m_height;
			old_width = m_width;
		}
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			m_isHardwareAccelerated = isHardwareAccelerated();
		}

		this.postInvalidate();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(LOG_TAG, "contents surfaceCreated");
		try {
			// References are unbound unless the gallery flag asks to keep the popup open; any
			// exception is ignored so surface setup goes on.
			if(!ICImagePickerWnd.isStartGallayForNotClosePopup)
				unbindImagePickerAndSignPadReferences();
		} catch (Exception e) {
		}
		// init clears isExit before a new render thread and timer start, since surfaceDestroyed
		// left isExit set.
		init();
		isFirst = false;

		thread = new Thread(this);
		thread.start();

		timer = new OZPageView$TimerThread(this, 15);
		timer.start();

		this.postInvalidate();
		// Further screen setup is posted to run after this callback returns.
		post(new OZPageView$InitialScreenSetupTask(this));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(LOG_TAG, "contents surfaceDestroyed");
		this.mHandler.hideHighlight();
		try {
			// The render thread is told to stop and waited on for up to 30 seconds, because the
			// surface must not be drawn on after this callback returns.
			this.isExit = true;
			this.thread.join(30000);

			isFirst = true;

			if (this.timer != null) {
				this.timer.setStop();
			}
		} catch (Throwable t) {
			Log.w(LOG_TAG, "surfaceDestroyed job exception");
			t.printStackTrace();
		}

	}

	@Override
	public void run() {
		while (!this.isExit) {
			// During a sign pad animation with scrolling ignored, the loop polls every 10 ms and
			// draws only when forced; otherwise it draws about every 5 ms plus drawing time.
			if (isIgnoreScrollEvent() && _isSignPadAnimation) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {

				}
				if (isForceRepaintWhenIgnoreScroll) {
					internalDraw();
				}
				continue;
			}
			internalDraw();

			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {

			}
		}
	}

	public void onScroll() {
		try {
			// Holds the holder lock so native scroll calls never overlap a touch event, which
			// holds the same lock.
			synchronized (m_holder) {
				nativeOnScroll();
			}
		} catch (Throwable t) {
			Log.e(LOG_TAG, "nativeOnScroll error=" + t.getLocalizedMessage(), t);
		}
	}

	public void onBeginDragging(boolean isAnimation) {
		try {
			// Hides the edit window and clears isFling before native code learns that dragging has
			// begun.
			findShowEdit();
			nativeOnBeginDragging(isAnimation);
		} catch (Throwable t) {
			Log.e(LOG_TAG, "onBeginDragging error=" + t.getLocalizedMessage(),
					t);
		}
	}

	private void findCloseEdit() {
		// Acts only when the edit window has exactly one child.
		if (findShowEdit != null && findShowEdit.getChildCount() == 1) {

			boolean isWVis = false;// HorizentalView;
			// Visible horizontally when m_left or m_right is positive and at least one lies left
			// of the view's width; width 1080 and m_left 200 give true. The window is shown again
			// only when both axes pass.
			if (findShowEdit.m_left > 0 || findShowEdit.m_right > 0) {
				isWVis = getWidth() - findShowEdit.m_left > 0
						|| getWidth() - findShowEdit.m_right > 0;
			}

			boolean isHVis = false;// VerticalView;
			if (findShowEdit.m_top > 0 || findShowEdit.m_bottom > 0) {
				isHVis = getHeight() - findShowEdit.m_top > 0
						|| getHeight() - findShowEdit.m_bottom > 0;
			}
			if (isWVis && isHVis) {

				findShowEdit.editVisible(true);
				invalidate();
			}
		}
	}

	private void findShowEdit() {
		isFling = false;
		// Clearing isFling here makes each new drag start as a non-fling.
		if (findShowEdit != null && findShowEdit.getChildCount() == 1) {

			findShowEdit.editVisible(false);
		}
	}

	/**
	 * 스크롤 완료, 손을 떼었을 때(UP)
	 */
	public void onEndScroll() {
		try {
			// Drag flags are cleared before the lock check, so they reset even after
			// removeAllObject.
			this.isDragging = false;
			this.isScrolling = false;
			if (this.flag_eventLock)
				return;
			nativeOnEndScroll();
			Animation();

			// After a fling the edit window stays hidden.
			if (!this.isFling) {
				findCloseEdit();
			}

		} catch (Throwable t) {
			Log.e(LOG_TAG, "onEndScroll error=" + t.getLocalizedMessage(), t);
		}
	}

	public void dragging(float mX, float mY) {
		// While a pinch is in progress the position is not moved, but the last touch point still
		// updates, so the drag does not jump when the pinch ends.
		if (!mScaleDetector.isInProgress()) {
			float dx =  (mX - mLastTouchX);
			float dy =  (mY - mLastTouchY);
			// Moving the finger 30 px right lowers m_scrollX by 30, so the content follows the
			// finger.
			m_scrollX -= dx;
			m_scrollY -= dy;
			onScroll();
		}
		this.invalidate();
		mLastTouchX = mX;
		mLastTouchY = mY;
	}

	/**
	 * 해당좌표가 input component인지 확인합니다.
	 *
	 * @param x
	 *            x좌표
	 * @param y
	 *            y좌표
	 * @return 인풋 컴포넌트 타입
	 */
	final int getCompType(float x, float y) {
		// With native input rendering, native code does the hit test; otherwise the component
		// window is searched topmost first; -1 means neither gave a result.
		if (nativeIsInputRender()) {
			return nativeIsExistEnableInputComp(x, y);
		} else {
			if (canFindComp()) {
				OZPageView$OnGetCompTypeListener listener = new OZPageView$OnGetCompTypeListener(
						this, null, x, y);
				findComp(listener, true);
				return listener.getTypeResult();
			}
		}
		return -1;
	}

	private int getCompType(MotionEvent event) {
		return getCompType(event.getX(), event.getY());
	}

	public boolean onTouchUpInside(MotionEvent event, boolean canDoubletabFlag,
			boolean checkUp, boolean isScroll) {
		// Memo selection is allowed in edit mode, or in comment mode with pen-only drawing.
		boolean canMemoSelect = m_bEditMode
				|| (getMainFrameView().getOverlayLayout()
						.getScreenToolController().isCommentMode() && getMainFrameView()
						.getNativeController().isOnlyDrawWithStylusPen());
		// Reads as (not memo-selectable and native input render) or no component window; in either
		// case no component handles the touch.
		if (!canMemoSelect && nativeIsInputRender() || !canFindComp()) {
			return false;
		}

		OZPageView$OnTouchUpInsideListener listener = new OZPageView$OnTouchUpInsideListener(
				this, event, canDoubletabFlag, checkUp, isScroll);
		listener.canMemoSelect = canMemoSelect;
		// Searched topmost first, so the component drawn on top receives the touch.
		findComp(listener, true);
		return listener.getResult();
	}

	public native boolean nativeIsSendUserActionDoubleTap(float x, float y);

	/**
	 * 더블탭 이벤트 처리
	 *
	 * @param x
	 *            x좌표
	 * @param y
	 *            y좌표
	 */
	public void onDoubleTap(float x, float y) {
		if (!isIgnoreScrollEvent()) {
			// When native code takes the double tap as a user action, only the visual effect
			// plays; otherwise the page zooms natively, the scroll is clamped and the scroll is
			// ended.
			if (nativeIsSendUserActionDoubleTap(x, y)) {
				showDoubleTapEffect(x, y);
			} else {
				nativeOnDoubleTap(x, y);
				Animation();
				onEndScroll();
			}

		}
	}

	public void showDoubleTapEffect(float x, float y) {
		FrameLayout.LayoutParams parma = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		float m = this.getResources().getDisplayMetrics().density;

		imageEffectView = new ImageView(this.getContext());

		imageEffectView.setImageDrawable(AOverlayUtil.getAssetIcon_Toolbar(imageEffectView.getContext(), "resource/dbtap_effect.png"));
		imageEffectView.setLayoutParams(parma);

		// A 10 dp square, for example 20 px at density 2, is placed with its top-left corner at
		// the tap point, then scaled ten times and faded out together over 300 ms; the end
		// listener receives the view when the fade ends.
		float squarePx = 10 * m;
		imageEffectView.getLayoutParams().width = (int) squarePx;
		imageEffectView.getLayoutParams().height = (int) squarePx;

		imageEffectView.setX(x);
		imageEffectView.setY(y);
		imageEffectView.setZ(100000);
		this.addView(imageEffectView);

		ObjectAnimator animX = ObjectAnimator.ofFloat(imageEffectView,
				"scaleX", 10f);
		ObjectAnimator animY = ObjectAnimator.ofFloat(imageEffectView,
				"scaleY", 10f);
		ObjectAnimator animAlpha = ObjectAnimator.ofFloat(imageEffectView,
				"alpha", 1f, 0f);
		animX.setDuration(300);
		animY.setDuration(300);
		animAlpha.setDuration(300);
		animAlpha.addListener(new OZPageView$ImageEffectEndListener(this));
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(animX).with(animY).with(animAlpha);
		animSet.start();
	}

	public void onSingleTap(float x, float y) {
		if (!isIgnoreScrollEvent()) {
			// Both tap variants skip everything while scrolling is ignored, and clamp the scroll
			// after the native call.
			nativeOnSingleTap(x, y);

			Animation();
		}
	}

	public void onSingleTap2(float x, float y) {
		if (!isIgnoreScrollEvent()) {
			nativeOnSingleTap2(x, y);
			Animation();
		}
	}

	public void setPreviewPosition(int pos, int realPosition) {
		m_previewPosition = pos;
		m_previewRealPosition = realPosition;
	}

	public void setPreviewView(int pos, OZPreviewView preview) {
		// null removes the preview at pos; once none remain, both preview positions return to 0.
		if (preview == null) {
			previews.remove(pos);
			if (previews.size() == 0) {
				m_previewPosition = 0;
				m_previewRealPosition = 0;
			}
		} else {
			previews.put(pos, preview);
		}
	}

	// red and blue channels of the given color are stored swapped
	public void setColor(int backgroundColor) {
		// For example, 0xFF112233 stores 0x11 in m_color_blue, 0x22 in m_color_green and 0x33 in
		// m_color_red.
		m_color_blue = Color.red(backgroundColor);
		m_color_green = Color.green(backgroundColor);
		m_color_red = Color.blue(backgroundColor);
	}
	public int getPreviewRealPosition(){return m_previewRealPosition;}
}
