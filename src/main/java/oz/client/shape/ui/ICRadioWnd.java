/*
 * Shows a radio-style input component that either toggles a check directly when tapped or opens a
 * dialog listing the choices. Which path runs depends on the type set through setRadioButtonType
 * and on the component's status flags. initProp asks native code for the group data with
 * nativeGetRadioGroupData, and setRadioGroupTextData fills the shared RadioGroup. createDialog
 * builds a list view backed by RadioItemAdapter, with cancel, confirm and prev/next toolbar
 * buttons. confirm sends the chosen real indexes back through nativeOnSelchange, and the dialog's
 * dismiss listener clears the group and resets mPopupDlg.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import oz.client.shape.ui.view.OZButtonGroupView;
import oz.main.OZStorage;
import oz.util.OZButton;

public class ICRadioWnd extends OZInputComponent {
	public ICRadioWnd(Context context) {
		super(context, 52);
		// Raises this view above its siblings in the parent's drawing order.
		bringToFront();
		
		realDraw_paint = createPaintGraphicType();
	}

	/**
	 * Values accepted by setRadioButtonType and compared with mDialogType in onClick; onClick also
	 * passes them to isStatus.
	 */
	private static final int TYPE_DIRECT = 0;
	private static final int TYPE_DIALOG = 1;
	private static final int TYPE_DIALOG_AT_PREV_NEXT = 2;
	private static final int TYPE_ENSUREVISIBLE_AT_PREV_NEXT = 3;

	/**
	 * Assigned to the prev/next button groups so onItemClick can find them again with
	 * mPopupDlg.findViewById.
	 */
	private static final int ID_PREV_BTN_GROUP = 1342107089;
	private static final int ID_NEXT_BTN_GROUP = 1342107090;

	private static final int COLOR_LISTVIEW_TEXT_ENABLE = Color.BLACK;
	private static final int COLOR_LISTVIEW_TEXT_DISABLE = 0xFFCCCCCC;
	private static final int COLOR_LISTVIEW_LINE = Color.GRAY;
	/**
	 * Only the background and the pressed-state highlight are applied here, in makeRadioListView.
	 */
	private static final int COLOR_LISTVIEW_HIGHLIGHTING = 0xFFDDDDDD;
	private static final int COLOR_LISTVIEW_BACKGROUND = 0xFFFFFFFF;

	private int mDialogType;
	/**
	 * Read by the prev/next click handlers and by updatePrevNextEnable; written only through
	 * setSelectedPrevNextComp.
	 */
	boolean mSelectedRadioHasPrev, mSelectedRadioHasNext;

	/**
	 * Created in makeRadioListView, so updateRadioButtons must not run before a list view has been
	 * built.
	 */
	RadioItemAdapter mItemAdapter;
	/**
	 * Holds every item, hidden ones included; the adapter shows only a filtered copy of it.
	 */
	RadioGroup mRadioGroupDatas = new RadioGroup(this);
	Dialog mPopupDlg;

	final void confirm() {
		nativeOnSelchange(mRadioGroupDatas.getSelectedRealIndex());
	}

	private native void nativeGetRadioGroupData();

	private native void nativeOnSelchange(int[] selectedIndex);

	final native void nativeUpdateSelectedPrevNextComp(int itemIndex);

	private void setSelectedPrevNextComp(boolean hasPrev, boolean hasNext) {
		mSelectedRadioHasPrev = hasPrev;
		mSelectedRadioHasNext = hasNext;
	}

	/**
	 * Applies both flags and then calls update() on each group so the view for the new status is
	 * shown.
	 */
	private void updatePrevNextEnable(OZButtonGroupView btnPrev,
			OZButtonGroupView btnNext) {
		updatePrevNextEnable(btnPrev, mSelectedRadioHasPrev);
		updatePrevNextEnable(btnNext, mSelectedRadioHasNext);

		btnPrev.update();
		btnNext.update();
	}

	private static void updatePrevNextEnable(OZButtonGroupView btnPN,
			boolean enabled) {
		// A null group is skipped, because findViewById returns null when the dialog was built
		// without prev/next buttons.
		if (btnPN != null) {
			// Status 1 pairs with the view from getPrevButton(false) or getNextButton(false), and
			// status 2 with the view from the true variant.
			btnPN.setStatus(enabled ? 1 : 2);
		}
	}

	@Override
	protected boolean OnConfirmClick(Object data) {
		confirm();
		endIgnoreScrollEvent();

		// Dismissing runs the dismiss listener set in onClick, which pushes the value and releases
		// focus.
		mPopupDlg.dismiss();

		return true;
	}

	@Override
	protected boolean OnDelKeyPress(KeyEvent event) {
		// Clearing every choice is allowed only when the group permits it; otherwise the key is
		// left unhandled.
		if (mRadioGroupDatas.canUnSelect()) {
			mRadioGroupDatas.unSelectAll();
			return true;
		} else
			return false;
	}

	// ESC 키에 의한 닫기
	@Override
	protected boolean OnESCKeyPress(KeyEvent event) {
		endIgnoreScrollEvent();
		closeInputComponentDialog();
		return true;
	}

	// 엔터 키에 의한 닫기
	@Override
	protected boolean OnEnterKeyPress(KeyEvent event) {
		confirm();
		endIgnoreScrollEvent();
		closeInputComponentDialog();
		return true;
	}

	@Override
	protected boolean OnNextClick(Object data) {
		// The value is committed before focus moves, so the next component sees the updated
		// selection.
		confirm();
		showPrevNextComp(getNextCompId(), false);
		closeInputComponentDialog();
		return true;
	}

	// 탭 키에 의한 다이얼로그 닫기
	@Override
	protected boolean OnTabKeyPress(KeyEvent event) {
		String compId;
		boolean isLeftDirect = event.isShiftPressed();

		confirm();
		if (isLeftDirect)// shift + tab 키일 경우
			compId = getPrevCompId();
		else
			// tab 키일 경우
			compId = getNextCompId();

		showPrevNextComp(compId, isLeftDirect);
		closeInputComponentDialog();

		return true;
	}

	// 다이얼로그 열기
	@Override
	protected void Open() {
		super.Open();

		// With the soft keyboard up, the keyboard is removed first and the list opens 200 ms
		// later; scroll events are ignored during that wait.
		if (isOpenKeyboard()) {
			removeKeyboardByDummy();

			beginIgnoreScrollEvent();
			postDelayed(new Runnable() {
				@Override
				public void run() {
					endIgnoreScrollEvent();
					onClick();
				}
			}, 200);
		} else
			onClick();
	}

	// 다이얼로그 닫을 수 있는지 여부
	@Override
	protected boolean canCloseInputComponentDialog() {
		return isHighlightMode();
	}

	@Override
	protected void closeInputComponentDialog()// 다이얼로그 닫기
	{
		// mPopupDlg may already be null, because the dismiss listener nulls it before calling this
		// method; that order also keeps the dismiss from running the listener a second time.
		if (mPopupDlg != null) {
			mPopupDlg.dismiss();
			mPopupDlg = null;
		}

		if (isHighlightMode())
			nativeOnFocus(false);

		super.closeInputComponentDialog();
	}

	// 다이얼로그 만들기
	public Dialog createDialog() {
		// initProp must run before makeRadioListView, because the adapter copies the group's
		// visible items when it is constructed.
		initProp();

		List<ToolbarButtonInfo> toolbarBtnInfoList = new ArrayList<OZInputComponent.ToolbarButtonInfo>();

		OZInputComponentDialogBuilder builder = new OZInputComponentDialogBuilder(
				this, getContext());
		builder.setUseCustomView(true);
		builder.setTitle(getTooltip_2());
		builder.setDescription(getDescription());

		// 다이얼로그 최소 크기를 재설정
		builder.setMinWidth(OZStorage.DpToPx(getContext(), 550, true, true, true));

		// 커스텀 뷰 설정
		builder.addView(makeRadioListView(), 12000);		

		// 취소 버튼
		OnClickListener onCancelClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				endIgnoreScrollEvent();
				mPopupDlg.dismiss();
			}
		};
		toolbarBtnInfoList.add(new ToolbarButtonInfo(this, getCancelButton(),
				4, onCancelClick));

		// 확인 버튼
		if (!isAutoCloseAtItemClick() || (mRadioGroupDatas.canUnSelect())
				|| mRadioGroupDatas.canMultiSelect()) {
			OnClickListener onConfirmClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseConfirmAction(new Object());
				}
			};
			toolbarBtnInfoList.add(new ToolbarButtonInfo(this,
					getConfirmButton(),
					3,
					onConfirmClick));
		}

		// 이전.다음 버튼
		if (isEnablePrevNext()) {
			// 다이얼로그를 초기실행할때 이전 컴포넌트와 다음 컴포넌트는 비활성이다.
			nativeUpdateSelectedPrevNextComp(-1);

			// 이전 버튼
			OZButtonGroupView btnPrev = new OZButtonGroupView(getContext());
			btnPrev.setId(ID_PREV_BTN_GROUP);

			// 다음 버튼
			OZButtonGroupView btnNext = new OZButtonGroupView(getContext());
			btnNext.setId(ID_NEXT_BTN_GROUP);

			// 추가된 버튼 OnClick 이벤트 정의
			OnClickListener btnPrevOnClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Making the view unclickable stops a quick second tap from confirming and
					// moving twice before the dialog closes.
					if (mSelectedRadioHasPrev && v.isClickable()) {
						v.setClickable(false);
						confirm();
						showPrevNextComp(getPrevCompId(), true);
						closeInputComponentDialog();
					}
				}
			};

			// 이전 버튼 추가
			OZButton btnPrevItem = getPrevButton(false);
			btnPrevItem.setOnClickListener(btnPrevOnClick);
			// Each group holds two button views, and setStatus picks the one to show.
			btnPrev.addViewWithStatus(1, btnPrevItem);

			btnPrevItem = getPrevButton(true);
			btnPrevItem.setOnClickListener(btnPrevOnClick);
			btnPrev.addViewWithStatus(2, btnPrevItem);

			// 추가된 버튼 OnClick 이벤트 정의
			OnClickListener btnNextOnClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSelectedRadioHasNext && v.isClickable()) {
						v.setClickable(false);
						confirm();
						showPrevNextComp(getNextCompId(), false);
						closeInputComponentDialog();
					}
				}
			};

			// 다음 버튼
			OZButton btnNextItem = getNextButton(false);
			btnNextItem.setOnClickListener(btnNextOnClick);
			btnNext.addViewWithStatus(1, btnNextItem);

			btnNextItem = getNextButton(true);
			btnNextItem.setOnClickListener(btnNextOnClick);
			btnNext.addViewWithStatus(2, btnNextItem);

			// 버튼의 enable 설정
			updatePrevNextEnable(btnPrev, btnNext);

			// 이전/다음으로 이동 버튼 툴바버튼 만들기
			toolbarBtnInfoList.add(new ToolbarButtonInfo(this, btnPrev,
					0,
					btnPrevOnClick));
			toolbarBtnInfoList.add(new ToolbarButtonInfo(this, btnNext,
					1,
					btnNextOnClick));
		}

		// 추가한 버튼 툴바에 삽입
		addToolbarButtons(builder, toolbarBtnInfoList);

		// The caller owns the returned dialog; onClick stores it in mPopupDlg and attaches the
		// dismiss listener.
		return builder.create();
	}

	public void flushInputControls() {
		onCloseInputComponent(true);
	}

	@Override
	protected void initProp() {
		super.initProp();
		nativeGetRadioGroupData();
	}

	public native int nativeGetMaxSelectableNumber();// 최대 선택 가능한 갯수 구하기

	public native void nativeOnCheck();// 선택

	@Override
	public native void nativeOnFocus(boolean enable);// 포커스 이동

	// OnClick 이벤트
	public void onClick() {
		// A disabled component ignores taps on every path.
		if (!getComponentEnabled())
			return;

		// Highlight path: in highlight mode with a non-dialog type, the component only marks its
		// rectangle, registers itself as the open component and takes focus, without any popup.
		if ((m_isHighlight) && (!isStatus(TYPE_DIALOG))
				&& ((mDialogType != TYPE_DIALOG))
				&& ((!isStatus(TYPE_DIALOG_AT_PREV_NEXT)) || (mDialogType != TYPE_DIALOG_AT_PREV_NEXT))) {
			m_isDrawRect = true;

			openInputComponentDialog(this);
			nativeOnFocus(true);

			repaint();
			return;
		}

		// Dialog path: eform only, taken for TYPE_DIALOG, or for TYPE_DIALOG_AT_PREV_NEXT when
		// that status is also set.
		if ((isEform())
				&& ((mDialogType == TYPE_DIALOG) || ((mDialogType == TYPE_DIALOG_AT_PREV_NEXT) && (isStatus(TYPE_DIALOG_AT_PREV_NEXT))))) {
			final boolean isOpenable = ableOpenInputComponentDialog();
			// A dialog already on screen, or one that cannot open, ends the click here; if another
			// component holds the open dialog during input rendering, that one is closed instead.
			if ((mPopupDlg != null) || (!isOpenable)) {
				if ((isInputRender())
						&& (!isOpenable)
						&& (getOpenDialogComponent() != this)) {
					onCloseInputComponent(false);
				}
				return;
			}

			// 다이얼로그 처리 전에 다른 다이얼로그가 열려있으면 닫기
			openInputComponentDialog(this);
			nativeOnFocus(true);
			updateHighlightRect();

			// If either status flag is set, focus is released and the component closes at once
			// without building a dialog.
			if (isStatus(new int[] { 64, 32 })) {
				nativeOnFocus(false);
				closeInputComponentDialog();
				return;
			}

			// 다이얼로그 처리
			mPopupDlg = createDialog();

			// The listener's order matters: the value is updated before the group is cleared, and
			// mPopupDlg is nulled before closeInputComponentDialog runs.
			mPopupDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					UpdateValue();
					nativeOnFocus(false);
					mPopupDlg = null;
					mRadioGroupDatas.clear();
					closeInputComponentDialog();

				}
			});

			mPopupDlg.show();
			onDialogChangeOrientation(mPopupDlg);
		} else // 단순 체크인 경우
		{
			// Direct-check path: no dialog is built, and the check is toggled natively.
			OZInputComponent openDialogComponent = getOpenDialogComponent();

			// Another component still toggled open is closed before this one checks, so only one
			// stays active.
			if (isStatus(TYPE_DIALOG)) {
				// 토글상태에 있는 다른 객체 해제
				if ((openDialogComponent != null)
						&& (openDialogComponent != this))
					openDialogComponent.closeInputComponentDialog();

				nativeOnCheck();
			}

			// 현재 이 객체를 제외한 객체가 열려있으면 닫기
			if (openDialogComponent != this)
				onCloseInputComponent(true);
			else
				closeInputComponentDialog();

			repaint();

		}

		// Reached only after the dialog and direct paths; the highlight path and the early returns
		// keep the highlight rectangle.
		clearHighlightRect();
	}

	// 디바이스 회전시 발생하는 이벤트
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Only a showing dialog is re-laid out, and only for landscape or portrait changes.
		if (mPopupDlg != null && mPopupDlg.isShowing() == true) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
					|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				onDialogChangeOrientation(mPopupDlg);
			}
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void realDraw(Canvas g, float dx, float dy, float rw, float rh,
			float zoom, int color, Typeface tf) {
		// Nothing but the highlight is drawn, and it is skipped once the component is disposed.
		if ((this.isHighlightMode()) && (!_isDispose))// 하이라이트 그리기
			this.drawHighlightRect(g, dx, dy, rw, rh, zoom, color, tf);
	}

	// 라디오 버튼 타입 설정
	public void setRadioButtonType(int type) {
		mDialogType = type;
	}

	public void setRadioGroupTextData(String[] items, boolean[] enable,
			boolean[] visible, boolean[] selected, boolean canSelectAll,
			boolean canMultiCheck, boolean bRadioButtonShowEnableOnly) {
		// Clearing first means repeated calls replace the items instead of adding to them.
		mRadioGroupDatas.clear();
		mRadioGroupDatas.setCanUnSelect(canSelectAll);
		mRadioGroupDatas.setCanMultiSelect(canMultiCheck);
		mRadioGroupDatas.setIsRadioButtonShowEnableOnly(bRadioButtonShowEnableOnly);

		// All arrays are read in parallel by i, so each must be at least items.length long; i is
		// stored as the item's index, which RadioItemAdapter.getItemId returns.
		for (int i = 0; i < items.length; i++)
			mRadioGroupDatas.add(new RadioData(this, items[i], visible[i],
					enable[i], i, selected[i]));
	}

	@Override
	protected boolean supportDescription() {
		return true;
	}

	public void updateRadioButtons() {
		// 업데이트할 필요가 없는 경우 리턴
		int maxSelectable = nativeGetMaxSelectableNumber();
		// A limit of zero or less means there is no cap, so the enable state is left alone.
		if (maxSelectable <= 0)
			return;

		// Counts only the adapter's visible items, not the full group.
		RadioGroup items = mItemAdapter.getItems();

		// 선택된 개수가 maxSelectable보다 작을 경우 모든 라디오 버튼을 활성화 한다.
		int sum = 0;
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).mSelected)
				sum++;

		// Example: limit 2 with one item selected gives 2 > 1, so each item's max-count flag
		// follows isEnable(true) and more choices stay available.
		if (maxSelectable > sum) {
			for (int i = 0; i < items.size(); i++)
				items.get(i).mEnableFromMaxCount = items.get(i).isEnable(true);

			return;
		}

		// 선택 가능한 개수를 세어서 maxSelectable보다 크면 나머지는 Disabled 한다.
		for (int i = 0; i < items.size(); i++)
			items.get(i).mEnableFromMaxCount = false;

		sum = 0;
		for (int i = 0; i < items.size(); i++) {
			RadioData radioData = items.get(i);

			if (radioData.isSelected()) {
				if (radioData.isEnable(true)) {
					radioData.mEnableFromMaxCount = true;
					sum++;
				}
			}

			if (sum >= maxSelectable)
				break;

			mItemAdapter.notifyDataSetChanged();
		}
	}

	public View makeRadioListView() {
		// The adapter and selector are attached to this ListView subclass; the same object is
		// returned as a plain View.
		ListView listView = new OZInputComponent$ListViewExtends(this, getContext());
		View view = listView;

		mItemAdapter = new RadioItemAdapter(this, mRadioGroupDatas);
		listView.setAdapter(mItemAdapter);
		listView.setBackgroundColor(COLOR_LISTVIEW_BACKGROUND);
		listView.setScrollingCacheEnabled(false);
		listView.setDivider(null);
		listView.setClickable(true);

		// 라디오 리스트 하이라이트 시키기
		StateListDrawable stateListDrawable = new StateListDrawable();
		// The highlight colour is drawn only while a row is both enabled and pressed.
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed }, new ColorDrawable(
				COLOR_LISTVIEW_HIGHLIGHTING));
		listView.setSelector(stateListDrawable);

		// 리스트 뷰의 아이템 클릭 이벤트 정의
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void onItemClick(AdapterView _listView, View view,
					int clickPos, long id) {
				int i;
				boolean b;
				// 클릭된 항목 얻기
				RadioData clickedItem = (RadioData) ((ListAdapter) _listView
						.getAdapter()).getItem(clickPos);
				// Taps on disabled or hidden rows change nothing.
				if ((clickedItem.isEnable(false) == false)
						|| (clickedItem.isVisible() == false)) {
					return;
				}

				// 선택된 라디오버튼 정보 얻기
				RadioGroup items = ((RadioItemAdapter) ((ListAdapter) _listView
						.getAdapter())).getOriginalItems();

				// 라디오버튼 선택 설정
				if (!items.canMultiSelect()
						&& (!items.canUnSelect() || !clickedItem.isSelected()))
					for (i = 0; i < items.size(); i++) {
						RadioData curItem = items.get(i);

						if (curItem != clickedItem)
							curItem.setSelected(false);
					}

				// Plain single-select always selects. When unselect or multi-select is allowed,
				// the tap toggles. In multi-select without unselect, a deselect is turned back
				// into a select if isLastSelected(clickedItem) holds.
				b = true;
				if (items.canUnSelect() || items.canMultiSelect()) {
					b = !clickedItem.isSelected();

					if ((!items.canUnSelect()) && (items.canMultiSelect()))
						if ((!b) && (items.isLastSelected(clickedItem)))
							b = true;
				}

				clickedItem.setSelected(b);

				// 선택한 후 다이얼로그 닫기
				// 단 전체 선택 해제 옵션이 없는 경우에만 수행
				if (isAutoCloseAtItemClick()
						&& (!items.canUnSelect())
						&& (!items.canMultiSelect())) {
					// -> 현재 객체만 값을 갱신하고 닫아라
					chooseConfirmAction(new Object());

				} else // 다이얼로그를 닫지 않는다.
				{
					if (isEnablePrevNext()) {
						// The first selected index in the original group is sent natively, or -1
						// when nothing is selected.
						int itemIndex = -1;
						for (int i1 = 0; i1 < items.size(); i1++) {
							RadioData item = items.get(i1);
							if ((item != null) && (item.isSelected())) {
								itemIndex = i1;
								break;
							}
						}
						nativeUpdateSelectedPrevNextComp(itemIndex);

						// 이전/다음으로 이동 버튼이 존재하는 경우
						OZButtonGroupView btnPrev = mPopupDlg
								.findViewById(ID_PREV_BTN_GROUP);
						OZButtonGroupView btnNext = mPopupDlg
								.findViewById(ID_NEXT_BTN_GROUP);
						updatePrevNextEnable(btnPrev, btnNext);
					}

					mItemAdapter.notifyDataSetChanged();
				}

				updateRadioButtons();
			}
		});

	    // Scrolls to the first selected row of the visible list.
	    listView.setSelection(mItemAdapter.getItems().getFirstSelectedIndex(true));
	    
	    // Runs after mItemAdapter is assigned, which updateRadioButtons depends on.
	    updateRadioButtons();
	    
		return view;
	}
}
