package oz.client.shape.ui;

import android.util.Log;

import androidx.appcompat.R;

class ICImagePickerWnd$RestartPreviewRunnable implements Runnable { final ICImagePickerWnd this$0;

	ICImagePickerWnd$RestartPreviewRunnable(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void run() {
		Log.d("OZViewer",
				"Got preview callback, but no handler or resolution available");
		this.this$0
				.setHandler(this.this$0.sealThread.getHandler(), R.integer.abc_config_activityDefaultDur);
		this.this$0.startCameraPreview(true);
	}
}
