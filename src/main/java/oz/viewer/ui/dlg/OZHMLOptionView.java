/*
 * Builds a one-checkbox options panel in a gray scroll view. Unlike its sibling panels, the
 * constructor calls init() itself, so the checkbox exists as soon as the object does. showDialog()
 * then adds a heading and the checkbox. Id 1 addresses the checkbox for reading and writing.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.resource.OZAndroidResource;

public class OZHMLOptionView extends ScrollView
{ 
	LinearLayout hmlLayout;
	Context m_context;
	OZCheckBox m_ctrlSaveAsTable = null;
	
	/**
	 * The only id the get/set methods handle; any other id returns false or does nothing.
	 */
	private static final int i_ctrlSaveAsTable = 1;
	
	public OZHMLOptionView(Context context)
	{
		super(context);
		m_context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		hmlLayout = new LinearLayout(m_context);
		hmlLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(hmlLayout);
		init();
	}

	/**
	 * Returns false for any id other than i_ctrlSaveAsTable.
	 */
	public boolean getComponentChecked(int id)
	{
		boolean bRet = false;
		
		switch(id)
		{
			case i_ctrlSaveAsTable:
				bRet = m_ctrlSaveAsTable.isChecked();
				break;
		}
		
		return bRet;
	}
	
	/**
	 * Calling this again replaces the checkbox, and a box already placed by showDialog stays on
	 * screen.
	 */
	public void init()
	{
		//"Save As Table"
		m_ctrlSaveAsTable = new OZCheckBox(m_context);
		m_ctrlSaveAsTable.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
	}
	
	/**
	 * Implemented in native code.
	 */
	public native boolean nativeOnOK();
	
	public void setComponentChecked(int id, boolean p)
	{
		switch(id)
		{
			case i_ctrlSaveAsTable:
				m_ctrlSaveAsTable.setChecked(p);
				break;
		}
	}
	
	public void setComponentEnable(int id, boolean p)
	{
		switch(id)
		{
			case i_ctrlSaveAsTable:
				m_ctrlSaveAsTable.setEnabled(p);
				break;
		}
	}
	
	/**
	 * Adds the heading row, then the checkbox in its own horizontal row, to the vertical layout.
	 */
	public void showDialog()
	{
		OZTextView dummy = new OZTextView(m_context);
		dummy.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
		hmlLayout.addView(dummy, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout m_imgQuality = new OZLinearLayout(m_context, true);
		hmlLayout.addView(m_imgQuality, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_imgQuality.addView(OZUtilView.getCheckBox(m_context, m_ctrlSaveAsTable), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
