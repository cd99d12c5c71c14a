package oz.toto.framework;

/**
 * Answer of the page to addEventListener: unless the page object took the listener (answered
 * true), the Java handler registered for it is dropped again.
 */
class EventListenerCallback implements IAsyncReturn {
	final OZTotoObject object;
	final String type;
	final int handlerId;

	EventListenerCallback(OZTotoObject object, String type, int handlerId) {
		this.object = object;
		this.type = type;
		this.handlerId = handlerId;
	}

	@Override
	public void onReturn(Object result) {
		if (!"true".equals(String.valueOf(result))) {
			object.removeEventListener(handlerId);
			object.__runtime__().handlerObjectIds.remove(handlerId);
		}
	}
}
