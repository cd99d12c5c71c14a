/*
 * Shared by the thumbnail rows and tasks. It holds the bitmap cache keyed by ThumbnailView cache
 * key, running ThumbnailTasks keyed by page position, and the ThumbnailViews it created, also
 * keyed by position. Rows check the cache and tasks before starting work, and tasks add bitmaps
 * and remove themselves. ATableView clears parts of this state when the table or a page changes.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;

import java.util.Enumeration;
import java.util.Hashtable;

import oz.util.android.LruCacheSupport;

class ATableView$ThumbnailTaskManager
{
	private static final int THUMBNAIL_CACHE_MAX_SIZE = 10;
	private LruCacheSupport mThumbnailCache;
	private Hashtable mThumbnailTasks;
	private Hashtable mThumbnailViews;
	private float mThumbnailTextSize;
    final ATableView tableView;

	public ATableView$ThumbnailTaskManager(ATableView view)
	{
	    this.tableView = view;
		mThumbnailCache = new LruCacheSupport(THUMBNAIL_CACHE_MAX_SIZE);
		mThumbnailTasks = new Hashtable();
		mThumbnailViews = new Hashtable();
		mThumbnailTextSize = 0;
	}

	/**
	 * With cancel set, every task is flagged and cancelled. Otherwise each task is waited on by
	 * polling isBackgroundFinish every 10 ms, giving up after 999 polls, about ten seconds per
	 * task. The map is emptied either way.
	 */
	private void clearTask(boolean cancel)
	{
		if (mThumbnailTasks.size() > 0)
		{
			Enumeration<Integer> keys = mThumbnailTasks.keys();
			while (keys.hasMoreElements())
			{
				int position = keys.nextElement();
				ATableView$ThumbnailTask task = (ATableView$ThumbnailTask) mThumbnailTasks.get(position);
				if (task != null)
				{
					if (cancel)
					{
						task.setCancel(true);
						task.cancel(true);
					}
					else
					{
						int checkCount = 0;
						while (!task.isBackgroundFinish() && ++checkCount < 1000)
							try {Thread.sleep(10);} catch (Exception e) {}
					}
				}
			}
			mThumbnailTasks.clear();
		}
	}

	public void addBitmap(String cachekey, Bitmap bitmap)
	{
		mThumbnailCache.put(cachekey, bitmap);
	}

	public void addTask(int position, ATableView$ThumbnailTask task)
	{
		mThumbnailTasks.put(position, task);
	}

	public void clear()
	{
		clearTask();
		clearBitmap();
		clearThumbnailView();
	}

	// 비트맵 캐시 제거
	public void clearBitmap()
	{
		if (mThumbnailCache.size() > 0)
			mThumbnailCache.evictAll();
	}

	// 작업 제거
	public void clearTask()
	{
		clearTask(true);
	}

	public void clearThumbnailView()
	{
		mThumbnailViews.clear();
	}

	/**
	 * Creates a view using the table's tree text size and registers it under position, replacing
	 * any earlier view there.
	 */
	public ATableView$ThumbnailView createThumbnailView(int position)
	{
		ATableView$ThumbnailView item = new ATableView$ThumbnailView(tableView, tableView.getTreeTextSize());
		mThumbnailViews.put(position, item);

		return item;
	}

	public Bitmap getBitmap(String cachekey)
	{
		return (Bitmap)mThumbnailCache.get(cachekey);
	}

	public ATableView$ThumbnailTask getTask(int position)
	{
		return (ATableView$ThumbnailTask) mThumbnailTasks.get(position);
	}

	public ATableView$ThumbnailView getThumbnailView(int position)
	{
		return (ATableView$ThumbnailView) mThumbnailViews.get(position);
	}

	/**
	 * With a known view, only that page's task and cache entry are removed; for an unknown
	 * position every task and cached bitmap is dropped.
	 */
	public void removeBitmap(int position)
	{
		ATableView$ThumbnailView view = getThumbnailView(position);
		if (view != null)
		{
			removeTask(position);
			mThumbnailCache.remove(view.getCacheKey());
		}
		else
		{
			clearTask();
			clearBitmap();
		}
	}

	public void removeTask(int position)
	{
		// cancel(true) may interrupt the background thread; the task's own finish flag is set by
		// its cancellation callbacks.
		if (getTask(position) != null)
		{
			// 진행중인 비트맵 제거
			getTask(position).cancel(true);
			mThumbnailTasks.remove(position);
		}
	}

	public void waitTask()
	{
		clearTask(false);
	}
}
