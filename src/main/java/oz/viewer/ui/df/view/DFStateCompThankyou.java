package oz.viewer.ui.df.view;

import android.content.Context;

/**
 * State component that ends the form: the item's text with a confirm button.
 */
public class DFStateCompThankyou extends DFStateCompView {

    public DFStateCompThankyou(Context context, DFStateCompInterface iface) {
        super(context, iface);
    }

    @Override
    protected void create(int compWidth, int compHeight) {
        DFStateCompStatement.addStateLayout(this);
    }
}
