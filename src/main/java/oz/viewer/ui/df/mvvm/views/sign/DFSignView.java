/*
 * Shows a sign item as a vertical column of pads, one per model in the view model. Each pad is
 * built by the maker, wired by onInitSignPad and kept in controllers in the order it was made, so
 * its list index is the index used by the reuse methods. OnScript answers the host's calls by
 * code. Those calls read and write the value through getValue and setValue, which use the pad's
 * plain data for one pad and a JSON array for any other count.
 */
package oz.viewer.ui.df.mvvm.views.sign;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.json.JSONArray;

import java.util.ArrayList;

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.sign.DFSignModel;
import oz.viewer.ui.df.view.DFLayoutView;

/**
 * Sign item: one pad per sign model, one under the other. An empty pad shows its icon until the
 * user opens it; the reset button clears it. The value is the pad's data, or for several pads a
 * JSON array of their data.
 */
public class DFSignView extends DFLayoutView implements DFSignPadViewControllerListener {

    private static final int DP_MARGIN = 10;

    protected DFSignViewModel viewModel;
    /**
     * Holds DFSignPadViewController objects only, in the order they were added; the casts below
     * rely on this.
     */
    private final ArrayList controllers = new ArrayList();

    public DFSignView(Context context, DFSignViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        initView();
    }

    private void initView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = DFUtils.toDP(getContext(), DP_MARGIN);
        // Falls back to the screen's pixel width when the form gives no width. The side margins
        // are then taken off: with 1080 px and a 30 px margin, each pad is 1020 px wide.
        int width = viewModel.contentWidth > 0 ? viewModel.contentWidth : getResources().getDisplayMetrics().widthPixels;
        width -= margin * 2;
        DFSignPadViewControllerMaker maker = provideControllerMaker();
        for (int i = 0; i < viewModel.signModel.length; i++) {
            DFSignModel model = viewModel.signModel[i];
            DFSignPadViewControllerMaker.ControllerMakeSpec spec = new DFSignPadViewControllerMaker.ControllerMakeSpec();
            spec.context = getContext();
            spec.setting = model;
            spec.index = i;
            spec.width = width;
            // keeps the pad's designed proportions, half as high as wide without them
            spec.height = model.compWidth > 0 && model.compHeight > 0 ? (int) (width * model.compHeight / model.compWidth) : width / 2;
            DFSignPadViewController controller = maker.make(spec, this);
            // A maker from a subclass may return null; that pad is then left out of the column and
            // of controllers.
            if (controller == null)
                continue;
            controllers.add(controller);
            onInitSignPad(controller, spec);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            root.addView(controller.signPadLayout, params);
        }
        addView(root, getContentLayoutParam());
    }

    /** The maker of the pads; subclasses give their own. */
    protected DFSignPadViewControllerMaker provideControllerMaker() {
        return new DFSignPadViewControllerMaker();
    }

    /**
     * Sets a new pad up: its first value, the open and reset buttons; the saved signature is put on
     * an empty pad when the model says so (rule 2).
     */
    protected void onInitSignPad(final DFSignPadViewController controller, DFSignPadViewControllerMaker.ControllerMakeSpec spec) {
        String value = spec.setting.value;
        boolean hasValue = value != null && !value.isEmpty();
        // The controller stores a null value as "". hasValue decides whether the pad starts shown
        // or only its open button.
        controller.setValue(value);
        controller.setShow(hasValue);
        controller.openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event 12 is sent before the pad is shown.
                executeEvent(12, null);
                controller.setShow(true);
            }
        });
        controller.signPadLayout.findViewById(DFSignPadViewControllerMaker.ID_RESET_BUTTON).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the changed flag so isValueChanged reports the reset even though the pad
                // was cleared by code. Event 14 then carries the whole item's current value,
                // unless input has ended.
                controller.clearValue();
                controller.setShow(false);
                controller.setValueChangedFlag();
                if (!viewModel.isEndInput)
                    executeEvent(14, OnScript(-16777211, null));
            }
        });
        // A disabled model or a read-only pad leaves the open button disabled, so a closed pad
        // cannot be opened by tapping.
        controller.openButton.setEnabled(spec.setting.isEnable && !controller.alwaysReadOnly);
        // With rule 2 an empty pad is filled from the saved signature. The call is posted, so it
        // runs after construction has finished, and with refresh false it sends no event.
        if (!hasValue && spec.setting.signPadReusableSignRule == 2 && spec.setting.reusableSignData != null && !spec.setting.reusableSignData.isEmpty()) {
            final int index = spec.index;
            post(new Runnable() {
                @Override
                public void run() {
                    updateSignViewByReusable(index, false);
                }
            });
        }
    }

    /** Puts the saved signature on pad index; refresh reports the new value. */
    protected void updateSignViewByReusable(int index, boolean refresh) {
        // An index out of range gives null and nothing happens; this covers the -1 that indexOf
        // returns for an unknown controller.
        DFSignPadViewController controller = getSignPadViewController(index);
        if (controller == null)
            return;
        controller.setValue(viewModel.signModel[index].reusableSignData);
        controller.setValueChangedFlag();
        controller.setShow(true);
        if (refresh && !viewModel.isEndInput)
            executeEvent(14, OnScript(-16777211, null));
    }

    @Override
    public void onReusableSign(DFSignPadViewController controller) {
        // Event 12 is sent first. Refresh true then makes the fill also send event 14 with the new
        // value.
        executeEvent(12, null);
        updateSignViewByReusable(findIndexByController(controller), true);
    }

    public int findIndexByController(DFSignPadViewController controller) {
        return controllers.indexOf(controller);
    }

    public DFSignPadViewController getSignPadViewController(int index) {
        return index >= 0 && index < controllers.size() ? (DFSignPadViewController) controllers.get(index) : null;
    }

    private String getValue() {
        // For any count but one the result is a JSON array of every pad's data; with no pads it is
        // "[]".
        if (controllers.size() == 1)
            return ((DFSignPadViewController) controllers.get(0)).getValue();
        JSONArray values = new JSONArray();
        for (int i = 0; i < controllers.size(); i++)
            values.put(((DFSignPadViewController) controllers.get(i)).getValue());
        return values.toString();
    }

    private void setValue(String value) {
        if (controllers.size() == 1) {
            DFSignPadViewController controller = (DFSignPadViewController) controllers.get(0);
            controller.setValue(value);
            controller.setShow(value != null && !value.isEmpty());
            return;
        }
        JSONArray values;
        // A null or malformed value gives an empty array, so every pad gets "" and is closed.
        try {
            values = new JSONArray(value);
        } catch (Exception e) {
            values = new JSONArray();
        }
        for (int i = 0; i < controllers.size(); i++) {
            // optString gives "" for a missing entry: with two pads, ["a"] fills the first pad and
            // empties and closes the second.
            String padValue = values.optString(i);
            DFSignPadViewController controller = (DFSignPadViewController) controllers.get(i);
            controller.setValue(padValue);
            controller.setShow(!padValue.isEmpty());
        }
    }

    @Override
    protected Object OnScript(int code, Object data) {
        switch (code) {
            // Only the first pad whose open button is visible and enabled is shown; later pads
            // stay closed until the next call.
            case -16777214: // open the first pad that is still closed
                for (int i = 0; i < controllers.size(); i++) {
                    DFSignPadViewController controller = (DFSignPadViewController) controllers.get(i);
                    if (controller.openButton.getVisibility() == VISIBLE && controller.openButton.isEnabled()) {
                        controller.setShow(true);
                        break;
                    }
                }
                return null;
            case -16777211:
                return getValue();
            case -16777210:
                setValue((String) data);
                return null;
            case -16777209:
                return viewModel.formid;
            case -16777208:
                // Only the view model is updated; pads already built keep their setup.
                viewModel.setAttribute((String) data);
                return null;
            case -16777206:
                return viewModel.isEndInput;
        }
        return null;
    }
}
