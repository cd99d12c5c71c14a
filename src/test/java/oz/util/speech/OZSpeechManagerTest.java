/*
 * Drives the guided form's speech control against Robolectric's TextToSpeech and SpeechRecognizer
 * shadows. form builds a DFManager whose connector answers the locale, the bot service URL and an
 * object address. requestTTS and requestSTT go through OZSpeechManager, whose status is read back
 * from the shared instance. listening moves the main looper past the recognizer's start delay and
 * returns the newest recognizer, on which the tests trigger results or errors. When a bot URL is
 * given, a BotServer records what the form sends.
 */
package oz.util.speech;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import oz.util.eformbot.BotServer;
import oz.viewer.android.app.StartedViewer;
import oz.viewer.ui.df.DFManager;

/**
 * The guided form's speech control (DFSpeechCtrl) speaks the questions and listens to the
 * answers through the OZSpeechManager queue; the platform's speech engines are Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
public class OZSpeechManagerTest {
	private StartedViewer started;

	@Before
	public void openViewer() throws Exception {
		started = StartedViewer.open();
	}

	/** The guided form as the engine opens it on a form in Korean, with its bot's address. */
	private DFManager form(String botUrl) {
		// The connector answers each key with the value that follows it: ko_KR sets both the
		// spoken language and the recognizer's language, and an empty bot URL is passed where no
		// server is needed.
		return new DFManager(started.activity, FormConnector.make("getLocale", "ko_KR", "getEformServiceURL", botUrl, "getObjectAddress", 42L));
	}

	private static SpeechRecognizer listening() {
		// the recognizer starts 300 ms after the request
		ShadowLooper.idleMainLooper(300, MILLISECONDS);
		// The newest recognizer is returned, so a retry shows up as a different instance.
		return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
	}

	private static int status() {
		return OZSpeechManager.getInstance(null).getSpeechStatus();
	}

	@Test
	public void theQuestionIsSpokenInTheFormsLanguage() throws Exception {
		form("").getSpeechCtrl().requestTTS("성함을 말씀해 주세요");
		StartedViewer.idle();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// onInit with SUCCESS is called by hand here, and only after it does the question get
		// spoken.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		StartedViewer.idle();

		assertEquals("성함을 말씀해 주세요", tts.getLastSpokenText());
		// The form's ko_KR becomes Locale.KOREA.
		assertEquals(Locale.KOREA, tts.getCurrentLanguage());
		assertEquals(OZSpeechManager.OZSPEECH_STATUS_NONE, status());
	}

	@Test
	public void whatTheUserSaysGoesToTheFormsBot() throws Exception {
		try (BotServer bot = new BotServer("YOUR_DEVELOPER_KEY")) {
			form(bot.url).getSpeechCtrl().requestSTT();
			SpeechRecognizer stt = listening();
			assertEquals("ko_KR", shadowOf(stt).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

			Bundle results = new Bundle();
			// Two alternatives with confidences 0.5 and 0.25: the bot's request carries the first
			// as the text and all of them, each paired with its confidence, as a JSON list.
			results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("홍길동", "홍길도")));
			results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[] { 0.5f, 0.25f });
			shadowOf(stt).triggerOnResults(results);

			assertEquals(FormConnector.request("홍길동", "[{\"value\":\"홍길동\",\"confidence\":0.5},{\"value\":\"홍길도\",\"confidence\":0.25}]"), bot.received());
			assertEquals(OZSpeechManager.OZSPEECH_STATUS_NONE, status());
		}
	}

	@Test
	public void aRecognizerThatHearsNothingIsTriedOnceMoreAndAnEmptyQuestionIsNotSpoken() throws Exception {
		DFManager form = form("");
		form.getSpeechCtrl().requestSTT();
		SpeechRecognizer first = listening();
		// The first ERROR_NO_MATCH starts a new recognizer while the status stays STT; the second
		// ends the request with status NONE, so there is one retry.
		shadowOf(first).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		SpeechRecognizer second = listening();
		assertNotSame(first, second);
		assertEquals(OZSpeechManager.OZSPEECH_STATUS_STT, status());
		shadowOf(second).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		assertEquals(OZSpeechManager.OZSPEECH_STATUS_NONE, status());

		// An empty question creates no TextToSpeech and leaves the status at NONE.
		form.getSpeechCtrl().requestTTS("");
		StartedViewer.idle();
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertEquals(OZSpeechManager.OZSPEECH_STATUS_NONE, status());
	}

	@Test
	public void aRecognitionThatEndsWithNoResultsEndsTheRequest() throws Exception {
		form("").getSpeechCtrl().requestSTT();
		Bundle results = new Bundle();
		// An empty result list also ends the request.
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>());
		shadowOf(listening()).triggerOnResults(results);

		assertEquals(OZSpeechManager.OZSPEECH_STATUS_NONE, status());
	}
}
