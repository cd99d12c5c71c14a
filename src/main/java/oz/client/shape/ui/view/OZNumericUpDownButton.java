/*
 * Draws a fixed-size round button with a minus sign, or a plus sign when it is constructed with
 * isPlus true. The constructor stores the flag and then calls init, which removes the press
 * elevation animation, prepares the black stroke paint and sets a white rounded background with a
 * gray border. onDraw draws the strokes on top of the normal button drawing, using the same size
 * that onMeasure reports.
 */
package oz.client.shape.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

/**
 * 증감(+/-) 표시를 그리는 둥근 버튼입니다.
 */
public class OZNumericUpDownButton extends Button {

    private boolean mIsPlus = false;
    private Paint plusPaint;
    private int size = 100;

    public OZNumericUpDownButton(Context context, boolean isPlus) {
        super(context);
        mIsPlus = isPlus;
        init();
    }

    public void init() {
        this.setStateListAnimator(null);
        this.setElevation(0f);

        plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        plusPaint.setColor(Color.BLACK);
        plusPaint.setStrokeWidth(3);

        GradientDrawable gDrawable = new GradientDrawable();
        gDrawable.setShape(GradientDrawable.RECTANGLE);
        gDrawable.setColor(Color.WHITE);
        gDrawable.setStroke(3, Color.rgb(100, 100, 100));
        gDrawable.setCornerRadius(100);
        setBackground(gDrawable);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With size 100 the padding is 25, so the minus runs from x 25 to 75 at y 50, and the plus
        // adds a vertical stroke over the same span.
        float padding = size / 4f;
        canvas.drawLine(padding, size / 2f, size - padding, size / 2f, plusPaint);
        if (mIsPlus)
            canvas.drawLine(size / 2f, padding, size / 2f, size - padding, plusPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent's constraints never change the 100-pixel
        // square.
        setMeasuredDimension(size, size);
    }

}
