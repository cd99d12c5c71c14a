/*
 * Provides a numeric keypad view for entering digits or currency amounts, drawing a right-aligned
 * display field above a 4×4 grid of keys. updateKeyboard rebuilds everything when a change has
 * been flagged. updateKeyboard_Bill_KOR fills a KeyBuilder with KeyBuilderInfo entries, each
 * holding a KeyBuilderProperty for looks and a KeyAction for behaviour, and build() turns them
 * into positioned buttons. Every button shares one click handler that forwards to the KeyAction
 * stored in its tag, which edits mRealText at mCaret. Optional OnBillKeyListener callbacks can
 * rewrite the text shown after each change, and display updates go through requestUpdateText.
 */
package oz.client.shape.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * 숫자 전용 키패드
 * <p>
 * Usage)
 * - 단순 키패드데이터 처리 용이나 금액 처리
 * <p>
 * Method )
 * - Default Set Methods
 * setRealText(String)
 * setLayoutType(int)
 * <p>
 * - Key Action Methods
 * appendRealNumber(int)
 * performBackspace()
 * setEmptyNumber()
 * <p>
 * - Etc Methods
 * appendRealNumber(int)
 * performBackspace()
 * setEmptyNumber()
 */
public class OZBillKeyboardView extends FrameLayout implements View.OnClickListener {

    // 키패드 타입
    public static final int TEXT_TYPE_NORMAL = 0;
    /**
     * In this mode setRealText keeps only digits and strips leading zeros, input is capped at 11
     * digits, and a lone "0" cannot take more zeros.
     */
    public static final int TEXT_TYPE_ONLY_NUMBER = 1;

    /**
     * setLayoutType stores this value, and updateKeyboard builds only this layout.
     */
    public static final int TYPE_BILL_KOR = 0;

    /* 고정된 아이디들 */
    private final static int ID_KEY = 0x0FFF8829;
    /**
     * All key buttons share ID_KEY, so onClick uses it to tell keypad presses from clicks on other
     * views before reading the tag.
     */
    private final static int ID_TEXT = 0x0FFF8828;

    /**
     * A caret equal to this sentinel follows the end of the text as it grows, instead of staying
     * at a fixed index.
     */
    private static final int CARET_LAST = -1;

    private final static String DEFAULT_TEXT = "";
    /**
     * KeyAction.action values: NUMBER inserts the digit in value, MULTIPLY appends value zeros,
     * and FUNCTION runs the KEY_FUNCTION_* command held in value.
     */
    private static final int KEY_ACTION_NUMBER = 0;
    private static final int KEY_ACTION_MULTIPLY = 1;
    private static final int KEY_ACTION_FUNCTION = -1;

    // KEY_ACTION= -1 참조
    private static final int KEY_FUNCTION_OK = 1;
    /**
     * These codes share the action value field, so they only mean something when the action is
     * KEY_ACTION_FUNCTION.
     */
    private static final int KEY_FUNCTION_CANCEL = 2;
    private static final int KEY_FUNCTION_RESET = 3;
    private static final int KEY_FUNCTION_WON = 4;
    private static final int KEY_FUNCTION_BACKSPACE = 5;

    /**
     * Defaults to TEXT_TYPE_NORMAL (0), where setRealText stores text as given and no length or
     * zero rules apply.
     */
    private int mTextType;
    private String mRealText;
    private int mType;
    /**
     * Either CARET_LAST or an insertion index; getCaret clamps the index into the current text
     * length before use.
     */
    private int mCaret;

    private int mWidth;
    private int mHeight;
    private float mScale;
    /**
     * Set by layout, scale and text setters; updateKeyboard rebuilds all child views only while
     * this is true and then clears it.
     */
    private boolean mNeedUpdate;

    private TextView mDisplayTextView;

    private OnBillKeyListener mListener;

    // 여러 줄 입력 허용 여부
    private boolean mAllowMultiline;

    /**
     * When true, requestUpdateText shrinks the display font until the text fits the keyboard
     * width.
     */
    boolean mDisplayViewAutoSize;

    /**
     * 숫자 전용 키패드
     * <p>
     * Usage)
     * - 단순 키패드데이터 처리 용이나 금액 처리
     * <p>
     * Method )
     * - Default Set Methods
     * setRealText(String)
     * setLayoutType(int)
     * <p>
     * - Key Action Methods
     * appendRealNumber(int)
     * performBackspace()
     * setEmptyNumber()
     * <p>
     * - Etc Methods
     * appendRealNumber(int)
     * performBackspace()
     * setEmptyNumber()
     */
    public OZBillKeyboardView(Context context) {
        // Starts with empty text, caret at the end, a 500×500 key area and scale 1, and is flagged
        // so the first updateKeyboard call builds the views.
        super(context);

        // 초기설정
        mRealText = DEFAULT_TEXT;
        mCaret = CARET_LAST;

        // 기본 크기 500, 500
        mWidth = 500;
        mHeight = 500;
        mScale = 1;

        setNeedUpdate();
    }

    /**
     * 키 생성 데이터 추가 모듈
     */
    private void addKeyBuilderInfos(KeyBuilder builder, int[] keyAction, int[] row, int[] col, int[] val, String[] text) {
        // row, col, val and text are read in parallel by index, so they must be at least as long
        // as row.
        for (int i = 0; i < row.length; i++) {
            KeyBuilderInfo info = new KeyBuilderInfo();
            info.getProperty().text = text[i];
            info.getAction().value = val[i];
            // A short keyAction array is reused for the rest: with a single element, every key in
            // the batch gets that action.
            info.getAction().action = keyAction[Math.min(i, keyAction.length - 1)];

            addKeyBuilderInfos_SetBackground(info);
            builder.setInfo(info, row[i], col[i]);
        }
    }

    private void addKeyBuilderInfos_SetBackground(KeyBuilderInfo info) {
        // Picks each key's background from its action: colored fills for OK (blue) and cancel
        // (red), gray for reset, and white for the won, backspace, number and multiply keys.
        int actionKey = info.getAction().action;

        if (actionKey == KEY_ACTION_FUNCTION) {
            int actionVal = info.getAction().value;
            if (actionVal == KEY_FUNCTION_OK) {
                info.getProperty().background = getRoundRectShape(10, 0, Color.rgb(22, 160, 232), 1, Color.rgb(39, 130, 178));
                info.getProperty().textColor = Color.WHITE;
            } else if (actionVal == KEY_FUNCTION_CANCEL) {
                info.getProperty().background = getRoundRectShape(10, 0, Color.rgb(237, 95, 85), 1, Color.rgb(218, 77, 67));
                info.getProperty().textColor = Color.WHITE;
            } else if (actionVal == KEY_FUNCTION_RESET) {
                info.getProperty().background = getRoundRectShape(10, 0, Color.rgb(173, 178, 188), 1, Color.rgb(136, 138, 142));
            } else if (actionVal == KEY_FUNCTION_WON) {
                info.getProperty().background = getRoundRectShape(10, 0, Color.WHITE, 1, Color.rgb(136, 138, 142));
            } else if (actionVal == KEY_FUNCTION_BACKSPACE) {
                info.getProperty().background = getRoundRectShape(10, 0, Color.WHITE, 1, Color.rgb(136, 138, 142));
                // Only backspace gets an overlay image path, which makes build() add an ImageView
                // drawn over the button.
                info.getProperty().top_background_path = "resource/bill_btn_del.png";
            }

        } else if (actionKey == KEY_ACTION_NUMBER || actionKey == KEY_ACTION_MULTIPLY) {
            info.getProperty().background = getRoundRectShape(10, 0, Color.WHITE, 1, Color.rgb(136, 138, 142));
        }
    }

    /**
     * 숫자 표시용으로 숫자 변화시 함께 확인하기 위함.
     * 우측 정렬, 사이즈 변화시 사이즈 변화가능
     */
    private TextView createDisplayTextView() {
        // Text starts at 24sp; requestUpdateText may shrink it later when auto-sizing is on.
        TextView view = new TextView(getContext());

        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        view.setId(ID_TEXT);
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        view.setTextColor(Color.BLACK);

        // Single-line mode stops long amounts from wrapping, which keeps the measured width used
        // by auto-size meaningful.
        if (!mAllowMultiline) {
            view.setSingleLine();
        }

        int left = (int) OZStorage.padding_1;
        int top = 0;
        int right = OZStorage.padding_10;
        int bottom = 0;
        view.setPadding(left, top, right, bottom);

        // Uses the alpha overload directly, so the display keeps one look and does not fade when
        // pressed.
        view.setBackgroundDrawable(getRoundRectShape(10, 0, Color.WHITE, 1, Color.rgb(136, 138, 142), 255));

        return view;
    }

    /**
     * Builds a two-layer drawable: a filled rounded rectangle with a stroked outline drawn on top
     * in strokeFillColor, both faded by alpha (0–255).
     */
    private static LayerDrawable getRoundRectShape(float corner, int strokeColor, int fillColor, float strokeWidth, int strokeFillColor, int alpha) {
        // background
        PaintDrawable background = new PaintDrawable(fillColor);
        background.setCornerRadius(corner);
        background.getPaint().setAntiAlias(true);
        background.getPaint().setStyle(Paint.Style.FILL);

        // stroke
        PaintDrawable stroke = new PaintDrawable(strokeFillColor);
        stroke.setCornerRadius(corner);
        stroke.getPaint().setAntiAlias(true);
        stroke.getPaint().setStyle(Paint.Style.STROKE);
        stroke.getPaint().setStrokeWidth(strokeWidth);

        // Layer order matters: the stroke is last so the outline is painted over the fill.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, stroke});
        layerDrawable.setAlpha(alpha);

        return layerDrawable;
    }

    /**
     * Wraps two copies of the shape in a state list so a pressed key shows at alpha 128 (about
     * half opaque) and an unpressed key at 255.
     */
    private static StateListDrawable getRoundRectShape(float corner, int strokeColor, int fillColor, float strokeWidth, int strokeFillColor) {

        StateListDrawable layerDrawable_List = new StateListDrawable();
        layerDrawable_List.addState(new int[]{android.R.attr.state_pressed}, getRoundRectShape(corner, strokeColor, fillColor, strokeWidth, strokeFillColor, 128));
        layerDrawable_List.addState(new int[]{-android.R.attr.state_pressed}, getRoundRectShape(corner, strokeColor, fillColor, strokeWidth, strokeFillColor, 255));

        return layerDrawable_List;
    }

    /**
     * Multiplies by the keyboard scale and truncates, so with scale 1.5 a 5-pixel padding becomes
     * 7.
     */
    final int getScaledSize(float val) {
        return (int) (val * getKeyboardScale());
    }

    private boolean isCaretLast() {
        return mCaret == CARET_LAST;
    }

    /**
     * Detaching the display view reference first stops queued display updates from writing to a
     * view that is no longer on screen.
     */
    private void resetKeyboardViews() {
        removeAllViews();

        setDisplayTextView(null);
    }

    private void setDisplayTextView(TextView view) {
        mDisplayTextView = view;

        if (view != null) {
            // When a listener exists, its OnValueUpdate result is what first appears; a null
            // result (or no listener) makes the update show the raw text.
            requestUpdateText(getBillKeyListener() != null ? getBillKeyListener().OnValueUpdate(this, getRealText()) : null);
        }
    }

    /**
     * 업데이트 필요한 상태로 체크
     */
    private void setNeedUpdate() {
        // Only raises the flag; nothing is redrawn until updateKeyboard is called.
        mNeedUpdate = true;
    }

    /**
     * 실제 입력한 텍스트 변환시 숫자 이외의 문자와 앞에 붙은 0을 걸러내기 위함.
     */
    private void setNumberText(String val) {

        // Drops every non-digit first, so "1,2a0" becomes "120".
        String text = val.replaceAll("[^0-9]", "");

        {
            // Strips leading zeros but keeps one digit: "00120" becomes "120" and "000" becomes
            // "0"; an empty string stays empty.
            while (text.startsWith("0") && text.length() != 1) {
                text = text.substring(1);
            }
        }

        mRealText = text;
    }

    /**
     * 키보드 업데이트 : 일반 텍스트와 숫자 전용 키보드 설정
     */
    private void updateKeyboard_Bill_KOR() {
        // The key area is split into 4 rows by 4 columns of the current keyboard size.
        KeyBuilder builder = new KeyBuilder(this, getContext());
        builder.setSize(getKeyboardWidth(), getKeyboardHeight(), 4, 4);

        /**
         * 일반 키 추가 모듈
         */
        {
            // Puts digits 1–9 in rows 0–2, columns 0–2, like a phone pad, with 0 in the middle of
            // the bottom row; null text makes each key show its digit.
            int[] sub_row = new int[]{3, 0, 0, 0, 1, 1, 1, 2, 2, 2};
            int[] sub_col = new int[]{1, 0, 1, 2, 0, 1, 2, 0, 1, 2};
            int[] sub_val = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
            String[] sub_text = new String[]{null, null, null, null, null, null, null, null, null, null};

            addKeyBuilderInfos(builder, new int[]{KEY_ACTION_NUMBER}, sub_row, sub_col, sub_val, sub_text);
        }

        /**
         * 특정 카테고리 추가 모듈
         */
        {
            // The bottom-left key appends four zeros and the bottom-right key three, both labelled
            // from resources.
            int[] sub_row = new int[]{3, 3};
            int[] sub_col = new int[]{0, 2};
            int[] sub_val = new int[]{4, 3};
            String[] sub_text = new String[]{OZAndroidResource.getResource("textbox.bill.zero4"), OZAndroidResource.getResource("textbox.bill.zero3")};

            addKeyBuilderInfos(builder, new int[]{KEY_ACTION_MULTIPLY}, sub_row, sub_col, sub_val, sub_text);
        }

        /**
         * 기능 추가 모듈
         */
        {
            // Column 3 holds, top to bottom, backspace (icon only, so empty text), reset, cancel
            // and won.
            int[] sub_row = new int[]{0, 1, 2, 3};
            int[] sub_col = new int[]{3, 3, 3, 3};
            int[] sub_val = new int[]{KEY_FUNCTION_BACKSPACE, KEY_FUNCTION_RESET, KEY_FUNCTION_CANCEL, KEY_FUNCTION_WON};
            String[] sub_text = new String[]{DEFAULT_TEXT, OZAndroidResource.getResource("textbox.bill.clear"), OZAndroidResource.getResource(60014), OZAndroidResource.getResource("textbox.bill.won")};

            addKeyBuilderInfos(builder, new int[]{KEY_ACTION_FUNCTION}, sub_row, sub_col, sub_val, sub_text);
        }

        // The display is built after the grid is filled but is added above it in the vertical
        // layout.
        TextView displayView = createDisplayTextView();

        /* 키패드의 붙은 실제 레이아웃? */
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);

        // The same scaled margin surrounds the display inside padding of equal size, and
        // addKeyView uses it between keys.
        int margin = getScaledSize(OZStorage.padding_5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDisplayTextViewHeight());
        params.setMargins(margin, margin, margin, margin);
        view.setPadding(margin, margin, margin, margin);

        // 텍스트 표시 출력용
        view.addView(displayView, params);

        // 키보드 출력용
        view.addView(builder.build());

        addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Set last so the initial text update (through OnValueUpdate) targets the display view now
        // attached.
        setDisplayTextView(displayView);
    }

    /**
     * 커서 위치에 숫자를 추가
     */
    public void appendRealNumber(int value) {
        // In number-only mode the text is "0" here; a non-zero digit replaces it instead of giving
        // "05", while a zero falls through and is inserted.
        if (!canAppendZeroRealNumber()) {
            if (value > 0) {
                mRealText = DEFAULT_TEXT;
            }
        }

        // The first digit into empty text also resets the caret to follow the end.
        if (mRealText.isEmpty()) {
            mRealText = String.valueOf(value);

            setCaret(CARET_LAST);
        } else {
            // Inserts at the clamped caret: "123" with caret 1 and value 9 becomes "1923".
            mRealText = String.format("%s%s%s", mRealText.substring(0, getCaret()), String.valueOf(value), mRealText.substring(getCaret()));

            // A caret at the end needs no move; a fixed caret moves one step so the next digit
            // goes after this one (caret 1 becomes 2 in the example).
            if (isCaretLast()) {
                return;
            } else {
                setCaret(getCaret() + 1);
            }
        }
    }

    /**
     * Limits number-only input to 11 digits; normal mode has no cap here.
     */
    public boolean canAppendRealNumber() {
        if (mTextType == TEXT_TYPE_ONLY_NUMBER) {
            return mRealText.length() < 11;
        }

        return true;
    }

    /**
     * 앞에 0 처리가 이시 적용할 것인지
     * <p>
     * <code>TEXT_TYPE_ONLY_NUMBER</code> 가 아닌 이상
     * 무조건 <code><b>true</b></code>를 반환한다.
     */
    public boolean canAppendZeroRealNumber() {
        // Returns false only when number-only text is exactly "0", which is what keeps keys from
        // building "00".
        if (mTextType == TEXT_TYPE_ONLY_NUMBER) {
            return !"0".equals(mRealText);
        }

        return true;
    }

    public OnBillKeyListener getBillKeyListener() {
        return mListener;
    }

    /**
     * 실제 텍스트의 커서 정렬
     */
    public int getCaret() {
        // The end sentinel resolves to the text length; any other value is clamped to 0…length, so
        // a caret of 10 on "123" gives 3.
        return isCaretLast() ? mRealText.length() : Math.min(mRealText.length(), Math.max(0, mCaret));
    }

    public TextView getDisplayTextView() {
        return mDisplayTextView;
    }

    /**
     * 텍스트 표시용 뷰의 높이
     */
    public int getDisplayTextViewHeight() {
        // 일단 최소값 지정
        return Math.max(getScaledSize(OZStorage.padding_5) * 10, OZStorage.padding_10 * 4);
    }

    public int getKeyboardHeight() {
        return mHeight;
    }

    public float getKeyboardScale() {
        return mScale;
    }

    public int getKeyboardWidth() {
        return mWidth;
    }

    public int getLayoutType() {
        return mType;
    }

    public String getRealText() {
        return mRealText;
    }

    public int getTextType() {
        return mTextType;
    }

    public boolean isEmpty() {
        return mRealText.isEmpty();
    }

    public boolean isNeedUpdate() {
        return mNeedUpdate;
    }

    /**
     * Keys store their KeyBuilderInfo in the tag, so the action runs with this view as the target.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ID_KEY) {
            if (view.getTag() != null) {
                if (view.getTag() instanceof KeyBuilderInfo) {
                    ((KeyBuilderInfo) view.getTag()).getAction().action(this);
                }
            }
        }
    }

    /**
     * 숫자 삭제 가능한 상태라면 한글자를 지움
     */
    public boolean performBackspace() {
        // Deletes the character left of the caret and returns false when the text is empty or the
        // caret is at 0.
        int caret = getCaret();
        if (!getRealText().isEmpty()) {
            if (caret > 0) {
                // A fixed caret removes the char before it and moves back: "1234" with caret 2
                // becomes "134" with caret 1.
                if (!isCaretLast()) {
                    String before = getRealText().substring(0, caret - 1);
                    String after = getRealText().substring(caret);

                    // In number-only mode setRealText re-filters the result, so "105" with caret 1
                    // becomes "05" and then "5".
                    setRealText(before + after);
                    setCaret(Math.max(caret - 1, 0));
                } else {
                    setRealText(getRealText().substring(0, getRealText().length() - 1));
                }

                return true;
            }
        }

        return false;
    }

    public void requestUpdateText() {
        requestUpdateText(getRealText());
    }

    /**
     * A null displayText means "show the raw text", so callers can pass a listener result that may
     * be null.
     */
    void requestUpdateText(final String displayText) {
        if (getDisplayTextView() != null) {
            // The display view is checked again inside the runnable because resetKeyboardViews may
            // have cleared it before the runnable runs.
            OZStorage.workUIThread(new Runnable() {
                @Override
                public void run() {
                    if (getDisplayTextView() != null) {
                        String text = displayText;
                        if (text == null) {
                            text = String.valueOf(getRealText());
                        }

                        // 텍스트 표시 사이즈를 가로사이즈와 보고 조정
                        if (text != null) {
                            if (mDisplayViewAutoSize) {
                                // Tries sizes from 24sp down in 0.5 steps until the measured text
                                // fits; if none fits, the last size tried (1.5sp) stays.
                                for (float j = 24F; j > 1F; j -= 0.5F) {
                                    getDisplayTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, j);

                                    // The space left is the keyboard width minus padding_20 and
                                    // the scaled key margin; the text width is rounded up by
                                    // adding 1 before truncation.
                                    int availSize = getKeyboardWidth() - OZStorage.padding_20 - getScaledSize(OZStorage.padding_5);
                                    int textSize = (int) (1.0F + getDisplayTextView().getPaint().measureText(text));
                                    if (availSize - textSize > 0) {
                                        break;
                                    }
                                }
                            }
                        }


                        getDisplayTextView().setText(text);
                    }
                }
            });
        }
    }

    public void setBillKeyListener(OnBillKeyListener listener) {
        mListener = listener;
    }

    /**
     * 실제 입력된 값의 커서위치를 지정(터지지 않도록)
     */
    public void setCaret(int position) {
        // Any negative position becomes the end sentinel rather than an index.
        mCaret = position < 0 ? CARET_LAST : position;
    }

    /**
     * Clears the text and refreshes the display; returns false and does nothing when already
     * empty.
     */
    public boolean setEmptyNumber() {
        if (!isEmpty()) {
            mRealText = DEFAULT_TEXT;

            // The listener's OnReset result is shown after clearing; without a listener the
            // display shows empty text.
            requestUpdateText(getBillKeyListener() != null ? getBillKeyListener().OnReset(this) : DEFAULT_TEXT);

            return true;
        }

        return false;
    }

    public void setKeyboardHeight(int val) {
        // Width and height are only stored, clamped at 0; the grid reads them when updateKeyboard
        // next rebuilds.
        mHeight = Math.max(0, val);
    }

    public void setKeyboardScale(float val) {
        // Only a real change flags a rebuild, and the scale is floored at 0.1 so sizes never
        // collapse to zero.
        if (val != getKeyboardScale()) {
            mScale = Math.max(0.1F, val);

            setNeedUpdate();
        }
    }

    public void setKeyboardWidth(int val) {
        mWidth = Math.max(0, val);
    }

    public void setLayoutType(int type) {
        if (type != getLayoutType()) {
            mType = TYPE_BILL_KOR;
            setNeedUpdate();
        }
    }

    public void setRealText(String text) {
        // Null is treated as empty text.
        if (text == null) {
            text = DEFAULT_TEXT;
        }

        if (mTextType == TEXT_TYPE_ONLY_NUMBER) {
            setNumberText(text);
        } else {
            mRealText = text;
        }

        // Newlines are removed after filtering when multi-line is off.
        if (!mAllowMultiline) {
            mRealText = mRealText.replaceAll("\n", "");
        }

        // A text change flags a full rebuild, which recreates the display and refreshes it through
        // OnValueUpdate.
        setNeedUpdate();
    }


    public void updateKeyboard() {

        // Does nothing when no change is flagged.
        if (isNeedUpdate()) {
            // Off the UI thread nothing happens and the flag stays set, so a later call from the
            // UI thread still rebuilds.
            if (OZStorage.isUIThread()) {
                resetKeyboardViews();

                getLayerType();

                updateKeyboard_Bill_KOR();

                // Cleared only after a full rebuild.
                mNeedUpdate = false;
            }
        }
    }

    /**
     * Behaviour of one key: action selects the kind and value gives the digit, zero count or
     * function code.
     */
    static class KeyAction {

        public int value;
        public int action;

        public KeyAction() {
        }

        /**
         * After each text change, the listener's OnValueChanged receives the new text and the text
         * from before the key, and its return value is shown.
         */
        public void action(OZBillKeyboardView base) {
            if (base != null) {
                if (action != OZBillKeyboardView.KEY_ACTION_FUNCTION) {

                    String realText;
                    String displayText = null;
                    switch (action) {

                        case OZBillKeyboardView.KEY_ACTION_NUMBER: {

                            // A digit key is ignored once the 11-digit number-only limit is
                            // reached.
                            if (!base.canAppendRealNumber()) {
                                return;
                            }

                            // The old text is saved here to give the listener the before value; a
                            // zero on a lone "0" returns before any change or redraw.
                            realText = base.getRealText();

                            // 마지막에 0 들어갔을때 처리
                            if (value != 0 || base.canAppendZeroRealNumber()) {
                                base.appendRealNumber(value);
                            } else {
                                return;
                            }

                            displayText = base.getRealText();

                            if (base.getBillKeyListener() != null) {
                                displayText = base.getBillKeyListener().OnValueChanged(base, displayText, realText);
                            }

                            break;
                        }

                        case OZBillKeyboardView.KEY_ACTION_MULTIPLY: {
                            // In number-only mode the zero keys do nothing on empty text, so an
                            // amount cannot start with zeros.
                            if (base.getTextType() == OZBillKeyboardView.TEXT_TYPE_ONLY_NUMBER) {
                                if (base.isEmpty()) {
                                    return;
                                }
                            }

                            realText = base.getRealText();
                            // Appends up to value zeros, stopping at the length cap: "12" with 3
                            // becomes "12000", while 9 digits with 4 gets only two more zeros.
                            for (int i = 0; i < value; i++) {
                                if (base.canAppendRealNumber()) {
                                    if (base.canAppendZeroRealNumber()) {
                                        base.appendRealNumber(0);
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }

                            // When nothing was appended the key returns quietly, so the listener
                            // is not called and the display is not redrawn.
                            displayText = base.getRealText();
                            if (realText.equals(displayText)) {
                                return;
                            }

                            if (base.getBillKeyListener() != null) {
                                displayText = base.getBillKeyListener().OnValueChanged(base, displayText, realText);
                            }

                            break;
                        }

                        default:
                            return;
                    }

                    // Shared redraw for both edit kinds; a null listener result falls back to the
                    // raw text.
                    base.requestUpdateText(displayText);

                } else {
                    // 사소 기능처리 부분
                    OnBillKeyListener listener = base.getBillKeyListener();
                    // Function codes: OK, cancel and won only call the listener, backspace and
                    // reset edit the text.
                    switch (value) {
                        case OZBillKeyboardView.KEY_FUNCTION_OK: {

                            if (listener != null) {
                                listener.OnOK(base);
                            }

                            break;
                        }

                        case OZBillKeyboardView.KEY_FUNCTION_CANCEL: {

                            if (listener != null) {
                                listener.OnCancel(base);
                            }

                            break;
                        }

                        case OZBillKeyboardView.KEY_FUNCTION_BACKSPACE: {
                            String realText = base.getRealText();
                            String displayText = null;

                            // The listener is told only when a character was actually removed.
                            if (base.performBackspace()) {
                                if (listener != null) {
                                    displayText = listener.OnValueChanged(base, base.getRealText(), realText);
                                }
                            }

                            // The display is refreshed even when nothing was deleted, and shows
                            // the listener result when given, otherwise the raw text.
                            base.requestUpdateText(displayText);

                            break;
                        }

                        case OZBillKeyboardView.KEY_FUNCTION_RESET: {

                            // setEmptyNumber redraws by itself through OnReset, so no separate
                            // update is made here.
                            base.setEmptyNumber();

                            break;
                        }

                        case OZBillKeyboardView.KEY_FUNCTION_WON: {

                            if (listener != null) {
                                listener.OnWon(base);
                            }

                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays keys on a fixed grid: setSize allocates the slot array, setInfo fills slots, and
     * build() creates and positions the views.
     */
    static class KeyBuilder {

        private final static int MAX_ROW = 99;
        private final static int MAX_COL = 99;

        /**
         * Multiplier in getDummyId; it keeps ids unique while rows and columns stay within 99.
         */
        private final static int ID_COL = 100;


        final OZBillKeyboardView keyboard;
        private KeyBuilderInfo[][] mInfos;
        private Context mContext;
        private int mRowCount;
        private int mColCount;

        public int mWidth;
        public int mHeight;


        public KeyBuilder(OZBillKeyboardView key, Context context) {
            keyboard = key;
            mContext = context;
        }

        /**
         * Adds one empty view per grid cell that marks its position; extra pixels go to the first
         * cells, so 502 wide over 4 columns gives widths 126, 126, 125, 125.
         */
        private void addDummys(FrameLayout view) {
            int dummy_width = mWidth / mColCount;
            int width_rest = mWidth % mColCount;

            int dummy_height = mHeight / mRowCount;
            int height_rest = mHeight % mRowCount;

            // Each cell's id encodes its row and column so addKeyView can find it and read its
            // margins.
            for (int r = 0, top = 0; r < mRowCount || r < 2; r++) {
                int height = dummy_height + (r < height_rest ? 1 : 0);

                for (int c = 0, left = 0; c < mColCount; c++) {
                    int width = dummy_width + (c < width_rest ? 1 : 0);

                    LinearLayout dummy = new LinearLayout(getContext());
                    dummy.setId(getDummyId(r, c));

                    // 왼쪽 탑을 기준으로 보통 기본설정
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.TOP);
                    params.leftMargin = left;
                    params.topMargin = top;
                    view.addView(dummy, params);

                    left += width;
                }

                top += height;
            }
        }

        /**
         * Places a key by measuring from its start cell to the cell rowSize and colSize away, then
         * insets it by the scaled margin on each side.
         */
        private void addKeyView(FrameLayout view, KeyBuilderInfo info, int X, int Y) {
            if (info != null) {
                ViewGroup layout = info.layout;
                if (layout != null) {
                    View find_start, find_end;

                    find_start = view.findViewById(getDummyId(X, Y));
                    // The end cell is clamped to the last row or column; for a key there the end
                    // equals the start, and the difference becomes zero.
                    find_end = view.findViewById(getDummyId(Math.min(X + info.getProperty().rowSize, mRowCount - 1), Math.min(Y + info.getProperty().colSize, mColCount - 1)));

                    if (find_start != null && find_end != null) {
                        FrameLayout.LayoutParams start = (FrameLayout.LayoutParams) find_start.getLayoutParams();
                        FrameLayout.LayoutParams end = (FrameLayout.LayoutParams) find_end.getLayoutParams();

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0, Gravity.LEFT | Gravity.TOP);

                        // 인근 위아래 좌우에 자동적 마진생성
                        {
                            int margin = keyboard.getScaledSize(OZStorage.padding_5);

                            // With cells 125 wide and a margin of 5 the key is 125 − 10 = 115
                            // wide; a zero or negative result switches to the fallbacks below.
                            params.width = (end.leftMargin - start.leftMargin) - margin * 2;
                            params.height = (end.topMargin - start.topMargin) - margin * 2;

                            params.leftMargin = start.leftMargin + margin;
                            params.topMargin = start.topMargin + margin;

                            // 마진 생성에 따른 자동적 사이즈 감소용
                            if (params.width <= 0) {
                                // Falls back to the start cell's own size less margins, and then
                                // to the full cell size if the margins would still leave nothing.
                                params.width = start.width - margin * 2;

                                if (params.width <= 0) {
                                    params.width = start.width;
                                }
                            }

                            if (params.height <= 0) {
                                params.height = start.height - margin * 2;

                                if (params.height <= 0) {
                                    params.height = start.height;
                                }
                            }

                            View image = info.image;
                            if (image != null) {
                                LinearLayout.LayoutParams image_params = (LinearLayout.LayoutParams) image.getLayoutParams();

                                // Insets the overlay icon by 20% of the key size on each side, so
                                // a key 100 wide shows a 60-pixel-wide icon area.
                                int imageX = (int) (params.width * 0.20F);
                                int imageY = (int) (params.height * 0.20F);

                                image_params.setMargins(imageX, imageY, imageX, imageY);
                            }
                        }

                        view.addView(layout, params);
                    }
                }
            }
        }

        /**
         * Column-major id: row 2, column 3 gives (3+1)×100 + (2+1) = 403; the +1 keeps ids above
         * zero.
         */
        private int getDummyId(int X, int Y) {
            return (Y + 1) * ID_COL + (X + 1);
        }

        /**
         * 키보드에 필요한 키들을 다 돌면서 가져와서 화면 반영
         */
        public ViewGroup build() {
            FrameLayout view = new FrameLayout(getContext());

            // Without a valid setSize the result is an empty frame.
            if (mInfos != null && mColCount > 0 && mRowCount > 0) {

                // 임의로 크기만큼 분할
                addDummys(view);

                for (int r = 0; r < mInfos.length; r++) {
                    KeyBuilderInfo[] sub = mInfos[r];

                    if (sub != null) {
                        for (int c = 0; c < sub.length; c++) {
                            if (sub[c] != null) {
                                LinearLayout linear = new LinearLayout(getContext());

                                // Each key is a frame holding the button inside a linear layout,
                                // so an icon layer can sit above it.
                                sub[c].layout = new FrameLayout(getContext());
                                sub[c].layout.addView(linear, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                                sub[c].btn = new Button(getContext());
                                linear.addView(sub[c].btn, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                sub[c].btn.setPadding(0, 0, 0, 0);

                                // Only keys with an image path get the overlay layer and ImageView
                                // that update() later fills.
                                if (sub[c].getProperty().top_background_path != null) {
                                    LinearLayout linear2 = new LinearLayout(getContext());
                                    sub[c].layout.addView(linear2, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                                    sub[c].image = new ImageView(getContext());
                                    linear2.addView(sub[c].image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                }

                                // update() has to run before addKeyView, which reads the image's
                                // layout params for its margins.
                                sub[c].update(keyboard);

                                addKeyView(view, sub[c], r, c);


                                TextView key = ((TextView) sub[c].btn);
                                // Shrinks the label from its set size in 0.5sp steps until its
                                // width plus padding_20 fits the column width times the key span.
                                for (float j = sub[c].getProperty().textSize; j > 1F; j -= 0.5F) {
                                    key.setTextSize(TypedValue.COMPLEX_UNIT_SP, j);

                                    int availSize1 = (keyboard.getKeyboardWidth() / mColCount) * sub[c].getProperty().colSize;
                                    int textSize = (int) (key.getPaint().measureText(key.getText().toString()) + OZStorage.padding_20);
                                    if (availSize1 - textSize > 0) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return view;
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * Writes that are out of range, or that come before setSize has allocated the array, are
         * ignored.
         */
        public void setInfo(KeyBuilderInfo info, int row, int col) {
            if (mInfos != null) {
                if (mRowCount > row && mColCount > col) {
                    if (row < 0 || col < 0) {
                        return;
                    }

                    mInfos[row][col] = info;
                }
            }
        }

        /**
         * Non-positive sizes keep the previous size; valid counts (1–99) replace the slot array,
         * which discards any keys already set.
         */
        public void setSize(int width, int height, int rowCount, int colCount) {
            if (width > 0 && height > 0) {
                mWidth = width;
                mHeight = height;
            }

            if (rowCount > 0 && colCount > 0 && rowCount <= MAX_ROW && colCount <= MAX_COL) {
                mRowCount = rowCount;
                mColCount = colCount;

                mInfos = new KeyBuilderInfo[rowCount][colCount];
            }
        }
    }

    /**
     * Per-key record: the views created by build() plus the action and look that setInfo stored.
     */
    static class KeyBuilderInfo {
        public ViewGroup layout;
        public View btn;
        public ImageView image;

        private KeyAction action;
        // 키 설정값
        private KeyBuilderProperty property;

        public KeyBuilderInfo() {
            action = new KeyAction();
            property = new KeyBuilderProperty();
        }

        public KeyAction getAction() {
            return action;
        }

        public KeyBuilderProperty getProperty() {
            return property;
        }

        /**
         * Sets up the created button: shared click listener, the shared key id, background, and a
         * tag pointing back here for onClick.
         */
        public void update(OZBillKeyboardView base) {
            if (btn != null) {
                btn.setOnClickListener(base);
                btn.setId(OZBillKeyboardView.ID_KEY);
                btn.setBackgroundDrawable(getProperty().background);
                btn.setTag(this);

                if (action != null) {
                    // With no text set, the label is the action value, which is how digit keys
                    // show their number.
                    if (btn instanceof TextView) {
                        String text = (getProperty().text != null ? getProperty().text : String.valueOf(action.value));

                        TextView txt = (TextView) btn;

                        txt.setText(text);
                        txt.setSingleLine();
                        txt.setGravity(Gravity.CENTER);
                        txt.setTextColor(getProperty().textColor);
                        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, getProperty().textSize);
                    }
                }

                // Invisible keys keep their place in the layout; disabled keys stay shown but
                // cannot be clicked.
                if (getProperty().invisible) {
                    btn.setVisibility(View.INVISIBLE);
                }

                if (getProperty().disable) {
                    btn.setEnabled(false);
                }
            }

            if (image != null) {
                // Loads the overlay icon from the app assets; on failure the error is printed and
                // the image stays empty, and the stream is closed in either case.
                InputStream in = null;
                try {
                    in = base.getContext().getAssets().open(getProperty().top_background_path);
                    image.setImageDrawable(new BitmapDrawable(in));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Look and span of one key; defaults are one cell, black text at 20sp.
     */
    static class KeyBuilderProperty {

        /**
         * Number of grid cells the key covers down and across, used both for placement and for
         * fitting the label.
         */
        public int rowSize;
        public int colSize;

        public String text;
        public boolean invisible;
        public boolean disable;

        public Drawable background;

        public int textColor;
        public float textSize;

        /* 이하 키패드 복합 버튼용 첨가 요소 */
        public String top_background_path;

        /**
         * Background, text and image path stay null until set; a null background leaves the button
         * without one.
         */
        public KeyBuilderProperty() {
            rowSize = 1;
            colSize = 1;

            textColor = Color.BLACK;
            textSize = 20f;
        }
    }

    /**
     * Callbacks for the owner: the String results replace the text shown in the display, and a
     * null return shows the raw text.
     */
    public interface OnBillKeyListener {

        public void OnOK(OZBillKeyboardView base);
        public void OnCancel(OZBillKeyboardView base);
        public void OnWon(OZBillKeyboardView base);
        /**
         * Called after the reset key or setEmptyNumber clears the text; its return value is shown
         * in the display.
         */
        public String OnReset(OZBillKeyboardView base);

        /**
         * 보여지는 텍스트 값이 변경이 될 시
         */
        public String OnValueChanged(OZBillKeyboardView base, String displayText, String realText);

        /**
         * Base 의 값을 TextView 가 생길시 바로 생성해야 하는 부분
         */
        public String OnValueUpdate(OZBillKeyboardView base, String realText);
    }
}
