package oz.toto.framework;

import java.util.Iterator;

/**
 * Base of the page objects that place a native viewer over the page through the web view's
 * OZTotoWebViewHost, which is kept here (null until set and after a disconnect). These helpers are
 * not public, so page script cannot call them.
 */
public abstract class AbstractWebViewClient extends OZTotoObject implements IOZTotoWebViewHostClient {
	private OZTotoWebViewHost webViewHost = null;

	protected OZTotoWebViewHost getWebViewHost() {
		return webViewHost;
	}

	protected void setWebViewHost(OZTotoWebViewHost host) {
		webViewHost = host;
	}

	protected OZTotoWebViewHost getMyHost() {
		return getWebViewHost();
	}

	/** Asks every other viewer object of this page to close its viewer. */
	protected void closeOtherViewer() {
		for (Iterator it = __runtime__().getObjects().iterator(); it.hasNext();) {
			Object o = it.next();
			if (o != this && o instanceof IOZTotoWebViewHostClient) {
				((IOZTotoWebViewHostClient) o).requestClose();
			}
		}
	}
}
