/*
 * Draws an auto-progress control: a vertical, centred LinearLayout with a locale-dependent label
 * above a small pill-shaped ON/OFF indicator. The indicator is a plain View whose background is a
 * StateListDrawable, so the face it shows follows its selected state. ViewGroup passes setSelected
 * on this layout down to its children. Everything is built once in the constructor through init.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.util.drawable.TextDrawable;
import oz.viewer.ui.df.DFUtils;

public class DFAutoProgressButton extends LinearLayout {
	private final static int DP_TEXT_PADDING =5;
	private final static int DP_ONOFF_RAD =9;
	private final static int DP_ONOFF_BORDER =1;
	private final static int DP_ONOFF_WIDTH =40;
	private final static int DP_ONOFF_ON_WIDTH =30;
	
	private final static int SP_TEXT =13;
	private final static int SP_ONOFF =13;
	
	private final static int COLOR_TEXT_OFF_BORDER =Color.argb(0x4c, 0xff, 0xff, 0xff);
	private final static int COLOR_TEXT_OFF =Color.argb(0xcc, 0xff, 0xff, 0xff);
	private final static int COLOR_TEXT_ON_BG =Color.WHITE;
	private final static int COLOR_TEXT =Color.WHITE;
	private final static PorterDuff.Mode MODE_COLOR_TEXT_ON =PorterDuff.Mode.CLEAR;
	private final static int COLOR_TEXT_ON =Color.TRANSPARENT;
	
	private final static float COLOR_ALPHA_TEXT =0.8f;
	private final static float COLOR_ALPHA_ONOFF =0.8f;
	
	private final static String TEXT_ON ="ON";
	private final static String TEXT_OFF ="OFF";
	
	public DFAutoProgressButton(Context context, String locale) {
		super(context);
		mLocale =locale;
		init();
	}
	
	private void init() {
		// Only "en-US", matched without regard to case, gets the English label; any other locale
		// keeps the default label. mLocale is assigned before init runs, and a null locale would
		// throw here.
		TEXT_AUTOPROGRESS =mLocale.equalsIgnoreCase("en-US") ?  "Auto" : "자동 진행";
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		
		initTextView();
		initOnOffBtn();
		
	}
	
	private void initTextView() {
		Context context =getContext();
		
		mTextView =new TextView(context);
		mTextView.setAlpha(COLOR_ALPHA_TEXT);
		
		mTextView.setTextColor(COLOR_TEXT);
		mTextView.setText(TEXT_AUTOPROGRESS);
		mTextView.setTextSize(SP_TEXT);
		mTextView.setGravity(Gravity.CENTER);
		
		int p =DFUtils.toDP(context, DP_TEXT_PADDING);
		// Padding goes on the left, right and bottom only, which spaces the label from the
		// indicator below it.
		mTextView.setPadding(p, 0, p, p);
		addView(mTextView);
	}
	
	private void initOnOffBtn() {
		Context context =getContext();
		
		mOnOffView =new View(context);
		mOnOffView.setAlpha(COLOR_ALPHA_ONOFF);
		Drawable background =createOnOffDrawable();
		mOnOffView.setBackground(background);
		
		// The indicator is 40dp wide and 18dp tall, so the 9dp corner radius makes its ends fully
		// round.
		LayoutParams params =new LayoutParams(DFUtils.toDP(context, DP_ONOFF_WIDTH), DFUtils.toDP(context, 18));
		mOnOffView.setLayoutParams(params);
		
		addView(mOnOffView);
		
	}
	
	private Drawable createOnOffDrawable() {
		Context context =getContext();
		
		int radius =DFUtils.toDP(getContext(), DP_ONOFF_RAD);
		int fs =DFUtils.toSP(context, SP_ONOFF);
		// One builder makes both faces and keeps its settings between builds. That is why the OFF
		// face is built first and every ON-only setting, including withBorder(0), is applied after
		// it.
		TextDrawable.Builder builder =TextDrawable.builder()
				.roundRect(radius);
		builder.bold();
		builder.useFont(Typeface.SANS_SERIF);
		builder.fontSize(fs);
		
		builder.withBorder(DFUtils.toDP(context, DP_ONOFF_BORDER));
		builder.borderColor =COLOR_TEXT_OFF_BORDER;
		builder.textColor =COLOR_TEXT_OFF;
		TextDrawable off =builder.build(TEXT_OFF, 0);
		
		// The ON face drops the border, fills white and draws its text in a transparent colour
		// with PorterDuff CLEAR mode, which clears the pixels it covers.
		builder.withBorder(0);
		builder.fiilRect =true;
		builder.fillColor =COLOR_TEXT_ON_BG;
		builder.textColorMode =MODE_COLOR_TEXT_ON;
		builder.textColor =COLOR_TEXT_ON;
		TextDrawable on =builder.build(TEXT_ON, 0);
		
		// The ON face reports a 30dp intrinsic width, narrower than the 40dp view.
		on.setIntrinsicWidth(DFUtils.toDP(context, DP_ONOFF_ON_WIDTH));
		
		StateListDrawable background =new StateListDrawable();
        // Selected maps to ON and not-selected maps to OFF, so the two states cover every case.
        background.addState(new int[]{android.R.attr.state_selected}, on);
        background.addState(new int[]{-android.R.attr.state_selected}, off);
        return background;
	}
	
	private View mOnOffView;
	private TextView mTextView;
	/**
	 * Field initialisers run before the constructor body, so this default is set first and then
	 * overwritten in init.
	 */
	private String TEXT_AUTOPROGRESS ="자동 진행";
	private String mLocale;
}
