/*
 * Exposes a voice recorder component's vr_atext attribute as the text to show after recording,
 * empty when absent.
 */
package oz.api.custom;

import org.json.JSONObject;

public class OZVoiceRecorderInfo extends OZInputCompInfo implements IOZVoiceRecorderInfo{

	public final static String K_VR_AFTER_TEXT = "vr_atext";
	public OZVoiceRecorderInfo(OZInputCompCmd cmd, int compIDToken, JSONObject attributes, JSONObject params) {
		super(cmd, compIDToken, attributes, params);
	}
	@Override
	public String getTextAfterRecord() {
		return this.getObject().optString(K_VR_AFTER_TEXT);
	}

}
