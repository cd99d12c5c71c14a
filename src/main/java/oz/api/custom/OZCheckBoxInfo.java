/*
 * Maps a check box's state to and from the string value held by the command object. The checked
 * and unchecked states each have a value string, taken from the component JSON or built from the
 * text plus a default suffix. isChecked compares the current value with the checked string, and
 * setChecked writes one of the two strings.
 */
package oz.api.custom;

import org.json.JSONObject;

public class OZCheckBoxInfo extends OZInputCompInfo implements IOZCheckBoxInfo {

	public static final String K_CB_CHECKED_VALUE = "cb_chk_value";
	public static final String K_CB_UNCHECKED_VALUE = "cb_uchk_value";

	private static final String DEF_CHECKED_VALUE = "::true";
	private static final String DEF_UNCHECKED_VALUE = "::false";

	public OZCheckBoxInfo(OZInputCompCmd cmd, int compIndex, JSONObject obj, JSONObject cobj) {
		super(cmd, compIndex, obj, cobj);
	}

	private String makeCheckedValue() {
		String checkedValue = getCheckedValueAttr();
		// A missing, empty or default attribute is replaced by the text plus the suffix, so the
		// text "Yes" gives "Yes::true".
		if(checkedValue == null || checkedValue.isEmpty() || checkedValue.equals(DEF_CHECKED_VALUE)) {
			checkedValue = getText() + DEF_CHECKED_VALUE;
		}
		return checkedValue;
	}

	private String makeUncheckedValue() {
		String uncheckedValue = getUncheckedValueAttr();
		if(uncheckedValue == null || uncheckedValue.isEmpty() || uncheckedValue.equals(DEF_UNCHECKED_VALUE)) {
			uncheckedValue = getText() + DEF_UNCHECKED_VALUE;
		}
		return uncheckedValue;
	}

	public String getCheckedValueAttr() {
		return getObject().optString(K_CB_CHECKED_VALUE, DEF_CHECKED_VALUE);
	}

	public String getUncheckedValueAttr() {
		return getObject().optString(K_CB_UNCHECKED_VALUE, DEF_UNCHECKED_VALUE);
	}

	public String makeValueString(boolean checked) {
		return checked ? makeCheckedValue() : makeUncheckedValue();
	}

	@Override
	public boolean isChecked() {
		boolean ret = false;
		String value = getValue();
		// A null or empty value reads as unchecked without building the checked string.
		if(value != null && !value.isEmpty()) {
			String checked = makeCheckedValue();
			if(checked != null && checked.equals(value)) {
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public void setChecked(boolean checked) {
		setValue(makeValueString(checked));
	}

}
