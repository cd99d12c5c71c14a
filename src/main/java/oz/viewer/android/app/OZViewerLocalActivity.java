/*
 * Opens one report file full screen in the report viewer and releases the viewer when the screen
 * goes away. onCreate reads the file path from the launching intent and builds a newline-separated
 * option string. It then creates the viewer inside a new FrameLayout with a listener that only
 * logs a few events. Activity results are forwarded to the viewer, and onDestroy disposes of it
 * once.
 */
package oz.viewer.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;

import oz.api.OZRTextBoxCmd;
import oz.api.OZReportAPI;
import oz.api.OZReportCommandListener;
import oz.api.OZReportViewer;

public class OZViewerLocalActivity extends Activity {
	
		/**
		 * Set in onCreate and cleared in onDestroy. onActivityResult expects it to still be set.
		 */
		OZReportViewer viewer = null;
		
        public void onCreate(Bundle savedInstanceState) {
        	
        	//제목 지우기
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	Log.d("lib", "local library 'ozrv' loaded");
        	//Option처리
        	OZViewerLocalActivity c = this;
        	
        	// getExtras() is used directly, so the intent must carry extras. Only a missing
        	// 'filename' key falls back to the sample path below.
        	String filename = c.getIntent().getExtras().getString("filename");
        	Log.d("OZViewer", "select ozd filename=================" + filename );
        	
        	String params = ""; 
        	
        	if(filename != null) {
        		// Each option is one key=value line. With filename '/sdcard/a.ozd' the final
        		// string has three lines: connection.openfile=/sdcard/a.ozd,
        		// information.debug=true and eform.signpad_type=zoom.
        		params = "connection.openfile="+ filename; 
        	}
        	else {
        		params = "connection.openfile=/sdcard/ozviewer/ozd/smart.ozd"; 
        	}
        	
        	params += "\ninformation.debug=true";
        	
        	params += "\neform.signpad_type=zoom";
        	
    		FrameLayout frm = new FrameLayout(this);
    		//OZ 특정 Event를 알고자 할때 사용되는 Listener, 특정 Event시 호출 됨
    		OZReportCommandListener rcmd = new OZReportCommandListener() {
    			// Only the progress, command and text box callbacks produce output. Every other
    			// callback is empty, OZUserEvent answers null and OZWillChangeIndex_Paging answers
    			// false.
    			public void OZProgressCommand(String command, String commandParam, String commandString) {
    				Log.d("OZViewer", String.format("[Event] OZProgressCommand: %s, %s, %s", command, commandParam, commandString));
    			}
    			public void OZCommand(String command, String commandString) {
    				Log.d("OZViewer", String.format("[Event] OZCommand: %s, %s", command, commandString));
    			}
				@Override
				public void OZTextBoxCommand(OZRTextBoxCmd cmd, int nTBCmd) {
					System.out.println("OZTextBoxCommand local");
				}
    			public void OZPageChangeCommand(String paramString) {
    			}
    			
    			public void OZUserActionCommand(String macroName, String macroString) {
    			}
    			public String OZUserEvent(String command, String param1, String param2, String param3) {
    				return null;
    			}
    			public void OZPageBindCommand( String command, String commandString ) {
    			}    			
    			
    			public boolean OZWillChangeIndex_Paging( int nIndex, int nCrrIndex ) {
    				return false;
    			}
    			
    			public void OZReportChangeCommand( String commandString ) {
    			}
    			
    			public void OZExportMemoryStreamCallBack( String szParam ) {
    			}
    	      
    			@Override
    			public void OZErrorCommand(String command, String param1, String param2, String param3) {
    			}

    			@Override
    			public void OZMailCommand(String commandString) {
    			}

    			@Override
    			public void OZPrintCommand(String command, String param1, String param2,
    					String param3, String param4, String param5, String param6,
    					String param7, String param8, String param9) {
    			}

    			@Override
    			public void OZExportCommand(String command, String param1, String param2,
    					String param3, String param4) {
    			}

    			@Override
    			public void OZPostCommand(String command, String param1) {
    			}

    			@Override
    			public void OZExitCommand() {
    			}

    			@Override
    			public void OZBankBookPrintCommand(String commandString) {
    			}

    			@Override
    			public void OZLinkCommand(String command, String linkString,
    					String param2, String param3, String param4) {
    			}

    			@Override
    			public void OZEFormInputEventCommand(String command,
    					String param1, String param2, String param3) {
    			}
        		
    		};
    		// The viewer is attached to frm before setContentView, and the title feature was
    		// requested before any content existed, as the window requires.
    		viewer = OZReportAPI.createViewer(frm, rcmd, params);
    		super.onCreate(savedInstanceState);
    		setContentView(frm);
    		
        }
        
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        	super.onActivityResult(requestCode, resultCode, data);
        	// Every result reaches the base class first and then the viewer.
        	viewer.onActivityResult(this, requestCode, resultCode, data);
        }
        
        @Override 
        public void onDestroy() {
        	
        	Log.d("lib", "OZViewerActivity onDestroy");
        	
        	super.onDestroy();
        	
        	// The null check and reset make disposal happen at most once.
        	if(this.viewer != null) {
        		this.viewer.dispose();
        		this.viewer = null;
        	}
        }
        
}
