/*
 * Shows a scrollable dialog body for editing rows of name and value pairs, with cancel and apply
 * actions in the title bar. Callers must call init with the row count to create the edit fields,
 * setDialog to give the dialog to close, and then showDialog to lay them out; the getters, setters
 * and settingInit all read the arrays made by init. Apply hands control to native code through
 * nativeOnApply, and the dialog closes only when that returns true.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * <p>
 * The <code>OZCParameterView</code> is a view of parameter list.
 * </p>
 */
public class OZCParameterView extends ScrollView {
	/**
	 * True after cancel, false after apply, so the caller can tell how the dialog ended.
	 */
	public boolean m_isCanceled;
	EditText[] u_keyEdit = null;
	EditText[] u_valueEdit = null;
	LinearLayout paramterInputLayout = null;
	/**
	 * Row count from init; settingInit and showDialog loop over this many fields.
	 */
	public int m_rows = 0;
	Context m_context;
	Dialog m_dialog;
	
	/**
	 * <p>
	 * Constructor.
	 * </p>
	 * 
	 * @param context Context
	 */
	public OZCParameterView(Context context) {
		super(context);
		
		m_context = context;
		paramterInputLayout = new LinearLayout(m_context);
		paramterInputLayout.setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(222, 222, 222));
		addView(paramterInputLayout);
	}
	
	/**
	 * Add view group of title
	 * 
	 * @param group ViewGroup
	 * @param title String.
	 */
	private void addTitleView(ViewGroup group, String title) {

		OZUtilView.addTitleView(group,
			title,
			new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancel marks the result, closes the dialog and hides any keyboard; m_dialog
					// must have been set.
					m_isCanceled = true;
					m_dialog.dismiss();
					settingInit();
				}
			},

			new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                    // Apply clears the cancel flag and hides the keyboard before asking native
                    // code, so on a false result the dialog stays open with the entries intact.
                    m_isCanceled = false;
                    settingInit();
				    if (nativeOnApply()) {
					    m_dialog.dismiss();
				    }
				}
			});
	}
	
	/**
	 * Set a event listener of EditText
	 * 
	 * @param text EditText.
	 */
	private void event(final EditText text) {

		text.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Fields start with touch focus off; the first touch enables it and plain text
				// input, and returning false lets the EditText still handle the touch.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					text.setFocusableInTouchMode(true);
					text.setInputType(InputType.TYPE_CLASS_TEXT);
					InputMethodManager imm = (InputMethodManager) m_context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Only a keyboard that was not opened explicitly is hidden here.
					imm.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				return false;
			}
		});

		text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// On an enabled field, the Done action or an Enter key hides the keyboard and
				// consumes the event; anything else falls through to default handling.
				if (text.isEnabled() && (actionId == EditorInfo.IME_ACTION_DONE || 
					(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					InputMethodManager imm = (InputMethodManager) m_context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.RESULT_UNCHANGED_SHOWN);
					return true;
				} else {
					return false;
				}
			}
		});
	}
	
	/**
	 * Update Key of index by value
	 * 
	 * @param index int
	 * @param value String
	 */
	public void UpdateKeyData(int index, String value) {
		// init must have run and index must be in 0 to rows minus 1, otherwise the array access
		// throws.
		u_keyEdit[index].setText(value);
	}
	
	/**
	 * Update Value of index by value
	 * 
	 * @param index int
	 * @param value String
	 */
	public void UpdateValueData(int index, String value) {
		u_valueEdit[index].setText(value);
	}
	
	/**
	 * Returns Key of index.
	 * 
	 * @param index int
	 * @return String.
	 */
	public String getKeyData(int index) {
		return u_keyEdit[index].getText().toString();
	}
	
	/**
	 * Return Value of index.
	 * 
	 * @param index int
	 * @return String.
	 */
	public String getValueData(int index) {
		return u_valueEdit[index].getText().toString();
	}
	
	/**
	 * Initialize
	 * 
	 * @param rows
	 */
	public void init(int rows) {
		// Each call replaces both arrays with fresh fields; zero rows gives empty arrays and a
		// negative count throws NegativeArraySizeException.
		this.m_rows = rows;
		u_keyEdit = new EditText[rows];
		u_valueEdit = new EditText[rows];
		for (int i = 0; i < rows; i++) {
			u_keyEdit[i] = new EditText(m_context);
			OZUtilView.setEditTextDefaultSetting(u_keyEdit[i]);
			u_valueEdit[i] = new EditText(m_context);
			OZUtilView.setEditTextDefaultSetting(u_valueEdit[i]);
		}
	}

	public native void nativeKeyInputParameter(int index, String key);

	/**
	 * Implemented in native code; its result decides whether apply closes the dialog.
	 */
	public native boolean nativeOnApply();

	public native void nativeValueInputParameter(int index, String value);

	/**
	 * Set a Dialog 
	 * 
	 * @param console Dialog 
	 */
	public void setDialog(Dialog console) {
		m_dialog = console;
	}
	
	/**
	 * Initialize setting.
	 */
	public void settingInit() {
		// Hides the soft keyboard for every key and value field, so init must have created them.
		InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		for (int i = 0; i < m_rows; i++) {
			imm.hideSoftInputFromWindow(u_keyEdit[i].getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
			imm.hideSoftInputFromWindow(u_valueEdit[i].getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
		}
	}
	
	/**
	 * Shows Parameter Dialog.
	 */
	public void showDialog() {
		
		// Layout order: title bar with cancel and apply, a detail label, a half-space gap, the
		// NAME and VALUE header, a grid with one twin box per row, and a bottom gap of one space.
		String hint = OZAndroidResource.getResource(32802);
		addTitleView(paramterInputLayout, hint);
		// 10 converted from dp to pixels; the gap under the label uses half, e.g. 30 becomes 15.
		int space = OZStorage.DpToPx(getContext(), 10, true);
		OZTextView textView = new OZTextView(m_context);
		textView.setText(OZAndroidResource.getResource("parameter.dlg.detail.label"));
		paramterInputLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		paramterInputLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, space / 2));
		
		OZTextView keyLabel = new OZTextView(m_context);
		keyLabel.setText("NAME");

		OZTextView valueLabel = new OZTextView(m_context);
		valueLabel.setText("VALUE");
		
		paramterInputLayout.addView(
			OZUtilView.getTwinLabel(m_context, keyLabel, valueLabel),
			new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout grid = new OZLinearLayout(m_context, false);
		paramterInputLayout.addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		for (int i = 0; i < m_rows; i++) {
			// key
			u_keyEdit[i].setSingleLine(true);
			u_keyEdit[i].setPrivateImeOptions("defaultInputmode=english");
			// Touch focus stays off until the touch listener set by event enables it.
			u_keyEdit[i].setFocusableInTouchMode(false);
			// value
			u_valueEdit[i].setSingleLine(true);
			u_valueEdit[i].setPrivateImeOptions("defaultInputmode=english");
			u_valueEdit[i].setFocusableInTouchMode(false);
			ViewGroup v = OZUtilView.getTwinEditBox(m_context, u_keyEdit[i], u_valueEdit[i]);
			event(u_keyEdit[i]);
			event(u_valueEdit[i]);
			grid.addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		OZLinearLayout layout = new OZLinearLayout(m_context, false);
		paramterInputLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.addView(new TextView(m_context), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, space));
	}
}
