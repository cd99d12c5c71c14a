package oz.client.shape.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oz.main.OZStorage;
import oz.util.OZButton;

class ICImagePickerWnd$TooltipLayoutRunnable implements Runnable {
    final ICImagePickerWnd this$0;

    ICImagePickerWnd$TooltipLayoutRunnable(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void run() {
        int prevNextMargin = this.this$0.getIconPrevNextWidthMargin();
        this.this$0._tooltipWidth = (int) this.this$0.m_buttonLayerWidth;
        // With prev/next at position 3 or 7 and the picker icon not at 3, the width loses the
        // prev/next margin when shown plus 20 dp.
        if ((this.this$0.m_prevNextIconPosition == 3 && this.this$0.m_ImagePickerIconPos != 3) || (this.this$0.m_prevNextIconPosition == 7 && this.this$0.m_ImagePickerIconPos != 3)) {
            this.this$0._tooltipWidth -= (this.this$0.isShowPrevNextBtn() ? prevNextMargin : 0) + OZStorage.DpToPx(this.this$0.getContext(), 20.0f, true);
        } else if (this.this$0.m_prevNextIconPosition == 7 && this.this$0.m_ImagePickerIconPos == 3) {
            OZButton[] buttons = {this.this$0.OZButton1, this.this$0.OZButton2, this.this$0.OZButton3, this.this$0.OZButton4};
            int[] actions = {this.this$0.OZButton1.getAction(), this.this$0.OZButton2.getAction(), this.this$0.OZButton3.getAction(), this.this$0.OZButton4.getAction()};
            for (int i = 0; i < 4; i++) {
                int action = actions[i];
                // Buttons with actions 0 or 1 always take space. Action 2 takes space when the
                // choose button is hidden. Action 3 takes space when both the save and choose
                // buttons are hidden.
                if (action == 0 || action == 1 || ((action == 2 || (action == 3 && !this.this$0.m_isShowSaveButton)) && !this.this$0.m_isShowChooseButton)) {
                    this.this$0._tooltipWidth -= buttons[i].getBackground().getIntrinsicWidth();
                }
            }
            // The extra padding is 20 dp with the choose button or 10 dp without it, plus 10 dp
            // with save and 20 dp with prev/next. For example, choose, save and prev/next together
            // give 50 dp.
            int offsetDp = this.this$0.m_isShowChooseButton ? 20 : 10;
            if (this.this$0.m_isShowSaveButton) {
                offsetDp += 10;
            }
            if (this.this$0.isShowPrevNextBtn()) {
                this.this$0._tooltipWidth -= prevNextMargin;
                offsetDp += 20;
            }
            this.this$0._tooltipWidth -= OZStorage.DpToPx(this.this$0.getContext(), offsetDp, true);
        } else if (this.this$0.m_ImagePickerIconPos == 3) {
            this.this$0._tooltipWidth = 0;
        }
        this.this$0._tooltipTextView.setLayoutParams(new LinearLayout.LayoutParams(this.this$0._tooltipWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (this.this$0.hasTooltip()) {
            this.this$0._tooltipTextView.setText(this.this$0.getTooltip_2());
            this.this$0.OZTooltipTextLayout.setVisibility(View.VISIBLE);
            // Text that wraps is moved into the top tooltip layout, and the inline one is set
            // invisible so it keeps its space.
            if (this.this$0.isCheckMultiLine(this.this$0._tooltipTextView, this.this$0.getTooltip_2(), this.this$0._tooltipWidth)) {
                this.this$0.OZTooltipTextLayout_Top.setVisibility(View.VISIBLE);
                this.this$0.OZTooltipTextLayout.setVisibility(View.INVISIBLE);
                if (this.this$0.m_ImagePickerIconPos != 3 && this.this$0.m_prevNextIconPosition != 3 && this.this$0.m_prevNextIconPosition != 7) {
                    this.this$0.linearLayoutSignTop.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            this.this$0.OZTooltipTextLayout_Top.setVisibility(View.GONE);
        }
    }
}
