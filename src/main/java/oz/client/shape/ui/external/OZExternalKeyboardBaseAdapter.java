/*
 * Minimal keyboard adapter: the default dialog shows an empty View with no tooltip or prev/next
 * buttons, and it takes part in subscreen focus events.
 */
package oz.client.shape.ui.external;

import android.content.Context;
import android.view.View;

import oz.api.OZRTextBoxCmd;

public class OZExternalKeyboardBaseAdapter extends OZExternalKeyboardAdapter {
    public OZExternalKeyboardBaseAdapter(OZRTextBoxCmd textbox) {
        super(textbox);
    }

    @Override
    public View getContentView(Context context, String tooltipStr, boolean isEnablePrevNext, boolean isShowPrev, boolean isShowNext) {
        return new View(context);
    }

    @Override
    public boolean isEnableShowPrevNextButton() {
        return false;
    }

    @Override
    public boolean useFocusEvent() {
        return true;
    }

    /**
     * Makes callFocusEvent pass true unless the script reports an activity, and requestDismiss
     * pass true unless the dismiss is forced.
     */
    @Override
    public boolean allowFocusSubscreenIgnore() {
        return true;
    }

    @Override
    public boolean isEnableShowTooltip() {
        return false;
    }
}
