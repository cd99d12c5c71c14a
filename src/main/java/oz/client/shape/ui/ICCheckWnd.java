/*
 * A check-box input component that keeps a checked flag and reports each change to native code
 * through nativeOnCheck. Taps arrive in onClick, which either flips the flag at once through
 * directClick or, for the DIALOG_AT_PREV_NEXT type, builds a popup dialog holding a one-row
 * ListView made by ItemsAdapter. Touches on that row pass through setTouch, toggle and
 * checkCheckBox, which update m_isChecked. m_isCheckedOrigin holds the last committed value:
 * cancel and ESC restore it, while confirm, Enter, Tab and prev/next commit the current one.
 * mPopupDlg and listView are shared state that the dialog's dismiss listener resets to null.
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
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oz.main.OZPageView;
import oz.main.OZStorage;

public class ICCheckWnd extends OZInputComponent {
    String m_checkBoxText;
    /**
     * Current value, shown by the row's CheckBox each time getView builds it and sent to
     * nativeOnCheck on commit.
     */
    boolean m_isChecked;
    /**
     * Last committed value; cancel and ESC copy it back into m_isChecked and resend it to native
     * code.
     */
    boolean m_isCheckedOrigin;
    /**
     * Shared by the touch handlers: reset on press and set once the finger drifts past the 5px
     * threshold, so delayed runnables can tell a tap from a scroll.
     */
    boolean m_isMoved;
    /**
     * Compared with m_dialogType; only this value, together with isStatus(2), leads onClick to
     * build the popup dialog.
     */
    final int DIALOG_AT_PREV_NEXT = 1;
    Dialog mPopupDlg;
    ListView listView;
    /**
     * Press coordinates, kept so ACTION_MOVE can measure the drift from the point of touch-down.
     */
    float m_moveX;
    float m_moveY;
    /**
     * Holds the touched view's grandparent; toggle acts only when it is the ListView.
     */
    ViewParent viewParent;
    int m_dialogType;

    /**
     * Adapter for a single row that pairs a CheckBox with the component's text.
     */
    class ItemsAdapter extends BaseAdapter {
        String items;
        Drawable itemBackground;
        private float defaultSize = 10;
        private int defaultMargin = 0;

        public ItemsAdapter(Context context, String items) {
            super();
            this.items = items;

            // Text size and vertical margin are scaled from the screen density, replacing the
            // field defaults of 10 and 0.
            defaultSize = OZStorage.getDefaultSizeFromDPI(getContext());
            defaultMargin = OZStorage.getDefaultMarginFromDPI(getContext());
        }

        // Highlights the row on press, toggles on release unless the finger moved more than 5px.
        final void setTouch(final View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                m_moveX = event.getX();
                m_moveY = event.getY();

                // The highlight is delayed 150ms and skipped if a move was seen by then, so
                // starting a scroll does not flash the row; the runnable reads m_isMoved when it
                // runs, after the reset below.
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!m_isMoved) {
                            ((ViewGroup) view.getParent()).setBackgroundColor(0xfff5d050);
                        }
                    }
                }, 150);

                m_isMoved = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The flag is captured now because a new press resets the shared m_isMoved before
                // this delayed runnable may run.
                final boolean moved = m_isMoved;
                postDelayed(new Runnable() {
                    public void run() {
                        if (!moved) {
                            toggle(view);
                        }
                        ((ViewGroup) view.getParent()).setBackgroundDrawable(itemBackground);
                    }
                }, 150);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: press at (100,100), move to (104,106); dy is 6 > 5, so the release will
                // not toggle.
                if (Math.abs(event.getX() - m_moveX) > 5 || Math.abs(event.getY() - m_moveY) > 5) {
                    m_isMoved = true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture only removes the highlight; it never toggles.
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ((ViewGroup) view.getParent()).setBackgroundDrawable(itemBackground);
                    }
                }, 150);
            }
        }

        @Override
        public int getCount() {
            // Exactly one row, holding the component's text.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LinearLayout itemLayout = new LinearLayout(getContext());
            itemLayout.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);

            final TextView textView = new TextView(getContext());
            textView.setText(items);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
            textView.setTextColor(Color.BLACK);
            textView.setSingleLine(false);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

            param.topMargin = defaultMargin;
            param.bottomMargin = defaultMargin;

            // The CheckBox is styled with the light theme so it stays visible on the list's white
            // background.
            ContextThemeWrapper cw = new ContextThemeWrapper(getContext(), android.R.style.Theme_Light);
            final CheckBox checkBox = new CheckBox(cw);

            itemLayout.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            itemLayout.addView(textView, param);

            // The text view's default background is what setTouch restores after highlighting the
            // row.
            itemBackground = textView.getBackground();

            // Both listeners return true and consume every event, so the CheckBox's own click
            // handling never runs; toggling happens only through setTouch and toggle.
            textView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    setTouch(v, event);
                    return true;
                }
            });

            checkBox.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    setTouch(v, event);
                    return true;
                }
            });

            // Each rebuild of the row reflects the current m_isChecked.
            checkBox.setChecked(m_isChecked);

            return itemLayout;
        }
    }

    public ICCheckWnd(Context c) {
        super(c, 53);
        bringToFront();
        realDraw_paint = createPaintGraphicType();
    }

    /**
     * Flips the value without a dialog, but only when isStatus(1); any dialog owned by another
     * component is closed first. Afterwards it closes its own dialog if it owns the open one, else
     * calls onCloseInputComponent(true), then redraws the page.
     */
    private void directClick(OZPageView pv) {
        OZInputComponent openCompo = getOpenDialogComponent();
        if (isStatus(1)) {

            if (openCompo != null && openCompo != this) {
                openCompo.closeInputComponentDialog();
            }

            m_isChecked = !m_isChecked;
            nativeOnCheck(m_isChecked);
        }

        if (openCompo != this) {
            onCloseInputComponent(true);
        } else {
            closeInputComponentDialog();
        }

        pv.invalidate();
    }

    public native void nativeOnCheck(boolean check);

    /**
     * Commits the current value; dismissing triggers the dismiss listener set in onClick, which
     * does the remaining cleanup.
     */
    protected boolean OnConfirmClick(Object view) {
        nativeOnCheck(m_isChecked);
        m_isCheckedOrigin = m_isChecked;
        endIgnoreScrollEvent();
        mPopupDlg.dismiss();

        return true;
    }

    /**
     * Reverts both the native state and the local flag to the last committed value.
     */
    protected boolean OnESCKeyPress(KeyEvent event) {
        nativeOnCheck(m_isCheckedOrigin);
        m_isChecked = m_isCheckedOrigin;

        endIgnoreScrollEvent();
        mPopupDlg.dismiss();

        return true;
    }

    /**
     * Commits like confirm, but closes through closeInputComponentDialog, which also dismisses
     * mPopupDlg.
     */
    protected boolean OnEnterKeyPress(KeyEvent event) {
        nativeOnCheck(m_isChecked);
        m_isCheckedOrigin = m_isChecked;

        endIgnoreScrollEvent();
        closeInputComponentDialog();

        return true;
    }

    /**
     * Commits first so the value is saved before focus moves to the next component.
     */
    protected boolean OnNextClick(Object view) {
        nativeOnCheck(m_isChecked);
        m_isCheckedOrigin = m_isChecked;

        showPrevNextComp(getNextCompId(), false);
        closeInputComponentDialog();

        return true;
    }

    protected boolean OnTabKeyPress(KeyEvent event) {
        // Shift+Tab moves to the previous component and plain Tab to the next, each after
        // committing.
        boolean isPrevTab = event.isShiftPressed();

        nativeOnCheck(m_isChecked);
        m_isCheckedOrigin = m_isChecked;

        showPrevNextComp(isPrevTab ? getPrevCompId() : getNextCompId(), isPrevTab);
        closeInputComponentDialog();

        return true;
    }

    protected void Open() {
        super.Open();

        // With the soft keyboard up, it is removed and scroll events are ignored for 200ms before
        // the click runs, so the keyboard closing does not scroll the page under the dialog.
        if (isOpenKeyboard()) {
            removeKeyboardByDummy();

            beginIgnoreScrollEvent();

            postDelayed(new Runnable() {

                @Override
                public void run() {
                    endIgnoreScrollEvent();
                    onClick(getPageView());
                }
            }, 200);
        } else {
            onClick(getPageView());
        }
    }

    @Override
    protected boolean canCloseInputComponentDialog() {
        // Closing is allowed only while the component is in highlight mode.
        return isHighlightMode();
    }

    /**
     * Searches the view tree depth-first. At the first level that has a TextView child, it flips
     * the first CheckBox among that level's children and returns, and any other child is searched
     * as a ViewGroup. Example: ListView, then the row LinearLayout, whose CheckBox counts as a
     * TextView because it extends Button, so the CheckBox is flipped.
     */
    public void checkCheckBox(ViewGroup v) {
        int count = v.getChildCount();
        for (int i = 0; i < count; i++) {
            View tv = v.getChildAt(i);
            if (tv instanceof TextView) {
                for (int j = 0; j < count; j++) {
                    View cv = v.getChildAt(j);
                    if (cv instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) cv;

                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            m_isChecked = false;
                        } else {
                            checkBox.setChecked(true);
                            m_isChecked = true;
                        }


                        // Focus goes back to the list after the flip.
                        if (listView != null) {
                            listView.requestFocus();
                        }

                        return;
                    }
                }
            } else {
                checkCheckBox((ViewGroup) tv);
            }
        }
    }

    protected void closeInputComponentDialog() {
        // Setting the field to null lets the next onClick build a fresh dialog, because onClick
        // opens one only while mPopupDlg is null.
        if (mPopupDlg != null) {
            mPopupDlg.dismiss();
            mPopupDlg = null;
        }

        if (isHighlightMode()) {
            nativeOnFocus(false);
        }

        super.closeInputComponentDialog();
    }

    public void onClick(OZPageView pv) {

        if (getComponentEnabled()) {
            if (isEform()) {
                // Takes the highlight branch at the bottom only when already highlighted, not in
                // status 1, and not in status 2 with the popup type.
                if (!m_isHighlight || isStatus(1) || (isStatus(2) && m_dialogType == DIALOG_AT_PREV_NEXT)) {
                    if (m_dialogType == DIALOG_AT_PREV_NEXT && isStatus(2)) {
                        // Opens a dialog only if none exists and the framework allows it;
                        // otherwise it defers to whichever component owns the open dialog.
                        if (mPopupDlg == null && ableOpenInputComponentDialog()) {
                            openInputComponentDialog(this);
                            nativeOnFocus(true);

                            // In status 64 or 32 the dialog just opened is withdrawn at once and
                            // nothing is built.
                            if (isStatus(new int[]{64, 32})) {
                                nativeOnFocus(false);
                                closeInputComponentDialog();
                                return;
                            }

                            listView = new ListView(getContext());
                            listView.setFocusable(true);
                            listView.setFocusableInTouchMode(true);

                            ItemsAdapter adapter = new ItemsAdapter(getContext(), m_checkBoxText);

                            listView.setAdapter(adapter);
                            listView.setBackgroundColor(Color.WHITE);
                            listView.setScrollingCacheEnabled(false);

                            ColorDrawable div = new ColorDrawable(Color.GRAY);

                            listView.setDivider(div);
                            listView.setDividerHeight(1);

                            initProp();

                            List<ToolbarButtonInfo> tlbInfoList = new ArrayList<OZInputComponent.ToolbarButtonInfo>();

                            OZInputComponentDialogBuilder builder = new OZInputComponentDialogBuilder(this, getContext());
                            builder.setUseCustomView(true);
                            builder.setTitle(getTooltip_2());
                            builder.setDescription(getDescription());
                            builder.setMinWidth(OZStorage.DpToPx(getContext(), 550, true, true, true));
                            builder.addView(listView, 12000);

                            // Cancel discards changes made in the dialog by restoring the
                            // committed value, both natively and locally.
                            tlbInfoList.add(new OZInputComponent.ToolbarButtonInfo(this, getCancelButton(), 4,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            nativeOnCheck(m_isCheckedOrigin);
                                            m_isChecked = m_isCheckedOrigin;

                                            endIgnoreScrollEvent();
                                            mPopupDlg.dismiss();
                                        }
                                    }));

                            tlbInfoList.add(new OZInputComponent.ToolbarButtonInfo(this, getConfirmButton(), 3,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            chooseConfirmAction(new Object());
                                        }
                                    }));

                            if (isEnablePrevNext()) {
                                nativeFindPrevNextComponent();

                                if (isShowPrevNextBtn()) {
                                    tlbInfoList.add(new OZInputComponent.ToolbarButtonInfo(this, getPrevButton(), 0, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Disabling the button before acting stops a quick
                                            // double tap from committing and navigating twice.
                                            if (isShowPrevBtn() && v.isClickable()) {
                                                v.setClickable(false);

                                                nativeOnCheck(m_isChecked);

                                                m_isCheckedOrigin = m_isChecked;

                                                showPrevNextComp(getPrevCompId(), true);
                                                closeInputComponentDialog();
                                            }
                                        }
                                    }));

                                    tlbInfoList.add(new OZInputComponent.ToolbarButtonInfo(this, getNextButton(), 1, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            if (isShowNextBtn() && v.isClickable()) {
                                                v.setClickable(false);

                                                nativeOnCheck(m_isChecked);

                                                m_isCheckedOrigin = m_isChecked;

                                                showPrevNextComp(getNextCompId(), false);
                                                closeInputComponentDialog();
                                            }
                                        }
                                    }));
                                }
                            }

                            addToolbarButtons(builder, tlbInfoList);

                            mPopupDlg = builder.create();

                            // Every way of dismissing ends here: the value is refreshed, focus is
                            // dropped, the shared fields are cleared and the component dialog is
                            // closed.
                            mPopupDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UpdateValue();
                                    nativeOnFocus(false);

                                    listView = null;
                                    mPopupDlg = null;

                                    closeInputComponentDialog();
                                }
                            });

                            mPopupDlg.show();
                            // Adjusts the dialog to the current orientation right after it
                            // appears.
                            onDialogChangeOrientation(mPopupDlg);
                        } else if (!ableOpenInputComponentDialog() && getOpenDialogComponent() != this) {
                            onCloseInputComponent(false);
                        }
                    } else {
                        directClick(pv);
                    }
                } else {
                    // Enters highlight mode and returns early, so the status reset below does not
                    // undo the highlight.
                    m_isDrawRect = true;
                    openInputComponentDialog(this);
                    nativeOnFocus(true);
                    pv.invalidate();
                    return;
                }
            } else {
                directClick(pv);
            }
        }

        // With no popup left open, the component returns to status 0 and its highlight is cleared.
        if (mPopupDlg == null) {
            setStatus(0);
            clearHighlightRect();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Re-lays out the dialog only while it is shown, the new orientation is landscape or
        // portrait, and a tooltip exists.
        if (mPopupDlg != null && (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) && hasTooltip()) {
            onDialogChangeOrientation(mPopupDlg);
        }
        super.onConfigurationChanged(newConfig);
    }

    protected void realDraw(Canvas canvas, float dx, float dy, float x, float y, float scale,
                            int view_width, Typeface tf) {
        // Draws nothing except the highlight rectangle, and only while in highlight mode and not
        // disposed.
        if (isHighlightMode() && !_isDispose) {
            drawHighlightRect(canvas, dx, dy, x, y, scale, view_width, tf);
        }
    }

    public void setCheckBoxType(int type) {
        // Only DIALOG_AT_PREV_NEXT changes behaviour in onClick; other values lead to directClick.
        m_dialogType = type;
    }

    protected void setComponentChecked(boolean check) {
        // Setting both fields makes a later cancel or ESC revert to this value, not to an older
        // one.
        m_isChecked = check;
        m_isCheckedOrigin = m_isChecked;
    }

    public void setComponentText(String text) {
        m_checkBoxText = text;
    }

    protected boolean supportDescription() {
        return true;
    }

    public void toggle(View v) {
        // A touch on the CheckBox flips it directly and copies its new state into m_isChecked.
        if (v instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) v;
            checkBox.setChecked(!checkBox.isChecked());

            m_isChecked = checkBox.isChecked();

            if (listView != null) {
                listView.requestFocus();
            }
        } else {
            // For the text view, the parent is the row LinearLayout and its parent the ListView,
            // so checkCheckBox walks the whole list.
            viewParent = v.getParent().getParent();

            if (viewParent instanceof ListView) {
                checkCheckBox((ListView) viewParent);
            }
        }
    }
}
