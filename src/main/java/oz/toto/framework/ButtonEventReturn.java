package oz.toto.framework;

import org.json.JSONObject;

/**
 * Answer of the page to "OZTotoFramework.navigator.__id__" when a navigator button was used: the
 * action is sent to the page's navigator object as an event, and unless the page prevents its
 * default ({defaultPrevented: true}) or has no navigator, the button's own navigation is done.
 */
class ButtonEventReturn implements IAsyncReturn {
	final OZTotoInterface totoInterface;
	final OZTotoRuntime runtime;
	final String action;
	final String injectStr;

	ButtonEventReturn(OZTotoInterface totoInterface, OZTotoRuntime runtime, String action, String injectStr) {
		this.totoInterface = totoInterface;
		this.runtime = runtime;
		this.action = action;
		this.injectStr = injectStr;
	}

	@Override
	public void onReturn(Object result) {
		OZTotoObject navigator = null;
		try {
			navigator = runtime.getObject(Integer.parseInt(String.valueOf(result)));
		} catch (NumberFormatException e) {
		}
		if (navigator == null) {
			navigate();
			return;
		}
		navigator.dispatchEvent(action, null, new IAsyncReturn() {
			@Override
			public void onReturn(Object answer) {
				if (!(answer instanceof JSONObject && ((JSONObject) answer).optBoolean("defaultPrevented"))) {
					navigate();
				}
			}
		});
	}

	private void navigate() {
		runtime.getWebView().getActivity().runOnUiThread(new NavigateRunnable(totoInterface, injectStr));
	}
}
