/*
 * Builds a scrolling options panel of check boxes on a light gray background and lets callers set,
 * enable and read them by small integer ids. The boxes are created in init(), which must run
 * before showDialog() or any id-based method, because those methods dereference the box fields,
 * which start out null. showDialog() then appends titled rows for the table box and the band box
 * to the inner vertical layout, each box wrapped in a ViewGroup by OZUtilView.getCheckBox.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZWordOptionView extends ScrollView 
{
	Context			m_context;

	/**
	 * Single vertical child of the scroll view; every row built by showDialog() goes in here,
	 * since a ScrollView accepts only one direct child.
	 */
	LinearLayout	wordLayout;
	OZCheckBox		m_ctrlSaveAsXml = null,
					m_ctrlSaveAsTable = null,
					m_ctrlPageBand = null;

	
	/**
	 * Ids accepted by the three id-based methods; the setters ignore any other id, and
	 * getComponentChecked reads it as unchecked (false).
	 */
	private final int i_ctrlSaveAsXml = 1;
    private final int i_ctrlSaveAsTable = 2;
    private final int i_ctrlPageBand = 3;
 
	
	public OZWordOptionView(Context c) {
		super(c);
		m_context = c;
		
		setBackgroundColor(Color.rgb(222, 222, 222));
		wordLayout = new LinearLayout(c);
		wordLayout.setOrientation(LinearLayout.VERTICAL);
		
		addView(wordLayout);
	}
	
	/**
	 * Like the other id-based methods, this needs init() to have run first; before that the box
	 * fields are null and a known id throws NullPointerException.
	 */
	public void setComponentChecked(int id, boolean checkState) {
		switch (id) {
		case i_ctrlSaveAsXml :
			m_ctrlSaveAsXml.setChecked(true);
			break;
		case i_ctrlSaveAsTable :
			m_ctrlSaveAsTable.setChecked(checkState);
			break;
		case i_ctrlPageBand :
			m_ctrlPageBand.setChecked(checkState);
			break;
		}
	}
	public void setComponentEnable(int id, boolean enable) {
		switch (id) {
			case i_ctrlSaveAsXml :
				m_ctrlSaveAsXml.setEnabled(enable);
				break;
			case i_ctrlSaveAsTable :
				m_ctrlSaveAsTable.setEnabled(enable);
				break;
			case i_ctrlPageBand :
				m_ctrlPageBand.setEnabled(enable);
				break;
			}
	}
	public boolean getComponentChecked(int id) {
		switch (id) {
		case i_ctrlSaveAsXml :
			return m_ctrlSaveAsXml.isChecked();
		case i_ctrlSaveAsTable :
			return m_ctrlSaveAsTable.isChecked();
		case i_ctrlPageBand :
			return m_ctrlPageBand.isChecked();
		}
		
		return false;
	}
	public void showDialog() {
		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
		wordLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout ll2 = new OZLinearLayout(m_context, true);
		
		wordLayout.addView(ll2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		ViewGroup checksaveastable2 = null;
				
		// m_ctrlSaveAsTable must already exist here, so init() has to come before showDialog();
		// the box gets its view id right after being wrapped.
		checksaveastable2 = OZUtilView.getCheckBox(m_context, m_ctrlSaveAsTable);
		m_ctrlSaveAsTable.setId(OZOnCheckedChangeListener.WORD_CHECK2);
		
		ll2.addView(checksaveastable2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout ll3 = new OZLinearLayout(m_context, false);
		wordLayout.addView(ll3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ll3);
		
		OZTextView tv2 = new OZTextView(m_context);
		tv2.setText(OZAndroidResource.getResource("word.save.option.save.band.title"));
		wordLayout.addView(tv2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout ll4 = new OZLinearLayout(m_context, true);
		wordLayout.addView(ll4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		ViewGroup checkPageBand = null;
		checkPageBand = OZUtilView.getCheckBox(m_context, m_ctrlPageBand);
		m_ctrlPageBand.setId(OZOnCheckedChangeListener.WORD_CHECK3);
		ll4.addView(checkPageBand, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	public void init() {
		m_ctrlSaveAsXml = new OZCheckBox(m_context);
		m_ctrlSaveAsXml.setChecked(true);
		m_ctrlSaveAsXml.setText(OZAndroidResource.getResource("word.save.option.save.type.label"));
		
		m_ctrlSaveAsTable = new OZCheckBox(m_context);
		m_ctrlSaveAsTable.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
		
		// For the Japanese language code (matched case-insensitively) on screens with a scaled
		// density above 1, the band box is built with 11 instead of 14; e.g. ja_JP at density 2.0
		// gives 11, while ja_JP at 1.0 or any other language gives 14.
		if(OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1))
			m_ctrlPageBand = new OZCheckBox(m_context, 11);
		else
			m_ctrlPageBand = new OZCheckBox(m_context, 14);
		m_ctrlPageBand.setText(OZAndroidResource.getResource("word.save.option.save.band.label"));
	}
	
	
	/**
	 * Declared native, so its body comes from a loaded JNI library; calling it before that library
	 * is loaded throws UnsatisfiedLinkError.
	 */
	public native boolean 	nativeOnOK();
}
