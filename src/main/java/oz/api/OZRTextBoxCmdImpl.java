/*
 * Implements the text box command through JNI native methods and adds a script dispatcher that
 * maps a command word to an index and acts on it. The focus and killfocus commands are gated by
 * mFocusEvent. Repeated focus calls reach the window only once until a killfocus call, and the
 * reverse holds as well.
 */
package oz.api;

import oz.client.shape.ui.ICEditWnd;

public class OZRTextBoxCmdImpl extends OZRTextBoxCmd {
	private boolean mFocusEvent = false;
    	
	public final static int SCRIPT_PREV = 0;
	public final static int SCRIPT_NEXT = 1;
	public final static int SCRIPT_GET_WINDOW = 2;
	public final static int SCRIPT_ONFOCUS = 3;
	public final static int SCRIPT_KILLFOCUS = 4;
	public final static int SCRIPT_ISCLICK = 5;

	
	/**
	 * The array order must match the SCRIPT_ constants, because getScriptValue returns the array
	 * index. For example, "KillFocus" gives 4, which is SCRIPT_KILLFOCUS.
	 */
	public final static String[] SCRIPT_STRS = {"prev", "next", "wnd", "focus", "killfocus", "isclick"};
	
	private int getScriptValue(String str) {
		for(int i=0; i<SCRIPT_STRS.length; i++) {
			if(SCRIPT_STRS[i].equalsIgnoreCase(str)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Handles wnd, focus, killfocus and isclick. For focus and killfocus, args[0] must be a
	 * Boolean. Every other word, including prev, next and unknown words, returns null.
	 */
	public Object[] script(String pszScript, Object[] args) {
		int param = getScriptValue(pszScript);
		switch (param) {
			case SCRIPT_GET_WINDOW: {
				return new Object[] { getWnd() };
			}
			case SCRIPT_ONFOCUS: {
				if(!mFocusEvent) {
					mFocusEvent = true;
					
					if(getWnd() != null) {
						getWnd().nativeCallFocusEvent(true, (Boolean)args[0]);
					}
				}
				break;
			}
			case SCRIPT_KILLFOCUS: {
				if(mFocusEvent) {
					mFocusEvent = false;

					if(getWnd() != null) {
						getWnd().nativeCallFocusEvent(false, (Boolean)args[0]);
					}
				}
				break;
			}
			case SCRIPT_ISCLICK: {
				return new Object[] { isFromClick() };
			}
		}
		
		return null;
	}

	/**
	 * Only prev and next act here. Any other word, including an unknown one that maps to -1, does
	 * nothing.
	 */
	public void script(String pszScript) {
		int param = getScriptValue(pszScript);

		switch (param) {
			case SCRIPT_PREV: {
				endEditPrev();
				break;
			}
			case SCRIPT_NEXT: {
				endEditNext();
				break;
			}
		}
	}
	
	private native void endEditPrev();

	private native void endEditNext();
	
	private native boolean isFromClick();

	private native ICEditWnd getWnd();

	public native void endEdit();

	public native void setParameter(String pszParam);

	public native String getParameter();

	public native String getText();

	public native void setText(String pszData);

	public native String getComponentName();

	private native int getCompDocIndex();
	
	public int getDocIndex() {
		return getCompDocIndex();
	}

	private native String nativeGetFormID();
	
	public String getComponentFormID() {
		return nativeGetFormID();
	}
}
