/*
 * Makes a button with white, mixed-case text taken from a resource key, on a rounded coloured
 * fill. The Builder collects a size, margins (given in dp and stored in pixels), a layout gravity
 * and a click listener. create() makes one button carrying those values as FrameLayout parameters.
 * The caller adds the button to the parent.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.df.DFUtils;

/**
 * Button on a sign pad that fills the pad with the signer's saved (reusable) signature.
 */
public class DFReusableSignButton extends Button {

	public DFReusableSignButton(Context context) {
		super(context);
		setText(OZAndroidResource.getResource("videoaudit.reusablesign"));
		setTextColor(Color.WHITE);
		setAllCaps(false);
		GradientDrawable face = new GradientDrawable();
		face.setColor(0xFF1976D2);
		// The 4 dp corner radius is converted to pixels for this device, as every dp value in the
		// Builder is.
		face.setCornerRadius(DFUtils.toDP(context, 4));
		setBackground(face);
	}

	/**
	 * Collects size, margins, gravity and click listener, then builds one button with FrameLayout
	 * parameters for the parent.
	 */
	public static class Builder {
		private final ViewGroup parent;
		/**
		 * Stays WRAP_CONTENT in both directions until setSizeDP replaces it with pixel sizes.
		 */
		private final Point size = new Point(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		/**
		 * Only left and top have setters, so create() always passes 0 for the right and bottom
		 * margins.
		 */
		private final Rect layoutMargin = new Rect();
		/**
		 * If setLayoutGravity is never called, -1 reaches FrameLayout.LayoutParams, which
		 * FrameLayout treats as unspecified gravity.
		 */
		private int layoutGravity = -1;
		private View.OnClickListener onClickListener;

		public Builder(ViewGroup parent) {
			this.parent = parent;
		}

		/**
		 * Converts through the parent's context, so the sizes and margins match the screen density
		 * the parent is shown on.
		 */
		private int toDP(int value) {
			return DFUtils.toDP(parent.getContext(), value);
		}

		public Builder setOnClickListener(View.OnClickListener listener) {
			this.onClickListener = listener;
			return this;
		}

		public Builder setSizeDP(int widthdp, int heightdp) {
			size.set(toDP(widthdp), toDP(heightdp));
			return this;
		}

		public Builder setLayoutGravity(int gravity) {
			this.layoutGravity = gravity;
			return this;
		}

		public Builder setLayoutMarginLeftDP(int leftdp) {
			layoutMargin.left = toDP(leftdp);
			return this;
		}

		public Builder setLayoutMarginTopDP(int topdp) {
			layoutMargin.top = toDP(topdp);
			return this;
		}

		/**
		 * Each call makes a new button from the same collected values, so one Builder can produce
		 * several alike buttons. The parameters are set on the button, but the button is not added
		 * to the parent.
		 */
		public DFReusableSignButton create() {
			DFReusableSignButton button = new DFReusableSignButton(parent.getContext());
			button.setOnClickListener(onClickListener);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size.x, size.y, layoutGravity);
			params.setMargins(layoutMargin.left, layoutMargin.top, layoutMargin.right, layoutMargin.bottom);
			button.setLayoutParams(params);
			return button;
		}
	}
}
