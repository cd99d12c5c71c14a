/*
 * Shows a yes/no check value as one toggle button whose text switches between the check model's
 * yes and no texts, inside a horizontal layout. Clicks flip the view model's isYes flag and fire
 * events, while OnScript lets scripts read the form id, the value and the end-input flag, or push
 * a value, attributes or a redraw. updateView sizes the button to the wider of its two texts,
 * capped by the view width, then sets the text and selection for the current value. The view stays
 * invisible until its first changed layout.
 */
package oz.viewer.ui.df.mvvm.views.check;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFButtonViewModel;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFCheckToggleButtonView;
import oz.viewer.ui.df.view.DFLayoutView;

public class DFCheckToggleView extends DFLayoutView implements View.OnClickListener{


    DFCheckViewModel viewModel;


    private DFCheckToggleButtonView mToggleButton;

    LinearLayout mCheckLayout;
    static final int BUTTON_LEFT_PADDING = 20;

    public DFCheckToggleView(Context context, DFCheckViewModel viewModel) {
        super(context);
        // The view model must be set before initView, which reads its button and check models.
        setViewModel(viewModel);
        initView();
        // Made visible again in onLayout, once the view has a real width for calcButtonWidth.
        setVisibility(INVISIBLE);
    }
    private void initView(){
        mCheckLayout = new LinearLayout(getContext());
        mCheckLayout.setOrientation(LinearLayout.HORIZONTAL);;
        mCheckLayout.setGravity(Gravity.CENTER_VERTICAL);

        DFButtonViewModel btnViewModel = new DFButtonViewModel(viewModel.buttonModel);

        mToggleButton = new DFCheckToggleButtonView(getContext(), viewModel.checkModel, btnViewModel);
        mToggleButton.setOnClickListener(this);

        // Adding the button to the LinearLayout gives it LinearLayout.LayoutParams, which
        // updateView casts to, so this must come before updateView.
        mCheckLayout.addView(mToggleButton);
        addView(mCheckLayout, getContentLayoutParam());

        updateView();
    }

    public void setViewModel(DFCheckViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    protected Object OnScript(int taskId, Object data) {
        switch (taskId){
            // form id
            case -16777209:
                return viewModel.formid;
            // current value
            case -16777211:
                return String.valueOf(viewModel.isYes);
            // attribute update
            case -16777208:
                viewModel.checkModel.setAttribute((String)data);
                break;
            // end-input flag
            case -16777206:
                return viewModel.checkModel.isEndInput;
            // auto update
            case -16777207:
                // The data must be an Integer; only 1 triggers a redraw.
                boolean autoUpdate = (Integer) data == 1;
                if(autoUpdate) updateView();
                break;
            // value update
            case -16777210:
                String value = (String)data;
                // Any other string leaves the value as it was.
                if(value.equals("::true")) {
                    viewModel.isYes = true;
                    updateView();
                }
                else if(value.equals("::false")){
                    viewModel.isYes = false;
                    updateView();
                }
                break;
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // The value flips only when the click comes from the toggle button, but the events and
        // the redraw run for any click.
        if(view instanceof DFCheckToggleButtonView) {
            if (viewModel.isYes) {
                viewModel.isYes = false;
                ((DFCheckToggleButtonView) view).setSelected(false,false);
            } else {
                viewModel.isYes = true;
                ((DFCheckToggleButtonView) view).setSelected(true,false);
            }
        }
        // Event 12 fires after the value flip but before the button text is redrawn.
        executeEvent(12, null);
        updateView();
        // As in the two-button check: event 14 carries the new value unless end input is set.
        if(!viewModel.checkModel.isEndInput)executeEvent(14, viewModel.isYes?"true":"false");
        executeEvent(2, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A changed layout means the width may be new, so the button width is recalculated.
        if(changed) {
            setVisibility(VISIBLE);
            updateView();
        }
    }

    public int calcButtonWidth(){

        int padding_20dp = DFUtils.toDP(getContext(), 15+15);
        // Before layout getWidth() is 0, so this cap goes negative.
        int divideWidth = (getWidth() - padding_20dp * 2);

        int text1Width;
        int text2Width;
        mToggleButton.setText(viewModel.checkModel.yesText);
        // A measure spec of 0 is UNSPECIFIED, so the measured width is the button's natural width
        // for this text.
        mToggleButton.measure(0,0);
        text1Width = mToggleButton.getMeasuredWidth();

        // This leaves the no text on the button; updateView sets the right text only after calling
        // this method.
        mToggleButton.setText(viewModel.checkModel.noText);
        mToggleButton.measure(0,0);
        text2Width = mToggleButton.getMeasuredWidth();

        int maxWidth = (Math.max(text1Width, text2Width));
        // Example: with texts measuring 300 and 400 and a cap of 820, the result is 400; with a
        // cap of 350 it is 350.
        return (maxWidth <= divideWidth) ? maxWidth : divideWidth;
    }

    public int getCheckImageSize(){
        // Returns 0 when the check mark is off.
        return viewModel.checkModel.useCheckMark ? DFUtils.toDP(getContext(), 30) : 0;
    }
    @Override
    public void updateView(){
        LinearLayout.LayoutParams tempLayoutParam;
        {
            tempLayoutParam = (LinearLayout.LayoutParams) mToggleButton.getLayoutParams();
            // The width is computed first because calcButtonWidth overwrites the button text,
            // which the branch below then restores.
            tempLayoutParam.width =  calcButtonWidth();
            tempLayoutParam.setMargins(DFUtils.toDP(getContext(), BUTTON_LEFT_PADDING),0,0,0);
            mToggleButton.setLayoutParams(tempLayoutParam);
        }
        if(viewModel.isYes){
            mToggleButton.setText(viewModel.checkModel.yesText);
            mToggleButton.setSelected(true, false);
        }
        else{
            mToggleButton.setText(viewModel.checkModel.noText);
            mToggleButton.setSelected(false, false);
        }
    }
}
