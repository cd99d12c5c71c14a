/*
 * Waits for one layout pass of a text view, then asks the owner whether the text needs several
 * lines at the measured width. It hands that answer, with the target, top and bottom views, to the
 * owner's orientation handler.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class OrientationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		OZInputComponent owner;
		TextView textView; 
		View target;
		View top;
		View bottom;
		OrientationLayoutListener(OZInputComponent owner, TextView textView, View target, View top, View bottom) {
			this.owner = owner;
			this.textView = textView;
			this.target = target;
			this.top = top;
			this.bottom = bottom;
		}
		public void onGlobalLayout() {
			// Unregistering first makes the listener one-shot, and the measured width is valid
			// only after layout.
			textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			owner.onDialogChangeOrientationResult(owner.isCheckMultiLine(textView, textView.getText().toString(),
					textView.getMeasuredWidth()), target, top, bottom);
		}

	}
