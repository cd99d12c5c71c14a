/*
 * Holds changeable style values for a sidebar: colors, fonts, a size and a style number. The text
 * and page-number colors start as opaque black.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Typeface;

public class SidebarStyle {
	/**
	 * The background and border colors start at 0, which is fully transparent, and stay that way
	 * until their setters run.
	 */
	private int mBackGroundColor;
	private int mBorderColor;
	private int mColor = 0xFF000000; // =Color.BLACK;
	private Typeface mFont;
	private Typeface mPageNumberFont;
	private int mPageNumberColor = 0xFF000000; // =Color.BLACK;
	/**
	 * Size and style stay at 0 and the fonts stay null until they are set.
	 */
	private float mSize = 0;
	private int mStyle = 0;

	public int getBackGroundColor() {
		return mBackGroundColor;
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public int getColor() {
		return mColor;
	}

	public Typeface getFont() {
		return mFont;
	}

	public int getPageNumberColor() {
		return mPageNumberColor;
	}

	public Typeface getPageNumberFont() {
		return mPageNumberFont;
	}

	public float getSize() {
		return mSize;
	}

	public int getStyle() {
		return mStyle;
	}

	public void setBackGroundColor(int backGroundColor) {
		// Every color setter ORs in 0xFF000000, which forces full alpha. For example, 0x00336699
		// is stored as 0xFF336699, and any alpha value passed in is lost.
		this.mBackGroundColor = backGroundColor | 0xFF000000;
	}

	public void setBorderColor(int borderColor) {
		mBorderColor = borderColor | 0xFF000000;
	}

	public void setColor(int color) {
		this.mColor = color | 0xFF000000;
	}

	public void setFont(Typeface font) {
		this.mFont = font;
	}

	public void setPageNumberColor(int pageNumberColor) {
		this.mPageNumberColor = pageNumberColor | 0xFF000000;
	}

	public void setPageNumberFont(Typeface pageNumberFont) {
		this.mPageNumberFont = pageNumberFont;
	}

	public void setSize(float size) {
		this.mSize = size;
	}

	public void setStyle(int style) {
		this.mStyle = style;
	}
}
