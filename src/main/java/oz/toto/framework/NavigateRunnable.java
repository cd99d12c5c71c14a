package oz.toto.framework;

/**
 * Runnable that does a navigator action in the page when no page framework takes it: a
 * "javascript:" string runs in the page, "goHome" loads the site's home page again and "menu"
 * tells the web view's listener that the menu button was chosen.
 */
class NavigateRunnable implements Runnable {
	final OZTotoInterface totoInterface;
	final String js;

	NavigateRunnable(OZTotoInterface totoInterface, String js) {
		this.totoInterface = totoInterface;
		this.js = js;
	}

	@Override
	public void run() {
		OZTotoWebView view = totoInterface.webView;
		if ("goHome".equals(js)) {
			view.executeLoadTask(true);
		} else if ("menu".equals(js)) {
			if (view.getOZTotoWebViewListener() != null) {
				view.getOZTotoWebViewListener().onSelectedMenuButton();
			}
		} else if (view.getWebView() != null) {
			view.getWebView().loadUrl(js);
		}
	}
}
