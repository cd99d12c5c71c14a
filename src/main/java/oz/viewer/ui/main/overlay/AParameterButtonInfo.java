package oz.viewer.ui.main.overlay;

import android.view.View;

/**
 * The toolbar button (key 0 of the parameter type) that opens the report parameters bar.
 */
public class AParameterButtonInfo extends AButtonInfo {
    private static final String PARAMETER_BUTTON_IMAGE = "resource/toolbar_parameter@2x.png";

    public AParameterButtonInfo(AToolbarManager parent) {
        super(parent, 0, 0);
    }

    @Override
    protected String getImagesPath() {
        return PARAMETER_BUTTON_IMAGE;
    }

    @Override
    protected boolean onClickInternal(View v) {
        getParent().getOZParent().getScreenToolController().showToolbarArea(OZOverlayLayout.OVERLAY_VIEW_PARAMETER_TOOLBAR);
        return true;
    }
}
