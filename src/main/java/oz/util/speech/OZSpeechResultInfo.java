/*
 * Holder for one speech outcome: mode is one of the RESULT_MODE_* codes, and result is the text,
 * utterance id or error message.
 */
package oz.util.speech;

public class OZSpeechResultInfo {
	
	public static final int RESULT_MODE_CANCEL = 0;
	public static final int RESULT_MODE_STT_SUCCESS = 1;
	public static final int RESULT_MODE_STT_ERROR = 2;
	public static final int RESULT_MODE_TTS_SUCCESS = 3;
	public static final int RESULT_MODE_TTS_ERROR = 4;
	public static final int RESULT_MODE_STT_PARTIAL_RESULT = 5;

	public int mode;
	public String result;
	public OZSpeechRequestInfo ozSpeechRequestInfo;
    /**
     * Set to the JSON candidate list only on STT success.
     */
    public String candidates = "";
}
