/*
 * Passes report viewer events on to a web page by evaluating JavaScript in an OZWebView. Each
 * forwarding callback builds a javascript: URL that calls a page function named after the event
 * plus "_" and the scriptOZid given to the constructor, and passes every argument as a
 * single-quoted string run through escapeScript. No script is sent when scriptOZid is null or
 * empty or no view was given. Several callbacks do nothing, and two return fixed values.
 */
package oz.viewer.android.app;

import android.content.Context;

import oz.api.OZRTextBoxCmd;
import oz.api.OZReportCommandListener;

/**
 * <pre>
 * OZReportCommandListener 매핑 객체
 * 문서에서 수행되는 이벤트를 커멘드 형태로 받아 WebView로 전달함.
 * </pre>
 * 
 */
public class OZReportCommandListenerEx extends OZReportCommandListener {

	Context m_context = null;
	String[] resultBarcode = null;

	OZWebView view = null;

	String scriptOZid = null;

	/**
	 * The scriptOZid becomes a suffix on every page function name, so a page can tell apart events
	 * coming from different viewers.
	 */
	OZReportCommandListenerEx(Context context, OZWebView view, String scriptOZid) {
		this.m_context = context;
		this.view = view;
		this.scriptOZid = scriptOZid;
	}

	/**
	 * 문서 액션 커멘드 이벤트 사용자 정의시 사용
	 */
	public String OZUserEvent(String sType, String sTag, String sArg1, String sArg2) {
		// Always returns null, so no user event is handled here.
		return null;
	}
	
	/**
	 * Always returns false for any page move.
	 */
	public boolean OZWillChangeIndex_Paging(final int toPage, final int fromPage) {
		return false;
	}

	/**
	 * 사용자액션커멘드
	 */
	public void OZUserActionCommand(String sType, String sMessage) {
		// Example: with scriptOZid "v1", OZUserActionCommand("click","ok") loads
		// javascript:OZUserActionCommand_v1('click','ok').
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				String url = "javascript:OZUserActionCommand_" + this.scriptOZid + "('" + escapeScript(sType)+ "','" + escapeScript(sMessage) + "')";
				view.loadUrl(url);
			}
		}
	}

	/**
	 * 진행률처리커멘드
	 */
	public void OZProgressCommand(String sProgressID, String nType, String sMessage) {
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				String url = "javascript:OZProgressCommand_" + this.scriptOZid + "('" + escapeScript(sProgressID)+ "','" + escapeScript(nType) + "','" + escapeScript(sMessage) + "')";
				view.loadUrl(url);
			}
		}
	}

	/**
	 * 페이지변경커멘드
	 */
	public void OZPageChangeCommand(String sData) {
		
	}

	/**
	 * 인쇄완료커멘드
	 */
	public void OZPrintCommand(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9) {
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				// All ten print arguments are escaped and passed in order as string arguments.
				String url = "javascript:OZPrintCommand_" + this.scriptOZid
						+ "('" +escapeScript(arg0)+ "','" +escapeScript(arg1)+ 
						"','" +escapeScript(arg2)+ "','" +escapeScript(arg3) + "','" +
						escapeScript(arg4)+ "','" +escapeScript(arg5)+ "','" +
						escapeScript(arg6)+ "','" +escapeScript(arg7)+ "','" +
						escapeScript(arg8)+ "','" +escapeScript(arg9)+ "')";
				view.loadUrl(url);
			}
		}
	}

	/**
	 * Stream Save
	 */
	public void OZExportMemoryStreamCallBack(final String sData) {
		
	}

	@Override
	public void OZReportChangeCommand(final String sData) {
		
		
	}

	public void OZPostCommand(String sTarget, String sData) {
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				String url = "javascript:OZPostCommand_" + this.scriptOZid + "('" + escapeScript(sTarget)+ "','" + escapeScript(sData) + "')";
				view.loadUrl(url);
			}
		}
	}

	public void OZMailCommand(String sTarget) {
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				String url = "javascript:OZMailCommand_" + this.scriptOZid + "('" + escapeScript(sTarget) + "')";
				view.loadUrl(url);
			}
		}
	}

	public void OZLinkCommand(String sLinkType, String sLinkData1, String sLinkData2, String sRv, String sRef) {
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				// Only the link type, the two data values and sRv are passed to the page; sRef is
				// not included in the script.
				String url = "javascript:OZLinkCommand_" + this.scriptOZid
						+ "('" +escapeScript(sLinkType)+ "','" +escapeScript(sLinkData1)+ 
						"','" +escapeScript(sLinkData2)+ "','" +escapeScript(sRv) + "')";
				view.loadUrl(url);
			}
		}
	}

	public void OZExportCommand(String sTarget, String nType, String sMessage, String sFileName, String sTypeName) {
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				String url = "javascript:OZExportCommand_" + this.scriptOZid
						+ "('" +escapeScript(sTarget)+ "','" +escapeScript(nType)+ 
						"','" +escapeScript(sMessage)+ "','" +
						escapeScript(sFileName) + "','" +escapeScript(sTypeName)+ "')";
				view.loadUrl(url);
			}
		}
	}

	public void OZExitCommand() {
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				// The exit event calls the page function with no arguments.
				String url = "javascript:OZExitCommand_" + this.scriptOZid+ "()";
				view.loadUrl(url);
			}
		}
	}

	public void OZErrorCommand(String sErrorID, String sType, String sMessage, String sGlobalMessage) {
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				String url = "javascript:OZErrorCommand_" + this.scriptOZid
						+ "('" +escapeScript(sErrorID)+ "','" +escapeScript(sType)+ "','" +escapeScript(sMessage)+ 
						"','" +escapeScript(sGlobalMessage) + "')";
				view.loadUrl(url);
			}
		}
	}

	public void OZCommand(String nType, String sMessage) {
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				String url = "javascript:OZCommand_" + this.scriptOZid + "('" + escapeScript(nType)+ "','" + escapeScript(sMessage) + "')";
				view.loadUrl(url);
			}
		}
	}

	public void OZBankBookPrintCommand(String sMessage) {
		if (this.scriptOZid != null && !"".equals(this.scriptOZid)) {
			if(view != null){
				String url = "javascript:OZBankBookPrintCommand_" + this.scriptOZid + "('" + escapeScript(sMessage) + "')";
				view.loadUrl(url);
			}
		}
	}

	public void OZTextBoxCommand(OZRTextBoxCmd command, int cnt) {

	}

	/**
	 * 작은따옴표 문자열 안에 넣을 수 있도록 스크립트 특수문자 처리
	 */
	private static String escapeScript(String s) {
		// A null argument stays null, and Java string concatenation then writes the text null
		// between the quotes, so the page receives the string 'null'.
		if (s == null) {
			return null;
		}
		// Backslashes are doubled first so the ones added for quotes and line breaks are not
		// doubled again; for example it's becomes it\'s and a newline becomes \n.
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
}
