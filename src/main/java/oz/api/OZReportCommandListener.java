/*
 * Callback base class for report viewer events. Every method has an empty body or a fixed return,
 * so a subclass overrides only the events it handles. OZWillChangeIndex_Paging returns true by
 * default. The three checks OZTextRecognizerShouldEvent, OZCustomInputCompCommand and
 * OZGestureRecognizerShouldCancelEvent return false. OZUserEvent and OZTextRecognizerEvent return
 * an empty string.
 */
package oz.api;

import oz.api.custom.IOZInputCompCmd;

public abstract class OZReportCommandListener {
	public void OZErrorCommand(String pszMessage, String pszErrorName,
			String pszRawData, String pszFileLine)
	{
	}
	
	public void OZPageChangeCommand(String pszData)
	{
	}
	
	/**
	 * Receives the current and target page, and the default returns true without looking at
	 * either.
	 */
	public boolean OZWillChangeIndex_Paging(int iCurPage, int iTagetPage)
	{
		return true;
	}
	
	public void OZUserActionCommand(String pszPageName, String pszTableName)
	{
	}
	
	public void OZUserDefinedActionCommand(String pszAction1,String pszAction2) 
	{		
	}
	
	public void OZBankBookPrintCommand(String pszData) 
	{
	}
	
	public void OZReportChangeCommand(String pszData)
	{
	}
	
	public void OZMailCommand(String strData)
	{
	}
	
	public void OZCommand(String cmd, String param)
	{
	}
		
	public String OZUserEvent(String strUserEvent, String strCompName, String strCompTag, String strData)
	{
		return "";
	}
		
	public void OZProgressCommand(String jobName, String addFile, String desVolume)
	{
	}
		
	public void OZExportMemoryStreamCallBack(String data)
	{
	}
	
	public boolean OZTextRecognizerShouldEvent(String data)
	{
		return false;
	}

	public String OZTextRecognizerEvent(String data)
	{
		return "";
	}
	
	/**
	 * Receives a text box command handle and its document index. The handle offers OZRTextBoxCmd
	 * calls such as getText or endEdit.
	 */
	public void OZTextBoxCommand(OZRTextBoxCmd clsOZRTextBoxCmd, int docIndex)
	{		
	}

	public boolean OZCustomInputCompCommand(IOZInputCompCmd oziCustomCmd, String data)
	{
		return false;
	}

	public void OZKeyboardEventCommand(String data, String userobject)
	{
	}

	public boolean OZGestureRecognizerShouldCancelEvent(String data)
	{
		return false;
	}
	
	public void OZLinkCommand(String pszDocPage, String pszFormId , String pszMessageStatus	, String pszLocation, String reportName) 
	{		
	}
	
	public void OZExportCommand(String data, String type, String range, String pszStart, String pszEnd)
	{
	}

	public void OZPageBindCommand(String data, String reportName)
	{		
	}
	
	public void OZExitCommand()
	{		
	}
	
	public void OZEFormCustomEvent(String data)
	{
	}

	public void OZEFormInputEventCommand(String formID, String field, String data, String readOnly)
	{
	}
	
	/**
	 * All print settings, including copy count and scale, arrive as strings.
	 */
	public void OZPrintCommand(String jobname, String start, String end, String copy, String landscape, String printername, String collate, String scale, String docTrayIDs, String duplex)
	{
	}

	public void OZPostCommand(String receiver, String strMessageStatus) 
	{	
	}
	
}
