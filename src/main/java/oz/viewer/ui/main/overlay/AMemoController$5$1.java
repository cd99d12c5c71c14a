/*
 * Delayed confirm step: it reports true to the native controller, switches the screen tools to
 * comment memo mode and refreshes the bottom bar's mode background.
 */
package oz.viewer.ui.main.overlay;

class AMemoController$5$1 implements Runnable {
  final AMemoController$5 this$1;
  
  AMemoController$5$1(AMemoController$5 param5) {
    this.this$1 = param5;
  }
  
  public void run() {
	    this.this$1.this$0.getNativeController().memoOnDialogOkCancel(true);
	    this.this$1.this$0.getOZParent().getScreenToolController().setCommentMemoMode();
	    this.this$1.this$0.getOZParent().getCommentManager().getBaseView().getBottomBar().setModeBackground();
  }
}
