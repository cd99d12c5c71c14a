/*
 * Abstract command surface for a report viewer: global variables by name, paper size and title,
 * chart style, a server ping, and external or location events. The overloads differ in how many
 * event parameters they pass before a result keyword. The idx and ByDocIndex forms add a document
 * index.
 */
package oz.api;

public abstract class OZRViewerCmd {
	public abstract Object GetGlobal(String strName);
	public abstract Object GetGlobal(String strName, int idx);
	/**
	 * strValue is typed Object despite its name, and each implementation decides which value types
	 * it accepts.
	 */
	public abstract boolean SetGlobal(String strName, Object strValue);
	public abstract boolean SetGlobal(String strName, Object strValue, int idx);
	public abstract float GetPaperWidth();
	public abstract float GetPaperHeight();
	public abstract String GetTitle();
	public abstract boolean SetChartStyle(String pszJSON);
	public abstract boolean PingOZServer(String pszURL);
	public abstract boolean PingOZServer(String pszURL, int milliseconds);
	public abstract String TriggerExternalEvent();
	public abstract String TriggerExternalEvent(String pszEventParam1);
	public abstract String TriggerExternalEvent(String pszEventParam1, String pszResultKeyword);
	public abstract String TriggerExternalEvent(String pszEventParam1, String pszEventParam2,String pszResultKeyword);
	public abstract String TriggerExternalEvent(String pszEventParam1, String pszEventParam2,String pszEventParam3,String pszResultKeyword);
	/**
	 * These overloads mirror TriggerExternalEvent, with a leading document index.
	 */
	public abstract String TriggerExternalEventByDocIndex(int idx);
	public abstract String TriggerExternalEventByDocIndex(int idx, String pszEventParam1);
	public abstract String TriggerExternalEventByDocIndex(int idx, String pszEventParam1, String pszResultKeyword);
	public abstract String TriggerExternalEventByDocIndex(int idx, String pszEventParam1, String pszEventParam2,String pszResultKeyword);
	public abstract String TriggerExternalEventByDocIndex(int idx, String pszEventParam1, String pszEventParam2,String pszEventParam3,String pszResultKeyword);
	public abstract String TriggerLocationUpdated(String pszLocation, String pszResultKeyword);
	public abstract String TriggerLocationUpdatedByDocIndex(int idx, String pszLocation, String pszResultKeyword);
}
