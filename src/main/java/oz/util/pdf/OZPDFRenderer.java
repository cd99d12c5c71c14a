/*
 * Draws pages of a PDF onto an Android Canvas, fitting a cropped part of the page into a target
 * rectangle while keeping its aspect ratio, centring it and applying a zoom. openPDF hands the
 * file to the platform wrapper. loadPage keeps one page open at a time. drawLoadedPage renders
 * that page once into a cached bitmap and scales the requested part of it onto the canvas. The
 * open page, the cache and the loaded index are guarded by mLock, and the last drawn position and
 * size are kept for the getters.
 */
package oz.util.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OZPDFRenderer {
	/**
	 * Upper bound on the page-to-bitmap scale, so zooming in does not render ever larger cache
	 * bitmaps; beyond it the cached image is stretched instead.
	 */
	private static final float RENDER_MAX_SCALE = 2.5f;
	private Object mLock = new Object();
	/**
	 * Index of the open page, or -1 when none; loadPage compares against it so it does not reopen
	 * the same page.
	 */
	private int mLoadedPageIndex = -1;
	/**
	 * Page rendered at the current bitmap scale; closePage clears it so a newly loaded page is
	 * re-rendered instead of reusing the previous image.
	 */
	private Bitmap mCacheBitmap;
	private OZPDFRenderer_Platform mPlatform;
	private File createTempFile() {
		File file = null;
		try {
			// The current time goes into the name prefix, and the method returns null when
			// creation fails.
			file = File.createTempFile(String.format("OZTEMP_%d", System.currentTimeMillis()), ".pdf");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	private Paint mPaint;
	public OZPDFRenderer() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPaint.setDither(true);
	}
	
	public void close() {
		if(isOpen()) {
			closePage();
			synchronized (mLock) {
				mPlatform.Close();
			}
		}
	}
	public void closePage() { 
		if(isOpen() && mPlatform.isOpenPage()) {
			synchronized (mLock) {
				mCacheBitmap = null;
				mPlatform.ClosePage();
				mLoadedPageIndex = -1; 
			}
		}
	}
	public void drawLoadedPage(Canvas cas, float x, float y, float width, float height, float zoom, float cropX, float cropY, float cropWidth, float cropHeight) {
		if(!isOpenPage())
			return;
		synchronized (mLock) {
			if(!isOpenPage())
				return;
			// A width or height of zero means the page's own size in that axis.
			float _w = width == 0 ? getPageWidth() : width, _h = height == 0 ? getPageHeight() : height;
			//대상영역
			RectF dst = new RectF(x, y, x + _w, y + _h);
			//원본영역수정
			Rect orig = new Rect((int)cropX, (int)cropY, (int)(getPageWidth() - cropWidth), (int)(getPageHeight() - cropHeight));
			//원본유효성체크
			if(!dst.isEmpty() && !orig.isEmpty()) {
				// Both integer offsets start at the target's top-left corner; the branch below
				// adds the centring gap to one of them.
				int _x = (int)(0 + dst.left*1f), _y = (int)(0 + dst.top*1f);
				//가로높이 어떻게 맞출지 확인
				if((dst.width()/orig.width()) < (dst.height()/orig.height())) {
					//가로 사이즈 기준으로 맞춤
					width = dst.width()*1f/orig.width();
					height = width;
					_y += (dst.height()*1f - orig.height()*height)/2;//세로중앙정렬
				} else {
					height = dst.height()*1f/orig.height();
					width = height;
					_x += (dst.width()*1f - orig.width()*width)/2;//가로중앙정렬
				}
				
				//줌적용
				width *= zoom;
				height *= zoom;
				
				//뷰기준 문서크기
				dst.set(0, 0, (int)(orig.width() * width), (int)(orig.height() * height));
				_width = dst.width();
				_height = dst.height();
				if(dst.width() <= 0 || dst.height() <= 0)
					return;

				//비트맵 크기 수정 . 줌 크기에 따라서
				_w = dst.width();
				_h = dst.height();
				//줌크기 수정
				float _iw = width, _ih = height, _iscale = 1f;
				// The offsets are multiplied by zoom as well, and the results are reported by
				// getPosX and getPosY.
				_x = (int)(_x*zoom);
				_y = (int)(_y*zoom);
				_posx = _x;
				_posy = _y;
				if(cas != null) {
					// Caps the bitmap resolution: at a scale of 4 the factor becomes 2.5/4, so the
					// bitmap is rendered at 2.5 times the page size.
					if(Math.max(_iw, _ih) > RENDER_MAX_SCALE) {
						if(_iw == 1f) {
							_iw = _ih = RENDER_MAX_SCALE;
						} else {
							_iscale = RENDER_MAX_SCALE / Math.max(_iw, _ih);
							_iw *= _iscale;
							_ih *= _iscale;
						}
					}
					int bitmapWidth = (int)(getPageWidth()*_iw), bitmapHeight = (int)(getPageHeight()*_ih);
					// Renders again only when the required bitmap size changes, so repeated draws
					// at the same zoom reuse the cached image.
					if(mCacheBitmap == null || mCacheBitmap.getWidth() != bitmapWidth || mCacheBitmap.getHeight() != bitmapHeight) {
						mCacheBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(mCacheBitmap);
						// Paints white first so that areas the page render leaves unpainted do not
						// show as transparent.
						c.drawColor(0xFFFFFFFF);
						mPlatform.pageRender(mCacheBitmap, null, null);
					}
					
					//원본영역 줌크기 수정
					orig.set((int)(orig.left * _iw), (int)(orig.top * _ih), (int)(orig.right * _iw), (int)(orig.bottom * _ih));
					dst.set(_x, _y, _x + _w, _y + _h);

					cas.drawBitmap(mCacheBitmap, orig, dst, mPaint);
				}
			}
		}
	}
	public void drawPage(Canvas cas, int pageIndex, float x, float y, float width, float height, float zoom, float cropLeft, float cropTop, float cropRight, float cropBottom) {
		synchronized (mLock) {
			// loadPage and drawLoadedPage take mLock again. Java monitors are reentrant, so
			// holding the lock here stops the page from changing between the load and the draw.
			if(loadPage(pageIndex))
				drawLoadedPage(cas, x, y, width, height, zoom, cropLeft, cropTop, cropRight, cropBottom);
		}
	}
	private float _posx;
	private float _posy;
	private float _width;
	private float _height;
	//그림 왼쪽상단 x
	public float getPosX() { return _posx; }
	//그림 왼쪽상단 y
	public float getPosY() { return _posy; }
	public float getWidth() { return _width; }
	public float getHeight() { return _height; }
	public int getPageCount() {
		return isOpen() ? mPlatform.getPageCount() : 0;
	}
	public int getPageHeight() {
		return isOpen() && mPlatform.isOpenPage() ? mPlatform.getPageHeight() : 0;
	}
	public int getPageWidth() {
		return isOpen() && mPlatform.isOpenPage() ? mPlatform.getPageWidth() : 0;
	}
	public boolean isOpen() {
		return mPlatform != null ? mPlatform.isOpen() : false;
	}
	public boolean isOpenPage() {
		return mPlatform != null ? mPlatform.isOpenPage() : false;
	}
	/**
	 * Returns whether a page is open afterwards. An index at or past the page count leaves no page
	 * open, because the previous page has already been closed.
	 */
	public boolean loadPage(int pageIndex) {
		if(isOpen()) {
			synchronized (mLock) {
				if(mLoadedPageIndex != pageIndex) {
					closePage();
					if(pageIndex < getPageCount()) {
						mPlatform.OpenPage(pageIndex);
						mLoadedPageIndex = pageIndex;
					}
				}
			}
			return mPlatform.isOpenPage();
		} else {
			return false;
		}
	}
	public boolean openPDF(File pdf) {
		if(pdf.exists() && pdf.isFile()) {
			//이미 열려있다면 닫아야함
			if(isOpen()) {
				close();
			}
			//PDF열기
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if(mPlatform == null) mPlatform = new OZPDFRenderer_Platform();
				mPlatform.Open(pdf);
			} else
				Log.e("OZViewer", "[UserComponent_PDF] can't create. support Android 5.0 or above. check your Android version.");
			// A document with no pages, one that failed to open, or one on a device below Android
			// 5.0 (where mPlatform stays null) yields false.
			if(getPageCount() > 0) {
				return true;
			} else {
				if(isOpen())
					close();
			}
		}
		return false;
	}
	
	public boolean openPDF(String pdf) {
		if(pdf != null && !pdf.isEmpty())
			return openPDF(new File(pdf));
		return false;
	}
	
	/**
	 * Writes the bytes to a temporary file and opens it. A null temporary file or a failed write
	 * throws, is caught, and yields false.
	 */
	public boolean openPDF(byte[] data) {
		File pdf = null;
		if(data != null) {
			try {
				pdf = createTempFile();
				pdf.deleteOnExit();
				OutputStream out = new FileOutputStream(pdf);
				try {
					out.write(data);
				} finally {
					out.close();
				}
			} catch (Throwable e) {
				if(pdf != null)
					pdf.delete();
				return false;
			}
			
			if(pdf != null) {
				boolean ret = openPDF(pdf);
				// The temporary file is deleted right after opening; the renderer keeps reading
				// through the descriptor it already holds.
				pdf.delete();
				return ret;
			}
		}
		
		return false;
	}
	
}
