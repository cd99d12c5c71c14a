package oz.util.handwrite;

/**
 * Told how a recognition ended: its result, an error code, or a cancel.
 */
public interface IOZHandWriteRecognizeCallback {

	void OnHWRecognizeText(IOZHandWriteContext context, IOZHandWriteResult result);

	void OnHWRecognizeTextError(IOZHandWriteContext context, int errorCode);

	void OnHWRecognizeTextCancel(IOZHandWriteContext context);

}
