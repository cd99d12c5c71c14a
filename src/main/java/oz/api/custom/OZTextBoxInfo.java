/*
 * Exposes a text box's settings (maximum length, multi-line, password masking, keyboard type,
 * filter name) from its JSON attributes, and routes text edits through the command object's filter
 * to get a corrected value and caret position.
 */
package oz.api.custom;

import org.json.JSONObject;

public class OZTextBoxInfo extends OZInputCompInfo implements IOZTextBoxInfo{

	public final static String K_TB_MAX_LENGTH = "tb_max_len";
	public final static String K_TB_MULTILINE = "tb_multiline";
	public final static String K_TB_FILTER = "tb_filter";
	public final static String K_TB_KEYBOARD_TYPE = "tb_keyboard_type";
	
	public final static String K_TB_PASSWORD = "tb_password";
	
	public OZTextBoxInfo(OZInputCompCmd cmd, int compIDToken, JSONObject attributes, JSONObject params) {
		super(cmd, compIDToken, attributes, params);
	}

    /**
     * Sends a request of the form "flag caret\ntext" (e.g. insert check at caret 3 on "abc" gives
     * "1 3\nabc") and reads "value" and "pos" from the JSON reply; a null reply or unparsable JSON
     * returns the input value and caret unchanged, including a null value.
     */
    public Object[] applyTextFilter(String value, final int carrotPos, final boolean checkInsert){
        Object[] result = {value, carrotPos};
        String caller = checkInsert ? "1" : "0";
        StringBuilder sb = new StringBuilder();
        sb.append(caller).append(" ");
        sb.append(carrotPos).append("\n");
        if (value == null)
            value= "";
        sb.append(value);
        String re = getCmd().applyTextFilter(sb.toString());
        if (re != null){
            try {
                JSONObject o = new JSONObject(re);
                result[0] = o.optString("value");
                // A reply with no pos key sets the caret to 0.
                result[1] = o.optInt("pos");
            }catch (Throwable e) {
            }
        }
        return result;
    }
    
	@Override
	public String getKeyboardType() {
		return this.getObject().optString(K_TB_KEYBOARD_TYPE);
	}

	@Override
	public int getMaxLength() {
		return this.getObject().optInt(K_TB_MAX_LENGTH);
	}
	
	public String getTextFilterName(){
	    return this.getObject().optString(K_TB_FILTER);
	}
	
	@Override
	public boolean isMultiLine() {
		return this.getObject().optBoolean(K_TB_MULTILINE, false);
	}

	@Override
	public boolean isShowPasswordChar() {
		return this.getObject().optBoolean(K_TB_PASSWORD, false);
	}

}
