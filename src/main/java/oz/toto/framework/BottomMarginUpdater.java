package oz.toto.framework;

/**
 * Runnable posted after the navigator bar was added or removed: the web area's height changed, so
 * every viewer placed over the page (the bottom viewer fills the space below the page) is laid out
 * again.
 */
class BottomMarginUpdater implements Runnable {
	final OZTotoWebView webView;

	BottomMarginUpdater(OZTotoWebView webView) {
		this.webView = webView;
	}

	@Override
	public void run() {
		webView.viewHost.updateLayoutAll(0);
	}
}
