package oz.util.handwrite;

/**
 * Told how preparing a model ended: ready, cancelled, or failed with an error code.
 */
public interface IOZHandWritePrepareCallback {

	void OnHWPrepare(IOZHandWriteContext context, IOZHandWriteModel model);

	void OnHWPrepareCancel(IOZHandWriteContext context, IOZHandWriteModel model);

	void OnHWPrepareError(IOZHandWriteContext context, IOZHandWriteModel model, int errorCode);

}
