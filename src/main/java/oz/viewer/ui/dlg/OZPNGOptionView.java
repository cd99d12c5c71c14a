/*
 * A grey scrollable panel for entering a print ratio. The constructor builds a vertical layout and
 * calls init to create the titled ratio field. showDialog then adds a heading, a row and the
 * wrapped field to that layout, and attaches the touch and editor listeners. setComponentText and
 * getComponentText reach the field through the id constant, and reading it also clamps the value
 * and writes it back.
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
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZPNGOptionView extends ScrollView{
    LinearLayout pngLayout;
    Context m_context;

    public OZPNGOptionView(Context context){
        super(context);
        m_context = context;
        setBackgroundColor(Color.rgb(222, 222, 222));
        pngLayout = new LinearLayout(context);
        pngLayout.setOrientation(LinearLayout.VERTICAL);
        addView(pngLayout);
        init();
    }

    /**
     * The only id that the set and get methods handle. Set ignores any other id, and get returns
     * "100" for it.
     */
    private final int i_editPrintRatio = 1;
    OZEditText m_editPrintRatio;

    public void setComponentText(int id, String value)	{
        switch (id)	{
            case i_editPrintRatio:
                m_editPrintRatio.setText(value);
                break;
        }
    }

    public String getComponentText(int id)	{
        // Default for unknown ids and for unparseable input.
        String strRet = "100";
        switch (id)	{
            case i_editPrintRatio:
                strRet = m_editPrintRatio.getText().toString();
                try {
                    // Worked examples: "5.7" clamps up to 10, "2500" clamps down to 1000, and
                    // "250.9" stays within range.
                    double dRet = Double.parseDouble(strRet);
                    if(dRet < 10)	{
                        dRet = 10;
                    } else if (dRet > 1000)	{
                        dRet = 1000;
                    }
                    // The cast truncates, so "250.9" becomes "250".
                    strRet = Integer.toString((int)dRet);
                } catch (Exception e) {
                    strRet = "100";
                }
                // Writes the normalised value back so the field shows exactly what was returned.
                m_editPrintRatio.setText(strRet);
                break;
        }
        return strRet;
    }


    public native boolean nativeOnOK();

    /**
     * Runs from the constructor, so m_editPrintRatio exists before any set, get or showDialog
     * call.
     */
    protected void init(){
        m_editPrintRatio = new OZEditText(m_context);
        m_editPrintRatio.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.ratio.label"));
    }

    /**
     * Each call appends new views to pngLayout, so calling it twice shows the heading and field
     * twice.
     */
    public void showDialog(){
        OZTextView txtView = new OZTextView(m_context);
        txtView.setText(OZAndroidResource.getResource("jpg.option.dlg.save.tab.ratio"));
        pngLayout.addView(txtView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        OZLinearLayout ratioLlayout = new OZLinearLayout(m_context, true);
        pngLayout.addView(ratioLlayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ViewGroup editbox = OZUtilView.getEditBox(m_context, m_editPrintRatio);
        event(m_editPrintRatio);
        ratioLlayout.addView(editbox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    private void event(final EditText text) {
        text.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // On the first press the field becomes focusable and numeric-only, and any
                // implicitly shown soft keyboard is hidden.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    text.setFocusableInTouchMode(true);
                    text.setInputType(InputType.TYPE_CLASS_NUMBER);
                    ((InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                // Returning false leaves the press to EditText's own handling, such as focus and
                // cursor placement.
                return false;
            }
        });

        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A disabled field never consumes the action.
                if(text.isEnabled()) {
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || ((event != null) &&
                            (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                    {
                        ((InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // Consuming Done or Enter stops the default editor action from running
                        // after the keyboard is hidden.
                        return true;
                    }
                }
                return false;
            }
        });

    }

}
