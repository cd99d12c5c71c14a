/*
 * Opens a full-screen camera dialog with a guide frame for an ID card, and sends preview frames to
 * the listener for recognition instead of relying on still capture. A tap goes through onClick to
 * runOnClick, which builds a CameraView, wires its shot, exit, picture and preview listeners and
 * shows the dialog; onDismiss disposes the camera and clears the open-dialog state.
 * IDPreviewListener converts each accepted frame on a new thread, crops it by the box view's inner
 * rectangle into a DFImageRecognitionData and passes it to OnTakePreview. A 999 result beeps and
 * hands the bitmap to OnTakePicture on the UI thread after 300 ms. mIsForceShutter is shared
 * between the shot button and the worker thread to request one forced read.
 */
package oz.util.view.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.Image;
import android.util.SizeF;
import android.view.View;
import android.view.WindowManager;

import oz.main.MainFrameView;
import oz.util.BeepManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.ctrl.DFImageRecognitionData;

// 運転免許書や、各種IDのガイドつきカメラを使用
public class ImageIDView extends ImageViewBase implements DialogInterface.OnDismissListener, View.OnClickListener {
	public interface OnIDListener extends ImageViewBaseListener {
		// ガイド枠の解析をし、結果を返す(上が999に戻れば有効で、OnTakePictureが呼び出される)
		int OnTakePreview(DFImageRecognitionData recogData);
		// ダイアログが表示されるときに呼び出される
		void willShowDialog(Dialog dialog);
		void willDismissDialog(Dialog dialog);
		// 撮影ボタン有効かどうか
		boolean getForceShoot();
	}

	/**
	 * Set through setOnIDListener; onClick and runOnClick call it directly, so it must be set
	 * before the image view can be tapped.
	 */
	OnIDListener	mIDListener;
	public ImageIDView(Context context) {
		super(context);
		mImageView.setOnClickListener(this);
	}

	/**
	 * 1 after the shot button requests a forced read, 0 otherwise; runOnClick resets it, the
	 * preview worker clears it once a forced request has been sent, and onClickExit does nothing
	 * while it is 1.
	 */
	int mIsForceShutter;

	@Override
	public void dismiss() {
		if (mIDListener != null) mIDListener.willDismissDialog(mDialog);
		super.dismiss();
	}

	@Override
	protected int getImageViewMode() {
		return 2;
	}

	@Override
	public void onClick(View view) {
		if (mIDListener.isEnableOnClick() == false) return;
		runOnClick();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (mCameraView != null) {
			// 一応同期しておく
			synchronized(mCameraView) {
				mCameraView.disableOrientationDetect();
				mCameraView.dispose();
				mCameraView = null;
			}
		}
		mDialog=null;
		removeCameraState(4);
	}

	public void runOnClick() {
		// A non-empty error message replaces opening the camera with an alert.
		if (mErrorMessage != null && !mErrorMessage.isEmpty()) {
			MainFrameView.AlertDialog("ERROR : eform.imagepicker_id_info", mErrorMessage);
			return;
		}

		mIsForceShutter=0;
		this.mIDListener.OnStopSpeech();
		if (mOpenCameraState == 0) {
			// Checked once: 1 when the device has a camera and every permission is granted, else
			// 2; later taps reuse the stored value.
			mOpenCameraState = CameraUtil.checkCameraHardware(getContext()) && CameraUtil.hasAllPermissionsGranted(getContext()) ? 1 : 2;
		}

		// State 4 is added below and removed in onDismiss, so a tap while the dialog is already
		// open returns here.
		if (isCameraState(1) != true || isCameraState(4)) return;

		addCameraState(4);

		mCameraView = new CameraView(getContext(), getImageViewMode(), false, false, false, 0, 0, mShowMaskArea);
		mCameraView.setTargetRatio(mPictureRatio);
		mCameraView.setButtonEventListener(new CameraViewButtonEvent() {
			@Override
			public void onClickShot(CameraView cameraView) {
				if(cameraView.getCameraManager().isRunningCamera()){
					// 強制読み取り
					if(mIDListener.getForceShoot()) {
						mIsForceShutter = 1;
					}
				}
			}
			@Override
			public void onClickExit(CameraView cameraView) {
				if (mIsForceShutter != 1) {
					if (mIDListener != null) {
						mIDListener.OnCancel(0);
						mIDListener.willDismissDialog(mDialog);
					}
					mDialog.dismiss();
				}
			}
		});

		mCameraView.setPictureListener(new TakePictureListener() {
			boolean mCanAccept = true;
			@Override
			public boolean acceptPicture() {
				return mCanAccept;
			}

			@Override
			public void onFailedTakePicture(String message) {
				mCanAccept = true;
				CameraUtil.e(message);
			}

			@Override
			public void onSuccessTakePicture(Image image, int rotation) {
			}
		});
		// A new IDPreviewListener per dialog, so its mCanAccept starts true each time the camera
		// opens.
		mCameraView.setPreviewListener(new IDPreviewListener());

		mDialog = DFUtils.makeFullScreenDialog(getContext(), mCameraView);
		mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

		mDialog.setOnDismissListener(this);
		mCameraView.enableOrientationDetect();
		mCameraView.setUsePreviewListener(true);
		mCameraView.setShotButtonVisible(true);
		if (mIDListener != null) mIDListener.willShowDialog(mDialog);
		mDialog.show();
	}

	public void setIDGuideInfo(int src_width, int src_height, int pos_x, int pos_y, int pos_w){
		if (mCameraView != null && mCameraView.getBoxView() != null) {
			CameraBoxImageIDView boxView = (CameraBoxImageIDView) mCameraView.getBoxView();
			boxView.setIDGuideInfo(src_width, src_height, pos_x, pos_y, pos_w);
		}
	}

	public void setIDGuideMosaicInfo(int num, String mosaic){
		if (mCameraView != null && mCameraView.getBoxView() != null) {
			CameraBoxImageIDView boxView = (CameraBoxImageIDView) mCameraView.getBoxView();
			boxView.setIDGuideMosaicInfo(num, mosaic);
		}
	}

	public void setOnIDListener(OnIDListener listener) {
		mIDListener = listener;
	}

	public class IDPreviewListener implements Runnable, TakePreviewListener {
		public Image mImage;
		public int mRotation;
		Thread thread;
		Object mWait;
		boolean mCanAccept    = true;

		@Override
		public boolean acceptPreview() {
			return mCanAccept;
		}

		@Override
		public void onTakePreview(Image image, int rotation) {
			// Rejects further frames until run finishes, so only one recognition runs at a time.
			mCanAccept = false;
			mImage = image;
			mRotation = rotation;
			mWait=null;
			thread = new Thread(this);
			thread.start();
		}

		@Override
		public void run() {
			// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888; the Image is closed straight
			// after conversion.
			Bitmap bitmap = CameraUtil.YUVToBitmapFromImage(getContext(), mImage, mRotation, Bitmap.Config.RGB_565);
			CameraUtil.safeImageClose(mImage);
			mImage = null;
			int ret = 0;
			boolean success = false;
			if (bitmap != null) {
				RectF inRect = new RectF();

				// Read into a local because onDismiss on the UI thread can set mCameraView to null
				// at any moment.
				CameraView cameraView = mCameraView;
				if (cameraView != null && cameraView.getBoxView() != null) {
					inRect = cameraView.getBoxView().getInRect();

					// The inner rectangle is truncated to int, e.g. left 12.7 gives offset 12; the
					// last two arguments always differ, so a forced read sends 1,0 and a normal
					// frame 0,1.
					DFImageRecognitionData recogData = new DFImageRecognitionData(
							bitmap,                     // image
							null,                   // page
							(int)inRect.width(),        // trim_width
							(int)inRect.height(),       // trim_height
							(int)inRect.left,           // offset_x
							(int)inRect.top,            // offset_Y
							bitmap.getWidth(),          // original_width
							bitmap.getHeight(),         // original_height
							mRotation,                  // orientation
							7,                              // レスポンスが返るもの(複数で指定も可能)
							1,
							0,                              // タイムアウトミリ秒
							mIsForceShutter,                // 強制読み取り
							mIsForceShutter == 0 ? 1 : 0	// ガイド枠内認識
					);

					if(mIDListener != null){
						if (mCameraView != null && cameraView.getBoxView() != null) {
							ret = mIDListener.OnTakePreview(recogData);
							cameraView = mCameraView;
							if (cameraView != null && cameraView.getBoxView() != null) {
								cameraView.getBoxView().setBitmapSize(new SizeF(bitmap.getWidth(), bitmap.getHeight()));
								cameraView.getBoxView().setDrawInRect(true);
							}
							// A forced request is one-shot: later frames go back to guide-frame
							// recognition unless the button is pressed again.
							if(recogData.mIsForceShutter == 1){
								mIsForceShutter = 0;
							}
						}
						// Only 999 counts as success; any other value, or no listener, clears the
						// box bitmap below.
						success = (ret == 999);
					}
				}

				cameraView = mCameraView;
				if (cameraView != null) {
					CameraBoxViewBase boxView = cameraView.getBoxView();
					if(success) {
						boxView.setBoxBitmap(bitmap, 0, boxView.getWholeRect());
					} else {
						boxView.setBoxBitmap(null, 0, null);
					}

					if (success) {
						boolean canCallListener = false;
						if (ret == 998){
							canCallListener = true;
							postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mCameraView != null) {
										mCameraView.getBoxView().setBoxBitmap(null, 0, null);
									}
									mWait=null;
								}
							}, 300);
						} else if (ret == 999) {
							canCallListener = true;
							// Runs on the UI thread 300 ms later and checks mCameraView again,
							// since the dialog may have closed in the meantime.
							postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mCameraView != null) {
										BeepManager beep = new BeepManager((Activity) getContext());
										beep.playBeepSoundAndVibrate();
										mIDListener.OnTakePicture(bitmap);
									}
									mWait=null;
								}
							}, 300);
						}
						if (canCallListener) {
							// Polls 100 times at 10 ms, so the worker waits at most about one
							// second for the posted runnable to clear mWait.
							mWait = new Object();
							for (int i = 0; i < 100; i++) {
								if (mWait != null) {
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								} else {
									break;
								}
							}
						}
					}
				} else {
					// The dialog closed before drawing, so the frame's bitmap is released here.
					bitmap.recycle();
				}
			}

			// After 999 mCanAccept stays false, so acceptPreview rejects every later frame for
			// this listener until runOnClick installs a new one.
			if (ret != 999) {
				mCanAccept = true;
				thread = null;
			}
		}
	}
}
