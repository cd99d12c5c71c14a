/*
 * A sign view variant in which every sign pad is read-only and is covered by a transparent
 * full-size button. Tapping that button builds a fresh drawing view and sends it, with the pad's
 * current value, out as event 11. The receiving UI writes back through an adapter. The controller
 * maker adds the button, `onInitSignPad` wires it and the reset button, and both write paths keep
 * `showResetButton`, the button's visibility and the pad's shown state in step.
 */
package oz.viewer.ui.df.mvvm.views.sign;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import oz.client.shape.ui.ICSignPadWndCustom;
import oz.client.shape.ui.ICSignPadWndCustomAdapter;
import oz.viewer.ui.df.mvvm.model.sign.DFSignModel;
import oz.viewer.ui.df.view.DFLayoutView;

public class DFSignViewCustomUI extends DFSignView {

    /**
     * View id used by every `findViewById` below to reach the overlay button inside a pad layout.
     */
    public static final int ID_CUSTOM_UI_BUTTON = 7833838;

    class DFEFormSignPadViewControllerMaker extends DFSignPadViewControllerMaker {

        @Override
        protected void onSignPadViewInitReusable(DFSignPadViewController controller, ControllerMakeSpec spec, DFSignPadViewControllerListener listener) {
        }

        @Override
        public DFSignPadViewController make(ControllerMakeSpec spec, DFSignPadViewControllerListener listener) {
            DFSignPadViewController controller = super.make(spec, listener);

            // The overlay is added only when both the controller and its layout exist. The
            // `findViewById` calls elsewhere assume it is there.
            if (controller != null) {
                if (controller.signPadLayout != null) {
                    Button button = new Button(spec.context);
                    button.setId(ID_CUSTOM_UI_BUTTON);
                    // The transparent background and `MATCH_PARENT` size let the button cover the
                    // whole pad without hiding it.
                    button.setBackgroundColor(Color.TRANSPARENT);
                    controller.signPadLayout.addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            return controller;
        }
    }

    /**
     * A new adapter is made on each `openCustomUI` call. `getCompValue` returns the value captured
     * at that moment, because `setCompValue`'s parameter shadows the field and leaves it
     * unchanged.
     */
    class DFCustomUIAdapter implements ICSignPadWndCustomAdapter, DFLayoutView.DFCustomUIAdapter {
        public int index;
        public String value;
        public DFSignPadViewController controller;

        DFCustomUIAdapter() {
            super();
        }

        @Override
        public boolean isChangeValue() {
            // Depends on `controller` being set, which `openCustomUI` does before handing the
            // adapter out.
            return controller.signPad.isChanged();
        }

        @Override
        public String getCompValue() {
            return value;
        }

        @Override
        public void setCompValue(String value) {
            if (controller != null) {
                controller.setValue(value);
                // With no value, the reset button is off and the overlay is visible again so the
                // pad can be retapped. With a value, the overlay is hidden and reset is offered.
                if (value == null || value.isEmpty()) {
                    controller.showResetButton = false;
                    controller.signPadLayout.findViewById(ID_CUSTOM_UI_BUTTON).setVisibility(View.VISIBLE);
                } else {
                    controller.showResetButton = true;
                    controller.signPadLayout.findViewById(ID_CUSTOM_UI_BUTTON).setVisibility(View.GONE);
                }

                // Event 14 fires only while input has not ended.
                if (!viewModel.isEndInput) {
                    executeEvent(14, OnScript(-16777211, null));
                }
                controller.setValueChangedFlag();
                controller.setShow(!(value == null || value.isEmpty()));
            }
        }

        @Override
        public int getIndex() {
            return index;
        }
    }

    public DFSignViewCustomUI(Context context, DFSignViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    protected void onInitSignPad(DFSignPadViewController controller, DFSignPadViewControllerMaker.ControllerMakeSpec spec) {
        // The pad is read-only and its open button is disabled, so a signature can only arrive
        // through the overlay and the custom UI.
        controller.alwaysReadOnly = true;
        controller.showResetButton = true;

        // Resolved once and captured by the click listener.
        final int index = findIndexByController(controller);

        controller.signPadLayout.findViewById(ID_CUSTOM_UI_BUTTON).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCustomUI(index);
            }
        });

        controller.openButton.setEnabled(false);

        super.onInitSignPad(controller, spec);

        // A pad that starts with a value begins in the filled state, with the overlay hidden.
        if (spec.setting.value != null && !spec.setting.value.isEmpty()) {
            controller.signPadLayout.findViewById(ID_CUSTOM_UI_BUTTON).setVisibility(View.GONE);
        }

        // Cleared so that setup is not counted as a change.
        controller.clearValueChangedFlag();

        // reset button of the sign pad
        controller.signPadLayout.findViewById(2000).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the empty-value branch of `setCompValue`, then marks the pad changed.
                controller.clearValue();
                controller.showResetButton = false;
                controller.signPadLayout.findViewById(ID_CUSTOM_UI_BUTTON).setVisibility(View.VISIBLE);
                controller.setShow(false);
                controller.setValueChangedFlag();

                if (!viewModel.isEndInput) {
                    executeEvent(14, OnScript(-16777211, null));
                }
            }
        });

    }

    @Override
    protected void updateSignViewByReusable(int index, boolean refresh) {
        // no reuse
    }

    @Override
    protected DFSignPadViewControllerMaker provideControllerMaker() {
        return new DFEFormSignPadViewControllerMaker();
    }

    @Override
    public Object script(int code, Object value) {
        switch (code) {
            // This script code gets `null` here instead of the base handling.
            case -16777214: {
                return null;
            }
        }
        return super.script(code, value);
    }

    public void openCustomUI(int index) {
        DFSignPadViewController controller = getSignPadViewController(index);

        // A missing controller means nothing is opened.
        if (controller != null) {
            DFCustomUIAdapter adapter = new DFCustomUIAdapter();
            // `adapter.index` is assigned inline and also selects the model.
            DFSignModel model = viewModel.signModel[adapter.index = index];
            adapter.value = controller.getValue();
            adapter.controller = controller;

            DFLayoutView.DFCustomUIArgs args = new DFLayoutView.DFCustomUIArgs();
            args.index = adapter.getIndex();
            // Swaps the red and blue channels. For example, `0xFF112233` becomes `0xFF332211`.
            int penColor = Color.argb(Color.alpha(model.penColor),
                    Color.blue(model.penColor),
                    Color.green(model.penColor),
                    Color.red(model.penColor));

            args.view = ICSignPadWndCustom.withValue(getContext(), model.compWidth, model.compHeight, model.penThick, penColor);
            args.viewAdapter = adapter;
            args.value = adapter.getCompValue();
            // Event 11 carries the index, the new view, the adapter and the captured value.
            executeEvent(11, args);
        }
    }
}
