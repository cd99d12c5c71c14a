/*
 * Keeps string values as UTF-8 files under a base directory, one subdirectory per category and one
 * file per name, and exposes these operations to WebView JavaScript. Methods that take a category
 * check the built paths with isInBase first, so names resolving outside the base are ignored or
 * answered with null, false or an empty array. removeCategory is built from listKeys and remove.
 */
package oz.viewer.hybrid.android;

import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class OZStorage
{
	protected String _basePath = "";

	public static String JSOBJECT =
						"OZStorage";

	public OZStorage( String basePath )
	{
		_basePath = basePath;
	}

	@JavascriptInterface
	public String get( String category, String name )
	{
		String result = null;

		// A missing or non-directory category gives null, as does a missing name.
		File ftemp = new File( _basePath+"/"+category );
		if( !isInBase( ftemp ) || !ftemp.exists() || !ftemp.isDirectory() )
			return result;

		File fget = new File( _basePath+"/"+category+"/"+name );
		if( !isInBase( fget ) || !fget.exists() )
			return result;

		try
		{
			InputStream is = new FileInputStream(fget);
			byte[] buffer;
			try
			{
				// The whole file is read in one read sized by available() and decoded as UTF-8; an
				// IOException is printed and null returned.
				buffer = new byte[is.available()];
				is.read( buffer );
			}
			finally
			{
				is.close();
			}

			result = new String(buffer, "utf-8");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	@JavascriptInterface
	public void put( String category, String name, String data )
	{
		File ftemp = new File( _basePath+"/"+category );
		File fput = new File( _basePath+"/"+category+"/"+name );
		if( !isInBase( ftemp ) || !isInBase( fput ) )
			return;

		// mkdirs also creates a missing base directory; an existing value is deleted and
		// rewritten, so put replaces rather than appends.
		if( !ftemp.exists() )
			ftemp.mkdirs();

		if( fput.exists() )
			fput.delete();

		try
		{
			OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream( fput ), "utf-8");
			try
			{
				osw.write( data );
			}
			finally
			{
				osw.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void remove( String category, String name )
	{
		File ftemp = new File( _basePath+"/"+category );
		if( !isInBase( ftemp ) || !ftemp.exists() || !ftemp.isDirectory() )
			return;

		File fget = new File( _basePath+"/"+category+"/"+name );
		if( !isInBase( fget ) || !fget.exists() )
			return;
		fget.delete();
	}

	@JavascriptInterface
	public boolean contains( String category, String name )
	{
		boolean result = false;

		File ftemp = new File( _basePath+"/"+category );
		if( !isInBase( ftemp ) || !ftemp.exists() || !ftemp.isDirectory() )
			return result;

		File fget = new File( _basePath+"/"+category+"/"+name );
		if( !isInBase( fget ) || !fget.exists() )
			return result;

		result = true;
		return result;
	}

	@JavascriptInterface
	public String[] listCategories()
	{
		// Only visible subdirectories count as categories, so dot-names and plain files are left
		// out.
		File ftemp = new File( _basePath+"/" );
		if( !ftemp.exists() || !ftemp.isDirectory() )
			return new String[0];

		return ftemp.list( new FilenameFilter() {
			@Override
			public boolean accept( File dir, String filename )
			{
				if( filename.startsWith(".") )
					return false;
				File ftemp = new File( dir.getAbsolutePath()+"/"+filename );
				if( !ftemp.isDirectory() )
					return false;
				return true;
			}
		});
	}

	@JavascriptInterface
	public String[] listKeys( String category )
	{
		File ftemp = new File( _basePath+"/"+category );
		if( !isInBase( ftemp ) || !ftemp.exists() || !ftemp.isDirectory() )
			return new String[0];

		// Unlike listCategories, files and subdirectories both count, as long as the name does not
		// start with a dot.
		return ftemp.list( new FilenameFilter() {
			@Override
			public boolean accept( File dir, String filename )
			{
				System.out.println(dir);
				if( filename.startsWith(".") )
					return false;
				return true;
			}
		});
	}

	@JavascriptInterface
	public boolean containsCategory( String category )
	{
		boolean result = false;

		File ftemp = new File( _basePath+"/"+category );
		if( !isInBase( ftemp ) || !ftemp.exists() )
			return result;

		result = true;
		return result;
	}

	@JavascriptInterface
	public void removeCategory( String category )
	{
		File ftemp = new File( _basePath+"/"+category );
		if( !isInBase( ftemp ) || !ftemp.exists() )
			return;

		// File.delete removes only an empty directory, so dot-named entries, which listKeys skips,
		// or any entry remove could not delete leave the category in place.
		String[] keys = listKeys( category );
		for( String key : keys )
		{
			remove( category, key );
		}
		ftemp.delete();
	}

	/**
	 * Canonical paths resolve ".." and symbolic links: with base /data/s, category ../t becomes
	 * /data/t and fails, and /data/sx fails because the prefix checked is /data/s/. An IOException
	 * counts as outside.
	 */
	private boolean isInBase( File file )
	{
		try
		{
			String base = new File( _basePath+"/" ).getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith( File.separator ) ? base : base + File.separator;
			return target.equals( base ) || target.startsWith( prefix );
		}
		catch( IOException e )
		{
			return false;
		}
	}
}
