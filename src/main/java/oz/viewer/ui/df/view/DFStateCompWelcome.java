package oz.viewer.ui.df.view;

import android.content.Context;

/**
 * State component that opens the form: the item's text with a confirm button.
 */
public class DFStateCompWelcome extends DFStateCompView {

    public DFStateCompWelcome(Context context, DFStateCompInterface iface) {
        super(context, iface);
    }

    @Override
    protected void create(int compWidth, int compHeight) {
        DFStateCompStatement.addStateLayout(this);
    }
}
