/*
 * Groups the change records of one revision, pairing a HistoryNavigationRevisionData with a list
 * of HistoryNavigationCompData. HistoryNavigationManager fills it through addItem and empties it
 * with clearItem. The revision getters read straight from the wrapped revision object, so they
 * reflect later changes to it, such as the version renumbering done each time a revision is added.
 */
package oz.viewer.ui.history;

import java.util.ArrayList;

public class HistoryNavigationData{
	private ArrayList mData;
	private HistoryNavigationRevisionData mRevision;

	public HistoryNavigationData(HistoryNavigationRevisionData revision)
	{
		mRevision = revision;
		mData = new ArrayList();
	}
	public void addItem(HistoryNavigationCompData data)
	{
		mData.add(data);
	}
	public void clearItem()
	{
		mData.clear();
	}
	public HistoryNavigationCompData findItem(int zOrder)
	{
		HistoryNavigationCompData result = null; 
		// The zOrder argument is compared with each item's unique id, a hash of page, zorder and
		// compptr, not with its raw zOrder; the first match is returned, or null when none match.
		ArrayList items = HistoryNavigationManager.findItemsByUniqueZOrder(mData, zOrder);
		if(items.size()>0)
		{
			result = (HistoryNavigationCompData) items.get(0);
		}
		return result;
	}
	public HistoryNavigationCompData getItem(int index)
	{
		return (HistoryNavigationCompData)mData.get(index);
	}
	public int getItemSize()
	{
		return mData.size();
	}
	public ArrayList getItems()
	{
		// Returns the live list, so changes made by the caller affect this revision.
		return mData;
	}
	public HistoryNavigationRevisionData getRevision()
	{
		return mRevision;
	}
	
	public String getRevisionAddress()
	{
		return mRevision.address;
	}
	public long getRevisionSaveTime()
	{
		return mRevision.saveTime;
	}
	public long getRevisionTime()
	{
		return mRevision.time;
	}
	public String getRevisionUserID()
	{
		return mRevision.userID;
	}
	public String getRevisionUserName()
	{
		return mRevision.userName;
	}
	public int getRevisionVersion()
	{
		return mRevision.version;
	}
}
