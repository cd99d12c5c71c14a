/*
 * Settings set on the Builder, by field or by setter, are copied into three paints when build
 * calls the private constructor: the shape's fill paint, a centred text paint and a stroke paint
 * for the border. Later changes to the builder do not reach drawables already built. At draw time
 * the box width comes from the bounds, narrowed to the intrinsic width when one is set, and shape,
 * border and text are drawn in that order into one offscreen layer.
 */
package oz.util.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A text drawn on a rounded box: the box is filled (fillColor when fiilRect is set, else the
 * colour given to build) and may have a border; the text is drawn over it with textColorMode (for
 * example PorterDuff.Mode.CLEAR to cut the text out of the box).
 */
public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint;
    private final Paint borderPaint;
    private final int borderThickness;
    private final float radius;
    /**
     * Stays -1 until setIntrinsicWidth; -1 is the Drawable convention for no intrinsic size, and
     * height is never set, so getIntrinsicHeight always reports none.
     */
    private int width = -1;
    private int height = -1;

    private TextDrawable(Builder builder, String text, int color) {
        // The same radius is given to all eight corner values, so every corner is rounded alike.
        super(new RoundRectShape(new float[]{builder.radius, builder.radius, builder.radius, builder.radius,
                builder.radius, builder.radius, builder.radius, builder.radius}, null, null));
        this.text = text;
        this.radius = builder.radius;
        // A border without fiilRect leaves the box colour 0, fully transparent, so only the stroke
        // and the text show; the build colour is used only when there is neither fill flag nor
        // border.
        getPaint().setColor(builder.fiilRect ? builder.fillColor : (builder.borderThickness > 0 ? 0 : color));
        getPaint().setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(builder.textColor);
        textPaint.setFakeBoldText(builder.isBold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(builder.fontSize);
        if (builder.textColorMode != null)
            textPaint.setXfermode(new PorterDuffXfermode(builder.textColorMode));

        borderThickness = builder.borderThickness;
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(builder.borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setIntrinsicWidth(int width) {
        this.width = width;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // The intrinsic width narrows the box only when it is positive and smaller than the
        // bounds; for example bounds 200 wide and width 120 give a 120-wide box, centred with its
        // left edge at centerX - 60.
        int w = width > 0 && width < r.width() ? width : r.width();
        Rect box = new Rect(r.centerX() - w / 2, r.top, r.centerX() - w / 2 + w, r.bottom);
        // The offscreen layer makes a CLEAR text mode erase only the box pixels drawn in this
        // layer, leaving a hole instead of wiping what lies under the drawable; restoreToCount
        // then composites the layer back.
        int count = canvas.saveLayer(new RectF(r), null);
        getShape().resize(box.width(), box.height());
        canvas.save();
        canvas.translate(box.left, box.top);
        getShape().draw(canvas, getPaint());
        canvas.restore();
        if (borderThickness > 0) {
            RectF border = new RectF(box);
            // Insetting by half the stroke keeps the whole stroke inside the box: a 4-pixel border
            // is drawn on a rectangle inset by 2.
            border.inset(borderThickness / 2f, borderThickness / 2f);
            canvas.drawRoundRect(border, radius, radius, borderPaint);
        }
        // Ascent is negative, so this centres the glyphs on the box: with ascent -30 and descent
        // 8, the baseline sits at centerY + 11.
        float y = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, box.centerX(), y, textPaint);
        canvas.restoreToCount(count);
    }

    /** Settings of the drawables it builds; build() makes one with the current settings. */
    public static class Builder {
        public int textColor = 0xFFFFFFFF;
        public int borderColor;
        public int fillColor;
        public boolean fiilRect;
        public PorterDuff.Mode textColorMode;
        private int borderThickness;
        private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        private int fontSize = -1;
        private boolean isBold;
        private float radius;

        public Builder roundRect(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder bold() {
            this.isBold = true;
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
