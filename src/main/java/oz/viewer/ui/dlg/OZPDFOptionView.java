/*
 * Builds a scrollable PDF export options panel and lets callers reach its controls by small
 * integer ids. The constructor creates the single vertical pdfLayout child, init() then creates
 * every edit field, check box and radio button with its localized label, and showDialog() arranges
 * them into headed sections separated by dividers. Callers read and write values by id through the
 * get and set methods: ids 1 to 9 are text fields and ids 10 to 17 are check boxes and radio
 * buttons. init() must run before showDialog() or any accessor, because all of them dereference
 * the control fields without null checks.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * Registers itself as the CompoundButton listener on the check boxes and radio buttons in
 * showDialog(), but onCheckedChanged has an empty body, so their state is only read back when a
 * caller asks through getComponentChecked.
 */
public class OZPDFOptionView extends ScrollView implements CompoundButton.OnCheckedChangeListener{
	//Control ids
	public static int i_ctrlTitle = 1;
	public static int i_ctrlAuthor = 2;
	public static int i_ctrlSubject = 3;
	public static int i_ctrlKeyWord = 4;
	public static int i_ctrlCreator = 5;
	public static int i_ctrlPassword1 = 6;
	public static int i_ctrlPassword2 = 7;
	public static int i_ctrlMasterPassword1 = 8;
	public static int i_ctrlMasterPassword2 = 9;
	public static int i_ctrlPrintProction = 10;
	public static int i_ctrlContentsCopy = 11;
	public static int i_ctrlChartToImage = 12;
	public static int i_ctrlFontEmbed = 13;
	public static int i_ctrlChangeConfirmRadioBtn1 = 14;
	public static int i_ctrlChangeConfirmRadioBtn2 = 15;
	public static int i_ctrlChangeConfirmRadioBtn3 = 16;
	public static int i_ctrlChangeConfirmRadioBtn4 = 17;

	/**
	 * The one direct child of this ScrollView; every section header, group and divider built in
	 * showDialog() is appended here from top to bottom.
	 */
	LinearLayout pdfLayout;

	//document information
	OZEditText m_ctrlTitle;
	OZEditText m_ctrlAuthor;
	OZEditText m_ctrlSubject;
	OZEditText m_ctrlKeyWord;
	OZEditText m_ctrlCreator;
	//Document decryption(Input password)
	OZEditText m_ctrlPassword1;
	OZEditText m_ctrlPassword2;
	//Document encryption(Encrypted password)
	OZEditText m_ctrlMasterPassword1;
	OZEditText m_ctrlMasterPassword2;
	//PDF access privileges
	OZCheckBox m_ctrlPrintProction;
	OZCheckBox m_ctrlContentsCopy;
	OZCheckBox m_ctrlChartToImage;
	OZCheckBox m_ctrlFontEmbed;
	OZRadioButton m_ctrlChangeConfirmRadioBtn1;
	OZRadioButton m_ctrlChangeConfirmRadioBtn2;
	OZRadioButton m_ctrlChangeConfirmRadioBtn3;
	OZRadioButton m_ctrlChangeConfirmRadioBtn4;
	//Context
	Context m_context;
	public void UpdateData(boolean bSave)
	{
	}

	/**
	 * Returns the checked state of the control for ids 10 to 17; any other id, including the
	 * text-field ids 1 to 9, yields false. Example: getComponentChecked(15) returns whether the
	 * second change-permission radio button is selected, so a caller finds the chosen permission
	 * by testing 14 to 17 in turn.
	 */
	public boolean getComponentChecked(int ctrlID)
	{
		boolean res = false;
		switch(ctrlID)
		{
		case 10:	//i_ctrlPrintProction: 
			res = m_ctrlPrintProction.isChecked();
			break;
		case 11:	//i_ctrlContentsCopy: 
			res = m_ctrlContentsCopy.isChecked();
			break;
		case 12: 	//i_ctrlChartToImage:
			res = m_ctrlChartToImage.isChecked();
			break;
		case 13:
			res = m_ctrlFontEmbed.isChecked();
			break;
		case 14:
			res = m_ctrlChangeConfirmRadioBtn1.isChecked();
			break;
		case 15:
			res = m_ctrlChangeConfirmRadioBtn2.isChecked();
			break;
		case 16:
			res = m_ctrlChangeConfirmRadioBtn3.isChecked();
			break;
		case 17:
			res = m_ctrlChangeConfirmRadioBtn4.isChecked();
			break;
		default:
			res = false;
			break;
		}
		return res;		
	}
	/**
	 * Returns the current text of the field for ids 1 to 9, or an empty string for any other id;
	 * for example getComponentText(6) gives the user password entry and getComponentText(10) gives
	 * an empty string because check boxes have no case here.
	 */
	public String getComponentText(int ctrlID)
	{
		String res = "";
		switch(ctrlID)
		{
		case 1:	//i_ctrlTitle: 
			res = m_ctrlTitle.getText().toString();
			break;
		case 2:	//i_ctrlAuthor: 
			res = m_ctrlAuthor.getText().toString();
			break;
		case 3: 	//i_ctrlSubject:
			res = m_ctrlSubject.getText().toString();
			break;
		case 4:
			res = m_ctrlKeyWord.getText().toString();
			break;
		case 5:
			res = m_ctrlCreator.getText().toString();
			break;
		case 6:
			res = m_ctrlPassword1.getText().toString();
			break;
		case 7:
			res = m_ctrlPassword2.getText().toString();
			break;
		case 8:
			res = m_ctrlMasterPassword1.getText().toString();
			break;		
		case 9:
			res = m_ctrlMasterPassword2.getText().toString();
			break;
		default:
			res = "";
			break;
		}
		return res;		
	}
	/**
	 * Creates all seventeen controls against m_context and sets their labels from
	 * OZAndroidResource, but adds none of them to the layout. Calling it again after showDialog()
	 * points the fields at new, unattached views, so the accessors would then read and write
	 * controls that are not on screen.
	 */
	public void init()
	{
		m_ctrlTitle = new OZEditText(m_context);
		m_ctrlTitle.setTitleText(OZAndroidResource.getResource("title.text"));;
		
		m_ctrlAuthor = new OZEditText(m_context);
		m_ctrlAuthor.setTitleText(OZAndroidResource.getResource("writer.text"));;
		
		m_ctrlSubject = new OZEditText(m_context);
		m_ctrlSubject.setTitleText(OZAndroidResource.getResource("subject.text"));;

		m_ctrlKeyWord = new OZEditText(m_context);
		m_ctrlKeyWord.setTitleText(OZAndroidResource.getResource("keyword.text"));;
		
		m_ctrlCreator = new OZEditText(m_context);
		// The creator label is the only one here looked up by a numeric resource key instead of a
		// string key.
		m_ctrlCreator.setTitleText(OZAndroidResource.getResource(61116));

		m_ctrlPassword1 = new OZEditText(m_context);
		m_ctrlPassword1.setTitleText(OZAndroidResource.getResource("user.password.text"));;

		m_ctrlPassword2 = new OZEditText(m_context);
		m_ctrlPassword2.setTitleText(OZAndroidResource.getResource("user.password.confirm.text"));;

	
		m_ctrlMasterPassword1 = new OZEditText(m_context);
		m_ctrlMasterPassword1.setTitleText(OZAndroidResource.getResource("master.password.text"));;

		m_ctrlMasterPassword2 = new OZEditText(m_context);
		m_ctrlMasterPassword2.setTitleText(OZAndroidResource.getResource("master.password.confirm.text"));;
		
		// Check boxes and radio buttons carry their label through setText, while the edit fields
		// above take theirs through setTitleText.
		m_ctrlPrintProction = new OZCheckBox(m_context);
		m_ctrlPrintProction.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_PRINTABLE"));;
		
		m_ctrlContentsCopy = new OZCheckBox(m_context);
		m_ctrlContentsCopy.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_CONTENTSCOPY"));

		m_ctrlChartToImage = new OZCheckBox(m_context);
		m_ctrlChartToImage.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_CHARTTOIMAGE"));

		m_ctrlFontEmbed = new OZCheckBox(m_context);
		m_ctrlFontEmbed.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_FONTEMBED"));

		// Nothing in init() keeps these four exclusive; the group listener that unchecks the
		// others is attached only in showDialog().
		m_ctrlChangeConfirmRadioBtn1 = new OZRadioButton(m_context);
		m_ctrlChangeConfirmRadioBtn1.setText(OZAndroidResource.getResource("pdf.user.access.permission.change.allow.radio1"));
		m_ctrlChangeConfirmRadioBtn2 = new OZRadioButton(m_context);
		m_ctrlChangeConfirmRadioBtn2.setText(OZAndroidResource.getResource("pdf.user.access.permission.change.allow.radio2"));
		m_ctrlChangeConfirmRadioBtn3= new OZRadioButton(m_context);
		m_ctrlChangeConfirmRadioBtn3.setText(OZAndroidResource.getResource("pdf.user.access.permission.change.allow.radio3"));
		m_ctrlChangeConfirmRadioBtn4 = new OZRadioButton(m_context);
		m_ctrlChangeConfirmRadioBtn4.setText(OZAndroidResource.getResource("pdf.user.access.permission.change.allow.radio4"));
	}
	/**
	 * Sets the checked state for ids 10 to 17 and silently ignores any other id. For radio buttons
	 * this method does not uncheck the others itself; before showDialog() has attached the group
	 * listener, setting ids 14 and 15 both to true leaves both checked.
	 */
	public void setComponentChecked(int ctrlID, boolean bchecked)
	{
		switch(ctrlID)
		{
		case 10:	//i_ctrlPrintProction: 
			m_ctrlPrintProction.setChecked(bchecked);
			break;
		case 11:	//i_ctrlContentsCopy: 
			m_ctrlContentsCopy.setChecked(bchecked);
			break;
		case 12: 	//i_ctrlChartToImage:
			m_ctrlChartToImage.setChecked(bchecked);
			break;
		case 13:
			m_ctrlFontEmbed.setChecked(bchecked);
			break;
		case 14:
			m_ctrlChangeConfirmRadioBtn1.setChecked(bchecked);
			break;
		case 15:
			m_ctrlChangeConfirmRadioBtn2.setChecked(bchecked);
			break;
		case 16:
			m_ctrlChangeConfirmRadioBtn3.setChecked(bchecked);
			break;
		case 17:
			m_ctrlChangeConfirmRadioBtn4.setChecked(bchecked);
			break;
		default:
			break;
		}
	}
	/**
	 * Ids 14 to 16 have no break, so they fall through. Enabling or disabling id 14 also affects
	 * buttons 2 to 4, and so on down to 17.
	 */
	public void setComponentEnable(int ctrlID,boolean bchecked)
	{
		switch(ctrlID)
		{
		case 1:	//i_ctrlTitle: 
			m_ctrlTitle.setEnabled(bchecked);
			break;
		case 2:	//i_ctrlAuthor: 
			m_ctrlAuthor.setEnabled(bchecked);
			break;
		case 3: 	//i_ctrlSubject:
			m_ctrlSubject.setEnabled(bchecked);
			break;
		case 4:
			m_ctrlKeyWord.setEnabled(bchecked);
			break;
		case 5:
			m_ctrlCreator.setEnabled(bchecked);
			break;
		case 6:
			m_ctrlPassword1.setEnabled(bchecked);
			break;
		case 7:
			m_ctrlPassword2.setEnabled(bchecked);
			break;
		case 8:
			m_ctrlMasterPassword1.setEnabled(bchecked);
			break;		
		case 9:
			m_ctrlMasterPassword2.setEnabled(bchecked);
			break;
		case 10:	//i_ctrlPrintProction: 
			m_ctrlPrintProction.setEnabled(bchecked);
			break;
		case 11:	//i_ctrlContentsCopy: 
			m_ctrlContentsCopy.setEnabled(bchecked);
			break;
		case 12: 	//i_ctrlChartToImage:
			m_ctrlChartToImage.setEnabled(bchecked);
			break;
		case 13:
			m_ctrlFontEmbed.setEnabled(bchecked);
			break;
		// Example of the fall-through: setComponentEnable(16, false) disables buttons 3 and 4 but
		// leaves 1 and 2 as they were, and id 17 touches button 4 alone; ids 1 to 13 each change a
		// single control.
		case 14:
			m_ctrlChangeConfirmRadioBtn1.setEnabled(bchecked);
		case 15:
			m_ctrlChangeConfirmRadioBtn2.setEnabled(bchecked);
		case 16:
			m_ctrlChangeConfirmRadioBtn3.setEnabled(bchecked);
		case 17:
			m_ctrlChangeConfirmRadioBtn4.setEnabled(bchecked);
			break;
		default:
			break;
		}
	}
	/**
	 * Sets a light grey background (222, 222, 222) and adds the empty vertical pdfLayout; no
	 * controls exist until init() is called.
	 */
	public OZPDFOptionView(Context context) {
		super(context);
		m_context = context;
		setBackgroundColor(Color.rgb(222, 222, 222));
		
		pdfLayout = new LinearLayout(context);
		pdfLayout.setOrientation(LinearLayout.VERTICAL);
		addView(pdfLayout);
	}
	/**
	 * Implemented outside Java; calling it without a linked native implementation throws
	 * UnsatisfiedLinkError.
	 */
	public native boolean nativeOnOK();
	/**
	 * Replaces the text of the field for ids 1 to 9; any other id, including the check-box ids, is
	 * ignored without error.
	 */
	public void setComponentText(int ctrlID, String text)
	{
		switch(ctrlID)
		{
		case 1:	//i_ctrlTitle: 
			m_ctrlTitle.setText(text);
			break;
		case 2:	//i_ctrlAuthor: 
			m_ctrlAuthor.setText(text);
			break;
		case 3: 	//i_ctrlSubject:
			m_ctrlSubject.setText(text);
			break;
		case 4:
			m_ctrlKeyWord.setText(text);
			break;
		case 5:
			m_ctrlCreator.setText(text);
			break;
		case 6:
			m_ctrlPassword1.setText(text);
			break;
		case 7:
			m_ctrlPassword2.setText(text);
			break;
		case 8:
			m_ctrlMasterPassword1.setText(text);
			break;		
		case 9:
			m_ctrlMasterPassword2.setText(text);
			break;
		default:
			break;
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton res, boolean bchecked){
	}
	/**
	 * Lays the controls created by init() into pdfLayout in this order: document information, open
	 * protection with the user passwords, edit protection with the master passwords, user access
	 * permissions with the print, copy and change-permission choices, then the chart group. Each
	 * call appends new headers and groups rather than replacing earlier ones.
	 */
	public void showDialog()
	{		
		OZTextView ctrlDocumentTitle = new OZTextView(m_context);
		ctrlDocumentTitle.setText(OZAndroidResource.getResource("document.information.text"));
		pdfLayout.addView(ctrlDocumentTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));		
		OZLinearLayout docu = new OZLinearLayout(m_context, true);
		pdfLayout.addView(docu, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		ViewGroup titleGroup = OZUtilView.getEditBox(m_context, m_ctrlTitle);
		// The second argument of OZUtilView.event is false for the five document-information
		// fields and true for the four password fields.
		OZUtilView.event(m_ctrlTitle, false, m_context);
		docu.addView(titleGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		// addComponentSeperaterView is placed between fields inside one group, while
		// addSeperaterView on pdfLayout is placed between whole sections.
		OZUtilView.addComponentSeperaterView(m_context, docu);
		ViewGroup authorGroup = OZUtilView.getEditBox(m_context, m_ctrlAuthor);
		OZUtilView.event(m_ctrlAuthor, false, m_context);
		docu.addView(authorGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, docu);
		ViewGroup subjectGroup = OZUtilView.getEditBox(m_context, m_ctrlSubject);
		OZUtilView.event(m_ctrlSubject, false, m_context);
		docu.addView(subjectGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, docu);
		ViewGroup keywordGroup = OZUtilView.getEditBox(m_context, m_ctrlKeyWord);
		OZUtilView.event(m_ctrlKeyWord, false, m_context);
		docu.addView(keywordGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, docu);
		ViewGroup creatorGroup = OZUtilView.getEditBox(m_context, m_ctrlCreator);
		OZUtilView.event(m_ctrlCreator, false, m_context);
		docu.addView(creatorGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addSeperaterView(m_context, pdfLayout);
		
		OZTextView ctrlPDFOpen = new OZTextView(m_context);
		ctrlPDFOpen.setText(OZAndroidResource.getResource("open.protection.text"));
		pdfLayout.addView(ctrlPDFOpen, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));		
		OZLinearLayout password = new OZLinearLayout(m_context, true);
		pdfLayout.addView(password, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		

		//start the password fields with an english input mode
		m_ctrlPassword1.setPrivateImeOptions("defaultInputmode=english");
		ViewGroup password1Group = OZUtilView.getEditBox(m_context, m_ctrlPassword1);
		OZUtilView.event(m_ctrlPassword1, true, m_context);
		password.addView(password1Group, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, password);
		m_ctrlPassword2.setPrivateImeOptions("defaultInputmode=english");
		ViewGroup password2Group = OZUtilView.getEditBox(m_context, m_ctrlPassword2);
		OZUtilView.event(m_ctrlPassword2, true, m_context);
		password.addView(password2Group, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addSeperaterView(m_context, pdfLayout);
		
		OZTextView ctrlPDFModify = new OZTextView(m_context);
		ctrlPDFModify.setText(OZAndroidResource.getResource("edit.protection.text"));
		pdfLayout.addView(ctrlPDFModify, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		OZLinearLayout modify = new OZLinearLayout(m_context, true);
		pdfLayout.addView(modify, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));		

		//start the password fields with an english input mode
		m_ctrlMasterPassword1.setPrivateImeOptions("defaultInputmode=english");
		ViewGroup masterPassword1Group = OZUtilView.getEditBox(m_context, m_ctrlMasterPassword1);
		OZUtilView.event(m_ctrlMasterPassword1, true, m_context);
		modify.addView(masterPassword1Group, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, modify);
		m_ctrlMasterPassword2.setPrivateImeOptions("defaultInputmode=english");
		ViewGroup masterPassword2Group = OZUtilView.getEditBox(m_context, m_ctrlMasterPassword2);
		OZUtilView.event(m_ctrlMasterPassword2, true, m_context);
		modify.addView(masterPassword2Group, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addSeperaterView(m_context, pdfLayout);
		
		OZTextView ctrlPDFUserAccess = new OZTextView(m_context);
		ctrlPDFUserAccess.setText(OZAndroidResource.getResource("pdf.user.access.permission.label"));
		pdfLayout.addView(ctrlPDFUserAccess, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout allow = new OZLinearLayout(m_context, true);
		pdfLayout.addView(allow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		ViewGroup allowPrintGroup = OZUtilView.getCheckBox(m_context, m_ctrlPrintProction);
		// setId replaces the view id with an OZOnCheckedChangeListener constant, so view ids no
		// longer equal the i_ctrl numbers used by the accessors; those keep working because they
		// reach controls through the fields, not by id lookup.
		m_ctrlPrintProction.setId(OZOnCheckedChangeListener.PDF_CHECK1);
		m_ctrlPrintProction.setOnCheckedChangeListener(this);
		allow.addView(allowPrintGroup, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, allow);
		ViewGroup copyGroup = OZUtilView.getCheckBox(m_context, m_ctrlContentsCopy);		
		m_ctrlContentsCopy.setId(OZOnCheckedChangeListener.PDF_CHECK2);
		m_ctrlContentsCopy.setOnCheckedChangeListener(this);
		allow.addView(copyGroup, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

		OZUtilView.addComponentSeperaterView(m_context, allow);
		//radio
		OZTextView ctrlPDFUserAccessChange = new OZTextView(m_context);
		// Left padding scales with the density value: at or below 1 it is 13 times the density,
		// above 1 it is 9 times, truncated to int. Example: density 0.75 gives (int) 9.75 = 9, 1.0
		// gives 13, 2.0 gives 18; the top padding is 10 times the density, 20 at 2.0.
		int l_padding;
		if(OZStorage.getDensityDPI() <= 1f)
			l_padding = (int) (13 * OZStorage.getDensityDPI());
		else
			l_padding = (int) (9 * OZStorage.getDensityDPI());
		ctrlPDFUserAccessChange.setPadding(l_padding, (int) (10 * OZStorage.getDensityDPI()), 0, 0);
		ctrlPDFUserAccessChange.setText(OZAndroidResource.getResource("pdf.user.access.permission.change.allow.label"));
		allow.addView(ctrlPDFUserAccessChange, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		OZLinearLayout change = new OZLinearLayout(m_context, true);
		change.setOrientation(LinearLayout.VERTICAL);
		allow.addView(change, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		// ChangePermissionCheckedListener matches the checked id against these getId() values in
		// the order button 1, 2, 3, so the four constants must be distinct; if two were equal, the
		// earlier button's branch would always win.
		m_ctrlChangeConfirmRadioBtn1.setId(OZOnCheckedChangeListener.NONE);
		m_ctrlChangeConfirmRadioBtn1.setOnCheckedChangeListener(this);
		m_ctrlChangeConfirmRadioBtn2.setId(OZOnCheckedChangeListener.COMMENTING_FILLING_IN_FORMFIELDS_AND_SIGNING);
		m_ctrlChangeConfirmRadioBtn2.setOnCheckedChangeListener(this);
		m_ctrlChangeConfirmRadioBtn3.setId(OZOnCheckedChangeListener.PAGELAYOUT_FILLING_IN_FORMFIELDS_AND_SIGNING);
		m_ctrlChangeConfirmRadioBtn3.setOnCheckedChangeListener(this);
		m_ctrlChangeConfirmRadioBtn4.setId(OZOnCheckedChangeListener.ANY_EXCEPT_EXTRACTING_OF_PAGES);
		m_ctrlChangeConfirmRadioBtn4.setOnCheckedChangeListener(this);
		
		ViewGroup rGroup = OZUtilView.getRadioButtonFour(m_context, m_ctrlChangeConfirmRadioBtn1, m_ctrlChangeConfirmRadioBtn2, m_ctrlChangeConfirmRadioBtn3, m_ctrlChangeConfirmRadioBtn4);	
		// The next line dereferences rBtnGroup, so this relies on getRadioButtonFour returning a
		// RadioGroup; any other ViewGroup yields null here and a NullPointerException on the
		// following call.
		RadioGroup rBtnGroup = rGroup instanceof RadioGroup ? (RadioGroup)rGroup : null;
		// Attaches the listener that unchecks the other three buttons whenever the group reports a
		// checked id.
		rBtnGroup.setOnCheckedChangeListener(new OZPDFOptionView$ChangePermissionCheckedListener(this));
		change.addView(rGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, pdfLayout);
		
		// The chart section has no heading text and follows the last section divider directly.
		OZLinearLayout chart = new OZLinearLayout(m_context, true);
		pdfLayout.addView(chart, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		ViewGroup chartToImageGroup = OZUtilView.getCheckBox(m_context, m_ctrlChartToImage);
		// As with the print and copy boxes, the chart box gets an OZOnCheckedChangeListener id and
		// this view as its listener, so its state is only read back through
		// getComponentChecked(12).
		m_ctrlChartToImage.setId(OZOnCheckedChangeListener.PDF_CHECK3);
		m_ctrlChartToImage.setOnCheckedChangeListener(this);
		chart.addView(chartToImageGroup, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));		
		ViewGroup fontEmbedGroup = OZUtilView.getCheckBox(m_context, m_ctrlFontEmbed);
		// The font box is read back through getComponentChecked(13), independent of the PDF_CHECK4
		// view id set here.
		m_ctrlFontEmbed.setId(OZOnCheckedChangeListener.PDF_CHECK4);
		m_ctrlFontEmbed.setOnCheckedChangeListener(this);
	}
}
