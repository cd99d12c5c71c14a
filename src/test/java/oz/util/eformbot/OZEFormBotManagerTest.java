package oz.util.eformbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/**
 * The mistakes: OZEFormBotManager without a token, and without a service address; the key
 * it signs with is the caller's. (What the user says goes to the server and its answer becomes the
 * item's value: DFSpeechTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class OZEFormBotManagerTest {
	private static final String SAID = "{\"input\":{\"text\":\"홍길동\"}}";
	private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
	private final OZEFormBotListener listener = (result, id) -> answers.add(id + " " + result);

	@Before
	public void openViewer() throws Exception {
		StartedViewer.open();
	}

	private String answer() throws InterruptedException {
		String a = answers.poll(10, TimeUnit.SECONDS);
		return a != null ? a : "no answer";
	}

	@Test
	public void withoutATokenOrARequestTheFormGetsItsOwnInputBack() throws Exception {
		try (BotServer server = new BotServer("YOUR_DEVELOPER_KEY")) {
			OZEFormBotManager bot = new OZEFormBotManager(listener, server.url, "");
			// no auth yet: the server refuses, the form's input is the answer
			bot.requestRecognition(SAID, 1);
			assertEquals("1 {\"text\":\"홍길동\"}", answer());
			bot.requestRecognition("", 2);
			assertEquals("2 ", answer());
		}
	}

	@Test
	public void theCallersOwnKeySignsTheAuth() throws Exception {
		try (BotServer server = new BotServer("the form's key")) {
			OZEFormBotManager bot = new OZEFormBotManager(listener, server.url, "the form's key");
			bot.requestAuthToken();
			for (int i = 0; i < 100 && bot.getToken().isEmpty(); i++)
				Thread.sleep(100);
			assertFalse(bot.getToken().isEmpty());
		}
	}

	@Test
	public void withoutAServerTheLocalLibraryAnswers() throws Exception {
		OZEFormBotManager bot = new OZEFormBotManager(listener, null, "");
		assertEquals("local", bot.getToken());

		bot.requestRecognition(SAID, 5);

		// the library's stand-in understands nothing: the form's input is the answer
		assertEquals("5 {\"text\":\"홍길동\"}", answer());
	}
}
