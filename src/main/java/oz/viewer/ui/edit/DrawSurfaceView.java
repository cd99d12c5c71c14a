/*
 * A transparent child view paints the comment layer in onDraw from the same sources as the thread:
 * mBitmap, strokes not yet baked and the live stroke. It also owns a DrawSurfaceThread, started
 * afresh with the holder in surfaceCreated and stopped and joined in surfaceDestroyed. update and
 * resetPathCount set flags on whichever thread is current.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * onDraw()では画像をSurfaceViewを使わずに直接描画する
 */
class DrawSurfaceView extends View implements SurfaceHolder.Callback {
	private DrawSurfaceThread mThread;
	final ACanvasCommentView owner;

	public DrawSurfaceView(ACanvasCommentView owner, Context context) {
		super(context);
		this.owner = owner;
		setBackgroundColor(0x00000000);// 背景
		// This first thread is not started here, though update may still set its flags.
		mThread = new DrawSurfaceThread(owner);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int arg2,
			int arg3) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread each time, since a Thread object cannot be restarted.
		mThread = new DrawSurfaceThread(owner);
		mThread.mHolder = holder;
		mThread.isRun = true;
		try {
			mThread.start();
		} catch (Exception e) {
		}
		update();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		mThread.isRun = false;
		try {
			// Waits for the loop to finish its current pass; an interrupt ends the wait early.
			mThread.join();
		} catch (InterruptedException e) {
		}
	}

	public void update() {
		mThread.requestUpdate = true;
		mThread.isReset = true;
		// If a pass is under way, isResetRetry forces one more full pass, so the change is not
		// lost when that pass clears isReset.
		if (mThread.isNowDrawing) {
			mThread.isResetRetry = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		OZCommentPath[] paths;
		int num;
		synchronized(owner.mBitmapLock) {
			synchronized(owner.m_commentPathTmpLists) {
				num = owner.m_commentPathTmpLists.size();
				paths = new OZCommentPath[num];
				owner.m_commentPathTmpLists.toArray(paths);
			}
			if(owner.mBitmap != null) {
				canvas.drawBitmap(owner.mBitmap, owner.getBaseView().getDstRect().left, owner.getBaseView().getDstRect().top, null);
			}
		}
		owner.m_time = System.currentTimeMillis();
		for(int i=0; i<num; i++) {
			owner.drawPath(canvas,paths[i],owner.m_path,owner.m_paint);
		}
		final OZCommentPath cp = owner.m_commentPath;
		if (cp != null) {
			owner.drawPath(canvas,cp,owner.m_path,owner.m_paint);
		}
	}

	public void resetPathCount() {
		mThread.mLastPathCount = 0;
	}
}
