/*
 * Converts between the picker's string value and epoch milliseconds, using a date pattern stored
 * in the component JSON and the viewer locale. getDate parses the value, while setDate formats a
 * millisecond time back into a string before storing it. The min and max dates are read directly
 * as longs.
 */
package oz.api.custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import oz.main.OZStorage;

public class OZDateTimePickerInfo extends OZInputCompInfo implements IOZDateTimePickerInfo {

	public static final String K_DTP_MAX_DATE = "dtp_max_date";
	public static final String K_DTP_MIN_DATE = "dtp_min_date";
	public static final String K_DTP_PATTERN = "dtp_pattern";

	public OZDateTimePickerInfo(OZInputCompCmd cmd, int compIndex, JSONObject obj, JSONObject cobj) {
		super(cmd, compIndex, obj, cobj);
	}

	@Override
	public long getDate() {
		long date = 0;
		String value = getValue();
		if(value != null && !value.isEmpty()) {
			String pattern = getPattern();
			if(pattern != null) {
				// The pattern's prefix is removed before use: "date_yyyy/MM/dd" becomes
				// "yyyy/MM/dd", a "d_" or "D_" prefix loses two characters, and "STRING" in any
				// letter case means yyyy-MM-dd.
				if(pattern.startsWith("date_")) {
					pattern = pattern.substring(5);
				} else if(pattern.startsWith("d_") || pattern.startsWith("D_")) {
					pattern = pattern.substring(2);
				} else if(pattern.equalsIgnoreCase("STRING")) {
					pattern = "yyyy-MM-dd";
				}
				try {
					SimpleDateFormat fmt = new SimpleDateFormat(pattern, OZStorage.getViewerLocale());
					Date d = fmt.parse(value);
					if(d != null) {
						date = d.getTime();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return date;
	}

	@Override
	public long getMaxDate() {
		// A missing key gives 0.
		return getObject().optLong(K_DTP_MAX_DATE);
	}

	@Override
	public long getMinDate() {
		return getObject().optLong(K_DTP_MIN_DATE);
	}

	@Override
	public String getPattern() {
		return getObject().optString(K_DTP_PATTERN);
	}

	public String makeValueString(long date) {
		String pattern = getPattern();
		if(pattern != null) {
			if(pattern.startsWith("date_")) {
				pattern = pattern.substring(5);
			} else if(pattern.startsWith("d_") || pattern.startsWith("D_")) {
				pattern = pattern.substring(2);
			} else if(pattern.equalsIgnoreCase("STRING")) {
				pattern = "yyyy-MM-dd";
			}
			SimpleDateFormat fmt = new SimpleDateFormat(pattern, OZStorage.getViewerLocale());
			return fmt.format(new Date(date));
		}
		return null;
	}

	@Override
	public void setDate(long date) {
		setValue(makeValueString(date));
	}

}
