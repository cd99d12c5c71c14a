/*
 * A transparent overlay that sits on an OZPageView and turns touches into comment strokes drawn by
 * native code. touchEvent reads the page view's comment mode, fill mode, memo-label mode and
 * stylus-only setting, then either forwards the event to the page view or sends it to the
 * nativeTouch methods. When a native call reports a change, the view sets mNeedUpdateBitmap;
 * updateBitmapPath then has native code redraw into the off-screen bitmap, which onDraw paints
 * with m_alpha. After a touch ends, a delayed LazyInvoker callback redraws the page and fades this
 * view out, and the buffer is erased when the fade ends.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.ICSignPadWnd;
import oz.client.shape.ui.OZInputComponent;
import oz.main.OZPageView;
import oz.main.OZPageView$OnFindCompWndListenerBase;
import oz.main.OZStorage;

public class ACommentView extends FrameLayout {
    /**
     * Created by fullRender only when the graphic type is 0 and comments are shown;
     * startBitmapCanvas records into it at the view's size, and realDraw replays it.
     */
    private Picture mBitmap;

    /**
     * Set by the constructor, makeBuffer, setNeedsFullRender and fullRender when no picture exists
     * yet; cleared only after nativeOnFullRender runs.
     */
    boolean _needsFullRender;
    private GestureDetector mGestureDetector;

    private ScaleGestureDetector mScaleDetector;
    OZPageView pageView;
    /**
     * When true at touch up or cancel, the page view's onEndScroll is called and the flag is
     * reset.
     */
    boolean isTwoHandScroll;
    public boolean _userInteractionEnabled;

    boolean m_commentShow;
    public boolean _isDragMode;
    /**
     * Paint alpha in 0..255 for the stroke bitmap; it is separate from the view-level alpha set by
     * setViewAlpha.
     */
    int m_alpha;
    /**
     * False between startBitmapCanvas and endBitmapCanvas, so realDraw does not replay a picture
     * while it is being recorded.
     */
    private boolean isEndable = true;
    Paint paint;
    Path path;
    /**
     * Off-screen bitmap holding the rendered comment strokes.
     */
    Bitmap pathBuffer;
    Canvas pathBufferCanvas;
    /**
     * Dirty flag set when a native touch call returns true; consumed by updateBitmapPath.
     */
    private boolean mNeedUpdateBitmap;
    LazyInvoker lazySetNeedsDisplay;
    /**
     * Delay in milliseconds before the redraw and fade run after a touch ends; the constructor
     * sets it to 400.
     */
    long lazySetNeedsDisplayDuration;
    private boolean mUsePenPressure;

    private int getPressureInt(float pressure_float) {
        // Maps the float pressure to 1..4095, with a floor of 1 so a stylus never sends 0, which
        // getPressureMotionEvent uses for "no pressure"; for example 0.5 gives 2047 and 0.0 gives
        // 1.
        return Math.max(1, (int)(pressure_float * 4095));
    }

    private int getPressureMotionEvent(MotionEvent e) {
        // Only pointer index 0 is checked, so only a stylus as the first pointer reports pressure.
        if (this.mUsePenPressure && e.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            return getPressureInt(e.getPressure());
        } else {
            return 0;
        }
    }

    /**
     * Redraws the stroke buffer through native code when it is marked dirty.
     * @param nat_canvas canvas whose size the buffer should match, or null
     */
    private void updateBitmapPath(Canvas nat_canvas) {
        if (mNeedUpdateBitmap) {
            if (nat_canvas != null) {
                // makeBuffer rebuilds only on a size change, so the buffer tracks the view canvas
                // size; from touch up the canvas is null and the current size is kept.
                makeBuffer(nat_canvas.getWidth(), nat_canvas.getHeight());
            }
            if (pathBufferCanvas != null) {
                nativeOnDraw(pathBufferCanvas);
            }
            // The flag is cleared whether or not a buffer existed to draw into.
            mNeedUpdateBitmap = false;
        }
    }
    /**
     * touchEvent treats a true result from these calls as "the stroke changed" and marks the
     * buffer dirty.
     */
    public native boolean nativeTouchStart(long time, int numOfPointer, float x, float y, int pressure);
    public native boolean nativeTouchEnd(long time, int numOfPointer, float x, float y, int pressure, boolean cancel);
    public native boolean nativeTouchMove(long time, int numOfPointer, float x, float y, int presetATLocalPage, int pressure);
    public native void nativeOnDraw(Canvas canvas);
    public native void nativeOnFullRender();
    public native boolean nativeExistSkiaPicture();
    /**
     * @param context Context
     */
    public ACommentView(Context context) {
        super(context);
        _needsFullRender = true;
        mBitmap = null;
        pageView = null;
        isTwoHandScroll = false;
        _userInteractionEnabled = false;

        m_commentShow = false;
        _isDragMode = false;
        m_alpha = 255;
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        path = new Path();
        pathBuffer = null;
        pathBufferCanvas = null;
        lazySetNeedsDisplay = null;
        // Delay used by postSetNeedsDisplay before the page redraw and the fade-out.
        lazySetNeedsDisplayDuration = 400;
        mUsePenPressure = true;

        setBackgroundColor(Color.TRANSPARENT);
        mGestureDetector = new GestureDetector(context, new OZGestureListener(this), null, false);
        mScaleDetector = new ScaleGestureDetector(context, new OZScaleListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Quick scale (double-tap then drag) is turned off so that gesture does not trigger a
            // zoom while drawing; the setter exists from KitKat on.
            mScaleDetector.setQuickScaleEnabled(false);
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setNeedsFullRender();
    }
    /**
     * 
     * @param newPageView OZPageView
     */
    public void setPageView ( OZPageView newPageView ) {
        pageView = newPageView;
    }
    /**
     * 
     * @return OZPageView
     */
    public OZPageView getPageView () {
        return pageView;
    }
    /**
     * When enabled, closes playing videos and hides open edit keyboards and sign pads.
     * @param enabled
     */
    public void setUserInteractionEnabled (boolean enabled) {
        // Work is done only on a real change, and only when enabling: playing video is closed,
        // open edit keyboards are hidden and open sign pads flush their input.
        if ( _userInteractionEnabled != enabled ) {
            _userInteractionEnabled = enabled;
            if (_userInteractionEnabled && getPageView() != null) {
                getPageView().closeVideoPlayingComponent();
                getPageView().findComp(new OZPageView$OnFindCompWndListenerBase() {
                    @Override
                    public boolean OnFind(ViewGroup parent, OZInputComponent comp) {
                        switch (comp.getComponentType()) {
                            // Component type 54 is cast to ICEditWnd and type 57 to ICSignPadWnd;
                            // other types are left alone.
                            case 54: {
                                ICEditWnd editWnd = (ICEditWnd) comp;
                                if (editWnd.isShow) {
                                    editWnd.keyboardClose();
                                    editWnd.mShownKeyboard = false;
                                    editWnd.isShow = false;
                                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // The keyboard is hidden through the edit window and also
                                    // through the system input method manager, using the edit
                                    // text's window token.
                                    imm.hideSoftInputFromWindow(editWnd.editText.getWindowToken(), 0);
                                }
                            }
                            break;
                            case 57: {
                                ICSignPadWnd signPadWnd = (ICSignPadWnd) comp;
                                if (signPadWnd.isShow) {
                                    signPadWnd.flushInputControls();
                                }
                            }
                            break;
                        }
                        return false;
                    }
                }, false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return touchEvent(e);
    }
    /**
     * 
     * @return Canvas
     */
    public Canvas startBitmapCanvas() {
        // Returns null when no picture exists, so callers must check; isEndable stays false until
        // endBitmapCanvas, even in that case.
        isEndable = false;
        if(mBitmap != null) {
            int dw = this.getWidth ();
            int dh =  this.getHeight ();
            return mBitmap.beginRecording(dw,dh );
        } 
    
        return null;
    }
    /**
     * 
     * @param canvas
     */
    public void endBitmapCanvas(Canvas canvas) {
        if(mBitmap != null) {
            mBitmap.endRecording();
        }
        isEndable = true;
    }
    /**
     * 
     * @param canvas
     * @param scale 
     * @param x X
     * @param y Y
     */
    public void realDraw(Canvas canvas, float scale, float x, float y) {
        if(mBitmap != null && isEndable ) {
            // The picture is drawn into a rectangle of its own width and height, placed at x, y.
            canvas.drawPicture(mBitmap,new RectF (x,y,x+mBitmap.getWidth(),y+mBitmap.getHeight() ));
        }
    }

    /**
     * Graphic type 0 keeps a Java Picture, while type 1 asks native code whether its picture
     * exists; in both cases a missing picture forces one nativeOnFullRender, which then clears the
     * flag.
     */
    public void fullRender() {
        if(m_commentShow){
            if(OZPageView.getGraphicType() == 0) {
                if(mBitmap == null) {
                    
                    mBitmap = new Picture();
                    _needsFullRender = true;
                }
            }else if(OZPageView.getGraphicType() == 1){
                if(nativeExistSkiaPicture() == false)
                    _needsFullRender = true;
            }
            
            
            if ( _needsFullRender ) {
                nativeOnFullRender();
                _needsFullRender = false;
            }
        }
    }
                   
    public void setNeedsFullRender() {
        _needsFullRender = true;
    }
    /**
     * @param canvas View Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(m_commentShow){
            // Passing the view canvas lets the buffer be resized to the view before native code
            // redraws into it.
            updateBitmapPath(canvas);
            if (paint != null && pathBuffer != null) {
                // The alpha is set again on each draw because setAlpha(int) only stores m_alpha.
                paint.setAlpha(m_alpha);
                canvas.drawBitmap(pathBuffer, 0, 0, paint);
            }
        }
    }
    /**
     * After dispose, paint is null so onDraw draws nothing, and pageView is null so touchEvent
     * returns false.
     */
    public void dispose () {
        mBitmap =  null;
        pageView = null;
        paint = null;
        path = null;
        // clearBuffer recycles the stroke bitmap.
        clearBuffer();
    }
    /**
     * 
     * @param ev MotionEvent
     * @return 
     */
    public boolean touchEvent(MotionEvent ev) {
        // Either forwards the event to the page view and returns its result, or drives native
        // drawing and returns true.
        boolean isWriting = false;
        boolean setUseOtherWnd = false;

        boolean useDrawMemo = false;
        boolean useDrawMemoRect = false;

        if (pageView != null) {
            // These values are read only when pageView is set; without a pageView the touch is
            // not handled.
            useDrawMemo =   pageView.getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMode();
            if (useDrawMemo) {
                setUseOtherWnd = pageView.getMainFrameView().getNativeController().isOnlyDrawWithStylusPen();
                if (setUseOtherWnd) {
                    useDrawMemoRect = OZStorage.checkUsingStylusPen(ev);
                }
            }
        }
        // Without a page view the event is not consumed.
        if (pageView == null) {
            return false;
        }
        boolean drawFillMode =   pageView.getMainFrameView().getOverlayLayout().getScreenToolController().isCommentFillMode();
        boolean drawMemoLabel =   pageView.getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMemoMode();
        boolean event_using_drawMemo = (drawFillMode || drawMemoLabel);

        // Drag mode or fill or memo-label mode only turns interaction off; that path closes no
        // windows.
        if ( _isDragMode || event_using_drawMemo ) {
            setUserInteractionEnabled (false);
        }

        // The touch is a gesture when interaction is off, when comment mode is off, or in
        // stylus-only mode without a stylus.
        boolean isGesture = (!_userInteractionEnabled || !useDrawMemo || (useDrawMemo && setUseOtherWnd && !useDrawMemoRect));

        // A stylus in stylus-only mode outside fill mode overrides isGesture; for example, with
        // interaction off, isGesture is true but isWriteEnabled is also true, so drawing goes
        // ahead.
        boolean isWriteEnabled = (setUseOtherWnd && useDrawMemoRect && !drawFillMode);

        // Not drawing: hand the event to the page view
        if(isGesture && !isWriteEnabled) {
            if (pageView.findShowEdit != null && pageView.findShowEdit.mShownKeyboard) {
                float x = ev.getX();
                float y = ev.getY();
                // Touches inside the focused edit box are left to it
                if ( x >= (pageView.findShowEdit.m_left + pageView.findShowEdit.getPaddingLeft() * pageView.findShowEdit.m_scale) && 
                        y >= (pageView.findShowEdit.m_top + pageView.findShowEdit.getPaddingTop() * pageView.findShowEdit.m_scale) && 
                        x <= (pageView.findShowEdit.m_right - pageView.findShowEdit.getPaddingRight() * pageView.findShowEdit.m_scale)  && 
                        y <= (pageView.findShowEdit.m_bottom - pageView.findShowEdit.getPaddingBottom() * pageView.findShowEdit.m_scale)) {
                    return false;
                }
            }

            return pageView.onTouchEvent(ev);
        }

        // Only the first pointer's coordinates are used, and the pointer count goes to native
        // code.
        int numOfPointer = ev.getPointerCount();
        float x = ev.getX();
        float y = ev.getY();
        // Native calls get wall-clock milliseconds, not the event time.
        long time = System.currentTimeMillis();
        boolean isMouse = false;

        // Mouse
        if(ev.getButtonState() != 0) {
            isMouse = true;
        }
        // getAction keeps the pointer index bits, so secondary-pointer actions match no case and
        // are consumed with no effect.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (isWriteEnabled) {
                    pageView.deselectMemoLabel();
                }
                // Stops any pending fade and restores full view opacity so the new stroke shows at
                // once.
                cancelFadeOutAnimation(false);
                setViewAlpha(1.0f);

                if (!drawFillMode)
                    isWriting = nativeTouchStart(time, numOfPointer, x, y, getPressureMotionEvent(ev));
                else
                    isWriting = false;


                if (isWriting)
                    mNeedUpdateBitmap = true;

                if(!isMouse) {
                    mGestureDetector.onTouchEvent(ev);
                    mScaleDetector.onTouchEvent(ev);
                }
                // The page number from native code is converted to a 0-based index here, and moves
                // add 1 back through getPreviewRealPosition.
                int nPnum = pageView.nativeGetCurrentPage(x, y) - 1;
                pageView.setPreviewPosition(nPnum, nPnum);
                break;

            case MotionEvent.ACTION_MOVE:
                if (!drawFillMode)
                    isWriting = nativeTouchMove(time, numOfPointer, x, y, pageView.getPreviewRealPosition()+1, getPressureMotionEvent(ev));
                else
                    isWriting = false;

                if (isWriting)
                    mNeedUpdateBitmap = true;

                if(!isMouse) {
                    mGestureDetector.onTouchEvent(ev);
                    mScaleDetector.onTouchEvent(ev);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // The up position is first sent as a final move so the last point joins the
                // stroke, and the buffer is redrawn right away without resizing.
                if (!drawFillMode)
                    isWriting = nativeTouchMove(time, numOfPointer, x, y, pageView.getPreviewRealPosition()+1, getPressureMotionEvent(ev));
                else
                    isWriting = false;

                if (isWriting) {
                    mNeedUpdateBitmap = true;
                    updateBitmapPath(null);
                }

                // The cancel flag is true only for ACTION_CANCEL; in fill mode isWriting keeps its
                // false value from the step above.
                if (!drawFillMode)
                    isWriting = nativeTouchEnd(time, numOfPointer, x, y, getPressureMotionEvent(ev), (ev.getAction() == MotionEvent.ACTION_CANCEL));

                if ( isTwoHandScroll ) {
                    pageView.onEndScroll();
                    isTwoHandScroll = false;
                    invalidate();
                }

                // A finished stroke reaches the detectors as a cancel
                if ((!drawFillMode) && isWriting) {
                    // Sending a synthetic cancel stops the detectors from reading a finished
                    // stroke as a tap or fling.
                    MotionEvent pointerUp = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), MotionEvent.ACTION_CANCEL,
                            ev.getX(), ev.getY(), ev.getMetaState());
                    mGestureDetector.onTouchEvent(pointerUp);
                    mScaleDetector.onTouchEvent(pointerUp);
                } else {
                    mGestureDetector.onTouchEvent(ev);
                    mScaleDetector.onTouchEvent(ev);
                }

                // Each touch end schedules the delayed page redraw and fade-out.
                postSetNeedsDisplay();
                break;
        }

        return true;
    }
    /**
     * Runs the invoker's callback directly on the caller's thread, if the invoker exists.
     */
    public synchronized void postSetNeedsDisplayNow () {
        if ( lazySetNeedsDisplay != null ) {
            lazySetNeedsDisplay.run();
        }
    }

    /**
     * cancelFadeOutAnimation calls this on every touch down.
     */
    public synchronized void invalidateSetNeedsDisplay() {
        if ( lazySetNeedsDisplay != null ) {
            lazySetNeedsDisplay.invalidate ();
        }
    }

    /**
     * Schedules a page redraw followed by the fade-out animation after a delay.
     */
    public synchronized void postSetNeedsDisplay () {
        final long delay = lazySetNeedsDisplayDuration;
        // The invoker is created once and needs the view's Handler, which is null while the view
        // is detached, so nothing is scheduled before attachment.
        if ( lazySetNeedsDisplay == null ) {
            final Handler mHandle = getHandler ();
            if ( mHandle != null ) {
                lazySetNeedsDisplay = new LazyInvoker ( this, mHandle,  new Runnable() {
                    public void run() {
                        // The callback does nothing after dispose, because pageView is then null.
                        if (pageView != null) {
                            pageView.setNeedsDisplay();
                            animation();
                        }
                    }
                });
            }
        }
        if ( lazySetNeedsDisplay != null ) {
            lazySetNeedsDisplay.post (delay);
        }
    }

    public void setCommentViewerShow(boolean commentShow){
        m_commentShow = commentShow;
        // Hiding releases the bitmap; makeBuffer recreates it on a later draw that finds the
        // buffer dirty.
        if ( !commentShow) {
            clearBuffer ();
        }
    }

    public void setMemoDragMode(boolean dragMode){
        _isDragMode = dragMode;
    }


    public void setViewAlpha( float alpha ) {

        // This is View.setAlpha(float), the whole view's opacity, which the fade animates; it is
        // not the int overload below.
        setAlpha(alpha);

    }

    /**
     * Non-null while a fade is pending or running; it is set and cleared under the view's lock.
     */
    Animation fadeOut;

    /**
     * 
     * @param isClearBuffer 
     */

    public void cancelFadeOutAnimation(boolean isClearBuffer) {
        synchronized ( this ) {
            // When asked, the buffer is erased to transparent and the view is invalidated, so old
            // strokes vanish at once.
            if (isClearBuffer) {
                if (pathBuffer != null) {
                    pathBuffer.eraseColor(Color.TRANSPARENT);
                }
                invalidate();
            }

            if (fadeOut != null) {
                fadeOut.cancel();
                fadeOut = null;
            }
        }

        // Called outside the synchronized block.
        invalidateSetNeedsDisplay();
    }

    /**
     * Fades the view out and clears the stroke buffer when done.
     */
    public void animation() {
        synchronized ( this ) {
            // Fades from fully opaque to transparent over 600 ms with no start delay.
            fadeOut = new AlphaAnimation( 1.0f,0.0f);
            fadeOut.setDuration(600);
            fadeOut.setStartOffset(0);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    // At the end of the fade the buffer is erased, so the strokes do not reappear
                    // when opacity returns.
                    if(pathBuffer != null) {
                        pathBuffer.eraseColor(Color.TRANSPARENT);
                        invalidate();
                        fadeOut = null;
                    }
                }

                public void onAnimationRepeat(Animation animation) {}
                public void onAnimationStart(Animation animation) {}
            });

            // The start is posted to the view's thread; if cancelFadeOutAnimation runs first,
            // fadeOut is null and nothing starts.
            post(new Runnable() {
                public void run () {
                    synchronized ( this ) {
                        if (fadeOut != null) {
                            startAnimation(fadeOut);
                        }
                    }
                }
            });
        }
    }
    /**
     * Sets the alpha used when drawing the stroke buffer.
     * @param newAlpha 
     */
    public void setAlpha(int newAlpha) {
        // Overload of the view's setAlpha that only stores the paint alpha used by onDraw.
        m_alpha = newAlpha;
    }
    public void clearBuffer() {
        if ( pathBuffer != null ) {
            // Both references are cleared, so updateBitmapPath and drawSelectComp skip drawing
            // until makeBuffer runs.
            pathBuffer.recycle();
        }
        pathBuffer = null;
        pathBufferCanvas = null;
    }
    /**
     * Recreates the stroke buffer when its size differs from the given one.
     * @param w width
     * @param h height
     */
    public void makeBuffer(int w, int h) {
        boolean rebuild_flag;
        // Rebuilds when no buffer exists or its size differs; a 1080x1920 buffer asked for
        // 1080x1920 is kept as is.
        if (pathBuffer == null)
            rebuild_flag = true;
        else
            rebuild_flag = (pathBuffer.getWidth() == w && pathBuffer.getHeight() == h) == false;
        if (rebuild_flag) {
            this.clearBuffer();
            // With a zero width or height the buffer stays null, but a full render is still
            // requested.
            if (w > 0 && h > 0) {
                this.pathBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                this.pathBufferCanvas = new Canvas(this.pathBuffer);
            }
            this.setNeedsFullRender();
        }
    }

    /**
     * Draws a rectangle straight into the stroke buffer in page coordinates, skipping native code.
     */
    public void drawSelectComp(int alpha, int red, int green, int blue, float thickness, float zoom, float scrollX, float scrollY, float offsetX, float offsetY, float x1, float y1, float x2, float y2, boolean isFill)
    {
        Canvas can = pathBufferCanvas;

        if(can != null) {
            // A local Paint hides the field, so the bitmap paint's alpha is left untouched.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(alpha, red, green, blue));
   
            if(isFill == false) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(thickness);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
            } else {
                paint.setStyle(Paint.Style.FILL);
            }

            can.save();
            // A point p maps to zoom times (p - scroll/zoom + offset); with zoom 2, scrollX 100,
            // offsetX 10 and x1 50, the left edge lands at 2 * (50 - 50 + 10) = 20.
            can.scale(zoom, zoom);
            can.translate(-scrollX / zoom, -scrollY / zoom);
            can.translate(offsetX, offsetY);

            can.drawRect(new RectF(x1, y1, x2, y2), paint);

            can.restore();
            // Nothing is drawn when no buffer exists; after drawing, the same delayed redraw and
            // fade as a finished stroke is scheduled.
            postSetNeedsDisplay();
        }
    }
}
