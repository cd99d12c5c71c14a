/*
 * Base record for one toolbar parameter, holding its type, title, key, initial text and a pixel
 * width derived from the requested width. The view, focus, tag and value methods return null here
 * and are overridden by the text-box and combo-box subclasses.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

class ParameterData{
	private int mType;
	private String mTitle;
	private String mKey;
	private String mText;
	private int mWidth;
	private static float SIZE;
	private int mMeasuredWidth;
	
	public static int TYPE_TEXTBOX = 1;
	public static int TYPE_COMBOBOX = 2;
	

	
	public ParameterData(Context context, int mType, String mTitle, String mKey, String mText, int mWidth) {
		this.mType = mType;
		this.mTitle = mTitle;
		this.mKey = mKey;
		this.mText = mText;
		this.mWidth = mWidth;
		// SIZE is shared by all instances and measured once, as the width of sixteen characters
		// drawn with a default EditText's paint.
		if (SIZE == 0){
			EditText editText = new EditText(context);
			SIZE = editText.getPaint().measureText("1234567890123456");
		}
		// mWidth acts as a percentage of that width, truncated to an int: with SIZE 320 and mWidth
		// 50 the result is 160 pixels.
		mMeasuredWidth = (int) (this.mWidth * SIZE / 100);
	}
	
	public View getFocusView(){
		return null;
	}
	
	public String getKey() {
		return mKey;
	}
	
	public int getMeasuredWidth() {
		return mMeasuredWidth;
	}
	
	public String getTag(){
		return null;
	}

	public String getText() {
		return mText;
	}

	public String getTitle() {
		return mTitle;
	}

	public View getTitleView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		textView.setText(getTitle());
		textView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		params.rightMargin = AOverlayUtil.getDP10();
		textView.setLayoutParams(params);
		return textView;
	}

	public int getType() {
		return mType;
	}
	
	public String getValue(){
		return null;
	}
	
	public View getView() {
		return null;
	}

	/**
	 * Relies on a subclass getView that returns a non-null view.
	 */
	public void removeFromParent() {
		View mBaseView = getView();
		if (mBaseView.getParent() != null)
			((ViewGroup) mBaseView.getParent()).removeView(mBaseView);
	}
}
