/*
 * Performs one redraw pass of a page view onto two surfaces: the page contents and a highlight
 * overlay. doWork first copies scroll, offset and scale from the owner. When contents must be
 * redrawn or a highlight animation is running, it locks the contents holder and then the highlight
 * holder, draws into each, and posts both canvases only after both drawing steps are done.
 * Contents are drawn either by a native Skia call straight to the surface (graphic type 1) or into
 * a locked Android Canvas. After a contents redraw it either invalidates the current preview view
 * or posts a scroll-changed task to the owner.
 */
package oz.main;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

class OZPageView$PageViewDrawingWork {
   boolean hasPreview;
   float offsetX;
   float offsetY;
   float scaleFactor;
   float scrollX;
   float scrollY;
   long startTime;
   long endTime;
   final OZPageView owner;

   public OZPageView$PageViewDrawingWork(OZPageView owner) {
      this.owner = owner;
   }

   /**
    * Decides whether the overlay is drawn this pass, and also asks the handler to show, hide or
    * retime it. If a highlight exists but the surface is not ready, it requests a show and sets
    * isEvent. Otherwise it updates the animation duration. It returns true only when the surface
    * is ready and currently shown.
    */
   private boolean checkHighlightNeeds() {
      boolean isShowHighlight = this.owner.nativeHasHighlight();
      boolean isShowHighlight1 = false;
      if(isShowHighlight) {
         if(!this.owner.mHighlightSurfaceReady) {
            this.owner.mHandler.showHighlight();
            this.owner.isEvent = true;
         } else {
            this.owner.mHandler.setHighlightAnimation(this.owner.nativeGetHighlightDuration());
         }

         if(this.owner.mHighlightSurfaceReady && this.owner.mHighlightSurface.isShown()) {
            isShowHighlight1 = true;
         }
      } else if(this.owner.mHighlightSurfaceReady) {
         // A duration of 0 makes the handler reset its start time to 0, so isHighlightAnimation
         // turns false and doWork stops redrawing for the animation.
         this.owner.mHandler.hideHighlight();
         this.owner.mHandler.setHighlightAnimation(0);
      }

      return isShowHighlight1;
   }

   private void doWork_After() {
      this.owner.post(new OZPageView$PageViewDrawingWork$ScrollChangedTask(this));
   }

   private Canvas doWork_Contents() {
      Canvas canvas = null;
      // Type 1 renders natively without a Java Canvas, so null comes back and doWork has no
      // contents canvas to unlock.
      if(OZPageView.getGraphicType() == 1) {
         this.doWork_Contents_Skia();
      } else {
         canvas = this.doWork_Contents_Android();
      }

      return canvas;
   }

   private Canvas doWork_Contents_Android() {
      Canvas canvas = null;

      try {
         // A failed lock is logged and handled like a null canvas, which skips drawing for this
         // pass.
         canvas = this.owner.m_holder.lockCanvas();
      } catch (Throwable e) {
         Log.e("OZViewer", "contents lockCanvas exception");
         e.printStackTrace();
      }

      if(canvas != null) {
         try {
            this.owner.draw(canvas, this.offsetX, this.offsetY, this.scrollX, this.scrollY, this.scaleFactor, true);
         } catch (Throwable e) {
            Log.e("OZViewer", "contents draw exception");
            e.printStackTrace();
         }

         // The canvas is returned even if draw threw, so the caller still unlocks and posts it.
         return canvas;
      } else {
         return null;
      }
   }

   private void doWork_Contents_Skia() {
      // When previews exist, the native draw is skipped and m_needsDisplay stays set.
      if(!this.hasPreview) {
         Object clip = null;
         if(this.owner.hasCompClip()) {
            Rect rect = this.owner.getCompClipFirst();
            if(rect != null) {
               clip = new Region(rect);
            }
         }

         // The position is passed one-based (m_previewRealPosition + 1). The clip is the first
         // rectangle from getCompClipFirst, or null when there is none.
         this.owner.nativeOnDrawSkia(this.owner.m_holder.getSurface(), this.owner.m_previewRealPosition + 1, this.scaleFactor, this.scrollX, this.scrollY, this.offsetX, this.offsetY, this.owner.m_color_red, this.owner.m_color_green, this.owner.m_color_blue, (Region)clip);
         this.owner.m_needsDisplay = false;
      }

   }

   private Canvas doWork_Highlights() {
      Canvas canvas = null;
      if(this.owner.mHighlightSurfaceReady) {
         boolean isEmpty;
         // isEmpty is true while zooming or scrolling. In that case the overlay is locked only if
         // it is not already empty, so an overlay that is already empty is left alone during
         // gestures.
         if(!this.owner.isZooming && !this.owner.isScrolling) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if(!isEmpty || isEmpty && !this.owner.mHighlightSurfaceEmpty) {
            try {
               canvas = this.owner.mHighlightHolder.lockCanvas();
            } catch (Throwable e) {
               Log.w("OZViewer", "highlight lockCanvas exception");
               e.printStackTrace();
            }

            if(canvas != null) {
               try {
                  this.owner.drawHighlight(canvas, this.scrollX, this.scrollY, this.offsetX, this.offsetY, this.scaleFactor, isEmpty);
               } catch (Throwable e) {
                  Log.w("OZViewer", "highlight draw exception");
                  e.printStackTrace();
               }

               return canvas;
            }
         }
      }

      return null;
   }

   private void doWork_UpdatePreview() {
      if(this.owner.previews != null) {
         OZPreviewView previews = (OZPreviewView)this.owner.previews.get(this.owner.m_previewPosition);
         if(previews != null) {
            previews.postInvalidate();
         }
      }

   }

   private void initVars() {
      // Below Jelly Bean (API 16), the user offsets are not added to the scroll position.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
         this.scrollX = this.owner.m_scrollX;
         this.scrollY = this.owner.m_scrollY;
      } else {
         this.scrollX = this.owner.m_scrollX + this.owner.m_userOffsetX;
         this.scrollY = this.owner.m_scrollY + this.owner.m_userOffsetY;
      }

      this.offsetX = this.owner.m_offsetX;
      this.offsetY = this.owner.m_offsetY;
      this.scaleFactor = this.owner.mScaleFactor;
      boolean previewExists;
      // hasPreview is true only for a non-null, non-empty previews list. It gates the Skia draw
      // and picks the post-draw step.
      if(this.owner.previews != null && this.owner.previews.size() > 0) {
         previewExists = true;
      } else {
         previewExists = false;
      }

      this.hasPreview = previewExists;
   }

   private void releaseCanvas(SurfaceHolder holder, Canvas canvas) {
      if(holder != null && canvas != null) {
         holder.unlockCanvasAndPost(canvas);
      }
   }

   /**
    * If redrawContents is false and no animation is running, nothing is drawn, but startTime and
    * endTime are still recorded.
    */
   public void doWork(boolean redrawContents) {
      this.initVars();
      this.startTime = System.currentTimeMillis();
      boolean isAnimating = this.owner.mHighlightSurfaceReady && this.owner.mHandler.isHighlightAnimation();
      if(redrawContents || isAnimating) {
         this.owner.isForceRepaintWhenIgnoreScroll = false;
         // Locks are taken contents first, then highlight. The handler also syncs on
         // mHighlightHolder when it changes visibility, so visibility cannot change mid-draw.
         synchronized(this.owner.m_holder) {
            Canvas highlightCanvas = null;
            Canvas contentsCanvas = null;
            if(redrawContents) {
               contentsCanvas = this.doWork_Contents();
            }

            synchronized(this.owner.mHighlightHolder) {
               if(this.checkHighlightNeeds()) {
                  highlightCanvas = this.doWork_Highlights();
               }

               // Both canvases are posted only after both draws finish, so the two surfaces update
               // together. An unlock failure is logged and not rethrown, so the second canvas is
               // still posted.
               if(contentsCanvas != null) {
                  try {
                     this.releaseCanvas(this.owner.m_holder, contentsCanvas);
                  } catch (Throwable e) {
                     Log.w("OZViewer", "contents unlockCanvas exception");
                     e.printStackTrace();
                  }
               }

               if(highlightCanvas != null) {
                  try {
                     this.releaseCanvas(this.owner.mHighlightHolder, highlightCanvas);
                  } catch (Throwable e) {
                     Log.w("OZViewer", "highlight unlockCanvas exception");
                     e.printStackTrace();
                  }
               }
            }
         }

         // Preview mode only invalidates the preview view. Otherwise a ScrollChangedTask is queued
         // on the owner's message queue.
         if(redrawContents) {
            if(this.hasPreview) {
               this.doWork_UpdatePreview();
            } else {
               this.doWork_After();
            }
         }
      }

      long now = System.currentTimeMillis();
      this.endTime = now;
      // report drawing passes that took longer than a second
      if(now - this.startTime > 1000L) {
         Log.d("OZViewer", String.format("draw work too slow (%d ms)", Long.valueOf(now - this.startTime)));
      }
   }
}
