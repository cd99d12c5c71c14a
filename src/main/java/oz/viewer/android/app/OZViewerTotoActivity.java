/*
 * Turns a custom-scheme link into a start of IntroActivity and then finishes itself; a focused
 * text field gets the first chance at key events.
 */
package oz.viewer.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import oz.viewer.ui.dlg.OZUtilView;

public class OZViewerTotoActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
    	
    	//제목 지우기
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
               
        Intent intent = getIntent();
        if ( Intent.ACTION_VIEW.equals(intent.getAction()) ) 
        {
            // The scheme prefix is stripped, and the lowercase separator is folded to uppercase so
            // that either spelling splits. The first three parts become domain, page and
            // parameters, and any missing part is empty.
            String url = intent.getData().toString().replace("ozmobile://","").toString();

            url = url.replace("$oz$", "$OZ$");
            
        	Log.d("OZWebView","url="+url);
        	
        	String [] arr = OZUtilView.split(url, "$OZ$");
        	
        	String domainname = arr[0];
        	String pagename = arr.length > 1 ? arr[1] : "";
        	String parameter = arr.length > 2 ? arr[2] : "";
        	
            Intent goIntroIntent = new Intent(this, IntroActivity.class);
            
            goIntroIntent.putExtra("domainName", domainname);
            goIntroIntent.putExtra("pageName", pagename);
            goIntroIntent.putExtra("params", parameter);
            
            startActivity(goIntroIntent);
            
            // finish() runs before super.onCreate, but super.onCreate must still be called.
            // Intents that are not VIEW leave an empty activity with no title.
            finish();
        }
        
        super.onCreate(savedInstanceState);
        
	}

    public boolean dispatchKeyEvent(KeyEvent event) {
    	
    	boolean bResult = false;
    	
    	View currentView = getCurrentFocus();
        // The focused EditText sees the key first; the activity's normal dispatch runs only if the
        // EditText does not consume it.
        if(currentView != null && currentView instanceof EditText) { //EditText Focused
        	bResult = currentView.dispatchKeyEvent(event);
        }
        
        if(!bResult)
        	bResult = super.dispatchKeyEvent(event);
        
        return bResult;
    }

}
