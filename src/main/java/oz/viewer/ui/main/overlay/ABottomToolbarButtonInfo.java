/*
 * A bottom-toolbar button whose enabled and disabled images come from TOOLBAR_BUTTON_IMAGES by its
 * index and whose sort order is its show index. It starts hidden and disabled with show index
 * Integer.MAX_VALUE, so any button given a lower show index sorts ahead of it. A click forwards
 * the index to the native controller.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

public class ABottomToolbarButtonInfo extends AButtonInfo {

	/**
	 * Rows are indexed by button index (BTN_INPUT_SIGN, BTN_INPUT_TEXT); columns by
	 * TOOLBAR_BUTTON_ENABLE and TOOLBAR_BUTTON_DISABLE.
	 */
	public static final String TOOLBAR_BUTTON_IMAGES[][] = {
			{"resource/bottom_input_bt01d.png", "resource/bottom_input_bt01.png"},
			{"resource/bottom_input_bt02d.png", "resource/bottom_input_bt02.png"}
	};

	public static final int BTN_INPUT_SIGN	= 0;
	public static final int BTN_INPUT_TEXT	= 1;
	
	public static final int BTN_INPUT_COUNT	= 2;
	
	private static final int TOOLBAR_BUTTON_ENABLE 			= 0;
	private static final int TOOLBAR_BUTTON_DISABLE 		= 1;

	private int mShowIndex;

	/**
	 * 생성자.
	 */
	public ABottomToolbarButtonInfo(ToolbarManagerBase parent, int index) {
		super(parent, index, index);
		setShowIndex(Integer.MAX_VALUE);
		setVisibility(View.GONE);
		setEnabled(false);
	}

	@Override
	public int compareTo(AButtonInfo another) {
		if (another instanceof ABottomToolbarButtonInfo) {
			// Orders by show index, for example 1 against 3 gives -2, so 1 sorts first; other
			// button types fall back to the base ordering.
			return (getShowIndex() - ((ABottomToolbarButtonInfo) another).getShowIndex());
		}
		return super.compareTo(another);
	}

	protected String getImagesDisablePath() {
		return TOOLBAR_BUTTON_IMAGES[getIndex()][TOOLBAR_BUTTON_DISABLE];
	}

	@Override
	protected String getImagesPath() {
		return TOOLBAR_BUTTON_IMAGES[getIndex()][TOOLBAR_BUTTON_ENABLE];
	}

	public int getShowIndex() {
		return mShowIndex;
	}

	@Override
	protected void initButtonImage(ImageButton ib) {
        // Combines the enabled and disabled images into one state drawable sized by DpToPx(50).
        Drawable bg = AOverlayUtil.getListViewStateListDrawableFromAsset(ib.getContext()
             , getImagesPath()
             , getImagesDisablePath()
             , AOverlayUtil.DpToPx(50)
             );
       ib.setImageDrawable(bg);
	}
	
	/**
	 * Left empty, so enabling or disabling does not change the image here.
	 */
	@Override
	protected void updateButtonEnable(ImageButton ib) {
	}

	@Override
	protected boolean onClickInternal(View v) {
		getParent().getNativeController().OnBottomToolbarClickEvent(0, getIndex());
		return true;
	}

	public void setShowIndex(int index) {
		mShowIndex = index;
	}

}
