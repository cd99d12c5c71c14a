package oz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.api.OZReportViewer;
import oz.viewer.android.app.StartedViewer;

/**
 * The engine's message pump: a message the engine posts from its own thread is processed on the
 * main thread, and a waiting poster goes on once it is; on the main thread it runs at once.
 */
@RunWith(RobolectricTestRunner.class)
public class OZMessageHandlerTest {

	@Test
	public void aMessageFromTheEnginesThreadIsProcessedOnTheMainThread() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		OZMessageHandler handler = new OZMessageHandler(started.activity);
		long count = Long.parseLong(viewer.GetInformation("message:count").isEmpty() ? "0" : viewer.GetInformation("message:count"));

		Thread engine = new Thread(() -> handler.postMessage(started.frame(), 7L, true));
		engine.start();
		while (engine.isAlive()) {
			StartedViewer.idle();
			engine.join(10);
		}
		assertEquals("7", viewer.GetInformation("message:last"));
		assertEquals("1", viewer.GetInformation("message:sync"));

		handler.postMessage(started.frame(), 8L, true);
		assertEquals("8", viewer.GetInformation("message:last"));
		// a message whose view is gone is dropped
		handler.postMessage(null, 9L, false);
		StartedViewer.idle();
		assertEquals("8", viewer.GetInformation("message:last"));
		assertEquals(String.valueOf(count + 2), viewer.GetInformation("message:count"));
	}

	@Test
	public void aPosterWaitingOnAMessageWhoseViewIsGoneGoesOn() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZMessageHandler handler = new OZMessageHandler(started.activity);

		Thread engine = new Thread(() -> handler.postMessage(null, 9L, true));
		engine.setDaemon(true);
		engine.start();
		// the poster is waiting before the main thread gets to the message
		while (engine.isAlive() && engine.getState() != Thread.State.WAITING)
			engine.join(10);
		StartedViewer.idle();
		engine.join(2000);
		boolean stillWaiting = engine.isAlive();
		engine.interrupt();
		assertFalse(stillWaiting);
	}
}
