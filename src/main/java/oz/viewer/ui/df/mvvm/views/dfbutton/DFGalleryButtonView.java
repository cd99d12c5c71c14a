/*
 * Builds an item button with an icon and a text label side by side in a padded horizontal row, and
 * chooses its background from enabled, pressed and selected states. The constructor runs the base
 * class's addImageView and then applies the model's drawable to the icon. The override here
 * creates the row and the label. setText keeps the icon's right margin in step with the label, and
 * setImageViewSize resizes the icon.
 */
package oz.viewer.ui.df.mvvm.views.dfbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.df.DFUtils;

/**
 * 이미지와 텍스트로 구성된 Selectable 아이템을 표현하는 V
 *
 */
public class DFGalleryButtonView extends DFBaseButtonView {
    /** 이미지뷰, 텍스트뷰 사이의 간격 설정하기 위한 상수 (dp단위) */
    private static final int DP_PADDING    = 12;
    /** 텍스트의 크기를 설정하기 위한 상수 (sp단위) */
    private static final int SP_TEXT_SIZE = 16;

    // 레이아웃
    private LinearLayout mLayout;
    // 텍스트 뷰
    private TextView mTextView;

    /**
     * 생성자
     *
     * @param context 컨텐스트
     * @param viewModel 버튼의 스타일 설정 및 이벤트 처리를 위한 리스너 클래스
     */
    public DFGalleryButtonView(Context context, DFButtonViewModel viewModel) {
        super(context, viewModel);
        // mTextView exists only after addImageView(ImageView) has run, so setText must not be
        // called before then.
        addImageView();
        setImageResource(viewModel.model.resDrawable);
    }

    /**
     * 이미지의 오른쪽 여백 값을 설정 한다.
     */
    private void updateMargin() {
        ImageView image = getImageView();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        // 12dp to the right of the icon only when an icon exists and the label is non-empty; with
        // either missing the margin is 0.
        params.rightMargin = viewModel.mHasImage &&
                mTextView.getText().length() > 0 ? DFUtils.toDP(getContext(), DP_PADDING) : 0;
    }

    @Override
    protected void addImageView(ImageView v) {
        mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        int gap = DFUtils.toDP(getContext(), DP_PADDING);
        // 12dp of padding on every side of the row.
        mLayout.setPadding(gap, gap, gap, gap);

        // 아이콘 추가
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        mLayout.addView(v, params);

        mTextView = new TextView(getContext());
        mTextView.setTextSize(SP_TEXT_SIZE);
        mTextView.setTextColor(viewModel.model.itembuttonFontColor);
        // A width of 0 with weight 10 lets the label take all the width left after the padding and
        // icon, since no other child has a weight.
        mLayout.addView(mTextView, new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                10.0f)
        );

        addView(mLayout);
        // Placed after the label is created, because the margin check reads the label's text.
        updateMargin();
    }

    protected Drawable createDeselectedDrawable() {
        // Uses the base drawable directly, since this class's createDrawable is the state list
        // builder and calling it here would recurse.
        return super.createDrawable();
    }

    /**
     * 버튼 비활성화 상태의 그리기 객체 생성
     *
     * @return 비활성화 상태의 Drawable
     */
    protected Drawable createDisabledDrawable() {
        // Needs the base drawable to be a GradientDrawable or the cast throws; disabled and
        // deselected look the same.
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

        StateListDrawable states = new StateListDrawable();
        // The first matching entry wins, so a disabled button always gets d_disab, a pressed one
        // gets d_selec, and the rest split on selected.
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

    public void setImageViewSize(int width) {
        setImageViewSize(width, width);
    }

    public void setImageViewSize(int width, int height) {
        ViewGroup.LayoutParams param = getImageView().getLayoutParams();

        // Non-positive values keep the current size on that side; setImageViewSize(48) sets a 48
        // by 48 icon.
        if (width > 0)
            param.width = width;

        if (height > 0)
            param.height = height;

        // Needed because the params are changed in place rather than reassigned.
        requestLayout();
    }

    /**
     * Text 설정
     *
     * @param text 표시할 텍스트
     */
    public void setText(String text) {
        mTextView.setText(text);
        // The icon margin depends on whether the label is empty, so it is refreshed after each
        // change.
        updateMargin();
    }
}
