/*
 * Builds a Button whose background image is picked once, in the constructor, from a style value.
 * The value can name a packaged asset, a remote image or neither, and the built-in drawable covers
 * the third case and any failure. The nested Builder gathers a click listener, size, gravity and
 * margins for one parent. Its create() makes the button and attaches layout params of the type
 * that parent expects. Each DP setter converts its value to pixels through the parent's context
 * before storing it, so the stored values are always pixels.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.Button;

import java.net.HttpURLConnection;
import java.net.URL;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class DFClearButton extends Button {

	public DFClearButton(Context context) {
		super(context);
		
		// The style is read on every construction, so a changed style value only affects buttons
		// created afterwards.
		String iconurl = (String)DFStyleManager.getInstance().getStyle(DFStyleManager.IC_CLEAR_BUTTON_IMAGE);
		
		// The style value is either an asset path ("res://"), an http(s) URL, or anything else for the built-in image
		try {
			if(iconurl.toLowerCase().startsWith("res://")) {
				this.setBackground(new BitmapDrawable(null, BitmapFactory.decodeStream(this.getContext().getAssets().open(iconurl.substring(6)))));
			}
			else if(!iconurl.toLowerCase().startsWith("http://") && !iconurl.toLowerCase().startsWith("https://")) {
				this.setBackground(DFUtils.getImageDrawable(context, 0x17));
			}
			else {
				// The image is fetched and decoded from the response stream right here, inside the
				// constructor, before the button is returned.
				HttpURLConnection httpconn = (HttpURLConnection)new URL(iconurl).openConnection();
				httpconn.setDoInput(true);
				httpconn.connect();
				this.setBackground(new BitmapDrawable(null, BitmapFactory.decodeStream(httpconn.getInputStream())));
			}

			this.setGravity(Gravity.CENTER);
		}
		catch(Exception e) {
			e.printStackTrace();
			// Reached on any exception from opening the asset, connecting or decoding, so the
			// button still gets the built-in drawable and centred gravity.
			this.setBackground(DFUtils.getImageDrawable(context, 0x17));
			this.setGravity(Gravity.CENTER);
		}
	}

	public static class Builder {
		private int layoutGravity;
		private Rect layoutMargin;
		private View.OnClickListener onClickListener;
		private ViewGroup parent;
		private Point size;

		public Builder(ViewGroup parent) {
			super();
			this.parent = parent;
			// Wraps its content until setSize is called.
			this.size = new Point(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// -1 is passed as the FrameLayout gravity when setLayoutGravity is never called;
			// parents of other types never use this field.
			this.layoutGravity = -1;
			this.layoutMargin = new Rect();
		}

		/**
		 * The params class matches the parent so the parent accepts it. Only the FrameLayout
		 * branch uses layoutGravity, while margins are applied in all three branches.
		 */
		private ViewGroup.LayoutParams createLayoutParam() {
			ViewGroup.MarginLayoutParams layoutparams;
			if(this.parent instanceof FrameLayout) {
				layoutparams = new FrameLayout.LayoutParams(this.size.x, this.size.y, this.layoutGravity);
			}
			else if(this.parent instanceof LinearLayout) {
				layoutparams = new LinearLayout.LayoutParams(this.size.x, this.size.y);
			}
			else {
				layoutparams = new ViewGroup.MarginLayoutParams(this.size.x, this.size.y);
			}

			layoutparams.setMargins(this.layoutMargin.left, this.layoutMargin.top, this.layoutMargin.right, this.layoutMargin.bottom);
			return layoutparams;
		}

		private int toDP(int value) {
			return DFUtils.toDP(this.parent.getContext(), value);
		}

		/**
		 * Size, margin and gravity are copied into new params on each call, so setter calls made
		 * later do not change buttons already created.
		 */
		public DFClearButton create() {
			DFClearButton btn = new DFClearButton(this.parent.getContext());
			btn.setOnClickListener(this.onClickListener);
			btn.setLayoutParams(this.createLayoutParam());
			return btn;
		}

		public Builder setLayoutGravity(int gravity) {
			this.layoutGravity = gravity;
			return this;
		}

		/**
		 * Values are raw pixels; setLayoutMarginDP converts dp first.
		 */
		public Builder setLayoutMargin(int left, int top, int right, int bottom) {
			this.layoutMargin.set(left, top, right, bottom);
			return this;
		}

		public Builder setLayoutMarginBottom(int bottom) {
			this.layoutMargin.bottom = bottom;
			return this;
		}

		public Builder setLayoutMarginBottomDP(int bottomdp) {
			return this.setLayoutMarginBottom(this.toDP(bottomdp));
		}

		public Builder setLayoutMarginDP(int leftdp, int topdp, int rightdp, int bottomdp) {
			return this.setLayoutMargin(this.toDP(leftdp), this.toDP(topdp), this.toDP(rightdp), this.toDP(bottomdp));
		}

		public Builder setLayoutMarginLeft(int left) {
			this.layoutMargin.left = left;
			return this;
		}

		public Builder setLayoutMarginLeftDP(int leftdp) {
			return this.setLayoutMarginLeft(this.toDP(leftdp));
		}

		public Builder setLayoutMarginRight(int right) {
			this.layoutMargin.right = right;
			return this;
		}

		public Builder setLayoutMarginRightDP(int rightdp) {
			return this.setLayoutMarginRight(this.toDP(rightdp));
		}

		public Builder setLayoutMarginTop(int top) {
			this.layoutMargin.top = top;
			return this;
		}

		public Builder setLayoutMarginTopDP(int topdp) {
			return this.setLayoutMarginTop(this.toDP(topdp));
		}

		public Builder setOnClickListener(View.OnClickListener listener) {
			this.onClickListener = listener;
			return this;
		}

		/**
		 * Accepts pixels or the ViewGroup.LayoutParams WRAP_CONTENT and MATCH_PARENT constants.
		 */
		public Builder setSize(int width, int height) {
			this.size.x = width;
			this.size.y = height;
			return this;
		}

		public Builder setSize(int widthheight) {
			return this.setSize(widthheight, widthheight);
		}

		/**
		 * Gives a square, for example setSizeDP(24) sets both width and height to toDP(24) pixels.
		 */
		public Builder setSizeDP(int widthandheightdp) {
			return this.setSize(this.toDP(widthandheightdp));
		}
	}
}
