/*
 * Adds one property to the base input info, read from the component JSON under ab_atext; a missing
 * key gives the empty string.
 */
package oz.api.custom;

import org.json.JSONObject;

public class OZAttachmentButtonInfo extends OZInputCompInfo implements IOZAttachmentButtonInfo {

	public static final String K_AB_AFTER_TEXT = "ab_atext";

	public OZAttachmentButtonInfo(OZInputCompCmd cmd, int compIndex, JSONObject obj, JSONObject cobj) {
		super(cmd, compIndex, obj, cobj);
	}

	@Override
	public String getTextAfterAttach() {
		return getObject().optString(K_AB_AFTER_TEXT);
	}

}
