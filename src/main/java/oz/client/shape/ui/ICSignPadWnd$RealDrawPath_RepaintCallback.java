/*
 * A real-draw path that is its own success callback, so once the handler accepts it a coalesced
 * page repaint is scheduled.
 */
package oz.client.shape.ui;

class ICSignPadWnd$RealDrawPath_RepaintCallback extends ICSignPadWnd$RealDrawPath
  implements Runnable
{
  public ICSignPadWnd$RealDrawPath_RepaintCallback(ICSignPadWnd wnd)
  {
    super(wnd);
    successCallback = this;
  }

  public void run()
  {
    owner.mHandler.requestRepaint();
  }
}
