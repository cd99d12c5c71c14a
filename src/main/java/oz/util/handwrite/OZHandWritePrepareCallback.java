package oz.util.handwrite;

/**
 * No-op callback; extend it and override only the events you care about.
 */
public class OZHandWritePrepareCallback implements IOZHandWritePrepareCallback {
	/**
	 * blank implementation. do nothing.
	 */
	@Override
	public void OnHWPrepare(IOZHandWriteContext context, IOZHandWriteModel model) {

	}
	/**
	 * blank implementation. do nothing.
	 */
	@Override
	public void OnHWPrepareCancel(IOZHandWriteContext context, IOZHandWriteModel model) {
		
	}
	/**
	 * blank implementation. do nothing.
	 */
	@Override
	public void OnHWPrepareError(IOZHandWriteContext context, IOZHandWriteModel model,
			int errorCode) {
		
	}

}
