/*
 * Runs stubs/eformbot/server.py under python3 with the given key, reads its first output line as
 * the port for url, and then queues every later line on a daemon thread so that received hands
 * them out one at a time; close ends the process.
 */
package oz.util.eformbot;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Test helper: the recognition server's stand-in (stubs/eformbot/server.py) on this machine. */
public final class BotServer implements AutoCloseable {
	private final Process process;
	private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
	public final String url;

	public BotServer(String key) throws IOException {
		process = new ProcessBuilder("python3", new File("stubs/eformbot/server.py").getAbsolutePath(), key)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
		// readLine blocks until the script prints its first line, so the constructor returns only
		// once the port is known.
		url = "http://127.0.0.1:" + out.readLine();
		Thread reader = new Thread(() -> out.lines().forEach(received::add));
		reader.setDaemon(true);
		reader.start();
	}

	/** The next request text that the server got for recognition. */
	public String received() throws InterruptedException {
		// Gives null if no line arrives within 10 seconds.
		return received.poll(10, TimeUnit.SECONDS);
	}

	@Override
	public void close() {
		process.destroy();
	}
}
