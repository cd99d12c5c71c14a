/*
 * Provides the MHT export option panel: a grey scroll view with a font section (font name and size
 * spinners) and a security section (two password boxes). Unlike the JPG panel, the constructor
 * does not call init(). init() must run before showDialog(), getComponentText or setComponentText,
 * since they use the controls it creates. Values go in and out by integer id 1 to 4; spinner
 * positions map to entries of fontNames and fontSize, so each list must stay in step with its
 * spinner's adapter.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import oz.resource.OZAndroidResource;

public class OZMHTOptionView extends ScrollView
{
    /**
     * Ids for font, font size, password and password confirmation; other ids are ignored.
     */
    private final static int i_ctrlFont = 1;
    private final static int i_ctlFontSize = 2;
    private final static int i_ctrlPassword1 = 3;
    private final static int i_ctrlPassword2 = 4;

    Context m_context = null;
    LinearLayout mhtLayout = null;

    /**
     * Raw List of font names: entry 0 is an empty string and the rest come from /system/fonts. It
     * is filled once and reused by later init() calls.
     */
    List fontNames = null;
    OZSpinner m_ctrlFont, m_ctlFontSize;
    OZEditText m_ctrlPassword1, m_ctrlPassword2;

    /**
     * Size choices in spinner order; the leading empty entry is what getComponentText returns for
     * position 0.
     */
    String[] fontSize = {"", "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72"};

    public OZMHTOptionView(Context con)
    {
        super(con);
        m_context = con;

        setBackgroundColor(Color.rgb(222, 222, 222));

        mhtLayout = new LinearLayout(con);
        mhtLayout.setOrientation(LinearLayout.VERTICAL);

        this.addView(mhtLayout);
    }

    /**
     * Only the font-size id is handled. aStr is appended to fontSize by copying into an array one
     * entry longer (17 entries become 18, the new one at index 17), and m_ctlFontSize is replaced
     * by a new spinner over the grown array. If this runs after init(), the new spinner has no
     * title text; showDialog uses whichever spinner the field holds when it runs.
     */
    public void addComponentText(int aID, String aStr)
    {
        switch(aID)
        {
        case i_ctlFontSize:
            int prev = fontSize.length;
            String[] tmp = new String[prev + 1];

            int i = 0;
            for ( ; i < fontSize.length; ++i) tmp[i] = fontSize[i];
            tmp[fontSize.length] = aStr;
            fontSize = tmp;

            ArrayAdapter adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontSize);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            m_ctlFontSize = new OZSpinner(m_context);
            m_ctlFontSize.setAdapter(adapter);  
            break;
        }
    }

    /**
     * Font and size map the spinner's selected position back to the list it was built from, so
     * position 0 gives "". Password ids return the typed text; an unknown id returns "".
     */
    public String getComponentText(int aID)
    {
        String ret = "";

        switch(aID)
        {
        case i_ctrlFont:
            ret = (String) fontNames.get(m_ctrlFont.getSelectedItemPosition());
            break;
        case i_ctlFontSize:
            ret = fontSize[m_ctlFontSize.getSelectedItemPosition()];
            break;
        case i_ctrlPassword1:
            ret = m_ctrlPassword1.getText().toString();
            break;
        case i_ctrlPassword2:
            ret = m_ctrlPassword2.getText().toString();
            break;
        }

        return ret;
    }

    public void init()
    {
        // The directory is scanned only on the first call; the spinners are still rebuilt on every
        // call.
        if (fontNames == null)
        {
            fontNames = new ArrayList();
            fontNames.add("");
            File directory = new File("/system/fonts/");
            // Keeps only names ending in lowercase ".ttf"; a ".TTF" file is skipped.
            File[] files = directory.listFiles(new FilenameFilter()
            {
                @Override
                public boolean accept(File dir, String filename)
                {
                    return filename.endsWith(".ttf");
                }
            });

            for (File f : files)
            {
                String temp = f.getName();
                // Strips the extension, so "Sample-Bold.ttf" becomes "Sample-Bold".
                fontNames.add(temp.subSequence(0, temp.lastIndexOf(".ttf")).toString());
            }
        }

        // The adapter shows fontNames directly, so spinner position i is fontNames.get(i).
        ArrayAdapter adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_ctrlFont = new OZSpinner(m_context);
        m_ctrlFont.setAdapter(adapter);  
        m_ctrlFont.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label29"));

        adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontSize);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_ctlFontSize = new OZSpinner(m_context);
        m_ctlFontSize.setAdapter(adapter);
        m_ctlFontSize.setTitleText(OZAndroidResource.getResource("excel.option.dlg.labe130"));

        m_ctrlPassword1 = new OZEditText(m_context);
        m_ctrlPassword1.setTitleText(OZAndroidResource.getResource("mht.save.option.user.password"));
        m_ctrlPassword2 = new OZEditText(m_context);
        m_ctrlPassword2.setTitleText(OZAndroidResource.getResource("mht.save.option.user.password.confirm"));
    }

    public native boolean nativeOnOK();

    /**
     * For the spinners, selects the first entry equal to aStr; if none matches, the selection
     * stays as it was. Password ids set the text directly.
     */
    public void setComponentText(int aID, String aStr)
    {
        switch(aID)
        {
        case i_ctrlFont:
            for (int i = 0; i < fontNames.size(); ++i)
            {
                if (aStr.equals((String)fontNames.get(i)))
                {
                    m_ctrlFont.setSelection(i);
                    break;
                }
            }
            break;
        case i_ctlFontSize:
            for (int i = 0; i < fontSize.length; ++i)
            {
                if (aStr.equals(fontSize[i]))
                {
                    m_ctlFontSize.setSelection(i);
                    break;
                }
            }
            break;
        case i_ctrlPassword1:
            m_ctrlPassword1.setText(aStr);
            break;
        case i_ctrlPassword2:
            m_ctrlPassword2.setText(aStr);
            break;
        }
    }

    /**
     * Builds the panel: a font title and a framed group with both spinners, an undrawn padded
     * group, a separator, then the security title and a framed group with both password boxes.
     */
    public void showDialog()
    {
        OZTextView tv = new OZTextView(m_context);
        tv.setText(OZAndroidResource.getResource("excel.option.dlg.label29"));
        mhtLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        OZLinearLayout group = new OZLinearLayout(m_context, true);
        mhtLayout.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ViewGroup componentLayout = OZUtilView.getSpinner(m_context, m_ctrlFont);
        group.addView(componentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        OZUtilView.addComponentSeperaterView(m_context, group);
        
        componentLayout = OZUtilView.getSpinner(m_context, m_ctlFontSize);
        group.addView(componentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // Empty, non-drawing group; its 5-pixel top and bottom padding adds 10 pixels of vertical
        // space.
        group = new OZLinearLayout(m_context, false);
        mhtLayout.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        OZUtilView.addSeperaterView(m_context, mhtLayout);
        
        tv = new OZTextView(m_context);
        tv.setText(OZAndroidResource.getResource("mht.save.option.security"));
        mhtLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        group = new OZLinearLayout(m_context, true);
        mhtLayout.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Keyboard-specific hint requesting English input mode for each password box.
        m_ctrlPassword1.setPrivateImeOptions("defaultInputmode=english");
        componentLayout = OZUtilView.getEditBox(m_context, m_ctrlPassword1);
        OZUtilView.event(m_ctrlPassword1, true, m_context);
        group.addView(componentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        OZUtilView.addComponentSeperaterView(m_context, group);
        
        m_ctrlPassword2.setPrivateImeOptions("defaultInputmode=english");
        componentLayout = OZUtilView.getEditBox(m_context, m_ctrlPassword2);
        OZUtilView.event(m_ctrlPassword2, true, m_context);
        group.addView(componentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
