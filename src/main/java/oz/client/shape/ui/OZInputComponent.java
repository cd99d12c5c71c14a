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
import oz.util.OZButton;
import oz.util.OZPaintSkia;
import oz.util.OZTypeface;

public class OZInputComponent extends AbsoluteLayout {
    public static final String BG_DEF_BARCODE_KEYBOARD_BTN = "resource/barcode_input_keypad@2x.png";
    public static final String BG_DEF_CANCELBTN = "resource/default_btn_init@2x.png";
    public static final String BG_DEF_CANCELBTN2 = "resource/default_btn_init_icon@2x.png";
    public static final String BG_DEF_CONFIRMBTN = "resource/default_btn_confirm@2x.png";
    public static final String BG_DEF_CONFIRMBTN2 = "resource/default_btn_confirm_icon@2x.png";
    public static final String BG_DEF_EMPTYBTN_DISABLE = "resource/default_btn_empty_d@2x.png";
    public static final String BG_DEF_EMPTYBTN_ENABLE = "resource/default_btn_empty@2x.png";
    /**
     * The enabled prev and next buttons share one background image, and the disabled ones share
     * another. Only the icon variants, the constants ending in 2, tell the direction apart.
     */
    public static final String BG_DEF_NEXTBTN_DISABLE = "resource/default_btn_prevnext_d@2x.png";
    public static final String BG_DEF_NEXTBTN_DISABLE2 = "resource/default_btn_next_icon_d@2x.png";
    public static final String BG_DEF_NEXTBTN_ENABLE = "resource/default_btn_prevnext@2x.png";
    public static final String BG_DEF_NEXTBTN_ENABLE2 = "resource/default_btn_next_icon@2x.png";
    public static final String BG_DEF_PREVBTN_DISABLE = "resource/default_btn_prevnext_d@2x.png";
    public static final String BG_DEF_PREVBTN_DISABLE2 = "resource/default_btn_prev_icon_d@2x.png";
    public static final String BG_DEF_PREVBTN_ENABLE = "resource/default_btn_prevnext@2x.png";
    public static final String BG_DEF_PREVBTN_ENABLE2 = "resource/default_btn_prev_icon@2x.png";
    /**
     * These are the keys for custom button resources, kept apart from the default asset paths
     * above, which hold the built-in images.
     */
    public static final String CUSTOM_BG_RES_CANCELBTN = "OZInputComponentCancelButton.Resource";
    public static final String CUSTOM_BG_RES_CONFIRMBTN = "OZInputComponentConfirmButton.Resource";
    public static final String CUSTOM_BG_RES_CONFIRMBTNDISABLEPREVNEXT = "OZInputComponentConfirmButtonDisablePrevNext.Resource";
    public static final String CUSTOM_BG_RES_NEXTBTN_DISABLE = "OZInputComponentNextDisableButton.Resource";
    public static final String CUSTOM_BG_RES_NEXTBTN_ENABLE = "OZInputComponentNextButton.Resource";
    public static final String CUSTOM_BG_RES_PREVBTN_DISABLE = "OZInputComponentPrevDisableButton.Resource";
    public static final String CUSTOM_BG_RES_PREVBTN_ENABLE = "OZInputComponentPrevButton.Resource";
    /**
     * The title alignment codes are LEFT 0, RIGHT 1 and CENTER 2. CENTER is 2, not 1, so keep
     * these values exactly as they are.
     */
    private static final int INPUTCOMPONENT_TITLE_ALIGNMENT_CENTER = 2;
    private static final int INPUTCOMPONENT_TITLE_ALIGNMENT_LEFT = 0;
    private static final int INPUTCOMPONENT_TITLE_ALIGNMENT_RIGHT = 1;
    /**
     * The toolbar button ids run from 0 to 6 with no gaps. The shown order is not numeric: PREV is
     * 0, NEXT is 1, CLEAR is 2, OK is 3, CANCEL is 4, REUSABLESIGN is 5 and DRAW is 6. Changing a
     * value changes which button a stored id refers to.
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
     * The status values are distinct powers of two (1 through 256), so they can be OR-ed into one
     * int such as m_status and tested bit by bit. STATUS_NONE, zero, means no bit is set. Any new
     * status needs the next free bit, 512, not the next integer.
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
    public static final String TEXT_RES_BARCODE_RESCAN = "barcode.rescan";
    public static final String TEXT_RES_BARCODE_SCAN = "barcode.scan";
    public static final String TEXT_RES_BARCODE_SCANNING = "barcode.scanning.msg";
    public static final String TEXT_RES_COMPLETEBTN = "sign.pad.complete";
    public static final String TEXT_RES_DEF_HCLOSE = "camera.close";
    public static final String TEXT_RES_INITBTN = "sign.pad.reset";
    public static final String TEXT_RES_NEXTBTN = "sign.pad.next";
    public static final String TEXT_RES_PREVBTN = "sign.pad.prev";
    /**
     * These two backups are static, so every instance in the process shares them. The orientation
     * starts at -1 and the lock starts at 0 until a value is saved.
     */
    private static int backup_screen_lock = 0;
    private static int backup_screen_orientation = -1;
    OZButton initBtn;
    private boolean isFlushInputControls;
    private boolean isNoDelayClose;
    private RectF mBounds;
    protected float mHighlightWidth;
    protected boolean mIgnoreUpdateValue;
    private boolean mIsAutoCloseAtItemClick;
    private boolean mIsEmpty;
    private boolean mIsInputRender;
    /**
     * These toolbar button lists are raw ArrayLists, so the element type is not checked when a
     * button is added or read.
     */
    public ArrayList mLeftToolbarButtons;
    public ArrayList mRightToolbarButtons;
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
     * The status starts as STATUS_NONE, with no flag bits set.
     */
    private int m_status = 0;
    private boolean m_isFocus = false;
    /**
     * The alpha starts at 255, the largest 8-bit value.
     */
    private int m_bg_alpha = 255;
    private boolean m_isTransparent = false;
    public boolean mIsClosing = false;
    public boolean mIsInputComponentToolbarButtonJson = false;
    protected boolean m_isHighlight = false;
    protected boolean m_isDrawRect = false;
    public boolean _isDispose = false;
    /**
     * The close delay defaults to 50 and is public, so other code can change it per instance.
     */
    public int _closeDelay = 50;
    /**
     * The input control type starts at -1, set apart from any value assigned later.
     */
    private int m_inputControlType = -1;

    private native float nativeGetBorderThicknessPlaceholderUnused();
}
