/*
 * Next-button handler. If a next button is shown and the view is still clickable, it latches the
 * view off, moves to the next component and schedules a redraw.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndNextClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndNextClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		if (this.signPadWnd.isShowNextBtn()) {
			if (view.isClickable()) {
				view.setClickable(false);
				this.signPadWnd.showPrevNextComp(
						this.signPadWnd.getNextCompId(), false);
				this.signPadWnd.postInvalidate();
			}
		}
	}

}
