package oz.viewer.ui.df.mvvm.views.confirmbutton;

import oz.viewer.ui.df.mvvm.model.confirmbutton.DFConfirmButtonModel;

/**
 * Holds the model a DFConfirmButtonView is drawn from.
 */
public class DFConfirmButtonViewModel {
    public DFConfirmButtonModel confirmModel;

    public DFConfirmButtonViewModel(DFConfirmButtonModel confirmModel) {
        this.confirmModel = confirmModel;
    }
}
