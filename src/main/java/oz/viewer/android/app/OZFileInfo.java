package oz.viewer.android.app;

/**
 * <pre>
 * 문서 정보 클래스
 * </pre>
 *
 */
public class OZFileInfo {
	/** 파일명*/
	private String _name;
	/** 전체 경로*/
	private String _fullpath;
	
	/** 디렉토리 여부*/
	private boolean _isDirectory;

	/**
	 * 
	 * @param name 파일 이름 
	 * @param fullpath 전체경로
	 * @param isDirectory 디렉토리 여부
	 */
	public OZFileInfo(String name, String fullpath, boolean isDirectory) {
		_name = name;
		_fullpath = fullpath;
		
		_isDirectory = isDirectory;
	}


	public String getName() {
		return _name;
	}
	
	public String getFullpath() {
		return _fullpath;
	}

	public String toString() {
		return _name;
	}

	public boolean isDirectory() {
		return _isDirectory;
	}
}
