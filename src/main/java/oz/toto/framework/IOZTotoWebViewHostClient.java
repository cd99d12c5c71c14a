/*
 * Callbacks a host client receives on visibility changes, disconnection, close requests and around
 * layout updates.
 */
package oz.toto.framework;

public interface IOZTotoWebViewHostClient {
	void onWebViewHostVisibleChanged(OZTotoWebViewHost host, boolean visible);
	void onWebViewHostDisconnected(OZTotoWebViewHost host);
	void requestClose();
	void onBeforeUpdateLayout();
	void onAfterUpdateLayout();
}
