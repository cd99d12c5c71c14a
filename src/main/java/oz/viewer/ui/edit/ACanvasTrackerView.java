/*
 * Draws a blue selection frame with handle icons around the selected memo or image, and turns
 * touches on it into move, resize, rotate, reorder, delete or settings actions. For images, onDraw
 * also clamps the working rect _trackerRect against the base view's destination rect. For both
 * kinds it writes the handle centres into the object's mPoints array, which the ACTION_DOWN hit
 * test later reads, so handles only respond after a frame has been drawn. Image edits change
 * _trackerRect during the gesture and are committed on touch-up through posted tasks. Memo edits
 * change the memo rect directly and are pushed to its controller on touch-up. A gesture detector
 * catches taps that should hand the selection to an object in front.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import oz.main.OZStorage;

// Image change modes: -1 none, 0 rotate, 1 proportional resize, 2 height, 3 width, 4/5 reorder, 6 delete.
// Memo change modes: -1 none, 1 settings, 2 resize, 3/4 reorder, 5 delete.
public class ACanvasTrackerView extends AEditableFrameLayout {
    /**
     * When false, realDrawImage returns before drawing anything; it is only ever set to true here.
     */
    boolean _isDraw = true;
    /**
     * Distance from the touch to the rect's top-left, recorded on ACTION_DOWN, so that a dragged
     * image keeps its grab point under the finger.
     */
    float touchOffsetY;
    float touchOffsetX;
    /**
     * Fed every event in onTouchEvent before the memo or image handler runs.
     */
    public GestureDetector mGestureDetector;
    /**
     * Set by the draw methods by casting m_objectView, and used by the touch handlers, so it stays
     * null until a matching draw has run.
     */
    ACanvasMemoView m_memoView;
	ACanvasImageView m_imageView;
    /**
     * Image matrix captured when a rotate begins. Each move rotates a fresh copy of it, so the
     * angle is measured from the gesture start instead of accumulating.
     */
    Matrix m_startMatrix;
    /**
     * Most recent rotation angle whose rotated tracker rect still fitted inside the destination
     * rect.
     */
    float m_lastAngle;
    boolean m_isContain = true;
	/**
	 * m_isContacted is set when the frame touches the destination bounds. m_isFirst keeps the
	 * rotate icon unrotated on the first frame drawn.
	 */
	boolean m_isContacted, m_isFirst = true;
	ACanvasObjectView m_objectView;

	/**
	 * Working rect of the selected image in scaled canvas coordinates. It is created from the
	 * object rect on the first draw and edited by touches until it is committed.
	 */
	RectF _trackerRect;
	/**
	 * Snapshot of _trackerRect taken when a resize starts, so each move computes the new size
	 * relative to the gesture start. It is null outside resizes.
	 */
	RectF mBackupTracker;
	/**
	 * Memo rect and memo position saved on ACTION_DOWN; each draw offsets them by the accumulated
	 * drag delta.
	 */
	private RectF mOriObjRect;
	private PointF mOriPos;

    public ACanvasTrackerView(Context context, ACanvasObjectView ctrlView) {
        super(context, ctrlView.getBaseView());
        m_objectView = ctrlView;
		m_touchPoint = new PointF();
		// The null handler makes the detector use the current thread's looper.
		mGestureDetector = new GestureDetector(context, new ACanvasTrackerView$OZGestureListener(this), null, false);
		mOriObjRect = new RectF();
		mOriPos = new PointF();
        // ViewGroups skip onDraw by default; this enables drawing of the frame and handles.
        this.setWillNotDraw(false);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (getWidth() != 0 && getHeight() != 0) {
			// The shared selected object's runtime type decides which frame to draw, so one
			// tracker class serves both memos and images.
			if (AEditableBaseView.m_selectedObject instanceof ACanvasMemoView)
				realDrawMemo(canvas);
			else if (AEditableBaseView.m_selectedObject instanceof ACanvasImageView)
				realDrawImage(canvas);
        }
        super.onDraw(canvas);
    }

    private void realDrawImage(Canvas canvas) {
        // Only the tracker whose object is currently selected draws; the others stay blank.
        if (getWidth() != 0 && getHeight() != 0
                && AEditableBaseView.m_selectedObject == m_objectView) {
            m_imageView = (ACanvasImageView) m_objectView;
            if (m_imageView.m_bitmap == null)
                return;

			if (!_isDraw) {
				return;
			}

            final float canvasScale = m_imageView.getBaseView().m_imageEditor_middle_Layout.getCanvasScale();

			if (getWidth() != 0 && getHeight() != 0) {
				// Lazy initialisation lets later frames keep the gesture's edits instead of
				// resetting to the object rect.
				if (_trackerRect == null) {
					_trackerRect = new RectF(m_objectView.getRect());
				}
			}
            // canvasRect is the same object as _trackerRect, so the clamping below also changes
            // the edges read for drawing further down.
            RectF canvasRect = _trackerRect;
            canvas.save();
			float ratio;

			// ratio is the short side over the long side and never exceeds 1. For example, 200x100
			// gives 0.5.
			if (_trackerRect.width() >= _trackerRect.height()) {
				ratio = _trackerRect.height() / _trackerRect.width();
			} else {
				ratio = _trackerRect.width() / _trackerRect.height();
			}

			// While moving, the whole rect is shifted back inside the destination on each axis
			// while its size is kept. For example, with destination top 0 and tracker top -10,
			// bottom 90, bottom becomes 100 and top becomes 0.
			if (m_imageView.isMoveMode()) {
				if (m_imageView.getBaseView().getDstRect().top >= _trackerRect.top) {
					_trackerRect.bottom -= (_trackerRect.top - m_imageView.getBaseView().getDstRect().top);
					_trackerRect.top = m_imageView.getBaseView().getDstRect().top;
				}
				else if(m_imageView.getBaseView().getDstRect().bottom <= _trackerRect.bottom) {
					_trackerRect.top -= _trackerRect.bottom - m_imageView.getBaseView().getDstRect().bottom;
					_trackerRect.bottom = m_imageView.getBaseView().getDstRect().bottom;
				}

				if (m_imageView.getBaseView().getDstRect().left >= _trackerRect.left) {
					_trackerRect.right -= _trackerRect.left - m_imageView.getBaseView().getDstRect().left;
					_trackerRect.left = m_imageView.getBaseView().getDstRect().left;
				}
				else if(m_imageView.getBaseView().getDstRect().right <= _trackerRect.right) {
					_trackerRect.left -= _trackerRect.right - m_imageView.getBaseView().getDstRect().right;
					_trackerRect.right = m_imageView.getBaseView().getDstRect().right;
				}
			} else if (m_imageView.getChangeMode() == 1) {
				if (m_imageView.getBaseView().getDstRect().bottom <= _trackerRect.bottom) {
					_trackerRect.bottom = m_imageView.getBaseView().getDstRect().bottom;
					float offset = _trackerRect.width() >= _trackerRect.height() ?
							(_trackerRect.bottom - _trackerRect.top) / ratio :
							(_trackerRect.bottom - _trackerRect.top) * ratio;
					_trackerRect.right = _trackerRect.left + offset;
				}

				// An overshooting right edge is pinned and the bottom shrinks by the overshoot
				// scaled through the ratio, which keeps the proportions.
				if (m_imageView.getBaseView().getDstRect().right <= _trackerRect.right) {
					float offset = _trackerRect.width() >= _trackerRect.height() ?
							(_trackerRect.right - m_imageView.getBaseView().getDstRect().right) * ratio:
							(_trackerRect.right - m_imageView.getBaseView().getDstRect().right) / ratio;
					_trackerRect.bottom -= offset;
					_trackerRect.right = m_imageView.getBaseView().getDstRect().right;
				}
			} else if (m_imageView.getChangeMode() == 2) {
				if (m_imageView.getBaseView().getDstRect().bottom <= _trackerRect.bottom) {
					_trackerRect.bottom = m_imageView.getBaseView().getDstRect().bottom;
				}
			} else if (m_imageView.getChangeMode() == 3) {
				if (m_imageView.getBaseView().getDstRect().right <= _trackerRect.right) {
					_trackerRect.right = m_imageView.getBaseView().getDstRect().right;
				}
			} else if (m_imageView.getChangeMode() == 0) {
				m_isContacted = !isContains(m_lastAngle);
			}

			// whether the tracker touches the bounds of the destination rect
			if (m_imageView.getChangeMode() != 0 &&
					(m_imageView.getBaseView().getDstRect().left >= _trackerRect.left ||
					m_imageView.getBaseView().getDstRect().right <= _trackerRect.right ||
					m_imageView.getBaseView().getDstRect().top >= _trackerRect.top ||
					m_imageView.getBaseView().getDstRect().bottom <= _trackerRect.bottom)) {
				m_isContacted = true;
			} else if (m_imageView.getChangeMode() != 0) {
				m_isContacted = false;
			}

			// 等比缩放限制
			if (m_imageView.getChangeMode() == 1) {
				if (!(m_imageView.getBaseView().getDstRect().bottom <= _trackerRect.bottom) &&
						!(m_imageView.getBaseView().getDstRect().right <= _trackerRect.right)) {
					float newWidth = 0, newHeight = 0;

					if (_trackerRect.height() <= m_imageView.m_icon_size) {
						newHeight = m_imageView.m_icon_size;
						ratio = newHeight / _trackerRect.height();
						newWidth = _trackerRect.width() * ratio;
					} else if (_trackerRect.width() <= m_imageView.m_icon_size) {
						newWidth = m_imageView.m_icon_size;
						ratio = newWidth / _trackerRect.width();
						newHeight = _trackerRect.height() * ratio;
					}
					if (newWidth != 0 && newHeight != 0) {
						_trackerRect.set(_trackerRect.left, _trackerRect.top, _trackerRect.left + newWidth, _trackerRect.top +newHeight);
					}
				}
			} else if (m_imageView.getChangeMode() == 2) {
				if (_trackerRect.bottom - _trackerRect.top <= m_imageView.m_icon_size) {
					_trackerRect.bottom = _trackerRect.top + m_imageView.m_icon_size;
				}
			} else if (m_imageView.getChangeMode() == 3) {
				if (_trackerRect.right - _trackerRect.left <= m_imageView.m_icon_size) {
					_trackerRect.right = _trackerRect.left + m_imageView.m_icon_size;
				}
			}

            // Gaps and stroke widths are divided by the canvas scale, so doubling the scale halves
            // them in canvas units.
            float gap = AEditableConst$Size.EDITABLE_GAP_2_5/canvasScale;
            float left = canvasRect.left;
            float top = canvasRect.top;
            float right = canvasRect.right;
            float bottom = canvasRect.bottom;

            Paint p = new Paint();
            RectF rectangle = new RectF(left-gap, top-gap, right+gap, bottom+gap);
            // The frame rotates only during a rotate gesture that has not yet been released.
            if (!m_imageView.isUp() && (m_imageView.getChangeMode() == 0) ) {
                m_isContain = isContains(m_lastAngle);

                // When the last angle does not fit, the frame falls back to the stored last good
                // degree, or to 0 if it is contacted. Otherwise it rotates by m_lastAngle and
                // stores that as the new last good degree.
                if (!m_isContain || m_isContacted) {
                    canvas.rotate((!m_imageView.isUp() && !m_isContacted ? m_imageView.m_borderRect_last_degree: 0),
							rectangle.centerX(),
                            rectangle.centerY());
                } else {
                    canvas.rotate(m_lastAngle, rectangle.centerX(), rectangle.centerY());
                    m_imageView.m_borderRect_last_degree = m_lastAngle;
                }
			}
            p.setStyle(Paint.Style.STROKE);
            p.setColor(Color.BLUE);
            p.setStrokeWidth(AEditableConst$Size.EDITABLE_GAP_6/canvasScale);
            canvas.drawRect(rectangle, p);
            canvas.restore();

            float iconSizeHalf = m_imageView.m_icon_size/2.0F/canvasScale;
            float constLine = AEditableConst$Size.EDITABLE_GAP_5/canvasScale;
            float iconSizeHalf3 = m_imageView.m_icon_size3_4/2.0F/canvasScale;
            float constTotalLine = 2*constLine;


            // mPoints is rebuilt on every draw, and its index equals the image change mode that
            // the touch handler assigns on a hit. Index 0 is rotate at bottom-left, 1 is
            // proportional resize at bottom-right, 2 is height at bottom centre, 3 is width at
            // right centre, and 4 to 6 form the toolbar above the top edge.
            m_imageView.mPoints = new Point[7];
            m_imageView.mPoints[0] = new Point((int)(left - constLine - iconSizeHalf), (int)(bottom + constLine + iconSizeHalf));// left, bottom
            m_imageView.mPoints[1] = new Point((int)(right + constLine + iconSizeHalf), (int)(bottom + constLine + iconSizeHalf));// right, bottom
            m_imageView.mPoints[2] = new Point((int)(left + (right-left)/2), (int)(bottom + constLine + iconSizeHalf));//center, bottom
            m_imageView.mPoints[3] = new Point((int)(right + constLine + iconSizeHalf), (int)(top + (bottom-top)/2));//right, center

            m_imageView.mPoints[4] = new Point((int)(left + constLine + iconSizeHalf3), (int)(top-constLine-iconSizeHalf3));
            m_imageView.mPoints[5] = new Point((int)(left + constLine*3 + iconSizeHalf3*3), (int)(top - gap - iconSizeHalf3));
            m_imageView.mPoints[6] = new Point((int)(left + constLine*5 + iconSizeHalf3*5), (int)(top - gap - iconSizeHalf3));
            Bitmap b;
            // Each icon is drawn in a coordinate system translated to the rect centre, so the
            // offsets below are relative to that centre.
            for (int i=0;i<m_imageView.mPoints.length;i++) {
                canvas.save();
                canvas.translate(left + (right-left)/2, top + (bottom-top)/2 );
                // Only the rotate icon, index 0, follows the frame's rotation, and only during an
                // unreleased rotate after the first frame while not contacted.
                canvas.rotate((!m_imageView.isUp() && !m_isFirst && i==0  && !m_isContacted) ? m_imageView.m_borderRect_last_degree: 0);
                // The black toolbar background is drawn once, at index 4, wide enough to hold the
                // three toolbar icons.
                if (!m_imageView.isMove() && i==4) {
                    float RectForeground = -(right-left)/2;
                    float RectForeground1 = -(bottom-top)/2 - m_imageView.m_icon_size3_4/canvasScale - constLine*3;
                    p.setColor(Color.BLACK);
                    p.setStyle(Paint.Style.FILL);
                    float RectForeground2 = m_imageView.m_icon_size3_4*3/canvasScale + RectForeground + 6*constLine;
                    float RectForeground3 = m_imageView.m_icon_size3_4/canvasScale + RectForeground1 + constTotalLine;

                    canvas.drawRect(new android.graphics.RectF(RectForeground, RectForeground1, RectForeground2, RectForeground3), p);
                }

                switch (i) {
                    case 0:
                        // While a drag is in progress, a resize or rotate icon is shown only if it
                        // belongs to the active mode, and the toolbar icons are hidden.
                        if (!(m_imageView.isMove() && m_imageView.getChangeMode() != 0)) {
							b = m_imageView.m_bitmapRotate;
                            Rect src = new Rect(0, 0, m_imageView.m_bitmapRotate.getWidth(), m_imageView.m_bitmapRotate.getHeight());
							float posX = -(right-left)/2 -m_imageView.m_bitmapRotate.getWidth()/canvasScale  - constLine;
							float posY = (bottom-top)/2 + constLine;
                            RectF dst = new RectF(posX, posY,
                                    posX + m_imageView.m_bitmapRotate.getWidth()/canvasScale, posY + m_imageView.m_bitmapRotate.getWidth()/canvasScale);
                            canvas.drawBitmap(b, src, dst, null);
                        }
                        break;
                    case 1:
                        if (!(m_imageView.isMove() && m_imageView.getChangeMode() != 1)) {
                            b = m_imageView.m_bitmapSize;
                            Rect src = new Rect(0, 0, m_imageView.m_bitmapSize.getWidth(), m_imageView.m_bitmapSize.getHeight());
                            RectF dst = new RectF((right-left)/2 + constLine, (bottom-top)/2 + constLine,
                                    (right-left)/2 + constLine +m_imageView.m_bitmapSize.getWidth()/canvasScale, (bottom-top)/2 + constLine +m_imageView.m_bitmapSize.getWidth()/canvasScale);
                            canvas.drawBitmap(b, src, dst, null);
                        }
                        break;
                    case 2:
                        if (!(m_imageView.isMove() && m_imageView.getChangeMode() != 2)) {
                            b = m_imageView.m_bitmapSizeHeight;
                            Rect src = new Rect(0, 0, m_imageView.m_bitmapSizeHeight.getWidth(), m_imageView.m_bitmapSizeHeight.getHeight());
                            RectF dst = new RectF(-m_imageView.m_bitmapSizeHeight.getWidth()/2/canvasScale, (bottom-top)/2 + constLine,
                                    m_imageView.m_bitmapSizeHeight.getWidth()/2/canvasScale, (bottom-top)/2 + constLine +m_imageView.m_bitmapSizeHeight.getWidth()/canvasScale);
                            canvas.drawBitmap(b, src, dst, null);

						}
                        break;
                    case 3:
                        if (!(m_imageView.isMove() && m_imageView.getChangeMode() != 3)) {
							b = m_imageView.m_bitmapSizeWidth;
                            Rect src = new Rect(0, 0, m_imageView.m_bitmapSizeWidth.getWidth(), m_imageView.m_bitmapSizeWidth.getHeight());
							float RectBitmap1_2 = (right - left) / 2 + constLine;
							float RectBitmap1_3 = -m_imageView.m_bitmapSize.getWidth() / 2 / canvasScale;
							float RectBitmap1_4 = RectBitmap1_2 + m_imageView.m_bitmapSize.getWidth() / canvasScale;
							float RectBitmap1_5 = m_imageView.m_bitmapSize.getWidth() / 2 / canvasScale;
                            RectF dst = new RectF(RectBitmap1_2, RectBitmap1_3, RectBitmap1_4, RectBitmap1_5);
                            canvas.drawBitmap(b, src, dst, null);

                        }
                        break;
                    case 4:
                        if (!m_imageView.isMove()) {
                            b = m_imageView.m_bitmapForeground;
                            Rect src = new Rect(0, 0, m_imageView.m_bitmapForeground.getWidth(), m_imageView.m_bitmapForeground.getHeight());
                            float RectBitmap2_1 = -(right-left)/2 + constLine;
                            float RectBitmap2_2 = -(bottom-top)/2 - m_imageView.m_bitmapForeground.getWidth()/canvasScale - constTotalLine;
                            RectF dst = new RectF(RectBitmap2_1, RectBitmap2_2,
                                    (RectBitmap2_1 + m_imageView.m_bitmapForeground.getWidth()/canvasScale),(RectBitmap2_2 + m_imageView.m_bitmapForeground.getWidth()/canvasScale));
                            canvas.drawBitmap(b, src, dst, null);
                        }
                        break;
                    case 5:
                        if (!m_imageView.isMove()) {
                            b = m_imageView.m_bitmapBackground;
                            Rect src = new Rect(0, 0, m_imageView.m_bitmapBackground.getWidth(), m_imageView.m_bitmapBackground.getHeight());
                            float rectBitmap3_1 = -(right - left) / 2 + constLine + m_imageView.m_bitmapBackground.getWidth() / canvasScale + constTotalLine;
                            float rectBitmap3_2 = -(bottom - top) / 2 - m_imageView.m_bitmapBackground.getWidth() / canvasScale - constTotalLine;
                            RectF dst = new RectF(rectBitmap3_1, rectBitmap3_2,
                                    -(right - left) / 2 + constLine + m_imageView.m_bitmapBackground.getWidth() * 2 / canvasScale + constTotalLine, -(bottom - top) / 2 - constTotalLine);
                            canvas.drawBitmap(b, src, dst, null);
                           }
                        break;
                    case 6:
                        if (!m_imageView.isMove()) {
							b = m_imageView.m_bitmapDeleteImamge;
                            Rect src = new Rect(0, 0, m_imageView.m_bitmapDeleteImamge.getWidth(), m_imageView.m_bitmapDeleteImamge.getHeight());
							float rectBitmap7_1 = -(right - left) / 2 + constLine + m_imageView.m_bitmapDeleteImamge.getWidth() * 2 / canvasScale + constLine + constLine + constLine + constLine;
							float rectBitmap7_2 = -(bottom - top) / 2 - m_imageView.m_bitmapDeleteImamge.getWidth() / canvasScale - constTotalLine;
							float rectBitmap7_3 = -(right - left) / 2 + constLine + m_imageView.m_bitmapDeleteImamge.getWidth() * 3 / canvasScale + constLine + constLine + constLine + constLine;
							float rectBitmap7_4 = -(bottom - top) / 2 - constTotalLine;
                            RectF dst = new RectF(rectBitmap7_1, rectBitmap7_2,
                                    rectBitmap7_3, rectBitmap7_4);
                            canvas.drawBitmap(b, src, dst, null);
                        }
                        break;
                }
                canvas.restore();
            }
            // After the first complete draw, the rotate icon may follow the frame rotation.
            m_isFirst = false;
		}
    }

	/**
	 * Rotates a copy of the tracker rect about its centre. mapRect yields the axis-aligned bounds
	 * of the rotated shape, which must fit inside the destination rect; for example, a 100x100
	 * square at 45 degrees needs about 141x141.
	 */
	private boolean isContains(float angle) {
		RectF r = new RectF(_trackerRect.left, _trackerRect.top, _trackerRect.right, _trackerRect.bottom);
		Matrix m = new Matrix();
		m.postRotate(angle, r.centerX(), r.centerY());
		m.mapRect(r);
		return m_imageView.getBaseView().getDstRect().contains(r);
	}

	PointF m_touchPoint;
	private void realDrawMemo(Canvas canvas) {
        if (getWidth() != 0 && getHeight() != 0
                && AEditableBaseView.m_selectedObject == m_objectView) {
            m_memoView = (ACanvasMemoView) m_objectView;

            if (m_memoView.getMemoInfo() == null)
                return;
			// An empty rect at the origin counts as an unplaced memo. It is centred in the
			// editable view as a box of 250 by 80 times the density value; a density of 2, for
			// example, gives 500x160.
			if (m_memoView.getRect().left == 0.0F && m_memoView.getRect().top == 0.0F &&
					m_memoView.getRect().isEmpty()) {
				float left = m_memoView.getBaseView().getEditableViewWidth()/2
						- (int) (250.0F*OZStorage.getDensityDPI()/2.0F);
				float top = m_memoView.getBaseView().getEditableViewHeight()/2
						- (int) (80.0F*OZStorage.getDensityDPI()/2.0F);
				m_memoView.setRect(left, top, left + (int) (250.0F*OZStorage.getDensityDPI()), top + (int) (80.0F*OZStorage.getDensityDPI()));
			}

			// Move mode rebuilds the rect from the ACTION_DOWN snapshot plus the total drag
			// offset, so repeated draws do not compound the offset. The memo's stored position is
			// shifted by the same amount.
			if (m_memoView.isMoveMode()) {
				m_memoView.setRect(mOriObjRect);
				m_memoView.getRect().offset(m_memoView.getItemX(), m_memoView.getItemY());
				m_memoView.setItemMemoXYPos((int) (mOriPos.x + m_memoView.getItemX()), (int) (mOriPos.y + m_memoView.getItemY()));
			} else if (m_memoView.getChangeMode() == 2) {
				m_memoView.getRect().bottom = mOriObjRect.bottom + m_memoView.getItemY();
				m_memoView.getRect().right = mOriObjRect.right + m_memoView.getItemX();
			}

			// A moved memo is shifted back inside the destination while keeping its size, in the
			// same way as the image case.
			if (m_memoView.isMoveMode()) {
				if (m_memoView.getBaseView().getDstRect().top >= m_memoView.getRect().top) {
					m_memoView.getRect().bottom -= (m_memoView.getRect().top - m_memoView.getBaseView().getDstRect().top);
					m_memoView.getRect().top = m_memoView.getBaseView().getDstRect().top;
				}
				else if(m_memoView.getBaseView().getDstRect().bottom <= m_memoView.getRect().bottom) {
					m_memoView.getRect().top -= m_memoView.getRect().bottom - m_memoView.getBaseView().getDstRect().bottom;
					m_memoView.getRect().bottom = m_memoView.getBaseView().getDstRect().bottom;
				}

				if (m_memoView.getBaseView().getDstRect().left >= m_memoView.getRect().left) {
					m_memoView.getRect().right -= (m_memoView.getRect().left - m_memoView.getBaseView().getDstRect().left);
					m_memoView.getRect().left = m_memoView.getBaseView().getDstRect().left;
				}
				else if(m_memoView.getBaseView().getDstRect().right <= m_memoView.getRect().right) {
					m_memoView.getRect().left -= m_memoView.getRect().right - m_memoView.getBaseView().getDstRect().right;
					m_memoView.getRect().right = m_memoView.getBaseView().getDstRect().right;
				}
			} else {
				if (m_memoView.getBaseView().getDstRect().bottom <= m_memoView.getRect().bottom) {
					m_memoView.getRect().bottom = m_memoView.getBaseView().getDstRect().bottom;
				}
				if (m_memoView.getBaseView().getDstRect().right <= m_memoView.getRect().right) {
					m_memoView.getRect().right = m_memoView.getBaseView().getDstRect().right;
				}
			}

			// A resized memo never drops below m_icon_size on either side.
			if (m_memoView.getChangeMode() == 2) {
				if (m_memoView.getRect().right - m_memoView.getRect().left < m_memoView.m_icon_size) {
					m_memoView.getRect().right = m_memoView.getRect().left + m_memoView.m_icon_size;
				}

				if (m_memoView.getRect().bottom - m_memoView.getRect().top < m_memoView.m_icon_size) {
					m_memoView.getRect().bottom = m_memoView.getRect().top + m_memoView.m_icon_size;
				}
			}

			final float canvasScale = m_memoView.getBaseView().m_imageEditor_middle_Layout.getCanvasScale();

            float gap = AEditableConst$Size.EDITABLE_GAP_2_5/canvasScale;
			RectF rectangle = new RectF(m_memoView.getRect().left - gap,
					m_memoView.getRect().top - gap, m_memoView.getRect().right + gap, m_memoView.getRect().bottom + gap);
			Paint p = new Paint();
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.BLUE);
			p.setStrokeWidth(AEditableConst$Size.EDITABLE_GAP_6 / canvasScale);
			canvas.drawRect(rectangle, p);

			float constLine = AEditableConst$Size.EDITABLE_GAP_5 / canvasScale;

			// Corner handle centres sit outside the rect by one line gap plus half an icon.
			float left = m_memoView.getRect().left - constLine - m_memoView.m_icon_size / 2.0F/canvasScale;
			float top = m_memoView.getRect().top - constLine - m_memoView.m_icon_size / 2.0F/canvasScale;
			float right = m_memoView.getRect().right + constLine + m_memoView.m_icon_size / 2.0F/canvasScale;
			float bottom = m_memoView.getRect().bottom + constLine + m_memoView.m_icon_size / 2.0F/canvasScale;

			float top2 = m_memoView.getRect().top- constLine*2-m_memoView.m_icon_size3_4 / 2.0F/canvasScale;

			// Memo mPoints indexes match the memo change modes. Index 0, the top-left, is only an
			// anchor for index 1 and is never drawn. Index 1 is settings at bottom-left, 2 is
			// resize at bottom-right, and 3 to 5 form the toolbar above the top edge.
			m_memoView.mPoints = new Point[6];
			m_memoView.mPoints[0] = new Point((int)left, (int)top);
			m_memoView.mPoints[1] = new Point(m_memoView.mPoints[0].x, (int)bottom); // down_left
			m_memoView.mPoints[2] = new Point((int)right, m_memoView.mPoints[1].y); // down_right
			m_memoView.mPoints[3] = new Point((int)(m_memoView.getRect().left + constLine+m_memoView.m_icon_size3_4/2.0F/canvasScale), (int)top2);
			m_memoView.mPoints[4] = new Point((int)(m_memoView.mPoints[3].x + constLine*2+m_memoView.m_icon_size3_4/canvasScale), (int)top2);
			m_memoView.mPoints[5] = new Point((int)(m_memoView.mPoints[4].x + constLine*2+m_memoView.m_icon_size3_4/canvasScale), (int)top2);

			Bitmap b;
			// The loop starts at 1 because index 0 has no icon.
			for (int i=1;i<m_memoView.mPoints.length;i++) {
				canvas.save();
				// Translating to each point lets every icon be drawn centred on the origin.
				canvas.translate(
						m_memoView.mPoints[i].x,
						m_memoView.mPoints[i].y);

				// The toolbar background is drawn once, at index 3, under all three toolbar icons.
				if (i==3) {
					if (!m_memoView.isMove()) {
						float RectForeground = -(m_memoView.m_icon_size3_4/2.0F/canvasScale)-constLine;
						float RectForeground1 = -(m_memoView.m_icon_size3_4/2.0F/canvasScale)-constLine;
						p.setColor(Color.BLACK);
						p.setStyle(Paint.Style.FILL);
						float RectForeground2 = m_memoView.m_icon_size3_4*3/canvasScale + RectForeground + 6*constLine;
						float RectForeground3 = m_memoView.m_icon_size3_4/canvasScale + RectForeground1 + constLine*2;

						canvas.drawRect(new android.graphics.RectF(RectForeground, RectForeground1, RectForeground2, RectForeground3), p);
					}
				}

				switch (i) {
					case 1:
						if (!m_memoView.isMove()) {
							b = m_memoView.m_bitmapSetting;
							Rect src = new Rect(0, 0, m_memoView.m_bitmapSetting.getWidth(), m_memoView.m_bitmapSetting.getHeight());
							float RectBitmapTopLeft_1 = -(m_memoView.m_bitmapSetting.getWidth()/2)/canvasScale;
							float RectBitmapTopLeft_2 = -(m_memoView.m_bitmapSetting.getWidth()/2)/canvasScale;
							float RectBitmapTopLeft_3 = (m_memoView.m_bitmapSetting.getWidth()/2)/canvasScale;
							float RectBitmapTopLeft_4 = (m_memoView.m_bitmapSetting.getWidth()/2)/canvasScale;
							RectF dst = new RectF(RectBitmapTopLeft_1, RectBitmapTopLeft_2, RectBitmapTopLeft_3, RectBitmapTopLeft_4);
							canvas.drawBitmap(b, src, dst, null);
						}
						break;
					case 2:
						// While dragging, only the resize icon stays visible, and only when resize
						// is the active mode.
						if (!(m_memoView.isMove() && m_memoView.getChangeMode() != 2)) {
							b = m_memoView.m_bitmapSize;
							Rect src = new Rect(0, 0, m_memoView.m_bitmapSize.getWidth(), m_memoView.m_bitmapSize.getHeight());
							float RectBitmapDown_left = -(m_memoView.m_bitmapSize.getWidth()/2)/canvasScale;
							float RectBitmapDown_top = -(m_memoView.m_bitmapSize.getWidth()/2)/canvasScale;
							float RectBitmapDown_right = (m_memoView.m_bitmapSize.getWidth()/2)/canvasScale;
							float RectBitmapDown_bottom = (m_memoView.m_bitmapSize.getWidth()/2)/canvasScale;
							RectF dst = new RectF(RectBitmapDown_left, RectBitmapDown_top, RectBitmapDown_right, RectBitmapDown_bottom);
							canvas.drawBitmap(b, src, dst, null);
						}
						break;
					case 3:
						if (!m_memoView.isMove()) {
							b = m_memoView.m_bitmapForeground;
							Rect src = new Rect(0, 0, m_memoView.m_bitmapForeground.getWidth(), m_memoView.m_bitmapForeground.getHeight());
							float RectBitmapTopRight_left = -(m_memoView.m_bitmapForeground.getWidth()/2)/canvasScale;
							float RectBitmapTopRight_right = -(m_memoView.m_bitmapForeground.getWidth()/2)/canvasScale;
							float RectBitmapTopRight_right2 = (m_memoView.m_bitmapForeground.getWidth()/2)/canvasScale;
							float RectBitmapTopRight_right3 = (m_memoView.m_bitmapForeground.getWidth()/2)/canvasScale;
							RectF dst = new RectF(RectBitmapTopRight_left, RectBitmapTopRight_right, RectBitmapTopRight_right2, RectBitmapTopRight_right3);
							canvas.drawBitmap(b, src, dst, null);
						}
						break;
					case 4:
						if (!m_memoView.isMove()) {
							b = m_memoView.m_bitmapBackground;
							Rect src = new Rect(0, 0, m_memoView.m_bitmapBackground.getWidth(), m_memoView.m_bitmapBackground.getHeight());
							float RectBitmapMiddleRight_left = -(m_memoView.m_bitmapBackground.getWidth()/2)/canvasScale;
							float RectBitmapMiddleRight_right = -(m_memoView.m_bitmapBackground.getWidth()/2)/canvasScale;
							float RectBitmapMiddleRight_right2 = (m_memoView.m_bitmapBackground.getWidth()/2)/canvasScale;
							float RectBitmapMiddleRight_right3 = (m_memoView.m_bitmapBackground.getWidth()/2)/canvasScale;
							RectF dst = new RectF(RectBitmapMiddleRight_left, RectBitmapMiddleRight_right, RectBitmapMiddleRight_right2, RectBitmapMiddleRight_right3);
							canvas.drawBitmap(b, src, dst, null);
						}
						break;
					case 5:
						if (!m_memoView.isMove()) {
							b = m_memoView.m_bitmapDeleteImamge;
							Rect src = new Rect(0, 0, m_memoView.m_bitmapDeleteImamge.getWidth(), m_memoView.m_bitmapDeleteImamge.getHeight());
							float RectBitmapTopRight_left = -(m_memoView.m_bitmapDeleteImamge.getWidth()/2)/canvasScale;
							float RectBitmapTopRight_top = -(m_memoView.m_bitmapDeleteImamge.getWidth()/2)/canvasScale;
							float RectBitmapTopRight_right = (m_memoView.m_bitmapDeleteImamge.getWidth()/2)/canvasScale;
							float RectBitmapTopRight_bottom = (m_memoView.m_bitmapDeleteImamge.getWidth()/2)/canvasScale;
							RectF dst = new RectF(RectBitmapTopRight_left, RectBitmapTopRight_top, RectBitmapTopRight_right, RectBitmapTopRight_bottom);
							canvas.drawBitmap(b, src, dst, null);
						}
						break;
				}
				canvas.restore();

			}
		}
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isAction = false;

		// The detector always sees the event first, so a confirmed tap can hand the selection to a
		// front object; its return value is ignored.
		mGestureDetector.onTouchEvent(event);

        if (AEditableBaseView.m_selectedObject instanceof ACanvasMemoView)
			isAction = onTouchMemo(event);
		else if (AEditableBaseView.m_selectedObject instanceof ACanvasImageView)
			isAction = onTouchImage(event);

        // Returning false on ACTION_DOWN means the tracker gets no further events for that
        // gesture.
        return isAction;
    }

    private boolean onTouchMemo(MotionEvent event) {
        float nX = event.getX();
        float nY = event.getY();

		// Coordinates are mapped into the scaled canvas space used by the rects and mPoints.
		Point point = m_memoView.getBaseView().m_imageEditor_middle_Layout.getScaledTouch(nX, nY);
		nX = point.x;
		nY = point.y;

		// When this tracker's memo is not selected, touches inside the memo are consumed and
		// touches outside it are passed on.
		if(m_memoView.getRect().contains(nX, nY) == true) {
            if (AEditableBaseView.m_selectedObject != m_objectView) {
                return true;
            }
        }
        else {
            if (AEditableBaseView.m_selectedObject != m_objectView) {
                return false;
            }
        }

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
				// Snapshots the rect, position and down point that move and resize offsets are
				// applied to.
				mOriObjRect.set(m_memoView.getRect());
				mOriPos.set(m_memoView.getItemMemoXYPos());
				m_touchPoint.set(nX, nY);

				m_memoView.setItemOldXY(nX, nY);
				touchOffsetX = nX - m_memoView.getRect().left;
				touchOffsetY = nY - m_memoView.getRect().top;
				m_memoView.setIsMove(false);

                // A touch outside the memo rect is tested against the handles.
                if(m_memoView.getRect().contains(nX, nY) == false) {
                    // A later matching handle overrides an earlier one; if nothing matches, the
                    // previous mode is kept.
                    for(int i=1;i<m_memoView.mPoints.length;i++) {
                        if (m_memoView.mPoints[i].x - m_memoView.m_icon_size / 2.0F < nX && nX < m_memoView.mPoints[i].x + m_memoView.m_icon_size / 2.0F &&
                                m_memoView.mPoints[i].y - m_memoView.m_icon_size / 2.0F < nY && nY < m_memoView.mPoints[i].y + m_memoView.m_icon_size / 2.0F) {
                            m_memoView.setChangeMode(i);
                        }
                    }
					if (m_memoView.getChangeMode() != 0) {
						if (m_memoView.getChangeMode() == 1) {
							// Color.parseColor packs the colour as ARGB, so the low byte is blue.
							// The converter therefore receives blue, green and red in that order,
							// for both the fill and font colours.
							String temp = "#" + m_memoView.getMemoInfo().getFillColor();
	                        int mF = Color.parseColor(temp);
							m_memoView.getMemoInfo().setFillColor(
	                                AEditableUtil.getConvert10to16((mF & 0x000000ff), (mF & 0x0000ff00) >>8, (mF & 0x00ff0000)>>16));
							temp = "#" + m_memoView.getMemoInfo().getFontColor();
	                        mF = Color.parseColor(temp);
							m_memoView.getMemoInfo().setFontColor(
	                                AEditableUtil.getConvert10to16((mF & 0x000000ff), (mF & 0x0000ff00) >>8, (mF & 0x00ff0000)>>16));

	                        // The settings dialog is opened through a new AEditableMemoView built
	                        // on the same memo info.
	                        AEditableMemoView ctrl = new AEditableMemoView(this.getContext(), m_memoView.getBaseView(), m_memoView.getMemoInfo());
	                        ctrl.openMenuDialog();
	                    } else if (m_memoView.getChangeMode() == 2) {
							setRealPosition();
	                    } else if (m_memoView.getChangeMode() == 3) {
							ViewGroup parent = (ViewGroup) m_memoView.getParent();
							parent.removeView(m_memoView);
							m_memoView.getBaseView().m_ctrlArrayList.remove(m_memoView.getMemoController());
							int index = 0;
							for (int i=0; i<parent.getChildCount(); i++) {
								if (parent.getChildAt(i) instanceof ACanvasCommentView)
									index = i;
							}
							parent.addView(m_memoView, index);
							m_memoView.getBaseView().m_ctrlArrayList.add(index, m_memoView.getController());
							m_memoView.getBaseView().setDirty();
	                    } else if (m_memoView.getChangeMode() == 4) {
							ViewGroup parent = (ViewGroup) m_memoView.getParent();
							parent.removeView(m_memoView);
							parent.addView(m_memoView, 0);
							m_memoView.getBaseView().m_ctrlArrayList.remove(m_memoView.getController());
							m_memoView.getBaseView().m_ctrlArrayList.add(0, m_memoView.getController());
							m_memoView.getBaseView().setDirty();
	                    } else if (m_memoView.getChangeMode() == 5) {
							ViewGroup parent = (ViewGroup) m_memoView.getParent();
							parent.removeView(m_memoView);
							parent.removeView(ACanvasTrackerView.this);
							m_memoView.getBaseView().m_ctrlArrayList.remove(m_memoView.getController());
							m_memoView.getBaseView().setDirty();
						} else {
	                        // Any other mode clears the selection and removes every tracker from
	                        // the parent.
	                        AEditableBaseView.m_selectedObject = null;

							ViewGroup parent = (ViewGroup)getParent();
							// Removing by index while counting down leaves the indexes still to be
							// visited unshifted.
							for (int i=parent.getChildCount()-1; i>=0; i--) {
	                            if (parent.getChildAt(i) instanceof ACanvasTrackerView)
	                                parent.removeViewAt(i);
							}
	                        m_memoView.invalidate();
							invalidate();
						}
					}
                }
                else {
					// A touch inside the memo starts a move from the current rect and position.
					m_memoView.setIsMoveMode(true);
					setRealPosition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
               // A drag only counts once it reaches 4 units on an axis. m_touchPoint stays at the
               // down point, so setItemXY holds the total offset that the draw applies to the
               // snapshot.
               if (AEditableBaseView.m_selectedObject == m_objectView && (m_memoView.isMoveMode() || m_memoView.getChangeMode() != -1)) {
					float dX = Math.abs(nX - m_touchPoint.x);
					float dY = Math.abs(nY - m_touchPoint.y);

					if (dX >= 4.0F || dY >= 4.0F) {
						m_memoView.getBaseView().setDirty();
                        m_memoView.setIsMove(true);
						m_memoView.setItemXY(nX - m_touchPoint.x, nY - m_touchPoint.y);
						m_memoView.setItemOldXY(nX, nY);

						m_memoView.invalidate();
						invalidate();
					}
                }
                break;
            case MotionEvent.ACTION_UP:
				m_memoView.setIsMoveMode(false);
				m_memoView.setIsMove(false);
				invalidate();
				// The reset is posted so that the return value below still sees the active mode
				// for this ACTION_UP.
				post(new ACanvasTrackerView$MemoModeResetTask(this));
				((ACanvasMemoView)m_objectView).getMemoController().setProperties(m_memoView.getRect(), m_memoView.getMemoInfo());
                break;
            // Cancel clears the gesture state immediately without pushing anything to the
            // controller.
            case MotionEvent.ACTION_CANCEL:
				m_memoView.setIsMoveMode(false);
				m_memoView.setIsMove(false);
				m_memoView.setChangeMode(-1);
                break;
        }
        // True while a move or mode is active, which keeps the gesture's events coming to this
        // view.
        return m_memoView.isMoveMode() || m_memoView.getChangeMode() != -1;
    }

	private boolean onTouchImage(MotionEvent event) {
        float nX = event.getX();
        float nY = event.getY();

		Point point = m_imageView.getBaseView().m_imageEditor_middle_Layout.getScaledTouch(nX, nY);
		nX = point.x;
		nY = point.y;

		final float canvasScale = m_imageView.getBaseView().m_imageEditor_middle_Layout.getCanvasScale();

        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
				m_imageView.setItemOldXY(nX, nY);
				m_imageView.setIsUp(false);
				m_imageView.setIsMove(false);
				// The grab offset is measured against the working tracker rect, not the view.
				touchOffsetX = nX - _trackerRect.left;
				touchOffsetY = nY - _trackerRect.top;

                // The hit area is scaled the same way the handles are placed in realDrawImage.
                float iconSizeHalf = m_imageView.m_icon_size/2.0F/canvasScale;

                if(m_imageView.getRect().contains(nX, nY) == false ) {
                    //한점 한점 for문 돌면서 검색//
                    for(int i=0;i<m_imageView.mPoints.length;i++) {
                        if (m_imageView.mPoints[i].x - iconSizeHalf < nX && nX < m_imageView.mPoints[i].x + iconSizeHalf &&
                                m_imageView.mPoints[i].y - iconSizeHalf < nY && nY < m_imageView.mPoints[i].y + iconSizeHalf) {
                            m_imageView.setChangeMode(i);
                        }
                    }
					// Rotate dims the view and records the start touch and matrix that every later
					// angle is measured from.
					if (m_imageView.getChangeMode() == 0) {
						m_imageView.getView().setAlpha(150);
						m_touchPoint.x = (int) nX;
						m_touchPoint.y = (int) nY;
						m_startMatrix = new Matrix(m_imageView.getImageMatrix());
					} else if (m_imageView.getChangeMode() == 1 ||
							m_imageView.getChangeMode() == 2 ||
							m_imageView.getChangeMode() == 3) {
						m_imageView.getRealRect().right = m_imageView.getRect().right;
						m_imageView.getRealRect().bottom = m_imageView.getRect().bottom;
						mBackupTracker = new RectF(_trackerRect);
						m_imageView.getOldChangeMode();
					} else if (m_imageView.getChangeMode() == 4) {
						ViewGroup parent = (ViewGroup) m_imageView.getParent();
						parent.removeView(m_imageView);
						m_imageView.getBaseView().m_ctrlArrayList.remove(m_imageView.getController());
						int index = 0;
						for (int i=0; i<parent.getChildCount(); i++) {
							if (parent.getChildAt(i) instanceof ACanvasCommentView) {
								index = i;
							}
						}
						parent.addView(m_imageView, index);
						m_imageView.getBaseView().m_ctrlArrayList.add(index, m_imageView.getController());
						m_imageView.getBaseView().setDirty();
					} else if (m_imageView.getChangeMode() == 5) {
						ViewGroup parent = (ViewGroup) m_imageView.getParent();
						parent.removeView(m_imageView);
						parent.addView(m_imageView, 0);
						m_imageView.getBaseView().m_ctrlArrayList.remove(m_imageView.getController());
						m_imageView.getBaseView().m_ctrlArrayList.add(0, m_imageView.getController());
						m_imageView.getBaseView().setDirty();
					} else if (m_imageView.getChangeMode() == 6) {
						ViewGroup parent = (ViewGroup) m_imageView.getParent();
						parent.removeView(m_imageView);
						parent.removeView(this);
						m_imageView.getBaseView().m_ctrlArrayList.remove(m_imageView.getController());
						m_imageView.getBaseView().setDirty();
					} else {
                        // No handle matched, so the selection is cleared and all trackers are
                        // removed.
                        AEditableBaseView.m_selectedObject = null;

						ViewGroup parent = (ViewGroup)getParent();
						for (int i=parent.getChildCount()-1; i>=0; i--) {
                            if (parent.getChildAt(i) instanceof ACanvasTrackerView)
                                parent.removeViewAt(i);
						}
						invalidate();
					}
                } else {
					// A touch inside the image starts a move.
					m_imageView.setIsMoveMode(true);
					m_imageView.setRealRect(m_imageView.getRect());
				}

				m_imageView.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
				m_imageView.setIsUp(false);
                if (AEditableBaseView.m_selectedObject == m_objectView && (m_imageView.isMoveMode() || m_imageView.getChangeMode() != -1)) {
                    float newX = 0;
                    float newY = 0;
					// nX2 and nY2 are the top-left that keeps the grab point under the finger.
					float nX2 = nX - touchOffsetX;
					float nY2 = nY - touchOffsetY;

					// The new top-left is clamped so the whole rect stays inside the destination.
					// For example, with a destination 0..1000 wide, a width of 200 and nX2 = 900,
					// newX becomes min(900, 800) = 800.
					float clampedX = Math.max(nX2, m_imageView.getBaseView().getDstRect().left);
					float clampedY = Math.max(nY2, m_imageView.getBaseView().getDstRect().top);

					// During a resize, the snapshot drives the geometry; otherwise mBackupTracker
					// is null and this is the live tracker rect.
					RectF trakerRect = mBackupTracker != null ? mBackupTracker : _trackerRect;
                    // The delta is taken from the last accepted point, which is only updated past
                    // the threshold, so small moves accumulate until they reach 4 units.
                    float dX = nX - m_imageView.getItemOldX();
                    float dY = nY - m_imageView.getItemOldY();
					newX = Math.min(clampedX, m_imageView.getBaseView().getDstRect().right - trakerRect.width());
                    newY = Math.min(clampedY, m_imageView.getBaseView().getDstRect().bottom- trakerRect.height());

                    if (Math.abs(dX) >= 4.0F || Math.abs(dY) >= 4.0F) {
						m_imageView.getBaseView().setDirty();
                        m_imageView.setIsMove(true);
                        if (m_imageView.getChangeMode() == 0) {
							ImageView iv = m_imageView.getView();
							Point centPoint = new Point(0,0);
							centPoint.x = (int) (iv.getX()+iv.getWidth() / 2);
							centPoint.y = (int) (iv.getY()+iv.getHeight() / 2);

							// Scaled coordinates are used here, the same as for the rotate handle
							// hit test.
							double radian1 = Math.atan2(centPoint.y - nY, centPoint.x - nX);
							double radian2 = Math.atan2(centPoint.y - m_touchPoint.y, centPoint.x - m_touchPoint.x);
							float angle = (float)((radian1 - radian2) * (180 / Math.PI));
							m_isContain = isContains(angle);
							// Only an angle whose rotated rect fits is applied. Otherwise the
							// matrix and m_lastAngle stay at the last fitting angle.
							if (m_isContain) {
								Matrix m = new Matrix(m_startMatrix);
								m_lastAngle = angle;
								m.postRotate((m_isContain ? m_lastAngle : m_imageView.m_borderRect_last_degree), iv.getWidth() / 2, iv.getHeight() / 2);
								m_imageView.setImageMatrix(m);
							}
                        } else if (m_imageView.getChangeMode() == 1) {
							// The longer side follows the finger, clamped to the destination, and
							// the other side grows by the snapshot ratio. For example, a 200x100
							// snapshot whose right edge grows by 40 gets 20 added to its bottom.
							if (trakerRect.width() >= trakerRect.height()) { // width가 더 크다
								float rate2 = trakerRect.height() / trakerRect.width();
								float newX2 = Math.min(nX2 + trakerRect.width(), m_imageView.getBaseView().getDstRect().right);

								// move x
								_trackerRect.right = newX2;
								_trackerRect.bottom = trakerRect.bottom + ((_trackerRect.right - trakerRect.right) * rate2);
							} else {
								float rate2 = trakerRect.width() / trakerRect.height();
								float newY2 = Math.min(nY2 + trakerRect.height(), m_imageView.getBaseView().getDstRect().bottom);

								// move y
								_trackerRect.bottom = newY2;
								_trackerRect.right = trakerRect.right + ((_trackerRect.bottom - trakerRect.bottom) * rate2);
							}
						} else if (m_imageView.getChangeMode() == 3) {
							// Once the finger is within m_icon_size of the left edge, the width is
							// pinned at that minimum.
							if (nX - trakerRect.left < m_imageView.m_icon_size) {
								_trackerRect.right = trakerRect.left + m_imageView.m_icon_size;
							} else {
								float newX2 = Math.min(nX2 + trakerRect.width(), m_imageView.getBaseView().getDstRect().right);
								_trackerRect.right = newX2;
							}
						} else if (m_imageView.getChangeMode() == 2) {
							if (nY - trakerRect.top < m_imageView.m_icon_size) {
								_trackerRect.bottom = trakerRect.top + m_imageView.m_icon_size;
							} else {
								float newY2 = Math.min(nY2 + trakerRect.height(), m_imageView.getBaseView().getDstRect().bottom);
								_trackerRect.bottom = newY2;
							}
						} else {
							// In a plain move, trakerRect is _trackerRect, so the clamped position
							// is written to the live rect.
							trakerRect.set(newX, newY, newX + trakerRect.width(), newY + trakerRect.height());
						}
						m_imageView.setItemOldXY(nX, nY);
						invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
				mBackupTracker = null;
				m_imageView.setIsUp(true);
                m_imageView.setIsMove(false);
				if (m_imageView.getChangeMode() == 0) {
					// After a rotate, the tracker becomes the axis-aligned bounds of the rotated
					// drawable, offset by the view's position, and the view's alpha is restored.
					RectF drawableRect = new RectF(m_imageView.getView().getDrawable().getBounds());

					Matrix m = new Matrix(m_imageView.getImageMatrix());
					m.mapRect(drawableRect);

					_trackerRect = new RectF(m_imageView.getView().getX() + drawableRect.left, m_imageView.getView().getY() + drawableRect.top,
									m_imageView.getView().getX() + drawableRect.right, m_imageView.getView().getY() + drawableRect.bottom);
					m_imageView.setRectWithSize(new Rect((int) _trackerRect.left, (int) _trackerRect.top,
							(int) _trackerRect.right, (int) _trackerRect.bottom));

					m_imageView.getView().setAlpha(255);
					m_imageView.clearView();
				} else if (m_imageView.getChangeMode() == 3 ||
						m_imageView.getChangeMode() == 2 ||
						m_imageView.getChangeMode() == 1) {
					post(new ACanvasTrackerView$ImageResizeCommitTask(this));
				} else {
					post(new ACanvasTrackerView$ImageMoveCommitTask(this));
				}

				invalidate();

				// Posted runnables run in order, so the controller receives the rect only after
				// the commit task has applied it.
				post(new ACanvasTrackerView$ImageGestureEndTask(this));
                break;
            case MotionEvent.ACTION_CANCEL:
				mBackupTracker = null;
				// Cancel drops the tracker edits and pushes the image view's current state to the
				// controller.
				m_imageView.setChangeModeChanged(-1);
				m_imageView.setIsMoveMode(false);
				m_imageView.setIsMove(false);
				m_imageView.setIsUp(true);
				((ACanvasImageView)m_objectView).getImageController().setProperties(m_imageView.getRect(), m_imageView.m_degrees, m_imageView.m_bitmap);
                break;
            default:
                break;
        }

        // True while a move or mode is active, which keeps the gesture's events coming to this
        // view.
        return m_imageView.isMoveMode() || m_imageView.getChangeMode() != -1;
    }

	/**
	 * Records the current memo rect and position as the real ones when a move or resize begins.
	 */
	private void setRealPosition() {
		m_memoView.setRealRect(m_memoView.getRect());
		m_memoView.setItemMemoRealXYPos(m_memoView.getItemMemoXYPos());
	}

	/**
	 * Looks for an object stacked in front of objectView that accepts the event. If objectView is
	 * not a child, its index stays -1 and every object child is eligible. The first object from
	 * the top down that accepts the event gets a new tracker and becomes the selection, and the
	 * method returns true; if none accepts, it returns false.
	 */
	public boolean findFrontComponent(MotionEvent e, ACanvasObjectView objectView) {

		ViewGroup parent = (ViewGroup)ACanvasTrackerView.this.getParent();

		int index = -1;
		for (int j=0; j<parent.getChildCount(); j++) {
			if (parent.getChildAt(j) instanceof ACanvasObjectView) {
				if (objectView == parent.getChildAt(j)) {
					index = j;
					break;
				}
			}
		}

		for (int i = parent.getChildCount()-1; i >= 0; i--) {
			if (parent.getChildAt(i) instanceof ACanvasObjectView) {
				ACanvasObjectView ctl = (ACanvasObjectView) parent.getChildAt(i);
				// onTouchEvent is only called on objects above objectView, checked from the
				// topmost child down.
				if (index < i && ctl.onTouchEvent(e) == true) {
					ACanvasTrackerView pView = new ACanvasTrackerView(getContext(), ctl);
					ctl.getBaseView().m_imageEditor_middle_Layout.addView(pView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					AEditableBaseView.m_selectedObject = ctl;
					return true;
				}
			}
		}
		return false;
	}
}
