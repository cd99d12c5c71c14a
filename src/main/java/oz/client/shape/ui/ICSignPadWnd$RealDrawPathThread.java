/*
 * Computes a path from the stored data in native code, stamps the draw time and hands the path
 * back to the owner's handler as message 5, where it is accepted only if newest.
 */
package oz.client.shape.ui;

import android.os.Message;

import oz.util.OZPathSkia;

class ICSignPadWnd$RealDrawPathThread extends Thread
{
  final ICSignPadWnd owner;
  private ICSignPadWnd$RealDrawPath newPath;

  public ICSignPadWnd$RealDrawPathThread(ICSignPadWnd wnd, ICSignPadWnd$RealDrawPath newPath)
  {
    super();
    this.owner = wnd;
    this.newPath = newPath;
  }

  public void run()
  {
    this.newPath.path = new OZPathSkia();
    owner.nativeUpdatePathKeyPadPressureStrokeWidth(this.newPath.data, this.newPath.path, this.newPath.strokeWidth, this.newPath.fitToFrame);
    // A drawTime above zero is what makes the handler accept the path instead of computing it
    // again.
    this.newPath.drawTime = System.currentTimeMillis();

    Message message;
    try
    {
      // With no handler, the computed path is discarded.
      if (owner.mHandler == null)
        return;
      message = owner.mHandler.obtainMessage(5, this.newPath);
      owner.mHandler.sendMessage(message);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
