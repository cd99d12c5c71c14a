/*
 * A background loop repaints a SurfaceHolder canvas in layers: the middle layout, then mBitmap at
 * the destination rectangle's corner, then strokes still waiting to be baked, then the live
 * stroke. It redraws when a reset is flagged, or outside mode 2 when the live stroke's point count
 * has changed. Between passes it sleeps for up to four 5 ms slices and ends early once an update
 * is requested.
 */
package oz.viewer.ui.edit;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * SurfaceViewに動的に画像を描くためのスレッド
 */
class DrawSurfaceThread extends Thread {
	public SurfaceHolder mHolder;
	public boolean isRun;
	public boolean requestUpdate;
	/**
	 * isResetRetry is set when an update arrives mid-draw; it keeps isReset true through this pass
	 * so the next pass repaints again.
	 */
	public boolean isReset;
	public boolean isNowDrawing;
	public boolean isResetRetry;
	/**
	 * Point count of the live stroke at its last paint, used to skip passes where nothing was
	 * added.
	 */
	public int mLastPathCount;
	final ACanvasCommentView owner;

	DrawSurfaceThread(ACanvasCommentView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Canvas c = null;
		while (isRun) {
			if (isReset || 
				(owner.m_commentPath != null &&
				 owner.getBaseView().getCommentMode() != 2)) {
				if (isReset || mLastPathCount != owner.m_commentPath.getSize()) {
					isNowDrawing = true;
					try {
						c = mHolder.lockCanvas();
					} catch (Exception e) {
						c = null;
					}
					if (c != null) {
						owner.getBaseView().m_imageEditor_middle_Layout.draw(c);
						OZCommentPath[] paths;
						int num;
						synchronized(owner.mBitmapLock) {
							// The pending list is copied under its lock, and the bitmap is drawn
							// under mBitmapLock so DrawThread cannot recycle it mid-draw; the
							// copied paths are then drawn outside the locks.
							synchronized(owner.m_commentPathTmpLists) {
								num = owner.m_commentPathTmpLists.size();
								paths = new OZCommentPath[num];
								owner.m_commentPathTmpLists.toArray(paths);
							}
							if(owner.mBitmap != null) {
								c.drawBitmap(owner.mBitmap, owner.getBaseView().getDstRect().left, owner.getBaseView().getDstRect().top, null);
							}
						}
						for(int i=0; i<num; i++) {
							owner.drawPath(c,paths[i],owner.m_path,owner.m_paint);
						}
						// Copied to a local because the UI thread may set the field to null
						// between the check and the use.
						final OZCommentPath cp = owner.m_commentPath;
						if (cp != null) {
							owner.drawPath(c,cp,owner.m_path,owner.m_paint);
							mLastPathCount = cp.getSize();
						}
						if(!isResetRetry) {
							isReset = false;
						}
						isResetRetry = false;
						mHolder.unlockCanvasAndPost(c);
						isNowDrawing = false;
					}
				}
			}
			final int INTERVAL = 5;
			for (int i = 0; i < 4; i++) {
				try {
					if (requestUpdate) {
						requestUpdate = false;
						break;
					}
					sleep(INTERVAL);
				} catch (Exception e) {
					break;
				}
			}
		}
	}
}
