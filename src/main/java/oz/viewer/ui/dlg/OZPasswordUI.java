/*
 * Builds the content of a password prompt that sits in a caller-supplied Dialog: a coloured title
 * bar, a label beside a masked text field, a separator, and OK and Cancel buttons. Both buttons
 * hand the typed text to the MainFrameView's native password check. OK sends code 1: success
 * dismisses the dialog and reports true, failure clears the field for another try. Cancel sends
 * code 0, ignores the result, then dismisses and reports false.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZPasswordUI extends FrameLayout {
    LinearLayout alertLayout;
    Dialog m_dialog;
    Context m_context;
    /**
     * Title text width before scaling; addTitleView multiplies it by OZStorage.getDensityDPI().
     */
    int WIDTHSIZE = 400;
    EditText passwordEdit = null;
    MainFrameView m_frame;

    public OZPasswordUI(Context context, Dialog dialog, MainFrameView frame) {
        super(context);
        m_context = context;
        m_dialog = dialog;
        m_frame = frame;
        alertLayout = new LinearLayout(m_context);
        alertLayout.setBackgroundColor(Color.WHITE);
        alertLayout.setOrientation(LinearLayout.VERTICAL);
        // The title must be added before ui() so it sits above the password row and the buttons in
        // the vertical layout.
        addTitleView(m_context, alertLayout);

        ui();
        addView(alertLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void ui() {
        LinearLayout editlayout = new LinearLayout(m_context);
        editlayout.setOrientation(LinearLayout.HORIZONTAL);

        final TextView passwordText = new TextView(m_context);
        passwordText.setTextColor(Color.BLACK);
        passwordText.setText("  " + OZAndroidResource.getResource("password.label"));
        passwordText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        passwordEdit = new EditText(m_context);
        passwordEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The password variation only takes effect combined with the text class, which masks the
        // typed characters.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Both children are MATCH_PARENT wide in a horizontal LinearLayout, so the negative
        // leftover space is shared by weight: the label ends up about 30% of the row and the field
        // about 70%.
        editlayout.addView(passwordText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
        editlayout.addView(passwordEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
        alertLayout.addView(editlayout);
        OZUtilView.addSeperaterTopMarginZeroView(m_context, alertLayout);

        LinearLayout buttonLayout = new LinearLayout(m_context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        Button okButton = new Button(m_context);
        okButton.setText(" " + OZAndroidResource.getResource(60014) + " ");
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a true result closes the dialog, and it is dismissed before
                // nativeOnPasswordOK is called. A false result clears the field and leaves the
                // dialog open for another attempt.
                boolean result = m_frame.nativeOnPasswordConfirm(1, passwordEdit.getText().toString());
                if(result){
                    m_dialog.dismiss();
                    m_frame.nativeOnPasswordOK(result);
                } else {
                    passwordEdit.setText("");
                }

            }
        });
        Button cancelButton = new Button(m_context);
        cancelButton.setText(" " + OZAndroidResource.getResource(60015) + " ");
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel still reports the current text with code 0, but ignores the returned
                // value and always ends with nativeOnPasswordOK(false).
                m_frame.nativeOnPasswordConfirm(0, passwordEdit.getText().toString());
                m_dialog.dismiss();
                m_frame.nativeOnPasswordOK(false);
            }
        });
        buttonLayout.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f));
        buttonLayout.addView(cancelButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f));
        alertLayout.addView(buttonLayout);
    }

    private void addTitleView(Context context, ViewGroup container){
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setBackgroundColor(Color.rgb(85, 119, 152));
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        container.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView title_textView = new TextView(context);
        title_textView.setText("  " + OZAndroidResource.getResource("password.confirm.label"));
        title_textView.setTextColor(Color.rgb(245, 245, 245));
        title_textView.setGravity(Gravity.CENTER_VERTICAL);
        // Title size scales with the density factor: with a factor of 1.5 the text area is 600 by
        // 52 pixels, since 35 × 1.5 = 52.5 is truncated by the int cast.
        titleLayout.addView(title_textView, new LinearLayout.LayoutParams((int) (WIDTHSIZE * OZStorage.getDensityDPI()), (int) (35 * OZStorage.getDensityDPI())));

        TextView border_textView = new TextView(context);
        border_textView.setBackgroundColor(Color.WHITE);
        // A one-pixel white strip under the title separates it from the password row.
        container.addView(border_textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }
}
