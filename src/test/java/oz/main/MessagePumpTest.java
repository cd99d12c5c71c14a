package oz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/** Job 32: the engine's messages, posted from its own thread, are processed on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class MessagePumpTest {

	@Test
	public void aMessageFromTheEnginesThreadWaitsForTheMainThread() throws Exception {
		StartedViewer started = StartedViewer.open();
		MainFrameView frame = started.frame();
		OZMessageHandler pump = new OZMessageHandler(frame.getContext());
		Thread engine = new Thread(() -> pump.postMessage(frame, 7, true));
		engine.start();
		engine.join(200);
		// the engine's thread waits until the main thread has processed its message
		assertFalse("7".equals(started.viewer().GetInformation("message:last")));
		while (engine.isAlive()) {
			StartedViewer.idle();
			engine.join(10);
		}
		assertEquals("7", started.viewer().GetInformation("message:last"));
	}

	@Test
	public void aMessageWaitedForOnTheMainThreadIsProcessedAtOnce() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZMessageHandler pump = new OZMessageHandler(started.frame().getContext());
		pump.postMessage(started.frame(), 8, true);
		assertEquals("8", started.viewer().GetInformation("message:last"));
		pump.postMessage(started.frame(), 9, false);
		assertEquals("8", started.viewer().GetInformation("message:last"));
		StartedViewer.idle();
		assertEquals("9", started.viewer().GetInformation("message:last"));
	}
}
