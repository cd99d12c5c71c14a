/*
 * Runs a background thread that drives fling scrolling. setF adds to the velocity fx/fy. The run
 * loop wakes every m_interval ms and, while velocity is nonzero, posts onTick to the owner's
 * handler. onTick moves the view, decays the velocity by cf, and ends the fling once the
 * decelerator stops. setStop clears the loop flag and waits for the thread to exit.
 */
package oz.main;

import android.os.Handler;

class OZPageView$TimerThread extends Thread {
   final OZPageView owner;
   volatile boolean isRun = true;
   long m_interval = 0L;
   float fy = 0.0F;
   float fx = 0.0F;
   /**
    * This is the decay factor per tick. Normally 0.846 (velocity 100 becomes 84.6, then about
    * 71.6); 0.67 between beginBreak and endBreak.
    */
   float cf = 0.846F;

   final Object _token = new Object();

   public OZPageView$TimerThread(OZPageView view, long interval) {
      this.owner = view;
      this.m_interval = interval;
   }

   public void beginBreak() {
      this.cf = 0.67F;
   }

   public void endBreak() {
      this.cf = 0.846F;
   }

   public boolean isNeedTick() {
      boolean ret = false;
      if(Math.abs(this.fx) > 0.0F || Math.abs(this.fy) > 0.0F) {
         ret = true;
      }

      return ret;
   }

   public void onTick() {
      if(!this.owner.isIgnoreScrollEvent()) {
         if(this.isNeedTick()) {
            this.owner.updatePosition();
            this.fx *= this.cf;
            this.fy *= this.cf;
            // The velocity is forced to zero when the decelerator stops, and that zero is what
            // triggers the end-of-scroll handling below.
            if( ! this.owner.mVelocityDecelerator.isMoving() ) {
               this.fx = 0.0F;
               this.fy = 0.0F;
            }
            if(this.fx == 0.0F && this.fy == 0.0D) {
               this.owner.isFling = false;
               this.owner.onEndScroll();
            }

            this.owner.Animation();
         }

      }
   }

   @Override
   public void run() {
      while(this.isRun) {
         if(this.isNeedTick()) {
            Handler handler = this.owner.getHandler();
            if(handler != null) {
               // Removing by token keeps at most one tick pending. An uptime of 0 is already past,
               // so the tick runs as soon as the queue reaches it.
               handler.removeCallbacksAndMessages(this._token);
               handler.postAtTime(new Runnable() {
                  public void run() {
                     OZPageView$TimerThread.this.onTick();
                  }
               },_token,0);
            }
         }

         try {
            Thread.sleep(this.m_interval);
         } catch (Exception e) {
         }
      }
   }

   public void setF(float x, float y) {
      boolean xDir = x < 0.0F;
      boolean yDir = y < 0.0F;
      // Existing velocity grows by 10% before new input is added, but only when either component
      // is positive.
      if(this.fx > 0.0F || this.fy > 0.0F) {
         this.fx = (float)((double)this.fx * 1.1d);
         this.fy = (float)((double)this.fy * 1.1d);
      }

      // add the squared input, keeping its sign
      this.fx += x * x * (xDir?-1.0F:1.0F);
      // For example, x = -3 adds -9 to fx.
      this.fy += y * y * (yDir?-1.0F:1.0F);
   }

   public void setStop() {
      // isRun is volatile, so the loop sees the change. join then waits until the loop finishes
      // its current sleep. Interruptions are ignored.
      this.isRun = false;

      try {
         this.join();
      } catch (Exception e) {
      }

   }
}
