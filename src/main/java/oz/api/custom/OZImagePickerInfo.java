/*
 * Extends the base input info with the image pick mode, read as a string from the component JSON
 * under ip_mode and empty when absent.
 */
package oz.api.custom;

import org.json.JSONObject;

public class OZImagePickerInfo extends OZInputCompInfo implements IOZImagePickerInfo {

	public static final String K_IP_MODE = "ip_mode";

	public OZImagePickerInfo(OZInputCompCmd cmd, int compIndex, JSONObject obj, JSONObject cobj) {
		super(cmd, compIndex, obj, cobj);
	}

	@Override
	public String getImagePickMode() {
		return getObject().optString(K_IP_MODE);
	}

}
