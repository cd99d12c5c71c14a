/*
 * Builds a console panel for a dialog: a dark title bar with a close button and, once init() is
 * called, a bottom-tabbed view of four text pages for information, debug, error and combined
 * output. Text arrives through setComponentText, which stores it in strings and builds the
 * combined text according to the level from setDebugType. The tab factories copy those strings
 * into their EditTexts only when a tab's content is built, so setComponentText itself never
 * updates a view already on screen.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZConsoleUI extends RelativeLayout{
	/**
	 * These four values serve alike as tab ordinals, setComponentText ids and debug levels; the
	 * tabs are added in this order so the factory counts 1 to 4 match.
	 */
	private final int i_info  = 1;
	private final int i_debug = 2;
	private final int i_error = 3;
	private final int i_all   = 4;
	Context   m_context;
	Dialog    m_console;
	/**
	 * Debug level from setDebugType; it stays 0 until set, and at 0 only i_all changes the
	 * combined text.
	 */
	int       m_type = 0;
	LinearLayout consoleLayout;
	EditText infoText;
	EditText debugText;
	EditText errorText;
	EditText allText;
	String infoString  = "";
	String debugString = "";
	String errorString = "";
	String allString   = "";
	public OZConsoleUI(Context context, Dialog aDialog){
		super(context);
		m_context = context;
		m_console  = aDialog; 
		
    	consoleLayout = new LinearLayout(context);
    	consoleLayout.setBackgroundColor(Color.WHITE);
    	consoleLayout.setOrientation(LinearLayout.VERTICAL);
        addView(consoleLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        addTitleView(context, consoleLayout);
	}
	private void addTitleView(Context context, ViewGroup parentView){
        LinearLayout line1 = new LinearLayout(context); 
        line1.setOrientation(LinearLayout.HORIZONTAL);
    	line1.setBackgroundColor(Color.rgb(90, 90, 90));
    	line1.setGravity(Gravity.CENTER_VERTICAL);
    	// The bar is 80 pixels high, with an 80-pixel spacer on the left and a 20-pixel spacer
    	// after the close button.
    	parentView.addView(line1, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 80));
    	line1.addView(new TextView(context), new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT));
    	TextView titleLabel = new TextView(context);
        titleLabel.setText(OZAndroidResource.getResource("output.dlg.console.label"));
        titleLabel.setTextSize(24);
        titleLabel.setTextColor(Color.rgb(245, 245, 245));
        titleLabel.setGravity(Gravity.CENTER);
        line1.addView(titleLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, (float)0.5));    
        
    	Button closeButton = new Button(context);
    	closeButton.setText(" " + OZAndroidResource.getResource("close.label") + " ");
    	closeButton.setPadding(closeButton.getLeft(), closeButton.getTop(), closeButton.getRight(), closeButton.getBottom());
    	line1.addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    	line1.addView(new TextView(context), new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));
    	try{
    		// If the image asset can't be opened, the exception is ignored and the button keeps
    		// its default background.
    		closeButton.setBackgroundDrawable(OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/confirm@1.5.png"))));
    	}
    	catch(Exception e)
    	{}
        closeButton.setOnClickListener(
    			new android.view.View.OnClickListener() {
    				public void onClick(View v) {
    					m_console.dismiss();
    					m_console = null;
    				}
        		}
        );
    	
        TextView partitionView = new TextView(context);
        partitionView.setBackgroundColor(Color.WHITE);
        // A 1-pixel white line separates the title bar from the tabs.
        parentView.addView(partitionView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
	}
	private ViewGroup tab()
	{
		int count = 1;
		
	    LinearLayout inner = new LinearLayout(m_context);
	    inner.setOrientation(LinearLayout.VERTICAL);
	    inner.setBackgroundColor(Color.WHITE);
	    
		TabHost mTabHost = new TabHost(m_context, null);
	    mTabHost.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
	    TabWidget tabWidget = new TabWidget(m_context);
	    // TabHost.setup() looks up its widget and content frame by these framework ids, so both
	    // must be set before setup() runs, and setup() before any addTab.
	    tabWidget.setId(android.R.id.tabs);
	    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    tabWidget.setLayoutParams(rllp);
	    
	    FrameLayout tabContent = new FrameLayout(m_context);
	    tabContent.setId(android.R.id.tabcontent);
	    tabContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	    
	    LinearLayout content = new LinearLayout(m_context);
	    content.setOrientation(LinearLayout.VERTICAL);
	    // The content frame takes the remaining height through weight 1 and the tab widget is
	    // added after it, so the tabs sit at the bottom.
	    content.addView(tabContent, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
	    content.addView(tabWidget, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	    
	    mTabHost.addView(content, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	    
	    mTabHost.setup();
	  
	    
	    TabHost.TabSpec spec; // Reusable TabSpec for each tab
	    spec = mTabHost.newTabSpec(OZAndroidResource.getResource(61063));
	    spec.setIndicator(OZAndroidResource.getResource(61063));
	    // count++ hands 1, 2, 3 and 4 to the four factories, matching i_info, i_debug, i_error and
	    // i_all.
	    spec.setContent(new MyTabContentFactory(count++));
	    mTabHost.addTab(spec);
	    
	    spec = mTabHost.newTabSpec(OZAndroidResource.getResource(61064));
	    spec.setIndicator(OZAndroidResource.getResource(61064));
	    spec.setContent(new MyTabContentFactory(count++));
	    mTabHost.addTab(spec);
	    
	    spec = mTabHost.newTabSpec(OZAndroidResource.getResource(61065));
	    spec.setIndicator(OZAndroidResource.getResource(61065));
	    spec.setContent(new MyTabContentFactory(count++));
	    mTabHost.addTab(spec);
	    
	    spec = mTabHost.newTabSpec(OZAndroidResource.getResource(61066));
	    spec.setIndicator(OZAndroidResource.getResource(61066));
	    spec.setContent(new MyTabContentFactory(count++));
	    mTabHost.addTab(spec);
	    
	    // Runs after all four tabs exist, forcing each tab indicator to 60 pixels high.
	    for (int i=0; i<mTabHost.getTabWidget().getChildCount(); i++) {
            View v = mTabHost.getTabWidget().getChildAt(i);
            v.getLayoutParams().height = 60;
        }
	    
	    inner.addView(mTabHost, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

	    return inner;
	}
	public void init()
	{
		// Each call adds another tab view to the layout, so it is called once after construction.
		ViewGroup mainLayout = tab();
		consoleLayout.addView(mainLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}
	public void setDebugType(String type)
	{
		try{
			// A non-numeric type leaves the previous level in place.
			m_type = Integer.parseInt(type);
		}
		catch(Exception e){}
	}
	/**
	 * Stores the text for one page and keeps the combined text: information replaces it with a
	 * header plus text at levels 1 and 3, debug is appended only at level 3, and error is appended
	 * at levels 1, 2 and 3. At level 3, calling info, debug, then error yields all three sections;
	 * calling info last would drop the others. Unknown ids are ignored.
	 */
	public void setComponentText(int id, String txt)
	{
		switch(id)
		{
		case i_info:
		{
			infoString = txt;
			if(m_type != i_info && m_type != i_error)
				break;
			allString = "\n-------------------INFORMATION-------------------\n";
			allString = allString + txt;
		}
			break;
		case i_debug:
		{
			debugString = txt;
			if(m_type != i_error)
				break;
			allString = allString + "\n-------------------DEBUG-------------------------\n";
			allString = allString + txt;
		}
			break;
		case i_error:
		{
			errorString = txt;
			if(m_type != i_info && m_type != i_debug && m_type != i_error)
				break;
			allString = allString + "\n-------------------ERROR-------------------------\n";
			allString = allString + txt;
		}
			break;
		case i_all:
		{
			// The combined page can also be set directly, replacing whatever the other ids built.
			allString = txt;
		}
			break;
		}
	}
	// Builds the scrollable, read-only text view of one tab: info, debug, error or all.
	public class MyTabContentFactory implements TabHost.TabContentFactory {
	    int m_count;

	    public MyTabContentFactory(int count) {
	        m_count = count;
	    }

	    /**
	     * Touch focus is turned off so the text can't be focused for editing by tapping.
	     */
	    private EditText createText() {
	    	EditText text = new EditText(m_context);
	    	text.setFocusableInTouchMode(false);
	    	text.setBackgroundColor(Color.WHITE);
	    	text.setTextColor(Color.BLACK);
	    	text.setTextSize(10);
	    	return text;
	    }

	    /**
	     * Called by TabHost when a tab's content is needed; the page's EditText is created on
	     * first use and kept in the outer field, then filled from the stored string and wrapped in
	     * a new ScrollView.
	     */
	    @Override
	    public View createTabContent(String tag) {
			ScrollView paramLayout = new ScrollView(m_context);
			
			switch(m_count)
			{
			case i_info:
				if(infoText == null)
					infoText = createText();
				infoText.setText(infoString);
				paramLayout.addView(infoText);
				break;
			case i_debug:
				if(debugText == null)
					debugText = createText();
				debugText.setText(debugString);
				paramLayout.addView(debugText);
				break;
			case i_error:
				if(errorText == null)
					errorText = createText();
				errorText.setText(errorString);
				paramLayout.addView(errorText);
				break;
			case i_all:
				if(allText == null)
					allText = createText();
				allText.setText(allString);
				paramLayout.addView(allText);
				break;
			}
			return paramLayout;
	    }
	}
}
