/*
 * Dismiss callback that forwards to the popover helper's onDismissed, which closes the popover and
 * releases its web view.
 */
package oz.toto.framework;

import android.content.DialogInterface;

class PopoverDismissListener implements DialogInterface.OnDismissListener {
    PopoverDismissListener(PopoverOpener popover) {
        this.popover = popover;
    }

    final PopoverOpener popover;

    @Override
    public void onDismiss(DialogInterface arg0) {
        popover.helper.onDismissed();
    }
}
