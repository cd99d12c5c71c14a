/*
 * Plain record of one saved revision; HistoryNavigationManager.addRevision assigns its version.
 */
package oz.viewer.ui.history;

public class HistoryNavigationRevisionData{
	public String userID;
	public String userName;
	public long time;
	public long saveTime;
	public String address;
	public int version;			// 리비전 버전
}
