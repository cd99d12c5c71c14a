/*
 * Declares the viewer API that a concrete viewer must supply, using only abstract methods and no
 * fields. It covers report creation and rebinding, a repository preload sequence, script calls,
 * per-document global values and paper information, external event triggers, and an
 * activity-result hook. Callers work with this abstract type and never see which subclass does the
 * work.
 */
package oz.api;

import android.app.Activity;
import android.content.Intent;

import java.io.InputStream;
import java.util.Hashtable;

public abstract class OZReportViewer {

	/**
	 * Because it is protected, code outside the package can call this setup step only from a
	 * subclass.
	 */
	protected abstract void initInstance();

	public abstract OZReportCommandListener getListener();
	public abstract void setListener(OZReportCommandListener listener);

	public abstract void setHelpURL(String helpURL);

	public abstract void dispose();

	/**
	 * There are two overloads, and the second one adds a web URL ahead of the contents.
	 */
	public abstract void CreateReportEx(String contents);
	public abstract void CreateReportEx(String webUrl, String contents);

	public abstract void CreateReport(String webUrl);
	public abstract void NewReport(String webUrl, String fileName);

	public abstract OZRViewerCmd Document();

	/**
	 * All four overloads share the int, name and service name. rptParams and withoutDocument are
	 * each optional, so the shorter forms take neither of them, one, or the other.
	 */
	public abstract void ReBind(int param, String name, String serviceName, String rptParams, boolean withoutDocument);
	public abstract void ReBind(int param, String name, String serviceName, String rptParams);
	public abstract void ReBind(int param, String name, String serviceName, boolean withoutDocument);
	public abstract void ReBind(int param, String name, String serviceName);

	public abstract void preLoadRepositoryInitParam(String key, String serverURL);
	public abstract void preLoadRepositoryAddItem(String key, String filePath);
	/**
	 * Unlike the key-based add method, this one takes a stream and a preLoadStream flag alongside
	 * the file name.
	 */
	public abstract void preLoadRepositoryAddBinary(String fileName, InputStream stream, boolean preLoadStream);
	public abstract byte[] preLoadRepositoryStart();
	/**
	 * It takes a byte array and returns one, the same type that preLoadRepositoryStart returns.
	 */
	public abstract byte[] preLoadRepositoryResponse(byte[] coo);
	public abstract String preLoadRepositoryGetLastError();
	public abstract boolean preLoadRepositoryDownload();

	public abstract String GetInformation(String key);
	public abstract Hashtable GetMemoryStreamByExport(String ozdFileName, String exportFormat);

	public abstract void Script(String script);
	public abstract int ScriptEx(String script, String jsonIn, String jsonOut);

	public abstract Object Document_GetGlobal(String key);
	/**
	 * The global getters and setters each come with and without a docIndex argument, so the index
	 * is optional in both directions.
	 */
	public abstract Object Document_GetGlobal(String key, int docIndex);

	public abstract boolean Document_SetGlobal(String key, Object value);
	public abstract boolean Document_SetGlobal(String key, Object value, int docIndex);

	public abstract boolean Document_SetChartStyle(String name);

	public abstract float Document_GetPaperWidth();
	public abstract float Document_GetPaperHeight();

	public abstract String Document_GetTitle();

	public abstract boolean Document_PingOZServer(String url);
	public abstract boolean Document_PingOZServer(String url, int timeoutMilliSeconds);

	public abstract String Document_TriggerExternalEvent();
	public abstract String Document_TriggerExternalEvent(String param1);
	public abstract String Document_TriggerExternalEvent(String param1, String param2);
	public abstract String Document_TriggerExternalEvent(String param1, String param2, String param3);
	public abstract String Document_TriggerExternalEvent(String param1, String param2, String param3, String param4);

	/**
	 * In these overloads docIndex takes the first slot, so the string parameters are numbered from
	 * param2 and the longest form accepts four strings.
	 */
	public abstract String Document_TriggerExternalEventByDocIndex(int docIndex);
	public abstract String Document_TriggerExternalEventByDocIndex(int docIndex, String param2);
	public abstract String Document_TriggerExternalEventByDocIndex(int docIndex, String param2, String param3);
	public abstract String Document_TriggerExternalEventByDocIndex(int docIndex, String param2, String param3, String param4);
	public abstract String Document_TriggerExternalEventByDocIndex(int docIndex, String param2, String param3, String param4, String param5);

	public abstract String Document_TriggerLocationUpdated(String latitude, String longitude);
	public abstract String Document_TriggerLocationUpdatedByDocIndex(int docIndex, String latitude, String longitude);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
