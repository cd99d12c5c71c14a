package oz.toto.framework.js;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import oz.toto.framework.OZTotoObject;
import oz.toto.framework.storage.FrameworkUtils;

/**
 * The page's framework object (OZTotoFramework.__ref__[0] in the page), made with each runtime. It
 * holds large texts sent to the page until the page fetches them (the 'data' opcode), answers the
 * page's asynchronous calls by their callback id, and tells the page that a popover closed.
 */
public class OZTotoFramework extends OZTotoObject {
	private final HashMap dataByKey = new HashMap();
	private int lastDataKey = 0;

	/** Keeps the text for the page to fetch once; returns its key. */
	public synchronized int putData(String data) {
		lastDataKey++;
		dataByKey.put(lastDataKey, data);
		return lastDataKey;
	}

	/** The text kept under the key, which is then dropped; null when none is kept. */
	public synchronized String getData(int key) {
		return (String) dataByKey.remove(key);
	}

	public synchronized int getLastDataKey() {
		return lastDataKey;
	}

	/** Calls the page's callback registered under callbackId with {result: result}. */
	public void applyAsyncReturn(String callbackId, Object result) {
		if (FrameworkUtils.isEmpty(callbackId)) {
			return;
		}
		JSONObject data = new JSONObject();
		try {
			data.put("result", result == null ? JSONObject.NULL : result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		__runtime__().eval("OZTotoFramework.prototype.__dispatchCallback__(" + JSONObject.quote(callbackId) + ", " + data + ", 2);");
	}

	/** Sends "onClosePopover" with the closed popover's web view id to the page. */
	public void onClosePopover(int webViewID) {
		JSONObject data = new JSONObject();
		try {
			data.put("webViewID", webViewID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dispatchEvent("onClosePopover", data);
	}
}
