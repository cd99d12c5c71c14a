package oz.toto.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The page's chrome client: it moves the page progress bar (0 to 10000) while a page loads and
 * lets a file input of the page pick files through the host activity, whose result comes back
 * through OZTotoWebView.onActivityResult.
 */
class PageWebViewClient extends WebChromeClient {
	static final int REQUEST_FILE_CHOOSER = 0x7070;

	final OZTotoWebView webView;
	private ValueCallback<Uri[]> pendingFiles = null;

	PageWebViewClient(OZTotoWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		webView.pageProgressBar.setProgress(newProgress * 100);
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		try {
			webView.getActivity().startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		if (pendingFiles != null) {
			pendingFiles.onReceiveValue(null);
		}
		pendingFiles = filePathCallback;
		return true;
	}

	void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FILE_CHOOSER && pendingFiles != null) {
			pendingFiles.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
			pendingFiles = null;
		}
	}
}
