/*
 * Builds a white, vertical file picker used from a save dialog: a gray top bar with an up button
 * and a read-only path field, a list of subfolders and matching files, and a bottom bar with a
 * name field, a confirm button and a cancel button. The current directory lives in
 * fileBrowserPath, which starts from OZSaveView.fileBrowserPath; folder taps and prev change it,
 * update et1 and call refresh, which rebuilds the center panel through centerView and getFileList.
 * Confirm builds m_filename, validates it, asks before replacing an existing file, then routes it
 * either to the save view's path control or to the caller's EditText, dismisses m_console and
 * stores the directory back. Cancel dismisses m_console and, in overwrite mode, offers overwrite,
 * don't save, or a nested browser.
 */
package oz.viewer.ui.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.viewer.android.app.OZFileBrowserListView;
import oz.viewer.android.app.OZFileInfo;

public class OZFileBrowserView extends RelativeLayout{

	int WIDTHSIZE = 400;
	Context m_context;
	Dialog m_console;
	EditText m_pEditText;
	/**
	 * Extension filter, compared case-insensitively with file names in getFileList and appended in
	 * lower case to typed names on confirm unless in folder mode.
	 */
	public String m_filter = "";
	/**
	 * Center panel from centerView; refresh detaches and rebuilds it. The local ll in addTopView
	 * shadows this field.
	 */
	LinearLayout ll = null;
	/**
	 * et1 shows the current directory; et2 holds the file name, set by tapping a file and read on
	 * confirm.
	 */
	EditText et1 = null;
	EditText et2 = null;
	ImageButton backBtn = null;
	OZSaveView ozView = null;
	/**
	 * In folder mode getFileList lists directories only, and confirm never appends m_filter.
	 */
	boolean m_isFolder = false;
	boolean m_isZip;
	String m_filename = "", name = "";
	/**
	 * When true, confirm always writes into m_pEditText, and cancel skips the overwrite prompt.
	 */
	boolean m_folderBtnClick = false;
	LinearLayout browserLayout;

	/**
	 * Current directory without a trailing slash; children are reached by appending "/" + name.
	 */
	String 	fileBrowserPath = "";
	
	boolean isOK = false;
	
	/**
	 * Nested browser dialog opened by the "save as different name" choice after cancel.
	 */
	Dialog browser;
	
	/**
	 * Fields are assigned before the layout is built because centerView reads m_pEditText and
	 * m_filter. The top bar is added before the center panel, so it sits above it in the vertical
	 * layout.
	 */
	public OZFileBrowserView(Context context, Dialog oP1, EditText oE1, String sFilter, boolean isF, boolean isFolderBtnClick, OZSaveView view, boolean isZip) {
		super(context);
		
		m_context = context;
		m_console = oP1;
		m_pEditText = oE1;
		m_filter = sFilter;
		m_isFolder = isF;
		m_folderBtnClick = isFolderBtnClick;
		m_isZip = isZip;
		ozView = view;
		// Confirm writes the directory back to this static field, so each new browser opens where
		// the last confirmed one ended.
		fileBrowserPath = OZSaveView.fileBrowserPath;
		
		
		browserLayout = new LinearLayout(context);
		browserLayout.setBackgroundColor(Color.WHITE);
		browserLayout.setOrientation(LinearLayout.VERTICAL);
		
		// 상단
		addTopView(context, browserLayout);
		
		// 중단
		browserLayout.addView(centerView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.8f));
		
		addView(browserLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
				
	}
	
	private void addTopView(Context context, ViewGroup v){
		
		LinearLayout ll = new LinearLayout(context);
		ll.setBackgroundColor(Color.GRAY);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		v.addView(ll, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		this.backBtn = new ImageButton(m_context);
		OZUtilView.setBackGround(backBtn, "resource/bt_up@2x.png");
		
		// The up button is disabled only at root "/"; refresh repeats this check after each
		// navigation.
		if(fileBrowserPath.equalsIgnoreCase("/"))
			backBtn.setEnabled(false);
		else 
			backBtn.setEnabled(true);
		
		backBtn.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// prev runs on ACTION_DOWN. Returning false leaves the button's normal touch
				// handling in place.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
					prev();
				return false;
			}
		});
		
		et1 = new EditText(m_context);
		// Not focusable in touch mode, so the path changes only through navigation, never by
		// typing.
		et1.setFocusableInTouchMode(false);
		et1.setText(fileBrowserPath);
		et1.setTextSize(12);
		et1.setTextColor(Color.DKGRAY);
		et1.setBackgroundResource(android.R.drawable.editbox_background_normal);
		
		ll.addView(backBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		ll.addView(et1, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		TextView tvLine = new TextView(context);
		tvLine.setBackgroundColor(Color.WHITE);
		// A one-pixel white TextView serves as a divider line.
		v.addView(tvLine, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
	
	}
	
	/**
	 * Runs at construction and on every refresh, reassigning ll and et2, so the name field is
	 * recreated and re-read from m_pEditText each time.
	 */
	private ViewGroup centerView(){
		
		
		ll = new LinearLayout(m_context);
		ll.setId(111);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);
		
		
		// The list is the demo browser's; here a folder opens in this panel and a file fills the name field.
		OZFileBrowserListView list = new OZFileBrowserListView(m_context, null) {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OZFileInfo info = (OZFileInfo) parent.getItemAtPosition(position);
				if (info.isDirectory()) {
					// For example, "/mnt" plus folder "sdcard" becomes "/mnt/sdcard".
					fileBrowserPath = fileBrowserPath + "/" + info.getName();
					et1.setText(fileBrowserPath);
					refresh();
				} else
					et2.setText(info.getName());
			}
		};
		list.setData(getFileList());
		ll.addView(list, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.8f));
		
		TextView tvLine = new TextView(m_context);
		tvLine.setBackgroundColor(Color.rgb(66, 69, 74));
		ll.addView(tvLine, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
		
		LinearLayout lay = new LinearLayout(m_context);
		lay.setOrientation(LinearLayout.HORIZONTAL);
		lay.setBackgroundColor(Color.rgb(132,138,148));
		lay.setGravity(Gravity.CENTER_VERTICAL);
		
		et2 = new EditText(m_context);
		et2.setFocusableInTouchMode(false);
		et2.setBackgroundResource(android.R.drawable.editbox_background_normal);
		// The initial name is the text after the last separator in the caller's field. For
		// example, "C:\out\a.pdf" normalizes to "C:/out/a.pdf" and yields "a.pdf". Text with no
		// separator leaves et2 empty, because lastIndex is -1.
		String filePath = m_pEditText.getText().toString();
		if(filePath != null && !"".equals(filePath)){
			filePath = replaceFileSeparator(filePath);
			int lastIndex = filePath.lastIndexOf("/");
			if(lastIndex >= 0 ){
				filePath = filePath.substring(lastIndex+1, filePath.length());
				et2.setText(filePath);
			}
		}else{
			et2.setText("");
		}
		
		et2.setBackgroundResource(android.R.drawable.editbox_background_normal);
		et2.setTextColor(Color.BLACK);
		et2.setSingleLine(true);
		et2.setPrivateImeOptions("defaultInputmode=english");
		// TYPE_NULL keeps the keyboard away until the first touch. The listener below then
		// switches to text input and hides any implicitly shown keyboard.
		et2.setInputType(InputType.TYPE_NULL);

		et2.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					et2.setFocusableInTouchMode(true);
					et2.setInputType(InputType.TYPE_CLASS_TEXT);
					InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et2.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				return false;
			}
		});
		
		lay.addView(et2, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.2f));
		

		Button button = new Button(m_context);
		button.setText(" " + OZAndroidResource.getResource(60014) + " ");
		// Japanese locale on scaledDensity above 1 gives the confirm button weight 0.3 instead of
		// 0.4.
		if(OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1))
			lay.addView(button, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.3f));
		else
			lay.addView(button, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f));
			
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
											
				String name = et2.getText().toString();
				m_filename = fileBrowserPath + "/" + name;
				
				// The filter is appended only for a non-empty name whose full path lacks it,
				// outside folder mode. For example, "report" with ".PDF" in "/d" gives
				// "/d/report.pdf", while "report.pdf" stays unchanged because both sides are
				// lower-cased.
				if(!name.equals("") && !m_filename.toLowerCase().endsWith(m_filter.toLowerCase()))
				{
					if(!m_isFolder)
						m_filename += m_filter.toLowerCase();
				}
				
				File file = new File(m_filename);						
				// An empty name returns without closing the browser.
				if(name == null || "".equals(name)){
					return;
				}else if(name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf(':') >= 0 
						|| name.indexOf('*') >= 0	|| name.indexOf('?') >= 0 || name.indexOf('<') >= 0 
						|| name.indexOf('>') >= 0 || name.indexOf('|') >= 0){


					Dialog alertDialog = new Dialog(m_context);
					alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
					alertDialog.setContentView(new OZAlertMsgUI(m_context, alertDialog, 
							OZAndroidResource.getResource("save.path.dlg.title.label"), 
							OZAndroidResource.getResource("filename.invalid"), null));
					alertDialog.show();
					
					return;
				}else if(file.exists() && !file.isDirectory()){
					
					new AlertDialog.Builder(m_context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(OZAndroidResource.getResource("export.msg.confirm.title"))
					.setMessage(file.getName() + OZAndroidResource.getResource("export.msg.confirm"))
					.setPositiveButton(OZAndroidResource.getResource(61090),
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int whichButton) {
									
									// In overwrite mode, the path goes to the HDM option control
									// for data saves, otherwise to the save view's control, and
									// then overwriteSave runs. Otherwise the path goes to
									// m_pEditText.
									if(ozView.m_ShowOverwrite && m_folderBtnClick == false)
									{
										if(ozView.m_isDataSave) {
											OZHDMOptionView.m_ctrlPath.setText(m_filename);
										}else
											ozView.m_ctrlPath.setText(m_filename);
										
										
										
										ozView.overwriteSave();
									}
									else
									{
										m_pEditText.setText(m_filename);
									}
									
									// The dialog closes before the directory is stored for the
									// next browser.
									m_console.dismiss();
									OZSaveView.fileBrowserPath = fileBrowserPath;
									
					            }
					        })
					        .setNegativeButton(OZAndroidResource.getResource(61091), null).show();
				}else{
					
					// The same routing as the replace case, except ok is called instead of
					// overwriteSave because no file is replaced.
					if(ozView.m_ShowOverwrite && m_folderBtnClick == false)
					{
						if(ozView.m_isDataSave) {
							OZHDMOptionView.m_ctrlPath.setText(m_filename);
						} else {
							ozView.m_ctrlPath.setText(m_filename);
						}
						
						if(ozView != null)
							ozView.ok();
					}
					else
					{
						m_pEditText.setText(m_filename);
					}
					
					m_console.dismiss();
					OZSaveView.fileBrowserPath = fileBrowserPath;
				}
			}
		});
		
		Button buttonCancel = new Button(m_context);
		if(OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1)) {
			buttonCancel.setTextSize(8);
			buttonCancel.setText(OZAndroidResource.getResource(60015));
			lay.addView(buttonCancel, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.3f));
		} else if(OZStorage.m_strLan.equalsIgnoreCase("en_us") && OZStorage.m_scaledDensity == 2){
			buttonCancel.setTextSize(9);
			buttonCancel.setText(OZAndroidResource.getResource(60015));
			lay.addView(buttonCancel, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f));
		} else {
			buttonCancel.setText(" " + OZAndroidResource.getResource(60015) + " ");
			lay.addView(buttonCancel, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f));
		}
		
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The browser closes first. In overwrite mode a three-way prompt about
				// ozView.existFileClone follows.
				m_console.dismiss();
				if(ozView.m_ShowOverwrite && m_folderBtnClick == false)
				{
					new AlertDialog.Builder(m_context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(OZAndroidResource.getResource("export.msg.confirm.save"))
					.setMessage(ozView.existFileClone.getPath() + '\n' + OZAndroidResource.getResource("export.msg.confirm.fileAleadyExist") + '\n' + OZAndroidResource.getResource("export.msg.confirm.whatDoYouWant"))
					.setPositiveButton(OZAndroidResource.getResource("export.msg.confirm.overwrite"),/*덮어쓰기"*/
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int whichButton) {
									ozView.overwriteSave();
					            }
					        })
					 .setNeutralButton(OZAndroidResource.getResource("export.msg.confirm.notSave"),//"저장 안함",
						        new DialogInterface.OnClickListener() {
						            public void onClick(DialogInterface dialog, int whichButton) {
										// "Don't save" notifies native cancel for data saves,
										// clears the flag, closes the save view's dialog and
										// resets it with nullInit.
										if(ozView.m_isDataSave && ozView != null)
											ozView.nativeOnCancel();
										ozView.m_isDataSave = false;
										if(ozView.m_dialog != null)
											ozView.m_dialog.dismiss();	
										
										if(ozView != null)
											ozView.nullInit();
						            }
						        })
					        .setNegativeButton(OZAndroidResource.getResource("export.msg.confirm.saveAsDifferentName"),
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int whichButton) {
									// The nested browser writes its result into this view's et2
									// and passes false for the folder flag, so its confirm routes
									// through the save view again. Zip mode forces the ".zip"
									// filter.
									browser = new Dialog(m_context);							
									browser.requestWindowFeature(Window.FEATURE_NO_TITLE);
									if(m_isZip)
										m_filter = ".zip";
																		
									browser.setContentView(new OZFileBrowserView(m_context, browser, et2, m_filter, m_isFolder, false, ozView, m_isZip), new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
									dialogSizeSetting(browser);																				
									browser.show();
					            }
					        })
					.show();
				}
			}
		});
		ll.addView(lay, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		return ll;
	}
	
    /**
     * Width is the smaller screen side minus 30 and height is the screen height minus 100. For
     * example, 1080x1920 gives 1050x1820.
     */
    final void dialogSizeSetting(Dialog dialog) {
        if (dialog == null) return;

        Point real = OZStorage.getScreenSize(dialog.getContext());
        
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = Math.min(real.x, real.y) - 30;
        lp.height = real.y - 100;
        dialog.getWindow().setAttributes(lp);
    }
	
	
	/**
	 * Splits on both slash kinds, joins the pieces with "/", keeps one leading "/" if the input
	 * began with either separator, and collapses repeated and trailing separators. For example,
	 * "\a\\b\" becomes "/a/b". Needs a non-empty path because of charAt(0), which the caller
	 * checks.
	 */
	private static String replaceFileSeparator(String path){
		StringBuffer filepath = new StringBuffer();
		StringTokenizer st;
		if(path.charAt(0) == '\\' || path.charAt(0) == '/'){
			filepath.append('/');
			st = new StringTokenizer(path.substring(1, path.length()),"/\\");
		}else{
			st = new StringTokenizer(path,"/\\");
		}
		while(st.hasMoreTokens()){
			filepath.append(st.nextToken()+"/");
		}
		if(filepath.charAt(filepath.length()-1) == '/')
			filepath.replace(filepath.length()-1, filepath.length(), "");
		return filepath.toString();
	}
		
	
	/**
	 * Returns directories first, then matching files, each group in case-sensitive sorted name
	 * order. An unreadable or empty directory, where list returns null or nothing, yields an empty
	 * list. The name-to-File map pairs the sorted names with the File objects from listFiles.
	 */
	public ArrayList getFileList() {
		ArrayList array = new ArrayList();
		
		File file = new File(fileBrowserPath);

		String[] fileNames = file.list();
		
			if(fileNames == null || fileNames.length == 0) return array;
		
		File[] files = file.listFiles();
		
		Arrays.sort(fileNames);
		HashMap<String, File> map = new HashMap<String, File>();

		
		for (int i = 0; i < files.length; i++) {
			map.put(files[i].getName(), files[i]);
			
		}
		
		for(int i = 0; i < fileNames.length; i++){

			File childFile = map.get(fileNames[i]);
			
			if (childFile != null && childFile.isDirectory()) {
				array.add(new OZFileInfo(childFile.getName(), childFile.getAbsolutePath(), childFile.isDirectory()));
			}
		}
		
		
		if(!m_isFolder)
		{
			for(int i = 0; i < fileNames.length; i++){

				File childFile = map.get(fileNames[i]);
				
				if (childFile != null && !childFile.isDirectory()) {
					// An empty filter matches every file, since endsWith("") is true.
					if(childFile.getName().toLowerCase().endsWith(m_filter.toLowerCase()))
						array.add(new OZFileInfo(childFile.getName(), childFile.getAbsolutePath(), childFile.isDirectory()));			
				}
			}
		}

		return array;
	}
	
	/**
	 * Cuts at the last slash: "/mnt/sdcard" becomes "/mnt", and "/mnt" (slash at index 0) becomes
	 * "/". At root it does nothing.
	 */
	public void prev(){
		if(this.fileBrowserPath.equalsIgnoreCase("/")){
			return;
		}
		
		String tempPath = this.fileBrowserPath;

		int index = tempPath.lastIndexOf("/");

		if(index > 0){
			tempPath = tempPath.substring(0, index);
		}
		else{
			tempPath = "/";
		}
		
		this.fileBrowserPath = tempPath;
		et1.setText(tempPath);
		refresh();
		
	}
	/**
	 * The old panel is removed and cleared before the new one is appended, which keeps it below
	 * the top bar. The back button state is then updated for the new path.
	 */
	public void refresh() {
		browserLayout.removeView(ll);
		ll.removeAllViews();
		browserLayout.addView(centerView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.8f));
		
		if(fileBrowserPath.equalsIgnoreCase("/"))
		{
			backBtn.setEnabled(false);
		}
		else 
		{
			backBtn.setEnabled(true);
		}
	}
}
