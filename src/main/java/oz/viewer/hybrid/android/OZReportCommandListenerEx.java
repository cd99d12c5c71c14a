/*
 * Forwards viewer callbacks to a page in a WebView by loading "javascript:" URLs that call a page
 * function named after the command plus "_" and scriptOZid, for example OZExitCommand_<id>(). Each
 * method first checks that scriptOZid is non-empty and view is non-null, and otherwise does
 * nothing. Most string arguments pass through escapeScript so that they sit inside single-quoted
 * JavaScript literals. OZUserEvent and OZWillChangeIndex_Paging wait for an answer: they clear
 * isCallback, call the page, then poll the public fields until isCallback turns true or timeout
 * milliseconds pass.
 */
package oz.viewer.hybrid.android;

import android.webkit.WebView;

import oz.api.OZRTextBoxCmd;
import oz.api.OZReportCommandListener;

public class OZReportCommandListenerEx extends OZReportCommandListener
{
	// UserEvent 콜백 호출시 인자로 넘어온 값을 저장
	public String userEvent = null;
	/**
	 * Answer of OZWillChangeIndex_Paging; it is reset to true before each call, so true is what a
	 * timeout returns.
	 */
	public boolean isWillChangePaging = true;
	/**
	 * Must be set to true from outside this class to end the waits in OZUserEvent and
	 * OZWillChangeIndex_Paging; both methods set it to false before calling the page.
	 */
	public boolean isCallback = false;
	
	WebView view;
	String scriptOZid;
	/**
	 * Limit in milliseconds for the two waiting methods; with 0 they still sleep one 10 ms step
	 * before giving up.
	 */
	long timeout;
	public OZReportCommandListenerEx( WebView view, String scriptOZid, long timeout )
	{
		this.view = view;
		this.scriptOZid = scriptOZid;
		this.timeout = timeout;
	}

	/**
	 * Backslash is escaped first so the backslashes added for quotes and line breaks are not
	 * doubled again; it's becomes it\'s. U+2028 and U+2029 are escaped because JavaScript treats
	 * them as line terminators. Null stays null, and Java string concatenation then writes the
	 * text null into the literal.
	 */
	private static String escapeScript( String s )
	{
		if( s == null )
			return null;
		return s.replace( "\\", "\\\\" ).replace( "'", "\\'" ).replace( "\"", "\\\"" )
				.replace( "\n", "\\n" ).replace( "\r", "\\r" )
				.replace( "\u2028", "\\u2028" ).replace( "\u2029", "\\u2029" );
	}

	@Override
	public void OZUserActionCommand(String ozParameterName, String ozParameterValue)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZUserActionCommand_" + scriptOZid + "('" + escapeScript( ozParameterName ) + "','" + escapeScript( ozParameterValue ) + "')" );
	}

	@Override
	public void OZProgressCommand(String progressState, String description1, String description2)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZProgressCommand_" + scriptOZid + "('" + escapeScript( progressState ) + "','" + escapeScript( description1 ) + "','" + escapeScript( description2 ) + "')" );
	}

	@Override
	public void OZPrintCommand(String printerName,
			String printOption, String scaleOption, String scaleValue,
			String sheetCount, String startPageNumber, String endPageNumber,
			String marginTop, String marginLeft, String duplexOption)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZPrintCommand_" + scriptOZid + "('" + escapeScript( printerName ) + "','" + escapeScript( printOption ) + "','"
						+ escapeScript( scaleOption ) + "','" + escapeScript( scaleValue ) + "','" + escapeScript( sheetCount ) + "','"
						+ escapeScript( startPageNumber ) + "','" + escapeScript( endPageNumber ) + "','"
						+ escapeScript( marginTop ) + "','" + escapeScript( marginLeft ) + "','" + escapeScript( duplexOption )
						+ "')" );
	}

	@Override
	public void OZPostCommand(String requestBody, String url)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZPostCommand_" + scriptOZid + "('" + escapeScript( requestBody ) + "','" + escapeScript( url ) + "')" );
	}

	@Override
	public void OZTextBoxCommand(OZRTextBoxCmd command, int reportPageNumber)
	{
		// 아무 처리도 하지 않음
	}

	@Override
	public void OZMailCommand(String exportPath)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZMailCommand_" + scriptOZid + "('" + escapeScript( exportPath ) + "')" );
	}

	@Override
	public void OZLinkCommand(String linkType, String linkValue,
			String linkWindow, String linkID, String isPopUp)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZLinkCommand_" + scriptOZid + "('" + escapeScript( linkType ) + "','" + escapeScript( linkValue ) + "','" + escapeScript( linkWindow ) + "','" + escapeScript( linkID ) + "')" );
	}

	@Override
	public void OZExportCommand(String exportType, String exportPath,
			String isFullContents, String outputRange, String showFileDialog)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		
		// exportPath must be non-null here, since replace runs on it before escaping; C:\out\a.pdf
		// becomes C:/out/a.pdf.
		String exportPathHTMLConv = exportPath.replace("\\", "/");	// 경로 구분자 \\ 를 / 로 변환
		view.loadUrl( "javascript:OZExportCommand_" + scriptOZid + "('" + escapeScript( exportType ) + "','" + escapeScript( exportPathHTMLConv ) + "','" + escapeScript( isFullContents ) + "','" + escapeScript( outputRange ) + "','" + escapeScript( showFileDialog ) + "')");
	}

	@Override
	public void OZExitCommand()
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZExitCommand_" + scriptOZid + "()" );
	}

	@Override
	public void OZErrorCommand(String errorCode, String errorMessage,
			String reportPath, String afterErrorCode)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZErrorCommand_" + scriptOZid + "('" + escapeScript( errorCode ) + "','" + escapeScript( errorMessage ) + "','" + escapeScript( reportPath ) + "','" + escapeScript( afterErrorCode ) + "')" );
	}

	@Override
	public void OZCommand(String type, String desc)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZCommand_" + scriptOZid + "('" + escapeScript( type ) + "','" + escapeScript( desc ) + "')" );
		
	}

	@Override
	public void OZBankBookPrintCommand(String command)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZBankBookPrintCommand_" + scriptOZid + "('" + escapeScript( command ) + "')" );
	}

	public String OZUserEvent(String eventType, String eventValue,
			String isWillComplete, String eventData)
	{
		// With no page to call, the answer left from the previous event is returned unchanged.
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return userEvent;
		isCallback = false;
		// Cleared so that a timeout returns null rather than an earlier answer.
		userEvent = null;
		view.loadUrl( "javascript:OZUserEvent_" + scriptOZid + "('" + escapeScript( eventType ) + "','" + escapeScript( eventValue ) + "','" + escapeScript( isWillComplete ) + "','" + escapeScript( eventData ) + "')" );

		// Busy-waits on the calling thread in 10 ms steps until isCallback is set or timeout ms
		// have passed; the answer is read from userEvent, which has to be filled before isCallback
		// is set.
		long currTime = System.currentTimeMillis();
		while( true )
		{
			try
			{
				if( isCallback )
				{
					return userEvent;
				}
				else
				{
					if( System.currentTimeMillis() - currTime > this.timeout )
					{
						return userEvent;
					}
					Thread.sleep( 10 );
				}
			}
			catch( InterruptedException e )
			{
				// An interrupt is printed and the wait goes on, so only isCallback or the timeout
				// end the loop.
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean OZWillChangeIndex_Paging(int nFrom, int nTo)
	{
		// With no page to ask, the page change is allowed.
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return true;
		isCallback = false;
		isWillChangePaging = true;
		// The page numbers are sent as quoted strings, for example '3','4'.
		view.loadUrl( "javascript:OZWillChangeIndex_Paging_" + scriptOZid + "('" + nFrom + "','" + nTo + "')" );
		long currTime = System.currentTimeMillis();
		// Same polling as in OZUserEvent; on timeout the default true lets the page change go
		// ahead.
		while( true )
		{
			try
			{
				if( isCallback )
				{
					return isWillChangePaging;
				}
				else
				{
					if( System.currentTimeMillis() - currTime > this.timeout )
					{
						return isWillChangePaging;
					}
					Thread.sleep( 10 );
				}
			}
			catch( InterruptedException e )
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void OZReportChangeCommand(String viewerInstanceID)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZReportChangeCommand_" + scriptOZid + "('" + viewerInstanceID + "')" );
	}

	@Override
	public void OZPageBindCommand(String pageString, String reportPage)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZPageBindCommand_" + scriptOZid + "('" + pageString + "','" + reportPage + "')" );
	}

	@Override
	public void OZPageChangeCommand(String pageString)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZPageChangeCommand_" + scriptOZid + "('" + pageString + "')" );
	}

	public void OZEFormInputEventCommand(String type, String name, String value, String readOnly)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZEFormInputEventCommand_" + scriptOZid + "('" + escapeScript( type ) + "','" + escapeScript( name ) + "','" + escapeScript( value ) + "','" + escapeScript( readOnly ) + "')" );
	}

	@Override
	public void OZExportMemoryStreamCallBack(String ticket)
	{
		if( scriptOZid==null || "".equals( scriptOZid ) || view==null )
			return;
		view.loadUrl( "javascript:OZExportMemoryStreamCallBack_" + scriptOZid + "('" + ticket + "')" );
	}

}
