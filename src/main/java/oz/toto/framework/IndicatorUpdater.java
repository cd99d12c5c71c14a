package oz.toto.framework;

/**
 * Runnable that applies an indicator option to the overlay and sets the overlay's visibility to
 * mode (a View visibility value). indicatorId names the indicator the update is for.
 */
class IndicatorUpdater implements Runnable {
	final OZTotoWebView webView;
	final OZTotoIndicatorManager.IndicatorOption option;
	final int indicatorId;
	final int mode;

	IndicatorUpdater(OZTotoWebView webView, OZTotoIndicatorManager.IndicatorOption option, int indicatorId, int mode) {
		this.webView = webView;
		this.option = option;
		this.indicatorId = indicatorId;
		this.mode = mode;
	}

	@Override
	public void run() {
		webView.updateIndicatorOption(0, 0, option);
		webView.indicatorLayout.setVisibility(mode);
	}
}
