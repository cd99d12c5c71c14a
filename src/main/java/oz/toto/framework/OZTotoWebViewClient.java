/*
 * Connects an OZTotoWebView wrapper to Android WebView page events and resource requests. When a
 * page starts loading, it records the URL, runs a bundled framework script from the app assets,
 * and shows the progress bar. When the page finishes, it hides the bar, clears history once if a
 * reload was flagged, and notifies the navigator view and the JS interface. Requests using the
 * oztoto or oztotos schemes are rewritten to http or https, then served from the local framework
 * script, cached files or OZStorage paths when possible, and otherwise passed to the default
 * loader.
 */
package oz.toto.framework;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import oz.toto.framework.js.OZTotoStorage;
import oz.toto.framework.storage.FrameworkUtils;

class OZTotoWebViewClient extends WebViewClient {

	/**
	 * The wrapper whose activity, progress bar, flags, page URL and webViewID all callbacks read
	 * and update.
	 */
	final OZTotoWebView webView;
	OZTotoWebViewClient(OZTotoWebView webView) {
		this.webView = webView;
	}
	
	/**
	 * Reads an asset, Base64-encodes it and runs it through a javascript: URL that decodes it with
	 * atob and evals it, so quotes or newlines in the script cannot break the URL string. An
	 * IOException is printed and nothing is injected; the parameter shadows the field, so the
	 * field is reached through this.webView.
	 */
	private void injectFrameworkScript(WebView webView, String frameworkScript) {
		String code;
		InputStream scriptInputStream;

		try {
			AssetManager am = this.webView.getResources().getAssets();
			scriptInputStream = am.open(frameworkScript);

			// The buffer is sized from available() and filled by repeated read() calls until it is
			// full or the stream ends.
			int length = scriptInputStream.available();
			byte[] buffer = new byte[length];
			int offset = 0;
			int count;
			while(offset < length && (count = scriptInputStream.read(buffer, offset, length - offset)) > 0) {
				offset += count;
			}
			scriptInputStream.close();

			// Only offset bytes are encoded, so a stream that ends early does not add trailing
			// zero bytes to the script.
			String encoded = Base64.encodeToString(buffer, 0, offset, Base64.NO_WRAP);

			code = "javascript:console.log('try load oztotoframework.js...'); eval(window.atob('" + encoded + "')); ";
			webView.loadUrl(code);			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * @brief Hook the event of load No.1.
	 */	
	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	if(OZTotoWebView.debugMode) {
    		System.out.println("onPageStarted URL =" + url);
    	}
    	
    	webView.pageUrl = url;
    	injectFrameworkScript(view, "totoresource/oztotoframework.js");
    	
		webView.pageProgressBar.setVisibility(View.VISIBLE);
		webView.pageProgressBar.bringToFront();
		super.onPageStarted(view, url, favicon);
    }	

	/**
	 * @brief Hook the event of load No.3.
	 */	
    @Override
    public void onPageFinished(WebView view, String url) {
    	if(OZTotoWebView.debugMode) {
    		System.out.println("onPageFinished URL =" + url);
    	}
    	
		super.onPageFinished(view, url);
        webView.pageProgressBar.setProgress(10000);
		webView.pageProgressBar.setVisibility(View.INVISIBLE);
		// History is cleared once after a flagged reload, and the flag is reset so that later page
		// loads keep their history.
		if(webView.reloadFlag) {
			webView.webView.clearHistory();
			webView.reloadFlag = false;
		}
		webView.updateNavigatorView();	
		webView._totoInterface.onPageFinished();
    }
    
    @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	if(OZTotoWebView.debugMode) {
    		System.out.println("shouldOverrideUrlLoading="+url);
    	}
		String tel = "tel:";
		// Dial links go to the dialer through the activity, and returning true stops the WebView
		// from loading them itself.
		if(url.startsWith(tel)) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			webView.activity.startActivity(intent);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
    
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

    	// This query-free copy comes from the URL before any scheme rewrite and is used only to
    	// match the framework script name.
    	String questionMarkRemoved = url;
    	int questionMarkIndex = url.indexOf('?');
    	if(questionMarkIndex != -1) {
    		questionMarkRemoved = url.substring(0,url.indexOf('?'));
    	}    	
    	
        try {
        	String fixedUrl = url;
            Uri ozURI = Uri.parse(url);
            String scheme = ozURI.getScheme();
            if(scheme != null) {
            	if(scheme.equals("oztoto")) {
            		// Only the scheme prefix is swapped;
            		// the oztotos check comes second because "oztoto" is not equal to "oztotos".
            		fixedUrl = "http" + fixedUrl.substring(scheme.length());
            		url = fixedUrl;
            	} else if(scheme.equals("oztotos")) {
            		fixedUrl = "https" + fixedUrl.substring(scheme.length());
            		url = fixedUrl;
            	}
            }
        } catch(Throwable t) {
        	
        }    	
    	
		/*
		 * Local framework script "oztotoframework.js" loading.
		 */
    	if(!FrameworkUtils.isEmpty(DisplayState.getStringById(webView.webViewID))
    			&& url.startsWith(DisplayState.getStringById(webView.webViewID)) && questionMarkRemoved.endsWith("oztotoframework.js")) {
			// When no stream is returned, the other branches are skipped because of the else-if
			// chain, and the request goes to the default loader.
			InputStream localFileInputStream = FrameworkUtils.openFrameworkScript(webView.activity);
			if(localFileInputStream != null) {
	        	System.out.println("Local oztotoframework.js loading...");
				try {
					return new WebResourceResponse(null, "UTF-8", localFileInputStream);
				} catch (Throwable t){
					return super.shouldInterceptRequest(view, url);
	            }
			}
    	}
		
        /*
         * Local cache file loading.
         */
    	else if(url.startsWith(DisplayState.getStringById(webView.webViewID) + "/")) {		        	
		
			String filename = url.substring((DisplayState.getStringById(webView.webViewID) + "/").length());			        	
			
			String queryString = "";			        	
			int queryStringIdx = filename.indexOf("?");
			if(queryStringIdx > 0) {
				queryString = filename.substring(queryStringIdx);
				filename = filename.substring(0, queryStringIdx);
			}

			String filepath = FrameworkUtils.getCachedFilePath(filename, webView.webViewID);	
			if(!FrameworkUtils.isEmpty(filepath)) {
				
				// The file URL is used only to derive the extension for the MIME lookup, while the
				// stream reads filepath directly. If the file cannot be opened, this file URL is
				// passed to the default loader.
				url = "file://" + filepath + queryString;
				String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
		    			MimeTypeMap.getFileExtensionFromUrl( url ) 
		    	);
	        	if(OZTotoWebView.debugMode) {
		        	System.out.println("Local cache Loading...");
	        	}
	        	
				try {
					return new WebResourceResponse(mimetype, "UTF-8", new FileInputStream(filepath));
				} catch (Throwable t){
					if(OZTotoWebView.debugMode) {
						System.out.println(t.getMessage());
					}
					
	            }
			}
			
		}
		
        /*
		 * OZStorage file loading.
		 */
    	else if(OZTotoStorage.isOZStoragePath(url)) {
			String OZURL = OZTotoStorage.convertOZStoragePath(url, webView.webViewID);
			
			// A path that conversion leaves unchanged (ignoring case) means there is no local
			// mapping, so the default loader handles the request.
			if(!url.equalsIgnoreCase(OZURL)) {
				
				String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
		    			MimeTypeMap.getFileExtensionFromUrl( url ) 
		    	);
	        	if(OZTotoWebView.debugMode) {
		        	System.out.println("OZStorage Loading...");
	        	}
	        	
				try {
					return new WebResourceResponse(mimetype, "UTF-8", new FileInputStream(OZURL));
				} catch (Throwable t){
					if(OZTotoWebView.debugMode) {
						System.out.println(t.getMessage());
					}

	            }
			}
		}		
		
    	if(OZTotoWebView.debugMode) {
    		System.out.println("shouldInterceptRequest Original URL =" + url);
    	}
    	
    	return super.shouldInterceptRequest(view, url);
    }

    @Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Every error is reported as a not-found page, whatever errorCode says.
		webView.reportLoadError(failingUrl, OZTotoError.ERROR_NOTFOUND_WEBPAGE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}    
}
