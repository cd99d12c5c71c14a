/*
 * Camera input connector that forwards preview frames, image filtering and result queries for one
 * native handle to static native methods. The synchronized methods share this instance's lock, so
 * a preview call and its three result reads finish before another synchronized call starts.
 * applyImageFilter is not synchronized.
 */
package oz.viewer.ui.df.view;

import android.graphics.Bitmap;

import oz.viewer.ui.df.mvvm.DFCameraPreviewListener;

class DFInflaterConnectorMaker$DFObjCameraInputConnectorImpl extends DFInflaterConnectorMaker$DFObjInputConnectorImpl implements DFCameraPreviewListener {
	DFInflaterConnectorMaker$DFObjCameraInputConnectorImpl(long dfobj) {
		super(dfobj);
	}

	@Override
	public byte[] applyImageFilter(byte[] data) {
		return DFInflaterConnectorMaker.applyImageFilter(this.mConnector, data);
	}

	@Override
	public synchronized void cameraResultClear() {
		DFInflaterConnectorMaker.cameraPreviewResultClear(this.mConnector);
	}

	@Override
	public synchronized String idPaperGuideMosaicJSON() {
		return DFInflaterConnectorMaker.cameraPreviewResultIDGuideMosaicJSON(this.mConnector);
	}

	// Returns {result code, result data, result bitmap}, or null when the frame gave no result
	@Override
	public synchronized Object[] onCameraPreview(Bitmap bitmap, byte[] data, int[] info) {
		// The code, data and bitmap are read only after the native preview call reports true, and
		// all three go into a new array each time.
		Object[] result = null;
		if(DFInflaterConnectorMaker.onCameraPreview(this.mConnector, bitmap, data, info)) {
			int resultCode = DFInflaterConnectorMaker.cameraPreviewResultCode(this.mConnector);
			String resultData = DFInflaterConnectorMaker.cameraPreviewDataResultData(this.mConnector);
			Object resultBitmap = DFInflaterConnectorMaker.cameraPreviewResultBitmap(this.mConnector);
			result = new Object[3];
			result[0] = Integer.valueOf(resultCode);
			result[1] = resultData;
			result[2] = resultBitmap;
		}
		return result;
	}

	@Override
	public synchronized void regCameraPreview() {
		DFInflaterConnectorMaker.regCameraPreview(this.mConnector);
	}

	@Override
	public synchronized void unregCameraPreview() {
		DFInflaterConnectorMaker.unregCameraPreview(this.mConnector);
	}
}
