package oz.api.custom;

/**
 * A voice recorder of a custom input UI.
 */
public interface IOZVoiceRecorderInfo extends IOZInputCompInfo {

	/**
	 * The text the recorder shows once a recording is stored.
	 */
	String getTextAfterRecord();

}
