/*
 * Lets JavaScript in a WebView drive the report viewer held by an OZViewerHybridInterface, and
 * reads that interface's activity, viewer, timeout and script ID. Methods with no result post
 * their work to the activity's UI thread with runOnUiThread and return at once. Methods with a
 * result build an OZViewerLoaderTask whose onPostExecute calls the viewer, stores the value and
 * calls setFinish(true). The calling bridge thread executes that task, blocks in syncWait for up
 * to getTimeout(), then reads the typed result. When no viewer is set, calls do nothing or return
 * "", 0.0f, false or -1.
 */
package oz.viewer.hybrid.android;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * <p>
 * 이 클래스는 OZViewer클래스를 감싸는 클래스로 
 * Javascript에서 OZViewer 객체를 바로 접근할 수 없어 이 클래스를 통해서 OZViewerHybridInterface를 사용하도록 도와 줍니다.
 * @see		OZViewerHybridInterface 
 */
public class OZViewerWrapperInterface {
	/**
	 * 이 값을 클래스 명으로 JSInterface를 등록하세요
	 */
	public static String JSOBJECT = "OZViewer";
	
	/**
	 * Taken once from ozInterface in the constructor and used for every UI-thread post.
	 */
	Activity activity = null;
	OZViewerHybridInterface ozInterface = null;
	
	/**
	 * p_ozInterface must not be null, because getActivity() is called on it at once.
	 */
	public OZViewerWrapperInterface(OZViewerHybridInterface p_ozInterface) {
		ozInterface = p_ozInterface;
		activity = ozInterface.getActivity();
	}
	
	@JavascriptInterface
	public void Dispose() {
		// The viewer is checked here to skip scheduling, and again inside run() because Dispose or
		// another posted task may clear it before the UI thread reaches this work.
		if (ozInterface.getReportViewer() != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ozInterface.getReportViewer() != null) {
						ozInterface.getReportViewer().dispose();
						// Clearing the reference sends every later call on this wrapper down its
						// no-viewer path.
						ozInterface.setReportViewer(null);
					}
				}
			});
		}
	}
	
	@JavascriptInterface
	public void ReBind(final int nIndex, final String str_type, final String str_param) {
		if (ozInterface.getReportViewer() != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ozInterface.getReportViewer() != null) {
						ozInterface.getReportViewer().ReBind(nIndex, str_type, str_param);
					}
				}
			});
		}
	}
	
	@JavascriptInterface
	public void ReBind(final int nIndex, final String str_type, final String str_param, final String str_delimiter) {
		if (ozInterface.getReportViewer() != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ozInterface.getReportViewer() != null) {
						ozInterface.getReportViewer().ReBind(nIndex, str_type, str_param, str_delimiter);
					}
				}
			});
		}
	}

	@JavascriptInterface
	public String GetInformation(final String key) {
		if (ozInterface.getReportViewer() != null) {
			// The anonymous task keeps its result in its own field and overrides only the getter
			// for this method's return type. If the wait ends before onPostExecute has run, the
			// getter returns the field's default, which is null here.
			OZViewerLoaderTask task = new OZViewerLoaderTask() {
				private String result;
	
				@Override
				protected void onPostExecute(String[] params) {
					result = ozInterface.getReportViewer().GetInformation(params[0]);
					setFinish(true);
				}
	
				@Override
				public String getResultString() {
					return result;
				}
			};
			// Arguments travel as a String array and are read back by position in onPostExecute.
			task.execute(new String[] { key });
			task.syncWait(ozInterface.getTimeout());
			return task.getResultString();			
		}
		// Returned without any wait when no viewer is set.
		return "";
	}
	
	@JavascriptInterface
	public void Script(final String script) {
		if (ozInterface.getReportViewer() != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ozInterface.getReportViewer() != null) {
						ozInterface.getReportViewer().Script(script);
					}
				}
			});
		}
	}
	
	@JavascriptInterface
	public int ScriptEx(final String script, final String name, final String value) {
		if (ozInterface.getReportViewer() != null) {
			OZViewerLoaderTask task = new OZViewerLoaderTask() {
				int result;
	
				@Override
				protected void onPostExecute(String[] params) {
					result = ozInterface.getReportViewer().ScriptEx(params[0], params[1], params[2]);
					setFinish(true);
				}
	
				@Override
				public int getResultInt() {
					return result;
				}
			};
			task.execute(new String[] { script, name, value});
			task.syncWait(ozInterface.getTimeout());
			return task.getResultInt();
		}
		// -1 means no viewer; a wait that ends before onPostExecute runs yields 0 instead, the int
		// field's default.
		return -1;
	}
	
	@JavascriptInterface
	public void setHelpURL(final String helpURL) {
		if (ozInterface.getReportViewer() != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ozInterface.getReportViewer() != null) {
						ozInterface.getReportViewer().setHelpURL(helpURL);
					}
				}
			});
		}
	}
	
	@JavascriptInterface
	public boolean Document_SetChartStyle(final String style) {
		if (ozInterface.getReportViewer() != null) {
			OZViewerLoaderTask task = new OZViewerLoaderTask() {
				boolean result;
	
				@Override
				protected void onPostExecute(String[] params) {
					result = ozInterface.getReportViewer().Document_SetChartStyle(params[0]);
					setFinish(true);
				}
	
				@Override
				public boolean getResultBoolean() {
					return result;
				}
			};
			task.execute(new String[] { style});
			task.syncWait(ozInterface.getTimeout());
			return task.getResultBoolean();
		}
		return false;
	}
	
	@JavascriptInterface
	public boolean Document_PingOZServer(final String host) {
		if (ozInterface.getReportViewer() != null) {
			OZViewerLoaderTask task = new OZViewerLoaderTask() {
				boolean result;
	
				@Override
				protected void onPostExecute(String[] params) {
					result = ozInterface.getReportViewer().Document_PingOZServer(params[0]);
					setFinish(true);
				}
	
				@Override
				public boolean getResultBoolean() {
					return result;
				}
			};
			task.execute(new String[] { host});
			task.syncWait(ozInterface.getTimeout());
			return task.getResultBoolean();
		}
		return false;
	}

	@JavascriptInterface
	public boolean Document_PingOZServer(final String host, final int port) {
		if (ozInterface.getReportViewer() != null) {
			OZViewerLoaderTask task = new OZViewerLoaderTask() {
				boolean result;
	
				@Override
				protected void onPostExecute(String[] params) {
					// The int port crosses into the task as a decimal string in params[1] and is
					// parsed back, so 9000 travels as "9000" and returns as 9000; 8003 is used
					// only if parsing throws.
					int port = 8003;
					try {
						port = Integer.parseInt(params[1]);
					} catch (Exception e) {}
					result = ozInterface.getReportViewer().Document_PingOZServer(params[0], port);
					setFinish(true);
				}
	
				@Override
				public boolean getResultBoolean() {
					return result;
				}
			};
			task.execute(new String[] { host, port + ""});
			task.syncWait(ozInterface.getTimeout());
			return task.getResultBoolean();
		}
		return false;
	}
	
	@JavascriptInterface
	public String Document_GetGlobal(final String name) {
		// Reads index 0 of the named global.
		return Document_GetGlobal(name, 0);
	}
	
	@JavascriptInterface
	public String Document_GetGlobal(final String name, final int index) {
		if (ozInterface.getReportViewer() != null) {
			OZViewerLoaderTask task = new OZViewerLoaderTask() {
				String result;
	
				@Override
				protected void onPostExecute(String[] params) {
					int index = 0;
					try {
						index = Integer.parseInt(params[1]);
					} catch (Exception e) {}
					// The viewer's value is turned into text with toString() so it can cross the
					// bridge as a String.
					result = ozInterface.getReportViewer().Document_GetGlobal(params[0], index).toString();
					setFinish(true);
				}
	
				@Override
				public String getResultString() {
					return result;
				}
			};
			// index follows the same int-to-string-to-int path as the port above and falls back to
			// 0 when parsing fails.
			task.execute(new String[] { name, index + ""});
			task.syncWait(ozInterface.getTimeout());
			return task.getResultString();
		}
		return "";
	}
	
	
	@JavascriptInterface
	public boolean Document_SetGlobal(final String name, final String value) {
		// Writes index 0.
		return Document_SetGlobal(name, value, 0);
	}
	
	@JavascriptInterface
	public boolean Document_SetGlobal(final String name, final String value, final int index) {
		if (ozInterface.getReportViewer() != null) {
			OZViewerLoaderTask task = new OZViewerLoaderTask() {
				boolean result;
	
				@Override
				protected void onPostExecute(String[] params) {
					int index = 0;
					try {
						index = Integer.parseInt(params[2]);
					} catch (Exception e) {}
					result = ozInterface.getReportViewer().Document_SetGlobal(params[0], params[1], index);
					setFinish(true);
				}
	
				@Override
				public boolean getResultBoolean() {
					return result;
				}
			};
			// params holds name, value and index at positions 0, 1 and 2, matching the reads in
			// onPostExecute.
			task.execute(new String[] { name, value, index + ""});
			task.syncWait(ozInterface.getTimeout());
			return task.getResultBoolean();
		}
		return false;
	}
	
	@JavascriptInterface
	public String Document_GetTitle() {
		if (ozInterface.getReportViewer() != null) {
			OZViewerLoaderTask task = new OZViewerLoaderTask() {
				String result;
	
				@Override
				protected void onPostExecute(String[] params) {
					result = ozInterface.getReportViewer().Document_GetTitle();
					setFinish(true);
				}
	
				@Override
				public String getResultString() {
					return result;
				}
			};
			// Runs without arguments, because onPostExecute does not read params.
			task.execute();
			task.syncWait(ozInterface.getTimeout());
			return task.getResultString();
		}
		return "";
	}
	
	@JavascriptInterface
	public float Document_GetPaperWidth() {
		if (ozInterface.getReportViewer() != null) {
			OZViewerLoaderTask task = new OZViewerLoaderTask() {
				float result;
	
				@Override
				protected void onPostExecute(String[] params) {
					result = ozInterface.getReportViewer().Document_GetPaperWidth();
					setFinish(true);
				}
	
				@Override
				public float getResultFloat() {
					return result;
				}
			};
			task.execute();
			task.syncWait(ozInterface.getTimeout());
			return task.getResultFloat();
		}
		// 0.0f means no viewer, and it is also what a wait ending before onPostExecute runs would
		// return.
		return 0.0f;
	}
	
	@JavascriptInterface
	public float Document_GetPaperHeight() {
		if (ozInterface.getReportViewer() != null) {
			OZViewerLoaderTask task = new OZViewerLoaderTask() {
				float result;
	
				@Override
				protected void onPostExecute(String[] params) {
					result = ozInterface.getReportViewer().Document_GetPaperHeight();
					setFinish(true);
				}
	
				@Override
				public float getResultFloat() {
					return result;
				}
			};
			task.execute();
			task.syncWait(ozInterface.getTimeout());
			return task.getResultFloat();
		}
		return 0.0f;
	}

	@Override
	public String toString() {
		// Returns the script ID from ozInterface rather than describing this object.
		return ozInterface.getScriptID();
	}
	
}
