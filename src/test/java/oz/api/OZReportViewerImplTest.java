/*
 * Exercises the calls a host makes on an open viewer and reads their effects back through
 * GetInformation keys the engine records. These cover report arguments and delimiters, rebinds,
 * scripts and options, and global settings. They also cover document globals, server pings, the
 * repository preload sequence and memory-stream export. Each test opens its own viewer through
 * StartedViewer. The After hook clears the two system properties the tests set, so one test's
 * timeout or export option does not leak into the next.
 */
package oz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Date;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oz.main.OZStorage;
import oz.viewer.android.app.StartedViewer;

/** The SDK calls a host makes on an open viewer. */
@RunWith(RobolectricTestRunner.class)
public class OZReportViewerImplTest {

	@After
	public void clearTimeout() {
		System.clearProperty("OZ_HTTP_REQUEST_TIMEOUT");
		System.clearProperty("UserOption.MemoryStreamExport");
	}

	private static OZReportViewer open() throws Exception {
		return StartedViewer.open().viewer();
	}

	private static String read(InputStream in) throws Exception {
		// Sizes the buffer by available() and reads once, relying on the exported stream reporting
		// all its bytes as available.
		byte[] b = new byte[in.available()];
		in.read(b);
		return new String(b, "UTF-8");
	}

	@Test
	public void reportsStartWithTheirArgumentsAndDelimiter() throws Exception {
		OZReportViewer viewer = open();

		// CreateReport without a delimiter records a newline, while CreateReportEx and NewReport
		// record the one given.
		viewer.CreateReport("connection.reportname=a.ozr");
		assertEquals("connection.reportname=a.ozr", viewer.GetInformation("report:args"));
		assertEquals("\n", viewer.GetInformation("report:data"));
		viewer.CreateReportEx("connection.reportname=b.ozr$oz$connection.pcount=0", "$oz$");
		assertEquals("$oz$", viewer.GetInformation("report:data"));
		viewer.NewReport("connection.openfile=/tmp/c.ozd", "\n");
		assertEquals("connection.openfile=/tmp/c.ozd", viewer.GetInformation("report:args"));
	}

	@Test
	public void reBindRunsOnTheUiThreadWithItsDefaultsAndNotAfterDispose() throws Exception {
		OZReportViewer viewer = open();
		// Each row is the expected separator and deleteOld flag for the ReBind overload used at
		// the same index; when they are omitted, the separator defaults to a newline and deleteOld
		// to "1".
		String[][] forms = { { "\n", "1" }, { "|", "1" }, { "\n", "0" }, { ";", "0" } };
		for (int i = 0; i < forms.length; i++) {
			String before = viewer.GetInformation("rebind:count");
			if (i == 0)
				viewer.ReBind(2, "ds" + i, "a=1");
			else if (i == 1)
				viewer.ReBind(2, "ds" + i, "a=1", "|");
			else if (i == 2)
				viewer.ReBind(2, "ds" + i, "a=1", false);
			else
				viewer.ReBind(2, "ds" + i, "a=1", ";", false);
			// ReBind posts its work instead of running it in the call, so the count has not
			// changed yet; idling the main looper for 100 ms lets it run.
			assertEquals(before, viewer.GetInformation("rebind:count"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertEquals("ds" + i, viewer.GetInformation("rebind:bind"));
			assertEquals(forms[i][0], viewer.GetInformation("rebind:sep"));
			assertEquals(forms[i][1], viewer.GetInformation("rebind:deleteOld"));
		}

		// a rebind still pending when the viewer is disposed never reaches the engine
		viewer.ReBind(2, "late", "a=1");
		// The rebind posted just before dispose is dropped, so after idling, the last bound name
		// is still ds3.
		viewer.dispose();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("ds3", viewer.GetInformation("rebind:bind"));
	}

	@Test
	public void scriptsAndOptionsAreKeptAndAnswered() throws Exception {
		OZReportViewer viewer = open();

		viewer.Script("print");
		assertEquals("print", viewer.GetInformation("script:last"));
		// ScriptEx returns 0 here and keeps its JSON input under "scriptex:in".
		assertEquals(0, viewer.ScriptEx("calc", "{\"a\":1}", "{}"));
		assertEquals("{\"a\":1}", viewer.GetInformation("scriptex:in"));
		((OZReportViewerImpl) viewer).SetUserOption("viewer.zoom", "150");
		// SetUserOption values are read back under "option:" followed by the option key.
		assertEquals("150", viewer.GetInformation("option:viewer.zoom"));
		// a key the engine keeps nothing under
		assertEquals("", viewer.GetInformation("no such key"));

		// a host asks for memory-stream export with a system property, in any case
		System.setProperty("UserOption.MemoryStreamExport", "TRUE");
		// A second viewer is created after the property is set, and it reports the value as given,
		// upper case included.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		OZReportViewer second = OZReportAPI.createViewer(new FrameLayout(host), "connection.openfile=/tmp/d.ozd");
		assertEquals("TRUE", second.GetInformation("option:UserOption.MemoryStreamExport"));
	}

	@Test
	public void globalSettingsAndTheLoadCheck() throws Exception {
		OZReportViewerImpl viewer = (OZReportViewerImpl) open();

		assertTrue(OZReportUtil.tryViewerLoad());
		// The engine reports the running Android API level under "env:androidApi".
		assertEquals("" + Build.VERSION.SDK_INT, viewer.GetInformation("env:androidApi"));
		// SetLangAndCountry and setHelpURL write to OZStorage statics, which every viewer in the
		// process reads.
		viewer.SetLangAndCountry("ja_JP");
		assertEquals("ja_JP", OZStorage.getLanguage());
		viewer.setHelpURL("http://127.0.0.1/help");
		assertEquals("http://127.0.0.1/help", OZStorage.m_helpURL);
		// setRequestTimeout takes seconds and stores milliseconds as a string property: 7 becomes
		// "7000".
		OZReportAPI.setRequestTimeout(7);
		assertEquals("7000", System.getProperty("OZ_HTTP_REQUEST_TIMEOUT"));
	}

	@Test
	public void documentGlobalsAreReadBackByNameAndIndex() throws Exception {
		OZReportViewer viewer = open();
		OZRViewerCmd document = viewer.Document();
		// Document returns the same command object on every call, so globals set through either
		// route land in one place.
		assertSame(document, viewer.Document());

		// Without an index, a global goes to document 0; the trailing argument picks another
		// document, here 1.
		assertTrue(viewer.Document_SetGlobal("g.count", 3));
		assertTrue(viewer.Document_SetGlobal("g.rate", 1.5, 1));
		assertTrue(document.SetGlobal("g.name", "kim"));
		assertTrue(document.SetGlobal("g.done", true, 1));
		// Values come back boxed as they were set: Integer 3, Double 1.5, String and Boolean.TRUE.
		assertEquals(3, viewer.Document_GetGlobal("g.count"));
		assertEquals(1.5, viewer.Document_GetGlobal("g.rate", 1));
		assertEquals("kim", document.GetGlobal("g.name", 0));
		assertEquals(Boolean.TRUE, document.GetGlobal("g.done", 1));

		// an unknown global, a document index nothing was set in, a value of no global's type
		assertNull(viewer.Document_GetGlobal("g.unknown"));
		// Nothing was set under document index 3, so the lookup gives null even though g.count
		// exists in document 0.
		assertNull(viewer.Document_GetGlobal("g.count", 3));
		// A Date and a null are both refused with false, and the stored 3 is left in place.
		assertFalse(viewer.Document_SetGlobal("g.count", new Date()));
		assertFalse(viewer.Document_SetGlobal("g.count", null));
		assertEquals(3, viewer.Document_GetGlobal("g.count"));
	}

	@Test
	public void documentPaperTitleAndChartStyle() throws Exception {
		OZReportViewer viewer = open();

		// the stand-in renders no document: no paper, no title
		assertEquals(0f, viewer.Document_GetPaperWidth(), 0f);
		assertEquals(0f, viewer.Document_GetPaperHeight(), 0f);
		assertEquals("", viewer.Document_GetTitle());
		// Document_SetChartStyle returns true and keeps the JSON verbatim under
		// "document:chartStyle".
		assertTrue(viewer.Document_SetChartStyle("{\"bar\":\"flat\"}"));
		assertEquals("{\"bar\":\"flat\"}", viewer.GetInformation("document:chartStyle"));
	}

	@Test
	public void pingAsksTheServerWithinTheTimeout() throws Exception {
		OZReportViewer viewer = open();
		// Port 0 lets the system pick a free port; the handler answers 200 with no body, which is
		// what the -1 length means.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/oz/server";
		// This socket never calls accept: with a backlog of 1 a connection can be queued, but no
		// HTTP reply ever comes, so the ping can only end by timing out.
		try (ServerSocket silent = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			String silentUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/oz/server";

			assertTrue(viewer.Document_PingOZServer(url));
			assertTrue(viewer.Document_PingOZServer(url, 1000));
			// a server that does not answer in time: the given timeout, or the request timeout
			assertFalse(viewer.Document_PingOZServer(silentUrl, 300));
			// The ping without a timeout argument falls back to the request timeout, here 1
			// second, so it also returns false instead of hanging.
			OZReportAPI.setRequestTimeout(1);
			assertFalse(viewer.Document_PingOZServer(silentUrl));
		} finally {
			// Stopping the server in finally means the last ping targets a port with nothing
			// listening.
			server.stop(0);
		}
		// a server that is down
		assertFalse(viewer.Document_PingOZServer(url));
	}

	@Test
	public void preloadSequenceKeepsItsItemsAndReportsAMissingResponse() throws Exception {
		OZReportViewer viewer = open();

		// Items and binaries added after initParam are listed in the request, in the order added.
		viewer.preLoadRepositoryInitParam("repo-key", "http://127.0.0.1/oz/server");
		viewer.preLoadRepositoryAddItem("a.ozr", "/forms/a.ozr");
		viewer.preLoadRepositoryAddBinary("logo.png", new ByteArrayInputStream(new byte[10]), true);
		// The request is UTF-8 text with one name=value line per entry; the 10-byte binary appears
		// as its length, with "(preload)".
		byte[] request = viewer.preLoadRepositoryStart();
		assertEquals("a.ozr=/forms/a.ozr\nlogo.png=10 bytes (preload)\n", new String(request, "UTF-8"));
		// preLoadRepositoryResponse returns null here and keeps the server's bytes under
		// "preload:response".
		assertNull(viewer.preLoadRepositoryResponse("stored".getBytes("UTF-8")));
		assertEquals("stored", viewer.GetInformation("preload:response"));
		// Download succeeds once a response has been given, and the last error is then empty.
		assertTrue(viewer.preLoadRepositoryDownload());
		assertEquals("", viewer.preLoadRepositoryGetLastError());

		// download before the server answered
		viewer.preLoadRepositoryInitParam("repo-key", "http://127.0.0.1/oz/server");
		// initParam starts the sequence over without a response, so download fails and records the
		// error message.
		assertFalse(viewer.preLoadRepositoryDownload());
		assertEquals("no response from the server", viewer.preLoadRepositoryGetLastError());
	}

	@Test
	public void exportGivesTheReportAsAMemoryStream() throws Exception {
		OZReportViewer viewer = open();
		viewer.NewReport("connection.openfile=/tmp/e.ozd", "\n");

		// The table maps each export argument string to a stream; here there is one entry whose
		// bytes are the report's arguments.
		Hashtable streams = viewer.GetMemoryStreamByExport("export.format=pdf", "\n");
		assertEquals(1, streams.size());
		assertEquals("connection.openfile=/tmp/e.ozd", read((InputStream) streams.get("export.format=pdf")));

		// a viewer whose report was never started exports nothing
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// createViewer_NotStart builds a viewer without starting a report, so export gives an
		// empty table.
		OZReportViewer notStarted = OZReportAPI.createViewer_NotStart(new FrameLayout(host));
		assertTrue(notStarted.GetMemoryStreamByExport("export.format=pdf", "\n").isEmpty());
	}

	@Test
	public void anExportedStreamReadByteByByteEndsAtItsLastByte() throws Exception {
		OZReportViewer viewer = open();
		viewer.NewReport("connection.openfile=/tmp/e.ozd", "\n");

		InputStream in = (InputStream) viewer.GetMemoryStreamByExport("export.format=pdf", "\n").get("export.format=pdf");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Byte-by-byte reading must return -1 right after the last byte, leaving exactly the
		// argument string.
		for (int b = in.read(); b != -1; b = in.read())
			out.write(b);
		assertEquals("connection.openfile=/tmp/e.ozd", out.toString("UTF-8"));
	}
}
