/*
 * AsyncTask that hands its parameters back as its result, with a volatile isFinish flag polled by
 * syncWait. onPreExecute clears the flag and nothing here sets it, so setFinish(true) must come
 * after execute starts.
 */
package oz.viewer.hybrid.android;

import android.os.AsyncTask;

public class OZViewerLoaderTask extends AsyncTask< String, Void, String[] >
{
	private volatile boolean isFinish = false;
	@Override
	protected void onPreExecute()
	{
		isFinish = false;
	}

	public boolean isFinish()
	{
		return this.isFinish;
	}
	
	public void setFinish( boolean value )
	{
		this.isFinish = value;
	}

	public String getResultString()
	{
		return "";
	}
	
	public int getResultInt()
	{
		return -1;
	}
	
	public float getResultFloat()
	{
		return -1;
	}
	
	public boolean getResultBoolean()
	{
		return false;
	}

	/**
	 * Returns true once isFinish is set, false after timeout ms; a timeout of 0 or less waits
	 * without limit, and interrupts are ignored.
	 */
	public boolean syncWait( long timeout )
	{
		long currTime = System.currentTimeMillis();
		while( true )
		{
			try
			{
				if( !isFinish() )
				{
					if( timeout > 0 && System.currentTimeMillis() - currTime > timeout )
						break;
					Thread.sleep( 10 );
				}
				else
				{
					return true;
				}
			}
			catch( InterruptedException e )
			{
				e.printStackTrace();
			}
		}

		return false;
	}

	@Override
	protected String[] doInBackground( String... params )
	{
		return params;
	}

}
