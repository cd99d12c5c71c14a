/*
 * Relays mode changes from the erase group view to the pad. Pending erase path updates are cleared
 * first, and erase mode is switched on only when the new mode is 1.
 */
package oz.client.shape.ui;

import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;

class ICSignPadWnd$EraseModeChangeListener implements OZSignPadEraseGroupVIew.OnModeChangeListener {
    final ICSignPadWnd owner;

    ICSignPadWnd$EraseModeChangeListener(ICSignPadWnd wnd) {
        this.owner = wnd;
    }

    public void onModeChange(OZSignPadEraseGroupVIew eraseGroupView, int mode) {
        owner.erasePathUpdateClear();
        owner.setEraseMode(mode == 1);
    }
}
