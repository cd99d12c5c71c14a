/*
 * Command-line example that runs FTPClient through connect, login, upload, logout and disconnect
 * in that order. The callbacks print error messages and the raw command and response lines. They
 * are set before connecting so that every event is reported.
 */
package oz.viewer.android.app.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class FTPEXJavaCMD
{
	public static void main(String[] argv)
	{
		FTPClient client = new FTPClient();
		client.setOnConnection(new FTPClient.onConnection()
		{
			@Override
			public void tryConnect(String host, int port)
			{

			}

			@Override
			public void connected(String host, int port)
			{

			}

			@Override
			public void disconnected(String host, int port)
			{

			}

			@Override
			public void connecterror(String message, String host, int port)
			{
				System.out.println(message);
			}
		});
		client.setOnLogin(new FTPClient.onLogin()
		{
			@Override
			public void loggedIn(String userID)
			{

			}

			@Override
			public void loggedOut()
			{

			}

			@Override
			public void loginError(String message)
			{
				System.out.println(message);
			}
		});	
		client.setOnFTPCommand(new FTPClient.onFTPCommand()
		{
			@Override
			public void sendCommand(String commandLine)
			{
				System.out.println(commandLine);
			}

			@Override
			public void receiveMessage(String messageLine)
			{
				System.out.println(messageLine);
			}
		});
		client.setOnUpload(new FTPClient.onUpload()
		{
			@Override
			public void tryUpload(String folername, String filename)
			{

			}

			@Override
			public void success(String folername, String filename)
			{

			}

			// FTPClient passes the directory and then the file name as the second and third
			// arguments, whatever they are called here.
			@Override
			public void error(String message, String filename, String filepath)
			{
				System.out.println(message);
			}
		});
		// connect and login return false on failure, but the example goes on regardless; later
		// steps then fail through their callbacks.
		// The server's host and port and the file to upload are the command's arguments.
		client.connect(argv[0], Integer.parseInt(argv[1]));
		// login needs a recorded server address, so it fails with "Not connect." if connect did
		// not succeed.
		client.login("ftptest", "PASSWORD");
		try
		{
			// Passing true skips the SIZE check, so an existing file is not rejected. The server
			// path becomes "/HDD1/ftptest/ab.png" because a slash is added.
			client.upload("/HDD1/ftptest", "ab.png", new FileInputStream(new File(argv[2])), true);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		// logout sends QUIT while connected. disconnect then closes the sockets and resets the
		// file mode to ASCII.
		client.logout();
		client.disconnect();
	}
}
