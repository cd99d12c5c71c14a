/*
 * Text-input connector that passes return-key presses and text changes to the native side for its
 * handle, and returns whatever string the native onTextChanged produces.
 */
package oz.viewer.ui.df.view;

import oz.viewer.ui.df.mvvm.DFTextViewListener;

class DFInflaterConnectorMaker$DFObjTextViewInputConnectorImpl extends DFInflaterConnectorMaker$DFObjInputConnectorImpl implements DFTextViewListener {
	DFInflaterConnectorMaker$DFObjTextViewInputConnectorImpl(long dfobj) {
		super(dfobj);
	}

	@Override
	public void onKeyReturn() {
		DFInflaterConnectorMaker.onKeyReturn(this.mConnector);
	}

	@Override
	public String onTextChanged(String text, int value, boolean flag, String extra) {
		return DFInflaterConnectorMaker.onTextChanged(this.mConnector, text, value, flag, extra);
	}
}
