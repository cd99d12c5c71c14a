/*
 * Chooses the connector class for a native component handle and declares the static native methods
 * that every connector calls. createConnector returns null for a zero handle. It gives the plain
 * connector for a non-zero type; otherwise it asks the native side for the component type and maps
 * it to a text, camera, attach or generic input connector. The natives are protected and static,
 * so the connector classes in this package call them, passing their stored handle as the first
 * argument.
 */
package oz.viewer.ui.df.view;

import android.graphics.Bitmap;

public class DFInflaterConnectorMaker {

	protected static native String OnAttached(long connector, byte[] data, int code, String value, String value2);

	protected static native byte[] applyImageFilter(long connector, byte[] data);

	protected static native String cameraPreviewDataResultData(long connector);

	protected static native Object cameraPreviewResultBitmap(long connector);

	protected static native void cameraPreviewResultClear(long connector);

	protected static native int cameraPreviewResultCode(long connector);

	protected static native String cameraPreviewResultIDGuideMosaicJSON(long connector);

	// A non-zero type gives a plain connector; otherwise the component type selects the input connector
	public static DFObjConnector createConnector(long dfobj, int type) {
		DFObjConnector connector;
		// A zero handle yields null instead of a connector, so callers must check for null.
		if(dfobj == 0) {
			connector = null;
		}
		else {
			if(type != 0) {
				connector = new DFInflaterConnectorMaker$DFObjConnectorImpl(dfobj);
			}
			else {
				// The component type is fetched from the native side with the same handle; for
				// example 82 builds the camera connector, and any type other than 54, 82 or 89
				// gets the generic input connector.
				switch(DFInflaterConnectorMaker.getCompType(dfobj)) {
					case 54:
						connector = new DFInflaterConnectorMaker$DFObjTextViewInputConnectorImpl(dfobj);
						break;
					case 82:
						connector = new DFInflaterConnectorMaker$DFObjCameraInputConnectorImpl(dfobj);
						break;
					case 89:
						connector = new DFInflaterConnectorMaker$DFObjAttachViewInputConnectorImpl(dfobj);
						break;
					default:
						connector = new DFInflaterConnectorMaker$DFObjInputConnectorImpl(dfobj);
						break;
				}
			}
		}
		return connector;
	}

	protected static native int getCompType(long connector);

	protected static native long getDFObj(long connector);

	protected static native int getDFType(long connector);

	protected static native String getValue(long connector);

	protected static native boolean onCameraPreview(long connector, Bitmap bitmap, byte[] data, int[] result);

	protected static native void onFocus(long connector);

	protected static native void onKeyReturn(long connector);

	protected static native void onKillFocus(long connector);

	protected static native String onTextChanged(long connector, String text, int value, boolean flag, String extra);

	protected static native void onValueChanged(long connector, String value);

	protected static native void regCameraPreview(long connector);

	protected static native void unregCameraPreview(long connector);
}
