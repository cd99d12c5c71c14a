/*
 * Base class for Java objects that mirror page objects indexed in OZTotoFramework.__ref__ by their
 * id. Events go both ways: dispatchEvent evaluates script that fires an event on the page object,
 * while addEventListener registers a page listener whose handler id leads back to a Java handler.
 * The handler id is recorded in this object's map and in the runtime's handlerObjectIds, which
 * OZTotoInterface reads on "event.callback" and "event.remove". setId and setRuntime must be
 * called before any of these methods, which read __runtime__().
 */
package oz.toto.framework;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

import oz.toto.framework.storage.FrameworkUtils;

public class OZTotoObject {
	private int id;
	private OZTotoRuntime runtime;
	/**
	 * Maps handler ids to OZTotoEventHandler instances. __init__ and __final__ both empty it, but
	 * the runtime's handlerObjectIds entries are left in place.
	 */
	private HashMap eventHandlers = new HashMap();

	public void __final__() {
		this.eventHandlers.clear();
	}

	public int __id__() {
		return this.id;
	}

	public void __init__() {
		this.eventHandlers.clear();
	}

	public OZTotoRuntime __runtime__() {
		return this.runtime;
	}

	final void setId(int id) {
		this.id = id;
	}

	final void setRuntime(OZTotoRuntime oZTotoRuntime) {
		this.runtime = oZTotoRuntime;
	}

	/**
	 * Returns -1 for an empty type, and otherwise the new handler id.
	 */
	public int addEventListener(String type, OZTotoEventHandler eventHandler) {
		if (FrameworkUtils.isEmpty(type)) {
			return -1;
		}
		// Ids come from the runtime, so they are unique across all objects of that runtime.
		int handleIndex = this.__runtime__().nextHandlerId();
		String executeScript = new StringBuilder().append("OZTotoFramework.__ref__[").append(this.__id__()).append("].addEventListener('").append(type).append("', ").append(handleIndex)
				.append(");").toString();
		this.__runtime__().eval(executeScript, new EventListenerCallback(this, type, handleIndex));
		this.eventHandlers.put(handleIndex, eventHandler);
		// Recorded on the runtime so that "event.callback" can find this object from the handler
		// id alone.
		this.__runtime__().handlerObjectIds.put(handleIndex, this.__id__());
		return handleIndex;

	}

	public void dispatchEvent(String type, JSONObject jsonObject) {
		this.dispatchEvent(type, jsonObject, null);
	}

	public void dispatchEvent(String type, JSONObject jsonObject, IAsyncReturn asyncCallback) {
		if (type == null)
			return;
		StringBuilder executeScript = new StringBuilder();
		// The JSON, when given, is appended as the second argument. type is inserted between
		// single quotes without escaping.
		executeScript.append("OZTotoFramework.__ref__[").append(this.__id__()).append("].dispatchEvent('").append(type).append("'").append((jsonObject == null) ? "" : ("," + jsonObject.toString()))
				.append(")");
		this.__runtime__().eval(executeScript.toString(), (asyncCallback == null ? null : new JsonResponseReturn(this, asyncCallback)));
	}
	
	public void dispatchEventBigSizeJson(String type, String jsonStr, IAsyncReturn asyncCallback, boolean toBeJsonStrJSON) {
		if (type == null)
			return;
		StringBuilder executeScript = new StringBuilder();
		
		// large payloads are stored in the framework and fetched by the page through the 'data' opcode
		if (jsonStr != null && ( jsonStr.length() >= 524288) ){
			// Payloads of 524288 characters or more are stored, and the page fetches them by key
			// instead of receiving them inline.
			if (OZTotoWebView.getDebugMode()) Log.d("TotoFramework", "runtime == " + this.__runtime__().__id__() + " data length == " + jsonStr.length());
			int putKey = this.__runtime__().getFramework().putData(jsonStr);
			// The emitted argument is itself a call back into Java, so the page pulls the data
			// synchronously while evaluating dispatchEvent.
			String exec = "_toto_interface_.exec(" + this.__runtime__().__id__() + ", 'data', '[" + putKey + "]')";
			// When toBeJsonStrJSON is true, the fetched text is parsed in the page, and otherwise
			// the raw string is passed.
			String ars = toBeJsonStrJSON?String.format("JSON.parse(%s)", exec):exec;
			executeScript.append("OZTotoFramework.__ref__[").append(this.__id__()).append("].dispatchEvent('").append(type).append("', ").append(ars);
		} else {
			executeScript.append("OZTotoFramework.__ref__[").append(this.__id__()).append("].dispatchEvent('").append(type).append("'").append(jsonStr == null ? "" : ("," + jsonStr));
		}
		executeScript.append(")");
		this.__runtime__().eval(executeScript.toString(), (asyncCallback == null ? null : new JsonResponseReturnAlt(this, asyncCallback)));
	}

	public OZTotoEventHandler getEventHandler(int handlerId) {
		return (OZTotoEventHandler) this.eventHandlers.get(handlerId);
	}

	/**
	 * Both maps are cleared, but no script runs, so the page-side listener stays registered.
	 */
	public void removeEventListener(int handlerId) {
		this.eventHandlers.remove(handlerId);
		this.__runtime__().handlerObjectIds.remove(handlerId);
	}

	/**
	 * Goes through the runtime's web view activity, so __runtime__ must be set.
	 */
	public void runOnUiThread(Runnable action) {
		if (action != null) {
			this.__runtime__().getWebView().getActivity().runOnUiThread(action);
		}
	}

}
