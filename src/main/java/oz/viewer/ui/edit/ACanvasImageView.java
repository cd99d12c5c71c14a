/*
 * Displays a bitmap as a movable object on the image editor's middle layout and keeps it in step
 * with its controller. Each constructor loads the tracker handle icons, attaches a gesture
 * detector and makes the view the current selection. The first draw that finds the rect empty at
 * the origin computes bounds: it either centres a new rect or maps the controller's canvas rect
 * into view coordinates. It then rescales the bitmap to those bounds, wraps it in a child
 * ImageView, applies any saved matrix and stores the rect. Later draws paint the bitmap through
 * the ImageView's matrix. Touches with two or more pointers go to the middle layout, and
 * single-pointer touches inside the rect go to the gesture detector.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import oz.main.OZStorage;

public class ACanvasImageView extends ACanvasObjectView {
    Bitmap m_bitmap = null;
    /**
     * False until the first draw has finished; clearView resets it so that the next draw skips the
     * direct bitmap paint.
     */
    boolean _isDraw = false;
    /**
     * Saved image transform and rect in canvas coordinates; both stay null when the first
     * constructor is used.
     */
    Matrix _matrix;
    RectF _realRect;
    public float m_borderDegrees;
    public RectF m_borderRect;
    public float m_borderRect_last_degree;
    public float m_borderRect_last_real_degree;
    public float m_degrees;
    public boolean m_isRotated;
    /**
     * Child view created during the first-draw setup; getView returns null before that.
     */
    ImageView m_iv = null;
    public float m_oldDegrees;
    public RectF m_old_rect_forRotate;
    public float m_preDegrees;
    public float m_realDegrees;
    Bitmap m_rotated_bitmap;
    float m_rotated_bitmap_degree;
    public float m_start_height;
    public float m_start_width;
    public RectF m_zeroRotate_rect;
    public final int TOP_1 = 4;
    public final int TOP_2 = 5;
    public final int TOP_3 = 6;
    /**
     * Size of the bounds used for scaling and direct drawing; setRectWithSize keeps these in step
     * with the rect.
     */
    int _sizeWidth = 0;
    int _sizeHeight = 0;
    public ACanvasImageView(Context context, Bitmap bitmap, AEditableBaseView baseView, AControllerImage controller) {
        super(context, baseView, controller);
        this.m_bitmap = bitmap;
        this._matrix = null;
        this._realRect = null;
        getBaseView().m_imageEditor_middle_Layout.setCanvasScale(1.0f);
        this.mGestureDetector = new GestureDetector(context, new ACanvasImageView$OZGestureListener(this), null, false);
        AEditableBaseView.m_selectedObject = this;
        this.m_old_rect_forRotate = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        this.m_zeroRotate_rect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        initBitmap();
        setWillNotDraw(false);
        invalidate();
    }

    /**
     * Builds the view for an image that already has a transform, copying the given matrix and rect
     * so that later changes to _realRect do not touch the caller's objects.
     */
    public ACanvasImageView(Context context, Bitmap bitmap, AEditableBaseView baseView, AControllerImage controller, Matrix matrix, RectF realRect) {
        super(context, baseView, controller);
        this.m_bitmap = bitmap;
        this._matrix = new Matrix(matrix);
        this._realRect = new RectF(realRect);
        getBaseView().m_imageEditor_middle_Layout.setCanvasScale(1.0f);
        this.mGestureDetector = new GestureDetector(context, new ACanvasImageView$OZGestureListener(this), null, false);
        AEditableBaseView.m_selectedObject = this;
        this.m_old_rect_forRotate = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        this.m_zeroRotate_rect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        initBitmap();
        setWillNotDraw(false);
        invalidate();
    }

    private double deg2rad(double degrees) {
        return (degrees * 3.141592653589793d) / 180.0d;
    }

    /**
     * The rotate icon's intrinsic height sets the square size of the rotate and resize handles,
     * and the other icons get three quarters of it with integer division. For example, a height of
     * 42 gives 126 / 4 = 31. Any IOException is printed and leaves the remaining icon fields
     * unset.
     */
    private void initBitmap() {
        try {
            InputStream rotateStream = getResources().getAssets().open(OZStorage.getImagePath("resource/tracker_rotate@2x.png"));
            int intrinsicHeight;
            try {
                intrinsicHeight = OZStorage.getDrawable(rotateStream).getIntrinsicHeight();
            } finally {
                // The stream only measures the drawable, so it is closed before the assets are
                // decoded again through the helper.
                rotateStream.close();
            }
            this.m_bitmapRotate = AEditableUtil.decodeAsset(getContext(), "resource/tracker_rotate@2x.png");
            this.m_bitmapRotate = Bitmap.createScaledBitmap(this.m_bitmapRotate, intrinsicHeight, intrinsicHeight, true);
            this.m_bitmapSize = AEditableUtil.decodeAsset(getContext(), "resource/tracker_size@2x.png");
            this.m_bitmapSize = Bitmap.createScaledBitmap(this.m_bitmapSize, intrinsicHeight, intrinsicHeight, true);
            this.m_bitmapSizeWidth = AEditableUtil.decodeAsset(getContext(), "resource/tracker_size_width@2x.png");
            this.m_bitmapSizeWidth = Bitmap.createScaledBitmap(this.m_bitmapSizeWidth, intrinsicHeight, intrinsicHeight, true);
            this.m_bitmapSizeHeight = AEditableUtil.decodeAsset(getContext(), "resource/tracker_size_height@2x.png");
            this.m_bitmapSizeHeight = Bitmap.createScaledBitmap(this.m_bitmapSizeHeight, intrinsicHeight, intrinsicHeight, true);
            this.m_bitmapForeground = AEditableUtil.decodeAsset(getContext(), "resource/tracker_foreground@2x.png");
            Bitmap foreground = this.m_bitmapForeground;
            // Small icons are three quarters of the tracker icon size
            int tripleHeight = intrinsicHeight * 3;
            this.m_bitmapForeground = Bitmap.createScaledBitmap(foreground, tripleHeight / 4, tripleHeight / 4, true);
            this.m_bitmapBackground = AEditableUtil.decodeAsset(getContext(), "resource/tracker_background@2x.png");
            this.m_bitmapBackground = Bitmap.createScaledBitmap(this.m_bitmapBackground, tripleHeight / 4, tripleHeight / 4, true);
            this.m_bitmapDeleteImamge = AEditableUtil.decodeAsset(getContext(), "resource/tracker_garbage@2x.png");
            this.m_bitmapDeleteImamge = Bitmap.createScaledBitmap(this.m_bitmapDeleteImamge, tripleHeight / 4, tripleHeight / 4, true);
            // Icon sizes come from the scaled bitmaps, so later hit and drawing code sees the
            // sizes actually used.
            this.m_icon_size = this.m_bitmapSize.getHeight();
            this.m_icon_size3_4 = this.m_bitmapForeground.getHeight();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearView() {
        this._isDraw = false;
        invalidate();
    }

    /**
     * Returns the half-extents, centred on the origin, of a width by height box rotated by the
     * angle. For example, 90 degrees with width 100 and height 50 gives extents of 50 and 100, so
     * it returns {-25, -50, 25, 50}. Each extent is truncated to int before halving.
     */
    public int[] getBoundingBox(double degrees, int width, int height) {
        float radians = (float) deg2rad(degrees);
        double heightValue = height;
        double angle = radians;
        double absSin = Math.abs(Math.sin(angle));
        double heightSin = heightValue * absSin;
        double widthValue = width;
        double absCos = Math.abs(Math.cos(angle));
        double extentX = (double) (int) (heightSin + (absCos * widthValue));
        int halfX = (int) (extentX / 2.0d);
        double absCosY = Math.abs(Math.cos(angle));
        double extentY = (double) ((int) ((heightValue * absCosY) + (widthValue * Math.abs(Math.sin(angle)))));
        int halfY = (int) (extentY / 2.0d);
        return new int[]{-halfX, -halfY, halfX, halfY};
    }

    public Rect getBounds() {
        Rect rect = new Rect(0, 0, 0, 0);
        if (this.m_bitmap != null) {
            // The placement is recomputed only while the rect is still empty at the origin;
            // otherwise the current rect is returned, truncated to ints.
            if (getRect().left == 0.0f && getRect().top == 0.0f && getRect().isEmpty()) {
                float width = getBaseView().getDstRect().width();
                float height = getBaseView().getDstRect().height();
                float borderWidth = getBaseView().getBorderRect().width();
                float borderHeight = getBaseView().getBorderRect().height();
                // With no border size yet, the border defaults to the destination size plus a
                // fixed gap.
                if (borderWidth == 0.0f || borderHeight == 0.0f) {
                    borderWidth = width + AEditableConst$Size.EDITABLE_GAP_5;
                    borderHeight = height + AEditableConst$Size.EDITABLE_GAP_5;
                }
                float canvasW = getBaseView().m_canvasW;
                RectF rectF = new RectF(0.0f, 0.0f, width, height);
                // Set when the rect was centred because the controller has no rect yet
                boolean centered = false;
                // A destination at least as large as the border in both dimensions gets a
                // border-sized rect, centred in the editable view, but only if the controller has
                // no rect yet.
                if (!(width < borderWidth) && !(height < borderHeight)) {
                    if (getController().getRect().width() == 0.0f || getController().getRect().height() == 0.0f) {
                        float editableViewLeft = (getBaseView().getEditableViewWidth() / 2.0f) - (getBaseView().getBorderRect().width() / 2.0f);
                        float editableViewTop = (getBaseView().getEditableViewHeight() / 2.0f) - (getBaseView().getBorderRect().height() / 2.0f);
                        setRect(editableViewLeft, editableViewTop, borderWidth + editableViewLeft, borderHeight + editableViewTop);
                        centered = true;
                    }
                } else {
                    // Cross-multiplying compares the two aspect ratios without division, and the
                    // longer side of the destination is then inset to match the border's ratio.
                    // For example, a 200x400 destination with a 100x100 border gives 20000 <
                    // 40000, so the inset is (400 - 200) / 2 = 100 and rectF becomes the square
                    // 0,100,200,300.
                    float widthByBorder = width * borderHeight;
                    float heightByBorder = height * borderWidth;
                    if (widthByBorder < heightByBorder) {
                        float inset = (height - (widthByBorder / borderWidth)) / 2.0f;
                        rectF.top = inset;
                        rectF.bottom -= inset;
                    } else {
                        float inset = (width - (heightByBorder / borderHeight)) / 2.0f;
                        rectF.left = inset;
                        rectF.right -= inset;
                    }
                    if (getController().getRect().width() == 0.0f || getController().getRect().height() == 0.0f) {
                        float layoutLeft = (getBaseView().m_imageEditor_middle_Layout.getWidth() / 2.0f) - ((rectF.right - rectF.left) / 2.0f);
                        float layoutTop = (getBaseView().m_imageEditor_middle_Layout.getHeight() / 2.0f) - ((rectF.bottom - rectF.top) / 2.0f);
                        setRect(layoutLeft, layoutTop, rectF.width() + layoutLeft, rectF.height() + layoutTop);
                        centered = true;
                    }
                }
                // When the controller already has a rect, it is in canvas units. It is divided by
                // m_canvasW and offset by the destination origin: a left of 300 with m_canvasW 2
                // and a destination left of 10 becomes 160. The rotation is also taken from the
                // controller.
                if (!centered) {
                    setRect(getController().getRect().left / canvasW + getBaseView().getDstRect().left,
                            getController().getRect().top / canvasW + getBaseView().getDstRect().top,
                            getController().getRect().right / canvasW + getBaseView().getDstRect().left,
                            getController().getRect().bottom / canvasW + getBaseView().getDstRect().top);
                    this.m_degrees = (float) getController().getItemRotation();
                }
                // Pushes the resolved rect, rotation and bitmap back to the controller so that
                // both sides agree.
                getImageController().setProperties(getRect(), this.m_degrees, this.m_bitmap);
            }
            rect = new Rect((int) getRect().left, (int) getRect().top, (int) getRect().right, (int) getRect().bottom);
        }
        return rect;
    }

    public AControllerImage getImageController() {
        return (AControllerImage) getController();
    }

    public Matrix getImageMatrix() {
        return this.m_iv.getImageMatrix();
    }

    public ImageView getView() {
        return this.m_iv;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Canvas canvas2 = canvas;
        // The setup runs only when the view and the destination have a size and the rect is still
        // empty at the origin. Because setRect below makes the rect non-empty for non-zero bounds,
        // later draws skip this block.
        if (!(getWidth() == 0 || getHeight() == 0 || getBaseView().getDstRect().width() == 0.0f || getBaseView().getDstRect().height() == 0.0f || getRect().left != 0.0f || getRect().top != 0.0f || !getRect().isEmpty())) {
            Rect bounds = getBounds();
            this._sizeWidth = bounds.width();
            this._sizeHeight = bounds.height();
            Matrix matrix = new Matrix();
            if (this._realRect != null) {
                float canvasW = getBaseView().m_canvasW;
                // Maps the saved rect from canvas units into view coordinates, the same way the
                // controller rect is mapped, truncating each edge to int.
                this._realRect.left = (float) ((int) ((getBaseView().getDstRect().left + (this._realRect.left / canvasW)) - 0.0f));
                this._realRect.top = (float) ((int) (getBaseView().getDstRect().top + (this._realRect.top / canvasW)));
                this._realRect.right = (float) ((int) (getBaseView().getDstRect().left + (this._realRect.right / canvasW)));
                this._realRect.bottom = (float) ((int) (getBaseView().getDstRect().top + (this._realRect.bottom / canvasW)));
            }
            RectF rectF = this._realRect;
            // The scale factor is the target size divided by the bitmap size, with the saved
            // rect's size taking the place of the bounds when it exists. For example, 300-wide
            // bounds and a 600-pixel-wide bitmap give 0.5.
            matrix.postScale(rectF == null ? ((float) this._sizeWidth) / ((float) this.m_bitmap.getWidth()) : rectF.width() / ((float) this.m_bitmap.getWidth()), this._realRect == null ? ((float) this._sizeHeight) / ((float) this.m_bitmap.getHeight()) : rectF.height() / ((float) this.m_bitmap.getHeight()));
            Bitmap bitmap = this.m_bitmap;
            // The scaled copy replaces m_bitmap, so everything after this works in the display
            // size.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), this.m_bitmap.getHeight(), matrix, true);
            this.m_bitmap = null;
            this.m_bitmap = createBitmap;
            this.m_iv = new ImageView(getContext());
            this.m_iv.setBackgroundColor(0);
            this.m_iv.setImageBitmap(this.m_bitmap);
            this.m_iv.setScaleType(ImageView.ScaleType.MATRIX);
            this.m_iv.setAlpha(255);
            if (this._realRect == null) {
                // Without a saved rect, the child gets the bounds' size and the bounds' top-left
                // corner.
                this.m_iv.setLayoutParams(new UIViewLayout$LayoutParams(this._sizeWidth, this._sizeHeight, bounds.left, bounds.top));
            } else {
                RectF rectF2 = this._realRect;
                // Centres a child of the saved rect's size on the bounds' centre. For example, a
                // bounds left of 100 and width of 200 with a saved width of 120 give 100 + 100 -
                // 60 = 140.
                this.m_iv.setLayoutParams(new UIViewLayout$LayoutParams((int) rectF2.width(), (int) rectF2.height(), (int) ((((float) bounds.left) + (((float) bounds.width()) / 2.0f)) - (rectF2.width() / 2.0f)), (int) ((((float) bounds.top) + (((float) bounds.height()) / 2.0f)) - (rectF2.height() / 2.0f))));
            }
            addView(this.m_iv);
            // _matrix and _realRect are set together by the second constructor, so _realRect is
            // non-null here. The saved transform is applied about the bitmap's centre: move the
            // centre to the origin, apply the transform, then move it to the middle of the saved
            // rect.
            if (this._matrix != null) {
                float[] values = new float[9];
                this._matrix.getValues(values);
                Matrix matrix2 = new Matrix();
                matrix2.setTranslate((-((float) this.m_bitmap.getWidth())) / 2.0f, (-((float) this.m_bitmap.getHeight())) / 2.0f);
                matrix2.postConcat(this._matrix);
                matrix2.postTranslate(this._realRect.width() / 2.0f, this._realRect.height() / 2.0f);
                this.m_iv.setImageMatrix(matrix2);
            }
            // Storing the rect from the bounds ends the setup phase for later draws.
            setRect(bounds.left, bounds.top, (bounds.left + this._sizeWidth), (bounds.top + this._sizeHeight));
        }
        if (this._isDraw) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            canvas.save();
            int width = (int) getRect().width();
            int height = (int) getRect().height();
            canvas2.rotate(0.0f, getRect().left + ((width / 2)), getRect().top + ((height / 2)));
            RectF rectF3 = new RectF(0.0f, 0.0f, this._sizeWidth, this._sizeHeight);
            RectF rectF4 = new RectF(this.m_iv.getLeft(), this.m_iv.getTop(), (this.m_iv.getLeft() + this._sizeWidth), (this.m_iv.getTop() + this._sizeHeight));
            Matrix matrix3 = new Matrix();
            // Maps the size rect onto the child's position with the same size, so this is a
            // translation. Pre-concatenating means the ImageView's own matrix is applied to the
            // bitmap first.
            matrix3.setRectToRect(rectF3, rectF4, Matrix.ScaleToFit.CENTER);
            matrix3.preConcat(getImageMatrix());
            canvas2.drawBitmap(this.m_bitmap, matrix3, paint);
            canvas.restore();
        }
        // Set after the paint branch, so the draw that builds the ImageView does not paint the
        // bitmap directly as well.
        this._isDraw = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Hit testing uses a copy of the rect with the touch point converted through the middle
        // layout's scaling.
        RectF rectF = new RectF(getRect());
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        Point scaledTouch = getBaseView().m_imageEditor_middle_Layout.getScaledTouch(x, y);
        float touchX = scaledTouch.x;
        float touchY = scaledTouch.y;
        // Gestures with two or more pointers are handed to the middle layout and not consumed
        // here.
        if (motionEvent.getPointerCount() >= 2) {
            getBaseView().m_imageEditor_middle_Layout.onTouchEvent(motionEvent);
            return false;
        }
        // With nothing selected, the parent sees the event too, but processing continues with the
        // hit test.
        if (AEditableBaseView.m_selectedObject == null) {
            ((ViewGroup) getParent()).onTouchEvent(motionEvent);
        }
        // Returning false for touches outside the rect leaves them to other views.
        if (!rectF.contains(touchX, touchY)) {
            return false;
        }
        // The detector may call the single-tap listener, which selects this view and adds its
        // tracker.
        this.mGestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    public void setImageMatrix(Matrix matrix) {
        this.m_iv.setImageMatrix(matrix);
    }

    /**
     * Keeps the draw size in step with the rect, since direct drawing uses _sizeWidth and
     * _sizeHeight and not the rect.
     */
    public void setRectWithSize(Rect rect) {
        super.setRect(rect);
        this._sizeWidth = rect.width();
        this._sizeHeight = rect.height();
    }

    /**
     * Needs m_iv and m_bitmap from the first-draw setup. The existing image matrix is applied
     * first; the result is then shifted by minus half the bitmap size, scaled, and moved to the
     * centre of the child view.
     */
    public void setScale(float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.setTranslate((-((float) this.m_bitmap.getWidth())) / 2.0f, (-((float) this.m_bitmap.getHeight())) / 2.0f);
        matrix.postScale(scaleX, scaleY);
        matrix.preConcat(getImageMatrix());
        matrix.postTranslate(this.m_iv.getWidth() / 2.0f, this.m_iv.getHeight() / 2.0f);
        setImageMatrix(matrix);
    }
}
