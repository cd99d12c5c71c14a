/*
 * Runs sign-pad window work on this handler's thread. The request methods post numbered messages,
 * and handleMessage passes each one to the owning ICSignPadWnd. Most request methods skip posting
 * when a message of the same kind is already queued, so a burst of requests becomes one. The
 * draw-path and repaint requests instead drop the pending message and reschedule it. Once the
 * window has no parent, handleMessage ignores every message except close, and the size-changed
 * case uses the keyboard height to choose between showing the window, asking for the keyboard
 * again and scheduling a close.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import oz.main.OZPageView;
import oz.main.OZStorage;

class ICSignPadWnd$ICSignPadHandler extends Handler
{
  public static final int MESSAGE_REQUEST_CLOSE_WINDOW = 0;
  public static final int MESSAGE_REQUEST_MOVE_COMPONENT = 4;
  public static final int MESSAGE_REQUEST_REPAINT = 6;
  public static final int MESSAGE_REQUEST_SHOW_KEYBOARD = 2;
  public static final int MESSAGE_REQUEST_SHOW_WINDOW = 1;
  public static final int MESSAGE_REQUEST_SIZE_CHANGED = 3;
  public static final int MESSAGE_REQUEST_UPDATE_REALDRAW_PATH = 5;
  final ICSignPadWnd owner;

  ICSignPadWnd$ICSignPadHandler(ICSignPadWnd wnd)
  {
    super();
    this.owner = wnd;
  }

  public void handleMessage(Message message)
  {
    // flag is true when the window is detached from its parent; every case except close does
    // nothing then.
    boolean flag = false;
    if (owner.getParent() == null)
      flag = true;
    switch (message.what)
    {
    case 0:
      owner.closeWindow();
      break;
    case 1:
      if (!flag)
      {
        owner.moveComponent();
        owner.showWindow(message.arg1);
      }
      break;
    case 2:
      if (!flag)
      {
        owner.mShownKeyboard = true;
        owner.showKeyBoard();
      }
      break;
    case 3:
      // react to the soft keyboard appearing or disappearing
      if ((!flag) && ((owner.isShow) || (owner.mShownKeyboard))
          && ((owner.isShowThis()) || ((owner.hasGroup()) && (owner.mShownKeyboard))))
      {
        // A keyboard height above 100 counts as shown. For example, a height of 600 while the
        // window is shown is stored as the pad height, and the window is shown again at full
        // screen width.
        int height = OZStorage.getKeyBoardSize(owner.getContext());
        if ((owner.isShow) && (height > 100))
        {
          owner.mShownKeyboard = true;
          owner.m_pad_height = height;
          requestShowWindow(OZStorage.getScreenSize(owner.getContext()).x);
          break;
        }
        // The keyboard went away while an input method still accepts text, so the flag is cleared
        // and the keyboard is asked for again.
        if ((height <= 100) && (owner.mShownKeyboard) && (((InputMethodManager)owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText()))
        {
          owner.mShownKeyboard = false;
          requestShowKeyboard();
          break;
        }
        // The keyboard went away while a dialog is up and no seal dialog has started, so the
        // window is closed after 200 ms.
        if ((height <= 100) && (owner.mShownKeyboard) && (owner.isDialogShowing()) && (!ICSignPadWnd.isStartSealDialog))
        {
          owner.mShownKeyboard = false;
          requestCloseWindow(200);
        }
      }
      break;
    case 4:
      if (!flag)
        owner.moveComponent();
      break;
    case 5:
      if (!flag)
      {
        if (message.obj == null)
        {
          owner._realDraw_Path_Last = null;
          break;
        }
        ICSignPadWnd$RealDrawPath drawPath = (ICSignPadWnd$RealDrawPath)message.obj;
        // A path that has already been drawn (positive drawTime) replaces the stored path only if
        // it was requested later. An undrawn path has its run() called directly, so the drawing
        // happens on this handler's thread.
        if (drawPath.drawTime > 0L)
        {
          // keep only the most recently requested path
          if ((owner._realDraw_Path_Last == null) || (owner._realDraw_Path_Last.requestTime < drawPath.requestTime))
          {
            owner._realDraw_Path_Last = drawPath;
            if (drawPath.successCallback != null)
              drawPath.successCallback.run();
          }
          break;
        }
        new ICSignPadWnd$RealDrawPathThread(owner, drawPath).run();
      }
      break;
    case 6:
      if (!flag)
      {
        OZPageView pageView = owner.getPageView();
        if ((owner.getParent() != null) && (pageView != null))
          pageView.repaint();
      }
      break;
    default:
      break;
    }
  }

  public void requestCloseWindow(int delay)
  {
    if (!hasMessages(0))
    {
      if (delay > 0)
        sendEmptyMessageDelayed(0, delay);
      else
        sendEmptyMessage(0);
    }
  }

  public void requestMoveComponent()
  {
    if (!hasMessages(4))
        sendEmptyMessage(4);
  }

  /**
   * Draw-path updates are debounced: any pending update is dropped, and the path is stamped with
   * the current time so handleMessage can order it against the stored path. The new update fires
   * after 20 ms, and a null path clears the stored path.
   */
  public void requestRealDrawPathUpdate(ICSignPadWnd$RealDrawPath drawPath)
  {
    if (hasMessages(5))
        removeMessages(5);
    if (drawPath != null)
      drawPath.requestTime = System.currentTimeMillis();
    Message message = obtainMessage(5, drawPath);
    sendMessageDelayed(message, 20L);
  }

  /**
   * Repaint requests are coalesced into a single repaint, 50 ms after the latest request.
   */
  public void requestRepaint()
  {
    if (hasMessages(6))
        removeMessages(6);
    sendMessageDelayed(obtainMessage(6), 50L);
  }

  public void requestShowKeyboard()
  {
    if (!hasMessages(2))
        sendEmptyMessage(2);
  }

  /**
   * arg1 carries the width passed to showWindow. A request made while one is already pending is
   * dropped together with its width.
   */
  public void requestShowWindow(int width)
  {
    if (!hasMessages(1))
    {
      Message message = new Message();
      message.what = 1;
      message.arg1 = width;
      sendMessage(message);
    }
  }

  /**
   * Only one size-changed check can be queued at a time; later requests are ignored until it runs.
   */
  public void requestSizeChanged(int delay)
  {
    if (!hasMessages(3))
    {
      if (delay > 0)
        sendEmptyMessageDelayed(3, delay);
      else
        sendEmptyMessage(3);
    }
  }
}
