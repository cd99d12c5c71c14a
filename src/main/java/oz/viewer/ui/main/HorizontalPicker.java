package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.util.OZButton;

/**
 * Horizontal strip of font sizes from MIN_VALUE to the maximum given at construction; the value
 * in use is highlighted and scrolled to the middle. Each item's id is 2000 plus its size, the id
 * scheme of the memo bars' size buttons. Position 0 is MIN_VALUE.
 */
public class HorizontalPicker extends HorizontalScrollView {
	public static final int MIN_VALUE = 8;

	/**
	 * Told the view and position of the value each time the value changes.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(View v, int position);
	}

	private LinearLayout mItems;
	private int mMaxValue;
	private int mValue = MIN_VALUE;
	private View.OnClickListener mOnItemClicked;
	private OZButton.OnCheckedChangeListener mOnItemCheckedClicked;
	private OnItemSelectedListener mOnItemSelected;
	private OZButton.OnCheckedChangeListener mOnItemCheckedSelected;

	public HorizontalPicker(Context context, int maxValue) {
		super(context);
		mMaxValue = Math.max(MIN_VALUE, maxValue);
		setHorizontalScrollBarEnabled(false);
		mItems = new LinearLayout(context);
		mItems.setOrientation(LinearLayout.HORIZONTAL);
		addView(mItems);
		for (int value = MIN_VALUE; value <= mMaxValue; value++) {
			TextView item = new TextView(context);
			item.setId(2000 + value);
			item.setText(Integer.toString(value));
			item.setGravity(Gravity.CENTER);
			item.setMinWidth((int) (40 * context.getResources().getDisplayMetrics().density));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setValue(v.getId() - 2000);
					if (mOnItemClicked != null)
						mOnItemClicked.onClick(v);
					if (mOnItemCheckedClicked != null)
						mOnItemCheckedClicked.onCheckedChanged(v, true);
				}
			});
			mItems.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		updateItems();
	}

	public int getValue() {
		return mValue;
	}

	public void setNextButtonSelected() {
		setValue(mValue + 1);
	}

	public void setOnItemClickedListener(View.OnClickListener listener) {
		mOnItemClicked = listener;
	}

	public void setOnItemClickedListener(OZButton.OnCheckedChangeListener listener) {
		mOnItemCheckedClicked = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelected = listener;
	}

	public void setOnItemSelectedListener(OZButton.OnCheckedChangeListener listener) {
		mOnItemCheckedSelected = listener;
	}

	public void setPrevButtonSelected() {
		setValue(mValue - 1);
	}

	/**
	 * Values outside the strip are brought to its nearest end; listeners are told only of a change.
	 */
	public void setValue(int value) {
		value = Math.max(MIN_VALUE, Math.min(mMaxValue, value));
		if (value == mValue)
			return;
		mValue = value;
		updateItems();
		View item = mItems.getChildAt(value - MIN_VALUE);
		if (mOnItemSelected != null)
			mOnItemSelected.onItemSelected(item, value - MIN_VALUE);
		if (mOnItemCheckedSelected != null)
			mOnItemCheckedSelected.onCheckedChanged(item, true);
	}

	private void updateItems() {
		for (int i = 0; i < mItems.getChildCount(); i++) {
			TextView item = (TextView) mItems.getChildAt(i);
			boolean selected = i == mValue - MIN_VALUE;
			item.setTextColor(selected ? Color.WHITE : Color.BLACK);
			item.setBackgroundColor(selected ? 0xFF0562ED : Color.TRANSPARENT);
		}
		final View item = mItems.getChildAt(mValue - MIN_VALUE);
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
			}
		});
	}
}
