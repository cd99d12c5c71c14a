/*
 * Builds the controller of one sign pad and the views stacked in its frame. It creates the pad
 * widget and configures it from the model, wraps the pad's view in a rounded frame with the sign
 * icon, and lays a transparent open button over it. It then adds the reset button with id 2000 at
 * the top right. The reuse step runs last, so its button lies on top of the others. The caller,
 * not this class, attaches the open and reset click handlers, finding the reset button by its id.
 */
package oz.viewer.ui.df.mvvm.views.sign;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import oz.client.shape.ui.ICSignPadWndSimple;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.sign.DFSignModel;
import oz.viewer.ui.df.view.DFClearButton;
import oz.viewer.ui.df.view.DFReusableSignButton;
import oz.viewer.ui.df.view.DFRoundRectFrameLayout;

/**
 * Builds the controller of one sign pad from its model: the pad, its frame with the sign icon, the
 * reset button (id 2000), the button that opens the empty pad and, when the model has a saved
 * signature to reuse by button (rule 1), the reuse button.
 */
public class DFSignPadViewControllerMaker {

    /**
     * DFSignView finds the reset button by this id with findViewById on the frame, so no other
     * view in the frame may use it.
     */
    public static final int ID_RESET_BUTTON = 2000;

    /** What a pad is made from: its model, its index in the item and its size in pixels. */
    public static class ControllerMakeSpec {
        public Context context;
        public DFSignModel setting;
        public int index;
        public int width;
        public int height;
    }

    public DFSignPadViewController make(ControllerMakeSpec spec, DFSignPadViewControllerListener listener) {
        Context context = spec.context;
        DFSignModel model = spec.setting;
        DFStyleManager sm = DFStyleManager.getInstance();
        DFSignPadViewController controller = new DFSignPadViewController();

        controller.signPad = new ICSignPadWndSimple(context);
        // the pad takes the text colour with red and blue swapped and full alpha
        int color = model.signPadTextColor;
        // For example 0x112233 becomes 0xff332211: green stays, red and blue trade places, and any
        // alpha in the model's colour is dropped.
        int textColor = 0xff000000 | (color & 0x00ff00) | ((color & 0xff0000) >> 16) | ((color & 0x0000ff) << 16);
        boolean isUseBackgroundColor = model.isUseBackgroundColor;
        // Without a designed size the rate stays 1. Otherwise the smaller of the two ratios lets
        // the pad fit both ways: 600x300 px for a 300x100 design gives min(2, 3) = 2.
        float fixRate = 1;
        if (model.compWidth > 0 && model.compHeight > 0)
            fixRate = Math.min(spec.width / model.compWidth, spec.height / model.compHeight);
        // With isUseBackgroundColor the pad gets the sign pad's own background at alpha 255.
        // Otherwise it gets the item background at the model's alpha. The flag four arguments from
        // the end is true when either the use flag or the keep flag is set.
        controller.signPad.setProperty(model.signPadText, textColor, Color.WHITE,
                isUseBackgroundColor ? model.signpadBackgroundColor : model.backgroundColor,
                model.penColor, model.penThick, model.compWidth, model.compHeight, fixRate,
                isUseBackgroundColor || model.isKeepBackgroundColor, model.isTracingOutline,
                model.guideLineShapeType, isUseBackgroundColor ? 255 : model.backgroundAlpha, model.fontSize);
        controller.signPad.setCustomUIJSON(model.customUIJSON);
        controller.signPad.updateOptions(model.penThickType);
        // The view is requested at the spec's size, and the frame below lays it out at that same
        // size.
        controller.padView = controller.signPad.getSimpleSignPadView(spec.width, spec.height);

        int fillColor = DFUtils.getARGB((Integer) sm.getStyle(DFStyleManager.IC_READY_BACKGROUND_COLOR));
        controller.signPadLayout = new DFRoundRectFrameLayout(context,
                DFUtils.getMakeDrawable(context, DFUtils.getImageDrawable(context, 26), DFStyleManager.IC_SIGNPAD_IS_USE_ICON_COLOR,
                        DFStyleManager.IC_SIGNPAD_ICON_COLOR, DFStyleManager.IC_SIGNPAD_ICON_IMAGE),
                fillColor, model.signPadBorderColor, model.signPadBorderThick);
        controller.signPadLayout.addView(controller.padView, new FrameLayout.LayoutParams(spec.width, spec.height));

        // The open button is added after the pad and fills the frame, so it lies above the pad and
        // takes the taps while it is visible. setShow makes it GONE whenever the pad is shown.
        Button open = new Button(context);
        open.setBackgroundColor(Color.TRANSPARENT);
        controller.openButton = open;
        controller.signPadLayout.addView(open, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The reset button is added after the open button, so it sits on top of it at the frame's
        // top right.
        controller.resetButton = new DFClearButton.Builder(controller.signPadLayout)
                .setSizeDP(40)
                .setLayoutGravity(Gravity.RIGHT | Gravity.TOP)
                .setLayoutMarginRightDP(10)
                .setLayoutMarginTopDP(10)
                .create();
        controller.resetButton.setId(ID_RESET_BUTTON);
        controller.signPadLayout.addView(controller.resetButton);

        onSignPadViewInitReusable(controller, spec, listener);
        return controller;
    }

    /** Adds the reuse button when the model has a saved signature to reuse by button. */
    protected void onSignPadViewInitReusable(final DFSignPadViewController controller, ControllerMakeSpec spec, final DFSignPadViewControllerListener listener) {
        // No button is made unless the rule is 1 and saved data is present and not empty;
        // reusableButton then stays null.
        if (spec.setting.signPadReusableSignRule != 1 || spec.setting.reusableSignData == null || spec.setting.reusableSignData.isEmpty())
            return;
        controller.reusableButton = new DFReusableSignButton.Builder(controller.signPadLayout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener the button still shows, but a tap does nothing.
                        if (listener != null)
                            listener.onReusableSign(controller);
                    }
                })
                .setSizeDP(100, 40)
                .setLayoutGravity(Gravity.LEFT | Gravity.TOP)
                .setLayoutMarginLeftDP(5)
                .setLayoutMarginTopDP(10)
                .create();
        controller.signPadLayout.addView(controller.reusableButton);
    }
}
