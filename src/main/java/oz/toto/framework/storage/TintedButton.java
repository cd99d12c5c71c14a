package oz.toto.framework.storage;

import android.content.Context;
import android.widget.Button;

/**
 * A navigator button drawn from a plain bitmap background. The tint colour is the value the
 * navigator gives it (the button's slot: 0 home, 1 back, 2 forward, 3 refresh, 4 menu), which the
 * click listener reads back. As the bitmaps have no state art, the button is dimmed while it is
 * disabled or pressed.
 */
public class TintedButton extends Button {
	private int tintColor = 0;

	public TintedButton(Context context) {
		super(context);
	}

	public void setTintColor(int tintColor) {
		this.tintColor = tintColor;
	}

	public int getTintColor() {
		return tintColor;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		setAlpha(!isEnabled() ? 0.3f : isPressed() ? 0.6f : 1f);
	}
}
