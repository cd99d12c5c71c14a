/*
 * Prepares a sample folder on external storage on first launch, then shows a file browser rooted
 * at PREFIX. onCreate calls setFileCopy, which decides from the presence of the 컴포넌트소개 folder
 * whether to copy a zip out of the app assets and extract it. While the extract runs, WaitThread
 * shows a spinner dialog on its own looper thread. The BACK key steps the browser back, or asks
 * before finishing when prev() reports false. createZipFile, zip and filezip pack a directory tree
 * the other way, into a zip.
 */
package oz.viewer.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class OZViewerFileActivity extends Activity {
	
	static {
		// Each library load is wrapped separately, so a failure of the first is only logged and
		// the second is still attempted; the class still loads if either library is missing.
		try {
			System.loadLibrary("skia_android");
		} 
		catch(Throwable ex) {
			Log.e("lib", ex.getLocalizedMessage(), ex);
		}
		try {
			System.loadLibrary("ozrv");
		} 
		catch(Throwable ex) {
			Log.e("lib", ex.getLocalizedMessage(), ex);
		}
	}
	
	/**
	 * Root folder for both the browser and the extract check; it is public and non-final, so it
	 * can be reassigned before onCreate reads it.
	 */
	public static String PREFIX = "/sdcard/ozviewer/demosample"; 
	
    OZFileBrowser browser;
    
    @SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
    	
    	// Runs before super.onCreate; an IOException from the copy or the unzip is only printed,
    	// so the browser still opens on whatever PREFIX holds.
    	try {
    		setFileCopy();
    	}
    	catch(IOException ex) {
    		ex.printStackTrace();
    	}
    	
        super.onCreate(savedInstanceState);
        
        //각종 초기화
        browser = new OZFileBrowser(this, PREFIX);
        // The browser fills the whole window; FILL_PARENT is the deprecated constant that the
        // annotation on onCreate silences.
        setContentView(browser, new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.FILL_PARENT, 
        		FrameLayout.LayoutParams.FILL_PARENT));
    }
    
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handle BACK
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // BACK is acted on only at key-up, so one press gives one step. The key-down is also
            // swallowed, because false is returned without calling super, which keeps the default
            // BACK handling from finishing the activity.
            if(event.getAction() == KeyEvent.ACTION_UP) {
                // When prev() returns false, the confirmation dialog is shown instead.
                if(!browser.prev()) {
                	exit();
                }
            }
            
            return false;
        }
        
        return super.dispatchKeyEvent(event);
    }
    
    public void exit() {
        
        // Only the positive button finishes the activity; the negative button has no listener and
        // just closes the dialog.
        new AlertDialog.Builder(this)
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setTitle("종료")
	        .setMessage("정말로 종료 하시겠습니까?")
	        .setPositiveButton("예", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	                OZViewerFileActivity.this.finish();
	            }
	        })
	        .setNegativeButton("아니오", null)
	        .show();
	        
    }
	
    // 이하 매우 중요 함수
    
    private void setFileCopy() throws IOException {
    	//복사 위치 유무 판단
    	File f = new File(PREFIX);
    	// Missing parent folders are created so that later writes under PREFIX have somewhere to
    	// go.
    	if(f.exists()) {
    		//copy할 필요가 없음1
    	}
    	else {
    		f.mkdirs();
    	}
    	
    	//복사된 대상 컴포넌트 유무 판단
    	f = new File(PREFIX+"/컴포넌트소개");
    	// The presence of this folder is the only test for an earlier extract; the failure path
    	// below deletes it so that the next launch tries again.
    	if(f.exists()) {
    		//copy할 필요가 없음2
    	}
    	else { 
    		//그렇지 않다면 복사
    		
    		//복사본 미리 지우기
    		f = new File("/sdcard/ozviewer/ozd.zip");
    		// A leftover archive is removed first so the copy starts from an empty file.
    		if(f.exists())
    			f.delete();
    		// copy logs and swallows its own errors, so a failed copy only surfaces as an
    		// IOException from unzip, for example when the archive file is missing.
    		copy("ozd/ozd.zip", "/sdcard/ozviewer/ozd.zip");
    		// The spinner runs on its own thread while this thread blocks in unzip; the finally
    		// clause calls end() on both success and failure.
    		WaitThread p = new WaitThread(this);
    		p.start();
    		try {
    			unzip("/sdcard/ozviewer/", "/sdcard/ozviewer/ozd.zip");
    		}
    		catch(IOException ex) {
    			// Removing the marker folder before rethrowing makes the existence test fail on
    			// the next launch, so the extract is retried.
    			deleteAll(new File(PREFIX+"/컴포넌트소개"));
    			throw ex;
    		}
    		finally {
    			p.end();
    		}
    	}
    }
    
    /**
     * Deletes depth first, because File.delete fails on a non-empty directory; listFiles returns
     * null for a plain file or an unreadable path, and that ends the recursion.
     */
    private void deleteAll(File f) {
    	File[] children = f.listFiles();
    	if(children != null) {
    		for(File c : children)
    			deleteAll(c);
    	}
    	f.delete();
    }
    
    /**
     * Reads the whole asset into memory with getBytes and writes it out in one call. Any failure,
     * including a null array from getBytes, is logged and swallowed, and both streams are closed
     * in finally.
     */
    private void copy(String targetasset, String target) {
    	
  	  InputStream in = null;
  	  FileOutputStream fos = null;
  	  try {
  		  
  		  	in = getResources().getAssets().open(targetasset);
  		  	
  	        byte[] bytes_content = getBytes(in);
  	  		fos = new FileOutputStream(target);
  	  		fos.write(bytes_content);
  	  	
  	  }
  	  catch(Exception ex) {
  		  Log.e("OZViewer", "file copy error", ex);
  	  }
  	  finally {
  		  
  		  if(in != null) { 
  			  try { 
  				  in.close(); 
  			  } 
  			  catch(Exception ign) {}
  		  }
  		  
  		  if(fos != null) {
  			  try { 
  				  fos.close();
  			  } 
  			  catch(Exception ign) {}
  		  }
  	  }
    }

    //inputstream에서 byte[]을 얻기위한 유틸
    private byte[] getBytes(InputStream inputStream) {
  	  //버퍼가 적용된 입력스트림
  	  BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
  	  // Bytes are gathered in a growing in-memory buffer, 10000 at a time, so the whole asset must
  	  // fit in memory.
  	  ByteArrayOutputStream byteArrayOutputStream 
  	                                   = new ByteArrayOutputStream();

  	     int len=0;
  	     byte[] buffer = new byte[10000];

  	     try {
  	             // read returns -1 at end of stream. Any Throwable, including running out of
  	             // memory, makes the method return null rather than a partial array.
  	             while ((len = bufferedInputStream.read(buffer)) > -1) {
  	            	 byteArrayOutputStream.write(buffer, 0, len);
  	             }
  	             bufferedInputStream.close();
  	     } catch (Throwable e) {
  	             return null;
  	     }

  	     return byteArrayOutputStream.toByteArray();
    }


    /**
	 * Zip 파일의 압축을 대상 디렉토리에 푼다.
	 * @param targetFilePath 압축을 풀 대상 디렉토리.
	 * @param zipFilePath 압축을 풀 파일명..
	 * @throws java.io.IOException
	 */
    synchronized public void unzip(String targetFilePath, String zipFilePath) throws IOException {
	    //파일명+패스 변환
	    zipFilePath = replaceFileSeparator(zipFilePath);
	    //디렉토리 패스명 변환
	    targetFilePath = replaceFileSeparator(targetFilePath);
		long tick = System.currentTimeMillis();
		
		int size = 8*1024;
		byte[] buffer = new byte[size];
		
		// Entries are processed in archive order, and each file's bytes are streamed through one
		// shared 8 KB buffer; size is reused to hold the read count.
		File file = new File(zipFilePath);
		FileInputStream fis = new FileInputStream(file);
		ZipInputStream zipinputstream = new ZipInputStream(fis);
		ZipEntry zipentry;
		try {
			while ((zipentry = zipinputstream.getNextEntry()) != null) {
				String entryName = zipentry.getName();
				// Each entry name is joined to the target and normalised, so backslashes become
				// slashes: target /t and entry a\b.txt give /t/a/b.txt.
				String fullpath = replaceFileSeparator(targetFilePath +"/"+ entryName);
				file = new File(fullpath);
				Log.d("OZViewer", "unzip fullpath==========" + fullpath);
				// 대상 디렉토리 밖으로 나가는 엔트리는 건너뜀
				if (!file.getCanonicalPath().startsWith(new File(targetFilePath).getCanonicalPath() + File.separator)) {
					// Canonical paths resolve .. segments and symbolic links, and the appended
					// separator stops a sibling such as /t2 from passing as inside /t; such an
					// entry is skipped without an error.
					continue;
				}
				// Directory entries only create folders. File entries also create any missing
				// parents, because an archive need not list a parent directory before its files.
				if (zipentry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				
				FileOutputStream fos = new FileOutputStream(file);
				// The inner finally closes each output file even when a read or write fails
				// partway through an entry.
				try {
				while ((size = zipinputstream.read(buffer)) != -1) {
					fos.write(buffer, 0, size);
				}  
				fos.flush();
				} finally {
				fos.close();
				}
			}
		} catch (Exception e) {
			// Failures leave as IOException: an IOException is rethrown as is and anything else is
			// wrapped with its toString text. setFileCopy relies on this to start its cleanup.
			e.printStackTrace();
			if (e instanceof IOException)
				throw (IOException) e;
			throw new IOException(e.toString());
		} finally {
			// Closing the zip stream also closes the FileInputStream beneath it.
			try { zipinputstream.close(); } catch (IOException ign) {}
		}
		long tock = System.currentTimeMillis() - tick;
		// Seconds and milliseconds are printed separately, so 2345 ms prints as 2.345 sec.
		System.out.println("Unzipe Time Check :: >> " + tock/1000 +"."+tock % 1000 + " sec. elapsed...");
	}
	
    /**
     * Keeps the first character as is, then splits the rest on slash and backslash and rejoins the
     * parts with single slashes, dropping empty segments and a trailing slash. For example,
     * /a//b\c/ becomes /a/b/c, and "/" alone becomes an empty string. The path needs at least one
     * character, because substring(0, 1) is always taken.
     */
    private String replaceFileSeparator(String path) {
	 	StringBuffer buffer = new StringBuffer(path.substring(0, 1));
	 	StringTokenizer token = new StringTokenizer(path.substring(1, path.length()), "/\\");
		while (token.hasMoreTokens()) {
			buffer.append(token.nextToken() + "/");
		}
		//마지막 문자가 /일때
		if(buffer.charAt(buffer.length()-1)=='/') {
			int cnt = buffer.length();
			buffer.replace(cnt-1, cnt, "");
		}
		return buffer.toString();
	}
    
	/**
	 * Packs a directory tree into a zip at outFile. Every failure is only printed. done becomes
	 * true only when zip returns normally; otherwise, or if the close fails, the partly written
	 * file is deleted.
	 */
	public void createZipFile(String sourceDirectory, String outFile) {
		long beginTime = System.currentTimeMillis();
		
		sourceDirectory = replaceFileSeparator(sourceDirectory);
		outFile = replaceFileSeparator(outFile);
		
		ZipOutputStream out = null;
		File file = null;
		boolean done = false;
		
		try {
			out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outFile) ));
			if(sourceDirectory == null)
				throw new NullPointerException();
			
			file = new File(sourceDirectory);
			
			if(!file.isDirectory()) {
				System.out.println("file path is not directory");
			}
			
			// The cut index makes entry names relative to the source's parent, so the directory
			// itself becomes the top folder: for /x/docs the index is 2, and /x/docs/a.txt becomes
			// docs/a.txt.
			int index = sourceDirectory.lastIndexOf("/");
			zip(out, new File[] { file }, index);
			done = true;
		
		} catch(NullPointerException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			long endTime = System.currentTimeMillis();
			
			// Closing writes the zip's central directory, so a failed close also counts as not
			// done.
			if(out != null) { try {out.close();} catch(Exception e2) {done = false;}}
			if(!done && out != null) new File(outFile).delete();
			Log.d("OZViewer","create zip time end - start = " + ((endTime-beginTime)/1000) + "sec" );
		}
	}
	
	/**
	 * Walks the tree recursively: a directory gets an empty entry ending in a slash, followed by
	 * its children, and a file is streamed by filezip. The order that listFiles returns decides
	 * the entry order.
	 */
	private void zip(ZipOutputStream zout, File[] files, int index)
			throws FileNotFoundException, IOException {
		for (int i = 0; i < files.length; i++) {
			Log.d("OZViewer", "filename====" + files[i].getAbsolutePath());
			if (files[i].isDirectory()) {
				//폴더면 하위파일 재귀호출
				String entryName = files[i].getAbsolutePath().substring(index + 1)+"/";
				ZipEntry entry = new ZipEntry(entryName);
				zout.putNextEntry(entry);
				zout.closeEntry();
				zip(zout, files[i].listFiles(), index);
			} else {
				// 파일이면 어카브 파일명을 등록하고 파일읽게
				filezip(files[i].getAbsolutePath().substring(index + 1), new FileInputStream(files[i]), zout);
			}
		}
	}

	/**
	 * Writes one entry from an open stream in 2 KB pieces; the finally closes the input even when
	 * a write fails, so the caller hands fin over to this method.
	 */
	private void filezip(String fileName, FileInputStream fin, ZipOutputStream zout)
			throws FileNotFoundException, IOException {
		try {
		zout.putNextEntry(new ZipEntry(fileName));
		int length = 0;
		byte[] buffer = new byte[2048];

		while ((length = fin.read(buffer)) > 0) {
			zout.write(buffer, 0, length);
		}
		zout.closeEntry();
		} finally {
		fin.close();
		}
	}
	
    /**
     * Shows a non-cancelable spinner from a background thread that owns its own Looper, so the
     * dialog's messages are handled while the calling thread is busy. progress and mLoop are
     * static, so all instances share them and they hold the latest thread's values.
     */
    static class WaitThread extends Thread 
	{
		Context context;
		static ProgressDialog progress;
		static Looper mLoop;
		
		String title = "Please wait.";
		String msg = "OZViewer is sample ozd file copying...";
		WaitThread(Context context)
		{
			this.context = context;
			setDaemon(true);
		}
		public void run()
	    {
			// Looper.prepare must come before the dialog is built, so that the dialog's handler
			// binds to this thread; Looper.loop then blocks until end() quits it.
			Looper.prepare();

			progress = new ProgressDialog(context);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setTitle(title);
			progress.setMessage(msg);
			progress.setCancelable(false);
			progress.show();
			// The looper is published only after show(), and that is what end() polls for.
			mLoop = Looper.myLooper();
			Looper.loop();
	    }
		public void end() 
		{
			// run() shows the dialog on its own thread: wait until it is up
			try {
				while (mLoop == null && isAlive())
					join(10);
			} catch (InterruptedException ex) {}
			progress.dismiss();
			// dismiss() called from another thread posts its work to this dialog's looper; the
			// short sleep gives it time to run before quit() ends the loop and drops any pending
			// messages.
			try {
				Thread.sleep(100);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			if(mLoop != null)
				mLoop.quit();
		}
	}
	
};
