package oz.toto.framework;

import android.view.View;

/**
 * Runnable that hides the indicator overlay and gives the screen its orientation back.
 */
class HideIndicatorTask implements Runnable {
	final OZTotoWebView webView;

	HideIndicatorTask(OZTotoWebView webView) {
		this.webView = webView;
	}

	@Override
	public void run() {
		webView.indicatorLayout.setVisibility(View.GONE);
		webView.unlockOrientation();
	}
}
