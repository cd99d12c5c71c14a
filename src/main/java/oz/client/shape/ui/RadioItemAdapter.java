/*
 * Adapts the visible items of a RadioGroup to ListView rows, each holding a radio button and a
 * wrapping text label above a thin divider. The constructor copies references to the visible items
 * into a second group. Positions therefore index that filtered copy, while ICRadioWnd changes
 * selection through getOriginalItems on the same RadioData objects. getView reuses one row layout,
 * found by fixed child ids, and refreshes its text, colour, check state and visibility from the
 * item.
 */
package oz.client.shape.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.viewer.ui.df.DFUtils;

class RadioItemAdapter extends BaseAdapter {
	private RadioGroup mItems;
	/**
	 * The unfiltered group passed in by ICRadioWnd; it is kept so the click handler can apply
	 * selection rules to every item.
	 */
	private RadioGroup mOriginalItems;
	private float defaultSize = 10;
	private int defaultMargin =0;
	final ICRadioWnd owner;


	public RadioItemAdapter(ICRadioWnd owner, RadioGroup datas) {
		this.owner = owner;
		mOriginalItems = datas;
		// The copy keeps the source's multi-select, unselect and show-enabled-only settings, so
		// rules checked on either group agree.
		mItems = new RadioGroup(owner);
		mItems.setCanMultiSelect(mOriginalItems.canMultiSelect());
		mItems.setCanUnSelect(mOriginalItems.canUnSelect());
		mItems.setIsRadioButtonShowEnableOnly(mOriginalItems.isRadioButtonShowEnableOnly());

		// Filtering happens once, so an item made visible later only appears after a new adapter
		// is built.
		for (int i = 0; i < mOriginalItems.size(); i++) {
			if(mOriginalItems.get(i).isVisible())
				mItems.add(mOriginalItems.get(i));  
		}

		defaultSize = OZStorage.getDefaultSizeFromDPI(owner.getContext());
		defaultMargin = OZStorage.getDefaultMarginFromDPI(owner.getContext());
	}

	private View createItemView(int type) {
		// 항목을 display하기 위한 레이아웃을 정의한다.(이 레이아웃에는 RadioButton, TextView, View로 구성되어있다)
		LinearLayout itemView = new LinearLayout(owner.getContext());
		itemView.setOrientation(LinearLayout.VERTICAL);

		// Text View
		LinearLayout View = new LinearLayout(owner.getContext());
		View.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);
		View.setOrientation(LinearLayout.HORIZONTAL);

		// RadioButton이 표시될 레이아웃에 삽입...
		RadioButton radioControl = new RadioButton(owner.getContext());
		radioControl.setId(ID_RADIO);
		// The radio is neither clickable nor focusable, so taps reach the ListView's item click
		// listener, which decides the selection.
		radioControl.setClickable(false);
		radioControl.setFocusable(false);
		radioControl.setFocusableInTouchMode(false);
		View.addView(radioControl, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		// 설명이 기록될 Component를 정의 및 레이아웃에 삽입
		TextView textControl = new TextView(owner.getContext());
		textControl.setId(ID_TEXT);
		textControl.setSingleLine(false);
		textControl.setGravity(Gravity.CENTER_VERTICAL);
		textControl.setFocusable(false);
		textControl.setFocusableInTouchMode(false);

		// A weight of 1 lets the text take the width left beside the radio button.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
		params.setMargins(0, defaultMargin, 0, defaultMargin);
		View.addView(textControl, params);

		// 항목을 display하기 위한 레이아웃에 TextView를 추가한다.
		itemView.addView(View);

		// 항목 리스트의 실선 만들기
		// 실선을 만들 Component를 정의 및 레이아웃에 삽입
		View lineView = new View(owner.getContext());
		lineView.setBackgroundColor(COLOR_LISTVIEW_LINE);
		lineView.setId(ID_DIVIDER);
		itemView.addView(lineView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DFUtils.toDP(owner.getContext(), 1)));

		return itemView;
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	/**
	 * Returns the item's stored index from the full group, not its position in the filtered list.
	 */
	public long getItemId(int position) {
		return mItems.get(position).getIndex();
	}

	public int getItemViewType(int position) {
		return VIEW_TYPE_RADIO;
	}

	public RadioGroup getItems() {
		return mItems;
	}
	
	public boolean isRadioButtonShowEnableOnly() {
		return mItems.isRadioButtonShowEnableOnly();
	}

	public RadioGroup getOriginalItems() {
		return mOriginalItems;
	}

	// 항목에 표시할 View와 데이터 설정
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row has the same layout, so a recycled view is reused as-is and only its contents
		// are reset.
		View view = convertView;
		if (view == null)
			view = createItemView(getItemViewType(position));
		if (getItemViewType(position) == VIEW_TYPE_RADIO) {
			RadioData radioData = (RadioData) getItem(position);
			TextView textView = view.findViewById(ID_TEXT);
			textView.setText(radioData.getText());

			// 색상 처리
			int color;
			if (radioData.isEnable(false)) {
				color = COLOR_LISTVIEW_TEXT_ENABLE;
			} else {
				color = COLOR_LISTVIEW_TEXT_DISABLE;
			}

			textView.setTextColor(color);

			RadioButton radioControl = view.findViewById(ID_RADIO);
			radioControl.setEnabled(radioData.isEnable(false));
			radioControl.setChecked(radioData.isSelected());

			View lineView = view.findViewById(ID_DIVIDER);
			
			view.setVisibility(radioData.isVisible()?View.VISIBLE:View.GONE);
			
			// Items not enabled are hidden entirely when the group shows enabled items only;
			// otherwise every part is made visible again, because a recycled row may have been
			// hidden.
			if (!radioData.isEnable(true) && isRadioButtonShowEnableOnly())
			{
				view.setVisibility(View.GONE);
				textView.setVisibility(View.GONE);
				radioControl.setVisibility(View.GONE);
				lineView.setVisibility(View.GONE);
			}
			else 
			{
				view.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				radioControl.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * Only visible items are treated as selectable rows by the ListView.
	 */
	public boolean isEnabled(int position) {
		return mItems.get(position).isVisible();
	}

	private static final int VIEW_TYPE_RADIO = 0;

	/**
	 * These ids only need to be unique within a single row, where findViewById looks them up.
	 */
	private static final int ID_TEXT = 100001;
	private static final int ID_RADIO = 100002;
	private static final int ID_DIVIDER = 100003;

	private static final int COLOR_LISTVIEW_TEXT_ENABLE = Color.BLACK;
	private static final int COLOR_LISTVIEW_TEXT_DISABLE = 0xFFCCCCCC;
	private static final int COLOR_LISTVIEW_LINE = Color.GRAY;
}
