package oz.api.custom;

/**
 * A check box of a custom input UI.
 */
public interface IOZCheckBoxInfo extends IOZInputCompInfo {

	boolean isChecked();

	void setChecked(boolean checked);

}
