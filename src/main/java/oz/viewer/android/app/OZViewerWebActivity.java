/*
 * Opens a report viewer from a link. The link's query string is decoded into key=value pairs
 * joined by $oz$ and passed to OZReportAPI.createViewer inside a FrameLayout, while a spinner runs
 * on its own looper thread. BACK or activity destruction disposes the viewer.
 */
package oz.viewer.android.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;

import java.net.URLDecoder;

import oz.api.OZReportAPI;
import oz.api.OZReportUtil;
import oz.api.OZReportViewer;

public class OZViewerWebActivity extends Activity {

	// a link may start this activity first: the engine is loaded here as the launcher loads it
	static { OZReportUtil.tryViewerLoad(); }

	/**
	 * Set to null after dispose, so BACK and onDestroy never dispose it twice.
	 */
	OZReportViewer viewer = null;
	ProgressThread pt = null;
	String scriptOZid = "";
	
	public void onCreate(Bundle savedInstanceState) {
    	
    	//제목 지우기
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Intent intent = getIntent();
        
        String params;
        if ( Intent.ACTION_VIEW.equals(intent.getAction()) ) {

            Uri data = intent.getData();
            String url = data.getQuery();

            Log.d("OZWebView", "url=" + url);
            // A link without a query gives no pairs, so params ends up empty.
            String [] arr = url == null ? new String[0] : url.split("&");
            
            StringBuffer sb = new StringBuffer();
            for ( int i=0; i<arr.length; i++ ) {
            	// Pairs without '=' or with nothing before it are dropped, as are pairs that
            	// URLDecoder rejects. For example, a=1&b=x%20y gives a=1$oz$b=x y$oz$, with a
            	// trailing separator, and a '+' decodes to a space.
            	int pos = arr[i].indexOf('=');
            	if ( pos > 0 ) {
            		try {
            			String key = URLDecoder.decode(arr[i].substring(0,pos));
            			String value = URLDecoder.decode(arr[i].substring(pos+1));
            			sb.append(key);
            			sb.append('=');
            			sb.append(value);
            			sb.append("$oz$");
            		} catch (IllegalArgumentException e) {
            			Log.d("OZWebView", "skipped param: " + arr[i]);
            		}
            	}
            }
            
            params = sb.toString();
            
        	// The spinner is started only for links; the viewer is created below on this thread,
        	// and end() closes the spinner once the content view is set.
        	pt = new ProgressThread(this);
        	pt.start();
        }
        else {
        	params = "";
        }
        
        Log.d("OZWebView", "params=" + params);
    	FrameLayout frm = new FrameLayout(this);
		// The same $oz$ separator is passed along so the viewer can split params again.
		this.viewer = OZReportAPI.createViewer(frm, new OZReportCommandListenerEx(this, null, this.scriptOZid), params, "$oz$");
		
		super.onCreate(savedInstanceState);
		setContentView(frm);
		
		if ( pt != null ) {
			pt.end();
		}
	}

    public boolean dispatchKeyEvent(KeyEvent event) {
    	
        // Handle BACK
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Handled at key-up only; returning false without calling super stops the default BACK
            // handling, so finishing always goes through the dispose above.
            if(event.getAction() == KeyEvent.ACTION_UP) {
                if(this.viewer != null) {
                	this.viewer.dispose();
                }
                this.viewer = null;
                
                finish();
            }
            
            return false;
        }
    	
        return super.dispatchKeyEvent(event);
    }

    protected void onDestroy() {
        if(this.viewer != null) {
        	this.viewer.dispose();
        }
        this.viewer = null;
        super.onDestroy();
    }
    
	/**
	 * Per-instance spinner thread guarded by a synchronized ended flag: if end() runs before run()
	 * reaches its block, run returns without ever showing the dialog.
	 */
	class ProgressThread extends Thread {

		Context context;
		ProgressDialog progress;
		Looper mLoop;
		boolean ended = false;

		String title = "Please wait.";
		String msg = "OZViewer is Loading...";

		ProgressThread(Context context) {
			this.context = context;
			setDaemon(true);
		}

		public void run() {
			Looper.prepare();
			synchronized (this) {
				if (ended) {
					return;
				}
				progress = new ProgressDialog(context);
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setTitle(title);
				progress.setMessage(msg);
				progress.setCancelable(false);
				progress.show();
				mLoop = Looper.myLooper();
			}
			Looper.loop();
		}

		public void end() {
			synchronized (this) {
				ended = true;
				if (this.progress != null) {
					progress.dismiss();
				}
			}
			try {
				// Delays quit so that the dismiss posted to this looper can run first.
				Thread.sleep(100);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			if (mLoop != null)
				mLoop.quit();
		}

	}
}
