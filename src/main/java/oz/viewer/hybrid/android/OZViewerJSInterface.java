/*
 * Bridge whose JavaScript-callable methods let the page create a viewer and deliver answers to the
 * listener's blocking waits. Its constructor also registers a wrapper interface and an OZStorage
 * rooted at the app data folder plus "/ozstorage" on the same WebView. createViewer sends path and
 * normalUrl through a loader task whose onPostExecute calls onRunOZViewer, then waits for that
 * step or the timeout. The two callback methods write the listener's public fields and set
 * isCallback last.
 */
package oz.viewer.hybrid.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import java.io.File;

public class OZViewerJSInterface
{
	OZViewerHybridInterface ozInterface = null;
	
	/**
	 * Name returned by toString; the constructor does not register this object itself.
	 */
	public static String JSOBJECT = 
						"_ozviewer_interface";
	
	public OZViewerJSInterface( OZViewerHybridInterface ozInterface )
	{
		this.ozInterface = ozInterface;
		if( ozInterface!=null && ozInterface.getWebView()!=null )
		{
			ozInterface.getWebView().addJavascriptInterface( new OZViewerWrapperInterface( ozInterface ), OZViewerWrapperInterface.JSOBJECT );
			ozInterface.getWebView().addJavascriptInterface( new OZStorage( getOZStoragePath() ), OZStorage.JSOBJECT );
		}
	}
	
	//JAVASCRIPT INTERFACE create
	@JavascriptInterface
	public boolean createViewer( String scriptID, String urlServer, String path, String normalUrl, String encoding ) 
	{
		ozInterface.setScriptID( scriptID );
		OZViewerLoaderTask task = new OZViewerLoaderTask()	//Async Task를 동기화하여 결과값을 반환 시킬 수 있도록 하기 위해 OZViewerLoaderTask를 작성
		{
			@Override
			protected void onPostExecute( String[] result )
			{
				// doInBackground returns its inputs unchanged, so result[0] is path, passed as
				// urlServer, and result[1] is normalUrl.
				ozInterface.onRunOZViewer( result[0],  result[1] );
				// Marks completion so syncWait returns true; if the timeout passes first,
				// createViewer returns false.
				setFinish( true );
			}
		};
		task.execute( new String[] { path, normalUrl } );

		return task.syncWait( ozInterface.getTimeout() );	// 타임아웃까지 완료를 기다린 뒤 결과 반환
	}
	
	@JavascriptInterface
	public void UserEventCallback( String value ) {
		ozInterface.getListener().userEvent = value;
		ozInterface.getListener().isCallback = true;
	}
	
	@JavascriptInterface
	public void OZWillChangeIndex_PagingCallback( boolean value ) {
		ozInterface.getListener().isWillChangePaging = value;
		ozInterface.getListener().isCallback = true;
	}
	
	@Override
	public String toString()
	{
		return JSOBJECT;
	}
	
	private String getAppBaseDataFolder()
	{
		// Without an Activity, storage falls back to /sdcard.
		if( ozInterface.getActivity()==null )
			return "/sdcard";
		PackageManager pm = ozInterface.getActivity().getPackageManager();
		String packageName = ozInterface.getActivity().getPackageName();

		String appDataDir;
		try 
		{
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			appDataDir = packageInfo.applicationInfo.dataDir;
		} 
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			// If the package lookup fails, the bare package name becomes a relative path.
			appDataDir = packageName;
		}
		return appDataDir;
	}

	private String getOZStoragePath()
	{
		String ozStoragePath = getAppBaseDataFolder()+"/ozstorage";

		File ftemp = new File( ozStoragePath );
		// The return value is ignored, so an existing folder is fine.
		ftemp.mkdirs();

		return ozStoragePath;
	}
}
