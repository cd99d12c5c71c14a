package oz.util.speech;

/**
 * Callbacks for one speech request's lifecycle; OZSpeechManager implements them and forwards each
 * one to the listener stored on the request.
 */
public interface OZSpeechListener {
    public void onRequestStart(OZSpeechRequestInfo requestInfo);
    public void onRequestEnd(OZSpeechResultInfo resultInfo);
		public void onRequestEndOfSpeech(OZSpeechRequestInfo requestInfo);
    public void onRequestCancel(OZSpeechRequestInfo requestInfo);
    public void onRequestPartialResult(OZSpeechResultInfo resultInfo);
    public void onRequestReadyForSpeech(OZSpeechRequestInfo requestInfo);
}
