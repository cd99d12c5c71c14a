/*
 * Draws the seal guide: the base class fits a box of ratio 1 (or the field's ratio when set) into
 * the preview, darkens the area outside it and strokes it, and drawGuide then adds thick corner
 * marks.
 */
package oz.util.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Overlay of the seal camera: a square guide (unless the field gives a ratio) with the outside
 * darkened and corner marks, where the seal is to be held.
 */
public class CameraBoxImageSealView extends CameraBoxViewBase {

    public CameraBoxImageSealView(Context context) {
        super(context);
        // Set before the first draw so the base onDraw shades the four bands around the guide.
        mShowMaskArea = true;
    }

    @Override
    protected float getDefaultRatio(RectF wholeRect) {
        return 1.0f;
    }

    @Override
    protected void drawGuide(Canvas canvas, RectF inRect) {
        super.drawGuide(canvas, inRect);
        // Each mark runs a sixth of the shorter side from its corner: a 600 by 300 guide gets
        // 50-pixel marks.
        float mark = Math.min(inRect.width(), inRect.height()) / 6.0f;
        float bold = mGuidePaint.getStrokeWidth();
        // The guide paint is shared, so the stroke is tripled only for the marks and restored at
        // the end; otherwise every later frame would stroke the box itself thick.
        mGuidePaint.setStrokeWidth(bold * 3);
        canvas.drawLine(inRect.left, inRect.top, inRect.left + mark, inRect.top, mGuidePaint);
        canvas.drawLine(inRect.left, inRect.top, inRect.left, inRect.top + mark, mGuidePaint);
        canvas.drawLine(inRect.right, inRect.top, inRect.right - mark, inRect.top, mGuidePaint);
        canvas.drawLine(inRect.right, inRect.top, inRect.right, inRect.top + mark, mGuidePaint);
        canvas.drawLine(inRect.left, inRect.bottom, inRect.left + mark, inRect.bottom, mGuidePaint);
        canvas.drawLine(inRect.left, inRect.bottom, inRect.left, inRect.bottom - mark, mGuidePaint);
        canvas.drawLine(inRect.right, inRect.bottom, inRect.right - mark, inRect.bottom, mGuidePaint);
        canvas.drawLine(inRect.right, inRect.bottom, inRect.right, inRect.bottom - mark, mGuidePaint);
        mGuidePaint.setStrokeWidth(bold);
    }
}
