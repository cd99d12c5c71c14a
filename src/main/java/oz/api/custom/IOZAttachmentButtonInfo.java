package oz.api.custom;

/**
 * An attachment button of a custom input UI.
 */
public interface IOZAttachmentButtonInfo extends IOZInputCompInfo {

	/**
	 * The text the button shows once a file is attached.
	 */
	String getTextAfterAttach();

}
