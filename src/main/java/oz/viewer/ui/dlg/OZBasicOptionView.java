/*
 * Builds a scrollable save-options panel of check boxes, radio buttons and text fields, and lets
 * callers read and set each control through small integer ids. The constructor only creates the
 * scroll container; init() must create the controls before showDialog() lays them out in titled
 * sections, and before any get or set method is used, because those methods dereference the
 * fields. Check changes on most controls come back to onCheckedChanged, which forwards them to
 * native handlers and, for the one-file and multi-document boxes, updates the save view given by
 * setSaveView. The page-range field keeps its keyboard off until it is touched, and it strips
 * typed characters other than digits, commas and hyphens.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

/**
 *************************************************
 * 체크정보를 가져오거나 설정한다.
 ************************************************
 */
public class OZBasicOptionView extends ScrollView implements CompoundButton.OnCheckedChangeListener {

    /**
     * Component ids that callers pass to setComponentChecked, getComponentChecked,
     * setComponentEnable, getComponentText and setComponentText. Each value selects one field in
     * those switch statements. They are separate from the view ids assigned in showDialog.
     */
    public static final int i_ctrlBarcode = 1;
    public static final int i_ctrlPdf417 = 2;
    public static final int i_ctrlQRBarcode = 3;
    public static final int i_ctrlChart = 4;
    public static final int i_ctrlCircle = 5;
    public static final int i_ctrlImage = 6;
    public static final int i_ctrlLabel = 7;
    public static final int i_ctrlHTML = 8;
    public static final int i_ctrlLine = 9;
    public static final int i_ctrlArrow = 10;
    public static final int i_ctrlRect = 11;
    public static final int i_ctrlLargeBundleExport = 12;
    public static final int i_ctrlSaveByPage = 13;
    public static final int i_ctrlSaveAndRun = 14;
    public static final int i_ctrlSaveOneFile = 15;
    public static final int i_ctrlSaveMultiDoc = 16;
    public static final int i_ctrlSaveAll = 19;
    public static final int i_ctrlSaveCurrentPage = 20;
    public static final int i_ctrlAveSelected = 21;
    public static final int i_ctrlPage = 22;
    public static final int i_ctrlSaveLinkURL = 23;
    public static final int i_ctrlSaveLinkToc = 24;
    public static final int i_ctrlDMBarcode = 25;
    /**
     * Only the compress box carries this id in the switches. Its check state also drives the
     * enabled state of both password fields through its own listener in showDialog.
     */
    public static final int i_compressAfterSave = 26;
    /**
     * These three ids name text fields rather than check boxes. The text getters and setters
     * accept them, and so does setComponentEnable. The checked getter and setter ignore them and
     * fall through without acting.
     */
    public static final int i_ctrlPassword1 = 27;
    public static final int i_ctrlPassword2 = 28;
    public static final int i_editRange = 29;


    /**
     * Context kept for building child views and for looking up the input method service in the
     * keyboard handlers.
     */
    Context m_context;
    /**
     * Every control field stays null until init() runs. Any get, set or showDialog call made
     * before that would throw a NullPointerException.
     */
    OZCheckBox m_ctrlLargeBundleExport;
    OZCheckBox m_ctrlSaveByPage;
    OZCheckBox m_ctrlSaveAndRun;
    OZCheckBox m_ctrlSaveOneFile;
    OZCheckBox m_ctrlSaveMultiDoc;
    /**
     * The radio buttons for choosing the page scope. Those placed in the RadioGroup built by
     * showDialog are mutually exclusive, so checking one unchecks the others.
     */
    OZRadioButton m_ctrlSaveAll;
    OZRadioButton m_ctrlSaveCurrentPage;
    OZRadioButton m_ctrlAveSelected;
    OZRadioButton m_ctrlPage;
    OZCheckBox m_ctrlLabel;
    OZCheckBox m_ctrlImage;
    OZCheckBox m_ctrlBarcode;
    OZCheckBox m_ctrlPdf417;
    OZCheckBox m_ctrlQRBarcode;
    OZCheckBox m_ctrlDMBarcode;
    OZCheckBox m_ctrlHTML;
    OZCheckBox m_ctrlChart;
    OZCheckBox m_ctrlLine;
    OZCheckBox m_ctrlCircle;
    OZCheckBox m_ctrlRect;
    OZCheckBox m_ctrlArrow;
    OZCheckBox m_ctrlSaveLinkURL;
    OZCheckBox m_ctrlSaveLinkToc;
    OZCheckBox m_compressAfterSave;
    /**
     * The two password fields start as text fields created in init(). showDialog wraps each one
     * with a title through OZUtilView.getEditBox.
     */
    OZEditText m_ctrlPassword1;
    OZEditText m_ctrlPassword2;
    /**
     * Page-range input, for example "1,3,5-12" as its hint shows. It is read and written through
     * the i_editRange id.
     */
    OZEditText m_editRange;
    /**
     * The single vertical child of this ScrollView. A ScrollView may host only one direct child,
     * so every section that showDialog creates is added here instead of to this view.
     */
    LinearLayout basicLayout;

    /**
     * Gives the panel a light gray background and installs the vertical container. No controls are
     * created here, so init() and showDialog() must still be called in that order.
     */
    public OZBasicOptionView(Context context) {
        super(context);
        m_context = context;
        this.setBackgroundColor(Color.rgb(222, 222, 222));
        basicLayout = new LinearLayout(context);
        basicLayout.setOrientation(LinearLayout.VERTICAL);
        addView(basicLayout);
    }

    public void UpdateData(boolean bUpdate) {
    }

    public native void nativeOnCheckLargeBundle();

    public native void nativeOnCheckSaveByPage();

    public native void nativeOnCheckSaveOneFile();

    public native void nativeOnCheckSaveMultiDoc();

    public native void nativeOnRangeEnable();

    /**
     * When true, the range field's InputFilter passes text through unchanged. setComponentText
     * sets it only around a programmatic setText, so values the code writes are not stripped the
     * way typed text is.
     */
    boolean m_SkipEditRangeFilter;

    public native boolean nativeOnOK();

    /**
     * Save view whose tabs and folder flag change in response to the one-file and multi-document
     * boxes. It stays null until setSaveView is called, so that call must come before either box
     * can change state.
     */
    private OZSaveView m_sView = null;

    /**
     * Shared listener for the check boxes and radio buttons registered with `this` in showDialog.
     * It matches the sender by view id, and an id that matches none of the branches does nothing.
     * setChecked calls from setComponentChecked also land here whenever they change a state, so
     * programmatic changes run the same native handlers.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Any change on the four scope radio buttons triggers the native range handler. Switching
        // the selection inside a RadioGroup unchecks one button and checks another, so a single
        // user tap can reach this branch twice.
        if (m_ctrlSaveCurrentPage.getId() == compoundButton.getId() || m_ctrlSaveAll.getId() == compoundButton.getId()
                || m_ctrlPage.getId() == compoundButton.getId() || m_ctrlAveSelected.getId() == compoundButton.getId()) {
            nativeOnRangeEnable();
        } else if (m_ctrlLargeBundleExport.getId() == compoundButton.getId()) {
            nativeOnCheckLargeBundle();
        } else if (m_ctrlSaveByPage.getId() == compoundButton.getId()) {
            nativeOnCheckSaveByPage();
        } else if (m_ctrlSaveOneFile.getId() == compoundButton.getId()) {
            nativeOnCheckSaveOneFile();
            // Checking one-file disables the save view's tabs, and unchecking re-enables them. For
            // example, b = true gives setTabEnable(false). This dereferences m_sView, which must
            // already be set.
            if (b)
                m_sView.setTabEnable(false);
            else
                m_sView.setTabEnable(true);
        } else if (m_ctrlSaveMultiDoc.getId() == compoundButton.getId()) {
            nativeOnCheckSaveMultiDoc();
            // Checking multi-document enables the save view's tabs, while unchecking leaves them
            // as they are. m_isFolder follows b in both cases, so b = false sets m_isFolder to
            // false with no tab change.
            if (b)
                m_sView.setTabEnable(true);
            m_sView.m_isFolder = b;
        }
    }

    /**
     * Stores the save view that onCheckedChanged updates. It should be called before the options
     * panel is shown and used.
     */
    public void setSaveView(OZSaveView sView) {
        m_sView = sView;
    }

    /**
     * Maps a component id to the matching check box or radio button and sets its state. Text-field
     * ids and unknown ids reach the default branch and change nothing. A state change fires the
     * registered OnCheckedChangeListener, so native callbacks and save-view updates run just as
     * they do for a user tap.
     */
    public void setComponentChecked(int componentID, boolean bChecked) {
        switch (componentID) {
            case i_ctrlBarcode:
                m_ctrlBarcode.setChecked(bChecked);
                break;
            case i_ctrlPdf417:
                m_ctrlPdf417.setChecked(bChecked);
                break;
            case i_ctrlQRBarcode:
                m_ctrlQRBarcode.setChecked(bChecked);
                break;
            case i_ctrlChart:
                m_ctrlChart.setChecked(bChecked);
                break;
            case i_ctrlCircle:
                m_ctrlCircle.setChecked(bChecked);
                break;
            case i_ctrlImage:
                m_ctrlImage.setChecked(bChecked);
                break;
            case i_ctrlLabel:
                m_ctrlLabel.setChecked(bChecked);
                break;
            case i_ctrlHTML:
                m_ctrlHTML.setChecked(bChecked);
                break;
            case i_ctrlLine:
                m_ctrlLine.setChecked(bChecked);
                break;
            case i_ctrlArrow:
                m_ctrlArrow.setChecked(bChecked);
                break;
            case i_ctrlRect:
                m_ctrlRect.setChecked(bChecked);
                break;
            case i_ctrlLargeBundleExport:
                m_ctrlLargeBundleExport.setChecked(bChecked);
                break;
            case i_ctrlSaveByPage:
                m_ctrlSaveByPage.setChecked(bChecked);
                break;
            case i_ctrlSaveAndRun:
                m_ctrlSaveAndRun.setChecked(bChecked);
                break;
            case i_ctrlSaveOneFile:
                m_ctrlSaveOneFile.setChecked(bChecked);
                break;
            case i_ctrlSaveMultiDoc:
                m_ctrlSaveMultiDoc.setChecked(bChecked);
                break;
            case i_ctrlSaveAll:
                m_ctrlSaveAll.setChecked(bChecked);
                break;
            case i_ctrlSaveCurrentPage:
                m_ctrlSaveCurrentPage.setChecked(bChecked);
                break;
            case i_ctrlAveSelected:
                m_ctrlAveSelected.setChecked(bChecked);
                break;
            case i_ctrlPage:
                m_ctrlPage.setChecked(bChecked);
                break;
            case i_ctrlSaveLinkURL:
                m_ctrlSaveLinkURL.setChecked(bChecked);
                break;
            case i_ctrlSaveLinkToc:
                m_ctrlSaveLinkToc.setChecked(bChecked);
                break;
            case i_ctrlDMBarcode:
                m_ctrlDMBarcode.setChecked(bChecked);
                break;
            case i_compressAfterSave:
                m_compressAfterSave.setChecked(bChecked);
                break;
            default:
                break;
        }

    }

    /**
     * Returns the checked state of the control named by componentID. It starts from false, so
     * text-field ids and unknown ids return false instead of failing.
     */
    public boolean getComponentChecked(int componentID) {
        boolean bReturn = false;
        switch (componentID) {
            case i_ctrlBarcode:
                bReturn = m_ctrlBarcode.isChecked();
                break;
            case i_ctrlPdf417:
                bReturn = m_ctrlPdf417.isChecked();
                break;
            case i_ctrlQRBarcode:
                bReturn = m_ctrlQRBarcode.isChecked();
                break;
            case i_ctrlChart:
                bReturn = m_ctrlChart.isChecked();
                break;
            case i_ctrlCircle:
                bReturn = m_ctrlCircle.isChecked();
                break;
            case i_ctrlImage:
                bReturn = m_ctrlImage.isChecked();
                break;
            case i_ctrlLabel:
                bReturn = m_ctrlLabel.isChecked();
                break;
            case i_ctrlHTML:
                bReturn = m_ctrlHTML.isChecked();
                break;
            case i_ctrlLine:
                bReturn = m_ctrlLine.isChecked();
                break;
            case i_ctrlArrow:
                bReturn = m_ctrlArrow.isChecked();
                break;
            case i_ctrlRect:
                bReturn = m_ctrlRect.isChecked();
                break;
            case i_ctrlLargeBundleExport:
                bReturn = m_ctrlLargeBundleExport.isChecked();
                break;
            case i_ctrlSaveByPage:
                bReturn = m_ctrlSaveByPage.isChecked();
                break;
            case i_ctrlSaveAndRun:
                bReturn = m_ctrlSaveAndRun.isChecked();
                break;
            case i_ctrlSaveOneFile:
                bReturn = m_ctrlSaveOneFile.isChecked();
                break;
            case i_ctrlSaveMultiDoc:
                bReturn = m_ctrlSaveMultiDoc.isChecked();
                break;
            case i_ctrlSaveAll:
                bReturn = m_ctrlSaveAll.isChecked();
                break;
            case i_ctrlSaveCurrentPage:
                bReturn = m_ctrlSaveCurrentPage.isChecked();
                break;
            case i_ctrlAveSelected:
                bReturn = m_ctrlAveSelected.isChecked();
                break;
            case i_ctrlPage:
                bReturn = m_ctrlPage.isChecked();
                break;
            case i_ctrlSaveLinkURL:
                bReturn = m_ctrlSaveLinkURL.isChecked();
                break;
            case i_ctrlSaveLinkToc:
                bReturn = m_ctrlSaveLinkToc.isChecked();
                break;
            case i_ctrlDMBarcode:
                bReturn = m_ctrlDMBarcode.isChecked();
                break;
            case i_compressAfterSave:
                bReturn = m_compressAfterSave.isChecked();
                break;
        }
        return bReturn;
    }

    /**
     * Returns the current text of a password or range field. Any other id returns the empty string
     * it started with.
     */
    public String getComponentText(int componentID) {
        String strText = "";
        switch (componentID) {
            case i_ctrlPassword1:
                strText = m_ctrlPassword1.getText().toString();
                break;
            case i_ctrlPassword2:
                strText = m_ctrlPassword2.getText().toString();
                break;
            case i_editRange:
                strText = m_editRange.getText().toString();
                break;
            default:
                break;
        }
        return strText;
    }

    /**
     * Writes text into one of the three text fields and ignores any other id. For the range field,
     * the skip flag is set before setText and cleared after it, because TextView.setText runs the
     * InputFilter. Without the flag, a value such as "1, 3" would be stored as "1,3", and letters
     * would be dropped.
     */
    public void setComponentText(int componentID, String text) {
        switch (componentID) {
            case i_ctrlPassword1:
                m_ctrlPassword1.setText(text);
                break;
            case i_ctrlPassword2:
                m_ctrlPassword2.setText(text);
                break;
            case i_editRange:
                m_SkipEditRangeFilter = true;
                m_editRange.setText(text);
                m_SkipEditRangeFilter = false;
                break;
        }
    }

    /**
     * Enables or disables the control named by componentID and silently ignores unknown ids.
     * Unlike the checked setters, this switch also covers the two password fields and the range
     * field.
     */
    public void setComponentEnable(int componentID, boolean bEnable) {
        switch (componentID) {
            case i_ctrlBarcode:
                m_ctrlBarcode.setEnabled(bEnable);
                break;
            case i_ctrlPdf417:
                m_ctrlPdf417.setEnabled(bEnable);
                break;
            case i_ctrlQRBarcode:
                m_ctrlQRBarcode.setEnabled(bEnable);
                break;
            case i_ctrlChart:
                m_ctrlChart.setEnabled(bEnable);
                break;
            case i_ctrlCircle:
                m_ctrlCircle.setEnabled(bEnable);
                break;
            case i_ctrlImage:
                m_ctrlImage.setEnabled(bEnable);
                break;
            case i_ctrlLabel:
                m_ctrlLabel.setEnabled(bEnable);
                break;
            case i_ctrlHTML:
                m_ctrlHTML.setEnabled(bEnable);
                break;
            case i_ctrlLine:
                m_ctrlLine.setEnabled(bEnable);
                break;
            case i_ctrlArrow:
                m_ctrlArrow.setEnabled(bEnable);
                break;
            case i_ctrlRect:
                m_ctrlRect.setEnabled(bEnable);
                break;
            case i_ctrlLargeBundleExport:
                m_ctrlLargeBundleExport.setEnabled(bEnable);
                break;
            case i_ctrlSaveByPage:
                m_ctrlSaveByPage.setEnabled(bEnable);
                break;
            case i_ctrlSaveAndRun:
                m_ctrlSaveAndRun.setEnabled(bEnable);
                break;
            case i_ctrlSaveOneFile:
                m_ctrlSaveOneFile.setEnabled(bEnable);
                break;
            case i_ctrlSaveMultiDoc:
                m_ctrlSaveMultiDoc.setEnabled(bEnable);
                break;
            case i_ctrlSaveAll:
                m_ctrlSaveAll.setEnabled(bEnable);
                break;
            case i_ctrlSaveCurrentPage:
                m_ctrlSaveCurrentPage.setEnabled(bEnable);
                break;
            case i_ctrlAveSelected:
                m_ctrlAveSelected.setEnabled(bEnable);
                break;
            case i_ctrlPage:
                m_ctrlPage.setEnabled(bEnable);
                break;
            case i_ctrlSaveLinkURL:
                m_ctrlSaveLinkURL.setEnabled(bEnable);
                break;
            case i_ctrlSaveLinkToc:
                m_ctrlSaveLinkToc.setEnabled(bEnable);
                break;
            case i_ctrlDMBarcode:
                m_ctrlDMBarcode.setEnabled(bEnable);
                break;
            case i_compressAfterSave:
                m_compressAfterSave.setEnabled(bEnable);
                break;
            case i_ctrlPassword1:
                m_ctrlPassword1.setEnabled(bEnable);
                break;
            case i_ctrlPassword2:
                m_ctrlPassword2.setEnabled(bEnable);
                break;
            case i_editRange:
                m_editRange.setEnabled(bEnable);
                break;
        }
    }

    /**
     * Creates every control once and must run before showDialog. The component-type boxes are set
     * to checked here, before any listener exists, so these defaults trigger no onCheckedChanged
     * calls. All other boxes and radios are left unchecked.
     */
    public void init() {
        m_ctrlLargeBundleExport = new OZCheckBox(m_context);
        m_ctrlSaveByPage = new OZCheckBox(m_context);
        m_ctrlSaveAndRun = new OZCheckBox(m_context);
        m_ctrlSaveOneFile = new OZCheckBox(m_context);
        m_ctrlSaveMultiDoc = new OZCheckBox(m_context);
        m_ctrlSaveAll = new OZRadioButton(m_context);
        m_ctrlSaveCurrentPage = new OZRadioButton(m_context);
        m_ctrlAveSelected = new OZRadioButton(m_context);
        m_ctrlPage = new OZRadioButton(m_context);
        // The range field is styled through OZUtilView before showDialog adds its input
        // restrictions and handlers.
        m_editRange = new OZEditText(m_context, true);
        OZUtilView.setEditTextDefaultSetting(m_editRange);
        m_ctrlLabel = new OZCheckBox(m_context);
        m_ctrlLabel.setChecked(true);
        m_ctrlImage = new OZCheckBox(m_context);
        m_ctrlImage.setChecked(true);
        m_ctrlBarcode = new OZCheckBox(m_context);
        m_ctrlBarcode.setChecked(true);
        m_ctrlPdf417 = new OZCheckBox(m_context);
        m_ctrlPdf417.setChecked(true);
        m_ctrlQRBarcode = new OZCheckBox(m_context);
        m_ctrlQRBarcode.setChecked(true);
        m_ctrlDMBarcode = new OZCheckBox(m_context);
        m_ctrlDMBarcode.setChecked(true);
        m_ctrlHTML = new OZCheckBox(m_context);
        m_ctrlHTML.setChecked(true);
        m_ctrlChart = new OZCheckBox(m_context);
        m_ctrlChart.setChecked(true);
        m_ctrlLine = new OZCheckBox(m_context);
        m_ctrlLine.setChecked(true);
        m_ctrlCircle = new OZCheckBox(m_context);
        m_ctrlCircle.setChecked(true);
        m_ctrlRect = new OZCheckBox(m_context);
        m_ctrlRect.setChecked(true);
        m_ctrlArrow = new OZCheckBox(m_context);
        m_ctrlArrow.setChecked(true);
        m_ctrlSaveLinkURL = new OZCheckBox(m_context);
        m_ctrlSaveLinkToc = new OZCheckBox(m_context);
        m_compressAfterSave = new OZCheckBox(m_context);
        m_ctrlPassword1 = new OZEditText(m_context, true);
        m_ctrlPassword2 = new OZEditText(m_context, true);
    }

    /**
     * Lays out seven titled sections into basicLayout, each section a header text followed by an
     * inner layout that holds its controls. Each section also assigns view ids and listeners. It
     * must run only once after init(), because a second call would try to add views that already
     * have a parent, which Android rejects with an IllegalStateException.
     */
    public void showDialog() {
        OZTextView m_saveMethodTextView = new OZTextView(m_context);
        m_saveMethodTextView.setText(OZAndroidResource.getResource("save.method.label"));
        // Each header is added with full width and wrap-content height, so the sections stack
        // vertically inside the scroll view.
        basicLayout.addView(m_saveMethodTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        OZLinearLayout innerLayout = new OZLinearLayout(m_context, true);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        {

            // Text is set before getCheckBox builds the wrapper, and the returned ViewGroup, not
            // the bare check box, is what goes into the layout.
            m_ctrlLargeBundleExport.setText(OZAndroidResource.getResource("base.option.dlg.label3"));
            ViewGroup parent = OZUtilView.getCheckBox(m_context, m_ctrlLargeBundleExport);
            // Assigning the id before registering the listener matters, because onCheckedChanged
            // identifies the sender only by comparing ids.
            m_ctrlLargeBundleExport.setId(OZOnCheckedChangeListener.CHECK1);
            m_ctrlLargeBundleExport.setOnCheckedChangeListener(this);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A separator view goes between the two check-box rows of this section.
            OZUtilView.addComponentSeperaterView(m_context, innerLayout);

            m_ctrlSaveByPage.setText(OZAndroidResource.getResource("base.option.dlg.label4"));
            parent = OZUtilView.getCheckBox(m_context, m_ctrlSaveByPage);
            m_ctrlSaveByPage.setId(OZOnCheckedChangeListener.CHECK2);
            m_ctrlSaveByPage.setOnCheckedChangeListener(this);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // A layout built with the false flag holds only a separator line and acts as a divider
        // before the next header.
        innerLayout = new OZLinearLayout(m_context, false);
        OZUtilView.addSeperaterView(m_context, innerLayout);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        m_saveMethodTextView = new OZTextView(m_context);
        m_saveMethodTextView.setText(OZAndroidResource.getResource("base.option.dlg.label5"));
        basicLayout.addView(m_saveMethodTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        innerLayout = new OZLinearLayout(m_context, true);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        {
            // The save-and-run box routes to onCheckedChanged, but it matches none of that
            // method's branches, so only its state is read later through getComponentChecked.
            m_ctrlSaveAndRun.setText(OZAndroidResource.getResource("base.option.dlg.label6"));
            ViewGroup parent = OZUtilView.getCheckBox(m_context, m_ctrlSaveAndRun);
            m_ctrlSaveAndRun.setId(OZOnCheckedChangeListener.CHECK3);
            m_ctrlSaveAndRun.setOnCheckedChangeListener(this);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        innerLayout = new OZLinearLayout(m_context, false);
        OZUtilView.addSeperaterView(m_context, innerLayout);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        m_saveMethodTextView = new OZTextView(m_context);
        m_saveMethodTextView.setText(OZAndroidResource.getResource("multi.document.text"));
        basicLayout.addView(m_saveMethodTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        innerLayout = new OZLinearLayout(m_context, true);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        {
            // A checked one-file box disables the save view's tabs through onCheckedChanged, so
            // setSaveView must precede any toggle.
            m_ctrlSaveOneFile.setText(OZAndroidResource.getResource("base.option.dlg.label8"));
            ViewGroup parent = OZUtilView.getCheckBox(m_context, m_ctrlSaveOneFile);
            m_ctrlSaveOneFile.setId(OZOnCheckedChangeListener.CHECK4);
            m_ctrlSaveOneFile.setOnCheckedChangeListener(this);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            OZUtilView.addComponentSeperaterView(m_context, innerLayout);

            // Here the id and listener are set on the second child of the wrapper that getCheckBox
            // returns, rather than on the field directly.
            m_ctrlSaveMultiDoc.setText(OZAndroidResource.getResource("base.option.dlg.label9"));
            parent = OZUtilView.getCheckBox(m_context, m_ctrlSaveMultiDoc);
            ((CheckBox) (CheckBox) parent.getChildAt(1)).setId(OZOnCheckedChangeListener.CHECK5);
            ((CheckBox) (CheckBox) parent.getChildAt(1)).setOnCheckedChangeListener(this);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        innerLayout = new OZLinearLayout(m_context, false);
        OZUtilView.addSeperaterView(m_context, innerLayout);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        m_saveMethodTextView = new OZTextView(m_context);
        m_saveMethodTextView.setText(OZAndroidResource.getResource("base.option.dlg.label10"));
        basicLayout.addView(m_saveMethodTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        innerLayout = new OZLinearLayout(m_context, true);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        {
            // The RadioGroup makes the scope buttons exclusive. It is also measured later to size
            // the range field.
            RadioGroup chkGroup = new RadioGroup(m_context);
            // Radio buttons are styled and wired individually because they are added directly to
            // the group, not through an OZUtilView wrapper.
            m_ctrlSaveAll.setTextColor(Color.BLACK);
            m_ctrlSaveAll.setId(OZOnCheckedChangeListener.R1);
            m_ctrlSaveAll.setText(OZAndroidResource.getResource("base.option.dlg.label11"));
            m_ctrlSaveAll.layout(10, 0, 0, 0);
            m_ctrlSaveAll.setOnCheckedChangeListener(this);

            m_ctrlSaveCurrentPage.setTextColor(Color.BLACK);
            m_ctrlSaveCurrentPage.setId(OZOnCheckedChangeListener.R2);
            m_ctrlSaveCurrentPage.setText(OZAndroidResource.getResource("base.option.dlg.label12"));
            m_ctrlSaveCurrentPage.setOnCheckedChangeListener(this);

            m_ctrlAveSelected.setTextColor(Color.BLACK);
            m_ctrlAveSelected.setId(OZOnCheckedChangeListener.R3);
            m_ctrlAveSelected.setText(OZAndroidResource.getResource("base.option.dlg.label13"));
            m_ctrlAveSelected.setOnCheckedChangeListener(this);

            m_ctrlPage.setTextColor(Color.BLACK);
            m_ctrlPage.setId(OZOnCheckedChangeListener.R4);
            m_ctrlPage.setText(OZAndroidResource.getResource("IDC_RADIO_PAGE_RANGE"));
            m_ctrlPage.setOnCheckedChangeListener(this);

            // The FrameLayout stacks the radio group and a horizontal row on top of each other, so
            // the range field can sit beside the last radio button instead of on its own line.
            FrameLayout rangeLayout = new FrameLayout(getContext());
            LinearLayout rangeInnerLayout = new LinearLayout(m_context);
            rangeInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The order here is all pages, current page, then page range. m_ctrlPage is last, so
            // it shares the bottom edge with the range row.
            chkGroup.addView(m_ctrlSaveAll, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            OZUtilView.addComponentSeperaterView(m_context, chkGroup);
            chkGroup.addView(m_ctrlSaveCurrentPage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            OZUtilView.addComponentSeperaterView(m_context, chkGroup);
            chkGroup.addView(m_ctrlPage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // The range field starts with InputType TYPE_NULL and cannot take focus in touch mode,
            // so no keyboard appears until the user touches it.
            m_editRange.setSingleLine(true);
            m_editRange.setHint("1,3,5-12");
            m_editRange.setHintTextColor(Color.GRAY);
            m_editRange.setInputType(InputType.TYPE_NULL);
            m_editRange.setFocusableInTouchMode(false);
            // On the first ACTION_DOWN, the field becomes a text field without suggestions and
            // asks the IME for numeric entry through a private option. It then hides only a
            // keyboard that was shown implicitly. Returning false lets the EditText still handle
            // the touch to place focus and the cursor.
            m_editRange.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        m_editRange.setFocusableInTouchMode(true);
                        m_editRange.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        m_editRange.setPrivateImeOptions("defaultInputmode=numeric;");
                        InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(m_editRange.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                    return false;
                }
            });
            // The filter keeps only digits, commas and hyphens in newly typed or pasted text. For
            // example, source "a1-5 b" becomes "1-5". An empty source, which is what a deletion
            // produces, returns null, which accepts the change as is.
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Programmatic text from setComponentText bypasses the filter so that values
                    // written by code keep every character.
                    if (m_SkipEditRangeFilter)
                        return source;
                    if (source.length() > 0) {
                        CharSequence temp = source.subSequence(start, end);
                        String str = temp.toString();
                        str = str.replaceAll("[^-,0-9]", ""); //숫자, 쉼표, 하이픈 외의 글자는 다 지운다.
                        return str;
                    } else
                        return null;
                }
            };
            // This array replaces any filters set earlier, including any that the default-setting
            // call may have installed.
            m_editRange.setFilters(new InputFilter[]{inputFilter});
            // While the field is enabled, pressing Done or Enter hides the keyboard and consumes
            // the event. When the field is disabled, the event is passed on.
            m_editRange.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (m_editRange.isEnabled()) {
                        if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(m_editRange.getWindowToken(), 0);
                            return true; // consume.
                        }
                    }
                    return false;
                }
            });
            // invisible placeholder that pushes the range field to the right half
            OZRadioButton dummyBtn = new OZRadioButton(getContext());
            // The label text gives the hidden button a normal radio-button size. INVISIBLE, unlike
            // GONE, keeps its space in the row.
            dummyBtn.setText("Dummy");
            dummyBtn.setVisibility(INVISIBLE);
            // A zero width with weight 0.5 on both children splits the row evenly, so the range
            // field takes the right half.
            rangeInnerLayout.addView(dummyBtn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.5F));
            // measure(0, 0) passes an UNSPECIFIED spec of size 0, so the group reports its natural
            // height before it is attached.
            chkGroup.measure(0, 0);
            int radioHeight = chkGroup.getMeasuredHeight();
            // The field gets a third of the group's height, which is about one radio row because
            // the group holds three buttons. For example, a measured 300 px gives a field 100 px
            // tall.
            rangeInnerLayout.addView(m_editRange, new LinearLayout.LayoutParams(0, radioHeight / 3, 0.5F));
            rangeLayout.addView(chkGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Gravity.BOTTOM pins the row to the bottom of the frame, lining the range field up
            // with the page-range radio button.
            rangeLayout.addView(rangeInnerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

            innerLayout.addView(rangeLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        innerLayout = new OZLinearLayout(m_context, false);
        OZUtilView.addSeperaterView(m_context, innerLayout);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        m_saveMethodTextView = new OZTextView(m_context);
        m_saveMethodTextView.setText(OZAndroidResource.getResource("base.option.dlg.label15"));
        basicLayout.addView(m_saveMethodTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        innerLayout = new OZLinearLayout(m_context, true);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        {
            // Component-type boxes come in pairs inside getTwinCheckBox wrappers. Their ids are
            // set before the wrapper is built, and all of them route to onCheckedChanged, where
            // none of the branches matches them.
            m_ctrlLabel.setText(OZAndroidResource.getResource("base.option.dlg.label17"));
            m_ctrlLabel.setId(OZOnCheckedChangeListener.CHECK6);
            m_ctrlLabel.setOnCheckedChangeListener(this);
            m_ctrlImage.setText(OZAndroidResource.getResource("base.option.dlg.label18"));
            m_ctrlImage.setId(OZOnCheckedChangeListener.CHECK7);
            m_ctrlImage.setOnCheckedChangeListener(this);
            ViewGroup parent = OZUtilView.getTwinCheckBox(m_context, m_ctrlLabel, m_ctrlImage);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            OZUtilView.addComponentSeperaterView(m_context, innerLayout);

            // Barcode and PDF417 form the second pair of the component section.
            m_ctrlBarcode.setText(OZAndroidResource.getResource("base.option.dlg.label19"));
            m_ctrlBarcode.setId(OZOnCheckedChangeListener.CHECK8);
            m_ctrlBarcode.setOnCheckedChangeListener(this);
            m_ctrlPdf417.setText(OZAndroidResource.getResource("base.option.dlg.label20"));
            m_ctrlPdf417.setId(OZOnCheckedChangeListener.CHECK9);
            m_ctrlPdf417.setOnCheckedChangeListener(this);
            parent = OZUtilView.getTwinCheckBox(m_context, m_ctrlBarcode, m_ctrlPdf417);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            OZUtilView.addComponentSeperaterView(m_context, innerLayout);

            // The QR and DataMatrix pair uses CHECK10 and CHECK25.
            m_ctrlQRBarcode.setText(OZAndroidResource.getResource("base.option.dlg.label27"));
            m_ctrlQRBarcode.setId(OZOnCheckedChangeListener.CHECK10);
            m_ctrlQRBarcode.setOnCheckedChangeListener(this);
            m_ctrlDMBarcode.setText(OZAndroidResource.getResource("base.option.dlg.label28"));
            m_ctrlDMBarcode.setId(OZOnCheckedChangeListener.CHECK25);
            m_ctrlDMBarcode.setOnCheckedChangeListener(this);
            parent = OZUtilView.getTwinCheckBox(m_context, m_ctrlQRBarcode, m_ctrlDMBarcode);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            OZUtilView.addComponentSeperaterView(m_context, innerLayout);

            m_ctrlHTML.setText(OZAndroidResource.getResource("base.option.dlg.label21"));
            m_ctrlHTML.setId(OZOnCheckedChangeListener.CHECK11);
            m_ctrlHTML.setOnCheckedChangeListener(this);
            m_ctrlChart.setText(OZAndroidResource.getResource("base.option.dlg.label22"));
            m_ctrlChart.setId(OZOnCheckedChangeListener.CHECK12);
            m_ctrlChart.setOnCheckedChangeListener(this);
            parent = OZUtilView.getTwinCheckBox(m_context, m_ctrlHTML, m_ctrlChart);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            OZUtilView.addComponentSeperaterView(m_context, innerLayout);

            // Line and circle form the next pair. The line box is given CHECK12 here.
            m_ctrlLine.setText(OZAndroidResource.getResource("base.option.dlg.label23"));
            m_ctrlLine.setId(OZOnCheckedChangeListener.CHECK12);
            m_ctrlLine.setOnCheckedChangeListener(this);
            m_ctrlCircle.setText(OZAndroidResource.getResource("base.option.dlg.label24"));
            m_ctrlCircle.setId(OZOnCheckedChangeListener.CHECK13);
            m_ctrlCircle.setOnCheckedChangeListener(this);
            parent = OZUtilView.getTwinCheckBox(m_context, m_ctrlLine, m_ctrlCircle);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            OZUtilView.addComponentSeperaterView(m_context, innerLayout);

            // Rectangle and arrow make up the last pair of the component section.
            m_ctrlRect.setText(OZAndroidResource.getResource("base.option.dlg.label25"));
            m_ctrlRect.setId(OZOnCheckedChangeListener.CHECK14);
            m_ctrlRect.setOnCheckedChangeListener(this);
            m_ctrlArrow.setText(OZAndroidResource.getResource("base.option.dlg.label26"));
            m_ctrlArrow.setId(OZOnCheckedChangeListener.CHECK15);
            m_ctrlArrow.setOnCheckedChangeListener(this);
            parent = OZUtilView.getTwinCheckBox(m_context, m_ctrlRect, m_ctrlArrow);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        innerLayout = new OZLinearLayout(m_context, false);
        OZUtilView.addSeperaterView(m_context, innerLayout);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        m_saveMethodTextView = new OZTextView(m_context);
        m_saveMethodTextView.setText(OZAndroidResource.getResource("base.save.option.link.info.save"));
        basicLayout.addView(m_saveMethodTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        innerLayout = new OZLinearLayout(m_context, true);
        basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        {
            // Both link-saving boxes start unchecked and are read only through
            // getComponentChecked.
            m_ctrlSaveLinkURL.setText(OZAndroidResource.getResource("base.save.option.link.url"));
            ViewGroup parent = OZUtilView.getCheckBox(m_context, m_ctrlSaveLinkURL);
            m_ctrlSaveLinkURL.setId(OZOnCheckedChangeListener.CHECK16);
            m_ctrlSaveLinkURL.setOnCheckedChangeListener(this);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            OZUtilView.addComponentSeperaterView(m_context, innerLayout);

            m_ctrlSaveLinkToc.setText(OZAndroidResource.getResource("base.save.option.link.toc"));
            parent = OZUtilView.getCheckBox(m_context, m_ctrlSaveLinkToc);
            m_ctrlSaveLinkToc.setId(OZOnCheckedChangeListener.CHECK17);
            m_ctrlSaveLinkToc.setOnCheckedChangeListener(this);
            innerLayout.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        {
            // In this section the divider is added to basicLayout before its separator is created,
            // unlike the sections above.
            innerLayout = new OZLinearLayout(m_context, false);
            basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            OZUtilView.addSeperaterView(m_context, innerLayout);
            m_saveMethodTextView = new OZTextView(m_context);
            m_saveMethodTextView.setText(OZAndroidResource.getResource("base.option.dlg.compress.save"));

            // Titles are set on the password fields before getEditBox builds the titled wrappers.
            m_ctrlPassword1.setTitleText(OZAndroidResource.getResource("html.option.dlg.user.password"));
            m_ctrlPassword2.setTitleText(OZAndroidResource.getResource("html.option.dlg.user.password.confirm"));

            basicLayout.addView(m_saveMethodTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            innerLayout = new OZLinearLayout(m_context, true);
            basicLayout.addView(innerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The compress box, then both password boxes, each fill the width of the inner layout,
            // stacked vertically.
            View view = OZUtilView.getCheckBox(m_context, m_compressAfterSave);
            innerLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            view = OZUtilView.getEditBox(m_context, m_ctrlPassword1);
            innerLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            view = OZUtilView.getEditBox(m_context, m_ctrlPassword2);
            innerLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            m_compressAfterSave.setText(OZAndroidResource.getResource("base.option.dlg.compress"));
            // The compress box uses its own listener, not `this`. Its state directly enables or
            // disables both password fields: checking it gives setEnabled(true) on each, and
            // unchecking gives setEnabled(false).
            m_compressAfterSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    m_ctrlPassword1.setEnabled(b);
                    m_ctrlPassword2.setEnabled(b);
                }
            });
            // Each password field asks the IME to start in English mode before OZUtilView.event
            // installs its handlers with the true flag.
            m_ctrlPassword1.setPrivateImeOptions("defaultInputmode=english");
            OZUtilView.event(m_ctrlPassword1, true, m_context);
            m_ctrlPassword2.setPrivateImeOptions("defaultInputmode=english");
            OZUtilView.event(m_ctrlPassword2, true, m_context);
        }

    }

    /**
     * Installs on a text field the same pattern used for the range field. The first touch makes it
     * focusable and switches it to the given input type, then hides a keyboard shown implicitly.
     * Done or Enter on an enabled field hides the keyboard and consumes the action.
     */
    private void event(final EditText text, final int type) {
        text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    text.setFocusableInTouchMode(true);
                    text.setInputType(type);
                    InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                // Returning false lets the EditText still handle the touch normally, so it gains
                // focus and places the cursor.
                return false;
            }
        });

        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A disabled field does not consume the action, so the event reaches any other
                // handler.
                if (text.isEnabled()) {
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                        return true; // consume.
                    }
                }
                return false;
            }
        });
    }

}
