/*
 * Four-slot layout forming a 2x2 grid with both dash lines and both rows always shown. The
 * inherited addItemLayout splits slots 0,1 / 2,3 in landscape or 0,2 / 1,3 in portrait.
 */
package oz.client.shape.ui.imgmerge;

public class ImageMergeItemLayoutType4 extends ImageMergeItemLayoutType2 {

	public ImageMergeItemLayoutType4(ImageMergeFrameLayout paperview, boolean isVertical) {
		super(paperview, isVertical);
		mMaxSize = 4;
		
		setDivision(3);
		
	}
	
	
	
	
	@Override
	public boolean needShowVerticalDash() {
		
		return true;
	}
	
	@Override
	public boolean needShowHorizontalDash() {
		return true;
	}

	@Override
	public boolean isShowRow(int rowIndex) {
		
		return true;
	}

	@Override
	public void addItemLayout(ImageMergeManager mergeManager, float width, float height) {
		super.addItemLayout(mergeManager, width, height);
	}

	
}
