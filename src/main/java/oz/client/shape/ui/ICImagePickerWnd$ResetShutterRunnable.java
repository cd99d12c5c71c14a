package oz.client.shape.ui;

import oz.util.OZButton;

class ICImagePickerWnd$ResetShutterRunnable implements Runnable { final ICImagePickerWnd this$0;

	ICImagePickerWnd$ResetShutterRunnable(final ICImagePickerWnd this$0) {
		this.this$0 = this$0;
	}
	@Override
	public void run() {
		this.this$0.setClipping(false);
		this.this$0.repaint();
		this.this$0.isClickFlag = true;
		this.this$0.onShutter = false;
		this.this$0.m_isForceShutter = 0;
		this.this$0.setAutoFocusCallBackFlag(false);
		// Assumes all four buttons are non-null; a null entry throws in the loop.
		final OZButton[] array = {
				this.this$0.OZButton1,
				this.this$0.OZButton2,
				this.this$0.OZButton3,
				this.this$0.OZButton4};
		for ( int i = 0; i < 4; i++) {
			// Buttons with action 1 become a reshutter button with icon 11.
			if (array[i].getAction() == 1) {
				array[i].setContentDescription("reshutter");
				this.this$0.getIconButton(array[i], 11, true);
			}
		}
	}
}
