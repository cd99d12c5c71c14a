/*
 * Holds the dp sizes used to lay out the numeric input row, plus a string splitter that keeps
 * empty and trailing segments. The view uses the splitter to count decimal digits.
 */
package oz.viewer.ui.df.mvvm.views.numeric;

import java.util.ArrayList;

public class DFNumericConstants {
	public static final int DP_IMAGE_SIZE = 18;
	public static final int DP_BTN_SIZE = 50;
	public static final int DP_TEXTBOX_MARGIN = 10;
	public static final int DP_SPACE_16 = 16;
	public static final int DP_TEXTVIEW_SIZE = 220;

	/**
	 * Returns an empty array for null text or an empty separator. A one-character separator is
	 * handed to splitByWChar, so empty text then gives no elements instead of one empty string.
	 */
	public static String[] split(String str, String separator) {
		if (str == null) {
			return new String[0];
		}

		if (separator.length() < 1) {
			return new String[0];
		}

		if (separator.length() < 2) {
			return splitByWChar(separator.charAt(0), str);
		}

		ArrayList<String> list = new ArrayList<String>();

		if (str.length() < 1) {
			return new String[] { "" };
		}
		int index = 0;
		int i = str.indexOf(separator, index);
		while (i > -1) {
			list.add(str.substring(index, i));
			index = i + separator.length();
			i = str.indexOf(separator, index);
		}
		if (index <= str.length()) {
			list.add(str.substring(index, str.length()));
		}

		String tmp[] = new String[list.size()];
		tmp = list.toArray(tmp);
		return tmp;
	}

	public static String[] splitByWChar(int separator, String str) {
		ArrayList<String> list = new ArrayList<String>();

		if (str.length() < 1) {
			return new String[0];
		}
		// Every segment is kept, including empty ones: "1.25" split on '.' gives {"1","25"}, and
		// "3." gives {"3",""}.
		int index = 0;
		int i = str.indexOf(separator, index);
		while (i > -1) {
			list.add(str.substring(index, i));
			index = i + 1;
			i = str.indexOf(separator, index);
		}
		if (index <= str.length()) {
			list.add(str.substring(index, str.length()));
		}

		String tmp[] = new String[list.size()];
		tmp = list.toArray(tmp);
		return tmp;
	}
}
