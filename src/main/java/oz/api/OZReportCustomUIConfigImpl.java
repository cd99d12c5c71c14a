/*
 * Implements the custom UI configuration by handing each setter straight to a native method.
 */
package oz.api;

import android.util.SizeF;

/**
 * 사용자 정의 화면 연동 용
 *
 */
@SuppressWarnings("JniMissingFunction")
public class OZReportCustomUIConfigImpl extends OZReportCustomObjectImpl implements OZReportCustomUIConfig {

	private final static String TAG = "OZReportCustomUIConfigImpl";

	private native void nativeSetContentViewSize(float width, float height);
	private native void nativeSetContentViewTransparent(boolean transparent);
	private native void nativeSetCustomUIType(int type);

	@Override
	public void setContentViewSize(SizeF size) {
		// A null size reaches native code as 0 by 0, so callers may pass null without getting a
		// NullPointerException.
		if(size == null) {
			nativeSetContentViewSize(0f, 0f);
		}
		else {
			nativeSetContentViewSize(size.getWidth(), size.getHeight());
		}
	}

	@Override
	public void setContentViewTransparent(boolean transparent) {
		nativeSetContentViewTransparent(transparent);
	}

	@Override
	public void setCustomUIType(int type) {
		nativeSetCustomUIType(type);
	}

}
