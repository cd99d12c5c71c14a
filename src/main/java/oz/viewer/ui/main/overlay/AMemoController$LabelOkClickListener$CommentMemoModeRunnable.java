package oz.viewer.ui.main.overlay;

class AMemoController$LabelOkClickListener$CommentMemoModeRunnable implements Runnable {
  final AMemoController$LabelOkClickListener this$1;
  
  AMemoController$LabelOkClickListener$CommentMemoModeRunnable(AMemoController$LabelOkClickListener listener) {
    this.this$1 = listener;
  }
  
  /**
   * Confirms the dialog, then switches the tools to comment memo mode and updates the bottom bar
   * to match.
   */
  public void run() {
	    this.this$1.this$0.getNativeController().memoOnDialogOkCancel(true);
	    this.this$1.this$0.getOZParent().getScreenToolController().setCommentMemoMode();
	    this.this$1.this$0.getOZParent().getCommentManager().getBaseView().getBottomBar().setModeBackground();
  }
}
