/*
 * Builds and styles one header row of the table for a document entry: a title with an optional
 * X-shaped close button. getView creates the view tree and tags its parts with framework ids.
 * updateView later finds those same ids to apply the text and colours from the style manager, so
 * the two methods must agree on them. A tap on the close button reports the document index to the
 * native controller.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class ATableView$AThumbnailSubjectData extends ATableView$ATableData implements View.OnClickListener
{
   final ATableView tableView;
	private int mDocIndex, mStyleID;
	private boolean mHasCloseBtn;
	
	public ATableView$AThumbnailSubjectData(ATableView view, String title, int docIndex, boolean hasCloseBtnOverride) 
	{
		super(view, MODE_THUMBNAIL_SUBJECT);
		tableView = view;
		contents = title;
		mDocIndex = docIndex;
		// The style id is the document index, so updateView looks up the header colours separately
		// for each document.
		mStyleID = mDocIndex;
		mHasCloseBtn = hasCloseBtnOverride;
	}
	
	@Override
	public View getView()
	{
		LinearLayout tableLayout = new LinearLayout(tableView.getContext());
		
		// The border layout's own background shows only through the 1-pixel margins left around
		// listItem below, which is what draws the thin border coloured in updateView.
		LinearLayout borderView = new LinearLayout(tableView.getContext());
		borderView.setOrientation(LinearLayout.HORIZONTAL);
		borderView.setId(android.R.id.text2);
		borderView.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout listItem = null;
		
		listItem = new LinearLayout(tableView.getContext());
		listItem.setOrientation(LinearLayout.HORIZONTAL);
		listItem.setId(android.R.id.title);
		listItem.setGravity(Gravity.CENTER);
		
		TextView title = new TextView(tableView.getContext());
		title.setId(android.R.id.text1);
		final int padding = AOverlayUtil.DpToPx(5);
		final int minHeight = AOverlayUtil.DpToPx(30);
		title.setBackgroundColor(Color.TRANSPARENT);
		{
			title.setPadding(padding, padding, padding, padding);
			title.setSingleLine();
			title.setGravity(Gravity.CENTER_VERTICAL);
			title.setMinHeight(minHeight);
		}
		// Zero width with weight 1 lets the title take all the width left beside the fixed-size
		// close button.
		LinearLayout.LayoutParams paramsCloseBtn = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		paramsCloseBtn.topMargin = AOverlayUtil.getDP5();
		paramsCloseBtn.bottomMargin = AOverlayUtil.getDP5();

		
		listItem.addView(title, paramsCloseBtn);
		
		final Button closeBtn = new Button(tableView.getContext());
		closeBtn.setId(android.R.id.closeButton);
		final int size;
		{
			final int cc_size = AOverlayUtil.DpToPx(12);
			final int cc_slen = AOverlayUtil.DpToPx(10);
			final float cc_weight = AOverlayUtil.DpToPx(2);
			// The button is a square of 12 + 12 + 10 = 34 dp. The X spans the middle 10 dp, from
			// (12,12) to (22,22) and from (22,12) to (12,22), leaving 12 dp clear on each side.
			size = cc_size*2+cc_slen;
		
			closeBtn.setMinHeight(size);
			
			// Create a shape from path
			final Path shapePath = new Path();
			shapePath.moveTo(cc_size, cc_size);	shapePath.lineTo(cc_size+cc_slen, cc_size+cc_slen); shapePath.moveTo(cc_size+cc_slen, cc_size); shapePath.lineTo(cc_size, cc_size+cc_slen); 
			shapePath.moveTo(cc_size, cc_size); 
			// PathShape treats the path as drawn in a size-by-size box and scales it to the
			// drawable's bounds, so the X stays centred if the button is laid out at another size.
			final ShapeDrawable shapeDrawable = new ShapeDrawable(new PathShape(shapePath, size, size));
			shapeDrawable.getPaint().setAntiAlias(true);
			shapeDrawable.getPaint().setColor(Color.rgb(0, 0, 0));
			shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
			shapeDrawable.getPaint().setStrokeWidth(cc_weight);
			shapeDrawable.getPaint().setStrokeJoin(Paint.Join.ROUND);
			shapeDrawable.getPaint().setStrokeCap(Paint.Cap.ROUND);
			closeBtn.setBackgroundDrawable(shapeDrawable);				
		}
		listItem.addView(closeBtn, new LinearLayout.LayoutParams(size, size));		

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// These 1-pixel margins expose the border view's background as a frame around the row.
		textParams.leftMargin = 1;
		textParams.topMargin = 1;
		textParams.bottomMargin = 1;
		textParams.rightMargin = 1;
		// all view add
		borderView.addView(listItem, textParams);
		
		tableLayout.addView(borderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		return tableLayout;
	}

	@Override
	public void onClick(View v) 
	{
		// The handler receives only the document index, not the clicked view.
		tableView.getManager().getNativeController().thumbnailOnCloseBtnClick(mDocIndex);
	}

	@Override
	public void updateView(View view) 
	{
		// Text uses the default style, while the border and background come from the style
		// registered under this document's index.
		SidebarStyle style = tableView.getManager().getStyleManager().getDefaultStyle();
		SidebarStyle header = tableView.getManager().getStyleManager().getStyle(mStyleID);
		{
			TextView textView = view.findViewById(android.R.id.text1);
			if (textView!=null)
			{
				textView.setText((String)contents);

				textView.setTextColor(style.getColor());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getSize());
				
				// A style without a font keeps the TextView's current typeface but still applies
				// the style's typeface flags from getStyle.
				Typeface typeface = style.getFont()!=null ? style.getFont() : textView.getTypeface();
				textView.setTypeface(typeface, style.getStyle());					
			}
			
			View borderView = view.findViewById(android.R.id.text2);
			if (borderView!=null)
				borderView.setBackgroundColor(header.getBorderColor());
			
			View backgroundView = view.findViewById(android.R.id.title);
			if (backgroundView!=null)
				backgroundView.setBackgroundColor(header.getBackGroundColor());

			Button closeBtn = view.findViewById(android.R.id.closeButton);
			if (closeBtn!=null)
			{
				// GONE rather than INVISIBLE removes the button from layout, so the weighted title
				// widens to fill the whole row.
				closeBtn.setVisibility(mHasCloseBtn ? View.VISIBLE : View.GONE);
				if (mHasCloseBtn)					
					closeBtn.setOnClickListener(this);
			}
		}
	}
}
