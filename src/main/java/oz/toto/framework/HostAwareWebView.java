/*
 * A WebView subclass that first offers key events to report viewers placed in page elements, and
 * uses normal WebView handling only when none of them consumes the event. forwardKeyEvent walks
 * the host's OZTotoWebViewHost slots and dispatches the event to each matching container's
 * wrapper. Scrolling queues an immediate relayout of all slots, so overlaid containers follow the
 * page.
 */
package oz.toto.framework;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

public class HostAwareWebView extends WebView {
    private OZTotoWebView host ;

    public HostAwareWebView(OZTotoWebView host, Context context) {
        super(context);
        this.host = host;
    }
    /**
     * Action 1 forwards through dispatchKeyEvent and action 2 through dispatchKeyEventPreIme. A
     * slot qualifies only when it is visible, has a DIV target, holds a report viewer with data,
     * and has a container. The loop stops at the first wrapper that reports the event handled.
     */
    private boolean forwardKeyEvent(int action, KeyEvent event) {
        boolean ret = false;
        // The loop always checks three slots. An index past the host's slot count yields a fresh
        // SlotInfo whose visible flag is false, so that slot is skipped.
        for ( int slot = 0; slot < 3; slot++) {
            OZTotoWebViewHost.SlotInfo info = host.getViewHost().getSlot(slot);
            if ( info != null && info.visible   && info.type == OZTotoWebViewHost.TARGET_DIV) {
                if ( info.viewer != null && info.viewer.kind == OZTotoWebViewHost.VIEW_TYPE_REPORT ) {
                    if ( info.viewer.data != null ) {
                        OZTotoWebViewHost.ContainerBase cb = host.getViewHost().findContainer(slot);
                        if ( cb != null ) {
                            switch (action) {
                                case 1: {
                                    ret = cb.wrapper.dispatchKeyEvent(event);
                                }
                                break;
                                case 2: {
                                    ret = cb.wrapper.dispatchKeyEventPreIme(event);
                                }
                                break;
                            }
                            if (ret) {
                                break;
                            }

                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if ( forwardKeyEvent(1, event)){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if ( forwardKeyEvent(2, event)){
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if ( host != null && host.getViewHost() != null) {
            host.getViewHost().updateLayoutAll(0);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
