package oz.viewer.android.app.ftp;

/**
 * FTP control-channel commands that FTPClient sends; the constant name is the command word.
 */
public enum FTPCmd
{
	USER,
	PASS,
	SIZE,
	STOR,
	QUIT,
	PASV,
	NOOP,
	TYPE;

	public final String getCommand()
	{
		return name();
	}
}
