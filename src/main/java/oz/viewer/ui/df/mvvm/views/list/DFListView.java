/*
 * Shows a choice item as a set of buttons and keeps the selection only in the items' own selected
 * flags: getValue builds the value string from those flags and setValue writes it back into them.
 * A click changes the flags in onClick, then updateView works out each button's visibility,
 * selection and enabled state, including the multiple-selection limit, and the value is reported
 * through executeEvent. In popup mode showPopup copies the flags, builds a fresh button list
 * inside a DFListPopupView laid over the dialog, and OnScript code 31 either keeps the new choice
 * or puts the copy back. OnScript is also the way values, attributes and refresh requests reach
 * the view from outside.
 */
package oz.viewer.ui.df.mvvm.views.list;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFButtonViewModel;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFListButtonView;
import oz.viewer.ui.df.mvvm.views.popup.DFListPopupButton;
import oz.viewer.ui.df.mvvm.views.popup.DFListPopupView;
import oz.viewer.ui.df.view.DFLayoutView;

/**
 * Choice item (radio group or combo): one button per item, stacked (vertical) or side by side
 * (horizontal); single or multiple selection. In popup mode a button shows the choice and opens
 * the items in a popup, and the choice counts when the popup's OK is pressed. The value is the
 * indexes of the selected items, comma separated ("" for none).
 */
public class DFListView extends DFLayoutView implements View.OnClickListener {

    public static final int DF_LISTVIEW_TYPE_VERTICAL = 0;
    public static final int DF_LISTVIEW_TYPE_HORIZONTAL = 1;

    /** Index of the button that empties the choice. */
    static final int EMPTY_ITEM_INDEX = -1;
    /**
     * Applied to the left, top and right of each stacked button but not the bottom, so two buttons
     * are separated by one margin.
     */
    private static final int DP_ITEM_MARGIN = 6;

    /** One item of the list. */
    public static class ItemInfo {
        public String item;
        public boolean visible;
        public boolean enable;
        /**
         * Set by updateView: false when the selection limit is reached and this item is not
         * selected; a button is enabled only when this and enable are both true.
         */
        public boolean mEnableFromMaxCount;
        public boolean selected;
        /**
         * A duplicated item is hidden unless the list model allows duplicated radio items (see
         * isShown).
         */
        public boolean duplicated;
        /**
         * Written as "N. " before the text when showItemTextNumber is set and the number is above
         * 0; 0 or less shows the bare text.
         */
        public int displayNumber;
    }

    private final DFListViewModel viewModel;
    private DFManager manager;
    private ViewGroup mListView;
    /**
     * The buttons currently built, the empty button included; updateView walks this list and reads
     * each button's tag as its item index.
     */
    private final ArrayList mButtons = new ArrayList();
    private DFListPopupButton mPopupButton;
    private DFListPopupView popupView;
    /**
     * The selected flags by item index at the moment the popup opened, so that Cancel can restore
     * them.
     */
    private boolean[] mSelectionBeforePopup;

    public DFListView(Context context, DFListViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        initView();
    }

    private void initView() {
        if (viewModel.listModel.isPopupMode) {
            mPopupButton = new DFListPopupButton(getContext());
            mPopupButton.setSingleLine();
            mPopupButton.setEllipsize(TextUtils.TruncateAt.END);
            mPopupButton.setMinimumHeight(DFUtils.toDP(getContext(), 48));
            mPopupButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same event a click on an item sends, fired before the popup is built.
                    executeEvent(12, null);
                    showPopup();
                }
            });
            int padding = DFUtils.toDP(getContext(), 20);
            setPadding(padding, 0, padding, 0);
            addView(mPopupButton, getContentLayoutParam());
        } else {
            mListView = createListView(viewModel.buttonModel);
            addView(mListView, getContentLayoutParam());
        }
        // Run once here so the buttons show the model's initial selection and enabled state before
        // the view is first drawn.
        updateView();
    }

    public DFListViewModel getViewModel() {
        return viewModel;
    }

    public void setManager(DFManager manager) {
        this.manager = manager;
    }

    private ArrayList items() {
        // A missing list is treated as empty so the loops below never see null; the empty list is
        // not stored, so anything set on it is lost.
        return viewModel.listModel.items != null ? viewModel.listModel.items : new ArrayList();
    }

    /** The item buttons, in a DFHorizontalListView for the horizontal type. */
    private ViewGroup createListView(DFButtonModel buttonModel) {
        if (viewModel.listModel.viewType == DF_LISTVIEW_TYPE_HORIZONTAL)
            return new DFHorizontalListView(getContext(), this, buttonModel);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int margin = DFUtils.toDP(getContext(), DP_ITEM_MARGIN);
        ArrayList buttons = makeItemButtons(buttonModel);
        for (int i = 0; i < buttons.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, 0);
            list.addView((View) buttons.get(i), params);
        }
        return list;
    }

    /** One button per item (tag: its index), and the empty button when the list shows one. */
    ArrayList makeItemButtons(DFButtonModel buttonModel) {
        ArrayList buttons = new ArrayList();
        ArrayList items = items();
        for (int i = 0; i < items.size(); i++) {
            ItemInfo info = (ItemInfo) items.get(i);
            DFListButtonView button = new DFListButtonView(getContext(), new DFButtonViewModel(buttonModel));
            String text = info.item;
            if (viewModel.listModel.showItemTextNumber && info.displayNumber > 0)
                text = info.displayNumber + ". " + text;
            button.setText(text);
            button.setTag(i);
            button.setOnClickListener(this);
            buttons.add(button);
        }
        if (viewModel.listModel.isShowEmptyButton) {
            DFListButtonView empty = new DFListButtonView(getContext(), new DFButtonViewModel(buttonModel));
            empty.setText(viewModel.listModel.emptyItem);
            empty.setTag(EMPTY_ITEM_INDEX);
            empty.setOnClickListener(this);
            buttons.add(empty);
        }
        // The list is replaced, not added to, so after a rebuild updateView only touches the
        // newest buttons.
        mButtons.clear();
        mButtons.addAll(buttons);
        return buttons;
    }

    private boolean isShown(ItemInfo info) {
        // Example: visible true, duplicated true and duplicates not allowed gives false, and
        // updateView sets that button to GONE.
        return info.visible && (!info.duplicated || viewModel.listModel.isAllowDuplicatedRadioItem);
    }

    private int selectedCount() {
        int count = 0;
        ArrayList items = items();
        for (int i = 0; i < items.size(); i++) {
            // Hidden items count too, so a selected item that is GONE still counts toward the
            // limit.
            if (((ItemInfo) items.get(i)).selected)
                count++;
        }
        return count;
    }

    /** The indexes of the selected items, comma separated. */
    private String getValue() {
        StringBuilder value = new StringBuilder();
        ArrayList items = items();
        for (int i = 0; i < items.size(); i++) {
            if (((ItemInfo) items.get(i)).selected) {
                // The comma goes only between entries: items 0 and 2 selected give "0,2".
                if (value.length() > 0)
                    value.append(',');
                value.append(i);
            }
        }
        return value.toString();
    }

    private void setValue(String value) {
        ArrayList items = items();
        for (int i = 0; i < items.size(); i++)
            ((ItemInfo) items.get(i)).selected = false;
        if (value == null || value.isEmpty())
            return;
        for (String index : value.split(",")) {
            try {
                int i = Integer.parseInt(index.trim());
                // Out-of-range indexes are skipped without a message and non-numbers are logged
                // and skipped; with 3 items, "1,x,9" selects only item 1.
                if (i >= 0 && i < items.size())
                    ((ItemInfo) items.get(i)).selected = true;
            } catch (NumberFormatException e) {
                DFUtils.d("DFListView: not an item index: " + index);
            }
        }
    }

    /** The selected items' texts, for the popup button. */
    private String getSelectedText() {
        StringBuilder text = new StringBuilder();
        ArrayList items = items();
        for (int i = 0; i < items.size(); i++) {
            ItemInfo info = (ItemInfo) items.get(i);
            if (info.selected) {
                if (text.length() > 0)
                    text.append(", ");
                text.append(info.item);
            }
        }
        return text.toString();
    }

    @Override
    public void updateView() {
        ArrayList items = items();
        int max = viewModel.listModel.maxSelectableNumber;
        // Only multiple selection with a positive maximum can be full. Example: maximum 2 with two
        // items selected is full, so every unselected button is disabled while the two selected
        // ones stay enabled and can still be deselected.
        boolean full = viewModel.listModel.isMultiselectable && max > 0 && selectedCount() >= max;
        for (int i = 0; i < mButtons.size(); i++) {
            DFListButtonView button = (DFListButtonView) mButtons.get(i);
            int index = (Integer) button.getTag();
            if (index == EMPTY_ITEM_INDEX) {
                // The empty button shows as selected exactly when no item is selected.
                button.setSelected(selectedCount() == 0, false);
                button.setEnabled(viewModel.listModel.isEnable);
                continue;
            }
            ItemInfo info = (ItemInfo) items.get(index);
            info.mEnableFromMaxCount = !full || info.selected;
            button.setVisibility(isShown(info) ? VISIBLE : GONE);
            button.setSelected(info.selected, false);
            button.setEnabled(viewModel.listModel.isEnable && info.enable && info.mEnableFromMaxCount);
        }
        if (mPopupButton != null) {
            String text = getSelectedText();
            // With nothing selected the popup button shows the placeholder instead of an empty
            // text.
            mPopupButton.setText(text.isEmpty() ? viewModel.listModel.placeHolder : text);
            mPopupButton.setEnabled(viewModel.listModel.isEnable);
        }
        setVisibility(viewModel.listModel.isVisible ? VISIBLE : GONE);
    }

    /** Lays the items out at itemWidth (the list's width when 0) and returns the list's height. */
    public int updateSizeChanged(int itemWidth, int height) {
        if (mListView == null)
            return 0;
        // The width falls back from the given width to the view's own width, then to the screen
        // width while the view has not been laid out yet.
        int width = itemWidth > 0 ? itemWidth : (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
        // An unspecified height lets the list measure to the full height of all its buttons.
        mListView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mListView.getMeasuredHeight();
    }

    /** Gives the list the height of all its items, so it shows them without scrolling. */
    public void getListViewHeightBasedOnChildren() {
        if (mListView == null)
            return;
        int height = updateSizeChanged(0, 0);
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        if (params != null) {
            params.height = height;
            mListView.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        ArrayList items = items();
        // Sent on every click, before the selection changes.
        executeEvent(12, null);
        if (index == EMPTY_ITEM_INDEX) {
            setValue(null);
        } else {
            ItemInfo info = (ItemInfo) items.get(index);
            if (viewModel.listModel.isMultiselectable) {
                info.selected = !info.selected;
            } else {
                // In single selection, clicking the selected item again empties the choice only
                // when isAllowEmpty is set; otherwise it stays selected. Clicking another item
                // replaces the choice, because setValue(null) clears every flag first.
                boolean unselect = info.selected && viewModel.listModel.isAllowEmpty;
                setValue(null);
                info.selected = !unselect;
            }
        }
        updateView();
        // Inside the popup nothing is reported per click; the choice is committed by OnScript code
        // 31. Inline, the value is reported unless isEndInput is set, and a single-selection click
        // also sends event 2.
        if (popupView == null) {
            if (!viewModel.listModel.isEndInput)
                executeEvent(14, getValue());
            if (!viewModel.listModel.isMultiselectable)
                executeEvent(2, null);
        }
    }

    private void showPopup() {
        // Any earlier popup is removed first, so only one is ever attached.
        closePopup();
        mSelectionBeforePopup = new boolean[items().size()];
        for (int i = 0; i < mSelectionBeforePopup.length; i++)
            mSelectionBeforePopup[i] = ((ItemInfo) items().get(i)).selected;
        // The popup's list uses popupButtonModel and replaces mListView and mButtons, so
        // updateView now updates the popup's buttons.
        mListView = createListView(viewModel.popupButtonModel);
        updateView();
        popupView = new DFListPopupView(getContext(), this, manager);
        popupView.setOnEventListener(mEventListener);
        // Without the manager's dialog the popup is created but never attached.
        if (manager == null || manager.getDialog() == null)
            return;
        FrameLayout window = manager.getDialog().findViewById(65536);
        window.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupView.makePopupLayout(mListView);
        FrameLayout.LayoutParams header = (FrameLayout.LayoutParams) manager.getDialog().findViewById(104857).getLayoutParams();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) popupView.getLayoutParams();
        // The popup's top lines up with the header view's top margin; it then slides from the
        // window's measured bottom up to that margin in 300 ms.
        params.topMargin = header.topMargin;
        popupView.setLayoutParams(params);
        ObjectAnimator.ofFloat(popupView, "Y", window.getMeasuredHeight(), header.topMargin).setDuration(300).start();
    }

    private void closePopup() {
        if (popupView != null) {
            if (popupView.getParent() != null)
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            popupView.removeAllViews();
            popupView = null;
        }
        // In popup mode the inline content is the popup button, so dropping the list and buttons
        // here affects only the closed popup.
        mListView = null;
        mButtons.clear();
    }

    @Override
    protected Object OnScript(int code, Object data) {
        switch (code) {
            case 31: // the popup closed: OK keeps the choice, Cancel restores it
                if (Boolean.TRUE.equals(data)) {
                    closePopup();
                    updateView();
                    if (!viewModel.listModel.isEndInput)
                        executeEvent(14, getValue());
                    executeEvent(2, null);
                } else {
                    if (mSelectionBeforePopup != null) {
                        // Bounded by both lengths, since the item count may have changed while the
                        // popup was open.
                        for (int i = 0; i < mSelectionBeforePopup.length && i < items().size(); i++)
                            ((ItemInfo) items().get(i)).selected = mSelectionBeforePopup[i];
                    }
                    closePopup();
                    updateView();
                }
                return null;
            case -16777213:
                closePopup();
                return null;
            case -16777211:
                return getValue();
            case -16777210:
                setValue((String) data);
                updateView();
                return null;
            case -16777209:
                return viewModel.formid;
            case -16777208:
                viewModel.listModel.setAttribute((String) data);
                // Rebuilt only inline and when no popup is open: the old list is removed and a new
                // one built from buttonModel with the new attributes.
                if (mListView != null && popupView == null) {
                    removeView(mListView);
                    mListView = createListView(viewModel.buttonModel);
                    addView(mListView, getContentLayoutParam());
                    updateView();
                }
                return null;
            case -16777207:
                // Refreshes only when data equals 1; any other value is ignored.
                if ((Integer) data == 1)
                    updateView();
                return null;
            case -16777206:
                return viewModel.listModel.isEndInput;
        }
        return null;
    }
}
