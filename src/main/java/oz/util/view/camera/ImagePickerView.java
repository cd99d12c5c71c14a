/*
 * Opens a plain full-screen camera dialog, whose toolbar, flash and facing options come from base
 * class fields, and returns one still picture. A tap goes through onClick, which builds the
 * CameraView, wires its listeners and shows the dialog; onDismiss disposes the camera and clears
 * the open-dialog state. A captured image is converted to an ARGB_8888 bitmap and, 300 ms later on
 * the UI thread, passed to OnTakePicture before the dialog closes. Flash and facing changes
 * reported by the camera view are stored and forwarded, so the next dialog opens with them.
 */
package oz.util.view.camera;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.Image;
import android.view.View;
import android.view.WindowManager;

import oz.viewer.ui.df.DFUtils;

// 普通のカメラを使用
public class ImagePickerView extends ImageViewBase implements DialogInterface.OnDismissListener, View.OnClickListener, CameraView.OnCameraViewListener {
	public interface OnImagePickerListener extends ImageViewBaseListener {
		// フラッシュの状態が変わったので、どうするかきめる
		void OnSetFlashMode(int value);
		// カメラの向きが変わったので、どうするかきめる
		void OnSetFacingMode(int value);
	}

	OnImagePickerListener	mImagePickerListener;
	public ImagePickerView(Context context) {
		super(context);
		mImageView.setOnClickListener(this);
	}

	@Override
	protected int getImageViewMode() {
		return 0;
	}

	@Override
	public void onClick(View view) {
		// The listener must be set through setOnTakePictureListener before the view is tapped,
		// since it is called here directly.
		if(mImagePickerListener.isEnableOnClick() != true) return;
		mImagePickerListener.OnStopSpeech();
		if (mOpenCameraState == 0) {
			mOpenCameraState = CameraUtil.checkCameraHardware(getContext()) && CameraUtil.hasAllPermissionsGranted(getContext()) ? 1 : 2;
		}

		// Returns when the camera is unusable or a dialog from an earlier tap is still showing;
		// state 4 is removed in onDismiss.
		if (isCameraState(1) != true || isCameraState(4)) return;

		addCameraState(4);

		mCameraView = new CameraView(getContext(), getImageViewMode(), this.mIsCameraShowToolbar, this.mIsCameraToolbarFlash, this.mIsCameraToolbarFacing, this.mFlashMode, this.mFacingMode, true);
		mCameraView.setCameraViewListener(this);
		mCameraView.setTargetRatio(mPictureRatio);
		mCameraView.setButtonEventListener(new CameraViewButtonEvent() {
			@Override
			public void onClickShot(CameraView cameraView) {
				if(cameraView.getCameraManager().isRunningCamera() != true) return;
				// The shot button only asks the camera manager to autofocus, and only while the
				// camera is running.
				cameraView.getCameraManager().autoFocus();
			}
			@Override
			public void onClickExit(CameraView cameraView) {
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
					CameraView cameraView = mCameraView;
					if (cameraView != null) cameraView.postDelayed(new Runnable() {
						@Override
						public void run() {
							// mDialog is null once onDismiss has run, so a capture that finishes
							// after the user exits is not delivered.
							if (mDialog != null) {
								mCameraView.dispose();
								if(mImagePickerListener != null) mImagePickerListener.OnTakePicture(bitmap);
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

		mDialog = DFUtils.makeFullScreenDialog(getContext(), mCameraView);
		mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

		mDialog.setOnDismissListener(this);
		mCameraView.enableOrientationDetect();
		mDialog.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (mCameraView != null) {
			mCameraView.disableOrientationDetect();
			mCameraView.dispose();
			mCameraView = null;
		}
		mDialog=null;
		removeCameraState(4);
	}

	public void setOnTakePictureListener(OnImagePickerListener listener) {
		mImagePickerListener = listener;
	}

	@Override
	public void setFlashMode(int previewValue) {
		// The stored value feeds the CameraView constructor on the next tap.
		mFlashMode = previewValue;
		mImagePickerListener.OnSetFlashMode(mFlashMode);
	}

	@Override
	public void setFacingMode(int previewValue) {
		mFacingMode = previewValue;
		mImagePickerListener.OnSetFacingMode(mFacingMode);
	}
}
