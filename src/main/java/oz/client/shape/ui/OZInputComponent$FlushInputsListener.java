/*
 * Visits component windows found on a page and flushes the input controls of the windows that are
 * currently shown.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

import oz.main.OZPageView$OnFindCompWndListenerBase;

class FlushInputsListener extends OZPageView$OnFindCompWndListenerBase {
		OZInputComponent owner;
		FlushInputsListener(OZInputComponent owner) {
			this.owner = owner;
		}

		
		@Override
		public boolean OnFind(ViewGroup comp, OZInputComponent compWnd) {
			// Type 54 is cast to ICEditWnd and type 57 to ICSignPadWnd. Any other type falls
			// through untouched.
			switch (compWnd.getComponentType()) {
			case 54:
				ICEditWnd eidtWnd = (ICEditWnd) compWnd;
				if (eidtWnd.isShow)
					eidtWnd.flushInputControls();
				break;
			case 57:
				ICSignPadWnd signWnd = (ICSignPadWnd) compWnd;
				if (signWnd.isShow)
					signWnd.flushInputControls();
				break;
			}
			// Returns false in every case, whether or not anything was flushed.
			return false;
		}

	}
