/*
 * Passes a view and a numeric message to a native routine on the main thread. Calls from other
 * threads post a Processor to a main-looper Handler; with sync set, the caller waits on a new lock
 * object until the Processor marks itself complete and notifies. A sync call made on the UI thread
 * calls the native routine directly, since waiting there would block the thread that must run the
 * task.
 */
package oz.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

public class OZMessageHandler extends View {

	/**
	 * Bound to the main looper, so every posted Processor runs on the UI thread, whatever thread
	 * posts it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	public OZMessageHandler(Context context) {
		super(context);
	}
	public native void nativeOnProcess(View view, long param, boolean sync );
	
	// Runs the message on the main thread; when sync is set, blocks until it has been processed.
	public final void postMessage(View view, long l, boolean sync)
    {
		if(sync && OZStorage.isUIThread()){
			nativeOnProcess(view, l, sync);
		}else{
			Object obj = null;
			if(sync){
	            obj = new Object();
			}
			Processor handler =new Processor(view, l, obj, sync);
	        mHandler.post(handler);
	        if (sync && obj != null) {
	            try {
	                 synchronized (obj) {
	                   // Checked under the same lock the Processor takes to set completion, so a
	                   // task that finishes before this thread reaches wait is not missed.
	                   if (!handler.isComplete()) {
	                       obj.wait();
	                   }
	                 }
	               }
	               catch (InterruptedException ie){
	                   // Restores the interrupt flag, and the call returns, possibly before the
	                   // message has run.
	                   Thread.currentThread().interrupt();
	               }
	             }
		}
    }

	public class Processor implements Runnable {

	    public WeakReference<View> argument;
	    private final Object waitObject;
	    private final long msg;
	    private final boolean isWait;
	    private boolean isComplete;

	    public Processor(final View view, final long msg, final Object waitObject, boolean wait) {
	        super();
	        this.msg = msg;
	        this.waitObject = waitObject;
	        this.isWait = wait;
	        // Held weakly so a queued task does not keep the view alive; if the view is collected,
	        // the native call is skipped.
	        argument = new WeakReference<View>(view) ;
	        isComplete=false;
	    }

	    public boolean isComplete(){
	        return isComplete;
	    }

	    @Override
	    public void run() {
	    	try {
	    		View view = argument.get();
	    		if (view!= null) {
	    			nativeOnProcess(view,msg,isWait);
	    			if(waitObject!=null){
	    				synchronized (waitObject) {
	    					isComplete=true;  
	    	                waitObject.notifyAll();  
	    	            }  
	    			}
	    		}
	    		else{
	    			Log.d("OZViewer", "OZMessageHandler is null.-----------------------------");
	    		}
	    	}
	    	catch (Throwable e) {
	    		Log.e("OZViewer", "OZMessageHandler="+e.getLocalizedMessage(),e);
	    	}
	    	// Also set when the view is gone or the call threw; waiters are notified in every case.
	    	if(waitObject!=null){
	    		synchronized (waitObject) {
	    			isComplete=true;
	    			waitObject.notifyAll();
	    		}
	    	}
	    	isComplete = true;
	    }
	}
}
