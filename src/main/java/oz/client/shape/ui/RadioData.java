/*
 * Holds one choice: its label, original enable and visibility flags, real index in the supplied
 * data, and selection state. mEnableFromMaxCount starts equal to the original enable flag and is
 * changed by the selection limit; isEnable(false) returns it, isEnable(true) the original.
 */
package oz.client.shape.ui;

class RadioData {
	private String mText;
	private boolean mEnable;
	private boolean mVisible;
	private int mIndex;
	boolean mSelected;
	boolean mEnableFromMaxCount;
	final ICRadioWnd owner;

	public RadioData(ICRadioWnd owner, String text, boolean visible, boolean enable, int index, boolean selected) {
		this.owner = owner;
		mText = text;
		mVisible = visible;
		mEnable = enable;
		mEnableFromMaxCount = mEnable;
		mIndex = index;
		mSelected=selected;
	}

	public int getIndex() {
		return mIndex;
	}

	public String getText() {
		return mText;
	}

	public boolean isEnable(boolean originalValue) {
		if (originalValue) return mEnable;
		else return mEnableFromMaxCount;
	}
	
	public boolean isSelected() {
		return mSelected;
	}
	
	public boolean isVisible() {
		return mVisible;
	}
	
	public void setSelected(boolean selected) {
		mSelected= selected;
	}
}
