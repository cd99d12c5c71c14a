/*
 * Wraps a SignPathView for a host-built sign UI. The constructor turns the sign pad settings into
 * a SignPathSetting, and getView builds the view on its first call. Until then, the value and
 * listener only live in fields, and getView hands both to the new view. Once the view exists,
 * getValue reads from it, so strokes drawn there are what it returns.
 */
package oz.api.custom;

import android.content.Context;
import android.view.View;

import oz.client.shape.ui.data.OZSignPadGuideLineData;
import oz.main.OZStorage;
import oz.util.signpath.view.SignPathView;
import oz.util.signpath.view.model.ISignPathSettingWriteable;
import oz.util.signpath.view.model.ISignPathValue;
import oz.util.signpath.view.model.SignPathSetting;
import oz.util.signpath.view.model.SignPathValue;
import oz.util.signpath.view.model.SignPathViewBasicProvider;

/**
 * The sign pad view a host builds its own sign UI with: a SignPathView set up from the sign
 * pad's settings (the engine's colours are BGR), whose value is the sign path text
 * ("data:image/ozvp;...").
 */
public class SignPadViewCtrl implements IOZSignPadViewCtrl {

	/**
	 * The sign pad settings the view is set up from.
	 */
	public interface IOZSignPadInfoWithOZSignView extends IOZSignPadInfo {
		String getCustomUI();
		String getGuideLineJSON();
		int getGuideLineShapeType();
		int getSignPenColor();
		float getSignPenParamThickness();
		float getSignPenThickness();
		boolean isKeepBackgroundColor();
		boolean isOnlyDrawWithStylusPen();
		boolean isTracingOutline();
		boolean isUsePenPressure();
	}

	private final ISignPathSettingWriteable mSetting;
	private String mValue;
	private SignPathView mView;
	private IOZSignPadViewListener mListener;

	public SignPadViewCtrl(IOZSignPadInfoWithOZSignView info) {
		this(new SignPathSetting(), info.getValue());
		// A positive param thickness wins over the pen thickness. The meta thickness takes the
		// chosen value even when it is zero or less, while setThickness is skipped then and the
		// setting keeps its own.
		float thick = info.getSignPenParamThickness() > 0 ? info.getSignPenParamThickness() : info.getSignPenThickness();
		if (thick > 0)
			mSetting.setThickness(thick);
		mSetting.setMetaThickness(thick);
		// The engine's colours are BGR, so each one goes through bgr2rgb before it reaches the
		// setting.
		mSetting.setThicknessColor(OZStorage.bgr2rgb(info.getSignPenColor()));
		mSetting.setAllowHandInput(!info.isOnlyDrawWithStylusPen());
		mSetting.setAllowTouchPressure(info.isUsePenPressure());
		if (info.isKeepBackgroundColor())
			mSetting.setBackgroundColor(OZStorage.bgr2rgb(info.getBackgroundColor()));
		mSetting.setTextColor(OZStorage.bgr2rgb(info.getTextColor()));
		mSetting.setTextSize(info.getTextSize());
		if (info.getText() != null && !info.getText().isEmpty())
			mSetting.setTexts(info.getText().split("\n"));
		OZSignPadGuideLineData guideLine = new OZSignPadGuideLineData(info.getGuideLineJSON());
		// The info's shape type replaces the one parsed from the JSON only when it is not the
		// default.
		if (info.getGuideLineShapeType() != OZSignPadGuideLineData.SHAPETYPE_DEFAULT)
			guideLine.setShapeType(info.getGuideLineShapeType());
		mSetting.setGuideLineData(guideLine);
	}

	protected SignPadViewCtrl(ISignPathSettingWriteable setting, String value) {
		mSetting = setting;
		mValue = value;
	}

	@Override
	public View getView(Context ctx) {
		// The view is made once per controller; later calls return the same view, even with
		// another Context.
		if (mView == null) {
			mView = new SignPathView(ctx, new SignPathViewBasicProvider() {
				@Override
				public ISignPathSettingWriteable provideSetting() {
					return mSetting;
				}

				@Override
				public ISignPathValue provideSignValue() {
					return SignPathValue.parse(mValue);
				}
			});
			mView.setListener(mListener);
		}
		return mView;
	}

	@Override
	public void clear() {
		mValue = null;
		if (mView != null)
			mView.setSignValue(null);
	}

	@Override
	public boolean isDrawMode() {
		// Before the view exists, isEraseMode is false, so draw mode is reported; setDrawMode and
		// setEraseMode store nothing then.
		return !isEraseMode();
	}

	@Override
	public void setDrawMode() {
		if (mView != null)
			mView.setEraseMode(false);
	}

	@Override
	public boolean isEraseMode() {
		return mView != null && mView.isEraseMode();
	}

	@Override
	public void setEraseMode() {
		if (mView != null)
			mView.setEraseMode(true);
	}

	@Override
	public String getValue() {
		// Without a view, the stored text comes back as given, null included.
		if (mView == null)
			return mValue;
		ISignPathValue value = mView.getSignValue();
		// With a view, an empty value or one without a sign path gives "" rather than null.
		return value != null && value.getValueAsSignPath() != null ? value.getValueAsSignPath().getPathString() : "";
	}

	@Override
	public void setValue(String value) {
		mValue = value;
		if (mView != null)
			mView.setSignValue(SignPathValue.parse(value));
	}

	@Override
	public void setTextSize(float size) {
		mSetting.setTextSize(size);
		if (mView != null)
			mView.needFullInvalidate();
	}

	/** Full-width glyphs (as in a name traced over) are about as wide as the text size. */
	@Override
	public float measureTextSizeAsTracingOutline(int textLength, int fitWidth) {
		// For example, 5 characters in 200 px give a size of 40; a zero length gives 0 rather than
		// dividing by zero.
		return textLength > 0 ? fitWidth / (float) textLength : 0;
	}

	@Override
	public void setSignPadViewListener(IOZSignPadViewListener listener) {
		// The listener is kept so that a view built later by getView gets it too.
		mListener = listener;
		if (mView != null)
			mView.setListener(listener);
	}
}
