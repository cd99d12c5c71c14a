/*
 * Click handler that dismisses the dialog held by its popover's helper when tapped.
 */
package oz.toto.framework;

import android.view.View;

class PopoverCloseListener implements View.OnClickListener {
    PopoverCloseListener(PopoverOpener popover) {
        this.popover = popover;
    }

    final PopoverOpener popover;

    @Override
    public void onClick(View arg0) {
        popover.helper.dialog.dismiss();
    }
}
