package oz.api.custom;

/**
 * An image picker of a custom input UI.
 */
public interface IOZImagePickerInfo extends IOZInputCompInfo {

	String getImagePickMode();

}
