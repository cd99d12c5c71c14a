/*
 * Wraps Android's PdfRenderer, holding one document and at most one open page. Open must succeed
 * before OpenPage is called. ClosePage must run before another page is opened, because PdfRenderer
 * allows only one open page at a time. Close closes the page first, then the renderer.
 */
package oz.util.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class OZPDFRenderer_Platform {
	private PdfRenderer mRenderer;
	private PdfRenderer.Page mLoadedPage;
	
	public void Close() {
		if(isOpen()) {
			ClosePage();
			mRenderer.close();
			mRenderer = null;
		}
	}
	public void ClosePage() { 
		if(isOpenPage()) {
			mLoadedPage.close();
			mLoadedPage = null;
		}
	}
	/**
	 * On failure the error is printed and the descriptor closed, so isOpen stays false. On success
	 * the renderer owns the descriptor and closes it in close.
	 */
	public void Open(File pdf) {
		ParcelFileDescriptor fd = null;
		try {
			fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
			mRenderer = new PdfRenderer(fd);
		} catch (Throwable e) {
			e.printStackTrace();
			if(fd != null) {
				try { fd.close(); } catch (IOException ignored) { }
			}
		}
	}
	
	public void OpenPage(int pageIndex) {
		mLoadedPage = mRenderer.openPage(pageIndex);
	}
	
	public int getPageCount() {
		return isOpen() ? mRenderer.getPageCount() : 0;
	}
	public int getPageHeight() {
		return isOpenPage() ? mLoadedPage.getHeight() : 0;
	}
	public int getPageWidth() {
		return isOpenPage() ? mLoadedPage.getWidth() : 0;
	}

	public boolean isOpen() {
		return mRenderer != null;
	}

	public boolean isOpenPage() {
		return mLoadedPage != null;
	}
	
	/**
	 * A null rect and matrix make the page fill the whole bitmap, scaled to the bitmap's size.
	 */
	public void pageRender(Bitmap cache, Rect rect, Matrix matrix) {
		if(isOpenPage())
			mLoadedPage.render(cache, rect, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
	}
}
