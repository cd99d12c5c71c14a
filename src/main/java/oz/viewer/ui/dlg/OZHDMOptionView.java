/*
 * Builds a scrollable save-options panel with four parts: a separator chooser with a free-text
 * "Other" field, an indent checkbox, an output-path box with a browse button that opens a
 * file-browser dialog, and a two-choice encoding group. The calls must come in order: the
 * constructor makes only the empty vertical container, init() creates every control, and
 * showDialog() lays the controls into the container and attaches their listeners. The integer-id
 * get/set methods read and write each control through one interface. The file extension is kept in
 * m_format, which the path setter fills and the browse handler defaults.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZHDMOptionView extends ScrollView 
{
	/**
	 * Used to create every child view and to reach the window, input-method and display services.
	 */
	Context m_context;
	/**
	 * Vertical column inside the scroll view; showDialog appends every row here, top to bottom.
	 */
	LinearLayout csvLayout;
	OZSpinner m_ctlComboSeparator;
	/**
	 * Being static, this field is shared by all instances, so the most recent init() call decides
	 * which edit box it refers to.
	 */
	static OZEditText m_ctrlPath;	
	/**
	 * Extension with its leading dot, for example ".csv" from "D:/rep/x.csv"; it is passed to the
	 * file browser as the filter format.
	 */
	public String m_format;
	OZEditText m_ctlEditOther;
	OZCheckBox m_ctrlIdent;
	Button m_ctrlBrowse;
	/**
	 * Replaced with a new dialog on each press of the browse button.
	 */
	Dialog browser;
	OZRadioButton m_ctlComboPageEncodingAnsi;
	OZRadioButton m_ctlComboPageEncodingUnicode;
	OZSaveView ozView = null;
	
	/**
	 * Ids accepted by the get/set Component methods; an id a switch does not list has no effect
	 * and yields false or an empty string.
	 */
	private final int i_ctlComboSeparator 			= 1;
	private final int i_ctlEditOther 				= 2;
	private final int i_ctrlIdent					= 3;
	private final int i_ctrlPath					= 4;
	private final int i_ctlComboPageEncodingAnsi	= 5;
	private final int i_ctlComboPageEncodingUnicode = 6;

	/**
	 * Spinner labels in display order. Entry i of seperate_value is the literal character for
	 * label i (index 5, "comma", is ","). "Other" is last and has no value, so seperate_value is
	 * one entry shorter.
	 */
	String seperate[] = {"tab","space","|","/","~","comma","Other"};
	String seperate_value[] = {"\t"," ","|","/","~",","};
	
	/**
	 * Builds only the gray scrolling container; the controls stay null until init() runs.
	 */
	public OZHDMOptionView (Context context, OZSaveView m_ozView)
	{
		super(context);
		m_context = context;	
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		ozView = m_ozView;
	    csvLayout = new LinearLayout(m_context);
	    csvLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(csvLayout);
	}
	
	/**
	 * Width is the shorter screen side minus 30 px, so the dialog fits in either orientation;
	 * height is the full height minus 100 px. For example, 1080x1920 gives 1050x1820. A null
	 * dialog is ignored.
	 */
	final void dialogSizeSetting(Dialog d)
	{
		if (d == null)
			return;
		
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		int height = outMetrics.heightPixels;
		
		WindowManager.LayoutParams params = d.getWindow().getAttributes();			
		params.width = Math.min(width, height) - 30;
		params.height = height - 100;
		d.getWindow().setAttributes(params);
	}
	
	/**
	 * On ACTION_DOWN the touch handler makes the field focusable, applies the input type and hides
	 * the keyboard only if it was shown implicitly. It returns false so the EditText still gets
	 * its normal focus and cursor handling. Done or Enter hides the keyboard and consumes the
	 * action while the field is enabled; all other cases return false and fall through to the
	 * default handling.
	 */
	private void event(final EditText text, final int inputType)
	{
		text.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{							
					text.setFocusableInTouchMode(true);
					text.setInputType(inputType);
					InputMethodManager imm =(InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				return false;
			}			
		});
	 
		text.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				if(text.isEnabled())
				{					
					if (actionId == EditorInfo.IME_ACTION_DONE || 
						(event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) 
					{
						InputMethodManager imm =(InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			            return true;
			        }
				}
				return false;
			}			
		});	
	}
	
	/**
	 * Implemented in native code. nativeGetFormat gives the extension name without a dot, which
	 * the browse handler uses as the default.
	 */
	public native boolean nativeOnOK();
	public native String nativeGetFormat();
	
	/**
	 * Only the indent checkbox and the two encoding buttons have a checked state; any other id
	 * returns false.
	 */
	public boolean getComponentChecked(int id)
	{
		boolean bRet = false;
		
		switch(id)
		{
			case i_ctrlIdent:
				bRet = m_ctrlIdent.isChecked();
				break;
			case i_ctlComboPageEncodingAnsi :
				bRet = m_ctlComboPageEncodingAnsi.isChecked();
				break;
			case i_ctlComboPageEncodingUnicode:
				bRet = m_ctlComboPageEncodingUnicode.isChecked();
				break;
		}
		
		return bRet;
	}
	
	public boolean getComponentEnable(int id)
	{
		boolean bRet = false;
		
		switch(id)
		{
			case i_ctlComboSeparator:
				bRet = m_ctlComboSeparator.isEnabled();
				break;
			case i_ctlEditOther:
				bRet = m_ctlEditOther.isEnabled();
				break;
			case i_ctrlIdent:
				bRet = m_ctrlIdent.isEnabled();
				break;
			case i_ctrlPath:
				bRet = m_ctrlPath.isEnabled();
				break;
			case i_ctlComboPageEncodingAnsi :
				bRet = m_ctlComboPageEncodingAnsi.isEnabled();
				break;
			case i_ctlComboPageEncodingUnicode:
				bRet = m_ctlComboPageEncodingUnicode.isEnabled();
				break;
		}
		
		return bRet;
	}
	
	/**
	 * The separator id returns the label, not the character ("comma", not ","). The path id swaps
	 * backslashes for slashes, so "C:\out\a.txt" becomes "C:/out/a.txt". Ids with no text case,
	 * such as the encodings, end as "".
	 */
	public String getComponentText(int id)
	{
		String strRet = null;
		
		switch(id)
		{
			case i_ctlComboSeparator:											
				strRet = seperate[m_ctlComboSeparator.getSelectedItemPosition()];
				break;
			case i_ctlEditOther:									
				strRet = m_ctlEditOther.getText().toString();
				break;
			case i_ctrlIdent:									
				strRet = m_ctrlIdent.getText().toString();
				break;
			case i_ctrlPath:									
				strRet = m_ctrlPath.getText().toString();
				strRet = strRet.replace("\\", "/");
				break;
		}
		
		if ( strRet == null )
			strRet = "";
		
		return strRet;
	}
	
	/**
	 * Must run before showDialog and before any get/set call, because those dereference these
	 * fields. ANSI starts checked and Unicode unchecked.
	 */
	public void init()
	{
		m_ctlComboSeparator = new OZSpinner(m_context);
		m_ctlComboSeparator.setTitleText(OZAndroidResource.getResource("txt.dlg.seperator.label"));
		ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, seperate);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_ctlComboSeparator.setAdapter(adapter);
		
		m_ctlEditOther = new  OZEditText(m_context);
		m_ctlEditOther.setTitleText(OZAndroidResource.getResource("txt.dlg.userdefined.label"));
		
		m_ctrlIdent = new OZCheckBox(m_context);
		m_ctrlIdent.setText(OZAndroidResource.getResource("IDC_CHECK_INDENT"));
		
		m_ctrlPath = new OZEditText(m_context);
		m_ctrlBrowse = new Button(m_context);
		m_ctrlBrowse.setText("...");

		m_ctlComboPageEncodingAnsi = new OZRadioButton(m_context);
		m_ctlComboPageEncodingAnsi.setTextColor(Color.BLACK);
		// Distinct view ids let the RadioGroup built in showDialog track which button is checked.
		m_ctlComboPageEncodingAnsi.setId(11);
		m_ctlComboPageEncodingAnsi.setChecked(true);
		m_ctlComboPageEncodingAnsi.layout(10, 0, 0, 0);
		m_ctlComboPageEncodingAnsi.setText(OZAndroidResource.getResource(61181));
		
		m_ctlComboPageEncodingUnicode = new OZRadioButton(m_context);
		m_ctlComboPageEncodingUnicode.setTextColor(Color.BLACK);
		m_ctlComboPageEncodingUnicode.setId(12);
		m_ctlComboPageEncodingUnicode.setText(OZAndroidResource.getResource(61182));
		m_ctlComboPageEncodingUnicode.setChecked(false);	
		
	}
	
	public void setComponentChecked(int id, boolean p)
	{
		switch(id)
		{
			case i_ctrlIdent:
				m_ctrlIdent.setChecked(p);
				break;
			case i_ctlComboPageEncodingAnsi :
				m_ctlComboPageEncodingAnsi.setChecked(p);
				break;
			case i_ctlComboPageEncodingUnicode:
				m_ctlComboPageEncodingUnicode.setChecked(p);
				break;
		}
	}
	
	/**
	 * The path id also toggles the browse button, so the path can't be picked while the box is
	 * locked.
	 */
	public void setComponentEnable(int id, boolean p)
	{
		switch(id)
		{
			case i_ctlComboSeparator:
				m_ctlComboSeparator.setEnabled(p);
				break;
			case i_ctlEditOther:
				m_ctlEditOther.setEnabled(p);
				break;
			case i_ctrlIdent:
				m_ctrlIdent.setEnabled(p);
				break;
			case i_ctrlPath:
				m_ctrlPath.setEnabled(p);
				m_ctrlBrowse.setEnabled(p);
				break;
			case i_ctlComboPageEncodingAnsi :
				m_ctlComboPageEncodingAnsi.setEnabled(p);
				break;
			case i_ctlComboPageEncodingUnicode:
				m_ctlComboPageEncodingUnicode.setEnabled(p);
				break;
		}
	}

	
	/**
	 * For the separator id, p is matched first against the labels and then against the literal
	 * characters, both ignoring case. "COMMA" and "," both select index 5. Anything else, such as
	 * ";", selects "Other", puts p in the custom field and enables it.
	 */
	public void setComponentText(int id, String p)
	{
		switch(id)
		{
			case i_ctlComboSeparator:
				boolean found = false;							
				
				for(int i=0; i<seperate.length; i++)
				{
					if( p.equalsIgnoreCase(seperate[i]) )
					{
						found = true;
						m_ctlComboSeparator.setSelection(i);
						break;
					}
				}
				
				if( !found )
				{
					for(int i=0; i<seperate_value.length; i++)
					{
						if( p.equalsIgnoreCase(seperate_value[i]) )
						{
							found = true;
							m_ctlComboSeparator.setSelection(i);
							break;
						}
					}
	
					if( !found )
					{									
						// The last label is "Other".
						m_ctlComboSeparator.setSelection(seperate.length - 1);
						found = true;
						m_ctlEditOther.setText(p);
						m_ctlEditOther.setEnabled(true);
					}
				}
				break;
			case i_ctlEditOther:									
				m_ctlEditOther.setText(p);
				break;
			case i_ctrlIdent:									
				m_ctrlIdent.setText(p);
				break;
			// Backslashes become slashes, and the text from the last dot onward becomes m_format.
			// "D:\rep\x.csv" is shown as "D:/rep/x.csv" with m_format ".csv". A path with no dot
			// leaves m_format as it was.
			case i_ctrlPath:									
				p = p.replace("\\", "/");
				int index = p.lastIndexOf(".");
				if(index!=-1)
					m_format = p.substring(index);
				m_ctrlPath.setText(p);														
				break;
		}
	}
	
	/**
	 * Appends three sections separated by divider lines: type (separator, custom field, indent),
	 * path (box plus browse button) and encoding (radio group). It needs init() to have run first.
	 */
	public void showDialog()
	{
	    OZTextView dummy = new OZTextView(m_context);
	    dummy.setText(OZAndroidResource.getResource("save.type.label"));
	    csvLayout.addView(dummy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));		
		
		OZLinearLayout separatorLayout = new OZLinearLayout(m_context, true);
		csvLayout.addView(separatorLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		separatorLayout.addView(OZUtilView.getSpinner(m_context, m_ctlComboSeparator), 
							    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		separatorLayout.addView(OZUtilView.getEditBox(m_context, m_ctlEditOther), 
								new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		event(m_ctlEditOther, InputType.TYPE_CLASS_TEXT);	

		separatorLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlIdent), 
								new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		

	    // Compares labels, so the custom field is enabled only while "Other" is selected. Renaming
	    // that entry in seperate must be matched here.
	    m_ctlComboSeparator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int postion, long id) 
			{
				if(seperate[postion].equals("Other"))
					setComponentEnable(i_ctlEditOther, true);
				else
					setComponentEnable(i_ctlEditOther, false);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{

			}
		});    

	    OZLinearLayout m_builtLabel = new OZLinearLayout(m_context, false);
		csvLayout.addView(m_builtLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));			
		OZUtilView.addSeperaterView(m_context, m_builtLabel);
		
		dummy = new OZTextView(m_context);
		dummy.setText(OZAndroidResource.getResource("save.path.label"));
		csvLayout.addView(dummy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout pathLayout = new OZLinearLayout(m_context, false);
		csvLayout.addView(pathLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Horizontal row holding the path box and the browse button, centered vertically.
		LinearLayout l = new LinearLayout(m_context);
		l.setOrientation(LinearLayout.HORIZONTAL);
		l.setGravity(Gravity.CENTER_VERTICAL);
		l.addView(m_ctrlPath, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.15f));
		l.addView(m_ctrlBrowse, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.85f));
		pathLayout.addView(l);	
		
		// On press, a fresh untitled dialog hosts the file browser, which gets the path box and
		// m_format. Returning false lets the button's normal touch handling run.
		m_ctrlBrowse.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					browser = new Dialog(m_context);				
					browser.requestWindowFeature(Window.FEATURE_NO_TITLE);	
					String format;
					// A null or empty native format falls back to ".txt"; otherwise a dot is
					// prefixed, so "csv" becomes ".csv".
					if(nativeGetFormat() == null || nativeGetFormat().equals(""))
						format = ".txt";
					else
						format = "." + nativeGetFormat();
					// an extension already taken from the path wins over the native format
					if(m_format == null || m_format.equals(""))
						m_format = format;
					browser.setContentView(new OZFileBrowserView(m_context,browser,m_ctrlPath,m_format,false, true, ozView, false),
										   new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
					
					// Sized after the content is set and before it is shown, so the first display
					// already has the final size.
					dialogSizeSetting(browser);
					browser.show();
				}
				return false;
			}
		});
		
		event(m_ctrlPath, InputType.TYPE_CLASS_TEXT);	
	    
		OZLinearLayout m_builtLabel2 = new OZLinearLayout(m_context, false);
		csvLayout.addView(m_builtLabel2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));			
		OZUtilView.addSeperaterView(m_context, m_builtLabel2);
				
		dummy = new OZTextView(m_context);
		dummy.setText(OZAndroidResource.getResource("encoding.label.text"));
		csvLayout.addView(dummy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout encodingLayout = new OZLinearLayout(m_context, true);
		csvLayout.addView(encodingLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));		
		
		// The RadioGroup keeps ANSI and Unicode mutually exclusive; a spacer view sits between
		// them.
		RadioGroup buttons = new RadioGroup(m_context);
		buttons.addView(m_ctlComboPageEncodingAnsi, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    OZUtilView.addComponentSeperaterView(m_context, buttons);
	    buttons.addView(m_ctlComboPageEncodingUnicode, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    
	    encodingLayout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));	    
	}
	
}
