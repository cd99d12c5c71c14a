/*
 * Group sign pad window that lays out around the parent's group rectangle. It sizes both the
 * border view and the sign view to the target size, centers them, and starts the border's blinking
 * highlight as soon as the background view is set up.
 */
package oz.client.shape.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

@SuppressLint("ViewConstructor")
public class OZSignPadGroupKeyPadWndView extends OZSignPadWndBase {

    public OZSignPadGroupKeyPadWndView(Context context, ICSignPadWnd parent, float zoomX, float zoomY, float width, float height,float padding) {
        // Signing is always enabled for this window.
        super(context, parent, zoomX, zoomY, width, height,true);
    }

    @Override
    protected RectF getTargetRect() {
        return getICParent().getGroupRect();
    }

    @Override
    protected void initSignBorderLayout(RelativeLayout relativeLayout) {
        relativeLayout.setGravity(Gravity.CENTER);

        super.initSignBorderLayout(relativeLayout);
    }

    @Override
    protected void addBackgroundView(FrameLayout view, OZSignPadBackgroundView mSignView) {
        // Width and height are cut to whole pixels, so a target size of 120.7 by 40.2 gives a 120
        // by 40 view.
        view.addView(mSignView, new FrameLayout.LayoutParams((int) getTargetSize().x,(int) getTargetSize().y, Gravity.CENTER));
    }

    @Override
    protected void initBackgroundView(OZSignPadBackgroundView backgroundView) {
        // Both calls are needed: the flag lets onDraw choose the opacity, and setAnimations(true)
        // starts the blink before the first draw.
        backgroundView.setAnimationEffect(true);
        backgroundView.setAnimations(true);
    }

    @Override
    protected int calcBackGroundViewHeight() {
        return (int)getTargetSize().y;
    }

    @Override
    protected int calcBackgroundViewWidth() {
        return (int) getTargetSize().x;
    }

    @Override
    protected void addSignView(FrameLayout view, OZSignView signView) {
        view.addView(signView, new FrameLayout.LayoutParams((int) getTargetSize().x,(int) getTargetSize().y, Gravity.CENTER));
    }
}
