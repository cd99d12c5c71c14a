/*
 * Builds the body of an error dialog: a white vertical layout inside this frame holding a title
 * bar, the error code and general message, an optional expandable detail box, and Detail and Close
 * buttons. Callers set texts through setComponentText and then call init. init reads the text
 * fields once while building the views, so text set after init does not appear. The Close button
 * dismisses the dialog passed to the constructor. The Detail button adds and removes a label and a
 * scroll box in the shared layout ll, and et2 being null marks the collapsed state.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

public class OZErrorMsgUI extends FrameLayout {		
	
	/**
	 * Minimum width of the general message box before scaling: ui multiplies it by
	 * OZStorage.getDensityDPI(), so a factor of 1.5 gives 400 × 1.5 = 600.
	 */
	int WIDTHSIZE = 400;
	
	/**
	 * Selectors accepted by setComponentText; it ignores any other value.
	 */
	private final int i_errorCode 		= 1;
	private final int i_generalMsg 		= 2;
	private final int i_detailMsg 		= 3;
	
	String errorCode					= "";
	/**
	 * With no general message set, the box shows two empty lines instead of collapsing.
	 */
	String generalMsg 					= "\n\n";
	String detailMsg 					= "";
	
	LinearLayout ll 					= null;

	EditText et1 						= null;
	EditText et2 						= null;
	TextView dtv 						= null;
	ScrollView sc1 						= null;
	ScrollView sc2 						= null;
	
	Context m_context					= null;
	Dialog m_console					= null;
	LinearLayout errorLayout			= null;
	
	public OZErrorMsgUI(Context context, Dialog console) {
		super(context);
		m_context = context;
		m_console = console;
		errorLayout = new LinearLayout(context);
		errorLayout.setBackgroundColor(Color.WHITE);
		errorLayout.setOrientation(LinearLayout.VERTICAL);
		
		addView(errorLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
	}
	
	/**
	 * Adds a coloured title bar with the localized title, 35 scaled by density high, followed by a
	 * one-pixel white strip, to the end of viewGroup.
	 */
	private void addTitleView(final Context context, ViewGroup viewGroup){
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setBackgroundColor(Color.rgb(85, 119, 152));
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		viewGroup.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		TextView titleView = new TextView(context);
		String title = "  " + OZAndroidResource.getResource(61036);
		titleView.setText(title);
		// Above Honeycomb the title text is black (0); on older API levels it is near-white (245).
		int color = (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) ? 0 : 245;
		titleView.setTextColor(Color.rgb(color, color, color));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(35 * OZStorage.getDensityDPI())));
		
		TextView dummyView = new TextView(context);
		dummyView.setBackgroundColor(Color.WHITE);
		viewGroup.addView(dummyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
	} 	
	
	/**
	 * Builds and returns the content layout, keeping it in ll so the Detail listener can add and
	 * remove views later.
	 */
	private ViewGroup ui(){
		ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);
		
		TextView tv = new TextView(m_context);
		tv.setTextColor(Color.BLACK);
		String sID = " " + OZAndroidResource.getResource("IDC_STATIC_ERRORCODE") ;
		sID += " " + errorCode + "\n";
		sID += " " + OZAndroidResource.getResource("IDC_STATIC_GENERAL");
		tv.setText(sID);
		
		ll.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		{
			sc1 = new ScrollView(m_context);
			et1 = new EditText(m_context);
			// Blocks focus by touch, so tapping the box does not start editing.
			et1.setFocusableInTouchMode(false);
			et1.setBackgroundResource(android.R.drawable.editbox_background_normal);
			et1.setText(generalMsg);
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) et1.setTextColor(Color.rgb(0, 0, 0));
			
			sc1.addView(et1);
			sc1.setMinimumWidth((int)(WIDTHSIZE * OZStorage.getDensityDPI()));
			ll.addView(sc1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		{
			int buttonWidth = LinearLayout.LayoutParams.FILL_PARENT;
			int buttonHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
			
			LinearLayout bl = new LinearLayout(m_context);
			bl.setOrientation(LinearLayout.HORIZONTAL);
			
			Button btnDetail = new Button(m_context);
			btnDetail.setText(" " + OZAndroidResource.getResource("IDC_MESSAGE_DETAIL") + " ");
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) btnDetail.setTextColor(Color.rgb(0, 0, 0));
			bl.addView(btnDetail, new LinearLayout.LayoutParams(buttonWidth, buttonHeight, 0.5f));
			
			// The Detail button is enabled only when detailMsg has non-blank text.
			// setComponentText appends "\n\n", so a detail of "  " trims to empty and leaves the
			// button disabled.
			if( detailMsg != null && !"".equals(detailMsg.trim()) ){
				btnDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) { 
						// The first click appends the label and the detail box to the end of ll,
						// below the button row, because that row was added first. The next click
						// removes them and nulls the references so the click after rebuilds them.
						if ( et2 == null ){
							dtv = new TextView(m_context);
							dtv.setTextColor(Color.BLACK);
							String sDetail = " " + OZAndroidResource.getResource("IDC_STATIC_DETAIL");
							dtv.setText(sDetail);
							ll.addView(dtv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

							sc2 = new ScrollView(m_context);
							et2 = new EditText(m_context);
							et2.setFocusableInTouchMode(false);
							et2.setBackgroundResource(android.R.drawable.editbox_background_normal);
							et2.setText(detailMsg);
							if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) et2.setTextColor(Color.rgb(0, 0, 0));
							sc2.addView(et2);
							ll.addView(sc2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							
						} else {
							ll.removeView(dtv);
							ll.removeView(sc2);
							et2 = null;
							sc2 = null;
							dtv = null;
						}
					} 
				});
			} else {
				btnDetail.setClickable(false);
				btnDetail.setEnabled(false);
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) btnDetail.setTextColor(Color.GRAY);
			}
			
			Button btnClose = new Button(m_context);
			btnClose.setText(" " + OZAndroidResource.getResource("close.label") + " ");
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) btnClose.setTextColor(Color.rgb(0, 0, 0));
			bl.addView(btnClose, new LinearLayout.LayoutParams(buttonWidth, buttonHeight, 0.5f));

			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Closes the dialog that was passed to the constructor.
					m_console.dismiss();
					m_console = null;					
				}
			});
			
			ll.addView(bl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return ll;	
	}
	
	/**
	 * Call this after all setComponentText calls. The title is added before the content so it sits
	 * above it in errorLayout.
	 */
	public void init(){
		addTitleView(m_context, errorLayout);
		ViewGroup viewGroup = ui();
		errorLayout.addView(viewGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
	}
	
	/**
	 * Only stores text for init to use. A general message gets one trailing newline and a detail
	 * gets two, so a detail of "Timeout" is stored as "Timeout\n\n".
	 */
	public void setComponentText(int componentType, String componentText){
		switch (componentType) { 
		case i_errorCode:
			errorCode = componentText;
			break;
		case i_generalMsg:
			generalMsg = componentText + "\n";
			break;
		case i_detailMsg:
			detailMsg = componentText + "\n\n";
			break;
		default: 
			break;
		}
	}
	
}
