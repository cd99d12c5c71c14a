package oz.client.shape.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that blocks touches from passing through the overlay.
 */
class ICSignPadWnd$ConsumeTouchListener
  implements View.OnTouchListener
{
  final ICSignPadWnd signPad;

  ICSignPadWnd$ConsumeTouchListener(ICSignPadWnd signPad)
  {
    this.signPad = signPad;
  }

  // Consumes every touch so it does not reach the views below.
  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
