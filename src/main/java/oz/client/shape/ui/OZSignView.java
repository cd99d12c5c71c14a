/*
 * Turns touch input into a handwritten signature: each event is mapped from view pixels into the
 * form's original coordinate space, and both coordinate sets feed the stroke builders.
 * touch_start, touch_move and touch_up draw the live stroke into mPath. They mirror it into the
 * parent's shared sign path and record each point with timing and pressure bytes through the base
 * class's append methods. Finished strokes are rasterised into an offscreen bitmap that onDraw
 * stretches back over the background, caption text and guide line. The constructor's init calls
 * must run in order, because the paint, bitmap and path setup read the scale and sizes set before
 * them. Most mode flags, shared paths and rectangles belong to the object returned by
 * getICParent().
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import oz.client.shape.ui.controller.SignPadWndPenThicknessController;
import oz.client.shape.ui.data.OZSignPadGuideLineData;
import oz.client.shape.ui.view.OZSignpadScrollView;
import oz.main.OZStorage;
import oz.util.AutoSizeTextDrawHelper;
import oz.util.OZPathSkia;

public class OZSignView extends OZSignViewBase {
	/**
	 * A bitmap side is capped at this many pixels; getBitmapScale enlarges its divisor until both
	 * sides fit.
	 */
	private static final int BITMAP_MAX_HEIGHT = 15000;
	/**
	 * Byte budget for the ARGB_8888 backing bitmap, at four bytes per pixel, that getBitmapScale
	 * compares width times height times four against.
	 */
	private static final long BITMAP_MAX_SIZE = 20971520;
	private static final int BITMAP_MAX_WIDTH = 15000;
	/**
	 * A move event is turned into a stroke segment only if it shifts x or y by at least this much
	 * from the last accepted point.
	 */
	static final float TOUCH_TOLERANCE = 0.001f; 		// 움직임의 임계 값
	private boolean mClickEmptyButton; 					// 지우기버튼을 누른 상태여부

	/**
	 * Offscreen raster of finished strokes; it may be smaller than the view by mBitmapScale, and
	 * mCanvas draws into it with a matching down-scale.
	 */
	private Bitmap mBitmap;
	/**
	 * Divisor from view size to bitmap size: 1 when the bitmap fits the budget, larger otherwise,
	 * and reapplied as a scale-up in onDrawPath.
	 */
	private float mBitmapScale;
	private Paint mBitmapPaint;
	private Canvas mCanvas;

	/**
	 * Holds the stroke in progress in view coordinates; touch_up draws it into the bitmap and then
	 * resets it.
	 */
	private OZPathSkia mPath; 		// 손글씨 그려지는 실제 path
	private Paint mPaint; 			// 패스를 그리기 위한 

	private boolean mIsTouchErase;
	/**
	 * Gathers finished strokes in fit-to-frame mode without pressure, and is what getSignPath
	 * returns.
	 */
	private OZPathSkia mAllTempPath; // 최종보관 패스

	// 서명 누를때
	private long mSignStartTime;
	/**
	 * Pressure of the last accepted point, written with the next "L" record before being replaced
	 * by the current sample.
	 */
	private float msPressure;
	/**
	 * Extra bytes built at touch-down; they wait here until the deferred "M" record is written on
	 * the first move or on touch-up, then are cleared.
	 */
	private byte[] mFirstextBytes;	// extra_1byte되기전 2byte메타값

	/**
	 * Stays true from touch-down until the first accepted move, so touch_up can tell a tap from a
	 * drawn stroke.
	 */
	private boolean mIsSignClick; 	 	// 터치여부
	private boolean mIsTouchMove; 	 	// 터치 Move 여부
	/**
	 * True between touch-down and the point where the stroke's "M" start is emitted; touch_up uses
	 * it to emit the start itself for taps.
	 */
	private boolean mIsSignMove; 	 	// 서명터치 Move 여부
	private float mFixedTextScale;

	boolean mIsUpdatePathClear; // 현재 조건에서만 업데이트 한다.

	// 컴포넌트 굵기 정보
	private SignPadWndPenThicknessController mThick;

	// 텍스트관련설정
	private Rect mTextDrawTemp;				// 텍스트 드로우 임시 Rect
	private Rect mTextDrawRect;				// 설정된 텍스트 드로우 Rect
	private Paint mTextPaint;				// 일반 텍스트 그리기용 Paint
	private boolean mIsTracingOutline;		// 내장폰트 사용
	private boolean mIsOnlyShowTracingOutline;		// 외곽선이 있는 컴포넌트, 내 컴포넌트에 한하여 그린다.

	// 전체크기 관련한 보정 수치
	private RectF mScaledSize;
	// 축소율
	private float mScale;
	// 가로 세로 축소율
	private PointF mScaleXY;

	/**
	 * Raw event point in view coordinates plus scroll offset, and its counterpart in original form
	 * coordinates (the S suffix).
	 */
	private PointF mTouchTemp;
	private PointF mTouchTempS;
	/**
	 * Last accepted stroke point in view and form coordinates; in erase mode mTouchPoint instead
	 * holds a position normalised to the scaled size.
	 */
	private PointF mTouchPoint;
	private PointF mTouchPointS;
	/**
	 * Point where the current stroke began, in view and form coordinates, used when the deferred
	 * moveTo is written.
	 */
	private PointF mTouchMove;
	private PointF mTouchMoveS;

	public boolean mIsVideoAudit;

	boolean mReadyPath;
	private boolean mRequestScroll;
	

	/**
	 * When false, every finished stroke, erase or button clear triggers signPadSave(false) through
	 * requestValueChange.
	 */
	private boolean mIsEndInputChange = true;

	private OZSignPadGuideLineData mGuideLineData;
	private RectF mGuideLineRect;
	private Paint mGuideLinePaint;

	/**
	 * Reused rectangle marking the right-edge zone that, when a stroke ends inside it, makes the
	 * scroll view advance.
	 */
	private RectF mNextScrollTouchRect;
	// CustomUI_Border - 너비
	private int mBorderThick = 0;
	// CustomUI_Border - 색상
	private int mBorderColor = Color.BLUE;
	// 텍스트 최소 크기
	public float mMinTextSize = 0;
	public boolean mIsHideCaption = false;
	
	/**
	 * Extra touch listener stored by setOnTouchListener and called after this view has handled
	 * each event.
	 */
	private View.OnTouchListener mListener = null;
	/**
	 * 사인컴포넌트 View 생성자
	 */
	public OZSignView(Context context, ICSignPadWnd parent, float originalWidth, float originalHeight, float width, float height, boolean isVideoAudit) {
		super(context, parent, originalWidth, originalHeight);
		this.mIsVideoAudit = isVideoAudit;

		// Order matters: initValue creates the paths and points, initSize computes mScale,
		// initPaint uses that scale for pen and text size, and init needs all of them to build the
		// bitmap.
		initOS();
		initValue();
		initSize(width, height);
		initPaint();
		initGuideLineOptions();
		init();
		getPostSignData();
		initBorder();
	}

	// 현재 주어진 동작의 기준이 될 "동작 기준 포인터"의 마지막 좌표를 가져옵니다.
	private boolean applyActivePointer(MotionEvent ev, PointF outPointer) {
		// Only the pointer that began the gesture is followed; if it has gone from this event the
		// caller keeps the primary pointer's coordinates.
		if (mActivePointerId != MotionEvent.INVALID_POINTER_ID) {
			final int pointerIndex = ev.findPointerIndex(mActivePointerId);
			if (pointerIndex >= 0) {
				// Scroll offsets are added so coordinates match the scrolled content, not the
				// visible window.
				final float x = ev.getX(pointerIndex) + getScrollX();
				final float y = ev.getY(pointerIndex) + getScrollY();
				outPointer.set(x, y);
				return true;
			}
		}
		return false;
	}

	private int mActivePointerId;

	/**
	 * Maps a view-space point into the original form space by dividing by how much the view is
	 * stretched; in any mode the three branches do not cover, the point is passed through
	 * unchanged.
	 */
	private void calcScaledPointer(PointF pointer, PointF result) {
		float valueX, valueY;
		// 자동크게, 원본 원본 유지
		if (getICParent().isSignModePadLikeKeepRatio() || getICParent().isSignModePadLikeScrollable()) {
			valueX = pointer.x / mScaleXY.x;
			valueY = pointer.y / mScaleXY.y;
		} else if (getICParent().isSignModeZoom()){ // 자동입력
			mTempRectF.set(getICParent().getCompRect());
			// 가로가 잘리는 경우 가로길이를 기준으로 계산
			if(mTempRectF.width() * getOriginalSize().height() < mTempRectF.height() * getOriginalSize().width()) {
				mTempRectF.inset(0, (mTempRectF.height() - mTempRectF.width() * getOriginalSize().height() / getOriginalSize().width()) / 2);
			}
			else {
				mTempRectF.inset((mTempRectF.width() - mTempRectF.height() * getOriginalSize().width() / getOriginalSize().height()) / 2, 0);
			}
			valueX = pointer.x / (mTempRectF.width() / getOriginalSize().width());
			valueY = pointer.y / (mTempRectF.height() / getOriginalSize().height());
		} else {
			valueX = pointer.x;
			valueY = pointer.y;
		}

		result.set(valueX, valueY);
	}
	
	/**
	 * Builds the width-to-height ratio of the drawing surface and hands the erase segment, given
	 * as two normalised points, to the parent, which returns the new path string or null when
	 * nothing was erased.
	 */
	private String erasePath(PointF point1, PointF point2) {
		float paperRatio = 1;
		boolean isUse = getICParent().isSignModePadLikeFitToFrame();
		float width;
		float height;
		if (getICParent().isEmptyComponent() || isUse) {
			width = getScaledSize().width();
			height = getScaledSize().height();
		} else {
			width = getICParent().getSignOriginalWidth();
			height = getICParent().getSignOriginalHeight();
		}
		// A zero or negative height leaves the ratio at 1, which avoids dividing by zero.
		if (height > 0) {
			paperRatio = width / height;
		}
		float mPenThick = getPaintSignThick();
		return getICParent().erasePath(paperRatio, point1, point2, isUse, mPenThick);
	}

	// 신비율별
	private static float getBitmapScale(int width, int height) {
		float result = 1;
		// Example: 4000x3000 needs 48,000,000 bytes, so result becomes about 2.289 and the bitmap
		// is about 1747x1310; the long cast keeps large products from overflowing int.
		long size = (long) width * height * 4;
		if(size > BITMAP_MAX_SIZE) {
			result = (float)((double)size / (double)BITMAP_MAX_SIZE);
		}
		if(result > 0) {
			int desWidth = (int)(width / result);
			int desHeight = (int)(height / result);
			// If a side still exceeds 15000, the divisor grows by 5% per pass until both sides
			// fit.
			while(desWidth > BITMAP_MAX_WIDTH || desHeight > BITMAP_MAX_HEIGHT) {
				result *= 1.05f;
				desWidth = (int)(width / result);
				desHeight = (int)(height / result);
			}
		}
		return result;
	}
	
	private float getGuideLineBlankWidth() {
		return getGuideLineDashWidth() * 0.5f;
	}
	
	private float getGuideLineDashWidth() {
		// The dash is at least 12 dp and never shorter than the stroke width; the gap is always
		// half the dash.
		float unit = OZStorage.DpPerPx(getContext(), true);
		float value = 12 * unit;
		return Math.max(value, mGuideLinePaint.getStrokeWidth());
	}

	private float getPaintSignThick() {
		float mPenThick = 1f;
		// Outside zoom mode, a non-default thickness uses a fixed factor of 7; otherwise the
		// thickness follows the view's scale.
		if ((!getICParent().isSignModeZoom()) && !getThick().isDefault()) {
			mPenThick = getThick().getThickness() * 7f;
		} else {
			mPenThick = getThick().getThickness() * mScale;
		}
		
		return mPenThick;
	}

	private void getPostSignData() {
		// Reloading stored strokes is skipped for default thickness and for fit-to-frame, which
		// rebuilds its paths through updatePath instead.
		if (getThick().isDefault() || getICParent().isSignModePadLikeFitToFrame()) {
			return;
		}
		// The parent rescales its stored path first, so initPathScale then copies already-adjusted
		// data into mPath.
		getICParent().updateKeepRatioPath(mScale);

		initPathScale();
		initPaintStyle();
		// mPath is copied into mAllTempPath so getSignPath reflects the reloaded strokes.
		mAllTempPath.set(mPath);

		if (mCanvas != null) {
			// Clearing before drawing stops the reloaded strokes from doubling up on pixels
			// already in the bitmap.
			mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			mCanvas.drawPath(mPath, mPaint);
		}
	}

	private SignPadWndPenThicknessController getThick() {
		return mThick;
	}

	private RectF mTempRectF;
	private void initAutoTextHelper() {
		if(mAutoTextDrawHelper == null) {
			mAutoTextDrawHelper = new AutoSizeTextDrawHelper();
		}
	}

	private AutoSizeTextDrawHelper mAutoTextDrawHelper;

	// 필기 그림 초기화
	private void initBitmap() {
		// The bitmap is created once and reused; later calls only erase it to transparent.
		if (mBitmap == null) {
			// With no size yet there is nothing to allocate, so mCanvas stays null; callers that
			// draw into the canvas check it first.
			if (getScaledSize().isEmpty()) {
				getICParent().flushInputControls();
				return;
			}

			int w = (int) getScaledSize().width();
			int h = (int) getScaledSize().height();

			mBitmapScale = getBitmapScale(w, h);

			// Each side is at least 1 pixel, since a zero-sized bitmap cannot be created.
			mBitmap = Bitmap.createBitmap(Math.max(1, (int) (w / mBitmapScale)), Math.max(1,
					(int) (h / Math.max(mBitmapScale, 0))), Bitmap.Config.ARGB_8888);

			mCanvas = new Canvas(mBitmap);

			// mCanvas is scaled down by the same divisor, so strokes can be drawn in view
			// coordinates and still land correctly on the smaller bitmap.
			if(mBitmapScale > 0 && mBitmapScale != 1f) {
				mCanvas.scale(1f / mBitmapScale, 1f / mBitmapScale);
			}
		} else {
			mBitmap.eraseColor(Color.TRANSPARENT);
		}
	}

	private void initBorder() {
		String json = getICParent().getCustomUIComp();
		if(json == null || json.isEmpty() == true) return;
		
		try {
			// Looks for a "signview" object inside the custom UI JSON; if it is missing, the
			// JSONException is caught below and the defaults of 0 thickness and blue stay.
			JSONObject jsonObject = new JSONObject(json).getJSONObject("signview");
			if(jsonObject.has("borderthick")) {
				mBorderThick = jsonObject.getInt("borderthick");
			}
			// get throws JSONException for a missing key; the outer catch then leaves the colour
			// as it was and keeps any thickness already read.
			if(jsonObject.get("bordercolor") != null) {
				try {
					// The value is stored without the '#' prefix, so it is added here; an
					// unparseable colour is ignored and the previous colour stays.
					mBorderColor = Color.parseColor("#"+jsonObject.getString("bordercolor"));
				}
				catch (Exception e) { }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void initGuideLineOptions() {
		mGuideLineData = new OZSignPadGuideLineData(getICParent().getCustomUIJSONString());
		int type = getICParent().getGuideLineShapeType();
		// A shape type of 1 from the parent means use whatever the JSON data says; any other value
		// overrides it.
		if(type != 1) {
			mGuideLineData.setShapeType(type);
		}
		// Only shape types above 1 draw anything; otherwise mGuideLineData becomes null, which
		// onDrawGuideLine and updateGuideLineRect use to skip work.
		if (mGuideLineData.getShapeType() > 1 && mGuideLineData.isValid()) {
			mGuideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mGuideLinePaint.setColor(mGuideLineData.getColor());
			mGuideLinePaint.setStyle(Paint.Style.STROKE);
			mGuideLinePaint.setStrokeWidth(
					mGuideLineData.getThickness() * OZStorage.DpPerPx(getContext(), true));
			// Line type 1 is dashed, with a pattern of one dash and a gap of half its length.
			if (mGuideLineData.getLineType() == 1) {
				mGuideLinePaint.setPathEffect(
						new DashPathEffect(new float[] { getGuideLineDashWidth(),
								getGuideLineBlankWidth() }, 0));
			}
			mGuideLineRect = new RectF();
		} else {
			mGuideLineData = null;
		}
	}

	private void initModePath() {
		// With no stored strokes, every path, including the parent's shared one, is emptied under
		// its lock so another thread does not read it half-reset.
		if (!getICParent().hasSignPathData()) { 						// 그림 자체가 없을 경우
			mPath.reset();
			mAllTempPath.reset();
			synchronized (getICParent().getSignPath()) { 				// 핵심 그림 데이터 제거
				getICParent().getSignPath().reset();
			}
		} else if (!getICParent().isSignModePadLikeFitToFrame() || mReadyPath) { // 새로운 Path를 계속 적용하는 로직
			mPath.reset();
			mAllTempPath.reset();
			initPathScale();
			initPaintStyle();
			// In fit-to-frame mode without pressure, the rebuilt path is also kept as the
			// finished-strokes accumulator.
			if (!getICParent().isSignPressureMode() && getICParent().isSignModePadLikeFitToFrame()) {
				mAllTempPath.set(mPath);
			}
			if (mCanvas != null) {
				mCanvas.drawPath(mPath, mPaint);
			}
		}
	}

	private void initOS() {
		// Software layering is requested on 3.0 and later, where hardware acceleration is
		// available.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // Android 3.0.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	// 그림 그리기 위한 Paint 관련 초기화
	private void initPaint() {
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);

		// path
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setDither(true);
		mPaint.setColor(getICParent().getSignPenColor());
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);

		updatePaintSignThick();

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if(getICParent().getTextTypeface() != null) {
			mTextPaint.setTypeface(getICParent().getTextTypeface().getAndroidTypeface());
		}
		applyChangedTextSize();
		// In zoom mode the text colour keeps its own alpha; otherwise the mask caps alpha at 0x33
		// so the caption shows only faintly behind the signature.
		mTextPaint.setColor((getICParent().isSignModeZoom() ? 0xFFFFFFFF : 0x33FFFFFF) & getICParent().getComponentTextColor());
		mTextPaint.setFakeBoldText(getICParent().isTextBold());
	}

	protected void updatePaintSignThick() {
		mPaint.setStrokeWidth(getPaintSignThick());
	}

	private void   initSize(float w, float h) {
		mScaledSize = new RectF(0, 0, w, h);
		mScaleXY = new PointF();
		updateScale();
	}

	// 변수 초기화 정리
	private void initValue() {
		mActivePointerId = MotionEvent.INVALID_POINTER_ID;
		mIsTouchMove = false;
		mIsTouchErase = false;
		mBitmapScale = 1f;
		getICParent().getRealSignRect().setEmpty();
		getICParent().getSignPadRect().setEmpty();
		mPath = new OZPathSkia();
		mAllTempPath = new OZPathSkia();

		mTempRectF = new RectF();
		mNextScrollTouchRect = new RectF();
		mTextDrawRect = new Rect();
		mTouchTemp = new PointF();
		mTouchTempS = new PointF();
		mTouchPoint = new PointF();
		mTouchPointS = new PointF();
		mTouchMove = new PointF();
		mTouchMoveS = new PointF();

		// The thickness controller is shared with the parent, so changes made through either one
		// are seen by both.
		mThick = getICParent().getSignPenThick();

		mIsTracingOutline = getICParent().isTracingOutLine();
		mIsEndInputChange = getICParent().isEndInputChange();
		mListener = null;
	}

	private void moveComponent() {
		// Only pad-like modes move or highlight the component, and only when the pad is not
		// scrollable.
		if (!getICParent().isSignModePadLike()) {
			return;
		}
		// 스크롤이 아닐 때
		if (!getICParent().isSignViewScrollable()) {
			if (getICParent().isSignModeKeyPadLike()) {
				// Posted so the parent moves the component after the current touch dispatch has
				// finished.
				post(new Runnable() {
					@Override
					public void run() {
						getICParent().moveComponent();
					}
				});
				
			}

			if (getICParent().isSignViewKeepRatio() || getICParent().isSetSignPadHighLightColor()) {
				getICParent().selectSignPad(this);
			}
		}
	}

	final void repaint() {
		if (!getICParent().isSignModeDialog()) {
			getICParent().requestRepaint();
		}
	}

	private void requestCancelScroll() {
		// Cancels only a scroll this view started itself through requestScroll.
		if (!mRequestScroll) {
			return;
		}
		if (!getICParent().isSignModePadLikeScrollable()) {
			return;
		}
		requestCancelScroll(getICParent().getScrollableScrollView());
	}

	private void requestCancelScroll(OZSignpadScrollView scrollView) {
		if (scrollView != null) {
			scrollView.cancelScroll();
		}
		mRequestScroll = false;
	}

	final void requestRealDrawClear() {
		if (!getICParent().isSignModeDialog()) {
			getICParent().requestClearRealDrawPath();
			
		}
	}

	final void requestRealDrawUpdate() {
		if (!getICParent().isSignModeDialog()) {
			getICParent().requestUpdateRealDrawPath();
		}
	}

	private void requestScroll(PointF lastTouchPoint) {
		if (!getICParent().isSignModePadLikeScrollable()) {
			return;
		}
		final OZSignpadScrollView scrollView = getICParent().getScrollableScrollView();
		if (scrollView == null) {
			return;
		}
		// The trigger zone starts at 85% of the scroll view's width and stretches far past the
		// other edges, so only the x coordinate really decides it; it is then shifted by the
		// current scroll to match content coordinates.
		mNextScrollTouchRect.set(scrollView.getWidth() * 0.85F, -2000, scrollView.getWidth() + 2000, getHeight() + 2000);
		mNextScrollTouchRect.offset(scrollView.getHorizontalCommand().getCurrentScroll(), scrollView.getVerticalCommand().getCurrentScroll());
		// If the pad is narrower than its scroll view there is nothing to scroll.
		if (getWidth() < scrollView.getWidth()) {
			return;
		}
		if (!mNextScrollTouchRect.contains(lastTouchPoint.x, lastTouchPoint.y)) {
			return;
		}
		requestCancelScroll(scrollView);
		mRequestScroll = true;
		// Advances by 85% of the visible width, matching the trigger zone, so the next stroke
		// starts in fresh space.
		scrollView.nextScroll(0.85F, 1000, false);
	}

	/**
	 * Used in pairs: the first call saves and scales the canvas up by mBitmapScale and reports
	 * whether it did, and the second call with true restores it.
	 */
	private boolean setCanvasSetScaleAndRestore(Canvas canvas, boolean doNothing) {
		if (doNothing) {
			canvas.restore();
		} else if (mBitmapScale != 1f) {
			canvas.save();
			canvas.scale(mBitmapScale, mBitmapScale);
			return true;
		}
		return false;
	}

	/**
	 * Returns true only if the signature was wiped, which happens in bitmap mode or pressure-clear
	 * mode; callers then reread the pressure mode, because clear resets it.
	 */
	private boolean touch_clear(boolean isPressure) {
		if (!getICParent().isSignDrawBitmapMode() && !getICParent().isSignPressureClearMode()) {
			return false;
		}
		clear(isPressure);
		return true;
	}

	private boolean touch_move(PointF point, PointF pointS, float ss, boolean isPressure) {
		boolean result = false;

		// Distance is measured against the last accepted point, not the previous event, so small
		// jitters add up until they pass the tolerance.
		float dx = Math.abs(point.x - mTouchPoint.x);
		float dy = Math.abs(point.y - mTouchPoint.y);

		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			result = true;
			boolean isPressureMode = getICParent().isSignPressureMode();
			// The first accepted move of a stroke writes the deferred "M" start record; taps that
			// never move get theirs in touch_up.
			if (mIsSignMove) {
				if (touch_clear(isPressure)) {
					isPressureMode = getICParent().isSignPressureMode();
				}
				// The record uses form coordinates and the extra bytes captured at touch-down.
				appendPointWithExtra("M", mTouchMoveS, mFirstextBytes);
				if (!isPressureMode) {
					mPath.moveTo(mTouchMove.x, mTouchMove.y);
					if (!getICParent().isSignModePadLikeFitToFrame()) {
						getICParent().getSignPath().moveTo(mTouchMoveS.x, mTouchMoveS.y);
					}
				} else {
					// Pressure strokes are built by the parent's temporary path builders, using
					// coordinates normalised by the original size, instead of mPath's moveTo.
					mReadyPath = true;
					getICParent().tryCreateEmptyUpdatePath(1);
					getICParent().startUpdateTempPath(mTouchMoveS.x / getOriginalSize().width(), mTouchMoveS.y / getOriginalSize().height(), mFirstextBytes);
					getICParent().startTempPath(mTouchMove.x, mTouchMove.y, mFirstextBytes, getPaintSignThick());
				}
				mFirstextBytes = null;
				mIsSignMove = false;
			}
			mIsSignClick = false;
			long ms = appendPointWithExtra_1Byte("L", pointS, msPressure, mSignStartTime);
			byte[] extra = getExtra_1Bytes(ms, msPressure, mSignStartTime);
			if (!isPressureMode) {
				// Quadratic smoothing: the old point is the control point and the midpoint is the
				// end. For example, (10,10) then (20,14) gives a curve ending at (15,12).
				mPath.quadTo(mTouchPoint.x, mTouchPoint.y, (point.x + mTouchPoint.x) / 2, (point.y + mTouchPoint.y) / 2);
				if (!getICParent().isSignModePadLikeFitToFrame()) {
					getICParent().getSignPath().quadTo(mTouchPointS.x, mTouchPointS.y, (pointS.x + mTouchPointS.x) / 2, (pointS.y + mTouchPointS.y) / 2);
				}
			} else {
				// In pressure mode mPath is rebuilt each move from the parent's temporary path
				// rather than added to.
				mPath.reset();
				float scaleX = pointS.x / getOriginalSize().width();
				float scaleY = pointS.y / getOriginalSize().height();
				getICParent().moveUpdateTempPath(scaleX, scaleY, extra);
				getICParent().moveTempPath(point.x, point.y, extra, mPath);
			}
			// The current sample's pressure is stored only after the "L" record is written, so
			// each record carries the previous point's pressure.
			msPressure = ss;
			mTouchPoint.set(point);
			mTouchPointS.set(pointS);

			// When a commit interval is set, the parent's image is refreshed at most once per
			// interval, measured by record timestamps.
			if (getICParent().getCommitInterval() > 0 && (ms - getICParent().getLastCommitTime()) > getICParent().getCommitInterval()) {
				getICParent().setLastCommitTime(ms);
				if (getICParent().hasSignPathData()) {
					getICParent().setImageBitmap(false);
				}
			}
			// New ink drops any erase state the parent kept, so the next initPathScale copies the
			// plain sign path.
			getICParent().erasePathUpdateClear();
			invalidate();
		}
		return result;
	}

	private void touch_start(PointF point, PointF pointS, float ss, boolean isPressure) {
		// Pressure-clear mode resets the parent's sign byte length at the start of each stroke.
		if (getICParent().isSignPressureClearMode()) {
			getICParent().setSignBytesLengthDefault();
		}
		mIsSignClick = true;
		mIsSignMove = true;
		
		msPressure = ss;
		long now = System.currentTimeMillis();
		// Start time is rounded down to the whole second, for example 1234567 ms becomes 1234000;
		// the extra bytes store offsets from it.
		mSignStartTime = now / 1000 * 1000;
		// Built now but written only when the stroke's "M" record is emitted.
		mFirstextBytes = getExtra_2Bytes(now, msPressure, mSignStartTime);
		mTouchPoint.set(point);
		mTouchMove.set(point);
		mTouchPointS.set(pointS);
		mTouchMoveS.set(pointS);

		// A stylus switches on pressure mode only when no strokes exist yet, so one signature
		// never mixes the two modes.
		if (isPressure && !getICParent().hasSignPathData()) {
			getICParent().setSignPressureMode(1);
		}
		moveComponent();

		getICParent().setIsReusableData(false);
	}

	private void touch_up(boolean isPressure) {
		getICParent().changed();
		boolean isPressureMode = getICParent().isSignPressureMode();
		// This branch is for strokes that moved, whose "M" has already been written; the else
		// branch handles a tap.
		if (!mIsSignMove) {
			if (!isPressureMode && !getICParent().isSignModePadLikeFitToFrame()) {
				// A 0.01 offset gives the shared path a segment of non-zero length.
				getICParent().getSignPath().lineTo(mTouchPointS.x + 0.01f, mTouchPointS.y + 0.01f);
			}
			long ms = appendPointWithExtra_1Byte("L", mTouchPointS, msPressure, mSignStartTime);
			boolean isPressureClear = false;
			if (isPressureMode) {
				getICParent().endUpdateTempPath(mTouchPointS.x / getOriginalSize().width(), mTouchPointS.y / getOriginalSize().height(), getExtra_1Bytes(ms,	msPressure, mSignStartTime));
				getICParent().endTempPath(mTouchPoint.x, mTouchPoint.y, getExtra_1Bytes(ms, msPressure, mSignStartTime), mPath);
				// With an empty component the finished pressure stroke is fetched from the parent
				// into mPath, drawn into the bitmap and then discarded.
				if (getICParent().isEmptyComponent()) {
					mPath.reset();
					updatePath(mPath, true);
					mCanvas.drawPath(mPath, mPaint);
					mPath.reset();
					isPressureClear = true;
				} else {
					if (!getICParent().hasUpdatePath()) {
						updatePath(null, true);
						mPath.reset();
						isPressureClear = true;
					}
				}
			}
			// After a tap or a pressure clear, mPath is rebuilt from the whole stored path rather
			// than extended.
			if (mIsSignClick || isPressureClear) {
				initPathScale();
			} else if (!isPressureMode) {
				mPath.lineTo(mTouchPoint.x, mTouchPoint.y);
			}
			initPaintStyle();
			if (!mPath.isEmpty()) {
				mCanvas.drawPath(mPath, mPaint);
			}
			if (getICParent().getCommitInterval() > 0 && getICParent().hasSignPathData()) {
				getICParent().setImageBitmap(false);
			}
		} else {
			// A tap: the start and a tiny line are emitted together so a single touch still leaves
			// a visible dot.
			if (touch_clear(isPressure)) {
				isPressureMode = getICParent().isSignPressureMode();
			}
			if (!isPressureMode) {
				mPath.moveTo(mTouchMove.x, mTouchMove.y);
				if (!getICParent().isSignModePadLikeFitToFrame()) {
					getICParent().getSignPath().moveTo(mTouchMoveS.x, mTouchMoveS.y);
				}
			} else {
				mReadyPath = true;
				getICParent().tryCreateEmptyUpdatePath(1);
				getICParent().startUpdateTempPath(mTouchMoveS.x / getOriginalSize().width(), mTouchMoveS.y / getOriginalSize().height(), mFirstextBytes);
				getICParent().startTempPath(mTouchMove.x, mTouchMove.y, mFirstextBytes, getPaintSignThick());
			}
			appendPointWithExtra("M", mTouchMoveS, mFirstextBytes);
			mFirstextBytes = null;
			// The "L" record repeats the touch point, so a tap records a start and an end.
			long ms = appendPointWithExtra_1Byte("L", mTouchPointS, msPressure, mSignStartTime);
			if (!isPressureMode) {
				// 0.01 is added to both axes because a zero-length line would not render.
				mPath.lineTo(mTouchPoint.x + 0.01f, mTouchPoint.y + 0.01f);
				if (!getICParent().isSignModePadLikeFitToFrame()) {
					getICParent().getSignPath().lineTo(mTouchPointS.x + 0.01f, mTouchPointS.y + 0.01f);
				}
			} else {
				getICParent().endUpdateTempPath(mTouchPointS.x / getOriginalSize().width(), mTouchPointS.y / getOriginalSize().height(),	getExtra_1Bytes(ms, msPressure, mSignStartTime));
				getICParent().endTempPath(mTouchPoint.x, mTouchPoint.y, getExtra_1Bytes(ms, msPressure, mSignStartTime), null);
			}
			if (getICParent().getCommitInterval() > 0 && getICParent().hasSignPathData()) {
				getICParent().setImageBitmap(false);
			}

			// 컴포넌트 업데이트
			if (isPressureMode) {
				if (getICParent().isEmptyComponent()) {
					mPath.reset();
					updatePath(mPath, true);
					mCanvas.drawPath(mPath, mPaint);
					mPath.reset();
				} else {
					if (!getICParent().hasUpdatePath()) {
						updatePath(null, true);
						mPath.reset();
						initPathScale();
					}
				}
			}

			initPaintStyle();
			if (!mPath.isEmpty()) {
				mCanvas.drawPath(mPath, mPaint);
			}

			invalidate();

			mIsSignMove = false;
			mFirstextBytes = null;
		}
		// In fit-to-frame mode without pressure, each finished stroke is added to the accumulator
		// before mPath is reset.
		if (!isPressureMode && getICParent().isSignModePadLikeFitToFrame()) {
			mReadyPath = true;
			mAllTempPath.addPath(mPath);
		}
		mPath.reset();
		// Closes the record sequence for this stroke.
		appendEnd();

		requestValueChange();
	}

	private void updateGuideLineRect(int width, int height) {
		if (mGuideLineData == null) {
			return;
		}
		// The guide sits in the middle half vertically with 5% side margins. For example, 400x200
		// gives margins of 20 and 50, top 50 and bottom 150.
		int paddingHorizontal = (int) (width * 0.05f);
		int paddingVertical = height / 4;
		int top = paddingVertical * 1;
		int bottom = paddingVertical * 3;
		mGuideLineData.getShapeType();
		if (mGuideLineData.getLineType() == 1) {
			float dashGuideLineWidth = getGuideLineDashWidth() + getGuideLineBlankWidth();
			// The remainder after fitting whole dash-plus-gap periods is split between both ends
			// so the pattern sits evenly; a remainder above half a period is pulled back by one
			// period, or pushed forward when the margin is too small to give room.
			float deviationHorizontalMinusStart = (width - (paddingHorizontal * 2) - getGuideLineDashWidth()) % dashGuideLineWidth;
			float deviationVerticalMinusStart = (bottom - top - getGuideLineDashWidth() + mGuideLinePaint.getStrokeWidth()) % dashGuideLineWidth;
			float deviationHorizontalMinusEnd = (-dashGuideLineWidth);
			float deviationVerticalMinusEnd = (-dashGuideLineWidth);
			// If the margin is under two periods, the rectangle shrinks inward rather than growing
			// past the margin.
			if (paddingHorizontal < dashGuideLineWidth * 2) {
				deviationHorizontalMinusEnd = dashGuideLineWidth;
			}
			if (paddingVertical < dashGuideLineWidth * 2) {
				deviationVerticalMinusEnd = dashGuideLineWidth;
			}
			if (deviationHorizontalMinusStart > dashGuideLineWidth / 2) {
				deviationHorizontalMinusStart += deviationHorizontalMinusEnd;
			}
			if (deviationVerticalMinusStart > dashGuideLineWidth / 2) {
				deviationVerticalMinusStart += deviationVerticalMinusEnd;
			}
			mGuideLineRect.set(paddingHorizontal + deviationHorizontalMinusStart / 2,
					top + deviationVerticalMinusStart / 2, width - paddingHorizontal - deviationHorizontalMinusStart / 2,
					bottom - deviationVerticalMinusStart / 2);
		} else {
			mGuideLineRect.set(paddingHorizontal, top, width - paddingHorizontal, bottom);
		}
	}

	private void updatePath(OZPathSkia allTempPath, boolean terminate) {
		updatePath(allTempPath, true, terminate);
	}
	
	/**
	 * In an empty component the width and height sent are the scaled size; otherwise 0 is sent.
	 */
	private void updatePath(OZPathSkia allTempPath, boolean updateLine, boolean terminate) {
		float width = 0;
		float height = 0;
		if (getICParent().isEmptyComponent()) {
			width = getScaledSize().width();
			height = getScaledSize().height();
		}
		
		float mPenThick = getThick().getThickness();
		boolean zoom = getThick().isDefault();
		if (getICParent().isSignModePadLikeFitToFrame()) {
			mPenThick = getPaintSignThick();
			
			// In fit-to-frame mode the parent gets the page zoom and its ratio to mScale; the
			// callback then rebuilds the view once the parent has a new path.
			getICParent().updatePath(allTempPath, getICParent().getPageViewZoomScale(),
					updateLine, getICParent().getPageViewZoomScale() / mScale, width, height, mPenThick, !zoom,
					terminate, new ICSignPadWnd.updatePathCallback() {
						@Override
						public void OnUpdate() {
							// The native bitmap is cleared only on the first update after
							// mIsUpdatePathClear was reset.
							mReadyPath = true;
							if (!mIsUpdatePathClear) {
								getICParent().setSignView(OZSignView.this);
								getICParent().clearNativeBitmap();
								mIsUpdatePathClear = true;
							}
							if (!getICParent().isEmptyComponent() || getICParent().isEraseMode()) {
								init();
								// init runs at once and again after 100 ms, together with a forced
								// layout, so that the redraw happens after the parent has applied
								// the new size.
								postDelayed(new Runnable() {
									@Override
									public void run() {
										init();
										forceLayout();
										requestLayout();
										invalidate();
										requestRealDrawUpdate();
									}
								 }, 100);
							}
						}
					});
			
			// A second call with the plain argument list follows the callback version in
			// fit-to-frame mode.
			getICParent().updatePath(allTempPath, width, height, mPenThick, false, terminate);
		} else {
			if (!zoom) {
				getICParent().updatePath(allTempPath, mScale, updateLine, mPenThick, width, height, mPenThick, true, terminate, null);
			} else {
				getICParent().updatePath(allTempPath, width, height, mPenThick, false, terminate);
			}
		}
	}

	private void updatePathFirst() {
		OZPathSkia allTempPath = null;
		// Only an empty component hands its accumulated strokes to the parent; otherwise null is
		// sent.
		if (getICParent().isEmptyComponent()) {
			allTempPath = mAllTempPath;
		}
		updatePath(allTempPath, false, false);
	}

	protected void OnSizeChangedPostAfter() {}

	public void applyChangedTextSize() {
		// Text size is the sign text size divided by the page zoom and multiplied by a fixed scale
		// when one is set, otherwise by mScale.
		mTextPaint.setTextSize((getICParent().getSignTextSize() / getICParent().getPageViewZoomScale()) *	((mFixedTextScale>0) ? mFixedTextScale : mScale));
	}

	public void clear() {
		clear(0);
	}
	
	/**
	 * Wipes every stored and drawn form of the signature, resets pen and pressure state to
	 * ePressure, and schedules repaints; the no-argument and boolean versions both call this one.
	 */
	public void clear(int ePressure) {
		boolean isComponentRepaint = false;
		mClickEmptyButton = true;
		mReadyPath = false; // 지운 경우 막음
		// mReadyPath is cleared so fit-to-frame mode will not rebuild from old data.
		mAllTempPath.reset();
		mActivePointerId = MotionEvent.INVALID_POINTER_ID;
		if(getICParent().isSignModeKeyPadLike()) {
			getICParent().setNotInvalidate(false);
		}
		getICParent().getSignPath().reset();
		getICParent().setSignBytesLengthDefault();
		getICParent().changed();
		getICParent().getRealSignRect().setEmpty();
		getICParent().clearSignPathData();
		getICParent().restPenWidth();
		// Removes the no-meta flag, and resets a meta-driven thickness to 2 so the next signature
		// starts from the default pen.
		if (getThick().isHasNoMetaSign()) {
		    getThick().setHasNoMetaSign(false);
		}
		if (getThick().isMeta()) {
			getThick().setThickness(2, 0);
		}

		getICParent().erasePathUpdateClear();
		getICParent().updateTempPathClear();
		
		getICParent().setIsClearSign();
		getICParent().setIsReusableData(false);
		
		appendEnd();

		// The pressure mode is set after appendEnd, so the reset record belongs to the cleared
		// state.
		getICParent().setSignPressureMode(ePressure);

		// Bitmap mode also restores the component's original size and recomputes the scale, except
		// that fit-to-frame keeps its own original size.
		if (getICParent().isSignDrawBitmapMode()) {
			isComponentRepaint = true;
			getICParent().bitmapClear();
			getICParent().clearNativeBitmap();
			if (!getICParent().isEmptyComponent()) {
				getCompSize().set(0, 0, getICParent().getCompOriginalWidth(), getICParent().getCompOriginalHeight());
				getICParent().setComponentSize(getCompSize().width(), getCompSize().height());
				if (!getICParent().isSignModePadLikeFitToFrame()) {
					getOriginalSize().set(getCompSize());
				}
				updateScale();
			}
			
			// Repaints are posted so the parent redraws after this clear has finished.
			post(new Runnable() {
				@Override
				public void run() {
					repaint();
					requestRealDrawClear();
				}
			});
			
			if (mCanvas != null) {
				mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			}
			getICParent().setSignDrawMode(2);
		}

		updatePaintSignThick();
		// Checked under the shared path's lock; if input rendering still has stroke data, the
		// native bitmap is cleared and a posted repaint follows.
		synchronized (getICParent().getSignPath()) {
			if (getICParent().isInputRender() && !getICParent().getSignPath().isEmpty()) {
				isComponentRepaint = true;
				getICParent().clearNativeBitmap();
				init();
				post(new Runnable() {
					@Override
					public void run() {
						repaint();
						requestRealDrawClear();
					}
				});
				
			}
		}
		init();
		invalidate();
		// The repaint happens here only when neither branch above has posted one, so it is not
		// done twice.
		if(!isComponentRepaint) {
			repaint();
			requestRealDrawClear();
		}
		
	}
	public void clear(boolean isPressure) {
		clear(isPressure ? 1 : 0);
	}
	/**
	 * Also clears the parent's bitmap, saves the change and, when highlighting is on, reselects
	 * this pad.
	 */
	public void clearByButton() {
		clear();
		getICParent().clearBitmap(true);
		requestValueChange();

		if (getICParent().isSetSignPadHighLightColor()) {
			getICParent().selectSignPad(this);
			getICParent().setShowThis(true);
		}
	}

	Canvas getBitmapCanvas() {
		return mCanvas;
	}

	public Paint getPathPaint() {
		return mPaint;
	}

	public RectF getScaledSize() {
		return mScaledSize;
	}
	
	public OZPathSkia getSignPath() {
		return mAllTempPath;
	}

	public float getSignScale() {
		return mScale;
	}

	public float getTextFullAutoSize(Rect bound){
		initAutoTextHelper();
		return mAutoTextDrawHelper.getTextFullAutoSize(getICParent().getTextTokens(), bound.left, bound.top, bound.right, bound.bottom);
	}

	//유동적 항목이 많아 한곳에서 init함수를 모아서 사용
	public void init() {
		// The bitmap is prepared first because both the bitmap and path branches below draw into
		// mCanvas.
		initBitmap();

		if (getICParent().isSignDrawBitmapMode()) {
			// 그림 Bitmap 작업 초기화
			initModeBitmap();
			
		} else {
			// 그림 path 작업 초기화
			initModePath();
		}
	}
	
	/**
	 * Throws away path data and draws the parent's stored signature bitmap fitted, with its aspect
	 * ratio kept, into the scaled size.
	 */
	public void initModeBitmap() {
		mPath.reset();
		mAllTempPath.reset();
		getICParent().getSignPath().reset();
		getICParent().clearSignPathData();

		if (getICParent().getSignBitmap() != null && !getICParent().isBitmapClear() && // getOriginalSize() 사인충전시 초기화되버림
			!getICParent().getSignBitmap().isRecycled()) {

			RectF desRectF = new RectF(getScaledSize());
			Rect srcRectF = new Rect(0, 0, getICParent().getSignBitmap().getWidth(), getICParent().getSignBitmap().getHeight());
			float scale1 = desRectF.width() / getICParent().getSignBitmap().getWidth();
			float scale2 = desRectF.height() / getICParent().getSignBitmap().getHeight();
			// Letterboxes along the side with spare room. For example, a 300x100 target and a
			// 150x100 bitmap give scale1 2 and scale2 1, so it is inset 75 on each side to
			// 75..225.
			if (!(scale1 > scale2)) {
				float abSpace = desRectF.bottom - scale1 * srcRectF.bottom;
				float halfSpace = abSpace / 2.0f;
				desRectF.top += halfSpace;
				desRectF.bottom -= halfSpace;
			} else {
				float abSpace = desRectF.right - scale2 * srcRectF.right;
				float halfSpace = abSpace / 2.0f;

				desRectF.left += halfSpace;
				desRectF.right -= halfSpace;
			}

			if (mCanvas != null) {
				mCanvas.drawBitmap(getICParent().getSignBitmap(), srcRectF, desRectF, mBitmapPaint);
			}
		}
	}

	void initPaintStyle() {
		getICParent().initPaintStyle(getICParent().getSignPressureMode(), mPaint);
	}

	void initPathScale() {
		Matrix path = new Matrix();
		float mPenScale = 1;
		boolean isFitToFrame = getICParent().isSignModePadLikeFitToFrame();
		// Stored paths are in form coordinates and are scaled by mScale into view space, except in
		// fit-to-frame mode where they are used at 1:1.
		if (!isFitToFrame) {
			mPenScale = mScale;
		}

		path.setScale(mPenScale, mPenScale);
		float mPenThick = getPaintSignThick();
		
		// If the parent has erase results pending, those are written back as the component path
		// string instead of copying the plain path.
		if (!getICParent().erasePathUpdate(mPath, mPenThick)) {
			mPath.set(getICParent().getSignPath());
			mPath.transform(path);
		} else {
			getICParent().setComponentPathString(getICParent().getErasePathUpdate(), true);
		}
	}

	public boolean isClickEmptyButton() {
		return mClickEmptyButton;
	}

	public boolean isReadySignPath() {
		return mReadyPath;
	}

	public boolean isTracingOutline() {
		return mIsTracingOutline;
	}

	// Draw Event
	@Override
	protected void onDraw(Canvas canvas) {
		// Video audit mode leaves out the background and both borders, so only text, guide line
		// and ink are drawn.
		if (!mIsVideoAudit) {
			onDrawBackgroundColor(canvas);
			onDrawCustomUIBorder(canvas);
		}
		
		if(!mIsHideCaption) {
			onDrawText(canvas, mTextDrawRect);
		}
		onDrawGuideLine(canvas);
		onDrawPath(canvas);

		if (!mIsVideoAudit) {
			onDrawBorder(canvas);
		}
	}
	
	public void onDrawBackgroundColor(Canvas canvas) {
		int bgcolor = Color.TRANSPARENT;
		boolean invalidate = true;
		if (getICParent().isEmptyComponent()) {
			if (getICParent().isSignPadKeepBackgroundColor()) {
				invalidate = false;
				canvas.drawColor(Color.WHITE);
				// Alpha is placed in the top byte and OR-ed with the RGB, after white is laid down
				// under a see-through colour.
				bgcolor = getICParent().getComponentBackGroundAlpha() << 24;
				bgcolor |= getICParent().getComponentBackGroundColor();
			} else {
				bgcolor = Color.WHITE;
			}
		} else {
			boolean manual = !getICParent().isSignModeZoom();
			boolean alphaBgcolor = getICParent().isSignPadKeepBackgroundColor();
			boolean alphaOpaque = getICParent().getComponentBackGroundAlpha() == 255;
			// Outside zoom mode, or when the background is fully opaque, the component colour is
			// used; in zoom mode a see-through colour falls back to transparent.
			if ((alphaBgcolor) && (manual || alphaOpaque)) {
				canvas.drawColor(Color.WHITE);
				bgcolor = getICParent().getComponentBackGroundColor();
				bgcolor |= getICParent().getComponentBackGroundAlpha() << 24;
			} else if (manual || alphaOpaque) {
				bgcolor = Color.WHITE;
			}
		}
		canvas.drawColor(bgcolor);

		// Each draw schedules another frame unless a kept background was drawn for an empty
		// component.
		if (invalidate) {
			invalidate();
		}
	}
	
	// 자동 입력이면서 한번이라도 쌓인 상태일 때 그려지게
	public void onDrawBorder(Canvas canvas) {
		// Zoom mode draws the native real-sign layer on top, scaled by mScale while input is
		// rendering and by the parent's m_scale otherwise.
		if (getICParent().isSignModeZoom()) {
			if (getICParent().isInputRender()) {
				getICParent().nativeRealSignDraw(canvas, 0, 0, mScale);
			} else {
				getICParent().nativeRealSignDraw(canvas, 0, 0, getICParent().m_scale);
			}
		}
	}
	
	public void onDrawCustomUIBorder(Canvas canvas) {
		if (getICParent().isSignModeZoom()) {
			return;
		}
		
		// Thickness is in dp; a value below 1 draws no border.
		if(mBorderThick >= 1) {
			Paint uipaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			uipaint.setColor(mBorderColor);
			uipaint.setStyle(Paint.Style.STROKE);
			float unit = OZStorage.DpPerPx(getContext(), true);
			float borderDpRect = mBorderThick * unit;
			uipaint.setStrokeWidth(borderDpRect);
			float dpRectX = 0;
			float dpRectY = 0;
			// The stroke is centred on the rectangle edge, so it is inset by half its width to
			// stay fully inside the canvas.
			dpRectX += borderDpRect / 2;
			dpRectY += borderDpRect / 2;
			// In scrollable mode the frame is shifted by the horizontal scroll so it stays over
			// the visible part.
			if (getICParent().isSignModePadLikeScrollable()) {
				OZSignpadScrollView scrollView = getICParent().getScrollableScrollView();
				float lastusedWidth = scrollView.getHorizontalCommand().getCurrentScroll();
				dpRectX += lastusedWidth;
			}
			canvas.drawRect(dpRectX,dpRectY,dpRectX + canvas.getWidth() - borderDpRect ,dpRectY + canvas.getHeight() - borderDpRect ,uipaint);
		}
	}
		

	public void onDrawGuideLine(Canvas canvas) {
		// Shape 2 draws a baseline; shape 3 draws a box, with the dashed sides drawn by hand so
		// the corners line up.
		if (mGuideLineData != null && !mGuideLineRect.isEmpty()) {
			switch (mGuideLineData.getShapeType()) {
				case 2:
					canvas.drawLine(mGuideLineRect.left, mGuideLineRect.bottom, mGuideLineRect.right, mGuideLineRect.bottom,
							mGuideLinePaint);
					break;
				case 3:
					if (mGuideLineData.getLineType() == 1) {
						canvas.drawLine(mGuideLineRect.left, mGuideLineRect.bottom, mGuideLineRect.right, mGuideLineRect.bottom,
								mGuideLinePaint);
						canvas.drawLine(mGuideLineRect.left, mGuideLineRect.top, mGuideLineRect.right, mGuideLineRect.top, mGuideLinePaint);
						float dashGuideLineWidth = getGuideLineDashWidth();
						float dashGuideLineBlankWidth = getGuideLineBlankWidth();
						float dashGuideLineHeight = mGuideLineRect.height();
						// The vertical dashes are drawn only if the box is taller than one
						// dash-plus-gap period.
						if (dashGuideLineHeight > (dashGuideLineWidth + dashGuideLineBlankWidth)) {
							float unitStrokeWidth = mGuideLinePaint.getStrokeWidth() / 2;
							// The short end pieces are drawn separately so each vertical side
							// starts and ends with a dash that meets the horizontal lines.
							float heightMinus = (dashGuideLineWidth - mGuideLinePaint.getStrokeWidth() % (dashGuideLineWidth + dashGuideLineBlankWidth));
							// left
							canvas.drawLine(mGuideLineRect.left + unitStrokeWidth,
									mGuideLineRect.top + unitStrokeWidth + heightMinus + dashGuideLineBlankWidth,
									mGuideLineRect.left + unitStrokeWidth,
									mGuideLineRect.bottom - unitStrokeWidth - heightMinus - dashGuideLineBlankWidth, mGuideLinePaint);
							// right
							canvas.drawLine(mGuideLineRect.right - unitStrokeWidth,
									mGuideLineRect.top + unitStrokeWidth + heightMinus + dashGuideLineBlankWidth,
									mGuideLineRect.right - unitStrokeWidth,
									mGuideLineRect.bottom - unitStrokeWidth - heightMinus - dashGuideLineBlankWidth, mGuideLinePaint);
							if (heightMinus != 0) {
								// left-top
								canvas.drawLine(mGuideLineRect.left + unitStrokeWidth, mGuideLineRect.top + unitStrokeWidth,
										mGuideLineRect.left + unitStrokeWidth, mGuideLineRect.top + unitStrokeWidth + heightMinus,
										mGuideLinePaint);
								// left-bottom
								canvas.drawLine(mGuideLineRect.left + unitStrokeWidth, mGuideLineRect.bottom - unitStrokeWidth - heightMinus,
										mGuideLineRect.left + unitStrokeWidth, mGuideLineRect.bottom - unitStrokeWidth, mGuideLinePaint);
								// right-top
								canvas.drawLine(mGuideLineRect.right - unitStrokeWidth, mGuideLineRect.top + unitStrokeWidth,
										mGuideLineRect.right - unitStrokeWidth, mGuideLineRect.top + unitStrokeWidth + heightMinus,
										mGuideLinePaint);
								// right-bottom
								canvas.drawLine(mGuideLineRect.right - unitStrokeWidth,
										mGuideLineRect.bottom - unitStrokeWidth - heightMinus, mGuideLineRect.right - unitStrokeWidth,
										mGuideLineRect.bottom - unitStrokeWidth, mGuideLinePaint);
							}
						}
					} else {
						canvas.drawRect(mGuideLineRect, mGuideLinePaint);
					}
					break;
			}
		}
	}
	
	public void onDrawPath(Canvas canvas) {
		// The bitmap is drawn under a scale-up by mBitmapScale, which undoes its reduced size; the
		// canvas is restored before the live stroke is drawn.
		boolean scale = setCanvasSetScaleAndRestore(canvas, false);

		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
		}
		if (scale) {
			setCanvasSetScaleAndRestore(canvas, true);
		}

		// The style is reapplied each frame because the pressure mode can change between strokes.
		initPaintStyle();
		canvas.drawPath(mPath, mPaint);
	}

	public void onDrawText(Canvas canvas, Rect bound) {
		if(mTextDrawTemp == null) {
			mTextDrawTemp = new Rect();
		}
		// Keep-font mode, outside zoom and fit-to-frame, draws the traced outline text natively
		// and skips the rest.
		if (getICParent().isSignPadKeepFont() && !getICParent().isSignModeZoom()	&& !getICParent().isSignModePadLikeFitToFrame()) {
			if (mIsTracingOutline || getICParent().isKeepTextAfterSign() || !getICParent().hasSignPathData() ) {
				getICParent().nativeDrawTracingOutlineText(canvas, mScale);
			}
		}
		else {
			if(mTextDrawRect.isEmpty() == true) {
				mTextDrawTemp.set(0, 0, canvas.getWidth(), canvas.getHeight());
			}
			else {
				mTextDrawTemp.set(bound);
				// When the bound is narrower than the canvas, its left edge is set to canvas width
				// minus bound width while the rest of the edges come from mTextDrawRect.
				if(mTextDrawTemp.width() < canvas.getWidth()) {
					mTextDrawTemp.set(canvas.getWidth()-mTextDrawTemp.width(), mTextDrawRect.top, mTextDrawRect.right, mTextDrawRect.bottom);
				}
			}
			// In zoom mode with text kept after signing, button text is drawn only over a fully
			// opaque background, and nothing else follows.
			if (getICParent().isSignModeZoom() && getICParent().isKeepTextAfterSign()) {
				if(getICParent().getComponentBackGroundAlpha()== 255) {
					getICParent().drawButtonText(canvas, new RectF(mTextDrawTemp));
				}
				return;
			}
			if (mIsTracingOutline) {
				initAutoTextHelper();
				mAutoTextDrawHelper.drawTextFullAutoSize(canvas, mTextPaint, getICParent().getTextTokens(), mTextDrawTemp.left, mTextDrawTemp.top, mTextDrawTemp.right, mTextDrawTemp.bottom, mMinTextSize);
			} else if (!getICParent().hasSignPathData() && !getICParent().isSignDrawBitmapMode() && getICParent().getSignBitmap() == null) {
				if (getICParent().isEmptyComponentTextSize()) {
					// 빈폼테스트
					initAutoTextHelper();
					mAutoTextDrawHelper.drawTextFullAutoSize(canvas, mTextPaint, getICParent().getTextTokens(), mTextDrawTemp.left, mTextDrawTemp.top, mTextDrawTemp.right, mTextDrawTemp.bottom, mMinTextSize, getICParent().getComponentTextScale());
				} else if (mIsOnlyShowTracingOutline){		// 외곽선이 있는 컴포넌트, 내 컴포넌트에 한하여 그린다.
					initAutoTextHelper();
					mAutoTextDrawHelper.drawTextFullAutoSize(canvas, mTextPaint, getICParent().getTextTokens(), mTextDrawTemp.left, mTextDrawTemp.top, mTextDrawTemp.right, mTextDrawTemp.bottom, mMinTextSize);
				} else if (getICParent().isSignModePadLikeFitToFrame()){
					// 자동으로 크기 늘리기
					initAutoTextHelper();
					mAutoTextDrawHelper.drawTextFullAutoSize(canvas, mTextPaint, getICParent().getTextTokens(), mTextDrawTemp.left, mTextDrawTemp.top, mTextDrawTemp.right, mTextDrawTemp.bottom, mMinTextSize);
				} else {
					getICParent().drawTextSelf(canvas, mTextPaint, getICParent().getTextTokens(), mTextDrawTemp.left, mTextDrawTemp.top, mTextDrawTemp.right, mTextDrawTemp.bottom, mTextPaint.getTextSize(), getICParent().getComponentGravity());
				}
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Any scroll of this view cancels an auto-scroll in progress and tells the scroll view its
		// horizontal position changed.
		OZSignpadScrollView scrollView = getICParent().getScrollableScrollView();
		if (scrollView != null) {
			scrollView.cancelScroll();
			scrollView.onScrollChanged(scrollView.getHorizontalCommand());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Fit-to-frame mode takes the new size as its original size, so scale, text size and pen
		// width are all recomputed.
		if (getICParent().isSignModePadLikeFitToFrame()) {
			setOriginalSize(0, 0, w, h);
			mScaledSize.set(0, 0, w, h);
			updateScale();
			applyChangedTextSize();
			getICParent().getSignPadRect().set(getScaledSize());
			updatePaintSignThick();
			// The bitmap is rebuilt only when its size differs from the new original size; mCanvas
			// is set to null first so nothing draws into a recycled bitmap.
			if (mBitmap != null && (mBitmap.getWidth() != getOriginalSize().width() || mBitmap.getHeight() != getOriginalSize().height())) {
				mBitmap.recycle();
				mCanvas = null;
				mBitmap = null;
				int width = (int) getOriginalSize().width();
				int height = (int) getOriginalSize().height();
				mBitmapScale = getBitmapScale(width, height);
				mBitmap = Bitmap.createBitmap(Math.max(1, (int) (width / mBitmapScale)), Math.max(1,
						(int) (height / mBitmapScale)), Bitmap.Config.ARGB_8888);
				mBitmap.eraseColor(Color.TRANSPARENT);
				
				mCanvas = new Canvas(mBitmap);
				
				if(mBitmapScale > 0 && mBitmapScale != 1f) {
					mCanvas.scale(1f / mBitmapScale, 1f / mBitmapScale);
				}
			}
			// updateSign runs 50 ms later, after the size change has been applied.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					updateSign();
				}
			}, 50);
		} else {
			requestRealDrawUpdate();
		}
		// Scrollable pads do not refit the guide line on resize.
		if (!getICParent().isSignModePadLikeScrollable()) {
			requestInvalidateGuideLine(w, h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		// Only the first pointer's tool type is checked. In stylus-only mode a finger touch is
		// consumed without drawing, so it does not reach views underneath.
		boolean isPressure = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
		if (getICParent().isOnlyDrawStylusPen() && !isPressure) {
			return true;
		}

		// Pressure is used only from a stylus, and only when the pad allows it; every other input
		// is given a fixed 0.5.
		isPressure &= getICParent().isSignPadUsePenPressure();
		mTouchTemp.set(event.getX() + getScrollX(), event.getY() + getScrollY());
		float ss = isPressure ? event.getPressure() : 0.5f;
		// When the tracked pointer is found, its coordinates replace the primary pointer's in
		// mTouchTemp.
		boolean isMultiActive = applyActivePointer(event, mTouchTemp);
		calcScaledPointer(mTouchTemp, mTouchTempS);

		// Bitmap mode does no drawing and returns false, but only after the coordinates have been
		// computed.
		if (getICParent().isSignDrawBitmapMode()) {
			return false;
		}
		// A new gesture starts only when no pointer is being tracked, so extra fingers cannot
		// restart a stroke.
		if (mActivePointerId == MotionEvent.INVALID_POINTER_ID && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			requestCancelScroll();
			if(getICParent().isSignModeKeyPadLike()) {
				getICParent().setNotInvalidate(true);
			}
			mActivePointerId = event.getPointerId(0); // 현재 동작 기준이 되는 "동작 기준 포인터"를 기억해 둡니다.
			if (getICParent().isEraseMode()) {
				mIsTouchErase = true;
				// Erase mode stores the point normalised to 0..1 of the scaled size, which is the
				// form erasePath works in.
				mTouchPoint.set(mTouchTemp.x / getScaledSize().width(), mTouchTemp.y / getScaledSize().height());
				
				if (getICParent().isSignViewKeepRatio() || getICParent().isSetSignPadHighLightColor()) {
					getICParent().selectSignPad(this);
				}
			} else {
				// If touch_clear wiped the signature, the coordinates are worked out again because
				// clear may have changed the sizes and scales.
				if (touch_clear(isPressure)) {
					mTouchTemp.set(event.getX() + getScrollX(), event.getY() + getScrollY());
					calcScaledPointer(mTouchTemp, mTouchTempS);
				}
				touch_start(mTouchTemp, mTouchTempS, ss, isPressure);
				setNativeRealRect(mTouchTemp, true);
			}
			mIsTouchMove = false;
			getICParent().setShowThis(true);
			invalidate();
		}
		// Moves and ups are handled while a pointer is tracked, or when the event still contains
		// the tracked pointer.
		if (mActivePointerId != MotionEvent.INVALID_POINTER_ID || isMultiActive) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_MOVE: {
					if (mIsTouchErase) {
						mTouchMove.set(mTouchPoint);
						mTouchPoint.set(mTouchTemp.x / getScaledSize().width(),
								mTouchTemp.y / getScaledSize().height());
						// Erasing applies only to path-mode signatures that have data; each move
						// erases along the segment from the previous point to this one.
						if (getICParent().isSignDrawPathMode() && getICParent().hasSignPathData()) {
							String path = erasePath(mTouchMove, mTouchPoint);
							if (path != null) {
								getICParent().setComponentPathString(path, true);
								getICParent().setIsReusableData(false);
								// Erasing the last stroke is handled as a full clear, so the pad
								// returns to its empty state.
								if (!getICParent().hasSignPathData()) {
									clear();
								} else {
									// An empty component also appends the new path data to the
									// last-data buffer.
									if (getICParent().isEmptyComponent()) {
										getICParent().getSignPathLastData().append(getICParent().getSignPathData().toString());
									}
									getICParent().changed();
									getICParent().getRealSignRect().setEmpty();
									updatePathFirst();
									init();
								}
								if (getICParent().isSignModeZoom()) {
									invalidate();
									repaint();
									requestRealDrawUpdate();
								}
								// 실제로 지워진 경우에만 이동으로 간주
								mIsTouchMove = true;
							}
						}
					} else {
						if (touch_move(mTouchTemp, mTouchTempS, ss, isPressure)) {
							setNativeRealRect(mTouchTemp, false);
						}
						mIsTouchMove = true;
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP: {
					if (mIsTouchErase) {
						mIsTouchErase = false;
						if(mIsTouchMove) {
							moveComponent();
							
							if (getICParent().isSignModeZoom()) {
								repaint();
								requestRealDrawUpdate();
							}
						}
						requestValueChange();
					} else {
						// Read before touch_up; a gesture that never moved gets its end point
						// added to the real rectangle below.
						final boolean isChanged = mIsTouchMove;
						// On cancel, the last accepted point is kept, because the cancel event's
						// coordinates may not be a real touch point.
						if (event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
							mTouchPoint.set(mTouchTemp);
							mTouchPointS.set(mTouchTempS);
						}
						touch_up(isPressure);
						if (!isChanged) {
							setNativeRealRect(mTouchTemp, false);
						}
						// A stroke ending near the right edge of a scrollable pad makes it scroll
						// on.
						requestScroll(mTouchTemp);
					}
					if(getICParent().isSignModeKeyPadLike()) {
						getICParent().setNotInvalidate(false);
					}
					invalidate();
					if (getICParent().isSignModePadLike()) {
						repaint();
						requestRealDrawUpdate();
					}
					// Resetting the pointer id ends the gesture, so a later ACTION_DOWN can start
					// a new one.
					mActivePointerId = MotionEvent.INVALID_POINTER_ID;
					mIsTouchMove = false;

					break;
				}
			}
		}
		if (mListener != null) {
			mListener.onTouch(this, event);
		}
		return true;
	}

	public void requestInvalidateGuideLine(int w, int h) {
		updateGuideLineRect(w, h);
	}
	
	public void requestValueChange() {
		// Only when end-of-input saving is off is the signature saved after each change.
		if (!mIsEndInputChange) {
			getICParent().signPadSave(false);
		}
	}
	
	public void setBorderCustomUI(int borderThick, int borderColor) {
		mBorderThick = borderThick;
		mBorderColor = borderColor;
	}

	public void setFixedTextScale(float mFixedTextScale) {
		this.mFixedTextScale = mFixedTextScale;
		applyChangedTextSize();
	}

	void setNativeRealRect(PointF point, boolean forceInit) {
		RectF rect = getICParent().getRealSignRect();
		// The first point gives a rectangle 0.01 wide, so it is not treated as empty; later points
		// widen it by union.
		if (rect.isEmpty()) {
			rect.left = point.x;
			rect.top = point.y;
			rect.right = point.x + 0.01f;
			rect.bottom = point.y + 0.01f;
		} else {
			rect.union(point.x, point.y);
		}
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener paramOnTouchListener) {
		this.mListener = paramOnTouchListener;
	}
	
	public void setOnlyShowTracingOutline(boolean show) {
		mIsOnlyShowTracingOutline = show;
	}

	public void setTextDrawRect(Rect rect) {
		if(rect != null) {
			mTextDrawRect.set(rect);
		}
		else {
			mTextDrawRect.setEmpty();
		}
	}

	protected void updateScale() {
		RectF compSize;
		if (getICParent().isSignModePadLikeFitToFrame()) {
			compSize = getCompSize();
		} else {
			compSize = getOriginalSize();
		}
		float w = compSize.width();
		float h = compSize.height();
		// Zero or negative component sizes are treated as 1 so the division cannot be by zero.
		w = (w <= 0) ? 1.0f : w;
		h = (h <= 0) ? 1.0f : h;

		mScaleXY.set(getScaledSize().width() / w, getScaledSize().height() / h);
		// The uniform scale is the smaller axis stretch, so scaled content fits both ways. For
		// example, stretches of 2 and 1.5 give 1.5.
		mScale = Math.min(mScaleXY.x, mScaleXY.y);
	}

	public void updateSign() {
		// Fit-to-frame mode rebuilds from stored strokes when there are any, and otherwise only
		// registers this view with the parent; other modes reinitialise and reload the scaled
		// stored path.
		if (getICParent().isSignModePadLikeFitToFrame()) {
			if (getICParent().hasSignPathData()) {
				updatePathFirst();
			} else {
				getICParent().setSignView(this);
			}
			init();
			OnSizeChangedPostAfter();
		} else {
			init();
			getPostSignData();
			requestRealDrawUpdate();
		}
		requestValueChange();
	}
}
