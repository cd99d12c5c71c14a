/*
 * Exposes a numeric up/down component's minimum, maximum and increment from its JSON attributes;
 * each getter uses optDouble without a default, so a missing key yields NaN after the float cast.
 */
package oz.api.custom;

import org.json.JSONObject;

public class OZNumericUpDownInfo extends OZInputCompInfo implements IOZNumericUpDownInfo {
	
	public final static String K_NUD_MIN = "nud_min";
	public final static String K_NUD_MAX = "nud_max";
	public final static String K_NUD_INCREMENT = "nud_increment";

	public OZNumericUpDownInfo(OZInputCompCmd cmd, int compIDToken, JSONObject attributes, JSONObject params) {
		super(cmd, compIDToken, attributes, params);
	}

	@Override
	public float getIncrement() {
		return (float)this.getObject().optDouble(K_NUD_INCREMENT);
	}

	@Override
	public float getMaxVal() {
		return (float)this.getObject().optDouble(K_NUD_MAX);
	}

	@Override
	public float getMinVal() {
		return (float)this.getObject().optDouble(K_NUD_MIN);
	}

}
