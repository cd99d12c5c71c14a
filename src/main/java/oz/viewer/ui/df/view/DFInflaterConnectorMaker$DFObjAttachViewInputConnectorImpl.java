/*
 * Adds attach handling to the input connector, forwarding each OnAttached call with its data, code
 * and two strings to the native method for this handle.
 */
package oz.viewer.ui.df.view;

import oz.viewer.ui.df.mvvm.DFAttachViewListener;

class DFInflaterConnectorMaker$DFObjAttachViewInputConnectorImpl extends DFInflaterConnectorMaker$DFObjInputConnectorImpl implements DFAttachViewListener {
	DFInflaterConnectorMaker$DFObjAttachViewInputConnectorImpl(long dfobj) {
		super(dfobj);
	}

	@Override
	public String OnAttached(byte[] data, int code, String value, String value2) {
		return DFInflaterConnectorMaker.OnAttached(this.mConnector, data, code, value, value2);
	}
}
