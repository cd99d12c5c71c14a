/*
 * Base overlay view that treats its parent as an OZOverlayLayout in order to reach the native
 * controller.
 */
package oz.viewer.ui.main.overlay;

public class OZOverlayView extends OverlayView {
	OZOverlayView(OverlayLayout parent, int type) {
		super(parent, type);
	}
	
	ANativeController getNativeController() {
		return getOZParent().getNativeController();
	}
	
	OZOverlayLayout getOZParent() {
		return (OZOverlayLayout) getParent();
	}

}
