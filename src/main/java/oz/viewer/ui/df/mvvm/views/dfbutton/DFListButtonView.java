package oz.viewer.ui.df.mvvm.views.dfbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.df.DFUtils;

/**
 * 이미지와 텍스트로 구성된 Selectable 아이템을 표현하는 V
 *
 */
public class DFListButtonView extends DFBaseButtonView {
    /** 텍스트의 크기를 설정하기 위한 상수 (sp단위) */
    private static final int SP_TEXT_SIZE     = 16;
    /** 이미지뷰, 텍스트뷰 사이의 간격 설정하기 위한 상수 (dp단위) */
    private static final int DP_PADDING       = 12;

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
    public DFListButtonView(Context context, DFButtonViewModel viewModel) {
        // Unlike the sibling views, this constructor neither adds the image view nor sets an
        // image.
        super(context, viewModel);
    }

    /**
     * 이미지의 오른쪽 여백 값을 설정 한다.
     */
    private void updateMargin() {
        ImageView image = getImageView();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        // A margin is set only when both an image and text are present. The params are changed in
        // place.
        params.rightMargin = viewModel.mHasImage &&
                mTextView.getText().length() > 0 ? DFUtils.toDP(getContext(), DP_PADDING) : 0;
    }

    @Override
    protected void addImageView(ImageView v) {
        mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        int gap = DFUtils.toDP(getContext(), DP_PADDING);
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
        // textAlignment: 0 = 왼쪽, 1 = 가운데, 2 = 오른쪽
        if (viewModel.model.textAlignment == 0) {
            mTextView.setGravity(Gravity.LEFT);
        } else if (viewModel.model.textAlignment == 1) {
            mTextView.setGravity(Gravity.CENTER);
        } else if (viewModel.model.textAlignment == 2) {
            mTextView.setGravity(Gravity.RIGHT);
        }
        // A 10dp floor keeps the text from collapsing to nothing when the icon takes most of the
        // width.
        mTextView.setMinimumWidth(DFUtils.toDP(getContext(), 10));
        // A width of 0 with weight 10 makes the text take the space left after the icon.
        mLayout.addView(mTextView, new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                10.0f)
        );

        addView(mLayout);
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
        // First match wins: the disabled state overrides everything, and pressed shows the
        // selected style before the selected/deselected check.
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

    @Override
    protected void initExtra() {
        super.initExtra();
    }

    public void setEllipsize() {
        // The text is limited to one line and truncated with an ellipsis at the end. This applies
        // only when this method is called.
        mTextView.setMaxLines(1);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 버튼의 활성화 여부를 설정 한다.
     *
     * @param enabled 활성화/비활성화 상태
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner TextView is enabled first, because updateTextViewColor reads its enabled
        // state.
        mTextView.setEnabled(enabled);
        updateTextViewColor();
        applyRect();
    }

    public void setGravity(int gravity) {
        mTextView.setGravity(gravity);
    }

    public void setSelected(boolean selected, boolean withMessage) {
        super.setSelected(selected);
        applyRect();
    }

    /**
     * Text 설정
     *
     * @param text 표시할 텍스트
     */
    public void setText(String text) {
        mTextView.setText(text);
        updateMargin();
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTextSize(float size) {
        mTextView.setTextSize(size);
    }

    /**
     * 텍스트 뷰의 색상을 업데이트 한다.
     * 활성화 상태와 비활성화 상태의 색상을 별도로 지정할 수 있다.
     */
    public void updateTextViewColor() {
        int enable_color = this.viewModel.model.itembuttonFontColor;
        // The disabled colour is derived from the enabled font colour, so the two stay related in
        // tone.
        int disable_color = DFUtils.getPlaceHolderColor(enable_color);
        mTextView.setTextColor(mTextView.isEnabled() ? enable_color : disable_color);
    }
}
