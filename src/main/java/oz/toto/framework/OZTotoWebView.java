/*
 * Hosts a web page runtime inside layered Android views: a root frame stacks a content pane (the
 * web view plus an optional bottom navigator bar) under a full-screen indicator overlay. run()
 * takes a fresh id, stores the site's domain in DisplayState under it and creates a
 * ManifestLoader; setupAndLoad() then stores the manifest, builds the web view on its first call
 * and starts a LoadPageTask that picks an online or offline URL from the SiteConfig. Most lookups
 * go through DisplayState keyed by webViewID, so they rely on run() having set it. The overlay's
 * image comes from a shared cache, app assets, a cache file or a background download thread whose
 * arrival triggers a refresh.
 */
package oz.toto.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import oz.api.OZReportCommandListener;
import oz.main.OZStorage;
import oz.toto.framework.OZTotoIndicatorManager.IndicatorOption;
import oz.toto.framework.js.OZPDFViewer;
import oz.toto.framework.js.OZViewer;
import oz.toto.framework.storage.FrameworkUtils;
import oz.toto.framework.storage.GifImageView2;
import oz.toto.framework.storage.TintedButton;

/**
 * Everything except the web view's containers and the navigator bar is built in the constructor;
 * initWebView and updateNavigatorView add those later.
 */
public final class OZTotoWebView extends LinearLayout {

	/**
	 * DEFAULT defers to the SiteConfig's navigatorVisible flag, while VISIBLE and INVISIBLE force
	 * the result; see isNavigatorVisible.
	 */
	final public static int NAVIGATOR_DEFAULT = 0x1;
	final public static int NAVIGATOR_VISIBLE = 0x2;
	final public static int NAVIGATOR_INVISIBLE = 0x3;

	static String TAG = "OZToto";

	/**
	 * Static, so one setting covers every instance; it gates the extra logging and stdout
	 * printing.
	 */
	static boolean debugMode = false;

	/**
	 * Incremented by every run() on any instance, so each run gets an id distinct from earlier
	 * ones in the process.
	 */
	public static int _TotoWebViewSeqID = 0;

	Activity activity = null;

	WebView webView = null;
	/** The page that the web view last started to load; the bridge's init is checked against it. */
	volatile String pageUrl = null;
	/**
	 * Set in initWebView and kept so onActivityResult can forward to it; null until the first
	 * setupAndLoad.
	 */
	private PageWebViewClient webViewClient;

	OZTotoWebViewHost viewHost = null;

	public OZTotoInterface _totoInterface = null;
	String path;
	String query;
	/**
	 * -1 means never set, 1 shows the menu button and 0 hides it; createNavigatorBar reads it each
	 * time a bar is built.
	 */
	int navigatorMenuButton = -1;
	int navigatorFlag = -1;
	/**
	 * Created by run() only when the domain is non-empty; setupAndLoad and LoadPageTask read its
	 * manifest and status code.
	 */
	ManifestLoader pageLoader = null;
	/**
	 * The domain plus a trailing slash, set by run(); LoadPageTask prefixes relative page URLs
	 * with it.
	 */
	private String baseUrl = null;
	private int navigatorMode = NAVIGATOR_DEFAULT;
	ProgressBar pageProgressBar = null;

	FrameLayout rootLayout = null;
	LinearLayout contentLayout = null;

	FrameLayout indicatorLayout = null;
	LinearLayout indicatorContainer = null;
	GifImageView2 indicatorImage = null;
	ProgressBar indicatorSpinner = null;
	FrameLayout indicatorFrame = null;
	/**
	 * At most one download thread is in use; fetchIndicatorImage replaces it with a new one once
	 * it has finished.
	 */
	ImageLoadThread imageLoader = null;
	TextView indicatorText = null;
	/**
	 * The option currently applied; updateIndicatorImage compares against it to decide whether the
	 * image must be reloaded, and refreshIndicator does nothing while it is null.
	 */
	IndicatorOption indicatorOption = null;
	/**
	 * Integer.MIN_VALUE means the orientation is not locked; any other value is the orientation to
	 * restore.
	 */
	int savedOrientation = Integer.MIN_VALUE;
	OZReportCommandListener textRecognizerListener;
	public LinearLayout settingLayout;

	FrameLayout navigatorFrame = null;
	LinearLayout navigatorBar = null;

	LinearLayout webContainer = null;
	public FrameLayout divLayout = null;

	boolean pendingFlag = false;
	boolean reloadFlag = false;
	/**
	 * True until the first setupAndLoad, which uses it to run initWebView exactly once, since a
	 * second call would add the same views to parents again.
	 */
	boolean firstLoad = true;
	
	public PdfDialog pdfDialog;
	private String engineVersion;
	private String productVersion;

	public int webViewID;
	public int webViewLevel;

	LinearLayout getWebContainer() {
		return webContainer;
	}

	Object userData;
	Object extraData;
	Object helperObjectA;
	Object helperObjectB;

	private boolean runtimeAttached = false;
	private OZTotoRuntime runtime = null;


	private OZTotoWebViewListener totoListener = null;

	private OZReportViewer2 reportViewer;

	static {
		// Each native library is loaded in its own try, so a failure of one is only logged and
		// neither stops the other nor class initialization.
		try {
			System.loadLibrary("skia_android");
		} catch (Throwable e) {
			 Log.e("lib skia_android", e.getLocalizedMessage(), e);
		}
		 
		try {
			System.loadLibrary("ozrv");
		} catch (Throwable e) {
			 Log.e("lib ozrv", e.getLocalizedMessage(), e);
		}
	}
	
	

	/**
	 * Only creates and stacks the views; the web view made here is configured and attached to the
	 * layout later in initWebView.
	 */
	public OZTotoWebView(Activity act) {
		super(act);

		// Before Lollipop the cookie sync manager has to be created before its instance can be
		// used; any failure here is ignored.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			try {
				final CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(act);
				cookieSyncManager.getInstance().sync();
			} catch (Exception ex) {
				;
			}
		}

		// ROOT INITIATOR
		rootLayout = new FrameLayout(getContext());

		// HORIZONTALLY EXPANDED CONTENT PANE
		contentLayout = new LinearLayout(getContext());

		// div Container
		divLayout = new FrameLayout(getContext());

		// FULLSCREEN INDICATOR AREA
		indicatorLayout = new FrameLayout(getContext());
		// The overlay starts hidden, so isShowIndicator reports false until a show task makes it
		// visible.
		indicatorLayout.setVisibility(View.GONE);
		indicatorLayout.setOnTouchListener(new TouchConsumer(this));

		indicatorContainer = new LinearLayout(getContext());
		indicatorContainer.setOrientation(LinearLayout.VERTICAL);

		indicatorImage = new GifImageView2(getContext());
		indicatorImage.setVisibility(View.GONE);
		indicatorImage.setScaleType(ImageView.ScaleType.FIT_XY);

		indicatorText = new TextView(getContext());
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER;
		indicatorText.setLayoutParams(textParams);
		indicatorText.setPadding(0, 0, 0, 0);

		// Shown instead of the image when the option has no image; updateIndicatorImage switches
		// between the two.
		indicatorSpinner = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);

		indicatorFrame = new FrameLayout(getContext());
		indicatorFrame.addView(indicatorSpinner);
		// Spinner and image share one frame, and updateIndicatorImage keeps one of them visible at
		// a time.
		indicatorFrame.addView(indicatorImage);

		indicatorContainer.addView(indicatorFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		indicatorContainer.setGravity(Gravity.CENTER);
		indicatorLayout.addView(indicatorContainer, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		imageLoader = new ImageLoadThread();

		rootLayout.addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Added after the content pane, so the overlay draws above it in the frame.
		rootLayout.addView(indicatorLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		this.activity = act;
		// DisplayState.activity is static, so each new instance overwrites it with its own
		// activity.
		DisplayState.activity = activity;

		// A null activity is only logged; construction continues.
		if (act == null) {
			Log.e(TAG, "Activity is null error.");
		}

		// These system properties are process-wide, so every instance shares them and each new
		// construction resets the client to this default.
		System.setProperty("USER_REQUEST", "oz.toto.framework.HttpTotoRequestPoster");
		System.setProperty("USER_HTTP_CLIENT", "oz.toto.framework.HttpTotoClientParent");

		FrameworkUtils.ensureDataDir(this);
		
		FrameworkUtils.initPackageName(this);

		viewHost = new OZTotoWebViewHost(this, 3);
		
		webView = new HostAwareWebView(this, act);
		
		reportViewer = new ReportViewerImpl(viewHost);
	}
	
	/**
	 * Holds only the host it was given; getOZReportViewer returns the instance made in the
	 * constructor.
	 */
	public class ReportViewerImpl implements OZReportViewer2 {
		OZTotoWebViewHost host;
		
		public ReportViewerImpl(OZTotoWebViewHost host) {
			this.host = host;
		}

	}
	
	public interface OZReportViewer2 {

	}
	
    /**
     * Wraps a full-screen dialog without an action bar that shows the PdfView; outside touches do
     * not cancel it, key events go to DialogKeyBlocker, and show and dismiss delegate to the
     * dialog.
     */
    public static class PdfDialog {
        
        private PdfView pdfView;
        private OZPDFViewer pdfViewer;
        private Dialog dialog;
        
        public PdfDialog(Context context, PdfView pdfView, OZPDFViewer pdfViewer) {
            this.pdfView = pdfView;
            this.pdfViewer = pdfViewer;
            
            dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_NoActionBar);
            dialog.setOnKeyListener(new DialogKeyBlocker(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(pdfView);
        }
        
        public PdfView getPdfView() {
            return this.pdfView;
        }

        public OZPDFViewer getPdfViewer() {
            return this.pdfViewer;
        }
        
        public void show() {
            dialog.show();
        }
        
        public void dismiss() {
            dialog.dismiss();
        }
    }


	/**
	 * A zero delay still posts, so the update runs later from the view's message queue rather than
	 * inside the caller.
	 */
	private void showIndicatorDelayed(int indicatorId, int mode, IndicatorOption option) {
		FrameworkUtils.postDelayedSafely(this, new IndicatorUpdater(this, option, indicatorId, mode), 0);
	}


	/**
	 * updateNavigatorView posts with 100 ms and removeNavigatorBar with 0 ms, giving the layout
	 * time to settle before the margin update.
	 */
	private void postNavigatorUpdate(long delay) {
		FrameworkUtils.postDelayedSafely(this, new BottomMarginUpdater(this), delay);
	}

	/**
	 * Without a listener nothing happens; a null message is replaced by the canned text for the
	 * code.
	 */
	private void notifyLoadFailure(String url, String code, String message) {
		if (totoListener != null) {
			OZTotoError error = new OZTotoError();
			error.url = url;
			error.errCode = code;
			error.errMsg = message == null ? errorMessageFor(code) : message;

			totoListener.onPageLoadFailure(error);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// INDICATOR
	// ///////////////////////////////////////////////////////////////////////////////////

	private void updateIndicator(IndicatorOption option, boolean forceRefresh) {
		// forceRefresh becomes the indicatorChanged argument; imageChanged is always false on this
		// path.
		updateIndicatorImage(option, forceRefresh, false);
	}

	/**
	 * Applies an option to the overlay: the background colour with its alpha (0 to 100), the text
	 * with its colour and size above or below the image, and the image size (0x0 keeps the image's
	 * own size). Then the image is loaded and the option becomes the current one.
	 */
	void updateIndicatorOption(int width, int height, IndicatorOption option) {
		// The 0 to 100 alpha is scaled to a byte with integer division, e.g. 50 gives 50*255/100 =
		// 127, which is shifted into the top byte over the colour's RGB bits.
		int alpha = option.backgroundAlpha * 255 / 100;
		indicatorLayout.setBackgroundColor((alpha << 24) | (option.backgroundColor & 0x00ffffff));

		// Removing first keeps the label from being added twice; empty or null text leaves no
		// label at all.
		indicatorContainer.removeView(indicatorText);
		if (option.text != null && !option.text.isEmpty()) {
			indicatorText.setText(option.text);
			indicatorText.setTextColor(option.textColor);
			indicatorText.setTextSize(option.textSize);
			// ALIGN_TOP inserts at index 0, above the image frame; any other alignment appends
			// below it.
			indicatorContainer.addView(indicatorText, OZTotoIndicatorManager.ALIGN_TOP.equalsIgnoreCase(option.textAlignment) ? 0 : indicatorContainer.getChildCount());
		}

		// An explicit size needs both dimensions positive; 120 by 0, for example, makes both
		// WRAP_CONTENT.
		int w = width > 0 && height > 0 ? width : LayoutParams.WRAP_CONTENT;
		int h = width > 0 && height > 0 ? height : LayoutParams.WRAP_CONTENT;
		indicatorImage.setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.CENTER));

		// Called before indicatorOption is replaced, so updateIndicatorImage compares the new
		// image with the previous option's image.
		updateIndicator(option, false);
		indicatorOption = option;
	}

	/**
	 * Does nothing off the main thread. indicatorChanged forces a reload, and imageChanged reports
	 * that a download has finished.
	 */
	void updateIndicatorImage(IndicatorOption option, boolean indicatorChanged, boolean imageChanged) {
		if (FrameworkUtils.isMainThread()) {

			if (option != null && option.image != null && !option.image.isEmpty()) {
				String fullImageUrl = buildUrl(option.image);

				// true when the current indicator already shows the same image
				boolean refreshImage = indicatorOption != null && fullImageUrl.equals(buildUrl(indicatorOption.image));

				// Reloads when forced, when the image differs, or when the same image has just
				// finished downloading; the same image with neither flag leaves the view
				// untouched.
				if (indicatorChanged || !refreshImage || (imageChanged && refreshImage)) {

					// The extension check ignores case; GIF bytes go to the animated view,
					// anything else is decoded into a Drawable.
					if (fullImageUrl.toLowerCase().endsWith(".gif")) {
						byte[] p = getIndicatorImage(fullImageUrl);

						// p is null while a download is still pending; the image is cleared now,
						// and the download thread's refreshIndicator call brings it back later.
						if (p != null) {
							indicatorImage.loadBytes(p);
							// The cache is written only when the key is absent, leaving an
							// existing entry in place.
							if (OZTotoIndicatorManager.getInstance().getCache(fullImageUrl) == null) {
								OZTotoIndicatorManager.getInstance().putCache(fullImageUrl, p);
							}
						} else {
							indicatorImage.setImageDrawable(null);
							indicatorImage.reset();
						}

					} else {
						Drawable imgd = getIndicatorDrawable(fullImageUrl);
						indicatorImage.setImageDrawable(imgd);

					}

					// The image is shown and the spinner hidden even when no drawable could be
					// made.
					indicatorImage.setVisibility(View.VISIBLE);

					indicatorSpinner.setVisibility(View.GONE);

				}

			} else if (!indicatorChanged) {
				// Without an image the spinner replaces it, except on a forced change, which
				// leaves the visibility as it was.
				indicatorImage.setVisibility(View.GONE);
				indicatorSpinner.setVisibility(View.VISIBLE);
			}

		}

	}

	
	
	/**
	 * Always uses the canned message for the code.
	 */
	final void reportLoadError(String url, String code) {
		notifyLoadFailure(url, code, null);
	}
	

	private byte[] fetchIndicatorImage(String key) {
		byte[] image = null;
		
		if(key.startsWith(DisplayState.getStringById(webViewID)+"/")) {
			try {
					File f = FrameworkUtils.getCacheFile(key.replaceFirst(DisplayState.getStringById(webViewID)+"/", ""), webViewID);
					
					if (f.exists() && f.isFile()) {
						InputStream i = new FileInputStream(f);
						image = FrameworkUtils.readAllBytes(i);
					}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		if (image == null) {
			// A request overwrites any pending one, so only the latest key is fetched next.
			imageLoader.request(key, key);

			// A finished thread cannot be restarted, so a new one takes the request.
			if (imageLoader.isDone()) {
				imageLoader = new ImageLoadThread();
				imageLoader.request(key, key);
			}

			// start() is legal only once per thread, so only a never-started thread is started.
			if (imageLoader.getState() == Thread.State.NEW) {
				imageLoader.start();
			}
		}
		
		return image;
	}

	/**
	 * Loops under a lock: reads the pending request, stops when it is empty, downloads outside the
	 * lock so request() never waits on the network, then decides whether to refresh or fetch a
	 * newer request. request() is called only from fetchIndicatorImage, which passes the same
	 * string as key and url.
	 */
	private class ImageLoadThread extends Thread {

		private Object lock = new Object();
		/**
		 * Volatile because the UI thread reads it in fetchIndicatorImage while this thread writes
		 * it.
		 */
		private volatile boolean done;
		private String cacheKey;
		private String url;

		public ImageLoadThread() {
		}

		public void request(String cacheKey, String url) {
			synchronized (lock) {
				this.cacheKey = cacheKey;
				this.url = url;
			}
		}

		public boolean isDone() {
			return done;
		}

		@Override
		public void run() {
			while (true) {
				String cacheKey = null, url = null;
				synchronized (lock) {
					cacheKey = this.cacheKey;
					url = this.url;

					// An empty request marks the thread finished, so the next fetch creates a new
					// one.
					if (cacheKey == null || cacheKey.isEmpty() || url == null || url.isEmpty()) {
						done = true;
						break;
					}
				}

				byte[] data = FrameworkUtils.download(url);

				// Downloaded bytes are cached even if a newer request arrived meanwhile.
				if (data != null && data.length != 0) {
					OZTotoIndicatorManager.getInstance().putCache(cacheKey, data);
					synchronized (lock) {
						// Refreshes and clears the request only when no newer one replaced it, so
						// the next loop ends; otherwise the loop fetches the newer request.
						if (cacheKey.equals(this.cacheKey) && url.equals(this.cacheKey)) {
							refreshIndicator(true);
							this.cacheKey = null;
							this.url = null;
						}
					}
				} else {
					synchronized (lock) {
						// A failed download of the current request ends the thread; a failure for
						// a superseded one loops on to the newer request.
						if (cacheKey.equals(this.cacheKey) && url.equals(this.cacheKey)) {
							done = true;
							break;
						}
					}
				}
			}

			// Set on every exit path, so isDone reports true once run returns.
			this.done = true;
		}
	}

	private String buildUrl(String image) {
		if (image == null || image.isEmpty()) {
			return null;
		}

		String lowerCase = image.toLowerCase();

		if (lowerCase.startsWith("res://")) {
			return "res://" + image.substring(6);
		} else if (lowerCase.startsWith("http://")) {
			return "http://" + image.substring(7);
		} else if (lowerCase.startsWith("https://")) {
			return "https://" + image.substring(8);
		} else {
			return String.format("%s/%s", new Object[] { DisplayState.getStringById(webViewID), image });
		}
	}

	private void refreshIndicator(boolean imageLoaded) {
		if (indicatorOption != null) {
			// IndicatorRefreshTask runs from the view's queue, so a call from the download thread
			// does not touch views directly.
			FrameworkUtils.postDelayedSafely(this, new IndicatorRefreshTask(this, imageLoaded), 0L);
		}
	}

	private byte[] getIndicatorImage(String key) {
		byte[] image = OZTotoIndicatorManager.getInstance().getCache(key);

		if (image == null) {
			try {
				if (key.startsWith("res://")) {
					InputStream in = getResources().getAssets().open(key.substring(6));
					image = FrameworkUtils.readAllBytes(in);
				} else {
					image = fetchIndicatorImage(key);
				}

			} catch (Exception e) {
				if (debugMode) {
					Log.e("OZToto", "getIndicatorImage Failed - " + e.getMessage());
				}
			}

			if (image != null) {
				OZTotoIndicatorManager.getInstance().putCache(key, image);
			}

		}

		return image;
	}

	/**
	 * The same lookup as getIndicatorImage, but returns a Drawable; it is rebuilt from the bytes
	 * only when they had to be loaded.
	 */
	private Drawable getIndicatorDrawable(String key) {
		byte[] image = OZTotoIndicatorManager.getInstance().getCache(key);
		Drawable drawable = FrameworkUtils.createDrawable(getContext(), image);

		if (image == null) {
			try {

				if (key.startsWith("res://")) {
					image = FrameworkUtils.readAllBytes(getResources().getAssets().open(key.substring(6)));
				} else {
					image = fetchIndicatorImage(key);
				}

			} catch (Exception ex) {
				if (debugMode) {
					Log.e("OZToto", "getIndicatorImage Failed - " + ex.getMessage());
				}
			}
			if (image != null) {
				drawable = FrameworkUtils.createDrawable(getContext(), image);
				OZTotoIndicatorManager.getInstance().putCache(key, image);
			}
		}

		return drawable;
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// UTILITY
	// ///////////////////////////////////////////////////////////////////////////////////

	private String errorMessageFor(String code) {
		// Any other code, null included, maps to "Unknown error."; run() passes "1001" when the
		// domain is empty.
		return "1001".equals(code) ? "Cannot load the page. Please check your network connection and web server." : "1101".equals(code) ? "Cannot find toto.manifest.js file." : "1102".equals(code) ? "Cannot load toto.manifest.js file from a remote location."
				: "1103".equals(code) ? "Cannot load toto.manifest.js from the application." : "2001".equals(code) ? "404 error. Page not found" : "Unknown error.";
	}

	public static boolean getDebugMode() {
		return debugMode;
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// PRIVATE
	// ///////////////////////////////////////////////////////////////////////////////////
	

	@SuppressWarnings("deprecation")
	private void initWebView() {
		
		// Runs once, from the first setupAndLoad: navigatorFrame holds webContainer, which holds
		// the web view, with divLayout stacked over them.
		if (navigatorFrame == null) {
			navigatorFrame = new FrameLayout(activity);
			navigatorFrame.setBackgroundColor(Color.WHITE);
		}

		if (webContainer == null) {
			webContainer = new LinearLayout(activity);
			webContainer.setOrientation(LinearLayout.VERTICAL);
			webContainer.setBackgroundColor(Color.WHITE);
			navigatorFrame.addView(webContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Weight 1 lets the frame take the height the navigator bar, appended later, leaves free.
		contentLayout.addView(navigatorFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		// Added after webContainer, so divLayout lies above the web view.
		navigatorFrame.addView(divLayout, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		webView.setBackgroundColor(Color.WHITE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		
		// Needs the web view to exist, since it appends to that view's current user-agent string.
		setUserAgent();
		
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);

		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		_totoInterface = new OZTotoInterface(this);
		Log.e("toto", _totoInterface.interfaceName);
		// Page scripts reach the bridge object under its interfaceName.
		webView.addJavascriptInterface(_totoInterface, _totoInterface.interfaceName);

		// PROGRESSBAR
		pageProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);

		ShapeDrawable sd = new ShapeDrawable(new RectShape());
		sd.getPaint().setColor(Color.parseColor("#31b8e6"));

		// The ClipDrawable reveals the bar from the left according to its level, whose range 0 to
		// 10000 matches the max set below.
		ClipDrawable wd = new ClipDrawable(sd, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		pageProgressBar.setProgressDrawable(wd);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			pageProgressBar.setBackgroundDrawable(activity.getResources().getDrawable(android.R.drawable.progress_horizontal));
		}
		pageProgressBar.setMax(10000);

		// The 10 px bar is a child of the web view pinned to the top and starts invisible.
		webView.addView(pageProgressBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, Gravity.TOP));

		pageProgressBar.setVisibility(View.INVISIBLE);

		settingLayout = new LinearLayout(activity);

		// The chrome client is kept in a field so activity results can reach it; page navigation
		// goes to a separate client.
		webViewClient = new PageWebViewClient(this);
		webView.setWebChromeClient(webViewClient);
		webView.setDownloadListener(new WebViewDownloadListener(this));
		webView.setWebViewClient(new OZTotoWebViewClient(this));
		webContainer.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

	}

	/**
	 * Forced modes win; in default mode the current SiteConfig decides, and a missing config
	 * counts as visible.
	 */
	public final boolean isNavigatorVisible() {
		if (navigatorMode == NAVIGATOR_INVISIBLE) {
			return false;
		} else if (navigatorMode == NAVIGATOR_VISIBLE) {
			return true;
		}

		SiteConfig d = (SiteConfig) DisplayState.handlerMap.get(DisplayState.getStringById(webViewID));
		return d == null ? true : d.navigatorVisible;
	}

	/**
	 * Rebuilds the bar on each call. Fullscreen returns before any change, and a null
	 * settingLayout returns after the old bar is removed; neither case posts the margin update.
	 */
	final void updateNavigatorView() {
		if (isNavigatorVisible()) {
			if (viewHost.isShowFullScreen()) {
				return;
			}

			if (navigatorBar != null) {
				contentLayout.removeView(navigatorBar);
				navigatorBar = null;
			}

			if (settingLayout == null) {
				return;
			}

			navigatorBar = createNavigatorBar();
			navigatorBar.setGravity(Gravity.BOTTOM);
			navigatorBar.setVisibility(isNavigatorVisible() ? View.VISIBLE : View.GONE);
			// Appended after navigatorFrame, so the bar sits at the bottom of the content pane.
			contentLayout.addView(navigatorBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			if (navigatorBar != null) {
				contentLayout.removeView(navigatorBar);
				navigatorBar = null;
			}
		}

		postNavigatorUpdate(100);
	}

	/**
	 * Builds one row of five buttons (home, back, forward, refresh, menu), each in its own wrapper
	 * of weight 1/5; the menu wrapper is settingLayout, so its visibility hides only that button.
	 * The row height is the default button drawable's intrinsic height.
	 */
	final LinearLayout createNavigatorBar() {

		LinearLayout lineLayout = new LinearLayout(activity);
		int height = activity.getResources().getDrawable(android.R.drawable.btn_default).getIntrinsicHeight();

		lineLayout.setBackgroundColor(Color.rgb(40, 40, 40));

		LinearLayout rowLayout = null;

		lineLayout.setOrientation(LinearLayout.VERTICAL);
		rowLayout = new LinearLayout(activity);

		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rowLayout.setGravity(Gravity.CENTER);

		TintedButton[] navigatorbtn = new TintedButton[5];

		for (int i = 0; i < 5; i++) {

			navigatorbtn[i] = new TintedButton(activity);
			navigatorbtn[i].setTintColor(i);
			String imageName = "";

			switch (i) {
			case 0:
				imageName = "totoresource/home@2x.png";
				break;

			case 1:
				if (webView != null) {
					// Back and forward enablement is read when the bar is built;
					// updateNavigatorView rebuilds the bar to refresh it.
					navigatorbtn[i].setEnabled(webView.canGoBack());
				}
				imageName = "totoresource/prev@2x.png";

				break;

			case 2:
				if (webView != null) {
					navigatorbtn[i].setEnabled(webView.canGoForward());
				}
				imageName = "totoresource/next@2x.png";
				break;

			case 3:
				imageName = "totoresource/refresh@2x.png";
				break;

			case 4:
				imageName = "totoresource/menu@2x.png";

				break;

			}

			Bitmap bitmapToDraw = null;

			try {
			
				// If the asset cannot be opened, the trace is printed and the button keeps no
				// background and wraps its content.
				Drawable d = OZStorage.getDrawable(activity.getResources().getAssets().open(FrameworkUtils.stripDensitySuffix(imageName)));
				
				if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
					bitmapToDraw = ((BitmapDrawable) d).getBitmap();
				}
				navigatorbtn[i].setBackgroundDrawable(d);

			} catch (IOException e1) {
				e1.printStackTrace();
			}

			navigatorbtn[i].setOnClickListener(new NavigatorClickListener(this));

			LinearLayout l = new LinearLayout(activity);

			if (i == 4) {
				// A view can have only one parent, so when an earlier bar still holds
				// settingLayout a new one is made.
				if (settingLayout.getParent() != null) {
					settingLayout = new LinearLayout(activity);
				}
				// An explicit menu setting is written into the SiteConfig when one exists, else
				// applied directly; a present SiteConfig then decides, e.g. setting 0 with a
				// config makes navigatorSetting false and the wrapper GONE.
				if (navigatorMenuButton != -1) {
					if (DisplayState.handlerMap.get(DisplayState.getStringById(webViewID)) != null) {
						SiteConfig d = (SiteConfig) DisplayState.handlerMap.get(DisplayState.getStringById(webViewID));
						d.navigatorSetting = navigatorMenuButton == 1 ? true : false;
					} else {
						if (navigatorMenuButton == 1) {
							settingLayout.setVisibility(View.VISIBLE);
						} else {
							settingLayout.setVisibility(View.GONE);
						}
					}

				} else {

					settingLayout.setVisibility(View.GONE);
				}
				if (DisplayState.handlerMap.get(DisplayState.getStringById(webViewID)) != null && ((SiteConfig) DisplayState.handlerMap.get(DisplayState.getStringById(webViewID))).navigatorSetting) {
					settingLayout.setVisibility(View.VISIBLE);
				} else if (DisplayState.handlerMap.get(DisplayState.getStringById(webViewID)) != null && !((SiteConfig) DisplayState.handlerMap.get(DisplayState.getStringById(webViewID))).navigatorSetting) {
					settingLayout.setVisibility(View.GONE);
				}

				l = settingLayout;
			}
			int width, h;
			// Icons are scaled 1.5 times when DisplayState.dpi is 600 or more, so a 40 by 40
			// bitmap becomes 60 by 60.
			float scale = DisplayState.dpi >= 600 ? 1.5f : 1f;
			if (bitmapToDraw == null) {
				width = h = LayoutParams.WRAP_CONTENT;
			} else if (DisplayState.dpi >= 600) {
				width = (int) (bitmapToDraw.getWidth() * scale);
				h = (int) (bitmapToDraw.getHeight() * scale);
			} else {
				width = (int) (bitmapToDraw.getWidth() * scale);
				h = (int) (bitmapToDraw.getHeight() * scale);
			}

			l.addView(navigatorbtn[i], new LinearLayout.LayoutParams(width, h));
			l.setGravity(Gravity.CENTER);
			rowLayout.addView(l, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (float) 1 / 5));
			navigatorbtn[i].setGravity(Gravity.CENTER_VERTICAL);
		}

		lineLayout.addView(rowLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));

		return lineLayout;
	}

	/**
	 * Version info is loaded lazily; a missing product version still appends the token, ending in
	 * "OZTotoFramework/".
	 */
	private void setUserAgent() {
		if (getEngineVersion() == null || getProductVersion() == null) {
			loadVersionInfo();
		}

		String productVersion = getProductVersion();

		if (productVersion == null) {
			productVersion = "";
		}

		String appendUA = " OZTotoFramework/" + productVersion;
		String ua = webView.getSettings().getUserAgentString() + appendUA;
		webView.getSettings().setUserAgentString(ua);
	}
	
	/**
	 * Expects JSON of the form {"version":{"engine":...,"product":...}}. The engine is assigned
	 * first, so a missing "product" key leaves engineVersion set and productVersion null.
	 */
	private void loadVersionInfo() {
		String js = null;

		try {
			InputStream in = FrameworkUtils.openVersionScript(getContext());
			// This reads up to what available() reports, in as many reads as it takes. A JSON or IO
			// failure leaves both versions null.
			try {
				byte[] buffer = new byte[in.available()];
				int offset = 0;
				int count;
				while(offset < buffer.length && (count = in.read(buffer, offset, buffer.length - offset)) > 0) {
					offset += count;
				}

				js = new String(buffer, 0, offset, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		if (js == null) {
			return;
		}

		try {
			JSONObject obj = new JSONObject(js);
			obj = obj.getJSONObject("version");

			engineVersion = obj.get("engine").toString();
			productVersion = obj.get("product").toString();

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	

	/**
	 * Saves the requested orientation only on the first lock, so several locks followed by one
	 * unlock restore the original.
	 */
	final void lockOrientation() {
		if (savedOrientation == Integer.MIN_VALUE) {
			savedOrientation = getActivity().getRequestedOrientation();
			getActivity().setRequestedOrientation(FrameworkUtils.getDisplayOrientation(getActivity()));
		}
	}

	final void unlockOrientation() {
		if (savedOrientation != Integer.MIN_VALUE) {
			getActivity().setRequestedOrientation(savedOrientation);
			savedOrientation = Integer.MIN_VALUE;
		}
	}

	
	String getEngineVersion() {
		return engineVersion;
	}

	String getProductVersion() {
		return productVersion;
	}
	
	/**
	 * Posts the margin update at once instead of after 100 ms.
	 */
	void removeNavigatorBar() {
		contentLayout.removeView(navigatorBar);
		navigatorBar = null;

		postNavigatorUpdate(0);
	}

	public Activity getActivity() {
		return activity;
	}


	private String buildLoadUrl() {
		String prefix = DisplayState.getStringById(webViewID);

		
		// BUILD URL FROM PATH/QUERY
		if (!FrameworkUtils.isEmpty(path)) {
			if (!prefix.endsWith("/")) {
				prefix += "/";
			}

			prefix += path;
		}

		if (!FrameworkUtils.isEmpty(query)) {
			if (!prefix.endsWith("?")) {
				prefix += "?";
			}

			prefix += query;
		}

		return prefix;
	}


	public static void setDebugMode(boolean enabled) {
		debugMode = enabled;
	}


	/**
	 * Uses the bridge created in initWebView, so setupAndLoad must have run first.
	 */
	final void callNavigatorAction(String key, String js) {
		_totoInterface.navigatorAction(key, js);
	}

	public int getNavigatorVisibility() {
		return navigatorMode;
	}

	/**
	 * Stores the manifest under the current domain; the first call also records cachedKey, reads
	 * screen metrics and builds the web view. Every call starts a new load task.
	 */
	final void setupAndLoad(boolean callHandler) {

		DisplayState.handlerMap.put(DisplayState.getStringById(webViewID), this.pageLoader.getManifest());

		if (firstLoad) {
			DisplayState.cachedKey = DisplayState.getStringById(webViewID);
			DisplayState.readScreenMetrics(activity);

			// Attach Toto Interface

			initWebView();

		}

		executeLoadTask(true);

		if (firstLoad) {
			firstLoad = false;
		}

	}

	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);

			// Layout of all hosted content is requested after 200 ms rather than at once.
			viewHost.updateLayoutAll(200L);

	}

	/**
	 * Replacing a different runtime destroys the old one only when the site config matches
	 * "angularjs" and the old runtime's id is non-zero.
	 */
	final void setRuntime(boolean attached, OZTotoRuntime runtime) {
		if (this.runtime != null) {
			if (this.runtime != runtime) {
				SiteConfig cfg = (SiteConfig) DisplayState.handlerMap.get(DisplayState.getStringById(webViewID));
				if (FrameworkUtils.isSameUrl(cfg, "angularjs")) {
					if (this.runtime.__id__() != 0) {
						this.runtime.destroy();
					}
				}
			}
		}

		this.runtimeAttached = attached;
		this.runtime = runtime;
	}
	
	final void executeLoadTask(boolean doit) {
		// An AsyncTask can execute only once, so each load uses a new task.
		LoadPageTask loadPageTask = new LoadPageTask();
		loadPageTask.execute(doit);
	}

	final boolean isRuntimeAttached() {
		return runtimeAttached;
	}

	final OZTotoRuntime getRuntime() {
		return runtime;
	}
	
	/**
	 * The background step only passes the flag through; the URL is built and loaded in
	 * onPostExecute on the UI thread, where WebView calls belong.
	 */
	class LoadPageTask extends AsyncTask<Boolean, Void, Boolean> {
		protected Boolean loadInBackground(Boolean... param) {
			return param[0];
		}
		
		protected void loadPage(Boolean doit) {
			if (webView == null) {
				return;
			}
			
			SiteConfig siteConfig = (SiteConfig) DisplayState.handlerMap.get(DisplayState.getStringById(webViewID));
			
			// With no config the failure is reported using the loader's status code, and an empty
			// URL is loaded.
			if(siteConfig == null) {
				reportLoadError(buildLoadUrl(), pageLoader.getStatusCode());
				webView.loadUrl("");
			} else if (siteConfig.mode == 1) {
				if (path != null && !path.equals("")) {
					siteConfig.onlineUrl = path;
				}
				String url = siteConfig.onlineUrl;
				if (url == null || (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))) {
					url = baseUrl + (url != null ? siteConfig.onlineUrl : "");
				}
				if (query != null && !query.equals("")) {
					if (query.startsWith("?")) {
						url += query;
					} else {
						url += "?" + query;
					}
				}
				webView.loadUrl(url);
			} else {
				// Any other mode always prefixes baseUrl to the offline URL and appends the query
				// the same way.
				if (path != null && !path.equals("")) {
					siteConfig.offlineUrl = path;
				}

				String url = baseUrl + (siteConfig.offlineUrl != null ? siteConfig.offlineUrl : "");
				if (query != null && !query.equals("")) {
					if (query.startsWith("?")) {
						url += query;
					} else {
						url += "?" + query;
					}
				}
				webView.loadUrl(url);
			}
		}
		
		@Override
		protected Boolean doInBackground(Boolean... params) {
			return loadInBackground(params);
		}
		
		@Override  
		protected void onPostExecute(Boolean doit){
			loadPage(doit);
		}
	}
	
	public boolean canGoBack() {
		if (webView != null) {
			return webView.canGoBack();
		} else
			return false;
	}
	public boolean canGoForward() {
		if (webView != null) {
			return webView.canGoForward();
		} else
			return false;
	}

	public OZReportViewer2 getOZReportViewer() {
		return reportViewer;
	}
	
	public OZTotoWebViewListener getOZTotoWebViewListener() {
		return totoListener;
	}

	public OZReportCommandListener getTextRecognizerListener() {
		return textRecognizerListener;
	}

	public OZTotoWebViewHost getViewHost() {
		return viewHost;
	}

	public WebView getWebView() {
		return webView;
	}

	public void goBack() {
		// Goes through the bridge, so the page gets the action together with the history script.
		if (webView.canGoBack()) {
			callNavigatorAction("back", "javascript:history.back();");
		}
	}

	public void goForward() {
		if (webView.canGoForward()) {
			callNavigatorAction("forward", "javascript:history.forward();");
		}
	}


	public void goHome() {
		callNavigatorAction("home", "goHome");
	}

	/**
	 * Hiding is posted after the given delay in ms.
	 */
	public void hideIndicator(long delay) {
		FrameworkUtils.postDelayedSafely(this, new HideIndicatorTask(this), delay);
	}

	public boolean isNavigatorMenuButtonVisible() {
		return navigatorMenuButton == 1;
	}

	public boolean isShowIndicator() {
		return indicatorLayout.getVisibility() == View.VISIBLE;
	}

	public void menu() {
		callNavigatorAction("menu", "menu");
	}

	public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {

		// Results go both to the host's client when it is an OZViewer and to the chrome client
		// once it exists.
		if (this.viewHost.getClient() != null && this.viewHost.getClient() instanceof OZViewer) {
			((OZViewer) this.viewHost.getClient()).onActivityResult(a, requestCode, resultCode, data);
		}
		if (webViewClient != null)
			webViewClient.onActivityResult(a, requestCode, resultCode, data);
	}

	protected void onConfigurationChanged(android.content.res.Configuration newConfig) {
		if (newConfig.orientation != Configuration.ORIENTATION_UNDEFINED) {
				// While the host is showing, a global layout listener redoes the layout after the
				// orientation change has been laid out.
				if (viewHost.isShowing()) {
					webView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutUpdater(this));
				}
		}
	
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A static call, so detaching any instance triggers it.
		OZTotoRuntime.speachDispose();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (!willNotDraw()) {
			super.onDraw(canvas);
		}
	}

	public void refresh() {
		callNavigatorAction("refresh", "javascript:location.reload(true);");
	}

	/**
	 * The overloads fill in an empty path and query and level 0.
	 */
	public void run(String url) {
		run(url, "", "");
	}

	public void run(String url, String path) {
		run(url, path, "");
	}

	public void run(String url, String path, String query) {
		run(url, path, query, 0);
	}

	/**
	 * Each call takes a fresh id from the shared counter, so state kept in DisplayState under the
	 * previous id is no longer read by this view; every later lookup goes through the new
	 * webViewID. The pages run before are released first, with the viewers they made.
	 */
	public void run(String url, String path, String query, int level) {
		String currentDomain = "";
		OZTotoRuntime.releaseRuntimes(this);
		if (_totoInterface != null)
			_totoInterface.runTimeReleaseList.clear();
		// The id is taken before the domain is stored, so every later lookup in this method uses
		// the new id.
		webViewID = _TotoWebViewSeqID++;
		webViewLevel = level;

		// One leading slash is dropped, so "/p/x.html" becomes "p/x.html".
		this.path = (path != null && path.startsWith("/")) ? path.substring(1, path.length()) : path;
		this.query = query;

		try {

			if (!firstLoad) {
				reloadFlag = true;
			}

			int index = url.lastIndexOf("/");

			if (index == url.length() - 1) {
				currentDomain = url.substring(0, index);
			} else {
				currentDomain = url;
			}

			DisplayState.putStringById(webViewID, currentDomain);

			this.baseUrl = DisplayState.getStringById(webViewID) + "/";

			if (debugMode)
				System.out.println("URLEncoder.encode(currentDomain)==" + URLEncoder.encode(DisplayState.getStringById(webViewID), "UTF-8"));

			// valueMap keys the URL-encoded domain by the plain domain.
			DisplayState.valueMap.put(DisplayState.getStringById(webViewID), URLEncoder.encode(DisplayState.getStringById(webViewID), "UTF-8"));

		} catch (Throwable th) {
			// ignored
		}

		if (FrameworkUtils.isEmpty(DisplayState.getStringById(webViewID))) {
			// Without a domain no loader is made and failure code 1001 is reported.
			reportLoadError(buildLoadUrl(), "1001");
		} else {
			pageLoader = new ManifestLoader(this);

			if (debugMode) {
				Context context = activity.getApplicationContext();
				String packageName = context.getPackageName();
				System.out.println("APP-ID = " + packageName);
			}
		}

	}

	/**
	 * Recording 1 or 0 makes later bars honour it, and the current layout is updated on the UI
	 * thread.
	 */
	public void setNavigatorMenuButtonVisible(boolean doShow) {
		navigatorMenuButton = doShow ? 1 : 0;
		getActivity().runOnUiThread(new SettingLayoutVisibility(this, doShow));
	}

	public void setNavigatorVisibility(int navigatorVisibility) {

		if (this.navigatorMode != navigatorVisibility) {
			this.navigatorMode = navigatorVisibility;
		}

		// Before initWebView creates settingLayout, the mode is only recorded.
		if (settingLayout == null)
			return;

		getActivity().runOnUiThread(new NavigatorVisibilityUpdater(this));
	}

	public void setTextRecognizerListener(OZReportCommandListener listener) {
		textRecognizerListener = listener;
	}

	public void setTotoWebViewListener(OZTotoWebViewListener listener) {
		this.totoListener = listener;
	}

	/**
	 * Process-wide, so it affects every instance until a later construction resets it to the
	 * default.
	 */
	public void setUserHttpClient(String cls) {
		System.setProperty("USER_HTTP_CLIENT", cls);
	}

	public void showIndicator(int width, int height, final IndicatorOption option) {
		// The show task is posted rather than run inline, so this may be called from any thread.
		FrameworkUtils.postDelayedSafely(this, new IndicatorShowTask(this, option, width, height), 0L);
	}

	public void updateNavigator() {
		updateNavigatorView();
	}

}
