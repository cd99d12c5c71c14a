/*
 * Builds an EditText that never shows itself: it hides the cursor and background, fades to zero
 * alpha where supported, and skips drawing, while keeping its owning OZInputComponent.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.widget.EditText;

public class OZInputComponent$DummyEditText extends EditText {
		OZInputComponent owner;
		public OZInputComponent$DummyEditText(OZInputComponent owner, Context context) {
			super(context);
			this.owner = owner;
			setCursorVisible(false);
			setBackgroundColor(Color.TRANSPARENT);
			// View.setAlpha exists only from API 11, so older devices rely on the empty onDraw
			// alone.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				setAlpha(0.0f);
			}
		}
		/**
		 * Left empty so no text, cursor or background is painted on any API level.
		 */
		protected void onDraw(Canvas canvas) {
	    }
	}
