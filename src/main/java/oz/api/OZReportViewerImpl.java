/*
 * Hosts a report viewer whose core runs in native code inside an Android view tree. internalInit
 * wraps the host ViewGroup in two nested LinearLayouts and relaxes StrictMode. It then sets up
 * OZStorage and copies XML assets to storage before the native initInstance runs. Java supplies
 * device info, paths and one lazily built OZRViewerCmdImpl that every Document_* method shares.
 * onActivityResult sorts camera, gallery and attachment results by request code and fills an
 * ActivityResultReturnData, rotating JPEGs where needed. Results go to native calls, or to the
 * MainFrameView with id 52520725 when IsDialogueFlow is true, and dispose tears everything down
 * once, guarded by _disposed.
 */
package oz.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.client.shape.ui.ICSignPadWnd;
import oz.client.shape.ui.OZAttachmentListAdapter;
import oz.client.shape.ui.OZAttachmentMultifileMenuListener;
import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.util.LinkedHashtable;
import oz.util.OZDirectByteBufferInputStream;
import oz.util.OZLocationManager;
import oz.viewer.ui.df.DFUtils;

/**
 * Java side of the viewer, holding the inner layout it draws into, the map that export results are
 * collected in, the shared command object and a handler used for delayed rebinds.
 */
public class OZReportViewerImpl extends OZReportViewer
{
    /**
     * Filled by enumExportedStream while ExportStream runs. Each GetMemoryStreamByExport call
     * first clears this same object, so a table returned by the previous call is emptied too.
     */
    LinkedHashtable m_exportMap;
    /**
     * The inner LinearLayout built in internalInit, not the host ViewGroup passed in. dispose goes
     * two parents up from it to reach and empty the host.
     */
    private ViewGroup _parentView = null;
    private OZReportCommandListener m_listener = null;
    /**
     * Created lazily by ReBind on the looper of the thread that calls it. dispose removes its
     * pending callbacks and sets it back to null.
     */
    private Handler m_handler = null;
    /**
     * Set once by dispose. Later calls, including the one from finalize, return at once.
     */
    private boolean _disposed = false;
    /**
     * Null until the first Document or Document_* call, which creates it and registers it through
     * nativeDocument. It is reused after that.
     */
    OZRViewerCmdImpl m_viewerCmd = null;

    /**
     * Carries one picked, captured or attached file through the process* helpers. The defaults
     * mean no data, an empty name, no rotation, not PNG and fileType -1, which checkHasBinaryFile
     * treats as binary just like type 3.
     */
    static public class ActivityResultReturnData {
      final OZReportViewerImpl owner;
      public byte[] data;
      public String fileName;
      public int rotate;
      public boolean isPng;
      /**
       * Set only by processingAttachmentFile from DFUtils.getFormat. onActivityResult gathers
       * types 0 to 2 for merging and treats -1 or 3 as a file to attach on its own.
       */
      public int fileType;
      
      public ActivityResultReturnData(OZReportViewerImpl master) {
    	  owner = master;
    	  data = null;
    	  fileName = "";
    	  rotate = 0;
    	  isPng = false;
    	  fileType = -1;
      }
    }
    
    @Override
    public OZReportCommandListener getListener() { 
        return m_listener; 
    }
    @Override
    public void setListener(OZReportCommandListener listener) { 
        this.m_listener = listener; 
    }
    
    /**
     * When the object is collected this calls dispose. Thanks to the _disposed flag, a viewer that
     * was already disposed by hand is not torn down twice.
     */
    @Override
    protected void finalize()
        throws Throwable
    {
        super.finalize();
        
        dispose();
    }
    /**
     * Teardown runs in a fixed order: stop location monitoring, empty the host, clear the Java and
     * native listeners, close image picker and sign pad windows, run the closeall script, native
     * teardown, then strip references from every view under _parentView.
     */
    @Override
    public void dispose()
    {
        if(_disposed)
            return;
        
        _disposed = true;
        
        Log.d("OZViewer", "Call Dispose");
        
        // location monitoring 하던 것 Stop
        if (OZLocationManager.getInstance(null) != null)
        	OZLocationManager.getInstance(null).reset();
        
        // Clears the host ViewGroup two levels above _parentView. It is skipped when the wrapper
        // layout has already been taken out of the host.
        if (_parentView.getParent() != null && _parentView.getParent().getParent() != null)
        {
            Log.d("OZViewer", "Remove from parent");
            ((ViewGroup)_parentView.getParent().getParent()).removeAllViewsInLayout();
        }
        
        setListener(null);
        // Runs right after m_listener has been set to null, so getListener already returns null
        // when the native side is told.
        nativeSetListener();
        
        // 퀵실행 파라미터로 띄워지는 image Picker와
    	// 사인패드를 닫아준다.
    	unbindImagePickerAndSignPadReferences(_parentView);
        
    	// Picker and sign pad windows were closed just above, so this script runs on a tree
    	// without them.
    	Script("closeall");
    	
        nativeOnDispose();
        
        // View 내부의 Reference를 삭제
        unbindReferences(_parentView);

        // This is a JVM-wide system property. Clearing it here means a viewer created later in the
        // same process does not see its value.
        System.clearProperty("OZ_HTTP_REQUEST_TIMEOUT");
        
        // Only on API 23 and lower: forces a collection and finalization now, and posts one more
        // System.gc one second later on the current thread's looper.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.M)
        {
        	Runtime.getRuntime().gc();
        	System.runFinalization();
        	new Handler().postDelayed(new Runnable() {
			public void run() {
				System.gc();
			}}
			, 1000);
        }
        // Sends null to the native side through nativeSetHighlightCustomViewListener.
        setHighlightCustomViewListener(null);
        
        if (m_handler != null)
        {
            // Dropping every pending message also cancels ReBind runnables that are still in their
            // 100 ms delay, so those rebinds never reach native code.
            m_handler.removeCallbacksAndMessages(null);
            m_handler = null;
        }
    }
    
    /**
     * 최상위 뷰를 언바인드 하며, 이 메소드를 부른다면, 이 메소드 이 후 접근하는 모든 객체에
     * null 접근이 발생할 수 있으므로 주의해야 함.
     * 
     * @param root
     */
    public void unbindReferences(View root)
  	{
		try {
			if(root != null)
			{
				// The root is cleared first and its descendants after it, depth-first. Any
				// exception stops the walk and is swallowed.
				unbindViewReferences(root);
				if(root instanceof ViewGroup)
				{
					unbindViewGroupReferences((ViewGroup)root);
				}
			}
        } catch (Exception e) {
            // 해제 중에 발생한 예외는 무시한다.
		}
  	}

    /**
     * Child count is read once before the loop. Every child is cleared, and its own subtree after
     * it, before removeAllViews detaches the children of this group.
     */
    private void unbindViewGroupReferences(ViewGroup parent)
  	{
  		int nChildCount = parent.getChildCount();

  		View child = null;

  		for(int i=0;i<nChildCount;i++)
  		{
  			child = parent.getChildAt(i);
  			unbindViewReferences(child);

  			if(child instanceof ViewGroup)
  			{
  				unbindViewGroupReferences((ViewGroup)child);
  			}
  		}
  		
  		try {
  			parent.removeAllViews();
  		} catch (Exception e) { }
  	}

  	/**
  	 * Strips listeners, touch delegate, drawables, animation, content description and tag from one
  	 * view. Each setter has its own try block, so one failing call does not stop the ones after
  	 * it.
  	 */
  	private void unbindViewReferences(View view)
  	{
  		try {
            // Both OZPageView and MainFrameView get removeAllObject, in separate try blocks,
            // before their listeners are cleared.
            if(view instanceof OZPageView)
            {
                ((OZPageView)view).removeAllObject();
            }
  		} catch (Exception e) { }
  		
  		try {
            if(view instanceof MainFrameView)
            {
                ((MainFrameView)view).removeAllObject();
            }
  		} catch (Exception e) { }
  		
  		try {
  			view.setOnClickListener(null);
  		} catch (Exception e) { }
  		
  		try {
  			view.setOnCreateContextMenuListener(null);
  		} catch (Exception e) { }
  		
  		try {
  			view.setOnFocusChangeListener(null);
  		} catch (Exception e) { }
  		
  		try {
  			view.setOnKeyListener(null);
  		} catch (Exception e) { }
  		
  		try {
  			view.setOnLongClickListener(null);
  		} catch (Exception e) { }
  		
  		try {
  			view.setOnClickListener(null);
  		} catch (Exception e) { }
  		
  		try {
  			view.setTouchDelegate(null);
  		} catch (Exception e) { }
  		
  		// background Drawable 제거
  		Drawable drawable = view.getBackground();
  		// Detaching the callback breaks the link from the background drawable back to this view
  		// before the background is set to null below.
  		if(drawable != null)
      {
  		  try {
  		      drawable.setCallback(null);
  		  } catch (Exception e) { }
      }
  		
  		// Drawable 제거
  		if(view instanceof ImageView)
  		{
  			// The ImageView's bitmap is recycled, so anything else holding the same Bitmap can no
  			// longer draw it after this.
  			ImageView iv = (ImageView)view;
  			drawable = iv.getDrawable();
  			
  			if(drawable != null)
          drawable.setCallback(null);
  			
  			if(drawable instanceof BitmapDrawable)
         ((BitmapDrawable)drawable).getBitmap().recycle();
  			
  			iv.setImageDrawable(null);
  		}
  		else if(view instanceof WebView)
  		{
  			// The WebView is destroyed outright and cannot be used afterwards.
  			WebView wv = (WebView)view;
  			wv.destroyDrawingCache();
  			wv.destroy();
  		}
  		
  		try {
  			// Removes the background whose callback was detached above.
  			view.setBackgroundDrawable(null);
  		} catch (Exception e) { }

  		try {
  			view.setAnimation(null);
  		} catch (Exception e) { }

  		try {
  			view.setContentDescription(null);
  		} catch (Exception e) { }
  		
  		try {
  			view.setTag(null);
  		} catch (Exception e) { }
  	}

  	/**
  	 * Hides the soft keyboard, then walks the tree under parent and closes each ICImagePickerWnd
  	 * and ICSignPadWnd it finds without going into those windows. The context must be an Activity
  	 * for the cast to work, and the keyboard call runs again at each level of recursion.
  	 */
  	private void unbindImagePickerAndSignPadReferences(ViewGroup parent) {
  		InputMethodManager imm =
  			(InputMethodManager)((_parentView.getContext()).getSystemService(
  					Context.INPUT_METHOD_SERVICE));		
  		imm.hideSoftInputFromWindow(((Activity)_parentView.getContext()).getWindow().
  				getDecorView().getWindowToken(),0);		
		
  		int nChildCount = parent.getChildCount();
  		
  		for(int i=0; i<nChildCount; i++)
  		{			
  			View child = parent.getChildAt(i);
  			if(child instanceof ICImagePickerWnd)  
  			{
  				ICImagePickerWnd wnd = (ICImagePickerWnd)child;
  				wnd.closeWindow(true); //Normal
	  			wnd.removeAllObject();
  			}
  			else if(child instanceof ICSignPadWnd)
  			{
  				((ICSignPadWnd)child).closeWindow();
  			}
  			else if(child instanceof ViewGroup)
  			{
                // Recurses only into groups that are neither picker nor sign pad windows.
                unbindImagePickerAndSignPadReferences((ViewGroup) child);
  			}
  		}
  	}
  
  	public float getDensityDPI() {
  		return OZStorage.getDensityDPI();
  	}

  	public float getScreenDPI() {
  		return OZStorage.getScreenDPI();
  	}

  	/**
  	 * 단말기의 시간대 설정 값을 가져옵니다.
  	 * @return millisecond 값
  	 */
  	public int getTimezone() {
  		// The zone's raw offset in milliseconds, without daylight saving. For UTC+9 it is 9 × 3600
  		// × 1000 = 32400000.
  		return Calendar.getInstance().getTimeZone().getRawOffset();
  	}
  	
  	/**
  	 * 단말기의 섬머타임 적용 여부를 가져옵니다.
  	 * @return 섬머타임이 적용되었다면 1, 적용 안됬다면 0
  	 */
  	public int getDaylight() {
  		// useDaylightTime tells whether the zone observes daylight saving at all, not whether it
  		// is in effect right now.
  		return (Calendar.getInstance().getTimeZone().useDaylightTime() == false)?0:1;
  	}
  	
  	public String getDefaultLanguage() {
  		return Locale.getDefault().getLanguage();
  	}
  	
  	public String getDefaultCountry() {
  		return Locale.getDefault().getCountry();
  	}
  	
  	public String getPackageName() {
  		return _parentView.getContext().getPackageName();
  	}
  	
	public String getCacheTmpDir() { //외부 프로그램에서 공유되는 경우
  		// App-specific external files directory. tempResourceCopy builds its resource folder under
  		// this path.
  		String photoDir = _parentView.getContext().getExternalFilesDir(null).toString();
  		Log.d("OZViewer", "temp folder = " + photoDir);
  		return photoDir;
  	}
  	
  	public String getCacheTmpDirUrlCache() { //웹뷰에서 이 폴더를 쓰는 경우, 하나의 앱에서만 쓰이는 global cache
  		// The app's internal cache directory, separate from the external directory returned by
  		// getCacheTmpDir.
  		File photoDir = _parentView.getContext().getCacheDir();
  		Log.d("OZViewer", "temp url cache folder = " + photoDir.getAbsolutePath());
  		return photoDir.getAbsolutePath();
  	}
  	
  	protected String getClientDeviceInfoHash() {
    	// Only String.hashCode of ANDROID_ID is returned, as a decimal string that may be
    	// negative. It stays the same for as long as ANDROID_ID does.
    	String android_id = Settings.Secure.getString(_parentView.getContext().getContentResolver(), Settings.Secure.ANDROID_ID); 
    	return Integer.toString(android_id.hashCode());		
	}
  	
  	/**
  	 * For content URIs, asks the provider for DISPLAY_NAME in the first row. If the scheme differs
  	 * or no name comes back, it uses the last path segment, so '/storage/a/b.jpg' gives 'b.jpg'.
  	 */
  	public String getFileName(Uri uri) {
  	    String result = null;
  	    if (uri.getScheme().equals("content")) {
  	        Cursor cursor = _parentView.getContext().getContentResolver().query(uri, null, null, null, null);
  	        try {
  	            if (cursor != null && cursor.moveToFirst()) {
  	                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
  	            }
  	        } finally {
  	            // Closes the cursor on every path, including when moveToFirst finds no row.
  	            if(cursor != null)
  	            	cursor.close();
  	        }
  	    }
  	    if (result == null) {
  	        result = uri.getPath();
  	        int cut = result.lastIndexOf('/');
  	        if (cut != -1) {
  	            result = result.substring(cut + 1);
  	        }
  	    }
  	    return result;
  	}
  	
    /**
     * Must run before any method that reads _parentView. It builds host, then a vertical
     * LinearLayout, then a child LinearLayout, and records the child as _parentView.
     */
    protected void internalInit(ViewGroup parentView) {
        // A static field, so when several viewers exist the most recently initialised context
        // wins.
        MainFrameView.s_context = parentView.getContext();

        // 1. parent
        LinearLayout parent = new LinearLayout(parentView.getContext());
        // 2. view
        LinearLayout child = new LinearLayout(parentView.getContext());
        
        // 3. setup view hierarchy
        parent.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1.0 lets the child take all the remaining vertical space inside the
        // wrapper.
        parent.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f));
        parentView.addView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        _parentView = child;
        
        // These three steps read their context from _parentView, so they must follow the
        // assignment above. The native initInstance comes last, after storage and resources are
        // ready.
        mainThreadPolicy();
        storage();
        tempResourceCopy();
    	
    	initInstance();
    }
    
    /**
	 * 네트워크나 파일시스템을 ui스레드에서 직접 접근 불가능. 그런데 이쪽에서 접근한다.  특정 예외를 제외하고
	 */
	private void mainThreadPolicy()
    {
        // Uses reflection to build a ThreadPolicy that allows disk reads, disk writes and network
        // access on the calling thread. If these classes or methods are missing, the Throwable is
        // swallowed and the policy stays as it was.
        try
        {
            Class<?> classThreadPolicyBuilder = Class.forName(
                    "android.os.StrictMode$ThreadPolicy$Builder", true, Thread.currentThread().getContextClassLoader());
            Class<?> classThreadPolicy = Class.forName(
                    "android.os.StrictMode$ThreadPolicy", true, Thread.currentThread().getContextClassLoader());
            Class<?> classStrictMode = Class.forName(
                    "android.os.StrictMode", true, Thread.currentThread().getContextClassLoader());

            Method methodPermitDiskReads = classThreadPolicyBuilder.getMethod("permitDiskReads");
            Method methodPermitDiskWrites = classThreadPolicyBuilder.getMethod("permitDiskWrites");
            Method methodPermitNetwork = classThreadPolicyBuilder.getMethod("permitNetwork");
            Method methodBuild = classThreadPolicyBuilder.getMethod("build");

            Constructor<?> ctorThreadPolicyBuilder = classThreadPolicyBuilder.getConstructor();
            Object objPolicyBuilder = ctorThreadPolicyBuilder.newInstance();

            methodPermitDiskReads.invoke(objPolicyBuilder);
            methodPermitDiskWrites.invoke(objPolicyBuilder);
            methodPermitNetwork.invoke(objPolicyBuilder);

            Object objThreadPolicy = methodBuild.invoke(objPolicyBuilder);

            Method methodSetThreadPolicy = classStrictMode.getMethod("setThreadPolicy", classThreadPolicy);

            // The receiver is null because setThreadPolicy is static, and the policy applies only
            // to the thread running internalInit.
            methodSetThreadPolicy.invoke(null, objThreadPolicy);
        }
        catch(Throwable t)
        {
        }

    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
    	{
    		try 
        	{
        		Method method = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
        		method.invoke(null);
        	} 
        	catch (Exception e) 
        	{
        		e.printStackTrace();
        	}
    	}
    }
    
	private void storage() {
		// OZStorage
		OZStorage.initEnv(_parentView.getContext());
		
		tmpCacheDeleteFiles();
	}
	
	private void tempResourceCopy() {
		// assets에 들어 있는 리소스 xml을 쓰기 가능한 영역 (임시디렉토리)에 덤프한다.

		try {
			// Copies every asset under resource/xml into '<external files>/OZReport Viewer/res'.
			// Files are copied only when the version stored in resourcever.txt differs from the
			// APK file's last-modified time.
			String strTempDir = getCacheTmpDir() + "/OZReport Viewer/res";
			
			File tempDir = new File(strTempDir);
			 // 디렉토리 생성
			boolean result = tempDir.mkdirs();
		    // mkdirs also returns false when the directory already exists, so false in this log
		    // does not by itself mean an error.
		    Log.d("OZViewer", "make Resource Dir is "+result);
		    
			File timestampFile = new File(strTempDir + "/resourcever.txt");
		    Properties prop = new Properties();
		    long appInstallTime = 0;

	        try {
	            // The version file holds a 'version' property. If it is missing, the current APK
	            // time is written and the copy runs.
	            if (timestampFile.exists()) {
                    //앱의 버전이 바뀌거나 리소스 버전이 없는 경우에는 resource copy 해야 함
	            	PackageManager pm = _parentView.getContext().getPackageManager();
	   			 	String targetPackageName = _parentView.getContext().getPackageName();
	   			 	String apkPath = pm.getApplicationInfo(targetPackageName, 0).sourceDir;
	   			 	appInstallTime = new File(apkPath).lastModified();

	                FileInputStream finput = new FileInputStream(timestampFile);
	                prop.load(finput);
	                finput.close();
	                String strAppInstallTime = prop.getProperty("version", "-1");
	                // The stamps are equal when the assets were already copied for this install,
	                // so the whole copy is skipped. If the file holds 1000 and the APK time is now
	                // 2000, it is rewritten with 2000 and every asset is copied again.
	                if (strAppInstallTime.equals("" + appInstallTime)) {
	                    return;
	                }
	                else {
	                	prop.setProperty("version", appInstallTime+"");
                    	FileOutputStream fout2 = new FileOutputStream(timestampFile);
                        prop.store(fout2, "OZReport Viewer Resource Version");
                        fout2.close();
	                }
	            }
	            else {
				 	PackageManager pm = _parentView.getContext().getPackageManager();
				 	String targetPackageName = _parentView.getContext().getPackageName();
				 	String apkPath = pm.getApplicationInfo(targetPackageName, 0).sourceDir;
				 	appInstallTime = new File(apkPath).lastModified();
				 	Log.d("OZViewer", "App Install time=="+appInstallTime);
				    prop.setProperty("version", appInstallTime+"");

                	FileOutputStream fout2 = new FileOutputStream(timestampFile);
	                prop.store(fout2, "OZReport Viewer Resource Version");
	                fout2.close();
	            }
	        }
      		catch (PackageManager.NameNotFoundException ne) {
		        ne.printStackTrace();
		    }

		    AssetManager am = _parentView.getContext().getResources().getAssets();
		    String[] files = am.list("resource/xml");
		    // AssetManager.list gives names relative to 'resource/xml', which is why the open call
		    // adds that prefix back.
		    if (files != null)
		    {
			    for (int i=0; i<files.length; i++)
			    {
			    	// Target names are lower-cased, so two assets whose names differ only in case
			    	// end up in the same file.
			    	File f = new File(strTempDir + "/" + files[i].toLowerCase());
			    	InputStream is = null;
			    	FileOutputStream fout = null;

					try {
						is = _parentView.getContext().getResources().getAssets()
								.open("resource/xml/"	+ files[i]);
						fout = new FileOutputStream(f);
						transfer(is, fout);
						
						Log.d("OZViewer", "file ["+files[i]+"] copy ok");
					} catch (Exception e) {
						Log.e("OZViewer", "file copy error", e);
					} finally {
						if(is!=null)
							is.close();
						if(fout!=null)
							fout.close();
					}
			    }
		    }
		} catch (IOException e) {
			e.printStackTrace();
			
			Log.e("OZViewer", "file not founded.", e);
		}
	}
	
	/**
	 * blocking funtion to transfer file
	 * @param in InputStream of origin file
	 * @param out OutputStream of target file
	 * @throws IOException
	 */
	private void transfer(InputStream in, OutputStream out)
		throws IOException {
		// Copies in 2048-byte chunks until read returns -1. Neither stream is closed here, so
		// callers own closing them.
		byte[] b = new byte[2048];
		while (true) {
			int n = in.read(b);
			if (n == -1)
				break;
			out.write(b, 0, n);
		}
	}

	private void tmpCacheDeleteFiles() {
	}
	
    /**
     * Builds newline-separated key=value settings for a local repository. '/data/docs/a.pdf' gives
     * root_path '/data/docs' and reportname 'a.pdf'; a name without '/' gives only the type line.
     */
    private String makeAddPDFParam(String strFilename) {
    	String par = "repository_agent.type=local";
        int idx = strFilename.lastIndexOf("/");
        if (idx > -1)
        {
        	par += "\nrepository_agent.local.root_path="+strFilename.substring(0, idx);
        	par += "\nconnection.reportname="+strFilename.substring(idx+1);
        }
    	return par;
    }
	
    @Override
    public native String GetInformation(String strKey);
    
	/**
	 * Returns the APK path followed by '!/lib/<abi>', a path to the native libraries inside the
	 * APK, such as 'base.apk!/lib/arm64-v8a'. Before internalInit it returns an empty string.
	 */
	public String getPackageResourcePath()
    {
        String PackageResourcePath = "";    

        String abi = "";
        
        if (_parentView != null)
        {
        	// Before API 21 only Build.CPU_ABI exists. Later versions use the first, most
        	// preferred, entry of SUPPORTED_ABIS.
        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                abi = Build.CPU_ABI;
            }
            else
            {
                abi = Build.SUPPORTED_ABIS[0];
            }
        	
            // 퀵실행 모드에서 Native 라이브러리 처리를 위한 pcp경로 생성
            PackageResourcePath = _parentView.getContext().getPackageResourcePath() + "!/lib/" + abi;
        }        
        
        return PackageResourcePath;
    }

	/**
	 * The extracted native library directory from ApplicationInfo, or an empty string before
	 * internalInit has set _parentView.
	 */
	public String getNativeLibraryFolder()
	{
		String str = "";
		
		if (_parentView != null)
			str = _parentView.getContext().getApplicationInfo().nativeLibraryDir;
			
		return str;
	}
    
    @Override
	protected native void initInstance();
	protected native void nativeOnDispose();
	protected native void nativeSetHighlightCustomViewListener(OZHighlightCustomViewListener custom);
	protected native void nativeSetListener();
    public native void nativeDocument(OZRViewerCmdImpl pOZRViewerCmd);
    private native void nativeSetAttachmentActivityResult(boolean isNull, byte[] bytes, String extension);
    private native boolean nativeAddAttachment(boolean isNull, int requestCode, byte[] bytes, int length, String fileName, String extension, int index, int count);
    private native void nativeRequestMergeImage(byte[][] imageFiles);
    private native void DismissAttachmentDialog();
    protected native void nativeSetCustomUICheckListener(OZReportCustomUICheckListener customUICheckListener);
    protected native void copyExportedDirectBuffer(String strExportType, ByteBuffer bb, int length);
    protected native int ExportStream(String strExportType, String param, String delimiter);
    private native boolean nativeIsShowPageAfterAttach();
    private native boolean IsDialogueFlow();
    private native boolean nativeUseImageRotationEditor();
    private native int GetUseRotateImageByOrientation();
    public native void SetUserOption(String name, String value);
    
    public void SetLangAndCountry(String country)
    {
    	// Stored in a static OZStorage field, so the value is shared by every viewer instance in
    	// the process.
    	OZStorage.m_strLan = country;
    }
    
    public native void nativeReBind(int tid, String strBind, String strData, String strSep, boolean bDeleteOld);
    
    @Override
    public void setHelpURL(String helpURL)
    {
    	// Also a static OZStorage field that all viewer instances share.
    	OZStorage.m_helpURL = helpURL;
    }
    public native void SetImagePickerImage(boolean isNull, byte[] bytes, int length, String fileName, int rotate, String extension);
	
    /**
     * Hands the listener straight to native code; no Java copy is kept.
     */
    public void setCustomUICheckListener(OZReportCustomUICheckListener customUICheckListener)
    {
    	nativeSetCustomUICheckListener(customUICheckListener);
    }
    
    public void setHighlightCustomViewListener(OZHighlightCustomViewListener custom)
    {
    	nativeSetHighlightCustomViewListener(custom);
    }
    
    /**
     * Builds the command object once and registers it through nativeDocument. Each Document_*
     * method below repeats this lazy setup, so any of them can be the first call.
     */
    @Override
    public OZRViewerCmd Document() {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd;
    }
    
    @Override
    public Object Document_GetGlobal(String name) {
        // Same lazy setup as Document, after which the call goes on to the command object with its
        // arguments as they are.
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.GetGlobal(name);
    }
    
    @Override
    public Object Document_GetGlobal(String name, int docIndex) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.GetGlobal(name, docIndex);
    }
    
    @Override
    public float Document_GetPaperHeight() {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.GetPaperHeight();
    }
    
    @Override
    public float Document_GetPaperWidth() {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.GetPaperWidth();
    }
    
    @Override
    public String Document_GetTitle() {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.GetTitle();
    }
    
    @Override
    public boolean Document_PingOZServer(String server) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.PingOZServer(server);
    }
    
    @Override
    public boolean Document_PingOZServer(String server, int option) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.PingOZServer(server, option);
    }
    
    @Override
    public boolean Document_SetChartStyle(String style) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.SetChartStyle(style);
    }
    
    @Override
    public boolean Document_SetGlobal(String name, Object value) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.SetGlobal(name, value);
    }
    
    @Override
    public boolean Document_SetGlobal(String name, Object value, int docIndex) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.SetGlobal(name, value, docIndex);
    }
    
    @Override
    public String Document_TriggerExternalEvent() {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerExternalEvent();
    }
    
    @Override
    public String Document_TriggerExternalEvent(String param1) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerExternalEvent(param1);
    }
    
    @Override
    public String Document_TriggerExternalEvent(String param1, String param2) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerExternalEvent(param1, param2);
    }
    
    @Override
    public String Document_TriggerExternalEvent(String param1, String param2, String param3) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerExternalEvent(param1, param2, param3);
    }
    
    @Override
    public String Document_TriggerExternalEvent(String param1, String param2, String param3, String param4) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerExternalEvent(param1, param2, param3, param4);
    }
    
    @Override
    public String Document_TriggerExternalEventByDocIndex(int docIndex) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerExternalEventByDocIndex(docIndex);
    }
    
    @Override
    public String Document_TriggerExternalEventByDocIndex(int docIndex, String param1) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerExternalEventByDocIndex(docIndex, param1);
    }
    
    @Override
    public String Document_TriggerExternalEventByDocIndex(int docIndex, String param1, String param2) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerExternalEventByDocIndex(docIndex, param1, param2);
    }
    
    @Override
    public String Document_TriggerExternalEventByDocIndex(int docIndex, String param1, String param2, String param3) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerExternalEventByDocIndex(docIndex, param1, param2, param3);
    }
    
    @Override
    public String Document_TriggerExternalEventByDocIndex(int docIndex, String param1, String param2, String param3, String param4) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerExternalEventByDocIndex(docIndex, param1, param2, param3, param4);
    }
    
    @Override
    public String Document_TriggerLocationUpdated(String param1, String param2) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerLocationUpdated(param1, param2);
    }
    
    @Override
    public String Document_TriggerLocationUpdatedByDocIndex(int docIndex, String param1, String param2) {
        if (m_viewerCmd == null) {
            m_viewerCmd = new OZRViewerCmdImpl();
            nativeDocument(m_viewerCmd);
        }
        return m_viewerCmd.TriggerLocationUpdatedByDocIndex(docIndex, param1, param2);
    }
    
    /**
     * Returns the very table that enumExportedStream fills while ExportStream runs with export
     * type "save". The return value of ExportStream is not checked, and the next call clears this
     * table, so read its streams before exporting again.
     */
    @Override
    public Hashtable GetMemoryStreamByExport(String param, String delimiter) {
        if (m_exportMap != null) {
            m_exportMap.clear();
            m_exportMap = null;
        }
        // ExportStream 중에 enumExportedStream으로 결과가 채워진다.
        m_exportMap = new LinkedHashtable();
        ExportStream("save", param, delimiter);
        return m_exportMap;
    }
    
    // export된 스트림을 direct buffer로 복사해서 m_exportMap에 담는다.
    public void enumExportedStream(String name, int length) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(length);
        copyExportedDirectBuffer(name, buffer, length);
        m_exportMap.put(name, new OZDirectByteBufferInputStream(buffer, 0, length));
    }
    
    /**
     * Dispatches on requestCode. resultCode is checked only for the 13201/13203/13301/13303 group;
     * camera paths read whatever temporary file exists.
     */
    @Override
    public void onActivityResult(final Activity activity, final int requestCode, int resultCode, final Intent data)
    {
    	if (requestCode == 13001) {
    		// image picker 갤러리
    		if (data != null) {
    			// Request 13001 sends the picked image to SetImagePickerImage with an extension
    			// taken from the provider's MIME type, or sends a null result when no bytes were
    			// read.
    			Uri selectedImageUri = data.getData();
    			ActivityResultReturnData result = new ActivityResultReturnData(this);
    			processPickImageData(activity, requestCode, selectedImageUri, result);
    			
    			if(result.data != null){
    				String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(selectedImageUri));
    				SetImagePickerImage(false, result.data, result.data.length, result.fileName, result.rotate, extension);
    			}else{
    				SetImagePickerImage(true, null, 0, null, 0, null);
    			}
    			ICImagePickerWnd.isStartGallay = false;
    		}
    		else {
    			SetImagePickerImage(true, null, 0, null, 0, null);
    		}
    	}
    	else if(requestCode == 13003) {
            // Request 13003 reads the camera file. The extension is always 'jpg' because
            // processTakeImageData re-encodes the bytes as JPEG.
            ActivityResultReturnData result = new ActivityResultReturnData(this);
    		processTakeImageData(activity, requestCode, resultCode, result);

    		if(result.data != null){
    			SetImagePickerImage(false, result.data, result.data.length, result.fileName, result.rotate, "jpg");
    		}else{
    			SetImagePickerImage(true, null, 0, null, 0, null);
    		}
    		ICImagePickerWnd.isStartGallay = false;
    	}
    	else if (requestCode == 13004) {
			// Request 13004 decodes the capture and opens it in the comment manager of the
			// MainFrameView with id 52520725. Without that view, nothing happens.
			ActivityResultReturnData result = new ActivityResultReturnData(this);
    		processTakeImageData(activity, requestCode, resultCode, result);
    		
    		if(result.data != null){
    			Bitmap bitmap = BitmapFactory.decodeByteArray(result.data, 0, result.data.length);
        		View dummy = activity.findViewById(52520725);
                if (dummy != null && dummy instanceof MainFrameView) {
                    ((MainFrameView) dummy).getOverlayLayout().getCommentManager().openImage(
                    		bitmap, result.data);
                }
    		}
    	}
    	else if(requestCode == 13202 || requestCode == 13302)
    	{
			// For 13202 and 13302, a capture goes to image merging only when the rotation editor
			// is on and the page is shown after attach. Otherwise it is attached directly as item
			// 0 of 1.
			ActivityResultReturnData result = new ActivityResultReturnData(this);
    		processTakeImageData(activity, requestCode, resultCode, result);
    		if(result.data != null) {
	    		if(nativeUseImageRotationEditor() && isShowPageAfterAttach(activity))
		        {
        			// Four slots, the same cap the multi-select path uses. Only slot 0 is filled
        			// here and the rest stay null.
        			byte[][] imageFiles = new byte[4][];
	    			imageFiles[0] = result.data;
	    			if (!IsDialogueFlow())
	    				nativeRequestMergeImage(imageFiles);
	    			else
	    			{
	    				View dummy = activity.findViewById(52520725);
	                    if (dummy != null && dummy instanceof MainFrameView)
	                    {
	                    	MainFrameView mfv = (MainFrameView)dummy;
	                    	mfv.getOverlayLayout().getDFController().requestMergeImage(imageFiles);
	                    }
	    			}
		        }
		        else
		        {
			    	performAttachFile(activity, requestCode, null, result, 0, 1);
		        }
    		}
    	}
    	else if (requestCode == 13006) {
    		if(data != null){
    			// Request 13006 gives the picked image to the dialogue-flow controller. Its first
    			// argument is true when no bytes were read.
    			Uri selectedImageUri = data.getData();
    			ActivityResultReturnData result = new ActivityResultReturnData(this);
        		processPickImageData(activity, requestCode, selectedImageUri, result);
        		
        		// bitmap not get to process in the imagepicker
        		View dummy = activity.findViewById(52520725);
                if (dummy != null && dummy instanceof MainFrameView) {
                	((MainFrameView) dummy).getOverlayLayout().getDFController().imagePickerGallery(
                		result.data != null ? false : true,
                		result.data);
                }
    		}
    	}
    	else if (requestCode == 13005) {
    		if(data != null)
            {
    			// Request 13005 is not in the rotation list of processPickImageData, so the bytes
    			// arrive unrotated. They are rotated here only when GetUseRotateImageByOrientation
    			// returns 1.
    			ActivityResultReturnData result = new ActivityResultReturnData(this);
        		processPickImageData(activity, requestCode, data.getData(), result);
        		
    			try {
					Bitmap bitmap;
					if(GetUseRotateImageByOrientation() == 1)
					    bitmap = getRotateBitmap(result.data, result.rotate);
					else
                        bitmap = getRotateBitmap(result.data, 0);
					if(bitmap != null) {
						View dummy = activity.findViewById(52520725);
						if(dummy != null && dummy instanceof MainFrameView){
			        		MainFrameView root = (MainFrameView) dummy;
			        		// Sends the PNG flag from the provider's MIME type to the root view
			        		// before the image is opened.
			        		root.m_isPng = result.isPng;
			        		root.getOverlayLayout().getCommentManager().openImage(bitmap, result.data);
			        	}
		            }
        		} catch (Exception e) {
					e.printStackTrace();
				}
            }
    	}
    	else if (requestCode == 13201 || requestCode == 13203
    			|| requestCode == 13301 || requestCode == 13303) {
	        // A multiple selection arrives as ClipData. A single item comes only through getData,
	        // with itemCount left at 1.
	        if (resultCode == Activity.RESULT_OK) {
	        	int imageCount = 0;
	        	ClipData clipData = null;
	        	int itemCount = 1;
	        	if (data != null) {
	        		clipData = data.getClipData();
	        		if (clipData != null) {
	        			itemCount = clipData.getItemCount();
	        		}
	        	}
	        	
	        	nativeUseImageRotationEditor();
	            isShowPageAfterAttach(activity);
	            
				// With the editor on and the page shown after attach, the items are scanned first.
				// If any item is binary, every item is attached one by one and nothing is merged.
				if (nativeUseImageRotationEditor()
						&& isShowPageAfterAttach(activity)) {

					// 이미지 룩업 부분
                    final byte[][] imageFiles = new byte[4][];

                    // Reads items until the first binary one, so on this path some files are read
                    // twice.
                    boolean hasBinaryFile = this.checkHasBinaryFile(activity, data, clipData, itemCount);
        			for(int index = 0; index < itemCount; index++) {
                        ActivityResultReturnData result = new ActivityResultReturnData(this);
                    	Uri dataUri;
		        		if (clipData != null) {
		        			dataUri = clipData.getItemAt(index).getUri();
		        		}
		        		else {
		        			dataUri = data.getData();
		        		}
		        		processingAttachmentFile(activity, dataUri, result);
		        		
		        		// 이미지 룩업 대상인 경우 모아둔다.
		        		if(hasBinaryFile == false && result.fileType != -1 && result.fileType != 3) {
		        			// Only types 0 to 2 fill slots, up to four. With six images, slots 0
		        			// to 3 take the first four and the other two are skipped.
		        			if(result.fileType > -1 && result.fileType <= 2 && imageCount < 4) {
			        			imageFiles[imageCount] = result.data;
			        			imageCount++;
			        		}	
		        		} else {// 이미지 룩업이 아닌 경우에는 계속해서 어태치를 호출한다.
		        			performAttachFile(activity, requestCode, dataUri, result, index, itemCount);
		        		}	
        			}
        			if(hasBinaryFile) {
        				return;
        			}else {
        				// 이미지 대상 자료가 없거나 1개인 경우
                		if (imageFiles[0] == null || imageCount < 2) {
                            // With no images, or just one, merging is requested directly. Slot 0
                            // may be null here.
                            performAddCombineImage(activity, imageFiles);
                		} else {
                			// Two to four images let the user pick combining or attaching each.
                			// Attaching each reads every URI from the intent again.
                			final ClipData finalClipData = clipData;
                			final int finalItemCount = itemCount;
                            OZAttachmentListAdapter.choiceMultifileDialog(activity,
                            		new OZAttachmentMultifileMenuListener() {
										@Override
										public void OnAddCombine() {
											// 합쳐야 함
			                    			performAddCombineImage(activity, imageFiles);
										}

										@Override
										public void OnAddEachImage() {
			                    			performAddEachImageFiles(activity, requestCode, data, finalClipData, finalItemCount);
										}
                            			
										@Override
										public void OnClose() {
											
										}
                            });
                		}
        			}
				}else {
        			// When the editor is off or the page is not shown after attach, every item is
        			// read and attached separately.
        			performAddEachImageFiles(activity, requestCode, data, clipData, itemCount);
        		}
	        }
    	}
    	else if (requestCode == 13204) {
			// Request 13204 returns the capture as the attachment result with extension 'jpg'. If
			// no temporary file exists, the result has null data.
			ActivityResultReturnData result = new ActivityResultReturnData(this);
			processTakeImageData(activity, requestCode, resultCode, result);
			
			performSetAttachmentActivityResult(activity, "jpg", result);
    	}
    	else if (requestCode == 13205) {
			// Request 13205 reports the picked file only when bytes were read; otherwise nothing
			// is reported.
			if (data != null) {
				Uri uri = data.getData();
				ActivityResultReturnData result = new ActivityResultReturnData(this);
	        	processPickImageData(activity, requestCode, uri, result);

	    		if (result.data != null) {
	    			String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(data.getData()));
	    			performSetAttachmentActivityResult(activity, extension, result);
	        	}
        	}
    	}
    	else if (requestCode == 13101) {
            // Request 13101 removes the temporary recording once the activity returns, whatever
            // the result code.
            File file = new File(OZStorage.tmpCacheDir+"/OZVoiceRecorder_history.m4a");
            if (!file.exists())
                return;
            file.delete();
    	}
    	else if (requestCode == 13102) {
    		 // Request 13102 does the same for the temporary PDF file.
    		 File file = new File(OZStorage.tmpCacheDir+"/OZAttachment_history.pdf");
             if (!file.exists())
                 return;
             file.delete();
    	}
    }
    
    /**
     * Reads and attaches each item in turn, passing its index and the total count. Without
     * ClipData it uses the intent's single URI.
     */
    final void performAddEachImageFiles(Activity activity, int requestCode, Intent data, ClipData clipData, int itemCount) {
    	for (int index=0; index<itemCount; index++) {
            ActivityResultReturnData result = new ActivityResultReturnData(this);
    		Uri dataUri;
    		if (clipData != null) {
    			dataUri = clipData.getItemAt(index).getUri();
    		}
    		else {
    			dataUri = data.getData();
    		}
    		processingAttachmentFile(activity, dataUri, result);
    		performAttachFile(activity, requestCode, dataUri, result, index, itemCount);
    	}
    }
    
    /**
     * Outside the dialogue flow the slots go to native merging. In the dialogue flow they go to
     * the controller of the MainFrameView with id 52520725, and nothing happens if that view is
     * missing.
     */
    final void performAddCombineImage(Activity activity, byte[][]imageFiles) {
		if (!IsDialogueFlow())
			nativeRequestMergeImage(imageFiles);
		else
		{
			View dummy = activity.findViewById(52520725);
	        if (dummy != null && dummy instanceof MainFrameView)
	        {
	        	MainFrameView mfv = (MainFrameView)dummy;
	        	mfv.getOverlayLayout().getDFController().requestMergeImage(imageFiles);
	        }
		}
    }
    
    /**
     * Returns the outcome of whichever path ran. A null result still tells native code with empty
     * data and returns false. The extension is 'jpg' when there is no URI, as for camera captures.
     */
    public boolean performAttachFile(Activity activity, int requestCode, Uri dataUri, ActivityResultReturnData result, int index, int itemCount) {
		boolean check = false;
		
        if(result != null){
        	String extension = "jpg";
       		if (dataUri != null) {
       			extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(dataUri));
       		}
       		
       		if (!IsDialogueFlow())
       			check = nativeAddAttachment(false, requestCode, result.data, result.data != null ? result.data.length : 0, result.fileName, extension, index, itemCount);
       		else
       		{
       			View dummy = activity.findViewById(52520725);
                if (dummy != null && dummy instanceof MainFrameView)
                {
                	MainFrameView mfv = (MainFrameView)dummy;
                	check = mfv.getOverlayLayout().getDFController().attachComponentUpdate(result, extension, index, itemCount);
                }
       		}
        }else {
        	nativeAddAttachment(false, requestCode, null, 0, "", "", index, itemCount);
        }
        
        return check;
    }
    
    /**
     * Outside the dialogue flow, missing bytes are reported with isNull true. In the dialogue flow
     * the controller always gets the result as item 0 of 1, even when its data is null.
     */
    public void performSetAttachmentActivityResult(Activity activity, String extension, ActivityResultReturnData result) {
    	if (!IsDialogueFlow())//DF가 아닌경우
	    	if(result.data != null) {
	        	nativeSetAttachmentActivityResult(false, result.data, extension);
	    	}else {
	    		nativeSetAttachmentActivityResult(true, result.data , null);
	    	}
		else{ //DF flow인경우
			View dummy = activity.findViewById(52520725);
			if(dummy != null && dummy instanceof MainFrameView)
			{	
				MainFrameView main = (MainFrameView)dummy;		
				main.getOverlayLayout().getDFController().attachComponentUpdate(result, extension, 0, 1);
			}
		}
    }
    
	/**
	 * Copies the URI's content into toFileName in 1024-byte chunks. A null URI does nothing, and
	 * I/O errors are only printed.
	 */
	private void copyFileParcel(Uri uri, String toFileName){
		
		File dest = new File(toFileName);
		if (uri!=null) {
	        ParcelFileDescriptor parcelFileDescriptor;
	        
	        try {
	        	parcelFileDescriptor = _parentView.getContext().getContentResolver().openFileDescriptor(uri, "r");
				InputStream is = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
				OutputStream os = new FileOutputStream(dest);
			
			    byte[] buffer = new byte[1024];
			    int length;
			    while ((length = is.read(buffer)) > 0) {
			      os.write(buffer, 0, length);
			    }
			    os.close();
			    is.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
  	}
	
	public ViewGroup getParentView() {
		return _parentView;
	}

	/**
	 * In the dialogue flow it asks the controller, and gives false when the MainFrameView is
	 * missing. Otherwise native code answers.
	 */
	private boolean isShowPageAfterAttach(Activity activity)
	{
		boolean rst = false;
		if(IsDialogueFlow())//DF라면
		{
			View dummy = activity.findViewById(52520725);
			if(dummy != null && dummy instanceof MainFrameView){
				
				MainFrameView main = (MainFrameView)dummy;		
				rst = main.getOverlayLayout().getDFController().isShowPageAfterAttach();
			}
		}
		else{
			rst = nativeIsShowPageAfterAttach();
		}
		
		return rst;
	}

	/**
	 * Stops at the first item of type -1 or 3. For items of types 0, 3 and 1, the scan ends after
	 * reading the second item.
	 */
	private boolean checkHasBinaryFile(Activity activity, Intent data, ClipData clipData, int itemCount) {
    	boolean hasBinaryFile = false;
    	int index = 0;
    	while(index < itemCount && hasBinaryFile == false) {
    		ActivityResultReturnData result = new ActivityResultReturnData(this);
    		processingAttachmentFile(activity, clipData != null ? clipData.getItemAt(index).getUri() : data.getData(), result);
    		if(result.fileType == -1 || result.fileType == 3) {
    			hasBinaryFile = true;
    		}
    		index++;
    	}
    	return hasBinaryFile;
    }
    
    /**
     * Reads the camera output from the file OZ_TMP_IMAGE in the app's external Pictures directory,
     * takes rotation from EXIF and deletes the file. requestCode and resultCode are not used; if
     * the file is missing, result.data stays null.
     */
    private void processTakeImageData(Activity activity, int requestCode, int resultCode, ActivityResultReturnData result) {
    	byte[] bytes = null;
    	String fileName = null;
    	File file = null;
    	int rotate = 0;
        FileInputStream fis = null;
    	try {
			File filesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			File imageFile = new File(filesDir, "OZ_TMP_IMAGE");
			if (imageFile.exists()) {
				file = imageFile;
				fileName = file.toString();
				ExifInterface exif = null;
				try {
					exif = new ExifInterface(fileName);
	        		// -65535 stands for a missing tag. Any value other than the three rotations
	        		// leaves rotate at 0, so mirrored orientations are not turned.
	        		int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -65535);
	        		switch (exifOrientation) {
				        case ExifInterface.ORIENTATION_ROTATE_90:
				            rotate = 90;
				            break;
				        case ExifInterface.ORIENTATION_ROTATE_180:
				            rotate = 180;
				            break;
				        case ExifInterface.ORIENTATION_ROTATE_270:
				            rotate = 270;
				            break;
				    }
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				fis = new FileInputStream(imageFile);
		    	// Sizes the array from available(), which for a local file is its remaining
		    	// length.
		    	int readcnt = fis.available();
				bytes = new byte[readcnt];
				fis.read(bytes, 0, readcnt);
				fis.close();
				// Deleted after reading, so the next capture request cannot pick up this image.
				imageFile.delete();					
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (fis != null) { 
				try { 
					fis.close(); 
				} catch (IOException e) {
					e.printStackTrace();
				} 
			};
		}
		
    	// Even with rotate 0 the bytes are decoded and re-encoded as JPEG at quality 90. If
    	// decoding fails, data becomes null.
    	result.data = bytes != null ? getBitmap2ByteArray(getRotateBitmap(bytes, rotate)) : null;
    	result.fileName = fileName;
    	result.rotate = rotate;
    }
    
    /**
     * Reads all of dataUri into memory. For JPEG only, it also looks up a name and orientation in
     * the provider and rotates the bytes. fileType is set every time, from whatever bytes were
     * read.
     */
    private void processingAttachmentFile(Activity activity, Uri dataUri, ActivityResultReturnData result) {
    	boolean process = true;
    	byte[] bytes = null;
    	String fileName = "";
    	int rotate = 0;
    	
    	try {
		  	
	        ParcelFileDescriptor parcelFileDescriptor;
			
        	InputStream fis = null;
			// A null URI leaves fis null, and the item is marked as not processed.
			if (dataUri != null) {
				parcelFileDescriptor = _parentView.getContext().getContentResolver().openFileDescriptor(dataUri, "r");
	            fis = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
	            fileName = getFileName(dataUri);
			}
			if(fis != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				transfer(fis, bos);
				bytes = bos.toByteArray();
				fis.close();
			}else {
				process = false;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			process = false;
		} catch (IOException e) {
			e.printStackTrace();
			process = false;
		} catch(Throwable e) {
			e.printStackTrace();
			process = false;
		} 
    	
		// jpg인 경우는 회전을 시켜서 올려줌
    	if(process && "jpg".equalsIgnoreCase(MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(dataUri)))) { 
    		// Document-provider image URIs are turned into a MediaStore query by id. For document
    		// id 'image:42' the selection is '_id=?' with the argument '42'.
    		Uri dataUriRef = dataUri;
    		String selection = null;
    		String[] selectionArgs = null;

			if(dataUri.toString().contains("/document/image")){
				try {
					selectionArgs = new String[] {
							DocumentsContract.getDocumentId(dataUri).substring(DocumentsContract.getDocumentId(dataUri).indexOf(':') + 1)
					};
					dataUriRef = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					selection = "_id=?";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
            Cursor cur = activity.getContentResolver().query(dataUriRef, null, selection, selectionArgs , null);
            
            if(cur != null && cur.moveToFirst()) {
                // The full DATA path is preferred, with DISPLAY_NAME as the fallback. A name found
                // here replaces the one from getFileName.
                int nameIndex = cur.getColumnIndex(MediaStore.MediaColumns.DATA);
                if(nameIndex == -1)
                    nameIndex = cur.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                
                int rotatedIndex = cur.getColumnIndex(MediaStore.MediaColumns.ORIENTATION);

                if(nameIndex > -1) {
                    fileName = cur.getString(nameIndex);
                }

                if(rotatedIndex > -1) {
                	rotate = cur.getInt(rotatedIndex);
                }
            }
            
            if(cur != null)
                cur.close();
            // Only a non-zero orientation leads to re-encoding, unlike processTakeImageData, which
            // always re-encodes.
            if(rotate != 0){
                Bitmap bitmap = getRotateBitmap(bytes, rotate);
                // bmp -> bytes
				bytes = getBitmap2ByteArray(bitmap);
            }
        }
    	
    	// The type is found from the content bytes, not from the name or the MIME type.
    	int fileType = DFUtils.getFormat(bytes);
    	
    	result.data = bytes;
    	// Always false on this path; only processPickImageData sets isPng.
    	result.isPng = false;
    	result.fileName = fileName;
    	result.rotate = rotate;
    	result.fileType = fileType;
    }
    
    /**
     * Reads the name, orientation and MIME type from the provider's first row, then all of the
     * bytes. On a read failure it returns early and leaves result at its defaults.
     */
    private void processPickImageData(Activity activity, int requestCode, Uri uri, ActivityResultReturnData result) {
    	byte[] bytes = null;
    	String fileName = null;
    	int rotate = 0;
    	boolean isPng = false;
        if (uri != null) {
        	Cursor cur = activity.getContentResolver().query(uri, null, null, null , null);
            if(cur != null && cur.moveToFirst()) {
                int nameIndex = cur.getColumnIndex(MediaStore.MediaColumns.DATA);
                if(nameIndex == -1)
                    nameIndex = cur.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                
                int rotatedIndex = cur.getColumnIndex(MediaStore.MediaColumns.ORIENTATION);
                if(nameIndex > -1)
                {
                	fileName = cur.getString(nameIndex);
                    // Keeps the part after the last '/', so '/storage/emulated/0/DCIM/a.jpg'
                    // becomes 'a.jpg'.
                    int cut = fileName.lastIndexOf('/');
                    if (cut != -1) {
                    	fileName = fileName.substring(cut + 1);
                    }
                }

                if(rotatedIndex > -1) {
                	rotate = cur.getInt(rotatedIndex);
                }
                
                int mimetypeIndex = cur.getColumnIndex("mime_type");
            	if(mimetypeIndex > -1) {
            		String type = cur.getString(mimetypeIndex);
            		// Only 'image/png' sets isPng, compared without regard to case.
            		if(type.equalsIgnoreCase("image/png")) {
            			isPng = true;
            		}
            	}
            }
            
            // Without a name column the raw URI path is used as it is, without trimming.
            if(fileName == null)
            	fileName = uri.getPath();
            
            if(cur != null)
            	cur.close();
            
            InputStream is;
            try {
            	is = activity.getContentResolver().openInputStream(uri);
            	if(is != null) {
        			ByteArrayOutputStream bos = new ByteArrayOutputStream();
    				transfer(is, bos);
    				bytes = bos.toByteArray();
    				is.close();
            	}
            } catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
        }
        
        // bytes is checked before getType, so a null uri, which leaves bytes null, never reaches
        // getType. Only these request codes get JPEG rotation and re-encoding.
        if((requestCode == 13001 || requestCode == 13006 || requestCode == 13203 || requestCode == 13205 || requestCode == 13303) && 
    			bytes != null && "jpg".equalsIgnoreCase(MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri)))){
    		result.data = getBitmap2ByteArray(getRotateBitmap(bytes, rotate));
        }else {
        	result.data = bytes;
        }
    	
    	result.fileName = fileName;
    	result.rotate = rotate;
    	result.isPng = isPng;
    }
    
    // bmp -> bytes
   	private byte[] getBitmap2ByteArray(Bitmap bitmap) {
   		// Always JPEG at quality 90, so a PNG's transparency is lost. Null in gives null out.
   		if (bitmap != null) {
   			ByteArrayOutputStream stream = new ByteArrayOutputStream();
   			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream); //JPG
   			return stream.toByteArray();
   		}
   		return null;
   	}
    
    // rotate시키기
   	private Bitmap getRotateBitmap(byte[] bitmapByte, int rotate) {
   		// Decodes the bytes and, for a non-zero angle, builds a filtered rotated copy and recycles
   		// the decoded bitmap. A 400x300 image with rotate 90 becomes 300x400; null or undecodable
   		// bytes give null.
   		if (bitmapByte != null) {
   	   		Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
   			if (bitmap != null) {
   				if(rotate != 0) {
   		            Matrix matrix = new Matrix();
   		            matrix.setRotate(rotate);
   		            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
   		            bitmap.recycle();
   		            bitmap = result;
   				}
   			}
   			return bitmap;
   		}
   		return null;
   	}

    @Override
    public native void Script(String strKey);
    
    @Override
    public native int ScriptEx(String strKey, String strCallBackID, String strVars);
    @Override
    public native void preLoadRepositoryAddItem(String name, String value);
    @Override
    public native void preLoadRepositoryInitParam(String name, String value);
    @Override
    public native void preLoadRepositoryAddBinary(String name, InputStream inputStream, boolean encrypt);
    @Override
    public native byte[] preLoadRepositoryResponse(byte[] requestBinary);
    @Override
    public native byte[] preLoadRepositoryStart();
    @Override
    public native boolean preLoadRepositoryDownload();
    @Override
    public native String preLoadRepositoryGetLastError();
    
    @Override
    public native void CreateReportEx(String _ptype, String _soutput);
    @Override
    public native void NewReport(String _dsname, String _sptype);  
    @Override
    public void CreateReport(String dsn) {
        // Calls pass down from CreateReport to the one-argument CreateReportEx, then to the native
        // one with a newline as its second argument.
        this.CreateReportEx(dsn);
    }        
    @Override
    public void CreateReportEx(String dsn) {
        this.CreateReportEx(dsn, "\n");
    }

    @Override
    public void ReBind(int tid, String strBind, String strData) {
        // The shorter ReBind overloads fill in a newline separator and, unless given, bDeleteOld
        // true.
        this.ReBind(tid, strBind, strData, "\n", true);
    }

    @Override
    public void ReBind(int tid, String strBind, String strData, String delimeter) {
        this.ReBind(tid, strBind, strData, delimeter, true);
    }
    
    @Override
    public void ReBind(final int tid, final String strBind, final String strData, final String strsep, final boolean bDeleteOld) {
        // The handler is bound to the looper of the thread making the first ReBind call, so that
        // thread needs one.
        if (m_handler == null)
           m_handler = new Handler();

        // nativeReBind runs 100 ms later on the handler's thread, not right away. dispose cancels
        // any call still waiting.
        m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nativeReBind(tid, strBind, strData, strsep, bDeleteOld);
            }
        }, 100);
   }

    @Override
    public void ReBind(int tid, String strBind, String strData, boolean bDeleteOld) {
        this.ReBind(tid, strBind, strData, "\n", bDeleteOld);
   }    
}
