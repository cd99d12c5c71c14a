/*
 * Runs an Android camera preview that captures a seal image on the sign pad. cameraOpen prepares
 * the camera, the preview view and the worker thread, and setPreviewView and startCameraPreview
 * then place the view and start frames flowing into a reused buffer. onPreviewFrame copies each
 * frame and sends it to the worker's handler, and onPreviewFrameInternal draws it into
 * preview_bitmap through the parent's native preview call. The parent reports back through
 * SetFound, which either shows the frame and takes a picture or asks for autofocus. The JPEG
 * picture callback hands the data to the native side, then either restarts the preview or repaints
 * and notifies the listener.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.locks.ReentrantLock;

import oz.resource.OZAndroidResource;
import oz.util.camera.DefaultOZCamera;
import oz.util.camera.OZCamera;
import oz.viewer.android.app.R;
import oz.viewer.ui.df.DFUtils;

public class OZSignpadSealManager extends FrameLayout implements PreviewCallback{
	public ICSignPadWnd mParent;
	Camera mCamera;
	Camera.CameraInfo mCameraInfo;

	/**
	 * m_left, m_top, m_right and m_bottom form the on-screen crop rectangle that computeCenterSize
	 * reduces to a square; they are public and must be set before a picture is taken.
	 */
	public float m_sWidth, m_sHeight, m_left, m_top, m_right, m_bottom;
	boolean m_isFound = false;
	OZSignPadManagerInterface mListener;
	boolean isCloseHandler = false;
	protected OZSignpadSealView mPreview;
	public boolean m_isScanComplated, m_isReTryScan;
	public boolean mIsValueEmpty;
	public boolean m_pictureSuccess;
	OZSignpadSealThread sealThread;
	public Bitmap preview_bitmap = null;
	/**
	 * preview_width and preview_height are the raw preview size in pixels, captured when
	 * preview_bitmap is created; sealMessage is the message code sent with each copied frame.
	 */
	private int preview_width, preview_height,sealMessage;
	/**
	 * Size of the drawn preview region and its offset inside the raw frame; the same values are
	 * passed to both native calls so preview and picture use matching regions.
	 */
	int preview_bitmap_width, preview_bitmap_height, previewOffsetLeft,previewOffsetTop;
	private Handler sealHandler;
	byte[] previewBuffer = null;
	byte[] previewCopiedBuffer = null;
	public boolean isShow = false;
	OZSignPadSealGuideView sealGuideView;
	public boolean startPreview;
	/**
	 * Guards previewCopiedBuffer and preview_bitmap across the camera callback thread, the worker
	 * thread and releaseCamera.
	 */
	final ReentrantLock frameLock = new ReentrantLock();
	/**
	 * Focus state flags holding 0 or 1; m_isOnceFocused is set by each autofocus callback and
	 * cleared by the first consumer that reads it.
	 */
	int m_isFocused = 0, m_isOnceFocused = 0;
	boolean m_isCameraOpened = true;
	public boolean autoFocus = true;
	public boolean onShutter = false;
	public Bitmap bitmap = null;
	/**
	 * The square crop in picture pixels that computeCenterSize stores.
	 */
	int __x, __y, __finalWidth, __finalHeight;
	float bmpWidth, bmpHeight;

	AutoFocusCallback myAutoFocusCallback = new AutoFocusCallback(){

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			Log.d("OZViewer", "Camera onAutoFocus==" + success);
			// Both flags are reported to the native side; m_isFocused is written under this
			// object's monitor, as onPreviewFrameInternal also holds it while reading the flag.
			m_isOnceFocused = 1;
			synchronized(OZSignpadSealManager.this) {
				m_isFocused = 1;
			}

			// If the shutter was already requested, the picture is taken now, after a short pause.
			// The early return leaves the preview stopped, since the picture callback restarts it
			// when needed; a failed takePicture falls through to restart the preview.
			if (autoFocus && onShutter && mCamera != null) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				try {
					mCamera.takePicture(mShutterListener, null, null, mPictureListener);
					return;
				} catch (Throwable e) {
					setAutoFocusCallBackFlag(false);
				}
			}

			if (camera != null) {
				startPreview(camera);
			}

			setAutoFocusCallBackFlag(false);

			post(new Runnable() {
				@Override
				public void run() {
					m_isCameraOpened = true;
				}
			});
		}
	};

	public PictureCallback mPictureListener = new PictureCallback(){

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Sets startPreview to false, so any frame still queued is ignored by both preview
			// methods while the picture is processed.
			stopPreview();

			if (mPreview == null) {
				Log.d("OZViewer", "camera main thread is busy.");
				return;
			}

			if (bitmap != null) {
				bitmap.recycle();
			}
			bitmap = null;

			// Sets bmpWidth and bmpHeight, which the native call below needs, swapped for 90 or
			// 270 degree rotation.
			computeCenterSize();

			// Reads and clears the once-focused flag, so a single autofocus event is reported to
			// the native side only once.
			int onceFocus = m_isOnceFocused;
			if (onceFocus == 1) {
				m_isOnceFocused = 0;
			}

			mParent.nativeSignpadCameraPicture(data,
					(int)bmpWidth, (int)bmpHeight,
					previewOffsetLeft, previewOffsetTop,  preview_bitmap_width, preview_bitmap_height,
					mParent.getWidth(), mParent.getHeight(), mPreview.rotationResult,
					4, m_isFocused, onceFocus, false);

			// Dropping the bitmap makes the next preview frame rebuild it from the current preview
			// size.
			if (preview_bitmap != null) preview_bitmap.recycle();
			preview_bitmap = null;

			// An empty result clears the guide image, clears the shutter flag and fully restarts
			// the preview and worker on the UI thread, so scanning begins again.
			if (mIsValueEmpty) {
				sealGuideView.setImage(null);
				onShutter = false;
				postDelayed(new Runnable() {
					@Override
					public void run() {
						startCameraPreview(false);
					}
				}, 0);
			} else {
				post(new Runnable(){
					@Override
					public void run(){
						mParent.repaint();
					}
				});
				mListener.OnComplate();
			}
		}
	};

	private boolean __autoFocusCallBackFlag = false;
	public ShutterCallback mShutterListener = new ShutterCallback(){

		@Override
		public void onShutter() {
			onShutter = true;

			Log.d("OZViewer", "Camera onShutter");

			if (mCamera != null) {
			}
		}
	};

	public synchronized void setAutoFocusCallBackFlag(boolean mode) {
		__autoFocusCallBackFlag = mode;
	}

	private void autoFocus() {
		// Cleared before the request; the autofocus callback sets it back to 1 when focusing
		// finishes.
		m_isFocused = 0;
		setAutoFocusCallBackFlag(true);

		try {
			if (mCamera != null)
				mCamera.autoFocus(myAutoFocusCallback);
		} catch (Throwable e) {
			System.out.println("autoFocus() failed :" + e.getLocalizedMessage());
			setAutoFocusCallBackFlag(false);
		}
	}

	public OZSignpadSealManager(Context context, ICSignPadWnd parent) {
		super(context);
		mParent = parent;
		m_isScanComplated = false;
		m_isReTryScan = false;
	}

	/**
	 * status 1 shows the latest frame in the guide view and takes a picture, guarded by onShutter
	 * so repeated reports start only one capture. status 0 requests autofocus when a frame exists,
	 * and autoFocus 1 requests it again while the preview runs. sealGuideView must already exist,
	 * so readySealGuide has to have run.
	 */
	public void SetFound(int status, int autoFocus, int onceAutoFocus) {
		if(preview_bitmap == null){
		 	sealGuideView.setImage(null);
		} else if (status == 1){
			sealGuideView.post(new Runnable(){
				@Override
				public void run() {
					sealGuideView.setImage(preview_bitmap);
				}
			});
		} else if (status ==0) {
			autoFocus();
		}

		// The caller's focus value overrides the local flag, and the next native call reports it.
		m_isFocused = onceAutoFocus;

		if (status == 1) {
			sealGuideView.post(new Runnable(){
				@Override
				public void run() {
					if (onShutter == false && mCamera != null) {
						onShutter = true;
						mCamera.takePicture(mShutterListener, null, null, mPictureListener);
					}
				}
			});
		} else if (autoFocus == 1) {
			if (startPreview)
				autoFocus();
		}
	}

	/**
	 * Order matters: the preview view receives mCamera, and the worker thread must exist before
	 * startCameraPreview binds its handler.
	 */
	public void cameraOpen() {
		createCamera();		
		initPreviewView();
		imagePickerThreadRun();
		isShow = true;

	}

	public void closeHandler(){
		// Runs once until imagePickerThreadRun clears isCloseHandler again.
		if(isCloseHandler)
			return;
		try {
			isCloseHandler = true;
			// Sends the worker's handler a message whose what is that resource id, then waits at
			// most 300 ms for the thread to end; interruptions and runtime exceptions are
			// swallowed, so the call returns even if the thread is still alive.
			Message.obtain(sealThread.getHandler(), R.integer.google_play_services_version).sendToTarget();
			sealThread.join(300);
		} catch (InterruptedException e) {
			//DO NOTHING HERE
		}catch(RuntimeException e){
			//DO NOTHING HERE
		}
	}

	/**
	 * Reduces the crop rectangle to a square and scales it to the largest centered square in the
	 * picture. Example: a 400x300 crop becomes 300x300; with a 1600x1200 picture, an 800x600
	 * preview and both ratios 2, px is 1600 and py is 1200, so x0 and y0 are 0. The square becomes
	 * 1200x1200, and x0 shifts by (1600-1200)/2, giving x 200, y 0, width 1200, height 1200.
	 */
	public void computeCenterSize() {
		float cropWidth = m_right - m_left;
		float cropHeight = m_bottom - m_top;

		if (cropWidth > cropHeight) {
			cropWidth = cropHeight;
		} else if (cropWidth < cropHeight) {
			cropHeight = cropWidth;
		}

		float rw = mPreview.pictureRatioW;
		float rh = mPreview.pictureRatioH;
		float ratio = Math.min(rw, rh);

		float px = mPreview.previewWidth * ratio;
		float py = mPreview.previewHeight * ratio;

		bmpWidth = mPreview.pictureWidth;
		bmpHeight = mPreview.pictureHeight;

		if(mPreview.rotationResult == 90 || mPreview.rotationResult == 270)
		{
			bmpWidth = mPreview.pictureHeight;
			bmpHeight = mPreview.pictureWidth;
		}

		// picture width, height에 그대로, preview의 px, py가 상쇄된다.
		float x0 = (bmpWidth - px) / 2;
		float y0 = (bmpHeight - py) / 2;

		float image_w = bmpWidth - x0 * 2;
		float image_h = bmpHeight -  y0 * 2;

		// Comparing cross products avoids a division: the square is fitted to whichever image side
		// limits it, keeping its aspect ratio.
		if (cropWidth * image_h > cropHeight * image_w) {
			cropHeight = (cropHeight * image_w) / cropWidth;
			cropWidth = image_w;
		} else {
			cropWidth = (cropWidth * image_h) / cropHeight;
			cropHeight = image_h;
		}

		x0 += (image_w - cropWidth) / 2;
		y0 += (image_h - cropHeight) / 2;

		// Negative offsets occur when the scaled preview is larger than the picture; the crop is
		// shortened by the overflow and pinned to the edge.
		if (x0 < 0) {
			cropWidth += x0;
			x0 = 0;
		}
		if (y0 < 0) {
			cropHeight += y0;
			y0 = 0;
		}

		int _x = (int)x0;
		int _y = (int)y0;
		int _w = Math.round(cropWidth);
		int _h= Math.round(cropHeight);

		// Rounding can push the crop one pixel past the bitmap, so width and height are clipped to
		// its bounds.
		if (_x + _w > (int)bmpWidth) {
			_w = (int)bmpWidth - _x;
		}

		if (_y + _h > (int)bmpHeight) {
			_h = (int)bmpHeight - _y;
		}

		__x = _x;
		__y = _y;
		__finalWidth = _w;
		__finalHeight = _h;
	}

	/**
	 * The camera is opened first through DefaultOZCamera; on null or an exception it retries after
	 * 100 ms with Camera.open(). In that fallback mCameraInfo stays null, and mCamera is null if
	 * both attempts fail.
	 */
	public void createCamera()
	{
		mCameraInfo = null;

		try {
			OZCamera camera = new DefaultOZCamera();
			if((mCamera = camera.open(true)) != null) {
				mCameraInfo = camera.getCameraInfo();
			} else {
				Log.d("OZViewer", "Camera open retry.");

				try {
					Thread.sleep(100);
					mCamera = Camera.open();
				} catch (Throwable e) {
					Log.d("OZViewer", "Camera open error:" + e.getLocalizedMessage(), e);
					mCamera = null;
				}
			}
		} catch (Throwable e) {
			Log.d("OZViewer", "Camera open retry.");

			try {
				Thread.sleep(100);
				mCamera = Camera.open();
			} catch (Throwable e2) {
				Log.d("OZViewer", "Camera open error:" + e2.getLocalizedMessage(), e2);
				mCamera = null;
			}
		}

		if (mCamera != null) {
			mCamera.setErrorCallback(new ErrorCallback() {
				@Override
				public void onError(int error, Camera camera) {
					Log.e("OZViewer", "Camera Error : " + error);
				}
			});
		}
	}

	public Camera getCamera()
	{
		return mCamera;
	}
	
	public Camera.CameraInfo getCameraInfo()
	{
		return mCameraInfo;
	}

	public OZSignpadSealView getPreview()
	{
		return mPreview;
	}

	public OZSignPadSealGuideView getSealGuideView(){
		return sealGuideView;
	}

	public void imagePickerThreadRun(){
		m_isFound = false;
		// A new worker is started only when none exists or the previous one was closed; otherwise
		// the running thread is reused.
		if(sealThread == null || isCloseHandler){
			sealThread = new OZSignpadSealThread(this);
			sealThread.start();
		}
		isCloseHandler = false;
		setHandler(sealThread.getHandler(),androidx.appcompat.R.integer.abc_config_activityDefaultDur);
	}

	public void initPreviewView(){
		// Removing the old preview from its parent lets the new one be added later by
		// setPreviewView.
		if(mPreview != null && mPreview.getParent() != null)
			((ViewGroup)mPreview.getParent()).removeView(mPreview);

		mPreview = new OZSignpadSealView(getContext(), this);
		mPreview.setFocusable(true);
		mPreview.setFocusableInTouchMode(true);
		mPreview.setCamera(mCamera);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if(isShow == false)
			return;

		if (startPreview == false)
			return;

		// Frames are dropped unless the view is shown and the preview is flagged as started.
		Camera.Parameters parameters = camera.getParameters();
		Size size = parameters.getPreviewSize();

		int previewWidth = size.width;
		int previewHeight = size.height;

		Handler thePreviewHandler = sealHandler;
		if (thePreviewHandler != null && false == isCloseHandler) {
			try {
				// tryLock keeps the camera thread from blocking: while the worker holds the lock
				// during the native preview call, the frame is dropped and logged, so the shared
				// copy buffer is never overwritten mid-use.
				if (frameLock.tryLock()) {
					try {
						System.arraycopy(data, 0, previewCopiedBuffer, 0, data.length);
						Message message = thePreviewHandler.obtainMessage(sealMessage, previewCopiedBuffer);
						message.sendToTarget();
					} finally {
						frameLock.unlock();
					}
				} else {
					Log.w("OZViewer", "[WARN] deplicate call on preview frame.");
				}
			} catch (RuntimeException e) {
				// DO NOTHING HERE
			}
		} else if (m_isFound == false) {
			// With no live handler, the parent's UI thread rebinds the worker's handler and
			// restarts the preview with true, which keeps preview_bitmap and skips re-creating the
			// worker.
			mParent.post(new Runnable() {
				@Override
				public void run() {
					Log.d("OZViewer", "Got preview callback, but no handler or resolution available");

					setHandler(sealThread.getHandler(), androidx.appcompat.R.integer.abc_config_activityDefaultDur);

					startCameraPreview(true);
				}
			});
		}
	}

	public void onPreviewFrameInternal(byte[] data) {
		if (isShow == false) {
			return;
		}

		if (startPreview == false) {
			return;
		}

		if (mPreview == null || mPreview.getPreviewSize() == null)
			return;

		// The bitmap is built lazily from the first frame. On mobile it covers the whole frame,
		// with sides swapped for 90/270 degrees; otherwise it is a centered square. Example: a
		// 1280x720 preview at rotation 0 gives offsets 280 and 0 and a 720x720 bitmap. When the
		// size difference is odd, integer halving leaves the bitmap one pixel off square.
		if (preview_bitmap == null) {
			preview_width = mPreview.getPreviewSize().width;
			preview_height = mPreview.getPreviewSize().height;

			if (DFUtils.isMobile(getContext())) {
				if (mPreview.rotationResult != 90 && mPreview.rotationResult != 270) {
					preview_bitmap_width = mPreview.getPreviewSize().width;
					preview_bitmap_height = mPreview.getPreviewSize().height;
				} else {
					preview_bitmap_width = mPreview.getPreviewSize().height;
					preview_bitmap_height = mPreview.getPreviewSize().width;
				}

				previewOffsetLeft = 0;
				previewOffsetTop = 0;
			}
			else
			{
				if (mPreview.rotationResult != 90 && mPreview.rotationResult != 270) {
					int squareSize = Math.min(mPreview.getPreviewSize().width, mPreview.getPreviewSize().height);
					previewOffsetLeft = (mPreview.getPreviewSize().width - squareSize) / 2;
					previewOffsetTop = (mPreview.getPreviewSize().height - squareSize) / 2;
					preview_bitmap_width = mPreview.getPreviewSize().width - 2 * previewOffsetLeft;
					preview_bitmap_height = mPreview.getPreviewSize().height - 2 * previewOffsetTop;
				}
				else
				{
					// rotation 된 이미지를 기준으로 좌표값 계산해야 된다.
					int squareSize = Math.min(mPreview.getPreviewSize().width, mPreview.getPreviewSize().height);
					previewOffsetLeft = (mPreview.getPreviewSize().height - squareSize) / 2;
					previewOffsetTop = (mPreview.getPreviewSize().width - squareSize) / 2;
					preview_bitmap_width = mPreview.getPreviewSize().height - 2 * previewOffsetLeft;
					preview_bitmap_height = mPreview.getPreviewSize().width - 2 * previewOffsetTop;
				}
			}

			preview_bitmap = Bitmap.createBitmap(preview_bitmap_width, preview_bitmap_height, Bitmap.Config.RGB_565);

			Log.d("OZViewer", "preview_bitmap_width=" + preview_bitmap_width
					+ ", preview_bitmap_height=" + preview_bitmap_height);
		}

		int onceFocus = m_isOnceFocused;
		if (onceFocus == 1) {
			m_isOnceFocused = 0;
		}

		// Important: make sure onPreviewFrameInternal() and onPreviewFrame()
		// does not overlap.
		synchronized(this) {

			// Unlike onPreviewFrame, the worker waits for the lock here, so the native call always
			// gets the bitmap, which releaseCamera cannot recycle meanwhile.
			frameLock.lock();
			try {
				mParent.nativeSignpadCameraPreview(
						preview_bitmap, data,
						preview_width, preview_height,
						previewOffsetLeft, previewOffsetTop,
						preview_bitmap_width, preview_bitmap_height,
						mPreview.rotationResult, 4, m_isFocused, onceFocus,
						0, 1);
			} finally {
				frameLock.unlock();
			}

			post(new Runnable() {
				@Override
				public void run() {
					// addCallbackBuffer() should run in main thread.
					if (mCamera != null) {
						// The buffer must be handed back after every frame,
						// otherwise no further preview frames are delivered.
						mCamera.addCallbackBuffer(previewBuffer);
					}
				}
			});
		}

		mParent.repaint();
	}

	public void readySealGuide(){
		post(new Runnable() {

			@Override
			public void run() {
				// Runs on the UI thread, so sealGuideView stays null until this runnable runs.
				// Each call adds a new guide view and replaces the field. On mobile the text is
				// 0.67 of the title size, so 30 becomes 20.
				sealGuideView = new OZSignPadSealGuideView(getContext());
				sealGuideView.text = OZAndroidResource.getResource("sign.pad.seal.desc");
				if(DFUtils.isMobile(getContext())){
					sealGuideView.textSize = (int)(mParent.getOZInputComponentTitleTextSize() * 0.67);
				}else {
					sealGuideView.textSize = (int)mParent.getOZInputComponentTitleTextSize();
				}
				addView(sealGuideView);
				// Only cancel is forwarded to the manager's listener; completion from the guide
				// view is ignored.
				sealGuideView.setListener(new OZSignPadManagerInterface(){
					@Override
					public void OnComplate() {
					}

					@Override
					public void OnCancelDialog() {
						if(mListener != null)
							mListener.OnCancelDialog();
					}
				});
			}
		});
	}

	public void releaseCamera()
	{
		if (mCamera != null) {
			// The callback is removed before release, so no frame is delivered to a released
			// camera.
			mCamera.setPreviewCallbackWithBuffer(null);

			mCamera.release();
			mCamera = null;

			// Recycled under frameLock, so the bitmap is never freed while a native preview call
			// is drawing into it.
			frameLock.lock();
			try {
				if (preview_bitmap != null) preview_bitmap.recycle();
				preview_bitmap = null;
			} finally {
				frameLock.unlock();
			}
		}

		// Runs even without a camera, stopping the worker and closing the frame gates.
		closeHandler();
		startPreview = false;
	}

	public void requestHideSealGuide() {
	}

	public void requestShowSealGuide() {
		readySealGuide();
	}

	public void setHandler(Handler handler, int message){
		sealHandler = handler;
		sealMessage = message;
	}

	public void setListener(OZSignPadManagerInterface OZListener) {
		mListener = OZListener;
	}

	/**
	 * Sizes the preview to cover the screen at 9:16 (16:9 in landscape) and centers it by
	 * translation. Example: on a 1080x2400 portrait screen the ratio 0.45 is below 0.5625, so the
	 * view is 2400 high and 1350 wide with a translation of -135 on X. Layout runs only when the
	 * view is first added.
	 */
	public void setPreviewView(){
		if(mPreview == null) return;
		if(mPreview.getParent() == null){
			addView(mPreview);

			ViewGroup.LayoutParams params = mPreview.getLayoutParams();

			int defaultW = 1080;
			int defaultH = 1920;
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				defaultW = 1920;
				defaultH = 1080;
			}
			int screenW = getResources().getDisplayMetrics().widthPixels;
			int screenH = getResources().getDisplayMetrics().heightPixels;
			float dScreenRatio = screenW / (float)screenH;
			float dDefaultRatio = defaultW / (float)defaultH;
			if(dScreenRatio > dDefaultRatio){
				params.width = screenW;
				params.height = (int)(screenW / dDefaultRatio);
			}else{
				params.height = screenH;
				params.width = (int)(screenH * dDefaultRatio);
			}
			mPreview.setLayoutParams(params);
			mPreview.setTranslationX((screenW - params.width)/2);
			mPreview.setTranslationY((screenH - params.height)/2);
		}

		mPreview.requestFocus();
	}

	public void startCameraPreview() {
		startCameraPreview(false);
	}

	public void startCameraPreview(boolean bContinueOCR) {
		if(mCamera == null) return;
		m_pictureSuccess = false;

		// A fresh start drops the bitmap, so its size is recomputed, and restarts or rebinds the
		// worker.
		if (bContinueOCR == false) {
			if (preview_bitmap != null) preview_bitmap.recycle();
			preview_bitmap = null;

			imagePickerThreadRun();
		}

		mCamera.setPreviewCallbackWithBuffer(this);

		Parameters parameters = mCamera.getParameters();
		Size size = parameters.getPreviewSize();

		// Both buffers are sized from the current preview size, width*height*2 bytes, so a 640x480
		// preview gives 614400 bytes each. The preview size must be set before this call.
		previewBuffer = new byte[size.width * size.height * 2];
		previewCopiedBuffer = new byte[size.width * size.height * 2];

		mCamera.addCallbackBuffer(previewBuffer);
		startPreview();
	}

	protected void startPreview() {
		if (mCamera != null) {
			startPreview(mCamera);
		}
	}

	protected void startPreview(Camera camera) {
		if (camera != null) {
			try {
				// A failed start is retried once; startPreview is set true even if both attempts
				// fail.
				camera.startPreview();
			} catch (Throwable e) {
				Log.d("OZViewer", "Camera is start preview error. one more retry :" + e.getLocalizedMessage());

				try {
					camera.startPreview();
				} catch (Throwable e1) {
					Log.e("OZViewer", "Camera is start preview error : :" + e.getLocalizedMessage());
				}
			}

			startPreview = true;
		}
	}

	public void stopPreview() {
		stopPreview(true);
	}

	public void stopPreview(boolean applyVisualVariable) {
		// With false the flag is left unchanged, so the frame gates stay open while the camera
		// preview stops.
		if (applyVisualVariable)
			startPreview = false;

		if(mCamera != null) {
			mCamera.stopPreview();
		}
	}
}
