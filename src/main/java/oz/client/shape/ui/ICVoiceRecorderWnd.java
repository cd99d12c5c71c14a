/*
 * Holds one recorded voice clip as bytes, exchanges it with the native layer as a base64 data URI,
 * and opens a recording or playback dialog when the component is tapped. onClick checks the
 * e-form, enabled and read-only state, then places an OZVoiceDialog inside a dialog made by
 * OZInputComponentDialogBuilder, with prev/next toolbar buttons when editable. When that dialog is
 * dismissed, the voice dialog is torn down and, unless read-only, m_data goes back through
 * nativeOnVoiceRecorderData. m_mimeType is shared state: Base64Decode may overwrite it from an
 * incoming data URI, and Base64Encode reuses it as the outgoing prefix.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import oz.main.OZStorage;

public class ICVoiceRecorderWnd extends OZInputComponent {
	String m_text1;
	String m_text2;
	private String[] m_text1_tokens, m_text2_tokens;

	FrameLayout m_dialog_content;
	boolean m_isClicked;

	OZVoiceDialog voice_dialog;
	Dialog m_dialog;

	String m_mimeType = "audio/m4a";
	public byte[] m_data = null;
	/**
	 * Refreshed from nativeIsReadOnly at the start of every onClick; the dismiss listener reads it
	 * to decide whether to send data back.
	 */
	boolean isReadOnly = true;


	public ICVoiceRecorderWnd(Context context) {
		super(context, 58);
		realDraw_paint = createPaintGraphicType();
		realDraw_paint1 = createPaintGraphicType();
	}

	/**
	 * Plain base64 is decoded as is and leaves m_mimeType unchanged. For
	 * "data:audio/m4a;base64,..." the marker is found at index 14, so the MIME type becomes
	 * substring(5, 14) = "audio/m4a" and decoding starts at index 22. A data URI without
	 * ";base64," yields null.
	 */
	public byte[] Base64Decode(String s){
		if (s == null || "".equals(s)) {
			return null;
		}

		if (s.startsWith("data:") == false) {
			return Base64.decode(s, Base64.NO_WRAP);
		}
		int start = s.indexOf(";base64,");
		if (start > 0) {
			m_mimeType = s.substring(5, start);
			start += 8;
			return Base64.decode(s.substring(start), Base64.NO_WRAP);
		} 
		return null;
	}

	/**
	 * A null clip becomes an empty string rather than a bare data URI prefix.
	 */
	public String Base64Encode(byte[] bs) {
		if (bs == null) {
			return "";
		}

		return "data:" + m_mimeType + ";base64," + Base64.encodeToString(bs, Base64.NO_WRAP);
	}

	/**
	 * Both toolbar listeners call this with their button view.
	 */
	final void callPrevNextComp(View v, boolean isPrev) {
		if (isShowPrevBtn() == false && isShowNextBtn() == false) {
			return;
		} else if (v == null || v.isClickable() == false) { // 빠른 클릭 방지
			return;
		}
		// Disabling the button blocks a second tap while the move is in progress.
		v.setClickable(false);

		// A recording still in progress is saved; otherwise only the player is released.
		if (voice_dialog.isRecordingStart) {
			voice_dialog.saveVoice();
		} else {
			voice_dialog.releasePlayer();
		}

		// Makes setComponentData ignore incoming values until the dismiss listener clears the
		// flag.
		setIgnoreUpdateValue(true);
		showPrevNextComp(getPrevCompId(), isPrev);
		closeInputComponentDialog();
	}

	private native boolean nativeIsReadOnly();

	@Override
	protected boolean OnConfirmClick(Object p_button) {
		// Sending the data is left to the dismiss listener that onClick installs.
		voice_dialog.m_dialog.dismiss();
		return true;
	}

	@Override
	protected boolean OnNextClick(Object p_button) {
		voice_dialog.m_dialog.dismiss();
		showPrevNextComp(getNextCompId(), false);
		return true;
	}

	@Override
	protected void Open() {
		super.Open();
		// While the soft keyboard is open, it is removed and scroll events are ignored for 200 ms
		// before the dialog opens.
		if (isOpenKeyboard()) {
			removeKeyboardByDummy();
			beginIgnoreScrollEvent();
			postDelayed(new Runnable() {
				@Override
				public void run() {
					endIgnoreScrollEvent();
					onClick();
				}
			}, 200);
		} else {
			onClick();
		}
	}

	@Override
	protected void closeInputComponentDialog() {
		if (m_dialog != null) {
			// An unfinished recording is stopped and pushed to native before the dialog is
			// dismissed. Clearing m_dialog makes later calls skip this block.
			if (voice_dialog != null && voice_dialog.isRecording()) {
				voice_dialog.performStopBtnClick(null);
				nativeOnVoiceRecorderData(Base64Encode(m_data));
			}
			m_dialog.dismiss();
			m_dialog = null;
		}
		super.closeInputComponentDialog();
	}
	private native int nativeGetRecordTimeLimit();

	public int getRecordTimeLimit(){
		return nativeGetRecordTimeLimit();
	}
	@Override
	public ArrayList leftToolbarButtonsDefaultOrder() {
		ArrayList defaultOrder = new ArrayList();
		defaultOrder.add(0);
		return defaultOrder;
	}

	public native void nativeOnVoiceRecorderData(String data);
	public void onClick() {
		isReadOnly = nativeIsReadOnly();
		// A disabled component still opens when read-only, so the clip can be played back;
		// m_isClicked blocks a second dialog until dismissal.
		if (!isEform() || m_isClicked || (!getComponentEnabled() && !isReadOnly)) {
			if (m_dialog == null) {
				setStatus(0);
				clearHighlightRect();
			}
			return;
		}

		if (!ableOpenInputComponentDialog() && !isReadOnly) {
			if (isInputRender() && getOpenDialogComponent() != this) {
				onCloseInputComponent(false);
			}
			if (m_dialog == null) {
				setStatus(0);
				clearHighlightRect();
			}
			return;
		}
		getPageView().closeVideoPlayingComponent();
		openInputComponentDialog(this);

		nativeOnClick(!isStatus(1));
		nativeOnFocus(true);
		// After focus, status 64 or 32 on an editable component closes the input again without
		// showing the dialog.
		if (isStatus(new int[]{64, 32}) && !isReadOnly) {
			nativeOnFocus(false);
			closeInputComponentDialog();
			return;
		}

		updateHighlightRect();
		// Stays set until the dismiss listener resets it.
		m_isClicked = true;
		voice_dialog = new OZVoiceDialog(getContext(), null, this, isReadOnly);

		voice_dialog.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1.0f));

		// Read-only mode gets a shorter minimum height of 300 dp instead of 350 dp.
		if (isReadOnly) {
			voice_dialog.setMinimumHeight(OZStorage.DpToPx(getContext(), 300.0f, false));
		} else {
			voice_dialog.setMinimumHeight(OZStorage.DpToPx(getContext(), 350.0f, false));
		}
		initProp();

		List<ToolbarButtonInfo> btnInfoList = new ArrayList<ToolbarButtonInfo>();
		OZInputComponentDialogBuilder builder = new OZInputComponentDialogBuilder(this, getContext());
		builder.setTitle(getTooltip_2());
		builder.setTitleTextColor(Color.BLACK);
		builder.setUseCustomTitle(15);
		builder.setUseCustomView(true);
		builder.setMinWidth(OZStorage.DpToPx(getContext(), 550.0f, true, true, true));
		builder.addView(voice_dialog, 12000);

		// Prev/next navigation is offered only when editable. Otherwise the title style depends on
		// whether a tooltip exists.
		if (isEnablePrevNext() && !isReadOnly) {
			nativeFindPrevNextComponent();
			// 이전, 다음 이동 버튼
			if (isShowPrevNextBtn()) {
				btnInfoList.add(new ToolbarButtonInfo(this, getPrevButton(), 0, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isShowPrevBtn() == false || v.isClickable() == false) {
							return;
						}
						callPrevNextComp(v, true);
					}
				}));

				btnInfoList.add(new ToolbarButtonInfo(this, getNextButton(), 1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isShowNextBtn() == false || v.isClickable() == false) {
							return;
						}
						callPrevNextComp(v, false);
					}
				}));
			}
		} else {
			if (hasTooltip()) {
				builder.setUseCustomTitle(240);
			} else {
				builder.setUseCustomTitle(0);
			}
		}

		Point screenSize = OZStorage.getScreenSize(getContext());
		float screenWidth = OZStorage.PxToDp(getContext(), screenSize.x, true);
		float screenHeight = OZStorage.PxToDp(getContext(), screenSize.y, false);
		// For example, on a 400 x 800 dp screen the shorter side (400) is at most 550, so the
		// minimum width becomes the shorter pixel side minus 20 dp.
		float minScreenWidth = Math.min(screenWidth, screenHeight);
		float compWidth = 550;

		if (minScreenWidth <= compWidth) {
			builder.setMinWidth(Math.min(screenSize.x, screenSize.y) - OZStorage.DpToPx(getContext(), 20.0f, true));
		}
		addToolbarButtons(builder, btnInfoList);
		m_dialog = builder.create();

		// Gives the voice dialog the handle that OnConfirmClick and OnNextClick dismiss through.
		voice_dialog.m_dialog = m_dialog;
		m_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				m_isClicked = false;
				voice_dialog.stopVoice();
				voice_dialog.clearTempFile();
				voice_dialog = null;
				setIgnoreUpdateValue(false);
				if (!isReadOnly) {
					nativeOnVoiceRecorderData(Base64Encode(m_data));
				}
				nativeOnFocus(false);
				closeInputComponentDialog();
			}
		});

		voice_dialog.setFocusable(true);
		voice_dialog.setFocusableInTouchMode(true);
		m_dialog.show();
		View v =  m_dialog.findViewById(9999);
		if (v != null)
			v.setBackgroundColor(Color.WHITE);

		voice_dialog.requestFocus();
		onDialogChangeOrientation(m_dialog);

		if (m_dialog == null) {
			setStatus(0);
			clearHighlightRect();
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		if (m_dialog != null && m_dialog.isShowing()) {
			onDialogChangeOrientation(m_dialog);
		}
		super.onConfigurationChanged(newConfig);
	}

	private Paint realDraw_paint1;
	@Override
	protected void realDraw(Canvas p_canvas, float ratio_x, float ratio_y, float pan_x, float pan_y, float scale, int view_width, Typeface defaultTypeface) {
		if (isHighlightMode() && !_isDispose) {
			drawHighlightRect(p_canvas, ratio_x, ratio_y, pan_x, pan_y, scale, view_width, defaultTypeface);
		}
	}

	@Override
	public ArrayList rightToolbarButtonsDefaultOrder() {
		ArrayList defaultOrder = new ArrayList();
		// 1 matches the index given to the next button's ToolbarButtonInfo.
		defaultOrder.add(1);
		return defaultOrder;
	}

	protected void setComponentData(String value)	{
		// While callPrevNextComp's ignore flag is set, incoming values do not replace the current
		// clip. A null or empty value clears m_data.
		if (getIgnoreUpdateValue()) {
			return;
		}

		m_data = Base64Decode(value);
	}

	@Override
	protected void setComponentFocus(boolean value) {
		super.setComponentFocus(value);
		if (!value) {
			return;
		}
		// Gaining focus opens the dialog after a 300 ms delay.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				onClick();
			}
		}, 300);
	}

	protected void setComponentGravity(int textGravity, boolean isEform) {
		// The token arrays are rebuilt only when the new gravity flips the reverse-token setting.
		boolean originToken = isReverseTextToken(getComponentGravity());
		boolean curToken;

		setComponentTextGravity(textGravity);
		curToken = isReverseTextToken(getComponentGravity());
		if (originToken != curToken) {
			m_text1_tokens = getTextToken(m_text1, curToken);
			m_text2_tokens = getTextToken(m_text2, curToken);
		}
		setIsEform(isEform);
	}
	protected void setComponentText(String text1, String text2) {
		m_text1 = text1;
		m_text2 = text2;
		boolean reverse = isReverseTextToken(getComponentGravity());

		m_text1_tokens = getTextToken(m_text1, reverse);
		m_text2_tokens = getTextToken(m_text2, reverse);
	}
	/**
	 * Stores the clip and redraws the page view when one is attached.
	 */
	public void setVoiceData(byte [] data) {
		m_data = data;
		if (getPageView() != null)
			getPageView().invalidate();
	}
}
