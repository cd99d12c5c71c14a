/*
 * Runs the engine's HTTP classes against an HttpServer on a free local port that echoes the
 * method, raw path and body, and copies the received Content-Type into an X-Sent-Type header. The
 * poster is used in order: OpenRequest, SetRequestHeader, SendRequest, then status, headers and
 * body are read and the input closed. HttpClient posts, downloads and gets in single calls.
 */
package oz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/**
 * The engine's HTTP transport. The engine makes an HttpRequestPoster to post a report
 * request, and an HttpClient to get and download, and reads the answers through them; a small
 * server on this machine is the report server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestPosterTest {
	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		StartedViewer.open();
		// Port 0 lets the system pick a free port, read back below to form the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// answers what it was sent, under the path it was asked for; /missing is not there
		server.createContext("/", exchange -> {
			byte[] sent = exchange.getRequestBody().readAllBytes();
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + " " + new String(sent, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("X-Sent-Type", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
			// Only /missing answers 404; every other path answers 200 with the echo.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
		// The client class property is cleared so a value set in one test does not reach later
		// tests.
		System.clearProperty("USER_HTTP_CLIENT");
	}

	private static String read(HttpRequestPoster poster) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 4-byte buffer forces many reads and splits multi-byte UTF-8 characters across them;
		// decoding happens only once all bytes are joined.
		byte[] buffer = new byte[4];
		int n;
		while ((n = poster.getBytes(buffer, buffer.length)) > 0)
			out.write(buffer, 0, n);
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void theEnginesRequestIsPostedAndItsAnswerRead() {
		HttpRequestPoster poster = new HttpRequestPoster();
		assertTrue(poster.OpenRequest(url + "/oz/server", false));
		poster.SetRequestHeader("Content-Type", "application/octet-stream");
		// A non-ASCII body checks that the request bytes arrive unchanged.
		byte[] request = "보고서 요청".getBytes(StandardCharsets.UTF_8);
		assertTrue(poster.SendRequest(request, request.length));

		assertEquals(200, poster.QueryStatusCode());
		assertEquals("application/octet-stream", poster.getResponseHeader("X-Sent-Type"));
		assertEquals("POST /oz/server 보고서 요청", read(poster));
		poster.CloseInput();

		HttpClient client = new HttpClient();
		assertTrue(client.DoPost(url + "/form", "a=1"));
		assertEquals("POST /form a=1", client.GetResponseBodyAsString());
		assertTrue(client.Download(url + "/이미지.png"));
		byte[] bytes = new byte[100];
		int n = client.readBytes(bytes);
		// The non-ASCII file name reaches the server percent-encoded as UTF-8, and a GET has an
		// empty body after the space.
		assertEquals("GET /%EC%9D%B4%EB%AF%B8%EC%A7%80.png ", new String(bytes, 0, n, StandardCharsets.UTF_8));
		client.close();
	}

	@Test
	public void aMissingPageOrAnUnknownClientClassIsReportedAndTheGeneralClientStays() {
		HttpRequestPoster poster = new HttpRequestPoster();
		poster.OpenRequest(url + "/missing", false);
		poster.SendRequest(new byte[0], 0);
		assertEquals(404, poster.QueryStatusCode());
		// getResponseHeader answers null for the 404 reply even though the server set X-Sent-Type.
		assertNull(poster.getResponseHeader("X-Sent-Type"));
		assertEquals(-1, poster.getBytes(new byte[10], 10));
		// A string that is not a URL makes OpenRequest fail.
		assertFalse(poster.OpenRequest("no address", false));

		System.setProperty("USER_HTTP_CLIENT", "no.such.HttpClient");
		HttpClient client = new HttpClient();
		assertFalse(client.DoGet(url + "/missing"));
		// On failure the body holds the error line with the status code, then the server's echo.
		assertEquals("Http Connection Error! ResponseCode : 404\nGET /missing ", client.GetResponseBodyAsString());
		// With an unknown class name set, the client still succeeds on a path that answers 200.
		assertTrue(client.DoGet(url + "/ok"));
	}
}
