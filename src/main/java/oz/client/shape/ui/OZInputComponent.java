/*
 * Base Android view for an input component whose face the engine draws on a page and whose editing
 * happens in a dialog. The engine pushes bounds, colours and prev/next ids through the setters and
 * natives. The component finds its OZPageView by looking up its parents and keeps it. It shares
 * the page's single open-component slot with every other component, and that slot decides which
 * dialog holds the input. A tap reaches onTouch, then Open; confirm and prev/next post runnables
 * and call natives; closing is posted after a delay and guarded by mIsClosing. The m_status bit
 * mask records why the component is opening, and helpers build the dialog's toolbar buttons and
 * draw text and the focus frame.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import oz.client.shape.ui.view.OZButtonGroupView;
import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.resource.CStringResource;
import oz.util.OZButton;
import oz.util.OZCommonDialogBuilder;
import oz.util.OZPaintSkia;
import oz.util.OZTypeface;

/**
 * Extends AbsoluteLayout so child views can sit at fixed pixel positions, such as the 1×1 dummy
 * edit field placed at 0,0.
 */
public class OZInputComponent extends AbsoluteLayout {
    /**
     * Built-in button images, opened from the app's assets after OZStorage.getImagePath resolves
     * them; the names ending in 2 are the icon variants, chosen and tinted when m_isIconType is
     * set.
     */
    public static final String BG_DEF_BARCODE_KEYBOARD_BTN = "resource/barcode_input_keypad@2x.png";
    public static final String BG_DEF_CANCELBTN = "resource/default_btn_init@2x.png";
    public static final String BG_DEF_CANCELBTN2 = "resource/default_btn_init_icon@2x.png";
    public static final String BG_DEF_CONFIRMBTN = "resource/default_btn_confirm@2x.png";
    public static final String BG_DEF_CONFIRMBTN2 = "resource/default_btn_confirm_icon@2x.png";
    public static final String BG_DEF_EMPTYBTN_DISABLE = "resource/default_btn_empty_d@2x.png";
    public static final String BG_DEF_EMPTYBTN_ENABLE = "resource/default_btn_empty@2x.png";
    public static final String BG_DEF_NEXTBTN_DISABLE = "resource/default_btn_prevnext_d@2x.png";
    public static final String BG_DEF_NEXTBTN_DISABLE2 = "resource/default_btn_next_icon_d@2x.png";
    public static final String BG_DEF_NEXTBTN_ENABLE = "resource/default_btn_prevnext@2x.png";
    public static final String BG_DEF_NEXTBTN_ENABLE2 = "resource/default_btn_next_icon@2x.png";
    public static final String BG_DEF_PREVBTN_DISABLE = "resource/default_btn_prevnext_d@2x.png";
    public static final String BG_DEF_PREVBTN_DISABLE2 = "resource/default_btn_prev_icon_d@2x.png";
    public static final String BG_DEF_PREVBTN_ENABLE = "resource/default_btn_prevnext@2x.png";
    public static final String BG_DEF_PREVBTN_ENABLE2 = "resource/default_btn_prev_icon@2x.png";
    /**
     * Keys looked up with OZStorage.getCustomID; a key that resolves to an id other than -1 puts
     * that host drawable in place of the built-in image.
     */
    public static final String CUSTOM_BG_RES_CANCELBTN = "OZInputComponentCancelButton.Resource";
    public static final String CUSTOM_BG_RES_CONFIRMBTN = "OZInputComponentConfirmButton.Resource";
    public static final String CUSTOM_BG_RES_CONFIRMBTNDISABLEPREVNEXT = "OZInputComponentConfirmButtonDisablePrevNext.Resource";
    public static final String CUSTOM_BG_RES_NEXTBTN_DISABLE = "OZInputComponentNextDisableButton.Resource";
    public static final String CUSTOM_BG_RES_NEXTBTN_ENABLE = "OZInputComponentNextButton.Resource";
    public static final String CUSTOM_BG_RES_PREVBTN_DISABLE = "OZInputComponentPrevDisableButton.Resource";
    public static final String CUSTOM_BG_RES_PREVBTN_ENABLE = "OZInputComponentPrevButton.Resource";
    /**
     * Codes held in m_title_align; getOZInputComponentTitleTextAlign turns them into Gravity bits,
     * and any other code falls back to centre.
     */
    private static final int INPUTCOMPONENT_TITLE_ALIGNMENT_CENTER = 2;
    private static final int INPUTCOMPONENT_TITLE_ALIGNMENT_LEFT = 0;
    private static final int INPUTCOMPONENT_TITLE_ALIGNMENT_RIGHT = 1;
    /**
     * Toolbar button ids; addToolbarButtons matches them against ToolbarButtonInfo.mButtonType and
     * against the entries of the left and right order lists.
     */
    public static final int INTPUTCOMPONENT_TOOLBAR_BUTTON_CANCEL = 4;
    public static final int INTPUTCOMPONENT_TOOLBAR_BUTTON_CLEAR = 2;
    public static final int INTPUTCOMPONENT_TOOLBAR_BUTTON_DRAW = 6;
    public static final int INTPUTCOMPONENT_TOOLBAR_BUTTON_NEXT = 1;
    public static final int INTPUTCOMPONENT_TOOLBAR_BUTTON_OK = 3;
    public static final int INTPUTCOMPONENT_TOOLBAR_BUTTON_PREV = 0;
    public static final int INTPUTCOMPONENT_TOOLBAR_BUTTON_REUSABLESIGN = 5;
    public static final String PROPERTY_OZEFORMCUSTOMEVENT_ENABLE = "OZEFormCustomEvent.enable";
    /**
     * The flags are distinct powers of two, so addStatus and removeStatus can set and clear each
     * one in m_status on its own; STATUS_NONE is the empty mask.
     */
    public static final int STATUS_CALL_PREVNEXT = 4;
    public static final int STATUS_CALL_SETFOCUS = 16;
    public static final int STATUS_CLICK = 1;
    public static final int STATUS_DISABLE = 64;
    public static final int STATUS_FROM_OPEN_COMPONENT = 256;
    public static final int STATUS_INVISIBLE = 32;
    public static final int STATUS_KEY_INPUT_IGNORE = 128;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREVNEXT = 2;
    public static final int STATUS_SETFOCUS = 8;
    /**
     * Keys passed to OZAndroidResource.getResource for button and message texts.
     */
    public static final String TEXT_RES_BARCODE_RESCAN = "barcode.rescan";
    public static final String TEXT_RES_BARCODE_SCAN = "barcode.scan";
    public static final String TEXT_RES_BARCODE_SCANNING = "barcode.scanning.msg";
    public static final String TEXT_RES_COMPLETEBTN = "sign.pad.complete";
    public static final String TEXT_RES_DEF_HCLOSE = "camera.close";
    public static final String TEXT_RES_INITBTN = "sign.pad.reset";
    public static final String TEXT_RES_NEXTBTN = "sign.pad.next";
    public static final String TEXT_RES_PREVBTN = "sign.pad.prev";
    /**
     * Static, so every component shares them: the number of lockDeviceRotation calls not yet
     * released, and the orientation saved by the first of those calls (-1 until one is saved).
     */
    private static int backup_screen_lock = 0;
    private static int backup_screen_orientation = -1;
    OZButton initBtn;
    private boolean isFlushInputControls;
    private boolean isNoDelayClose;
    /**
     * Reused by getCompRect, so every caller gets the same object and the next call overwrites it.
     */
    private RectF mBounds;
    protected float mHighlightWidth;
    protected boolean mIgnoreUpdateValue;
    private boolean mIsAutoCloseAtItemClick;
    private boolean mIsEmpty;
    private boolean mIsInputRender;
    /**
     * Toolbar orders given by the form, as lists of INTPUTCOMPONENT_TOOLBAR_BUTTON ids held as
     * Number values; they are read only while mIsInputComponentToolbarButtonJson is true.
     */
    public ArrayList mLeftToolbarButtons;
    public ArrayList mRightToolbarButtons;
    /**
     * Reused by drawTextSelf as its clip rectangle, so drawing text creates no new RectF.
     */
    private RectF mTempTextRect;
    private int m_bgColor;
    public float m_bottom;
    protected int m_buttonAlign;
    private float m_buttonTextSize;
    private String m_compId;
    private String m_descriptionText;
    private int m_gravity;
    private boolean m_isBold;
    private boolean m_isEform;
    protected boolean m_isEnableInitBtn;
    private boolean m_isEnabled;
    protected boolean m_isIconType;
    public float m_left;
    private String m_nextCompId;
    private OZPageView m_pageview;
    private String m_prevCompId;
    private boolean m_prevNextBtn;
    private int m_previewPos;
    public float m_right;
    public float m_scale;
    private int m_textColor;
    private float m_titleTextSize;
    private int m_title_align;
    private String m_tooltipText;
    public float m_top;
    protected Paint realDraw_paint;
    /**
     * Bit mask of STATUS_ flags; onTouch and InternalCloseInputComponentRun replace it whole,
     * while the other paths only add or remove bits.
     */
    private int m_status = 0;
    private boolean m_isFocus = false;
    private int m_bg_alpha = 255;
    private boolean m_isTransparent = false;
    /**
     * The first InternalCloseInputComponentRun sets this, so later runs return at once; only Open
     * clears it again.
     */
    public boolean mIsClosing = false;
    /**
     * When true, addToolbarButtons takes mLeftToolbarButtons and mRightToolbarButtons instead of
     * the default orders.
     */
    public boolean mIsInputComponentToolbarButtonJson = false;
    protected boolean m_isHighlight = false;
    protected boolean m_isDrawRect = false;
    /**
     * Once true, isFindable answers false and realDraw no longer draws the highlight frame.
     */
    public boolean _isDispose = false;
    /**
     * Milliseconds that onCloseInputComponent(boolean) waits before the posted update and close,
     * unless setNoDelayClose(true) has made the wait 0.
     */
    public int _closeDelay = 50;
    /**
     * Type code given to the constructor; the one-argument constructor leaves it at -1.
     */
    private int m_inputControlType = -1;

    private native float nativeGetBorderThicknessPlaceholderUnused();

    /**
     * Prev/next moving is switched on for the component (the buttons themselves are m_prevNextBtn).
     */
    private boolean m_isEnablePrevNext;
    /**
     * Colour of the focus frame drawn around a highlighted component.
     */
    private static final int HIGHLIGHT_COLOR = 0xFF2B7BE4;

    /**
     * Builds the component with type -1.
     */
    public OZInputComponent(Context context) {
        this(context, -1);
    }

    /**
     * The engine creates each component with its type code: 51 button, 52 radio, 53 check, 54 text
     * box, 57 sign pad, 58 voice recorder, 59 date/time, 60 numeric up/down, 82 image picker, 88
     * video, 89 attachment. -1 marks a memo edit object.
     */
    public OZInputComponent(Context context, int type) {
        // Title alignment starts at centre, and both RectF fields are created once here for every
        // later draw and getCompRect call to reuse.
        super(context);
        m_inputControlType = type;
        m_title_align = INPUTCOMPONENT_TITLE_ALIGNMENT_CENTER;
        mBounds = new RectF();
        mTempTextRect = new RectF();
    }

    // ---------------------------------------------------------------------------------------
    // natives: what only the engine knows
    // ---------------------------------------------------------------------------------------
    /** Tells the engine that the component took (true) or left (false) the input focus. */
    public native void nativeOnFocus(boolean focus);

    /** The engine answers through setPrevCompId, setNextCompId. */
    public native void nativeFindPrevNextComponent();

    /** The engine closes this component and opens its neighbour through OnShowPrevNextClick. */
    public native void nativePrevNextComponentClick(boolean isPrev);

    /** The component was opened; false when the user clicked it, true when prev/next or a script did. */
    public native void nativeOnClick(boolean isNotClick);

    /** Whether the document takes input at all. */
    public native boolean nativeEnableInputAll();

    /** The engine reads the component's value again and pushes it back through its setters. */
    public native void nativeUpdateIC();

    /** The engine pushes the current properties (tooltip, description, prev/next) through the setters. */
    protected native void nativeInitProp();

    /** Whether the confirm button of this form moves on to the next component. */
    protected native boolean nativeIsNextOnConfirm();

    /** Raises the e-form custom event of this component: focus (true) or done (false). */
    protected native void nativeOnEFormCustomEvent(boolean isFocus);

    // ---------------------------------------------------------------------------------------
    // bounds and properties the engine sets
    // ---------------------------------------------------------------------------------------
    public void setComponentBounds(float left, float top, float right, float bottom, float scale) {
        // Stores the drawn bounds in page pixels together with the scale used; realDraw calls this
        // on each draw, so the getComp getters report the most recent draw.
        m_left = left;
        m_top = top;
        m_right = right;
        m_bottom = bottom;
        m_scale = scale;
    }

    public RectF getCompRect() {
        // Refreshes the shared mBounds from the four edges; keep a copy if the rectangle must
        // outlive the next call.
        mBounds.set(m_left, m_top, m_right, m_bottom);
        return mBounds;
    }

    public float getCompLeft() {
        return m_left;
    }

    public float getCompTop() {
        return m_top;
    }

    public float getCompRight() {
        return m_right;
    }

    public float getCompBottom() {
        return m_bottom;
    }

    public float getCompWidth() {
        // A plain difference: left 10 and right 110 give 100, and nothing checks that right lies
        // past left.
        return m_right - m_left;
    }

    public float getCompHeight() {
        return m_bottom - m_top;
    }

    /**
     * The size at zoom 1: the drawn size divided by the scale the page drew it with.
     */
    public float getCompOriginalWidth() {
        // A scale of 0 returns the drawn width as it is, so nothing is divided by zero; 200 px
        // drawn at scale 2 gives 100.
        return m_scale == 0 ? getCompWidth() : getCompWidth() / m_scale;
    }

    public float getCompOriginalHeight() {
        return m_scale == 0 ? getCompHeight() : getCompHeight() / m_scale;
    }

    public int getComponentType() {
        return m_inputControlType;
    }

    public boolean getComponentEnabled() {
        return m_isEnabled;
    }

    public void setComponentEnabled(boolean enabled) {
        m_isEnabled = enabled;
    }

    public boolean isEform() {
        return m_isEform;
    }

    public void setIsEform(boolean isEform) {
        m_isEform = isEform;
    }

    /**
     * The engine hands colours in BGR order; a negative background (0xFFFFFFFF) means no fill, and
     * the canvas colour then stands for the background.
     */
    protected void setComponentColor(int backgroundColor, int canvasBGColor, int textColor, boolean lineDontDraw) {
        // Any negative value counts as transparent; isComponentTransparent then reports true and
        // the stored background is the canvas colour.
        m_isTransparent = backgroundColor < 0;
        m_bgColor = OZStorage.bgr2rgb(m_isTransparent ? canvasBGColor : backgroundColor);
        m_textColor = OZStorage.bgr2rgb(textColor);
    }

    public int getComponentBackGroundColor() {
        return m_bgColor;
    }

    public int getComponentBackGroundAlpha() {
        return m_bg_alpha;
    }

    public int getComponentTextColor() {
        return m_textColor;
    }

    public boolean isComponentTransparent() {
        return m_isTransparent;
    }

    public boolean isTextBold() {
        return m_isBold;
    }

    public void setComponentTextBold(boolean isBold) {
        m_isBold = isBold;
    }

    /**
     * Android Gravity bits.
     */
    public int getComponentGravity() {
        return m_gravity;
    }

    public void setComponentTextGravity(int gravity) {
        m_gravity = gravity;
    }

    public boolean isInputRender() {
        return mIsInputRender;
    }

    public void setInputRender(boolean isInputRender) {
        mIsInputRender = isInputRender;
    }

    public void setHighlight(boolean isHighlight, float width) {
        m_isHighlight = isHighlight;
        mHighlightWidth = width;
    }

    public boolean isAutoCloseAtItemClick() {
        return mIsAutoCloseAtItemClick;
    }

    public void setAutoCloseAtItemClick(boolean isAutoClose) {
        mIsAutoCloseAtItemClick = isAutoClose;
    }

    public int getPreviewPosition() {
        return m_previewPos;
    }

    public void setPreviewPosition(int position) {
        m_previewPos = position;
    }

    public String getTooltip_2() {
        // Turns null into an empty string, so callers need no null check.
        return m_tooltipText == null ? "" : m_tooltipText;
    }

    public boolean hasTooltip() {
        // Both null and an empty string count as no tooltip.
        return m_tooltipText != null && !m_tooltipText.isEmpty();
    }

    public void setTooltip(String text) {
        m_tooltipText = text;
    }

    /**
     * Never null, as the dialog builders test it for emptiness; only components that show a
     * description give it.
     */
    public String getDescription() {
        return (supportDescription() && m_descriptionText != null) ? m_descriptionText : "";
    }

    public void setDescription(String text) {
        m_descriptionText = text;
    }

    protected boolean supportDescription() {
        // Subclasses return true to let getDescription pass m_descriptionText through.
        return false;
    }

    public String getPrevCompId() {
        return m_prevCompId;
    }

    public void setPrevCompId(String compId) {
        m_prevCompId = compId;
    }

    public String getNextCompId() {
        return m_nextCompId;
    }

    public void setNextCompId(String compId) {
        m_nextCompId = compId;
    }

    public boolean isEnablePrevNext() {
        return m_isEnablePrevNext;
    }

    public void setEnablePrevNext(boolean enable) {
        m_isEnablePrevNext = enable;
    }

    public boolean isShowPrevNextBtn() {
        return m_prevNextBtn;
    }

    public void setShowPrevNextBtn(boolean show) {
        m_prevNextBtn = show;
    }

    /**
     * An empty id means there is no component on that side.
     */
    public boolean isShowPrevBtn() {
        return m_prevCompId != null && !m_prevCompId.isEmpty();
    }

    public boolean isShowNextBtn() {
        return m_nextCompId != null && !m_nextCompId.isEmpty();
    }

    public boolean isEnableInitBtn() {
        return m_isEnableInitBtn;
    }

    public void setEnableInitBtn(boolean enable) {
        m_isEnableInitBtn = enable;
    }

    public boolean isEmptyComponent() {
        // Set by createEmptyComponent and cleared by disposeEmptyComponent; nothing else here
        // changes it.
        return mIsEmpty;
    }

    protected void createEmptyComponent() {
        mIsEmpty = true;
    }

    protected void disposeEmptyComponent() {
        mIsEmpty = false;
    }

    public boolean getIgnoreUpdateValue() {
        return mIgnoreUpdateValue;
    }

    public void setIgnoreUpdateValue(boolean ignore) {
        mIgnoreUpdateValue = ignore;
    }

    public boolean IsFlushInputControls() {
        return isFlushInputControls;
    }

    protected void setFlushInputControls(boolean flush) {
        isFlushInputControls = flush;
    }

    public void setNoDelayClose(boolean noDelay) {
        isNoDelayClose = noDelay;
    }

    protected void setComponentFocus(boolean isFocus) {
        m_isFocus = isFocus;
    }

    // ---------------------------------------------------------------------------------------
    // status bits
    // ---------------------------------------------------------------------------------------
    public int getStatus() {
        return m_status;
    }

    public void setStatus(int status) {
        m_status = status;
    }

    public void addStatus(int status) {
        // Sets the given bits and leaves the others as they are.
        m_status |= status;
    }

    public void removeStatus(int status) {
        // Clears only the given bits; a bit that was not set stays unset.
        m_status &= ~status;
    }

    /**
     * True when any of the given bits is set; STATUS_NONE asks for no bit at all.
     */
    public boolean isStatus(int... status) {
        for (int s : status) {
            // An argument made of several bits matches only when all of them are set. With
            // m_status 3 (CLICK|PREVNEXT), isStatus(STATUS_PREVNEXT) is true,
            // isStatus(STATUS_PREVNEXT|STATUS_SETFOCUS) is false because 3 & 10 gives 2, and
            // isStatus(STATUS_NONE) is false.
            if (s == STATUS_NONE ? m_status == STATUS_NONE : (m_status & s) == s)
                return true;
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // page view
    // ---------------------------------------------------------------------------------------
    /**
     * The components sit where OZPageView.getCompWndParent puts them: in the frame beside the page
     * view, or in the frame's component window.
     */
    public OZPageView getPageView() {
        // Checks the direct children of the parent first and then of the grandparent. The loop
        // stops once m_pageview is set, so the first result is kept for the life of the component
        // and later calls skip the search. Before the view is attached getParent is null and the
        // result stays null, which is why the callers below test for null.
        ViewParent frame = getParent();
        for (int up = 0; m_pageview == null && up < 2 && frame instanceof ViewGroup; up++, frame = frame.getParent()) {
            for (int i = 0; i < ((ViewGroup) frame).getChildCount(); i++) {
                if (((ViewGroup) frame).getChildAt(i) instanceof OZPageView) {
                    m_pageview = (OZPageView) ((ViewGroup) frame).getChildAt(i);
                    break;
                }
            }
        }
        return m_pageview;
    }

    public MainFrameView getMainFrameView() {
        // Null when no page view is found; the second getPageView call returns the kept field
        // without searching again.
        return getPageView() == null ? null : getPageView().getMainFrameView();
    }

    public OZInputComponent getSelf() {
        return this;
    }

    public void repaint() {
        // The page draws the component, so the page view is asked to repaint; with no page view
        // the component invalidates only itself.
        if (getPageView() != null)
            getPageView().repaint();
        else
            invalidate();
    }

    public void setNotInvalidate(boolean notInvalidate) {
        // Does nothing when no page view is found; beginIgnoreScrollEvent and endIgnoreScrollEvent
        // below behave the same way.
        if (getPageView() != null)
            getPageView().isNotInvalidate(notInvalidate);
    }

    public void beginIgnoreScrollEvent() {
        if (getPageView() != null)
            getPageView().beginIgnoreScrollEvent();
    }

    public void endIgnoreScrollEvent() {
        if (getPageView() != null)
            getPageView().endIgnoreScrollEvent();
    }

    public void callPostPageViewRequestFocus() {
        OZPageView pageView = getPageView();
        if (pageView == null)
            return;
        // Posting delays the focus request until the page view's queued work has run; a subclass
        // that returns false from usePostViewRequestFocus focuses the page at once.
        if (usePostViewRequestFocus())
            pageView.post(new RequestFocusRunnable(this, pageView));
        else
            pageView.requestFocus();
    }

    protected boolean usePostViewRequestFocus() {
        return true;
    }

    // ---------------------------------------------------------------------------------------
    // keyboard
    // ---------------------------------------------------------------------------------------
    private ICEditWnd getShownEdit() {
        OZPageView pageView = getPageView();
        // An edit counts as shown only when the page's findShowEdit exists and its isShow flag is
        // set; the result is null with no page view, no edit, or a hidden edit.
        if (pageView != null && pageView.findShowEdit != null && pageView.findShowEdit.isShow)
            return pageView.findShowEdit;
        return null;
    }

    /**
     * A text box of the page is taking text.
     */
    public boolean isAcceptiongText() {
        return getShownEdit() != null;
    }

    public boolean isShowEditTextTooltip() {
        ICEditWnd edit = getShownEdit();
        return edit != null && edit.hasTooltip();
    }

    protected boolean isOpenKeyboard() {
        // The keyboard counts as open when OZStorage reports a positive keyboard size or a page
        // edit is taking text or showing its tooltip, but never while any component has its dialog
        // open.
        return (OZStorage.getKeyBoardSize(getContext()) > 0 || isAcceptiongText() || isShowEditTextTooltip())
                && getOpenDialogComponent() == null;
    }

    /**
     * Moves the focus to an invisible edit field, which takes the soft keyboard down with it; the
     * field takes itself away once it loses the focus.
     */
    protected void removeKeyboardByDummy() {
        // The field and its focus listener are set up before the field is added, and the focus
        // request is posted after it, so the field is attached and listening when the request
        // runs.
        OZInputComponent$DummyEditText dummy = new OZInputComponent$DummyEditText(this, getContext());
        dummy.setOnFocusChangeListener(new FocusRemoveListener(this));
        addView(dummy, new AbsoluteLayout.LayoutParams(1, 1, 0, 0));
        post(new RequestFocusRunnable(this, dummy));
        // The soft input is also hidden directly through the window token, not only by moving the
        // focus away.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Keys are ignored until the UI thread has had its next pass.
     */
    protected void setDisableKeyEvent() {
        // While this bit is set, onKeyPress returns false for every key.
        addStatus(STATUS_KEY_INPUT_IGNORE);
        post(new RemoveStatusRunnable(this));
    }

    /**
     * Keys act on release. Back and Escape go to OnESCKeyPress; a key no handler takes is left to
     * the dialog.
     */
    public boolean onKeyPress(int keyCode, KeyEvent event) {
        // Only key-up events are handled, so each press is seen once; returning false leaves the
        // event with the caller.
        if (isStatus(STATUS_KEY_INPUT_IGNORE) || event.getAction() != KeyEvent.ACTION_UP)
            return false;
        // Every hook returns false in this class; subclasses override the keys they take.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                return OnESCKeyPress(event);
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                return OnEnterKeyPress(event);
            case KeyEvent.KEYCODE_TAB:
                return OnTabKeyPress(event);
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_FORWARD_DEL:
                return OnDelKeyPress(event);
        }
        return false;
    }

    protected boolean OnESCKeyPress(KeyEvent event) {
        return false;
    }

    protected boolean OnEnterKeyPress(KeyEvent event) {
        return false;
    }

    protected boolean OnTabKeyPress(KeyEvent event) {
        return false;
    }

    protected boolean OnDelKeyPress(KeyEvent event) {
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // open and close
    // ---------------------------------------------------------------------------------------
    /**
     * Text boxes and sign pads that are still being edited commit their input before another
     * component opens.
     */
    protected void Open() {
        // Clearing mIsClosing lets a later close run again. The flush is skipped when this
        // component's dialog is already the open one.
        mIsClosing = false;
        if (getPageView() != null && !isShow())
            getPageView().findComp(new FlushInputsListener(this), false);
    }

    protected void OpenPrevNext() {
        // Adds the prev/next bit to whatever bits are already set, unlike onTouch, which replaces
        // the whole mask with STATUS_CLICK.
        addStatus(STATUS_PREVNEXT);
        Open();
    }

    /**
     * The engine calls this on the component that prev/next moved to.
     */
    protected void OnShowPrevNextClick() {
        // Posting makes the open run later on the UI thread, after the current call has returned.
        post(new OpenPrevNextRunnable(this));
    }

    /**
     * The page hands every touch inside the component here; a finished tap, not moved into a
     * scroll, opens it.
     */
    public boolean onTouch(MotionEvent event, OZPageView pageView, boolean isDownTouched, boolean isTouchCanceled,
                           boolean isScrolled) {
        // A touch that is still down, or one that turned into a scroll, returns false so the page
        // goes on handling it.
        if (isDownTouched || isScrolled)
            return false;
        setStatus(STATUS_CLICK);
        Open();
        return true;
    }

    public OZInputComponent getOpenDialogComponent() {
        // The page view holds one open component for all the components on it; setOpenComponent
        // replaces it.
        return getPageView() == null ? null : getPageView().getOpenComponent();
    }

    public void openInputComponentDialog(OZInputComponent component) {
        if (getPageView() != null)
            getPageView().setOpenComponent(component);
    }

    /**
     * A component that is only highlighted gives way to this one; one that has its dialog up keeps
     * the input.
     */
    protected boolean ableOpenInputComponentDialog() {
        OZInputComponent open = getOpenDialogComponent();
        // No open dialog, or this component's own, lets it open. In this class
        // canCloseInputComponentDialog returns false, so another open component blocks the open
        // unless its subclass allows closing.
        if (open == null || open == this)
            return true;
        if (open.canCloseInputComponentDialog()) {
            open.closeInputComponentDialog();
            return true;
        }
        return false;
    }

    protected boolean canCloseInputComponentDialog() {
        return false;
    }

    protected void closeInputComponentDialog() {
        // The shared slot is cleared only while it still holds this component, so closing a
        // component that is not open leaves another component's dialog in place; the highlight
        // draw flag drops either way.
        if (getOpenDialogComponent() == this)
            openInputComponentDialog(null);
        m_isDrawRect = false;
    }

    public void onCloseInputComponent(boolean bUpdate) {
        // Waits 0 ms after setNoDelayClose(true), otherwise _closeDelay, 50 ms by default.
        onCloseInputComponent(bUpdate, isNoDelayClose ? 0 : _closeDelay);
    }

    public void onCloseInputComponent(boolean bUpdate, int delay) {
        // The update and close run later from the UI queue, not inside this call.
        postDelayed(new UpdateAndCloseRunnable(this, bUpdate), delay);
    }

    protected boolean isUpdateWithClose() {
        return false;
    }

    protected void InternalUpdateInputComponent(boolean bUpdate) {
        // Pushes the value through the engine only when asked; with bUpdate false the engine's
        // value stays as it is.
        if (bUpdate)
            UpdateValue();
    }

    protected void InternalCloseInputComponentRun() {
        // The guard turns a second run into a no-op until Open clears mIsClosing; the status mask
        // is then reset to STATUS_NONE whole.
        if (mIsClosing)
            return;
        mIsClosing = true;
        closeInputComponentDialog();
        setStatus(STATUS_NONE);
        clearHighlightRect();
    }

    public void UpdateValue() {
        nativeUpdateIC();
    }

    protected void flushInputControls() {
        // Takes the same delayed path as a normal close, with the value update requested.
        onCloseInputComponent(true);
    }

    public void closeComponent() {
        // Closes only the dialog state and asks for no value update.
        closeInputComponentDialog();
    }

    public boolean isFindable() {
        // A disposed component answers false.
        return !_isDispose;
    }

    public boolean isShow() {
        // False whenever no page view is found, because the open component is then null.
        return getOpenDialogComponent() == this;
    }

    public void removeFromParent() {
        // Posted, so the removal happens after the current UI pass.
        post(new RemoveFromParentRunnable(this));
    }

    protected void initProp() {
        nativeInitProp();
    }

    // ---------------------------------------------------------------------------------------
    // prev/next, confirm
    // ---------------------------------------------------------------------------------------
    protected void showPrevNextComp(String compId, boolean isPrev) {
        // A delay of 0 still defers the move to the UI queue.
        showPrevNextComp(compId, isPrev, 0);
    }

    protected void showPrevNextComp(String compId, boolean isPrev, int delay) {
        // The bit is set at once, before the posted runnable runs, so status checks made in
        // between already see STATUS_CALL_PREVNEXT.
        addStatus(STATUS_CALL_PREVNEXT);
        postDelayed(new PrevNextClickRunnable(this, isPrev), delay);
    }

    /**
     * The confirm button confirms, or moves on to the next component where the form says so.
     */
    public boolean chooseConfirmAction(Object data) {
        // The native is called only when prev/next is switched on, since && stops at a false first
        // test.
        if (isEnablePrevNext() && nativeIsNextOnConfirm())
            return OnNextClick(data);
        return OnConfirmClick(data);
    }

    protected boolean OnConfirmClick(Object data) {
        // The base confirm only closes the dialog and reports the click as handled.
        closeInputComponentDialog();
        return true;
    }

    protected boolean OnNextClick(Object data) {
        // The move is posted before the dialog is closed, so the close takes effect first and the
        // neighbour opens afterwards from the queue.
        showPrevNextComp(getNextCompId(), false);
        closeInputComponentDialog();
        return true;
    }

    /**
     * The e-form custom event is switched on by the system property OZEFormCustomEvent.enable.
     */
    protected boolean allowEFormCustomEvent() {
        // Boolean.parseBoolean is true only for the text true, in any letter case; an unset
        // property falls back to false.
        return Boolean.parseBoolean(System.getProperty(PROPERTY_OZEFORMCUSTOMEVENT_ENABLE, "false"));
    }

    protected void callEFormCustomEventFocus() {
        nativeOnEFormCustomEvent(true);
    }

    protected void callEFormCustomEventDone() {
        nativeOnEFormCustomEvent(false);
    }

    // ---------------------------------------------------------------------------------------
    // highlight
    // ---------------------------------------------------------------------------------------
    protected boolean isHighlightMode() {
        // Needs both the form setting from setHighlight and the draw flag that updateHighlightRect
        // sets and the close path clears.
        return m_isHighlight && m_isDrawRect;
    }

    protected void updateHighlightRect() {
        // Has no effect unless highlighting was switched on by setHighlight.
        if (m_isHighlight) {
            m_isDrawRect = true;
            repaint();
        }
    }

    protected void clearHighlightRect() {
        // Repaints only when the frame was showing, so closing a component without a frame causes
        // no repaint.
        if (m_isDrawRect) {
            m_isDrawRect = false;
            repaint();
        }
    }

    protected void drawHighlightRect(Canvas canvas, float left, float top, float right, float bottom, float scale,
                                     int fontSize, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The frame is at least 2 px wide: width 1.5 at scale 2 gives 3, and width 0.5 at scale 1
        // gives 2.
        float width = Math.max(mHighlightWidth * scale, 2.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(HIGHLIGHT_COLOR);
        // A stroke is centred on its path, so an inset of half the width keeps the whole frame
        // inside the bounds; with width 4 and left 10 the path runs at 12 and the stroke covers 10
        // to 14.
        canvas.drawRect(left + width / 2, top + width / 2, right - width / 2, bottom - width / 2, paint);
    }

    // ---------------------------------------------------------------------------------------
    // drawing
    // ---------------------------------------------------------------------------------------
    protected Paint createPaintGraphicType() {
        // Smooths edges and filters bitmaps when they are scaled.
        return new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * The engine calls this when it draws the page; fontSize is the text size at zoom 1.
     */
    protected void realDraw(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontSize,
                            Typeface typeface) {
        // Bounds are recorded before anything else, so the getters follow the latest draw even
        // when no frame is drawn; a disposed component draws no frame.
        setComponentBounds(left, top, right, bottom, scale);
        if (isHighlightMode() && !_isDispose)
            drawHighlightRect(canvas, left, top, right, bottom, scale, fontSize, typeface);
    }

    protected static void drawButton(OZInputComponent comp, Canvas canvas, float left, float top, float right,
                                     float bottom, float scale, int fontSize, Typeface typeface, Paint paint,
                                     boolean isTransparent, boolean isDown, String[] tokens, int textColor,
                                     boolean isBold, int gravity) {
        // reset clears whatever the shared paint carried from earlier draws.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (!isTransparent) {
            paint.setColor(comp.getComponentBackGroundColor());
            // Alpha is set after the colour, because setColor also replaces the alpha.
            paint.setAlpha(comp.getComponentBackGroundAlpha());
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (isDown) {
            // A translucent black layer darkens a pressed button over whatever has been drawn
            // below it.
            paint.setColor(0x40000000);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setTypeface(typeface);
        paint.setFakeBoldText(isBold);
        // A disabled component draws its text grey, whatever textColor holds.
        paint.setColor(comp.getComponentEnabled() ? textColor : Color.GRAY);
        // abs keeps the text size positive even when fontSize or scale is negative.
        comp.drawTextSelf(canvas, paint, tokens, left, top, right, bottom, Math.abs(fontSize * scale), gravity);
    }

    /**
     * Bottom-aligned text keeps its lines in reverse order, the bottom line first.
     */
    public boolean isReverseTextToken(int gravity) {
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
    }

    public String[] getTextToken(String text, boolean isReverse) {
        // Null text gives an empty array, which drawTextSelf draws as nothing.
        if (text == null)
            return new String[0];
        // The limit -1 keeps trailing empty lines, so A, newline, B, newline gives A, B and an
        // empty last line; both \r\n and \n split.
        String[] tokens = text.split("\r?\n", -1);
        if (isReverse) {
            // Swaps from both ends toward the middle in place, so A, B, C becomes C, B, A; with an
            // odd count the middle line stays put.
            for (int i = 0, j = tokens.length - 1; i < j; i++, j--) {
                String t = tokens[i];
                tokens[i] = tokens[j];
                tokens[j] = t;
            }
        }
        return tokens;
    }

    public void drawTextSelf(Canvas canvas, Paint paint, String[] tokens, RectF rect, float textSize, int gravity) {
        drawTextSelf(canvas, paint, tokens, rect.left, rect.top, rect.right, rect.bottom, textSize, gravity);
    }

    public void drawTextSelf(Canvas canvas, Paint paint, String[] tokens, float left, float top, float right,
                             float bottom, float textSize, int gravity) {
        if (tokens == null || tokens.length == 0)
            return;
        // Line height is descent minus ascent; ascent is negative, so this adds the heights above
        // and below the baseline.
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Clipping to the rectangle cuts off lines that run past it; save and restore keep the
        // clip inside this call.
        mTempTextRect.set(left, top, right, bottom);
        canvas.save();
        canvas.clipRect(mTempTextRect);
        for (int i = 0; i < tokens.length; i++) {
            float lineTop;
            // Bottom gravity expects tokens already reversed by getTextToken, so token 0, the last
            // line, sits lowest: with bottom 100 and line height 20, lines start at 80, 60 and 40.
            // Centred text with top 0, bottom 100 and 3 lines starts at (100 - 60) / 2 = 20, then
            // 40 and 60. Any other vertical gravity stacks the lines from the top.
            if (isReverseTextToken(gravity))
                lineTop = bottom - lineHeight * (i + 1);
            else if (vertical == Gravity.CENTER_VERTICAL)
                lineTop = top + (bottom - top - lineHeight * tokens.length) / 2 + lineHeight * i;
            else
                lineTop = top + lineHeight * i;
            float width = paint.measureText(tokens[i]);
            float x = left;
            // Only an exact RIGHT or CENTER_HORIZONTAL moves a line; any other horizontal value
            // starts it at left. Each line is measured on its own, so lines of different widths
            // are aligned separately.
            if (horizontal == Gravity.RIGHT)
                x = right - width;
            else if (horizontal == Gravity.CENTER_HORIZONTAL)
                x = left + (right - left - width) / 2;
            // The baseline is the line top minus the negative ascent, which puts the tops of the
            // glyphs at lineTop.
            canvas.drawText(tokens[i], x, lineTop - fm.ascent, paint);
        }
        canvas.restore();
    }

    // ---------------------------------------------------------------------------------------
    // dialog pieces
    // ---------------------------------------------------------------------------------------
    public float getOZInputComponentTitleTextSize() {
        // An unset or non-positive size falls back to 21.
        return m_titleTextSize > 0 ? m_titleTextSize : 21f;
    }

    public int getOZInputComponentTitleTextAlign() {
        // Left and right codes keep the title vertically centred; any other code, including the
        // centre code set in the constructor, gives full centre.
        switch (m_title_align) {
            case INPUTCOMPONENT_TITLE_ALIGNMENT_LEFT:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            case INPUTCOMPONENT_TITLE_ALIGNMENT_RIGHT:
                return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        return Gravity.CENTER;
    }

    public float getOZInputComponentButtonTextSize() {
        // Falls back to OZStorage.getDefaultSizeFromDPI when no positive size has been set.
        return m_buttonTextSize > 0 ? m_buttonTextSize : OZStorage.getDefaultSizeFromDPI(getContext());
    }

    public void addViewbutton(LinearLayout linearLayout, OZButton button) {
        // The text size is set after the button has joined the layout.
        linearLayout.addView(button);
        button.setTextSize(getOZInputComponentButtonTextSize());
    }

    public void setOZButtonOnClickListener(OZButton button, View.OnClickListener listener, boolean clickable) {
        OZStorage.setOZButtonOnClickListener(button, listener, clickable);
    }

    public void setOZButtonOnClickListener(OZButton button, View.OnClickListener listener) {
        OZStorage.setOZButtonOnClickListener(button, listener);
    }

    /**
     * The prev and next buttons answer only while there is a component on their side.
     */
    public void setPrevButtonOnClickListener(OZButton button, View.OnClickListener listener) {
        setOZButtonOnClickListener(button, listener, isShowPrevBtn());
    }

    public void setNextButtonOnClickListener(OZButton button, View.OnClickListener listener) {
        setOZButtonOnClickListener(button, listener, isShowNextBtn());
    }

    protected ArrayList leftToolbarButtonsDefaultOrder() {
        // A new list on each call, so callers may change it freely; prev comes before next.
        ArrayList order = new ArrayList();
        order.add(INTPUTCOMPONENT_TOOLBAR_BUTTON_PREV);
        order.add(INTPUTCOMPONENT_TOOLBAR_BUTTON_NEXT);
        return order;
    }

    protected ArrayList rightToolbarButtonsDefaultOrder() {
        // The right side runs reusable sign, clear, draw, cancel and OK, in that order.
        ArrayList order = new ArrayList();
        order.add(INTPUTCOMPONENT_TOOLBAR_BUTTON_REUSABLESIGN);
        order.add(INTPUTCOMPONENT_TOOLBAR_BUTTON_CLEAR);
        order.add(INTPUTCOMPONENT_TOOLBAR_BUTTON_DRAW);
        order.add(INTPUTCOMPONENT_TOOLBAR_BUTTON_CANCEL);
        order.add(INTPUTCOMPONENT_TOOLBAR_BUTTON_OK);
        return order;
    }

    /**
     * Places the buttons in the dialog's bottom title row, left and right, in the order the form
     * gives (mLeftToolbarButtons, mRightToolbarButtons) or else in the component's default order.
     */
    protected void addToolbarButtons(OZInputComponentDialogBuilder builder, List<ToolbarButtonInfo> buttons) {
        // The left side is filled first, then the right; with the form flag set, a null list
        // leaves its side empty.
        addToolbarButtons(builder, buttons, mIsInputComponentToolbarButtonJson ? mLeftToolbarButtons
                : leftToolbarButtonsDefaultOrder(), OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_LEFT);
        addToolbarButtons(builder, buttons, mIsInputComponentToolbarButtonJson ? mRightToolbarButtons
                : rightToolbarButtonsDefaultOrder(), OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_RIGHT);
    }

    private void addToolbarButtons(OZInputComponentDialogBuilder builder, List<ToolbarButtonInfo> buttons,
                                   List order, int layoutId) {
        // A null order adds nothing.
        if (order == null)
            return;
        // The order list drives the outer loop, so buttons appear in its sequence. A type that has
        // no matching info adds nothing, and several infos of the same type are all added.
        for (Object buttonType : order) {
            for (ToolbarButtonInfo info : buttons) {
                // Each order entry must be a Number object, since it is cast before comparing;
                // infos without a view are skipped.
                if (info.mView == null || info.mButtonType != ((Number) buttonType).intValue())
                    continue;
                // An OZButton goes through builder.addButton with its listener; any other view
                // gets its listener set directly, when there is one, and is then added.
                if (info.mView instanceof OZButton) {
                    builder.addButton((OZButton) info.mView, layoutId, info.mOnClickListener);
                } else {
                    if (info.mOnClickListener != null)
                        info.mView.setOnClickListener(info.mOnClickListener);
                    builder.addView(info.mView, layoutId);
                }
            }
        }
    }

    /**
     * Once the dialog is laid out, a title too long for the bottom title row moves up to the top
     * row.
     */
    protected void onDialogChangeOrientation(Dialog dialog) {
        TextView title = dialog.findViewById(OZCommonDialogBuilder.OZ_DIALOG_VIEW_TITLE_BOTTOM);
        View top = dialog.findViewById(OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_TITLE_TOP);
        View bottom = dialog.findViewById(OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_MIDDLE);
        // Nothing happens unless the dialog has the title and both rows.
        if (title == null || top == null || bottom == null)
            return;
        // requestLayout starts a layout pass, so the global layout listener runs after the title
        // has been measured.
        title.getViewTreeObserver().addOnGlobalLayoutListener(
                new OrientationLayoutListener(this, title, dialog.getWindow().getDecorView(), top, bottom));
        title.requestLayout();
    }

    /**
     * Either the top row shows the title and the bottom row keeps its room, or the top row goes.
     */
    protected void onDialogChangeOrientationResult(boolean isMultiLine, View target, View top, View bottom) {
        // The title row is shown only for a multi-line title; target is laid out again so the
        // change takes effect.
        top.setVisibility(isMultiLine ? View.VISIBLE : View.GONE);
        bottom.setVisibility(isMultiLine ? View.INVISIBLE : View.VISIBLE);
        target.requestLayout();
    }

    public boolean isCheckMultiLine(TextView textView, String text, int width) {
        // Null text or a width of 0 or less gives false.
        if (text == null || width <= 0)
            return false;
        // Compares the single-line text width with the room inside the horizontal padding: width
        // 300 with padding 10 and 10 leaves 280, so text of 290 px gives true.
        return textView.getPaint().measureText(text) > width - textView.getPaddingLeft() - textView.getPaddingRight();
    }

    public boolean isLanguage_US() {
        // Tests the viewer language against Locale.ENGLISH through
        // OZStorage.isViewerLanguageEquals.
        return OZStorage.isViewerLanguageEquals(Locale.ENGLISH);
    }

    // ---------------------------------------------------------------------------------------
    // buttons
    // ---------------------------------------------------------------------------------------
    protected String[] getCancelButtonCustomBGResourceId() {
        return new String[] { CUSTOM_BG_RES_CANCELBTN };
    }

    protected String[] getConfirmButtonCustomBGResourceId() {
        // With the prev/next buttons shown, only the plain confirm key is tried.
        if (isShowPrevNextBtn())
            return new String[] { CUSTOM_BG_RES_CONFIRMBTN };
        // Without the prev/next buttons the special key is tried first and the plain confirm key
        // is the fallback, as getOZButtonFromResouce takes the first key that resolves.
        return new String[] { CUSTOM_BG_RES_CONFIRMBTNDISABLEPREVNEXT, CUSTOM_BG_RES_CONFIRMBTN };
    }

    protected String[] getPrevButtonCustomBGResourceId(boolean isDisable) {
        return new String[] { isDisable ? CUSTOM_BG_RES_PREVBTN_DISABLE : CUSTOM_BG_RES_PREVBTN_ENABLE };
    }

    protected String[] getNextButtonCustomBGResourceId(boolean isDisable) {
        return new String[] { isDisable ? CUSTOM_BG_RES_NEXTBTN_DISABLE : CUSTOM_BG_RES_NEXTBTN_ENABLE };
    }

    protected String getCancelButtonDefaultBGPath() {
        // m_isIconType picks the icon variant of each image.
        return m_isIconType ? BG_DEF_CANCELBTN2 : BG_DEF_CANCELBTN;
    }

    protected String getConfirmButtonDefaultBGPath() {
        return m_isIconType ? BG_DEF_CONFIRMBTN2 : BG_DEF_CONFIRMBTN;
    }

    protected String getPrevButtonDefaultBGPath(boolean isDisable) {
        // Prev and next share their plain images; only the icon variants differ between them.
        if (m_isIconType)
            return isDisable ? BG_DEF_PREVBTN_DISABLE2 : BG_DEF_PREVBTN_ENABLE2;
        return isDisable ? BG_DEF_PREVBTN_DISABLE : BG_DEF_PREVBTN_ENABLE;
    }

    protected String getNextButtonDefaultBGPath(boolean isDisable) {
        if (m_isIconType)
            return isDisable ? BG_DEF_NEXTBTN_DISABLE2 : BG_DEF_NEXTBTN_ENABLE2;
        return isDisable ? BG_DEF_NEXTBTN_DISABLE : BG_DEF_NEXTBTN_ENABLE;
    }

    protected OZButton getCancelButton() {
        OZButton button = getOZButtonFromResouce(getCancelButtonCustomBGResourceId(), getCancelButtonDefaultBGPath(),
                null, m_isIconType);
        // A label is added only for a plain built-in image; a host drawable or an icon gets no
        // text.
        if (!m_isIconType && !button.isResource())
            button.setText(OZAndroidResource.getResource(CStringResource.IDS_CANCELSTRING));
        setOZButtonCommonInit(button);
        return button;
    }

    protected OZButton getConfirmButton() {
        OZButton button = getOZButtonFromResouce(getConfirmButtonCustomBGResourceId(), getConfirmButtonDefaultBGPath(),
                null, m_isIconType);
        // Same rule as the cancel button, with the OK text.
        if (!m_isIconType && !button.isResource())
            button.setText(OZAndroidResource.getResource(CStringResource.IDS_OKSTRING));
        setOZButtonCommonInit(button);
        return button;
    }

    protected OZButton getCompleteButton() {
        // Uses the confirm images, with the complete text set inside getOZButtonFromResouce unless
        // the button is an icon.
        OZButton button = getOZButtonFromResouce(getConfirmButtonCustomBGResourceId(), getConfirmButtonDefaultBGPath(),
                m_isIconType ? null : TEXT_RES_COMPLETEBTN, m_isIconType);
        setOZButtonCommonInit(button);
        return button;
    }

    protected OZButton getInitButton() {
        return getInitButton(false);
    }

    protected OZButton getInitButton(boolean isDisable) {
        // The init button shares the cancel button's custom key, but its built-in image is the
        // empty one, in its disabled or enabled form.
        OZButton button = getOZButtonFromResouce(getCancelButtonCustomBGResourceId(),
                isDisable ? BG_DEF_EMPTYBTN_DISABLE : BG_DEF_EMPTYBTN_ENABLE, m_isIconType ? null : TEXT_RES_INITBTN,
                m_isIconType);
        // A disabled init button takes no clicks.
        button.setClickable(!isDisable);
        setOZButtonCommonInit(button);
        return button;
    }

    public OZButton getPrevButton() {
        // Disabled when no previous component id is set.
        return getPrevButton(!isShowPrevBtn());
    }

    public OZButton getPrevButton(boolean isDisable) {
        OZButton button = getOZButtonFromResouce(getPrevButtonCustomBGResourceId(isDisable),
                getPrevButtonDefaultBGPath(isDisable), m_isIconType ? null : TEXT_RES_PREVBTN, m_isIconType);
        setOZButtonCommonInit(button);
        return button;
    }

    public OZButton getNextButton() {
        // Disabled when no next component id is set.
        return getNextButton(!isShowNextBtn());
    }

    public OZButton getNextButton(boolean isDisable) {
        OZButton button = getOZButtonFromResouce(getNextButtonCustomBGResourceId(isDisable),
                getNextButtonDefaultBGPath(isDisable), m_isIconType ? null : TEXT_RES_NEXTBTN, m_isIconType);
        setOZButtonCommonInit(button);
        return button;
    }

    public OZButton getOZButtonFromResouce(String[] resourceKeys, String imagePath, String textId, boolean isIconType) {
        return getOZButtonFromResouce(null, resourceKeys, imagePath, textId, isIconType);
    }

    /**
     * A host drawable named by one of the keys (system properties holding a resource id) wins over
     * the built-in image.
     */
    public OZButton getOZButtonFromResouce(OZButton button, String[] resourceKeys, String imagePath, String textId,
                                           boolean isIconType) {
        if (button == null)
            button = new OZButton(getContext());
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Text is set before the background lookup, and only on a button not already marked as
        // resource-backed; this matters when an existing button is passed in.
        if (textId != null && !button.isResource())
            button.setText(OZAndroidResource.getResource(textId));
        // The first key that resolves to an id other than -1 wins: the button takes that drawable,
        // is marked as resource-backed and is returned at once.
        for (int i = 0; resourceKeys != null && i < resourceKeys.length; i++) {
            int id = OZStorage.getCustomID(resourceKeys[i]);
            if (id != -1) {
                button.setBackgroundResource(id);
                button.setResource(true);
                return button;
            }
        }
        // Without a host drawable the built-in asset is loaded and the flag cleared; with no path
        // either, the button keeps its earlier background and flag.
        if (imagePath != null) {
            changeDrawable(button, imagePath, isIconType);
            button.setResource(false);
        }
        return button;
    }

    protected void setOZButtonCommonInit(OZButton button) {
        if (button == null)
            return;
        // Built-in images get zero padding and a size from setOZButtonLayout; host drawables get
        // exactly their intrinsic size.
        if (!button.isResource()) {
            button.setPadding(0, 0, 0, 0);
            setOZButtonLayout(button);
        } else {
            button.setLayoutParams(new LinearLayout.LayoutParams(button.getBackground().getIntrinsicWidth(),
                    button.getBackground().getIntrinsicHeight()));
        }
    }

    protected void setOZButtonLayout(OZButton button) {
        // On API 21 and later the button text is shown as given, not upper-cased.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            button.setAllCaps(false);
        float height = button.getBackground().getIntrinsicHeight();
        float width = button.getBackground().getIntrinsicWidth();
        // Screens at density 1.5 or lower scale the image up, e.g. 40 px at 1.5 becomes 60 px.
        if (OZStorage.getDensityDPI() <= 1.5f) {
            height *= OZStorage.getDensityDPI();
            width *= OZStorage.getDensityDPI();
        }
        button.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) height));
    }

    /**
     * Icon-type images take the theme's text colour.
     */
    protected void changeDrawable(OZButton button, String path, boolean isTint) {
        try {
            // The path is resolved by OZStorage.getImagePath and then opened from the app's
            // assets.
            Drawable drawable = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(path)));
            if (isTint) {
                // The tint is the default text colour of a new TextView, which follows the
                // context's theme; SRC_ATOP paints it over the image's opaque pixels and keeps the
                // transparent ones.
                int textColor = new TextView(getContext()).getTextColors().getDefaultColor();
                drawable.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));
            }
            button.setBackgroundDrawable(drawable, isTint);
        } catch (IOException e) {
            // A missing asset is only logged, and the button keeps its earlier background.
            Log.w("OZViewer", "Failed get image : " + path);
        }
    }

    // ---------------------------------------------------------------------------------------
    // screen rotation
    // ---------------------------------------------------------------------------------------
    /**
     * Nested locks keep the orientation of the first one; the last unlock gives it back.
     */
    public static void lockDeviceRotation(Context context) {
        // A context that is not an Activity changes nothing, not even the counter.
        if (!(context instanceof Activity))
            return;
        Activity activity = (Activity) context;
        // Only the first lock saves the requested orientation: after two locks and two unlocks,
        // the saved orientation comes back on the second unlock.
        if (backup_screen_lock++ == 0) {
            backup_screen_orientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(OZStorage.getLockScreenOrientation(activity));
        }
    }

    public static void unlockDeviceRotation(Context context) {
        // An unlock at 0 is ignored, so extra unlocks cannot push the count below zero.
        if (!(context instanceof Activity) || backup_screen_lock == 0)
            return;
        if (--backup_screen_lock == 0)
            ((Activity) context).setRequestedOrientation(backup_screen_orientation);
    }

    // ---------------------------------------------------------------------------------------
    // nested: the dialog builder and the toolbar button of the input components
    // ---------------------------------------------------------------------------------------
    public static class OZInputComponentDialogBuilder extends OZCommonDialogBuilder {
		/**
		 * The component whose settings and clickability rules the dialog follows.
		 */
		OZInputComponent owner; 
		public OZInputComponentDialogBuilder(OZInputComponent owner, Context context) {
			super(context);
			this.owner = owner;
	        Context context_ = getContext();
	        // The key listener is installed only when the builder has a context, and it receives
	        // both the builder and its owner.
	        if (context_ != null) {
	        	setDialogOnKeyListener(new DialogKeyListener(OZInputComponentDialogBuilder.this, owner));
	        }
		}
		
		public void addPrevNextButton(OZButton prevBtn, OZButton nextBtn,
				int width1, int width2,int height1, int height2,
				View.OnClickListener ten1, View.OnClickListener listen2) {
			// Each button is optional and a null one is skipped; each button takes clicks only
			// while the owner has a component on that side.
			if (prevBtn != null) {
				owner.setOZButtonOnClickListener(prevBtn, ten1, owner.isShowPrevBtn());
				addView(prevBtn, width1, height1);
			}
			if (nextBtn != null) {
				owner.setOZButtonOnClickListener(nextBtn, listen2, owner.isShowNextBtn());
				addView(nextBtn, width2, height2);
			}
		}
		public void addPrevNextButton(OZButton prevBtn, OZButton nextBtn,
				int width1, int width2,
				View.OnClickListener ten1, View.OnClickListener listen2) {
			// Passes heights of 0 to the full overload.
			addPrevNextButton(prevBtn, nextBtn,
					width1, width2, 0, 0, ten1, listen2);
		}

		@Override
		public void addViewbutton(LinearLayout linearLayout, OZButton btn) {
			// These overrides make the common builder take the owner's button text size and title
			// size and alignment.
			owner.addViewbutton(linearLayout, btn);
		}

		@Override
		public float getDefaultTitleTextSize() {
			return owner.getOZInputComponentTitleTextSize();
		}

		@Override
		public int getDefaultTitleTextAlign() {
			return owner.getOZInputComponentTitleTextAlign();
		}
		
	}

    /**
     * Pairs a toolbar view with its button id and click listener; addToolbarButtons matches
     * mButtonType against the order lists and adds the view to the side whose list names it.
     */
    static class ToolbarButtonInfo {
        final OZInputComponent inputComponent;
        int mButtonType;
        View.OnClickListener mOnClickListener;
        View mView;

        ToolbarButtonInfo(
                final OZInputComponent inputComponent, View view, int buttonType, View.OnClickListener clickListener) {
            this.inputComponent = inputComponent;
            mView = view;
            mButtonType = buttonType;
            mOnClickListener = clickListener;
        }
    }
}
