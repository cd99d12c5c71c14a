package oz.toto.framework;

import org.json.JSONException;
import org.json.JSONObject;

import oz.api.OZReportCommandListener;

/**
 * Listener of a report viewer placed in a page: each viewer command reaches the page as the event
 * "OZTotoFramework.ozviewer.&lt;command name&gt;" on the page's viewer object, with the command's
 * arguments by name. Text recognizer requests go to the web view's text recognizer listener, when
 * the app set one.
 */
public class ViewerCommandListener extends OZReportCommandListener {
	final OZTotoObject viewer;

	public ViewerCommandListener(OZTotoObject viewer) {
		this.viewer = viewer;
	}

	/** names and values alternate: fire("OZCommand", "cmd", cmd, "param", param). */
	private void fire(String command, String... namesAndValues) {
		JSONObject args = new JSONObject();
		try {
			for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
				args.put(namesAndValues[i], namesAndValues[i + 1] == null ? JSONObject.NULL : namesAndValues[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		viewer.dispatchEvent("OZTotoFramework.ozviewer." + command, args);
	}

	private OZReportCommandListener textRecognizer() {
		return viewer.__runtime__().getWebView().getTextRecognizerListener();
	}

	public void OZErrorCommand(String pszMessage, String pszErrorName, String pszRawData, String pszFileLine) {
		fire("OZErrorCommand", "message", pszMessage, "errorName", pszErrorName, "rawData", pszRawData, "fileLine", pszFileLine);
	}

	public void OZPageChangeCommand(String pszData) {
		fire("OZPageChangeCommand", "data", pszData);
	}

	public void OZUserActionCommand(String pszPageName, String pszTableName) {
		fire("OZUserActionCommand", "type", pszPageName, "message", pszTableName);
	}

	public void OZUserDefinedActionCommand(String pszAction1, String pszAction2) {
		fire("OZUserDefinedActionCommand", "action1", pszAction1, "action2", pszAction2);
	}

	public void OZBankBookPrintCommand(String pszData) {
		fire("OZBankBookPrintCommand", "data", pszData);
	}

	public void OZReportChangeCommand(String pszData) {
		fire("OZReportChangeCommand", "data", pszData);
	}

	public void OZMailCommand(String strData) {
		fire("OZMailCommand", "data", strData);
	}

	public void OZCommand(String cmd, String param) {
		fire("OZCommand", "cmd", cmd, "param", param);
	}

	public void OZProgressCommand(String jobName, String addFile, String desVolume) {
		fire("OZProgressCommand", "jobName", jobName, "addFile", addFile, "desVolume", desVolume);
	}

	public void OZExportMemoryStreamCallBack(String data) {
		fire("OZExportMemoryStreamCallBack", "data", data);
	}

	public boolean OZTextRecognizerShouldEvent(String data) {
		return textRecognizer() != null ? textRecognizer().OZTextRecognizerShouldEvent(data) : super.OZTextRecognizerShouldEvent(data);
	}

	public String OZTextRecognizerEvent(String data) {
		return textRecognizer() != null ? textRecognizer().OZTextRecognizerEvent(data) : super.OZTextRecognizerEvent(data);
	}

	public void OZKeyboardEventCommand(String data, String userobject) {
		fire("OZKeyboardEventCommand", "data", data, "userobject", userobject);
	}

	public void OZLinkCommand(String pszDocPage, String pszFormId, String pszMessageStatus, String pszLocation, String reportName) {
		fire("OZLinkCommand", "docPage", pszDocPage, "formId", pszFormId, "messageStatus", pszMessageStatus, "location", pszLocation, "reportName", reportName);
	}

	public void OZExportCommand(String data, String type, String range, String pszStart, String pszEnd) {
		fire("OZExportCommand", "data", data, "type", type, "range", range, "start", pszStart, "end", pszEnd);
	}

	public void OZPageBindCommand(String data, String reportName) {
		fire("OZPageBindCommand", "data", data, "reportName", reportName);
	}

	public void OZExitCommand() {
		fire("OZExitCommand");
	}

	public void OZEFormCustomEvent(String data) {
		fire("OZEFormCustomEvent", "data", data);
	}

	public void OZEFormInputEventCommand(String formID, String field, String data, String readOnly) {
		fire("OZEFormInputEventCommand", "formID", formID, "field", field, "data", data, "readOnly", readOnly);
	}

	public void OZPrintCommand(String jobname, String start, String end, String copy, String landscape, String printername, String collate, String scale, String docTrayIDs, String duplex) {
		fire("OZPrintCommand", "jobname", jobname, "start", start, "end", end, "copy", copy, "landscape", landscape, "printername", printername, "collate", collate, "scale", scale, "docTrayIDs", docTrayIDs, "duplex", duplex);
	}

	public void OZPostCommand(String receiver, String strMessageStatus) {
		fire("OZPostCommand", "receiver", receiver, "messageStatus", strMessageStatus);
	}
}
