/*
 * Builds and shows a modal dialog where the user types a barcode value for an ICEditWnd parent,
 * plus a toolbar layer (llayout) whose height comes from an asset icon size. show() runs
 * dialogLabelCreate, which makes the buttons, the dialog and the EditText. Its TextWatcher
 * forwards each edit to the parent's nativeOnChange and resets the field to the parent's m_text
 * whenever they differ. Dismissing the dialog copies the typed text into the parent's m_cap and
 * points m_barcodeEditText back at the capture view's result field. A configuration change closes
 * any open dialog.
 */
package oz.viewer.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import oz.client.shape.ui.ICEditWnd;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.util.OZScrollableDialogBuilder;

/**
 * The ScrollView itself only hosts the toolbar layer; the input UI is a separate Dialog that is
 * rebuilt on every show().
 */
public class OZBarcodeInputDialog extends ScrollView implements View.OnClickListener
{
	// --- 컨트롤 ---
	EditText m_labelEditText;
	OZButton m_initBtn,m_confirmBtn;
	/**
	 * bg_alpha starts at 0 and setToolbarBackgroundColor uses it as the alpha, so the applied
	 * background is transparent unless it is changed first.
	 */
	int bg_alpha = 0, bg_color = 0;

	/**
	 * When false, Enter is swallowed by both key listeners and CR/LF are stripped from the caption
	 * before it fills the field.
	 */
	boolean m_isMultiLine = false;
	ICEditWnd mParent = null;
	Dialog mPopupDlg = null;
	TextView blankView1 = null;
	TextView blankView2 = null;
	Context mContext = null;

	LinearLayout llayout = null;

	/**
	 * Stays 40 if the icon asset cannot be read; otherwise it becomes the screen-scaled icon
	 * height.
	 */
	int TOOLBAR_ICON_HEIGHT = 40;


	String cmtInputMode = "resource/comment05@2x.png";

	private final int ICON_ID_MEMO_LABEL = 1000;
	private final int ICON_ID_MEMO_INIT = 1001;
	private final int ICON_ID_MEMO_COMPLETE = 1002;

	String m_caption = "";
	Dialog mDialogLabel = null;

	public OZBarcodeInputDialog(Context context,ICEditWnd parent,boolean isMultimeLine,String caption) {
		super(context);

		mContext = context;
		mParent = parent; 
		m_caption = caption;
		m_isMultiLine = isMultimeLine;


		// 높이 계산 위한 직접 사이즈 얻기
		// resource에 등록된 이미지 크기를 화면 기준으로 변경
		try (InputStream is = getResources().getAssets().open(OZStorage.getImagePath(cmtInputMode))) {
			Drawable dw = OZStorage.getDrawable(is);
			TOOLBAR_ICON_HEIGHT = OZStorage.getButtonSizeWithScreen(dw);
		}
		catch (Exception e) {

		}

		llayout = new LinearLayout(context);
		
		llayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT,
				Gravity.TOP));
		llayout.setOrientation(LinearLayout.VERTICAL);
		// Returning false leaves touches unconsumed, so they still reach the views behind the
		// layout.
		llayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent tmp_e) {					
				return false;
			}
		});

		// llayout must already exist here, because removeAll and setResizeLayerTop both
		// dereference it; with no children the layer height is (0+1)*TOOLBAR_ICON_HEIGHT, e.g. 40.
		inits();
		setResizeLayerTop();


	}
	private void addMenuLayout(LinearLayout parent, View child, final LinearLayout.LayoutParams params , int gravity) {
		// 뷰를 별도의 LinearLayout으로 감싸서 추가
		LinearLayout tmp_lay = new LinearLayout(getContext());
		parent.addView(tmp_lay, params);
		tmp_lay.addView(child);
		tmp_lay.setGravity(gravity);
	}
	
	/**
	 * The first button is always added. If the second button or its listener is null, a blank
	 * TextView as wide as the first button's background takes the second slot.
	 */
	private OZScrollableDialogBuilder createBuilder(OZButton confirm, OZButton cancel ,
			OnClickListener confirm_click, OnClickListener cancel_click) {

		OZScrollableDialogBuilder builder = new OZScrollableDialogBuilder(getContext());
		builder.setUseCustomView(true);


		builder.setMinWidth(OZStorage.DpToPx(getContext(), 550.0f, true, true, true));
		builder.addButton(confirm, 11230, confirm_click);

		builder.setUseCustomTitle(15);

		if (cancel != null && cancel_click != null) {
			builder.addButton(cancel, 11230, cancel_click);
		}
		else
		{
			Drawable dr = OZStorage.getResourceDrawable(confirm.getBackground());
			TextView dummy = new TextView(getContext());
			dummy.setWidth(dr.getIntrinsicWidth());
			builder.addView(dummy, 11230, 0);		
		}


		return builder;
	}
		

	private void dialogLabelCreate() {
		
		LinearLayout memoLayout = new LinearLayout(getContext());
		memoLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);


		// Only single-line input has newlines removed, e.g. "12\n34" becomes "1234".
		if (!m_isMultiLine && m_caption.length() > 0) {
			m_caption = m_caption.replaceAll("[\n\r]", "");
		}

		m_initBtn = getMenuButton("resource/default_btn_empty_d@2x.png",ICON_ID_MEMO_INIT,false);
		m_confirmBtn = getMenuButton("resource/default_btn_confirm_icon@2x.png",ICON_ID_MEMO_COMPLETE,false);

		m_initBtn.setBackgroundDrawable(m_initBtn.getBackground(), new PorterDuffColorFilter(0xFFFFFFFF, Mode.SRC_ATOP));
		m_confirmBtn.getBackground().setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, Mode.SRC_ATOP));


		// The clear button starts enabled only when there is initial text; beforeTextChanged keeps
		// it in step afterwards.
		if (m_caption.length() > 0)
			m_initBtn.setEnabled(true);
		else
			m_initBtn.setEnabled(false);

		// The first button clears the field. The second only dismisses the dialog, and the dismiss
		// listener then commits the text to the parent.
		OZScrollableDialogBuilder builder = createBuilder(m_initBtn, m_confirmBtn, new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				performInitBtnClick();
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialogLabel.dismiss();
			}
		});

		m_labelEditText = new EditText(getContext());
		mParent.keyboardTypeSetting_Normal(m_labelEditText);

		mParent.setFilters(m_labelEditText);

		m_labelEditText.setHeight(300);
		m_labelEditText.setGravity(Gravity.TOP);
		m_labelEditText.setText(m_caption);
		m_labelEditText.setTextColor(0xff000000);
		m_labelEditText.setBackgroundColor(0xffffffff);

		// Done action; keep the IME out of fullscreen/extract mode
		int imeFlags = Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? EditorInfo.IME_FLAG_NO_FULLSCREEN : EditorInfo.IME_FLAG_NO_EXTRACT_UI; 
		m_labelEditText.setImeOptions(EditorInfo.IME_ACTION_DONE | imeFlags);
		
		// While the dialog is open, the parent's m_barcodeEditText refers to this field; the
		// dismiss listener swaps it back.
		mParent.m_barcodeEditText = m_labelEditText;
		m_labelEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Caret rule: newValue = start + count. Typing "d" at the end of "abc" gives
				// 3+1=4, which equals the label length, so the caret moves to the end of the
				// parent's m_text. Values below 0 or at or beyond that length also go to the end.
				if (s != null) {

					mParent.setFilters(m_labelEditText);

					String label = s.toString();
					mParent.nativeOnChange(label);

					if (!label.equals(mParent.m_text)) {
						int newValue = start + count;
						int maxValue = mParent.m_text.length();

						if (label.length() == newValue || newValue < 0 || newValue >= maxValue)
							newValue = maxValue;

						if (m_labelEditText.getSelectionEnd() != newValue) {
							m_labelEditText.setSelection(newValue);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (m_initBtn != null)
				{
					// Disables clear only when the whole text is being replaced by nothing. For
					// example, with a length of 5, start 0, count 5 and after 0, the edit empties
					// the field.
					if (start == 0 && after == 0 && count == s.length())
						m_initBtn.setEnabled(false);
					else
						m_initBtn.setEnabled(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Forces the field back to the parent's m_text and keeps the old selection.
					// The setText call re-enters the watcher, but the texts then match, so it does
					// not loop. Any exception, such as a selection past the end of a shorter
					// m_text, is dropped.
					if (!m_labelEditText.getText().toString().equals(mParent.m_text)) {	
						int copyStart = m_labelEditText.getSelectionStart();
						int copyEnd = m_labelEditText.getSelectionEnd();

						m_labelEditText.setText(mParent.m_text);
						m_labelEditText.setSelection(copyStart, copyEnd);
					}
				} catch (Exception e) {
				}
			}
		});

		m_labelEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// 엔터키입력처리
					if (!m_isMultiLine) {	// 한줄만허용하는 경우
						return true;
					}
				}

				return false;
			}
		});

		builder.addView(m_labelEditText, 12100);

		mDialogLabel = builder.create();


		// Enter is handled only while the dialog is showing. Because of the else-if, Enter in
		// multi-line mode never reaches the parent's onKeyPress, while other keys are offered to
		// it first.
		mDialogLabel.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && mDialogLabel != null && mDialogLabel.isShowing()) {
					// 엔터키입력처리
					if (!m_isMultiLine) {
						return true;
					}
				} else if (mParent.onKeyPress(keyCode, event)) {
					return true;
				}

				return false;
			}
		});

		mDialogLabel.setOnDismissListener(new Dialog.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				// This copy must happen before m_barcodeEditText is reassigned, since afterwards
				// that field no longer refers to the dialog's EditText.
				mParent.m_cap.setText(mParent.m_barcodeEditText.getText().toString());

				mParent.m_barcodeEditText = mParent.m_cap.getResultEdit();
				mParent.m_cap.onClick(null);

				mParent.m_text = m_labelEditText.getText().toString();
				// An empty result shows the localized scanning message centered; otherwise the
				// text is left-aligned.
				if (mParent.m_barcodeEditText.getText().toString().equals("")) {
					mParent.m_barcodeEditText.setGravity(Gravity.CENTER);
					mParent.m_barcodeEditText.setText(OZAndroidResource.getResource("barcode.scanning.msg"));
				} else {
					mParent.m_barcodeEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				}
			}
		});

		mDialogLabel.show();


		m_labelEditText.requestFocus();
		// The keyboard request is delayed by 100 ms so it runs after the dialog is shown and focus
		// is requested.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(m_labelEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 100);
	}

	/**
	 * Builds a right-aligned field that shows the given number and cannot be focused by touch;
	 * only the value argument affects the result.
	 */
	private EditText getEditText(EditText editText, int value) {
		EditText ret = new EditText(getContext());

		ret.setFocusableInTouchMode(false);
		ret.setGravity(Gravity.RIGHT);
		ret.setText(Integer.toString(value));
		ret.setLayoutParams(new FrameLayout.LayoutParams(OZStorage.getPaddingInt(70.0f), OZStorage.getPaddingInt(40.0f)));
		ret.setTextColor(0xff808080);
		ret.setBackgroundColor(0xffffffff);

		return ret;
	}

	/**
	 * Without scaling, the size comes from setOZButtonCommonInit. With scaling, the intrinsic size
	 * is cut to two thirds (e.g. 90x60 becomes 60x40) and the background is tinted blue.
	 */
	private OZButton getMenuButton(String src,int id, boolean scale)
	{
		OZButton tBtn = null;
		
		tBtn = getOZButtonFromResouce(new String[]{"OZInputComponentConfirmButton.Resource"}, src, null, true);

		if(scale == false)
			setOZButtonCommonInit(tBtn);
		else
		{
			float _HT = tBtn.getBackground().getIntrinsicHeight();
			float _WT = tBtn.getBackground().getIntrinsicWidth();

			tBtn.setLayoutParams(new LinearLayout.LayoutParams((int)_WT*2/3,(int)_HT*2/3));
			tBtn.getBackground().setColorFilter(new PorterDuffColorFilter(Color.argb(0xFF, 0x3a, 0x66, 0x9b), Mode.SRC_ATOP));
		}
		
		return tBtn;
	}

	/**
	 * Reuses or creates the button. The image is applied after any text, and a failed image load
	 * is only logged, so the button stays without that background.
	 */
	private OZButton getOZButtonFromResouce(OZButton btn, String[] resourceKey, String imageSource, String defaultText, boolean clickAction) {
		if (btn == null) {
			btn = new OZButton(getContext());
		}

		btn.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		if (defaultText != null && !btn.isResource()) {
			btn.setText(OZAndroidResource.getResource(defaultText));
		}

		if (imageSource != null) {
			try {
				changeDrawable(btn, imageSource, clickAction);
				btn.setResource(false);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(this.toString(), "Failed get image : " + imageSource);
			}
		}

		return btn;
	}


	private OZButton getOZButtonFromResouce(String[] resourceKey, String imageSource, String defaultText, boolean clickAction) {
		return getOZButtonFromResouce(null, resourceKey, imageSource, defaultText, clickAction);
	}

	private TextView getTextView(String text) {
		TextView view = new TextView(getContext());
		view.setBackgroundColor(0xffd9d9d9);
		view.setPadding(OZStorage.padding_10, OZStorage.padding_5, OZStorage.padding_10, OZStorage.padding_5);
		view.setText(text);
		view.setTextColor(0xff000000);

		return view;
	}


	/**
	 * Non-resource buttons get zero padding and density-adjusted sizing; resource buttons are
	 * sized exactly to their background's intrinsic size.
	 */
	private void setOZButtonCommonInit(OZButton btn) {

		if (btn != null) {

			if (!btn.isResource()) {
				btn.setPadding(0,0,0,0);

				setOZButtonLayout(btn);
			} else {
				btn.setLayoutParams(new LinearLayout.LayoutParams(
						btn.getBackground().getIntrinsicWidth(),
						btn.getBackground().getIntrinsicHeight()));
			}
		}
	}


	private void setOZButtonLayout(OZButton btn) {
		//  LOLLIPOP 이상일 경우 대문자 표출 되는 것을 소문자 표출로 변경
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			btn.setAllCaps(false);

		float _HT = btn.getBackground().getIntrinsicHeight();
		float _WT = btn.getBackground().getIntrinsicWidth();

		// Only densities up to 1.5 scale the size. At 1.5, a 40x40 background becomes 60x60;
		// higher densities keep the intrinsic size.
		if (OZStorage.getDensityDPI() <= 1.5f) {
			_HT *= OZStorage.getDensityDPI();
			_WT *= OZStorage.getDensityDPI();
		}

		btn.setLayoutParams(new LinearLayout.LayoutParams((int)_WT, (int)_HT));
	}



	public void btnInvalidate() {

	}

	/**
	 * With checkRGB, the drawable is tinted with a new TextView's default text color. An
	 * IOException leaves the button's background unchanged.
	 */
	protected void changeDrawable(OZButton button, String key, boolean checkRGB) {
		try (InputStream is = getContext().getResources().getAssets().open(OZStorage.getImagePath(key))) {
			Drawable dw = OZStorage.getDrawable(is);
			if (checkRGB) {
				int textColor = new TextView(getContext()).getTextColors().getDefaultColor();
				dw.setColorFilter(new PorterDuffColorFilter(textColor, Mode.SRC_ATOP));
			}

			button.setBackgroundDrawable(dw, checkRGB);
		} catch (IOException e) {
		}
	}

	@Override
	public void onClick(View view) {
	}



	/**
	 * Dismissing runs the dismiss listener, which commits the text. Clearing the reference makes
	 * isShowingDialog false until show() builds a new dialog.
	 */
	public void closeShowingDialog() {	

		if (mDialogLabel != null && mDialogLabel.isShowing())
		{
			mDialogLabel.dismiss();
			mDialogLabel = null;
		}
	}

	/**
	 * After this, llayout is null, so inits, removeAll, setResizeLayerTop, setAddView and
	 * setToolbarBackgroundColor must not be called again.
	 */
	public void dispose() {

		if (llayout != null && llayout.getChildCount() > 0) {
			llayout.removeAllViews();
		}
		llayout = null;

		if (mPopupDlg != null) {
			mPopupDlg = null;
		}

		blankView1 = null;
		blankView2 = null;
	}

	public EditText getBarcodeInputEditText() {
		return m_labelEditText;
	}

	public void inits() {
		removeAll();
	}

	public boolean isShowingDialog() {

		if (mDialogLabel != null && mDialogLabel.isShowing())
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * The dialog is closed before the base handling, so its text is committed to the parent rather
	 * than kept across the configuration change.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		closeShowingDialog();

		super.onConfigurationChanged(newConfig);

	}

	/**
	 * ScrollView still processes the event, but it is reported as unconsumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {

		super.onTouchEvent(motionevent);

		return false;
	}

	/**
	 * setText("") also fires the watcher, which forwards the empty text; the parent is then
	 * notified once more directly.
	 */
	public void performInitBtnClick() {
		m_labelEditText.setText("");
		mParent.nativeOnChange("");
	}

	public void removeAll() {

		if (llayout.getChildCount() > 0) {
			llayout.removeAllViews();
		}
	}

	/**
	 * Adds llayout only while the ScrollView has no child, so repeated calls do not add it twice.
	 */
	public void setAddView() {

		if(getChildCount() == 0) {
			addView(llayout);
			postInvalidate();
		}
	}

	/**
	 * The height is one icon row per child plus one. For example, 2 children with a 40 px icon
	 * give 120. The top padding of llayout reserves that first row.
	 */
	public void setResizeLayerTop() {
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				(llayout.getChildCount() + 1) * TOOLBAR_ICON_HEIGHT,
				Gravity.LEFT);

		param.topMargin = 0;
		setLayoutParams(param);

		llayout.setPadding(llayout.getPaddingLeft(), getPaddingTop()+TOOLBAR_ICON_HEIGHT, getPaddingRight(), getPaddingBottom());
	}

	public void setToolbarBackgroundColor(int color) {
		// Negative ints, meaning any color with the alpha's top bit set such as 0xFF000000, are
		// ignored entirely.
		if (color >= 0) {

			//웹과 네이티브간 색 변환시 rgb .bgd 변환되 a 는 적용 안됨
			int tmp_r = Color.red(color);
			int tmp_g = Color.green(color);
			int tmp_b = Color.blue(color);

			// Red and blue are swapped: 0x112233 gives red 0x11, green 0x22 and blue 0x33, which
			// is stored as rgb(0x33,0x22,0x11).
			bg_color = Color.rgb(tmp_b,tmp_g,tmp_r);

			llayout.setBackgroundColor(Color.argb(bg_alpha,tmp_b,tmp_g,tmp_r));
		}
	}

	/**
	 * Each call builds a new dialog and EditText and registers the new field with the parent.
	 */
	public void show()
	{
		dialogLabelCreate();
	}

}
