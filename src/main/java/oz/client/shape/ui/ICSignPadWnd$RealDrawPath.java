/*
 * Holds one stroke's path data, its drawing settings, and the timestamps the handler uses to keep
 * the newest result; draw paints it with the owner's shared paint.
 */
package oz.client.shape.ui;

import android.graphics.Canvas;
import android.graphics.Path;

class ICSignPadWnd$RealDrawPath
{
  public String data;
  public long drawTime;
  public boolean fitToFrame;
  public Path path;
  public int pressureMode;
  public long requestTime;
  public float strokeWidth;
  public Runnable successCallback;
  public boolean valid;
  final ICSignPadWnd owner;

  ICSignPadWnd$RealDrawPath(ICSignPadWnd wnd)
  {
    this.owner = wnd;
  }

  public void draw(Canvas canvas)
  {
    if ((!this.valid) || (this.path == null))
      return;
    // The shared m_paint is restyled on every draw, so it carries the settings of the last path
    // drawn.
    owner.initPaintStyle(this.pressureMode, owner.m_paint);
    owner.m_paint.setStrokeWidth(this.strokeWidth);
    canvas.drawPath(this.path, owner.m_paint);
  }
}
