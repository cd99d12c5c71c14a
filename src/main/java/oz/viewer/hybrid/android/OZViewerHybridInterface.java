/*
 * Contract the hosting component implements so the JavaScript bridge can reach its WebView,
 * Activity, timeout, script id and command listener, and can start the viewer through
 * onRunOZViewer.
 */
package oz.viewer.hybrid.android;

import android.app.Activity;
import android.webkit.WebView;

import oz.api.OZReportViewer;

public interface OZViewerHybridInterface
{
	public void setScriptID( String scriptId );
	public String getScriptID();
	public WebView getWebView();
	public Activity getActivity();
	public long getTimeout();
	
	public void setViewerTarget( String viewerTarget );
	public void setCloseName( String buttonName );
	public OZReportViewer getReportViewer();
	public void setReportViewer( OZReportViewer reportViewer );
	public OZReportCommandListenerEx getListener();
	
	public void onRunOZViewer( String urlServer, String normalUrl );
}
