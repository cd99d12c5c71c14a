/*
 * Drives the video player the engine puts on a page, both for a video file and for a GIF handed
 * from memory. ShadowMediaPlayer answers for the device's player. engineCalls reaches the
 * component's private methods by reflection, the way the engine calls them. Each test then reads
 * the engine's side through GetInformation keys: clicks, event, playing, lastPosition and gif.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import oz.util.OZDirectByteBufferInputStream;
import oz.viewer.android.app.StartedViewer;

/** The video player the engine puts on a page, playing a video or a GIF. */
@RunWith(RobolectricTestRunner.class)
public class ICVideoPlayerWndTest {

	/** The engine's calls into the component's private members. */
	private static Object engineCalls(ICVideoPlayerWnd video, String name, Class<?> type, Object arg) throws Exception {
		// A null type selects the no-argument method; otherwise the lookup needs the exact
		// declared parameter type, not a subclass.
		Method method = type == null ? ICVideoPlayerWnd.class.getDeclaredMethod(name)
				: ICVideoPlayerWnd.class.getDeclaredMethod(name, type);
		// The methods are private, so without this line invoke throws IllegalAccessException.
		method.setAccessible(true);
		return type == null ? method.invoke(video) : method.invoke(video, arg);
	}

	/**
	 * The media info provider is set before the component exists, so every data source it prepares
	 * reports 5000 ms, with a second argument of 0 for no preparation delay.
	 */
	private static ICVideoPlayerWnd video(StartedViewer started, String source) throws Exception {
		// the device plays any video of 5 s
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		ICVideoPlayerWnd video = OnPage.place(started, new ICVideoPlayerWnd(started.activity));
		engineCalls(video, "setSource", String.class, source);
		return video;
	}

	@Test
	public void tappedVideoPlaysPausesAndKeepsItsPosition() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICVideoPlayerWnd video = video(started, "file:///sdcard/ozviewer/clip.mp4");
		// The leading "0" lets an empty answer count as 0. For example, "3" becomes "03", which
		// parses to 3.
		int clicks = Integer.parseInt("0" + started.viewer().GetInformation("video:clicks"));

		OnPage.tap(video);
		// Play starts from work posted by the tap, so the engine is read only after OnPage.later.
		OnPage.later();
		assertEquals(String.valueOf(clicks + 1), started.viewer().GetInformation("video:clicks"));
		assertEquals("play", started.viewer().GetInformation("video:event"));
		assertEquals("true", started.viewer().GetInformation("video:playing"));
		// The second tap brings up the controller. The first child of its first child group is
		// taken to be the play/pause button.
		OnPage.tap(video);
		((ViewGroup) video.getMediaPlayerController().getChildAt(0)).getChildAt(0).performClick();
		assertEquals("pause", started.viewer().GetInformation("video:event"));
		// The position is read before closing so it can be compared with the last position the
		// engine records when play is closed.
		int position = video.getCurrentPosition();
		started.page().closeVideoPlayingComponent();

		assertEquals("false", started.viewer().GetInformation("video:playing"));
		assertEquals(String.valueOf(position), started.viewer().GetInformation("video:lastPosition"));
	}

	@Test
	public void videoTheDeviceCannotReadStopsWithTheControlsOff() throws Exception {
		StartedViewer started = StartedViewer.open();
		// The failure is registered for the plain path while the source is given as a file URI. It
		// only triggers if the component turns that URI into this path.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/ozviewer/broken.mp4"), new IOException("unreadable"));
		ICVideoPlayerWnd video = video(started, "file:///sdcard/ozviewer/broken.mp4");

		OnPage.tap(video);
		OnPage.later();

		assertEquals("false", started.viewer().GetInformation("video:playing"));
		// After a read failure the controller is left disabled, so the user cannot press play
		// again.
		assertFalse(video.getMediaPlayerController().isEnabled());
	}

	/**
	 * The engine hands a GIF from its memory, which plays at once; stopped by script it hides; the
	 * next start shows it again and the one after plays it. (Robolectric's graphics have no GIF decoder,
	 * android.graphics.Movie: the view shows no frame, as when a device fails to decode.)
	 */
	@Test
	public void gifHandedByTheEnginePlaysAndStopsByScript() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICVideoPlayerWnd video = OnPage.place(started, new ICVideoPlayerWnd(started.activity));
		// The GIF's bytes, copied into a direct buffer to stand for the engine's memory.
		byte[] gif = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xFF, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B };
		// put leaves the buffer's position at its end. The stream is handed an explicit offset of
		// 0 and the full length, so it still reads every byte.
		ByteBuffer memory = ByteBuffer.allocateDirect(gif.length).put(gif);

		engineCalls(video, "setGIFImage", OZDirectByteBufferInputStream.class,
				new OZDirectByteBufferInputStream(memory, 0, gif.length));
		assertEquals("play", started.viewer().GetInformation("video:event"));
		engineCalls(video, "stopFromScript", null, null);
		assertEquals("stop", started.viewer().GetInformation("video:event"));
		assertEquals("false", started.viewer().GetInformation("video:playing"));
		// Stopping hides the GIF view by alpha 0 rather than removing it.
		assertEquals(0f, video.getGIFView().getAlpha(), 0f);
		// The first start after a stop only shows the view again. It takes the second start below
		// for the event to read "play".
		engineCalls(video, "startFromScript", null, null);
		assertEquals(1f, video.getGIFView().getAlpha(), 0f);
		assertEquals("true", started.viewer().GetInformation("video:gif"));
		engineCalls(video, "startFromScript", null, null);

		assertEquals("play", started.viewer().GetInformation("video:event"));
	}
}
