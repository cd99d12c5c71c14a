/*
 * Routes clicks from ARefreshManager's buttons by view id. Start and stop notify the native
 * controller, set the start flag and fall through to updateView. Refresh flushes input controls
 * and posts onRefresh with a 250 delay. Close hides the overlay and reports the close click. Other
 * ids return straight after the view is marked non-clickable.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class RefreshButtonOnClickListener extends DisallowFastContinuousClickListener {
	final ARefreshManager refreshManager;

	public RefreshButtonOnClickListener(ARefreshManager aRefreshManager) {
		refreshManager = aRefreshManager;
	}

    public void onClickEvent(View v) {
		v.setClickable(false);
		int btnId = v.getId();
		switch (btnId) {
         case 1:
			refreshManager.getNativeController().onRefreshStart();
			refreshManager.setIsStart(true);
			break;
        case 2:
			refreshManager.getNativeController().onRefreshStop();
			refreshManager.setIsStart(false);
			break;
        case 3:
			refreshManager.getNativeController().flushInputControls(); 
			refreshManager.postDelayed(new Runnable(){
				@Override
				public void run() {
					refreshManager.getNativeController().onRefresh();
				}}, 250);
			// Returns instead of breaking, so refresh and close skip the updateView call at the
			// end.
			return ;
        case 1000:
			refreshManager.hide();
			refreshManager.performOnCloseButtonClick();
			return;
		default:
			return;
		}
		refreshManager.updateView();
	}
}
