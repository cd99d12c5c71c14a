/*
 * Runnable that creates settingLayout from the activity on first use, then sets it VISIBLE or GONE
 * according to the visible flag.
 */
package oz.toto.framework;

import android.view.View;
import android.widget.LinearLayout;

class SettingLayoutVisibility implements Runnable {
	
	final OZTotoWebView webView;
	final boolean visible;
	SettingLayoutVisibility(OZTotoWebView webView, boolean visible) {
		this.webView = webView;
		this.visible = visible;
	}

	@Override
	public void run() {
		if(webView.settingLayout == null) {
			webView.settingLayout = new LinearLayout(webView.activity);
		}
		webView.settingLayout.setVisibility(visible? View.VISIBLE : View.GONE);
	}	
}
