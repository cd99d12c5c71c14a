/*
 * Shows one page preview for an OZPageView. The constructor registers this view with the page
 * view, and onDraw chooses a drawing path. Outside single-mode preview, it redraws the page view's
 * current page with the page view's live scroll, offset and zoom; in single-mode preview, it draws
 * its own real position. Graphic type 0 draws onto the given Canvas, type 1 renders through native
 * Skia into a cached bitmap that is then copied to the canvas, and any other type draws nothing.
 */
package oz.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;
import java.lang.reflect.Method;

public class OZPreviewView extends View {
   OZPageView pageView;
   int m_position;
   int m_realPosition;
   boolean requestInvalidate = false;
   Bitmap mbitmap = null;
   boolean m_isPreviewMode = true;
   boolean m_singleMode = false;

   /**
    * In single mode, the page view's preview position is left unchanged; in every case, this view
    * is registered at position so that removePreview can clear it.
    */
   public OZPreviewView(Context context, OZPageView pageView, int position, int realPosition, int density, boolean singleModePreview) {
      super(context);
      this.m_singleMode = singleModePreview;
      this.m_position = position;
      this.m_realPosition = realPosition;
      this.pageView = pageView;
      pageView.setVisibility(View.VISIBLE);
      if(!this.m_singleMode) {
    	  pageView.setPreviewPosition(this.m_position,this.m_realPosition);
      }

      pageView.setPreviewView(m_position, this);
      // With hardware acceleration, setLayerType is looked up by reflection and called with 1,
      // which is View.LAYER_TYPE_SOFTWARE; any failure is only printed.
      if(OZPageView.m_isHardwareAccelerated) {
         try {
            Method method = this.getClass().getMethod("setLayerType", new Class[]{Integer.TYPE, Paint.class});
            method.invoke(this, new Object[]{Integer.valueOf(1), null});
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Keeps mbitmap the same size as the canvas, recycling and reallocating it only when either
    * dimension changes; RGB_565 is used when USE_RGB565 is set.
    */
   private void checkBitmapForSkia(Canvas canvas) {
      if(canvas != null) {
         if(this.mbitmap != null && (this.mbitmap.getWidth() != canvas.getWidth() || this.mbitmap.getHeight() != canvas.getHeight())) {
            this.mbitmap.recycle();
            this.mbitmap = null;
         }

         if(this.mbitmap == null) {
            this.mbitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), OZPageView.USE_RGB565?Bitmap.Config.RGB_565:Bitmap.Config.ARGB_8888);
         }

      }
   }

   private void draw(Canvas canvas, int realPosition, float offsetX, float offsetY, float scrollX, float scrollY, float scale) {
      canvas.save();
      // Fills the canvas with the page view's background colour before the scroll and zoom
      // transform is applied.
      canvas.drawARGB(255, this.pageView.m_color_red, this.pageView.m_color_green, this.pageView.m_color_blue);
      canvas.save();
      // Translation comes before scaling, so scroll and offset are in screen pixels while the page
      // is drawn in page units. For example, a scroll of 100 with an offset of 20 shifts the page
      // 80 pixels left.
      canvas.translate(-scrollX + offsetX, -scrollY + offsetY);
      canvas.scale(scale, scale);
      boolean b = this.pageView.nativeOnDrawPage(canvas, realPosition + 1);
      canvas.restore();
      // Input components and comments are drawn after the restore, outside the transform, because
      // they receive the scroll, scale and offsets as arguments.
      if(b) {
         this.pageView.nativeOnDrawInputComponentSinglePage(canvas, realPosition + 1, scale, scrollX, scrollY, offsetX, offsetY);
         this.pageView.nativeOnDrawCommentLayer(canvas, true, realPosition + 1, scale, scrollX, scrollY, offsetX, offsetY);
      } else if(!this.requestInvalidate) {
         this.requestInvalidate = true;
         this.postDelayed(new Runnable() {
            public void run() {
               OZPreviewView.this.requestInvalidate = false;
               OZPreviewView.this.invalidate();
            }
         }, 100L);
      }

      canvas.restore();
   }

   private native void native_drawSkia(Bitmap bitmap, int page, float offsetX, float offsetY, float scrollX, float scrollY, float scale);

   public OZPageView getPageView() {
      return this.pageView;
   }

   public int getPosition() {
      return this.m_position;
   }

   public int getRealPosition() {
      return this.m_realPosition;
   }

   @Override
   public void onDraw(Canvas canvas) {
      if(this.pageView != null) {
         // This branch runs unless the view is in both preview mode and single mode.
         if(!this.m_isPreviewMode || !this.m_singleMode) {
            if(OZPageView.getGraphicType() == 0) {
               this.pageView.draw(canvas, this.pageView.getOffSet(true), this.pageView.getOffSet(false), this.pageView.getScrollPositionX(), this.pageView.getScrollPositionY(), this.pageView.getZoomScale(), false);
            } else {
               if(OZPageView.getGraphicType() != 1) {
                  return;
               }

               this.checkBitmapForSkia(canvas);
               Region region = null;
               if(this.pageView.hasCompClip()) {
                  Rect rect = this.pageView.getCompClipFirst();
                  if(rect != null) {
                     region = new Region(rect);
                  }
               }

               // Uses the page view's m_previewRealPosition plus one, not this view's own
               // position.
               this.pageView.nativeOnPreviewDrawSkia(this.mbitmap, this.pageView.m_previewRealPosition + 1, this.pageView.getZoomScale(), this.pageView.getScrollPositionX(), this.pageView.getScrollPositionY(), this.pageView.getOffSet(true), this.pageView.getOffSet(false), this.pageView.m_color_red, this.pageView.m_color_green, this.pageView.m_color_blue, region);
               canvas.drawBitmap(this.mbitmap, 0.0F, 0.0F, null);
            }
         } else if(OZPageView.getGraphicType() == 0) {
            this.draw(canvas, this.m_realPosition, this.pageView.getOffSet(true), this.pageView.getOffSet(false), this.pageView.getScrollPositionX(), this.pageView.getScrollPositionY(), this.pageView.getZoomScale());
         } else {
            if(OZPageView.getGraphicType() != 1) {
               return;
            }

            this.checkBitmapForSkia(canvas);
            // Single-mode preview renders this view's own m_realPosition, plus one, into the
            // bitmap.
            this.pageView.nativeOnPreviewMoveDrawSkia(this.mbitmap, this.m_realPosition + 1,this.pageView.getOffSet(true), this.pageView.getOffSet(false),this.pageView.getScrollPositionX(), this.pageView.getScrollPositionY(), this.pageView.getZoomScale(),this.pageView.m_color_red, this.pageView.m_color_green,this.pageView.m_color_blue);
            canvas.drawBitmap(this.mbitmap, 0.0F, 0.0F, null);
         }
      }
   }

   /**
    * Unregisters the view by clearing the slot at m_position in the page view.
    */
   public void removePreview() {
      this.pageView.setPreviewView(this.m_position, null);
   }

   public void setPreviewMode(boolean mode) {
      this.m_isPreviewMode = mode;
   }
}
