/*
 * Checks that FTPManager downloads a file byte for byte and gives null for a missing file. It runs
 * a real FTP server on the loopback address. The server's user name, password and port come from
 * CommonProperties, the same values the manager reads. The user's home is a JUnit temporary
 * folder, so each run starts from an empty server tree.
 */
package com.evvito.stockiest.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.evvito.stockiest.common.CommonProperties;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FTPManagerTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@Test
	public void downloadFileGivesTheFileBytes() throws Exception {
		// Builds the remote path under the server home, so "announce" here is the same folder the
		// manager asks for relative to the configured remote path.
		File folder = new File(home.getRoot(), CommonProperties.getRemotePath() + "/announce");
		folder.mkdirs();
		// Uses 300 KiB of random bytes from a fixed seed. The content is the same on every run,
		// and because it holds every byte value, any changed, added or dropped byte fails the
		// array compare.
		byte[] content = new byte[300 * 1024];
		new Random(7).nextBytes(content);
		Files.write(new File(folder, "prices.pdf").toPath(), content);

		BaseUser user = new BaseUser();
		user.setName(CommonProperties.getRemoteUsr());
		user.setPassword(CommonProperties.getRemotePwd());
		user.setHomeDirectory(home.getRoot().getPath());
		FtpServerFactory serverFactory = new FtpServerFactory();
		serverFactory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		// Registers the user with the credentials FTPManager uses to log in, with the temporary
		// root as its home.
		serverFactory.getUserManager().save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Listens on the configured remote port, so the manager reaches this server without any
		// other setup.
		listener.setPort(CommonProperties.getRemotePort());
		serverFactory.addListener("default", listener.createListener());
		FtpServer server = serverFactory.createServer();
		server.start();
		try {
			FTPManager manager = new FTPManager();
			InputStream is = manager.downloadFile("announce", "prices.pdf");
			assertArrayEquals(content, is.readAllBytes());
			is.close();
			// A name that does not exist on the server must give null rather than throw.
			assertNull(manager.downloadFile("announce", "missing.pdf"));
		} finally {
			// Stops in finally so the port is released even when an assertion fails.
			server.stop();
		}
	}
}
