/*
 * Builds the view shown inside the history toast: a vertical layout with a translucent rounded
 * background, a single-line white text on top and an asset image below. Sizes start from 300 by
 * 160 dp converted to pixels; the text row takes 40% of the height, the image 60%, and the corner
 * radius is one eighth of the height. Example in dp: a 160 height gives a 64 text row, a 96 image
 * row and a 20 radius. reqestToast calls setText before each show.
 */
package oz.viewer.ui.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.viewer.ui.main.overlay.AOverlayUtil;

class ToastTextView extends LinearLayout{
	final HistoryNavigationManager manager;
	private static final int TOAST_WIDTH = 300;
	private static final int TOAST_HEIGHT = 160;
	private TextView mTextView;
	private ImageView mImageView;
	
	public ToastTextView(HistoryNavigationManager manager, Context context) {
		super(context);
		
		this.manager = manager;
		
		int width = AOverlayUtil.DpToPx(TOAST_WIDTH);
		int height = AOverlayUtil.DpToPx(TOAST_HEIGHT);
		
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		ShapeDrawable barDrawable = AOverlayUtil.getRoundRectDrawable(height/8.0f);
		barDrawable.getPaint().setAntiAlias(true);
		// An alpha of 127 out of 255 gives roughly half-transparent black.
		barDrawable.getPaint().setColor(Color.argb(127, 0, 0, 0));
		setBackgroundDrawable(barDrawable);
			
		mTextView = new TextView(getContext());
		mTextView.setTextColor(Color.WHITE);
		mTextView.setTextSize(21);
		mTextView.setSingleLine();
		mTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		mTextView.setPadding(OZStorage.padding_10, OZStorage.padding_20, OZStorage.padding_10, 0);
		// With single-line mode, a long message is cut off with an ellipsis at the end instead of
		// wrapping.
		mTextView.setEllipsize(TextUtils.TruncateAt.END);

		addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, (int)(height * 0.4f)));
		
		mImageView = new ImageView(getContext());
		mImageView.setPadding(0, 0, 0, OZStorage.padding_20);
		HistoryNavigationUtil.setViewAssetBackground(mImageView, "resource/toast_check_120x120.png");
		addView(mImageView, new LayoutParams(width,(int)(height * 0.6f)));
	}
	public void setText(String value)
	{
		mTextView.setText(value);
	}
}
