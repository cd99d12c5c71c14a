/*
 * Routes value changes and attribute reads of an input component either to the single-component
 * info or, when the component is a group, to per-index group info. Each getter without an index
 * uses index 0 for groups, and each indexed getter falls back to the single lookup when there is
 * no group. Group status comes from getGroupSize, which returns 0 here, so only a subclass that
 * overrides it reaches the group paths. Every accepted value change ends by asking the DF handler
 * to try handling its message.
 */
package oz.viewer.ui.df.ctrl;

import oz.viewer.ui.df.DFManager;

/** 
 * 입력 컴포넌트에서 공통적으로 사용되는 Interface Base.
 */

public class DFInterfaceBaseIC extends DFInterfaceBase {
	public DFInterfaceBaseIC(DFManager manager) {
		super(manager);
	}

	/**
	 * Groups receive the raw object, while single components receive a string.
	 * callOnValueChangedAfter runs after either branch and is skipped only when the interface is
	 * invalid.
	 */
	public void OnValueChanged(Object obj) {
		if (isValidInterface() == false) return;
		
		if (isGroup()) {
			getInfo().onGroupValueChanged(obj);
		} else {
			// Converting null to "" means onValueChanged never receives null.
			String arg = (obj == null) ? "" : obj.toString();
			OnValueChangedComp(arg);
		}
		callOnValueChangedAfter();
		
	}
	
	public void OnValueChangedComp(String value) {
		getInfo().onValueChanged(value);
	}
	
	public void callOnValueChangedAfter() {
		getManager().getDFHandler().requestTryHandleDFMessage();
	}
	
	public String getPlaceholder() {
		if (isGroup()) {
			return getPlaceholder(0);
		} else {
			return getInfoS(48);
		}
	}
	
	public String getPlaceholder(int index) {
		if (isGroup()) {
			return getGroupInfoS(index, 48);
		} else {
			return getInfoS(48);
		}
	}
	
	public String getTocString() {
		if (isGroup()) {
			return getTocString(0);
		} else {
			return getInfoS(47);
		}
	}
	
	public String getTocString(int index) {
		if (isGroup()) {
			return getGroupInfoS(index, 47);
		} else {
			return getInfoS(47);
		}
	}
	
	public Object getValue() {
		if (isGroup()) {
			return getValue(0);
		} else {
			// The single value is read from the connector rather than from the info, and its
			// toString result is returned.
			return getManager().getConnector().onGetValue().toString();
		}
	}
	
	/**
	 * getValue() and getValue(int) only call each other from opposite isGroup branches, so they do
	 * not loop while isGroup gives the same answer on both calls.
	 */
	public Object getValue(int index) {
		if (isGroup()) {
			return getGroupInfoS(index, 1017);
		} else {
			return getValue();
		}
	}
	
	/**
	 * true 값이 설정된 경우, rule 이 설정되어 있어도 필수 값을 무시한다.
	 */
	public boolean isAllowEmpty() {
		if (isGroup()) {
			return isAllowEmpty(0);
		} else {
			return getInfoB(6);
		}
	}
	
	public boolean isAllowEmpty(int index) {
		if (isGroup()) {
			return getGroupInfoB(index, 6);
		} else {
			return isAllowEmpty();
		}
	}
	
	public boolean isGroup() {
		return getGroupSize() > 0 ? true : false;
	}
	
	public int getGroupSize() {
		return 0;
	}
	
}
