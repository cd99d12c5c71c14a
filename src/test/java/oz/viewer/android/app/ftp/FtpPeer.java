package oz.viewer.android.app.ftp;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.command.Command;
import org.apache.ftpserver.command.CommandFactoryFactory;
import org.apache.ftpserver.ftplet.DataConnection;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpFile;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.impl.FtpIoSession;
import org.apache.ftpserver.impl.FtpServerContext;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Test helper: an FTP server on this machine (Apache FtpServer) with the sample's user and its
 * folder. Its STOR answers 150 once the data connection is open, as vsftpd and ProFTPD do, which is
 * the order FTPClient reads the replies in.
 */
final class FtpPeer implements AutoCloseable {
	private final FtpServer server;
	final int port;

	FtpPeer(File home, String user, String password) throws FtpException {
		new File(home, "HDD1/ftptest").mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		// Passwords are compared as plain text, so the password passed in is the one a client must
		// send.
		users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		factory.setUserManager(users.createUserManager());
		BaseUser account = new BaseUser();
		account.setName(user);
		account.setPassword(password);
		account.setHomeDirectory(home.getAbsolutePath());
		// WritePermission is the account's only authority and lets the user store files.
		account.setAuthorities(List.of(new WritePermission()));
		factory.getUserManager().save(account);
		CommandFactoryFactory commands = new CommandFactoryFactory();
		commands.addCommand("STOR", new StoreAfterConnect());
		factory.setCommandFactory(commands.createCommandFactory());
		server = factory.createServer();
		server.start();
		port = factory.getListener("default").getPort();
	}

	@Override
	public void close() {
		server.stop();
	}

	/**
	 * Stores an upload in a set order: it opens the data connection, sends 150, copies the
	 * client's bytes into the file, closes the data connection, then sends 226. A failure to open
	 * the connection is rethrown as an IOException before any reply is sent.
	 */
	static final class StoreAfterConnect implements Command {
		@Override
		public void execute(FtpIoSession session, FtpServerContext context, FtpRequest request) throws IOException, FtpException {
			session.resetState();
			FtpFile file = session.getFileSystemView().getFile(request.getArgument());
			DataConnection data;
			try {
				data = session.getDataConnection().openConnection();
			} catch (Exception e) {
				throw new IOException(e);
			}
			session.write(new DefaultFtpReply(150, "Ok to send data."));
			// The finally closes the data connection even if the copy fails, and 226 is sent only
			// after a copy that did not throw.
			try (OutputStream out = file.createOutputStream(0)) {
				data.transferFromClient(session.getFtpletSession(), out);
			} finally {
				session.getDataConnection().closeDataConnection();
			}
			session.write(new DefaultFtpReply(226, "Transfer complete."));
		}
	}
}
