/*
 * Input form of the connector: forwards value reads, focus changes and value updates to the native
 * side for the same handle. It reports true for isInputComp, so callers can tell it apart from the
 * plain form.
 */
package oz.viewer.ui.df.view;

class DFInflaterConnectorMaker$DFObjInputConnectorImpl extends DFInflaterConnectorMaker$DFObjConnectorImpl implements DFObjInputConnector {
	DFInflaterConnectorMaker$DFObjInputConnectorImpl(long dfobj) {
		super(dfobj);
	}

	@Override
	public String getValue() {
		return DFInflaterConnectorMaker.getValue(this.mConnector);
	}

	@Override
	public boolean isInputComp() {
		return true;
	}

	@Override
	public void onFocus() {
		DFInflaterConnectorMaker.onFocus(this.mConnector);
	}

	@Override
	public void onKillFocus() {
		DFInflaterConnectorMaker.onKillFocus(this.mConnector);
	}

	@Override
	public void onValueChanged(String value) {
		DFInflaterConnectorMaker.onValueChanged(this.mConnector, value);
	}
}
