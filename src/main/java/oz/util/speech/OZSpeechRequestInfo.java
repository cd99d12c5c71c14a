/*
 * Each factory call returns a new object with the public fields set; an STT request leaves text
 * null, so code reading a request should check mode before using text.
 */
package oz.util.speech;

/**
 * One queued speech request: mode 1 is speech-to-text, mode 3 is text-to-speech of text.
 */
public class OZSpeechRequestInfo {
  public int mode;
  public String text;
  public OZSpeechListener listener;

  public static OZSpeechRequestInfo obtainSTTRequest(OZSpeechListener listener) {
    OZSpeechRequestInfo info = new OZSpeechRequestInfo();
    info.mode = 1;
    info.listener = listener;
    return info;
  }

  public static OZSpeechRequestInfo obtainTTSRequest(String text, OZSpeechListener listener) {
    OZSpeechRequestInfo info = new OZSpeechRequestInfo();
    info.mode = 3;
    info.text = text;
    info.listener = listener;
    return info;
  }
}
