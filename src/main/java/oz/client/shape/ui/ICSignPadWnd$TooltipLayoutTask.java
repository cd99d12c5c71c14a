package oz.client.shape.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oz.main.OZStorage;

/**
 * Sizes and shows the sign pad's tooltip text row. It starts from the button layer width and
 * subtracts room for icons according to m_prevNextIconPosition and m_SignPadIconPos, then applies
 * that width to the text view. When a tooltip exists, it is shown in the inline layout, or in the
 * top layout if it would wrap at that width.
 */
class ICSignPadWnd$TooltipLayoutTask implements Runnable
{
	final ICSignPadWnd signPad;

	ICSignPadWnd$TooltipLayoutTask(ICSignPadWnd signPad)
	{
		this.signPad = signPad;
	}

	public void run()
	{
		// Both buttons' background widths feed the calculation. If either button is missing,
		// nothing is laid out and _tooltipWidth keeps its previous value.
		if ((this.signPad.OZSignPadPrevButton == null) || (this.signPad.OZSignPadNextButton == null))
			return;
		// i is the combined intrinsic width of both button backgrounds and is subtracted only when
		// the prev/next buttons are shown; both backgrounds must be non-null.
		int i = this.signPad.OZSignPadPrevButton.getBackground().getIntrinsicWidth() + this.signPad.OZSignPadNextButton.getBackground().getIntrinsicWidth();
		this.signPad._tooltipWidth = (int)this.signPad.m_buttonLayerWidth;
		// Both sides of this test need m_SignPadIconPos other than 3, so this branch means
		// prev/next at 3 or 7 with the pad icon elsewhere. Example: layer 600, buttons 80 and 80,
		// and 20 dp converting to 40 px gives 600 - 160 - 40 = 400.
		if (((this.signPad.m_prevNextIconPosition == 3) && (this.signPad.m_SignPadIconPos != 3)) || ((this.signPad.m_prevNextIconPosition == 7) && (this.signPad.m_SignPadIconPos != 3)))
			this.signPad._tooltipWidth = (this.signPad._tooltipWidth - (((!this.signPad.isShowPrevNextBtn() ? 0 : i) + OZStorage.DpToPx(this.signPad.getContext(), 20.0F, true))));
		else if ((this.signPad.m_prevNextIconPosition == 7) && (this.signPad.m_SignPadIconPos == 3))
		{
			// With prev/next at 7 and the pad icon at 3, the same deduction applies, and then the
			// icon width margin and a further 10 dp are removed.
			this.signPad._tooltipWidth = (this.signPad._tooltipWidth - (((!this.signPad.isShowPrevNextBtn() ? 0 : i) + OZStorage.DpToPx(this.signPad.getContext(), 20.0F, true))));
			this.signPad._tooltipWidth = (this.signPad._tooltipWidth - this.signPad.getIconWidthMargin());
			this.signPad._tooltipWidth = (this.signPad._tooltipWidth - OZStorage.DpToPx(this.signPad.getContext(), 10.0F, true));
		}
		else if (this.signPad.m_SignPadIconPos == 3)
			this.signPad._tooltipWidth = 0;
		// Any other combination keeps the full layer width, except that the pad icon at 3 alone
		// gives zero. The width is applied before the tooltip check, so it holds even without a
		// tooltip.
		this.signPad._tooltipTextView.setLayoutParams(new LinearLayout.LayoutParams(this.signPad._tooltipWidth, ViewGroup.LayoutParams.MATCH_PARENT));
		if (!this.signPad.hasTooltip())
			return;
		this.signPad._tooltipTextView.setText(this.signPad.getTooltip_2());
		this.signPad.OZTooltipTextLayout.setVisibility(View.VISIBLE);
		// The wrap test uses the computed width, so a narrower row moves the tooltip to the top
		// layout sooner.
		if (this.signPad.isCheckMultiLine(this.signPad._tooltipTextView, this.signPad.getTooltip_2(), this.signPad._tooltipWidth))
		{
			// A multi-line tooltip is moved to the top layout.
			this.signPad.OZTooltipTextLayout_Top.setVisibility(View.VISIBLE);
			this.signPad.OZTooltipTextLayout.setVisibility(View.INVISIBLE);
			// When the pad icon or prev/next sits at 3 or 7, the sign top row keeps its
			// visibility; otherwise it is hidden.
			if ((this.signPad.m_SignPadIconPos == 3) || (this.signPad.m_prevNextIconPosition == 3) || (this.signPad.m_prevNextIconPosition == 7))
				return;
			this.signPad.linearLayoutSignTop.setVisibility(View.GONE);
		}
		else
		{
			// A single-line tooltip stays inline, and the top layout is set to GONE so it takes no
			// space.
			this.signPad.OZTooltipTextLayout_Top.setVisibility(View.GONE);
		}
	}
}
