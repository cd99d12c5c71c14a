/*
 * Forwards each command of the custom UI interface to a private native method of matching name, so
 * all behaviour and state live in native code and this class only adapts the Java calls. Results
 * such as the navigation flags, the content view and the current value come back from native code
 * unchanged.
 */
package oz.api;

import android.view.ViewGroup;

/**
 * 사용자 정의 화면 연동 용
 *
 */
@SuppressWarnings("JniMissingFunction")
public class OZReportCustomUICommandImpl extends OZReportCustomObjectImpl implements OZReportCustomUICommand {

	private static final String TAG = "OZReportCustomUICommandImpl";

	private native boolean nativeCanGoNext();
	private native boolean nativeCanGoPrev();
	private native void nativeClose();
	private native ViewGroup nativeGetContentView();
	private native String nativeGetValue();
	private native boolean nativeIsChangeValue();
	private native void nativeNext();
	private native void nativePrev();
	private native void nativeSave();
	private native void nativeSaveV(String val);
	private native String nativeScript(String script);
	private native void nativeSetValue(String val);
	private native void nativeUpdateContentViewSize(float width, float height);

	@Override
	public boolean canGoNext() {
		return nativeCanGoNext();
	}

	@Override
	public boolean canGoPrev() {
		return nativeCanGoPrev();
	}

	@Override
	public void close() {
		nativeClose();
	}

	@Override
	public ViewGroup getContentView() {
		return nativeGetContentView();
	}

	@Override
	public String getValue() {
		return nativeGetValue();
	}

	@Override
	public void next() {
		nativeNext();
	}

	@Override
	public void prev() {
		nativePrev();
	}

	@Override
	public void save() {
		nativeSave();
	}

	@Override
	public void save(String value) {
		nativeSaveV(value);
	}

	@Override
	public String script(String param) {
		return nativeScript(param);
	}

	@Override
	public void setValue(String value) {
		nativeSetValue(value);
	}

	@Override
	public void updateContentViewSize(float contentWidth, float contentHeight) {
		// The two floats pass through in the same order, width first and then height.
		nativeUpdateContentViewSize(contentWidth, contentHeight);
	}

}
