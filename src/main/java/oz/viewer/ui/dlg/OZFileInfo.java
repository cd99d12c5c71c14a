/*
 * Holds one directory entry's name, full path and directory flag, set once in the constructor with
 * no setters; string conversion returns the name.
 */
package oz.viewer.ui.dlg;

public class	OZFileInfo{

	// Data
	private String _name;
	private String _fullpath;
	private boolean _isDirectory;

	public OZFileInfo(String name, String fullpath, boolean isDirectory){
		_name = name;
		_fullpath = fullpath;
		_isDirectory = isDirectory;
	}

	public String getFullpath(){
		return	_fullpath;
	}

	public String getName(){
		return	_name;
	}

	public boolean isDirectory(){
		return	_isDirectory;
	}

	@Override
	public String toString(){
		return	_name;
	}
}
