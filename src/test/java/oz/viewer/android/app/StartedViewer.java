package oz.viewer.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import oz.api.OZReportUtil;
import oz.api.OZReportViewer;
import oz.main.MainFrameView;
import oz.main.OZPageView;

/**
 * Test helper: opens a document in the viewer as the demo does (OZViewerLocalActivity with the
 * file's name, which calls OZReportAPI.createViewer), and finds the parts the engine set up.
 */
public final class StartedViewer {
	public final ActivityController<OZViewerLocalActivity> controller;
	public final OZViewerLocalActivity activity;

	private StartedViewer(ActivityController<OZViewerLocalActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	/** Opens a small document made here in the viewer. */
	public static StartedViewer open() throws IOException {
		File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "test.ozd");
		try (FileOutputStream out = new FileOutputStream(doc)) {
			out.write("OZD test document\n".getBytes("UTF-8"));
		}
		return open(doc.getAbsolutePath());
	}

	public static StartedViewer open(String filename) {
		// the host loads the engine first, as the demo's launcher does
		OZReportUtil.tryViewerLoad();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OZViewerLocalActivity.class);
		intent.putExtra("filename", filename);
		StartedViewer started = new StartedViewer(Robolectric.buildActivity(OZViewerLocalActivity.class, intent).setup());
		idle();
		return started;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public OZReportViewer viewer() {
		return activity.viewer;
	}

	public MainFrameView frame() {
		return (MainFrameView) activity.findViewById(52520725);
	}

	public OZPageView page() {
		MainFrameView frame = frame();
		for (int i = 0; i < frame.getChildCount(); i++)
			if (frame.getChildAt(i) instanceof OZPageView)
				return (OZPageView) frame.getChildAt(i);
		return null;
	}
}
