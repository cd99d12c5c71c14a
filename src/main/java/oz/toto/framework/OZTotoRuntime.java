package oz.toto.framework;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import oz.toto.framework.js.OZTotoFramework;

/**
 * The Java side of one page: made when the page's framework script sends "init", it holds the
 * Java objects the page binds (OZTotoObject subclasses of oz.toto.framework.js, by the id the page
 * gives them), the event handlers registered from Java, and evaluates script in the page. Runtimes
 * are kept per web view id; the first runtime of each run has id 0. The page framework object
 * (OZTotoFramework.__ref__[0]) is made with the runtime.
 */
public class OZTotoRuntime {
	private static final HashMap runtimes = new HashMap();
	private static final HashMap nextRuntimeIds = new HashMap();

	/** The web view id this runtime's page belongs to. */
	public final int m_webViewID;
	/** Java-registered handler id -> id of the object it listens on. */
	public final HashMap handlerObjectIds = new HashMap();

	private final int id;
	private final OZTotoWebView webView;
	private final String pageURL;
	private final HashMap objects = new HashMap();
	private final OZTotoFramework framework = new OZTotoFramework();
	private int lastHandlerId = 99;
	private String lastEvent = null;

	private OZTotoRuntime(OZTotoWebView webView, String pageURL, int webViewID, int id) {
		this.webView = webView;
		this.pageURL = pageURL;
		this.m_webViewID = webViewID;
		this.id = id;
		((OZTotoObject) framework).setId(0);
		((OZTotoObject) framework).setRuntime(this);
		objects.put(0, framework);
	}

	private static String key(int runtimeId, int webViewID) {
		return webViewID + ":" + runtimeId;
	}

	static synchronized OZTotoRuntime createRuntime(OZTotoWebView webView, String location, int webViewID) {
		Integer next = (Integer) nextRuntimeIds.get(webViewID);
		int runtimeId = next == null ? 0 : next.intValue();
		nextRuntimeIds.put(webViewID, runtimeId + 1);
		OZTotoRuntime runtime = new OZTotoRuntime(webView, location, webViewID, runtimeId);
		runtimes.put(key(runtimeId, webViewID), runtime);
		return runtime;
	}

	/**
	 * Releases every runtime of the view (the pages of its earlier runs): the id of a run's page
	 * is taken again by the next run's, so none may stay.
	 */
	static void releaseRuntimes(OZTotoWebView webView) {
		ArrayList list = new ArrayList();
		synchronized (OZTotoRuntime.class) {
			for (Iterator it = runtimes.values().iterator(); it.hasNext();) {
				OZTotoRuntime runtime = (OZTotoRuntime) it.next();
				if (runtime.webView == webView) {
					list.add(runtime);
				}
			}
		}
		for (Iterator it = list.iterator(); it.hasNext();) {
			((OZTotoRuntime) it.next()).release();
		}
	}

	/** The runtime with this id in the given web view, or null. */
	public static synchronized OZTotoRuntime getRuntime(int runtimeId, int webViewID) {
		return (OZTotoRuntime) runtimes.get(key(runtimeId, webViewID));
	}

	/**
	 * Called when a web view leaves the window. The toto pages start no speech (no script object
	 * of this framework speaks or listens), so there is nothing to stop.
	 */
	static void speachDispose() {
	}

	public int __id__() {
		return id;
	}

	public OZTotoWebView getWebView() {
		return webView;
	}

	public String getPageURL() {
		return pageURL;
	}

	public OZTotoFramework getFramework() {
		return framework;
	}

	void setLastEvent(String event) {
		lastEvent = event;
	}

	/** Ids of handlers registered from Java start at 100; lower ids are the page's own. */
	synchronized int nextHandlerId() {
		return ++lastHandlerId;
	}

	public synchronized OZTotoObject getObject(int objectId) {
		return (OZTotoObject) objects.get(objectId);
	}

	synchronized Collection getObjects() {
		return new ArrayList(objects.values());
	}

	/** The first bound object of the class with this simple name, or null. */
	public synchronized OZTotoObject getObjectInstance(String className) {
		for (Iterator it = objects.values().iterator(); it.hasNext();) {
			OZTotoObject o = (OZTotoObject) it.next();
			if (o.getClass().getSimpleName().equals(className)) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Makes the Java object for the page object with this id: name is the simple name of an
	 * OZTotoObject class in oz.toto.framework.js; anything else throws.
	 */
	void bind(String name, int objectId) throws Exception {
		if (name.indexOf('.') >= 0) {
			throw new ClassNotFoundException(name);
		}
		Class c = Class.forName(OZTotoFramework.class.getPackage().getName() + "." + name);
		if (!OZTotoObject.class.isAssignableFrom(c)) {
			throw new ClassCastException(name);
		}
		OZTotoObject o = (OZTotoObject) c.getConstructor().newInstance();
		o.setId(objectId);
		o.setRuntime(this);
		synchronized (this) {
			objects.put(objectId, o);
		}
		o.__init__();
	}

	/** Runs the Java handler with this id on obj; returns the event's JSON, which the handler may change, or null. */
	JSONObject invokeEventHandler(OZTotoObject obj, int handlerId, OZTotoEvent event) {
		OZTotoEventHandler handler = obj == null ? null : obj.getEventHandler(handlerId);
		if (handler == null) {
			return null;
		}
		handler.onEvent(event);
		return event.jsonObject;
	}

	public void eval(String script) {
		eval(script, null);
	}

	/**
	 * Evaluates the script in the page on the UI thread; the callback, if any, receives the value
	 * through OZTotoInterface.completeEval.
	 */
	public void eval(String script, IAsyncReturn callback) {
		int callbackId = callback == null ? 0 : webView._totoInterface.registerCallback(callback);
		final String js = "(function(){var r;try{r=eval(" + JSONObject.quote(script) + ");}catch(e){console.log(e);}"
				+ (callbackId == 0 ? "" : OZTotoInterface.interfaceName + ".completeEval(" + id + "," + callbackId + ",JSON.stringify({result:r}));")
				+ "})()";
		webView.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webView.getWebView() != null) {
					webView.getWebView().evaluateJavascript(js, null);
				}
			}
		});
	}

	/** Finalizes the page's objects and forgets this runtime. */
	void release() {
		for (Iterator it = getObjects().iterator(); it.hasNext();) {
			((OZTotoObject) it.next()).__final__();
		}
		synchronized (this) {
			objects.clear();
			handlerObjectIds.clear();
		}
		synchronized (OZTotoRuntime.class) {
			runtimes.remove(key(id, m_webViewID));
		}
	}

	void destroy() {
		release();
	}
}
