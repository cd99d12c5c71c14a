/*
 * Provides the JPG export option panel: a grey scroll view whose vertical column shows a
 * print-ratio box and a compression-quality box. The constructor builds the column and calls
 * init(), which only creates and titles the two OZEditText fields. showDialog() later places them
 * in rounded OZLinearLayout groups and attaches numeric-keyboard handling. Values go in and out by
 * integer id, 1 for the ratio and 2 for the quality, through setComponentText and
 * getComponentText; the latter clamps and rewrites the field before returning.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZJPGOptionView extends ScrollView
{
    /**
     * Ids accepted by getComponentText and setComponentText; any other id is ignored.
     */
    private final int i_editPrintRatio = 1;
    private final int i_editCompressionQuality = 2;

    Context m_context = null;
    OZEditText m_editPrintRatio = null, m_editCompressionQuality = null;

    LinearLayout jpgLayout = null;

    public OZJPGOptionView(Context con)
    {
        super(con);
        m_context = con;

        setBackgroundColor(Color.rgb(222, 222, 222));

        jpgLayout = new LinearLayout(con);
        jpgLayout.setOrientation(LinearLayout.VERTICAL);

        this.addView(jpgLayout);

        init();
    }

    /**
     * Parses the field as a double, clamps it (ratio 10 to 1000, quality 0 to 100), truncates it
     * to an int and writes the result back into the field. For the ratio, "5" yields "10" and
     * "150.7" yields "150"; for quality, "-3" yields "0". Text that does not parse, including an
     * empty field, leaves the default "100", which is also written back. An unknown id returns
     * "100" and touches no field.
     */
    public String getComponentText(int aID)
    {
        String ret = "100";
        double dratio;

        switch(aID)
        {
        case i_editPrintRatio:
            {
                String sratio = m_editPrintRatio.getText().toString();
                try {
                    dratio = Double.parseDouble(sratio);
                    if ( dratio < 10 ) dratio = 10;
                    else if ( dratio > 1000 ) dratio = 1000;
                    ret = Integer.toString((int) dratio);
                } catch (Exception e) {}
                m_editPrintRatio.setText(ret);
            }
            break;
        case i_editCompressionQuality:
            {
                String sratio = m_editCompressionQuality.getText().toString();
                try {
                    dratio = Double.parseDouble(sratio);
                    if ( dratio < 0 ) dratio = 0;
                    else if ( dratio > 100 ) dratio = 100;
                    ret = Integer.toString((int) dratio);
                } catch (Exception e) {}
                m_editCompressionQuality.setText(ret);
            }
            break;
        }

        return ret;
    }

    /**
     * Called from the constructor, so both fields exist before showDialog or either text method
     * runs.
     */
    public void init()
    {
        m_editPrintRatio = new OZEditText(m_context);
        m_editPrintRatio.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.ratio.label"));

        m_editCompressionQuality = new OZEditText(m_context);
        m_editCompressionQuality.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.quality.label"));
    }

    /**
     * Declared native; its body is supplied by a loaded native library.
     */
    public native boolean nativeOnOK();

    public void setComponentText(int aID, String aStr)
    {
        switch(aID)
        {
        case i_editPrintRatio:
            m_editPrintRatio.setText(aStr);
            break;
        case i_editCompressionQuality:
            m_editCompressionQuality.setText(aStr);
            break;
        }
    }
    
    /**
     * Wires one numeric field: a touch switches it to number input, and Done or Enter closes the
     * keyboard.
     */
    private void event(final EditText aView)
    {
        aView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // On touch-down the field becomes focusable in touch mode and gets a number
                // keyboard; the hide call only closes a keyboard that was shown implicitly.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    aView.setFocusableInTouchMode(true);
                    aView.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and taking focus.
                return false;
            }
        });
        
        aView.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
            {
                // A disabled field falls through to false, leaving the action to default handling.
                if (aView.isEnabled() == true)
                {
                    // event is null for IME actions such as Done, hence the null check before
                    // reading the key code.
                    if ((actionId ==  EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    {
                        InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        
                        // Consuming the action stops the default handling from also running.
                        return true;
                    }
                }
                
                return false;
            }
        });
    }

    /**
     * Adds a titled, rounded group for each field to jpgLayout, with a separator between them;
     * each call appends these views again.
     */
    public void showDialog()
    {
        OZTextView tv = new OZTextView(m_context);
        tv.setText(OZAndroidResource.getResource("jpg.option.dlg.save.tab.ratio"));
        jpgLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        OZLinearLayout group = new OZLinearLayout(m_context, true);
        jpgLayout.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ViewGroup componentLayout = OZUtilView.getEditBox(m_context, m_editPrintRatio);
        event(m_editPrintRatio);
        group.addView(componentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        OZUtilView.addSeperaterView(m_context, jpgLayout);

        tv = new OZTextView(m_context);
        tv.setText(OZAndroidResource.getResource("jpg.option.dlg.save.tab.quality"));
        jpgLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        group = new OZLinearLayout(m_context, true);
        jpgLayout.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        componentLayout = OZUtilView.getEditBox(m_context, m_editCompressionQuality);
        event(m_editCompressionQuality);
        group.addView(componentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
