package oz.viewer.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program as Android starts it, under Robolectric, and shows what is on screen: the
 * text of the views, and a screenshot PNG. Run by the README's commands, not by `mvn test`:
 *
 * <pre>
 * mvn -q test -Dtest=StartActivity [-Dactivity=OZViewerFileActivity] [-Dopen=name,name...]
 *     [-Dfilename=/path/doc.ozd] [-Duri=scheme://...] [-Dscreenshot=target/screen.png]
 * </pre>
 * -Dopen taps the list items of those names in turn; an activity that a tap starts is started
 * and shown in its turn.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivity {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "OZViewerFileActivity");
		Class<?> cls = Class.forName(name.contains(".") ? name : "oz.viewer.android.app." + name);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (System.getProperty("uri") != null) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(System.getProperty("uri")));
		}
		if (System.getProperty("filename") != null)
			intent.putExtra("filename", System.getProperty("filename"));
		Activity activity = launch(intent);
		// an activity that hands on to another and closes (the deep link) shows that one
		Intent handedOn = shadowOf(activity).getNextStartedActivity();
		if (handedOn != null && activity.isFinishing())
			activity = launch(handedOn);

		String open = System.getProperty("open", "");
		for (String item : open.isEmpty() ? new String[0] : open.split(",")) {
			if (!tap(activity.getWindow().getDecorView(), item))
				throw new AssertionError("no list item \"" + item + "\" on screen");
			idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null)
				activity = launch(started);
		}

		System.out.println("== " + activity.getClass().getSimpleName() + " on screen:");
		View screen = activity.getWindow().getDecorView();
		Dialog dialog = ShadowDialog.getLatestDialog();
		printText(screen, "  ");
		// a dialog of the main thread (the demo's copy progress runs on a thread of its own)
		if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().getHandler().getLooper() == Looper.getMainLooper()) {
			System.out.println("== dialog:");
			printText(dialog.getWindow().getDecorView(), "  ");
		}
		File png = new File(System.getProperty("screenshot", "target/screen.png"));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + png.getAbsolutePath());
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the list item whose text is the name. */
	private static boolean tap(View view, String name) {
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getChildCount(); i++) {
				if (contains(list.getChildAt(i), name)) {
					int position = list.getFirstVisiblePosition() + i;
					return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				}
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				if (tap(group.getChildAt(i), name))
					return true;
		}
		return false;
	}

	private static boolean contains(View view, String text) {
		// the list's items carry their icon as an image span (U+FFFC) before the name
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().replace('\uFFFC', ' ').trim()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (contains(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	private static void printText(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view.getClass().getName().startsWith("oz.") && !(view instanceof TextView))
			System.out.println(indent + view.getClass().getSimpleName());
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0)
				System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printText(((ViewGroup) view).getChildAt(i), indent);
	}
}
