package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Gravity;
import android.widget.FrameLayout;

import oz.client.shape.ui.controller.SignPadWndPenThicknessController;

/**
 * A sign pad that lives outside the report page, in guided forms and the combined input dialog:
 * the caller gives its properties (setProperty) and places its view (getSimpleSignPadView), and
 * reads and writes its value itself (getComponentData, setComponentData). It is an empty
 * component: the engine keeps no page component for it.
 */
public class ICSignPadWndSimple extends ICSignPadWnd {
	private OZSignView mSimpleSignView;
	private String mCustomUIJSON;
	private boolean mKeepBackgroundColor;
	private boolean mTracingOutline;
	private int mGuideLineShapeType;
	private int mBackgroundAlpha = 255;
	private boolean mEmptyComponentTextSize;

	public ICSignPadWndSimple(Context context) {
		super(context);
		createEmptyComponent();
		setSignPadType(SIGNMODE_DIRECT, SIGN_VIEW_TYPE_DEFAULT);
		setSignDrawMode(SIGNDRAW_PATH);
	}

	/** Colours are BGR, as the engine gives them; a negative gravity centres the text. */
	public void setProperty(String text, int textColor, int textGravity, int backgroundColor, int penColor, float penThick,
			float compWidth, float compHeight, float textSizeScale) {
		setProperty(text, textColor, textGravity, backgroundColor, penColor, penThick, compWidth, compHeight, textSizeScale,
				false, false, 1, 255, 0);
	}

	public void setProperty(String text, int textColor, int textGravity, int backgroundColor, int penColor, float penThick,
			float compWidth, float compHeight, float textSizeScale, boolean keepBackgroundColor, boolean tracingOutline,
			int guideLineShapeType, int backgroundAlpha, float fontSize) {
		setComponentColor(backgroundColor, backgroundColor, textColor, false);
		setComponentGravity(textGravity < 0 ? Gravity.CENTER : textGravity, false);
		setComponentText(text == null ? "" : text);
		setSignPenColor(penColor);
		getSignPenThick().setThickness(SignPadWndPenThicknessController.THICKNESS_COMP, penThick, false);
		getSignPenThick().setThickness(SignPadWndPenThicknessController.THICKNESS_PARAM, penThick, false);
		setComponentSize(compWidth, compHeight);
		setComponentTextScale(textSizeScale);
		setComponentTextSize(fontSize, textSizeScale);
		mKeepBackgroundColor = keepBackgroundColor;
		mTracingOutline = tracingOutline;
		mGuideLineShapeType = guideLineShapeType;
		mBackgroundAlpha = backgroundAlpha;
	}

	/** Which pen thickness the pad uses (SignPadWndPenThicknessController.THICKNESS_*). */
	public void updateOptions(int penThickType) {
		getSignPenThick().setSelected(penThickType);
	}

	public void setCustomUIJSON(String json) {
		mCustomUIJSON = json;
	}

	/** The text is drawn at its default size instead of the component's. */
	public void setEmptyComponentTextSize(boolean use) {
		mEmptyComponentTextSize = use;
	}

	/** A new sign view at the given size, in a frame of that size, in the returned frame. */
	public FrameLayout getSimpleSignPadView(int width, int height) {
		mSimpleSignView = new OZSignView(getContext(), this, m_sWidth, m_sHeight, width, height, false);
		FrameLayout signFrame = new FrameLayout(getContext());
		signFrame.addView(mSimpleSignView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		FrameLayout view = new FrameLayout(getContext());
		view.addView(signFrame, new FrameLayout.LayoutParams(width, height));
		return view;
	}

	public OZSignView getSimplerSignView() {
		return mSimpleSignView;
	}

	public void clearSimpleSignView() {
		mSimpleSignView = null;
	}

	public void clearInputComponentView() {
		if (mSimpleSignView != null)
			mSimpleSignView.clearByButton();
		else
			clearSignPathData();
	}

	public void setEnable(boolean enable) {
		setComponentEnabled(enable);
		if (mSimpleSignView != null)
			mSimpleSignView.setEnabled(enable);
	}

	/** The value: the sign path text, a PNG data URI for a bitmap sign, or "". */
	public String getComponentData() {
		if (hasSignPathData())
			return getImagePathData(0);
		if (getSignBitmap() != null && !getSignBitmap().isRecycled())
			return getImageBase64(getSignBitmap());
		return "";
	}

	public void setComponentData(String value) {
		clearBitmap(true);
		int base64 = value == null ? -1 : value.indexOf("base64,");
		if (value != null && value.startsWith("data:image/") && base64 > 0) {
			byte[] bytes = Base64.decode(value.substring(base64 + 7), Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap != null)
				setComponentBitmap(bitmap);
		} else {
			setComponentPathString(value == null ? "" : value, true);
		}
		if (mSimpleSignView != null)
			mSimpleSignView.updateSign();
	}

	/** Outside the page nothing zooms the pad. */
	@Override
	public float getPageViewZoomScale() {
		return 1f;
	}

	@Override
	public String getCustomUIComp() {
		return mCustomUIJSON;
	}

	@Override
	public String getCustomUIJSONString() {
		return mCustomUIJSON;
	}

	@Override
	public boolean isSignPadKeepBackgroundColor() {
		return mKeepBackgroundColor;
	}

	@Override
	public boolean isTracingOutLine() {
		return mTracingOutline;
	}

	@Override
	public int getGuideLineShapeType() {
		return mGuideLineShapeType;
	}

	@Override
	public int getComponentBackGroundAlpha() {
		return mBackgroundAlpha;
	}

	@Override
	public boolean isEmptyComponentTextSize() {
		return mEmptyComponentTextSize;
	}
}
