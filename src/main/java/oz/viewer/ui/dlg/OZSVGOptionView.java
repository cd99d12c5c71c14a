/*
 * Shows one checkbox in a grey scrolling panel, which callers reach through the integer id 3. The
 * constructor only builds the empty vertical layout, and init creates the checkbox. init must
 * therefore run before showDialog or any get/set call. showDialog adds a heading and a row with
 * the wrapped checkbox, then places an empty OZLinearLayout, built with false as its second
 * argument, below that row.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.resource.OZAndroidResource;

public class OZSVGOptionView extends ScrollView {
    LinearLayout svgLayout;
    Context m_context;

    public OZSVGOptionView(Context context){
        super(context);
        m_context = context;
        setBackgroundColor(Color.rgb(222, 223, 222));
        svgLayout = new LinearLayout(context);
        svgLayout.setOrientation(LinearLayout.VERTICAL);
        addView(svgLayout);
    }

    OZCheckBox m_ctrlSaveMultiPage = null;
    /**
     * Id 3 selects the checkbox; getComponentChecked returns false for any other id and the
     * setters ignore it.
     */
    private final int i_ctrlSaveMultiPage = 3;


    boolean flag = false;

    public boolean getComponentChecked(int id) {
        switch ( id )	{
            case i_ctrlSaveMultiPage:
                return m_ctrlSaveMultiPage.isChecked();
            default:
                return false;
        }
    }

    public void setComponentChecked(int id, boolean bChecked) {
        switch ( id )	{
            case i_ctrlSaveMultiPage:
                m_ctrlSaveMultiPage.setChecked(bChecked);
                break;
        }
    }

    public void setComponentEnable(int id, boolean bEnable) {
        switch ( id )	{
            case i_ctrlSaveMultiPage:
                m_ctrlSaveMultiPage.setEnabled(bEnable);
                break;
        }
    }

    public native boolean nativeOnOK();

    public void init() {
        m_ctrlSaveMultiPage = new OZCheckBox(m_context);
        m_ctrlSaveMultiPage.setText(OZAndroidResource.getResource("svg.save.option.save.one.file"));
    }

    public void showDialog(){
        OZTextView txtView1 = new OZTextView(m_context);
        OZLinearLayout layout1 = new OZLinearLayout(m_context, true);

        OZTextView txtView = new OZTextView(m_context);
        txtView.setText(OZAndroidResource.getResource("svg.save.option.saveoption"));
        svgLayout.addView(txtView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        OZLinearLayout layout = new OZLinearLayout(m_context, true);
        svgLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The ViewGroup returned for the checkbox, not the checkbox itself, is what gets added to
        // the row.
        ViewGroup multipage = OZUtilView.getCheckBox(m_context, m_ctrlSaveMultiPage);
        layout.addView(multipage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        OZLinearLayout layout2 = new OZLinearLayout(m_context, false);
        svgLayout.addView(layout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

}
