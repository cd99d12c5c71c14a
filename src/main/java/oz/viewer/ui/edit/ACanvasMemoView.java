/*
 * Draws a memo box on the image editor: an optional filled background, a caption wrapped to the
 * box width, and a 1dp black border, followed by the base class drawing. On the first draw, while
 * the rect is still empty at the origin, it picks a position and size and writes them back to the
 * memo controller. Outside move mode and change mode 2 the rect and text point come from getRect
 * and mXYPos; otherwise getRealRect and mRealXYPos are used. Touch events go to a gesture detector
 * whose single-tap listener selects the memo. Wrapping is a two-step process: each caption line is
 * wrapped, and the joined result is split again into drawable lines.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import oz.main.OZStorage;

public class ACanvasMemoView extends ACanvasObjectView {

    /**
     * Scratch paint that onDraw reuses, resetting it before the text and again before the border.
     */
    private Paint mTempPaint;

    /* Step 1.
     * 미리변수들을 정해준다.
     */

    /**
     * AControllerMemo Object의 reference 하는 Object를 변수에 지정해주고 초기화 해준다.
     */
    private AMemoInfo mInfo;

    /**
     * Settings icon, scaled in initBitmap to the rotate icon's height.
     */
    public Bitmap m_bitmapSetting;

    /**
     * Assigned in the constructor as 3, 4 and 5 respectively.
     */
    public final int TOP_1;

    public final int TOP_2;

    public final int TOP_3;

    /**
     * Scratch bounds for the measured caption height in onDraw.
     */
    private Rect mTempRect;

    /**
     * Scratch float rect, used for initial sizing, the text clip and the border in onDraw.
     */
    private RectF mTempRectF;

    /**
     * AControllerMemo Object의 Font Color
     */

    private String mFontColor;

    /**
     * AControllerMemo Object의 Fill Color
     */

    private String mFillColor;

    /**
     * AControllerMemo Object의 Stroke Width 값
     */

    private float mStrokeWidth;

    /**
     * 텍스트를 그리는 x, y 좌표
     */

    private PointF mXYPos;

    /**
     * 이동 및 크기 변경 중에 텍스트를 그리는 x, y 좌표
     */

    private PointF mRealXYPos;

    /* Step 2.
     * 생성자 및 초기화 작업.
     */

    public ACanvasMemoView(Context contex, AEditableBaseView args, AMemoInfo memoInfo, AControllerMemo memoController) {
        // memoInfo must be non-null, because setMemoInfo reads its colours right away.
        super(contex, args, memoController);

        TOP_1 = 3;
        TOP_2 = 4;
        TOP_3 = 5;

        /**< 인터페이스 및 펑션설정 */

        this.setMemoInfo(memoInfo);

        mXYPos = new PointF();

        mRealXYPos = new PointF();

        mTempRect = new Rect();

        mTempRectF = new RectF();

        mTempPaint = new Paint();

        getBaseView().m_imageEditor_middle_Layout.setCanvasScale(1);

        /* 인터페이스 설정 */

        mGestureDetector = new GestureDetector(contex, new ACanvasMemoView$OZGestureListener(this), null, false);

        // A new memo starts as the selected object, so onTouchEvent does not forward its events to
        // the parent.
        AEditableBaseView.m_selectedObject = this;

        // 1dp converted to pixels: at a density factor of 2 the border is 2px wide.
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        this.initBitmap();

        // Clears the will-not-draw flag so the framework calls onDraw on this view.
        this.setWillNotDraw(false);

        invalidate();
    }

    /* Step 5.
    * 새부적인 함수들의 구현
    */

    /**
     * @return 현재 AControllerMemo Object Fill color 값을 반환한다..
     */
    private String getItemFillColor() {
        return mFillColor;
    }

    /**
     * @return 현재 AControllerMemo Object Font color 값을 반환한다.
     */
    private String getItemFontColor() {
        return mFontColor;
    }

    /**
     * @return 현재 AControllerMemo Object Stroke 값을 반환한다.
     */
    private float getItemStrokeWidth() {
        return mStrokeWidth;
    }

    /**
     * Wraps a single line. It shortens the candidate prefix by one character from the end until
     * the prefix, plus EDITABLE_GAP_2_5 on each side, is narrower than the active rect. It then
     * emits that prefix and "\n" and recurses on the rest. For example, "abcdef" in a box wide
     * enough for four characters gives "abcd\n" plus the result for "ef", which is "ef\n". An
     * empty string skips the loop and yields an empty builder.
     */
    private StringBuilder getSplitedText(String strText, Paint mTmpPaint) {
        StringBuilder strBuilder = new StringBuilder(); // 줄바꿈이 적용된 글자들을 저장할 변수

        // 글자 영역을 받을 변수
        Rect mTmpRect = new Rect();

        int i;

        for (i = 0; i < strText.length(); i++) {
            // 전체 문자열부터 시작해서 뒤에서 한 글자씩 줄여가며 폭을 검사한다.
            mTmpPaint.getTextBounds(strText, 0, strText.length() - i, mTmpRect);

            boolean bChecked = false;

            if (this.isMoveMode() || this.getChangeMode() == 2) {
                // The i == length-1 case forces at least one character onto each line. This
                // guarantees progress even when a single glyph is wider than the box.
                bChecked = (mTmpRect.width() + (AEditableConst$Size.EDITABLE_GAP_2_5 * 2.0F)) < this.getRealRect().width() || i == (strText.length() - 1);
            } else {
                bChecked = (mTmpRect.width() + (AEditableConst$Size.EDITABLE_GAP_2_5 * 2.0F)) < this.getRect().width() || i == (strText.length() - 1);
            }

            // 남은 글자들이 Memo 객체 bound 안에 들어가면, 그 위치에서 줄을 나눈다.
            if (bChecked) {
                strBuilder.append(strText.substring(0, strText.length() - i));
                strBuilder.append("\n"); // 라인구분자를 추가함
                // 잘라내는 시작하는 위치에서부터 마지막 글자까지..
                strBuilder.append(getSplitedText(strText.substring(strText.length() - i, strText.length()), mTmpPaint)
                        .toString());
                break;
            }

        } // end for

        return strBuilder;
    }

    /**
     * Splits the caption on "\n" and concatenates the wrapped form of each part, so every output
     * line ends with "\n". StringTokenizer skips empty tokens, which drops blank lines. Null,
     * empty or newline-only input returns null.
     */
    private StringBuilder getTextToken(String strText, Paint mTmpPaint) {
        if (strText == null || "".equals(strText))
            return null;
        StringTokenizer stTokenizer = new StringTokenizer(strText, "\n");
        int nTokens = stTokenizer.countTokens();

        if (nTokens > 0) {
            String[] strTokens = new String[nTokens];
            StringBuilder strBuilder = new StringBuilder();

            for (int i = 0; i < nTokens; i++) {
                if (stTokenizer.hasMoreTokens()) {
                    strTokens[i] = stTokenizer.nextToken();

                    strBuilder.append(getSplitedText(strTokens[i], mTmpPaint).toString());

                } else {
                    strBuilder.append("");
                    continue;
                }
            }

            return strBuilder;
        } else {
            return null;
        }
    }

    /**
     * Splits wrapped text back into an array of lines. The trailing "\n" yields no extra empty
     * entry. Null or empty input returns null, which onDraw treats as zero lines.
     */
    private String[] getTextToken(String strText) {
        if (strText == null || "".equals(strText))
            return null;
        StringTokenizer stTokenizer = new StringTokenizer(strText, "\n");
        int nTokens = stTokenizer.countTokens();

        if (nTokens > 0) {
            String[] strTokens = new String[nTokens];

            for (int i = 0; i < nTokens; i++) {
                if (stTokenizer.hasMoreTokens()) {
                    strTokens[i] = stTokenizer.nextToken();

                } else {
                    strTokens[i] = "";
                    continue;
                }
            }

            return strTokens;
        } else {
            return null;
        }
    }

    /**
     * @brief drawable 파일로 부터 bitmap 파일을 생성한다.
     */
    private void initBitmap() {
        // The rotate icon's intrinsic height is the reference size. The setting and size icons are
        // scaled to it, and the foreground, background and delete icons to three quarters of it: a
        // height of 60 gives 45. An IOException anywhere in the block leaves the later bitmaps
        // unassigned.
        try {
            //bitmap setting
            InputStream rotateStream = getResources().getAssets().open(
                    OZStorage.getImagePath("resource/tracker_rotate@2x.png"));
            Drawable drawable;
            try {
                drawable = OZStorage.getDrawable(rotateStream);
            } finally {
                // Closed in finally, so the asset stream is released even if building the drawable
                // fails.
                rotateStream.close();
            }
            int m_icon_size = drawable.getIntrinsicHeight();

            this.m_bitmapSetting = AEditableUtil.decodeAsset(getContext(), "resource/memo_icon_setting@2x.png");
            this.m_bitmapSetting = Bitmap.createScaledBitmap(this.m_bitmapSetting, m_icon_size, m_icon_size, true);

            //bitmap size
            this.m_bitmapSize = AEditableUtil.decodeAsset(getContext(), "resource/memo_icon_size@2x.png");
            this.m_bitmapSize = Bitmap.createScaledBitmap(this.m_bitmapSize, m_icon_size, m_icon_size, true);

            //bitmap foreground적용
            this.m_bitmapForeground = AEditableUtil.decodeAsset(getContext(), "resource/tracker_foreground@2x.png");
            this.m_bitmapForeground = Bitmap.createScaledBitmap(this.m_bitmapForeground, (int) (m_icon_size * 0.75),
                    (int) (m_icon_size * 0.75), true);

            //bitmap background적용
            this.m_bitmapBackground = AEditableUtil.decodeAsset(getContext(), "resource/tracker_background@2x.png");
            this.m_bitmapBackground = Bitmap.createScaledBitmap(this.m_bitmapBackground, (int) (m_icon_size * 0.75),
                    (int) (m_icon_size * 0.75), true);

            //bitmap delete적용
            this.m_bitmapDeleteImamge = AEditableUtil.decodeAsset(getContext(), "resource/tracker_garbage@2x.png");
            this.m_bitmapDeleteImamge = Bitmap.createScaledBitmap(this.m_bitmapDeleteImamge, (int) (m_icon_size * 0.75),
                    (int) (m_icon_size * 0.75), true);

            //bitmap icon size setting
            this.m_icon_size = this.m_bitmapSize.getHeight();
            this.m_icon_size3_4 = this.m_bitmapForeground.getHeight();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /* Step 6.
     * Memo의 좌표셋팅하는 함수들
     */

    public float getItemMemoRealXPos() {
        return getItemMemoRealXYPos().x;
    }

    /**
     * Returns the live instance that onDraw overwrites for each line. After a draw in move or
     * resize mode it holds the last drawn line's position, and the setters below change it in
     * place.
     */
    public PointF getItemMemoRealXYPos() {
        return mRealXYPos;
    }

    public float getItemMemoRealYPos() {
        return this.getItemMemoRealXYPos().y;
    }

    public float getItemMemoXPos() {
        return getItemMemoXYPos().x;
    }

    /**
     * The same live point as above, used and overwritten outside move and resize.
     */
    public PointF getItemMemoXYPos() {
        return mXYPos;
    }

    public float getItemMemoYPos() {
        return this.getItemMemoXYPos().y;
    }

    AControllerMemo getMemoController() {
        // The cast holds because the constructor only accepts an AControllerMemo.
        return (AControllerMemo) getController();
    }

    AMemoInfo getMemoInfo() {
        return mInfo;
    }

    /**
     * @param canvas
     * @brief Memo Object를 그려주는 함수.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // With no size or no info nothing memo-specific is drawn, but super.onDraw still runs.
        if (this.getWidth() == 0 || this.getHeight() == 0 || this.getMemoInfo() == null)
            ;
        else {


            // Controller coordinates are divided by this to reach view coordinates. With a
            // controller left of 400, a scale of 2 and a destination left of 10, the view left is
            // 210.
            float canvasScale = getBaseView().m_canvasW;

            // Placement runs only while the rect is empty at the origin, which is before any
            // setRect.
            if (getRect().left == 0 && getRect().top == 0 && getRect().isEmpty()) {

                float bitmapRealWidth = getBaseView().getDstRect().width();
                float bitmapRealHeight = getBaseView().getDstRect().height();

                // Minimum memo size of 250 by 80, scaled by density.
                float memoMinWidth = 250f * OZStorage.getDensityDPI();
                float memoMinHeight = 80f * OZStorage.getDensityDPI();

                float fLeft;
                float fTop;
                float fRight;
                float fBottom;

            /*
             * Memo객체의 위치와 크기를 정한다.
             * (1) 이미지가 Memo 최소 크기보다 작으면, 비율에 따라 한쪽 길이를 최소 크기로 맞추고,
             *     콘트롤러에 크기가 없으면 화면 가운데에 놓는다.
             * (2) 그렇지 않고 콘트롤러에 크기가 없으면, 최소 크기로 화면 가운데에 놓는다.
             * (3) 콘트롤러에 크기가 있으면, 현재 콘트롤러에 설정된 크기를 얻어서 설정한다.
             * 	   단, 콘트롤러의 좌표는 canvas 비율로 컨버팅해준다.
             */

                if (getMemoInfo().getFontSize() == 0) {
                    // A font size of 0 is replaced by the controller's scaled size divided by the
                    // canvas scale, rounded.
                    getMemoInfo().setFontSize(Math.round(getMemoController().getScaledFontSize() / getBaseView().m_canvasW));
                }

                this.mTempRectF.set(0, 0, bitmapRealWidth, bitmapRealHeight);

                // Memo 최소 크기 이상 되는지..?
                if (bitmapRealWidth < memoMinWidth || bitmapRealHeight < memoMinHeight) {// (1) 둘중 하나의 길이를 최소 크기로 맞춘다.

                    // 비율과 고려해....
                    if (bitmapRealWidth * memoMinHeight < bitmapRealHeight * memoMinWidth) {
                        this.mTempRectF.top = 0;
                        this.mTempRectF.bottom = memoMinHeight;
                    } else {
                        this.mTempRectF.left = 0;
                        this.mTempRectF.right = memoMinWidth;
                    }

                    // A controller rect with no width or no height means nothing is stored yet, so
                    // the memo is centred in the middle layout.
                    if (getMemoController().getRect().width() == 0 || getMemoController().getRect().height() == 0) {
                        fLeft = ((getBaseView().m_imageEditor_middle_Layout.getWidth() / 2.0f) - this.mTempRectF
                                .width()
                                / 2.0f);
                        fRight = fLeft + this.mTempRectF.width();

                        fTop = ((getBaseView().m_imageEditor_middle_Layout.getHeight() / 2.0f) - this.mTempRectF
                                .height()
                                / 2.0f);
                        fBottom = fTop + this.mTempRectF.height();
                    } else {
                        fLeft = getBaseView().getDstRect().left + getMemoController().getRect().left
                                / canvasScale;
                        fRight = getBaseView().getDstRect().left + getMemoController().getRect().right
                                / canvasScale;
                        fTop = getBaseView().getDstRect().top + getMemoController().getRect().top / canvasScale;
                        fBottom = getBaseView().getDstRect().top + getMemoController().getRect().bottom
                                / canvasScale;
                    }

                    setRect(fLeft, fTop, fRight, fBottom);
                    // Writes the chosen rect back so the controller holds the placement from now
                    // on.
                    getMemoController().setProperties(this.getRect(), this.getMemoInfo());

                } else {

                    // (2) 컨트롤러의 Rect 정보가 없다면, 최소 크기로 가운데에 놓는다.
                    if (getMemoController().getRect().isEmpty()) {
                        // The int casts truncate the minimum size before centring in the editable
                        // view.
                        fLeft = ((getBaseView().getEditableViewWidth() / 2f) - (int) (250f * OZStorage
                                .getDensityDPI() / 2f));
                        fRight = fLeft + (int) (250f * OZStorage.getDensityDPI());

                        fTop = ((getBaseView().getEditableViewHeight() / 2f) - (int) (80f * OZStorage
                                .getDensityDPI() / 2f));
                        fBottom = fTop + (int) (80f * OZStorage.getDensityDPI());
                    } else {
                        // (3) 그렇지 않다면, 현재 콘트롤러에 설정된 크기를 얻어서 설정한다.
                        // 단, 콘트롤러의 좌표는 canvas 비율로 컨버팅해준다.
                        fLeft = getBaseView().getDstRect().left + getMemoController().getRect().left
                                / canvasScale;
                        fRight = getBaseView().getDstRect().left + getMemoController().getRect().right
                                / canvasScale;
                        fTop = getBaseView().getDstRect().top + getMemoController().getRect().top / canvasScale;
                        fBottom = getBaseView().getDstRect().top + getMemoController().getRect().bottom
                                / canvasScale;
                    }

                    setRect(fLeft, fTop, fRight, fBottom);
                    getMemoController().setProperties(this.getRect(), this.getMemoInfo());
                }
            }

            int nLoop = 0;

            mTempPaint.reset();

            // setAlpha comes after setColor because setColor also sets the alpha from the colour.
            if (!this.getMemoInfo().isTransparent()) {
                // box를 채운다.
                mTempPaint.setStyle(Paint.Style.FILL);
                // Stored colours carry no "#", and Color.parseColor throws on a malformed hex
                // value.
                mTempPaint.setColor(Color.parseColor("#" + getItemFillColor()));

                mTempPaint.setAlpha(getMemoInfo().getFillAhpha());

                canvas.drawRect(!this.isMoveMode() && this.getChangeMode() != 2 ? getRect()
                        : getRealRect(), mTempPaint);

            }

            // font color
            mTempPaint.setColor(Color.parseColor("#" + getItemFontColor()));

            // font size적용
            mTempPaint.setTextSize(getMemoController().getScaledFontSize() / canvasScale);

            // Derives the memo's font style from the paint's current typeface.
            mTempPaint.setTypeface(Typeface.create(mTempPaint.getTypeface(), getMemoInfo().getFontStyle()));

            // Line height is the height of the whole caption's bounds, and the caption must be
            // non-null here.
            mTempPaint.getTextBounds(getMemoInfo().getLabelCaption(), 0, (getMemoInfo().getLabelCaption()).length(),
                    mTempRect);
            int fontHeight = mTempRect.height();
            int nLineCount;
            float fTotalY;

            // Wraps and then splits. A null wrap result becomes "", which yields a null array and
            // zero lines.
            String[] strTmpToken = getTextToken(getTextToken(getMemoInfo().getLabelCaption(), mTempPaint) == null ? ""
                    : getTextToken(getMemoInfo().getLabelCaption(), mTempPaint).toString());
            /**<한줄의 간격을 정한다.*/
            float fLineMargin = 0.3f * fontHeight;

            // fTotalY is the block height, line count times pitch: three lines give 78.
            for (nLoop = 0, nLineCount = (strTmpToken == null ? 0 : strTmpToken.length), fTotalY = (nLineCount * fontHeight)
                    + (nLineCount * fLineMargin); nLoop < nLineCount; ++nLoop) {

                RectF mBaseRect = null;
                PointF mXYPoint = null;
                // The chosen point is written for every line, so it ends up at the last line's
                // baseline.
                if (!this.isMoveMode() && this.getChangeMode() != 2) {
                    mBaseRect = getRect();
                    mXYPoint = this.mXYPos;
                } else {
                    mBaseRect = this.getRealRect();
                    mXYPoint = this.mRealXYPos;
                }

                float fParagraphLeftXPos;
                float fParagraphRightXPos;

                // Values 0, 1 and 2 mean centre, left and right. Any other value leaves x where
                // the previous line put it.
                switch (this.getMemoInfo().getParagraphHorizontalAlign()) {
                    case 0: // center
                        fParagraphLeftXPos = (int) (mBaseRect.left + mBaseRect.width() / 2.0f
                                - mTempPaint.measureText(strTmpToken[nLoop]) / 2.0f);
                        mXYPoint.x = fParagraphLeftXPos;
                        break;

                    case 1: // left
                        fParagraphRightXPos = (int) (mBaseRect.left + (AEditableConst$Size.EDITABLE_GAP_2_5));
                        mXYPoint.x = fParagraphRightXPos;
                        break;

                    case 2: // right
                        fParagraphLeftXPos = (int) (mBaseRect.right
                                - mTempPaint.measureText(strTmpToken[nLoop])
                                - (AEditableConst$Size.EDITABLE_GAP_2_5));
                        mXYPoint.x = fParagraphLeftXPos;
                        break;
                }

                switch (this.getMemoInfo().getParagraphVerticalAlign()) {
                    case 1: // top
                        // The first baseline sits one pitch below the top: for a top of 100 that
                        // is 126, then 152 and 178.
                        float firstLineYPos = (mBaseRect.top) + (fontHeight + fLineMargin);
                        float lineCalaYPos = firstLineYPos + (fontHeight + fLineMargin) * nLoop;
                        mXYPoint.y = (int) lineCalaYPos;
                        break;
                    // memo텍스트의 전체 높이를 알고 있으므로, 폭이 내려오는 시작위치는 충분히 알수 있다.
                    case 0: // middle

                        // The block is centred, minus half a margin. For a top of 100, a height of
                        // 200, three lines, font 20 and margin 6, the baselines are 184, 210 and
                        // 236.
                        float centerLineYPos = mBaseRect.top + mBaseRect.height() / 2.0f + fTotalY / 2.0f
                                - (nLineCount - (nLoop + 1)) * (fontHeight + fLineMargin)
                                - fLineMargin / 2.0f;
                        mXYPoint.y = (int) centerLineYPos;
                        break;

                    case 2: // bottom
                        // The block's top is placed fTotalY above the bottom. For a bottom of 300
                        // the baselines are 242, 268 and 294.
                        float firstLine_1_LineYPos = (mBaseRect.bottom - fTotalY) + (fontHeight);
                        float lineOneAndMoreYPos = firstLine_1_LineYPos + (fontHeight + fLineMargin)
                                * nLoop;
                        mXYPoint.y = (int) lineOneAndMoreYPos;
                        break;
                    default:
                        break;
                }

                mTempRectF.set(mBaseRect); // 텍스트선택을 클리핑
                // Negative insets widen the clip by half of EDITABLE_GAP_1 on each side, and text
                // past that is cut off.
                mTempRectF.inset(-(AEditableConst$Size.EDITABLE_GAP_1 / 2.0f), -(AEditableConst$Size.EDITABLE_GAP_1 / 2.0f));
                canvas.clipRect(mTempRectF);

                canvas.drawText(strTmpToken[nLoop], mXYPoint.x, mXYPoint.y, mTempPaint);
            }

            // The border uses the same widened rect as the clip, so the two line up.
            mTempRectF.set(this.isMoveMode() || this.getChangeMode() == 2 ? this.getRealRect() : getRect());
            mTempRectF.inset(-(AEditableConst$Size.EDITABLE_GAP_1 / 2.0f), -(AEditableConst$Size.EDITABLE_GAP_1 / 2.0f));

            mTempPaint.reset();
            mTempPaint.setStyle(Paint.Style.STROKE);
            mTempPaint.setColor(Color.BLACK);
            mTempPaint.setStrokeWidth(getItemStrokeWidth());

            canvas.drawRect(mTempRectF, mTempPaint);

        }//<<if else의 마지막 >>
        super.onDraw(canvas);
    }

    /**
     * 터치 이벤트를 제스처 감지기에 넘기고, 선택된 객체가 없으면 부모 뷰에도 전달한다.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector, whose single-tap handler performs selection.
        mGestureDetector.onTouchEvent(event);

        float checkTouchX = event.getX();
        float checkTouchY = event.getY();
        Point pt = getBaseView().m_imageEditor_middle_Layout.getScaledTouch(checkTouchX, checkTouchY);
        float newTouchX = pt.x;
        float newTouchY = pt.y;

        // When nothing is selected, the parent also sees the event, and its return value is
        // ignored.
        if (AEditableBaseView.m_selectedObject == null) {
            ((ViewGroup) getParent()).onTouchEvent(event);
        }

        // Claiming ACTION_DOWN inside an unselected memo keeps the rest of the gesture here, so
        // the detector can confirm the tap. Once this memo is selected, the down event is not
        // claimed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getRect().contains(newTouchX, newTouchY)
                && AEditableBaseView.m_selectedObject != this) {
            return true;
        }
        return false;
    }

    public void setItemMemoRealXPos(float fXPos) {
        // Each of these setters mutates the shared point in place rather than replacing it.
        getItemMemoRealXYPos().x = fXPos;
    }

    public void setItemMemoRealXYPos(float fXPos, float fYPos) {
        getItemMemoRealXYPos().set(fXPos, fYPos);
    }

    public void setItemMemoRealXYPos(PointF mXYPos) {
        getItemMemoRealXYPos().set(mXYPos);
    }

    public void setItemMemoRealYPos(float fYPos) {
        getItemMemoRealXYPos().y = fYPos;
    }

    public void setItemMemoXPos(float fXPos) {
        getItemMemoXYPos().x = fXPos;
    }

    public void setItemMemoXYPos(float fXPos, float fYPos) {
        getItemMemoXYPos().set(fXPos, fYPos);
    }

    public void setItemMemoYPos(float fYPos) {
        getItemMemoXYPos().y = fYPos;
    }

    /**
     * Memo 정보를 설정하고, Font Color와 Fill Color를 가져온다.
     * @param args
     */
    public void setMemoInfo(AMemoInfo args) {
        // The colours are cached when the info is assigned, so later changes to the info's colours
        // are not drawn until this method is called again.
        this.mInfo = args;

        /* Font Color */
        this.mFontColor = args.getFontColor();

        /* Fill Color */
        this.mFillColor = args.getFillColor();
    }

}
