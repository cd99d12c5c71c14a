/*
 * Static entry points that create report viewers and set process-wide options through Java system
 * properties. Every createViewer form builds an OZReportViewerImpl and binds it to the given
 * ViewGroup with internalInit. It then copies the UserOption.MemoryStreamExport system property
 * into the viewer when that property is true. Finally it calls NewReport, while
 * createViewer_NotStart stops before NewReport.
 */
package oz.api;

import android.view.ViewGroup;

public class OZReportAPI {

	private native static String nativeGetVersion();
	
	public static void setRequestTimeout(int seconds) {
		// The value is stored as a string in milliseconds, so 30 seconds becomes "30000".
		System.setProperty("OZ_HTTP_REQUEST_TIMEOUT", "" + (seconds * 1000));
	}
	
	public static String getVersion() {
		// Any Exception from the native call is printed and turned into a null return.
		try {
			return nativeGetVersion();
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static OZReportViewer createViewer(ViewGroup view, String s_args1)
	{	
		OZReportViewerImpl pViewer = new OZReportViewerImpl();
		pViewer.internalInit( view );
		
		// The property is copied only when it equals true in any letter case, such as "TRUE". Any
		// other value, or no property at all, leaves the viewer's user option untouched. The
		// option is applied before NewReport is called.
		String strMemoryStreamExport = System.getProperty("UserOption.MemoryStreamExport");
		if( strMemoryStreamExport != null && strMemoryStreamExport.equalsIgnoreCase("true") ) 
		{
			pViewer.SetUserOption("UserOption.MemoryStreamExport", strMemoryStreamExport);	
		}
	
		
		// When no data is given, a single newline is passed as the data argument.
		pViewer.NewReport( s_args1, "\n" );

		return pViewer;
	}
	
	public static OZReportViewer createViewer(ViewGroup view,  String s_args1, String strData)
	{	
		OZReportViewerImpl pViewer = new OZReportViewerImpl();
		pViewer.internalInit( view );
		
		String strMemoryStreamExport = System.getProperty("UserOption.MemoryStreamExport");
		if( strMemoryStreamExport != null && strMemoryStreamExport.equalsIgnoreCase("true") ) 
		{
			pViewer.SetUserOption("UserOption.MemoryStreamExport", strMemoryStreamExport);	
		}
				
		pViewer.NewReport( s_args1, strData);

		return pViewer;
	}
	
	public static OZReportViewer createViewer(ViewGroup view, OZReportCommandListener clsListener, String s_args1)
	{	
		OZReportViewerImpl pViewer = new OZReportViewerImpl();
		pViewer.internalInit( view );
		// The listener is attached before NewReport, so it is already set when the report is
		// created.
		pViewer.setListener( clsListener );
		
		String strMemoryStreamExport = System.getProperty("UserOption.MemoryStreamExport");
		if( strMemoryStreamExport != null && strMemoryStreamExport.equalsIgnoreCase("true") ) 
		{
			pViewer.SetUserOption("UserOption.MemoryStreamExport", strMemoryStreamExport);	
		}
		
		pViewer.NewReport( s_args1, "\n" ); 

		return pViewer;
	}
	
	public static OZReportViewer createViewer(ViewGroup view, OZReportCommandListener clsListener, String s_args1, String strData)
	{	
		OZReportViewerImpl pViewer = new OZReportViewerImpl();
		pViewer.internalInit( view );
		pViewer.setListener( clsListener );
		
		String strMemoryStreamExport = System.getProperty("UserOption.MemoryStreamExport");
		if( strMemoryStreamExport != null && strMemoryStreamExport.equalsIgnoreCase("true") ) 
		{
			pViewer.SetUserOption("UserOption.MemoryStreamExport", strMemoryStreamExport);	
		}
	
		
		pViewer.NewReport( s_args1, strData ); 

		return pViewer;
	}
	
	/**
	 * Initialised and configured like createViewer but without a NewReport call, so this method
	 * opens no report.
	 */
	public static OZReportViewer createViewer_NotStart(ViewGroup view)
	{
		OZReportViewerImpl pViewer = new OZReportViewerImpl();
		pViewer.internalInit( view );	

		String strMemoryStreamExport = System.getProperty("UserOption.MemoryStreamExport");
		if( strMemoryStreamExport != null && strMemoryStreamExport.equalsIgnoreCase("true") ) 
		{
			pViewer.SetUserOption("UserOption.MemoryStreamExport", strMemoryStreamExport);	
		} 
		return pViewer;
	}
	
}
