package oz.client.shape.ui;

import android.view.View;

/**
 * Holds one toolbar button: its view, a button-type code and the click listener, tied to its
 * OZInputComponent.
 */
class OZInputComponent$ToolbarButtonInfo {
    final OZInputComponent inputComponent;
    int mButtonType;
    View.OnClickListener mOnClickListener;
    View mView;

    OZInputComponent$ToolbarButtonInfo(
            final OZInputComponent inputComponent, View view, int buttonType, View.OnClickListener clickListener) {
        this.inputComponent = inputComponent;
        mView = view;
        mButtonType = buttonType;
        mOnClickListener = clickListener;
    }
}
