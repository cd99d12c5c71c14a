/*
 * Builds a scrollable Android panel of spreadsheet export settings and lets callers reach each
 * control through an integer component code. A caller constructs the view, calls init() to create
 * every control, optionally calls setFormatXlsx(), and then calls showDialog() to lay the controls
 * out in titled sections and attach the listeners that enable, disable or uncheck related options.
 * After that, the get/set Component methods read or write a control's checked state, enabled state
 * or text by its code. The two spinners are translated to and from strings through the fontNames
 * list and the fontSize array. The private event() helper gives every numeric or text field the
 * same touch and keyboard-dismiss handling.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import oz.resource.OZAndroidResource;

/**
 * A ScrollView accepts only one direct child, so the constructor adds a single vertical
 * LinearLayout and every section is appended to that layout.
 */
public class OZExcelOptionView extends ScrollView {
	/**
	 * Save-mode choice: form and cross-tab are radio buttons in one RadioGroup, while the list
	 * option is a checkbox in the same group that is enabled only when cross-tab is selected.
	 */
	OZRadioButton m_ctrlSaveModeForm;
	OZRadioButton m_ctrlSaveModeCrossTab;
	OZCheckBox m_ctrlSaveModeList;
	/**
	 * Save-unit choice: column or page; the page-column and page-row sub-options are enabled only
	 * while the column button is not the selected one.
	 */
	OZRadioButton m_ctrlSaveunitColumn;
	OZRadioButton m_ctrlSaveunitPage;
	OZRadioButton m_ctrlSaveunitPageColum;
	OZRadioButton m_ctrlSaveunitPageRow;

	/**
	 * Remove-blank and auto-select exclude each other. Checking remove-blank disables auto-select
	 * through the listener set in init, and the auto-select and save-mode listeners keep
	 * remove-blank enabled only in form mode with auto-select off.
	 */
	OZCheckBox m_ctrlRemoveBlank;
	
	
	/**
	 * Spinners whose selected positions index fontNames and fontSize; getComponentText and
	 * setComponentText convert between those positions and strings.
	 */
	OZSpinner m_ctrlFont;
	OZSpinner m_ctlFontSize;
	
	/**
	 * The remove-line checkbox gates m_ctrlRemoveRanges, the m_ctrlExcelComment label and the
	 * three scope radio buttons, through the listener attached in showDialog.
	 */
	OZCheckBox m_ctrlRemoveLine;
	OZEditText m_ctrlRemoveRanges;
	OZTextView m_ctrlExcelComment;
	OZRadioButton m_ctrlFirstExcept;
	OZRadioButton m_ctrlFirstOnly;
	OZRadioButton m_ctrlAll;

	/**
	 * Value-format options: checking any one of save-to-int, date-time and general unchecks the
	 * other two, and the number-format checkbox and format field are usable only while save-to-int
	 * is checked.
	 */
	OZCheckBox m_ctrlSaveToInt;
	OZCheckBox m_ctrlSaveNumberFormat;
	OZEditText m_ctrlFormat;
	OZCheckBox m_ctrlSaveToGeneral;
	/**
	 * Auto-select turns the width and height fields on when checked and off when unchecked.
	 */
	OZCheckBox m_checkAutoSelect;
	OZEditText m_ctrlWidth;
	OZEditText m_ctrlHeight;
	/**
	 * Minimum cell width and height fields; the save-mode listener enables them in form mode and
	 * disables them otherwise.
	 */
	OZEditText  m_spinCellMinWidth;    
	OZEditText  m_spinCellMinHeight;    
	OZCheckBox m_checkSaveByHtml;
	OZCheckBox m_textshrinktofit;
	OZCheckBox m_ctrlShowGridLines;
	/**
	 * Zoom and freeze-pane fields are created in init but get their titles and input types only in
	 * showDialog.
	 */
	OZEditText m_zoom;
	OZEditText m_freezepanesRow;
	OZEditText m_freezepanesColumn;
	OZCheckBox m_ctrlSaveToDateTimeFormat;
	
	/**
	 * Kept for creating child views and for looking up the input method service in the event()
	 * listeners.
	 */
	Context m_context;
	/**
	 * The only direct child of this ScrollView; showDialog appends section titles, bodies and
	 * separators to it in display order.
	 */
	LinearLayout excelLayout;
	/**
	 * Read once, inside showDialog: true leaves out the HTML section, so setFormatXlsx must be
	 * called before showDialog to affect the layout.
	 */
	boolean m_isFormatXlsx;
	
	/**
	 * Component codes accepted by the get/set Component methods, one per control. Each switch maps
	 * a code to its control, and a code with no case is ignored, or yields false or an empty
	 * string. Only the three scope radio buttons also use their code as a view id.
	 */
	private final int i_ctrlSaveModeForm = 1;
	private final int i_ctrlSaveModeCrossTab = 2;
	private final int i_ctrlSaveModeList = 3;
	private final int i_ctrlSaveunitColumn = 4;
	private final int i_ctrlSaveunitPage = 5;
	private final int i_ctrlSaveunitPageColum = 6;
	private final int i_ctrlSaveunitPageRow = 7;
	private final int i_ctrlRemoveBlank = 8;
	private final int i_ctrlFont = 9;
	private final int i_ctlFontSize = 10;
	private final int i_ctrlRemoveLine = 11;
	private final int i_ctrlRemoveRanges = 12;
	private final int i_ctrlFirstExcept = 13;
	private final int i_ctrlFirstOnly = 14;
	private final int i_ctrlAll = 15;
	private final int i_ctrlExcelComment = 16;
	private final int i_ctrlSaveToInt = 17;
	private final int i_ctrlSaveNumberFormat = 18;
	private final int i_ctrlFormat= 19;
	private final int i_ctrlSaveToGeneral = 20;
	private final int i_checkAutoSelect = 21;
	private final int i_ctrlWidth = 22;
	private final int i_ctrlHeight = 23;
	private final int i_spinCellMinWidth = 24;
	private final int i_spinCellMinHeight = 25;
	private final int i_checkSaveByHtml = 26;
	private final int i_textshrinktofit = 27;
	private final int i_ctrlShowGridLines = 28;
	private final int i_zoom = 29;
	private final int i_freezepanesRow = 30;
	private final int i_freezepanesColumn = 31;
	private final int i_ctrlSaveToDateTimeFormat = 32;
	
	/**
	 * Choices for the font spinner: an empty first entry followed by the .ttf files found in
	 * /system/fonts. It is built in init on first use and kept for any later init of the same
	 * instance.
	 */
	List fontNames = null;
	/**
	 * Choices for the size spinner, in display order; position 0 returns an empty string and
	 * position 5 returns "12".
	 */
	String fontSize[] = {"","8","9","10","11","12","14", "16","18","20","22","24","26","28","36", "48", "72"};
	
	/**
	 * Only sets up the container. Every control field stays null until init() runs, and nothing is
	 * laid out until showDialog().
	 */
	public OZExcelOptionView(Context context) {
		super(context);
		m_context = context;
		setBackgroundColor(Color.rgb(222, 222, 222));
	    
		// This vertical layout receives every section, because the ScrollView can host just one
		// direct child.
		excelLayout = new LinearLayout(m_context);
		excelLayout.setOrientation(LinearLayout.VERTICAL);
		addView(excelLayout);									
	}
	
	/**
	 * Attaches the shared touch and editor-action handling to a field. inputType is captured by
	 * the listener so that each touch reapplies the same type.
	 */
	private void event(final EditText text, final int inputType) {
		text.setOnTouchListener(new OnTouchListener() {
	    	@Override
	    	public boolean onTouch(View v, MotionEvent event) 
	    	{
	    		// On the first touch, the field becomes focusable, its
	    		// input type is reapplied, and an implicitly shown keyboard is hidden. Returning
	    		// false lets the EditText still handle the touch normally.
	    		if ( event.getAction() == MotionEvent.ACTION_DOWN )
	    		{
	    			text.setFocusableInTouchMode(true);
	    			// The type passed to event is reapplied on every touch, so the field returns
	    			// to it even if it was changed after setup.
	    			text.setInputType(inputType);
	    			InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    		    imm.hideSoftInputFromWindow( v.getWindowToken(),InputMethodManager.HIDE_IMPLICIT_ONLY);

	    		}
	    		// Returning false leaves the touch unconsumed, so focus, cursor placement and the
	    		// keyboard still follow the EditText's own handling.
	    		return false;
	    	}
		});
		
		// A Done action from the soft keyboard and an Enter key event both dismiss the keyboard,
		// but only while the field is enabled.
		text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	    	@Override
	    	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	    	{
	    		boolean isPressed = false;
	    		if( text.isEnabled() ) {
		 			if( actionId == EditorInfo.IME_ACTION_DONE ) {
		 				isPressed = true;
		 			}
		 			// event is null for IME actions that arrive without a key event, so it is
		 			// checked before its key code is read.
		 			if ( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) {
		 				isPressed =  true;
		 			}
	    		}
	 			
	    		if ( isPressed ) {
		 			InputMethodManager mgrInput = (InputMethodManager) m_context.getSystemService( Context.INPUT_METHOD_SERVICE );
		 			mgrInput.hideSoftInputFromWindow (v.getWindowToken(), 0);
		 		
		 			// Returning true consumes the action, so the field does not also run its
		 			// default handling for Done or Enter.
		 			return true;
	    		}
	 			
	 			// Other actions, and any action on a disabled field, fall through to the default
	 			// handling.
	 			return false;
			}
		});
	}
	/**
	 * Reports the checked state of checkbox and radio-button controls only. Codes for the
	 * spinners, text fields and comment label have no case and return false. Example: i_ctrlAll
	 * (15) returns m_ctrlAll.isChecked().
	 */
	public boolean getComponentChecked(int i_dialogComponent) {
		switch( i_dialogComponent ) {
			case i_ctrlSaveModeForm:
				return m_ctrlSaveModeForm.isChecked();
			case i_ctrlSaveModeCrossTab:
				return m_ctrlSaveModeCrossTab.isChecked();
			case i_ctrlSaveModeList:
				return m_ctrlSaveModeList.isChecked();
			case i_ctrlSaveunitColumn:
				return m_ctrlSaveunitColumn.isChecked();
			case i_ctrlSaveunitPage:
				return m_ctrlSaveunitPage.isChecked();
			case i_ctrlSaveunitPageColum:
				return m_ctrlSaveunitPageColum.isChecked();
			case i_ctrlSaveunitPageRow:
				return m_ctrlSaveunitPageRow.isChecked();
			case i_ctrlRemoveBlank:
				return m_ctrlRemoveBlank.isChecked();
			case i_ctrlRemoveLine:
				return m_ctrlRemoveLine.isChecked();
			case i_ctrlFirstExcept:
				return m_ctrlFirstExcept.isChecked();
			case i_ctrlFirstOnly:
				return m_ctrlFirstOnly.isChecked();
			case i_ctrlAll:
				return m_ctrlAll.isChecked();
			case i_ctrlSaveToInt:
				return m_ctrlSaveToInt.isChecked();				
			case i_ctrlSaveNumberFormat:
				return m_ctrlSaveNumberFormat.isChecked();				
			case i_ctrlSaveToGeneral:
				return m_ctrlSaveToGeneral.isChecked();				
			case i_checkAutoSelect:
				return m_checkAutoSelect.isChecked();				
			case i_checkSaveByHtml:
				return m_checkSaveByHtml.isChecked();				
			case i_textshrinktofit:
				return m_textshrinktofit.isChecked();				
			case i_ctrlShowGridLines:
				return m_ctrlShowGridLines.isChecked();
			case i_ctrlSaveToDateTimeFormat:
				return m_ctrlSaveToDateTimeFormat.isChecked();
		}
		
		return false;
	}
	
	/**
	 * Covers all 32 component codes, including the spinners, edit fields and comment label; any
	 * other code returns false.
	 */
	public boolean getComponentEnable(int i_dialogComponent)
	{
		switch(i_dialogComponent) {
			case i_ctrlSaveModeForm:
				return m_ctrlSaveModeForm.isEnabled();
			case i_ctrlSaveModeCrossTab:
				return m_ctrlSaveModeCrossTab.isEnabled();
			case i_ctrlSaveModeList:
				return m_ctrlSaveModeList.isEnabled();
			case i_ctrlSaveunitColumn:
				return m_ctrlSaveunitColumn.isEnabled();
			case i_ctrlSaveunitPage:
				return m_ctrlSaveunitPage.isEnabled();
			case i_ctrlSaveunitPageColum:
				return m_ctrlSaveunitPageColum.isEnabled();
			case i_ctrlSaveunitPageRow:
				return m_ctrlSaveunitPageRow.isEnabled();
			case i_ctrlRemoveBlank:
				return m_ctrlRemoveBlank.isEnabled();
			case i_ctrlFont:
				return m_ctrlFont.isEnabled();
			case i_ctlFontSize:
				return m_ctlFontSize.isEnabled();
			case i_ctrlRemoveLine:
				return m_ctrlRemoveLine.isEnabled();				
			case i_ctrlRemoveRanges:
				return m_ctrlRemoveRanges.isEnabled();				
			case i_ctrlExcelComment:
				return m_ctrlExcelComment.isEnabled();				
			case i_ctrlFirstExcept:
				return m_ctrlFirstExcept.isEnabled();				
			case i_ctrlFirstOnly:
				return m_ctrlFirstOnly.isEnabled();				
			case i_ctrlAll:
				return m_ctrlAll.isEnabled();				
			case i_ctrlSaveToInt:
				return m_ctrlSaveToInt.isEnabled();				
			case i_ctrlSaveNumberFormat:
				return m_ctrlSaveNumberFormat.isEnabled();				
			case i_ctrlFormat:
				return m_ctrlFormat.isEnabled();
			case i_ctrlSaveToGeneral:
				return m_ctrlSaveToGeneral.isEnabled();
			case i_checkAutoSelect:
				return m_checkAutoSelect.isEnabled();
			case i_ctrlWidth:
				return m_ctrlWidth.isEnabled();
			case i_ctrlHeight:
				return m_ctrlHeight.isEnabled();
			case i_spinCellMinWidth:
				return m_spinCellMinWidth.isEnabled();
			case i_spinCellMinHeight:
				return m_spinCellMinHeight.isEnabled();
			case i_checkSaveByHtml:
				return m_checkSaveByHtml.isEnabled();
			case i_textshrinktofit:
				return m_textshrinktofit.isEnabled();
			case i_ctrlShowGridLines:
				return m_ctrlShowGridLines.isEnabled();
			case i_zoom:
				return m_zoom.isEnabled();
			case i_freezepanesRow:
				return m_freezepanesRow.isEnabled();
			case i_freezepanesColumn:
				return m_freezepanesColumn.isEnabled();
			case i_ctrlSaveToDateTimeFormat:
				return m_ctrlSaveToDateTimeFormat.isEnabled();
		}
		return false;
	}
	
	
	/**
	 * Returns the label for checkbox and radio codes, the typed text for edit fields, and the
	 * selected entry for the two spinners. Requires init to have run.
	 */
	public String getComponentText(int i_dialogComponent) {
		switch( i_dialogComponent ) {
			case i_ctrlSaveModeForm:
				return m_ctrlSaveModeForm.getText().toString();
			case i_ctrlSaveModeCrossTab:
				return m_ctrlSaveModeCrossTab.getText().toString();
			case i_ctrlSaveModeList:
				return m_ctrlSaveModeList.getText().toString();
			case i_ctrlSaveunitColumn:
				return m_ctrlSaveunitColumn.getText().toString();
			case i_ctrlSaveunitPage:
				return m_ctrlSaveunitPage.getText().toString();
			case i_ctrlSaveunitPageColum:
				return m_ctrlSaveunitPageColum.getText().toString();
			case i_ctrlSaveunitPageRow:
				return m_ctrlSaveunitPageRow.getText().toString();
			case i_ctrlRemoveBlank:
				return m_ctrlRemoveBlank.getText().toString();
			case i_ctrlFont:
				// The font spinner's adapter was built from fontNames itself, so the selected
				// position indexes the same list; position 0 returns the empty first entry.
				return (String)fontNames.get(m_ctrlFont.getSelectedItemPosition());
			case i_ctlFontSize:
				// Example: with the size spinner at position 3, fontSize[3] gives "10".
				return fontSize[m_ctlFontSize.getSelectedItemPosition()];
			case i_ctrlRemoveLine:
				return m_ctrlRemoveLine.getText().toString();
			case i_ctrlRemoveRanges:
				return m_ctrlRemoveRanges.getText().toString();
			case i_ctrlExcelComment:
				return m_ctrlExcelComment.getText().toString();
			case i_ctrlFirstExcept:
				return m_ctrlFirstExcept.getText().toString();
			case i_ctrlFirstOnly:
				return m_ctrlFirstOnly.getText().toString();
			case i_ctrlAll:
				return m_ctrlAll.getText().toString();			
			case i_ctrlSaveToInt:
				return m_ctrlSaveToInt.getText().toString();			
			case i_ctrlSaveNumberFormat:
				return m_ctrlSaveNumberFormat.getText().toString();			
			case i_ctrlFormat:
				return m_ctrlFormat.getText().toString();			
			case i_ctrlSaveToGeneral:
				return m_ctrlSaveToGeneral.getText().toString();			
			case i_checkAutoSelect:
				return m_checkAutoSelect.getText().toString();			
			case i_ctrlWidth:
				return m_ctrlWidth.getText().toString();
			case i_ctrlHeight:
				return m_ctrlHeight.getText().toString();
			case i_spinCellMinWidth:				
				return m_spinCellMinWidth.getText().toString();
			case i_spinCellMinHeight:
				return m_spinCellMinHeight.getText().toString();				
			case i_checkSaveByHtml:
				return m_checkSaveByHtml.getText().toString();			
			case i_textshrinktofit:
				return m_textshrinktofit.getText().toString();			
			case i_ctrlShowGridLines:
				return m_ctrlShowGridLines.getText().toString();			
			case i_zoom:
				return m_zoom.getText().toString();
			case i_freezepanesRow:
				return m_freezepanesRow.getText().toString();			
			case i_freezepanesColumn:
				return m_freezepanesColumn.getText().toString();
			case i_ctrlSaveToDateTimeFormat:
				return m_ctrlSaveToDateTimeFormat.getText().toString();
		}
		
		// Unknown codes return an empty string rather than null.
		return "";
	}
	
	/**
	 * Returns the flag stored by setFormatXlsx; it is false until that setter is called.
	 */
	public boolean getFormatXlsx() {
		return m_isFormatXlsx;
	}
	
	/**
	 * Creates every control and sets its label from OZAndroidResource. It must run before
	 * showDialog and before any get/set Component call, since those dereference the fields set
	 * here. Only the remove-blank listener is attached here; showDialog attaches the others. A
	 * second call replaces all controls but reuses the existing fontNames list.
	 */
	public void init() {
		m_checkAutoSelect = new OZCheckBox(m_context);
		m_checkAutoSelect.setText(OZAndroidResource.getResource("excel.option.dlg.label22-1"));
		
		m_ctrlWidth = new OZEditText(m_context);
	    m_ctrlWidth.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label23"));
	    	
	    m_ctrlHeight = new OZEditText(m_context);
	    m_ctrlHeight.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label24"));
		
		m_ctrlShowGridLines = new OZCheckBox(m_context);
		m_ctrlShowGridLines.setText(OZAndroidResource.getResource("excel.option.dlg.label.showgridlines"));

		m_ctrlSaveToDateTimeFormat = new OZCheckBox(m_context);
		m_ctrlSaveToDateTimeFormat.setText(OZAndroidResource.getResource("excel.option.dlg.label33"));
		
		m_textshrinktofit = new OZCheckBox(m_context);
		m_textshrinktofit.setText(OZAndroidResource.getResource("excel.option.dlg.label32"));
			
		m_zoom = new OZEditText(m_context);
		m_freezepanesRow = new OZEditText(m_context);
		m_freezepanesColumn = new OZEditText(m_context);
		m_ctrlSaveModeForm = new OZRadioButton(m_context);
		// View ids 1 to 6 on the save-mode and save-unit radio buttons are what the RadioGroup
		// listeners in showDialog compare checkedId against. They only need to be distinct within
		// each group.
		m_ctrlSaveModeForm.setId(1);
		m_ctrlSaveModeForm.setTextColor(Color.BLACK);
		m_ctrlSaveModeForm.setText(OZAndroidResource.getResource("excel.option.dlg.label2"));
		
		m_ctrlSaveModeCrossTab = new OZRadioButton(m_context);
		m_ctrlSaveModeCrossTab.setId(2);
		m_ctrlSaveModeCrossTab.setTextColor(Color.BLACK);
		m_ctrlSaveModeCrossTab.setText(OZAndroidResource.getResource("excel.option.dlg.label3"));
			
		m_ctrlSaveModeList = new OZCheckBox(m_context);
		m_ctrlSaveModeList.setText(OZAndroidResource.getResource("excel.option.dlg.label4"));
		
		m_ctrlSaveunitColumn = new OZRadioButton(m_context);
		m_ctrlSaveunitColumn.setId(3);
		m_ctrlSaveunitColumn.setTextColor(Color.BLACK);
		m_ctrlSaveunitColumn.setText(OZAndroidResource.getResource("excel.option.dlg.label6"));
			
		m_ctrlSaveunitPage = new OZRadioButton(m_context);
		m_ctrlSaveunitPage.setId(4);
		m_ctrlSaveunitPage.setTextColor(Color.BLACK);
		m_ctrlSaveunitPage.setText(OZAndroidResource.getResource("excel.option.dlg.label7"));
		
		m_ctrlSaveunitPageColum = new OZRadioButton(m_context);
		m_ctrlSaveunitPageColum.setId(5);
		m_ctrlSaveunitPageColum.setTextSize(12);
		
		// Five spaces are appended to the page-column label, so getComponentText for
		// i_ctrlSaveunitPageColum returns the label including them.
		String nums = OZAndroidResource.getResource("excel.option.dlg.label8");
		String blank = "     ";		
		m_ctrlSaveunitPageColum.setText(nums+blank);

		m_ctrlSaveunitPageRow = new OZRadioButton(m_context);
		m_ctrlSaveunitPageRow.setId(6);
		m_ctrlSaveunitPageRow.setTextSize(12);
		
		m_ctrlSaveunitPageRow.setText(OZAndroidResource.getResource("excel.option.dlg.label9"));

		m_ctrlRemoveBlank = new OZCheckBox(m_context);
		m_ctrlRemoveBlank.setText(OZAndroidResource.getResource("excel.option.dlg.label11"));
		
		// Checking remove-blank disables auto-select, and unchecking it enables auto-select again.
		// setChecked notifies this listener whenever the state changes, so
		// setComponentChecked(i_ctrlRemoveBlank, ...) triggers it too, even before showDialog.
		m_ctrlRemoveBlank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(!isChecked)
				{
					m_checkAutoSelect.setEnabled(true);
				}
				else
				{
					m_checkAutoSelect.setEnabled(false);
				}
			}	
		});		
					
		// The directory is scanned only while the list is still null, so repeated init calls keep
		// the list built the first time.
		if ( fontNames == null ) {			
			fontNames = new ArrayList();
			fontNames.add("");

	        // endsWith is case-sensitive, so only names with a lower-case .ttf suffix are accepted
	        // and any other font file is skipped.
	        FilenameFilter filenameFilter = new FilenameFilter()
	        {
	        	public boolean accept(File dir, String name)
	            {
		            return (name.endsWith(".ttf"));
		        }
	        };

		    File fileFontsDir = new File ("/system/fonts/");
		    File[] fontFiles = fileFontsDir.listFiles(filenameFilter);
		    // Entries are added in the order listFiles returns them, which the file API does not
		    // sort.
		    for (File file : fontFiles )
		    {
		        String filename = file.getName();
		        // The name is cut at its last ".ttf", which the filter guarantees is the suffix;
		        // for example, "Sample.ttf" becomes "Sample".
		        fontNames.add(filename.subSequence(0, filename.lastIndexOf(".ttf")).toString() );
		    }				
		}

		// The adapter is built from fontNames, so spinner positions and list indices stay aligned
		// for getComponentText and setComponentText.
		ArrayAdapter fontAdapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontNames);
		fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	m_ctrlFont = new OZSpinner(m_context);
		m_ctrlFont.setAdapter(fontAdapter);
		m_ctrlFont.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label29"));
    	
    	// Built from the fontSize array, so a selected position is also an index into that array.
    	ArrayAdapter fontSizeAdapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontSize);
    	fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	m_ctlFontSize = new OZSpinner(m_context);
		m_ctlFontSize.setAdapter(fontSizeAdapter);
		m_ctlFontSize.setTitleText(OZAndroidResource.getResource("excel.option.dlg.labe130"));
				
		m_ctrlRemoveLine = new OZCheckBox(m_context);
		m_ctrlRemoveLine.setText(OZAndroidResource.getResource("excel.option.dlg.label15"));
		
		m_ctrlRemoveRanges = new OZEditText(m_context);
		/* open the keyboard in symbol input mode */
		m_ctrlRemoveRanges.setPrivateImeOptions("defaultInputmode=symbol=true");
		
		m_ctrlExcelComment = new OZTextView(m_context);
		
		m_ctrlFirstExcept = new OZRadioButton(m_context);
		// The scope radio buttons use their component codes 13, 14 and 15 as view ids, and the
		// scope RadioGroup listener matches checkedId against these ids.
		m_ctrlFirstExcept.setId(i_ctrlFirstExcept);
		m_ctrlFirstExcept.setText(OZAndroidResource.getResource("excel.option.dlg.label16"));
		
		m_ctrlFirstOnly = new OZRadioButton(m_context);
		m_ctrlFirstOnly.setId(i_ctrlFirstOnly);
		m_ctrlFirstOnly.setText(OZAndroidResource.getResource("excel.option.dlg.label17"));
		
		m_ctrlAll = new OZRadioButton(m_context);
		m_ctrlAll.setId(i_ctrlAll);
		m_ctrlAll.setText(OZAndroidResource.getResource("excel.option.dlg.label18"));
		
		m_ctrlSaveToInt = new OZCheckBox(m_context);
		m_ctrlSaveToInt.setText(OZAndroidResource.getResource("excel.option.dlg.label20"));
		m_ctrlSaveNumberFormat = new OZCheckBox(m_context);
		m_ctrlSaveNumberFormat.setLeftCheck(true);
		m_ctrlSaveNumberFormat.setText(OZAndroidResource.getResource("excel.option.dlg.label21"));
		
		m_ctrlFormat = new OZEditText(m_context);
		/* open the keyboard in symbol input mode */
		m_ctrlFormat.setPrivateImeOptions("defaultInputmode=symbol=true");
		
		m_ctrlSaveToGeneral = new OZCheckBox(m_context);
		m_ctrlSaveToGeneral.setText(OZAndroidResource.getResource("excel.option.dlg.label28"));
		
		m_spinCellMinWidth = new OZEditText(m_context);		
		m_spinCellMinWidth.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label23-1"));
		
		m_spinCellMinHeight = new OZEditText(m_context);
		m_spinCellMinHeight.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label24-1"));
		
		m_checkSaveByHtml = new OZCheckBox(m_context);
		m_checkSaveByHtml.setText(OZAndroidResource.getResource("excel.option.dlg.label27"));
				
	}
	
	/**
	 * Declared native with no Java body; the runtime binds it through JNI by class and method
	 * name, so its name, package and signature must stay as declared.
	 */
	public native boolean nativeOnOK();
	
	/**
	 * Sets the checked state for checkbox and radio codes and ignores other codes. setChecked
	 * notifies the control's listener when the state changes, so after showDialog this also runs
	 * the dependent cascades. For example, checking i_ctrlSaveToInt (17) enables number format and
	 * unchecks general and date-time.
	 */
	public void setComponentChecked(int i_dialogComponent, boolean checked) {
		switch( i_dialogComponent )
		{
			case i_ctrlSaveModeForm:
				m_ctrlSaveModeForm.setChecked(checked);
				return;
			case i_ctrlSaveModeCrossTab:
				m_ctrlSaveModeCrossTab.setChecked(checked);
				return;
			case i_ctrlSaveModeList:
				m_ctrlSaveModeList.setChecked(checked);
				return;
			case i_ctrlSaveunitColumn:
				m_ctrlSaveunitColumn.setChecked(checked);
				return;
			case i_ctrlSaveunitPage:
				m_ctrlSaveunitPage.setChecked(checked);
				return;
			case i_ctrlSaveunitPageColum:
				m_ctrlSaveunitPageColum.setChecked(checked);
				return;
			case i_ctrlSaveunitPageRow:
				m_ctrlSaveunitPageRow.setChecked(checked);
				return;
			case i_ctrlRemoveBlank:
				m_ctrlRemoveBlank.setChecked(checked);
				return;
			case i_ctrlRemoveLine:
				m_ctrlRemoveLine.setChecked(checked);
				return;
			case i_ctrlFirstExcept:
				m_ctrlFirstExcept.setChecked(checked);
				return;
			case i_ctrlFirstOnly:
				m_ctrlFirstOnly.setChecked(checked);
				return;
			case i_ctrlAll:
				m_ctrlAll.setChecked(checked);
				return;
			case i_ctrlSaveToInt:
				m_ctrlSaveToInt.setChecked(checked);
				return;
			case i_ctrlSaveNumberFormat:
				m_ctrlSaveNumberFormat.setChecked(checked);
				return;
			case i_ctrlSaveToGeneral:
				m_ctrlSaveToGeneral.setChecked(checked);
				return;
			case i_checkAutoSelect:
				m_checkAutoSelect.setChecked(checked);
				return;
			case i_checkSaveByHtml:
				m_checkSaveByHtml.setChecked(checked);
				return;
			case i_textshrinktofit:
				m_textshrinktofit.setChecked(checked);
				return;
			case i_ctrlShowGridLines:
				m_ctrlShowGridLines.setChecked(checked);
				return;
			case i_ctrlSaveToDateTimeFormat:
				m_ctrlSaveToDateTimeFormat.setChecked(checked);
				return;
		}		
	}
	/**
	 * Enables or disables a control by code. setEnabled fires no checked-change listener, so no
	 * cascade runs here and dependent controls need their own calls.
	 */
	public void setComponentEnable(int i_dialogComponent, boolean enable) {
		switch( i_dialogComponent ) {
			case i_ctrlSaveModeForm:
				m_ctrlSaveModeForm.setEnabled(enable);
				return;
			case i_ctrlSaveModeCrossTab:
				m_ctrlSaveModeCrossTab.setEnabled(enable);
				return;
			case i_ctrlSaveModeList:
				m_ctrlSaveModeList.setEnabled(enable);
				return;
			case i_ctrlSaveunitColumn:
				m_ctrlSaveunitColumn.setEnabled(enable);
				return;
			case i_ctrlSaveunitPage:
				m_ctrlSaveunitPage.setEnabled(enable);
				return;
			case i_ctrlSaveunitPageColum:
				m_ctrlSaveunitPageColum.setEnabled(enable);
				return;
			case i_ctrlSaveunitPageRow:
				m_ctrlSaveunitPageRow.setEnabled(enable);
				return;
			case i_ctrlRemoveBlank:
				m_ctrlRemoveBlank.setEnabled(enable);
				return;
			case i_ctrlFont:
				m_ctrlFont.setEnabled(enable);
				return;
			case i_ctlFontSize:
				m_ctlFontSize.setEnabled(enable);
				return;
			case i_ctrlRemoveLine:
				m_ctrlRemoveLine.setEnabled(enable);
				return;
			// The ranges field and its comment label are switched together, matching what the
			// remove-line listener does for them.
			case i_ctrlRemoveRanges:
				m_ctrlRemoveRanges.setEnabled(enable);
				m_ctrlExcelComment.setEnabled(enable);
				return;
			case i_ctrlExcelComment:
				m_ctrlExcelComment.setEnabled(enable);
				return;
			case i_ctrlFirstExcept:
				m_ctrlFirstExcept.setEnabled(enable);
				return;
			case i_ctrlFirstOnly:
				m_ctrlFirstOnly.setEnabled(enable);
				return;
			case i_ctrlAll:
				m_ctrlAll.setEnabled(enable);
				return;
			case i_ctrlSaveToInt:
				m_ctrlSaveToInt.setEnabled(enable);
				return;
			case i_ctrlSaveNumberFormat:
				m_ctrlSaveNumberFormat.setEnabled(enable);
				return;
			case i_ctrlFormat:
				m_ctrlFormat.setEnabled(enable);
				return;
			case i_ctrlSaveToGeneral:
				m_ctrlSaveToGeneral.setEnabled(enable);
				return;
			case i_checkAutoSelect:
				m_checkAutoSelect.setEnabled(enable);
				return;
			case i_ctrlWidth:
				m_ctrlWidth.setEnabled(enable);
				return;
			case i_ctrlHeight:
				m_ctrlHeight.setEnabled(enable);
				return;
			case i_spinCellMinWidth:
				m_spinCellMinWidth.setEnabled(enable);
				return;
			case i_spinCellMinHeight:
				m_spinCellMinHeight.setEnabled(enable);
				return;
			case i_checkSaveByHtml:
				m_checkSaveByHtml.setEnabled(enable);
				return;
			case i_textshrinktofit:
				m_textshrinktofit.setEnabled(enable);
				return;
			case i_ctrlShowGridLines:
				m_ctrlShowGridLines.setEnabled(enable);
				return;
			case i_zoom:
				m_zoom.setEnabled(enable);
				return;
			case i_freezepanesRow:
				m_freezepanesRow.setEnabled(enable);
				return;
			case i_freezepanesColumn:
				m_freezepanesColumn.setEnabled(enable);
				return;				
			case i_ctrlSaveToDateTimeFormat:
				m_ctrlSaveToDateTimeFormat.setEnabled(enable);
				return;
		}
		return;
	}
	
	/**
	 * Sets the label or field text by code; for the two spinner codes, the text instead selects
	 * the matching entry.
	 */
	public void setComponentText(int i_dialogComponent, String text) {
		switch( i_dialogComponent ) {
			case i_ctrlSaveModeForm:
				m_ctrlSaveModeForm.setText(text);
				return;
			case i_ctrlSaveModeCrossTab:
				m_ctrlSaveModeCrossTab.setText(text);
				return;
			case i_ctrlSaveModeList:
				m_ctrlSaveModeList.setText(text);
				return;
			case i_ctrlSaveunitColumn:
				m_ctrlSaveunitColumn.setText(text);
				return;
			case i_ctrlSaveunitPage:
				m_ctrlSaveunitPage.setText(text);
				return;
			case i_ctrlSaveunitPageColum:
				m_ctrlSaveunitPageColum.setText(text);
				return;
			case i_ctrlSaveunitPageRow:
				m_ctrlSaveunitPageRow.setText(text);
				return;
			case i_ctrlRemoveBlank:
				m_ctrlRemoveBlank.setText(text);
				return;
			// Linear search of fontNames for an exact, case-sensitive match. Text with no match
			// leaves the current selection unchanged, and text must be non-null because equals is
			// called on it.
			case i_ctrlFont:
				for ( int i = 0; i < fontNames.size(); i++ ) {
					if ( text.equals( fontNames.get(i) ) ) {
						m_ctrlFont.setSelection(i);
						return;
					}
				}
				return;
			// Example: "12" matches index 5 and selects it; "13" matches no entry, so the selected
			// size stays as it was.
			case i_ctlFontSize:
				for ( int i = 0; i < fontSize.length; i++ ) {
					if ( text.equals( fontSize[i] ) ) {
						m_ctlFontSize.setSelection(i);
						return;
					}
				}
				return;
			case i_ctrlRemoveLine:
				m_ctrlRemoveLine.setText(text);
				return;
			case i_ctrlRemoveRanges:
				m_ctrlRemoveRanges.setText(text);
				return;
			case i_ctrlExcelComment:
				m_ctrlExcelComment.setText(text);
				return;
			case i_ctrlFirstExcept:
				m_ctrlFirstExcept.setText(text);
				return;
			case i_ctrlFirstOnly:
				m_ctrlFirstOnly.setText(text);
				return;
			case i_ctrlAll:
				m_ctrlAll.setText(text);
				return;
			case i_ctrlSaveToInt:
				m_ctrlSaveToInt.setText(text);
				return;
			case i_ctrlSaveNumberFormat:
				m_ctrlSaveNumberFormat.setText(text);
				return;
			case i_ctrlFormat:
				m_ctrlFormat.setText(text);
				return;
			case i_ctrlSaveToGeneral:
				m_ctrlSaveToGeneral.setText(text);
				return;
			case i_checkAutoSelect:
				m_checkAutoSelect.setText(text);
				return;
			// Width and height share one case, and the component code decides which field receives
			// the text.
			case i_ctrlWidth:
			case i_ctrlHeight:
				EditText editText;
				if ( i_dialogComponent == i_ctrlWidth ) {
					editText = m_ctrlWidth;
				}
				else
					editText = m_ctrlHeight;
				editText.setText(text);
				return;
			case i_spinCellMinWidth:
				m_spinCellMinWidth.setText(text);
				return;
			case i_spinCellMinHeight:
				m_spinCellMinHeight.setText(text);
				return;
			case i_checkSaveByHtml:
				m_checkSaveByHtml.setText(text);
				return;
			case i_textshrinktofit:
				m_textshrinktofit.setText(text);
				return;
			case i_ctrlShowGridLines:
				m_ctrlShowGridLines.setText(text);
				return;
			case i_zoom:
				m_zoom.setText(text);
				return;
			case i_freezepanesRow:
				m_freezepanesRow.setText(text);
				return;
			case i_freezepanesColumn:
				m_freezepanesColumn.setText(text);
				return;	
			case i_ctrlSaveToDateTimeFormat:
				m_ctrlSaveToDateTimeFormat.setText(text);
				return;	
		}		
		return;
	}
	
	/**
	 * Only stores the flag; showDialog reads it later to decide whether to add the HTML section.
	 */
	public void setFormatXlsx(boolean a_isFormatXlsx) {
		m_isFormatXlsx = a_isFormatXlsx;
	}
	
	/**
	 * Lays out the sections in a fixed order: auto-select size, grid lines, shrink-to-fit, zoom,
	 * freeze panes, save mode, save unit, remove blank, font, line removal with its scope, value
	 * format, minimum cell size and, unless the xlsx flag is set, the HTML option. It also
	 * attaches the cross-control listeners. It requires init to have run first. Controls such as
	 * m_ctrlRemoveRanges are added directly, and Android refuses to add a view that already has a
	 * parent, so this runs once per init.
	 */
	public void showDialog() {
		// Section title
		OZTextView textView1 = new OZTextView(m_context);
		textView1.setText(OZAndroidResource.getResource("excel.option.dlg.label22"));
		excelLayout.addView(textView1, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZLinearLayout componentLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));

		// Width and height are usable only while auto-select is on, and remove-blank is
		// re-evaluated each time. It is enabled only when form mode is selected and auto-select is
		// off. Example: in form mode, turning auto-select off enables remove-blank; in cross-tab
		// mode it stays disabled either way.
		m_checkAutoSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	   
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if ( isChecked == true ) {
					m_ctrlWidth.setEnabled(true);
					m_ctrlHeight.setEnabled(true);
				}
				else {
					m_ctrlWidth.setEnabled(false);
					m_ctrlHeight.setEnabled(false);
				}
				if(m_ctrlSaveModeForm.isChecked()&&(isChecked==false)){
					m_ctrlRemoveBlank.setEnabled(true);
				}else{
					m_ctrlRemoveBlank.setEnabled(false);
				}
				
			}
		});
						
		// add CheckBox to Linear
		ViewGroup checkBoxLayout =OZUtilView.getCheckBox(m_context, m_checkAutoSelect);
		componentLayout.addView(checkBoxLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));								
		
		// Line for BLANK 1
		OZUtilView.addComponentSeperaterView(m_context, componentLayout);
		
		// add EditBox to Linear
		componentLayout.addView(OZUtilView.getEditBox(m_context, m_ctrlWidth), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The number input type is set here and also passed to event, which reapplies it on each
		// touch.
		m_ctrlWidth.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(m_ctrlWidth, InputType.TYPE_CLASS_NUMBER);			
		
		// Line for BLANK 2
		OZUtilView.addComponentSeperaterView(m_context, componentLayout);				
		
		// add EditBox to Linear
		componentLayout.addView(OZUtilView.getEditBox(m_context, m_ctrlHeight), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_ctrlHeight.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(m_ctrlHeight, InputType.TYPE_CLASS_NUMBER);		
		
		// Line
		OZLinearLayout lineLayout = new OZLinearLayout(m_context, false);
		// Each section is closed by a separator held in its own OZLinearLayout, added directly to
		// excelLayout between the section bodies.
		excelLayout.addView(lineLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout);		
		
		// ShowOption
		OZTextView textView_disp = new OZTextView(m_context);
		textView_disp.setText(OZAndroidResource.getResource("excel.option.dlg.group.displayoption"));
		excelLayout.addView(textView_disp, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		
		
		// LinearLayout
		OZLinearLayout componentLayoutForm = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayoutForm, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));

		// CheckBox
		ViewGroup checkBoxLayoutForm = OZUtilView.getCheckBox(m_context, m_ctrlShowGridLines);
		componentLayoutForm.addView(checkBoxLayoutForm, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Line
		OZLinearLayout lineLayout2 = new OZLinearLayout(m_context, false);
		excelLayout.addView(lineLayout2, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout2);		
				
		// ShrinkToFit
		OZTextView textView_shrink = new OZTextView(m_context);
		textView_shrink.setText(OZAndroidResource.getResource("excel.option.dlg.label31"));
		excelLayout.addView(textView_shrink, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		
		
		// LinearLayout
		OZLinearLayout componentLayoutForm_shrink = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayoutForm_shrink, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));

		// CheckBox
		ViewGroup checkBoxLayoutForm_shrink = OZUtilView.getCheckBox(m_context, m_textshrinktofit);
		componentLayoutForm_shrink.addView(checkBoxLayoutForm_shrink, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Line
		OZLinearLayout lineLayout3 = new OZLinearLayout(m_context, false);
		excelLayout.addView(lineLayout3, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout3);		
		
		// Zoom
		OZTextView textView_zoom = new OZTextView(m_context);
		textView_zoom.setText(OZAndroidResource.getResource("excel.option.dlg.ratio.title"));
		excelLayout.addView(textView_zoom, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		
		
		// LinearLayout
		OZLinearLayout componentLayoutForm_zoom = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayoutForm_zoom, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));

		// EditBox
		m_zoom.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.ratio.label"));
		componentLayoutForm_zoom.addView(OZUtilView.getEditBox(m_context, m_zoom), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Numeric input for the zoom field; event reapplies the same type on every touch.
		m_zoom.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(m_zoom, InputType.TYPE_CLASS_NUMBER);					
		
		// Line
		OZLinearLayout lineLayout4 = new OZLinearLayout(m_context, false);
		excelLayout.addView(lineLayout4, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout4);		
		
		// FreezePanes
		OZTextView textView_freezepanes = new OZTextView(m_context);
		textView_freezepanes.setText(OZAndroidResource.getResource("excel.option.dlg.freeze.panes.title"));
		excelLayout.addView(textView_freezepanes, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		
		
		// LinearLayout
		OZLinearLayout componentLayoutForm_freezepanes = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayoutForm_freezepanes, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));

		// EditBox
		m_freezepanesRow.setTitleText(OZAndroidResource.getResource("excel.option.dlg.freeze.panes.row"));
		componentLayoutForm_freezepanes.addView(OZUtilView.getEditBox(m_context, m_freezepanesRow), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_freezepanesRow.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The row field takes numeric input, while the column field below takes general text.
		event(m_freezepanesRow, InputType.TYPE_CLASS_NUMBER);					
		// Line for BLANK 2
		OZUtilView.addComponentSeperaterView(m_context, componentLayoutForm_freezepanes);				
		
		// EditBox
		m_freezepanesColumn.setTitleText(OZAndroidResource.getResource("excel.option.dlg.freeze.panes.column"));
		componentLayoutForm_freezepanes.addView(OZUtilView.getEditBox(m_context, m_freezepanesColumn), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Unlike the numeric row field, the column field accepts general text, and event reapplies
		// TYPE_CLASS_TEXT on each touch.
		m_freezepanesColumn.setInputType(InputType.TYPE_CLASS_TEXT);
		event(m_freezepanesColumn, InputType.TYPE_CLASS_TEXT);					
		
		// Line
		OZLinearLayout lineLayout_0 = new OZLinearLayout(m_context, false);
		excelLayout.addView(lineLayout_0, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout_0);
		
		// Section title
		textView1 = new OZTextView(m_context);
		textView1.setText(OZAndroidResource.getResource("save.method.label"));
		excelLayout.addView(textView1, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		// textView1 and componentLayout are reassigned for each section; every section gets new
		// objects, and earlier ones stay in excelLayout.
		componentLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));

		// The RadioGroup keeps its direct RadioButton children mutually exclusive and passes the
		// checked button's view id to the listener.
		RadioGroup saveModeGroup = new RadioGroup(m_context);
		// Form mode disables the list check and enables the minimum cell sizes, and remove-blank
		// while auto-select is off.
		// Any other checked id is treated as cross-tab and does the reverse.
		saveModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(m_ctrlSaveModeForm.getId() == checkedId)
				{
					m_ctrlSaveModeForm.setChecked(true);
					m_ctrlSaveModeCrossTab.setChecked(false);
					m_ctrlSaveModeList.setEnabled(false);
					m_ctrlRemoveBlank.setEnabled(!m_checkAutoSelect.isChecked());
					m_spinCellMinWidth.setEnabled(true);
					m_spinCellMinHeight.setEnabled(true);
				}
				else
				{
					m_ctrlSaveModeForm.setChecked(false);
					m_ctrlSaveModeCrossTab.setChecked(true);
					m_ctrlSaveModeList.setEnabled(true);								
					m_ctrlRemoveBlank.setEnabled(false);
					m_spinCellMinWidth.setEnabled(false);
					m_spinCellMinHeight.setEnabled(false);
				}
			}
		});
		
		saveModeGroup.addView(m_ctrlSaveModeForm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, saveModeGroup);

		saveModeGroup.addView(m_ctrlSaveModeCrossTab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, saveModeGroup);

		// The list checkbox sits in the same group but is not a RadioButton, so the radio choice
		// does not change its checked state; only its enabled state follows the mode.
		saveModeGroup.addView(OZUtilView.getCheckBox(m_context,m_ctrlSaveModeList), new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
				
		// add RadioGroup to Linear
		componentLayout.addView(saveModeGroup, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));				

		
		// Line
		OZLinearLayout lineLayout1 = new OZLinearLayout(m_context, false);
		excelLayout.addView(lineLayout1, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout1);								
									
		// Section title
		textView1 = new OZTextView(m_context);
		textView1.setText(OZAndroidResource.getResource("excel.option.dlg.label5"));
		excelLayout.addView(textView1, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		componentLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));

		// Selecting the column button disables both page sub-options; any other checked id,
		// including the page button or -1 after the group is cleared, enables them.
		RadioGroup saveUnitGroup = new RadioGroup(m_context);
		saveUnitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(m_ctrlSaveunitColumn.getId() == checkedId)
				{
					m_ctrlSaveunitColumn.setChecked(true);
					m_ctrlSaveunitPage.setChecked(false);
					m_ctrlSaveunitPageColum.setEnabled(false);
					m_ctrlSaveunitPageRow.setEnabled(false);
				}
				else
				{
					m_ctrlSaveunitColumn.setChecked(false);
					m_ctrlSaveunitPage.setChecked(true);
					m_ctrlSaveunitPageColum.setEnabled(true);
					m_ctrlSaveunitPageRow.setEnabled(true);
				}
			}
		});
				
		saveUnitGroup.addView(m_ctrlSaveunitColumn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, saveUnitGroup);

		saveUnitGroup.addView(m_ctrlSaveunitPage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, saveUnitGroup);

		// The listener above never changes the checked state of these two sub-option buttons; only
		// their enabled state follows the unit choice.
		LinearLayout radioGroupLayout = OZUtilView.getRadioButton(m_context, m_ctrlSaveunitPageColum, m_ctrlSaveunitPageRow);
		saveUnitGroup.addView(radioGroupLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				
		// add RadioGroup to Linear
		componentLayout.addView(saveUnitGroup, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));				
		
		
		// Line
		OZLinearLayout lineLayout_3 = new OZLinearLayout(m_context, false);
		excelLayout.addView(lineLayout_3, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout_3);										
												
		// Section title
		textView1 = new OZTextView(m_context);
		textView1.setText(OZAndroidResource.getResource("excel.option.dlg.label10"));
		excelLayout.addView(textView1, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		componentLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Remove-blank forms its own section; its enabled state is driven by the save-mode and
		// auto-select listeners.
		componentLayout.addView(OZUtilView.getCheckBox(m_context,m_ctrlRemoveBlank), new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));

	
		// Line
		OZLinearLayout lineLayout_4 = new OZLinearLayout(m_context, false);
		excelLayout.addView(lineLayout_4, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout_4);										
														
		// Section title
		textView1 = new OZTextView(m_context);
		textView1.setText(OZAndroidResource.getResource("excel.option.dlg.label12"));
		excelLayout.addView(textView1, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		componentLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		

		// Font and size spinners, whose adapters were filled from fontNames and fontSize in init.
		componentLayout.addView(OZUtilView.getSpinner(m_context,m_ctrlFont), new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, componentLayout);
		componentLayout.addView(OZUtilView.getSpinner(m_context,m_ctlFontSize), new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));

		// Line
		OZLinearLayout lineLayout_5 = new OZLinearLayout(m_context, false);
		excelLayout.addView(lineLayout_5, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout_5);										

		// Section title
		textView1 = new OZTextView(m_context);
		textView1.setText(OZAndroidResource.getResource("excel.option.dlg.label14"));
		excelLayout.addView(textView1, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		componentLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		

		// All five dependent controls follow the remove-line checked state. Unchecking disables
		// them but keeps their text and radio choice. Before this listener is attached, toggling
		// remove-line does not affect them.
		m_ctrlRemoveLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	   
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean enable = true;
				if ( isChecked == true ) {					
					enable = true;
				}
				else
					enable = false;
				m_ctrlRemoveRanges.setEnabled(enable);
				m_ctrlExcelComment.setEnabled(enable);
				m_ctrlFirstExcept.setEnabled(enable);
				m_ctrlFirstOnly.setEnabled(enable);
				m_ctrlAll.setEnabled(enable);
				
			}
		});
		
		componentLayout.addView(OZUtilView.getCheckBox(m_context,m_ctrlRemoveLine), new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
																
		// The ranges field is added directly, without the getEditBox wrapper used for other
		// fields, and event gives it text input handling.
		componentLayout.addView(m_ctrlRemoveRanges, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		event(m_ctrlRemoveRanges, InputType.TYPE_CLASS_TEXT);		
		
		componentLayout.addView(m_ctrlExcelComment, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));					
		
		// Line
		OZUtilView.addComponentSeperaterView(m_context, componentLayout);
		
		// Scope group for the three radio buttons. Unlike the other two groups, its listener
		// matches each button explicitly, so an unmatched id such as -1 from clearing the group
		// changes nothing.
		RadioGroup checkedValueGroup = new RadioGroup(m_context);

		checkedValueGroup.addView(m_ctrlFirstExcept, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		checkedValueGroup.addView(m_ctrlFirstOnly, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		checkedValueGroup.addView(m_ctrlAll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		checkedValueGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(m_ctrlFirstExcept.getId() == checkedId)
				{
					m_ctrlFirstExcept.setChecked(true);
					m_ctrlFirstOnly.setChecked(false);
					m_ctrlAll.setChecked(false);
				}
				else if(m_ctrlFirstOnly.getId() == checkedId)
				{
					m_ctrlFirstExcept.setChecked(false);
					m_ctrlFirstOnly.setChecked(true);
					m_ctrlAll.setChecked(false);
				}
				else if(m_ctrlAll.getId() == checkedId)
				{
					m_ctrlFirstExcept.setChecked(false);
					m_ctrlFirstOnly.setChecked(false);
					m_ctrlAll.setChecked(true);
				}
			}
		});
		componentLayout.addView(checkedValueGroup, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		
		
		// Line
		OZLinearLayout lineLayout_6 = new OZLinearLayout(m_context, false);
		excelLayout.addView(lineLayout_6, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout_6);										
														
		// Section title
		textView1 = new OZTextView(m_context);
		textView1.setText(OZAndroidResource.getResource("excel.option.dlg.label19"));
		excelLayout.addView(textView1, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		componentLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		
				
		// Checking save-to-int enables number format and the format field and unchecks general and
		// date-time. Unchecking it disables both and unchecks number format. Because setChecked
		// notifies listeners, these calls chain into the general and date-time listeners, which do
		// nothing on false.
		m_ctrlSaveToInt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	   
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if ( isChecked == true ) {
					m_ctrlSaveNumberFormat.setEnabled(true);
					m_ctrlFormat.setEnabled(true);
					m_ctrlSaveToGeneral.setChecked(false);
					m_ctrlSaveToDateTimeFormat.setChecked(false);
				}
				else {
					m_ctrlSaveNumberFormat.setEnabled(false);
					m_ctrlSaveNumberFormat.setChecked(false);
					m_ctrlFormat.setEnabled(false);
				}
			}
		});
		
		// Checking general unchecks save-to-int; if save-to-int was checked, its listener then
		// disables and unchecks number format. It also unchecks date-time. Unchecking general
		// changes nothing else.
		m_ctrlSaveToGeneral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if ( isChecked == true ) {
					m_ctrlSaveToInt.setChecked(false);
					m_ctrlSaveNumberFormat.setEnabled(false);
					m_ctrlFormat.setEnabled(false);
					m_ctrlSaveToDateTimeFormat.setChecked(false);
				}
			}
		});
		
		// Checking date-time unchecks save-to-int, number format and general and disables the
		// format field; unchecking it has no side effects. Together with the two listeners above,
		// at most one of save-to-int, date-time and general stays checked after any user click.
		m_ctrlSaveToDateTimeFormat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if ( isChecked == true ) {
					m_ctrlSaveToInt.setChecked(false);
					m_ctrlSaveNumberFormat.setChecked(false);
					m_ctrlFormat.setEnabled(false);
					m_ctrlSaveToGeneral.setChecked(false);
				}
			}
		});
		
		
		componentLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlSaveToInt), new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		
		
		OZUtilView.addComponentSeperaterView(m_context, componentLayout);
						
		// add CheckBox to Linear
		componentLayout.addView(m_ctrlSaveNumberFormat, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));				
						
		// The number-format checkbox is added without a wrapper, and its format field follows it
		// and is enabled only while save-to-int is checked.
		componentLayout.addView(OZUtilView.getEditBox(m_context, m_ctrlFormat, true), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		event(m_ctrlFormat, InputType.TYPE_CLASS_TEXT);	
		
		OZUtilView.addComponentSeperaterView(m_context, componentLayout);
		
		componentLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlSaveToDateTimeFormat), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));		
		
		OZUtilView.addComponentSeperaterView(m_context, componentLayout);
		
		componentLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlSaveToGeneral), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));		
								
		//---- for Size --------------------------------
		OZLinearLayout lineLayout_7 = new OZLinearLayout(m_context, false);
		excelLayout.addView(lineLayout_7, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, lineLayout_7);							
						
		// Section title
		textView1 = new OZTextView(m_context);
		textView1.setText(OZAndroidResource.getResource("excel.option.dlg.label25"));
		excelLayout.addView(textView1, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		componentLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(componentLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		

		// Minimum cell sizes take numeric input; the save-mode listener enables them only in form
		// mode.
		componentLayout.addView(OZUtilView.getEditBox(m_context, m_spinCellMinWidth), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_spinCellMinWidth.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(m_spinCellMinWidth, InputType.TYPE_CLASS_NUMBER);			
		OZUtilView.addComponentSeperaterView(m_context, componentLayout);	
		componentLayout.addView(OZUtilView.getEditBox(m_context, m_spinCellMinHeight), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_spinCellMinHeight.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(m_spinCellMinHeight, InputType.TYPE_CLASS_NUMBER);															

		// m_checkSaveByHtml is always created in init. When the xlsx flag is set, it is simply not
		// placed in the layout, but its get/set codes still reach it.
		if(!m_isFormatXlsx)
		{
			//----- for html
			OZLinearLayout lineLayout_8 = new OZLinearLayout(m_context, false);
			excelLayout.addView(lineLayout_8, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
			OZUtilView.addSeperaterView(m_context, lineLayout_8);														
			
			// SaveByHtml
			textView1 = new OZTextView(m_context);
			textView1.setText(OZAndroidResource.getResource("excel.option.dlg.label26"));
			excelLayout.addView(textView1, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));		
			
			// LinearLayout
			componentLayout = new OZLinearLayout(m_context, true);
			excelLayout.addView(componentLayout, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));

			componentLayout.addView(OZUtilView.getCheckBox(m_context, m_checkSaveByHtml), new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		return;		
	}	
}
