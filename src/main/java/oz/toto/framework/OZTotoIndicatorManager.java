/*
 * Process-wide singleton that holds the current indicator option and a URL-to-bytes image cache,
 * and shows or hides an indicator on an OZTotoWebView. Options arrive as JSON or as an
 * IndicatorOption through setOption. start or startWithImageSize passes a copy of the current
 * option to a view and remembers that view, and stop or stopAfterDelay later hide the indicator on
 * the remembered view.
 */
package oz.toto.framework;

import android.graphics.Color;

import java.util.HashMap;

import org.json.JSONObject;

public class OZTotoIndicatorManager {
	
	static public final String ATTR_BACKGROUND_COLOR = "backgroundColor";
	static public final String ATTR_BACKGROUND_ALPHA = "backgroundAlpha";
	static public final String ATTR_TEXT_COLOR = "textColor";
	static public final String ATTR_TEXT_SIZE = "textSize";
	static public final String ATTR_TEXT_ALIGNMENT = "textAlignment";
	static public final String ATTR_TEXT = "text";
	static public final String ATTR_IMAGE = "image";

	static public final String ALIGN_BOTTOM = "bottom";
	static public final String ALIGN_TOP = "top";
	
	private static OZTotoIndicatorManager _instance = null;
	private OZTotoWebView webView;
	private IndicatorOption option = new IndicatorOption();
	/**
	 * Maps a URL string to image bytes; nothing in this class removes entries.
	 */
	private HashMap cache = new HashMap();
	
	/**
	 * Defaults are a white background with alpha 0, black text of size 20, bottom alignment, no
	 * text and no image.
	 */
	public static class IndicatorOption {
		public int backgroundColor = Color.WHITE;
		public int backgroundAlpha = 0;
		public int textColor = Color.BLACK;
		public int textSize = 20;
		public String textAlignment = ALIGN_BOTTOM;
		public String text = null;
		public String image = null;
		/**
		 * A null source gives a fresh default option instead of failing.
		 */
		public static IndicatorOption clone(IndicatorOption option) {
			IndicatorOption clone = new IndicatorOption();
			if(option != null) {
				clone.set(option);
			}
			return clone;
		}		
		@Override
		public IndicatorOption clone() {
			return IndicatorOption.clone(this);
		}
		/**
		 * Copies every field; a null source leaves this option unchanged.
		 */
		public void set(IndicatorOption option) {
			if(option != null) {
				this.backgroundColor = option.backgroundColor;
				this.backgroundAlpha = option.backgroundAlpha;
				this.textColor = option.textColor;
				this.textSize = option.textSize;
				this.textAlignment = option.textAlignment;
				this.text = option.text;
				this.image = option.image;
			}
		}		
	}
	
	private OZTotoIndicatorManager() {
	}	
	
	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls get the same
	 * object.
	 */
	public static synchronized OZTotoIndicatorManager getInstance() {
		if(_instance == null) {
			_instance = new OZTotoIndicatorManager();
		}
		return _instance;
	}

	void putCache(String url, byte[] imageBytes) {
		cache.put(url, imageBytes);
	}
	
	void hide(OZTotoWebView webView) {
		this.hideAfterDelay(webView, 0);
	}
	
	void hideAfterDelay(OZTotoWebView webView, int delay) {
		if(webView != null) {
			webView.hideIndicator(delay);
		}
	}
	
	/**
	 * Returns null when the URL has no cached bytes.
	 */
	byte[] getCache(String url) {
		return (byte[])cache.get(url);
	}
	
	private void applyJsonOptions(JSONObject jsonObj) {
		// Starts from defaults, so keys absent from the JSON fall back to defaults rather than
		// keep earlier values; each key is parsed on its own, and a bad value only logs and keeps
		// its default.
		option = new IndicatorOption();
		if( jsonObj.has(ATTR_BACKGROUND_COLOR) ) {
			try {
				int color = Color.parseColor( jsonObj.getString(ATTR_BACKGROUND_COLOR) );
				// The alpha byte is forced to 0xff, so a colour such as #80FF0000 is stored
				// opaque; transparency comes only from backgroundAlpha.
				option.backgroundColor = color | 0xff000000;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if( jsonObj.has(ATTR_BACKGROUND_ALPHA) ) {
			try {
				int alpha = jsonObj.getInt( ATTR_BACKGROUND_ALPHA );
				// Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
				alpha = Math.min(100, Math.max(0, alpha));
				option.backgroundAlpha = alpha;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if( jsonObj.has(ATTR_TEXT_COLOR) ) {
			try {
				int color = Color.parseColor( jsonObj.getString(ATTR_TEXT_COLOR) );
				option.textColor = color | 0xff000000;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if( jsonObj.has(ATTR_TEXT_SIZE) ) {
			try {
				option.textSize =  jsonObj.getInt( ATTR_TEXT_SIZE );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if( jsonObj.has(ATTR_TEXT_ALIGNMENT) ) {
			try {
				option.textAlignment =  jsonObj.getString( ATTR_TEXT_ALIGNMENT );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if( jsonObj.has(ATTR_TEXT) ) {
			try {
				option.text =  jsonObj.getString( ATTR_TEXT );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if( jsonObj.has(ATTR_IMAGE) ) {
			try {
				option.image =  jsonObj.getString( ATTR_IMAGE );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @brief Indicator 옵션 설정.
	 * @param params JSON 오브젝트 또는 IndicatorOption
	 */	
	public void setOption(Object params) {
		// Null, or any type other than JSONObject or IndicatorOption, is ignored.
		if(params != null) {
			if( params instanceof JSONObject) {
				applyJsonOptions((JSONObject)params);
			} else if( params instanceof IndicatorOption) {
				setOption((IndicatorOption)params);
			}
		}
	}
	
	/**
	 * @brief Indicator 설정 옵션을 변경한다.
	 * @param option 설정값이 들어있는 값
	 */
	public void setOption(IndicatorOption option) {
		// Copies into a new object so later changes to the caller's option don't reach the
		// manager; null gives defaults.
		this.option = new IndicatorOption();
		this.option.set(option);
	}
	
	/**
	 * @brief Indicator 출력
	 * @param webView Indicator 가 표시될 WebView
	 */
	public void start(OZTotoWebView webView) {
		startWithImageSize(webView, 0, 0);
	}
	
	/**
	 * @brief 이미지 가로 세로 길이를 지정하여 Indicator 를 Show 한다.
	 * @param webView Indicator 가 출력될 WebView
	 * @param imageWidth Indicator 이미지 가로 길이
	 * @param imageHeight Indicator 이미지 세로 길이
	 */	
	public void startWithImageSize(OZTotoWebView webView, int imageWidth, int imageHeight) {
		if(webView != null) {
			this.webView = webView;
			// A clone is passed so a later setOption doesn't alter an indicator already shown; a
			// null webView leaves the remembered view unchanged.
			this.webView.showIndicator(imageWidth, imageHeight, option.clone());
		}
	}	

	/**
	 * @brief 지정한 시간 이후 Indicator 를 감춘다.
	 * @param delay 지연할 시간
	 */
	public void stopAfterDelay(int delay) {
		// Acts on the view from the last start; before any start it does nothing.
		hideAfterDelay(this.webView, delay);
	}

	/**
	 * @brief Indicator 를 감춘다.
	 */
	public void stop() {
		hide(this.webView);
	}

}
