/*
 * Serves classpath resources over HTTP on a free local port: a request's path is used as the
 * resource name, so requests under the /site address map to resources under /site. A missing
 * resource gets a 404 with no body; close stops the server.
 */
package oz.toto.framework;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** Test helper: serves the test site (src/test/resources/site) on 127.0.0.1, an ephemeral port. */
public final class SiteServer implements AutoCloseable {
	private final HttpServer server;

	public SiteServer() throws IOException {
		// Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The path is used as the resource name as it stands, e.g. /site/index.html.
			InputStream in = SiteServer.class.getResourceAsStream(exchange.getRequestURI().getPath());
			byte[] body = in == null ? new byte[0] : in.readAllBytes();
			// The length -1 tells the server no body follows the 404.
			exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The site's address, e.g. http://127.0.0.1:40123/site */
	public String site() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/site";
	}

	@Override
	public void close() {
		// stop(0) does not wait for exchanges still running.
		server.stop(0);
	}
}
