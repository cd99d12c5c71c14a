package oz.client.shape.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.UUID;

import oz.main.OZNFCActivity;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.util.OZCommonDialogBuilder;
import oz.util.barcode.client.android.OZCaptureView;
import oz.viewer.ui.main.OZBarcodeInputDialog;

/**
 * The text box, type code 54. Opened, it edits its text in an EditText laid over the component,
 * reads a barcode through the camera, reads an NFC tag in OZNFCActivity, or leaves the text to a
 * host keypad, as the engine sets its edit type. Every change goes to the engine through nativeOnChange; the engine hands the accepted
 * text back through setComponentText.
 */
public class ICEditWnd extends OZInputComponent {
    public static final int EDIT_TYPE_NORMAL = 0;
    public static final int EDIT_TYPE_BARCODE = 1;
    public static final int EDIT_TYPE_NFC = 2;
    /**
     * A host keypad edits the text: focused, the engine hands the host an OZRTextBoxCmdImpl
     * (OZReportCommandListener.OZTextBoxCommand), and its endEdit closes the text box again through
     * keyboardClose.
     */
    public static final int EDIT_TYPE_EXTERNAL = 3;

    /**
     * The barcode dialog that is up; its view 65534 is the scan/rescan button.
     */
    public static Dialog mPopupDlg;
    /**
     * Text boxes waiting for OZNFCActivity, by the validation key they gave it.
     */
    private static final HashMap<String, ICEditWnd> s_nfcRequesters = new HashMap<String, ICEditWnd>();

    public boolean isShow;
    public boolean mShownKeyboard;
    public EditText editText;
    /**
     * The text as the engine shows it, and the value before the engine formatted it.
     */
    public String m_text = "";
    public String m_original_text = "";
    public boolean m_isMultiLine;
    /**
     * The field a barcode scan shows its result in: the capture view's, or the input dialog's.
     */
    public EditText m_barcodeEditText;
    public OZCaptureView m_cap;
    private int m_editType = EDIT_TYPE_NORMAL;
    private int m_maxLength;
    private String m_nfcValidation;
    private boolean m_isSettingText;

    public ICEditWnd(Context context) {
        super(context, 54);
        bringToFront();
    }

    // natives
    /** Hands the typed text to the engine, which answers through setComponentText. */
    public native void nativeOnChange(String text);

    /** null: ignore the scan; "": take it; any other text is the message that rejects it. */
    public native String nativeBarcodeOnFilter(String value, String type);

    /** "": take the tag read (JSON); any other text is the message that rejects it. */
    public native String nativeOnNFCFilter(String json);

    /** The value to store instead of the tag's JSON, or "". */
    public native String nativeGetNFCReplaceValue();

    public native boolean nativeGetNFCAutoClose();

    /** Raises the text box's focus or kill-focus event for a host keypad. */
    public native void nativeCallFocusEvent(boolean isFocus, boolean allowIgnore);

    /**
     * True when the host takes the input itself (its OZCustomInputCompCommand handled it, or its
     * custom UI is shown for the box): the box stays open for the host, with no editor of its own.
     */
    public native boolean nativeIsCustomInput();

    // properties the engine sets
    public void setComponentText(String text, String originalText) {
        m_text = text == null ? "" : text;
        m_original_text = originalText == null ? "" : originalText;
        if (isShow && editText != null && !m_text.equals(editText.getText().toString())) {
            m_isSettingText = true;
            editText.setText(m_text);
            editText.setSelection(m_text.length());
            m_isSettingText = false;
        }
    }

    public void setEditType(int editType) {
        m_editType = editType;
    }

    public void setMultiLine(boolean isMultiLine) {
        m_isMultiLine = isMultiLine;
    }

    public void setMaxLength(int maxLength) {
        m_maxLength = maxLength;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    protected void Open() {
        super.Open();
        if (!getComponentEnabled()) {
            setStatus(STATUS_NONE);
            return;
        }
        if (isShow || !ableOpenInputComponentDialog())
            return;
        openInputComponentDialog(this);
        nativeOnFocus(true);
        if (isEnablePrevNext())
            nativeFindPrevNextComponent();
        if (nativeIsCustomInput())
            isShow = true;
        else if (m_editType == EDIT_TYPE_BARCODE)
            openBarcodeDialog();
        else if (m_editType == EDIT_TYPE_NFC)
            startNFCActivity();
        else if (m_editType == EDIT_TYPE_EXTERNAL)
            isShow = true;
        else
            showEdit();
    }

    @Override
    protected void realDraw(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontSize,
                            Typeface typeface) {
        super.realDraw(canvas, left, top, right, bottom, scale, fontSize, typeface);
        if (isShow)
            MoveComponent();
    }

    // ---------------------------------------------------------------------------------------
    // keyboard editing
    // ---------------------------------------------------------------------------------------
    private void showEdit() {
        editText = new EditText(getContext());
        keyboardTypeSetting_Normal(editText);
        setFilters(editText);
        editText.setPadding(0, 0, 0, 0);
        editText.setBackgroundColor(Color.WHITE);
        editText.setTextColor(getComponentTextColor() | 0xFF000000);
        editText.setGravity(getComponentGravity());
        editText.setText(m_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (m_isSettingText || s.toString().equals(m_text))
                    return;
                nativeOnChange(s.toString());
                // The engine may have changed the text; the field follows what it took.
                if (!m_text.equals(s.toString())) {
                    m_isSettingText = true;
                    editText.setText(m_text);
                    editText.setSelection(m_text.length());
                    m_isSettingText = false;
                }
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyPress(keyCode, event);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_DONE && OnEnterKeyPress(event);
            }
        });
        addView(editText, new AbsoluteLayout.LayoutParams((int) getCompWidth(), (int) getCompHeight(),
                (int) m_left, (int) m_top));
        isShow = true;
        if (getPageView() != null)
            getPageView().setShowEdit(this);
        editText.requestFocus();
        editText.setSelection(m_text.length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        mShownKeyboard = true;
    }

    public void keyboardTypeSetting_Normal(EditText edit) {
        if (m_isMultiLine)
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        else
            edit.setSingleLine(true);
        edit.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    }

    public void setFilters(EditText edit) {
        edit.setFilters(m_maxLength > 0 ? new InputFilter[] { new InputFilter.LengthFilter(m_maxLength) }
                : new InputFilter[0]);
    }

    /**
     * Lays the edit field over the component again, after the page moved or the keyboard came up.
     */
    public void MoveComponent() {
        if (editText == null || editText.getParent() != this)
            return;
        editText.setLayoutParams(new AbsoluteLayout.LayoutParams((int) getCompWidth(), (int) getCompHeight(),
                (int) m_left, (int) m_top));
    }

    /**
     * The page hides the field while it is dragged and shows it again where it lands.
     */
    public void editVisible(boolean visible) {
        if (editText == null)
            return;
        if (visible) {
            MoveComponent();
            post(new ShowViewRunnable(this, editText));
        } else {
            editText.setVisibility(View.INVISIBLE);
        }
    }

    public void keyboardHide() {
        if (editText == null)
            return;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Ends the editing: the text already went to the engine with each change.
     */
    public void keyboardClose() {
        if (!isShow)
            return;
        isShow = false;
        if (editText != null && editText.getParent() == this)
            removeView(editText);
        OZPageView pageView = getPageView();
        if (pageView != null && pageView.findShowEdit == this)
            pageView.setShowEdit(null);
        nativeOnFocus(false);
        closeInputComponentDialog();
        onCloseInputComponent(true);
    }

    @Override
    protected void flushInputControls() {
        keyboardHide();
        mShownKeyboard = false;
        keyboardClose();
    }

    @Override
    protected boolean OnEnterKeyPress(KeyEvent event) {
        if (m_isMultiLine)
            return false;
        flushInputControls();
        return true;
    }

    @Override
    protected boolean OnESCKeyPress(KeyEvent event) {
        flushInputControls();
        return true;
    }

    @Override
    protected boolean OnTabKeyPress(KeyEvent event) {
        boolean isPrev = event.isShiftPressed();
        flushInputControls();
        showPrevNextComp(isPrev ? getPrevCompId() : getNextCompId(), isPrev);
        return true;
    }

    /**
     * The builder a host keypad (OZExternalKeyboardAdapter) makes its dialog with.
     */
    public OZInputComponentDialogBuilder requestDialogBuilder(Context context) {
        initProp();
        return new OZInputComponentDialogBuilder(this, context);
    }

    // ---------------------------------------------------------------------------------------
    // barcode
    // ---------------------------------------------------------------------------------------
    private void openBarcodeDialog() {
        initProp();
        final String[] result = new String[1];
        OZInputComponentDialogBuilder builder = new OZInputComponentDialogBuilder(this, getContext());
        builder.setUseCustomView(true);
        builder.setTitle(getTooltip_2());
        FrameLayout frame = new FrameLayout(getContext());
        builder.addView(frame, OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM);
        Button scanButton = new Button(getContext());
        scanButton.setId(65534);
        scanButton.setText(OZAndroidResource.getResource(TEXT_RES_BARCODE_SCAN));
        builder.addView(scanButton, OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_RIGHT);
        mPopupDlg = builder.create();
        m_cap = new OZCaptureView(getContext(), mPopupDlg, result, this);
        m_barcodeEditText = m_cap.getResultEdit();
        scanButton.setOnClickListener(m_cap);
        frame.addView(m_cap, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                OZStorage.getScreenSize(getContext()).y / 2));
        mPopupDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPopupDlg = null;
                m_cap = null;
                nativeOnFocus(false);
                closeInputComponentDialog();
                onCloseInputComponent(true);
            }
        });
        mPopupDlg.show();
    }

    public Button getBarcodeKeyboardButton() {
        Button button = new Button(getContext());
        Drawable drawable = OZStorage.getDrawableFromAssetsPath(getContext(), BG_DEF_BARCODE_KEYBOARD_BTN);
        if (drawable != null)
            button.setBackgroundDrawable(drawable);
        return button;
    }

    /**
     * Types the barcode value by hand.
     */
    public void onShowInputDialog() {
        new OZBarcodeInputDialog(getContext(), this, m_isMultiLine, m_text).show();
    }

    // ---------------------------------------------------------------------------------------
    // NFC
    // ---------------------------------------------------------------------------------------
    private void startNFCActivity() {
        initProp();
        m_nfcValidation = UUID.randomUUID().toString();
        s_nfcRequesters.put(m_nfcValidation, this);
        Intent intent = new Intent(getContext(), OZNFCActivity.class);
        intent.putExtra("validation", m_nfcValidation);
        intent.putExtra("tooltip", getTooltip_2());
        intent.putExtra("enablePrevNext", isEnablePrevNext());
        intent.putExtra("showPrevNext", isShowPrevNextBtn());
        intent.putExtra("prevCompId", getPrevCompId());
        intent.putExtra("nextCompId", getNextCompId());
        intent.putExtra("iconType", m_isIconType);
        if (!(getContext() instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * The NFC activity's own stand-in of the text box takes the dialog settings of the text box
     * that started it; without a validation key the activity was not started by a text box.
     */
    public boolean setAttributesFromIntent(Intent intent) {
        if (intent.getStringExtra("validation") == null)
            return false;
        setTooltip(intent.getStringExtra("tooltip"));
        setEnablePrevNext(intent.getBooleanExtra("enablePrevNext", false));
        setShowPrevNextBtn(intent.getBooleanExtra("showPrevNext", false));
        setPrevCompId(intent.getStringExtra("prevCompId"));
        setNextCompId(intent.getStringExtra("nextCompId"));
        m_isIconType = intent.getBooleanExtra("iconType", false);
        return true;
    }

    public static ICEditWnd getRequesterWnd(String validation) {
        return validation == null ? null : s_nfcRequesters.get(validation);
    }

    /**
     * The NFC activity closed.
     */
    public void NFCDispose() {
        s_nfcRequesters.remove(m_nfcValidation);
        nativeOnFocus(false);
        closeInputComponentDialog();
        onCloseInputComponent(true);
    }

    public void NFCDialogPrevNextClick(View view, boolean isPrev) {
        showPrevNextComp(isPrev ? getPrevCompId() : getNextCompId(), isPrev);
    }

    /**
     * The scan dialog: the content, a rescan button (id 65534, shown once a tag was read), confirm
     * and the prev/next buttons.
     */
    public Dialog openNFCDialog(View content, int width, int height, View.OnClickListener rescanListener,
                                View.OnClickListener confirmListener, View.OnClickListener prevListener,
                                View.OnClickListener nextListener, DialogInterface.OnDismissListener dismissListener) {
        OZInputComponentDialogBuilder builder = new OZInputComponentDialogBuilder(this, getContext());
        builder.setUseCustomView(true);
        builder.setTitle(getTooltip_2());
        builder.setMinWidth(width);
        builder.addView(content, OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM);
        OZButton rescanButton = getInitButton(false);
        rescanButton.setId(65534);
        rescanButton.setVisibility(View.GONE);
        builder.addButton(rescanButton, OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_RIGHT, rescanListener);
        builder.addButton(getConfirmButton(), OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_RIGHT,
                confirmListener);
        if (isEnablePrevNext() && isShowPrevNextBtn()) {
            builder.addPrevNextButton(getPrevButton(), getNextButton(),
                    OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_LEFT,
                    OZCommonDialogBuilder.OZ_DIALOG_LAYOUT_CUSTOM_TITLE_BOTTOM_LEFT, prevListener, nextListener);
        }
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }
}
