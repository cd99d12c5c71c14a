/*
 * Array adapter for the ID popup's string list that recolours the text view inside each row the
 * base adapter builds.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The list adapter for the ID popup dialog that forces its item text to black.
 */
class ICImagePickerWnd$IdDialogListAdapter extends ArrayAdapter<String> {
    final ICImagePickerWnd picker;

    ICImagePickerWnd$IdDialogListAdapter(ICImagePickerWnd wnd, Context context, int i, String[] items) {
        super(context, i, items);
        this.picker = wnd;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = super.getView(i, view, viewGroup);
        if (itemView != null) {
            // If a row lacks that view, or it is not a TextView, the lookup or cast throws; the
            // error is logged and the row is returned uncoloured.
            try {
                ((TextView) itemView.findViewById(16908308)).setTextColor(-16777216);
            } catch (Exception e) {
                Log.e("OZViewer", "ID Dialog Adapter getView Failed");
            }
        }
        return itemView;
    }
}
