/*
 * Builds a zoomable, JavaScript-enabled web view with a white background that loads its start page
 * as soon as it is created.
 */
package oz.viewer.android.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class OZWebView extends WebView {
    
    /**
     * The default comes from the OZWebView.home system property, falling back to a fixed demo
     * page.
     */
    public String home = System.getProperty("OZWebView.home", "http://mdemo.example:8080/mobile-index.jsp");
  
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    public OZWebView(final Context context, String home)
    {
        super(context);
        
        setBackgroundColor(Color.WHITE);
        
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        
        setFocusable(true);
        setFocusableInTouchMode(true);

        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);

        // Both branches load this.home. It holds the argument only when the argument is non-empty,
        // so null or empty keeps the default.
        if ( home != null && !"".equals(home)) {
        	this.home = home;
            loadUrl(this.home);
        }
        else {
        	loadUrl(this.home);
        }
    
    }
}
