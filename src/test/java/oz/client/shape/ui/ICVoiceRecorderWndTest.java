package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import oz.viewer.android.app.StartedViewer;

/** The voice recorder the engine puts on a page records in OZVoiceDialog. */
@RunWith(RobolectricTestRunner.class)
public class ICVoiceRecorderWndTest {
	private static final int RECORD = 99900001, RESET = 99900002, CLOSE = 99900003, STOP = 99900005, PAUSE = 99900006;

	/** Opens the recorder's dialog and records until stop; the microphone gives the bytes (or none). */
	private static ICVoiceRecorderWnd recorded(StartedViewer started, byte[] sound) throws Exception {
		// the device plays the recording back
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ICVoiceRecorderWnd voice = OnPage.place(started, new ICVoiceRecorderWnd(started.activity));
		voice.setIsEform(true);
		OnPage.tap(voice);
		OZVoiceDialog dialog = voice.voice_dialog;
		dialog.findViewById(RECORD).performClick();
		if (sound != null) {
			File recording = new File(dialog.filename);
			recording.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(recording)) {
				out.write(sound);
			}
		}
		dialog.findViewById(STOP).performClick();
		dialog.findViewById(CLOSE).performClick();
		OnPage.later();
		return voice;
	}

	@Test
	public void recordingReachesTheEngineWhenTheDialogCloses() throws Exception {
		StartedViewer started = StartedViewer.open();
		byte[] sound = { 1, 2, 3, 4, 5 };

		recorded(started, sound);

		assertEquals("data:audio/m4a;base64," + Base64.encodeToString(sound, Base64.NO_WRAP),
				started.viewer().GetInformation("voice:value"));
	}

	@Test
	public void recordingThatLeftNoFileSendsNoData() throws Exception {
		StartedViewer started = StartedViewer.open();

		ICVoiceRecorderWnd voice = recorded(started, null);

		assertEquals(null, voice.m_data);
		assertEquals("", started.viewer().GetInformation("voice:value"));
	}

	/** A recording paused and then reset leaves nothing to save, so the dialog can be closed again. */
	@Test
	public void resetAfterPauseLetsTheDialogClose() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICVoiceRecorderWnd voice = OnPage.place(started, new ICVoiceRecorderWnd(started.activity));
		voice.setIsEform(true);
		OnPage.tap(voice);
		OZVoiceDialog dialog = voice.voice_dialog;

		dialog.findViewById(RECORD).performClick();
		dialog.findViewById(PAUSE).performClick();
		dialog.findViewById(RESET).performClick();

		assertTrue(dialog.findViewById(CLOSE).isEnabled());
	}

	/** Losing focus once the dialog has closed does not open the recorder again. */
	@Test
	public void focusLostDoesNotReopenTheDialog() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICVoiceRecorderWnd voice = recorded(started, new byte[] { 1, 2, 3 });

		voice.setComponentFocus(false);
		OnPage.later();

		assertEquals(null, voice.voice_dialog);
	}
}
