/*
 * Shows one checkbox in a grey scrolling panel, which callers reach through the integer id 2. The
 * constructor only builds the empty vertical layout, and init creates the checkbox. init must
 * therefore run before showDialog or any get/set call, since until then the checkbox field is
 * null. showDialog adds a heading and a row holding the wrapped checkbox.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.resource.OZAndroidResource;

public class OZPPTOptionView extends ScrollView{
    LinearLayout pptLayout;
    Context m_context;

    public OZPPTOptionView(Context context){
        super(context);
        m_context = context;
        setBackgroundColor(Color.rgb(222, 222, 222));
        pptLayout = new LinearLayout(context);
        pptLayout.setOrientation(LinearLayout.VERTICAL);
        addView(pptLayout);
    }

    OZCheckBox m_ctrlSaveAsTable = null;
    /**
     * Id 2 selects the checkbox; getComponentChecked returns false for any other id and the two
     * setters do nothing.
     */
    private final int i_ctrlSaveAsTable = 2;

    public boolean getComponentChecked(int id) {
        switch ( id )	{
            case i_ctrlSaveAsTable:
                return m_ctrlSaveAsTable.isChecked();
            default:
                return false;
        }
    }

    public void setComponentChecked(int id, boolean bChecked) {
        switch ( id )	{
            case i_ctrlSaveAsTable:
                m_ctrlSaveAsTable.setChecked(bChecked);
                break;
        }
    }

    public void setComponentEnable(int id, boolean bEnable) {
        switch ( id )	{
            case i_ctrlSaveAsTable:
                m_ctrlSaveAsTable.setEnabled(bEnable);
                break;
        }
    }

    public native boolean nativeOnOK();

    public void init() {
        m_ctrlSaveAsTable = new OZCheckBox(m_context);
        m_ctrlSaveAsTable.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
    }

    public void showDialog() {
        OZTextView txtview = new OZTextView(m_context);
        txtview.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
        pptLayout.addView(txtview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The row spans the full width, but the checkbox box is added WRAP_CONTENT, so it keeps
        // its natural size inside the row.
        OZLinearLayout layout = new OZLinearLayout(m_context, true);
        pptLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ViewGroup saveType1 = OZUtilView.getCheckBox(m_context, m_ctrlSaveAsTable);
        m_ctrlSaveAsTable.setId(OZOnCheckedChangeListener.PPT_CHECK2);
        layout.addView(saveType1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
