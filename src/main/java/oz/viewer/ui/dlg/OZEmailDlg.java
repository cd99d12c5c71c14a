/*
 * Builds a scrolling email form with fields for recipient, copy, blind copy, subject, attachment
 * path and body, plus a separate options dialog for server address, port, sender, and an
 * authentication ID and password. init() must run before showDialog() or any get/set component
 * call, because it creates every field (it calls initOption() for the option fields).
 * setComponentShow() must come before showDialog() if the body row is to be left out. Callers read
 * and write field values by the integer ids 1–12 through the getComponent and setComponent
 * methods. The send button calls nativeOnOK() and then closes the dialog given to setDialog(); the
 * options OK button closes its dialog only when nativeOnOptionOK() returns true.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * The ScrollView holds one vertical LinearLayout, and showDialog() adds every row of the form to
 * it.
 */
public class OZEmailDlg extends ScrollView
{
	EditText			m_strTo;
	EditText			m_strCc;
	EditText			m_strBcc;

	EditText			m_strSubject;
	EditText			m_strAttachedfile;

	EditText			m_strBody;
	/**
	 * These option fields are shown in the separate options dialog, not in the main scrolling
	 * form.
	 */
	OZEditText			m_strServerIP;
	OZEditText			m_nServerPort;

	OZEditText			m_strFrom;

	OZEditText			m_strID;
	OZEditText			m_strPass;
	OZCheckBox			m_bAuth;

	/**
	 * Holds the option icon shown in the link row that opens the options dialog; initOption()
	 * creates it and showDialog() passes it to the link row.
	 */
	TextView			m_ctlMailOption		= null;
	

	/**
	 * Created on the first click of the options row and reused on every later click.
	 */
	Dialog				optionDialog;

	/**
	 * Host dialog supplied from outside through setDialog(); both title-bar buttons close it when
	 * it is non-null.
	 */
	Dialog				m_dialog;

	/**
	 * Ids used both as view ids and as switch keys in the getComponent and setComponent methods;
	 * Java switch labels must be distinct constants, so each value must stay unique.
	 */
	private final int			i_strServerIP		=	1;
	private final int			i_nServerPort		=	2;
	private final int			i_strFrom			=	3;
	private final int			i_strTo				=	4;
	private final int			i_strCc				=	5;
	private final int			i_strBcc			=	6;
	private final int			i_strSubject		=	7;
	private final int			i_strBody			=	8;
	private final int			i_strAttachedfile	=	9;
	private final int			i_bAuth				=	10;
	private final int			i_strID				=	11;
	private final int			i_strPass			=	12;

	LinearLayout		emailLayout;

	Context				m_context;

	/**
	 * Defaults to true; only showDialog() reads it, to decide whether to add the body row.
	 */
	private boolean		bShow				=	true;
	/**
	 * Creates only the container; every field stays null until init() runs.
	 */
	public OZEmailDlg(Context context)
	{
		super(context);
		
		m_context = context;
		
		setBackgroundColor(Color.rgb(222, 223, 222));
		
		emailLayout = new LinearLayout(context);
		emailLayout.setOrientation(LinearLayout.VERTICAL);
		
		// A ScrollView accepts a single child, so all form rows are grouped in emailLayout.
		addView(emailLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The first listener closes the options dialog without validation; the second asks native code
	 * first and leaves the dialog open when it returns false.
	 */
	final void addOptionTitleView(ViewGroup parent, String strTitle)
	{

		OZUtilView.addTitleView(parent, strTitle, new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (optionDialog != null)
					optionDialog.dismiss();
			}
		}, new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (nativeOnOptionOK())
				{
					if (optionDialog != null)
						optionDialog.dismiss();
				}
			}
		});

	}
	
	/**
	 * Replaces the default OK label with the send text; the OK handler calls nativeOnOK() and then
	 * closes the host dialog in every case, because the native call returns no result.
	 */
	private void addTitleView(ViewGroup parent, String strTitle)
	{
		
		OZUtilView.TitleViewOption opt = new OZUtilView.TitleViewOption(parent,strTitle, 
				new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (m_dialog != null)
							m_dialog.dismiss();
						
					}
				}
				, new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						nativeOnOK();
						if (m_dialog != null)
							m_dialog.dismiss();
					}
				});
		
		opt.okBtnStr = OZAndroidResource.getResource("mail.send.ok.text");

		OZUtilView.addTitleView(opt) ;
	}
	
	/**
	 * Single-line fields get the shared edit-text settings; multi-line fields get a minimum height
	 * of 250 pixels and top gravity, so text starts at the top of the box.
	 */
	private void defaultEditText(EditText edit, boolean bSingleLine)
	{
		int nMinHeight;

		edit.setSingleLine(bSingleLine);
		
		edit.setBackgroundResource(android.R.drawable.editbox_background_normal);

		if (bSingleLine)
		{
			OZUtilView.setEditTextDefaultSetting(edit);	
		}
		else
		{
			nMinHeight = 250;
			edit.setMinHeight(nMinHeight);
			edit.setMinimumHeight(nMinHeight);
			edit.setGravity(Gravity.TOP);
		}
		// Asks the input method to open in English mode through a private IME option string.
		edit.setPrivateImeOptions("defaultInputmode=english");
	}
	
	/**
	 * Sizes the dialog from the current display. Width is the shorter screen side minus 30 and
	 * height is the full height minus 100. For example, 1080x1920 gives 1050x1820, and 1920x1080
	 * gives 1050x980. A null dialog is ignored.
	 */
	final void dialogSizeSetting(Dialog dlg)
	{
		if(dlg == null)
			return;
		Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		int w = outMetrics.widthPixels;
		int h = outMetrics.heightPixels;
		WindowManager.LayoutParams layoutParams = dlg.getWindow().getAttributes();
		layoutParams.width  = Math.min(w, h) - 30;
		layoutParams.height = h - 100;
		dlg.getWindow().setAttributes(layoutParams);
	}

	/**
	 * Replaces the whole input type of the field with the given mask.
	 */
	private void event(EditText edit, int mask)
	{
		edit.setInputType(mask);
	}
	
	/**
	 * Only i_bAuth reports a real state; every other id, known or unknown, falls through to the
	 * break and returns false.
	 */
	public boolean getComponentChecked(int id)
	{
		boolean bCheck 	= false;
		
		switch(id)
		{
		case i_strServerIP:
		case i_nServerPort:
		case i_strFrom:
		case i_strTo:
		case i_strCc:
		case i_strBcc:
		case i_strSubject:
		case i_strBody:
		case i_strAttachedfile:
		case i_strID:
		case i_strPass:
		default:
			break;
		case i_bAuth:
			bCheck = m_bAuth.isChecked();
			break;
		}
		
		return bCheck;
	}

	/**
	 * No case assigns bEnable, so the result is false for any id.
	 */
	public boolean getComponentEnable(int id)
	{
		boolean bEnable					=	false;

		switch(id)
		{
		case i_strServerIP:
			break;
		case i_nServerPort:
		case i_strFrom:
		case i_strTo:
		case i_strCc:
		case i_strBcc:
		case i_strSubject:
		case i_strBody:
		case i_strAttachedfile:
		case i_strID:
			break;
		case i_strPass:
			break;
		case i_bAuth:
			break;
		}
		return bEnable;
	}

	/**
	 * Returns the field text as a String. i_bAuth and unknown ids give an empty string; the field
	 * must have been created by init() or initOption().
	 */
	public String getComponentText(int id)
	{
		String strValue	=	"";
		Editable text = null;
		
		switch(id)
		{
		case i_bAuth:
			break;
		case i_strServerIP:
			text = m_strServerIP.getText();
			break;
		case i_nServerPort:
			text = m_nServerPort.getText();
			break;
		case i_strFrom:
			text = m_strFrom.getText();
			break;
		case i_strTo:
			text = m_strTo.getText();			
			break;
		case i_strCc:
			text = m_strCc.getText();
			break;
		case i_strBcc:
			text = m_strBcc.getText();
			break;
		case i_strSubject:
			text = m_strSubject.getText();
			break;
		case i_strBody:
			text = m_strBody.getText();
			break;
		case i_strAttachedfile:
			text = m_strAttachedfile.getText();
			break;
		case i_strID:
			text = m_strID.getText();
			break;
		case i_strPass:
			text = m_strPass.getText();
			break;
		}
		// text stays null only when no case matched, which leaves the empty-string default.
		if(text != null)
		{
			strValue = text.toString();
		} 
		return strValue;
	}
	
	public Dialog getDialog()
	{
		return m_dialog;
	}
	
	/**
	 * Creates the main fields and gives each its id so the switch-based accessors can find it.
	 * initOption() runs last, so all twelve components exist once this returns.
	 */
	public void init()
	{
		m_strTo = new EditText(m_context);
		m_strTo.setId(i_strTo);
		defaultEditText(m_strTo,true);

		
		m_strCc = new EditText(m_context);
		m_strCc.setId(i_strCc);
		defaultEditText(m_strCc,true);
		
		m_strBcc = new EditText(m_context);
		m_strBcc.setId(i_strBcc);
		defaultEditText(m_strBcc,true);
		
		m_strSubject = new EditText(m_context);
		m_strSubject.setId(i_strSubject);
		defaultEditText(m_strSubject,true);

		m_strAttachedfile = new EditText(m_context);
		m_strAttachedfile.setId(i_strAttachedfile);
		m_strAttachedfile.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The attachment path is disabled for editing; only setComponentText(i_strAttachedfile,
		// ...) fills it.
		m_strAttachedfile.setEnabled(false);
		defaultEditText(m_strAttachedfile,true);

		m_strBody = new EditText(m_context);
		m_strBody.setId(i_strBody);
		defaultEditText(m_strBody,false);
		
		initOption();
	}

	/**
	 * Creates the option fields with their titles, all enabled at first. The auth checkbox
	 * listener then ties the ID and password fields to the checkbox state.
	 */
	public void initOption()
	{
		m_strServerIP = new OZEditText(m_context, true);
		m_strServerIP.setId(i_strServerIP);
		m_strServerIP.setTitleText(OZAndroidResource.getResource("mail.server.address.text"));
		m_strServerIP.setEnabled(true);
		
		m_nServerPort = new OZEditText(m_context, true);
		m_nServerPort.setId(i_nServerPort);
		m_nServerPort.setTitleText(OZAndroidResource.getResource("mail.server.port.text"));
		m_nServerPort.setEnabled(true);
		
		m_strFrom = new OZEditText(m_context, true);
		m_strFrom.setId(i_strFrom);
		m_strFrom.setTitleText(OZAndroidResource.getResource("mail.send.person.text"));
		m_strFrom.setEnabled(true);

		m_strID = new OZEditText(m_context, true);
		m_strID.setId(i_strID);
		m_strID.setTitleText(OZAndroidResource.getResource("mail.auth.person.text"));
		m_strID.setEnabled(true);

		m_strPass = new OZEditText(m_context, true);
		m_strPass.setId(i_strPass);
		m_strPass.setTitleText(OZAndroidResource.getResource("mail.auth.password.text"));
		// Password variation masks the typed characters.
		m_strPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		m_strPass.setEnabled(true);
		
		m_ctlMailOption = new TextView(m_context);
		
		Drawable d;
		// If the icon asset cannot be opened, the exception is discarded and the option view keeps
		// no background.
		try
		{
			d = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/option@1.5.png")));
			m_ctlMailOption.setBackgroundDrawable(d);
		}
		catch (Exception e){}
		
		m_bAuth = new OZCheckBox(m_context);
		m_bAuth.setLeftCheck(true);
		m_bAuth.setText(OZAndroidResource.getResource("IDC_AUTH_CHECK"));
		// Fires on every state change, including setChecked() from setComponentChecked(), so ID
		// and password follow the checkbox.
		m_bAuth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				m_strID.setEnabled(isChecked);
				m_strPass.setEnabled(isChecked);
			}
		});

	}
	
	/**
	 * Implemented in native code. Only nativeOnOptionOK's result affects the UI, deciding whether
	 * the options dialog closes.
	 */
	public native boolean nativeOnDismiss();
	public native void nativeOnOK();
	public native boolean nativeOnOptionOK();
	
	/**
	 * Only i_bAuth is handled; other ids are ignored.
	 */
	public void setComponentChecked(int id, boolean bValue)
	{
		switch(id)
		{
		case i_bAuth:
			m_bAuth.setChecked(bValue);
			break;
		}
	}

	public void setComponentEnable(int id, boolean bValue)
	{
	}

    /**
     * Takes effect only on the next showDialog() call, which reads bShow while building rows.
     */
    public void setComponentShow(boolean bSet)
    {
        bShow = bSet;
    }

	/**
	 * Writes text into the field chosen by id; i_bAuth and unknown ids are ignored. For every
	 * field except the attachment, strValue is passed to setText() as is.
	 */
	public void setComponentText(int id, String strValue)
	{
		switch(id)
		{
		case i_bAuth:
			break;
		case i_strServerIP:
			m_strServerIP.setText(strValue);
			break;
		case i_nServerPort:
			m_nServerPort.setText(strValue);
			break;
		case i_strFrom:
			m_strFrom.setText(strValue);
			break;
		case i_strTo:
			m_strTo.setText(strValue);			
			break;
		case i_strCc:
			m_strCc.setText(strValue);
			break;
		case i_strBcc:
			m_strBcc.setText(strValue);
			break;
		case i_strSubject:
			m_strSubject.setText(strValue);
			break;
		case i_strBody:
			m_strBody.setText(strValue);
			break;
		case i_strAttachedfile:
			// Backslashes become forward slashes, so "C:\out\r.pdf" shows as "C:/out/r.pdf". The
			// cursor is moved to the end of the path, and a null value clears the field.
			String str = "";
			if(strValue != null)
			{
				str = strValue.replace("\\", "/");
				m_strAttachedfile.setText(str);
				m_strAttachedfile.setSelection(str.length());
			}
			else 
			{
				m_strAttachedfile.setText(str);
			}
			break;
		case i_strID:
			m_strID.setText(strValue);
			break;
		case i_strPass:
			m_strPass.setText(strValue);
			break;
		}
	}
	
	/**
	 * Must be set for the title-bar buttons to close the hosting dialog.
	 */
	public void setDialog(Dialog dialog)
	{
		m_dialog = dialog;
	}
	
    /**
     * Appends rows to emailLayout each time it runs, so a second call adds a second copy of every
     * row; init() must have run first. Each section is a label, then a row holding the field and a
     * separator.
     */
    public void showDialog()
    {
    	Context context = null;

    	context = emailLayout.getContext();
    	
    	addTitleView(emailLayout,OZAndroidResource.getResource("mail.send.text"));

		OZTextView ctlTo = new OZTextView(context);
		ctlTo.setText(OZAndroidResource.getResource("mail.recieve.person.text"));

		emailLayout.addView(ctlTo,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		{
			OZLinearLayout fileName = new OZLinearLayout(context, false);
			fileName.addView(m_strTo, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			emailLayout.addView(fileName,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			OZUtilView.addSeperaterView(context, fileName);
		}

		OZTextView ctlCc = new OZTextView(context);
		ctlCc.setText(OZAndroidResource.getResource("mail.recieve.cc.text"));

		emailLayout.addView(ctlCc,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		{
			OZLinearLayout fileName = new OZLinearLayout(context, false);
			fileName.addView(m_strCc, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			emailLayout.addView(fileName,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			OZUtilView.addSeperaterView(context, fileName);
		}
		
		OZTextView ctlBcc = new OZTextView(context);
		ctlBcc.setText(OZAndroidResource.getResource("mail.recieve.bcc.text"));

		emailLayout.addView(ctlBcc,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		{
			OZLinearLayout fileName = new OZLinearLayout(context, false);
			fileName.addView(m_strBcc, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			emailLayout.addView(fileName,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			OZUtilView.addSeperaterView(context, fileName);
		}

		OZTextView ctlSubject = new OZTextView(context);
		ctlSubject.setText(OZAndroidResource.getResource("mail.title.text"));

		emailLayout.addView(ctlSubject, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		{
			OZLinearLayout fileName = new OZLinearLayout(context, false);
			fileName.addView(m_strSubject, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			emailLayout.addView(fileName,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			OZUtilView.addSeperaterView(context, fileName);
		}

		OZTextView ctlAttachedfile = new OZTextView(context);
		ctlAttachedfile.setText(OZAndroidResource.getResource("mail.attatch.text"));

		emailLayout.addView(ctlAttachedfile, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		{
			OZLinearLayout fileName = new OZLinearLayout(context, false);
			fileName.addView(m_strAttachedfile, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			emailLayout.addView(fileName,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			OZUtilView.addSeperaterView(context, fileName);
		}

		// The body label and field are added only when setComponentShow(false) has not been
		// called.
		if (bShow)
		{
			OZTextView ctlContent = new OZTextView(context);
			ctlContent.setText(OZAndroidResource.getResource("mail.contents.text"));

			emailLayout.addView(ctlContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			{
				OZLinearLayout fileName = new OZLinearLayout(context, false);
				fileName.addView(m_strBody, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				emailLayout.addView(fileName,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				OZUtilView.addSeperaterView(context, fileName);
			}
		}

		// The options link row opens the options dialog when tapped.
		ViewGroup mailOptionLayout=OZUtilView.getDialogLogLinkView(context,OZAndroidResource.getResource("IDC_EMAIL_OPTION"), m_ctlMailOption);
		
		mailOptionLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The options content is built only once; later taps reuse the same dialog, which
				// keeps the same field views and their values.
				if(optionDialog==null){
				
					optionDialog = new Dialog(m_context);
					optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LinearLayout subLayout = new LinearLayout(m_context);
					subLayout.setOrientation(LinearLayout.VERTICAL);
					subLayout.setBackgroundColor(Color.rgb(222, 222, 222));
					
					addOptionTitleView(subLayout,OZAndroidResource.getResource("IDC_EMAIL_OPTION"));
					
		
					OZTextView ctlSMTP = new OZTextView(m_context);
					ctlSMTP.setText(OZAndroidResource.getResource("smtp.server.information.text"));

					subLayout.addView(ctlSMTP,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		
					OZLinearLayout mailServerINfo = new OZLinearLayout(m_context, true);
					mailServerINfo.addView(OZUtilView.getEditBox(m_context,m_strServerIP), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					OZUtilView.addComponentSeperaterView(m_context,mailServerINfo);
					mailServerINfo.addView(OZUtilView.getEditBox(m_context,m_nServerPort), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					subLayout.addView(mailServerINfo,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					OZUtilView.addSeperaterView(m_context,subLayout);
		
					OZLinearLayout mailOption = new OZLinearLayout(m_context, false);
					mailOption.addView(OZUtilView.getEditBox(m_context,m_strFrom), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					subLayout.addView(mailOption,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					OZUtilView.addSeperaterView(m_context,subLayout);
		
					OZLinearLayout mailAuthCheck = new OZLinearLayout(m_context, false);
					mailAuthCheck.addView(m_bAuth, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					subLayout.addView(mailAuthCheck,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					
					// initOption() enables ID and password while the checkbox starts unchecked,
					// and the listener fires only on changes, so this brings them into line with
					// the current state.
					if(m_bAuth.isChecked()){
						m_strID.setEnabled(true); 
						m_strPass.setEnabled(true);
					}
					else{
						m_strID.setEnabled(false); 
						m_strPass.setEnabled(false);
					}

					
					OZLinearLayout mailAuthInfo = new OZLinearLayout(m_context, true);
					mailAuthInfo.addView(OZUtilView.getEditBox(m_context,m_strID), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					OZUtilView.addComponentSeperaterView(m_context,mailAuthInfo);
					mailAuthInfo.addView(OZUtilView.getEditBox(m_context,m_strPass), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					subLayout.addView(mailAuthInfo,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					
					optionDialog.setContentView(subLayout,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
				
				// Reads the display metrics again before every show, so the size matches the
				// current screen orientation.
				dialogSizeSetting(optionDialog);
				
				optionDialog.show();
			}
		});
		

		OZLinearLayout sendLayout = new OZLinearLayout(m_context, true);
		emailLayout.addView(sendLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// At a scaled density of 1.0 or less the option row is 55 pixels high; otherwise 55 is
		// multiplied by getDensityDPI(), so a return value of 2.0 gives 110 pixels.
		if(OZStorage.m_scaledDensity <= 1.0f){
			sendLayout.addView(mailOptionLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (55)));
		}else{
			sendLayout.addView(mailOptionLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (55 * OZStorage.getDensityDPI())));
		}

		// A blank 30-pixel TextView acts as a spacer below the options row.
		emailLayout.addView(new TextView(m_context),new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (30)));

        // An empty trailing text view adds wrap-content padding at the bottom of the scroll area.
        OZTextView ctlSpaceMail = new OZTextView(m_context);
        ctlSpaceMail.setText("");

        emailLayout.addView(ctlSpaceMail,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
