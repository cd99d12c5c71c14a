/*
 * Builds a white file-browser panel: a gray top bar with an up button and a read-only path field,
 * then a list of the current directory's entries. fileBrowserPath is the shared state: prev trims
 * its last segment, and refresh rebuilds the list container from it and re-evaluates the up
 * button. The list view is created with a reference to this browser.
 */
package oz.viewer.android.app;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import oz.viewer.ui.dlg.OZUtilView;

public class OZFileBrowser extends FrameLayout{
	/**
	 * Directory being listed; at "/" the up button is disabled and prev returns false.
	 */
	public String fileBrowserPath = "/";
	int WIDTHSIZE = 400;
	
	/**
	 * ll is the list container; each centerView call creates a new one, and refresh swaps it out.
	 */
	LinearLayout browserLayout,ll = null;
	EditText et1 = null;
	ImageButton backBtn = null;
	Context m_context;
	public OZFileBrowser(Context context,String path) {
		super(context);
		m_context = context;
		
		fileBrowserPath = path;
		browserLayout = new LinearLayout(context);
		browserLayout.setBackgroundColor(Color.WHITE);
		browserLayout.setOrientation(LinearLayout.VERTICAL);
		addTopView(m_context,browserLayout);
		browserLayout.addView(centerView(),new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.FILL_PARENT,0.8f));
		this.addView(browserLayout);
	}

	private void addTopView(Context context,ViewGroup parent){
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.GRAY);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		backBtn = new ImageButton(m_context);
		OZUtilView.setBackGround(backBtn, "resource/bt_up@2x.png");
		setBackButtonEnable();
		backBtn.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Navigates on press rather than release; returning false leaves the event to the
				// button's own handling.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					prev();
				return false;
			}
		});
		
		et1 = new EditText(m_context);
		// Display-only path field: it cannot take focus, so the user cannot type a path.
		et1.setFocusable(false);
		et1.setFocusableInTouchMode(false);
		et1.setBackgroundResource(android.R.drawable.editbox_background_normal);
		et1.setText(fileBrowserPath);
		et1.setTextColor(Color.DKGRAY);
		
		layout.addView(backBtn,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		layout.addView(et1,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		// one-pixel separator line below the top bar
		TextView lineView = new TextView(context);
		lineView.setBackgroundColor(Color.WHITE);
		parent.addView(lineView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1));
	}
	
	private ViewGroup centerView(){
		ll = new LinearLayout(m_context);
		ll.setId(111);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);
		OZFileBrowserListView listView = new OZFileBrowserListView(m_context,this);
		listView.setData(getFileList());
		ll.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.FILL_PARENT,0.8f));
		
		TextView lineView = new TextView(m_context);
		lineView.setBackgroundColor(Color.rgb(66,69,74));
		ll.addView(lineView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1));
		
		return ll;
	}
	
	private void setBackButtonEnable()	{
		// Enabled for every path except exactly "/".
		backBtn.setEnabled(!"/".equalsIgnoreCase(fileBrowserPath));
	}
	
	// directories first, then .ozd files, each group sorted by name
	public ArrayList getFileList(){
		ArrayList items = new ArrayList();
		File folder = new File(fileBrowserPath);
		String filelist[] = folder.list();
		
		// list returns null when the path is not a readable directory; that case and an empty
		// folder both give an empty list.
		if(filelist==null||filelist.length == 0)
			return items;
		File files []= folder.listFiles();
		// Sorting the name array fixes the order, and the map finds each name's File. The sort is
		// case-sensitive, so uppercase comes first: {"b.ozd","Docs","a"} becomes Docs, a, b.ozd.
		Arrays.sort(filelist);
		
		HashMap<String,File> tmpmap = new HashMap<String,File>();
		for(int i = 0;i<files.length;i++){
			tmpmap.put(files[i].getName(), files[i]);
		}
		
		File tmpfile = null;
		
		for(int i= 0;i<filelist.length;i++){
			// A name missing from the map, such as one created between the two directory reads, is
			// skipped.
			tmpfile = tmpmap.get(filelist[i]);
			if(tmpfile!=null && tmpfile.isDirectory())
				items.add(new OZFileInfo(tmpfile.getName(),tmpfile.getAbsolutePath(),tmpfile.isDirectory()));
		}
		for(int i= 0;i<filelist.length;i++){
			tmpfile = tmpmap.get(filelist[i]);
			if(tmpfile!=null && tmpfile.isDirectory()==false)
				if(tmpfile.getName().toLowerCase().endsWith(".ozd"))
					items.add(new OZFileInfo(tmpfile.getName(),tmpfile.getAbsolutePath(),tmpfile.isDirectory()));
		}
		
		return items;
	}
	
	public boolean prev(){
		// At the top there is nothing to go back to: the caller exits.
		if("/".equals(fileBrowserPath))
			return false;
		// Cuts at the last slash: "/sdcard/docs" has idx 7 and becomes "/sdcard"; "/sdcard" has
		// idx 0 and becomes "/", as does a path with no slash.
		int idx = fileBrowserPath.lastIndexOf("/");
		String prevPath = fileBrowserPath;
		if(idx>0)
			prevPath = prevPath.substring(0,idx);
		else 
			prevPath = "/";

		fileBrowserPath = prevPath;
		// Keeps the path field in step before the list is rebuilt.
		et1.setText(fileBrowserPath);
		
		refresh();
		return true;
	}
	public void refresh(){
		// The old container is detached and emptied; centerView then lists the new path, and
		// appending it puts it back below the top bar and separator, which stay as the first
		// children.
		browserLayout.removeView(ll);
		ll.removeAllViews();
		browserLayout.addView(centerView(),new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.FILL_PARENT,0.8f));
		// Rechecked after every rebuild so reaching "/" disables the button.
		setBackButtonEnable();
	}
}
