/*
 * Builds the content of a login dialog: a title bar, an ID row, a masked password row and an
 * OK/Cancel row, all stacked in one white vertical layout that fills this frame. The constructor
 * stores the dialog and the MainFrameView that the button handlers later use, so these must be the
 * dialog this view is shown in and the frame it reports to. OK first hides the keyboard and
 * dismisses the dialog, then about 100 ms later passes the typed ID and password to
 * m_frame.nativeOnSetIDPassword with false and repaints the frame. Cancel dismisses at once and
 * passes true with two empty strings.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZIDPasswordUI extends FrameLayout
{
    /**
     * Dialog that hosts this view; both buttons dismiss it.
     */
    Dialog m_dialog = null;
    Context m_context = null;
    LinearLayout alertLayout = null;
    /**
     * Base width of the title label, multiplied by OZStorage.getDensityDPI() to get pixels; with a
     * factor of 1.5 the label is 600 pixels wide.
     */
    int WIDTHSIZE = 400;
    /**
     * Read only when OK's delayed task runs, so they must still hold the user's input after the
     * dialog has been dismissed.
     */
    EditText idEdit = null, passwordEdit = null;
    MainFrameView m_frame = null;
    
    public OZIDPasswordUI(Context con, Dialog dia, MainFrameView aFrame)
    {
        super(con);
        
        m_context = con;
        m_dialog = dia;
        m_frame = aFrame;
        
        // Root column: everything built by addTitleView and ui() is appended here in call order,
        // so the title must be added before the rows.
        alertLayout = new LinearLayout(con);
        alertLayout.setBackgroundColor(Color.WHITE);
        alertLayout.setOrientation(LinearLayout.VERTICAL);

        // add title bar to main view
        addTitleView(con, alertLayout);
        
        // add ui contents
        ui();
        
        addView(alertLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }
    
    /**
     * Adds a blue-gray bar holding the localized security label to the given parent, then a
     * 1-pixel white line under it.
     */
    private void addTitleView(Context con, ViewGroup parent)
    {
        LinearLayout titleLinearLayout = new LinearLayout(con);
        titleLinearLayout.setBackgroundColor(Color.rgb(0x55, 0x77, 0x98));
        titleLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(titleLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        TextView titleText = new TextView(con);
        titleText.setText("  " + oz.resource.OZAndroidResource.getResource("security.dlg.security.label"));
        titleText.setTextColor(Color.rgb(0xf5, 0xf5, 0xf5));
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        // The height is also density-scaled: 35 times the factor, cast down to int, so a factor of
        // 1.5 gives 52 pixels (52.5 truncated).
        titleLinearLayout.addView(titleText, new LinearLayout.LayoutParams((int)(WIDTHSIZE * OZStorage.getDensityDPI()), (int)(OZStorage.getDensityDPI() * 35.0f)));

        // Empty view used only as a 1-pixel-high white divider below the bar.
        TextView sepaterView = new TextView(con);
        sepaterView.setBackgroundColor(Color.WHITE);
        parent.addView(sepaterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }
    
    /**
     * Appends the ID row, the password row, a separator from OZUtilView and the button row to
     * alertLayout, in that order, and keeps both EditTexts in fields for the button handlers.
     */
    private void ui()
    {
        LinearLayout group;
        group = new LinearLayout(m_context);
        group.setOrientation(LinearLayout.HORIZONTAL);

        TextView titleView = new TextView(m_context);
        titleView.setTextColor(Color.BLACK);
        titleView.setText("  " + OZAndroidResource.getResource("security.dlg.user.id.label"));
        titleView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        idEdit = new EditText(m_context);
        idEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        idEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Keyboard-specific hint requesting English input mode for the ID field.
        idEdit.setPrivateImeOptions("defaultInputmode=english");
        group.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
        group.addView(idEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
        alertLayout.addView(group);

        group = new LinearLayout(m_context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        titleView = new TextView(m_context);
        titleView.setTextColor(Color.BLACK);
        titleView.setText("  " + OZAndroidResource.getResource("security.dlg.user.pwd.label"));
        titleView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        passwordEdit = new EditText(m_context);
        passwordEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The password variation masks the typed characters and marks the field as a password to
        // the keyboard.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

        group.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
        group.addView(passwordEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
        
        alertLayout.addView(group);
        
        OZUtilView.addSeperaterTopMarginZeroView(m_context, alertLayout);

        group = new LinearLayout(m_context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        group.setGravity(Gravity.CENTER_VERTICAL);
        
        Button ok = new Button(m_context);
        // Button labels come from numeric resource ids, padded with one space on each side.
        ok.setText(" " + OZAndroidResource.getResource(60014) + " ");
        ok.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                // postAtFrontOfQueue makes keyboard hiding and dismissal run ahead of anything
                // already queued on this view's handler; getHandler() returns null unless the view
                // is attached to a window.
                getHandler().postAtFrontOfQueue(new Runnable()
                {
                    public void run()
                    {
                        InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // HIDE_IMPLICIT_ONLY closes the keyboard only if the user did not open it
                        // explicitly; the call is made once per field's window token.
                        imm.hideSoftInputFromWindow(idEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                        imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                        
                        m_dialog.dismiss();
                    }
                });
                // The native callback runs about 100 ms later, after the dismissal task above, and
                // reads both fields' text at that moment.
                getHandler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        m_frame.nativeOnSetIDPassword(false, idEdit.getText().toString(), passwordEdit.getText().toString());
                        // Requests a redraw of the frame once the native call has returned;
                        // postInvalidate may be called from any thread.
                        m_frame.postInvalidate();
                    }
                }, 100);
            }
        });
        
        Button cancel = new Button(m_context);
        cancel.setText(" " + OZAndroidResource.getResource(60015) + " ");
        cancel.setOnClickListener( new View.OnClickListener()
        {
            // Unlike OK, Cancel does everything in the click itself: dismiss, hide the keyboard
            // with flag 0 (no restriction on how it was shown), then report true with an empty ID
            // and password.
            public void onClick(View arg0)
            {
                m_dialog.dismiss();
                InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(idEdit.getWindowToken(), 0);
                imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);                
                m_frame.nativeOnSetIDPassword(true, "", "");
            }
        });
        
        // Equal weights split the row evenly between OK and Cancel.
        group.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f));
        group.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f));
        
        alertLayout.addView(group);
    }
}
