/*
 * A round color swatch button for the pen popup: one constructor takes a fill color, the other an
 * asset bitmap for the custom-color button. onDraw centres a circle whose radius is two fifths of
 * the view height, drawn half-transparent when disabled and ringed when the button's id equals the
 * base view's current pen index. A click stores the id as the selected pen index, updates the
 * popup buttons, then either applies the indexed pen color or opens the color picker.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import oz.main.OZStorage;

public class APopupColorButton extends AEditableImageButton implements View.OnClickListener {
    /**
     * Set only by the image constructor; if the asset fails to load it stays null and no swatch is
     * drawn.
     */
    private Bitmap mBitmap;
    private int mColor;
    private boolean mIsCustomBG;
    private Paint mPaint;
    private Rect mRect;
    private RectF mRectF;

    public APopupColorButton(Context context, int size, int color, int id, AEditableBaseView baseView) {
        super(context, baseView);
        this.mIsCustomBG = false;
        this.mColor = color;
        this.init(id, size);
    }

    public APopupColorButton(Context context, String imagePath, int size, int id, AEditableBaseView baseView) {
        super(context, baseView);
        this.mIsCustomBG = true;
        this.mBitmap = AEditableUtil.getBitmapFromAssetPath(this.getContext(), imagePath);
        this.init(id, size);
    }

    private int getSelectedIndex() {
        // While isCommentEraser is true, looks up the pen index for getCommentPreMode instead of
        // getCommentMode.
        return this.getBaseView().getPenIndex(this.getBaseView().isCommentEraser() ? this.getBaseView().getCommentPreMode() : this.getBaseView().getCommentMode());
    }

    private void init(int id, int size) {
        // Anti-aliasing and bitmap filtering smooth the circle edges and the scaled icon.
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setFilterBitmap(true);
        this.mRect = new Rect();
        this.mRectF = new RectF();
        this.setId(id);
        this.init_Padding();
        this.init_Background();
        this.init_Layout(size);
        this.setOnClickListener(this);
    }

    private void setSelectedIndex() {
        // The view id doubles as the pen index, which onDraw later compares against
        // getSelectedIndex.
        this.getBaseView().setSelectedPenIndex(this.getId());
    }

    protected void init_Background() {
        this.setBackgroundDrawable(null);
    }

    protected void init_Padding() {
        AEditableUtil.setViewPadding(this, OZStorage.padding_5, OZStorage.padding_3);
    }

    public void onClick(View view) {
        this.setSelectedIndex();
        this.getBaseView().setButtonProperties(this.getBaseView().getPopupParent(), true, false);
        // 100000 is the custom color button, which opens the color picker
        if(this.getId() != 100000) {
            this.getBaseView().setSelectedPenColorFromIndex();
            this.getBaseView().refreshSeekBar();
        }
        else {
            this.getBaseView().openColorPicker();
        }
    }

    protected void onDraw(Canvas canvas) {
        int a;
        int white = 255;
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // With height 50 the radius is 20, and the ring below has stroke 3 centred at 23, reaching
        // 24.5, just inside the half-height of 25.
        float circleRadius = ((height * 2)) / 5f;
        // Moves the origin to the view centre so the circle and bitmap are drawn around (0,0).
        canvas.translate(((width / 2)), ((height / 2)));
        Paint paint = this.mPaint;
        if(this.isEnabled()) {
            a = 255;
        }
        else {
            a = 128;
        }
        paint.setAlpha(a);
        // Opaque or half-alpha white used as a mask: ANDing with it keeps a color's RGB while
        // capping its alpha at 255 or 128.
        a = Color.argb(this.mPaint.getAlpha(), white, white, white);
        if(this.mIsCustomBG) {
            if(this.mBitmap != null) {
                this.mRect.set(0, 0, this.mBitmap.getWidth(), this.mBitmap.getHeight());
                // The bitmap is scaled into the circle's bounding square, two radii on a side, and
                // the offset centres it on the origin.
                this.mRectF.set(0f, 0f, circleRadius * 2f, circleRadius * 2f);
                this.mRectF.offset(-circleRadius, -circleRadius);
                canvas.drawBitmap(this.mBitmap, this.mRect, this.mRectF, this.mPaint);
            }
        }
        else {
            // setColor replaces the paint alpha set above, so the mask is what carries the
            // disabled dimming.
            this.mPaint.setColor(this.mColor & a);
            this.mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(0f, 0f, circleRadius, this.mPaint);
        }

        // ring around the selected pen color
        if(this.getId() == this.getSelectedIndex()) {
            float p = ((float)(((double)circleRadius) * 0.15));
            // -16777216 is 0xFF000000, so the ring is black with the same alpha as the mask.
            this.mPaint.setColor(a & -16777216);
            this.mPaint.setStyle(Paint.Style.STROKE);
            this.mPaint.setStrokeWidth(p);
            canvas.drawCircle(0, 0, circleRadius + p, this.mPaint);
        }
    }
}
