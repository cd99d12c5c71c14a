/*
 * A Handler that changes the highlight surface's visibility and tracks the highlight animation's
 * start time and duration. Visibility requests (message 1) and duration changes (message 2) each
 * replace any pending message of the same kind. getHighlightAlpha derives a fading alpha from the
 * time elapsed since the start. The animation listener callbacks do nothing.
 */
package oz.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

public class OZPageView$PageViewHandler extends Handler implements Animation.AnimationListener {
   static final int MESSAGE_HIGHLIGHT_ANIMATION = 2;
   static final int MESSAGE_HIGHLIGHT_VISIBLE = 1;
   private int mLastHighlightDuration = -1;
   private long mStartTime;
   final OZPageView owner;

   public OZPageView$PageViewHandler(OZPageView owner) {
      this.owner = owner;
   }

   /**
    * Only the latest request of each kind survives. For example, a show quickly followed by a hide
    * leaves only the hide queued.
    */
   private void sendMessageOnlyOne(Message message) {
      this.removeMessages(message.what);
      this.sendMessage(message);
   }

   /**
    * Makes a triangle wave over each period. With duration 1000, elapsed 250 ms gives phase 0.25
    * and alpha 0.5, 500 ms gives 0, and 750 ms gives 0.5 again, so alpha runs 1→0→1. The modulo is
    * reached only when the duration is positive.
    */
   public float getHighlightAlpha() {
      float alpha;
      if(this.isHighlightAnimation()) {
         long now = Math.abs(System.currentTimeMillis() - this.mStartTime);
         alpha = (float)((float)(now % (long)this.mLastHighlightDuration) / (float)this.mLastHighlightDuration);
         float alpha2 = alpha * 2.0f;
         if(alpha <= 0.5f) {
            alpha = 1.0f - alpha2;
         } else{
            alpha = alpha2 - 1.0f;
         }
      } else {
         alpha = 1.0f;
      }

      return alpha;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         // arg1 carries a View visibility constant. Unchanged values are skipped.
         if(this.owner.mHighlightSurface.getVisibility() != msg.arg1) {
            synchronized(this.owner.mHighlightHolder) {
               this.owner.mHighlightSurface.setVisibility(msg.arg1);
            }
         }
         break;
      case 2:
         long time = 0L;
         // A start time of 0 means no animation. A positive duration restarts the clock when the
         // message is handled, not when it is sent.
         if(this.mLastHighlightDuration > 0) {
            time = System.currentTimeMillis();
         }

         this.mStartTime = time;
      }

   }

   public void hideHighlight() {
      this.sendMessageOnlyOne(this.obtainMessage(1, View.GONE, 0));
   }

   public boolean isHighlightAnimation() {
      boolean isAnim;
      if(this.mStartTime != 0L && this.mLastHighlightDuration > 0) {
         isAnim = true;
      } else {
         isAnim = false;
      }

      return isAnim;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   public void setHighlightAnimation(int duration) {
      // An unchanged duration does nothing, so calling this on every draw pass does not restart
      // the animation.
      if(this.mLastHighlightDuration != duration) {
         this.mLastHighlightDuration = duration;
         this.sendMessageOnlyOne(this.obtainMessage(2));
      }

   }

   public void showHighlight() {
      this.sendMessageOnlyOne(this.obtainMessage(1, View.VISIBLE, 0));
   }
}
