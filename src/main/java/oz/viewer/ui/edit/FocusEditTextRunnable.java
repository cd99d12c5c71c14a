/*
 * Brings the memo view's edit text to the front, makes it focusable, including in touch mode, and
 * requests focus for it.
 */
package oz.viewer.ui.edit;

class FocusEditTextRunnable implements Runnable {
final FocusEditTextOnTouchListener outer;

	FocusEditTextRunnable(FocusEditTextOnTouchListener outer){
		this.outer = outer;
	}
	@Override
	public void run() {
		this.outer.memoView.m_et.bringToFront();
		this.outer.memoView.m_et.setFocusable(true);
		this.outer.memoView.m_et.setFocusableInTouchMode(true);
		this.outer.memoView.m_et.requestFocus();
	}
}
