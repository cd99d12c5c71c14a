package oz.util;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import oz.client.shape.ui.OZInputComponent;

/**
 * Button of the viewer's input windows and dialogs. Besides the text and background of a plain
 * button it carries an action id (what a click on it does, read back by the window's click
 * handler), whether its look comes from a custom resource image, and a flag that makes it ignore
 * touches while a guide or progress is showing.
 */
public class OZButton extends Button {

	/**
	 * Listener of a checkable choice, such as the size picker of the memo bars: the view that was
	 * chosen and whether it is now checked.
	 */
	public interface OnCheckedChangeListener {
		void onCheckedChanged(View buttonView, boolean isChecked);
	}

	/** -1 until an action is set: the memo bars read it as a choice not checked (0 is checked). */
	private int m_action = -1;
	private boolean m_isResource = false;
	private boolean m_notTouch = false;

	public OZButton(Context context) {
		super(context);
	}

	/**
	 * Button of a component window; the window sets its action and listener after creation, the
	 * button itself needs nothing else from it.
	 */
	public OZButton(Context context, OZInputComponent parent) {
		this(context);
	}

	public int getAction() {
		return m_action;
	}

	public void setAction(int action) {
		m_action = action;
	}

	/**
	 * True when the background is a custom resource image that already shows the label, so
	 * callers leave the text and the default layout alone.
	 */
	public boolean isResource() {
		return m_isResource;
	}

	public void setResource(boolean isResource) {
		m_isResource = isResource;
	}

	/**
	 * Shows drawable as the background. tinted tells that the colour filter the caller put on it
	 * (the theme's text colour for icon images) is part of its look; otherwise a filter left on the
	 * image is cleared, so it shows in its own colours.
	 */
	public void setBackgroundDrawable(Drawable drawable, boolean tinted) {
		if (drawable != null && !tinted)
			drawable.clearColorFilter();
		setBackgroundDrawable(drawable);
	}

	/**
	 * Shows drawable as the background, drawn through filter.
	 */
	public void setBackgroundDrawable(Drawable drawable, ColorFilter filter) {
		if (drawable != null)
			drawable.setColorFilter(filter);
		setBackgroundDrawable(drawable);
	}

	/**
	 * While set, touches are consumed without pressing or clicking the button.
	 */
	public void setNotTouch(boolean notTouch) {
		m_notTouch = notTouch;
		if (notTouch)
			setPressed(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (m_notTouch)
			return true;
		return super.onTouchEvent(event);
	}
}
