/*
 * Builds the content view for an alert dialog. It is a white vertical column with an optional
 * title bar, a scrolling message box that cannot be focused or edited, and an OK button. The
 * constructor stores the title and message in fields before building, because addTitleView and ui
 * read them from there. The Dialog passed in is the one dismissed when OK is pressed. The static
 * alertMsgOpen flag is set on construction and cleared right after that dismiss.
 */
package oz.viewer.ui.dlg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * <p>
 * <code>OZAlertMsgUI</code> is a Alert message Dialog.
 * </p>
 */
@TargetApi(11)
@SuppressLint("NewApi")
public class OZAlertMsgUI extends FrameLayout {
	/**
	 * Static, so it is shared by all instances: closing any alert clears it, even if another is
	 * still open.
	 */
	public static boolean alertMsgOpen = false;
	LinearLayout alertLayout;
	Context m_context;
	Dialog m_console;
	/**
	 * Scaled by OZStorage.getDensityDPI() to get pixels; with a factor of 2.0, the minimum width
	 * becomes 800.
	 */
	int WIDTHSIZE = 400;
	String m_title = "";
	String m_msg = "";
	LinearLayout ll = null;
	EditText et1 = null;
	ScrollView sc1 = null;
	
	/**
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param context Context
	 * @param console Dialog
	 * @param title String
	 * @param msg String
	 * @param listener View.OnClickListener
	 */
	public OZAlertMsgUI(final Context context, Dialog console, String title, String msg, final View.OnClickListener listener) {
		super(context);

		m_context = context;
		m_console = console;
		alertLayout = new LinearLayout(context);
		alertLayout.setBackgroundColor(Color.WHITE);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		this.m_title = title;
		this.m_msg = msg;
		alertMsgOpen = true;
		
		// The title bar is added only for a non-null, non-empty title, so a null or empty title
		// starts the dialog directly with the message.
		if (title != null) {
			if (!title.isEmpty()) {
				addTitleView(context, alertLayout);
			}
		}
		// Runs after the title so the message and button stack below it.
		ui(listener);

		alertLayout.setMinimumWidth((int) (WIDTHSIZE * OZStorage.getDensityDPI()));
		
		addView(alertLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT,1f));
		
	}

	/**
	 * Add View group of Title
	 * 
	 * @param context Context
	 * @param group ViewGroup
	 */
	private void addTitleView(Context context, ViewGroup group) {
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setBackgroundColor(Color.rgb(85,119,152));
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		group.addView(titleLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(context);
		title.setText("  " + m_title);
		// Above Honeycomb the title text is black; on older levels it is near-white.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			title.setTextColor(Color.rgb(0, 0, 0));
		} else {
			title.setTextColor(Color.rgb(245, 245, 245));
		}
		title.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.addView(title, new LinearLayout.LayoutParams((int)(WIDTHSIZE * OZStorage.getDensityDPI()),
				(int) (35 * OZStorage.getDensityDPI())));

		// A one-pixel-high white view serves as a separator under the title bar.
		TextView line = new TextView(context);
		line.setBackgroundColor(Color.WHITE);
		group.addView(line, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * Build UI
	 * 
	 * @param listener View.OnClickListener
	 * @return ViewGroup
	 */
	private ViewGroup ui(final View.OnClickListener listener) {
		
		sc1 = new ScrollView(m_context);

		et1 = new EditText(m_context);
		// Turning off both focus modes keeps the edit-box look but stops editing, so the message
		// is display-only.
		et1.setFocusable(false);
		et1.setFocusableInTouchMode(false);
		et1.setBackgroundResource(android.R.drawable.editbox_background_normal);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) { 
			et1.setTextColor(Color.rgb(0, 0, 0));
		}
		et1.setText(m_msg);
		sc1.addView(et1);
		// Weight 0.8 lets the message area take the height left over above the button.
		alertLayout.addView(sc1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT,0.8f));
		
		Button ok = new Button(m_context);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			ok.setTextColor(Color.rgb(0, 0, 0));
		}
		ok.setText(" " + OZAndroidResource.getResource(60014) + " ");

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is optional; the dialog is dismissed and the flag reset either way,
				// after the listener runs.
				if (listener != null) {
					listener.onClick(v);
				}
				m_console.dismiss();
				alertMsgOpen = false;
			}
		});

		alertLayout.addView(ok);
		return ll;
	}

}
