package oz.client.shape.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import oz.util.OZButton;
import oz.util.OZCommonDialogBuilder;

public class OZInputComponent$OZInputComponentDialogBuilder extends OZCommonDialogBuilder {
		OZInputComponent owner; 
		public OZInputComponent$OZInputComponentDialogBuilder(OZInputComponent owner, Context context) {
			super(context);
			this.owner = owner;
	        Context context_ = getContext();
	        // The key listener is installed only when the base builder has a context.
	        if (context_ != null) {
	        	setDialogOnKeyListener(new DialogKeyListener(OZInputComponent$OZInputComponentDialogBuilder.this, owner));
	        }
		}
		
		/**
		 * Either button may be null and is then skipped. Each button's visibility comes from the
		 * owner's isShowPrevBtn or isShowNextBtn.
		 */
		public void addPrevNextButton(OZButton prevBtn, OZButton nextBtn,
				int width1, int width2,int height1, int height2,
				View.OnClickListener ten1, View.OnClickListener listen2) {
			if (prevBtn != null) {
				owner.setOZButtonOnClickListener(prevBtn, ten1, owner.isShowPrevBtn());
				addView(prevBtn, width1, height1);
			}
			if (nextBtn != null) {
				owner.setOZButtonOnClickListener(nextBtn, listen2, owner.isShowNextBtn());
				addView(nextBtn, width2, height2);
			}
		}
		/**
		 * Convenience overload that passes 0 for both heights to the full form.
		 */
		public void addPrevNextButton(OZButton prevBtn, OZButton nextBtn,
				int width1, int width2,
				View.OnClickListener ten1, View.OnClickListener listen2) {
			addPrevNextButton(prevBtn, nextBtn,
					width1, width2, 0, 0, ten1, listen2);
		}

		@Override
		public void addViewbutton(LinearLayout linearLayout, OZButton btn) {
			owner.addViewbutton(linearLayout, btn);
		}

		/**
		 * Title text size and alignment are taken from the owner rather than the base builder
		 * defaults.
		 */
		@Override
		public float getDefaultTitleTextSize() {
			return owner.getOZInputComponentTitleTextSize();
		}

		@Override
		public int getDefaultTitleTextAlign() {
			return owner.getOZInputComponentTitleTextAlign();
		}
		
	}
