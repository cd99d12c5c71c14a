/*
 * Bridges a script-facing viewer object to a native report viewer shown inside the web view's host
 * container. createViewer builds the viewer on the UI thread and records it in the host, and later
 * calls such as Script, ScriptEx, CreateReport, NewReport and ReBind post work to that same thread
 * against the reportViewer field. Results that scripts wait for go back through the framework's
 * applyAsyncReturn under the caller's function id. Disposal clears the field, disconnects the
 * host, refreshes the navigator and can fire a close event. Export helpers resolve file names
 * inside a per-web-view export directory.
 */
package oz.toto.framework.js;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.toto.framework.AbstractWebViewClient;
import oz.toto.framework.OZTotoInterface;
import oz.toto.framework.OZTotoWebView;
import oz.toto.framework.OZTotoWebViewHost;
import oz.toto.framework.ViewerCommandListener;
import oz.toto.framework.storage.FrameworkUtils;

public class OZViewer extends AbstractWebViewClient
{
	/**
	 * Current native viewer, or null when none is bound; every UI-thread runnable re-checks it
	 * because disposal can clear it between posting and running.
	 */
	OZReportViewer reportViewer = null;
	/**
	 * Last text given to CreateReport; the runnable may replace a null with "\n" before passing it
	 * on.
	 */
	String reportText;

	/**
	 * Returns null only when the export path exists as a plain file; a path that does not exist
	 * yet is still returned as an absolute path.
	 */
	public String getExportPath()
	{
		String exportDir = FrameworkUtils.createExportDir(__runtime__().m_webViewID);
		File file = new File(exportDir);
		if(file.exists() && !file.isDirectory())
			return null;
		return new File(exportDir).getAbsolutePath();
	}
	/**
	 * Yields a JSON object holding only {"filename": fileName}, and only when the export directory
	 * exists and the name resolves to an existing file inside it.
	 */
	public JSONObject getExportData(String fileName)
	{
		File file;
		String exportDir = FrameworkUtils.createExportDir(__runtime__().m_webViewID);
		file = new File(exportDir + "/");
		if(!file.exists() || !file.isDirectory())
			return null;
		
		file = resolveExportFile(exportDir, fileName);
		if(file == null || !file.exists())
			return null;
		
		try
		{
			JSONObject data = new JSONObject();
			data.put("filename",fileName);
			return data;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * The result of delete() is ignored, so a failed removal is silent.
	 */
	public void removeExportData(String fileName)
	{
		String exportDir = FrameworkUtils.createExportDir(__runtime__().m_webViewID);
		File file = resolveExportFile(exportDir, fileName);
		 if (file != null && file.exists())
			 file.delete();
	}
	/**
	 * Canonicalizes both paths and accepts the file only if it lies strictly below the export
	 * directory; an IOException yields null.
	 */
	private static File resolveExportFile(String exportDir, String fileName)
	{
		try
		{
			File base = new File(exportDir).getCanonicalFile();
			File file = new File(exportDir +"/"+fileName).getCanonicalFile();
			// The trailing separator matters: with base /x/exp, "../other" resolves to /x/other
			// and fails, and an empty name resolves to /x/exp itself, which also fails because it
			// lacks the "/x/exp/" prefix.
			if (!file.getPath().startsWith(base.getPath() + File.separator))
				return null;
			return file;
		}
		catch(IOException e)
		{
			return null;
		}
	}
	@Override
	public void onWebViewHostVisibleChanged(OZTotoWebViewHost host,boolean isVisible)
	{
	}
	/**
	 * Only the host reference is dropped here; the native viewer is left as is.
	 */
	@Override
	public void onWebViewHostDisconnected(OZTotoWebViewHost host)
	{
		setWebViewHost(null);
	}
	public boolean isValid()
	{return getMyHost() != null && reportViewer != null;}

	public OZReportViewer getReportViewer()
	{
		return reportViewer;
	}
	/**
	 * Reports visible only while the host's current client is this object, so a host reused by
	 * another viewer does not count.
	 */
	public boolean isVisible()
	{
		OZTotoWebViewHost host = getMyHost();
		if (host != null && host.getClient() == this)
			return host.isVisible();
		return false;
	}
	public void reportViewerDispose(boolean exeEvent)
	{
		reportViewerDispose(exeEvent, false);
	}
	/**
	 * Does nothing when no viewer is bound, so repeated calls never dispatch the close event
	 * twice. Order: optionally close other viewers, dispose the native viewer, clear the field
	 * (which disconnects the host), schedule a navigator refresh, then notify scripts.
	 */
	public void reportViewerDispose(boolean exeEvent, boolean needCloseOtherViewer)
	{
		if(needCloseOtherViewer == true)
		{
			closeOtherViewer();
		}
		if (reportViewer != null)
		{
			reportViewer.dispose();
			setReportViewer(null);
			// Posted to the web view's queue, so the navigator refresh runs after the current UI
			// work finishes.
			__runtime__().getWebView().post(new Runnable() {
				public void run() 
				{
					__runtime__().getWebView().updateNavigator();
				}
			});
			if(exeEvent)
				dispatchEvent("OZTotoFramework.ozviewer.close",null);
		}
	}
	@Override
	public void requestClose()
	{
		this.reportViewerDispose(true);
	}
	/**
	 * A non-null viewer is stored in the host's container with kind 1 and this object as owner;
	 * null instead disconnects the host this client is attached to.
	 */
	private void setReportViewer(OZReportViewer v)
	{
		reportViewer = v;
		OZTotoWebViewHost host = getWebViewHost();
		if (reportViewer != null)
		{
			OZTotoWebViewHost.ViewerContainer container = host.getViewerContainer();
			container.data = v;
			container.kind = 1;
			container.owner = this;
		}
		else if (getMyHost() != null)
			getMyHost().disconnect();
	}
	private Activity getHostActivity() {
		return __runtime__().getWebView().getActivity();
	}
	
	/**
	 * Tears down on the UI thread without firing the close event, then disconnects the host if it
	 * is still attached.
	 */
	@Override
	public void __final__()
	{
		getHostActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				reportViewerDispose(false);
				// let the host know the viewer is gone
				if (getMyHost() != null)
					getMyHost().disconnect();
			}
		});
	}

	@Override
	public void onBeforeUpdateLayout()
	{
	}
	@Override
	public void onAfterUpdateLayout()
	{
	}

	/**
	 * Three-argument rebind path used by ReBind when no report SID is given; it is skipped if
	 * there is no activity or no viewer.
	 */
	private void reBindViewer(final Integer ozreportParaIndex, final String dataSource, final String sql) {
		Activity host = getHostActivity();

		if (host != null) {
			host.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (reportViewer != null)
						reportViewer.ReBind(ozreportParaIndex, dataSource, sql);
				}
			});
		}
	}
	
	/**
	 * Add Report Viewer
	 * @param url passed to the host when connecting the viewer
	 * @param ozRptGroupName appended to the viewer properties
	 * @param ozRptName appended to the viewer properties and passed to the viewer
	 */
	public void createViewer(final String name, final String url, final String ozRptGroupName, final String ozRptName, final String style)
	{
		Activity activity = getHostActivity();
		
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
		        // Parts are joined with no separator: with ozRptName "a" and ozRptGroupName "b"
		        // the result is "viewer.keyboardeventcommand=truea" followed by "b".
		        String reportProperties = "viewer.keyboardeventcommand=true";
		        reportProperties += ozRptName;
		        reportProperties += ozRptGroupName;
				// The previous viewer is disposed before connecting, so its disconnect does not
				// undo the new connection, and a single viewer is bound to this client at a time.
				reportViewerDispose(true, true);
		    	OZTotoWebViewHost host = __runtime__().getWebView().getViewHost();
				setWebViewHost(host);
		    	// The host hands back the view group that the native viewer is created into, with
		    	// its background set to opaque white.
		    	ViewGroup rootView = getMyHost().connect(OZViewer.this, url);
		    	rootView.setBackgroundColor(0xFFFFFFFF);
		    	
		    	OZReportViewer newViewer = OZReportAPI.createViewer(rootView,new ViewerCommandListener(OZViewer.this),reportProperties, ozRptName);
		    	
		    	
				setReportViewer(newViewer);
				
				// Optional listeners are attached through reflection, so this works even when the
				// listener classes are absent; lookup or invoke failures are printed and the
				// viewer stays usable without them.
				Object oZReportCustomUICheckListener=OZTotoInterface.getOZReportCustomUICheckListener(__runtime__().getWebView());
				if(oZReportCustomUICheckListener!=null)
				{
					try
					{
						Class<?> c = Class.forName("oz.api.OZReportCustomUIListener");
						Class<?> c2=Class.forName("oz.api.OZReportCustomUICheckListener");
						if(c2!=null&&c!=null&&c2.isInstance(oZReportCustomUICheckListener))
						{	
							Class<?> c3=Class.forName("oz.api.OZReportViewerImpl");

							Method method=c3.getMethod("setCustomUICheckListener",c2);
							if(method!=null)
								method.invoke(reportViewer, oZReportCustomUICheckListener);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}										
				}
				Object oZHighlightCustomViewListener=OZTotoInterface.getOZHighlightCustomViewListener(__runtime__().getWebView());
				if(oZHighlightCustomViewListener!=null)
				{
					try
					{
						Class<?> c = Class.forName("oz.api.OZHighlightCustomViewListener");
						if(c!=null)
						{	
							Class<?> c3=Class.forName("oz.api.OZReportViewerImpl");

							Method method=c3.getMethod("setHighlightCustomViewListener",c);
							if(method!=null)
								method.invoke(reportViewer, oZHighlightCustomViewListener);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}										
				}
			}
		});
	}

	/**
	 * obtain report viewer string Information
	 * @param attributeName attribute name
	 */
	public void GetInformation(final String attributeName, final String appFunID)
	{
		// The early check avoids posting work when there is no viewer; the second check inside run
		// covers disposal that happens before the runnable executes.
		if (reportViewer == null)
			return;
		
		getHostActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (reportViewer == null)
					return;
				String result = reportViewer.GetInformation(attributeName);
				__runtime__().getFramework().applyAsyncReturn(appFunID, result);
			}
		});
	}
	public void Script(final String script)
	{
		if (reportViewer == null)
			return;
		
		getHostActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (reportViewer == null)
					return;
				reportViewer.Script(script);
			}
		});
	}
	/**
	 * reportText is assigned on the calling thread, before the UI-thread runnable reads it.
	 */
	public void CreateReport(final String ozrName, final String text)
	{
		reportText=text;
		Activity activity = getHostActivity();		
		if (activity == null)return;
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
			     if (reportViewer != null)
			     {
			    	 if(text==null)
			    		 reportText="\n";
			    	 reportViewer.CreateReportEx(ozrName, reportText);
			     }
			}
		});
	}	
	/**
	 * Execute report script method
	 * @param name report script method name
	 * @param param method parameters
	 * @param appFunID callback method id
	 */
	public void ScriptEx(final String name, final String param, final String param2, final String appFunID)
	{
		// The integer returned by the viewer's ScriptEx is delivered asynchronously under
		// appFunID; nothing is delivered when the viewer is null.
		if (reportViewer == null)
			return;
		
		getHostActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (reportViewer == null)
					return;
				int result_int = reportViewer.ScriptEx(name, param,param2);
				__runtime__().getFramework().applyAsyncReturn(appFunID, result_int);
			}
		});
	}
	/**
	 * set report help ULR
	 * @param url ULR
	 */
	public void setHelpURL(final String url)
	{
		Activity activity = getHostActivity();
		
		if (activity == null)return;
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
		    	if (reportViewer != null)
		    		reportViewer.setHelpURL(url);
			}
		});
	}
	
	/**
	 * set report viewer visible
	 * @param visible report viewer visible
	 */
	public void setVisible(final Boolean visible)
	{
		Activity activity = getHostActivity();
		
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Visibility is applied to the host container, not to the viewer; with no host the
				// call is dropped, and in debug mode a missing viewer is only logged.
				OZTotoWebViewHost host = getWebViewHost();
				if (host == null)return;
				if (OZTotoWebView.getDebugMode() && reportViewer == null)
				{
					System.out.println("OZViewer is null.");
				}
				if (host != null)
					host.setVisible(visible);		    	
			}
		});
	}
	
	/**
	 * Forwarded on the calling thread, without posting to the UI thread.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    	if(reportViewer != null) {
    		reportViewer.onActivityResult(activity, requestCode, resultCode, data);
    	}
    }

	/**
	 * close and dispose OZ report
	 */
	public void Dispose()
	{
		// Unlike __final__, this path fires the close event after disposal.
		Activity activity = getHostActivity();
		
		if (activity == null)return;
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				reportViewerDispose(true);
			}
		});
	}
	
	/**
	 * load a new report into the viewer
	 * @param newRPTName new report name
	 * @param sql sql expression
	 */
	public void NewReport(final String newRPTName, final String sql)
	{
		// Does nothing when the viewer has been disposed by the time the runnable runs.
		Activity activity = getHostActivity();

		if (activity == null)return;
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(reportViewer != null)
				{
					reportViewer.NewReport(newRPTName, sql);
				}
			}
		});
	}
	
	/**
	 * set report viewer bound url, data source, sql expression
	 * @param ozreportParaIndex report index
	 * @param dataSource data source annotation
	 * @param sql sql expression
	 * @param bFireEvent if rebind fires event
	 */
	public void ReBind(final Integer ozreportParaIndex, final String dataSource, final String sql,
			final String reportSID, final Boolean bFireEvent)
	{
		// Without a report SID the three-argument rebind is used and bFireEvent is ignored;
		// otherwise the full overload runs with it.
		if(reportSID == null){
			reBindViewer(ozreportParaIndex, dataSource, sql);
			return;
		}

		Activity activity = getHostActivity();

		if (activity == null)return;

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(reportViewer != null)
					reportViewer.ReBind(ozreportParaIndex, dataSource, sql, reportSID, bFireEvent);
			}
		});
	}
}
