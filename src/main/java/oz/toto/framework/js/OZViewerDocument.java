/*
 * Exposes document-level queries and commands of a report viewer to scripts, finding the viewer
 * through the numeric id of its OZViewer object on every call. Simple getters and setters call the
 * native viewer directly and return "", 0 or false when no viewer is bound. Chart styling and
 * event triggers run inside a ResultTask's onPostExecute. SetChartStyle waits up to the timeout
 * for the task's result. The trigger methods return at once and pass their string results to the
 * framework's applyAsyncReturn only when a callback id is given.
 */
package oz.toto.framework.js;

import oz.api.OZReportViewer;
import oz.toto.framework.OZTotoObject;
import oz.toto.framework.storage.ResultTask;

public class OZViewerDocument extends OZTotoObject
{
	/**
	 * Runtime object id of the owning OZViewer, set in __init__.
	 */
	int viewerId;

	/**
	 * Looks the OZViewer up again on each call, so a disposed or removed viewer yields null
	 * instead of a stale reference.
	 */
	final OZReportViewer getViewer()
	{
		OZViewer ozviewer = (OZViewer)__runtime__().getObject(viewerId);		
		return ozviewer != null ? ozviewer.reportViewer : null;
	}
	
	/**
	 * Calls getViewer() without a null check; PingOZServer checks first.
	 */
	private boolean pingServer(String strURL)
	{
		return getViewer().Document_PingOZServer(strURL);
	}
	
	/**
	 * Milliseconds SetChartStyle passes to syncWait.
	 */
	private long getTimeout()
	{
		return 10000L;
	}

	/**
	 * The id is stored as given; the result of the getObject lookup is not kept.
	 */
	public void __init__(Integer v)
	{
		__runtime__().getObject(v.intValue());
		viewerId = v.intValue();
	}
	
	public String GetGlobal(String key, Integer out) 
	{
		if(getViewer() != null){
			Object value;
			// A null out selects the key-only overload; otherwise its int value picks the indexed
			// overload.
			if(out == null){
				value = getViewer().Document_GetGlobal(key);
			}
			else{
				value = getViewer().Document_GetGlobal(key, out.intValue());
			}
			// A missing value and a missing viewer both come back as "".
			if(value == null){
				return "";
			}
			return value.toString();
		}
		return "";
	}

	/**
	 * 0 means no viewer is bound; the same holds for GetPaperWidth.
	 */
	public float GetPaperHeight() {
		if(getViewer() != null){
			return getViewer().Document_GetPaperHeight();
		}
		return 0;
	}

	public float GetPaperWidth() {
		if(getViewer() != null){
			return getViewer().Document_GetPaperWidth();
		}
		return 0;
	}

	public String GetTitle() {
		if(getViewer() != null){
			return getViewer().Document_GetTitle();
		}
		return "";
	}

	/**
	 * Like the other methods, this one checks for a null viewer first.
	 */
	public boolean PingOZServer(String url, Integer out) {
		// A null out uses the single-argument ping; otherwise the Integer is passed through.
		if(getViewer() == null){
			return false;
		}
		if(out == null){
			return pingServer(url);
		}
		else{
			return getViewer().Document_PingOZServer(url, out);
		}
	}

	public boolean SetChartStyle(String chartStyle) {
		if(getViewer() != null){
			// result starts false, so false is returned unless onPostExecute ran with a live
			// viewer before getResultBoolean is read.
			ResultTask task = new ResultTask<String, Object, String[]>(){
				protected boolean result;
				@Override
				public boolean getResultBoolean() {
					return result;
				}
				@Override
				protected void onPostExecute(String[] params) {
					if(getViewer() != null){
						result = getViewer().Document_SetChartStyle(params[0]);
					}
					setFinish(true);
				}
			};
			task.execute(new String[]{chartStyle});
			// The caller blocks here for at most getTimeout() milliseconds while the task calls
			// setFinish(true).
			task.syncWait(getTimeout());
			return task.getResultBoolean();
		}
		return false;
	}

	public boolean SetGlobal(String key, String value, Integer out) {
		if(getViewer() != null){
			if(out == null){
				return getViewer().Document_SetGlobal(key, value);
			}
			else{
				return getViewer().Document_SetGlobal(key, value, out.intValue());
			}
		}
		return false;
	}

	/**
	 * Returns "" at once; the real result arrives only through the callback id.
	 */
	public String TriggerExternalEvent(Object arg1, Object arg2, Object arg3, Object arg4, Object appFunID) {
		if(getViewer() != null){
			final String text1 = arg1 == null ? null : arg1.toString();
			final String text2 = arg2 == null ? null : arg2.toString();
			final String text3 = arg3 == null ? null : arg3.toString();
			final String text4 = arg4 == null ? null : arg4.toString();
			final String callbackId = appFunID == null ? null : appFunID.toString();
			ResultTask task = new ResultTask<String, Object, String[]>(){
				@Override
				protected void onPostExecute(String[] params) {
					if(getViewer() != null){
						String result;
						// The overload is chosen by the first trailing nulls: with arg1 "a", arg2
						// null, arg3 "c" and arg4 null, only text4 is null at the last test, so
						// the three-argument call receives ("a", null, "c").
						if(text1 == null && text2 == null && text3 == null && text4 == null){
							result = getViewer().Document_TriggerExternalEvent();
						}
						else if(text2 == null && text3 == null && text4 == null){
							result = getViewer().Document_TriggerExternalEvent(text1);
						}
						else if(text3 == null && text4 == null){
							result = getViewer().Document_TriggerExternalEvent(text1, text2);
						}
						else if(text4 == null){
							result = getViewer().Document_TriggerExternalEvent(text1, text2, text3);
						}
						else{
							result = getViewer().Document_TriggerExternalEvent(text1, text2, text3, text4);
						}
						// A null or empty callback id means the result is computed but discarded.
						if(callbackId != null && !callbackId.isEmpty()){
							__runtime__().getFramework().applyAsyncReturn(callbackId, result);
						}
					}
					setFinish(true);
				}
			};
			task.execute(new String[0]);
		}
		return "";
	}
	
	public String TriggerExternalEventByDocIndex(Object docIndex, Object arg1, Object arg2, Object arg3, Object arg4, Object appFunID) {
		if(getViewer() != null){
			int temp;
			try
			{
				// A null docIndex or a non-integer such as "2.0" fails here and is rethrown as a
				// RuntimeException carrying only the message.
				temp = Integer.parseInt(docIndex.toString());
			}
			catch(Throwable E)
			{
				throw new RuntimeException(E.getLocalizedMessage());
			}
			final int index = temp;
			final String text1 = arg1 == null ? null : arg1.toString();
			final String text2 = arg2 == null ? null : arg2.toString();
			final String text3 = arg3 == null ? null : arg3.toString();
			final String text4 = arg4 == null ? null : arg4.toString();
			final String callbackId = appFunID == null ? null : appFunID.toString();
			ResultTask task = new ResultTask<String, Object, String[]>(){
				@Override
				protected void onPostExecute(String[] params) {
					if(getViewer() != null){
						String result;
						if(text1 == null && text2 == null && text3 == null && text4 == null){
							result = getViewer().Document_TriggerExternalEventByDocIndex(index);
						}
						else if(text2 == null && text3 == null && text4 == null){
							result = getViewer().Document_TriggerExternalEventByDocIndex(index, text1);
						}
						else if(text3 == null && text4 == null){
							result = getViewer().Document_TriggerExternalEventByDocIndex(index, text1, text2);
						}
						else if(text4 == null){
							result = getViewer().Document_TriggerExternalEventByDocIndex(index, text1, text2, text3);
						}
						else{
							result = getViewer().Document_TriggerExternalEventByDocIndex(index, text1, text2, text3, text4);
						}
						if(callbackId != null && !callbackId.isEmpty()){
							__runtime__().getFramework().applyAsyncReturn(callbackId, result);
						}
					}
					setFinish(true);
				}
			};
			task.execute(new String[0]);
		}
		return "";
	}

	/**
	 * url and outputName are captured unchanged; the viewer is checked again when the task runs.
	 */
	public void TriggerLocationUpdated(String url, String outputName,String appFunID) {
		if(getViewer() != null){
			final String callbackId = appFunID == null ? null : appFunID.toString();
			ResultTask task = new ResultTask<String, Object, String[]>(){
				@Override
				protected void onPostExecute(String[] params) {
					if(getViewer() != null){
						String result;						
						result = getViewer().Document_TriggerLocationUpdated(url, outputName);
						if(callbackId != null && !callbackId.isEmpty()){
							__runtime__().getFramework().applyAsyncReturn(callbackId, result);
						}
					}
					setFinish(true);
				}
			};
			task.execute(new String[0]);
		}
	}    
	/**
	 * Same pattern as above, addressed to one document by docIndex with the current and new href.
	 */
	public void TriggerLocationUpdatedByDocIndex(final int docIndex, String currentHref, String newHref,String appFunID) {
		if(getViewer() != null){
			final String callbackId = appFunID == null ? null : appFunID.toString();
			ResultTask task = new ResultTask<String, Object, String[]>(){
				@Override
				protected void onPostExecute(String[] params) {
					if(getViewer() != null){
						String result;						
						result = getViewer().Document_TriggerLocationUpdatedByDocIndex(docIndex, currentHref, newHref);
						if(callbackId != null && !callbackId.isEmpty()){
							__runtime__().getFramework().applyAsyncReturn(callbackId, result);
						}
					}
					setFinish(true);
				}
			};
			task.execute(new String[0]);
		}
	}
}
