/*
 * Per-document thumbnail description queued by TableListView; equals compares all five fields so
 * setThumbnailData can tell whether the thumbnail rows must be rebuilt.
 */
package oz.viewer.ui.main.overlay;

public class ATableView$AThumbnailInfo
{
	boolean isShowDisplayName, hasCloseBtn;
	int pageCount,docIndex;
	String displayName;		
	
	@Override
	public boolean equals(Object o) 
	{
		if (o==null || !(o instanceof ATableView$AThumbnailInfo))
			return false;
		
		ATableView$AThumbnailInfo item = (ATableView$AThumbnailInfo)o;
		if (docIndex != item.docIndex)
			return false;
		
		if (isShowDisplayName != item.isShowDisplayName)
			return false;
		
		if (!displayName.equals(item.displayName))
			return false;
		
		if (pageCount != item.pageCount)
			return false;
		
		if (hasCloseBtn != item.hasCloseBtn)
			return false;
		
		return true;
	}				
}
