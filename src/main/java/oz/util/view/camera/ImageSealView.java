/*
 * Opens a full-screen camera dialog for photographing a seal, with the shot button hidden, and
 * recognises preview frames. runOnClick builds the CameraView with its listeners, and
 * SealPreviewListener converts each accepted frame on a new thread, crops it by the box view's
 * inner rectangle and sends it to OnTakePreview with forced reading on and guide-frame recognition
 * off. A 997 result shows the frame for 300 ms; 999 also beeps and passes the bitmap to
 * OnTakePicture. onDismiss disposes the camera and clears the open-dialog state, after which the
 * worker skips drawing.
 */
package oz.util.view.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.Image;
import android.view.View;
import android.view.WindowManager;

import oz.util.BeepManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.ctrl.DFImageRecognitionData;

public class ImageSealView extends ImageViewBase implements DialogInterface.OnDismissListener, View.OnClickListener {
	public interface OnSealListener extends ImageViewBaseListener {
		// ガイド枠の解析をし、結果を返す(999が戻ればOnTakePictureが呼び出される)
		int OnTakePreview(DFImageRecognitionData recogData);
		// ダイアログが表示されるときに呼び出される
		void willShowDialog(Dialog dialog);
		void willDismissDialog(Dialog dialog);
	}
	/**
	 * Set through setOnTakePictureListener; onClick and runOnClick use it directly, so it must be
	 * set before a tap.
	 */
	OnSealListener mSealListener;
	public ImageSealView(Context context) {
		super(context);
		mImageView.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		// Gives the listener the dialog before the base class closes it.
		if (mSealListener != null) mSealListener.willDismissDialog(mDialog);
		super.dismiss();
	}

	@Override
	protected int getImageViewMode() {
		return 1;
	}


	@Override
	public void onClick(View view) {
		if (mSealListener.isEnableOnClick() == false) return;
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
		mSealListener.OnStopSpeech();
		if (mOpenCameraState == 0) {
			mOpenCameraState = CameraUtil.checkCameraHardware(getContext()) && CameraUtil.hasAllPermissionsGranted(getContext()) ? 1 : 2;
		}

		// State 4 is added below and removed in onDismiss, so a second tap while the dialog is
		// open returns here.
		if (isCameraState(1) != true || isCameraState(4)) return;

		addCameraState(4);

		mCameraView = new CameraView(getContext(), getImageViewMode(), false, false, false, 0, 0, true);
		mCameraView.setTargetRatio(mPictureRatio);
		mCameraView.setButtonEventListener(new CameraViewButtonEvent() {
			@Override
			public void onClickShot(CameraView cameraView) {
				if(cameraView.getCameraManager().isRunningCamera() != true) return;
				cameraView.getCameraManager().autoFocus();
			}
			@Override
			public void onClickExit(CameraView cameraView) {
				if (mSealListener != null) {
					mSealListener.OnCancel(0);
					mSealListener.willDismissDialog(mDialog);
				}
				// OnCancel and willDismissDialog run first, while mDialog is still set; onDismiss
				// then sets it to null.
				mDialog.dismiss();
			}
		});

		mCameraView.setPictureListener(new TakePictureListener() {
			@Override
			public boolean acceptPicture() {
				return true;
			}

			@Override
			public void onSuccessTakePicture(Image image, int rotation) {
				Bitmap bitmap = CameraUtil.YUVToBitmapFromImage(getContext(), image, rotation, Bitmap.Config.ARGB_8888);
				CameraUtil.safeImageClose(image);
				if (bitmap != null) {
					mCameraView.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Skipped when onDismiss already ran and cleared mDialog, so a late
							// capture is not delivered.
							if (mDialog != null) {
								mCameraView.dispose();
								if(mSealListener != null) mSealListener.OnTakePicture(bitmap);
								mDialog.dismiss();
							}
						}
					}, 300);
				}
			}

			@Override
			public void onFailedTakePicture(String message) {
				CameraUtil.e(message);
			}
		});
		mCameraView.setPreviewListener(new SealPreviewListener());

		mDialog = DFUtils.makeFullScreenDialog(getContext(), mCameraView);
		mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

		mDialog.setOnDismissListener(this);
		mCameraView.enableOrientationDetect();
		mCameraView.setUsePreviewListener(true);
		// With the shot button hidden, results come from SealPreviewListener's recognition of
		// preview frames.
		mCameraView.setShotButtonVisible(false);
		if (mSealListener != null) mSealListener.willShowDialog(mDialog);
		mDialog.show();
	}

	public void setOnTakePictureListener(OnSealListener listener) {
		mSealListener = listener;
	}

	public class SealPreviewListener implements Runnable, TakePreviewListener {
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
			// Rejects new frames until run finishes, so only one recognition runs at a time.
			mCanAccept = false;
			mImage = image;
			mRotation = rotation;
			mWait=null;
			thread = new Thread(this);
			thread.start();
		}

		@Override
		public void run() {
			Bitmap bitmap = CameraUtil.YUVToBitmapFromImage(getContext(), mImage, mRotation, Bitmap.Config.RGB_565);
			CameraUtil.safeImageClose(mImage);
			mImage = null;
			int ret = 0;
			boolean success = false;
			if (bitmap != null) {
				RectF inRect = new RectF();
				CameraView cameraView = mCameraView;
				if (cameraView != null) {
					// Unlike the ID view, this reads getBoxView() without a null check, through a
					// local copy taken before each use, since onDismiss may set mCameraView to null
					// at any time.
					inRect = cameraView.getBoxView().getInRect();
					// Casts truncate, so an inner rectangle starting at 40.9 gives an offset of
					// 40.
					DFImageRecognitionData recogData = new DFImageRecognitionData(
							bitmap,                     // image
							null,                   // page
							(int) inRect.width(),        // trim_width
							(int) inRect.height(),       // trim_height
							(int) inRect.left,           // offset_x
							(int) inRect.top,            // offset_Y
							bitmap.getWidth(),          // original_width
							bitmap.getHeight(),         // original_height
							mRotation,                  // orientation
							4,
							1,
							0,                          // タイムアウトミリ秒
							1,                          // 強制読み取り true
							0                           // ガイド枠内認識 false
					);

					if(mSealListener != null && mCameraView != null && cameraView.getBoxView() != null){
						ret = mSealListener.OnTakePreview(recogData);
					}
					// 997 and 999 both keep the frame drawn over the whole box; any other result
					// clears it.
					success = (ret == 997 ||
							ret == 999);
				}

				cameraView = mCameraView;
				if (cameraView != null) {
					if(success) {
						cameraView.getBoxView().setBoxBitmap(bitmap, 0, cameraView.getBoxView().getWholeRect());
					} else {
						cameraView.getBoxView().setBoxBitmap(null, 0, null);
					}

					if (success) {
						boolean canCallListener = false;
						if(ret == 997){
							canCallListener = true;
							// After 300 ms on the UI thread the frame is cleared again, so 997
							// shows the detected image without delivering it.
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
							canCallListener=true;
							postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mCameraView != null) {
										BeepManager beep = new BeepManager((Activity) getContext());
										beep.playBeepSoundAndVibrate();
										mSealListener.OnTakePicture(bitmap);
									}
									mWait=null;
								}
							}, 300);
						}
						if(canCallListener){
							// Waits at most 100 rounds of 10 ms, about one second, for the posted
							// runnable to clear mWait; with its 300 ms delay the loop normally
							// ends after about 30 rounds.
							mWait = new Object();
							for (int i=0; i<100; i++) {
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
					// The dialog closed before drawing, so the frame's bitmap is released.
					bitmap.recycle();
				}
			}
			// Unlike the ID view, acceptance is restored even after 999, so recognition keeps
			// running on later frames while the dialog stays open.
			mCanAccept = true;
			thread = null;
		}
	}
}
