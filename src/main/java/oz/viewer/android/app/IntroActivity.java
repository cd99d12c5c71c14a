package oz.viewer.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import oz.toto.framework.OZTotoWebView;

/**
 * The intro of the web-app framework, started by OZViewerTotoActivity from an ozmobile:// link
 * with the extras domainName (the site, e.g. "host:8080/site"), pageName (the page under it) and
 * params (the page's query). It shows an OZTotoWebView that runs that page; a domain given
 * without a scheme is taken as http. Back goes back in the page's history first.
 */
public class IntroActivity extends Activity {

	OZTotoWebView totoView = null;

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String domain = intent.getStringExtra("domainName");
		if (domain != null && domain.indexOf("://") < 0) {
			domain = "http://" + domain;
		}

		totoView = new OZTotoWebView(this);
		setContentView(totoView);
		totoView.run(domain, intent.getStringExtra("pageName"), intent.getStringExtra("params"));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		totoView.onActivityResult(this, requestCode, resultCode, data);
	}

	public void onBackPressed() {
		if (totoView.canGoBack()) {
			totoView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
