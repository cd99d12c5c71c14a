/*
 * Renders one page thumbnail off the UI thread and hands it to a table row holder. doInBackground
 * first tries the thumbnail manager's cache with the view's cache key. On a miss it draws the page
 * through the native controller into a new bitmap and caches it. onPostExecute binds the result
 * only if the holder still shows the same position. Two flags track progress: mIsInternalFinish
 * once the background step ends, and mIsFinish once the whole task is done or cancelled.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

class ATableView$ThumbnailTask extends AsyncTask<Object, String, Bitmap>
{
	private int mPosition;
	private ATableView$ViewHolder mHolder;
	private boolean mIsFinish, mIsCancel, mIsNewBitmap, mIsInternalFinish;
	String mCachekey;
	final ATableView tableView;
	public ATableView$ThumbnailTask(ATableView view, int position, ATableView$ViewHolder holder)
	{
		super();
		tableView = view;
		mPosition = position;
		mHolder = holder;
		mIsFinish = false;
		mIsCancel = false;
		mIsNewBitmap = false;
		mIsInternalFinish = false;
	}

	@Override
	protected Bitmap doInBackground(Object... params)
	{
		Bitmap bitmap = null;

		mCachekey = mHolder.view.getCacheKey();
		bitmap = tableView.getThumbnailTaskManager().getBitmap(mCachekey);

		if (bitmap==null)
		{
			float scale;
			int nWidth, cropHeight;

			if ((mHolder.view.getSize().x > 0) && (mHolder.view.getSize().y > 0))
			{
				// Example: a 300 px wide table gives nWidth 210; a 600 x 800 page then gets scale
				// 0.35 and cropHeight 280.
				nWidth = (int)(0.7 * mHolder.view.getTableSize().x);

				// final scale factor
				scale = nWidth / mHolder.view.getPageSize().x;

				// view size
				cropHeight = (int)(mHolder.view.getPageSize().y * scale);
			}
			else
			{
				mIsFinish = true;
				mIsInternalFinish = true;
				return null;
			}

			// 썸네일 사이즈와 페이지 사이즈 계산하여 페이지가 아주 좁아서 사이즈가 작아지는 경우 썸네일에서 제외
			if(nWidth<(int)(0.7 * tableView.getMinimumRealWidth()) || cropHeight<=0)
			{
				mIsFinish = true;
				mIsInternalFinish = true;
				return null;
			}

			// Checked before allocating, so a cancelled task does no drawing work.
			if (mIsCancel)
			{
				mIsFinish = true;
				mIsInternalFinish = true;
				return null;
			}

			// 비트맵 뷰 생성
			try 
			{
				bitmap = Bitmap.createBitmap(nWidth, cropHeight, Bitmap.Config.RGB_565);
				// RGB_565 has no alpha channel, so the bitmap is filled white before the page is
				// drawn onto it.
				bitmap.eraseColor(Color.WHITE);
			} 
			catch(Throwable e) 
			{
				e.printStackTrace();
			}

			boolean result = tableView.getManager().getOZParent().getNativeController().drawThumbnail(bitmap, mHolder.view.getPosition(), scale);

			// A failed draw or a cancellation frees the bitmap at once instead of caching it, and
			// the null result leaves the holder unchanged.
			if (!mIsCancel && result && bitmap!=null) 
			{
				mIsNewBitmap = true;
				tableView.getThumbnailTaskManager().addBitmap(mCachekey, bitmap);
			} 
			else if(bitmap!=null)
			{
				bitmap.recycle();
				bitmap = null;
			}

			if (mIsCancel)
				mIsFinish = true;
		}

		mIsInternalFinish = true;

		return bitmap;
	}

	public boolean isBackgroundFinish()
	{
		return mIsInternalFinish;
	}

	public boolean isFinish()
	{
		return mIsFinish;
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();

		mIsFinish = true;
	}

	@Override
	protected void onCancelled(Bitmap result)
	{
		super.onCancelled(result);

		mIsFinish = true;
	}

	@Override
	protected void onPostExecute(Bitmap result)
	{
		// Holders are reused while scrolling. If this holder has since moved to another position
		// the bitmap is not shown here, though it stays in the cache.
		if (mHolder.position == mPosition)
		{
			if (result!=null)
			{
				mHolder.view.setBitmap(result);
				mHolder.view.setLoading(false);
			}
		}

		if (!mIsCancel)
			tableView.getThumbnailTaskManager().removeTask(mPosition);

		mIsFinish = true;

		if (mIsNewBitmap) // 비트맵이 새로 추가 되었을 경우에만 갱신
			tableView.mHandler.changedListDelay(100); // 100ms 이후 갱신 처리 (즉, 작업이 끝난 후에 갱신)
	}

	@Override
	protected void onPreExecute()
	{
		mHolder.view.setLoading(true);
	}

	/**
	 * If the background step has already ended nothing more will run, so the task is marked
	 * finished right away. Otherwise doInBackground checks the flag itself.
	 */
	public void setCancel(boolean isCancel)
	{
		mIsCancel = isCancel;

		if (mIsInternalFinish)
			mIsFinish = true;
	}

}
