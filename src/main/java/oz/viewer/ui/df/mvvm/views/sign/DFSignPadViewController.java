package oz.viewer.ui.df.mvvm.views.sign;

import android.view.View;
import android.widget.FrameLayout;

import oz.client.shape.ui.ICSignPadWndSimple;

/**
 * One sign pad of a sign item: the pad (signPad) and its view in a frame (signPadLayout) with the
 * reset button (id 2000) and the button that opens the empty pad (openButton).
 */
public class DFSignPadViewController {
    public FrameLayout signPadLayout;
    public ICSignPadWndSimple signPad;
    public View padView;
    public View resetButton;
    public View openButton;
    public View reusableButton;
    /** The pad only shows a value, the user cannot draw on it. */
    public boolean alwaysReadOnly;
    public boolean showResetButton = true;
    private boolean valueChanged;

    public String getValue() {
        return signPad.getComponentData();
    }

    public void setValue(String value) {
        signPad.setComponentData(value == null ? "" : value);
    }

    public void clearValue() {
        signPad.clearInputComponentView();
    }

    /** Shows the pad (and its reset button) or, hidden, only the button that opens it. */
    public void setShow(boolean show) {
        padView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        resetButton.setVisibility(show && showResetButton ? View.VISIBLE : View.INVISIBLE);
        openButton.setVisibility(show ? View.GONE : View.VISIBLE);
        signPad.setEnable(show && !alwaysReadOnly);
    }

    public void setValueChangedFlag() {
        valueChanged = true;
    }

    public void clearValueChangedFlag() {
        valueChanged = false;
    }

    /** True once the value was set or cleared here, or drawn on the pad. */
    public boolean isValueChanged() {
        return valueChanged || signPad.isChanged();
    }
}
