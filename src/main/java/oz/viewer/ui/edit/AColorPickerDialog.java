/*
 * Builds and shows a translucent full-screen dialog holding a color swatch and one 0–255 slider
 * each for red, green and blue, each paired with a number field. show() reads the current pen
 * color from the base view, or uses transparent while the eraser is active, and seeds the swatch
 * and sliders from it. getSeekbarLayout and getSeekBar build the slider rows and store each slider
 * and number field in the shared fields. Each slider move rereads all three number fields,
 * repaints the swatch and, outside font mode and eraser mode, passes the new color to the base
 * view and its bottom bar. Touching the backdrop or the back icon dismisses the dialog, and
 * dismissal reopens the comment tool window.
 */
package oz.viewer.ui.edit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import oz.main.OZStorage;
import oz.util.OZButton;

public class AColorPickerDialog extends AEditableLinearLayout 
{
    /**
     * Channel identifiers for sliders; a SEEKBAR_TRASPARENT slider starts from an inverted value
     * and its moves change no field or color.
     */
    public static final int SEEKBAR_RED = 0;
    public static final int SEEKBAR_GREEN = 1;
    public static final int SEEKBAR_BLUE = 2;
    public static final int SEEKBAR_TRASPARENT = 3;
    
    /**
     * When true, slider moves tint the swatch text instead of its background and leave the pen
     * color untouched.
     */
    private boolean m_isFontMenu = false;
    
    SeekBar m_seekbarRed;
    SeekBar m_seekbarGreen;

    SeekBar m_seekbarBlue;
    
    /**
     * These fields hold the current channel values as text; onProgressChanged parses all three, so
     * all three rows must exist before any slider is moved by the user.
     */
    EditText m_editRed;
    EditText m_editGreen;
    EditText m_editBlue;
    TextView m_tv_Color;
    Dialog mDialogColorPicker;

    /**
     * Recreated on every show(); both touch listeners and the dismiss listener act on the current
     * instance.
     */
    public Dialog m_commentTool_dialog;
    
    /**
     * The width sets the width of the bottom panel in show().
     */
    int m_dialogWidth;
    int m_dialogHeight;

    
	/**
	 * Only records the size; no views exist until show() is called.
	 */
	public AColorPickerDialog(Context context,	AEditableBaseView baseView, int width, int height) {
		super(context, baseView);
		
		m_dialogWidth = width;
		m_dialogHeight = height;
	}
	
	/**
	 * Returns a new field showing the given value; with touch focus disabled the keyboard does not
	 * open, so the text changes only through slider callbacks.
	 */
	private EditText getEditText(EditText tv, int progress) {
    	EditText et = new EditText(getContext());
    	
    	et.setFocusableInTouchMode(false);
    	et.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    	
    	et.setText(Integer.toString(progress));
    	
    	et.setTextSize(18);
    	et.setTextColor(0xFF808080);
    	et.setBackgroundDrawable(null);
    	et.setPadding(0, OZStorage.padding_5, 0, OZStorage.padding_5);
    	et.setMinimumWidth((int)(36*OZStorage.padding_1));
    	
    	return et;
    }
    
    /**
     * Builds a slider ranging from 0 to 255. setProgress runs before the listener is attached, so
     * the starting value does not fire onProgressChanged while the number fields may not exist
     * yet. For the transparency type, a progress of 55 is shown as 200.
     */
    private SeekBar getSeekBar(SeekBar sb, final int colorType, int progress, final boolean isFontMenu) {
    	
		ShapeDrawable sd = new ShapeDrawable(new OvalShape());
		sd.setIntrinsicHeight((int)(35*OZStorage.padding_1)); 
		sd.setIntrinsicWidth((int)(35*OZStorage.padding_1));
		
    	sb = new SeekBar(getContext());
    	sb.setMax(255);
    	if(colorType != SEEKBAR_TRASPARENT)
    		sb.setProgress(progress);
    	else
    		sb.setProgress(255 - progress);
    	sb.setLayoutParams(new LinearLayout.LayoutParams((int)(160*OZStorage.padding_1),(int)(40*OZStorage.padding_1)));
    	
    	sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
    		@ Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				
			}
		
			@ Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
				
			}
		
			@ Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)  {
				// Writes the matching field first so that the parse below sees the new value
				// alongside the other two.
				if(colorType == SEEKBAR_RED)
					 m_editRed.setText(Integer.toString(progress));
				else if(colorType == SEEKBAR_GREEN)
					m_editGreen.setText(Integer.toString(progress));
				else if(colorType == SEEKBAR_BLUE)
					m_editBlue.setText(Integer.toString(progress));
				
				// A transparency slider stops here, so it never alters the swatch or the pen.
				if(colorType == SEEKBAR_TRASPARENT )
					return;
				
				int re = Integer.parseInt(m_editRed.getText().toString());
				int gr = Integer.parseInt(m_editGreen.getText().toString());
				int bl = Integer.parseInt(m_editBlue.getText().toString());
				
				// The alpha is forced to opaque; for example, R 255, G 128 and B 0 give
				// 0xFFFF8000.
				int color = Color.argb(255, re, gr, bl);
				if(isFontMenu){
					m_tv_Color.setTextColor(color);
				} else {
					m_tv_Color.setBackgroundColor(color);
					if(!getBaseView().isCommentEraser()){
						getBaseView().setPenColor(getBaseView().getCommentMode(), color);
						// the bottom bar takes the color with red and blue swapped
						int returnColor = Color.argb(255, bl, gr, re);
						// Continuing the example, the pen gets 0xFFFF8000 while the bottom bar
						// receives 0xFF0080FF.
						getBaseView().getBottomBar().getCommentAble().setColorValue(getBaseView().getCommentMode(), returnColor);
					}
				}
			}
		});
    	
    	return sb;
    }
    
    /**
     * Lays out one row: a label, the slider, then its number field. As a side effect it assigns
     * the slider and field for the given channel. The slider is created before its field, and the
     * field is assigned within the same call, before any user touch can reach the listener.
     */
    private LinearLayout getSeekbarLayout(int progress, String textValue, final int colorType, final boolean isFontMenu) {
    	LinearLayout llSeekbar = new LinearLayout(getContext());
    	llSeekbar.setGravity(Gravity.CENTER);
    	llSeekbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	
    	LinearLayout llTv = new LinearLayout(getContext());
    	TextView tv = new TextView(getContext());
    	tv.setPadding(OZStorage.padding_5, OZStorage.padding_5, OZStorage.padding_5, OZStorage.padding_5);
    	tv.setText(textValue);
    	tv.setTextColor(Color.BLACK);
    	tv.setTextSize(26);
    	llTv.addView(tv);
    	llSeekbar.addView(llTv);
    	
    	LinearLayout llSb = new LinearLayout(getContext());
    	llSb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	llSb.setGravity(Gravity.CENTER_VERTICAL);
    	
    	LinearLayout llSb1 = new LinearLayout(getContext());
    	llSb1.setOrientation(LinearLayout.VERTICAL);
    	
    	// Only the three color types add a slider; any other type leaves this column empty.
    	if(colorType == SEEKBAR_RED) {
        	m_seekbarRed = getSeekBar(m_seekbarRed, colorType, progress, isFontMenu);
        	llSb1.addView(m_seekbarRed);
        } else if(colorType == SEEKBAR_GREEN) {
        	m_seekbarGreen = getSeekBar(m_seekbarGreen, colorType, progress, isFontMenu);
        	llSb1.addView(m_seekbarGreen);
        } else if(colorType == SEEKBAR_BLUE) {
        	m_seekbarBlue = getSeekBar(m_seekbarBlue, colorType, progress, isFontMenu);
        	llSb1.addView(m_seekbarBlue);
        } 
    	
    	llSb.addView(llSb1);
    	
    	llSeekbar.addView(llSb);
    	
    	LinearLayout llEt   = new LinearLayout(getContext());
    	llEt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	llEt.setGravity(Gravity.CENTER_VERTICAL);
    	// Each field is seeded with the same starting value as its slider, so the first parse in
    	// onProgressChanged matches the slider positions.
    	if(colorType == SEEKBAR_RED) {
        	m_editRed = getEditText(m_editRed, progress);
        	llEt.addView(m_editRed);
        } else if(colorType == SEEKBAR_GREEN) {
        	m_editGreen = getEditText(m_editGreen, progress);
        	llEt.addView(m_editGreen);
        } else if(colorType == SEEKBAR_BLUE) {
        	m_editBlue = getEditText(m_editBlue, progress);
        	llEt.addView(m_editBlue);
        } 
    	llSeekbar.addView(llEt);
    	
    	return llSeekbar;
    }
    
    /**
     * Loads an image asset onto the button. For buttons, the image is tinted with a fresh
     * TextView's default text color using SRC_ATOP, which recolors only the image's opaque pixels.
     * If the asset cannot be opened, the button keeps its current background.
     */
    protected void changeDrawable(OZButton ll, String imagePath, boolean isButton) {
    	AssetManager assetManager = getContext().getResources().getAssets();
    	Drawable dr;
    	try {
    		dr = OZStorage.getDrawable(assetManager.open(OZStorage.getImagePath(imagePath)));
    		if (isButton) {
        		TextView tv = new TextView(getContext());
        		int color = tv.getTextColors().getDefaultColor();
        		ColorFilter checkedColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        		dr.setColorFilter(checkedColorFilter);
        	}
    		ll.setBackgroundDrawable(dr, isButton);
    	} catch (IOException e) {
		}
    }
    
    
    /**
     * Builds a new dialog on every call and shows it with the current pen color preloaded.
     */
    public void show() {
    	m_commentTool_dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
    	FrameLayout fl = new FrameLayout(getContext());
		fl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// Any touch on the backdrop closes the dialog; returning true consumes the event.
		fl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				m_commentTool_dialog.dismiss();
				return true;
			}
		});
		// The bottom padding is 1.5 times the icon height; for example, an 88 px icon gives 132 px
		// of padding, which lifts the panel by that amount. If the asset fails to open, no padding
		// is set.
		float param = 1.5f;
		Bitmap bit;
		try {
			InputStream iconStream = getContext().getAssets().open("resource/memo_icon_setting@2x.png");
			try {
				bit = BitmapFactory.decodeStream(iconStream);
			} finally {
				iconStream.close();
			}
			fl.setPadding(0,0,0,(int)((float)bit.getHeight()*param));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
    	
    	final AEditableBorderLinearLayout ll = new AEditableBorderLinearLayout(getContext(), null);
    	ll.setBackgroundColor(0x00000000);
    	ll.setOrientation(LinearLayout.VERTICAL);
    	ll.setGravity(Gravity.CENTER_HORIZONTAL);
    	ll.setPadding(0, OZStorage.padding_5, 0, OZStorage.padding_5);
		
    	OZButton ll4 = new OZButton(getContext());
    	AssetManager assetManager = getContext().getResources().getAssets();
    	Drawable dr = null;
		try {
			// If the asset cannot be opened, dr stays null and the back button gets no background
			// image.
			dr = OZStorage.getDrawable(assetManager.open(OZStorage.getImagePath("resource/default_btn_prev_icon@2x.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
    	ll4.setBackgroundDrawable(dr);
    	ll4.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				m_commentTool_dialog.dismiss();
				return true;
			}
		});
		
    	LinearLayout ll5 = new LinearLayout(getContext());
    	ll5.addView(ll4);
		
		ll5.setGravity(Gravity.LEFT);
    	ll.addView(ll5);
    	
    	LinearLayout.LayoutParams ll1Params = new LinearLayout.LayoutParams((int)(220*OZStorage.padding_1), LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	    m_tv_Color  = new TextView(getContext());
    	
    	m_tv_Color.setText("ABCDEF");
    	m_tv_Color.setTextSize(30);
    	m_tv_Color.setGravity(Gravity.CENTER);
		int color;
		
		// In eraser mode the color is 0, so all sliders start at 0 and the swatch shows opaque
		// black.
		if(!getBaseView().isCommentEraser())
			color = getBaseView().getPenColor(getBaseView().getCommentMode());
		else 
			color = Color.TRANSPARENT;
		// The sample text is invisible until font mode gives it a color.
		m_tv_Color.setTextColor(Color.TRANSPARENT);
			// The OR forces full alpha, so a pen color with any alpha shows as opaque.
			m_tv_Color.setBackgroundColor(0xFF000000 | color);
    	ll.addView(m_tv_Color, ll1Params);
    	
    	// Alpha is dropped; for example, 0x80FF8000 yields red 255, green 128 and blue 0.
    	final int red = (0x00FF0000 & color)>>16;
    	final int green = (0x0000FF00 & color)>>8;
    	final int blue = (0x000000FF & color);
    	
    	// An empty view used only as a vertical spacer between the swatch and the sliders.
    	TextView dummyText = new TextView(getContext());
		dummyText.setLayoutParams(new LinearLayout.LayoutParams(5, OZStorage.padding_10));
		
		ll.addView(dummyText);
		
		ll.addView(getSeekbarLayout(red, "R", SEEKBAR_RED, m_isFontMenu));
		ll.addView(getSeekbarLayout(green, "G", SEEKBAR_GREEN, m_isFontMenu));
		ll.addView(getSeekbarLayout(blue, "B", SEEKBAR_BLUE, m_isFontMenu));
    	
		// The panel is anchored bottom-center inside the full-screen backdrop, so touches outside
		// it reach the dismissing backdrop listener.
		fl.addView(ll, new FrameLayout.LayoutParams(m_dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL));
    	m_commentTool_dialog.setContentView(fl);
    	// Keeps the soft keyboard hidden and lets the window resize if it ever appears.
    	m_commentTool_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	
    	m_commentTool_dialog.show();
    	
    	// Attached after show(); dismissal through either touch handler then brings back the
    	// comment tool window.
    	m_commentTool_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) { 
				getBaseView().showCommentToolWnd();
			}
		});
	}
}
