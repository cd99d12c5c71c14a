/*
 * Click handler for navigator buttons that turns the button's getTintColor value into an action
 * name and code, and hands both to callNavigatorAction.
 */
package oz.toto.framework;

import android.view.View;

import oz.toto.framework.storage.TintedButton;

class NavigatorClickListener implements View.OnClickListener {
	
	final OZTotoWebView webView;
	
	NavigatorClickListener(OZTotoWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while the inner WebView is null.
		if(webView.webView == null) return;
		
		String actionName, codeName;
		TintedButton button = (TintedButton)v;
		// Values map 0 home, 1 back, 2 forward, 3 refresh, 4 menu; any other value does nothing.
		switch(button.getTintColor()) {
		case 1: // back
			// Back and forward are dropped silently when the WebView has no history in that
			// direction.
			if(!webView.webView.canGoBack())
				return;
			actionName = "back";
			codeName = "javascript:history.back();";
			webView.callNavigatorAction(actionName, codeName);
			break;
		case 2: // forward
			if(!webView.webView.canGoForward())
				return;
			actionName = "forward";
			codeName = "javascript:history.forward();";
			webView.callNavigatorAction(actionName, codeName);
			break;
		case 0: // home
			actionName = "home";
			codeName = "goHome";
			webView.callNavigatorAction(actionName, codeName);
			break;
		case 3: // refresh
			actionName = "refresh";
			codeName = "javascript:location.reload(true);";
			webView.callNavigatorAction(actionName, codeName);
			break;
		case 4: // menu
			webView.callNavigatorAction("menu", "menu");
			break;
		}		
	}
}
