package oz.toto.framework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A link the page cannot show (a download) is handed to the app that views its type.
 */
class WebViewDownloadListener implements DownloadListener {
	final OZTotoWebView webView;

	WebViewDownloadListener(OZTotoWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), mimetype);
		try {
			webView.getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
