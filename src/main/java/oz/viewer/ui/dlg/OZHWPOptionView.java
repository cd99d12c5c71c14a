/*
 * Builds an options panel of five checkboxes, grouped under four headings and split by divider
 * lines, in a gray scroll view. The constructor makes only the empty vertical container, so init()
 * must be called before showDialog() or any get/set call, which all dereference the checkbox
 * fields. Each checkbox has an integer id, and only its checked state can be read or set through
 * these methods; there is no enable or text setter here.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.resource.OZAndroidResource;

public class OZHWPOptionView extends ScrollView
{
	LinearLayout hwpLayout;
	Context m_context;
	OZCheckBox m_ctrlSaveAsTable = null;
	OZCheckBox m_ctrlKeepSize = null;
	OZCheckBox m_ctrlVertRelToPara = null;
	OZCheckBox m_ctrlBackBand = null;
	OZCheckBox m_ctrlPageBand = null;
	
	/**
	 * Ids for the checked-state methods; any other id returns false or does nothing.
	 */
	private static final int i_ctrlSaveAsTable 			= 1;
	private static final int i_ctrlKeepSize				= 2;
	private static final int i_ctrlVertRelToPara		= 3;
	private static final int i_ctrlBackBand				= 4;
	private static final int i_ctrlPageBand				= 5;
	
	/**
	 * Creates only the container; the checkboxes stay null until init() runs.
	 */
	public OZHWPOptionView (Context context) 
	{
		super(context);
		m_context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		hwpLayout = new LinearLayout(m_context);
		hwpLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(hwpLayout);
	}
	
	/**
	 * Maps an id to its checkbox's checked state; an unknown id returns false.
	 */
	public boolean getComponentChecked(int id)
	{
		boolean bRet = false;
		
		switch(id)
		{
			case i_ctrlSaveAsTable:
				bRet = m_ctrlSaveAsTable.isChecked();
				break;
			case i_ctrlKeepSize:
				bRet = m_ctrlKeepSize.isChecked();
				break;
			case i_ctrlVertRelToPara:
				bRet = m_ctrlVertRelToPara.isChecked();
				break;
			case i_ctrlBackBand:
				bRet = m_ctrlBackBand.isChecked();
				break;
			case i_ctrlPageBand:
				bRet = m_ctrlPageBand.isChecked();
				break;
		}
		
		return bRet;
	}
	
	/**
	 * Creates the five checkboxes with their resource-based labels. Running it again replaces
	 * them, and boxes already added by showDialog stay on screen.
	 */
	public void init()
	{
		//"Save As Table"
		m_ctrlSaveAsTable = new OZCheckBox(m_context);
		m_ctrlSaveAsTable.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
		
		//"Keep Page Size"
		m_ctrlKeepSize = new OZCheckBox(m_context);
		m_ctrlKeepSize.setText(OZAndroidResource.getResource("IDC_CHECK_HWP_KEEPSIZE"));
		
		//"Apply Vert Rel To Para"
		m_ctrlVertRelToPara = new OZCheckBox(m_context);
		m_ctrlVertRelToPara.setText(OZAndroidResource.getResource("IDC_CHECK_HWP_VERTRELTO_PARA"));
		
		//"Background"
		m_ctrlBackBand = new OZCheckBox(m_context);
		m_ctrlBackBand.setText(OZAndroidResource.getResource("hangul.option.dlg.back.save"));
		 
		//"Header-Footer"
		m_ctrlPageBand = new OZCheckBox(m_context);
		m_ctrlPageBand.setText(OZAndroidResource.getResource("hangul.option.dlg.hf.save"));
		
	}
	
	public native boolean nativeOnOK();
	
	/**
	 * Sets the checked state of the checkbox matching the id; an unknown id changes nothing.
	 */
	public void setComponentChecked(int id, boolean p)
	{
		switch(id)
		{
			case i_ctrlSaveAsTable:
				m_ctrlSaveAsTable.setChecked(p);
				break;
			case i_ctrlKeepSize:
				m_ctrlKeepSize.setChecked(p);
				break;
			case i_ctrlVertRelToPara:
				m_ctrlVertRelToPara.setChecked(p);
				break;
			case i_ctrlBackBand:
				m_ctrlBackBand.setChecked(p);
				break;
			case i_ctrlPageBand:
				m_ctrlPageBand.setChecked(p);
				break;
		}
	}
	
	/**
	 * Adds the sections in a fixed order, each as a heading, then a row of checkboxes, then a
	 * divider: save-as-table, keep-size, vertical-relative-to-paragraph, then background plus
	 * header/footer. The last section has no trailing divider.
	 */
	public void showDialog()
	{
		OZTextView dummy = new OZTextView(m_context);
		dummy.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
		hwpLayout.addView(dummy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		OZLinearLayout m_imgQuality = new OZLinearLayout(m_context, true);
		hwpLayout.addView(m_imgQuality, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_imgQuality.addView(OZUtilView.getCheckBox(m_context, m_ctrlSaveAsTable), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout m_builtLabel = new OZLinearLayout(m_context, false);
		hwpLayout.addView(m_builtLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));			
		OZUtilView.addSeperaterView(m_context, m_builtLabel);

		dummy = new OZTextView(m_context);
		dummy.setText(OZAndroidResource.getResource("IDC_STATIC_HAN97"));
		hwpLayout.addView(dummy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Each section gets its own horizontal row, so its checkbox sits under its own heading.
		OZLinearLayout m_imgQuality2 = new OZLinearLayout(m_context, true);
		hwpLayout.addView(m_imgQuality2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_imgQuality2.addView(OZUtilView.getCheckBox(m_context, m_ctrlKeepSize), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout m_builtLabe2 = new OZLinearLayout(m_context, false);
		hwpLayout.addView(m_builtLabe2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));			
		OZUtilView.addSeperaterView(m_context, m_builtLabe2);
		
		dummy = new OZTextView(m_context);
		dummy.setText(OZAndroidResource.getResource("IDC_STATIC_VERTRELTO_PARA"));
		hwpLayout.addView(dummy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout m_imgQuality3 = new OZLinearLayout(m_context, true);
		hwpLayout.addView(m_imgQuality3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_imgQuality3.addView(OZUtilView.getCheckBox(m_context, m_ctrlVertRelToPara), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		OZLinearLayout m_builtLabe3 = new OZLinearLayout(m_context, false);
		hwpLayout.addView(m_builtLabe3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));			
		OZUtilView.addSeperaterView(m_context, m_builtLabe3);
		
		dummy = new OZTextView(m_context);
		dummy.setText(OZAndroidResource.getResource("IDC_STATIC_BAND"));
		hwpLayout.addView(dummy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout m_imgQuality4 = new OZLinearLayout(m_context, true);
		hwpLayout.addView(m_imgQuality4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The background and header/footer boxes share one row, with a spacer view added between
		// them.
		m_imgQuality4.addView(OZUtilView.getCheckBox(m_context, m_ctrlBackBand), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    OZUtilView.addComponentSeperaterView(m_context, m_imgQuality4);
	    m_imgQuality4.addView(OZUtilView.getCheckBox(m_context, m_ctrlPageBand), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
