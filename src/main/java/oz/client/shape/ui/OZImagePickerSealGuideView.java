/*
 * Overlays a seal-capture guide on an image: an image view fills the layout, an optional caption
 * sits at the top, and a guide view below the caption dims everything outside a centred square and
 * marks its corners. The guide view records its drawing into a Picture whenever its size changes
 * and replays it in onDraw. Because of this, changes to its public style fields appear only after
 * the next size change. The outer view controls the caption and the guide through show, hide and
 * update, and it re-runs update after each non-zero resize.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZImagePickerSealGuideView extends RelativeLayout
{
    private ImageView imageView;
    private TextView textView;
    private SealGuideView guideView;

    /**
     * This fixed id lets the guide view's layout rule place it below the caption.
     */
    private static final int TEXT_VIEW_ID = 0x00f12345;

    public String text = null;
    public int textSize = 20;
    private Rect textInsets;
    private int textColor = Color.WHITE;
    private int textBGColor = Color.argb(128, 0, 0, 0);

    /**
     * Caption height cap of a third of this view's height, e.g. 900 gives 297; it is 0 until the
     * first size change.
     */
    private int textAreaMaxHeight;

    public OZImagePickerSealGuideView(Context context) {
        super(context);

        int padding = OZStorage.getPaddingInt(10);
        this.textInsets = new Rect(padding, padding, padding, padding);
        this.textAreaMaxHeight = 0;

        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        textView = new TextView(context);
        textView.setId(TEXT_VIEW_ID);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        textView.setSingleLine(false);
        textView.setMaxLines(0);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        guideView = new SealGuideView(context);
        // bgColor is set before the first size change, so the first recording already dims the
        // surround.
        guideView.bgColor = textBGColor;
        LayoutParams guideViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        guideViewParams.addRule(ALIGN_PARENT_LEFT);
        guideViewParams.addRule(BELOW, TEXT_VIEW_ID);
        guideViewParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(guideView, guideViewParams);

        hide();
    }

    public void hide() {
        this.textView.setVisibility(GONE);
        this.guideView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.textAreaMaxHeight = (int)((double)h * 0.33);

        if(w==0 || h==0)
        {
            hide();
        }
        else
        {
            // update is posted rather than called directly, so its layout requests come after this
            // size pass instead of inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }
    }

    public void setImage(Bitmap bmp) {
        this.imageView.setImageBitmap(bmp);
    }

    public void show() {
        // Caption visibility follows the text already held by the text view, not the text field;
        // the guide is shown either way.
        if(this.textView.getText()!=null && this.textView.getText().length()>0) {
            this.textView.setVisibility(VISIBLE);
        } else {
            this.textView.setVisibility(GONE);
        }
        this.guideView.setVisibility(VISIBLE);
    }

    /**
     * A null or empty text leaves the earlier caption in place. Since update ends with show,
     * calling it also makes the guide visible, and forceLayout plus requestLayout re-measure the
     * layout for the new caption height.
     */
    public void update() {
        this.textView.setTextSize(textSize);
        this.textView.setTextColor(textColor);
        this.textView.setBackgroundColor(textBGColor);
        this.textView.setPadding(
                this.textInsets.left,
                this.textInsets.top,
                this.textInsets.right,
                this.textInsets.bottom);

        if(text != null && !text.isEmpty()) {
            this.textView.setText(text);
            this.textView.setMaxHeight(textAreaMaxHeight);
            this.textView.setVisibility(VISIBLE);
        }

        show();
        forceLayout();
        requestLayout();
        postInvalidate();
    }


    static class SealGuideView extends View {
        private Picture cachePicture;
        public float lineWidth = OZStorage.getPadding(2);
        public int lineColor = Color.GREEN;
        public int bgColor;
        /**
         * Fractions of width and height left out on each side when sizing the square; 0.1 on every
         * side leaves 80% of each dimension.
         */
        public RectF insets = new RectF(0.1f, 0.1f, 0.1f, 0.1f);


        public SealGuideView(Context context) {
            super(context);
        }

        // draws three of four small squares around a corner, leaving out the one facing the direction
        private void drawGuide3Rects(Path path, float x, float y, float bold, float margin, float dir_x, float dir_y)
        {
            // The squares are bold wide and sit on a 2x2 grid with a pitch of bold + margin, moved
            // from the corner by dir. For a negative direction the grid is shifted back by its
            // full extent, so it always lies inside the corner.
            boolean ddx = dir_x >= 0;
            boolean ddy = dir_y >= 0;

            float _x = x + dir_x;
            float _y = y + dir_y;

            float aa = bold + margin;
            if(!ddx) {
                _x -= aa + bold;
            }
            if(!ddy) {
                _y -= aa + bold;
            }
            float _x1 = _x + aa;
            float _y1 = _y + aa;

            boolean rt1, rt2, rt3, rt4;

            // Each flag is false for exactly one sign combination, so exactly three squares are
            // drawn per call. For dir (+,+) the skipped square is (_x1,_y1), the one nearest the
            // centre.
            rt1 = !(!ddx && !ddy);
            rt2 = !(ddx && !ddy);
            rt3 = !(ddx && ddy);
            rt4 = !(!ddx && ddy);


            if(rt1) {
                this.drawGuideRect(path, _x, _y, bold);
            }
            if(rt2) {
                this.drawGuideRect(path, _x1, _y, bold);
            }
            if(rt3) {
                this.drawGuideRect(path, _x1, _y1, bold);
            }
            if(rt4) {
                this.drawGuideRect(path, _x , _y1, bold);
            }

        }

        private void drawGuideRect(Path path, float x, float y, float bold) {
            path.addRect(x, y, x + bold + 0, y + bold + 0, Path.Direction.CW);
        }



        private void pathUpdate(int width, int height)
        {
            if(width>0 && height>0) {
                // Example: a 1000 by 600 view with 0.1 insets gives an 800 by 480 area, so the
                // square is 480 on a side and its top-left corner is at x 260, y 60.
                Rect area = new Rect(0, 0, (int)((float)width*(1f-insets.left-insets.right)), (int)((float)height*(1f-insets.top-insets.bottom)));

                // The square never gets smaller than 20 plus twice the line width, even when the
                // inset area is smaller.
                float size = 20 + (lineWidth * 2);
                if(Math.min(area.width(), area.height()) >= size) {
                    size = Math.min(area.width(), area.height());
                }

                float ca = width / 2f;
                float cb = height / 2f;

                float x = ca - (size / 2);
                float y = cb - (size / 2);

                // For a 480 side, the corner squares are 38.4 wide with a 14.4 offset, and the gap
                // between squares is 14.4 plus the line width.
                float len_bold = size * 0.08f;
                float len_margin = size * 0.03f;

                float width_margin = lineWidth + len_margin;

                this.cachePicture = new Picture();
                Canvas canvas = this.cachePicture.beginRecording(width, height);

                if(this.bgColor!=Color.TRANSPARENT) {
                    canvas.save();
                    // Clipping the square out before drawColor fills only the surround, so the
                    // square itself stays undimmed.
                    canvas.clipRect(new Rect((int)x, (int)y, (int)(x+size), (int)(y+size)), Region.Op.DIFFERENCE);
                    canvas.drawColor(this.bgColor);
                    canvas.restore();
                }

                if (this.lineWidth > 0.0f && this.lineColor!=Color.TRANSPARENT)
                {
                    Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    linePaint.setStrokeWidth(lineWidth);
                    linePaint.setColor(lineColor);
                    linePaint.setStyle(Paint.Style.STROKE);

                    Path path1 = new Path();
                    // One call per corner; the signs of the direction arguments point each mark
                    // into the square.
                    drawGuide3Rects(path1, x, y, len_bold, width_margin, len_margin, len_margin);
                    drawGuide3Rects(path1, x+size, y, len_bold, width_margin, -len_margin, len_margin);
                    drawGuide3Rects(path1, x, y+size, len_bold, width_margin, len_margin, -len_margin);
                    drawGuide3Rects(path1, x+size, y+size, len_bold, width_margin, -len_margin, -len_margin);

                    canvas.drawPath(path1, linePaint);
                }

                this.cachePicture.endRecording();
            }
            else
            {
                // With no Picture, onDraw draws nothing.
                this.cachePicture = null;
            }
            postInvalidate();

        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if(this.cachePicture!=null) {
                canvas.save();
                canvas.drawPicture(this.cachePicture);
                canvas.restore();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            pathUpdate(w, h);
        }
    }
}
