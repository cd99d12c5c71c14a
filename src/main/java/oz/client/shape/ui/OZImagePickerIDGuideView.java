/*
 * Draws an identity-card guide frame and optional mosaic boxes over a camera preview, and switches
 * the capture UI between previewing and processing. Callers set the frame with setIDGuideInfo, the
 * boxes with setIDGuideMosaicInfo and the canvas offset with setComponentPos, and each setter
 * stores scaled coordinates that onDraw reads. startPictures and stopPictures post to the UI
 * thread to toggle the progress bar, the parent's preview and the parent's buttons. onDraw draws
 * nothing while the progress bar is visible.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ProgressBar;

import oz.main.OZStorage;

// 본인 인증 가이드 박스

public class OZImagePickerIDGuideView extends View {
    ICImagePickerWnd parent;
    ProgressBar mprogressBar;

    Paint guide_paint;
    Paint mosaic_paint;
    Paint mosaicFill_paint;

    /**
     * Frame colors chosen by gcolor in onDraw: 3 selects index 2, 2 selects index 1, and any other
     * value selects index 0.
     */
    int[] colors;

    /**
     * Per-box offsets and sizes in scaled pixels, relative to the frame's top-left corner; null
     * until setIDGuideMosaicInfo runs.
     */
    int[] gmX, gmY, gmW, gmH;

    float m_left, m_right, m_top, m_bottom;
    /**
     * Frame corners in scaled pixels; a gX1 of 0 or less hides both the frame and the boxes.
     */
    int gX1, gY1, gX2, gY2;

    int gcolor = 0;

    public OZImagePickerIDGuideView(Context context, ICImagePickerWnd _parent, ProgressBar pProgressBar) {
        super(context);

        parent = _parent;
        mprogressBar = pProgressBar;
        // 테두리 색깔과 페인트 설정.

        colors = new int[4];

        colors[0] = 0xffffffff;
        colors[1] = Color.rgb(255, 178, 150);
        colors[2] = Color.rgb(255, 178, 150);
        colors[3] = Color.rgb(254, 100, 46);


        guide_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guide_paint.setColor(0xffffffff);
        guide_paint.setStyle(Paint.Style.STROKE);
        guide_paint.setStrokeWidth(1.5f* OZStorage.m_scaledDensity);

        mosaic_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mosaic_paint.setColor(Color.rgb(66, 133, 244));
        mosaic_paint.setStyle(Paint.Style.STROKE);
        mosaic_paint.setStrokeWidth(1.5f * OZStorage.m_scaledDensity);

        mosaicFill_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mosaicFill_paint.setColor(0x3300FF00);
        mosaicFill_paint.setStyle(Paint.Style.FILL);
        mosaicFill_paint.setStrokeWidth(1.5f * OZStorage.m_scaledDensity);
    }

    // 사각형을 그림
    private void drawFrameRect(Canvas cs, int left, int right, int top, int bottom) {
        cs.drawRect(left, top, right, bottom, guide_paint);
    }

    /**
     * Each box is drawn twice at the same place, first filled in translucent green and then
     * outlined in blue. Both are shifted by gX1 and gY1 so box positions stay relative to the
     * frame. The width and height arrays are read at every index of mX, so they must be at least
     * as long.
     */
    private void drawMask(Canvas cs, int[] mX, int[] mY, int[] mWidth, int[] mHeight) {
        if (mX != null && mX.length > 0) {
            for (int i = 0; i < mX.length; i++) {
                cs.drawRect(mX[i] + gX1, mY[i] + gY1, mX[i] + mWidth[i] + gX1, mY[i] + mHeight[i] + gY1, mosaicFill_paint);
                cs.drawRect(mX[i] + gX1, mY[i] + gY1, mX[i] + mWidth[i] + gX1, mY[i] + mHeight[i] + gY1, mosaic_paint);
            }
        }
    }

    /**
     * Passes the flag to setNotTouch on the parent's four numbered buttons and its previous and
     * next buttons, skipping any that are null; startPictures passes true and stopPictures passes
     * false.
     */
    public void btnTouchEnable(boolean bvalue) {

        if (parent.OZButton1 != null)
            parent.OZButton1.setNotTouch(bvalue);
        if (parent.OZButton2 != null)
            parent.OZButton2.setNotTouch(bvalue);
        if (parent.OZButton3 != null)
            parent.OZButton3.setNotTouch(bvalue);
        if (parent.OZButton4 != null)
            parent.OZButton4.setNotTouch(bvalue);

        if (parent.OZImagePickerPrevButton != null) {
            parent.OZImagePickerPrevButton.setNotTouch(bvalue);
        }
        if (parent.OZImagePickerNextButton != null) {
            parent.OZImagePickerNextButton.setNotTouch(bvalue);
        }
    }

    /**
     * Zeroing gX1 makes onDraw skip the frame on the redraw requested here.
     */
    public void clearIDGuideInfo()
    {
        gX1 = 0;
        gY1 = 0;
        gX2 = 0;
        gY2 = 0;
        gcolor = 0;

        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas cs) {
        if (parent == null)
            return;

        // The frame disappears as soon as startPictures shows the progress bar.
        if (mprogressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        // The parent's startPreview flag must also be set; a guide whose scaled left edge is 0
        // counts as absent.
        if (gX1 > 0 && parent.startPreview) {
            cs.save();

            cs.translate(m_left, m_top);

            if (gcolor == 3)
                guide_paint.setColor(colors[2]);
            else if (gcolor == 2)
                guide_paint.setColor(colors[1]);
            else
                guide_paint.setColor(colors[0]);

            drawFrameRect(cs, gX1, gX2, gY1, gY2);

            // IDCard Mosaic image
            if (parent.isShowMark) {
                drawMask(cs, gmX, gmY, gmW, gmH);
            }

            cs.restore();
        }


    }

    public void setComponentPos(float left, float top, float right, float bottom) {
        m_left = left;
        m_top = top;
        m_right = right;
        m_bottom = bottom;
    }

    public void setIDGuideInfo(int left, int top, int right, int bottom, int color, float screenScale) {
        // Coordinates are scaled and then truncated, e.g. left 101 at scale 1.5 gives 151.5, which
        // becomes 151.
        gX1 = (int)(left * screenScale);
        gY1 = (int)(top * screenScale);
        gX2 = (int)(right * screenScale);
        gY2 = (int)(bottom * screenScale);

        gcolor = color;

        postInvalidate();
    }

    /**
     * mosaicPos holds four comma-separated values per mosaic: x, y, w and h. With count 1,
     * "10,20,30,40" and scale 2, the result is 20, 40, 60 and 80. On a bad or missing value, that
     * value stays 0 and reading goes on with the next one.
     */
    public void setIDGuideMosaicInfo(int mosaicCount, String mosaicPos, float screenScale) {
        // A negative count throws here, before any array is replaced. The arrays are rebuilt on
        // each call, so boxes from an earlier call are dropped.
        gmX = new int[mosaicCount];
        gmY = new int[mosaicCount];
        gmW = new int[mosaicCount];
        gmH = new int[mosaicCount];

        String[] mpos = mosaicPos.split(",");

        // ii runs across all boxes, so box i reads entries 4i to 4i+3 of the split string.
        int ii = 0;
        for (int i = 0; i < mosaicCount; i++) {
            try {
                gmX[i] = (int) ((float)parseMosaicValue(mpos, ii++) * screenScale);
                gmY[i] = (int) ((float)parseMosaicValue(mpos, ii++) * screenScale);
                gmW[i] = (int) ((float)parseMosaicValue(mpos, ii++) * screenScale);
                gmH[i] = (int) ((float)parseMosaicValue(mpos, ii++) * screenScale);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Returns 0 for an index past the end or for a non-integer entry. Entries with spaces, as in
     * "10, 20", also become 0, so a short or badly spaced string yields boxes at the frame's
     * corner instead of an error.
     */
    private static int parseMosaicValue(String[] mpos, int k) {
        try {
            return Integer.parseInt(mpos[k]);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * On the UI thread, first beeps when the parent's camera type is 7 and it has a beep manager.
     * Then, if there is a progress bar, shows it, redraws so onDraw hides the frame, stops the
     * preview and passes true to btnTouchEnable.
     */
    public void startPictures() {
        post(new Runnable() {
            @Override
            public void run() {
                if (parent.getCameraType() == 7
                        && parent.beepManager != null) {
                    parent.beepManager.playBeepSoundAndVibrate();
                }

                if (mprogressBar != null) {
                    mprogressBar.setVisibility(View.VISIBLE);
                    invalidate();
                    parent.stopPreview(false);

                    btnTouchEnable(true);
                }
            }
        });
    }

    /**
     * On the UI thread, hides the progress bar so the frame can be drawn again and passes false to
     * btnTouchEnable. The preview restarts only when isSuccess is false, and every step is skipped
     * if there is no progress bar.
     */
    public void stopPictures(final boolean isSuccess) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mprogressBar != null) {
                    mprogressBar.setVisibility(View.INVISIBLE);
                    invalidate();

                    if (!isSuccess) {
                        parent.startPreview();
                    }

                    btnTouchEnable(false);
                }
            }
        });
    }
}
