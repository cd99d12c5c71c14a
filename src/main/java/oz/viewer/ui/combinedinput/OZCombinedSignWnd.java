/*
 * Builds a signature input panel for one group: a dark title bar holding a title, a pen/eraser
 * toggle and a rewrite button, placed above a sign pad supplied by ICSignPadWndSimple. setProperty
 * is expected before getOZCombinedSignWnd, because the build reads the stored title, text, colors,
 * sizes and scaled density; without it the field defaults apply and mScaledDensity stays 0. The
 * toggle and rewrite handlers share mToggle and mSimpleSignPad, both created during the build.
 * Button images come from app assets through loadAssetDrawable, and a failed load only prints a
 * stack trace.
 */
package oz.viewer.ui.combinedinput;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.IOException;
import java.io.InputStream;

import oz.client.shape.ui.ICSignPadWndSimple;
import oz.viewer.ui.df.DFUtils;

public class OZCombinedSignWnd extends LinearLayout {
	private final static String BTN_REWRITE = "resource/combine_signature_rewrite.png";
	private final static int SIGN_FRAME_PADDING = 30;
	private final static String TOGGLE_ERAGER = "resource/combine_signature_toggle_eraser.png";
	private final static String TOGGLE_WRITING = "resource/combine_signature_toggle_writing.png";

	public OZCombinedSignWnd(Context context, int _groupIndex) {
		super(context);
		mGroupIndex = _groupIndex;
	}

	/**
	 * Kept as passed in and only read back through getGroupIndex.
	 */
	private int mGroupIndex = 0; // 별도의 처리가 필요 없기에 넘어온 groupIndex를 보관한다.

	public int getGroupIndex() {
		return mGroupIndex;
	}

	// -- 말단 스프레드 UI 관련 변수(from xInput)
	final private int signBGColor = Color.rgb(44, 51, 76); // 타이틀만 있는 영역의 타이틀 바탕색은 이거 하나임. 따라서 이렇게
	private String mTitle = ""; // 컴바인드 디자인 관련 Params
	private int mTitleTextColor = Color.WHITE;
	private int mTitleTextSize = 13; // 13sp
	private String mText = ""; // 전자서명란 설계 관련 Params
	private int mTextColor = Color.BLACK;
	private int mTextGravity = Gravity.CENTER;
	private int mBackgroundColor = Color.WHITE;
	private int mPenColor = Color.BLACK;
	private float mPenThick = 1; // 설계모드 값 그대로
	private float mCompWidth; // 입력컴포넌트의 px 사이즈 데이터
	private float mCompHeight;
	private float mTextSizeScale = 1.0f;
	private int mBorderThick = 0; // border 두께
	private int mBorderColor = Color.RED; // border 색상
	/**
	 * Set only by setProperty from the default display's metrics; 0 until then.
	 */
	private float mScaledDensity;

	/**
	 * Each call creates a new view tree and replaces mToggle and mSimpleSignPad. Handlers from an
	 * earlier build read these fields at click time, so they act on the newest pad.
	 */
	public LinearLayout getOZCombinedSignWnd(float _fwidth, float _fHeight) {
		// 고밀도 화면에서는 타이틀 글자 크기를 줄인다
		int iZP = 0;
		// Example: at scaled density 3.0 a 13sp title is drawn at 11sp, while at 2.0 it stays
		// 13sp.
		if (mScaledDensity >= 2.5f)
			iZP = 2;

		// 밖
		LinearLayout outLinear = new LinearLayout(getContext());
		outLinear.setOrientation(LinearLayout.VERTICAL);

		// 타이틀바
		LinearLayout titleBar = new LinearLayout(getContext());
		titleBar.setBackgroundColor(signBGColor);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = new TextView(getContext());
		title.setText(mTitle);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize - iZP);
		title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		title.setTextColor(mTitleTextColor);
		title.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setPadding(13, 0, 0, 0);
		// Weight 1 gives the title all width left over after the two fixed-size buttons; long
		// titles stay on one line and are cut with an ellipsis.
		titleBar.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		// 지우개 토글 버튼.
		mToggle = new ToggleButton(getContext());
		try {
			Drawable wBG = loadAssetDrawable(TOGGLE_WRITING);
			mToggle.setBackgroundDrawable(wBG);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// All three texts are emptied so only the background image shows in either state.
		mToggle.setText("");
		mToggle.setTextOn("");
		mToggle.setTextOff("");

		mToggle.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				try {
					if (v instanceof ToggleButton) {
						// The click has already flipped the checked state, so checked here means
						// the user just switched to eraser mode.
						if (((ToggleButton)v).isChecked()) {
							Drawable eBG = loadAssetDrawable(TOGGLE_ERAGER);
							((ToggleButton)v).setBackgroundDrawable(eBG);
							mSimpleSignPad.setEraseMode(true);
						} else {
							Drawable wBG = loadAssetDrawable(TOGGLE_WRITING);
							((ToggleButton)v).setBackgroundDrawable(wBG);
							mSimpleSignPad.setEraseMode(false);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		LinearLayout.LayoutParams toggle_param = new LinearLayout.LayoutParams(DFUtils.toDP(getContext(), 88), DFUtils.toDP(getContext(), 36), 0);
		// Margins are raw pixels, while width and height go through DFUtils.toDP.
		toggle_param.setMargins(0, 30, 30, 30);
		titleBar.addView(mToggle, toggle_param);
		// 재작성 버튼.
		Button rewrite = new Button(getContext());
		
		try {
			Drawable btnBG = loadAssetDrawable(BTN_REWRITE);
			rewrite.setBackgroundDrawable(btnBG);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		rewrite.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Rewrite clears the pad, then puts the toggle, its image and the pad's erase mode
				// all back to writing, so the button and the pad mode agree.
				if (mSimpleSignPad!=null) {
					mSimpleSignPad.clearInputComponentView();
					mToggle.setChecked(false);
					try {
						Drawable wBG = loadAssetDrawable(TOGGLE_WRITING);
						mToggle.setBackgroundDrawable(wBG);
					} catch (IOException e) {
						e.printStackTrace();
					}
					mSimpleSignPad.setEraseMode(false);
				}
			}
		});
		LinearLayout.LayoutParams rewrite_param = new LinearLayout.LayoutParams(DFUtils.toDP(getContext(), 88), DFUtils.toDP(getContext(), 36), 0);
		rewrite_param.setMargins(0, 30, 0, 30);
		titleBar.addView(rewrite, rewrite_param);
		
		// The given float width is truncated to whole pixels.
		outLinear.addView(titleBar, new LinearLayout.LayoutParams((int) _fwidth, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 안쪽 패드시작
		LinearLayout signBody = new LinearLayout(getContext()); // 전자서명란 전용
		mSimpleSignPad = new ICSignPadWndSimple(getContext());
		// The pad is configured from the stored fields before its view is requested at the given
		// size.
		mSimpleSignPad.setProperty(mText, mTextColor, mTextGravity, mBackgroundColor, mPenColor, mPenThick, mCompWidth, mCompHeight, mTextSizeScale);
		mSimpleSignPad.setEmptyComponentTextSize(true); // Text 기본 Font-Size 적용 모드 
		mSimpleSignPad.updateOptions(1);
		
		signBody.addView(mSimpleSignPad.getSimpleSignPadView((int) _fwidth, (int) _fHeight));
		LinearLayout.LayoutParams signBody_param = new LinearLayout.LayoutParams((int) _fwidth, LayoutParams.WRAP_CONTENT);
		// The border is set on the view returned by getSimplerSignView after the pad view has been
		// built.
		mSimpleSignPad.getSimplerSignView().setBorderCustomUI(mBorderThick, mBorderColor); // border 적용
		outLinear.addView(signBody, signBody_param);

		return outLinear;
	}

	public Point getScreenSize() {
		Point size = new Point();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	@SuppressWarnings("deprecation")
	private Drawable loadAssetDrawable(String path) throws IOException {
		// An IOException from open reaches the caller, which catches it; once opened, the stream
		// is closed in finally whether or not the drawable is built.
		InputStream is = getContext().getAssets().open(path);
		try {
			return new BitmapDrawable(is);
		} finally {
			is.close();
		}
	}

	/**
	 * Both stay null until getOZCombinedSignWnd runs.
	 */
	ICSignPadWndSimple mSimpleSignPad;
	ToggleButton mToggle;
	@SuppressWarnings("unused")
	public ICSignPadWndSimple getSignPad() {
		return mSimpleSignPad;
	}

	/**
	 * Stores values only; nothing already built is updated, so changes take effect at the next
	 * getOZCombinedSignWnd call.
	 */
	public void setProperty(String _title, int _tc, int _ts, String _text, int _tc2, int _tg, int _bg, int _pc, float _pt, float _sw, float _sh, float _tss, int _bt, int _bc) {
		mTitle = _title;
		mTitleTextColor = _tc;
		mTitleTextSize = _ts;
		mText = _text;
		mTextColor = _tc2;
		mTextGravity = _tg;
		mBackgroundColor = _bg;
		mPenColor = _pc;
		mPenThick = _pt;
		mCompWidth = _sw;
		mCompHeight = _sh;
		mTextSizeScale = _tss;
		mBorderThick = _bt;
		mBorderColor = _bc;

		// Scaled density is read here so the next build can decide whether to shrink the title
		// text.
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(outMetrics);
		mScaledDensity = outMetrics.scaledDensity;
	}
}
