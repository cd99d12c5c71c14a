/*
 * Previous-button handler. If a previous button is shown and the view is still clickable, it
 * latches the view off, moves to the previous component and schedules a redraw.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndPrevClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndPrevClickListener(ICSignPadWnd wnd) {
		this.signPadWnd = wnd;
	}

	@Override
	public void onClick(View view) {
		if (this.signPadWnd.isShowPrevBtn()) {
			if (view.isClickable()) {
				view.setClickable(false);
				this.signPadWnd.showPrevNextComp(
						this.signPadWnd.getPrevCompId(), true);
				this.signPadWnd.postInvalidate();
			}
		}
	}

}
