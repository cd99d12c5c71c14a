/*
 * Immutable record of one directory entry's display name, absolute path and directory flag; string
 * conversion yields only the name.
 */
package oz.main;

public class OZFileInfo {
	private String _name;
	private String _fullpath;
	private boolean _isDirectory = false;
	
	public OZFileInfo(String name,String path,boolean isdir){
		this._name = name;
		this._fullpath = path;
		this._isDirectory = isdir;
	}
	
	public String getFullpath() {
		return _fullpath;
	}
	
	public String getName() {
		return _name;
	}

	public boolean isDirectory() {
		return _isDirectory;
	}

	@Override
	public String toString() {
		return _name;
	}
}
