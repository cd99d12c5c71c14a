/*
 * Wraps one input component's JSON description, reading layout, text and validation properties
 * with defaults for missing keys, while the component's current value lives in a shared command
 * object under the component's index. Binary values travel as data URI strings: setBytesValue
 * base64-encodes bytes into one, and getBytesValue decodes it, also unzipping payloads whose MIME
 * type is application/x-gzip-compressed. A separate common object supplies settings such as the
 * focus method.
 */
package oz.api.custom;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class OZInputCompInfo implements IOZInputCompInfo {

	public static final String K_TYPE = "type";
	public static final String K_HEIGHT = "height";
	public static final String K_WIDTH = "width";
	public static final String K_TEXT = "text";
	public static final String K_FONTSIZE = "fontsize";
	public static final String K_FONTCOLOR = "fontcolor";
	public static final String K_BGCOLOR = "bgcolor";
	public static final String K_DESCRIPT = "descript";
	public static final String K_TOOLTIP = "tooltip";
	public static final String K_DOCINDEX = "docindex";
	public static final String K_PAGEINDEX = "pageindex";
	public static final String K_FORMID = "formid";
	public static final String K_REQUIRED = "required";
	public static final String K_ALLOWEMPTY = "allowempty";
	public static final String K_MEANINGCODE = "meaningcode";
	public static final String K_PLACEHOLDER = "placeholder";

	public static final String K_FOCUS_METHOD = "focus_method";

	private JSONObject mObj;
	private int mIndex;
	private OZInputCompCmd mCmd;
	private JSONObject mCommonObj;

	public OZInputCompInfo(OZInputCompCmd cmd, int compIndex, JSONObject obj, JSONObject cobj) {
		mCmd = cmd;
		mIndex = compIndex;
		mObj = obj;
		mCommonObj = cobj;
	}

	/**
	 * Returns null unless the value starts with "data:" and contains "base64," after position 0.
	 * For "data:image/png;base64,AAAA" the text after the marker is decoded. Any failure while
	 * decoding or unzipping is printed and gives null.
	 */
	public byte[] decodeBase64Value(String value) {
		byte[] bytes = null;
		if(value != null && value.startsWith("data:")) {
			int start = value.indexOf("base64,");
			if(start > 0) {
				// Seven is the length of "base64,", so start now points at the first payload
				// character.
				start += 7;
				try {
					bytes = Base64.decode(value.substring(start), Base64.NO_PADDING);
					if(bytes != null && value.startsWith("data:application/x-gzip-compressed;")) {
						GZIPInputStream gis;
						try {
							gis = new GZIPInputStream(new ByteArrayInputStream(bytes));
						} catch (Throwable t) {
							gis = null;
						}
						if(gis != null) {
							// available() only tells whether data is left, so read until the end
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							byte[] buf = new byte[4096];
							int len;
							try {
								while((len = gis.read(buf)) > 0) {
									out.write(buf, 0, len);
								}
							} finally {
								gis.close();
							}
							bytes = out.toByteArray();
						}
					}
				} catch(Throwable t) {
					t.printStackTrace();
					bytes = null;
				}
			}
		}
		return bytes;
	}

	public String encodeBase64Value(byte[] value, String mimeType) {
		String base64 = null;
		if(value != null) {
			// A null MIME type yields "data:;base64,...", which decodeBase64Value still accepts
			// because it only checks the "data:" prefix and the marker.
			base64 = String.format("data:%s;base64,%s", (mimeType == null) ? "" : mimeType, Base64.encodeToString(value, Base64.NO_PADDING));
		}
		return base64;
	}

	@Override
	public int getBackgroundColor() {
		// A missing or non-numeric bgcolor gives 0, as do the other optInt getters below.
		return getObject().optInt(K_BGCOLOR, 0);
	}

	public byte[] getBytesValue() {
		return decodeBase64Value(getValue());
	}

	public OZInputCompCmd getCmd() {
		return mCmd;
	}

	public JSONObject getCommonObject() {
		return mCommonObj;
	}

	@Override
	public float getCompHeight() {
		return (float) getObject().optDouble(K_HEIGHT, 0.0d);
	}

	@Override
	public String getCompType() {
		return getObject().optString(K_TYPE);
	}

	@Override
	public float getCompWidth() {
		return (float) getObject().optDouble(K_WIDTH, 0.0d);
	}

	@Override
	public String getDescription() {
		return getObject().optString(K_DESCRIPT);
	}

	@Override
	public int getDocIndex() {
		return getObject().optInt(K_DOCINDEX, 0);
	}

	public String getFocusMethod() {
		// Reads from the common object rather than the component object, so it throws
		// NullPointerException if the info was built with a null common object.
		return getCommonObject().optString(K_FOCUS_METHOD);
	}

	@Override
	public String getFormID() {
		return getObject().optString(K_FORMID);
	}

	public JSONObject getObject() {
		return mObj;
	}

	@Override
	public int getPageIndex() {
		return getObject().optInt(K_PAGEINDEX, 0);
	}
	
	@Override
	public String getPlaceholderText() {
		return getObject().optString(K_PLACEHOLDER);
	}

	@Override
	public String getText() {
		return getObject().optString(K_TEXT);
	}

	@Override
	public int getTextColor() {
		return getObject().optInt(K_FONTCOLOR, 0);
	}

	@Override
	public float getTextSize() {
		return (float) getObject().optDouble(K_FONTSIZE, 0.0d);
	}

	@Override
	public String getTooltipText() {
		return getObject().optString(K_TOOLTIP);
	}

	@Override
	public String getValue() {
		// The value is not kept in the component JSON; each info reads its own slot of the shared
		// command at its index.
		return mCmd.getValue(mIndex);
	}

	@Override
	public int getValueMeaningCode() {
		return getObject().optInt(K_MEANINGCODE, 0);
	}

	@Override
	public boolean isEmptyAllowed() {
		// With neither allowempty nor required present, a component counts as optional and may be
		// left empty.
		return getObject().optBoolean(K_ALLOWEMPTY, true);
	}

	@Override
	public boolean isRequired() {
		return getObject().optBoolean(K_REQUIRED, false);
	}

	/**
	 * Null bytes store an empty string, which clears the slot; getBytesValue then returns null for
	 * it.
	 */
	public void setBytesValue(byte[] value, String mimeType) {
		String base64 = null;
		if(value != null) {
			base64 = encodeBase64Value(value, mimeType);
		}
		if(base64 == null) {
			base64 = "";
		}
		setValue(base64);
	}

	@Override
	public void setValue(String value) {
		mCmd.setValue(mIndex, value);
	}

}
