package oz.util.speech;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import oz.viewer.ui.df.DFInfoConnector;

/**
 * Test helper: the engine's side of a guided form (DFInfoConnector), told its settings by name;
 * what it is not told is the plain default. getJsonString makes the request text of what the user
 * said, as the engine does.
 */
final class FormConnector {
	static DFInfoConnector make(Object... nameValue) {
		Map<String, Object> told = new HashMap<>();
		for (int i = 0; i < nameValue.length; i += 2)
			told.put((String) nameValue[i], nameValue[i + 1]);
		return (DFInfoConnector) Proxy.newProxyInstance(DFInfoConnector.class.getClassLoader(), new Class<?>[] { DFInfoConnector.class }, (p, m, a) -> {
			if (m.getName().equals("getJsonString"))
				return request((String) a[0], (String) a[1]);
			if (told.containsKey(m.getName()))
				return told.get(m.getName());
			Class<?> t = m.getReturnType();
			return t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : t == boolean.class ? (Object) false : t == String.class ? "" : null;
		});
	}

	static String request(String said, String candidates) throws JSONException {
		return new JSONObject().put("input", new JSONObject().put("text", said).put("candidates", candidates)).toString();
	}
}
