/*
 * Implements the viewer commands by forwarding to JNI native methods. Overloads that lack an index
 * or a timeout fill in a default. SetGlobal picks one of four typed native setters based on the
 * value's runtime class. Each event overload forwards to a native method whose name carries an
 * argument count.
 */
package oz.api;

public class OZRViewerCmdImpl extends OZRViewerCmd {
		
	public Object GetGlobal(String strName)
	{
		// When no document index is given, index 0 is read; SetGlobal(name, value) below uses 0
		// the same way.
		return GetGlobal(strName, 0);
	}
	
	public native Object GetGlobal(String strName, int idx);
	
	public boolean SetGlobal(String strName, Object strValue)
	{		
		return SetGlobal(strName, strValue, 0);
	}
	
	/**
	 * Dispatches on the runtime class: Integer, Short and Byte go to SetGlobalI; Float, Double and
	 * Long go to SetGlobalD as a double; String goes to SetGlobalS; Boolean goes to SetGlobalB.
	 * All of them get the same idx. For example, SetGlobal("n", 5L, 2) calls SetGlobalD("n", 5.0,
	 * 2). Null, and any other type such as Character, fails every instanceof test and returns
	 * false without a native call.
	 */
	public boolean SetGlobal(String strName, Object strValue, int idx)
	{
		if( strValue instanceof Integer || strValue instanceof Short || strValue instanceof Byte )
			return SetGlobalI( strName, ((Number)strValue).intValue(), idx);
		
		if( strValue instanceof Float || strValue instanceof Double || strValue instanceof Long )
			return SetGlobalD( strName, ((Number)strValue).doubleValue(), idx);
		
		if( strValue instanceof String )
			return SetGlobalS( strName, strValue == null ? null : strValue.toString(), idx);
		
		if( strValue instanceof Boolean )
			return SetGlobalB( strName, ((Boolean)strValue).booleanValue(), idx);
		
		return false;
	}
	
	public native boolean SetGlobalI(String strName, int strValue, int idx);
	
	public native boolean SetGlobalD(String strName, double strValue, int idx);
	
	public native boolean SetGlobalS(String strName, String strValue, int idx);
	
	public native boolean SetGlobalB(String strName, boolean strValue, int idx);

	public native float GetPaperWidth();
	
	public native float GetPaperHeight();

	public native String GetTitle();
		
	public native boolean SetChartStyle(String pszJSON);
	
	public boolean PingOZServer(String pszURL)
	{
		// When the caller gives no timeout, -1 is passed as the milliseconds.
		return PingOZServer(pszURL, -1);
	}
	
	public native boolean PingOZServer(String pszURL, int milliseconds);
	
	/**
	 * The ArgN suffix counts the String arguments, so TriggerExternalEvent(a, b), a parameter plus
	 * a result keyword, maps to TriggerExternalEventArg2.
	 */
	public native String TriggerExternalEventArg0();
	
	public String TriggerExternalEvent() {
		return TriggerExternalEventArg0();
	}
	
	public native String TriggerExternalEventArg1(String pszEventParam1);
	
	public String TriggerExternalEvent(String pszEventParam1) {
		return TriggerExternalEventArg1(pszEventParam1);
	}
	
	public native String TriggerExternalEventArg2(String pszEventParam1, String pszResultKeyword);
	
	public String TriggerExternalEvent(String pszEventParam1, String pszResultKeyword) {
		return TriggerExternalEventArg2(pszEventParam1, pszResultKeyword);
	}
	
	public native String TriggerExternalEventArg3(String pszEventParam1, String pszEventParam2,String pszResultKeyword);
	
	public String TriggerExternalEvent(String pszEventParam1, String pszEventParam2,String pszResultKeyword) {
		return TriggerExternalEventArg3(pszEventParam1, pszEventParam2, pszResultKeyword);
	}
	
	public native String TriggerExternalEventArg4(String pszEventParam1, String pszEventParam2,String pszEventParam3,String pszResultKeyword);
	
	public String TriggerExternalEvent(String pszEventParam1, String pszEventParam2,String pszEventParam3,String pszResultKeyword) {
		return TriggerExternalEventArg4(pszEventParam1, pszEventParam2, pszEventParam3, pszResultKeyword);
	}
	

	/**
	 * Here the suffix also counts the index. TriggerExternalEventByDocIndex(idx) uses Arg1, and
	 * the form with four strings uses Arg5, one more than plain TriggerExternalEvent with the same
	 * strings.
	 */
	public native String TriggerExternalEventByDocIndexArg1(int idx);
	
	public String TriggerExternalEventByDocIndex(int idx) {
		return TriggerExternalEventByDocIndexArg1(idx);
	}
	
	public native String TriggerExternalEventByDocIndexArg2(int idx, String pszEventParam1);
	
	public String TriggerExternalEventByDocIndex(int idx, String pszEventParam1) {
		return TriggerExternalEventByDocIndexArg2(idx, pszEventParam1);
	}
	
	public native String TriggerExternalEventByDocIndexArg3(int idx, String pszEventParam1, String pszResultKeyword);
	
	public String TriggerExternalEventByDocIndex(int idx, String pszEventParam1, String pszResultKeyword) {
		return TriggerExternalEventByDocIndexArg3(idx, pszEventParam1, pszResultKeyword);
	}
	
	public native String TriggerExternalEventByDocIndexArg4(int idx, String pszEventParam1, String pszEventParam2,String pszResultKeyword);
	
	public String TriggerExternalEventByDocIndex(int idx, String pszEventParam1, String pszEventParam2,String pszResultKeyword) {
		return TriggerExternalEventByDocIndexArg4(idx, pszEventParam1, pszEventParam2, pszResultKeyword);
	}
	
	public native String TriggerExternalEventByDocIndexArg5(int idx, String pszEventParam1, String pszEventParam2,String pszEventParam3,String pszResultKeyword);
	
	public String TriggerExternalEventByDocIndex(int idx, String pszEventParam1, String pszEventParam2,String pszEventParam3,String pszResultKeyword) {
		return TriggerExternalEventByDocIndexArg5(idx, pszEventParam1, pszEventParam2, pszEventParam3, pszResultKeyword);
	}
	

	/**
	 * The location natives are private, so only the public wrappers reach them.
	 */
	private native String nativeTriggerLocationUpdated(String pszLocation, String pszResultKeyword);
	
	public String TriggerLocationUpdated(String pszLocation, String pszResultKeyword) {
		return nativeTriggerLocationUpdated(pszLocation, pszResultKeyword);
	}

	
	private native String nativeTriggerLocationUpdatedByDocIndex(int idx, String pszLocation, String pszResultKeyword);
	
	public String TriggerLocationUpdatedByDocIndex(int idx, String pszLocation, String pszResultKeyword) {
		return nativeTriggerLocationUpdatedByDocIndex(idx, pszLocation, pszResultKeyword);
	}
}
