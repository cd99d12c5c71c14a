package oz.toto.framework;

/**
 * Like JsonResponseReturn, for events sent with a large JSON text: the page's answer reaches the
 * caller's callback on the UI thread as the text it is, without parsing.
 */
class JsonResponseReturnAlt implements IAsyncReturn {
	final OZTotoObject object;
	final IAsyncReturn callback;

	JsonResponseReturnAlt(OZTotoObject object, IAsyncReturn callback) {
		this.object = object;
		this.callback = callback;
	}

	@Override
	public void onReturn(final Object result) {
		object.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onReturn(result);
			}
		});
	}
}
