/*
 * A button that switches the screen tool into comment mode or back out of it. The indices
 * COMMENT_BTN_OPEN and COMMENT_BTN_CLOSE select the icon by offset. On click the current screen
 * tool mode decides the direction, so both buttons toggle in the same way.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

public class ACommentButtonInfo extends AButtonInfo {
	public static final int COMMENT_BTN_OPEN				= 5000;
	public static final int COMMENT_BTN_CLOSE				= 5001;

	private static final String COMMENT_TOOLBAR_ICON[]	=
	{
			"resource/comment05@2x.png",
			"resource/comment04@2x.png",
	};

	public ACommentButtonInfo(AToolbarManager parent, int index, int gravity) {
		super(parent, index, gravity);
	}

	@Override
	protected String getImagesPath() {
		// Offset from COMMENT_BTN_OPEN: 5000 maps to icon 0 and 5001 to icon 1.
		return COMMENT_TOOLBAR_ICON[getIndex()-COMMENT_BTN_OPEN];
	}

	@Override
    protected boolean onClickInternal(View v) {
    	boolean result = false;

    	switch (getIndex()) {
    	case COMMENT_BTN_OPEN:
    	case COMMENT_BTN_CLOSE:
        	int mode = getParent().getOZParent().getScreenToolController().getScreenToolMode();

        	// Leaving comment mode asks the controller for the remembered mode: 2 leads to guide
        	// mode and any other value to hand mode.
        	if (mode == 0 || mode == 2) {
        		// enter comment mode, remembering the current mode
    			getParent().getOZParent().getScreenToolController().backupScreenToolMode(mode);
    			getParent().getOZParent().getScreenToolController().setCommentMode();
        	}
        	else {
        		// leave comment mode and go back to the remembered mode
        		if (getParent().getOZParent().getScreenToolController().restoreScreenToolMode() == 2)
        			getParent().getOZParent().getScreenToolController().setGuideMode();
        		else
        			getParent().getOZParent().getScreenToolController().setHandMode();
        	}

        	// Only the two comment indices count as handled; any other index returns false.
        	result = true;
    		break;
        }

        return result;
    }

}
