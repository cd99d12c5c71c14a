/*
 * Builds and edits an option page with two password fields and three check boxes (memo, save all,
 * save image), stacked vertically inside a grey scroll view. UpdateData moves values between
 * native code and the m_ fields, in either direction. showDialog copies the m_ fields into the
 * controls. The expected order is init, then UpdateData(false), then setOptionDialog and
 * isEnableSaveImage, then showDialog, because the controls are null before init and showDialog
 * reads the fields and flags only while it builds the page. The title bar's OK button asks native
 * code to apply the values and closes the dialog only if that succeeds.
 */
package oz.viewer.ui.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * A ScrollView takes only one direct child, so every row goes into ozdLayout rather than into this
 * view.
 */
public class OZOZDView extends ScrollView {
	
	/*******************************************************************
	 * data
	 ********************************************************************/
	Context  m_context;
	/**
	 * Working copies of the two password texts. The constructor sets them to empty strings, so
	 * showDialog shows blank fields even if UpdateData(false) was never called.
	 */
	String   m_password1;
	String   m_password2;
	boolean  m_isMemo;
	boolean  m_isSaveAll;
	boolean  m_isSaveImage;
	
	/**
	 * Read only by showDialog, to enable or disable the save-image box. It defaults to true, so
	 * the box stays enabled unless isEnableSaveImage(false) is called first.
	 */
	boolean  m_isEnableSaveImage = true;
	
	/*******************************************************************
	 * controls
	 ********************************************************************/
	EditText u_passwordEdit1 = null;
	EditText u_passwordEdit2 = null;
	
	/**
	 * Created in init. showDialog sets their checked state from the m_is fields and gives the
	 * save-all and save-image boxes the ids 102 and 103.
	 */
	OZCheckBox memoCheck = null;
	OZCheckBox saveAllCheck = null;
	OZCheckBox saveImageCheck = null;
	
	/**
	 * The single child of this scroll view. showDialog appends the title, password, check box and
	 * spacer rows to it, in that order.
	 */
	LinearLayout ozdLayout = null; 
	
	public int m_saveFileType = 0;
	
	/**
	 * Must be set through setOptionDialog before either title button is pressed, since both click
	 * handlers call dismiss on it.
	 */
	Dialog optionDialog = null;
	
	/*******************************************************************
	 * Constructors
	 ********************************************************************/
	public OZOZDView(Context context) {
		super(context);
		m_password1 = "";
		m_password2 = "";
		
		this.m_context = context;
		
		ozdLayout = new LinearLayout(m_context);
		ozdLayout.setOrientation(LinearLayout.VERTICAL);
		// Light grey background, with 222 for each of red, green and blue.
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		
		addView(ozdLayout);
	}
	
	/**
	 * Cancel closes the dialog and then hides the keyboard. OK hides the keyboard first and
	 * dismisses only when nativeOnApply returns true, so a failed apply leaves the page open.
	 */
	private void addTitleView(ViewGroup parent, String title) {
		OZUtilView.addTitleView(parent, title,
				new Button.OnClickListener() {								//cancel
					public void onClick(View v) {
						optionDialog.dismiss();
						settingInit();
					}
				},
				new Button.OnClickListener() {								//ok
					public void onClick(View v) {
						settingInit();
						if (nativeOnApply())
							optionDialog.dismiss();
					}
				});
	} 
	
	
	/*******************************************************************
	 * functions
	 ********************************************************************/
	public void UpdateData(boolean bSaveAndValidate) {
		// With false, each value is read from native code by calling its native method with 1 and
		// a default. With true, the controls are read into the fields and each value is pushed by
		// calling the native method with 0. The true branch needs init to have run first, or the
		// controls are null.
		if (!bSaveAndValidate) { 
			// native ~> variable
			m_password1   = nativePassword1(1, "");
			m_password2   = nativePassword2(1, "");
			m_isMemo      = nativeIsMemo(1, false);
			m_isSaveAll   = nativeIsSaveAll(1, false);
			m_isSaveImage = nativeIsSaveImage(1, false);			
		} else { 
			// control ~> variable ~> native
			m_password1   = u_passwordEdit1.getText().toString();
			m_password2   = u_passwordEdit2.getText().toString();
			m_isMemo      = memoCheck.isChecked();
			m_isSaveAll   = saveAllCheck.isChecked();
			m_isSaveImage = saveImageCheck.isChecked();
			
			nativePassword1(0, m_password1);
			nativePassword2(0, m_password2);
			nativeIsMemo(0, m_isMemo);
			nativeIsSaveAll(0, m_isSaveAll);
			nativeIsSaveImage(0, m_isSaveImage);			
		}
	}
	
	/**
	 * Creates the five controls, so it must run before UpdateData(true), settingInit or
	 * showDialog. Calling it again replaces them with fresh, empty controls.
	 */
	public void init() {
		// password edit 
		u_passwordEdit1 = new EditText(m_context);
		OZUtilView.setEditTextDefaultSetting(u_passwordEdit1);
		u_passwordEdit2 = new EditText(m_context);
		OZUtilView.setEditTextDefaultSetting(u_passwordEdit2);
		
		float tempfloat = (float)12.0;
		// Low-density screens get larger text: a scaled density of 1.0 gives 16, while 2.0 gives
		// 12. The initial 12 is always overwritten.
		if( OZStorage.m_scaledDensity <= 1 )			
			tempfloat = (float)16.0;
		else
			tempfloat = (float)12.0;
		
		u_passwordEdit1.setTextSize(tempfloat);
		u_passwordEdit2.setTextSize(tempfloat);
		
		memoCheck = new OZCheckBox(m_context);
		saveAllCheck = new OZCheckBox(m_context);
		saveImageCheck = new OZCheckBox(m_context);
	}
	
	/**
	 * Takes effect only if called before showDialog, because that is where the flag is applied.
	 */
	public void isEnableSaveImage( boolean enable )
	{
		m_isEnableSaveImage = enable;
	}
	
	public void setOptionDialog(Dialog dlg) {
		optionDialog = dlg;
	}
	
	
	/**
	 * Hides the soft keyboard for both password fields; both title buttons call it.
	 */
	public void settingInit() {
		InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(u_passwordEdit1.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(u_passwordEdit2.getWindowToken(), 0);
	}
	
	
	/**
	 * Should run once per view. A second call would add the same EditText objects to new parents,
	 * which Android rejects with an IllegalStateException.
	 */
	public void showDialog() {
		///////////////////////////////////////////
		// title
		addTitleView(ozdLayout,
				OZAndroidResource.getResource(61079));

		///////////////////////////////////////////
		// password
		OZLinearLayout passwordLayout = new OZLinearLayout(m_context, false);
		ozdLayout.addView(passwordLayout, new LinearLayout.LayoutParams(	
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		
		u_passwordEdit1.setSingleLine(true);
		u_passwordEdit1.setPrivateImeOptions("defaultInputmode=english");
		
		// A stored password is shown masked. With none, the field starts empty with TYPE_NULL, and
		// below it is made not focusable in touch mode, until the first touch.
		if (m_password1 != null && (!"".equals(m_password1))) { 
			u_passwordEdit1.setText(m_password1);
			u_passwordEdit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			u_passwordEdit1.setText("");
			u_passwordEdit1.setInputType(InputType.TYPE_NULL);
		}
		
		u_passwordEdit1.setHint(OZAndroidResource.getResource("password.label.text"));
		u_passwordEdit1.setHintTextColor(Color.GRAY);
		// The first ACTION_DOWN makes the field focusable and switches it to a masked text type.
		// Returning false lets the EditText go on handling the same touch itself.
		u_passwordEdit1.setFocusableInTouchMode(false);
		u_passwordEdit1.setOnTouchListener(new View.OnTouchListener() {
				            @Override
				        	public boolean onTouch(View v, MotionEvent event) {
								if(event.getAction()== MotionEvent.ACTION_DOWN){
									u_passwordEdit1.setFocusableInTouchMode(true);										
									u_passwordEdit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
									
									InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Activity.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow( u_passwordEdit1.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
								}							
								return false;
				        	}
				        });
		
		passwordLayout.addView(u_passwordEdit1,  new LinearLayout.LayoutParams(
				                          ViewGroup.LayoutParams.MATCH_PARENT,
				                          ViewGroup.LayoutParams.WRAP_CONTENT));
				
		u_passwordEdit1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            // Done on the keyboard, or an Enter key event, hides the keyboard and consumes the
	            // action. The event is null for plain IME actions, hence the null check.
	            if ((actionId == EditorInfo.IME_ACTION_DONE) ||
	            	 (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ) {
		             InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Activity.INPUT_METHOD_SERVICE); 
		             imm.hideSoftInputFromWindow(u_passwordEdit1.getWindowToken(), 0); 
		             return true;
				}
		       return false;
			}
		});
		
		//////////////////////
		// 확인
		u_passwordEdit2.setSingleLine(true);
		// The confirm field repeats the first field's setup, with its own stored value, hint and
		// listeners.
		u_passwordEdit2.setPrivateImeOptions("defaultInputmode=english");
		
		if (m_password2 != null && (!"".equals(m_password2))) { 
			u_passwordEdit2.setText(m_password2);
			u_passwordEdit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			u_passwordEdit2.setText("");
			u_passwordEdit2.setInputType(InputType.TYPE_NULL);
		}
		
		u_passwordEdit2.setHint(OZAndroidResource.getResource("dlg.ozz.verify.password"));
		u_passwordEdit2.setHintTextColor(Color.GRAY);
		u_passwordEdit2.setFocusableInTouchMode(false);
		u_passwordEdit2.setOnTouchListener(new View.OnTouchListener() {
				            @Override
				        	public boolean onTouch(View v, MotionEvent event) {
								if(event.getAction()== MotionEvent.ACTION_DOWN){
									u_passwordEdit2.setFocusableInTouchMode(true);										
									u_passwordEdit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
									
									InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Activity.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow( u_passwordEdit2.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
								}							
								return false;
				        	}
				        });
		
		passwordLayout.addView(u_passwordEdit2, 	
				new LinearLayout.LayoutParams(
				    ViewGroup.LayoutParams.MATCH_PARENT, 
				    ViewGroup.LayoutParams.WRAP_CONTENT));
		
		u_passwordEdit2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            if ((actionId == EditorInfo.IME_ACTION_DONE) ||
	            	 (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ) {
		             InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Activity.INPUT_METHOD_SERVICE); 
		             imm.hideSoftInputFromWindow(u_passwordEdit2.getWindowToken(), 0); 
		             return true;
				}
		       return false;
			}
		});
		
		OZUtilView.addSeperaterView(m_context, passwordLayout);
		
		
		///////////////////////////////////////////
		// memo, save all, save image
		OZLinearLayout checkLayout = new OZLinearLayout(m_context, true);
		ozdLayout.addView(checkLayout, new LinearLayout.LayoutParams(	
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// The box is checked from m_isMemo, so UpdateData(false) must run before this for the
		// native value to show. memoCheck gets no id, unlike the other two boxes.
		memoCheck.setChecked(m_isMemo);
		memoCheck.setText(OZAndroidResource.getResource("memo.add.possible.text"));
		checkLayout.addView(OZUtilView.getCheckBox(m_context, memoCheck), new LinearLayout.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT, 
												ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(m_context, checkLayout);		
	
		//////////////////////
		saveAllCheck.setChecked(m_isSaveAll);
		saveAllCheck.setText(OZAndroidResource.getResource("IDC_CHK_OZZ_OPTION_SAVEL_ALL"));
		ViewGroup saveAllCheckBox = OZUtilView.getCheckBox(m_context, saveAllCheck);
		// The ids come from OZOnCheckedChangeListener so that a listener can tell the boxes apart:
		// save all is 102 and save image is 103.
		saveAllCheck.setId(OZOnCheckedChangeListener.OZD_CHECK2);
		LinearLayout.LayoutParams saveAllLayoutParams = 
			new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
			    ViewGroup.LayoutParams.WRAP_CONTENT);
		
		checkLayout.addView(saveAllCheckBox, saveAllLayoutParams);
		
		OZUtilView.addComponentSeperaterView(m_context, checkLayout);		
		
		//////////////////////
		saveImageCheck.setChecked(m_isSaveImage);
		saveImageCheck.setText(OZAndroidResource.getResource("IDC_CHK_OZZ_OPTION_SAVE_IMAGE"));
		// When disabled, the box still shows m_isSaveImage, and UpdateData(true) still reads its
		// checked state.
		saveImageCheck.setEnabled(m_isEnableSaveImage);
		ViewGroup saveImageCheckBox = OZUtilView.getCheckBox(m_context, saveImageCheck);
		saveImageCheck.setId(OZOnCheckedChangeListener.OZD_CHECK3);
		LinearLayout.LayoutParams saveImageLayoutParams = 
			new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
			    ViewGroup.LayoutParams.WRAP_CONTENT);
		
		checkLayout.addView(saveImageCheckBox, saveImageLayoutParams);
		
		// space
		OZLinearLayout spaceLayout = new OZLinearLayout(m_context, false);
		ozdLayout.addView(spaceLayout, new LinearLayout.LayoutParams(	
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// An empty TextView 30 pixels tall pads the bottom of the page.
		spaceLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(	
				ViewGroup.LayoutParams.WRAP_CONTENT,
				30));
	}
	
	/*******************************************************************
	 * native
	 ********************************************************************/
	public native String  nativePassword1(int bSetGet, String var);
	/**
	 * Each native accessor takes a mode and a value. UpdateData calls it with 1 and a default to
	 * read the current value from the return, and with 0 to store var.
	 */
	public native String  nativePassword2(int bSetGet, String var);
	public native boolean nativeIsMemo(int bSetGet, boolean var);
	public native boolean nativeIsSaveAll(int bSetGet, boolean var);
	public native boolean nativeIsSaveImage(int bSetGet, boolean var);
	/**
	 * Its result decides whether the OK button closes the dialog.
	 */
	public native boolean nativeOnApply();
}
