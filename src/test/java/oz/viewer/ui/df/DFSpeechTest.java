/*
 * Robolectric tests for the guided form's speech. Text to speech reads the question aloud, and the
 * microphone button starts a speech recognizer. Recognized text is sent as JSON to a BotServer the
 * test opens, and the server's answer becomes the item's value. The platform engines are shadowed,
 * so the tests fire the init, done, result and error callbacks themselves and advance the main
 * looper between steps. spoken finishes one utterance and returns its text, and said builds a
 * recognizer result bundle.
 */
package oz.viewer.ui.df;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import oz.util.eformbot.BotServer;
import oz.viewer.android.app.StartedViewer;
import oz.viewer.ui.df.mvvm.views.check.DFCheckView;
import oz.viewer.ui.df.view.DFLayoutHelper;

/** The guided form speaks its questions and hears the answers, which its bot understands. */
@RunWith(RobolectricTestRunner.class)
public class DFSpeechTest {

	@Test
	public void theQuestionIsSpokenAndTheSpeakerChoiceReachesTheEngine() throws Exception {
		// Opening the form with df:question is expected to speak that text at once.
		DFForm form = DFForm.open(1, "df:speaker", "0", "df:question", "Do you agree?");
		assertEquals("Do you agree?", spoken());

		// The speaker button is expected to switch df:speaker from 0 to 1.
		form.dialog().findViewById(DFLayoutHelper.ID_SPEAKER_BUTTON).performClick();
		StartedViewer.idle();
		assertEquals("1", form.info("df:speaker"));
	}

	@Test
	public void whatTheUserSaysGoesToTheBotServerAndItsAnswerIsTheItemsValue() throws Exception {
		try (BotServer server = new BotServer("YOUR_DEVELOPER_KEY")) {
			// the engine's recognition request for "yes" said on this check item
			String request = "{\"input\":{\"text\":\"yes\",\"check_yes\":\"Yes\",\"check_no\":\"No\"}}";
			// df:object names item 52 as the target of recognition, df:eformURL points the bot
			// calls at the test server, and df:json:yes is the request the engine hands over for
			// the text "yes".
			DFForm form = DFForm.open(1, "df:microphone", "0", "df:object", "52", "df:eformURL", server.url, "df:json:yes", request);
			form.item(DFCheckView.class, 52, "{\"comptype\":53,\"check_yes\":\"Yes\",\"check_no\":\"No\"}");

			form.dialog().findViewById(DFLayoutHelper.ID_MIC_BUTTON).performClick();
			// Advancing the looper by one second lets the work posted by the mic button run, so
			// the latest recognizer read next is the one it started.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(said("yes"));
			// The body the server received must equal the engine's request exactly.
			assertEquals(request, server.received());
			// The server's answer arrives asynchronously, so the loop polls up to 100 times, 100
			// ms apart (about 10 seconds), idling the main looper each time until the value
			// appears.
			for (int i = 0; i < 100 && form.info("df:value:52").isEmpty(); i++) {
				Thread.sleep(100);
				StartedViewer.idle();
			}

			assertEquals("true", form.info("df:value:52"));
		}
	}

	@Test
	public void whenNothingIsHeardTheFormAsksAgain() throws Exception {
		// The question is empty, so the only speech checked is df:askAgain, spoken after
		// recognition fails.
		DFForm form = DFForm.open(1, "df:speaker", "0", "df:microphone", "0", "df:question", "", "df:askAgain", "Please say it again");

		form.dialog().findViewById(DFLayoutHelper.ID_MIC_BUTTON).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the recognizer hears nothing, is started once more, and hears nothing again
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		// The second advance lets the restarted recognizer be created, so the second error goes to
		// that new instance.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		StartedViewer.idle();

		// After two no-match errors in a row, the form is expected to speak the ask-again text.
		assertEquals("Please say it again", spoken());
	}

	/** The speech engine gets ready, speaks, and is done: what it spoke. */
	static String spoken() {
		// onInit must come first because speaking follows a successful init; onDone with the
		// utterance id OZSpeechTTS then ends the utterance, and idle runs whatever follows it.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		shadowOf(tts).getUtteranceProgressListener().onDone("OZSpeechTTS");
		StartedViewer.idle();
		return shadowOf(tts).getLastSpokenText();
	}

	/**
	 * The result holds one candidate with a confidence of 0.9; the two arrays line up by index, so
	 * the candidate gets that score.
	 */
	static Bundle said(String text) {
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
		results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[] {0.9f});
		return results;
	}
}
