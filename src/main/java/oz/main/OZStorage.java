/*
 * Holds process-wide display, locale and path settings in static fields and offers helpers that
 * convert between dp and px, load density-scaled drawables from assets, size text and buttons, and
 * post work to the main thread. initEnv fills the fields: it reads the default display metrics,
 * derives padding values and the sign-pad icon margin, records locale and directories, then passes
 * API level, paths, timezone and DPI figures to native code through the native setters. Many
 * helpers read m_scaledDensity, m_dpi or m_strLan, so until initEnv runs they work from the
 * initial values (72 dpi, 100×100 px, density 1.0, empty language). The reflection helpers turn
 * lookup and invocation failures into null results rather than exceptions.
 */
package oz.main;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import oz.util.OZButton;

public class OZStorage {

	/**
	 * Bare language code of the default locale, set by initEnv; getViewerLocale reads m_strLan
	 * instead.
	 */
	public static String Language = "";

	/**
	 * Set once by initEnv from the first context passed in, and kept afterwards even when later
	 * calls pass a different context.
	 */
	public static Context applicationContext;

	/**
	 * These display figures keep their initial values until initEnv overwrites them from the
	 * default display's metrics.
	 */
	public static int m_dpi = 72;
	public static float m_xdpi = 72.0f;
	public static float m_ydpi = 72.0f;
	public static int m_width = 100;
	public static int m_height = 100;

	public static int m_screenHeight = 100;
	public static int m_screenWidth = 100;

	public static String m_helpURL = "";
	public static String m_strLan = "";

	/**
	 * Drives most size choices here: thresholds at 1.5 and 3 select image names, bitmap densities
	 * and button enlargement.
	 */
	public static float m_scaledDensity = 1.0f;
	public static String tmpCacheDir = "";
	/**
	 * Of these margin points only m_SignPadiconMargin is recomputed in this class, by initEnv.
	 */
	public static Point m_SignPadiconMargin = new Point(210, 60);
	public static Point m_SignPadPrevNexticonMargin = new Point(210, 60);
	public static Point m_ImagePickericonMargin = new Point(210, 60);
	public static Point m_ImagePickerPrevNexticonMargin = new Point(210, 60);
	public static Point m_ImagePickerFlashButtonMargin = new Point(50, 50);

	public static HashMap DEVICE_CAMERA_POSITION_PRIORITY = new HashMap();
	public static int CAMERA_POSITION_PORTRAIT_TOP = 1;
	public static int CAMERA_POSITION_LANDSCAPE_TOP = 2;

	/**
	 * Filled by initEnv as multiples of getDensityDPI(); padding_5 equal to 0 marks them as not
	 * yet computed.
	 */
	public static float padding_1 = 0.0f;
	public static int padding_3 = 0;
	public static int padding_5 = 0;
	public static int padding_10 = 0;
	public static int padding_20 = 0;

	/**
	 * Created lazily by workUIThread and rebuilt if it is not bound to the main looper.
	 */
	private static Handler UIThreadHandler = null;

	/**
	 * Returns the px-per-dp factor from the default display's density, or 1 when context is null,
	 * e.g. 2.75 on a 440 dpi display.
	 */
	public static float DpPerPx(Context context, boolean isLandscape) {
		if (context != null)
			return getDisplayMetrics(context).density;
		return 1;
	}

	public static int DpToPx(Context context, float dp, boolean isLandscape) {
		return Math.round(dp * DpPerPx(context, isLandscape));
	}

	/**
	 * When checkScreenSize is set, the px result is clamped to the display width (isLandscape) or
	 * height, less 60 dp when addMargin is set. Example: 400 dp at density 3 gives 1200 px; with
	 * width 1080 and a 180 px margin it is clamped to 900.
	 */
	public static int DpToPx(Context context, float dp, boolean isLandscape,
			boolean checkScreenSize, boolean addMargin) {
		int length = DpToPx(context, dp, isLandscape);
		if (checkScreenSize) {
			DisplayMetrics dpMetrics = getDisplayMetrics(context);
			int displaySize = isLandscape ? dpMetrics.widthPixels : dpMetrics.heightPixels;
			if (addMargin) {
				int margin = DpToPx(context, 60, isLandscape);
				displaySize -= margin;
			}
			if (displaySize < length)
				length = displaySize;
		}
		return length;
	}

	/**
	 * Reads the resource configuration, so an undefined or square orientation makes both this and
	 * IsDisplayPortrait false.
	 */
	public static boolean IsDisplayLandscape(Context context) {
		if (context == null)
			return false;
		return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	public static boolean IsDisplayPortrait(Context context) {
		if (context == null)
			return false;

		return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
	}

	/**
	 * True when m_strLan is non-empty; initEnv sets it to language_country unconditionally, so
	 * after initEnv this holds unless the field is cleared.
	 */
	public static boolean IsUserLanguage() {
		if (getLanguage() == null)
			return false;
		return !"".equals(getLanguage());
	}

	/**
	 * Divides by the density and rounds, so the float result has no fraction, e.g. 100 px at
	 * density 3 gives 33.
	 */
	public static float PxToDp(Context context, int length,
			boolean isLandscape) {
		return Math.round(length / DpPerPx(context, isLandscape));
	}

	public static String _getCustomID(String parameter) {
		// Returns the raw system property text, with "-1" when unset; getCustomID parses the same
		// property.
		return System.getProperty(parameter, "-1");
	}

	/**
	 * Swaps the red and blue channels and drops alpha, since Color.rgb yields an opaque colour:
	 * 0x00112233 becomes 0xFF332211.
	 */
	public static int bgr2rgb(int color) {
		return Color.rgb(Color.blue(color), Color.green(color),
				Color.red(color));
	}

	public static String buildLogMsg(String message) {
		// Takes a fixed index from the current stack, so the reported file, method and line belong
		// to a frame above this method; adding another wrapper between the logging call and this
		// method shifts which frame is reported.
		StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(ste.getFileName());
		sb.append(" > ");
		sb.append(ste.getMethodName());
		sb.append(" > ");
		sb.append("#");
		sb.append(ste.getLineNumber());
		sb.append("]");
		sb.append(" ");
		sb.append(message);

		return sb.toString();
	}

	public static boolean checkUsingStylusPen(MotionEvent event) {
		// Checks only the pointer that triggered the action, so other pointers of a multi-touch
		// event are ignored.
		final int index = event.getActionIndex();
		final int toolType = event.getToolType(index);

		return (toolType == MotionEvent.TOOL_TYPE_STYLUS);
	}

	public static Object excuteMethodIfAPILevelAndOver(int apiLevel,
			Class<?> clazz, String method, Class<?>[] parameterTypes,
			Object[] parameters, Object instance) {
		Object result = null;

		// Returns null both when the device is below apiLevel and when the reflective call fails
		// or returns null.
		if (isAPILevelAndOver(apiLevel))
			result = executeMethod(clazz, method, parameterTypes, parameters,
					instance);

		return result;
	}

	public static Object executeMethod(Class<?> clazz, String method,
			Class<?>[] parameterTypes, Object[] parameters, Object instance) {
		Object result = null;

		// Each listed reflective failure maps to null, so callers cannot tell a failure from a
		// method that returns null or void.
		try {
			// getMethod finds only public methods, inherited ones included; pass null as instance
			// for a static method.
			result = clazz.getMethod(method, parameterTypes).invoke(instance,
					parameters);
		} catch (IllegalAccessException e) {
			result = null;
		} catch (IllegalArgumentException e) {
			result = null;
		} catch (InvocationTargetException e) {
			result = null;
		} catch (NoSuchMethodException e) {
			result = null;
		}

		return result;
	}

	public static Object executeMethod(String className, String method,
			Class<?>[] parameterTypes, Object[] parameters, Object instance) {
		Object result = null;

		try {
			// A missing class is folded into the same null result as the reflective failures.
			Class<?> clazz = Class.forName(className);

			result = executeMethod(clazz, method, parameterTypes, parameters,
					instance);

		} catch (ClassNotFoundException e) {
			result = null;
		}

		return result;
	}

	public static int getBitmapDensity() {
		int densityDpi = 0;

		// Densities up to 1.5 and above 3 get 120 (three quarters of 160); between them the bitmap
		// gets 0, which is Bitmap.DENSITY_NONE.
		if (m_scaledDensity <= 1.5 || m_scaledDensity > 3) {
			densityDpi = (int) (DisplayMetrics.DENSITY_MEDIUM * 0.75);
		}
		return densityDpi;
	}

	public static int getBottomBarHeight(Context context) {
		Resources resources = context.getResources();
		// Looks the platform dimension up by name; a device that doesn't define it yields 0.
		int resourceId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		}

		return 0;
	}

	public static int getButtonSizeWithScreen(Drawable drawable) {
		int buttonSize = drawable.getIntrinsicHeight();
		// Example: intrinsic height 60 at density 4 gives offset 41, enlarged size 90, and a
		// result of 90 + 82 = 172.
		int buttonOffset = (int) (10.0f * m_scaledDensity) + 1;

		// only very high densities enlarge the button
		if (m_scaledDensity > 3) {
			if (m_scaledDensity <= 5) {
				buttonSize = buttonSize + (buttonSize / 2);
			} else {
				buttonSize = buttonSize + buttonSize;
			}
		}

		// The offset is added on both sides after any enlargement.
		buttonSize += buttonOffset * 2;

		return buttonSize;
	}

	public static int getCustomID(String parameter) {
		// Non-numeric values also give -1, so -1 means not configured to callers such as
		// getSignPadIconMargin.
		String id = System.getProperty(parameter, "-1");

		if ("-1".equals(id))
			return -1;

		int result = -1;

		try {
			result = Integer.parseInt(id);
		} catch (NumberFormatException nfe) {
			result = -1;
		}

		return result;
	}

	public static int getDefaultMarginFromDPI(Context context) {
		return getDefaultMarginFromDPI(context, 30);
	}

	public static int getDefaultMarginFromDPI(Context context, int margin) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
		// A freshly built LayoutParams has zero margins, so align starts at 0; at densities up to
		// 1.5 it becomes margin converted from px to dp (30 at density 1.0 gives 30), above 1.5
		// the result is 0.
		int align = (params.topMargin + params.bottomMargin) / 2;

		if (m_scaledDensity <= 1.5) {
			if (align == 0)
				align += (int) (PxToDp(context, margin, false));
			else
				align *= 1.5f;
		}

		return align;
	}

	public static float getDefaultSizeFromDPI(Context context) {
		TextView text = new TextView(context);
		// Starts from a new TextView's default text size and enlarges it by half at densities up
		// to 1.5.
		float align = text.getTextSize();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 1.0f);

		if (m_scaledDensity <= 1.5) {
			align *= 1.5f;
		}

		return align;
	}

	public static float getDensityDPI() {
		final float DDP = 160.0f;
		// Ratio to the 160 dpi baseline, e.g. 480 dpi gives 3.0; initEnv derives the paddings and
		// the native density value from it.
		return m_dpi / DDP;
	}

	public static int getDialogSize(Context context) {
		// Takes the shorter cached side, round-trips it through dp, then clamps it to the display
		// width minus 60 dp: 1080×1920 at density 3 gives 1080 px, 360 dp, 1080 px, clamped to
		// 1080 - 180 = 900.
		int size = Math.min(m_width, m_height);
		if (context != null) {
			size = (int) PxToDp(context, size, true);

			size = DpToPx(context, size, true, true, true);
		}
		return size;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		if (context != null) {
			// Reads fresh metrics from the default display on each call; a null context yields
			// null, which getScreenSize checks.
			DisplayMetrics dpMetrics = new DisplayMetrics();
			((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getMetrics(dpMetrics);
			return dpMetrics;
		}
		return null;
	}

	public static Drawable getDrawable(InputStream input) {
		return getDrawable(input, getBitmapDensity());
	}

	@SuppressWarnings("deprecation")
	private static Drawable getDrawable(InputStream input, int density) {
		// The density set on the bitmap decides how BitmapDrawable scales it when drawn, so the
		// value chosen by the caller sets the image's on-screen size.
		Bitmap bitmap = BitmapFactory.decodeStream(input);
		bitmap.setDensity(density);

		return new BitmapDrawable(bitmap);
	}

	@SuppressWarnings("deprecation")
	public static Drawable getDrawableFromAssetsPath(Context context,
			String imagePath) {
		if (context == null || imagePath == null)
			return null;

		try {
			AssetManager assets = context.getResources().getAssets();
			// getImagePath may strip @1.5 or @2x from the name first, so the asset must exist
			// under the adjusted name.
			InputStream bg = assets.open(OZStorage.getImagePath(imagePath));
			try {
				return getDrawable(bg);
			} finally {
				bg.close();
			}
		} catch (IOException e) {
			Log.w("OZViewer",
					String.format("Failed getDrawable from assets(%s)",
							imagePath));
		}

		return null;
	}

	public static Drawable getDrawable_Toolbar(InputStream input) {
		int bitmapDensity = getBitmapDensity();
		int density = bitmapDensity;

		// Toolbar images use 80 at densities up to 1.5, lower than the 120 getDrawable would use,
		// so they are scaled up more; above 1.5 the value matches getBitmapDensity.
		if (m_scaledDensity <= 1.5) {
			density = 80;
		} else {
			density = bitmapDensity;
		}

		return getDrawable(input, density);
	}

	public static String getExternalStorageDirectoryPath(Context context) {
		if (context == null) {
			Log.e("OZViewer", "context is null");
			return Environment.getExternalStorageDirectory().getPath();
		}
		// From Android 10 the app-specific external files directory is returned instead of the
		// shared storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return context.getExternalFilesDir(null).toString();
		}
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getImagePath(String originname) {
		String imageName = originname;

		if (m_scaledDensity <= 1.5) {
			imageName = imageName.replace("@1.5", "");
			imageName = imageName.replace("@2x", "");
		}

		return imageName;
	}

	public static int getKeyBoardSize(Context context) {
		if (context == null)
			return 0;

		// Needs an Activity context, since getWindowVisibleDisplayFrame casts to Activity; the gap
		// between screen height and the visible frame's bottom counts as keyboard height, never
		// below 0.
		Rect currentFrame = getWindowVisibleDisplayFrame(context);
		Point size = getScreenSize(context);

		int keyboardSize = size.y - currentFrame.bottom;
		return keyboardSize < 0 ? 0 : keyboardSize;
	}

	public static String getLanguage() {
		return m_strLan;
	}

	public static int getLockScreenOrientation(Activity act) {
		int rotation = act.getWindowManager().getDefaultDisplay()
				.getRotation();

		Point point = getScreenSize(act);

		// true when the device's natural orientation is portrait
		boolean isPortraitDisplay = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
				&& point.y > point.x
				|| (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
				&& point.x > point.y;

		// On a natural-portrait device, e.g. a phone at ROTATION_90 whose metrics read 1920×1080,
		// the lock becomes SCREEN_ORIENTATION_LANDSCAPE.
		if (isPortraitDisplay) {
			switch (rotation) {
			case Surface.ROTATION_0:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			case Surface.ROTATION_90:
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			case Surface.ROTATION_180:
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			case Surface.ROTATION_270:
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			default:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
		}

		// Reached for natural-landscape devices, where each rotation maps a quarter turn
		// differently, and also for square screens, where neither size comparison holds.
		switch (rotation) {
		case Surface.ROTATION_0:
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		case Surface.ROTATION_90:
			return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		case Surface.ROTATION_180:
			return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		case Surface.ROTATION_270:
			return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		default:
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
	}

	public static float getPadding(float multiplier) {
		// Scales padding_1, the density ratio, by the multiplier, e.g. 7 at ratio 3.0 gives 21.
		return padding_1 * multiplier;
	}

	public static int getPaddingInt(float multiplier) {
		return (int) getPadding(multiplier);
	}

	@SuppressWarnings("deprecation")
	public static Drawable getResourceDrawable(Drawable drawable) {

		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		// The new ARGB_8888 bitmap takes the drawable's intrinsic size; densities above 3 tag it
		// DENSITY_HIGH (240), others 0.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		int density = (m_scaledDensity <= 3) ? 0
				: DisplayMetrics.DENSITY_HIGH;
		bitmap.setDensity(density);
		return new BitmapDrawable(bitmap);
	}

	public static float getScreenDPI() {
		// Returns the horizontal physical DPI, not the density bucket held in m_dpi.
		return m_xdpi;
	}

	/**
	 * Current size in px of the default display, so width and height swap with orientation; null
	 * without a context.
	 */
	public static Point getScreenSize(Context context) {
		if (context == null) {
			return null;
		}

		DisplayMetrics dp = getDisplayMetrics(context);
		if (dp != null) {
			return new Point(dp.widthPixels, dp.heightPixels);
		}

		return null;
	}

	public static Point getSignPadIconMargin(Context context) {
		// Two throwaway buttons are built only to read their background sizes; a resource id from
		// the system property takes priority over the bundled asset image.
		Button btn1 = new Button(context);
		btn1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		if (getCustomID("R.drawable.OZSignPadInitButton") != -1) {
			btn1.setBackgroundResource(getCustomID("R.drawable.OZSignPadInitButton"));
		} else {
			try {
				InputStream in1 = context.getResources().getAssets()
						.open(getImagePath("resource/default_btn_init@2x.png"));
				try {
					btn1.setBackgroundDrawable(getDrawable(in1));
				} finally {
					in1.close();
				}
			} catch (IOException e) {
			}
		}
		Button btn2 = new Button(context);
		btn2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		if (getCustomID("R.drawable.OZSignPadConfirmButton") != -1) {
			btn2.setBackgroundResource(getCustomID("R.drawable.OZSignPadConfirmButton"));
		} else {
			try {
				InputStream in2 = context.getResources().getAssets()
						.open(getImagePath("resource/default_btn_confirm@2x.png"));
				try {
					btn2.setBackgroundDrawable(getDrawable(in2));
				} finally {
					in2.close();
				}
			} catch (IOException e) {
			}
		}

		// Example: backgrounds 100×50 and 110×44 give height 50 + 20 = 70 and width 210 + 10 =
		// 220; a non-positive height becomes 40 before the additions.
		int height = Math.max(btn2.getBackground().getIntrinsicHeight(), btn1
				.getBackground().getIntrinsicHeight());
		if (height <= 0) {
			height = 40;
		}

		height += 10;
		height += 10;
		int width = btn2.getBackground().getIntrinsicWidth()
				+ btn1.getBackground().getIntrinsicWidth();
		width += 10;
		return new Point(width, height);
	}

	public static int getStatusBarHeight(Context context) {
		if (context == null)
			return 0;

		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");

		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}

	public static Locale getViewerLocale() {
		// The device locale is first reduced to one of five supported locales, with anything else
		// falling back to US.
		Locale shownLocale = Locale.getDefault();

		Locale tempLocale = null;
		if (shownLocale.equals(Locale.KOREA))
			tempLocale = Locale.KOREA;
		else if (shownLocale.equals(Locale.JAPAN))
			tempLocale = Locale.JAPAN;
		else if (shownLocale.equals(Locale.CHINA))
			tempLocale = Locale.CHINA;
		else if (shownLocale.equals(Locale.TAIWAN))
			tempLocale = Locale.TAIWAN;
		else if (shownLocale.equals(Locale.US))
			tempLocale = Locale.US;
		else
			tempLocale = Locale.US;

		// A recorded user language can override the device locale, but only when it names one of
		// the same supported locales.
		boolean IsUsedDeviceLangSettings = !IsUserLanguage();
		if (IsUsedDeviceLangSettings) {
			return tempLocale;
		} else {
			final String markString = "_";
			String currentLang = getLanguage();

			// Normalises separator and case, e.g. "zh/TW" becomes "zh_tw" with prefix "zh",
			// matching Locale.TAIWAN's "zh_TW" ignoring case; a value without "_" or with no match
			// keeps the device-derived locale.
			currentLang = currentLang.replaceAll("/", markString);
			currentLang = currentLang.toLowerCase();
			if (!currentLang.contains("_")) {
				return tempLocale;
			}

			String prevLang = currentLang.substring(0,
					currentLang.indexOf(markString));

			if (Locale.CHINESE.getLanguage().equals(prevLang)) {
				for (Locale locale : new Locale[] { Locale.CHINA, Locale.TAIWAN }) {
					if (locale.toString().equalsIgnoreCase(currentLang)) {
						tempLocale = locale;
						break;
					}
				}
			} else if (Locale.KOREAN.getLanguage().equals(prevLang)) {
				for (Locale locale : new Locale[] { Locale.KOREA }) {
					if (locale.toString().equalsIgnoreCase(currentLang)) {
						tempLocale = locale;
						break;
					}
				}
			} else if (Locale.JAPANESE.getLanguage().equals(prevLang)) {
				for (Locale locale : new Locale[] { Locale.JAPAN }) {
					if (locale.toString().equalsIgnoreCase(currentLang)) {
						tempLocale = locale;
						break;
					}
				}
			} else if (Locale.ENGLISH.getLanguage().equals(prevLang)) {
				for (Locale locale : new Locale[] { Locale.US }) {
					if (locale.toString().equalsIgnoreCase(currentLang)) {
						tempLocale = locale;
						break;
					}
				}
			}

			return tempLocale;
		}
	}

	public static Rect getWindowVisibleDisplayFrame(Context context) {
		if (context == null)
			return null;

		Rect rect = new Rect();
		// A context that isn't an Activity makes this cast throw ClassCastException.
		Window window = ((Activity) context).getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);

		return rect;
	}

	public static int getpixels(int value) {
		// Rounds half up: 10 at scaled density 2.625 gives 26.75, truncated to 26.
		return (int) (((float) value * m_scaledDensity) + 0.5f);
	}

	public static boolean hasPermanentMenuKey(Context context) {
		// API 10 and lower report a menu key, 11 to 13 report none, and from 14 the platform
		// answer is read reflectively, with any failure treated as having one.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
			return true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				ViewConfiguration config = ViewConfiguration.get(context);

				Method hasButtonMenuKey = config.getClass().getMethod(
						"hasPermanentMenuKey");

				return ((Boolean) hasButtonMenuKey.invoke(config))
						.booleanValue();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
			}
			return true;
		}
		return false;
	}

	public static void initEnv(Context context) {
		int apiLevel = Build.VERSION.SDK_INT;
		String abi;
		// Pre-Lollipop devices expose a single CPU ABI; later ones list supported ABIs in
		// preference order and the first builds the in-APK library path.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			abi = Build.CPU_ABI;
		}
		else {
			abi = Build.SUPPORTED_ABIS[0];
		}

		if (applicationContext == null)
			applicationContext = context.getApplicationContext();

		nativeSetAndroidApi(apiLevel);

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		DisplayMetrics dpMetrics = new DisplayMetrics();
		display.getMetrics(dpMetrics);

		m_dpi = dpMetrics.densityDpi;
		m_xdpi = dpMetrics.xdpi;
		m_ydpi = dpMetrics.ydpi;

		m_width = dpMetrics.widthPixels;
		m_height = dpMetrics.heightPixels;

		// m_scaledDensity must be set before getSignPadIconMargin runs, because getImagePath
		// chooses image names by it.
		m_scaledDensity = dpMetrics.scaledDensity;
		m_screenWidth = dpMetrics.widthPixels;
		m_screenHeight = dpMetrics.heightPixels;
		m_SignPadiconMargin = getSignPadIconMargin(context);

		tmpCacheDir = context.getExternalFilesDir(null).toString();
		String language = Locale.getDefault().getLanguage();

		Language = language;
		// Stored as language_country, e.g. "ko_KR", which getViewerLocale later splits at the
		// underscore.
		m_strLan = language + "_" + Locale.getDefault().getCountry();
		// Computed only while padding_5 is 0, so a later initEnv keeps the first values; at 480
		// dpi they are 3.0, 9, 15, 30 and 60.
		if (OZStorage.padding_5 == 0) {
			float density = OZStorage.getDensityDPI();
			OZStorage.padding_1 = density;
			OZStorage.padding_3 = (int) (density * 3);
			OZStorage.padding_5 = (int) (density * 5);
			OZStorage.padding_10 = (int) (density * 10);
			OZStorage.padding_20 = (int) (density * 20);
		}

		nativeSetTempPath(context.getExternalFilesDir(null)
				.toString());

		String packageName = context.getPackageName();

		nativeSetPackageName(packageName);
		nativeSetNativeLibraryFolder(context.getApplicationInfo().nativeLibraryDir);
		// Appends "!/lib/" and the ABI to the APK path, addressing the library folder inside the
		// package archive.
		nativeSetNativePackageResourcePath(context.getPackageResourcePath()+"!/lib/"+abi);
		nativeSetTempPathURLCache(context.getCacheDir().getAbsolutePath());
		// The raw offset is in milliseconds and excludes daylight saving, which is sent separately
		// as 1 or 0.
		nativeSetTimezone(Calendar.getInstance().getTimeZone().getRawOffset());
		nativeSetdaylight(Calendar.getInstance().getTimeZone().useDaylightTime() ? 1 : 0);
		nativeSetDensityDPI(getDensityDPI());
		nativeSetScreenDPI(getScreenDPI());
		Log.d("OZViewer", "dpi========" + dpMetrics.densityDpi
				+ "   displayWidth=" + dpMetrics.widthPixels
				+ ",  displayHeight=" + dpMetrics.heightPixels +", scaledDensity="+dpMetrics.scaledDensity);

	}

	public static boolean isAPILevelAndOver(int apiLevel) {
		// True when the device runs apiLevel or newer, e.g. 21 on an API 29 device.
		return apiLevel <= Build.VERSION.SDK_INT;
	}

	public static boolean isDeviceIncludedInModels(String[] models) {
		// The model is upper-cased but the entries aren't, so entries need upper-case prefixes to
		// match.
		if (models != null && models.length > 0)
			for (int counter = 0; counter < models.length; counter++)
				if (Build.MODEL.toUpperCase().startsWith(models[counter]))
					return true;

		return false;
	}

	public static boolean isSmallDevice(Context context) {
		return isSmallDevice(context, 550);
	}

	public static boolean isSmallDevice(Context context, float standardDPSize) {
		boolean isGivenSmallSize = true;

		boolean isLandscape = IsDisplayLandscape(context);
		Point size = getScreenSize(context);

		// Measures height in landscape and width in portrait, then divides by the density to get
		// dp.
		int calcDevicePxSize = isLandscape ? size.y : size.x;
		float calcDeviceDpSize = DpPerPx(context, true);

		// Portrait adds the status bar height in dp to the threshold: 1080 px at density 3 is 360
		// dp, below 550 + 24, so the device counts as small.
		if (calcDevicePxSize / calcDeviceDpSize < (isLandscape ? standardDPSize
				: standardDPSize + PxToDp(context, getStatusBarHeight(context), false)))
			isGivenSmallSize = true;
		else
			isGivenSmallSize = false;

		return isGivenSmallSize;
	}

	public static boolean isUIThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	public static boolean isViewerLanguageEquals(Locale locale) {
		// Chinese, Korean and Japanese compare only the language part; English matches unless the
		// viewer language is one of those three; any other locale must equal the viewer locale
		// exactly.
		Locale viewerLanguage = getViewerLocale();
		if (Locale.CHINESE.equals(locale) || Locale.KOREAN.equals(locale) || Locale.JAPANESE.equals(locale))
			return viewerLanguage.getLanguage().equals(locale.getLanguage());

		if (Locale.ENGLISH.equals(locale)) {
			if(viewerLanguage.getLanguage().equals(locale.getLanguage()))
				return true;

			if (viewerLanguage.getLanguage().equals(Locale.CHINESE.getLanguage()) || viewerLanguage.getLanguage().equals(Locale.KOREAN.getLanguage())
					|| viewerLanguage.getLanguage().equals(Locale.JAPANESE.getLanguage()))
				return false;

			return true;
		}

		return viewerLanguage.equals(locale);
	}

	// native method
	public static native void nativeSetAndroidApi(int apiLevel);

	/**
	 * Receives getDensityDPI(), the ratio to 160 dpi, not the raw dpi.
	 */
	public static native void nativeSetDensityDPI(float densityDPI);

	public static native void nativeSetNativeLibraryFolder(String nativeLibraryFolder);

	public static native void nativeSetNativePackageResourcePath(String nativePackageResourcePath);

	public static native void nativeSetPackageName(String packageName);

	/**
	 * Receives the horizontal physical DPI from getScreenDPI.
	 */
	public static native void nativeSetScreenDPI(float screenDPI);

	public static native void nativeSetTempPath(String tempPath);

	public static native void nativeSetTempPathURLCache(String tmpFolder);

	public static native void nativeSetTimezone(int timezone);

	public static native void nativeSetdaylight(int daylight);

	public static void refitTextView(TextView textView) {
		if (textView == null)
			return;

		int targetWidth = textView.getWidth();
		// A view not yet laid out has width 0; measure(0, 0) uses UNSPECIFIED specs, giving the
		// width the text wants unconstrained.
		if (targetWidth == 0) {
			if (textView.getMeasuredWidth() == 0)
				textView.measure(0, 0);

			targetWidth = textView.getMeasuredWidth();
		}

		// Shrinking is tried only when the text fills the width minus compound paddings and a
		// margin of 8 × the density ratio (24 px at 3.0); 1 px is the smallest size allowed.
		if (textView.getPaint().measureText(textView.getText().toString()) >= targetWidth
				- textView.getCompoundPaddingLeft()
				- textView.getCompoundPaddingRight() - (int) (8.0f * getDensityDPI())) {
			refitTextView(textView, textView.getText().toString(), targetWidth,
					1.0f);
		}
	}

	public static void refitTextView(TextView textView, String text,
			int textViewWidth, float minTextSize) {
		// Any invalid argument leaves the view unchanged.
		if (textViewWidth > 0 && text != null && text.length() != 0
				&& textView != null && !(minTextSize < 0)) {
			int availableWidth = textViewWidth - textView.getCompoundPaddingLeft()
					- textView.getCompoundPaddingRight()
					- (int) (8.0f * getDensityDPI());

			Paint paint;

			// The view's own paint is resized during the search; the final setTextSize applies the
			// chosen size to the view.
			paint = textView.getPaint();

			if (paint == null)
				paint = new Paint();

			float trySize = textView.getTextSize();

			// binary search for the largest size that still fits
			while ((trySize - minTextSize) > 0.5f) {
				// Example: current 40 px, minimum 1: 20.5 fits and becomes the lower bound, 30.25
				// overflows and becomes the upper bound; the loop stops when they differ by at
				// most 0.5 and applies the lower bound, the last size found to fit or the minimum.
				float middleSize = (trySize + minTextSize) / 2;

				paint.setTextSize(middleSize);

				if (paint.measureText(text) >= availableWidth) {
					trySize = middleSize;
				} else {
					minTextSize = middleSize;
				}
			}

			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
		}
	}

	public static void setOZButtonOnClickListener(OZButton button,
			View.OnClickListener ocl) {
		if (button == null)
			return;

		// setOnClickListener makes a view clickable, so the prior state is saved and restored to
		// keep an unclickable button unclickable.
		boolean clickAble = button.isClickable();
		button.setOnClickListener(ocl); // notify click listener to clickable =
		// true
		button.setClickable(clickAble);
	}

	public static void setOZButtonOnClickListener(OZButton button,
			View.OnClickListener ocl, boolean clickAble) {
		if (button == null)
			return;

		// With clickAble false the button is made unclickable and any listener already attached
		// stays in place.
		button.setClickable(clickAble);
		if (clickAble) {
			button.setOnClickListener(ocl); // notify click listener to
			// clickable = true
		}
	}

	public static void workUIThread(Runnable runnable) {
		// The default call runs at once and, for callers off the main thread, blocks until done.
		workUIThread(runnable, 0, true);
	}

	public static void workUIThread(Runnable runnable, long delay,
			boolean isSync) {
		if (runnable == null)
			return;

		if (!isUIThread()) {
			// Off the main thread the runnable is posted through a wrapper whose isComplete flag
			// is polled below.
			OZStorage$WrapRunnable wrapRunnable = new OZStorage$WrapRunnable(runnable);
			if (UIThreadHandler == null
					|| UIThreadHandler.getLooper() != Looper.getMainLooper())
				UIThreadHandler = new Handler(Looper.getMainLooper());

			UIThreadHandler.postDelayed(wrapRunnable, delay);

			// Sync mode blocks the caller, checking every 10 ms; an interrupt is only printed and
			// waiting continues, so the call returns once isComplete is true.
			if (isSync) {
				while (!wrapRunnable.isComplete) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// On the main thread the runnable runs inline and the delay is ignored, since a sync
			// wait for a posted task there would block the thread that must run it.
			runnable.run();
		}
	}

}
