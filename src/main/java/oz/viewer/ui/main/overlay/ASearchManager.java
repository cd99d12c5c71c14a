/*
 * Shows a search bar overlay: a horizontal strip with a close button, a text field, previous, next
 * and settings buttons, plus a settings dialog with whole-word and match-case check boxes. The
 * search options live in mStatus as a bit set of the FLAG_ values. Buttons, the keyboard's search
 * action and the check boxes set or clear bits, then search() hands the field's text and the whole
 * bit set to the native controller's searchText. One SearchOnClickListener serves every button and
 * check box and dispatches on the view ids set here. hide() closes the keyboard and dialog and
 * resets the flags and text, so the next showing starts empty.
 */
package oz.viewer.ui.main.overlay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.dlg.OZLinearLayout;

public class ASearchManager extends UserCloseAbleOZOverlayView {
    /**
     * View ids given with setId and matched in the listener's switches; they must stay distinct
     * because one listener tells all buttons and check boxes apart by id, and showSettingDialog
     * finds the check boxes by these ids.
     */
    private final static int CLOSE_BTN_ID = 1;
    private final static int PREV_BTN_ID = 2;
    private final static int NEXT_BTN_ID = 3;
    private final static int SETTING_BTN_ID = 4;
    private final static int WHOLEWORD_BTN_ID = 5;
    private final static int MATCHCASE_BTN_ID = 6;
    private final static int SETTINGCLOSE_BTN_ID = 7;
    /**
     * Single-bit flags ORed into mStatus, e.g. FLAG_DOWN | FLAG_FINDNEXT gives 0x09;
     * package-private so the listener class can combine them.
     */
    final static int FLAG_DOWN = 0x01;
    final static int FLAG_WHOLEWORD = 0x02;
    final static int FLAG_MATCHCASE = 0x04;
    final static int FLAG_FINDNEXT = 0x08;
    private static final String CLOSE_BTN_PATH = "resource/toolbar_close@2x.png";
    private static final String PREV_BTN_PATH = "resource/toolbar_prev@2x.png";
    private static final String NEXT_BTN_PATH = "resource/toolbar_next@2x.png";
    private static final String SETTING_BTN_PATH = "resource/toolbar_setting@2x.png";
    /**
     * Bit set of the FLAG_ values, sent unchanged to searchText; zero after construction and after
     * every reset.
     */
    private int mStatus;
    private LinearLayout mView;
    private EditText mFindEditText;
    private SearchOnClickListener mOnButtonClickListener;
    /**
     * Built on the first showSettingDialog call and reused afterwards; package-private so the
     * listener's close label can dismiss it.
     */
    Dialog mSettingDialog;

    public ASearchManager(OverlayLayout parent) {
        super(parent, 5);
        setHideVisibility(View.GONE);
        // Must be created before initView, because the button factories pass this listener;
        // created later, the buttons would get a null listener.
        mOnButtonClickListener = new SearchOnClickListener(this);
        initView();
    }

    private ImageButton getCloseButton() {
        return getImageButton(getContext(), CLOSE_BTN_ID, CLOSE_BTN_PATH, 0.75f, mOnButtonClickListener);
    }

    private EditText getEditText() {
        EditText editText = new EditText(getContext());
        editText.setBackgroundDrawable(null);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setTextColor(Color.BLACK);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The keyboard's search key acts like the next button: it searches downward as a
                // find-next.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboard();
                    addStatus(FLAG_DOWN | FLAG_FINDNEXT);
                    ASearchManager.this.search();
                    return true;
                }
                // Other editor actions are not consumed, so they keep their default handling.
                return false;
            }
        });
        // Zero width with weight 1 lets the field take all the width its wrapper has left.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        editText.setLayoutParams(params);
        return editText;
    }

    private String getFindWord() {
        return mFindEditText.getText().toString();
    }

    /**
     * Overload for fully opaque icons; alpha 255 is the maximum.
     */
    private static ImageButton getImageButton(Context applicationContext, int i, String prevBtnPath,
                                              float size, View.OnClickListener listener) {
        return getImageButton(applicationContext, i, prevBtnPath, 255, size, listener);
    }

    private static ImageButton getImageButton(Context applicationContext, int id,
                                              String btnPath, int alpha, float size, View.OnClickListener listener) {
        ImageButton imageButton = AOverlayUtil.createImageButton(applicationContext, id, btnPath, alpha, listener);
        // Gives the button 5dp side margins and scales it by the size factor.
        setImageButtonDefault(imageButton, AOverlayUtil.getAssetIcon(applicationContext, btnPath), size);
        return imageButton;
    }

    private ImageButton getNextButton() {
        return getImageButton(getContext(), NEXT_BTN_ID, NEXT_BTN_PATH, 200, 0.8f, mOnButtonClickListener);
    }

    private ImageButton getPrevButton() {
        return getImageButton(getContext(), PREV_BTN_ID, PREV_BTN_PATH, 200, 0.8f, mOnButtonClickListener);
    }

    private ImageButton getSettingButton() {
        return getImageButton(getContext(), SETTING_BTN_ID, SETTING_BTN_PATH, 220, 0.8f, mOnButtonClickListener);
    }

    /**
     * Builds the dialog content: a grey strip holding a close label, above a white area with the
     * two check boxes. All three views use this manager's listener, so label clicks and check
     * changes go through the same id dispatch as the bar's buttons.
     */
    private ViewGroup getSettingDialogChildView() {
        LinearLayout dialogChildView = new LinearLayout(getContext());
        dialogChildView.setOrientation(LinearLayout.VERTICAL);
        TextView closeTextView = new TextView(getContext());
        closeTextView.setId(SETTINGCLOSE_BTN_ID);
        closeTextView.setTextSize(25);
        closeTextView.setTextColor(Color.BLACK);
        closeTextView.setText(OZAndroidResource.getResource("close.label"));
        closeTextView.setOnClickListener(mOnButtonClickListener);
        LinearLayout closeButtonLayout = new LinearLayout(getContext());
        closeButtonLayout.setBackgroundColor(Color.rgb(190, 190, 190));
        closeButtonLayout.setPadding(AOverlayUtil.getDP10(), AOverlayUtil.getDP5(),
                AOverlayUtil.getDP10(), AOverlayUtil.getDP5());
        closeButtonLayout.addView(closeTextView);
        dialogChildView.addView(closeButtonLayout);
        LinearLayout checkLayout = new LinearLayout(getContext());
        checkLayout.setPadding(checkLayout.getPaddingLeft(), 0, checkLayout.getPaddingRight(), 0);
        checkLayout.setBackgroundColor(Color.WHITE);
        checkLayout.setOrientation(LinearLayout.VERTICAL);
        // With 30dp as the base, the whole-word row is padded 30dp left, 30dp top and 60dp right.
        // The match-case row gets 15dp top and 30dp bottom, so the gap between the boxes is half
        // the space above the first one.
        int padding = AOverlayUtil.DpToPx(30);
        CheckBox wholeBtn = new CheckBox(getContext());
        wholeBtn.setId(WHOLEWORD_BTN_ID);
        wholeBtn.setOnCheckedChangeListener(mOnButtonClickListener);
        wholeBtn.setPadding(wholeBtn.getPaddingLeft(), 0, wholeBtn.getPaddingRight(), 0);
        wholeBtn.setTextSize(25);
        wholeBtn.setTextColor(Color.BLACK);
        wholeBtn.setText(OZAndroidResource.getResource("word.unit.text"));
        LinearLayout wholeLayout = new LinearLayout(getContext());
        wholeLayout.setPadding(padding, padding, padding * 2, 0);
        wholeLayout.addView(wholeBtn);
        checkLayout.addView(wholeLayout);
        CheckBox caseBtn = new CheckBox(getContext());
        caseBtn.setId(MATCHCASE_BTN_ID);
        caseBtn.setOnCheckedChangeListener(mOnButtonClickListener);
        caseBtn.setPadding(caseBtn.getPaddingLeft(), 0, caseBtn.getPaddingRight(), 0);
        caseBtn.setTextSize(25);
        caseBtn.setTextColor(Color.BLACK);
        caseBtn.setText(OZAndroidResource.getResource("case.sensetive.text"));
        LinearLayout caseLayout = new LinearLayout(getContext());
        caseLayout.setPadding(padding, padding / 2, padding * 2, padding);
        caseLayout.addView(caseBtn);
        checkLayout.addView(caseLayout);
        dialogChildView.addView(checkLayout);
        return dialogChildView;
    }

    /**
     * Uses the text field's window token, so it works only after initView has set mFindEditText.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mFindEditText.getWindowToken(), 0);
    }

    private void initView() {
        mView = new LinearLayout(getContext());
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setVisibility(View.GONE);
        mView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // consume touches so they don't reach the views below the bar
                return true;
            }
        });
        // 15dp horizontal and 5dp vertical padding around the whole strip.
        mView.setPadding(AOverlayUtil.DpToPx(15), AOverlayUtil.getDP5(), AOverlayUtil.DpToPx(15), AOverlayUtil.getDP5());
        mView.setBackgroundColor(Color.argb(255, 217, 217, 217));
        // The order of addView sets the left-to-right order: close, text field, previous, next,
        // settings.
        mView.addView(getCloseButton());
        mFindEditText = getEditText();
        OZLinearLayout editBoxLayout = new OZLinearLayout(getContext());
        editBoxLayout.setFocusable(true);
        editBoxLayout.setFocusableInTouchMode(true);
        editBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
        editBoxLayout.addView(mFindEditText);
        // The wrapper takes weight 1 with 10dp margins on both sides, so the field stretches
        // between the close button and the previous button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = AOverlayUtil.getDP10();
        params.rightMargin = AOverlayUtil.getDP10();
        editBoxLayout.setLayoutParams(params);
        mView.addView(editBoxLayout);
        mView.addView(getPrevButton());
        mView.addView(getNextButton());
        mView.addView(getSettingButton());
    }

    /**
     * Clears every flag, including the whole-word and match-case choices, not only the direction
     * bits.
     */
    private void reset() {
        setStatus(0);
        setFindWord("");
    }

    private static void setImageButtonDefault(ImageButton button, Drawable icon, float size) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        params.leftMargin = AOverlayUtil.getDP5();
        params.rightMargin = AOverlayUtil.getDP5();
        button.setLayoutParams(params);
        AOverlayUtil.setImageButtonSize(button, size);
    }

    private void setStatus(int status) {
        mStatus = status;
    }

    final void showSettingDialog() {
        // The dialog is built only once; later calls just refresh and show it.
        if (mSettingDialog == null) {
            mSettingDialog = new Dialog(getContext());
            mSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mSettingDialog.addContentView(getSettingDialogChildView(), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // The check boxes are synced from mStatus each time, because reset() may have cleared
        // flags while the dialog was closed. setChecked fires onCheckedChanged, but the listener
        // returns early when the bit already matches.
        CheckBox wholeBtn = mSettingDialog.findViewById(WHOLEWORD_BTN_ID);
        if (wholeBtn != null) {
            wholeBtn.setChecked(isStatus(FLAG_WHOLEWORD));
        }
        CheckBox caseBtn = mSettingDialog.findViewById(MATCHCASE_BTN_ID);
        if (caseBtn != null) {
            caseBtn.setChecked(isStatus(FLAG_MATCHCASE));
        }
        // Skips show() when the dialog is already on screen.
        if (!mSettingDialog.isShowing()) {
            mSettingDialog.show();
        }
    }

    void addStatus(int status) {
        mStatus |= status;
    }

    @Override
    protected void addToOverlayView(OverlayLayout parent, View view) {
        // The bar is placed in the parent's frame with this id and sized to fill it.
        FrameLayout frameLayout = (FrameLayout) parent.findLayout(21120);
        frameLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    protected View getView() {
        return mView;
    }

    @Override
    public void hide() {
        super.hide();
        // The keyboard and the dialog are closed before reset() clears the text and flags.
        hideKeyboard();
        if (mSettingDialog != null && mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
        }
        reset();
    }

    /**
     * True only when every bit of the argument is set. For example, with mStatus 0x09,
     * isStatus(0x09) is true but isStatus(0x0B) is false; isStatus(0) is always true.
     */
    public boolean isStatus(int status) {
        return (mStatus & status) == status;
    }

    void removeStatus(int status) {
        mStatus &= ~status;
    }

    public void search() {
        // Sends the field's current text, even when it is empty, together with all flags,
        // including options set in the dialog.
        getNativeController().searchText(getFindWord(), getStatus());
    }

    void setFindWord(String text) {
        mFindEditText.setText(text);
    }

    /**
     * Handles button clicks through onClickEvent and check-box changes through onCheckedChanged,
     * both keyed on the view id.
     */
    static class SearchOnClickListener extends DisallowFastContinuousClickListener
            implements CompoundButton.OnCheckedChangeListener {
        final ASearchManager searchManager;

        SearchOnClickListener(ASearchManager searchManager) {
            this.searchManager = searchManager;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stays 0 for any id other than the two check boxes, which makes the next test return.
            int status = 0;
            switch (buttonView.getId()) {
                case WHOLEWORD_BTN_ID:
                    status = FLAG_WHOLEWORD;
                    break;
                case MATCHCASE_BTN_ID:
                    status = FLAG_MATCHCASE;
                    break;
            }
            // Returns when nothing would change, which keeps the sync in showSettingDialog from
            // adding or removing a flag a second time.
            if (status == 0 || searchManager.isStatus(status) == isChecked) {
                return;
            }
            if (isChecked) {
                searchManager.addStatus(status);
            } else {
                searchManager.removeStatus(status);
            }
        }

        @Override
        public void onClickEvent(View v) {
            switch (v.getId()) {
                case CLOSE_BTN_ID:
                    // hide() runs first, so the flags and text are reset before the close callback
                    // fires.
                    searchManager.hide();
                    searchManager.performOnCloseButtonClick();
                    break;
                case PREV_BTN_ID:
                    // Previous keeps every other flag and clears only FLAG_DOWN, e.g. 0x0F becomes
                    // 0x0E.
                    searchManager.addStatus(FLAG_FINDNEXT);
                    searchManager.removeStatus(FLAG_DOWN);
                    searchManager.search();
                    break;
                case NEXT_BTN_ID:
                    // Next sets both bits, e.g. 0x00 becomes 0x09, without touching the whole-word
                    // or match-case bits.
                    searchManager.addStatus(FLAG_DOWN | FLAG_FINDNEXT);
                    searchManager.search();
                    break;
                case SETTING_BTN_ID:
                    // The keyboard is hidden first so it does not stay over the dialog.
                    searchManager.hideKeyboard();
                    searchManager.showSettingDialog();
                    break;
                case SETTINGCLOSE_BTN_ID:
                    // The close label exists only inside the dialog, so this dismisses the dialog
                    // that showed it.
                    if (searchManager.mSettingDialog != null) {
                        searchManager.mSettingDialog.dismiss();
                    }
            }
        }
    }
}
