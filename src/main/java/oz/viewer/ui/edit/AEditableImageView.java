/*
 * Builds the body of a crop dialog: a black bar of three text buttons above a frame that draws a
 * bitmap fitted to its size and a tracker rectangle that the user can drag or resize through eight
 * handles. The frame's touch handler records the rectangle at ACTION_DOWN, picks move mode or a
 * handle index, and stores the drag offset. Its onDraw rebuilds the tracker from that start
 * rectangle plus the offset, keeps it inside the image and above a minimum size, and then draws
 * it. The handle points drawn in one frame are the ones that the next ACTION_DOWN tests against.
 * The buttons depend on m_dst_rect, which only the first draw sets. They send the whole bitmap or
 * the tracked region, mapped to bitmap pixels, either to the canvas view or to a MainFrameView,
 * and then dismiss the dialog.
 */
package oz.viewer.ui.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class AEditableImageView extends AEditableLinearLayout {
   /**
    * A drag shorter than this many pixels on both axes leaves mX and mY unchanged, so tiny finger
    * jitter does not redraw the tracker.
    */
   private final float TOUCH_TOLERANCE = 4f;
   /**
    * The handle indices 0 to 7 follow the order in which calcResizeRectPoint fills m_point. The
    * hit test stores the matching index directly in m_changeMode.
    */
   private final int TOP_LEFT = 0;
   private final int TOP_CENTER = 1;
   private final int TOP_RIGHT = 2;
   private final int CENTER_LEFT = 3;
   private final int CENTER_RIGHT = 4;
   private final int BOTTOM_LEFT = 5;
   private final int BOTTOM_CENTER = 6;
   private final int BOTTOM_RIGHT = 7;

   AEditableCanvasView m_editableCanvasView;
   FrameLayout m_imageEditor_middle_Layout;
   /**
    * isMoveMode, m_changeMode and mX/mY describe the current gesture. A value of -1 means no
    * handle is held. mX/mY hold the total offset from the ACTION_DOWN point, not a per-event
    * delta.
    */
   boolean isMoveMode;
   PointF m_touchPoint;
   int m_changeMode = -1;
   float mX;
   float mY;

   /**
    * During ACTION_DOWN this rectangle serves as scratch space for hit tests and then ends up
    * holding the tracker as it was at gesture start. onDraw resets the tracker from it on every
    * frame, so offsets are applied once and never accumulate.
    */
   RectF mOriTrackerRect;
   RectF mTrackerRect;
   RectF mDrawTempRect;
   Rect mDrawTempRectI;

   /**
    * Holds the handle centres on the outer border rectangle. onDraw writes them through
    * calcResizeRectPoint and the touch handler reads them.
    */
   PointF[] m_point;
   Paint mDrawPaint;

   Dialog m_dialog;
   Bitmap m_editableBitmap;
   /**
    * These raw image bytes are sent unchanged by the "use original" button when the result goes to
    * a MainFrameView.
    */
   byte[] m_Data;

   /**
    * The on-screen area the bitmap is fitted into. It stays null until the first draw with a
    * non-zero layout size, and after that it is never recomputed.
    */
   RectF m_dst_rect;

   /**
    * All rectangles, points and the paint are allocated once here so that onDraw can reuse them
    * without allocating on every frame.
    */
   public AEditableImageView(Context context, AEditableCanvasView editableCanvasView, Dialog dialog, 
	        Bitmap editBitmap, byte[] data, AEditableBaseView parent) {
      super(context, parent);

      m_editableCanvasView = editableCanvasView;
      m_dialog = dialog;
      m_editableBitmap = editBitmap;
      m_Data= data;

      m_touchPoint   = new PointF();
      mOriTrackerRect = new RectF();
      mTrackerRect = new RectF();
      mDrawTempRect = new RectF();
      mDrawTempRectI = new Rect();

      m_point = new PointF[8];
      for(int i = 0; i < m_point.length; i++)
         m_point[i] = new PointF(); 
      mDrawPaint = new Paint();

      setBackgroundColor(Color.WHITE);
      setOrientation(LinearLayout.VERTICAL);
      addViewLayout();
   }

   @Override
   public AEditableBaseView getBaseView() {
      // When a canvas view is attached, its base view is used. This is the same base view whose
      // border rectangle onDraw updates and whose bottom bar the buttons query.
      if(m_editableCanvasView != null)
         return m_editableCanvasView.getBaseView();

      return super.getBaseView();
   }

   public void setDialog(Dialog dialog) {
      m_dialog = dialog;
   }

   private void addViewLayout() {
      // The top bar spans the full width and wraps its height. setTopLayout fills it with the
      // buttons before it is added above the image frame.
      LinearLayout linearLayout = new LinearLayout(getContext());
      linearLayout.setBackgroundColor(Color.BLACK);
      AEditableUtil.setViewPadding(linearLayout,
         AEditableConst$Size.EDITABLE_GAP_10);
      linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      setTopLayout(linearLayout);
      addView(linearLayout);

      // The anonymous FrameLayout owns both drawing and touch handling for the crop area. Within
      // it, invalidate() refers to this frame.
      m_imageEditor_middle_Layout = new FrameLayout(getContext()) {
         @Override
         protected void onDraw(Canvas canvas) {
            // Nothing is drawn until the layout has a size and a bitmap exists. A zero width or
            // height would produce a degenerate fit.
            if (m_imageEditor_middle_Layout.getWidth() != 0
                  && m_imageEditor_middle_Layout.getHeight() != 0
                  && m_editableBitmap != null) {
               if (m_dst_rect == null) {
                  // Fit the bitmap into the layout, keeping its aspect ratio, centered
                  int dstW = m_imageEditor_middle_Layout.getWidth();
                  int dstH = m_imageEditor_middle_Layout.getHeight();
                  int wi = m_editableBitmap.getWidth();
                  int hi = m_editableBitmap.getHeight();

                  m_dst_rect = new RectF(0, 0, dstW, dstH);

                  // The cross-multiplied test decides which axis limits the fit. For example, with
                  // a 1000x800 layout and a 2000x1000 bitmap, 1,000,000 < 1,600,000 holds, so the
                  // width fills the layout and the top and bottom each get a gap of (800 -
                  // 1000*1000/2000)/2 = 150, which gives a rect of 0,150,1000,650. Integer
                  // division truncates the gap.
                  if (dstW * hi < dstH * wi) {
                     int dstYGap = ((dstH - dstW * hi / wi) / 2);
                     m_dst_rect.top += dstYGap;
                     m_dst_rect.bottom -= dstYGap;
                  } else {
                     int dstXGap = ((dstW - dstH * wi / hi) / 2);
                     m_dst_rect.left += dstXGap;
                     m_dst_rect.right -= dstXGap;
                  }
                  // The first tracker is a square with a half-side of a quarter of the fitted
                  // rect's shorter side, centred in the layout. In the example, min(500,1000)/2/2
                  // = 125, so the square is 375,275,625,525.
                  int w = (int) (Math.min(m_dst_rect.height(),
                     m_dst_rect.width()) / 2f) / 2;

                  mTrackerRect.set(dstW / 2 - w, dstH / 2 - w, dstW / 2 + w, dstH / 2 + w);
               }
               mDrawPaint.reset();
               mDrawPaint.setAntiAlias(true);
               mDrawPaint.setFilterBitmap(true);
               mDrawPaint.setDither(true);

               // The source rect covers the whole bitmap, so the full image is scaled into
               // m_dst_rect.
               mDrawTempRectI.set(0, 0, m_editableBitmap.getWidth(),
                  m_editableBitmap.getHeight());
               canvas.drawBitmap(m_editableBitmap, mDrawTempRectI, m_dst_rect,
                  mDrawPaint);

               mDrawPaint.setStyle(Paint.Style.STROKE);
               mDrawPaint.setColor(Color.BLACK);
               mDrawPaint.setStrokeWidth(OZStorage.DpToPx(getContext(), 2f,
                  true));
               // The 2dp stroke is drawn 1dp outside the image edges so that the outline does not
               // cover image pixels.
               canvas.drawRect(m_dst_rect.left
                     - OZStorage.DpToPx(getContext(), 1f, true),
                  m_dst_rect.top - OZStorage.DpToPx(getContext(), 1f, true),
                  m_dst_rect.right + OZStorage.DpToPx(getContext(), 1f, true),
                  m_dst_rect.bottom + OZStorage.DpToPx(getContext(), 1f, true),
                  mDrawPaint);

               // While a gesture is active, the tracker restarts from its gesture-start state on
               // each frame. Only the offset applied below changes it.
               if (isMoveMode || m_changeMode != -1) {
                  mTrackerRect.set(mOriTrackerRect);
               }

               float ratio = 0;
               boolean isLandscape = false;
               if (isMoveMode) {
                  mTrackerRect.offset(mX, mY);
               } else if (m_changeMode != -1) {
                  // For corner handles, the tracker's longer side follows the finger on its own
                  // axis, and the other side follows through ratio, which is never above 1. The
                  // aspect ratio is kept this way.
                  isLandscape = mOriTrackerRect.width() >= mOriTrackerRect
                     .height();

                  float touchPositionOffset = isLandscape ? mX : mY;

                  // Corner handles keep the tracker's aspect ratio
                  if (isLandscape) {
                     ratio = mOriTrackerRect.height()
                        / mOriTrackerRect.width();
                  } else {
                     ratio = mOriTrackerRect.width()
                        / mOriTrackerRect.height();
                  }

                  // For example, take a landscape tracker of 200x100, so the ratio is 0.5.
                  // Dragging TOP_LEFT with mX = -40 makes top += -20 and left += -40, which gives
                  // 240x120 at the same ratio, and mY is ignored. The sign flips in TOP_RIGHT and
                  // BOTTOM_LEFT make an outward drag grow the rectangle there as well.
                  switch (m_changeMode) {
                     case TOP_LEFT:
                        mTrackerRect.top += isLandscape ? touchPositionOffset
                           * ratio : touchPositionOffset;
                        mTrackerRect.left += isLandscape ? touchPositionOffset
                           : touchPositionOffset * ratio;

                        resizeCheckContactTopLeft(m_dst_rect, mTrackerRect,
                           ratio, isLandscape);
                        break;
                     // Edge handles move only their own edge by the raw offset on that axis, so
                     // the aspect ratio is free to change.
                     case TOP_CENTER:
                        mTrackerRect.top += mY;
                        break;
                     case TOP_RIGHT:
                        mTrackerRect.top += isLandscape ? -touchPositionOffset
                           * ratio : touchPositionOffset;
                        mTrackerRect.right += isLandscape ? touchPositionOffset
                           : -touchPositionOffset * ratio;

                        resizeCheckContactTopRight(m_dst_rect, mTrackerRect,
                           ratio, isLandscape);
                        break;
                     case CENTER_LEFT:
                        mTrackerRect.left += mX;
                        break;
                     case CENTER_RIGHT:
                        mTrackerRect.right += mX;
                        break;
                     case BOTTOM_LEFT:
                        mTrackerRect.bottom += isLandscape ? -touchPositionOffset
                           * ratio : touchPositionOffset;
                        mTrackerRect.left += isLandscape ? touchPositionOffset
                           : -touchPositionOffset * ratio;

                        resizeCheckContactBottomLeft(m_dst_rect, mTrackerRect,
                           ratio, isLandscape);
                        break;
                     case BOTTOM_CENTER:
                        mTrackerRect.bottom += mY;
                        break;
                     case BOTTOM_RIGHT:
                        mTrackerRect.bottom += isLandscape ? touchPositionOffset
                           * ratio : touchPositionOffset;
                        mTrackerRect.right += isLandscape ? touchPositionOffset
                           : touchPositionOffset * ratio;

                        resizeCheckContactBottomRight(m_dst_rect, mTrackerRect,
                           ratio, isLandscape);
                        break;
                  }


               }

               // Keep the tracker inside the image; when moving, shift instead of shrinking
               if (m_changeMode != TOP_LEFT && m_changeMode != TOP_RIGHT
                     && m_changeMode != BOTTOM_LEFT && m_changeMode != BOTTOM_RIGHT) {
                  // This clamp runs for moves and edge handles only; corner handles are clamped by
                  // the resizeCheckContact methods so that the ratio holds. In move mode the
                  // opposite edge is pushed by the overshoot so the size is kept. For example,
                  // with the image top at 150 and a tracker of 140 to 390, bottom becomes 400 and
                  // top becomes 150. The image edges are truncated to int before comparison.
                  if ((int) m_dst_rect.top >= mTrackerRect.top) {
                     if (isMoveMode) {
                        mTrackerRect.bottom += Math.abs(mTrackerRect.top
                           - (int) m_dst_rect.top);
                     }

                     mTrackerRect.top = (int) m_dst_rect.top;
                  }

                  if ((int) m_dst_rect.bottom <= mTrackerRect.bottom) {
                     if (isMoveMode) {
                        mTrackerRect.top -= mTrackerRect.bottom
                           - (int) m_dst_rect.bottom;
                     }

                     mTrackerRect.bottom = (int) m_dst_rect.bottom;
                  }

                  if ((int) m_dst_rect.left >= mTrackerRect.left) {
                     if (isMoveMode) {
                        mTrackerRect.right += Math.abs(mTrackerRect.left
                           - (int) m_dst_rect.left);
                     }

                     mTrackerRect.left = (int) m_dst_rect.left;
                  }

                  if ((int) m_dst_rect.right <= mTrackerRect.right) {
                     if (isMoveMode) {
                        mTrackerRect.left -= mTrackerRect.right
                           - (int) m_dst_rect.right;
                     }

                     mTrackerRect.right = (int) m_dst_rect.right;
                  }
               }

               // When no gesture is active, m_changeMode is -1, which matches none of the branches
               // in resizeCheckMinimum, so the tracker is left as it is.
               if (!isMoveMode) {
                  resizeCheckMinimum(mTrackerRect, m_changeMode, ratio, isLandscape);
               }

               mDrawTempRect.set(mTrackerRect);
               mDrawPaint.setStyle(Paint.Style.FILL);
               // A translucent dark fill marks the selected region over the image.
               mDrawPaint.setColor(0x55000000);
               canvas.drawRect(mDrawTempRect, mDrawPaint);

               // The base view's border rectangle is overwritten on every draw with the tracker
               // enlarged by EDITABLE_GAP_2_5. The green outline and the handles are placed on
               // this enlarged rectangle.
               getBaseView().getBorderRect().set(mTrackerRect);
               getBaseView().getBorderRect().inset(
                  -AEditableConst$Size.EDITABLE_GAP_2_5,
                  -AEditableConst$Size.EDITABLE_GAP_2_5);
               mDrawTempRect.set(getBaseView().getBorderRect());

               mDrawPaint.setStyle(Paint.Style.STROKE);
               mDrawPaint.setColor(Color.GREEN);
               mDrawPaint
                  .setStrokeWidth(AEditableConst$Size.EDITABLE_GAP_5);
               canvas.drawRect(mDrawTempRect, mDrawPaint);

               // Handle positions come from the enlarged border, not from the tracker itself. Each
               // handle is drawn as a square of 2*EDITABLE_GAP_10 centred on its point by
               // translating the canvas.
               calcResizeRectPoint(mDrawTempRect);
               mDrawTempRectI.set(-AEditableConst$Size.EDITABLE_GAP_10,
                  -AEditableConst$Size.EDITABLE_GAP_10,
                  AEditableConst$Size.EDITABLE_GAP_10,
                  AEditableConst$Size.EDITABLE_GAP_10);
               mDrawPaint.setStyle(Paint.Style.FILL);
               mDrawPaint.setColor(Color.GREEN);
               for (int i = 0; i < m_point.length; i++) {
                  canvas.save();
                  canvas.translate(m_point[i].x, m_point[i].y);
                  canvas.drawRect(mDrawTempRectI, mDrawPaint);			

                  canvas.restore();
               }
            }
            super.onDraw(canvas);
         }

         @Override
         public boolean onTouchEvent(MotionEvent event) {
            // Returning true for every action keeps this frame receiving the MOVE and UP events of
            // the gesture.
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
               case MotionEvent.ACTION_DOWN:
                  m_touchPoint.set(x, y);

                  // The first hit area is the tracker grown by EDITABLE_GAP_25 on each side. A
                  // touch outside it starts no gesture. A touch inside the tracker itself starts a
                  // move.
                  mOriTrackerRect.set(mTrackerRect.left
                     - AEditableConst$Size.EDITABLE_GAP_25,
                     mTrackerRect.top - AEditableConst$Size.EDITABLE_GAP_25,
                     mTrackerRect.right + AEditableConst$Size.EDITABLE_GAP_25,
                     mTrackerRect.bottom + AEditableConst$Size.EDITABLE_GAP_25);
                  if (mOriTrackerRect.contains(x, y)) {
                     if (mTrackerRect.contains(x, y)) {
                        isMoveMode = true;
                     }

                     // Touches near the border pick a resize handle instead of moving
                     mOriTrackerRect
                        .set(
                           mTrackerRect.left + AEditableConst$Size.EDITABLE_GAP_25 + 1,
                           mTrackerRect.top
                              + AEditableConst$Size.EDITABLE_GAP_25 + 1,
                           mTrackerRect.right
                              - AEditableConst$Size.EDITABLE_GAP_25 - 1,
                           mTrackerRect.bottom
                              - AEditableConst$Size.EDITABLE_GAP_25 - 1);
                     // A touch within EDITABLE_GAP_25+1 of the tracker edge is tested against a
                     // square of EDITABLE_GAP_25 around each handle, using the points from the
                     // last draw. The first match in index order wins, so on a small tracker a
                     // corner beats its neighbouring centre handle. A match turns move mode off.
                     if (!mOriTrackerRect.contains(x, y)) {
                        int i = 0;
                        for (i = 0; i < m_point.length; i++) {
                           mOriTrackerRect
                              .set(
                                 m_point[i].x
                                    - AEditableConst$Size.EDITABLE_GAP_25,
                                 m_point[i].y
                                    - AEditableConst$Size.EDITABLE_GAP_25,
                                 m_point[i].x
                                    + AEditableConst$Size.EDITABLE_GAP_25,
                                 m_point[i].y
                                    + AEditableConst$Size.EDITABLE_GAP_25);

                           if (mOriTrackerRect.contains(x, y)) {
                              m_changeMode = i;
                              isMoveMode = false;
                              break;
                           }
                        }
                     }
                  }

                  // Whatever the hit test left in this rectangle is replaced by the tracker as it
                  // is now. onDraw offsets from this baseline.
                  mOriTrackerRect.set(mTrackerRect);
                  break;
               case MotionEvent.ACTION_MOVE:
                  if (isMoveMode || m_changeMode != -1) {
                     // The offset is measured from the ACTION_DOWN point, so each redraw applies
                     // the full displacement to the baseline rectangle.
                     float dx = Math.abs(x - m_touchPoint.x);
                     float dy = Math.abs(y - m_touchPoint.y);
                     if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                        mX = x - m_touchPoint.x;
                        mY = y - m_touchPoint.y;
                        invalidate();
                     }
                  }

                  break;
               case MotionEvent.ACTION_UP:
               case MotionEvent.ACTION_CANCEL:
                  // Ending the gesture freezes the tracker at its last drawn position, because
                  // onDraw stops resetting it from mOriTrackerRect.
                  isMoveMode = false;
                  m_changeMode = -1;

                  break;
            }
            return true;
         }
      };
      m_imageEditor_middle_Layout
         .setLayoutParams(new LinearLayout.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT));
      m_imageEditor_middle_Layout.setWillNotDraw(false);
      addView(m_imageEditor_middle_Layout);
      m_imageEditor_middle_Layout.invalidate();
   }

   /**
    * The bitmap is encoded at quality 100 as JPEG or PNG, depending on the picker window, and the
    * bytes go to nativeApplyImageFilter together with the base view's destination size. A non-null
    * result triggers nativeImageFilterBitmapClear and is returned. An empty encoding skips the
    * filter and returns the input, and so does a null filter result. A null input is returned as
    * is.
    */
   final Bitmap applyImageFilter(Bitmap applyBitmap) {
      if (applyBitmap != null) {
         ByteArrayOutputStream resultQualityPNG = new ByteArrayOutputStream();
         applyBitmap
            .compress(
               m_editableCanvasView.getBaseView().getICImagePickerWnd()
                  .IsEditableFormatJPEG() ? Bitmap.CompressFormat.JPEG
                  : Bitmap.CompressFormat.PNG, 100, resultQualityPNG);

         byte[] buff = resultQualityPNG.toByteArray();

         Bitmap finalBitmap = null;
         if (buff.length > 0) {
            finalBitmap = m_editableCanvasView
               .getBaseView()
               .getICImagePickerWnd()
               .nativeApplyImageFilter(buff,
                  (int) m_editableCanvasView.getBaseView().getDstRect()
                     .width(),
                  (int) m_editableCanvasView.getBaseView().getDstRect()
                     .height());
         } else {
            finalBitmap = applyBitmap;
         }

         if (finalBitmap != null) {
            m_editableCanvasView.getBaseView().getICImagePickerWnd()
               .nativeImageFilterBitmapClear();
            return finalBitmap;
         }
      }
      return applyBitmap;
   }

   /**
    * The order here must match TOP_LEFT through BOTTOM_RIGHT, because the hit test stores the
    * index of m_point as m_changeMode.
    */
   final void calcResizeRectPoint(RectF rect) {
      m_point[0].set(rect.left, rect.top);
      m_point[1].set(rect.centerX(), rect.top);
      m_point[2].set(rect.right, rect.top);
      m_point[3].set(rect.left, rect.centerY());
      m_point[4].set(rect.right, rect.centerY());
      m_point[5].set(rect.left, rect.bottom);
      m_point[6].set(rect.centerX(), rect.bottom);
      m_point[7].set(rect.right, rect.bottom);
   }

   /**
    * When the bottom passes the image, it is pinned there and left is recomputed from the height
    * so the ratio holds. A landscape width is height/ratio, and a portrait width is height*ratio.
    * When left then passes the image, bottom is raised by the overshoot converted through ratio.
    * For example, with a landscape ratio of 0.5 and left 20 past the edge, bottom rises by 10 and
    * left is pinned.
    */
   final void resizeCheckContactBottomLeft(RectF baseRect,
      RectF targetRect, float ratio, boolean isLandscape) {
      if (baseRect.bottom <= targetRect.bottom) {
         targetRect.bottom = baseRect.bottom;
         targetRect.left = targetRect.right
            - (isLandscape ? targetRect.height() / ratio : targetRect
               .height() * ratio);
      }

      if (baseRect.left >= targetRect.left) {
         targetRect.bottom -= (isLandscape ? (baseRect.left - targetRect.left)
            * ratio : ((baseRect.left - targetRect.left) / ratio));
         targetRect.left = baseRect.left;
      }
   }

   /**
    * This mirrors resizeCheckContactBottomLeft for the right edge. right is rebuilt from left and
    * the height, and a right overshoot lowers the bottom by the matching amount.
    */
   final void resizeCheckContactBottomRight(RectF baseRect,
      RectF targetRect, float ratio, boolean isLandscape) {
      if (baseRect.bottom <= targetRect.bottom) {
         targetRect.bottom = baseRect.bottom;
         targetRect.right = targetRect.left
            + (isLandscape ? targetRect.height() / ratio : targetRect
               .height() * ratio);
      }

      if (baseRect.right <= targetRect.right) {
         targetRect
            .bottom -= (isLandscape ? (targetRect.right - baseRect.right)
            * ratio : ((targetRect.right - baseRect.right) / ratio));
         targetRect.right = baseRect.right;
      }
   }

   /**
    * When top passes the image, it is pinned there and left is recomputed from right and the
    * height. A left overshoot then moves top down by the overshoot times ratio for landscape, or
    * divided by ratio for portrait, before left is pinned.
    */
   final void resizeCheckContactTopLeft(RectF baseRect, RectF targetRect,
      float ratio, boolean isLandscape) {
      if (baseRect.top >= targetRect.top) {
         targetRect.top = baseRect.top;
         targetRect.left = targetRect.right
            - (isLandscape ? targetRect.height() / ratio : targetRect
               .height() * ratio);
      }

      if (baseRect.left >= targetRect.left) {
         targetRect.top += (isLandscape ? (baseRect.left - targetRect.left)
            * ratio : ((baseRect.left - targetRect.left) / ratio));
         targetRect.left = baseRect.left;
      }
   }

   /**
    * This mirrors resizeCheckContactTopLeft, with right anchored on left and a right overshoot
    * pushing the top down.
    */
   final void resizeCheckContactTopRight(RectF baseRect, RectF targetRect,
      float ratio, boolean isLandscape) {
      if (baseRect.top >= targetRect.top) {
         targetRect.top = baseRect.top;
         targetRect.right = targetRect.left
            + (isLandscape ? targetRect.height() / ratio : targetRect
               .height() * ratio);
      }

      if (baseRect.right <= targetRect.right) {
         targetRect.top += (isLandscape ? (targetRect.right - baseRect.right)
            * ratio : ((targetRect.right - baseRect.right) / ratio));
         targetRect.right = baseRect.right;
      }
   }

   /**
    * This applies only when a side is below EDITABLE_GAP_100. The edge or corner being dragged is
    * moved back, while the opposite side stays anchored. For corners on a landscape tracker, the
    * height becomes EDITABLE_GAP_100 and the width becomes EDITABLE_GAP_100/ratio, so a ratio of
    * 0.5 gives twice that width. On a portrait tracker the roles swap. Edge handles reset only
    * their own axis, even when the short side is the other one.
    */
   final void resizeCheckMinimum(RectF targetRect, int changeMode,
      float ratio, boolean isLandscape) {
      if (targetRect.width() < AEditableConst$Size.EDITABLE_GAP_100
         || targetRect.height() < AEditableConst$Size.EDITABLE_GAP_100) {


         if (changeMode == TOP_LEFT) {

            if (isLandscape) {
               targetRect.top = targetRect.bottom
                  - AEditableConst$Size.EDITABLE_GAP_100;
               targetRect.left = targetRect.right
                  - AEditableConst$Size.EDITABLE_GAP_100 / ratio;
            } else {
               targetRect.top = targetRect.bottom
                  - AEditableConst$Size.EDITABLE_GAP_100 / ratio;
               targetRect.left = targetRect.right
                  - AEditableConst$Size.EDITABLE_GAP_100;
            }

         } else if (changeMode == TOP_RIGHT) {

            if (isLandscape) {
               targetRect.top = targetRect.bottom
                  - AEditableConst$Size.EDITABLE_GAP_100;
               targetRect.right = targetRect.left
                  + AEditableConst$Size.EDITABLE_GAP_100 / ratio;
            } else {
               targetRect.top = targetRect.bottom
                  - AEditableConst$Size.EDITABLE_GAP_100 / ratio;
               targetRect.right = targetRect.left
                  + AEditableConst$Size.EDITABLE_GAP_100;
            }

         } else if (changeMode == BOTTOM_LEFT) {

            if (isLandscape) {
               targetRect.bottom = targetRect.top
                  + AEditableConst$Size.EDITABLE_GAP_100;
               targetRect.left = targetRect.right
                  - AEditableConst$Size.EDITABLE_GAP_100 / ratio;
            } else {
               targetRect.bottom = targetRect.top
                  + AEditableConst$Size.EDITABLE_GAP_100 / ratio;
               targetRect.left = targetRect.right
                  - AEditableConst$Size.EDITABLE_GAP_100;
            }

         } else if (changeMode == BOTTOM_RIGHT) {

            if (isLandscape) {
               targetRect.bottom = targetRect.top
                  + AEditableConst$Size.EDITABLE_GAP_100;
               targetRect.right = targetRect.left
                  + AEditableConst$Size.EDITABLE_GAP_100 / ratio;
            } else {
               targetRect.bottom = targetRect.top
                  + AEditableConst$Size.EDITABLE_GAP_100 / ratio;
               targetRect.right = targetRect.left
                  + AEditableConst$Size.EDITABLE_GAP_100;
            }

         } else if (changeMode == CENTER_LEFT) {
            targetRect.left = targetRect.right
               - AEditableConst$Size.EDITABLE_GAP_100;
         } else if (changeMode == CENTER_RIGHT) {

            targetRect.right = targetRect.left
               + AEditableConst$Size.EDITABLE_GAP_100;
         } else if (changeMode == BOTTOM_CENTER) {
            targetRect.bottom = targetRect.top
               + AEditableConst$Size.EDITABLE_GAP_100;

         } else if (changeMode == TOP_CENTER) {
            targetRect.top = targetRect.bottom
               - AEditableConst$Size.EDITABLE_GAP_100;

         }

      }
   }

   private void setTopLayout(LinearLayout linearLayout) {
      TextView textView1 = new TextView(getContext());
      // The label comes from the resource key. This button keeps the whole image rather than the
      // tracked region.
      textView1.setText(OZAndroidResource.getResource("image.edit.use.original"));
      textView1.setTextColor(Color.WHITE);
      textView1
         .setTextSize(20f);
      textView1.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT
               | Gravity.CENTER_VERTICAL));
      textView1.setPadding(0, 0, AEditableConst$Size.EDITABLE_GAP_10, 0);
      textView1.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {
            // The base view's border takes the fitted image area. The bitmap is then rescaled to
            // its on-screen size in m_dst_rect, which must already be set by a draw.
            getBaseView().getBorderRect().set(m_dst_rect);

            Bitmap croppedBitmap = Bitmap
               .createScaledBitmap(
                  m_editableBitmap,
                  (int) (m_dst_rect.right - m_dst_rect.left),
                  (int) (m_dst_rect.bottom - m_dst_rect.top),
                  false);

            // In the image-picker flow the result is filtered, added to the canvas view, and the
            // base view is switched to mode 10002 with the hand tool.
            if(getBaseView().getBottomBar().isFromImagePicker()) {
               croppedBitmap = applyImageFilter(croppedBitmap);
               m_editableCanvasView.addEditableImageView(croppedBitmap);
               m_editableCanvasView.getBaseView().setMode(10002);
               m_editableCanvasView.getBaseView().getBottomBar().setHandMode();
               m_editableCanvasView.getBaseView().getBottomBar().setModeBackground();
            } else {
               // Otherwise the MainFrameView is looked up by id in the hosting activity, so the
               // context must be an Activity. Only the original bytes are sent, together with its
               // m_isPng flag, which is then cleared. Nothing is sent when m_Data is null.
               View view5 = ((Activity) getContext()).findViewById(52520725);
               if(view5 != null && view5 instanceof MainFrameView) {
                  MainFrameView view = (MainFrameView) view5;
                  if(m_Data != null) {
                     view.nativeAddOrigianlImage(m_Data, view.m_isPng);
                     view.m_isPng = false;
                     view.getOverlayLayout().getCommentManager().getBaseView().setMode(10002);
                     view.getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setHandMode();
                     view.getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setModeBackground();
                     // The mode-change toast is switched off around setCommentMemoMode and then
                     // switched back on, so this switch happens without a toast.
                     view.getOverlayLayout().getScreenToolController().setUseModeChangeToast(false);
                     view.getOverlayLayout().getScreenToolController().setCommentMemoMode();
                     view.getOverlayLayout().getScreenToolController().setUseModeChangeToast(true);
                  }
               }
            }

            // The dialog is dismissed on every path, so m_dialog must have been set through the
            // constructor or setDialog.
            m_dialog.dismiss();
         }
      });
      linearLayout.addView(textView1);

      TextView textView2 = new TextView(getContext());
      textView2.setText(OZAndroidResource.getResource("image.edit.crop.image"));
      textView2.setTextColor(Color.WHITE);
      textView2
         .setTextSize(20f);
      textView2.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT
               | Gravity.CENTER_VERTICAL));
      AEditableUtil.setViewPadding(textView2,
         AEditableConst$Size.EDITABLE_GAP_10, 0);

      textView2.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {

            // ratioOfImgView is the number of bitmap pixels per screen pixel along the axis that
            // limited the fit. The same cross-multiplied test as in onDraw picks that axis.
            float dstW = m_dst_rect.width();
            float dstH = m_dst_rect.height();
            int wi = m_editableBitmap.getWidth();
            int hi = m_editableBitmap.getHeight();

            // Scale from on-screen coordinates to bitmap pixels
            float ratioOfImgView = dstW * hi < dstH * wi ? wi / dstW
               : hi / dstH;

            // The tracker's offset is taken relative to the image's on-screen origin. Continuing
            // the example, the tracker 375,275,625,525 against dst 0,150 with ratio 2 gives a crop
            // of 750,250 to 1250,750.
            float rectX = mTrackerRect.left - m_dst_rect.left;
            float rectY = mTrackerRect.top - m_dst_rect.top;

            Rect rectToCrop = new Rect();
            rectToCrop.left = (int) (rectX * ratioOfImgView);
            rectToCrop.top = (int) (rectY * ratioOfImgView);
            // Right and bottom are capped at the bitmap size, so rounding of a tracker that
            // touches the image edge cannot exceed the source.
            rectToCrop.right = Math.min(
               rectToCrop.left
                  + (int) (mTrackerRect.width() * ratioOfImgView),
               m_editableBitmap.getWidth());
            rectToCrop.bottom = Math.min(
               rectToCrop.top
                  + (int) (mTrackerRect.height() * ratioOfImgView),
               m_editableBitmap.getHeight());

            Bitmap croppedBitmap = Bitmap.createBitmap(m_editableBitmap,
               rectToCrop.left, rectToCrop.top, rectToCrop.width(),
               rectToCrop.height());
            if(getBaseView().getBottomBar().isFromImagePicker()) {
               croppedBitmap = applyImageFilter(croppedBitmap);
               m_editableCanvasView.addEditableImageView(croppedBitmap);
               m_editableCanvasView.getBaseView().setMode(10002);
               m_editableCanvasView.getBaseView().getBottomBar().setHandMode();
               m_editableCanvasView.getBaseView().getBottomBar().setModeBackground();
            } else {
               View view5 = ((Activity) getContext()).findViewById(52520725);
               if(view5 != null && view5 instanceof MainFrameView) {
                  MainFrameView view = (MainFrameView) view5;
                  // The cropped bitmap, unlike the original bytes of the first button, goes to
                  // nativeAddImage. The same follow-up mode switches are then applied.
                  view.nativeAddImage(croppedBitmap, view.m_isPng);
                  view.m_isPng = false;
                  view.getOverlayLayout().getCommentManager().getBaseView().setMode(10002);
                  view.getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setHandMode();
                  view.getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setModeBackground();
                  view.getOverlayLayout().getScreenToolController().setUseModeChangeToast(false);
                  view.getOverlayLayout().getScreenToolController().setCommentMemoMode();
                  view.getOverlayLayout().getScreenToolController().setUseModeChangeToast(true);
               }
            }

            m_dialog.dismiss();
         }
      });

      linearLayout.addView(textView2);

      // Spacer pushing the cancel button to the right
      View tmpViewForLeft = new TextView(getContext());
      tmpViewForLeft.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      linearLayout.addView(tmpViewForLeft);

      TextView textView3 = new TextView(getContext());
      textView3.setText(OZAndroidResource.getResource(60015));
      textView3.setTextColor(Color.WHITE);
      textView3
         .setTextSize(20f);
      textView3.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT
               | Gravity.CENTER_VERTICAL));
      textView3.setPadding(AEditableConst$Size.EDITABLE_GAP_10, 0, 0, 0);
      textView3.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {
            // Cancel only dismisses the dialog. The tracker and the base view's border are left as
            // they are.
            m_dialog.dismiss();
         }
      });
      linearLayout.addView(textView3);
   }
}
