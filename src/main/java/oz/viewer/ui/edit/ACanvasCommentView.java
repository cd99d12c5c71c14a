/*
 * Turns single-finger drags into freehand OZCommentPath strokes and draws them over the base view.
 * Touch points are stored in canvas units, (view − dst rect offset) × m_canvasW, and drawPath maps
 * them back. A finished stroke goes into both path lists and seeds a fresh DrawThread. The
 * DrawSurfaceView child does the display, and the invalidate overrides forward to it. Comment mode
 * 2 instead erases every stored path the drag crosses, and multi-touch is handed to the middle
 * layout for zooming.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class ACanvasCommentView extends AEditableFrameLayout {
	public ArrayList<OZCommentPath> m_commentPathLists = new ArrayList<OZCommentPath>();
	/**
	 * Each finished stroke is also added here while holding a lock on this list, so any other
	 * reader must synchronize on the same list.
	 */
	public ArrayList<OZCommentPath> m_commentPathTmpLists = new ArrayList<OZCommentPath>();
	/**
	 * Last accepted touch position, in scaled view coordinates, used for the move tolerance test.
	 */
	private float mX, mY;
	/**
	 * A move is recorded only if x or y changes by at least 4, so going from (10,10) to (12,13) is
	 * ignored.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	/**
	 * The stroke being drawn, or null between strokes; drawPath leaves its final segment open.
	 */
	public OZCommentPath m_commentPath;
	Paint m_paint;
	Path m_path = new Path();
	Path m_path_draw;
	Paint m_paint_draw;
	long m_time;
	Object mDrawLock;
	Object mBitmapLock;

	private DrawThread mThread;
	private DrawSurfaceView mSurface;
	
	private boolean m_isZoomMode = false;
	Bitmap mBitmap;
	
	public ACanvasCommentView(Context context, AEditableBaseView parent) {
		super(context,parent);
		m_paint = new Paint();
		setPaint(m_paint);
		m_path_draw = new Path();
		m_paint_draw = new Paint();
		setPaint(m_paint_draw);
		mDrawLock = new Object();
		mBitmapLock = new Object();
		// Forces a software layer through reflection on API level 11 and up; any failure is only
		// logged.
		try {
			int currentapiVersion = Build.VERSION.SDK_INT;
			if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
				Method method = getClass().getMethod("setLayerType",
						new Class[] { int.class, Paint.class });
				method.invoke(this, new Object[] { View.LAYER_TYPE_SOFTWARE,
						null }); // Turn off HW acceleration
			}
		} catch (Exception e) {
			Log.d("OZViewer", "Not supported layout type.");
		}

		AEditableBaseView.m_selectedObject = null;

		// The surface fills this frame and does all visible drawing, because onDraw below is
		// empty.
		mSurface = new DrawSurfaceView(this, this.getContext());
		mSurface.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mSurface);
		
	}

	final void calcPath() {
		for (int i = 0; i < m_commentPathLists.size(); i++)// 已有的路线
		{
			OZCommentPath aPath = m_commentPathLists.get(i);
			if (aPath.isFromJson()) {
				for (int j = 0; j < aPath.commentPoint.size(); j++) {
					PointF tempPointF = (PointF) aPath.commentPoint.get(j);
					tempPointF.set(tempPointF.x, tempPointF.y);
				}
			}
		}
	}

	// 曲线
	final void drawPath(Canvas canvas,OZCommentPath cPath,Path cDrawPath,Paint cDrawPaint) {
		// Needs at least two points. A coordinate maps back as x / m_canvasW + dst.left, so with
		// m_canvasW 2 and left 10, x 100 lands at 60. Stroke width is divided the same way, and
		// mode 0 draws opaque while other modes use alpha 80.
		if (canvas == null)
			return;

		if (cPath != null && cPath.getSize() >= 2) {
			cDrawPaint.setStrokeWidth(cPath.m_scaledStrokeSize
					/ getBaseView().m_canvasW);
			cDrawPaint.setColor(cPath.getColor());
			cDrawPaint.setAlpha(cPath.getMode() == 0 ? 255
					: 80);
			cDrawPath.reset();
			PointF aPoint = cPath.getAt(0);
			PointF bPoint = null;
			cDrawPath.moveTo(
					aPoint.x / getBaseView().m_canvasW
							+ getBaseView().getDstRect().left, aPoint.y
							/ getBaseView().m_canvasW
							+ getBaseView().getDstRect().top);
			// Each segment curves with the previous point as control and ends at the midpoint, so
			// (0,0) then (4,0) ends at (2,0) before scaling, which smooths corners.
			for (int i = 1; i < cPath.getSize(); i++) {
				aPoint = cPath.getAt(i - 1);
				bPoint = cPath.getAt(i);
				cDrawPath.quadTo(
						aPoint.x / getBaseView().m_canvasW
								+ getBaseView().getDstRect().left, aPoint.y
								/ getBaseView().m_canvasW
								+ getBaseView().getDstRect().top,
						(aPoint.x / getBaseView().m_canvasW + bPoint.x
								/ getBaseView().m_canvasW) / 2
								+ getBaseView().getDstRect().left,
						(aPoint.y / getBaseView().m_canvasW + bPoint.y
								/ getBaseView().m_canvasW) / 2
								+ getBaseView().getDstRect().top);
			}

			// 最后一点单独处理
			if (m_commentPath != cPath) {
				// Stored paths get a straight line to their true last point, while the live stroke
				// stops at its last midpoint until more points arrive.
				cDrawPath.lineTo(
						bPoint.x / getBaseView().m_canvasW
								+ getBaseView().getDstRect().left, bPoint.y
								/ getBaseView().m_canvasW
								+ getBaseView().getDstRect().top);
			}
			canvas.save();
			// Clipping keeps strokes inside the destination rectangle of the base view.
			canvas.clipRect(getBaseView().getDstRect());
			canvas.drawPath(cDrawPath, cDrawPaint);
			canvas.restore();
		}
	}

	private void setPaint(Paint paint) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	///////////////////////////////////////////////////////////////////////  draw bitmap thread post invalidate
	public void BitmapInvalidate() {
		mSurface.invalidate();
		updateSurface();
	}

	public void BitmapPostInvalidate() {
		mSurface.postInvalidate();
		updateSurface();
	}

	@Override
	public void postInvalidate() {
		mSurface.postInvalidate();
		updateSurface();
	}

	@Override
	public void invalidate() {
		mSurface.invalidate();
		updateSurface();
	}

	public void updateSurface() {
		mSurface.update();
	}

	//////////////////////////////////////////////// draw ////////////////
	@Override
	protected void onDraw(Canvas canvas) {

	}

	//////////////////////////////// get view ///////////////////
	public FrameLayout getCommentView() {
		return this;
	}

	// touch
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A second finger switches to zoom mode, and the rest of that gesture is ignored here
		// until ACTION_UP or ACTION_CANCEL clears the flag.
		if (event.getPointerCount() > 1) {
			m_isZoomMode = true;
			getBaseView().m_imageEditor_middle_Layout.onTouchEvent(event);
			return false;
		}

		float x = event.getX();
		float y = event.getY();
		// The scaled touch comes back as a Point, so coordinates are truncated to integers here.
		Point transPoint = getBaseView().m_imageEditor_middle_Layout.getScaledTouch(x, y);
		x = transPoint.x;
		y = transPoint.y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (m_isZoomMode) {
				break;
			}
			// This is the inverse of drawPath, so with x 60, left 10 and m_canvasW 2 the stored x
			// is 100. In eraser state color and stroke stay unset, and only the first point is
			// used.
			m_commentPath = new OZCommentPath(this,
					(x - getBaseView().getDstRect().left)
							* getBaseView().m_canvasW,
					(y - getBaseView().getDstRect().top)
							* getBaseView().m_canvasW);// 开始点

			if (!getBaseView().isCommentEraser()) {
				m_commentPath.setColor(getBaseView().getPenColor(
						getBaseView().getCommentMode()));
				// 设置笔画size
				m_commentPath.m_scaledStrokeSize = (getBaseView()
						.getPenThick(getBaseView().getCommentMode()) + 1)
						* getBaseView().m_canvasW;
				m_commentPath.setStroke(m_commentPath.m_scaledStrokeSize);
			}
			m_commentPath.setMode(getBaseView().getCommentMode());
			mX = x;
			mY = y;
			this.invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (m_isZoomMode) {
				break;
			}
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mX = x;
				mY = y;
				// Starts a stroke here if ACTION_DOWN was skipped, for example while zoom mode was
				// still on.
				if (m_commentPath == null
						&& getBaseView().getCommentMode() != 2) {
					// 绘图点
					m_commentPath = new OZCommentPath(
							this,
							(x - getBaseView().getDstRect().left)
									* getBaseView().m_canvasW,
							(y - getBaseView().getDstRect().top)
									* getBaseView().m_canvasW);
					// 绘图颜色
					m_commentPath.setColor(getBaseView().getPenColor(
							getBaseView().getCommentMode()));
					// 绘图厚度
					m_commentPath.m_scaledStrokeSize = (getBaseView()
							.getPenThick(getBaseView().getCommentMode()) + 1)
							* getBaseView().m_canvasW;
					m_commentPath.setStroke(m_commentPath.m_scaledStrokeSize);
					// 绘图显示方式mode
					m_commentPath.setMode(getBaseView().getCommentMode());

				}
				if (getBaseView().getCommentMode() != 2) {
					getBaseView().setDirty();
					// 绘图详细点
					m_commentPath
							.add((x - getBaseView().getDstRect().left)
									* getBaseView().m_canvasW,
									(y - getBaseView().getDstRect().top)
											* getBaseView().m_canvasW);
					invalidate();
				} else {
					if (m_commentPath != null) {
						boolean isDeleted = false;
						// Removing index i shifts later paths down, so the index steps back to
						// test the path that moved into it.
						for (int i = 0; i < m_commentPathLists.size(); i++) {
							OZCommentPath aPath = m_commentPathLists.get(i);
							PointF touchPoint = new PointF(
									(x - getBaseView().getDstRect().left)
											* getBaseView().m_canvasW,
									(y - getBaseView().getDstRect().top)
											* getBaseView().m_canvasW);
							if (aPath.isIntersect(
									m_commentPath.getAt(0), touchPoint)) {// 是否像素点重叠
								getBaseView().setDirty();
								// 橡皮路线
								m_commentPathLists.remove(i);
								i--;
								isDeleted = true;
							}
						}
						if (isDeleted) {
							// 重构绘制线程
							initDrawThread();
							startDrawThread();
						}
					}
				}
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (m_isZoomMode) {
				m_isZoomMode = false;
				break;
			}
			// Clearing m_commentPath before storing the stroke makes drawPath treat it as
			// finished. initDrawThread must precede setNew, since setNew targets the new thread,
			// and the thread starts only after both lists hold the stroke.
			if (getBaseView().getCommentMode() != 2) {
				if (m_commentPath != null) {
					// 移动路线
					OZCommentPath aPoint = m_commentPath;
					m_commentPath = null;
					
					initDrawThread();
					m_commentPathLists.add(aPoint);// 储存路线
					// 重构绘制线程
					mThread.setNew(aPoint);
					
					synchronized(m_commentPathTmpLists) {
						m_commentPathTmpLists.add(aPoint);
					}
					startDrawThread();
					mSurface.resetPathCount();
				} else {
					m_commentPath = null;
				}
			} else {

				m_commentPath = null;
			}

			break;
		default:
			break;
		}
		// The event is consumed only when the base view's mode is 10001. Returning false for
		// ACTION_DOWN means Android sends no later events of that gesture here.
		return (getBaseView().getMode() == 10001);
	}

	public void startDrawThread() {
		mThread.start();
	}
	
	public void initDrawThread() {
		// The previous thread is cancelled before it is replaced, so only the newest one keeps
		// running.
		if(mThread != null) {
			mThread.cancel();			
		}
		mThread = new DrawThread(this);
	}

	public void createCommentPath(JSONObject obj) {
		// Paths loaded from JSON are only appended, with no dirty flag or redraw, so the caller
		// must refresh.
		OZCommentPath aCommentPath = new OZCommentPath(this, obj);
		this.m_commentPathLists.add(aCommentPath);

	}
}
