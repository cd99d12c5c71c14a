/*
 * Confirms the label dialog to the native side with true, then switches the parent's screen tool
 * controller into comment memo mode and refreshes the bottom bar's mode background.
 */
package oz.viewer.ui.main.overlay;

class AMemoController$LabelOkClickListener$CommentMemoModeRunnable implements Runnable {
  final AMemoController$LabelOkClickListener listener;
  
  AMemoController$LabelOkClickListener$CommentMemoModeRunnable(AMemoController$LabelOkClickListener listener) {
    this.listener = listener;
  }
  
  public void run() {
	    this.listener.controller.getNativeController().memoOnDialogOkCancel(true);
	    this.listener.controller.getOZParent().getScreenToolController().setCommentMemoMode();
	    // The background is set after the mode change, so it is drawn from the mode just set.
	    this.listener.controller.getOZParent().getCommentManager().getBaseView().getBottomBar().setModeBackground();
  }
}
