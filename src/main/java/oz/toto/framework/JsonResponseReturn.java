package oz.toto.framework;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the page's answer to a dispatched event on to the caller's callback, on the UI thread, as
 * a JSONObject (null when the page answered nothing that is a JSON object).
 */
class JsonResponseReturn implements IAsyncReturn {
	final OZTotoObject object;
	final IAsyncReturn callback;

	JsonResponseReturn(OZTotoObject object, IAsyncReturn callback) {
		this.object = object;
		this.callback = callback;
	}

	@Override
	public void onReturn(Object result) {
		JSONObject json = null;
		try {
			json = result == null ? null : new JSONObject(result.toString());
		} catch (JSONException e) {
		}
		final JSONObject answer = json;
		object.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onReturn(answer);
			}
		});
	}
}
