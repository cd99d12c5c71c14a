/*
 * Builds a scrollable form of TIFF save options: an encoding choice among G3, G4 and JPG, a
 * checkbox for saving into one file, and three size modes (ratio, pixel width and height, DPI),
 * each followed by its own numeric edit boxes. The constructor creates the vertical container.
 * init() must then create every control and set its default, and showDialog() must come after
 * init() to place those controls in the container and wire their listeners. Callers read and write
 * the controls through the generic get/set methods, which pick a control by one of the integer
 * keys declared at the top.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZTIFFOptionView extends ScrollView
{
	/**
	 * Keys passed to the getComponent/setComponent methods. Each is final with a constant
	 * initializer, so it counts as a constant expression and can be a case label in those
	 * switches. The same numbers also serve as view ids for some checkboxes.
	 */
	private final int	i_ctrlG3				= 1;
	private final int	i_ctrlG4				= 2;
	private final int	i_ctrlSaveMultiPage		= 3;
	private final int	i_ctrlSizeZoom			= 4;
	private final int	i_editPrintRatio		= 5;
	private final int	i_ctrlSizePixel			= 6;
	private final int	i_ctrlSizeWidth			= 7;
	private final int	i_ctrlSizeHeight		= 8;
	private final int	i_ctrlSizeDpi			= 9;
	private final int	i_nDpi					= 10;
	private final int	i_ctrlJPG				= 11;
	OZRadioButton		m_ctrlG3				= null;
	OZRadioButton		m_ctrlG4				= null;
	OZRadioButton		m_ctrlJPG				= null;
	OZCheckBox			m_ctrlSaveMultiPage		= null;
	OZCheckBox			m_ctrlSizeZoom			= null;
	OZEditText			m_editPrintRatio		= null;
	OZCheckBox			m_ctrlSizePixel			= null;
	OZEditText			m_ctrlSizeWidth			= null;
	OZEditText			m_ctrlSizeHeight		= null;
	OZCheckBox			m_ctrlSizeDpi			= null;
	OZEditText			m_nDpi					= null;
	boolean				flag					= false;
	/**
	 * The single vertical child of this ScrollView. Every row of the form is appended here,
	 * because a ScrollView holds only one direct child.
	 */
	LinearLayout		tiffLayout				= null;
	Context				m_context				= null;

	public OZTIFFOptionView(Context c)
	{
		super(c);
		m_context = c;
		this.setBackgroundColor(Color.rgb(222, 223, 222));
		tiffLayout = new LinearLayout(c);
		tiffLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(tiffLayout);
	}

	/**
	 * Gives a numeric edit field its keyboard behavior: a touch switches it to number input, and
	 * Done or Enter closes the soft keyboard. showDialog() calls it once for each edit field,
	 * right after wrapping that field in its edit box.
	 */
	private void event(final EditText text)
	{
		text.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Runs only on the press, not on moves or release, so focus mode and input type
				// are set once per touch.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					text.setFocusableInTouchMode(true);
					text.setInputType(InputType.TYPE_CLASS_NUMBER);
					InputMethodManager inm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// HIDE_IMPLICIT_ONLY hides the keyboard only if it was shown implicitly, so a
					// keyboard the user opened explicitly stays up.
					inm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				// Returning false leaves the touch unconsumed, so the field still handles it
				// normally and gets focus and cursor placement.
				return false;
			}
		});
		text.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// event is null for IME actions such as Done, hence the null check before reading
				// the key code. A disabled field falls through and returns false, leaving the
				// action to default handling.
				if (text.isEnabled() && ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
				{
					InputMethodManager inm = (InputMethodManager)m_context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
					inm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// Returning true consumes the action, so the editor does not also run its
					// default handling.
					return true;
				}
				return false;
			}
		});
	}

	public native boolean nativeOnOK();

	/**
	 * Reads the checked state of the radio button or checkbox that the key names; edit-field keys
	 * (5, 7, 8, 10) and unknown keys return false. The fields are null until init() runs, so a
	 * call before that throws NullPointerException. After init(), key 4 returns true because ratio
	 * mode starts checked.
	 */
	public boolean getComponentChecked(int id)
	{
		boolean ret = false;
		switch (id)
		{
			case i_ctrlG3:
				ret = m_ctrlG3.isChecked();
				break;
			case i_ctrlG4:
				ret = m_ctrlG4.isChecked();
				break;
			case i_ctrlSaveMultiPage:
				ret = m_ctrlSaveMultiPage.isChecked();
				break;
			case i_ctrlSizeZoom:
				ret = m_ctrlSizeZoom.isChecked();
				break;
			case i_ctrlSizePixel:
				ret = m_ctrlSizePixel.isChecked();
				break;
			case i_ctrlSizeDpi:
				ret = m_ctrlSizeDpi.isChecked();
				break;
			case i_ctrlJPG:
				ret = m_ctrlJPG.isChecked();
				break;
		}
		return ret;
	}

	/**
	 * Returns the current text of the edit field that the key names, or an empty string for any
	 * other key. Like the other accessors, it needs init() to have run.
	 */
	public String getComponentText(int id)
	{
		String result = "";
		switch (id)
		{
			case i_editPrintRatio:
				result = m_editPrintRatio.getText().toString();
				break;
			case i_ctrlSizeWidth:
				result = m_ctrlSizeWidth.getText().toString();
				break;
			case i_ctrlSizeHeight:
				result = m_ctrlSizeHeight.getText().toString();
				break;
			case i_nDpi:
				result = m_nDpi.getText().toString();
				break;
		}
		return result;
	}

	/**
	 * Creates every control with its default state: G3 encoding, ratio mode, ratio "100" and
	 * resolution "72". It sets checked states only, so all edit fields start enabled until a mode
	 * checkbox is clicked or setComponentEnable is called.
	 */
	public void init()
	{
		m_ctrlG3 = new OZRadioButton(m_context);
		m_ctrlG3.setTextColor(Color.BLACK);
		// The radio buttons get view ids 21, 22 and 23 (the G3 key plus 20, 21 and 22), distinct
		// from the checkbox ids 4, 6 and 9. A RadioGroup tracks its checked button by view id.
		m_ctrlG3.setId(i_ctrlG3 + 20);
		m_ctrlG3.setChecked(true);
		m_ctrlG3.layout(10, 0, 0, 0);
		m_ctrlG3.setText(OZAndroidResource.getResource("tiff.save.option.encoding.G3"));

		m_ctrlG4 = new OZRadioButton(m_context);
		m_ctrlG4.setTextColor(Color.BLACK);
		m_ctrlG4.setId(i_ctrlG3 + 21);
		m_ctrlG4.setText(OZAndroidResource.getResource("tiff.save.option.encoding.G4"));
		m_ctrlG4.setChecked(false);

		m_ctrlJPG = new OZRadioButton(m_context);
		m_ctrlJPG.setTextColor(Color.BLACK);
		m_ctrlJPG.setId(i_ctrlG3 + 22);
		m_ctrlJPG.setText(OZAndroidResource.getResource("tiff.save.option.encoding.jpg"));
		m_ctrlJPG.setChecked(false);

		// This checkbox gets no id; the accessors reach it through its field.
		m_ctrlSaveMultiPage = new OZCheckBox(m_context);
		m_ctrlSaveMultiPage.setText(OZAndroidResource.getResource("tiff.save.option.save.one.file"));

		m_ctrlSizeZoom = new OZCheckBox(m_context);
		m_ctrlSizeZoom.setId(i_ctrlSizeZoom);
		m_ctrlSizeZoom.setChecked(true);
		m_ctrlSizeZoom.setText("  " + OZAndroidResource.getResource("chart.format.change.bar.ratio.label"));

		m_editPrintRatio = new OZEditText(m_context);
		m_editPrintRatio.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.ratio.label"));
		m_editPrintRatio.setText("100");

		m_ctrlSizePixel = new OZCheckBox(m_context);
		m_ctrlSizePixel.setId(i_ctrlSizePixel);
		m_ctrlSizePixel.setChecked(false);
		m_ctrlSizePixel.setText("  " + OZAndroidResource.getResource("chart.format.change.bar.size.label"));

		m_ctrlSizeWidth = new OZEditText(m_context);
		m_ctrlSizeWidth.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label23-1"));

		m_ctrlSizeHeight = new OZEditText(m_context);
		m_ctrlSizeHeight.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label24-1"));

		m_ctrlSizeDpi = new OZCheckBox(m_context);
		m_ctrlSizeDpi.setId(i_ctrlSizeDpi);
		m_ctrlSizeDpi.setChecked(false);
		m_ctrlSizeDpi.setText("  " + OZAndroidResource.getResource("IDC_TIFF_SIZE_DPI"));

		m_nDpi = new OZEditText(m_context);
		m_nDpi.setTitleText(OZAndroidResource.getResource("tiff.save.option.save.resolution"));
		m_nDpi.setText("72");
	}

	/**
	 * Sets the checked state of the radio button or checkbox that the key names; edit-field and
	 * unknown keys are ignored. Once showDialog() has placed the radio buttons in a RadioGroup,
	 * checking one unchecks the others. Before that, several can be left checked at once.
	 */
	public void setComponentChecked(int id, boolean b)
	{
		switch (id)
		{
			case i_ctrlG3:
				m_ctrlG3.setChecked(b);
				break;
			case i_ctrlG4:
				m_ctrlG4.setChecked(b);
				break;
			case i_ctrlSaveMultiPage:
				m_ctrlSaveMultiPage.setChecked(b);
				break;
			case i_ctrlSizeZoom:
				m_ctrlSizeZoom.setChecked(b);
				break;
			case i_ctrlSizePixel:
				m_ctrlSizePixel.setChecked(b);
				break;
			case i_ctrlSizeDpi:
				m_ctrlSizeDpi.setChecked(b);
				break;
			case i_ctrlJPG:
				m_ctrlJPG.setChecked(b);
				break;
		}
	}

	/**
	 * The only accessor that accepts all eleven keys. It changes enabled state only, so enabling
	 * an edit field here does not select that field's size mode.
	 */
	public void setComponentEnable(int id, boolean b)
	{
		switch (id)
		{
			case i_ctrlG3:
				m_ctrlG3.setEnabled(b);
				break;
			case i_ctrlG4:
				m_ctrlG4.setEnabled(b);
				break;
			case i_ctrlSaveMultiPage:
				m_ctrlSaveMultiPage.setEnabled(b);
				break;
			case i_ctrlSizeZoom:
				m_ctrlSizeZoom.setEnabled(b);
				break;
			case i_editPrintRatio:
				m_editPrintRatio.setEnabled(b);
				break;
			case i_ctrlSizePixel:
				m_ctrlSizePixel.setEnabled(b);
				break;
			case i_ctrlSizeWidth:
				m_ctrlSizeWidth.setEnabled(b);
				break;
			case i_ctrlSizeHeight:
				m_ctrlSizeHeight.setEnabled(b);
				break;
			case i_ctrlSizeDpi:
				m_ctrlSizeDpi.setEnabled(b);
				break;
			case i_nDpi:
				m_nDpi.setEnabled(b);
				break;
			case i_ctrlJPG:
				m_ctrlJPG.setEnabled(b);
				break;
		}
	}

	/**
	 * Replaces the text of the edit field that the key names; other keys are ignored.
	 */
	public void setComponentText(int id, String text)
	{
		switch (id)
		{
			case i_editPrintRatio:
				m_editPrintRatio.setText(text);
				break;
			case i_ctrlSizeWidth:
				m_ctrlSizeWidth.setText(text);
				break;
			case i_ctrlSizeHeight:
				m_ctrlSizeHeight.setText(text);
				break;
			case i_nDpi:
				m_nDpi.setText(text);
				break;
		}
	}

	/**
	 * Lays the controls made by init() into the container from top to bottom, with separators
	 * between sections, and attaches the size-mode listeners. It must run only once: a second call
	 * would add m_ctrlG3 to a new RadioGroup while it already has a parent, which Android rejects
	 * with IllegalStateException.
	 */
	public void showDialog()
	{
		OZTextView text00 = new OZTextView(m_context);
		text00.setText(OZAndroidResource.getResource("tiff.save.option.encoding.type"));
		tiffLayout.addView(text00, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout hLayout00 = new OZLinearLayout(m_context, true);
		tiffLayout.addView(hLayout00, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// The group makes the three encodings mutually exclusive. The separators added between the
		// buttons become extra children of the group.
		RadioGroup group = new RadioGroup(m_context);
		group.addView(m_ctrlG3, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, group);
		group.addView(m_ctrlG4, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, group);
		group.addView(m_ctrlJPG, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		hLayout00.addView(group, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout hLayout11 = new OZLinearLayout(m_context, false);
		tiffLayout.addView(hLayout11, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, hLayout11);

		OZTextView text01 = new OZTextView(m_context);
		text01.setText(OZAndroidResource.getResource("tiff.save.option.save.type.title"));
		tiffLayout.addView(text01, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout hLayout = new OZLinearLayout(m_context, true);
		tiffLayout.addView(hLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlSaveMultiPage), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout hLayout0 = new OZLinearLayout(m_context, false);
		tiffLayout.addView(hLayout0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, hLayout0);

		// The three size-mode checkboxes act as one radio set. Each click listener checks its own
		// box, clears the other two, and enables only the edit fields of its mode; for example,
		// clicking the pixel box leaves only width and height editable. Because each listener sets
		// its own box checked, clicking a mode that is already chosen keeps it chosen.
		m_ctrlSizeZoom.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_ctrlSizeZoom.setChecked(true);
				m_ctrlSizePixel.setChecked(false);
				m_ctrlSizeDpi.setChecked(false);
				m_editPrintRatio.setEnabled(true);
				m_ctrlSizeWidth.setEnabled(false);
				m_ctrlSizeHeight.setEnabled(false);
				m_nDpi.setEnabled(false);
			}
		});
		// Row height is 45 times the value of OZStorage.getDensityDPI(), truncated by the int
		// cast; a value of 1.5 gives 67 pixels.
		tiffLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlSizeZoom), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(45 * OZStorage.getDensityDPI())));

		OZLinearLayout hLayout1 = new OZLinearLayout(m_context, true);
		tiffLayout.addView(hLayout1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ViewGroup editbox = OZUtilView.getEditBox(m_context, m_editPrintRatio);
		// The listeners go on the text field itself, not on the wrapper that getEditBox returns.
		event(m_editPrintRatio);
		hLayout1.addView(editbox, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout hLayout1_2 = new OZLinearLayout(m_context, false);
		tiffLayout.addView(hLayout1_2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, hLayout1_2);

		// Pixel mode: enables the width and height fields and disables the ratio and resolution
		// fields.
		m_ctrlSizePixel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_ctrlSizeZoom.setChecked(false);
				m_ctrlSizePixel.setChecked(true);
				m_ctrlSizeDpi.setChecked(false);
				m_editPrintRatio.setEnabled(false);
				m_ctrlSizeWidth.setEnabled(true);
				m_ctrlSizeHeight.setEnabled(true);
				m_nDpi.setEnabled(false);
			}
		});
		tiffLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlSizePixel), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(45 * OZStorage.getDensityDPI())));

		OZLinearLayout hLayout2 = new OZLinearLayout(m_context, true);
		tiffLayout.addView(hLayout2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ViewGroup editbox2 = OZUtilView.getEditBox(m_context, m_ctrlSizeWidth);
		event(m_ctrlSizeWidth);
		hLayout2.addView(editbox2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Width and height share one row, split by a component separator.
		OZUtilView.addComponentSeperaterView(m_context, hLayout2);

		ViewGroup editbox3 = OZUtilView.getEditBox(m_context, m_ctrlSizeHeight);
		event(m_ctrlSizeHeight);
		hLayout2.addView(editbox3, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout hLayout2_2 = new OZLinearLayout(m_context, false);
		tiffLayout.addView(hLayout2_2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, hLayout2_2);

		// DPI mode: enables only the resolution field.
		m_ctrlSizeDpi.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_ctrlSizeZoom.setChecked(false);
				m_ctrlSizePixel.setChecked(false);
				m_ctrlSizeDpi.setChecked(true);
				m_editPrintRatio.setEnabled(false);
				m_ctrlSizeWidth.setEnabled(false);
				m_ctrlSizeHeight.setEnabled(false);
				m_nDpi.setEnabled(true);
			}
		});
		tiffLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlSizeDpi), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(45 * OZStorage.getDensityDPI())));

		OZLinearLayout hLayout3 = new OZLinearLayout(m_context, true);
		tiffLayout.addView(hLayout3, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ViewGroup editbox4 = OZUtilView.getEditBox(m_context, m_nDpi);
		event(m_nDpi);
		hLayout3.addView(editbox4, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
