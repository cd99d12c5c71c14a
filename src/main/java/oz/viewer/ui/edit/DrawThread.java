/*
 * Renders committed strokes into an off-screen bitmap that replaces owner.mBitmap. If setNew
 * supplied a path, the thread copies the current bitmap, draws only that path and removes it from
 * the temporary list. Otherwise it redraws every stored path onto a new bitmap and gives up if
 * cancelled. Runs are serialised on mDrawLock, the swap happens under mBitmapLock with the old
 * bitmap recycled, and each completed run asks the surface to redraw.
 */
package oz.viewer.ui.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class DrawThread extends Thread {
	public OZCommentPath mNewDraw;
	public boolean isCancel = false;
	final ACanvasCommentView owner;
	public DrawThread(ACanvasCommentView owner) {
		this.owner = owner;
	}

	public void cancel() {
		isCancel = true;		
	}

	@Override
	public void run() {
		synchronized(owner.mDrawLock) {
			boolean needsCalcPath = owner.getBaseView().getDstRect() == null;
			// Polls every 10 ms until the destination rectangle exists, because bitmap size and
			// offsets come from it; mDrawLock stays held while waiting.
			while (owner.getBaseView().getDstRect() == null) {
				try {
					Thread.sleep(10);
				} catch (Exception e) {
				}
			}
			if (needsCalcPath) {
				owner.calcPath();
			}
			if (mNewDraw != null) {
				boolean isInit = false;
				Bitmap map;
				if (owner.mBitmap == null) {
					isInit = true;
					map = Bitmap.createBitmap(
							(int) owner.getBaseView().getDstRect().width(),
							(int) owner.getBaseView().getDstRect().height(),
							Bitmap.Config.ARGB_8888);
				} else {
					// The new stroke is drawn on a copy, so the surface keeps showing the old
					// bitmap until the swap.
					map = Bitmap.createBitmap(owner.mBitmap);
				}
				Canvas cc = new Canvas( map );
				if (isInit)
					cc.drawARGB(0, 0xff, 0xff, 0xff);
				// drawPath adds the rectangle's corner, so shifting back puts strokes relative to
				// the bitmap origin. With left 10 and m_canvasW 2, a stored x of 40 lands at 40 /
				// 2 + 10 - 10 = 20, and the bitmap drawn at left 10 shows it at screen x 30.
				cc.translate(
						-owner.getBaseView().getDstRect().left,
						-owner.getBaseView().getDstRect().top
						);
				owner.drawPath(cc,mNewDraw,owner.m_path_draw,owner.m_paint_draw);
				synchronized(owner.mBitmapLock) {
					// The baked stroke is dropped and the bitmap installed in one mBitmapLock
					// section. A surface pass therefore sees either the old bitmap plus the
					// pending stroke or the new bitmap without it, never both and never neither.
					for(int i=0; i<owner.m_commentPathTmpLists.size(); i++) {
						if(mNewDraw == owner.m_commentPathTmpLists.get(i)) {
							synchronized(owner.m_commentPathTmpLists) {
								owner.m_commentPathTmpLists.remove(i);
							}
							break;
						}
					}
					// メモリーリーク対策
					if(owner.mBitmap != null) {
						Bitmap bitmap = owner.mBitmap;
						owner.mBitmap = map;
						bitmap.recycle();
					} else {
						owner.mBitmap = map;
					}
				}
				owner.BitmapPostInvalidate();
			} else {
				Bitmap bitmap = Bitmap.createBitmap(
						(int) owner.getBaseView().getDstRect().width(),
						(int) owner.getBaseView().getDstRect().height(),
						Bitmap.Config.ARGB_8888);
				Canvas cc = new Canvas(bitmap);
				cc.drawARGB(0, 0xff, 0xff, 0xff);
				cc.translate(-owner.getBaseView().getDstRect().left, -owner.getBaseView().getDstRect().top);
				// Cancellation is checked between paths; once set, the loop stops and no bitmap is
				// installed.
				for (int i = 0; i < owner.m_commentPathLists.size() && !isCancel; i++) {
					owner.drawPath(cc,owner.m_commentPathLists.get(i),owner.m_path_draw,owner.m_paint_draw);
				}
				if(isCancel) {
					return;
				} else {
					synchronized(owner.mBitmapLock) {
						// メモリーリーク対策
						if(owner.mBitmap != null) {
							Bitmap tmpbmp = owner.mBitmap;
							owner.mBitmap = bitmap;
							tmpbmp.recycle();
						} else{
							owner.mBitmap = bitmap;
						}
					}				
					owner.BitmapPostInvalidate();
				}
			}
		}
	}

	/**
	 * Must be called before start to select an incremental bake instead of a full rebuild.
	 */
	public void setNew(OZCommentPath newDraw) {
		mNewDraw = newDraw;
	}
}
