package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.tap;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The report's toolbar icons, the navigator and the page status on an opened viewer. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

	@Test
	public void aToolbarIconAndTheNavigatorsNextButtonReachTheEngine() throws Exception {
		Chrome c = Chrome.open();
		// the engine: one icon (its command 20), the navigator on the first page, the page status
		c.overlay.getIconToolbar().addToolbarButton(101, 20);
		c.overlay.getIconToolbar().show();
		c.overlay.getNavigator().setEnable(true);
		c.overlay.getNavigator().setButtonEnable(ANavigatorButtonInfo.LEFT, false);
		c.overlay.getNavigator().show();
		c.overlay.getStatus().setPageStatusText("1 / 3");
		c.overlay.getStatus().show();

		tap(c.find(101));
		assertEquals("20", c.info("toolbar:click"));
		tap(c.find(ANavigatorButtonInfo.ID_RIGHT));
		assertEquals("16", c.info("toolbar:click"));
		assertTrue(c.find(ANavigatorButtonInfo.ID_RIGHT).isShown());
		assertEquals("1 / 3", ((TextView) c.overlay.getStatus().getView()).getText().toString());
		// a disabled button (back, on the first page) sends nothing
		tap(c.find(ANavigatorButtonInfo.ID_LEFT));
		assertEquals("16", c.info("toolbar:click"));
	}
}
