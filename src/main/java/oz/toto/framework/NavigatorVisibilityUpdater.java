/*
 * Runnable that lazily builds the bottom navigator bar and shows or hides it to match
 * isNavigatorVisible.
 */
package oz.toto.framework;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

class NavigatorVisibilityUpdater implements Runnable {
	
	final OZTotoWebView webView;
	NavigatorVisibilityUpdater(OZTotoWebView webView) {
		this.webView = webView;
	};

	@Override
	public void run() {
		// Does nothing until settingLayout exists.
		if(webView.settingLayout == null) return;
		
		// The bar is created and appended full-width to contentLayout only once; later runs just
		// switch its visibility.
		if(webView.navigatorBar == null) {
			webView.navigatorBar = webView.createNavigatorBar();
			webView.navigatorBar.setGravity(Gravity.BOTTOM);	
			webView.contentLayout.addView(webView.navigatorBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		webView.navigatorBar.setVisibility(webView.isNavigatorVisible()? View.VISIBLE : View.GONE);	
	}	
}
