/*
 * Main-thread task that shows the previous or next component after the video audit window closes.
 * It passes getPrevCompId() with a true or false direction flag matching isPrev, then requests a
 * redraw.
 */
package oz.client.shape.ui;

class ICSignPadWnd$9$1 implements Runnable {
    final ICSignPadWnd$9 owner;

    private final boolean isPrev;

    ICSignPadWnd$9$1(ICSignPadWnd$9 listener, boolean isPrev) {
        this.owner = listener;
        this.isPrev = isPrev;
    }

    public void run() {
        if (this.isPrev) {
            owner.owner.showPrevNextComp(owner.owner.getPrevCompId(), true);
        } else {
            owner.owner.showPrevNextComp(owner.owner.getPrevCompId(), false);
        }
        owner.owner.postInvalidate();
    }
}
