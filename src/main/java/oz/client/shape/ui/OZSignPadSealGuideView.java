/*
 * Builds an overlay that stacks a full-size image, a translucent top bar holding wrapped text and
 * a close icon, and a guide view under the bar that draws bracket-shaped corner markers around a
 * centred square and can shade everything outside that square. The guide view records its drawing
 * into a Picture whenever its size changes and replays it in onDraw. The outer view starts hidden;
 * once it has a nonzero size it posts update(), which styles the text from the public fields, caps
 * its height and shows the children. Touching the close icon forwards to the listener's
 * OnCancelDialog.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.viewer.ui.df.DFUtils;

public class OZSignPadSealGuideView extends RelativeLayout {
    /**
     * Set as the bar's id so the guide view can be laid out below it with the BELOW rule.
     */
    private static final int TEXT_VIEW_ID = 15803205;
    /**
     * Draws the seal guide: four corner brackets inside a centred square window, plus an optional
     * fill outside that window.
     */
    class SealGuideView extends View
    {
        /**
         * Defaults to 0, which is Color.TRANSPARENT, so no outside shading is drawn unless a
         * caller sets it.
         */
        public int bgColor;
        public float lineWidth;
        public int lineColor;
        /**
         * Fractions of the view's width and height, not pixels; 0.30 on every side leaves 40% of
         * each dimension as the candidate square size.
         */
        public RectF insets;

        /**
         * Rebuilt only by pathUpdate, so changes to the colour, width or inset fields show up only
         * after the next size change; null while the size is zero.
         */
        private Picture cachePicture;

        public SealGuideView(Context context) {
            super(context);
            lineWidth = OZStorage.getPadding(2.0f);
            lineColor = Color.GREEN;
            insets = new RectF(0.30f,0.30f,0.30f,0.30f);
        }

        /**
         * Adds three squares of a 2x2 grid (cell side a, gap b) to path, anchored at corner (x, y)
         * offset by (signX, signY); the signs set which way the grid grows and which cell is left
         * out.
         */
        private void drawGuide3Rects(Path path, float x, float y, float a, float b, float signX, float signY) {
            boolean isPositiveX = signX >= 0.0f;
            boolean isPositiveY = signY >= 0.0f;

            float orgX = x + signX;
            float orgY = y + signY;
            boolean drawRect1;
            boolean drawRect2;
            boolean drawRect3;
            boolean drawRect4;
            // For each sign combination exactly one flag is false: the cell diagonally farthest
            // from the corner, so the three kept cells form an L that hugs the corner.
            drawRect1 = !(!isPositiveX && !isPositiveY);
            drawRect2 = !(isPositiveX && !isPositiveY);
            drawRect3 = !(isPositiveX && isPositiveY);
            drawRect4 = !(!isPositiveX && isPositiveY);

            // A negative sign means the grid extends left or up, so the origin moves back by the
            // grid span 2a+b; e.g. a=19.2 and b=11.2 gives a shift of 49.6 so the grid ends at the
            // corner margin instead of starting there.
            if (!isPositiveX) {
                orgX = orgX - (a + b + a);
            }

            if (!isPositiveY) {
                orgY = orgY - (a + b + a);
            }

            if(drawRect1) {
                drawGuideRect(path, orgX, orgY, a);
            }

            if(drawRect2) {
                drawGuideRect(path, orgX+a+b, orgY, a);
            }

            if(drawRect3) {
                drawGuideRect(path, orgX+a+b, orgY+a+b, a);
            }

            if(drawRect4) {
                drawGuideRect(path, orgX, orgY+a+b, a);
            }
        }

        private void drawGuideRect(Path path, float x, float y, float len) {
            path.addRect(x,y,x+len,y+len, Path.Direction.CW);
        }

        /**
         * Sizes the guide square from the insets and records the whole frame into cachePicture.
         * Example: 1000x600 with 0.30 insets gives a 400x240 inset area, so the side is 240 and
         * the square sits at (380, 180); a = 19.2 and margin = 7.2.
         */
        private void pathUpdate(int w, int h) {
            if(w > 0 && h > 0) {
                float fullW = w;
                float fullH = h;

                Rect insetRect = new Rect(0,0,
                        (int)(fullW * (1.0f - insets.left - insets.right)),
                        (int)(fullH * (1.0f - insets.top - insets.bottom)));

                float mag = 1.0f;

                // Smallest allowed square side is two line widths plus 20, e.g. 28 for a line
                // width of 4; a smaller inset area is replaced by this size, so the square can
                // spill past the insets.
                float fullLen = lineWidth*2.0f+20.0f*mag;
                float cropLen = Math.min(insetRect.width(), insetRect.height());
                boolean equalMin = cropLen < fullLen;
                float outWidthHeight = equalMin?fullLen:cropLen;

                float outerPictureRectX  = (fullW-outWidthHeight)/2.0f;
                float outerPictureRectY = (fullH-outWidthHeight)/2.0f;
                float outerRectA = (outWidthHeight * 0.08f * mag);
                float outerRectMargin = (outWidthHeight * 0.03f * mag);
                float outerRectB =  (lineWidth + outerRectMargin);



                // Recorded at the full view size so replayed coordinates match view coordinates
                // without any translation.
                cachePicture = new Picture();
                Canvas canvas = cachePicture.beginRecording(w, h);

                if(bgColor != Color.TRANSPARENT) {
                    canvas.save();
                    Rect clipRect = new Rect((int)outerPictureRectX,(int)outerPictureRectY,(int)(outerPictureRectX+outWidthHeight),(int)(outerPictureRectY+outWidthHeight));
                    // The DIFFERENCE clip removes the centred square, so bgColor fills only the
                    // area around it and the window itself stays see-through.
                    canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
                    canvas.drawColor(bgColor);
                    canvas.restore();
                }

                if(lineWidth > 0 && lineColor != Color.TRANSPARENT ) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStrokeWidth(lineWidth);
                    paint.setColor(lineColor);
                    paint.setStyle(Paint.Style.STROKE);

                    Path path = new Path();
                    // One call per corner of the square, with signs pointing inward, so each
                    // bracket sits inside the square, inset by the margin from its edges.
                    drawGuide3Rects(path, outerPictureRectX, outerPictureRectY, outerRectA, outerRectB, outerRectMargin, outerRectMargin);
                    drawGuide3Rects(path, outerPictureRectX+outWidthHeight, outerPictureRectY, outerRectA, outerRectB, -outerRectMargin, outerRectMargin);
                    drawGuide3Rects(path, outerPictureRectX, outerPictureRectY+outWidthHeight, outerRectA, outerRectB, outerRectMargin, -outerRectMargin);
                    drawGuide3Rects(path, outerPictureRectX+outWidthHeight, outerPictureRectY+outWidthHeight, outerRectA, outerRectB, -outerRectMargin, -outerRectMargin);
                    canvas.drawPath(path, paint);
                }
                // The recording has to be ended before onDraw can replay it.
                cachePicture.endRecording();
            } else {
                cachePicture = null;
            }
            // Posted so the redraw happens on the UI thread even if this runs off it.
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if(cachePicture != null) {
                canvas.save();
                canvas.drawPicture(cachePicture);
                canvas.restore();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The recorded drawing depends only on the size, so this is its only rebuild trigger.
            pathUpdate(w, h);
        }
    }


    /**
     * Padding applied to the text view on every update().
     */
    private Rect textInsets;
    /**
     * Set in onSizeChanged to a third of this view's height and used as the text view's max
     * height.
     */
    private int textAreaMaxHeight;//0 ~ mainLayout Height

    private ImageView imageView;
    private SealGuideView guideView;
    private TextView textView;
    private ImageView closeImageView;
    OZSignPadManagerInterface mListener;

    private int textBGColor;

    /**
     * These public fields take effect only when update() next runs.
     */
    public String text=null;
    public int textSize=20;
    private int textColor=Color.WHITE;

    /**
     * The black background fills whatever part of the image view the bitmap leaves uncovered.
     */
    public void setImage(Bitmap bm) {
    	imageView.setImageBitmap(bm);
        imageView.setBackgroundColor(Color.BLACK);
    }

    public OZSignPadSealGuideView(Context context) {
        super(context);
        // Child order sets drawing order: the image is added first (bottom), then the text bar,
        // then the guide view on top.
        int margin = OZStorage.getPaddingInt(10.0f);
        textInsets = new Rect(margin, margin, margin, margin);
        textAreaMaxHeight = 0;

        {
            {
                imageView = new ImageView(context);
                android.widget.RelativeLayout.LayoutParams lpFil = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(imageView, lpFil);
            }
        }

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setId(TEXT_VIEW_ID);
        linearLayout.setBackgroundColor(Color.argb(128, 0, 0, 0));
        {
            textView = new TextView(context);
            textView.setId(TEXT_VIEW_ID);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(false);
            textView.setMaxLines(0);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams lpFil = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            linearLayout.addView(textView, lpFil);
        }

        {
            closeImageView = new ImageView(context);
            int imageID = 9;
            Drawable d = DFUtils.getImageDrawable(context, imageID);
            if (d != null) {
                closeImageView.setImageDrawable(d);
            }
            LinearLayout.LayoutParams lpWrap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpWrap.setMargins(0, 15, 40, 15);
            linearLayout.addView(closeImageView, lpWrap);

        }

        android.widget.RelativeLayout.LayoutParams lpWrap = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(linearLayout, lpWrap);

        // Every MotionEvent delivered to the icon, not just the release, reaches the listener, and
        // all are consumed.
        closeImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mListener != null) {
                    mListener.OnCancelDialog();
                }
                return true;
            }
        });
        {
            guideView = new SealGuideView(context);
            android.widget.RelativeLayout.LayoutParams lpFil = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // These rule numbers are the RelativeLayout constants ALIGN_PARENT_LEFT, BELOW
            // (anchored to the text bar's id) and ALIGN_PARENT_BOTTOM, so the guide fills the
            // space under the text.
            lpFil.addRule(9);
            lpFil.addRule(3, TEXT_VIEW_ID);
            lpFil.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(guideView, lpFil);
        }

        // Starts hidden; update() shows the children once a real size arrives.
        hide();
    }

    public void setListener(OZSignPadManagerInterface listener)
    {
        mListener = listener;
    }

    /**
     * The text view is shown only if it already holds text, so text set earlier stays on screen
     * until replaced.
     */
    public void show() {
        if(textView.getText() != null && textView.getText().length() > 0) textView.setVisibility(View.VISIBLE);
        else textView.setVisibility(View.GONE);
        guideView.setVisibility(View.VISIBLE);
    }

    /**
     * The guide uses INVISIBLE, so it keeps its layout space, while the text collapses with GONE.
     */
    public void hide() {
        textView.setVisibility(View.GONE);
        guideView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a height of 900 gives a text cap of 297 pixels.
        textAreaMaxHeight = (int)(h * 0.33);//max use

        if(w == 0 || h == 0) hide();
        else {
            // Posted rather than called directly because update() requests layout, which should
            // not happen inside the current layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }
    }

    public void update()
    {
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setPadding(textInsets.left, textInsets.top, textInsets.right, textInsets.bottom);
        // A null or empty text leaves the text view's previous contents in place, and show() then
        // decides visibility from those contents.
        if(text != null && !text.isEmpty()) {
            textView.setText(text);
            textView.setMaxHeight(textAreaMaxHeight);
            textView.setVisibility(View.VISIBLE);
        }
        show();
        // Both calls make the bar measure again after its text or height cap has changed, so the
        // guide below it moves.
        forceLayout();
        requestLayout();
        postInvalidate();
    }
}
