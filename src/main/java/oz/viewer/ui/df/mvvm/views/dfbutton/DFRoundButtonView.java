package oz.viewer.ui.df.mvvm.views.dfbutton;

import android.content.Context;

/**
 * Bordered box of an image item: the picker's view and the item's icon sit inside it, clipped to
 * its rounded corners.
 */
public class DFRoundButtonView extends DFBaseButtonView {

    public DFRoundButtonView(Context context, DFButtonViewModel viewModel) {
        super(context, viewModel);
        setClipToOutline(true);
    }
}
