/*
 * Shows a yes/no check as two side-by-side buttons, one selected according to viewModel.isYes.
 * initView builds both buttons from one shared button view model and orders them by isRightYes.
 * updateView gives them a common width and reapplies the selection, and runs again whenever
 * onLayout reports a change, since the view stays hidden until then. Clicks and the OnScript value
 * task both go through updateDFView, which selects one button, deselects the other and writes
 * isYes back. A click also fires events 12, 14 and 2 in that order.
 */
package oz.viewer.ui.df.mvvm.views.check;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFButtonViewModel;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFCheckButtonView;
import oz.viewer.ui.df.view.DFLayoutView;

public class DFCheckView extends DFLayoutView implements View.OnClickListener {

    private DFCheckViewModel viewModel;
    private DFCheckInterface mDFCheckInterface;

    /**
     * updateView does its work only while this is false.
     */
    private boolean isChangeAttribute = false;

    private DFCheckButtonView mYesBtn;
    private DFCheckButtonView mNoBtn;

    LinearLayout mCheckLayout;
    static final int BUTTON_LEFT_PADDING = 20;

    public DFCheckView(Context context, DFCheckViewModel viewModel, DFCheckInterface clickListener) {
        super(context);
        this.mDFCheckInterface = clickListener;
        setViewModel(viewModel);
        initView();
        setVisibility(INVISIBLE);
    }

    private void initView(){
        mCheckLayout = new LinearLayout(getContext());
        mCheckLayout.setOrientation(LinearLayout.HORIZONTAL);;
        mCheckLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Both buttons share this one view model instance.
        DFButtonViewModel btnViewModel = new DFButtonViewModel(viewModel.buttonModel);

        mNoBtn = new DFCheckButtonView(getContext(), btnViewModel);
        mNoBtn.setOnClickListener(this);
        mYesBtn = new DFCheckButtonView(getContext(), btnViewModel);
        mYesBtn.setOnClickListener(this);

        mNoBtn.setText(viewModel.checkModel.noText);
        mYesBtn.setText(viewModel.checkModel.yesText);

        int margin = DFUtils.toDP(getContext(),BUTTON_LEFT_PADDING);
        // Both buttons are added with this one params object, so a width set through either
        // button's params applies to both.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, 0, 0, 0);

        // When isRightYes is set, No goes first so Yes sits on the right.
        if(viewModel.checkModel.isRightYes) {
            mCheckLayout.addView(mNoBtn, layoutParams);
            mCheckLayout.addView(mYesBtn, layoutParams);
        }
        else {
            mCheckLayout.addView(mYesBtn, layoutParams);
            mCheckLayout.addView(mNoBtn, layoutParams);
        }
        addView(mCheckLayout,getContentLayoutParam());

        // Runs before layout while getWidth() is 0; onLayout repeats it once the real width is
        // known.
        updateView();
    }

    public void setViewModel(DFCheckViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setDFClickListener(View.OnClickListener mDFClickListener) {

        mNoBtn.setEnabled(true);
        mYesBtn.setEnabled(true);
    }

    public void updateDFView(View view, boolean isAnimation) {
        // Any view other than mYesBtn counts as a No selection.
        updateDFView(view == mYesBtn,isAnimation);
    }
    public void updateDFView(boolean isYes,boolean isAnimation) {
        DFCheckButtonView selectedView, unSelectedView;
        if (isYes) {
            selectedView = mYesBtn;
            unSelectedView = mNoBtn;
        } else {
            selectedView = mNoBtn;
            unSelectedView = mYesBtn;
        }
        selectedView.setSelected(true,isAnimation);
        unSelectedView.setSelected(false,isAnimation);

        // isYes is written last, after both buttons show the new state.
        viewModel.isYes = isYes;
    }


    @Override
    public void updateView() {
        if(!isChangeAttribute) {
            // Hidden while texts and widths change, shown again at the end.
            mCheckLayout.setVisibility(INVISIBLE);
            mNoBtn.setText(viewModel.checkModel.noText);
            mYesBtn.setText(viewModel.checkModel.yesText);


            // measure(0,0) passes UNSPECIFIED specs, so each width is the label's natural width.
            mNoBtn.measure(0, 0);
            mYesBtn.measure(0, 0);
            mCheckLayout.measure(0, 0);

            int noWidth = mNoBtn.getMeasuredWidth();
            int yesWidth = mYesBtn.getMeasuredWidth();

            int margin = DFUtils.toDP(getContext(), BUTTON_LEFT_PADDING);
            int divideWidth = (getWidth() - margin * 2);


            // both buttons get the wider width, capped at half the available space
            if (noWidth > 0 && yesWidth > 0) {
                // Widths stay unchanged when either button measured 0.
                noWidth = (noWidth > yesWidth) ? noWidth : yesWidth;
                // Example: with a 20 px margin on a 300 px view, divideWidth is 260; labels of 100
                // and 150 give 150, and since 300 > 260 both buttons get 130.
                if (noWidth*2 > divideWidth) noWidth = divideWidth/2;
                ViewGroup.LayoutParams yesParams = mYesBtn.getLayoutParams();
                ViewGroup.LayoutParams noParams = mNoBtn.getLayoutParams();
                yesParams.width = noWidth;
                noParams.width = noWidth;
                mNoBtn.setLayoutParams(noParams);
                mYesBtn.setLayoutParams(yesParams);
            }
            // Reapplies the current value without animation after the sizes change.
            updateDFView(viewModel.isYes,false);


            isChangeAttribute = false;
            mCheckLayout.setVisibility(VISIBLE);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only changed layouts refresh, so the first real size shows the view and recomputes
        // widths.
        if(changed) {
            setVisibility(VISIBLE);
            updateView();
        }
    }

    @Override
    protected Object OnScript(int taskId, Object data){
        switch (taskId){
            // form id
            case -16777209:
                return viewModel.formid;
            // current value
            case -16777211:
                return String.valueOf(viewModel.isYes);
            // end-input flag
            case -16777206:
                return viewModel.checkModel.isEndInput;
            // attribute update
            case -16777208:
                // Only stores attributes; the view redraws on a later auto update with 1.
                viewModel.checkModel.setAttribute((String) data);
                break;
            // auto update
            case -16777207:
                boolean autoUpdate = (Integer) data == 1;
                if(autoUpdate) updateView();
                break;
            // value update
            case -16777210:
                String value = (String)data;
                // Script-driven value changes animate, unlike clicks; other strings are ignored.
                if(value.equals("::true")) updateDFView(true, true);
                else if(value.equals("::false")) updateDFView(false, true);
                break;
        }
        // Write tasks and unknown ids return null.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Any view other than mYesBtn reports false.
        boolean isYes = view == mYesBtn;
        executeEvent(12, null);
        updateDFView(view,false);
        // Event 14 carries the new value as the string true or false and is skipped when
        // isEndInput is set.
        if(!viewModel.checkModel.isEndInput)executeEvent(14, isYes?"true":"false");
        executeEvent(2, null);
    }
}
