package oz.api.custom;

import java.util.ArrayList;

/**
 * The command the engine hands the host with OZReportCommandListener.OZCustomInputCompCommand: the
 * input components of one custom input UI. Values, moving and closing go through the engine; the
 * engine also builds the component infos (OZ*Info, with this command and each component's index).
 */
public class OZInputCompCmd implements IOZInputCompCmd {

	public native boolean canGoPrev();

	public native boolean canGoNext();

	public native void goPrev();

	public native void goNext();

	public native void close();

	public native String script(String param);

	public native IOZInputCompInfo[] getCompInfo();

	/**
	 * The value of the component at the index the engine gave its info.
	 */
	native String getValue(int compIndex);

	native void setValue(int compIndex, String value);

	/**
	 * Sends a text box filter request ("<1|0> <caret>\n<text>") to the engine, which answers
	 * {"value":..,"pos":..}, or null.
	 */
	native String applyTextFilter(String request);

	/**
	 * The fields of the first line of a CSV text: commas part the fields, a field in double quotes
	 * may hold commas, line breaks and doubled quotes. An empty text gives no field.
	 */
	String[] parseCSVReadFirstRow(String csv) {
		ArrayList<String> fields = new ArrayList<String>();
		if (csv == null || csv.isEmpty())
			return new String[0];
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < csv.length(); i++) {
			char c = csv.charAt(i);
			if (quoted) {
				if (c == '"' && i + 1 < csv.length() && csv.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else if (c == '"') {
					quoted = false;
				} else {
					field.append(c);
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				fields.add(field.toString());
				field.setLength(0);
			} else if (c == '\r' || c == '\n') {
				break;
			} else {
				field.append(c);
			}
		}
		fields.add(field.toString());
		return fields.toArray(new String[fields.size()]);
	}

}
