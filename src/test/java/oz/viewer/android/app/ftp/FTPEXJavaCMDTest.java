/*
 * Runs the FTP sample's main against a local FtpPeer rooted in a temporary folder. main takes a
 * host, a port and a local file path. A successful upload lands at home/HDD1/ftptest/ab.png. A
 * missing source file and a peer with a different password both leave ab.png absent, and main
 * returns without throwing in both cases. Each peer closes through try-with-resources before its
 * result is checked.
 */
package oz.viewer.android.app.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The FTP sample command uploads a file, as the sample's user, into the server's
 * /HDD1/ftptest as ab.png; its peer is an FTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class FTPEXJavaCMDTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theSampleUploadsTheFile() throws Exception {
		File home = tmp.newFolder("server");
		File file = tmp.newFile("upload.txt");
		// Known UTF-8 content lets the upload be compared byte for byte.
		Files.write(file.toPath(), "OZ FTP sample\n".getBytes(StandardCharsets.UTF_8));
		// The peer accepts user "ftptest" with password "PASSWORD", which matches the sample's
		// login.
		try (FtpPeer peer = new FtpPeer(home, "ftptest", "PASSWORD")) {
			FTPEXJavaCMD.main(new String[] { "127.0.0.1", String.valueOf(peer.port), file.getPath() });
		}
		assertEquals("OZ FTP sample\n", new String(Files.readAllBytes(new File(home, "HDD1/ftptest/ab.png").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aMissingFileOrAWrongPasswordUploadsNothing() throws Exception {
		File home = tmp.newFolder("server");
		// The file is never created, so main has nothing to send.
		File missing = new File(tmp.getRoot(), "missing.txt");
		try (FtpPeer peer = new FtpPeer(home, "ftptest", "PASSWORD")) {
			FTPEXJavaCMD.main(new String[] { "127.0.0.1", String.valueOf(peer.port), missing.getPath() });
		}
		File other = tmp.newFile("other.txt");
		// The same home is reused, so ab.png would show up if this run uploaded anything.
		try (FtpPeer peer = new FtpPeer(home, "ftptest", "another password")) {
			FTPEXJavaCMD.main(new String[] { "127.0.0.1", String.valueOf(peer.port), other.getPath() });
		}
		// Neither failing run may have created the target file.
		assertFalse(new File(home, "HDD1/ftptest/ab.png").exists());
	}
}
