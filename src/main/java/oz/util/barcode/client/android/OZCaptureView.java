/*
 * Shows a live camera preview with a viewfinder overlay, decodes barcodes through
 * OZCaptureHandler, and writes each accepted value into an ICEditWnd and into a result box at the
 * bottom. surfaceCreated calls init, which builds a new CameraManager, stops any old handler and
 * opens the camera in initCamera; it then adds the flash button and the format label. The handler
 * delivers results to handleDecode, which stops the preview and runs the value through the edit
 * window's filter; the result is then either accepted, shown as an alert, or scanning is
 * restarted. onClick and touches either restart a stopped preview or refocus. surfaceChanged
 * infers the soft keyboard from size changes and rebuilds the camera on a width change, and
 * surfaceDestroyed releases everything. The flash mode is shared by the flash button's listener
 * and the properties file in the cache directory.
 */
package oz.util.barcode.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import oz.client.shape.ui.ICEditWnd;
import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.BeepManager;
import oz.util.OZButton;
import com.google.zxing.Result;
import oz.util.barcode.client.android.camera.CameraManager;

public final class OZCaptureView extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener {

  /**
   * Used both as the log tag and as the title of the error dialog.
   */
  private static final String TAG = "OZViewerBarcode";

  /**
   * Message codes taken from resource integer ids; decode_succeeded and restart_preview hold the
   * same values that decodeOrStoreSavedBitmap and restartPreviewAfterDelay send to the handler.
   */
  public static final int    quit = oz.viewer.android.app.R.integer.google_play_services_version;
  public static final int   decode = androidx.appcompat.R.integer.abc_config_activityDefaultDur;
  public static final int return_scan_result = 2131230726;

  public static final int decode_failed = androidx.appcompat.R.integer.abc_config_activityShortDur;
  public static final int decode_succeeded = androidx.appcompat.R.integer.cancel_button_image_alpha;
  public static final int launch_product_query = androidx.appcompat.R.integer.config_tooltipAnimTime;
  public static final int restart_preview = androidx.loader.R.integer.status_bar_notification_info_maxnum;

  CameraManager cameraManager;
  private OZCaptureHandler handler;
  /**
   * A result that arrived before any handler existed; decodeOrStoreSavedBitmap posts it once a
   * handler is present and then clears it.
   */
  private Result savedResultToShow;
  private ViewfinderView viewfinderView;
  private TextView statusView;
  private Collection decodeFormats;
  private Map decodeHints;
  private String characterSet;
  private InactivityTimer inactivityTimer;
  private BeepManager beepManager;
  AmbientLightManager ambientLightManager;
  /**
   * Cycles through "Auto", "ON" and "OFF" via the flash button, and is read from and written to
   * oz_camera.properties.
   */
  String flashMode          = "Auto";

  Button             flash;

  /**
   * Set by showKeyboard and cleared by hideKeyboard, both driven by surfaceChanged.
   */
  boolean            isShowKeyboard = false;
  /**
   * True right after the surface is created or destroyed; the next surfaceChanged records its size
   * as the baseline, and flashBtn only builds the button while this is true.
   */
  private boolean    isFirst        = true;
  Dialog             m_dialog;
  /**
   * The confirm listener writes into element 0, so the caller must pass an array with at least one
   * slot.
   */
  String[]           m_resultBarcode;
  ICEditWnd          m_editText;
  EditText           resultEdit;
  String             result_value   = "";
  TextView           barcodeFormat_tv;
  SurfaceView        m_surfaceView;
  SurfaceHolder      mHolder;
  /**
   * Time in milliseconds of the last refocus; onClick and onTouchEvent share it, so they skip
   * refocus requests within 1000 ms of it.
   */
  private long       last_refocus    = 0;
  CaptureViewHandler mCaptureViewHandler = new CaptureViewHandler(this);
  /**
   * Set and cleared inside a single handleDecode call, so it only blocks a call that arrives
   * before the current one returns.
   */
  private boolean    mIgnoreDecode   = false;
  /**
   * Last surface size seen by surfaceChanged, used to tell a keyboard resize from a rotation.
   */
  private int m_width;
  private int m_height;
  private LinearLayout resultView;

  public OZCaptureView(Context context, Dialog dialog, String[] resultBarcode, ICEditWnd editText)
  {
    super(context);
    m_dialog = dialog;
    m_resultBarcode = resultBarcode;
    // m_editText must be assigned before resultView() runs below, because that method reads
    // m_isMultiLine and m_text from it.
    m_editText = editText;

    // Activity 저장
    Activity currentActivity = (Activity)context;

    // The timer and beep manager take the Activity cast from context, so this view only works when
    // it is built with an Activity.
    inactivityTimer = new InactivityTimer(currentActivity);
    beepManager = new BeepManager(currentActivity);
    ambientLightManager = new AmbientLightManager(context);

    m_surfaceView = new SurfaceView(context);
    viewfinderView = new ViewfinderView(context, null);

    m_surfaceView.bringToFront();

    // Children stack in add order: the preview surface, then the viewfinder overlay, then the
    // result panel anchored to the bottom.
    addView(m_surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(viewfinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    // Button, EditText 생성
    resultView = resultView();
    addView(resultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

    // surface view holder 등록.
    mHolder = m_surfaceView.getHolder();
    // No camera is opened here; surfaceCreated drives init once the surface exists.
    mHolder.addCallback(this);
    // Push buffers are the surface type older Android versions need for a camera preview; newer
    // versions set it on their own.
    mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
  }

  // LoadAndSaveToProps
  final void LoadAndSaveToProps(boolean isSave)
  {
    Properties props = new Properties();

    File propertyFile = new File(getContext().getCacheDir(), "oz_camera.properties");

    if(propertyFile.exists() && isSave == false)
    {
      FileInputStream fis = null;
      try
      {
        fis = new FileInputStream(propertyFile);
        props.load(fis);
        // The default argument keeps the current mode when the file lacks the FlashMode key.
        flashMode       = props.getProperty("FlashMode", flashMode);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        if (fis != null)
        {
          try { fis.close(); } catch (Exception ignored) { }
        }
      }
    }
    else
    {
      FileOutputStream fos = null;
      try
      {
        props.setProperty("FlashMode", flashMode);
        fos = new FileOutputStream(propertyFile);
        props.save(fos, "Camera Flash mode");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        if (fos != null)
        {
          try { fos.close(); } catch (Exception ignored) { }
        }
      }
    }
  }

  /**
   * Removes the previous label first, so repeated init calls do not stack several labels on top of
   * each other.
   */
  private void barcodeFormat()
  {
    removeView(barcodeFormat_tv);
    barcodeFormat_tv = new TextView(getContext());
    barcodeFormat_tv.setTextColor(Color.RED);
    barcodeFormat_tv.setTextSize(getButtonTextSize());
    barcodeFormat_tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    // Fills the whole view with top gravity; handleDecode later sets the text and a 20 dp top
    // padding.
    addView(barcodeFormat_tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
  }

  /**
   * Hides the viewfinder while the keyboard is up and after each decode; resetStatusView shows it
   * again.
   */
  private void changeView()
  {
    viewfinderView.setVisibility(View.INVISIBLE);
  }

  /**
   * Maps ZXing BarcodeFormat enum names, ignoring case, to the type names passed to
   * nativeBarcodeOnFilter; for example "CODE_128" becomes "CODE128AUTO_MOD103". Null or unknown
   * names give "".
   */
  private String convertBarcodeFormatName(String barcodeFormat)
  {
    if(barcodeFormat != null)
    {
      if     (barcodeFormat.equalsIgnoreCase("AZTEC"               )) return "AZTEC";
      else if(barcodeFormat.equalsIgnoreCase("CODABAR"             )) return "CODABAR";
      else if(barcodeFormat.equalsIgnoreCase("CODE_39"             )) return "CODE39";
      else if(barcodeFormat.equalsIgnoreCase("CODE_93"             )) return "CODE93_MOD47";
      else if(barcodeFormat.equalsIgnoreCase("CODE_128"            )) return "CODE128AUTO_MOD103";
      else if(barcodeFormat.equalsIgnoreCase("DATA_MATRIX"         )) return "DATAMATRIX";
      else if(barcodeFormat.equalsIgnoreCase("EAN_8"               )) return "EAN8";
      else if(barcodeFormat.equalsIgnoreCase("EAN_13"              )) return "EAN13";
      else if(barcodeFormat.equalsIgnoreCase("ITF"                 )) return "ITF";
      else if(barcodeFormat.equalsIgnoreCase("MAXICODE"            )) return "MAXICODE";
      else if(barcodeFormat.equalsIgnoreCase("PDF_417"             )) return "PDF417";
      else if(barcodeFormat.equalsIgnoreCase("QR_CODE"             )) return "QRCODE";
      else if(barcodeFormat.equalsIgnoreCase("RSS_14"              )) return "RSS14";
      else if(barcodeFormat.equalsIgnoreCase("RSS_EXPANDED"        )) return "RSS_EXPANDED";
      else if(barcodeFormat.equalsIgnoreCase("UPC_A"               )) return "UPCA";
      else if(barcodeFormat.equalsIgnoreCase("UPC_E"               )) return "UPCE";
      else if(barcodeFormat.equalsIgnoreCase("UPC_EAN_EXTENSION"   )) return "UPC_EAN_EXTENSION";
    }
    return "";
  }

  /**
   * Without a handler the result is parked. Once a handler exists, the new or parked result is
   * sent under the decode_succeeded code and the slot is cleared. initCamera calls this with nulls
   * to flush a parked result.
   */
  private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
    if (handler == null)
    {
      savedResultToShow = result;
    }
    else
    {
      if (result != null)
      {
        savedResultToShow = result;
      }
      if (savedResultToShow != null)
      {
        Message message = Message.obtain(handler, androidx.appcompat.R.integer.cancel_button_image_alpha, savedResultToShow);
        handler.sendMessage(message);
      }
      savedResultToShow = null;
    }
  }

  /**
   * Both the OK button and cancelling the dialog go through the same FinishListener, which needs
   * the context to be an Activity.
   */
  private void displayFrameworkBugMessageAndExit(String errorMsg) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(TAG);
    builder.setMessage(errorMsg);
    builder.setPositiveButton("OK", new FinishListener(((Activity)getContext())));
    builder.setOnCancelListener(new FinishListener(((Activity)getContext())));
    builder.show();
  }

  /**
   * Asks the input method to hide the keyboard when it is marked as shown; otherwise it only
   * resets the cursor and the viewfinder through hideKeyboard.
   */
  private void downKeyboard()
  {
    // 키보드 숨기기
    if (isShowKeyboard)
    {
      // 키보드 내리기
      InputMethodManager imm = (InputMethodManager) resultEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(resultEdit.getWindowToken(), 0);
    }
    else
    {
      hideKeyboard();
    }
  }

  /**
   * Does nothing when the camera has no flash. The button is built only while isFirst is true,
   * which holds for init from surfaceCreated but not for init posted after a width change.
   */
  private void flashBtn()
  {
    if(cameraManager == null || cameraManager.isCameraFlash() == false)
      return;

    if(isFirst == true)
    {
      flash = new Button(getContext());
      flash.setBackgroundColor(0xA0000000);
      flash.setTextColor(Color.WHITE);

      // Restores the saved mode before applying it. "ON" and "OFF" set the torch directly, while
      // "Auto" leaves the torch as it is and only passes the mode to ambientLightManager.
      LoadAndSaveToProps(false);

      if(flashMode.equals("ON"))
        cameraManager.setTorch(true);
      else if(flashMode.equals("OFF"))
        cameraManager.setTorch(false);

      ambientLightManager.setFlashMode(flashMode);

      flash.setText("FLASH : " + flashMode);

      flash.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
          if(cameraManager == null || cameraManager.isCameraFlash() == false)
            return;

          // Each press moves Auto to ON, ON to OFF, and OFF back to Auto. The step from OFF to
          // Auto does not touch the torch. The new mode is saved at once, so the next surface
          // creation restores it.
          if(flashMode.equals("Auto"))
          {
            flashMode = "ON";
            if(cameraManager != null)
              cameraManager.setTorch(true);
          }
          else if(flashMode.equals("ON"))
          {
            flashMode = "OFF";
            if(cameraManager != null)
              cameraManager.setTorch(false);
          }
          else if(flashMode.equals("OFF"))
          {
            flashMode = "Auto";
          }
          LoadAndSaveToProps(true);
          flash.setText("FLASH : " + flashMode);
          ambientLightManager.setFlashMode(flashMode);
        }
      });

      // flash
      LinearLayout layout = new LinearLayout(getContext());
      layout.setOrientation(LinearLayout.VERTICAL);

      TextView conner = new TextView(getContext());
      conner.setHeight(15);

      LinearLayout layoutInner = new LinearLayout(getContext());
      layoutInner.setOrientation(LinearLayout.HORIZONTAL);

      TextView spacer = new TextView(getContext());
      spacer.setWidth(15);

      layoutInner.addView(flash);
      layoutInner.addView(spacer);

      layout.addView(conner);
      layout.addView(layoutInner);

      addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }
  }

  /**
   * Scales the OZButton text size by 1.5, divides it by the density, then divides by a font scale
   * picked by density band. Example: size 30 at density 3.0 gives 45, then 15, then 15 / (3.0 /
   * 1.8) = 9.0. A density of exactly 2.0 falls in the third band, giving a scale of 2.0 / 1.8.
   */
  private float getButtonTextSize()
  {
    OZButton bt = new OZButton(getContext());
    float textSize = bt.getTextSize();
    textSize = textSize * 1.5f;
    textSize = textSize / OZStorage.getDensityDPI();
    float fontSacle;
    if(OZStorage.getDensityDPI() <= 1.0f)
      fontSacle = 1.0f;
    else if(OZStorage.getDensityDPI() > 1.0f && OZStorage.getDensityDPI() < 2.0f)
      fontSacle = OZStorage.getDensityDPI();
    else if(OZStorage.getDensityDPI() > 1.0f && OZStorage.getDensityDPI() < 4.0f)
      fontSacle = OZStorage.getDensityDPI() / 1.8f;
    else
      fontSacle = (OZStorage.getDensityDPI() / 1.8f) / 1.2f;

    return textSize / fontSacle;
  }

  /**
   * Returns null for a null context; otherwise fills the metrics from the default display.
   */
  private DisplayMetrics getDisplayMetrics(Context context)
  {
    if (context != null) {
      DisplayMetrics metrics = new DisplayMetrics();
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      wm.getDefaultDisplay().getMetrics(metrics);
      return metrics;
    } else {
      return null;
    }
  }

  /**
   * DENSITY_NONE keeps the drawable from being rescaled for screen density. An undecodable stream
   * makes decodeStream return null and setDensity throw, which resultView's catch absorbs.
   */
  @SuppressWarnings("deprecation")
  private Drawable getDrawable(InputStream data)
  {
    Bitmap bmp = BitmapFactory.decodeStream(data);
    bmp.setDensity(Bitmap.DENSITY_NONE);
    return new BitmapDrawable(bmp);
  }

  private String getImagePath(String path)
  {
    WindowManager wm = (WindowManager)(getContext().getSystemService(Context.WINDOW_SERVICE));
    Display display = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);

    boolean bX2 = true;
    if(metrics.scaledDensity <= 1.5)
      bX2 = false;

    if(bX2 == false)
    {
      path = path.replace("@1.5", "");
      path = path.replace("@2x", "");
    }
    return path;
  }

  /**
   * Does not dismiss the input method itself; it only hides the cursor, shows the viewfinder again
   * and clears the flag.
   */
  private void hideKeyboard()
  {
    resultEdit.setCursorVisible(false);
    resetStatusView();
    isShowKeyboard = false;
  }

  /**
   * Requires cameraManager to be set, as init does first. An already open camera returns early,
   * because surface callbacks can arrive late. An IOException from openDriver is shown to the user,
   * and no handler is made.
   */
  private void initCamera() {
    if (mHolder == null) {
      throw new IllegalStateException("No SurfaceHolder provided");
    }
    if (cameraManager.isOpen()) {
      Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
      return;
    }
    try {
      try {
        cameraManager.openDriver(mHolder);
      } catch (IOException e)
      {
        e.printStackTrace();
        displayFrameworkBugMessageAndExit(e.getLocalizedMessage());
        return;
      }
      // init nulls the handler beforehand, so after each init a fresh handler is bound to the new
      // cameraManager.
      if (handler == null) {
        handler = new OZCaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
      }
      // Sends any result that was parked before the handler existed.
      decodeOrStoreSavedBitmap(null, null);
    } catch (RuntimeException re) {
      Log.w(TAG, "Unexpected error initializing camera", re);
      displayFrameworkBugMessageAndExit(re.getLocalizedMessage());
    }
  }

  private void resetStatusView() {
    viewfinderView.setVisibility(View.VISIBLE);
  }

  private void showKeyboard()
  {
    resultEdit.setCursorVisible(true);
    changeView();
    isShowKeyboard = true;
  }

  public void drawViewfinder() {
    viewfinderView.drawViewfinder();
  }

  /**
   * Before any scan this returns the scanning message, because resultView puts that message in the
   * box when the value is empty.
   */
  public String getBarcodeResult()
  {
    String str = "";
    if (resultEdit != null)
    {
      str = resultEdit.getText().toString();
    }
    return str;
  }

  CameraManager getCameraManager() {
    return cameraManager;
  }

  @Override
  public Handler getHandler() {
    return handler;
  }

  /**
   * Uses a throwaway CameraManager, so it works without this view's camera being opened.
   */
  public Point getPreviewSize(Camera.Parameters _camPara, Point point)
  {
    CameraManager tempCameraManager = new CameraManager(getContext());
    return tempCameraManager.getPreviewSize(_camPara, point);
  }

  public EditText getResultEdit()
  {
    return resultEdit;
  }

  public String getResultValue()
  {
    return result_value;
  }

  ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  public void handleDecode(Result result)  {

    inactivityTimer.onActivity();
    // Every path below passes the barcode through nativeBarcodeOnFilter. A null reply restarts
    // scanning, a non-empty reply is shown as an alert, and an empty reply accepts the value.
    if(mIgnoreDecode == false)
    {
      mIgnoreDecode = true;
      if (result != null)
      {
        // Stopping the preview first means no further frames are decoded while the value is
        // checked; scanning resumes through requestRestart or the rescan button.
        cameraManager.stopPreview();
        String barcodeValue = result.getText();
        String barcodeFormatName = (result.getBarcodeFormat() != null) ? result.getBarcodeFormat().name() : null;
        String barcodeTypeName = convertBarcodeFormatName(barcodeFormatName);
        String DecodeMessage = m_editText.nativeBarcodeOnFilter(barcodeValue, barcodeTypeName);
        if(DecodeMessage == null)
        {
          Log.i(TAG, "DecodeMessage is null");
          mCaptureViewHandler.requestRestart();
        }
        else
        {
          if(!DecodeMessage.isEmpty())
          {
            Log.i(TAG, String.format("DecodeMessage : %s", DecodeMessage));
            MainFrameView.AlertDialog("", DecodeMessage, new View.OnClickListener() {
              @Override
              public void onClick(View view)
              {
                // 에러 메세지 창을 닫으면 바코드를 다시 인식하도록 재시작
                mCaptureViewHandler.requestRestart();
              }
            });
          }
          else
          {
            beepManager.playBeepSoundAndVibrate();

            Log.d(TAG, "Barcode result===" + barcodeValue + ", timestamp=" + result.getTimestamp() + " barcode name=" + barcodeFormatName);

            if(barcodeValue != null)
            {
              if(!m_editText.m_isMultiLine)
              {
                // Remove text new line.
                barcodeValue = barcodeValue.replaceAll("[\n\r]", "");
              }
            }
            m_editText.nativeOnChange(barcodeValue);

            // The box shows the value read back from m_editText.m_text after nativeOnChange, not
            // barcodeValue itself.
            result_value = m_editText.m_text;
            resultEdit.setText(m_editText.m_text);
            resultEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            barcodeFormat_tv.setText("Type : " + barcodeTypeName);
            barcodeFormat_tv.setPadding(0, OZStorage.DpToPx(getContext(), 20, false), 0, 0);

            // Relabels the popup's scan button as rescan; the preview stays stopped until onClick
            // restarts it.
            Button BarcodeScanButton = ICEditWnd.mPopupDlg.findViewById(65534);
            BarcodeScanButton.setText(OZAndroidResource.getResource("barcode.rescan"));
          }
        }
      }
      else
      {
        // A null result clears both the stored value and the box.
        result_value = "";
        resultEdit.setText("");
      }
      // Runs on every handled path, so the viewfinder stays hidden until restartPreviewAfterDelay
      // or hideKeyboard shows it again.
      changeView();
      mIgnoreDecode = false;
    }
    else
      Log.i(TAG, "ignore DecodeMessage");
  }

  /**
   * Recreates the camera manager and stops the old handler so initCamera builds a new one. This
   * runs on every surface creation and after a width change.
   */
  protected void init() {
    cameraManager = new CameraManager(getContext());
    viewfinderView.setCameraManager(cameraManager);

    // The old handler is stopped before being nulled, so initCamera's null check builds a new one
    // for the new cameraManager.
    if (handler != null)
      handler.quitSynchronously();
    handler = null;

    resetStatusView();
    // initCamera runs before ambientLightManager.start and flashBtn, so their torch and flash
    // calls reach the camera opened there.
    initCamera();
    ambientLightManager.start(cameraManager);
    flashBtn();
    beepManager.updatePrefs();
    inactivityTimer.onResume();

    barcodeFormat();
  }

  @Override
  public void onClick(View v) {
    if(cameraManager.isPreviewing() == false)
    {
      Button BarcodeScanButton = ICEditWnd.mPopupDlg.findViewById(65534);
      BarcodeScanButton.setText(OZAndroidResource.getResource("barcode.scan"));
      barcodeFormat_tv.setText("");
      if(v != null)
      {
        m_editText.nativeOnChange("");
      }

      // After a clear, m_text is empty and the scanning message shows; only a call with a null
      // view can show a kept value here.
      if(m_editText.m_text.isEmpty())
      {
        resultEdit.setGravity(Gravity.CENTER);
        resultEdit.setText(OZAndroidResource.getResource("barcode.scanning.msg"));
      }
      else
      {
        resultEdit.setGravity(Gravity.LEFT);
        resultEdit.setText(m_editText.m_text);
      }

      cameraManager.startPreview();
      restartPreviewAfterDelay(1000);
    }
    else
    {
      final long now = System.currentTimeMillis();
      if (now - last_refocus > 1000)
      {
        last_refocus = now;
        cameraManager.reFocus();
      }
    }
  }

  @Override
  public boolean onTouchEvent (MotionEvent event)
  {
    // Only ACTION_DOWN triggers a refocus, throttled together with onClick; the event still goes
    // to the superclass.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        final long now = System.currentTimeMillis();
        if (now - last_refocus > 1000)
        {
          last_refocus = now;
          cameraManager.reFocus();
        }
        break;
    }
    return super.onTouchEvent(event);
  }

  /**
   * Stops the handler before closing the driver, then removes this view as surface callback, so
   * later surface events no longer reach it. Errors from dismissing the dialog are ignored.
   */
  protected void release()
  {
    if (handler != null)
    {
      handler.quitSynchronously();
      handler = null;
    }
    inactivityTimer.onPause();
    ambientLightManager.stop();
    cameraManager.closeDriver();
    mHolder.removeCallback(this);
    inactivityTimer.shutdown();
    resultView.setVisibility(INVISIBLE);
    try{if (m_dialog != null)m_dialog.dismiss();}catch(Throwable e){ }
  }
  
  /**
   * Sends the restart_preview code after the delay; without a handler it only shows the viewfinder
   * again.
   */
  public void restartPreviewAfterDelay(long delayMS)
  {
    if (handler != null)
    {
      handler.sendEmptyMessageDelayed(androidx.loader.R.integer.status_bar_notification_info_maxnum, delayMS);
    }
    resetStatusView();
  }

  /**
   * Builds the bottom panel: a scrollable, grey-bordered result box and the edit window's keyboard
   * button side by side.
   */
  public LinearLayout resultView()
  {
    LinearLayout mainlayout = new LinearLayout(getContext()); // 전체 영역
    mainlayout.setOrientation(LinearLayout.VERTICAL);

    //상태창
    statusView = new TextView(getContext());

    //결과창
    LinearLayout resultLayout = new LinearLayout(getContext());
    resultLayout.setGravity(Gravity.CENTER);
    resultLayout.setWeightSum(1);

    TextView textView = new TextView(getContext());
    textView.setTextColor(Color.WHITE);
    textView.setText("결과 : ");
    textView.setTypeface(null, Typeface.BOLD);

    ScrollView sv = new ScrollView(getContext());
    sv.setFillViewport(true);

    resultEdit = new EditText(getContext());
    resultEdit.setCursorVisible(false);
    resultEdit.setBackgroundColor(0x4D000000);
    // Disabled, so the box only displays text until setEditTextEnable(true) is called.
    resultEdit.setEnabled(false);
    resultEdit.setTextColor(Color.WHITE);
    resultEdit.setTextSize(getButtonTextSize());
    resultEdit.setPadding(OZStorage.DpToPx(getContext(), 5, true), 0, OZStorage.DpToPx(getContext(), 5, true), 0);

    // Single-line mode follows the edit window, matching the newline stripping in handleDecode.
    if(m_editText.m_isMultiLine == false)
    {
      resultEdit.setSingleLine();
      resultEdit.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.WRAP_CONTENT));
    }
    else
    {
      resultEdit.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    sv.addView(resultEdit);

    // An empty value shows the centred scanning message. With an existing value only the gravity
    // is set here; the text itself is filled by onClick or handleDecode.
    if(m_editText.m_text.equals(""))
    {
      resultEdit.setGravity(Gravity.CENTER);
      resultEdit.setText(OZAndroidResource.getResource("barcode.scanning.msg"));
    }
    else
    {
      resultEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    Drawable drawable = null;
    Button confirmBtn = new Button(getContext());
    try {
      drawable = getDrawable(getResources().getAssets().open(getImagePath("barcode/confirm@1.5.png")));
      confirmBtn.setBackgroundDrawable(drawable);
    }catch(Exception e){}

    confirmBtn.setTextColor(Color.BLACK);
    confirmBtn.setText("확인");

    confirmBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View arg0)
      {
        // 값 지정
        m_resultBarcode[0] = resultEdit.getText().toString();
        if(m_dialog != null) m_dialog.dismiss();
      }
    });

    Button barcodeKeyboardButton = m_editText.getBarcodeKeyboardButton();
    // The keyboard button opens the edit window's own input dialog for typing a value by hand.
    barcodeKeyboardButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View arg0)
      {
        m_editText.onShowInputDialog();
      }
    });

    int shadeHeight = OZStorage.DpToPx(getContext(), 1, false);

    LinearLayout inBox = new LinearLayout(getContext());
    inBox.setOrientation(LinearLayout.VERTICAL);

    // Draws a 1 dp grey border: a top line, left and right strips around the scroll view, and a
    // bottom line.
    LinearLayout shadeLH = new LinearLayout(getContext());
    shadeLH.setBackgroundColor(0xFF808080);
    inBox.addView(shadeLH, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OZStorage.DpToPx(getContext(), 1, true)));

    // box
    LinearLayout shadeBox = new LinearLayout(getContext());

    LinearLayout shadeLV = new LinearLayout(getContext());
    shadeLV.setBackgroundColor(0xFF808080);
    LinearLayout shadeRV = new LinearLayout(getContext());
    shadeRV.setBackgroundColor(0xFF808080);

    shadeBox.addView(shadeLV, new LinearLayout.LayoutParams(OZStorage.DpToPx(getContext(), 1, true), LinearLayout.LayoutParams.MATCH_PARENT));
    shadeBox.addView(sv, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 1));
    shadeBox.addView(shadeRV, new LinearLayout.LayoutParams(
        OZStorage.DpToPx(getContext(), 1, true), LinearLayout.LayoutParams.MATCH_PARENT));

    inBox.addView(shadeBox, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 1));

    LinearLayout shadeLEnd = new LinearLayout(getContext());
    shadeLEnd.setBackgroundColor(0xFF808080);
    inBox.addView(shadeLEnd, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OZStorage.DpToPx(getContext(), 1, true)));

    LinearLayout barcodeKeyboardContainer = new LinearLayout(getContext());
    barcodeKeyboardContainer.addView(barcodeKeyboardButton);
    barcodeKeyboardContainer.setGravity(Gravity.CENTER_VERTICAL);

    // 10 dp padding on the sides and bottom, none on top.
    resultLayout.setPadding(
        OZStorage.DpToPx(getContext(), 10, true),
        0,
        OZStorage.DpToPx(getContext(), 10, true),
        OZStorage.DpToPx(getContext(), 10, false)
    );

    // The box takes the leftover width through weight 1, followed by a 5 dp gap and the keyboard
    // button at its natural size.
    resultLayout.addView(inBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    resultLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(OZStorage.DpToPx(getContext(), 5, true), LinearLayout.LayoutParams.MATCH_PARENT));
    resultLayout.addView(barcodeKeyboardContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    mainlayout.addView(resultLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    return mainlayout;
  }

  /**
   * Takes effect only if set before initCamera builds the handler, which receives the formats and
   * hints at creation.
   */
  public void setDecodeFormats(Collection decodeFormats) {
    this.decodeFormats = decodeFormats;
  }

  public void setDecodeHints(Map decodeHints) {
    this.decodeHints = decodeHints;
  }

  public void setEditTextColor(int color)
  {
    resultEdit.setTextColor(color);
  }

  public void setEditTextEnable(boolean bool)
  {
    resultEdit.setEnabled(bool);
  }

  /**
   * The text is overwritten by the next decode or onClick.
   */
  public void setText(String text_data)
  {
    resultEdit.setText(text_data);
  }

  public void startPreview()
  {
    // Starting the preview is skipped when it is already running.
    if(!cameraManager.isPreviewing()) cameraManager.startPreview();
  }

  public void stopPreview()
  {
    cameraManager.stopPreview();
  }

  /**
   * The first call after creation records a baseline size. Later, the same width with a smaller
   * height counts as the keyboard appearing; anything else counts as it hiding. Example: a
   * 1080x1920 baseline, then 1080x1200, shows the keyboard. A later 1920x1080 changes the width,
   * so the camera is closed and rebuilt.
   */
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    Log.e("surface", width + " " + height);
    if(isFirst == true)
    {
      m_width = width;
      m_height = height;
      isFirst = false;
    }
    else
    {
      if(m_width == width && m_height > height)
      {
        //키보드 나타남
        showKeyboard();
      }
      else
      {
        //키보드 사라짐
        hideKeyboard();
      }

      if(m_width != width)
      {
        cameraManager.closeDriver();
        // Posted so that init runs after this callback returns rather than inside it.
        post(new Runnable() {
          public void run()
          {
            init();
          }
        });
      }

      // The baseline moves every call, so going from 1080x1200 back to 1080x1920 counts as the
      // keyboard hiding.
      m_width = width;
      m_height = height;
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    // Only logged; init still uses the holder stored in the constructor.
    if (holder == null) {
      Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
    }
    // Reset so the next surfaceChanged records a new baseline and flashBtn may build its button.
    isFirst = true;
    init();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // release also unregisters this view from the holder, so no further surface callbacks arrive
    // afterwards.
    release();
    isFirst = true;
  }
}
