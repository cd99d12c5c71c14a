/*
 * Toolbar button whose index is one of two constants, picking its icon by offset from
 * GUIDE_BTN_OPEN and toggling the screen tool controller between guide and hand mode when clicked.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

public class AGuideModeButtonInfo extends AButtonInfo
{
    private static final String[] GUIDE_TOOLBAR_ICON =
            {
                    "resource/bt64@2x.png",
                    "resource/bt76@2x.png"
            };
    public static final int GUIDE_BTN_OPEN = 6000;
    public static final int GUIDE_BTN_CLOSE = 6001;

    public AGuideModeButtonInfo(AToolbarManager parent, int id, int index)
    {
        super(parent, id, index);
    }

    @Override
    protected String getImagesPath()
    {
        // The index must be GUIDE_BTN_OPEN or GUIDE_BTN_CLOSE: 6001 - 6000 = 1 selects the second
        // path.
        return GUIDE_TOOLBAR_ICON[getIndex() - GUIDE_BTN_OPEN];
    }

    @Override
    protected boolean onClickInternal(View v)
    {
        boolean ret = false;
        int index = getIndex();

        // Both indices run the same toggle. Mode 0 switches to guide mode and any other mode to
        // hand mode. Other indices return false, meaning the click is not handled here.
        if((index == GUIDE_BTN_OPEN) || (index == GUIDE_BTN_CLOSE))
        {
            if(getParent().getOZParent().getScreenToolController().getScreenToolMode() == 0)
            {
                getParent().getOZParent().getScreenToolController().setGuideMode();
            }
            else
            {
                getParent().getOZParent().getScreenToolController().setHandMode();
            }

            ret = true;
        }

        return ret;
    }
}
