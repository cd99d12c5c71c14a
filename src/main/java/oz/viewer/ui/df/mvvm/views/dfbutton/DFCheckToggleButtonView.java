/*
 * Builds a toggle button whose content is a horizontal row: an icon image, an optional check-mark
 * image and a single-line label. The base class's image view is placed into the row in
 * addImageView, which must run before the constructor's initLayout adds the check mark and label
 * to the same row. Selection swaps the check mark between the checked and unchecked bitmaps loaded
 * at construction and optionally tints them. Background states come from one StateListDrawable
 * built from the selected and deselected drawables. Enabling or disabling updates both the button
 * and the label color.
 */
package oz.viewer.ui.df.mvvm.views.dfbutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.check.DFCheckModel;

/**
 * 체크마크를 보이고 토글 형식의 버튼을 위한 뷰
 *
 */
public class DFCheckToggleButtonView extends DFBaseButtonView {
    /** 이미지뷰, 텍스트뷰 사이의 간격 설정하기 위한 상수 (dp단위) */
    private static final int DP_PADDING       = 12;
    /** 텍스트의 크기를 설정하기 위한 상수 (sp단위) */
    private static final int SP_TEXT_SIZE     = 16;

    /**
     * Passed to TextView.setMinWidth, which takes pixels, so the label is at least 200 pixels wide
     * regardless of density.
     */
    private static final int SP_TEXT_MIN_WIDTH     = 200;

    /** 체크 이미지 */
    private Bitmap checkBitmap;
    /** 언체크 이미지 */
    private Bitmap uncheckBitmap;
    /** 체크 마크 이미지 뷰 */
    private ImageView checkImageView;

    // 레이아웃
    private LinearLayout mLayout;
    // 텍스트 뷰
    private TextView mTextView;
    // 모델
    DFCheckModel mCheckModel;

    /**
     * 생성자
     *
     * @param context 컨텐스트
     * @param model 버튼 설정 값
     * @param viewModel 버튼의 스타일 설정 및 이벤트 처리를 위한 리스너 클래스
     */
    public DFCheckToggleButtonView(Context context, DFCheckModel model, DFButtonViewModel viewModel) {
        super(context, viewModel);

        mCheckModel = model;
        // initLayout uses mLayout, which is only created in addImageView, so addImageView must
        // already have run by this point; the bitmaps load afterwards because only setSelected
        // reads them.
        initLayout();
        loadImageResource();
    }

    /**
     * 체크마크 이미지 사이즈 계산
     */
    private void calcCheckImageSize() {
        // Re-applies the size on every selection change, giving a 30dp square with the check mark
        // on or 0x0 with it off.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) checkImageView.getLayoutParams();
        param.width = getCheckImageSize();
        param.height = getCheckImageSize();
        checkImageView.setLayoutParams(param);
    }

    /**
     * 레이아웃 초기화
     */
    private void initLayout() {
        int gap = DFUtils.toDP(getContext(), DP_PADDING);
        // The right padding is widened by the check-mark size, e.g. 12dp + 30dp = 42dp when the
        // mark is used, or just 12dp when it is not.
        mLayout.setPadding(gap, gap, gap + getCheckImageSize(), gap);

        // 체크마크 이미지 뷰 추가
        checkImageView = new ImageView(getContext());
        // With useCheckMark off, the view is added at 0x0, so it takes no space in the row.
        mLayout.addView(checkImageView, getCheckImageSize(), getCheckImageSize());

        mLayout.invalidate();

        mTextView = new TextView(getContext());
        // The label ends in an ellipsis instead of wrapping because it is single-line with END
        // truncation.
        mTextView.setMinWidth(SP_TEXT_MIN_WIDTH);
        mTextView.setTextSize(SP_TEXT_SIZE);
        mTextView.setTextColor(viewModel.model.itembuttonFontColor);
        mTextView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        mTextView.setSingleLine();
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        // A 5dp left gap separates the label from the check mark only when the mark is shown.
        mTextView.setPadding(mCheckModel.useCheckMark ? DFUtils.toDP(getContext(), 5) : 0, 0,0,0);
        // The weight of 10 lets the label take the row's remaining horizontal space after the
        // fixed-size images.
        mLayout.addView(mTextView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                10.0f)
        );
    }

    /**
     * 이미지 리소스 불러오기
     */
    private void loadImageResource() {
        try {
            // An empty or null path falls back to the bundled checked image, and the default is
            // written back into the view model.
            if (viewModel.checkedMarkImagePath == null || viewModel.checkedMarkImagePath.isEmpty())
                viewModel.checkedMarkImagePath = "res://resource/df/check_box_check.png";
            Drawable d = DFUtils.getDrawableFromURL(getContext(), viewModel.checkedMarkImagePath);
            // A drawable that is not a BitmapDrawable, or a load that throws, leaves checkBitmap
            // null.
            if (d instanceof BitmapDrawable)
                checkBitmap = ((BitmapDrawable) d).getBitmap();
        } catch (Exception e) {

        }

        // Loaded in its own try block, so a failure for the checked image does not stop the
        // unchecked one from loading.
        try {
            if (viewModel.uncheckedMarkImage == null || viewModel.uncheckedMarkImage.isEmpty())
                viewModel.uncheckedMarkImage = "res://resource/df/check_box_uncheck.png";

            Drawable d = DFUtils.getDrawableFromURL(getContext(), viewModel.uncheckedMarkImage);
            if (d instanceof BitmapDrawable)
                uncheckBitmap = ((BitmapDrawable) d).getBitmap();
        } catch (Exception e) {

        }
    }

    /**
     * 이미지의 오른쪽 여백 값을 설정 한다.
     */
    private void updateMargin() {
        ImageView image = getImageView();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        // The icon gets a 12dp right margin only when it exists and the label has text. mTextView
        // is still null if this runs during addImageView, before initLayout creates it, and the
        // margin is then 0.
        params.rightMargin = viewModel.mHasImage &&
                mTextView != null && mTextView.getText().length() > 0 ? DFUtils.toDP(getContext(), DP_PADDING) : 0;
    }

    /**
     * 텍스트 뷰의 색상을 업데이트 한다.
     * 활성화 상태와 비활성화 상태의 색상을 별도로 지정할 수 있다.
     */
    private void updateTextViewColor() {
        int enable_color = this.viewModel.model.itembuttonFontColor;
        // The disabled color is derived from the enabled font color rather than set separately.
        int disable_color = DFUtils.getPlaceHolderColor(enable_color);
        mTextView.setTextColor(mTextView.isEnabled() ? enable_color : disable_color);
    }

    @Override
    protected void addImageView(ImageView v) {
        // The row is created here rather than in the constructor, so it exists before initLayout
        // adds children to it.
        mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        DFUtils.toDP(getContext(), DP_PADDING);

        // 아이콘 추가
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        mLayout.addView(v, params);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLayout);
        // Runs again from setText once the label has text, because this first call happens before
        // the label exists.
        updateMargin();
    }

    protected Drawable createDeselectedDrawable() {
        return super.createDrawable();
    }

    /**
     * 버튼 비활성화 상태의 그리기 객체 생성
     *
     * @return 비활성화 상태의 Drawable
     */
    protected Drawable createDisabledDrawable() {
        // The disabled state reuses the deselected look.
        return (GradientDrawable) createDeselectedDrawable();
    }

    /**
     * 버튼 상태별 스타일을 DrawableStateList 로 생성
     *
     * @return 상태별 그리기 객체
     */
    @Override
    protected Drawable createDrawable() {
        Drawable d_selec = createSelectedDrawable();
        Drawable d_desel = createDeselectedDrawable();
        Drawable d_disab = createDisabledDrawable();

        // StateListDrawable uses the first entry that matches, so order matters. Disabled wins
        // over everything, and pressed wins over selection. For example, an enabled, pressed,
        // unselected button shows the selected drawable.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, d_disab);
        states.addState(new int[]{android.R.attr.state_pressed}, d_selec);
        states.addState(new int[]{-android.R.attr.state_selected}, d_desel);
        states.addState(new int[]{android.R.attr.state_selected}, d_selec);
        return states;
    }

    @Override
    protected Drawable createSelectedDrawable() {
        return super.createSelectedDrawable();
    }

    public int getCheckImageSize() {
        // Returns 30dp converted to pixels when the check mark is enabled, otherwise 0. Layout
        // padding and the image size both depend on this value.
        return mCheckModel.useCheckMark ? DFUtils.toDP(getContext(), 30) : 0;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
    }

    /**
     * 버튼의 활성화 여부를 설정 한다.
     *
     * @param enabled 활성화/비활성화 상태
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The label's enabled flag is set first because updateTextViewColor reads it to choose a
        // color.
        mTextView.setEnabled(enabled);
        updateTextViewColor();
    }

    public void setGravity(int gravity) {
        mTextView.setGravity(gravity);
    }

    public void setSelected(boolean selected, boolean withMessage) {
        super.setSelected(selected);
        // The withMessage flag is not used here; only selected drives the image.
        calcCheckImageSize();


        if (selected) {
            checkImageView.setImageBitmap(checkBitmap);
            if (viewModel.isUseCheckMarkColor) {
                Drawable drawable = checkImageView.getDrawable();
                // SRC_IN keeps the bitmap's alpha shape and replaces its color, so the mark is
                // drawn in the configured color.
                PorterDuffColorFilter filter = new PorterDuffColorFilter(viewModel.checkMarkColor, PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(filter);
            }
        } else {
            checkImageView.setImageBitmap(uncheckBitmap);
            if (viewModel.isUseUncheckMarkColor) {
                Drawable drawable = checkImageView.getDrawable();
                PorterDuffColorFilter filter = new PorterDuffColorFilter(viewModel.uncheckMarkColor, PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(filter);
            }
        }

        // INVISIBLE rather than GONE keeps the view in the row, though its size is already 0 when
        // the mark is off.
        checkImageView.setVisibility(mCheckModel.useCheckMark ? VISIBLE : INVISIBLE);
    }

    public void setText(String text) {
        mTextView.setText(text);
        // The icon margin depends on whether the label is empty, so it is recomputed after every
        // text change.
        updateMargin();
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTextSize(float size) {
        mTextView.setTextSize(size);
    }
}
