/*
 * Runs a wrapped task once after a delay on a Handler, where each new post replaces the one still
 * pending. The complete flag, guarded by the instance lock, says whether a post is still pending.
 * The invoker is both the posted callback and its token, so removeCallbacksAndMessages drops only
 * its own messages.
 */
package oz.viewer.ui.main;

import android.os.Handler;
import android.os.SystemClock;

class LazyInvoker  implements Runnable {
    final ACommentView commentView;

    private final Runnable runnable;
    private boolean complete;
    private long duration;
    private final Handler handler;

    public LazyInvoker ( ACommentView commentView, final Handler handler , final Runnable runnable ) {
        this.commentView = commentView;
        complete = false;
        duration = 0;
        this.handler = handler;
        this.runnable = runnable;
        // Starts in the completed state, so run does nothing until post is called.
        invalidate ();
    }

    public long getDuration () {
        return duration;
    }

    public void invalidate () {
        synchronized ( this ) {
            complete = true;
            handler.removeCallbacksAndMessages ( LazyInvoker.this );
        }
    }

    public void post ( long duration )  {
        synchronized ( this ) {
            invalidate ();
            this.duration = duration;
            complete = false;
            handler.postAtTime(LazyInvoker.this, LazyInvoker.this, SystemClock.uptimeMillis() + duration);
        }
    }

    @Override
    public void run () {
        synchronized ( this ) {
            if ( complete ) {
                return;
            }
            complete = true;
            handler.removeCallbacksAndMessages ( LazyInvoker.this );
        }
        // Runs outside the lock, after the pending state has already been cleared.
        runnable.run();
    }

}
