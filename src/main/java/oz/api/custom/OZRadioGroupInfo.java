/*
 * Radio-button group built on the list-item logic, with per-item enabled and visible flags
 * switched on; the geometry, colour and text getters return fixed zero or empty values.
 */
package oz.api.custom;

import org.json.JSONObject;

public class OZRadioGroupInfo extends OZListItemInfo  implements IOZRadioButtonGroupInfo{

	public OZRadioGroupInfo(OZInputCompCmd cmd, int compIDToken, JSONObject attributes, JSONObject params) {
		super(cmd, compIDToken, attributes, params);
	}

	@Override
	public int getBackgroundColor() {
		return 0;
	}

	@Override
	public float getCompHeight() {
		return 0;
	}

	@Override
	public float getCompWidth() {
		return 0;
	}

	@Override
	public int getPageIndex() {
		return 0;
	}

	@Override
	public String getText() {
		return "";
	}

	@Override
	public int getTextColor() {
		return 0;
	}

	@Override
	public float getTextSize() {
		return 0;
	}
	
	@Override
	protected boolean supportEnabled() {
		return true;
	}
	
	@Override
	protected boolean supportVisible() {
		return true;
	}
	
	private final static String K_RG_UNCHECK = "rg_uncheck";
	
	/**
	 * Returns the rg_uncheck setting, or an empty string when the key is absent.
	 */
	public String getUncheckedValue(){
		return this.getObject().optString(K_RG_UNCHECK);
	}
	
}
