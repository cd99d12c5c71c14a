package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

/**
 * 
 *  CSV format option뷰
 * @ClassName OZTextCSVOptionView
 *
 */
public class OZTextCSVOptionView extends ScrollView {
	/**
	 * Control IDs used by the get/set dispatch methods; each ID selects one field below, and a
	 * method whose switch lacks an ID ignores it or returns its default.
	 */
	private final int i_ctlComboSeparator = 1;
	private final int i_ctlEditOther = 2;
	private final int i_ctlComboPageDisp = 3;
	private final int i_ctlEditPage = 4;
	private final int i_ctlEditLine = 5;
	private final int i_ctrlRemoveLine = 6;
	private final int i_ctrlRemoveFrom = 7;
	private final int i_ctrlRemoveTo = 8;
	private final int i_ctrlExceptPage = 9;
	private final int i_ctrlSaveToInt = 10;
	private final int i_ctrlRemoveSeparator = 11;
	private final int i_ctrlCheckSaveAsTable = 12;
	private final int i_ctlComboPageEncodingAnsi = 13;
	private final int i_ctlComboPageEncodingUnicode = 14;
	
	/**
	 * All control fields stay null until init() runs, so any get/set call before that throws
	 * NullPointerException.
	 */
	OZSpinner m_ctlComboSeparator;
	OZEditText m_ctlEditOther;
	OZSpinner m_ctlComboPageDisp;
	OZEditText m_ctlEditPage;
	OZEditText m_ctlEditLine;
	OZCheckBox m_ctrlRemoveLine;
	OZEditText m_ctrlRemoveFrom;
	OZEditText m_ctrlRemoveTo;
	OZCheckBox m_ctrlExceptPage;
	OZCheckBox m_ctrlSaveToInt;
	OZCheckBox m_ctrlRemoveSeparator;
	OZCheckBox m_ctrlCheckSaveAsTable;
	OZRadioButton m_ctlComboPageEncodingAnsi;
	OZRadioButton m_ctlComboPageEncodingUnicode;
	
	/**
	 * Labels shown in the separator spinner; index 7, "Other", is the entry that unlocks the
	 * free-text separator box.
	 */
	String seperate[]={"tab","space","|","/","~","comma","empty","Other"};
	/**
	 * Index-aligned with the first seven labels (index 5 "comma" pairs with ","); "Other" has no
	 * fixed value, so this array is one entry shorter.
	 */
	String seperate_value[]={"\t"," ","|","/","~",",",""};
	/**
	 * Page-separator styles shown in the second spinner; index 0, "None", is the style that
	 * disables the page text box.
	 */
	String pageSeperate[]={"None","n <PAGE>","n <PAGE> ---","--- n <PAGE>","<PAGE> n","<PAGE> n ---","--- <PAGE> n","<PAGE>"};
	Context m_context;
	
	/**
	 * Single vertical column that every section is appended to by showDialog().
	 */
	LinearLayout csvLayout;
	/**
	 * CSV option뷰 생성자
	 * @param Context context
	 */
	public OZTextCSVOptionView( Context context ) {
		super( context );
		
		m_context = context;
		
		this.setBackgroundColor( Color.rgb(0xde, 0xde, 0xde) );
		
		// ScrollView accepts only one direct child, so all sections go into this one LinearLayout.
		csvLayout = new LinearLayout( context );
		csvLayout.setOrientation( LinearLayout.VERTICAL );
		
		// editor(or LinearLayout)단위로 붙여준다.
		this.addView( csvLayout );
	}

	/**
	 * EditText 값이 키보드로 입력되야하는 경우 처리
	 * @param EditText text
	 * @param int inputType
	 */
	private void event(final EditText text ,final int inputType ){
		// Each tap switches the box into editable mode with the requested input type, so a box can
		// be built without an input type and gain one on first touch.
		text.setOnTouchListener( new OnTouchListener(){
			public boolean onTouch( View v, MotionEvent event ){
				// Only ACTION_DOWN is handled, so the setup runs once per tap rather than on every
				// move or release event.
				if ( event.getAction() == MotionEvent.ACTION_DOWN ){
					// edittext 터치시 입력모드로 변경
					text.setFocusableInTouchMode( true );
					text.setInputType( inputType );
					
					// 키보드 HIDE처리
					InputMethodManager mgr = (InputMethodManager)m_context.getSystemService( Context.INPUT_METHOD_SERVICE );
					// HIDE_IMPLICIT_ONLY hides the keyboard only if it was not explicitly
					// requested, leaving an explicitly opened keyboard in place.
					mgr.hideSoftInputFromWindow( v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY );
				}
				// Returning false leaves the touch unconsumed, so the EditText still takes focus
				// and places the cursor as usual.
				return false;
			}
		});
		
		text.setOnEditorActionListener( new TextView.OnEditorActionListener(){
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event ){
				if ( text.isEnabled() ){
					// IME actions arrive with a null KeyEvent, while a hardware Enter arrives with
					// one; the null check keeps the DONE path from failing.
					if ( (actionId == EditorInfo.IME_ACTION_DONE) ||
							(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
						// done button CALL
						InputMethodManager mgr = (InputMethodManager)m_context.getSystemService( Context.INPUT_METHOD_SERVICE );
						mgr.hideSoftInputFromWindow( v.getWindowToken(), 0 );
						
						// Consuming the action stops the default Enter or DONE handling after the
						// keyboard is hidden.
						return true;
					}
				}
				
				// Disabled boxes and other actions fall through unconsumed.
				return false;
			}
		});
	}
	
	/**
	 * OZControlID별 체크 상태 조회
	 * @param int OZControlID
	 * @return boolean
	 */
	public boolean getComponentChecked( int OZControlID ){
		// Only checkboxes and radio buttons are covered; spinner and text-box IDs, like unknown
		// IDs, return false.
		switch ( OZControlID ){
			case i_ctrlRemoveLine:		return m_ctrlRemoveLine.isChecked();
			case i_ctrlExceptPage:		return m_ctrlExceptPage.isChecked();
			case i_ctrlSaveToInt:		return m_ctrlSaveToInt.isChecked();
			case i_ctrlRemoveSeparator:	return m_ctrlRemoveSeparator.isChecked();
			case i_ctrlCheckSaveAsTable:	return m_ctrlCheckSaveAsTable.isChecked();
			case i_ctlComboPageEncodingAnsi:	return m_ctlComboPageEncodingAnsi.isChecked();
			case i_ctlComboPageEncodingUnicode:	return m_ctlComboPageEncodingUnicode.isChecked();
		}
		
		return false;
	}
	/**
	 * OZControlID별 활성화 상태 조회
	 * @param int OZControlID
	 * @return boolean
	 */
	public boolean getComponentEnable( int OZControlID ){
		// Every one of the 14 IDs is covered here; any other value returns false.
		switch ( OZControlID ){
			case i_ctlComboSeparator:		return m_ctlComboSeparator.isEnabled();
			case i_ctlEditOther:			return m_ctlEditOther.isEnabled();
			case i_ctlComboPageDisp:		return m_ctlComboPageDisp.isEnabled();
			case i_ctlEditPage:				return m_ctlEditPage.isEnabled();
			case i_ctlEditLine:				return m_ctlEditLine.isEnabled();
			case i_ctrlRemoveLine:			return m_ctrlRemoveLine.isEnabled();
			case i_ctrlRemoveFrom:			return m_ctrlRemoveFrom.isEnabled();
			case i_ctrlRemoveTo:			return m_ctrlRemoveTo.isEnabled();
			case i_ctrlExceptPage:			return m_ctrlExceptPage.isEnabled();
			case i_ctrlSaveToInt:			return m_ctrlSaveToInt.isEnabled();
			case i_ctrlRemoveSeparator:		return m_ctrlRemoveSeparator.isEnabled();
			case i_ctrlCheckSaveAsTable:	return m_ctrlCheckSaveAsTable.isEnabled();
			case i_ctlComboPageEncodingAnsi:	return m_ctlComboPageEncodingAnsi.isEnabled();
			case i_ctlComboPageEncodingUnicode: return m_ctlComboPageEncodingUnicode.isEnabled();
		}
		
		return false;
	}
	/**
	 * OZControlID별 텍스트 값 조회
	 * @param int OZControlID
	 * @return String
	 */
	public String getComponentText( int OZControlID ){
		switch ( OZControlID ){
			// Returns the label, not the separator character: position 5 yields "comma", not ",",
			// and "Other" yields "Other", so the custom text must be read separately through
			// i_ctlEditOther.
			case i_ctlComboSeparator:	return seperate[m_ctlComboSeparator.getSelectedItemPosition()];
			case i_ctlEditOther:		return m_ctlEditOther.getText().toString();
			// Returns the style label, such as "n <PAGE> ---", for position 3.
			case i_ctlComboPageDisp:	return pageSeperate[m_ctlComboPageDisp.getSelectedItemPosition()];
			case i_ctlEditPage:			return m_ctlEditPage.getText().toString();
			case i_ctlEditLine:			return m_ctlEditLine.getText().toString();
			case i_ctrlRemoveFrom:		return m_ctrlRemoveFrom.getText().toString();
			case i_ctrlRemoveTo:		return m_ctrlRemoveTo.getText().toString();
		}
		
		// Checkbox, radio and unknown IDs have no text here and yield an empty string.
		return "";
	}
	
	/**
	 * 오즈 Control초기화
	 */
	public void init() {
		// Creates the controls without placing them; showDialog() adds them to the layout later.
		m_ctlComboSeparator = new OZSpinner( m_context );
		m_ctlComboSeparator.setTitleText( OZAndroidResource.getResource("txt.dlg.seperator.label") );
		// The same adapter variable is reused for the page spinner below, each time with a new
		// adapter built from its own label array.
		ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting( m_context, seperate );
		adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		m_ctlComboSeparator.setAdapter( adapter );
		
		m_ctlEditOther = new OZEditText( m_context );
		m_ctlEditOther.setTitleText( OZAndroidResource.getResource("txt.dlg.userdefined.label") );
		
		m_ctlComboPageDisp = new OZSpinner( m_context );
		m_ctlComboPageDisp.setTitleText( OZAndroidResource.getResource("txt.dlg.sep.type.label") );
		adapter = OZUtilView.getArrayAdapterDefaultSetting( m_context, pageSeperate );
		adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		m_ctlComboPageDisp.setAdapter( adapter );
		
		m_ctlEditPage = new OZEditText( m_context );
		m_ctlEditPage.setTitleText( "<PAGE>" );
		
		m_ctlEditLine = new OZEditText( m_context );
		m_ctlEditLine.setTitleText( OZAndroidResource.getResource("txt.dlg.page.line") );
		
		m_ctrlRemoveLine = new OZCheckBox( m_context );
		m_ctrlRemoveLine.setText( OZAndroidResource.getResource("txt.dlg.remove.line.label") );
		
		m_ctrlRemoveFrom = new OZEditText( m_context );
		m_ctrlRemoveFrom.setTitleText( OZAndroidResource.getResource("txt.dlg.remove.line.from") );
		
		m_ctrlRemoveTo = new OZEditText( m_context );
		m_ctrlRemoveTo.setTitleText( OZAndroidResource.getResource("txt.dlg.remove.line.to") );
		
		m_ctrlExceptPage = new OZCheckBox( m_context );
		m_ctrlExceptPage.setText( OZAndroidResource.getResource("txt.dlg.execlude.first.page.label") );
		
		m_ctrlSaveToInt = new OZCheckBox( m_context );
		m_ctrlSaveToInt.setText( OZAndroidResource.getResource("txt.dlg.sep.add.sep.char.label") );
		
		m_ctrlRemoveSeparator = new OZCheckBox( m_context );
		m_ctrlRemoveSeparator.setText( OZAndroidResource.getResource("txt.dlg.sep.remove.sep.char.label") );
		
		m_ctrlCheckSaveAsTable = new OZCheckBox( m_context );
		m_ctrlCheckSaveAsTable.setText( OZAndroidResource.getResource("txt.dlg.save.table.type.label") );
		
		m_ctlComboPageEncodingAnsi = new OZRadioButton( m_context );
		m_ctlComboPageEncodingAnsi.setTextColor( Color.BLACK );
		// RadioGroup tracks the checked button by view id, so the two radios need distinct ids to
		// stay mutually exclusive.
		m_ctlComboPageEncodingAnsi.setId( 11 );
		// ANSI starts checked and Unicode unchecked, so exactly one encoding is selected by
		// default.
		m_ctlComboPageEncodingAnsi.setChecked( true );
		m_ctlComboPageEncodingAnsi.layout( 10, 0, 0, 0 );
		m_ctlComboPageEncodingAnsi.setText( OZAndroidResource.getResource( 61181 ) );

		m_ctlComboPageEncodingUnicode = new OZRadioButton( m_context );
		m_ctlComboPageEncodingUnicode.setTextColor( Color.BLACK );
		m_ctlComboPageEncodingUnicode.setId( 12 );
		m_ctlComboPageEncodingUnicode.setText( OZAndroidResource.getResource( 61182 ) );
		m_ctlComboPageEncodingUnicode.setChecked( false );
	}
	
	/**
	 * OK클릭시 처리, 
	 * @return boolean
	 */
	public native boolean nativeOnOK();

	/**
	 * OZControlID별 체크 상태 설정
	 * @param int OZControlID
	 * @param boolean flag
	 */
	public void setComponentChecked( int OZControlID, boolean flag ){
		// IDs without a checkable control are ignored. Once showDialog() has put both radios in
		// the RadioGroup, setting one true makes the group uncheck the other, while setting the
		// checked one false leaves neither selected.
		switch ( OZControlID ){
			case i_ctrlRemoveLine:			m_ctrlRemoveLine.setChecked( flag );
				break;
			case i_ctrlExceptPage:			m_ctrlExceptPage.setChecked( flag );
				break;
			case i_ctrlSaveToInt:			m_ctrlSaveToInt.setChecked( flag );
				break;
			case i_ctrlRemoveSeparator:		m_ctrlRemoveSeparator.setChecked( flag );
				break;
			case i_ctrlCheckSaveAsTable:	m_ctrlCheckSaveAsTable.setChecked( flag );
				break;
			case i_ctlComboPageEncodingAnsi:	m_ctlComboPageEncodingAnsi.setChecked( flag );
				break;
			case i_ctlComboPageEncodingUnicode:	m_ctlComboPageEncodingUnicode.setChecked( flag );
				break;
		}
	}
	
	/**
	 * OZControlID별 활성화 상태 설정
	 * @param int OZControlID
	 * @param boolean flag
	 */
	public void setComponentEnable( int OZControlID, boolean flag ){
		// Changes the enabled state directly, without going through the spinner or checkbox
		// listeners, so a caller can leave a dependent box out of step with its governing control.
		switch ( OZControlID ){
			case i_ctlComboSeparator:		m_ctlComboSeparator.setEnabled( flag );
				break;
			case i_ctlEditOther:			m_ctlEditOther.setEnabled( flag );
				break;
			case i_ctlComboPageDisp:		m_ctlComboPageDisp.setEnabled( flag );
				break;
			case i_ctlEditPage:				m_ctlEditPage.setEnabled( flag );
				break;
			case i_ctlEditLine:				m_ctlEditLine.setEnabled( flag );
				break;
			case i_ctrlRemoveLine:			m_ctrlRemoveLine.setEnabled( flag );
				break;
			case i_ctrlRemoveFrom:			m_ctrlRemoveFrom.setEnabled( flag );
				break;
			case i_ctrlRemoveTo:			m_ctrlRemoveTo.setEnabled( flag );
				break;
			case i_ctrlExceptPage:			m_ctrlExceptPage.setEnabled( flag );
				break;
			case i_ctrlSaveToInt:			m_ctrlSaveToInt.setEnabled( flag );
				break;
			case i_ctrlRemoveSeparator:		m_ctrlRemoveSeparator.setEnabled( flag );
				break;
			case i_ctrlCheckSaveAsTable:	m_ctrlCheckSaveAsTable.setEnabled( flag );
				break;
			case i_ctlComboPageEncodingAnsi:	m_ctlComboPageEncodingAnsi.setEnabled( flag );
				break;
			case i_ctlComboPageEncodingUnicode:	m_ctlComboPageEncodingUnicode.setEnabled( flag );
				break;
		}
	}
	
	/**
	 * OZControlID별 텍스트 값 설정
	 * @param int OZControlID
	 * @param String txt
	 */
	public void setComponentText( int OZControlID, String txt ){
		// counter is shared by both separator loops and reset before the second one.
		int counter = 0;
		switch ( OZControlID ){
			// Labels are matched first, then separator characters, both ignoring case: "TAB"
			// selects 0 by label, "," misses every label and then selects 5 ("comma") by value, ""
			// selects 6 ("empty"), and ";" matches neither and falls through to "Other".
			case i_ctlComboSeparator:
				for ( ; counter < seperate.length; counter++ ){
					// txt must be non-null for this ID and the page-style ID, since
					// equalsIgnoreCase is called on it.
					if ( txt.equalsIgnoreCase( seperate[counter] ) ){
						m_ctlComboSeparator.setSelection( counter );
						return;
					}
				}
				
				for ( counter = 0; counter < seperate_value.length; counter++ ){
					if ( txt.equalsIgnoreCase( seperate_value[counter] ) ){
						m_ctlComboSeparator.setSelection( counter );
						return;
					}
				}
				
				// 목록에 없으면 "Other"를 선택하고 직접 입력값으로 설정
				m_ctlComboSeparator.setSelection( 7 );
				m_ctlEditOther.setText( txt );
				m_ctlEditOther.setEnabled( true );
				
				break;
			case i_ctlEditOther:			m_ctlEditOther.setText( txt );
				break;
			case i_ctlComboPageDisp:
				for ( ; counter < pageSeperate.length; counter++ ){
					if ( txt.equalsIgnoreCase( pageSeperate[counter] ) ){
						m_ctlComboPageDisp.setSelection( counter );
						// A non-"None" style enables the page text box, but matching "None" here
						// does not disable it.
						if ( counter != 0 ) setComponentEnable( i_ctlEditPage, true );
						return;
					}
				}
				
				// An unknown style falls back to "None" and leaves the page text box's enabled
				// state unchanged.
				m_ctlComboPageDisp.setSelection( 0 );
				break;
			case i_ctlEditPage:				m_ctlEditPage.setText( txt );
				break;
			case i_ctlEditLine:				m_ctlEditLine.setText( txt );
				break;
			case i_ctrlRemoveFrom:			m_ctrlRemoveFrom.setText( txt );
				break;
			case i_ctrlRemoveTo:			m_ctrlRemoveTo.setText( txt );
				break;
			// For this checkbox, the text becomes its label; its checked state is unchanged.
			case i_ctrlExceptPage:			m_ctrlExceptPage.setText( txt );
				break;
		}
	}
	
	/**
	 * 오즈인 CSV Option뷰를 실제 화면에 보여주고 동작하도록 
	 * 각 컨비, 체커등에 Listener등록, 
	 * 오즈의 선형 컴포넌트를 사용하여 layout을 설정함.
	 */
	public void showDialog() {
		
		// *** editor(or LinearLayout)단위로 화면에 붙여서 설정한다.

		// separator
		OZTextView titleTextView = new OZTextView( m_context );
		// Every section follows the same pattern: a title, a row container created with true that
		// holds the controls, then a container created with false that holds only a separator
		// line.
		titleTextView.setText( OZAndroidResource.getResource("txt.dlg.sep.label") );
		
		// FILL_PARENT width with WRAP_CONTENT height lets each section span the panel and take
		// only the height it needs.
		csvLayout.addView( titleTextView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		OZLinearLayout tmpLinearLayout = new OZLinearLayout( m_context, true );
		csvLayout.addView( tmpLinearLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout.addView( OZUtilView.getSpinner( m_context, m_ctlComboSeparator), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout.addView( OZUtilView.getEditBox(m_context, m_ctlEditOther ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		// The custom separator accepts free text.
		event( m_ctlEditOther, InputType.TYPE_CLASS_TEXT );
		
		// Enables the custom box only while "Other" is selected; the check compares the label
		// string, so renaming that label in seperate would leave the box permanently disabled.
		m_ctlComboSeparator.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
			public void onItemSelected( AdapterView parent, View view, int pos,long id ){
				setComponentEnable(i_ctlEditOther,
						 "Other".equals(seperate[pos]));
				}
			public void onNothingSelected(AdapterView parent){}
		});
		// line
		OZLinearLayout guideLayout = new OZLinearLayout( m_context, false );
		csvLayout.addView( guideLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		OZUtilView.addSeperaterView(m_context, guideLayout);

		
		// page seperator
		titleTextView = new OZTextView( m_context );
		titleTextView.setText( OZAndroidResource.getResource("txt.dlg.page.sep.label") );
		csvLayout.addView( titleTextView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout = new OZLinearLayout( m_context, true );
		csvLayout.addView( tmpLinearLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout.addView( OZUtilView.getSpinner( m_context, m_ctlComboPageDisp ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		// Any style other than "None" (index 0) enables the page text box; selecting "None"
		// disables it again.
		m_ctlComboPageDisp.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView parent, View view, int pos,
					long id) {
				setComponentEnable( i_ctlEditPage, 
						!"None".equals(pageSeperate[pos]) );
			}
			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
		tmpLinearLayout.addView( OZUtilView.getEditBox( m_context, m_ctlEditPage ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		event(m_ctlEditPage, InputType.TYPE_CLASS_TEXT );
		
		// line
		guideLayout = new OZLinearLayout( m_context, false );
		csvLayout.addView( guideLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		OZUtilView.addSeperaterView(m_context, guideLayout);
		

		// page margin
		titleTextView = new OZTextView( m_context );
		titleTextView.setText( OZAndroidResource.getResource("txt.dlg.sep.margin.label") );
		csvLayout.addView( titleTextView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout = new OZLinearLayout( m_context, true );
		csvLayout.addView( tmpLinearLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout.addView( OZUtilView.getEditBox( m_context, m_ctlEditLine ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		// The margin takes a line count, so it uses a numeric keyboard.
		event( m_ctlEditLine, InputType.TYPE_CLASS_NUMBER );
		
		// line
		guideLayout = new OZLinearLayout( m_context, false );
		csvLayout.addView( guideLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		OZUtilView.addSeperaterView(m_context, guideLayout);
		
		// remove line
		titleTextView = new OZTextView( m_context );
		titleTextView.setText( OZAndroidResource.getResource("txt.dlg.remove.line.label") );
		csvLayout.addView( titleTextView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout = new OZLinearLayout( m_context, true );
		csvLayout.addView( tmpLinearLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout.addView( OZUtilView.getCheckBox( m_context, m_ctrlRemoveLine ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout.addView( OZUtilView.getEditBox( m_context, m_ctrlRemoveFrom ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout.addView( OZUtilView.getEditBox( m_context, m_ctrlRemoveTo ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout.addView( OZUtilView.getCheckBox( m_context, m_ctrlExceptPage ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		// The from/to boxes and the first-page exclusion follow this checkbox. Registering the
		// listener does not fire it, so their starting enabled state comes from the caller's
		// setComponentEnable calls.
		m_ctrlRemoveLine.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ){
				boolean enable = isChecked ? true : false;
				m_ctrlRemoveFrom.setEnabled( enable );
				m_ctrlRemoveTo.setEnabled( enable );
				m_ctrlExceptPage.setEnabled( enable );
			}
		});
		// Both ends of the removal range are line numbers and use numeric input.
		event( m_ctrlRemoveFrom, InputType.TYPE_CLASS_NUMBER );
		event( m_ctrlRemoveTo, InputType.TYPE_CLASS_NUMBER );
		
		// line
		guideLayout = new OZLinearLayout( m_context, false );
		csvLayout.addView( guideLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		OZUtilView.addSeperaterView(m_context, guideLayout);
		
		
		// except integer
		titleTextView = new OZTextView( m_context );
		titleTextView.setText( OZAndroidResource.getResource("txt.dlg.digit.char.label") );
		csvLayout.addView( titleTextView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout = new OZLinearLayout( m_context, true );
		csvLayout.addView( tmpLinearLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		// These two flags have no listener and no dependent controls; they are read only through
		// getComponentChecked.
		tmpLinearLayout.addView( OZUtilView.getCheckBox( m_context, m_ctrlSaveToInt ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout.addView( OZUtilView.getCheckBox( m_context, m_ctrlRemoveSeparator ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
	
		// line
		guideLayout = new OZLinearLayout( m_context, false );
		csvLayout.addView( guideLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		OZUtilView.addSeperaterView(m_context, guideLayout);

		
		// save as table
		titleTextView = new OZTextView( m_context );
		titleTextView.setText( OZAndroidResource.getResource("txt.dlg.save.type.label") );
		csvLayout.addView( titleTextView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout = new OZLinearLayout( m_context, true );
		csvLayout.addView( tmpLinearLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		// The table-save flag likewise has no listener and stands alone in its section.
		tmpLinearLayout.addView( OZUtilView.getCheckBox( m_context, m_ctrlCheckSaveAsTable ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );


		
		// line
		guideLayout = new OZLinearLayout( m_context, false );
		csvLayout.addView( guideLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		OZUtilView.addSeperaterView(m_context, guideLayout);

		// encoding
		titleTextView = new OZTextView( m_context );
		titleTextView.setText( OZAndroidResource.getResource("encoding.label.text") );
		csvLayout.addView( titleTextView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		tmpLinearLayout = new OZLinearLayout( m_context, true );
		csvLayout.addView( tmpLinearLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		// The RadioGroup makes the two encoding choices mutually exclusive.
		RadioGroup encodingGroup = new RadioGroup( m_context );
		
		encodingGroup.addView(m_ctlComboPageEncodingAnsi, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ));
		// A separator view sits between the two radios; RadioGroup accepts non-radio children, and
		// only the radios take part in the exclusive selection.
		OZUtilView.addComponentSeperaterView(m_context, encodingGroup);
		encodingGroup.addView(m_ctlComboPageEncodingUnicode, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ));
		
		// The group is placed in the encoding row as the last section of the form.
		tmpLinearLayout.addView( encodingGroup, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );

	}
}
