/*
 * A scrolling option panel for saving to DOCX with a single page-band check box. init() must run
 * first, since it creates the check box that showDialog and the id-based setters and getter use;
 * showDialog then adds the panels, a title label and the wrapped check box to the vertical layout.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZDOCXOptionView extends ScrollView{
	Context m_context;	
	LinearLayout docxLayout;
	/**
	 * The only id the setters and getter handle; other ids are ignored, and getComponentChecked
	 * returns false for them.
	 */
	private final int i_ctrlPageBand = 1;
	OZCheckBox       m_ctrlPageBand = null;
	
	public OZDOCXOptionView(Context context) {
		super(context);
		m_context = context;
		setBackgroundColor(Color.rgb(222, 222, 222));		
		docxLayout = new LinearLayout(context);
		docxLayout.setOrientation(LinearLayout.VERTICAL);
		addView(docxLayout);
	}

	public void init()
	{
		int size = 14;
		// Japanese on a high-density screen gets size 11, otherwise 14; OZCheckBox then subtracts
		// 4 above density 1.0, giving 7 or 10 there, while low-density screens keep 14.
		m_ctrlPageBand = (OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1.0)) ? new OZCheckBox(m_context, 11) : new OZCheckBox(m_context, size);
        // setLeftCheck isn't called first, so this label text goes to the check box's separate
        // TextView.
        m_ctrlPageBand.setText(OZAndroidResource.getResource("word.save.option.save.band.label"));
	}
	public void setComponentEnable(int id, boolean enable)
	{
		switch(id)
		{
		case i_ctrlPageBand:
			m_ctrlPageBand.setEnabled(enable);
			break;
		}
	}
	public void setComponentChecked(int id, boolean bCheck)
	{
		switch(id)
		{
		case i_ctrlPageBand:
			m_ctrlPageBand.setChecked(bCheck);
			break;
		}
	}
	public boolean getComponentChecked(int id)
	{
		switch(id)
		{
		case i_ctrlPageBand:
			return m_ctrlPageBand.isChecked();
		default:
			break;
		}
		return false;
	}
	public native boolean     nativeOnOK();
	
	public void showDialog()
	{
		//General
		OZLinearLayout generalResPanel  = new OZLinearLayout(m_context, true);
		// Panels are appended on each call; nothing here clears the layout first.
		docxLayout.addView(generalResPanel, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout generalSepPanel  = new OZLinearLayout(m_context, false);
		docxLayout.addView(generalSepPanel, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, generalSepPanel);
        
		/////////////////////////////////////////////////////////
        // General 
        /////////////////////////////////////////////////////////
        OZTextView saveOptionsLabel = new OZTextView(m_context);
        OZTextView saveOptionsLabel2 = new OZTextView(m_context);
        saveOptionsLabel2.setText(OZAndroidResource.getResource("word.save.option.save.band.title"));
		docxLayout.addView(saveOptionsLabel2, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout generalResPanel2  = new OZLinearLayout(m_context, true);
		docxLayout.addView(generalResPanel2, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		/////////////////////////////////////////////////////////
        // Page Band 
        /////////////////////////////////////////////////////////
        ViewGroup paramView = OZUtilView.getCheckBox(m_context, m_ctrlPageBand);
        m_ctrlPageBand.setId(OZOnCheckedChangeListener.WORD_CHECK3);
		generalResPanel2.addView(paramView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );

	}
}
