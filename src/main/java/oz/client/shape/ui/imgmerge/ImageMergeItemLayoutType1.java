/*
 * Single-slot variant of the two-slot layout, with a transparent paper, division index 0 and no
 * dash lines. With mMaxSize 1 the inherited addItemLayout places only the first image view and
 * never attaches the second row.
 */
package oz.client.shape.ui.imgmerge;

import android.graphics.Color;

public class ImageMergeItemLayoutType1 extends ImageMergeItemLayoutType2 {
	public ImageMergeItemLayoutType1(ImageMergeFrameLayout paperview, boolean isVertical) {
		super(paperview, isVertical);
		
		setPaperColor(Color.TRANSPARENT);
		mMaxSize = 1;
		setDivision(0);
	}
	
	@Override
	public boolean needShowVerticalDash() {
		
		return false;
	}
	
	@Override
	public boolean needShowHorizontalDash() {
		return false;
	}

	@Override
	public boolean isShowRow(int rowIndex) {
		
		return false;
	}
	
	@Override
	public boolean supportSelect() {
		
		return true;
	}
}
