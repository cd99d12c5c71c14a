package oz.viewer.android.app;

import android.content.Context;
import android.webkit.WebView;

import oz.api.OZRTextBoxCmd;

/**
 * <pre>
 * OZReportCommandListener 매핑 객체
 * 문서에서 수행되는 이벤트를 커멘드 형태로 받아 WebView로 전달함.
 * </pre>
 * 
 */
public class OZReportCommandListenerHybridEx extends oz.viewer.hybrid.android.OZReportCommandListenerEx {

	String[] resultBarcode = null;
	Context m_context;

	public OZReportCommandListenerHybridEx(WebView view, String scriptId, long docId) {
		super(view, scriptId, docId);
		m_context = view.getContext();
	}

	public void OZTextBoxCommand(OZRTextBoxCmd command, int cnt) {

	}
}
