/*
 * Lays out up to mMaxSize image slots on a paper view as one or two weighted rows, over a dashed
 * guide view. Subclasses change the slot count and override needShowVerticalDash,
 * needShowHorizontalDash and isShowRow. addItemLayout reads those three, so they decide which
 * guide lines show and whether the second row is attached.
 */
package oz.client.shape.ui.imgmerge;

import android.graphics.Color;
import android.graphics.Rect;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFUtils;

public class ImageMergeItemLayoutType2 extends ImageMergeItemLayoutBase {

	private ImageMergeDashLineView mDashLineView;
	
	public ImageMergeItemLayoutType2(ImageMergeFrameLayout paperview, boolean isVertical) {
		super(paperview, isVertical);
		setPaperColor(Color.WHITE);
		// Black at alpha 85 of 255; the line width, dash length and gap come from the getters
		// below.
		mDashLineView = new ImageMergeDashLineView(getContext(),  Color.argb(85, 0, 0, 0), getDashLineWidth(), getDashWidth(), getDashGap()); // 33%
		
		mMaxSize = 2;
		setDivision(isVertical ? 1:2);
	}

	public boolean needShowVerticalDash() {
		
		return !mIsVertical;
	}
	
	public boolean needShowHorizontalDash() {
		
		return mIsVertical;
	}

	public boolean isShowRow(int rowIndex) {
		
		return mIsVertical;
	}
	
	
	@Override
	public void updateMyLayout(Rect bound) {
		super.updateMyLayout(bound);
	}

	

	
	@Override
	public boolean supportSelect() {
		
		return true;
	}

	public int getDashGap() {
		return DFUtils.toDP(getContext(), 2);
	}

	public int getDashWidth() {
		return DFUtils.toDP(getContext(), 4);
	}

	public int getDashLineWidth() {
		return DFUtils.toDP(getContext(), 2);
	}
	
	@Override
	public void addItemLayout(ImageMergeManager mergeManager, float width, float height) {
		super.addItemLayout(mergeManager, width, height);
		
		// The dash view is added first, so the image rows added later draw above the guide lines.
		updateDashView(mDashLineView);
		getMyPaperView().addView(mDashLineView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		
		// line 2개..><.. 2행
		LinearLayout contentLayer = new LinearLayout(getContext()); // VERTICAL demension layout
		LinearLayout dimensionLine1 = new LinearLayout(getContext()); // HORIZONTAL dimension layout
		LinearLayout dimensionLine2 = new LinearLayout(getContext()); // HORIZONTAL dimension layout
		contentLayer.setOrientation(LinearLayout.VERTICAL);
		contentLayer.setId(ImageMergeView.IMV_ID_CONTENT_ITEM_LAYOUT_PAPER_LINEARLAYOUT);
		dimensionLine1.setOrientation(LinearLayout.HORIZONTAL);
		dimensionLine2.setOrientation(LinearLayout.HORIZONTAL);
		
		// Must hold at least mMaxSize views, since the loop indexes up to mMaxSize - 1.
		ImageMergeItemImageView[] ivs = getItemImageViews(mergeManager);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.f);
		// Portrait splits slots by parity and landscape by index. With 4 slots, portrait puts 0,2
		// in row 1 and 1,3 in row 2, while landscape puts 0,1 then 2,3. With 2 slots, portrait
		// puts one slot in each row and landscape puts both in row 1.
		for (int i = 0 ; i < mMaxSize ; i ++) 
		{
			if (mIsVertical) {
				if (i % 2 == 0) {
					dimensionLine1.addView(ivs[i], lp);
				} else {
					dimensionLine2.addView(ivs[i], lp);
				}
			} else {
				if (i < 2) { 
					dimensionLine1.addView(ivs[i], lp);
				} else {
					dimensionLine2.addView(ivs[i], lp);
				}
			}
		}
		lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1.f);
		contentLayer.addView(dimensionLine1, lp);
		// Rows share the height by weight 1, and row 2 is attached only when isShowRow(1) holds,
		// so a lone row takes the full height.
		if (isShowRow(1)) {
			contentLayer.addView(dimensionLine2, lp);
		}
		getMyPaperView().addView(contentLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void updateDashView(ImageMergeDashLineView dashView) {

		boolean v_lineon = needShowVerticalDash();
		boolean h_lineon = needShowHorizontalDash();
		dashView.setVerticalLine(v_lineon);
		dashView.setHorizontalLine(h_lineon);
	}
}
