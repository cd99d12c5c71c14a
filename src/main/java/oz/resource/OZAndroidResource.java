/*
 * Looks up localized text through native OZSaveView calls: a numeric id reads the C resource
 * table, a text key reads the UI resource table.
 */
package oz.resource;

import java.util.HashMap;

import oz.viewer.ui.dlg.OZSaveView;

public class OZAndroidResource {

	public static HashMap cResourceMap = null;
	public static HashMap UIResourceMap = null;

	public static String getResource(int id) {
		return OZSaveView.nativeGetCResource(id);
	}

	public static String getResource(String text) {
		return OZSaveView.nativeGetUIResource(text);
	}

}
