/*
 * Collects print options for an OZPageView in a dialog, then hands the job to Android's
 * PrintManager. printDocument stores the job parameters and calls init, which builds a handout
 * checkbox, a pages-per-sheet spinner and two radio groups and sets their starting checked and
 * enabled state. It then either runs showDialog to put those widgets into a dialog, or skips the
 * dialog and pushes the parameters straight to the page view. The dialog's confirm click and the
 * native path both call nativeSetPrintParam, and they call showPlugin only when
 * nativeHasInvalidImgOrScript reports false. While the dialog is open, listeners copy the user's
 * choices into m_pagesInOne, m_pageOrder and m_pageOrient; dismissing the dialog nulls the widget
 * fields, so init has to run again before the next dialog.
 */
package oz.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.viewer.ui.dlg.OZCheckBox;
import oz.viewer.ui.dlg.OZLinearLayout;
import oz.viewer.ui.dlg.OZOnCheckedChangeListener;
import oz.viewer.ui.dlg.OZRadioButton;
import oz.viewer.ui.dlg.OZTextView;
import oz.viewer.ui.dlg.OZUtilView;

/**
 * Acts as the listener for both the pages-per-sheet spinner and the handout checkbox. Being a
 * View, it is also where dialogSizeSetting gets the Context for measuring the screen.
 */
public class OZPrintHelper extends ScrollView implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Receives the print parameters, the cancel notification and the native print calls; it is
	 * replaced on every printDocument call.
	 */
	OZPageView m_pageView;

	OZCheckBox m_printType;
	RadioGroup m_printPageOrder;
	RadioGroup m_printPageOrient;
	
	Spinner m_spinner;
	OZTextView m_tv;
	
	Dialog m_dialog;
	
	String m_jobName;
	/**
	 * Starts as the value passed in and is then overwritten by the checked radio id: 0 for
	 * horizontal, 1 for vertical.
	 */
	int m_pageOrder;
	/**
	 * Starts as the value passed in and is then overwritten by the checked radio id: 1 for
	 * portrait, 2 for landscape.
	 */
	int m_pageOrient;
	int m_pagesInOne;
	/**
	 * When true, init disables every option control and onItemSelected does not re-enable the
	 * order buttons.
	 */
	boolean m_lockopt;
	/**
	 * Set by either cancel path; the dismiss listener reads it and then clears it.
	 */
	boolean m_isCanceled;
	
	int m_totalPages;
	
	/**
	 * Spinner labels, which are parsed back to ints; index 2 ("4") is the only choice that enables
	 * the page-order buttons.
	 */
	String[] m_selectData;
	
	Context m_context;
	/**
	 * Stays null when the Activity has no view with that id, or when that view is not a
	 * MainFrameView.
	 */
	private MainFrameView m_mfView;
	
	OZRadioButton m_printPageOrder_horizontal;
	OZRadioButton m_printPageOrder_vertival;
	
	OZRadioButton m_printPageOrient_portrait;
	OZRadioButton m_printPageOrient_landscape;

	/**
	 * Creates a fresh set of widgets on every call, so state left over from an earlier dialog is
	 * not reused. The ids set here are what the radio-group listeners later store as the order and
	 * orientation values.
	 */
	private void init( boolean printType, int pagesInOne, int pageOrder, int pageOrient, boolean lockOpt)
	{ 		
 		m_printType = new OZCheckBox(m_context);
 		m_tv = new OZTextView(m_context);
 		m_spinner = new Spinner(m_context);
 		m_printPageOrder = new RadioGroup(m_context);
 		m_printPageOrder_horizontal = new OZRadioButton( m_context );
 		m_printPageOrder_horizontal.setTextColor(Color.BLACK);
 		m_printPageOrder_horizontal.setId( 0 );
 		m_printPageOrder_horizontal.setText( OZAndroidResource.getResource( "IDC_RADIO_HORIZONTAL" ) );
 		
 		m_printPageOrder_vertival = new OZRadioButton( m_context );
 		m_printPageOrder_vertival.setTextColor(Color.BLACK);
 		m_printPageOrder_vertival.setId( 1 );
 		m_printPageOrder_vertival.setText( OZAndroidResource.getResource( "IDC_RADIO_VERTICAL" ) );
 		
 		m_printPageOrient = new RadioGroup(m_context);
 		m_printPageOrient_portrait = new OZRadioButton( m_context );
 		m_printPageOrient_portrait.setTextColor(Color.BLACK);
 		m_printPageOrient_portrait.setId( 1 );
 		m_printPageOrient_portrait.setText( OZAndroidResource.getResource( "IDC_RADIO_PAPER_PORTRAIT" ) );
 		
 		m_printPageOrient_landscape = new OZRadioButton( m_context );
 		m_printPageOrient_landscape.setTextColor(Color.BLACK);
 		m_printPageOrient_landscape.setId( 2 );
 		m_printPageOrient_landscape.setText( OZAndroidResource.getResource( "IDC_RADIO_PAPER_LANDSCAPE" ) );
		
		// With handouts on, the spinner and its label are drawn fully opaque, and the order
		// buttons are enabled once four or more pages go on a sheet.
		if( printType ) {
			m_printType.setChecked(true);
			m_spinner.setEnabled(true); 
			// View.setAlpha only exists from API 11, so older devices get the enabled state alone.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ){
				m_spinner.setAlpha(1.0f);
				m_tv.setAlpha(1.0f);
			} 
			if( pagesInOne >= 4 ){
				m_printPageOrder_horizontal.setEnabled(true);
				m_printPageOrder_vertival.setEnabled(true);
			}
			else{
				m_printPageOrient_landscape.setEnabled(false);
				m_printPageOrient_portrait.setEnabled(false);
			}
			m_printPageOrient_landscape.setEnabled(true);
			m_printPageOrient_portrait.setEnabled(true);
		}
		else{
			// With handouts off, the spinner and label are dimmed to 30% opacity and all four
			// radio buttons are disabled.
			m_printType.setChecked(false);
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ){
				m_spinner.setAlpha(0.3f);
				m_tv.setAlpha(0.3f);
			}
			m_spinner.setEnabled(false);
			m_printPageOrder_horizontal.setEnabled(false);
			m_printPageOrder_vertival.setEnabled(false);
			m_printPageOrient_landscape.setEnabled(false);
			m_printPageOrient_portrait.setEnabled(false);
		} 
		
		// Only 1 selects vertical; any other value, such as 0 or 2, falls back to horizontal.
		if( pageOrder == 1 )
		{			
			m_printPageOrder_horizontal.setChecked(false);
			m_printPageOrder_vertival.setChecked(true);
		}
		else
		{
			m_printPageOrder_horizontal.setChecked(true);
			m_printPageOrder_vertival.setChecked(false);
		}
		// Only 1 selects portrait; any other value falls back to landscape.
		if( pageOrient == 1 ) {			
			m_printPageOrient_landscape.setChecked(false);
			m_printPageOrient_portrait.setChecked(true);
		}
		else {
			m_printPageOrient_landscape.setChecked(true);
			m_printPageOrient_portrait.setChecked(false);
		}
		
		// Runs last, so a locked job ends up with every control disabled whatever the branches
		// above chose.
		if(lockOpt) {
			m_printType.setEnabled(false);
			m_spinner.setEnabled(false); 
			m_printPageOrder_horizontal.setEnabled(false);
			m_printPageOrder_vertival.setEnabled(false);
			m_printPageOrient_landscape.setEnabled(false);
			m_printPageOrient_portrait.setEnabled(false);;

		}

	}
	
	/**
	 * Called from the dialog's dismiss listener to drop the widget references. Anything that reads
	 * these fields afterwards needs init to have run again first, which printDocument does.
	 */
	private void initNull()
	{
		m_spinner = null;
		m_printType = null;
		m_printPageOrder =null;
		m_printPageOrder_horizontal = null;
		m_printPageOrder_vertival = null;
		m_printPageOrient = null;
		m_printPageOrient_landscape = null;
		m_printPageOrient_portrait = null;
	}
	 
	
	/**
	 * The Context must be an Activity, because the cast below throws for any other kind of
	 * Context.
	 */
	public OZPrintHelper(Context context) {
		super(context);
		
		m_context = context;		
		// id of the main frame view
		View mf = ((Activity)m_context).findViewById(52520725);
		if( mf!=null && mf instanceof MainFrameView ) {
			m_mfView = (MainFrameView)mf;
		}
	}
	
	@SuppressWarnings("deprecation")
	public void printDocument( OZPageView pageView, String jobName, int totalPages, boolean printType, int pagesInOne, int pageOrder, int pageOrient, boolean lockOpt, boolean isUsePOIP){
		printDocument( pageView, jobName, totalPages, printType, pagesInOne, pageOrder, pageOrient, lockOpt, isUsePOIP, false);
	}

	/**
	 * When isNative is false, the dialog collects the options and its confirm click starts
	 * printing. When isNative is true, the given options are applied at once with no UI.
	 */
	public void printDocument( OZPageView pageView, String jobName, int totalPages, boolean printType, int pagesInOne, int pageOrder, int pageOrient, boolean lockOpt, boolean isUsePOIP, boolean isNative){
		m_pageView = pageView;
		m_jobName = jobName;
		m_totalPages = totalPages;
		m_pagesInOne = pagesInOne;
		m_pageOrder = pageOrder;
		m_pageOrient = pageOrient;
		m_lockopt = lockOpt;
		// Must run before either branch, because both showDialog and showPlugin read the widgets
		// it creates.
		this.init( printType, pagesInOne, pageOrder, pageOrient, lockOpt );
		if(!isNative ){
			showDialog(m_pagesInOne);
		}else{
			m_pageView.nativeSetPrintParam(m_pagesInOne, m_pageOrder, m_pageOrient, printType);
			if(!m_pageView.nativeHasInvalidImgOrScript()){
				showPlugin();	// 여기서 자체 print 를 실행 시킨다.
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showPlugin() {
		PrintAttributes.Builder build = new PrintAttributes.Builder();
		PrintManager pm = (PrintManager) m_pageView.getContext().getSystemService(Context.PRINT_SERVICE);
		pm.print(m_jobName, new OZPrintDocumentAdapter(m_pageView.getContext(), m_pageView, m_jobName, m_totalPages, m_pagesInOne, m_printType.isChecked()), build.build());
	}
	
	private void showDialog(int pagesInOne){			
		// A second call while the dialog is visible is ignored.
		if( m_dialog!=null && m_dialog.isShowing() ) return;
		m_dialog = new Dialog(m_context);
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dismiss listener runs after every close. It tells the main frame only when the print
		// was started from the ETC menu and was cancelled, then clears both flags so this happens
		// once.
		m_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				initNull();
				if(m_mfView != null && m_mfView.m_isFromETCMenu && m_isCanceled ) {
					m_mfView.m_selectedMenuIndex = 0;
					m_mfView.nativeOnEtcEvent( 50 );
					m_mfView.m_isFromETCMenu = false;
					m_isCanceled = false;
				}
				
			}
		});
		
		// Covers back-key and outside-touch cancels; the title-bar cancel button sets the same
		// flag itself.
		m_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				m_isCanceled = true;
				m_pageView.nativeOnCancel();
			}
		});
		
		// spinner
		List<String> spinnerList = new ArrayList<String>();
		m_selectData = new String[3];
		m_selectData[0] = "2";
		m_selectData[1] = "3";
		m_selectData[2] = "4";
		
		for( int i = 0 ; i < m_selectData.length ; i++ )
		{
			spinnerList.add(m_selectData[i]);
		}
		 
		ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting( m_context, spinnerList );		
		adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		
		m_spinner.setAdapter(adapter);
		// Selects the label that equals m_pagesInOne. A value with no match, such as 1, leaves the
		// spinner at position 0 ("2").
		for( int i = 0 ; i < m_selectData.length ; i++ )
		{
			if( Integer.parseInt( m_selectData[i].trim() ) == m_pagesInOne )
			{
				m_spinner.setSelection(i);
			}
			
		}
		
		LinearLayout mainLayout = new LinearLayout(m_context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);				
		
		mainLayout.setBackgroundColor(Color.rgb(222, 222, 222));
		
		String StrPrint = OZAndroidResource.getResource( "print.text" );
		addTitleView( mainLayout, StrPrint );
		
			// The first row holds a spacer 1 px wide and 15 dp high, followed by the "hand out"
			// caption.
			OZLinearLayout printTypeLayout = new OZLinearLayout(m_context, false);
		OZTextView handoutTitle = new OZTextView(m_context);
		LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(1, OZStorage.DpToPx(m_context, 15, true));
		handoutTitle.setLayoutParams( textLayoutParam );
		printTypeLayout.addView( handoutTitle );
		
		OZTextView tv = new OZTextView(m_context); 
		tv.setText( OZAndroidResource.getResource("IDC_PRINT_HAND_OUT") );
		printTypeLayout.addView(tv);
		tv.setPadding(0, 0, 0, 0);
		
		mainLayout.addView(printTypeLayout,  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//seperator
		OZUtilView.addSeperaterView( m_context, printTypeLayout);
		
		OZLinearLayout printTypeContentsLayout = new OZLinearLayout(m_context, true);
		mainLayout.addView( printTypeContentsLayout,  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		m_printType.setText( OZAndroidResource.getResource("print.handout.text") );
		ViewGroup viewGroup = OZUtilView.getCheckBox( m_context, m_printType );
		m_printType.setId(OZOnCheckedChangeListener.PRINT_CHECK);
		m_printType.setOnCheckedChangeListener( this );
		printTypeContentsLayout.addView(viewGroup, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));	
		// Measuring with 0, 0 (UNSPECIFIED) gives the checkbox row its natural height. That height
		// is reused below as the height of the spinner row so the two rows line up.
		printTypeContentsLayout.measure(0, 0);
		int totalTitlePadding = printTypeContentsLayout.getMeasuredHeight();
		
		OZLinearLayout onePageNumLayout = new OZLinearLayout(m_context, false);
		mainLayout.addView( onePageNumLayout,  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView( m_context, onePageNumLayout);
		
		OZLinearLayout onePageNumContentsLayout = new OZLinearLayout(m_context, false);
		mainLayout.addView( onePageNumContentsLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout onePageSetLayout = new OZLinearLayout(m_context, true, true);
		
		onePageSetLayout.setGravity(Gravity.CENTER_VERTICAL);
		m_tv.setText( OZAndroidResource.getResource("one.page.print.number.text") );
		onePageSetLayout.addView( OZUtilView.getSpinner(m_context, m_tv, m_spinner), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		onePageNumContentsLayout.addView( onePageSetLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, totalTitlePadding));
		// Registered after the adapter and selection are set, so the spinner's initial selection
		// also passes through onItemSelected and sets m_pagesInOne.
		m_spinner.setOnItemSelectedListener(this);
		
		OZLinearLayout seperaterViewLayout = new OZLinearLayout(m_context, false);
		mainLayout.addView( seperaterViewLayout,  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView( m_context, seperaterViewLayout);
		
		//print_sequence_layout
		OZTextView printSequenceTitleLayout = new OZTextView(m_context);
		printSequenceTitleLayout.setText( OZAndroidResource.getResource("print.sequence.text") );
		mainLayout.addView(printSequenceTitleLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout printSequenceLayout = new OZLinearLayout(m_context, true);
		mainLayout.addView( printSequenceLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Stores the checked button's id directly, so the ids assigned in init decide the values
		// sent to nativeSetPrintParam.
		m_printPageOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				m_pageOrder = checkedId;
			}
		});
		m_printPageOrder.addView(m_printPageOrder_horizontal, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// seperator
		OZUtilView.addComponentSeperaterView( m_context, m_printPageOrder );
		
		m_printPageOrder.addView(m_printPageOrder_vertival, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		printSequenceLayout.addView(m_printPageOrder, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		//Seperator
		OZLinearLayout seperaterViewLayout2 = new OZLinearLayout(m_context, false);
		mainLayout.addView( seperaterViewLayout2,  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView( m_context, seperaterViewLayout2);
		
		OZTextView printDirectionTitleLayout = new OZTextView(m_context);
		printDirectionTitleLayout.setText( OZAndroidResource.getResource("print.direction.text") );
		mainLayout.addView(printDirectionTitleLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout printDirectionLayout = new OZLinearLayout(m_context, true);
		
		// Same scheme for orientation: a checked id of 1 means portrait and 2 means landscape.
		m_printPageOrient.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				m_pageOrient = checkedId;
			}
		});
		m_printPageOrient.addView(m_printPageOrient_portrait, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView( m_context, m_printPageOrient );
		m_printPageOrient.addView(m_printPageOrient_landscape, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		printDirectionLayout.addView(m_printPageOrient, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		mainLayout.addView(printDirectionLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		//seperator
		mainLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 30));
		
		ScrollView mainScroll = new ScrollView(m_context);
		mainScroll.setBackgroundColor(Color.rgb(222, 222, 222));
		mainScroll.addView(mainLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// The scroll view wraps the whole layout so the options stay reachable when the dialog is
		// shorter than its content.
		m_dialog.setContentView(mainScroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		// Sized before show() so the first frame already has its final size.
		dialogSizeSetting(m_dialog);
		
		m_dialog.show();
	}
	
	/**
	 * Not an override: the host must call it after a rotation so the open dialog is resized to the
	 * new screen.
	 */
	public void onConfigurationChanged()
	{
		if( m_dialog!=null && m_dialog.isShowing() ) {
			dialogSizeSetting(m_dialog);
		}
	}
	
	/**
	 * The width is the shorter screen side minus 15 px on each side; the height is the screen
	 * height minus 100. For example, on 1080x1920 the dialog is 1050x1820, and after rotating to
	 * 1920x1080 it becomes 1050x980.
	 */
	private void dialogSizeSetting(Dialog dialog)
	{
		if(dialog==null) return;
		
		Point sizePoint = OZStorage.getScreenSize( getContext() );
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = Math.min(sizePoint.x, sizePoint.y)-(15*2);
		lp.height = sizePoint.y-100;
		dialog.getWindow().setAttributes(lp);
		
	}
	
	private void addTitleView( ViewGroup viewGroup, String title)
	{
		// The first listener cancels. It sets m_isCanceled before dismissing, so the dismiss
		// listener sees the flag.
		OZUtilView.addTitleView(viewGroup, title, new OnClickListener(){				
			@Override
			public void onClick(View v) {
				m_isCanceled = true;
				m_pageView.nativeOnCancel();
				if( m_dialog!=null )
					m_dialog.dismiss();
			}
		}, new OnClickListener() {
			
			// The second listener confirms. It dismisses without setting m_isCanceled, so no ETC
			// event follows. It then sends the options the listeners collected and prints unless
			// the page reports invalid images or scripts.
			@Override
			public void onClick(View v) {
				if( m_dialog!=null )
					m_dialog.dismiss();
				m_pageView.nativeSetPrintParam(m_pagesInOne, m_pageOrder, m_pageOrient, m_printType.isChecked());
				if(!m_pageView.nativeHasInvalidImgOrScript()){
					showPlugin();
				}
			}
		});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Maps the position back to its label. For example, choosing "3" makes m_pagesInOne 3 and
		// disables the order buttons.
		m_pagesInOne = Integer.parseInt( m_selectData[position].trim());
		if( position == 2 )
		{
			// Picking "4" enables page order only when handouts are on and the options are not
			// locked.
			if(m_printType.isChecked() && !m_lockopt){ 
				m_printPageOrder_horizontal.setEnabled(true);
				m_printPageOrder_vertival.setEnabled(true);
			}
		}
		else
		{  
			m_printPageOrder_horizontal.setEnabled(false);
			m_printPageOrder_vertival.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Handles the handout checkbox, the only CompoundButton registered with this listener. Calling
	 * setChecked with the state it already has does not fire the listener again.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			m_printType.setChecked(true);
			// The spinner's displayed item view is toggled along with the spinner so the visible
			// label matches its enabled state.
			m_spinner.getSelectedView().setEnabled(true);
			m_spinner.setEnabled(true);
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ){
				m_spinner.setAlpha(1.0f);
				m_tv.setAlpha(1.0f);
			}
			// Mirrors onItemSelected: page order is enabled only while the "4" entry is selected.
			if( m_spinner.getSelectedItemPosition() == 2 ){
				m_printPageOrder_horizontal.setEnabled(true);
				m_printPageOrder_vertival.setEnabled(true);
			}
			else{
				m_printPageOrient_landscape.setEnabled(false);
				m_printPageOrient_portrait.setEnabled(false);
			}
			m_printPageOrient_landscape.setEnabled(true);
			m_printPageOrient_portrait.setEnabled(true);
		}else {
			// Turning handouts off dims the spinner and label and disables both radio groups.
			m_printType.setChecked(false);
			m_spinner.getSelectedView().setEnabled(false);
			m_spinner.setEnabled(false);
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ){
				m_spinner.setAlpha(0.3f);
				m_tv.setAlpha(0.3f);
			}
			m_printPageOrder_horizontal.setEnabled(false);
			m_printPageOrder_vertival.setEnabled(false);
			m_printPageOrient_landscape.setEnabled(false);
			m_printPageOrient_portrait.setEnabled(false);
		}
		
	}

}
