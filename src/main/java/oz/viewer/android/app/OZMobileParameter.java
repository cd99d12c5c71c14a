/*
 * Styles an Android Button from an "ozmobile.*" settings table and keeps the resulting values.
 * initButton first gives the button a default look: a gray rounded shape inset over a dark gray
 * one, black text and default typeface. The settings keys are then sorted and applied in order,
 * with generic ozmobile.button.* entries and ozmobile.<key>.* entries for this button handled
 * alike. Colors come as "r,g,b" strings parsed by getColor. The height is scaled by dpi/160 and
 * applied by a one-shot layout listener once the button has been laid out.
 */
package oz.viewer.android.app;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class OZMobileParameter{
	/**
	 * These defaults are stored as "r,g,b" strings. Colors actually drawn are parsed from the hash
	 * by getColor, not read from these fields.
	 */
	private String m_backGroundColor = "128,128,128";
	private int    m_height = 40; 
	private String m_fontName = "";
	private int    m_fontSize = 12;
	private String m_fontColor = "0,0,0";
	private String m_visible = "true";
	
	/**
	 * Screen density in dpi. Heights are scaled by m_dpi/160, so at dpi 160 a value stays
	 * unchanged.
	 */
	int m_dpi;
	
	public OZMobileParameter(){}
	
	public OZMobileParameter(Hashtable<String, String> parm, Button btn, String key, Resources r, int dpi){
		this.m_dpi = dpi;
		// The default height of 40 is scaled to pixels; for example, dpi 240 gives 40*240/160 =
		// 60.
		m_height = m_dpi * 40 / 160; 
		setButtonProperty(parm, btn, key, r);		
	}
	
	public String getbackGroundColor(){ 
		return m_backGroundColor;
	}
	public void setbackGroundColor(String _backgroundcolor){ 
		m_backGroundColor = _backgroundcolor;
	}
	
	public int getheight(){ 
		return m_height;
	}
	
	public void setheight(int _height){
		// The argument is density independent and the stored value is in pixels; for example,
		// setheight(50) at dpi 320 stores 100. Multiplying before dividing keeps integer
		// precision.
		m_height = m_dpi * _height / 160;
	}
	
	public String getfontName(){ 
		return m_fontName;
	}
	
	public void setfontName(String _fontname){
		m_fontName = _fontname;
	}
	
	public int getfontSize(){
		return m_fontSize;
	}
	public void setfontSize(int _fontsize){
		m_fontSize = _fontsize;
	}
	
	public String getfontColor(){
		return m_fontColor;
	}
	public void setfontColor(String _fontcolor){
		m_fontColor = _fontcolor;
	}
	
	public String getvisible(){
		return m_visible;
	}
	public void setvisible(String _visible){
		m_visible = _visible;
	}
	
	/**
	 * <pre>
	 * ozmobile 설정 중 버튼에 관한 설정 항목 셋팅하는 메소드
	 * </pre>  
	 * @param hash - 설정 값
	 * @param btn - 버튼 객체
	 * @param key - 버튼 이름
	 * @param r - 리소스
	 */
	public void setButtonProperty(Hashtable<String, String> hash, Button btn, String key, Resources r){
		//1. tags_rounded_corners, tags_rounded_corners2 레이아웃으로 버튼 기본 배경 셋팅
		initButton(btn);
		
		//2. 설정 키 목록을 정렬
		Enumeration<String> em = hash.keys();
		ArrayList<String> list = new ArrayList<String>();  

		while (em.hasMoreElements ()) {
			list.add(em.nextElement());
		}

		String[] parms = list.toArray(new String[0]);
		// Sorting fixes the processing order. When a generic entry and a key-specific entry set
		// the same property, the one that sorts later wins. The sort is case-sensitive, even
		// though matching below ignores case.
		Arrays.sort(parms);  
		
		//3. 설정 항목 분석
		for(int i = 0 ; i < parms.length; i++){
			if(parms[i].equalsIgnoreCase("ozmobile.button.backgroundcolor")){
				// getColor returns TRANSPARENT only when the value has no comma after its first
				// character, so such entries are ignored. The continue also skips the text size
				// and disable steps at the end of this iteration.
				if(getColor(hash, parms[i], parms)==Color.TRANSPARENT){
					continue;
				}
				
				this.setbackGroundColor(hash.get(parms[i]));
				// Each shape is obtained by installing a layout resource as the background and
				// reading it back as a GradientDrawable. The dark gray one becomes the bottom
				// layer, and the configured color is inset over it, leaving a border.
				btn.setBackgroundDrawable(new ColorDrawable());			
				btn.setBackgroundResource(R.layout.tags_rounded_corners);
				GradientDrawable bgShape = (GradientDrawable)btn.getBackground();
				btn.setBackgroundDrawable(new ColorDrawable());	
				btn.setBackgroundResource(R.layout.tags_rounded_corners2);
				GradientDrawable bgShape2 = (GradientDrawable)btn.getBackground();
				
				Drawable[] layers = new Drawable[2];
				
				bgShape.setColor(Color.rgb(50, 50, 50));
				layers[0] = bgShape;
				
				bgShape2.setColor(getColor(hash, parms[i], parms));
				// The inset uses integer division: dpi 160 or 240 gives 1 pixel, 320 gives 2, and
				// anything below 160 gives 0.
				layers[1] = new InsetDrawable(bgShape2, (m_dpi / 160) * 1);	
				
				LayerDrawable ld = new LayerDrawable(layers);
				btn.setBackgroundDrawable(ld);	
			} else if(parms[i].equalsIgnoreCase("ozmobile.button.height")){ 
				// The raw number is scaled by setheight. A non-numeric value throws
				// NumberFormatException out of this method.
				int height = Integer.parseInt(hash.get(parms[i]));
				this.setheight(height);
			} else if(parms[i].equalsIgnoreCase("ozmobile.button.fontname")){
				this.setfontName(hash.get(parms[i]));
				try {
					// Only sans, serif and monospace map to named typefaces. Any other name falls
					// back to DEFAULT but is still stored.
					if(hash.get(parms[i]).equalsIgnoreCase("sans")){
						btn.setTypeface(Typeface.SANS_SERIF);
					} else if(hash.get(parms[i]).equalsIgnoreCase("serif")){
						btn.setTypeface(Typeface.SERIF);
					} else if(hash.get(parms[i]).equalsIgnoreCase("monospace")){
						btn.setTypeface(Typeface.MONOSPACE);
					} else{
						btn.setTypeface(Typeface.DEFAULT);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(parms[i].equalsIgnoreCase("ozmobile.button.fontsize")){
				this.setfontSize(Integer.parseInt(hash.get(parms[i])));
			} else if(parms[i].equalsIgnoreCase("ozmobile.button.fontcolor")){
				if(getColor(hash, parms[i], parms)==Color.TRANSPARENT){
					continue;
				}
				this.setfontColor(hash.get(parms[i]));
				btn.setTextColor(getColor(hash, parms[i], parms));
			} else if(parms[i].equalsIgnoreCase("ozmobile.button.visible")){
				// The value is only stored here. Only "disable" has any effect, and it is checked
				// at the end of each iteration.
				this.setvisible(hash.get(parms[i]));
			}
			
			// A separate chain for settings specific to this button's key. It handles values the
			// same way as the generic chain above, and both chains can match on one pass.
			if(parms[i].equalsIgnoreCase("ozmobile."+key+".backgroundcolor")){
				if(getColor(hash, parms[i], parms)==Color.TRANSPARENT){
					continue;
				}
				
				this.setbackGroundColor(hash.get(parms[i]));
				btn.setBackgroundDrawable(new ColorDrawable());			
				btn.setBackgroundResource(R.layout.tags_rounded_corners);
				GradientDrawable bgShape = (GradientDrawable)btn.getBackground();
				btn.setBackgroundDrawable(new ColorDrawable());	
				btn.setBackgroundResource(R.layout.tags_rounded_corners2);
				GradientDrawable bgShape2 = (GradientDrawable)btn.getBackground();
				
				Drawable[] layers = new Drawable[2];
				
				bgShape.setColor(Color.rgb(50, 50, 50));
				layers[0] = bgShape;
				
				bgShape2.setColor(getColor(hash, parms[i], parms));
				layers[1] = new InsetDrawable(bgShape2, (m_dpi / 160) * 1);		
				
				LayerDrawable ld = new LayerDrawable(layers);
				btn.setBackgroundDrawable(ld);	
			} else if(parms[i].equalsIgnoreCase("ozmobile."+key+".height")){ 
				int height = Integer.parseInt(hash.get(parms[i]));
				this.setheight(height);
			} else if(parms[i].equalsIgnoreCase("ozmobile."+key+".fontname")){
				this.setfontName(hash.get(parms[i]));
				try {
					if(hash.get(parms[i]).equalsIgnoreCase("sans")){
						btn.setTypeface(Typeface.SANS_SERIF);
					} else if(hash.get(parms[i]).equalsIgnoreCase("serif")){
						btn.setTypeface(Typeface.SERIF);
					} else if(hash.get(parms[i]).equalsIgnoreCase("monospace")){
						btn.setTypeface(Typeface.MONOSPACE);
					} else{
						btn.setTypeface(Typeface.DEFAULT);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(parms[i].equalsIgnoreCase("ozmobile."+key+".fontsize")){
				this.setfontSize(Integer.parseInt(hash.get(parms[i])));
			} else if(parms[i].equalsIgnoreCase("ozmobile."+key+".fontcolor")){
				if(getColor(hash, parms[i], parms)==Color.TRANSPARENT){
					continue;
				}
				this.setfontColor(hash.get(parms[i]));
				btn.setTextColor(getColor(hash, parms[i], parms));
			} else if(parms[i].equalsIgnoreCase("ozmobile."+key+".visible")){
				this.setvisible(hash.get(parms[i]));
			} 
				
			// Runs after every entry, so the size in effect when the loop ends is the last font
			// size parsed. With an empty hash the loop never runs, and initButton's size stays.
			btn.setTextSize(getfontSize());
			
			// Disabling only goes one way; no later entry enables the button again.
			if(getvisible().equalsIgnoreCase("disable")){
				btn.setEnabled(false);
			}
		}
	}
	
	/**
	 * Resets the button to defaults before any settings are read: gray over dark gray background,
	 * default typeface, black text, the current font size, and visible.
	 */
	private void initButton(final Button btn){
		btn.setBackgroundDrawable(new ColorDrawable());			
		btn.setBackgroundResource(R.layout.tags_rounded_corners);
		GradientDrawable bgShape = (GradientDrawable)btn.getBackground();
		btn.setBackgroundDrawable(new ColorDrawable());	
		btn.setBackgroundResource(R.layout.tags_rounded_corners2);
		GradientDrawable bgShape2 = (GradientDrawable)btn.getBackground();
		
		Drawable[] layers = new Drawable[2];
		
		bgShape.setColor(Color.rgb(50, 50, 50));
		layers[0] = bgShape;
		
		bgShape2.setColor(Color.rgb(128, 128, 128));
		layers[1] = new InsetDrawable(bgShape2, (m_dpi / 160) * 1);		
		
		LayerDrawable ld = new LayerDrawable(layers);
		btn.setBackgroundDrawable(ld);	
		
		ViewTreeObserver obs = btn.getViewTreeObserver();
		
		// The listener fires after layout, and so after setButtonProperty has returned, which lets
		// it apply the final getheight(). It removes itself, so the resize happens once and keeps
		// the laid-out width.
		obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                btn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                btn.setLayoutParams(new LinearLayout.LayoutParams(btn.getWidth(), getheight()));
            }
        });
		
		btn.setTypeface(Typeface.DEFAULT);
		btn.setTextSize(this.m_fontSize);
		btn.setTextColor(Color.rgb(0, 0, 0));
		
		btn.setVisibility(LinearLayout.VISIBLE);
	}
	
	/**
	 * Parses "r,g,b" values. For example, "128,64,0" gives r 128, then the rest "64,0" gives g 64,
	 * then "0" gives b 0. If the first comma is missing or at index 0, TRANSPARENT is returned. If
	 * the third part still holds a comma, b stays 0.
	 */
	private int getColor(Hashtable<String, String> parm, String key, String[] parms){
		int r_color = Color.TRANSPARENT;
		int r = 0;
		int g = 0;
		int b = 0;
		
		int x = parm.get(key).indexOf(",");
		String param = parm.get(key);
		
		if (x>0){
			for(int j = 0 ; j<3 ; j++){
				switch (j) {
    			case 0: 
    				x = param.indexOf(",");
    				r = Integer.parseInt(param.substring(0, x));
    				param = param.replaceFirst(param.substring(0, x+1), "");
    				break;
    			case 1:
    				x = param.indexOf(",");
    				g = Integer.parseInt(param.substring(0, x));
    				param = param.replaceFirst(param.substring(0, x+1), "");
    				break;
    			case 2:
    				x = param.indexOf(",");
    				if(x==-1)
    					b = Integer.parseInt(param);
    				break;
    			default:
    			}
			}
			// Color.rgb is fully opaque, so a parsed color never equals TRANSPARENT, which callers
			// treat as the not-parsed signal.
			r_color = Color.rgb(r, g, b);	
		}

		return r_color;
	}
}
