/*
 * Runnable that redraws the indicator image from the web view's current option, whether the
 * spinner is visible at run time, and the visible flag fixed at construction.
 */
package oz.toto.framework;

import android.view.View;

class IndicatorRefreshTask implements Runnable { 

	final OZTotoWebView webView;
	final boolean visible;
	IndicatorRefreshTask(OZTotoWebView webView, boolean visible) {
		this.webView = webView;
		this.visible = visible;
	}

	@Override
	public void run() {
		OZTotoIndicatorManager.IndicatorOption refreshOption = webView.indicatorOption;
		boolean refreshSpinner = webView.indicatorSpinner.getVisibility() == View.VISIBLE ? true : false;
		webView.updateIndicatorImage(refreshOption, refreshSpinner, visible);
	}
}
