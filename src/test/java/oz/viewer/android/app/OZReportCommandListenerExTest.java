/*
 * Checks that events the engine fires reach the listener the host set on OZReportViewer. The first
 * test reads the default listener's log, then uses an OZReportCommandListenerEx that turns
 * commands into JavaScript calls on an OZWebView. The second triggers external and location events
 * and reads the host's answers and what it heard. The third builds a three-page pager with the
 * navigator and checks that OZWillChangeIndex_Paging can refuse a page move. After each action,
 * the assertions read the listener's record or the engine's state through GetInformation.
 */
package oz.viewer.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import oz.api.OZReportAPI;
import oz.api.OZReportCommandListener;
import oz.api.OZReportViewer;
import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.OnPage;
import oz.main.MainFrameView;
import oz.viewer.ui.main.AViewPager;
import oz.viewer.ui.main.ViewPagerAdapter;
import oz.viewer.ui.main.overlay.ANavigatorButtonInfo;
import oz.viewer.ui.main.overlay.Chrome;

/** What the engine fires reaches the listener the host registered. */
@RunWith(RobolectricTestRunner.class)
public class OZReportCommandListenerExTest {

	@Test
	public void aCommandReachesTheDemosListenerAndTheWebView() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();

		// the demo's own listener logs the command the engine ran
		viewer.Script("print");
		// One log line on the OZViewer tag equal to the expected text is enough, because the flag
		// is or-ed over all of them.
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OZViewer"))
			logged |= item.msg.equals("[Event] OZCommand: print, ");
		assertTrue(logged);

		// the web listener forwards it to its page as a call of the page's script
		OZWebView page = new OZWebView(started.activity, "about:blank");
		// "v1" is appended to the script function's name, giving OZCommand_v1.
		viewer.setListener(new OZReportCommandListenerEx(started.activity, page, "v1"));
		viewer.Script("it's next");
		// The command's apostrophe is escaped as \' so the single-quoted JavaScript string stays
		// whole; the second argument is empty.
		assertEquals("javascript:OZCommand_v1('it\\'s next','')", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void anExternalEventIsAnsweredByTheHostsUserEvent() throws Exception {
		OZReportViewer viewer = StartedViewer.open().viewer();
		final StringBuilder heard = new StringBuilder();
		viewer.setListener(new OZReportCommandListener() {
			@Override
			public String OZUserEvent(String event, String compName, String compTag, String data) {
				heard.append(event).append('|').append(compName).append('|').append(compTag).append('|').append(data).append(';');
				return "answer:" + event;
			}
		});

		assertEquals("answer:scan", viewer.Document_TriggerExternalEvent("scan", "code"));
		// An event with no arguments reaches the listener with empty strings in all four fields,
		// so its answer is "answer:" with nothing after it.
		assertEquals("answer:", viewer.Document_TriggerExternalEvent());
		assertEquals("answer:pay", viewer.Document_TriggerExternalEventByDocIndex(1, "pay", "a", "b", "result"));
		// The event raised for document index 1 leaves that index in event:docIndex.
		assertEquals("1", viewer.GetInformation("event:docIndex"));
		assertEquals("scan|||code;|||;pay|a|b|result;", heard.toString());
		// A location update answers with an empty string and stores the coordinates as location:0.
		assertEquals("", viewer.Document_TriggerLocationUpdated("37.56,126.97", "addr"));
		assertEquals("37.56,126.97", viewer.GetInformation("location:0"));

		// a viewer made without a listener: the event reaches no one and has no answer
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// A viewer created straight from OZReportAPI has no listener set, so the event answer is
		// null.
		OZReportViewer bare = OZReportAPI.createViewer(new FrameLayout(host), "connection.openfile=/tmp/f.ozd");
		assertNull(bare.Document_TriggerExternalEvent("scan", "code"));
	}

	@Test
	public void theHostHearsTheValuesTypedAndIsAskedBeforeAPageMove() throws Exception {
		StartedViewer started = StartedViewer.open();
		final List<String> heard = new ArrayList<String>();
		// The flag is held in an array so the anonymous listener can read a value the test changes
		// later.
		final boolean[] letMove = { false };
		started.viewer().setListener(new OZReportCommandListener() {
			@Override
			public boolean OZWillChangeIndex_Paging(int current, int target) {
				heard.add("will " + current + ">" + target);
				return letMove[0];
			}

			@Override
			public void OZPageChangeCommand(String page) {
				heard.add("page " + page);
			}

			@Override
			public void OZEFormInputEventCommand(String formID, String field, String data, String readOnly) {
				heard.add("input " + data + " " + readOnly);
			}
		});
		ICEditWnd box = OnPage.place(started, new ICEditWnd(started.activity));
		OnPage.tap(box);
		// The text is typed before any page move, so the input event, with readOnly false, is the
		// first thing heard.
		box.editText.setText("010");

		// the engine: three pages in a pager under the overlay, and the navigator
		MainFrameView frame = started.frame();
		AViewPager pager = new AViewPager(frame.getContext());
		ViewPagerAdapter adapter = new ViewPagerAdapter(frame.getContext());
		for (int i = 0; i < 3; i++)
			adapter.addCount(false, true, 0);
		pager.setAdapter(adapter);
		// Child index 1 places the pager above the frame's first child and below the rest.
		frame.addView(pager, 1, new FrameLayout.LayoutParams(-1, -1));
		frame.getOverlayLayout().getNavigator().setEnable(true);
		frame.getOverlayLayout().getNavigator().show();

		// the host refuses the first move, then lets the next one happen
		Chrome.tap(started.activity.findViewById(ANavigatorButtonInfo.ID_RIGHT));
		// The first right tap is refused: OZWillChangeIndex_Paging returns false, so the pager
		// stays at item 0.
		assertEquals(0, pager.getCurrentItem());
		letMove[0] = true;
		Chrome.tap(started.activity.findViewById(ANavigatorButtonInfo.ID_RIGHT));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("1", started.viewer().GetInformation("pager:page"));
		// Both asks report 1>2, so the listener receives page numbers counted from one; the
		// allowed move puts the pager at item 1 and reports page 2.
		assertEquals(Arrays.asList("input 010 false", "will 1>2", "will 1>2", "page 2"), heard);
	}
}
