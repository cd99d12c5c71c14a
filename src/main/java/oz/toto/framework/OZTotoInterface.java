/*
 * Serves the calls that page script makes into Java, chiefly through exec, which dispatches on an
 * opcode string and returns JavaScript source text for the page to evaluate. Asynchronous
 * evaluations started from Java register an IAsyncReturn under a counter id, and the page later
 * answers through completeEval or completeGetObject, which remove that entry and hand it the
 * result. Runtimes are created by the "init" opcode, and runtime ids are queued by "pageUnload" so
 * that releaseRuntimes can release them. Helper objects are found by runtime and id, and their
 * public methods are invoked by reflection with JSON arguments.
 */
package oz.toto.framework;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oz.toto.framework.storage.FrameworkUtils;

public final class OZTotoInterface {
	/**
	 * The same name appears as the receiver in the script that
	 * OZTotoObject.dispatchEventBigSizeJson builds.
	 */
	static String interfaceName = "_toto_interface_";

	OZTotoWebView webView = null;
	public List runTimeReleaseList = new ArrayList();
	/**
	 * Ids start at 1 because addAndGet increments before returning, and each id is used once,
	 * since completeEval removes it.
	 */
	private final AtomicInteger callbackIdCounter = new AtomicInteger();
	private final HashMap callbacks = new HashMap();
	private final AtomicInteger objectCallbackIdCounter = new AtomicInteger();
	/**
	 * Kept apart from callbacks because completeGetObject resolves its result to an OZTotoObject,
	 * while completeEval passes a string.
	 */
	private final HashMap objectCallbacks = new HashMap();
	/**
	 * Created without a Looper argument, so posted work runs on the looper of the thread that
	 * constructed this interface.
	 */
	private Handler handler = new Handler();

	public OZTotoInterface(OZTotoWebView webview) {
		this.webView = webview;
	}

	/**
	 * Excludes methods declared by Object, so a page cannot call members such as getClass or wait
	 * through the "call" opcode.
	 */
	private static boolean isCallable(Method method) {
		return Modifier.isPublic(method.getModifiers())
				&& method.getDeclaringClass() != Object.class;
	}

	/**
	 * Returns the first public method that has the name, whatever its parameter count, so
	 * overloads cannot be told apart.
	 */
	private Method findMethod(OZTotoObject obj, String name) {
		for (Method method : obj.getClass().getDeclaredMethods()) {
			if (method.getName().equals(name) && isCallable(method)) {
				return method;
			}
		}
		// Declared methods are searched first, and public methods inherited from superclasses are
		// found only here.
		for (Method method : obj.getClass().getMethods()) {
			if (method.getName().equals(name) && isCallable(method)) {
				if (!obj.getClass().toString().equals(method.getClass().toString())) {
					return method;
				}
			}
		}
		return null;
	}
	
	private void evalOnUiThread(final String js) {
		handler.post(new NavigateRunnable(this, js));
	}

	/**
	 * The runtime argument is not read, and a fixed 500 ms delay is used.
	 */
	private void scheduleRuntimeRelease(final OZTotoRuntime runtime) {
		handler.postDelayed(new InjectDivRunnable(this), 500);
	}

	/**
	 * Maps the JSON "__args__" array onto the method's parameters by position, turning
	 * JSONObject.NULL into Java null, and returns null when "__args__" is absent or null.
	 */
	private Object[] buildArgs(Method method, JSONObject json) throws JSONException {
		if (json.isNull("__args__")){
			return null;
		}
		JSONArray args = json.getJSONArray("__args__");

		Object[] objArgs;
		int paramLength = method.getParameterTypes().length;
		int argsLength = args.length();

		if (paramLength == argsLength) {
			objArgs = new Object[paramLength];
			for (int i = 0; i < paramLength; i++) {
				if (args.get(i) == JSONObject.NULL){
					objArgs[i] = null;
				} else {
					objArgs[i] = args.get(i);
				}
			}
		} else if (paramLength > argsLength) {
			// Missing trailing arguments become null. For example, a 3-parameter method called
			// with [1, null] gets {1, null, null}.
			objArgs = new Object[paramLength];
			for (int i = 0; i < paramLength; i++) {
				if (i < argsLength) {
					if (args.get(i) == JSONObject.NULL){
						objArgs[i] = null;
					} else {
						objArgs[i] = args.get(i);
					}
				} else {
					objArgs[i] = null;
				}
			}
		} else {
			// More arguments than parameters: only the first paramLength values are kept and the
			// rest are dropped.
			objArgs = new Object[paramLength];
			for (int i = 0; i < paramLength; i++) {
				if (args.get(i) == JSONObject.NULL){
					objArgs[i] = null;
				} else {
					objArgs[i] = args.get(i);
				}
			}
		}
		return objArgs;
	}

	public static Object getOZHighlightCustomViewListener(OZTotoWebView view){
		return view.helperObjectB;
	}
	public static Object getOZReportCustomUICheckListener(OZTotoWebView view){
		return view.helperObjectA;
	}

	public static void setOZHighlightCustomViewListener(OZTotoWebView view,
			Object obj) {
		view.helperObjectB = obj;
	}

	public static void setOZReportCustomUICheckListener(OZTotoWebView view,
			Object obj) {
		view.helperObjectA = obj;
	}

	/**
	 * The id is sent to the page, which quotes it back in completeEval.
	 */
	int registerCallback(IAsyncReturn iAsyncReturn) {
		int id = this.callbackIdCounter.addAndGet(1);
		this.callbacks.put(id, iAsyncReturn);
		return id;
	}
	
	void releaseRuntimes() {
		List list = this.runTimeReleaseList;
    	OZTotoRuntime root = OZTotoRuntime.getRuntime(0, this.webView.webViewID);
    	// Tested once before the loop, since the site configuration does not change while the list
    	// is walked.
    	boolean isAngularUrl = FrameworkUtils.isSameUrl((SiteConfig) DisplayState.handlerMap.get(DisplayState.getStringById(this.webView.webViewID)),"angularjs");
		Iterator iter = list.iterator();
		for(; iter.hasNext();) {
			Integer rid = (Integer)iter.next();
			OZTotoRuntime runtime =	OZTotoRuntime.getRuntime(rid, this.webView.webViewID);
			boolean release = true;
			// angularjs pages keep the current and the root runtime alive
			if (isAngularUrl) {
				// Both runtimes are compared by identity, so only the exact current or root
				// instance is kept.
				if (this.webView.getRuntime() == runtime
						|| runtime == root) {
					release = false;
				} else {
					release = true;
				}
			}
			if (runtime != null && release) {
				runtime.release();
			}
		}
		// Cleared even when some runtimes were kept, so the kept ids are not retried on the next
		// call.
		this.runTimeReleaseList.clear();
	}

	int registerObjectCallback(IAsyncReturn iAsyncReturn) {
		int id = this.objectCallbackIdCounter.addAndGet(1);
		this.objectCallbacks.put(id, iAsyncReturn);
		return id;
	}

	/**
	 * An unknown or already used callbackId is ignored. The result "{}" or an empty result is
	 * passed through as it stands, and any other result is parsed and only its "result" field is
	 * passed on, as a string.
	 */
	@JavascriptInterface
	public void completeEval(int runtimeId, int callbackId, String result) {
		try {
			IAsyncReturn iAsyncReturn = (IAsyncReturn) this.callbacks.remove(callbackId);
			if (iAsyncReturn == null)
				return;

			if ("{}".equals(result)
					|| FrameworkUtils.isEmpty(result)) {
				iAsyncReturn.onReturn(result);
			} else {
				JSONObject json = new JSONObject(result);
				Object obj = json.get("result");

				if (iAsyncReturn != null)
					iAsyncReturn.onReturn(obj == null ? null : obj.toString());

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty result returns null to the callback. Otherwise "result" holds an object id, which
	 * is looked up in the runtime named by runtimeId.
	 */
	@JavascriptInterface
	public void completeGetObject(int runtimeId, int callbackId, String result) {
		try {
			IAsyncReturn iAsyncReturn = (IAsyncReturn) this.objectCallbacks.remove(callbackId);
			OZTotoObject totoObject;

			if (FrameworkUtils.isEmpty(result)) {
				if (iAsyncReturn != null)
					iAsyncReturn.onReturn(null);
			} else {
				JSONObject json = new JSONObject(result);

				// getInt throws when "result" is missing or not numeric, and then the catch below
				// means the callback is never called.
				int objectId = json.getInt("result");
				
				if (iAsyncReturn != null){
					totoObject = OZTotoRuntime.getRuntime(runtimeId, this.webView.webViewID).getObject(objectId);
					iAsyncReturn.onReturn(totoObject);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every opcode answers with JavaScript source text: "undefined" for failure or no value, ""
	 * for done, or a literal or expression.
	 */
	@JavascriptInterface
	public String exec(int runtimeId, String s, String args) {
		if (FrameworkUtils.isEmpty(s)) {
			return "undefined";
		}
		try {
			OZTotoRuntime runtime = OZTotoRuntime.getRuntime(runtimeId, this.webView.webViewID);
			OZTotoRuntime originRuntime = OZTotoRuntime.getRuntime(0, this.webView.webViewID);
			boolean isAngularUrl = false;
			if (originRuntime != null) {
				isAngularUrl = FrameworkUtils.isSameUrl((SiteConfig) DisplayState.handlerMap.get(DisplayState.getStringById(this.webView.webViewID)),"angularjs");
			}
			// "init" runs before the runtime == null check because it is the opcode that creates
			// the runtime.
			if ("init".equals(s)) {
				JSONObject json = new JSONObject(args);
				String location = json.getString("location");
				String xver = json.getString("version");
				String currentVer = this.webView.getProductVersion();
				String originalVer = this.webView.getEngineVersion();
				if (originalVer == null) originalVer = "";
				if (currentVer == null) currentVer = "";
				System.out.println("OZTotoFramework Product Version : "+currentVer);
				// The script's location and the view's pageUrl must both start with the base
				// string registered for this webViewID.
				if (FrameworkUtils.isEmpty(location) || FrameworkUtils.isEmpty(DisplayState.getStringById(this.webView.webViewID))
						|| !location.startsWith(DisplayState.getStringById(this.webView.webViewID))
						|| !String.valueOf(this.webView.pageUrl).startsWith(DisplayState.getStringById(this.webView.webViewID))) {
					System.out.println("Not supported URL Error. Page URL is ="+location);
					return "undefined";
				} else if (FrameworkUtils.isEmpty(xver) || !originalVer.equals(xver)){
					AlertDialog.Builder b = new AlertDialog.Builder(webView.activity);
					b.setPositiveButton("OK", new DismissOnClickListener(this));
					b.setMessage("Script version and engine version is different.");
					b.show();
					System.out.println("Not supported Version Error. Page Script version="+xver+", original Engine Version = "+originalVer);
					return "undefined";
				}
				
				if (OZTotoWebView.getDebugMode() && !"setLastEvent".equals(s)) System.out.println("runtimeId=" + runtimeId + ", opcode=" + s + ", args=" + args);
				// about:blank never gets a runtime.
				if (!location.equalsIgnoreCase("about:blank")) {
					runtime = OZTotoRuntime.createRuntime(this.webView, location, this.webView.webViewID);
					scheduleRuntimeRelease(runtime);
					this.webView.setRuntime(true, runtime);
				} else {
					return "undefined";
				}
				// The new runtime's id is returned as text, and the page passes it back as
				// runtimeId on later calls.
				return String.valueOf(runtime.__id__());
			} else if (runtime == null) {
				return "undefined";
			}

			if (OZTotoWebView.getDebugMode() && !"setLastEvent".equals(s)) System.out.println("runtimeId=" + runtimeId + ", opcode=" + s + ", args=" + args);
			// The id is only queued here, and releaseRuntimes does the release later.
			if ("pageUnload".equals(s)) {
				this.runTimeReleaseList.add(runtimeId);
				this.webView.setRuntime(false, runtime);
				if (this.webView.getOZTotoWebViewListener() != null) {
					this.webView.getOZTotoWebViewListener().onPageUnload(runtime);
				}
				return "";
			} else if ("pageLoaded".equals(s)) {
				if (this.webView.getOZTotoWebViewListener() != null) {
					this.webView.getOZTotoWebViewListener().onPageLoad(runtime);
				}
				// Page-load listeners are told first, then "onPageLoaded" is dispatched to the
				// framework object with the runtime's URL.
				JSONObject argJognum = new JSONObject();
				argJognum.put("url", runtime.getPageURL());
				runtime.getFramework().dispatchEvent("onPageLoaded", argJognum);
				return "";
			} else if ("setLastEvent".equals(s)) {
				runtime.setLastEvent(args);
				return "";
			} else if ("defineClass".equals(s)) {
				return "";
			} else if ("event.callback".equals(s)) {
				try {
					JSONObject json = new JSONObject(args);
					int handlerId = json.getInt("handler");
					JSONObject eventObj = json.getJSONObject("event");
					if (eventObj != null) {
						JSONObject ret = null;
						String desc = "";
						OZTotoObject handlerObj = null;
						OZTotoObject orgObj = null;
						String eventName = eventObj.getString("__eventName__");
						OZTotoEvent event = new OZTotoEvent();
						event.jsonObject = json;
						event.eventName = eventName;
						// handlerObjectIds maps a handler id to the object that registered it, as
						// filled in by OZTotoObject.addEventListener.
						Integer object_id = (Integer) runtime.handlerObjectIds.get(handlerId);
						if (object_id != null) {
							orgObj = runtime.getObject(object_id);
						}
						// On angularjs pages the handler may have been registered in the root
						// runtime, so that runtime's map is tried next.
						if (orgObj == null && isAngularUrl) {
							orgObj = originRuntime.getObject((Integer) originRuntime.handlerObjectIds.get(handlerId));
						}
						ret = runtime.invokeEventHandler(orgObj, handlerId, event);

						// Wrapped in parentheses so that the page evaluates the JSON as an object
						// literal, not as a block.
						desc = (ret == null) ? "()" : ("(" + ret.toString() + ")");
						return desc;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			} else if ("event.remove".equals(s)) {
				try {
					JSONObject json = new JSONObject(args);
					int handlerId = json.getInt("handler");
					OZTotoObject orgObj = null;
					// Handler ids below 100 are not removed.
					if (handlerId >= 100) {
						Integer object_id = (Integer) runtime.handlerObjectIds.get(handlerId);
						if (object_id != null) {
							orgObj = runtime.getObject(object_id);
						}
						if (orgObj == null && isAngularUrl) {
							orgObj = originRuntime.getObject((Integer) originRuntime.handlerObjectIds.get(handlerId));
						}
						if (orgObj != null) {
							orgObj.removeEventListener(handlerId);
							runtime.handlerObjectIds.remove(handlerId);
						}
					}
				} catch (Exception e) {
					
				}
				return "";
			} else if ("data".equals(s)) {
				if(OZTotoWebView.getDebugMode())Log.d("TotoFramework", "try get data arg == " + args);
				
				// The framework's last data key is the fallback when args is not a JSON array with
				// an integer at index 0.
				int lastDataKey = runtime.getFramework().getLastDataKey();
				
				try {
					JSONArray jay = new JSONArray(args);
					
					// Example: "[7]" selects the payload stored under key 7 by putData.
					lastDataKey = jay.getInt(0);
				} catch (Exception e) {
					Log.e("TotoFramework", "Fail get data key");
					e.printStackTrace();
				}
				
				String data = runtime.getFramework().getData(lastDataKey);
				
				if(OZTotoWebView.getDebugMode()){
					if(data != null){
						Log.d("TotoFramework", "get data success length == " + data.length());
					}else{
						Log.d("TotoFramework", "get data failed");
					}
				}
				
				return data;
			} else {
				// The remaining opcodes need "__class__" and a non-negative "__id__". Unknown
				// opcodes fall through to "undefined".
				JSONObject json = new JSONObject(args);
				String name = json.getString("__class__");
				int id = json.getInt("__id__");
				if (FrameworkUtils.isEmpty(name)) {
					System.out.println("classname[" + name + "] is error.");
					return "undefined";
				} else if (id < 0) {
					return "undefined";
				} else if ("bind".equals(s)) {
					runtime.bind(name, id);
					return "";
				} else if ("call".equals(s)) {
					OZTotoObject obj = runtime.getObject(id);
					if (obj == null)
						return "undefined";
					String methodName = json.getString("__name__");
					Method method = findMethod(obj, methodName);
					if (method != null) {
						Object result = null;
	
						result = method.invoke(obj, this.buildArgs(method, json));
						if (result == null){
							return "undefined";
						} else if (result instanceof CharSequence) {
							// Returned as a quoted string literal with inner double quotes
							// escaped. For example, a"b becomes "a\"b".
							return "\"" + result.toString().replace("\"", "\\\"") + "\"";
						} else if (result.getClass().isArray()) {
							// Arrays are copied element by element into a JSONArray, so the page
							// receives an array literal.
							JSONArray objs = new JSONArray();
							int length = Array.getLength(result);
							for (int i = 0; i < length; i++) {
								objs.put(i, Array.get(result, i));
							}
							return objs.toString();
						} else if (result instanceof JSONObject) {
							return "(" + result.toString() + ")";
						} else {
							return result.toString();
						}

					}
				}
			}
			// Reached when a "call" method is not found, or the opcode is none of the handled
			// ones.
			return "undefined";
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return "undefined";
	}

	/**
	 * After a page finished loading, the viewers placed over it are laid out again.
	 */
	void onPageFinished() {
		this.webView.getViewHost().updateLayoutAll(0);
	}

	public void navigatorAction(String jsonString, String injectStr) {
		// With a runtime attached, the navigator object's id is fetched asynchronously and
		// ButtonEventReturn carries on with the payloads. Otherwise injectStr is evaluated
		// directly.
		if (this.webView.isRuntimeAttached()) {
			OZTotoRuntime runtime = this.webView.getRuntime();

			runtime.eval("OZTotoFramework.navigator.__id__", new ButtonEventReturn(this, runtime, jsonString, injectStr));

		} else {
			evalOnUiThread(injectStr);
		}
	}

	/**
	 * Called from page script with a rectangle, which is forwarded to the view host for layout.
	 */
	@JavascriptInterface
	public void setDivContentRect(int x, int y, int width, int height, int oriSize, boolean firstLoad, boolean animated){
		this.webView.getViewHost().postLayoutRect(x, y, width, height, oriSize, firstLoad, animated);
	}

}
