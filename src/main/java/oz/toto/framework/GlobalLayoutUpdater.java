/*
 * One-shot layout listener: on the next global layout pass it asks the view host to update all
 * layouts with 200L, then unregisters itself so later passes don't repeat the update.
 */
package oz.toto.framework;

import android.view.ViewTreeObserver;

class GlobalLayoutUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final OZTotoWebView webView;
	GlobalLayoutUpdater(OZTotoWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onGlobalLayout() {
		webView.viewHost.updateLayoutAll(200L);
		webView.webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}	
}
