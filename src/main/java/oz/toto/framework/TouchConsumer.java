package oz.toto.framework;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the indicator overlay: it takes every touch, so the page under a visible
 * indicator cannot be used.
 */
class TouchConsumer implements View.OnTouchListener {
	final OZTotoWebView webView;

	TouchConsumer(OZTotoWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
