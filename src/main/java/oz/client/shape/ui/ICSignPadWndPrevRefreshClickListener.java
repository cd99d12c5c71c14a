/*
 * Previous-button handler for refresh mode. It moves back and redraws only when the previous
 * button is shown, and it latches the view unclickable so repeated taps are ignored.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ICSignPadWndPrevRefreshClickListener implements OnClickListener {

	final ICSignPadWnd signPadWnd;

	ICSignPadWndPrevRefreshClickListener(ICSignPadWnd wnd) {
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
