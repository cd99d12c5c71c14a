/*
 * Base controller that reaches the other overlay objects through its parent, cast to
 * OZOverlayLayout.
 */
package oz.viewer.ui.main.overlay;

public class OZOverlayController extends OverlayController {
	OZOverlayController(OverlayLayout parent, int type) {
		super(parent, type);
	}
	
	ANativeController getNativeController() {
		return getOZParent().getNativeController();
	}
	
	OZOverlayLayout getOZParent() {
		return (OZOverlayLayout) getParent();
	}
}
