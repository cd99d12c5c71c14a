/*
 * Handles the overlay's two buttons by id: 1 hides the overlay and runs the close callback, and 2
 * hides the keyboard, flushes input and submits the parameters.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class ParameterOnClickListener extends DisallowFastContinuousClickListener {
	final AParameterManager mManager;
	public ParameterOnClickListener(AParameterManager aParameterManager) {
		mManager  = aParameterManager;
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case 1: // close button
			mManager.hide();
			mManager.performOnCloseButtonClick();
			break;
		case 2: // find button
			mManager.hideKeyboard();
			mManager.getNativeController().flushInputControls();
			// After 100 ms, each entry's key and current value are sent in list order, then a
			// rebind is requested; the list is read when the runnable runs, not at click time.
			mManager.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					for (int i = 0; i < mManager.mDatas.size(); i++)
						mManager.getNativeController().
						parameterOnFind(((ParameterData) mManager.mDatas.get(i)).getTag(),((ParameterData) mManager.mDatas.get(i)).getValue());
					mManager.getNativeController().parameterOnRebind();
				}
			}, 100);
			break;		
		}
	}
}
