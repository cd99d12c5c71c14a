/*
 * Sizes and shows the picker's tooltip. The width starts at the button layer width and is reduced
 * according to the two icon position values, by margins, dp offsets and button widths. The text
 * view gets that width. If the tooltip text needs more than one line, the top tooltip layout is
 * shown in place of the inline one.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oz.main.OZStorage;
import oz.util.OZButton;

class ICImagePickerWnd$TooltipLayoutRunnable implements Runnable {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$TooltipLayoutRunnable(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void run() {
        int prevNextMargin = this.picker.getIconPrevNextWidthMargin();
        // The float button layer width is truncated to int.
        this.picker._tooltipWidth = (int) this.picker.m_buttonLayerWidth;
        // Case one: prev/next position 3 or 7 while the picker icon position is not 3. The
        // prev/next margin, if those buttons show, and 20 dp are removed.
        if ((this.picker.m_prevNextIconPosition == 3 && this.picker.m_ImagePickerIconPos != 3) || (this.picker.m_prevNextIconPosition == 7 && this.picker.m_ImagePickerIconPos != 3)) {
            this.picker._tooltipWidth -= (this.picker.isShowPrevNextBtn() ? prevNextMargin : 0) + OZStorage.DpToPx(this.picker.getContext(), 20.0f, true);
        } else if (this.picker.m_prevNextIconPosition == 7 && this.picker.m_ImagePickerIconPos == 3) {
            OZButton[] buttons = {this.picker.OZButton1, this.picker.OZButton2, this.picker.OZButton3, this.picker.OZButton4};
            int[] actions = {this.picker.OZButton1.getAction(), this.picker.OZButton2.getAction(), this.picker.OZButton3.getAction(), this.picker.OZButton4.getAction()};
            for (int i = 0; i < 4; i++) {
                int action = actions[i];
                // Actions 0 and 1 always count, action 2 counts only without the choose button,
                // and action 3 counts only when neither save nor choose is shown.
                if (action == 0 || action == 1 || ((action == 2 || (action == 3 && !this.picker.m_isShowSaveButton)) && !this.picker.m_isShowChooseButton)) {
                    this.picker._tooltipWidth -= buttons[i].getBackground().getIntrinsicWidth();
                }
            }
            // Offset example: with choose, save and prev/next all shown, the offset is 20 + 10 +
            // 20 = 50 dp; with none of them it is 10 dp.
            int offsetDp = this.picker.m_isShowChooseButton ? 20 : 10;
            if (this.picker.m_isShowSaveButton) {
                offsetDp += 10;
            }
            if (this.picker.isShowPrevNextBtn()) {
                this.picker._tooltipWidth -= prevNextMargin;
                offsetDp += 20;
            }
            this.picker._tooltipWidth -= OZStorage.DpToPx(this.picker.getContext(), offsetDp, true);
        } else if (this.picker.m_ImagePickerIconPos == 3) {
            this.picker._tooltipWidth = 0;
        }
        // The layout params are set even when there is no tooltip.
        this.picker._tooltipTextView.setLayoutParams(new LinearLayout.LayoutParams(this.picker._tooltipWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without a tooltip, no visibility is changed here.
        if (this.picker.hasTooltip()) {
            this.picker._tooltipTextView.setText(this.picker.getTooltip_2());
            this.picker.OZTooltipTextLayout.setVisibility(View.VISIBLE);
            // For multi-line text the inline layout turns INVISIBLE, which keeps its space, while
            // the top layout appears.
            if (this.picker.isCheckMultiLine(this.picker._tooltipTextView, this.picker.getTooltip_2(), this.picker._tooltipWidth)) {
                this.picker.OZTooltipTextLayout_Top.setVisibility(View.VISIBLE);
                this.picker.OZTooltipTextLayout.setVisibility(View.INVISIBLE);
                // The sign top row is hidden only when the picker icon position is not 3 and
                // prev/next is neither 3 nor 7; both paths then return.
                if (this.picker.m_ImagePickerIconPos != 3 && this.picker.m_prevNextIconPosition != 3 && this.picker.m_prevNextIconPosition != 7) {
                    this.picker.linearLayoutSignTop.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            // Single-line text keeps the inline layout and hides the top one.
            this.picker.OZTooltipTextLayout_Top.setVisibility(View.GONE);
        }
    }
}
