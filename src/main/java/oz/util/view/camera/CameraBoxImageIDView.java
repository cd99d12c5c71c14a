package oz.util.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Overlay of the ID card camera: the card-shaped guide, plus what the recognition reports back:
 * the card outline it found (with a colour code) and the areas to mask, both in frame pixels
 * relative to the guide's top-left corner. Nothing is drawn before the first frame has told the
 * frame size (setDrawInRect(true) follows setBitmapSize).
 */
public class CameraBoxImageIDView extends CameraBoxViewBase {

    /** Width over height of an ID-1 card (85.6 x 54 mm). */
    private static final float ID_CARD_RATIO = 85.6f / 54.0f;

    private final Paint mFoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMosaicFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int gX1, gY1, gX2, gY2, gColor;
    private boolean mShowMosaic = true;
    private int[] gmX, gmY, gmW, gmH;

    public CameraBoxImageIDView(Context context) {
        super(context);
        setDrawInRect(false);
        float stroke = 1.5f * context.getResources().getDisplayMetrics().density;
        mFoundPaint.setStyle(Paint.Style.STROKE);
        mFoundPaint.setStrokeWidth(stroke);
        mMosaicPaint.setStyle(Paint.Style.STROKE);
        mMosaicPaint.setStrokeWidth(stroke);
        mMosaicPaint.setColor(Color.rgb(66, 133, 244));
        mMosaicFillPaint.setStyle(Paint.Style.FILL);
        mMosaicFillPaint.setColor(0x3300FF00);
    }

    /**
     * Whether the areas the recognition marks for masking (card numbers and the like) are drawn.
     */
    public void setShowMaskArea(boolean showMaskArea) {
        mShowMosaic = showMaskArea;
        postInvalidate();
    }

    @Override
    protected float getDefaultRatio(RectF wholeRect) {
        return ID_CARD_RATIO;
    }

    /**
     * The card outline the recognition found: left, top, right, bottom and a colour code (2 or 3
     * found, anything else searching). A left of 0 or less clears it.
     */
    public synchronized void setIDGuideInfo(int left, int top, int right, int bottom, int color) {
        gX1 = left;
        gY1 = top;
        gX2 = right;
        gY2 = bottom;
        gColor = color;
        postInvalidate();
    }

    /**
     * count areas as "x,y,w,h" groups in one comma list; a bad number leaves that value 0.
     */
    public synchronized void setIDGuideMosaicInfo(int count, String mosaic) {
        gmX = new int[count];
        gmY = new int[count];
        gmW = new int[count];
        gmH = new int[count];
        String[] pos = mosaic != null ? mosaic.split(",") : new String[0];
        int k = 0;
        for (int i = 0; i < count; i++) {
            try {
                gmX[i] = parseMosaicValue(pos, k++, mosaic);
                gmY[i] = parseMosaicValue(pos, k++, mosaic);
                gmW[i] = parseMosaicValue(pos, k++, mosaic);
                gmH[i] = parseMosaicValue(pos, k++, mosaic);
            } catch (RuntimeException e) {
                CameraUtil.e("bad mosaic area: " + mosaic);
            }
        }
        postInvalidate();
    }

    private static int parseMosaicValue(String[] pos, int k, String mosaic) {
        try {
            return Integer.parseInt(pos[k].trim());
        } catch (RuntimeException e) {
            CameraUtil.e("bad mosaic area: " + mosaic);
            return 0;
        }
    }

    @Override
    protected synchronized void drawGuide(Canvas canvas, RectF inRect) {
        super.drawGuide(canvas, inRect);
        float scale = getFrameScale();
        if (scale <= 0.0f || gX1 <= 0)
            return;
        canvas.save();
        canvas.translate(inRect.left, inRect.top);
        mFoundPaint.setColor(gColor == 2 || gColor == 3 ? Color.rgb(255, 178, 150) : Color.WHITE);
        canvas.drawRect(gX1 * scale, gY1 * scale, gX2 * scale, gY2 * scale, mFoundPaint);
        if (mShowMosaic && gmX != null) {
            for (int i = 0; i < gmX.length; i++) {
                float l = (gX1 + gmX[i]) * scale, t = (gY1 + gmY[i]) * scale;
                float r = l + gmW[i] * scale, b = t + gmH[i] * scale;
                canvas.drawRect(l, t, r, b, mMosaicFillPaint);
                canvas.drawRect(l, t, r, b, mMosaicPaint);
            }
        }
        canvas.restore();
    }
}
