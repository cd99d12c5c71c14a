/*
 * Follows one pointer from down to up or cancel, may expose its live value, copies it into an
 * editable value when allowed, and frees it in onRemoved.
 */
package oz.util.signpath.view.touch;

import oz.util.signpath.view.model.ISignPathEditableValue;
import oz.util.signpath.view.model.ISignPathValue;

public interface ISignTouchWork {
	void onDown(SignTouchData touch);
	void onMove(SignTouchData touch);
	void onUp(SignTouchData touch);
	void onCancel(SignTouchData touch);
	void onApplyValue(ISignPathEditableValue editableValue);
	boolean canApplyValue();
	ISignPathValue getValue();
	void onRemoved();
}
